/*
 * Downloads a search result's image on a JavaFX Task into a per-id thumbnail folder and saves it
 * as <id>.png. When the URL has no file name after its last slash, it writes a default image
 * instead. The caller must run the returned Task, and getImgname stays empty until the Task
 * completes without error.
 */
package ael.institution.Search;

import ael.file.IO.WriteFile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.concurrent.Task;

public class DwnSearchImg {
	private String fSeprator;
	public String imgUrl;
	public String id;
	public String img;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private DBConnection dbCon;
	public DwnSearchImg(String imgurl, String idd) {
		id=idd;
		imgUrl=imgurl;
		img = "";
		dbCon = new DBConnection();
		fSeprator = CommonValues.fSeprator;
		resourcePath = new ResourcePath();
		writeFile = new WriteFile();
	}
	public void dispose(){
		writeFile=null;
		resourcePath=null;
		dbCon=null;
	}
	public Task<Void>downloadStoreImgFromUrl() {
		return new Task<Void>(){
			@Override
			protected Void call() throws Exception {
				StringBuffer imgPath = new StringBuffer();
				StringBuffer baseFolder = new StringBuffer();
				StringBuffer filename = new StringBuffer();
				URL url = null;
				try {
					// The text after the last slash decides the branch; a URL ending in a slash
					// yields an empty name and takes the default path.
					String img = imgUrl.substring(imgUrl.lastIndexOf("/")+1, imgUrl.length());
					baseFolder.append(resourcePath.getSearchThumbnailImagePath(id));
					File f = new File(baseFolder.toString());
					if(!f.isDirectory()){
						f.mkdirs();
					}
					if(img.length() == 0){
						// no image name in the URL: store the default image instead
						filename.append(id+".png");
						imgPath.append(baseFolder+CommonValues.fSeprator+filename);
						writeFile.writeDefaultBookImage(id,imgPath.toString(), "loginLogo.png", CommonValues.imgPath+"/");
					}else{
						url = new URL(imgUrl);
						filename.append(filename);
						filename.append(id+".png");
						imgPath.append(baseFolder+fSeprator+filename);
						writeFile.writeFileContentFromURL(url, imgPath.toString());
					}
					// img is set only on success. A thrown exception is printed and leaves img as
					// the empty string set by the constructor.
					DwnSearchImg.this.img = imgPath.substring(imgPath.lastIndexOf("/")+1);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					filename=null;
				} catch(Exception ex){
					ex.printStackTrace();
					filename=null;
				}
				return null;
			}
		};
	}
	public String getImgname() {
		return img;
	}
}
