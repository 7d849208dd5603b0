/*
 * Builds a JavaFX form for one project entry of a profile, with a project name, an organization
 * name, a from/to year range, a score, a description, and Save and Cancel buttons. The constructor
 * creates the controls, then styles them, then (when type is "edit") fills them from the project
 * JSON array at the given index, then lays them out. In edit mode the finished form is shown
 * inside a popup window sized 600 by 560. Otherwise the form is only built, and whoever holds it
 * must place it in a scene. No button handlers are attached here; the getters expose the buttons
 * and input controls.
 */
package ael.myProfile.ProfileNew.Projects;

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

public class MyProfileProjectsDetails extends VBox{
    private MainView mv;
    private VBox awardVBX,orgnameVBX,datAtnVBX,scoreVBX,descVBX;
    private HBox awardHBX,orgnameHBX,datAtHBX,scoreHBX,fromtoHBX,btnHBx;
    private Label awardLBL,orgnameLBL,dateAtnLBL,scoreLBL,toLBL,descLBL,mandLBL;
    private TextArea descTA;
    private TextField projectTF,orgnameTF,scoreTF;    
    private Button_1 saveBTN,cancelBTN;
    private ComboBox fromDat,toDat;
    private ProfileBean proBean;
    private int aryPoi;
    private String type;
    private PopupWindow popupWindow;
    /**
     * The call order matters: instanceCreation must run first, because setStyle and setValues
     * dereference the fields it creates. The popup must exist before setData, which shows it in
     * edit mode. The type check is case-insensitive, and a null type throws a
     * NullPointerException. The index is always stored in aryPoi but is only read from the bean in
     * edit mode.
     */
    public MyProfileProjectsDetails(MainView main,MyProfileView view,String type,int ary) {
        mv = main;       
        // The bean's project array supplies the values that setValues copies into the fields.
        proBean = view.getProData().getProBean();
        aryPoi = ary;
        this.type = type;
        instanceCreation();
        setStyle();
        if(type.equalsIgnoreCase("edit")){
            popupWindow = new PopupWindow("Projects", mv.getMainClass().getParentWindow());
            setValues(ary);
        } 
        setData();
    }
    
    private void setData(){        
        
        // A fresh mark is made for each row because a JavaFX node can have only one parent, so
        // adding the same label to a second HBox would remove it from the first.
        mandLBL = getMandatoryMark();
        awardHBX.getChildren().addAll(awardLBL,mandLBL);
        awardVBX.getChildren().addAll(awardHBX,projectTF);
        
        mandLBL = getMandatoryMark();
        orgnameHBX.getChildren().addAll(orgnameLBL,mandLBL);
        orgnameVBX.getChildren().addAll(orgnameHBX,orgnameTF);
        
        mandLBL = getMandatoryMark();
        datAtHBX.getChildren().addAll(dateAtnLBL,mandLBL);
        fromtoHBX.getChildren().addAll(fromDat,toLBL,toDat);
        datAtnVBX.getChildren().addAll(datAtHBX,fromtoHBX);
        // This mark ends up in the score row added just below, not in the date row.
        mandLBL = getMandatoryMark();
        
        scoreHBX.getChildren().addAll(scoreLBL,mandLBL);
        scoreVBX.getChildren().addAll(scoreHBX,scoreTF);
        
        // Places the date range and the score side by side, 100 pixels apart, as one child of the
        // form.
        HBox wrap = new HBox();
        wrap.setSpacing(100);
        wrap.getChildren().addAll(datAtnVBX,scoreVBX);
        
        mandLBL = getMandatoryMark();
        descTA.setMinHeight(100);
        descTA.setMaxHeight(100);
        descVBX.getChildren().addAll(descLBL,descTA);
        
        btnHBx.getChildren().addAll(saveBTN,cancelBTN);
        
        getChildren().addAll(awardVBX,orgnameVBX,wrap,descVBX,btnHBx);
        
        // Centering the buttons and sizing the popup happen only here, so a non-edit form keeps
        // the default left alignment.
        if(type.equalsIgnoreCase("edit")){
            btnHBx.setAlignment(Pos.CENTER);
            popupWindow.setSize(600,560);
            popupWindow.showWindow(this);
        }
    }
    
