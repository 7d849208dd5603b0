/*
 * Builds one store tile for a book, with a cover image on the left and a column on the right
 * holding the title, author, subject code and price. The constructor creates every label first,
 * then fills them from the bean, styles them, and finally places them in the tile. While placing
 * them it queries LIBRARY_BOOKS through the MainView's connection. The answer decides whether the
 * price row shows a trial label or an "Added to Content" label. The database lookup runs once,
 * during construction.
 */
package ael.Store;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class StoreThumbnailView extends HBox{

	private Label imgLbl;
	private Label bkNameLBL;
	private Label authorLbL;
	private Label priceLBL;
	private Label libLBL;
	private Label libAddLBL;
	private Label subCodeLBL;
	private StoreThumbnailBean bean;
	private MainView mv;
	private TextSettings txtSet;
	private ProgressIndicator pg_ind;
	private VBox detailVBX;
	private HBox priceHBX;
	/**
	 * Holds the SQL text last built by readLibUserBooks.
	 */
	private String query;
	/**
	 * Library key for this book and the current user, set by readLibUserBooks.
	 */
	private String bkId;
	/**
	 * True when the library lookup found a row for this book and user; it picks which status label
	 * sits beside the price.
	 */
	private boolean flagId; 
	/**
	 * mv.dbCon must already be usable, because building the tile runs a database query.
	 */
	public StoreThumbnailView(StoreThumbnailBean b, MainView main) {
		this.bean=b;
		this.mv=main;
		instanceCreation();
		createUI();
	}
	private void instanceCreation() {
		imgLbl=new Label();
		bkNameLBL =new Label();
		authorLbL =new Label();
		priceLBL =new Label();
		libLBL =new Label();
		libAddLBL=new Label();
		priceHBX=new HBox();
		detailVBX=new VBox();
		subCodeLBL=new Label();
		txtSet=new TextSettings();
		pg_ind = new ProgressIndicator();		
	}
	/**
	 * Text is set before styles, and children are added last because addChildrens depends on the
	 * library lookup and places labels that must already be filled.
	 */
	private void createUI() {

		set_Values();
		set_Styles();
		addChildrens();
	}

	private void set_Values() {
		bkNameLBL.setPrefHeight(38);
		subCodeLBL.setPrefHeight(38);
		authorLbL.setPrefHeight(38);
		bkNameLBL.setWrapText(true);
		subCodeLBL.setPrefWidth(150);
		bkNameLBL.setPrefWidth(150);
		authorLbL.setPrefWidth(150);
		authorLbL.setWrapText(true);
		String bk_name=bean.getBkName();
		bkNameLBL.setText(bk_name);
		String au_name=bean.getAuthorName();
		// Long author names are cut to 34 characters plus "...", so a 40-character name becomes 37
		// characters, while a name of exactly 35 stays whole; getAuthorName must not return null
		// here.
		if(au_name.length()>35){
			au_name=au_name.substring(0,34)+"...";
		}
		authorLbL.setText(au_name);
		subCodeLBL.setText(bean.getBkSubCode());
		// Shows the rupee sign, two spaces, then the bean's price.
		priceLBL.setText("\u20b9 "+" "+bean.getBkPrice());
	}
	 
	private void addChildrens() {
		// The cover is always the bundled default picture, scaled to 90 by 130 without keeping its
		// aspect ratio, with smoothing on.
		Image img = new Image(Images.getImageIcon("DefaultBook.png"),90,130,false,true);		 
		ImageView image = new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		flagId=readLibUserBooks();
		// A book found in the user's library gets the "Added to Content" label; otherwise,
		// including when the lookup threw, the hand-cursor trial label is shown.
		if(flagId){
			priceHBX.getChildren().addAll(priceLBL,libAddLBL);	
		}else{
			priceHBX.getChildren().addAll(priceLBL,libLBL);
		}
		detailVBX.getChildren().addAll(bkNameLBL,authorLbL,subCodeLBL,priceHBX);
		this.getChildren().addAll(imgLbl,detailVBX);
	}
	/**
	 * Setters like this only replace the field; the label already added to this HBox stays in
	 * place.
	 */
	public void setImgLbl(Label imgLbl) {
		this.imgLbl = imgLbl;
	}
	private void set_Styles() {
		this.setAlignment(Pos.CENTER);
		this.setSpacing(10);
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
		txtSet.setLabelStyle(bkNameLBL, 12, "#000",3);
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
	 * Returns true only when the query yields at least one row; any exception is printed and
	 * counts as not in the library.
	 */
	private boolean readLibUserBooks() {
		boolean flag=false;
		// The stored book key joins the book id and user id with an underscore, e.g. book "B12"
		// and user 7 give "B12_7".
		bkId=bean.getBkID()+"_"+CommonValues.userid;
		try {
			// quotes are doubled so the values stay inside the SQL literals
			query="select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+bkId.replace("'", "''")+"' and "
					+ "USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"';";
			ResultSet rs = mv.dbCon.executeSelectQuery(query);
			if(rs.next()){
				flag=true;
			}else{
				flag=false;
			}
			rs.close();
		} catch (Exception ex) {
			flag=false;
			ex.printStackTrace();
		}
		return flag;
	}
	/**
	 * Returns this tile itself, which is an HBox.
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
