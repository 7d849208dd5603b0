/*
 * Builds a JavaFX admin screen that lists an institution's departments as buttons and, for one
 * department, shows faculty, student and class tabs. The constructor fetches the department list
 * through SoapServices, makes one button per department, keeps each department id in idarr at the
 * button's index, places the buttons above bp in the admin centre pane, then hands the finished
 * view to InstDeptViewCtrl. getJsonData(id) fetches one department's details, rebuilds the faculty
 * cards, student cards and class combo box, and puts the three tabs into bp. Picking a class name
 * calls getGraph, which fetches two chart arrays and shows each in a DeptGraphData. Network work
 * runs only while SoapServices.isInternetReachable() is true, and exceptions are printed, so parts
 * rebuilt before a failure stay on screen.
 */
package ael.institutionAdmin.dept;

import ael.institutionAdmin.InstAdminBean;
import ael.institutionAdmin.InstAdminMainView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InstDeptView {

	private SoapServices soapservices;
	/**
	 * Faculty card parts, reallocated by facSelectData and setSearchData to the number of cards
	 * shown; the same index in every array belongs to one card.
	 */
	private Label emailLBL[], status[], status1[], fnameLBL[], emailmnu[], fmenu[], lnameLBL[], lnamemnu[];
	/**
	 * Student card parts, filled by studSelection in the same one-index-per-card way.
	 */
	private Label emailLBL1[], fnameLBL1[], emailmnu1[], fmenu1[], lnameLBL1[], lnamemnu1[];
	/**
	 * nameHBX and hbx1 to hbx3 belong to faculty cards; emailHBX and stuhbx1 to stuhbx3 belong to
	 * student cards.
	 */
	private HBox nameHBX[], hbx1[], hbx2[], hbx3[], emailHBX[], stuhbx1[], stuhbx2[], stuhbx3[];
	private VBox collVBx[], studVBX[];
	private TilePane univTile;
	private VBox detailVBX;
	/**
	 * univVBX holds faculty cards, entireVBX holds the department buttons above bp, classVBX is
	 * the class tab content, studentVBX holds student cards and wholeVBX holds the two graphs.
	 */
	private VBox univVBX, entireVBX, classVBX, studentVBX, wholeVBX;
	private MainView mv;
	private InstAdminMainView admin;
	private Button buttons[];
	/**
	 * Overwritten for each department read in setUnivSelection, so it ends as the last
	 * department's id; the per-button ids live in idarr.
	 */
	private String id;
	/**
	 * One bean per department button, in the same order as buttons, so idarr.get(i) is the id
	 * behind buttons[i].
	 */
	private ArrayList<InstAdminBean> idarr;
	private ScrollPane sp, stuSP;
	private BorderPane bp;
	private Label facultyLBL, studLBL, clasLBL;
	private HBox facHBX, studHBX, clasHBX, comboHBX;

	/**
	 * Raw arrays from the most recent getJsonData call, kept at package visibility.
	 */
	JSONArray facJsonarr, studJsArry, clasJSarry;
	private TabPane tp;
	private Tab t1, t2, t3;
	boolean facClick = false, studClick = false, classClick = false;

	private ComboBox<String> classCBX;
	/**
	 * Class names shown in classCBX, rebuilt from first_name on each setValues call.
	 */
	private ArrayList<String> classList;
	private ScrollPane assGraphSP, resGraphSP;
	
	/**
	 * Full, unfiltered faculty list of the current department; setSearchData filters it without
	 * changing it, so each search starts from all faculty again.
	 */
	private ArrayList<InstAdminBean> beanAL;
	/**
	 * Kept so setActionEvent can detach the previous listener; without that, each department load
	 * would add one more listener and one selection would call getGraph once per earlier load.
	 */
	private ChangeListener<Object> classListener;

	public InstDeptView(InstAdminMainView admin) {
		this.admin = admin;
		this.mv = this.admin.getMv();
		soapservices = new SoapServices();
		univTile = new TilePane();
		facultyLBL = new Label();
		studLBL = new Label();
		clasLBL = new Label();
		tp = new TabPane();
		t1 = new Tab();
		t2 = new Tab();
		t3 = new Tab();
		classCBX = new ComboBox<>();
		classList = new ArrayList<String>();
		facHBX = new HBox();
		studHBX = new HBox();
		clasHBX = new HBox();
		comboHBX = new HBox();
		detailVBX = new VBox();
		studentVBX = new VBox();
		univVBX = new VBox();
		entireVBX = new VBox();
		classVBX = new VBox();
		wholeVBX = new VBox();
		sp = new ScrollPane();
		stuSP = new ScrollPane();
		assGraphSP = new ScrollPane();
		resGraphSP = new ScrollPane();
		bp = new BorderPane();
		// Role id "8" gets the header SCHOOL; any other role gets DEPARTMENT.
		if (CommonValues.roleId.equals("8")) {
			admin.getHeaderLBL().setText("SCHOOL");
		} else {
			admin.getHeaderLBL().setText("DEPARTMENT");
		}
		// Runs last because it places entireVBX and bp, built above, into the admin centre pane.
		setUnivSelection();
	}
	
	/**
	 * id is one department id taken from idarr; the request also sends CommonValues.userid.
	 */
	public void getJsonData(String id) {
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.getinstitution_department_details(id,CommonValues.userid);

				JSONObject jsonObj = new JSONObject(response.toString());
				response=null;
				
				// An empty response object leaves all tab contents as they were, but buildTabView
				// below still runs.
				if (jsonObj == null || jsonObj.length() == 0) {
					jsonObj = null;
					response=null;
				} else {
					facJsonarr = jsonObj.getJSONArray("faculties");
					clasJSarry = jsonObj.getJSONArray("classes");
					// Cleared before the students check so that a department without a student
					// array shows an empty student tab instead of the previous department's cards.
					studentVBX.getChildren().clear();
					// "students" is only read when it holds an array
					if(jsonObj.has("students")) {
						String studentsText = jsonObj.get("students").toString();
						if (studentsText.contains("[")) {
							studJsArry = jsonObj.getJSONArray("students");
							studSelection(studJsArry);
						}
					}
					
					// A faculty row missing last_name, first_name or email throws here, which
					// skips setValues and setActionEvent but still leaves the student cards
					// already built.
					facSelectData(facJsonarr);
					setValues(clasJSarry);
					// Binds the combo listener to the same classes array setValues read, so a
					// picked name resolves to an id from the same data.
					setActionEvent(clasJSarry);
				}
				
				buildTabView();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Clears the tab pane and tab headers before re-adding them, so calling this once per
	 * department never duplicates tabs or labels. Each tab's header is an HBox graphic holding its
	 * label; the faculty header uses CommonValues.appColor with white text and the other two a
	 * fixed green with black text.
	 */
	private void buildTabView() {

		tp.getTabs().clear();
		facHBX.getChildren().clear();
		studHBX.getChildren().clear();
		clasHBX.getChildren().clear();

		tp.getTabs().addAll(t1, t2, t3);
		t1.setClosable(false);
		t2.setClosable(false);
		t3.setClosable(false);

		// Header width is a sixth-and-a-bit of the app width, for example 1250 / 6.25 = 200 px.
		facHBX.setPrefSize(mv.cv.appWidth / 6.25, 40);
		studHBX.setPrefSize(mv.cv.appWidth / 6.25, 40);
		clasHBX.setPrefSize(mv.cv.appWidth / 6.25, 40);

		t1.setGraphic(facHBX);
		t2.setGraphic(studHBX);
		t3.setGraphic(clasHBX);

		facHBX.getChildren().add(facultyLBL);
		studHBX.getChildren().addAll(studLBL);
		clasHBX.getChildren().addAll(clasLBL);

		clasLBL.setText("Classes");
		studLBL.setText("Student");
		facultyLBL.setText("Faculty");

		facHBX.setAlignment(Pos.CENTER);
		studHBX.setAlignment(Pos.CENTER);
		clasHBX.setAlignment(Pos.CENTER);
		
		facHBX.setSpacing(5);
		studHBX.setSpacing(5);
		clasHBX.setSpacing(5);
		
		facultyLBL.setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
		studLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
		clasLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");

		facHBX.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		studHBX.setStyle("-fx-background-color:#8DB447");
		clasHBX.setStyle("-fx-background-color:#8DB447");

		// Clearing drops the previous centre node before setCenter adds tp again.
		bp.getChildren().clear();
		bp.setCenter(tp);
	}

	/**
	 * Stores the array, resets beanAL for searching and allocates every card array at exactly the
	 * row count. With zero rows the arrays have length 0 and the else branch is taken. Each row
	 * must hold last_name, first_name and email strings, or getString throws JSONException to the
	 * caller.
	 */
	public void facSelectData(JSONArray facJsonArray) throws JSONException {

		facJsonarr = facJsonArray;
		univVBX.getChildren().clear();

		beanAL = new ArrayList<InstAdminBean>();

		emailLBL = new Label[facJsonArray.length()];
		status = new Label[facJsonArray.length()];
		fnameLBL = new Label[facJsonArray.length()];
		nameHBX = new HBox[facJsonArray.length()];
		collVBx = new VBox[facJsonArray.length()];

		emailmnu = new Label[facJsonArray.length()];
		fmenu = new Label[facJsonArray.length()];

		lnameLBL = new Label[facJsonArray.length()];
		lnamemnu = new Label[facJsonArray.length()];

		hbx1 = new HBox[facJsonArray.length()];
		hbx2 = new HBox[facJsonArray.length()];
		hbx3 = new HBox[facJsonArray.length()];


		sp.setFitToWidth(true);

		if (facJsonArray.length() != 0) {
			for (int i = 0; i < facJsonArray.length(); i++) {
				InstAdminBean bean = new InstAdminBean();
				JSONObject item = facJsonArray.getJSONObject(i);
				String lname = item.getString("last_name");
				String fname = item.getString("first_name");
				String email = item.getString("email");

				bean.setLname(lname);
				bean.setFname(fname);
				bean.setEmail(email);
				beanAL.add(bean);

				emailLBL[i] = new Label(email);
				emailmnu[i] = new Label("Email ID    : ");
				fnameLBL[i] = new Label(fname);
				fmenu[i] = new Label("First Name : ");
				lnameLBL[i] = new Label(lname);
				lnamemnu[i] = new Label("Last Name : ");
				status[i] = new Label();
				collVBx[i] = new VBox();
				hbx1[i] = new HBox();
				hbx2[i] = new HBox();
				hbx3[i] = new HBox();
				nameHBX[i] = new HBox();
				nameHBX[i].setPadding(new Insets(5, 5, 5, 5));

				emailLBL[i].setFont(new Font("Roboto", 12));
				emailLBL[i].setStyle("-fx-text-fill:black ;");

				emailmnu[i].setFont(new Font("Roboto", 14));
				emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				fnameLBL[i].setFont(new Font("Roboto", 12));
				fnameLBL[i].setStyle("-fx-text-fill:black ;");

				fmenu[i].setFont(new Font("Roboto", 14));
				fmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				lnameLBL[i].setFont(new Font("Roboto", 12));
				lnameLBL[i].setStyle("-fx-text-fill:black ;");

				lnamemnu[i].setFont(new Font("Roboto", 14));
				lnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				hbx1[i].getChildren().addAll(emailmnu[i], emailLBL[i]);
				hbx2[i].getChildren().addAll(fmenu[i], fnameLBL[i]);
				hbx3[i].getChildren().addAll(lnamemnu[i], lnameLBL[i]);

				collVBx[i].getChildren().addAll(hbx1[i], hbx2[i], hbx3[i]);
				collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				// Card width follows the window, for example 1600 - 700 = 900 px.
				collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				nameHBX[i].getChildren().addAll(collVBx[i], status[i]);
				
				univVBX.getChildren().add(nameHBX[i]);
				sp.setContent(univVBX);
				univVBX.setPadding(new Insets(10, 10, 10, 10));

				nameHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
			}
			// t1 shows the faculty list, or the "No content" label below when there is none.
			t1.setContent(sp);
		} else {
			Label NoContent = new Label();
			NoContent.setText("No content");
			NoContent.setFont(new Font("Roboto", 14));
			NoContent.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
			t1.setContent(NoContent);
		}

		// Reapplies detailVBX's width, padding and spacing after the faculty tab is rebuilt.
		set_style();
	}

	/**
	 * Match is a case-insensitive substring test on first name only: "an" matches "Anna" and
	 * "Dan", and an empty string matches every faculty member.
	 */
	public void setSearchData(String srch) {

		// beanAL is filled by facSelectData; before it has run nothing matches. When nothing
		// matches, the list stays empty and only the dialog is shown.
		univVBX.getChildren().clear();
		
		ArrayList<InstAdminBean> srchBeanAL = new ArrayList<InstAdminBean>();

		for (int j = 0; beanAL != null && j < beanAL.size(); j++) {
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {

				InstAdminBean bean = new InstAdminBean();
				bean.setInst_name(beanAL.get(j).getInst_name());
				bean.setDescription(beanAL.get(j).getDescription());
				bean.setLname(beanAL.get(j).getLname());
				bean.setFname(beanAL.get(j).getFname());
				bean.setEmail(beanAL.get(j).getEmail());
				srchBeanAL.add(bean);
			}
		}

		// The rebuilt arrays replace those made by facSelectData, but beanAL keeps the full list,
		// so a later search still sees all faculty.
		if (srchBeanAL.size() > 0) {

			emailLBL = new Label[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			fnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			emailmnu = new Label[srchBeanAL.size()];
			fmenu = new Label[srchBeanAL.size()];

			lnameLBL = new Label[srchBeanAL.size()];
			lnamemnu = new Label[srchBeanAL.size()];

			hbx1 = new HBox[srchBeanAL.size()];
			hbx2 = new HBox[srchBeanAL.size()];
			hbx3 = new HBox[srchBeanAL.size()];

			
			sp.setFitToWidth(true);

			if (srchBeanAL.size() != 0) {
				for (int i = 0; i < srchBeanAL.size(); i++) {
					emailLBL[i] = new Label(srchBeanAL.get(i).getEmail());
					emailmnu[i] = new Label("Email ID : ");
					fnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
					fmenu[i] = new Label("First Name : ");
					lnameLBL[i] = new Label(srchBeanAL.get(i).getLname());
					lnamemnu[i] = new Label("Last Name : ");
					status[i] = new Label();
					collVBx[i] = new VBox();
					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					hbx3[i] = new HBox();
					nameHBX[i] = new HBox();
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));

					emailLBL[i].setFont(new Font("Roboto", 12));
					emailLBL[i].setStyle("-fx-text-fill:black ;");

					emailmnu[i].setFont(new Font("Roboto", 14));
					emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

					fnameLBL[i].setFont(new Font("Roboto", 12));
					fnameLBL[i].setStyle("-fx-text-fill:black ;");

					fmenu[i].setFont(new Font("Roboto", 14));
					fmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

					lnameLBL[i].setFont(new Font("Roboto", 12));
					lnameLBL[i].setStyle("-fx-text-fill:black ;");

					lnamemnu[i].setFont(new Font("Roboto", 14));
					lnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

					hbx1[i].getChildren().addAll(emailmnu[i], emailLBL[i]);
					hbx2[i].getChildren().addAll(fmenu[i], fnameLBL[i]);
					hbx3[i].getChildren().addAll(lnamemnu[i], lnameLBL[i]);

					collVBx[i].getChildren().addAll(hbx1[i], hbx2[i], hbx3[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
					nameHBX[i].getChildren().addAll(collVBx[i], status[i]);
					
					univVBX.getChildren().add(nameHBX[i]);
					sp.setContent(univVBX);
					univVBX.setPadding(new Insets(10, 10, 10, 10));

					nameHBX[i].setStyle(
							"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				}
			}
		} else {
			// The title comes from the language map entry "Warning"; univVBX was already cleared
			// above, so the faculty tab stays blank behind the dialog.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}


	/**
	 * Reached only when "students" holds an array. With an empty array the card arrays get length
	 * 0 and t2's content is not changed, so t2 keeps whatever it held before, such as the stuSP
	 * cleared in getJsonData.
	 */
	public void studSelection(JSONArray studJsArry) throws JSONException {

		
		studentVBX.getChildren().clear();
		status1 = new Label[studJsArry.length()];
		emailLBL1 = new Label[studJsArry.length()];
		fnameLBL1 = new Label[studJsArry.length()];
		emailHBX = new HBox[studJsArry.length()];
		studVBX = new VBox[studJsArry.length()];
		emailmnu1 = new Label[studJsArry.length()];
		fmenu1 = new Label[studJsArry.length()];

		lnameLBL1 = new Label[studJsArry.length()];
		lnamemnu1 = new Label[studJsArry.length()];

		stuhbx1 = new HBox[studJsArry.length()];
		stuhbx2 = new HBox[studJsArry.length()];
		stuhbx3 = new HBox[studJsArry.length()];

		stuSP.setFitToWidth(true);

		if (studJsArry.length() != 0) {
			for (int i = 0; i < studJsArry.length(); i++) {

				JSONObject item = studJsArry.getJSONObject(i);
				String lname = item.getString("last_name");
				String fname = item.getString("first_name");
				String email = item.getString("email");

				emailLBL1[i] = new Label(email);
				emailmnu1[i] = new Label("Email ID : ");
				status1[i] = new Label();
				fnameLBL1[i] = new Label(fname);
				fmenu1[i] = new Label("First Name : ");
				lnameLBL1[i] = new Label(lname);
				lnamemnu1[i] = new Label("Last Name : ");

				studVBX[i] = new VBox();
				stuhbx1[i] = new HBox();
				stuhbx2[i] = new HBox();
				stuhbx3[i] = new HBox();
				emailHBX[i] = new HBox();
				emailHBX[i].setPadding(new Insets(5, 5, 5, 5));

				emailLBL1[i].setFont(new Font("Roboto", 12));
				emailLBL1[i].setStyle("-fx-text-fill:black ;");

				emailmnu1[i].setFont(new Font("Roboto", 14));
				emailmnu1[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				fnameLBL1[i].setFont(new Font("Roboto", 12));
				fnameLBL1[i].setStyle("-fx-text-fill:black ;");

				fmenu1[i].setFont(new Font("Roboto", 14));
				fmenu1[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				lnameLBL1[i].setFont(new Font("Roboto", 12));
				lnameLBL1[i].setStyle("-fx-text-fill:black ;");

				lnamemnu1[i].setFont(new Font("Roboto", 14));
				lnamemnu1[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				stuhbx1[i].getChildren().addAll(emailmnu1[i], emailLBL1[i]);
				stuhbx2[i].getChildren().addAll(fmenu1[i], fnameLBL1[i]);
				stuhbx3[i].getChildren().addAll(lnamemnu1[i], lnameLBL1[i]);

				studVBX[i].getChildren().addAll(stuhbx1[i], stuhbx2[i], stuhbx3[i]);
				studVBX[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				// Same width rule as faculty cards: window width minus 700 px.
				studVBX[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				emailHBX[i].getChildren().addAll(studVBX[i], status1[i]);
				studentVBX.getChildren().add(emailHBX[i]);
				stuSP.setContent(studentVBX);
				studentVBX.setPadding(new Insets(10, 10, 10, 10));
			}
			// The tab content is set once, after every card is in studentVBX.
			t2.setContent(stuSP);
		}
		
	}
	
	/**
	 * Sends an empty id to the same service call that getJsonData uses and reads the "departments"
	 * array; each entry must have name and id strings.
	 */
	private void setUnivSelection() {
		JSONArray jsonarr = null;
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.getinstitution_department_details("", CommonValues.userid);

				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;

				if (jsonObj == null || jsonObj.length() == 0) {
					jsonObj = null;
					response = null;
				} else {
					jsonarr = jsonObj.getJSONArray("departments");

					buttons = new Button[jsonarr.length()];
					idarr = new ArrayList<InstAdminBean>();
					// A local scroll pane that hides the field sp, used only for the department
					// buttons; the field sp stays the faculty tab's pane.
					ScrollPane sp = new ScrollPane();

					for (int i = 0; i < jsonarr.length(); i++) {
						InstAdminBean bean = new InstAdminBean();
						JSONObject item = jsonarr.getJSONObject(i);
						String name = item.getString("name");
						id = item.getString("id");
						bean.setId(id);
						buttons[i] = new Button();
						buttons[i].setPrefSize(150, 35);
						buttons[i].setStyle(
								"-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
						buttons[i].setCursor(Cursor.HAND);
						buttons[i].setText(name);
						
						// univTile is not cleared here; this private method runs only from the
						// constructor, when the tile is still empty.
						univTile.getChildren().addAll(buttons[i]);
						univTile.setHgap(20);
						univTile.setVgap(10);

						idarr.add(bean);
					}

					// More than six departments are wrapped in a scroll pane, and the scroll pane is
					// capped at 400 px high. Six or fewer are placed directly above bp.
					if (jsonarr.length() > 6) {
						sp.setContent(univTile);
						sp.setFitToWidth(true);
						sp.setPrefHeight(400);
						sp.setStyle("-fx-background-color:transparent;");
						entireVBX.getChildren().clear();
						entireVBX.getChildren().addAll(sp, bp);
						entireVBX.setSpacing(30);
					} else {
						entireVBX.getChildren().clear();
						entireVBX.getChildren().addAll(univTile, bp);
						entireVBX.setSpacing(30);
					}

					// bp gets a fixed preferred height of 1023 px, below the department buttons.
					bp.setPrefHeight(1023);

					detailVBX.getChildren().add(entireVBX);
					// The admin centre pane is cleared before detailVBX becomes its centre, so
					// earlier screens do not stay underneath.
					admin.getCenterBP().getChildren().clear();
					detailVBX.setSpacing(20);
					admin.getCenterBP().setCenter(detailVBX);

					set_style();

					// Created only after buttons and idarr are filled, so the controller receives
					// a fully built view; when the department request fails or returns an empty
					// object it is never created.
					new InstDeptViewCtrl(this);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Rebuilds the class tab as classCBX over wholeVBX; clearing wholeVBX removes the previous
	 * department's graphs before any class is picked.
	 */
	public void setValues(JSONArray classarr) {
		
		classList.clear();
		comboHBX.getChildren().clear();
		classVBX.getChildren().clear();
		comboHBX.getChildren().add(classCBX);
		classCBX.setPromptText("Please Select Faculty");		
		wholeVBX.getChildren().clear();
		classVBX.getChildren().addAll(comboHBX,wholeVBX);
		classVBX.setSpacing(20);
		classVBX.setPadding(new Insets(5,0,0,5));		
		t3.setContent(classVBX);
		
		ArrayList<Object> arr = new ArrayList<Object>();

		try {

			// A row missing first_name or id stops the loop before setItems, so the combo keeps
			// the previous department's items while classList holds only the rows read so far.
			for (int i = 0; i < classarr.length(); i++) {
				JSONObject univobj = classarr.getJSONObject(i);
				classList.add(univobj.getString("first_name"));				
				arr.add(univobj.getString("id"));				
			}

			final ObservableList<String> departmentList = FXCollections.observableArrayList(classList);
			classCBX.getItems().clear();
			classCBX.setItems(departmentList);			
				new ComboBoxAutoSearch<String>(classCBX);
					
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The selected name is compared with first_name of every entry; each equal entry calls
	 * getGraph, so with two classes of the same name both are fetched and the graphs of the later
	 * one stay. A null selection, as when the items are replaced, is ignored.
	 */
	public void setActionEvent(JSONArray arr) {
		
		if (classListener != null) {
			classCBX.getSelectionModel().selectedItemProperty().removeListener(classListener);
		}
		classListener = new ChangeListener<Object>() {

			@Override
			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) {
				if (newValue != null) {
					String key = newValue.toString();
					try {										
						for (int i = 0; i < arr.length(); i++) {
							JSONObject univObj = arr.getJSONObject(i);
							classList.add(univObj.getString("first_name"));							
							if (key.equals(univObj.getString("first_name"))) {
								String facID = univObj.getString("id");
								getGraph(facID);
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}
		};
		classCBX.getSelectionModel().selectedItemProperty().addListener(classListener);
	}
	/**
	 * Requests graph data for one id and reads "resAsmntChartArr" and "resCntChartArr"; each row
	 * needs a catName string and a perComp number.
	 */
	private void getGraph(String facId) {
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.getGraph(facId);

				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;

				if (jsonObj == null || jsonObj.length() == 0) {
					jsonObj = null;
					response = null;
				} else {

					JSONArray jsonarr = jsonObj.getJSONArray("resAsmntChartArr");
					JSONArray jsonCntArr = jsonObj.getJSONArray("resCntChartArr");
					
					// Parallel lists: the name at index i belongs with the value at index i in the
					// same pair.
					ArrayList<String> catNameArr = new ArrayList<String>();
					ArrayList<Double> catPerArr = new ArrayList<Double>();
					ArrayList<String> catNameArr1 = new ArrayList<String>();
					ArrayList<Double> catPerArr1 = new ArrayList<Double>();
					
					
					for (int i = 0; i < jsonarr.length(); i++) {
					
						JSONObject item = jsonarr.getJSONObject(i);
						catNameArr.add(item.getString("catName"));
						catPerArr.add(item.getDouble("perComp"));
					}

					for (int i = 0; i < jsonCntArr.length(); i++) {
					
						JSONObject item = jsonCntArr.getJSONObject(i);
						catNameArr1.add(item.getString("catName"));
						catPerArr1.add(item.getDouble("perComp"));
					}

					// The same two scroll panes are re-added after clearing, so repeated picks
					// never stack graphs; the assessment chart goes on top and the count chart
					// below. An empty response leaves the earlier graphs.
					wholeVBX.getChildren().clear();
					wholeVBX.setSpacing(20);
					wholeVBX.getChildren().addAll(assGraphSP, resGraphSP);
					
					assGraphSP.setContent(new DeptGraphData(catNameArr, catPerArr));
					resGraphSP.setContent(new DeptGraphData(catNameArr1, catPerArr1));

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	

	/**
	 * Shared by setUnivSelection and facSelectData; the width follows the window, for example 1600
	 * - 600 = 1000 px.
	 */
	private void set_style() {

		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));

	}

	/**
	 * Returns the live array, in the same order as getIdarr.
	 */
	public Button[] getButtons() {
		return buttons;
	}

	public void setButtons(Button[] buttons) {
		this.buttons = buttons;
	}

	public InstAdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(InstAdminMainView admin) {
		this.admin = admin;
	}

	/**
	 * Returns the live list, so changes by a caller affect the index match with buttons.
	 */
	public ArrayList<InstAdminBean> getIdarr() {
		return idarr;
	}

	public void setIdarr(ArrayList<InstAdminBean> idarr) {
		this.idarr = idarr;
	}

	public TabPane getTp() {
		return tp;
	}

	/**
	 * Only swaps the field; the new pane reaches the screen the next time buildTabView places tp
	 * in bp.
	 */
	public void setTp(TabPane tp) {
		this.tp = tp;
	}

	public Tab getT1() {
		return t1;
	}

	/**
	 * buildTabView adds whichever tab this field holds when it next runs.
	 */
	public void setT1(Tab t1) {
		this.t1 = t1;
	}

	public Tab getT2() {
		return t2;
	}

	public void setT2(Tab t2) {
		this.t2 = t2;
	}

	public Tab getT3() {
		return t3;
	}

	public void setT3(Tab t3) {
		this.t3 = t3;
	}

	public Label getFacultyLBL() {
		return facultyLBL;
	}

	/**
	 * The new label is shown only after buildTabView next places it in facHBX.
	 */
	public void setFacultyLBL(Label facultyLBL) {
		this.facultyLBL = facultyLBL;
	}

	public Label getStudLBL() {
		return studLBL;
	}

	public void setStudLBL(Label studLBL) {
		this.studLBL = studLBL;
	}

	public Label getClasLBL() {
		return clasLBL;
	}

	public void setClasLBL(Label clasLBL) {
		this.clasLBL = clasLBL;
	}

	public HBox getFacHBX() {
		return facHBX;
	}

	public void setFacHBX(HBox facHBX) {
		this.facHBX = facHBX;
	}

	public HBox getStudHBX() {
		return studHBX;
	}

	public void setStudHBX(HBox studHBX) {
		this.studHBX = studHBX;
	}

	public HBox getClasHBX() {
		return clasHBX;
	}

	public void setClasHBX(HBox clasHBX) {
		this.clasHBX = clasHBX;
	}

	public JSONArray getFacJsonarr() {
		return facJsonarr;
	}

	public void setFacJsonarr(JSONArray facJsonarr) {
		this.facJsonarr = facJsonarr;
	}

}
