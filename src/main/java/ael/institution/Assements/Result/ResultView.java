/*
 * Shows an assessment's result summary in a popup: three progress bars with percentage labels for
 * questions answered, marks earned and time spent, a ring chart of the mark percentage, and Close
 * or Review buttons. The constructor builds every node, then create_UI sizes them, fills values
 * from the ResultBean, lays them out and opens the popup, so the view is visible as soon as it is
 * constructed. Button clicks are not handled here; a subclass reaches the buttons through the
 * getters. closeWindow hides the popup, re-enables the main window's parent pane and drops the
 * node references.
 */
package ael.institution.Assements.Result;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.institution.Assements.AssmentBean.ResultBean;
import ael.main.MainView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ProgressBar;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;

public class ResultView extends VBox{
	private MainView mv;
	
	private PopupWindow popup_window;
	
	private HBox hbx_1;
	private HBox titleHBX;
	
	private Label_1 titleLBL;
	
	private Button_1 closeBTN;
	private Button_1 reviewBTN;
	
	private BorderPane mcqBp;
	private BorderPane settingInfoBP;
	
	private ScrollPane sp;
	
	private VBox mcqVbx;
	
	private ProgressBar Ques_pb;
	private ProgressBar Mark_pb;
	private ProgressBar time_pb;
	
	private Label_1 Ques_Lbl;
	private Label_1 Mark_Lbl;
	private Label_1 time_Lbl;
	
	private Label_1 Ques_infoLbl;
	private Label_1 Mark_infoLbl;
	private Label_1 time_infoLbl;
	
	private StackPane Ques_Stk;
	private StackPane Mark_Stk;
	private StackPane time_Stk;
	
	private VBox Ques_Hbx;
	private VBox Mark_Hbx;
	private VBox time_Hbx;
	
	private ResultBean resBean;
	
	/**
	 * Mark percentage rounded to two decimals. setData must fill it before mcqPageProperties
	 * passes it to the ring chart, or the ring would show 0.
	 */
	private double totalPercen=0.00;
	
	/**
	 * When true and the result is not expired, a Review button is offered next to Close.
	 */
	private boolean isResultSubmit;
	
	/**
	 * Expired results get only the Close button, whatever isResultSubmit says.
	 */
	private boolean isexp;
	
	public ResultView(MainView main, ResultBean resultBean,boolean isResultSync,boolean isExpired) {
		mv = main;
		resBean=resultBean;
		isResultSubmit=isResultSync;
		isexp=isExpired;
		Ques_pb = new ProgressBar();
		Mark_pb = new ProgressBar();
		time_pb = new ProgressBar();
		
		Ques_Lbl = new Label_1();
		Mark_Lbl = new Label_1();
		time_Lbl = new Label_1();
		
		Ques_infoLbl = new Label_1();
		Mark_infoLbl = new Label_1();
		time_infoLbl = new Label_1();
		
		Ques_Stk = new StackPane();
		Mark_Stk = new StackPane();
		time_Stk = new StackPane();
		
		Ques_Hbx= new VBox();
		Mark_Hbx= new VBox();
		time_Hbx= new VBox();

		hbx_1 = new HBox();
		titleHBX = new HBox();
		
		titleLBL = new Label_1();
		
		mcqBp=new BorderPane();
		settingInfoBP=new BorderPane();
		
		sp = new ScrollPane();
		
		closeBTN = new Button_1();
		reviewBTN = new Button_1();
		
		mcqVbx=new VBox();
		
		// The popup is built before create_UI because setSize and mcqPageProperties configure it
		// and showMcqPage opens it.
		popup_window=new PopupWindow("Assessments", mv.getMainClass().getParentWindow());
		create_UI();
	}


	/**
	 * Order matters: setData computes totalPercen, which mcqPageProperties needs to build the ring
	 * chart, and the popup is shown only after the layout is complete.
	 */
	private void create_UI() {
		setSize();
		setText();
		setData();
		mcqPageProperties();
		showMcqPage();
	}


