/*
 * Builds an admin dashboard that is a scrollable grid of coloured tiles with a hand cursor. Each
 * tile is a StackPane around a VBox, and the VBox holds an icon label above a caption label. The
 * constructor runs a fixed sequence: it creates every container, applies cursors and colours, sets
 * sizes and gaps, and fills each tile with its icon and caption. It then chooses which tiles enter
 * the TilePane from CommonValues.roleId and nests that pane in two VBoxes inside a ScrollPane.
 * After that it reads a PARENT_ID value from the database and hands itself to AdminGridViewCntr,
 * while getters and setters expose the tile nodes, the scroll pane and the stored values.
 */
package ael.adminDashBoard;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import java.sql.ResultSet;
import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

/**
 * One instance owns every node of the grid. Because a JavaFX node can have only one parent, each
 * tile box lives inside exactly one tile pane, and each tile pane sits in the grid at most once.
 */
public class ADminGridView {
	/**
	 * Main view that supplies the window width and height, the app height and the database
	 * connection used below.
	 */
	private MainView mv;
	/**
	 * Helper that every tile builder calls to style the caption label and to load the icon image
	 * into the icon label.
	 */
	private TextSettings txtSetting;
	/**
	 * Holds PARENT_ID from the first row read by get_ParentID. It stays null if the query returns
	 * no row or throws.
	 */
	private String ParentID;

	/**
	 * Grid of the tiles chosen for the current role in setData. Horizontal orientation fills a row
	 * from left to right and wraps to the next row when the width runs out.
	 */
	private TilePane tilepane;

	/**
	 * Outer scroll pane whose content is totVBX, so a long tile list scrolls instead of growing
	 * the window.
	 */
	private ScrollPane sp;

	/**
	 * Inner box of each tile, holding the icon label above the caption label. Every box is sized
	 * 310 by 170 in setsize and given an inline background colour in setStyle.
	 */
	private VBox schoolVBX, univVBX, publisherVBX, assmentVBX, privateVBX, msgVBX, vBox, parentVBX, contentVBX, oerVBX,
			subjectVBX, subAdminVBX, subAdminprivVBX, devicesVBX, siteConVBX, sliderVBX, userTypsVBX, allocateVBX,
			careerVBX, medaiVBX, instutionVBX, deptVBX, classVBX, facVBX, studVBx, studReqVBX, manegeVBX;
	/**
	 * entireVBX holds the tile pane and has a width cap. totVBX wraps entireVBX and becomes the
	 * scroll pane's content. structureVbx is the inner box of the structure tile.
	 */
	private VBox entireVBX, totVBX, structureVbx;

	/**
	 * Outer pane of each tile. These are the nodes setData places in the grid and the nodes the
	 * getters hand out.
	 */
	private StackPane schoolSP, univSP, publisherSP, assmentSP, privateSP, mgsSP, parentSP, contentSP, oerSP, subjectSP,
			subAdminSP, subAdminprivSP, devicesSP, siteConSP, sliderSP, userTypsSP, allocateSP, careerSP, mediaSP,
			instutionSP, deptSP, classSP, facSP, studSP, studReqSP, manegeSP, structureSP;

	/**
	 * Dashboard counts map. It is null until setDashCnt is called.
	 */
	private HashMap<String, Integer> dashCnt;

	/**
	 * Steps run in a fixed order. init must come first, because setStyle, setsize and createUI all
	 * dereference the containers it creates. createUI must finish before the controller is built,
	 * so that every tile already exists and sits in the grid. get_ParentID also runs first, so
	 * ParentID already holds its value, or null, when the controller receives this view.
	 */
	public ADminGridView(MainView main) {
		mv = main;
		txtSetting = new TextSettings();
		init();
		setStyle();
		setsize();
		createUI();
		get_ParentID();
		// The controller gets this fully built view; no reference to it is kept in this class.
		new AdminGridViewCntr(this);
	}

	/**
	 * Sets alignment, preferred size and spacing for the tile boxes, gaps and padding for the
	 * grid, and the width and height limits derived from the current window.
	 */
	private void setsize() {
		entireVBX.setAlignment(Pos.CENTER);
		totVBX.setAlignment(Pos.CENTER);
		// Caps the grid column at the window width minus 290. For a 1366-pixel window that is 1076
		// pixels, which limits how many 310-pixel tiles fit on one row.
		entireVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 290);

		schoolVBX.setAlignment(Pos.CENTER);
		univVBX.setAlignment(Pos.CENTER);
		publisherVBX.setAlignment(Pos.CENTER);
		assmentVBX.setAlignment(Pos.CENTER);
		parentVBX.setAlignment(Pos.CENTER);
		contentVBX.setAlignment(Pos.CENTER);
		oerVBX.setAlignment(Pos.CENTER);
		privateVBX.setAlignment(Pos.CENTER);
		msgVBX.setAlignment(Pos.CENTER);
		subjectVBX.setAlignment(Pos.CENTER);
		subAdminVBX.setAlignment(Pos.CENTER);
		subAdminprivVBX.setAlignment(Pos.CENTER);
		devicesVBX.setAlignment(Pos.CENTER);
		siteConVBX.setAlignment(Pos.CENTER);
		sliderVBX.setAlignment(Pos.CENTER);
		userTypsVBX.setAlignment(Pos.CENTER);
		allocateVBX.setAlignment(Pos.CENTER);
		manegeVBX.setAlignment(Pos.CENTER);
		careerVBX.setAlignment(Pos.CENTER);
		medaiVBX.setAlignment(Pos.CENTER);
		structureVbx.setAlignment(Pos.CENTER);
		instutionVBX.setAlignment(Pos.CENTER);
		deptVBX.setAlignment(Pos.CENTER);
		classVBX.setAlignment(Pos.CENTER);
		facVBX.setAlignment(Pos.CENTER);
		studVBx.setAlignment(Pos.CENTER);
		studReqVBX.setAlignment(Pos.CENTER);

