/*
 * Builds and shows a JavaFX screen that lists assessments as McqListController rows in a scroll
 * pane, loaded through AssessmentPageInfo in Self or Flip mode depending on mv.cv flags. The
 * constructor creates the widgets, builds the list, lays out the tabs and header, then installs
 * the view in the library display; each step uses nodes created by an earlier one. Rebuild methods
 * recreate the rows for the default, download, generated and flipped pre/post views. They share
 * selection state with the checkbox listeners: subAss_AL and mcqContlr_sub hold the chosen
 * entries, idVal and pathVal their ids and paths.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Button_1;
import ael.institution.Assements.AssessmentPageInfo;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.mcqSetting.CircularBar.CircularBar;
import ael.main.MainView;
import ael.personal.Bargraph.AssmentBarGraph;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * A VBox subclass, so the view itself is the node that showMcqPage places in the library display;
 * setWindow gives it one direct child, entireVBX.
 */
public class McqListView extends VBox {

	/**
	 * Per-row arrays below are sized to Ass_settingAL in setDatatoMcqbox and indexed by the
	 * entry's position in that list.
	 */
	private VBox[] vBox;
	private VBox[] vBox1;
	private VBox[] tocVBX;
	
	private Label[] titleLBL;
	private Label[] dateLBL;
	private Label[] quesImgLBL;
	private Label[] dwnLBL;
	private Label[] startAsLBL;
	private Label[] viewAsLBL;
	private Label[] tocLBL;
	private Label[] topicLBL; 
	private Label[] expiryLBL;
	private Label[] asmtType;
	
	private HBox[] filterHBX;
	private HBox[] fullHBX;
	private HBox[] markHBX;
	private HBox[] minHBX;
	private HBox[] quesHBX;
	private HBox[] graphHBX;
	private HBox[] cirHBX1;
	private HBox[] cirHBX2;
	private HBox btnHBX;
	private HBox tabHBX;
	private HBox pre_HBX;
	private HBox post_HBX;
	private HBox infoHBX;
	/**
	 * Controllers currently chosen, kept in step with subAss_AL: the rebuild methods reset both,
	 * and the checkbox listeners add or remove the matching pair.
	 */
	private ArrayList<McqListController> mcqContlr_sub;

	private Label[] markLBL;
	private Label[] durLBL;
	private Label[] minImg;
	private Label[] markImg;
	private Label[] book;
	private Label evtLBL;
	private Label selfLBL;
	private Label flipLBL;
	private Label errLBL;
	private Label errLBL_pre;
	private Label errLBL_post;
	private Label pre_LBL;
	private Label post_LBL;
	private Label ass_LBL;
	private Label generatedLBL;
	private Label generateLBL;

	private MainView mv;
	/**
	 * sp shows the default or pre list held in vb; sp1 shows the post list held in vb1 in the
	 * tabbed flipped view.
	 */
	private ScrollPane sp;
	private ScrollPane sp1;
	private VBox vb;
	private VBox vb1;
	private VBox centerVBX;
	private VBox fullVBX;
	private VBox entireVBX;

	private Button_1 cancelBTN;
	private Button_1[] reviewBTN;
	private Button_1 selectAllBTN;

	/**
	 * Source of Ass_settingAL; fac_flippedView and fac_flippedView_SelectAss replace it with a
	 * fresh Flip load.
	 */
	private AssessmentPageInfo settingData;
	private ArrayList<Ass_SettingNode> Ass_settingAL;
	/**
	 * Entries chosen for the next action. The rebuild methods clear it and refill it by their own
	 * filter, and the listeners add or remove single nodes.
	 */
	private ArrayList<Ass_SettingNode> subAss_AL;

	private BorderPane headerBP;
	private Label backLBL;
	private Label headerLBL;
	private Label downLBL;
	/**
	 * Last TEST_STATUS read by isTestTaken; it is overwritten on each lookup that finds a row.
	 */
	private int testStatus;

	private HBox downloadHVBX;
	private HBox downHbx;
	private Label downloadLBL;

	/**
	 * Shared yyyy-MM-dd formatter. isExpired uses it both to parse end dates and to format today's
	 * date, so both sides compare at day precision.
	 */
	private SimpleDateFormat sf;
	private McqListViewContlr mcqListContlr;
	private AssmentBarGraph AssBarGraph;
	/**
	 * Background colours for the Self and Flipped tab labels: the active mode gets
	 * CommonValues.appColor and the other gets the grey #e1e1e1.
	 */
	private String tabColSelf;
	private String tabColFlip;
	/**
	 * One controller for each entry of Ass_settingAL at the same index, recreated by each rebuild.
	 */
	private McqListController[] mcqContlr;
	private TabPane flipped_tap;
	private Tab pre_Tab;
	private Tab post_Tab;
	/**
	 * Checkboxes grouped by current state. The listeners move a box between the two sets, and an
	 * empty selectedCheckBoxes hides the download bar; because these are sets, adding the same box
	 * twice keeps one entry.
	 */
	private ObservableSet<CheckBox> selectedCheckBoxes;
	private ObservableSet<CheckBox> unselectedCheckBoxes;
	/**
	 * Ids and paths of checked rows, in the order they were checked. Only the listeners and
	 * setters change them, so the rebuild methods leave them as they were.
	 */
	private ArrayList<String> idVal;
	private ArrayList<String> pathVal;

