/*
 * Runs one multiple-choice assessment screen in JavaFX. It loads the question list for a setting
 * node, builds a header, a timer area, a scrolling question pane and a bottom navigation bar, and
 * shows one question at a time. Each question goes through two passes: LoadDummyWebView and
 * LoadNextcontent send the question and then each option, one by one, to a DummyAssWindow, and
 * once every option has been sent, setData builds the visible WebViews using the heights held in
 * webViewHeight. Question and option text are wrapped in a fixed HTML template whose relative
 * image paths are rewritten to file URLs under the assessment's source folder. A saved answer is
 * read from the ASSMESSMENT table and preselects the matching radio button, while the popup, the
 * getters and dipose let other classes reach the components and tear the screen down.
 */
package ael.institution.Assements.mcqDesign;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.institution.Aptitude.AptitudeBean;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.mcqDesign.Timer.timer;
import ael.institution.Assements.mcqDesign.dummyWindow.DummyAssWindow;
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
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Holds the state of a single assessment session; the current question index is not stored here
 * but passed by the caller into LoadDummyWebView, LoadNextcontent and setData.
 */
public class AssementView
{
  private MainView mv;
  private BorderPane assmentBP;
  private ToggleGroup group;
  /**
   * Source of the question list; getAssmentAL gives questions in display order, with index 0 shown
   * as question 1.
   */
  private getAssementData AssData;
  private timer timerView;
  private AssementViewCntr assmentCntr;
  /**
   * Set once from the loaded list; zero means the constructor only showed a warning and built no
   * UI.
   */
  private int totalQuestion = 0;
  /**
   * Test duration in seconds: the setting's duration in minutes times 60, so "45" gives 2700.
   */
  private int totalTime;
  private int totalMarks;
  /**
   * The question currently being measured or shown; LoadDummyWebView and setData both reassign it.
   */
  private AptitudeBean AssBean;
  private ScrollPane sp;
  private Document doc;
  private VBox optionVbx;
  private VBox finalVBX;
  private Label backLBL;
  private Label nextLBL;
  private Label goBackLBL;
  private Label headerLBL;
  private TextSettings txtSetting;
  private Button_1 submitBtn;
  private Button_1 skipBtn;
  private WebView optionA;
  private WebView optionB;
  private WebView optionC;
  private WebView optionD;
  private WebView optionE;
  private RadioButton optionARB;
  private RadioButton optionBRB;
  private RadioButton optionCRB;
  private RadioButton optionDRB;
  private RadioButton optionERB;
  private WebView questionWebView;
  private WebEngine questionEngine;
  private WebEngine optionEngine1;
  private WebEngine optionEngine2;
  private WebEngine optionEngine3;
  private WebEngine optionEngine4;
  private WebEngine optionEngine;
  private DummyAssWindow dummyWindow;
  private WebView dummyView;
  private WebEngine dummyEngine;
  private Ass_SettingNode SettingNode;
  /**
   * Index of the option most recently sent to the dummy window; -1 means only the question has
   * been sent so far.
   */
  private int totLoad;
  /**
   * Stored answer id for the shown question, or an empty string when none is saved or the lookup
   * fails; each option id is compared with it.
   */
  private String answeredID;
  private String AssID;
  private String urlPath;
  private Label queryCapLBL;
  private Label queryLBL;
  private Label continueLBL;
  private Label skipLBL;
  private VBox totalVBX;
  private HBox queryHBX;
  private HBox continueHBX;
  private HBox skipHBX;
  private PopupWindow popup;
  /**
   * Set by getOptionVal from the OPTION_POS column; it keeps its previous value when no row
   * matches.
   */
  private int optionClicked;
  /**
   * Measured heights: index 0 for the question, then 1 to 5 for options A to E. The list is
   * cleared at the start of each question.
   */
  private ArrayList<Integer> webViewHeight = new ArrayList<Integer>();

