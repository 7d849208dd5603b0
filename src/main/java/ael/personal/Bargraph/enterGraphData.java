/*
 * Downloads the user's chart reports from SOAP web services and stores them as rows in the local
 * GRAPH_TABLE. The constructor calls deleteGraphTable, then loads the personal report, then the
 * institution report, whose Self and Flip sections are inserted as separate batches. Each batch is
 * built in the shared instAlContent list, which is cleared before it is filled and then passed
 * whole to insertIntoGraphDB. Every row is a ten-element list in the insert statement's column
 * order. Nothing is fetched when SoapServices reports no internet connection, and parse errors are
 * printed rather than thrown.
 */
package ael.personal.Bargraph;

import ael.Table.GraphTable;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class enterGraphData {
	private MainView mv;
	private SoapServices saopServices;
	/**
	 * Reused buffer for the batch being built; each fetch clears it so rows from an earlier batch
	 * are not inserted a second time.
	 */
	private ArrayList<ArrayList<Object>> instAlContent;
	public enterGraphData(MainView main){
		mv=main;
		saopServices=new SoapServices();
		instAlContent=new ArrayList<ArrayList<Object>>();
		GraphTable graph=new GraphTable();
		// Runs before both fetches, so it comes ahead of every insert made by this constructor.
		graph.deleteGraphTable();
		getPersonalGraphData();
		getAsmnt_InstGraphData();
	}
	private void getPersonalGraphData() {
		// Without a reachable connection the method returns without requesting or storing
		// anything.
		boolean isInternetConnected = SoapServices.isInternetReachable();
        if(isInternetConnected){    		
       	 try {
       		String jsonStr = saopServices.getUserChart(CommonValues.userid);
       		if (jsonStr != null) {
       			JSONObject json_out = new JSONObject(jsonStr.toString());
       			System.out.println("json_outGraph3===" + json_out);
       			// Expects output.Result with a status field; a missing key throws and is caught
       			// below, so nothing from this report is stored.
       			JSONObject json_result =json_out.getJSONObject("output").getJSONObject("Result");
				String status = json_result.getString("status");
				// Status must be exactly "success" here, while the institution report compares
				// case-insensitively.
				if (status.equals("success")) {
					JSONArray reportAr=json_result.getJSONArray("report");
					instAlContent.clear();
					for (int i =0; i <reportAr.length(); i++) {
						JSONObject contentObj=reportAr.getJSONObject(i);
						ArrayList<Object> con = new ArrayList<>();
						String catName="";Double valuesInPercent;Double asmntPercent;
			            // Labels are cut to their first six characters, e.g. "Mathematics" becomes
			            // "Mathem"; shorter names are kept as they are.
			            if (contentObj.getString("codeName").length()>6) {
							catName = contentObj.getString("codeName").substring(0, 6);
						} else {
							catName = contentObj.getString("codeName");
						}
			            // A value printed as "0" becomes 0.0, text containing '.' is cast directly
			            // to double, and a whole number such as 45 is read with getInt and widened
			            // to 45.0.
			            if(contentObj.get("precentage").toString().equals("0")) {
			            	valuesInPercent=0.0;
			            }  else{
			            	if(contentObj.get("precentage").toString().contains("."))
			            		valuesInPercent=(double) contentObj.get("precentage");
							else 
								valuesInPercent=(double)contentObj.getInt("precentage");	
						}
			             if(contentObj.get("assmntCount").toString().equals("0")) {
			            	asmntPercent=0.0;
						} else{
			            	if(contentObj.get("assmntCount").toString().contains("."))
			            		asmntPercent=(double) contentObj.get("assmntCount");
							else 
								asmntPercent=(double)contentObj.getInt("assmntCount");	
						}
						// Positions follow the insert column order: USER_ID, BOOK_ID, COURSE_ID
						// (the category label), ASMNT_VALUE, COURSE_VALUE, CATEGORY, ASMNTINFO,
						// PRE_ASMNT, POST_ASMNT, CLASS_NAME.
						con.add(CommonValues.userid);
						con.add(""); 
						con.add(catName);
						// assmntCount goes into ASMNT_VALUE and the percentage into COURSE_VALUE,
						// while empty strings fill BOOK_ID and the last four columns.
						con.add(asmntPercent);
						con.add(valuesInPercent);
						con.add("Personal");
						con.add("");
						con.add("");
						con.add("");
						con.add("");
						instAlContent.add(con);
					}
					// The batch is inserted only after the whole loop, so an exception on any
					// report entry leaves the entire personal batch unstored.
					if (instAlContent.size() > 0) {
		        		insertIntoGraphDB(instAlContent);					
		        	}
				}
       		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}
	
	private void getAsmnt_InstGraphData() {
		boolean isInternetConnected = SoapServices.isInternetReachable();
        if(isInternetConnected){
       	 try {
       		    String jsonStr = saopServices.userAsmntReport(CommonValues.userid);
       		if (jsonStr != null) {
       			JSONObject json_out = new JSONObject(jsonStr.toString());
       			JSONObject json_result =json_out.getJSONObject("output").getJSONObject("Result");
       			System.out.println("json_outGraph2--===" + json_out);
       			// Both the Self and Flip objects are read before either is processed, so if either
       			// one is missing the exception skips both sections.
       			JSONObject json_selfResult=json_result.getJSONObject("Self");
       			JSONObject json_flipResult=json_result.getJSONObject("Flip");
				String self_status = json_selfResult.getString("status");
				String flip_status=json_flipResult.getString("status");
				System.out.println("json_outGraph2--===" + json_out);
				if (self_status.equalsIgnoreCase("success")) {
					JSONArray self_reportAr=json_selfResult.getJSONArray("report");
					instAlContent.clear();
					for (int i =0; i <self_reportAr.length(); i++) {
						JSONObject self_contentObj=self_reportAr.getJSONObject(i);
						ArrayList<Object> con = new ArrayList<>();String catName;
						// Roles "4" and "11" take the label from codeName and the score from
						// "precentage"; every other role uses subCode and "percentage".
						if (CommonValues.roleId.equals("4")||CommonValues.roleId.equals("11")) {
							if (self_contentObj.getString("codeName").length()>6) {
								catName = self_contentObj.getString("codeName").substring(0, 6);
							} else {
								catName = self_contentObj.getString("codeName");
							}
						} else {
							if (self_contentObj.getString("subCode").length()>6) {
								catName = self_contentObj.getString("subCode").substring(0, 6);
							} else {
								catName = self_contentObj.getString("subCode");
							}
						}
			            Double valuesInPercent;
			            if(CommonValues.roleId.equals("4")||CommonValues.roleId.equals("11")) {
			            	if(self_contentObj.get("precentage").toString().equals("0")) {
				            	valuesInPercent=0.0;
				            }  else{
				            	if(self_contentObj.get("precentage").toString().contains("."))
				            		valuesInPercent=(double) self_contentObj.get("precentage");
								else 
									valuesInPercent=(double)self_contentObj.getInt("precentage");	
							}
			                
						} else {
							if(self_contentObj.get("percentage").toString().equals("0")) {
				            	valuesInPercent=0.0;
				            }  else{
				            	if(self_contentObj.get("percentage").toString().contains("."))
				            		valuesInPercent=(double) self_contentObj.get("percentage");
								else 
									valuesInPercent=(double)self_contentObj.getInt("percentage");	
							}
			              
						}
			            Double asmntPercent;
			            // Role "11" never reads assmntCount and stores 0.0 for it.
			            if(!CommonValues.roleId.equals("11")) {
			            	if(self_contentObj.get("assmntCount").toString().equals("0")) {
				            	asmntPercent=0.0;
	        	            }else {
	        	            	if(self_contentObj.get("assmntCount").toString().contains("."))
	        	            		asmntPercent=(double)self_contentObj.get("assmntCount");
	        	            	else 
									asmntPercent=(double)self_contentObj.getInt("assmntCount");
							}		            	
						}else{
							asmntPercent=0.0;
						}
			            String bookId="";
			        	// subjectId is optional here: when it is absent, opt returns null and
			        	// BOOK_ID stays empty.
			        	if(self_contentObj.opt("subjectId")!=null)
			        		bookId=self_contentObj.opt("subjectId").toString();
			        	String classname="";
			        	// The class name is read only for role "3"; other roles store an empty
			        	// CLASS_NAME.
			        	if(CommonValues.roleId.equals("3")) {
			        		if(self_contentObj.opt("class")!=null)
			        			classname=self_contentObj.opt("class").toString();
						}
						con.add(CommonValues.userid);
						con.add(bookId); 
						con.add(catName);
						con.add(asmntPercent);
						con.add(valuesInPercent);
						con.add("Institution");
						con.add("Self");
						con.add("");
						con.add("");
						con.add(classname);
						instAlContent.add(con);
					}
					// Self rows are inserted as one batch before the Flip section is read, so a
					// later exception in the Flip loop does not undo them.
					if (instAlContent.size() > 0) {
		        		insertIntoGraphDB(instAlContent);					
		        	}
				}
				
				// Flip is processed only after Self, and its loop clears and reuses the same
				// buffer.
				if (flip_status.equalsIgnoreCase("success")) {
					JSONArray flip_reportAr=json_flipResult.getJSONArray("report");
					instAlContent.clear();
					for (int i =0; i <flip_reportAr.length(); i++) {
						JSONObject flip_contentObj=flip_reportAr.getJSONObject(i);
						ArrayList<Object> con = new ArrayList<>();String catName;
						if (CommonValues.roleId.equals("4")||CommonValues.roleId.equals("11")) {
							if (flip_contentObj.getString("codeName").length()>6) {
								catName = flip_contentObj.getString("codeName").substring(0, 6);
							} else {
								catName = flip_contentObj.getString("codeName");
							}
						} else {
							if (flip_contentObj.getString("cntName").length()>6) {
								catName = flip_contentObj.getString("cntName").substring(0, 6);
							} else {
								catName = flip_contentObj.getString("cntName");
							}
						}
						double asmntCoverage,asmntPost , asmntPre;
						  // For roles "4" and "11", PRE_ASMNT comes from pectPreInst, POST_ASMNT
						  // from postPectInst and ASMNT_VALUE from coverage; other roles fill
						  // PRE_ASMNT from pectInst and store 0.0 for the post value and for
						  // coverage.
						  if(CommonValues.roleId.equals("4")||CommonValues.roleId.equals("11")) {
							  if(flip_contentObj.get("pectPreInst").toString().equals("0")) {
								  asmntPre=0.0;
								}else {
									if(flip_contentObj.get("pectPreInst").toString().contains("."))
										asmntPre=(double)flip_contentObj.get("pectPreInst");
									else 
										asmntPre=flip_contentObj.getInt("pectPreInst");
								}
							 
						} else {
							if(flip_contentObj.get("pectInst").toString().equals("0")) {
								  asmntPre=0.0;
								}else {
									if(flip_contentObj.get("pectInst").toString().contains("."))
										asmntPre=(double)flip_contentObj.get("pectInst");
									else 
										asmntPre=flip_contentObj.getInt("pectInst");
								}
						}
						  if (CommonValues.roleId.equals("4") || CommonValues.roleId.equals("11")) {
							  if (flip_contentObj.get("postPectInst").toString().equals("0")) {
									asmntPost = 0.0;
								} else {
									if (flip_contentObj.get("postPectInst").toString().contains("."))
										asmntPost = (double) flip_contentObj.get("postPectInst");
									else
										asmntPost = flip_contentObj.getInt("postPectInst");
								}
						} else {
							 asmntPost =0.0;
						}
						  if (CommonValues.roleId.equals("4") || CommonValues.roleId.equals("11")) {
							  if (flip_contentObj.get("coverage").toString().equals("0")) {
									asmntCoverage = 0.0;
								} else {
									if (flip_contentObj.get("coverage").toString().contains("."))
										asmntCoverage = (double) flip_contentObj.get("coverage");
									else
										asmntCoverage = flip_contentObj.getInt("coverage");
								}
						} else {
							 asmntCoverage =0.0;
						}
						
						 // Unlike Self, subjectId is read with get, so an entry without it throws
						 // and the whole Flip batch is skipped.
						 String bookId=flip_contentObj.get("subjectId").toString();
							con.add(CommonValues.userid);
							con.add(bookId);
							con.add(catName);
							con.add(asmntCoverage);
							// Flip rows store coverage in ASMNT_VALUE, an empty COURSE_VALUE, and
							// the pre and post values in PRE_ASMNT and POST_ASMNT.
							con.add("");
							con.add("Institution");
							con.add("Flip");
							con.add(asmntPre);
							con.add(asmntPost);
							con.add("");
							
							instAlContent.add(con);
					}
					if (instAlContent.size() > 0) {
		        		insertIntoGraphDB(instAlContent);					
		        	}
				}
				}
				
		} catch (Exception e) {
			e.printStackTrace();
		}
       }
	}
	
	/**
	 * Each inner list must hold ten values in the order of the column list, one per placeholder.
	 * The whole batch goes to insertIntoTable in one call, and any exception is printed rather
	 * than rethrown.
	 */
	private void insertIntoGraphDB(ArrayList<ArrayList<Object>> instAl){
		System.out.println("tst point"+CommonValues.userid);
		try{
			String query="insert into GRAPH_TABLE (USER_ID,BOOK_ID,COURSE_ID,ASMNT_VALUE,COURSE_VALUE,CATEGORY,ASMNTINFO,PRE_ASMNT,POST_ASMNT,CLASS_NAME) values (?,?,?,?,?,?,?,?,?,?)";
			mv.dbCon.insertIntoTable(query, instAl);	
		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	
	
		
}
