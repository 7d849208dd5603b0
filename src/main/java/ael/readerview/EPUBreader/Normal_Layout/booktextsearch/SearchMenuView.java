/*
 * Builds the search panel: a VBox holding a row with a hidden loading indicator and label, the
 * Search and close buttons, and the read controller's list box below it. The constructor creates
 * every node, and then Showmenu styles, labels, sizes, aligns, assembles and orients them in that
 * order. Getters hand the buttons and loading row to SearchBoxController, and DisposeSearChMenu
 * releases them.
 */
package ael.readerview.EPUBreader.Normal_Layout.booktextsearch;

import ael.customdesign.LoadingWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;

public class SearchMenuView {
	
	private Button closeBTN;
	private Button searchBTN;
	private HBox processhbx;
	private HBox hbx1;
	private VBox vbx;
	private Label processLb;
	private TextSettings txtSettings;
	private MainView mv;
	private CommonVariables cv;
	private LoadingWindow progressWindow;
	private EPUB_ReadController epub_ReadController;
	
	public SearchMenuView(EPUB_ReadController boxControl) {
		this.epub_ReadController=boxControl;
		this.mv=boxControl.getMainVIewClass();
		this.cv=mv.cv;
		progressWindow=new LoadingWindow();
		txtSettings =new TextSettings();
		closeBTN=new Button();
		searchBTN=new Button();
		processhbx= new HBox();
		hbx1=new HBox();
		vbx= new VBox();
		processLb=new Label();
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
	
	private void settext(){
		searchBTN.setText(cv.langFileHM.get("Search"));
		// The close button starts with the localized Clear text, which
		// SearchBoxController.CloseWindow reads to pick its action.
		closeBTN.setText(cv.langFileHM.get("Clear"));
		processLb.setText(cv.langFileHM.get("Please wait"));
		processLb.setTextFill(Paint.valueOf("white"));
	}
	private void setstyle(){
		txtSettings.setButtonStyle(searchBTN);
		txtSettings.setButtonStyle(closeBTN);
		vbx.setStyle("-fx-background-color: #434547;-fx-focus-color:#C8C8C8;");
	}
	
	private void setsize(){
		searchBTN.setPrefSize(75,20);
		closeBTN.setPrefSize(75,20);
		progressWindow.getProgressIndicator().setPrefSize(15, 15);
		// The list height follows the window, so a window 800 high gives a list 590 high.
		epub_ReadController.getListBox().setPrefSize(260,mv.getMainClass().getWindowHight()-210 );
		vbx.setPrefWidth(270);
	}
	
	private void setalignment(){
		hbx1.setPadding(new Insets(0, 5, 5, 0));
		hbx1.setSpacing(5);
		hbx1.setAlignment(Pos.BASELINE_RIGHT);
		// Hidden until a search starts and getLoadWindow makes it visible.
		processhbx.setVisible(false);
		vbx.setPadding(new Insets(15, 5, 0, 5));
		vbx.setSpacing(25);
	}
	
	private void setElements(){
		processhbx.getChildren().addAll(new Node[]{progressWindow,processLb});
		hbx1.getChildren().addAll(new Node[]{processhbx,searchBTN,closeBTN});
		// The list box belongs to the read controller, so the same node receives
		// SearchBoxController's click handler and SearchedListDatas' results.
		vbx.getChildren().addAll(new Node[]{hbx1,epub_ReadController.getListBox()});
	}
	
	private void setorientations(){
		// Only language setting 1 lays the panel out right to left; any other value uses left to
		// right.
		if(cv.appLanugSet==1){
			vbx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}else{
			vbx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
		}
	}
	
	public VBox getSearMenuVBox(){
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

	/**
	 * Afterwards every getter returns null, so callers must detach handlers from the buttons
	 * first.
	 */
	public void DisposeSearChMenu() {
		epub_ReadController=null;
		searchBTN = null;
		closeBTN = null;
		processhbx = null;
		processLb = null;
		progressWindow.dispose();
		progressWindow = null;
		hbx1 = null;
		vbx = null;
		mv=null;
		cv=null;
		txtSettings=null;
	}
}
