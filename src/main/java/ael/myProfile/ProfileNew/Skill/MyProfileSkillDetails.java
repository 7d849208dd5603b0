/*
 * Builds a vertical form for a single skill certification. It has course and institution fields, a
 * from and to year pair, a score field, a description area, and Save and Cancel buttons. The
 * constructor creates the controls, styles them, and in "edit" mode opens a popup and fills the
 * inputs from the chosen entry of the profile bean's certificate array. After that it lays out the
 * rows and shows itself in the popup. The controls are exposed through getters so a subclass can
 * read the inputs and attach handlers.
 */
package ael.myProfile.ProfileNew.Skill;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.security.datasource.CommonValues;

import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.json.JSONObject;

public class MyProfileSkillDetails extends VBox {

    private MainView mv;

    private VBox awardVBX;
    private VBox orgnameVBX;
    private VBox datAtnVBX;
    private VBox scoreVBX;
    private VBox descVBX;

    private HBox awardHBX;
    private HBox orgnameHBX;
    private HBox datAtHBX;
    private HBox scoreHBX;
    private HBox fromtoHBX;
    private HBox btnHBx;
    private HBox wrap;

    private Label awardLBL;
    private Label orgnameLBL;
    private Label dateAtnLBL;
    private Label scoreLBL;
    private Label toLBL;
    private Label descLBL;
    private Label mandLBL;

    private TextArea descTA;
    private TextField courseTF;
    private TextField orgnameTF;
    private TextField scoreTF;
    private Button_1 saveBTN;
    private Button_1 cancelBTN;

    /**
     * Raw combo boxes whose items are the year strings from getyears, so getValue returns a
     * String.
     */
    private ComboBox fromDat;
    private ComboBox toDat;

    private String type;
    /**
     * The entry index given to the constructor. Nothing here reads it except its getter.
     */
    private int aryPoi;

    private ProfileBean proBean;
    /**
     * Only created in "edit" mode. In any other mode it stays null.
     */
    private PopupWindow popupWindow;

    /**
     * The order matters: controls must exist before setStyle and setValues touch them, and setData
     * must run last because in edit mode it shows the popup with the finished layout.
     */
    public MyProfileSkillDetails(MainView main, MyProfileView view, String type, int ary) {
        mv = main;
        proBean = view.getProData().getProBean();
        this.aryPoi = ary;
        this.type = type;
        instanceCreation();
        setStyle();
        if (type.equalsIgnoreCase("edit")) {
            popupWindow = new PopupWindow("Skill Certification", mv.getMainClass().getParentWindow());
            // Filling happens before layout, so the popup opens already showing the entry's
            // values.
            setValues(ary);
        }

        setData();
    }

    //set Data
    private void setData() {

        // A new asterisk label is made for each row because a JavaFX node can belong to only one
        // parent. Reusing one label would move it to the last row.
        mandLBL = getMandatoryMark();
        awardHBX.getChildren().addAll(awardLBL, mandLBL);
        awardVBX.getChildren().addAll(awardHBX, courseTF);

        mandLBL = getMandatoryMark();
        orgnameHBX.getChildren().addAll(orgnameLBL, mandLBL);
        orgnameVBX.getChildren().addAll(orgnameHBX, orgnameTF);

        mandLBL = getMandatoryMark();
        datAtHBX.getChildren().addAll(dateAtnLBL, mandLBL);
        fromtoHBX.getChildren().addAll(fromDat, toLBL, toDat);
        datAtnVBX.getChildren().addAll(datAtHBX, fromtoHBX);

        mandLBL = getMandatoryMark();
        scoreHBX.getChildren().addAll(scoreLBL, mandLBL);
        scoreVBX.getChildren().addAll(scoreHBX, scoreTF);
        // Wide spacing keeps the year pair and the score side by side in one row, with a clear gap
        // between them.
        wrap.setSpacing(100);
        wrap.getChildren().addAll(datAtnVBX, scoreVBX);

        mandLBL = getMandatoryMark();
        // Setting equal minimum and maximum heights fixes the description area at 100 pixels.
        descTA.setMinHeight(100);
        descTA.setMaxHeight(100);
        descVBX.getChildren().addAll(descLBL, descTA);
        btnHBx.getChildren().addAll(saveBTN, cancelBTN);

        getChildren().addAll(awardVBX, orgnameVBX, wrap, descVBX, btnHBx);
        // In edit mode the form is its own popup content, sized 600 by 560 and with its buttons
        // centered. Otherwise the caller places the box.
        if (type.equalsIgnoreCase("edit")) {
            btnHBx.setAlignment(Pos.CENTER);
            popupWindow.setSize(600, 560);
            popupWindow.showWindow(this);
        }
    }

    //years
    private ObservableList<String> getyears() {
        // Lists every year from 1986 up to the current year on the system clock, both ends
        // included, as strings in ascending order.
        ObservableList<String> options = FXCollections.observableArrayList();
        Date curyear = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        String curyr = fmt.format(curyear);
        // Only the year is formatted, so the result parses to an int that serves as the loop's
        // upper bound.
        int dt = Integer.parseInt(curyr);
        for (int tempyr = 1986; tempyr <= dt; tempyr++) {
            options.add(String.valueOf(tempyr));
        }
        return options;

    }
    //mandatory mark

    private Label getMandatoryMark() {
        // The red color is set both in the inline style and through setTextFill.
        Label mandLBL = new Label();
        mandLBL.setText("*");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
        mandLBL.setTextFill(Color.web("#FF0000"));
        return mandLBL;
    }
    //set Style

