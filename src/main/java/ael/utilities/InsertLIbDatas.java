/*
 * Stores app settings in APP_LIB_SETTINGS, whose table setup the constructor runs through
 * App_Lib_SettingsTable. The table is used as a single row. Setters count rows first: with one or
 * more rows they update every row, and with a count of 0 or -1 (a failed count) they insert a row
 * holding only the given field. Readers take the first row returned. All SQL runs through one
 * DBConnection and the shared query field. dispose nulls both, after which database calls hit a
 * null connection.
 */
package ael.utilities;

import ael.Table.App_Lib_SettingsTable;
import ael.app.settings.LibSettingsNode;
import ael.security.datasource.CommonVariables;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class InsertLIbDatas {

	private String query;
	private DBConnection dbCon=new DBConnection() ;
	private ResultSet r;
	private LibSettingsNode libNode;
	private int name;

	public InsertLIbDatas(){
		App_Lib_SettingsTable uiSeting=new App_Lib_SettingsTable();
		uiSeting.createAppLibSettingTable();
		uiSeting.Dispose();
	}
	/**
	 * Maps columns 1 to 8 by position. libNode is a field, so when the table is empty or the read
	 * fails, this returns null or the node from an earlier call.
	 */
	public LibSettingsNode getAppLanguage(){
		int count =countAppLibrary();
		if(count != 0 && count != -1){
			query="select * from APP_LIB_SETTINGS";
			try {
				r=dbCon.executeSelectQuery(query);
				if (r.next()) {
					libNode=new LibSettingsNode();
					libNode.setId(r.getInt(1)); 
					libNode.setUser_id(r.getString(2));
					libNode.setLanguage(r.getInt(3));
					libNode.setOrientation(r.getInt(4));
					libNode.setLibmenu(r.getInt(5));
					libNode.setSortBy(r.getInt(6));
					libNode.setFileType(r.getInt(7));
					libNode.setSyncTime(r.getString(8));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return libNode;
	}
	/**
	 * Seeds an empty table with APP_ORIENTATION 0, then sets APP_LANGUAGE 1, and returns the
	 * APP_ORIENTATION value of the first row, or 0 if none.
	 */
	public int getAppLanguage(CommonVariables cvs){
		int count =countAppLibrary();
		if(count == 0){
			insertAppLibrary(0, "APP_ORIENTATION");
			updateAppLibrary(1,"APP_LANGUAGE");
		}
		int language=0;
		query="select APP_ORIENTATION from APP_LIB_SETTINGS";
		HashMap<String, ArrayList<Object>> hm = dbCon.selectFromTable(query);
		ArrayList<Object> al = hm.get("GENERIC");
		if(al != null && al.size()>0)
			language =Integer.valueOf(al.get(0).toString());
		return language;
	}
	/**
	 * Returns APP_LANGUAGE from the first row and falls back to 1 when the column is null or the
	 * query throws; the exception is not printed.
	 */
	public int getAppLanguageName() {
		int count = countAppLibrary();
		if(count == 0){
			insertAppLibrary(0, "APP_ORIENTATION");
			updateAppLibrary(1,"APP_LANGUAGE");
		}
		int language=1;
		query="select APP_LANGUAGE from APP_LIB_SETTINGS";
		try {
			ResultSet r=dbCon.executeSelectQuery(query);
			if(r.next() && r.getString(1)!=null){
				language =r.getInt(1);
			}
		}
		catch (Exception e) {
		}
		return language;
	}
	public void setAppLibrary(int appValue,String field){
		int count =countAppLibrary();
		if(count>=1)
			updateAppLibrary(appValue,field);
		else if( count == -1 || count == 0)
			insertAppLibrary(appValue, field);
	}
	public void setAppSyncDate(String appValue,String field){
		int count =countAppLibrary();
		if(count>=1)
			updateSyncDate(appValue,field);
		else if( count == -1 || count == 0)
			insertSyncDate(appValue, field);
	}
	/**
	 * field is pasted in as a column name, so it must name an existing integer column.
	 */
	private void updateAppLibrary(int value,String field){
		query="update APP_LIB_SETTINGS set "+field+"="+value;
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void updateSyncDate(String value,String field){
		query="update APP_LIB_SETTINGS set "+field+"='"+escapeSql(value)+"'";
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns -1 on any exception, which the setters treat the same as an empty table.
	 */
	private int countAppLibrary() {
		int count=-1;
		query = "select count(*) from APP_LIB_SETTINGS";
		try {
			r=dbCon.executeSelectQuery(query);
			if (r.next()) {
				count = r.getInt(1);
			}
		} catch (Exception e) {
		}
		return count;
	}
	private void insertAppLibrary(int appValue,String field){
		query="insert into APP_LIB_SETTINGS ("+field+") values ("+appValue+")";
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void insertSyncDate(String appValue,String field){
		query="insert into APP_LIB_SETTINGS ("+field+") values ('"+escapeSql(appValue)+"')";
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Translates the value before storing it. A value of 1 stores field 1 and APP_LANGUAGE 2, a
	 * value of 2 stores field 1 and APP_LANGUAGE 3, and any other value v stores field v and
	 * APP_LANGUAGE 1. The language goes through the name field, so the two helpers below depend on
	 * this method setting it first.
	 */
	public void setAppLibrarylang(int appValue,String field){
		int count =countAppLibrary();
		if (appValue == 1) {
			appValue = 1;
			name = 2;
		}else if (appValue == 2) {
			name = 3;
			appValue = 1;				
		}else{
			name = 1;
		}
		if(count>=1)
			updateAppLibrarylang(appValue, field);
		else if( count == -1 || count == 0)
			insertAppLibraryLang(appValue, field);

	}
	private void updateAppLibrarylang(int value,String field){
		query="update APP_LIB_SETTINGS set "+field+"="+value+",APP_LANGUAGE="+name;
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void insertAppLibraryLang(int appValue,String field){
		query="insert into APP_LIB_SETTINGS ("+field+",APP_LANGUAGE) values ("+appValue+","+name+")";
		try {
			dbCon.insertQuery(query);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void dispose() {
		query = null;
		dbCon = null;
	}

}
