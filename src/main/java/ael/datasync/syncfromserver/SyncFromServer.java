/*
 * Syncs one book for the current user from the server into the local database. getDatasFromWeb
 * first checks that the Internet is reachable, then fetches the reply and checks its status. It
 * then hands the HighlightInfo array to insertHighlights and the BookmarkInfo array to
 * insertBookMarks. Each of the two reads the rows already on the device and inserts only reply
 * items it does not already hold. errMsg and errMsgTyp carry the outcome of the last call for the
 * caller to read afterwards.
 */
package ael.datasync.syncfromserver;

import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.security.datasource.UserBookRows;
import ael.service.soap.SoapServices;

import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Brings a book's highlights, notes and bookmarks that the server holds for the
 * current user (the data SyncToServer sent from this or another device) into
 * HIGHLIGHT and BOOK_MARK. Entries already on this device are kept and not
 * added twice. Reply: {"Output":{"Result":{"Status"},"HighlightInfo":[{ChapterId,
 * StartPos,EndPos,SelectedText,AddnoteText,Date,SpanId,Color,Type}],
 * "BookmarkInfo":[{ChapterId,CurrentPage,TotalPage,Date}]}}.
 * getDatasFromWeb() runs on a Task and throws when the sync fails, with the
 * reason in getErrorMsg()/getErrorMsgType().
 */
public class SyncFromServer {

	private String bookID, errMsg, errMsgTyp;
	private SoapServices soapServices;
	private DBConnection dbCon;

	public SyncFromServer(String bkIDS) {
		bookID = bkIDS;
		errMsg = "";
		errMsgTyp = "";
		soapServices = new SoapServices();
		dbCon = new DBConnection();
	}

	public void getDatasFromWeb() throws Exception {
		// This check sits outside the try, so its own message is never replaced by the generic
		// one.
		if (!SoapServices.isInternetReachable()) {
			errMsg = "Unable to connect to the Internet";
			errMsgTyp = "Warning";
			throw new Exception(errMsg);
		}
		JSONObject output;
		try {
			String reply = soapServices.getDataSyncAPI(CommonValues.userid, bookID);
			output = new JSONObject(reply).getJSONObject("Output");
			String status = output.getJSONObject("Result").getString("Status");
			if (!status.equalsIgnoreCase("success")) {
				JSONObject result = output.getJSONObject("Result");
				errMsg = result.has("ErrorMessage") ? result.getString("ErrorMessage") : "Server configuration error";
				errMsgTyp = "Warning";
				throw new Exception(errMsg);
			}
		} catch (Exception ex) {
			// On a non-success status errMsg already holds the server's message and is kept. A
			// failed call or unparsable reply leaves it empty, so the generic text is used.
			if (errMsg.length() == 0) {
				errMsg = "Server configuration error";
				errMsgTyp = "Warning";
			}
			throw ex;
		}
		// A missing array is skipped. A bad item inside either array is only logged, so it does
		// not fail the sync.
		if (output.has("HighlightInfo")) {
			insertHighlights(output.getJSONArray("HighlightInfo"));
		}
		if (output.has("BookmarkInfo")) {
			insertBookMarks(output.getJSONArray("BookmarkInfo"));
		}
		errMsg = "sucessfully synced";
		errMsgTyp = "Information";
	}

