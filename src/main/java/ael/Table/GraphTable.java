/*
 * Creates and clears the GRAPH_TABLE store through DBConnection: one method builds the table if it
 * is absent, one empties it, and two remove only the current user's rows for a single CATEGORY
 * value. Each method opens its own DBConnection in the shared con field and sets it back to null
 * when done, so no call depends on another having run first.
 */
package ael.Table;

import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

public class GraphTable {
	DBConnection con;

	/**
	 * Returns the flag from execDMLQuery unchanged; the if not exists clause lets this run on
	 * every start without touching a table that already holds rows.
	 */
	public int createGraphTable() {
		con = new DBConnection();
		String q = "create table if not exists GRAPH_TABLE ("
				+ "GRAPH_ID integer primary key autoincrement,"
				+ "USER_ID varchar2(10),"
				+ "BOOK_ID varchar2(15),"
				+ "COURSE_ID varchar2(50), "

				+ "ASMNT_VALUE varchar2(10),"
				+ "COURSE_VALUE varchar2(10),"
				+ "CATEGORY varchar2(20),"

				+ "ASMNTINFO varchar2(20),"
				+ "PRE_ASMNT varchar2(20),"
				+ "POST_ASMNT varchar2(20), "
				+ "ASS_TYPE varchar("
				+ "20),"
				+ "CLASS_NAME varchar2(50),"
				+ "SUB_NAME varchar2(50));";
		int flag = con.execDMLQuery(q);
		con = null;
		return flag;
	}

	public void deleteGraphTable() {
		con = new DBConnection();
		// Removes every row for every user and category but keeps the table, so createGraphTable
		// is not needed again afterwards.
		String q = "delete from GRAPH_TABLE;";
		try {
			con.deleteQuery(q);
		} catch (Exception e) {
			e.printStackTrace();
		}
		con = null;
	}
	
	public void deletePersonalGraphData()
    {
        // Only the logged-in user's rows with CATEGORY Personal go; that user's Institution rows
        // and all other users' rows stay.
        con =new DBConnection();
        // quotes in the user id are doubled so they cannot break out of the SQL literal
        String q ="delete from GRAPH_TABLE where USER_ID ='"+String.valueOf(CommonValues.userid).replace("'", "''")+"' AND CATEGORY ='Personal' ";
        try {
            con.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
        con = null;
    }

	  public void deleteInsititutionGraphData()
	    {
	        con =new DBConnection();
	        // quotes in the user id are doubled so they cannot break out of the SQL literal
	        String q ="delete from GRAPH_TABLE where USER_ID ='"+String.valueOf(CommonValues.userid).replace("'", "''")+"' AND CATEGORY ='Institution' ";
	        try {
	            con.deleteQuery(q);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        con = null;
	    }

}
