/*
 * Turns a Reader's shared panes and labels into the PDF reading layout and keeps a reference to
 * the page image to display. Construction runs create_UI, which clears the reader's root and
 * refills its top, center and bottom regions in a fixed order, and then sets the full-screen
 * tooltip. Afterwards, callers store a page with setPdfImage and show it with setPdfPage. They may
 * also resize the scroll area, change the title, or refresh the bookmark icon with
 * setBookMarkImage. State comes from the main view's CommonVariables, and dispose drops every
 * reference.
 */
package ael.readerview.PDFreader;

import ael.bookmark.BookMarkGetData;
import ael.main.MainView;
import ael.reader.Reader;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Border;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class PDFReaderView {

	private ImageView pdfPage;
	private MainView mainView;
	private TextSettings txtSetting;
	private Reader reader;
	private CommonVariables cv;
	private BookMarkGetData getAddnote;
	/**
	 * Holds the result of the last bookmark lookup for the current page.
	 */
	private Boolean flag;

	/**
	 * This is the constructor for
	 * PDFReaderView class.
	 * This interface takes reader class parameter
	 * and sets its view in the reader's view
	 */


	public PDFReaderView(Reader read){
		this.reader = read;
		this.mainView = read.getMainView();
		this.txtSetting = mainView.txtSettings;
		this.cv = mainView.cv;
		getAddnote = new BookMarkGetData();
		flag = false;
		create_UI();
		setTooltip();
	}

	/**
	 * This interfaces creates the whole Pdf viewer
	 * UI. It calls all neeccary methos to create
	 * particular component of Pdf viewer.
	 */
	private void create_UI(){
		// Clearing must come first, because the later steps place fresh nodes into the root's top,
		// center and bottom.
		clear_Page();
		buildTitleBar();
		setTitleBar();
		buildPdfReaderView();
		setBookMarkImage();
		setTheme();
		buildReaderFooter();
		orientation();
		reader.getRoot().requestFocus();
	}

	/**
	 * This interfaces clear all the previous added
	 * contents from the book reader's view.
	 * 
	 */
	private void clear_Page(){
		reader.getRoot().getChildren().clear();
	}

	/**
	 * With in this interfcae, Title bar is build.
	 * It creates the whole gui of pdf reader's title bar
	 */
	private void  buildTitleBar()
	{

		reader.getTitlePane().getChildren().clear();
		reader.getTitlePane().setPrefHeight(50.0);
		reader.getRoot().setTop(reader.getTitlePane());
	}

	/**
	 * This interface assign orientation to necessory nodes.
	 */
	private void orientation(){
		if(cv.appLanugSet==1){

			// A language setting of 1 mirrors the whole reader to right-to-left, and every other
			// value gives left-to-right.
			reader.getRoot().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
		}
		else{

			reader.getRoot().nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);
		}

	}

	/**
	 * With in this interface, it builds the
	 * footer of Pdf reader by using the grid
	 * view
	 * 
	 */
	private void buildReaderFooter(){
		// Nodes are cleared, or replaced with setAll, before being re-added, because JavaFX
		// rejects adding a node twice to the same children list when the view is rebuilt.
		reader.getpgnavHBx().getChildren().clear();
		reader.getpageInfoHBX().setAlignment(Pos.CENTER);
		reader.getpageInfoHBX().getChildren().setAll(reader.getPageInfoLBL(),reader.getOfLabel(),reader.getTotPageLabel());
		reader.getpgnavHBx().getChildren().addAll(reader.getSlider(),reader.getpageInfoHBX());
		// Three equal-width grid cells split the footer into the menu on the left, the slider with
		// page info in the middle, and the full-screen label on the right.
		GridPane gp1=new GridPane();
		GridPane gp2=new GridPane();
		GridPane gp3=new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		HBox hbx= new HBox();
		hbx.setPrefWidth(1023);
		String img1 = "FullScreenSelec.png", img2 = "FullScreen.png";
		reader.getBackInfoLabel().setText("");
		reader.getJumpHBX().setVisible(false);
		gp1.add(reader.getNewMenuHBX(), 0, 0);
		gp2.add(reader.getpgnavHBx(), 0, 0);
		gp3.add(setFullScreenButton(img1,img2), 0, 0);		
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);		
		gp3.setAlignment(Pos.CENTER_RIGHT);
		VBox hb= new VBox();
		// The later setPrefHeight(50.0) overrides this value of 40.
		reader.getFooter().setPrefHeight(40);		
		hb.setBorder(Border.EMPTY);
		hbx.getChildren().addAll(gp1,gp2,gp3);		
		reader.getFooter().getChildren().clear();
		reader.getFooter().setPadding(new Insets(5,10,5,10));
		reader.getFooter().setCenter(hbx);
		reader.getFooter().setPrefHeight(50.0);
		hb.getChildren().addAll(reader.getFooter());
		reader.getRoot().setBottom(hb);
	}

	public void setBookMarkImage(){
		// Bookmark status is looked up from the current page, total pages, bookmark ids and
		// chapter index in CommonVariables.
		flag = getAddnote.getBookMarkData(cv.curPageNo, cv.totPageNo, cv.bkIDS, cv.curChapIndex);
		if(flag){
			// On a bookmarked page both images are the selected icon, so it stays highlighted;
			// otherwise the plain icon shows and switches to the selected one on mouse enter.
			txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(),"book_mark_select.png", "book_mark_select.png", 20, 20);
		}else{
			txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(),"book_mark_select.png","bookmark_final.png", 20, 20);
		}
	}


	private void setTheme(){
		reader.getrendererBP().setStyle("-fx-background-color: #ECE9D8;");
		reader.getRendrerPane().setStyle("-fx-background-color: #ECE9D8;");
		reader.getbk_addNoteBP().setStyle("-fx-background-color: #ECE9D8;");	
	}

	/**
	 * This is the main method, where PdfView is builded.
	 * It includes all the GUIs of Pdf viewer.
	 */
	private void buildPdfReaderView(){
		reader.getrendererBP().getChildren().clear();
		txtSetting.setImgLabelInMouseEnter(reader.getAddNotePage(), "add_note_icon.png", "add_note_icon.png", 20, 20);
		reader.getRendrerViewPane().getChildren().clear();
		reader.getRendrerViewPane().setAlignment(Pos.CENTER);
		// The scroll pane holding the page sits at column 1, row 1 of the centered grid.
		reader.getRendrerViewPane().add(reader.getRendrerScrolPane(),1,1);
		reader.getRendrerPane().setPrefSize(1023, 1023);
		reader.getRendrerPane().getChildren().clear();
		reader.getRendrerPane().setAlignment(Pos.CENTER);
		reader.getRendrerPane().getChildren().addAll(reader.getRendrerViewPane());
		reader.getmenuVBox().getChildren().clear();
		reader.getaddNt_bkmrkHBX().getChildren().clear();
		reader.getaddNt_bkmrkHBX().getChildren().addAll(reader.getAddNotePage(),reader.getBookMarkPage());
		reader.getbk_addNoteBP().setBottom(reader.getaddNt_bkmrkHBX());
		reader.getbk_addNoteBP().setCenter(reader.getNextLabel());
		reader.getprevpagePane().setCenter(reader.getPrevLabel());
		// Renderer layout: the previous-page label on the left, the page area in the center, and
		// the next-page label with the add-note and bookmark row on the right.
		reader.getrendererBP().setLeft(reader.getprevpagePane());
		reader.getrendererBP().setCenter(reader.getRendrerPane());
		reader.getrendererBP().setRight(reader.getbk_addNoteBP());
		reader.getRoot().setCenter(reader.getrendererBP());
	}

	private void setTooltip(){
		txtSetting.setToolTipForLabel(reader.getFullScrn(),cv.langFileHM.get("Fullscreen"));
	}

	/**
	 * Gives the shared full-screen label a selected and a default image, each 20 by 20, and
	 * returns the label for placement in the footer.
	 */
	public Label setFullScreenButton(String selc, String defalt){
		txtSetting.setImgLabelInMouseEnter(reader.getFullScrn(),selc, defalt, 20, 20);
		return reader.getFullScrn();
	}

	public void setPdfPage(){
		// Setting null first forces the content property to change even when the stored image is
		// the node already shown. setPdfImage must have stored a page beforehand, otherwise the
		// scroll pane stays empty.
		reader.getRendrerScrolPane().setContent(null);
		reader.getRendrerScrolPane().setContent(getPage());
		reader.getRendrerScrolPane().setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		reader.getRendrerScrolPane().setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
	}

	public void setScrollPaneSize(double w, double h){
		reader.getRendrerScrolPane().setPrefSize(w, h);
	}

	public void setTitleText(String s){
		reader.getTitle().setText(s);
	}

	private void setTitleBar(){
		reader.getTitlePane().setCenter(reader.getTitle());
		reader.getTitlePane().setLeft(reader.getBackLabel());
	}

	public void setPdfImage(ImageView pg){
		this.pdfPage = pg;
	}

	public ImageView getPage(){
		return this.pdfPage;
	}

	public MainView getLektz_PC_ReaderClass(){
		return mainView;
	}

	public PDFReaderView getPDFReaderViewClass(){
		return this;
	}

	public Reader getReader(){
		return this.reader;
	}

	/**
	 * Also lets the bookmark helper release its resources; after this call, methods that reach the
	 * reader or the settings fail with null references.
	 */
	public void dispose(){
		pdfPage = null;
		getAddnote.Dispose();
		reader = null;
		mainView = null;
		txtSetting = null;
		cv=null;
	}
}
