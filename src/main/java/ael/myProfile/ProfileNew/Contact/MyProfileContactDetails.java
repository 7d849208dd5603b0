/*
 * Builds the contact details form: the address in a wrapping text area, the email below it, and
 * phone and location side by side, each under a label with a red asterisk, followed by Update and
 * Cancel buttons. The constructor creates the nodes, styles them, copies the ProfileBean's
 * address, email, mobile number and city into the fields, and then assembles the layout. It
 * defines no button behaviour. A subclass reaches the nodes through the getters, and setValues is
 * public so the same bean values can be reloaded later, for example to undo edits.
 */
package ael.myProfile.ProfileNew.Contact;

import ael.customdesign.Button_1;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

public class MyProfileContactDetails extends VBox {
    
    private MainView mv;
    private VBox addressVBX, emailVBX,phoneVBX,locationVBX;
    private HBox addressHBX,emailHBX2,phoneHBX,locHBX;
    private Label addressLBL,emailLBL,phoneLBL,locationLBL,mandLBL;
    private TextArea addressTA;
    private TextField emailTF,phoneTF,locationTF;
    /**
     * emailHBX holds the phone and location columns, not the email field, which sits in emailVBX.
     */
    private HBox emailHBX,btnHBX;
    private Button_1 updateBTN, cancelBTN;
    private ProfileBean proBean;

    /**
     * The order matters: setStyle and setValues need the nodes from instanceCreation, and setData
     * adds them to the layout last.
     */
    public MyProfileContactDetails(MainView main, MyProfileView proView) {
        this.mv = main;
        this.proBean = proView.getProData().getProBean();
        instanceCreation();
        setStyle();
        setValues();
        setData();
    }
    
    private void instanceCreation(){
        
        addressLBL=new Label();
        emailLBL=new Label();
        phoneLBL=new Label();
        locationLBL=new Label();
        addressVBX=new VBox();
        emailVBX=new VBox();
        phoneVBX=new VBox();
        locationVBX=new VBox();
        addressTA=new TextArea();
        emailTF=new TextField();
        phoneTF=new TextField();
        locationTF=new TextField();
        emailHBX=new HBox();
        btnHBX=new HBox();
        updateBTN=new Button_1();
        cancelBTN=new Button_1();
        addressHBX=new HBox();
        emailHBX2=new HBox();
        phoneHBX=new HBox();
        locHBX=new HBox();
    }
    
    /**
     * Sets the label texts and CSS. The focus colour on the inputs is transparent with a light
     * grey faint focus colour. The phone column, the location column and the row holding them all
     * get the same preferred width of 1023.
     */
    private void setStyle(){
        addressLBL.setText("Address");emailLBL.setText("Email ID");
        phoneLBL.setText("Phone Number");locationLBL.setText("Location");
        updateBTN.setText("Update");cancelBTN.setText("Cancel");
        
        addressLBL.setStyle("-fx-font:normal 12pt Roboto;");
        emailLBL.setStyle("-fx-font:normal 12pt Roboto;");
        phoneLBL.setStyle("-fx-font:normal 12pt Roboto;");
        locationLBL.setStyle("-fx-font:normal 12pt Roboto;");
        addressTA.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        emailTF.setStyle("-fx-font:normal 12pt Roboto;-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        phoneTF.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        locationTF.setStyle("-fx-font:normal 12pt Roboto;"
                + "-fx-focus-color: transparent;"
                + "-fx-faint-focus-color:#f2f2f2");
        updateBTN.setStyle(new StringBuilder().append("-fx-text-fill:white;")
                .append("-fx-font:bold 10pt Roboto;")
                .append("-fx-background-color:").append(CommonValues.appColor).toString());
        cancelBTN.setStyle(new StringBuilder().append("-fx-text-fill:white;")
                .append("-fx-font:bold 10pt Roboto;")
                .append("-fx-background-color:").append(CommonValues.appColor).toString());
        addressVBX.setSpacing(5);
        emailVBX.setSpacing(5);
        phoneVBX.setSpacing(5);
        locationVBX.setSpacing(5);
        phoneVBX.setPrefWidth(1023);
        locationVBX.setPrefWidth(1023);
        updateBTN.setCursor(Cursor.HAND);
        cancelBTN.setCursor(Cursor.HAND);
        addressTA.setMaxHeight(100);
        addressTA.setWrapText(true);
        emailHBX.setSpacing(15);
        emailHBX.setPrefWidth(1023);
        btnHBX.setSpacing(25);
        emailTF.setMinHeight(35);
        phoneTF.setMinHeight(35);
        locationTF.setMinHeight(35);
        // The form itself gets a 3-pixel light grey border and 20-pixel padding on all sides.
        this.setStyle("-fx-border-color:#eeeeee;-fx-border-width:3");
        this.setSpacing(20);
        this.setPadding(new Insets(20, 20, 20, 20));
    }
    
