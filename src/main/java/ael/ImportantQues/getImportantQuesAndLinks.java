/*
 * Deletes a user's stored important questions and external links by id and, when filter ids are
 * given and the network is reachable, fetches fresh copies through the SOAP getAddons call and
 * inserts them. All work happens in the constructor: the four id lists become comma-joined strings
 * held in fields, the removable ids are deleted from IMPORTANT_QUESTION and EXTERNAL_LINKS, then
 * getQuesAndLinks runs. Deleting questions also deletes each question's local image folder under
 * the book's path. Question HTML that contains images goes through downloadQuesImage before it is
 * stored.
 */
package ael.ImportantQues;

import ael.ImportantQues.downloadImage.downloadQuesImage;
import ael.extractor.DeleteDir;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * this class is used for removing Questions And Links from database
 * if Internet Available it calls getAddons of SOAP to get Questions And Links
 * and stores them in data base
 */

public class getImportantQuesAndLinks {
	/**
	 * Comma-joined id strings built once by ArrayListToStr; removeFromQuestionDB,
	 * removeFromLinksDB and deleteImageFromLocal read removableQue and removableLink directly,
	 * which is why getQuesAndLinks overwrites them with the filter ids to reuse those methods.
	 */
	private String removableQue,removableLink,filterQue,filterLink;
	private DBConnection dbCon;
	private ResourcePath resPath;
	private MainView mv;
	private SoapServices soapServices;
	private downloadQuesImage downloadImg;
	
