/*
 * Builds the Institution screen of the library window. On it the user picks a university path
 * (university, college, department, semester, class) or a school path (school, structure, class)
 * from combo boxes that fill one level at a time. The constructor builds the header bar, a banner
 * with a button and an empty slider area, places them in the shared Library layout, and then
 * passes itself to InstitutionchoseCtrl. The tabs with the combo boxes appear only when
 * instTabView runs. Each level is filled by a getUniveStructure or getSchoolStructure call whose
 * JSON reply is kept in a field, so a selection listener can turn the chosen name back into an id
 * and request the next level.
 */
package ael.privateuser;

import ael.customdesign.Button_1;
import ael.customdesign.Menu;
import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;

import images.Images;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.Image;
import javafx.scene.layout.Background;
import javafx.scene.layout.BackgroundImage;
import javafx.scene.layout.BackgroundPosition;
import javafx.scene.layout.BackgroundRepeat;
import javafx.scene.layout.BackgroundSize;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * View object for the Institution page; it holds references to the shared MainView and Library and
 * writes its nodes into their layouts instead of owning a scene of its own.
 */
public class InstitutionchoseView {
    private MainView mv;
    private LibraryView libView;
    private Library lib;
    private BorderPane cenBP,headerBP;
    /**
     * Layout boxes: instVBX stacks the banner box instHeaderVBX over sliderVBX, and sliderVBX
     * receives the tab pane; the remaining boxes are built inside the tab and banner methods.
     */
    private VBox instVBX,sliderVBX,instHeaderVBX,instLBLVBX,dropdownclgVBX,dropdownSclVBX,btnVBX,
    schlreqBtnVBX,totVBX,entireVBX;
    private HBox finalHBX,schoolHBX,clgHBX,semIfnfoHBX;
    private Label headerLBL,schlLBL,clgLBL,backLBL,infoLBL,menuLBL;
    private Button_1 clickBTN,clgreqBTN,schlreqBTN;
    private ScrollPane sp;
    /**
     * The first five boxes form the university cascade and the last three the school cascade; each
     * box below the top one is refilled when the box above it gets a selection.
     */
    private ComboBox<String> univCBX,clgCBX,deptCBX,semCBX,classCBX,
    schlCBX,strucCBX,class1CBX;
    /**
     * Name lists copied into the combo boxes; each is cleared at the start of the method that
     * refills its box.
     */
    private ArrayList<String> univList,clgList,deptList,semList,classList,schlList,strucList,class1List;
    private SoapServices soap;
    /**
     * JSON arrays from the most recent replies, one per level; listeners scan them to map a
     * displayed name to its "id", so each must hold the reply behind its box's current items. arr,
     * stuctarr and class_arr serve the school tab.
     */
    private JSONArray arr,clgarr,stuctarr,class_arr;
    private JSONArray univarr,deptarr,semarr,classarr;
    /**
     * Ids of the current selection at each level, null until the first matching selection;
     * choosing a new item higher up does not reset the ids below it, which keep their earlier
     * values until their own box gets a selection.
     */
    private String univId,clgId,deptId,semId,classId,schoolId,strucId,class1Id;
    private TabPane tp;
    private Tab univTab,schoolTab;

    /**
     * Step order matters: sp must exist before init, which sets its padding; init creates the
     * nodes that the header, banner and page steps fill in; setHeader clears the parent BorderPane
     * before setting its top; and setInstitutionPage runs after setInstitutionDetailView, so the
     * Library centre ends up holding the scroll pane, not cenBP. The controller is created last,
     * when every node built here exists, and no reference to it is kept.
     */
    public InstitutionchoseView(LibraryView libView){
        this.libView=libView;
        this.mv=libView.getMainView();
        this.lib=libView.getLib();
        soap=new SoapServices();
        sp=new ScrollPane();
        init();
        setHeader();
        setinstHeaderVBX();
        setinstVBXcontent();
        setInstitutionDetailView();
        setInstitutionPage();
        new InstitutionchoseCtrl(this);
    }
    /**
     * Creates only the long-lived nodes; the tab, combo box and request button nodes are made
     * later by instTabView and its helpers. The five menus are also created here through
     * setMenuCtrler.
     */
    private void init(){
       headerLBL=new Label();
       backLBL=new Label();
       menuLBL=new Label();
       clickBTN=new Button_1();
       instLBLVBX=new VBox();
       instVBX=new VBox();
       sliderVBX=new VBox();
       instHeaderVBX=new VBox();
       finalHBX=new HBox();
       infoLBL=new Label("Want to join your college/school");
       // Needs sp to exist already, which is why the constructor creates it before calling init.
       sp.setPadding(new Insets(5, 0, 0, 0));
       tp=new TabPane();
       cenBP=new BorderPane();
       headerBP=new BorderPane();
       setMenuCtrler();
    }
    
