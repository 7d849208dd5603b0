/*
 * Builds the super-admin university screen. The constructor fetches the university list over SOAP
 * and places one button per university in a tile pane above a border pane. It then hands itself to
 * UnivViewCtrl, which turns a button click into a call to getUnivData. getUnivData fetches that
 * university's institutions, caches them in beanAL and shows one card per institution with a
 * status icon. setSearchData filters the cached beanAL by institution name without a new request,
 * so it can only show results after getUnivData has filled the cache.
 */
package ael.superadmin;

import ael.main.MainView;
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

public class UnivView {

	private SoapServices soapservices;
	/**
	 * Per-row controls. Each render reallocates these arrays at the row count, so index i across
	 * all of them belongs to the same institution card.
	 */
	private Label univLBL[];
	private Label status[];
	private Label clgnameLBL[];
	private Label univmnu[], clgmenu[];
	private HBox nameHBX[], hbx1[], hbx2[];
	private VBox collVBx[];
	private TilePane univTile;
	private VBox detailVBX;
	private VBox univVBX, entireVBX;

	private MainView mv;

	private AdminMainView admin;

	/**
	 * One button per university, at the same index as its bean in idarr; UnivViewCtrl relies on
	 * that pairing to map a clicked button to an id.
	 */
	private Button[] buttons;

	/**
	 * Set by getUnivData to the selected university; setUnivSelection also overwrites it per
	 * entry, so right after construction it holds the last listed university's id.
	 */
	private String id;

	/**
	 * Beans carrying only the university id, in button order.
	 */
	private ArrayList<AdminBean> idarr;

	private ScrollPane sp;
	private BorderPane bp;
	/**
	 * Institutions from the latest getUnivData fetch; setSearchData reads only this cache.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<AdminBean>();

	/**
	 * The containers must exist before setUnivSelection runs, because it adds them to the admin
	 * centre pane and creates the controller.
	 */
	public UnivView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		univTile = new TilePane();