	/**
	 * The ring value is formatted with Locale.ROOT so Double.parseDouble always sees a dot as
	 * decimal separator, while the labels use the default locale.
	 */
	public void setData() {
		mcqVbx.getChildren().clear();
		titleLBL.setText("Result Summary");
		
		Ques_Lbl.setText(getPrecentage(resBean.getTotalQuestion(),resBean.getTotalAnswered(),Ques_pb));
		Ques_infoLbl.setText(resBean.getTotalAnswered()+"/"+resBean.getTotalQuestion()+" Questions Completed");
		// Each row is a VBox with the bar-and-label stack above its info line; the stack's own
		// children are added later in mcqPageProperties.
		Ques_Hbx.getChildren().addAll(Ques_Stk,Ques_infoLbl);
		// Rounded to two decimals like the label text, so the ring shows the same rounded value as the
		// label. For example, 7 marks over 9 questions gives 77.78.
		totalPercen=Double.parseDouble(new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.ROOT)).format(((double)((float)resBean.getMarkobtained()/(float)resBean.getTotalQuestion()))*100));
		Mark_Lbl.setText(getPrecentage(resBean.getTotalQuestion(), resBean.getMarkobtained(), Mark_pb));
		Mark_infoLbl.setText(resBean.getMarkobtained()+"/"+resBean.getTotalQuestion()+" Marks Earned");
		Mark_Hbx.getChildren().addAll(Mark_Stk,Mark_infoLbl);
		// The time row compares spent time with the allowed total; the spent value is cast to int
		// to fit getPrecentage's parameters.
		time_Lbl.setText(getPrecentage(resBean.getTotalTime(), (int) resBean.getSpetTime(), time_pb));
		time_infoLbl.setText("Total Time spent: "+spentTimeStamp(resBean.getSpetTime()));
		time_Hbx.getChildren().addAll(time_Stk,time_infoLbl);
		
		sp.setContent(mcqVbx);
		sp.setFitToWidth(true);
	}
	
	/**
	 * Treats the value as seconds and splits it into unpadded hours, minutes and seconds: 3725
	 * gives 1:2:5. Hours are also taken modulo 60, so 61 hours shows as 1.
	 */
	private String spentTimeStamp(long limit){
		  long s = limit % 60;
		  long m = (limit / 60) % 60;
		  long h = (limit / 60) / 60 % 60;
		  return h+":"+m+":"+s;
		 }


	//*******************Setting Mcq Popup window page properties*****************//
	private void mcqPageProperties() {
		closeBTN.setCursor(Cursor.HAND);
		reviewBTN.setCursor(Cursor.HAND);
		Ques_Stk.getChildren().addAll(Ques_pb,Ques_Lbl);
		Mark_Stk.getChildren().addAll(Mark_pb,Mark_Lbl);
		time_Stk.getChildren().addAll(time_pb,time_Lbl);
		Mark_Stk.setAlignment(Pos.CENTER_RIGHT);
		time_Stk.setAlignment(Pos.CENTER_RIGHT);
		Ques_Stk.setAlignment(Pos.CENTER_RIGHT);
		mcqVbx.getChildren().addAll(Ques_Hbx,Mark_Hbx,time_Hbx);
		hbx_1.setSpacing(10);
		mcqVbx.setPadding(new Insets(5, 5, 5, 5));
		mcqVbx.setAlignment(Pos.CENTER);
		mcqVbx.setSpacing(10);
		hbx_1.setPadding(new Insets(5,5,5,5));
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		titleHBX.setAlignment(Pos.CENTER);
		hbx_1.setAlignment(Pos.CENTER);
		titleHBX.setPadding(new Insets(5, 5, 5, 5));
		titleHBX.setStyle("-fx-background-color: #f3f2f2;");
		// Expired results get only Close; otherwise synced results get Review and Close, and
		// unsynced results only Close.
		if (isexp) {
			hbx_1.getChildren().addAll(closeBTN);
		} else if (isResultSubmit) {
			hbx_1.getChildren().addAll(reviewBTN,closeBTN);
		} else {
			hbx_1.getChildren().addAll(closeBTN);
		}
		titleHBX.getChildren().add(titleLBL);
		setPadding(new Insets(20, 30, 5, 20));
		setSpacing(10);
		settingInfoBP.setCenter(sp);
		// The ring chart sits under the scrolled rows and reads totalPercen once, at construction.
		settingInfoBP.setBottom(new circularView(mv, totalPercen));
		mcqBp.setTop(titleHBX);
		mcqBp.setCenter(settingInfoBP);
		mcqBp.setBottom(hbx_1);
		getChildren().addAll(mcqBp);
		popup_window.setOrientations(mv.cv.appLanugSet);
	}


	private void showMcqPage() {
		popup_window.showWindow(this);
	}


	/**
	 * The pane and the popup share the 430 height; the mark and time bars get their own accent
	 * colours while the question bar keeps the default.
	 */
	private void setSize() {
		setPrefHeight(430);
		closeBTN.setButtonSize(100, 20);
		reviewBTN.setButtonSize(100, 20);
		Ques_pb.setPrefWidth(400);
		Mark_pb.setPrefWidth(400);
		time_pb.setPrefWidth(400);
		Mark_pb.setStyle("-fx-accent:#800000;");
		time_pb.setStyle("-fx-accent:#008A2E;");
		popup_window.setSize(470, 430);
	}


	private void setText() {
		closeBTN.setButtonText("Close");
		reviewBTN.setButtonText("Review");
	}


	/**
	 * Sets the bar to the raw ratio and returns it as a two-decimal percentage: 3 of 4 gives
	 * progress 0.75 and label 75.00%. Division is in floats, so a zero total gives NaN or Infinity
	 * instead of throwing.
	 */
	private String getPrecentage(int total, int obtained,ProgressBar pb) {
		double per = (float)obtained/(float)total;
		pb.setProgress(per);
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		return decimalFormat.format(per*100) + "%";
	}


//**********************Close Result Popup window********************//
	public void close() {
		popup_window.close();
	}
	
	public Button_1 getCloseBTN() {
	    return closeBTN;
	   }
	
	  public Button_1 getReviewBTN() {
		    return reviewBTN;
		   }
	
	/**Closes the result window and re-enables the parent view*/
	  public void closeWindow() {
	   // dispose runs after the popup is closed because it nulls the popup reference; the parent
	   // pane is re-enabled here because submitAssToServer disabled it before the submit.
	   popup_window.close();
	   mv.getMainClass().getParentBP().setDisable(false);
	   dispose();
	  }
	
	//***************Dispose****************//
	private void dispose() {
		// Private, so a subclass's own dispose does not replace it; after this the button getters
		// return null.
		popup_window=null;
		hbx_1=null;
		titleHBX=null;
		titleLBL=null;
		closeBTN=null;
		reviewBTN=null;
		mcqBp=null;
		settingInfoBP=null;
		sp=null;
		mcqVbx=null;
		Ques_pb =null;
		Mark_pb = null;
		time_pb = null;
		Ques_Lbl = null;
		Mark_Lbl = null;
		time_Lbl = null;
		Ques_infoLbl = null;
		Mark_infoLbl = null;
		time_infoLbl = null;
		Ques_Stk = null;
		Mark_Stk = null;
		time_Stk = null;
		Ques_Hbx= null;
		Mark_Hbx= null;
		time_Hbx= null;
		resBean=null;
		
	}
}
