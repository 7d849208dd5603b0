/*
 * Builds one store listing row for a book, with a cover image on the left and a details column on
 * the right, filled from a StoreThumbnailBean. The constructor creates every node first, then sets
 * text and sizes, then styles, then assembles the tree, and later steps overwrite some earlier
 * settings. Assembly queries the library table through the MainView's database connection and
 * reads the bean's expiry status to choose which labels and buying controls appear. Getters expose
 * the nodes so other code can attach behaviour to them.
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
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.TextField;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class NewStoreThumbnailView extends HBox{
	private Label imgLbl,bkNameLBL,authorLbL,priceLBL,libLBL,libAddLBL,subCodeLBL,addcartLBL,addcartImgLBL,addedToCartLBL;
	private TextField coupanTXT;
	private Button applyBTN,BuynowBTN;
	private StoreThumbnailBean bean;	
	private MainView mv;
	private TextSettings txtSet;
	private ProgressIndicator pg_ind;
	private VBox detailVBX,subDetVBX;
	private HBox priceHBX,addcartHBX,imgHBX,coupanHBX,imgHand,addedCartHBX;
	private String query,bkId;
	private boolean flagId;
	
	
public NewStoreThumbnailView(StoreThumbnailBean bean,MainView mv){   //constructor
	
	     // Both fields must be set before the build steps run, because those steps read the bean
	     // and the database connection.
	     this.bean = bean;
	     this.mv = mv;
	     instanceCreation();   
	     createUI();
}

/**
 * Every node used by the build steps is created here, so these steps can reach no null field.
 */
private void instanceCreation(){
	
	
	imgLbl=new Label();
	bkNameLBL=new Label();
	authorLbL=new Label();
	addedToCartLBL=new Label();
	addcartLBL=new Label();
	addcartImgLBL=new Label();
	imgHBX=new HBox();
	coupanTXT=new TextField();
	coupanHBX = new HBox();
	applyBTN=new Button();
	BuynowBTN=new Button();
	subDetVBX=new VBox();
	imgHBX= new HBox();
	priceLBL=new Label();
	libLBL=new Label();
	libAddLBL=new Label();
	priceHBX=new HBox();
	addcartHBX=new HBox();
	addedCartHBX=new HBox();
	detailVBX=new VBox();
	subCodeLBL=new Label();
	txtSet=new TextSettings();
	pg_ind=new ProgressIndicator();
	imgHand=new HBox();
	
} 


/**
 * The order matters: set_Styles replaces the book name font chosen in set_Values, and addChildrens
 * sets the row spacing to 24 after set_Styles set it to 10.
 */
private void createUI(){
	
	set_Values();
	set_Styles();
	addChildrens();
	
}


private void set_Values(){
	
	bkNameLBL.setPrefHeight(38);
	subCodeLBL.setPrefHeight(38);
	authorLbL.setPrefHeight(38);
	bkNameLBL.setWrapText(true);
	
	addcartImgLBL.setText("Add to Cart");
	addedToCartLBL.setText("Added to Library");
	addcartImgLBL.setTextFill(Color.web(CommonValues.appColor));   
	addcartImgLBL.setFont(Font.font("Roboto",FontWeight.NORMAL,18));
	
	addedToCartLBL.setTextFill(Color.web(CommonValues.appColor));   
	addedToCartLBL.setFont(Font.font("Roboto",FontWeight.NORMAL,18));
	
	addcartHBX.setAlignment(Pos.CENTER);
	subCodeLBL.setPrefWidth(150);
	bkNameLBL.setFont(Font.font("Roboto",FontWeight.BOLD,20));
	authorLbL.setPrefWidth(150);
	authorLbL.setWrapText(true);
	
	// Names over 35 characters keep their first 34 and gain "...", so a 40-character title shows
	// as 37 characters, while a 35-character title stays whole. A null name from the bean throws
	// here.
	String bk_name=bean.getBkName();
	
	if(bk_name.length()>35){
		bk_name = bk_name.substring(0, 34)+"...";
	}
	
	bkNameLBL.setText(bk_name);
	
	String au_name=bean.getAuthorName();
	
	if(au_name.length()>35){
		au_name = au_name.substring(0, 34)+"...";
	}
	
	authorLbL.setText(au_name);
	
	subCodeLBL.setText(bean.getBkSubCode());
	// The rupee sign and two spaces come before the price exactly as the bean returns it.
	priceLBL.setText("\u20b9  "+bean.getBkPrice());
	coupanHBX.setAlignment(Pos.CENTER);
	coupanTXT.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: #b3b3b3;-fx-faint-focus-color:transparent");
	coupanTXT.setPrefHeight(28);	
	coupanTXT.setPromptText("Coupan code");
	
	applyBTN.setText("APPLY");
	
	applyBTN.setStyle("-fx-font:bold 12pt Roboto;"+
			"-fx-text-fill: white;"+
			"-fx-background-color:"+CommonValues.appColor+";");
	   applyBTN.setTextFill(Color.WHITE);
	   

		applyBTN.setCursor(Cursor.HAND);
	   
		BuynowBTN.setCursor(Cursor.HAND);
		BuynowBTN.setText("Buy Now");
	
		BuynowBTN.setStyle("-fx-font:bold 12pt Roboto;"+
				"-fx-text-fill: white;"+
				"-fx-background-color:"+CommonValues.appColor+";");
	   
}


