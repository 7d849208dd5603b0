package ael.readerview.Readersetting;

import ael.security.datasource.DBConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stores one reader setting of a book in APP_READER_SETTINGS, the table GetAppReaderSetG_Data
 * reads. Each book has one row (BOOK_ID); the first setting stored for a book inserts it, later
 * ones update it.
 */
public class Insert_App_Readr_Sett_Data {

	/** The setting columns of APP_READER_SETTINGS (ael.Table.Create_APP_Reader_settingTable). */
	private static final List<String> COLUMNS = Arrays.asList("FONT_STYLE", "FONT_SIZE", "TEXT_ALIGN",
			"THEME", "SYNCSETTING", "SINGLEPAGE", "AUTOPLAY", "isMathML");

	private DBConnection dbCon = new DBConnection();

	/**
	 * Sets columnName to value in the row of bookId. Only the columns above are accepted, because
	 * the column name is part of the SQL text; the values are bound as parameters. Returns false
	 * for an unknown column or a database error.
	 */
	public boolean insertDate(String bookId, String columnName, String value) {
		if (!COLUMNS.contains(columnName)) {
			return false;
		}
		String query;
		if (hasRow(bookId)) {
			query = "update APP_READER_SETTINGS set " + columnName + "=? where BOOK_ID=?";
		} else {
			query = "insert into APP_READER_SETTINGS(" + columnName + ",BOOK_ID) values(?,?)";
		}
		ArrayList<Object> row = new ArrayList<Object>();
		row.add(value);
		row.add(bookId);
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		rows.add(row);
		try {
			return dbCon.insertIntoTable(query, rows) == 1;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	// The table holds one short row per book, so the ids are compared here rather than in SQL.
	private boolean hasRow(String bookId) {
		try {
			ArrayList<Object> ids = dbCon.selectFromTable("select BOOK_ID from APP_READER_SETTINGS").get("GENERIC");
			return ids != null && bookId != null && ids.contains(bookId);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public void dispose() {
		dbCon = null;
	}
}
