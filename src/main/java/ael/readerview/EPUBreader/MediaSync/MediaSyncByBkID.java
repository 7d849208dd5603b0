/*
 * Pulls every media note of one book for the user in CommonValues.userid from the SOAP service.
 * When the status is exactly "success", it replaces the local HIGHLIGHT rows of type Video or
 * Audio for that book and user with the server's list. Results are read afterwards through
 * getErrorMsg and getErrorMsgType.
 */
package ael.readerview.EPUBreader.MediaSync;

import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.service.soap.SoapServices;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaSyncByBkID {

	// VAR
	private String errMsg, errMsgTyp, bookID;
	/**
	 * Never reset, so span ids keep counting across calls. Three items give pc-1 to pc-3, and a
	 * second getDatasFromWeb call continues at pc-4.
	 */
	private int count;
	// obj var
	private JSONObject jsonObj, outputJsonObj, jsonResult;
	private JSONArray mediaJsonArry;
	// class var
	private SoapServices soapServices = new SoapServices();
	private DBConnection dbCon = new DBConnection();

	public MediaSyncByBkID(String bkIDS) {
		bookID = bkIDS;
	}// constructor

	/**
	 * Delete runs before insert, so a failed insert leaves fewer media rows than before the sync.
	 * The RuntimeException thrown by either step lands in the general catch and is reported as a
	 * configuration warning. A non-success status takes the server's ErrorMessage and leaves
	 * errMsgTyp as it was.
	 */
	public void getDatasFromWeb() {
		String s = null;

		try {
			s = soapServices.getBookMediaSync(
					CommonValues.userid, bookID);
			jsonObj = new JSONObject(s);
			outputJsonObj = jsonObj.getJSONObject("output");
			jsonResult = outputJsonObj.getJSONObject("Result");
			String Status = jsonResult.getString("status");

			if (Status.equals("success")) {
				Status = null;
				deleteMediaData(bookID);
				insertMediaData();
				errMsg = "sucessfully synced";
			} else {
				errMsg = jsonResult.getString("ErrorMessage");
			}

		} catch (NoSuchElementException ex) {
			ex.printStackTrace();
			errMsg = "Server configuration error";
			errMsgTyp = "Warning";
		} catch (Exception ex) {
			ex.printStackTrace();
			errMsg = "Server configuration error";
			errMsgTyp = "Warning";
		}

	}

	/**
	 * insert into data base HIGHLIGHT
	 */
	private void insertMediaData() {
		try {
			// Each item must carry all the string keys read below, or getString throws and ends
			// the loop.
			mediaJsonArry = outputJsonObj.getJSONArray("mediaInfo");
			for (int i = 0; i < mediaJsonArry.length(); i++) {
				count++;
				// jsonObj
				JSONObject jsonObj = mediaJsonArry.getJSONObject(i);
				// userId
				String userId = CommonValues.userid;
				String bookId = jsonObj.getString("bookId");
				String chapterId = jsonObj.getString("chapterId");
				String startPos = jsonObj.getString("startPos");
				String endPos = jsonObj.getString("endPos");
				String textSelected = jsonObj.getString("selectedText");
				String addedOn = jsonObj.getString("addedOn");
				String spanId = "pc-" + count;
				String mediaType = jsonObj.getString("mediaType");
				String isAddNote;
				// "Audio" or "wav", in any case, becomes "Audio". Any other type becomes "Video".
				// These are the same two values the delete filter matches, so the next sync
				// removes these rows again.
				if (mediaType.equalsIgnoreCase("Audio")
						|| mediaType.equalsIgnoreCase("wav")) {
					isAddNote = "Audio";
				} else {
					isAddNote = "Video";
				}
				// media id & url 
				String mediaId = jsonObj.getString("mediaId");
				String mediaUrl = jsonObj.getString("mediaId");
				// The 13 values must stay in the same order as the 13 columns of the insert
				// statement below. The color is fixed at "#CCCC00" and DOWNLOADED starts at 0.
				ArrayList<Object> al = new ArrayList<>();
				al.add(userId);
				al.add(bookId);
				al.add(chapterId);
				al.add(startPos);
				al.add(endPos);
				al.add(textSelected);
				al.add(addedOn);
				// span id
				al.add(spanId);
				// color
				al.add("#CCCC00");
				// AddNote
				al.add(isAddNote);
				// DOWNLOADED
				al.add(0);
				// media id & url
				al.add(mediaId);
				al.add(mediaUrl);
				// Wraps the single row, since insertIntoTable takes a list of rows.
				ArrayList<ArrayList<Object>> alist1 = new ArrayList<>();
				alist1.add(al);
				String query = "insert into HIGHLIGHT "
						+ "(USER_ID,BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,"
						+ "DATE,SPAN_ID,color,IS_ADDNOTE,DOWNLOADED ,MEDIA_ID,MEDIA_URL)"
						+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?);";
				// Inserts one row per call. A failed insert or an exception on a later element ends
				// the loop, and rows already inserted stay.
				if (dbCon.insertIntoTable(query, alist1) == 0) {
					throw new Exception("insert failed");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	/**
	 * delete Audio & video From Date Base
	 */
	private void deleteMediaData(String bID) {
		try {
			String query = "";
			// Only Video and Audio notes are removed, and the book's other highlights stay.
			query = "delete from HIGHLIGHT where BOOK_ID='" + escapeSql(bID)
					+ "' and USER_ID='" + escapeSql(CommonValues.userid) + "' and " + "(IS_ADDNOTE='Video' or IS_ADDNOTE='Audio' );";
			// Failures are passed to the caller, and the insert does not run afterwards.
			if (!dbCon.deleteQuery(query)) {
				throw new Exception("delete failed");
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Doubles single quotes so the value stays inside its SQL string literal.
	 */
	private static String escapeSql(String value) {
		// A null value becomes the text "null" through String.valueOf.
		return String.valueOf(value).replace("'", "''");
	}

	public String getErrorMsg() {
		return errMsg;
	}

	/**
	 * Set only in the exception branches, otherwise null.
	 */
	public String getErrorMsgType() {
		return errMsgTyp;
	}

	public void dispose() {

	}

}
