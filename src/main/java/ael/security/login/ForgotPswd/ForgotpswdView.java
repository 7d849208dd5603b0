/*
 * Builds the forgot-password popup: a VBox holding the email label and field above an HBox with
 * the Submit and Cancel buttons. The constructor runs three steps in a fixed order.
 * instanceCreation must come first, because createChkbxUI and setWindow dereference the nodes it
 * creates. setWindow then assembles the layout and shows the popup. The Cancel label comes from
 * the language map in mv.cv, while Submit is a fixed string.
 */
package ael.security.login.ForgotPswd;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class ForgotpswdView extends VBox {

	private HBox btnHBX;
	private TextField emailTF;
	private Label emailLBL;
	private MainView mv;
	private PopupWindow popupWindow;
	private VBox vb;
	private Button_1 cancelBTN, regBTN;

	/**
	 * The popup uses the main window as its parent and must exist before setWindow shows it.
	 */
	public ForgotpswdView(MainView mv) {
		this.mv = mv;
		popupWindow = new PopupWindow("Forgot Password", mv.getMainClass()
				.getParentWindow());
		instanceCreation();
		createChkbxUI();
		setWindow();
	}

	private void createChkbxUI() {
		setData();
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		regBTN.setButtonText("Submit");
	}

	private void instanceCreation() {
		emailTF = new TextField();
		emailLBL = new Label("Enter your Email");
		vb = new VBox();
		vb.setSpacing(15.0);
		vb.setPadding(new Insets(15.0, 10.0, 10.0, 10.0));
		vb.setAlignment(Pos.CENTER_LEFT);
		vb.setPrefHeight(275);
		cancelBTN = new Button_1();
		regBTN = new Button_1();
		btnHBX = new HBox();
	}

	private void setData() {
		emailTF.setPromptText("Enter your email");
		emailLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	}

	private void setWindow() {
		vb.getChildren().addAll(emailLBL, emailTF);
		popupWindow.setSize(350, 200);
		btnHBX.setSpacing(15.0);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		setPadding(new Insets(0, 0, 15, 0));
		cancelBTN.setCursor(Cursor.HAND);
		regBTN.setCursor(Cursor.HAND);
		btnHBX.getChildren().addAll(regBTN, cancelBTN);
		this.getChildren().addAll(vb, btnHBX);
		popupWindow.showWindow(this);
	}

	public TextField getEmailTF() {
		return emailTF;
	}

	public void setEmailTF(TextField emailTF) {
		this.emailTF = emailTF;
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	/**
	 * Returns regBTN, the button labelled Submit.
	 */
	public Button_1 getAddBTN() {
		return regBTN;
	}

	/**
	 * Call this before dispose, which nulls popupWindow.
	 */
	public void closeWindow() {
		popupWindow.close();
	}

	public void dispose() {
		btnHBX = null;
		mv = null;
		popupWindow = null;
	}

}
