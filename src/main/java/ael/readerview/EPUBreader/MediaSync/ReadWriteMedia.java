package ael.readerview.EPUBreader.MediaSync;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * This class is used get  the media data in base64 format, write the downloaded
 * media file in folder and call updatedb method to update the table.
 */

public class ReadWriteMedia {
	private String mediaName;
	private MainView mv;
	/**
	 * Latest status text; each path overwrites it and nothing resets it between calls.
	 */
	private String errorMsg;
	private long size;
	private boolean writeStatus;
	private ResourcePath resPath;
	private SoapServices soapServices ; 

	public ReadWriteMedia(MainView main, String fileName) {
		mediaName = fileName;
		mv = main;
		resPath = new ResourcePath();
		soapServices = new SoapServices();
	}
	
	/**
	 * This method is used to fetch the file as byte Array and 
	 * convert the byte Array to String (BASE64) using encodeBase64 method
	 * @return mediaData (String), or null if the file is too large to upload
	 */
	public String getMediaData(){
		// Stays empty when the file is missing or reading fails; null is kept for the too-large
		// case only, so callers can tell the two apart.
		String mediaData = ""; 
		String path = resPath.getDownloadVideo(mv.cv.bkIDS); 
		path =path+CommonValues.fSeprator+mediaName;
		try {
			File file = new File(path);
			if(!file.exists()) return mediaData;
			size = getFileSize(file);
			// Files of 12328960 bytes or more return null without being read. Base64 grows the
			// data by a third: the largest accepted file, 12328959 bytes, becomes 16438612
			// characters.
			if (size < 12328960) {
				System.out.println("bytes size=" + size);
				FileInputStream fis = new FileInputStream(file);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int readNum;
				while ((readNum = fis.read(buf)) != -1) {
					bos.write(buf, 0, readNum);
				}
				fis.close();
				mediaData = new String(Base64.encodeBase64(bos.toByteArray()) );
				bos.close();
			}else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaData;
	}
	
	/**
	 *This method is used to get the url from server and download the 
	 *server file to local folder location using 
	 *DownloadFrmSrever method 
	 */
	public void mediaDownload(String mediaId) {
		String Url = "";
		// An empty URL from a failed lookup makes new URL throw inside DownloadFrmSrever, which
		// then returns false and keeps the lookup's error text.
		Url = mediaFromServer(mediaId);	
		writeStatus = DownloadFrmSrever(Url);
		if(writeStatus) {
			updateDB(mediaId);
			errorMsg = "Sucessfully Downloaded";
		}
	}

	/**
	 *This method is used to download the 
	 *server file in local folder location
	 */
	private boolean DownloadFrmSrever(String filePath) {
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer fDownloadPath = new StringBuffer();
		boolean status = false; 
		try {
			System.out.println(filePath);
			URL url = new URL(filePath);
			URLConnection connection = url.openConnection();
			HttpURLConnection httpUrlConn = (HttpURLConnection) connection;
			httpUrlConn.setRequestMethod("GET");
			httpUrlConn.setDoOutput(true);
			// A read that stalls for 15 seconds throws, is caught below and gives false.
			httpUrlConn.setReadTimeout(15 * 1000);
			httpUrlConn.connect();
			int responseCode = httpUrlConn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				// getContentLength gives -1 when the server sends no length, so such responses are
				// rejected as well.
				int fileLenth = httpUrlConn.getContentLength();
				// Responses shorter than 1 KB are treated as missing files
				if (fileLenth < 1024)  {					
					errorMsg = "File not found";
					// errorMsg is also set directly above, so it already holds this text when the
					// method returns; the queued task only repeats it on the FX thread.
					Platform.runLater(new Runnable() {
						public void run() {
							errorMsg = "File not found";							
						}
					});
					return false;
				}
				String path = resPath.getDownloadVideo(mv.cv.bkIDS); 
				baseFolder.append(path);
				File f = new File(baseFolder.toString());
				if (!f.isDirectory()) {
					f.mkdirs();
				}
				fDownloadPath.append(baseFolder+CommonValues.fSeprator+ mediaName);
				try (InputStream is = httpUrlConn.getInputStream();
						OutputStream os = new FileOutputStream(fDownloadPath.toString())) {
					byte[] b = new byte[2048];
					int length;
					int workDone = 0;
					while ((length = is.read(b)) != -1) {
						os.write(b, 0, length);
						workDone += length;
					}
					os.flush();
					b = null;
				} finally {
					httpUrlConn.disconnect();
				}
				status = true;
				System.out.println("check point-2");
			} else {
				errorMsg = "File not found";
				// errorMsg is also set directly above, so it already holds this text when the
				// method returns; the queued task only repeats it on the FX thread.
				Platform.runLater(new Runnable() {
					public void run() {
						errorMsg = "File not found";						
					}
				});				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * This method is used to get the url from server for downloading the file
	 */
	private String mediaFromServer(String mediaId) {
		String mediaUrl = ""; 
		try {
			if (SoapServices.isInternetReachable()) {			
				String josonStr = soapServices.getMediaData(mediaId);				
				JSONObject jsonObj = new JSONObject(josonStr);
				JSONObject JsonOut = jsonObj.getJSONObject("output");
				String status = JsonOut.getJSONObject("Result").getString("status");
				// Any other status, in any letter case, becomes the error text and an empty URL is
				// returned.
				if(status.equalsIgnoreCase("success")){
					JSONObject mediaObj = JsonOut.getJSONObject("mediaData");
					mediaUrl = mediaObj.getString("mediaUrl");
					return mediaUrl;
				}else {
					errorMsg = status;					
				}
			} else {
				errorMsg = "Internet is Disconnected";
			}	
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mediaUrl;
	}

	/**This method is used to update has downloaded to table 
	 * after downloding 
	 * */
	private void updateDB(String mediaID) {
		// Single quotes in the file name are doubled so the SQL literal stays intact
		String safeName = mediaName == null ? null : mediaName.replace("'", "''");
		// The media ID is a numeric key and is written as a number
		if (mediaID == null) {
			return;
		}
		long id;
		try {
			// Parsing to long keeps the query value numeric; blank or non-numeric IDs leave the
			// table untouched.
			id = Long.parseLong(mediaID.trim());
		} catch (NumberFormatException e) {
			e.printStackTrace();
			return;
		}
		String q = "update HIGHLIGHT set DOWNLOADED =1,FILE_NAME='"+safeName+"'  where MEDIA_ID="+id;
		mv.dbCon.insertQuery(q);
	}

	/**
	 * Get the Media file size.
	 * 
	 * Returns the size of the mediaFile file.
	 * 
	 *@return A long value representing the bytes of the file or
	 * 0 (zero) if the file does not exist.
	 */

	private long getFileSize(File mediaFile) {
		return mediaFile.length();
	}

	public String getErrorMsg() {
		return errorMsg;
	}
	
	public boolean getIsDownload() {
		return writeStatus;
	}
}
