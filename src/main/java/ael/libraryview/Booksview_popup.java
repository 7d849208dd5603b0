/*
 * Builds a horizontal card for one book from a LibThumbnailBean, with a scaled default cover image
 * on the left and a column of title, optional author, a price row and the sub code on the right.
 * The constructor creates every widget first, then createUI fills text, applies styles and finally
 * assembles the nodes, so each step can rely on the one before it. While it assembles the card, it
 * runs a database lookup through the main view's connection. The lookup checks whether the current
 * user already has this book in LIBRARY_BOOKS. A match puts the "Added to Content" label beside
 * the price; otherwise the "Trial (3 days)" label goes there.
 */
package ael.libraryview;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class Booksview_popup extends HBox {
	
	/**
	 * Shows the cover through its graphic rather than its text; its preferred width is derived
	 * from the window width in addChildrens.
	 */
	private Label imgLbl;
	
	private Label bkNameLBL;
	private Label authorLbL;
	private Label priceLBL;
	private Label libLBL;
	private Label libAddLBL;
	private Label subCodeLBL;
	/**
	 * Source of every piece of text on the card; it must be non-null before createUI runs, because
	 * set_Values reads it immediately.
	 */
	private LibThumbnailBean bean;
	
	DropShadow shadow;
	
	/**
	 * Used during construction for both the window width and the database connection, so both must
	 * already be available when the card is built.
	 */
	private MainView mv;
	private TextSettings txtSet;
	
	private VBox detailVBX;
	private HBox priceHBX;
	
	private String query;
	private String bkId;
	/**
	 * Result of the LIBRARY_BOOKS lookup; it decides which of the two status labels joins
	 * priceHBX.
	 */
	private boolean flagId;
	
	public Booksview_popup(LibThumbnailBean bean,MainView main) {
		this.bean=bean;
		this.mv=main;
		// Must run before createUI, because every later step dereferences the labels and boxes
		// created here.
		instanceCreation();
		createUI();
	}
	private void instanceCreation() {
		imgLbl = new Label();
		shadow = new DropShadow();
		bkNameLBL = new Label();
		authorLbL = new Label();
		priceLBL = new Label();
		libLBL = new Label();
		libAddLBL=new Label();
		priceHBX=new HBox();
		detailVBX = new VBox();
		subCodeLBL=new Label();
		txtSet = new TextSettings();
	}
	private void createUI() {
		// The order matters: set_Styles gives libLBL and libAddLBL their text, and addChildrens
		// places nodes that earlier steps have already filled.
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
       	// The author label gets text only for a non-null, non-empty name; the same test in
       	// addChildrens leaves the label out entirely, so no blank row appears.
       	if(bean.getAuthorName()!=null && !bean.getAuthorName().isEmpty()){
    		String au_name=bean.getAuthorName();
    		// Cuts long names to their first 34 characters plus "...". For example, a 40-character
    		// name becomes 37 characters, while a name of exactly 35 characters stays whole.
    		if(au_name.length()>35){
    			au_name=au_name.substring(0,34)+"...";
    		}
    	  authorLbL.setText(au_name);
       	}
       
       	subCodeLBL.setText(bean.getBkSubCode());
		// The rupee sign and two spaces are prefixed to the raw price string; string concatenation
		// turns a null price into the text "null".
		priceLBL.setText("\u20B9  "+bean.getBkPrice());
	}
	private void addChildrens() {
		// For example, a window width of 1370 gives (1370 - 170) / 10 = 120 as the label's
		// preferred width.
		imgLbl.setPrefWidth(((mv.getMainClass().getWindowWidth()-170)/10));
		imgLbl.prefHeight(300);
		// The image is forced to 90 by 130 without keeping its aspect ratio, and smoothing is
		// enabled.
		Image img = new Image(Images.getImageIcon("DefaultBook.png"), 90, 130, false, true);
		ImageView image = new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		// The database query runs synchronously on whichever thread builds the card.
		flagId=readLibUserBooks();
		if(flagId){
			priceHBX.getChildren().addAll(priceLBL,libAddLBL);
		}else{
			priceHBX.getChildren().addAll(priceLBL,libLBL);
		}
		 // Mirrors the check in set_Values, so the author label is added only when it actually has
		 // text.
		 if(bean.getAuthorName()!=null && !bean.getAuthorName().isEmpty()){
			detailVBX.getChildren().addAll(bkNameLBL,authorLbL,priceHBX,subCodeLBL);
		 }else{
			 detailVBX.getChildren().addAll(bkNameLBL,priceHBX,subCodeLBL);
		 }
		this.getChildren().addAll(imgLbl,detailVBX);
		// Padding is 5 on top, 2 on the right, 0 at the bottom and 5 on the left.
		this.setPadding(new Insets(5, 2, 0, 5));
	}
	
	public void setImgLbl(Label imgLbl) {
		this.imgLbl = imgLbl;
	}
	private void set_Styles() {
		this.setAlignment(Pos.CENTER);
		this.setSpacing(10);
		this.setEffect(shadow);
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
		// These calls come after the setFont calls above, so whatever they set on the three labels
		// is applied last.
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
	 * Builds the key as book id, underscore, user id; for example, book 42 and user 7 give "42_7".
	 * It returns true only when a row exists, and any exception during the query or the read
	 * yields false after printing the stack trace.
	 */
	private boolean readLibUserBooks() {
		boolean flag=false;
		bkId=bean.getBkID()+"_"+CommonValues.userid;
		try{
			// quotes are doubled so the values stay inside their SQL literals
			query="select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+bkId.replace("'", "''")+"'"+" and USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"';";
			ResultSet rs = mv.dbCon.executeSelectQuery(query);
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
	 * Returns the card itself, which is an HBox despite the method name.
	 */
	public HBox getVbox(){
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
