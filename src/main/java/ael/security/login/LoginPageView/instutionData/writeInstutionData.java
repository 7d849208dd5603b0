/*
 * Turns each institution JSON object into a text file on local disk and reads those files back as
 * strings. setData walks an array, stores each element in instData and calls prepareData.
 * prepareData wraps that element into instutionData and then calls writeToLocal. The file is named
 * from the object's "instId" value plus ".txt", under the institution-data directory from
 * ResourcePath. readInstutionData builds the path with the same rule, so an id written here can be
 * read back.
 */
package ael.security.login.LoginPageView.instutionData;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class writeInstutionData {

	/**
	 * Institution object being written; prepareData wraps it and writeToLocal takes the file name
	 * from its "instId".
	 */
	private JSONObject instData;
	private ResourcePath resPath;
	private String instutionData = "";

	public writeInstutionData(MainView main) {
		resPath = new ResourcePath();
	}

	public void setData(JSONArray instAry) {
		try {
			// The try surrounds the whole loop, so an exception on one element stops it and later
			// elements are not written.
			for (int i = 0; i < instAry.length(); i++) {
				JSONObject inst = instAry.getJSONObject(i);
				setInstData(inst);
				prepareData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void prepareData() {
		try {
			JSONObject outPut = null;
			JSONObject result = null;

			result = new JSONObject();
			outPut = new JSONObject();

			// Example: instData {"instId":"7"} gives the string
			// {"output":{"Result":{"instId":"7"}}}.
			result.put("Result", instData);

			outPut.put("output", result);

			instutionData = outPut.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		// The field starts as an empty string, so nothing is written until a JSON string has been
		// built.
		if (instutionData.length() != 0)
			writeToLocal();
	}

	/**
	 * Convert json string to text file and saving to disk
	 */
	private void writeToLocal() {
		FileOutputStream fop = null;
		String path = "";
		String fileName = null;

		try {
			// getString throws when "instId" is missing; the catch below then skips writing this
			// element.
			fileName = instData.getString("instId");
			path = resPath.getInstutionDataPath();
			File file = new File(path);
			File oldFile = new File(path + CommonValues.fSeprator + fileName
					+ ".txt");
			if (oldFile.exists()) {
				file.delete();
			}
			// Creates the whole directory chain when needed, so the FileOutputStream below can
			// open the file.
			if (!file.isDirectory()) {
				file.mkdirs();
			}
			path = path + CommonValues.fSeprator + fileName + ".txt";
			fop = new FileOutputStream(path);

			// getBytes uses the platform default charset, the same one FileReader uses in
			// readInstutionData.
			byte[] contentBytes = instutionData.getBytes();

			fop.write(contentBytes);
			fop.flush();
			fop.close();

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closes the stream here too when write or flush threw before the explicit close.
			if (fop != null) {
				try {
					fop.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Reads the stored data of the given institution
	 * 
	 * @param instId
	 */
	public String readInstutionData(String instId) {
		FileReader fileReader;
		String path = resPath.getInstutionDataPath() + CommonValues.fSeprator
				+ instId + ".txt";
		StringBuffer stringBuffer = new StringBuffer();;
		try {
			File file = new File(path);
			if (file.exists()) {
				fileReader = new FileReader(file);
				BufferedReader bufferedReader = new BufferedReader(fileReader);

				String line;
				// readLine strips line endings and each line gets "\n" back, so a one-line file
				// "abc" is returned as "abc\n".
				while ((line = bufferedReader.readLine()) != null) {
					stringBuffer.append(line);
					stringBuffer.append("\n");
				}
				fileReader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Empty string when no file exists for the id; on an IOException the lines read so far are
		// returned.
		return stringBuffer.toString();
	}

	public JSONObject getInstData() {
		return instData;
	}

	public void setInstData(JSONObject instData) {
		this.instData = instData;
	}

	/**
	 * Clears every field; readInstutionData dereferences resPath outside its try, so the object is
	 * not meant to be used after this.
	 */
	public void dispose() {
		instData = null;
		resPath = null;
		instutionData = null;
	}
}