    /**
     * Puts instVBX at the top of cenBP and cenBP in the Library centre; setInstitutionPage then
     * replaces that centre with sp.
     */
    private void setInstitutionDetailView()
    {
        cenBP.setTop(instVBX);
        lib.getDisp_Menus_Books().setCenter(cenBP);
    }
    
    /**
     * Replaces the five Library menu fields with new Menu objects, so menus created earlier are no
     * longer held in these fields; their controllers are set here, while their icons and texts
     * wait for showMenu.
     */
    public void setMenuCtrler()
    {
        lib.myPerLibMenu = new Menu(mv.txtSettings);
        lib.helpMenu = new Menu(mv.txtSettings);
        lib.logoutMenu = new Menu(mv.txtSettings);
        lib.normalInst = new Menu(mv.txtSettings);
        lib.settingMenu = new Menu(mv.txtSettings);
       
        lib.normalInst.setController();
        lib.myPerLibMenu.setController();
        lib.helpMenu.setController();
        lib.logoutMenu.setController();
        lib.settingMenu.setController();
    }
    
    /**
     * Gives each menu its icon, text and icon size (31 by 29 for settings, 23 by 23 for the rest),
     * then rebuilds the menu list. The list is cleared before adding, so repeated calls do not
     * duplicate entries, and the display order is Personal, Institution, Help, Settings, Logout,
     * which differs from the order the menus are set up in.
     */
    public void showMenu()
    {
        lib.normalInst.createMenu("menu_icon_institution.png", "Institution", 23, 23);
        lib.helpMenu.createMenu("Help.png", "Help", 23, 23);
        lib.logoutMenu.createMenu("Logout1.png", "Logout", 23, 23);
        lib.settingMenu.createMenu("settings_icon.png", "Settings", 31, 29);
        lib.myPerLibMenu.createMenu("menu_icon_personal.png", "Personal", 23, 23);
        lib.getMenuList().getChildren().clear();
        lib.getMenuList().getChildren().addAll(lib.myPerLibMenu, lib.normalInst, lib.helpMenu,
        lib.settingMenu, lib.logoutMenu);
        buildLibMenus();
    }
    
    /**
     * Places the menu list in its pane and the pane in the left region of the Library layout;
     * clearing the pane first keeps repeat calls from adding the list twice.
     */
    private void buildLibMenus()
    {
        lib.getMenuListScrlPan().getChildren().clear();
        lib.getMenuListScrlPan().setStyle("-fx-background-color:#434547;");
        lib.getMenuListScrlPan().getChildren().add(lib.getMenuList());
        lib.getMenuListScrlPan().setPrefWidth(200);
        // -1 is the JavaFX value of USE_COMPUTED_SIZE, so the pane's height follows its content.
        lib.getMenuListScrlPan().setPrefHeight(-1);
        lib.getMenuListScrlPan().setPadding(new Insets(0, 0, 5, 0));
        lib.getDisp_Menus_Books().setLeft(lib.getMenuListScrlPan());
    }
    /**
     * Stacks the banner over the slider area with 10 pixels between them, wraps both in a scroll
     * pane that fits its width, and shows the Library layout in the centre of the main window's
     * parent BorderPane, whose top was set by setHeader.
     */
    private void setInstitutionPage(){ 
        instVBX.setSpacing(10);
        instVBX.setPadding(new Insets(30, 20, 0, 20));
        instVBX.setAlignment(Pos.CENTER);
        instVBX.getChildren().addAll(instHeaderVBX,sliderVBX);
        sp.setContent(instVBX);
        sp.setFitToWidth(true);
        sp.setStyle("-fx-background:white;-fx-border-color:white;-fx-focus-color: transparent;");
        libView.getLib().getDisp_Menus_Books().setCenter(sp);
        mv.getMainClass().getParentBP().setStyle("-fx-background-color:white");
        mv.getMainClass().getParentBP().setCenter(lib.getDisp_Menus_Books());
    }
    
