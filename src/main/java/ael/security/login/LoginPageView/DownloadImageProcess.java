/*
 * Makes a background Task that stores a collection book's thumbnail, with both the folder and the
 * file keyed by the collection id joined to the book id. The Task does work only when a user id is
 * set in CommonValues. It writes the bundled default image when the URL has nothing after its last
 * '/', and otherwise downloads the URL to <colId+id>.png. It then sets img to the stored file
 * name. dispose nulls the helpers that the Task reads, so it belongs after the Task has ended.
 */
package ael.security.login.LoginPageView;

import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.concurrent.Task;

/*
 * This class used to download the images from the server
 */
public class DownloadImageProcess{
	
	private String fSeprator;
	public String imgUrl; 
	public String id; 
	public String img; 
	public String colId;
	private String query;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private DBConnection dbCon;
	
	//constructor for initializing value
	public DownloadImageProcess(String imgurl,String colectionId,String idd,MainView main){
		
		// The key is plain concatenation: colId "7" with id "42" gives folder and file name 742
		// and 742.png.
		this.id 	   = idd;
		this.colId 	   = colectionId;
		this.imgUrl    = imgurl;
		// Stays "" when no user is set or the run throws.
		this.img       = "";
		
		dbCon=new DBConnection();
		this.fSeprator	  = CommonValues.fSeprator;
		resourcePath=new ResourcePath();
		writeFile=new WriteFile();
		
		 
	}
	//dispose all the object
	
	public void dispose(){
		writeFile=null;
		resourcePath=null;
		dbCon=null;
	}
	
	
	/*
	 * this method downloads the image
	 * create a folder and store the downloaded images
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
					// With a null or empty user id the whole body is skipped, so nothing is
					// written and img stays empty.
					if(CommonValues.userid!=null && CommonValues.userid.length()!=0){
					img =imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length());
					baseFolder.append(resourcePath.getBookThumbnailImagePath(colId+id));
					
					File f = new File(baseFolder.toString());
					if(!f.isDirectory()){ 
						f.mkdirs();
					}

					if(img.length()==0)
					{
						filename.append("DefaultBook.png");
						imgPath.append(baseFolder+CommonValues.fSeprator+filename);
					// Copies the bundled DefaultBook.png from CommonValues.imgPath under the
					// combined key.
					writeFile.writeDefaultBookImage(colId+id,imgPath.toString(),"DefaultBook.png",CommonValues.imgPath+"/");
					}else
					{
					url = new URL(imgUrl);					
					filename.append(colId+id+".png");					
					imgPath.append(baseFolder+fSeprator+filename);
					// Downloads the URL content straight to the combined-key file path.
					writeFile.writeFileContentFromURL(url, imgPath.toString());
					}
					// Holds the part of the local path after its last '/', for example 742.png.
					DownloadImageProcess.this.img = imgPath.substring(imgPath.lastIndexOf("/")+1);
					}
				} catch (MalformedURLException me) {
					me.printStackTrace();
					filename=null;
				}catch (Exception e) {
					e.printStackTrace();
					filename=null;
				}
						
				return null;
				}
			//insert the image file name to db with encryption
			private void InsertIntoDb(String url){
				// Applies the same user-id rule as call.
				if(CommonValues.userid!=null && CommonValues.userid.length()!=0){
					System.out.println("test point dwd");
					// The row is matched on both book id and collection id. Every value is escaped
					// with sqlLiteral, and the file name is encrypted first.
					query = "update COLLECTION_BOOKS set IMG_FILE_NAME='"
							+ sqlLiteral(EncryptDecryptD.encrypt(url))+ "' where BOOK_ID='" + sqlLiteral(id)
							+ "' and COLLECTION_ID='" + sqlLiteral(colId) + "'";

					try {
						dbCon.execDMLQuery(query);
					} catch (Exception ex) {					
					}
				}
			}
		};
	}

	public String getImgname() {
		return img;
	} 

	//escape a value for use inside a quoted SQL string literal
	private static String sqlLiteral(String value) {
		// Doubles single quotes so a value cannot end the SQL literal early, so a'b becomes a''b.
		return value == null ? null : value.replace("'", "''");
	}
 

}
