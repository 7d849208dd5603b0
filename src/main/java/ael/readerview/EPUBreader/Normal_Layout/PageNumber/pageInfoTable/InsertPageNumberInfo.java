package ael.readerview.EPUBreader.Normal_Layout.PageNumber.pageInfoTable;

import ael.Table.CreateBookPageInfoTable;
import ael.security.EncryptDecryptD;
import ael.security.datasource.DBConnection;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Keeps the counted page map of reflowable books in BOOK_PAGE_INFO, one row per book, so a book
 * opened again at the same page size needs no recount. BOOKDETAILS and PAGEDETAILS hold the
 * "~~"-joined entries and chapter page counts, encrypted with EncryptDecryptD.
 */
public class InsertPageNumberInfo {

	private static final String SEPARATOR = "~~";

	private DBConnection dbCon;

	public InsertPageNumberInfo() {
		dbCon = new DBConnection();
		CreateBookPageInfoTable table = new CreateBookPageInfoTable();
		table.createBookInfoTable();
		table.Dispose();
	}

	/**
	 * The stored page map of the book, or null when there is none or it cannot be read.
	 */
	public BookInfoNode getDbData(String bkId) {
		try {
			// One short row per book, so the ids are compared here rather than in SQL.
			HashMap<String, ArrayList<Object>> columns = dbCon.selectFromTable(
					"select BOOK_ID,BOOKDETAILS,WIDTH,HEIGHT,TOTALPAGES,PAGEDETAILS from BOOK_PAGE_INFO");
			ArrayList<Object> ids = columns.get("GENERIC.1");
			int row = ids == null ? -1 : ids.indexOf(bkId);
			if (row < 0) {
				return null;
			}
			BookInfoNode node = new BookInfoNode();
			for (String entry : EncryptDecryptD.decrypt(String.valueOf(columns.get("GENERIC.2").get(row))).split(SEPARATOR)) {
				node.getbKInfoList().add(entry);
			}
			node.setWidth(Double.parseDouble(String.valueOf(columns.get("GENERIC.3").get(row))));
			node.setHeight(Double.parseDouble(String.valueOf(columns.get("GENERIC.4").get(row))));
			node.setTotpage(Integer.parseInt(String.valueOf(columns.get("GENERIC.5").get(row))));
			for (String count : EncryptDecryptD.decrypt(String.valueOf(columns.get("GENERIC.6").get(row))).split(SEPARATOR)) {
				node.getPageIngoList().add(Integer.valueOf(count.trim()));
			}
			return node;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Replaces the stored page map of the book.
	 */
	public void InsertOrUpdateDB(String encBookInfo, String encPageDetails, String bkId, double width, double height, int totalPages) {
		dbCon.insertIntoTable("delete from BOOK_PAGE_INFO where BOOK_ID=?", params(bkId));
		dbCon.insertIntoTable("insert into BOOK_PAGE_INFO(BOOK_ID,BOOKDETAILS,WIDTH,HEIGHT,TOTALPAGES,PAGEDETAILS) values(?,?,?,?,?,?)",
				params(bkId, encBookInfo, String.valueOf(width), String.valueOf(height), String.valueOf(totalPages), encPageDetails));
	}

	// One row of statement parameters, in the form DBConnection.insertIntoTable takes.
	private static ArrayList<ArrayList<Object>> params(Object... values) {
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		rows.add(new ArrayList<Object>(Arrays.asList(values)));
		return rows;
	}

	/**
	 * Drops the stored page maps of all books. ReadEPUBfile calls it when the page size, font or
	 * alignment changes, which makes every stored count stale.
	 */
	public void deleteAllDatas() {
		dbCon.deleteQuery("delete from BOOK_PAGE_INFO");
	}
}
