/*
 * Downloads one MCQ zip over HTTP into a per-id folder, unpacks it into the MCQ workspace, and on
 * success appends the id to a list shared with the caller. The constructor copies the node's id
 * and path; downloadAssment then fetches, saves and calls unPackFiles, and its outcome is read
 * afterwards through isAssmentDwnd and getErrormsg. Every exception is caught and printed, leaving
 * both at their starting values. dispose clears the inputs and belongs after the last download.
 */
package ael.institution.Assements.McqDownload;

import ael.extractor.UnZip;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javafx.application.Platform;

public class Dummy_Download {

	private mcqNode Node;
	private ResourcePath resrcPath;
	String Mcq_path, Mcq_id, Errormsg = "Error in Downloading";
	private UnZip unzip;
	private boolean AssmentDwnd = false;
	/**
	 * This is the caller's list itself, not a copy; each successful download appends the id again,
	 * so repeated calls can add duplicates.
	 */
	private ArrayList<String> downArr;

	public Dummy_Download(mcqNode node, ArrayList<String> downArr) {
		this.downArr = downArr;
		this.Node = node;
		Mcq_path = Node.getMcq_path();
		Mcq_id = Node.getMcq_id();
		resrcPath = new ResourcePath();
	}

	public void downloadAssment() {
		try {
			StringBuffer baseFolder = new StringBuffer();
			StringBuffer fDownloadPath = new StringBuffer();
			// A malformed URL throws here and a non-HTTP one fails the cast below; both end in the
			// catch.
			URL url = new URL(Mcq_path);
			URLConnection connection = url.openConnection();
			HttpURLConnection httpUrlConn = (HttpURLConnection) connection;
			httpUrlConn.setRequestMethod("GET");
			httpUrlConn.setDoOutput(true);
			// Fifteen seconds per blocking read; a timeout throws and is caught, so no id is
			// added.
			httpUrlConn.setReadTimeout(15000);
			httpUrlConn.connect();

			int responseCode = httpUrlConn.getResponseCode();
			if (responseCode == 200) {
				System.out.println(responseCode);
				int fileLenth = httpUrlConn.getContentLength();
				// getContentLength returns -1 when the length is unknown, so such responses, like
				// any body under 1024 bytes (for example 900), are not saved.
				if (fileLenth >= 1024) {
					String filename;
					baseFolder.append(resrcPath.getDownloadMcqPath(Mcq_id));

					/** Create Folder to store Zip Files **/
					File folder = new File(baseFolder.toString());
					if (!folder.isDirectory()) {
						folder.mkdirs();
					}

					filename = Mcq_id + ".zip";
					fDownloadPath.append(baseFolder + CommonValues.fSeprator
							+ filename);

					// Both streams close before the finally disconnects, and an existing zip of
					// the same name is overwritten.
					try (InputStream is = httpUrlConn.getInputStream();
							OutputStream os = new FileOutputStream(fDownloadPath
									.toString())) {

						byte[] buffer = new byte[2048];
						int length;
						int workDone = 0;
						while ((length = is.read(buffer)) != -1) {
							os.write(buffer, 0, length);
							workDone += length;
						}
						os.flush();
						buffer = null;
					} finally {
						httpUrlConn.disconnect();
					}
					unPackFiles(fDownloadPath.toString());
					if (unzip.unzipState()) {
						System.out.println("unzipped");
						AssmentDwnd = true;
						System.out.println("unzipped"+Mcq_id);
						downArr.add(Mcq_id);
						Errormsg = "Sucessfully Downloaded!";
					}
				} else {
					Platform.runLater(new Runnable() {
						@Override
						public void run() {

						}
					});
				}
			} else {
				System.out.println("false");
				AssmentDwnd = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getErrormsg() {
		return Errormsg;
	}

	private void unPackFiles(String source) {
		String destination = resrcPath.getMcqWorkSpace()
				+ CommonValues.fSeprator + Mcq_id;
		File destFolder = new File(destination);
		if (!destFolder.exists()) {
			destFolder.mkdir();
			unzip = new UnZip(source, destination);
			unzip.hashCode();
		} else {
			unzip = new UnZip(source, destination);
			unzip.hashCode();
		}

	}

	public boolean isAssmentDwnd() {
		return AssmentDwnd;
	}
	public ArrayList<String> getDownArr() {
		return downArr;
	}

	public void setDownArr(ArrayList<String> downArr) {
		this.downArr = downArr;
	}

	public void dispose() {
		Node = null;
		resrcPath = null;
		Mcq_path = null;
		Mcq_id = null;
		unzip = null;
	}
	
}
