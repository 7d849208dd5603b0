/*
 * Builds the current user's dashboard counts while the object is being constructed. It first reads
 * the user's book IDs from the local database. For each book it collects collection and assessment
 * IDs, then reads the highest message and calendar IDs. All of these go into one JSON request sent
 * through SoapServices, and the four counts in the reply are stored in dashCount. The paired lists
 * are filled index by index so createJson can walk each pair with one counter. If the service is
 * unreachable or the reply is not a success, dashCount stays empty.
 */
package ael.institution;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class DashBoardData {
private MainView mv;
private ArrayList<String> bookId;
/**
 * colBkId/collId and asBkId/asId are parallel pairs: an entry is added to both lists of a pair at
 * once, so index i of one list always belongs with index i of the other.
 */
private ArrayList<String> colBkId;
private ArrayList<String> asBkId;
private ArrayList<String> collId;
private ArrayList<String> asId;
private SoapServices soapServices;
/**
 * Holds bookCount, assmntCount, plannerCount and messageCount after a successful reply; otherwise
 * empty, never null unless replaced through setDashCount.
 */
private HashMap<String, Integer> dashCount;

/**
 * Highest ID as text, "0" when the user has no rows, and still null if the query threw.
 */
private String msgId;
private String calId;



	/** Constructor where all the initial settings for the class are 
	 *  loaded.
	 */
		public DashBoardData(MainView main) {
			 mv = main;
			 bookId = new ArrayList<String>();
			 collId = new ArrayList<String>();
			 asId = new ArrayList<String>();
			 colBkId = new ArrayList<String>();
			 asBkId = new ArrayList<String>();
			 dashCount = new HashMap<String, Integer>();
			soapServices = new SoapServices();
			 // Order matters: the three lookups fill the lists and IDs that createJson reads, and
			 // createJson also sends the request, so every query must finish first.
			 getBookId();
			 getMsgId();
			 getCalId();
			 createJson();
		}
		
		/* To get the all book category ID from LIBRARY_BOOKS
		 * */
		private void getBookId() {
			String q = "select BOOK_ID from LIBRARY_BOOKS where USER_ID='"+CommonValues.userid+"';";
			try {
				ResultSet r = mv.dbCon.executeSelectQuery(q);
				while (r.next()) {
				bookId.add(r.getString(1));
				}
				// Each book ID is used as the key for both the collection lookup and the
				// assessment lookup.
				for (int i = 0; i < bookId.size(); i++) {
					getCollId(bookId.get(i).toString());
					getAsId(bookId.get(i).toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				
			}
		}
		
		/* To get the all Collection ID from Collection_Books w.r.t BookId
		 * */
		private void getCollId(String id) {
			String colid = null;
			String colBkid = null;
			StringBuffer cId = new StringBuffer ();
			// Matches COLLECTION_ID against the given book ID; column 1 is BOOK_ID and column 2 is
			// COLLECTION_ID.
			String q1 = "select BOOK_ID, COLLECTION_ID from COLLECTION_BOOKS where COLLECTION_ID ='" + id + "' AND USER_ID='"+CommonValues.userid+"';";
			try {
				ResultSet r = mv.dbCon.executeSelectQuery(q1);
				while (r.next()) {
					// Rows with a null second column are skipped, so they add nothing to the
					// joined list.
					if (r.getString(2) != null) {
					colid = r.getString(1);
					cId.append(colid);
					cId.append(",");
					colBkid = r.getString(2);
					}
				}
				if (colid != null && colBkid != null) {
					// Drops the trailing comma, e.g. rows "7" and "9" give cId "7,9," and colid
					// "7,9"; colBkid keeps the second column of the last accepted row, so each
					// call adds at most one entry to each list.
					colid = cId.toString().substring(0, cId.toString().length () - 1);
					collId.add(colid);
					colBkId.add(colBkid);
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		
		/* To get the all assessment ID from ASSMESSMENT_LIB w.r.t BookId
		 * */
		private void getAsId(String id) {
			// Asks for the highest assessment ID as an integer along with COURSE_ID for this book;
			// rows with a null COURSE_ID are skipped, which keeps asId and asBkId the same length.
			String q1 = "select MAX(CAST(ASSESSEMENT_ID AS Int)),COURSE_ID from ASSMESSMENT_LIB where COURSE_ID ='" + id + "' AND USER_ID='"+CommonValues.userid+"';";
			try {
				ResultSet r = mv.dbCon.executeSelectQuery(q1);
				while (r.next()) {
					if (r.getString(2) != null) {
					asId.add(r.getString(1));
					asBkId.add(r.getString(2));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		
		/* To get msgid for check count from message table
		 * */
		private void getMsgId() {
			String q1 = "select MAX(CAST(MSG_ID AS Int)) from MESSAGE_TABLE where USER_ID='"+CommonValues.userid+"';";
			try {
				ResultSet r = mv.dbCon.executeSelectQuery(q1);
				// MAX returns a null value when the user has no messages; that case is stored as
				// "0".
				while (r.next()) {
					if (r.getString(1) != null) {
					msgId = r.getString(1);
					}
					else
					{
						msgId ="0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		/* To get calid for check count from calendar table
		 * */
		private void getCalId() {
			String q1 = "select MAX(CAST(CAL_ID AS Int)) from CALENDAR_TABLE where USER_ID='"+CommonValues.userid+"';";
			try {
				ResultSet r = mv.dbCon.executeSelectQuery(q1);
				while (r.next()) {
					if (r.getString(1) != null) {
					calId = r.getString(1);
					}
					else
					{
						calId ="0";
					}
				}
			} catch (Exception e) {
				e.printStackTrace();

			}
		}
		/* Create a json with book, collection, assessment, planner and message ids
		 * */
		private void createJson () {
			try {
				JSONObject bkobj = new JSONObject();
				JSONObject asObj = new JSONObject();
				JSONObject planObj = new JSONObject();
				JSONObject msgObj = new JSONObject();
				JSONArray bkarr = new JSONArray();
				JSONArray asArr = new JSONArray();
				JSONArray planarr = new JSONArray();
				JSONArray msgarr = new JSONArray();
				JSONObject output = new JSONObject();
				// With no collection entries a single placeholder with catId and contentId "0" is
				// sent, so bookData is never an empty array; assmntData below follows the same
				// rule.
				if(colBkId.size() > 0) {
				for (int i = 0; i < colBkId.size(); i++) {
					bkobj.put("catId",soapServices.removeOrderID(colBkId.get(i).toString()));
					bkobj.put("contentId",collId.get(i).toString()); 	
					bkarr.put(bkobj);
					// A fresh object is started for the next entry because the array holds the one
					// just added.
					bkobj = new JSONObject();
				}}
				else {
					bkobj.put("catId","0");
					bkobj.put("contentId","0"); 	
					bkarr.put(bkobj);
				}
				if(asBkId.size() > 0) {
				for (int i = 0; i < asBkId.size(); i++) {
					asObj.put("catId",soapServices.removeOrderID(asBkId.get(i).toString()));
					asObj.put("assmntId",asId.get(i).toString()); 	
					asArr.put(asObj);
					asObj = new JSONObject();
				}
				}
				else {
					asObj.put("catId","0");
					asObj.put("assmntId","0"); 	
					asArr.put(asObj);
					
				}
				
				// Planner and message data are one-element arrays with a single "id" each.
				planObj.put("id",calId);
				planarr.put(planObj);
				msgObj.put("id",msgId);
				msgarr.put(msgObj);
				output.put("bookData",bkarr);
				output.put("assmntData",asArr);
				output.put("plannerData",planarr);
				output.put("messageData",msgarr);
				System.out.println("Dash board "+output.toString());
				getDashboardData(output.toString());
				
				
				
			}
			catch (Exception e) {
				e.printStackTrace();
			}

		}
		/* Send the json to server to get counts
		 * */
		
		private void getDashboardData(String outputData) {
			// When offline, no request is made and dashCount keeps its current contents.
			if (SoapServices.isInternetReachable()) {
			try {
				String JsonOut = soapServices.getDashboardData(CommonValues.InstutionId,CommonValues.userid,outputData);
				System.out.println(JsonOut);
				JSONObject Json_obj = new JSONObject(JsonOut);
				// The reply is expected as output.Result with a status field and a count object.
				Json_obj = Json_obj.getJSONObject("output");
				Json_obj = Json_obj.getJSONObject("Result");
				if (Json_obj.getString("status").equals("success")) {
					JSONObject dash_Data = Json_obj.getJSONObject("count");
					// Values are read through toString and parsed, so both JSON numbers and
					// numeric strings are accepted; all four are parsed before any put, so a bad
					// value leaves the map unchanged.
					Integer bkCnt  = Integer.parseInt(dash_Data.get("bookCount").toString());
					Integer asCnt  = Integer.parseInt(dash_Data.get("assmntCount").toString());
					Integer plnCnt  = Integer.parseInt(dash_Data.get("plannerCount").toString());
					Integer mgCnt  = Integer.parseInt(dash_Data.get("messageCount").toString());
					dashCount.put("bookCount", bkCnt);
					dashCount.put("assmntCount", asCnt);
					dashCount.put("plannerCount", plnCnt);
					dashCount.put("messageCount", mgCnt);
				}
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
			}
		}
		
		/**
		 * Returns the live map itself, which may be empty.
		 */
		public HashMap<String, Integer> getDashCount() {
			return dashCount;
		}
		public void setDashCount(HashMap<String, Integer> dashCount) {
			this.dashCount = dashCount;
		}
		
}
