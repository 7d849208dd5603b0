/*
 * Builds a header banner that shows a circular logo beside identity details. The details come from
 * one of three sources, chosen at construction: the personal-library profile, a parent account
 * with children, or an institution row in the local database. For role "11", a combo box lists the
 * children fetched through the SOAP child-profile service. Picking a child switches
 * CommonValues.userid to that child's id and marks the choice in CHILD_USER_TABLE, whose
 * CURRENT_CHILD column is read back to label the current child. The constructor runs the data
 * loaders first, then setStyle and setData, which assemble the final layout.
 */
package ael.institution;

import ael.Table.CreateChildTab;
import ael.customdesign.Label_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.ImagePattern;
import javafx.scene.shape.Circle;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstitutionInfoView extends VBox {

    private MainView mv;
    private TextSettings txtSetting;
    private ResourcePath resPath;
    private HBox finalHBX;
    private HBox currentChildHBX;
    private VBox userInfoVbx;
    private VBox childInfoVBX;
    private Label_1 instNameLBL;
    private Label_1 instDesLBL;
    private Label_1 logoLBL;
    private Label_1 nameLBL;
    private Label_1 cityLBL;
    private Label_1 linkLBL;
    private Label currentChildLBL;
    private ComboBox<String> childCBX;
    /**
     * Child emails shown in the combo box; setValues clears this list before refilling it.
     */
    private ArrayList<String> childList;
    /**
     * Rows of (id, email), one per child in a successful SOAP reply, bound in that order to
     * C_USER_ID and C_NAME by insertChildDB; the list is created only on the role "11" path.
     */
    private ArrayList<ArrayList<Object>> libInfoAL;
    /**
     * cir is filled with the logo pattern and stacked over cir1, a white circle with a light grey
     * stroke; both have radius 80.
     */
    private Circle cir;
    private Circle cir1;
    private String instDes, instUrl, instCity;
    private StackPane imgSP;
    /**
     * Children array from the latest SOAP reply; the selection listener searches it again by email
     * to find the chosen child's id.
     */
    private JSONArray clgarr;
    private SoapServices soapserivice;
    private String childID, childName;
    /**
     * Filled by getInstitutionData or getParentID, then compared with CommonValues.userid to tell
     * whether the active user is still the parent or has switched to a child.
     */
    private String parentId;
    /**
     * Name last marked as current, either read from CHILD_USER_TABLE or set by a new selection;
     * selctChild prefers it over its argument.
     */
    private String currentChild;
    private CreateChildTab childTab;

    public InstitutionInfoView(MainView main) {
        mv = main;
        finalHBX = new HBox();
        userInfoVbx = new VBox();
        childInfoVBX = new VBox();
        instNameLBL = new Label_1();
        instDesLBL = new Label_1();
        logoLBL = new Label_1();
        nameLBL = new Label_1();
        cityLBL = new Label_1();
        linkLBL = new Label_1();
        currentChildLBL = new Label();
        resPath = new ResourcePath();
        txtSetting = new TextSettings();
        cir = new Circle(80);
        cir1 = new Circle(80);
        imgSP = new StackPane();
        childCBX = new ComboBox();
        childList = new ArrayList<>();
        soapserivice = new SoapServices();
        childTab = new CreateChildTab();
        // Called last so that every widget, the SOAP client and the child tab exist before any
        // branch uses them.
        create_UI();

    }

    private void create_UI() {
        if (mv.cv.isPersonalLibView) {
            setPersonal();
        } else {
            System.out.println("role " + CommonValues.roleId);
            // Role "11" is the parent path. The parent id must be loaded before setParentView,
            // because setValues compares it with the user id to choose both the SOAP argument and
            // whether to rewrite the child table.
            if (CommonValues.roleId.equals("11")) {
                libInfoAL = new ArrayList<>();
                getParentID();
                setParentView();
                setText();
                getCurrChild();

            } else {
                getInstitutionData();
                setText();
            }
        }
        // Styling and layout run after every branch, so setData sees whichever labels and logo
        // that branch filled.
        setStyle();
        setData();
    }

    private void setPersonal() {
        instNameLBL.setText(CommonValues.userFirstName);
        instDesLBL.setText("");
        cityLBL.setText(mv.cv.professionalTitle);
        linkLBL.setText(mv.cv.city);
        String path = "file:///" + resPath.getLogoPath() + CommonValues.fSeprator + "profileLogo" + CommonValues.fSeprator + "profileLogo.png";
        cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white;");
        Image logo = new Image(path);
        ImageView logoImgView;
        // JavaFX reports a height of 0 for an image it could not load, so a missing profile logo
        // falls back to the bundled profile image.
        if (logo.getHeight() > 0) {
            logoImgView = new ImageView();
        } else {
            logo = new Image(Images.getImageIcon("profile_image.png"));
            logoImgView = new ImageView();
        }
        logoImgView.setImage(logo);
        ImagePattern pattern = new ImagePattern(logo);
        cir.setFill(pattern);
        // cir1 is added first so it sits beneath the patterned circle in the stack.
        imgSP.getChildren().addAll(cir1, cir);
        logoLBL.setGraphic(logoImgView);
    }

    private void setText() {
        // Role "3" shows the username in place of the institution name.
        if (!CommonValues.roleId.equals("3")) {
            instNameLBL.setText(CommonValues.instName);
        } else {
            instNameLBL.setText(CommonValues.username);
        }
        instDesLBL.setText(instDes);
        cityLBL.setText(instCity);
        linkLBL.setText(instUrl);
        String path = "file:///" + resPath.getLogoPath() + CommonValues.fSeprator + CommonValues.InstutionId + ".png";
        cir1.setStyle("-fx-stroke: #ECECEC;-fx-fill:white;");
        Image logo = new Image(path);
        ImageView logoImgView;
        if (logo.getHeight() > 0) {
            logoImgView = new ImageView(logo);
        } else {
            // The fallback icon is scaled to 234 by 114 without keeping its ratio, with smoothing
            // on.
            logo = new Image(Images.getImageIcon("institution_icon.png"), 234, 114, false, true);
            logoImgView = new ImageView(logo);
        }
        logoImgView.setImage(logo);
        ImagePattern pattern = new ImagePattern(logo);
        cir.setFill(pattern);
        imgSP.getChildren().addAll(cir1, cir);
        logoLBL.setGraphic(logoImgView);
    }

    private void setStyle() {
        instNameLBL.setStyle("-fx-font:Bold 17pt Roboto;-fx-text-fill:white;");
        instDesLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:white;");
        cityLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:white;");
        linkLBL.setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:white;");
        logoLBL.setStyle("-fx-background-color:white;");
        this.setStyle("-fx-border-color:#E6E6E6;-fx-background-color:#E6E6E6;");
        userInfoVbx.setMinHeight(135);
        userInfoVbx.setPrefWidth(1023);
        userInfoVbx.setPadding(new Insets(5, 10, 5, 10));
        finalHBX.setPadding(new Insets(0, 0, 0, 15));
        userInfoVbx.setSpacing(10);
        finalHBX.setSpacing(20);
        instDesLBL.setWrapText(true);
        instDesLBL.setPrefWidth(600);
        this.setMinHeight(170);
        this.setMaxHeight(200);
        this.setMaxWidth(950);
        logoLBL.setAlignment(Pos.CENTER);
        finalHBX.setAlignment(Pos.CENTER_LEFT);
        this.setAlignment(Pos.CENTER);

    }

    private void setData() {
        userInfoVbx.getChildren().clear();

        // Role "11" shows the child picker in place of the name, city and link labels.
        if (CommonValues.roleId.equals("11")) {
            userInfoVbx.getChildren().add(childInfoVBX);
            userInfoVbx.setAlignment(Pos.CENTER);
        } else {
            userInfoVbx.getChildren().addAll(instNameLBL, cityLBL, linkLBL);
        }
        Image imgg = new Image(Images.getImageIcon("banner1.png"));
        finalHBX.setBackground(
                new Background(new BackgroundImage(
                        imgg, BackgroundRepeat.REPEAT,
                        BackgroundRepeat.REPEAT,
                        BackgroundPosition.DEFAULT,
                        BackgroundSize.DEFAULT)));
        finalHBX.getChildren().clear();
        // imgSP holds the stacked logo circles, so the logo sits to the left of the text column on
        // the tiled banner.
        finalHBX.getChildren().addAll(imgSP, userInfoVbx);
        this.getChildren().addAll(finalHBX);
    }

    private void setParentView() {
        // A fresh label and row are made here, before setValues runs, because selctChild clears
        // and fills currentChildHBX.
        currentChildLBL = new Label();
        currentChildHBX = new HBox();
        childInfoVBX.setAlignment(Pos.CENTER);
        childCBX.setPrefWidth(1023);
        childCBX.setPromptText("Select Your Child");
        childInfoVBX.getChildren().addAll(childCBX, currentChildHBX);
        childInfoVBX.setSpacing(10);
        setValues();
        setActionEvent();
    }

    public void setValues() {
        childList.clear();
        try {
            String status;
            String s2 = null;
            // Both branches pass the parent's id, since the first runs only when userid equals
            // parentId; the two differ once a child has been chosen.
            if (CommonValues.userid.equals(parentId)) {
                s2 = soapserivice.getParent_childProfile(CommonValues.userid);
            } else {
                s2 = soapserivice.getParent_childProfile(parentId);
            }

            // A null reply makes s2.toString() throw, and the outer catch prints it. childList is
            // then left empty while the combo box keeps its old items.
            JSONObject jsonObj_c = new JSONObject(s2.toString());

            System.out.println("univvv" + jsonObj_c);

            s2 = null;

            if (jsonObj_c == null || jsonObj_c.length() == 0) {
                jsonObj_c = null;
                s2 = null;
            } else {
                // The reply is read as output.Result, holding a status string and a Children
                // array. clgarr is kept even when status is not "success", but rows are added only
                // on success.
                status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
                clgarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("Children");

                if (status.equals("success")) {

                    for (int i = 0; i < clgarr.length(); i++) {
                        JSONObject univobj = clgarr.getJSONObject(i);
                        childList.add(univobj.getString("email"));
                        // one (id, email) row per child
                        ArrayList<Object> arr = new ArrayList<>();
                        arr.add(univobj.getString("id"));
                        arr.add(univobj.getString("email"));
                        libInfoAL.add(arr);
                    }

                }
            }

            ObservableList<String> departmentList = FXCollections.observableArrayList(childList);
            childCBX.getItems().clear();
            childCBX.setItems(departmentList);
            ComboBoxAutoSearch<String> autoSearch = new ComboBoxAutoSearch<>(childCBX);
            // While the parent is still the active user, the local table is rebuilt: every row is
            // deleted, then libInfoAL is inserted. Otherwise the stored current child is read back
            // and shown.
            if (CommonValues.userid.equals(parentId)) {
                String q = "delete from CHILD_USER_TABLE;";
                try {
                    mv.dbCon.deleteQuery(q);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                insertChildDB();
            } else {
                getCurrChild();
                selctChild(currentChild);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setActionEvent() {
        childCBX.getSelectionModel().selectedItemProperty().addListener((ObservableValue<?> ov, Object t, Object t1) -> {
            // t1 is the newly selected email; a null selection is ignored.
            if (t1 != null) {
                String key = t1.toString();

                try {

                    for (int i = 0; i < clgarr.length(); i++) {
                        JSONObject univObj = clgarr.getJSONObject(i);
                        childList.add(univObj.getString("email"));
                        // Matching is by email. A match replaces the global user id with the
                        // child's id, so later calls act as that child and setValues takes its
                        // non-parent branch.
                        if (key.equals(univObj.getString("email"))) {
                            childID = univObj.getString("id");
                            childName = univObj.getString("email");
                            System.out.println("child " + childID);
                            CommonValues.userid = childID;
                            UpdateCurrentChild(childName, childID);
                        }
                    }
                    // If no entry matched, childName keeps its previous value, which starts as
                    // null.
                    selctChild(childName);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        );
    }

    public void insertChildDB() {
        int flag2 = 0;
        try {
            String query = "insert into CHILD_USER_TABLE(C_USER_ID,C_NAME) values (?,?)";
            // For each row of libInfoAL, its id and then its email fill the two placeholders.
            flag2 = mv.dbCon.insertIntoTable(query, libInfoAL);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Marks only the row whose id and name both match. Other rows have CURRENT_CHILD cleared to NULL.
     */
    private void UpdateCurrentChild(String cname, String id) {
        String name = sqlLiteral(cname);
        // This must come before the marking update; in the reverse order the new mark would be
        // cleared as well.
        mv.dbCon.execDMLQuery("update CHILD_USER_TABLE set CURRENT_CHILD=null");
        // For example, choosing id 7 with name a@x runs: set CURRENT_CHILD='a@x' where
        // C_USER_ID='7' and C_NAME='a@x'.
        String q = "update CHILD_USER_TABLE set CURRENT_CHILD=" + name + " where C_USER_ID=" + sqlLiteral(id) + " and C_NAME=" + name;
        mv.dbCon.execDMLQuery(q);
        currentChild = cname;
    }

    private static String sqlLiteral(String value) {
        // Wraps the value in single quotes and doubles any embedded ones, so O'Neil becomes
        // 'O''Neil'; a null value becomes the quoted text 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private void getCurrChild() {
        String q = "select CURRENT_CHILD from CHILD_USER_TABLE where CURRENT_CHILD is not null";
        ResultSet rss = mv.dbCon.executeSelectQuery(q);
        try {
            // Every non-null row overwrites currentChild, so the last such row returned wins.
            while (rss.next()) {
                // If no row is returned, currentChild keeps whatever value it already had.
                currentChild = rss.getString(1);
                System.out.println("parent " + currentChild);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void selctChild(String child) {
        currentChildHBX.getChildren().clear();
        // A stored current child takes precedence over the argument. After a selection both hold
        // the same name, because UpdateCurrentChild sets currentChild.
        if (currentChild != null && !currentChild.isEmpty()) {
            currentChildLBL.setText("Current Child: " + currentChild);
        } else {
            currentChildLBL.setText("Current Child: " + child);
        }

        currentChildLBL.setStyle("-fx-font:Bold 8pt Roboto;-fx-text-fill:white;");
        currentChildHBX.getChildren().add(currentChildLBL);
    }

    private void getInstitutionData() {
        // Filters by institution value and user id, both quoted through sqlLiteral. If several
        // rows match, the last one's values stand; if none match, the fields stay as they were.
        String q = "select INSTUTION_NAME,INSTUTION_DESCRIPTION,INSTUTION_URL,INSTUTION_CITY,PARENT_ID from INSTUTION_TABLE"
                + " where INSTUTION_VALUE=" + sqlLiteral(String.valueOf(CommonValues.InstutionId))
                + " and USER_ID=" + sqlLiteral(String.valueOf(CommonValues.userid));
        ResultSet rss = mv.dbCon.executeSelectQuery(q);
        try {
            while (rss.next()) {
                // The name goes into the shared CommonValues, which setText reads afterwards.
                CommonValues.instName = rss.getString(1);
                instDes = rss.getString(2);
                instUrl = rss.getString(3);
                instCity = rss.getString(4);
                parentId = rss.getString(5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getParentID() {
        // No filter is applied: every row is read, and the last PARENT_ID returned is kept.
        String q = "select PARENT_ID from INSTUTION_TABLE";
        ResultSet rss = mv.dbCon.executeSelectQuery(q);
        try {
            while (rss.next()) {
                parentId = rss.getString(1);
                System.out.println("parent " + parentId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null unless getInstitutionData or getParentID found a row, or setParentId was called.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
