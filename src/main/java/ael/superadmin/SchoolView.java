/*
 * Loads the school institution list from the SOAP service and shows it in the admin view's center
 * pane. Each institution becomes one row with a label, its name and a status icon. The name and
 * status of each institution are also kept in beanAL, so setSearchData can rebuild a filtered list
 * without another request. The constructor sets the header, loads the data and then creates
 * SchoolViewCtrl. That controller calls setSearchData or getSchoolData as the search text changes.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolView {

	/**
	 * Reachability checks and the list request both go through this instance.
	 */
	private SoapServices	soapservices;
	/**
	 * Row labels are rebuilt on every load or search, sized to the number of rows then shown.
	 */
	private Label []		nameLBL;
	private Label []		status;
	private Label[]			clgnameLBL;
	private HBox[] 			nameHBX;
	private VBox			detailVBX;
	private MainView		mv;
	private AdminMainView	admin;
	/**
	 * Holds the name and status of the last rendered load. It is replaced only when the response
	 * is a non-empty object, and setSearchData reads it.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<>();

	public SchoolView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		detailVBX = new VBox();

		this.admin.getHeaderLBL().setText("SCHOOL");
		// The data is loaded before the controller attaches to the search field, so the first key
		// release can already filter a filled beanAL.
		getSchoolData();
		new SchoolViewCtrl(this);
	}

	@SuppressWarnings("unused")
	public void getSchoolData() {
		// Clearing first means an unreachable service, a failed request or an empty reply all
		// leave an empty list.
		detailVBX.getChildren().clear();
		String response;
		// When the service is unreachable, no request is made and beanAL keeps what the previous
		// load stored.
		if(soapservices.isInternetReachable()){
			try {
				response = soapservices.getAdminList("school", "");
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				// An empty object {} skips rendering, so the panel is left cleared and beanAL is
				// unchanged.
				if (jsonObj != null && jsonObj.length() != 0) {
					// A missing "institutions" key or a parse failure goes to the catch below,
					// which only prints the trace.
					JSONArray jsonarr = jsonObj.getJSONArray("institutions");
					// A fresh list means searches only see institutions from this response.
					beanAL= new ArrayList<>();
					nameLBL = new Label[jsonarr.length()];
					status=new Label[jsonarr.length()];
					clgnameLBL = new Label[jsonarr.length()];
					nameHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean=new AdminBean();
						JSONObject cat = jsonarr.getJSONObject(i);
						String name = cat.getString("institution_name");
						// This local shadows the status field, which is why the label array is
						// written through this.status.
						String status = cat.getString("status");
						bean.setInst_name(name);
						bean.setStatus(status);
						beanAL.add(bean);
						nameLBL[i] = new Label("Name:    ");
						clgnameLBL[i] = new Label(name);
						this.status[i] = new Label();
						// Only the exact string "1" gets right_01.png at 24x24. Any other value
						// gets wrong_button.png at 20x20.
						if(status.equals("1")){
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
						}else{
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
						}
						nameHBX[i] = new HBox();
						nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
						nameHBX[i].setSpacing(40);
						nameLBL[i].setFont(new Font("Roboto",15));
						nameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						clgnameLBL[i].setFont(new Font("Roboto",12));
						clgnameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						nameHBX[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 3 3 3 3;");
						// Three panes of equal preferred width 1023 split the row into a
						// left-aligned label, the name, and a right-aligned icon kept 5px from the
						// right edge.
						GridPane gp1 = new GridPane();
						GridPane gp2 = new GridPane();
						GridPane gp3 = new GridPane();
						gp1.setPrefWidth(1023.0);
						gp2.setPrefWidth(1023.0);
						gp3.setPrefWidth(1023.0);
						gp1.setAlignment(Pos.CENTER_LEFT);
						gp3.setAlignment(Pos.CENTER_RIGHT);
						gp3.setPadding(new Insets(0, 5, 0, 0));
						gp1.add(nameLBL[i], 0, 0);
						gp2.add(clgnameLBL[i], 0, 0);
						gp3.add(this.status[i], 0, 0);
						nameHBX[i].getChildren().addAll(gp1,gp2,gp3);
						detailVBX.getChildren().add(nameHBX[i]);
					}
					// Emptying the center pane first replaces whatever view it showed before.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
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
	 * Filters the last loaded list by case-insensitive substring on the institution name. For
	 * example, "high" matches "Oak High School". Before a successful load nothing matches.
	 */
	public void setSearchData(String srch){

		// The current rows are cleared before matching, so a search with no hits leaves the list
		// empty behind the dialog.
		detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL=new ArrayList<>();
		for (int j=0; j<beanAL.size();j++) {
			if(beanAL.get(j).getInst_name().toLowerCase().contains(srch.toLowerCase())) {
				// Matches are copied into new beans, so beanAL itself is never narrowed and a
				// later empty search can reload the full list.
				AdminBean bean=new AdminBean();
				bean.setInst_name(beanAL.get(j).getInst_name());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}
		if(srchBeanAL.size()>0) {
			nameLBL = new Label[srchBeanAL.size()];
			status=new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {
				nameLBL[i] = new Label("Name:    ");
				clgnameLBL[i] = new Label(srchBeanAL.get(i).getInst_name());
				status[i] = new Label();
				// Uses the same status-to-icon rule as the full load.
				if(srchBeanAL.get(i).getStatus().equals("1")){
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				}else{
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				}
				nameHBX[i] = new HBox();
				nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
				nameHBX[i].setSpacing(40);
				nameLBL[i].setFont(new Font("Roboto",15));
				nameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				clgnameLBL[i].setFont(new Font("Roboto",12));
				clgnameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				nameHBX[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 3 3 3 3;");
				GridPane gp1 = new GridPane();
				GridPane gp2 = new GridPane();
				GridPane gp3 = new GridPane();
				gp1.setPrefWidth(1023.0);
				gp2.setPrefWidth(1023.0);
				gp3.setPrefWidth(1023.0);
				gp1.setAlignment(Pos.CENTER_LEFT);
				gp3.setAlignment(Pos.CENTER_RIGHT);
				gp3.setPadding(new Insets(0, 5, 0, 0));
				gp1.add(nameLBL[i], 0, 0);
				gp2.add(clgnameLBL[i], 0, 0);
				gp3.add(status[i], 0, 0);
				nameHBX[i].getChildren().addAll(gp1,gp2,gp3);
				detailVBX.getChildren().add(nameHBX[i]);
			}
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		}else {
			// With no matches, only a warning is shown and the center pane keeps the now-empty
			// detailVBX.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Institutions Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	private void set_style() {
		// Width is capped at the window width minus 600, for example 1366 gives 766.
		detailVBX.setMaxWidth((mv.getMainClass().getWindowWidth() - 600.0));
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	/**
	 * SchoolViewCtrl uses this to reach the admin view's search field.
	 */
	public AdminMainView getAdmin() {
		return admin;
	}

	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

}
