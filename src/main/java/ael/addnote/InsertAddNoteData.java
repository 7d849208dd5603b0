/*
 * Shows a popup for writing a note, then hands the text to whichever of three reader objects the
 * constructor received. Each constructor stores its reader and the MainView and calls createUI,
 * which lays out the selected-text label, the note area, an optional row of colour toggles and the
 * Add/Cancel bar. Add validates the text with checkNote, reads the chosen colour, calls the stored
 * reader's insert method, closes the popup and reports the result; Cancel only disposes. The
 * package-visible static helpers are reused by ViewAddNoteDialog, so changing them changes both
 * dialogs.
 */
package ael.addnote;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.textselection.FXL_TextSelection;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.ToggleButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * "Add note" dialog of the readers. In the EPUB readers the note is written
 * on the selected text with a colour picked from the reader's colours
 * (TextSelection / FXL_TextSelection.hghlt_AddNoteData("note", ..)); in the
 * PDF reader it is a note on the page (PdfReaderController.insertIntoDB).
 */
public class InsertAddNoteData {

	/**
	 * Limit used by checkNote; the warning text there states the same 5000, so both must change
	 * together.
	 */
	private static final int MAX_WORDS = 5000;

	private MainView mv;
	private EPUB_ReadController epubController;
	private FXL_TextSelection fxlTextSelection;
	private PdfReaderController pdfController;
	private PopupWindow popWindow;
	private TextArea noteArea;
	/**
	 * Created only when a non-empty colour list is given; it stays null otherwise, and addNote
	 * then passes no colour.
	 */
	private ToggleGroup colourGroup;

	/* PDF reader: a note on the current page */
	public InsertAddNoteData(PdfReaderController control) {
		pdfController = control;
		mv = control.getMainVIewClass();
		// A PDF page note has no selected text, no preset text and no colour row.
		createUI(null, "", null);
	}

	/* Fixed-layout EPUB reader: a note on the selected text */
	public InsertAddNoteData(FXL_TextSelection txtSelection, String selectedText, String appendText, ArrayList<String> colours) {
		fxlTextSelection = txtSelection;
		mv = txtSelection.getMainVIewClass();
		createUI(selectedText, appendText, colours);
	}

	/* Reflowable EPUB reader: a note on the selected text */
	public InsertAddNoteData(EPUB_ReadController control, String selectedText, String appendText, ArrayList<String> colours) {
		epubController = control;
		mv = control.getMainVIewClass();
		createUI(selectedText, appendText, colours);
	}

	private void createUI(String selectedText, String appendText, ArrayList<String> colours) {
		// A null appendText gives an empty area; otherwise the area starts pre-filled with it.
		noteArea = new TextArea(appendText == null ? "" : appendText);
		noteArea.setPromptText(text("Please type your notes"));
		VBox vbx = noteBox(selectedText, noteArea);

		// An empty list is treated like null, so get(0) below always finds a toggle to select.
		if (colours != null && colours.size() > 0) {
			colourGroup = new ToggleGroup();
			HBox colourBx = new HBox(8);
			colourBx.setAlignment(Pos.CENTER_LEFT);
			for (String c : colours) {
				colourBx.getChildren().add(colourButton(c.trim(), colourGroup));
			}
			// The first colour starts chosen, and colourButton re-selects on every click, so one
			// colour stays chosen while the dialog is open.
			colourGroup.getToggles().get(0).setSelected(true);
			vbx.getChildren().add(colourBx);
		}

		Button addBtn = new Button(text("Add"));
		Button cancelBtn = new Button(text("Cancel"));
		addBtn.setOnAction(ev -> addNote());
		cancelBtn.setOnAction(ev -> dispose());

		VBox finalVbx = new VBox(vbx, buttonBar(mv, addBtn, cancelBtn));
		popWindow = new PopupWindow(text("Add note"), mv.getMainClass().getParentWindow());
		popWindow.setOrientations(mv.cv.appLanugSet);
		// The window is 50 pixels taller when colours are passed, to make room for the colour row.
		popWindow.setSize(450, colours != null ? 340 : 290);
		popWindow.showWindow(finalVbx);
		noteArea.requestFocus();
	}

	/* The dialog's body: the selected text (shortened, if any) above the note area */
	static VBox noteBox(String selectedText, TextArea noteArea) {
		VBox vbx = new VBox(10);
		vbx.setPadding(new Insets(10));
		if (selectedText != null && selectedText.length() > 0) {
			// Runs of whitespace, line breaks included, collapse to one space before measuring;
			// e.g. a 200-character selection shows its first 147 characters plus "...", 150 in
			// all.
			String shown = selectedText.replaceAll("\\s+", " ").trim();
			if (shown.length() > 150)
				shown = shown.substring(0, 147) + "...";
			Label selLbl = new Label(shown);
			selLbl.setWrapText(true);
			selLbl.setStyle("-fx-font-size:13px;-fx-font-style:italic;");
			vbx.getChildren().add(selLbl);
		}
		noteArea.setWrapText(true);
		noteArea.setPrefRowCount(8);
		vbx.getChildren().add(noteArea);
		return vbx;
	}

