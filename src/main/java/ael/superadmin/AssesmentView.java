/*
 * Shows the super-admin assessment screen: a header row of University and School tabs, a stream
 * picker, and a scrolling list of assessment cards filled from a SOAP service that returns JSON.
 * The constructor builds the nodes, loads the unfiltered list, fills the stream picker from the
 * categories in that response, and then hands the view to AssViewCtrl. Picking a stream reloads
 * the list for that category, and a card's View link swaps the picker for a jump icon and replaces
 * the list with that assessment's questions. All content goes into the single setVBX container
 * inside the scroll pane, so each load clears what the last one showed.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance builds its screen in the constructor and installs it as the centre of the admin
 * border pane.
 */
public class AssesmentView {

    private SoapServices soapservices;
    /**
     * Parallel per-card arrays, all indexed by the assessment's position in the last loaded list;
     * getAssval reallocates them on each successful load.
     */
    private Label[] titleLBL, titlemnu, subcodeLBL, subcodemnu, authorLBL, authormnu,view,viewmnu,quesLBL, ansLBL;
    private HBox[] titleHBX, subcodeHBX, authorHBX, detailHBX, urlHBX,  ansHBX, quesHBX;
    private HBox univHBX, schoolHBX, totHBX, comboHBX;
    private Label univLBL,schoolLBL,jumbLBL;
    /**
     * Per-question containers filled by getQuestions, indexed by question position; vbx alone
     * belongs to the assessment cards.
     */
    private VBox[] vbx, quesVBX, totalVBX, questionVBX;
    private VBox detailVBX, setVBX, totVBX;

    private MainView mv;
    private AdminMainView admin;
    private ScrollPane sp;
    /**
     * Stream categories from the last response that carried them; a response without the key
     * leaves the previous array in place, and it stays null if none has arrived yet.
     */
    private JSONArray streamArr;
    private ComboBox<String> univCBX;
    private ArrayList<String> univList;
    private ArrayList<String> idArr;
    /**
     * Assessment entries of the last load, exposed through getJsonarr; getQuestions uses its own
     * local array of the same name instead.
     */
    private JSONArray jsonarr;
    /**
     * Overwritten for each card in the load loop, so after a load it holds the last card's content
     * id; each card's handler gets its own copy through the getViewPage argument.
     */
    private  String id;
    // the type and stream of the last list loaded, which the jump label goes back to
    private String assType = "1", assStream = "";


    /**
     * Node creation must come before setTabView, because that method wires these fields together
     * and immediately loads data into them.
     */
    public AssesmentView(AdminMainView admin) {
        this.admin = admin;
        this.mv = this.admin.getMv();
        soapservices = new SoapServices();
        sp=new ScrollPane();
        setVBX=new VBox();
        univHBX=new HBox();
        schoolHBX=new HBox();
        comboHBX=new HBox();
        univLBL=new Label();
        schoolLBL=new Label();
        jumbLBL=new Label();
        totHBX=new HBox();
        detailVBX=new VBox();
        totVBX=new VBox();
        univCBX=new ComboBox<String>();
        this.univList = new ArrayList<String> ();
        this.idArr = new ArrayList<String> ();

        // The header label belongs to the admin view and is shared with other screens, so it is
        // set here each time this screen opens.
        admin.getHeaderLBL().setText("ASSESSMENT");
        setTabView(); //sub tabs (univ and school)
        set_style();

    }

