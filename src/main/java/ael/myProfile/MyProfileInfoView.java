/*
 * Builds the profile header panel: a circular profile picture beside the user's first name and a
 * short list of detail lines, over a tiled banner. The constructor runs create_UI once, which
 * queries the institution name into CommonValues.instName and collects professional title and
 * city, then loads the picture and name label, applies layout styling and finally assembles the
 * nodes. setData depends on the earlier steps having filled infoAl and imgSP.
 */
package ael.myProfile;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.myProfile.ProfileNew.ProfileData;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class MyProfileInfoView extends VBox{
	private MainView mv;
	private ProfileData profileBaen;
	private TextSettings txtSetting;
	private ResourcePath resPath;
	private HBox finalHBX;
	private VBox userInfoVbx;
	private Label_1 instNameLBL;
	private Label_1 logoLBL;
	private ArrayList<String>infoAl;
	private Circle cir,cir1;
	private StackPane imgSP;

	public MyProfileInfoView(MainView main,ProfileData bean) {
		mv=main;
		profileBaen=bean;
		finalHBX=new HBox();
		userInfoVbx=new VBox();
		infoAl=new ArrayList<>();
		instNameLBL=new Label_1();
		logoLBL=new Label_1();
		// Both circles have radius 90; cir1 is a white, light-stroked backdrop, and cir, stacked
		// above it, carries the picture as its fill.
		cir=new Circle(90);
		cir1=new Circle(90);
		imgSP=new StackPane();
		resPath = new ResourcePath();
		txtSetting=new TextSettings();

		create_UI();
	}

	private void create_UI() {
		getprofileData();
		setText();
		setStyle();
		setData();
	}

	private void setText() {
		try {
			instNameLBL.setText(profileBaen.getProBean().getFirstName());
			instNameLBL.setStyle("-fx-font:Bold 14pt Roboto;-fx-text-fill:white;");
			// Reads the same file MyProfileData.downloadProfileImage saves; this Image constructor
			// loads synchronously, so the height can be checked right away.
			String path = "file:///" + resPath.getLogoPath() + CommonValues.fSeprator +"profileLogo"+CommonValues.fSeprator+"profileLogo.png";

			cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white");
			Image	logo = new Image(path);
			ImageView logoImgView=null;
			// Fall back to the bundled placeholder when the downloaded logo could not be loaded
			if(logo.getHeight()>0){ 
				logoImgView = new ImageView(logo);
			}else{
				logo=new Image(Images.getImageIcon("profile_image.png"));
				logoImgView = new ImageView(logo);

			}
			logoImgView.setImage(logo);
			// The picture is shown by filling the circle with an ImagePattern stretched over the
			// circle's bounds, which clips it round.
			ImagePattern pattern = new ImagePattern(logo);
			cir.setFill(pattern);
			imgSP.getChildren().addAll(cir1,cir);


			logoLBL.setGraphic(logoImgView);
		}catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setStyle() {
		txtSetting.setLabelStyle(instNameLBL,14,"black",3);
		logoLBL.setStyle("-fx-background-color:white;");
		setStyle("-fx-border-color:#E6E6E6;-fx-background-color:#E6E6E6;");
		userInfoVbx.setMinHeight(135);
		userInfoVbx.setPrefWidth(1023);
		userInfoVbx.setPadding(new Insets(10,10,10,10));
		userInfoVbx.setSpacing(10);
		finalHBX.setSpacing(30);
		finalHBX.setPadding(new Insets(0,0,0,15));
		setPadding(new Insets(10,0,0,10));
		setMaxHeight(210);
		setSpacing(10);
		setMaxWidth(950);
		logoLBL.setAlignment(Pos.CENTER);
		finalHBX.setAlignment(Pos.CENTER_LEFT);
		setAlignment(Pos.CENTER);
	}

	private void setData() {
		userInfoVbx.getChildren().clear();
		userInfoVbx.getChildren().add(instNameLBL);
		// One label per infoAl entry, stacked in a nested VBox under the name; with an empty list
		// only the name shows.
		Label[] infoLbl=new Label[infoAl.size()];
		VBox vbx=new VBox();
		for(int i=0;i<infoAl.size();i++){
			infoLbl[i]=new Label();
			infoLbl[i].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");
			vbx.setSpacing(10);
			infoLbl[i].setText(infoAl.get(i));
			vbx.getChildren().addAll(infoLbl[i]);
		}

		userInfoVbx.getChildren().add(vbx);
		finalHBX.setPrefHeight(1023);
		// Clearing first keeps the row from holding duplicate children if setData runs again.
		finalHBX.getChildren().clear();
		finalHBX.getChildren().addAll(imgSP,userInfoVbx);
		Image imgg=new Image(Images.getImageIcon("banner1.png"));
		finalHBX.setBackground(new Background(new BackgroundImage(imgg,BackgroundRepeat.REPEAT,BackgroundRepeat.REPEAT, BackgroundPosition.DEFAULT,BackgroundSize.DEFAULT)));
		getChildren().addAll(finalHBX);
	}

	private void  getprofileData() {
		try{
			String q="select INSTUTION_NAME from INSTUTION_TABLE where INSTUTION_VALUE="+"'"+CommonValues.InstutionId+"'"+"and "+"USER_ID="+"'"+CommonValues.userid+"'";
			try(ResultSet rss=mv.dbCon.executeSelectQuery(q)){
				// If several rows match, the last one's name is kept; with none, instName keeps
				// its previous value.
				while(rss.next()){
					CommonValues.instName=rss.getString(1);
				}
			}
			// These adds come after the query, so a query failure skips them and the panel shows
			// no detail lines.
			infoAl.add(profileBaen.getProBean().getProfessionalTitle());
			infoAl.add(profileBaen.getProBean().getCity());

		}catch (Exception e) {
			e.printStackTrace();
		}

	}

}
