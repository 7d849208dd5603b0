/*
 * Creates the APP_LIB_SETTINGS table holding each user's language, orientation, library view, sort
 * and file-type choices, plus a sync date, a blob and an app version. Dispose drops the connection
 * opened by the create call.
 */
package ael.Table;

import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

public class App_Lib_SettingsTable
{
	private DBConnection db;

	public boolean createAppLibSettingTable()
	{
		db=new DBConnection();

		String q="create table if not exists APP_LIB_SETTINGS(APP_LIB_SETT_ID integer primary key"
				+ " autoincrement,USER_ID varchar2(50),APP_LANGUAGE integer,APP_ORIENTATION" +
				" integer,LIB_VIEWBOOKS integer,LIB_SORTBY integer,LIB_FILETYPE integer,SYNC_"
				+ "DATE varchar2(50),DATA BLOB,App_version varchar2(50) default '"+CommonValues.appVersion+"');";

		boolean flag=false;
		// Any exception is printed and the method returns false.
		try {

			flag=db.insertQuery(q);
		} catch (Exception e) {

			e.printStackTrace();
		}

		return flag;
	}



	public void Dispose()
	{
		db=null;
	}
}
