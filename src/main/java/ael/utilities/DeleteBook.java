/*
 * Removes a user's books and session data from the local database and disk, through MainView's
 * dbCon and the folders ResourcePath names. deleteLiveBooks does the wide cleanup. It drops the
 * user's live, not-downloaded library books and their folders, and the logo, institution, message,
 * department and calendar folders. It then deletes the user's rows in the login, institution,
 * assessment, graph and message tables and clears the CommonValues session fields. deleteBookById
 * removes one book's bookmarks, highlights, info and important questions, then resets or deletes
 * its library row before deleteBooksDirectories clears its folders. userID is captured at
 * construction, while later queries read CommonValues.userid directly.
 */
package ael.utilities;

import ael.extractor.DeleteDir;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class DeleteBook {
	
	private MainView mv;
	private ResourcePath resPath;
	private String userID;
	private String query;
	
	public DeleteBook(MainView main){
		
		mv = main;
		resPath = new ResourcePath();
		
		userID=CommonValues.userid;
	}
	
	public String deleteLiveBooks() throws Exception{
		
		StringBuffer sb = new StringBuffer();
		
		// Collects only books not downloaded and marked LIVE_LOCAL_BOOK=1.
		query ="select BOOK_ID from LIBRARY_BOOKS where DOWNLOADED=0 and LIVE_LOCAL_BOOK=1 and USER_ID='"+userID+"';";
		
		HashMap<String,ArrayList<Object>> resultMap = mv.dbCon.selectFromTable(query);
		
		ArrayList<Object> bookIds=null;
		
		if(resultMap!=null && resultMap.size()>0){
			
			// Ids arrive in the "GENERIC" list of the selectFromTable map. A null or empty map
			// leaves bookIds null, and the loop below is skipped.
			bookIds = resultMap.get("GENERIC");
		}
		
		// Builds a quoted, comma-ended list. Ids 7 and 9 give "'7','9',", and the last comma is
		// cut before use.
		for(int i=0;bookIds!=null && i<bookIds.size();i++){
			
			sb.append("'");
			sb.append(bookIds.get(i));
			sb.append("'");
			sb.append(",");
		}
		
		// These folders are deleted whether or not any book was found.
		deleteLogo();
		deleteInstData();
		deleteMsgData();
		deleteDeptData();
		deleteCalData();
		
		int flag = 0;
		// With no live books, only the user's rows and the session fields are cleared.
		if(sb.length()==0){
			
			// LOGIN_TABLE rows are matched on EncryptDecryptD.encrypt of the user id, not on the
			// plain id.
			query="delete from LOGIN_TABLE where USER_ID='"
				+EncryptDecryptD.encrypt(CommonValues.userid)+"';";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from INSTUTION_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			// Assessments with TEST_STATUS 1, and downloaded ones, are kept.
			query="delete from ASSMESSMENT_LIB where USER_ID='"+CommonValues.userid+"' and "
					+ "TEST_STATUS!=1 and DOWNLOADED=0;";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from GRAPH_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from MESSAGE_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			// Cleared last, because every delete above reads CommonValues.userid.
			CommonValues.InstutionId="";
			CommonValues.roleId="";
			CommonValues.userid="";
			CommonValues.username="";
			CommonValues.userpwd="";
			CommonValues.catName="";
			CommonValues.userInfo=""; 
			CommonValues.instName="";
			
			return "success";
		}
		else if(sb.length()>0){
			
			String bksID = sb.substring(0,sb.length()-1);
			
			query ="delete from LIBRARY_BOOKS where BOOK_ID in ("+bksID+")";
			// When execDMLQuery returns anything but 1, the method returns "success" without
			// touching folders, collection rows, user rows or session fields.
			flag = mv.dbCon.execDMLQuery(query);
			
			if(flag==1){
			
				String id =null;
				
				for(int j=0;j<bookIds.size();j++){
					
					id=bookIds.get(j).toString();
					
					// Passing false also removes each book's thumbnail folder.
					deleteBooksDirectories(id, false);
					deletCollImgPath(id);
				}
				// Must run before the COLLECTION_BOOKS delete below, since it reads those same
				// rows to find thumbnail folders.
				deleteCollectionBKImage();
			}
			else return "success";
			
			query ="delete from COLLECTION_BOOKS where DOWNLOADED = 0 AND USER_ID='"+CommonValues.userid+"';";
			flag = mv.dbCon.execDMLQuery(query);
			
			query="delete from LOGIN_TABLE where USER_ID='"
				+EncryptDecryptD.encrypt(CommonValues.userid)+"';";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from INSTUTION_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from ASSMESSMENT_LIB where USER_ID='"+CommonValues.userid+"' and "
					+ "TEST_STATUS!=1 and DOWNLOADED=0;";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from GRAPH_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			query="delete from MESSAGE_TABLE where USER_ID='"+CommonValues.userid+"';";
			mv.dbCon.execDMLQuery(query);
			
			// Cleared only after every user-keyed delete above has run.
			CommonValues.InstutionId="";
			CommonValues.roleId="";
			CommonValues.userid="";
			CommonValues.username="";
			CommonValues.userpwd="";
			CommonValues.catName="";
			CommonValues.userInfo=""; 
			CommonValues.instName="";
			
			return "success";
		}
		else return "error";
	}
	
	/**
	 * An isLiveBk of 0 or 2 deletes the LIBRARY_BOOKS row for that BOOK_ID. Any other value keeps
	 * the library and collection rows with DOWNLOADED=0 and keeps the thumbnail. Returns the
	 * deleteBooksDirectories result, or "error" if any step throws.
	 */
	public String deleteBookById (String bid,int isLiveBk,String catId) {
		
		int flag = 0;
		
		try {
			
			query ="delete from BOOK_MARK where BOOK_ID ='" + bid + "'";
			mv.dbCon.execDMLQuery(query);
			
			RemoveHighLight removeHghlht = new RemoveHighLight(mv);
			// Highlights are removed through RemoveHighLight, which is then released with dispose.
			removeHghlht.RemoveHighLightByBkId(bid);
			removeHghlht.dispose();
			removeHghlht = null;

			query ="delete from BOOK_INFORMATION where BOOK_ID ='" + bid + "'";
			mv.dbCon.execDMLQuery(query);

			query ="delete from IMPORTANT_QUESTION where FILE_ID ='" + bid 
					+ "' and USER_ID ='" + CommonValues.userid + "'";
			mv.dbCon.execDMLQuery(query);
				
			boolean isDwnld = false;
			if(isLiveBk!=0 && isLiveBk!=2){
				
				query ="update LIBRARY_BOOKS set DOWNLOADED=0 where BOOK_ID ='" + bid 
						+ "'and USER_ID='" + CommonValues.userid + "'";
				mv.dbCon.insertQuery(query);
				
				// Only the collection row whose CATEGORY matches catId is reset.
				query ="update COLLECTION_BOOKS set DOWNLOADED=0 where BOOK_ID ='" + bid 
						+ "'and USER_ID='" + CommonValues.userid + "' and CATEGORY='" + catId + "'";
				mv.dbCon.insertQuery(query);
				
				isDwnld = true;
			}
			else {
				
				query ="delete from LIBRARY_BOOKS where BOOK_ID ='" + bid + "'";
				mv.dbCon.execDMLQuery(query);
			}
			
			flag = 1;

			if (flag != 1) return "error";
			
			return deleteBooksDirectories(bid, isDwnld);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return "error";
	}

	private void deleteCollectionBKImage() {
		
		StringBuffer colSb= new StringBuffer();
		ResultSet resultSet = null;
		
		query ="select COLLECTION_ID,BOOK_ID from COLLECTION_BOOKS where DOWNLOADED = 0 AND USER_ID='"+CommonValues.userid+"';";
		
		try {
			resultSet = mv.dbCon.executeSelectQuery(query);
			
			while (resultSet.next()) {
				
				colSb.setLength(0);
				// Thumbnail keys for collection entries are COLLECTION_ID and BOOK_ID joined with
				// no separator; for example, "C12" and "B7" give "C12B7".
				colSb.append(resultSet.getString(1));
				colSb.append(resultSet.getString(2));
				deletCollImgPath(colSb.toString());
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			// The result set is closed in finally, even when reading a row fails.
			if (resultSet != null) {
				try {
					resultSet.close();
				}
				catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Deletes up to four folders for the book, each only if it exists. Returns "success" even when
	 * none existed, and "error" if a path lookup or delete throws.
	 */
	public String deleteBooksDirectories(String bid,boolean isDwnld){
		
		try{

			String srcFolder = resPath.getBookWorkspacePath(bid);
			if (new File(srcFolder).exists()) {
				
				DeleteDir dd = new DeleteDir();
				dd.deleteAll(new File(srcFolder));
			}
			
			// No collection opened (e.g. a grid tile or logout): no important-question folder to delete.
			srcFolder = mv.cv.colBkBean == null ? "" : new StringBuilder().append(resPath.getImportantQuestionImagePath()).append(mv.cv.colBkBean.getBookID()).append(CommonValues.fSeprator).append(bid).toString();
			
			if (new File(srcFolder).exists()) {
				
				DeleteDir dd = new DeleteDir();
				dd.deleteAll(new File(srcFolder));
			}
			
			// isDwnld true keeps the thumbnail for a book that stays listed but not downloaded.
			if (!isDwnld)	{
				srcFolder = resPath.getBookThumbnailImagePath(bid);
				
				if (new File(srcFolder).exists()) {
					
					DeleteDir dd = new DeleteDir();
					dd.deleteAll(new File(srcFolder));
				}
			}
			// The folder is AppPath/Download/Books/<bid>, built with the platform separator.
			srcFolder = new StringBuilder().append(AppPath.getAppPath()).append(mv.cv.fSeprator).append("Download").append(mv.cv.fSeprator).append("Books").append(mv.cv.fSeprator).append(bid).toString();
			
			if (new File(srcFolder).exists()) {
				
				DeleteDir dd = new DeleteDir();
				dd.deleteAll(new File(srcFolder));
			}
			
			return "success";
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return "error";
	}

	/**
	 * Called with plain book ids and also with joined collection-and-book keys.
	 */
	private void deletCollImgPath(String bkId) {

		String srcFolder = resPath.getBookThumbnailImagePath(bkId);

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}

	private void deleteAssessment() {
		
		String srcFolder = resPath.getMcqWorkSpace();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}

	private void deleteLogo() {
		
		String srcFolder = resPath.getLogoPath();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}
	
	private void deleteInstData() {
		
		String srcFolder = resPath.getInstutionDataPath();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}
	
	private void deleteMsgData() {
		
		String srcFolder = resPath.getMessageDataPath();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}
	
	private void deleteDeptData() {
		
		String srcFolder = resPath.getDepartmentDataPath();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}
	
	private void deleteCalData() {
		
		String srcFolder = resPath.getCalendarDataPath();

		if (new File(srcFolder).exists()) {
			
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}
	}
	
	public void dispose(){
		
		mv = null;
		resPath = null;
	}
}
