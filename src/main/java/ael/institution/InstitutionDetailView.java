/*
 * Builds a dashboard of clickable coloured tiles and picks which ones to show from the user's role
 * id and whether the personal library view is active. Each tile is a StackPane that wraps a VBox
 * holding an icon label above a caption. The constructor creates every node, then styles and sizes
 * them and fills each tile. It places the chosen tiles in a TilePane nested inside entireVBX and
 * vBox, adds hover shadows, and reads a parent id from the database. Only then does it hand the
 * finished view to InstitutionDetailCntr. Other code reaches the tiles and containers through the
 * getters, and the setters only swap field references.
 */
package ael.institution;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import java.sql.ResultSet;
import java.util.HashMap;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.effect.DropShadow;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class InstitutionDetailView {
	private MainView mv;

	private TextSettings txtSetting;
	/**
	 * Filled from the first row of the PARENT_ID query in get_ParentID, and stays null if that
	 * query finds no row or fails.
	 */
	private String ParentID;
	/**
	 * Holds only the tile panes that setData picks for the current role and view.
	 */
	private TilePane tilepane;
	private BorderPane bp;
	private ScrollPane sp;

	/**
	 * Each tile box gets its icon and caption in its own set method. entireVBX wraps the tile
	 * pane, and vBox wraps entireVBX as the outermost container returned by getvBox.
	 */
	private VBox libVBX, calendarVBX, departmentVBX, assmentVBX, reportVBX, announcementVBX, vBox, logoutVBX, storeVBX,	profileVBX, asseinedVBX, languageVBX,		skillVBX, entireVBX, totVBX;
	/**
	 * One pane per tile. These panes, not the boxes, go into the tile pane and carry the hover
	 * handlers.
	 */
	private StackPane libSP, calendarSP, departmentSP, assmentSP, reportSP, announcementSP, logoutSP, storeSP, 		profileSP,assinedSP,languageSP,skillSP;
	private DashBoardData brdData;
	/**
	 * Not filled anywhere in this class, so it is null until setDashCnt is called.
	 */
	private HashMap<String, Integer> dashCnt;
	/**
	 * A single shadow shared by every hover handler. Each enter handler sets the same offset and
	 * colour before applying it, so every tile shows an identical shadow.
	 */
	private DropShadow ds;
	
	/**
	 * The order of calls matters. init must come first because every later setup method
	 * dereferences the nodes it creates. setsize runs before createUI, so the spacing of 15 set by
	 * most tile methods overrides the 10 set in setsize. get_ParentID runs before the controller
	 * is built, so getParentID already holds its result when the controller first sees this view.
	 */
	public InstitutionDetailView(MainView main) {
		mv= main;
		ds=new DropShadow();
		txtSetting = new TextSettings();
		init();
		setStyle();
		setsize();
		createUI();
		get_ParentID();
		new InstitutionDetailCntr(this);

	}

	/**
	 * Gives every tile box the same 310 by 170 size, which matches the 310-wide caption labels.
	 * Every box also gets spacing 10, and most tile methods later raise that to 15.
	 */
	private void setsize() {
		
		entireVBX.setAlignment(Pos.CENTER);
		totVBX.setAlignment(Pos.CENTER);
		libVBX.setAlignment(Pos.CENTER);
		calendarVBX.setAlignment(Pos.CENTER);
		departmentVBX.setAlignment(Pos.CENTER);
		assmentVBX.setAlignment(Pos.CENTER);
		logoutVBX.setAlignment(Pos.CENTER);
		storeVBX.setAlignment(Pos.CENTER);
		profileVBX.setAlignment(Pos.CENTER);
		reportVBX.setAlignment(Pos.CENTER);
		announcementVBX.setAlignment(Pos.CENTER);
		asseinedVBX.setAlignment(Pos.CENTER);
		languageVBX.setAlignment(Pos.CENTER);
		skillVBX.setAlignment(Pos.CENTER);
		tilepane.setPadding(new Insets(10, 20, 11, 20));
		vBox.setAlignment(Pos.CENTER);
		
		
		
		libVBX.setPrefSize(310, 170);		calendarVBX.setPrefSize(310, 170);		departmentVBX.setPrefSize(310, 170);
		assmentVBX.setPrefSize(310, 170);	reportVBX.setPrefSize(310, 170);		announcementVBX.setPrefSize(310, 170);
		logoutVBX.setPrefSize(310, 170);	storeVBX.setPrefSize(310, 170);			profileVBX.setPrefSize(310, 170);
		asseinedVBX.setPrefSize(310, 170);	languageVBX.setPrefSize(310, 170);		skillVBX.setPrefSize(310, 170);

		
		libVBX.setSpacing(10);		logoutVBX.setSpacing(10);
		calendarVBX.setSpacing(10);	departmentVBX.setSpacing(10);	assmentVBX.setSpacing(10);
		reportVBX.setSpacing(10); 	announcementVBX.setSpacing(10); storeVBX.setSpacing(10); 
		profileVBX.setSpacing(10); 	asseinedVBX.setSpacing(10);   	languageVBX.setSpacing(10);	
		skillVBX.setSpacing(10);
		tilepane.setHgap(10);tilepane.setVgap(10);

		// For role "6" with a window width of 1366, vBox may grow to at most 1066 and gets no
		// preferred height. Other roles get a fixed maximum width of 1000 and a preferred height
		// of window height minus 380, so a height of 768 gives 388.
		if(CommonValues.roleId.equals("6"))
		{
			vBox.setMaxWidth(mv.getMainClass().getWindowWidth()-300);
		}
		else
		{
		vBox.setMaxWidth(1000);
		vBox.setPrefHeight(mv.getMainClass().getWindowHight()-380);
		}
		// Stretches the scroll pane's content to its width and never lets the pane shrink below
		// 400 in height.
		sp.setFitToWidth(true);
		sp.setMinHeight(400);

	}

	/**
	 * Creates every container used by the view. It must run before any other setup method, since
	 * they all use these fields without null checks.
	 */
	private void init() {

		libVBX = new VBox(); 	calendarVBX = new VBox();	departmentVBX = new VBox();
		assmentVBX = new VBox(); reportVBX = new VBox(); 	announcementVBX = new VBox();
		logoutVBX = new VBox();  storeVBX = new VBox();	  	profileVBX=new VBox();
		asseinedVBX =new VBox(); languageVBX =new VBox();skillVBX=new VBox();
		entireVBX = new VBox();vBox = new VBox();totVBX = new VBox();
		

		libSP= new StackPane(); 		logoutSP= new StackPane();
		calendarSP= new StackPane(); 	departmentSP= new StackPane();
		assmentSP= new StackPane(); 	reportSP= new StackPane();
		announcementSP= new StackPane();storeSP = new StackPane();
		profileSP= new StackPane();assinedSP = new StackPane();
		languageSP= new StackPane();skillSP= new StackPane();

		tilepane = new TilePane(Orientation.HORIZONTAL);
		
		sp=new ScrollPane();
	}

	/**
	 * Puts the hand cursor on both the box and the pane of each tile. The background colours go on
	 * the boxes, and some tiles share a colour: calendar, department and store all use the same
	 * teal.
	 */
	private void setStyle() {
libVBX.setCursor(Cursor.HAND);calendarVBX.setCursor(Cursor.HAND);departmentVBX.setCursor(Cursor.HAND);
assmentVBX.setCursor(Cursor.HAND); reportVBX.setCursor(Cursor.HAND);announcementVBX.setCursor(Cursor.HAND);
logoutVBX.setCursor(Cursor.HAND); storeVBX.setCursor(Cursor.HAND); profileVBX.setCursor(Cursor.HAND);
asseinedVBX.setCursor(Cursor.HAND);languageVBX.setCursor(Cursor.HAND);skillVBX.setCursor(Cursor.HAND);
libSP.setCursor(Cursor.HAND);calendarSP.setCursor(Cursor.HAND);departmentSP.setCursor(Cursor.HAND);
assmentSP.setCursor(Cursor.HAND);reportSP.setCursor(Cursor.HAND);announcementSP.setCursor(Cursor.HAND);
logoutSP.setCursor(Cursor.HAND);storeSP.setCursor(Cursor.HAND);profileSP.setCursor(Cursor.HAND);
assinedSP.setCursor(Cursor.HAND);languageSP.setCursor(Cursor.HAND);skillSP.setCursor(Cursor.HAND);
libVBX.setStyle("-fx-background-color:#ae60ce");		calendarVBX.setStyle("-fx-background-color:#2eb6aa");				departmentVBX.setStyle("-fx-background-color:#2eb6aa;");
assmentVBX.setStyle("-fx-background-color:#6bbe65"); 	reportVBX.setStyle("-fx-background-color:#d8a32f;");				announcementVBX.setStyle("-fx-background-color:#00afe4");
logoutVBX.setStyle("-fx-background-color:#4a5974");		storeVBX.setStyle("-fx-background-color:#2eb6aa"); 					profileVBX.setStyle("-fx-background-color:#f35c6f");
asseinedVBX.setStyle("-fx-background-color:#4a5974");	languageVBX.setStyle("-fx-background-color:#ac7339");	skillVBX.setStyle("-fx-background-color:#6bbe65");
// The scroll pane's own background is transparent while its content area is white.
sp.setStyle("-fx-background-color:transparent;-fx-background:white;");
	}

	/**
	 * Builds all twelve tiles whatever the role, then lets setData choose which ones to display.
	 * setAptitudeVBX runs twice, but it clears both its box and its pane before adding, so the
	 * second call leaves a single copy. The other tile methods add their box to their pane without
	 * clearing the pane first, so each of them must run only once per view.
	 */
	private void createUI() {

		setLibVBX();
		setCalendarVBX();
		setCollbrativeVBX();
		setReportVBX();
		setAssmentVBX();
		setLanguageVBX();
		setSkillVBX();
		setAnnouncementVBX();
		setLogOutVBX();
		setProfileVBX();
		setAptitudeVBX();
		setBkStoreVBX();
		setAptitudeVBX();
		

		setData();

	}

	/**
	 * The caption reads LIBRARY in the personal library view and BOOKS otherwise.
	 */
	private void setLibVBX() {
		VBox frmBx = new VBox();
		Label nameLBL;
		if(mv.cv.isPersonalLibView) {
			nameLBL = new Label("LIBRARY");
		}else {
			nameLBL = new Label("BOOKS");
		}
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		frmBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "books_icon.png",45, 42,true);
		

		frmBx.getChildren().add(nameLBL);
		// Clearing first leaves the box with exactly the icon and the caption as children.
		libVBX.getChildren().clear();
		libVBX.setSpacing(15);
		libVBX.getChildren().addAll(imgLBL, nameLBL);
		libSP.getChildren().addAll(libVBX);
		// Only the library pane gets this grey background with rounded corners.
		libSP.setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
		

	}

	/**
	 * Role "4" sees the caption CALENDAR, and every other role sees PLANNER.
	 */
	private void setCalendarVBX() {
		VBox frmBx = new VBox();
		Label nameLBL = null;
		if (CommonValues.roleId.equals("4")) {
			nameLBL = new Label("CALENDAR");
		} else {
			nameLBL = new Label("PLANNER");
		}

		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		frmBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "calendar_icon.png",38, 44,true);
		
		frmBx.getChildren().add(nameLBL);
		calendarVBX.setSpacing(15);
		calendarVBX.getChildren().clear();
		calendarVBX.getChildren().addAll(imgLBL, nameLBL);
		calendarSP.getChildren().addAll(calendarVBX);

	}

	/**
	 * Builds the tile captioned DEPARTMENTS, which setData places only for role "6" outside the
	 * personal library view.
	 */
	private void setCollbrativeVBX() {

		VBox frmBx = new VBox();
		Label nameLBL = new Label("DEPARTMENTS");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		frmBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "inst_collabration.png",41, 42,true);
		

		frmBx.getChildren().add(nameLBL);
		departmentVBX.setSpacing(15);
		departmentVBX.getChildren().clear();
		departmentVBX.getChildren().addAll(imgLBL, nameLBL);
		departmentSP.getChildren().addAll(departmentVBX);
	}

	/**
	 * Builds the REPORTS tile. Its box is also returned by getAttendanceVBX, and its pane by
	 * getReportSP.
	 */
	private void setReportVBX() {

		VBox reportBx = new VBox();
		Label nameLBL = new Label("REPORTS");

		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "report_icon.png",49, 44,true);

		reportVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		reportVBX.getChildren().clear();
		reportVBX.getChildren().addAll(imgLBL, nameLBL);
		reportSP.getChildren().addAll(reportVBX);
	}
	
	/**
	 * For role "4", the personal library view gives MY PROFILE. Otherwise instType picks MY
	 * COLLEGE or MY SCHOOL, and the caption stays empty when instType is neither. Every other role
	 * gets MY PROFILE.
	 */
	private void setProfileVBX() {

		VBox reportBx = new VBox();
		Label nameLBL = new Label();
		
		
			if (CommonValues.roleId.equals("4"))
			
				{
				if(mv.cv.isPersonalLibView)
				{
					nameLBL.setText("MY PROFILE");
				}
				else if(CommonValues.instType.equals("college"))
				{
					nameLBL.setText("MY COLLEGE");
				}
				else if(CommonValues.instType.equals("school"))
				{
					nameLBL.setText("MY SCHOOL");
				}
				
			}

			else if (CommonValues.roleId.equals("3")) 
			
			{
				nameLBL.setText("MY PROFILE");

			}

			else 
			{

			nameLBL.setText("MY PROFILE");
			}
			
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "profile_icon.png",40, 41,true);

		profileVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		profileVBX.getChildren().clear();
		profileVBX.getChildren().addAll(imgLBL, nameLBL);
		profileSP.getChildren().addAll(profileVBX);
		
	}

	/**
	 * Builds the BOOK STORE tile with a square 45 by 45 icon and the same layout as the other
	 * tiles.
	 */
	private void setBkStoreVBX() {

		VBox reportBx = new VBox();
		Label nameLBL = new Label("BOOK STORE");	
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		reportBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "bookstore.png",45, 45,true);
				

		storeVBX.setSpacing(15);
		reportBx.getChildren().add(nameLBL);
		storeVBX.getChildren().clear();
		storeVBX.getChildren().addAll(imgLBL, nameLBL);
		storeSP.getChildren().addAll(storeVBX);
		

	}

	/**
	 * Builds the LOGOUT tile, which setData shows only for role "6" outside the personal library
	 * view.
	 */
	private void setLogOutVBX() {
		VBox logoutBx = new VBox();
		Label nameLBL = new Label("LOGOUT");	
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		
		logoutBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "logout_icon.png",36, 41,true);
		
		
		logoutVBX.setSpacing(15);
		logoutBx.getChildren().add(nameLBL);
		logoutVBX.getChildren().clear();
		logoutVBX.getChildren().addAll(imgLBL, nameLBL);
		logoutSP.getChildren().addAll(logoutVBX);
	}

	/**
	 * Builds the ASSESSMENT tile. setData shows it in every branch except the personal library
	 * view for role "3".
	 */
	private void setAssmentVBX() {

		VBox frmBx = new VBox();
		Label nameLBL = new Label("ASSESSMENT");
		Label imgLBL = new Label();

		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
	
		
		frmBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "assessment_icon.png",34, 41,true);
		

		frmBx.getChildren().add(nameLBL);
		
		assmentVBX.setSpacing(15);
		assmentVBX.getChildren().clear();
		assmentVBX.getChildren().addAll(imgLBL, nameLBL);
		assmentSP.getChildren().addAll(assmentVBX);
	}

	/**
	 * Builds the tile captioned MESSAGES. Like the assessment tile, it appears in every branch
	 * except the personal library view for role "3".
	 */
	private void setAnnouncementVBX() {

		VBox frmBx = new VBox();
		Label nameLBL = new Label("MESSAGES");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		frmBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "message_icon.png",43, 42,true);


		frmBx.getChildren().add(nameLBL);

		announcementVBX.setSpacing(15);
		announcementVBX.getChildren().clear();
		announcementVBX.getChildren().addAll(imgLBL, nameLBL);
		announcementSP.getChildren().addAll(announcementVBX);

	}
	
	
	/**
	 * Fills the tile held in asseinedVBX and assinedSP under the caption ASSIGNED STUDENTS.
	 * getAptitudeVBX and getAptitudeSP return these same two nodes. Because both children lists
	 * are cleared first, repeated calls leave one icon, one caption and one box.
	 */
	private void setAptitudeVBX() {
		
		VBox aptitudetBx = new VBox();
		Label nameLBL = new Label("ASSIGNED STUDENTS");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		aptitudetBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "student_request.png",23, 23,true);
		

		asseinedVBX.setSpacing(15);		
		aptitudetBx.getChildren().add(nameLBL);
		asseinedVBX.getChildren().clear();
		asseinedVBX.getChildren().addAll(imgLBL, nameLBL);
		assinedSP.getChildren().clear();
		assinedSP.getChildren().addAll(asseinedVBX);
		
	}
	
	
	
	/**
	 * Builds the LANGUAGE tile with a larger 58 by 58 icon.
	 */
	private void setLanguageVBX() {
		
		VBox aptitudetBx = new VBox();
		Label nameLBL = new Label("LANGUAGE");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		nameLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");
		
		
		aptitudetBx.setAlignment(Pos.BOTTOM_CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "language_dashboard.png",58, 58,true);
		

		languageVBX.setSpacing(15);		
		aptitudetBx.getChildren().add(nameLBL);
		languageVBX.getChildren().clear();
		languageVBX.getChildren().addAll(imgLBL, nameLBL);
		languageSP.getChildren().addAll(languageVBX);
		
	}

	// The APTITUDE tile, built like the LANGUAGE one on the skill box.
	private void setSkillVBX() {
		// This method sets no spacing, so skillVBX keeps the 10 from setsize, while the other
		// tiles use 15.
		Label nameLBL = new Label("APTITUDE");
		Label imgLBL = new Label();
		nameLBL.setPrefSize(310, 30);
		nameLBL.setAlignment(Pos.CENTER);
		txtSetting.setLabelStyle(nameLBL,15, "white",3);
		txtSetting.setImageInLabel(imgLBL, "aptitude_image_1.png",58, 58,true);
		skillVBX.getChildren().clear();
		skillVBX.getChildren().addAll(imgLBL, nameLBL);
		skillSP.getChildren().addAll(skillVBX);
	}
	

	/**
	 * The branches are checked in order, so the personal library view wins over any role. Role "3"
	 * in that view gets only profile and library. The assigned students tile appears only for role
	 * "3" outside that view, and the department and logout tiles only for role "6". The store tile
	 * appears only in the personal library view for roles other than "3". The aptitude and
	 * language tiles appear where the store tile does and in the last (student) branch.
	 */
	private void setData() {
		// Clearing first makes the pane hold only the tiles of the branch taken below.
		tilepane.getChildren().clear();
		if(mv.cv.isPersonalLibView)
		{
			
			if(CommonValues.roleId.equals("3"))
			{
				tilepane.getChildren().addAll(profileSP, 	libSP);
			}else
			{
				// Other roles in the personal library view get eight tiles, the most of any
				// branch.
				tilepane.getChildren().addAll(profileSP, 	libSP, assmentSP, storeSP, announcementSP, reportSP, skillSP, languageSP);
			}
			
		}
		else if (CommonValues.roleId.equals("6"))
		{
			tilepane.getChildren().addAll( libSP,  assmentSP, calendarSP,  departmentSP,  announcementSP, logoutSP);
		}
		else if (CommonValues.roleId.equals("11"))
		{
			// Role "11" gets no library tile, and its profile tile reads MY PROFILE.
			tilepane.getChildren().addAll(profileSP, assmentSP, calendarSP, announcementSP, reportSP);
		}
		else if (CommonValues.roleId.equals("3"))
		{
			tilepane.getChildren().addAll(profileSP, 	libSP, assmentSP, calendarSP, announcementSP, reportSP, assinedSP);
		}
		else
		{
			System.out.println("instuti");
			// Any role not matched above ends up here, role "4" included.
			tilepane.getChildren().addAll(profileSP, 	libSP, assmentSP, calendarSP, announcementSP, reportSP, skillSP, languageSP);
		}
		// For example, a window width of 1366 caps entireVBX at 1076.
		entireVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-290);
		
		// These adds are not preceded by a clear. If setData ran a second time, tilepane would be
		// added to entireVBX again, which JavaFX rejects as a duplicate child, so setData must run
		// once per view.
		entireVBX.getChildren().add(tilepane);
		vBox.getChildren().add(entireVBX);

