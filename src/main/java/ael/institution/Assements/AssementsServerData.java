/*
 * Pulls the current user's assessments from a SOAP service and mirrors them into the local
 * ASSMESSMENT_LIB table, with per-question answer rows going into ASSMESSMENT. The constructor
 * runs the whole sync in a fixed order: it purges stale library rows, purges old review rows when
 * online, then fetches and parses the JSON response. Before parsing, two lists of assessment IDs
 * are loaded from the database: rows with TEST_STATUS 1 and downloaded rows. insertMcqTable checks
 * these lists so that those rows are not overwritten. Each server assessment becomes a positional
 * parameter list whose order must match the column list of the insert it feeds.
 */
package ael.institution.Assements;

import ael.Table.LibraryBooksTable;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssementsServerData {

	private MainView mv;
	private SoapServices soapServices;
	/**
	 * IDs of this user's ASSMESSMENT_LIB rows with TEST_STATUS 1, filled by readUserMcq;
	 * insertMcqTable skips the plain (state 0) insert for these IDs.
	 */
	private ArrayList<String> notSyncAssAl;
	/**
	 * IDs of this user's rows with DOWNLOADED 1 and TEST_STATUS other than 1, of any category,
	 * filled by readUserMcq_downloaded; insertMcqTable writes nothing at all for these IDs.
	 */
	private ArrayList<String> personalDownBkAL;
	private ArrayList<String> contentDownBkAL;
	private String userID;
	public AssementsServerData(MainView main) {

		mv = main;
		// Snapshot of the user ID taken once; every query in this class uses it, except
		// getReviewValues, which reads CommonValues.userid directly.
		userID = CommonValues.userid;
		soapServices = new SoapServices();
		notSyncAssAl = new ArrayList<String> ();
		personalDownBkAL = new ArrayList<String> ();
		contentDownBkAL = new ArrayList<String> ();
		// The purge must run before getAssData so re-inserted rows do not meet older copies.
		// Review rows are deleted only when online because only the server reports can rebuild
		// them; offline they are kept.
		deleteOldInfo();
		if(SoapServices.isInternetReachable())
			deleteOldReviewInfo();
		getAssData();

	}
	private void deleteOldInfo() {
		// Keeps exactly the two kinds of rows that readUserMcq and readUserMcq_downloaded later
		// collect, so every other row for this user is rebuilt from the server response.
		String query = "delete from ASSMESSMENT_LIB where USER_ID='"+userID+"' and TEST_STATUS!=1 and DOWNLOADED=0;";
		mv.dbCon.execDMLQuery(query);

	}
	private void deleteOldReviewInfo() {
		// getReviewValues re-inserts these rows from the reports on every sync, so without this
		// delete each run would add another copy of every answer.
		String query1 = "delete from ASSMESSMENT where USER_ID='"+ userID + "' and TEST_TYPE='Assessment'";
		mv.dbCon.execDMLQuery(query1);
	}
	/**
	 * Online only: parses the "output"/"Result" object, handles the "Personal" then "Institution"
	 * section, and processes each one only when its status is "Success". Personal items each have
	 * their own try/catch, so one bad item is skipped. In the Institution section one exception
	 * ends all remaining items through the outer catch.
	 */
	private void getAssData() {
		if(SoapServices.isInternetReachable()) {
			try {
				String perStatus = null,intStatus = null;
				String JsonStr = soapServices.getAssementVersion1(userID,CommonValues.deviceType);
				System.out.println("JsonStr Ass=="+JsonStr);	
				JSONObject jsonObj = new JSONObject(JsonStr.toString());
				JSONObject outJsonOBJ = jsonObj.getJSONObject("output");
				// Role "3" never reads the Personal section; the empty status then fails the
				// "Success" test below, so no personal rows are written.
				if(!CommonValues.roleId.equals("3")){
					perStatus = outJsonOBJ.getJSONObject("Result").getJSONObject("Personal").getString("status");
				}
				else{
					perStatus = "";
				}
				intStatus = outJsonOBJ.getJSONObject("Result").getJSONObject("Institution").getString("status");
				// Both ID lists must be loaded before the first insertMcqTable call, because it
				// filters on them.
				readUserMcq();
				readUserMcq_downloaded();
				/*Personal*/
				if(perStatus.equalsIgnoreCase("Success")){
					JSONArray assessmentAry = outJsonOBJ.getJSONObject("Result").getJSONObject("Personal").getJSONArray("Assessments");
					String Assid = null,title = null,ass_type = "",st_date = null,end_date = null,no_of_que = null,filePath=null,course_id=null;
					String duration = null;
					int marks = 0,testState = 0;
					ArrayList<Object> AssLibAl = new ArrayList<Object> ();
					JSONObject assesmentReport = null,assesmentSetingInfo = null,assPerObj=null;
					JSONArray tocAry = null;
					StringBuffer sbSelfPer = null;
					for(int i=0;i<assessmentAry.length();i++)
					{
						try {
							// The same list is reused for every item, so it is cleared first;
							// insertMcqTable writes it before the next iteration clears it again.
							AssLibAl.clear();
							assPerObj  = assessmentAry.getJSONObject(i);

							course_id = assPerObj.getString("cntId");
							// The content ID is made per-user, e.g. cntId "12" for user "u7" gives
							// COURSE_ID "12_u7".
							course_id=course_id+"_"+userID;
							filePath = assPerObj.getString("path");
							assesmentReport = assPerObj.getJSONObject("report");
							no_of_que = assPerObj.getString("no_of_questions");
							Assid = assPerObj.getString("Assessement_id");
							title = assPerObj.getString("title");
							duration = assPerObj.getString("duration");
							st_date = assPerObj.getString("start_date");
							end_date = assPerObj.getString("end_date");
							if(assPerObj.has("assess_type") )
								ass_type=assPerObj.getString("assess_type");

							// Order here follows the insert columns: USER_ID, INST_ID, COURSE_ID,
							// CATEGORY_ID ("Personal"), ASMENTINFO ("Self"), FILE_PATH,
							// TOTAL_TIME, START_DATE, END_DATE, then the three count columns.
							AssLibAl.add(userID);
							AssLibAl.add(CommonValues.InstutionId);
							AssLibAl.add(course_id);
							AssLibAl.add("Personal");
							AssLibAl.add("Self");
							AssLibAl.add(filePath);
							// Duration arrives in minutes and is stored in seconds, e.g. "30"
							// becomes 1800; a non-numeric value throws, and the item is skipped by
							// the catch below.
							AssLibAl.add(Integer.valueOf(duration)*60);
							AssLibAl.add(st_date);
							AssLibAl.add(end_date);
							// NOTATTENCNT, ATTENCNT and OVERALLPER have no personal counterpart,
							// so they are filled with empty strings.
							AssLibAl.add("");
							AssLibAl.add("");
							AssLibAl.add("");
							AssLibAl.add(no_of_que);
							AssLibAl.add(Assid);
							AssLibAl.add(title);
							// ASS_TYPE is filled only for role "4"; every other role stores an
							// empty type.
							if(CommonValues.roleId.equals("4")){
								AssLibAl.add(ass_type);
							}else{
								AssLibAl.add("");
							}

							// org.json's JSONObject.NULL equals null, so a JSON null
							// "setting_json" takes the else branch and stores an empty TOC and 0
							// marks, as does an empty settings object.
							if(!assPerObj.get("setting_json").equals(null))
							{
								JSONObject setting_obj = assPerObj.getJSONObject("setting_json");
								if(setting_obj.length() != 0){
									assesmentSetingInfo = setting_obj.getJSONObject("output").getJSONObject("Result").getJSONObject("AssessmentSettings");
									marks = assesmentSetingInfo.getInt("totalMarks");
									tocAry = assesmentSetingInfo.getJSONArray("tocList");
									sbSelfPer = new StringBuffer();
									for(int t=0;t<tocAry.length();t++)
									{
										// An entry is skipped when its text already occurs
										// anywhere in the buffer, so with "Linear Algebra" already
										// added, a later "Algebra" is dropped too.
										if(!sbSelfPer.toString().contains(tocAry.get(t).toString()))
											sbSelfPer.append(tocAry.get(t).toString()+"\n");
									}
									AssLibAl.add(sbSelfPer.toString());
									AssLibAl.add(marks);
								}
								else
								{
									AssLibAl.add("");
									AssLibAl.add(0);
								}
							}
							else
							{
								AssLibAl.add("");
								AssLibAl.add(0);
							}
							// CLASS_NAME: personal assessments belong to no class.
							AssLibAl.add("");


							// A "Success" report means state 2 and six result values, giving 25
							// parameters for the second insert form; otherwise state 0 and 19
							// parameters for the first.
							if(assesmentReport.getString("status").equalsIgnoreCase("Success")){
								testState = 2;

								AssLibAl.add(testState);
								AssLibAl.add(assesmentReport.getInt("Total_answered"));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_correct")));
								AssLibAl.add(hrsToSec(assesmentReport.getString("Time_spend")));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Marks_obtained")));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_wrong")));
								// Review rows are built before the library row is inserted, and
								// only when the ID arrays arrive as non-empty JSON-array strings.
								if(assesmentReport.has("json_quesIds") && assesmentReport.getString("json_crtans").length()>0 && assesmentReport.getString("json_quesIds").length()>0){
									JSONArray json_answer_id = new JSONArray(assesmentReport.getString("json_ansIds"));
									JSONArray json_question_id = new JSONArray(assesmentReport.getString("json_quesIds"));
									JSONArray json_crtanswer_id = new JSONArray(assesmentReport.getString("json_crtans"));
									// The three arrays must have equal length because
									// getReviewValues reads all of them at the same index k.
									if(json_question_id.length()==json_answer_id.length()&&json_question_id.length()==json_crtanswer_id.length())
										getReviewValues(Assid,json_question_id,json_crtanswer_id,json_answer_id);
								}
							}
							else
								testState = 0;

							insertMcqTable(AssLibAl,testState,Assid);
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				/*Institution*/
				if(intStatus.equalsIgnoreCase("Success")){

					// Each element is a subject holding two lists, "assmntInfo" (stored as "Self")
					// and "assmntFlipped" (stored as "Flip"); both share the subject's COURSE_ID
					// and class name.
					JSONArray assessmentAry = outJsonOBJ.getJSONObject("Result").getJSONObject("Institution").getJSONArray("Assessments");
					JSONArray selfIntAry,filpIntAry ;
					String  st_date, end_date, asmntType, filePath, Assid = "", title = "", class_name,no_of_que = "", course_id, duration;
					int marks = 0,testState = 0;
					ArrayList<Object> AssLibAl = new ArrayList<Object> ();
					JSONObject assesmentObj = null,assIntObj,assesmentReport,assesmentSetingInfo;
					JSONArray tocAry =null;
					StringBuffer sbSelfInt = null;
					for(int i=0;i<assessmentAry.length();i++)
					{
						assIntObj  = assessmentAry.getJSONObject(i);

						selfIntAry = assIntObj.getJSONArray("assmntInfo");
						filpIntAry = assIntObj.getJSONArray("assmntFlipped");
						course_id = assIntObj.getString("subId");
						course_id=course_id+"_"+userID;
						
						if(assIntObj.has("class_name"))
							class_name = assIntObj.getString("class_name");
						else
							class_name = "";

						for(int j=0;j<selfIntAry.length();j++)
						{
							AssLibAl.clear();
							assesmentObj  = selfIntAry.getJSONObject(j);

							no_of_que = assesmentObj.getString("no_of_questions");
							// This branch requires setting_json to be an object; an empty object
							// yields an empty TOC and 0 marks below.
							JSONObject setting_obj = assesmentObj.getJSONObject("setting_json");
							Assid = assesmentObj.getString("Assessement_id");
							title = assesmentObj.getString("title");
							filePath = assesmentObj.getString("path");
							assesmentReport = assesmentObj.getJSONObject("report");
							st_date = assesmentObj.getString("start_date");
							end_date = assesmentObj.getString("end_date");
							duration = assesmentObj.getString("duration");

							AssLibAl.add(userID);
							AssLibAl.add(CommonValues.InstutionId);
							AssLibAl.add(course_id);
							AssLibAl.add("Content");
							AssLibAl.add("Self");
							AssLibAl.add(filePath);
							AssLibAl.add(Integer.valueOf(duration)*60);
							AssLibAl.add(st_date);
							AssLibAl.add(end_date);
							// Institution items carry real attendance counts and an overall
							// percentage for the three columns left blank in personal rows.
							AssLibAl.add(assesmentObj.getInt("NotAttendedCount"));
							AssLibAl.add(assesmentObj.getInt("AttendedCount"));
							AssLibAl.add(assesmentObj.getInt("overAllPercentage"));
							AssLibAl.add(no_of_que);
							AssLibAl.add(Assid);
							AssLibAl.add(title);
							AssLibAl.add("");
							// Each branch adds three values (TOC, TOTAL_MARKS, CLASS_NAME). Roles
							// other than "3" take the TOC from "toc_list" and leave the class
							// blank. Role "3" takes the TOC from the settings "tocList" and stores
							// the class name.
							if(!CommonValues.roleId.equals("3")){
								tocAry = assesmentObj.getJSONArray("toc_list");
								sbSelfInt = new StringBuffer();
								for(int t=0;t<tocAry.length();t++)
								{
									if(!sbSelfInt.toString().contains(tocAry.get(t).toString()))
										sbSelfInt.append(tocAry.get(t).toString()+"\n");
								}
								AssLibAl.add(sbSelfInt.toString());

								if(setting_obj.length() != 0){
									assesmentSetingInfo = setting_obj.getJSONObject("output").getJSONObject("Result").getJSONObject("AssessmentSettings");
									marks = assesmentSetingInfo.getInt("totalMarks");
									AssLibAl.add(marks);
								}
								else
									AssLibAl.add(0);
								AssLibAl.add("");

							}
							else{

								if(setting_obj.length() != 0){

									assesmentSetingInfo = setting_obj.getJSONObject("output").getJSONObject("Result").getJSONObject("AssessmentSettings");
									tocAry = assesmentSetingInfo.getJSONArray("tocList");
									marks = assesmentSetingInfo.getInt("totalMarks");
									sbSelfInt = new StringBuffer();

									for(int t=0;t<tocAry.length();t++)
									{
										if(!sbSelfInt.toString().contains(tocAry.get(t).toString()))
											sbSelfInt.append(tocAry.get(t).toString()+"\n");
									}
									AssLibAl.add(sbSelfInt.toString());
									AssLibAl.add(marks);
								}
								else{
									AssLibAl.add("");
									AssLibAl.add(0);
								}
								AssLibAl.add(class_name);
							}
							if(assesmentReport.getString("status").equalsIgnoreCase("Success")){
								testState = 2;

								AssLibAl.add(testState);
								AssLibAl.add(assesmentReport.getInt("Total_answered"));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_correct")));
								AssLibAl.add(hrsToSec(assesmentReport.getString("Time_spend")));
								// Here Marks_obtained may be missing and then counts as 0; the
								// personal and flipped branches require it.
								if(assesmentReport.has("Marks_obtained"))
									AssLibAl.add(Integer.valueOf(assesmentReport.getString("Marks_obtained")));
								else 
									AssLibAl.add(Integer.valueOf("0"));

								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_wrong")));
								if(assesmentReport.has("json_quesIds") && assesmentReport.getString("json_crtans").length()>0 && assesmentReport.getString("json_quesIds").length()>0){
									JSONArray json_answer_id = new JSONArray(assesmentReport.getString("json_ansIds"));
									JSONArray json_question_id = new JSONArray(assesmentReport.getString("json_quesIds"));
									JSONArray json_crtanswer_id = new JSONArray(assesmentReport.getString("json_crtans"));
									if(json_question_id.length()==json_answer_id.length()&&json_question_id.length()==json_crtanswer_id.length())
										getReviewValues(Assid,json_question_id,json_crtanswer_id,json_answer_id);
								}
							}
							else
								testState = 0;
							insertMcqTable(AssLibAl,testState,Assid);
						}
						// Flipped assessments of the same subject follow the same 19- or
						// 25-parameter layout, with "Flip" as ASMENTINFO.
						for(int k=0;k<filpIntAry.length();k++)
						{
							AssLibAl.clear();
							assesmentObj  = filpIntAry.getJSONObject(k);

							JSONObject setting_obj = assesmentObj.getJSONObject("setting_json");
							filePath = assesmentObj.getString("path");
							assesmentReport = assesmentObj.getJSONObject("report");
							no_of_que = assesmentObj.getString("no_of_questions");

							Assid = assesmentObj.getString("Assessement_id");
							title = assesmentObj.getString("title");
							// isNull is true both for a missing key and for a JSON null, and
							// either case stores an empty date.
							if(assesmentObj.isNull("start_date"))
								st_date = "";
							else
								st_date = assesmentObj.getString("start_date");

							if(assesmentObj.isNull("end_date"))
								end_date = "";
							else
								end_date = assesmentObj.getString("end_date");

							duration = assesmentObj.getString("duration");

							// Roles "4" and "11" read the type from "type"; every other role reads
							// it from "Assessement_type".
							if(CommonValues.roleId.equals("4") || CommonValues.roleId.equals("11"))
								asmntType = assesmentObj.getString("type");
							else 
								asmntType = assesmentObj.getString("Assessement_type");

							AssLibAl.add(userID);
							AssLibAl.add(CommonValues.InstutionId);
							AssLibAl.add(course_id);
							AssLibAl.add("Content");
							AssLibAl.add("Flip");
							AssLibAl.add(filePath);
							AssLibAl.add(Integer.valueOf(duration)*60);
							AssLibAl.add(st_date);
							AssLibAl.add(end_date);

							AssLibAl.add(assesmentObj.getInt("NotAttendedCount"));
							AssLibAl.add(assesmentObj.getInt("AttendedCount"));
							AssLibAl.add(assesmentObj.getInt("overAllPercentage"));
							AssLibAl.add(no_of_que);
							AssLibAl.add(Assid);
							AssLibAl.add(title);
							AssLibAl.add(asmntType);
							if(setting_obj.length() == 0){
								AssLibAl.add("");
								AssLibAl.add(0);
							}
							else{
								assesmentSetingInfo = setting_obj.getJSONObject("output").getJSONObject("Result").getJSONObject("AssessmentSettings");
								tocAry = assesmentSetingInfo.getJSONArray("tocList");
								StringBuffer sbFlipInt = new StringBuffer();
								for(int t=0;t<tocAry.length();t++)
								{
									if(!sbFlipInt.toString().contains(tocAry.get(t).toString()))
										sbFlipInt.append(tocAry.get(t).toString()+"\n");
								}

								marks = assesmentSetingInfo.getInt("totalMarks");
								AssLibAl.add(sbFlipInt.toString());
								AssLibAl.add(marks);
							}

							// CLASS_NAME is stored only for role "3", matching the self-assessment
							// branch.
							if(CommonValues.roleId.equals("3"))
								AssLibAl.add(class_name);
							else
								AssLibAl.add("");

							if(assesmentReport.getString("status").equalsIgnoreCase("Success")){
								testState = 2;

								AssLibAl.add(testState);
								AssLibAl.add(assesmentReport.getInt("Total_answered"));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_correct")));
								AssLibAl.add(hrsToSec(assesmentReport.getString("Time_spend")));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Marks_obtained")));
								AssLibAl.add(Integer.valueOf(assesmentReport.getString("Total_wrong")));
								if(assesmentReport.has("json_quesIds") && assesmentReport.getString("json_crtans").length()>0 && assesmentReport.getString("json_quesIds").length()>0){
									JSONArray json_answer_id = new JSONArray(assesmentReport.getString("json_ansIds"));
									JSONArray json_question_id = new JSONArray(assesmentReport.getString("json_quesIds"));
									JSONArray json_crtanswer_id = new JSONArray(assesmentReport.getString("json_crtans"));
									if(json_question_id.length()==json_answer_id.length()&&json_question_id.length()==json_crtanswer_id.length())
										getReviewValues(Assid,json_question_id,json_crtanswer_id,json_answer_id);
								}
							}
							else
								testState = 0;
							insertMcqTable(AssLibAl,testState,Assid);
						}

					}
				}
			} catch (Exception e) {

				e.printStackTrace();
			}
		}else{
			// Offline, nothing is fetched; a warning built from the language map is shown, and the
			// existing table keeps what deleteOldInfo left.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}
	/**
	 * Converts "h:m:s" into seconds by weighting parts 3600, 60, 1 after stripping spaces, e.g.
	 * "01:02:03" gives 3600+120+3 = 3723. A single part counts as hours ("5" gives 18000), and any
	 * part after the second is added unweighted. An empty or non-numeric part throws
	 * NumberFormatException.
	 */
	private int hrsToSec(String time) {

		String[] split = time.split(":");
		int sec = 0,temp=0;

		for(int i=0;i<split.length;i++) {
			temp = Integer.valueOf(split[i].replace(" ", ""));
			if(i==0)
				temp = temp*3600;
			else if(i==1)
				temp = temp*60;

			sec+=temp;

		}
		return sec;
	}
	/**
	 * Writes one assessment row, wrapped as a one-row batch for dbCon.insertIntoTable. State 0
	 * inserts the 19 descriptive columns; state 2 also writes TEST_STATUS and the five result
	 * columns. Other states write nothing.
	 */
	private void insertMcqTable(ArrayList<Object> mcqLibAl, int testState, String Ass_id) {

		ArrayList<ArrayList<Object>> al = new ArrayList<ArrayList<Object>> ();
		al.clear();
		al.add(mcqLibAl);
		try  {
			// IDs with TEST_STATUS 1 or a downloaded row are left untouched, so the server copy
			// never replaces them.
			if(testState==0 && !(notSyncAssAl.contains(Ass_id)) && !(personalDownBkAL.contains(Ass_id))) {

				String query = "insert into ASSMESSMENT_LIB (USER_ID,INST_ID,COURSE_ID,CATEGORY_ID,"
						+ "ASMENTINFO,FILE_PATH,TOTAL_TIME,START_DATE,END_DATE,NOTATTENCNT,ATTENCNT,OVERALLPER,"
						+ "TOTAL_QUES,ASSESSEMENT_ID,ASSESSEMENT_TITLE,ASS_TYPE,ASMENT_TOC,TOTAL_MARKS,CLASS_NAME) "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				mv.dbCon.insertIntoTable(query, al);
			}
			else if(testState==2 && !(personalDownBkAL.contains(Ass_id))){

				// Any existing row for this ID, including one with TEST_STATUS 1, is removed
				// first, so the completed result replaces it instead of adding a second row;
				// downloaded IDs never reach this point.
				String query = "delete from ASSMESSMENT_LIB where USER_ID=? and INST_ID=? and ASSESSEMENT_ID=?";
				ArrayList<Object> deleteParams = new ArrayList<Object> ();
				deleteParams.add(userID);
				deleteParams.add(CommonValues.InstutionId);
				deleteParams.add(Ass_id);
				ArrayList<ArrayList<Object>> deleteAl = new ArrayList<ArrayList<Object>> ();
				deleteAl.add(deleteParams);
				mv.dbCon.insertIntoTable(query, deleteAl);

				query = "insert into ASSMESSMENT_LIB (USER_ID,INST_ID,COURSE_ID,CATEGORY_ID,"
						+ "ASMENTINFO,FILE_PATH,TOTAL_TIME,START_DATE,END_DATE,NOTATTENCNT,ATTENCNT,OVERALLPER,"
						+ "TOTAL_QUES,ASSESSEMENT_ID,ASSESSEMENT_TITLE,ASS_TYPE,ASMENT_TOC,TOTAL_MARKS,CLASS_NAME,"
						+ "TEST_STATUS,TOTAL_ANS,TOTAL_CRT,TIME_TAKEN,MARKS_OBTAINED,TOTAL_WRONG) "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				mv.dbCon.insertIntoTable(query, al);
			}

		} catch(Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Builds one ASSMESSMENT row per question in the column order of insertReviewValues:
	 * QUESTION_NO counts from 1, IS_ANSWERED is always "yes", and MARKS is always "1". E.g.
	 * selected [4,7] against correct [4,9] gives IS_CORRECT "yes" then "no".
	 */
	private void getReviewValues(String asmntId,JSONArray json_question_id,JSONArray json_crtanswer_id,JSONArray json_answer_id){
		ArrayList<ArrayList<Object>> asmntReviewAryList = new ArrayList<ArrayList<Object>>();
		try {
			for(int k=0;k<json_question_id.length();k++){
				ArrayList<Object> asmntReviewValues = new ArrayList<Object>();
				asmntReviewValues.add(CommonValues.userid);
				asmntReviewValues.add(CommonValues.InstutionId);
				asmntReviewValues.add(asmntId);
				asmntReviewValues.add(k+1);
				asmntReviewValues.add("yes");
				// JSON values are compared with equals, so a selected answer 3 does not match a
				// correct answer "3", because a number and a string differ.
				if(json_answer_id.get(k).equals(json_crtanswer_id.get(k)))
					asmntReviewValues.add("yes");
				else
					asmntReviewValues.add("no");
			
				asmntReviewValues.add("1");
				asmntReviewValues.add(json_crtanswer_id.get(k));
				asmntReviewValues.add(json_answer_id.get(k));
				asmntReviewValues.add(json_question_id.get(k));
				asmntReviewValues.add("Assessment");
				asmntReviewAryList.add(asmntReviewValues);
			}

			// All rows are inserted in one call after the loop, so an exception while building
			// them drops every review row of this assessment.
			insertReviewValues(asmntReviewAryList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void insertReviewValues(ArrayList<ArrayList<Object>> reviewAl) {
		String query1 = "insert into ASSMESSMENT (USER_ID,INST_ID,ASSESSEMENT_ID,QUESTION_NO,IS_ANSWERED,IS_CORRECT,"
				+ "MARKS,CORRECT_ANS,SELECTED_ANS,QUESTION_ID,TEST_TYPE) values (?,?,?,?,?,?,?,?,?,?,?)";
		mv.dbCon.insertIntoTable(query1, reviewAl);
	}

	/**
	 * Loads the TEST_STATUS-1 IDs after making sure the table exists through LibraryBooksTable. If
	 * that setup does not return 1 or the query fails, the list stays empty and false is returned;
	 * getAssData ignores the result.
	 */
	private boolean readUserMcq() {
		boolean flag = false;
		try{
			LibraryBooksTable libTable = new LibraryBooksTable();
			int tableStatus = libTable.createLibraryBooksTableInDB();
			if (tableStatus == 1) {

				String query = "select ASSESSEMENT_ID from ASSMESSMENT_LIB where TEST_STATUS=1 " + "and USER_ID='"+ userID + "';";
				notSyncAssAl.clear();
				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while(rss.next()){
					notSyncAssAl.add(rss.getString(1));
				}
				rss.close();

				flag = true;
			}
		} catch(Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Same pattern for downloaded IDs whose TEST_STATUS is not 1, across all categories; a failure
	 * leaves personalDownBkAL empty, and insertMcqTable then filters nothing for downloads.
	 */
	private boolean readUserMcq_downloaded() {
		boolean flag = false;
		try{
			LibraryBooksTable libTable = new LibraryBooksTable();
			int tableStatus = libTable.createLibraryBooksTableInDB();
			if (tableStatus == 1) {
				String query = "select ASSESSEMENT_ID from ASSMESSMENT_LIB where DOWNLOADED=1 and USER_ID='"+userID+"' and TEST_STATUS!=1;" ;
				personalDownBkAL.clear();
				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while(rss.next()){
					personalDownBkAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;
			}
		} catch(Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}
	
	private boolean readUserMcq_downloaded1() {
		boolean flag = false;
		try{
			LibraryBooksTable libTable = new LibraryBooksTable();
			int tableStatus = libTable.createLibraryBooksTableInDB();
			if (tableStatus == 1) {
				String cat = "Content";
				String query = "select ASSESSEMENT_ID from ASSMESSMENT_LIB where DOWNLOADED=1 and USER_ID='"+userID+"' and TEST_STATUS!=1 and CATEGORY_ID='"+cat+"';" ;
				contentDownBkAL.clear();
				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while(rss.next()){
					contentDownBkAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;
			}
		} catch(Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}
	/**
	 * Releases the SOAP client and the TEST_STATUS-1 ID list once the constructor has finished the
	 * sync.
	 */
	public void dispose() {

		soapServices = null;

		notSyncAssAl = null;
	}

}
