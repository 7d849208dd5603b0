/*
 * Builds a JavaFX form for adding or editing one academic record of the profile. The form first
 * loads a board/university catalogue from the SOAP service. The catalogue's "type" values fill the
 * degree combo, and choosing a degree refills the board and branch combos from that catalogue
 * entry and records the entry's id in degId. In edit mode the fields are filled from the profile
 * bean's academic array at the given index, and the form is shown in a scroll pane inside a popup.
 * In any other mode the form, with its buttons, lives directly in this VBox. Getters expose the
 * controls and the selected degree id.
 */
package ael.myProfile.ProfileNew.Education;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;
import ael.utilities.FXOptionPane;

import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileEducation extends VBox {

    private MainView mv;
    private VBox awardVBX, orgnameVBX;
    private HBox awardHBX, orgnameHBX;
    private Label awardLBL, orgnameLBL;
    private TextField awardTXT, orgnameTXT;

    private HBox colgHBX;
    private HBox datAtHBX;
    private HBox scoreHBX;
    private HBox btnHBx;
    private HBox fromtoHBX;
    private HBox certnameHBX, boardHBX,perTypeHBX;
    private VBox colgVBX;
    private VBox datAtnVBX;
    private VBox scoreVBX, descVBX, certnameVBX, boardVBX,branchVBX,perTypeVBX;
    private Label dateAtnLBL, scoreLBL, toLBL, descLBL, mandLBL, colgLBL, certnameLBL, boardLBL,branchLBL, perTypeLBL;
    private TextArea descTA;
    private Button_1 saveBTN, cancelBTN;

    private ComboBox fromDat, toDat, certcombo, boardcombo,perTypeCBX,branchCBX;
    private TextArea txt;
    private TextField scoreTF, colgTF, certnameTF, degreeTF;
    private ProfileBean proBean;
    private SoapServices soapServices;
    /**
     * Index into the profile bean's academic array. It is used to fill the fields only in edit
     * mode.
     */
    private int aryPoi;
    /**
     * Set only when type is "edit", so closePopup relies on the form having been built in that
     * mode.
     */
    private PopupWindow popupWindow;
    private String type;
    /**
     * Stays "" until the certcombo listener finds a catalogue entry matching the selected degree.
     */
    private String degId = "";
    /**
     * Stays null if the internet check fails, the service call throws, or the response status is
     * not "success". Code that reads it must cope with that.
     */
    private JSONArray boardJsonAry;
    /**
     * type is compared to "edit" case-insensitively, and any other value gives the inline add
     * layout. soapServices is created before getData, which calls it.
     */
    @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
    public MyProfileEducation(MainView main, MyProfileView view, String type, int ary) {

        this.mv = main;
        this.proBean = view.getProData().getProBean();
        this.aryPoi = ary;
        this.type = type;

        soapServices = new SoapServices();

        // The board/university list is read first: instanceCreation fills the degree combo from it,
        // and the degree listener must be on before setValues picks the stored degree. The controls
        // must exist before setStyle and setValues touch them. The popup must also exist before
        // setData, which shows it in edit mode.
        getData();
        instanceCreation();
        setActionEvent();
        setStyle();
        // setValues sets certcombo before boardcombo and branchCBX, so the listener has already
        // replaced their item lists when the stored university and stream are set.
        if (type.equalsIgnoreCase("edit")) {
            popupWindow = new PopupWindow("Education", mv.getMainClass().getParentWindow());
            setValues(ary);
        }
        setData();
    }

    /**
     * Each row gets its own asterisk from getMandatoryMark because a JavaFX node can have only one
     * parent. Adding one shared label to several boxes would move it to the last box.
     */
    private void setData() {

        mandLBL = getMandatoryMark();
        colgHBX.getChildren().addAll(colgLBL, mandLBL);
        colgVBX.getChildren().addAll(colgHBX, colgTF);

        mandLBL = getMandatoryMark();
        certnameHBX.getChildren().addAll(certnameLBL,mandLBL);
        certnameVBX.getChildren().addAll(certnameHBX, certcombo);

        mandLBL = getMandatoryMark();
        boardHBX.getChildren().addAll(boardLBL, mandLBL);
        boardVBX.getChildren().addAll(boardHBX, boardcombo);

        mandLBL = getMandatoryMark();
        datAtHBX.getChildren().addAll(dateAtnLBL, mandLBL);
        fromtoHBX.getChildren().addAll(fromDat, toLBL, toDat);
        datAtnVBX.getChildren().addAll(datAtHBX, fromtoHBX);

        mandLBL = getMandatoryMark();
        scoreHBX.getChildren().addAll(scoreLBL, mandLBL);
        scoreVBX.getChildren().addAll(scoreHBX, scoreTF);
        
        mandLBL = getMandatoryMark();
        perTypeHBX.getChildren().addAll(perTypeLBL,mandLBL);
        perTypeVBX.getChildren().addAll(perTypeHBX, perTypeCBX);
        
        HBox wrap = new HBox();
        wrap.setSpacing(50.0);
        wrap.getChildren().addAll(datAtnVBX, scoreVBX,perTypeVBX);
        
        mandLBL = getMandatoryMark();
        descTA.setMinHeight(100);
        descTA.setMaxHeight(100);
        descVBX.getChildren().addAll(descLBL, descTA);
        
        mandLBL = getMandatoryMark();
        branchVBX.getChildren().addAll(branchLBL, branchCBX);
        
        btnHBx.getChildren().addAll(saveBTN, cancelBTN);
        // In edit mode the buttons sit below the ScrollPane rather than inside this VBox, so they
        // stay visible while the fields scroll. This form becomes the scroll content, and the
        // popup is sized 630 by 600.
        if (type.equalsIgnoreCase("edit")) {
            getChildren().addAll(certnameVBX, colgVBX,boardVBX,branchVBX, wrap, descVBX);
            ScrollPane sp = new ScrollPane();
            VBox vBX = new VBox();
            vBX.setSpacing(10.0);
            sp.setFitToWidth(true);
            sp.setPrefHeight(1023);
            sp.setStyle("-fx-background:white;-fx-focus-color: transparent;-fx-faint-focus-color:transparent");
            vBX.setPadding(new Insets(0.0, 0.0, 10.0, 0.0));
            sp.setContent(this);
            btnHBx.setAlignment(Pos.CENTER);
            vBX.getChildren().addAll(sp, btnHBx);
            popupWindow.setSize(630, 600);
            popupWindow.showWindow(vBX);
        } else {
             // In add mode the buttons are the last child of this VBox and no popup is created.
             getChildren().addAll(certnameVBX, colgVBX,boardVBX,branchVBX, wrap, descVBX,btnHBx);
        }

    }

    /**
     * Returns year strings in ascending order from 1986 up to and including the current system
     * year. With current year Y the list has Y - 1986 + 1 entries.
     */
    private ObservableList<String> getyears() {
        ObservableList<String> options = FXCollections.observableArrayList();
        Date curyear = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy");
        String curyr = fmt.format(curyear); //Get the current year from system date
        int dt = Integer.parseInt(curyr);
        for (int tempyr = 1986; tempyr <= dt; tempyr++) {
            options.add(String.valueOf(tempyr));
        }
        return options;
    }

    /**
     * Returns a fresh red "*" label on every call, because a single node cannot be shown in two
     * places.
     */
    private Label getMandatoryMark() {
        Label mandLBL = new Label();
        mandLBL.setText("*");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: " + "red");
        mandLBL.setTextFill(Color.web("#FF0000"));
        return mandLBL;
    }

    /**
     * Sets the texts, fonts and sizes only, and adds no event handlers. It must run after
     * instanceCreation, since every control it touches is created there.
     */
    private void setStyle() {
        saveBTN.setText("Save");
        cancelBTN.setText("Cancel");
        saveBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:" + CommonValues.appColor);
        cancelBTN.setStyle("-fx-text-fill:white;-fx-font:bold 10pt Roboto;-fx-background-color:" + CommonValues.appColor);
        saveBTN.setCursor(Cursor.HAND);
        cancelBTN.setCursor(Cursor.HAND);
        
        colgLBL.setText("College/School Name");
        certnameLBL.setText("Certification / Degree");
        dateAtnLBL.setText("Date Attended");
        scoreLBL.setText("Score");
        descLBL.setText("Description");
        boardLBL.setText("Board/University");
        branchLBL.setText("Branch of Study / Stream");
        perTypeLBL.setText("Type");

        colgLBL.setStyle("-fx-font:normal 12pt Roboto;");
        certnameLBL.setStyle("-fx-font:normal 12pt Roboto;");
        dateAtnLBL.setStyle("-fx-font:normal 12pt Roboto;");
        scoreLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descLBL.setStyle("-fx-font:normal 12pt Roboto;");
        toLBL.setStyle("-fx-font:normal 12pt Roboto;");
        branchCBX.setStyle("-fx-font:normal 12pt Roboto;");
        boardLBL.setStyle("-fx-font:normal 12pt Roboto;");
        branchLBL.setStyle("-fx-font:normal 12pt Roboto;");
        perTypeLBL.setStyle("-fx-font:normal 12pt Roboto;");
        descTA.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        descTA.setWrapText(true);
        setSpacing(20.0);
        setPadding(new Insets(20.0, 20.0, 20.0, 20.0));

        colgTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        certnameTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        degreeTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        scoreTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        fromDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        toDat.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        perTypeCBX.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        certcombo.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        boardcombo.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");
        
       
        scoreTF.setMinHeight(35.0);
        scoreTF.setMaxWidth(100.0);

        certnameTF.setMinHeight(35.0);
        degreeTF.setMinHeight(35.0);
        colgTF.setMinHeight(35.0);
        
        branchCBX.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;-fx-faint-focus-color:#f2f2f2");

        fromtoHBX.setSpacing(5.0);
        fromtoHBX.setAlignment(Pos.CENTER);
        btnHBx.setSpacing(25.0);

        toLBL.setText("To");

        fromDat.setPromptText("Select");
        toDat.setPromptText("Select");
        boardcombo.setPromptText("Select");
        perTypeCBX.setPromptText("Select");
        boardcombo.setPrefWidth(1023);
        // boardcombo and branchCBX are editable so the user can type a value missing from the
        // catalogue. certcombo is not editable, so its value comes from the catalogue list.
        boardcombo.setEditable(true);
        
        branchCBX.setPromptText("Select");
        branchCBX.setPrefWidth(1023);
        branchCBX.setEditable(true);
        
        certcombo.setPromptText("Select");
        certcombo.setPrefWidth(1023);

        descVBX.setSpacing(10.0);
        branchVBX.setSpacing(10.0);

    }

    /**
     * Creates every control and box. It must run after getData, because the degree list is read
     * from boardJsonAry at this point.
     */
    private void instanceCreation() {

        colgHBX = new HBox();
        certnameHBX = new HBox();
        datAtHBX = new HBox();
        scoreHBX = new HBox();
        fromtoHBX = new HBox();
        btnHBx = new HBox();
        boardHBX = new HBox();
        perTypeHBX = new HBox();
        

        colgVBX = new VBox();
        certnameVBX = new VBox();
        datAtnVBX = new VBox();
        scoreVBX = new VBox();
        descVBX = new VBox();
        datAtnVBX = new VBox();
        scoreVBX = new VBox();
        descVBX = new VBox();
        boardVBX = new VBox();
        branchVBX = new VBox();
        perTypeVBX = new VBox();

        colgLBL = new Label();
        certnameLBL = new Label();
        dateAtnLBL = new Label();
        scoreLBL = new Label();
        toLBL = new Label();
        descLBL = new Label();
        boardLBL = new Label();
        branchLBL = new Label();
        perTypeLBL = new Label();
        

        descTA = new TextArea();

        saveBTN = new Button_1();
        cancelBTN = new Button_1();

        colgTF = new TextField();
        branchCBX = new ComboBox();
        certnameTF = new TextField();
        scoreTF = new TextField();
        degreeTF = new TextField();

        // fromDat and toDat share the same list instance, so a change to that list shows in both
        // combos.
        ObservableList<String> options = getyears();
        fromDat = new ComboBox(options);
        toDat = new ComboBox(options);

        // This list is empty when the catalogue was not loaded, which leaves the degree combo with
        // no choices.
        ObservableList<String> degrees = getdegrees();
        certcombo = new ComboBox(degrees);

        // Starts with no items. The certcombo listener fills it once a degree is chosen.
        boardcombo = new ComboBox();
        ObservableList<String> perTypeboards = getPerType();
        perTypeCBX = new ComboBox(perTypeboards);

    }
    
    /**
     * Adds the "type" of each catalogue object in array order. A null or empty array gives an
     * empty list. An object without a string "type" makes getString throw, which ends the loop;
     * the entries added before it are kept and the exception is printed.
     */
    private ObservableList<String> getdegrees() {
        ObservableList<String> options = FXCollections.observableArrayList();
        try{
            if(boardJsonAry !=null && boardJsonAry.length() != 0){
                for (int i = 0; i < boardJsonAry.length(); i++) {
                    JSONObject boardJsonObj = boardJsonAry.getJSONObject(i);
                    options.add(boardJsonObj.getString("type"));
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return options;
    }
    
    /**
     * Fixed choices for how the score is expressed.
     */
    private ObservableList<String> getPerType(){
        return FXCollections.observableArrayList("CGPA", "Percentage");
    }

    /**
     * Copies one stored academic object into the controls, using the key names as they stand. A
     * missing key makes getString throw, which stops the copy at that field. Fields set before it
     * keep their new values, later ones keep their old ones, and the exception is printed.
     */
    public void setValues(int ary) {
        try {
            JSONObject academicObj = proBean.getAcademicAry().getJSONObject(ary);
            colgTF.setText(academicObj.getString("school_name"));
            certcombo.setValue(academicObj.getString("type"));
            boardcombo.setValue(academicObj.getString("university"));
            branchCBX.setValue(academicObj.getString("stream"));
            scoreTF.setText(academicObj.getString("precentage"));
            // The stored type fills both certcombo and degreeTF; the form shows certcombo.
            degreeTF.setText(academicObj.getString("type"));
            perTypeCBX.setValue(academicObj.getString("percentage_type"));
            descTA.setText(academicObj.getString("description"));
            fromDat.setValue(academicObj.getString("from_date"));
            toDat.setValue(academicObj.getString("to_date"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Expects a response shaped as output.Result with a Status and a BoardUniversity array. A
     * Status other than "success" (case-insensitive) leaves boardJsonAry null without a message.
     * Only a thrown exception shows the alert. When the internet check fails, no call is made and
     * nothing is shown.
     */
    private void getData(){
         if(SoapServices.isInternetReachable()){
            try{
                String jsonStr = soapServices.getBoardUniversity();
                System.out.println("profile " + jsonStr);
                JSONObject json_out = new JSONObject(jsonStr);
                JSONObject boardInfo = json_out.getJSONObject("output").getJSONObject("Result");
                if (boardInfo.getString("Status").equalsIgnoreCase("success")) {
                    boardJsonAry = boardInfo.getJSONArray("BoardUniversity");
                }
            }catch(Exception e){
                e.printStackTrace();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Could not load the Board/University list. Please try again later.", "Alert", mv.cv);
            }
        }
    }
    
    /**
     * Links the degree choice to the board and branch lists. The listener fires on user selection
     * and also when setValues sets certcombo's value.
     */
    private void setActionEvent() {
        certcombo.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
            @Override
            public void changed(ObservableValue ov, Object t, Object t1) {
                // The new value is null when the selection is cleared. In that case the board and
                // branch lists and degId are left as they were.
                if (t1 != null) {
                    
                    String key = t1.toString();
                    try {
                        // The loop has no break, so if two catalogue entries share a type
                        // (ignoring case), the last one sets degId and the lists. If boardJsonAry
                        // is null, the exception is caught and printed and nothing changes.
                        for (int i = 0; i < boardJsonAry.length(); i++) {
                            JSONObject boardObj = boardJsonAry.getJSONObject(i);
                            if (key.equalsIgnoreCase(boardObj.getString("type"))) {
                                degId = boardObj.getString("id");
                                setDegreeData(boardObj.getJSONArray("university"));
                                setBranchData(boardObj.getJSONArray("stream"));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    
    /**
     * Maps a degree type to its catalogue id, ignoring case. It returns the first match, or ""
     * when there is no match, the catalogue is null or the key is null. The listener in
     * setActionEvent keeps the last match, so the two can differ if types repeat.
     */
    public String getDegreeId(String key){
        try {
            for (int i = 0; i < boardJsonAry.length(); i++) {
                JSONObject boardObj = boardJsonAry.getJSONObject(i);
                if (key.equalsIgnoreCase(boardObj.getString("type"))) {
                    return boardObj.getString("id");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Reverse of getDegreeId: maps an id to its type with a case-insensitive comparison, the first
     * match winning and "" on no match or on any exception.
     */
    public String getDegreeType(String key){
        try {
            for (int i = 0; i < boardJsonAry.length(); i++) {
                JSONObject boardObj = boardJsonAry.getJSONObject(i);
                if (key.equalsIgnoreCase(boardObj.getString("id"))) {
                    return boardObj.getString("type");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    
    /**
     * Clears boardcombo before building the new list. If an entry is not a string, getString
     * throws, setItems is skipped and boardcombo is left with no items. After the new items are
     * set, the combo is passed to ComboBoxAutoSearch.
     */
    private void setDegreeData(JSONArray degAry){
        ObservableList<String> options = FXCollections.observableArrayList();
        boardcombo.getItems().clear();
        try {
            for (int i = 0; i < degAry.length(); i++) {
                options.add(degAry.getString(i));
            }
            boardcombo.setItems(options);
            new ComboBoxAutoSearch<String>(boardcombo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Same steps as setDegreeData, applied to branchCBX with the catalogue entry's "stream" array.
     * A non-string entry leaves branchCBX empty.
     */
    private void setBranchData(JSONArray branchAry){
        ObservableList<String> options = FXCollections.observableArrayList();
        branchCBX.getItems().clear();
        try {
            for (int i = 0; i < branchAry.length(); i++) {
                options.add(branchAry.getString(i));
            }
            branchCBX.setItems(options);
            new ComboBoxAutoSearch<String>(branchCBX);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requires edit mode, since popupWindow is assigned only there.
     */
    public void closePopup() {
        popupWindow.close();
    }

    public TextArea getDescTA() {
        return descTA;
    }

    /**
     * The setters only replace the field. Controls already placed by setData stay in the layout,
     * so calling a setter after construction changes what the getters return, not what is shown.
     */
    public void setDescTA(TextArea descTA) {
        this.descTA = descTA;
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

    public ComboBox getCertcombo() {
        return certcombo;
    }

    public void setCertcombo(ComboBox certcombo) {
        this.certcombo = certcombo;
    }

    public ComboBox getBoardcombo() {
        return boardcombo;
    }

    public void setBoardcombo(ComboBox boardcombo) {
        this.boardcombo = boardcombo;
    }

    public TextField getScoreTF() {
        return scoreTF;
    }

    public void setScoreTF(TextField scoreTF) {
        this.scoreTF = scoreTF;
    }

    public TextField getColgTF() {
        return colgTF;
    }

    public void setColgTF(TextField colgTF) {
        this.colgTF = colgTF;
    }

    public TextField getCertnameTF() {
        return certnameTF;
    }

    public void setCertnameTF(TextField certnameTF) {
        this.certnameTF = certnameTF;
    }

    public ComboBox getBranchCBX() {
        return branchCBX;
    }

    public void setBranchCBX(ComboBox branchCBX) {
        this.branchCBX = branchCBX;
    }

    /**
     * Returns the index given to the constructor unless setAryPoi has replaced it. Changing it
     * does not reload the fields.
     */
    public int getAryPoi() {
        return aryPoi;
    }

    public void setAryPoi(int aryPoi) {
        this.aryPoi = aryPoi;
    }

    public ComboBox getPerTypeCBX() {
        return perTypeCBX;
    }

    public void setPerTypeCBX(ComboBox perTypeCBX) {
        this.perTypeCBX = perTypeCBX;
    }

    /**
     * Returns "" until a degree choice has matched a catalogue entry. After that it returns that
     * entry's id until another match or setDegId changes it.
     */
    public String getDegId() {
        return degId;
    }

    public void setDegId(String degId) {
        this.degId = degId;
    }

    public TextField getDegreeTF() {
        return degreeTF;
    }

    public void setDegreeTF(TextField degreeTF) {
        this.degreeTF = degreeTF;
    }

}