	/**
	 * The constructor does all the work: it deletes stale rows first, then fetches the filtered
	 * ids; their stored rows are deleted only once a successful reply arrives, so a fetched copy
	 * replaces the stored one rather than sitting beside it.
	 */
	public getImportantQuesAndLinks(MainView main,ArrayList<String> removableQuessAl,ArrayList<String> removableLinkAl,ArrayList<String> filterQuesAl,ArrayList<String> filterLinksAl) {
		mv=main;
		removableQue=ArrayListToStr(removableQuessAl);
		removableLink=ArrayListToStr(removableLinkAl);
		filterQue=ArrayListToStr(filterQuesAl);
		filterLink=ArrayListToStr(filterLinksAl);
		resPath=new ResourcePath();
		// This DBConnection is kept in a field, but every query in this class goes through
		// mv.dbCon.
		dbCon=new DBConnection();
		soapServices=new SoapServices();
		// Filter ids are deleted in getQuesAndLinks, once their replacement has been received.
		if(removableQue.length()>0)
		{
			// Each step is guarded by a non-empty string, because splitting an empty string yields
			// one empty id and would send a delete row for it.
			removeFromQuestionDB();
		}
		if(removableLink.length()>0)
		{
			removeFromLinksDB();
		}
		// One getAddons call serves both kinds, so it runs when either filter string has ids; the
		// other may be passed empty.
		if(filterQue.length()>0 || filterLink.length()>0)
			getQuesAndLinks();
	}
	private void removeFromLinksDB() {
		String q="delete from EXTERNAL_LINKS where USER_ID=? and LINK_ID=?";
		deleteByIds(q, removableLink);
	}
	private void removeFromQuestionDB() {
		String q="delete from IMPORTANT_QUESTION where USER_ID=? and QUESTION_ID=?";
		deleteByIds(q, removableQue);
		// Runs after the table delete and uses the same removableQue ids, so local image folders
		// go with their rows.
		deleteImageFromLocal();
	}
	/**
	 * Builds one parameter row per comma-separated id, user id first and trimmed id second to
	 * match the two placeholders, and passes the statement with all rows to
	 * mv.dbCon.insertIntoTable. For ids "4, 9" it sends rows userid,"4" and userid,"9". Exceptions
	 * are printed, not rethrown, so callers carry on.
	 */
	private void deleteByIds(String query, String ids) {
		ArrayList<ArrayList<Object>> rows=new ArrayList<ArrayList<Object>>();
		for(String id:ids.split(","))
		{
			ArrayList<Object> row=new ArrayList<Object>();
			row.add(CommonValues.userid);
			row.add(id.trim());
			rows.add(row);
		}
		try
		{
			mv.dbCon.insertIntoTable(query, rows);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	private void deleteImageFromLocal() {
		String[] QuestionID=removableQue.split(",");
		String srcFolder=resPath.getImportantQuestionImagePath();
		// The folder is the question-image root plus book id and bkIDS, each followed by the
		// separator; with ids "7,9" the entries checked are root + bookId + sep + bkIDS + sep + 7,
		// and the same ending in 9.
		srcFolder=srcFolder+mv.cv.colBkBean.getBookID()+CommonValues.fSeprator+mv.cv.bkIDS+CommonValues.fSeprator;
		for(int i=0;i<QuestionID.length;i++)
		{
			String path=srcFolder+QuestionID[i];
			// Missing entries are skipped; existing ones are handed to DeleteDir.deleteAll.
			if(new File(path).exists())
			{
				DeleteDir dd=new DeleteDir();
				dd.deleteAll(new File(path));
			}
		}
	}
	private void getQuesAndLinks() {
		// Offline, nothing is fetched and the stored filter ids are kept.
		if(SoapServices.isInternetReachable())
		{
			// getAddons is called before the try, so an exception from it is not handled here and
			// leaves the constructor.
			String jsonStr=soapServices.getAddons(filterQue,filterLink);
			try
			{
				JSONObject jsonOut=new JSONObject(jsonStr);
				// Only a reply whose output.status is exactly "success" changes anything; any
				// other status leaves stored rows, images and filter ids as they are. A reply
				// without an output object makes org.json throw JSONException, which the catch
				// below prints.
				if(jsonOut.getJSONObject("output").getString("status").equals("success"))
				{
					JSONArray impQuesAry=jsonOut.getJSONObject("output").getJSONArray("important_ques");
					JSONArray linksAry=jsonOut.getJSONObject("output").getJSONArray("external_link");
					// Pointing the removable fields at the filter ids makes the remove methods and
					// deleteImageFromLocal drop the old copies, image folders included, before the
					// new rows are inserted.
					removableQue=filterQue;
					removableLink=filterLink;
					if(removableQue.length()>0)
						removeFromQuestionDB();
					if(removableLink.length()>0)
						removeFromLinksDB();
					ArrayList<ArrayList<Object>> infoAl=new ArrayList<ArrayList<Object>>();
					for(int i=0;i<impQuesAry.length();i++)
					{
						JSONObject quesObj=impQuesAry.getJSONObject(i);
						ArrayList<Object> al=new ArrayList<Object>();
						String quesId=quesObj.getString("id");
						String quesInfo=quesObj.getString("ques");
						int quesVersion=quesObj.getInt("version");
						// Question HTML with an image tag goes through downloadQuesImage; the text
						// from getQuestion is stored only when isStatus is true, otherwise the
						// HTML as received is kept.
						if(quesInfo.contains("<img src"))
						{
							if(downloadImg!=null)
								downloadImg=null;
							downloadImg=new downloadQuesImage(mv,quesId,quesInfo);
							if(downloadImg.isStatus())
							{
								quesInfo=downloadImg.getQuestion();
							}
						}
						
						// Values follow the column order of the insert in insertintoImpQues: user,
						// institution, bkIDS as FILE_ID, id, text, version.
						al.add(CommonValues.userid);
						al.add(CommonValues.InstutionId);
						al.add(mv.cv.bkIDS);
						al.add(quesId);
						al.add(quesInfo);
						al.add(quesVersion);
						infoAl.add(al);
					}
					insertintoImpQues(infoAl);
					// Emptied so the same list collects the link rows.
					infoAl.clear();
					for(int i=0;i<linksAry.length();i++)
					{
						JSONObject linkObj=linksAry.getJSONObject(i);
						ArrayList<Object> al=new ArrayList<Object>();
						String linkId=linkObj.getString("id");
						String linkTitle=linkObj.getString("title");
						String linkSource=linkObj.getString("source");
						String linkInfo=linkObj.getString("link");
						// The link version arrives as a string and is parsed, while the question
						// version is read with getInt; a non-numeric value throws, the catch ends
						// the method, and rows already deleted or inserted stay as they are.
						int linkVersion=Integer.valueOf(linkObj.getString("version"));
						// Order matches insertintoLinkDB: title and source are added last, after
						// the version, for LINK_NAME and LINK_SOURCE.
						al.add(CommonValues.userid);
						al.add(CommonValues.InstutionId);
						al.add(mv.cv.bkIDS);
						al.add(linkId);
						al.add(linkInfo);
						al.add(linkVersion);
						al.add(linkTitle);
						al.add(linkSource);
						infoAl.add(al);
					}
					insertintoLinkDB(infoAl);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Skips the database call when the reply had no questions; a failing insert is only printed.
	 */
	private void insertintoImpQues(ArrayList<ArrayList<Object>> infoAl) {
		 if(infoAl.size()>0)
		 {
			 try
			 {
				String query="insert into IMPORTANT_QUESTION (USER_ID,INSTUTION_ID,FILE_ID,QUESTION_ID,QUESTION,VERSION_ID) values (?,?,?,?,?,?)";
				mv.dbCon.insertIntoTable(query, infoAl);
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 }
	 }
	/**
	 * Same guard as for questions: an empty external_link array sends nothing.
	 */
	private void insertintoLinkDB(ArrayList<ArrayList<Object>> infoAl) {
		 if(infoAl.size()>0)
		 {
			 try
			 {
				String query="insert into EXTERNAL_LINKS (USER_ID,INSTUTION_ID,FILE_ID,LINK_ID,LINK,VERSION_ID,LINK_NAME,LINK_SOURCE) values (?,?,?,?,?,?,?,?)";
				mv.dbCon.insertIntoTable(query, infoAl);
			 }
			 catch(Exception ex)
			 {
				 ex.printStackTrace();
			 }
		 }
	 }
	/**
	 * Joins with commas and strips the trailing one: "3","8" builds "3,8," and returns "3,8"; an
	 * empty list returns "". A null list throws NullPointerException at size().
	 */
	private String ArrayListToStr(ArrayList<String> inputAl) {
		StringBuffer returnStr=new StringBuffer();
		if(inputAl.size()>0)
		{
			for(int i=0;i<inputAl.size();i++)
			{
				returnStr.append(inputAl.get(i));
				returnStr.append(",");
			}
			return returnStr.toString().substring(0,returnStr.toString().length()-1);
		}
		return "";
	}
}
