/*
 * Fetches performance data for a faculty member, student or class from a SOAP service, stores it
 * as rows of the local GRAPH_TABLE, and later reads those rows back into bar chart beans. The
 * constructor chooses the loader from the type string. "faculty" or "student" uses the per-user
 * loader, and any other type uses the per-class loader with the given id. Both loaders build
 * nine-value rows in the shared perAlContent buffer and flush each batch through
 * insertIntoGraphDB, then set graphStatus. The reader methods query GRAPH_TABLE for
 * CommonValues.userid, fill parallel lists, and replace the bean returned by getGarphAl, so the
 * chart shown comes from whichever reader ran last.
 */
package ael.principal.school;

import ael.Table.GraphTable;
import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class personalPageGraphData {

    /**
     * Chart bean returned by getGarphAl; each getBarChart* reader replaces it with a new bean, so
     * it only holds the result of the latest reader call.
     */
    private barChartbean graphAl;
    private SoapServices saopServices;
    private MainView mv;
    /**
     * Holds the last INSERT statement built by insertIntoGraphDB; the readers use their own local
     * query variable instead.
     */
    private String query;
    /**
     * True once loading has finished for at least one user or class, or when the service is
     * unreachable; it stays false when the response is null, not successful, empty, or fails to
     * parse before the first entry.
     */
    private boolean graphStatus;
    private ArrayList<String> contentCatName;
    private ArrayList<String> markCatName;
    private ArrayList<String> bookID;
    private ArrayList<String> markId;
    private ArrayList<String> contentId;
    private ArrayList<Double> contentPercentageAl;
    private ArrayList<Double> markPercentageAl;
    private ArrayList<Double> asmntPerAl;
    private ArrayList<Double> preAsmntAl;
    private ArrayList<Double> postAsmntAl;
    private barChartbean contentNode;
    private barChartbean markNode;
    /**
     * Reusable row buffer: each Self or Flip batch clears it, fills it and inserts it, so after
     * construction it holds only the last batch written.
     */
    private ArrayList<ArrayList<Object>> perAlContent = new ArrayList<>();
    private ArrayList<ArrayList<Object>> instAlMark = new ArrayList<>();
    /**
     * Usernames collected by the faculty/student loader, one per processed user and in response
     * order; the class loader never adds to it.
     */
    private ArrayList<String> beanAl;
    
    /**
     * Id passed to the loader at construction; changing it later through setId does not reload any
     * data.
     */
    private String id;
    /**
     * Decides both the loader used at construction and the WHERE clauses of the readers.
     */
    private String type;
    
    
    /**
     * Loading runs entirely inside the constructor, so the object is only ready once the network
     * call and the table inserts have returned.
     */
    public personalPageGraphData(String type,MainView mv, String id) {
        this.mv = mv;
        this.id = id;
        this.type = type;
        graphAl = new barChartbean();
        saopServices = new SoapServices();
        beanAl = new ArrayList<>();
        GraphTable graph = new GraphTable();
        // The graph table is cleared before either loader runs.
        graph.deleteGraphTable();
        // The check is case-sensitive, and a null type throws a NullPointerException out of the
        // constructor because this call is outside any try block.
        if(type.equals("faculty") || type.equals("student"))
            getGraph_Faculty(type, id);
        else
            getGraphData_Principal(id);
    }
    
    /**
     * Loads one service response holding several users and writes a Self batch and a Flip batch
     * per user, with BOOK_ID set to that user's username. The typ parameter is ignored, and the
     * field type is sent instead; the constructor passes the same value for both.
     */
    private void getGraph_Faculty(String typ, String id)
    {
        double pre=0.0,post=0.0;
        // Declared outside the loops, so a row without a subCode key reuses the code of the row
        // before it.
        String subCode = "";
        if (saopServices.isInternetReachable()) {
            try {
                String jsonStr = saopServices.get_principal_student_faculty(type, CommonValues.InstutionId, id);
                System.out.println("service== "+jsonStr);
                // A null response skips the delete and all inserts, and graphStatus stays false.
                if (jsonStr != null) {
                    GraphTable graph = new GraphTable();
                    // Earlier personal graph data is removed only once a response has arrived.
                    graph.deletePersonalGraphData();
                    JSONObject json_out = new JSONObject(jsonStr.toString());
                    // If the output.Result.users path is missing, JSONException is thrown and
                    // caught below, so nothing is inserted.
                    JSONArray userArr = json_out.getJSONObject("output").getJSONObject("Result").getJSONArray("users");
                    for(int i=0; i< userArr.length();i++)
                    {
                        JSONObject userper = userArr.getJSONObject(i);
                        String userID = userper.getString("username");
                        // Both arrays are required for every user; a missing one throws, which
                        // stops processing of this and all later users, while batches already
                        // inserted stay.
                        JSONArray flip_arr = userper.getJSONArray("Flipped");
                        JSONArray self_arr = userper.getJSONArray("Self");
                        if(self_arr.length() != 0)
                        {
                            // The shared buffer still holds the previous batch, so without this
                            // clear those rows would be inserted again.
                            perAlContent.clear();
                            for (int k = 0; k < self_arr.length(); k++) {

                                ArrayList<Object> con = new ArrayList<>();
                                JSONObject self_contentObj = self_arr.getJSONObject(k);
                                // Reset per row so that a row lacking percentage or assmntCount
                                // stores 0.0 instead of the previous row's value.
                                pre = 0.0;
                                post = 0.0;
                                if (self_contentObj.has("subCode"))
                                {
                                    // Subject codes are cut to six characters for the chart axis;
                                    // for example, "MATH101A" becomes "MATH10" and "ENG" stays as
                                    // it is.
                                    if(self_contentObj.getString("subCode").length() > 6)
                                        subCode = self_contentObj.getString("subCode").substring(0, 6);
                                    else
                                        subCode = self_contentObj.getString("subCode");
                                }
                                if (self_contentObj.has("percentage"))
                                {
                                    // Chooses how to read the number from its text form: 72.5
                                    // contains "." and is cast to Double, 80 goes through getInt
                                    // and is widened to 80.0, and 0 becomes 0.0 directly.
                                    if(self_contentObj.get("percentage").toString().equals("0"))
                                        pre = 0.0;
                                    else if(self_contentObj.get("percentage").toString().contains("."))
                                        pre = (Double)self_contentObj.get("percentage");
                                    else
                                        pre = self_contentObj.getInt("percentage");
                                }
                                if (self_contentObj.has("assmntCount"))
                                {
                                    if(self_contentObj.get("assmntCount").toString().equals("0"))
                                        post = 0.0;
                                    else if(self_contentObj.get("assmntCount").toString().contains("."))
                                        post = (Double)self_contentObj.get("assmntCount");
                                    else
                                        post = self_contentObj.getInt("assmntCount");
                                }
                                // Self row layout: USER_ID is the logged-in user, BOOK_ID carries
                                // the username so later queries can filter by it, COURSE_ID is the
                                // subject code, ASMNT_VALUE takes "assmntCount", COURSE_VALUE takes
                                // "percentage" (as in the class rows), and PRE/POST stay empty.
                                con.add(CommonValues.userid);
                                con.add(userID);
                                con.add(subCode);
                                con.add(post);
                                con.add(pre);
                                con.add("Institution");
                                con.add("Self");
                                con.add("");
                                con.add("");
                                perAlContent.add(con);
                            }
                            if (perAlContent.size() > 0)
                                insertIntoGraphDB(perAlContent);
                        }
                        if(flip_arr.length() != 0)
                        {
                            perAlContent.clear();
                            for (int k = 0; k < flip_arr.length(); k++) {

                                ArrayList<Object> con = new ArrayList<>();
                                JSONObject flip_contentObj = flip_arr.getJSONObject(k);
                                pre = 0.0;
                                post = 0.0;
                                if (flip_contentObj.has("subCode"))
                                {
                                    if(flip_contentObj.get("subCode") != null)
                                    {
                                        System.out.println("sub=="+flip_contentObj.get("subCode"));
                                        if(flip_contentObj.get("subCode").toString().length() > 6)
                                            subCode = flip_contentObj.get("subCode").toString().substring(0, 6);
                                        else
                                            subCode = flip_contentObj.get("subCode").toString();
                                    }
                                    else {

                                    subCode = "";
                                }

                                }
                                // Unlike the Self branch, an empty string here also counts as 0.0.
                                if (flip_contentObj.has("Pre"))
                                {
                                    if(flip_contentObj.get("Pre").toString().equals("0") || flip_contentObj.get("Pre").toString().equals(""))
                                        pre = 0.0;
                                    else if(flip_contentObj.get("Pre").toString().contains("."))
                                        pre = (Double)flip_contentObj.get("Pre");
                                    else
                                        pre = flip_contentObj.getInt("Pre");
                                }
                                if (flip_contentObj.has("Post"))
                                {
                                    if(flip_contentObj.get("Post").toString().equals("0") || flip_contentObj.get("Post").toString().equals(""))
                                        post = 0.0;
                                    else if(flip_contentObj.get("Post").toString().contains("."))
                                        post = (Double)flip_contentObj.get("Post");
                                    else
                                        post = flip_contentObj.getInt("Post");
                                }

                                // Flip row layout: ASMNT_VALUE is 0.0, COURSE_VALUE is the Integer
                                // 0, then the pre value, then the post value, which lands in
                                // POST_ASMNT or ASS_TYPE depending on the role in
                                // insertIntoGraphDB.
                                con.add(CommonValues.userid);
                                con.add(userID);
                                con.add(subCode);
                                con.add(0.0);
                                con.add(0);
                                con.add("Institution");
                                con.add("Flip");
                                con.add(pre);
                                con.add(post);
                                perAlContent.add(con);
                            }
                            if (perAlContent.size() > 0)
                                insertIntoGraphDB(perAlContent);
                        }
                        // Recorded after both batches, so getBeanAl lists a user even when both of
                        // its arrays were empty.
                        beanAl.add(userID);
                        graphStatus = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else
            graphStatus = true;
    }

    /**
     * Loads the classes under one class or department id and writes one Self batch and one Flip
     * batch per class. These rows have an empty BOOK_ID, so only the readers' non-faculty
     * branches, which do not filter on BOOK_ID, match them.
     */
    private void getGraphData_Principal(String id) {
        if (saopServices.isInternetReachable()) {
            try {
                JSONObject newjson = new JSONObject();
                // Both values are sent as strings inside the request JSON.
                newjson.put("clsId", String.valueOf(id));
                newjson.put("instId", String.valueOf(CommonValues.InstutionId));
                String s2 = saopServices.get_principalDepartmentDataForDeptIdOrClsId(newjson.toString());
                // A null reply throws a NullPointerException here, which the catch below prints,
                // leaving graphStatus false.
                JSONObject jsonObj_c = new JSONObject(s2.toString());
                System.out.println("json=" + jsonObj_c);
                // Any status other than "success" leaves the existing rows in place and
                // graphStatus false.
                if (jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status").equals("success")) {
                    JSONObject obj;
                    JSONArray jsmainArr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("classes");
                    JSONArray selfarr, fliparr;
                    GraphTable graph = new GraphTable();
                    // Personal and institution data are cleared only after a successful reply,
                    // just before the new rows are written.
                    graph.deletePersonalGraphData();
                    graph.deleteInsititutionGraphData();
                    for (int k = 0; k < jsmainArr.length(); k++) {
                        obj = jsmainArr.getJSONObject(k);
                        selfarr = obj.getJSONArray("SelfChartData");
                        fliparr = obj.getJSONArray("FlippedChartData");
                        obj.getString("name");
                        obj.getString("id");
                        // Cleared per class so that each class's Self rows are inserted as their
                        // own batch.
                        perAlContent.clear();
                        for (int i = 0; i < selfarr.length(); i++) {
                            JSONObject self_contentObj = selfarr.getJSONObject(i);
                            ArrayList<Object> con = new ArrayList<>();
                            String catName;
                            // There is no has() guard here, unlike the per-user loader, so a row
                            // without subCode, percentage or assmntCount throws and ends all
                            // remaining classes.
                            if(self_contentObj.getString("subCode").length() > 6)
                                catName = self_contentObj.getString("subCode").substring(0, 6);
                            else
                                catName = self_contentObj.getString("subCode");
                            Double valuesInPercent;
                            if(self_contentObj.get("percentage").toString().equals("0"))
                                valuesInPercent = 0.0;
                            else if(self_contentObj.get("percentage").toString().contains("."))
                                valuesInPercent = (Double)self_contentObj.get("percentage");
                            else
                                valuesInPercent = (double) self_contentObj.getInt("percentage");
                            Double asmntPercent;
                            if(self_contentObj.get("assmntCount").toString().equals("0"))
                                asmntPercent = 0.0;
                            else if(self_contentObj.get("assmntCount").toString().contains("."))
                                asmntPercent = (Double)self_contentObj.get("assmntCount");
                            else
                                asmntPercent = (double) self_contentObj.getInt("assmntCount");
                            // Self row layout matches the per-user loader except that BOOK_ID is
                            // empty, because the values describe a class rather than one user.
                            con.add(CommonValues.userid);
                            con.add("");
                            con.add(catName);
                            con.add(asmntPercent);
                            con.add(valuesInPercent);
                            con.add("Institution");
                            con.add("Self");
                            con.add("");
                            con.add("");
                            perAlContent.add(con);
                        }
                        if (perAlContent.size() > 0)
                            insertIntoGraphDB(perAlContent);
                        String catName1;
                        Double asmntCoverage1 = null;
                        perAlContent.clear();
                        for (int i = 0; i < fliparr.length(); i++) {
                            JSONObject flip_contentObj = fliparr.getJSONObject(i);
                            ArrayList<Object> con = new ArrayList<>();
                            
                            if(flip_contentObj.getString("subCode").length() > 6)
                                catName1 = flip_contentObj.getString("subCode").substring(0, 6);
                            else
                                catName1 = flip_contentObj.getString("subCode");
                            // Pre and post use the pectPreInst and postPectInst keys, parsed the
                            // same way as above; for example, 65 becomes 65.0.
                            Double asmntPre;
                            if(flip_contentObj.get("pectPreInst").toString().equals("0"))
                                asmntPre = 0.0;
                            else if(flip_contentObj.get("pectPreInst").toString().contains("."))
                                asmntPre = (Double)flip_contentObj.get("pectPreInst");
                            else
                                asmntPre = (double) flip_contentObj.getInt("pectPreInst");
                            Double asmntPost;
                            if(flip_contentObj.get("postPectInst").toString().equals("0"))
                                asmntPost = 0.0;
                            else if(flip_contentObj.get("postPectInst").toString().contains("."))
                                asmntPost = (Double)flip_contentObj.get("postPectInst");
                            else
                                asmntPost = (double) flip_contentObj.getInt("postPectInst");
                            if(flip_contentObj.get("coverage").toString().equals("0"))
                                asmntCoverage1 = 0.0;
                            else if(flip_contentObj.get("coverage").toString().contains("."))
                                asmntCoverage1 = (Double)flip_contentObj.get("coverage");
                            else
                                asmntCoverage1 = (double) flip_contentObj.getInt("coverage");
                            // Flip row layout: coverage goes to ASMNT_VALUE, COURSE_VALUE is an
                            // empty string, and then come the pre and post values.
                            con.add(CommonValues.userid);
                            con.add("");
                            con.add(catName1);
                            con.add(asmntCoverage1);
                            con.add("");
                            con.add("Institution");
                            con.add("Flip");
                            con.add(asmntPre);
                            con.add(asmntPost);
                            perAlContent.add(con);
                        }
                        // Set inside the class loop, so an empty classes array leaves graphStatus
                        // false even on success.
                        graphStatus = true;
                        if (perAlContent.size() > 0)
                            insertIntoGraphDB(perAlContent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            graphStatus = true;
        }
    }

    /**
     * Lets the caller learn whether loading ended; see the graphStatus field for when it is true.
     */
    public boolean isGraphStatus() {
        return graphStatus;
    }

    // escapes a value for use inside a single-quoted SQL literal
    private static String escapeSqlValue(Object value) {
        // Doubles each single quote, so O'Neil becomes O''Neil; a null value becomes the text
        // "null".
        return String.valueOf(value).replace("'", "''");
    }

    // insert data into graph table
    public void insertIntoGraphDB(ArrayList<ArrayList<Object>> instAl) {
        try {
            // Role "3" stores the ninth value in ASS_TYPE instead of POST_ASMNT;
            // getBarChartFlipInstitutionData reads the same column back for that role.
            if(CommonValues.roleId.equals("3")){
                query = "insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,ASMNT_VALUE,COURSE_VALUE,CATEGORY,ASMNTINFO,PRE_ASMNT,ASS_TYPE) values (?,?,?,?,?,?,?,?,?)";
                mv.dbCon.insertIntoTable(query, instAl);
            }
            else{
                query = "insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,ASMNT_VALUE,COURSE_VALUE,CATEGORY,ASMNTINFO,PRE_ASMNT,POST_ASMNT) values (?,?,?,?,?,?,?,?,?)";
                mv.dbCon.insertIntoTable(query, instAl);
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the course performance chart without filtering on ASMNTINFO. For faculty or student
     * it reads that user's institution rows, both Self and Flip, chosen by BOOK_ID; otherwise it
     * reads 'Personal' rows.
     */
    public void getBarChartPersonalData(String userId) {
        System.out.println("user is " + userId);
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        bookID = new ArrayList<>();
        graphAl = new barChartbean();
        try {
            String query;
            if(type.equals("faculty") || type.equals("student"))
                query = "SELECT DISTINCT CAST(COURSE_ID AS VARCHAR),ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND BOOK_ID='" + escapeSqlValue(userId) + "'";
            else
                query = "SELECT DISTINCT CAST(COURSE_ID AS VARCHAR),ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Personal' ";
            // DISTINCT drops only rows identical in all four columns, so one subject can still
            // appear more than once with different values.
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            
            while (r.next()) {
                
                markCatName.add(r.getString(1));
                // A value that is not numeric throws NumberFormatException, which stops the loop;
                // the setters below are then skipped and graphAl stays an empty bean.
                asmntPerAl.add(Double.parseDouble(r.getString(2)));
                markPercentageAl.add(Double.parseDouble(r.getString(3)));
                // The id list receives the COURSE_VALUE text, the same value as the percentage
                // entry at that index.
                markId.add(r.getString(3));
                bookID.add(r.getString(4));
            }
            // These setters are reached only after every row has parsed; bookID is filled but not
            // set on the bean here.
            graphAl.setX_axisName("Subject Code");
            graphAl.setY_axisName("Obtained Marks(%)");
            graphAl.setChartName("Course Performance");
            graphAl.setAsmntPerAl(asmntPerAl);
            graphAl.setTitleAl(markCatName);
            graphAl.setPercentageAl(markPercentageAl);
            graphAl.setIdAl(markId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as the personal reader but limited to rows whose ASMNTINFO equals info, as written by
     * the loaders ("Self" or "Flip"). For non-faculty types it drops the BOOK_ID filter, which
     * matches the class loader's empty BOOK_ID rows.
     */
    public void getBarChartInstitutionData(String info, String uId) {
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        bookID = new ArrayList<>();
        graphAl = new barChartbean();
        try {
            String query;
            if(type.equals("faculty") || type.equals("student"))
                query = "SELECT DISTINCT CAST(COURSE_ID AS VARCHAR),ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND BOOK_ID='" + escapeSqlValue(uId) + "' AND ASMNTINFO ='" + escapeSqlValue(info) + "'";
            else
                query = "SELECT DISTINCT COURSE_ID,ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='" + escapeSqlValue(info) + "'";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            
            while (r.next()) {
                
                markCatName.add(r.getString(1));
                asmntPerAl.add(Double.parseDouble(r.getString(2)));
                // COURSE_VALUE must parse as a number; the class loader writes it as an empty
                // string on Flip rows, so this reader suits info "Self".
                markPercentageAl.add(Double.parseDouble(r.getString(3)));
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
            // Unlike the personal reader, this one passes the BOOK_ID list to the bean.
            graphAl.setBookID(bookID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other readers, this one branches on role first. Any role except "3" reads
     * POST_ASMNT as the fourth column. Role "3" reads ASS_TYPE there. Faculty or student rows are
     * filtered by BOOK_ID (the chosen user).
     */
    public void getBarChartFlipInstitutionData(String info, String uId) {

        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        preAsmntAl = new ArrayList<>();
        postAsmntAl = new ArrayList<>();
        bookID = new ArrayList<>();
        graphAl = new barChartbean();
        try {
            String query;
            // For roles other than "3" the BOOK_ID filter is added only for faculty or student, so
            // the result is the same as the two role "3" queries but with POST_ASMNT in place of
            // ASS_TYPE.
            if(!CommonValues.roleId.equals("3"))
                query = "SELECT DISTINCT COURSE_ID,ASMNT_VALUE,PRE_ASMNT,POST_ASMNT,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='" + escapeSqlValue(info) + "'"
                        + ((type.equals("faculty") || type.equals("student")) ? " AND BOOK_ID='" + escapeSqlValue(uId) + "'" : "");
            else if(type.equals("faculty") || type.equals("student"))
                query = "SELECT DISTINCT COURSE_ID,ASMNT_VALUE,PRE_ASMNT,ASS_TYPE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND BOOK_ID='" + escapeSqlValue(uId) + "' AND ASMNTINFO ='" + escapeSqlValue(info) + "'";
            else
                query = "SELECT DISTINCT COURSE_ID,ASMNT_VALUE,PRE_ASMNT,ASS_TYPE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Institution' AND ASMNTINFO ='" + escapeSqlValue(info) + "'";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            
            while (r.next()) {

                markCatName.add(r.getString(1));
                asmntPerAl.add(Double.parseDouble(r.getString(2)));
                // Both values must parse as numbers; Self rows were written with empty strings in
                // these columns, so info is expected to be "Flip".
                preAsmntAl.add(Double.parseDouble(r.getString(3)));
                System.out.println("");
                postAsmntAl.add(Double.parseDouble(r.getString(4)));
                bookID.add(r.getString(5));
            }
            
            // No percentage list or id list is set here; the bean gets pre and post values
            // instead.
            graphAl.setX_axisName("Subject Code");
            graphAl.setY_axisName("Obtained Marks(%)");
            graphAl.setChartName("Course Performance");
            graphAl.setAsmntPerAl(asmntPerAl);
            graphAl.setTitleAl(markCatName);
            graphAl.setPreAsmnt(preAsmntAl);
            graphAl.setPostAsmnt(postAsmntAl);
            graphAl.setBookID(bookID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the separate markNode bean from 'Personal' rows without DISTINCT, so duplicate rows
     * each become their own bar; graphAl is left untouched.
     */
    public void setAssessmentData() {
        markCatName = new ArrayList<>();
        markId = new ArrayList<>();
        asmntPerAl = new ArrayList<>();
        markPercentageAl = new ArrayList<>();
        markNode = new barChartbean();
        try {
            System.out.println("school");
            String query = "SELECT COURSE_ID,ASMNT_VALUE,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Personal' ";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            while (r.next()) {
                markCatName.add(r.getString(1));
                asmntPerAl.add(Double.parseDouble(r.getString(2)));
                markPercentageAl.add(Double.parseDouble(r.getString(3)));
                // As in the other readers, the id list gets the COURSE_VALUE text, not BOOK_ID.
                markId.add(r.getString(3));
            }
            markNode.setX_axisName("Subject Code");
            markNode.setY_axisName("Obtained Marks(%)");
            markNode.setChartName("Course Performance");
            markNode.setAsmntPerAl(asmntPerAl);
            markNode.setTitleAl(markCatName);
            markNode.setPercentageAl(markPercentageAl);
            markNode.setIdAl(markId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the 'Personal' rows' COURSE_VALUE. The table is read through mv.dbCon, and
     * every row must have a numeric COURSE_VALUE.
     */
    public void setContentData() {
        // Each call replaces contentNode and its lists, so a failed parse leaves the lists partly
        // filled but never set on the new bean.
        contentNode = new barChartbean();
        contentCatName = new ArrayList<>();
        contentPercentageAl = new ArrayList<>();
        contentId = new ArrayList<>();
        try {
            String query = "SELECT COURSE_ID,COURSE_VALUE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='" + escapeSqlValue(CommonValues.userid) + "' AND CATEGORY ='Personal'";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            while (r.next()) {
                contentCatName.add(r.getString(1));
                contentPercentageAl.add(Double.parseDouble(r.getString(2)));
                contentId.add(r.getString(3));
            }
             // The bean setters run only after every row has been read; the y axis is labelled as
             // completion, not marks.
             contentNode.setX_axisName("Subject Code");
                contentNode.setY_axisName("Completion Status(%)");
                contentNode.setChartName("Course Completion");
                contentNode.setTitleAl(contentCatName);
                contentNode.setPercentageAl(contentPercentageAl);
                contentNode.setIdAl(contentId);
          
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live shared buffer, which after loading holds only the last batch inserted;
     * later loads clear and refill this same list.
     */
    public ArrayList<ArrayList<Object>> getInstAlContent() {
        return perAlContent;
    }

    /**
     * Returns the instAlMark list as held.
     */
    public ArrayList<ArrayList<Object>> getInstAlMark() {
        return instAlMark;
    }

    /**
     * Returns the bean from the most recent getBarChart* call, or the empty bean made in the
     * constructor when no reader has run.
     */
    public barChartbean getGarphAl() {
        return graphAl;
    }

    /**
     * Returns the BOOK_ID list of the latest reader call; each reader assigns a new list, so a
     * list set through setBookID lasts only until the next read.
     */
    public ArrayList<String> getBookID() {
        return bookID;
    }

    /**
     * @param bookID the bookID to set
     */
    public void setBookID(ArrayList<String> bookID) {
        this.bookID = bookID;
    }
    
   

    /**
     * Clears the service reference, the status flag and the chart lists; mv and type remain, and
     * the readers allocate new lists on their next call.
     */
    public void dispose() {
        saopServices = null;
        query=null;
        // Resets graphStatus so isGraphStatus reports false after disposal.
        graphStatus = false;
        contentCatName = null;
        markCatName = null;
        contentPercentageAl = null;
        markPercentageAl = null;
        contentNode=null;
        markNode=null;
    }

    /**
     * Returns the id given at construction unless setId has replaced it.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the live username list filled during construction by the faculty/student loader.
     */
    public ArrayList<String> getBeanAl() {
        return beanAl;
    }

    public void setBeanAl(ArrayList<String> beanAl) {
        this.beanAl = beanAl;
    }
     
}
