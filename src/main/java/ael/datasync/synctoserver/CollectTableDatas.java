package ael.datasync.synctoserver;

import ael.datasync.syncfromserver.BookMarkNode_Sync;
import ael.highlight.HighLightNode;
import ael.security.datasource.DBConnection;
import ael.security.datasource.UserBookRows;

import java.util.Vector;

/**
 * Collects the current user's highlights, underlines, notes and bookmarks of a
 * book from HIGHLIGHT and BOOK_MARK for the data sync to the server
 * (WriteSTS_Json). Audio and video notes are left out: they travel through the
 * media sync (MediaSync) with their files.
 */
public class CollectTableDatas {

	private DBConnection dbCon;

	public CollectTableDatas() {
		dbCon = new DBConnection();
	}

	/**
	 * @return the user's HIGHLIGHT rows of the book, in chapter order
	 */
	public Vector<HighLightNode> getHighlightDatas(String bookId) {
		Vector<HighLightNode> vc = new Vector<HighLightNode>();
		String q = "select HIGHLIGHT_ID,BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,IS_ADDNOTE,color,USER_ID from HIGHLIGHT order by CHAPTER_ID asc,HIGHLIGHT_ID asc";
		UserBookRows.read(dbCon, q, bookId, 2, 12, rs -> {
			String type = rs.getString(10);
			if (type != null && (type.equalsIgnoreCase("Audio") || type.equalsIgnoreCase("Video"))) {
				return;
			}
			HighLightNode node = new HighLightNode();
			node.setHghID(rs.getInt(1));
			node.setBoookID(rs.getString(2));
			node.setChapterID(rs.getInt(3));
			node.setStartPos(rs.getInt(4));
			node.setEndPos(rs.getInt(5));
			node.setSelectedtext(rs.getString(6));
			node.setAddNoteText(rs.getString(7));
			node.setHighLightTime(rs.getString(8));
			node.setSpan_id(rs.getString(9));
			node.setIs_Addnote(type);
			node.setColor(rs.getString(11));
			vc.add(node);
		});
		return vc;
	}

	/**
	 * @return the user's BOOK_MARK rows of the book
	 */
	public Vector<BookMarkNode_Sync> getBookMarkDatas(String bookId) {
		Vector<BookMarkNode_Sync> vc = new Vector<BookMarkNode_Sync>();
		String q = "select BOOK_ID,USER_ID,CHAPTER_INDEX,CURRENT_PAGE,TOTAL_PAGE,DATE from BOOK_MARK order by CHAPTER_INDEX asc,BOOK_MARK_ID asc";
		UserBookRows.read(dbCon, q, bookId, 1, 2, rs -> {
			BookMarkNode_Sync node = new BookMarkNode_Sync();
			node.setChapterID(Integer.toString(rs.getInt(3)));
			node.setCurentPage(Integer.toString(rs.getInt(4)));
			node.setTotalPages(Integer.toString(rs.getInt(5)));
			node.setDate(rs.getString(6));
			vc.add(node);
		});
		return vc;
	}

	public void dispose() {
		dbCon = null;
	}
}
