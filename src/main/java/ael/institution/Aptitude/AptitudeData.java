/*
 * Refreshes the local pack list and saved answers for the current user from the SOAP service, all
 * from within the constructor. It first deletes local pack rows that are not marked as taken
 * locally, along with their answer rows. readUserMcq then collects the ids of packs taken locally
 * (IS_TEST_TAKEN = 1) into notSyncAssAl. Each pack from the server becomes a 22-value row in
 * APTITUDE_TABLE, and its answered question ids become rows in ASSMESSMENT. Packs listed in
 * notSyncAssAl are skipped for both tables, so local results survive the refresh.
 */
package ael.institution.Aptitude;

import ael.Table.LibraryBooksTable;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AptitudeData {
    private MainView mv;
    private SoapServices soapServices;
    /**
     * Holds the package ids that readUserMcq found with IS_TEST_TAKEN = 1 for this user and type.
     * insertMcqTable and the review step both consult it to leave those packs untouched.
     */
    private ArrayList<String> notSyncAssAl;
    /**
     * This is a snapshot of CommonValues.userid taken at construction, and every SQL query here is
     * built from it.
     */
    private String userID;
    private String testType;

    /**
     * The type is matched against "Aptitude" or "Language", ignoring case. Any other value only
     * removes the unfinished local rows. With no connection nothing is removed.
     */
    public AptitudeData(MainView main, String type) {
        mv = main;
        testType = type;
        this.userID = CommonValues.userid;
        soapServices = new SoapServices();
        notSyncAssAl = new ArrayList<String>();

        if (SoapServices.isInternetReachable()) {
            // Unfinished packs are removed only when they can be refetched.
            deleteOldInfo();
            deleteOldReviewInfo();
            if (testType.equalsIgnoreCase("Aptitude")) {
                getAptitudeData();
            } else if (testType.equalsIgnoreCase("Language")) {
                getLanguageData();
            }
        }
    }

    /**
     * Unlike deleteOldReviewInfo, this query has no APTITUDE_TYPE condition. It therefore removes
     * the user's rows of every type whose IS_TEST_TAKEN is anything other than 1, including the
     * value 2 stored for packs the server reports as taken.
     */
    private void deleteOldInfo() {
        String query = "delete from APTITUDE_TABLE where USER_ID='"+userID+"' and IS_TEST_TAKEN!=1;";
        mv.dbCon.execDMLQuery(query);
    }

    /**
     * Every answer row for this user and type is removed, except those of packs taken locally
     * (IS_TEST_TAKEN = 1). getReviewValues then reinserts them from the server data.
     */
    private void deleteOldReviewInfo(){
        String query1 = "delete from ASSMESSMENT where USER_ID='"+userID+"' and TEST_TYPE='"+testType+"'"+
                " and ASSESSEMENT_ID not in (select PACKAGE_ID from APTITUDE_TABLE where IS_TEST_TAKEN=1 and USER_ID='"+userID+"' and APTITUDE_TYPE='"+testType+"')";
        mv.dbCon.execDMLQuery(query1);
    }

    private void getAptitudeData(){
        // The constructor has already checked the connection. This repeated check only shows the
        // warning dialog if the connection drops in between.
        if (SoapServices.isInternetReachable()) {
            try {
                String JsonStr = soapServices.getAptitude(userID);
                JSONObject jsonObj = new JSONObject(JsonStr.toString());
                JSONObject outJsonOBJ = jsonObj.getJSONObject("output").getJSONObject("Result");
                // This must run before the loop, because the loop uses notSyncAssAl both to skip
                // the insert and to skip review rows.
                readUserMcq();
                JSONArray aptidtudeAry = outJsonOBJ.getJSONArray("Aptitude");
                ArrayList<Object> AssLibAl = new ArrayList<Object>();
                for (int i = 0; i < aptidtudeAry.length(); i++) {
                    // One list is cleared and refilled for every pack. Its add order must match
                    // the column order in insertMcqTable's INSERT, and it relies on the row being
                    // written before the next clear.
                    AssLibAl.clear();
                    JSONObject aptitudeObj = aptidtudeAry.getJSONObject(i);
                    String pack_id = aptitudeObj.getString("packageId");
                    AssLibAl.add(userID);
                    AssLibAl.add(pack_id);
                    AssLibAl.add(aptitudeObj.getString("packageName"));
                    AssLibAl.add(aptitudeObj.getString("no_ques"));
                    int testState = aptitudeObj.getInt("statusTaken");
                    // A server value of 1 is stored as 2. That keeps 1 reserved for packs finished
                    // locally, which deleteOldInfo keeps and the loop skips, while server-taken
                    // packs are deleted and refetched on the next refresh.
                    if (testState == 1) {
                        testState = 2;
                        AssLibAl.add(testState);
                    } else {
                        AssLibAl.add(testState);
                    }

                    AssLibAl.add(aptitudeObj.getString("numCorrect"));
                    // An empty totalMark is replaced by questions times marks. For example,
                    // no_ques "20" and marks "2" store "40". A non-numeric value throws, and the
                    // catch below ends the loop.
                    if (aptitudeObj.getString("totalMark").equalsIgnoreCase("")) {
                        int mark = Integer.parseInt(aptitudeObj.getString("no_ques")) * Integer.parseInt(aptitudeObj.getString("marks"));
                        AssLibAl.add(String.valueOf(mark));
                    } else {
                        AssLibAl.add(aptitudeObj.getString("totalMark"));
                    }
                    AssLibAl.add(aptitudeObj.getString("numWrong"));
                    // An empty totalTime is stored as the empty String. Otherwise it is stored as
                    // an int from hrsToSec, so this column gets values of two different types.
                    if (aptitudeObj.getString("totalTime").equalsIgnoreCase("")) {
                        AssLibAl.add(aptitudeObj.getString("totalTime"));
                    } else {
                        AssLibAl.add(hrsToSec(aptitudeObj.getString("totalTime")));
                    }
                    AssLibAl.add(aptitudeObj.getInt("statusbuy"));
                    AssLibAl.add(aptitudeObj.getString("json_data").toString());
                    AssLibAl.add(aptitudeObj.getString("marks"));
                    // The server sends the duration in minutes and it is stored in seconds. For
                    // example, "30" becomes 1800.
                    AssLibAl.add(Integer.valueOf(aptitudeObj.getString("duration")) * 60);
                    AssLibAl.add(aptitudeObj.getInt("real_pack"));
                    AssLibAl.add(aptitudeObj.getString("marksPerQust"));
                    AssLibAl.add(aptitudeObj.getString("json_ans").toString());
                    AssLibAl.add(aptitudeObj.getString("json_ansIds").toString());
                    AssLibAl.add(aptitudeObj.getString("path"));
                    AssLibAl.add("Aptitude");
                    AssLibAl.add(aptitudeObj.getInt("statusPurchase"));
                    AssLibAl.add(aptitudeObj.getString("total_Answered"));
                    AssLibAl.add(aptitudeObj.getInt("testStatus"));

                    String jsonQuesId = aptitudeObj.getString("json_quesIds");
                    String json_answer_id = aptitudeObj.getString("json_ansIds");
                    insertMcqTable(AssLibAl,testState,pack_id);
                    // Review rows are built only when the pack has question ids and was not taken
                    // locally. json_ansIds is read again here as a JSONArray aligned index by
                    // index with the question ids.
                    if(jsonQuesId!=null && jsonQuesId.length()>0 && !notSyncAssAl.contains(pack_id)){
                        getReviewValues(pack_id,new JSONArray(jsonQuesId),new JSONArray(json_answer_id));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    private void getLanguageData(){
        if (SoapServices.isInternetReachable()) {
            try {
                String JsonStr = soapServices.getLanguage(userID);
                JSONObject jsonObj = new JSONObject(JsonStr.toString());
                JSONObject outJsonOBJ = jsonObj.getJSONObject("output").getJSONObject("Result");
                String appStatus = outJsonOBJ.getString("status");
                readUserMcq();
                // The status check comes after readUserMcq. A non-"success" reply therefore
                // inserts nothing, leaving only the rows the constructor kept.
                if (appStatus.equalsIgnoreCase("success")) {
                    JSONArray aptidtudeAry = outJsonOBJ.getJSONArray("Language");
                    ArrayList<Object> AssLibAl = new ArrayList<Object>();
                    for (int i = 0; i < aptidtudeAry.length(); i++) {
                        AssLibAl.clear();

                        JSONObject aptitudeObj = aptidtudeAry.getJSONObject(i);
                        String pack_id = aptitudeObj.getString("packageId");
                        AssLibAl.add(userID);
                        AssLibAl.add(pack_id);
                        AssLibAl.add(aptitudeObj.getString("packageName"));
                        AssLibAl.add(aptitudeObj.getString("no_ques"));
                        int testState = aptitudeObj.getInt("statusTaken");
                        if (testState == 1) {
                            testState = 2;
                            AssLibAl.add(testState);
                        } else {
                            AssLibAl.add(testState);
                        }
                        AssLibAl.add(aptitudeObj.getString("numCorrect"));
                        if (aptitudeObj.getString("totalMark").equalsIgnoreCase("")) {
                            int mark = Integer.parseInt(aptitudeObj.getString("no_ques")) * Integer.parseInt(aptitudeObj.getString("marks"));
                            AssLibAl.add(String.valueOf(mark));
                        } else {
                            AssLibAl.add(aptitudeObj.getString("totalMark"));
                        }
                        AssLibAl.add(aptitudeObj.getString("numWrong"));
                        if (aptitudeObj.getString("totalTime").equalsIgnoreCase("")) {
                            AssLibAl.add(aptitudeObj.getString("totalTime"));
                        } else {
                            AssLibAl.add(hrsToSec(aptitudeObj.getString("totalTime")));
                        }
                        AssLibAl.add(aptitudeObj.getInt("statusbuy"));
                        AssLibAl.add(aptitudeObj.getString("json_data").toString());
                        AssLibAl.add(aptitudeObj.getString("marks"));
                        AssLibAl.add(Integer.valueOf(aptitudeObj.getString("duration")) * 60);
                        AssLibAl.add(aptitudeObj.getInt("real_pack"));
                        AssLibAl.add(aptitudeObj.getString("marksPerQust"));
                        AssLibAl.add(aptitudeObj.getString("json_ans").toString());
                        AssLibAl.add(aptitudeObj.getString("json_ansIds").toString());
                        AssLibAl.add(aptitudeObj.getString("path"));
                        AssLibAl.add("Language");
                        AssLibAl.add(aptitudeObj.getInt("statusPurchase"));
                        AssLibAl.add(aptitudeObj.getString("total_Answered"));
                        AssLibAl.add(aptitudeObj.getInt("testStatus"));

                        String jsonQuesId = aptitudeObj.getString("json_quesIds");
                        String json_answer_id = aptitudeObj.getString("json_ansIds");
                        insertMcqTable(AssLibAl,testState,pack_id);
                        if(jsonQuesId!=null && jsonQuesId.length()>0 && !notSyncAssAl.contains(pack_id)){
                            getReviewValues(pack_id,new JSONArray(jsonQuesId),new JSONArray(json_answer_id));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    /**
     * Converts "h:m:s" to seconds. Part 0 is multiplied by 3600, part 1 by 60, and part 2 and any
     * later parts are added unchanged, after spaces are removed. For example, "01:30:15" gives
     * 3600 + 1800 + 15 = 5415, and a two-part "1:05" is read as hours and minutes, giving 3900. A
     * non-numeric part throws NumberFormatException to the caller.
     */
    private int hrsToSec(String time) {
        String[] split = time.split(":");
        int sec = 0;
        int temp;
        for (int i = 0; i < split.length; i++) {
            temp = (Integer.valueOf(split[i].replace(" ", "")));

            if (i == 0) {
                temp = temp * 3600;
            } else if (i == 1) {
                temp = temp * 60;
            }
            sec += temp;
        }
        return sec;
    }

    private void insertMcqTable(ArrayList<Object> mcqLibAl,int testState,String Ass_id) {
        // The single row is wrapped in a list of rows because insertIntoTable takes a batch.
        ArrayList<ArrayList<Object>> al = new ArrayList<ArrayList<Object>>();
        al.clear();
        al.add(mcqLibAl);
        try {
            // Skipping locally taken packs avoids a second row beside the one deleteOldInfo kept,
            // and avoids replacing the local result with the server's.
            if (!notSyncAssAl.contains(Ass_id)) {
                String query= "insert into APTITUDE_TABLE (USER_ID,PACKAGE_ID,PACKAGE_NAME,NO_OF_QUES,IS_TEST_TAKEN,NO_CRT_ANS,TOTAL_MARKS,NO_WRONG_ANS,TOTAL_TIME,"+
                "STATUS_BUY,APTITUDE_JSONDATA,APTITUDE_MARK,APTITUDE_DURATION,APTITUDE_REALPACK,MARK_PER_QUES, APTITUDE_JSON_ANS,APTITUDE_JSON_ANSIDS,APTITUDE_PATH,APTITUDE_TYPE,PURCHASE_STATUS,TOTAL_ANSWERED,TEST_STATUS)"+
                        "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
                mv.dbCon.insertIntoTable(query, al);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds one ASSMESSMENT row per answered question, in order, with QUESTION_NO counted from 1.
     * For example, question ids [12, 7, 0] and answer ids [3, 1, 0] give two rows, (1, answer 3,
     * question 12) and (2, answer 1, question 7). If the answer array is shorter than the question
     * ids before the first 0, get throws and no rows are inserted for the pack.
     */
    private void getReviewValues(String asmntId, JSONArray json_question_id, JSONArray json_answer_id) {
        ArrayList<ArrayList<Object>> asmntReviewAryList = new ArrayList<ArrayList<Object>>();
        try {
            for (int k = 0; k < json_question_id.length(); k++) {
                // a question id of 0 ends the answered list
                if (json_question_id.get(k).equals(0)) {
                    break;
                }
                ArrayList<Object> asmntReviewValues = new ArrayList<Object>();
                asmntReviewValues.add(CommonValues.userid);
                asmntReviewValues.add(asmntId);
                asmntReviewValues.add(k + 1);
                asmntReviewValues.add("yes");
                asmntReviewValues.add(json_answer_id.get(k));
                asmntReviewValues.add(json_question_id.get(k));
                // TEST_TYPE comes from mv.cv.aptTestType, while the user column comes from
                // CommonValues.userid.
                asmntReviewValues.add(mv.cv.aptTestType);
                asmntReviewAryList.add(asmntReviewValues);
            }
            insertReviewValues(asmntReviewAryList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void insertReviewValues(ArrayList<ArrayList<Object>> reviewAl) {
        String query1 = "insert into ASSMESSMENT (USER_ID,ASSESSEMENT_ID,QUESTION_NO,IS_ANSWERED,SELECTED_ANS,QUESTION_ID,TEST_TYPE) values (?,?,?,?,?,?,?)";
        mv.dbCon.insertIntoTable(query1, reviewAl);
    }

    private boolean readUserMcq() {
        boolean flag = false;
        try {
            LibraryBooksTable libTable=new LibraryBooksTable();
            // Table creation runs first. The list is refreshed only when it returns 1, otherwise
            // notSyncAssAl keeps its earlier contents, which are empty on the first call, and
            // false is returned.
            int flag_1=libTable.createLibraryBooksTableInDB();
            if(flag_1 == 1){
                String query = "select PACKAGE_ID from APTITUDE_TABLE where IS_TEST_TAKEN=1 and USER_ID='"+userID+"' and APTITUDE_TYPE ='"+testType+"';";
                notSyncAssAl.clear();
                ResultSet rss = mv.dbCon.executeSelectQuery(query);
                 while(rss.next()){
                    notSyncAssAl.add(rss.getString(1));
                }
                rss.close();
                flag = true;
            }
        } catch (Exception ex) {
            flag = false;
            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * After this call, any method that uses soapServices or notSyncAssAl would throw
     * NullPointerException, so it must come last.
     */
    public void dispose(){
        soapServices = null;
        notSyncAssAl = null;
    }
}
