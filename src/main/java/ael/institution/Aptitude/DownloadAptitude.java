/*
 * Asks the SOAP service whether the current user may download a package, and only if the reply's
 * status is "Success" fetches the zip at the node's path over HTTP. The zip is saved under a
 * download folder chosen by test type and id, then extracted into the test-type workspace.
 * getAptDwnStatus is the public entry point and runs the whole chain on the calling thread.
 * Callers read the outcome afterwards through isAptitudeDwnd and getErrormsg. aptitudeDwnd becomes
 * true, and the message changes, only when the unzip reports success.
 */
package ael.institution.Aptitude;

import ael.extractor.UnZip;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import javafx.application.Platform;

import org.json.JSONObject;

public class DownloadAptitude {

	private mcqNode Node;
	private ResourcePath resrcPath;
	String app_path, app_id;
	String Errormsg = "Error in Downloading";
	private UnZip unzip;
	private boolean aptitudeDwnd = false;
	private MainView mv;
	private SoapServices soapServices;
	private String reqType;

	public DownloadAptitude(MainView main, mcqNode node) {
		mv = main;
		this.Node = node;

		soapServices = new SoapServices();
		this.app_path = Node.getMcq_path();
		this.app_id = Node.getMcq_id();
		resrcPath = new ResourcePath();

	}

	public void getAptDwnStatus(String packageId) {

		if (SoapServices.isInternetReachable()) {
			try {

				// The request type is "1" for aptitude tests, and "2" for every other test type,
				// including "Language".
				if (mv.cv.aptTestType.equalsIgnoreCase("Aptitude"))
					reqType = "1";
				else
					reqType = "2";
				String JsonStr = soapServices.getAptitudeDwnldStatus(
						CommonValues.userid, packageId, reqType);
				// The reply must have the shape {"output":{"Result":{"status":...}}}; a missing
				// key throws, and the catch below leaves nothing downloaded.
				JSONObject jsonObj = new JSONObject(JsonStr.toString());
				JSONObject outJsonOBJ = jsonObj.getJSONObject("output")
						.getJSONObject("Result");
				String appStatus = outJsonOBJ.getString("status");
				if (appStatus.equalsIgnoreCase("Success")) {
					downloadAptitude();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	private void downloadAptitude() {

		try {

			StringBuffer baseFolder = new StringBuffer();
			StringBuffer fDownloadPath = new StringBuffer();

			URL url = new URL(app_path);
			URLConnection connection = url.openConnection();
			HttpURLConnection httpUrlConn = (HttpURLConnection) connection;
			httpUrlConn.setRequestMethod("GET");
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setReadTimeout(15 * 1000);
			httpUrlConn.connect();
			int responseCode = httpUrlConn.getResponseCode();

			// A non-200 response sets aptitudeDwnd to false; Errormsg keeps its earlier value.
			if (responseCode == 200) {
				int fileLenth = httpUrlConn.getContentLength();
				// getContentLength returns -1 when the server sends no length, so such responses
				// take the else branch along with bodies under 1024 bytes, and nothing is saved.
				if (fileLenth >= 1024) {
					// base folder
					baseFolder.append(resrcPath.getDownloadAptitudePath(
							mv.cv.aptTestType, app_id));
					File f = new File(baseFolder.toString());
					if (!f.isDirectory()) {
						f.mkdirs();
					}
					String filename = app_id + ".zip";
					// The zip lands at <download folder>/<app_id>.zip, for example
					// .../pack1/pack1.zip when app_id is "pack1".
					fDownloadPath.append(baseFolder + CommonValues.fSeprator
							+ filename);

					InputStream is = null;
					OutputStream os = null;
					boolean saved = false;
					try {
						is = httpUrlConn.getInputStream();

						os = new FileOutputStream(
								fDownloadPath.toString());
						byte[] b = new byte[2048];
						int workDone = 0;
						int length;
						while ((length = is.read(b)) != -1) {
							os.write(b, 0, length);
							workDone += length;
						}
						os.flush();
						is.close();
						is = null;
						os.close();
						os = null;
						b = null;
						// saved becomes true only after both streams closed cleanly, so the
						// finally block deletes any partly written file.
						saved = true;
					} finally {
						if (is != null) {
							try {
								is.close();
							} catch (IOException ignored) {
							}
						}
						if (os != null) {
							try {
								os.close();
							} catch (IOException ignored) {
							}
						}
						// The connection is released in finally whether or not the copy finished.
						httpUrlConn.disconnect();
						if (!saved) {
							new File(fDownloadPath.toString()).delete();
						}
					}

					// If the copy threw, the exception skips this call and goes to the outer
					// catch, so a partial file is never unpacked.
					unPackFiles(fDownloadPath.toString());
					// unzip is assigned by unPackFiles just above, so the order of these two calls
					// matters.
					if (unzip.unzipState()) {

						aptitudeDwnd = true;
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

				aptitudeDwnd = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Extracts into <workspace>/<app_id>; mkdir creates only the last directory, so the workspace
	 * itself must already exist. Both branches build the UnZip the same way; only the directory
	 * creation differs.
	 */
	private void unPackFiles(String source) {

		// Mkdir for Unzipping Files
		String destination = resrcPath.getAptitudeWorkSpace(mv.cv.aptTestType)
				+ CommonValues.fSeprator + app_id;
		File appDir = new File(destination);
		if (!appDir.exists()) {
			appDir.mkdir();
			unzip = new UnZip(source, destination);
			unzip.hashCode();
		} else {
			unzip = new UnZip(source, destination);
			unzip.hashCode();
		}

	}

	public String getErrormsg() {
		return Errormsg;
	}

	public boolean isAptitudeDwnd() {
		return aptitudeDwnd;
	}

	public void setAptitudeDwnd(boolean aptitudeDwnd) {
		this.aptitudeDwnd = aptitudeDwnd;
	}

	/**
	 * After this, app_path is null, so a later getAptDwnStatus fails inside downloadAptitude and
	 * is only printed.
	 */
	public void dispose() {
		Node = null;
		resrcPath = null;
		app_path = null;
		app_id = null;
		unzip = null;
	}
}
