/*
 * Downloads a user's chart report as JSON from a SOAP service, stores it as rows in the local
 * GRAPH_TABLE, and later reads those rows back into barChartbean objects for bar charts. The
 * constructor picks one of three fetch methods by view and role. Each one deletes the old rows,
 * parses the report into row lists in perAlContent, and hands them to insertIntoGraphDB, which
 * picks a ten- or twelve-column insert by the same role and view test. The public chart methods
 * then query GRAPH_TABLE by user, CATEGORY and ASMNTINFO and fill the fields that the getters
 * return. Role "3" changes the column layout on both the writing and the reading side, so rows
 * must be read under the role that wrote them.
 */
package ael.personal.Bargraph;

import ael.Table.GraphTable;
import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class personalPageGraphData {
    
    /**
     * Chart bean that each getBarChart method replaces with a new instance. A reference obtained
     * earlier from getGarphAl does not see later calls.
     */
    private barChartbean    graphAl;
    private SoapServices    saopServices;
    private MainView        mv;
    private String          query;
    /**
     * Set to true once a fetch has parsed a successful report, or at once when there is no
     * connection. It stays false if the service returns null, the status is not a success, or an
     * exception fires before the assignment. dispose resets it.
     */
    private boolean         graphStatus;

    //AL to create barchart for subjects(personal) graph
    private ArrayList<String> contentCatName;
    private ArrayList<String> markCatName;
    private ArrayList<String> contentColorcode;
    private ArrayList<String> assmnttypeAl;
    private ArrayList<String> bookID;
    private ArrayList<String> markColorcode;
    private ArrayList<String> markId;
    private ArrayList<String> contentId;
    private ArrayList<String> classAL;
    private ArrayList<HashMap<String, Double>>  asmntPre;
    private ArrayList<HashMap<String, Double>>  asmntPost;
    private ArrayList<Double> contentPercentageAl;
    private ArrayList<Double> markPercentageAl;
    private ArrayList<Double> asmntPerAl;
    private ArrayList<Double> preAsmntAl;
    private ArrayList<Double> postAsmntAl;

    private barChartbean    contentNode;
    private barChartbean    markNode;
    /**
     * Row buffer shared by every fetch method. It is cleared before each report section is built
     * and passed to insertIntoGraphDB, so it ends up holding only the rows of the last section
     * processed.
     */
    private ArrayList<ArrayList<Object>> perAlContent = new ArrayList<>();
    private ArrayList<ArrayList<Object>> instAlMark = new ArrayList<>();
    private String id;
    /**
     * Subject ids collected from Flip rows by the role "3" fetch. getClassNameFromLibBooks looks
     * up one class name for each entry, in this order.
     */
    private ArrayList<String> bookId;
    
    /**
     * The network fetch and the database writes run synchronously inside the constructor. The
     * personal-library view is checked before the role, so it wins even for role "3".
     */
    public personalPageGraphData(MainView mv){
        this.mv     = mv;
        graphAl = new barChartbean();
        saopServices    = new SoapServices();
        // Must be created before the fetch below, because getAsmnt_FacultyGraphData appends to it.
        bookId = new ArrayList<>();
        if(mv.cv.isPersonalLibView)
            getPersonalGraphData();
        else if(CommonValues.roleId.equals("3"))
            getAsmnt_FacultyGraphData();
        else
            getAsmnt_InstGraphData();
    } 
    
    /**
     * Builds ten-value "Personal"/"Self" rows from the output.Result.report array of getUserChart
     * and stores them.
     */
    private void getPersonalGraphData(){
        // With no connection the cached rows are kept, and graphStatus is set to true so the
        // caller carries on with them.
        if(SoapServices.isInternetReachable()){
        try{
           String jsonStr = saopServices.getUserChart(CommonValues.userid);
           if(jsonStr !=null){
           GraphTable graph = new GraphTable();
           // The delete runs before any parsing. If the JSON turns out to be malformed, the
           // personal rows are gone and none are written.
           graph.deletePersonalGraphData();
           JSONObject json_out = new JSONObject(jsonStr.toString());
           JSONObject json_result = json_out.getJSONObject("output")
                                     .getJSONObject("Result");
           String status = json_result.getString("status");
           System.out.println("json_out graph ==="+json_out);
           if(status.equals("success")){
               JSONArray reportAr = json_result.getJSONArray("report");
               perAlContent.clear();
                 for (int i = 0; i < reportAr.length(); i++) {
                     JSONObject contentObj = reportAr.getJSONObject(i);
                     ArrayList<Object> con = new ArrayList<>();
                     String catName;
                     // Axis labels keep at most six characters of codeName. For example,
                     // "MATHEMATICS" becomes "MATHEM", and "ENG" stays "ENG".
                     if(contentObj.getString("codeName").length()>6)
                        catName = contentObj.getString("codeName").substring(0, 6);
                     else
                        catName = contentObj.getString("codeName");
                     
                     Double valuesInPercent;
                     // A value whose text is "0" becomes 0.0. Text with a "." is cast straight to
                     // Double, and anything else is read as an int and widened: 75 becomes 75.0,
                     // and 62.5 stays 62.5. Any exception in this loop jumps to the catch below,
                     // so none of the rows are inserted.
                     if(contentObj.get("precentage").toString().equals("0"))
                         valuesInPercent = 0.0;
                     else
                         if(contentObj.get("precentage").toString().contains("."))
                             valuesInPercent = (Double)contentObj.get("precentage");
                         else
                             valuesInPercent = (double)contentObj.getInt("precentage");
                     
                     Double asmntPercent;
                     if(contentObj.get("assmntCount").toString().equals("0"))
                         asmntPercent = 0.0;
                     else
                         if(contentObj.get("assmntCount").toString().contains("."))
                             asmntPercent = (Double)contentObj.get("assmntCount");
                         else
                             asmntPercent = (double)contentObj.getInt("assmntCount");
                     
                     String subname = contentObj.getString("subjectName");
                     
                    
                     // The ten values follow the column order of the ten-column insert.
                     // asmntPercent fills ASMNT_VALUE, valuesInPercent fills COURSE_VALUE, and
                     // "Self" goes into ASMNTINFO. BOOK_ID, PRE_ASMNT and POST_ASMNT are empty
                     // strings.
                     con.add(CommonValues.userid);// USERID
                     con.add("");// BOOKID
                     con.add(catName);// Course_ID
                     con.add(asmntPercent);//asmnt percentage
                     con.add(valuesInPercent);// Course_Value
                     con.add("Personal");// Category
                     con.add("Self");// subject_Category               
                     con.add("");// Pre_amsnt
                     con.add("");// Post_amsnt
                     con.add(subname);// subject_Name
                     perAlContent.add(con);
                 }
               // Set even when the report array is empty. In that case the insert below is
               // skipped.
               graphStatus = true;
               if(perAlContent.size()>0)
                   insertIntoGraphDB(perAlContent);
           }
        }
        }catch(Exception e){
            // Failures are only printed. graphStatus stays false unless it was already set above.
            e.printStackTrace();
        }
       
      }else{//if NO Internet
            graphStatus = true;
        }
    }
    
    /**
     * Handles the "Self" and "Flip" sections of userAsmntReport separately and writes ten-value
     * "Institution" rows for each.
     */
    private void getAsmnt_InstGraphData(){
       if(SoapServices.isInternetReachable()){
        try{
           String jsonStr = saopServices.userAsmntReport(CommonValues.userid);
           if(jsonStr !=null){
              GraphTable graph = new GraphTable();
              graph.deleteInsititutionGraphData();
               JSONObject json_out = new JSONObject(jsonStr.toString());
               JSONObject json_result = json_out.getJSONObject("output")
                                        .getJSONObject("Result");
               // getJSONObject throws if either section is missing, so neither section is
               // processed.
               JSONObject json_selfResult = json_result.getJSONObject("Self");
               JSONObject json_flipResult = json_result.getJSONObject("Flip");
               String self_status  = json_selfResult.getString("status");
               String flip_status = json_flipResult.getString("status");
               // Self rows are inserted before Flip is parsed. If the Flip part then fails, the
               // Self rows stay in the table while graphStatus remains false.
               if(self_status.equalsIgnoreCase("success")){
                  JSONArray self_reportAr = json_selfResult.getJSONArray("report");
                  perAlContent.clear();
                  for (int i = 0; i < self_reportAr.length(); i++) {
                      JSONObject self_contentObj = self_reportAr.getJSONObject(i);
                      ArrayList<Object> con = new ArrayList<>();
                     String catName;
                     if(self_contentObj.getString("codeName").length()>6)
                        catName = self_contentObj.getString("codeName").substring(0, 6);
                     else
                        catName = self_contentObj.getString("codeName");
                     
                     Double valuesInPercent;
                     if(self_contentObj.get("precentage").toString().equals("0"))
                         valuesInPercent = 0.0;
                     else
                         if(self_contentObj.get("precentage").toString().contains("."))
                             valuesInPercent = (Double)self_contentObj.get("precentage");
                         else
                             valuesInPercent = (double)self_contentObj.getInt("precentage");
                     
                     Double asmntPercent;
                     if(self_contentObj.get("assmntCount").toString().equals("0"))
                         asmntPercent = 0.0;
                     else
                         if(self_contentObj.get("assmntCount").toString().contains("."))
                             asmntPercent = (Double)self_contentObj.get("assmntCount");
                         else
                             asmntPercent = (double)self_contentObj.getInt("assmntCount");
                     
                    String subname = self_contentObj.getString("subjectName");
                    // toString accepts subjectId whether the JSON holds it as a number or as text.
                    String bookId = self_contentObj.get("subjectId").toString();
                     con.add(CommonValues.userid);// USERID
                     con.add(bookId);// BOOKID
                     con.add(catName);// Course_ID
                     con.add(asmntPercent);//asmnt percentage
                     con.add(valuesInPercent);// Course_Value
                     // "Institution" with ASMNTINFO "Self" is the pair that
                     // getBarChartInstitutionData selects when it is called with "Self".
                     con.add("Institution");// Category
                     con.add("Self");// subject_Category               
                     con.add("");// Pre_amsnt
                     con.add("");// Post_amsnt
                     con.add(subname);// subject_Name
                     perAlContent.add(con);
                  }
                  // Each section is inserted on its own, because perAlContent is cleared and
                  // reused for the Flip rows.
                  if(perAlContent.size()>0)
                     insertIntoGraphDB(perAlContent);
               }
              if(flip_status.equalsIgnoreCase("success")){
                  JSONArray flip_reportAr = json_flipResult.getJSONArray("report");
                  perAlContent.clear();
                  for(int i=0;i<flip_reportAr.length();i++){
                     JSONObject flip_contentObj = flip_reportAr.getJSONObject(i);
                     ArrayList<Object> con = new ArrayList<>();
                     
                     String catName;
                     if(flip_contentObj.getString("codeName").length()>6)
                        catName = flip_contentObj.getString("codeName").substring(0, 6);
                     else
                        catName = flip_contentObj.getString("codeName");
                     
                     // Pre and post scores go through the same zero, decimal or integer conversion
                     // as above.
                     Double asmntPre;
                     if(flip_contentObj.get("pectPreInst").toString().equals("0"))
                         asmntPre = 0.0;
                     else
                         if(flip_contentObj.get("pectPreInst").toString().contains("."))
                             asmntPre = (Double)flip_contentObj.get("pectPreInst");
                         else
                             asmntPre = (double)flip_contentObj.getInt("pectPreInst");
                     
                     Double asmntPost;
                     if(flip_contentObj.get("postPectInst").toString().equals("0"))
                         asmntPost = 0.0;
                     else
                         if(flip_contentObj.get("postPectInst").toString().contains("."))
                             asmntPost = (Double)flip_contentObj.get("postPectInst");
                         else
                             asmntPost = (double)flip_contentObj.getInt("postPectInst");
                    
                     Double asmntCoverage;
                     if(flip_contentObj.get("coverage").toString().equals("0"))
                         asmntCoverage = 0.0;
                     else
                         if(flip_contentObj.get("coverage").toString().contains("."))
                             asmntCoverage = (Double)flip_contentObj.get("coverage");
                         else
                             asmntCoverage = (double)flip_contentObj.getInt("coverage");
                     
                    String subname;
                    // org.json's NULL object equals null, so a JSON null subjectName becomes "-".
                    // A missing key makes get throw instead.
                    if(flip_contentObj.get("subjectName").equals(null))
                         subname = "-";
                    else 
                        subname = flip_contentObj.getString("subjectName");
                    
                     String bookId = flip_contentObj.get("subjectId").toString();
                     con.add(CommonValues.userid);// USERID
                     con.add(bookId);// BOOKID
                     con.add(catName);// Course_ID
                     // For Flip rows, coverage fills ASMNT_VALUE and COURSE_VALUE is an empty
                     // string. getBarChartFlipInstitutionData reads these rows and never parses
                     // COURSE_VALUE.
                     con.add(asmntCoverage);//asmnt percentage
                     con.add("");// Course_Value
                     con.add("Institution");// Category
                     con.add("Flip");// subject_Category               
                     con.add(asmntPre);// Pre_amsnt
                     con.add(asmntPost);// Post_amsnt
                     con.add(subname);// subject_Name
                     perAlContent.add(con);
                  }
                  // graphStatus becomes true only when the Flip section succeeds, even if the Self
                  // rows were stored.
                  graphStatus = true;
                  if(perAlContent.size()>0)
                     insertIntoGraphDB(perAlContent);
               }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
      }else{//if no internet 
           graphStatus = true;
        }

    }
    
    
    /**
     * Calls the same endpoint as the institution method but reads different keys (subCode, class,
     * percentage, cntName, pectInst, assmntType). It builds twelve-value rows for the role "3"
     * insert.
     */
    private void getAsmnt_FacultyGraphData(){
        if(SoapServices.isInternetReachable()){
        try{
           String jsonStr = saopServices.userAsmntReport(CommonValues.userid);
           if(jsonStr !=null){
              GraphTable graph = new GraphTable();
              graph.deleteInsititutionGraphData();
               JSONObject json_out = new JSONObject(jsonStr.toString());
               JSONObject json_result = json_out.getJSONObject("output")
                                        .getJSONObject("Result");
               JSONObject json_selfResult = json_result.getJSONObject("Self");
               JSONObject json_flipResult = json_result.getJSONObject("Flip");
               String self_status  = json_selfResult.getString("status");
               String flip_status = json_flipResult.getString("status");
               if(self_status.equalsIgnoreCase("success")){
                  JSONArray self_reportAr = json_selfResult.getJSONArray("report");
                  perAlContent.clear();
                  for (int i = 0; i < self_reportAr.length(); i++) {
                      JSONObject self_contentObj = self_reportAr.getJSONObject(i);
                      ArrayList<Object> con = new ArrayList<>();
                     String catName;
                     // subCode is cut to six characters in the same way as codeName.
                     if(self_contentObj.getString("subCode").length()>6)
                        catName = self_contentObj.getString("subCode").substring(0, 6);
                     else
                        catName = self_contentObj.getString("subCode");
                     
                     // The class name goes into CLASS_NAME, which getBarChartInstitutionData reads
                     // back for role "3".
                     String classname = self_contentObj.getString("class");
                     Double valuesInPercent;
                     if(self_contentObj.get("percentage").toString().equals("0"))
                         valuesInPercent = 0.0;
                     else
                         if(self_contentObj.get("percentage").toString().contains("."))
                             valuesInPercent = (Double)self_contentObj.get("percentage");
                         else
                             valuesInPercent = (double)self_contentObj.getInt("percentage");
                     
                     Double asmntPercent;
                     if(self_contentObj.get("assmntCount").toString().equals("0"))
                         asmntPercent = 0.0;
                     else
                         if(self_contentObj.get("assmntCount").toString().contains("."))
                             asmntPercent = (Double)self_contentObj.get("assmntCount");
                         else
                             asmntPercent = (double)self_contentObj.getInt("assmntCount");
                     
                    String subname = self_contentObj.getString("subjectName");
                    String bookId = self_contentObj.getString("subjectId");
                     // The twelve values follow the role "3" column order: USER_ID, BOOK_ID,
                     // COURSE_ID, ASMNT_VALUE, COURSE_VALUE, CATEGORY, ASMNTINFO, PRE_ASMNT,
                     // ASS_TYPE, CLASS_NAME, POST_ASMNT, SUB_NAME. PRE_ASMNT, ASS_TYPE and
                     // POST_ASMNT are empty.
                     con.add(CommonValues.userid);// USERID
                     con.add(bookId);// BOOKID
                     con.add(catName);// Course_ID
                     con.add(asmntPercent);//asmnt percentage
                     con.add(valuesInPercent);// Course_Value
                     con.add("Institution");// Category
                     con.add("Self");// subject_Category               
                     con.add("");// Pre_amsnt
                     con.add("");// Ass_type
                     con.add(classname);// Class_name
                     con.add("");// Post_amsnt
                     con.add(subname);// subject_Name
                     perAlContent.add(con);
                  }
                  if(perAlContent.size()>0)
                     insertIntoGraphDB(perAlContent);
               }
              if(flip_status.equalsIgnoreCase("success")){
                  JSONArray flip_reportAr = json_flipResult.getJSONArray("report");
                  Double asmntCoverage = null;
                  perAlContent.clear();
                  for(int i=0;i<flip_reportAr.length();i++){
                     JSONObject flip_contentObj = flip_reportAr.getJSONObject(i);
                     ArrayList<Object> con = new ArrayList<>();
                     
                     String catName;
                     // Flip rows take their label from cntName, cut to six characters.
                     if(flip_contentObj.getString("cntName").length()>6)
                        catName = flip_contentObj.getString("cntName").substring(0, 6);
                     else
                        catName = flip_contentObj.getString("cntName");
                     
                     Double asmntPre;
                     if(flip_contentObj.get("pectInst").toString().equals("0"))
                         asmntPre = 0.0;
                     else
                         if(flip_contentObj.get("pectInst").toString().contains("."))
                             asmntPre = (Double)flip_contentObj.get("pectInst");
                         else
                             asmntPre = (double)flip_contentObj.getInt("pectInst");
                    String assmentType;
                    // A missing key or a JSON null gives an empty type here.
                    if(!flip_contentObj.isNull("assmntType"))
                       assmentType = flip_contentObj.getString("assmntType");
                    else
                        assmentType  = "";
                    String bookId = flip_contentObj.getString("subjectId");
                    // The local bookId shadows the field, so "this." is needed to record the id
                    // for the later LIBRARY_BOOKS lookup.
                    this.bookId.add(bookId);
                     Double asmntPost;
                     if(flip_contentObj.get("postPectInst").toString().equals("0"))
                         asmntPost = 0.0;
                     else
                         if(flip_contentObj.get("postPectInst").toString().contains("."))
                             asmntPost = (Double)flip_contentObj.get("postPectInst");
                         else
                             asmntPost = (double)flip_contentObj.getInt("postPectInst");
                     

                   String subname = flip_contentObj.getString("subjectName");

                     // Same twelve-column order. ASMNT_VALUE is fixed at 0.0, and COURSE_VALUE and
                     // CLASS_NAME are empty strings, so class names for Flip rows come from
                     // getClassNameFromLibBooks instead.
                     con.add(CommonValues.userid);// USERID
                     con.add(bookId);// BOOKID
                     con.add(catName);// Course_ID
                     con.add(Double.valueOf(0.0));//asmnt percentage
                     con.add("");// Course_Value
                     con.add("Institution");// Category
                     con.add("Flip");// subject_Category               
                     con.add(asmntPre);// Pre_amsnt
                     // These two values fill ASS_TYPE and then CLASS_NAME.
                     con.add(assmentType);
                     con.add("");
                     con.add(asmntPost);// Post_amsnt
                     con.add(subname);// subject_Name
                     perAlContent.add(con);
                  }
                  // As in the institution method, graphStatus is set only when the Flip section
                  // succeeds.
                  graphStatus = true;
                  if(perAlContent.size()>0)
                     insertIntoGraphDB(perAlContent);
               }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
      }else{//if NO Internet
            graphStatus = true;
        }

    }


   /**
    * Lets the caller tell whether the fetch finished or the device was offline, as opposed to a
    * failed or unparsed response.
    */
   public boolean isGraphStatus() {
        return graphStatus;
    }
    
     /**
      * Rows go to mv.dbCon.insertIntoTable together with the chosen placeholder list. Exceptions
      * are printed and dropped, so a failed insert leaves that section missing after the earlier
      * delete.
      */
     public void insertIntoGraphDB(ArrayList<ArrayList<Object>> instAl) {
         try {
           // The column list is chosen by the current role and view, as the constructor chooses the
           // method that builds the rows. Each row's size and order must match: twelve values for
           // role "3" outside the personal-library view, ten otherwise.
           if(CommonValues.roleId.equals("3") && !mv.cv.isPersonalLibView){
               query = "insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,ASMNT_VALUE,COURSE_VALUE,CATEGORY,ASMNTINFO,PRE_ASMNT,ASS_TYPE,CLASS_NAME,POST_ASMNT,SUB_NAME) values (?,?,?,?,?,?,?,?,?,?,?,?)";
                   mv.dbCon.insertIntoTable(query, instAl);
           }else{
                query = "insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,ASMNT_VALUE,COURSE_VALUE,CATEGORY,ASMNTINFO,PRE_ASMNT,POST_ASMNT,SUB_NAME) values (?,?,?,?,?,?,?,?,?,?)";
                mv.dbCon.insertIntoTable(query, instAl);
           }
         } catch (Exception ex) {
             ex.printStackTrace();
         }
     }

    /**
     * Loads the "Personal" rows into graphAl. DISTINCT drops rows whose course code, both values
     * and book id all repeat. COURSE_ID is cast to VARCHAR so getString returns text.
     */
    public void getBarChartPersonalData(){
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        bookID = new ArrayList<>();
        graphAl = new barChartbean();
        try{
          String query = "SELECT DISTINCT CAST(COURSE_ID AS VARCHAR),ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "' AND CATEGORY ='Personal' ";
          ResultSet r = mv.dbCon.executeSelectQuery(query);
          while(r.next()){
             markCatName.add(r.getString(1));
             // If any value fails to parse, the catch skips the setters below, so graphAl keeps no
             // axis names or data.
             asmntPerAl.add(Double.parseDouble(r.getString(2)));
             markPercentageAl.add(Double.parseDouble(r.getString(3)));
             // markId holds column three (COURSE_VALUE) as text. BOOK_ID goes only to bookID,
             // which this method does not set on graphAl but getBookID returns.
             markId.add(r.getString(3));
             bookID.add(r.getString(4));
          }
            graphAl.setX_axisName("Subject Code");
            graphAl.setY_axisName("Obtained Marks(%)");
            graphAl.setChartName("Course Performance");
            graphAl.setAsmntPerAl(asmntPerAl);
            graphAl.setTitleAl(markCatName);
            graphAl.setPercentageAl(markPercentageAl);
            graphAl.setIdAl(markId);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    /**
     * The info argument selects ASMNTINFO. COURSE_VALUE must parse as a number, and the fetch
     * methods store numbers there only on "Self" rows. Flip rows are read by
     * getBarChartFlipInstitutionData.
     */
    public void getBarChartInstitutionData(String info){
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        bookID = new ArrayList<>();
        classAL = new ArrayList<>();
        graphAl = new barChartbean();
        try{
          String query = "SELECT COURSE_ID,ASMNT_VALUE,COURSE_VALUE,BOOK_ID,CLASS_NAME FROM GRAPH_TABLE "
                + "WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='"+ escapeLiteral(info) +"'";
          ResultSet r = mv.dbCon.executeSelectQuery(query);
          while(r.next()){
             markCatName.add(r.getString(1));
             asmntPerAl.add(Double.parseDouble(r.getString(2)));
             markPercentageAl.add(Double.parseDouble(r.getString(3)));
             markId.add(r.getString(3));
             bookID.add(r.getString(4));
             // CLASS_NAME is collected only for role "3". Otherwise classAL stays empty and is not
             // passed to the chart.
             if(CommonValues.roleId.equals("3"))
                classAL.add(r.getString(5));
          }
            graphAl.setX_axisName("Subject Code");
            graphAl.setY_axisName("Obtained Marks(%)");
            graphAl.setChartName("Course Performance");
            graphAl.setAsmntPerAl(asmntPerAl);
            graphAl.setTitleAl(markCatName);
            graphAl.setPercentageAl(markPercentageAl);
            graphAl.setIdAl(markId);
            graphAl.setBookID(bookID);
            if(CommonValues.roleId.equals("3"))
                graphAl.setClassName(classAL);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    

    /**
     * Runs one query per collected subject id. LIBRARY_BOOKS keys books as the subject id, "_" and
     * the user id; for example, id "42" and user "u7" give "42_u7". classAL lines up with bookId
     * only when each key matches exactly one row.
     */
    private void  getClassNameFromLibBooks(){
        classAL = new ArrayList<>();
        for(int i = 0;i<bookId.size();i++){
        String query2 = "SELECT CLASS_NAME FROM LIBRARY_BOOKS WHERE USER_ID='"+ escapeLiteral(CommonValues.userid)+"' AND BOOK_ID='"+escapeLiteral(bookId.get(i)+"_"+CommonValues.userid)+"'";
        ResultSet rss = mv.dbCon.executeSelectQuery(query2);
        try {
            while (rss.next()) {   
                if(CommonValues.roleId.equals("3"))
                        classAL.add(rss.getString(1));
            }
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        }
    }
    /**
     * The column layout read depends on the role, matching the two insert layouts. PRE_ASMNT and
     * POST_ASMNT hold numbers only on Flip rows, so info must select those.
     */
    public void getBarChartFlipInstitutionData(String info){
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        preAsmntAl = new ArrayList<>();
        postAsmntAl = new ArrayList<>();
        assmnttypeAl = new ArrayList<>();
        bookID = new ArrayList<>();
        graphAl = new barChartbean();
        try{
        String query ="";
            if(!CommonValues.roleId.equals("3")){
                 query = "SELECT COURSE_ID,ASMNT_VALUE,PRE_ASMNT,POST_ASMNT,BOOK_ID FROM GRAPH_TABLE "
                        + "WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='"+ escapeLiteral(info) +"'";
            }
            else{
                // For role "3", ASS_TYPE is column 4 and POST_ASMNT is column 6. Otherwise
                // POST_ASMNT is column 4. BOOK_ID is column 5 in both layouts.
                query = "SELECT COURSE_ID,ASMNT_VALUE,PRE_ASMNT,ASS_TYPE,BOOK_ID,POST_ASMNT FROM GRAPH_TABLE "
                             + "WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='"+ escapeLiteral(info) +"'";
                // Uses the bookId field filled during construction. An instance built through
                // another fetch method has no ids here, so classAL ends up empty.
                getClassNameFromLibBooks();
            }
          ResultSet r = mv.dbCon.executeSelectQuery(query);
          while(r.next()){
             markCatName.add(r.getString(1));
             // ASMNT_VALUE holds the coverage from the institution fetch, or 0.0 from the role "3"
             // fetch.
             asmntPerAl.add(Double.parseDouble(r.getString(2)));
             preAsmntAl.add(Double.parseDouble(r.getString(3)));
             if(CommonValues.roleId.equals("3")){
                assmnttypeAl.add(r.getString(4));
                postAsmntAl.add(Double.parseDouble(r.getString(6)));
             }else{
                 postAsmntAl.add(Double.parseDouble(r.getString(4)));
             }
             bookID.add(r.getString(5));
          }
            graphAl.setX_axisName("Subject Code");
            graphAl.setY_axisName("Obtained Marks(%)");
            graphAl.setChartName("Course Performance");
            graphAl.setAsmntPerAl(asmntPerAl);
            graphAl.setTitleAl(markCatName);
            graphAl.setPreAsmnt(preAsmntAl);
            graphAl.setPostAsmnt(postAsmntAl);
            graphAl.setBookID(bookID);
            if(CommonValues.roleId.equals("3"))
                graphAl.setClassName(classAL);
        }catch(Exception e){
            e.printStackTrace();
        }
    }
   
    /**
     * Reads the same "Personal" rows as getBarChartPersonalData but without DISTINCT. It fills
     * markNode, which getPersonalCharts returns second.
     */
    public void setAssessmentData(){
        markCatName = new ArrayList<>();
        markColorcode = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        markNode = new barChartbean();
        try{
          String query = "SELECT COURSE_ID,ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE "
                        + "WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "' AND CATEGORY ='Personal' ";
          ResultSet r = mv.dbCon.executeSelectQuery(query);
          while(r.next()){
             markCatName.add(r.getString(1));
             asmntPerAl.add(Double.parseDouble(r.getString(2)));
             markPercentageAl.add(Double.parseDouble(r.getString(3)));
             markId.add(r.getString(3));
          }
            markNode.setX_axisName("Subject Code");
            markNode.setY_axisName("Obtained Marks(%)");
            markNode.setChartName("Course Performance");
            markNode.setAsmntPerAl(asmntPerAl);
            markNode.setTitleAl(markCatName);
            markNode.setPercentageAl(markPercentageAl);
            markNode.setIdAl(markId);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds the completion chart from COURSE_VALUE. contentId takes BOOK_ID, which personal rows
     * store as an empty string.
     */
    public void setContentData(){
        contentNode = new barChartbean();
        contentCatName = new ArrayList<>();
        contentColorcode = new ArrayList<>();
        contentPercentageAl = new ArrayList<>();
        contentId = new ArrayList<>();
        try{
          String query = "SELECT COURSE_ID,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeLiteral(CommonValues.userid) + "'"
                 + " AND CATEGORY ='Personal'";
          ResultSet r = mv.dbCon.executeSelectQuery(query);
          while(r.next()){
             contentCatName.add(r.getString(1));
             contentPercentageAl.add(Double.parseDouble(r.getString(2)));
             contentId.add(r.getString(3));
          }
            contentNode.setX_axisName("Subject Code");
            contentNode.setY_axisName("Completion Status(%)");
            contentNode.setChartName("Course Completion");
            contentNode.setTitleAl(contentCatName);
            contentNode.setPercentageAl(contentPercentageAl);
            contentNode.setIdAl(contentId);
            
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the live buffer, holding the rows of the last section built.
     */
    public ArrayList<ArrayList<Object>> getInstAlContent() {
        return perAlContent;
    }

    public ArrayList<ArrayList<Object>> getInstAlMark() {
        return instAlMark;
    }

    /** The charts setContentData and setAssessmentData fill (shown on the personal page). */
    public barChartbean[] getPersonalCharts() {
        // A new array on each call. Its entries are null until setContentData and
        // setAssessmentData have run, and again after dispose.
        return new barChartbean[] { contentNode, markNode };
    }

    /**
     * Returns whichever bean the last getBarChart method created.
     */
    public barChartbean getGarphAl() {
        return graphAl;
    }
    
    public ArrayList<String> getBookID() {
        return bookID;
    }

    public void setBookID(ArrayList<String> bookID) {
        this.bookID = bookID;
    }
    
    /**
     * Drops the personal-chart fields and resets graphStatus. graphAl, bookID and perAlContent are
     * kept, and the chart methods re-create their own lists if called again.
     */
    public void dispose(){
      saopServices = null;
      query = null;
      graphStatus = false;
      contentCatName = null;
      markCatName = null;
      contentColorcode = null;
      markColorcode = null;
      contentPercentageAl = null;
      markPercentageAl = null;
      contentNode = null;
      markNode = null;
    }

    /**
     * Doubles each single quote so that the value stays inside a SQL string literal; for example,
     * "O'Neil" becomes "O''Neil". A null argument becomes the text "null" through String.valueOf.
     */
    private static String escapeLiteral(Object value) {
        return String.valueOf(value).replace("'", "''");
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
     
    
    
}