  /**
   * Loads the questions first; with an empty list only a warning dialog is shown, and every UI
   * field stays null.
   */
  public AssementView(MainView mv, Ass_SettingNode ass_SettingNode)
  {
    this.mv = mv;
    this.SettingNode = ass_SettingNode;
    AssID = SettingNode.getId();
    urlPath = SettingNode.getFile_path();

    /**
     * Retreive the data for the assessement test
     */
    AssData = new getAssementData(AssID, urlPath);
    totalQuestion = AssData.getAssmentAL().size();

    if (totalQuestion > 0)
    {
      // parseInt throws NumberFormatException on a non-numeric duration, and that exception
      // escapes the constructor.
      totalTime = Integer.parseInt(SettingNode.getDuration()) * 60;
      totalMarks = SettingNode.getTotalMarks();

      txtSetting = new TextSettings();
      // init must come first because setLabelStyle, buildHeader, LoadDummyWebView and showAssment
      // all use the labels, buttons and boxes it creates.
      init();
      assmentCntr = new AssementViewCntr(this);
      setLabelStyle();
      buildHeader();
      // Starts measuring the first question; it is displayed later, once LoadNextcontent reaches
      // setData.
      LoadDummyWebView(0);
      showAssment();
    } else
    {
      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
    }
  }

  /**
   * *
   * Loading the dummy web view where the height of the webview will be
   * calculated
   *
   * @param queNum
   */
  public void LoadDummyWebView(int queNum)
  {
    // Back is hidden only on the first question. Next is shown while another question follows:
    // with 10 questions, index 9 gives 10 > 10, which is false, so next is hidden.
    if (queNum == 0)
    {
      backLBL.setVisible(false);
    } else
    {
      backLBL.setVisible(true);
    }
    if (AssData.getAssmentAL().size() > queNum + 1)
    {
      nextLBL.setVisible(true);
    } else
    {
      nextLBL.setVisible(false);
    }
    // Resetting totLoad to -1 makes the first LoadNextcontent call send option 0. Clearing the
    // heights drops the previous question's measurements, so index 0 again belongs to this
    // question.
    totLoad = -1;
    webViewHeight.clear();
    // A new dummy WebView and engine are made for every question, with history capped at one
    // entry.
    dummyView = new WebView();
    dummyEngine = dummyView.getEngine();
    dummyEngine.setJavaScriptEnabled(true);
    dummyEngine.getHistory().setMaxSize(1);
    AssBean = AssData.getAssmentAL().get(queNum);
    dummyWindow = new DummyAssWindow(this);
    // The dummy pass sends the question with isDummy true, so the back-icon image is not stripped
    // from the measured copy.
    dummyWindow.browser(getHtmlStr(AssBean.getQuestion(), true), queNum);
  }

