/*
 * Builds the publisher panel of the admin screen. It asks the SOAP service for users under code
 * "5" and parses the JSON reply into AdminBean records kept in beanAL. It then draws one bordered
 * card per record (email, first name, last name, created date and a status icon) into a scroll
 * pane placed in the admin centre pane. setSearchData redraws a filtered subset from the cached
 * beanAL, so it finds rows only after getpublisherData has succeeded. The constructor sets the
 * header and loads data, then attaches a PublisherViewCtrl, which calls both public methods from
 * the search box.
 */
package ael.superadmin;

import ael.main.MainView;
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

public class PublisherView {
	private SoapServices soapservices;

	/**
	 * Per-row node arrays, each reallocated to the row count on every redraw; index i in every
	 * array belongs to the same card, the *mnu labels hold the bold captions and the *LBL labels
	 * hold the values.
	 */
	private Label[] emailLBL;
	private Label[] emailmnu;
	private Label[] frstnameLBL;
	private Label[] frstnamemnu;
	private Label[] lastnameLBL;
	private Label[] lastnamemnu;
	/**
	 * Status icon labels; inside the load loop a local String named status shadows this field,
	 * which is why the loop reaches it as this.status.
	 */
	private Label[] status;
	private Label[] dateLBL;
	private Label[] datemnu;
	private HBox[] emailHBX;
	private HBox[] frstnameHBX;
	private HBox[] lastnameHBX;
	private HBox[] dateHBX;
	private HBox[] detailHBX;
	private HBox[] statHBX;
	private VBox[] vbx;

	/**
	 * Outer container handed to the admin centre pane; it holds only sp, whose content is setVBX,
	 * the stack of cards.
	 */
	private VBox detailVBX;
	private VBox setVBX;
	private MainView mv;
	private AdminMainView admin;
	private ScrollPane sp;
	/**
	 * Rows from the last successful parse and the only source for searches; null before the first
	 * load and replaced by an empty list after a failed one.
	 */
	private ArrayList<AdminBean> beanAL;

