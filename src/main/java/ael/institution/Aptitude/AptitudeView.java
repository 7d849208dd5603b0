/*
 * Lists the aptitude tests of one type as a scrollable column of AptitudeListController rows. It
 * sets that list as the main window's center, under a header bar with the type name and a back
 * icon. When opened from the dashboard, AptitudeData first runs on a background thread behind a
 * loading popup, and the window is built only if that task succeeds. Otherwise the window is built
 * at once. Several array fields are set only through their own setters.
 */
package ael.institution.Aptitude;

import ael.customdesign.Button_1;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.main.MainView;
import ael.personal.Bargraph.AssmentBarGraph;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class AptitudeView extends VBox {
	private Label dwnLBL[],startAsLBL[],viewAsLBL[],expiryLBL[];
	private HBox graphHBX[],cirHBX1[],cirHBX2[],btnHBX;
	private Label errLBL;
	private MainView mv;
	private ScrollPane sp;
	private VBox vb, centerVBX, fullVBX, entireVBX;
	private Button_1 cancelBTN, reviewBTN[];
	private AptitudePageInfo aptitudeData;
	private ArrayList<AptitudeBean> aptitudeAL;
	private BorderPane headerBP;
	private Label backLBL, headerLBL;
	private int testStatus;
	private AssmentBarGraph AssBarGraph;
	private Task<Void> aptitudeTask;
	private LoadingBar sync;
	private AptitudeListController aptListContlr[];
	private String testType;

	public AptitudeView(MainView main, boolean frmDashBoard, String type) {
		this.mv = main;
		testType = type;
		if (frmDashBoard) {
			getAptitudeValues();
		} else {
			createWindow();
		}
	}

	/**
	 * The popup is closed on success, failure and cancel alike. Only success goes on to build the
	 * window, so a failed load shows nothing new.
	 */
	private void getAptitudeValues() {
		sync = new LoadingBar(mv, "Asment", "");
		aptitudeTask = getAsmntData();
		Thread thread = new Thread(aptitudeTask);
		thread.start();
		aptitudeTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				createWindow();
			}
		});
		aptitudeTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
			}
		});
		aptitudeTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
			}
		});
	}

	private Task<Void> getAsmntData() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				new AptitudeData(mv, testType);
				return null;
			}
		};
	}

	private void createWindow() {
		// Order matters: instanceCreation must run before createMcqUI, because setData adds rows
		// to vb and sp. setHeader and showMcqPage then place the finished view in the main window.
		aptitudeData = new AptitudePageInfo(mv, testType);
		aptitudeAL = aptitudeData.getAptitudeAL();
		instanceCreation();
		createMcqUI();
		setWindow();
		setHeader();
		showMcqPage();
		setGoBackAction();
	}

	private void createMcqUI() {

		setData();

		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		sp.setStyle("-fx-background:white;-fx-background-color: transparent;-fx-focus-color: transparent;");
	}

	private void instanceCreation() {
		btnHBX = new HBox();
		sp = new ScrollPane();
		vb = new VBox();
		headerBP = new BorderPane();
		backLBL = new Label();
		headerLBL = new Label();
		centerVBX = new VBox();
		fullVBX = new VBox();
		entireVBX = new VBox();
		cancelBTN = new Button_1();
	}

	/**
	 * Creates one list controller per bean, passing its list index. The scroll pane's minimum
	 * width is the window width minus 750.
	 */
	private void setData() {
		aptListContlr = new AptitudeListController[aptitudeAL.size()];
		for (int i = 0; i < aptitudeAL.size(); i++) {
			aptListContlr[i] = new AptitudeListController(mv, aptitudeAL.get(i), i);
			vb.getChildren().add(aptListContlr[i]);
		}
		setSpacing(10);
		setPadding(new Insets(20, 10, 5, 25));
		sp.setFitToWidth(true);
		sp.setPrefHeight(1023);
		this.setStyle("-fx-box-border:transparent;");
		sp.setMinWidth(mv.getMainClass().getWindowWidth() - 750);
		vb.setSpacing(5);
		sp.setContent(vb);

	}

	public Label[] getExpiryLBL() {
		return expiryLBL;
	}

	public void setExpiryLBL(Label[] expiryLBL) {
		this.expiryLBL = expiryLBL;
	}

	private void setWindow() {

		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);

		cancelBTN.setCursor(Cursor.HAND);

		centerVBX.setSpacing(25);
		centerVBX.setPrefHeight(mv.getMainClass().getWindowHight() - 200);

		fullVBX.setStyle("-fx-background-color:white");
		fullVBX.setAlignment(Pos.CENTER);
		fullVBX.setSpacing(20);

		entireVBX.setPadding(new Insets(25, 150, 25, 150));
		fullVBX.setPadding(new Insets(20, 100, 20, 100));
		fullVBX.setPrefHeight(mv.getMainClass().getWindowHight() - 140);
		this.setAlignment(Pos.CENTER_LEFT);
		// An empty list shows "<type> Not Available" in place of the scroll pane.
		if (aptitudeAL.size() > 0) {
			centerVBX.getChildren().addAll(sp);
		} else {
			centerVBX.setAlignment(Pos.CENTER);
			errLBL = new Label(testType + " Not Available");
			errLBL.setStyle("-fx-font:Bold 14pt Roboto;");
			centerVBX.getChildren().addAll(errLBL);
		}
		fullVBX.getChildren().addAll(centerVBX);
		entireVBX.getChildren().addAll(fullVBX);
		this.getChildren().addAll(entireVBX);
	}

	private void setHeader() {
		// Clears the parent pane's children before the new header is set as its top.
		mv.getMainClass().getParentBP().getChildren().clear();
		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText(testType.toUpperCase());
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);

	}

	private void showMcqPage() {
		// Sets the shared flag, then swaps the library display's center for this view and puts
		// that display in the main window's center.
		mv.cv.isMcqListView = true;
		mv.getLibraryView().getLib().getDisp_Menus_Books().getChildren().clear();
		mv.getLibraryView().getLib().getDisp_Menus_Books().setCenter(this);
		mv.getMainClass().getParentBP().setCenter(mv.getLibraryView().getLib().getDisp_Menus_Books());
	}

	private void setGoBackAction() {
		backLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				mv.showLibraryView(4);
			}
		});
	}

	public MainView getMv() {
		return mv;
	}

	public ArrayList<AptitudeBean> getAptitudeAL() {
		return aptitudeAL;
	}

	public void setAptitudeAL(ArrayList<AptitudeBean> aptitudeAL) {
		this.aptitudeAL = aptitudeAL;
	}

	public Label[] getDwnLBL() {
		return dwnLBL;
	}

	public void setDwnLBL(Label[] dwnLBL) {
		this.dwnLBL = dwnLBL;
	}

	public Label[] getStartAsLBL() {
		return startAsLBL;
	}

	public void setStartAsLBL(Label[] startAsLBL) {
		this.startAsLBL = startAsLBL;
	}

	public Label[] getViewAsLBL() {
		return viewAsLBL;
	}

	public void setViewAsLBL(Label[] viewAsLBL) {
		this.viewAsLBL = viewAsLBL;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public HBox[] getGraphHBX() {
		return graphHBX;
	}

	public void setGraphHBX(HBox[] graphHBX) {
		this.graphHBX = graphHBX;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public Button_1[] getReviewBTN() {
		return reviewBTN;
	}

	public void setReviewBTN(Button_1[] reviewBTN) {
		this.reviewBTN = reviewBTN;
	}

	public HBox[] getCirHBX1() {
		return cirHBX1;
	}

	public void setCirHBX1(HBox[] cirHBX1) {
		this.cirHBX1 = cirHBX1;
	}

	public HBox[] getCirHBX2() {
		return cirHBX2;
	}

	public void setCirHBX2(HBox[] cirHBX2) {
		this.cirHBX2 = cirHBX2;
	}

	/**
	 * Clears only the button box and the MainView reference. Other fields keep their values.
	 */
	public void dispose() {
		btnHBX = null;
		mv = null;
	}

}
