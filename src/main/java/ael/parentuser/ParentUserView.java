/*
 * Builds the institution page for a parent account and lets the parent pick a child to browse as.
 * The constructor puts a header bar with a back label at the top of the main window. It then puts
 * a banner with a ClickHere button, wrapped in a scroll pane, in the center. The first click adds
 * a child combo box to the slider box and fills it from a SOAP profile call, keeping the children
 * JSON in clgarr for the selection listener to search. Picking a child marks it as current in
 * CHILD_USER_TABLE, switches CommonValues.userid to the child's id and reopens library view 4.
 */
package ael.parentuser;

import ael.customdesign.Button_1;
import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;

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

public class ParentUserView {

	private MainView mv;
	private LibraryView libView;
	private Library lib;

	private BorderPane cenBP,headerBP;
	private VBox instVBX,sliderVBX,instHeaderVBX,instLBLVBX,selectChildVBX;
	private HBox finalHBX,schoolHBX,clgHBX;
	private Label headerLBL,schlLBL,clgLBL,backLBL,infoLBL,selectLBL;

	private Button_1 clickBTN,clgreqBTN,schlreqBTN;
	private ScrollPane sp;
	private ComboBox<String> childCBX; 
	private ArrayList<String> childList;
	private SoapServices soap;
	
	private JSONArray arr,clgarr;
	
	private String childID;
	private TabPane tp;
	private Tab univTab,schoolTab;

	public ParentUserView(LibraryView libraryView) {

		this.libView = libraryView;
		this.mv = libView.getMainView();
		this.lib = libraryView.getLib();
		

		soap = new SoapServices();
		// The scroll pane is created ahead of init(), which sets its padding.
		this.sp = new ScrollPane();

		// init must run before the layout methods, since they all use the nodes it creates.
		// setInstitutionPage runs last and attaches the scroll pane.
		init();
		setHeader();
		setinstHeaderVBX();
		setinstVBXcontent();
		setInstitutionDetailView();
		setInstitutionPage();

		// ClickHere lists the children once; the back label returns to the institution page.
		clickBTN.setOnAction(e -> { if (selectChildVBX == null) { childDropDown(); setValues(); setActionEvent(); } });
		backLBL.setOnMouseClicked(e -> mv.showLibraryView(4));
	}
	//	create the view components
	private void init() {
		headerLBL = new Label();
		backLBL = new Label(); 
		clickBTN = new Button_1();

		instLBLVBX = new VBox();
		instVBX = new VBox();  
		sliderVBX = new VBox();
		instHeaderVBX = new VBox();

		finalHBX = new HBox();
		infoLBL = new Label("Select You Child");

		childCBX = new ComboBox<String>();
		childList = new ArrayList<String>();

		sp.setPadding(new Insets(5,0,0,0));

		tp = new TabPane();

		cenBP = new BorderPane();
		headerBP = new BorderPane();
	}
	//	add institution detail view to mid panel
	private void setInstitutionDetailView() {
		// setInstitutionPage later sets the same center to the scroll pane, so this BorderPane is
		// replaced there.
		cenBP.setTop(instVBX);
		this.lib.getDisp_Menus_Books().setCenter(cenBP);
	}
	// institute page comp add to vbx
	private void setInstitutionPage() {

		instVBX.setSpacing(10);
		instVBX.setPadding(new Insets(30,20,0,20));
		instVBX.setAlignment(Pos.CENTER);
		instVBX.getChildren().addAll(instHeaderVBX,sliderVBX);

		// to enable scroll making default view

		sp.setContent(instVBX);
		// Fit-to-width makes the content's width follow the viewport width.
		sp.setFitToWidth(true);
		sp.setStyle("-fx-background:white;-fx-border-color:white;-fx-focus-color: transparent;");
		libView.getLib().getDisp_Menus_Books().setCenter(sp);
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:white");
		// Disp_Menus_Books, now holding the scroll pane, becomes the center of the main parent
		// pane, below the header that setHeader placed on top.
		mv.getMainClass().getParentBP().setCenter(this.lib.getDisp_Menus_Books());
	}
	// banner with the info label and click button
	private void setinstHeaderVBX() {
		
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

		// The left inset is maxWidth minus 600, so 950 - 600 = 350 px, which pushes the label and
		// button toward the right of the banner. This relies on setMaxWidth(950) above. Before
		// that call getMaxWidth returns USE_COMPUTED_SIZE (-1), and the inset would be -601.
		finalHBX.setPadding(new Insets(0, 0, 0, instHeaderVBX.getMaxWidth() - 600));
 
        Image imgg = new Image(Images.getImageIcon("banner1.png"));
        finalHBX.setPrefHeight(200);
		// The banner image tiles in both directions at its own size across the 200 px tall box.
		finalHBX.setBackground(new Background(new BackgroundImage(imgg, BackgroundRepeat.REPEAT, BackgroundRepeat.REPEAT,
				BackgroundPosition.DEFAULT,BackgroundSize.DEFAULT)));
		
		instLBLVBX.getChildren().addAll(infoLBL,clickBTN);
		
		finalHBX.getChildren().add(instLBLVBX);

		// set final hbox to instheadervbx
		instHeaderVBX.getChildren().add(finalHBX);


	}

