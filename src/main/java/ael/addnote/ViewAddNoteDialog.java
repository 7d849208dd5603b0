/*
 * Loads one HIGHLIGHT row by id, shows its selected text, note, colour and date in a popup, and
 * holds the constructor in a nested JavaFX event loop until the popup is hidden. Update writes the
 * edited note, plus the colour when a colour row exists, back by id; Delete removes the highlight
 * through RemoveHighLight after a confirmation. Either success sets changed and closes the popup,
 * and once the loop ends the page of whichever reader was given is reloaded. Layout, validation,
 * colour squares and translations come from InsertAddNoteData's static helpers.
 */
package ael.addnote;

import ael.customdesign.PopupWindow;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.utilities.DateTimeUtilities;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.Toggle;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * "View Note" dialog of the EPUB readers: shows a note (HIGHLIGHT row) with its
 * text and date, and lets the user change the note and its colour (Update) or
 * delete it. The constructor returns when the dialog is closed; the page is
 * reloaded after a change so that it shows the note as stored.
 */
public class ViewAddNoteDialog {

	private MainView mv;
	private EPUB_ReadController epubController;
	private FXL_EPUB_Read_Controller fxlController;
	private int highlightId;
	private PopupWindow popWindow;
	private TextArea noteArea;
	private ToggleGroup colourGroup;
	/**
	 * Set only after a successful update or after a delete; read once the nested loop returns to
	 * decide whether to reload.
	 */
	private boolean changed;

	public ViewAddNoteDialog(EPUB_ReadController control, int hghId, ArrayList<String> colours) {
		epubController = control;
		mv = control.getMainVIewClass();
		show(hghId, colours);
	}

	public ViewAddNoteDialog(FXL_EPUB_Read_Controller control, int hghId, ArrayList<String> colours) {
		fxlController = control;
		mv = control.getMainVIewClass();
		show(hghId, colours);
	}

	private void show(int hghId, ArrayList<String> colours) {
		highlightId = hghId;
		String selected = null, note = null, date = null, colour = null;
		try {
			// DBConnection takes parameters only for updates, so the row is picked here.
			ResultSet rs = mv.dbCon.executeSelectQuery("select HIGHLIGHT_ID,SELECTED_TEXT,ADDNOTE_TEXT,DATE,color from HIGHLIGHT");
			// Every row is scanned and the first with a matching id is kept; with no match all
			// four values stay null.
			while (rs != null && rs.next()) {
				if (rs.getInt(1) == hghId) {
					selected = rs.getString(2);
					note = rs.getString(3);
					date = rs.getString(4);
					colour = rs.getString(5);
					break;
				}
			}
			if (rs != null) {
				rs.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// With no matching row, or one whose two text columns are both null, only a warning is
		// shown and the constructor returns without entering the nested loop.
		if (selected == null && note == null) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), text("Error occured, please try again"), text("Warning"), mv.cv);
			return;
		}
		// The literal string "null" is treated like a SQL null: no note text.
		if (note == null || note.equals("null")) {
			note = "";
		}

		noteArea = new TextArea(note);
		VBox vbx = InsertAddNoteData.noteBox(selected, noteArea);

		HBox infoBx = new HBox(8);
		infoBx.setAlignment(Pos.CENTER_LEFT);
		if (colours != null && colours.size() > 0) {
			colourGroup = new ToggleGroup();
			for (String c : colours) {
				infoBx.getChildren().add(InsertAddNoteData.colourButton(c.trim(), colourGroup));
			}
			// The stored colour is matched case-insensitively after trimming; if none matches, no
			// toggle starts selected and Update leaves the colour column unchanged unless the user
			// picks one.
			for (Toggle t : colourGroup.getToggles()) {
				if (colour != null && colour.trim().equalsIgnoreCase((String) t.getUserData())) {
					t.setSelected(true);
				}
			}
		}
		if (date != null && date.length() > 0 && !date.equals("null")) {
			DateTimeUtilities dt = new DateTimeUtilities(date, mv.cv);
			Label dateLbl = new Label(dt.getDate() + dt.get_Time(12));
			dateLbl.setStyle("-fx-text-fill:#B6B6B4;");
			dt.dispose();
			// An empty box that grows pushes the date label to the right end of the row.
			HBox gap = new HBox();
			HBox.setHgrow(gap, Priority.ALWAYS);
			infoBx.getChildren().addAll(gap, dateLbl);
		}
		vbx.getChildren().add(infoBx);

