/*
 * Builds a review screen for a finished assessment that shows one question at a time with its
 * options, the learner's stored choice and the explanation. Each question is rendered twice. It is
 * first loaded into a hidden browser, one piece at a time, so heights can be collected into
 * webViewHeight. It is then shown in sized WebViews by setData. LoadDummyWebView starts that
 * cycle. Each LoadNextcontent call moves the shared totLoad counter on to the next option, then to
 * the explanation, then to the real build. Question, option and explanation HTML is wrapped in a
 * styled page, and relative src paths are rewritten against the assessment's source path.
 */
package ael.institution.Assements.Review;

import ael.institution.Aptitude.AptitudeBean;
import ael.institution.Assements.mcqDesign.dummyWindow.DummyAssWindow;
import ael.institution.Assements.mcqDesign.getAssementData;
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
 * Screen object for reviewing one assessment; it owns the review layout and drives the
 * hidden-render then visible-render cycle for each question.
 */
public class AssessmentReview {

    private MainView mv;
    private BorderPane assmentBP;
    private getAssementData AssData;
    private AptitudeBean AssBean;
    private ScrollPane sp;
    private Document doc;
    private VBox optionVbx, finalVBX;
    private Label backLBL, nextLBL, goBackLBL, headerLBL, questionLeftLBL;
    private TextSettings txtSetting;
    private WebView questionWebView, expWebView, optionA, optionB, optionC, optionD, optionE, dummyView;
    private WebEngine questionEngine, expEngine, optionEngine1, optionEngine2, optionEngine3, optionEngine4, optionEngine, dummyEngine;
    private RadioButton optionARB, optionBRB, optionCRB, optionDRB, optionERB;
    private HBox optionAHBX, optionBHBX, optionCHBX, optionDHBX, optionEHBX;
    private Label optionALBL, optionBLBL, optionCLBL, optionDLBL, optionELBL;
    private DummyAssWindow dummyWindow;
    /**
     * Index of the piece last sent to the hidden browser: -1 after the question, 0..n-1 for the
     * options, n for the explanation.
     */
    private int totLoad;
    /**
     * answeredID holds the option id stored for the current question, or an empty string when no
     * row was found or the query failed.
     */
    private String AssID, answeredID, urlPath;
    /**
     * Collected content heights for the current question, read by setData with the question at
     * index 0, options from index 1 and the explanation last.
     */
    private ArrayList<Integer> webViewHeight;

