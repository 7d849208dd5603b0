package ael.readerview.EPUBreader.Normal_Layout;

import ael.bookmark.BookMarkGetData;
import ael.main.MainView;
import ael.reader.Reader;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.Border;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebView;

/**
 * This class is responsible to create the master UI and perform GUI response.     
 */
public class EPUBReaderView {

	private WebView webView;
	private EPUB_ReadController epubreadControl;
	private MainView mainView;
	private TextSettings txtSetting;
	private CommonVariables cv;
	private Reader reader;
	private BookMarkGetData gteBKdata;
	private Boolean flag;

	/**
	 * webView is still null after construction; set_theme, setWebViewSize and setEpupPage need
	 * setWebView to be called first.
	 */
	public EPUBReaderView(Reader read, ReadEPUBfile epubfile) {
		this.reader = read;
		this.mainView = read.getMainView();
		this.txtSetting = mainView.txtSettings;
		this.cv = mainView.cv;
		gteBKdata = new BookMarkGetData();
		epubreadControl = new EPUB_ReadController(this, epubfile);
		flag = false;
		create_UI();
		setTooltip();
	}
	/**
	 **It Calls all methods of User Interface.
	 */
	private void create_UI() {
		// The root is emptied first; the build steps below then fill its top, center and bottom
		// regions afresh.
		clear_Page();
		buildTitleBar();
		buildEpupReaderView();
		setTitleBar();
		// Default white for the renderer and note panes only; webView is not styled here because
		// it is not set yet.
		setTheme();
		buildReaderFooter();
		// Runs after the regions are attached so the direction applies to the whole root.
		orientation();
		reader.getRoot().requestFocus();	
	}
	/**
	 * It sets the default background color i.e. white of the screen of center and right. 
	 */
	private void setTheme() {
		reader.getRendrerPane().setStyle("-fx-background-color: #FFFFFF;");
		reader.getbk_addNoteBP().setStyle("-fx-background-color: #FFFFFF;");
	}
	/**
	*This method is used to set the background color of the screen of center, right and left,
	 * when Master theme value is set as any other.(not white).
	 *  @param 
	 *  color (String color it is hex color code)
	 */
	public void set_theme(String color) {
		// color is a hex code without the leading #, e.g. "FFFFFF" gives "-fx-background-color:
		// #FFFFFF;".
		reader.getRendrerPane().setStyle("-fx-background-color: #" + color + ";");
		reader.getbk_addNoteBP().setStyle("-fx-background-color: #" + color + ";");
		reader.getprevpagePane().setStyle("-fx-background-color: #" + color + ";");
		webView.setStyle("-fx-background-color: #" + color + ";");
	}
	/**
	 *It changes the orientation of the reader screen according to stored language id.
	 */
	public void orientation(){
		// appLanugSet 1 gives right-to-left; every other value gives left-to-right.
		if (cv.appLanugSet == 1) {
			reader.getRoot().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
		}
		else {
			reader.getRoot().nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);
		}
	}
	/**
	 * It clears all the children of BorderPane 
     i.e.reader.getRoot() .
	 */
	private void clear_Page() {
		reader.getRoot().getChildren().clear();
	}
	/**
	 * It shows the bookmark image according to whether the current page is bookmarked.
	 */
	public void setBookMarkImage(){
		// The bookmark state is read again on each call from the current page and chapter fields.
		flag = gteBKdata.getBookMarkData(cv.curPageNo,cv.totPageNo, cv.bkIDS,cv.curChapIndex);
		if(flag)txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(),"book_mark_select.png","book_mark_select.png", 20, 20);
		else txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(),"bookmark_final.png", "bookmark_final.png", 20, 20);
	}

	public void setDragEvent() {
		epubreadControl.webViewDragEvent();
	}

	/**
	 * It sets the title bar properties.
	 */
	private void buildTitleBar() {
		reader.getTitlePane().getChildren().clear();
		reader.getTitlePane().setPrefHeight(50.0);
		reader.getRoot().setTop(reader.getTitlePane());
	}

	/**
	 * It sets Footer properties i.e it creates lower navigation bar in the reader screen.
	 */
	private void buildReaderFooter() {
		GridPane gp0 = new GridPane();
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp0.setPrefWidth(1023);
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		HBox hbx = new HBox();
		hbx.setPrefWidth(1023);

		String img1 = "FullScreenSelec.png";
		String img2 = "FullScreen.png";
		// Children are cleared before being added back, because a JavaFX node has one parent and a
		// node already in the list cannot be added again.
		reader.getpgnavHBx().getChildren().clear();
		reader.getpgnavHBx().getChildren().addAll(reader.getProgressbar());
		reader.getCurChapInfoHbx().getChildren().clear();
		
		reader.getCurChapInfoHbx().getChildren().addAll(reader.getremainingChapLbl(),reader.getSetting(),
				setFullScreenButton(img1, img2));
		reader.getCurChapInfoHbx().setSpacing(20);
		// This layout hides the jump box and blanks the back-info text.
		reader.getJumpHBX().setVisible(false);
		reader.getBackInfoLabel().setText("");
		gp1.add(reader.getNewMenuHBX(), 0, 0);
		gp2.add(reader.getpgnavHBx(), 0, 0);
		gp3.add(reader.getCurChapInfoHbx(), 0, 0);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		VBox hb = new VBox();
		hb.setBorder(Border.EMPTY);
		hbx.getChildren().addAll(gp1, gp2, gp3);
		reader.getFooter().getChildren().clear();
		reader.getFooter().setPadding(new Insets(5, 10, 5, 10));
		reader.getFooter().setCenter(hbx);
		reader.getFooter().setPrefHeight(50);
		
		// The footer is wrapped in a VBox, and that VBox becomes the root's bottom region.
		hb.getChildren().addAll(reader.getFooter());
		reader.getRoot().setBottom(hb);
	}

	/**
	 * It creates gui for the whole previous,next, bookmark and page surface
	 * where page is shown.
	 */

	private void buildEpupReaderView() {
		reader.getrendererBP().getChildren().clear();
		txtSetting.setImgLabelInMouseEnter(reader.getAddNotePage(),"add_note_icon.png", "add_note_icon.png", 20, 20);
		reader.getRendrerViewPane().getChildren().clear();
		reader.getRendrerViewPane().setAlignment(Pos.CENTER);
		reader.getRendrerPane().setPrefSize(1023, 1023);
		// Clearing the renderer pane drops any earlier page; setEpupPage later adds the webView
		// next to the view pane.
		reader.getRendrerPane().getChildren().clear();
		reader.getRendrerPane().setAlignment(Pos.CENTER);
		reader.getRendrerPane().getChildren().addAll(reader.getRendrerViewPane());
		reader.getmenuVBox().getChildren().clear();
		reader.getaddNt_bkmrkHBX().getChildren().clear();
		reader.getBookMarkPage().setPadding(new Insets(0,0,10,15));
		reader.getaddNt_bkmrkHBX().getChildren().addAll(reader.getAddNotePage(), reader.getBookMarkPage());
		reader.getbk_addNoteBP().setBottom(reader.getaddNt_bkmrkHBX());
		reader.getbk_addNoteBP().setCenter(reader.getNextLabel());
		
		reader.getPlayAudioLbl().setVisible(false);
				
		reader.getprevpagePane().setCenter(reader.getPrevLabel());
		reader.getprevpagePane().setBottom(reader.getPlayAudioLbl());
		reader.getMenuHBX().getChildren().clear();
		reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());

		reader.getrendererBP().setLeft(reader.getprevpagePane());
		reader.getrendererBP().setCenter(reader.getRendrerPane());
		reader.getrendererBP().setRight(reader.getMenuHBX());
		reader.getRoot().setCenter(reader.getrendererBP());
		
	}
	/**
	 * It sets the Tool tip of the fullscreen 
	 */
	private void setTooltip() {
		txtSetting.setToolTipForLabel(reader.getFullScrn(),cv.langFileHM.get("Fullscreen"));
	}
	/**
	 * It sets the images of the full screen label and returns the label; used in buildReaderFooter()
	 */
	public Label setFullScreenButton(String selc, String defalt) {
		txtSetting.setImgLabelInMouseEnter(reader.getFullScrn(),selc, defalt, 20, 20);
		return reader.getFullScrn();
	}

	
	/**
	 * It adds the webView (i.e. a page) to the renderer pane
	 */

	public void setEpupPage() {
		// Adds without removing; JavaFX rejects the same webView added twice to this pane as a
		// duplicate child.
		reader.getRendrerPane().getChildren().add(getPage());
		
	}
	
	/**
	 * It sets a width and height to webView (i.e. a page)
	 */
	
	public void setWebViewSize(double w,double h) {
		webView.setPrefSize(w, h);
	}
	
	/**
	 * It sets a string to title
	 */
	
	public void setTitleText(String s) {
		reader.getTitle().setText(s);
	}
	/**
     It Sets Title Bar which consist title, back and search box.
	 */
	private void setTitleBar() {
		reader.getTitlePane().setCenter(reader.getTitle());
		reader.getTitlePane().setLeft(reader.getBackLabel());
		reader.getSearchHBX().getChildren().clear();
		reader.getSearchHBX().getChildren().addAll(reader.getSearchBox(), reader.getMenuLabel());
		reader.getTitlePane().setRight(reader.getSearchHBX());
	}
	
	/**
	 * It sets a web page 
	 */

	public void setWebView(WebView pg) {
		webView = pg;
	}

	/**
	 * It returns the web view of the current page
	 */
	public WebView getPage() {
		return webView;
	}

	/**
	 * It returns the EPUB_ReadController Object
	 */

	public EPUB_ReadController getEPUB_ReadController() {
		return epubreadControl;
	}

	/**
	 * It returns the MainView Object
	 */
	
	public MainView getMainClass() {
		return mainView;
	}

	public Reader getReader() {
		return reader;
	}
	/**
	 * It sets an event listener on full screen.
	 */
	public void setMouseListener(EventHandler<MouseEvent> eh) {
		reader.getFullScrn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * It removes an event listener from full screen.
	 */
	public void removeListener(EventHandler<MouseEvent> eh) {
		// Only removes a handler when given the same instance that was passed to setMouseListener.
		reader.getFullScrn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	/**
	 * It disposes the controller and releases the view references
	 */
	
	public void dispose() {
		// The controller is disposed while the references are still set; after this, any method
		// here that uses reader or webView throws NullPointerException.
		epubreadControl.dispose();
		webView = null;
		reader = null;
		mainView = null;
		txtSetting = null;
		cv = null;
	}

}
