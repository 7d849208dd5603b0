/*
 * Fetches subjects as JSON from a SOAP service for an institution type ("university" or "school")
 * and shows each one as a white card listing its stream, code and name, inside a scroll pane held
 * by a border pane. The constructor sets the admin header and calls setUnivSelection. That method
 * loads the university list, builds the two type buttons and the outer layout in the admin center
 * pane, and then creates SubjectViewCtrl, which wires the buttons to getinstData. getinstData and
 * setSearchData rebuild only the card list inside that layout, and setSearchData filters the most
 * recently loaded beanAL by subject name.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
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

public class SubjectView {

	private SoapServices soapservices;
	/**
	 * Parallel per-card arrays, reallocated to the row count on every rebuild; index i in each
	 * array belongs to the same card.
	 */
	private Label univLBL[], clgnameLBL[],  univmnu[] ,clgmenu[] ,streammnu[] , streamLBL[];
	private HBox nameHBX[] , hbx1[] , hbx2[], hbx3[];
	private VBox collVBx[];
	private TilePane univTile;
	private VBox detailVBX ,univVBX ,entireVBX;
	private MainView mv;
	private AdminMainView	admin;
	private Button univBTN ,sclBTN;
	private String id, inst;
	/**
	 * Filled with beans that carry an id only by setUnivSelection; read by other code through
	 * getIdarr.
	 */
	private ArrayList<AdminBean> idarr;
	private ScrollPane sp;
	private BorderPane bp;
	/**
	 * Subjects from the most recent service load; setSearchData filters this list, so a search
	 * covers whichever institution type was fetched last.
	 */
	private ArrayList<AdminBean> beanAL;
	
	/**
	 * The containers must exist before setUnivSelection fills them; construction also makes a
	 * network call and builds nodes, so it runs wherever the caller builds the UI.
	 */
	public SubjectView(AdminMainView admin) {
		this.admin=admin;
		mv = this.admin.getMv();
		soapservices =  new SoapServices();
		univTile = new TilePane();
		univBTN = new Button();
		sclBTN = new Button();
		detailVBX = new VBox();
		univVBX = new VBox();
		entireVBX = new VBox();
		sp = new ScrollPane();
		bp = new BorderPane();
		
		admin.getHeaderLBL().setText("SUBJECT");
		
		setUnivSelection();
	}

	/**
	 * Reloads the cards for the given institution type without rebuilding the buttons or the outer
	 * layout. The list and border pane are cleared before the reachability check, so an
	 * unreachable service or an exception leaves an empty panel.
	 */
	public void getinstData(String inst)
	{
		this.inst = inst;
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		// Reset before any network work, so a failed load leaves search with no rows; a later
		// search then shows the "No Records Found" dialog.
		beanAL = new ArrayList<>();
		if (SoapServices.isInternetReachable()) {
		try 
		{
			
	        String soapResponse = soapservices.get_admin_subject(inst);
			JSONObject jsonObj = new JSONObject(soapResponse.toString());
			soapResponse = null;
			// A constructed JSONObject is never null, so only the length test matters: an empty
			// object "{}" skips the loop and leaves the list empty.
			if (jsonObj != null && jsonObj.length() != 0) 
			{
				beanAL = new ArrayList<>();
				// org.json throws when "subjects" or any of the string keys below is missing; the
				// catch at the end prints the trace and leaves whatever cards were already added.
				JSONArray jsonarr = jsonObj.getJSONArray("subjects");
				univLBL = new Label[jsonarr.length()];
				clgnameLBL = new Label[jsonarr.length()];
				nameHBX = new HBox[jsonarr.length()];
				collVBx = new VBox[jsonarr.length()];
				univmnu = new Label[jsonarr.length()];
				clgmenu = new Label[jsonarr.length()];
				streammnu = new Label[jsonarr.length()];
				streamLBL = new Label[jsonarr.length()];
				hbx1 = new HBox[jsonarr.length()];
				hbx2 = new HBox[jsonarr.length()];
				hbx3 = new HBox[jsonarr.length()];	
				
				for(int i=0;i<jsonarr.length();i++)
				{
					AdminBean bean = new AdminBean();
					JSONObject cat=jsonarr.getJSONObject(i);
					String name=cat.getString("subject_name");
					String code=cat.getString("subject_code");
					String stream=cat.getString("stream");
					// Overwritten on every row, so after the loop it holds the last row's id.
					id =cat.getString("id");;
					
					bean.setFname(name);
					bean.setCode(code);
					bean.setStream(stream);
					
					beanAL.add(bean);

					univLBL[i] = new Label(name);
					univmnu[i] = new Label("Subject Name : ");
					clgnameLBL[i] = new Label(code);
					clgmenu[i] = new Label("Subject Code  : ");
					streammnu[i]  = new Label("Stream           : ");
					streamLBL[i] = new Label(stream);
					
					collVBx[i] = new VBox();
					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					hbx3[i] = new HBox();
					
					nameHBX[i] = new HBox();
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
					univLBL[i].setFont(new Font("Roboto",12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					univmnu[i].setFont(new Font("Roboto",14));
					univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					streamLBL[i].setFont(new Font("Roboto",12));
					streamLBL[i].setStyle("-fx-text-fill:black ;");
					streammnu[i].setFont(new Font("Roboto",14));
					streammnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					clgnameLBL[i].setFont(new Font("Roboto",12));
					clgnameLBL[i].setStyle("-fx-text-fill:black ;");
					clgmenu[i].setFont(new Font("Roboto",14));
					clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					
					hbx1[i].getChildren().addAll(univmnu[i], univLBL[i]);
					hbx2[i].getChildren().addAll(clgmenu[i], clgnameLBL[i]);
					hbx3[i].getChildren().addAll(streammnu[i] , streamLBL[i]);
					
					// Rows stack top to bottom as stream, code, then name, even though hbx1 holds
					// the name.
					collVBx[i].getChildren().addAll(hbx3[i], hbx2[i], hbx1[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
					univVBX.setSpacing(5);
					nameHBX[i].getChildren().addAll(collVBx[i]);
					
					univVBX.getChildren().add(nameHBX[i]);
					// Repeated on every iteration with the same nodes; with zero subjects neither
					// call runs.
					sp.setContent(univVBX);
					
					bp.setCenter(sp);
					
				}
			}else 
			{
				jsonObj=null;
				soapResponse = null;
			}
			
			sp.setStyle("-fx-background-color:transparent;");
			univVBX.setSpacing(5);
			// Runs even when the response object was empty.
			set_style();
			
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		}
	}
	/**
	 * Initial load, fixed to "university". Unlike getinstData, it also builds the buttons and the
	 * outer layout, puts them in the admin center pane, and attaches the controller. All of that
	 * happens only for a non-empty response; if the service is unreachable or the load fails, the
	 * admin center pane is left as it was.
	 */
	private void setUnivSelection()
	{
		inst="university";
		JSONArray jsonarr=null;
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
		try 
		{
			
	        String soapResponse = soapservices.get_admin_subject("university");
			JSONObject jsonObj = new JSONObject(soapResponse.toString());
			soapResponse = null;
			if (jsonObj != null && jsonObj.length() != 0) 
			{
				beanAL = new ArrayList<>();
				 jsonarr = jsonObj.getJSONArray("subjects");
				// Collects the same beans as beanAL, each with its id set.
				idarr=new ArrayList<>();
				univLBL = new Label[jsonarr.length()];
				clgnameLBL = new Label[jsonarr.length()];
				nameHBX = new HBox[jsonarr.length()];
				collVBx = new VBox[jsonarr.length()];
				univmnu = new Label[jsonarr.length()];
				clgmenu = new Label[jsonarr.length()];
				streammnu = new Label[jsonarr.length()];
				streamLBL = new Label[jsonarr.length()];
				hbx1 = new HBox[jsonarr.length()];
				hbx2 = new HBox[jsonarr.length()];
				hbx3 = new HBox[jsonarr.length()];	
				
				for(int i=0;i<jsonarr.length();i++)
				{
					AdminBean bean = new AdminBean();
					JSONObject cat=jsonarr.getJSONObject(i);
					String name=cat.getString("subject_name");
					String code=cat.getString("subject_code");
					String stream=cat.getString("stream");
					id =cat.getString("id");;
					
					bean.setId(id);
					bean.setFname(name);
					bean.setCode(code);
					bean.setStream(stream);
					
					beanAL.add(bean);

					univLBL[i] = new Label(name);
					univmnu[i] = new Label("Subject Name : ");
					clgnameLBL[i] = new Label(code);
					clgmenu[i] = new Label("Subject Code  : ");
					streammnu[i]  = new Label("Stream             : ");
					streamLBL[i] = new Label(stream);
					
					collVBx[i] = new VBox();
					hbx1[i] = new HBox();
					hbx2[i] = new HBox();
					hbx3[i] = new HBox();
					
					nameHBX[i] = new HBox();
					nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
					univLBL[i].setFont(new Font("Roboto",12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					univmnu[i].setFont(new Font("Roboto",14));
					univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					streamLBL[i].setFont(new Font("Roboto",12));
					streamLBL[i].setStyle("-fx-text-fill:black ;");
					streammnu[i].setFont(new Font("Roboto",14));
					streammnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					clgnameLBL[i].setFont(new Font("Roboto",12));
					clgnameLBL[i].setStyle("-fx-text-fill:black ;");
					clgmenu[i].setFont(new Font("Roboto",14));
					clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					
					hbx1[i].getChildren().addAll(univmnu[i], univLBL[i]);
					hbx2[i].getChildren().addAll(clgmenu[i], clgnameLBL[i]);
					hbx3[i].getChildren().addAll(streammnu[i] , streamLBL[i]);
					
					collVBx[i].getChildren().addAll(hbx3[i], hbx2[i], hbx1[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
					univVBX.setSpacing(5);
					nameHBX[i].getChildren().addAll(collVBx[i]);
					
					univVBX.getChildren().add(nameHBX[i]);
					sp.setContent(univVBX);
					sp.setStyle("-fx-background-color:transparent;");
					bp.setStyle("-fx-border-color:gray;");
					bp.setCenter(sp);
					
					idarr.add(bean);
				}
				
				
				// University starts in the app color and School in the green, which marks
				// university as the selected type; SubjectViewCtrl swaps the two colors on each
				// click.
				univBTN.setPrefSize(200, 35);
				univBTN.setStyle(
						"-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
				univBTN.setCursor(Cursor.HAND);
				univBTN.setText("University");
				
				sclBTN.setPrefSize(200, 35);
				sclBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
				sclBTN.setCursor(Cursor.HAND);
				sclBTN.setText("School");
				
				// Added without clearing first; this path runs only once, from the constructor.
				univTile.getChildren().addAll(univBTN ,sclBTN);
				univTile.setAlignment(Pos.CENTER);
				univTile.setHgap(20);
				univTile.setVgap(10);
				
				// The tile and border pane are stacked above one another, and detailVBX, the
				// wrapper that receives the styling in set_style, replaces whatever the admin
				// center pane held.
				entireVBX.getChildren().clear();
				entireVBX.getChildren().addAll(univTile ,bp);
				detailVBX.getChildren().add(entireVBX);
				admin.getCenterBP().getChildren().clear();
				entireVBX.setSpacing(20);
				admin.getCenterBP().setCenter(detailVBX);
				set_style();
				// Created last, after both buttons exist and are laid out, because its constructor
				// registers click handlers on them and a search controller on this view.
				new SubjectViewCtrl(this);
			}else 
			{
				jsonObj=null;
				soapResponse = null;
			}
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		}
	}
	
	/**
	 * Keeps subjects whose lowercased name contains the lowercased query. For example, "MAT"
	 * becomes "mat" and matches "mathematics", and an empty query matches every subject. Only
	 * name, code and stream are copied into the filtered beans. The old cards are cleared first,
	 * so when nothing matches the view stays empty and a warning dialog appears.
	 */
	public void setSearchData(String srch)
	{
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		ArrayList<AdminBean> srchBeanAL = new ArrayList<>();
		for(int j=0;j<beanAL.size();j++) {
			if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())) {
				
				AdminBean bean = new AdminBean();
				bean.setFname(beanAL.get(j).getFname());
				bean.setCode(beanAL.get(j).getCode());
				bean.setStream(beanAL.get(j).getStream());

				srchBeanAL.add(bean);
			}
		}
		
		if(srchBeanAL.size()>0) {
			// Reset here and not refilled, so after a matching search getIdarr returns an empty
			// list.
			idarr=new ArrayList<>();
			univLBL = new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			univmnu = new Label[srchBeanAL.size()];
			clgmenu  = new Label[srchBeanAL.size()];
			streammnu  = new Label[srchBeanAL.size()];
			streamLBL = new Label[srchBeanAL.size()];
			
			hbx1  = new HBox[srchBeanAL.size()];
			hbx2 = new HBox[srchBeanAL.size()];
			hbx3 = new HBox[srchBeanAL.size()];
			
			
			for(int i=0;i<srchBeanAL.size();i++)
			{
				univLBL[i] = new Label(srchBeanAL.get(i).getFname());
				univmnu[i] = new Label("Subject Name : ");
				clgnameLBL[i] = new Label(srchBeanAL.get(i).getCode());
				clgmenu[i] = new Label("Subject Code : ");
				streammnu[i]  = new Label("Stream          : ");
				streamLBL[i] = new Label(srchBeanAL.get(i).getStream());
				
				collVBx[i] = new VBox();
				
				hbx1[i] = new HBox();
				hbx2[i] = new HBox();
				hbx3[i] = new HBox();
				
				nameHBX[i] = new HBox();
				nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
				
				univLBL[i].setFont(new Font("Roboto",12));
				univLBL[i].setStyle("-fx-text-fill:black ;");
				univmnu[i].setFont(new Font("Roboto",14));
				univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				streamLBL[i].setFont(new Font("Roboto",12));
				streamLBL[i].setStyle("-fx-text-fill:black ;");
				streammnu[i].setFont(new Font("Roboto",14));
				streammnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				clgnameLBL[i].setFont(new Font("Roboto",12));
				clgnameLBL[i].setStyle("-fx-text-fill:black ;");
				clgmenu[i].setFont(new Font("Roboto",14));
				clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				
				
				hbx1[i].getChildren().addAll(univmnu[i], univLBL[i]);
				hbx2[i].getChildren().addAll(clgmenu[i], clgnameLBL[i]);
				hbx3[i].getChildren().addAll(streammnu[i] , streamLBL[i]);
				
				collVBx[i].getChildren().addAll(hbx3[i],hbx2[i], hbx1[i]);
				collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
				univVBX.setSpacing(5);
				nameHBX[i].getChildren().addAll(collVBx[i]);
				
				univVBX.getChildren().add(nameHBX[i]);
				sp.setContent(univVBX);
				bp.setCenter(sp);
				
			}
		}else {
			
			// The dialog title comes from the language map under "Warning"; the message text is
			// fixed.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found",mv.cv.langFileHM.get("Warning"), mv.cv);
		}
		
	}
	/**
	 * Caps the detail pane at the window width minus 600, so a 1366-pixel-wide window gives a
	 * 766-pixel maximum; called after each load.
	 */
	private void set_style() {
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30, 5, 5, 5));
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5,5,5,5));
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

	public Button getUnivBTN() {
		return univBTN;
	}

	public void setUnivBTN(Button univBTN) {
		this.univBTN = univBTN;
	}

	public Button getSclBTN() {
		return sclBTN;
	}

	public void setSclBTN(Button sclBTN) {
		this.sclBTN = sclBTN;
	}

	public String getInst() {
		return inst;
	}

	public void setInst(String inst) {
		this.inst = inst;
	}
}