// The handlers go on the tile panes whether or not this branch placed them.
setMouseEvent_HoverEffect();
	


	}
	
	
	/**
	 * Entering a tile shifts the shared shadow 10 pixels right and down in grey and applies it,
	 * and leaving sets the effect back to null. Handlers are set on eleven of the twelve tile
	 * panes, and skillSP gets none here. Each setOnMouse call replaces any earlier handler for
	 * that event on that pane.
	 */
	private void setMouseEvent_HoverEffect() {
		
		profileSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				profileSP.setEffect(ds);
			}
		});
		
		profileSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				profileSP.setEffect(null);
			}
		});
		
		
		
		libSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				libSP.setEffect(ds);
			}
		});
		
		libSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				libSP.setEffect(null);
			}
		});
		
		calendarSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				calendarSP.setEffect(ds);
			}
		});
		
		calendarSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				calendarSP.setEffect(null);
			}
		});
		
		departmentSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				departmentSP.setEffect(ds);
			}
		});
		
		departmentSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				departmentSP.setEffect(null);
			}
		});
		
		assmentSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				assmentSP.setEffect(ds);
			}
		});
		
		assmentSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				assmentSP.setEffect(null);
			}
		});
		
		
		reportSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				reportSP.setEffect(ds);
			}
		});
		
		reportSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				reportSP.setEffect(null);
			}
		});
		
		
		announcementSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				announcementSP.setEffect(ds);
			}
		});
		
		announcementSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				announcementSP.setEffect(null);
			}
		});
		
		
		logoutSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				logoutSP.setEffect(ds);
			}
		});
		
		logoutSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				logoutSP.setEffect(null);
			}
		});
		
		
		storeSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				storeSP.setEffect(ds);
			}
		});
		
		storeSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				storeSP.setEffect(null);
			}
		});
		
		
		assinedSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				assinedSP.setEffect(ds);
			}
		});
		
		assinedSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				assinedSP.setEffect(null);
			}
		});

		languageSP.setOnMouseEntered(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				ds.setOffsetY(10);
				ds.setOffsetX(10);
				ds.setColor(Color.GRAY);
				languageSP.setEffect(ds);
			}
		});
		
		languageSP.setOnMouseExited(new EventHandler<MouseEvent>()
		{
			public void handle(MouseEvent t)
			{
				languageSP.setEffect(null);
			}
		});
		
	}

	/**
	 * The query has no WHERE clause, so only the first row returned is read. If there are no rows,
	 * or any exception is thrown, ParentID keeps its previous value, which is null during
	 * construction. Exceptions are printed and not rethrown.
	 */
	private void get_ParentID()
	{
		String q="select PARENT_ID from INSTUTION_TABLE ";
		// try-with-resources closes the ResultSet whether the read succeeds or throws.
		try (ResultSet res= mv.dbCon.executeSelectQuery(q)) {
			if(res.next())
			{
				ParentID = res.getString("PARENT_ID");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the box of the ASSIGNED STUDENTS tile built in setAptitudeVBX.
	 */
	public VBox getAptitudeVBX() {
		return asseinedVBX;
	}

	/**
	 * Replaces only the field. The node already placed in the tile pane keeps its place and its
	 * handlers, so this setter and the others below do not change what is shown.
	 */
	public void setAptitudeVBX(VBox aptitudeVBX) {
		this.asseinedVBX = aptitudeVBX;
	}

	public StackPane getAptitudeSP() {
		return assinedSP;
	}

	public void setAptitudeSP(StackPane aptitudeSP) {
		this.assinedSP = aptitudeSP;
	}

	/**
	 * Returns the outermost container, which holds entireVBX and through it the tile pane.
	 */
	public VBox getvBox() {
		return vBox;
	}

	public void setvBox(VBox vBox) {
		this.vBox = vBox;
	}

	/**
	 * Returns the scroll pane styled in setStyle and sized in setsize.
	 */
	public ScrollPane getSp() {
		return sp;
	}

	

	public VBox getLibVBX() {
		return libVBX;
	}

	

	public VBox getCalendarVBX() {
		return calendarVBX;
	}

	
	public VBox getLanguageVBX() {
		return languageVBX;
	}

	public void setLanguageVBX(VBox languageVBX) {
		this.languageVBX = languageVBX;
	}

	public StackPane getLanguageSP() {
		return languageSP;
	}

	public StackPane getSkillSP() {
		return skillSP;
	}

	public void setLanguageSP(StackPane languageSP) {
		this.languageSP = languageSP;
	}


	public VBox getDepartmentVBX() {
		return departmentVBX;
	}



	public VBox getAssmentVBX() {
		return assmentVBX;
	}

	/**
	 * Returns the box of the REPORTS tile.
	 */
	public VBox getAttendanceVBX() {
		return reportVBX;
	}

	

	public VBox getAnnouncementVBX() {
		return announcementVBX;
	}

	
	public StackPane getLibSP() {
		return libSP;
	}

	
	public StackPane getStoreSP() {
		return storeSP;
	}

	public void setStoreSP(StackPane storeSP) {
		this.storeSP = storeSP;
	}

/**
 * Returns the profile tile's pane, which appears in every branch of setData except role "6".
 */
public StackPane getProfileSP() {
		return profileSP;
	}

	public void setProfileSP(StackPane profileSP)
	{
		this.profileSP = profileSP;
	}
	public void setLibSP(StackPane libSP) {
		this.libSP = libSP;
	}

	

	public StackPane getCalendarSP() {
		return calendarSP;
	}

	public void setCalendarSP(StackPane calendarSP) {
		this.calendarSP = calendarSP;
	}

	public StackPane getDepartmentSP() {
		return departmentSP;
	}

	public void setDepartmentSP(StackPane departmentSP) {
		this.departmentSP = departmentSP;
	}

	public StackPane getAssmentSP() {
		return assmentSP;
	}

	public void setAssmentSP(StackPane assmentSP) {
		this.assmentSP = assmentSP;
	}

	public StackPane getAnnouncementSP() {
		return announcementSP;
	}

	public StackPane getReportSP() {
		return reportSP;
	}

	public void setReportSP(StackPane reportSP) {
		this.reportSP = reportSP;
	}

	public StackPane getLogoutSP() {
		return logoutSP;
	}

	public void setLogoutSP(StackPane logoutSP) {
		this.logoutSP = logoutSP;
	}

	public void setAnnouncementSP(StackPane announcementSP) {
		this.announcementSP = announcementSP;
	}

	/**
	 * dashCnt is only stored and returned by this class.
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
	 * Holds the value read by get_ParentID before the controller was created, or null if none was
	 * read.
	 */
	public String getParentID() {
		return ParentID;
	}

	public void setParentID(String parentID) {
		ParentID = parentID;
	}

	

}
