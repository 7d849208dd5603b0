/*
 * Shows the super-admin list of registered devices as bordered cards inside a scroll pane, and
 * filters that list by user name. The constructor fetches the device list over SOAP, parses its
 * JSON into AdminBean objects kept in beanAL, and builds one card per entry. setSearchData then
 * rebuilds the cards from a case-insensitive match on user name against beanAL. Both paths
 * reallocate the same parallel arrays of labels and boxes, refill the shared setVBX container and
 * put detailVBX in the admin pane's center, then call set_style. Search only has data to work with
 * after a fetch has reached its parsing loop or failed.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.DeviceCtrl;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each card's nodes live in parallel arrays indexed by card position, so slot i of every array
 * belongs to the same card; every fetch or search replaces all of them.
 */
public class DeviceView  {

    //DECLARING VARIABLE FOR DEVICE VIEW
    private SoapServices soapservices;
    /**
     * Caption/value label pairs for each card row; the arrays named with "mnu" hold the bold
     * captions and the others hold the values shown beside them.
     */
    private Label[] titleLBL, titlemnu, subcodeLBL,subcodemnu,authorLBL,authormnu,subtitLBL,subtitmnu,url,urlmnu;
    private Label[] devicemnu,deviceLBL,instnamemnu,instnameLBL,insttypmnu,insttypeLBl;
    /**
     * One HBox per caption/value row, plus detailHBX, the bordered outer box that wraps each
     * card's VBox.
     */
    private HBox[] titleHBX, subcodeHBX, authorHBX,subTitleHBX, detailHBX,urlHBX,deviceHBX,instHBX,insttypHBX;
    /**
     * One vertical stack per card holding its eight row boxes in fixed order: user, MAC id,
     * content code, content name, stream, device, institution name, institution type.
     */
    private VBox[] vbx;
    /**
     * setVBX stacks the cards and is the scroll pane's content; detailVBX wraps the scroll pane
     * and is the node placed in the admin pane's center.
     */
    private VBox detailVBX,setVBX;
    private  MainView mv;
    private AdminMainView admin;
    private ScrollPane sp;


    //THE CONSTRUCTOR SETS UP THE VIEW, LOADS THE DEVICES AND ATTACHES THE CONTROLLER
    public DeviceView(AdminMainView admin){

        this.admin = admin;
        // mv is read once here, so later setAdmin calls do not change which MainView supplies
        // window size and dialogs.
        mv = this.admin.getMv();
        soapservices = new SoapServices();
        sp = new ScrollPane();
        setVBX = new VBox();
        detailVBX = new VBox();
        admin.getHeaderLBL().setText("DEVICES"); 
        // The SOAP fetch runs synchronously inside the constructor, so the view is built and
        // populated before it returns.
        getDevicetypes();
        // The controller is built only after the first fetch has run, so the view's containers and
        // beanAL are already set when it receives this view.
        new DeviceCtrl(this);

    }




