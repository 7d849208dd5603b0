/*
 * Uploads one highlight's media note to the server. writeMedia loads the HIGHLIGHT row for the
 * given id into a MediaSyncData, builds JSON from it with WriteMediaJson and sends the JSON
 * through SoapServices. On a success status, it stores the returned media id back in that row.
 * getErrorMsg reports the outcome. It stays "" until set, takes the writer's message when no JSON
 * was built, and becomes "sucessfully Synced" on success. Failed statuses and exceptions leave it
 * unchanged.
 */
package ael.readerview.EPUBreader.MediaSync;

import ael.main.MainView;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;

import org.json.JSONObject;

public class MediaSync {
	private MainView mv;
	private int HighLightID;
	private MediaSyncData bean;
	private WriteMediaJson writeMediaJson;
	private SoapServices soapServices;
	private String errorMsg = "";
	private String mediaId;

	public MediaSync(MainView main, int id) {
		this.mv = main;
		this.HighLightID = id;
		bean = new MediaSyncData();
		soapServices = new SoapServices();
	}

	public void writeMedia() {
		getSyncData(HighLightID);
		writeMediaJson = new WriteMediaJson(mv, bean);
		if (writeMediaJson.getJsonStr() != null) {
			sendToServer();
		} else {
			errorMsg = writeMediaJson.getErrorMsg();
		}
	}

	/**
	 * If the query returns several rows the last one wins, and if it returns none the bean keeps 0
	 * and null values. A null IS_ADDNOTE throws at the extension check and is only printed,
	 * leaving the bean partly filled.
	 */
	private void getSyncData(int Highid) {
		String q = "select CHAPTER_ID ,START_POS,END_POS, SELECTED_TEXT,color,IS_ADDNOTE,FILE_NAME from HIGHLIGHT where HIGHLIGHT_ID="
				+ Highid;

		try {
			ResultSet rss = mv.dbCon.executeSelectQuery(q);

			while (rss.next()) {
				bean.setCapterId(rss.getInt(1));
				bean.setStartPos(rss.getInt(2));
				bean.setEndPos(rss.getInt(3));
				bean.setSelectedTxt(rss.getString(4));
				bean.setColor(rss.getString(5));
				bean.setIsAddNote(rss.getString(6));
				bean.setFileName(rss.getString(7));
				// A case-insensitive "Audio" maps to "wav". Every other value, including null-free
				// text such as "Video", maps to "mp4".
				if (rss.getString(6).equalsIgnoreCase("Audio")) {
					bean.setMediaExt("wav");
				} else {
					bean.setMediaExt("mp4");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects output.Result.status in the reply and, on success, reads output.mediaInfo.mediaId as
	 * an int. A missing key or unparsable reply is printed, and no database update happens.
	 */
	private void sendToServer() {
		String satus = "";
		JSONObject outputobj = null;

		try {
			String jsonOutput = soapServices.getUpdateMediaSync(writeMediaJson
					.getJsonStr());
			JSONObject responseObj = new JSONObject(jsonOutput.toString());
			outputobj = responseObj.getJSONObject("output");

			satus = outputobj.getJSONObject("Result").getString("status");

			if (satus.equalsIgnoreCase("success")) {
				errorMsg = "sucessfully Synced";
				mediaId = outputobj.getJSONObject("mediaInfo").getInt("mediaId")
						+ "";
				UpdateDB();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void UpdateDB() {
		// MEDIA_ID is written as a quoted string built from the int id the server returned.
		String q = "update HIGHLIGHT set MEDIA_ID='" + mediaId + "' where HIGHLIGHT_ID=" + HighLightID;
		mv.dbCon.insertQuery(q);
	}

	public String getErrorMsg() {

		return errorMsg;
	}
}
