/*
 * Builds one row of an assessment list as a JavaFX HBox. The left side of a bordered pane shows
 * the title, topics, question count, marks and duration, plus a download, start, completed,
 * expired or review control and progress circles, chosen by role and test state; the right side
 * holds a selection check box. The constructor creates the child nodes in instance() and lays them
 * out once in setMcqList, which reads the Ass_SettingNode, flags on mv.cv and CommonValues.roleId.
 * isTestTaken reads the local ASSMESSMENT_LIB table and records the download state that later
 * decides whether the check box is disabled. Getters expose the built nodes, and setProgressBar
 * swaps the download icon for a progress indicator.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Button_1;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.mcqSetting.CircularBar.CircularBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Each instance is laid out only in its constructor, so changes to the node or to mv.cv made
 * afterwards do not show in an existing row.
 */
public class McqList extends HBox {
    /** The layout boxes. */
    private VBox vBox, vBox1, tocVBX, circleVBX, circleVBX2;

    /** The title, date, topic and status labels. */
    private Label titleLBL, dateLBL, quesImgLBL, dwnLBL, startAsLBL, viewAsLBL, tocLBL, topicLBL, expiryLBL, attLBL,
	    perfroLBL;

    /** The topic pane. */
    private BorderPane topicPane;

    /**
     * Is disabled instead of preselected when the library row reports DOWNLOADED as 1.
     */
    private CheckBox checkBox;

    /**
     * Replaces the download icon inside downHBX once setProgressBar is called; setMcqList sizes it
     * to 50 by 30.
     */
    private ProgressIndicator pi;

    private String id;

    private HBox filterHBX, fullHBX, markHBX, minHBX, quesHBX, graphHBX, cirHBX1, cirHBX2, optaindMrkHBX, atnLBLBX,
	    perLBLHBX, downHBX;

    private int testStatus;

    /**
     * Day-precision format shared by isExpired and getLocalSystemDate, so both parsed dates fall
     * at midnight and compare by day only.
     */
    private SimpleDateFormat sf;

    /** The review button. */
    private Button_1 reviewBTN;

    /** The mark, duration and result labels and their icons. */
    private Label markLBL, optainMarkLBL, durLBL, minImg, markImg, book, opImg, totCrcLBL, totWrongLBL, currdurLBL,
	    timeLBL, correImgLBL, wrongImgLBL, fileNotFoungLBL;

    /** The mv. */
    private MainView mv;

    /** The MCQ node. */
    private Ass_SettingNode mcqNode;

    /**
     * The caller's initial check state, applied only when dowloadstate is not 1.
     */
    private boolean selection;
    /**
     * Copied from DOWNLOADED by isTestTaken and read after the layout branches; it stays 0 when
     * isTestTaken finds no row, fails or is never called.
     */
    private int dowloadstate;

    /**
     * Instantiates a new MCQ list.
     *
     * @param main the main
     * @param node the node
     * @param sele the initial check box selection
     */
    public McqList(MainView main, Ass_SettingNode node, boolean sele) {
	// The fields must be set before setMcqList runs, because it reads mv, mcqNode and selection,
	// and isExpired uses sf.
	mv = main;
	mcqNode = node;
	selection = sele;
	sf = new SimpleDateFormat("yyyy-MM-dd");
	instance();
	setMcqList();
    }