		detailVBX = new VBox();
		univVBX = new VBox();
		entireVBX = new VBox();
		sp = new ScrollPane();
		bp = new BorderPane();
		admin.getHeaderLBL().setText("UNIVERSITY");
		setUnivSelection();
	}

	/**
	 * Clears the list and fetches getAdminList("college", id), reading its "institutions" array.
	 * If the internet is unreachable, nothing else happens and the view stays cleared.
	 */
	public void getUnivData(String id) {
		this.id = id;
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		// Emptying the cache before the request means a failed fetch leaves nothing for a later
		// search to match.
		beanAL = new ArrayList<AdminBean>();
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.getAdminList("college", id);
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				// An empty response object renders nothing, so the cleared view stays blank.
				if (jsonObj != null && jsonObj.length() != 0) {
					JSONArray jsonarr = jsonObj.getJSONArray("institutions");
					beanAL = new ArrayList<AdminBean>();
					univLBL = new Label[jsonarr.length()];
					this.status = new Label[jsonarr.length()];
					clgnameLBL = new Label[jsonarr.length()];
					nameHBX = new HBox[jsonarr.length()];
					collVBx = new VBox[jsonarr.length()];
					univmnu = new Label[jsonarr.length()];
					clgmenu = new Label[jsonarr.length()];
					hbx1 = new HBox[jsonarr.length()];
					hbx2 = new HBox[jsonarr.length()];
					sp.setFitToWidth(true);
					if (jsonarr.length() != 0) {
						for (int i = 0; i < jsonarr.length(); i++) {
							AdminBean bean = new AdminBean();
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("institution_name");
							String univname = cat.getString("university_name");
							String status = cat.getString("status");
							bean.setInst_name(name);
							bean.setUniv_name(univname);
							bean.setStatus(status);
							beanAL.add(bean);
							univLBL[i] = new Label(univname);
							univmnu[i] = new Label("UniverSity Name : ");
							// An empty institution name is displayed as "-", while the cache keeps
							// the empty string.
							if (name.equals("") || name.equals(null)) {

								clgnameLBL[i] = new Label("-");
								clgmenu[i] = new Label("Institution Name : ");

							} else {
								clgnameLBL[i] = new Label(name);
								clgmenu[i] = new Label("Institution Name : ");

							}

							this.status[i] = new Label();

							collVBx[i] = new VBox();

							// Status "1" gets the tick image at 24 by 24; any other value gets the
							// other image at 20 by 20.
							if (status.equals("1")) {
								mv.txtSettings.setImageInLabel(this.status[i],
										"right_01.png", 24, 24, true);

							} else {
								mv.txtSettings.setImageInLabel(this.status[i],
										"wrong_button.png", 20, 20, true);
							}

							hbx1[i] = new HBox();
							hbx2[i] = new HBox();
							nameHBX[i] = new HBox();
							nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
							univLBL[i].setFont(new Font("Roboto", 12));
							univLBL[i].setStyle("-fx-text-fill:black ;");
							univmnu[i]
									.setFont(new Font("Roboto", 14));
							univmnu[i]
									.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

							clgnameLBL[i].setFont(new Font("Roboto", 12));
							clgnameLBL[i].setStyle("-fx-text-fill:black ;");

							clgmenu[i].setFont(new Font("Roboto", 14));
							clgmenu[i]
									.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

							hbx1[i].getChildren().addAll(univmnu[i],
									univLBL[i]);
							hbx2[i].getChildren().addAll(clgmenu[i],
									clgnameLBL[i]);

							collVBx[i]
									.getChildren()
									.addAll(hbx1[i],
											hbx2[i]);
							collVBx[i]
									.setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
							// Card width follows the window width at render time, e.g. 1366 gives
							// 666. It is not updated on a later resize.
							collVBx[i]
									.setPrefWidth(mv.getMainClass()
											.getWindowWidth() - 700);

							nameHBX[i].getChildren().addAll(collVBx[i], this.status[i]);

							univVBX.getChildren().add(nameHBX[i]);

							// Reattaches the scroll pane after bp was cleared above. With zero
							// rows this never runs, and showNoContent fills the centre instead.
							sp.setContent(univVBX);
							bp.setCenter(sp);

							univVBX.setPadding(new Insets(10, 10, 10, 10));
							nameHBX[i]
									.setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
							sp.setStyle("-fx-background-color:transparent;");
							univVBX.setSpacing(5);
						}
					} else {
						showNoContent();
					}

					set_style();
				} else {
					jsonObj = null;
					response = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				beanAL = new ArrayList<AdminBean>();
				univVBX.getChildren().clear();
				showNoContent();
			}
		}
	}

	/**
	 * Replaces bp's centre with a bold "No content" label; the university buttons above stay in
	 * place.
	 */
	private void showNoContent() {
		Label NoContent = new Label();
		NoContent.setText("No content");
		NoContent.setFont(new Font("Roboto", 14));
		NoContent
				.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
		bp.setCenter(NoContent);
	}

	/**
	 * Case-insensitive substring match on institution name against beanAL. For example, "tech"
	 * matches "City Tech Institute" but not a university name. Matches are copied into new beans
	 * and rendered the same way as getUnivData.
	 */
	public void setSearchData(String srch) {
		univVBX.getChildren().clear();
		bp.getChildren().clear();

		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
		for (int j = 0; j < beanAL.size(); j++) {
			if (beanAL.get(j).getInst_name().toLowerCase()
					.contains(srch.toLowerCase())) {
				AdminBean bean = new AdminBean();
				bean.setInst_name(beanAL.get(j).getInst_name());
				bean.setUniv_name(beanAL.get(j).getUniv_name());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}

		// When nothing matches, the arrays are left as they were, and the view, already cleared
		// above, shows nothing.
		if (srchBeanAL.size() > 0) {
			univLBL = new Label[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			univmnu = new Label[srchBeanAL.size()];
			clgmenu = new Label[srchBeanAL.size()];
			hbx1 = new HBox[srchBeanAL.size()];
			hbx2 = new HBox[srchBeanAL.size()];
			sp.setFitToWidth(true);
			if (srchBeanAL.size() != 0) {
				for (int i = 0; i < srchBeanAL.size(); i++) {
					univLBL[i] = new Label(srchBeanAL.get(i).getUniv_name());
					univmnu[i] = new Label("UniverSity Name : ");
					if (srchBeanAL.get(i).getInst_name().equals("")
							|| srchBeanAL.get(i).getInst_name().equals(null)) {

						clgnameLBL[i] = new Label("-");
						clgmenu[i] = new Label("Institution Name : ");

					} else {
						clgnameLBL[i] = new Label(srchBeanAL.get(i)
								.getInst_name());
						clgmenu[i] = new Label("Institution Name : ");

					}

					status[i] = new Label();

					collVBx[i] = new VBox();

					if (srchBeanAL.get(i).getStatus().equals("1")) {
						mv.txtSettings.setImageInLabel(status[i],
								"right_01.png", 24, 24, true);

					} else {
						mv.txtSettings.setImageInLabel(status[i],
								"wrong_button.png", 20, 20, true);
					}

					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					nameHBX[i] = new HBox();
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
					univLBL[i].setFont(new Font("Roboto", 12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					univmnu[i].setFont(new Font("Roboto", 14));
					univmnu[i]
							.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

					clgnameLBL[i].setFont(new Font("Roboto", 12));
					clgnameLBL[i].setStyle("-fx-text-fill:black ;");

					clgmenu[i].setFont(new Font("Roboto", 14));
					clgmenu[i]
							.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

					hbx1[i].getChildren().addAll(univmnu[i], univLBL[i]);
					hbx2[i].getChildren().addAll(clgmenu[i], clgnameLBL[i]);
					collVBx[i].getChildren().addAll(hbx1[i], hbx2[i]);
					collVBx[i]
							.setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
					nameHBX[i].getChildren().addAll(collVBx[i], status[i]);
					univVBX.getChildren().add(nameHBX[i]);

					sp.setContent(univVBX);
					bp.setCenter(sp);

					univVBX.setPadding(new Insets(10, 10, 10, 10));
					nameHBX[i]
							.setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					sp.setStyle("-fx-background-color:transparent;");
					univVBX.setSpacing(5);
				}

			} else {
				FXOptionPane.showMessageDialog(
						mv.getMainClass().getParentWindow(),
						"No Institutions Found",
						mv.cv.langFileHM.get("Warning"),
						mv.cv);
			}
		}

	}

	/**
	 * Fetches getAdminList("college", "") and reads its "universities" array. It builds the
	 * buttons and idarr in the same order, then installs the tile pane and bp into the admin
	 * centre pane. UnivViewCtrl is created last because it attaches handlers by walking idarr, so
	 * both must be filled first. If the internet is unreachable or the call throws, no buttons and
	 * no controller exist.
	 */
	private void setUnivSelection() {
		JSONArray jsonarr;
		jsonarr = null;
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.getAdminList("college", "");
				JSONObject jsonObj = new JSONObject(response.toString());
				System.out.println(jsonObj);
				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					jsonarr = jsonObj.getJSONArray("universities");
					buttons = new Button[jsonarr.length()];
					idarr = new ArrayList<AdminBean>();
					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean = new AdminBean();
						JSONObject cat = jsonarr.getJSONObject(i);

						String name = cat.getString("name");
						// Writes the id field each time through the loop, so it ends holding the
						// last university's id.
						id = cat.getString("id");
						bean.setId(id);
						buttons[i] = new Button();
						buttons[i].setPrefSize(150, 35);
						buttons[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
						buttons[i].setCursor(Cursor.HAND);
						buttons[i].setText(name);
						univTile.getChildren().addAll(buttons[i]);
						univTile.setHgap(20);
						univTile.setVgap(10);
						idarr.add(bean);
					}
					// Clearing first keeps the tile pane and bp from being added twice to
					// entireVBX.
					entireVBX.getChildren().clear();
					entireVBX.getChildren().addAll(univTile, bp);

					detailVBX.getChildren().add(entireVBX);
					admin.getCenterBP().getChildren().clear();
					entireVBX.setSpacing(20);

					admin.getCenterBP().setCenter(detailVBX);

					set_style();
					new UnivViewCtrl(this);
				} else {
					jsonObj = null;
					response = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Caps the detail box at the window width minus 600 and pads the admin centre pane; it is
	 * called again after each institution render.
	 */
	private void set_style() {
		detailVBX
		.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	public Button[] getButtons() {
		return buttons;
	}

	public void setButtons(Button[] buttons) {
		this.buttons = buttons;
	}

	public AdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

	public ArrayList<AdminBean> getIdarr() {
		return idarr;
	}

	public void setIdarr(ArrayList<AdminBean> idarr) {
		this.idarr = idarr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