    /**
     * Runs init before anything else, because every node field is null until then and the later
     * steps style and place those nodes.
     */
    public AssessmentReview(MainView main, String AssId, String url_path) {
        mv = main;
        AssID = AssId;
        urlPath = url_path;
        AssData = new getAssementData(AssID, urlPath);
        txtSetting = new TextSettings();
        init();
        // Records this assessment id as the current one in the main view's shared values before
        // the controller is attached.
        mv.cv.CurrentMcqId = AssID;
        new AssessmentReviewCntr(this);
        setLabelStyle();
        buildHeader();
        // With no questions, only the warning dialog is shown; the question area and navigation
        // bar are never placed in the window.
        if (AssData.getAssmentAL().size() > 0) {
            // Starts the render cycle at the first question; showAssment then places the counter,
            // scroll pane and navigation bar.
            LoadDummyWebView(0);
            showAssment();
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    /**
     * Creates the nodes that live for the whole screen; option labels are excluded because they
     * are rebuilt for every question.
     */
    private void init() {
        assmentBP = new BorderPane();
        sp = new ScrollPane();
        optionVbx = new VBox();
        backLBL = new Label();
        nextLBL = new Label();
        goBackLBL = new Label();
        headerLBL = new Label();
        questionLeftLBL = new Label();
        finalVBX = new VBox();
        optionAHBX = new HBox();
        optionBHBX = new HBox();
        optionCHBX = new HBox();
        optionDHBX = new HBox();
        optionEHBX = new HBox();
        webViewHeight = new ArrayList<Integer>();
    }

    // Renders the question in a hidden browser first so its content heights can be measured.
    public void LoadDummyWebView(int queNum) {
        // Fresh labels per question, so right/wrong icons set for the previous question do not
        // carry over.
        optionALBL = new Label();
        optionBLBL = new Label();
        optionCLBL = new Label();
        optionDLBL = new Label();
        optionELBL = new Label();
        // Back arrow is hidden on the first question only.
        if (queNum == 0) {
            backLBL.setVisible(false);
        } else {
            backLBL.setVisible(true);
        }
        // Next arrow shows only while a later question exists, e.g. with 3 questions and queNum 2,
        // size 3 is not greater than 3, so it is hidden.
        if (AssData.getAssmentAL().size() > queNum + 1) {
            nextLBL.setVisible(true);
        } else {
            nextLBL.setVisible(false);
        }
        // Reset to -1 so the first LoadNextcontent call moves to 0, the first option.
        totLoad = -1;
        dummyView = new WebView();
        dummyEngine = dummyView.getEngine();
        dummyEngine.setJavaScriptEnabled(true);
        // A history limit of 1 keeps the hidden browser from holding earlier loaded pages.
        dummyEngine.getHistory().setMaxSize(1);
        AssBean = AssData.getAssmentAL().get(queNum);
        // Heights from the previous question are dropped so index 0 belongs to this question.
        webViewHeight.clear();
        dummyWindow = new DummyAssWindow(this);
        // The hidden pass uses the dummy HTML variant, which keeps the image tag that getHtmlStr
        // strips for the visible pass.
        dummyWindow.reviewBrowser(getHtmlStr(AssBean.getQuestion(), true),queNum);
    }

  

    // Measures each option, then the explanation, and finally builds the real view.
    public void LoadNextcontent(int queNum) {
        // Trace with 4 options: calls 1-4 set totLoad 0-3 and render options; call 5 sets 4 and
        // renders the explanation; call 6 sets 5 and builds the view.
        totLoad++;
        try {
            // Option ids are looked up in the option list to get each option's HTML, in the same
            // order setOptionA..E use.
            if (totLoad < AssBean.getOptionId().length()) {
                String option = AssBean.getOptionId().get(totLoad).toString();
                option = AssBean.getOptionList().getString(option);
                dummyWindow.reviewBrowser(getOptionHtmlStr(option, true),queNum);
            } else if (totLoad <= AssBean.getOptionId().length()) {
                dummyWindow.reviewBrowser(getHtmlStr(AssBean.getExplanation(), true),queNum);
            } else {
                // The hidden view is released before the visible build; setData reads only the
                // collected heights.
                dummyView = null;
                setData(queNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the visible question: question WebView on top, the option rows in the centre, the
     * explanation at the bottom, all inside the scroll pane.
     */
    public void setData(int quesNum) {

        // Loads the stored choice first, because every setOption method compares its option id
        // with answeredID.
        answeredID = checkIsAswered(Integer.parseInt(AssData.getAssmentAL().get(quesNum).getQuesID()));
        questionWebView = new WebView();
        questionEngine = questionWebView.getEngine();

        questionEngine.getHistory().setMaxSize(1);
        AssBean = AssData.getAssmentAL().get(quesNum);
        optionVbx.getChildren().clear();
        questionEngine.setJavaScriptEnabled(true);
        questionEngine.loadContent(getHtmlStr(AssBean.getQuestion(), false));
        // Uses the question height measured at index 0; widths leave 100 pixels of the window
        // width as margin.
        questionWebView.setPrefHeight(webViewHeight.get(0));
        questionWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
        // Shows a one-based counter, e.g. quesNum 1 of 10 questions gives "Question 2 of 10".
        questionLeftLBL.setText("Question " + (quesNum + 1) + " of " + AssData.getAssmentAL().size());
        try {
            // Options A and B are always built; C, D and E are built only when the count reaches
            // 3, 4 or 5.
            setOptionA();
            setOptionB();
            // Rows are added only for counts 2 to 5; any other count leaves the option box empty.
            if (AssBean.getOptionId().length() == 2) {
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX);
            } else if (AssBean.getOptionId().length() == 3) {
                setOptionC();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX);
            } else if (AssBean.getOptionId().length() == 4) {
                setOptionC();
                setOptionD();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX, optionDHBX);
            } else if (AssBean.getOptionId().length() == 5) {
                setOptionC();
                setOptionD();
                setOptionE();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX, optionDHBX, optionEHBX);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        expWebView = new WebView();
        expEngine = expWebView.getEngine();
        expEngine.getHistory().setMaxSize(1);
        expEngine.setJavaScriptEnabled(true);
        expEngine.loadContent(getHtmlStr(AssBean.getExplanation(), false));
        // totLoad still holds the option count plus one from the hidden pass, which is the
        // explanation's index in the heights list.
        expWebView.setPrefHeight(webViewHeight.get(totLoad));
        expWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
        assmentBP.setTop(questionWebView);
        assmentBP.setBottom(expWebView);
        assmentBP.setCenter(optionVbx);
        sp.setFitToWidth(true);
        // Replacing the scroll pane content swaps in the new question while the outer layout from
        // showAssment stays in place.
        sp.setContent(assmentBP);
    }

    private void setLabelStyle() {

        txtSetting.setImageInLabel(backLBL, "leftArrow.png", 24, 18, true);
        txtSetting.setImageInLabel(nextLBL, "rightArrow.png", 24, 18, true);
        optionVbx.setStyle("-fx-border-color: #f3f2f2;");
    }

    /**
     * Header bar: back icon on the left, title in the centre, and an empty right grid; the three
     * equal-width grids spread these across the bar.
     */
    private void buildHeader() {

        BorderPane headerBP = new BorderPane();
        mv.txtSettings.setImageInLabel(goBackLBL, "back_icon.png", 22, 19, true);
        mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
        headerLBL.setText("ASSESSMENTS");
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
        hbx.setPadding(new Insets(0, 0, 0, 20));
        hbx.getChildren().addAll(gp1, gp2, gp3);
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
        headerBP.setCenter(hbx);
        // Placed as the top of the main window's parent pane, replacing what was there.
        mv.getMainClass().getParentBP().setTop(headerBP);

    }

    /**
     * Puts the question counter and scroll pane in the centre and the back/next arrows in a bottom
     * bar of the main parent pane.
     */
    private void showAssment() {
        HBox hbx = new HBox();
        HBox questionLeftHBX = new HBox();
        VBox navVBX = new VBox();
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
        gp3.add(nextLBL, 0, 0);
        hbx.setAlignment(Pos.CENTER);
        hbx.setPadding(new Insets(10, 20, 10, 20));
        hbx.setStyle("-fx-background-color: #f3f2f2;");
        questionLeftHBX.setAlignment(Pos.CENTER);
        questionLeftHBX.setPadding(new Insets(10, 10, 10, 10));
        questionLeftHBX.setStyle("-fx-background-color: #f3f2f2;");
        // finalVBX is filled once here; later questions change only the scroll pane's content.
        finalVBX.getChildren().addAll(questionLeftHBX, sp);
        hbx.getChildren().addAll(gp1, gp3);
        questionLeftHBX.getChildren().add(questionLeftLBL);
        navVBX.setAlignment(Pos.CENTER);
        mv.getMainClass().getParentBP().setCenter(finalVBX);
        mv.getMainClass().getParentBP().setBottom(hbx);

    }

    /**
     * Builds the row for the first option: its WebView is the radio button's graphic, and a label
     * beside it carries the right/wrong icon.
     */
    private void setOptionA() {
        try {
            optionA = new WebView();
            String option = AssBean.getOptionId().get(0).toString();
            option = AssBean.getOptionList().getString(option);
            optionARB = new RadioButton();
            optionEngine1 = optionA.getEngine();
            optionEngine1.setJavaScriptEnabled(true);
            optionEngine1.getHistory().setMaxSize(1);
            // Clears the engine before loading the option page.
            optionEngine1.loadContent(null);
            optionEngine1.loadContent(getOptionHtmlStr(option, false));
            // Height index 1 is the first option's measured height, as index 0 is the question.
            optionA.setPrefHeight(webViewHeight.get(1));
            optionA.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
            optionARB.setGraphic(optionA);
            // Right-to-left orientation puts the radio circle after the option content.
            optionARB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
            // The option id is kept as user data so the selected button can be matched to its
            // option.
            optionARB.setUserData(AssBean.getOptionId().get(0).toString());
            // A chosen option is first marked with the wrong icon.
            if (answeredID.equals(AssBean.getOptionId().get(0).toString())) {
                txtSetting.setImageInLabel(optionALBL, "wrong.png", 17, 17, false);
                optionARB.setSelected(true);
            } else {
                optionARB.setSelected(false);
            }
            // This check runs after the chosen-option check, so a chosen correct option ends with
            // the right icon as the last one set on its label.
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(0).toString())) {
                txtSetting.setImageInLabel(optionALBL, "right.png", 17, 17, false);
            }
            optionAHBX.getChildren().clear();
            optionAHBX.setAlignment(Pos.CENTER_LEFT);
            optionAHBX.setSpacing(5);
            optionAHBX.getChildren().addAll(optionARB, optionALBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOptionA for the second option, using height index 2.
     */
    private void setOptionB() {
        try {
            optionB = new WebView();
            String option = AssBean.getOptionId().get(1).toString();
            option = AssBean.getOptionList().getString(option);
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
            optionBRB.setUserData(AssBean.getOptionId().get(1).toString());
            if (answeredID.equals(AssBean.getOptionId().get(1).toString())) {
                txtSetting.setImageInLabel(optionBLBL, "wrong.png", 17, 17, false);
                optionBRB.setSelected(true);
            } else {
                optionBRB.setSelected(false);
            }
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(1).toString())) {
                txtSetting.setImageInLabel(optionBLBL, "right.png", 17, 17, false);
            }
            optionBHBX.getChildren().clear();
            optionBHBX.setAlignment(Pos.CENTER_LEFT);
            optionBHBX.setSpacing(5);
            optionBHBX.getChildren().addAll(optionBRB, optionBLBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOptionA for the third option, using height index 3.
     */
    private void setOptionC() {
        try {
            optionC = new WebView();
            String option = AssBean.getOptionId().get(2).toString();
            option = AssBean.getOptionList().getString(option);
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
            optionCRB.setUserData(AssBean.getOptionId().get(2).toString());
            if (answeredID.equals(AssBean.getOptionId().get(2).toString())) {
                txtSetting.setImageInLabel(optionCLBL, "wrong.png", 17, 17, false);
                optionCRB.setSelected(true);
            } else {
                optionCRB.setSelected(false);
            }
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(2).toString())) {
                txtSetting.setImageInLabel(optionCLBL, "right.png", 17, 17, false);
            }
            optionCHBX.getChildren().clear();
            optionCHBX.setAlignment(Pos.CENTER_LEFT);
            optionCHBX.setSpacing(5);
            optionCHBX.getChildren().addAll(optionCRB, optionCLBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOptionA for the fourth option, using height index 4.
     */
    private void setOptionD() {
        try {
            optionD = new WebView();
            String option = AssBean.getOptionId().get(3).toString();
            option = AssBean.getOptionList().getString(option);
            optionDRB = new RadioButton();
            optionEngine4 = optionD.getEngine();
            optionEngine4.setJavaScriptEnabled(true);
            optionEngine4.getHistory().setMaxSize(1);
            optionEngine4.loadContent(null);
            optionEngine4.loadContent(getOptionHtmlStr(option, false));
            optionD.setPrefHeight(webViewHeight.get(4));
            optionD.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
            optionDRB.setGraphic(optionD);
            optionDRB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
            optionDRB.setUserData(AssBean.getOptionId().get(3).toString());
            if (answeredID.equals(AssBean.getOptionId().get(3).toString())) {
                txtSetting.setImageInLabel(optionDLBL, "wrong.png", 17, 17, false);
                optionDRB.setSelected(true);
            } else {
                optionDRB.setSelected(false);
            }
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(3).toString())) {
                txtSetting.setImageInLabel(optionDLBL, "right.png", 17, 17, false);
            }
            optionDHBX.getChildren().clear();
            optionDHBX.setAlignment(Pos.CENTER_LEFT);
            optionDHBX.setSpacing(5);
            optionDHBX.getChildren().addAll(optionDRB, optionDLBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setOptionA for the fifth option, using height index 5.
     */
    private void setOptionE() {
        try {
            optionE = new WebView();
            String option = AssBean.getOptionId().get(4).toString();
            option = AssBean.getOptionList().getString(option);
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
            optionERB.setUserData(AssBean.getOptionId().get(4).toString());
            if (answeredID.equals(AssBean.getOptionId().get(4).toString())) {
                txtSetting.setImageInLabel(optionELBL, "wrong.png", 17, 17, false);
                optionERB.setSelected(true);
            } else {
                optionERB.setSelected(false);
            }
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(4).toString())) {
                txtSetting.setImageInLabel(optionELBL, "right.png", 17, 17, false);
            }
            optionEHBX.getChildren().clear();
            optionEHBX.setAlignment(Pos.CENTER_LEFT);
            optionEHBX.setSpacing(5);
            optionEHBX.getChildren().addAll(optionERB, optionELBL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the learner's saved answer for one question of this assessment and the current
     * user, limited to rows of type 'Assessment'.
     */
    private String checkIsAswered(int quesNo) {
        try {
            // Single quotes in the assessment and user ids are doubled so they stay inside the SQL
            // string literals; the question number is an int.
            String q = "select SELECTED_ANS from ASSMESSMENT where QUESTION_ID='" + quesNo + "' and ASSESSEMENT_ID='" + String.valueOf(AssID).replace("'", "''") + "' and USER_ID='" + String.valueOf(CommonValues.userid).replace("'", "''") + "' and TEST_TYPE='Assessment';";
            ResultSet r = mv.dbCon.executeSelectQuery(q);
            // Only the first row is read; with no row or on any exception the result is an empty
            // string.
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

    /**
     * Wraps question or explanation content in a page with fixed margins, fonts and background,
     * then rewrites src paths and replaces certain characters.
     */
    private String getHtmlStr(String content,boolean isDummy) {
        if (!isDummy) {
            // For the visible pass, one specific image tag is removed from the content; the hidden
            // pass keeps it, so measured heights include it.
            content = content.replace("<img src='" + Images.getImageIcon("back_my_library_icon.png")+ "' />","");
        }
        String htmlSrc="<!DOCTYPE html><html><head><script language='javascript' type='text/javascript'></script><style type='text/css'>*{margin:0;padding:0;}body {background: #F4F4F4;} img{vertical-align:middle}p,div,body{text-align:justify;line-height:25px;font-size: 14px} </style></head><body style='margin : 0px 10px;'><div>" +content+ "</div></body></html>";
          if(htmlSrc.length()!=0){
              if(htmlSrc.charAt(0) > 256){
                    htmlSrc=htmlSrc.replace(htmlSrc.charAt(0), ' ');
             }
              // Path rewriting runs first, and character replacement runs on the Jsoup output.
              htmlSrc=attributeReplacment("src",htmlSrc);
              htmlSrc=attributeRepalcements(htmlSrc);
          }
        return htmlSrc;
    }

    /**
     * Option pages use a wider 200px side margin and rewrite src paths but skip the character
     * replacements done in getHtmlStr.
     */
    private String getOptionHtmlStr(String content,boolean IsDummy) {
        String htmlSrc="<!DOCTYPE html><html><head><script language='javascript' type='text/javascript'></script><style type='text/css'>*{margin:0;padding:0;} body {background: #F4F4F4;} img{vertical-align:middle}p,div,body{text-align:justify;line-height:25px;font-size: 14px} </style></head><body style='margin : 5px 200px;'><div>" + content + "</div></body></html>" ;
        return attributeReplacment("src",htmlSrc);

    }
     
    /**
     * Replaces U+200F (right-to-left mark) with U+200A (hair space) and U+0649 (Arabic alef
     * maksura) with U+06CC (Farsi yeh), and deletes U+200C (zero-width non-joiner).
     */
    private String attributeRepalcements(String htmlSrc) {
         htmlSrc=htmlSrc.replaceAll("\u200f", "\u200a");
            htmlSrc = htmlSrc.replaceAll("\u0649", "\u06cc");
            htmlSrc = htmlSrc.replaceAll("\u200c", "");
            // Drops a leading XML declaration up to its first '>' and a leading '?' when the text
            // begins that way.
            if(htmlSrc.startsWith(" <?xml")){
                int beginIndx=htmlSrc.indexOf(">")+1;
                htmlSrc=htmlSrc.substring(beginIndx);
            }
            if(htmlSrc.startsWith("?")){
                htmlSrc=htmlSrc.substring(1);
            }
        return htmlSrc;
    }

    // Rewrites relative resource paths into file URLs based on the assessment's source path.
    private String attributeReplacment(String attribute,String htmlstr) {
        String srcUrl = AssData.getSourcePath();
        		  try{
                    // The parsed document is kept in the shared doc field, which is then
                    // serialised below.
                    doc=Jsoup.parse(htmlstr);
                    doc.removeAttr("version");
                    doc.removeAttr("encoding");
                    // Elements are selected by having a src attribute, while the value read and
                    // written is the one named by the attribute parameter.
                    Elements elemnts = doc.getElementsByAttribute("src");
                    for (int i = 0; i < elemnts.size(); i++) {
                              Element e1 = elemnts.get(i);
                              String str=e1.attr(attribute);
                              // Empty values and "#" are left as they are.
                              if(str.length()!=0 && !str.equalsIgnoreCase("#")){
                                  // The ../../ case is checked before ../ because any value
                                  // containing ../../ also contains ../.
                                  if(str.contains("../../")){
                                      // replace removes every occurrence, not just the leading
                                      // one.
                                      str=str.replace("../../","");
                                      String hrefVal=srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                                      hrefVal=hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                                      hrefVal=hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                                      e1.attr(attribute, "file:////" + hrefVal+"/"+str);
                                  }else if(str.contains("../")){
                                      str=str.replace("../","");
                                      String hrefVal=srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                                      hrefVal=hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                                      e1.attr(attribute, "file:////" + hrefVal+"/"+str);
                                  }else{
                                       // Values that already start with "file" are left as they
                                       // are.
                                       if (!str.startsWith("file")) {
                                           String hrefVal=srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                                      e1.attr(attribute, "file:////" + hrefVal+"/"+str);
                                               }
                                  } 
                              }
                              
                    }
                    
                              
                }catch(Exception e){System.out.println("error1"); e.printStackTrace();}
          String htmlSrc=doc.outerHtml();
                // Collapses every whitespace run, including line breaks, to a single space.
                htmlSrc=htmlSrc.replaceAll("\\s+"," ");
        return htmlSrc;
    }

    public Label getBackLBL() {
        return backLBL;
    }

    public Label getNextLBL() {
        return nextLBL;
    }

    public MainView getMv() {
        return mv;
    }

    public Label getGoBackLBL() {
        return goBackLBL;
    }

    public WebEngine getDummyEngine() {
        return dummyEngine;
    }

    public WebView getdummyView() {
        return dummyView;
    }

    /**
     * Returns the live list, not a copy; entries added to it are the heights setData reads.
     */
    public ArrayList<Integer> getWebViewHeight() {
        return webViewHeight;
    }
    /**
     * Drops this object's references to its nodes and data; nodes already placed in the main
     * window's parent pane are not removed here, and the object cannot show another question after
     * this.
     */
    public void dispose() {
        
        assmentBP=null;
        AssData=null;
        AssBean=null;
        sp=null;
        doc = null;
        optionVbx=null;
        finalVBX=null;
        backLBL=null;
        nextLBL=null;
        goBackLBL=null;
        headerLBL=null;
        questionLeftLBL=null;
        txtSetting=null;
        questionWebView=null;
        expWebView=null;
        questionEngine=null;
        expEngine=null;
        optionEngine1=null;
        optionEngine2=null;
        optionEngine3=null;
        optionEngine4=null;
        optionEngine=null;
        optionA=null;
        optionB=null;
        optionC=null;
        optionD=null;
        optionE=null;
        optionARB=null;
        optionBRB=null;
        optionCRB=null;
        optionDRB=null;
        optionERB=null;
        optionAHBX=null;
        optionBHBX=null;
        optionCHBX=null;
        optionDHBX=null;
        optionEHBX=null;
        optionALBL=null;
        optionBLBL=null;
        optionCLBL=null;
        optionDLBL=null;
        optionELBL=null;
        dummyWindow=null;
        dummyView=null;
        dummyEngine=null;
        AssID=null;
        answeredID=null;
        webViewHeight=null;
    }
}
