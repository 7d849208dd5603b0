/*
 * Creates and empties INSTUTION_TABLE, storing per user the institution's role, name, logo,
 * address, description, city, URL, type, parent id and email. One connection is opened when the
 * object is built and is shared by both methods.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class CreateInstutionTable {
	
	DBConnection con = new DBConnection();
	
	public void createInstTable(){
		String q = "create table if not exists INSTUTION_TABLE"
				+ " (INSTUTION_ID integer primary key autoincrement,"+
				"USER_ID varchar2(10),"
				+ "ROLL_ID varchar2(10),"
				+ "INSTUTION_VALUE varchar2(50),"
				+ "INSTUTION_NAME varchar2(50),"
				+ "INSTUTION_LOGO varchar2(50),"
				+ "INSTUTION_ADDRESS varchar2(50),"
				+ "INSTUTION_DESCRIPTION varchar2(100),"
				+ "INSTUTION_CITY varchar2(50),"
				+ "INSTUTION_URL varchar2(100),"
				+ "INSTITUTION_TYPE varchar2(50),"
				+ "INST_ERR Varchar2(50),"
				+ "PARENT_ID Varchar2(50),"
				+ "EMAIL_ID Varchar2(50)"
				+ ");";
		// The int returned by execDMLQuery is discarded, so callers cannot tell whether creation
		// succeeded.
		con.execDMLQuery(q);
	}
	
	
	
	public void deleteInstutionTable(){
		
		
		
		// Deletes all institution rows; errors are printed.
		String q="delete from INSTUTION_TABLE;";
		try {

			con.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
		

	}

}
