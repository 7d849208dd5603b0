/*
 * Shows the privileges of one chosen sub-admin as a scrollable list of cards, each card giving the
 * module, sub-module and features of one row with a tick or cross image beside it. The constructor
 * clears the parent border pane, then fills in the header, the footer and the center, loads the
 * email picker and wires the back label. Picking an email maps it to an id through selectJson.
 * getinstData then fetches that id's rows from the SOAP service, rebuilds beanAL and the cards,
 * and call_ctrler replaces the search controller. On key release the controller calls
 * setSearchData to filter beanAL, or getinstData to reload when the text is empty. The node
 * arrays, univVBX, bp, sp, beanAL and id are shared by both rebuild paths.
 */
package ael.institutionAdmin;

import ael.adminDashBoard.AdminPageView;
import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.ComboBoxAutoSearch;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstPreviligesView 
{
	private SoapServices soapservices;
	/**
	 * Parallel arrays indexed by card row: entry i of each belongs to the same card. Both
	 * getinstData and setSearchData replace them with arrays of the new row count.
	 */
	private Label univLBL[],status[],clgnameLBL[],univmnu[],clgmenu[],streammnu[],streamLBL[];
	private HBox nameHBX[],hbx1[],hbx2[],hbx3[],statHBX[];
	private VBox collVBx[],detailVBX,univVBX;
	private MainView mv;
	private Button univBTN,sclBTN;
	private String id;
	private ArrayList<InstAdminBean> idarr;
	private ScrollPane sp;
	private BorderPane bp,centerBP,headerBP;
	private Label headerLBL,backLBL,catLBL;
	private Library lib;
	private ComboBox<String> plaseselectCBX;
	private ArrayList<String> selectList;
	/**
	 * The "sub_admins" array from the last non-empty load. The selection listener scans it to turn
	 * an email into an id. It stays null until a load succeeds.
	 */
	private JSONArray selectJson;
	/**
	 * Unfiltered rows of the current sub-admin, and the only source setSearchData filters. Each
	 * successful getinstData replaces it, with an empty list when there are no rows.
	 */
	private ArrayList<InstAdminBean> beanAL;
	private SearchBox searchBox;
	private HBox srchHBX;
	/**
	 * The live search controller, replaced on each pick so its handlers are not stacked on the
	 * search field.
	 */
	private InstPrivilagesCtrl ctrl;

	/**
	 * Order matters: setHeader creates the picker before selctEmailId fills it and adds its
	 * listener. setcenterBP shows centerBP empty until the first getinstData calls set_style.
	 */
	public InstPreviligesView(MainView main)
	{
		this.mv = main;
		soapservices = new SoapServices();
		univBTN = new Button();
		sclBTN = new Button();
		detailVBX = new VBox();
		univVBX = new VBox();
		sp = new ScrollPane();
		bp = new BorderPane();
		srchHBX = new HBox();
		centerBP = new BorderPane();
		plaseselectCBX = new ComboBox<String>();
		selectList = new  ArrayList<String>();
		searchBox = new SearchBox();
		headerBP = new BorderPane();
		headerLBL = new Label();
		catLBL = new Label();
		backLBL = new Label();
		lib = new Library();

		// Removes the previous screen's nodes before this view sets the top, bottom and center.
		mv.getMainClass().getParentBP().getChildren().clear();
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0,20,0,0));
		searchBox.setPrefWidth(200);
		searchBox.setStyle("-fx-background-color:#D4D3D1");
		searchBox.designSearchBox();
		searchBox.setAlignment(Pos.CENTER);
		srchHBX.setAlignment(Pos.CENTER);
		searchBox.setTraverse();
		searchBox.setSpacing(5);
		setHeader();
		build_LibFooterBar();
		setcenterBP();
		selctEmailId();
		getBackEvnt();
	}

	/**
	 * Clears every container and stores id first. When the internet is unreachable nothing is
	 * rebuilt, so the screen stays blank rather than showing the previous sub-admin.
	 */
	public void getinstData(String id){
		detailVBX.getChildren().clear();
		univVBX.getChildren().clear();
		// Removes the scroll pane from bp. Only a non-empty response puts it back, so zero rows
		// show just the search box.
		bp.getChildren().clear();
		this.id=id;
		if (SoapServices.isInternetReachable()) 
		{
			try 
			{
				String responseText = soapservices.get_Instadmin_sub_admin_privileges(id);
				// A response that is not a JSON array throws here; the catch below leaves the
				// cleared, empty view.
				JSONArray jsonarr = new JSONArray(responseText.toString());
				responseText = null;
				if (jsonarr == null || jsonarr.length() == 0)
				{
					jsonarr = null;
					responseText = null;
					beanAL = new ArrayList<InstAdminBean>();
				} 
				else 
				{
					// beanAL is rebuilt from the rows. An empty response leaves it empty for
					// searching.
					idarr = new ArrayList<InstAdminBean>();
					beanAL = new ArrayList<InstAdminBean>();
					// Arrays sized to the row count, e.g. 4 rows give 4 cards with index 0..3.
					univLBL = new Label[jsonarr.length()];
					status = new Label[jsonarr.length()];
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
					statHBX = new HBox[jsonarr.length()];
					for(int i=0;i<jsonarr.length();i++)
					{
						InstAdminBean bean = new InstAdminBean();
						JSONObject moduleObj = jsonarr.getJSONObject(i);
						String name = moduleObj.getString("sub_module_name");
						String code = moduleObj.getString("features");
						// Read through get().toString() so that a JSON boolean true and the string
						// "true" both become "true" for the check below.
						String chk = moduleObj.get("is_checked").toString();

						bean.setFname(name);
						bean.setFeatured(code);
						bean.setIs_Chk(chk);
						beanAL.add(bean);

						univLBL[i] = new Label("Super Admin");
						univmnu[i] = new Label("Module:            ");
						clgnameLBL[i] = new Label(name);
						clgmenu[i] = new Label("Sub-Module:   ");
						streammnu[i] = new Label("Features:         ");
						streamLBL[i]= new Label(code);   
						status[i] = new Label();
						collVBx[i] = new VBox();

						// Any value other than exactly "true", including "TRUE" or "1", shows the
						// cross image.
						if(chk.equals("true"))
						{
							mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
						}
						else{
							mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
						}

						hbx1[i] = new HBox();
						hbx2[i] = new HBox();
						hbx3[i] = new HBox();
						nameHBX[i] = new HBox();
						statHBX[i] = new HBox();

						nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
						univLBL[i].setFont(new Font("Roboto", 12));
						univLBL[i].setStyle("-fx-text-fill:black ;");
						univmnu[i].setFont(new Font("Roboto", 14));
						univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						streamLBL[i].setFont(new Font("Roboto", 12));
						streamLBL[i].setStyle("-fx-text-fill:black ;");
						streammnu[i].setFont(new Font("Roboto", 14));
						streammnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						clgnameLBL[i].setFont(new Font("Roboto", 12));
						clgnameLBL[i].setStyle("-fx-text-fill:black ;");
						clgmenu[i].setFont(new Font("Roboto", 14));
						clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

						hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
						hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
						hbx3[i].getChildren().addAll(streammnu[i],streamLBL[i]);
						statHBX[i].getChildren().add(status[i]);
						statHBX[i].setAlignment(Pos.CENTER_LEFT);
						status[i].setAlignment(Pos.CENTER_RIGHT);
						collVBx[i].getChildren().addAll(hbx1[i],hbx2[i],hbx3[i]);
						collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
						univVBX.setSpacing(5);
						// Card width follows the window: a 1366-wide window gives 1366 - 700 =
						// 666.
						collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
						nameHBX[i].getChildren().addAll(collVBx[i],statHBX[i]);
						univVBX.getChildren().add(nameHBX[i]);
						sp.setContent(univVBX);
						bp.setCenter(sp);
						sp.setStyle("-fx-background-color:transparent;");
						univVBX.setSpacing(5);
					} 
				}
				// Clearing first matters because the same searchBox is re-added on every load, and
				// JavaFX rejects adding a node twice to the same parent.
				srchHBX.getChildren().clear();
				srchHBX.getChildren().add(searchBox);
				detailVBX.getChildren().addAll(srchHBX,bp);
				// Only runs when no exception occurred, and is what places detailVBX on screen.
				set_style();
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
	}

	/**
	 * Fills the picker with sub-admin emails. selectJson is kept so the selection listener can map
	 * an email back to its id. A missing "sub_admins" key throws, leaving the picker empty and
	 * showing a warning.
	 */
	public void selctEmailId()
	{
		try 
		{
			selectList.clear();
			String responseText = soapservices.get_Instadmin_sub_admins();
			JSONObject jsonObj = new JSONObject(responseText.toString());
			responseText = null;
			// An empty object skips the loop, so the picker gets an empty list and selectJson
			// keeps its earlier value.
			if (jsonObj == null || jsonObj.length() == 0)
			{
				jsonObj = null;
				responseText = null;
			}
			else
			{
				selectJson = jsonObj.getJSONArray("sub_admins");
				for (int i = 0; i < selectJson.length(); i++) 
				{
					JSONObject univobj = selectJson.getJSONObject(i);
					selectList.add(univobj.getString("email"));
				}
			}
			final ObservableList<String> departmentList = FXCollections.observableArrayList(selectList);
			plaseselectCBX.getItems().clear();
			plaseselectCBX.setItems(departmentList);
			// Wraps the picker so typing narrows its items.
			new ComboBoxAutoSearch<String>(plaseselectCBX);
			// Each call adds another selection listener, so this method is meant to run once per
			// view.
			setActionEvent();	
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load sub admins", mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	/**
	 * Registers a listener that resolves the chosen email to its id and reloads the view. A null
	 * selection, as when items are cleared, is ignored.
	 */
	public void setActionEvent()
	{	
		plaseselectCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener<Object>() 
		{			
			@Override
			public void changed(ObservableValue<?> observable, Object oldValue, Object newValue) 
			{
				if (newValue != null) 
				{
					String key = newValue.toString();
					try 
					{
						for (int i = 0; i < selectJson.length(); i++)
						{
							JSONObject univObj = selectJson.getJSONObject(i);
							selectList.add(univObj.getString("email"));
							// Every entry whose email matches triggers a reload and a new
							// controller, so with duplicate emails the last matching id is the one
							// left in id.
							if (key.equals(univObj.getString("email"))) 
							{
								id = univObj.getString("id");
								// getinstData must run before call_ctrler so the new controller
								// searches the freshly loaded beanAL.
								getinstData(id);
								call_ctrler();
							}
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * The controller attaches its key and mouse handlers to the search box text field. The one
	 * made for the previous pick is disposed first, so only one set of handlers stays attached.
	 */
	private void call_ctrler()
	{
		if (ctrl != null)
			ctrl.dispose();
		ctrl = new InstPrivilagesCtrl(this);
	}

	/**
	 * Case-insensitive substring filter on the sub-module name only; the features text is not
	 * searched. Until getinstData has filled beanAL, nothing matches.
	 */
	public void setSearchData(String srch){
		// Removes the cards and the scroll pane from bp. When nothing matches, bp stays empty
		// behind the "No Records Found" dialog.
		univVBX.getChildren().clear();
		bp.getChildren().clear();
		ArrayList<InstAdminBean> srchBeanAL = new ArrayList<InstAdminBean>();
		// The null check covers a search typed before any sub-admin was loaded.
		for(int j=0;beanAL!=null && j<beanAL.size();j++){
			// Example: "att" matches both "Attendance" and "Student Attendance", because both
			// sides are lowercased before the substring test.
			if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())){
				InstAdminBean bean = new InstAdminBean();
				bean.setFname(beanAL.get(j).getFname());
				bean.setFeatured(beanAL.get(j).getFeatured());
				bean.setIs_Chk(beanAL.get(j).getIs_Chk());
				srchBeanAL.add(bean);
			}
		}
		if(srchBeanAL.size() > 0){
			// These arrays replace the ones getinstData built. bp and srchHBX are still children
			// of detailVBX from that load, so only the list content changes.
			univLBL = new Label[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()]; 
			nameHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			univmnu = new Label[srchBeanAL.size()];
			clgmenu = new Label[srchBeanAL.size()];
			streammnu = new Label[srchBeanAL.size()];
			streamLBL = new Label[srchBeanAL.size()]; 
			hbx1 = new HBox[srchBeanAL.size()];
			hbx2 = new HBox[srchBeanAL.size()];
			hbx3 = new HBox[srchBeanAL.size()];
			statHBX = new HBox[srchBeanAL.size()];

			for(int i=0;i<srchBeanAL.size();i++){

				univLBL[i] = new Label("Super Admin");
				univmnu[i] = new Label("Module:            ");
				clgnameLBL[i] = new Label(srchBeanAL.get(i).getFname());
				clgmenu[i] = new Label("Sub-Module:   ");
				streammnu[i] = new Label("Features:         ");
				streamLBL[i]= new Label(srchBeanAL.get(i).getFeatured());   
				status[i] = new Label();
				collVBx[i] = new VBox();

				if(srchBeanAL.get(i).getIs_Chk().equals("true")){
					mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
				}
				else{
					mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
				}

				hbx1[i] = new HBox();
				hbx2[i] = new HBox();
				hbx3[i] = new HBox();
				nameHBX[i] = new HBox();
				statHBX[i] = new HBox();

				nameHBX[i].setPadding(new Insets(5, 5, 5, 5));
				univLBL[i].setFont(new Font("Roboto", 12));
				univLBL[i].setStyle("-fx-text-fill:black ;");
				univmnu[i].setFont(new Font("Roboto", 14));
				univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				streamLBL[i].setFont(new Font("Roboto", 12));
				streamLBL[i].setStyle("-fx-text-fill:black ;");
				streammnu[i].setFont(new Font("Roboto", 14));
				streammnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
				clgnameLBL[i].setFont(new Font("Roboto", 12));
				clgnameLBL[i].setStyle("-fx-text-fill:black ;");
				clgmenu[i].setFont(new Font("Roboto", 14));
				clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

				hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
				hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
				hbx3[i].getChildren().addAll(streammnu[i],streamLBL[i]);
				statHBX[i].getChildren().add(status[i]);
				statHBX[i].setAlignment(Pos.CENTER_LEFT);
				status[i].setAlignment(Pos.CENTER_RIGHT);
				collVBx[i].getChildren().addAll(hbx1[i],hbx2[i],hbx3[i]);
				collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
				univVBX.setSpacing(5);
				collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
				nameHBX[i].getChildren().addAll(collVBx[i],statHBX[i]);
				univVBX.getChildren().add(nameHBX[i]);
				sp.setContent(univVBX);
				bp.setCenter(sp);
				sp.setStyle("-fx-background-color:transparent;");
				univVBX.setSpacing(5);
			}
		}else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found", mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	/**
	 * Caps the panel at window width minus 600 (766 for a 1366 window), which leaves room for the
	 * 666-wide cards and the status image.
	 */
	private void set_style() 
	{
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30, 5, 5, 5));
		detailVBX.setSpacing(10);	
		centerBP.setPadding(new Insets(5, 5, 5, 5));
		centerBP.setCenter(detailVBX);
		// Replaces the parent's center with centerBP on every load, not only the first.
		mv.getMainClass().getParentBP().setCenter(centerBP);
	}

	/**
	 * Footer bar 45 high spanning the window width, placed at the bottom of the parent pane.
	 */
	private void build_LibFooterBar() 
	{
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
	}

	/**
	 * Three grids of preferred width 1023 each, aligned left, center and right, spread the back
	 * icon, the title and the picker across the header.
	 */
	private void setHeader()
	{
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		plaseselectCBX.setPrefWidth(150);
		plaseselectCBX.setPromptText("Please Select");
		mv.txtSettings.setLabelStyle(headerLBL, 16, "#FFF", 3);
		headerLBL.setText("SUB ADMIN PRIVILAGES");
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		gp3.setPadding(new Insets(0,5,0,0));
		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(plaseselectCBX, 0, 0);
		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
		// Clears headerBP before its center is set, so calling this again starts from an empty
		// header.
		headerBP.getChildren().clear();
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	/**
	 * Clicking the back icon constructs a new AdminPageView with the same MainView.
	 */
	public void getBackEvnt(){
		backLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				new AdminPageView(mv);
			}
		});
	}
	/**
	 * Shows centerBP, which holds nothing until set_style puts detailVBX in it.
	 */
	public void setcenterBP(){
		mv.getMainClass().getParentBP().setCenter(centerBP);
	}

	public ArrayList<InstAdminBean> getIdarr() {
		return idarr;
	}

	public void setIdarr(ArrayList<InstAdminBean> idarr) {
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

	/**
	 * The controller reads this to reload the full list when the search text is emptied.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The controller attaches and detaches its handlers on this box's text field.
	 */
	public SearchBox getSearchBox() {
		return searchBox;
	}

	public void setSearchBox(SearchBox searchBox) {
		this.searchBox = searchBox;
	}
}
