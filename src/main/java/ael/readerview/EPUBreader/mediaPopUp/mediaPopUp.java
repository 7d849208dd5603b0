/*
 * Shows a popup titled "Media List" with a right-aligned row of two buttons labelled from the
 * language map as "Sign in" and "Cancel". The constructor stores the main view, registers the
 * popup as the shared common popup and runs create_UI, which sizes, labels, lays out and then
 * shows it. Callers attach button actions through the getters; close only hides the window, while
 * closeWindow also clears every reference.
 */
package ael.readerview.EPUBreader.mediaPopUp;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.highlight.HighLightNode;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.textselection.TextSelection;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class mediaPopUp extends VBox {

	private MainView mv;
	private PopupWindow popup_window;
	private HBox hbx_1;
	private Button_1 loginBTN;
	private Button_1 cancelBTN;

	/**
	 * Creates the media list popup window and shows it.
	 * 
	 * @param main main view
	 * @param TxtSel text selection
	 * @param Node highlight nodes
	 */
	public mediaPopUp(MainView main, TextSelection TxtSel, ArrayList<HighLightNode> Node) {

		mv = main;

		loginBTN = new Button_1();
		cancelBTN = new Button_1();
		hbx_1 = new HBox();

		popup_window = new PopupWindow("Media List", mv.getMainClass().getParentWindow());
		mv.cv.commonPopup = popup_window;

		
		create_UI();

	}

	private void create_UI() {
		// Sizes and labels are set before the buttons are added and the window is shown, so the
		// popup appears fully configured.
		setSize();
		setText();
		loginPageProperties();
		showLoginPage();

	}

	private void loginPageProperties() {

		loginBTN.setCursor(Cursor.HAND);
		cancelBTN.setCursor(Cursor.HAND);

		hbx_1.setSpacing(10);
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		// The button row is this VBox's only child.
		hbx_1.getChildren().addAll(loginBTN, cancelBTN);

		setPadding(new Insets(20, 30, 5, 20));
		setSpacing(10);
		getChildren().addAll(hbx_1);

		// Orientation follows the app language setting and is applied before showWindow.
		popup_window.setOrientations(mv.cv.appLanugSet);

	}

	private void showLoginPage() {

		popup_window.showWindow(mediaPopUp.this);

	}

	private void setSize() {

		cancelBTN.setButtonSize(100, 20);
		loginBTN.setButtonSize(100, 20);

		setPrefHeight(200);
		// The popup's 200 height matches the VBox's preferred height set just above.
		popup_window.setSize(350, 200);
	}

	private void setText() {

		loginBTN.setButtonText(mv.cv.langFileHM.get("Sign in"));
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
	}

	/**
	 * 
	 * @return Login button
	 */
	public Button_1 getLoginBtn() {
		return loginBTN;
	}

	/**
	 * 
	 * @return Cancel button
	 */
	public Button_1 getCancelBtn() {
		return cancelBTN;
	}

	/**
	 * Close this popup
	 */
	public void close() {
		popup_window.close();
	}

	/**
	 * Close the popup and disposes this class
	 */
	public void closeWindow() {
		popup_window.close();
		// After this, both getters return null and close can no longer be called.
		this.dispose();
	}

	/**
	 * Disposes this class
	 */
	public void dispose() {

		hbx_1 = null;

		mv = null;
		loginBTN = null;
		cancelBTN = null;
		popup_window = null;

		
	}

}