    /**
     * Labels such as titleLBL, dateLBL and markLBL are not created here but in setMcqList, so
     * setCummulativeMarkdet depends on setMcqList having created markLBL first.
     */
    private void instance() {
	markImg = new Label();
	opImg = new Label();
	minImg = new Label();
	dwnLBL = new Label();
	timeLBL = new Label();
	correImgLBL = new Label();
	wrongImgLBL = new Label();
	fileNotFoungLBL = new Label();

	pi = new ProgressIndicator();

	expiryLBL = new Label();
	startAsLBL = new Label();
	viewAsLBL = new Label();
	totCrcLBL = new Label();
	totWrongLBL = new Label();
	currdurLBL = new Label();
	attLBL = new Label("Attendance");
	perfroLBL = new Label("Performance");
	circleVBX = new VBox();
	circleVBX2 = new VBox();
	markHBX = new HBox();
	minHBX = new HBox();
	optaindMrkHBX = new HBox();
	quesHBX = new HBox();
	graphHBX = new HBox();
	atnLBLBX = new HBox();
	perLBLHBX = new HBox();
	cirHBX1 = new HBox();
	cirHBX2 = new HBox();
	downHBX = new HBox();
	filterHBX = new HBox();
	fullHBX = new HBox();
	topicPane = new BorderPane();
	checkBox = new CheckBox();
	vBox = new VBox();
	vBox1 = new VBox();
	tocVBX = new VBox();

    }

    /**
     * Shows the result summary of a submitted test.
     */
    private void setCummulativeMarkdet() {
	// The rows were already filled by setMcqList, hence the clears before refilling them.
	minHBX.getChildren().clear();
	markHBX.getChildren().clear();
	optaindMrkHBX.getChildren().clear();
	quesHBX.getChildren().clear();
	vBox.getChildren().clear();
	quesHBX.setSpacing(10);
	quesHBX.setAlignment(Pos.CENTER_LEFT);
	minHBX.setSpacing(10);
	minHBX.setAlignment(Pos.CENTER_LEFT);
	markHBX.setSpacing(10);
	markHBX.setAlignment(Pos.CENTER_LEFT);
	optaindMrkHBX.setSpacing(10);
	optaindMrkHBX.setAlignment(Pos.CENTER_LEFT);
	vBox.setSpacing(10);
	vBox.setPadding(new Insets(0, 0, 0, 10));
	// Overrides the width of the window minus 900 that setMcqList set a few steps earlier.
	vBox.setPrefWidth(mv.getMainClass().getWindowWidth() - 850);
	totCrcLBL.setText(Integer.toString(mcqNode.getTotCrct()) + " - Correct Answer");
	totWrongLBL.setText(Integer.toString(mcqNode.getTotWrong()) + " - Wrong Answer");
	currdurLBL.setText(spentTimeStamp(mcqNode.getSpetTime()) + " - Duration Taken");
	// The total mark equals the correct count: 7 correct and 3 wrong show 7 - Correct Answer, 3 -
	// Wrong Answer and 7 - Total Marks.
	markLBL.setText(Integer.toString(mcqNode.getTotCrct()) + " - Total Marks");
	mv.txtSettings.setImageInLabel(timeLBL, "minutes_icon.png", 20, 20, true);
	mv.txtSettings.setImageInLabel(correImgLBL, "right_01.png", 24, 24, true);
	mv.txtSettings.setImageInLabel(wrongImgLBL, "wrong.png", 17, 17, true);
	mv.txtSettings.setImageInLabel(markImg, "mark_icon.png", 20, 20, true);
	mv.txtSettings.setImageInLabel(fileNotFoungLBL, "wrong_01.png", 32, 32, true);
	currdurLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	markLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	totCrcLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	totWrongLBL.setStyle("-fx-font:Normal 12pt Roboto;");

	minHBX.getChildren().addAll(timeLBL, currdurLBL);
	markHBX.getChildren().addAll(markImg, markLBL);
	quesHBX.getChildren().addAll(wrongImgLBL, totWrongLBL);
	optaindMrkHBX.getChildren().addAll(correImgLBL, totCrcLBL);
	checkBox.setStyle(
		"-fx-border-color: lightblue; -fx-font-size: 20;-fx-border-insets: -5; -fx-border-radius: 5;-fx-border-style: dotted;-fx-border-width: 2;");
	// quesHBX now carries the wrong-answer row instead of the question count.
	vBox.getChildren().addAll(optaindMrkHBX, quesHBX, markHBX, minHBX);

    }

