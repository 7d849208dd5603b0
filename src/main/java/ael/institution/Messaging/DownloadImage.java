/*
 * Fetches one image from a URL and saves it, as the id plus ".png", under a folder that
 * ResourcePath picks for the given id. The work happens in a JavaFX Task returned by
 * downloadStoreImgFromUrl. Nothing is written until the caller runs that task, and getImgname
 * returns an empty string until it finishes.
 */
package ael.institution.Messaging;

import ael.file.IO.WriteFile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.concurrent.Task;

public class DownloadImage {
	private String fSeprator;
	public String imgUrl, img;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private DBConnection dbCon;
	public String id;

	public DownloadImage(String imgurl,String idd) {
		id = idd;
		this.imgUrl = imgurl;
		img = "";
		dbCon = new DBConnection();
		fSeprator = CommonValues.fSeprator;
		resourcePath = new ResourcePath();
		writeFile = new WriteFile();
	}

	public void dispose() {
		writeFile = null;
		resourcePath = null;
		dbCon = null;
		
	}

	public Task<Void> downloadStoreImgFromUrl() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				StringBuffer imgPath = new StringBuffer();
				StringBuffer baseFolder = new StringBuffer();
				StringBuffer filename = new StringBuffer();
				URL url = null;
				try {
					// Takes the text after the last slash, so a URL ending in "/" gives an empty
					// name. This local variable hides the field, which is why the field is written
					// through DownloadImage.this below.
					String img = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
					baseFolder.append(resourcePath.getMessageImagePath(id));
					File f = new File(baseFolder.toString());
					if (!f.isDirectory()) {
						f.mkdirs();
					}
					
					
					// no file name in the URL: store the default image instead
					if(img.length()==0)
					{
						filename.append(id + ".png");
						imgPath.append(baseFolder + CommonValues.fSeprator + filename);
						writeFile.writeDefaultBookImage(id,imgPath.toString(), "profile_image.png", (CommonValues.imgPath + "/"));

					}
					else
					{
						url = new URL(imgUrl);
						filename.append(filename);
						filename.append(id + ".png");
						imgPath.append(baseFolder + fSeprator + filename);
						writeFile.writeFileContentFromURL(url, imgPath.toString());
					}
					// Keeps the part of the saved path after its last "/".
					DownloadImage.this.img = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				} catch (MalformedURLException e) {
					// Errors are printed and swallowed, so the task still completes normally and
					// img keeps its previous value.
					e.printStackTrace();
					filename=null;
				}catch(Exception ex){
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
