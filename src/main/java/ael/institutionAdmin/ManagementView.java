/*
 * Shows an institution's management staff as a scrollable list of cards in the admin view's center
 * pane, one card per person with email, first name, last name, created date and a status icon.
 * getSchoolmgmtData fetches the list through SoapServices, stores each person in beanAL and builds
 * the cards. setSearchData rebuilds the cards from a filtered copy of beanAL without another
 * network call. Both methods reuse the same scroll pane, outer boxes and field arrays, and both
 * end with set_style. The constructor loads the data before creating MgmtCtrl, which reads admin
 * through getAdmin, so admin must be set first.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManagementView {

	private SoapServices soapservices;
	/**
	 * Parallel per-card arrays, all sized to the current row count; index i in each belongs to the
	 * same card, and every rebuild replaces them.
	 */
	private Label emailLBL[], emailmnu[], frstnameLBL[], frstnamemnu[], lastnameLBL[], lastnamemnu[], status[],
			dateLBL[], datemnu[];
	private HBox emailHBX[], frstnameHBX[], lastnameHBX[], dateHBX[], detailHBX[], statHBX[];
	private VBox vbx[], detailVBX, setVBX;
	private MainView mv;
	private InstAdminMainView admin;
	private ScrollPane sp;
	/**
	 * Full list from the last successful load; it starts empty, so searching before any data
	 * arrives always finds nothing.
	 */
	private ArrayList<InstAdminBean> beanAL = new ArrayList<InstAdminBean>();

	public ManagementView(InstAdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();
		// The load runs here, before the controller exists, so the list is already on screen when
		// the search box starts sending key events.
		admin.getHeaderLBL().setText("MANAGEMENT");
		getSchoolmgmtData();
		new MgmtCtrl(this);
	}

	public void getSchoolmgmtData() {
		// Both containers are emptied first, so when the network is unreachable or the request
		// fails the list area is left blank rather than showing stale cards.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String jsonText = soapservices.getSchoolMgmt(CommonValues.InstutionId);
				JSONObject jsonObj = new JSONObject(jsonText.toString());
				System.out.println(jsonObj);
				jsonText = null;
				// An empty response object leaves beanAL and the center pane as they were.
				if (jsonObj == null || jsonObj.length() == 0) {
					jsonObj = null;
					jsonText = null;
				} else {
					// The rows sit at output.Result.management; a missing level throws, and the
					// catch below only prints the trace.
					JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result")
							.getJSONArray("management");
					// beanAL is replaced before the loop, so if getString throws on a row missing
					// a key, it keeps only the rows read before it.
					beanAL = new ArrayList<InstAdminBean>();
					emailLBL = new Label[jsonarr.length()];

					emailmnu = new Label[jsonarr.length()];

					frstnameLBL = new Label[jsonarr.length()];

					frstnamemnu = new Label[jsonarr.length()];

					lastnameLBL = new Label[jsonarr.length()];
					lastnamemnu = new Label[jsonarr.length()];
					dateLBL = new Label[jsonarr.length()];
					datemnu = new Label[jsonarr.length()];
					vbx = new VBox[jsonarr.length()];
					status = new Label[jsonarr.length()];
					emailHBX = new HBox[jsonarr.length()];
					frstnameHBX = new HBox[jsonarr.length()];
					lastnameHBX = new HBox[jsonarr.length()];
					dateHBX = new HBox[jsonarr.length()];
					detailHBX = new HBox[jsonarr.length()];
					statHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						InstAdminBean bean = new InstAdminBean();
						JSONObject item = jsonarr.getJSONObject(i);
						String email = item.getString("email");
						String fname = item.getString("first_name");
						String lname = item.getString("last_name");
						String date = item.getString("created_date");
						// This local shadows the status label array, which is why the label array
						// is reached through this.status below.
						String status = item.getString("status");
						bean.setEmail(email);
						bean.setFname(fname);
						bean.setLname(lname);
						bean.setDate(date);
						bean.setStatus(status);
						beanAL.add(bean);

						this.status[i] = new Label();
						// Only the exact string "1" gets the 24x24 right_01.png icon; any other
						// value, such as "0" or "", gets the 20x20 wrong_button.png icon.
						if (status.equals("1")) {
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
						} else {
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
						}
						emailLBL[i] = new Label(email);
						emailmnu[i] = new Label("Email                 : ");

						frstnameLBL[i] = new Label(fname);
						frstnamemnu[i] = new Label("First Name        : ");
						lastnameLBL[i] = new Label(lname);
						lastnamemnu[i] = new Label("Last Name        : ");
						dateLBL[i] = new Label(date);
						datemnu[i] = new Label("Created Date    : ");
						emailHBX[i] = new HBox();
						frstnameHBX[i] = new HBox();
						lastnameHBX[i] = new HBox();
						dateHBX[i] = new HBox();
						vbx[i] = new VBox();
						detailHBX[i] = new HBox();
						statHBX[i] = new HBox();
						emailLBL[i].setFont(new Font("Roboto", 12));
						emailLBL[i].setStyle("-fx-text-fill:black ;");
						emailmnu[i].setFont(new Font("Roboto", 14));
						emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						frstnameLBL[i].setFont(new Font("Roboto", 12));
						frstnameLBL[i].setStyle("-fx-text-fill:black ;");
						frstnamemnu[i].setFont(new Font("Roboto", 14));
						frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						lastnameLBL[i].setFont(new Font("Roboto", 12));
						lastnameLBL[i].setStyle("-fx-text-fill:black ;");
						lastnamemnu[i].setFont(new Font("Roboto", 14));
						lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						dateLBL[i].setFont(new Font("Roboto", 12));
						dateLBL[i].setStyle("-fx-text-fill:black ;");
						datemnu[i].setFont(new Font("Roboto", 14));
						datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						emailHBX[i].getChildren().addAll(emailmnu[i], emailLBL[i]);
						frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
						lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);
						dateHBX[i].getChildren().addAll(datemnu[i], dateLBL[i]);
						statHBX[i].getChildren().add(this.status[i]);
						statHBX[i].setAlignment(Pos.CENTER_LEFT);
						vbx[i].getChildren().addAll(emailHBX[i], frstnameHBX[i], lastnameHBX[i], dateHBX[i]);
						detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);
						setVBX.getChildren().addAll(detailHBX[i]);
						// The text column's width tracks the window: a 1366-pixel window gives
						// 1366 - 700 = 666 pixels, while the card itself keeps a fixed preferred
						// width of 1023.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						vbx[i].setStyle("-fx-background-color:white");
						this.status[i].setAlignment(Pos.CENTER_RIGHT);
						detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: "
								+ "3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);

					}
					// sp and setVBX are the same objects on every rebuild, so the scroll pane only
					// needs its content set again after detailVBX was cleared.
					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					sp.setStyle("-fx-background-color:transparent;");
					setVBX.setSpacing(5);
					detailVBX.getChildren().add(sp);
					// Clearing the BorderPane's children removes whatever node sat in any of its
					// regions before detailVBX is placed in the center.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Case-insensitive substring match on the first name only, using the default locale's
	 * lowercasing. Rows are built from copies, so beanAL keeps the full loaded list for the next
	 * search. Before a successful getSchoolmgmtData, beanAL is empty and no search matches.
	 */
	public void setSearchData(String srch) {
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		// Copies of matching beans go here, so rebuilding the cards never changes beanAL.
		ArrayList<InstAdminBean> srchBeanAL = new ArrayList<InstAdminBean>();
		for (int j = 0; j < beanAL.size(); j++) {
			// Example: the search "an" matches first names "Anita" and "Joan" but not "Ravi",
			// giving two cards.
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				InstAdminBean bean = new InstAdminBean();
				bean.setEmail(beanAL.get(j).getEmail());
				bean.setFname(beanAL.get(j).getFname());
				bean.setLname(beanAL.get(j).getLname());
				bean.setDate(beanAL.get(j).getDate());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}
		// The arrays are reallocated only when something matched; with no match the old arrays
		// remain but their cards are no longer shown.
		if (srchBeanAL.size() > 0) {
			emailLBL = new Label[srchBeanAL.size()];

			emailmnu = new Label[srchBeanAL.size()];

			frstnameLBL = new Label[srchBeanAL.size()];

			frstnamemnu = new Label[srchBeanAL.size()];

			lastnameLBL = new Label[srchBeanAL.size()];
			lastnamemnu = new Label[srchBeanAL.size()];
			dateLBL = new Label[srchBeanAL.size()];
			datemnu = new Label[srchBeanAL.size()];
			vbx = new VBox[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			emailHBX = new HBox[srchBeanAL.size()];
			frstnameHBX = new HBox[srchBeanAL.size()];
			lastnameHBX = new HBox[srchBeanAL.size()];
			dateHBX = new HBox[srchBeanAL.size()];
			detailHBX = new HBox[srchBeanAL.size()];
			statHBX = new HBox[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {
				status[i] = new Label();
				if (srchBeanAL.get(i).getStatus().equals("1")) {
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				} else {
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				}
				emailLBL[i] = new Label(srchBeanAL.get(i).getEmail());
				emailmnu[i] = new Label("Email                 : ");
				frstnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				frstnamemnu[i] = new Label("First Name        : ");
				lastnameLBL[i] = new Label(srchBeanAL.get(i).getLname());
				lastnamemnu[i] = new Label("Last Name        : ");
				dateLBL[i] = new Label(srchBeanAL.get(i).getDate());
				datemnu[i] = new Label("Created Date    : ");
				emailHBX[i] = new HBox();
				frstnameHBX[i] = new HBox();
				lastnameHBX[i] = new HBox();
				dateHBX[i] = new HBox();
				vbx[i] = new VBox();
				detailHBX[i] = new HBox();
				statHBX[i] = new HBox();
				emailLBL[i].setFont(new Font("Roboto", 12));
				emailLBL[i].setStyle("-fx-text-fill:black ;");
				emailmnu[i].setFont(new Font("Roboto", 14));
				emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				frstnameLBL[i].setFont(new Font("Roboto", 12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto", 14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				lastnameLBL[i].setFont(new Font("Roboto", 12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto", 14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				dateLBL[i].setFont(new Font("Roboto", 12));
				dateLBL[i].setStyle("-fx-text-fill:black ;");
				datemnu[i].setFont(new Font("Roboto", 14));
				datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				emailHBX[i].getChildren().addAll(emailmnu[i], emailLBL[i]);
				frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
				lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);
				dateHBX[i].getChildren().addAll(datemnu[i], dateLBL[i]);
				statHBX[i].getChildren().add(status[i]);
				statHBX[i].setAlignment(Pos.CENTER_LEFT);
				vbx[i].getChildren().addAll(emailHBX[i], frstnameHBX[i], lastnameHBX[i], dateHBX[i]);
				detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);
				setVBX.getChildren().addAll(detailHBX[i]);
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				vbx[i].setStyle("-fx-background-color:white");
				status[i].setAlignment(Pos.CENTER_RIGHT);
				detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: "
						+ "3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);

			}
			// Unlike the full load, this path leaves the scroll pane's style alone; the
			// transparent background set by an earlier full load still applies because sp is
			// reused.
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();

		} else {
			// detailVBX was already cleared at the top, so the list area stays empty behind this
			// dialog until the search text changes.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	/**
	 * Sizes the outer box to the window width minus 600, e.g. 1366 - 600 = 766 pixels, and pads
	 * the center pane; it runs after every rebuild.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	/**
	 * MgmtCtrl reads the admin view through this to reach the search box.
	 */
	public InstAdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(InstAdminMainView admin) {
		this.admin = admin;
	}

}
