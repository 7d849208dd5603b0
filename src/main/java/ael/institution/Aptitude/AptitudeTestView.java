/*
 * Runs one aptitude test screen in JavaFX: it loads a pack's questions, shows one multiple-choice
 * question at a time with two to five HTML options in web views, and restores any answer already
 * stored for it. Showing question n has two phases: LoadDummyWebView(n) sends the question HTML to
 * an off-screen AptitudeDummyWindow, each later LoadNextcontent(n) call sends the next option, and
 * after the last option setData(n) builds the visible views, sized from the webViewHeight list.
 * AssBean, totLoad and webViewHeight are state shared across these phases, and LoadDummyWebView
 * resets them. Every HTML fragment passes through attributeReplacment, which turns relative src
 * paths into file URLs under the pack's source folder.
 */
package ael.institution.Aptitude;

import ael.customdesign.Button_1;
import ael.institution.Assements.mcqDesign.Timer.timer;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * This class have all ui layouts and methods to load question data
 * from GetAptitudeData class
 */
public class AptitudeTestView {
	private MainView mv;
	private BorderPane assmentBP;
	private ToggleGroup group;
	private GetAptitudeData aptData;
	private timer timerView;
	private AptitudeTestViewController aptCntr;
	/**
	 * Size of the loaded question list; zero means the constructor built no UI.
	 */
	private int totalQuestion=0;
	/**
	 * totalTime is in seconds (duration minutes times 60); totalMarks is parsed from the pack
	 * settings.
	 */
	private int totalTime, totalMarks;
	/**
	 * The question currently being measured or shown; LoadDummyWebView and setData both replace
	 * it.
	 */
	private AptitudeBean AssBean;
	private ScrollPane sp;
	/**
	 * Last parsed Jsoup document, reused by every attributeReplacment call.
	 */
	private Document doc;
	private VBox optionVbx, finalVBX;
	private Label backLBL, nextLBL, goBackLBL, headerLBL;
	private TextSettings txtSetting;
	private Button_1 submitBtn, skipBtn;;
	private WebView optionA, optionB, optionC, optionD, optionE;
	private RadioButton optionARB, optionBRB, optionCRB, optionDRB, optionERB;
	private WebView questionWebView;
	private WebEngine questionEngine, optionEngine1, optionEngine2,  optionEngine3, optionEngine4, optionEngine;
	private AptitudeDummyWindow dummyWindow;
	private WebView dummyView;
	private WebEngine dummyEngine;
	/**
	 * Pack settings passed to the constructor; supplies the pack id, file path, duration and total
	 * marks.
	 */
	private AptitudeBean aptNode;
	/**
	 * Index of the last option sent to the dummy window; -1 means only the question page has been
	 * sent so far.
	 */
	private int totLoad;
	/**
	 * answeredID holds the option id stored for the shown question, or "" when none is found.
	 */
	private String answeredID, AssID;
	private String urlPath;
	/**
	 * Measured heights in load order: index 0 is read as the question height and indexes 1 to 5 as
	 * the heights of options A to E.
	 */
	private ArrayList<Integer> webViewHeight = new ArrayList<Integer>();
	
