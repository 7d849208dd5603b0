package ael.security.datasource;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads the rows of one book and the current user (CommonValues.userid) from a local table.
 * DBConnection takes parameters only for updates, so the select reads the whole table and the
 * rows are picked here. The reader must not query the database itself: that would close the
 * result set being walked.
 */
public final class UserBookRows {

	/** What is done with one of the picked rows */
	public interface RowReader {
		void read(ResultSet rs) throws SQLException;
	}

	private UserBookRows() {
	}

	/**
	 * Runs the query and hands each row whose column bookCol is the book and whose column userCol
	 * is the current user to the reader, in the query's order. Failures are printed.
	 */
	public static void read(DBConnection dbCon, String query, String bookId, int bookCol, int userCol, RowReader reader) {
		try {
			ResultSet rs = dbCon.executeSelectQuery(query);
			while (rs != null && rs.next()) {
				if (String.valueOf(bookId).equals(rs.getString(bookCol)) && CommonValues.userid.equals(rs.getString(userCol))) {
					reader.read(rs);
				}
			}
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
