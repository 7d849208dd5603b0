/*
 * Builds the institution admin's student request list. The constructor sets the header text and
 * immediately calls getpublisherData, which fetches the requests for CommonValues.userid over
 * SOAP, parses the JSON reply and builds one bordered row per result inside a scroll pane placed
 * in the admin view's center. A reply whose status is not "true", or any exception during parsing
 * or building, goes to showMessage instead, which puts a single bold label in the center. Both
 * paths finish with set_style, which sizes and pads the shared detailVBX container. When the
 * internet check fails, the center pane is left as it was.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentReqView 
{
	private SoapServices soapservices;

	/**
	 * Parallel arrays indexed by result position: element i of every array belongs to the i-th
	 * request row, and all of them are reallocated to the result count on each successful load.
	 */
	private Label[] emailLBL;
	private Label[] emailmnu;
	private Label[] frstnameLBL;
	private Label[] frstnamemnu;
	private Label[] lastnameLBL;
	private Label[] lastnamemnu;
	private Label[] status;
	private Label[] semLBL;
	private Label[] semmnu;
	
	private HBox[] emailHBX;
	private HBox[] frstnameHBX;
	private HBox[] lastnameHBX;
	private HBox[] dateHBX;
	private HBox[] detailHBX;
	private HBox[] statHBX;
	
	private VBox[] vbx;
	/**
	 * detailVBX is the node handed to the center pane; setVBX stacks the rows or the message
	 * label, and is wrapped by sp on the list path but added to detailVBX directly on the message
	 * path.
	 */
	private VBox detailVBX;
	private VBox setVBX;
	private MainView mv;
	private InstAdminMainView admin;
	private ScrollPane sp;
	
	/**
	 * The containers and scroll pane must exist before getpublisherData runs, because it fills
	 * them; the header is set first so it shows even when nothing loads.
	 */
	public StudentReqView(InstAdminMainView admin) 
	{
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices=new SoapServices();
		sp=new ScrollPane();
		setVBX=new VBox();
		detailVBX=new VBox();
		
		admin.getHeaderLBL().setText("STUDENT REQUEST");
		
		getpublisherData();
	}
	
	/**
	 * Returns without touching the view when the internet check fails, and does nothing visible
	 * when the parsed reply has no keys at all.
	 */
	private void getpublisherData() 
	{
		if (SoapServices.isInternetReachable()) 
		{
			try 
			{
				String response=soapservices.get_viewStudentRequest(CommonValues.userid);
				
				JSONObject jsonObj= new JSONObject(response.toString());
				response=null;
				if (jsonObj != null && jsonObj.length() != 0) 
				{
					// get(...).toString() accepts either a JSON boolean true or the string "true";
					// any other value, such as false, shows the no-records message.
					String state=jsonObj.get("status").toString();
					if(state.equals("true"))
					{
						// An empty results array gives zero-length arrays and an empty scroll pane
						// in the center, not the no-records message.
						JSONArray jsonarr=jsonObj.getJSONArray("results");
						
						emailLBL = new Label[jsonarr.length()];
						emailmnu = new Label[jsonarr.length()];
						frstnameLBL = new Label[jsonarr.length()];
						frstnamemnu = new Label[jsonarr.length()];
						lastnameLBL = new Label[jsonarr.length()];
						lastnamemnu = new Label[jsonarr.length()];
						semLBL = new Label[jsonarr.length()];
						semmnu = new Label[jsonarr.length()];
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
							JSONObject item=jsonarr.getJSONObject(i);
							// A missing key in any item throws before the scroll pane is attached,
							// and the catch below replaces the center pane with a message.
							String email=item.getString("email");
							String fname=item.getString("first_name");
							String lname=item.getString("last_name");
							String semName=item.getString("name");
							String status=item.getString("status");
							
							this.status[i] = new Label();
							
							// Only the exact string "1" selects the 24x24 right_01.png icon; any
							// other status value, including an empty string, gets the 20x20
							// wrong_button.png.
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
							
							semLBL[i]=new Label(semName);
							semmnu[i]=new Label("Class                 : ");
							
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
							
							semLBL[i].setFont(new Font("Roboto",12));
							semLBL[i].setStyle("-fx-text-fill:black ;");
							semmnu[i].setFont(new Font("Roboto",14));
							semmnu[i].setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
							
							emailHBX[i].getChildren().addAll(emailmnu[i],emailLBL[i]);
							frstnameHBX[i].getChildren().addAll(frstnamemnu[i],frstnameLBL[i]);
							lastnameHBX[i].getChildren().addAll(lastnamemnu[i],lastnameLBL[i]);
							dateHBX[i].getChildren().addAll(semmnu[i],semLBL[i]);
							statHBX[i].getChildren().add(this.status[i]);
							statHBX[i].setAlignment(Pos.CENTER_LEFT);
							vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]);
							detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
							setVBX.getChildren().addAll(detailHBX[i]);
							
							// The details column follows the window size: with a 1366-pixel window
							// it prefers 666 pixels, while set_style caps the outer container at
							// 766.
							vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
							vbx[i].setStyle("-fx-background-color:white");
							this.status[i].setAlignment(Pos.CENTER_RIGHT);
							detailHBX[i].setStyle("-fx-border-color:#BBB7B6;"+"-fx-background-color:white;"+"-fx-border-radius: 3 3 3 3;");
							detailHBX[i].setPrefWidth(1023);
						}
						// fitToWidth stretches setVBX to the viewport width, so the rows widen
						// with the scroll pane instead of keeping their content width.
						sp.setFitToWidth(true);
						sp.setContent(setVBX);
						sp.setStyle("-fx-background-color:transparent;");
						setVBX.setSpacing(5);
						detailVBX.getChildren().add(sp);
						// Clearing the children removes every node the center pane holds, not only
						// its center node, before detailVBX is placed.
						admin.getCenterBP().getChildren().clear();
						admin.getCenterBP().setCenter(detailVBX);
						set_style();
					}
					else
					{
						showMessage("No Records Found");
					}
				}
				else
				{
					jsonObj = null;
					response=null;
				}
			}
			catch (Exception e) 
			{
				// Errors are printed and a message replaces the previous center content.
				e.printStackTrace();
				showMessage("Unable to load student requests");
			}
		}		
	}

	/**
	 * Replaces the center content with one bold centred message.
	 */
	private void showMessage(String text)
	{
		// setVBX is cleared first so rows from an earlier load cannot remain beside the message;
		// its CENTER alignment is not reset afterwards.
		Label lbl=new Label();
		lbl.setText(text);
		setVBX.getChildren().clear();
		detailVBX.getChildren().clear();
		setVBX.getChildren().add(lbl);
		setVBX.setAlignment(Pos.CENTER);
		lbl.setAlignment(Pos.CENTER);
		lbl.setFont(new Font("Roboto",14));
		lbl.setStyle("-fx-font-weight: bold;"+"-fx-text-fill:black ;");
		detailVBX.getChildren().add(setVBX);
		admin.getCenterBP().getChildren().clear();
		admin.getCenterBP().setCenter(detailVBX);
		set_style();
	}
	
	/**
	 * Runs after every content change; the max width is the window width minus 600, so a
	 * 1366-pixel window gives 766, and the center pane gets the same 5-pixel padding.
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
