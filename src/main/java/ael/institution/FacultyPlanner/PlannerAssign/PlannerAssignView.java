/*
 * Builds the planner list as a VBox with one bordered row per plan. Each row shows the plan's
 * topic names, its completion date, a status icon, and pre- and post-assessment boxes whose date
 * text depends on whether the completion date has passed. The constructor creates the containers,
 * then fills one slot per plan in a set of parallel arrays indexed like planAry. It then wraps the
 * rows in a scroll pane and places this box at the bottom of the main window's border pane. The
 * box arrays are exposed through getters so a controller subclass can attach click handlers by the
 * same index.
 */
package ael.institution.FacultyPlanner.PlannerAssign;

import ael.customdesign.Button_1;
import ael.institution.FacultyPlanner.PlannerBean;
import ael.main.MainView;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONObject;

public class PlannerAssignView extends VBox {

	private VBox[] vBox;
	private VBox fullVBX;
	private Label[] topicLBL;
	private Label[] dateLBL;
	private Label[] statusImgLBL;
	private HBox[] filterHBX;
	private HBox[] fullHBX;

	private HBox[] preHBX;
	private HBox[] posHBX;
	private HBox[] statusHBX;

	private HBox btnHBX;
	private Label[] preAs;
	private Label[] posAs;
	private Label[] posImg;
	private Label[] preImg;
	private Label[] status;

	private MainView mv;
	private ScrollPane sp;
	private VBox vb;

	private Button_1 cancelBTN;
	private Button_1 addBTN;
	private ArrayList<PlannerBean> planAry;

	/**
	 * The order matters: instanceCreation must create the scroll pane and buttons before
	 * createChkbxUI fills and styles them, and setWindow adds the finished scroll pane to the
	 * scene last.
	 */
	public PlannerAssignView(MainView mv, ArrayList<PlannerBean> planAry) {
		this.mv = mv;
		this.planAry = planAry;
		instanceCreation();
		createChkbxUI();
		setWindow();

	}

	private void createChkbxUI() {
		setDatatoChkbox();
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		addBTN.setButtonText(mv.cv.langFileHM.get("Add"));
		fullVBX.setStyle("-fx-background-color:white");
		sp.setStyle("-fx-background:white;-fx-background-color: transparent;-fx-focus-color: transparent;");
	}

	private void instanceCreation() {

		btnHBX = new HBox();
		sp = new ScrollPane();
		vb = new VBox();
		fullVBX = new VBox();
		cancelBTN = new Button_1();
		addBTN = new Button_1();
	}

