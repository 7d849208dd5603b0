/*
 * Builds the institution admin's classes screen inside the admin view's center pane. On
 * construction it asks SoapServices for categories and turns each one into a button in a tile row.
 * That row is stacked above a student/faculty count box and a BorderPane for the class list, and
 * then InstClassViewCtrl is created, which wires the buttons and the search box back to this
 * object. Clicking a category calls getUnivData, which refetches that category's subject codes and
 * counts and rebuilds the list. Typing in the search box calls setSearchData, which filters the
 * codes stored by the last getUnivData; buttons, idarr, id and beanAL are the state shared with
 * the controller.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstClassView {

	private SoapServices soapservices;
	/**
	 * Row widgets of the class list, one slot per row; every list rebuild reallocates these arrays
	 * to the new row count, so index i in each array refers to the same row.
	 */
	private Label univLBL[], sCount, tCount;
	private HBox nameHBX[], hbx1[], hbx2[], colorHBX[];
	private VBox collVBx[], detailVBX, univVBX, entireVBX, countVBX;
	private TilePane univTile;
	private MainView mv;
	private InstAdminMainView admin;
	private Button buttons[];
	/**
	 * Category id of the list being shown; the controller passes it back into getUnivData to
	 * reload the full list when the search text is emptied.
	 */
	private String id;
	/**
	 * One bean per category, holding only its id, at the same index as its button in buttons; the
	 * controller maps a clicked button to an id through this pairing.
	 */
	private ArrayList<InstAdminBean> idarr;
	/**
	 * Subject codes of the most recently fetched category; setSearchData filters this list, so a
	 * search never calls the service.
	 */
	private ArrayList<InstAdminBean> beanAL;
	private ScrollPane sp;
	/**
	 * Placed once into entireVBX; later calls only swap its center between the scroll pane and a
	 * no-content label.
	 */
	private BorderPane bp;

	public InstClassView(InstAdminMainView admin1) {
		super();
		admin = admin1;
		mv = admin.getMv();
		soapservices = new SoapServices();
		univTile = new TilePane();
		sCount = new Label();
		tCount = new Label();
		detailVBX = new VBox();
		univVBX = new VBox();
		countVBX = new VBox();
		entireVBX = new VBox();
		sp = new ScrollPane();
		bp = new BorderPane();

		admin.getHeaderLBL().setText("CLASSES");
		// Must run after the widgets above exist, since it places univTile, countVBX and bp into
		// the layout and hands this object to the controller.
		setUnivSelection();
	}

	// fetch the classes of the selected category and place them in the vbox
	public void getUnivData(String id) {
		// The old rows are cleared before the reachability check, so with no connection the list
		// area is left empty rather than stale.
		univVBX.getChildren().clear();
		bp.getChildren().clear();

		String response;
		JSONObject jsonObj;
		if (!SoapServices.isInternetReachable())
			return;
		
		try {

			response = soapservices.get_classes(CommonValues.userid, id);
			// Set only once the request has returned without throwing.
			this.id = id;
			jsonObj = new JSONObject(response.toString());
			response = null;
			if (jsonObj == null || jsonObj.length() == 0) {
				response = null;
				jsonObj = null;
				return;
			}
			// Both counts are read before any rows are built; if either key is absent, getInt
			// throws and the catch leaves the list area cleared.
			int student_count = jsonObj.getInt("student_count");
			int teacher_count = jsonObj.getInt("teacher_count");

			beanAL = new ArrayList<InstAdminBean>();

			JSONArray jsonarr = jsonObj.getJSONArray("subjects");

			// The row arrays are sized to the subject count, e.g. 4 subjects gives arrays of
			// length 4.
			univLBL = new Label[jsonarr.length()];
			nameHBX = new HBox[jsonarr.length()];
			colorHBX = new HBox[jsonarr.length()];
			collVBx = new VBox[jsonarr.length()];
			hbx1 = new HBox[jsonarr.length()];
			hbx2 = new HBox[jsonarr.length()];
			sp.setFitToWidth(true);
			if (jsonarr.length() != 0) {

				for (int i = 0; i < jsonarr.length(); i++) {

					InstAdminBean bean = new InstAdminBean();
					JSONObject cat = jsonarr.getJSONObject(i);
					String name = cat.getString("subject_code");
					bean.setInst_name(name);
					beanAL.add(bean);
					univLBL[i] = new Label(name);
					collVBx[i] = new VBox();
					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					nameHBX[i] = new HBox();
					colorHBX[i] = new HBox();
					colorHBX[i].setPrefSize(20, 10);

					colorHBX[i].setStyle("-fx-background-color:#EEC7A8;");
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
					univLBL[i].setFont(new Font("Roboto", 12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					hbx1[i].setSpacing(20);
					hbx1[i].getChildren().addAll(colorHBX[i], univLBL[i]);
					collVBx[i].getChildren().addAll(hbx1[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					// Row width follows the window: a window width of 1600 gives rows 900 wide,
					// 100 narrower than the 1000 maximum set_style gives the container.
					collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
					nameHBX[i].getChildren().addAll(collVBx[i]);
					univVBX.getChildren().add(nameHBX[i]);
					// The scroll pane and list settings are reapplied on every pass; only their
					// state after the last row matters.
					sp.setContent(univVBX);
					bp.setCenter(sp);
					sp.setStyle("-fx-background-color:transparent;");
					univVBX.setSpacing(5);
					univVBX.setPadding(new Insets(10, 10, 10, 10));

					nameHBX[i].setStyle("-fx-border-color:#BBB7B6;" + "-fx-background-color:white;"
							+ "-fx-border-radius: 3 3 3 3;");

				}
				// end for()
			} else {
				// An empty subjects array shows a bold placeholder in the list area; the counts
				// below are still updated.
				Label NoContent = new Label();
				NoContent.setText("No content");
				NoContent.setFont(new Font("Roboto", 14));
				NoContent.setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
				bp.setCenter(NoContent);
			}
			set_style();
			// Cleared first so repeated loads replace the two count labels instead of adding them
			// again.
			countVBX.getChildren().clear();

			sCount.setText(String.valueOf(student_count) + " Students");
			tCount.setText(String.valueOf(teacher_count) + " Faculty");
			sCount.setFont(new Font("Roboto", 12));
			sCount.setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
			tCount.setFont(new Font("Roboto", 12));
			tCount.setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

			countVBX.setSpacing(5);
			countVBX.getChildren().addAll(sCount, tCount);

		} catch (Exception e) {
			e.printStackTrace();
			response = null;
			jsonObj = null;
			return;
		}
	}

	// Loads the class categories and builds a selection button for each

	private void setUnivSelection() {
		String response;
		JSONObject jsonObj;
		JSONArray jsonarr = null;
		if (!SoapServices.isInternetReachable())
			return;
		try {

			// Called with an empty id, and only the reply's categories array is read here.
			response = soapservices.get_classes(CommonValues.userid, "");

			jsonObj = new JSONObject(response.toString());
			response = null;
			if (jsonObj == null || jsonObj.length() == 0) {
				response = null;
				jsonObj = null;
				return;
			}
			jsonarr = jsonObj.getJSONArray("categories");

			buttons = new Button[jsonarr.length()];
			idarr = new ArrayList<InstAdminBean>();

			for (int i = 0; i < jsonarr.length(); i++) {
				InstAdminBean bean = new InstAdminBean();
				JSONObject cat = jsonarr.getJSONObject(i);
				String name = cat.getString("name");
				// Overwritten on each pass, so after the loop id holds the last category's id,
				// which is what a cleared search reloads before any button has been clicked.
				id = cat.getString("id");

				bean.setId(id);
				buttons[i] = new Button();
				buttons[i].setPrefSize(150, 35);
				buttons[i].setStyle("-fx-text-fill:white;" + "-fx-font:normal 13pt Roboto;"
						+ "-fx-background-color:#8DB447");
				buttons[i].setCursor(Cursor.HAND);
				buttons[i].setText(name);
				univTile.getChildren().addAll(buttons[i]);
				univTile.setHgap(20);
				univTile.setVgap(10);

				idarr.add(bean);

			}

			entireVBX.getChildren().clear();

			// The order fixes the vertical layout: category buttons, then counts, then the list.
			entireVBX.getChildren().addAll(univTile, countVBX, bp);

			detailVBX.getChildren().addAll(entireVBX);
			admin.getCenterBP().getChildren().clear();
			entireVBX.setSpacing(20);
			admin.getCenterBP().setCenter(detailVBX);

			set_style();
			// Created last because its constructor reads buttons and idarr to attach handlers; if
			// this method returns early, no controller and no handlers exist.
			new InstClassViewCtrl(InstClassView.this);
		} catch (Exception e) {
			e.printStackTrace();
			response = null;
			jsonObj = null;
			return;

		}
	}

	/**
	 * Case-insensitive substring filter over the subject codes of the last fetched category.
	 * Until getUnivData has filled beanAL, nothing matches.
	 */
	public void setSearchData(String srch) {
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		ArrayList<InstAdminBean> srchBeanAL = new ArrayList<InstAdminBean>();
		// beanAL is null until getUnivData succeeds, which the loop condition checks on every
		// pass.
		for (int j = 0; beanAL != null && j < beanAL.size(); j++) {
			if (beanAL.get(j).getInst_name().toLowerCase().contains(srch.toLowerCase())) {
				// Matches are copied into fresh beans carrying only the code, so beanAL is left
				// intact for the next search.
				InstAdminBean bean = new InstAdminBean();
				bean.setInst_name(beanAL.get(j).getInst_name());

				srchBeanAL.add(bean);
			}
		}

		// With no match the list was already cleared above and nothing more is drawn; with a
		// match, e.g. searching "ma" over MATH101 and PHY102, only MATH101 is shown.
		if (srchBeanAL.size() > 0) {
			univLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			colorHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			hbx1 = new HBox[srchBeanAL.size()];
			hbx2 = new HBox[srchBeanAL.size()];
			sp.setFitToWidth(true);
			if (srchBeanAL.size() != 0) {

				for (int i = 0; i < srchBeanAL.size(); i++) {

					univLBL[i] = new Label(srchBeanAL.get(i).getInst_name());
					collVBx[i] = new VBox();
					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					nameHBX[i] = new HBox();
					colorHBX[i] = new HBox();
					colorHBX[i].setPrefSize(20, 10);

					colorHBX[i].setStyle("-fx-background-color:#EEC7A8;");
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
					univLBL[i].setFont(new Font("Roboto", 12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					hbx1[i].setSpacing(20);
					hbx1[i].getChildren().addAll(colorHBX[i], univLBL[i]);
					collVBx[i].getChildren().addAll(hbx1[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
					nameHBX[i].getChildren().addAll(collVBx[i]);
					univVBX.getChildren().add(nameHBX[i]);
					sp.setContent(univVBX);
					bp.setCenter(sp);
					sp.setStyle("-fx-background-color:transparent;");
					univVBX.setSpacing(5);
					univVBX.setPadding(new Insets(10, 10, 10, 10));

					nameHBX[i].setStyle("-fx-border-color:#BBB7B6;" + "-fx-background-color:white;"
							+ "-fx-border-radius: 3 3 3 3;");

				}
				set_style();
			} else {
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
						mv.cv.langFileHM.get("Warning"), mv.cv);
			}
		}
	}

	// stylesheet
	private void set_style() {
		// Window-relative sizing: a window width of 1600 caps the panel at 1000, and calling this
		// after every rebuild keeps the cap in step with the current window width.
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}
	
	/**
	 * Returns the field itself, which the controller reads by index alongside getIdarr.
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

	public ArrayList<InstAdminBean> getIdarr() {
		return idarr;
	}

	public void setIdarr(ArrayList<InstAdminBean> idarr) {
		this.idarr = idarr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	
}
