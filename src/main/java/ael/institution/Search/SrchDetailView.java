/*
 * Shows the detail screen for one search result. It replaces the main window's top with a header
 * bar and its center with the result's profile image, name, department and email. Below these sit
 * a message box and a tile pane of bar charts. The constructor creates every node first, then
 * attaches SrchDetailViewContlr, which registers clicks on the back label and send button. It then
 * builds the header, starts a daemon task that loads the chart data, and lays out the view. The
 * chart tiles stay empty until the task succeeds and its handler fills them on the FX thread.
 */
package ael.institution.Search;

import ael.barChart.barChartView;
import ael.barChart.barChartbean;
import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import images.Images;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class SrchDetailView {

	private TilePane graphTilePane;
	private SearchBean srchBean;
	private MainView mv;
	private SrchGraphData srchGraphData;
	private Task<Void> graphTask;
	private ProgressIndicator taskIndicator;
	private BorderPane headerBP;
	private BorderPane graphBp;
	private Label headerLBL;
	private Label backLBL;
	private Label nameLBL;
	private Label msgLBL;
	private Label mailLBL;
	private Label deptLBL;
	private ScrollPane sp;
	private HBox hBox;
	private HBox msgHbox;
	private VBox vBox;
	private VBox fullVBox;
	private TextArea msgTF;
	private Label_1 profileLBL;
	private Button_1 sendBTN;
	private String srchId;
	
	public SrchDetailView(MainView main,SearchBean sBean) {
		mv=main;
		srchBean=sBean;
		srchId=srchBean.getId();
		createInstance();
		// The controller attaches click handlers to backLBL and sendBTN through the getters, so
		// createInstance must run first. No reference to it is kept here.
		new SrchDetailViewContlr(this);
		setHeader();        
		setGraphData();
		setGraphView();
	}
	private void createInstance() {
		graphTilePane = new TilePane(Orientation.HORIZONTAL);
		headerBP=new BorderPane();
		headerLBL=new Label();
		backLBL=new Label();
		sp=new ScrollPane();
		msgTF=new TextArea();
		hBox=new HBox();
		profileLBL=new Label_1();
		msgHbox=new HBox();
		mailLBL=new Label(srchBean.getSrchMail());
		fullVBox=new VBox();
		deptLBL=new Label(srchBean.getSrchDept());
		vBox=new VBox();
		sendBTN=new Button_1();
		graphBp = new BorderPane();
		nameLBL=new Label(srchBean.getName());
	}
	private void setHeader() {
		// Clearing the parent BorderPane's children removes whatever screen was shown before the
		// new top and center are set.
		mv.getMainClass().getParentBP().getChildren().clear();
		
        headerBP.setPadding(new Insets(0, 0, 0, 10));
        headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
        headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);      
        mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
        mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
        headerLBL.setText("REPORTS");      
        BorderPane.setAlignment(backLBL, Pos.CENTER);
        BorderPane.setAlignment(headerLBL, Pos.CENTER); 
        
        // The back label and title are added only when a user id is set; with an empty id the
        // header bar shows its color and nothing else.
        if(!CommonValues.userid.equals("")){
        	headerBP.setLeft(backLBL);
        	headerBP.setCenter(headerLBL);
        	
        }
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	private void setGraphData() {
		// The task's only work is constructing SrchGraphData. The success handler below then reads
		// the srchGraphData field that this construction sets.
		graphTask = getGraphData();  //Background Task for loading the graph data
		Thread t = new Thread(graphTask); //Instantiate Thread passing Task
		t.setDaemon(true); //Daemon thread, stops when the Main App closes
		t.start();
		
		 //On Thread Success fill the graph tiles
		graphTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
		
		@Override
		public void handle(WorkerStateEvent event) {
			// Runs on the FX thread after the worker finishes. It clears the tiles, then adds one
			// barChartView per barChartbean in list order, so three beans give three tiles.
			// Finally it disposes the data holder.
			graphTilePane.getChildren().clear();
			barChartbean node;
			   
			for(int i=0;i<srchGraphData.getGarphAl().size();i++)
			{
			 node=srchGraphData.getGarphAl().get(i);    				
			barChartView graphBg=new barChartView(mv, node,false);
			graphTilePane.getChildren().add(graphBg);					
			}
			srchGraphData.dispose();
		}
	});
		graphTilePane.setHgap(150);
		graphTilePane.setAlignment(Pos.CENTER);
		
	}
	
	private Task<Void> getGraphData() {
		return new Task<Void>() {
			@Override 
			protected Void call() throws Exception {
				// Runs on the worker thread. The field is only read after success, so the handler
				// sees the finished object.
				srchGraphData= new SrchGraphData(mv,srchBean.getId());
				return null;
			}
		};
	}
			
	private void setGraphView() {
		String path=srchBean.getProImg();
		ImageView logoImgView=null;
 		// A result with no profile image path falls back to the bundled logo.
 		if (path.length()==0){
 			path = Images.getImageIcon("loginLogo.png");
 		}
 		
		// This Image constructor loads synchronously, scaled to 80x80 without keeping the aspect
		// ratio, so the height is known on the next line.
		Image imgPath = new Image(path, 80, 80, false, false);
		
		// A failed load leaves the height at 0. The logo is then loaded at 300x100 with smoothing
		// instead.
		if (imgPath.getHeight()>0){
 			logoImgView = new ImageView(imgPath);
 		}
		else{
			imgPath = new Image(Images.getImageIcon("loginLogo.png"), 300, 100, false, true);
			logoImgView = new ImageView(imgPath);
		}
 		
 		profileLBL.setGraphic(logoImgView);
 		profileLBL.setStyle("-fx-background-color:white;");
 		profileLBL.setAlignment(Pos.CENTER);
		sp.setFitToWidth(true);
		sp.setStyle("-fx-background-color:white;-fx-background:white");
		sp.setContent(graphTilePane);	  
		nameLBL.setStyle("-fx-font-weight: Bold;-fx-font-size:14");
		mailLBL.setStyle("-fx-font-weight: normal;-fx-font-size:12");
		msgTF.setPromptText("Write your Message");
		sendBTN.setButtonText("Send");
		msgTF.setPrefHeight(75);
		msgTF.setMaxWidth(350);
		msgTF.setWrapText(true);
		msgTF.setStyle("-fx-focus-color: transparent;-fx-border-color:"+"#009581;");
		vBox.setSpacing(5);
		hBox.setSpacing(25);
		sendBTN.setCursor(Cursor.HAND);
		msgHbox.setSpacing(20);
		msgHbox.setPadding(new Insets(10,10,10,100));
		msgHbox.getChildren().addAll(msgTF,sendBTN);
		vBox.getChildren().addAll(nameLBL,deptLBL,mailLBL);
		hBox.setPadding(new Insets(20,10,10,25));
		hBox.getChildren().addAll(profileLBL,vBox);
		// The message box and send button appear only when the result has an email. Departments,
		// classes and courses are built with an empty email in SearchViewData, so they never show
		// them.
		if(srchBean.getSrchMail().length()!=0){
			fullVBox.getChildren().addAll(hBox,msgHbox);	
		}
		else{
			 fullVBox.getChildren().addAll(hBox);
		}
	
		// Details sit fixed at the top while the charts scroll in the center.
		graphBp.setTop(fullVBox);
		graphBp.setCenter(sp);
		mv.getMainClass().getParentBP().setCenter(graphBp);			
	}
	
	public TextArea getMsgTF() {
		return msgTF;
	}
	public void setMsgTF(TextArea msgTF) {
		this.msgTF = msgTF;
	}
	public Button_1 getSendBTN() {
		return sendBTN;
	}
	public void setSendBTN(Button_1 sendBTN) {
		this.sendBTN = sendBTN;
	}
	public MainView getMv() {
		return mv;
	}
	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Label getBackLBL() {
		return backLBL;
	}
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	public String getSrchId() {
		return srchId;
	}
	public void setSrchId(String srchId) {
		this.srchId = srchId;
	}

}
