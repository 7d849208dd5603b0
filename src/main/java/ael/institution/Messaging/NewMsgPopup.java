/*
 * Shows a compose-message popup: a recipient search field with a list of matches below it, a
 * subject field, a message area and send and cancel buttons. The constructor builds and styles the
 * controls, lays them out, shows the window, and then creates NewPopupctrl, which attaches its
 * handlers through this class's getters. A search fills three parallel lists from the service
 * reply and rebuilds the scroll list of matches. Clicking a row copies that match's name and id
 * into tempBeanAry, which the controller later reads to build the recipient id list, and opens a
 * DropDownCtrl.
 */
package ael.institution.Messaging;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewMsgPopup extends VBox{

    private PopupWindow popup;
    private MainView mv;
    private TextField subject;
    private TextArea message;
    private Button_1 sendBTN, canceBTN;
    private VBox mailVBX;
    private VBox spVBX; //created a separate spvbx
    private HBox buttonHBX;
    private HBox selectMailHBX;
    /**
     * Both arrays are rebuilt on every list refresh with one slot per beanAry entry, so index i of
     * each array matches index i of beanAry.
     */
    private HBox hbx[];
    private Label emailAddr[];
    private TextField toAdd;
    private SoapServices soapServices;
    /**
     * beanAry, facIdAry and nameAry are cleared and filled together in getdropdownvalues, so one
     * index refers to the same match in all three lists.
     */
    private ArrayList<PopupBean> beanAry;
    /**
     * Selected recipients build up here across searches, one entry per row click. This class only
     * appends to the list and never clears it.
     */
    private ArrayList<PopupBean> tempBeanAry;
    private ArrayList<String> nameAry;
    private ArrayList<String> facIdAry;
    private ScrollPane sp;

    /**
     * instanceCreation must run before showPopup, because showPopup places those nodes and the
     * controller it creates registers handlers on them.
     */
    public NewMsgPopup(MainView main) {
        mv = main;
        instanceCreation();
        showPopup();
    }

    private void instanceCreation() {

        popup = new PopupWindow("Mail Box", mv.getMainClass().getParentWindow());
        soapServices = new SoapServices();
        nameAry = new ArrayList<String>();
        facIdAry = new ArrayList<String>();
        tempBeanAry = new ArrayList<>();
        beanAry = new ArrayList<PopupBean>();
        toAdd = new TextField();
        subject = new TextField();
        message = new TextArea();
        sendBTN = new Button_1();
        canceBTN = new Button_1();
        mailVBX = new VBox();
        spVBX = new VBox();
        buttonHBX = new HBox();
        selectMailHBX = new HBox();
        sp = new ScrollPane();
        setStyle();
    }

    private void setStyle() {

        popup.setSize(700, 350);
        sendBTN.setPrefSize(95, 35);
        sendBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
        sendBTN.setCursor(Cursor.HAND);
        canceBTN.setPrefSize(95, 35);
        canceBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
        canceBTN.setCursor(Cursor.HAND);
        sendBTN.setText("Send");
        canceBTN.setText("Cancel");
        buttonHBX.setSpacing(15);
        buttonHBX.setAlignment(Pos.BOTTOM_CENTER);
        toAdd.setPrefWidth(1023);
        selectMailHBX.setPrefWidth(1023);
        subject.setPrefWidth(1023);
        message.setPrefWidth(1023);
        // This padding is set on the popup's own VBox: 10 at the top and bottom, 5 on each side.
        setPadding(new Insets(10, 5, 10, 5));
        buttonHBX.setPadding(new Insets(30, 0, 0, 0));
        toAdd.setPromptText("To");
        subject.setPromptText("Subject");
        message.setPromptText("Write your Message");
        message.setPrefHeight(100);
    }

    /**
     * At first mailVBX holds only the selection box and the To field. setscrollpane appends the
     * match list under them after the first successful search.
     */
    private void showPopup() {
        mailVBX.setSpacing(3);
        mailVBX.getChildren().addAll(selectMailHBX, toAdd);
        mailVBX.setPrefHeight(60);      
        buttonHBX.getChildren().addAll(sendBTN, canceBTN);
        getChildren().addAll(mailVBX, subject, message, buttonHBX);
        setSpacing(10);
        popup.showWindow(this);
        // No reference to the controller is kept. It stays reachable through the handlers it
        // registers on this popup's controls.
        new NewPopupctrl(this);
    }

    /**
     * Runs on each search from the controller. It asks the service for matches to srch and, only
     * when the reply status is "success", rebuilds the scroll list from six groups in this order:
     * dept, class, course, hod, faculty, student.
     */
    public void getdropdownvalues(String srch) {

        // The lists are emptied before the reachability check. When offline or on failure they
        // stay empty, while rows already on screen keep working because each row has captured its
        // own bean.
        nameAry.clear();
        facIdAry.clear();
        beanAry.clear();
        if (SoapServices.isInternetReachable()) {
            try {
                
                String json_str = soapServices.getFacmsgPopup(srch,"all");
                System.out.println("string==== " + json_str);
                JSONObject json_out = new JSONObject(json_str.toString());
                // The status is read from output.Result.status. Any value other than "success"
                // leaves the list on screen unchanged.
                String status = json_out.getJSONObject("output").getJSONObject("Result").getString("status");
                if (status.equals("success")) {
                    JSONObject jsonres = json_out.getJSONObject("output").getJSONObject("Result").getJSONObject("srchData");
                    // All six arrays are read before any loop runs. If any key is missing a
                    // JSONException is thrown, and the catch below leaves the lists empty.
                    JSONArray deptAry = jsonres.getJSONArray("dept");
                    JSONArray classAry = jsonres.getJSONArray("class");
                    JSONArray courseAry = jsonres.getJSONArray("course");
                    JSONArray hodAry = jsonres.getJSONArray("hod");
                    JSONArray facultyAry = jsonres.getJSONArray("faculty");
                    JSONArray studentAry = jsonres.getJSONArray("student");
                    if (deptAry.length() != 0) {
                        for (int i = 0; i < deptAry.length(); i++) {

                            JSONObject cat = deptAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));                           
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("name"));
                        }
                    }
                    if (classAry.length() != 0) {
                        for (int i = 0; i < classAry.length(); i++) {
                            
                            JSONObject cat = classAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("name"));
                        }
                    }
                    if (courseAry.length() != 0) {
                        for (int i = 0; i < courseAry.length(); i++) {
                           
                            JSONObject cat = courseAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("name"));
                        }
                    }
                    if (hodAry.length() != 0) {
                        for (int i = 0; i < hodAry.length(); i++) {
                            
                            JSONObject cat = hodAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("name"));
                        }
                    }
                    if (facultyAry.length() != 0) {
                        for (int i = 0; i < facultyAry.length(); i++) {
                          
                            JSONObject cat = facultyAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));
                            // Only faculty entries carry an email. For them nameAry takes the
                            // email instead of the name, while the rows on screen still show
                            // getName.
                            bean.setEmailId(cat.getString("email"));
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("email"));
                        }
                    }
                    if (studentAry.length() != 0) {
                        for (int i = 0; i < studentAry.length(); i++) {
                            
                            JSONObject cat = studentAry.getJSONObject(i);
                            PopupBean bean = new PopupBean();
                            bean.setId(cat.getString("id"));
                            bean.setName(cat.getString("name"));
                            bean.setPro_img(cat.getString("profile_image"));
                            beanAry.add(bean);
                            facIdAry.add(cat.getString("id"));
                            nameAry.add(cat.getString("name"));
                        }
                    }
                    // The list is rebuilt only after all six groups have been added, so a parse
                    // failure partway through shows nothing new.
                    setscrollpane();
                    
                }

            } catch (Exception e) {
                // An exception in the middle of a loop leaves the lists partly filled, and no rows
                // are rebuilt.
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates one clickable row per beanAry entry in a new VBox and puts it into the scroll pane.
     * With zero entries the arrays are empty and an empty scroll pane is still shown.
     */
    private void setscrollpane() {

        VBox vb = new VBox();
        System.out.println("bean ary "+beanAry.size());
        {
            int j=0;
            this.hbx = new HBox[beanAry.size()];
            emailAddr = new Label[beanAry.size()];

            for (int i = 0; i < beanAry.size(); i++) {
                emailAddr[j] = new Label(beanAry.get(i).getName());
                hbx[j] = new HBox();
                hbx[j].getChildren().add(emailAddr[j]);
                vb.getChildren().add(hbx[j]);
                // This call reads hbx[i], so it must come after hbx[j] is created. i and j always
                // advance together.
                getSelctEvnt(i);
                j++;
            }
           // The box is cleared before sp is added again because JavaFX rejects the same node
           // being added twice to one parent.
           spVBX.getChildren().clear();
           spVBX.getChildren().add(sp);
           sp.setContent(vb);
           sp.setPrefHeight(50);
           // mailVBX is rebuilt with spVBX third, so the match list sits under the To field.
           // Clearing first avoids duplicate children on a later search.
           mailVBX.getChildren().clear();
           mailVBX.getChildren().addAll(selectMailHBX, toAdd, spVBX);
       }

    }

    /**
     * Row i is resolved against beanAry when it is built, so a click selects the entry the row
     * shows even after the lists change.
     */
    public void getSelctEvnt(int i) {

        final PopupBean selBean = beanAry.get(i);
        hbx[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
            @Override
            public void handle(MouseEvent event) {
                
                System.out.println("mouse clicked "+i);
                // Only the name and id are copied, not the image or email. Clicking the same row
                // twice adds two entries with the same id.
                PopupBean tempBean=new PopupBean();
                tempBean.setName( selBean.getName());
                tempBean.setId(selBean.getId());
                tempBeanAry.add(tempBean);
                // Each click opens a new DropDownCtrl on this popup.
                getDropview();
            }
        });
    }
    
    private void getDropview(){
        new DropDownCtrl(this);
    }

        /**
         * Only the window is closed. The controller's handlers are not removed here.
         */
        public void close() {
        popup.close();
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }

    public Button_1 getSendBTN() {
        return sendBTN;
    }

    public void setSendBTN(Button_1 sendBTN) {
        this.sendBTN = sendBTN;
    }

    public Button_1 getCanceBTN() {
        return canceBTN;
    }

    public void setCanceBTN(Button_1 canceBTN) {
        this.canceBTN = canceBTN;
    }

    public TextField getSubject() {
        return subject;
    }

    public void setSubject(TextField subject) {
        this.subject = subject;
    }

    public TextArea getMessage() {
        return message;
    }

    public void setMessage(TextArea message) {
        this.message = message;
    }

    /**
     * This is the field the controller listens on for clicks and key releases to start a search.
     */
    public TextField getToadd() {
        return toAdd;
    }

    public void setToadd(TextField toadd) {
        this.toAdd = toadd;
    }

    public ArrayList<String> getNameAry() {
        return nameAry;
    }

    public void setNameAry(ArrayList<String> nameAry) {
        this.nameAry = nameAry;
    }

    public ArrayList<String> getFacIdAry() {
        return facIdAry;
    }

       /**
        * Returns the same list the row handlers append to, so the controller sees every selection
        * made so far.
        */
       public ArrayList<PopupBean> getTempBeanAry() {
        return tempBeanAry;
    }

    public void setTempBeanAry(ArrayList<PopupBean> tempBeanAry) {
        this.tempBeanAry = tempBeanAry;
    }

    public void setFacIdAry(ArrayList<String> facIdAry) {
        this.facIdAry = facIdAry;
    }
    
     public VBox getMailVBX() {
        return mailVBX;
    }

    public void setMailVBX(VBox mailVBX) {
        this.mailVBX = mailVBX;
    }

    public ScrollPane getSp() {
        return sp;
    }

    public void setSp(ScrollPane sp) {
        this.sp = sp;
    }

    public HBox[] getHbx() {
        return hbx;
    }

    public void setHbx(HBox hbx[]) {
        this.hbx = hbx;
    }

    public VBox getSpVBX() {
        return spVBX;
    }

    public void setSpVBX(VBox spVBX) {
        this.spVBX = spVBX;
    }

    public HBox getSelectMailHBX() {
        return selectMailHBX;
    }

    public void setSelectMailHBX(HBox selectMailHBX) {
        this.selectMailHBX = selectMailHBX;
    }

    /**
     * Entries here are in the group order from the last successful search, and row i of the list
     * shows entry i.
     */
    public ArrayList<PopupBean> getBeanAry() {
        return beanAry;
    }

    public void setBeanAry(ArrayList<PopupBean> beanAry) {
       this.beanAry = beanAry;
}
}
