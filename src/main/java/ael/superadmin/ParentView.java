/*
 * Fetches parent user accounts from the SOAP service, turns each into a bordered card with email,
 * first name, last name, created date and a status icon, and shows the cards in a scroll pane as
 * the admin view's center. getparentData requests and parses the JSON, keeps the parsed rows in
 * beanAL and builds the cards. setSearchData rebuilds cards from matching beanAL rows without a
 * new request. Both methods share the same containers and control arrays, so each render replaces
 * the one before it. The constructor sets the header, runs the first load, then passes this view
 * to ParentViewCtrl.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.ParentViewCtrl;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParentView
{
	private SoapServices soapservices;
	
	/**
	 * Parallel arrays in which index i of every array belongs to the same card. Each render
	 * reallocates them to that render's row count, so they only ever hold the controls of the
	 * latest render.
	 */
	private Label[] emailLBL,emailmnu,frstnameLBL,frstnamemnu,lastnameLBL,lastnamemnu,status,dateLBL,datemnu;
	private HBox[] emailHBX,frstnameHBX,lastnameHBX,dateHBX,detailHBX,statHBX;
	/**
	 * setVBX stacks the cards inside sp, and detailVBX wraps sp and is what gets installed as the
	 * center. Both are created once and emptied at the start of every render, never recreated.
	 */
	private VBox[] vbx;private VBox detailVBX,setVBX;
	
	private MainView mv;private AdminMainView admin;private ScrollPane sp;
	
	/**
	 * Rows from the last load whose loop finished, used as the only source for searching. It stays
	 * null until such a load.
	 */
	private ArrayList<AdminBean> beanAL;
		
	/**
	 * The order matters: sp and both boxes must exist before getparentData clears and fills them,
	 * and the controller is built last with the view already populated.
	 */
	public ParentView(AdminMainView admin)
	{
		this.admin=admin;
		mv=this.admin.getMv();
		soapservices=new SoapServices();
		sp=new ScrollPane();setVBX=new VBox();
		detailVBX=new VBox();
		admin.getHeaderLBL().setText("PARENT");
		getparentData();
		new ParentViewCtrl(this); 
	}
	
	/**
	 * Both containers are emptied first. With no internet the method then does nothing more and
	 * shows no dialog, so any list already on screen goes blank while beanAL keeps its old rows.
	 */
	public void getparentData()
	{
		setVBX.getChildren().clear();detailVBX.getChildren().clear();
		if(SoapServices.isInternetReachable())
		{
			try
			{		
				// The argument "11" is passed to the service unchanged.
				String response=soapservices.get_admin_user_users("11");
				String status,email,fname,lname,date;				
				JSONObject jsonObj = new JSONObject(response.toString());
				response=null;
				// An empty JSON object also returns early, leaving the emptied containers on
				// screen and beanAL untouched.
				if(jsonObj==null ||jsonObj.length()==0) { jsonObj=null;response=null;return; }				
				// A missing "users" key, or any missing field below, throws and lands in the
				// catch, which reports the failure and leaves beanAL as it was. Cards built so far
				// stay in setVBX but are never attached to the scroll pane, so none are shown.
				JSONArray jsonarr=jsonObj.getJSONArray("users");
				AdminBean bean;
				// Rows collect in this local list, so beanAL only changes once every row has
				// parsed.
				ArrayList<AdminBean> loadedAL=new ArrayList<AdminBean>();
				emailLBL=new Label[jsonarr.length()];emailmnu=new Label[jsonarr.length()];frstnameLBL=new Label[jsonarr.length()];frstnamemnu=new Label[jsonarr.length()];
				lastnameLBL=new Label[jsonarr.length()];lastnamemnu=new Label[jsonarr.length()];dateLBL=new Label[jsonarr.length()];datemnu=new Label[jsonarr.length()];
				vbx=new VBox[jsonarr.length()];this.status=new Label[jsonarr.length()];
				emailHBX=new HBox[jsonarr.length()];frstnameHBX=new HBox[jsonarr.length()];lastnameHBX=new HBox[jsonarr.length()];dateHBX=new HBox[jsonarr.length()];
				detailHBX=new HBox[jsonarr.length()];statHBX=new HBox[jsonarr.length()];
				for(int i=0;i<jsonarr.length();i++)
				{
					 bean=new AdminBean();
					 JSONObject obj=jsonarr.getJSONObject(i);
					 email=obj.getString("email");fname=obj.getString("first_name");
					 lname=obj.getString("last_name");date=obj.getString("created_date");
					 status=obj.getString("status");
					 bean.setEmail(email);bean.setFname(fname);bean.setLname(lname);bean.setDate(date);bean.setStatus(status);
					 loadedAL.add(bean);
					 this.status[i]=new Label();
					// Only the exact string "1" gets the 24x24 right icon. Any other status, such
					// as "0" or "", gets the 20x20 wrong icon.
					if(status.equals("1"))   mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
					else    mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
					
					emailLBL[i]=new Label(email);emailmnu[i]=new Label("Email                 : ");
					frstnameLBL[i]=new Label(fname);frstnamemnu[i]=new Label("First Name        : ");
					lastnameLBL[i]=new Label(lname);lastnamemnu[i]=new Label("Last Name        : ");
					dateLBL[i]=new Label(date);datemnu[i]=new Label("Created Date    : ");
					
					emailHBX[i]=new HBox();frstnameHBX[i]=new HBox();lastnameHBX[i]=new HBox();dateHBX[i]=new HBox();
					vbx[i]=new VBox();detailHBX[i]=new HBox();statHBX[i]=new HBox();
					
					emailLBL[i].setFont(new Font("Roboto",12));emailLBL[i].setStyle("-fx-text-fill:black ;");
					emailmnu[i].setFont(new Font("Roboto",14));emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					frstnameLBL[i].setFont(new Font("Roboto",12));frstnameLBL[i].setStyle("-fx-text-fill:black ;");
					frstnamemnu[i].setFont(new Font("Roboto",14));frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					lastnameLBL[i].setFont(new Font("Roboto",12));lastnameLBL[i].setStyle("-fx-text-fill:black ;");
					lastnamemnu[i].setFont(new Font("Roboto",14));lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					dateLBL[i].setFont(new Font("Roboto",12));dateLBL[i].setStyle("-fx-text-fill:black ;");
					datemnu[i].setFont(new Font("Roboto",14));datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");	
					
					emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
					frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
					lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
					dateHBX[i].getChildren().addAll(datemnu[i],dateLBL[i]);
					
					statHBX[i].getChildren().add(this.status[i]);statHBX[i].setAlignment(Pos.CENTER_LEFT);
					vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
					// Each card is an HBox holding the four caption/value rows on the left and the
					// status icon box on the right. Cards are appended in the order the server
					// returned them.
					detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);setVBX.getChildren().addAll(detailHBX[i]);
					// The text column width tracks the window. For example, a 1366-pixel window
					// gives 1366 - 700 = 666.
					vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);vbx[i].setStyle("-fx-background-color:white");
					this.status[i].setAlignment(Pos.CENTER_RIGHT);detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					detailHBX[i].setPrefWidth(1023);
				}
				// Fit-to-width stretches setVBX across the viewport, and cards sit 5 pixels apart.
				sp.setFitToWidth(true);sp.setContent(setVBX);setVBX.setSpacing(5);sp.setStyle("-fx-background-color:transparent;");
				beanAL=loadedAL;
				// Every child of the center pane is cleared before detailVBX is installed, so
				// anything placed there by other views is removed.
				detailVBX.getChildren().add(sp);admin.getCenterBP().getChildren().clear();
				admin.getCenterBP().setCenter(detailVBX);set_style();
				
			}
			catch(Exception e) { e.printStackTrace(); FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load users", mv.cv.langFileHM.get("Warning"), mv.cv); }
		}
	}
	
	/**
	 * Filters the loaded rows by case-insensitive substring on first name or email; last name and
	 * date are not matched. An empty srch matches every row. Until a successful getparentData has
	 * filled beanAL, nothing matches. Each matched bean is copied before use.
	 */
	public void setSearchData(String srch)
	{
		// Clearing happens before any match is known, so a search with no hits leaves an empty
		// panel rather than the previous results.
		setVBX.getChildren().clear();detailVBX.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL=new ArrayList<AdminBean>();
		for(int j=0;beanAL!=null && j<beanAL.size();j++)
		if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase()) || beanAL.get(j).getEmail().toLowerCase().contains(srch.toLowerCase()))
		{
			 AdminBean bean=new AdminBean();
			 bean.setEmail(beanAL.get(j).getEmail());bean.setFname(beanAL.get(j).getFname());
			 bean.setLname(beanAL.get(j).getLname());bean.setDate(beanAL.get(j).getDate());
			 bean.setStatus(beanAL.get(j).getStatus());
			 srchBeanAL.add(bean);
		}
		// When nothing matches, including when beanAL is still null, only the dialog appears and
		// the center pane is not replaced.
		if(srchBeanAL.size()>0)
		{
			emailLBL=new Label[srchBeanAL.size()];emailmnu=new Label[srchBeanAL.size()];frstnameLBL=new Label[srchBeanAL.size()];frstnamemnu=new Label[srchBeanAL.size()];
			lastnameLBL=new Label[srchBeanAL.size()];lastnamemnu=new Label[srchBeanAL.size()];dateLBL=new Label[srchBeanAL.size()];datemnu=new Label[srchBeanAL.size()];
			vbx=new VBox[srchBeanAL.size()];status=new Label[srchBeanAL.size()];
			emailHBX=new HBox[srchBeanAL.size()];frstnameHBX=new HBox[srchBeanAL.size()];lastnameHBX=new HBox[srchBeanAL.size()];dateHBX=new HBox[srchBeanAL.size()];
			detailHBX=new HBox[srchBeanAL.size()];statHBX=new HBox[srchBeanAL.size()];
			// The card construction here duplicates the loop in getparentData. A layout change
			// made in one must be copied to the other, or loaded and searched results will look
			// different.
			for(int i=0;i<srchBeanAL.size();i++)
			{
				status[i]=new Label();
				if(srchBeanAL.get(i).getStatus().equals("1"))   mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				else    mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				
				emailLBL[i]=new Label(srchBeanAL.get(i).getEmail());emailmnu[i]=new Label("Email                 : ");
				frstnameLBL[i]=new Label(srchBeanAL.get(i).getFname());frstnamemnu[i]=new Label("First Name        : ");
				lastnameLBL[i]=new Label(srchBeanAL.get(i).getLname());lastnamemnu[i]=new Label("Last Name        : ");
				dateLBL[i]=new Label(srchBeanAL.get(i).getDate());datemnu[i]=new Label("Created Date    : ");
				
				emailHBX[i]=new HBox();frstnameHBX[i]=new HBox();lastnameHBX[i]=new HBox();dateHBX[i]=new HBox();
				vbx[i]=new VBox();detailHBX[i]=new HBox();statHBX[i]=new HBox();
				
				emailLBL[i].setFont(new Font("Roboto",12));emailLBL[i].setStyle("-fx-text-fill:black ;");
				emailmnu[i].setFont(new Font("Roboto",14));emailmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				frstnameLBL[i].setFont(new Font("Roboto",12));frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto",14));frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				lastnameLBL[i].setFont(new Font("Roboto",12));lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto",14));lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				dateLBL[i].setFont(new Font("Roboto",12));dateLBL[i].setStyle("-fx-text-fill:black ;");
				datemnu[i].setFont(new Font("Roboto",14));datemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");	
				
				emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
				frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
				lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
				dateHBX[i].getChildren().addAll(datemnu[i],dateLBL[i]);
				
				statHBX[i].getChildren().add(status[i]);statHBX[i].setAlignment(Pos.CENTER_LEFT);
				vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
				detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);setVBX.getChildren().addAll(detailHBX[i]);
				vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);vbx[i].setStyle("-fx-background-color:white");
				status[i].setAlignment(Pos.CENTER_RIGHT);detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}
			sp.setFitToWidth(true);sp.setContent(setVBX);setVBX.setSpacing(5);sp.setStyle("-fx-background-color:transparent;");
			detailVBX.getChildren().add(sp);admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);set_style();
		}
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
			
		}
	}
	
	
	/**
	 * This runs after every render. It caps the panel at the window width minus 600, for example
	 * 1366 - 600 = 766, and pads the panel and the center pane by 5 on each side.
	 */
	private void set_style()
	{
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5,5,5,5));detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5,5,5,5));		
	}


	public AdminMainView getAdmin() {
		return admin;
	}


	/**
	 * Only the stored reference changes. mv, the header text and the current center all still come
	 * from the admin given to the constructor.
	 */
	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}
	
}
