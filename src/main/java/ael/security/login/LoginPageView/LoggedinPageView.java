/*
 * Builds the grey header panel shown after login, with a profile logo beside the user name and
 * institution name. The constructor creates the nodes, then create_UI loads the institution name
 * from the database into CommonValues.instName, copies CommonValues into the labels, applies
 * styling and places the nodes. The labels read shared static values, so the query must run first
 * for the institution label to show the fresh name. dispose releases the resource helper and drops
 * node references.
 */
package ael.security.login.LoginPageView;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Shows the details of the user after logging in.
 */
public class LoggedinPageView extends VBox{
	private MainView mv;
	private TextSettings txtSetting;
	private ResourcePath resPath; 
	
	private HBox finalHBX;
	private VBox userInfoVbx;
	private Label_1 userNameLBL,instNameLBL,catNameLBL,logoLBL;

	public LoggedinPageView(MainView main) 
	{
		this.mv = main;
		
		finalHBX = new HBox();
		userInfoVbx = new VBox();
		userNameLBL = new Label_1();
		instNameLBL = new Label_1();
		catNameLBL = new Label_1();
		logoLBL = new Label_1();
		
		resPath = new ResourcePath();
		txtSetting = new TextSettings();
		
		create_UI();
	}

	private void create_UI() 
	{
		// Runs first because setText reads CommonValues.instName, which this query fills.
		getprofileData();
		setText();
		setStyle();
		setData();
	}

	private void setText() 
	{
		userNameLBL.setText(CommonValues.username);
		instNameLBL.setText(CommonValues.instName );
		catNameLBL.setText(CommonValues.catName);
		
		// Builds a file URL to profileLogo/profileLogo.png under the logo directory, joining the
		// parts with the platform separator held in CommonValues.
		String path = "file:///"+resPath.getLogoPath()+CommonValues.fSeprator+"profileLogo"+CommonValues.fSeprator+"profileLogo.png";
		// Loads the image at exactly 100x100, without keeping its aspect ratio and without
		// smoothing.
		Image logo = new Image(path,100,100,false,false);
		ImageView logoImgView = new ImageView(logo); 
		
		logoLBL.setGraphic(logoImgView);
		logoLBL.setCursor(Cursor.HAND);
	}

	private void setStyle() 
	{
		txtSetting.setLabelStyle(userNameLBL, 14,"black",3);
		txtSetting.setLabelStyle(instNameLBL, 14,"black",1);
		txtSetting.setLabelStyle(catNameLBL, 12,"black",1);
		this.setStyle("-fx-background-color:#E6E6E6;");
		
		this.setMinHeight(140);
		this.setMaxWidth(750);
		userInfoVbx.setSpacing(10);
		finalHBX.setSpacing(10);
		this.setPadding(new Insets(20, 30, 5, 20));
		this.setPrefHeight(100);
		
		logoLBL.setAlignment(Pos.CENTER);
		finalHBX.setAlignment(Pos.CENTER_LEFT);
		this.setAlignment(Pos.CENTER);
	}

	private void setData() 
	{
		userInfoVbx.getChildren().clear();
		// Clearing first keeps a repeat call from adding the same node twice, which JavaFX
		// rejects.
		userInfoVbx.getChildren().addAll(userNameLBL,instNameLBL);
		
		finalHBX.getChildren().clear();
		finalHBX.getChildren().addAll(logoLBL,userInfoVbx);
		
		this.getChildren().addAll(finalHBX);
	}
	
	private void getprofileData() 
	{
		String q = "select INSTUTION_NAME from INSTUTION_TABLE "
				+ "where INSTUTION_VALUE='"+escapeSql(CommonValues.InstutionId)+"'and USER_ID='"+escapeSql(CommonValues.userid)+"'";
		
		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try 
		{
			// If several rows match, the last one's name is kept; if none match, instName keeps
			// its earlier value.
			while(rss.next())
			{
				CommonValues.instName = rss.getString(1);
			}
		} 
		catch (Exception e) 
		{
			// Errors are only printed, so the panel still builds with whatever instName already
			// held.
			e.printStackTrace();
		}
	}

	// Doubles single quotes so the value stays inside its SQL string literal
	private static String escapeSql(Object value)
	{
		// For example, O'Brien becomes O''Brien; a null value becomes the text null.
		return String.valueOf(value).replace("'", "''");
	}

	public void dispose()
	{
		// The resource helper is disposed before its reference is dropped; the view cannot be
		// rebuilt afterwards.
		this.resPath.dispose();
		resPath = null;
		txtSetting = null;
		finalHBX=null;
		userInfoVbx=null;
		userNameLBL=null;
		instNameLBL=null;
		catNameLBL=null;
		logoLBL=null;
	}
}
