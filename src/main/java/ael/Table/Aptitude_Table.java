/*
 * Creates and empties APTITUDE_TABLE, one row per user and aptitude package, with question counts,
 * marks, timings, answer data and purchase or test status, most stored as text. The connection is
 * opened when the object is built, so either method works straight away; after dispose neither may
 * be called.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class Aptitude_Table {

	private DBConnection db=new DBConnection();

	private String q;

	public int createAptitudeTable()
	{
		q = "create table if not exists APTITUDE_TABLE(APTITUDE_KEY integer primary key"
				+ " autoincrement,USER_ID varchar2(50),PACKAGE_ID varchar2(50),PACKAGE_NAME " +
				"varchar2(100),NO_OF_QUES varchar2(100),IS_TEST_TAKEN integer,NO_CRT_ANS " +
				"varchar2(100),TOTAL_MARKS varchar2(100),NO_WRONG_ANS varchar2(100),TOTAL_TIME " +
				"varchar2(100),STATUS_BUY varchar2(20),APTITUDE_JSONDATA varchar2(20)," +
				"APTITUDE_MARK varchar2(10),APTITUDE_DURATION varchar2(20),APTITUDE_REALPACK varchar2(10),"
				+ "MARK_PER_QUES varchar2(10), APTITUDE_JSON_ANS varchar2(50),"
				+ "APTITUDE_JSON_ANSIDS varchar2(50),APTITUDE_PATH varchar2(20),"
				+ "APTITUDE_TYPE varchar2(20),DOWNLOAD varchar2(20),PURCHASE_STATUS "
				+ "varchar2(2),TOTAL_ANSWERED varchar2(2),TEST_STATUS varchar2(2));";

		// Returns execDMLQuery's result; the table is created only if absent.
		return db.execDMLQuery(q);
	}

	public Aptitude_Table getThis() {
		return this;
	}	

	public void deleteAptitudeTable(){

		// Deletes all rows and leaves the table structure in place; errors are printed, not
		// thrown.
		q="delete from APTITUDE_TABLE;";
		try {
			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
	}

	public void dispose(){
		db=null;
		Aptitude_Table  objClass=getThis();
		objClass.hashCode();
		objClass=null;
	}
}
