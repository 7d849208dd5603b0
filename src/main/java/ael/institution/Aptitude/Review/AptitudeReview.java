/*
 * Shows a finished aptitude test one question at a time for review, marking on each option the
 * user's stored choice and the correct answers. For each question, LoadDummyWebView renders the
 * question into an off-screen dummy web view. Each later LoadNextcontent call renders the next
 * option, then the explanation, and then hands over to setData. The shared webViewHeight list is
 * expected to hold one height per rendered page in that order, and setData uses those heights to
 * size the visible web views it places in the scroll pane. All HTML goes through builders that
 * turn relative image paths into file URLs based on the data source path.
 */
package ael.institution.Aptitude.Review;

import ael.institution.Aptitude.AptitudeBean;
import ael.institution.Aptitude.AptitudeDummyWindow;
import ael.institution.Aptitude.GetAptitudeData;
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

public class AptitudeReview
{

    private MainView mv;
    private BorderPane assmentBP;
    private GetAptitudeData AssData;
    private AptitudeBean AssBean;
    private ScrollPane sp;
    private Document doc;
    private VBox optionVbx, finalVBX;
    private Label backLBL, nextLBL, goBackLBL, headerLBL, questionLeftLBL;
    private TextSettings txtSetting;
    private WebView questionWebView, expWebView;
    private WebEngine questionEngine, expEngine, optionEngine1, optionEngine2, optionEngine3, optionEngine4, optionEngine;
    private WebView optionA, optionB, optionC, optionD, optionE;
    private RadioButton optionARB, optionBRB, optionCRB, optionDRB, optionERB;
    private HBox optionAHBX, optionBHBX, optionCHBX, optionDHBX, optionEHBX;
    private Label optionALBL, optionBLBL, optionCLBL, optionDLBL, optionELBL;
    /**
     * Off-screen renderer that is given each page of the current question in turn, before anything
     * is shown to the user.
     */
    private AptitudeDummyWindow dummyWindow;
    private WebView dummyView;
    private WebEngine dummyEngine;
    /**
     * Index of the page most recently sent to the dummy renderer for the current question: -1 for
     * the question, 0 to n-1 for the n options, n for the explanation and n+1 once setData runs.
     */
    private int totLoad;
    private String AssID, answeredID, urlPath;
    /**
     * Heights in render order, expected as index 0 for the question, 1 to n for options A onward,
     * and n+1 for the explanation, which is why setData reads the explanation height at totLoad.
     */
    private ArrayList<Integer> webViewHeight;