    /**
     * Spent time stamp.
     *
     * @param timeSpent the time spent
     * @return the string
     */
    private String spentTimeStamp(long timeSpent)
    {

	// Treats the value as seconds, with no zero padding: 3725 gives hour 1, minutes 2 and sec 5,
	// shown as 1:2:5. Hours are also reduced modulo 60.
	long sec = timeSpent % 60;
	long minutes = (timeSpent / 60) % 60;
	long hour = (timeSpent / 60 / 60) % 60;
	return new StringBuilder(String.valueOf(hour)).append(":").append(minutes).append(":").append(sec).toString();

    }

    private void setMcqList() {
	try
	{
	    // The zero check keeps 0/0 from giving NaN, so with no students the attendance percentage
	    // is 0. With 3 attended and 1 not attended, per is 0.75 and percentage is 75.0.
	    double totStudent = mcqNode.getAttenCnt() + mcqNode.getNotAttenCnt();
	    double studentAttended = mcqNode.getAttenCnt();
	    double per = 0;
	    if (totStudent != 0) {
		per = studentAttended / totStudent;
	    }
	    double percentage = per * 100;

	    titleLBL = new Label(mcqNode.getTitle());
	    titleLBL.setWrapText(true);
	    dateLBL = new Label(
		    "Assessment Available from " + mcqNode.getStartDate() + " to " + mcqNode.getEndDate());
	    quesImgLBL = new Label();
	    // The total marks shown here are the question count; setCummulativeMarkdet later
	    // overwrites this text for a submitted test.
	    markLBL = new Label(mcqNode.getNumOfQuestion() + "  Total Marks");
	    durLBL = new Label(mcqNode.getDuration() + "  Minutes");
	    tocLBL = new Label(mcqNode.getToc());
	    // A null obtained mark is shown as 0.
	    if (mcqNode.getOptainedmark() != null)
		optainMarkLBL = new Label(mcqNode.getOptainedmark() + "  Marks Obtained");
	    else
		optainMarkLBL = new Label("0  Marks Obtained");
	    attLBL.setStyle("-fx-font:Normal 10pt Roboto;");
	    perfroLBL.setStyle("-fx-font:Normal 10pt Roboto;");
	    topicLBL = new Label("Topics");
	    book = new Label(mcqNode.getNumOfQuestion() + "  Questions");
	    markLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	    durLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	    book.setStyle("-fx-font:Normal 12pt Roboto;");
	    dateLBL.setStyle("-fx-font:Normal 10pt Roboto;");
	    optainMarkLBL.setStyle("-fx-font:Normal 12pt Roboto;");
	    mv.txtSettings.setImageInLabel(markImg, "mark_icon.png", 20, 20, true);
	    mv.txtSettings.setImageInLabel(minImg, "minutes_icon.png", 20, 20, true);
	    mv.txtSettings.setImageInLabel(opImg, "mark_icon.png", 20, 20, true);
	    getProgressIndicator().setPrefSize(50, 30);
	    reviewBTN = new Button_1();
	    reviewBTN.setButtonSize(100, 20);
	    reviewBTN.setButtonText("Review");
	    reviewBTN.setCursor(Cursor.HAND);
	    titleLBL.setStyle("-fx-font:Bold 16pt Roboto");
	    tocLBL.setStyle("-fx-font:normal 12pt Roboto");
	    topicLBL.setStyle("-fx-font:Bold 12pt Roboto");
	    tocLBL.setWrapText(true);
	    filterHBX.setSpacing(5);
	    filterHBX.setPadding(new Insets(5, 5, 5, 10));
	    filterHBX.setAlignment(Pos.CENTER);
	    fullHBX.setPadding(new Insets(10, 10, 10, 10));
	    setPadding(new Insets(10, 10, 10, 10));
	    filterHBX.getChildren().clear();
	    mv.txtSettings.setImageInLabel(quesImgLBL, "question_icon.png", 20, 20, true);
	    fullHBX.setStyle("-fx-border-color:#e1e1e1;");
	    this.setStyle("-fx-border-color:#e1e1e1;");
	    markHBX.setSpacing(10);
	    minHBX.setSpacing(10);
	    quesHBX.setSpacing(10);
	    optaindMrkHBX.setSpacing(10);
	    markHBX.setAlignment(Pos.CENTER_LEFT);
	    minHBX.setAlignment(Pos.CENTER_LEFT);
	    quesHBX.setAlignment(Pos.CENTER_LEFT);
	    optaindMrkHBX.setAlignment(Pos.CENTER_LEFT);
	    tocVBX.setSpacing(10);
	    tocVBX.setPadding(new Insets(0, 0, 0, 10));
	    vBox1.setSpacing(10);
	    vBox.setSpacing(10);
	    vBox.setPadding(new Insets(0, 0, 0, 10));
	    vBox.setPrefWidth(mv.getMainClass().getWindowWidth() - 900);
	    tocVBX.setPrefWidth(mv.getMainClass().getWindowWidth() - 850);
	    cirHBX1.setCursor(Cursor.HAND);
	    cirHBX2.setCursor(Cursor.HAND);
	    graphHBX.setSpacing(50);
	    graphHBX.setMaxWidth(30);
	    // These rows are filled once here; setCummulativeMarkdet clears and refills them.
	    markHBX.getChildren().addAll(markImg, markLBL);
	    minHBX.getChildren().addAll(minImg, durLBL);
	    quesHBX.getChildren().addAll(this.quesImgLBL, book);
	    optaindMrkHBX.getChildren().addAll(opImg, optainMarkLBL);
	    tocVBX.getChildren().addAll(titleLBL, topicLBL, tocLBL);
	    perLBLHBX.setAlignment(Pos.CENTER);
	    atnLBLBX.setAlignment(Pos.CENTER);

	    // A test whose id is in testSubmitAL while isQnAttnd is set shows the result summary.
	    // Otherwise the plan rows are shown, with the obtained-mark row only for role id "4" and
	    // the availability dates only when isSelf is false.
	    if (mv.cv.isQnAttnd && mv.cv.testSubmitAL.contains(mcqNode.getId())) {
		setCummulativeMarkdet();
	    } else {
		vBox.getChildren().clear();
		if (mv.cv.isSelf) {
		    if (CommonValues.roleId.equals("4")) {
			vBox.getChildren().addAll(quesHBX, markHBX, optaindMrkHBX, minHBX);
		    } else {
			vBox.getChildren().addAll(quesHBX, markHBX, minHBX);
		    }
		} else {
		    if (CommonValues.roleId.equals("4")) {
			vBox.getChildren().addAll(quesHBX, markHBX, optaindMrkHBX, minHBX, dateLBL);
		    } else {
			vBox.getChildren().addAll(quesHBX, markHBX, minHBX, dateLBL);
		    }

		}
	    }

	    // Every branch below also adds vBox to filterHBX. Because a JavaFX node has only one
	    // parent, that moves it out of vBox1, which ends up holding tocVBX and filterHBX, plus
	    // graphHBX for other roles.
	    vBox1.getChildren().addAll(vBox);

	    // For role id "4", a self item or one without an end date skips the expiry check.
	    // isExpired therefore only ever receives a non-null end date.
	    if (CommonValues.roleId.equals("4")) {
		if (mv.cv.isSelf || mcqNode.getEndDate() == null) {
		    // A flag of 0 shows the download icon, and 1 shows the completed icon or the
		    // performance circle; 2 and -1 fall through to the start icon.
		    int flag = isTestTaken(mcqNode.getId(), mcqNode.getCatId());

		    if (flag == 0) {
			downHBX.getChildren().clear();
			downHBX.getChildren().add(dwnLBL);
			mv.txtSettings.setImageInLabel(dwnLBL, "download_icon.png", 58, 58, true);
			filterHBX.getChildren().addAll(vBox, downHBX);
			vBox1.getChildren().addAll(tocVBX, filterHBX);

		    } else if (flag == 1 && mv.cv.isPersonalLibView) {
			mv.txtSettings.setImageInLabel(viewAsLBL, "completed.png", 58, 58, true);
			filterHBX.getChildren().addAll(vBox, viewAsLBL);
			vBox1.getChildren().addAll(tocVBX, filterHBX);
		    } else if (flag == 1 && !mv.cv.isSelf) {

			// cirHBX2 is not cleared before the circle is added, but setMcqList runs once per
			// instance, so it holds a single circle.
			CircularBar cirBar = new CircularBar(mcqNode.getOverallPer());
			cirHBX2.getChildren().addAll(cirBar);
			circleVBX.getChildren().clear();
			perLBLHBX.getChildren().clear();
			perLBLHBX.getChildren().addAll(perfroLBL);
			circleVBX.getChildren().addAll(cirHBX2, perLBLHBX);
			filterHBX.getChildren().clear();
			filterHBX.getChildren().addAll(vBox, circleVBX);
			circleVBX.setStyle("-fx-border-color:red");
			vBox1.getChildren().addAll(tocVBX, filterHBX);

		    } else {

			mv.txtSettings.setImageInLabel(startAsLBL, "assessment_start_icon.png", 58, 58, true);
			if (mv.cv.isPersonalLibView) {
			    filterHBX.getChildren().clear();
			    filterHBX.getChildren().addAll(vBox, startAsLBL);
			} else if (mv.cv.isSelf) {
			    CircularBar cirBar = new CircularBar(mcqNode.getOverallPer());
			    cirHBX2.getChildren().addAll(cirBar);
			    circleVBX.getChildren().clear();
			    perLBLHBX.getChildren().clear();
			    perLBLHBX.getChildren().addAll(perfroLBL);
			    circleVBX.getChildren().addAll(cirHBX2, perLBLHBX);
			    filterHBX.getChildren().clear();
			    filterHBX.getChildren().addAll(vBox, circleVBX, startAsLBL);
			} else {
			    CircularBar cirBar = new CircularBar(mcqNode.getOverallPer());
			    cirHBX2.getChildren().addAll(cirBar);
			    circleVBX.getChildren().clear();
			    perLBLHBX.getChildren().clear();
			    perLBLHBX.getChildren().addAll(perfroLBL);
			    circleVBX.getChildren().addAll(cirHBX2, perLBLHBX);
			    filterHBX.getChildren().clear();
			    filterHBX.getChildren().addAll(vBox, circleVBX);
			}
			vBox1.getChildren().addAll(tocVBX, filterHBX);
		    }
		} else {

		    // An expired test gets no library lookup, so dowloadstate stays 0 and the check box
		    // keeps the caller's selection.
		    if (isExpired(mcqNode.getEndDate())) {
			mv.txtSettings.setImageInLabel(expiryLBL, "experiod_icon.png", 58, 58, true);
			filterHBX.getChildren().addAll(vBox, expiryLBL);
			vBox1.getChildren().addAll(tocVBX, filterHBX);
		    } else {
			int flag = isTestTaken(mcqNode.getId(), mcqNode.getCatId());

			if (flag == 0) {
			    downHBX.getChildren().clear();
			    downHBX.getChildren().add(dwnLBL);
			    mv.txtSettings.setImageInLabel(dwnLBL, "download_icon.png", 58, 58, true);
			    filterHBX.getChildren().addAll(vBox, downHBX);
			    vBox1.getChildren().addAll(tocVBX, filterHBX);

			} else if (flag == 1 && mv.cv.isPersonalLibView) {
			    mv.txtSettings.setImageInLabel(viewAsLBL, "completed.png", 58, 58, true);
			    filterHBX.getChildren().addAll(vBox, viewAsLBL);
			    vBox1.getChildren().addAll(tocVBX, filterHBX);
			} else if (flag == 1 && !mv.cv.isSelf) {
			    // In this dated, completed case both the performance circle and the completed icon
			    // are shown.
			    mv.txtSettings.setImageInLabel(viewAsLBL, "completed.png", 58, 58, true);
			    perLBLHBX.getChildren().clear();
			    circleVBX.getChildren().clear();
			    CircularBar cirBar = new CircularBar(mcqNode.getOverallPer());
			    cirHBX2.getChildren().addAll(cirBar);
			    perLBLHBX.getChildren().addAll(perfroLBL);
			    circleVBX.getChildren().addAll(cirHBX2, perLBLHBX);
			    filterHBX.getChildren().addAll(vBox, circleVBX, viewAsLBL);
			    vBox1.getChildren().addAll(tocVBX, filterHBX);

			} else {

			    circleVBX.getChildren().clear();
			    perLBLHBX.getChildren().clear();
			    perLBLHBX.getChildren().addAll(perfroLBL);
			    CircularBar cirBar = new CircularBar(mcqNode.getOverallPer());
			    cirHBX2.getChildren().addAll(cirBar);
			    circleVBX.getChildren().addAll(cirHBX2, perLBLHBX);
			    mv.txtSettings.setImageInLabel(startAsLBL, "assessment_start_icon.png", 58, 58, true);
			    filterHBX.getChildren().addAll(vBox, circleVBX, startAsLBL);
			    vBox1.getChildren().addAll(tocVBX, filterHBX);
			}
		    }
		}
	    } else {
		// Other roles always get two circles, laid out performance first: cirBar1 with the node's
		// overall percentage and cirBar2 with the attendance percentage computed above.
		int flag = isTestTaken(mcqNode.getId(), mcqNode.getCatId());

		CircularBar cirBar1 = new CircularBar(mcqNode.getOverallPer());
		CircularBar cirBar2 = new CircularBar(percentage);

		cirHBX1.getChildren().addAll(cirBar1);
		cirHBX2.getChildren().addAll(cirBar2);
		circleVBX.getChildren().clear();
		atnLBLBX.getChildren().clear();
		atnLBLBX.getChildren().add(attLBL);
		circleVBX.getChildren().addAll(getCirHBX2(), atnLBLBX);
		circleVBX2.getChildren().clear();
		perLBLHBX.getChildren().clear();
		perLBLHBX.getChildren().addAll(perfroLBL);
		circleVBX2.getChildren().addAll(cirHBX1, perLBLHBX);
		graphHBX.getChildren().addAll(circleVBX2, circleVBX);

		// Only a flag of 0 shows the download icon; any other value, including -1 for no row,
		// shows the Review button.
		if (flag == 0) {
		    downHBX.getChildren().clear();
		    downHBX.getChildren().add(dwnLBL);
		    mv.txtSettings.setImageInLabel(dwnLBL, "download_icon.png", 58, 58, true);
		    filterHBX.getChildren().addAll(vBox, downHBX);
		    vBox1.getChildren().addAll(tocVBX, filterHBX, graphHBX);

		} else {
		    filterHBX.getChildren().addAll(vBox, reviewBTN);
		    vBox1.getChildren().addAll(tocVBX, filterHBX, graphHBX);

		}
	    }

	    topicPane.setLeft(vBox1);
	    topicPane.setRight(checkBox);
	    // Must run after the branches above, because dowloadstate is set only by isTestTaken.
	    if(dowloadstate==1) {
		  checkBox.setDisable(true);
	    }
	    else {
		checkBox.setSelected(selection);
	    }

	    // If the stylesheet is missing, getResource returns null and toExternalForm throws. The
	    // catch below then leaves the row without topicPane.
	    checkBox.getStylesheets().add(getClass().getClassLoader()
		    .getResource(CommonValues.cssPath + "/" + "checkBoz.css").toExternalForm());
	    checkBox.setId("check-box");
	    topicPane.setPrefWidth(1023);
	    this.getChildren().addAll(topicPane);

	} catch (Exception e) {
	    // A failure while building is only printed, and the constructor still returns normally.
	    e.printStackTrace();
	}
    }

