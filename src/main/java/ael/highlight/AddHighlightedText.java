package ael.highlight;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddHighlightedText {
	private boolean isInsertted, flag;
	private MainView mv;
	private ResultSet res;
	private int endP, startP;
	private String query, date, addNoteText, selectedtext, is_Addnote, span_value, color;
	private SimpleDateFormat sdf;
	private CommonVariables cv;

	public AddHighlightedText(MainView pcReader) {
		mv = pcReader; // takes MainView Object and contains database
						// connection objects
		cv = mv.cv; // takes commonVariabales Object
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	}

	/**
	 * this function is used to insert highlighted data into database
	 * 
	 * @param isHgh
	 *            : is highlighted --- is_Addnote
	 */
	public boolean insertHighlightData(String text, int st_index, int end_ind,
			String cnt, String isHgh, String addNoteTxt, String colour) {
		isInsertted = false;
		flag = false;
		date = sdf.format(new Date());// takes current Date in yyyy-MM-dd HH:mm:ss format
		// Single quotes are doubled here once and appended to the query as they are, so this value
		// must not pass through escapeLiteral again.
		selectedtext = text.replaceAll("'", "''");// escapes single quotes for the query
		startP = st_index;
		endP = end_ind;
		span_value = cnt;
		// A null note is appended as the text 'null'; HighLightData treats "null" as an empty note
		// when it reads the row back.
		addNoteText = addNoteTxt == null ? null : addNoteTxt.replaceAll("'", "''");
		is_Addnote = isHgh;
		color = colour;
		// For epub, an identical highlight (same book, chapter, positions, text and user) is not
		// inserted again, and false is returned. Pdf highlights are always inserted.
		if (mv.cv.isEpub) { // checks if it is a epub or pdf
			if (!checkHighLightTable()) {
				insertIntoDb();
			}
		} else
			insertIntoDb();
		return isInsertted;
	}

	/**
	 * it is used for checking whether the same highlight already exists in the
	 * high light table
	 */
	private boolean checkHighLightTable() {
		flag = false;
		query = "";
		query = 
				new StringBuilder().append("select * from HIGHLIGHT where BOOK_ID='")
				.append(escapeLiteral(cv.bkIDS)).append("' and CHAPTER_ID='")
				.append(cv.curChapIndex).append("' and START_POS=")
				.append(startP).append(" and END_POS=").append(endP)
				.append(" and SELECTED_TEXT='").append(selectedtext)
				.append("'and USER_ID='").append(escapeLiteral(CommonValues.userid))
				.append("'").toString();
		// A failed lookup is swallowed and counts as "not found", so the insert is still
		// attempted.
		try {
			res = mv.dbCon.executeSelectQuery(query); // returns Resultset value
			if (res.next())
				flag = true;
		} catch (Exception e) {
		}
		return flag;
	}

	/**
	 * this function is used for inserting values into highlight table in database 
	 */
	private void insertIntoDb() {
		query = "";
		query = 
				new StringBuilder().append("insert into HIGHLIGHT  (BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,IS_ADDNOTE,COLOR,USER_ID) values('")
				.append(escapeLiteral(cv.bkIDS)).append("','")
				.append(cv.curChapIndex).append("',")
				.append(startP).append(",").append(endP)
				.append(",'").append(selectedtext).append("','")
				.append(addNoteText).append("','")
				.append(date).append("','").append(escapeLiteral(span_value))
				.append("','").append(escapeLiteral(is_Addnote)).append("','")
				.append(escapeLiteral(color)).append("','")
				.append(escapeLiteral(CommonValues.userid)).append("')").toString();
		try {
			isInsertted = mv.dbCon.insertQuery(query); //calling query
		} catch (Exception e) {}
	}

	private static String escapeLiteral(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}
}