    /**
     * Lays out the tabs and the stream picker, then runs the first load, the picker fill and the
     * controller hookup. The order matters: selectStream reads streamArr, which only the first
     * getAssval sets.
     */
    private void setTabView(){
        totHBX.getChildren().addAll(univHBX,schoolHBX);
        univHBX.getChildren().add(univLBL);
        schoolHBX.getChildren().add(schoolLBL);

        univLBL.setText("University");
        schoolLBL.setText("School");

        univHBX.setPrefSize(230,35);
        // Only the University tab gets the app colour here; the School tab gets a fixed green
        // below, so University appears selected on entry.
        univHBX.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
        univHBX.setCursor(Cursor.HAND);
        schoolLBL.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
        univLBL.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
        schoolLBL.setAlignment(Pos.CENTER);
        univLBL.setAlignment(Pos.CENTER);
        schoolHBX.setAlignment(Pos.CENTER);
        univHBX.setAlignment(Pos.CENTER);

        totHBX.setAlignment(Pos.CENTER);
        totHBX.setSpacing(20);
        totHBX.setPadding(new Insets(10, 0, 0, 0));
        comboHBX.getChildren().add(univCBX);
        comboHBX.setAlignment(Pos.CENTER);
        totVBX.getChildren().addAll(totHBX,comboHBX);
        univCBX.setPrefWidth(150);
        univCBX.setPromptText("Select Stream");
        totVBX.setAlignment(Pos.CENTER);
        totVBX.setPrefHeight(150);
        totVBX.setSpacing(20);

        schoolHBX.setPrefSize(230,35);
        schoolHBX.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
        schoolHBX.setCursor(Cursor.HAND);

        detailVBX.getChildren().addAll(totVBX, sp);
        // Loads type "1" with an empty stream, which the first screen treats as no stream filter.
        getAssval("1","");
        selectStream();
        // AssViewCtrl receives the finished view, with list and picker already filled.
        new AssViewCtrl(this);

    }


