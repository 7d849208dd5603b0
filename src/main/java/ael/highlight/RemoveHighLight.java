/*
 * Deletes highlight rows, either one by its id or all of the current user's rows for a book. A
 * localized warning dialog is shown when the database call returns false.
 */
package ael.highlight;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

public class RemoveHighLight {
	private MainView mv;

	public RemoveHighLight(MainView pcReader) {
		mv = pcReader;
	}

	public void RemoveHighLightByID(int highLightID) {
		boolean flag;
		// Matches on the id alone, with no book or user condition.
		String q = 
				new StringBuilder().append("delete from HIGHLIGHT where HIGHLIGHT_ID=")
				.append(highLightID).toString();
		flag = mv.dbCon.insertQuery(q);
		if (!flag)
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Please try again"), mv.cv.langFileHM.get("Warning"), mv.cv);
	}

	public void RemoveHighLightByBkId(String bookID) {
		boolean flag;
		// The book id and user id go through escapeLiteral, which doubles single quotes inside the
		// quoted literals.
		String q = 
				new StringBuilder().append("delete from HIGHLIGHT where BOOK_ID='")
				.append(escapeLiteral(bookID)).append("'and USER_ID='")
				.append(escapeLiteral(CommonValues.userid))
				.append("'").toString();
		flag = mv.dbCon.insertQuery(q);
		if (!flag)
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Please try again"), mv.cv.langFileHM.get("Warning"), mv.cv);
	}

	private static String escapeLiteral(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * used to dispose all objects in this class
	 */
	public void dispose() {
		mv = null;
	}
}
