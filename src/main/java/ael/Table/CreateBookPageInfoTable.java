/*
 * Creates BOOK_PAGE_INFO, storing per book a details text, page width and height, a total page
 * count and page details. The same object also clears the HIGHLIGHT table using the connection
 * opened during creation, so creation must run first and Dispose must not run before the delete.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class CreateBookPageInfoTable {

	private DBConnection db;

	
	public boolean createBookInfoTable(){
		
		db =new DBConnection();
		

			String q="create table if not exists BOOK_PAGE_INFO(INFO_ID integer primary key autoincrement,"
					+ "BOOK_ID varchar2(50),BOOKDETAILS varchar2(10000),WIDTH varchar2(20),HEIGHT"
					+ " varchar2(20),TOTALPAGES varchar2(20),PAGEDETAILS varchar2(10000));";


			// Stays false if insertQuery throws; the exception is printed.
			boolean flag=false;
			try {

				flag=db.insertQuery(q);
			} catch (Exception e) {

				e.printStackTrace();
			}

			return flag;
	
	}


	
	public void deleteHighLightTable(){

		
		// Empties HIGHLIGHT rather than BOOK_PAGE_INFO.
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
