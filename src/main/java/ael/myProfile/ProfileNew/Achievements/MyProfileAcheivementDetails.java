/*
 * Builds the form for one achievement or award entry: award name, institution, a from/to year
 * pair, score and description, plus Save and Cancel buttons. The constructor creates every node,
 * styles it, optionally fills the fields from the profile's award array, and then assembles the
 * layout, so those private steps must run in that order. In edit mode the filled form is shown
 * inside a popup window. In any other mode it is just a VBox for the caller to place. The buttons
 * get no handlers here, and callers reach the fields and the entry index through the getters.
 */
package ael.myProfile.ProfileNew.Achievements;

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

public class MyProfileAcheivementDetails extends VBox{
    
    private MainView mv;
    private VBox awardVBX,orgnameVBX,datAtnVBX,scoreVBX,descVBX;
    private HBox awardHBX,orgnameHBX,datAtHBX,scoreHBX,fromtoHBX,btnHBx;
    private Label awardLBL,orgnameLBL,dateAtnLBL,scoreLBL,toLBL,descLBL,mandLBL;
    private TextArea descTA;
    private TextField awardTF,orgnameTF,scoreTF;
    private Button_1 saveBTN,cancelBTN;
    private ComboBox fromDat,toDat;
    private ProfileBean proBean;
    /**
     * Index of the entry in the profile's award array that this form was built for. It is stored
     * as given, even when the form is not in edit mode.
     */
    private int aryPoi;
    /**
     * Mode string from the caller. Only a case-insensitive match of edit changes the behaviour.
     */
    private String type;
    /**
     * Created only in edit mode, so it stays null for any other type.
     */
    private PopupWindow popupWindow;
    /**
     * The order matters: nodes must exist before setStyle touches them, and the popup must exist
     * before setData shows it. setValues runs before setData so the popup opens already filled.
     */
    public MyProfileAcheivementDetails(MainView main,MyProfileView view,String type,int ary){
        this.mv = main;
        this.proBean = view.getProData().getProBean();
        this.aryPoi=ary;
        this.type=type;
        instanceCreation();
        setStyle();
        if(type.equalsIgnoreCase("edit")){
            popupWindow = new PopupWindow("Achievements/Awards", mv.getMainClass().getParentWindow());
            setValues(ary);
        }
        setData();
    }
    
    private void setData(){
        
        // A Node can have only one parent in the scene graph, so each row gets a freshly built
        // asterisk label. mandLBL is only a temporary holder.
        mandLBL=getMandatoryMark();
        awardHBX.getChildren().addAll(awardLBL,mandLBL);
        awardVBX.getChildren().addAll(awardHBX,awardTF);
        mandLBL=getMandatoryMark();
        orgnameHBX.getChildren().addAll(orgnameLBL,mandLBL);
        orgnameVBX.getChildren().addAll(orgnameHBX,orgnameTF);
        mandLBL=getMandatoryMark();
        datAtHBX.getChildren().addAll(dateAtnLBL,mandLBL);
        fromtoHBX.getChildren().addAll(fromDat,toLBL,toDat);
        datAtnVBX.getChildren().addAll(datAtHBX,fromtoHBX);
        // The score row gets a label with empty text instead of an asterisk, so score is the one
        // field not marked as required, while its header still has the same two children as the
        // others.
        mandLBL=getMandatory();
        scoreHBX.getChildren().addAll(scoreLBL,mandLBL);
        scoreVBX.getChildren().addAll(scoreHBX,scoreTF);
        // The date range and the score sit side by side in one row, 100 pixels apart.
        HBox wrap = new HBox();
        wrap.setSpacing(100);
        wrap.getChildren().addAll(datAtnVBX,scoreVBX); 
        mandLBL=getMandatoryMark();
        descTA.setMinHeight(100);
        descTA.setMaxHeight(100);
        descVBX.getChildren().addAll(descLBL,descTA);
        
        btnHBx.getChildren().addAll(saveBTN,cancelBTN);
        this.getChildren().addAll(awardVBX,orgnameVBX,wrap,descVBX,btnHBx);
        // Only in edit mode is the assembled form handed to the popup, sized 600 by 560, with the
        // buttons centred.
        if(type.equalsIgnoreCase("edit")){
            btnHBx.setAlignment(Pos.CENTER);
            popupWindow.setSize(600,560);    
            popupWindow.showWindow(this);
        }
        
    }
    /**
     * Builds the year choices as strings from 1986 up to and including the current year, which is
     * read by formatting the system date with the pattern yyyy. A current year of N gives N minus
     * 1985 entries, oldest first.
     */
    private ObservableList<String> getyears(){
        ObservableList<String> options = 
        FXCollections.observableArrayList();
        Date curyear = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        String curyr=fmt.format(curyear);
        int dt = Integer.parseInt(curyr);
        for(int tempyr= 1986;tempyr<=dt;tempyr++){
            options.add(String.valueOf(tempyr));
        }
        return options;
    }
    private Label getMandatoryMark() {
        Label mandLBL = new Label();
        mandLBL.setText("*");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
        mandLBL.setTextFill(Color.web("#FF0000"));
        return mandLBL;
    }
    /**
     * Same styling as getMandatoryMark but with empty text, which gives an invisible placeholder.
     */
    private Label getMandatory() {
        Label mandLBL = new Label();
        mandLBL.setText("");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
        mandLBL.setTextFill(Color.web("#FF0000")); 
        return mandLBL;
    }
    
