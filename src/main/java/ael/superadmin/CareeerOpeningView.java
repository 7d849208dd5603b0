/*
 * Fetches the career openings from a SOAP call, parses the JSON reply and shows each opening as a
 * bordered card with an "Opening" row and a "Description" row, stacked in a scroll pane that
 * becomes the center of the admin view's border pane. The constructor sets the header text, loads
 * the list, then builds a CareerOpeningCtrl around this view. Every fetched entry is cached in
 * beanAL, so setSearchData can filter by name without another request. Both rebuild paths reuse
 * the same label and box arrays and containers, clearing them before adding new content.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.CareerOpeningCtrl;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class CareeerOpeningView {

	private SoapServices soapservices;

	private Label frstnameLBL[], frstnamemnu[], lastnameLBL[], lastnamemnu[];
	private HBox frstnameHBX[], lastnameHBX[], detailHBX[];
	private VBox vbx[], detailVBX, setVBX;
	private MainView mv;
	private AdminMainView admin;
	private ScrollPane sp;
	/**
	 * Name and description of each opening from the last fetch that reached the success branch. It
	 * starts empty, so a search before any such fetch matches nothing and shows the warning
	 * dialog.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<AdminBean>();

	public CareeerOpeningView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();

		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();

		admin.getHeaderLBL().setText("CAREER OPENINGS");

		get_userTypes();

		@SuppressWarnings("unused")
		CareerOpeningCtrl cltCtrl = new CareerOpeningCtrl(this);
	}

	/**
	 * Runs only when the internet check passes; otherwise the containers have already been cleared
	 * and stay empty. Any exception, including a missing JSON key, is printed and swallowed.
	 */
	public void get_userTypes() {

		// Clearing first keeps repeated calls from appending a second copy of every card.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();

		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.get_admin_career_opening();

				JSONObject jsonObj_c = new JSONObject(response.toString());

				System.out.println(jsonObj_c);

				response = null;

				// The reply is expected as output.Result.status plus output.Result.career_opening,
				// an array of objects holding name and description.
				if (jsonObj_c != null && jsonObj_c.length() != 0) {

					// The cache is replaced before the status check, so a non-success status
					// leaves it empty and later searches find nothing.
					beanAL = new ArrayList<AdminBean>();

					String status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");

					if (status.equals("success")) {

						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result")
								.getJSONArray("career_opening");

						frstnameLBL = new Label[jsonarr.length()];
						frstnamemnu = new Label[jsonarr.length()];
						lastnameLBL = new Label[jsonarr.length()];
						lastnamemnu = new Label[jsonarr.length()];

						vbx = new VBox[jsonarr.length()];

						frstnameHBX = new HBox[jsonarr.length()];
						lastnameHBX = new HBox[jsonarr.length()];
						detailHBX = new HBox[jsonarr.length()];

						// One card per array element: three elements give three cards stacked in
						// setVBX. If name or description is missing, getString throws, the loop
						// stops and the cards built so far are never attached to the scroll pane.
						for (int i = 0; i < jsonarr.length(); i++) {
							AdminBean bean = new AdminBean();
							JSONObject cat = jsonarr.getJSONObject(i);

							String fname = cat.getString("name");
							String lname = cat.getString("description");

							bean.setFname(fname);
							bean.setDescription(lname);
							beanAL.add(bean);
							frstnameLBL[i] = new Label(fname);
							frstnamemnu[i] = new Label("Opening            : ");
							lastnameLBL[i] = new Label(lname);
							lastnamemnu[i] = new Label("Description        : ");

							frstnameHBX[i] = new HBox();
							lastnameHBX[i] = new HBox();

							vbx[i] = new VBox();

							detailHBX[i] = new HBox();

							frstnameLBL[i].setFont(new Font("Roboto", 12));
							frstnameLBL[i].setStyle("-fx-text-fill:black ;");

							frstnamemnu[i].setFont(new Font("Roboto", 14));
							frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

							lastnameLBL[i].setFont(new Font("Roboto", 12));
							lastnameLBL[i].setStyle("-fx-text-fill:black ;");

							lastnamemnu[i].setFont(new Font("Roboto", 14));
							lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

							frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
							lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);

							vbx[i].getChildren().addAll(frstnameHBX[i], lastnameHBX[i]);

							detailHBX[i].getChildren().addAll(vbx[i]);

							setVBX.getChildren().addAll(detailHBX[i]);
							setVBX.setPadding(new Insets(5, 0, 5, 0));

							// Card content width follows the window: a 1920-wide window gives
							// 1220, while the outer card asks for a fixed 1023.
							vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);

							vbx[i].setStyle("-fx-background-color:white");

							detailHBX[i].setStyle(
									"-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
							detailHBX[i].setPrefWidth(1023);
						}

						// fitToWidth stretches setVBX to the viewport width, so the cards are not
						// clipped to their own preferred width.
						sp.setFitToWidth(true);
						sp.setContent(setVBX);
						setVBX.setSpacing(5);
						sp.setStyle("-fx-background-color:transparent;");

						detailVBX.getChildren().add(sp);

						// The border pane's children are cleared before setCenter, so whatever was
						// shown there is replaced.
						admin.getCenterBP().getChildren().clear();
						admin.getCenterBP().setCenter(detailVBX);

						set_style();

					}

				} else {
					jsonObj_c = null;
					response = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Filters the cached openings by a case-insensitive substring match on the name only, with no
	 * network call. An empty search string matches every entry, because contains("") is true.
	 */
	public void setSearchData(String srch) {

		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();

		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();

		for (int j = 0; j < beanAL.size(); j++) {
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				AdminBean bean = new AdminBean();
				bean.setFname(beanAL.get(j).getFname());
				bean.setDescription(beanAL.get(j).getDescription());

				srchBeanAL.add(bean);
			}
		}

		// When nothing matches, the list has already been cleared, so the dialog appears over an
		// empty area. Its title comes from the language map under "Warning".
		if (srchBeanAL.size() > 0) {

			frstnameLBL = new Label[srchBeanAL.size()];
			frstnamemnu = new Label[srchBeanAL.size()];
			lastnameLBL = new Label[srchBeanAL.size()];
			lastnamemnu = new Label[srchBeanAL.size()];

			vbx = new VBox[srchBeanAL.size()];

			frstnameHBX = new HBox[srchBeanAL.size()];
			lastnameHBX = new HBox[srchBeanAL.size()];
			detailHBX = new HBox[srchBeanAL.size()];

			for (int i = 0; i < srchBeanAL.size(); i++) {

				frstnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				frstnamemnu[i] = new Label("Opening          : ");
				lastnameLBL[i] = new Label(srchBeanAL.get(i).getDescription());
				lastnamemnu[i] = new Label("Description        : ");

				frstnameHBX[i] = new HBox();
				lastnameHBX[i] = new HBox();

				vbx[i] = new VBox();

				detailHBX[i] = new HBox();

				frstnameLBL[i].setFont(new Font("Roboto", 12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");

				frstnamemnu[i].setFont(new Font("Roboto", 14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				lastnameLBL[i].setFont(new Font("Roboto", 12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");

				lastnamemnu[i].setFont(new Font("Roboto", 14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
				lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);

				vbx[i].getChildren().addAll(frstnameHBX[i], lastnameHBX[i]);

				detailHBX[i].getChildren().addAll(vbx[i]);

				setVBX.getChildren().addAll(detailHBX[i]);

				// Same width rule as in get_userTypes. Unlike that path, setVBX padding is not set
				// here.
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);

				vbx[i].setStyle("-fx-background-color:white");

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
		}

	}

	/**
	 * Applied after each rebuild. Limits the detail column to the window width minus 600, so a
	 * 1920-wide window caps it at 1320. It also pads the center border pane.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	public AdminMainView getAdmin() {
		return admin;
	}

	/**
	 * Replacing admin leaves mv unchanged, because mv was taken from the admin passed to the
	 * constructor.
	 */
	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

}