    /**
     * Full, unfiltered list from the last successful fetch. Search reads from it and never changes
     * it, so every search runs over all devices. It stays null until a fetch reaches the parsing
     * loop or fails.
     */
    private ArrayList<AdminBean> beanAL;
     //METHOD USED FOR FETCHING DATA
    public void getDevicetypes()
    {        

        // Both containers are emptied first, so offline or empty-response runs leave no old cards
        // behind.
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();        
        // When the service is unreachable nothing is fetched and no message is shown; beanAL keeps
        // whatever a previous fetch left in it.
        if (SoapServices.isInternetReachable()) {
            try {
                String response = soapservices.get_admin_devices();
                JSONObject jsonObj = new JSONObject(response.toString());
                response = null;
                // An empty JSON object takes the else branch: the containers stay cleared, the
                // center pane is not replaced and no message is shown.
                if (jsonObj != null && jsonObj.length() != 0) {
                    // A missing "devices" key, or a missing field in any entry below, throws. The
                    // catch at the end prints the trace, empties the beanAL list and shows a
                    // message instead of the rows.
                    JSONArray jsonarr = jsonObj.getJSONArray("devices");
                    // A fresh list each fetch means earlier results are dropped rather than merged
                    // with the new ones.
                    beanAL = new ArrayList<AdminBean>();
                    // Every array is sized to the entry count; with zero entries the loop is
                    // skipped and an empty scroll pane is still placed in the center.
                    titleLBL = new Label[jsonarr.length()];
                    titlemnu = new Label[jsonarr.length()];
                    subcodeLBL = new Label[jsonarr.length()];
                    subcodemnu = new Label[jsonarr.length()];
                    authorLBL = new Label[jsonarr.length()];
                    authormnu = new Label[jsonarr.length()];
                    subtitLBL = new Label[jsonarr.length()];
                    url = new Label[jsonarr.length()];
                    urlmnu = new Label[jsonarr.length()];
                    subtitmnu = new Label[jsonarr.length()];
                    vbx = new VBox[jsonarr.length()];
                    
                    devicemnu = new Label[jsonarr.length()];
                    deviceLBL = new Label[jsonarr.length()];
                    instnamemnu = new Label[jsonarr.length()];
                    instnameLBL = new Label[jsonarr.length()];
                    insttypmnu = new Label[jsonarr.length()];
                    insttypeLBl = new Label[jsonarr.length()];
                    deviceHBX = new HBox[jsonarr.length()];
                    instHBX = new HBox[jsonarr.length()];
                    insttypHBX = new HBox[jsonarr.length()];
                    titleHBX = new HBox[jsonarr.length()];
                    subcodeHBX = new HBox[jsonarr.length()];
                    authorHBX = new HBox[jsonarr.length()];
                    subTitleHBX = new HBox[jsonarr.length()];
                    detailHBX = new HBox[jsonarr.length()];
                    urlHBX = new HBox[jsonarr.length()];

                    
                    for (int i = 0; i < jsonarr.length(); i++) {
                        // Each entry becomes one bean in beanAL, and beanAL's order matches the
                        // card order, so search results keep the server's ordering.
                        AdminBean bean = new AdminBean();
                        JSONObject cat = jsonarr.getJSONObject(i);
                        String uname = cat.getString("username");
                        String macId = cat.getString("mac_id");
                        String code = cat.getString("subject_code");
                        String stream = cat.getString("stream");
                        String device = cat.getString("device_name");
                        String inst_name = cat.getString("name");
                        String inst_type = cat.getString("institution_type");
                        
                        bean.setUsername(uname);
                        bean.setMacId(macId);
                        bean.setCode(code);
                        bean.setStream(stream);
                        bean.setDevice(device);
                        bean.setInst_name(inst_name);
                        bean.setInst_type(inst_type);

                        beanAL.add(bean);

                        // The "Content Name" row and the "Device Name" row both show the
                        // device_name value.
                        titleLBL[i] = new Label(uname);
                        titlemnu[i] = new Label("User                          : ");
                        subcodeLBL[i] = new Label(macId);
                        subcodemnu[i] = new Label("Mac Id                       : ");
                        authorLBL[i] = new Label(code);
                        authormnu[i] = new Label("Content Code          : ");
                        subtitLBL[i] = new Label(device);
                        subtitmnu[i] = new Label("Content Name          : ");
                        url[i] = new Label(stream);
                        urlmnu[i] = new Label("Stream                     : ");
                        devicemnu[i] = new Label("Device Name          : ");
                        deviceLBL[i] = new Label(device);
                        instnamemnu[i] = new Label("Institution Name    : ");
                        instnameLBL[i] = new Label(inst_name);
                        insttypmnu[i] = new Label("Institution Type      : ");
                        insttypeLBl[i] = new Label(inst_type);

                        deviceHBX[i] = new HBox();
                        instHBX[i] = new HBox();
                        insttypHBX[i] = new HBox();
                        titleHBX[i] = new HBox();
                        subcodeHBX[i] = new HBox();
                        authorHBX[i] = new HBox();
                        subTitleHBX[i] = new HBox();
                        urlHBX[i] = new HBox();
                        vbx[i] = new VBox();

                        detailHBX[i] = new HBox();
                        
                        // Values use 12pt regular black text and captions 14pt bold black, the
                        // same pairing repeated for every row below.
                        titleLBL[i].setFont(new Font("Roboto", 12));
                        titleLBL[i].setStyle("-fx-text-fill:black ;");
                        titlemnu[i].setFont(new Font("Roboto",14));
                        titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        subcodeLBL[i].setFont(new Font("Roboto", 12));
                        subcodeLBL[i].setStyle("-fx-text-fill:black ;");
                        subcodemnu[i].setFont(new Font("Roboto",14));
                        subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        authorLBL[i].setFont(new Font("Roboto", 12));
                        authorLBL[i].setStyle("-fx-text-fill:black ;");
                        authormnu[i].setFont(new Font("Roboto",14));
                        authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        subtitLBL[i].setFont(new Font("Roboto", 12));
                        subtitLBL[i].setStyle("-fx-text-fill:black ;");
                        subtitmnu[i].setFont(new Font("Roboto",14));
                        subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        deviceLBL[i].setFont(new Font("Roboto", 12));
                        deviceLBL[i].setStyle("-fx-text-fill:black ;");
                        devicemnu[i].setFont(new Font("Roboto",14));
                        devicemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        instnameLBL[i].setFont(new Font("Roboto", 12));
                        instnameLBL[i].setStyle("-fx-text-fill:black ;");
                        instnamemnu[i].setFont(new Font("Roboto",14));
                        instnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                        insttypeLBl[i].setFont(new Font("Roboto", 12));
                        insttypeLBl[i].setStyle("-fx-text-fill:black ;");
                        insttypmnu[i].setFont(new Font("Roboto",14));
                        insttypmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");


                        url[i].setFont(new Font("Roboto", 12));
                        url[i].setStyle("-fx-text-fill:black ;");
                        urlmnu[i].setFont(new Font("Roboto",14));
                        urlmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");


                        // Each row box is caption first, then value, so captions line up on the
                        // left.
                        titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
                        subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
                        authorHBX[i].getChildren().addAll(authormnu[i], authorLBL[i]);
                        subTitleHBX[i].getChildren().addAll(subtitmnu[i], subtitLBL[i]);
                        urlHBX[i].getChildren().addAll(urlmnu[i], url[i]);
                        deviceHBX[i].getChildren().addAll(devicemnu[i], deviceLBL[i]);
                        instHBX[i].getChildren().addAll(instnamemnu[i], instnameLBL[i]);
                        insttypHBX[i].getChildren().addAll(insttypmnu[i], insttypeLBl[i]);

                        vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],authorHBX[i],subTitleHBX[i], urlHBX[i],deviceHBX[i],instHBX[i],insttypHBX[i]);


                        detailHBX[i].getChildren().addAll(vbx[i]);


                        //add each device entry to parent
                        setVBX.getChildren().addAll(detailHBX[i]);
                        // Card width follows the window width at build time, for example 1366
                        // minus 700 gives 666; resizing the window does not recompute it until the
                        // list is rebuilt.
                        vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
                        vbx[i].setStyle("-fx-background-color:white");

                        detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                        // The outer box uses a fixed preferred width of 1023 regardless of window
                        // size.
                        detailHBX[i].setPrefWidth(1023);
                    }

                    
                    // Fitting to width stretches setVBX to the scroll pane's viewport width, so
                    // cards are not clipped horizontally by the container's own width.
                    sp.setFitToWidth(true);
                    sp.setContent(setVBX);
                    setVBX.setSpacing(5);
                    sp.setStyle("-fx-background-color:transparent;");
                    detailVBX.getChildren().add(sp);
                    // Clearing the admin pane's children removes any earlier content before
                    // detailVBX becomes the center node.
                    admin.getCenterBP().getChildren().clear();
                    admin.getCenterBP().setCenter(detailVBX);
                    // Styling is applied after detailVBX is placed, so its sizes and padding are
                    // set on the node that is actually shown.
                    set_style();
                } else {
                    jsonObj = null;
                    response = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Replacing beanAL with an empty list makes every later search match nothing until
                // a fetch succeeds.
                beanAL = new ArrayList<AdminBean>();
                // The dialog title is looked up under the "Warning" key of the language map held
                // by mv.cv.
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load devices", mv.cv.langFileHM.get("Warning"), mv.cv);
            }
        }

    }

    //METHOD USED FOR SEARCHING

    public void setSearchData(String srch)
    {        

        // Clearing happens before matching, so a search with no hits leaves the list area empty
        // behind the dialog.
        setVBX.getChildren().clear();        
        detailVBX.getChildren().clear();
        
        // Matches are copied into new AdminBean objects, so the search list never shares its beans
        // with beanAL.
        ArrayList<AdminBean> srchBeanAL = new ArrayList<AdminBean>();
        // Until an earlier getDevicetypes call has filled beanAL, nothing matches.
        for (int j = 0; beanAL != null && j < beanAL.size(); j++)
        {
            // Matching is a case-insensitive substring test on user name only; an empty search
            // string matches every entry because contains("") is true, for example "ab" matches
            // both "Abel" and "CRAB".
            if(beanAL.get(j).getUsername().toLowerCase().contains(srch.toLowerCase()))
            {
                AdminBean bean = new AdminBean();
                bean.setUsername(beanAL.get(j).getUsername());
                bean.setMacId(beanAL.get(j).getMacId());
                bean.setCode(beanAL.get(j).getCode());
                bean.setStream(beanAL.get(j).getStream());
                bean.setDevice(beanAL.get(j).getDevice());
                bean.setInst_name(beanAL.get(j).getInst_name());
                bean.setInst_type(beanAL.get(j).getInst_type());
                srchBeanAL.add(bean);
            }


        }

        // Only a non-empty result rebuilds the cards; otherwise the list stays cleared and a
        // message dialog is shown.
        if(srchBeanAL.size() > 0){

            // Arrays are reallocated to the number of matches, so after a search they describe
            // only the matched cards, not the full list.
            titleLBL = new Label[srchBeanAL.size()];
            titlemnu = new Label[srchBeanAL.size()];
            subcodeLBL = new Label[srchBeanAL.size()];
            subcodemnu = new Label[srchBeanAL.size()];
            authorLBL = new Label[srchBeanAL.size()];
            authormnu = new Label[srchBeanAL.size()];
            subtitLBL = new Label[srchBeanAL.size()];
            url = new Label[srchBeanAL.size()];
            urlmnu = new Label[srchBeanAL.size()];
            subtitmnu = new Label[srchBeanAL.size()];
            vbx = new VBox[srchBeanAL.size()];
            
            devicemnu = new Label[srchBeanAL.size()];
            deviceLBL = new Label[srchBeanAL.size()];
            instnamemnu = new Label[srchBeanAL.size()];
            instnameLBL = new Label[srchBeanAL.size()];
            insttypmnu = new Label[srchBeanAL.size()];
            insttypeLBl = new Label[srchBeanAL.size()];
            deviceHBX = new HBox[srchBeanAL.size()];
            instHBX = new HBox[srchBeanAL.size()];
            insttypHBX = new HBox[srchBeanAL.size()];
            titleHBX = new HBox[srchBeanAL.size()];
            subcodeHBX = new HBox[srchBeanAL.size()];
            authorHBX = new HBox[srchBeanAL.size()];
            subTitleHBX = new HBox[srchBeanAL.size()];
            detailHBX = new HBox[srchBeanAL.size()];
            urlHBX = new HBox[srchBeanAL.size()];


            // The card-building steps below repeat those in getDevicetypes, reading values from
            // the copied beans instead of from JSON.
            for (int i = 0; i < srchBeanAL.size(); i++) {


                titleLBL[i] = new Label(srchBeanAL.get(i).getUsername());
                // These captions use shorter padding than the ones built in getDevicetypes, so
                // caption widths differ between the full list and search results.
                titlemnu[i] = new Label("User      : ");
                subcodeLBL[i] = new Label(srchBeanAL.get(i).getMacId());
                subcodemnu[i] = new Label("Mac Id        : ");
                authorLBL[i] = new Label(srchBeanAL.get(i).getCode());
                authormnu[i] = new Label("Content Code    : ");
                subtitLBL[i] = new Label(srchBeanAL.get(i).getDevice());
                subtitmnu[i] = new Label("Content Name    : ");
                url[i] = new Label(srchBeanAL.get(i).getStream());
                urlmnu[i] = new Label("Stream          : ");
                devicemnu[i] = new Label("Device Name      : ");
                deviceLBL[i] = new Label(srchBeanAL.get(i).getDevice());
                instnamemnu[i] = new Label("Institution Name    : ");
                instnameLBL[i] = new Label(srchBeanAL.get(i).getInst_name());
                insttypmnu[i] = new Label("Institution Type      : ");
                insttypeLBl[i] = new Label(srchBeanAL.get(i).getInst_type());

                deviceHBX[i] = new HBox();
                instHBX[i] = new HBox();
                insttypHBX[i] = new HBox();
                titleHBX[i] = new HBox();
                subcodeHBX[i] = new HBox();
                authorHBX[i] = new HBox();
                subTitleHBX[i] = new HBox();
                urlHBX[i] = new HBox();
                vbx[i] = new VBox();

                detailHBX[i] = new HBox();

                titleLBL[i].setFont(new Font("Roboto", 12));
                titleLBL[i].setStyle("-fx-text-fill:black ;");
                titlemnu[i].setFont(new Font("Roboto",14));
                titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                subcodeLBL[i].setFont(new Font("Roboto", 12));
                subcodeLBL[i].setStyle("-fx-text-fill:black ;");
                subcodemnu[i].setFont(new Font("Roboto",14));
                subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                authorLBL[i].setFont(new Font("Roboto", 12));
                authorLBL[i].setStyle("-fx-text-fill:black ;");
                authormnu[i].setFont(new Font("Roboto",14));
                authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                subtitLBL[i].setFont(new Font("Roboto", 12));
                subtitLBL[i].setStyle("-fx-text-fill:black ;");
                subtitmnu[i].setFont(new Font("Roboto",14));
                subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                deviceLBL[i].setFont(new Font("Roboto", 12));
                deviceLBL[i].setStyle("-fx-text-fill:black ;");
                devicemnu[i].setFont(new Font("Roboto",14));
                devicemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                instnameLBL[i].setFont(new Font("Roboto", 12));
                instnameLBL[i].setStyle("-fx-text-fill:black ;");
                instnamemnu[i].setFont(new Font("Roboto",14));
                instnamemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");

                insttypeLBl[i].setFont(new Font("Roboto", 12));
                insttypeLBl[i].setStyle("-fx-text-fill:black ;");
                insttypmnu[i].setFont(new Font("Roboto",14));
                insttypmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");


                url[i].setFont(new Font("Roboto", 12));
                url[i].setStyle("-fx-text-fill:black ;");
                urlmnu[i].setFont(new Font("Roboto",14));
                urlmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");


                titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
                subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
                authorHBX[i].getChildren().addAll(authormnu[i], authorLBL[i]);
                subTitleHBX[i].getChildren().addAll(subtitmnu[i], subtitLBL[i]);
                urlHBX[i].getChildren().addAll(urlmnu[i], url[i]);
                deviceHBX[i].getChildren().addAll(devicemnu[i], deviceLBL[i]);
                instHBX[i].getChildren().addAll(instnamemnu[i], instnameLBL[i]);
                insttypHBX[i].getChildren().addAll(insttypmnu[i], insttypeLBl[i]);

               

                vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],authorHBX[i],subTitleHBX[i], urlHBX[i],deviceHBX[i],instHBX[i],insttypHBX[i]);


                detailHBX[i].getChildren().addAll(vbx[i]);


                //add each device entry to parent
                setVBX.getChildren().addAll(detailHBX[i]);
                // The same window-based card width as the full list, for example 1366 minus 700
                // gives 666.
                vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth() - 700);
                vbx[i].setStyle("-fx-background-color:white");

                detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                detailHBX[i].setPrefWidth(1023);
            }


            sp.setFitToWidth(true);
            sp.setContent(setVBX);
            setVBX.setSpacing(5);
            sp.setStyle("-fx-background-color:transparent;");
            detailVBX.getChildren().add(sp);
            // The center is replaced exactly as in getDevicetypes, so search results appear in the
            // same place as the full list.
            admin.getCenterBP().getChildren().clear();
            admin.getCenterBP().setCenter(detailVBX);
            set_style();
    }
    else{

        // The dialog title comes from the same language key as the fetch failure message; the list
        // area was already cleared above.
        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
    }
}


    //METHOD USED FOR STYLING
    private void set_style()
    {

        // The outer container is capped at window width minus 600, for example 1366 minus 600
        // gives 766, which leaves room around 666-wide cards.
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth() - 600);        
        detailVBX.setStyle("-fx-background-color:white;");        
        detailVBX.setPadding(new Insets(5, 5, 5, 5));
        detailVBX.setSpacing(10);
        // Padding is applied to the admin pane itself, so it affects whatever that pane holds, not
        // only this view.
        admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
    }



    public AdminMainView getAdmin() {
        return admin;
    }

    /**
     * Replacing admin changes where later rebuilds place their content, but mv still comes from
     * the admin passed to the constructor.
     */
    public void setAdmin(AdminMainView admin) {
        this.admin = admin;
    }

}
