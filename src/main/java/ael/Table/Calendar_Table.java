/*
 * Creates and empties CALENDAR_TABLE, a list of calendar ids with a name and date per user. Both
 * methods open their own connection, so neither depends on the other.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class Calendar_Table {
	DBConnection con;
	public int  createCalendarTable(){
		con=new DBConnection();
		
		String q="create table if not exists CALENDAR_TABLE (CALENDAR_ID integer primary key"
				+ " autoincrement,USER_ID varchar2(10),"
				+ "CAL_ID varchar2(10),FAC_NAME varchar2(50),CAL_DATE varchar2(50));";

		return con.execDMLQuery(q);
	}
	
	public void deleteCalendarTable(){
		con=new DBConnection();
		// Deletes every row; a failure is printed.
		String q="delete from CALENDAR_TABLE;";
		try {

			con.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}

	}
}
