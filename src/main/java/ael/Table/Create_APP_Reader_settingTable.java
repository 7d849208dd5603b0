/*
 * Creates and empties APP_READER_SETTINGS, holding per book the reader's font style and size,
 * alignment, theme, sync, single-page, autoplay and MathML settings, all stored as text. Each
 * method opens its own connection, so they can be called in any order.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class Create_APP_Reader_settingTable {

	private DBConnection db;

	public boolean createAppReaderSettingTable(){

		db =new DBConnection();
		String q="create table if not exists APP_READER_SETTINGS(APP_READ_SETT_ID integer primary key"
				+ " autoincrement,BOOK_ID varchar2(50),FONT_STYLE" +
				" varchar2(50),FONT_SIZE varchar2(50),TEXT_ALIGN varchar2(50),"
				+ "THEME varchar2(50),SYNCSETTING varchar2(50),SINGLEPAGE "
				+ "varchar2(50),AUTOPLAY varchar2(50),isMathML varchar2(50));";


		// Stays false if insertQuery throws; the exception is printed.
		boolean flag=false;
		try {

			flag=db.insertQuery(q);
		} catch (Exception e) {

			e.printStackTrace();
		}
		// The connection is released after creation; deleteReaderSettings opens a new one.
		db =null;
		return flag;
	}

	public void deleteReaderSettings(){

		String q="delete from APP_READER_SETTINGS;";
		db =new DBConnection();
		try {
			db.deleteQuery(q);
		} catch (Exception e) {					
			e.printStackTrace();
		}

	}
}