	/* The dialog's button row in the application colour */
	static HBox buttonBar(MainView mv, Button... buttons) {
		for (Button b : buttons) {
			// Every button gets the application button style and a fixed 75x25 size, in both
			// dialogs.
			mv.txtSettings.setButtonStyle(b);
			b.setPrefSize(75, 25);
		}
		HBox btnBx = new HBox(10, buttons);
		btnBx.setPadding(new Insets(10, 20, 10, 10));
		btnBx.setAlignment(Pos.CENTER_RIGHT);
		btnBx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		return btnBx;
	}

	/* A note must not be empty nor longer than MAX_WORDS words; otherwise says so over the dialog */
	static boolean checkNote(MainView mv, PopupWindow popWindow, String note) {
		String warning = null;
		// Text made only of whitespace counts as empty.
		if (note == null || note.trim().length() == 0) {
			warning = "Please type your notes";
		} else if (wordCount(note) > MAX_WORDS) {
			warning = "Please type only 5000 words";
		}
		if (warning != null) {
			// The warning is parented to the popup, which stays open so the user can correct the
			// note; the key goes through the language map first.
			FXOptionPane.showMessageDialog(popWindow, text(mv, warning), text(mv, "Warning"), mv.cv);
		}
		return warning == null;
	}

	/* A square of the colour; the chosen one is framed */
	static ToggleButton colourButton(String colour, ToggleGroup group) {
		ToggleButton btn = new ToggleButton();
		btn.setUserData(colour);
		btn.setToggleGroup(group);
		btn.setPrefSize(24, 24);
		String base = "-fx-background-color:" + colour + ";-fx-background-radius:0;-fx-border-width:2;";
		btn.setStyle(base + "-fx-border-color:transparent;");
		// Only the border colour follows the selection while base keeps the fill, so the chosen
		// square gets a 2-pixel black frame.
		btn.selectedProperty().addListener((obs, o, sel) -> btn.setStyle(base + "-fx-border-color:" + (sel ? "black" : "transparent") + ";"));
		// A click on the chosen colour keeps it chosen.
		btn.setOnMouseReleased(me -> btn.setSelected(true));
		return btn;
	}

	/**
	 * Counts whitespace-separated tokens of the trimmed text, e.g. "  one two\n three " gives 3;
	 * blank text is caught first because splitting an empty string yields one element.
	 */
	private static int wordCount(String s) {
		String t = s.trim();
		return t.length() == 0 ? 0 : t.split("\\s+").length;
	}

	private void addNote() {
		String note = noteArea.getText();
		if (!checkNote(mv, popWindow, note)) {
			return;
		}
		// Null when there is no colour row or nothing is selected; passed unchanged to the EPUB
		// selection classes.
		String colour = colourGroup != null && colourGroup.getSelectedToggle() != null
				? (String) colourGroup.getSelectedToggle().getUserData() : null;
		boolean inserted;
		// Only the reader field set by the constructor used is non-null, so the first non-null one
		// decides; the PDF path takes no colour.
		if (pdfController != null) {
			inserted = pdfController.insertIntoDB("note", note);
		} else if (fxlTextSelection != null) {
			inserted = fxlTextSelection.hghlt_AddNoteData("note", note, colour);
		} else {
			inserted = epubController.getTextSelectionClass().hghlt_AddNoteData("note", note, colour);
		}
		MainView main = mv;
		// The popup is closed before the result message, so the message is parented to the main
		// window rather than to the closed popup.
		dispose();
		if (inserted) {
			FXOptionPane.showMessageDialog(main.getMainClass().getParentWindow(), text(main, "Addnote Inserted"), text(main, "Information"), main.cv);
		} else {
			FXOptionPane.showMessageDialog(main.getMainClass().getParentWindow(), text(main, "Error occured, please try again"), text(main, "Warning"), main.cv);
		}
	}

	private String text(String key) {
		return text(mv, key);
	}

	static String text(MainView main, String key) {
		// A key missing from the language map is shown as the key text itself.
		String s = main.cv.langFileHM.get(key);
		return s != null ? s : key;
	}

	/**
	 * Also the Cancel action; mv is kept while the reader and control references are cleared.
	 */
	public void dispose() {
		if (popWindow != null) {
			popWindow.close();
		}
		popWindow = null;
		noteArea = null;
		colourGroup = null;
		epubController = null;
		fxlTextSelection = null;
		pdfController = null;
	}
}
