/*
 * Creates and empties the HIGHLIGHT table, storing per user and book the highlighted span's
 * chapter, start and end positions, selected text, note text, color, media fields and download
 * flag. The delete method needs the connection set by the create method, and Dispose clears it.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class CreateHightlightTable {


	private DBConnection db;

	public boolean createHightlightTable(){
		db =new DBConnection();

		String q="create table if not exists HIGHLIGHT(HIGHLIGHT_ID integer primary key autoincrement,"
				+ "BOOK_ID varchar2(50),USER_ID varchar2(50),CHAPTER_ID integer,"
				+ "START_POS integer,END_POS integer,SELECTED_TEXT varchar2(4000),"
				+ "ADDNOTE_TEXT varchar2(4000),DATE varchar2(200),SPAN_ID varchar2(100),"
				+ "color varchar2(20),IS_ADDNOTE varchar2(20),FILE_NAME varchar2(20),"
				+ "DOWNLOADED integer,MEDIA_ID varchar2(20),MEDIA_URL varchar2(20)" +
				");";

		// Stays false when insertQuery throws; the exception is printed.
		boolean flag=false;
		try {

			flag=db.insertQuery(q);
		} catch (Exception e) {

			e.printStackTrace();
			
		}

		return flag;
	}


	public void deleteHighLightTable(){

		// Removes every highlight and note row but keeps the table.
		String q="delete from HIGHLIGHT;";
		try {

			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
	}

	public void Dispose(){

		db=null;
	}

}