    private void setStyle() {
        saveBTN.setText("Save");
        cancelBTN.setText("Cancel");
        // Both buttons get white bold text on the application color from CommonValues.
        saveBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:" + CommonValues.appColor);
        cancelBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:" + CommonValues.appColor);
        saveBTN.setCursor(Cursor.HAND);
        cancelBTN.setCursor(Cursor.HAND);
        awardLBL.setText("Course Name");
        orgnameLBL.setText("Institution/Organization Name");
        dateAtnLBL.setText("Date Attended");
        scoreLBL.setText("Score");
        descLBL.setText("Description");
        awardLBL.setStyle("-fx-font:normal 12pt Roboto;");
        orgnameLBL.setStyle("-fx-font:normal 12pt Roboto;");
        dateAtnLBL.setStyle("-fx-font:normal 12pt Roboto;");
        scoreLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descLBL.setStyle("-fx-font:normal 12pt Roboto;");
        toLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descTA.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        descTA.setWrapText(true);

        // Spacing and padding apply to this VBox itself, so they separate the form's rows and
        // edges.
        setSpacing(20);
        setPadding(new Insets(20, 20, 20, 20));
        courseTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        orgnameTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        scoreTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        fromDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        toDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        scoreTF.setMinHeight(35);
        courseTF.setMinHeight(35);
        orgnameTF.setMinHeight(35);
        scoreTF.setMaxWidth(100);
        // Centers the year pair and the "To" label within their row.
        fromtoHBX.setAlignment(Pos.CENTER);
        fromtoHBX.setSpacing(5);
        btnHBx.setSpacing(25);
        toLBL.setText("To");
        fromDat.setPromptText("Select");
        toDat.setPromptText("Select");
        descVBX.setSpacing(10);
    }

    //instance creation

    private void instanceCreation() {
        // Every control is created here, and each must exist before setStyle, setValues or setData
        // use it.
        awardHBX = new HBox();
        orgnameHBX = new HBox();
        datAtHBX = new HBox();
        scoreHBX = new HBox();
        fromtoHBX = new HBox();
        btnHBx = new HBox();
        wrap = new HBox();
        awardVBX = new VBox();
        orgnameVBX = new VBox();
        datAtnVBX = new VBox();
        scoreVBX = new VBox();
        descVBX = new VBox();

        datAtnVBX = new VBox();
        scoreVBX = new VBox();
        descVBX = new VBox();

        awardLBL = new Label();
        orgnameLBL = new Label();
        dateAtnLBL = new Label();
        scoreLBL = new Label();
        toLBL = new Label();
        descLBL = new Label();
        descTA = new TextArea();
        saveBTN = new Button_1();
        cancelBTN = new Button_1();

        courseTF = new TextField();
        orgnameTF = new TextField();
        scoreTF = new TextField();

        //combobox
        ObservableList<String> options = getyears();
        // Both boxes share one list instance. A change to its contents shows up in both pickers.
        fromDat = new ComboBox(options);
        toDat = new ComboBox(options);

    }

    /**
     * Reads the entry at the given index and copies its six fields into the inputs. A missing key
     * or a bad index throws and is only printed. Fields set before the failure keep their new
     * values, and the rest stay empty.
     */
    public void setValues(int ary) {
        try {
            JSONObject skillObj = proBean.getCertificateAry().getJSONObject(ary);
            courseTF.setText(skillObj.getString("course_name"));
            orgnameTF.setText(skillObj.getString("inst_org_name"));
            scoreTF.setText(skillObj.getString("percentage"));
            descTA.setText(skillObj.getString("description"));
            // The years are set as strings, matching the string items in the combo lists.
            fromDat.setValue(skillObj.getString("from_year"));
            toDat.setValue(skillObj.getString("to_year"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs the popup, so it is meant to be called only in edit mode.
     */
    public void closePopup() {
        popupWindow.close();
    }

    public Label getawardLBL() {
        return awardLBL;
    }

    public TextArea getDescTA() {
        return descTA;
    }

    /**
     * The setters only replace the field. The control already placed in the layout by setData
     * stays on screen.
     */
    public void setDescTA(TextArea descTA) {
        this.descTA = descTA;
    }

    public TextField getCourseTF() {
        return courseTF;
    }

    public void setCourseTF(TextField courseTF) {
        this.courseTF = courseTF;
    }

    public TextField getOrgnameTF() {
        return orgnameTF;
    }

    public void setOrgnameTF(TextField orgnameTF) {
        this.orgnameTF = orgnameTF;
    }

    public TextField getScoreTF() {
        return scoreTF;
    }

    public void setScoreTF(TextField scoreTF) {
        this.scoreTF = scoreTF;
    }

    public Button_1 getSaveBTN() {
        return saveBTN;
    }

    public void setSaveBTN(Button_1 saveBTN) {
        this.saveBTN = saveBTN;
    }

    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    public void setCancelBTN(Button_1 cancelBTN) {
        this.cancelBTN = cancelBTN;
    }

    public ComboBox getFromDat() {
        return fromDat;
    }

    public void setFromDat(ComboBox fromDat) {
        this.fromDat = fromDat;
    }

    public ComboBox getToDat() {
        return toDat;
    }

    public void setToDat(ComboBox toDat) {
        this.toDat = toDat;
    }

    public int getAryPoi() {
        return aryPoi;
    }

    public void setAryPoi(int aryPoi) {
        this.aryPoi = aryPoi;
    }

}
