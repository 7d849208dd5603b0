/*
 * Shows the principal's institution profile: a header reading "MY SCHOOL" or "MY COLLEGE" with a
 * back icon, and a banner holding a circular logo, the user name, city and mail id. create_UI
 * fills instance fields from the local INSTUTION_TABLE before the labels read them, then styles
 * the view and sets it as the center of the main window's parent BorderPane. PrncipalProfViewCtrl
 * is attached last and handles the back icon.
 */
package ael.principal;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.sql.ResultSet;
import java.sql.Statement;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class PrincipalProfileView extends VBox {
	private MainView mv;
	private ResourcePath resPath;
	private HBox finalHBX;
	private VBox userInfoVbx;
	private VBox finalVBX;
	private Label_1 instNameLBL;
	private Label_1 instDesLBL;
	private Label_1 logoLBL;
	private Label_1 cityLBL;
	private Label_1 linkLBL;
	private Circle cir,cir1;
	private String instDes,instUrl,instCity;
	private StackPane imgSP;
	private BorderPane headerBP;
	private Label backLBL,headerLBL;

	public PrincipalProfileView(MainView main) {
		mv=main;
		finalHBX = new HBox();
		userInfoVbx = new VBox();
		instNameLBL = new Label_1();
		instDesLBL = new Label_1();
		logoLBL=new Label_1();
		cityLBL=new Label_1();
		linkLBL=new Label_1();
		finalVBX = new VBox();
		resPath = new ResourcePath();
		headerBP = new BorderPane();
		backLBL=new Label();
		headerLBL=new Label();
		// Two circles of radius 80 are stacked: cir1 is a white disc with a light border, and cir,
		// drawn on top, is painted with the logo.
		cir=new Circle(80);
		cir1=new Circle(80);
		imgSP=new StackPane();
		create_UI();
		new PrncipalProfViewCtrl(this);
		
	}
	private void create_UI() {
		setHeader();
		// Must run before setText, which reads instDes and instCity.
		getIstitutionData();
		setText();
		setStyle();
		setData();
		
	}
	private void setHeader() {
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);// Label lbl, String imgFile, double w, double h, boolean
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		// Any institution type other than "school" gets the college title.
		if(CommonValues.instType.equals("school")) {
			headerLBL.setText("MY SCHOOL");	
		}else {
			headerLBL.setText("MY COLLEGE");
		}
		
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	private void setText() {
	
		// The name label shows the logged-in user name, not the instName loaded from the table.
		instNameLBL.setText(CommonValues.username);
		instDesLBL.setText(instDes);
		cityLBL.setText(instCity);
		linkLBL.setText(CommonValues.mailId);
		
		String path = "file:///" + resPath.getLogoPath() + CommonValues.fSeprator + CommonValues.InstutionId + ".png";
		cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white;");
		Image logo = new Image(path);
		ImageView logoImgView;
		// A missing or unreadable file gives an image of height 0, so the bundled institution
		// icon, scaled to 234 by 114, is used instead.
		if (logo.getHeight() > 0) {
			logoImgView = new ImageView(logo);
		} else {

			logo = new Image(Images.getImageIcon("institution_icon.png"), 234, 114, false, true);
			logoImgView = new ImageView(logo);

		}
		logoImgView.setImage(logo);
		// The same image fills the circle and the logo label; only the circle stack is placed on
		// screen by setData.
		ImagePattern pattern = new ImagePattern(logo);
		cir.setFill(pattern);
		imgSP.getChildren().addAll(cir1,cir);
		logoLBL.setGraphic(logoImgView);
		
		
	}
	private void setStyle() {
		
		instNameLBL.setStyle("-fx-font:Bold 17pt Roboto;-fx-text-fill:white;");
		instDesLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:white;");
		cityLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:white;");
		linkLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:white;");
		logoLBL.setStyle("-fx-background-color:white;");
		finalVBX.setStyle("-fx-border-color:#E6E6E6;-fx-background-color:#E6E6E6;");
		userInfoVbx.setMinHeight(135);
		userInfoVbx.setPrefWidth(1023);
		userInfoVbx.setPadding(new Insets(5,10,5,10));
		finalHBX.setPadding(new Insets(0,0,0,15));
		userInfoVbx.setSpacing(10);
		finalHBX.setSpacing(20);
		instDesLBL.setWrapText(true);
		instDesLBL.setPrefWidth(600);
		finalVBX.setPadding(new Insets(0,10,0,10));
		finalVBX.setMinHeight(170);
		finalVBX.setMaxHeight(200);
		finalVBX.setMaxWidth(946);
		logoLBL.setAlignment(Pos.CENTER);
		finalHBX.setAlignment(Pos.CENTER_LEFT);
		finalVBX.setAlignment(Pos.CENTER);
		
	}
	private void setData() {
		
		userInfoVbx.getChildren().clear();
		// Only the name, city and mail labels go into the info column; the description label is
		// filled and styled but not added.
		userInfoVbx.getChildren().addAll(instNameLBL, cityLBL, linkLBL);
	
		// Leaves 55 px of the window height free, e.g. a height of 768 gives 713.
		this.setPrefHeight(mv.getMainClass().getWindowHight()-55);
		this.setPadding(new Insets(35, 55, 25, 25));
		finalHBX.getChildren().clear();
		finalHBX.getChildren().addAll(imgSP,userInfoVbx);
		Image imgg=new Image(Images.getImageIcon("banner1.png"));
		
		// The banner image tiles in both directions behind the logo and info row.
		finalHBX.setBackground(new Background(new BackgroundImage(imgg, BackgroundRepeat.REPEAT, BackgroundRepeat.REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT)));
		
		setAlignment(Pos.TOP_CENTER);
		
		finalVBX.getChildren().add(finalHBX);
		getChildren().add(finalVBX);
		mv.getMainClass().getParentBP().setCenter(this);
		
	}

	/**
	 * Reads the row for the current institution and user. With several matching rows the last one
	 * wins; with none the fields stay null and CommonValues.instName keeps its old value. Errors
	 * are printed, and the result set and its statement are closed in the finally block.
	 */
	private void getIstitutionData() {

		String q = "select INSTUTION_NAME,INSTUTION_DESCRIPTION,INSTUTION_URL,INSTUTION_CITY from INSTUTION_TABLE where INSTUTION_VALUE='"
				+ sqlLiteral(CommonValues.InstutionId) + "'and USER_ID='" + sqlLiteral(CommonValues.userid) + "'";
		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try {
			while (rss.next()) {

				CommonValues.instName = rss.getString(1);
				instDes = 	rss.getString(2);
				instUrl = 	rss.getString(3);
				instCity = 	rss.getString(4);
			}
		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (rss != null) {
					Statement st = rss.getStatement();
					rss.close();
					if (st != null) {
						st.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String sqlLiteral(Object value) {
		// For example a'b becomes a''b; a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}
	
	
	public MainView getMv() {
		return mv;
	}
	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Label getBackLBL() {
		return backLBL;
	}
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	
}
