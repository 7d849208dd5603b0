/*
 * Reports whether a fixed-layout book already has a bookmark for the current user on the shown
 * chapter index. Which chapter indexes the query covers depends on the reader's cover state: a
 * cover-image page checks chap_indx alone, a book that contains a cover also checks chap_indx+1,
 * and any other book also checks chap_indx-1. Single-page mode replaces that choice with chap_indx
 * alone. Any matching row makes the result true.
 */
package ael.bookmark;

import ael.readerview.EPUBreader.Fixed_Layout.FXL_ReadEPUBfile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;

/*
 * This class is to Check BkMrk data already exit 
 */

public class checkFXL_BkMrkData {
	private String query;
	private Boolean flag;
	private ResultSet r;
	private DBConnection dbCon;
	private FXL_ReadEPUBfile readEpubFile;

	public checkFXL_BkMrkData(FXL_ReadEPUBfile readFile)
	{
		readEpubFile=readFile;
		this.dbCon = readEpubFile.getMainViewClass().dbCon;
	}

	/**
	 * Returns true as soon as the query yields a first row. It returns false when there is no row,
	 * and also on any exception, which is printed. Example: with chap_indx 4 in a book that
	 * contains a cover, indexes 4 and 5 are queried.
	 */
	public Boolean getBookMarkData(int curpage, int totpage, String bkid, int chap_indx) 
	{
		// This replaces the connection taken in the constructor, so each call queries through a
		// new DBConnection.
		dbCon=new DBConnection();
		flag = false;

		// escape quotes so the book id cannot break out of the SQL literal
		String safeBkid = String.valueOf(bkid).replace("'", "''");
		if(readEpubFile.isCoverImg())
		{
			query ="select * from BOOK_MARK where  BOOK_ID='"+ safeBkid+ "' and CHAPTER_INDEX="+ chap_indx;
		}else if(readEpubFile.isContainCoverImg())
		{
			query ="select * from BOOK_MARK where  BOOK_ID='"+ safeBkid+ "' and (CHAPTER_INDEX="+ chap_indx+" or CHAPTER_INDEX="+ (chap_indx+1)+")";
		}else
		{
			query ="select * from BOOK_MARK where  BOOK_ID='"+ safeBkid+ "' and (CHAPTER_INDEX="+ chap_indx+" or CHAPTER_INDEX="+ (chap_indx-1)+")";
		}

		// Checked after the three-way choice, so in single-page mode this query overrides
		// whichever one was built above.
		if(CommonValues.singlePageFXL)
		{
			query ="select * from BOOK_MARK where  BOOK_ID='"+ safeBkid+ "' and (CHAPTER_INDEX="+ chap_indx+" )";
		}
		// Only the current user's bookmarks count.
		query += " and USER_ID='" + String.valueOf(CommonValues.userid).replace("'", "''") + "'";

		try {
			r = dbCon.executeSelectQuery(query);
			if (r.next()) {

				flag = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return flag;
	}
}
