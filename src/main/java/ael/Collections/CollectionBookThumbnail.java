/*
 * Builds one fixed-size book tile: an image view, four wrapping text labels, action labels for
 * download, delete, cancel, collection and update, a progress indicator, a check box and three
 * container panes. The constructor stores the tile size and calls init, which creates every
 * control and then applies icons, text styles and sizes in that order. The controls are not placed
 * into the tile here; callers reach each one through its getter. Any exception during setup is
 * only printed, so the tile can come out partly configured.
 */
package ael.Collections;

import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class CollectionBookThumbnail extends HBox{
	
	private ImageView bkImg;
	private Label bkNmTxt,authorTxt,bkTypeTxt,sampleBk;
	private Label downloadLBL,deleteLBL,cancelLbl,collectionLBL,updateLBL;
	private CheckBox checkBox;
	private ProgressIndicator pi;
	private VBox bkInfoVBX;
	private BorderPane thumbnailImgBP,bkInfoBP,downloadDeletePgBP;
	/**
	 * Tile width and height as passed to the constructor; w sets the text labels' widths and both
	 * set the tile's preferred size.
	 */
	private int h,w;
	private TextSettings txtSettings;
	public CollectionBookThumbnail(int tileWidth,int tileHeight){
		h = tileHeight;
		w = tileWidth;
		txtSettings=new TextSettings();
		
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The three setup calls read controls through the getters, so they must run after every
	 * control is created; moved earlier they would hit null fields.
	 */
	private void init() throws Exception{
		bkImg = new ImageView();
		bkNmTxt = new Label();
		authorTxt = new Label();
		bkTypeTxt = new Label();
		sampleBk = new Label();
		checkBox=new CheckBox();
		
		downloadLBL = new Label();
		deleteLBL = new Label();
		cancelLbl = new Label();
		collectionLBL = new Label();
		updateLBL = new Label();
		pi = new ProgressIndicator();
		
		thumbnailImgBP = new BorderPane();
		bkInfoVBX = new VBox(10);
		bkInfoBP = new BorderPane();
		downloadDeletePgBP = new BorderPane();
		
		setImagesInControls();
		setStyleInControls();
		setSize();
	}
	
	/**
	 * Icon sizes are in pixels, width then height. The check box stylesheet comes from the
	 * classpath under CommonValues.cssPath; if that resource is absent, getResource returns null
	 * and toExternalForm throws, which escapes init and is printed by the constructor.
	 */
	private void setImagesInControls(){
		txtSettings.setImageInLabel(getUpdateLBL(), "update_icon.png", 24, 24, true);
		txtSettings.setImageInLabel(getDownloadLBL(), "Download.png", 23, 24, true);
		txtSettings.setImageInLabel(getDeleteLBL(), "Delete.png", 31, 29, true);
		txtSettings.setImageInLabel(getCollectionLBL(), "Delete.png", 31, 29, true);
		checkBox.setStyle("-fx-font-size: 12;-fx-border-insets: -5; -fx-border-radius: 5;-fx-border-width: 2;");
		checkBox.getStylesheets().add(getClass().getClassLoader().getResource(CommonValues.cssPath+"/"+"checkBoz.css").toExternalForm());
		checkBox.setId("check-box");
	}
	
	public Label getUpdateLBL() {
		return updateLBL;
	}
	public void setUpdateLBL(Label updateLBL) {
		this.updateLBL = updateLBL;
	}
	private void setStyleInControls(){
		// Each label gets a font size, a colour and a final integer argument from TextSettings;
		// the name label gets 3, the other three 2.
		txtSettings.setLabelStyle(getBookNameTxt(), 11, "#535353", 3);
		txtSettings.setLabelStyle(getAuthorTxt(), 11, "#767676", 2);
		txtSettings.setLabelStyle(getBookTypeTxt(),11, "grey", 2);
		txtSettings.setLabelStyle(getSampleBook(), 11, "grey", 2);
		getThumbnailImgPage().setStyle("-fx-border-stylel:solid; -fx-border-width:3px; -fx-border-color:#DDDDDD;");
	}
	
	/**
	 * The name label gets w as preferred width while the other three get it as minimum width; all
	 * four wrap, so long text grows downward in lines instead of widening the tile.
	 */
	private void setSize(){
		getBookNameTxt().setPrefWidth(w);
		getAuthorTxt().setMinWidth(w);
		getBookTypeTxt().setMinWidth(w);
		getSampleBook().setMinWidth(w);
		
		getBookNameTxt().setWrapText(true);
		getAuthorTxt().setWrapText(true);
		getBookTypeTxt().setWrapText(true);
		getSampleBook().setWrapText(true);
		
		// The progress indicator is sized 60 by 40 and the download label 23 by 24, matching the
		// size its icon was given in setImagesInControls.
		getProgressIndicator().setPrefSize(60, 40);
		getDownloadLBL().setPrefSize(23, 24);
		
		setPrefSize(w, h);
	}
	
	public int getH() {
		return h;
	}

	public int getW() {
		return w;
	}

	public ImageView getBookImg(){
		return bkImg;
	}
	
	public Label getBookNameTxt(){
		return bkNmTxt;
	}
	
	public Label getAuthorTxt(){
		return authorTxt;
	}
	
	public Label getBookTypeTxt(){
		return bkTypeTxt;
	}
	
	public Label getSampleBook(){
		return sampleBk;
	}
	
	public Label getDownloadLBL(){
		return downloadLBL;
	}
	
	public ProgressIndicator getProgressIndicator(){
		return pi;
	}
	
	public BorderPane getThumbnailImgPage(){
		return thumbnailImgBP;
	}
	
	public BorderPane getBookInfoPage(){
		return bkInfoBP;
	}
	
	public VBox getBkInfoVBX(){
		return bkInfoVBX;
	}
	
	public BorderPane getDownloadDeleteBP(){
		return downloadDeletePgBP;
	}
	
	public Label getDeleteLBL(){
		return deleteLBL;
	}
	
	public Label getCancelLBL(){
		return cancelLbl;
	}
	
	/**
	 * Both this and getSuperClass return the tile itself, typed once as this class and once as
	 * HBox for code that needs the layout type.
	 */
	public CollectionBookThumbnail getThis(){
		return this;
	}
	
	public HBox getSuperClass(){
		return this;
	}

	public Label getCollectionLBL() {
		return collectionLBL;
	}
	public void setCollectionLBL(Label collectionLBL) {
		this.collectionLBL = collectionLBL;
	}
	
	public CheckBox getCheckBox() {
		return checkBox;
	}

	public void setCheckBox(CheckBox checkBox) {
		this.checkBox = checkBox;
	}

	/**
	 * Clears only some references: the image, the four text labels, the download label, the image
	 * pane, the info box and the text settings. The delete, cancel, collection and update labels,
	 * check box, progress indicator and other panes stay set, and getters for cleared fields
	 * return null afterward.
	 */
	public void dispose(){
		
		bkImg = null;
		bkNmTxt = null;
		authorTxt = null;
		bkTypeTxt = null;
		sampleBk = null;
	

		downloadLBL = null;
		
		thumbnailImgBP = null;	

		bkInfoVBX = null;

		txtSettings = null;
	}
	
}
