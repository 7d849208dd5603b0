package ael.publisher;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * The Class ContentThumbnailView. Represents View Class of the thumbnail
 * of a content / Thumbnail of Collection Book
 * 
 *
 */
public class ContentThumbnailView extends HBox{

	/** image label, book Name label and Price label is defined. */
	private Label imgLbl,bkNameLBL,authorLbL,priceLBL,libLBL,libAddLBL,subCodeLBL;
	private Label downloadLBL,deleteLBL,viewLBL;
	private BorderPane downloadDeletePgBP;
	private int downloaded;
	private int live_local_book;
	private ProgressIndicator pi;
	private ContentThumbnailBean bean;
	DropShadow shadow;
	/**
	 * Represents object of MainView.
	 */
	private MainView mv;
	/** The txt set. */
	private TextSettings txtSet;
	private VBox detailVBX;
	private HBox priceHBX;
	private String query;
	private String bkId;
	private boolean flagId;
	private String bookId;


/**
 * ContentThumbnailView is constructor defined which takes two parameters.
 * @param bean	Represents object of ContentThumbnailBean
 * @param main	Represents object of MainView
 */
public ContentThumbnailView(ContentThumbnailBean bean,MainView main){
	// bean and mv must be set before createUI, which reads both.
	this.bean=bean;
	mv=main;
	instanceCreation();
	// Labels must exist before values and styles are applied. addChildrens runs last and queries
	// the database through mv.
	createUI();
}


/**
 *  instanceCreation offers instances creation for the object.
 */
private void instanceCreation(){
	
	imgLbl=new Label();
	shadow =new DropShadow();
	bkNameLBL=new Label();
	authorLbL=new Label();
	priceLBL=new Label();
	libLBL=new Label();
	libAddLBL=new Label();
	priceHBX=new HBox();
	detailVBX=new VBox();
	subCodeLBL=new Label();
	downloadLBL=new Label();
	deleteLBL=new Label();
	viewLBL=new Label("View");
	downloadDeletePgBP=new BorderPane();
	pi=new ProgressIndicator();
	txtSet=new TextSettings();

}
/**
 * createUI will set the ui for the thumbnail view.
 */
private void createUI(){
	// Empties the button slot so the pane starts without a button.
	downloadDeletePgBP.getChildren().clear();
	set_Values();
	set_Styles();
	addChildrens();
}

/**
 * set_Values will set the values of ui.
 */
private void set_Values(){
	
	// The icons are drawn at their own sizes, while both labels get a 23x24 preferred size.
	txtSet.setImageInLabel(downloadLBL, "Download.png",  23, 24,true);
	downloadDeletePgBP.setPrefSize(60, 40);
	txtSet.setImageInLabel(deleteLBL, "Delete.png",  31, 29,true);
	downloadLBL.setPrefSize(23, 24);
	
	deleteLBL.setPrefSize(23.0, 24);
	
	bkNameLBL.setPrefHeight(38);
	subCodeLBL.setPrefHeight(38);
	authorLbL.setPrefHeight(38);
	
	bkNameLBL.setWrapText(true);
	subCodeLBL.setPrefWidth(150);
	bkNameLBL.setPrefWidth(150);
	authorLbL.setPrefWidth(150);
	authorLbL.setWrapText(true);
	bean.getName();
	
	String subCode= bean.getSubCode();
	// The name label shows the sub code. The full name appears only in the tooltip set by the
	// controller.
	bkNameLBL.setText(subCode);
	
}

private void getBookInfo(){
	String query ="select lb.BOOK_ID,lb.DOWNLOADED,lb.LIVE_LOCAL_BOOK from COLLECTION_BOOKS lb where (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlText(CommonValues.userid)+"' and lb.COLLECTION_ID='"+sqlText(bean.getId())+"' and lb.CATEGORY ='"+""+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
	try {
		ResultSet resSet = mv.dbCon.executeSelectQuery(query);

		while (resSet.next()) {
			bookId=resSet.getString(1);

			downloaded=resSet.getInt(2);

			live_local_book=resSet.getInt(3);


		}
	} catch (Exception e) {
		e.printStackTrace();
	}

}
	/**
	 * The bottom slot holds one node, so each of these three setters replaces the button shown
	 * before.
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
	 * setProgressIndicator shows the progress indicator and hides the download label.
	 */
	public void setProgressIndicator(){
		// The download label stays in the bottom slot but hidden, so setDownloadBtn alone does not
		// make it visible again.
		downloadDeletePgBP.setCenter(pi);
		downloadLBL.setVisible(false);
	}	
	/**
	 * addChildrens will add the components to the ui.
	 */
	private void addChildrens(){
		// One tenth of the window width left after 170 px, e.g. a 1370 px window gives 120 px.
		imgLbl.setPrefWidth((mv.getMainClass().getWindowWidth()-170.0)/(10.0));
		imgLbl.prefHeight(300.0); 
		
		// Placeholder cover at the same 90x130 size the controller uses when it replaces it.
		Image img = new Image(Images.getImageIcon("DefaultBook.png"),90,130,false, true);
		ImageView image = new ImageView(img);
		imgLbl.setGraphic(image);
		imgLbl.setCursor(Cursor.HAND);
		
		// A matching library row shows "Added to Content". Otherwise the trial label is shown,
		// which also receives clicks in the controller.
		flagId = readLibUserBooks();
	if(flagId){
		priceHBX.getChildren().addAll(priceLBL,libAddLBL);
	}else{
		priceHBX.getChildren().addAll(priceLBL,libLBL);
	}
		
		detailVBX.getChildren().addAll(imgLbl,bkNameLBL);
		this.getChildren().addAll(detailVBX,downloadDeletePgBP);

		this.setPadding(new Insets(5,2,0,5));
	}

