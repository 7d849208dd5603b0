/*
 * Builds a password-change form of three labelled password fields and two buttons, then shows it
 * in a popup window whose owner is the main window. The constructor runs in a fixed order: it
 * creates the popup, instanceCreation makes every control, createChkbxUI sets texts and fonts, and
 * setWindow assembles the layout and opens the popup. The form is therefore already on screen when
 * the constructor returns. Getters expose the buttons and fields so a subclass can attach handlers
 * and read the input, and closeWindow and dispose end the form's life.
 */
package ael.security.login.Settings;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class SettingsView extends VBox{
	private HBox btnHBX;
	private MainView mv;
	
	private PasswordField oldpswd;
	private PasswordField pswd;
	private PasswordField cnfpswd;
	private PopupWindow popupWindow;
    
	private VBox vb, oldpswdVBX, pswdVBX, cnfpswdVBX;
	private Label oldpswdLBL, pswdLBL, cnfpswdLBL;
   
    private Button_1 cancelBTN, regBTN;
	
    public SettingsView(MainView mv) {
    	this.mv = mv;
    	popupWindow = new PopupWindow("Change Password",this.mv.getMainClass().getParentWindow());
    	
    	// Must run before the next two calls, which use every control it creates; calling them
    	// first would throw NullPointerException.
    	instanceCreation();
    	createChkbxUI();
    	
    	setWindow();
    }
    
    private void createChkbxUI() {
    	setData();
    	
    	// The cancel caption comes from the language map in mv.cv, while the update caption is
    	// fixed text.
    	this.cancelBTN.setButtonText(this.mv.cv.langFileHM.get("Cancel"));
		this.regBTN.setButtonText("Update");
    }
    
    private void instanceCreation() {
    	this.oldpswd  = new PasswordField();
    	this.pswd  = new PasswordField();
    	this.cnfpswd  = new PasswordField();
		
    	this.oldpswdLBL = new Label();
		this.pswdLBL = new Label();
		this.cnfpswdLBL = new Label();
		
	    this.oldpswdVBX = new VBox();
	    this.pswdVBX = new VBox();
	    this.cnfpswdVBX = new VBox();
    	this.vb = new VBox();
    	vb.setSpacing(25);
    	vb.setPadding(new Insets(15,10,10,10));
    	vb.setAlignment(Pos.CENTER_LEFT);
    	vb.setPrefHeight(275);
    	
    	this.cancelBTN = new Button_1();
    	this.regBTN = new Button_1();
    	
    	this.btnHBX = new HBox();
    }
    
    private void setData() {
    	this.oldpswdLBL.setText("Old Password");
    	this.pswdLBL.setText("New Password");
    	this.cnfpswdLBL.setText("Confirm Password");
    	
    	this.oldpswd.setPromptText("Old Password");
    	this.pswd.setPromptText("New Password");
    	this.cnfpswd.setPromptText("Confirm Password");
    	
    	this.oldpswdLBL.setFont(new Font("Roboto", 14));
    	this.pswdLBL.setFont(new Font("Roboto", 14));
    	this.cnfpswdLBL.setFont(new Font("Roboto", 14));
    }
    
    private void setWindow() {
    	this.oldpswdVBX.setSpacing(5);
    	this.pswdVBX.setSpacing(5);
    	this.cnfpswdVBX.setSpacing(5);
    	
    	this.oldpswdVBX.getChildren().addAll(this.oldpswdLBL , this.oldpswd);
    	this.pswdVBX.getChildren().addAll(this.pswdLBL , this.pswd);
    	this.cnfpswdVBX.getChildren().addAll(this.cnfpswdLBL , this.cnfpswd);
    	
    	this.vb.getChildren().addAll(this.oldpswdVBX ,this.pswdVBX ,this.cnfpswdVBX);
    	
    	// The popup is 350 by 350, which leaves room below the 275-high field column for the
    	// button row.
    	this.popupWindow.setSize(350,350);
    	
    	this.btnHBX.setSpacing(15);
    	this.btnHBX.setAlignment(Pos.BOTTOM_CENTER);
    	this.setPadding(new Insets(0,0,15,0));
	
    	this.cancelBTN.setCursor(Cursor.HAND);
    	this.regBTN.setCursor(Cursor.HAND);
    	
    	// Update is added before Cancel, so it sits on the left of the centred row.
    	this.btnHBX.getChildren().addAll(this.regBTN ,this.cancelBTN);
    	this.getChildren().addAll(this.vb,this.btnHBX);
    	popupWindow.showWindow(this);
    }
    
	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public Button_1 getAddBTN() {
		return regBTN;
	}
	
	public void closeWindow() {
		this.popupWindow.close();
	}

	public PasswordField getOldpswd() {
		return oldpswd;
	}

	/**
	 * Only swaps the stored reference; the control that setWindow already placed in the layout
	 * stays on screen, while the getter returns the new one.
	 */
	public void setOldpswd(PasswordField oldpswd) {
		this.oldpswd = oldpswd;
	}

	public PasswordField getPswd() {
		return pswd;
	}

	public void setPswd(PasswordField pswd) {
		this.pswd = pswd;
	}

	public PasswordField getCnfpswd() {
		return cnfpswd;
	}

	public void setCnfpswd(PasswordField cnfpswd) {
		this.cnfpswd = cnfpswd;
	}

	/**
	 * Nulls popupWindow, so closeWindow must be called before this and not after.
	 */
	public void dispose() {
		btnHBX = null;
	    mv = null;
	    popupWindow = null;
	}
}
