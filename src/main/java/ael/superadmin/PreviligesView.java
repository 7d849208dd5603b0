/*
 * Builds a JavaFX screen that lets an admin pick a sub-admin by email and view that sub-admin's
 * privileges as a list of rows. The constructor takes over the main window: it clears the parent
 * BorderPane, then installs a header, a footer and an empty centre. It fills the email combo box
 * from a SOAP call and wires the back icon. Choosing an email looks up its id in the stored JSON,
 * and getinstData fetches that sub-admin's privileges and draws one row per entry, keeping the
 * data in beanAL. A fresh PrivilegesCtrl is then created. setSearchData redraws the rows from
 * beanAL filtered by sub-module name, and both builders reallocate the same shared arrays of row
 * controls.
 */
package ael.superadmin;

import ael.adminDashBoard.AdminPageView;
import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.PrivilegesCtrl;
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

import org.json.JSONObject;

/**
 * The row controls live in parallel arrays, where index i in every array belongs to the same
 * displayed row. Each rebuild reallocates them all to the current row count.
 */
public class PreviligesView {
    private SoapServices soapservices;
    /**
     * These arrays are sized by the last build, either the full response in getinstData or the
     * match count in setSearchData. They are replaced wholesale on each build rather than resized.
     */
    private Label[]  univLBL,status,clgnameLBL,univmnu,clgmenu,streammnu,streamLBL;
    private HBox[]nameHBX,hbx1,hbx2,hbx3,statHBX;
    private VBox[]  collVBx;
    private VBox detailVBX,univVBX;
    private MainView mv;
    private Button univBTN,sclBTN;
    private String id;
    /**
     * Replaced with a new empty list on each non-empty privileges load, and otherwise set only
     * through setIdarr.
     */
    private ArrayList<AdminBean> idarr;
    private ScrollPane sp;
    private BorderPane bp,centerBP,headerBP;
    private Label headerLBL,backLBL;
    private Library lib;
    private ComboBox<String> plaseselectCBX;
    private ArrayList<String> selectList ;
    /**
     * The raw "sub_admins" array is kept so the selection listener can map a chosen email back to
     * its "id" field.
     */
    private org.json.JSONArray selectJson;
    /**
     * Unfiltered privileges of the currently selected sub-admin and the source for every search;
     * it stays null until the first successful load.
     */
    private ArrayList<AdminBean> beanAL;
    private SearchBox searchBox;
    private HBox srchHBX;
    private PrivilegesCtrl ctrl;
    /**
     * All fields are created before the setup calls because setHeader, build_LibFooterBar and the
     * rest place these nodes into the parent layout. selctEmailId makes a blocking SOAP call, so
     * construction waits for the sub-admin list.
     */
    public PreviligesView(MainView main) {
        mv = main;
        soapservices = new SoapServices();
        univBTN=new Button();
        sclBTN=new Button();
        detailVBX = new VBox();
        univVBX = new VBox();
        sp = new ScrollPane();
        bp = new BorderPane();
        centerBP=new BorderPane();
        plaseselectCBX=new ComboBox<String>();
        searchBox = new SearchBox();
        selectList = new ArrayList<String>();
        srchHBX = new HBox();
        headerBP=new BorderPane();
        headerLBL=new Label();
        backLBL=new Label();
        lib=new  Library();
        // Clears the previous screen's top, centre and bottom so the header, footer and centre set
        // below are the only content.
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
        // This also registers the combo box selection listener through setActionEvent, so
        // selections work right after construction.
        selctEmailId();
        getBackEvnt();
    }
    /**
     * Clears the list, its BorderPane and the outer container before anything else. This means a
     * failed or skipped load leaves an empty area instead of the previous sub-admin's rows.
     */
    public void getinstData(String id)
    {
        detailVBX.getChildren().clear();
        univVBX.getChildren().clear();
        bp.getChildren().clear();
        this.id =id;

        // When the network check fails, nothing further happens: the containers stay cleared and
        // no message is shown.
        if(SoapServices.isInternetReachable())
        {

            try
            {
                String response = soapservices.get_admin_sub_admin_privileges(id);
                // The response must be JSON array text. A parse failure, or a null response
                // reaching toString, lands in the catch and shows "Unable to load privileges".
                org.json.JSONArray jsonarr=new org.json.JSONArray(response.toString());
                response=null;
                // The constructed array is never null here, so the length decides between building
                // rows and the empty branch.
                if (jsonarr != null && jsonarr.length() != 0)
                {
                     
                    // beanAL and idarr are replaced here; beanAL is also emptied for an empty response.
                    // setSearchData filters beanAL. In the shown code idarr is filled only through
                    // setIdarr.
                    beanAL = new ArrayList<AdminBean>();
                    idarr=new ArrayList<AdminBean>();
                     // Every per-row array gets the response length. For example, 3 privilege
                     // entries give 13 arrays of length 3 each.
                     univLBL = new Label[jsonarr.length()];
                     status = new Label[jsonarr.length()];
                    clgnameLBL = new Label[jsonarr.length()];
                     nameHBX=new HBox[jsonarr.length()];
                     collVBx = new VBox[jsonarr.length()];
                     univmnu= new Label[jsonarr.length()];
                     clgmenu= new Label[jsonarr.length()];
                     streammnu = new Label[jsonarr.length()];
                     streamLBL = new Label[jsonarr.length()];
                     hbx1 = new HBox[jsonarr.length()];
                     hbx2 = new HBox[jsonarr.length()];
                     hbx3 = new HBox[jsonarr.length()];
                     statHBX = new HBox[jsonarr.length()];

                    for (int i = 0; i < jsonarr.length(); i++)
                    {
                        AdminBean bean = new AdminBean();
                        JSONObject cat = jsonarr.getJSONObject(i);
                        // getString throws when "sub_module_name" or "features" is missing, which
                        // aborts the whole build and shows the warning dialog instead of a partial
                        // list.
                        String name = cat.getString("sub_module_name");
                        String code = cat.getString("features");
                        // The value is read with get().toString() so both a JSON boolean true and
                        // the string "true" become "true".
                        String chk = cat.get("is_checked").toString();
                        bean.setFname(name);
                        bean.setFeatured(code);
                      
                        bean.setIsChk(chk);
                        beanAL.add(bean);
                        
                         univLBL[i]=new Label("Super Admin");
                            univmnu[i]=new Label("Module            : ");
                            clgnameLBL[i]=new Label(name);
                            clgmenu[i]=new Label("Sub-Module    : ");
                            streammnu[i]=new Label("Features           : ");
                            streamLBL[i]=new Label(code);
                            status[i]=new Label();
                            collVBx[i] = new VBox();
                            
                            // Only the exact lowercase text "true" shows the tick icon. Any other
                            // value, such as "false" or "1", shows the cross icon.
                            if(chk.equals("true"))
                            {
                            mv.txtSettings.setImageInLabel(status[i], "right_01.png",24,24,true);
                            }
                            else
                            {
                                mv.txtSettings.setImageInLabel(status[i], "wrong_button.png",20,20,true);
                            }
                            hbx1[i]=new HBox();
                             hbx2[i]=new HBox();
                              hbx3[i]=new HBox();
                            nameHBX[i] = new HBox();
                            statHBX[i]=new HBox();
                            nameHBX[i].setPadding(new Insets(5,5,5,5));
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
                           
                            hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
                            hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
                            hbx3[i].getChildren().addAll(streammnu[i],streamLBL[i]);
                            statHBX[i].getChildren().add(status[i]);
                            statHBX[i].setAlignment(Pos.CENTER_LEFT);
                            status[i].setAlignment(Pos.CENTER_RIGHT);
                            collVBx[i].getChildren().addAll(hbx1[i],hbx2[i],hbx3[i]);
                            collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
                            univVBX.setSpacing(5);
                            // Row width follows the window. For example, a 1366-pixel window gives
                            // 1366 - 700 = 666 pixels per row card.
                            collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);


                            nameHBX[i].getChildren().addAll(collVBx[i],statHBX[i]);
                            univVBX.getChildren().add(nameHBX[i]);

                             // With an empty response this block never runs, so bp stays empty
                             // after the earlier clear and only the search row is shown.
                             sp.setContent(univVBX);
                             bp.setCenter(sp);
                             sp.setStyle("-fx-background-color:transparent;");
                          
                            
                    }
                }
                 else
                {
                    // Emptying beanAL makes any later search report "No Records Found" rather than
                    // match the previous sub-admin's rows; idarr keeps its old value.
                    beanAL = new ArrayList<AdminBean>();
                    jsonarr=null;
                    response=null;
                }
                 // The search box is still a child of srchHBX from the last load. Clearing first
                 // avoids adding the same node twice, which JavaFX rejects as a duplicate child.
                 srchHBX.getChildren().clear();
                 srchHBX.getChildren().add(searchBox);
                // The search row goes above the list, and both replace whatever detailVBX held
                // before the clear at the top.
                detailVBX.getChildren().addAll(srchHBX,bp);
                // set_style places centerBP, now holding detailVBX, into the main window's centre.
                set_style();
            }
             catch (Exception e) {
                e.printStackTrace();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load privileges", mv.cv.langFileHM.get("Warning"), mv.cv);
            }     
        }
        
    }
    
     /**
      * Rebuilds the email list from the "email" field of each entry in "sub_admins" and then
      * attaches the selection listener. Any exception is only printed, so the combo box keeps its
      * previous items and no listener is added when the failure comes before those steps.
      */
     public void selctEmailId()
    {
        try{
             
                selectList.clear();
                String response = soapservices.get_admin_sub_admins();
                JSONObject jsonObj_c = new JSONObject(response.toString());
                response = null;
                // An empty JSON object leaves selectJson as it was and gives the combo box an
                // empty item list.
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    // getJSONArray throws when "sub_admins" is absent or not an array, which skips
                    // the rest of the method through the catch.
                    selectJson = jsonObj_c.getJSONArray("sub_admins");
                    for (int i = 0; i < selectJson.length(); i++) {
                        JSONObject univobj = selectJson.getJSONObject(i);
                        selectList.add(univobj.getString("email"));  
                    }
                } else {
                    jsonObj_c = null;
                    response = null;
                }
                 
                // observableArrayList copies selectList, so later additions to selectList do not
                // change the combo box items.
                ObservableList<String> departmentList= FXCollections.observableArrayList(selectList);
                
            plaseselectCBX.getItems().clear();
            plaseselectCBX.setItems(departmentList);
              ComboBoxAutoSearch current = new  ComboBoxAutoSearch<>(plaseselectCBX); 
              
               // Each call to this method adds one more listener to the selection property; in the
               // shown code it runs once, from the constructor.
               setActionEvent();
        }
             catch (Exception e) {
                    e.printStackTrace();
                }        
    } 
    
    /**
     * Registers a listener that reacts to every non-null selection. It scans selectJson for
     * entries whose email equals the chosen text and loads privileges for the id of each match.
     */
    public void setActionEvent()
    {
        plaseselectCBX.getSelectionModel().selectedItemProperty().addListener(new ChangeListener() {
                @Override
                public void changed(ObservableValue ov, Object oldValue, Object newValue) {
                        // Clearing the selection produces null, which is ignored, so the displayed
                        // list stays as it was.
                        if(newValue!=null)
                            {
                            String key=newValue.toString();
                           
                                try {
                                   
                                // Every entry is checked without stopping at the first match. If
                                // two entries share the same email, each one triggers a load and a
                                // new controller, and the last match decides what is shown.
                                for (int i = 0; i < selectJson.length(); i++)
                                   {
                                    JSONObject univObj = selectJson.getJSONObject(i);
                                 
                                    // These additions go only to selectList, which was copied into
                                    // the combo box earlier, so the visible items are not
                                    // affected.
                                    selectList.add(univObj.getString("email"));
                                    if(key.equals(univObj.getString("email")))
                                    {
                                        // A missing "id" throws here and goes to the catch below,
                                        // which only prints it, so no load happens for that
                                        // selection.
                                        id=univObj.getString("id");
                                       getinstData(id);
                                        // Runs after getinstData, so the controller is created
                                        // against the freshly built rows. A new controller is
                                        // created on every selection, and the previous one is
                                        // disposed.
                                        call_ctrler();
                                    }
                                }
                             }
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                                
                       }
                      });
    }
    /**
     * ctrl is null only before the first selection, so the null check covers that first call.
     */
    private void call_ctrler() {
       
        if (ctrl != null)
            ctrl.dispose();
        ctrl = new PrivilegesCtrl(this);
       
    }
    
      /**
       * Case-insensitive substring match on the sub-module name only. For example, "fee" matches
       * "Fee Structure" and "Late fees". An empty string matches every row. beanAL itself is never
       * changed, so clearing the search can rebuild the full list. Until getinstData has filled
       * beanAL, nothing matches.
       */
      public void setSearchData(String srch)
    {
        // The list and its BorderPane are emptied before filtering, so a search with no match
        // leaves an empty area behind the dialog. srch must not be null, because toLowerCase is
        // called on it for every bean.
        univVBX.getChildren().clear();
        bp.getChildren().clear();
        // Matches are copied into new beans, so the rows built here never share bean objects with
        // beanAL.
        ArrayList<AdminBean> srchBeanAL=new ArrayList<AdminBean>();

        for (int j = 0; beanAL != null && j < beanAL.size(); j++)
        {
            if (beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase()))
            {
                AdminBean bean = new AdminBean();
                bean.setFname(beanAL.get(j).getFname());
                bean.setFeatured(beanAL.get(j).getFeatured());
               
                bean.setIsChk(beanAL.get(j).getIsChk());
                srchBeanAL.add(bean);
            }
        }
        // For example, with beanAL holding "Fee Structure", "Late fees" and "Library", searching
        // "fee" gives 2 matches, and all 13 arrays are reallocated to length 2.
        if (srchBeanAL.size() > 0)
        {
            univLBL = new Label[srchBeanAL.size()];
            status = new Label[srchBeanAL.size()];
            clgnameLBL = new Label[srchBeanAL.size()];
            nameHBX=new HBox[srchBeanAL.size()];
            collVBx = new VBox[srchBeanAL.size()];
            univmnu= new Label[srchBeanAL.size()];
            clgmenu= new Label[srchBeanAL.size()];
            streammnu = new Label[srchBeanAL.size()];
            streamLBL = new Label[srchBeanAL.size()];
            hbx1 = new HBox[srchBeanAL.size()];
            hbx2 = new HBox[srchBeanAL.size()];
            hbx3 = new HBox[srchBeanAL.size()];
            statHBX = new HBox[srchBeanAL.size()];
            for (int i = 0; i < srchBeanAL.size(); i++)
            {
                       
                            univLBL[i]=new Label("Super Admin");
                            univmnu[i]=new Label("Module            : ");
                            clgnameLBL[i]=new Label(srchBeanAL.get(i).getFname());
                            clgmenu[i]=new Label("Sub-Module    : ");
                            streammnu[i]=new Label("Features          : ");
                            streamLBL[i]=new Label(srchBeanAL.get(i).getFeatured());
                            status[i]=new Label();
                            collVBx[i] = new VBox();
                            
                           // Uses the same rule as the full load: only the exact "true" gets the
                           // tick, and everything else gets the cross.
                           if (srchBeanAL.get(i).getIsChk().equals("true"))
                            {
                          mv.txtSettings.setImageInLabel(status[i], "right_01.png",24,24,true);
                            }
                            else
                            {
                                mv.txtSettings.setImageInLabel(status[i], "wrong_button.png",20,20,true);
                            }
                             hbx1[i]=new HBox();
                             hbx2[i]=new HBox();
                              hbx3[i]=new HBox();
                              nameHBX[i] = new HBox();
                               statHBX[i]=new HBox();
                            nameHBX[i].setPadding(new Insets(5,5,5,5));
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
                           
                            hbx1[i].getChildren().addAll(univmnu[i],univLBL[i]);
                            hbx2[i].getChildren().addAll(clgmenu[i],clgnameLBL[i]);
                            hbx3[i].getChildren().addAll(streammnu[i],streamLBL[i]);
                            statHBX[i].getChildren().add(status[i]);
                            statHBX[i].setAlignment(Pos.CENTER_LEFT);
                            status[i].setAlignment(Pos.CENTER_RIGHT);
                            collVBx[i].getChildren().addAll(hbx1[i],hbx2[i],hbx3[i]);
                            collVBx[i].setStyle("-fx-background-color:white;-fx-border-radius: 5 5 5 5;");
                            univVBX.setSpacing(5);
                            // Uses the same window-based width as getinstData, so filtered rows
                            // line up with the full list.
                            collVBx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);


                            nameHBX[i].getChildren().addAll(collVBx[i],statHBX[i]);
                            univVBX.getChildren().add(nameHBX[i]);
                            sp.setContent(univVBX);
                            bp.setCenter(sp);
                            sp.setStyle("-fx-background-color:transparent;");
                            univVBX.setSpacing(5);
                            
                        
           }
             
        }
        else
        {
           // Also shown when beanAL is null or empty, because then the filter loop adds nothing.
           FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Records Found", mv.cv.langFileHM.get("Warning"), mv.cv);
        }

    }
    
  
     /**
      * detailVBX is capped at the window width minus 600. For example, a 1366-pixel window gives
      * 766, which leaves room around rows that are 666 pixels wide.
      */
     private void set_style() {
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(30,5,5,5));
        detailVBX.setSpacing(10);
        centerBP.setPadding(new Insets(5,5,5,5));
        centerBP.setCenter(detailVBX);
        // This replaces the window centre, so it must run after detailVBX has been refilled for
        // the new content to appear.
        mv.getMainClass().getParentBP().setCenter(centerBP);
    }
     /**
      * Installs the library footer bar as a 45-pixel strip across the full window width at the
      * bottom of the main layout.
      */
     private void build_LibFooterBar() {

        lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
        lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
        mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());

    }
     /**
      * Lays out the back icon, the title and the email combo box in three GridPanes, each 1023
      * pixels wide and aligned left, centre and right. They sit inside a 50-pixel bar coloured
      * with CommonValues.appColor at the top of the main layout.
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
        hbx.setPadding(new Insets(0, 0, 0, 20));
        hbx.getChildren().addAll(gp1, gp2, gp3);
        // Clears any earlier content of the header pane before the new row is set as its centre.
        headerBP.getChildren().clear();
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor+";");
        headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
        headerBP.setCenter(hbx);
        mv.getMainClass().getParentBP().setTop(headerBP);
        
    }
     /**
      * A click on the back icon constructs a new AdminPageView with the same MainView; this method
      * does not itself remove the privileges screen.
      */
     public void getBackEvnt()
    {
        backLBL.setOnMouseClicked(new EventHandler<MouseEvent>()
        {

          
            public void handle(MouseEvent event)
            {
             new AdminPageView(mv);

            }

        });
    }
  
    /**
     * Shows the still-empty centre pane during construction; getinstData fills it later through
     * set_style.
     */
    public void setcenterBP()
    {
        mv.getMainClass().getParentBP().setCenter(centerBP);
    }
     
     
    /**
     * Returns null until the first non-empty privileges load or a call to setIdarr.
     */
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

  
    /**
     * Holds the id of the last selected sub-admin, set by the selection listener and again inside
     * getinstData.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

  
    public SearchBox getSearchBox()
    {
        return searchBox;
    }

    /**
     * Only the field is replaced. The constructor styling stays on the original box, and the new
     * box appears in the layout at the next getinstData, which adds whatever searchBox holds at
     * that time.
     */
    public void setSearchBox(SearchBox searchBox)
    {
        this.searchBox = searchBox;
    }
  
     
    
    
}