    /**
     * Looks up the test state in the local library.
     *
     * @return -1 if there is no record, 0 if not downloaded, 2 if downloaded but not
     *         taken, 1 if taken
     */
    public int isTestTaken(String assesID, String CatId) {

	// Each value passes through sqlQuote before concatenation; only the first matching row is
	// read.
	String q = "select TEST_STATUS,DOWNLOADED from ASSMESSMENT_LIB where USER_ID='" + sqlQuote(CommonValues.userid)
		+ "' and INST_ID='" + sqlQuote(CommonValues.InstutionId) + "' and CATEGORY_ID='" + sqlQuote(CatId)
		+ "'and ASSESSEMENT_ID='" + sqlQuote(assesID) + "'";

	ResultSet rss = mv.dbCon.executeSelectQuery(q);
	try {
	    // Both columns are stored before deciding. DOWNLOADED 0 gives 0 whatever TEST_STATUS is,
	    // DOWNLOADED 1 with TEST_STATUS 0 gives 2, and DOWNLOADED 1 with TEST_STATUS 3 gives 1.
	    if (rss.next()) {
		testStatus = rss.getInt(1);
		dowloadstate = rss.getInt(2);
		if (dowloadstate == 0) {
		    return 0;
		} else {
		    if(testStatus==0) {
			return 2;
		    }
		    else {
			return 1;
		    }
		}

	    } else {
		return -1;
	    }

	} catch (Exception e) {
	    // A failed query reports -1, the same as a missing row.
	    e.printStackTrace();
	    return -1;
	}
    }

