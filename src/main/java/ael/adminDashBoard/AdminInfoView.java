/*
 * Builds the profile card at the top of the admin dashboard: a circular logo beside a column of
 * name, city-or-title and link labels. The constructor creates every node, then create_UI picks
 * the data source from the isPersonalLibView flag in the shared values. The personal branch reads
 * the user's name, title and city from shared state. The institution branch first queries the
 * database and then fills the labels. Both branches load a logo file, fall back to an icon from
 * the images package, and paint it into a circle stacked over a white ring before styling and
 * layout run.
 */
package ael.adminDashBoard;

import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class AdminInfoView extends VBox {
	
	private MainView mv;
	private ResourcePath	resPath;
	private HBox finalHBX;
	private VBox userInfoVbx;
	private Label_1 instNameLBL, instDesLBL, logoLBL,nameLBL,cityLBL,linkLBL;
	/**
	 * cir carries the logo pattern and cir1 is the styled backing ring. Both have radius 80, and
	 * cir1 is added to imgSP first so it sits underneath.
	 */
	private Circle cir,cir1;
	/**
	 * Only getInstitutionData assigns these and only setText reads them, so in personal mode they
	 * stay null.
	 */
	private String instDes,instUrl,instCity;
	private StackPane imgSP;
	
	public AdminInfoView(MainView main) {
		mv=main;
		finalHBX=new HBox();
		userInfoVbx =new VBox();
		instNameLBL=new Label_1();
		instDesLBL=new Label_1();
		logoLBL=new Label_1();
		nameLBL =new Label_1();
		cityLBL=new Label_1();
		linkLBL=new Label_1();
		resPath=new ResourcePath();
		cir=new Circle(80);	
		cir1=new Circle(80);	
		imgSP =new StackPane();
		// Must run last, because every branch of create_UI writes into the labels, circles and
		// stack pane created above.
		create_UI();
	}
	private void create_UI(){
		
		if(mv.cv.isPersonalLibView) 
			setPersonal();
		else {
			// setText reads instDes, instUrl, instCity and CommonValues.instName, which this query
			// assigns, so the query has to come first.
			getInstitutionData();
			setText();
		}
		// Styling and placement run after either branch, so both modes share one layout.
		setStyle();
		setData();	
	}
	private void setPersonal() {
		instNameLBL.setText(CommonValues.userFirstName);
		instDesLBL.setText("");
			// In personal mode the city label shows the professional title and the link label
			// shows the city.
			cityLBL.setText(mv.cv.professionalTitle);
			linkLBL.setText(mv.cv.city);
			
			String path="file:///"+resPath.getLogoPath()+CommonValues.fSeprator+"profileLogo"+
					CommonValues.fSeprator+"profileLogo.png";
			cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white;");
			Image logo =new Image(path);
			ImageView logoImgView;
			// fall back to the bundled icon when the stored logo could not be loaded
			if(logo.getHeight()>0)
				logoImgView =new ImageView();
				else{
				logo=new Image(Images.getImageIcon("profile_image.png"));
				logoImgView =new ImageView();
				}
			logoImgView.setImage(logo);
			// ImagePattern stretches the image over the circle's bounds, so the logo shows as a
			// 160-pixel disc whatever its own size.
			ImagePattern pattern = new ImagePattern(logo);
			cir.setFill(pattern);
			imgSP.getChildren().addAll(cir1,cir);
			logoLBL.setGraphic(logoImgView);
	}
	
	private void setText() {
		instNameLBL.setText(CommonValues.instName);
		instDesLBL.setText(instDes);
			cityLBL.setText(instCity);
			linkLBL.setText(instUrl);
			
			// The institution logo is named after the institution id, for example L/<id>.png.
			String path="file:///"+resPath.getLogoPath()+CommonValues.fSeprator+
					CommonValues.InstutionId+".png";
			cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white;");
			Image logo =new Image(path);
			ImageView logoImgView;
			// fall back to the bundled icon when the stored logo could not be loaded
			if(logo.getHeight()>0)
				logoImgView =new ImageView(logo);
				else{
				// The fallback icon is scaled to 234x114 without keeping its ratio, with smoothing
				// on.
				logo=new Image( Images.getImageIcon("institution_icon.png"), 234, 114, false, true);
				logoImgView =new ImageView(logo);
				}
			logoImgView.setImage(logo);
			ImagePattern pattern = new ImagePattern(logo);
			cir.setFill(pattern);
			imgSP.getChildren().addAll(cir1,cir);
			logoLBL.setGraphic(logoImgView);
	}
	
	private void setStyle() {
		
		instNameLBL.setStyle("-fx-font:Bold 17pt Roboto;-fx-text-fill:black;");
		instDesLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:black;");
		cityLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");
		linkLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");
		logoLBL.setStyle("-fx-background-color:white;");
		
		this.setStyle("-fx-border-color:#E6E6E6;-fx-background-color:#D4D3D1;");
		userInfoVbx.setMinHeight(135);
		userInfoVbx.setPrefWidth(1023);
		userInfoVbx.setPadding(new Insets(5,10,5,10));
		finalHBX.setPadding(new Insets(0,0,0,15));
		
		userInfoVbx.setSpacing(10);
		finalHBX.setSpacing(20);
		instDesLBL.setWrapText(true);
		
		instDesLBL.setPrefWidth(600);
		this.setMinHeight(170);
		this.setMaxHeight(200);
		this.setMaxWidth(950);
		
		logoLBL.setAlignment(Pos.CENTER);
		finalHBX.setAlignment(Pos.CENTER_LEFT);
		this.setAlignment(Pos.CENTER);
		
	}
	
	private void setData() {
		// Clearing first means a repeated call would not add the labels twice.
		userInfoVbx.getChildren().clear();
		userInfoVbx.getChildren().addAll(instNameLBL,cityLBL,linkLBL);
		finalHBX.getChildren().clear();
		finalHBX.getChildren().addAll( imgSP,userInfoVbx);
		this.getChildren().addAll(finalHBX);
		
	}
	
	private void getInstitutionData() {
		ResultSet rss = null;
		// Column order matches the getString indices 1 to 4 below.
		String q="select INSTUTION_NAME,INSTUTION_DESCRIPTION,INSTUTION_URL,INSTUTION_CITY from INSTUTION_TABLE where" 
				+ " INSTUTION_VALUE='"+CommonValues.InstutionId+"'and USER_ID='"+CommonValues.userid+"'";
		rss=mv.dbCon.executeSelectQuery(q);
		try {
			// With several matching rows the last one wins; with none, the fields stay as they
			// were.
			while(rss.next()){
				// Written into the shared static so other views can read the institution name too.
				CommonValues.instName=rss.getString(1);
				instDes=rss.getString(2);
				instUrl=rss.getString(3);
				instCity=rss.getString(4);
			}		
		} catch (Exception e) {
			// A null result set throws NullPointerException on next(), which this catch also
			// absorbs, leaving the labels unset.
			e.printStackTrace();
		}
		}
}