	private void insertHighlights(JSONArray items) {
		// Keys of the highlights the device has: chapter, positions and text.
		HashSet<String> local = new HashSet<String>();
		String q = "select BOOK_ID,USER_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,IS_ADDNOTE from HIGHLIGHT";
		// Local keys use the same five fields as reply items, so a reply item already stored here
		// gives an equal key.
		UserBookRows.read(dbCon, q, bookID, 1, 2,
				rs -> local.add(key(rs.getString(3), rs.getString(4), rs.getString(5), rs.getString(6), rs.getString(7))));

		String insert = "insert into HIGHLIGHT (BOOK_ID,USER_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,color,IS_ADDNOTE) values (?,?,?,?,?,?,?,?,?,?,?)";
		// A new row takes the span id "pc-<HIGHLIGHT_ID>", as highlights made on this device do.
		String spanUpdate = "update HIGHLIGHT set SPAN_ID='pc-'||HIGHLIGHT_ID where SPAN_ID=?";
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null) {
				continue;
			}
			String type = item.optString("Type", "Highlight");
			// Audio and video notes come with their files through the media sync.
			if (type.equalsIgnoreCase("Audio") || type.equalsIgnoreCase("Video")) {
				continue;
			}
			String chapter = item.optString("ChapterId", "0");
			String start = item.optString("StartPos", "0");
			String end = item.optString("EndPos", "0");
			String text = item.optString("SelectedText", "");
			// add returns false for a key already in the set, which also drops repeats within the
			// reply. The key stays in the set even if the insert below throws.
			if (!local.add(key(chapter, start, end, text, type))) {
				continue;
			}
			try {
				// nanoTime plus the loop index gives a span id no other row holds, so spanUpdate
				// touches only the row just inserted.
				String placeholder = "sync-" + System.nanoTime() + "-" + i;
				ArrayList<Object> row = new ArrayList<Object>();
				row.add(bookID);
				row.add(CommonValues.userid);
				// A non-numeric ChapterId, StartPos or EndPos throws NumberFormatException here,
				// and the item is logged and skipped.
				row.add(Integer.parseInt(chapter.trim()));
				row.add(Integer.parseInt(start.trim()));
				row.add(Integer.parseInt(end.trim()));
				row.add(text);
				// An absent AddnoteText is stored as null rather than as an empty string.
				row.add(item.has("AddnoteText") ? item.optString("AddnoteText") : null);
				row.add(item.optString("Date", ""));
				row.add(placeholder);
				row.add(item.optString("Color", ""));
				row.add(type);
				ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
				rows.add(row);
				// The span id is rewritten only when the insert reports exactly one row.
				if (dbCon.insertIntoTable(insert, rows) == 1) {
					ArrayList<Object> upd = new ArrayList<Object>();
					upd.add(placeholder);
					rows.clear();
					rows.add(upd);
					dbCon.insertIntoTable(spanUpdate, rows);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void insertBookMarks(JSONArray items) {
		// Bookmarks the device has, by chapter and position (page scaled to the page count).
		ArrayList<int[]> local = new ArrayList<int[]>();
		String q = "select BOOK_ID,USER_ID,CHAPTER_INDEX,CURRENT_PAGE,TOTAL_PAGE from BOOK_MARK";
		UserBookRows.read(dbCon, q, bookID, 1, 2, rs -> local.add(new int[] { rs.getInt(3), rs.getInt(4), rs.getInt(5) }));

		String insert = "insert into BOOK_MARK (USER_ID,BOOK_ID,CHAPTER_INDEX,CURRENT_PAGE,TOTAL_PAGE,DATE) values (?,?,?,?,?,?)";
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			if (item == null) {
				continue;
			}
			try {
				// Missing fields default to "0".
				int chapter = Integer.parseInt(item.optString("ChapterId", "0").trim());
				int page = Integer.parseInt(item.optString("CurrentPage", "0").trim());
				int total = Integer.parseInt(item.optString("TotalPage", "0").trim());
				boolean found = false;
				// Cross-multiplying avoids dividing by a zero page count, and the long products
				// cannot overflow int. An item with page 0 and total 0 (the defaults) makes both
				// products 0, so it matches any bookmark of its chapter.
				for (int[] mark : local) {
					// Same chapter and the same place in it: 3 of 10 equals 6 of 20.
					if (mark[0] == chapter && (long) mark[1] * total == (long) page * mark[2]) {
						found = true;
						break;
					}
				}
				if (found) {
					continue;
				}
				// Recorded before inserting, so a later reply item at the same place is skipped
				// too.
				local.add(new int[] { chapter, page, total });
				ArrayList<Object> row = new ArrayList<Object>();
				// Values follow the insert's column list, with USER_ID before BOOK_ID here.
				row.add(CommonValues.userid);
				row.add(bookID);
				row.add(chapter);
				row.add(page);
				row.add(total);
				row.add(item.optString("Date", ""));
				ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
				rows.add(row);
				dbCon.insertIntoTable(insert, rows);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Null parts become "null". Positions are trimmed and the type lowercased, while the text is
	 * compared exactly: key("3", " 10", "25", "abc", "Note") gives "3|10|25|note|abc".
	 */
	private static String key(String chapter, String start, String end, String text, String type) {
		return String.valueOf(chapter).trim() + "|" + String.valueOf(start).trim() + "|" + String.valueOf(end).trim() + "|"
				+ String.valueOf(type).toLowerCase() + "|" + text;
	}

	public String getErrorMsg() {
		return errMsg;
	}

	public String getErrorMsgType() {
		return errMsgTyp;
	}

	/**
	 * errMsg and errMsgTyp are left set, so the outcome can still be read after this.
	 */
	public void dispose() {
		if (soapServices != null) {
			soapServices.dispose();
		}
		soapServices = null;
		dbCon = null;
		bookID = null;
	}
}
