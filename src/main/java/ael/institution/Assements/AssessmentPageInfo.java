/*
 * Loads the current user's assessment rows for one institution, course, category and info kind
 * from ASSMESSMENT_LIB into Ass_SettingNode beans as soon as it is constructed, and hands the list
 * out through getAss_SettingAL. Each row fills both the bean's setters and a positional list of
 * display values. If mv.cv.CurrentMcqId is empty, the first row read seeds it, and mcqPageView
 * later opens the card with that id expanded.
 */
package ael.institution.Assements;

import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.util.ArrayList;

public class AssessmentPageInfo {

	private MainView mv;
	private ArrayList<Ass_SettingNode> Ass_SettingAL;
	private String asMntInfo,content;
	

	public AssessmentPageInfo(MainView main,String asMntInfo,String content) {
		mv = main;
		this.asMntInfo = asMntInfo;
		this.content=content;  //categorey id
		Ass_SettingAL = new ArrayList<>();
		Ass_SettingAL.clear();
		getMCQ_fromDB();
	}

	private void getMCQ_fromDB()
	{
		String query = "select ASSESSEMENT_ID,ASSESSEMENT_TITLE,FILE_PATH,DOWNLOADED,TEST_STATUS,TOTAL_QUES,TOTAL_TIME,TOTAL_MARKS,START_DATE,";
		query = query + "END_DATE,NOTATTENCNT,ATTENCNT,OVERALLPER,ASMENT_TOC,CATEGORY_ID,ASS_TYPE,MARKS_OBTAINED,TOTAL_CRT,TIME_TAKEN,TOTAL_WRONG,CLASS_NAME from ASSMESSMENT_LIB where ";
		// Each value goes through quoteLiteral, which doubles single quotes so that O'Neil is
		// written as 'O''Neil' and stays inside its literal.
		query = query + "USER_ID='" + quoteLiteral(CommonValues.userid) + "' and INST_ID='" + quoteLiteral(CommonValues.InstutionId) + "' ";
		query = query + "and COURSE_ID='" + quoteLiteral(mv.cv.AssessementBkId) + "' and CATEGORY_ID='"+quoteLiteral(content)+"' ";
		query = query + "and ASMENTINFO = '" + quoteLiteral(asMntInfo) + "'";
		ResultSet rss = mv.dbCon.executeSelectQuery(query);
		Ass_SettingAL.clear();
		try {
			while (rss.next()) {
				Ass_SettingNode node = new Ass_SettingNode();
				ArrayList<Object> al = new ArrayList<Object>();
				
				// Only the first row of the result can set this, and only when no id was chosen
				// before; later rows leave it alone.
				if(mv.cv.CurrentMcqId ==null || mv.cv.CurrentMcqId.length()==0){
					mv.cv.CurrentMcqId=rss.getString(1);
				}
				node.setId(rss.getString(1));
				node.setTitle(rss.getString(2));
				node.setFile_path(rss.getString(3));
				node.setDownloadState(rss.getInt(4));
				node.setTestStatus(rss.getInt(5));
				node.setNumOfQuestion((rss.getInt(6))+"");
				// TOTAL_TIME is divided by 60 with integer division, so 5430 becomes 90 and 59
				// becomes 0.
				node.setDuration((rss.getInt(7) / 60)+"");
				node.setTotalMarks(rss.getInt(8));
				node.setStartDate(rss.getString(9));
				node.setEndDate(rss.getString(10));
				node.setNotAttenCnt(rss.getInt(11));
				node.setAttenCnt(rss.getInt(12));
				node.setOverallPer(rss.getInt(13));
				node.setToc(rss.getString(14));
				node.setCatId(rss.getString(15));
				node.setAssType(rss.getString(16));
				node.setOptainedmark(rss.getString(17));
				node.setTotCrct(rss.getInt(18));
				node.setSpetTime(rss.getInt(19));
				node.setTotWrong(rss.getInt(20));
				node.setClassname(rss.getString(21));
				
				// The positional list order is: start date, end date, question count, total marks,
				// hh:mm duration, the fixed text Completed, type, marks obtained, correct count,
				// time taken, wrong count, class name.
				al.add(rss.getString(9));
				al.add(rss.getString(10));
				al.add(rss.getInt(6));
				al.add(rss.getInt(8));
				al.add(getHrsFormate((rss.getInt(7) / 60)+""));
				al.add("Completed");
				
				al.add(rss.getString(16));
				al.add(rss.getString(17));
				al.add(rss.getInt(18));
				al.add(rss.getInt(19));
				al.add(rss.getInt(20));

				al.add(rss.getString(21));
				node.setAss_viewAL(al);

				Ass_SettingAL.add(node);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (rss != null) {
					rss.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	
	
	private static String quoteLiteral(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Splits a minute count into two-digit hours and minutes, so 90 gives 01:30 and 605 gives
	 * 10:05. Hours of 100 or more keep all their digits.
	 */
	private String getHrsFormate(String tot_mins) {
		String hrs, mins;
		int totMin = Integer.valueOf(tot_mins);
		hrs = (totMin/60 < 10)?("0"+(totMin/60)):(totMin/60)+"";
		mins = (totMin%60 < 10)?("0"+(totMin%60)):(totMin%60)+"";
		return hrs+":"+mins;
	}
	
	public ArrayList<Ass_SettingNode> getAss_SettingAL() {
		return Ass_SettingAL;
	}

	public void dispose() {
		Ass_SettingAL = null;
	}

}
