/*
 * Builds the admin "MANAGE" screen: a Grid/List button bar above a content box, filled with one
 * card per institution from the admin dashboard SOAP response. The constructor creates the
 * containers, builds the button bar, mounts everything into the admin center pane, loads the grid
 * layout and then attaches a ManageViewCtrl that switches layouts on click. getMnageData and
 * listView each fetch the dashboard again, reallocate the per-institution arrays and replace the
 * children of totalVBX, so only the most recently chosen layout is visible. When the network is
 * unreachable or parsing fails, the content box is left empty and the exception is printed.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class ManageView
{
	/**
	 * Owning view; supplies the header label, the center pane this screen is placed into, and the
	 * MainView.
	 */
	private AdminMainView admin;
	private MainView mv;
	private SoapServices soapservices;
    /**
     * In grid mode tp collects cards whose institution_type is "college" and schoolTP collects all
     * other cards.
     */
    private TilePane tp, schoolTP;
    
    /**
     * Per-institution node arrays; index i always matches listing i of the last response, and each
     * fetch allocates fresh arrays sized to the listing count.
     */
    private HBox[] tileHBX, totHBX, studHBX, conHBX, adHBX, teachHBX, descHBX, entireHBX;
	private Label[] capLBL, totLBL, studLBL, conLBL, adLBL, teachLBL, desLBL, desmenuLBL, totmnuLBL, studmnuLBL, conmnuLBL, admnuLBL, teachmnuLBL, dot1LBL, dot2LBL, dot3LBL, dot4LBL, dot5LBL, dot6LBL, proImgLBL;
	private VBox[] detVBX;
   
    
	/**
	 * detailVBX is the root placed in the center pane and holds the button bar plus totalVBX,
	 * which is the only part swapped between layouts; detVBX1 and detVBX2 are the school and
	 * college sections, and entireVBX is the single column used by the list layout.
	 */
	private VBox detailVBX, totalVBX, detVBX1, detVBX2, entireVBX;

	private HBox capHBX1, capHB2, buttonHBX;
    private Label schoolLBL, collegeLBL;
    private Button gridBTN, listBTN;
    private ScrollPane sp;
        
    /**
     * The controller is created last because it registers handlers on the buttons through the
     * getters. Its reference is not kept here; the handlers it adds to the buttons keep it
     * reachable.
     */
    public ManageView(AdminMainView admin)
	{
    	
		this.admin=admin;
		mv=admin.getMv();
		admin.getHeaderLBL().setText("MANAGE");
		soapservices=new SoapServices();
		tp=new TilePane();
		schoolTP=new TilePane();
		schoolLBL=new Label();
		collegeLBL=new Label();
		gridBTN=new Button();
		listBTN=new Button();
		capHBX1=new HBox();
		capHB2=new HBox();
		buttonHBX=new HBox();
		detailVBX=new VBox();
		totalVBX=new VBox();
		detVBX1=new VBox();
		detVBX2=new VBox();
		entireVBX=new VBox();
		sp=new ScrollPane();
		// Order: the button bar is configured, then detailVBX is mounted into the center pane,
		// then the grid data fills totalVBX inside it.
		setButtonTab();
		set_style();
		getMnageData();
       new ManageViewCtrl(this);
	}
    /**
     * Grid starts in the app color and List in the fixed green, matching that the grid layout is
     * loaded first; ManageViewCtrl swaps these two styles on each click.
     */
    private void setButtonTab()
    {
    	gridBTN.setPrefSize(150, 35);
    	gridBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
    	gridBTN.setCursor(Cursor.HAND);
    	gridBTN.setText("Grid");
    	listBTN.setPrefSize(150, 35);
    	listBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
    	listBTN.setCursor(Cursor.HAND);
    	listBTN.setText("List");
    	buttonHBX.getChildren().addAll(gridBTN,listBTN);
    	buttonHBX.setAlignment(Pos.CENTER);
    	buttonHBX.setSpacing(20);
    	
    }
    
    /**
     * Clearing totalVBX and both tile panes first keeps repeated calls from stacking duplicate
     * cards. The response must contain output.Result.status equal to "success" and an
     * output.Result.listings array; each listing needs the seven string keys read below, and any
     * missing key throws, is caught at the end, and leaves the content box empty because the
     * sections are attached only after the loop.
     */
    public void getMnageData()
    {
    	totalVBX.getChildren().clear();
    	tp.getChildren().clear();
    	schoolTP.getChildren().clear();
    	JSONArray jsonarr=null;
		// When offline nothing is fetched and the view stays in the cleared state.
		if (SoapServices.isInternetReachable()) {
			try {
				String response=soapservices.get_admin_dashboard();
		        JSONObject jsonObj = new JSONObject(response.toString());
		        response=null;
		        // An empty JSON object takes the else branch and nothing is shown.
		        if(jsonObj!=null && jsonObj.length()!=0)
		        {
		        	// The chained lookups throw if "output" or "Result" is absent; that exception
		        	// is handled by the catch below.
		        	String status = jsonObj.getJSONObject("output").getJSONObject("Result").getString("status");
		        	if (status.equals("success")) 
		        	{
		        		jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("listings");
		        		// With zero listings every array has length zero, the loop is skipped, and
		        		// only the two section captions are attached, with empty text on a first
		        		// load.
		        		proImgLBL = new Label[jsonarr.length()];
		        		tileHBX= new HBox[jsonarr.length()];
		        		totHBX= new HBox[jsonarr.length()];
		        		studHBX= new HBox[jsonarr.length()];
		        		conHBX= new HBox[jsonarr.length()];
		        		adHBX= new HBox[jsonarr.length()];
		        		teachHBX= new HBox[jsonarr.length()];
		        		entireHBX= new HBox[jsonarr.length()];
		        		capLBL=new Label[jsonarr.length()];
		        		totLBL=new Label[jsonarr.length()];
		        		studLBL=new Label[jsonarr.length()];
		        		conLBL=new Label[jsonarr.length()];
		        		adLBL=new Label[jsonarr.length()];
		        		teachLBL=new Label[jsonarr.length()];
		        		totmnuLBL=new Label[jsonarr.length()];
		        		studmnuLBL=new Label[jsonarr.length()];
		        		conmnuLBL=new Label[jsonarr.length()];
		        		admnuLBL=new Label[jsonarr.length()];
		        		teachmnuLBL=new Label[jsonarr.length()];
		        		dot1LBL=new Label[jsonarr.length()];
		        		dot2LBL=new Label[jsonarr.length()];
		        		dot3LBL=new Label[jsonarr.length()];
		        		dot4LBL=new Label[jsonarr.length()];
		        		dot5LBL=new Label[jsonarr.length()];
		        		detVBX =new VBox[jsonarr.length()];
		        		
		        		for (int i = 0; i < jsonarr.length(); i++)
		        		{
		        			JSONObject cat = jsonarr.getJSONObject(i);
		        			String sCount=cat.getString("studentCount");
		        			String tCount=cat.getString("teacherCount");
		        			String uCount=cat.getString("userCount");
		        			String adminCount=cat.getString("admincontentCount");
		        			String conCount=cat.getString("contentCount");
		        			String name=cat.getString("name");
		        			String InstType=cat.getString("institution_type");
		        			// The caption labels are created once in the constructor, so a caption
		        			// gets text only once a listing of that kind appears and keeps it on
		        			// later loads. Any type other than "college" (for example
		        			// "university") counts as a school.
		        			if(InstType.equals("college"))
		        			{
		        				collegeLBL.setText("College");
		        			}
		        			else
		        			{
		        				schoolLBL.setText("School");
		        			}
		        			
		        			tileHBX[i] = new HBox();
		        			totHBX[i] = new HBox();
		        			studHBX[i] = new HBox();
		        			conHBX[i] = new HBox();
		        			adHBX[i] = new HBox();
		        			teachHBX[i] = new HBox();
		        			entireHBX[i] = new HBox();
		        			detVBX [i] = new VBox();
		        			proImgLBL[i]=new Label();
		        			capLBL[i]=new Label(name);
		        			totLBL[i]=new Label(uCount);
		        			studLBL[i]=new Label(sCount);
		        			conLBL[i]=new Label(conCount);
		        			adLBL[i]=new Label(adminCount);
		        			teachLBL[i]=new Label(tCount);
		        			totmnuLBL[i]=new Label("Total User");
		        			studmnuLBL[i]=new Label("Student");
		        			conmnuLBL[i]=new Label("Content");
		        			admnuLBL[i]=new Label("Admin Content");
		        			teachmnuLBL[i]=new Label("Teacher");
		        			dot1LBL[i]=new Label("-");
		        			dot2LBL[i]=new Label("-");
		        			dot3LBL[i]=new Label("-");
		        			dot4LBL[i]=new Label("-");
		        			dot5LBL[i]=new Label("-");
		        			// Each grid card shows the same 91 by 91 institution icon at its left.
		        			mv.txtSettings.setImageInLabel(proImgLBL[i], "institution_icon_1.png", 91.0, 91.0, true);
		        			totHBX[i].getChildren().addAll(totmnuLBL[i],dot1LBL[i],totLBL[i]);
		    				studHBX[i].getChildren().addAll(studmnuLBL[i],dot2LBL[i],studLBL[i]);
		    				teachHBX[i].getChildren().addAll(teachmnuLBL[i],dot3LBL[i],teachLBL[i]);
		    				conHBX[i].getChildren().addAll(conmnuLBL[i],dot4LBL[i],conLBL[i]);
		    				adHBX[i].getChildren().addAll(admnuLBL[i],dot5LBL[i],adLBL[i]);
		    				// Details column order: name, then Total User, Student, Teacher,
		    				// Content and Admin Content rows, each built as caption, dash, value.
		    				detVBX[i].getChildren().addAll(capLBL[i],totHBX[i],studHBX[i],teachHBX[i],conHBX[i],adHBX[i]);
		    				detVBX[i].setSpacing(3);
		    				entireHBX[i].getChildren().addAll(proImgLBL[i],detVBX[i]);
		    				entireHBX[i].setSpacing(10);
		    				entireHBX[i].setPadding(new Insets(5, 5, 5, 5));
		    				entireHBX[i].setStyle("-fx-background-color:white;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10;-fx-border-color:#AFE0F3;-fx-border-width:2px; ");
		    				// Preferred card size is window width minus 900 by 180; a 1920 px
		    				// window gives 1020 by 180.
		    				entireHBX[i].setPrefSize(mv.getMainClass().getWindowWidth()-900, 180);
		    				capLBL[i].setFont(new Font("Roboto",16));
		    				capLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
		    				totmnuLBL[i].setFont(new Font("Roboto",13));
		    				totmnuLBL[i].setStyle("-fx-text-fill:black ;");
		    				studmnuLBL[i].setFont(new Font("Roboto",13));
		    				studmnuLBL[i].setStyle("-fx-text-fill:black ;");
		    				teachmnuLBL[i].setFont(new Font("Roboto",13));
		    				teachmnuLBL[i].setStyle("-fx-text-fill:black ;");
		    				conmnuLBL[i].setFont(new Font("Roboto",13));
		    				conmnuLBL[i].setStyle("-fx-text-fill:black ;");
		    				admnuLBL[i].setFont(new Font("Roboto",13));
		    				admnuLBL[i].setStyle("-fx-text-fill:black ;");
		    				totLBL[i].setFont(new Font("Roboto",13));
		    				totLBL[i].setStyle("-fx-text-fill:black ;");
		    				studLBL[i].setFont(new Font("Roboto",13));
		    				studLBL[i].setStyle("-fx-text-fill:black ;");
		    				teachLBL[i].setFont(new Font("Roboto",13));
		    				teachLBL[i].setStyle("-fx-text-fill:black ;");
		    				conLBL[i].setFont(new Font("Roboto",13));
		    				conLBL[i].setStyle("-fx-text-fill:black ;");
		    				adLBL[i].setFont(new Font("Roboto",13));
		    				adLBL[i].setStyle("-fx-text-fill:black ;");
		    				// The card goes to the tile pane that matches its type; the gaps are
		    				// set on every pass, which repeats the same value.
		    				if(InstType.equals("college")) {
		    					tp.getChildren().addAll(entireHBX[i]);
			    				tp.setHgap(5);
			    				tp.setVgap(5);
		    				}
		    				else {
		    					schoolTP.setHgap(5);
		    					schoolTP.setVgap(5);
		    					schoolTP.getChildren().addAll(entireHBX[i]);
		    				}
		    				
		        		}
		        		// This block runs only after every listing parsed, so a failure in any
		        		// listing skips it and nothing appears.
		        		schoolLBL.setFont(new Font("Roboto",18));
	    				schoolLBL.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
	    				collegeLBL.setFont(new Font("Roboto",18));
	    				collegeLBL.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
	    				
	    				// The caption boxes and section boxes are reused across calls, so they are
	    				// emptied before refilling to avoid adding the same node twice.
	    				capHBX1.getChildren().clear();
	    				capHB2.getChildren().clear();
	    				detVBX1.getChildren().clear();
	    				detVBX2.getChildren().clear();
	    				capHBX1.getChildren().add(schoolLBL);
	    				capHB2.getChildren().add(collegeLBL);
	    				detVBX1.getChildren().addAll(capHBX1,schoolTP);
	    				detVBX2.getChildren().addAll(capHB2,tp);
	    				// Schools are stacked above colleges.
	    				totalVBX.getChildren().addAll(detVBX1,detVBX2);

		        	}
		        }
		        else
		        {
		        	jsonObj=null;
				       response=null;
		        }
		        
			} catch (Exception e) {
				e.printStackTrace();
			}
						
		}

    }
		/**
		 * Same fetch and per-listing parsing as getMnageData, but each card has no icon, gains an
		 * "Institution Type" row showing the raw institution_type, and all cards go into one
		 * scrollable column in listing order with no school/college split. tp and schoolTP are not
		 * cleared here; getMnageData clears them when the grid is chosen again.
		 */
		public void listView() {

			totalVBX.getChildren().clear();
			JSONArray jsonarr = null;
			if (SoapServices.isInternetReachable()) {
				try {
					String response = soapservices.get_admin_dashboard();
					JSONObject jsonObj = new JSONObject(response.toString());
					response = null;
					if (jsonObj != null && jsonObj.length() != 0) {
						String status = jsonObj.getJSONObject("output").getJSONObject("Result").getString("status");
						if (status.equals("success")) {
							jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("listings");
							proImgLBL = new Label[jsonarr.length()];
							tileHBX = new HBox[jsonarr.length()];
							totHBX = new HBox[jsonarr.length()];
							studHBX = new HBox[jsonarr.length()];
							conHBX = new HBox[jsonarr.length()];
							adHBX = new HBox[jsonarr.length()];
							teachHBX = new HBox[jsonarr.length()];
							entireHBX = new HBox[jsonarr.length()];
							// descHBX, desmenuLBL, desLBL and dot6LBL are filled only by this
							// layout, for the extra institution type row.
							descHBX = new HBox[jsonarr.length()];
							capLBL = new Label[jsonarr.length()];
							totLBL = new Label[jsonarr.length()];
							studLBL = new Label[jsonarr.length()];
							conLBL = new Label[jsonarr.length()];
							adLBL = new Label[jsonarr.length()];
							teachLBL = new Label[jsonarr.length()];
							totmnuLBL = new Label[jsonarr.length()];
							studmnuLBL = new Label[jsonarr.length()];
							conmnuLBL = new Label[jsonarr.length()];
							admnuLBL = new Label[jsonarr.length()];
							teachmnuLBL = new Label[jsonarr.length()];
							desmenuLBL = new Label[jsonarr.length()];
							desLBL = new Label[jsonarr.length()];
							dot1LBL = new Label[jsonarr.length()];
							dot2LBL = new Label[jsonarr.length()];
							dot3LBL = new Label[jsonarr.length()];
							dot4LBL = new Label[jsonarr.length()];
							dot5LBL = new Label[jsonarr.length()];
							dot6LBL = new Label[jsonarr.length()];
							detVBX = new VBox[jsonarr.length()];

							for (int i = 0; i < jsonarr.length(); i++) {
								JSONObject cat = jsonarr.getJSONObject(i);
								String sCount = cat.getString("studentCount");
								String tCount = cat.getString("teacherCount");
								String uCount = cat.getString("userCount");
								String adminCount = cat.getString("admincontentCount");
								String conCount = cat.getString("contentCount");
								String name = cat.getString("name");
								String InstType = cat.getString("institution_type");

								tileHBX[i] = new HBox();
								totHBX[i] = new HBox();
								studHBX[i] = new HBox();
								conHBX[i] = new HBox();
								adHBX[i] = new HBox();
								teachHBX[i] = new HBox();
								entireHBX[i] = new HBox();
								descHBX[i] = new HBox();
								desLBL[i] = new Label(InstType);
								detVBX[i] = new VBox();
								proImgLBL[i] = new Label();
								capLBL[i] = new Label(name);
								totLBL[i] = new Label(uCount);
								studLBL[i] = new Label(sCount);
								conLBL[i] = new Label(conCount);
								adLBL[i] = new Label(adminCount);
								teachLBL[i] = new Label(tCount);
								totmnuLBL[i] = new Label("Total User");
								studmnuLBL[i] = new Label("Student");
								conmnuLBL[i] = new Label("Content");
								admnuLBL[i] = new Label("Admin Content");
								teachmnuLBL[i] = new Label("Teacher");
								desmenuLBL[i] = new Label("Institution Type");
								dot1LBL[i] = new Label("-");
								dot2LBL[i] = new Label("-");
								dot3LBL[i] = new Label("-");
								dot4LBL[i] = new Label("-");
								dot5LBL[i] = new Label("-");
								dot6LBL[i] = new Label("-");
								mv.txtSettings.setImageInLabel(proImgLBL[i], "institution_icon_1.png", 91.0, 91.0, true);
								totHBX[i].getChildren().addAll(totmnuLBL[i], dot1LBL[i], totLBL[i]);
								studHBX[i].getChildren().addAll(studmnuLBL[i], dot2LBL[i], studLBL[i]);
								teachHBX[i].getChildren().addAll(teachmnuLBL[i], dot3LBL[i], teachLBL[i]);
								conHBX[i].getChildren().addAll(conmnuLBL[i], dot4LBL[i], conLBL[i]);
								adHBX[i].getChildren().addAll(admnuLBL[i], dot5LBL[i], adLBL[i]);
								descHBX[i].getChildren().addAll(desmenuLBL[i],dot6LBL[i],desLBL[i]);
								detVBX[i].getChildren().addAll(capLBL[i], totHBX[i], studHBX[i], teachHBX[i], conHBX[i],
										adHBX[i],descHBX[i]);
								detVBX[i].setSpacing(3);
								entireHBX[i].getChildren().addAll(detVBX[i]);
								entireHBX[i].setSpacing(10);
								entireHBX[i].setPadding(new Insets(5, 5, 5, 5));
								entireHBX[i].setStyle(
										"-fx-background-color:white;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10;-fx-border-color:#AEB3B6;-fx-border-width:2px; ");
								// Only the width is fixed, at window width minus 680 (1920 px
								// gives 1240); the height follows the seven rows.
								entireHBX[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 680);
								
								capLBL[i].setFont(new Font("Roboto", 16));
								capLBL[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
								totmnuLBL[i].setFont(new Font("Roboto", 13));
								totmnuLBL[i].setStyle("-fx-text-fill:black ;");
								studmnuLBL[i].setFont(new Font("Roboto", 13));
								studmnuLBL[i].setStyle("-fx-text-fill:black ;");
								teachmnuLBL[i].setFont(new Font("Roboto", 13));
								teachmnuLBL[i].setStyle("-fx-text-fill:black ;");
								conmnuLBL[i].setFont(new Font("Roboto", 13));
								conmnuLBL[i].setStyle("-fx-text-fill:black ;");
								admnuLBL[i].setFont(new Font("Roboto", 13));
								admnuLBL[i].setStyle("-fx-text-fill:black ;");
								totLBL[i].setFont(new Font("Roboto", 13));
								totLBL[i].setStyle("-fx-text-fill:black ;");
								studLBL[i].setFont(new Font("Roboto", 13));
								studLBL[i].setStyle("-fx-text-fill:black ;");
								teachLBL[i].setFont(new Font("Roboto", 13));
								teachLBL[i].setStyle("-fx-text-fill:black ;");
								conLBL[i].setFont(new Font("Roboto", 13));
								conLBL[i].setStyle("-fx-text-fill:black ;");
								adLBL[i].setFont(new Font("Roboto", 13));
								adLBL[i].setStyle("-fx-text-fill:black ;");
								desmenuLBL[i].setFont(new Font("Roboto", 13));
								desmenuLBL[i].setStyle("-fx-text-fill:black ;");
								desLBL[i].setFont(new Font("Roboto", 13));
								desLBL[i].setStyle("-fx-text-fill:black ;");
							

							}
							
							// entireVBX and sp are reused between calls, so the column is emptied
							// before the new cards are added; the cards are added in array order,
							// which is the order of the listings.
							entireVBX.getChildren().clear();
						entireVBX.getChildren().addAll(entireHBX);
							entireVBX.setSpacing(5);
							sp.setContent(entireVBX);
							totalVBX.getChildren().addAll(sp);
							// Fit-to-width stretches the column to the scroll pane viewport width.
							sp.setFitToWidth(true);

						}
					} else {
						jsonObj = null;
						response = null;
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

	}
    /**
     * Mounts detailVBX as the center of the admin pane, replacing what was shown there. Its max
     * width is window width minus 500, so a 1920 px window allows 1420 px.
     */
    public void set_style()
    {
    	detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-500);
    	detailVBX.setStyle("-fx-background-color:white;");
    	detailVBX.setPadding(new Insets(30, 5, 5, 5));
    	detailVBX.setSpacing(10);
    	admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
    	detailVBX.getChildren().addAll(buttonHBX,totalVBX);
    	admin.getCenterBP().setCenter(detailVBX);
    }

    /**
     * Used by ManageViewCtrl both to register its handler and to identify which button was
     * clicked.
     */
    public Button getGridBTN() {
  		return gridBTN;
  	}

  	/**
  	 * Replaces only the field; buttonHBX and the registered handlers still refer to the previous
  	 * button.
  	 */
  	public void setGridBTN(Button gridBTN) {
  		this.gridBTN = gridBTN;
  	}

  	public Button getListBTN() {
  		return listBTN;
  	}

  	public void setListBTN(Button listBTN) {
  		this.listBTN = listBTN;
  	}

}
