/*
 * Builds the super-admin screen for slider categories. On construction it fetches the category
 * list from the SOAP service with id "1", makes one button per category in a tile pane, stacks
 * that pane above a border pane in the admin view's center, and then constructs a SliderCatCtrl
 * with this view. getSliderData fetches the contents of one category id, caches them as AdminBean
 * entries in beanAL and renders one bordered row per entry with its name, content code and status
 * icon. setSearchData filters that cache by name and re-renders into the same border pane, so it
 * only sees what the last getSliderData call loaded.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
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

public class SliderCatView 
{
	private SoapServices soapservices ; 
	/**
	 * Parallel per-row arrays, reallocated on every render to the row count, so index i in each
	 * array belongs to the same displayed entry.
	 */
	private Label[] univLBL, status ;
	private Label[] clgnameLBL;
	private Label[] univmnu ;
	private Label[] clgmenu ;
	private HBox[] nameHBX,hbx1,hbx2;
	private VBox[] collVBx; 
	private TilePane univTile;
	private VBox detailVBX,univVBX, entireVBX;
	private  MainView mv;
	private AdminMainView  admin;
	private Button[] buttons;
	private String id; 
	/**
	 * One bean per category button, added in the same order as buttons, holding only the category
	 * id.
	 */
	private ArrayList<AdminBean> idarr;
	private ScrollPane sp; 
	private BorderPane bp; 
	/**
	 * Cache of the last loaded category contents, and the only data setSearchData reads; before
	 * any getSliderData call it is empty and a search shows no rows.
	 */
	private  ArrayList<AdminBean> beanAL = new ArrayList<AdminBean>();
	
	/**
	 * setUnivSelection runs last because it uses soapservices and fills univTile, detailVBX,
	 * entireVBX and bp, which must already exist.
	 */
	public SliderCatView(AdminMainView admin) 
	{
		this.admin = admin;
		mv = this.admin.getMv();
		soapservices = new SoapServices(); 
		univTile = new TilePane();
		detailVBX = new VBox();
		univVBX = new VBox();
		entireVBX = new VBox(); 
		sp = new ScrollPane();
		bp = new BorderPane(); 	
		admin.getHeaderLBL().setText("SLIDER CATEGORIES");
		setUnivSelection();
		
	}
	
	/**
	 * The rows and the cache are cleared before the fetch. An unreachable network or a failed
	 * request therefore leaves an empty view and an empty cache, not stale rows.
	 */
	public void getSliderData(String id)
	{
		this.id = id; 	
		univVBX.getChildren().clear();
		bp.getChildren().clear(); 
		beanAL = new ArrayList<AdminBean>(); 
		// If this check fails the method just returns, with no message and nothing rendered.
		if(SoapServices.isInternetReachable()) 
		{ 
			try  
			{
				String response = soapservices.get_admin_slider_categories(id);
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				if(jsonObj == null || jsonObj.length() == 0) 
				{
					jsonObj = null;
					response = null;	
				}
				else
				{
					// The status is compared as text, so a JSON boolean true and the string "true"
					// both pass. Any other value shows "No content".
					String statusValue = jsonObj.get("status").toString();
					if(statusValue.equals("true"))
					{	
						JSONArray jsonarr = jsonObj.getJSONArray("contents");		
						univLBL = new Label[jsonarr.length()];
						status = new Label[jsonarr.length()];
						clgnameLBL = new Label[jsonarr.length()];
						nameHBX = new HBox[jsonarr.length()];
						collVBx = new VBox[jsonarr.length()];
						univmnu = new Label[jsonarr.length()];
						clgmenu=new Label[jsonarr.length()];
						hbx1=new HBox[jsonarr.length()];
						hbx2=new HBox[jsonarr.length()];
						sp.setFitToWidth(true);
						
						if(jsonarr.length()!= 0)
						{
							for(int i=0;i<jsonarr.length();i++)
							{
								AdminBean bean = new AdminBean();
								JSONObject cat = jsonarr.getJSONObject(i);
								String name = cat.getString("content_code");
								String univname = cat.getString("name");
								String status = cat.getString("status");
								bean.setCode(name);
								bean.setUniv_name(univname);
								bean.setStatus(status);
								beanAL.add(bean);
								univLBL[i]=new Label(univname);
								univmnu[i]=new Label("Name                ");
								// An empty content code is shown as "-" so the row keeps its
								// two-line layout.
								if(!name.equals("")&&!name.equals(null))
								{
									clgnameLBL[i]=new Label(name);
									clgmenu[i]=new Label("Content Code  ");
								}
								else
								{
									clgnameLBL[i]=new Label("-");
									clgmenu[i]=new Label("Content Code  ");
								}
								this.status[i] = new Label();
								collVBx[i]=new VBox();
								// Status "1" gets the tick icon at 24x24. Any other value,
								// including "0" or an empty string, gets the cross icon at 20x20.
								if(status.equals("1"))
									mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);
								else
									mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);
								hbx1[i]=new HBox();
								hbx2[i]=new HBox();
								nameHBX[i]= new HBox();
								nameHBX[i].setPadding(new Insets(5,5,5,5));
								univLBL[i].setFont(new Font("Roboto",12));
								univLBL[i].setStyle("-fx-text-fill:black ;");
								univmnu[i].setFont(new Font("Roboto",14));
								univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
								clgnameLBL[i].setFont(new Font("Roboto",12));
								clgnameLBL[i].setStyle("-fx-text-fill:black ;");
								clgmenu[i].setFont(new Font("Roboto",14));
								clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
														
								hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
								hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
								collVBx[i].getChildren().addAll(hbx2[i],hbx1[i]);
								collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
								// The card width follows the window width at render time, e.g. a
								// 1900 px window gives 1200 px cards. It is not recomputed when
								// the window is resized.
								collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
								nameHBX[i].getChildren().addAll(collVBx[i],this.status[i]);
								univVBX.getChildren().add(nameHBX[i]);
								// These container settings sit inside the loop, so they are
								// applied only when at least one row exists.
								sp.setContent(univVBX);
								bp.setCenter(sp);
								univVBX.setPadding(new Insets(10,10,10,10));
								nameHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
								sp.setStyle("-fx-background-color:transparent;");
								univVBX.setSpacing(5);
							}	
						}
						else
						{
							// An empty contents array puts this label in place of the scroll pane
							// as the center.
							Label NoContent = new Label();
							NoContent.setText("No content");
							NoContent.setFont(new Font("Roboto",14));
							NoContent.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
							bp.setCenter(NoContent);
						}
						// Reapplies the container sizing from the current window width after each
						// successful load.
						set_style();
					}
					else
					{
						// A status other than "true" shows "No content" and keeps the cleared
						// cache.
						bp.getChildren().clear();
						Label NoCnt = new Label();
						NoCnt.setText("No content");
						NoCnt.setFont(new Font("Roboto",14));
						NoCnt.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
						bp.setCenter(NoCnt);
					}		
				}
			} 
			catch (Exception e) 
			{
				// Missing keys, bad JSON or a null response are only printed, and the view keeps
				// whatever rows were built before the failure.
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Keeps the cached entries whose name contains srch, ignoring case. An empty srch matches
	 * every entry. Each match is copied field by field into a new bean, so beanAL itself is not
	 * altered.
	 */
	public void setSearchData(String srch) 
	{
		univVBX.getChildren().clear();
		bp.getChildren().clear(); 
		ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>(); 
		for(int j=0; j<beanAL.size(); j++)
		{
			if(beanAL.get(j).getUniv_name().toLowerCase().contains(srch.toLowerCase())) 
			{
				AdminBean bean = new AdminBean();
				bean.setCode(beanAL.get(j).getCode());
				bean.setUniv_name(beanAL.get(j).getUniv_name());
				bean.setStatus(beanAL.get(j).getStatus());
				srchBeanAL.add(bean);
			}
		}
		
		// When nothing matches, the list stays cleared and the view shows no rows.
		if(srchBeanAL.size()>0) 
		{
			univLBL = new Label[srchBeanAL.size()];
			status = new Label[srchBeanAL.size()];
			clgnameLBL = new Label[srchBeanAL.size()];
			nameHBX = new HBox[srchBeanAL.size()];
			collVBx = new VBox[srchBeanAL.size()];
			univmnu = new Label[srchBeanAL.size()];
			clgmenu=new Label[srchBeanAL.size()];
			hbx1=new HBox[srchBeanAL.size()];
			hbx2=new HBox[srchBeanAL.size()];
			sp.setFitToWidth(true);
			
			if(srchBeanAL.size()!= 0)
			{
				// The row layout repeats the one in getSliderData, so any change to the look of a
				// row must be made in both places.
				for(int i=0;i<srchBeanAL.size();i++)
				{
					univLBL[i]=new Label(srchBeanAL.get(i).getUniv_name());
					univmnu[i]=new Label("Name                ");
					if(!srchBeanAL.get(i).getCode().equals("")&&!srchBeanAL.get(i).getCode().equals(null))
					{
						clgnameLBL[i]=new Label(srchBeanAL.get(i).getCode());
						clgmenu[i]=new Label("Content Code  ");
					}
					else
					{
						clgnameLBL[i]=new Label("-");
						clgmenu[i]=new Label("Content Code  ");
					}
					status[i] = new Label();
					collVBx[i]=new VBox();
					if(srchBeanAL.get(i).getStatus().equals("1"))
						mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
					else
						mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);

					hbx1[i]=new HBox();
					hbx2[i]=new HBox();
					nameHBX[i]= new HBox();
					nameHBX[i].setPadding(new Insets(5,5,5,5));
					univLBL[i].setFont(new Font("Roboto",12));
					univLBL[i].setStyle("-fx-text-fill:black ;");
					univmnu[i].setFont(new Font("Roboto",14));
					univmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
					clgnameLBL[i].setFont(new Font("Roboto",12));
					clgnameLBL[i].setStyle("-fx-text-fill:black ;");
					clgmenu[i].setFont(new Font("Roboto",14));
					clgmenu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
											
					hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
					hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
					collVBx[i].getChildren().addAll(hbx2[i],hbx1[i]);
					collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
					nameHBX[i].getChildren().addAll(collVBx[i],status[i]);
					univVBX.getChildren().add(nameHBX[i]);
					sp.setContent(univVBX);
					bp.setCenter(sp);
					univVBX.setPadding(new Insets(10,10,10,10));
					nameHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
					sp.setStyle("-fx-background-color:transparent;");
					univVBX.setSpacing(5);
				}	
			}
			else
			{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
			}
		}
	}
	
	/**
	 * Loads the category buttons. It always asks for id "1" and reads the "categories" array of
	 * that response.
	 */
	private  void setUnivSelection()
	{
		JSONArray jsonarr = null;
		if(SoapServices.isInternetReachable()) 
		{ 
			try  
			{
				String response = soapservices.get_admin_slider_categories("1");
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				if(jsonObj == null || jsonObj.length() == 0) 
				{
					jsonObj = null;
					response = null;	
				}
				else
				{
					jsonarr = jsonObj.getJSONArray("categories");		
					buttons = new Button[jsonarr.length()];
					idarr = new ArrayList<AdminBean>(); 
					for(int i=0;i<jsonarr.length();i++)
					{
						AdminBean bean = new AdminBean(); 
						JSONObject cat = jsonarr.getJSONObject(i);
						String name = cat.getString("name");
						// The id field is overwritten on each pass and ends up holding the last
						// category's id until getSliderData or setId replaces it.
						id = cat.getString("id");
						bean.setId(id); 
						buttons[i] = new Button(); 
						buttons[i].setPrefSize(150,35);
						buttons[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
						buttons[i].setCursor(Cursor.HAND);
						buttons[i].setText(name);
						univTile.getChildren().addAll(buttons[i]);
						univTile.setHgap(20);
						univTile.setVgap(10);
						idarr.add(bean);
					}
					entireVBX.getChildren().clear();
					// bp is placed once under the buttons. Later renders only change its center,
					// so new results appear without re-adding anything.
					entireVBX.getChildren().addAll(univTile,bp);
					detailVBX.getChildren().add(entireVBX);
					// The admin center is emptied before detailVBX is set as its center, so
					// earlier screens do not stay behind it.
					admin.getCenterBP().getChildren().clear(); 
					entireVBX.setSpacing(20);
					admin.getCenterBP().setCenter(detailVBX);
					set_style();
					// Constructed last, after buttons and idarr are filled, and given this view.
					new SliderCatCtrl(this); 
				}		
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Limits the content width to the window width minus 600 px, e.g. 1300 px for a 1900 px
	 * window, with padding and spacing around it.
	 */
	private void set_style()
	{
		detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600); 
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setPadding(new Insets(30,5,5,5));
		detailVBX.setSpacing(10); 
		admin.getCenterBP().setPadding(new Insets(5,5,5,5)); 
	}

	/**
	 * Returns the array filled by setUnivSelection. It stays null if the category fetch failed or
	 * the network was unreachable.
	 */
	public Button[] getButtons() {
		return buttons;
	}


	public void setButtons(Button[] buttons) {
		this.buttons = buttons;
	}


	public AdminMainView getAdmin() {
		return admin;
	}


	public void setAdmin(AdminMainView admin) {
		this.admin = admin;
	}


	/**
	 * Kept in the same order as getButtons, so the bean at index i holds the id of button i.
	 */
	public ArrayList<AdminBean> getIdarr() {
		return idarr;
	}


	public void setIdarr(ArrayList<AdminBean> idarr) {
		this.idarr = idarr;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}
}