private void addChildrens(){
	addcartHBX.setSpacing(5);
	coupanHBX.setSpacing(10);
	// The cover is a placeholder image stretched to 150 by 208 without keeping its ratio.
	Image img=new Image(Images.getImageIcon("DefaultBook.png"), 150, 208,false, true);
	ImageView image=new ImageView(img);
	imgLbl.setGraphic(image);
	
	Image cart = new Image(Images.getImageIcon("bkSrt-cart.png"), 30, 30,false, true);
	ImageView cartimg=new ImageView(cart);
	addcartLBL.setGraphic(cartimg);
	imgLbl.setCursor(Cursor.HAND);
	
	HBox wrapcontent = new HBox();
	wrapcontent.setSpacing(10);
	detailVBX.setSpacing(20);
	subDetVBX.setSpacing(10);
	imgHBX.setSpacing(20);
	addedCartHBX.setAlignment(Pos.CENTER_LEFT);
	addedCartHBX.setSpacing(5);
	priceHBX.setSpacing(20);
	detailVBX.setAlignment(Pos.CENTER);
	setSpacing(24);
	imgHand.setAlignment(Pos.CENTER);
	// The library lookup runs before the branch, even though only the non-purchased layout uses
	// its result.
	flagId=readLibUserBooks();
	imgHand.getChildren().add(imgLbl);
	 // Purchased content, matched without regard to case, shows only the details and the "Added to
	 // Library" label with the cart icon. It has no price, coupon or Buy Now controls.
	 if(bean.getBkExpyStatus().equalsIgnoreCase("Purchased Content"))
	 {
		 addedCartHBX.getChildren().addAll(new Node[]{addedToCartLBL,addcartLBL});
		 subDetVBX.getChildren().addAll(new Node[]{bkNameLBL,authorLbL,subCodeLBL});
		 imgHBX.getChildren().addAll(new Node[]{subDetVBX});
		 detailVBX.getChildren().addAll(new Node[]{imgHBX,addedCartHBX});
		 getChildren().addAll(new Node[]{imgHand,detailVBX});
	 }else{

	addcartHBX.getChildren().addAll(new Node[]{addcartImgLBL,addcartLBL});
	wrapcontent.getChildren().addAll(new Node[]{addcartHBX,coupanHBX});
	
	// A book already in the user's library shows libAddLBL, whose text set_Styles chose as
	// "Expired" or "Already added to Library". Otherwise the row offers the 15-day trial label.
	if(flagId)
	{
		priceHBX.getChildren().addAll(new Node[]{priceLBL,libAddLBL,BuynowBTN});
	}
	else
	{
		priceHBX.getChildren().addAll(new Node[]{priceLBL,libLBL,BuynowBTN});	
	}
	
	coupanHBX.getChildren().addAll(new Node[]{coupanTXT,applyBTN});
	subDetVBX.getChildren().addAll(new Node[]{bkNameLBL,authorLbL,subCodeLBL});
	imgHBX.getChildren().addAll(new Node[]{subDetVBX});
	detailVBX.getChildren().addAll(new Node[]{imgHBX,wrapcontent,priceHBX});
	getChildren().addAll(new Node[]{imgHand,detailVBX});
	 }
	
}
//styles--------------
private void set_Styles(){
	// This spacing is replaced by the value of 24 set later in addChildrens.
	setSpacing(10);
	bkNameLBL.setFont(new Font("Roboto",12));
	subCodeLBL.setFont(new Font("Roboto",12));
	authorLbL.setFont(new Font("Roboto",13));
	priceLBL.setFont(new Font("Roboto",28));
	libLBL.setFont(new Font("Roboto",13));
	libLBL.setText("Trial (15 days)");
	libLBL.setAlignment(Pos.CENTER);
	// The same label serves expired and already-added books. Only its text and width differ, 100
	// versus 180.
	if(bean.getBkExpyStatus().equalsIgnoreCase("Expired")){
		libAddLBL.setPrefWidth(100);
		libAddLBL.setText("   Expired");
		libAddLBL.setAlignment(Pos.CENTER);
	}else{
		libAddLBL.setPrefWidth(180);
		libAddLBL.setText("   Already added to Library ");
			}
	
	libLBL.setCursor(Cursor.HAND);
	priceHBX.setAlignment(Pos.CENTER_LEFT);
	libLBL.setPrefHeight(30);
	libLBL.setPrefWidth(118);
	libLBL.setMaxWidth(Double.MAX_VALUE);
	libLBL.setStyle("-fx-font:bold 10pt Roboto;"+
			"-fx-text-fill: white;"+
			"-fx-background-color:"+CommonValues.appColor+";");
	libAddLBL.setPrefHeight(35);
	libAddLBL.setStyle("-fx-font:bold 10pt Roboto;"+
			"-fx-text-fill: white;"+
			"-fx-background-color:"+CommonValues.appColor+";");
	// These TextSettings calls run after the fonts set above and may override them for the name,
	// author and price.
	txtSet.setLabelStyle(bkNameLBL, 20, "#000",3);  //for book name
	txtSet.setLabelStyle(authorLbL, 18, "#000");  //for author
	txtSet.setLabelStyle(priceLBL, 18, "#000",3);  //for price
}

