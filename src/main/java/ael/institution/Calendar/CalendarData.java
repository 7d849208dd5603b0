/*
 * Loads the current user's lesson plans, either from the SOAP service or from an encrypted local
 * JSON file, and parses them into CalendarBean objects and a list of plan dates. It also copies
 * the id, faculty and date of each plan into CALENDAR_TABLE. The constructor runs getData at once,
 * so results are ready as soon as the object exists. CalendarView builds it on a background task
 * and then reads the status, message, dates and beans. Failures are not thrown; they are recorded
 * as status "error" with a message.
 */
package ael.institution.Calendar;

import ael.Table.Calendar_Table;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarData 
{
	private MainView mv;
	
	private SoapServices soapServices;
	
	/**
	 * Set from the response's Result.status, for example "Success", or to "error" when fetching or
	 * parsing throws; it stays null if no JSON was parsed.
	 */
	private String status;
	private String statusMsg;
	/**
	 * Rows for CALENDAR_TABLE, each holding user id, plan id, faculty name and plan date in the
	 * order of the insert's placeholders.
	 */
	private ArrayList<ArrayList<Object>> instAlCal;
	/**
	 * True makes getData try the service first; false always reads the cached file.
	 */
	private boolean syncStatus;
	private ArrayList<String> dateAryList;
	private ArrayList<CalendarBean> calAry;
	
	public CalendarData(MainView mv,boolean syStatus) 
	{
		this.mv = mv;
		
		this.syncStatus = syStatus;
		soapServices = new SoapServices();
		instAlCal = new ArrayList<ArrayList<Object>>();
		dateAryList = new ArrayList<String>();
		calAry = new ArrayList<CalendarBean>();
		getData();
	}

	/**
	 * On the online path the encrypted response is written to the cache before it is parsed, so
	 * the file holds the latest fetched text even when parsing then fails.
	 */
	public void getData()
	{
		if(syncStatus)
		{
			// Without network the cached copy is used even though a sync was requested.
			if(SoapServices.isInternetReachable()) {
				try {
					System.out.println("tst point cal");
					String json_str = soapServices.getUserLessonPlan(CommonValues.userid);
					System.out.println("cal json "+json_str);
					writeToLocal(EncryptDecryptD.encrypt(json_str));
					getCalendarJsonData(json_str);
					
				} catch (Exception e) {
					status = "error";
					statusMsg = e.getMessage();
					e.printStackTrace();
				}
					
			
			} else {
				getFromLocal();
			}
		}else {
			getFromLocal();
		}
		
	}
	
	private void getFromLocal() {
		String local_str = readCalendarData();
		// readCalendarData returns null when no cache file exists, and that result is passed
		// straight to decrypt.
		getCalendarJsonData(EncryptDecryptD.decrypt(local_str));	
	}
	
	/**
	 * Expects {"output":{"Result":{"status":...,"lessonPlan":[...]}}}. Each plan needs planDate,
	 * id, title, desc, faculty_name and toc. A missing key throws and is caught at the bottom,
	 * leaving status "error" while the entries parsed before it stay in the lists.
	 */
	private void getCalendarJsonData(String jsonStr) 
	{
		try {
			if(jsonStr!=null) {
			JSONObject output = new JSONObject(jsonStr.toString());
			 jsonStr=null;
			if(output!=null)
			{
				// An empty object {} is skipped and leaves status unset.
				if(output.length()!=0)
				{
					JSONObject result = output.getJSONObject("output");
					status = result.getJSONObject("Result").getString("status");
						dateAryList.clear();
						if (status.equals("Success"))
						{
							Calendar_Table calTab = new Calendar_Table();
							JSONArray lessonPlanAry = result.getJSONObject("Result").getJSONArray("lessonPlan");
							for (int i = 0; i < lessonPlanAry.length(); i++) 
							{
								JSONObject cat = lessonPlanAry.getJSONObject(i);
								CalendarBean calBean = new CalendarBean();
								ArrayList<Object> calAr = new ArrayList<Object>();
								dateAryList.add(cat.getString("planDate"));
								calBean.setLpDate(cat.getString("planDate"));
								calBean.setLpId(cat.getString("id"));
								calBean.setLpTitle(cat.getString("title"));
								calBean.setLpDesc(cat.getString("desc"));
								calBean.setLpFacname(cat.getString("faculty_name"));
								// mlmFile is optional. If it, its id or its filePath is absent,
								// the getter throws and both book fields become empty strings;
								// otherwise bkId ends as the toString of the id value.
								try
								{
									if(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").get("id")!=null)	
										calBean.setBkId(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").getString("id").toString());
									else
										calBean.setBkId("");
									
									calBean.setBkId(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").get("id").toString());
									calBean.setBkFilePath(lessonPlanAry.getJSONObject(i).getJSONObject("mlmFile").getString("filePath"));
								}                                          
								catch(Exception e)
								{
									calBean.setBkId("");
									calBean.setBkFilePath("");
								}
								calBean.setLpToc(lessonPlanAry.getJSONObject(i).getJSONArray("toc"));
								calAry.add(calBean);
								calAr.add(CommonValues.userid);
								calAr.add(cat.getString("id"));
								calAr.add(cat.getString("faculty_name"));
								calAr.add(cat.getString("planDate"));
								instAlCal.add(calAr);
							}
							// Old rows are deleted only after the whole array has parsed, so a
							// malformed entry leaves the previous table contents in place.
							calTab.deleteCalendarTable();
							insertIntoMsgDB(instAlCal);
						}
						else if(status.equals("error")){
							// With status "error" the service's ErrorMessage is kept for the
							// view's alert; any other status that is not Success leaves statusMsg
							// unset.
							statusMsg = result.getJSONObject("Result").getString("ErrorMessage");
						}
				}else {
					output = null;
					jsonStr=null;
				}
			}
	}
}catch (Exception e) {
	status = "error";
	statusMsg = e.getMessage();
	e.printStackTrace();
}
		
	}
	
	/**
	 * Deletes any earlier <userid>.json and creates the directory if it is missing, then writes
	 * the file. getBytes uses the platform default charset, which the FileReader in
	 * readCalendarData also uses.
	 */
	private void writeToLocal(String profileData) {
		ResourcePath resPath = new ResourcePath();
		FileOutputStream fop = null;
		String path="";
		String fileName = null;
		try {

				fileName = CommonValues.userid;
				  path = resPath.getCalendarDataPath();
				File file = new File(path);
				File oldFile = new File(path + fileName + ".json");
				if (oldFile.exists()) {
					oldFile.delete();
				}
				if (!file.isDirectory())
					file.mkdirs();

				
				path = path + fileName + ".json";
				fop = new FileOutputStream(path);


			byte[] contentBytes = profileData.getBytes();
			fop.write(contentBytes);
			fop.flush();
			fop.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fop != null) {
				try {
					fop.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Returns null when the file is absent; otherwise it returns each line of the file followed by
	 * "\n". On a read error it returns whatever was read up to that point.
	 */
	private String readCalendarData() {
		ResourcePath resPath = new ResourcePath();
		String path = "";
		path = resPath.getCalendarDataPath() + CommonValues.userid + ".json";
		BufferedReader bufferedReader = null;
		FileReader fileReader = null;
		File file = null;
		StringBuffer stringBuffer = null;
		String line = null;

			stringBuffer = new StringBuffer();
		

		try {
			
			file = new File(path);
			
			if (!file.exists()) 
				return null;
			else
				fileReader = new FileReader(file);
			
			bufferedReader = new BufferedReader(fileReader);
			while ((line = bufferedReader.readLine()) != null) {
				stringBuffer.append(line);
				stringBuffer.append("\n");
			}
			fileReader.close();

		} catch (IOException e) {
			e.printStackTrace();
		}

		return stringBuffer.toString();

	}



	/**
	 * Sends every collected row through one insertIntoTable call on mv.dbCon. Errors are printed
	 * and dropped, so the parsed beans still reach the view.
	 */
	private void insertIntoMsgDB(ArrayList<ArrayList<Object>> instAl)
	{
		try
		{
			String query = "insert into CALENDAR_TABLE (USER_ID,CAL_ID,FAC_NAME,CAL_DATE) values (?,?,?,?)";
			mv.dbCon.insertIntoTable(query, instAl);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void getMsgData() {
		String query = "select MSG_ID,AN_MSG,USER_GROUP,SEND_DATE from MESSAGE_TABLE where USER_ID='"+CommonValues.userid+"' ";
		ResultSet rss= mv.dbCon.executeSelectQuery(query);
		try {
			while(rss.next()) {
				
			}
			rss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	
	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public ArrayList<String> getDateAryList() {
		return dateAryList;
	}

	public void setDateAryList(ArrayList<String> dateAryList) {
		this.dateAryList = dateAryList;
	}

	public ArrayList<CalendarBean> getCalAry() {
		return calAry;
	}

	public void setCalAry(ArrayList<CalendarBean> calAry) {
		this.calAry = calAry;
	}


	
	
	
}
