/*
 * Lays out one content thumbnail as an HBox: a VBox holding the cover label above the name label,
 * and a BorderPane slot for a download, delete or view label or a progress indicator. The
 * constructor creates all nodes, sets their values and styles, then adds them, and while adding it
 * queries LIBRARY_BOOKS to decide which status label goes into the price row. Subclasses reach the
 * labels through getters to attach their own handlers.
 */
package ael.institutionAdmin.Instcontent;

import ael.main.MainView;
import ael.publisher.ContentThumbnailBean;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class ContentThumbnailView extends HBox {
	private Label imgLbl;
	private Label bkNameLBL;
	private Label authorLbL;
	private Label priceLBL;
	private Label libLBL;
	private Label libAddLBL;
	private Label subCodeLBL;
	private Label downloadLBL;
	private Label deleteLBL;
	private Label viewLBL;
	private BorderPane downloadDeletePgBP;
	private ProgressIndicator pi;
	private ContentThumbnailBean bean;
	DropShadow shadow;
	private MainView mv;
	private TextSettings txtSet;
	private VBox detailVBX;
	private HBox priceHBX;
	private String query, bkId;
	private boolean flagId;

	/**
	 * The bean must be set before createUI, since set_Values and readLibUserBooks read it.
	 */
	public ContentThumbnailView(ContentThumbnailBean bean2, MainView main) {
		this.bean=bean2;
		this.mv=main;
		instanceCreation();
		createUI();
	}
	
	private void instanceCreation() {
		imgLbl = new Label();
		shadow=new DropShadow();
		bkNameLBL=new Label();
		authorLbL= new Label();
		priceLBL=new Label();
		libLBL=new Label();
		libAddLBL=new Label();
		priceHBX=new HBox();
		detailVBX=new VBox();
		subCodeLBL=new Label();
		downloadLBL=new Label();
		deleteLBL=new Label();
		viewLBL = new Label("View");
		downloadDeletePgBP=new BorderPane();
		pi=new ProgressIndicator();
		txtSet=new TextSettings();
	}
	
	private void createUI() {
		// Emptying the slot first means a repeated build starts without leftover action nodes.
		downloadDeletePgBP.getChildren().clear();
		set_Values();
		set_Styles();
		addChildrens();
	}
	
	private void set_Values() {
		txtSet.setImageInLabel(downloadLBL, "Download.png", 23, 24, true);
		downloadDeletePgBP.setPrefSize(60, 40);
		txtSet.setImageInLabel(deleteLBL, "Delete.png", 31, 29, true);
		downloadLBL.setPrefSize(23, 24);
		deleteLBL.setPrefSize(23, 24);
		bkNameLBL.setPrefHeight(38);
		subCodeLBL.setPrefHeight(38);
		authorLbL.setPrefHeight(38);
		bkNameLBL.setWrapText(true);
		subCodeLBL.setPrefWidth(150);
	   	bkNameLBL.setPrefWidth(150);
	   	authorLbL.setPrefWidth(150);
	   	authorLbL.setWrapText(true);
	   	String bk_name= bean.getName();
	   	    bkNameLBL.setText(bk_name);
	}
	
	/**
	 * A BorderPane bottom holds one node, so each of these three setters replaces whatever the
	 * last one put there.
	 */
	public void setDownloadBtn(){
		downloadDeletePgBP.setBottom(downloadLBL);
	}
	
	public void setDeleteBtn(){
		downloadDeletePgBP.setBottom(deleteLBL);
	}
	public void setViewButton(){
		downloadDeletePgBP.setBottom(viewLBL);
	}
	/**
	 * Shows the spinner in the centre and hides the download label, which can remain in the bottom
	 * slot.
	 */
	public void setProgressIndicator(){
		System.out.println("display progress");
		downloadDeletePgBP.setCenter(pi);
		downloadLBL.setVisible(false);
	}
	
	private void addChildrens() {
		// For a 1370-pixel window the width is (1370-170)/10 = 120.
		imgLbl.setPrefWidth(((mv.getMainClass().getWindowWidth()-170)/10));
		imgLbl.prefHeight(300);
		Image img=new Image(Images.getImageIcon("DefaultBook.png"),90,130,false,true);
		ImageView image=new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		// When the book is already in the user's library, "Added to Content" goes into the price
		// row; otherwise the trial label does.
		flagId = readLibUserBooks();
		if(flagId){
			priceHBX.getChildren().addAll(priceLBL,libAddLBL);
		} else {
			priceHBX.getChildren().addAll(priceLBL,libLBL);
		}
		detailVBX.getChildren().addAll(imgLbl,bkNameLBL);
		getChildren().addAll(detailVBX,downloadDeletePgBP);
		ContentThumbnailView.this.setPadding(new Insets(5, 2, 0, 5));
	}
	
	/**
	 * The label setters below swap only the field reference; a node already placed in the layout
	 * stays where it is.
	 */
	public void setImgLbl(Label imgLbl) {
		this.imgLbl = imgLbl;
	}
	
	private void set_Styles() {
		ContentThumbnailView.this.setAlignment(Pos.CENTER);
		ContentThumbnailView.this.setSpacing(10);
		bkNameLBL.setFont(new Font("Roboto",12));
		subCodeLBL.setFont(new Font("Roboto",12));
		authorLbL.setFont(new Font("Roboto",13));
		priceLBL.setFont(new Font("Roboto",14));
		libLBL.setFont(new Font("Roboto",13));
		libLBL.setText("Trial (3 days)");
		libLBL.setAlignment(Pos.CENTER);
		libAddLBL.setText("Added to Content");
		libAddLBL.setAlignment(Pos.CENTER);
		libLBL.setCursor(Cursor.HAND);
		priceHBX.setSpacing(10);
		priceHBX.setAlignment(Pos.CENTER);
		libLBL.setPrefHeight(20);
		libLBL.setPrefWidth(100);
		libLBL.setStyle("-fx-text-fill: white;"+"-fx-background-color:"+CommonValues.appColor+";");
		libAddLBL.setPrefHeight(20);
		libAddLBL.setPrefWidth(100);
		libAddLBL.setStyle("-fx-text-fill: white;"+"-fx-background-color:"+CommonValues.appColor+";");
		txtSet.setLabelStyle(bkNameLBL, 12, "black",3);
		txtSet.setLabelStyle(authorLbL, 13, "#000");
		txtSet.setLabelStyle(priceLBL, 16, "#000",3);
	}
	
	public VBox getDetailVBX() {
		return detailVBX;
	}

	public void setDetailVBX(VBox detailVBX) {
		this.detailVBX = detailVBX;
	}
	
	/**
	 * True when LIBRARY_BOOKS has a row with this user's id and a book id of the content's subID,
	 * an underscore and the user id.
	 */
	private boolean readLibUserBooks() {
 		  boolean flag=false;
		    // For subID "S5" and user "u1" the id is "S5_u1".
		    bkId = bean.getSubID()+"_"+CommonValues.userid;
		    try {
		    	query = "select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+sqlLiteral(bkId)+"' and USER_ID='"+sqlLiteral(CommonValues.userid)+"';";
				ResultSet rs = mv.dbCon.executeSelectQuery(query);
				if (rs.next()) {
					flag = true;
				}else {
					flag = false;
				}
				rs.close();
				rs=null;
		   } catch (Exception ex){
			    // A failed query counts as not in the library, so the trial label is shown.
			    flag=false;
			ex.printStackTrace();
		 } return flag;
	}
	
	/**
	 * Same quote doubling as the controller's helper: ' becomes '' and null stays null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Returns the thumbnail node itself, typed as the HBox it is.
	 */
	public HBox getVbox() {
		return this;
	}
	
	public Label getImgLbl() {
		return imgLbl;
	}

	public Label getBkNameLBL() {
		return bkNameLBL;
	}

	public void setBkNameLBL(Label bkNameLBL) {
		this.bkNameLBL = bkNameLBL;
	}
	
	public Label getAuthorLbL() {
		return authorLbL;
	}

	public void setAuthorLbL(Label authorLbL) {
		this.authorLbL = authorLbL;
	}
	
	public Label getLibLBL() {
		return libLBL;
	}

	public void setLibLBL(Label libLBL) {
		this.libLBL = libLBL;
	}
	
	public Label getPriceLBL() {
		return priceLBL;
	}

	public void setPriceLBL(Label priceLBL) {
		this.priceLBL = priceLBL;
	}
	
	public Label getLibAddLBL() {
		return libAddLBL;
	}

	public void setLibAddLBL(Label libAddLBL) {
		this.libAddLBL = libAddLBL;
	}
	
	public HBox getPriceHBX() {
		return priceHBX;
	}

	public void setPriceHBX(HBox priceHBX) {
		this.priceHBX = priceHBX;
	}

}