		// With 20 pixels of padding on the left and right and 10-pixel gaps, a row of n tiles
		// needs 310n + 10(n - 1) + 40 pixels. Three tiles need 990 pixels and fit under a 1076
		// cap, while four need 1310 and wrap.
		tilepane.setPadding(new Insets(10, 20, 11, 20));
		vBox.setAlignment(Pos.CENTER);
		// Every tile box gets the same 310 by 170 preferred size. The caption labels are also 310
		// wide, so the caption spans the full tile.
		schoolVBX.setPrefSize(310, 170);
		univVBX.setPrefSize(310, 170);
		publisherVBX.setPrefSize(310, 170);
		assmentVBX.setPrefSize(310, 170);
		privateVBX.setPrefSize(310, 170);
		msgVBX.setPrefSize(310, 170);
		parentVBX.setPrefSize(310, 170);
		contentVBX.setPrefSize(310, 170);
		oerVBX.setPrefSize(310, 170);
		subjectVBX.setPrefSize(310, 170);
		subAdminVBX.setPrefSize(310, 170);
		subAdminprivVBX.setPrefSize(310, 170);
		manegeVBX.setPrefSize(310, 170);

		devicesVBX.setPrefSize(310, 170);
		siteConVBX.setPrefSize(310, 170);
		sliderVBX.setPrefSize(310, 170);
		userTypsVBX.setPrefSize(310, 170);
		allocateVBX.setPrefSize(310, 170);
		instutionVBX.setPrefSize(310, 170);
		deptVBX.setPrefSize(310, 170);
		classVBX.setPrefSize(310, 170);
		facVBX.setPrefSize(310, 170);
		studVBx.setPrefSize(310, 170);
		studReqVBX.setPrefSize(310, 170);
		careerVBX.setPrefSize(310, 170);
		medaiVBX.setPrefSize(310, 170);
		structureVbx.setPrefSize(310, 170);
		// This 10-pixel spacing does not last. createUI runs after this method, and each tile
		// builder sets its box's spacing to 15.
		schoolVBX.setSpacing(10);
		parentVBX.setSpacing(10);
		univVBX.setSpacing(10);
		publisherVBX.setSpacing(10);
		assmentVBX.setSpacing(10);
		privateVBX.setSpacing(10);
		msgVBX.setSpacing(10);
		contentVBX.setSpacing(10);
		oerVBX.setSpacing(10);
		subjectVBX.setSpacing(10);
		subAdminVBX.setSpacing(10);
		subAdminprivVBX.setSpacing(10);
		devicesVBX.setSpacing(10);
		siteConVBX.setSpacing(10);
		sliderVBX.setSpacing(10);
		userTypsVBX.setSpacing(10);
		allocateVBX.setSpacing(10);
		instutionVBX.setSpacing(10);
		deptVBX.setSpacing(10);
		classVBX.setSpacing(10);
		facVBX.setSpacing(10);
		studVBx.setSpacing(10);
		studReqVBX.setSpacing(10);
		manegeVBX.setSpacing(10);
		careerVBX.setSpacing(10);
		medaiVBX.setSpacing(10);
		structureVbx.setSpacing(10);
		tilepane.setHgap(10);
		tilepane.setVgap(10);

