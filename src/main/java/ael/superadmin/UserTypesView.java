/*
 * Fetches the admin user types from the SOAP service, parses the JSON reply and shows each type as
 * a bordered card with its name and description. The cards sit in a scroll pane placed in the
 * centre of the admin view. The constructor sets the header, builds the list once and then passes
 * itself to UserTypesViewCtrl. Parsed entries are kept in beanAL, so setSearchData can rebuild the
 * cards from a name filter without another network call. Both methods clear and refill the same
 * setVBX and detailVBX containers, and both reallocate the per-row label and box arrays.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.UserTypesViewCtrl;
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

public class UserTypesView {
	/**
	 * Parallel arrays indexed by row: each index holds one entry's value labels, its caption
	 * labels and the boxes that nest them. Every rebuild reallocates them to that rebuild's row
	 * count.
	 */
	private Label frstnameLBL[],frstnamemnu[],lastnameLBL[],lastnamemnu[];
	private HBox frstnameHBX[],lastnameHBX[],detailHBX[];
	/**
	 * detailVBX wraps the scroll pane and is the node set as the centre of the admin border pane.
	 */
	private VBox vbx[],detailVBX;
	private VBox setVBX;
	private MainView mv;
	private AdminMainView admin;
	private ScrollPane sp;
	/**
	 * Filled by get_userTypes and read by setSearchData, which copies from it instead of querying
	 * the service again.
	 */
	private ArrayList<AdminBean> beanAL;
	private SoapServices soapservices;

	public UserTypesView(AdminMainView admin) {
		this.admin=admin;
		mv=admin.getMv();
		soapservices=new SoapServices();
		sp=new ScrollPane();
		setVBX=new VBox();
		detailVBX=new VBox();
		admin.getHeaderLBL().setText("USER TYPES");
		// Loads and shows the list before UserTypesViewCtrl receives this view.
		get_userTypes();
		new UserTypesViewCtrl(this);
	}
	public void get_userTypes(){
		// Both containers are cleared before the reachability check, so an offline or failed fetch
		// leaves them empty rather than showing stale rows.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		if(soapservices.isInternetReachable())
		{
			try{
				String response = soapservices.get_admin_user_types();
		    	JSONObject jsonObj=new JSONObject(response.toString());
				response=null;
				// An empty reply object ends the load before beanAL or the arrays are replaced, so
				// data from an earlier load stays in them.
				if(jsonObj==null ||jsonObj.length()==0){
					jsonObj=null;
					response=null;
					return;
				}
				// getJSONArray throws if the key is missing; the catch below only prints the
				// trace, which leaves the containers cleared.
				JSONArray jsonarr = jsonObj.getJSONArray("user_types");
		    	beanAL=new ArrayList<AdminBean>();
		    	frstnameLBL = new Label[jsonarr.length()];
		    	frstnamemnu = new Label[jsonarr.length()];
		    	lastnameLBL = new Label[jsonarr.length()];
		    	lastnamemnu = new Label[jsonarr.length()];
		    	vbx=new VBox[jsonarr.length()];
		    	frstnameHBX=new HBox[jsonarr.length()];
		    	lastnameHBX=new HBox[jsonarr.length()];
		    	detailHBX=new HBox[jsonarr.length()];
		    	for(int i=0;i<jsonarr.length();i++)
				{
		    		AdminBean bean=new AdminBean();
					JSONObject cat = jsonarr.getJSONObject(i);
					String fname=cat.getString("name");
					bean.setInst_name(fname);
					String lname;
					// An empty description is both shown and stored as " - ", so search results
					// show the same placeholder.
					if(cat.getString("description").equals("")){
						lname=" - ";
						bean.setDescription(lname);
					}else{
						lname=cat.getString("description");
						bean.setDescription(lname);
					}
					beanAL.add(bean);
					frstnameLBL[i] = new Label(fname);
					frstnamemnu[i] = new Label("User Type          : ");
                    lastnameLBL[i] = new Label(lname);
                    lastnamemnu[i] = new Label("Description        : ");
                    frstnameHBX[i]=new HBox();
                    lastnameHBX[i]=new HBox();
                    vbx[i]=new VBox();
                    detailHBX[i]=new HBox();
					frstnameLBL[i].setFont(new Font("Roboto",12));
					frstnameLBL[i].setStyle("-fx-text-fill:black ;");
					frstnamemnu[i].setFont(new Font("Roboto",14));
					frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					lastnameLBL[i].setFont(new Font("Roboto",12));
					lastnameLBL[i].setStyle("-fx-text-fill:black ;");
					lastnamemnu[i].setFont(new Font("Roboto",14));
					lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
                    lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
                    vbx[i].getChildren().addAll(frstnameHBX[i],lastnameHBX[i]);
                    detailHBX[i].getChildren().addAll(vbx[i]);
                    setVBX.getChildren().addAll(detailHBX[i]);
                    // The inner box width follows the main window: a 1366-pixel window gives 666
                    // pixels, while the outer card keeps a fixed preferred width of 1023.
                    vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
                    vbx[i].setStyle("-fx-background-color:white");
					detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                    detailHBX[i].setPrefWidth(1023);

				}
				// fitToWidth stretches the list to the scroll pane's width instead of keeping the
				// list's own preferred width.
				sp.setFitToWidth(true);
				sp.setContent(setVBX);
				sp.setStyle("-fx-background-color:transparent;");
				setVBX.setSpacing(5);
				detailVBX.getChildren().add(sp);
				// The centre pane's children are cleared before setCenter, so earlier content does
				// not stay beside the new list.
				admin.getCenterBP().getChildren().clear();
				admin.getCenterBP().setCenter(detailVBX);
				set_style();
				}
			catch(Exception e){e.printStackTrace();}
		}
	}
	/**
	 * Matches the search text case-insensitively against the name only, not the description. An
	 * empty string matches every entry. Until an earlier successful get_userTypes has filled
	 * beanAL, nothing matches.
	 */
	public void setSearchData(String srch){
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL=new ArrayList<AdminBean>();
		int j;
		for(j=0;beanAL!=null && j<beanAL.size();j++){
			if(beanAL.get(j).getInst_name().toLowerCase().contains(srch.toLowerCase())){
				// Matches are copied into new beans, so the search list does not share bean
				// objects with beanAL.
				AdminBean bean=new AdminBean();
				bean.setInst_name(beanAL.get(j).getInst_name());
				bean.setDescription(beanAL.get(j).getDescription());
				srchBeanAL.add(bean);
			}
		}
		// Row building here mirrors get_userTypes, so a layout or style change must be made in
		// both places.
		if(srchBeanAL.size()>0){
			frstnameLBL = new Label[srchBeanAL.size()];
	    	frstnamemnu = new Label[srchBeanAL.size()];
	    	lastnameLBL = new Label[srchBeanAL.size()];
	    	lastnamemnu = new Label[srchBeanAL.size()];
	    	vbx=new VBox[srchBeanAL.size()];
	    	frstnameHBX=new HBox[srchBeanAL.size()];
	    	lastnameHBX=new HBox[srchBeanAL.size()];
	    	detailHBX=new HBox[srchBeanAL.size()];
	    	for(int i=0;i<srchBeanAL.size();i++)
			{
				frstnameLBL[i] = new Label(srchBeanAL.get(i).getInst_name());
				frstnamemnu[i] = new Label("User Type          : ");
                lastnameLBL[i] = new Label(srchBeanAL.get(i).getDescription());
                lastnamemnu[i] = new Label("Description        : ");
                frstnameHBX[i]=new HBox();
                lastnameHBX[i]=new HBox();
                vbx[i]=new VBox();
                detailHBX[i]=new HBox();
				frstnameLBL[i].setFont(new Font("Roboto",12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto",14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				lastnameLBL[i].setFont(new Font("Roboto",12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto",14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
                lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
                vbx[i].getChildren().addAll(frstnameHBX[i],lastnameHBX[i]);
                detailHBX[i].getChildren().addAll(vbx[i]);
                setVBX.getChildren().addAll(detailHBX[i]);
                vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
				vbx[i].setStyle("-fx-background-color:white");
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
		}
		else{
			// With no match, the cleared containers are not refilled, so the list area empties. A
			// warning dialog titled from the language map is shown instead.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}
	/**
	 * Runs after each rebuild. It caps the card column at the window width minus 600, e.g. 766 for
	 * a 1366-pixel window.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5,5,5,5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5,5,5,5));
	}
	public AdminMainView getAdmin() {
		return admin;
	}
	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}

}
