/*
 * Creates and empties CHILD_USER_TABLE, listing child users with a name and a current-child
 * marker. Each method opens its own connection, so they run independently.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class CreateChildTab {
	
	private DBConnection db;
	private String q;
	
	public int CreateChildTable(){
		db =new DBConnection();
		
		q="create table if not exists CHILD_USER_TABLE(C_ID integer primary key "
				+ "autoincrement,C_USER_ID varchar2(50),C_NAME varchar2(50),CURRENT_CHILD varchar2(50));";
		
		
		int flag=db.execDMLQuery(q);
		// The connection is dropped after creation; delete builds a new one.
		db =null;
		return flag;
		
	}
	
	public void deleteChildTable(){
		q="delete from CHILD_USER_TABLE;";
		try {
			db =new DBConnection();

			db.deleteQuery(q);

		} catch (Exception e) {					
			e.printStackTrace();
		}
		
	}

}
