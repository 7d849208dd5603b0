/*
 * Reads a user's highlight rows for the current book from the HIGHLIGHT table through the main
 * view's database connection. Queries are built as strings, with the book id and the shared
 * CommonValues.userid passed through escapeLiteral. Each matched row is copied into a
 * HighLightNode. Both list queries clear and refill the same ArrayList field and return that
 * instance, so a list returned by one call changes when another query runs.
 */
package ael.highlight;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.util.ArrayList;

public class GetHighLightData {
	private MainView mv;
	private ArrayList<HighLightNode> al;
	private String query;
	private ResultSet res;
	private int count;
	private String q;

	public GetHighLightData(MainView pcReader) {
		mv = pcReader;
		al = new ArrayList<HighLightNode>();
	}

	/**
	 * Doubles each single quote so the value cannot end the quoted SQL literal early. A null value
	 * stays null, and StringBuilder then appends the text null.
	 */
	private static String escapeLiteral(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * this function get maximum highlight id and increment by one and returns
	 * the value.
	 */
	public int getHighLightedDataCount() {
		query = "";
		count = 1;
		query = 
				new StringBuilder().append("select max(HIGHLIGHT_ID) from HIGHLIGHT where BOOK_ID='")
				.append(escapeLiteral(mv.cv.bkIDS)).append("'and USER_ID='")
				.append(escapeLiteral(CommonValues.userid)).append("'").toString();
		try {
			res = mv.dbCon.executeSelectQuery(query);
			// With no rows for this book and user, MAX yields SQL NULL, which getInt reads as 0,
			// so the next id is 1. A stored max of 41 gives 42.
			while (res.next())
				count = res.getInt(1) + 1;
			// Keeps the returned id at 1 or above. If the query throws before a row is read, the
			// result also stays 1.
			if (count < 1)
				count = 1;
			res.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * this function takes chapter index and returns al of HighLightNode values
	 */
	public ArrayList<HighLightNode> getHghlghtdData_ByChapindx(int curChapIndx) {
		try {
			q = 
					new StringBuilder().append("select HIGHLIGHT_ID,BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,IS_ADDNOTE,COLOR from HIGHLIGHT where BOOK_ID='")
					.append(escapeLiteral(mv.cv.bkIDS)).append("' and CHAPTER_ID='")
					.append(curChapIndx).append("' and USER_ID='")
					.append(escapeLiteral(CommonValues.userid))
					.append("' order by CHAPTER_ID asc").toString();
			res = mv.dbCon.executeSelectQuery(q);
			// The list is cleared only after the query returns, so a failed query leaves the
			// previous contents. A failure while reading rows leaves the rows added so far.
			al.clear();
			while (res.next()) {
				HighLightNode n1 = new HighLightNode();
				n1.setHghID(res.getInt(1));
				n1.setBoookID(res.getString(2));
				n1.setChapterID(res.getInt(3));
				n1.setStartPos(res.getInt(4));
				n1.setEndPos(res.getInt(5));
				n1.setSelectedtext(res.getString(6));
				n1.setAddNoteText(res.getString(7));
				n1.setHighLightTime(res.getString(8));
				n1.setSpan_id(res.getString(9));
				n1.setIs_Addnote(res.getString(10));
				n1.setColor(res.getString(11));
				al.add(n1);
			}
			res.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return al;
	}

	/**
	 * direct arraylist is returned to user from a given start position to end
	 * position in the current chapter
	 */
	public ArrayList<HighLightNode> getHghlghtdData_ByPostin(int startPos,
			int endPos) {
		try {
			// The chapter comes from mv.cv.curChapIndex, not from a parameter. A row matches when
			// it lies inside or overlaps the range. For startPos 10 and endPos 20, a highlight at
			// 15 to 30 passes the second test, while one at 5 to 8 does not.
			q = 
					new StringBuilder().append("select HIGHLIGHT_ID,BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,IS_ADDNOTE,COLOR from HIGHLIGHT where BOOK_ID='")
					.append(escapeLiteral(mv.cv.bkIDS)).append("'and USER_ID='")
					.append(escapeLiteral(CommonValues.userid))
					.append("' and CHAPTER_ID='")
					.append(mv.cv.curChapIndex)
					.append("' and ((START_POS >= ").append(startPos)
					.append(" AND END_POS <=").append(endPos)
					.append(") OR (START_POS <= ").append(endPos)
					.append(" AND  END_POS >= ").append(startPos).append("))")
					.append(" order by CHAPTER_ID asc;").toString();
			res = mv.dbCon.executeSelectQuery(q);
			al.clear();
			while (res.next()) {
				HighLightNode n1 = new HighLightNode();
				n1.setHghID(res.getInt(1));
				n1.setBoookID(res.getString(2));
				n1.setChapterID(res.getInt(3));
				n1.setStartPos(res.getInt(4));
				n1.setEndPos(res.getInt(5));
				n1.setSelectedtext(res.getString(6));
				n1.setAddNoteText(res.getString(7));
				n1.setHighLightTime(res.getString(8));
				n1.setSpan_id(res.getString(9));
				n1.setIs_Addnote(res.getString(10));
				n1.setColor(res.getString(11));
				al.add(n1);
			}
			res.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return al;
	}
}
