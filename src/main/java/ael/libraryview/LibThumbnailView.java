/*
 * Builds one library book card: an HBox with a cover label on the left and a VBox of title,
 * author, subject code and price row on the right, filled from a LibThumbnailBean. Construction
 * runs in a fixed order: instanceCreation allocates every node, set_Values fills text, set_Styles
 * applies fonts and colours, then addChildrens assembles the layout. While assembling, a
 * LIBRARY_BOOKS lookup through the main view's database connection decides whether the price row
 * shows "Added to Content" or "Trial (3 days)". Getters expose the labels so a subclass can attach
 * handlers.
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
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

public class LibThumbnailView extends HBox {
    private Label imgLbl;
    private Label bkNameLBL;
    private Label authorLbL;
    private Label priceLBL;
    private Label libLBL;
    private Label libAddLBL;
    private Label subCodeLBL;
  
    private LibThumbnailBean bean;
    /**
     * Package-private shadow applied to the whole card in set_Styles.
     */
    DropShadow shadow;
    private MainView mv;
    private TextSettings txtSet;
    private VBox detailVBX;
    private HBox priceHBX;
    private String query;
    private String bkId;
    private boolean flagId;

    /**
     * bean and mv must be assigned before instanceCreation and createUI, because set_Values reads
     * the bean and addChildrens reads mv; a null for either throws a NullPointerException.
     */
    public LibThumbnailView(LibThumbnailBean bean,MainView main) {
        this.bean=bean;
        this.mv=main;
        instanceCreation();
        createUI();
    }

    //INSTANCE CREATION
    private void instanceCreation(){
        imgLbl=new Label();
        shadow = new DropShadow();
        bkNameLBL=new Label();
        authorLbL=new Label();
        priceLBL= new Label();
        libLBL=new Label();
        libAddLBL = new Label();
        priceHBX =new HBox();
        detailVBX= new VBox();
        subCodeLBL= new Label();
        txtSet=new TextSettings();
    }

    private void createUI(){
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
		
		
		String bk_name=this.bean.getBkName();
		bkNameLBL.setText(bk_name);
		if(this.bean.getAuthorName() !=null && !this.bean.getAuthorName().isEmpty()){
			String au_name=this.bean.getAuthorName();
			// shorten long author names
			if(au_name.length()>35){
				// A 40-character name keeps characters 0 to 33 (34 characters) plus "...", 37 in
				// all; a name of exactly 35 stays whole.
				au_name=au_name.substring(0,34);
				au_name=au_name+"...";
			}
			
			authorLbL.setText(au_name);	
		}
		subCodeLBL.setText(this.bean.getBkSubCode());
		// A null price would show as "null", but the price row is only added when the price is
		// non-null.
		priceLBL.setText("\u20A6"+"  "+this.bean.getBkPrice());
		
	}

	private void addChildrens()
    {
        // The cover width is one tenth of the window width minus 170; for example, a 1370-pixel
        // window gives 120.
        imgLbl.setPrefWidth((mv.getMainClass().getWindowWidth()-170)/10);
        imgLbl.prefHeight(300);
        Image img = new Image(Images.getImageIcon("DefaultBook.png"),90,130,false,true);
        ImageView image = new ImageView(img);
        imgLbl.setGraphic(image);
        imgLbl.setCursor(Cursor.HAND);        
        // The lookup runs a database query on the calling thread each time a card is built.
        flagId = readLibUserBooks();
        if (flagId) {
			priceHBX.getChildren().addAll(priceLBL, libAddLBL);

		} else {
			priceHBX.getChildren().addAll(priceLBL, libLBL);

		}
		// Without a non-empty author and a non-null price, only title and subject code are shown,
		// so neither the trial nor the added label enters the scene.
		if (this.bean.getAuthorName() != null
				&& !this.bean.getAuthorName().isEmpty()
				&& this.bean.getBkPrice() != null) {

			detailVBX.getChildren().addAll(bkNameLBL, authorLbL, subCodeLBL,
					priceHBX);
		} else {
			detailVBX.getChildren().addAll(bkNameLBL, subCodeLBL);
		}
			
        this.getChildren().addAll(imgLbl,detailVBX);
        setPadding(new Insets(5, 2, 0, 5));
    }

    /**
     * Replacing the label after construction changes what getImgLbl returns but not the node
     * already in the layout.
     */
    public void setImgLbl(Label imgLbl) {
        this.imgLbl = imgLbl;
    }

	private void set_Styles() {
		this.setAlignment(Pos.CENTER);
		this.setSpacing(10);
		this.setEffect(shadow);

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
		priceHBX.setSpacing(10.0);
		priceHBX.setAlignment(Pos.CENTER);
		libLBL.setPrefHeight(20);
		libLBL.setPrefWidth(100);
		libLBL.setStyle("-fx-text-fill: white;" + "-fx-background-color:"
				+ CommonValues.appColor + ";");
		libAddLBL.setPrefHeight(20);
		libAddLBL.setPrefWidth(100);
		libAddLBL.setStyle("-fx-text-fill: white;" + "-fx-background-color:"
				+ CommonValues.appColor + ";");
		txtSet.setLabelStyle(bkNameLBL, 12, "#000", 3);
		txtSet.setLabelStyle(authorLbL, 13, "#000");

	}

	public VBox getDetailVBX() {
		return detailVBX;
	}

	public void setDetailVBX(VBox detailVBX) {
		this.detailVBX = detailVBX;
	}

	// checks whether the book is already in the current user's library
	private boolean readLibUserBooks() {
		ResultSet rs;
		boolean flag = false;
		// The stored BOOK_ID joins the book id and user id; for example, book "B7" and user 42
		// give "B7_42". The query also filters on USER_ID.
		bkId = bean.getBkID() + "_" + CommonValues.userid;
		try {
			query = "select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='" + escapeSql(bkId)
					+ "' and USER_ID='" + escapeSql(String.valueOf(CommonValues.userid)) + "';";
			rs = mv.dbCon.executeSelectQuery(query);

			if (rs.next()) {

				flag = true;

			} else {
				flag = false;

			}
			rs.close();
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}

		return flag;
	}

	// doubles single quotes so values cannot break out of SQL string literals
	private static String escapeSql(String value) {
		return value.replace("'", "''");
	}

    /*----------------GET/SET------------------*/
    public HBox getVbox() {
        // Returns this card itself.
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