	private void setinstVBXcontent() {

		instVBX.setAlignment(Pos.CENTER);

		// Role "6" gets a width that follows the window, for example 1366 - 300 = 1066 px, and no
		// preferred height. Every other role gets a fixed 1000 px width and a preferred height of
		// the window height minus 380.
		if(CommonValues.roleId.equals("6")){
			sliderVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-300);
		}else{
			sliderVBX.setMaxWidth(1000);			sliderVBX.setPrefHeight(mv.getMainClass().getWindowHight()-380);
		}
	}

	//	Header Bar
	private void setHeader() {
		// Clears whatever the previous view left in the main parent pane before this header is
		// placed on top.
		mv.getMainClass().getParentBP().getChildren().clear();

		// set header fields and its properties
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);

		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);

		// title white label
		mv.txtSettings.setLabelStyle(headerLBL, 15,"#ffff", 3);
		headerLBL.setText("INSTITUTION");
		
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);

		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);

		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	public void childDropDown(){
		// Each call makes a new box. The constructor calls this only while selectChildVBX is null,
		// and this assignment makes it non-null, so the combo is added once.
		selectChildVBX = new VBox();
		selectChildVBX.getChildren().add(childCBX);	
		sliderVBX.getChildren().add(selectChildVBX);
	}
	
	public void setValues(){
		
		try{
		// The parent's profile lists the children. After a child was picked, userid is the child's,
		// so the parent id stored at sign-in is used.
		String parentId = CommonValues.userid;
		ResultSet rs = mv.dbCon.executeSelectQuery("select PARENT_ID from INSTUTION_TABLE");
		// Only a non-empty first row overrides the id. With no row or an empty value, the current
		// userid is used.
		if (rs != null && rs.next() && rs.getString(1) != null && rs.getString(1).length() > 0)
			parentId = rs.getString(1);
		String response = soap.getParent_childProfile(parentId);
		
		JSONObject jsonObj_c = new JSONObject(response.toString());
		
		response = null;
		if (jsonObj_c != null && jsonObj_c.length() != 0) {
			
			String status = jsonObj_c.getJSONObject("output").
					getJSONObject("Result").getString("status");
			// clgarr is read before the status test, so it is set even when the status is not
			// "success". A missing output, Result, status or Children key throws JSONException,
			// which is caught below and leaves the combo as it was.
			clgarr = jsonObj_c.getJSONObject("output").
					getJSONObject("Result").getJSONArray("Children");
			
			if (status.equals("success")) {
				// Names go into childList in the order the Children array lists them.
				for (int i = 0; i < clgarr.length(); i++) {

					JSONObject univobj = clgarr.getJSONObject(i);
					//retrieve the collegename value and store it in array list childList
					childList.add(univobj.getString("name"));
				}
			} 			
		} else {
			jsonObj_c = null;
			response = null;
		}
		
		//set comobox values
		ObservableList<String> departmentList = FXCollections.observableArrayList(childList);
		childCBX.getItems().clear();
		// The combo's items are replaced with a new observable list copied from childList.
		childCBX.setItems(departmentList);
		// The auto-search helper is given the combo, and no reference to it is kept here.
		@SuppressWarnings("unused")
		ComboBoxAutoSearch<String> autoComplete = new ComboBoxAutoSearch<String>(childCBX);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//to get all data form combobox after selecting
	@SuppressWarnings("rawtypes")
	public void setActionEvent(){
		// Maps the selected name to childID, then opens the institution page as that child (as
		// InstitutionInfoView does). With duplicate names the last match wins. A null selection
		// leaves childID as it was, and if clgarr was never filled the exception is caught.
		childCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
			@Override
			public void changed(ObservableValue observable, Object oldValue, Object newValue) {
				if (newValue != null) {
					String key = newValue.toString();

					try {
						
						for (int i = 0; i < clgarr.length(); i++) {
							JSONObject univObj = clgarr.getJSONObject(i);

							childList.add(univObj.getString("name"));
							
							if(key.equals(univObj.getString("name"))){
								childID = univObj.getString("id");
								ArrayList<ArrayList<Object>> row = new ArrayList<>();
								row.add(new ArrayList<Object>(Arrays.asList(univObj.getString("email"), childID)));
								// The flag is cleared on every row first, so only the matched
								// child ends up marked.
								mv.dbCon.execDMLQuery("update CHILD_USER_TABLE set CURRENT_CHILD=null");
								// The parameters bind in order: the child's email goes to
								// CURRENT_CHILD and its id to C_USER_ID, from the single pair in
								// row.
								mv.dbCon.insertIntoTable("update CHILD_USER_TABLE set CURRENT_CHILD=? where C_USER_ID=?", row);
							}
							
						}
						// If no name matched, childID keeps any earlier value, so navigation
						// happens only once some pick has matched.
						if (childID != null) {
							// Switches the session to the child and sets both view flags before
							// showLibraryView(4) is called.
							CommonValues.userid = childID;
							mv.cv.isInstView = true;
							mv.cv.isPersonalLibView = false;
							mv.showLibraryView(4);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}				
			}				
		});
	
	}
	public void clearschoolCombo() {
		// Empties the combo only. childList and clgarr keep their contents.
		childCBX.getItems().clear();		
	}
	

	public Button_1 getClickBTN() {
		return clickBTN;
	}


	public void setClickBTN(Button_1 clickBTN) {
		// This only swaps the field. The ClickHere handler and the banner still use the button
		// created in init.
		this.clickBTN = clickBTN;
	}


	public VBox getSliderVBX() {
		return sliderVBX;
	}


	public void setSliderVBX(VBox sliderVBX) {
		this.sliderVBX = sliderVBX;
	}
	public TabPane getTp() {
		return tp;
	}
	public void setTp(TabPane tp) {
		this.tp = tp;
	}
	/**
	 * Returns null until setSchoolHBX is called, since nothing else in this class assigns
	 * schoolHBX. The same holds for clgHBX, the two labels, both tabs and both request buttons
	 * below.
	 */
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
	public MainView getMv() {
		return mv;
	}
	/**
	 * Replacing mv does not rebuild the header or page, which were built on the original.
	 */
	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Label getBackLBL() {
		return backLBL;
	}
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	
}
