/*
 * Compares the important questions and external links stored locally for one book against the id
 * and version lists returned by a SOAP service. From that it works out which ids to fetch and
 * which to remove. The constructor loads the database rows, getVersionInfo must then be called to
 * fetch the server lists and run checkUpdate, and the getters expose the results. When the local
 * store holds neither questions nor links, every server id goes straight to
 * getImportantQuesAndLinks, and isUpdated stays false.
 */
package ael.ImportantQues;

import ael.ImportantQues.externalLinks.linksBean;
import ael.ImportantQues.improtantQuestionView.questionsBean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class questionLinkVersionInfo {
	private MainView mv;
	private String srcUrl;
	private String Bk_ID;
	private SoapServices soapservices;
	private DBConnection dbCon;
	private ArrayList<linksBean> DblinksAl, serverLinksVersionAl;
	private ArrayList<questionsBean> DbquestionAl, serverQuesVersionAl;
	/**
	 * The temp lists hold bare ids for contains checks. The bean lists keep the versions that
	 * getQuesVersion and getLinkVersion look up.
	 */
	private ArrayList<String> tempDbQuesAl;
	private ArrayList<String> tempDbLinksAl, tempServerQuesAl, tempServerLinksAl;
	private ArrayList<String> filterLinksAl;
	private ArrayList<String> filterQuesAl;
	private ArrayList<String> removableLinksAl;
	private ArrayList<String> removableQuestionsAl;
	private boolean isUpdated = false;

	public questionLinkVersionInfo(MainView main, String bookID) {
		mv = main;
		this.Bk_ID = bookID;
		soapservices = new SoapServices();
		dbCon = new DBConnection();
		DbquestionAl = new ArrayList<questionsBean>();
		DblinksAl = new ArrayList<linksBean>();
		serverLinksVersionAl = new ArrayList<linksBean>();
		serverQuesVersionAl = new ArrayList<questionsBean>();
		tempDbQuesAl = new ArrayList<String>();
		tempDbLinksAl = new ArrayList<String>();
		filterLinksAl = new ArrayList<String>();
		filterQuesAl = new ArrayList<String>();
		removableLinksAl = new ArrayList<String>();
		removableQuestionsAl = new ArrayList<String>();
		tempServerQuesAl = new ArrayList<String>();
		tempServerLinksAl = new ArrayList<String>();
		getQuestionAndLinkFromDB();
		
	}

	private void getQuestionAndLinkFromDB() {
		StringBuilder query = new StringBuilder();
		// The question columns are read by position: id, question text, version number and update
		// flag.
		query.append("select QUESTION_ID,QUESTION,VERSION_ID,IS_UPDATE from IMPORTANT_QUESTION where USER_ID='");
		query.append(CommonValues.userid);
		query.append("'and FILE_ID='");
		query.append(Bk_ID);
		query.append("'");
		try (ResultSet rss = dbCon.executeSelectQuery(query.toString())) {
			while (rss.next()) {
				questionsBean bean = new questionsBean();
				bean.setId(rss.getString(1));
				bean.setQuestion(rss.getString(2));
				bean.setVersion(rss.getInt(3));
				bean.setIsUpdated(rss.getInt(4));
				tempDbQuesAl.add(rss.getString(1));
				DbquestionAl.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		query = new StringBuilder();
		// Columns 5 and 6 add the link name and source to the same fields that the question query
		// reads.
		query.append("select LINK_ID,LINK,VERSION_ID,IS_UPDATE,LINK_NAME,LINK_SOURCE from EXTERNAL_LINKS where USER_ID='");
		query.append(CommonValues.userid);
		query.append("'and FILE_ID='");
		query.append(Bk_ID);
		query.append("'");
		try (ResultSet rss = dbCon.executeSelectQuery(query.toString())) {
			while (rss.next()) {
				linksBean bean = new linksBean();
				bean.setId(rss.getString(1));
				bean.setLink(rss.getString(2));
				bean.setVersion(rss.getInt(3));
				bean.setIsUpdated(rss.getInt(4));
				bean.setLinkTitle(rss.getString(5));
				bean.setLinkSource(rss.getString(6));
				tempDbLinksAl.add(rss.getString(1));
				DblinksAl.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Expects an output object with status "success" plus important_ques and external_link arrays
	 * whose objects carry string id and version. A non-numeric version throws inside the try,
	 * which leaves the server lists partly filled and skips checkUpdate.
	 */
	public void getVersionInfo() {
		if (SoapServices.isInternetReachable()) {
			try {
				String json_out = soapservices.getAddonVersions(Bk_ID);
				JSONObject jsonObj = new JSONObject(json_out);
				if (jsonObj.getJSONObject("output").getString("status")
						.equals("success")) {
					JSONArray quesAry = jsonObj.getJSONObject("output")
							.getJSONArray("important_ques");
					JSONArray linksAry = jsonObj.getJSONObject("output")
							.getJSONArray("external_link");
					for (int i = 0; i < quesAry.length(); i++) {
						JSONObject quesObj = quesAry.getJSONObject(i);
						questionsBean bean = new questionsBean();
						bean.setId(quesObj.getString("id"));
						bean.setVersion(Integer.valueOf(quesObj
								.getString("version")));
						tempServerQuesAl.add(quesObj.getString("id"));
						serverQuesVersionAl.add(bean);
					}
					for (int i = 0; i < linksAry.length(); i++) {
						JSONObject linkObj = linksAry.getJSONObject(i);
						linksBean bean = new linksBean();
						bean.setId(linkObj.getString("id"));
						bean.setVersion(Integer.valueOf(linkObj
								.getString("version")));
						tempServerLinksAl.add(linkObj.getString("id"));
						serverLinksVersionAl.add(bean);
					}
					checkUpdate();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			System.out.println("no internat");
		}
	}

	private void checkUpdate() {
		if (DbquestionAl.size() == 0 && DblinksAl.size() == 0) {
			// This assigns references rather than copies, so the filter lists become the same
			// objects as the server id lists.
			filterLinksAl = tempServerLinksAl;
			filterQuesAl = tempServerQuesAl;
			 // Called with both removable lists still empty and the full server id lists. The
			 // created instance is not kept.
			 new getImportantQuesAndLinks(mv,removableQuestionsAl,removableLinksAl,filterQuesAl,filterLinksAl);
			
			
		}else{
			// Example: server {L1 v3, L2 v1} and database {L1 v2, L3 v1} give filterLinksAl [L1,
			// L2] and removableLinksAl [L3].
			filterImportantQuestion();
		filterExternalLinks();
		filterRemovableLinks();
		filterRemovableQuestions();
		// isUpdated is set when any of the four lists is non-empty.
		if (filterLinksAl.size() > 0 || filterQuesAl.size() > 0
				|| removableLinksAl.size() > 0
				|| removableQuestionsAl.size() > 0) {
			isUpdated = true;
		}		
		}
		
	}

	/**
	 * An id is queued when the server has it and the database either lacks it or stores a
	 * different version.
	 */
	private void filterExternalLinks() {

		for (int i = 0; i < serverLinksVersionAl.size(); i++) {
			if (tempDbLinksAl.contains(serverLinksVersionAl.get(i).getId())) {
				int version = getLinkVersion(serverLinksVersionAl.get(i).getId());
				if (version != serverLinksVersionAl.get(i).getVersion()) {
					filterLinksAl.add(serverLinksVersionAl.get(i).getId());
					
				}
			} else {
				filterLinksAl.add(serverLinksVersionAl.get(i).getId());
			}
		}
	}

	private void filterImportantQuestion() {
		
		for (int i = 0; i < serverQuesVersionAl.size(); i++) {
			
			if (tempDbQuesAl.contains(serverQuesVersionAl.get(i).getId())) {
				
				int version = getQuesVersion(serverQuesVersionAl.get(i).getId());
				if (version != serverQuesVersionAl.get(i).getVersion()) {
					
					filterQuesAl.add(serverQuesVersionAl.get(i).getId());
				}
			} else {
				filterQuesAl.add(serverQuesVersionAl.get(i).getId());
			}
		}
	}

	/**
	 * Returns the first match's version. The caller checks contains first, so the -1 fallback is
	 * reached only if the id lists and bean lists disagree.
	 */
	private int getLinkVersion(String id) {
		for (int i = 0; i < DblinksAl.size(); i++) {
			if (DblinksAl.get(i).getId().equals(id)) {
				
				return DblinksAl.get(i).getVersion();
			}
		}
		return -1;
	}

	private int getQuesVersion(String id) {
		for (int i = 0; i < DbquestionAl.size(); i++) {
			if (DbquestionAl.get(i).getId().equals(id)) {
				
				return DbquestionAl.get(i).getVersion();
			}
		}
		return -1;
	}

	/**
	 * Ids stored locally that the server no longer lists are marked for removal.
	 */
	private void filterRemovableQuestions() {

		for (int i = 0; i < tempDbQuesAl.size(); i++) {
			if (!tempServerQuesAl.contains(tempDbQuesAl.get(i))) {
				removableQuestionsAl.add(tempDbQuesAl.get(i));

			}
		}
	}

	private void filterRemovableLinks() {
	
		for (int i = 0; i < tempDbLinksAl.size(); i++) {
			if (!tempServerLinksAl.contains(tempDbLinksAl.get(i))) {
				removableLinksAl.add(tempDbLinksAl.get(i));

			}
		}
	}

	/**
	 * The regex "\\\\" matches one backslash, so "a\b\c" becomes "a/b/c".
	 */
	public String getSourcePath() {
		return srcUrl.replaceAll("\\\\", "/");
	}

	/**
	 * Returns the live list, so caller changes affect this object.
	 */
	public ArrayList<String> getFilterLinksAl() {
		return filterLinksAl;
	}

	public ArrayList<String> getFilterQuesAl() {
		return filterQuesAl;
	}

	public ArrayList<String> getRemovableLinksAl() {
		return removableLinksAl;
	}

	public ArrayList<String> getRemovableQuestionsAl() {
		return removableQuestionsAl;
	}

	public boolean isUpdated() {
		return isUpdated;
	}

	/**
	 * Clears only srcUrl and Bk_ID; the id lists and beans remain reachable.
	 */
	public void dispose() {
		srcUrl = null;
		Bk_ID = null;
	}
}