    /**
     * Removes the menu pane from the Library layout; showMenu, through buildLibMenus, puts it
     * back.
     */
    public void closeLibMenuList()
    {
        lib.getDisp_Menus_Books().getChildren().remove(lib.getMenuListScrlPan());
    }
    /**
     * Builds the banner: the prompt label and the button sit in instLBLVBX, which sits in finalHBX
     * over a background image repeated in both directions.
     */
    private void setinstHeaderVBX(){
       clickBTN.setText("ClickHere");
       clickBTN.setCursor(Cursor.HAND);
       clickBTN.setStyle("-fx-text-fill:white;-fx-background-color:#8DB447;-fx-font:Bold 12pt Roboto;");
       clickBTN.setPrefSize(125, 40);
       infoLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:white;");
       instLBLVBX.setAlignment(Pos.CENTER);
       instLBLVBX.setSpacing(10);
       instHeaderVBX.setMinHeight(170);
       instHeaderVBX.setMaxHeight(200);
       instHeaderVBX.setMaxWidth(950);
       instHeaderVBX.setAlignment(Pos.CENTER);
       // The left inset is the banner's maximum width minus 600, so with the 950 cap set just
       // above, the label and button start 350 pixels from the left edge.
       finalHBX.setPadding(new Insets(0, 0 ,0 , instHeaderVBX.getMaxWidth()-600));
       Image imgg=new Image(Images.getImageIcon("banner1.png"));
       finalHBX.setPrefHeight(200);
       finalHBX.setBackground(new Background(new BackgroundImage(imgg,BackgroundRepeat.REPEAT, 
                    BackgroundRepeat.REPEAT, BackgroundPosition.DEFAULT, BackgroundSize.DEFAULT)));
       instLBLVBX.getChildren().addAll(infoLBL,clickBTN);
       finalHBX.getChildren().add(instLBLVBX);
       instHeaderVBX.getChildren().add(finalHBX);
    }
    /**
     * Sizes the slider area by role. For role "6" only the width is limited, to the window width
     * minus 300 (1066 for a 1366-wide window). For any other role the width is capped at 1000 and
     * the preferred height is the window height minus 380 (388 for a 768-high window).
     */
    private void setinstVBXcontent(){
        instVBX.setAlignment(Pos.CENTER);                            
        if(CommonValues.roleId.equals("6"))
        {
            sliderVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-300);
        }else{
            sliderVBX.setMaxWidth(1000);
            sliderVBX.setPrefHeight(mv.getMainClass().getWindowHight()-380);
        }
    }
    /**
     * Builds the two tabs from scratch on each call: the slider area is emptied and setAll
     * replaces the tab pane's tabs, so repeat calls leave one pair. Each tab's header is a 480 by
     * 100 HBox graphic holding its label. collegeTabContent and schoolTabContent must run after
     * the tabs exist, since they set the tabs' content, and Tab_clg_Ctrl is created only after
     * both are filled.
     */
    public void instTabView(){
      sliderVBX.getChildren().clear();
      univTab=new Tab();
      schoolTab=new Tab();
      univTab.setClosable(false);
      schoolTab.setClosable(false);
      schoolHBX=new HBox(); 
      clgHBX=new HBox();
      schlLBL=new Label("School");
      clgLBL=new Label("University");
      schoolHBX.setPrefSize(480, 100);
      clgHBX.setPrefSize(480, 100);
      univTab.setGraphic(clgHBX);
      schoolTab.setGraphic(schoolHBX);
      schoolHBX.getChildren().addAll(schlLBL);
      clgHBX.getChildren().addAll(clgLBL);
      schoolHBX.setSpacing(5);
      clgHBX.setSpacing(5);
      schoolHBX.setAlignment(Pos.CENTER);
      clgHBX.setAlignment(Pos.CENTER);
      schlLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
      clgLBL.setStyle("-fx-text-fill: white;-fx-font-size:14px; -fx-font-weight:bold");
      // The university header uses the shared application colour with white text, while the school
      // header uses the fixed colour of the request buttons with black text.
      clgHBX.setStyle("-fx-background-color:"+CommonValues.appColor+";");
      schoolHBX.setStyle("-fx-background-color:#8DB447");
      sliderVBX.setPadding(new Insets(30, 0, 0, 0));
       
      tp.getTabs().setAll(univTab,schoolTab);
      sliderVBX.getChildren().add(tp);
      collegeTabContent();
      schoolTabContent();
      new Tab_clg_Ctrl(this);
    }
    /**
     * Clears every child of the main window's parent BorderPane before putting the header bar in
     * its top region, so the previous screen is removed before this one is laid out. The bar spans
     * the application width at the shared header-bar height, with the menu icon on the left and
     * the title centred.
     */
    private void setHeader()
    {
        mv.getMainClass().getParentBP().getChildren().clear();
        headerBP.setPadding(new Insets(0, 0, 0, 10));
        headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
        headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);
        mv.txtSettings.setImageInLabel(menuLBL,"menu_icon.png", 23, 23, true);
        mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
        headerLBL.setText("INSTITUTION");
        BorderPane.setAlignment(menuLBL, Pos.CENTER);
        BorderPane.setAlignment(headerLBL, Pos.CENTER);
        headerBP.setLeft(menuLBL);
        headerBP.setCenter(headerLBL);
        mv.getMainClass().getParentBP().setTop(headerBP);
    }
    
    /**
     * Creates new combo boxes, lists and a button on every call, so listeners from earlier calls
     * stay on the discarded boxes. The university list is loaded before setActionEvent attaches
     * the listeners, and the semester and class boxes share one row below the department box.
     */
    private void collegeTabContent(){
        dropdownclgVBX=new VBox();
        totVBX=new VBox();
        univCBX=new ComboBox<>();
        clgCBX=new ComboBox<>();
        deptCBX=new ComboBox<>();
        semCBX=new ComboBox<>();
        classCBX=new ComboBox<>();
        univList=new ArrayList<>();
        clgList=new ArrayList<>();
        deptList=new ArrayList<>();
        semList=new ArrayList<>();
        classList=new ArrayList<>();
        clgreqBTN=new Button_1();
        clgreqBTN.setCursor(Cursor.HAND);
        semIfnfoHBX=new HBox();
        btnVBX=new VBox();
        semIfnfoHBX.getChildren().addAll(semCBX,classCBX);
        semIfnfoHBX.setPadding(new Insets(5, 0, 5, 0));
        semIfnfoHBX.setSpacing(10);
        dropdownclgVBX.setPadding(new Insets(30, 10, 10, 10));
        btnVBX.getChildren().add(clgreqBTN);
        btnVBX.setAlignment(Pos.CENTER);
        totVBX.setAlignment(Pos.TOP_CENTER);
        clgreqBTN.setStyle("-fx-background-color:#8DB447;-fx-text-fill: white;-fx-font-weight:bold");
        clgreqBTN.setText("Sent Request");
        totVBX.getChildren().addAll(univCBX,clgCBX,deptCBX,semIfnfoHBX,btnVBX);
        totVBX.setPrefSize(300, 400);
        totVBX.setSpacing(15);
        univCBX.setPrefWidth(1023);
        clgCBX.setPrefWidth(1023);
        deptCBX.setPrefWidth(1023);
        semCBX.setPrefWidth(1023);
        classCBX.setPrefWidth(1023);
        dropdownclgVBX.getChildren().addAll(totVBX);
        univCBX.setPromptText("Enter your university");
        clgCBX.setPromptText("Enter your college");
        deptCBX.setPromptText("Enter your stream/department");
        semCBX.setPromptText("Semester");
        classCBX.setPromptText("Class");
        univTab.setContent(dropdownclgVBX);
        setValues_colleage();
        setActionEvent();
    }
    /**
     * Builds the school tab the same way: three new combo boxes and a request button stacked in
     * entireVBX. The school list is loaded first, then setschoolActionEvent wires the cascade.
     */
    private void schoolTabContent(){
       dropdownSclVBX=new VBox();
       entireVBX=new VBox();
       schlCBX=new ComboBox<>();
       strucCBX=new ComboBox<>();
       class1CBX=new ComboBox<>();
       schlreqBtnVBX=new VBox();
       schlreqBTN=new  Button_1();
       schlreqBtnVBX.getChildren().add(schlreqBTN);
       schlreqBtnVBX.setAlignment(Pos.CENTER);
       schlreqBTN.setCursor(Cursor.HAND);
       schlreqBTN.setStyle("-fx-background-color:#8DB447;-fx-text-fill: white;-fx-font-weight:bold");
       schlreqBTN.setText("Send Request");
       dropdownSclVBX.setPadding(new Insets(30, 10, 10, 10));
       schlList=new ArrayList<>();
       strucList=new ArrayList<>();
       class1List=new ArrayList<>();

       entireVBX.setPrefSize(300, 400);
       entireVBX.setSpacing(15);
       entireVBX.setAlignment(Pos.TOP_CENTER);
       schlCBX.setPrefWidth(1023);
       strucCBX.setPrefWidth(1023);
       class1CBX.setPrefWidth(1023);
       entireVBX.getChildren().addAll(schlCBX,strucCBX,class1CBX,schlreqBtnVBX);
       dropdownSclVBX.getChildren().addAll(entireVBX); 
       schlCBX.setPromptText("Enter your school");
       strucCBX.setPromptText("Enter your Structure");
       class1CBX.setPromptText("Enter your Class");
       schoolTab.setContent(dropdownSclVBX);
       setValues_school();
       setschoolActionEvent();
    }
    
    /**
     * Loads the top level of the university cascade from a reply read under output.Result. univarr
     * is replaced whatever the status, but names are listed only when status is "success". The
     * university box gets the names in reply order and every box below it is emptied. An empty
     * JSON object leaves the box empty. An exception, such as unparseable text or a missing key,
     * is printed and the remaining steps are skipped, so the boxes may keep their old items.
     */
    public void setValues_colleage() {
     try {  //for set the values to combobox
            univList.clear();
            deptList.clear();
            semList.clear();
            classList.clear();    
            semList.clear();
            classList.clear();
            // Across this class the argument positions used are first university id, second
            // college id, third department name and fourth department id; the last three are
            // always empty.
            String response = soap.getUniveStructure("", "", "", "", "", "", "");
            // The whole reply string is parsed; text that is not a JSON object throws and goes to
            // the catch block.
            JSONObject jsonObj_c = new JSONObject (response.toString());
            response=null;
             if (jsonObj_c != null&&jsonObj_c.length()!=0) {
              
                 String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
                 univarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("University");
                 if (status.equals("success")) {
                     JSONObject univobj;
                     for (int i = 0; i < univarr.length(); i++) {
                         univobj = univarr.getJSONObject(i);
                         univList.add(univobj.getString("name"));
                     }
                 }      
                 
             }else{//json null values
                 jsonObj_c=null;
                 response=null;
             }     
             // Copies the names into a new observable list that becomes the box's items, so later
             // changes to univList do not reach the box.
             ObservableList<String> departmentList = FXCollections.observableArrayList(univList);
             univCBX.getItems().clear();
             univCBX.setItems(departmentList);
             clgCBX.getItems().clear();
             deptCBX.getItems().clear();
             semCBX.getItems().clear();
             classCBX.getItems().clear();
             // Attaches the auto-search helper to the refreshed box; a new helper is created on
             // every refill.
             new ComboBoxAutoSearch<>(univCBX);
            }catch (Exception e) {
                
            e.printStackTrace();
        }
    }
    
    /**
     * Loads the school list with four empty arguments. Unlike the university loaders it reads no
     * status: arr is taken from output.Result.school directly, and a reply without that key ends
     * in the catch block with the boxes unchanged. The structure and class boxes are emptied.
     */
    public void setValues_school() {
     try {  
            schlList.clear();
            strucList.clear();
            class1List.clear();
            // For this service the first argument carries the school id and the second the
            // structure id, as the later calls show; the rest stay empty.
            String response = soap.getSchoolStructure("", "", "", "");
            JSONObject jsonObj_c = new JSONObject (response.toString());
            response=null;
           if (jsonObj_c != null&&jsonObj_c.length()!=0) {
                arr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("school");
                JSONObject univobj;
                for (int i = 0; i < arr.length(); i++) {
                    univobj = arr.getJSONObject(i);
                  schlList.add(univobj.getString("name"));
                    }
                
            }else{//json null values
                 jsonObj_c=null;
                 response=null;
             }    
           ObservableList<String> departmentList = FXCollections.observableArrayList(schlList);
           schlCBX.getItems().clear();
           schlCBX.setItems(departmentList);
           strucCBX.getItems().clear();
           class1CBX.getItems().clear();
           new ComboBoxAutoSearch<>(schlCBX);
         
        } catch (Exception e) {
              
            e.printStackTrace();
        }
    }
    
    /**
     * Attaches the university cascade listeners. Each ignores a null selection, then scans its
     * level's JSON array for entries whose "name" equals the chosen text, stores that entry's "id"
     * and, except at the class level, requests the next level. If two entries share a name, each
     * match sends a request and the last one's id is kept. A null array or a missing key is
     * printed by the catch block.
     */
    public void setActionEvent() {
        univCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                     // The selected text is matched against the "name" field, so the box must show
                     // names exactly as the reply gives them.
                     String key = newValue.toString();
                    try {
                        for (int i = 0; i < univarr.length(); i++) {
                            JSONObject univObj = univarr.getJSONObject(i);
                            univList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                univId = univObj.getString("id");
                                // Fetches colleges for the chosen university, which also empties
                                // the department, semester and class boxes.
                                setColgData(univId);
                            }
                       }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
    });
    clgCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                      String key = newValue.toString();
                 try {
                        for (int i = 0; i < clgarr.length(); i++) {
                            JSONObject univObj = clgarr.getJSONObject(i);
                            clgList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                clgId = univObj.getString("id");
                                // Uses the stored univId together with the college id just found.
                                setDeptData(univId, clgId);
                            }
                            }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
       });
    deptCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                     String key = newValue.toString();
                    try {
                        for (int i = 0; i < deptarr.length(); i++) {
                            JSONObject univObj = deptarr.getJSONObject(i);
                            deptList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                deptId = univObj.getString("id");
                                String deptName = univObj.getString("name");
                                // Passes the department name as well as its id, since setsemData
                                // sends both to the service and no university or college id.
                                setsemData(deptId, deptName);
                            }
                       }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
       });
      semCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                      String key = newValue.toString();
                 try {
                        for (int i = 0; i < semarr.length(); i++) {
                            JSONObject univObj = semarr.getJSONObject(i);
                            semList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                               semId = univObj.getString("id");
                                // The semester id is stored but not sent; the class request is
                                // built from the university, college and department ids.
                                setclsData(univId, clgId,deptId);
                            }
                            }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
       });
       classCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                      String key = newValue.toString();
                 try {
                        for (int i = 0; i < classarr.length(); i++) {
                            JSONObject univObj = classarr.getJSONObject(i);
                            classList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                // Last level of the university cascade: only the id is stored and
                                // nothing further is requested.
                                classId = univObj.getString("id");
                                }
                            }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
       });
    
    
    }
    
    /**
     * Same lookup pattern for the school cascade: a school leads to its structures, a structure to
     * its classes, and a class only records its id. arr, stuctarr and class_arr must hold the
     * replies behind the boxes' current items.
     */
    public void setschoolActionEvent() {
        schlCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                     String key = newValue.toString();
                    try {
                        for (int i = 0; i < arr.length(); i++) {
                            JSONObject univObj = arr.getJSONObject(i);
                            schlList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                schoolId = univObj.getString("id");
                                setStructData(schoolId);
                            }
                       }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
    });
    strucCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                      String key = newValue.toString();
                 try {
                        for (int i = 0; i < stuctarr.length(); i++) {
                            JSONObject univObj = stuctarr.getJSONObject(i);
                            strucList.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                strucId = univObj.getString("id");
                                // Sends the stored schoolId with the structure id just found.
                                setClassData(schoolId, strucId);
                            }
                            }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                }     
        }
       });
    class1CBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() {

            @Override
            public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
                if(newValue != null)
                    {
                     String key = newValue.toString();
                    try {
                        for (int i = 0; i < class_arr.length(); i++) {
                            JSONObject univObj = class_arr.getJSONObject(i);
                            class1List.add(univObj.getString("name"));
                            if (key.equals(univObj.getString("name"))) {
                                // Final school level: records class1Id and requests nothing.
                                class1Id = univObj.getString("id");
                                }
                            }
                    }
                   catch (Exception e) {
                   e.printStackTrace();
                 }
                      
                }     
        }
    });
  }
    
   /**
    * Fetches the colleges of one university from the "Institution" array. clgarr is replaced only
    * when status is "success"; otherwise the college box is shown empty while clgarr keeps the
    * previous university's entries. The department, semester and class boxes are emptied, because
    * their items belonged to the earlier college.
    */
   private void setColgData(String univId){
       try {
           clgList.clear();
           String response = soap.getUniveStructure(univId, "", "", "","","","");
           JSONObject jsonObj_c = new JSONObject(response.toString());
           response = null;
          if (jsonObj_c != null && jsonObj_c.length() != 0) {
              String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
              JSONObject clgobj;
              if (status.equals("success")) {
                  clgarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("Institution");
                  for (int i = 0; i < clgarr.length(); i++) {
                      clgobj = clgarr.getJSONObject(i);
                      clgList.add(clgobj.getString("name"));
                  }
              }
          } else {//json null values
              jsonObj_c = null;
              response = null;
          }
          ObservableList<String> classObjList = FXCollections.observableArrayList(clgList);
          clgCBX.getItems().clear();
          clgCBX.setItems(classObjList);
          deptCBX.getItems().clear();
          semCBX.getItems().clear();
          classCBX.getItems().clear();
          new ComboBoxAutoSearch<>(clgCBX);
      } catch (Exception e) {
      e.printStackTrace();
        }
    }
    /**
     * The second argument receives the selected college id. deptarr is replaced only on
     * "success"; otherwise the previous array stays while the box is shown empty.
     */
    private void setDeptData(String univId,String clgName){
   try {  //for set the values to combobox
        deptList.clear();
        String response = soap.getUniveStructure(univId, clgName, "", "","","","");
        JSONObject jsonObj_c = new JSONObject (response.toString());
        response=null;
        if (jsonObj_c != null&&jsonObj_c.length()!=0) {
          
            String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
            JSONObject deptobj;
            if (status.equals("success")) {
                deptarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("Department");
                for (int i = 0; i < deptarr.length(); i++) {
                    deptobj = deptarr.getJSONObject(i);
                    deptList.add(deptobj.getString("name"));
                }
            }      
            
        }else{//json null values
            jsonObj_c=null;
            response=null;
        }     
        ObservableList<String> classObjList = FXCollections.observableArrayList(deptList);
        deptCBX.getItems().clear();
        deptCBX.setItems(classObjList);
        semCBX.getItems().clear();
        classCBX.getItems().clear();
        new ComboBoxAutoSearch<>(deptCBX);
       }catch (Exception e) {
       e.printStackTrace();
        }
    }
    /**
     * Fetches semesters using only the department name and id, with the university and college
     * positions left empty. semarr is replaced only on "success", and the class box is emptied.
     */
    private void setsemData(String deptId,String deptname){
   try {  //for set the values to combobox
        semList.clear();
        String response = soap.getUniveStructure("", "", deptname, deptId,"","","");
        JSONObject jsonObj_c = new JSONObject (response.toString());
        response=null;
        if (jsonObj_c != null&&jsonObj_c.length()!=0) {
          
            String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
            JSONObject semobj;
            if (status.equals("success")) {
                semarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("Semester");
                for (int i = 0; i < semarr.length(); i++) {
                    semobj = semarr.getJSONObject(i);
                    semList.add(semobj.getString("name"));
                }
            }      
            
        }else{//json null values
            jsonObj_c=null;
            response=null;
        }     
        ObservableList<String> classObjList = FXCollections.observableArrayList(semList);
        semCBX.getItems().clear();
        semCBX.setItems(classObjList);
        classCBX.getItems().clear();
        new ComboBoxAutoSearch<>(semCBX);
       }catch (Exception e) {
       e.printStackTrace();
        }
    }
    /**
     * Fetches classes from the university, college and department ids. The semester id is not part
     * of the request, so every semester of one department leads to the same class request.
     * classarr comes from the "class" array and is replaced only on "success".
     */
    private void setclsData(String univid,String clgId,String deptId){
   try {  //for set the values to combobox
        classList.clear();
        String response = soap.getUniveStructure(univid, clgId, "", deptId,"","","");
        JSONObject jsonObj_c = new JSONObject (response.toString());
        response=null;
        if (jsonObj_c != null&&jsonObj_c.length()!=0) {
          
            String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
            JSONObject clsobj;
            if (status.equals("success")) {
                classarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("class");
                for (int i = 0; i < classarr.length(); i++) {
                    clsobj = classarr.getJSONObject(i);
                    classList.add(clsobj.getString("name"));
                }
            }      
            
        }else{//json null values
            jsonObj_c=null;
            response=null;
        }     
        ObservableList<String> classObjList = FXCollections.observableArrayList(classList);
        classCBX.getItems().clear();
        classCBX.setItems(classObjList);
        new ComboBoxAutoSearch<>(classCBX);
       }catch (Exception e) {
       e.printStackTrace();
        }
    }
    /**
     * Fetches structures for one school from the "structure" array; stuctarr is replaced only on
     * "success", and the school tab's class box is emptied.
     */
    private void setStructData(String schoolId){
       try {
           strucList.clear();
           String response = soap.getSchoolStructure(schoolId, "", "", "");
           JSONObject jsonObj_c = new JSONObject(response.toString());
           response = null;
          if (jsonObj_c != null && jsonObj_c.length() != 0) {
              String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
              JSONObject structobj;
              if (status.equals("success")) {
                  stuctarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("structure");
                  for (int i = 0; i < stuctarr.length(); i++) {
                      structobj = stuctarr.getJSONObject(i);
                      strucList.add(structobj.getString("name"));
                  }
              }
          } else {//json null values
              jsonObj_c = null;
              response = null;
          }
          ObservableList<String> classObjList = FXCollections.observableArrayList(strucList);
          strucCBX.getItems().clear();
          strucCBX.setItems(classObjList);
          class1CBX.getItems().clear();
          new ComboBoxAutoSearch<>(strucCBX);
      } catch (Exception e) {
      e.printStackTrace();
        }
    }
     /**
      * Fetches classes for a school and structure from the "class" array into class_arr, which is
      * replaced only on "success". This is the last school level, so no other box is emptied.
      */
     private void setClassData(String schoolId,String struct){
   try {  //for set the values to combobox
        class1List.clear();
        String response = soap.getSchoolStructure(schoolId, struct, "", "");
        JSONObject jsonObj_c = new JSONObject (response.toString());
        response=null;
        if (jsonObj_c != null&&jsonObj_c.length()!=0) {
          
            String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
            JSONObject classobj;
            if (status.equals("success")) {
                class_arr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("class");
                for (int i = 0; i < class_arr.length(); i++) {
                    classobj = class_arr.getJSONObject(i);
                  class1List.add(classobj.getString("name"));
                }
            }      
            
        }else{//json null values
            jsonObj_c=null;
            response=null;
        }     
        ObservableList<String> classObjList = FXCollections.observableArrayList(class1List);
        class1CBX.getItems().clear();
        class1CBX.setItems(classObjList);
        new ComboBoxAutoSearch<>(class1CBX);
       }catch (Exception e) {
       e.printStackTrace();
        }
    }
  /**
   * Empties the items of the university cascade only; the stored ids and JSON arrays keep their
   * values, and the boxes must already exist, so instTabView has to have run.
   */
  public void clearItems(){                  
        univCBX.getItems().clear();
        clgCBX.getItems().clear();
        deptCBX.getItems().clear();
        semCBX.getItems().clear();
        classCBX.getItems().clear();
    
  }
  /**
   * Empties the school boxes' items, leaving schoolId, strucId and class1Id unchanged; it also
   * needs instTabView to have run.
   */
  public void clearschoolCombo(){                  
        schlCBX.getItems().clear();
        strucCBX.getItems().clear();
        class1CBX.getItems().clear();
    }   
    public Button_1 getClickBTN() {
        return clickBTN;
    }

    /**
     * Replaces only the field; the button already placed in the banner stays in the scene.
     */
    public void setClickBTN(Button_1 clickBTN) {
        this.clickBTN = clickBTN;
    }

    public VBox getSliderVBX() {
        return sliderVBX;
    }

    /**
     * Replaces only the field; the box already inside instVBX stays there, and a later instTabView
     * fills the new box instead.
     */
    public void setSliderVBX(VBox sliderVBX) {
        this.sliderVBX = sliderVBX;
    }

    public TabPane getTp() {
        return tp;
    }

    /**
     * instTabView adds the pane held here to the slider area, so a replaced pane is the one used
     * by later calls.
     */
    public void setTp(TabPane tp) {
        this.tp = tp;
    }

    public HBox getSchoolHBX() {
        return schoolHBX;
    }

    public void setSchoolHBX(HBox schoolHBX) {
        this.schoolHBX = schoolHBX;
    }

    public HBox getClgHBX() {
        return clgHBX;
    }

    public void setClgHBX(HBox clgHBX) {
        this.clgHBX = clgHBX;
    }

    public Label getSchlLBL() {
        return schlLBL;
    }

    public void setSchlLBL(Label schlLBL) {
        this.schlLBL = schlLBL;
    }

    public Label getClgLBL() {
        return clgLBL;
    }

    public void setClgLBL(Label clgLBL) {
        this.clgLBL = clgLBL;
    }

 

    public Tab getUnivTab() {
        return univTab;
    }

    public void setUnivTab(Tab univTab) {
        this.univTab = univTab;
    }

    public Tab getSchoolTab() {
        return schoolTab;
    }

    public void setSchoolTab(Tab schoolTab) {
        this.schoolTab = schoolTab;
    }

    public Button_1 getClgreqBTN() {
        return clgreqBTN;
    }

    public void setClgreqBTN(Button_1 clgreqBTN) {
        this.clgreqBTN = clgreqBTN;
    }

    public Button_1 getSchlreqBTN() {
        return schlreqBTN;
    }

    public void setSchlreqBTN(Button_1 schlreqBTN) {
        this.schlreqBTN = schlreqBTN;
    }

    /**
     * Returns the id captured by the university listener, or null before any matching selection;
     * the other id getters behave the same way for their levels.
     */
    public String getUnivId() {
        return univId;
    }

    public void setUnivId(String univId) {
        this.univId = univId;
    }

    public String getClgId() {
        return clgId;
    }

    public void setClgId(String clgId) {
        this.clgId = clgId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public String getSemId() {
        return semId;
    }

    public void setSemId(String semId) {
        this.semId = semId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStrucId() {
        return strucId;
    }

    public void setStrucId(String strucId) {
        this.strucId = strucId;
    }

    public String getClass1Id() {
        return class1Id;
    }

    public void setClass1Id(String class1Id) {
        this.class1Id = class1Id;
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }

    public Label getBackLBL() {
        return backLBL;
    }

    public void setBackLBL(Label backLBL) {
        this.backLBL = backLBL;
    }

    public Label getMenuLBL() {
        return menuLBL;
    }

    public void setMenuLBL(Label menuLBL) {
        this.menuLBL = menuLBL;
    }

    public Library getLib() {
        return lib;
    }

    public void setLib(Library lib) {
        this.lib = lib;
    }

    public LibraryView getLibView() {
        return libView;
    }

    public void setLibView(LibraryView libView) {
        this.libView = libView;
    }
    
}
