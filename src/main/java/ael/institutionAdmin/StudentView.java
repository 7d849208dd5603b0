/*
 * Lists the institution's students and filters them by first name. The constructor sets the
 * header, loads the list through getpublisherData and then creates a StudentViewCtrl with this
 * view. getpublisherData fetches users of type "student" for CommonValues.userid, keeps each
 * result as an InstAdminBean in beanAL and builds one bordered row per student in a scroll pane
 * placed in the center pane. setSearchData rebuilds rows from beanAL without another request, so
 * it depends on an earlier successful load. Both build paths reuse the same parallel arrays,
 * containers and scroll pane, and end with set_style.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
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

public class StudentView 
{
	private SoapServices soapservices;

	/**
	 * Parallel arrays indexed by row: element i of every array belongs to the same student, and
	 * each build path reallocates all of them to its own row count.
	 */
	private Label[] emailLBL;
	private Label[] emailmnu;
	private Label[] frstnameLBL;
	private Label[] frstnamemnu;
	private Label[] lastnameLBL;
	private Label[] lastnamemnu;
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
	private VBox detailVBX;
	private VBox setVBX;
	private MainView mv;
	private InstAdminMainView admin;
	private ScrollPane sp;
	/**
	 * Holds the results of the last load in server order; it is replaced, not appended to, on each
	 * load, and setSearchData only reads it.
	 */
	private ArrayList<InstAdminBean> beanAL;
	
	public InstAdminMainView getAdmin() {
		return admin;
	}

	/**
	 * Only the admin reference changes; mv keeps the value taken from the constructor's admin, and
	 * content already placed stays in the previous center pane.
	 */
	public void setAdmin(InstAdminMainView admin) {
		this.admin = admin;
	}

	/**
	 * StudentViewCtrl is created after the first load, so when that load succeeds it receives a
	 * view whose beanAL is already filled.
	 */
	public StudentView(InstAdminMainView admin) 
	{
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices=new SoapServices();
		sp=new ScrollPane();
		setVBX=new VBox();
		detailVBX=new VBox();
		
		admin.getHeaderLBL().setText("STUDENT");
		
		getpublisherData();
		new StudentViewCtrl(this);
	}
	
	/**
	 * Both containers are cleared before the internet check, so when this runs again after a list
	 * is shown, a failed check or request leaves the center showing an empty box.
	 */
	public void getpublisherData() 
	{
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		
		if (SoapServices.isInternetReachable()) 
		{
			try 
			{
				String response=soapservices.getviewUsers(CommonValues.userid,"student");
				
				JSONObject jsonObj= new JSONObject(response.toString());
				response=null;
				if (jsonObj != null && jsonObj.length() != 0) 
				{
					// No status field is checked here; a reply without a results array throws
					// before beanAL is reassigned, so the earlier beans stay searchable.
					JSONArray jsonarr=jsonObj.getJSONArray("results");
					
					// beanAL is replaced before the loop, so an exception part-way through leaves
					// it holding only the items read up to that point.
					beanAL=new ArrayList<>();
					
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
					emailHBX=new HBox[jsonarr.length()];
					frstnameHBX=new HBox[jsonarr.length()];
					lastnameHBX=new HBox[jsonarr.length()];
					dateHBX=new HBox[jsonarr.length()];
					detailHBX=new HBox[jsonarr.length()];
					statHBX=new HBox[jsonarr.length()];
					
					for (int i = 0; i < jsonarr.length(); i++) 
					{
						InstAdminBean bean=new InstAdminBean();
						
						JSONObject item=jsonarr.getJSONObject(i);
						String email=item.getString("email");
						String fname=item.getString("first_name");
						String lname=item.getString("last_name");
						String date=item.getString("created_date");
						// This local string shadows the status field, which is why the label array
						// is reached through this.status in this loop.
						String status=item.getString("status");
						
						bean.setEmail(email);
						bean.setFname(fname);
						bean.setLname(lname);
						bean.setDate(date);
						bean.setStatus(status);
						beanAL.add(bean);
						
						this.status[i] = new Label();
						
						// The exact string "1" gets the 24x24 right_01.png icon; any other value
						// gets the 20x20 wrong_button.png.
						if(status.equals("1"))
							mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24.0, 24.0, true);
						else
							mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20.0, 20.0, true);
						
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
						emailmnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
						
						frstnameLBL[i].setFont(new Font("Roboto",12));
						frstnameLBL[i].setStyle("-fx-text-fill:black ;");
						frstnamemnu[i].setFont(new Font("Roboto",14));
						frstnamemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
						
						lastnameLBL[i].setFont(new Font("Roboto",12));
						lastnameLBL[i].setStyle("-fx-text-fill:black ;");
						lastnamemnu[i].setFont(new Font("Roboto",14));
						lastnamemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
						
						dateLBL[i].setFont(new Font("Roboto",12));
						dateLBL[i].setStyle("-fx-text-fill:black ;");
						datemnu[i].setFont(new Font("Roboto",14));
						datemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
						
						emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
						frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
						lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
						dateHBX[i].getChildren().addAll(datemnu[i],dateLBL[i]);
						statHBX[i].getChildren().add(this.status[i]);
						statHBX[i].setAlignment(Pos.CENTER_LEFT);
						vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
						detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
						setVBX.getChildren().addAll(detailHBX[i]);
						
						// With a 1366-pixel window each details column prefers 666 pixels, inside
						// an outer container capped at 766 by set_style.
						vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
						vbx[i].setStyle("-fx-background-color:white");
						this.status[i].setAlignment(Pos.CENTER_RIGHT);
						detailHBX[i].setStyle("-fx-border-color:#BBB7B6;"+"-fx-background-color:white;"+"-fx-border-radius: 3 3 3 3;");
						detailHBX[i].setPrefWidth(1023);
					}
					sp.setFitToWidth(true);
					sp.setContent(setVBX);
					sp.setStyle("-fx-background-color:transparent;");
					setVBX.setSpacing(5);
					detailVBX.getChildren().add(sp);
					// Clearing the children removes every node in the center pane before detailVBX
					// becomes its center.
					admin.getCenterBP().getChildren().clear();
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
				}
				else
				{
					jsonObj = null;
					response=null;
				}
			}
			catch (Exception e) 
			{
				// Exceptions are only printed, so the center keeps whatever partial state the
				// failure left, such as the cleared containers.
				e.printStackTrace();
			}
		}		
	}
	
	/**
	 * Matches on first name only, case-insensitively and as a substring, so an empty search string
	 * matches every student. Until a successful getpublisherData, beanAL is null and nothing
	 * matches.
	 */
	public void setSearchData(String srch)
	{
		// Clearing first means the earlier rows are gone even when nothing matches and only the
		// dialog appears.
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		
		ArrayList<InstAdminBean> srchBeanAL=new ArrayList<>();
		
		for (int j = 0; beanAL != null && j < beanAL.size(); j++) 
		{
			// Both sides are lower-cased before the substring test, so a search for "an" matches
			// first names "Anna" and "Dan" but not a student whose last name alone contains it.
			if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase()))
			{
				// Matches are copied into new beans, so srchBeanAL can be discarded without
				// sharing objects with beanAL.
				InstAdminBean bean=new InstAdminBean();
				bean.setEmail(beanAL.get(j).getEmail());
				bean.setFname(beanAL.get(j).getFname());
				bean.setLname(beanAL.get(j).getLname());
				bean.setDate(beanAL.get(j).getDate());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}
		// With zero matches no arrays are rebuilt; the dialog title is looked up in
		// mv.cv.langFileHM under the key "Warning".
		if(srchBeanAL.size()>0)
		{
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
			emailHBX=new HBox[srchBeanAL.size()];
			frstnameHBX=new HBox[srchBeanAL.size()];
			lastnameHBX=new HBox[srchBeanAL.size()];
			dateHBX=new HBox[srchBeanAL.size()];
			detailHBX=new HBox[srchBeanAL.size()];
			statHBX=new HBox[srchBeanAL.size()];
			
			for (int i = 0; i < srchBeanAL.size(); i++) 
			{
				status[i] = new Label();
				
				// Same icon rule as the load path: "1" gets the 24x24 check image, anything else
				// the 20x20 image.
				if(srchBeanAL.get(i).getStatus().equals("1"))
					mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24.0, 24.0, true);
				else
					mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20.0, 20.0, true);
				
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
				emailmnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
				
				frstnameLBL[i].setFont(new Font("Roboto",12));
				frstnameLBL[i].setStyle("-fx-text-fill:black ;");
				frstnamemnu[i].setFont(new Font("Roboto",14));
				frstnamemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
				
				lastnameLBL[i].setFont(new Font("Roboto",12));
				lastnameLBL[i].setStyle("-fx-text-fill:black ;");
				lastnamemnu[i].setFont(new Font("Roboto",14));
				lastnamemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
				
				dateLBL[i].setFont(new Font("Roboto",12));
				dateLBL[i].setStyle("-fx-text-fill:black ;");
				datemnu[i].setFont(new Font("Roboto",14));
				datemnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
				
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
				detailHBX[i].setStyle("-fx-border-color:#BBB7B6;"+"-fx-background-color:white;"+"-fx-border-radius: 3 3 3 3;");
				detailHBX[i].setPrefWidth(1023);
			}
			// The scroll pane style and setVBX spacing are not set here; they carry over from an
			// earlier completed load because the same sp and setVBX objects are reused.
			sp.setFitToWidth(true);
			sp.setContent(setVBX);
			detailVBX.getChildren().add(sp);
			admin.getCenterBP().getChildren().clear();
			admin.getCenterBP().setCenter(detailVBX);
			set_style();
		}
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found", mv.cv.langFileHM.get("Warning"),mv.cv);	
		}
	}
	
	/**
	 * Runs after each rebuild; the max width is the window width minus 600, so a 1366-pixel window
	 * gives 766, and the center pane gets 5-pixel padding.
	 */
	private void set_style()
	{		
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(5,5,5,5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5,5,5,5));
	}

}
