/*
 * Fetches a user's chart data from the SOAP service and turns it into two barChartbean nodes, one
 * for content completion and one for assessment marks, which are appended to graphAl. It also
 * builds row lists whose values follow the GRAPH_TABLE insert column order. insertIntoGraphDB
 * stores such rows, and setContentData and setAssessmentData rebuild the nodes from GRAPH_TABLE
 * instead of the service. The constructor runs the fetch, so callers read isGraphStatus,
 * getGarphAl and the instAl getters afterwards. graphAl gains one node per successful build, in
 * the order the builds run.
 */
package ael.institution.Search;

import ael.barChart.barChartbean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SrchGraphData
{
   private SoapServices saopServices;
   private MainView   mv;
   private String query;
   private String userId;
   private boolean graphStatus;
   /**
    * Parallel lists in which index i of each describes the same bar; they are replaced on each
    * fetch or database load.
    */
   private ArrayList<String> contentCatName,markCatName,contentColorcode,markColorcode,markId,contentId;
   private ArrayList<Double>contentPercentageAl,markPercentageAl;
   private barChartbean contentNode,markNode;
   private ArrayList<barChartbean> graphAl;
   /**
    * Rows of six values in the GRAPH_TABLE insert column order; only getData fills them and
    * nothing clears them.
    */
   private ArrayList<ArrayList<Object>> instAlContent = new ArrayList<ArrayList<Object>>();
   private ArrayList<ArrayList<Object>> instAlMark = new ArrayList<ArrayList<Object>>();
   
   
	public SrchGraphData(MainView mv, String usrId)
	{
	    this.mv = mv;
	    userId  = usrId;
	    graphAl = new ArrayList<barChartbean>();
	    saopServices = new SoapServices();
        getData(userId);
	}
	/**
	 * Graph status becomes true on a "success" result with both arrays parsed, or straight away
	 * when the internet is not reachable. Any other status, a null response or an exception leaves
	 * it false.
	 */
	private void getData(String userId)
   {
	    if(SoapServices.isInternetReachable()){
        try
        {
          String jsonStr = saopServices.getUserChart(userId);

          if (jsonStr != null) {
            JSONObject json_out = new JSONObject(jsonStr.toString());
            // Expects output.Result to hold status, contentChartData and markChartData; a missing
            // key throws and is caught below.
            JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
            String status = json_result.getString("status");

            if (status.equals("success")) {
              markCatName=new ArrayList<String>();
              markColorcode=new ArrayList<String>();
              markId = new ArrayList<String>();
              markPercentageAl=new ArrayList<Double>();
              markNode=new barChartbean();
              contentNode=new barChartbean();
              contentCatName=new ArrayList<String>();
              contentColorcode=new ArrayList<String>();
              contentPercentageAl=new ArrayList<Double>();
              contentId = new ArrayList<String>();

              JSONArray contentChartAr = json_result.getJSONArray("contentChartData");
              // Both arrays are read before either loop runs, so a missing markChartData key
              // aborts before the content node is added.
              JSONArray markChartAr = json_result.getJSONArray("markChartData");
              
              
              for(int i=0;i<contentChartAr.length();i++){
                 JSONObject contentObj=contentChartAr.getJSONObject(i);
                 barChartbean bb = new barChartbean();
                 
                 ArrayList<Object> con = new ArrayList<Object>();
                 String conId = contentObj.getString("id");
                 // Names longer than six characters are cut for axis labels; for example,
                 // "Mathematics" becomes "Mathem".
                 String catName = (contentObj.getString("catName").length()>6) ? contentObj.getString("catName").substring(0, 6) : contentObj.getString("catName");
                 // A perComp of "0" maps to 0. A value whose text holds a dot, such as 45.5, is
                 // cast from the parsed number; otherwise it is read as an int, so 80 becomes
                 // 80.0.
                 Double valuesInPercent = (contentObj.get("perComp").toString().equals("0")) ? 0 : (contentObj.get("perComp").toString().contains("."))? (double)contentObj.get("perComp"):(double)contentObj.getInt("perComp");
                 // A JSON null, whose string form is "null", falls back to the default color.
                 String colorCode = (!contentObj.get("colorCode").toString().equalsIgnoreCase("null")) ? contentObj.getString("colorCode") : "#009581";
                 contentCatName.add(catName);
                 contentPercentageAl.add(valuesInPercent);
                 contentColorcode.add(colorCode);
                 contentId.add(conId);
                 // Row order matches the insert placeholders: user, id into BOOK_ID, short name
                 // into COURSE_ID, percent into COURSE_VALUE, then color and category.
                 con.add(CommonValues.userid);
      				 con.add(conId);
      				 con.add(catName);
      				 con.add(valuesInPercent);
      				 con.add(colorCode);
                 con.add("Content");
                 instAlContent.add(con);
               }
                 contentNode.setX_axisName("Subject Code");
                 contentNode.setY_axisName("Completion Status(%)");
                 contentNode.setChartName("Course Completion");
                 contentNode.setTitleAl(contentCatName);
                 contentNode.setPercentageAl(contentPercentageAl);
                 contentNode.setColorCode(contentColorcode);
                 contentNode.setIdAl(contentId);
                 // The content node is added before the mark loop, so a failure while parsing
                 // marks leaves graphAl with only the content node and graphStatus false.
                 graphAl.add(contentNode);
            
              for(int i=0;i<markChartAr.length();i++){
               JSONObject markObj=markChartAr.getJSONObject(i);
               ArrayList<Object> as = new ArrayList<Object>();
               
               String conId       = markObj.getString("id");
               String catName = (markObj.getString("catName").length()>6) ? markObj.getString("catName").substring(0, 6) : markObj.getString("catName");
               Double valuesInPercent = (markObj.get("perComp").toString().equals("0")) ? 0 : (markObj.get("perComp").toString().contains("."))? (double)markObj.get("perComp"):(double)markObj.getInt("perComp");
               String colorCode = (!markObj.get("colorCode").toString().equalsIgnoreCase("null")) ? markObj.getString("colorCode") : "#009581";
               markCatName.add(catName);
               markPercentageAl.add(valuesInPercent);
               markColorcode.add(colorCode);
               markId.add(conId);
               as.add(CommonValues.userid);
     				 as.add(conId);
     				 as.add(catName);
     				 as.add(valuesInPercent);
     				 as.add(colorCode);
               // "Assessment" is the category that setAssessmentData filters on when it reads the
               // rows back.
               as.add("Assessment");
               instAlMark.add(as);
               }
               markNode.setX_axisName("Subject Code");
               markNode.setY_axisName("Obtained Marks(%)");
               markNode.setChartName("Course Performance");
               markNode.setTitleAl(markCatName);
               markNode.setPercentageAl(markPercentageAl);
               markNode.setColorCode(markColorcode);
               markNode.setIdAl(markId);
               graphAl.add(markNode);
               graphStatus = true;
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }else{
        // Offline also reports true, with graphAl still empty; setContentData and
        // setAssessmentData can then fill it from GRAPH_TABLE.
        graphStatus = true;
        
    }
  }
	public boolean isGraphStatus()
	{
	   return graphStatus;
	}
	/**
	 * Each inner list must hold six values in the insert statement's column order, as getData
	 * builds them; insert errors are printed and swallowed.
	 */
	public void insertIntoGraphDB(ArrayList<ArrayList<Object>> instAl)
   {
    try{
      query = "insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,COURSE_VALUE,COLOR_CODE,CATEGORY) values (?,?,?,?,?,?)";
      mv.dbCon.insertIntoTable(query, instAl);
    }catch (Exception ex){
        ex.printStackTrace();
    }
   }
	
	/**
	 * Replaces the mark lists and node, then appends a fresh node to graphAl; calling it twice
	 * adds two assessment nodes.
	 */
	public void setAssessmentData(){
	  markCatName=new ArrayList<String>();
	  markColorcode=new ArrayList<String>();
	  markId = new ArrayList<String>();
	  markPercentageAl=new ArrayList<Double>();
	  markNode=new barChartbean();
	  try{
	  // quotes in the user id are doubled so they stay inside the SQL literal
	  String query="SELECT COURSE_ID,COURSE_VALUE,COLOR_CODE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"' AND CATEGORY ='Assessment' ";
   	  // Columns map back the way getData wrote them: COURSE_ID holds the short name and BOOK_ID
   	  // holds the id.
   	  ResultSet r=mv.dbCon.executeSelectQuery(query);
   	  try{
   	    
   	     while(r.next()){
   	    	  
   	    	markCatName.add(r.getString(1));
   	    	// A non-numeric COURSE_VALUE throws NumberFormatException, which the outer catch
   	    	// handles, so no node is added for that call.
   	    	markPercentageAl.add(Double.parseDouble(r.getString(2)));
   	    	markColorcode.add(r.getString(3));
   	    	markId.add(r.getString(4));
   	    	 
         }
   	  }finally{
   	    // Closes the result set even when reading a row fails.
   	    r.close();
   	  }
   	    markNode.setX_axisName("Subject Code");
        markNode.setY_axisName("Obtained Marks(%)");
        markNode.setChartName("Course Performance");
        markNode.setTitleAl(markCatName);
        markNode.setPercentageAl(markPercentageAl);
        markNode.setColorCode(markColorcode);
        markNode.setIdAl(markId);
        graphAl.add(markNode);
   	    
      }catch(Exception e){
       	 e.printStackTrace();
        }
  }
	
	  /**
	   * Mirrors setAssessmentData for the "Content" category and appends a completion node to
	   * graphAl.
	   */
	  public void setContentData(){
		contentNode=new barChartbean();
		contentCatName=new ArrayList<String>();
		contentColorcode=new ArrayList<String>();
		contentPercentageAl=new ArrayList<Double>();
		contentId = new ArrayList<String>();
	  try{
	  // quotes in the user id are doubled so they stay inside the SQL literal
	  String query="SELECT COURSE_ID,COURSE_VALUE,COLOR_CODE,BOOK_ID FROM GRAPH_TABLE WHERE USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"' AND CATEGORY ='Content' ";
      ResultSet r=mv.dbCon.executeSelectQuery(query);
      try{

        while(r.next()){
      	  
        	contentCatName.add(r.getString(1));
        	contentPercentageAl.add(Double.parseDouble(r.getString(2)));
        	contentColorcode.add(r.getString(3));
        	contentId.add(r.getString(4));
        	 
          }
      }finally{
        r.close();
      }
        contentNode.setX_axisName("Subject Code");
          contentNode.setY_axisName("Completion Status(%)");
          contentNode.setChartName("Course Completion");
          contentNode.setTitleAl(contentCatName);
          contentNode.setPercentageAl(contentPercentageAl);
          contentNode.setColorCode(contentColorcode);
          contentNode.setIdAl(contentId);
          graphAl.add(contentNode);
      }catch(Exception e){
           e.printStackTrace();
          }
    }
	
   public ArrayList<ArrayList<Object>> getInstAlContent()
   {
     return instAlContent;
   }
   
   public ArrayList<ArrayList<Object>> getInstAlMark()
   {
     return instAlMark;
   }
   
   public ArrayList<barChartbean> getGarphAl()
   {
      return graphAl;
   }
   /**
    * Clears the working lists and nodes but keeps graphAl, the instAl row lists, mv and userId, so
    * values already handed out keep their contents.
    */
   public void dispose(){
	 saopServices  = null;
	 query         = null;
	 graphStatus   = false;
	 contentCatName = null;
	 markCatName    = null;
	 contentColorcode = null;
	 markColorcode    = null;
	 contentPercentageAl = null;
	 markPercentageAl    = null;
	 contentNode         = null;
	 markNode            = null;
	 
	 
  }
}
