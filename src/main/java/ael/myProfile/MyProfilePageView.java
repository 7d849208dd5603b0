/*
 * Builds the personal-details page of the library view. It clears the main window, shows a header
 * bar and a loading popup, and loads or updates the profile on a background Task through
 * MyProfileData. When the task succeeds and at least one profile record came back, the first
 * MyProfileBean fills three sections (personal, academic, contact) stacked in detailGroupVbx,
 * followed by a button row. All of this is wrapped in a scroll pane placed in the library's
 * display pane. The isEditable mode decides what the task does, whether the text areas accept
 * input, and which buttons appear.
 */
package ael.myProfile;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.myProfile.ProfileNew.ProfileData;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;
import java.util.HashMap;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.DatePicker;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfilePageView {

	private MainView mv;
	private MyProfileInfoView proInfoView;
	private LibraryView libView;
	private Library lib;


	private MyProfileData profileData;
	private VBox instVBX;
	private VBox detailGroupVbx;
	/**
	 * Holds the three section boxes in display order: 0 personal details, 1 academic details, 2
	 * contact details. Each is created by its own builder method during the success handler.
	 */
	private VBox[] proDetailView;

	private Label_1[] father_gaurLBL;
	private Label_1[] motherInfoLBL;
	private Label_1[] addressInfoLBL;
	/**
	 * The arrays are sized in init, but the text areas in them are created only by the section
	 * builders, so each element is null until the page is built.
	 */
	private TextArea[] father_gaurTF;
	private TextArea[] motherInfoTF;
	private TextArea[] addressInfoTF;
	private TextArea summaryTF;

	private VBox[] father_gaurVbx;
	private VBox[] motherInfoVbx;
	private VBox[] addressInfoVbx;

	private ScrollPane sp;

	private MyProfileBean profileBaen;

	private Button_1 submitBtn;
	private Button_1 editBtn;
	private Button_1 cancelBtn;
	private HBox btnHbx;

	/**
	 * Mode passed by the caller. With 2, every text area is editable and Submit and Cancel are
	 * shown; any other value makes them read-only and shows Edit. When update data is given, 1
	 * also makes the task send it to the server.
	 */
	private int isEditable;

	/**
	 * Raw profile JSON taken from MyProfileData after loading; it feeds the header info view and
	 * is handed back through getOldJsonData.
	 */
	private JSONObject oldJsonData;

	private Task<Void> profileTask;

	//Header 
	private BorderPane headerBP;
	private Label backLBL;
	private Label headerLBL;

	/**
	 * Academic records parsed from the first academic entry of the bean, kept after the build so
	 * they can be read back through getAcdJson.
	 */
	private JSONArray acdJson;
	private DatePicker checkInDatePicker;
	private final String pattern = "dd-MM-yyyy";

	/**
	 * Label texts whose positions match the bean lists: fatherInfoAL index i names father entry i,
	 * and familyInfoAL index i names family entry i. The three academic lists give prompts in the
	 * order name, year, board, percentage.
	 */
	private ArrayList<String> fatherInfoAL;
	private ArrayList<String> sslcInfoAL;
	private ArrayList<String> familyInfoAL;
	private ArrayList<String> hscInfoAL;
	private ArrayList<String> graInfoAL;
	private ArrayList<String> acaInfoAL;
	private LoadingBar sync;

	/**
	 * One slot per academic row (0 graduation, 1 HSC, 2 SSLC). setAcademicInfo replaces these
	 * arrays each time it runs, so they are null before the page is built.
	 */
	private TextArea[] uniNameTA;
	private TextArea[] perTA;
	private TextArea[] yearPassTA;
	private TextArea[] boardNameTA;

	/**
	 * Widgets and label lists are created before the task starts because the success handler reads
	 * both. The task runs on a new plain thread, while its state handlers run on the JavaFX
	 * application thread, where the page is assembled.
	 */
	public MyProfilePageView(LibraryView libraryView , int isedit, JSONObject updateInfo) {
		this.libView = libraryView;
		this.isEditable = isedit;
		this.mv = libView.getMainView();
		this.lib = libraryView.getLib();
		this.profileData = new MyProfileData(mv, false);
		init();
		setArrayValue();
		// Each end state of the task (succeeded, failed or cancelled) closes this popup.
		sync = new LoadingBar(mv, "Profile", "");
		profileTask = setProfileTask(updateInfo);
		Thread t = new Thread(profileTask);
		t.start();

		profileTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent arg0) {
				sync.closePopup();
				// A reported error is shown but does not stop the build. The page body appears
				// only if at least one profile record is present; otherwise the header stays over
				// an empty center.
				if(profileData.getErrorMsg() != null)
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							profileData.getErrorMsg(), mv.cv.langFileHM.get("Information"), mv.cv);
				if(profileData.getMyProfileAl().size() > 0)
				{
					profileBaen = profileData.getMyProfileAl().get(0);
					oldJsonData = profileData.getProfileInfo();
					// The three section builders append to detailGroupVbx in call order, which
					// fixes the on-screen order. setStyle then appends the buttons last, so they
					// sit below the contact section, and nothing reaches the window until
					// setMyProfilePage.
					setFatherGaurdianInfo();
					setAcademicInfo();
					setFamilyInfo();
					setMyprofileDetailView();
					setStyle();
					setMyProfilePage();
				}
			}
		});

		// On failure or cancel only the popup closes; no sections are built and the header stays
		// without a body.
		profileTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent arg0) {
				sync.closePopup();
			}
		});

		profileTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent arg0) {
				sync.closePopup();
			}
		});
	}
	
	private void setHeader() {
		// Clearing the parent BorderPane's children drops whatever page was shown before, leaving
		// only this header until setMyProfilePage sets the center.
		mv.getMainClass().getParentBP().getChildren().clear();

		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);

		// The back label gets only an icon here; no click action is attached to it in this class,
		// and it is reachable through getBackLBL.
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);

		headerLBL.setText("PERSONAL DETAILS");

		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);

		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);

		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	private void init() {
		
		headerBP = new BorderPane();
		backLBL = new Label();
		headerLBL = new Label();
		instVBX = new VBox();
		detailGroupVbx = new VBox();
		proDetailView = new VBox[3];
		sp = new ScrollPane();

		father_gaurLBL = new Label_1[5];
		motherInfoLBL = new Label_1[4];
		addressInfoLBL = new Label_1[3];

		father_gaurVbx = new VBox[5];
		motherInfoVbx = new VBox[4];
		addressInfoVbx = new VBox[3];

		father_gaurTF = new TextArea[5];
		motherInfoTF = new TextArea[4];
		addressInfoTF = new TextArea[3];
		summaryTF = new TextArea();

		submitBtn = new Button_1();
		editBtn = new Button_1();
		cancelBtn = new Button_1();

		btnHbx = new HBox();
		checkInDatePicker = new DatePicker();
		// Runs last because it uses headerBP, backLBL and headerLBL created above.
		setHeader();
	}

	// Without update data the profile is loaded; otherwise mode 1 sends it to the server and other modes only apply it locally
	private Task<Void> setProfileTask(JSONObject updateInfo)
	{
		return new Task<Void>() {

			@Override
			protected Void call() throws Exception {
				// This runs off the JavaFX thread, so it only fills profileData; the UI is built
				// in the success handler.
				if(updateInfo == null)
					profileData.getData();
				else if(isEditable == 1)
					profileData.sendToServer(updateInfo);
				else
					profileData.setData(updateInfo);
				return null;
			}
		};
	}

	private void setFatherGaurdianInfo() {

		Label_1 infoNameLBL = new Label_1();
		Label summaryLBL = new Label();
		HBox infoHbx = new HBox();
		HBox[] profileHBX = new HBox[3];
		VBox summaryVBX = new VBox();
		proDetailView[0] = new VBox();


		profileHBX[0] = new HBox();
		profileHBX[1] = new HBox();
		profileHBX[2] = new HBox();

		profileHBX[0].setSpacing(80);
		profileHBX[1].setSpacing(80);

		// The bean's father list must hold at least six entries: 0 to 4 are the fields labelled by
		// fatherInfoAL and 5 is the summary. Fewer entries throw IndexOutOfBoundsException inside
		// the success handler.
		ArrayList<String> infoAl = profileBaen.getFatherAl();

		summaryLBL.setText("Summary");

		summaryTF.setWrapText(true);

		summaryTF.setText(infoAl.get(5).toString());

		// Only mode 2 leaves the summary editable.
		if(isEditable != 2)
			summaryTF.setEditable(false);


		summaryLBL.setStyle("-fx-font:Bold 14pt Roboto;-fx-text-fill:black;");

		summaryTF.setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
		summaryVBX.setSpacing(10);
		summaryVBX.setPrefSize(1023, 150);
		summaryVBX.getChildren().addAll(summaryLBL, summaryTF);


		for (int i = 0; i < 5; i++) 
		{
			father_gaurTF[i] = new TextArea();
			father_gaurLBL[i] = new Label_1();
			father_gaurVbx[i] = new VBox();

			father_gaurTF[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
			father_gaurLBL[i].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");

			father_gaurTF[i].setMinHeight(35);
			father_gaurTF[i].setPrefWidth(150);

			// The field label is set only when the value is non-null, so a null entry shows an
			// empty area with no label above it.
			if(infoAl.get(i) != null)

				father_gaurLBL[i].setText(fatherInfoAL.get(i));

			father_gaurTF[i].setText(infoAl.get(i));
			if(isEditable != 2)	
				father_gaurTF[i].setEditable(false);

			father_gaurVbx[i].setSpacing(5);
			father_gaurVbx[i].setPrefSize(1023, 20);
			father_gaurVbx[i].getChildren().addAll(father_gaurLBL[i], father_gaurTF[i]);
		}

		// Fields are paired two per row: name with occupation, then date of birth with gender,
		// then languages alone on the third row.
		profileHBX[0].getChildren().addAll(father_gaurVbx[0],father_gaurVbx[1]);
		profileHBX[1].getChildren().addAll(father_gaurVbx[2],father_gaurVbx[3]);
		profileHBX[2].getChildren().addAll(father_gaurVbx[4]);

		infoNameLBL.setText("Personal Details");
		infoNameLBL.setStyle("-fx-font:Bold 14pt Roboto;-fx-text-fill:black;");
		infoHbx.setSpacing(20);

		proDetailView[0].setSpacing(10);
		proDetailView[0].getChildren().addAll(summaryVBX,infoNameLBL,profileHBX[0],profileHBX[1],profileHBX[2]);
		proDetailView[0].setPadding(new Insets(0,5,0,5));
		detailGroupVbx.getChildren().add(proDetailView[0]);
	}


	private void setAcademicInfo() {
		try {
			// Maps each academic type to its record. A later record of the same type replaces an
			// earlier one, and types other than SSLC, HSC and CLG are dropped.
			HashMap<String,JSONObject> acdHM = new HashMap<String,JSONObject>();
			ArrayList<String> infoAl = profileBaen.getAcademicAl();
			if(profileBaen.getAcademicAl().size() > 0){
				// The first academic entry is read as a JSON array string. If it does not parse,
				// the catch below prints the trace and the academic section is never added to the
				// page.
				acdJson = new JSONArray(infoAl.get(0).toString());
				for (int j = 0; j < acdJson.length(); j++) {
					JSONObject acdObj = acdJson.getJSONObject(j);
					
					if(acdObj.getString("type").equalsIgnoreCase("SSLC"))
						acdHM.put("SSLC", acdObj);
					else if(acdObj.getString("type").equalsIgnoreCase("HSC"))
						acdHM.put("HSC", acdObj);
					else if(acdObj.getString("type").equalsIgnoreCase("CLG"))
						acdHM.put("CLG", acdObj);
				}
			}

			Label_1 infoNameLBL = new Label_1();

			HBox[] acaHBX = new HBox[3];
			Label[] titleLBL = new Label[3];

			VBox[] acaVBX = new VBox[3];
			VBox[] acaVBX1 = new VBox[3];
			VBox[] titleVBX = new VBox[3];

			VBox acaFullVBX = new VBox();
			ArrayList<String> academicAl = new ArrayList<String>();

			proDetailView[1] = new VBox();

			uniNameTA = new TextArea[3];
			perTA = new TextArea[3];
			yearPassTA = new TextArea[3];
			boardNameTA = new TextArea[3];


			// Row 0 is graduation (CLG), 1 is HSC and 2 is SSLC, matching the acaInfoAL titles;
			// for example, a record with type "hsc" fills row 1 and gets its prompts from
			// hscInfoAL.
			for(int i=0;i<3;i++)
			{
				JSONObject acdDetailObj =  null; 
				if(i == 0) {
					academicAl = graInfoAL;	
					if(acdHM.containsKey("CLG"))
						acdDetailObj = acdHM.get("CLG");
				}	else if(i == 1){
					academicAl = hscInfoAL;
					if(acdHM.containsKey("HSC"))
						acdDetailObj = acdHM.get("HSC");
				} else 
					if(i == 2){
						academicAl = sslcInfoAL;
						if(acdHM.containsKey("SSLC"))
							acdDetailObj = acdHM.get("SSLC");
					}
				motherInfoVbx[i] = new VBox();
				uniNameTA[i] = new TextArea();
				perTA[i] = new TextArea();
				yearPassTA[i] = new TextArea();
				boardNameTA[i] = new TextArea();


				acaHBX[i] = new HBox();
				acaVBX[i] = new VBox();
				acaVBX1[i] = new VBox();
				titleVBX[i] = new VBox();
				titleLBL[i] = new Label();


				titleVBX[i].setSpacing(10);
				acaVBX[i].setSpacing(20);
				acaVBX1[i].setSpacing(20);
				acaVBX[i].setPrefSize(1023, 20);
				acaVBX1[i].setPrefSize(1023, 20);

				acaHBX[i].setSpacing(80);

				titleLBL[i].setText(acaInfoAL.get(i).toString());

				// A type with no record leaves its row's areas empty with only prompts. When a
				// record exists, each of the four keys read here must be present, or getString
				// throws and the catch drops the whole section.
				if(acdDetailObj != null)
				{
					uniNameTA[i].setText(acdDetailObj.getString("title"));
					yearPassTA[i].setText(acdDetailObj.getString("year_completion"));
					boardNameTA[i].setText(acdDetailObj.getString("university"));
					perTA[i].setText(acdDetailObj.getString("precentage"));
				}
				
				uniNameTA[i].setPromptText(academicAl.get(0).toString());
				yearPassTA[i].setPromptText(academicAl.get(1).toString());
				boardNameTA[i].setPromptText(academicAl.get(2).toString());
				perTA[i].setPromptText(academicAl.get(3).toString());

				uniNameTA[i].setPrefWidth(150);
				perTA[i].setPrefWidth(150);
				yearPassTA[i].setPrefWidth(150);
				boardNameTA[i].setPrefWidth(150);

				uniNameTA[i].setMinHeight(35);
				perTA[i].setMinHeight(35);
				yearPassTA[i].setMinHeight(35);
				boardNameTA[i].setMinHeight(35);

				titleLBL[i].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");
				uniNameTA[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
				perTA[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
				yearPassTA[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
				boardNameTA[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");

				if(isEditable != 2)	
				{
					uniNameTA[i].setEditable(false);
					perTA[i].setEditable(false);
					yearPassTA[i].setEditable(false);
					boardNameTA[i].setEditable(false);
				}

				// The left column holds name and year and the right column holds board and
				// percentage, matching prompt positions 0,1 and 2,3.
				acaVBX[i].getChildren().addAll(uniNameTA[i], yearPassTA[i]);	
				acaVBX1[i].getChildren().addAll(boardNameTA[i],perTA[i]);
				acaHBX[i].getChildren().addAll(acaVBX[i], acaVBX1[i]);

				titleVBX[i].getChildren().addAll(titleLBL[i],acaHBX[i]);
			}
			acaFullVBX.setSpacing(50);
			acaFullVBX.getChildren().addAll(titleVBX);


			infoNameLBL.setText("Academic Details");
			infoNameLBL.setStyle("-fx-font:Bold 14pt Roboto;-fx-text-fill:black;");
			proDetailView[1].setSpacing(10);
			proDetailView[1].getChildren().addAll(infoNameLBL,acaFullVBX);
			proDetailView[1].setPadding(new Insets(0,5,0,5));

			detailGroupVbx.getChildren().add(proDetailView[1]);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void setFamilyInfo() {

		Label_1 infoNameLBL = new Label_1();

		HBox infoHbx = new HBox();
		proDetailView[2] = new VBox();

		HBox contactHBX = new HBox();
		VBox contactVBX = new VBox();

		contactHBX.setSpacing(80);
		contactVBX.setSpacing(20);

		// Needs at least three entries (mobile, email, permanent address), matching familyInfoAL.
		ArrayList<String> infoAl = profileBaen.getFamilyAl();

		for (int i = 0; i < 3; i++) 
		{
			addressInfoTF[i] = new TextArea();
			addressInfoLBL[i] = new Label_1();
			addressInfoVbx[i] = new VBox();

			addressInfoTF[i].setStyle("-fx-font:normal 11pt Roboto;-fx-text-fill:black;");
			addressInfoLBL[i].setStyle("-fx-font:normal 12pt Roboto;-fx-text-fill:black;");
			addressInfoTF[i].setPrefWidth(150);

			// A null value leaves the area empty; unlike the personal section, the label below is
			// always set.
			if(infoAl.get(i) != null)

				addressInfoTF[i].setText(infoAl.get(i));

			if(isEditable != 2)	
				addressInfoTF[i].setEditable(false);

			addressInfoLBL[i].setText(familyInfoAL.get(i));

			addressInfoVbx[i].setSpacing(5);
			// The two short fields get a minimum height and the address a taller preferred height,
			// so mobile and email stack on the left beside the larger address area.
			if(i == 0 || i == 1)
				addressInfoTF[i].setMinHeight(35);
			else
				addressInfoTF[i].setPrefHeight(140);

			addressInfoVbx[i].setPrefSize(1023, 20);

			addressInfoVbx[i].getChildren().addAll(addressInfoLBL[i], addressInfoTF[i]);
		}

		contactVBX.getChildren().addAll(addressInfoVbx[0],addressInfoVbx[1]);
		contactHBX.getChildren().addAll(contactVBX,addressInfoVbx[2]);

		infoNameLBL.setText("Contact Details");
		infoNameLBL.setStyle("-fx-font:Bold 14pt Roboto;-fx-text-fill:black;");

		infoHbx.setSpacing(20);

		proDetailView[2].setSpacing(10);
		proDetailView[2].getChildren().addAll(infoNameLBL,contactHBX);
		proDetailView[2].setPadding(new Insets(0,5,10,5));

		detailGroupVbx.getChildren().add(proDetailView[2]);
	}

	private void setMyprofileDetailView() {

		instVBX.setSpacing(30);
		instVBX.setAlignment(Pos.TOP_CENTER);

		detailGroupVbx.setSpacing(30);
		detailGroupVbx.setAlignment(Pos.TOP_CENTER);

		sp.setStyle("-fx-background-color:transparent;-fx-background:white;");
		sp.setFitToWidth(true);
		
		HBox hbx = new HBox();
		// Caps the sections' width at 960 inside the full-width scroll pane.
		hbx.setMaxWidth(960);
		hbx.getChildren().add(detailGroupVbx);

		instVBX.setPadding(new Insets(25, 25, 10, 25));
		// The header shows the same profile reply, read by ProfileData as MyProfileInfoView needs.
		ProfileData proData = new ProfileData(mv, false);
		proData.setData(oldJsonData);
		proInfoView = new MyProfileInfoView(mv, proData);
		// Only role "4" sees the detail sections and buttons; other roles get just the info view,
		// though the sections are still built.
		if(CommonValues.roleId.equals("4"))
			instVBX.getChildren().addAll(proInfoView,hbx);
		else
			instVBX.getChildren().addAll(proInfoView);

		sp.setContent(instVBX);

		// The scroll pane goes into the library's display pane, which setMyProfilePage then places
		// in the window center.
		lib.getDisp_Menus_Books().setCenter(sp);
	}

	private void setMyProfilePage() {
		
		// Called last in the success handler, so the display pane already holds the finished
		// scroll pane.
		mv.getMainClass().getParentBP().setCenter(lib.getDisp_Menus_Books());
	}

	private void setArrayValue() {
		// Called from the constructor before the task starts, since the section builders index
		// these lists by position.
		fatherInfoAL  = new ArrayList<String>();
		sslcInfoAL  = new ArrayList<String>();
		familyInfoAL  = new ArrayList<String>();
		hscInfoAL = new ArrayList<String>();
		graInfoAL = new ArrayList<String>();

		acaInfoAL = new ArrayList<String>();


		fatherInfoAL.add("Father/Gaurdian Name");
		fatherInfoAL.add("Father/Gaurdian Occupation");
		fatherInfoAL.add("Date of Birth");
		fatherInfoAL.add("Gender");
		fatherInfoAL.add("Languages Known");

		sslcInfoAL.add("School Name");
		sslcInfoAL.add("Year of Completion");
		sslcInfoAL.add("Board");
		sslcInfoAL.add("Percentage");
		
		hscInfoAL.add("School/College Name");
		hscInfoAL.add("Year of Completion");
		hscInfoAL.add("Board/University");
		hscInfoAL.add("Percentage");

		graInfoAL.add("College Name");
		graInfoAL.add("Year of Completion");
		graInfoAL.add("University Name");
		graInfoAL.add("Percentage");

		
		acaInfoAL.add("Graduation Details");
		acaInfoAL.add("HSC/12th/Diploma Details");
		acaInfoAL.add("SSLC/10th/Details");


		familyInfoAL.add("Mobile No");
		familyInfoAL.add("Email");
		familyInfoAL.add("Permanent Address");
	}

	private void setStyle() {
		submitBtn.setButtonText(mv.cv.langFileHM.get("Submit"));
		editBtn.setButtonText(mv.cv.langFileHM.get("Edit"));
		cancelBtn.setButtonText(mv.cv.langFileHM.get("Cancel"));

		submitBtn.setCursor(Cursor.HAND);
		editBtn.setCursor(Cursor.HAND);
		cancelBtn.setCursor(Cursor.HAND);

		btnHbx.setAlignment(Pos.CENTER_RIGHT);
		btnHbx.setSpacing(15);
		btnHbx.setPadding(new Insets(0,15,15,0));
		// Clearing first keeps repeated calls from adding the buttons twice.
		btnHbx.getChildren().clear();
		// No actions are attached to the buttons here; the getters hand them out.
		if(isEditable == 2)
			btnHbx.getChildren().addAll(submitBtn, cancelBtn);
		else
			btnHbx.getChildren().addAll(editBtn);
		
		detailGroupVbx.getChildren().add(btnHbx);
	}

	/**
	 * Button getters return the same instances created in init, so handlers set on them before or
	 * after the build stay attached.
	 */
	public Button_1 getSubmitBtn() {
		return submitBtn;
	}

	public Button_1 getEditBtn() {
		return editBtn;
	}

	public Button_1 getCancelBtn() {
		return cancelBtn;
	}

	public MyProfileBean getProfileBaen() {
		return profileBaen;
	}

	/**
	 * Returns the live controls, so reading them after the build gives the user's current edits.
	 */
	public TextArea[] getFather_gaurTF() {
		return father_gaurTF;
	}

	public TextArea[] getMotherInfoTF() {
		return motherInfoTF;
	}

	public TextArea[] getAddressInfoTF() {
		return addressInfoTF;
	}

	public JSONObject getOldJsonData() {
		return oldJsonData;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public TextArea[] getUniNameTA() {
		return uniNameTA;
	}

	public void setUniNameTA(TextArea[] uniNameTA) {
		this.uniNameTA = uniNameTA;
	}

	public TextArea[] getPerTA() {
		return perTA;
	}

	public void setPerTA(TextArea[] perTA) {
		this.perTA = perTA;
	}

	public TextArea[] getYearPassTA() {
		return yearPassTA;
	}

	public void setYearPassTA(TextArea[] yearPassTA) {
		this.yearPassTA = yearPassTA;
	}

	public TextArea[] getBoardNameTA() {
		return boardNameTA;
	}

	public void setBoardNameTA(TextArea[] boardNameTA) {
		this.boardNameTA = boardNameTA;
	}

	public JSONArray getAcdJson() {
		return acdJson;
	}

	public void setAcdJson(JSONArray acdJson) {
		this.acdJson = acdJson;
	}

	public TextArea getSummaryTF() {
		return summaryTF;
	}

	public void setSummaryTF(TextArea summaryTF) {
		this.summaryTF = summaryTF;
	}


}
