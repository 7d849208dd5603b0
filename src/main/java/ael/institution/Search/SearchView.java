/*
 * Builds the quick-search popup panel for the library view. A dark VBox holds the library's search
 * results box above a row with a hidden progress indicator and the See All and Close buttons. The
 * constructor runs styling, text, sizing, alignment, layout and orientation in that order.
 * SearchViewController subclasses it to handle the buttons, and getSearMenuVBox hands the panel to
 * whoever inserts it.
 */
package ael.institution.Search;

import ael.customdesign.LoadingWindow;
import ael.libraryview.LibraryViewController;
import ael.main.MainView;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;

public class SearchView {
	private Button closeBTN,searchBTN;
	private HBox processhbx,hbx1;
	private VBox vbx;
	private ScrollPane sp;
	private Label processLb;
	private TextSettings txtSettings;
	private MainView mv;
	private CommonVariables cv;
	private LoadingWindow progressWindow;
	private LibraryViewController libControl;
	private Label srchLBL;
	public SearchView(LibraryViewController boxControl) {
		libControl=boxControl;
		mv=boxControl.getMv();
		cv=mv.cv;
		progressWindow=new LoadingWindow();
		txtSettings=new TextSettings();
		closeBTN=new Button();
		searchBTN=new Button();
		sp=new ScrollPane();
		processhbx = new HBox();
		hbx1 = new HBox();
		srchLBL = new Label();
		vbx = new VBox();
		processLb = new Label();
		Showmenu();
		
	}
	private void Showmenu() {
		setstyle();
		settext();
		setsize();
		setalignment();
		setElements();
		setorientations();
	}
	private void settext() {
		searchBTN.setText("See All");
		closeBTN.setText("Close");
		// The progress row text is looked up in the current language table under the key "Please
		// wait".
		processLb.setText(cv.langFileHM.get("Please wait"));
		processLb.setTextFill(Paint.valueOf("white"));
		getCloseBTN().setCursor(Cursor.HAND);
		getSearchBTN().setCursor(Cursor.HAND);
	}

	private void setstyle() {
		txtSettings.setButtonStyle(searchBTN);
		txtSettings.setButtonStyle(closeBTN);
		vbx.setStyle("-fx-background-color: #434547;-fx-focus-color:#C8C8C8;");

	}
	private void setsize() {
		searchBTN.setPrefSize(75, 20);
		closeBTN.setPrefSize(75, 20);
		progressWindow.getProgressIndicator().setPrefSize(15, 15);
		// Both the library list box and its search box are sized to 260 wide and the window height
		// minus 210, so an 800-pixel window gives them a height of 590.
		libControl.getLib_View().getListBx().setPrefSize(260, mv.getMainClass().getWindowHight()-210);
		libControl.getLib_View().getSrchVBX().setPrefSize(260,mv.getMainClass().getWindowHight()-210);
		libControl.getLib_View().getSrchVBX().setStyle("-fx-background-color:white;");
		vbx.setPrefWidth(270);
		sp.setPrefWidth(270);
	}
	private void setalignment() {
		hbx1.setPadding(new Insets(0,5,5,0));
		hbx1.setSpacing(5);
		hbx1.setAlignment(Pos.BASELINE_RIGHT);
		// The progress row starts hidden; getLoadWindow returns it so callers can show it during a
		// search.
		processhbx.setVisible(false);
		vbx.setPadding(new Insets(15,5,0,5));
		vbx.setSpacing(25);
		sp.setPadding(new Insets(15,5,0,5));
	}
	private void setElements() {
		processhbx.getChildren().addAll(progressWindow, processLb);
		hbx1.getChildren().addAll(processhbx,searchBTN,closeBTN);
		// The library view's own search VBox is moved into this panel, which takes it out of any
		// container that held it before.
		vbx.getChildren().addAll(libControl.getLib_View().getSrchVBX(),hbx1);
	}
	private void setSrchData() {
		processhbx.getChildren().addAll(progressWindow, processLb);
		hbx1.getChildren().addAll(processhbx,searchBTN);
		vbx.getChildren().addAll(sp,hbx1);
	}
	public ScrollPane getSp() {
		return sp;
	}
	public void setSp(ScrollPane sp) {
		this.sp = sp;
	}
	private void setorientations(){
		// Language setting 1 mirrors the panel right to left; any other value uses left to right.
		if(cv.appLanugSet==1){
			vbx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}else{
			vbx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
		}
	}
	public VBox getSearMenuVBox() {
		return vbx;
	}
	public Button getCloseBTN() {
		return closeBTN;
	}
	public Button getSearchBTN() {
		return searchBTN;
	}
	public HBox getLoadWindow() {
		return processhbx;
	}
	public Label getSrchLBL() {
		return srchLBL;
	}
	public void setSrchLBL(Label srchLBL) {
		this.srchLBL = srchLBL;
	}
	/**
	 * Disposal disposes the loading window and nulls the fields, so no getter or setup method may
	 * be called afterwards.
	 */
	public void DisposeSearChMenu(){
		searchBTN=null;
		closeBTN= null;
		processhbx=null;
		processLb=null;
		progressWindow.dispose();
		progressWindow=null;
		hbx1=null;
		vbx=null;
		mv=null;
		cv=null;
		txtSettings=null;
	}
}
