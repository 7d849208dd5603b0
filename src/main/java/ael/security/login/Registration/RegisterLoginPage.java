/*
 * Builds and immediately shows a registration popup with fields for user name, e-mail, password
 * and password confirmation, plus register and cancel buttons. The constructor runs in a fixed
 * order. instanceCreation creates every node. createChkbxUI sets prompts, adds the fields to the
 * inner box and sets the button text. setWindow lays out the buttons and shows the window. Fields
 * and buttons are exposed through getters, so a subclass can read input and attach click handlers.
 */
package ael.security.login.Registration;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class RegisterLoginPage extends VBox {

	private HBox btnHBX;
	private TextField usrNameTF, emailTF;
	private PasswordField passTF, conPassTF;
	private MainView mv;
	private PopupWindow popupWindow;
	private VBox vb;
	private Button_1 cancelBTN, regBTN;

	/**
	 * Everything, including showing the window, happens here, before any subclass constructor body
	 * runs.
	 */
	public RegisterLoginPage(MainView mv) {
		this.mv = mv;
		popupWindow = new PopupWindow("Register", mv.getMainClass()
				.getParentWindow());
		instanceCreation();
		createChkbxUI();
		setWindow();
	}

	private void createChkbxUI() {
		setData();
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		regBTN.setButtonText("Register");
	}

	private void instanceCreation() {
		usrNameTF = new TextField();
		emailTF = new TextField();
		passTF = new PasswordField();
		conPassTF = new PasswordField();
		btnHBX = new HBox();
		vb = new VBox();
		// The inner box centers the four inputs 25 px apart, with a 275 px preferred height inside
		// the 350 by 350 popup.
		vb.setSpacing(25);
		vb.setPadding(new Insets(10, 10, 10, 10));
		vb.setAlignment(Pos.CENTER);
		vb.setPrefHeight(275);
		cancelBTN = new Button_1();
		regBTN = new Button_1();
	}

	private void setData() {
		usrNameTF.setPromptText("User Name");
		emailTF.setPromptText("E-Mail Id");
		passTF.setPromptText("Password");
		conPassTF.setPromptText("Conform Password");
		vb.getChildren().addAll(new Node[] { usrNameTF, emailTF, passTF,
				conPassTF });

	}

	private void setWindow() {
		popupWindow.setSize(350, 350);
		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		cancelBTN.setCursor(Cursor.HAND);
		regBTN.setCursor(Cursor.HAND);
		// Register comes before cancel in the centered button row.
		btnHBX.getChildren().addAll(new Node[] { regBTN, cancelBTN });
		// Input box on top, button row below it.
		getChildren().addAll(new Node[] { vb, btnHBX });
		popupWindow.showWindow(this);
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public Button_1 getAddBTN() {
		return regBTN;
	}

	public void closeWindow() {
		popupWindow.close();
	}

	public TextField getUsrNameTF() {
		return usrNameTF;
	}

	/**
	 * Setting a new node here changes only the reference the getters return; it is not added to
	 * the layout.
	 */
	public void setUsrNameTF(TextField usrNameTF) {
		this.usrNameTF = usrNameTF;
	}

	public TextField getEmailTF() {
		return emailTF;
	}

	public void setEmailTF(TextField emailTF) {
		this.emailTF = emailTF;
	}

	public PasswordField getPassTF() {
		return passTF;
	}

	public void setPassTF(PasswordField passTF) {
		this.passTF = passTF;
	}

	public PasswordField getConPassTF() {
		return conPassTF;
	}

	public void setConPassTF(PasswordField conPassTF) {
		this.conPassTF = conPassTF;
	}

	/**
	 * The text-field getters return null after this.
	 */
	public void dispose() {
		usrNameTF = null;
		emailTF = null;
		passTF = null;
		conPassTF = null;
		btnHBX = null;
		mv = null;
		popupWindow = null;
	}
}
