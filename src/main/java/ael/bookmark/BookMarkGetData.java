package ael.bookmark;

import ael.Table.BookMarkTable;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;

/*
 * This class is to Check BkMrk data already exit 
 */

public class BookMarkGetData {
	private String query;
	private Boolean flag;
	private ResultSet r;
	private DBConnection dbCon;

	/**
	 * Creating this object makes sure the BOOK_MARK table exists before any query is run against
	 * it.
	 */
	public BookMarkGetData() 
	{
		BookMarkTable uiSeting=new BookMarkTable();
		uiSeting.createBookmarkTableInDB();
		uiSeting.dispose();
	}

	/**
	 * Returns true when any bookmark row of the current user for this book and chapter maps onto
	 * curpage. It returns false when there is no row, no result set, or an error.
	 */
	public Boolean getBookMarkData(int curpage, int totpage, String bkid, int chap_indx) 
	{
		dbCon=new DBConnection();
		flag = false;
		int bkcurpage,bktotpage,cp,bkMktotpage;
		// escape quotes so the book id cannot break out of the SQL literal
		String safeBkid = String.valueOf(bkid).replace("'", "''");
		query ="select * from BOOK_MARK where  BOOK_ID='"+ safeBkid+ "' and CHAPTER_INDEX="+ chap_indx
				+ " and USER_ID='" + String.valueOf(CommonValues.userid).replace("'", "''") + "'";
		try {
			r = dbCon.executeSelectQuery(query);
			if (r != null) {
				while (r.next()) 
				{
					bkMktotpage=totpage;
					bkcurpage=r.getInt(8);
					bktotpage = r.getInt(9);
					// scale the stored page number to the current page count
					cp=(bkcurpage*bkMktotpage)/bktotpage;
					if (cp == curpage) 
					{
						flag = true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}

	public void Dispose()
	{
		query=null;
		r=null;
		dbCon=null;
		flag=null;
	}
}
