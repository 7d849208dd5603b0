/*
 * Saves a store book's thumbnail as "<id>.png" in the folder `ResourcePath` gives for that id. The
 * image is downloaded from `imgUrl`, or a bundled default is written when the URL ends in "/". The
 * work runs only when the caller executes the Task from `downloadStoreImgFromUrl`. After that,
 * `getImgname` returns the saved file name, or the constructor's empty string if it failed.
 */
package ael.Store;

import ael.file.IO.WriteFile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javafx.concurrent.Task;

public class DownloadStoreImage {
	public String imgUrl, id, img;
	private String fSeprator;
	/*-------WriteFile Objects-------*/
	private WriteFile writeFile;
	/*-------Resource Path Objects-------*/
	private ResourcePath resourcePath;
	/*-------DBConnection Objects-------*/
	private DBConnection dbCon;
	/**
	 * Constructor creation for store image
	 * @param imgurl
	 * @param idd
	 */
	public DownloadStoreImage(String imgurl, String idd) {
		id = idd;
		imgUrl = imgurl;
		img = "";
		dbCon = new DBConnection();
		fSeprator = CommonValues.fSeprator;
	    resourcePath = new ResourcePath();
	    writeFile = new WriteFile();
	}
	/**
	 * For delete activity
	 */
	public void dispose() {		
		// After this, running the task fails inside `call` and is caught there, leaving `img`
		// unchanged.
		writeFile = null;		
		resourcePath = null;		
		dbCon = null;	
	}
	
	/**
	 * Download the Store image from the Server
	 */
	public Task<Void> downloadStoreImgFromUrl(){
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				StringBuffer imgPath = new StringBuffer();
				StringBuffer baseFolder = new StringBuffer();
				StringBuffer filename = new StringBuffer();				
				URL url = null;
				try {
					// Takes the text after the last "/", e.g. "…/covers/" gives "" and the default
					// image path is taken; a URL without "/" yields the whole string.
					String img = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());
					baseFolder.append(resourcePath.getStoreBookThumbnailImagePath(id));
					File f = new File(baseFolder.toString());
					if (!f.isDirectory()) {
						f.mkdirs();
					}
					if (img.length() == 0) {						
						filename.append(id + ".png");						
						imgPath.append(baseFolder + CommonValues.fSeprator + filename);							
						writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook1.png",CommonValues.imgPath + "/");
					} else {
						url = new URL(imgUrl);
						// `filename` is still empty here, so the result is just id + ".png".
						filename.append(filename);
						filename.append(id + ".png");
						imgPath.append(baseFolder + fSeprator + filename);
						
						writeFile.writeFileContentFromURL(url, imgPath.toString());
					}
					// Writes the outer field through `DownloadStoreImage.this`, because the local
					// `img` above shadows it; e.g. "…/thumbs/42.png" gives "42.png".
					DownloadStoreImage.this.img = imgPath.substring(imgPath.lastIndexOf("/") + 1);
				} catch (MalformedURLException e) {
					e.printStackTrace();
					  filename = null;
				} catch (Exception ex) {
					ex.printStackTrace();
					// On any failure the task still completes normally and `img` keeps its
					// previous value.
					filename = null;
				}
				return null;
			}
		};
	}
	
	  /**
     * Get the Store Image
     */
	public String getImgname() {
		return img;
	}
}
