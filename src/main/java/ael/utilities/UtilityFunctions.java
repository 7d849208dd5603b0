/*
 * Keeps per-book reading state in the BOOK_INFORMATION table, reads a book's download flag from
 * the collection or library tables, and counts a book's PDF page files on disk. The constructor
 * takes the shared CommonVariables from the MainView. The methods read book, DRM, path, view and
 * position fields from it, and write the last visited chapter and page back into it.
 * getAndSetBookInforamtion loads the saved position and records the open, and
 * updateLastVisitedPage later stores cv.curChapIndex and cv.curPageNo. Each book, user and
 * category ID placed in SQL text passes through sqlLiteral.
 */
package ael.utilities;

import ael.Table.BookInformationTable;
import ael.main.MainView;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.datasource.DBConnection;

import java.io.File;
import java.io.FileFilter;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class UtilityFunctions {

	private MainView mv = null;
	private CommonVariables cv = null;
	private DBConnection dbCon = new DBConnection();
	
	public UtilityFunctions(MainView MV){
		mv = MV;
		cv = mv.cv;
	}

	/**
	 * Get total no of PDF pages from the current book folder
	 * @param bkID
	 * @return
	 */
	public int getTotalPdfPages(String bkID){
		int tot = 0;
		// The default folder is built from cv.bkIDS rather than the bkID parameter, so the shared
		// state must already hold the open book.
		String destPath=AppPath.getAppPath()+cv.fSeprator+"workspace"+cv.fSeprator+"Books"+cv.fSeprator+cv.bkIDS;
		// DRM pages are <opfPath>/<n>.pdf (ExtractPdfBook), so they are counted in the OPF folder.
		if (cv.isDRM && cv.opfPath != null && new File(cv.opfPath).isDirectory())
			destPath = cv.opfPath;
		File f=new File(destPath);
		// Names are lowercased before the test, so both "3.pdf" and "3.PDF" are counted.
		FileFilter ff=new FileFilter(){
			public boolean accept(File file){
			  String s=file.getName().toLowerCase();
			  return s.endsWith(".pdf");
			}
		};
		File fl[]=f.listFiles(ff);
		tot = fl.length;
		return tot;
	}
	
	/**
	 * It creates the book informationTable if not created while executing the application.
	 * Then gets the Last visited page number and Chapter index and records the book
	 * or its open count and date-Time when the user opens the book.
	 * @param bkID
	 */
	public void getAndSetBookInforamtion(String bkID){
		String q =  null;
		int count = -1;
		int noOftimeOpended=0;
		BookInformationTable bkInfoTable = new BookInformationTable();
		// Runs on every call so that the select below has a table to read from.
		bkInfoTable.creatBookInformationTable();
		bkInfoTable = null;
		if(CommonValues.userid.length()>0){
		// Because count(BOOK_ID) is selected with the other columns, the result still carries a
		// count of 0 when no row matches.
		q ="select count(BOOK_ID),NO_TIMES_OPENDED,CHAPTER_INDEX,LAST_VISITED_PAGE from BOOK_INFORMATION" +
		" where BOOK_ID='"+sqlLiteral(bkID)+"' and USER_ID='"+sqlLiteral(CommonValues.userid)+"'";
		}else{
			q ="select count(BOOK_ID),NO_TIMES_OPENDED,CHAPTER_INDEX,LAST_VISITED_PAGE from BOOK_INFORMATION" +
					" where BOOK_ID='"+sqlLiteral(bkID)+"'";
		}
		HashMap<String,ArrayList<Object>> hm1 = dbCon.selectFromTable(q);
		if(hm1 != null && hm1.size() > 0){
		// Takes the four selected columns in select order, by the keys GENERIC.1 to GENERIC.4.
		ArrayList<Object> alst1 = hm1.get("GENERIC.1");
		ArrayList<Object> alst2 = hm1.get("GENERIC.2");
		ArrayList<Object> alst3 = hm1.get("GENERIC.3");
		ArrayList<Object> alst4 = hm1.get("GENERIC.4");
		if(alst1 != null && alst1.size() > 0){
			count = Integer.parseInt(alst1.get(0).toString());
			String s=(String) alst2.get(0);
			if (s!=null && !s.equals(""))
			noOftimeOpended=Integer.valueOf(s);
			// A null chapter is treated as no saved position and falls back to chapter 0, page 1,
			// the same as when the query returns nothing.
			if(alst3.get(0) == null){
				cv.lastVisitedChapter = 0;
				cv.lastVistedPg = 1;
			}else{
				cv.lastVisitedChapter =Integer.parseInt(alst3.get(0).toString());
				cv.lastVistedPg = Integer.parseInt(alst4.get(0).toString());
			}
		}
		}else{
				cv.lastVisitedChapter = 0;
				cv.lastVistedPg = 1;
		}
		String dtTime=new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(Calendar.getInstance().getTime());
			// The count stays -1 when the query gave no rows, so nothing is written. A count of 0
			// inserts a first row at chapter 0, page 1, opened "1" time. Otherwise the open count
			// is raised, so a stored "4" becomes "5", and LAST_OPENED_DT_TIME is set.
			if(count != -1){
			if(count == 0){
			q = "insert into BOOK_INFORMATION (BOOK_ID,USER_ID,CHAPTER_INDEX,LAST_VISITED_PAGE,BOOK_ADDED_DT_TIME," +
			                                  "NO_TIMES_OPENDED) values (?,?,?,?,?,?)";
		ArrayList<Object> al = new ArrayList<Object>();
		al.add(bkID);
		al.add(CommonValues.userid);
		al.add(0);
		al.add(1);
		al.add(dtTime);
		al.add("1");
		
		ArrayList<ArrayList<Object>> alist1 = new ArrayList<ArrayList<Object>>();
		alist1.add(al);
		dbCon.insertIntoTable(q,alist1);
		}else if(count > 0){
			String ss=String.valueOf((noOftimeOpended+1));
			q="update BOOK_INFORMATION set NO_TIMES_OPENDED='"+ss+"',LAST_OPENED_DT_TIME='"+ dtTime+"' where BOOK_ID='"+
			sqlLiteral(bkID)+"' and USER_ID='"+sqlLiteral(CommonValues.userid)+"'";
			dbCon.execDMLQuery(q);
		}
		}
		}
	
	/**
	 * Get the book download status based on collections or libraries
	 * @param id
	 * @param CateId
	 * @return
	 */
	public int getBookDownloadStatus(String id,String CateId){
		// Stays -1 when no row matches. If several rows match, the last one read wins.
		int flag = -1;
		String q = null;
		// A signed-in user matches rows with LIVE_LOCAL_BOOK=2 or rows of their own. The
		// collection view also filters by category.
		if(CommonValues.userid != null && CommonValues.userid.length() != 0 ){
			if(cv.isCollectionView){
				q = "select DOWNLOADED from COLLECTION_BOOKS where BOOK_ID='"+sqlLiteral(id)+"' and (LIVE_LOCAL_BOOK=2"+
			        " or USER_ID='"+sqlLiteral(CommonValues.userid)+"') and CATEGORY='"+sqlLiteral(CateId)+"';";
			}else{
				q = "select DOWNLOADED from LIBRARY_BOOKS where BOOK_ID='"+sqlLiteral(id)+"' and (LIVE_LOCAL_BOOK=2"+
						" or USER_ID='"+ sqlLiteral(CommonValues.userid)+"');";
			}
		}else{
			q = "select DOWNLOADED from LIBRARY_BOOKS where BOOK_ID='"+sqlLiteral(id)+"';";
		}
		 ResultSet rss = dbCon.executeSelectQuery(q);
		 try {
			while(rss.next()){
				flag =rss.getInt(1);
				}
			rss.close();
			} 
		 catch (SQLException e) {
				e.printStackTrace();
			}
		 q=null;
		 return flag;
	}

	public void updateLastVisitedPage(String bookID){
		String q = null;
		q = "update BOOK_INFORMATION set CHAPTER_INDEX="+cv.curChapIndex+
		",LAST_VISITED_PAGE="+cv.curPageNo+" where BOOK_ID='"+sqlLiteral(bookID)+"'";
		// With no user signed in, getAndSetBookInforamtion reads the book's row of any user, so all are updated.
		if(CommonValues.userid.length()>0)
			q += " and USER_ID='"+sqlLiteral(CommonValues.userid)+"'";
		dbCon.execDMLQuery(q);
	}

	/**
	 * Doubles each single quote so that the value stays inside its SQL string literal, for example
	 * it's becomes it''s. A null value becomes the text "null".
	 */
	private static String sqlLiteral(String value){
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * After this call, every method fails because the shared references are gone.
	 */
	public void dispose(){
		mv = null;
		cv = null;
		dbCon = null;
		
	}
	
	
}
