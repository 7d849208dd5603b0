/*
 * Shows a popup that splits the students of one assessment into taken and not-taken tabs. The
 * constructor loads data through AttendedListData. If the student array is missing or empty, it
 * only shows an alert and builds no controls. Otherwise it creates the widgets, attaches the close
 * controller and runs createUI, whose steps set text, sizes, layout and styles, fill both tab
 * bodies and finally show the popup. closePopup closes the window and drops references.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.ListBox;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class AttendedListView extends VBox {

	private TabPane tabPane;
	private Tab attenData, notAttenData;
	private HBox hbx, hbx1;
	private Button cancelBTN;
	private MainView mv;
	private PopupWindow popwindow;
	private ScrollPane sp,sp2;
	private AttendedListData atListData;
	private AttendedListBean atBean;
	private Label[] fName, mark;
	private VBox[] vb;
	private VBox vb1, vb2;
	private ListView<String> notAttenLV;
	private ListBox listBx;
	private ArrayList<Object> objVal;
	private HBox[] fullHBX;
	/**
	 * When false, the taken tab is left out and only the not-taken tab is shown.
	 */
	private boolean isTaken;

	public AttendedListView(MainView main, String asId, String catId, boolean istkn) {
		mv = main;
		isTaken = istkn;
		atListData = new AttendedListData(main, asId, catId);
		atBean = atListData.getAtBean();
		if (atListData.getAtBean().getAttenAry() == null || atListData.getAtBean().getAttenAry().length() == 0) {
			// The server's message is shown when there is one, else a generic notice. In this
			// branch only mv, isTaken, atListData and atBean are set, so the other getters return
			// null.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					atListData.getStatusMsg() != null ? atListData.getStatusMsg() : "No students found for this test.", "Alert",mv.cv);
		} else {
			tabPane = new TabPane();
			sp2 = new ScrollPane();
			attenData = new Tab();
			notAttenData = new Tab();
			listBx = new ListBox();
			notAttenLV = new ListView<>();
			objVal = new ArrayList<>();
			hbx = new HBox();
			hbx1 = new HBox();
			 sp = new ScrollPane();
			cancelBTN = new Button();
			vb1 = new VBox();
			vb2 = new VBox();
			// The popup is stored in mv.cv.commonPopup as well as in this view.
			popwindow = new PopupWindow("Test Details", mv.getMainClass().getParentWindow());
			mv.cv.commonPopup = popwindow;
			// The controller registers on cancelBTN, so it has to come after the button is
			// created.
			new AttendedListViewContlr(this);
			createUI();
		}
	}

	private void createUI() {		
		set_Text();
		set_Size();
		set_Alignment();
		set_Content();
		set_Style();
		setAttenData();
		setNotAttenData();
		// The window is shown last, after both tab bodies are filled.
		set_WindowData();

	}

	private void set_Text() {
		attenData.setText("TEST TAKEN");
		notAttenData.setText("TEST NOT TAKEN");
		cancelBTN.setText(mv.cv.langFileHM.get("Close"));
		
	}

	private void set_Size() {
		cancelBTN.setPrefSize(75, 25);
		cancelBTN.setCursor(Cursor.HAND);
		sp.setPrefSize(500, 1023);
		sp2.setPrefSize(500, 1023);
		listBx.setPrefWidth(480);
		popwindow.setSize(500, 480);
		tabPane.setTabMinWidth(145);
		hbx1.setPadding(new Insets(10, 20, 10, 10));
	}

	private void set_Alignment() {
		hbx1.setAlignment(Pos.CENTER_RIGHT);
		hbx1.setSpacing(10);
		setSpacing(15);
		this.popwindow.setOrientations(mv.cv.appLanugSet);
		
	}

	private void set_Content() {
		notAttenData.setContent(vb2);
		attenData.setContent(sp);
		hbx1.getChildren().addAll(cancelBTN);
		
		// Tab order decides which tab opens first; with isTaken it is the taken list.
		if(isTaken){
			tabPane.getTabs().addAll(attenData, notAttenData);
		}else{
			tabPane.getTabs().addAll(notAttenData);
		}
		
		hbx.getChildren().addAll(tabPane);
		this.getChildren().addAll(hbx, hbx1);

	}

	private void set_Style() {
		hbx1.setStyle("-fx-background-color:" + CommonValues.appColor+ ";");
		notAttenData.setStyle("-fx-focus-color:#C8C8C8;");
		attenData.setStyle("-fx-focus-color:#C8C8C8;");
		sp.setStyle("-fx-background:white;-fx-background-color: transparent;-fx-focus-color: transparent;");
		sp.setFitToWidth(true);
		notAttenData.setClosable(false);
		attenData.setClosable(false);
	}
	
	private void setAttenData(){		
		try {
			
			// The four arrays are sized to the whole student list, one slot per student whatever
			// their status.
			fName = new Label[atBean.getAttenAry().length()];		
			vb = new VBox[atBean.getAttenAry().length()];
			fullHBX = new HBox[atBean.getAttenAry().length()];
			mark = new Label[atBean.getAttenAry().length()];
			for (int i = 0; i < atBean.getAttenAry().length(); i++) {
				JSONObject atObj = atBean.getAttenAry().getJSONObject(i);		
				vb[i] = new VBox();
				// Every index gets an HBox, but only attendees (attendStatus 1) get children, so
				// the other students add empty boxes to vb1.
				fullHBX[i] = new HBox();
				if (atObj.getInt("attendStatus") == 1) { 
					fName[i] = new Label(atObj.getString("firstName"));
					// Marks_obtained is read as a string. If it is missing, getString throws and
					// the catch leaves vb1 without any rows, because rows are added only after the
					// loop.
					mark[i] = new Label("Marks Obtained : "+atObj.getString("Marks_obtained"));
					fName[i].setStyle("-fx-font-Bold: normal;-fx-font-size:16");
					vb[i].setSpacing(10);
					vb[i].setPadding(new Insets(5,5,5,5));
					fullHBX[i].setStyle("-fx-border-color:" + CommonValues.appColor);
					fullHBX[i].setPrefWidth(480);
					vb[i].getChildren().addAll(fName[i], mark[i]);
					fullHBX[i].getChildren().addAll(vb[i]);
				}
			}
			vb1.getChildren().addAll(fullHBX);
			sp.setContent(vb1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void setNotAttenData(){		
		try {
			Label[] notfName =  new Label[atBean.getAttenAry().length()];
			VBox[] notvb = new VBox[atBean.getAttenAry().length()];
			ObservableList<String> items =FXCollections.observableArrayList();
			for (int i = 0; i < atBean.getAttenAry().length(); i++) {
				JSONObject atObj = atBean.getAttenAry().getJSONObject(i);		
				notvb[i] = new VBox();				
				if (atObj.getInt("attendStatus") == 0) {
					notfName[i] = new Label(atObj.getString("firstName"));
					items.add(atObj.getString("firstName"));		
					objVal.add(atObj.getString("firstName"));
					notvb[i].getChildren().addAll(notfName[i]);
				}
				// listBx is reset on every pass with a copy of objVal so far. The last pass leaves
				// it holding every not-taken name: with three students of whom two have status 0,
				// the final data holds those two names.
				ObservableList<Object> data = FXCollections.observableArrayList(objVal);
				listBx.setDatas(data);
				notAttenLV.setItems(items);
				
			}
							
			// Only listBx is placed in vb2, which is also the not-taken tab's content.
			vb2.getChildren().addAll(listBx);
			sp2.setContent(vb2);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	private void set_WindowData() {
		popwindow.showWindow(this);
	}

	public TabPane gettabPane() {
		return tabPane;
	}

	public Button getCloseBtn() {
		return cancelBTN;
	}

	public MainView getMainViewlass() {
		return mv;
	}

	public PopupWindow getWindow() {
		return popwindow;
	}

	public void closePopup() {
		this.popwindow.close();
		// dispose nulls only the containers, the button, the popup and mv, so their getters return
		// null afterwards.
		dispose();
	}

	public void dispose() {
		tabPane = null;
		hbx = null;
		hbx1 = null;
		cancelBTN = null;
		popwindow = null;
		mv = null;
	}
}
