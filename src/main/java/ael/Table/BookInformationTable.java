/*
 * Creates and empties BOOK_INFORMATION, which tracks per user and book the last chapter, page and
 * view portion, when the book was added and last opened, and how often it was opened. Each method
 * opens its own connection, so they can be called in any order.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class BookInformationTable {

	private DBConnection dbCon;
	
	
	public int creatBookInformationTable(){
		
		dbCon =new DBConnection();
		String q="create table if not exists BOOK_INFORMATION("
				+ "BOOK_INFORMATION_ID integer primary key autoincrement,"
				+ "BOOK_ID varchar2(50),"
				+"USER_ID varchar2(50),"
				+ "CHAPTER_INDEX integer,"
				+ "LAST_VISITED_PAGE integer,"
				+ "LAST_VISITED_VIEW_PORTION varchar2(50),"
				+ "BOOK_ADDED_DT_TIME varchar2(30),"
				+ "NO_TIMES_OPENDED varchar2(10),"
				+ "LAST_OPENED_DT_TIME varchar2(30)"
				+ ");";
		int flag=dbCon.execDMLQuery(q);
		// The connection is dropped right after creation, so the delete method builds a fresh one.
		dbCon =null;
		return flag;		
	}
	
	
	public void deleteBookInformationTable(){

		String q="delete from BOOK_INFORMATION;";
		dbCon =new DBConnection();
		try {
			dbCon.deleteQuery(q);

		} catch (Exception e) {
			// Errors while deleting are printed and otherwise ignored.
			e.printStackTrace();
		}
	}
}
