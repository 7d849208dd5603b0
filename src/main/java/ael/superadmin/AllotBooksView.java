/*
 * Shows the users returned by the admin allocate-books SOAP call as a scrollable list of name and
 * email cards, and redraws that list for a name search. The constructor sets the header, fetches
 * and renders once, then hands itself to AllotBkViewCtrl, which can later call setSearchData or
 * get_allotBooks. Both render paths rebuild the label and box arrays from scratch, put setVBX in
 * the scroll pane inside detailVBX, place detailVBX at the centre of the admin view and finish
 * with set_style. Only get_allotBooks fills beanAL, and setSearchData reads only that list, so a
 * search never contacts the service.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.AllotBkViewCtrl;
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

public class AllotBooksView {

    private SoapServices soapservices;
    /**
     * Parallel arrays indexed by row; each render replaces all of them with new arrays sized to
     * the rows drawn, so the previous rows' nodes are dropped.
     */
    private Label[] frstnameLBL,frstnamemnu,lastnameLBL,lastnamemnu;
    private HBox[] frstnameHBX, lastnameHBX,detailHBX;
    private VBox[] vbx;
    /**
     * setVBX stacks the row cards and is the scroll pane's content; detailVBX holds only the
     * scroll pane and is what goes into the admin centre.
     */
    private VBox detailVBX,setVBX;
    private MainView mv;
    private AdminMainView admin;
    private ScrollPane sp;
    private ArrayList<AdminBean>    beanAL = new ArrayList<AdminBean>();

    public AllotBooksView(AdminMainView admin) {
        this.admin=admin;
        mv=this.admin.getMv();
        soapservices=new SoapServices();
        sp=new ScrollPane();
        setVBX=new VBox();
        detailVBX=new VBox();
        admin.getHeaderLBL().setText("ALLOCATE BOOKS");
        // The first fetch and render run before AllotBkViewCtrl is created, so the list is built
        // before the controller receives this view.
        get_allotBooks();
        new AllotBkViewCtrl(this);
    }

    public void get_allotBooks() {
        // Both containers are emptied before the reachability check, so when the network is
        // unreachable or the call or parsing throws, they stay empty instead of keeping the
        // previous list.
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
        String response;
        if(SoapServices.isInternetReachable()){
        try {
            response = soapservices.get_admin_allocate_books();
            // A null response makes toString throw, and like a malformed reply it ends in the
            // catch below with nothing drawn.
            JSONObject jsonObj_c = new JSONObject(response.toString());
            response=null;
            // An empty JSON object takes the else branch, which draws nothing and leaves the
            // containers empty.
            if (jsonObj_c != null && jsonObj_c.length() != 0) {
                JSONArray jsonarr = jsonObj_c.getJSONArray("users");
                // beanAL is replaced on every fetch, and setSearchData filters only this list.
                // Until a fetch succeeds it is empty, so a search finds nothing.
                beanAL=new ArrayList<AdminBean>();
                frstnameLBL = new Label[jsonarr.length()];
                frstnamemnu = new Label[jsonarr.length()];
                lastnameLBL = new Label[jsonarr.length()];
                lastnamemnu = new Label[jsonarr.length()];
                vbx = new VBox[jsonarr.length()];
                frstnameHBX = new HBox[jsonarr.length()];
                lastnameHBX = new HBox[jsonarr.length()];
                detailHBX = new HBox[jsonarr.length()];
                for (int i = 0; i < jsonarr.length(); i++) {
                    AdminBean bean=new AdminBean();
                    JSONObject cat = jsonarr.getJSONObject(i);
                    String fname;
                    // An empty username is shown as " - ", and that same text is stored in the
                    // bean, so a later search for "-" matches these rows.
                    if(cat.getString("username").equals("")){
                        fname=" - ";
                        bean.setInst_name(fname);
                    } else {
                        fname = cat.getString("username");
                         bean.setInst_name(fname);
                    }
                    String email=cat.getString("email");
                     bean.setEmail(email);
                     beanAL.add(bean);
                    frstnameLBL[i] = new Label(fname);
                    frstnamemnu[i] = new Label("User Name     : ");
                    lastnameLBL[i] = new Label(email);
                    lastnamemnu[i] = new Label("Email              : ");
                    frstnameHBX[i] = new HBox();
                    lastnameHBX[i] = new HBox();
                    vbx[i] = new VBox();
                    detailHBX[i] = new HBox();
                    frstnameLBL[i].setFont(new Font("Roboto", 12));
                    frstnameLBL[i].setStyle("-fx-text-fill:black ;");
                    frstnamemnu[i].setFont(new Font("Roboto", 14));
                    frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                    lastnameLBL[i].setFont(new Font("Roboto", 12));
                    lastnameLBL[i].setStyle("-fx-text-fill:black ;");
                    lastnamemnu[i].setFont(new Font("Roboto", 14));
                    lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                    frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
                    lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);
                    vbx[i].getChildren().addAll(frstnameHBX[i],lastnameHBX[i]);
                    detailHBX[i].getChildren().addAll(vbx[i]);
                    setVBX.getChildren().addAll(detailHBX[i]);
                    // Row width follows the window: at a window width of 1366 the inner box
                    // prefers 666, while the outer card asks for a fixed 1023.
                    vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-700);
                    vbx[i].setStyle("-fx-background-color:white");
                    detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                    detailHBX[i].setPrefWidth(1023);
                }
                // fitToWidth makes setVBX as wide as the scroll pane's viewport, so the cards
                // stretch horizontally.
                sp.setFitToWidth(true);
                sp.setContent(setVBX);
                detailVBX.getChildren().add(sp);
                setVBX.setSpacing(5);
                sp.setStyle("-fx-background-color:transparent;");
                // Existing centre children are cleared before detailVBX is set as the centre.
                admin.getCenterBP().getChildren().clear();
                admin.getCenterBP().setCenter(detailVBX);
                set_style();
            } else {
                response=null;
                jsonObj_c = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
      }
    }
    
    /**
     * Filters beanAL by a case-insensitive substring of the stored user name only; emails are not
     * searched. For example "ann" matches "Joanne", and an empty string matches every row because
     * contains("") is true.
     */
    public void setSearchData(String srch) {
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
         ArrayList<AdminBean>  srchBeanAL=new ArrayList<AdminBean>();
         for(int j=0;j<beanAL.size();j++){
             if (beanAL.get(j).getInst_name().toLowerCase().contains(srch.toLowerCase())) {
                // Matches are copied into new beans, so the search list shares no bean objects
                // with beanAL.
                AdminBean bean=new AdminBean();
                bean.setInst_name(beanAL.get(j).getInst_name());
                bean.setEmail(beanAL.get(j).getEmail());
                srchBeanAL.add(bean);
            }
         }
        if(srchBeanAL.size()>0){
               frstnameLBL = new Label[srchBeanAL.size()];
                frstnamemnu = new Label[srchBeanAL.size()];
                lastnameLBL = new Label[srchBeanAL.size()];
                lastnamemnu = new Label[srchBeanAL.size()];
                vbx = new VBox[srchBeanAL.size()];
                frstnameHBX = new HBox[srchBeanAL.size()];
                lastnameHBX = new HBox[srchBeanAL.size()];
                detailHBX = new HBox[srchBeanAL.size()];
                for (int i = 0; i < srchBeanAL.size(); i++) {
                  frstnameLBL[i] = new Label(srchBeanAL.get(i).getInst_name());
                    frstnamemnu[i] = new Label("User Name     : ");
                    lastnameLBL[i] = new Label(srchBeanAL.get(i).getEmail());
                    lastnamemnu[i] = new Label("Email              : ");
                    frstnameHBX[i] = new HBox();
                    lastnameHBX[i] = new HBox();
                    vbx[i] = new VBox();
                    detailHBX[i] = new HBox();
                    frstnameLBL[i].setFont(new Font("Roboto", 12));
                    frstnameLBL[i].setStyle("-fx-text-fill:black ;");
                    frstnamemnu[i].setFont(new Font("Roboto", 14));
                    frstnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                    lastnameLBL[i].setFont(new Font("Roboto", 12));
                    lastnameLBL[i].setStyle("-fx-text-fill:black ;");
                    lastnamemnu[i].setFont(new Font("Roboto", 14));
                    lastnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                    frstnameHBX[i].getChildren().addAll(frstnamemnu[i], frstnameLBL[i]);
                    lastnameHBX[i].getChildren().addAll(lastnamemnu[i], lastnameLBL[i]);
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
                setVBX.setSpacing(5);
                sp.setStyle("-fx-background-color:transparent;");
                detailVBX.getChildren().add(sp);
                admin.getCenterBP().getChildren().clear();
                admin.getCenterBP().setCenter(detailVBX);
                set_style();
        } else {
           // With no match a warning whose title comes from the language map is shown; the
           // containers were already cleared above, so the list area stays empty after the dialog.
           FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }
    
    private void set_style() {
        // The panel is capped 100 pixels wider than each row's inner box (window width minus 600
        // against minus 700), for example 766 against 666 at width 1366.
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(5, 5, 5, 5));
        detailVBX.setSpacing(10);
        admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
    }

      public AdminMainView getAdmin() {
        return admin;
    }

    /**
     * Only the admin reference changes; mv still comes from the admin given to the constructor.
     */
    public void setAdmin(AdminMainView admin) {
        this.admin = admin;
    }
    
}
