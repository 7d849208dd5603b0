/*
 * Runs SQL through a DBConnection created for each instance. One method sets the DOWNLOADED flag
 * of a book row, choosing COLLECTION_BOOKS or LIBRARY_BOOKS from the MainView's collection-view
 * flag. Another passes any update or delete string straight through, and a third reads one numeric
 * value from a select.
 */
package ael.utilities;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.util.ArrayList;
import java.util.HashMap;

public class Get_Set_In_Table {

	private String query;
	private DBConnection dbCon;
	private MainView mv;
	public Get_Set_In_Table(MainView main){
		mv=main;
		dbCon=new DBConnection();
	}
	/**
	 * The row must match the book id and category and be either LIVE_LOCAL_BOOK 2 or owned by the
	 * current user. Returns execDMLQuery's result, or 0 if anything throws.
	 */
	public int changeDownloadedStatus(String id, int value,String catID){//catID: to differentiate category id if the book uid is same
		int flag=0;
		try{
			String query;
			if(mv.cv.isCollectionView){
				 query="update COLLECTION_BOOKS set DOWNLOADED=" + value + " where BOOK_ID='" + escapeSql(id) + "' and (LIVE_LOCAL_BOOK=2 or USER_ID='"+escapeSql(CommonValues.userid)+"') and CATEGORY='"+escapeSql(catID)+"'";
			}
			else {
				query = "update LIBRARY_BOOKS set DOWNLOADED=" + value + " where BOOK_ID='" + escapeSql(id) + "' and (LIVE_LOCAL_BOOK=2 or USER_ID='"+escapeSql(CommonValues.userid)+"') and CATEGORY='"+escapeSql(catID)+"'";
			}
			flag=dbCon.execDMLQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	public int execUpdate_Delete_Query(String ss) {
		int flag = 0;
		try {
			query=ss;
			flag=dbCon.execDMLQuery(query);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	/**
	 * Parses the first GENERIC value, such as a count(*). Returns -1 when the map is null or
	 * empty, or when reading or parsing throws.
	 */
	public int checkTableData(String q) {
		int count=-1;
		try {
			HashMap<String,ArrayList<Object>> hm =	dbCon.selectFromTable(q);
			if (hm!=null && hm.size()>0) {
				ArrayList<Object> alst = hm.get("GENERIC");
				count = Integer.parseInt(alst.get(0).toString());
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return count;
	}
}
