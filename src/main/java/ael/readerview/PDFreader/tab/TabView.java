/*
 * Builds the notes-and-bookmarks popup for the PDF reader: a two-tab pane holding highlight and
 * bookmark lists, above a right-aligned row with Delete and Close buttons. The constructor creates
 * every component, then a TabViewController bound to this view, then a PopupWindow that it also
 * publishes as the common popup, and finally createUI lays out, styles and shows it. The Delete
 * button's enabled state follows the selected tab's item count. closePopup ends the lifecycle by
 * closing the window, disposing the controller and nulling every reference.
 */
package ael.readerview.PDFreader.tab;

import ael.bookmark.BookMarkData;
import ael.customdesign.PopupWindow;
import ael.highlight.HighLightData;
import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class TabView extends VBox {

	private TabPane tabPane;
	private Tab  addNoteTbPane, bkMarkTbpane;
	private HBox hbx,hbx1;
	private Button cancelBTN,deleteBTN;
	private HighLightData addNoteLst ;
	private BookMarkData bkMarkLst;
	private PdfReaderController pdfReadControl;
	private MainView mv;
	private PopupWindow popwindow;
	private TabViewController tabViewControl;

	public TabView(PdfReaderController control) {
		pdfReadControl = control;

		mv = pdfReadControl.getMainVIewClass();
		tabPane = new TabPane();
		cancelBTN = new Button();
		deleteBTN = new Button();
		addNoteTbPane = new Tab();
		bkMarkTbpane = new Tab();
		hbx = new HBox();
		hbx1 = new HBox();
		addNoteLst = new HighLightData(mv);
		bkMarkLst = new BookMarkData(mv);
		// The controller is built after all components exist, so any getter it calls already
		// returns a live object, and before the window is shown.
		tabViewControl = new TabViewController(this);
		popwindow = new PopupWindow(mv.cv.langFileHM.get("TOC"), mv.getMainClass().getParentWindow());
		// Stored in the shared common values so other code can reach the popup that is currently
		// open.
		mv.cv.commonPopup = popwindow;

		createUI();
	}
	/**
	 * Order matters: text and sizes are set before content is attached, the Delete state is
	 * computed only once the tabs are in the pane, and the window is shown last with the finished
	 * layout.
	 */
	private void createUI()
	{	
		settext();
		Setsize();
		setalign();
		setcontent();
		setstyle();
		setDeleteBTNDisability();
		setwindowData();
	}
	private void settext(){
		addNoteTbPane.setText(mv.cv.langFileHM.get("Notes"));
		bkMarkTbpane.setText(mv.cv.langFileHM.get("Bookmarks"));

		cancelBTN.setText(mv.cv.langFileHM.get("Close"));
		deleteBTN.setText(mv.cv.langFileHM.get("Delete"));

	}
	private void Setsize(){

		addNoteLst.setSize(500, 1023);
		bkMarkLst.setSize(500, 1023);
		cancelBTN.setPrefSize(75, 25);
		deleteBTN.setPrefSize(75, 25);
		popwindow.setSize(500, 500);
		tabPane.setTabMinWidth(225);
		hbx1.setPadding(new Insets(10, 20, 10, 10));
	}
	private void setalign(){

		hbx1.setAlignment(Pos.CENTER_RIGHT);
		hbx1.setSpacing(10);
		setSpacing(15);
		popwindow.setOrientations(mv.cv.appLanugSet);
	}
	private void setcontent(){	
		addNoteTbPane.setContent(addNoteLst);
		bkMarkTbpane.setContent(bkMarkLst);
		hbx1.getChildren().addAll(deleteBTN,cancelBTN);
		tabPane.getTabs().addAll(addNoteTbPane,bkMarkTbpane);
		hbx.getChildren().addAll(tabPane);
		getChildren().addAll(hbx,hbx1);
	}
	private void setstyle(){
		hbx1.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		tabPane.setPrefWidth(1023);
		addNoteTbPane.setClosable(false);
		bkMarkTbpane.setClosable(false);
		addNoteTbPane.setStyle("-fx-focus-color:#C8C8C8;");
		bkMarkTbpane.setStyle("-fx-focus-color:#C8C8C8;");			
	}
	private void setwindowData()
	{
		popwindow.showWindow(this);
	}
	public void setDeleteBTNDisability(){

		int addNotesCount = addNoteLst.getHighLightedArrayList().size();
		int bkMarkCount = bkMarkLst.getBookMarkArrayList().size();
		boolean addNSelectedTab = addNoteTbPane.isSelected();
		boolean bkMSelectedTab = bkMarkTbpane.isSelected();

		// Each tab is checked only while it is selected: an empty list disables Delete and a
		// non-empty one enables it, while with neither tab selected the button keeps its previous
		// state.
		if (addNotesCount == 0 && addNSelectedTab)
			deleteBTN.setDisable(true);

		else if (addNotesCount != 0 && addNSelectedTab)
			deleteBTN.setDisable(false);

		if (bkMarkCount == 0 && bkMSelectedTab)
			deleteBTN.setDisable(true);

		else if (bkMarkCount != 0 && bkMSelectedTab)
			deleteBTN.setDisable(false);
	}

	public Button getCloseBtn()
	{
		return cancelBTN;
	}
	public Tab getAddNoteTab(){

		return addNoteTbPane;

	}
	public Tab getBookMarkTab(){

		return bkMarkTbpane;

	}
	public Button getDeleteBtn(){

		return deleteBTN;
	}
	public BookMarkData getBookMarkList(){

		return bkMarkLst;
	}
	public HighLightData getAddNotesList(){

		return addNoteLst;
	}
	public MainView getMainViewlass() {

		return mv;

	}

	public TabPane gettabPane(){

		return tabPane;
	}

	public PopupWindow getWindow()
	{
		return popwindow;
	}
	/**
	 * Must be the last call on this view, since dispose then nulls every field and all getters
	 * return null afterwards.
	 */
	public void closePopup()
	{
		popwindow.close();	
		if(tabViewControl != null)
		{
			tabViewControl.dispose();	
		}
		dispose();
	}
	public PdfReaderController getPdfreadercontrol()
	{
		return pdfReadControl;	
	}
	/**
	 * Clears references only; the nodes stay attached to their parents, and the window itself is
	 * closed by closePopup.
	 */
	public void dispose()
	{
		tabPane = null;
		addNoteLst = null;
		addNoteTbPane = null;
		bkMarkLst= null;
		hbx = null;
		hbx1 = null;
		cancelBTN = null;
		deleteBTN = null;
		bkMarkTbpane = null;
		popwindow = null; 
		mv = null;
		tabViewControl = null;
		pdfReadControl = null;
	}

}
