/*
 * Creates the STORE_BOOKS table of book id, name, image file and subject code, and deletes its
 * rows; each method opens a new DBConnection in db.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class OfflineStoreTable {
	private DBConnection db;
	private String q;

	public OfflineStoreTable() {
	}

	public int createStoreBooksTableInDB() {
		db = new DBConnection();
		q = "create table if not exists STORE_BOOKS("
				+ "STORE_BOOK_ID integer primary key autoincrement,"
				+ "BOOK_ID varchar2(50)," + "BOOK_NAME varchar2(100),"
				+ "IMG_FILE_NAME varchar2(50)," + "SUB_CODE varchar2(20));";
		// The flag is read before db is cleared, so the result survives nulling the connection.
		int flag = db.execDMLQuery(q);
		db = null;
		return flag;
	}
	
	public void deleteStoreBooksTableInDB(){
		db = new DBConnection();
		q="delete from STORE_BOOKS;";
		try {
			db.deleteQuery(q);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