	/**
	 * Picks the data source before any widget exists, since every later step reads Ass_settingAL.
	 * Self mode loads "Self" with "Personal" in the personal library view and "Content" otherwise;
	 * any other mode loads "Flip" with "Content".
	 */
	public McqListView(MainView mv) {
		this.mv = mv;
		selectedCheckBoxes=FXCollections.observableSet();
		unselectedCheckBoxes=FXCollections.observableSet();
		
		
		idVal=new ArrayList<String>();
		pathVal=new ArrayList<String>();
		subAss_AL=new ArrayList<Ass_SettingNode>();
		System.out.println("innn private user");
		if(mv.cv.isSelf){
			tabColFlip="#e1e1e1";
			tabColSelf=CommonValues.appColor;
			
			if(mv.cv.isPersonalLibView){
				settingData = new AssessmentPageInfo(mv, "Self","Personal");
			}else{
				settingData = new AssessmentPageInfo(mv, "Self","Content");
			}
		}else{
			tabColSelf="#e1e1e1";
			tabColFlip=CommonValues.appColor;
			settingData = new AssessmentPageInfo(mv, "Flip","Content");
		}
		Ass_settingAL = settingData.getAss_SettingAL();

		AssBarGraph=new AssmentBarGraph(mv);
		// instanceCreation must come first because createMcqUI and setData use sp, vb and
		// centerVBX. mcqListContlr must exist before setWindow, which sets its click flags.
		// setHeader clears the parent BorderPane before showMcqPage sets its centre.
		instanceCreation();
		sf = new SimpleDateFormat("yyyy-MM-dd");
		mcqListContlr=new McqListViewContlr(mv, this);
		createMcqUI();
		setWindow();
		setHeader();
		showMcqPage();

	}
	/**
	 * Builds the initial rows with setData(false), which attaches the checkbox listeners, and
	 * assembles the download bar. The bar is not placed in centerVBX until a box is checked or a
	 * rebuild runs with true.
	 */
	private void createMcqUI(){
		setData(false);
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		sp.setStyle("-fx-background:white;-fx-background-color: transparent;-fx-focus-color: transparent;");

		// Download bar: a white icon and label in a blue rounded HBox, wrapped in downloadHVBX,
		// which is the node the rebuild methods and listeners add or remove.
		mv.txtSettings.setImageInLabel(downloadLBL, "Download_white.png", 23, 24, true);	
		downLBL.setText("Download Selected Item(s)");
		downLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:white;");
		downHbx.getChildren().addAll(downloadLBL,downLBL);
		downHbx.setStyle("-fx-background-color:#1A84ED;-fx-border-radius: 5 5 5 5;-fx-background-radius: 5 5 5 5");
		downHbx.setSpacing(10);
		downHbx.setAlignment(Pos.CENTER);
		downHbx.setPrefHeight(40);
		downHbx.setPadding(new Insets(5,5,5,5));
		downHbx.setCursor(Cursor.HAND);
		downloadHVBX.getChildren().add(downHbx);
		downloadHVBX.setAlignment(Pos.CENTER);
	}
	/**
	 * Creates the shared containers and single widgets once. The rebuild methods reuse these
	 * instances and only clear their children rather than recreate them.
	 */
	private void instanceCreation() {

		infoHBX=new HBox();
		btnHBX = new HBox();
		downHbx=new HBox();
		downloadHVBX=new HBox();
		sp = new ScrollPane();
		sp1 = new ScrollPane();
		vb = new VBox();
		vb1 = new VBox();
		headerBP = new BorderPane();
		backLBL = new Label();
		headerLBL = new Label();
		tabHBX = new HBox();
		pre_HBX = new HBox();
		post_HBX = new HBox();
		selfLBL = new Label();
		flipLBL = new Label();
		pre_LBL = new Label();
		post_LBL = new Label();
		downLBL=new Label();
		ass_LBL = new Label();
		generatedLBL = new Label();
		downloadLBL=new Label();
		generateLBL = new Label();
		centerVBX = new VBox();
		fullVBX = new VBox();
		entireVBX = new VBox();
		cancelBTN = new Button_1();
		selectAllBTN = new Button_1();
		flipped_tap = new TabPane();
		pre_Tab = new Tab();
		post_Tab = new Tab();
	}

