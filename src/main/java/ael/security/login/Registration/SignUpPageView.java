/*
 * Builds a sign-up form as a VBox holding seven input fields in an inner box above a row with a
 * submit and a cancel button, and shows it in a PopupWindow as soon as the constructor finishes.
 * The constructor's order matters: instanceCreation creates every control, createChkbxUI sets
 * prompts, styles and button text, and setWindow places the controls and shows the window. A
 * second popup for entering an OTP is built on demand by showOTPWindow from controls created once
 * in instanceCreation. closeOTPWindow closes that popup and empties its containers. Getters and
 * setters expose the controls so a subclass can attach handlers and read input.
 */
package ael.security.login.Registration;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Extends VBox so the instance itself is the content passed to popupWindow.showWindow, with the
 * field box vb above the button row btnHBX.
 */
public class SignUpPageView extends VBox {

    private HBox btnHBX, otpBtnHBX, rstOtpHBX;
    private TextField emailTF, confirmEmailTF, userNameTF, mobileTF, otpTF;
    private PasswordField passTF, conPassTF, refCodeTF;
    private MainView mv;
    /**
     * popupWindow is created in the constructor, but otpPopupWindow stays null until showOTPWindow
     * runs, so closeOTPWindow needs a prior showOTPWindow call.
     */
    private PopupWindow popupWindow, otpPopupWindow;
    private VBox vb, otpVBX;
    private Button_1 cancelBTN, regBTN, otpCancelBTN, otpSumbitBTN;
    private Label_1 logoLbl, resendOTPLBL;
    private TextSettings txtSetting;

    public SignUpPageView(MainView mv) {
        this.mv = mv;
        // The popup must exist before setWindow sizes and shows it; it is tied to the parent
        // window reached through mv.getMainClass().
        popupWindow = new PopupWindow("Student Sign Up", mv.getMainClass().getParentWindow());
        // Controls must exist before createChkbxUI styles them and setWindow adds them, so these
        // three calls cannot be reordered.
        instanceCreation();
        createChkbxUI();
        setWindow();
    }

    private void createChkbxUI() {

        setData();
        // The cancel label is looked up in mv.cv.langFileHM under the key "Cancel", while the
        // submit label is fixed text.
        cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
        regBTN.setButtonText("Submit");
    }

    /**
     * The OTP controls are also created here, so their getters return live objects before
     * showOTPWindow is ever called and a subclass can register handlers on them in its
     * constructor.
     */
    private void instanceCreation() {
        emailTF = new TextField();
        userNameTF = new TextField();
        mobileTF = new TextField();
        confirmEmailTF = new TextField();
        passTF = new PasswordField();
        conPassTF = new PasswordField();
        refCodeTF = new PasswordField();
        otpVBX = new VBox();
        otpTF = new TextField();
        otpSumbitBTN = new Button_1();
        otpCancelBTN = new Button_1();
        otpBtnHBX = new HBox();
        rstOtpHBX = new HBox();
        logoLbl = new Label_1();
        txtSetting = new TextSettings();
        resendOTPLBL = new Label_1();
        vb = new VBox();
        vb.setSpacing(25);
        vb.setPadding(new Insets(15, 10, 10, 10));
        vb.setAlignment(Pos.CENTER_LEFT);
        vb.setPrefHeight(275);
        cancelBTN = new Button_1();
        regBTN = new Button_1();
        btnHBX = new HBox();
    }

    private void setData() {

        emailTF.setPromptText("Email Address");
        userNameTF.setPromptText("Name");
        mobileTF.setPromptText("Phone/Mobile No");
        passTF.setPromptText("Password");
        conPassTF.setPromptText("Confirm Password");
        confirmEmailTF.setPromptText("Confirm Email Address");
        refCodeTF.setPromptText("Referral Code(Optional)");
        // Each field gets the same inline font; setStyle replaces any inline style set earlier on
        // that control.
        userNameTF.setStyle("-fx-font:normal 12pt Roboto;");
        emailTF.setStyle("-fx-font:normal 12pt Roboto;");
        mobileTF.setStyle("-fx-font:normal 12pt Roboto;");
        passTF.setStyle("-fx-font:normal 12pt Roboto;");
        conPassTF.setStyle("-fx-font:normal 12pt Roboto;");
        refCodeTF.setStyle("-fx-font:normal 12pt Roboto;");
        confirmEmailTF.setStyle("-fx-font:normal 12pt Roboto;");

    }

    private void setWindow() {
        // The argument order is the on-screen order from top to bottom: name, email, confirm
        // email, mobile, password, confirm password, referral code.
        vb.getChildren().addAll(userNameTF, emailTF, confirmEmailTF, mobileTF, passTF, conPassTF, refCodeTF);
        popupWindow.setSize(400, 520);
        btnHBX.setSpacing(15);
        btnHBX.setAlignment(Pos.BOTTOM_CENTER);
        cancelBTN.setCursor(Cursor.HAND);
        regBTN.setCursor(Cursor.HAND);
        btnHBX.setPadding(new Insets(5, 0, 0, 0));
        // Submit is added first, so it sits to the left of cancel in the centred row.
        btnHBX.getChildren().addAll(regBTN, cancelBTN);
        getChildren().addAll(vb, btnHBX);
        // Shown last, after every child has been added, so the window opens with the complete
        // form.
        popupWindow.showWindow(this);
    }