	/**
	 * 
	 * @param main
	 * @param ass_SettingNode aptitude test settings
	 */
	public AptitudeTestView(MainView main, AptitudeBean ass_SettingNode) {
		this.mv = main;
		aptNode = ass_SettingNode;
		AssID = aptNode.getPackId();
		urlPath = aptNode.getApt_FilePath();
		aptData = new GetAptitudeData(mv, AssID, urlPath);
		totalQuestion = aptData.getAptAL().size();
		 // With no questions only a warning dialog is shown and none of the UI fields are created,
		 // so the other methods must not be used.
		 if (totalQuestion > 0) {
				// Duration is given in minutes; for example "30" becomes 1800 seconds.
				totalTime = (Integer.parseInt(aptNode.getApt_duration()) * 60);
				totalMarks =  Integer.parseInt(aptNode.getApt_totMark());
				txtSetting = new TextSettings();
				// init must run first: the controller, setLabelStyle, buildHeader and
				// LoadDummyWebView all use the nodes it creates.
				init();// initialize ui elements
				aptCntr = new AptitudeTestViewController(this); //create object of controller class
				setLabelStyle(); // set label icon on footer
				buildHeader();// build header
				LoadDummyWebView(0); // load dummy data
				// showAssment creates timerView, which setData reads, so the first setData must
				// not run before this call.
				showAssment(); // show assessment
			}else{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);	
			}	
	}
	/**
	 * This method loads dummy web-view to calculate the height of content and load data
	 * @param queNum
	 */
	public void LoadDummyWebView(int queNum){
		// Back is hidden only on the first question; next is hidden on the last, e.g. with 10
		// questions queNum 9 fails 10 > 10.
		if (queNum == 0) {
			backLBL.setVisible(false);
		} else {
			backLBL.setVisible(true);
		}
		if (aptData.getAptAL().size() > (queNum + 1)) {
			nextLBL.setVisible(true);
		} else {
			nextLBL.setVisible(false);
		}
		// Starts at -1 so the first LoadNextcontent call moves to option index 0.
		totLoad = -1;
		
		// Heights from the previous question are dropped so index 0 belongs to this question.
		webViewHeight.clear();
		dummyView = new WebView();
		dummyEngine = dummyView.getEngine();
		dummyEngine.setJavaScriptEnabled(true);
		dummyEngine.getHistory().setMaxSize(1);
		AssBean = aptData.getAptAL().get(queNum);
		dummyWindow = new AptitudeDummyWindow(this);
		// Only the question page is sent here; the options follow one per LoadNextcontent call.
		dummyWindow.browser(getHtmlStr(AssBean.getQuestion(), true), queNum);
	}
	/**
	 * Loads the next option into the dummy window; once every option
	 * has been loaded, shows the question with its options.
	 * @param queNum
	 */
	public void LoadNextcontent(int queNum) {
		// Each call moves to the next option; with 4 options, calls with totLoad 0 to 3 send
		// options and the call with totLoad 4 shows the question.
		totLoad++;
		try {
			if (totLoad < AssBean.getOptionId().length()) {
				String option = AssBean.getOptionId().get(totLoad).toString();
				// Option ids are keys into the option list, which maps each id to its HTML text.
				option = AssBean.getOptionList().getString(option);
				dummyWindow.browser(getOptionHtmlStr(option, true), queNum);
			} else {
				// Measuring is finished, so the dummy view is dropped before the real views are
				// built.
				dummyView = null;
				setData(queNum);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void setLabelStyle() {
		txtSetting.setImageInLabel(backLBL, "leftArrow.png", 24, 18, true);
		txtSetting.setImageInLabel(nextLBL, "rightArrow.png", 24, 18, true);
		optionVbx.setStyle("-fx-border-color: #f3f2f2;");
	}
	/**
	 * This method will build top header for window
	 */
	private void buildHeader() {
		// Three equal-width grids give a left, centre and right slot; the right grid stays empty
		// to keep the title centred.
		final BorderPane headerBP =new BorderPane();
		mv.txtSettings.setImageInLabel(goBackLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText(mv.cv.aptTestType);
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		
		gp1.add(goBackLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
		headerBP.setCenter(hbx);
		// The header replaces whatever was at the top of the main window's BorderPane.
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	/**
	 * This method builds the test layout with the timer, the question area
	 * and the submit, skip and navigation controls
	 */
	private void showAssment() {
		// Timer length is duration minutes times 60 seconds, the same value as totalTime.
		timerView = new timer(this, (Long.parseLong(aptNode.getApt_duration()) * 60));
		HBox hbx = new HBox();
		VBox navVBX =  new VBox();
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		gp1.add(backLBL, 0, 0);
		gp2.add(skipBtn, 0, 0);
		gp3.add(nextLBL, 0, 0);
		hbx.setAlignment(Pos.CENTER);
		hbx.setPadding(new Insets(10, 20, 10, 20));
		hbx.setStyle("-fx-background-color: #f3f2f2;");
		// The timer sits above the scroll pane that setData fills with each question.
		finalVBX.getChildren().addAll(timerView,sp);
		hbx.getChildren().addAll(gp1,gp2,gp3);
		submitBtn.setText("Submit");
		submitBtn.setPrefSize(65, 26);
		submitBtn.setStyle("-fx-background-color:"+CommonValues.appColor);
		txtSetting.setButtonStyle(submitBtn, 14, "white");
		skipBtn.setAlignment(Pos.CENTER);
		txtSetting.setButtonStyle(skipBtn, 14, "white");
		skipBtn.setPrefSize(65, 26);
		skipBtn.setText("Skip");
		skipBtn.setStyle("-fx-background-color:"+CommonValues.appColor);
		navVBX.setAlignment(Pos.CENTER);
		// The submit button sits above a bar holding back (left), skip (centre) and next (right).
		navVBX.getChildren().addAll(submitBtn,hbx);
		mv.getMainClass().getParentBP().setCenter(finalVBX);
		mv.getMainClass().getParentBP().setBottom(navVBX);

	}
	/**
	 * Builds option A as a radio button whose graphic is a web view; options B to E follow the
	 * same steps with their own index.
	 */
	private void setOptionA() {
		try {
			optionA = new WebView();
			String option = AssBean.getOptionId().get(0).toString();
			option = AssBean.getOptionList().getString(option);
			// A leading "Ans: " prefix is removed before display.
			option = removeAnsTag(option);
			optionARB = new RadioButton();
			optionEngine1 = optionA.getEngine();
			optionEngine1.setJavaScriptEnabled(true);
			optionEngine1.getHistory().setMaxSize(1);
			// The engine is cleared before the option page is loaded.
			optionEngine1.loadContent(null);
			optionEngine1.loadContent(getOptionHtmlStr(option, false));
			// Option heights start at index 1 because index 0 holds the question height.
			optionA.setPrefHeight(webViewHeight.get(1));
			optionA.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
			optionARB.setGraphic(optionA);
			// Mirrors the radio button layout so the button and the web view swap sides.
			optionARB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
			optionARB.setToggleGroup(group);
			// The option id is stored as user data, so the group's selected toggle gives the
			// chosen option id.
			optionARB.setUserData(AssBean.getOptionId().get(0).toString());
			// Restores a stored answer; an empty answeredID matches no option id, so nothing is
			// selected.
			if (answeredID.equals(AssBean.getOptionId().get(0).toString())) {
				optionARB.setSelected(true);
			} else {
				optionARB.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Same as option A but for option index 1, reading webViewHeight index 2.
	 */
	private void setOptionB() {
		try {
			optionB = new WebView();
			String option = AssBean.getOptionId().get(1).toString();
			option = AssBean.getOptionList().getString(option);
			option = removeAnsTag(option);
			optionBRB = new RadioButton();
			optionEngine2 = optionB.getEngine();
			optionEngine2.setJavaScriptEnabled(true);
			optionEngine2.getHistory().setMaxSize(1);
			optionEngine2.loadContent(null);
			optionEngine2.loadContent(getOptionHtmlStr(option, false));
			optionB.setPrefHeight(webViewHeight.get(2));
			optionB.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
			optionBRB.setGraphic(optionB);
			optionBRB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
			optionBRB.setToggleGroup(group);
			optionBRB.setUserData(AssBean.getOptionId().get(1).toString());
			if (answeredID.equals(AssBean.getOptionId().get(1).toString())) {
				optionBRB.setSelected(true);
			} else {
				optionBRB.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same as option A but for option index 2, reading webViewHeight index 3.
	 */
	private void setOptionC() {
		try {
			optionC = new WebView();
			String option = AssBean.getOptionId().get(2).toString();
			option = AssBean.getOptionList().getString(option);
			option = removeAnsTag(option);
			optionCRB = new RadioButton();
			optionEngine3 = optionC.getEngine();
			optionEngine3.setJavaScriptEnabled(true);
			optionEngine3.getHistory().setMaxSize(1);
			optionEngine3.loadContent(null);
			optionEngine3.loadContent(getOptionHtmlStr(option, false));
			optionC.setPrefHeight(webViewHeight.get(3));
			optionC.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
			optionCRB.setGraphic(optionC);
			optionCRB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
			optionCRB.setToggleGroup(group);
			optionCRB.setUserData(AssBean.getOptionId().get(2).toString());
			if (answeredID.equals(AssBean.getOptionId().get(2).toString())) {
				optionCRB.setSelected(true);
			} else {
				optionCRB.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Same as option A but for option index 3, reading webViewHeight index 4.
	 */
	private void setOptionD() {
		try {
			optionD = new WebView();
			String option = AssBean.getOptionId().get(3).toString();
			option = AssBean.getOptionList().getString(option);
			option = removeAnsTag(option);
			optionDRB = new RadioButton();
			optionEngine4 = optionD.getEngine();
			optionEngine4.setJavaScriptEnabled(true);
			optionEngine4.getHistory().setMaxSize(1);
			optionEngine4.loadContent(null);
			optionEngine4.loadContent(getOptionHtmlStr(option,false));
			optionD.setPrefHeight(webViewHeight.get(4));
			optionD.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
			optionDRB.setGraphic(optionD);
			optionDRB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
			optionDRB.setToggleGroup(group);
			optionDRB.setUserData(AssBean.getOptionId().get(3).toString());
			if (answeredID.equals(AssBean.getOptionId().get(3).toString())) {
				optionDRB.setSelected(true);
			} else {
				optionDRB.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Same as option A but for option index 4, reading webViewHeight index 5.
	 */
	private void setOptionE() {
		try {
			optionE = new WebView();
			String option = AssBean.getOptionId().get(4).toString();
			option = AssBean.getOptionList().getString(option);
			option = removeAnsTag(option);
			optionERB = new RadioButton();
			optionEngine = optionE.getEngine();
			optionEngine.setJavaScriptEnabled(true);
			optionEngine.getHistory().setMaxSize(1);
			optionEngine.loadContent(null);
			optionEngine.loadContent(getOptionHtmlStr(option, false));
			optionE.setPrefHeight(webViewHeight.get(5));
			optionE.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
			optionERB.setGraphic(optionE);
			optionERB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
			optionERB.setToggleGroup(group);
			optionERB.setUserData(AssBean.getOptionId().get(4).toString());
			if (answeredID.equals(AssBean.getOptionId().get(4).toString())) {
				optionERB.setSelected(true);
			} else {
				optionERB.setSelected(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * This method set data in webEngine of mcq question
	 * @param quesNum
	 */
	public void setData(int quesNum){
		// Index 0 of webViewHeight is the question's measured height.
		int QNUM =0;
		// Stored question numbers are one-based, so question index 2 is looked up as 3.
		answeredID =checkIsAswered(quesNum+1);
		questionWebView = new WebView();
		questionEngine = questionWebView.getEngine();
		questionEngine.getHistory().setMaxSize(1);
		AssBean =  aptData.getAptAL().get(quesNum);
		optionVbx.getChildren().clear();
		questionEngine.setJavaScriptEnabled(true);
		questionEngine.loadContent(getHtmlStr(AssBean.getQuestion() , false));
		questionWebView.setPrefHeight(webViewHeight.get(QNUM));
		questionWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
		// For example quesNum 2 of 10 questions shows "Question 3 of 10".
		timerView.getQuestionLeftLBL().setText("Question "+(quesNum+1)+" of "+aptData.getAptAL().size());
		try {
			// A new group per question, so selections never carry over between questions.
			group = new ToggleGroup();
			
			setOptionA();
			setOptionB();

			// Only option counts 2 to 5 add options to the pane; any other count adds none.
			if (AssBean.getOptionId().length() == 2) {
				optionVbx.getChildren().addAll(optionARB, optionBRB);
			} else if (AssBean.getOptionId().length() == 3) {
				setOptionC();
				optionVbx.getChildren().addAll(optionARB, optionBRB, optionCRB);
			} else if (AssBean.getOptionId().length() == 4) {
				setOptionC();
				setOptionD();
				optionVbx.getChildren().addAll(optionARB, optionBRB,
						optionCRB, optionDRB);
			} else if (AssBean.getOptionId().length() == 5) {
				setOptionC();
				setOptionD();
				setOptionE();
				optionVbx.getChildren().addAll(optionARB, optionBRB,
						optionCRB, optionDRB, optionERB);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		assmentBP.setTop(questionWebView);
		sp.setPrefHeight(1023);
		sp.setFitToWidth(true);
		assmentBP.setCenter(optionVbx);
		// The question sits at the top and the options in the centre of a BorderPane shown inside
		// the scroll pane.
		sp.setContent(assmentBP);
	}
	
	/**
	 * Only text that begins with "Ans: " is changed, and then every occurrence is removed, e.g.
	 * "Ans: 42" becomes "42".
	 */
	private String removeAnsTag(String opt) {
		String option = opt;
		if (option.length() >= 5
				&& option.substring(0, 5).equals("Ans: ")) {
			option = option.replaceAll("Ans: ", "");
		}
		return option;
	}
	
	/**
	 * This method check question is answered or not
	 * @param quesNo
	 * @return
	 */
	private String checkIsAswered(int quesNo) {
		try {
			String q = "select SELECTED_ANS from ASSMESSMENT where QUESTION_NO='"
					+ quesNo + "' and ASSESSEMENT_ID='" + sqlQuote(AssID)
					+ "' and USER_ID='" + sqlQuote(CommonValues.userid)
					+ "' and TEST_TYPE='" + sqlQuote(mv.cv.aptTestType) + "';";
			ResultSet r = mv.dbCon.executeSelectQuery(q);
			if (r.next()) {
				return r.getString(1);
			} else {
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// Escapes single quotes so a value can be placed inside a quoted SQL literal
	private String sqlQuote(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Initialize all nodes in ui.
	 */
	private void init() {
		assmentBP = new BorderPane();
		sp = new ScrollPane();
		optionVbx = new VBox();
		backLBL = new Label();
		nextLBL = new Label();
		skipBtn = new Button_1();;
		goBackLBL = new Label();
		headerLBL = new Label();
		submitBtn = new Button_1();
		finalVBX = new VBox();
	}
	/**
	 * For the visible page (isDummy false) a back icon image tag is stripped from the question
	 * before wrapping it.
	 */
	private String getHtmlStr(String content , boolean isDummy){
		if (!isDummy) {
			content = content.replace("<img src='"
					+ Images.getImageIcon("back_my_library_icon.png") + "' />", "");
		}
		// Wraps the fragment in a page with fixed margins, font size and line height so measured
		// and shown pages lay out the same.
		String htmlSrc = "<!DOCTYPE html><html><head><script language='javascript' type='text/javascript'></script><style type='text/css'>"
				+ "*{margin:0;padding:0;}"
				+ "body {background: #F4F4F4;}"
				+ " img{vertical-align:middle}p,div,body{text-align:justify;line-height:25px;font-size: 14px} </style></head>"
				+ "<body style='margin : 0px 10px;'><div>" + content
				+ "</div></body></html>";
		if (htmlSrc.length() != 0) {
			if (htmlSrc.charAt(0) > 256) {
				htmlSrc = htmlSrc.replace(htmlSrc.charAt(0), ' ');
			}
			// Image paths are rewritten first, then character replacements and prefix trimming are
			// applied.
			htmlSrc = attributeReplacment("src", htmlSrc);
			htmlSrc = attributeRepalcements(htmlSrc);
		}
		return htmlSrc;
	}
	/**
	 * This method wraps the given option content in an html page
	 * for displaying contents in web view
	 * 
	 * @param content
	 *            : Html format string
	 * @return : returns updated string Html format string
	 */

	private String getOptionHtmlStr(String content, boolean isDummy) {
		String htmlSrc = "<!DOCTYPE html><html><head><script language='javascript' type='text/javascript'></script><style type='text/css'>"
				+ "*{margin:0;padding:0;} body {background: #F4F4F4;}"
				+ " img{vertical-align:middle}p,div,body{text-align:justify;line-height:25px;font-size: 14px} </style></head>"
				+ "<body style='margin : 5px 200px;'>" + "<div>" + content
				+ "</div></body></html>";
		return attributeReplacment("src", htmlSrc);
	}

	/**
	 * Replaces right-to-left marks with hair spaces and Arabic alef maksura with Farsi yeh,
	 * removes zero-width non-joiners, then strips a leading XML declaration or a leading "?".
	 */
	private String attributeRepalcements(String htmlSrc) {
		htmlSrc = htmlSrc.replaceAll("\u200f", "\u200a");
		htmlSrc = htmlSrc.replaceAll("\u0649", "\u06cc");
		htmlSrc = htmlSrc.replaceAll("\u200c", "");
		if (htmlSrc.startsWith(" <?xml")) {
			// Cuts up to and including the first ">", which ends the declaration.
			int beginIndx = htmlSrc.indexOf(">") + 1;
			htmlSrc = htmlSrc.substring(beginIndx);
		}
		if (htmlSrc.startsWith("?")) {
			htmlSrc = htmlSrc.substring(1);
		}
		return htmlSrc;
	}

	/**
	 * Rewrites each src value into a file URL relative to the folder of aptData.getSourcePath();
	 * empty values, "#" and values already starting with "file" are kept.
	 */
	private String attributeReplacment(String attribute, String htmlstr) {
		String srcUrl = aptData.getSourcePath();
		try {
			doc = Jsoup.parse(htmlstr);
			doc.removeAttr("version");
			doc.removeAttr("encoding");
			Elements elemnts = doc.getElementsByAttribute("src");

			for (int i = 0; i < elemnts.size(); i++) {
				Element e1 = elemnts.get(i);
				String str = e1.attr(attribute);
				if (str.length() == 0) {
					continue;
				} else if (str.equalsIgnoreCase("#")) {
					continue;
				} else if (str.contains("../../")) {
					str = str.replace("../../", "");
					String hrefVal = srcUrl.substring(0,
							srcUrl.lastIndexOf("/"));
					hrefVal = hrefVal.substring(0,
							hrefVal.lastIndexOf("/"));
					hrefVal = hrefVal.substring(0,
							hrefVal.lastIndexOf("/"));
					e1.attr(attribute, "file:////" + hrefVal + "/" + str);
				} else if (str.contains("../")) {
					str = str.replace("../", "");
					String hrefVal = srcUrl.substring(0,
							srcUrl.lastIndexOf("/"));
					hrefVal = hrefVal.substring(0,
							hrefVal.lastIndexOf("/"));
					e1.attr(attribute, "file:////" + hrefVal + "/" + str);
				} else if (str.startsWith("file")) {
					continue;
				} else {
					String hrefVal = srcUrl.substring(0,
							srcUrl.lastIndexOf("/"));
					e1.attr(attribute, "file:////" + hrefVal + "/" + str);
				}
			}
		} catch (Exception e) {
			System.out.println("error");
			e.printStackTrace();
		}
		String htmlSrc = doc.outerHtml();

		// Collapses all whitespace runs, including newlines, into single spaces.
		htmlSrc = htmlSrc.replaceAll("\\s+", " ");
		return htmlSrc;
	}

	
	 public Label getBackLBL() {
		return backLBL;
	 }


	 public Label getNextLBL() {
		return nextLBL;
	}
	 public Button_1 getSkipBtn() {
			return skipBtn;
		}
	 public AptitudeBean getAptNode() {
			return aptNode;
		}


		public void setAptNode(AptitudeBean aptNode) {
			this.aptNode = aptNode;
		}
	 public MainView getMv() {
		return mv;
	}
	 public Label getGoBackLBL() {
		 return goBackLBL;
	 }
	 /**
	  * Returns the group of the question currently shown; setData replaces it for each question.
	  */
	 public ToggleGroup getGroup() {
		return group;
	}
	 public Button_1 getSubmitBtn() {
		return submitBtn;
	}
	 /**
	  * Returns the question currently being measured or shown.
	  */
	 public AptitudeBean getAssBean() {
		return AssBean;
	}


	 public void setAssBean(AptitudeBean assBean) {
		AssBean = assBean;
	}
	 public String getAssID() {
		return AssID;
	}
	 public WebEngine getDummyEngine() {
			return dummyEngine;
		}
	 
	 public WebView getdummyView() {
			return dummyView;
		}
	 public int getTotalQuestion() {
			return totalQuestion;
		}
	 public String getUrlPath() {
			return urlPath;
		}
	 public void setUrlPath(String urlPath) {
			this.urlPath = urlPath;
		}
	 public int getTotalTime() {
			return totalTime;
		} 
		public AptitudeTestViewController getAptCntr() {
			return aptCntr;
		}
		public void setAptCntr(AptitudeTestViewController aptCntr) {
			this.aptCntr = aptCntr;
		}
		/**
		 * Returns the live list, so entries added through it are what setData reads.
		 */
		public ArrayList<Integer> getWebViewHeight() {
			return webViewHeight;
		}
		public timer getTimerView() {
			return timerView;
		}
		public int getTotalMarks() {
			return totalMarks;
		}
		// This method is used to disposed object of this class and its member
		// objects
		public void dipose() {
			aptData.dispose();
			timerView.dipose();
			dummyWindow.dispose();

			assmentBP = null;
			group = null;
			aptData = null;
			timerView = null;
			aptCntr = null;
			AssBean = null;
			sp = null;
			doc = null;
			optionVbx = null;
			finalVBX = null;
			backLBL = null;
			nextLBL = null;
			goBackLBL = null;
			headerLBL = null;
			txtSetting = null;
			optionA = null;
			optionB = null;
			optionC = null;
			optionD = null;
			optionE = null;
			optionARB = null;
			optionBRB = null;
			optionCRB = null;
			optionDRB = null;
			optionERB = null;
			questionWebView = null;
			questionEngine = null;
			optionEngine1 = null;
			optionEngine2 = null;
			optionEngine3 = null;
			optionEngine4 = null;
			optionEngine = null;
			dummyWindow = null;
			dummyView = null;
			dummyEngine = null;
			aptNode = null;
			answeredID = null;
			AssID = null;
			webViewHeight = null;
		}

}
