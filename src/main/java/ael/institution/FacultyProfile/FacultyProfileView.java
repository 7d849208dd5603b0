/*
 * Builds the faculty personal-details page: a header bar with a back label, the user's profile
 * panel, a "My Classes" row with an add button, and a tile grid with one entry per class. The data
 * loads on a background thread through a JavaFX Task while a loading popup is shown. Only when the
 * task succeeds does the success handler, on the FX thread, create the controls, fill the grid and
 * place the page in the main window's parent BorderPane. On failure or cancellation the popup just
 * closes and no page is built.
 */
package ael.institution.FacultyProfile;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.myProfile.MyProfileInfoView;
import ael.myProfile.ProfileNew.ProfileData;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

public class FacultyProfileView extends ScrollPane {

	private MainView mv;
	private ArrayList<FacultyProfileBean> profileBeanar;
	private Task<Void> facultyProfileTask;
	private FacultyProfileData facultyData;
	/**
	 * Number of class entries, taken from the loaded data in the success handler.
	 */
	private int clssize;
	/**
	 * One controller per loaded class entry, in the same order as the data list.
	 */
	private FacultyProfileController[] facultyViewctrl;
	
	private HBox[] framehbox;
	private TilePane finalpane;
	private BorderPane headerBP;
	private Label backLBL, headerLBL;
	private VBox finalVBX;
	private ProfileData proData;
	private MyProfileInfoView proView;
	private Label classLBL;
	private Button_1 addClsBtn;
	private HBox classHBX;
	private FacultyProfileViewController facContlr;
	private LoadingBar sync;

	/**
	 * Constructor
	 * 
	 * @param main
	 */
	public FacultyProfileView(MainView main) {
		this.mv = main;
		// The popup is shown before loading starts, and each of the three completion handlers
		// closes it.
		sync = new LoadingBar(mv, "Profile", "");
		this.profileBeanar = new ArrayList<FacultyProfileBean>();
		this.facultyProfileTask = getProfileData();
		// The task runs on a plain new thread, but its completion handlers still fire on the FX
		// application thread, so they may change the scene.
		Thread thread = new Thread(facultyProfileTask);
		thread.start();
		this.facultyProfileTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				System.out.println("profile view  "+facultyData.getProBean().size());
				clssize=facultyData.getProBean().size();
				// Order matters: instanceCreation builds the tile pane and the header controls
				// that setProfileData and the mouse controller need, and setUI then puts the
				// filled pane into the page.
				instanceCreation();
				setProfileData();
				setUI();
			}

		});
		this.facultyProfileTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				// Nothing is built on failure, and the parent BorderPane is left as it was.
				sync.closePopup();
			}
		});
		this.facultyProfileTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
			}
		});

	}

	/**
	 * Instance Creation
	 */
	private void instanceCreation() {
		// proData is set by the background task, so this can only run after the task has
		// succeeded.
		this.proView = new MyProfileInfoView(mv, proData);
		this.headerBP = new BorderPane();
		this.backLBL = new Label();
		this.headerLBL = new Label();
		this.finalVBX = new VBox();
		this.classLBL = new Label();
		this.addClsBtn = new Button_1();
		this.classHBX = new HBox();
		// setHeader uses backLBL and headerLBL, which is why they are created just above.
		setHeader();
		framehbox = new HBox[facultyData.getProBean().size()];

		finalpane = new TilePane(Orientation.HORIZONTAL);
		finalpane.setHgap(20);
		finalpane.setVgap(20);

		// Created last because its constructor attaches click handlers to backLBL and addClsBtn,
		// so both must already exist.
		this.facContlr = new FacultyProfileViewController(this);

	}

	/**
	 * Setting page Header
	 */
	private void setHeader() {
		// Empties the shared parent BorderPane before putting this page's header in its top slot;
		// setUI fills its center later.
		mv.getMainClass().getParentBP().getChildren().clear();
		this.headerBP.setPadding(new Insets(0, 0, 0, 10));
		this.headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		this.headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(this.getBackLBL(), "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		this.headerLBL.setText("PERSONAL DETAILS");

		BorderPane.setAlignment(this.getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(this.headerLBL, Pos.CENTER);
		this.headerBP.setLeft(this.getBackLBL());
		this.headerBP.setCenter(this.headerLBL);

		mv.getMainClass().getParentBP().setTop(this.headerBP);
	}

	// setting profile data
	private void setProfileData() {

		// Each bean gets its own FacultyProfileController, added to the tile pane in list order;
		// with an empty list the grid stays empty and only the profile panel and class row show.
		facultyViewctrl = new FacultyProfileController[facultyData.getProBean().size()];
		for (int i = 0; i < facultyData.getProBean().size(); i++) {
			facultyViewctrl[i] = new FacultyProfileController(this.facultyData.getProBean().get(i), this);
			finalpane.getChildren().addAll(facultyViewctrl[i]);
		}

	}

	/**
	 * Builds the page layout
	 */
	private void setUI() {
		this.setFitToWidth(true);
		this.setStyle("-fx-background-color:none;-fx-background:white;");
		this.classLBL.setText("My Classes");
		this.addClsBtn.setText("+ Add Class");
		this.addClsBtn.setFont(Font.font("Roboto", FontWeight.BOLD, 13));

		this.classLBL.setFont(Font.font("Roboto", FontWeight.BOLD, 16));

		this.addClsBtn.setStyle(
				"-fx-background-radius: 6, 5;" + "-fx-background-insets: 0, 1;"
						+ "-fx-effect: dropshadow( three-pass-box , rgba(0,0,0,0.4) , 5, 0.0 , 0 , 1 );"
						+ "-fx-text-fill: #F1F3F3;" + "-fx-background-color:" + CommonValues.appColor);

		addClsBtn.setCursor(Cursor.HAND);

		this.classHBX.setMaxWidth(960);
		this.classHBX.setPrefWidth(960);

		this.classHBX.setPadding(new Insets(2, 5, 2, 5));
		// The large gap sets the add button well to the right of the label within the 960-wide
		// row.
		this.classHBX.setSpacing(650);
		this.finalVBX.setSpacing(40);
		this.finalVBX.setPadding(new Insets(25, 25, 10, 25));
		this.finalVBX.setAlignment(Pos.TOP_CENTER);
		HBox hbx = new HBox();
		hbx.setMaxWidth(960);
		hbx.setPrefWidth(960);
		hbx.getChildren().addAll(finalpane);

		this.classHBX.getChildren().addAll(this.classLBL, this.addClsBtn);
		this.finalVBX.getChildren().addAll(this.proView, classHBX, hbx);
		this.setContent(finalVBX);

		// The page becomes visible only here, once all its content is in place.
		mv.getMainClass().getParentBP().setCenter(this);

	}

	/**
	 * Loads the profile and class data in the background
	 */
	private Task<Void> getProfileData() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// Runs on the worker thread; the success handler reads both fields afterwards and
				// relies on the task having finished.
				proData = new ProfileData(mv, true);
				facultyData = new FacultyProfileData(mv);
				
				return null;
			}
		};

	}

	/**
	 * Getters & Setters
	 */
	public MainView getMv() {
		return mv;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public Label getClassLBL() {
		return classLBL;
	}

	public Button_1 getAddClsBtn() {
		return addClsBtn;
	}

	public void setAddClsBtn(Button_1 addClsBtn) {
		this.addClsBtn = addClsBtn;
	}

	public void setClassLBL(Label classLBL) {
		this.classLBL = classLBL;
	}

	/**
	 * Returns this same instance.
	 */
	public FacultyProfileView getFacultyView() {
		return this;
	}

	
}