    /**
     * Loads the test data, builds the header and the navigation bar, and starts the first
     * question, or shows a "File not found" warning when the test has no questions.
     */
    public AptitudeReview(MainView main, String AssId, String url_path)
    { // constructor
        mv = main;
        AssID = AssId;
        urlPath = url_path;
        AssData = new GetAptitudeData(mv, AssID, urlPath);
        txtSetting = new TextSettings();
        // Must run before setLabelStyle and buildHeader, which style and place the labels created
        // here.
        init();
        mv.cv.CurrentMcqId = AssID;
        // Created after init, so the labels it can reach through the getters below already exist.
        new AptitudeReviewCntr(this);
        setLabelStyle();
        buildHeader();

        // With no questions, LoadDummyWebView is never called, so setData never runs and the
        // scroll pane stays empty.
        if (AssData.getAptAL().size() > 0)
        {
            LoadDummyWebView(0);
            showAssment();
        }
        else
        {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    private void init()
    {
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
        webViewHeight = new ArrayList<>();
    }

    /**
     * Starts rendering question queNum off-screen and resets the per-question state, so heights
     * and marks from the previous question are not reused.
     */
    public void LoadDummyWebView(int queNum)
    {
        // New mark labels for each question, so a right or wrong image set on a previous question
        // cannot carry over.
        optionALBL = new Label();
        optionBLBL = new Label();
        optionCLBL = new Label();
        optionDLBL = new Label();
        optionELBL = new Label();
        if (queNum == 0)
        {
            backLBL.setVisible(false);
        }
        else
        {
            backLBL.setVisible(true);
        }
        // Next is shown only when another question follows. With 10 questions, queNum 9 gives 10 >
        // 10, which is false, so the arrow is hidden on the last question.
        if (AssData.getAptAL().size() > queNum + 1)
        {
            nextLBL.setVisible(true);
        }
        else
        {
            nextLBL.setVisible(false);
        }
        // Set to -1 so that the first LoadNextcontent call moves it to 0 and renders option A.
        totLoad = -1;
        dummyView = new WebView();
        dummyEngine = dummyView.getEngine();
        dummyEngine.setJavaScriptEnabled(true);
        dummyEngine.getHistory().setMaxSize(1);
        AssBean = AssData.getAptAL().get(queNum);
        // Cleared before the question page is rendered, so index 0 of the new list belongs to this
        // question.
        webViewHeight.clear();
        dummyWindow = new AptitudeDummyWindow(this);
        dummyWindow.reviewBrowser(getHtmlStr(AssBean.getQuestion(), true), queNum);
    }

    /**
     * Each call moves on to the next page of the current question. With 4 options, totLoad values
     * 0 to 3 render the options, 4 renders the explanation, and 5 builds the visible page with
     * setData.
     */
    public void LoadNextcontent(int queNum)
    {
        totLoad++;
        try
        {
            // While totLoad is below the option count, it is used as the index of the option to
            // render.
            if (totLoad < AssBean.getOptionId().length())
            {
                // Get Option
                String option = AssBean.getOptionId().get(totLoad).toString();
                option = AssBean.getOptionList().getString(option);
                dummyWindow.reviewBrowser(getOptionHtmlStr(option, true), queNum);
            }
            else if (totLoad <= AssBean.getOptionId().length())
            {
                // Reached exactly once, when totLoad equals the option count.
                dummyWindow.reviewBrowser(getHtmlStr(AssBean.getExplanation(), true), queNum);
            }
            else
            {
                // The dummy view is released before the real views are built, so getdummyView
                // returns null from here until the next LoadDummyWebView.
                dummyView = null;
                setData(queNum);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the visible page for question quesNum. It needs webViewHeight to be filled for every
     * index from 0 to totLoad, or the get calls throw.
     */
    public void setData(int quesNum)
    {
        // Looks up the user's stored choice. A question id that is not numeric makes parseInt
        // throw; the throw leaves this method, and LoadNextcontent's catch prints it.
        answeredID = checkIsAswered(Integer.parseInt(AssData.getAptAL().get(quesNum).getQuesID()));
        questionWebView = new WebView();
        questionEngine = questionWebView.getEngine();
        questionEngine.getHistory().setMaxSize(1);
        AssBean = AssData.getAptAL().get(quesNum);
        // The same option box is reused for every question, so it is emptied before the new option
        // rows are added.
        optionVbx.getChildren().clear();
        questionEngine.setJavaScriptEnabled(true);
        questionEngine.loadContent(getHtmlStr(AssBean.getQuestion(), false));

        questionWebView.setPrefHeight(webViewHeight.get(0));
        questionWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);

        // quesNum is zero-based, so quesNum 2 of a 10-question test reads "Question 3 of 10".
        questionLeftLBL.setText(new StringBuilder("Question ").append(quesNum + 1).append(" of ").append(AssData.getAptAL().size()).toString());
        try
        {
            // Options A and B are always built. The branches below build C to E and add rows only
            // for 2 to 5 options; any other count leaves the option box empty.
            setOptionA();
            setOptionB();

            if (AssBean.getOptionId().length() == 2)
            {

                optionVbx.getChildren().addAll(optionAHBX, optionBHBX);
            }
            else if (AssBean.getOptionId().length() == 3)
            {
                setOptionC();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX);
            }

            else if (AssBean.getOptionId().length() == 4)
            {
                setOptionC();
                setOptionD();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX, optionDHBX);
            }
            else if (AssBean.getOptionId().length() == 5)
            {
                setOptionC();
                setOptionD();
                setOptionE();
                optionVbx.getChildren().addAll(optionAHBX, optionBHBX, optionCHBX, optionDHBX, optionEHBX);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        expWebView = new WebView();
        expEngine = expWebView.getEngine();
        expEngine.getHistory().setMaxSize(1);
        expEngine.setJavaScriptEnabled(true);
        expEngine.loadContent(getHtmlStr(AssBean.getExplanation(), false));

        // totLoad is n+1 here, which is the explanation's position in the height list.
        expWebView.setPrefHeight(webViewHeight.get(totLoad));
        expWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);

        // The same BorderPane is reused, so these calls replace the previous question's views in
        // place.
        assmentBP.setTop(questionWebView);
        assmentBP.setBottom(expWebView);
        assmentBP.setCenter(optionVbx);
        sp.setFitToWidth(true);
        sp.setContent(assmentBP);

    }

    private void setLabelStyle()
    {
        txtSetting.setImageInLabel(backLBL, "leftArrow.png", 24, 18, true);
        txtSetting.setImageInLabel(nextLBL, "rightArrow.png", 24, 18, true);
        optionVbx.setStyle("-fx-border-color: #f3f2f2;");
    }

    /**
     * Builds the top bar: a back icon on the left and the test type title in the centre. Three
     * equal-width grid panes are used, each aligned differently, to keep the title centred.
     */
    private void buildHeader()
    {
        BorderPane headerBP = new BorderPane();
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
        hbx.setPadding(new Insets(0, 0, 0, 20));
        hbx.getChildren().addAll(gp1, gp2, gp3);

        // CommonValues.appColor is inserted directly into the CSS background value.
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
        headerBP.setCenter(hbx);

        // Replaces whatever the main window had in its top region.
        mv.getMainClass().getParentBP().setTop(headerBP);
    }

    /**
     * Places the question counter strip and the scroll pane in the main window's centre, and the
     * back and next arrows in a bottom bar, the back arrow left-aligned and the next arrow
     * right-aligned.
     */
    private void showAssment()
    {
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
        // The scroll pane is added empty; setData sets its content once the first question has
        // been rendered.
        finalVBX.getChildren().addAll(questionLeftHBX, sp);
        hbx.getChildren().addAll(gp1, gp3);
        questionLeftHBX.getChildren().add(questionLeftLBL);
        navVBX.setAlignment(Pos.CENTER);

        mv.getMainClass().getParentBP().setCenter(finalVBX);
        mv.getMainClass().getParentBP().setBottom(hbx);
    }

    /**
     * Builds row A: a radio button whose graphic is the option's web view, followed by a mark
     * label. Options B to E repeat this for indexes 1 to 4, with heights 2 to 5 from the height
     * list.
     */
    private void setOptionA()
    {
        try
        {
            optionA = new WebView();
            String option = AssBean.getOptionId().get(0).toString();
            option = AssBean.getOptionList().getString(option);
            optionARB = new RadioButton();
            optionEngine1 = optionA.getEngine();
            optionEngine1.setJavaScriptEnabled(true);
            optionEngine1.getHistory().setMaxSize(1);
            optionEngine1.loadContent(null);
            optionEngine1.loadContent(getOptionHtmlStr(option, false));

            // Index 1, because index 0 of the height list holds the question's height.
            optionA.setPrefHeight(webViewHeight.get(1));
            optionA.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
            optionARB.setGraphic(optionA);
            optionARB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
            // The option id is kept on the button so the option can be identified from the button.
            optionARB.setUserData(AssBean.getOptionId().get(0).toString());
            // The user's stored choice is marked with wrong.png and selected.
            if (answeredID.equals(AssBean.getOptionId().get(0).toString()))
            {
                txtSetting.setImageInLabel(optionALBL, "wrong.png", 17, 17, false);
                optionARB.setSelected(true);
            }
            else
            {
                optionARB.setSelected(false);
            }

            // The right mark is applied after the wrong mark. When the user's choice is also an
            // answer, the right.png call is the last one made on that label.
            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(0).toString()))
            {
                txtSetting.setImageInLabel(optionALBL, "right.png", 17, 17, false);
            }

            // The row box is shared across questions, so its old children are removed first.
            optionAHBX.getChildren().clear();
            optionAHBX.setAlignment(Pos.CENTER_LEFT);
            optionAHBX.setSpacing(5);
            optionAHBX.getChildren().addAll(optionARB, optionALBL);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as option A, for id index 1 and height index 2.
     */
    private void setOptionB()
    {
        try
        {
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

            if (answeredID.equals(AssBean.getOptionId().get(1).toString()))
            {
                txtSetting.setImageInLabel(optionBLBL, "wrong.png", 17, 17, false);
                optionBRB.setSelected(true);
            }
            else
            {
                optionBRB.setSelected(false);
            }

            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(1).toString()))
            {
                txtSetting.setImageInLabel(optionBLBL, "right.png", 17, 17, false);
            }

            optionBHBX.getChildren().clear();
            optionBHBX.setAlignment(Pos.CENTER_LEFT);
            optionBHBX.setSpacing(5);
            optionBHBX.getChildren().addAll(optionBRB, optionBLBL);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same as option A, for id index 2 and height index 3. Called only when there are at least 3
     * options.
     */
    private void setOptionC()
    {

        try
        {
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

            if (answeredID.equals(AssBean.getOptionId().get(2).toString()))
            {
                txtSetting.setImageInLabel(optionCLBL, "wrong.png", 17, 17, false);
                optionCRB.setSelected(true);
            }
            else
            {
                optionCRB.setSelected(false);
            }

            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(2).toString()))
            {
                txtSetting.setImageInLabel(optionCLBL, "right.png", 17, 17, false);
            }

            optionCHBX.getChildren().clear();
            optionCHBX.setAlignment(Pos.CENTER_LEFT);
            optionCHBX.setSpacing(5);
            optionCHBX.getChildren().addAll(optionCRB, optionCLBL);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same as option A, for id index 3 and height index 4. Called only when there are at least 4
     * options.
     */
    private void setOptionD()
    {
        try
        {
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

            if (answeredID.equals(AssBean.getOptionId().get(3).toString()))
            {
                txtSetting.setImageInLabel(optionDLBL, "wrong.png", 17, 17, false);
                optionDRB.setSelected(true);
            }
            else
            {
                optionDRB.setSelected(false);
            }

            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(3).toString()))
            {
                txtSetting.setImageInLabel(optionDLBL, "right.png", 17, 17, false);
            }

            optionDHBX.getChildren().clear();
            optionDHBX.setAlignment(Pos.CENTER_LEFT);
            optionDHBX.setSpacing(5);
            optionDHBX.getChildren().addAll(optionDRB, optionDLBL);

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Same as option A, for id index 4 and height index 5. Called only with exactly 5 options.
     */
    private void setOptionE()
    {
        try
        {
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

            if (answeredID.equals(AssBean.getOptionId().get(4).toString()))
            {
                txtSetting.setImageInLabel(optionELBL, "wrong.png", 17, 17, false);
                optionERB.setSelected(true);
            }
            else
            {
                optionERB.setSelected(false);
            }

            if (AssBean.getAnswer().contains(AssBean.getOptionId().get(4).toString()))
            {
                txtSetting.setImageInLabel(optionELBL, "right.png", 17, 17, false);
            }

            optionEHBX.getChildren().clear();
            optionEHBX.setAlignment(Pos.CENTER_LEFT);
            optionEHBX.setSpacing(5);
            optionEHBX.getChildren().addAll(optionERB, optionELBL);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns the option id the user selected for this question in this assessment and test type.
     * Returns an empty string when no row matches or the query throws.
     */
    private String checkIsAswered(int quesNo)
    {

        try
        {
            // quotes in the values are doubled so they stay inside the SQL literals
            String q = new StringBuilder("select SELECTED_ANS from ASSMESSMENT ")
                    .append("where QUESTION_ID='").append(quesNo)
                    .append("' and ASSESSEMENT_ID='").append(String.valueOf(AssID).replace("'", "''"))
                    .append("' and USER_ID='").append(String.valueOf(CommonValues.userid).replace("'", "''")).append("'")
                    .append(" and TEST_TYPE='").append(String.valueOf(mv.cv.aptTestType).replace("'", "''")).append("';").toString();
            ResultSet r = mv.dbCon.executeSelectQuery(q);
            // Only the first matching row is read.
            if (r.next())
            {
                return r.getString(1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Wraps question or explanation content in a page with the review styling. For visible pages
     * it removes one specific inline icon image, then rewrites image paths and adjusts characters.
     */
    private String getHtmlStr(String content, boolean isDummy)
    {
        if (!isDummy)
        {
            // The removed tag must match exactly, built from the icon path Images returns. Dummy
            // renders keep the icon, so measured heights can include it.
            content = content.replace(new StringBuilder("<img src='").append(Images.getImageIcon("back_my_library_icon.png")).append("' />").toString(), "");
        }
        String htmlSrc = new StringBuilder("<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<script language='javascript' type='text/javascript'></script>")
                .append("<style type='text/css'>")
                .append("*{margin:0;padding:0;}")
                .append("body {background: #F4F4F4;} ")
                .append("img{vertical-align:middle}")
                .append("p,div,body{text-align:justify;line-height:25px;font-size: 14px} ")
                .append("</style>")
                .append("</head>")
                .append("<body style='margin : 0px 10px;'>")
                .append("<div>").append(content).append("</div></body></html>").toString();

        if (htmlSrc.length() != 0)
        {
            if (htmlSrc.charAt(0) > 256)
            {
                htmlSrc = htmlSrc.replace(htmlSrc.charAt(0), ' ');
            }
            // src rewriting runs before the character substitutions, so the substitutions also
            // apply to the rewritten markup.
            htmlSrc = attributeReplacment("src", htmlSrc);
            htmlSrc = attributeRepalcements(htmlSrc);
        }
        return htmlSrc;

    }

    /**
     * Same page shell as getHtmlStr with a wider side margin. Only src rewriting is applied: no
     * icon removal and no character substitutions.
     */
    private String getOptionHtmlStr(String content, boolean isDummy)
    {
        String htmlSrc = new StringBuilder("<!DOCTYPE html>")
                .append("<html>")
                .append("<head>")
                .append("<script language='javascript' type='text/javascript'></script>")
                .append("<style type='text/css'>")
                .append("*{margin:0;padding:0;}")
                .append(" body {background: #F4F4F4;} ")
                .append("img{vertical-align:middle}")
                .append("p,div,body{text-align:justify;line-height:25px;font-size: 14px} ")
                .append("</style>")
                .append("</head>")
                .append("<body style='margin : 5px 200px;'>")
                .append("<div>").append(content).append("</div></body></html>").toString();

        return attributeReplacment("src", htmlSrc);
    }

    /**
     * Replaces two code points with others and deletes a third, then removes a leading XML
     * declaration or stray question mark.
     */
    private String attributeRepalcements(String htmlSrc)
    {
        htmlSrc = htmlSrc.replaceAll("\u200f", "\u200a");//replacing character
        htmlSrc = htmlSrc.replaceAll("\u0649", "\u06cc");
        htmlSrc = htmlSrc.replaceAll("\u200c", "");
        // The prefix starts with a space because attributeReplacment collapses any leading
        // whitespace run into one space. Everything up to the first '>' is dropped.
        if (htmlSrc.startsWith(" <?xml"))
        {
            int beginIndx = htmlSrc.indexOf(">") + 1;
            htmlSrc = htmlSrc.substring(beginIndx);
        }
        if (htmlSrc.startsWith("?"))
        {
            htmlSrc = htmlSrc.substring(1);
        }
        return htmlSrc;
    }

    /**
     * Rewrites every element's src into a file URL relative to the data source path. It parses
     * with Jsoup, stores the result in the doc field, and returns the serialised document with
     * whitespace collapsed.
     */
    private String attributeReplacment(String attribute, String htmlstr)
    {
        String str;
        String srcUrl = AssData.getSourcePath();
        try
        {
            doc = Jsoup.parse(htmlstr);
            doc.removeAttr("version");
            doc.removeAttr("encoding");
            Element e1;
            String hrefVal;
            // The element selection always uses "src", while reading and writing use the attribute
            // parameter, so other attribute names only work on elements that also have src.
            Elements elemnts = doc.getElementsByAttribute("src");
            for (int i = 0; i < elemnts.size(); i++)
            {
                e1 = elemnts.get(i);
                str = e1.attr(attribute);
                // Empty values and "#" are left unchanged.
                if (str.length() != 0 && !str.equalsIgnoreCase("#"))
                {
                    if (str.contains("../../"))
                    {
                        str = str.replace("../../", "");
                        hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                        hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                        hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                        e1.attr(attribute, new StringBuilder("file:////").append(hrefVal).append("/").append(str).toString());
                    }
                    else if (str.contains("../"))
                    {
                        str = str.replace("../", "");
                        hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                        hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
                        e1.attr(attribute, new StringBuilder("file:////").append(hrefVal).append("/").append(str).toString());
                    }
                    else if (!str.startsWith("file"))
                    {
                        hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
                        e1.attr(attribute, new StringBuilder("file:////").append(hrefVal).append("/").append(str).toString());
                    }
                }
            }
        }
        catch (Exception e)
        {
            // A source path with too few '/' makes substring throw. The loop stops there, and the
            // partly rewritten document is still returned below.
            System.out.println("error1");
            e.printStackTrace();
        }
        String htmlSrc = doc.outerHtml();
        // Every whitespace run, including newlines, becomes a single space.
        htmlSrc = htmlSrc.replaceAll("\\s+", " ");
        return htmlSrc;
    }

    public Label getBackLBL()
    {
        return backLBL;
    }

    public Label getNextLBL()
    {
        return nextLBL;
    }

    public MainView getMv()
    {
        return mv;
    }

    public Label getGoBackLBL()
    {
        return goBackLBL;
    }

    public WebEngine getDummyEngine()
    {
        return dummyEngine;
    }

    /**
     * Returns null after the last page of a question has been rendered, because LoadNextcontent
     * clears the dummy view before calling setData.
     */
    public WebView getdummyView()
    {
        return dummyView;
    }

    /**
     * Returns the field itself, not a copy, so heights added by a caller are the ones setData
     * reads.
     */
    public ArrayList<Integer> getWebViewHeight()
    {
        return webViewHeight;
    }

    /**
     * Drops the references to nodes, engines and data. The other methods use these fields without
     * null checks, so this object must not be used after dispose.
     */
    public void dispose()
    {
        assmentBP = null;
        AssData = null;
        AssBean = null;
        sp = null;
        doc = null;
        optionVbx = null;
        finalVBX = null;
        backLBL = null;
        nextLBL = null;
        goBackLBL = null;
        headerLBL = null;
        questionLeftLBL = null;
        txtSetting = null;
        questionWebView = null;
        expWebView = null;
        questionEngine = null;
        expEngine = null;
        optionEngine1 = null;
        optionEngine2 = null;
        optionEngine3 = null;
        optionEngine4 = null;
        optionEngine = null;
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
        optionAHBX = null;
        optionBHBX = null;
        optionCHBX = null;
        optionDHBX = null;
        optionEHBX = null;
        optionALBL = null;
        optionBLBL = null;
        optionCLBL = null;
        optionDLBL = null;
        optionELBL = null;
        dummyWindow = null;
        dummyView = null;
        dummyEngine = null;
        AssID = null;
        answeredID = null;
        webViewHeight = null;
    }

}