	/**
	 * @param imgLbl the imgLbl to set
	 */
	public void setImgLbl(Label imgLbl) {
		this.imgLbl = imgLbl;
	}


	/**
	 * set_Styles will set the styles of UI.
	 */
	private void set_Styles(){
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
	
		txtSet.setLabelStyle(bkNameLBL,12, "black",3);
		txtSet.setLabelStyle(authorLbL,13, "#000");
		txtSet.setLabelStyle(priceLBL,16, "#000",3);
	}
	
	/**
	 * @return the detailVBX
	 */
	public VBox getDetailVBX() {
		return detailVBX;
	}

	/**
	 * @param detailVBX the detailVBX to set
	 */
	public void setDetailVBX(VBox detailVBX) {
		this.detailVBX = detailVBX;
	}

	/**
	 * is to read the books which is already avaliable in the DB.
	 * @return flag
	 */
	private boolean readLibUserBooks(){
		ResultSet rs;
		boolean flag=false;
		// Library ids join the sub id and the user, e.g. "S12" and user "u5" give "S12_u5".
		bkId=bean.getSubID()+"_"+CommonValues.userid;
		try{
	
			query="select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='"+sqlText(bkId)+"' and USER_ID='"+sqlText(CommonValues.userid)+"';";
			rs=mv.dbCon.executeSelectQuery(query);
			// Any matching row counts. Errors also give false, so the trial label is shown.
			if(rs.next()){
				flag=true;
			
			} else{
			
				flag=false;
			}
			
			rs.close();
		}
		catch (Exception ex) 
		{
			flag=false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Escapes single quotes so a value can be placed inside an SQL string literal.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Returns this HBox itself.
	 */
	public HBox getVbox() {
		return this;
	}
	/**
	 * Gets the label.
	 * 
	 * @return the label
	 */
	public Label getImgLbl() {
		// The controller compares click sources with this instance, so replacing it through
		// setImgLbl after construction leaves the handlers on the old label.
		return imgLbl;
	}

	/**
	 * @return the bkNameLBL
	 */
	public Label getBkNameLBL() {
		return bkNameLBL;
	}


	/**
	 * @param bkNameLBL the bkNameLBL to set
	 */
	public void setBkNameLBL(Label bkNameLBL) {
		this.bkNameLBL = bkNameLBL;
	}


	/**
	 * @return the authorLbL
	 */
	public Label getAuthorLbL() {
		return authorLbL;
	}


	/**
	 * @param authorLbL the authorLbL to set
	 */
	public void setAuthorLbL(Label authorLbL) {
		this.authorLbL = authorLbL;
	}


	/**
	 * @return the libLBL
	 */
	public Label getLibLBL() {
		return libLBL;
	}


	/**
	 * @param libLBL the libLBL to set
	 */
	public void setLibLBL(Label libLBL) {
		this.libLBL = libLBL;
	}


	/**
	 * @return the priceLBL
	 */
	public Label getPriceLBL() {
		return priceLBL;
	}


	/**
	 * @param priceLBL the priceLBL to set
	 */
	public void setPriceLBL(Label priceLBL) {
		this.priceLBL = priceLBL;
	}


	/**
	 * @return the libAddLBL
	 */
	public Label getLibAddLBL() {
		return libAddLBL;
	}


	/**
	 * @param libAddLBL the libAddLBL to set
	 */
	public void setLibAddLBL(Label libAddLBL) {
		this.libAddLBL = libAddLBL;
	}


	/**
	 * @return the priceHBX
	 */
	public HBox getPriceHBX() {
		return priceHBX;
	}


	/**
	 * @param priceHBX the priceHBX to set
	 */
	public void setPriceHBX(HBox priceHBX) {
		this.priceHBX = priceHBX;
	}
}
