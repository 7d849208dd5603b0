/*
 * Shows the admin panel's list of private users as bordered cards, one per user. The constructor
 * sets the header, loads the users through the SOAP service and then hands the view to
 * PrivateViewCtrl. getpublisherData parses the JSON reply into AdminBean entries kept in beanAL
 * and, in the same loop, builds each card inside setVBX, which goes into a ScrollPane placed in
 * the admin center pane. setSearchData filters beanAL by name and rebuilds the cards from the
 * matches without calling the service. Both paths reallocate the same per-row node arrays to the
 * current row count and finish with set_style.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.PrivateViewCtrl;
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

public class PrivateUserView {

	private SoapServices soapservices;
	/**
	 * Parallel arrays indexed by row: each LBL array holds a value label and each mnu array holds
	 * its bold caption. The lastname arrays carry the login-state text shown under the "Status"
	 * caption.
	 */
	private Label emailLBL[], emailmnu[], frstnameLBL[], frstnamemnu[], lastnameLBL[], lastnamemnu[];
	private Label status[];
	private Label dateLBL[], datemnu[];
	private HBox emailHBX[], frstnameHBX[], lastnameHBX[], dateHBX[];
	private HBox detailHBX[], statHBX[];
	private VBox vbx[];
	private VBox detailVBX, setVBX;
	private MainView mv;
	private AdminMainView admin;

	private ScrollPane sp;
	/**
	 * Source list for searches. A successful load replaces it wholesale, and a failed load
	 * replaces it with an empty list.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<AdminBean>();

	public PrivateUserView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();

		admin.getHeaderLBL().setText("PRIVATE");

		// Runs before the controller is created, so the first list is on screen before
		// PrivateViewCtrl receives this view.
		getpublisherData();

		new PrivateViewCtrl(this);

	}

	/*
	 * GetPublisherData
	 */
	public void getpublisherData() {
		// Both containers are cleared before the reachability check, so when offline the list area
		// goes blank with no dialog and beanAL keeps its earlier users.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.get_private_user();
				// A null reply fails here with an exception, and a reply that is not a JSON object
				// fails to parse; the catch block handles both.
				JSONObject jsonObj_c = new JSONObject(response.toString());
				response = null;

				// An empty object such as {} takes the else branch, which leaves the containers
				// cleared, shows nothing and keeps the earlier beanAL.
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					beanAL = new ArrayList<AdminBean>();
					// A missing "users" key or any missing field below throws a JSONException. The
					// catch block then empties beanAL and shows a warning.
					JSONArray jsonarr = jsonObj_c.getJSONArray("users");
					// Every array is sized to the users count. An empty "users" array yields
					// zero-length arrays, and an empty scroll pane is still placed in the center.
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
						AdminBean bean = new AdminBean();

						JSONObject cat = jsonarr.getJSONObject(i);
						String email = cat.getString("email");
						String fname = cat.getString("full_name");
						String date = cat.getString("created_date");
						// This local shadows the status field, which is why the label array is
						// reached as this.status below.
						String status = cat.getString("status");
						String loginstate = cat.getString("login_status");

						bean.setEmail(email);
						bean.setFname(fname);
						bean.setDate(date);
						bean.setStatus(status);
						bean.setLoginstate(loginstate);

						beanAL.add(bean);

						this.status[i] = new Label();
						// A status of exactly "1" gets the 24x24 right_01 icon; any other value,
						// including "0" or "", gets the 20x20 wrong_button icon.
						if (status.equals("1"))
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
						else
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);

						emailLBL[i] = new Label(email);
						emailmnu[i] = new Label("Email                 : ");
						frstnameLBL[i] = new Label(fname);
						frstnamemnu[i] = new Label("First Name        : ");
						// A login_status of "1" shows "Activated"; every other value shows "Not
						// yet Login".
						if (loginstate.equals("1"))
							lastnameLBL[i] = new Label("Activated");
						else
							lastnameLBL[i] = new Label("Not yet Login");
						lastnamemnu[i] = new Label("Status                : ");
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

						// Card layout: the four caption/value rows stack in vbx, and statHBX holds
						// the status icon to the right of them inside detailHBX.
						vbx[i].getChildren().addAll(emailHBX[i], frstnameHBX[i], lastnameHBX[i], dateHBX[i]);

						detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);

						setVBX.getChildren().addAll(detailHBX[i]);

						// The text column follows the window size, for example 1366 - 700 = 666
						// px, while the whole card asks for a fixed 1023 px.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						vbx[i].setStyle("-fx-background-color:white");
						this.status[i].setAlignment(Pos.CENTER_RIGHT);
						detailHBX[i].setStyle(
								"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);
					}

					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					setVBX.setSpacing(5);
					sp.setStyle("-fx-background-color:transparent;");

					detailVBX.getChildren().add(sp);
					// Clearing the center before setCenter replaces whatever view the admin pane
					// was showing with this list.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();

				} else {
					jsonObj_c = null;
					response = null;

				}
			} catch (Exception e) {
				e.printStackTrace();
				// After an error, a later search finds nothing. Cards built before a mid-loop
				// failure stay in setVBX but are not shown, because sp is attached to detailVBX
				// only after the loop finishes.
				beanAL = new ArrayList<AdminBean>();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load private users",
						mv.cv.langFileHM.get("Warning"), mv.cv);
			}

		}
	}

	/*
	 * 
	 * Search
	 */
	public void setSearchData(String srch) {
		// Until a successful getpublisherData, beanAL is empty and nothing matches. The match is a
		// case-insensitive substring test on the full name only, so an empty srch keeps every user.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		// Matches are copied into fresh beans, so the filtered list shares no AdminBean objects
		// with beanAL.
		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
		for (int j = 0; j < beanAL.size(); j++) {

			// Example: srch "an" matches "Anna" and "DAN" but not "Bob". The email and date fields
			// are not searched.
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {

				AdminBean bean = new AdminBean();

				bean.setEmail(beanAL.get(j).getEmail());
				bean.setFname(beanAL.get(j).getFname());
				bean.setDate(beanAL.get(j).getDate());
				bean.setStatus(beanAL.get(j).getStatus());
				bean.setLoginstate(beanAL.get(j).getLoginstate());

				srchBeanAL.add(bean);
			}

		}

		// With no matches, the list area stays blank because it was cleared above. beanAL is
		// untouched, so a later search can still bring users back.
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
				// The same status and login-state rules as in getpublisherData apply, so a
				// filtered card looks identical to the loaded one.
				if (srchBeanAL.get(i).getStatus().equals("1"))
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				else
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);

				emailLBL[i] = new Label(srchBeanAL.get(i).getEmail());
				emailmnu[i] = new Label("Email                 : ");
				frstnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				frstnamemnu[i] = new Label("First Name        : ");
				if (srchBeanAL.get(i).getLoginstate().equals("1"))
					lastnameLBL[i] = new Label("Activated");
				else
					lastnameLBL[i] = new Label("Not yet Login");
				lastnamemnu[i] = new Label("Status                : ");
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
				detailHBX[i].setStyle(
						"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}

			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			setVBX.setSpacing(5);
			sp.setStyle("-fx-background-color:transparent;");

			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
			return;
		}
	}

	/*
	 * set the Style
	 */
	private void set_style() {
		// Caps the list panel width relative to the window, for example 1366 - 600 = 766 px, and
		// pads it and the center pane by 5 px on every side.
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	/*
	 * getter and setter
	 */

	public AdminMainView getAdmin() {
		// Returns the AdminMainView given to the constructor unless setAdmin has replaced it.
		return admin;
	}

	/**
	 * Only the reference changes. mv still comes from the constructor's admin, while later loads
	 * and searches place their cards in the new admin's center pane.
	 */
	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}
}
