/*
 * Builds a JavaFX admin screen that lists media entries fetched as JSON from a SOAP service, one
 * bordered row per entry with a featured checkbox beside name and url labels. Rows are stacked in
 * setVBX, wrapped in a scroll pane inside detailVBX, and that box becomes the center of the admin
 * view's border pane. The constructor loads the data before handing itself to MediaCtrl. Later
 * searches rebuild the rows from the cached beans without another service call, and every rebuild
 * replaces the checkbox and layout arrays wholesale.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.MediaCtrl;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediaView {

	private SoapServices soapservices;
	private Label frstnameLBL[], frstnamemnu[], lastnameLBL[], lastnamemnu[],featureMenu[];
	private HBox frstnameHBX[], lastnameHBX[], detailHBX[],checkHBX[];
	private CheckBox chksport[];
	private VBox vbx[], detailVBX, setVBX;
	private MainView mv;
	private AdminMainView admin;
	private ScrollPane sp;
	private ArrayList<AdminBean> beanAL;

	/**
	 * Order matters: the data is loaded and the beans and checkboxes exist before MediaCtrl
	 * receives this view.
	 */
	public MediaView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();
		this.admin.getHeaderLBL().setText("MEDIA");
		get_userTypes();
		new MediaCtrl(this);
	}

	/**
	 * Both containers are cleared first, but the center pane is only replaced after a successful
	 * parse, so a failed or offline load leaves the previous screen displayed while its containers
	 * are already emptied.
	 */
	public void get_userTypes() {
		JSONObject jsonObj_c;
		String mediaResponse;
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		// When the network is unreachable nothing is fetched, and beanAL keeps whatever the last
		// successful load stored.
		if(SoapServices.isInternetReachable()){
			try {
				mediaResponse = soapservices.get_admin_media();
				jsonObj_c = new JSONObject(mediaResponse.toString());
				mediaResponse = null;
				// An empty JSON object leaves beanAL and the row arrays exactly as they were.
				if (jsonObj_c == null || jsonObj_c.length() == 0) {
					jsonObj_c = null;
					mediaResponse = null;
				} else {
					// beanAL is replaced here on each successful load, and its index i always
					// matches row i of every array below.
					this.beanAL = new ArrayList<AdminBean>();
					// The list is read from output.Result.media; a missing level throws a
					// JSONException, which is caught at the end of the method.
					JSONArray jsonarr = jsonObj_c.getJSONObject("output")
							.getJSONObject("Result").getJSONArray("media");
					frstnameLBL = new Label[jsonarr.length()];
					frstnamemnu = new Label[jsonarr.length()];
					lastnameLBL = new Label[jsonarr.length()];
					lastnamemnu = new Label[jsonarr.length()];
					this.featureMenu = new Label[jsonarr.length()];
					chksport = new CheckBox[jsonarr.length()];
					checkHBX = new HBox[jsonarr.length()];
					vbx = new VBox[jsonarr.length()];
					frstnameHBX = new HBox[jsonarr.length()];
					lastnameHBX = new HBox[jsonarr.length()];
					detailHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean = new AdminBean();
						JSONObject cat = jsonarr.getJSONObject(i);
						// A missing field in any entry throws mid-loop, so beanAL may hold only
						// the entries before it, and the partial rows are never shown because the
						// center is set after the loop.
						String fname = cat.getString("name");
						String url = cat.getString("url");
						String featured=cat.getString("is_featured");
						String id=cat.getString("id");
						bean.setFname(fname);
						bean.setUrl(url);
						bean.setFeatured(featured);
						bean.setId(id);
						this.beanAL.add(bean);
						frstnameLBL[i] = new Label(fname);
						frstnamemnu[i] = new Label("Name    : ");
						lastnameLBL[i] = new Label(url);
						lastnamemnu[i] = new Label("Url        : ");
						this.featureMenu[i]=new Label("Feature   :");
						chksport[i] = new CheckBox();
						// Only the exact string "1" checks the box; "0", "true" or any other value
						// leaves it unchecked.
						if(featured.equals("1"))
							chksport[i].setSelected(true);
						else
							chksport[i].setSelected(false);
						frstnameHBX[i] = new HBox();
						lastnameHBX[i] = new HBox();
						checkHBX[i] = new HBox();
						vbx[i] = new VBox();
						detailHBX[i] = new HBox();
						frstnameLBL[i].setFont(new Font("Roboto", 12));
						frstnameLBL[i].setStyle("-fx-text-fill:black ;");
						frstnamemnu[i].setFont(new Font("Roboto", 14));
						frstnamemnu[i]
								.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						lastnameLBL[i].setFont(new Font("Roboto", 12));
						lastnameLBL[i].setStyle("-fx-text-fill:black ;");
						lastnamemnu[i].setFont(new Font("Roboto", 14));
						lastnamemnu[i]
								.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						checkHBX[i].getChildren().add(chksport[i]);
						chksport[i].setAlignment(Pos.CENTER);
						frstnameHBX[i].getChildren().addAll(frstnamemnu[i],
								frstnameLBL[i]);
						lastnameHBX[i].getChildren().addAll(lastnamemnu[i],
								lastnameLBL[i]);
						vbx[i].getChildren().addAll(frstnameHBX[i],
								lastnameHBX[i]);
						detailHBX[i].getChildren().addAll(checkHBX[i], vbx[i]);
						setVBX.getChildren().addAll(detailHBX[i]);
						setVBX.setPadding(new Insets(2, 2, 2, 2));
						// The text column takes the window width minus 700, so a 1366-pixel window
						// gives 666 pixels.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						vbx[i].setStyle("-fx-background-color:white");
						detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);
					}
					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					setVBX.setSpacing(5);
					sp.setStyle("-fx-background-color:transparent;");
					detailVBX.getChildren().add(sp);
					// The center's children are cleared before setCenter so no earlier content
					// remains alongside detailVBX.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
					jsonObj_c = null;
					mediaResponse = null;
				}
			} catch (Exception e) {
				// Failures are only printed, and the caller is not told that the load failed.
				e.printStackTrace();
			}
		}

	}

	/**
	 * Matches the name as a case-insensitive substring, so an empty search keeps every entry.
	 * Without an earlier successful load, nothing matches.
	 */
	public void setSearchData(String srch) {

		// The containers are cleared before filtering, so when nothing matches the list stays
		// empty behind the warning dialog.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
		for (int j = 0; beanAL != null && j < beanAL.size(); j++) {
			// Both sides are lower-cased, so searching "new" matches "News Clip".
			if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				AdminBean bean = new AdminBean();
				bean.setFname(beanAL.get(j).getFname());
				bean.setUrl(beanAL.get(j).getUrl());
				bean.setFeatured(beanAL.get(j).getFeatured());
				srchBeanAL.add(bean);
			}
		}
		// The arrays are rebuilt at the filtered size, so after a search checkbox i lines up with
		// the i-th match, not with beanAL index i.
		if (srchBeanAL.size() > 0) {
			frstnameLBL = new Label[srchBeanAL.size()];
			frstnamemnu = new Label[srchBeanAL.size()];
			lastnameLBL = new Label[srchBeanAL.size()];
			lastnamemnu = new Label[srchBeanAL.size()];
			this.featureMenu = new Label[srchBeanAL.size()];
			chksport = new CheckBox[srchBeanAL.size()];
			checkHBX = new HBox[srchBeanAL.size()];
			vbx = new VBox[srchBeanAL.size()];
			frstnameHBX = new HBox[srchBeanAL.size()];
			lastnameHBX = new HBox[srchBeanAL.size()];
			detailHBX = new HBox[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {
				frstnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				frstnamemnu[i] = new Label("Name    : ");
				lastnameLBL[i] = new Label(srchBeanAL.get(i).getUrl());
				lastnamemnu[i] = new Label("Url        : ");
				this.featureMenu[i]=new Label("Feature   :");
				chksport[i] = new CheckBox();
				// The same "1" rule as the full load decides the checkbox state.
				if(srchBeanAL.get(i).getFeatured().equals("1"))
					chksport[i].setSelected(true);
				else
					chksport[i].setSelected(false);
				frstnameHBX[i] = new HBox();
				lastnameHBX[i] = new HBox();
				checkHBX[i] = new HBox();
				vbx[i] = new VBox();
				detailHBX[i] = new HBox();
				frstnameLBL[i].setFont(new Font("Roboto", 12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto", 14));
				frstnamemnu[i]
						.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				lastnameLBL[i].setFont(new Font("Roboto", 12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto", 14));
				lastnamemnu[i]
						.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				checkHBX[i].getChildren().add(chksport[i]);
				chksport[i].setAlignment(Pos.CENTER);
				frstnameHBX[i].getChildren().addAll(frstnamemnu[i],
						frstnameLBL[i]);
				lastnameHBX[i].getChildren().addAll(lastnamemnu[i],
						lastnameLBL[i]);
				vbx[i].getChildren().addAll(frstnameHBX[i],
						lastnameHBX[i]);
				detailHBX[i].getChildren().addAll( checkHBX[i], vbx[i]);
				setVBX.getChildren().addAll(detailHBX[i]);
				setVBX.setPadding(new Insets(2, 2, 2, 2));
				// The widths match the full load, so filtered rows look identical to unfiltered
				// ones.
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				vbx[i].setStyle("-fx-background-color:white");
				detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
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
			// The dialog's title comes from the language map under the key "Warning", while its
			// message text is fixed.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					"No Books Found",
					mv.cv.langFileHM.get("Warning"),mv.cv );
			return;
		}

	}

	/**
	 * Caps detailVBX at the window width minus 600 (766 pixels for a 1366-pixel window) and is
	 * reapplied after each rebuild so the cap follows the current window size.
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

	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

	/**
	 * A new array is created on every load or search, so a reference taken earlier stops
	 * reflecting the rows on screen.
	 */
	public CheckBox[] getChksport() {
		return chksport;
	}

	public void setChksport(CheckBox[] chksport) {
		this.chksport = chksport;
	}

	/**
	 * Holds the full last-loaded list and is never narrowed by a search.
	 */
	public ArrayList<AdminBean> getBeanAL() {
		return beanAL;
	}

	public void setBeanAL(ArrayList<AdminBean> beanAL) {
		this.beanAL = beanAL;
	}

}