		Button updateBtn = new Button(text("Update"));
		Button deleteBtn = new Button(text("Delete"));
		Button closeBtn = new Button(text("Close"));
		updateBtn.setOnAction(ev -> updateNote());
		deleteBtn.setOnAction(ev -> deleteNote());
		// Close only hides the window; the hidden handler then ends the nested loop.
		closeBtn.setOnAction(ev -> popWindow.close());
		HBox btnBx = InsertAddNoteData.buttonBar(mv, updateBtn, deleteBtn, closeBtn);

		popWindow = new PopupWindow(text("Edit note"), mv.getMainClass().getParentWindow());
		popWindow.setOrientations(mv.cv.appLanugSet);
		popWindow.setSize(450, 340);
		// A fresh key ties the exit in the hidden handler to this dialog's own nested loop.
		final Object loopKey = new Object();
		// Close, a successful update and a delete each hide the window, and so each ends the wait
		// below.
		popWindow.setOnHidden(ev -> Platform.exitNestedEventLoop(loopKey, null));
		popWindow.showWindow(new VBox(vbx, btnBx));
		// The callers dispose this object right after constructing it, so it waits here until
		// the dialog is closed.
		Platform.enterNestedEventLoop(loopKey);
		// The reload runs only after the loop has ended, that is after the popup is gone.
		if (changed) {
			reloadPage();
		}
	}

	private void updateNote() {
		String note = noteArea.getText();
		if (!InsertAddNoteData.checkNote(mv, popWindow, note)) {
			return;
		}
		// Parameter order follows the placeholders: the note, the colour when present, and the id
		// last.
		ArrayList<Object> row = new ArrayList<Object>();
		String query;
		row.add(note);
		if (colourGroup != null && colourGroup.getSelectedToggle() != null) {
			row.add(colourGroup.getSelectedToggle().getUserData());
			query = "update HIGHLIGHT set ADDNOTE_TEXT=?,color=? where HIGHLIGHT_ID=?";
		} else {
			query = "update HIGHLIGHT set ADDNOTE_TEXT=? where HIGHLIGHT_ID=?";
		}
		row.add(highlightId);
		ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
		rows.add(row);
		// Success means insertIntoTable returned 1; any other result keeps the dialog open with a
		// warning over it.
		if (mv.dbCon.insertIntoTable(query, rows) == 1) {
			changed = true;
			popWindow.close();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), text("Your notes are successfully updated"), text("Information"), mv.cv);
		} else {
			FXOptionPane.showMessageDialog(popWindow, text("Error occured, please try again"), text("Warning"), mv.cv);
		}
	}

	private void deleteNote() {
		// Only an explicit YES goes on; any other response leaves the note untouched.
		if (FXOptionPane.showConfirmDialog(popWindow, text("Are you sure do you want to delete this note"), text("Information"),
				mv.cv) != FXOptionPane.Response.YES)
			return;
		RemoveHighLight remove = new RemoveHighLight(mv);
		remove.RemoveHighLightByID(highlightId);
		remove.dispose();
		// Set without checking the removal result, so the page is reloaded in either case.
		changed = true;
		popWindow.close();
		FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), text("Delete your added note successfully"), text("Information"), mv.cv);
	}

	private void reloadPage() {
		if (epubController != null) {
			epubController.getReadEPUB_Book().reload_WebView();
		} else if (fxlController != null) {
			fxlController.getReadEPUB_Book().reload_WebView();
		}
	}

	private String text(String key) {
		return InsertAddNoteData.text(mv, key);
	}

	public void dispose() {
		// The popup is closed only if still showing; once the constructor has returned it is
		// normally hidden already.
		if (popWindow != null && popWindow.isShowing()) {
			popWindow.close();
		}
		popWindow = null;
		noteArea = null;
		colourGroup = null;
		epubController = null;
		fxlController = null;
		mv = null;
	}
}