    /**
     * Overwrites all four fields with the bean's current values and discards any unsaved typing.
     * The controller's Cancel path also uses it.
     */
    public void setValues(){
        addressTA.setText(proBean.getPermanentAddress());
        emailTF.setText(proBean.getEmail());
        phoneTF.setText(proBean.getMobileNo());
        locationTF.setText(proBean.getCity());
    }
    
    /**
     * Returns a new red 18pt asterisk on every call, because one Label node cannot appear under
     * two parents.
     */
    private Label getMandatoryMark() {
        Label mandLBL = new Label();
        mandLBL.setText("*");
        mandLBL.setStyle("-fx-font:normal 18pt Roboto;-fx-color: red");
        mandLBL.setTextFill(Color.web("#FF0000"));
        return mandLBL;
    }
    
    /**
     * Each label is paired with its own asterisk in an HBox, which is then stacked over its input
     * in a VBox. The phone and location columns go into emailHBX so they share a row.
     */
    private void setData(){
        
        mandLBL=getMandatoryMark();
        addressHBX.getChildren().addAll(addressLBL,mandLBL);
        addressVBX.getChildren().addAll(addressHBX,addressTA);
        mandLBL=getMandatoryMark();
        emailHBX2.getChildren().addAll(emailLBL,mandLBL);
        emailVBX.getChildren().addAll(emailHBX2,emailTF);
        mandLBL=getMandatoryMark();
        phoneHBX.getChildren().addAll(phoneLBL,mandLBL);
        phoneVBX.getChildren().addAll(phoneHBX,phoneTF);
        mandLBL=getMandatoryMark();
        locHBX.getChildren().addAll(locationLBL,mandLBL);
        locationVBX.getChildren().addAll(locHBX,locationTF);
        emailHBX.getChildren().addAll(phoneVBX,locationVBX);
        btnHBX.getChildren().addAll(updateBTN,cancelBTN);
        this.getChildren().addAll(addressVBX,emailVBX,emailHBX,btnHBX);
    }

    /**
     * The getters hand out the live nodes, so reading or changing them acts on the form on screen.
     * The setters only swap the field reference and leave the displayed node in place.
     */
    public Button_1 getUpdateBTN() {
        return updateBTN;
    }

    public void setUpdateBTN(Button_1 updateBTN) {
        this.updateBTN = updateBTN;
    }

    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    public void setCancelBTN(Button_1 cancelBTN) {
        this.cancelBTN = cancelBTN;
    }

    public TextArea getAddressTA() {
        return addressTA;
    }

    public void setAddressTA(TextArea addressTA) {
        this.addressTA = addressTA;
    }

    public TextField getEmailTF() {
        return emailTF;
    }

    public void setEmailTF(TextField emailTF) {
        this.emailTF = emailTF;
    }

    public TextField getPhoneTF() {
        return phoneTF;
    }

    public void setPhoneTF(TextField phoneTF) {
        this.phoneTF = phoneTF;
    }

    public TextField getLocationTF() {
        return locationTF;
    }

    public void setLocationTF(TextField locationTF) {
        this.locationTF = locationTF;
    }
}
