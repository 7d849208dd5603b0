/*
 * Loads the sub admin accounts from the SOAP service and shows them as a scrolling list of cards
 * in the admin window's center pane. The constructor sets the header, runs the first load and then
 * hands itself to SubAdminCtrl. get_sub_Admin turns the JSON reply into AdminBean records kept in
 * beanAL and builds one card per record. setSearchData filters beanAL by first name and rebuilds
 * the cards from the matches. Both methods reuse the same label and box arrays, setVBX, detailVBX
 * and the scroll pane, and both finish by calling set_style.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.SubAdminCtrl;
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

/**
 * Each row's controls are held in parallel arrays, so index i of every array belongs to the same
 * card.
 */
public class SubAdminView {
    
    private SoapServices soapservices;
    /**
     * The LBL arrays hold the record values, the mnu arrays hold the fixed bold captions, and
     * status holds the icon label. Each rebuild replaces all of them with arrays sized to the
     * number of rows shown.
     */
    private Label emailLBL[],emailmnu[],frstnameLBL[],frstnamemnu[],lastnameLBL[],lastnamemnu[],status[],dateLBL[],datemnu[];
    /**
     * Each field box pairs a caption with its value, statHBX holds the status icon, and detailHBX
     * is the whole bordered card.
     */
    private HBox emailHBX[],frstnameHBX[],lastnameHBX[],dateHBX[],detailHBX[],statHBX[];
    /**
     * setVBX stacks the cards inside sp. detailVBX wraps sp and is the node placed in the center
     * pane.
     */
    private VBox vbx[],detailVBX,setVBX;
    private MainView mv;
    private AdminMainView admin;
    private ScrollPane sp;
    /**
     * Holds the full list from the last load. setSearchData always filters this list and never the
     * rows on screen, so a second search starts again from every sub admin, not from the previous
     * matches.
     */
    private ArrayList<AdminBean> beanAL = new ArrayList<>();
    
    /**
     * The order matters here. mv must be set before get_sub_Admin, because building rows reads
     * mv.txtSettings and the window width. The containers must also exist before get_sub_Admin
     * clears them.
     */
    public SubAdminView(AdminMainView admin){
        
        this.admin=admin;
        mv=this.admin.getMv();
        soapservices=new SoapServices();
        
        sp=new ScrollPane();
        setVBX=new VBox();
        detailVBX=new VBox();
        this.admin.getHeaderLBL().setText("SUB ADMIN");
        get_sub_Admin();
        new SubAdminCtrl(this);
        
    }
    
