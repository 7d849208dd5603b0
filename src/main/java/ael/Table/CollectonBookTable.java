/*
 * Creates and empties COLLECTION_BOOKS, recording per user, institution and collection the books
 * listed with their name, author, URL, file type, image name, class, and flags for live or local,
 * downloaded and sample. Each method opens its own connection.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class CollectonBookTable {

	private DBConnection db;

	private String q;

	public int createCollectonBookTableInDB(){

		db =new DBConnection();
		q="create table if not exists COLLECTION_BOOKS(COLLECTION_BOOK_ID"
				+ " integer primary key autoincrement,USER_ID varchar2(50)"
				+ ",INSTITUTION_ID varchar2(50),COLLECTION_ID varchar2(50),"
				+ "BOOK_ID varchar2(50),CATEGORY varchar2(50),BOOK_NAME varchar2(100)"
				+ ",AUTHOR varchar2(50),BOOK_URL varchar2(100),IMPORTANT_QUES varchar2(100),"
				+ "FILE_TYPE varchar2(10),IMG_FILE_NAME varchar2(50),LIVE_LOCAL_BOOK "
				+ "integer,DOWNLOADED integer, SAMPLE_BOOK integer default 0," +
				"DATE_ADDED date,LAUNCH_DATE varchar2(20),CLASS_ID varchar2(50));";


		int flag=db.execDMLQuery(q);
		// The connection is released after creation; deletion opens a new one inside its try
		// block.
		db =null;
		return flag;
	}

	public void deleteCollectionBooksTable(){

		q="delete from COLLECTION_BOOKS;";

		try {

			db =new DBConnection();
			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}		
	}	
}
