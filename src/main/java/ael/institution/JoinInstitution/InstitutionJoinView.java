/*
 * Builds and shows a popup with five chained combo boxes for university, college, department,
 * semester and class. All of this runs in the constructor: it fetches the university list, creates
 * the controls, fills the university combo, attaches the selection listeners and shows the window.
 * Each listener maps the chosen name back to an id by scanning that level's stored reply for a
 * matching "name". It saves the id in a field, then fetches the next level's list using all the
 * ids chosen so far, which empties the lower combos. The id fields are read by the controller
 * subclass to build the save request.
 */
package ael.institution.JoinInstitution;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.utilities.ComboBoxAutoSearch;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstitutionJoinView extends VBox {

    private HBox btnHBX;
    /**
     * Listed in the order they depend on each other; each combo's items come from a fetch keyed by
     * the ids chosen above it.
     */
    private ComboBox<String> univCmbx, collCmbx, deptCmbx, semCmbx, secCmbx;

    /**
     * Name buffers that are copied into the combos' items; the combos never share these lists
     * directly.
     */
    private ArrayList<String> univList, collList, deptList, semList, sectionList;

    private MainView mv;
    private PopupWindow popupWindow;
    private VBox vb;
    private Button_1 cancelBTN, regBTN;

    /**
     * Kept per level so the selection listeners can map a chosen name back to its id.
     */
    private InstitutionJoinData JoinAry, joinCollAry, joinDeptAry, joinSemAry, joinClassAry;
    /**
     * Null until a match is found at that level; a lower id keeps its earlier value until a new
     * choice is made at its own level.
     */
    private String collId, univId, semId, deptId, classId;

    public InstitutionJoinView(MainView main) {

        mv = main;

        // Fetched before any UI exists. If offline or not Success, the list is missing, setValues
        // only logs the exception, and the university combo stays empty.
        JoinAry = new InstitutionJoinData(mv, "university", "", "", "", "", "", "");
        popupWindow = new PopupWindow("Institution Join", mv.getMainClass().getParentWindow());

        // Must run before createChkbxUI and setValues, which use the combos and lists it creates.
        instanceCreation();
        createChkbxUI();
        setValues();
        setActionEvent();
        // Runs last because it places the finished controls and shows the popup.
        setWindow();
    }

    /**
     * Sets prompts and widths, then the button labels; the Cancel label is looked up under the key
     * "Cancel" in mv.cv.langFileHM.
     */
    private void createChkbxUI() {
        setData();

        this.cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
        this.regBTN.setButtonText("Send Request");
    }

    /**
     * Fills only the university combo; the four lower combos stay empty until a university is
     * chosen.
     */
    private void setValues() {
        try {
            univList.clear();
            collList.clear();
            deptList.clear();
            semList.clear();
            sectionList.clear();

            // Throws a NullPointerException when the fetch left no reply; the catch below keeps
            // the constructor going.
            JSONArray universityJsonAy = JoinAry.getJoinJsonObj().getJSONArray("University");

            for (int i = 0; i < universityJsonAy.length(); i++) {
                JSONObject univObj = universityJsonAy.getJSONObject(i);
                // Names are added in the order the server sends them, and that order is what the
                // combo shows.
                univList.add(univObj.getString("name"));
            }

            // A new observable copy is used, so later changes to univList don't reach the combo.
            ObservableList<String> universityList = FXCollections.observableArrayList(univList);
            univCmbx.getItems().clear();
            univCmbx.setItems(universityList);

            new ComboBoxAutoSearch<String>(univCmbx);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only creates objects and layout settings; no data is fetched here.
     */
    private void instanceCreation() {
        univCmbx = new ComboBox<String>();
        collCmbx = new ComboBox<String>();
        deptCmbx = new ComboBox<String>();
        semCmbx = new ComboBox<String>();
        secCmbx = new ComboBox<String>();
        univList = new ArrayList<>();
        collList = new ArrayList<>();

        deptList = new ArrayList<>();
        semList = new ArrayList<>();
        sectionList = new ArrayList<>();
        
        vb = new VBox();

        vb.setSpacing(30);
        vb.setPadding(new Insets(15, 10, 10, 10));
        vb.setAlignment(Pos.CENTER_LEFT);
        vb.setPrefHeight(275);
        cancelBTN = new Button_1();
        regBTN = new Button_1();
        btnHBX = new HBox();
    }

    private void setData() {
        univCmbx.setPromptText("Select University");
        collCmbx.setPromptText("Select College");
        deptCmbx.setPromptText("Select Department");
        semCmbx.setPromptText("Select Semester");
        secCmbx.setPromptText("Select Class");
        
        univCmbx.setPrefWidth(1023);
        collCmbx.setPrefWidth(1023);
        deptCmbx.setPrefWidth(1023);
        semCmbx.setPrefWidth(1023);
        secCmbx.setPrefWidth(1023);
    }

    private void setWindow() {

        // Fixes the top-to-bottom order of the combos: university, college, department, semester,
        // class.
        vb.getChildren().addAll(new Node[]{univCmbx, collCmbx, deptCmbx, semCmbx, secCmbx});

        // The popup is sized 400 by 400, while the combos ask for a wider preferred width.
        popupWindow.setSize(400, 400);

        btnHBX.setSpacing(20);
        btnHBX.setAlignment(Pos.BOTTOM_CENTER);
        this.cancelBTN.setCursor(Cursor.HAND);
        this.regBTN.setCursor(Cursor.HAND);

        // Send Request sits to the left of Cancel.
        btnHBX.getChildren().addAll(new Node[]{regBTN, cancelBTN});

        this.setSpacing(25);
        this.getChildren().addAll(new Node[]{vb, btnHBX});

        // Shows the popup with this VBox as its content, from inside the constructor.
        popupWindow.showWindow(this);
    }

    private void setActionEvent() {
        
        // t1 is null when the selection is cleared; the guard skips that case, so no fetch
        // happens.
        univCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {

                if(t1 != null){
                    String key = t1.toString();

                    try {
                        JSONArray universityJsonAy = JoinAry.getJoinJsonObj().getJSONArray("University");

                        // Scans every entry instead of stopping at the first match. If two
                        // universities share a name, each match triggers a fetch and the last id
                        // wins. Example: choosing "B" from [{name A, id 1}, {name B, id 2}] sets
                        // univId to "2" and requests colleges for "2".
                        for (int i = 0; i < universityJsonAy.length(); i++) {
                            JSONObject univObj = universityJsonAy.getJSONObject(i);
                            univList.add(univObj.getString("name"));

                            if(key.equals(univObj.getString("name"))){
                                univId = univObj.getString("id");
                                // Refills the college combo and empties department, semester and
                                // class, so those must be chosen again.
                                setCollData(univId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        collCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {

                if(t1 != null){
                    String key = t1.toString();

                    try {
                        JSONArray colJsonAy = joinCollAry.getJoinJsonObj().getJSONArray("College");

                        for (int i = 0; i < colJsonAy.length(); i++) {
                            JSONObject colObj = colJsonAy.getJSONObject(i);
                            collList.add(colObj.getString("name"));

                            if(key.equals(colObj.getString("name"))){
                                collId = colObj.getString("id");
                                // Uses the univId saved by the university listener together with
                                // this college's id.
                                setDeptData(univId, collId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        deptCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {

                if(t1 != null){
                    String key = t1.toString();

                    try {
                        JSONArray deptJsonAy = joinDeptAry.getJoinJsonObj().getJSONArray("Department");

                        for (int i = 0; i < deptJsonAy.length(); i++) {
                            JSONObject deptObj = deptJsonAy.getJSONObject(i);
                            deptList.add(deptObj.getString("name"));

                            if(key.equals(deptObj.getString("name"))){
                                deptId = deptObj.getString("id");
                                // Passes the three ids chosen so far, all read from fields.
                                setSemData(univId, collId, deptId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        semCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {

                if(t1 != null){
                    String key = t1.toString();

                    try {
                        JSONArray semJsonAy = joinSemAry.getJoinJsonObj().getJSONArray("Semester");

                        for (int i = 0; i < semJsonAy.length(); i++) {
                            JSONObject semObj = semJsonAy.getJSONObject(i);
                            semList.add(semObj.getString("name"));

                            if(key.equals(semObj.getString("name"))){
                                semId = semObj.getString("id");
                                // Passes all four ids; the class list depends on the whole chain.
                                setClassData(univId, collId, deptId, semId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The class level is the last one: it only records classId and fetches nothing further.
        secCmbx.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> ov, Object t, Object t1) {

                if(t1 != null){
                    String key = t1.toString();

                    try {
                        JSONArray classJsonAy = joinClassAry.getJoinJsonObj().getJSONArray("Class");

                        for (int i = 0; i < classJsonAy.length(); i++) {
                            JSONObject secObj = classJsonAy.getJSONObject(i);
                            sectionList.add(secObj.getString("name"));

                            if(key.equals(secObj.getString("name"))){
                                classId = secObj.getString("id");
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
     * Asks for colleges of the given university, rebuilds the college items, then empties the
     * three lower combos.
     */
    private void setCollData(String univId) {
        try {
            collList.clear();

            // Replaces the earlier college reply, so the college listener matches names against
            // this university's colleges.
            joinCollAry = new InstitutionJoinData(mv, "college", univId, "", "", "", "", "");

            // If the fetch failed, the list is missing and this throws. The combos then keep
            // their previous items, because clearing happens only after the list is built.
            JSONArray collJsonAy = joinCollAry.getJoinJsonObj().getJSONArray("College");

            for (int i = 0; i < collJsonAy.length(); i++) {
                JSONObject collObj = collJsonAy.getJSONObject(i);
                collList.add(collObj.getString("name"));
            }

            ObservableList<String> collegeList = FXCollections.observableArrayList(collList);
            collCmbx.getItems().clear();
            collCmbx.setItems(collegeList);

            deptCmbx.getItems().clear();
            semCmbx.getItems().clear();
            secCmbx.getItems().clear();

            new ComboBoxAutoSearch<String>(collCmbx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern one level down: asks "dept" for the university and college, then empties
     * semester and class.
     */
    private void setDeptData(String univId, String collId) {
        try {
            deptList.clear();

            joinDeptAry = new InstitutionJoinData(mv, "dept", univId, collId, "", "", "", "");

            // A missing reply throws here, before any combo is touched.
            JSONArray deptJsonAy = joinDeptAry.getJoinJsonObj().getJSONArray("Department");

            for (int i = 0; i < deptJsonAy.length(); i++) {
                JSONObject deptObj = deptJsonAy.getJSONObject(i);
                deptList.add(deptObj.getString("name"));
            }

            ObservableList<String> departmentList = FXCollections.observableArrayList(deptList);
            deptCmbx.getItems().clear();
            deptCmbx.setItems(departmentList);

            semCmbx.getItems().clear();
            secCmbx.getItems().clear();

            new ComboBoxAutoSearch<String>(deptCmbx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks "sem" with three ids and empties only the class combo below it.
     */
    private void setSemData(String univId, String collId, String deptId) {
        try {
            semList.clear();

            joinSemAry = new InstitutionJoinData(mv, "sem", univId, collId, deptId, "", "", "");

            JSONArray semJsonAy = joinSemAry.getJoinJsonObj().getJSONArray("Semester");

            for (int i = 0; i < semJsonAy.length(); i++) {
                JSONObject semObj = semJsonAy.getJSONObject(i);
                semList.add(semObj.getString("name"));
            }

            ObservableList<String> semesterList = FXCollections.observableArrayList(semList);
            semCmbx.getItems().clear();
            semCmbx.setItems(semesterList);

            secCmbx.getItems().clear();

            new ComboBoxAutoSearch<String>(semCmbx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks "class" with all four ids; semId goes in the fifth argument. There is no lower combo to
     * empty.
     */
    private void setClassData(String univId, String collId, String deptId, String semId) {
        try {
            sectionList.clear();

            joinClassAry = new InstitutionJoinData(mv, "class", univId, collId, deptId, semId, "", "");

            JSONArray classJsonAy = joinClassAry.getJoinJsonObj().getJSONArray("Class");

            for (int i = 0; i < classJsonAy.length(); i++) {
                JSONObject classObj = classJsonAy.getJSONObject(i);
                sectionList.add(classObj.getString("name"));
            }

            ObservableList<String> classList = FXCollections.observableArrayList(sectionList);
            secCmbx.getItems().clear();
            secCmbx.setItems(classList);

            new ComboBoxAutoSearch<String>(secCmbx);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Getters expose the combos so the controller can check that each has a value.
     */
    public ComboBox<String> getCollCmbx() {
        return collCmbx;
    }

    /**
     * Replaces only the field; the combo shown in the window, and its listener, stay tied to the
     * earlier instance.
     */
    public void setCollCmbx(ComboBox<String> collCmbx) {
        this.collCmbx = collCmbx;
    }

    public ComboBox<String> getDeptCmbx() {
        return deptCmbx;
    }

    public void setDeptCmbx(ComboBox<String> deptCmbx) {
        this.deptCmbx = deptCmbx;
    }

    public ComboBox<String> getSemCmbx() {
        return semCmbx;
    }

    public void setSemCmbx(ComboBox<String> semCmbx) {
        this.semCmbx = semCmbx;
    }

    public ComboBox<String> getSecCmbx() {
        return secCmbx;
    }

    public void setSecCmbx(ComboBox<String> secCmbx) {
        this.secCmbx = secCmbx;
    }

    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    public Button_1 getAddBTN() {
        return regBTN;
    }

    /**
     * Used by the controller both for Cancel and after a save reply.
     */
    public void closeWindow() {
        popupWindow.close();
    }
    
    public String getCollId() {
        return collId;
    }

    /**
     * Setters change only what the getters report; the combos and their selections are left as
     * they are.
     */
    public void setCollId(String collId) {
        this.collId = collId;
    }

    public ComboBox<String> getUnivCmbx() {
        return univCmbx;
    }

    public void setUnivCmbx(ComboBox<String> univCmbx) {
        this.univCmbx = univCmbx;
    }

    public String getUnivId() {
        return univId;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public String getSemId() {
        return semId;
    }

    public void setSemId(String semId) {
        this.semId = semId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }
    
    /**
     * Nulls the popup reference, so closeWindow must not be called after this.
     */
    public void dispose() {
        this.btnHBX = null;
        this.mv = null;
        this.popupWindow = null;
    }

}
