/*
 * Builds the admin OER list screen. It fetches a JSON list from the SOAP service, turns each entry
 * into an AdminBean kept in beanAL, and draws each entry as a bordered card: five caption/value
 * rows beside a status icon, stacked in a scroll pane that fills the admin center pane. The
 * constructor sets the header, tries one load, then passes itself to OERViewCtrl. setSearchData
 * rebuilds the same cards from a title-filtered copy of beanAL. Both render paths clear setVBX and
 * detailVBX and reallocate the control arrays first, so only one set of cards is ever shown.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.superadmin.controller.OERViewCtrl;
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

public class OER_View {
    
    private SoapServices soapservices;
    /**
     * Parallel arrays, one slot per displayed entry. Index i in every array belongs to the same
     * card, and each render reallocates them all to the new entry count.
     */
    private Label[] titleLBL,titlemnu,subcodeLBL,subcodemnu,authorLBL,authormnu,status,subtitLBL,subtitmnu,url,urlmnu;
    private HBox[] titleHBX,subcodeHBX,authorHBX,subTitleHBX,detailHBX,statHBX,urlHBX;
    private VBox[] vbx;
    private VBox detailVBX,setVBX;
    private MainView mv;
    private AdminMainView admin;
    private ScrollPane sp;
    /**
     * The full list from the last successful load. Search reads it but never replaces it, so
     * repeated searches always filter the complete list.
     */
    private ArrayList<AdminBean> beanAL;
    
    /**
     * The order matters. sp, setVBX and detailVBX must exist before getOERData clears and fills
     * them, and OERViewCtrl is created only after the first load attempt has run.
     */
    public OER_View(AdminMainView admin){
        this.admin=admin;
        mv=this.admin.getMv();
        soapservices=new SoapServices();
        sp=new ScrollPane();
        setVBX=new VBox();
        detailVBX=new VBox();
        admin.getHeaderLBL().setText("OER");
        // If the network is unreachable or the call fails, nothing is placed in the center pane
        // and beanAL stays null.
        getOERData();
        new OERViewCtrl(this);
        
        
    }
    
    /**
     * Does real work only when the internet is reachable. Any exception from the call, the parsing
     * or the building is printed and swallowed. The center pane is replaced only after every card
     * has been built, so a failure partway leaves the earlier center content in place.
     */
    public void getOERData(){
        // The clearing runs before the reachability check, so an offline reload still empties the
        // containers.
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
        if(SoapServices.isInternetReachable()){
            try {
                String s2=soapservices.get_OERs();
                // If the service returns null, the toString call throws a NullPointerException,
                // which the catch below handles.
                JSONObject jsonObj_c = new JSONObject(s2.toString());
                s2 = null;
                // An empty JSON object skips rendering, so the center pane keeps whatever it
                // showed before.
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    // getJSONArray throws when the "oers" key is missing, and the catch below ends
                    // the load.
                    JSONArray jsonarr = jsonObj_c.getJSONArray("oers");
                    beanAL=new ArrayList<>();
                    // Every array is sized to the entry count. With zero entries they are empty,
                    // and an empty scroll pane is still installed as the center.
                    titleLBL=new Label[jsonarr.length()];
                    titlemnu=new Label[jsonarr.length()];
                    subcodeLBL=new Label[jsonarr.length()];
                    subcodemnu=new Label[jsonarr.length()];
                    authorLBL=new Label[jsonarr.length()];
                    authormnu=new Label[jsonarr.length()];
                    subtitLBL=new Label[jsonarr.length()];
                    url=new Label[jsonarr.length()];
                    urlmnu=new Label[jsonarr.length()];
                    subtitmnu=new Label[jsonarr.length()];
                    vbx=new VBox[jsonarr.length()];
                    status=new Label[jsonarr.length()];
                    titleHBX=new HBox[jsonarr.length()];
                    subcodeHBX=new HBox[jsonarr.length()];
                    authorHBX=new HBox[jsonarr.length()];
                    subTitleHBX=new HBox[jsonarr.length()];
                    detailHBX=new HBox[jsonarr.length()];
                    statHBX=new HBox[jsonarr.length()];
                    urlHBX=new HBox[jsonarr.length()];
                    for (int i = 0; i < jsonarr.length(); i++) {
                        AdminBean bean=new AdminBean();
                        JSONObject cat = jsonarr.getJSONObject(i);
                        String title=cat.getString("title");
                        String code=cat.getString("content_code");
                        String author;
                        // org.json stores a JSON null as JSONObject.NULL, whose equals(null)
                        // returns true, so a null author is shown as "-". A missing "author" key
                        // makes get throw, and the whole load stops.
                        if (!cat.get("author").equals(null)){
                             author=cat.getString("author");
                        }else{
                             author="-";
                        }
                       
                        String fname=cat.getString("name");
                        // This local shadows the status field, which is why the icon array is
                        // reached through this.status.
                        String status=cat.getString("status");
                        String urllink=cat.getString("youtube_link");
                        bean.setTitle(title);
                        bean.setCode(code);
                        bean.setAuthor(author);
                        bean.setFname(fname);
                        bean.setStatus(status);
                        bean.setUrl(urllink);
                        beanAL.add(bean);
                        this.status[i]=new Label();
                        // The value "1" gets the check icon at 24x24. Any other value, including
                        // "0" or an empty string, gets the wrong icon at 20x20.
                        if(status.equals("1")){
                        mv.txtSettings.setImageInLabel(this.status[i], "right_01.png", 24, 24, true);

                        }else{
                        mv.txtSettings.setImageInLabel(this.status[i], "wrong_button.png", 20, 20, true);

                        }
                        titleLBL[i]=new Label(title);
                        // The captions are fixed text padded with spaces. setSearchData uses
                        // slightly different padding for the Author, Name and Urllink captions.
                        titlemnu[i]=new Label("Title        : ");
                        subcodeLBL[i]=new Label(code);
                        subcodemnu[i]=new Label("Code       : ");
                        authorLBL[i]=new Label(author);
                        authormnu[i]=new Label("Author    : ");
                        subtitLBL[i]=new Label(fname);
                        subtitmnu[i]=new Label("Name      : ");
                        url[i]=new Label(urllink);
                        urlmnu[i]=new Label("Urllink     : ");
                        titleHBX[i]=new HBox();
                        subcodeHBX[i]=new HBox();
                        authorHBX[i]=new HBox();
                        subTitleHBX[i]=new HBox();
                        urlHBX[i]=new HBox();
                        vbx[i]=new VBox();
                        detailHBX[i]=new HBox();
                        statHBX[i]=new HBox();
                        titleLBL[i].setFont(new Font("Roboto", 12));
                        titleLBL[i].setStyle("-fx-text-fill:black ;");
                        titlemnu[i].setFont(new Font("Roboto", 14));
                        titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                        subcodeLBL[i].setFont(new Font("Roboto", 12));
                        subcodeLBL[i].setStyle("-fx-text-fill:black ;");
                        subcodemnu[i].setFont(new Font("Roboto", 14));
                        subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                        authorLBL[i].setFont(new Font("Roboto", 12));
                        authorLBL[i].setStyle("-fx-text-fill:black ;");
                        authormnu[i].setFont(new Font("Roboto", 14));
                        authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                        subtitLBL[i].setFont(new Font("Roboto", 12));
                        subtitLBL[i].setStyle("-fx-text-fill:black ;");
                        subtitmnu[i].setFont(new Font("Roboto", 14));
                        subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                        url[i].setFont(new Font("Roboto", 12));
                        url[i].setStyle("-fx-text-fill:black ;");
                        urlmnu[i].setFont(new Font("Roboto", 14));
                        urlmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                        // Each row pairs a bold 14pt caption with a plain 12pt value. vbx stacks
                        // the five rows, and detailHBX places vbx to the left of the status icon.
                        titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
                        subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
                        authorHBX[i].getChildren().addAll(authormnu[i],authorLBL[i]);
                        subTitleHBX[i].getChildren().addAll(subtitmnu[i],subtitLBL[i]);
                        urlHBX[i].getChildren().addAll(urlmnu[i],url[i]);
                        statHBX[i].getChildren().add(this.status[i]);
                        statHBX[i].setAlignment(Pos.CENTER_LEFT);
                        vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],authorHBX[i],subTitleHBX[i],urlHBX[i]);
                        detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
                        setVBX.getChildren().addAll(detailHBX[i]);
                        // The detail column width follows the window. For example, a 1400-pixel
                        // window gives 1400-50-650 = 700. This value is read once per render, so
                        // resizing has no effect until the next load or search.
                        vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-50-650);
                        vbx[i].setStyle("-fx-background-color:white");
                        this.status[i].setAlignment(Pos.CENTER_RIGHT);
                        detailHBX[i].setStyle("-fx-border-color:#BBB7B6;-fx-background-color:white;-fx-border-radius: 3 3 3 3;");
                        // The card's preferred width is fixed at 1023, whatever the window size.
                        detailHBX[i].setPrefWidth(1023);
                    }
                    // With fit-to-width on, setVBX is stretched to the scroll pane's viewport
                    // width, so only vertical scrolling remains.
                    sp.setFitToWidth(true);
                    sp.setContent(setVBX);
                    setVBX.setSpacing(5);
                    sp.setStyle("-fx-background-color:transparent;");
                    detailVBX.getChildren().add(sp);
                    // Clearing the children and then setting the center replaces whatever the
                    // admin screen was showing with this list.
                    admin.getCenterBP().getChildren().clear();
                    admin.getCenterBP().setCenter(detailVBX);
                    set_style();
                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                // The failure is only printed. The user sees no message, and the view keeps its
                // previous or cleared state.
                e.printStackTrace();
            }
        }
    }
    /**
     * Filters the list last loaded by getOERData, never the previous search result. Matching is a
     * case-insensitive substring test on the title only, so an empty srch matches every entry. It
     * relies on beanAL having been set by a successful load. Before that, beanAL is null and nothing matches.
     */
    public void setSearchData(String srch){
        setVBX.getChildren().clear();
        detailVBX.getChildren().clear();
        // Each match is copied field by field into a new AdminBean, so the result list shares no
        // bean objects with beanAL.
        ArrayList<AdminBean> srchBeanAL=new ArrayList<>();
        for(int j=0;beanAL!=null && j<beanAL.size();j++){
            // Both strings are lowercased before the substring test. For example, the search
            // "JAVA" matches the title "Intro to Java".
            if(beanAL.get(j).getTitle().toLowerCase().contains(srch.toLowerCase())){
                AdminBean bean=new AdminBean();
                bean.setTitle(beanAL.get(j).getTitle());
                bean.setCode(beanAL.get(j).getCode());
                bean.setAuthor(beanAL.get(j).getAuthor());
                bean.setFname(beanAL.get(j).getFname());
                bean.setStatus(beanAL.get(j).getStatus());
                bean.setUrl(beanAL.get(j).getUrl());
                srchBeanAL.add(bean);
            }
        }
        // When nothing matches, both containers have already been cleared above, so the empty view
        // stays behind the dialog until another search or reload fills it.
        if (srchBeanAL.size()>0) {
            titleLBL=new Label[srchBeanAL.size()];
            titlemnu=new Label[srchBeanAL.size()];
            subcodeLBL=new Label[srchBeanAL.size()];
            subcodemnu=new Label[srchBeanAL.size()];
            authorLBL=new Label[srchBeanAL.size()];
            authormnu=new Label[srchBeanAL.size()];
            subtitLBL=new Label[srchBeanAL.size()];
            url=new Label[srchBeanAL.size()];
            urlmnu=new Label[srchBeanAL.size()];
            subtitmnu=new Label[srchBeanAL.size()];
            vbx=new VBox[srchBeanAL.size()];
            status=new Label[srchBeanAL.size()];
            titleHBX=new HBox[srchBeanAL.size()];
            subcodeHBX=new HBox[srchBeanAL.size()];
            authorHBX=new HBox[srchBeanAL.size()];
            subTitleHBX=new HBox[srchBeanAL.size()];
            detailHBX=new HBox[srchBeanAL.size()];
            statHBX=new HBox[srchBeanAL.size()];
            urlHBX=new HBox[srchBeanAL.size()];
            // Builds the same card layout as getOERData, but takes the values from the filtered
            // beans instead of the JSON.
            for (int i = 0; i < srchBeanAL.size(); i++) {
                status[i]=new Label();
                if(srchBeanAL.get(i).getStatus().equals("1")){
                    mv.txtSettings.setImageInLabel(status[i], "right_01.png", 24, 24, true);
                }else{
                    mv.txtSettings.setImageInLabel(status[i], "wrong_button.png", 20, 20, true);
                }
                titleLBL[i]=new Label(srchBeanAL.get(i).getTitle());
                titlemnu[i]=new Label("Title        : ");
                subcodeLBL[i]=new Label(srchBeanAL.get(i).getCode());
                subcodemnu[i]=new Label("Code       : ");
                authorLBL[i]=new Label(srchBeanAL.get(i).getAuthor());
                authormnu[i]=new Label("Author       : ");
                subtitLBL[i]=new Label(srchBeanAL.get(i).getFname());
                subtitmnu[i]=new Label("Name        : ");
                url[i]=new Label(srchBeanAL.get(i).getUrl());
                urlmnu[i]=new Label("Urllink         : ");
                titleHBX[i]=new HBox();
                subcodeHBX[i]=new HBox();
                authorHBX[i]=new HBox();
                subTitleHBX[i]=new HBox();
                urlHBX[i]=new HBox();
                vbx[i]=new VBox();
                detailHBX[i]=new HBox();
                statHBX[i]=new HBox();
                titleLBL[i].setFont(new Font("Roboto", 12));
                titleLBL[i].setStyle("-fx-text-fill:black ;");
                titlemnu[i].setFont(new Font("Roboto", 14));
                titlemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                subcodeLBL[i].setFont(new Font("Roboto", 12));
                subcodeLBL[i].setStyle("-fx-text-fill:black ;");
                subcodemnu[i].setFont(new Font("Roboto", 14));
                subcodemnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                authorLBL[i].setFont(new Font("Roboto", 12));
                authorLBL[i].setStyle("-fx-text-fill:black ;");
                authormnu[i].setFont(new Font("Roboto", 14));
                authormnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                subtitLBL[i].setFont(new Font("Roboto", 12));
                subtitLBL[i].setStyle("-fx-text-fill:black ;");
                subtitmnu[i].setFont(new Font("Roboto", 14));
                subtitmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                url[i].setFont(new Font("Roboto", 12));
                url[i].setStyle("-fx-text-fill:black ;");
                urlmnu[i].setFont(new Font("Roboto", 14));
                urlmnu[i].setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
                titleHBX[i].getChildren().addAll(titlemnu[i],titleLBL[i]);
                subcodeHBX[i].getChildren().addAll(subcodemnu[i],subcodeLBL[i]);
                authorHBX[i].getChildren().addAll(authormnu[i],authorLBL[i]);
                subTitleHBX[i].getChildren().addAll(subtitmnu[i],subtitLBL[i]);
                urlHBX[i].getChildren().addAll(urlmnu[i],url[i]);
                statHBX[i].getChildren().add(status[i]);
                statHBX[i].setAlignment(Pos.CENTER_LEFT);
                vbx[i].getChildren().addAll(titleHBX[i],subcodeHBX[i],authorHBX[i],subTitleHBX[i],urlHBX[i]);
                detailHBX[i].getChildren().addAll(vbx[i],statHBX[i]);
                setVBX.getChildren().addAll(detailHBX[i]);
                // This uses the same width rule as the full list. With a 1400-pixel window, the
                // detail column is 700 wide.
                vbx[i].setPrefWidth(mv.getMainClass().getWindowWidth()-50-650);
                vbx[i].setStyle("-fx-background-color:white");
                status[i].setAlignment(Pos.CENTER_RIGHT);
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
        }else{
             // The dialog title is looked up in mv.cv.langFileHM under "Warning", while the
             // message text itself is fixed.
             FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Books Found" ,mv.cv.langFileHM.get("Warning"),mv.cv);
        }
        
        
        
    }
    /**
     * Runs after each successful render, so the sizing is recalculated from the current window.
     * For example, a 1400-pixel window caps detailVBX at 1400-300-300 = 800, and a window narrower
     * than 600 gives a negative maximum.
     */
    private void set_style() {
        detailVBX.setMaxWidth(mv.getMainClass().getWindowWidth()-300 -300);
        detailVBX.setStyle("-fx-background-color:white;");
        detailVBX.setPadding(new Insets(5, 5, 5, 5));
        detailVBX.setSpacing(10);
        admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));
    }

    public AdminMainView getAdmin() {
        return admin;
    }

    /**
     * Later renders use the new admin for the header-free center and padding calls. mv still comes
     * from the admin passed to the constructor and is not updated here.
     */
    public void setAdmin(AdminMainView admin) {
        this.admin = admin;
    }
    
    
}
