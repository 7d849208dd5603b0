/*
 * Fetches the institution admin's sub-admins from the SOAP service and parses the JSON reply into
 * AdminBean records. Each record is shown as a bordered card with email, first name, last name,
 * created date and a status icon, stacked in a scroll pane in the admin view's center pane.
 * get_sub_Admin loads and renders the full list and caches the beans in beanAL, while
 * setSearchData filters that cache by first name and re-renders it with the same layout. Both
 * clear and reuse setVBX, detailVBX and sp, and both rebuild every per-row array to match the
 * number of rows shown.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.AdminBean;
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

public class InstSubAdminView {

	private SoapServices soapservices;
	/**
	 * These are parallel arrays indexed by row. Every render replaces them with arrays sized to
	 * that render's row count, so an index is only valid for the most recent render.
	 */
	private Label emailLBL[],emailmnu[],frstnameLBL[],frstnamemnu[],lastnameLBL[],lastnamemnu[],status[],dateLBL[],datemnu[];
	private HBox emailHBX[],frstnameHBX[],lastnameHBX[],dateHBX[],detailHBX[],statHBX[];
	/**
	 * setVBX stacks the row cards, sp scrolls setVBX, and detailVBX wraps sp and becomes the
	 * center of the admin view's center pane.
	 */
	private VBox vbx[],detailVBX,setVBX;
	private MainView mv;
	private InstAdminMainView admin; 
	private ScrollPane sp;
	/**
	 * Holds the records from the last full load and is the only source that search filters. It
	 * stays null until a load reaches the parsing step.
	 */
	private ArrayList<AdminBean> beanAL;

	
	/**
	 * The list is loaded before the controller is created; the controller registers its handlers
	 * on the search box itself, so no reference to it is kept here.
	 */
	public InstSubAdminView(InstAdminMainView admin) {

		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices();
		sp = new ScrollPane();
		setVBX = new VBox();
		detailVBX = new VBox();
		admin.getHeaderLBL().setText("SUB ADMIN");
		get_sub_Admin();
		new InstSubAdminCtrl(this);
		
		
	}
	
	public void get_sub_Admin() {
		// Clearing happens before the reachability check. As a result, the old rows disappear even
		// when nothing new arrives: when offline, on an empty reply, or on any exception.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.get_Instadmin_sub_admins();
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				// For an empty reply object, nothing is rendered and beanAL keeps its previous
				// contents.
				if (jsonObj != null && jsonObj.length() != 0) {
					// beanAL is replaced before parsing starts. If an item fails partway through,
					// the exception skips the remaining items, beanAL keeps only the earlier rows,
					// and the scroll pane is never attached.
					beanAL = new ArrayList<AdminBean>();
					// A missing "sub_admins" key, or a missing field on an item, throws an
					// exception that is caught and printed at the bottom of the method.
					JSONArray jsonarr = jsonObj.getJSONArray("sub_admins");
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
					emailHBX =new HBox[jsonarr.length()];
					frstnameHBX =new HBox[jsonarr.length()];
					lastnameHBX =new HBox[jsonarr.length()];
					dateHBX =new HBox[jsonarr.length()];
					detailHBX =new HBox[jsonarr.length()];
					statHBX = new HBox[jsonarr.length()];
					for (int i = 0; i < jsonarr.length(); i++) {
						AdminBean bean = new AdminBean();
						JSONObject item = jsonarr.getJSONObject(i);
						String email = item.getString("email");
						String fname = item.getString("first_name");
						String lname = item.getString("last_name");
						String date = item.getString("created_date");
						String status = item.getString("status");
						bean.setEmail(email);
						bean.setFname(fname);
						bean.setLname(lname);
						bean.setDate(date);
						bean.setStatus(status);
						beanAL.add(bean);
						status = item.getString("status");
						this.status[i] = new Label();
						// A status of exactly "1" shows right_01.png at 24x24. Any other value
						// shows wrong_button.png at 20x20.
						if (status.equals("1")) {
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24.0, 24.0, true);
						} else {
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20.0, 20.0, true);
						}
						// Each row pairs a bold 14pt caption with a 12pt value label in an HBox.
						// The four HBoxes stack in vbx[i], which sits beside the status box inside
						// the card detailHBX[i].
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
						emailLBL[i].setFont(new Font("Roboto",12));
						emailLBL[i].setStyle("-fx-text-fill:black ;");
						emailmnu[i].setFont(new Font("Roboto",14));
						emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						frstnameLBL[i].setFont(new Font("Roboto",12));
						frstnameLBL[i].setStyle("-fx-text-fill:black ;");
						frstnamemnu[i].setFont(new Font("Roboto",14));
						frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						lastnameLBL[i].setFont(new Font("Roboto",12));
						lastnameLBL[i].setStyle("-fx-text-fill:black ;");
						lastnamemnu[i].setFont(new Font("Roboto",14));
						lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						dateLBL[i].setFont(new Font("Roboto",12));
						dateLBL[i].setStyle("-fx-text-fill:black ;");
						datemnu[i].setFont(new Font("Roboto",14));
						datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
						frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
						lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
						dateHBX[i].getChildren().addAll(datemnu[i],dateLBL[i]);
						statHBX[i].getChildren().add(this.status[i]);
						statHBX[i].setAlignment(Pos.CENTER_LEFT);
						vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
						detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
						setVBX.getChildren().addAll(detailHBX[i]);
						// The details column width follows the current window width. For example,
						// a 1366-pixel window gives 666, while the card itself prefers a fixed
						// 1023.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
						vbx[i].setStyle("-fx-background-color:white");
						this.status[i].setAlignment(Pos.CENTER_RIGHT);
						detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);
					}
					// fitToWidth stretches setVBX to the scroll pane's viewport width instead of
					// its preferred width.
					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					sp.setStyle("-fx-background-color:transparent;");
					setVBX.setSpacing(5);
					detailVBX.getChildren().add(sp);
					// All children of the center pane are removed first, which drops whatever view
					// was shown there, and then detailVBX is installed as the center.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					// Runs on every render, so the outer width cap is recalculated from the
					// current window width. For example, a 1366-pixel window gives 766.
					set_style();
				}
				jsonObj = null;
				response = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Matches a case-insensitive substring of the first name only. Matches are copied into new
	 * beans, so beanAL is left unchanged. The controller passes only non-empty trimmed text.
	 * Until get_sub_Admin has loaded beanAL, nothing matches.
	 */
	public void setSearchData(String srch) {
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
		// The beanAL null check lets a search that runs before any successful load fall through to
		// the no-records dialog.
		for (int j = 0; beanAL != null && j < beanAL.size(); j++) {
			// The comparison is on lowercased strings, so "an" matches first names such as "Anna"
			// and "Brian" but does not match on email or last name.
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
		// With no matches, the containers have already been cleared, so the list area stays empty
		// behind the warning dialog.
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
			emailHBX =new HBox[srchBeanAL.size()];
			frstnameHBX =new HBox[srchBeanAL.size()];
			lastnameHBX =new HBox[srchBeanAL.size()];
			dateHBX =new HBox[srchBeanAL.size()];
			detailHBX =new HBox[srchBeanAL.size()];
			statHBX = new HBox[srchBeanAL.size()];
			for(int i = 0; i < srchBeanAL.size(); i++) {
				// The row-building below repeats the layout in get_sub_Admin, so a change to one
				// card layout has to be made in both places to keep full and filtered results
				// looking the same.
				String status1 = srchBeanAL.get(i).getStatus();
				status[i] = new Label();
				if (status1.equals("1")) {
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24.0, 24.0, true);
				} else {
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20.0, 20.0, true);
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
				emailLBL[i].setFont(new Font("Roboto",12));
				emailLBL[i].setStyle("-fx-text-fill:black ;");
				emailmnu[i].setFont(new Font("Roboto",14));
				emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				frstnameLBL[i].setFont(new Font("Roboto",12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto",14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				lastnameLBL[i].setFont(new Font("Roboto",12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto",14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				dateLBL[i].setFont(new Font("Roboto",12));
				dateLBL[i].setStyle("-fx-text-fill:black ;");
				datemnu[i].setFont(new Font("Roboto",14));
				datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
				frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
				lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
				dateHBX[i].getChildren().addAll(datemnu[i],dateLBL[i]);
				statHBX[i].getChildren().add(status[i]);
				statHBX[i].setAlignment(Pos.CENTER_LEFT);
				vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
				detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
				setVBX.getChildren().addAll(detailHBX[i]);
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
				vbx[i].setStyle("-fx-background-color:white");
				status[i].setAlignment(Pos.CENTER_RIGHT);
				detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			sp.setStyle("-fx-background-color:transparent;");
			setVBX.setSpacing(5);
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		}else {
			// The dialog title is looked up from langFileHM under the key "Warning" and is
			// parented to the main window.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}
	
	/**
	 * Sizes and pads the outer containers only. Each row's own widths and styles are set while the
	 * rows are built.
	 */
	private void set_style() {

		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5,5,5,5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5,5,5,5));
	}
	/**
	 * The controller calls this once at construction to reach the search box.
	 */
	public InstAdminMainView getAdmin() {
		return admin;
	}
	/**
	 * The controller keeps the view it received at construction, so replacing admin here does not
	 * move the search handlers to the new view.
	 */
	public void setAdmin(InstAdminMainView admin) {
		this.admin = admin;
	}
}