    /** Escapes single quotes for use inside a quoted SQL literal. */
    private static String sqlQuote(Object value) {
	// Doubles each single quote, so it's becomes it''s; a null value becomes the text null.
	return String.valueOf(value).replace("'", "''");
    }

    public void setProgressBar() {
	// The progress indicator is visible only where downHBX was placed in the layout, which happens
	// only when isTestTaken returned 0.
	downHBX.getChildren().clear();
	downHBX.getChildren().add(getProgressIndicator());
    }

    /**
     * Checks if is expired.
     *
     * @param endDate the end date
     * @return true, if is expired
     */
    private boolean isExpired(String endDate) {
	try
	{
	    // Expired means the end date is strictly before today, so on the end date itself the
	    // result is false and on the next day it is true. A null end date would throw outside the
	    // ParseException catch.
	    String DBendDate = endDate;
	    String systemDate = getLocalSystemDate();
	    Date date1;
	    if (!DBendDate.equals("") && !DBendDate.equals(null)) {
		date1 = sf.parse(DBendDate);
	    } else {
		DBendDate = "00-00-0000";
		date1 = sf.parse(DBendDate);
	    }
	    Date date2 = sf.parse(systemDate);
	    return date1.before(date2);

	} catch (ParseException e) {
	    // An unparseable date counts as not expired, so the caller still runs the library lookup.
	    e.printStackTrace();
	    return false;
	}

    }

