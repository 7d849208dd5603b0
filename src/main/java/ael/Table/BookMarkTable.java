/*
 * Creates and empties BOOK_MARK, holding named bookmarks per user and book with chapter URL, name
 * and index, current and total page, and marked portion. The delete method reuses the connection
 * opened by the create method, so creation must come first and dispose must not run in between.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class BookMarkTable {
	private DBConnection db;
	private String q;

	public int createBookmarkTableInDB(){
		db =new DBConnection();
		q="create table if not exists BOOK_MARK(BOOK_MARK_ID integer primary key"
				+ " autoincrement,USER_ID varchar2(50),BOOK_ID varchar2(50)"
				+ ",BOOK_MARK_NAME varchar2(100),"
				+ "CHAPTER_URL varchar2(1000),CHAPTER_NAME varchar2(100),CHAPTER_INDEX integer,"
				+ "CURRENT_PAGE integer,TOTAL_PAGE integer,MARKED_PORTION varchar2(10),"
				+ "DATE varchar2(200));";
		// Returns execDMLQuery's result; an existing table is left untouched.
		return db.execDMLQuery(q);
	}
	public BookMarkTable getThis() {
		return this;
	}
	public void deleteBookmarkTable(){
		// Clears all bookmarks while keeping the table.
		q="delete from BOOK_MARK;";

		try {
			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}		
	}
	public void dispose(){
		db=null;
		BookMarkTable  objClass=getThis();
		objClass.hashCode();
		objClass=null;	
	}
}
