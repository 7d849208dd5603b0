/*
 * Builds one row of the aptitude list as an HBox with a coloured strip and image, a details
 * column, and an action area. The action area is chosen from the purchase status and the stored
 * test state. The constructor fills the colour and image lists before setTestTaken, which indexes
 * both by pos % 4. isTestTaken maps the APTITUDE_TABLE row to a state code that the subclass also
 * uses to redraw after a download. The getters expose labels and containers so the subclass can
 * attach click handlers and swap the children of the action area.
 */
package ael.institution.Aptitude;

import ael.institution.Assements.mcqSetting.CircularBar.CircularBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class AptitudeListView extends HBox {
	private AptitudeBean apptBean;
	private MainView mv;
	/**
	 * Holds IS_TEST_TAKEN from the last isTestTaken call that found a row.
	 */
	private int testStatus;

	private VBox descVBX;
	private VBox leftborder;
	private VBox revVBX;
	private VBox detailVBX;
	private VBox dwnVBX;
	private VBox startAptVBX;
	private HBox imgHolder;
	private HBox detailHBX;
	private HBox quesHBX;
	private HBox minHBX;
	private HBox markHBX;
	private HBox titleHBX;
	private HBox queslbHBX;
	private HBox minlbHBX;
	private HBox marklbHBX;
	private int count;

	private Label apptNameLBL;
	private Label bulbImgLBL;
	private Label tickImgLBL;
	private Label logoLBL;
	private Label quesansLBL;
	private Label quesLBL;
	private Label crctansLBL;
	private Label minansLBL;
	private Label minLBL;
	private Label markresLBL;
	private Label markLBL;
	private Label revimgLBL;
	private Label leftBorder;
	private Label revLBL;
	private Label quesImgLBL;
	private Label markImgLBL;
	private Label minImgLBL;
	private Label dwnLBL;
	private Label aptitudeLBL;
	private Label viewAptLBL;
	private Label startAptLBL;
	private ArrayList<String> borderColor;
	private ArrayList<String> imgColor;
	/**
	 * Row position; pos % 4 picks one of four strip colours and images, so row 6 uses index 2.
	 */
	private int pos;

	public AptitudeListView(MainView main, AptitudeBean apptBean, int position) {
		this.mv = main;
		this.apptBean = apptBean;
		this.pos = position;
		instancecreation();
		setBorderColor();
		setImageColor();
		setTestTaken();
	}

	private void instancecreation() {
		apptNameLBL = new Label();
		bulbImgLBL = new Label();
		tickImgLBL = new Label();
		minImgLBL = new Label();
		logoLBL = new Label();
		quesansLBL = new Label();
		quesLBL = new Label();
		crctansLBL = new Label();
		minLBL = new Label();
		markresLBL = new Label();
		markLBL = new Label();
		minansLBL = new Label();
		revimgLBL = new Label();
		leftBorder = new Label();
		revLBL = new Label();
		dwnLBL = new Label();
		quesImgLBL = new Label();
		markImgLBL = new Label();
		aptitudeLBL = new Label();
		viewAptLBL = new Label();
		startAptLBL = new Label();
		imgHolder = new HBox();
		detailHBX = new HBox();
		quesHBX = new HBox();
		minHBX = new HBox();
		markHBX = new HBox();
		titleHBX = new HBox();
		queslbHBX = new HBox();
		minlbHBX = new HBox();
		marklbHBX = new HBox();
		descVBX = new VBox();
		leftborder = new VBox();
		revVBX = new VBox();
		detailVBX = new VBox();
		dwnVBX = new VBox();
		startAptVBX = new VBox();
		borderColor = new ArrayList<>();
		imgColor = new ArrayList<>();

	}

	private void setTestTaken() {
		// Packs "1" and "2" get fixed titles; any other value shows the package name.
		if (apptBean.getApt_realPack().equalsIgnoreCase("1")) {
			apptNameLBL.setText("Actual 1");
		} else if (apptBean.getApt_realPack().equalsIgnoreCase("2")) {
			apptNameLBL.setText("Actual 2");
		} else {
			apptNameLBL.setText(apptBean.getPackName());
		}
		quesLBL.setText(apptBean.getApt_no_of_ques() + " " + "Questions");
		// Before the test, marks equal the question count, one per question; afterwards the row
		// shows correct out of total and the time spent.
		if (apptBean.getApt_TestTaken() == 0) {
			minLBL.setText(apptBean.getApt_duration() + " " + "Minutes");
			markLBL.setText(apptBean.getApt_no_of_ques() + " " + "Marks");

		} else {
			minLBL.setText(spentTimeStamp(Long.parseLong(apptBean.getApt_TotalTime())) + " " + "Time Taken");
			markLBL.setText(apptBean.getApt_numCrt() + " / " + apptBean.getApt_no_of_ques() + " " + "Marks");
		}

		revLBL.setText("Review");
		mv.txtSettings.setImageInLabel(markImgLBL, "tick_icon.png", 25, 25, false);
		mv.txtSettings.setImageInLabel(minImgLBL, "minutes_icon1.png", 25, 25, false);
		mv.txtSettings.setImageInLabel(quesImgLBL, "question_icon1.png", 25, 25, false);
		mv.txtSettings.setImageInLabel(revimgLBL, "review-icon.png", 35, 33, true);
		mv.txtSettings.setImageInLabel(aptitudeLBL, imgColor.get(pos % 4), 66, 77, true);

		markHBX.setSpacing(10);
		minHBX.setSpacing(10);
		quesHBX.setSpacing(10);
		revVBX.setSpacing(10);
		detailVBX.setSpacing(10);
		apptNameLBL.setStyle("-fx-font:Bold 16pt Roboto");
		quesLBL.setStyle("-fx-font:normal 12pt Roboto");
		minLBL.setStyle("-fx-font:normal 12pt Roboto");
		markLBL.setStyle("-fx-font:normal 12pt Roboto");
		revLBL.setStyle("-fx-fill:#3fbfd9;-fx-font:Bold 16pt Roboto");
		markHBX.setAlignment(Pos.CENTER_LEFT);
		minHBX.setAlignment(Pos.CENTER_LEFT);
		quesHBX.setAlignment(Pos.CENTER_LEFT);
		revVBX.setAlignment(Pos.CENTER);
		dwnVBX.setAlignment(Pos.CENTER);
		startAptVBX.setAlignment(Pos.CENTER);
		imgHolder.setAlignment(Pos.CENTER);
		detailVBX.setPrefWidth(250);
		imgHolder.setPrefWidth(200);
		markHBX.getChildren().addAll(markImgLBL, markLBL);
		minHBX.getChildren().addAll(minImgLBL, minLBL);
		quesHBX.getChildren().addAll(quesImgLBL, quesLBL);
		revVBX.getChildren().addAll(viewAptLBL);
		dwnVBX.getChildren().add(dwnLBL);
		detailVBX.getChildren().addAll(apptNameLBL, quesHBX, minHBX, markHBX);
		leftborder.setStyle("-fx-background-color:" + borderColor.get(pos % 4));
		setStyle("-fx-border-color:#E5E5E5;-fx-background-color:white");
		setSpacing(75);
		setPadding(new Insets(20, 20, 20, 20));

		// Only purchased packages ("1") get an action area; the others show just the image and
		// details.
		if (apptBean.getApt_Purchase_Status().equalsIgnoreCase("1")) {
			int flag = isTestTaken(apptBean.getPackId());
			if (flag == 0) {
				mv.txtSettings.setImageInLabel(dwnLBL, "download_icon.png", 58, 58, true);
				imgHolder.getChildren().addAll(leftborder, aptitudeLBL);
				getChildren().addAll(imgHolder, detailVBX, dwnVBX);

			} else if (flag == 1) {
				// Score ring percentage, for example 12 correct of 16 gives 75.0.
				double per = ((Double.parseDouble(apptBean.getApt_numCrt()))
						/ Double.parseDouble(apptBean.getApt_no_of_ques())) * 100;
				VBox vb = new CircularBar(per);
				vb.setPrefWidth(logoLBL.getWidth());

				mv.txtSettings.setImageInLabel(viewAptLBL, "review-icon.png", 35, 33, true);
				imgHolder.getChildren().addAll(leftborder, vb);
				getChildren().addAll(imgHolder, detailVBX, revVBX);

			} else {
				mv.txtSettings.setImageInLabel(startAptLBL, "assessment_start_icon.png", 58, 58, true);
				imgHolder.getChildren().addAll(leftborder, aptitudeLBL);
				startAptVBX.getChildren().addAll(startAptLBL);
				getChildren().addAll(imgHolder, detailVBX, startAptVBX);

			}

		} else {
			imgHolder.getChildren().addAll(leftborder, aptitudeLBL);
			getChildren().addAll(imgHolder, detailVBX);

		}

	}

	/**
	 * Turns seconds into unpadded h:m:s, so 3725 gives "1:2:5" and 59 gives "0:0:59".
	 */
	public String spentTimeStamp(long limit) {
		long s = limit % 60;
		long m = (limit / 60) % 60;
		long h = ((limit / 60) / 60) % 60;
		return h + ":" + m + ":" + s;
	}

	public HBox getImgHolder() {
		return imgHolder;
	}

	public void setImgHolder(HBox imgHolder) {
		this.imgHolder = imgHolder;
	}

	/**
	 * Must keep at least four entries, because rows index this list by pos % 4.
	 */
	private void setBorderColor() {
		borderColor.add("#7db5f5");
		borderColor.add("#99D399");
		borderColor.add("#f57a7a");
		borderColor.add("#F2D680");
	}

	/**
	 * Same four-entry rule as the border colours, indexed by pos % 4.
	 */
	private void setImageColor() {
		imgColor.add("aptitude_image_1.png");
		imgColor.add("aptitude_image_2.png");
		imgColor.add("aptitude_image_3.png");
		imgColor.add("aptitude_image_4.png");

	}

	// -1: no record, 0: not downloaded, 1: test taken, 2: downloaded but not taken
	public int isTestTaken(String apID) {
		// Single quotes in the user id and package id are doubled so they stay inside the SQL
		// string literals.
		String q = "select IS_TEST_TAKEN,DOWNLOAD from APTITUDE_TABLE where USER_ID='"
				+ String.valueOf(CommonValues.userid).replace("'", "''") + "' and PACKAGE_ID='"
				+ String.valueOf(apID).replace("'", "''") + "' and APTITUDE_TYPE='" + mv.cv.aptTestType + "'";
		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try {
			// Only the first row is used. DOWNLOAD 0 takes precedence over test status, and any
			// non-zero IS_TEST_TAKEN counts as taken, so status 2 with DOWNLOAD 1 returns 1.
			if (rss.next()) {
				testStatus = rss.getInt(1);
				int dwndState = rss.getInt(2);
				if (dwndState == 0)
					return 0;
				else {
					if (testStatus == 0)
						return 2;
					else
						return 1;
				}

			} else
				return -1;

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				if (rss != null)
					rss.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Reached only after an exception, which also reports -1.
		return -1;
	}

	public VBox getrevVBX() {
		return revVBX;
	}

	/**
	 * Returns the review image label, revimgLBL, not revLBL.
	 */
	public Label getrevLBL() {
		return revimgLBL;
	}

	public Label getDwnLBL() {
		return dwnLBL;
	}

	public void setDwnLBL(Label dwnLBL) {
		this.dwnLBL = dwnLBL;
	}

	public Label getViewAptLBL() {
		return viewAptLBL;
	}

	public void setViewAptLBL(Label viewAptLBL) {
		this.viewAptLBL = viewAptLBL;
	}

	public Label getStartAptLBL() {
		return startAptLBL;
	}

	public void setStartAptLBL(Label startAptLBL) {
		this.startAptLBL = startAptLBL;
	}

	public VBox getDwnVBX() {
		return dwnVBX;
	}

	public VBox getLeftborder() {
		return leftborder;
	}

	public Label getLogoLBL() {
		return logoLBL;
	}

	public void setLogoLBL(Label logoLBL) {
		this.logoLBL = logoLBL;
	}

	public void setLeftborder(VBox leftborder) {
		this.leftborder = leftborder;
	}

	public void setDwnVBX(VBox dwnVBX) {
		this.dwnVBX = dwnVBX;
	}

}