    /**
     * Loads the assessment list for a type and stream and rebuilds the cards in setVBX. A status
     * of "true" rebuilds the list, any other status shows "No Records Found", and an empty JSON
     * object changes nothing on screen. Offline, nothing is requested, but the type and stream are
     * still recorded.
     */
    public void getAssval(String type,String stream) {
        // Recorded before the reachability check, so the jump label's return target follows the
        // last request even if it was never sent.
        assType = type;
        assStream = stream;
        if (SoapServices.isInternetReachable()) {
            try {
                String s2 = soapservices.getAdmin_ass_View(type,stream);
                JSONObject jsonObj_c = new JSONObject(s2.toString());
                s2 = null;
                // After a successful constructor the null test is always true; only the length
                // check selects the silent branch.
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    if (jsonObj_c.get("status").toString().equals("true")) {
                        // Cleared before the new cards are built. An exception part-way through
                        // the loop leaves only the cards added so far, since the catch only prints
                        // the trace.
                        setVBX.getChildren().clear();
                        if (jsonObj_c.has("universities_categories"))
                            streamArr  = jsonObj_c.getJSONArray("universities_categories");
                        if (jsonObj_c.has("assessments")) {
                           jsonarr  = jsonObj_c.getJSONArray("assessments");
                            titleLBL = new Label[jsonarr.length()];
                            titlemnu = new Label[jsonarr.length()];
                            subcodeLBL = new Label[jsonarr.length()];
                            subcodemnu = new Label[jsonarr.length()];
                            authorLBL = new Label[jsonarr.length()];
                            authormnu = new Label[jsonarr.length()];
                            view=new Label[jsonarr.length()];
                            viewmnu=new Label[jsonarr.length()];
                            vbx = new VBox[jsonarr.length()];
                            titleHBX = new HBox[jsonarr.length()];
                            subcodeHBX = new HBox[jsonarr.length()];
                            authorHBX = new HBox[jsonarr.length()];
                            detailHBX = new HBox[jsonarr.length()];
                            urlHBX=new HBox[jsonarr.length()];
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONObject cat = jsonarr.getJSONObject(i);
                                String name = cat.getString("name");
                                String code = cat.getString("content_code");
                                String count;
                                // org.json represents a JSON null as JSONObject.NULL, whose
                                // equals(null) is true, so a null pack_count is shown as "0". A
                                // missing key throws instead and ends the load.
                                if(!cat.get("pack_count").equals(null))
                                    count = cat.getString("pack_count");
                                else
                                    count = "0";
                                // content_id is read with getString, so the entry must hold it as
                                // a string.
                                id=cat.getString("content_id");
                                idArr.add(id);

                                titleLBL[i] = new Label(name);
                                titlemnu[i] = new Label("Content Name       : ");
                                subcodeLBL[i] = new Label(code);
                                subcodemnu[i] = new Label("Content Code       : ");
                                authorLBL[i] = new Label(count);
                                authormnu[i] = new Label("No of Packages      : ");
                                view[i]=new Label("View");
                                viewmnu[i]=new Label("View Assessments   : ");
                                view[i].setCursor(Cursor.HAND);
                                view[i].setUnderline(true);
                                titleHBX[i] = new HBox();
                                subcodeHBX[i] = new HBox();
                                authorHBX[i] = new HBox();
                                urlHBX[i]=new HBox();
                                vbx[i] = new VBox();
                                detailHBX[i] = new HBox();

                                titleLBL[i].setFont(new Font("Roboto",12));
                                titleLBL[i].setStyle("-fx-text-fill:black ;");
                                titlemnu[i].setFont(new Font("Roboto",14));
                                titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                                subcodeLBL[i].setFont(new Font("Roboto",12));
                                subcodeLBL[i].setStyle("-fx-text-fill:black ;");
                                subcodemnu[i].setFont(new Font("Roboto",14));
                                subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                                authorLBL[i].setFont(new Font("Roboto", 12));
                                authorLBL[i].setStyle("-fx-text-fill:black ;");
                                authormnu[i].setFont(new Font("Roboto",14));
                                authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                                view[i].setFont(new Font("Roboto", 12));
                                view[i].setStyle("-fx-text-fill:black ;-fx-text-fill:#4D8E14;");
                                viewmnu[i].setFont(new Font("Roboto",14));
                                viewmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                                titleHBX[i].getChildren().addAll( titlemnu[i],titleLBL[i]);
                                subcodeHBX[i].getChildren().addAll(subcodemnu[i], subcodeLBL[i]);
                                authorHBX[i].getChildren().addAll(authormnu[i], authorLBL[i]);
                                urlHBX[i].getChildren().addAll(viewmnu[i],view[i]);
                                vbx[i].getChildren().addAll(titleHBX[i], subcodeHBX[i], authorHBX[i],urlHBX[i]);
                                detailHBX[i].getChildren().addAll(vbx[i]);
                                setVBX.getChildren().addAll(detailHBX[i]);
                                // The card width follows the window: a 1366-pixel-wide window
                                // gives 1366 - 700 = 666 pixels.
                                vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
                                vbx[i].setStyle("-fx-background-color:white");
                                detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                                detailHBX[i].setPrefWidth(1023);
                                // Passes the id value for this row, so each View link opens its
                                // own assessment, not the last id left in the field.
                                getViewPage(i,id);
                            }
                        }
                        // Scroll-pane settings are applied after the loop and also when no
                        // assessments key came back. In that case the pane shows an emptied
                        // setVBX.
                        sp.setFitToWidth(true);
                        sp.setContent(setVBX);
                        // The height follows the app height, minus 300 for the header and picker
                        // area above.
                        sp.setPrefHeight(mv.cv.appHight-300);
                        setVBX.setSpacing(5);
                        sp.setStyle("-fx-background-color:transparent;");


                    } else {
                        Label lbl=new Label();
                        lbl.setText("No Records Found");
                        lbl.setAlignment(Pos.CENTER);
                        setVBX.getChildren().clear();
                        setVBX.getChildren().add(lbl);
                        // Centring stays on setVBX after this, and later loads do not reset it.
                        setVBX.setAlignment(Pos.CENTER);
                        sp.setPrefHeight(mv.cv.appHight-300);
                        sp.setContent(setVBX);
                        sp.setFitToWidth(true);
                        lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");

                    }

                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs detailVBX as the admin centre. A 1366-pixel window caps its width at 1366 - 600 =
     * 766 pixels.
     */
    private void set_style() {
        admin.getCenterBP().setCenter(detailVBX);
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(5,5,5,5));
        detailVBX.setSpacing(10);
        admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));

    }

    /**
     * Rebuilds the picker items from the names in streamArr, in response order. If no categories
     * have arrived, streamArr is null, the exception is printed, and the picker stays empty. Each
     * call also adds one more selection listener through setActionEvent.
     */
    public void selectStream(){
        try{
            this.univList.clear();
            for(int i=0;i<streamArr.length();i++){
                JSONObject univobj = streamArr.getJSONObject(i);
                univList.add(univobj.getString("name"));
            }

            // The list is rebuilt from scratch after clearing, so repeated calls do not accumulate
            // names in the picker itself.
            ObservableList<String> departmentList = FXCollections.observableArrayList(univList);
            univCBX.getItems().clear();
            univCBX.setItems(departmentList);
            new ComboBoxAutoSearch<String>(univCBX);
            setActionEvent();

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On each non-null selection, finds the category whose name equals the chosen text and reloads
     * the list with type "1" and that category's id as the stream. Clearing the selection yields
     * null and is ignored.
     */
    public void setActionEvent(){
        univCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {
            public void changed(ObservableValue<? extends Object> ov, Object t, Object t1) {
                if (t1 != null) {
                    String key = t1.toString();
                    try{
                        // The loop reads the streamArr field on every pass, and getAssval can
                        // replace that field mid-loop when a response carries categories. If two
                        // categories share a name, each match triggers a reload, and the last
                        // one's list stays on screen.
                        for(int i=0;i<streamArr.length();i++){
                            JSONObject univObj = streamArr.getJSONObject(i);
                            univList.add(univObj.getString("name"));
                            if(key.equals(univObj.getString("name"))){
                                String id=univObj.getString("id");
                                getAssval("1", id);
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Attaches the click handler for card i; it must run after view[i] is created in the load
     * loop, or it throws.
     */
    public void getViewPage(int i,String idd){
        view[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                // The icon is set on the shared jumbLBL on every click; there is only one jump
                // label, reused for all cards.
                mv.txtSettings.setImageInLabel(jumbLBL, "jump.png", 20, 20, true);
                // Removes the stream picker from its row while questions are shown, so the picker
                // cannot reload the list over them.
                comboHBX.getChildren().clear();
                comboHBX.getChildren().add(jumbLBL);
                getQuestions(idd);
            }
        });


    }

    /**
     * Fetches one assessment's questions and replaces the card list with them. Each result entry
     * is an array whose element 0 is the question text and element 1 an array of answer objects
     * with "answer" and "correct_answer" keys. A status other than "true" leaves the current
     * content unchanged.
     */
    private void  getQuestions(String id){
        if (SoapServices.isInternetReachable()) {
            try {
                String s2 = soapservices.get_Ass_ques_view(id,"1","20");
                JSONObject jsonObj_c = new JSONObject(s2.toString());
                s2 = null;
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    if (jsonObj_c.get("status").toString().equals("true")) {

                        JSONArray jsonarr = jsonObj_c.getJSONArray("result");
                        quesVBX = new VBox[jsonarr.length()];
                        totalVBX = new VBox[jsonarr.length()];
                        quesLBL = new Label[jsonarr.length()];
                        quesHBX = new HBox[jsonarr.length()];
                        questionVBX = new VBox[jsonarr.length()];
                        // The list is cleared before parsing, but the questions are added only
                        // after the loop. If any entry fails to parse, the pane is left empty.
                        setVBX.getChildren().clear();
                            for (int i = 0; i < jsonarr.length(); i++) {
                                JSONArray arr = jsonarr.getJSONArray(i);
                                quesVBX[i] = new VBox();
                                totalVBX[i] = new VBox();
                                questionVBX[i] = new VBox();
                                String title = arr.getString(0);
                                JSONArray ansArr = arr.getJSONArray(1);
                                // Only the literal span tags are removed; any other markup in the
                                // text is shown as typed.
                                if (title.contains("<span>")) {
                                    title = title.replace("<span>", "");
                                }
                                if (title.contains("</span>")) {
                                    title = title.replace("</span>", "");
                                }
                                // Reallocated for each question, so after the loop these arrays
                                // hold only the last question's answers. Earlier answers stay on
                                // screen through their boxes.
                                ansLBL = new Label[ansArr.length()];
                                ansHBX = new HBox[ansArr.length()];
                                    // Slot 0 is reused for every question; each new label and box
                                    // is added to its own questionVBX before the next pass
                                    // replaces the slot.
                                    quesLBL[0] = new Label(title);
                                    quesHBX[0] = new HBox();
                                    quesHBX[0].getChildren().add(quesLBL[0]);
                                    quesLBL[0].setStyle("-fx-text-fill:#4D8E14;-fx-font:normal 8pt Roboto;");
                                    for (int j = 0; j < ansArr.length(); j++) {
                                        ArrayList<String> ansList = new ArrayList<String>();
                                        JSONObject ques = ansArr.getJSONObject(j);
                                        String ans = ques.getString("answer");
                                        String correctAns = ques.getString("correct_answer");
                                        // The displayed text is stripped of both span tags here,
                                        // in one pass.
                                        ansLBL[j] = new Label(ans.replace("<span>", "").replace("</span>", ""));

                                        // correct answers are highlighted in red
                                        if (correctAns.equals("true")) {
                                            ansLBL[j].setStyle("-fx-text-fill:#C32606;-fx-font:normal 8pt Roboto;");
                                        } else {
                                            ansLBL[j].setStyle("-fx-text-fill:black;-fx-font:normal 8pt Roboto;");
                                        }
                                        if (ans.contains("<span>")) {
                                            ans = ans.replace("<span>", "");
                                        } else if (ans.contains("</span>")) {
                                            ans = ans.replace("</span>", "");
                                        }
                                        ansHBX[j] = new HBox();
                                        ansHBX[j].getChildren().add(ansLBL[j]);
                                    }
                                    totalVBX[i].getChildren().addAll(ansHBX);
                                    totalVBX[i].setSpacing(3);
                                    questionVBX[i].setSpacing(3);
                                    questionVBX[i].getChildren().addAll(quesHBX[0]);
                                    quesVBX[i].getChildren().addAll(questionVBX[i], totalVBX[i]);
                                // Fit-to-width is turned off so long question or answer lines
                                // scroll horizontally instead of wrapping to the pane. A later
                                // getAssval sets it back on.
                                sp.setFitToWidth(false);
                            }
                        // Adds one container per question in result order; an empty result leaves
                        // the cleared list empty.
                        setVBX.getChildren().addAll(quesVBX);
                            setVBX.setSpacing(3);


                    }
                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public HBox getUnivHBX() {
        return univHBX;
    }

    /**
     * Replaces only the field; the box already placed in totHBX stays on screen, so later getter
     * callers and the screen can refer to different nodes.
     */
    public void setUnivHBX(HBox univHBX) {
        this.univHBX = univHBX;
    }

    public HBox getSchoolHBX() {
        return schoolHBX;
    }

    public void setSchoolHBX(HBox schoolHBX) {
        this.schoolHBX = schoolHBX;
    }

    public HBox getComboHBX() {
        return comboHBX;
    }

    public void setComboHBX(HBox comboHBX) {
        this.comboHBX = comboHBX;
    }

    public ComboBox<String> getUnivCBX() {
        return univCBX;
    }

    public void setUnivCBX(ComboBox<String> univCBX) {
        this.univCBX = univCBX;
    }

    public VBox getSetVBX() {
        return setVBX;
    }

    public void setSetVBX(VBox setVBX) {
        this.setVBX = setVBX;
    }

    public Label[] getView() {
        return view;
    }

    public void setView(Label[] view) {
        this.view = view;
    }

    public JSONArray getJsonarr() {
        return jsonarr;
    }

    public void setJsonarr(JSONArray jsonarr) {
        this.jsonarr = jsonarr;
    }

    /**
     * The same label instance is placed in comboHBX by every View click, so callers get the node
     * currently shown there during question view.
     */
    public Label getJumbLBL() {
        return jumbLBL;
    }

    public String getAssType() {
        return assType;
    }

    public String getAssStream() {
        return assStream;
    }

    /**
     * Click handlers read this field when clicked, so a replacement label is used by the next View
     * click.
     */
    public void setJumbLBL(Label jumbLBL) {
        this.jumbLBL = jumbLBL;
    }
}