    /**
     * Reloads the list from the service. The two containers are cleared before the internet check,
     * so when the check fails the list area is left empty and no dialog is shown.
     */
    public void get_sub_Admin() {
                
        // Clearing both containers first stops a reload from appending to the old cards. Without
        // it, detailVBX would also receive a second copy of sp when it is added below.
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
        
        if (SoapServices.isInternetReachable()) {
            
          try {
                    
            // Any failure from here on is printed and shown by the catch below: a service error, bad
            // JSON, or a missing "sub_admins" or entry key (getJSONArray and getString throw). The
            // center pane is then left as it was.
            String response=soapservices.get_admin_sub_admins();
            // Calling toString on a String returns the same text, so the reply is parsed as it
            // arrived.
            JSONObject jsonObj_c = new JSONObject(response.toString());
            response=null;
                    
            // The JSONObject constructor never returns null, so the length check is the test that
            // counts here. A reply of {} skips the whole build, leaving the containers empty while
            // beanAL keeps its old contents.
            if (jsonObj_c != null && jsonObj_c.length() != 0) {
            
                JSONArray jsonarr = jsonObj_c.getJSONArray("sub_admins");
                // beanAL is replaced before parsing. If an entry fails mid-loop, the catch below
                // empties beanAL, so setSearchData does not search a partial list.
                beanAL=new ArrayList<>();
                    
                // Every array is sized to the number of entries. For example, a reply with 3 sub
                // admins gives arrays of length 3, filled at indexes 0 to 2.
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
                    
                for (int i = 0; i < jsonarr.length(); i++) {
                
                    AdminBean bean=new AdminBean();
                    JSONObject cat = jsonarr.getJSONObject(i);
                    String email = cat.getString("email");
                    String fname = cat.getString("first_name");
                    String lname = cat.getString("last_name");
                    String date= cat.getString("created_date");
                    // This local String status hides the status field array, which is why the
                    // field is reached as this.status below.
                    String status= cat.getString("status");
                    
                    bean.setEmail(email);
                    bean.setFname(fname);
        	    bean.setLname(lname);
        	    bean.setDate(date);
                    bean.setStatus(status);
                    beanAL.add(bean);
                    
                    this.status[i]=new Label();
                    // Only the exact string "1" gets the right_01.png image at 24x24. Any other
                    // value, such as "0" or "2", gets wrong_button.png at 20x20.
                    if(status.equals("1"))
                        mv.txtSettings.setImageInLabel(this.status[i],"right_01.png",24,24, true);
                    else
                        mv.txtSettings.setImageInLabel(this.status[i],"wrong_button.png",20,20, true);
                    
                    emailLBL[i]=new Label(email);
                    emailmnu[i]=new Label("Email                 : ");
                    
                    frstnameLBL[i]=new Label(fname);
                    frstnamemnu[i]=new Label("First Name        : ");
		    
                    lastnameLBL[i]=new Label( lname);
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

                    // Values use Roboto 12 in plain black, and captions use Roboto 14 in bold.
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
                    // Within a card, vbx stacks the four caption and value rows on the left, and
                    // detailHBX places the status box to its right.
                    vbx[i].getChildren().addAll(emailHBX[i],frstnameHBX[i],lastnameHBX[i],dateHBX[i]); 
                    detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]); 
                    
                    setVBX.getChildren().addAll(detailHBX[i]);
                    
                    // The text column's width follows the window. For example, a 1366 px wide
                    // window gives 1366 - 700 = 666 px, while the whole card's preferred width
                    // stays fixed at 1023.
                    vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
                    vbx[i].setStyle("-fx-background-color:white");
                    this.status[i].setAlignment(Pos.CENTER_RIGHT);
                    detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                    detailHBX[i].setPrefWidth(1023);
                }
        
                // With fitToWidth set, setVBX stretches to the viewport width of the scroll pane.
                sp.setFitToWidth(true);
                sp.setContent(setVBX);       
                sp.setStyle("-fx-background-color:transparent;");
                setVBX.setSpacing(5);
                detailVBX.getChildren().add(sp);
                // Clearing the center pane's children and then setting its center replaces
                // whatever view was shown there with this list.
                admin.getCenterBP().getChildren().clear();
                admin.getCenterBP().setCenter(detailVBX);
                set_style(); 
                
            }
            jsonObj_c=null;
            response=null;
          
        }
        catch (Exception e) {
            e.printStackTrace();
            beanAL=new ArrayList<>();
            // The dialog title comes from the language map under the key "Warning". The message
            // text is fixed English.
            String langMessage=mv.cv.langFileHM.get("Warning");
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Unable to load sub admins",langMessage,mv.cv);
        }
	      
    } 
}
    
    /**
     * Matches sub admins by first name only, as a case-insensitive substring. For example, "an"
     * matches "Anna" and "Joan". An empty string matches every row, because contains("") is always
     * true. A null srch throws as soon as beanAL has an entry, since srch.toLowerCase runs inside
     * the loop.
     */
    public void setSearchData(String srch){
       
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
        ArrayList<AdminBean> srchBeanAL=new ArrayList<>();
        for(int j = 0; j < beanAL.size(); j++){
            
            if(beanAL.get(j).getFname().toLowerCase().contains(srch.toLowerCase())){
                
                // Each match is copied into a new bean, including the inst_name and description
                // fields that the list never displays.
                AdminBean bean=new AdminBean();
                bean.setInst_name(beanAL.get(j).getInst_name());
                bean.setDescription(beanAL.get(j).getDescription());
                bean.setEmail(beanAL.get(j).getEmail());
                bean.setFname(beanAL.get(j).getFname());
                bean.setLname(beanAL.get(j).getLname());
                bean.setDate(beanAL.get(j).getDate());
                bean.setStatus(beanAL.get(j).getStatus());
                srchBeanAL.add(bean);
            }
        }
        
        // This build mirrors the one in get_sub_Admin but reads from the copied beans instead of
        // JSON. It reallocates the shared arrays to the match count, for example 2 matches out of
        // 10 gives arrays of length 2.
        if(srchBeanAL.size()>0){
            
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
                    
            for (int i = 0; i < srchBeanAL.size(); i++) {
                
                String status1=srchBeanAL.get(i).getStatus();
                status[i]=new Label();
                
                // The status rule is the same as in the load: only "1" gets the right_01.png
                // image.
                if(status1.equals("1"))
                    mv.txtSettings.setImageInLabel(status[i],"right_01.png",24,24, true);
                else
                   mv.txtSettings.setImageInLabel(status[i],"wrong_button.png",20,20, true);
                        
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
        
            // The scroll pane setup is repeated here because detailVBX was cleared at the start of
            // this method, so sp must be added back.
            sp.setFitToWidth(true);
            sp.setContent(setVBX);       
            sp.setStyle("-fx-background-color:transparent;");
            setVBX.setSpacing(5);
            detailVBX.getChildren().add(sp);
            admin.getCenterBP().getChildren().clear();
            admin.getCenterBP().setCenter(detailVBX);
            set_style(); 
                
        }else{
            
            // Uses the same "Warning" title lookup as the load failure dialog.
            String langMessage=mv.cv.langFileHM.get("Warning");
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Records Found",langMessage,mv.cv);
        }

        
    }
    
    /**
     * Runs after every successful build. The list area's width is capped at the window width minus
     * 600, for example 1366 - 600 = 766 px, which is 100 px wider than the 666 px text column.
     */
    private  void set_style() {
        
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-600);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(5,5,5,5));
        detailVBX.setSpacing(10);
        // The center pane gets the same 5 px padding on all sides as detailVBX.
        admin.getCenterBP().setPadding(new Insets(5,5,5,5));
    }

    /**
     * Returns the admin window whose center pane and header this view draws into.
     */
    public AdminMainView getAdmin() {
        return admin;
    }

    /**
     * Only the admin reference is replaced, and mv stays as taken from the constructor's admin.
     * Later rebuilds place their cards in the new admin's center pane.
     */
    public void setAdmin(AdminMainView admin) {
        this.admin = admin;
    }
    
}
