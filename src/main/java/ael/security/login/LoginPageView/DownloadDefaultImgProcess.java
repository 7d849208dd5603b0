/*
 * Makes a background Task that stores one book's thumbnail in a folder per book and then records
 * the file name, encrypted, in LIBRARY_BOOKS. The Task reads the URL and id set in the
 * constructor. It writes a bundled default image when the URL has nothing after its last '/', and
 * otherwise downloads the URL to <id>.png. dispose nulls the helper objects that the Task uses, so
 * it belongs after the Task has ended.
 */
package ael.security.login.LoginPageView;

import ael.file.IO.WriteFile;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.concurrent.Task;

/*
 * This class used to download the default thumbnail images
 */
public class DownloadDefaultImgProcess{
	
	private String fSeprator;
	public String imgUrl;
	public String id; 
	public String img; 
	private String query;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private DBConnection dbCon;
	
	//constructor for initializing contents
	public DownloadDefaultImgProcess(String imgurl,String idd){
		
		this.id 	   = idd;
		this.imgUrl    = imgurl;
		// img stays empty until a run completes, so getImgname returns "" before that and after an
		// exception.
		this.img       = "";
		
		dbCon=new DBConnection();
		this.fSeprator	  = CommonValues.fSeprator;
		resourcePath=new ResourcePath();
		writeFile=new WriteFile();
		
		 
	}
	
	
	/**
	 * DownloadDefaultImage calls this from its completion handlers, after the Task has stopped
	 * using these helpers.
	 */
	public void dispose(){
		writeFile=null;
		resourcePath=null;
		dbCon=null;
	}
	
	/*
	 * download the image file using image url
	 */
	public Task<Void> downloadImgFromUrl(){		
		return new Task<Void>(){
			@Override protected Void call() throws Exception {				
				StringBuffer imgPath;
				StringBuffer baseFolder;
				StringBuffer filename;		
				URL url=null;
				imgPath=new StringBuffer();
				baseFolder=new StringBuffer();;
				filename=new StringBuffer();
				String img;
				try{
					// For a URL ending in /covers/b.jpg, img becomes b.jpg. For one ending in '/',
					// img is empty and the default branch runs. With no '/' at all, lastIndexOf
					// gives -1 and the whole string is kept.
					img =imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length());
					baseFolder.append(resourcePath.getBookThumbnailImagePath(id));
					
					File f = new File(baseFolder.toString());
					if(!f.isDirectory()){ 
						// mkdirs also creates missing parent folders. Its result is not checked.
						f.mkdirs();
					}

					if(img.length()==0)
					{
						filename.append("DefaultBook.png");
						imgPath.append(baseFolder+CommonValues.fSeprator+filename);
					// Copies the bundled DefaultBook.png from the folder in CommonValues.imgPath
					// instead of downloading anything.
					writeFile.writeDefaultBookImage(id,imgPath.toString(),"DefaultBook.png",CommonValues.imgPath+"/");
					}else
					{
					url = new URL(imgUrl);					
					// The stored name is always <id>.png, whatever the source format.
					filename.append(id+".png");					
					imgPath.append(baseFolder+fSeprator+filename);
					writeFile.writeFileContentFromURL(url, imgPath.toString());
					}
					
					// Runs on both branches, so the database records either DefaultBook.png or
					// <id>.png.
					InsertIntoDb(filename.toString(),id);
					// Keeps the text after the last '/', so with '/' separators a path ending in
					// /42/42.png gives 42.png.
					DownloadDefaultImgProcess.this.img = imgPath.substring(imgPath.lastIndexOf("/")+1);
					
				} catch (MalformedURLException me) {
					me.printStackTrace();
					filename=null;
				}catch (Exception e) {
					e.printStackTrace();
					filename=null;
				}
						
				return null;
				}
			
			//insert the image filename into db with encryption
			private void InsertIntoDb(String url,String idd){				
				 // Both values pass through sqlLiteral before going inside quotes. The file name
				 // is encrypted first.
				 query="update LIBRARY_BOOKS  set IMG_FILE_NAME='"+ sqlLiteral(EncryptDecryptD.encrypt(url))+"' where BOOK_ID='"+sqlLiteral(idd)+"'";
				 try{
						dbCon.insertQuery(query); 
					 }catch(Exception e){}
			
			}
		};
	}

	public String getImgname() {
		return img;
	} 

	//escape a value for use inside a quoted SQL string literal
	private static String sqlLiteral(String value) {
		// Doubles each single quote, so O'Neil becomes O''Neil. Null is passed through as null.
		return value == null ? null : value.replace("'", "''");
	}
 

}
