/*
 * Builds one horizontal book card: a cover label on the left and, on the right, a column with
 * title, author, subject code and a price row, all filled from a ViewBean. The constructor creates
 * every node in instanceCreation before createUI fills in the text, applies styles and finally
 * assembles the children. During assembly, readLibUserBooks queries LIBRARY_BOOKS through
 * MainView's connection to decide whether the price row shows the trial label or the
 * added-to-content label. The setters replace only the stored fields, not the nodes already placed
 * in the card.
 */
package ael.libraryview.NewLib;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class ViewAllthumbnailview extends HBox{

	private Label imgLbl,bkNameLBL,authorLbL,priceLBL,libLBL,libAddLBL,subCodeLBL;
	private ViewBean bean;
	DropShadow shadow;
	private MainView mv;
	private TextSettings txtSet;
	private VBox detailVBX;
	private HBox priceHBX;
	private String  query,bkId;
	/**
	 * Result of readLibUserBooks, decided once during construction and never refreshed.
	 */
	private boolean flagId;

	public ViewAllthumbnailview(ViewBean beans,MainView main) {
		bean = beans;
		mv = main ;
		instanceCreation();
		createUI();
	}

	private void instanceCreation() {
		imgLbl    = new Label();
		shadow    = new DropShadow();
		bkNameLBL = new Label();
		authorLbL = new Label();
		priceLBL  = new Label();
		libLBL    = new Label();
		libAddLBL = new Label();
		priceHBX  = new HBox();
		detailVBX = new VBox();
		subCodeLBL= new Label();
		txtSet    = new TextSettings();
	}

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
		String bk_name = bean.getBkName();
		bkNameLBL.setText(bk_name);
		
		if(bean.getAuthorName()!=null && !bean.getAuthorName().isEmpty()){
			String au_name = bean.getAuthorName();
			// Long names are clipped: a 40-character author keeps its first 34 characters plus
			// three dots, 37 in all, while a name of exactly 35 characters is shown whole.
			if(au_name.length() > 35)
				au_name=bean.getAuthorName().substring(0,34)+"...";
			authorLbL.setText(au_name);
		}
		subCodeLBL.setText(bean.getBkSubCode());
		// A null price becomes the literal text null here, but addChildrens then leaves the price
		// row out of the card.
		priceLBL.setText("\u20A6  "+bean.getBkPrice());
	}


	private void addChildrens() {
		// The cover width is a tenth of the window width after 170 is taken off, so a 1370-pixel
		// window gives 120.
		imgLbl.setPrefWidth((mv.getMainClass().getWindowWidth() - 170)/10);
		imgLbl.prefHeight(300);
		// Default cover, shown until setCurBookImages in the subclass replaces the graphic.
		Image img = new Image(Images.getImageIcon("DefaultBook.png"),90,130,false,true);
		ImageView image = new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		flagId = readLibUserBooks();
		if(flagId)
			priceHBX.getChildren().addAll(priceLBL,libAddLBL);
		else	
			priceHBX.getChildren().addAll(priceLBL,libLBL);
		// The author and price rows appear only when the author is non-empty and the price is
		// non-null; otherwise the card shows just the title and subject code.
		if(bean.getAuthorName()!=null && !bean.getAuthorName().isEmpty() && bean.getBkPrice()!=null)
			detailVBX.getChildren().addAll(bkNameLBL,authorLbL,subCodeLBL,priceHBX);
		else 
			detailVBX.getChildren().addAll(bkNameLBL,subCodeLBL);
		getChildren().addAll(imgLbl,detailVBX);
		setPadding(new Insets(5,2,0,5));
	}

	/**
	 * Replacing the field does not swap the node already added to the card, and listeners the
	 * subclass registered stay on the old label.
	 */
	public void setImgLbl(Label imgLbl){
		this.imgLbl = imgLbl;
	}

	private void set_Styles() {
		setAlignment(Pos.CENTER);
		setSpacing(10);
		// This shadow covers the whole card; the cover's hover shadow is a separate instance in
		// the subclass.
		setEffect(shadow);
		bkNameLBL.setFont(new Font("Roboto", 12));
		subCodeLBL.setFont(new Font("Roboto", 12));
		authorLbL.setFont(new Font("Roboto", 13));
		priceLBL.setFont(new Font("Roboto", 14));
		libLBL.setFont(new Font("Roboto", 13));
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
		txtSet.setLabelStyle(bkNameLBL,12,"#000",3);
		txtSet.setLabelStyle(authorLbL,13,"#000");
	}

	public VBox getDetailVBX() {
		return detailVBX;
	}

	public void setDetailVBX(VBox detailVBX) {
		this.detailVBX = detailVBX;
	}
	
	/**
	 * Any returned row means the key bookId_userid is already in this user's library; no row, or
	 * any exception including a failed query, counts as not added.
	 */
	private boolean readLibUserBooks() {
		boolean flag = false;
		bkId = bean.getBkID()+"_"+CommonValues.userid;
		try {
			// quotes are doubled so the ids cannot break out of the SQL literals
			String safeUserId = String.valueOf(CommonValues.userid).replace("'", "''");
			query = "select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+bkId.replace("'", "''")+"' and USER_ID='"+safeUserId+"';";
			ResultSet rs = mv.dbCon.executeSelectQuery(query);
			if(rs.next())
				flag = true;
			else
				flag = false;
			rs.close();
			}catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Returns the card node itself.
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