    /**
     * Gets the v box.
     *
     * @return the v box
     */
    public VBox getvBox() {
	return vBox;
    }

    /**
     * Sets the v box.
     *
     * @param vBox the new v box
     */
    public void setvBox(VBox vBox) {
	// Replacing the field does not change the built layout, which keeps the old box.
	this.vBox = vBox;
    }

    /**
     * Gets the filter HBX.
     *
     * @return the filter HBX
     */
    public HBox getFilterHBX() {
	return filterHBX;
    }

    /**
     * Sets the filter HBX.
     *
     * @param filterHBX the new filter HBX
     */
    public void setFilterHBX(HBox filterHBX) {
	// The built layout keeps the old box; only this field changes.
	this.filterHBX = filterHBX;
    }

    /**
     * Gets the local system date.
     *
     * @return the local system date
     */
    private String getLocalSystemDate() {
	// Uses the same yyyy-MM-dd form as the stored end dates, so isExpired parses both alike.
	return sf.format(new Date());
    }

    public Label getDwnLBL() {
	// Placed only when isTestTaken returned 0; setProgressBar takes it out of downHBX.
	return dwnLBL;
    }

    public void setDwnLBL(Label dwnLBL) {
	this.dwnLBL = dwnLBL;
    }

    public Label getStartAsLBL() {
	// Shown only in the role "4" branches, for a flag of 2 or -1.
	return startAsLBL;
    }

