/*
 * Builds the JavaFX announcements and messages screen. The constructor shows a loading bar and
 * loads a MessageData on a background Task. When the Task succeeds, the view either lays out the
 * full message list, shows only the compose button, or shows an alert. The full list is built as
 * one MsgViewContlr row per MessageBean inside a shared scroll pane, and its profile images are
 * then downloaded. sentBoxCreation later reuses the same scroll pane and containers to show the
 * sent list, and the public image setters find rows by announcement id.
 */
package ael.institution.Messaging;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

public class MessageView {
	private MainView mv;
	private MessageData msgData;
	/**
	 * anAry is the main list and is reversed before display; addAnceAry comes from MessageData's
	 * add list; sentAry is filled only by sentBoxCreation.
	 */
	private ArrayList<MessageBean> addAnceAry,anAry,sentAry;

	private BorderPane headerBP;
	/**
	 * The per-row label arrays are sized to the current list, and index i always refers to the
	 * list element at index i.
	 */
	private Label backLBL,titleLBL,msgLBL,dateLBL,viewLBL,pushMsgLBL[],dateAddLBL[];
	private ScrollPane sp;
	private HBox headerHBX,centerHBX,menuHBX;
	private VBox vb,centerVBX,entireVBX,fullVBX,vBox[],imgVBX[];
	private Button addBTN,inboxBTN,outboxBTN;
	private Task<Void> msgTask;
	private LoadingBar sync;
	private Label preAs[],posAs[],posImg[],preImg[],status[],topicLBL[],refImgLBL[],dateLBL1[],descLBL[];
	private Circle cir[];
	private HBox filterHBX[],fullHBX[],preHBX[],posHBX[],refHBX[],imgHBX[];
		/**
		 * msgCntlr is parallel to anAry and msgsentCtrl is parallel to sentAry. The id lookups
		 * below index these arrays with the list position, so both must be built from the same
		 * list in the same order.
		 */
		private MsgViewContlr msgCntlr[],msgsentCtrl[];
	private MsgProfileImage imgUrl;
	public MessageView(MainView main,boolean syncStatus) {
		mv=main;
		anAry=new ArrayList<MessageBean>();
		sync = new LoadingBar(mv, "Message", "");
		createInstance();
		 // The handlers are attached after the thread starts. A Task reports completion on the
		 // JavaFX application thread, so if this constructor runs on that thread, neither handler
		 // can fire before it returns.
		 msgTask = getMsgData(syncStatus);
			Thread thread = new Thread(msgTask);
			thread.start();
		 msgTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				public void handle(WorkerStateEvent event) {
					sync.closePopup();
					// Precedence: if no status was read (offline, no cached file) or both statuses
					// are "error", an alert is shown. Otherwise a
					// usable main list wins over the add data.
					if (msgData.getStatus() == null || msgData.getStatus().equals("error") && msgData.getAddAsStatus().equals("error")) {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msgData.getStatusMsg(),
								"Alert", mv.cv);
					} else if(!msgData.getStatus().equals("error")){
						setData();
					}else if(!msgData.getAddAsStatus().equals("error")){
						setAddData();
					}else
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msgData.getStatusMsg(),
								"Alert", mv.cv);
				}
			});
			// On failure the loading bar is closed and no message is shown, and msgData may still
			// be null.
			msgTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				public void handle(WorkerStateEvent event) {
					sync.closePopup();
				}
			});
	
	}
	/**
	 * Reached only when the main status is an error but the add status is not; no rows or
	 * controllers are built, so msgCntlr stays unset.
	 */
	private void setAddData() {
		anAry=msgData.getAnBean();
		setHeader();
		setUI1();
		new MessageContlr(this);
	}
	/**
	 * The order matters. The list is reversed before setData1 builds msgCntlr, so controller
	 * indexes match anAry. setHeader clears the parent pane before setUI places the centre, and
	 * image download starts last, once the controllers it updates exist.
	 */
	private void setData() {
		addAnceAry=msgData.getAnAddBean();
		anAry=msgData.getAnBean();
		Collections.reverse(anAry);
		setHeader();
		setNameHBox();
		setData1();
		setUI();
		new MessageContlr(this);
		startImageDwnld();
	}
	/**
	 * msgData is assigned on the worker thread and read only in the success handler, after the
	 * Task has finished.
	 */
	private Task<Void> getMsgData(boolean syncStatus){
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				msgData=new MessageData(mv,syncStatus);
				return null;
			}
		};
	}
	/**
	 * Creates the reusable widgets once; later methods only fill and re-add them. Heights follow
	 * the window: for a window height of 800, fullVBX prefers 660 and centerVBX prefers 600.
	 */
	private void createInstance() {
		headerBP=new BorderPane();
		backLBL=new Label();
		titleLBL=new Label();
		sp=new ScrollPane();
		headerHBX=new HBox();
		menuHBX=new HBox();
		msgLBL=new Label();
		dateLBL=new Label();
		viewLBL=new Label();
		fullVBX=new VBox();
		vb=new VBox();
		centerVBX=new VBox();
		entireVBX=new VBox();
		centerHBX=new HBox();
		addBTN=new Button_1();
		inboxBTN=new Button_1();
		outboxBTN=new Button_1();
		msgLBL.setText("Announcement Message");
		dateLBL.setText("Send Date");
		addBTN.setText("Compose Mail");
		inboxBTN.setText("Inbox");
		outboxBTN.setText("Sent");
		inboxBTN.setPrefSize(100, 40.0);
		outboxBTN.setPrefSize(100, 40.0);
		addBTN.setPrefSize(200, 40.0);
		inboxBTN.setStyle("-fx-background-color:"+CommonValues.appColor+";" + 
				"-fx-text-fill: #FFFFFF;" + 
				"-fx-font-size:14px; -fx-font-weight:bold");
		outboxBTN.setStyle("-fx-background-color:#8DB447;"+
				"-fx-text-fill: black;" + 
				"-fx-font-size:14px; -fx-font-weight:bold");
		addBTN.setStyle("-fx-text-fill:white;" + 
				   "-fx-font:normal 13pt Roboto;" + 
				   "-fx-background-color:"+CommonValues.appColor);
		inboxBTN.setCursor(Cursor.HAND);
		outboxBTN.setCursor(Cursor.HAND);
		addBTN.setCursor(Cursor.HAND);
		msgLBL.setStyle("-fx-text-fill: white;" + 
						"-fx-font-size: 14;" + 
						"-fx-font-weight: bold;");
		dateLBL.setStyle("-fx-text-fill: white;" + 
				"-fx-font-size: 14;" + 
				"-fx-font-weight: bold;");
		sp.setStyle("-fx-background:white;"
				+ "-fx-border-color:white;"
				+ "-fx-focus-color: transparent;");
		fullVBX.setStyle("-fx-background-color:white");
		fullVBX.setAlignment(Pos.CENTER);fullVBX.setSpacing(15);
		entireVBX.setPadding(new Insets(25.0, 100.0, 25.0, 100.0));	
		fullVBX.setPadding(new Insets(20.0, 50.0, 20.0, 50.0));
		fullVBX.setPrefHeight(mv.getMainClass().getWindowHight()-140);
		menuHBX.setSpacing(40);
		menuHBX.setAlignment(Pos.CENTER);
		centerHBX.setSpacing(40);centerHBX.setAlignment(Pos.CENTER);
		centerVBX.setPrefHeight(mv.getMainClass().getWindowHight()-200);
	}
	/**
	 * Puts the two column titles side by side with 400 px between them; setAnnData places this box
	 * above the scroll pane.
	 */
	private void setNameHBox() {
		headerHBX.setStyle("-fx-background-color:"+CommonValues.appColor);
		headerHBX.setSpacing(400);headerHBX.setPadding(new Insets(2, 0.0, 5.0, 5.0));
		headerHBX.setMaxWidth(950);
		headerHBX.setAlignment(Pos.CENTER_LEFT);
		headerHBX.getChildren().addAll(msgLBL,dateLBL);
	}
	/**
	 * Clearing the parent pane's children removes the previous screen, so this must run before
	 * setUI or setUI1 set the centre, or their content would be wiped.
	 */
	private void setHeader() {
		mv.getMainClass().getParentBP().getChildren().clear();
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(titleLBL, 15, "#ffff", 3);
		titleLBL.setText("ANNOUNCEMENTS");
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(titleLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(titleLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	/**
	 * Builds one bordered row per announcement holding the wrapped push message (520 px) and its
	 * date (265 px). vb is cleared first so the rows replace any earlier content of the scroll
	 * pane.
	 */
	private void setAnnData() {
		pushMsgLBL=new Label[anAry.size()];dateAddLBL=new Label[anAry.size()];
		fullHBX=new HBox[anAry.size()];
		try{
		for(int i=0;i<anAry.size();i++){
			pushMsgLBL[i]=new Label(anAry.get(i).getAnPushMsg());
			pushMsgLBL[i].setWrapText(true);
			dateAddLBL[i]=new Label(anAry.get(i).getAnAddedOn());
			fullHBX[i]=new HBox();
			pushMsgLBL[i].setStyle("-fx-font-weight: normal;" + 
					"-fx-font-size:14");
			fullHBX[i].setPadding(new Insets(5.0, 0.0, 5.0, 5.0));
			fullHBX[i].setAlignment(Pos.CENTER_LEFT);
			pushMsgLBL[i].setPrefWidth(520);
			dateAddLBL[i].setPrefWidth(265);
			fullHBX[i].setStyle("-fx-border-color:gray;-fx-border-radius: 1");
			fullHBX[i].getChildren().addAll(pushMsgLBL[i],dateAddLBL[i]);
		}
		entireVBX.setSpacing(15);
		entireVBX.setAlignment(Pos.CENTER);
		sp.setPrefHeight(400);
		sp.setPrefWidth(950);

		sp.setFitToWidth(true);
		 vb.getChildren().clear();
		vb.getChildren().addAll(fullHBX);
		sp.setContent(vb);
		centerHBX.setSpacing(40);
		centerHBX.getChildren().addAll(sp);
		centerVBX.getChildren().addAll(headerHBX,centerHBX);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Builds a card per announcement: a 25 px radius circle filled with the login logo, the name,
	 * description and date, and a row of pre-assessment, references and post-assessment links. For
	 * a window of 1366×768, the scroll pane gets a max width of 916 and a preferred height of 518.
	 */
	private void setDataList() {
		topicLBL=new Label[anAry.size()];
		dateLBL1=new Label[anAry.size()];
		refImgLBL=new Label[anAry.size()];
		cir=new Circle[anAry.size()];descLBL=new Label[anAry.size()];
		imgHBX=new HBox[anAry.size()];
		imgVBX=new VBox[anAry.size()];
		filterHBX=new HBox[anAry.size()];
		fullHBX=new HBox[anAry.size()];
		vBox=new VBox[anAry.size()];
		preAs=new Label[anAry.size()];
		posAs=new Label[anAry.size()];
		preHBX=new HBox[anAry.size()];
		posHBX=new HBox[anAry.size()];
		preImg=new Label[anAry.size()];
		posImg=new Label[anAry.size()];
		refHBX=new HBox[anAry.size()];
		status=new Label[anAry.size()];	
		try{
		for(int i=0;i<anAry.size();i++){
			topicLBL[i]=new Label(anAry.get(i).getAnFirstName());
			topicLBL[i].setWrapText(true);
			dateLBL1[i]=new Label(anAry.get(i).getAnAddedOn());
			descLBL[i]=new Label(anAry.get(i).getAnDesc());
			cir[i]=new Circle(25);
			imgHBX[i]=new HBox();
			imgVBX[i]=new VBox();
	        // The same logo is loaded for every card; the circle shows it through an ImagePattern,
	        // and the ImageView is not placed in the layout.
	        Image image = new Image(Images.getImageIcon("loginLogo.png"));

	        ImageView imageView=new ImageView();
	        imageView.setImage(image);

	         ImagePattern pattern = new ImagePattern(image);

	         cir[i].setFill(pattern);
	         refImgLBL[i]=new Label();
	         preAs[i]=new Label("Pre Assessment");
	 		 posAs[i]=new Label("Post Assessment");
	 		 preImg[i]=new Label();
	 		posImg[i]=new Label();
	 		status[i]=new Label("References");
	         mv.txtSettings.setImageInLabel(preImg[i], "pre_assessment_icon.png", 15, 18, true);
	         mv.txtSettings.setImageInLabel(posImg[i], "post_assessment_icon.png", 15, 18, true);
	       preAs[i].setCursor(Cursor.HAND);
	       posAs[i].setCursor(Cursor.HAND);
	       dateLBL1[i].setStyle("-fx-font-weight: normal;" + 
					"-fx-font-size:12");
	       descLBL[i].setStyle("-fx-font-weight: normal;" + 
					"-fx-font-size:12");
	       dateLBL1[i].setPadding(new Insets(0, 0, 0, 250));
	       preHBX[i]=new HBox();posHBX[i]=new HBox();refHBX[i]=new HBox();
			filterHBX[i]=new HBox();fullHBX[i]=new HBox();
			vBox[i]=new VBox();
			fullHBX[i].setPrefWidth(1023);
			topicLBL[i].setStyle("-fx-font-weight: bold;" + 
					"-fx-font-size:14");
			filterHBX[i].setSpacing(200);filterHBX[i].setPadding(new Insets(15.0, 10.0, 5.0, 10.0));
			fullHBX[i].setPadding(new Insets(15.0, 10.0, 10.0, 15.0));
			filterHBX[i].getChildren().clear();
			mv.txtSettings.setImageInLabel(refImgLBL[i], "book_icon.png", 17, 17, true);
			fullHBX[i].setStyle("-fx-border-radius:8;-fx-border-color:"+CommonValues.appColor);
			preHBX[i].setCursor(Cursor.HAND);
			posHBX[i].setCursor(Cursor.HAND);
			refHBX[i].setCursor(Cursor.HAND);
			preHBX[i].setSpacing(10);posHBX[i].setSpacing(10);
			refHBX[i].setSpacing(10);vBox[i].setSpacing(5);vBox[i].setPadding(new Insets(0.0, 0.0, 0.0, 25.0));
			imgHBX[i].setSpacing(10);imgVBX[i].setSpacing(10);
			preHBX[i].getChildren().addAll(preImg[i],preAs[i]);
			posHBX[i].getChildren().addAll(posImg[i],posAs[i]);
			imgVBX[i].getChildren().addAll(topicLBL[i],descLBL[i],dateLBL1[i]);
			imgHBX[i].getChildren().addAll(cir[i],imgVBX[i]);
			refHBX[i].getChildren().addAll(refImgLBL[i],status[i]);
			filterHBX[i].getChildren().addAll(preHBX[i],refHBX[i],posHBX[i]);
			vBox[i].getChildren().addAll(imgHBX[i],filterHBX[i]);
			fullHBX[i].getChildren().addAll(vBox[i]);
		}
		entireVBX.setSpacing(15);
		entireVBX.setAlignment(Pos.CENTER);
		vb.setSpacing(5);
		sp.setPrefHeight(mv.getMainClass().getWindowHight()-250);
		sp.setMaxWidth(mv.getMainClass().getWindowWidth()-450);
		sp.setFitToWidth(true);
		vb.getChildren().addAll(fullHBX);
		sp.setContent(vb);
		centerVBX.getChildren().addAll(sp);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Each row gets a fresh MessageBean carrying only eight copied fields, so the controller does
	 * not hold the list's own bean; other fields such as the user group are not carried over. vb
	 * is not cleared here, so rows are appended to whatever it already holds.
	 */
	private void setData1(){
		fullHBX=new HBox[anAry.size()];
		vBox=new VBox[anAry.size()];
		msgCntlr=new MsgViewContlr[anAry.size()];
		for (int i = 0; i < anAry.size(); i++) {
			MessageBean mBean = new MessageBean();
			mBean.setAnFirstName(anAry.get(i).getAnFirstName());
			mBean.setAnDesc(anAry.get(i).getAnDesc());
			mBean.setAnAddedOn(anAry.get(i).getAnAddedOn());
			mBean.setAnProImg(anAry.get(i).getAnProImg());
			mBean.setAnnouceId(anAry.get(i).getAnnouceId());
			mBean.setAnMsgType(anAry.get(i).getAnMsgType());
			mBean.setAnPushMsg(anAry.get(i).getAnPushMsg());
			mBean.setAdPlanObj(anAry.get(i).getAdPlanObj());
			msgCntlr[i] = new MsgViewContlr(mBean,this);
			fullHBX[i] = new HBox();
			fullHBX[i].setPadding(new Insets(15.0, 10.0, 10.0, 15.0));
			fullHBX[i].setPrefWidth(1023);
			fullHBX[i].setStyle("-fx-border-color:#e1e1e1;");
			fullHBX[i].getChildren().addAll(msgCntlr[i]);
			vb.getChildren().addAll(fullHBX[i]);
		}
		vb.setSpacing(10);
		sp.setFitToWidth(true);
		sp.setContent(vb);
		centerVBX.getChildren().addAll(sp);
	}
	/**
	 * Scans anAry and updates the controller at every matching index, so duplicate ids all
	 * refresh. It needs msgCntlr built by setData1 and every bean id non-null.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id) {
		for (int z = 0; z < anAry.size(); z++) {
			MessageBean bean = anAry.get(z);
			if (bean.getAnnouceId().equals(id)) {
				msgCntlr[z].setCurBookImages(id);
			}
		}
	}
	/**
	 * For the other roles the order top to bottom is the inbox/sent menu, the list, and then the
	 * compose button.
	 */
	private void setUI() {
		fullVBX.setSpacing(20);
		// roles 4 and 11 only see the message list, without inbox/sent/compose
		if(CommonValues.roleId.equals("4")||CommonValues.roleId.equals("11"))
			fullVBX.getChildren().addAll(centerVBX);
		else{
			menuHBX.getChildren().addAll(inboxBTN,outboxBTN);
		fullVBX.getChildren().addAll(menuHBX,centerVBX,addBTN);}
		entireVBX.getChildren().addAll(fullVBX);
		mv.getMainClass().getParentBP().setCenter(entireVBX);
	}
	/**
	 * Shows the compose button alone as the page centre.
	 */
	private void setUI1() {
		mv.getMainClass().getParentBP().setCenter(addBTN);
	}
	/**
	 * Hands over the same reversed anAry that msgCntlr was built from, starting at index 0.
	 */
	private void startImageDwnld() {
			imgUrl = new MsgProfileImage(anAry, mv,this);
			imgUrl.startStoreImageDownload(0);
	}
	/**
	 * Needs the finished msgData. Both centerVBX and vb are cleared first, so the sent rows
	 * replace the inbox rows in the shared scroll pane. msgsentCtrl is a separate array, so the
	 * inbox controllers stay in msgCntlr.
	 */
	public void sentBoxCreation(){
		sentAry=new ArrayList<MessageBean>();
		sentAry=msgData.getSentAry();
		centerVBX.getChildren().clear();vb.getChildren().clear();
	fullHBX=new HBox[sentAry.size()];
	vBox=new VBox[sentAry.size()];
	msgsentCtrl=new MsgViewContlr[sentAry.size()];
	
	for (int i = 0; i < sentAry.size(); i++) {
		MessageBean mBean = new MessageBean();
		mBean.setAnFirstName(sentAry.get(i).getAnFirstName());
		mBean.setAnDesc(sentAry.get(i).getAnDesc());
		mBean.setAnAddedOn(sentAry.get(i).getAnAddedOn());
		mBean.setAnProImg(sentAry.get(i).getAnProImg());
		mBean.setAnnouceId(sentAry.get(i).getAnnouceId());
		mBean.setAnMsgType(sentAry.get(i).getAnMsgType());
		mBean.setAnPushMsg(sentAry.get(i).getAnPushMsg());
		System.out.println("");
		mBean.setAdPlanObj(sentAry.get(i).getAdPlanObj());
		msgsentCtrl[i] = new MsgViewContlr(mBean,this);
		fullHBX[i] = new HBox();
		fullHBX[i].setPadding(new Insets(15.0, 10.0, 10.0, 15.0));
		fullHBX[i].setPrefWidth(1023);
		fullHBX[i].setStyle("-fx-border-color:#e1e1e1;");
		fullHBX[i].getChildren().addAll(msgsentCtrl[i]);
		vb.getChildren().addAll(fullHBX[i]);
	}
			// The download uses startStoreImageDownload1 with sentAry; the matching sent-list
			// setter below resolves ids against sentAry.
			imgUrl = new MsgProfileImage(sentAry, mv,this);
			imgUrl.startStoreImageDownload1(0);

	vb.setSpacing(10);
	sp.setFitToWidth(true);
	sp.setContent(vb);
	centerVBX.getChildren().addAll(sp);
	System.out.println("sent "+sentAry.size());
	}
	/**
	 * Same as the inbox lookup, but over sentAry and msgsentCtrl, so it works only after
	 * sentBoxCreation has run.
	 */
	public void setDownlaodedStrBkThumbnailImage1(String id) {
		for (int z = 0; z < sentAry.size(); z++) {
			MessageBean bean = sentAry.get(z);
			if (bean.getAnnouceId().equals(id)) {
				msgsentCtrl[z].setCurBookImages(id);
			}
		}
	}
	/**
	 * Appends rows from the local MESSAGE_TABLE to anAry without clearing it, filling only id,
	 * message, user group and date. A null result set fails inside the try, is caught, and leaves
	 * anAry unchanged.
	 */
	private void getLocalMsgData() {
		// single quotes are doubled so the user id cannot break out of the SQL literal
		String query = "select MSG_ID,AN_MSG,USER_GROUP,SEND_DATE from MESSAGE_TABLE where USER_ID='" + String.valueOf(CommonValues.userid).replace("'", "''") + "' ";
		ResultSet rss = mv.dbCon.executeSelectQuery(query);
		try {
			while (rss.next()) {
				MessageBean msg = new MessageBean();
				msg.setAnnouceId(rss.getString(1));
				msg.setAnPushMsg(rss.getString(2));
				msg.setAnUserGrp(rss.getString(3));
				msg.setAnAddedOn(rss.getString(4));
				anAry.add(msg);
			}
			rss.close();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
	/**
	 * The accessors return the live widgets and lists, not copies, so changes made through them
	 * act on what this view displays.
	 */
	public Label getBackLBL() {
		return backLBL;
	}
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	public MainView getMv() {
		return mv;
	}
	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Button getAddBTN() {
		return addBTN;
	}
	public void setAddBTN(Button addBTN) {
		this.addBTN = addBTN;
	}
	public ArrayList<MessageBean> getAddAnceAry() {
		return addAnceAry;
	}
	public void setAddAnceAry(ArrayList<MessageBean> addAnceAry) {
		this.addAnceAry = addAnceAry;
	}
	public ArrayList<MessageBean> getAnAry() {
		return anAry;
	}
	public void setAnAry(ArrayList<MessageBean> anAry) {
		this.anAry = anAry;
	}
	/**
	 * preHBX, posHBX and refHBX are filled only by setDataList and are null until it runs.
	 */
	public HBox[] getPreHBX() {
		return preHBX;
	}
	public void setPreHBX(HBox[] preHBX) {
		this.preHBX = preHBX;
	}
	public HBox[] getPosHBX() {
		return posHBX;
	}
	public void setPosHBX(HBox[] posHBX) {
		this.posHBX = posHBX;
	}
	public HBox[] getRefHBX() {
		return refHBX;
	}
	public void setRefHBX(HBox[] refHBX) {
		this.refHBX = refHBX;
	}
	public Button getInboxBTN() {
		return inboxBTN;
	}
	public void setInboxBTN(Button inboxBTN) {
		this.inboxBTN = inboxBTN;
	}
	public Button getOutboxBTN() {
		return outboxBTN;
	}
	public void setOutboxBTN(Button outboxBTN) {
		this.outboxBTN = outboxBTN;
	}

}
