/*
 * Does the same fetch, save and unpack as Dummy_Download, but reports success only through its own
 * flag and message, not through a shared list. The constructor copies the node's id and path,
 * downloadAssment writes the zip to the id's download folder and unpacks it into the workspace,
 * and callers read isAssmentDwnd and getErrormsg afterwards. Any exception is printed and leaves
 * the flag false and the message at its default.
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

import javafx.application.Platform;

public class mcqDownload {

	private mcqNode Node;
	private ResourcePath resrcPath;
	String Mcq_path, Mcq_id, Errormsg = "Error in Downloading";
	private UnZip unzip;
	private boolean AssmentDwnd = false;

	public mcqDownload(mcqNode node) {
		this.Node = node;
		Mcq_path = Node.getMcq_path();
		Mcq_id = Node.getMcq_id();
		resrcPath = new ResourcePath();
	}

	public void downloadAssment() {
		try {
			StringBuffer baseFolder = new StringBuffer();
			StringBuffer fDownloadPath = new StringBuffer();
			URL url = new URL(Mcq_path);
			URLConnection connection = url.openConnection();
			HttpURLConnection httpUrlConn = (HttpURLConnection) connection;
			httpUrlConn.setRequestMethod("GET");
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setReadTimeout(15000);
			httpUrlConn.connect();

			int responseCode = httpUrlConn.getResponseCode();
			if (responseCode == 200) {
				int fileLenth = httpUrlConn.getContentLength();
				// Example: a 2048-byte body passes, while a missing length (-1) or a 512-byte body
				// skips the save and leaves the flag false.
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
					// Success rests only on unzipState() read right after unPackFiles builds the
					// UnZip; if it is false the zip stays on disk but the flag and message are
					// unchanged.
					if (unzip.unzipState()) {
						System.out.println("unzipped");
						AssmentDwnd = true;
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
				AssmentDwnd = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getErrormsg() {
		return Errormsg;
	}

	/**
	 * The target is the workspace folder plus the id; mkdir makes only that last folder, and the
	 * same UnZip is built whether or not the folder already existed.
	 */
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

	public void dispose() {
		Node = null;
		resrcPath = null;
		Mcq_path = null;
		Mcq_id = null;
		unzip = null;
	}
}