    /**
     * Each call creates a new PopupWindow but reuses the same controls and appends them with
     * addAll, so closeOTPWindow must clear the containers before another call; JavaFX rejects a
     * node added twice to the same parent.
     */
    public void showOTPWindow() {

        otpPopupWindow = new PopupWindow("Enter OTP", mv.getMainClass().getParentWindow());
        // Non-focus-traversable means keyboard Tab navigation does not move into the OTP field.
        otpTF.setFocusTraversable(false);
        otpTF.setPromptText("Enter 5 digit OTP");
        otpTF.setStyle("-fx-font:normal 12pt Roboto;");
        otpSumbitBTN.setButtonText("Verify");
        otpCancelBTN.setButtonText("Cancel");
        resendOTPLBL.setLabeltext("Resend OTP");
        // With CommonValues.appColor as C, the style string becomes "-fx-text-fill:C;-fx-font:Bold
        // 16pt Roboto;".
        resendOTPLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";-fx-font:Bold 16pt " + "Roboto" + ";");
        resendOTPLBL.setCursor(Cursor.HAND);
        otpSumbitBTN.setCursor(Cursor.HAND);
        otpCancelBTN.setCursor(Cursor.HAND);
        rstOtpHBX.setAlignment(Pos.CENTER_RIGHT);
        otpVBX.setPadding(new Insets(5, 5, 5, 5));
        otpBtnHBX.setSpacing(10);
        otpBtnHBX.setAlignment(Pos.CENTER);
        otpVBX.setSpacing(5);
        txtSetting.setImageInLabel(logoLbl, "loginLogo.png", 475, 81, false);
        rstOtpHBX.getChildren().addAll(resendOTPLBL);
        otpBtnHBX.getChildren().addAll(otpSumbitBTN, otpCancelBTN);
        // Top-to-bottom order in the OTP popup: logo, OTP field, resend row, then the Verify and
        // Cancel buttons.
        otpVBX.getChildren().addAll(logoLbl, otpTF, rstOtpHBX, otpBtnHBX);
        otpPopupWindow.setSize(300, 280);
        otpPopupWindow.showWindow(otpVBX);

    }

    public TextField getUserNameTF() {
        return userNameTF;
    }

    /**
     * Setters only swap the field reference; the control already placed in vb, and any handlers on
     * it, stay as they were.
     */
    public void setUserNameTF(TextField userNameTF) {
        this.userNameTF = userNameTF;
    }

    public TextField getMobileTF() {
        return mobileTF;
    }

    public void setMobileTF(TextField mobileTF) {
        this.mobileTF = mobileTF;
    }

    public TextField getEmailTF() {
        return emailTF;
    }

    public void setEmailTF(TextField emailTF) {
        this.emailTF = emailTF;
    }

    /**
     * @return the cancelBTN
     */
    public Button_1 getCancelBTN() {
        return cancelBTN;
    }

    /**
     * Returns regBTN, the submit button.
     */
    public Button_1 getAddBTN() {
        return regBTN;
    }

    public void closeWindow() {

        popupWindow.close();

    }

    /**
     * Clearing all three containers lets a later showOTPWindow add the same children again.
     */
    public void closeOTPWindow() {
        otpPopupWindow.close();
        otpBtnHBX.getChildren().clear();
        otpVBX.getChildren().clear();
        rstOtpHBX.getChildren().clear();
    }

    public PasswordField getPassTF() {
        return passTF;
    }

    public PasswordField getRefCodeTF() {
        return refCodeTF;
    }

    public void setRefCodeTF(PasswordField refCodeTF) {
        this.refCodeTF = refCodeTF;
    }

    public void setPassTF(PasswordField passTF) {
        this.passTF = passTF;
    }

    public PasswordField getConPassTF() {
        return conPassTF;
    }

    public void setConPassTF(PasswordField conPassTF) {
        this.conPassTF = conPassTF;
    }

    /**
     * @return the otpCancelBTN
     */
    public Button_1 getOtpCancelBTN() {
        return otpCancelBTN;
    }

    /**
     * @param otpCancelBTN the otpCancelBTN to set
     */
    public void setOtpCancelBTN(Button_1 otpCancelBTN) {
        this.otpCancelBTN = otpCancelBTN;
    }

    /**
     * @return the otpSumbitBTN
     */
    public Button_1 getOtpSumbitBTN() {
        return otpSumbitBTN;
    }

    /**
     * @return the otpTF
     */
    public TextField getOtpTF() {
        return otpTF;
    }

    /**
     * @return the resendOTPLBL
     */
    public Label_1 getResendOTPLBL() {
        return resendOTPLBL;
    }

    /**
     * @param resendOTPLBL the resendOTPLBL to set
     */
    public void setResendOTPLBL(Label_1 resendOTPLBL) {
        this.resendOTPLBL = resendOTPLBL;
    }

    /**
     * @param otpTF the otpTF to set
     */
    public void setOtpTF(TextField otpTF) {
        this.otpTF = otpTF;
    }

    /**
     * @param otpSumbitBTN the otpSumbitBTN to set
     */
    public void setOtpSumbitBTN(Button_1 otpSumbitBTN) {
        this.otpSumbitBTN = otpSumbitBTN;
    }

    /**
     * After this, popupWindow is null, so closeWindow must not be called; other fields keep their
     * references.
     */
    public void dispose() {

        passTF = null;
        conPassTF = null;
        btnHBX = null;
        mv = null;
        popupWindow = null;

    }
}