    public void setStartAsLBL(Label startAsLBL) {
	this.startAsLBL = startAsLBL;
    }

    public Label getViewAsLBL() {
	// Carries the completed icon only when isTestTaken returned 1 in the role "4" branches.
	return viewAsLBL;
    }

    public void setViewAsLBL(Label viewAsLBL) {
	this.viewAsLBL = viewAsLBL;
    }

    public Label getExpiryLBL() {
	// Placed only when isExpired returned true.
	return expiryLBL;
    }

    public void setExpiryLBL(Label expiryLBL) {
	this.expiryLBL = expiryLBL;
    }

    public HBox getCirHBX1() {
	// Filled with the performance circle only for roles other than "4".
	return cirHBX1;
    }

    public void setCirHBX1(HBox cirHBX1) {
	this.cirHBX1 = cirHBX1;
    }

    public HBox getCirHBX2() {
	// Holds the attendance circle for other roles but the performance circle for role "4".
	return cirHBX2;
    }

    public void setCirHBX2(HBox cirHBX2) {
	this.cirHBX2 = cirHBX2;
    }

    public Button_1 getReviewBTN() {
	// Placed in filterHBX only for roles other than "4" when the flag is not 0.
	return reviewBTN;
    }

    public void setReviewBTN(Button_1 reviewBTN) {
	this.reviewBTN = reviewBTN;
    }