    private void setStyle(){
        saveBTN.setText("Save");
        cancelBTN.setText("Cancel");
        // Both buttons use white bold text on the application colour taken from
        // CommonValues.appColor.
        saveBTN.setStyle(new StringBuilder().append("-fx-text-fill:white;")
                .append("-fx-font:bold 10pt Roboto;")
                .append("-fx-background-color:").append(CommonValues.appColor).toString());
        cancelBTN.setStyle(new StringBuilder().append("-fx-text-fill:white;")
                .append("-fx-font:bold 10pt Roboto;")
                .append("-fx-background-color:").append(CommonValues.appColor).toString());
        saveBTN.setCursor(Cursor.HAND);
        cancelBTN.setCursor(Cursor.HAND);
        awardLBL.setText("Award Name");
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
        descTA.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        descTA.setWrapText(true);
        this.setSpacing(20);
        this.setPadding(new Insets(20, 20, 20, 20));
        awardTF.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        orgnameTF.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        scoreTF.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        fromDat.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        toDat.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        scoreTF.setMinHeight(35);
        awardTF.setMinHeight(35);
        orgnameTF.setMinHeight(35);
        scoreTF.setMaxWidth(100);
        fromtoHBX.setAlignment(Pos.CENTER);
        fromtoHBX.setSpacing(5);
        btnHBx.setSpacing(25);
        toLBL.setText("To");
        fromDat.setPromptText("Select");
        toDat.setPromptText("Select");
        descVBX.setSpacing(10);
    }
    /**
     * Creates every child node. Both year combo boxes are built from a single call to getyears.
     */
    private void instanceCreation(){
        awardHBX = new HBox();
        orgnameHBX = new HBox();
        datAtHBX = new HBox();
        scoreHBX = new HBox();
        fromtoHBX = new HBox();
        btnHBx = new HBox();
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
        awardTF = new TextField();
        orgnameTF = new TextField();
        scoreTF = new TextField();
        // One list instance backs both combo boxes, so any change to it shows up in the from and
        // to choices alike.
        ObservableList<String> options = getyears();
        fromDat = new ComboBox(options);
        toDat = new ComboBox(options);
    }
    
    /**
     * Copies one award entry into the fields. It reads the JSONObject at index ary of the bean's
     * award array and sets each field from its key.
     */
    public void setValues(int ary){
        try{
            JSONObject proObj=proBean.getAwardAry().getJSONObject(ary);
            awardTF.setText(proObj.getString("award_name"));
            orgnameTF.setText(proObj.getString("inst_org_name"));
            scoreTF.setText(proObj.getString("percentage"));
            descTA.setText(proObj.getString("description"));
            fromDat.setValue(proObj.getString("from_year"));
            toDat.setValue(proObj.getString("to_year"));
        }catch(Exception e){
            e.printStackTrace();
        }
        
    }
    
    /**
     * Closes the popup opened in edit mode. popupWindow exists only for forms built with type
     * edit.
     */
    public void closePopup(){
        popupWindow.close();
    }

    public TextArea getDescTA() {
        return descTA;
    }

    public void setDescTA(TextArea descTA) {
        this.descTA = descTA;
    }

    public TextField getAwardTF() {
        return awardTF;
    }

    /**
     * The setters only replace the field reference. The node already placed in the layout stays on
     * screen.
     */
    public void setAwardTF(TextField awardTF) {
        this.awardTF = awardTF;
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

    /**
     * Returns the award array index passed to the constructor, so a caller knows which entry the
     * form belongs to.
     */
    public int getAryPoi() {
        return aryPoi;
    }

    public void setAryPoi(int aryPoi) {
        this.aryPoi = aryPoi;
    }
}