	public PublisherView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();
		admin.getHeaderLBL().setText("PUBLISHER");
		// The controller is created last because it reaches the search box through getAdmin(),
		// which needs admin assigned above.
		getpublisherData();
		new PublisherViewCtrl(this);
	}

	/**
	 * Fetches users for the code "5" and rebuilds the panel. No new rows are shown when the host
	 * is unreachable, the reply is an empty object, or any step throws. Exceptions are printed,
	 * the cached list is emptied and a warning is shown.
	 */
	public void getpublisherData() {
		// Clearing first also detaches sp from detailVBX, and sp is re-added only at the end of a
		// successful render, so repeated loads never stack scroll panes.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();

		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.get_admin_user_users("5");

				// A reply that is not valid JSON throws here and goes to the catch below.
				JSONObject jsonObj_c = new JSONObject(response.toString());
				response = null;
				if (jsonObj_c != null) {
					// An empty object {} skips rendering and leaves beanAL as the previous load
					// set it.
					if (jsonObj_c.length() != 0) {

						JSONArray jsonarr = jsonObj_c.getJSONArray("users");
						beanAL = new ArrayList<AdminBean>();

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
						// Each pass records one bean and builds one card, in the order the users
						// array gives.
						for (int i = 0; i < jsonarr.length(); i++) {
							AdminBean bean = new AdminBean();

							JSONObject cat = jsonarr.getJSONObject(i);

							// A missing field throws here and is caught below. beanAL is then
							// emptied, and the panel stays empty behind a warning.
							String email = cat.getString("email");
							String fname = cat.getString("first_name");
							String lname = cat.getString("last_name");
							String date = cat.getString("created_date");
							String status = cat.getString("status");
							bean.setEmail(email);
							bean.setFname(fname);
							bean.setLname(lname);
							bean.setDate(date);
							bean.setStatus(status);
							beanAL.add(bean);

							this.status[i] = new Label();
							// Only the exact string "1" gets the 24x24 right_01 icon; any other
							// value, such as "0" or "2", gets the 20x20 wrong_button icon.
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
							lastnamemnu[i] = new Label("Last Name         : ");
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
							emailmnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
							frstnameLBL[i].setFont(new Font("Roboto", 12));
							frstnameLBL[i].setStyle("-fx-text-fill:black ;");
							frstnamemnu[i].setFont(new Font("Roboto", 14));
							frstnamemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
							lastnameLBL[i].setFont(new Font("Roboto", 12));
							lastnameLBL[i].setStyle("-fx-text-fill:black ;");
							lastnamemnu[i].setFont(new Font("Roboto", 14));
							lastnamemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
							dateLBL[i].setFont(new Font("Roboto", 12));
							dateLBL[i].setStyle("-fx-text-fill:black ;");
							datemnu[i].setFont(new Font("Roboto", 14));
							datemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

							// Each card is detailHBX[i]: vbx[i] stacking the four caption/value
							// rows, then statHBX[i] holding the icon.
							emailHBX[i].getChildren().addAll(emailmnu[i], emailLBL[i]);
							frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
							lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);
							dateHBX[i].getChildren().addAll(datemnu[i], dateLBL[i]);
							statHBX[i].getChildren().add(this.status[i]);
							statHBX[i].setAlignment(Pos.CENTER_LEFT);
							vbx[i].getChildren().addAll(emailHBX[i], frstnameHBX[i], lastnameHBX[i], dateHBX[i]);
							detailHBX[i].getChildren().addAll(vbx[i], statHBX[i]);
							setVBX.getChildren().addAll(detailHBX[i]);

							// The text column follows the window width, e.g. a 1366-wide window
							// gives 1366 - 700 = 666.
							vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
							vbx[i].setStyle("-fx-background-color:white");
							this.status[i].setAlignment(Pos.CENTER_RIGHT);
							detailHBX[i].setStyle(
									"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
							// The card asks for 1023 while set_style caps detailVBX at window
							// width minus 600, e.g. 766 for a 1366-wide window.
							detailHBX[i].setPrefWidth(1023);
						}
						// The same sp and setVBX instances are reused by every load and search, so
						// this setup simply repeats each time.
						sp.setFitToWidth(true);
						sp.setContent(setVBX);
						setVBX.setSpacing(5);
						sp.setStyle("-fx-background-color:transparent;");
						detailVBX.getChildren().add(sp);
						// Emptying the centre pane before setCenter leaves detailVBX as its only
						// shown content.
						admin.getCenterBP().getChildren().clear();
						admin.getCenterBP().setCenter(detailVBX);
						set_style();
					}
					jsonObj_c = null;
				}
				response = null;

			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a reply without a "users" array, lands here.
				beanAL = new ArrayList<AdminBean>();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load publishers",
						mv.cv.langFileHM.get("Warning"), mv.cv);
			}
		}
	}

	/**
	 * Keeps rows whose first name contains srch, ignoring case. For example, "ann" matches
	 * "Joanne". Email and last name are not searched. The input is beanAL, so until a load has
	 * completed nothing matches.
	 */
	public void setSearchData(String srch) {
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		// Matches are copied into new beans, so beanAL remains the unfiltered source for the next
		// search.
		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
		// The null check covers a search typed before any load has set beanAL; the loop then does
		// nothing and the no-match dialog follows.
		for (int j = 0; beanAL != null && j < beanAL.size(); j++) {
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				AdminBean bean = new AdminBean();
				bean.setEmail(beanAL.get(j).getEmail());
				bean.setFname(beanAL.get(j).getFname());
				bean.setLname(beanAL.get(j).getLname());
				bean.setDate(beanAL.get(j).getDate());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}

		// With no match the containers are already cleared, so no cards are shown behind the
		// dialog.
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
			// Builds the same card layout as getpublisherData, reading from the copied beans
			// instead of JSON.
			for (int i = 0; i < srchBeanAL.size(); i++) {

				status[i] = new Label();
				// Same rule as the load: only "1" shows the right_01 icon.
				if (srchBeanAL.get(i).getStatus().equals("1"))
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				else
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);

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
				emailmnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
				frstnameLBL[i].setFont(new Font("Roboto", 12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto", 14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
				lastnameLBL[i].setFont(new Font("Roboto", 12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto", 14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");
				dateLBL[i].setFont(new Font("Roboto", 12));
				dateLBL[i].setStyle("-fx-text-fill:black ;");
				datemnu[i].setFont(new Font("Roboto", 14));
				datemnu[i].setStyle("-fx-font-weight: bold;" + "-fx-text-fill:black ;");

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
			// Styling is applied after the content is placed, matching the load path.
			set_style();
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}

	}

	private void set_style() {
		// Caps the panel width relative to the window; with a window under 600 wide the cap is
		// negative.
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5)); // top,right,bottom,left
		detailVBX.setSpacing(10);
		// Padding goes on the admin centre pane as well as on detailVBX, so the two insets add up.
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	/**
	 * PublisherViewCtrl calls this to reach the admin search box.
	 */
	public AdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}
}