    /**
     * 
     * Get the List of Years
     */
    private ObservableList<String> getyears() {
         // Formats today's date as a four-digit year, parses it, and adds every year from 1986 up
         // to and including it as a string. For example, if the current year were 1990 the list
         // would hold five entries, 1986 through 1990.
         ObservableList<String> options = FXCollections.observableArrayList();
        Date curyear = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        String curyr = fmt.format(curyear);
        int dt = Integer.parseInt(curyr);
        for(int tempyr = 1986;tempyr <= dt;tempyr++){
            options.add(String.valueOf(tempyr));
        }
        return options;
    }
    
    /**
     * 
     * Get the MandatoryMark
     */
    private Label getMandatoryMark(){
        // Builds a red asterisk label. Callers use a new one per required field rather than
        // sharing one.
        Label mandLBL = new Label();
        mandLBL.setText("*");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
        mandLBL.setTextFill(Color.web("#FF0000"));   
        return mandLBL;
    }
    /**
     * 
     * Set All Styles Here
     */
    private void setStyle(){

        //Set Text
        saveBTN.setText("Save");
        cancelBTN.setText("Cancel");
        
        //Set Style
        saveBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);
        cancelBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:"+CommonValues.appColor);
        saveBTN.setCursor(Cursor.HAND);
        cancelBTN.setCursor(Cursor.HAND);

        //Text
        awardLBL.setText("Project Name");
        orgnameLBL.setText("Institution/Organization Name");
        dateAtnLBL.setText("Date Attended");
        scoreLBL.setText("Score");
        descLBL.setText("Description");
        
        //Style
        awardLBL.setStyle("-fx-font:normal 12pt Roboto;");
        orgnameLBL.setStyle("-fx-font:normal 12pt Roboto;");
        dateAtnLBL.setStyle("-fx-font:normal 12pt Roboto;");
        scoreLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descLBL.setStyle("-fx-font:normal 12pt Roboto;");
        toLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descTA.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        descTA.setWrapText(true);
        
        //Alignment
        this.setSpacing(20);
        // Gives a 20-pixel margin on all four sides; the spacing above separates the form's rows
        // by 20 pixels.
        this.setPadding(new Insets(20,20,20,20));
        
        projectTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        orgnameTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        scoreTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");     
        
        fromDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        toDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        
        scoreTF.setMinHeight(35);
        projectTF.setMinHeight(35);
        orgnameTF.setMinHeight(35);
        
        // Caps the score field's width so it fits beside the date range in the shared row.
        scoreTF.setMaxWidth(100);
                
        fromtoHBX.setAlignment(Pos.CENTER);
        fromtoHBX.setSpacing(5);
        btnHBx.setSpacing(25);
        toLBL.setText("To");
        fromDat.setPromptText("Select");
        toDat.setPromptText("Select");
        descVBX.setSpacing(10);
    }
    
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
        projectTF = new TextField();
        orgnameTF = new TextField();        
        scoreTF = new TextField();
        // Both combo boxes are built on this same ObservableList instance, so any change to its
        // items would appear in both.
        ObservableList<String> options = getyears();
        fromDat = new ComboBox(options);
        toDat = new ComboBox(options);
    }
    
    //Set Old Values
    public void setValues(int ary){
        try{
            // A missing index or key makes the JSON library throw an exception, which is only
            // printed. Fields set before the failing key keep their new text, and later ones stay
            // empty. The year values are set directly as strings, and a ComboBox accepts a value
            // even when it is not among its items.
            JSONObject proObj = proBean.getProjectAry().getJSONObject(ary);
            projectTF.setText(proObj.getString("project_name"));
            orgnameTF.setText(proObj.getString("inst_org_name"));
            scoreTF.setText(proObj.getString("percentage"));
            descTA.setText(proObj.getString("description"));
            fromDat.setValue(proObj.getString("from_year"));
            toDat.setValue(proObj.getString("to_year"));
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    
    public void closePopup(){
        // The popup exists only when the form was built in edit mode, so calling this on a
        // non-edit form throws a NullPointerException.
        popupWindow.close();
    }
    
    public Label getawardLBL() {
        return awardLBL;
    }
    
    public TextArea getDescTA() {
        return descTA;
    }

    /**
     * Like the other setters below, this only swaps the field reference. The node already placed
     * in the layout stays on screen and is not replaced.
     */
    public void setDescTA(TextArea descTA) {
        this.descTA = descTA;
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

    public TextField getProjectTF() {
        return projectTF;
    }

    public void setProjectTF(TextField projectTF) {
        this.projectTF = projectTF;
    }

    /**
     * Returns the index into the bean's project array that this form was constructed with.
     */
    public int getAryPoi() {
        return aryPoi;
    }

    public void setAryPoi(int aryPoi) {
        this.aryPoi = aryPoi;
    }
}
