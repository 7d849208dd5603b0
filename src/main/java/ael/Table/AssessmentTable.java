/*
 * Creates and empties the ASSMESSMENT table, one row per answered assessment question per user. It
 * records the option position, whether the question was answered and correct, marks, and the
 * correct and selected answers. The connection exists from construction, and dispose clears it, so
 * both methods must run before dispose.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class AssessmentTable {

	private DBConnection db=new DBConnection();
	private String q;

	public int createAssessmentTable()
	{
		q="create table if not exists ASSMESSMENT(ASSMESSMENT_KEY integer primary key autoincrement,"
				+ "USER_ID varchar2(50),INST_ID varchar2(50),ASSESSEMENT_ID varchar2(100),QUESTION_NO" +
				" varchar2(100),OPTION_POS varchar2(2),IS_ANSWERED varchar2(100),IS_CORRECT varchar2(100),"
				+ "MARKS varchar2(100),CORRECT_ANS varchar2(100),SELECTED_ANS varchar2(100),"
				+ "QUESTION_ID varchar2(20),TEST_TYPE varchar2(20));";		

		// Returns execDMLQuery's result; creation is skipped if the table exists.
		return db.execDMLQuery(q);
		
	}
	

	public AssessmentTable getThis() {
		return this;
	}


	public void deleteAssessmentTable()
	{
		// Removes all question rows; a failure is only printed.
		q="delete from ASSMESSMENT;";
		try
		{
			db.deleteQuery(q);
		}
		catch (Exception e) 
		{					
			e.printStackTrace();
		}
	}


	public void dispose()
	{
		db=null;
		AssessmentTable  objClass=getThis(); 
		objClass.hashCode();
		objClass=null;
	}
}