		// Role id "6" gets a vBox width tied to the window (window width minus 300). Every other
		// role gets a fixed 1000-pixel width plus a height of the window height minus 380.
		// CommonValues.roleId must be non-null by now, since equals is called on it.
		if (CommonValues.roleId.equals("6")) {
			vBox.setMaxWidth((mv.getMainClass().getWindowWidth() - 300));
		} else {
			vBox.setMaxWidth(1000);
			vBox.setPrefHeight(mv.getMainClass().getWindowHight() - 380);
		}
		// Fitting to width stretches totVBX to the viewport width, and its centre alignment then
		// keeps the width-capped entireVBX in the middle.
		sp.setFitToWidth(true);
		// Minimum height is the app height minus 400, so an app height of 768 gives 368 pixels.
		sp.setMinHeight(mv.cv.appHight - 400);

	}

	/**
	 * Creates every container. This must run before any other method here touches a field,
	 * otherwise those calls fail with a NullPointerException.
	 */
	private void init() {
		entireVBX = new VBox();

		totVBX = new VBox();
		schoolVBX = new VBox();
		univVBX = new VBox();
		publisherVBX = new VBox();
		assmentVBX = new VBox();
		privateVBX = new VBox();
		msgVBX = new VBox();
		parentVBX = new VBox();
		contentVBX = new VBox();
		oerVBX = new VBox();
		subjectVBX = new VBox();
		subAdminVBX = new VBox();
		subAdminprivVBX = new VBox();

		careerVBX = new VBox();
		medaiVBX = new VBox();
		structureVbx = new VBox();
		manegeVBX = new VBox();
		devicesVBX = new VBox();
		siteConVBX = new VBox();
		sliderVBX = new VBox();
		userTypsVBX = new VBox();
		allocateVBX = new VBox();

		instutionVBX = new VBox();
		deptVBX = new VBox();
		classVBX = new VBox();
		facVBX = new VBox();
		studVBx = new VBox();
		studReqVBX = new VBox();

		vBox = new VBox();

		schoolSP = new StackPane();
		parentSP = new StackPane();
		univSP = new StackPane();
		publisherSP = new StackPane();
		assmentSP = new StackPane();
		privateSP = new StackPane();
		mgsSP = new StackPane();
		contentSP = new StackPane();
		oerSP = new StackPane();
		subjectSP = new StackPane();
		subAdminSP = new StackPane();
		subAdminprivSP = new StackPane();
		devicesSP = new StackPane();
		siteConSP = new StackPane();
		sliderSP = new StackPane();
		userTypsSP = new StackPane();
		allocateSP = new StackPane();
		careerSP = new StackPane();
		mediaSP = new StackPane();
		structureSP = new StackPane();
		instutionSP = new StackPane();
		deptSP = new StackPane();
		classSP = new StackPane();
		facSP = new StackPane();
		studSP = new StackPane();
		studReqSP = new StackPane();
		manegeSP = new StackPane();

		// Horizontal orientation makes the tile pane lay tiles out in rows rather than in columns.
		tilepane = new TilePane(Orientation.HORIZONTAL);

		sp = new ScrollPane();
	}

	/**
	 * Sets the hand cursor on the tile boxes and panes and an inline background colour on each
	 * tile box. Several tiles share a colour, so a colour alone does not identify a tile.
	 */
	private void setStyle() {
		schoolVBX.setCursor(Cursor.HAND);
		univVBX.setCursor(Cursor.HAND);
		publisherVBX.setCursor(Cursor.HAND);
		assmentVBX.setCursor(Cursor.HAND);
		privateVBX.setCursor(Cursor.HAND);
		msgVBX.setCursor(Cursor.HAND);
		parentVBX.setCursor(Cursor.HAND);
		contentVBX.setCursor(Cursor.HAND);
		oerVBX.setCursor(Cursor.HAND);
		subjectVBX.setCursor(Cursor.HAND);
		subAdminVBX.setCursor(Cursor.HAND);
		subAdminprivVBX.setCursor(Cursor.HAND);
		manegeVBX.setCursor(Cursor.HAND);

		devicesVBX.setCursor(Cursor.HAND);
		siteConVBX.setCursor(Cursor.HAND);
		sliderVBX.setCursor(Cursor.HAND);
		userTypsVBX.setCursor(Cursor.HAND);
		allocateVBX.setCursor(Cursor.HAND);
		careerVBX.setCursor(Cursor.HAND);
		medaiVBX.setCursor(Cursor.HAND);
		structureVbx.setCursor(Cursor.HAND);
		schoolSP.setCursor(Cursor.HAND);
		univSP.setCursor(Cursor.HAND);
		publisherSP.setCursor(Cursor.HAND);
		assmentSP.setCursor(Cursor.HAND);
		privateSP.setCursor(Cursor.HAND);
		mgsSP.setCursor(Cursor.HAND);
		parentSP.setCursor(Cursor.HAND);
		contentSP.setCursor(Cursor.HAND);
		oerSP.setCursor(Cursor.HAND);
		subjectSP.setCursor(Cursor.HAND);
		subAdminSP.setCursor(Cursor.HAND);
		subAdminprivSP.setCursor(Cursor.HAND);
		devicesSP.setCursor(Cursor.HAND);
		siteConSP.setCursor(Cursor.HAND);
		sliderSP.setCursor(Cursor.HAND);
		userTypsSP.setCursor(Cursor.HAND);
		allocateSP.setCursor(Cursor.HAND);
		careerSP.setCursor(Cursor.HAND);
		mediaSP.setCursor(Cursor.HAND);
		structureSP.setCursor(Cursor.HAND);

		instutionVBX.setCursor(Cursor.HAND);
		deptVBX.setCursor(Cursor.HAND);
		classVBX.setCursor(Cursor.HAND);
		facVBX.setCursor(Cursor.HAND);
		studVBx.setCursor(Cursor.HAND);
		studReqVBX.setCursor(Cursor.HAND);

		schoolVBX.setStyle("-fx-background-color:#ae60ce");
		univVBX.setStyle("-fx-background-color:#2eb6aa" + "");
		publisherVBX.setStyle("-fx-background-color:#2eb6aa;");
		assmentVBX.setStyle("-fx-background-color:#6bbe65");
		privateVBX.setStyle("-fx-background-color:#00afe4");
		msgVBX.setStyle("-fx-background-color:#4a5974");
		parentVBX.setStyle("-fx-background-color:#2eb6aa");
		contentVBX.setStyle("-fx-background-color:#f35c6f");
		oerVBX.setStyle("-fx-background-color:#4a5974");
		subjectVBX.setStyle("-fx-background-color:#ac7339");
		subAdminVBX.setStyle("-fx-background-color:#2eb6aa");
		subAdminprivVBX.setStyle("-fx-background-color:#6bbe65");
		devicesVBX.setStyle("-fx-background-color:#f35c6f;");
		siteConVBX.setStyle("-fx-background-color:#4a5974;");
		sliderVBX.setStyle("-fx-background-color:#ac7339;");
		userTypsVBX.setStyle("-fx-background-color:#6bbe65;");
		allocateVBX.setStyle("-fx-background-color:#d8a32f;");
		careerVBX.setStyle("-fx-background-color:#ac7339;;");
		medaiVBX.setStyle("-fx-background-color:#2eb6aa;");
		structureVbx.setStyle("-fx-background-color:#4a5974;;");

		instutionVBX.setStyle("-fx-background-color:#00afe4;;");
		deptVBX.setStyle("-fx-background-color:#ac7339;;");
		classVBX.setStyle("-fx-background-color:#2eb6aa;;");
		facVBX.setStyle("-fx-background-color:#ae60ce;;");
		studVBx.setStyle("-fx-background-color:#6bbe65;;");
		studReqVBX.setStyle("-fx-background-color:#f35c6f;;");

		// Role id "8" gets a different background colour for the manage tile than all other roles.
		// This matches the role-dependent icon chosen in setmanege.
		if (CommonValues.roleId.equals("8")) {
			manegeVBX.setStyle("-fx-background-color:#6bbe65;;");
		} else {
			manegeVBX.setStyle("-fx-background-color:#00afe4;;");

		}

		// A transparent background lets whatever lies behind the scroll pane show around the
		// tiles.
		sp.setStyle("-fx-background-color:transparent;");

	}

	/**
	 * Fills every tile with its icon and caption, whether or not the role will show it. setData
	 * must run last, because it places panes that the builders above have just filled.
	 */
	private void createUI() {

		setSchoolVBX();
		setunivVBX();
		setpublisherVBX();
		setprivateVBX();
		setAssmentVBX();
		setparentVBX();
		setmsgVBX();
		setConentVBX();
		setoerVBX();
		setSubjectVBX();
		setSubAdminVBX();
		setDeviceVBX();
		setsiteConVBX();
		setsliderVBX();
		setuserTypsVBX();
		setallocateVBX();
		setSubAdminPrivi();
		setCareerOpening();
		setMedia();

		setInstitution();
		setDept();
		setClass();
		setfaculty();
		setStudent();
		setStudReq();
		setmanege();
		setStrucutre();

		setData();
	}

	/**
	 * Builds the structure tile, which setData shows only for role id "8". It reuses the
	 * department icon at 23 by 23.
	 */
	private void setStrucutre() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("STRUCTURE");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		// The inline font style is set first, and TextSettings.setLabelStyle is applied after it
		// with size 15, colour white and a last argument of 3. The same pair of calls appears in
		// every tile builder.
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "department.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);
		// Clearing the box first keeps it to exactly two children, the icon and then the caption,
		// in that order. Every tile builder does the same.
		structureVbx.getChildren().clear();
		structureVbx.setSpacing(15);
		// Adding nameLBL here moves it out of nameBx, because JavaFX takes a node out of its old
		// parent when it is added to a new one. The tile box ends up holding the icon above the
		// caption.
		structureVbx.getChildren().addAll(imgLBL, nameLBL);
		structureSP.getChildren().addAll(structureVbx);
	}

	/**
	 * Builds the manage tile. Role "8" loads the faculty icon at 23 by 23, and every other role
	 * loads the dashboard icon at the larger size of 38 by 41.
	 */
	private void setmanege() {
		VBox nameBx = new VBox();
		Label nameLBL;
		Label imgLBL = new Label();

		if (CommonValues.roleId.equals("8")) {
			nameLBL = new Label("MANAGEMENT");
			txtSetting.setImageInLabel(imgLBL, "faculty.png", 23, 23, true);
		} else {
			nameLBL = new Label("MANAGE");
			txtSetting.setImageInLabel(imgLBL, "dashboard_icon.png", 38, 41, true);
		}

		// the tile caption is "MANAGE" for every role; only the icon depends on the role
		nameLBL = new Label("MANAGE");

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);

		nameBx.getChildren().add(nameLBL);
		manegeVBX.getChildren().clear();
		// Spacing of 15 replaces the 10 set in setsize, putting 15 pixels between the icon and the
		// caption.
		manegeVBX.setSpacing(15);
		manegeVBX.getChildren().addAll(imgLBL, nameLBL);
		manegeSP.getChildren().addAll(manegeVBX);

	}

	/**
	 * Builds the sub-admin privileges tile. Its pane is placed in the grid for every role.
	 */
	private void setSubAdminPrivi() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("SUB ADMIN PRIVILEGES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_sub_admin_privileges.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);
		subAdminprivVBX.getChildren().clear();
		subAdminprivVBX.setSpacing(15);
		subAdminprivVBX.getChildren().addAll(imgLBL, nameLBL);
		subAdminprivSP.getChildren().addAll(subAdminprivVBX);
	}

	/**
	 * Builds the school tile, which setData shows only for role id "1". Unlike every other
	 * builder, this one also styles the outer pane.
	 */
	private void setSchoolVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("SCHOOL");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_menu_school.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);
		schoolVBX.getChildren().clear();
		schoolVBX.setSpacing(15);
		schoolVBX.getChildren().addAll(imgLBL, nameLBL);
		schoolSP.getChildren().addAll(schoolVBX);

		// Gives the outer pane a light background with 10-pixel rounded corners. Because the
		// coloured box fills the 310 by 170 tile, the pane background shows only where the box
		// does not cover it.
		schoolSP.setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");

	}

	/**
	 * Builds the university tile, shown only for role id "1". Its icon is a .jpg loaded at 22 by
	 * 20, unlike the 23 by 23 icons used elsewhere.
	 */
	private void setunivVBX() {

		VBox nameBx = new VBox();
		Label nameLBL = null;

		nameLBL = new Label("UNIVERSITY");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "institution_w.jpg", 22, 20, true);
		nameBx.getChildren().add(nameLBL);

		// Setting spacing before clearing the children gives the same result as the reverse order
		// used in other builders, since spacing and children are independent properties.
		univVBX.setSpacing(15);
		univVBX.getChildren().clear();
		univVBX.getChildren().addAll(imgLBL, nameLBL);
		univSP.getChildren().addAll(univVBX);

	}

	/**
	 * Builds the publisher tile, which setData shows only for role id "1".
	 */
	private void setpublisherVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("PUBLISHER");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_menu_publisher.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);
		publisherVBX.setSpacing(15);
		publisherVBX.getChildren().clear();
		publisherVBX.getChildren().addAll(imgLBL, nameLBL);
		publisherSP.getChildren().addAll(publisherVBX);
	}

	/**
	 * Builds the private tile, shown only for role id "1". reportBx plays the same role as nameBx
	 * elsewhere and loses the caption when it is added to the tile box.
	 */
	private void setprivateVBX() {
		VBox reportBx = new VBox();
		Label nameLBL = new Label("PRIVATE");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_menu_private_users.png", 23, 23, true);
		privateVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		privateVBX.getChildren().clear();
		privateVBX.getChildren().addAll(imgLBL, nameLBL);
		privateSP.getChildren().addAll(privateVBX);
	}

	/**
	 * Builds the OER tile, which setData shows only for role id "1".
	 */
	private void setoerVBX() {
		VBox reportBx = new VBox();

		Label nameLBL = null;
		nameLBL = new Label("OER");

		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_menu_oer.png", 23, 23, true);
		oerVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		oerVBX.getChildren().clear();
		oerVBX.getChildren().addAll(imgLBL, nameLBL);
		oerSP.getChildren().addAll(oerVBX);

	}

	/**
	 * Builds the sub-admin tile. Its pane appears in the grid for every role.
	 */
	private void setSubAdminVBX() {
		VBox reportBx = new VBox();
		Label nameLBL = new Label("SUB ADMIN");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_sub_admin.png", 23, 23, true);
		subAdminVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		subAdminVBX.getChildren().clear();
		subAdminVBX.getChildren().addAll(imgLBL, nameLBL);
		subAdminSP.getChildren().addAll(subAdminVBX);
	}

	/**
	 * Builds the content tile, which appears for every role. It loads the same icon file as the
	 * site content tile, so only the caption and colour tell the two apart.
	 */
	private void setConentVBX() {
		VBox logoutBx = new VBox();
		Label nameLBL = new Label("CONTENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		logoutBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_site_content.png", 23, 23, true);
		contentVBX.setSpacing(15);
		logoutBx.getChildren().add(nameLBL);
		contentVBX.getChildren().clear();
		contentVBX.getChildren().addAll(imgLBL, nameLBL);
		contentSP.getChildren().addAll(contentVBX);

	}

	/**
	 * Builds the assessment tile, shown only for role id "1".
	 */
	private void setAssmentVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("ASSESSMENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_assessment.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		assmentVBX.setSpacing(15);
		assmentVBX.getChildren().clear();
		assmentVBX.getChildren().addAll(imgLBL, nameLBL);
		assmentSP.getChildren().addAll(assmentVBX);
	}

	/**
	 * Builds the messages tile. Its pane is the field mgsSP, and it is placed in the grid for
	 * every role.
	 */
	private void setmsgVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("MESSAGES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_messages.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		msgVBX.setSpacing(15);
		msgVBX.getChildren().clear();
		msgVBX.getChildren().addAll(imgLBL, nameLBL);
		mgsSP.getChildren().addAll(msgVBX);

	}

	/**
	 * Builds the devices tile, shown only for role id "1".
	 */
	private void setDeviceVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("DEVICES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_devices.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		devicesVBX.setSpacing(15);
		devicesVBX.getChildren().clear();
		devicesVBX.getChildren().addAll(imgLBL, nameLBL);
		devicesSP.getChildren().addAll(devicesVBX);

	}

	/**
	 * Builds the site content tile, shown only for role id "1". It shares its icon file with the
	 * content tile.
	 */
	private void setsiteConVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("SITE CONTENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_site_content.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		siteConVBX.setSpacing(15);
		siteConVBX.getChildren().clear();
		siteConVBX.getChildren().addAll(imgLBL, nameLBL);
		siteConSP.getChildren().addAll(siteConVBX);

	}

	/**
	 * Builds the slider categories tile, shown only for role id "1".
	 */
	private void setsliderVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("SLIDER CATEGORIES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_slider_categories.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		sliderVBX.setSpacing(15);
		sliderVBX.getChildren().clear();
		sliderVBX.getChildren().addAll(imgLBL, nameLBL);
		sliderSP.getChildren().addAll(sliderVBX);
	}

	/**
	 * Builds the allocate books tile, shown only for role id "1".
	 */
	private void setallocateVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("ALLOCATE BOOKS");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_allocate_books.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		allocateVBX.setSpacing(15);
		allocateVBX.getChildren().clear();
		allocateVBX.getChildren().addAll(imgLBL, nameLBL);
		allocateSP.getChildren().addAll(allocateVBX);
	}

	/**
	 * Builds the user types tile, shown only for role id "1". Like the later builders, it also
	 * centres the content of the icon label.
	 */
	private void setuserTypsVBX() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("USER TYPES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "W_user_types.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		userTypsVBX.setSpacing(15);
		userTypsVBX.getChildren().clear();
		userTypsVBX.getChildren().addAll(imgLBL, nameLBL);
		userTypsSP.getChildren().addAll(userTypsVBX);
	}

	/**
	 * Builds the subject tile, shown only for role id "1". Its box and pane are also exposed under
	 * the aptitude-named accessors.
	 */
	private void setSubjectVBX() {

		VBox aptitudetBx = new VBox();
		Label nameLBL = new Label("SUBJECT");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		aptitudetBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_subject.png", 23, 23, true);
		subjectVBX.setSpacing(15);
		aptitudetBx.getChildren().add(nameLBL);
		subjectVBX.getChildren().clear();
		subjectVBX.getChildren().addAll(imgLBL, nameLBL);
		subjectSP.getChildren().addAll(subjectVBX);
	}

	/**
	 * Builds the parent tile, shown only for role id "1". Its pane is also returned by
	 * getLogoutSP.
	 */
	private void setparentVBX() {

		VBox aptitudetBx = new VBox();
		Label nameLBL = new Label("PARENT");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		aptitudetBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_menu_parents.png", 23, 23, true);
		parentVBX.setSpacing(15);
		aptitudetBx.getChildren().add(nameLBL);
		parentVBX.getChildren().clear();
		parentVBX.getChildren().addAll(imgLBL, nameLBL);
		parentSP.getChildren().addAll(parentVBX);
	}

	/**
	 * Builds the career opening tile, shown only for role id "1".
	 */
	private void setCareerOpening() {

		VBox nameBx = new VBox();
		Label nameLBL = new Label("CAREER OPENING");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "career_icon.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		careerVBX.setSpacing(15);
		careerVBX.getChildren().clear();
		careerVBX.getChildren().addAll(imgLBL, nameLBL);
		careerSP.getChildren().addAll(careerVBX);
	}

	/**
	 * Builds the media tile, shown only for role id "1".
	 */
	private void setMedia() {

		VBox nameBx = new VBox();
		Label nameLBL = new Label("MEDIA");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "mdia_icon.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		medaiVBX.setSpacing(15);
		medaiVBX.getChildren().clear();
		medaiVBX.getChildren().addAll(imgLBL, nameLBL);
		mediaSP.getChildren().addAll(medaiVBX);
	}

	/**
	 * Builds the institution tile. Role "8" captions it SCHOOL and other roles caption it
	 * INSTITUTION. setData never places it in the grid for role "1", so the caption only matters
	 * for the other roles.
	 */
	private void setInstitution() {
		VBox nameBx = new VBox();
		Label nameLBL;
		if (CommonValues.roleId.equals("8")) {
			nameLBL = new Label("SCHOOL");
		} else {
			nameLBL = new Label("INSTITUTION");
		}

		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "w_institution.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		instutionVBX.setSpacing(15);
		instutionVBX.getChildren().clear();
		instutionVBX.getChildren().addAll(imgLBL, nameLBL);
		instutionSP.getChildren().addAll(instutionVBX);
	}

	/**
	 * Builds the department tile, shown only when the role id is neither "1" nor "8".
	 */
	private void setDept() {

		VBox nameBx = new VBox();
		Label nameLBL = new Label("DEPARTMENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "department.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		deptVBX.setSpacing(15);
		deptVBX.getChildren().clear();
		deptVBX.getChildren().addAll(imgLBL, nameLBL);
		deptSP.getChildren().addAll(deptVBX);
	}

	/**
	 * Builds the classes tile, shown for every role except "1".
	 */
	private void setClass() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("CLASSES");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "classes.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		classVBX.setSpacing(15);
		classVBX.getChildren().clear();
		classVBX.getChildren().addAll(imgLBL, nameLBL);
		classSP.getChildren().addAll(classVBX);
	}

	/**
	 * Builds the faculty tile, shown for every role except "1".
	 */
	private void setfaculty() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("FACULTY");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "faculty.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		facVBX.setSpacing(15);
		facVBX.getChildren().clear();
		facVBX.getChildren().addAll(imgLBL, nameLBL);
		facSP.getChildren().addAll(facVBX);

	}

	/**
	 * Builds the student tile, shown for every role except "1".
	 */
	private void setStudent() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("STUDENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "student.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		studVBx.setSpacing(15);
		studVBx.getChildren().clear();
		studVBx.getChildren().addAll(imgLBL, nameLBL);
		studSP.getChildren().addAll(studVBx);
	}

	/**
	 * Builds the student request tile, shown for every role except "1".
	 */
	private void setStudReq() {
		VBox nameBx = new VBox();
		Label nameLBL = new Label("STUDENT REQUEST");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		imgLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		nameBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL, 15, "white", 3);
		txtSetting.setImageInLabel(imgLBL, "student_request.png", 23, 23, true);
		nameBx.getChildren().add(nameLBL);

		studReqVBX.setSpacing(15);
		studReqVBX.getChildren().clear();
		studReqVBX.getChildren().addAll(imgLBL, nameLBL);
		studReqSP.getChildren().addAll(studReqVBX);
	}

	/**
	 * Rebuilds the grid's child list from empty, then nests the grid in entireVBX, entireVBX in
	 * totVBX, and totVBX in the scroll pane. The order of each list below is the on-screen order,
	 * row by row.
	 */
	private void setData() {
		tilepane.getChildren().clear();
		// the set of dashboard tiles depends on the logged-in role
		if (CommonValues.roleId.equals("1")) {
			// Role "1" gets 20 tiles, starting with the manage tile. This is the only role that
			// sees the school, university, publisher, assessment, private, parent, OER, subject,
			// device, site content, slider, user type, allocate, career and media tiles.
			tilepane.getChildren().addAll(manegeSP, schoolSP, univSP, publisherSP, assmentSP, privateSP, mgsSP,
					parentSP, contentSP, oerSP, subjectSP, subAdminSP, subAdminprivSP, devicesSP, siteConSP, sliderSP,
					userTypsSP, allocateSP, careerSP, mediaSP);

		} else if (CommonValues.roleId.equals("8")) {
			// Role "8" gets 11 tiles, including the structure tile that no other role sees.
			tilepane.getChildren().addAll(instutionSP, structureSP, classSP, manegeSP, facSP, studSP, contentSP,
					studReqSP, mgsSP, subAdminSP, subAdminprivSP);
		} else {
			// Any other role id gets 10 tiles. The department tile takes the place of the
			// structure tile, and the manage tile is absent.
			tilepane.getChildren().addAll(instutionSP, deptSP, classSP, facSP, studSP, contentSP, studReqSP, mgsSP,
					subAdminSP, subAdminprivSP);
		}
		// setData runs once, from createUI during construction, so these add calls start from
		// empty boxes.
		entireVBX.getChildren().add(tilepane);
		totVBX.getChildren().add(entireVBX);
		sp.setContent(totVBX);
	}

	/**
	 * Runs a select on the institution table with no filter and keeps PARENT_ID from the first row
	 * only. If there is no row, ParentID stays null. Any exception is printed and swallowed, which
	 * also leaves ParentID unchanged.
	 */
	private void get_ParentID() {
		String q = "select PARENT_ID from INSTUTION_TABLE ";
		try {
			// The query goes through the main view's database connection. The result set is read
			// in place and not stored.
			ResultSet res = mv.dbCon.executeSelectQuery(q);
			if (res.next()) {
				ParentID = res.getString("PARENT_ID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public VBox getSubjectVBX() {
		return subjectVBX;
	}

	/**
	 * Replaces the reference to the subject tile box. The box already inside the subject pane and
	 * the grid is not affected.
	 */
	public void setAptitudeVBX(VBox aptitudeVBX) {
		this.subjectVBX = aptitudeVBX;
	}

	/**
	 * Returns the subject tile pane.
	 */
	public StackPane getAptitudeSP() {
		return subjectSP;
	}

	public void setAptitudeSP(StackPane aptitudeSP) {
		this.subjectSP = aptitudeSP;
	}

	public VBox getvBox() {
		return vBox;
	}

	public void setvBox(VBox vBox) {
		this.vBox = vBox;
	}

	/**
	 * Returns the scroll pane that holds the whole grid. This is the node callers put on screen.
	 */
	public ScrollPane getSp() {
		return sp;
	}

	/**
	 * Returns the school tile box.
	 */
	public VBox getLibVBX() {
		return schoolVBX;
	}

	/**
	 * Returns the university tile box.
	 */
	public VBox getCalendarVBX() {
		return univVBX;
	}

	/**
	 * Returns the sub-admin tile box.
	 */
	public VBox getLanguageVBX() {
		return subAdminVBX;
	}

	/**
	 * Replaces only the sub-admin box reference. The box already placed inside the sub-admin pane
	 * stays there.
	 */
	public void setLanguageVBX(VBox languageVBX) {
		this.subAdminVBX = languageVBX;
	}

	public StackPane getSubadminSP() {
		return subAdminSP;
	}

	public void setLanguageSP(StackPane languageSP) {
		this.subAdminSP = languageSP;
	}

	/**
	 * Returns the publisher tile box.
	 */
	public VBox getDepartmentVBX() {
		return publisherVBX;
	}

	public VBox getAssmentVBX() {
		return assmentVBX;
	}

	/**
	 * Returns the private tile box.
	 */
	public VBox getAttendanceVBX() {
		return privateVBX;
	}

	/**
	 * Returns the messages tile box.
	 */
	public VBox getAnnouncementVBX() {
		return msgVBX;
	}

	/**
	 * Returns the school tile pane. It is the same node as getSchoolSP.
	 */
	public StackPane getLibSP() {
		return schoolSP;
	}

	/**
	 * Returns the content tile pane. It is the same node as getContentSP.
	 */
	public StackPane getStoreSP() {
		return contentSP;
	}

	public void setStoreSP(StackPane storeSP) {
		this.contentSP = storeSP;
	}

	/**
	 * Returns the OER tile pane.
	 */
	public StackPane getProfileSP() {
		return oerSP;
	}

	public void setProfileSP(StackPane profileSP) {
		this.oerSP = profileSP;
	}

	/**
	 * Like every pane setter here, this swaps only the field. The grid keeps the pane that setData
	 * placed during construction.
	 */
	public void setLibSP(StackPane libSP) {
		this.schoolSP = libSP;
	}

	/**
	 * Returns the university tile pane.
	 */
	public StackPane getCalendarSP() {
		return univSP;
	}

	public void setCalendarSP(StackPane calendarSP) {
		this.univSP = calendarSP;
	}

	/**
	 * Returns the publisher tile pane.
	 */
	public StackPane getDepartmentSP() {
		return publisherSP;
	}

	public void setDepartmentSP(StackPane departmentSP) {
		this.publisherSP = departmentSP;
	}

	public StackPane getAssmentSP() {
		return assmentSP;
	}

	public void setAssmentSP(StackPane assmentSP) {
		this.assmentSP = assmentSP;
	}

	/**
	 * Returns the messages tile pane. It is the same node as getMgsSP.
	 */
	public StackPane getAnnouncementSP() {
		return mgsSP;
	}

	/**
	 * Returns the private tile pane.
	 */
	public StackPane getReportSP() {
		return privateSP;
	}

	public void setReportSP(StackPane reportSP) {
		this.privateSP = reportSP;
	}

	/**
	 * Returns the parent tile pane.
	 */
	public StackPane getLogoutSP() {
		return parentSP;
	}

	public void setLogoutSP(StackPane logoutSP) {
		this.parentSP = logoutSP;
	}

	public void setAnnouncementSP(StackPane announcementSP) {
		this.mgsSP = announcementSP;
	}

	/**
	 * Returns null until setDashCnt has been called.
	 */
	public HashMap<String, Integer> getDashCnt() {
		return dashCnt;
	}

	public void setDashCnt(HashMap<String, Integer> dashCnt) {
		this.dashCnt = dashCnt;
	}

	public MainView getMv() {
		return mv;
	}

	/**
	 * Returns null when get_ParentID found no row or its query threw.
	 */
	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	/**
	 * Replacing the scroll pane does not move totVBX into the new one. The new pane starts without
	 * the grid as its content.
	 */
	public void setSp(ScrollPane sp) {
		this.sp = sp;
	}

	public StackPane getSchoolSP() {
		return schoolSP;
	}

	public void setSchoolSP(StackPane schoolSP) {
		this.schoolSP = schoolSP;
	}

	public StackPane getUnivSP() {
		return univSP;
	}

	public void setUnivSP(StackPane univSP) {
		this.univSP = univSP;
	}

	public StackPane getPublisherSP() {
		return publisherSP;
	}

	public void setPublisherSP(StackPane publisherSP) {
		this.publisherSP = publisherSP;
	}

	public StackPane getPrivateSP() {
		return privateSP;
	}

	public void setPrivateSP(StackPane privateSP) {
		this.privateSP = privateSP;
	}

	public StackPane getMgsSP() {
		return mgsSP;
	}

	public void setMgsSP(StackPane mgsSP) {
		this.mgsSP = mgsSP;
	}

	public StackPane getParentSP() {
		return parentSP;
	}

	public void setParentSP(StackPane parentSP) {
		this.parentSP = parentSP;
	}

	public StackPane getContentSP() {
		return contentSP;
	}

	public void setContentSP(StackPane contentSP) {
		this.contentSP = contentSP;
	}

	public StackPane getOerSP() {
		return oerSP;
	}

	public void setOerSP(StackPane oerSP) {
		this.oerSP = oerSP;
	}

	public StackPane getSubjectSP() {
		return subjectSP;
	}

	public void setSubjectSP(StackPane subjectSP) {
		this.subjectSP = subjectSP;
	}

	public StackPane getSubAdminSP() {
		return subAdminSP;
	}

	public void setSubAdminSP(StackPane subAdminSP) {
		this.subAdminSP = subAdminSP;
	}

	public StackPane getSubAdminprivSP() {
		return subAdminprivSP;
	}

	public void setSubAdminprivSP(StackPane subAdminprivSP) {
		this.subAdminprivSP = subAdminprivSP;
	}

	public StackPane getDevicesSP() {
		return devicesSP;
	}

	public void setDevicesSP(StackPane devicesSP) {
		this.devicesSP = devicesSP;
	}

	public StackPane getSiteConSP() {
		return siteConSP;
	}

	public void setSiteConSP(StackPane siteConSP) {
		this.siteConSP = siteConSP;
	}

	public StackPane getSliderSP() {
		return sliderSP;
	}

	public void setSliderSP(StackPane sliderSP) {
		this.sliderSP = sliderSP;
	}

	public StackPane getUserTypsSP() {
		return userTypsSP;
	}

	public void setUserTypsSP(StackPane userTypsSP) {
		this.userTypsSP = userTypsSP;
	}

	public StackPane getAllocateSP() {
		return allocateSP;
	}

	public void setAllocateSP(StackPane allocateSP) {
		this.allocateSP = allocateSP;
	}

	public StackPane getCareerSP() {
		return careerSP;
	}

	public void setCareerSP(StackPane careerSP) {
		this.careerSP = careerSP;
	}

	public StackPane getMediaSP() {
		return mediaSP;
	}

	public void setMediaSP(StackPane mediaSP) {
		this.mediaSP = mediaSP;
	}

	/**
	 * Returns the institution tile pane, which is in the grid for every role except "1".
	 */
	public StackPane getInstutionSP() {
		return instutionSP;
	}

	public void setInstutionSP(StackPane instutionSP) {
		this.instutionSP = instutionSP;
	}

	/**
	 * Returns the department tile pane, which is in the grid only for role ids other than "1" and
	 * "8".
	 */
	public StackPane getDeptSP() {
		return deptSP;
	}

	public void setDeptSP(StackPane deptSP) {
		this.deptSP = deptSP;
	}

	public StackPane getFacSP() {
		return facSP;
	}

	public void setFacSP(StackPane facSP) {
		this.facSP = facSP;
	}

	public StackPane getStudSP() {
		return studSP;
	}

	public void setStudSP(StackPane studSP) {
		this.studSP = studSP;
	}

	public StackPane getStudReqSP() {
		return studReqSP;
	}

	public void setStudReqSP(StackPane studReqSP) {
		this.studReqSP = studReqSP;
	}

	public StackPane getClassSP() {
		return classSP;
	}

	public void setClassSP(StackPane classSP) {
		this.classSP = classSP;
	}

	/**
	 * Returns the manage tile pane, which appears in the grid only for roles "1" and "8".
	 */
	public StackPane getManegeSP() {
		return manegeSP;
	}

	public void setManegeSP(StackPane manegeSP) {
		this.manegeSP = manegeSP;
	}

	/**
	 * Returns the structure tile pane, which appears in the grid only for role "8".
	 */
	public StackPane getStructureSP() {
		return structureSP;
	}

	public void setStructureSP(StackPane structureSP) {
		this.structureSP = structureSP;
	}

}