	/**
	 * Every array is sized to planAry before the try, so none is null even if row building fails.
	 * A slot is filled only when that row's pass through the loop gets that far.
	 */
	private void setDatatoChkbox() {
		topicLBL = new Label[planAry.size()];
		dateLBL = new Label[planAry.size()];
		statusImgLBL = new Label[planAry.size()];
		filterHBX = new HBox[planAry.size()];
		fullHBX = new HBox[planAry.size()];
		vBox = new VBox[planAry.size()];
		preAs = new Label[planAry.size()];
		posAs = new Label[planAry.size()];
		preHBX = new HBox[planAry.size()];
		posHBX = new HBox[planAry.size()];
		preImg = new Label[planAry.size()];
		posImg = new Label[planAry.size()];
		statusHBX = new HBox[planAry.size()];
		status = new Label[planAry.size()];

		try {
			for (int i = 0; i < planAry.size(); i++) {
				StringBuffer sb = new StringBuffer();
				// Each entry of the plan's toc array adds its "name" as one line, so a plan with
				// two topics shows a two-line topic label.
				for (int j = 0; j < planAry.get(i).getPlanTocAry().length(); j++) {

					JSONObject tocObj = planAry.get(i).getPlanTocAry().getJSONObject(j);

					sb.append(tocObj.getString("name") + "\n");

				}
				topicLBL[i] = new Label(sb.toString());
				topicLBL[i].setWrapText(true);
				dateLBL[i] = new Label("Completion Date : " + planAry.get(i).getPlanEndDate());
				statusImgLBL[i] = new Label();

				// The completion date must be in yyyy-MM-dd form. Any other form makes parse or
				// Timestamp.valueOf throw, which ends the whole loop at the catch below.
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
				Date myDate = dateFormat.parse(planAry.get(i).getPlanEndDate());

				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(myDate);
				// previousDate is two days before the completion date and previousDate3 is two
				// days after it. For a completion date on day 10, these are day 8 and day 12.
				cal1.add(Calendar.DAY_OF_YEAR, -2);
				Date previousDate = cal1.getTime();

				SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd");
				Date myDate3 = dateFormat.parse(planAry.get(i).getPlanEndDate());

				Calendar cal3 = Calendar.getInstance();
				cal3.setTime(myDate3);
				cal3.add(Calendar.DAY_OF_YEAR, 2);
				Date previousDate3 = cal3.getTime();

				// Midnight at the start of the completion day, in the layout that
				// Timestamp.valueOf accepts.
				String preEndDate = planAry.get(i).getPlanEndDate() + " 00:00:00.000000";

				Timestamp pre = Timestamp.valueOf(preEndDate);
				// compare returns 1 once the current time is past that midnight. From the
				// completion day onward, the pre text reads as not created and the post window
				// runs from the completion date to two days after. Before that day, the pre window
				// runs from two days before up to the completion date and the post text reads as
				// not created.
				if (compare(pre) == 1) {
					preAs[i] = new Label("Pre Assessment\nStart Date:Not yet Created\nEnd Date: Not yet Created");
					posAs[i] = new Label("Post Assessment\nStart Date:" + planAry.get(i).getPlanEndDate()
							+ "\nEnd Date: " + dateFormat3.format(previousDate3));
				} else {
					preAs[i] = new Label(
							"Pre Assessment\n" + "Start Date:" + dateFormat.format(previousDate) + "\n"
									+ "End Date: " + planAry.get(i).getPlanEndDate());
					posAs[i] = new Label("Post Assessment\nStart Date:Not yet Created\nEnd Date: Not yet Created");
				}
				preImg[i] = new Label();
				posImg[i] = new Label();
				status[i] = new Label("Status");

				mv.txtSettings.setImageInLabel(preImg[i], "pre_assessment_icon.png", 15, 18, true);
				mv.txtSettings.setImageInLabel(posImg[i], "post_assessment_icon.png", 15, 18, true);

				preAs[i].setCursor(Cursor.HAND);
				posAs[i].setCursor(Cursor.HAND);

				dateLBL[i].setStyle("-fx-text-fill:#999999;" + "-fx-font:normal 12pt Roboto;");

				preHBX[i] = new HBox();
				posHBX[i] = new HBox();
				statusHBX[i] = new HBox();
				filterHBX[i] = new HBox();
				fullHBX[i] = new HBox();
				vBox[i] = new VBox();
				fullHBX[i].setPrefWidth(1023);
				topicLBL[i].setStyle("-fx-font:normal 14pt Roboto;");

				status[i].setStyle("-fx-font:normal 10pt Roboto;");

				preAs[i].setStyle("-fx-font:normal 10pt Roboto;");
				posAs[i].setStyle("-fx-font:normal 10pt Roboto;");
				statusHBX[i].setAlignment(Pos.CENTER);
				preHBX[i].setAlignment(Pos.CENTER);
				posHBX[i].setAlignment(Pos.CENTER);
				filterHBX[i].setSpacing(50);
				filterHBX[i].setPadding(new Insets(15, 10, 5, 10));
				fullHBX[i].setPadding(new Insets(15, 10, 10, 15));

				filterHBX[i].getChildren().clear();
				// Only a status of "1" gets the tick icon; any other value shows the wrong icon.
				// getPlanStatus must not be null, or equals throws and ends the loop.
				if (planAry.get(i).getPlanStatus().equals("1"))
					mv.txtSettings.setImageInLabel(statusImgLBL[i], "status_icon.png", 17, 17, true);
				else
					mv.txtSettings.setImageInLabel(statusImgLBL[i], "wrong.png", 17, 17, true);
				fullHBX[i].setStyle("-fx-border-color:#e1e1e1;");
				preHBX[i].setCursor(Cursor.HAND);
				posHBX[i].setCursor(Cursor.HAND);
				statusHBX[i].setCursor(Cursor.HAND);

				preHBX[i].setSpacing(10);
				posHBX[i].setSpacing(10);
				statusHBX[i].setSpacing(10);
				vBox[i].setSpacing(10);
				vBox[i].setPadding(new Insets(0, 0, 0, 25));
				// Rows nest as follows: the status, pre and post boxes sit in filterHBX, which
				// sits below the topic and date labels in vBox, all inside the bordered fullHBX.
				preHBX[i].getChildren().addAll(preImg[i], preAs[i]);
				posHBX[i].getChildren().addAll(posImg[i], posAs[i]);
				statusHBX[i].getChildren().addAll(statusImgLBL[i], status[i]);

				filterHBX[i].getChildren().addAll(statusHBX[i], preHBX[i], posHBX[i]);
				vBox[i].getChildren().addAll(topicLBL[i], dateLBL[i], filterHBX[i]);
				fullHBX[i].getChildren().addAll(vBox[i]);
			}
			setSpacing(10);
			setPadding(new Insets(2, 0, 5, 0));
			setStyle("-fx-box-border:transparent;");
			vb.setSpacing(10);
			sp.setFitToWidth(true);

			// Reached only after every row is built. An exception in any row skips this step and
			// leaves the scroll pane without content.
			vb.getChildren().addAll(fullHBX);
			sp.setContent(vb);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// 1 if the given time is already past, -1 if it is still ahead, 0 if equal
	public int compare(Timestamp preAssTime) {
		long l1 = preAssTime.getTime();
		Date dte = new Date();
		long date = dte.getTime();
		if (date > l1) {
			return 1;
		} else if (l1 > date) {
			return -1;
		} else {
			return 0;
		}
	}

	private void setWindow() {
		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		cancelBTN.setCursor(Cursor.HAND);
		addBTN.setCursor(Cursor.HAND);

		btnHBX.getChildren().addAll(addBTN, cancelBTN);

		fullVBX.getChildren().addAll(sp);
		this.setPadding(new Insets(10, 20, 10, 40));
		this.getChildren().addAll(fullVBX);
		// Setting this box as the border pane's bottom replaces whatever node was there before.
		mv.getMainClass().getParentBP().setBottom(this);
	}

	public Label[] getPreAs() {
		return preAs;
	}

	public void setPreAs(Label[] preAs) {
		this.preAs = preAs;
	}

	public Label[] getPosAs() {
		return posAs;
	}

	public void setPosAs(Label[] posAs) {
		this.posAs = posAs;
	}

	/**
	 * Returns the status icon labels, not the "Status" text labels; the controller repaints these
	 * after a status change.
	 */
	public Label[] getStatusLBL() {
		return statusImgLBL;
	}

	public void setStatusLBL(Label[] statusLBL) {
		this.statusImgLBL = statusLBL;
	}

	public VBox[] getVBox() {
		return vBox;
	}

	public Button_1 getCancelBTN() {
		return cancelBTN;
	}

	public Button_1 getAddBTN() {
		return addBTN;
	}

	public ArrayList<PlannerBean> getPlanAry() {
		return planAry;
	}

	public void setPlanAry(ArrayList<PlannerBean> planAry) {
		this.planAry = planAry;
	}

	public HBox[] getPreHBX() {
		return preHBX;
	}

	public void setPreHBX(HBox[] preHBX) {
		this.preHBX = preHBX;
	}

	public HBox[] getPosHBX() {
		return posHBX;
	}

	public void setPosHBX(HBox[] posHBX) {
		this.posHBX = posHBX;
	}

	public HBox[] getStatusHBX() {
		return statusHBX;
	}

	public void setStatusHBX(HBox[] statusHBX) {
		this.statusHBX = statusHBX;
	}

	/**
	 * Clears only these references; the row arrays, scroll pane and buttons stay reachable through
	 * this object.
	 */
	public void dispose() {
		topicLBL = null;
		filterHBX = null;
		btnHBX = null;
		mv = null;

	}

}
