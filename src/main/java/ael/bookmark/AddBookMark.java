package ael.bookmark;

import ael.Table.BookMarkTable;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Bookmark button of the three readers: constructing it toggles the bookmark of
 * the page on screen. If the current user's rows mark the page (the same page
 * test as BookMarkGetData, or checkFXL_BkMrkData for a fixed-layout spread)
 * those BOOK_MARK rows are removed, otherwise a row is written with the current
 * chapter index, page, page count and the marked position (percent of the
 * chapter).
 */
public class AddBookMark {

	private MainView mv;
	private CommonVariables cv;

	public AddBookMark(MainView main, double markedPos) {
		mv = main;
		cv = mv.cv;
		BookMarkTable table = new BookMarkTable();
		table.createBookmarkTableInDB();
		table.dispose();

		ArrayList<Integer> marked = getMarksOfPage();
		if (marked.isEmpty()) {
			insertBookMark(markedPos);
		} else {
			removeBookMarks(marked);
		}
	}

	/* Ids of the BOOK_MARK rows that make the shown page count as bookmarked */
	private ArrayList<Integer> getMarksOfPage() {
		ArrayList<Integer> ids = new ArrayList<Integer>();
		int chap = cv.curChapIndex;
		ArrayList<Integer> spread = new ArrayList<Integer>();
		spread.add(chap);
		if (cv.isFixedLayoutEPub && !CommonValues.singlePageFXL && !cv.isSinglePage) {
			// Two pages are shown side by side: a cover page stands alone; otherwise the
			// partner page is the next one in books with a cover, the previous one in others.
			boolean alone = chap == 0 || (chap < cv.pgNavVC.size() && cv.pgNavVC.get(chap).isCover());
			if (!alone) {
				boolean hasCover = false;
				for (int i = 0; i < cv.pgNavVC.size(); i++) {
					if (cv.pgNavVC.get(i).isCover()) {
						hasCover = true;
						break;
					}
				}
				spread.add(hasCover ? chap + 1 : chap - 1);
			}
		}
		String q = "select BOOK_MARK_ID,BOOK_ID,CHAPTER_INDEX,CURRENT_PAGE,TOTAL_PAGE,USER_ID from BOOK_MARK";
		try {
			// DBConnection takes parameters only for updates, so the book's rows are picked here.
			ResultSet rs = mv.dbCon.executeSelectQuery(q);
			while (rs != null && rs.next()) {
				if (!String.valueOf(cv.bkIDS).equals(rs.getString(2)) || !spread.contains(rs.getInt(3))
						|| !String.valueOf(CommonValues.userid).equals(rs.getString(6))) {
					continue;
				}
				if (cv.isFixedLayoutEPub) {
					ids.add(rs.getInt(1));
				} else {
					// The stored page is scaled to the current page count, e.g. page 3 of 10 is
					// page 6 when the chapter now has 20 pages.
					int total = rs.getInt(5);
					if (total > 0 && (rs.getInt(4) * cv.totPageNo) / total == cv.curPageNo) {
						ids.add(rs.getInt(1));
					}
				}
			}
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ids;
	}

	private void insertBookMark(double markedPos) {
		ArrayList<Object> row = new ArrayList<Object>();
		row.add(CommonValues.userid);
		row.add(cv.bkIDS);
		row.add(cv.bkTitleS);
		row.add(cv.isEpub || cv.isFixedLayoutEPub ? cv.curUrlS : null);
		row.add(cv.isEpub || cv.isFixedLayoutEPub ? cv.chapTitleS : "");
		row.add(cv.curChapIndex);
		row.add(cv.curPageNo);
		row.add(cv.totPageNo);
		row.add(String.valueOf(Math.round(markedPos)));
		row.add(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		rows.add(row);
		mv.dbCon.insertIntoTable("insert into BOOK_MARK (USER_ID,BOOK_ID,BOOK_MARK_NAME,CHAPTER_URL,CHAPTER_NAME,CHAPTER_INDEX,"
				+ "CURRENT_PAGE,TOTAL_PAGE,MARKED_PORTION,DATE) values (?,?,?,?,?,?,?,?,?,?)", rows);
	}

	private void removeBookMarks(ArrayList<Integer> ids) {
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		for (Integer id : ids) {
			ArrayList<Object> row = new ArrayList<Object>();
			row.add(id);
			rows.add(row);
		}
		mv.dbCon.insertIntoTable("delete from BOOK_MARK where BOOK_MARK_ID=?", rows);
	}
}
