/*
 * Keeps one BOOK_INFORMATION row per book for the current CommonValues.userid, holding when it was
 * added, how often it was opened and when last. The constructor creates the table through
 * BookInformationTable before any query runs. Every method shares the openCount, query and
 * resultSet fields, so each call overwrites what the one before left. Exceptions are printed or
 * swallowed, never thrown to the caller.
 */
package ael.utilities;

import ael.Table.BookInformationTable;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class BookInformationInsert {
	
	private int openCount;
	private String query;
	private BookInformationTable createTable;
	private DBConnection db = new DBConnection();
	private ResultSet resultSet = null;
	
	public BookInformationInsert(){
		
		createTable = new BookInformationTable();
		createTable.creatBookInformationTable();
	}

	public void insertBookInfoDatas(String bkId) {
		
		// checkTable gives 0 for no row, 1 for an existing row and -1 when the select throws, so a
		// failed lookup inserts nothing.
		int check = checkTable(bkId);
		
		if (check == 0) {
			
			insertQuery(bkId);
		}
		
	}

	private void insertQuery(String id) {
		
		String dtTime = new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(Calendar.getInstance().getTime());
		
		try {
			db.insertQuery("insert into BOOK_INFORMATION (BOOK_ID,USER_ID,BOOK_ADDED_DT_TIME) values ('" + id
			        + "','" + CommonValues.userid + "','" + dtTime + "')");
		}
		catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public void setCount(String id){
		
		try{
			String dtTime = new SimpleDateFormat("dd-MM-yy HH:mm:ss").format(Calendar.getInstance().getTime());
			
			// getAndSetBookInforamtion has already counted this open.
			openCount = getCount(id) - 1;
			
			query = "update BOOK_INFORMATION set NO_TIMES_OPENDED=" + openCount +",LAST_OPENED_DT_TIME="+"'"
			        + dtTime + "' where BOOK_ID='" + id + "'";
			db.execDMLQuery(query);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public int getCount(String id){
		// Returns the stored count plus one, or 1 when no row exists or the query throws.
		openCount = 1;
		query = "select NO_TIMES_OPENDED from BOOK_INFORMATION where BOOK_ID='" + id + "'";
		
		try {
			resultSet = db.executeSelectQuery(query);
			
			if(resultSet.next()) openCount = resultSet.getInt(1)+1;
			else openCount =1;
		}
		catch (Exception e) {
		}
		
		return openCount;
	}
	private int checkTable(String id) {
		
		openCount = -1;
		query = "select * from BOOK_INFORMATION where BOOK_ID='" + id + "'";
		
		try {
			resultSet = db.executeSelectQuery(query);
			
			if (resultSet.next()) openCount = 1;
			else openCount = 0;
			
		}
		catch (Exception e) {
		}
		
		return openCount;
	}

	public void deleteBookInfoDatas(String bkId) {
		query = "delete from BOOK_INFORMATION where BOOK_ID='" + bkId + "'";

		try {
			db.deleteQuery(query);
		}
		catch (Exception e) {
		}

	}
}
