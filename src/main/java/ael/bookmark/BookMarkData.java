/*
 * Loads the current user's BOOK_MARK rows for the open book into al, then builds one row of
 * controls per bookmark and hands those rows to ListBox through setDatas. Every control array is
 * index-aligned with al, so check box i belongs to al.get(i); deleteCheckedBookMarks depends on
 * this to find ids, then rebuilds both the list and the arrays through showBookMarkList. How a row
 * is labelled depends on the book kind: fixed-layout EPUB, reflowable EPUB or PDF.
 */
package ael.bookmark;

import ael.customdesign.ListBox;
import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.security.datasource.UserBookRows;
import ael.utilities.DateTimeUtilities;

import images.Images;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

/**
 * Bookmark list of the open book (Bookmarks tab of the readers' contents
 * popup), the counterpart of HighLightData: one row per BOOK_MARK row of the
 * user with a check box, the chapter, the page and the date. Checked rows can
 * be deleted.
 */
public class BookMarkData extends ListBox {
	private MainView mv;
	/**
	 * Rows in query order; every control array below has the same length and indexing.
	 */
	private ArrayList<BookMarkNode> al;
	private CheckBox[] cbs;
	private Label[] chapterLBL, pageLBL, dateLBL;
	private ImageView[] imgV;
	private HBox[] totHBx, dateHbx;
	private VBox[] textVBx;
	private BorderPane[] bp;

	public BookMarkData(MainView pcReader) {
		mv = pcReader;
		al = new ArrayList<BookMarkNode>();
		showBookMarkList();
	}

