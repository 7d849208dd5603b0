/*
 * Loads the current user's bought aptitude test packages of one type from the database into a list
 * of beans, once, when the object is made. The constructor stores the view and type and then runs
 * the query, so the list is filled before any getter call. dispose drops the list, and after it
 * the getter returns null.
 */
package ael.institution.Aptitude;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.util.ArrayList;

public class AptitudePageInfo 
{
	private MainView mv=null;
	private ArrayList<AptitudeBean> aptitudeAL=null;
	private String testType="";
	public AptitudePageInfo(MainView main, String type) 
	{
		mv=main;
		testType=type;
		aptitudeAL=new ArrayList<AptitudeBean>();
		aptitudeAL.clear();
		// This must run after mv and testType are set, because the query uses both.
		getMCQ_fromDB();
	}
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}
	private void getMCQ_fromDB() 
	{
		// The values are joined into the SQL text, and escapeSql keeps a quote in the user id or
		// type from ending its literal. STATUS_BUY '1' limits the rows to bought packages.
		String query= "select PACKAGE_ID,PACKAGE_NAME,NO_OF_QUES,IS_TEST_TAKEN,NO_CRT_ANS,TOTAL_MARKS,NO_WRONG_ANS,TOTAL_TIME,STATUS_BUY,APTITUDE_JSONDATA,APTITUDE_MARK,APTITUDE_DURATION,APTITUDE_REALPACK," +
				"MARK_PER_QUES, APTITUDE_JSON_ANS,APTITUDE_JSON_ANSIDS,APTITUDE_PATH,APTITUDE_TYPE,PURCHASE_STATUS,TOTAL_ANSWERED,TEST_STATUS from APTITUDE_TABLE " +
				"where USER_ID='"+escapeSql(CommonValues.userid)+"' and  APTITUDE_TYPE='"+escapeSql(testType)+"' and STATUS_BUY ='1';";
		ResultSet rss = mv.dbCon.executeSelectQuery(query);
		aptitudeAL.clear();
		try
		{
			while(rss.next())
			{
				AptitudeBean node=new AptitudeBean();
				ArrayList<AptitudeBean> subTopicAl=new ArrayList<AptitudeBean>();
				node.setPackId(rss.getString(1));
				node.setPackName(rss.getString(2));
				node.setApt_no_of_ques(rss.getString(3));
				node.setApt_TestTaken(rss.getInt(4));
				node.setApt_numCrt(rss.getString(5));
				node.setApt_totMark(rss.getString(6));
				node.setApt_numWrong(rss.getString(7));
				node.setApt_TotalTime(rss.getString(8));
				node.setApt_StatusBuy(rss.getString(9));
				node.setApt_JsonData(rss.getString(10));
				node.setApt_marks(rss.getString(11));
				// Integer division truncates, so "150" becomes "2". A null or non-numeric value
				// throws, and the catch ends the loop, keeping only the rows read before it.
				node.setApt_duration((Integer.parseInt(rss.getString(12))/60)+"");
				node.setApt_realPack(rss.getString(13));
				node.setApt_markPerQues(rss.getString(14));
				node.setApt_JsonAns(rss.getString(15));
				node.setApt_JsonAnsIds(rss.getString(16));
				node.setApt_FilePath(rss.getString(17));
				node.setApt_Type(rss.getString(18));
				node.setApt_Purchase_Status(rss.getString(19));
				node.setApt_totalAnswered(rss.getString(20));
				node.setApt_TestStatus(rss.getString(21));
				
				aptitudeAL.add(node);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}finally {
			try {
				if(rss!=null)
					rss.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns a minute count into zero-padded hours and minutes, so "125" gives "02:05". Non-numeric
	 * input throws NumberFormatException.
	 */
	private String getHrsFormate(String tot_mins) 
	{
		String hrs="";
		String mins="";
		int totMin=Integer.valueOf(tot_mins);
		if((totMin/60)<10)
			hrs="0"+(totMin/60);
		else
			hrs=""+(totMin/60);
		if((totMin%60)<10)
			mins="0"+(totMin%60);
		else
			mins=""+(totMin%60);
		return (hrs+":"+mins);
	}
	public ArrayList<AptitudeBean> getAptitudeAL() {
		return aptitudeAL;
	}
	public void setAptitudeAL(ArrayList<AptitudeBean> aptitudeAL) {
		this.aptitudeAL = aptitudeAL;
	}
	public void dispose() {
		aptitudeAL=null;
	}

}
