/*
 * Creates and empties EXTERNAL_LINKS, storing per user and institution a link id, URL text, name,
 * source, version and update flag. The connection is created with the object and is shared by both
 * methods.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class ExternalLinksTable {
DBConnection con = new DBConnection();
	
	public void createLinksTable(){
		String q = "create table if not exists EXTERNAL_LINKS"
				+ " (EXTERNAL_LINKS_ID integer primary key autoincrement,"+
				"USER_ID varchar2(10),"
				+ "INSTUTION_ID varchar2(50),"
				+ "FILE_ID varchar2(10),"
				+ "LINK_ID varchar2(50),"
				+ "LINK varchar2(5000),"
				+ "VERSION_ID integer default 0,"
			    + "IS_UPDATE integer default 0,"
				+ "LINK_NAME varchar2(250),"
				+ "LINK_SOURCE varchar2(250)"
				
				+ ");";
		// The result of execDMLQuery is discarded.
		con.execDMLQuery(q);
	}
	
	
	public void deleteLinksTable(){
		
		
		
		// Removes every link row; failures are printed.
		String q="delete from EXTERNAL_LINKS;";
		try {

			con.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
		

	}



}