	public void showBookMarkList() {
		try {
			// Any exception while loading or building is only printed, leaving the list as far as
			// it got.
			getBookMarks(mv.cv.bkIDS);
			setBookMarkDataToList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* The user's bookmarks of the book, ordered by chapter and page */
	private void getBookMarks(String bkId) {
		// Cleared first so that a rebuild after deleting does not keep the old rows.
		al.clear();
		String q = "select BOOK_MARK_ID,BOOK_ID,USER_ID,CHAPTER_INDEX,CURRENT_PAGE,TOTAL_PAGE,CHAPTER_NAME,DATE from BOOK_MARK order by CHAPTER_INDEX asc,CURRENT_PAGE asc";
		// Columns 2 and 3 are passed with the book id, matching BOOK_ID and USER_ID in the select
		// list; the callback adds one node per row handed back.
		UserBookRows.read(mv.dbCon, q, bkId, 2, 3, rs -> {
			BookMarkNode node = new BookMarkNode();
			node.setBookMarkID(rs.getInt(1));
			node.setChapterIndex(rs.getInt(4));
			node.setCurrentPage(rs.getInt(5));
			node.setTotalPage(rs.getInt(6));
			node.setChapterName(rs.getString(7));
			node.setDate(rs.getString(8));
			al.add(node);
		});
	}

	/* Title of the chapter from the table of contents, else the name stored with the bookmark */
	private String getChapterName(BookMarkNode node) {
		String name = null;
		int z = node.getChapterIndex();
		// An index outside the spine, or a spine entry whose href is not in the table of contents,
		// falls back to the name stored with the bookmark.
		if (z >= 0 && z < mv.cv.pgNavVC.size()) {
			PageNavigationNode pgNavNd = mv.cv.pgNavVC.get(z);
			int index = mv.cv.tocChapUrlAL.indexOf(pgNavNd.getHrefVal());
			if (index >= 0) {
				name = mv.cv.tocChapTileAL.get(index);
			}
		}
		if (name == null || name.length() == 0) {
			name = node.getChapterName();
		}
		// Never returns null, so the caller can run replaceAll on the result.
		return name == null ? "" : name;
	}

	private void setBookMarkDataToList() {
		int n = al.size();
		bp = new BorderPane[n];
		dateHbx = new HBox[n];
		totHBx = new HBox[n];
		textVBx = new VBox[n];
		imgV = new ImageView[n];
		chapterLBL = new Label[n];
		pageLBL = new Label[n];
		dateLBL = new Label[n];
		cbs = new CheckBox[n];
		// Translated "Page" label, else the English word with a trailing space; the page number is
		// appended directly.
		String pageTxt = mv.cv.langFileHM.get("Page") != null ? mv.cv.langFileHM.get("Page") : "Page ";
		for (int z = 0; z < n; z++) {
			BookMarkNode node = al.get(z);
			String chapterNme;
			int page;
			if (mv.cv.isFixedLayoutEPub) {
				// one page per spine entry
				chapterNme = getChapterName(node);
				// Spine index 0 is shown as page 1.
				page = node.getChapterIndex() + 1;
			} else if (mv.cv.isEpub) {
				chapterNme = getChapterName(node);
				page = node.getCurrentPage();
			} else {
				// PDF bookmarks keep the page number as chapter index
				chapterNme = mv.cv.bkTitleS == null ? "" : mv.cv.bkTitleS;
				page = node.getChapterIndex();
			}
			// Line breaks become spaces; a 40-character name is cut to its first 33 characters
			// plus "...", 36 in all.
			chapterNme = chapterNme.replaceAll("\n", " ");
			if (chapterNme.length() > 35)
				chapterNme = chapterNme.substring(0, 33) + "...";

			bp[z] = new BorderPane();
			cbs[z] = new CheckBox();
			totHBx[z] = new HBox();
			dateHbx[z] = new HBox();
			textVBx[z] = new VBox();
			imgV[z] = new ImageView(new Image(Images.getImageIcon("book_mark_select.png")));
			imgV[z].setFitWidth(15);
			imgV[z].setFitHeight(15);
			chapterLBL[z] = new Label(chapterNme);
			pageLBL[z] = new Label(pageTxt + page);

			String date = node.getDate();
			if (date != null && !date.equals("null") && date.length() != 0) {
				DateTimeUtilities dt = new DateTimeUtilities(date, mv.cv);
				dateLBL[z] = new Label(dt.getDate() + dt.get_Time(12));
				dt.dispose();
			} else {
				// Missing, empty or "null" dates show the translated "Invalid Date" text.
				dateLBL[z] = new Label(mv.cv.langFileHM.get("Invalid Date"));
			}

			dateLBL[z].setTextFill(Color.web("#B6B6B4"));
			chapterLBL[z].setTextFill(Color.web("#B6B6B4"));
			pageLBL[z].setFont(new Font("Arial", 13));
			dateHbx[z].setSpacing(10);
			textVBx[z].setSpacing(3);
			textVBx[z].setPrefWidth(435);
			totHBx[z].setPadding(new Insets(5, 5, 0, 5));

			dateHbx[z].getChildren().addAll(dateLBL[z], imgV[z]);
			bp[z].setLeft(chapterLBL[z]);
			bp[z].setRight(dateHbx[z]);
			textVBx[z].getChildren().addAll(pageLBL[z], bp[z]);
			totHBx[z].getChildren().addAll(cbs[z], textVBx[z]);
		}
		ObservableList<Object> data = FXCollections.observableArrayList();
		// Only each row's outer HBox goes into the list; its children hold the rest of the row.
		data.addAll((Object[]) totHBx);
		setDatas(data);
	}

	/**
	 * @return the listed bookmarks, in the order of the rows
	 */
	public ArrayList<BookMarkNode> getBookMarkArrayList() {
		return al;
	}

	public CheckBox[] getCheckBox() {
		return cbs;
	}

	public boolean hasCheckedBookMarks() {
		// A null array, as before the first build or after dispose, counts as no checked rows.
		for (int i = 0; cbs != null && i < cbs.length; i++) {
			if (cbs[i].isSelected())
				return true;
		}
		return false;
	}

	/* Deletes the checked bookmarks and lists the rest */
	public void deleteCheckedBookMarks() {
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		for (int i = 0; cbs != null && i < cbs.length; i++) {
			if (cbs[i].isSelected()) {
				ArrayList<Object> row = new ArrayList<Object>();
				// The check box index picks the matching node, since both come from the same build
				// loop.
				row.add(al.get(i).getBookMarkID());
				rows.add(row);
			}
		}
		// No delete is sent when nothing is checked, but the list is still rebuilt.
		if (!rows.isEmpty()) {
			mv.dbCon.insertIntoTable("delete from BOOK_MARK where BOOK_MARK_ID=?", rows);
		}
		showBookMarkList();
	}

	public void dispose() {
		cbs = null;
		al = null;
		mv = null;
	}
}
