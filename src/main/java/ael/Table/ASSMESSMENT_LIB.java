/*
 * Creates and empties the local ASSMESSMENT_LIB table, which holds per-user assessment records
 * with download and test status, scores, timings and percentages. createASSMESSMENT_LIB_Table
 * opens the connection that deleteASSMESSMENT_LIB_Table reuses, so creation must come first.
 * dispose drops that connection.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class ASSMESSMENT_LIB {
	private DBConnection db;
	private String q;

	public int createASSMESSMENT_LIB_Table()
	{
		db=new DBConnection();
		q="create table if not exists ASSMESSMENT_LIB(ASSMESSMENT_LIB_ID integer primary key"
				+ " autoincrement,USER_ID varchar2(50),INST_ID varchar2(50),COURSE_ID varchar2(50),CATEGORY_ID "
				+ "varchar2(20),ASMENTINFO varchar2(20),FILE_PATH varchar2(100),"
				+ "DOWNLOADED integer default 0,TEST_STATUS integer default 0," +
				"TOTAL_ANS integer,TOTAL_CRT integer,TOTAL_TIME integer,TIME_TAKEN integer," +
				"MARKS_OBTAINED integer,START_DATE varchar2(100) default null,END_DATE " +
				"varchar2(100) default null,NOTATTENCNT integer,ATTENCNT integer,OVERALLPER integer," +
				"TOTAL_QUES integer,ASSESSEMENT_ID varchar2(100),ASSESSEMENT_TITLE varchar2(100)," +
				"TOTAL_MARKS integer,ASMENT_TOC varchar2(100),ASS_TYPE varchar2(100)," +
				"CLASS_NAME varchar2(20),TOTAL_WRONG integer,CUMMU_PER integer);";		
		// Returns whatever execDMLQuery reports; "if not exists" keeps repeat calls from failing
		// on an existing table.
		return db.execDMLQuery(q);
	}

	public ASSMESSMENT_LIB getThis() {
		return this;
	}



	public void deleteASSMESSMENT_LIB_Table(){

		// Removes every row but keeps the table; db must have been set by the create method and
		// not cleared by dispose.
		q="delete from ASSMESSMENT_LIB;";
		try {
			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
	}


	public void dispose(){

		db=null;
		ASSMESSMENT_LIB  objClass=getThis();
		objClass.hashCode();
		objClass=null;
	}
}