    public VBox getCircleVBX() {
	// Groups the attendance circle for other roles and the performance circle for role "4".
	return circleVBX;
    }

    public void setCircleVBX(VBox circleVBX) {
	this.circleVBX = circleVBX;
    }

    public VBox getCircleVBX2() {
	// Used only for roles other than "4", grouping the performance circle with its label.
	return circleVBX2;
    }

    public void setCircleVBX2(VBox circleVBX2) {
	this.circleVBX2 = circleVBX2;
    }

    public Label getAttLBL() {
	return attLBL;
    }

    public void setAttLBL(Label attLBL) {
	this.attLBL = attLBL;
    }

    public Label getPerfroLBL() {
	return perfroLBL;
    }

    public void setPerfroLBL(Label perfroLBL) {
	this.perfroLBL = perfroLBL;
    }

    public HBox getAtnLBLBX() {
	return atnLBLBX;
    }

    public void setAtnLBLBX(HBox atnLBLBX) {
	this.atnLBLBX = atnLBLBX;
    }

    public HBox getPerLBLHBX() {
	return perLBLHBX;
    }

    public void setPerLBLHBX(HBox perLBLHBX) {
	this.perLBLHBX = perLBLHBX;
    }

    public CheckBox getCheckBox() {
	return checkBox;
    }

    /**
     * @return the pi
     */
    public ProgressIndicator getProgressIndicator() {
	// The same indicator that setProgressBar inserts into downHBX.
	return pi;
    }

    /**
     * @param checkBox the checkBox to set
     */
    public void setCheckBox(CheckBox checkBox) {
	this.checkBox = checkBox;
    }

    /**
     * @return the fileNotFoungLBL
     */
    public Label getFileNotFoungLBL() {
	// Gets its icon in setCummulativeMarkdet but is added to no box in this class.
	return fileNotFoungLBL;
    }

    /**
     * @param fileNotFoungLBL the fileNotFoungLBL to set
     */
    public void setFileNotFoungLBL(Label fileNotFoungLBL) {
	this.fileNotFoungLBL = fileNotFoungLBL;
    }

    public HBox getDownHBX() {
	// Holds the download icon, or the progress indicator after setProgressBar.
	return downHBX;
    }

    public void setDownHBX(HBox downHBX) {
	this.downHBX = downHBX;
    }

}
