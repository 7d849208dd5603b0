/*
 * Builds a popup with a wrapped title label, a scrollable white area for a longer message and a
 * right-aligned Close button, and shows it as soon as it is constructed. The popup is also stored
 * in mv.cv.commonPopup while it is open. Close reacts only to the primary mouse button, closes the
 * popup and drops the references to it and to the MainView.
 */
package ael.customdesign;

import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Summary popup after importing books: a result line (getInfoLbl), the list of files that failed
 * with their reasons (getContentLbl), and a Close button. The constructor shows it; the caller
 * fills the two labels.
 */
public class AddBkInfoWndw extends VBox
{
	private MainView mv;
	private PopupWindow popupWndw;
	private Label_1 infoLbl;
	private Label_1 contentLbl;
	private ScrollPane contentSP;
	private Button_1 closeBTN;
	private HBox btnHbx;

	public AddBkInfoWndw(MainView main)
	{
		mv = main;
		infoLbl = new Label_1();
		contentLbl = new Label_1();
		contentSP = new ScrollPane(contentLbl);
		closeBTN = new Button_1();
		btnHbx = new HBox();
		popupWndw = new PopupWindow(mv.cv.langFileHM.get("Import book"), mv.getMainClass().getParentWindow());
		// Stored before create_UI shows the window, so the shared reference exists as soon as the
		// popup appears.
		mv.cv.commonPopup = popupWndw;
		create_UI();
	}

	private void create_UI()
	{
		infoLbl.setLblSize("Arial", 17);
		infoLbl.setWrapText(true);
		contentLbl.setLblSize("Arial", 13);
		contentLbl.setWrapText(true);
		contentLbl.setPadding(new Insets(5, 5, 5, 5));
		contentSP.setFitToWidth(true);
		// A fixed height of 170 keeps a long failure list inside the scroll pane instead of
		// growing the 450x320 window.
		contentSP.setPrefHeight(170);
		contentSP.setStyle("-fx-background-color:white;");
		closeBTN.setButtonText(mv.cv.langFileHM.get("Close"));
		closeBTN.setButtonSize(75, 25);
		closeBTN.addMouseListener(me -> {
			if (me.getButton() == MouseButton.PRIMARY)
				closePopup();
		});
		btnHbx.setAlignment(Pos.CENTER_RIGHT);
		btnHbx.getChildren().add(closeBTN);
		setSpacing(10);
		setPadding(new Insets(15, 15, 10, 15));
		getChildren().addAll(infoLbl, contentSP, btnHbx);
		popupWndw.setSize(450, 320);
		popupWndw.setOrientations(mv.cv.appLanugSet);
		popupWndw.showWindow(this);
	}

	public Label getContentLbl()
	{
		return contentLbl;
	}

	public Label getInfoLbl()
	{
		return infoLbl;
	}

	private void closePopup()
	{
		popupWndw.close();
		popupWndw = null;
		mv = null;
	}
}
