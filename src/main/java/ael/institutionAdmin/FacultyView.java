/*
 * Builds the faculty list shown on the institution admin screen. It asks the SOAP service for the
 * "faculty" users of the current user id and parses the JSON reply into InstAdminBean rows. Each
 * row is drawn as a bordered card with email, first name, last name, created date and a status
 * icon, inside a scroll pane placed in the admin view's center pane. The downloaded rows stay in
 * memory, so a search filters them locally by first name and redraws the same cards. Every render
 * clears the shared containers and replaces each per-row widget array.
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

public class FacultyView {
	
	private SoapServices soapservices;
	private Label[] emailLBL, emailmnu, frstnameLBL, frstnamemnu, lastnameLBL, lastnamemnu,   dateLBL, datemnu, status;
	private HBox[] emailHBX, frstnameHBX, lastnameHBX, dateHBX,  detailHBX, statHBX;
	private VBox[] vbx;
	private VBox detailVBX,  setVBX;
	private MainView mv;
	private InstAdminMainView admin;
	private ScrollPane sp;
	/**
	 * Last downloaded rows; setSearchData reads from this list and never changes it, so an empty
	 * search can show the full set again only by downloading it anew.
	 */
	private ArrayList<InstAdminBean> beanAL = new ArrayList<InstAdminBean>();
	
	/**
	 * The order matters: the header title becomes "FACULTY" (replacing the shell's "SCHOOL"), the
	 * list is loaded, and only then is the controller created to hook the search field.
	 */
	public FacultyView(InstAdminMainView admin) {
		this.admin=admin;
		mv=this.admin.getMv();
		soapservices=new SoapServices();
		sp=new ScrollPane();		
		setVBX=new VBox();
		detailVBX=new VBox();
		admin.getHeaderLBL().setText("FACULTY");
		getpublisherData();	
		FacultyviewCtrl uvwctrl=new FacultyviewCtrl(this);
		
	}


	/**
	 * Downloads and renders the full faculty list; called at construction and again whenever the
	 * search text becomes empty.
	 */
	public void getpublisherData(){
		// Both containers are cleared before the reachability check, so when there is no
		// connection the screen is left with an empty list and nothing else happens.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if(SoapServices.isInternetReachable()){
			try {
				String response = soapservices.getviewUsers(CommonValues.userid, "faculty");
				JSONObject jsonObj = new JSONObject(response.toString());
				response=null;
				// An empty JSON object skips the whole rebuild, leaving the cleared containers
				// empty and the center pane unchanged.
				if(jsonObj!=null && jsonObj.length()!=0){
				JSONArray jsonarr = jsonObj.getJSONArray("results");
				// A new list replaces the old one, and every array below is sized to the number of
				// results, so index i of each array belongs to result i.
				beanAL =new ArrayList<InstAdminBean>();
				emailLBL=new Label[jsonarr.length()];
				emailmnu=new Label[jsonarr.length()];
				frstnameLBL=new Label[jsonarr.length()];
				frstnamemnu=new Label[jsonarr.length()];
				lastnameLBL=new Label[jsonarr.length()];
				lastnamemnu=new Label[jsonarr.length()];				
				dateLBL=new Label[jsonarr.length()];
				datemnu=new Label[jsonarr.length()];
				vbx=new VBox[jsonarr.length()];
				status=new Label[jsonarr.length()];
				emailHBX=new HBox[jsonarr.length()];
				frstnameHBX=new HBox[jsonarr.length()];
				lastnameHBX=new HBox[jsonarr.length()];
				dateHBX=new HBox[jsonarr.length()];
				detailHBX=new HBox[jsonarr.length()];
				statHBX=new HBox[jsonarr.length()];
				for(int i=0;i<jsonarr.length();i++){
					InstAdminBean bean =new InstAdminBean();
					JSONObject cat= jsonarr.getJSONObject(i);
					// getString throws when a key is missing; the catch below then stops the loop,
					// and the rows already built are never attached to the scroll pane.
					String email=cat.getString("email");	
					String fname=cat.getString("first_name");	
					String lname=cat.getString("last_name");	
					String date=cat.getString("created_date");
					String status=cat.getString("status");
					bean.setEmail(email);
					bean.setFname(fname);
					bean.setLname(lname);
					bean.setDate(date);
					bean.setStatus(status);	
					beanAL.add(bean);
					// The local String status shadows the Label array field, so the array is
					// reached through this.status here.
					this.status[i]= new Label();
					// Only the exact string "1" gets the 24x24 "right" icon; any other value,
					// including "0" or an empty string, gets the 20x20 "wrong" icon.
					if(status.equals("1")){
						mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24,true);
					}else{mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
					}
					emailLBL[i]=new Label(email);
					emailmnu[i]=new Label("Email                 : ");					
					frstnameLBL[i]=new Label(fname);
					frstnamemnu[i]=new Label("First Name        : ");
					lastnameLBL[i]=new Label(lname);
					lastnamemnu[i]=new Label("Last Name        : ");
					dateLBL[i]=new Label(date);
					datemnu[i]=new Label("Created Date    : ");
					emailHBX[i]=new HBox();
					frstnameHBX[i]=new HBox();
					lastnameHBX[i]=new HBox();
					dateHBX[i]=new HBox();
					vbx[i]=new VBox();
					detailHBX[i]=new HBox();
					statHBX[i]=new HBox();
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
					// The card width follows the window; for example, a 1366-pixel window gives
					// 1366 - 700 = 666 pixels for the text column, leaving the rest of the row for
					// the status icon.
					vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);			
					vbx[i].setStyle("-fx-background-color:white");
					this.status[i].setAlignment(Pos.CENTER_RIGHT);
					detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					detailHBX[i].setPrefWidth(1023);					
				}

				// Fit-to-width makes the cards stretch with the scroll pane instead of keeping
				// their preferred width.
				sp.setFitToWidth(true);
				sp.setContent(setVBX);
				sp.setStyle("-fx-background-color:transparent;");
				setVBX.setSpacing(5);
				detailVBX.getChildren().add(sp);
				// Clearing the center BorderPane's children before setCenter drops whatever view
				// was there, so only this list is shown.
				admin.getCenterBP().getChildren().clear();
				admin.getCenterBP().setCenter(detailVBX);
				set_style();
				}
				response=null;
				jsonObj=null;		
				}catch (Exception e) {
				e.printStackTrace();
			}			
		}
		
	}

    /**
     * Rebuilds the cards from the cached rows whose first name contains srch, ignoring case. The
     * service is not called, and the email and last name are not searched. For example, "AN"
     * becomes "an" and matches any first name whose lowercase form contains "an".
     */
    public void setSearchData(String srch)
    {
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<InstAdminBean> srchBeanAL = new ArrayList<InstAdminBean>();
		for(int j=0;j<beanAL.size();j++){
			if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase()))
			{
				// Each match is copied into a new bean, so the filtered list never shares objects
				// with beanAL.
				InstAdminBean bean =new InstAdminBean();
				bean.setEmail(beanAL.get(j).getEmail());
				bean.setFname(beanAL.get(j).getFname());
				bean.setLname(beanAL.get(j).getLname());
				bean.setDate(beanAL.get(j).getDate());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}
		// With no matches the containers stay cleared, so the warning dialog appears over an empty
		// list.
		if(srchBeanAL.size()>0)
		{   
			emailLBL=new Label[srchBeanAL.size()];
			emailmnu=new Label[srchBeanAL.size()];
			frstnameLBL=new Label[srchBeanAL.size()];
			frstnamemnu=new Label[srchBeanAL.size()];
			lastnameLBL=new Label[srchBeanAL.size()];
			lastnamemnu=new Label[srchBeanAL.size()];			
			dateLBL=new Label[srchBeanAL.size()];
			datemnu=new Label[srchBeanAL.size()];
			vbx=new VBox[srchBeanAL.size()];
			status=new Label[srchBeanAL.size()];
			emailHBX=new HBox[srchBeanAL.size()];
			frstnameHBX=new HBox[srchBeanAL.size()];
			lastnameHBX=new HBox[srchBeanAL.size()];
			dateHBX=new HBox[srchBeanAL.size()];
			detailHBX=new HBox[srchBeanAL.size()];
			statHBX=new HBox[srchBeanAL.size()];
			for(int i=0;i<srchBeanAL.size();i++){
				InstAdminBean bean =new InstAdminBean();
				status[i]= new Label();
				
				if(srchBeanAL.get(i).getStatus().equals("1")){
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24,true);
				}else{mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				}
				emailLBL[i]=new Label(srchBeanAL.get(i).getEmail());
				emailmnu[i]=new Label("Email                 : ");				
				frstnameLBL[i]=new Label(srchBeanAL.get(i).getFname());
				frstnamemnu[i]=new Label("First Name        : ");
				lastnameLBL[i]=new Label(srchBeanAL.get(i).getLname());
				lastnamemnu[i]=new Label("Last Name        : ");
				dateLBL[i]=new Label(srchBeanAL.get(i).getDate());
				datemnu[i]=new Label("Created Date    : ");
				emailHBX[i]=new HBox();
				frstnameHBX[i]=new HBox();
				lastnameHBX[i]=new HBox();
				dateHBX[i]=new HBox();
				vbx[i]=new VBox();
				detailHBX[i]=new HBox();
				statHBX[i]=new HBox();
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
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		}else
		{
			// The dialog title is looked up under the "Warning" key in the localized text map.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Records Found", 
					mv.cv.langFileHM.get("Warning"), mv.cv);	
		}
	}
	
	/**
	 * Shared by both render paths. The maximum width follows the window: a 1366-pixel window gives
	 * 766 pixels.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));	
	}
	
	public InstAdminMainView getAdmin() {
		return admin;
	}
	public void setAdmin(InstAdminMainView admin) {
		this.admin = admin;
	}
	
}