  /**
   * Loads the next option into the dummy window; once every option has been
   * loaded, the question is displayed.
   *
   * @param queNum
   */
  public void LoadNextcontent(int queNum)
  {
    // Each call advances one step. With 4 options, calls at totLoad 0 to 3 send options 0 to 3,
    // and the fifth call (totLoad 4) drops the dummy view and shows the question, so n options
    // take n+1 calls.
    totLoad++;
    try
    {
      if (totLoad < AssBean.getOptionId().length())
      {
        // Option text is looked up by its id and sent without removeAnsTag, so an "Ans: " prefix
        // stays in the measured copy.
        String option = AssBean.getOptionId().get(totLoad).toString();
        option = AssBean.getOptionList().getString(option);
        dummyWindow.browser(getOptionHtmlStr(option, true), queNum);
      } else
      {
        dummyView = null;
        setData(queNum);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Reads the saved option position for a question number and the current user, with the test type
   * fixed to Assessment; unlike checkIsAswered, it does not filter on the assessment id.
   */
  public void getOptionVal(int queNum)
  {
    try
    {
      String query = "select OPTION_POS from ASSMESSMENT where QUESTION_NO='" + queNum + "' and USER_ID='" + CommonValues.userid + "' and TEST_TYPE='Assessment';";
      ResultSet r = mv.dbCon.executeSelectQuery(query);
      if (r.next())
      {
        optionClicked = r.getInt("OPTION_POS");
      }
      r.close();
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  private void setLabelStyle()
  {
    // Arrow icons go on the back and next labels, and the option box gets a light border.
    txtSetting.setImageInLabel(backLBL, "leftArrow.png", 24, 18, true);
    txtSetting.setImageInLabel(nextLBL, "rightArrow.png", 24, 18, true);
    optionVbx.setStyle("-fx-border-color: #f3f2f2;");
  }

  /**
   * *Header for the the Assesement page
   */
  private void buildHeader()
  {
    // Three equal-width grid panes split the header row into left, centre and right slots: the
    // back icon sits left, the title sits centre, and the right slot is left empty.
    BorderPane headerBP = new BorderPane();
    mv.txtSettings.setImageInLabel(goBackLBL, "back_icon.png", 22, 19, true);
    mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
    headerLBL.setText("ASSESSEMENT");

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

    // Replaces whatever top node the main window's BorderPane had before.
    mv.getMainClass().getParentBP().setTop(headerBP);
  }

  /**
   * *How to Display the Assessement page
   */
  private void showAssment()
  {
    // The timer gets the same duration in seconds as totalTime, passed as a long.
    timerView = new timer(this, Long.parseLong(SettingNode.getDuration()) * 60);
    HBox hbx = new HBox();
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

    // The navigation row mirrors the header layout, with back on the left, Skip in the centre and
    // next on the right.
    gp1.add(backLBL, 0, 0);
    gp2.add(skipBtn, 0, 0);
    gp3.add(nextLBL, 0, 0);
    hbx.setAlignment(Pos.CENTER);
    hbx.setPadding(new Insets(10, 20, 10, 20));
    hbx.setStyle("-fx-background-color: #f3f2f2;");
    // finalVBX stacks the timer above the scroll pane that setData fills.
    finalVBX.getChildren().addAll(timerView, sp);
    hbx.getChildren().addAll(gp1, gp2, gp3);
    submitBtn.setText("Submit");
    submitBtn.setPrefSize(65, 26);
    submitBtn.setStyle("-fx-background-color:" + CommonValues.appColor);
    txtSetting.setButtonStyle(submitBtn, 14, "white");

    skipBtn.setAlignment(Pos.CENTER);

    txtSetting.setButtonStyle(skipBtn, 14, "white");
    skipBtn.setPrefSize(65, 26);
    skipBtn.setText("Skip");
    skipBtn.setStyle("-fx-background-color:" + CommonValues.appColor);
    navVBX.setAlignment(Pos.CENTER);
    navVBX.getChildren().addAll(submitBtn, hbx);
    // Centre and bottom of the main BorderPane are replaced, so together with buildHeader's top,
    // this screen fills the window body.
    mv.getMainClass().getParentBP().setCenter(finalVBX);
    mv.getMainClass().getParentBP().setBottom(navVBX);
  }

  /**
   * *
   * Display option A
   */
  private void setOptionA()
  {
    // Builds radio button A with a WebView of option 0's text as its graphic. Its height comes
    // from webViewHeight index 1, and its width is the window width less 100.
    try
    {
      optionA = new WebView();
      String option = AssBean.getOptionId().get(0).toString();
      option = AssBean.getOptionList().getString(option);
     option = removeAnsTag(option);

      optionARB = new RadioButton();
      optionEngine1 = optionA.getEngine();
      optionEngine1.setJavaScriptEnabled(true);
      optionEngine1.getHistory().setMaxSize(1);
      optionEngine1.loadContent(null);
      optionEngine1.loadContent(getOptionHtmlStr(option, false));
      optionA.setPrefHeight(webViewHeight.get(1));
      optionA.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
      optionARB.setGraphic(optionA);
      // RIGHT_TO_LEFT mirrors the radio button's layout, so the indicator and the graphic swap
      // sides.
      optionARB.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
      optionARB.setToggleGroup(group);
      // The option id is stored as user data, so the selected toggle in the group identifies the
      // chosen option.
      optionARB.setUserData(AssBean.getOptionId().get(0).toString());
      // Only the option whose id equals the stored answer is preselected.
      if (answeredID.equals(AssBean.getOptionId().get(0).toString()))
      {
        optionARB.setSelected(true);
      } else
      {
        optionARB.setSelected(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * *
   * Display option B
   */
  private void setOptionB()
  {
    // Same steps as setOptionA, for option index 1 with height index 2.
    try
    {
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
      if (answeredID.equals(AssBean.getOptionId().get(1).toString()))
      {
        optionBRB.setSelected(true);
      } else
      {
        optionBRB.setSelected(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * to Display Option C
   */
  private void setOptionC()
  {
    // Same steps as setOptionA, for option index 2 with height index 3.
    try
    {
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
      if (answeredID.equals(AssBean.getOptionId().get(2).toString()))
      {
        optionCRB.setSelected(true);
      } else
      {
        optionCRB.setSelected(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Display option D
   */
  private void setOptionD()
  {
    // Same steps as setOptionA, for option index 3 with height index 4.
    try
    {
      optionD = new WebView();
       String option = AssBean.getOptionId().get(3).toString();
      option = AssBean.getOptionList().getString(option);
      option = removeAnsTag(option);
      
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
      optionDRB.setToggleGroup(group);
      optionDRB.setUserData(AssBean.getOptionId().get(3).toString());
      if (answeredID.equals(AssBean.getOptionId().get(3).toString()))
      {
        optionDRB.setSelected(true);
      } else
      {
        optionDRB.setSelected(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * *
   * Option E
   */
  private void setOptionE()
  {
    // Same steps as setOptionA, for option index 4 with height index 5.
    try
    {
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
      if (answeredID.equals(AssBean.getOptionId().get(4).toString()))
      {
        optionERB.setSelected(true);
      } else
      {
        optionERB.setSelected(false);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * *
   * Display Question , options etc in webView
   *
   * @param quesNum
   */
  public void setData(int quesNum)
  {
    // Saved answers are keyed by 1-based question number, so index 0 looks up question 1.
    answeredID = checkIsAswered(quesNum + 1);
    questionWebView = new WebView();
    questionEngine = questionWebView.getEngine();
    questionEngine.getHistory().setMaxSize(1);

    AssBean = AssData.getAssmentAL().get(quesNum);
    // Clearing first keeps the previous question's buttons from staying beside the new ones.
    optionVbx.getChildren().clear();
    questionEngine.setJavaScriptEnabled(true);
    questionEngine.loadContent(getHtmlStr(AssBean.getQuestion(), false));
    // Height index 0 is the measured height of the question.
    questionWebView.setPrefHeight(webViewHeight.get(0));
    questionWebView.setPrefWidth(mv.getMainClass().getWindowWidth() - 100);
    // For example, index 2 of a 10-question list shows "Question 3 of 10".
    timerView.getQuestionLeftLBL().setText("Question " + (quesNum + 1) + " of " + AssData.getAssmentAL().size());
    try
    {
      // A new ToggleGroup per question stops the previous selection from carrying over; getGroup
      // returns this current group.
      group = new ToggleGroup();
      setOptionA();
      setOptionB();
      // Buttons are added only for counts 2 to 5. A and B are always built, but for any other
      // count the option box stays empty.
      if (AssBean.getOptionId().length() == 2)
      {
        optionVbx.getChildren().addAll(optionARB, optionBRB);
      } else if (AssBean.getOptionId().length() == 3)
      {
        setOptionC();
        optionVbx.getChildren().addAll(optionARB, optionBRB, optionCRB);
      } else if (AssBean.getOptionId().length() == 4)
      {
        setOptionC();
        setOptionD();
        optionVbx.getChildren().addAll(optionARB, optionBRB, optionCRB, optionDRB);
      } else if (AssBean.getOptionId().length() == 5)
      {
        setOptionC();
        setOptionD();
        setOptionE();
        optionVbx.getChildren().addAll(optionARB, optionBRB, optionCRB, optionDRB, optionERB);
      }
    } catch (Exception e)
    {
      e.printStackTrace();

    }
    // Question on top and options in the centre, all inside a scroll pane that fits the content to
    // its width.
    assmentBP.setTop(questionWebView);
    sp.setFitToWidth(true);
    assmentBP.setCenter(optionVbx);
    sp.setContent(assmentBP);
  }
  
  /**
   * Strips the "Ans: " marker only when the text starts with it, so "Ans: 42" becomes "42".
   * replaceAll then also removes any later occurrence, and strings under five characters come back
   * unchanged.
   */
  private String removeAnsTag(String opt) 
  {
   String option=opt;
    if(option.length()>=5)
    {
   if(option.substring(0, 5).equals("Ans: ")) {
     option= option.replaceAll("Ans: ", "");
   }
  }
    return option;
  } 
  
    
  /**
   * Returns the first column, SELECTED_ANS, for this question, assessment, user and test type; it
   * returns "" when there is no row or any exception occurs.
   */
  private String checkIsAswered(int quesNo)
  {
    try
    {

      String q = "select SELECTED_ANS from ASSMESSMENT where QUESTION_NO='" + quesNo + "' and ASSESSEMENT_ID='" + AssID + "' and USER_ID='" + CommonValues.userid + "' and TEST_TYPE='Assessment';";
      ResultSet r = mv.dbCon.executeSelectQuery(q);
      if (r.next())
      {
        return r.getString(1);
      } else
      {
        return "";
      }
    } catch (Exception e)
    {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * Creates the components shared across the whole screen; popup and option components are made
   * later, when they are needed.
   */
  private void init()
  {
    assmentBP = new BorderPane();
    sp = new ScrollPane();
    optionVbx = new VBox();
    backLBL = new Label();
    nextLBL = new Label();
    skipBtn = new Button_1();
    goBackLBL = new Label();
    headerLBL = new Label();
    submitBtn = new Button_1();
    finalVBX = new VBox();
  }

  /**
   * *
   * Converting Question string to html format
   *
   * @param content
   * @return the html string
   */
  private String getHtmlStr(String content, boolean isDummy)
  {
    // Only the displayed copy loses the back-icon img tag, which is matched by its exact markup
    // including the icon path from Images.
    if (!isDummy)
    {
      content = content.replace("<img src='" + Images.getImageIcon("back_my_library_icon.png") + "' />", "");
    }
    // Fixed template: grey background, justified 14px text with a 25px line height, and 10px side
    // margins.
    String htmlSrc = "<!DOCTYPE html><html><head>"
            + "<script language='javascript' type='text/javascript'></script>"
            + "<style type='text/css'>"
            + "*{margin:0;padding:0;}"
            + "body {background: #F4F4F4;}"
            + " img{vertical-align:middle}"
            + "p,div,body{text-align:justify;line-height:25px;font-size: 14px} "
            + "</style>"
            + "</head>"
            + "<body style='margin : 0px 10px;'>"
            + "<div>"
            + content
            + "</div>"
            + "</body></html>";
    if (htmlSrc.length() != 0)
    {
      if (htmlSrc.charAt(0) > 256)
      {
        htmlSrc = htmlSrc.replace(htmlSrc.charAt(0), ' ');
      }
      // Image paths are rewritten first, then the character fixes run on the serialized result.
      htmlSrc = attributeReplacment("src", htmlSrc);
      htmlSrc = attributeRepalcements(htmlSrc);
    }
    return (htmlSrc);

  }

  /**
   * Uses the same template as getHtmlStr but with 5px vertical and 200px side margins; only the
   * src rewrite runs here, not attributeRepalcements.
   */
  private String getOptionHtmlStr(String content, boolean isDummy)
  {
    String htmlSrc = "<!DOCTYPE html><html><head>"
            + "<script language='javascript' type='text/javascript'></script>"
            + "<style type='text/css'>"
            + "*{margin:0;padding:0;} "
            + "body {background: #F4F4F4;}"
            + " img{vertical-align:middle}"
            + "p,div,body{text-align:justify;line-height:25px;font-size: 14px} "
            + "</style>"
            + "</head>"
            + "<body style='margin : 5px 200px;'>"
            + "<div>"
            + content
            + "</div>"
            + "</body></html>";
    return attributeReplacment("src", htmlSrc);

  }

  private String attributeRepalcements(String htmlSrc)
  {
    // Swaps each right-to-left mark (U+200F) for a hair space (U+200A) and Arabic alef maksura
    // (U+0649) for Farsi yeh (U+06CC), and removes every zero-width non-joiner (U+200C).
    htmlSrc = htmlSrc.replaceAll("\u200f", "\u200a");
    htmlSrc = htmlSrc.replaceAll("\u0649", "\u06cc");
    htmlSrc = htmlSrc.replaceAll("\u200c", "");
    // Drops an XML declaration preceded by one space, cutting through the first '>', then drops
    // one leading '?'.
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
   * *
   * Replacing the Relative path with url path.
   *
   * @param attribute
   * @param htmlstr
   * @return htmlSrc
   */
  private String attributeReplacment(String attribute, String htmlstr)
  {
    // The folder of this source path is the base that relative image paths are resolved against.
    String srcUrl = AssData.getSourcePath();

    try
    {
      doc = Jsoup.parse(htmlstr);
      doc.removeAttr("version");
      doc.removeAttr("encoding");
      // Elements are selected by "src" whatever attribute is passed, and the passed attribute is
      // then read and written; every caller in this class passes "src".
      Elements elemnts = doc.getElementsByAttribute("src");

      for (int i = 0; i < elemnts.size(); i++)
      {
        Element e1 = elemnts.get(i);
        String str = e1.attr(attribute);
        if (str.length() != 0)
        {

          // Empty values and "#" are left unchanged.
          if (!str.equalsIgnoreCase("#"))
          {
            if (str.contains("../../"))
            {
              str = str.replace("../../", "");
              String hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
              hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
              hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
              e1.attr(attribute, "file:////" + hrefVal + "/" + str);
            } else if (str.contains("../"))
            {
              str = str.replace("../", "");
              String hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
              hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
              e1.attr(attribute, "file:////" + hrefVal + "/" + str);
            } else if (!str.startsWith("file"))
            {
              String hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
              e1.attr(attribute, "file:////" + hrefVal + "/" + str);
            }
          }
        }
      }

    } catch (Exception e)
    {
      e.printStackTrace();
    }
    String htmlSrc = doc.outerHtml();
    // Collapses every run of whitespace to one space, including whitespace inside the question
    // content.
    htmlSrc = htmlSrc.replaceAll("\\s+", " ");
    return htmlSrc;
  }

  /**
   * Builds a fresh 400x175 popup asking whether to finish the test, with two hand-cursor rows. No
   * click handlers are attached here; the rows are exposed through getContinueHBX and getSkipHBX.
   */
  public void skipedQnPopup()
  {
    queryCapLBL = new Label();
    queryLBL = new Label();
    continueLBL = new Label();
    skipLBL = new Label();
    totalVBX = new VBox();
    queryHBX = new HBox();
    continueHBX = new HBox();
    skipHBX = new HBox();
    popup = new PopupWindow("Assessment Submission", mv.getMainClass().getParentWindow());
    popup.setOrientations(mv.cv.appLanugSet);
    popup.setSize(400, 175);
    totalVBX.getChildren().addAll(queryHBX, continueHBX, skipHBX);
    queryHBX.getChildren().add(queryLBL);
    continueHBX.getChildren().add(continueLBL);
    skipHBX.getChildren().add(skipLBL);
    queryLBL.setText("Do you accept finishing the test ?");
    continueLBL.setText("Continue answering the questions");
    skipLBL.setText("Some of the quetions will be skipped");

    queryLBL.setFont(new Font("Roboto", 12));
    queryLBL.setStyle("-fx-text-fill:black ;");
    continueLBL.setFont(new Font("Roboto", 14));
    continueLBL.setStyle("-fx-font-weight: bold;-fx-text-fill:blue ;");
    skipLBL.setFont(new Font("Roboto", 14));
    skipLBL.setStyle("-fx-font-weight: bold;-fx-text-fill:blue ;");

    totalVBX.setPadding(new Insets(10, 10, 10, 10));
    totalVBX.setSpacing(10);
    queryHBX.setAlignment(Pos.CENTER);
    skipHBX.setAlignment(Pos.CENTER);
    continueHBX.setAlignment(Pos.CENTER);
    skipHBX.setCursor(Cursor.HAND);
    continueHBX.setCursor(Cursor.HAND);
    popup.showWindow(totalVBX);

  }

  /**
   * Needs skipedQnPopup to have run first, since popup is null until then.
   */
  public void closePopup()
  {
    popup.close();
  }

  public Label getBackLBL()
  {
    return backLBL;
  }

  public Label getNextLBL()
  {
    return nextLBL;
  }

  public Button_1 getSkipBtn()
  {
    return skipBtn;
  }

  public MainView getMv()
  {
    return mv;
  }

  public Label getGoBackLBL()
  {
    return goBackLBL;
  }

  /**
   * @return the group
   */
  public ToggleGroup getGroup()
  {
    return group;
  }

  public Button_1 getSubmitBtn()
  {
    return submitBtn;
  }

  public AptitudeBean getAssBean()
  {
    return AssBean;
  }

  public String getAssID()
  {
    return AssID;
  }

  public Ass_SettingNode getSettingNode()
  {
    return SettingNode;
  }

  /**
   * A new node does not update AssID, urlPath, totalTime or totalMarks, which the constructor
   * read.
   */
  public void setSettingNode(Ass_SettingNode SettingNode)
  {
    this.SettingNode = SettingNode;
  }

  public WebEngine getDummyEngine()
  {
    return dummyEngine;
  }

  /**
   * Returns null once LoadNextcontent has sent every option for the current question.
   */
  public WebView getdummyView()
  {
    return dummyView;
  }

  public int getTotalQuestion()
  {
    return totalQuestion;
  }

  public String getUrlPath()
  {
    return urlPath;
  }

  /**
   * Image paths are resolved from AssData.getSourcePath, not from this field, so changing it after
   * construction does not affect loading.
   */
  public void setUrlPath(String urlPath)
  {
    this.urlPath = urlPath;
  }

  public int getTotalTime()
  {
    return totalTime;
  }

  public AssementViewCntr getAssmentCntr()
  {
    return assmentCntr;
  }

  /**
   * Returns the live list, so anything added through it fills the heights that setData and the
   * option builders read.
   */
  public ArrayList<Integer> getWebViewHeight()
  {
    return webViewHeight;
  }

  public timer getTimerView()
  {
    return timerView;
  }

  public int getTotalMarks()
  {
    return totalMarks;
  }

  public HBox getContinueHBX()
  {
    return continueHBX;
  }

  public void setContinueHBX(HBox continueHBX)
  {
    this.continueHBX = continueHBX;
  }

  public HBox getSkipHBX()
  {
    return skipHBX;
  }

  public void setSkipHBX(HBox skipHBX)
  {
    this.skipHBX = skipHBX;
  }

  /**
   * Only valid after the constructor found questions, because it calls dispose on timerView and
   * dummyWindow. Afterwards, any method that touches the nulled fields fails, so nothing else
   * should be called; mv and the popup components are not cleared.
   */
  public void dipose()
  {
    AssData.dispose();
    timerView.dipose();
    dummyWindow.dispose();
    assmentBP = null;
    group = null;
    AssData = null;
    timerView = null;
    assmentCntr = null;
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
    SettingNode = null;
    answeredID = null;
    AssID = null;
    webViewHeight = null;

  }
}