/**
 * Returns true when at least one LIBRARY_BOOKS row matches this book for the current user, and
 * false when none does.
 */
private  boolean readLibUserBooks()
{
	boolean flag=false;
	// Library book ids combine the book id and the user id, so book 12 for user 7 is looked up as
	// "12_7".
	bkId=bean.getBkID()+"_"+CommonValues.userid;
	try
	{
	// quotes are doubled so the values stay inside the SQL string literals
	query="select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+bkId.replace("'", "''")+"' and USER_ID='"+String.valueOf(CommonValues.userid).replace("'", "''")+"';";
	ResultSet rs=mv.dbCon.executeSelectQuery(query);
	if(rs.next()){
		flag=true;
	}
	else{
		flag=false;
	}
	rs.close();
	}catch(Exception ex){
		flag=false;
		ex.printStackTrace();
	}
	return flag;
	
}

//getters and Setters


public void setImgLbl(Label imgLbl) {
	this.imgLbl = imgLbl;
}


public VBox getDetailVBX() {
	return detailVBX;
}

public Label getAddedToCartLBL() {
	return addedToCartLBL;
}

public void setAddedToCartLBL(Label addedToCartLBL) {
	this.addedToCartLBL = addedToCartLBL;
}

public void setDetailVBX(VBox detailVBX) {
	this.detailVBX = detailVBX;
}

/**
 * Returns the row itself, which is an HBox despite the method name.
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

public TextField getCoupanTXT() {
	return coupanTXT;
}
/**
 * The button is returned without an action, so buying behaviour must be attached by the caller.
 */
public Button getBuynowBTN() {
	return BuynowBTN;
}

public void setBuynowBTN(Button buynowBTN) {
	BuynowBTN = buynowBTN;
}

public void setCoupanTXT(TextField coupanTXT) {
	this.coupanTXT = coupanTXT;
}

public void setBkNameLBL(Label bkNameLBL) {
	this.bkNameLBL = bkNameLBL;
}

public Label getAuthorLbL() {
	return authorLbL;
}

public Button getApplyBTN() {
	return applyBTN;
}

public void setApplyBTN(Button applyBTN) {
	this.applyBTN = applyBTN;
}

public void setAuthorLbL(Label authorLbL) {
	this.authorLbL = authorLbL;
}
/**
 * This label is only placed in the row for books outside the user's library that are not purchased
 * content.
 */
public Label getLibLBL() {
	return libLBL;
}

public void setLibLBL(Label libLBL) {
	this.libLBL = libLBL;
}

public HBox getImgHBX() {
	return imgHBX;
}
public HBox getAddedCartHBX() {
	return addedCartHBX;
}

public void setAddedCartHBX(HBox addedCartHBX) {
	this.addedCartHBX = addedCartHBX;
}
public void setImgHBX(HBox imgHBX) {
	this.imgHBX = imgHBX;
}

public Label getPriceLBL() {
	return priceLBL;
}


public void setPriceLBL(Label priceLBL) {
	this.priceLBL = priceLBL;
}



/**
 * Its text depends on the expiry status at construction and is not refreshed later.
 */
public Label getLibAddLBL() {
	return libAddLBL;
}

public void setLibAddLBL(Label libAddLBL) {
	this.libAddLBL = libAddLBL;
}

public HBox getPriceHBX() {
	return priceHBX;
}

public Label getAddcartLBL() {
	return addcartLBL;
}

public void setAddcartLBL(Label addcartLBL) {
	this.addcartLBL = addcartLBL;
}

public void setPriceHBX(HBox priceHBX) {
	this.priceHBX = priceHBX;
}

}
