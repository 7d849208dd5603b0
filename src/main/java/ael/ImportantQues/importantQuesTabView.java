/*
 * Popup view with two tabs, important questions and external links, for the current book. The
 * constructor starts a daemon-thread Task that builds questionLinkVersionInfo and calls
 * getVersionInfo while a loading bar shows. On success the bar closes, init creates the controls
 * and the importantQuesTabViewCntr controller, and createUI fills, styles and shows them in a
 * PopupWindow. The update button is shown only when the version info reports an update, and the
 * controller reaches every control through the getters here. On failure the bar closes and nothing
 * is shown.
 */
package ael.ImportantQues;

import ael.ImportantQues.externalLinks.externalLinkWebView;
import ael.ImportantQues.improtantQuestionView.questionsView;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class importantQuesTabView extends VBox{
	private TabPane tabPane;
	private Tab extrLinksTbpane,ques_Tbpane;
    private HBox hbx,hbx1,extrLinksHBX,qeus_TbpaneHBX;
	private Label extrLinksLBL,qeus_TbpaneLBL,extrLinksImgLBL,qeus_TbpaneImgLBL;
	private Button cancelBTN,updateBTN;
	private questionsView ques_View;
	private externalLinkWebView ext_linkwebView;
	private MainView mv;private PopupWindow popwindow;
	private importantQuesTabViewCntr quesAndLinkCntr;
	private questionLinkVersionInfo quesLinkInfo;
	/**
	 * Loads version information off the JavaFX thread; the UI is built only when this task
	 * succeeds.
	 */
	private Task<Void> AdonsTask;
	private LoadingBar lodingBar;
	public importantQuesTabView(MainView main) {
		this.mv=main;
		lodingBar=new LoadingBar(mv, "Addons", "Please wait...");
		AdonsTask=getInformations();
		Thread t=new Thread(AdonsTask);
		// Daemon, so a pending load does not keep the JVM running on exit.
		t.setDaemon(true);
		t.start();
		AdonsTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				// The bar is closed before init and createUI, which read the quesLinkInfo the task
				// filled in.
				lodingBar.closePopup();
				init();
				createUI();
			}
		});
		AdonsTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				// On failure no window is built; only the stack trace is printed.
				lodingBar.closePopup();
				if(AdonsTask.getException()!=null)
					AdonsTask.getException().printStackTrace();
			}
		});
	}
	private Task<Void> getInformations() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// Both the construction and getVersionInfo run on the worker thread, so
				// quesLinkInfo is set only when the task gets this far.
				quesLinkInfo=new questionLinkVersionInfo(mv,mv.cv.bkIDS);
				quesLinkInfo.getVersionInfo();
				return null;
			}
		  };
		}
	private void init() {
		tabPane=new TabPane();
		extrLinksTbpane=new Tab();
		ques_Tbpane=new Tab();
        hbx=new HBox();
        hbx1=new HBox();
	    extrLinksHBX=new HBox();
	    qeus_TbpaneHBX=new HBox();
	    extrLinksLBL=new Label();
	    qeus_TbpaneLBL=new Label();
	    extrLinksImgLBL=new Label();
	    qeus_TbpaneImgLBL=new Label();
	    cancelBTN=new Button();
	    updateBTN=new Button();
	    ques_View=new questionsView(mv);
	    ext_linkwebView=new externalLinkWebView(mv);
	    popwindow=new PopupWindow("Question & Links",mv.getMainClass().getParentWindow());
	    // The popup is also stored in mv.cv.commonPopup, a field of the shared mv.cv object.
	    mv.cv.commonPopup=popwindow;
	    // Created last because its constructor registers mouse handlers on the close button,
	    // update button and tab pane, which must already exist.
	    quesAndLinkCntr=new importantQuesTabViewCntr(this);
	}
	/**
	 * Order matters at the end: setwindowData shows the window, so every earlier step fills and
	 * styles the content before it appears.
	 */
	private void createUI() {
		settext();
		setImage();
		Setsize();
		setalign();
		setcontent();
		setstyle();
		setwindowData();
	}
	private void setImage() {
		mv.txtSettings.setImageInLabel(extrLinksImgLBL,"external-link.png", 24, 24,true);
		mv.txtSettings.setImageInLabel(qeus_TbpaneImgLBL,"important-question.png", 24, 24,true);
	}
	private void settext() {
		extrLinksLBL.setText("External Links");
		qeus_TbpaneLBL.setText("Important Questions");
        mv.txtSettings.setLabelStyle(extrLinksLBL,13,"#003369", 2);
        mv.txtSettings.setLabelStyle(qeus_TbpaneLBL,13,"#003369", 2);
        cancelBTN.setText(mv.cv.langFileHM.get("Close"));
        updateBTN.setText(mv.cv.langFileHM.get("Update"));
	}
	private void Setsize() {
		cancelBTN.setPrefSize(75, 25);
		updateBTN.setPrefSize(75, 25);
		popwindow.setSize(700, 500);
		tabPane.setTabMinWidth(160);
		tabPane.prefHeight(100);
		extrLinksHBX.setPrefWidth(160);
		qeus_TbpaneHBX.setPrefWidth(160);
		extrLinksHBX.setCursor(Cursor.HAND);
		qeus_TbpaneHBX.setCursor(Cursor.HAND);
		// The update button stays visible only when the version check flagged an update;
		// quesLinkInfo is non-null here because createUI runs only after the task succeeds.
		if(!quesLinkInfo.isUpdated())
			updateBTN.setVisible(false);
		hbx1.setPadding(new Insets(10,10,10,10));
		extrLinksLBL.setPadding(new Insets(3,0,3,0));
		qeus_TbpaneLBL.setPadding(new Insets(3,0,3,0));
	}
	private void setalign() {
		extrLinksHBX.setAlignment(Pos.CENTER);
		qeus_TbpaneHBX.setAlignment(Pos.CENTER);
		hbx1.setAlignment(Pos.CENTER_RIGHT);
		hbx1.setSpacing(10);
		extrLinksHBX.setSpacing(5);
		qeus_TbpaneHBX.setSpacing(5);
		this.setSpacing(15);
		popwindow.setOrientations(mv.cv.appLanugSet);
	}
	private void setcontent() {
		extrLinksHBX.getChildren().addAll(extrLinksImgLBL,extrLinksLBL);
		qeus_TbpaneHBX.getChildren().addAll(qeus_TbpaneImgLBL,qeus_TbpaneLBL);
		extrLinksTbpane.setGraphic(extrLinksHBX);
		ques_Tbpane.setGraphic(qeus_TbpaneHBX);
		extrLinksTbpane.setContent(ext_linkwebView);
		ques_Tbpane.setContent(ques_View);
		hbx1.getChildren().addAll(updateBTN,cancelBTN);
		// The questions tab is added first, so it is selected when the pane opens; setstyle
		// highlights its header to match.
		tabPane.getTabs().addAll(ques_Tbpane,extrLinksTbpane);
		hbx.getChildren().addAll(tabPane);
		this.getChildren().addAll(hbx,hbx1);
	}
	private void setstyle() {
		// Initial highlight on the questions header; the controller moves it between headers on
		// tab-pane clicks.
		qeus_TbpaneHBX.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		hbx1.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		extrLinksTbpane.setStyle("-fx-focus-color:#C8C8C8;");
		ques_Tbpane.setStyle("-fx-focus-color:#C8C8C8;");
		// Both tabs are non-closable so the pane always keeps its two tabs.
		extrLinksTbpane.setClosable(false);
		ques_Tbpane.setClosable(false);
	}
	private void setwindowData() {
		mv.txtSettings.setLabelStyle(popwindow.getTitleLbl(),15,"#fff", 3);
		// Shows this VBox as the popup content, after all children and styles are in place.
		popwindow.showWindow(this);
	}
	public TabPane gettabPane()
	{
		return tabPane;
	}
	public Button getCloseBtn() {
		return cancelBTN;
	}
	public Button getUpdateBtn() {
		return updateBTN;
	}
	public Tab getExtrLinkTab()
	{
		return extrLinksTbpane;
	}
	public Tab getQuesTbPane()
	{
		return ques_Tbpane;
	}
	public PopupWindow getWindow() {
		return popwindow;
	}
	public HBox getExtrLinkBX() {
		return extrLinksHBX;
	}
	public HBox getQues_TbpaneHBX() {
		return qeus_TbpaneHBX;
	}
	public MainView getMv() {
		return mv;
	}
	public questionLinkVersionInfo getQuesLinkVersionInfo() {
		return quesLinkInfo;
	}
	public void closePopup() {
		// After closing, dispose nulls the tab pane, links tab, boxes, close button and popup, so
		// those getters return null from then on.
		popwindow.close();
		dispose();
	}
	public void dispose(){
		tabPane=null;extrLinksTbpane=null;hbx=null;hbx1=null;cancelBTN=null;popwindow=null;
	}
}