	/**
	 * Builds a detailed card for each entry and puts all cards into vb. Each card holds the title,
	 * topics, question count, marks and minutes, a status icon and, outside role "4", two
	 * CircularBar rings.
	 */
	private void setDatatoMcqbox(){

		titleLBL=new Label[Ass_settingAL.size()];
		dateLBL=new Label[Ass_settingAL.size()];
		asmtType=new Label[Ass_settingAL.size()];
		quesImgLBL=new Label[Ass_settingAL.size()];
		tocLBL=new Label[Ass_settingAL.size()];
		
		filterHBX=new HBox[Ass_settingAL.size()];
		fullHBX=new HBox[Ass_settingAL.size()];
		vBox=new VBox[Ass_settingAL.size()];
		vBox1=new VBox[Ass_settingAL.size()];
		markLBL=new Label[Ass_settingAL.size()];
		durLBL=new Label[Ass_settingAL.size()];
		markHBX=new HBox[Ass_settingAL.size()];
		minHBX=new HBox[Ass_settingAL.size()];
		markImg=new Label[Ass_settingAL.size()];
		minImg=new Label[Ass_settingAL.size()];
		quesHBX=new HBox[Ass_settingAL.size()];
		book=new Label[Ass_settingAL.size()];
		dwnLBL=new Label[Ass_settingAL.size()];
		expiryLBL=new Label[Ass_settingAL.size()];
		startAsLBL=new Label[Ass_settingAL.size()];
		viewAsLBL=new Label[Ass_settingAL.size()];
		graphHBX=new HBox[Ass_settingAL.size()];
		reviewBTN=new Button_1[Ass_settingAL.size()];
		cirHBX1=new HBox[Ass_settingAL.size()];
		cirHBX2=new HBox[Ass_settingAL.size()];
		tocVBX=new VBox[Ass_settingAL.size()];
		topicLBL=new Label[Ass_settingAL.size()];
	
		try {
			for(int i=0;i<Ass_settingAL.size();i++)
			{
				// Attendance share for the second ring: with 15 attended and 5 not attended, 15 /
				// 20 = 0.75, shown as 75.0. When both counts are 0 the double division gives NaN
				// instead of throwing.
				double totStudent = Ass_settingAL.get(i).getAttenCnt() + Ass_settingAL.get(i).getNotAttenCnt();
				double attended = Ass_settingAL.get(i).getAttenCnt(); 
				double per = attended/totStudent;
				double percentage = per*100;

				titleLBL[i]=new Label(Ass_settingAL.get(i).getTitle());
				titleLBL[i].setWrapText(true);
				asmtType[i]=new Label();

				dateLBL[i]= new Label("Assessment Available from "+Ass_settingAL.get(i).getStartDate()+" to "+Ass_settingAL.get(i).getEndDate());
				quesImgLBL[i]=new Label();
				markLBL[i]=new Label(Ass_settingAL.get(i).getTotalMarks()+"  Marks");
				durLBL[i]=new Label(Ass_settingAL.get(i).getDuration()+"  Minutes");
				tocLBL[i]=new Label(Ass_settingAL.get(i).getToc());
				markImg[i]=new Label();
				minImg[i]=new Label();
				dwnLBL[i]=new Label();
				expiryLBL[i]=new Label();
				startAsLBL[i]=new Label();
				viewAsLBL[i]=new Label();
				topicLBL[i]=new Label("Topics");
				book[i]=new Label(Ass_settingAL.get(i).getNumOfQuestion()+"  Questions");

				markLBL[i].setStyle("-fx-font:Normal 12pt Roboto;");
				durLBL[i].setStyle("-fx-font:Normal 12pt Roboto;");
				book[i].setStyle("-fx-font:Normal 12pt Roboto;");
				mv.txtSettings.setImageInLabel(markImg[i], "mark_icon.png", 20, 20, true);
				mv.txtSettings.setImageInLabel(minImg[i], "minutes_icon.png", 20, 20, true);
				dateLBL[i].setStyle("-fx-font:Normal 10pt Roboto;");

				markHBX[i]=new HBox();
				minHBX[i]=new HBox();
				quesHBX[i]=new HBox();
				graphHBX[i]=new HBox();
				cirHBX1[i]=new HBox();
				cirHBX2[i]=new HBox();
				filterHBX[i]=new HBox();
				fullHBX[i]=new HBox();
				vBox[i]=new VBox();
				vBox1[i]=new VBox();
				tocVBX[i]=new VBox();
				reviewBTN[i]=new Button_1();
				reviewBTN[i].setButtonSize(100, 20);
				reviewBTN[i].setButtonText("Review");
				reviewBTN[i].setCursor(Cursor.HAND);
				titleLBL[i].setStyle("-fx-font:Bold 16pt Roboto");
				tocLBL[i].setStyle("-fx-font:normal 12pt Roboto");
				topicLBL[i].setStyle("-fx-font:Bold 12pt Roboto");
				
				tocLBL[i].setWrapText(true);
				filterHBX[i].setSpacing(10);
				filterHBX[i].setPadding(new Insets(5,5,5,10));
				filterHBX[i].setAlignment(Pos.CENTER);
				fullHBX[i].setPadding(new Insets(10,10,10,10));
				filterHBX[i].getChildren().clear();


				mv.txtSettings.setImageInLabel(quesImgLBL[i],"question_icon.png", 20, 20, true);
				fullHBX[i].setStyle("-fx-border-color:#e1e1e1;");

				markHBX[i].setSpacing(10);
				minHBX[i].setSpacing(10);
				quesHBX[i].setSpacing(10);
				markHBX[i].setAlignment(Pos.CENTER_LEFT);
				minHBX[i].setAlignment(Pos.CENTER_LEFT);
				quesHBX[i].setAlignment(Pos.CENTER_LEFT);
				tocVBX[i].setSpacing(5);
				tocVBX[i].setPadding(new Insets(0,0,0,10));
				vBox1[i].setSpacing(10);
				vBox[i].setSpacing(10);
				vBox[i].setPadding(new Insets(0,0,0,10));

				// The text column width follows the window: a window 1920 wide gives 1920 - 850 =
				// 1070.
				vBox[i].setPrefWidth(mv.getMainClass().getWindowWidth()-850);
				tocVBX[i].setPrefWidth(mv.getMainClass().getWindowWidth()-850);

				cirHBX1[i].setCursor(Cursor.HAND);
				cirHBX2[i].setCursor(Cursor.HAND);

				graphHBX[i].setSpacing(50);
				graphHBX[i].setMaxWidth(30);


				markHBX[i].getChildren().addAll(markImg[i],markLBL[i]);
				minHBX[i].getChildren().addAll(minImg[i],durLBL[i]);
				quesHBX[i].getChildren().addAll(quesImgLBL[i],book[i]);
				tocVBX[i].getChildren().addAll(titleLBL[i],topicLBL[i],tocLBL[i]);

				// Only flipped mode adds the availability dates line.
				if(mv.cv.isSelf){
					vBox[i].getChildren().addAll(quesHBX[i],markHBX[i],minHBX[i]);
				}else{
					vBox[i].getChildren().addAll(quesHBX[i],markHBX[i],minHBX[i],dateLBL[i]);
				}
				

				vBox1[i].getChildren().addAll(vBox[i]);


				// Role "4" gets a status icon chosen by date and download state. Other roles get
				// the two rings and either a download icon or a Review button.
				if(CommonValues.roleId.equals("4")){
					// Expiry is checked only in flipped mode with a non-null end date. An expired
					// entry shows the expiry icon and skips the database lookup.
					if(!mv.cv.isSelf && Ass_settingAL.get(i).getEndDate() != null){
						if(isExpired(Ass_settingAL.get(i).getEndDate())){
							mv.txtSettings.setImageInLabel(expiryLBL[i], "experiod_icon.png", 58, 58, true);
							filterHBX[i].getChildren().addAll(vBox[i],expiryLBL[i]);
							vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
						}else{
							// isTestTaken maps to icons: 0 shows download, 1 shows completed, and
							// any other value, including -1 for no row or an error, shows the
							// start icon.
							int flag = isTestTaken(Ass_settingAL.get(i).getId());
							if(flag == 0){
								mv.txtSettings.setImageInLabel(dwnLBL[i], "download_icon.png", 58, 58, true);
								filterHBX[i].getChildren().addAll(vBox[i],dwnLBL[i]);
								vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
							}else if(flag == 1){
								mv.txtSettings.setImageInLabel(viewAsLBL[i], "completed.png", 58, 58, true);
								filterHBX[i].getChildren().addAll(vBox[i],viewAsLBL[i]);
								vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
							}else{
								mv.txtSettings.setImageInLabel(startAsLBL[i], "assessment_start_icon.png", 58, 58, true);
								filterHBX[i].getChildren().addAll(vBox[i],startAsLBL[i]);
								vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
							}
						}
					}else{
						int flag = isTestTaken(Ass_settingAL.get(i).getId());
						if(flag == 0){
							mv.txtSettings.setImageInLabel(dwnLBL[i], "download_icon.png", 58, 58, true);
							filterHBX[i].getChildren().addAll(vBox[i],dwnLBL[i]);
							vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
						}else if(flag == 1){
							mv.txtSettings.setImageInLabel(viewAsLBL[i], "completed.png", 58, 58, true);
							filterHBX[i].getChildren().addAll(vBox[i],viewAsLBL[i]);
							vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
						}else{
							mv.txtSettings.setImageInLabel(startAsLBL[i], "assessment_start_icon.png", 58, 58, true);
							filterHBX[i].getChildren().addAll(vBox[i],startAsLBL[i]);
							vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i]);
						}
					}

				}
				else{
					// Here any flag other than 0, including -1, shows the Review button.
					int flag = isTestTaken(Ass_settingAL.get(i).getId());
					// The first ring takes the entry's overall percentage and the second the
					// attendance percentage computed above.
					cirHBX1[i].getChildren().addAll(new CircularBar(Ass_settingAL.get(i).getOverallPer()));
					cirHBX2[i].getChildren().addAll(new CircularBar(percentage));
					graphHBX[i].getChildren().addAll(cirHBX1[i],cirHBX2[i]);
					if(flag == 0){
						mv.txtSettings.setImageInLabel(dwnLBL[i], "download_icon.png", 58, 58, true);
						filterHBX[i].getChildren().addAll(vBox[i],dwnLBL[i]);
						vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i],graphHBX[i]);
					}else{
						filterHBX[i].getChildren().addAll(vBox[i],reviewBTN[i]);
						vBox1[i].getChildren().addAll(tocVBX[i],filterHBX[i],graphHBX[i]);
					}

				}

				fullHBX[i].getChildren().addAll(vBox1[i]);

			}	
			setSpacing(10);
			setPadding(new Insets(20,10,5,25));
			sp.setFitToWidth(true);
			setStyle("-fx-box-border:transparent;");
			sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
			vb.setSpacing(5);
			vb1.setSpacing(5);

			// Adding the whole array puts the cards into vb in list order.
			vb.getChildren().addAll(fullHBX);
			sp.setContent(vb);

		} catch (Exception e) {
			e.printStackTrace();
		} 

	}

	/**
	 * Rebuilds the default list from Ass_settingAL with new controllers built with val. In the
	 * personal library view only "Owned" entries are shown and preselected into subAss_AL, and
	 * only for role "4"; for other roles there no row is added. Elsewhere every entry is shown and
	 * subAss_AL starts empty. Listeners are attached only when val is false, and the download bar
	 * shows only when val is true.
	 */
	public void setData(boolean val){
		System.out.println("innnnn set");
		subAss_AL.clear();
		mcqContlr=new McqListController[Ass_settingAL.size()];
		mcqContlr_sub=new ArrayList<McqListController>();
		// vb is cleared so repeated calls don't stack rows; the controller array and list are
		// replaced, not reused.
		vb.getChildren().clear();

		for(int i=0;i<Ass_settingAL.size();i++){
			mcqContlr[i]=new McqListController(mv, Ass_settingAL.get(i),val);

			if(mv.cv.isPersonalLibView){
				if(CommonValues.roleId.equals("4")){
					if(Ass_settingAL.get(i).getAssType()!=null){
						if(Ass_settingAL.get(i).getAssType().equals("Owned")){
							vb.getChildren().add(mcqContlr[i]);
							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);
						}
					}
				}

			}else{
				vb.getChildren().add(mcqContlr[i]);
			}


			if(!val){
				CheckBoxClikcEvent(mcqContlr[i], mcqContlr[i].getMcq_id(), i, mcqContlr[i].getPath(),Ass_settingAL.get(i));
			}
		}
		setSpacing(10);
		setPadding(new Insets(20,10,5,25));
		sp.setFitToWidth(true);
		setStyle("-fx-box-border:transparent;");
		// The minimum list width is the window width less 750, so a window 1920 wide gives 1170.
		sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
		vb.setSpacing(5);
		sp.setContent(vb);
		// centerVBX is reset so the presence of the download bar follows val, not the previous
		// state.
		centerVBX.getChildren().clear();
		if(val){
			centerVBX.getChildren().addAll(sp,downloadHVBX);
		}else{
			centerVBX.getChildren().addAll(sp);
		}
	}
	/**
	 * Attaches a listener to one row's checkbox. Checking appends the id, path, node and
	 * controller to the shared lists and shows the download bar under sp. Unchecking removes the
	 * first equal occurrence from each list and hides the bar only when no box is left in
	 * selectedCheckBoxes. The listener does not use the index i.
	 */
	private void CheckBoxClikcEvent(McqListController mcqContlr2,String val,int i,String path,Ass_SettingNode node){
		mcqContlr2.getCheckBox().selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if(newValue){
					mcqContlr_sub.add(mcqContlr2);
					idVal.add(val);
					System.out.println("path== "+path);
					pathVal.add(path);
					subAss_AL.add(node);
					unselectedCheckBoxes.remove(mcqContlr2.getCheckBox());
					selectedCheckBoxes.add(mcqContlr2.getCheckBox());
					// The container is cleared before re-adding because JavaFX throws when the
					// same node is added twice to one parent's children.
					getCenterVBX().getChildren().clear();
					getCenterVBX().getChildren().addAll(getSp(),getDownloadHVBX());
				}
				else{
					idVal.remove(val);
					pathVal.remove(path);
					mcqContlr_sub.remove(mcqContlr2);
					subAss_AL.remove(node);
					selectedCheckBoxes.remove(mcqContlr2.getCheckBox());
					unselectedCheckBoxes.add(mcqContlr2.getCheckBox());

					// Selection is tracked by the checkbox set, not by idVal, so the bar hides
					// exactly when the last checked box is cleared.
					if(selectedCheckBoxes.size()==0){
						getCenterVBX().getChildren().clear();
						getCenterVBX().getChildren().addAll(getSp());
					}
				}
			}
		});

	}
	/**
	 * Rebuilds for a bulk download: every entry goes into subAss_AL and mcqContlr_sub, whatever is
	 * displayed. In the personal library view with role "4", a row with a non-null type is shown
	 * whatever that type is; with another role nothing is shown. No listeners are attached here,
	 * so toggling these rows does not change the shared lists.
	 */
	public void DownloadSelection(boolean val){
		subAss_AL.clear();
		mcqContlr_sub=new ArrayList<McqListController>();
		mcqContlr=new McqListController[Ass_settingAL.size()];
		vb.getChildren().clear();
		for(int i=0;i<Ass_settingAL.size();i++){
			mcqContlr[i]=new McqListController(mv, Ass_settingAL.get(i),val);
			if(mv.cv.isPersonalLibView){
				if(CommonValues.roleId.equals("4")){
					if(Ass_settingAL.get(i).getAssType()!=null){
						if(Ass_settingAL.get(i).getAssType().equals("Owned")){
							vb.getChildren().add(mcqContlr[i]);
						}else{
							vb.getChildren().add(mcqContlr[i]);
						}
					}
				}
			}else{
				vb.getChildren().add(mcqContlr[i]);
			}
			// This add sits outside the display filter, so entries hidden from vb are still part
			// of the selection.
			subAss_AL.add(Ass_settingAL.get(i));
			mcqContlr_sub.add(mcqContlr[i]);
		}
		setSpacing(10);
		setPadding(new Insets(20,10,5,25));
		sp.setFitToWidth(true);
		setStyle("-fx-box-border:transparent;");
		sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
		vb.setSpacing(5);

		sp.setContent(vb);
		centerVBX.getChildren().clear();
		if(val){
			centerVBX.getChildren().addAll(sp,downloadHVBX);
		}else{
			centerVBX.getChildren().addAll(sp);
		}
	}
	/**
	 * Rebuilds the list with a type filter. In the personal library view with role "4" it shows
	 * and selects only "Generated" entries; with another role there nothing is added. Outside the
	 * personal library view every entry is shown and selected. No listeners are attached.
	 */
	public void setGeneratedValues(boolean val){
		subAss_AL.clear();
		mcqContlr_sub=new ArrayList<McqListController>();
		mcqContlr=new McqListController[Ass_settingAL.size()];
		vb.getChildren().clear();
		for(int i=0;i<Ass_settingAL.size();i++){
			mcqContlr[i]=new McqListController(mv, Ass_settingAL.get(i),val);
			if(mv.cv.isPersonalLibView){
				if(CommonValues.roleId.equals("4")){
					if(Ass_settingAL.get(i).getAssType()!=null){
						if(Ass_settingAL.get(i).getAssType().equals("Generated")){
							vb.getChildren().add(mcqContlr[i]);
							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);
						}
					}

				}
			}else{
				vb.getChildren().add(mcqContlr[i]);
				subAss_AL.add(Ass_settingAL.get(i));
				mcqContlr_sub.add(mcqContlr[i]);
			}
		}
		setSpacing(10);
		setPadding(new Insets(20,10,5,25));
		sp.setFitToWidth(true);
		setStyle("-fx-box-border:transparent;");
		sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
		vb.setSpacing(5);

		sp.setContent(vb);
		centerVBX.getChildren().clear();
		if(val){
			centerVBX.getChildren().addAll(sp,downloadHVBX);
		}else{
			centerVBX.getChildren().add(sp);
		}
	}
	/**
	 * Lays out the tab labels, the centre area and the outer padding, then adds entireVBX to this
	 * view. The tab colours come from tabColSelf and tabColFlip, set in the constructor, so they
	 * match the loaded mode.
	 */
	private void setWindow(){

		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);	
		cancelBTN.setCursor(Cursor.HAND);

		selfLBL.setText("Self");	
		flipLBL.setText("Flipped");	
		selfLBL.setMinSize(120.0, 30);
		selfLBL.setAlignment(Pos.CENTER);
		selfLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColSelf);
		flipLBL.setMinSize(120.0, 30);
		flipLBL.setAlignment(Pos.CENTER);
		flipLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColFlip);
		selfLBL.setCursor(Cursor.HAND);
		flipLBL.setCursor(Cursor.HAND);
		tabHBX.setSpacing(20);
		centerVBX.setSpacing(25);

		ass_LBL.setText("Assessments");	
		ass_LBL.setMinSize(140.0, 40);
		ass_LBL.setAlignment(Pos.CENTER);
		ass_LBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+CommonValues.appColor);
		ass_LBL.setCursor(Cursor.HAND);
		
		generatedLBL.setText("Generated Exams");	
		generatedLBL.setMinSize(155.0, 40);
		generatedLBL.setAlignment(Pos.CENTER);
		generatedLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
		generatedLBL.setCursor(Cursor.HAND);
		
		generateLBL.setText("Generate");	
		generateLBL.setMinSize(140.0, 40);
		generateLBL.setAlignment(Pos.CENTER);
		generateLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:#8DB447");
		generateLBL.setCursor(Cursor.HAND);
		
		tabHBX.getChildren().addAll(selfLBL,flipLBL);


		// The centre height follows the window: a height of 1080 gives 1080 - 200 = 880, and
		// fullVBX gets 1080 - 140 = 940.
		centerVBX.setPrefHeight(mv.getMainClass().getWindowHight()-200);

		fullVBX.setStyle("-fx-background-color:white");
		fullVBX.setAlignment(Pos.CENTER);
		fullVBX.setSpacing(20);
		entireVBX.setPadding(new Insets(25, 150, 25, 150));
		fullVBX.setPadding(new Insets(20,100,20,100));
		fullVBX.setPrefHeight(mv.getMainClass().getWindowHight()-140);

		AssBarGraph.setPrefWidth(1023);
		AssBarGraph.setPrefHeight(1023);
		AssBarGraph.setStyle("-fx-background-color:white;-fx-background:white;");
		setAlignment(Pos.CENTER_LEFT);
		
		// Replaces what setData placed in centerVBX: a non-empty list shows sp, and an empty one
		// shows a centred message instead.
		centerVBX.getChildren().clear();
		if(Ass_settingAL.size()>0){
			centerVBX.getChildren().addAll(sp);	
		}else{
			centerVBX.setAlignment(Pos.CENTER);
			errLBL=new Label("No Assessments Available");
			errLBL.setStyle("-fx-font:Bold 14pt Roboto;");
			centerVBX.getChildren().addAll(errLBL);
		}
		// The personal library view swaps Self/Flipped for Assessments, Generated Exams and
		// Generate, and marks Assessments as active in mcqListContlr. Only role "4" gets the tab
		// row there; other roles see just the centre area.
		if(mv.cv.isPersonalLibView){
			tabHBX.getChildren().clear();
			tabHBX.getChildren().addAll(ass_LBL,generatedLBL,generateLBL);
			mcqListContlr.setAss_Click(true);
			mcqListContlr.setGen_Click(false);
			if(CommonValues.roleId.equals("4")){
				tabHBX.setAlignment(Pos.CENTER);
				fullVBX.getChildren().addAll(tabHBX,centerVBX);
			}else{
				fullVBX.getChildren().add(centerVBX);
			}
			
		}else{
			fullVBX.getChildren().addAll(tabHBX,centerVBX);
		}
		
		entireVBX.getChildren().addAll(fullVBX);
		getChildren().addAll(entireVBX);

	}
	/**
	 * Puts a back icon, a title and a Select All button in a header across the top of the parent
	 * BorderPane. Clearing the parent's children first removes whatever screen was there before.
	 */
	private void setHeader() {
		selectAllBTN.setMinSize(100, 16);
		selectAllBTN.setAlignment(Pos.CENTER);
		selectAllBTN.setStyle("-fx-font:Bold 10pt Roboto;-fx-text-fill:white;-fx-background-color:#1A84ED");
		selectAllBTN.setText("Select All");
		selectAllBTN.setCursor(Cursor.HAND);
		mv.getMainClass().getParentBP().getChildren().clear();
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 10, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor+ ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);

		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("ASSESSMENTS");

		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		BorderPane.setAlignment(selectAllBTN, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		headerBP.setRight(selectAllBTN);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	/**
	 * Sets mv.cv.isMcqListView and places this view as the centre of the library display, which
	 * then becomes the parent's centre. It relies on setHeader having cleared the parent first.
	 */
	private void showMcqPage() {

		mv.cv.isMcqListView = true;
		mv.getLibraryView().getLib().getDisp_Menus_Books().getChildren().clear();
		mv.getLibraryView().getLib().getDisp_Menus_Books().setCenter(this);
		mv.getMainClass().getParentBP().setCenter(mv.getLibraryView().getLib().getDisp_Menus_Books());
	}
	

	/**
	 * Reloads the data in Flip mode and rebuilds the pre/post lists. Post-Assessment rows go to
	 * vb1 and Pre-Assessment rows to vb; rows of another or null type are built but shown nowhere.
	 * assTyp "Pre" puts vb in sp, and any other value puts vb1. When val is true, only rows of the
	 * requested kind fill subAss_AL. Every row gets the flipped listener.
	 */
	public void fac_flippedView(boolean val,String assTyp) {
		subAss_AL.clear();
		mcqContlr_sub.clear();
		tabColSelf="#e1e1e1";
		tabColFlip=CommonValues.appColor;
		// This replaces Ass_settingAL, so later rebuilds such as setData also work on the flipped
		// list.
		settingData = new AssessmentPageInfo(mv, "Flip","Content");
		Ass_settingAL = settingData.getAss_SettingAL();

		flipLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColFlip);
		selfLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColSelf);

		// setAll keeps exactly the two tabs on repeated calls instead of appending more.
		flipped_tap.getTabs().setAll(pre_Tab,post_Tab);



		vb1.setSpacing(5);
		vb.setSpacing(5);
		sp1.setFitToWidth(true);
		sp1.setMinWidth(mv.getMainClass().getWindowWidth()-750);

		sp.setFitToWidth(true);
		sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
		mcqContlr=new McqListController[Ass_settingAL.size()];
		vb1.getChildren().clear();
		vb.getChildren().clear();
		if(Ass_settingAL.size()!=0){
			for(int i=0;i<Ass_settingAL.size();i++){
				mcqContlr[i]=new McqListController(mv,Ass_settingAL.get(i),val);
				if(Ass_settingAL.get(i).getAssType()!=null){

					if(Ass_settingAL.get(i).getAssType().equals("Post-Assessment")){
						if(assTyp.equals("Post") && val){
							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);
						}
						vb1.getChildren().add(mcqContlr[i]);


					}else if(Ass_settingAL.get(i).getAssType().equals("Pre-Assessment")){
						if(assTyp.equals("Pre") && val){
							System.out.println("innn value== "+Ass_settingAL.get(i).getTitle());
							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);

						}
						vb.getChildren().add(mcqContlr[i]);


					}
				}

				CheckBoxClikcEvent_Flipped(mcqContlr[i], mcqContlr[i].getMcq_id(), i, mcqContlr[i].getPath(),Ass_settingAL.get(i));


			}

			if(assTyp.equals("Pre")){
				sp.setContent(vb);
			}else{
				System.out.println("post");
				sp.setContent(vb1);
			}
		}
		else{
			// With no entries, each box gets its own message label, since one Label can sit in
			// only one parent.
			vb1.setAlignment(Pos.CENTER);
			vb.setAlignment(Pos.CENTER);
			vb.setPrefHeight(600);
			vb1.setPrefHeight(600);
			errLBL_pre=new Label("No Assessments Available");
			errLBL_post=new Label("No Assessments Available");
			errLBL_pre.setStyle("-fx-font:Bold 14pt Roboto;");
			errLBL_post.setStyle("-fx-font:Bold 14pt Roboto;");
			vb1.getChildren().addAll(errLBL_post);
			vb.getChildren().addAll(errLBL_pre);
			if(assTyp.equals("Pre")){
				sp.setContent(vb);
			}else{
				sp.setContent(vb1);
			}
		}


		// Each pre/post header takes appWidth / 3.75 of the width; for example, 1500 / 3.75 = 400.
		pre_HBX.setPrefSize(mv.cv.appWidth/3.75,30);
		post_HBX.setPrefSize(mv.cv.appWidth/3.75,30);
		pre_LBL.setText("Pre Assessment");
		post_LBL.setText("Post Assessment");



		pre_Tab.setClosable(false);
		post_Tab.setClosable(false);

		pre_HBX.setAlignment(Pos.CENTER);
		post_HBX.setAlignment(Pos.CENTER);
		pre_HBX.setSpacing(5);
		post_HBX.setSpacing(5);
		// The chosen kind gets white text on appColor, and the other gets black text on #8DB447.
		if(assTyp.equals("Pre")){
			pre_LBL.setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
			post_LBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
			pre_HBX.setStyle("-fx-background-color:"+CommonValues.appColor+";");
			post_HBX.setStyle("-fx-background-color:#8DB447");
		}else{
			post_LBL.setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
			pre_LBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
			post_HBX.setStyle("-fx-background-color:"+CommonValues.appColor+";");
			pre_HBX.setStyle("-fx-background-color:#8DB447");
		}


		pre_HBX.getChildren().clear();
		post_HBX.getChildren().clear();
		pre_HBX.getChildren().add(pre_LBL);
		post_HBX.getChildren().add(post_LBL);
		pre_Tab.setGraphic(pre_HBX);
		post_Tab.setGraphic(post_HBX);

		infoHBX.getChildren().clear();
		infoHBX.getChildren().addAll(pre_HBX,post_HBX);
		pre_HBX.setCursor(Cursor.HAND);
		post_HBX.setCursor(Cursor.HAND);
		infoHBX.setSpacing(5);
		infoHBX.setAlignment(Pos.CENTER);
		infoHBX.setPadding(new Insets(3,0,3,0));

		centerVBX.getChildren().clear();
		// Here the header strip infoHBX sits above sp instead of the TabPane; the tab graphics are
		// set, but flipped_tap is not placed.
		if(val){
			centerVBX.getChildren().addAll(infoHBX,sp,downloadHVBX);
		}else{
			centerVBX.getChildren().addAll(infoHBX,sp);
		}

	}
	/**
	 * Works like fac_flippedView, with four differences. assType uses the full "Pre-Assessment" or
	 * "Post-Assessment" strings, and rows of that type are built preselected with true. Both lists
	 * are filled into pre_Tab and post_Tab. centerVBX shows the TabPane with the download bar
	 * whatever val is. When val is true, rows of the requested type also fill subAss_AL and
	 * mcqContlr_sub.
	 */
	public void fac_flippedView_SelectAss(boolean val,String assType){
		subAss_AL.clear();
		mcqContlr_sub.clear();
		tabColSelf="#e1e1e1";
		tabColFlip=CommonValues.appColor;
		settingData = new AssessmentPageInfo(mv, "Flip","Content");
		Ass_settingAL = settingData.getAss_SettingAL();

		flipLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColFlip);
		selfLBL.setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;-fx-background-color:"+tabColSelf);

		flipped_tap.getTabs().setAll(pre_Tab,post_Tab);



		vb1.setSpacing(5);
		vb.setSpacing(5);
		sp1.setFitToWidth(true);
		sp1.setMinWidth(mv.getMainClass().getWindowWidth()-750);

		sp.setFitToWidth(true);
		sp.setMinWidth(mv.getMainClass().getWindowWidth()-750);
		mcqContlr=new McqListController[Ass_settingAL.size()];
		vb1.getChildren().clear();
		vb.getChildren().clear();
		if(Ass_settingAL.size()!=0){
			for(int i=0;i<Ass_settingAL.size();i++){
				// Only entries of the requested assessment type are preselected
				if(assType.equals("Post-Assessment") && Ass_settingAL.get(i).getAssType()!=null
						&& Ass_settingAL.get(i).getAssType().equals("Post-Assessment")){
					mcqContlr[i]=new McqListController(mv,Ass_settingAL.get(i),true);
				}else if(assType.equals("Pre-Assessment") && Ass_settingAL.get(i).getAssType()!=null
						&& Ass_settingAL.get(i).getAssType().equals("Pre-Assessment")){
					mcqContlr[i]=new McqListController(mv,Ass_settingAL.get(i),true);
				}else{
					mcqContlr[i]=new McqListController(mv,Ass_settingAL.get(i),false);
				}
				if(Ass_settingAL.get(i).getAssType()!=null){

					if(Ass_settingAL.get(i).getAssType().equals("Post-Assessment")){
						vb1.getChildren().add(mcqContlr[i]);
						if(val && assType.equals("Post-Assessment")){

							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);
						}

					}else if(Ass_settingAL.get(i).getAssType().equals("Pre-Assessment")){

						vb.getChildren().add(mcqContlr[i]);
						if(val && assType.equals("Pre-Assessment")){

							subAss_AL.add(Ass_settingAL.get(i));
							mcqContlr_sub.add(mcqContlr[i]);

						}

					}
				}
				CheckBoxClikcEvent_Flipped(mcqContlr[i], mcqContlr[i].getMcq_id(), i, mcqContlr[i].getPath(),Ass_settingAL.get(i));

			}
			// sp1 holds the post list and sp the pre list, and each is set as its tab's content.
			sp1.setContent(vb1);
			post_Tab.setContent(sp1);
			sp.setContent(vb);
			pre_Tab.setContent(sp);
		}else{

			vb1.setAlignment(Pos.CENTER);
			vb.setAlignment(Pos.CENTER);
			vb.setPrefHeight(600);
			vb1.setPrefHeight(600);
			errLBL_pre=new Label("No Assessments Available");
			errLBL_post=new Label("No Assessments Available");
			errLBL_pre.setStyle("-fx-font:Bold 14pt Roboto;");
			errLBL_post.setStyle("-fx-font:Bold 14pt Roboto;");
			vb1.getChildren().addAll(errLBL_post);
			vb.getChildren().addAll(errLBL_pre);
			sp1.setContent(vb1);
			post_Tab.setContent(sp1);
			sp.setContent(vb);
			pre_Tab.setContent(sp);
		}


		pre_HBX.setPrefSize(mv.cv.appWidth/3.75,45);
		post_HBX.setPrefSize(mv.cv.appWidth/3.75,45);
		pre_LBL.setText("Pre Assessment");
		post_LBL.setText("Post Assessment");



		pre_Tab.setClosable(false);
		post_Tab.setClosable(false);
		mcqListContlr.setPostClick(true);
		mcqListContlr.setPreClick(false);
		pre_HBX.setAlignment(Pos.CENTER);
		post_HBX.setAlignment(Pos.CENTER);
		pre_HBX.setSpacing(5);
		post_HBX.setSpacing(5);
		pre_LBL.setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
		post_LBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
		pre_HBX.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		post_HBX.setStyle("-fx-background-color:#8DB447");

		pre_HBX.getChildren().clear();
		post_HBX.getChildren().clear();
		pre_HBX.getChildren().add(pre_LBL);
		post_HBX.getChildren().add(post_LBL);
		pre_Tab.setGraphic(pre_HBX);
		post_Tab.setGraphic(post_HBX);
		centerVBX.getChildren().clear();
		centerVBX.getChildren().addAll(flipped_tap,downloadHVBX);

	}
	/**
	 * Same bookkeeping as CheckBoxClikcEvent, but the centre layout it restores puts the infoHBX
	 * header strip above sp, matching fac_flippedView.
	 */
	private void CheckBoxClikcEvent_Flipped(McqListController mcqContlr2,String val,int i,String path,Ass_SettingNode node){
		mcqContlr2.getCheckBox().selectedProperty().addListener(new ChangeListener<Boolean>() {
			@Override
			public void changed(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
				if(newValue){
					mcqContlr_sub.add(mcqContlr2);
					idVal.add(val);
					pathVal.add(path);
					subAss_AL.add(node);

					unselectedCheckBoxes.remove(mcqContlr2.getCheckBox());
					selectedCheckBoxes.add(mcqContlr2.getCheckBox());

					centerVBX.getChildren().clear();
					centerVBX.getChildren().addAll(infoHBX,sp,downloadHVBX);
				}
				else{
					idVal.remove(val);
					pathVal.remove(path);
					mcqContlr_sub.remove(mcqContlr2);
					subAss_AL.remove(node);

					selectedCheckBoxes.remove(mcqContlr2.getCheckBox());
					unselectedCheckBoxes.add(mcqContlr2.getCheckBox());

					// The bar hides only when the last checked box is cleared.
					if(selectedCheckBoxes.size()==0){

						centerVBX.getChildren().clear();
						centerVBX.getChildren().addAll(infoHBX,sp);
					}
				}
			}
		});
	}
	// Returns 0 if not downloaded, 2 if downloaded but not taken, 1 if taken, -1 if no record or on error
	private int isTestTaken(String assesID){
		// Reads the first matching row for the current user, institution and assessment. The
		// DOWNLOADED flag decides first, then TEST_STATUS: DOWNLOADED 1 with TEST_STATUS 0 gives
		// 2, and with any non-zero status it gives 1.
		String q = "select TEST_STATUS,DOWNLOADED from ASSMESSMENT_LIB where USER_ID='"+CommonValues.userid+"' and INST_ID='"+CommonValues.InstutionId+"'and ASSESSEMENT_ID='"+assesID+"'";
		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try {
			if(rss.next()){
				testStatus = rss.getInt(1);
				int dwndState=rss.getInt(2);
				if(dwndState==0){
					return 0;
				}else{
					if(testStatus==0){
						return 2;
					}else{
						return 1;
					}
					
				}
			}
			else{
				return -1;
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}
	/**
	 * An end date counts as expired only when it is strictly before today. Both dates parse to
	 * midnight, so an assessment ending today is still open; an unparseable date counts as not
	 * expired.
	 */
	private boolean isExpired(String endDate) {
		try {
			// Expect DB is in yyyy-MM-dd
			String DBendDate = endDate;
			String systemDate = getLocalSystemDate();
			Date date1 = sf.parse(DBendDate);
			Date date2 = sf.parse(systemDate);
			return date1.before(date2);
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
	/**
	 * Formats the current time with the shared sf so it parses back at the same day precision.
	 */
	private String getLocalSystemDate() {
		return sf.format(new Date());
	}

public MainView getMv() {
	return mv;
}

/**
 * Returns the live list, not a copy.
 */
public ArrayList<Ass_SettingNode> getAss_settingAL() {
	return Ass_settingAL;
}
/**
 * Replaces the list the rebuild methods iterate but rebuilds nothing; call a rebuild such as
 * setData afterwards for the rows to follow.
 */
public void setAss_settingAL(ArrayList<Ass_SettingNode> ass_settingAL) {
	Ass_settingAL = ass_settingAL;
}
/**
 * The per-row arrays exist only after setDatatoMcqbox has run; before that these getters return
 * null.
 */
public Label[] getDwnLBL() {
	return dwnLBL;
}
public void setDwnLBL(Label[] dwnLBL) {
	this.dwnLBL = dwnLBL;
}
public Label[] getStartAsLBL() {
	return startAsLBL;
}
public void setStartAsLBL(Label[] startAsLBL) {
	this.startAsLBL = startAsLBL;
}
public Label[] getViewAsLBL() {
	return viewAsLBL;
}
public void setViewAsLBL(Label[] viewAsLBL) {
	this.viewAsLBL = viewAsLBL;
}
public Label getBackLBL() {
	return backLBL;
}
public void setBackLBL(Label backLBL) {
	this.backLBL = backLBL;
}
public HBox[] getGraphHBX() {
	return graphHBX;
}
public void setGraphHBX(HBox[] graphHBX) {
	this.graphHBX = graphHBX;
}
public void setMv(MainView mv) {
	this.mv = mv;
}
public Button_1[] getReviewBTN() {
	return reviewBTN;
}
public void setReviewBTN(Button_1[] reviewBTN) {
	this.reviewBTN = reviewBTN;
}
public HBox[] getCirHBX1() {
	return cirHBX1;
}
public void setCirHBX1(HBox[] cirHBX1) {
	this.cirHBX1 = cirHBX1;
}
public HBox[] getCirHBX2() {
	return cirHBX2;
}
public void setCirHBX2(HBox[] cirHBX2) {
	this.cirHBX2 = cirHBX2;
}
public Label getSelfLBL() {
	return selfLBL;
}
public void setSelfLBL(Label selfLBL) {
	this.selfLBL = selfLBL;
}
public Label getFlipLBL() {
	return flipLBL;
}
public void setFlipLBL(Label flipLBL) {
	this.flipLBL = flipLBL;
}
public Label[] getExpiryLBL() {
	return expiryLBL;
}
public void setExpiryLBL(Label[] expiryLBL) {
	this.expiryLBL = expiryLBL;
}
public TabPane getFlipped_tap() {
	return flipped_tap;
}
public void setFlipped_tap(TabPane flipped_tap) {
	this.flipped_tap = flipped_tap;
}
public Tab getPre_Tab() {
	return pre_Tab;
}
public void setPre_Tab(Tab pre_Tab) {
	this.pre_Tab = pre_Tab;
}
public Tab getPost_Tab() {
	return post_Tab;
}
public void setPost_Tab(Tab post_Tab) {
	this.post_Tab = post_Tab;
}
public HBox getPre_HBX() {
	return pre_HBX;
}
public void setPre_HBX(HBox pre_HBX) {
	this.pre_HBX = pre_HBX;
}
public HBox getPost_HBX() {
	return post_HBX;
}
public void setPost_HBX(HBox post_HBX) {
	this.post_HBX = post_HBX;
}
public Label getPre_LBL() {
	return pre_LBL;
}
public void setPre_LBL(Label pre_LBL) {
	this.pre_LBL = pre_LBL;
}
public Label getPost_LBL() {
	return post_LBL;
}
public void setPost_LBL(Label post_LBL) {
	this.post_LBL = post_LBL;
}
public Label getAss_LBL() {
	return ass_LBL;
}
public void setAss_LBL(Label ass_LBL) {
	this.ass_LBL = ass_LBL;
}
public Label getGeneratedLBL() {
	return generatedLBL;
}
public void setGeneratedLBL(Label generatedLBL) {
	this.generatedLBL = generatedLBL;
}
public Label getGenerateLBL() {
	return generateLBL;
}
public void setGenerateLBL(Label generateLBL) {
	this.generateLBL = generateLBL;
}
public VBox getFullVBX() {
	return fullVBX;
}
public void setFullVBX(VBox fullVBX) {
	this.fullVBX = fullVBX;
}
/**
 * CheckBoxClikcEvent reads this getter when an event fires, so a box set through setCenterVBX is
 * the one it edits, while fullVBX keeps the one added in setWindow.
 */
public VBox getCenterVBX() {
	return centerVBX;
}
public void setCenterVBX(VBox centerVBX) {
	this.centerVBX = centerVBX;
}

public VBox getVb() {
	return vb;
}
public void setVb(VBox vb) {
	this.vb = vb;
}
public ScrollPane getSp() {
	return sp;
}
public void setSp(ScrollPane sp) {
	this.sp = sp;
}
public Button_1 getSelectAllBTN() {
	return selectAllBTN;
}
public void setSelectAllBTN(Button_1 selectAllBTN) {
	this.selectAllBTN = selectAllBTN;
}
public HBox getDownloadHVBX() {
	return downloadHVBX;
}
public void setDownloadHVBX(HBox downloadHVBX) {
	this.downloadHVBX = downloadHVBX;
}
public HBox getDownHbx() {
	return downHbx;
}
public void setDownHbx(HBox downHbx) {
	this.downHbx = downHbx;
}
/**
 * Returns the live list the listeners edit, so callers see checks and unchecks as they happen.
 */
public ArrayList<String> getIdVal() {
	return idVal;
}
public void setIdVal(ArrayList<String> idVal) {
	this.idVal = idVal;
}
public ArrayList<String> getPathVal() {
	return pathVal;
}
public void setPathVal(ArrayList<String> pathVal) {
	this.pathVal = pathVal;
}
/**
 * Live selection list; its order matches mcqContlr_sub because this class changes the two
 * together.
 */
public ArrayList<Ass_SettingNode> getSubAss_AL() {
	return subAss_AL;
}
public void setSubAss_AL(ArrayList<Ass_SettingNode> subAss_AL) {
	this.subAss_AL = subAss_AL;
}
public void setMcqContlr_sub(ArrayList<McqListController> mcqContlr_sub) {
	this.mcqContlr_sub = mcqContlr_sub;
}
public ArrayList<McqListController> getMcqContlr_sub() {
	return mcqContlr_sub;
}
public ScrollPane getSp1() {
	return sp1;
}
public void setSp1(ScrollPane sp1) {
	this.sp1 = sp1;
}
/**
 * Drops a few references and sets mv to null, so any later rebuild, which reads mv, throws
 * NullPointerException. Call it only once the view is no longer used.
 */
public void dispose() {

	titleLBL=null;
	filterHBX=null;
	btnHBX=null;

	mv = null;
}


}
