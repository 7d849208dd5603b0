/*
 * Builds the screen for writing an announcement to chosen users of one class. The screen has a
 * class drop-down, a scrollable table of users with a check box each, a message area, and Send and
 * Cancel buttons. The constructor runs a fixed sequence: create the nodes, style them, fill the
 * drop-down, attach the selection listener, replace the main window's header, build the column
 * header row, load the first class's users, and place everything in the main window's center.
 * Choosing another class rebuilds the user rows in place. Subclasses read the check boxes, the
 * users' JSON, the message area and the buttons through the getters.
 */
package ael.institution.Messaging;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class AddMessageView {
	/**
	 * The row arrays are replaced as a group by setDatatoChkbox on each class change, and index i
	 * of every array refers to the same user.
	 */
	private Label nameLBL[], rollLBL[], mailIdLBL[], hdNameLBL, hdRollLBL, hdMailLBL, backLBL, titleLBL, selectLBL;
	private Button cancelBTN, addBTN;
	private HBox btnHBX, headerHBX, centerHBX, comboHBX, fullHBX[], filterHBX[];
	private CheckBox chkBX[];
	private BorderPane headerBP, addBp;
	private ScrollPane sp;
	private VBox fullVBX, entireVBX, centerVBX, vb;
	private TextArea anmentNotes;
	private ComboBox<String> classCBX;
	/**
	 * Names and ids are appended in adAnceAry order, so a drop-down index, an id index and a bean
	 * index all point at the same class.
	 */
	final ObservableList<String> name = FXCollections.observableArrayList();// main dropdownCBX
	final ObservableList<String> id = FXCollections.observableArrayList();// main dropdownCBX
	private MainView mv;
	/**
	 * Users JSON of the class on screen; element i belongs to check box i.
	 */
	private JSONArray getId;
	private ArrayList<MessageBean> adAnceAry;
	private String clsId, roleName;

	/**
	 * The order matters. Nodes must exist before they are styled. The drop-down is filled before
	 * its listener is added, so the initial value does not trigger a reload. setNameBox must run
	 * before setDatatoChkbox, which places headerHBX. setWindow runs last, once centerVBX has
	 * content.
	 */
	public AddMessageView(MainView mv, ArrayList<MessageBean> adAnceAry) {
		this.mv = mv;
		this.adAnceAry = adAnceAry;
		instanceCreation();
		createChkbxUI();
		setDropDownValues();
		selectClass();
		setHeader();
		setNameBox();
		setDatatoChkbox(0);
		setWindow();
	}

	private void createChkbxUI() {

		cancelBTN.setText("Cancel");// Cancel button text
		addBTN.setText("Send");// Send button text
		// cancelBTN and send button style set
		addBTN.setPrefSize(100, 40);
		addBTN.setStyle(
				"-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
		cancelBTN.setPrefSize(100, 40);
		cancelBTN.setStyle(
				"-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);

		hdNameLBL.setStyle("-fx-font:bold 12pt Roboto;-fx-text-fill:white");
		hdRollLBL.setStyle("-fx-font:bold 12pt Roboto;-fx-text-fill:white");
		hdMailLBL.setStyle("-fx-font:bold 12pt Roboto;-fx-text-fill:white");
		selectLBL.setStyle("-fx-font:bold 12pt Roboto;");// Select Class:LBL

		sp.setStyle("-fx-background:white;-fx-focus-color: #009581;-fx-border-color:#009581");
	}

	private void instanceCreation() {
		btnHBX = new HBox();
		sp = new ScrollPane();
		vb = new VBox();
		classCBX = new ComboBox<String>();// Drop Down

		hdNameLBL = new Label("Name");
		hdRollLBL = new Label("Role");
		hdMailLBL = new Label("Email ID");

		backLBL = new Label();
		titleLBL = new Label();
		centerHBX = new HBox();
		headerBP = new BorderPane();
		addBp = new BorderPane();
		anmentNotes = new TextArea();
		fullVBX = new VBox();
		centerVBX = new VBox();
		entireVBX = new VBox();
		comboHBX = new HBox();
		selectLBL = new Label("Select Class : ");
		headerHBX = new HBox();
		cancelBTN = new Button();// Cancel button
		addBTN = new Button();// Send button
		// Style for buttons
		btnHBX.setSpacing(15);// Send/Cancel button HBX spacing
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		cancelBTN.setCursor(Cursor.HAND);// Cursor hand while Hovering
		addBTN.setCursor(Cursor.HAND);
		anmentNotes.setPromptText("Write your Message");
		anmentNotes.setMaxHeight(100);
		anmentNotes.setMaxWidth(450);
		anmentNotes.setWrapText(true);
		anmentNotes.setStyle("-fx-focus-color: transparent;-fx-border-color:#009581;");

		comboHBX.setSpacing(5);
		comboHBX.setAlignment(Pos.CENTER);
		comboHBX.getChildren().addAll(selectLBL, classCBX);

		btnHBX.getChildren().addAll(addBTN, cancelBTN);// Send/Cancel button hbox
		fullVBX.setStyle("-fx-background-color:white;");

		entireVBX.setPadding(new Insets(25, 100, 25, 100));
		fullVBX.setPadding(new Insets(5, 20, 5, 20));// fullVBX padding
	
		// The white panel's height follows the window height less 140; for example, an 800-high
		// window gives 660.
		fullVBX.setPrefHeight(mv.getMainClass().getWindowHight() - 140);
		centerHBX.setSpacing(40);
		centerHBX.setAlignment(Pos.CENTER);
		centerVBX.setAlignment(Pos.CENTER);
	}
	
	private void setHeader() {
		// Clearing the parent pane first removes whatever screen was shown before this one.
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(titleLBL, 15, "#ffff", 3);
		titleLBL.setText("ADD ANNOUNCEMENTS");
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(titleLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(titleLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	private void setNameBox() {
		headerHBX.setStyle("-fx-background-color:" + CommonValues.appColor);
		// The wide fixed spacing lines the three header labels up over the row columns, whose
		// preferred widths are 320, 265 and 254.
		headerHBX.setSpacing(285);
		headerHBX.setPadding(new Insets(2, 0, 5, 5));
		headerHBX.setMaxWidth(850);
		headerHBX.setAlignment(Pos.CENTER_LEFT);
		headerHBX.getChildren().addAll(hdNameLBL, hdRollLBL, hdMailLBL);
	}

	/**
	 * Rebuilds the user table for the class at position index in adAnceAry. Each user object
	 * becomes a bordered row: a check box with the username, then the role, then the email.
	 */
	private void setDatatoChkbox(int index) {
		JSONArray getId = adAnceAry.get(index).getAddAnoceUsersAry();
		// Arrays are built locally and copied into the fields only after every row succeeds. If a
		// user object lacks a key, getString throws and the catch prints it. The fields and the
		// screen then keep the previous class's rows.
		Label[] nameLBL = new Label[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		Label[] rollLBL = new Label[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		Label[] mailIdLBL = new Label[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		CheckBox[] chkBX = new CheckBox[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		HBox[] filterHBX = new HBox[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		HBox[] fullHBX = new HBox[adAnceAry.get(index).getAddAnoceUsersAry().length()];
		try {
			for (int i = 0; i < adAnceAry.get(index).getAddAnoceUsersAry().length(); i++) {
				JSONObject tocObj = adAnceAry.get(index).getAddAnoceUsersAry().getJSONObject(i);
				chkBX[i] = new CheckBox();
				nameLBL[i] = new Label(tocObj.getString("username"));// UserName
				nameLBL[i].setStyle("-fx-font:normal 12pt Roboto;");
				// A roleId of "4" shows Student, "6" shows HOD and "3" shows Teacher. Any other
				// value, for example "5", gives an empty role label.
				if (tocObj.getString("roleId").equals("4")) {
					rollLBL[i] = new Label("Student");
				} else if (tocObj.getString("roleId").equals("6")) {
					rollLBL[i] = new Label("HOD");
				} else if (tocObj.getString("roleId").equals("3")) {
					rollLBL[i] = new Label("Teacher");
				} else {
					rollLBL[i]=new Label("");
				}
				rollLBL[i].setStyle("-fx-font:normal 12pt Roboto;");
				mailIdLBL[i] = new Label(tocObj.getString("email"));// Email Id
				mailIdLBL[i].setStyle("-fx-font:normal 12pt Roboto;");
				filterHBX[i] = new HBox();
				fullHBX[i] = new HBox();

				// setStyle replaces the whole style string, so this overrides the 12pt Roboto
				// style set on the name label above.
				nameLBL[i].setStyle("-fx-font-weight: normal;-fx-font-size:14");
				filterHBX[i].getChildren().clear();
				filterHBX[i].setSpacing(10);
				fullHBX[i].setPadding(new Insets(5, 0, 0, 5));
				filterHBX[i].setPadding(new Insets(5, 0, 5, 0));
				fullHBX[i].setAlignment(Pos.CENTER_LEFT);
				filterHBX[i].setPrefWidth(320);
				rollLBL[i].setPrefWidth(265);
				mailIdLBL[i].setPrefWidth(254);
				fullHBX[i].setStyle("-fx-border-color:gray;-fx-border-radius: 1");
				filterHBX[i].getChildren().addAll(chkBX[i], nameLBL[i]);
				fullHBX[i].getChildren().addAll(filterHBX[i], rollLBL[i], mailIdLBL[i]);
			}
			// getId and chkBX are assigned together, so the controller can index both with the
			// same i.
			this.getId = getId;
			this.nameLBL = nameLBL;
			this.rollLBL = rollLBL;
			this.mailIdLBL = mailIdLBL;
			this.chkBX = chkBX;
			this.filterHBX = filterHBX;
			this.fullHBX = fullHBX;
			fullVBX.setSpacing(15);// FullVBX Spacing
			fullVBX.setAlignment(Pos.CENTER);
			sp.setPrefHeight(400);
			sp.setPrefWidth(850);
			sp.setFitToWidth(true);
			// Old rows are removed so only the chosen class's users show.
			vb.getChildren().clear();
			
			vb.getChildren().addAll(fullHBX);
			sp.setContent(vb);
			// headerHBX and centerHBX are added again on every call, and JavaFX refuses a child
			// that is already present, so both containers are emptied first.
			centerVBX.getChildren().clear();
			centerHBX.getChildren().clear();
			centerHBX.getChildren().addAll(sp);
			centerVBX.getChildren().addAll(headerHBX,centerHBX);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs at least one bean: get(0) throws IndexOutOfBoundsException on an empty list, which
	 * would stop the constructor.
	 */
	private void setDropDownValues() {
		for (int i = 0; i < adAnceAry.size(); i++) {
			name.add(adAnceAry.get(i).getAddAnounceName());
			id.add(adAnceAry.get(i).getAddAnounceId());
		}
		// Preselects the first class to match the setDatatoChkbox(0) call in the constructor.
		// Because this runs before selectClass attaches the listener, it triggers no reload.
		classCBX.setValue(adAnceAry.get(0).getAddAnounceName());
		classCBX.setItems(name);
	}

	/**
	 * On a new class choice, finds its position by the selected index and reloads the user list,
	 * so classes sharing a name are told apart.
	 */
	private void selectClass() {
		classCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
			@Override
			public void changed(ObservableValue<?> ov, Object t, Object t1) {
				for (int i = 0; i < adAnceAry.size(); i++) {
					// When the selection is cleared, the index is -1, no i matches, and the
					// current rows stay.
					if (i == classCBX.getSelectionModel().getSelectedIndex()) {
						System.out.println(id.get(i).toString() + "  " + i);
						setDatatoChkbox(i);
					}
				}
			}
		});
	}

	private void setWindow() {
		// centerVBX already holds the header row and the user table, and later reloads change its
		// children in place, so this layout step happens only once.
		fullVBX.getChildren().addAll(comboHBX, centerVBX, anmentNotes, btnHBX);
		entireVBX.getChildren().addAll(fullVBX);
		mv.getMainClass().getParentBP().setCenter(entireVBX);
	}

	public Button getCancelBTN() {
		return cancelBTN;
	}

	public Button getAddBTN() {
		return addBTN;
	}

	/**
	 * Users JSON of the class currently displayed, in the same order as getChkBX.
	 */
	public JSONArray getGetId() {
		return getId;
	}

	public void setGetId(JSONArray getId) {
		this.getId = getId;
	}

	public CheckBox[] getChkBX() {
		return chkBX;
	}

	public void setChkBX(CheckBox chkBX[]) {
		this.chkBX = chkBX;
	}

	public TextArea getAnmentNotes() {
		return anmentNotes;
	}

	public void setAnmentNotes(TextArea anmentNotes) {
		this.anmentNotes = anmentNotes;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	/**
	 * Drops references to some nodes and to the main view. AddMessageViewContlr overrides this
	 * method without calling it.
	 */
	public void dispose() {

		filterHBX = null;
		btnHBX = null;
		chkBX = null;
		classCBX = null;
		anmentNotes = null;
		mv = null;
	}
}
