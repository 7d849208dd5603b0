/*
 * Loads site content titles from the SOAP service and lists them in a scroll pane in the admin
 * view's center pane. Each title becomes one row. The titles are kept in beanAL through the bean's
 * fname field, so setSearchData can filter them locally. The constructor sets the header, loads
 * the data and creates SiteContentCtrl. If loading fails, the stored list is cleared and a warning
 * dialog appears.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.SiteContentCtrl;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteContentView {

	private SoapServices	soapservices;
	private Label []		nameLBL;
	private Label []		status;
	private Label[]			clgnameLBL;
	private HBox[] 			nameHBX;
	/**
	 * This is the outer container placed in the center pane; it holds only the scroll pane.
	 */
	private VBox			detailVBX;
	/**
	 * This holds the rows and is the content of sp.
	 */
	private VBox			setVBX;
	private MainView		mv;
	private AdminMainView	admin;
	private ScrollPane 		sp;
	/**
	 * Titles from the last rendered load are stored in fname, and setSearchData reads that field.
	 */
	private ArrayList<AdminBean> beanAL = new ArrayList<>();

	public SiteContentView(AdminMainView admin) {
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		detailVBX = new VBox();
		setVBX = new VBox();
		sp=new ScrollPane();

		this.admin.getHeaderLBL().setText("SITE CONTENT");
		getSchoolData();
		new SiteContentCtrl(this);
	}

	@SuppressWarnings("unused")
	public void getSchoolData() {
		// Both containers are cleared, so the rows and the scroll pane wrapper are rebuilt from
		// scratch.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		String response;
		// When the service is unreachable, nothing is fetched and beanAL keeps its previous
		// titles.
		if(soapservices.isInternetReachable()) {
			try {
				response = soapservices.get_admin_site_content();
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					// Each element of the "site_contents" array supplies only its "title" field.
					JSONArray jsonarr = jsonObj.getJSONArray("site_contents");
					beanAL= new ArrayList<>();
					nameLBL = new Label[jsonarr.length()];
					status=new Label[jsonarr.length()];
					clgnameLBL = new Label[jsonarr.length()];
					nameHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean=new AdminBean();
						JSONObject cat = jsonarr.getJSONObject(i);
						String name = cat.getString("title");
						nameLBL[i] = new Label("Name:         ");
						clgnameLBL[i] = new Label(name);
						status[i] = new Label();
						// The title goes into fname because setSearchData matches against
						// getFname.
						bean.setFname(name);
						beanAL.add(bean);
						nameHBX[i] = new HBox();
						nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
						nameHBX[i].setSpacing(40);
						nameLBL[i].setFont(new Font("Roboto",15));
						nameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						clgnameLBL[i].setFont(new Font("Roboto",12));
						clgnameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						nameHBX[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");    
						nameHBX[i].getChildren().addAll(nameLBL[i],clgnameLBL[i]);
						setVBX.getChildren().add(nameHBX[i]);
						sp.setContent(setVBX);
						setVBX.setSpacing(5);
						sp.setStyle("-fx-background-color:transparent;");
						sp.setFitToWidth(true);
					} 
					// The scroll pane is added once after the loop, holding all the rows in
					// setVBX.
					detailVBX.getChildren().add(sp);
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
				} else {
					jsonObj = null;
					response = null;
				}
			} catch (Exception e) {
				// Parse errors, a missing key or a non-string title all end here. Clearing beanAL
				// makes later searches match nothing until a load succeeds.
				e.printStackTrace();
				beanAL = new ArrayList<>();
				// The dialog title is looked up under the "Warning" key in mv.cv.langFileHM.
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load site contents",
						mv.cv.langFileHM.get("Warning"), mv.cv);
			}
		}
	}

	/**
	 * This is a case-insensitive substring filter on the stored titles. For example, "faq" matches
	 * "FAQ Page". Before a successful load nothing matches.
	 */
	public void setSearchData(String srch){

		// Both containers are emptied before matching, so a search with no hits leaves an empty
		// panel behind the dialog.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL=new ArrayList<>();
		for (int j=0; j<beanAL.size();j++) {
			if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				// Matches are copied into new beans, so beanAL keeps the full list for later
				// searches.
				AdminBean bean=new AdminBean();
				bean.setFname(beanAL.get(j).getFname());
				srchBeanAL.add(bean);
			}
		}
		// Only the label and row arrays are reallocated here, because search rows have no status
		// label.
		if(srchBeanAL.size()>0) {
			nameLBL = new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {
				nameLBL[i] = new Label("Name:         ");
				clgnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				nameHBX[i] = new HBox();
				nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
				nameHBX[i].setSpacing(40);
				nameLBL[i].setFont(new Font("Roboto",15));
				nameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				clgnameLBL[i].setFont(new Font("Roboto",12));
				clgnameLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				nameHBX[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");    
				nameHBX[i].getChildren().addAll(nameLBL[i],clgnameLBL[i]);
				setVBX.getChildren().add(nameHBX[i]);
				sp.setContent(setVBX);
				setVBX.setSpacing(5);
				sp.setStyle("-fx-background-color:transparent;");
				sp.setFitToWidth(true);
			}
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		}else {
			// With no matches, this warning shows instead and the center pane is left empty.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}


	private void set_style() {
		// The list is capped at the window width minus 600, for example 1920 gives 1320.
		detailVBX.setMaxWidth((mv.getMainClass().getWindowWidth() - 600.0));
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
	}

	public AdminMainView getAdmin() {return admin;}

	public void setAdmin(AdminMainView admin) {this.admin = admin;}

}
