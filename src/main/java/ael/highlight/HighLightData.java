/*
 * Builds the list of a user's saved highlights, notes, underlines and media marks for the open
 * book. The constructor loads every HIGHLIGHT row for mv.cv.bkIDS into al. setHighLightDataToList
 * then makes one row of JavaFX nodes per entry and hands the row boxes to the inherited setDatas.
 * The node arrays and al share indexes, so the check box, text box or row at index z belongs to
 * al.get(z), which lets callers map a ticked box back to its highlight.
 */
package ael.highlight;

import ael.customdesign.ListBox;
import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.DateTimeUtilities;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;

public class HighLightData extends ListBox {
	private MainView mv;
	private StringBuffer q;
	private ArrayList<HighLightNode> al;
	private ResultSet rs;
	private DateTimeUtilities getdate_time;
	private CheckBox[] cbs;
	private ImageView[] imgV;
	private Label[] chapterLBL, selectdTxtLBL, notesLBL, dateLBL;
	private HBox[] totHBx, dateHbx;
	private VBox[] textVBx;
	private BorderPane[] bp;

	public HighLightData(MainView pcReader) {
		mv = pcReader;
		al = new ArrayList<HighLightNode>();
		q = new StringBuffer();
		showHighLightList();
	}

	/**
	 * Can be called again to reload. It replaces al's contents and allocates fresh node arrays, so
	 * arrays fetched earlier through getVBox or getCheckBox no longer match the list.
	 */
	public void showHighLightList() {
		try {
			getHghLghtdData_byBkID(mv.cv.bkIDS); // sets data into array list
			setHighLightDataToList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This function is used to get highlight data by book id.
	 */
	private void getHghLghtdData_byBkID(String bkId) {
		try {
			q.delete(0, q.length());
			q.append("select HIGHLIGHT_ID,BOOK_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,ADDNOTE_TEXT,DATE,SPAN_ID,IS_ADDNOTE,color from HIGHLIGHT where BOOK_ID='");
			q.append(escapeLiteral(bkId));
			q.append(
					new StringBuilder().append( "'and USER_ID='")
					.append(escapeLiteral(CommonValues.userid))
					.append( "' order by CHAPTER_ID asc").toString());
			rs = mv.dbCon.executeSelectQuery(q.toString()); // returns Resultset which contains data from DataBase
			al.clear();
			// Resultset data sets into arraylist
			while (rs.next()) {
				HighLightNode n1 = new HighLightNode();
				n1.setHghID(rs.getInt(1));
				n1.setBoookID(rs.getString(2));
				n1.setChapterID(rs.getInt(3));
				n1.setStartPos(rs.getInt(4));
				n1.setEndPos(rs.getInt(5));
				n1.setSelectedtext(rs.getString(6));
				n1.setAddNoteText(rs.getString(7));
				n1.setHighLightTime(rs.getString(8));
				n1.setSpan_id(rs.getString(9));
				n1.setIs_Addnote(rs.getString(10));
				n1.setColor(rs.getString(11));
				al.add(n1);
			}
			rs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static String escapeLiteral(Object value) {
		return value == null ? null : value.toString().replace("'", "''");
	}

	/**
	 * this Method returns Chapter name by passing chapter index
	 */
	private String getChapterName(int z) {
		String name, src;
		int index;
		// Uses the chapter id as an index into pgNavVC, finds that entry's href among the TOC URLs
		// and returns the matching title, or an empty string when the href is not in the TOC.
		// Titles over 20 characters are cut to their first 18.
		PageNavigationNode pgNavNd = mv.cv.pgNavVC.get(z);
		src = pgNavNd.getHrefVal();
		index = mv.cv.tocChapUrlAL.indexOf(src);
		if (index >= 0)
			name = mv.cv.tocChapTileAL.get(index).toString();
		else
			name = new String("");

		if (name.length() > 20)
			name = name.substring(0, 18);
		return name;
	}

	/**
	 * set data into list which is taken from database
	 */
	private void setHighLightDataToList() {
		String chapterNme, selectedTxt, anTxt, date;
		// Every node array is sized to al before the loop, because instanceCreation and the date
		// branch fill them by the same index z.
		bp = new BorderPane[al.size()];
		dateHbx = new HBox[al.size()];
		totHBx = new HBox[al.size()];
		textVBx = new VBox[al.size()];
		imgV = new ImageView[al.size()];
		chapterLBL = new Label[al.size()];
		notesLBL = new Label[al.size()];
		selectdTxtLBL = new Label[al.size()];
		dateLBL = new Label[al.size()];
		cbs = new CheckBox[al.size()];
		for (int z = 0; z < al.size(); z++) {
			HighLightNode annObj = al.get(z);
			selectedTxt = annObj.getSelectedtext();
			anTxt = annObj.getAddNoteText();
			date = annObj.getHigHLightTime();
			if (mv.cv.isEpub) // checks for epub
				chapterNme = getChapterName(annObj.getChapterID());
			else
				chapterNme = new String("Chapter - ") + annObj.getChapterID(); // a PDF note keeps its 1-based page number
				
			// A missing note can arrive as null, as an empty string or as the literal text null,
			// and all three are shown blank.
			if (anTxt == null || anTxt.length() == 0 || anTxt.equals("null"))
				anTxt = "";
			getdate_time = null;
			// Created for every row so that the dispose call at the end of the loop has an object
			// even when the date is missing.
			getdate_time = new DateTimeUtilities(date, mv.cv); //initialize Dateandtime

			selectedTxt = selectedTxt.replaceAll("\n", " ");
			// Text over 55 characters becomes its first 52 plus three dots, 55 in all. Notes over
			// 50 become 45 plus dots, 48 in all. Chapter names over 35 become 33 plus dots, 36 in
			// all.
			if (selectedTxt.length() > 55)
				selectedTxt = selectedTxt.substring(0, 52) +
									new StringBuilder().append("...").toString();

			anTxt = anTxt.replaceAll("\n", " ");
			if (anTxt.length() > 50)
				anTxt = anTxt.substring(0, 45) + 
						new StringBuilder().append("...").toString();

			chapterNme = chapterNme.replaceAll("\n", " ");
			if (chapterNme.length() > 35)
				chapterNme = chapterNme.substring(0, 33) +
										new StringBuilder().append("...").toString();

			// object creation
			instanceCreation(z);

			// instanceCreation must run before these calls because the labels are new for each
			// row. dateLBL is not made there; it is created in the date branch below, before
			// setStyles and setContents read it.
			chapterLBL[z].setText(chapterNme);
			selectdTxtLBL[z].setText(selectedTxt);
			notesLBL[z].setText(anTxt);

			// A present date shows the formatted date joined to the text from get_Time(12).
			// Otherwise a localized Invalid Date label is used.
			if (date != null) {
				if (date != "null" && date.length() != 0) {
					getdate_time = new DateTimeUtilities(date, mv.cv);
					dateLBL[z] = new Label(getdate_time.getDate() + getdate_time.get_Time(12));
				} else
					dateLBL[z] = new Label(mv.cv.langFileHM.get("Invalid Date"));
			} else
				dateLBL[z] = new Label(mv.cv.langFileHM.get("Invalid Date"));

			// The row kind picks the layout and icon. "note" (exact case) adds the note label
			// through setNodes. "underline" (exact case) draws a red bottom border instead of a
			// background. Audio and Video are matched ignoring case. Any other value is drawn as a
			// plain highlight with its stored color as background.
			if (annObj.getIs_Addnote().equals("note")) {
				textVBx[z].getChildren().clear();
				setNodes(z);
				selectdTxtLBL[z].setStyle("-fx-background-color:" + annObj.getColor());
				imgV[z].setImage(new Image(Images.getImageIcon("add_note.png")));
			} else if (annObj.getIs_Addnote().equals("underline")) {
				textVBx[z].getChildren().clear();
				textVBx[z].getChildren().addAll(selectdTxtLBL[z], bp[z]);
				selectdTxtLBL[z].setStyle(" -fx-border-color: #f02814;"
						+ "-fx-border-style: solid; -fx-border-width: 0 0 1 0;   -fx-border-insets: 0 10 1 0");
				imgV[z].setImage(new Image(Images.getImageIcon("underline.png")));
			} else if (annObj.getIs_Addnote().equalsIgnoreCase("Audio")) {
				textVBx[z].getChildren().clear();
				textVBx[z].getChildren().addAll(selectdTxtLBL[z], bp[z]);
				imgV[z].setImage(new Image(Images.getImageIcon("audio_icon_toc.png")));
				selectdTxtLBL[z].setStyle("-fx-background-color:" + annObj.getColor());
			} else if (annObj.getIs_Addnote().equalsIgnoreCase("Video")) {
				textVBx[z].getChildren().clear();
				textVBx[z].getChildren().addAll(selectdTxtLBL[z], bp[z]);
				imgV[z].setImage(new Image(Images.getImageIcon("video_icon_toc.png")));
				selectdTxtLBL[z].setStyle("-fx-background-color:" + annObj.getColor());
			} else {
				textVBx[z].getChildren().clear();
				textVBx[z].getChildren().addAll(selectdTxtLBL[z], bp[z]);
				imgV[z].setImage(new Image(Images.getImageIcon("highlight.png")));
				selectdTxtLBL[z].setStyle("-fx-background-color:" + annObj.getColor());
			}
			setStyles(z);
			setContents(z);
			getdate_time.dispose();
		}//for loop ends
		// Only the outer row boxes go to the list. Each holds its check box and text box, and the
		// text box in turn holds the labels and the chapter/date pane.
		ObservableList<Object> data = FXCollections.observableArrayList();
		data.addAll(totHBx);
		setDatas(data); //set data to list
	}

	/**
	 * adds the note label (and the selected text for epub) to the text box
	 */
	private void setNodes(int z) {
		// For EPUB, a note row shows the selected text above the note. For other books only the
		// note is shown, followed by the chapter/date pane.
		if (mv.cv.isEpub)
			textVBx[z].getChildren().addAll(selectdTxtLBL[z], notesLBL[z], bp[z]);
		else
			textVBx[z].getChildren().addAll(notesLBL[z], bp[z]);
	}

	/**
	 * object creation for node
	 */
	private void instanceCreation(int z) {
		// object creation
		bp[z] = new BorderPane();
		cbs[z] = new CheckBox();
		totHBx[z] = new HBox();
		dateHbx[z] = new HBox();
		textVBx[z] = new VBox();
		chapterLBL[z] = new Label();
		selectdTxtLBL[z] = new Label();
		notesLBL[z] = new Label();
		imgV[z] = new ImageView();
	}

	/**
	 * sets styles for node
	 */
	private void setStyles(int z) {
		dateLBL[z].setTextFill(Color.web("#B6B6B4"));
		chapterLBL[z].setTextFill(Color.web("#B6B6B4"));
		imgV[z].setStyle("-fx-background-color:#EEEEEE;");
		imgV[z].setTranslateY(1);
		dateHbx[z].setSpacing(10);
		textVBx[z].setSpacing(3);
		selectdTxtLBL[z].setFont(new Font("Arial", 13));
		textVBx[z].setPrefWidth(435);
		totHBx[z].setPadding(new Insets(5, 5, 0, 5));
	}

	/**
	 * used to set contents to node
	 */

	private void setContents(int z) {
		// Children are cleared first so that running this again for the same index does not add a
		// node twice, which JavaFX rejects.
		dateHbx[z].getChildren().clear();
		totHBx[z].getChildren().clear();
		dateHbx[z].getChildren().addAll(dateLBL[z], imgV[z]);
		totHBx[z].getChildren().addAll(cbs[z], textVBx[z]);
		bp[z].setLeft(chapterLBL[z]);
		bp[z].setRight(dateHbx[z]);
	}

	/**
	 * returns al of values in Highlightnode object
	 */
	public ArrayList<HighLightNode> getHighLightedArrayList() {
		// Returns the shared list itself, so a reload through showHighLightList changes its
		// contents.
		return al;
	}

	/**
	 * used to get the vertical text boxes
	 */
	public VBox[] getVBox() {
		return textVBx;
	}

	/**
	 * used to return checkBox
	 */
	public CheckBox[] getCheckBox() {
		return cbs;
	}

	/**
	 * releases references held by this object
	 */
	public void dispose() {
		q = null;
		rs = null;
		cbs = null;
		mv = null;
	}

}
