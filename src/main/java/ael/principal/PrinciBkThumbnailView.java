/*
 * Lays out a book thumbnail as a horizontal box. One side is a column with the cover label and the
 * wrapped name label. The other is a border pane that shows one download, delete or view control
 * at a time. The constructor creates every node, then createUI sets sizes and text, applies fonts
 * and styles, and adds children, in that order. While adding children it checks LIBRARY_BOOKS for
 * the user to choose which status label fills the price row. The controller subclass reaches the
 * labels through the getters to attach its handlers.
 */
package ael.principal;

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

public class PrinciBkThumbnailView extends HBox{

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
	private int downloaded;
	private int live_local_book;
	private ProgressIndicator pi;
	private ContentThumbnailBean bean;
	DropShadow shadow;
	private MainView mv;
	private TextSettings txtSet;
	private VBox detailVBX;
	private HBox priceHBX;
	private String query;
	private String bkId;
	private boolean flagId;
	private String bookId;

	public PrinciBkThumbnailView(ContentThumbnailBean bean, MainView main) {
		super();
		this.bean=bean;

		// mv must be set before createUI, since addChildrens reads the window width and the
		// database through it.
		mv=main;

		instanceCreation();
		createUI();
	}

	private void instanceCreation(){
		imgLbl=new Label();
		shadow=new DropShadow();
		bkNameLBL=new Label();
		authorLbL=new Label();
		priceLBL=new Label();
		libLBL=new Label();
		libAddLBL=new Label();
		priceHBX=new HBox();
		detailVBX = new VBox();
		subCodeLBL=new Label();
		downloadLBL=new Label();
		deleteLBL=new Label();
		viewLBL=new Label("View");
		downloadDeletePgBP=new BorderPane();
		pi=new ProgressIndicator();

		txtSet=new TextSettings();
	}

	/**
	 * set_Values needs the bean set in the constructor, since it reads the book name from it.
	 */
	private void createUI(){
		downloadDeletePgBP.getChildren().clear();
		set_Values();
		set_Styles();
		addChildrens();
	}

	private void set_Values(){
		txtSet.setImageInLabel(downloadLBL, "Download.png", 23, 24, true);
		downloadDeletePgBP.setPrefSize(60	, 40);
		txtSet.setImageInLabel(deleteLBL, "Delete.png", 31, 29, true);
		downloadLBL.setPrefSize(23	, 24);
		deleteLBL.setPrefSize(23, 24);
		bkNameLBL.setPrefHeight(38);
		subCodeLBL.setPrefHeight(38);
		authorLbL.setPrefHeight(38);
		bkNameLBL.setWrapText(true);
		subCodeLBL.setPrefWidth(150);
		bkNameLBL.setPrefWidth(150);
		authorLbL.setPrefWidth(150);
		authorLbL.setWrapText(true);
		String bk_name=bean.getName();
		bkNameLBL.setText(bk_name);
	}
	
	private void getBookInfo(){
		String query="select lb.BOOK_ID,lb.DOWNLOADED,lb.LIVE_LOCAL_BOOK from COLLECTION_BOOKS lb where (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlLiteral(CommonValues.userid)+"' and lb.COLLECTION_ID='"+sqlLiteral(bean.getId())+"' and lb.CATEGORY ='"+""+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
			try {
				ResultSet resSet = mv.dbCon.executeSelectQuery(query);
				while (resSet.next()) {
					this.bookId=resSet.getString(1);
					downloaded=resSet.getInt(2);
					live_local_book=resSet.getInt(3);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	/**
	 * The border pane keeps one bottom node, so each of these three setters replaces the control
	 * shown before.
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
	 * Puts the spinner in the center and hides the download label, leaving the bottom slot
	 * unchanged.
	 */
	public void setProgressIndicator(){
		downloadDeletePgBP.setCenter(pi);
		downloadLBL.setVisible(false);
	}
	
	private void addChildrens(){
		// Cover width is a tenth of the window width less 170; a 1370-pixel window gives 120.
		imgLbl.setPrefWidth((mv.getMainClass().getWindowWidth()-170.00)/10);
		imgLbl.prefHeight(300);
		Image img = new Image(Images.getImageIcon("DefaultBook.png"), 90, 130, false, true);
		ImageView image=new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		// True when the user has this book in LIBRARY_BOOKS, which shows the Added to Content
		// label; otherwise the Trial (3 days) label is used.
		flagId=readLibUserBooks();
		if(flagId){
			priceHBX.getChildren().addAll(priceLBL,libAddLBL);
		}else{
			priceHBX.getChildren().addAll(priceLBL,libLBL);
		}
		detailVBX.getChildren().addAll(imgLbl,bkNameLBL);
		// priceHBX is filled above but not added to this node; callers reach it through
		// getPriceHBX.
		getChildren().addAll(detailVBX,downloadDeletePgBP);
		setPadding(new Insets(5,2,0,5));
	}
	
	/**
	 * Only replaces the field; the label already placed in detailVBX, and any handlers on it, stay
	 * as they were.
	 */
	public void setImgLbl(Label imgLbl) {
		this.imgLbl = imgLbl;
	}

	private void set_Styles(){
		setAlignment(Pos.CENTER);
		setSpacing(10);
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
		libLBL.setStyle("-fx-text-fill: white;-fx-background-color:"+CommonValues.appColor+";");
		libAddLBL.setPrefHeight(20);
		libAddLBL.setPrefWidth(100);
		libAddLBL.setStyle("-fx-text-fill: white;-fx-background-color:"+CommonValues.appColor+";");
		txtSet.setLabelStyle
						(
							bkNameLBL,
							12,
							"black",
							3
						);
		txtSet.setLabelStyle(authorLbL, 13, "#000");
		txtSet.setLabelStyle
						(
							priceLBL,
							16,
							"#000",
							3
						);
	}

	public VBox getDetailVBX() {
		return detailVBX;
	}

	public void setDetailVBX(VBox detailVBX) {
		this.detailVBX = detailVBX;
	}

	private boolean readLibUserBooks(){
		  boolean flag=false;
		  // The lookup id is the sub id, an underscore and the user id; sub id S5 and user u9 give
		  // S5_u9.
		  bkId=bean.getSubID()+"_"+CommonValues.userid;
		     try{
		     query = "select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+sqlLiteral(bkId)+"' and USER_ID='"+sqlLiteral(CommonValues.userid)+"';";
		     ResultSet rs = mv.dbCon.executeSelectQuery(query);
		     // Any matching row counts; a query error returns false, the same as not found.
		     if(rs.next()){
		    	 flag=true;
		     }else{
		    	 flag=false;
		     }
		     rs.close();
		    }catch(Exception ex){
		      flag=false;
		      ex.printStackTrace();
		    }
		    return flag;
		 }

	/**
	 * Returns this node itself.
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

	/**
	 * Doubles each single quote so the value stays one SQL literal; null passes through.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
