/*
 * Adds behaviour to the sign-up form by subclassing its view and reaching the controls through the
 * inherited getters. The constructor registers one mouse handler on the buttons and the resend
 * label and one key handler on five text fields, and both forward to private methods. A click on
 * submit, or Enter in a registered field, runs signUpRequest. That method checks that the
 * passwords match, then checks the required fields, copies the field text into String fields and
 * calls signUpStudentProfile. signUpStudentProfile sends the data through
 * SoapServices.personalSignup and reads the JSON reply. regStatus records "success" or "error" for
 * a caller that reads getRegStatus once the window closes.
 */
package ael.security.login.Registration;

import ael.main.MainView;
import ael.security.login.GetMacAddress;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class SignUpPageViewContlr extends SignUpPageView {

    private MainView mv;
    private AddMouseHandler mh;
    private SoapServices soapServices;
    /**
     * These values are copied from the form on each submit; regStatus stays null until a cancel
     * click, a sign-up reply or a sign-up exception sets it.
     */
    private String regStatus, mailId, passWord, collegeId, dept, sem, section, mobileNo, userName, signUpStatus;

    /**
     * Inner class so the handler can call the outer class's private mouseEventHandler.
     */
    private class AddMouseHandler implements EventHandler<MouseEvent> {

        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }

    
    private String refCode = "";
    private KeyHandler keyh;
    private GetMacAddress getmacAddr;

    public SignUpPageViewContlr(MainView mv) {
        // super(mv) creates the controls and shows the window, so handlers can only be registered
        // after it returns.
        super(mv);
        this.mv = mv;
        soapServices = new SoapServices();
        getmacAddr = new GetMacAddress();
        mh = new AddMouseHandler();
        addMouseListener(mh);
        keyh = new KeyHandler();
        addKeyListener(keyh);
    }

    private void mouseEventHandler(MouseEvent me) {
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        if (obj.equals(getCancelBTN())) {
            // Marking "error" before closing lets a caller reading getRegStatus tell a cancel from
            // a successful sign-up.
            regStatus = "error";
            close();
        } else if (obj.equals(getAddBTN())) {

            signUpRequest();
        } 
    }

    private boolean checkValidateTxtField() {
        // Requires a name plus at least one of email or mobile; e.g. name "A", email "" and mobile
        // "123" passes, while a name with both contacts empty fails. Any character, including a
        // space, counts as filled.
        if ((getEmailTF().getText().length() > 0 || getMobileTF().getText().length() > 0) && getUserNameTF().getText().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private boolean checkpassWord() {
        // Exact string comparison; two empty password fields count as matching.
        if (getPassTF().getText().toString().equals(getConPassTF().getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    private void signUpStudentProfile(String mailId, String mobileNo,
            String userName, String passWord) {
        if (SoapServices.isInternetReachable()) {
            try {
                // Runs only when SoapServices.isInternetReachable() is true; with no connection an
                // alert appears and regStatus is left unchanged.
                String JsonOut = soapServices.personalSignup(mailId, passWord, userName, mobileNo);

                JSONObject Json_obj = new JSONObject(JsonOut);
                // The reply must hold output.Result; a missing key makes the JSON library throw,
                // which lands in the catch below.
                Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
                System.out.println("Json_obj plan ==" + Json_obj);
                // Status is compared ignoring case, so "SUCCESS" also counts; success shows the
                // server's "message", while failure shows "ErrorMessage".
                if (Json_obj.getString("status").equalsIgnoreCase("Success")) {
                    signUpStatus = Json_obj.getString("message");
                    regStatus = "success";
                    // The form closes only on success; on failure it stays open so the user can
                    // correct the input.
                    closeWindow();
                } else {
                    signUpStatus = Json_obj.getString("ErrorMessage");
                    regStatus = "error";
                }
                // One dialog covers both outcomes, showing whichever text signUpStatus received.
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), signUpStatus, "Alert", mv.cv);
            } catch (Exception e) {
                // On any exception an alert is shown and regStatus is set to "error".
                e.printStackTrace();
                regStatus = "error";
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Sign Up Failed", "Alert", mv.cv);
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        }
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    private class KeyHandler implements EventHandler<KeyEvent> {

        public void handle(KeyEvent ke) {
            keyHandler(ke);
        }
    }

    /**
     * Enter in the email, password, confirm-password, mobile or referral field submits; other keys
     * do nothing, and any exception is printed rather than propagated.
     */
    private void keyHandler(KeyEvent ke) {
        try {
            Object source = ke.getSource();
            KeyCode code = ke.getCode();
            if (source == null) {
                return;
            } else if (source.equals(getEmailTF()) || source.equals(getPassTF()) || source.equals(getConPassTF())) {
                if (code == KeyCode.ENTER) {
                    signUpRequest();
                }
            } else if (source.equals(getMobileTF())) {
                if (code == KeyCode.ENTER) {
                    signUpRequest();
                }
            } else if (source.equals(getRefCodeTF())) {
                if (code == KeyCode.ENTER) {
                    signUpRequest();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    

    private void signUpRequest() {
        // The password check runs first, so a mismatch is reported even when required fields are
        // empty.
        if (!checkpassWord()) {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please Check Your Password", "Alert", mv.cv);
        } else if (checkValidateTxtField()) {
            mailId = getEmailTF().getText().toString();
            mobileNo = getMobileTF().getText().toString();
            userName = getUserNameTF().getText().toString();
            refCode = getRefCodeTF().getText().toString();
            // The password is read from the confirm field, which at this point equals the password
            // field.
            passWord = getConPassTF().getText().toString();
         signUpStudentProfile(mailId, mobileNo, userName, passWord);
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Fields are Mandatory", "Alert", mv.cv);
        }
    }

    private void addMouseListener(EventHandler<MouseEvent> eh) {
        // Handlers listen for MOUSE_CLICKED, so a press that is released off the control does not
        // trigger them.
        getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getOtpSumbitBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getOtpCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getResendOTPLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getOtpSumbitBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getOtpCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
        getResendOTPLBL().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
    }

    /**
     * The key handler is registered on the email, mobile, password and referral code fields.
     */
    private void addKeyListener(EventHandler<KeyEvent> kh) {
        getEmailTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
        getMobileTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
        getRefCodeTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
        getPassTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
        getConPassTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
    }

    /**
     * @return the regStatus
     */
    public String getRegStatus() {
        return regStatus;
    }

    /**
     * @param regStatus the regStatus to set
     */
    public void setRegStatus(String regStatus) {
        this.regStatus = regStatus;
    }

    /**
     * Public entry for callers; it only closes the sign-up popup and leaves regStatus as it is.
     */
    public void close() {
        closeWindow();
    }

    /**
     * @return the mailId
     */
    public String getMailId() {
        return mailId;
    }

    /**
     * @param mailId the mailId to set
     */
    public void setMailId(String mailId) {
        this.mailId = mailId;
    }

    /**
     * @return the passWord
     */
    public String getPassWord() {
        return passWord;
    }

    /**
     * @param passWord the passWord to set
     */
    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    /**
     * @return the collegeId
     */
    public String getCollegeId() {
        return collegeId;
    }

    /**
     * @param collegeId the collegeId to set
     */
    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    /**
     * @return the dept
     */
    public String getDept() {
        return dept;
    }

    /**
     * @param dept the dept to set
     */
    public void setDept(String dept) {
        this.dept = dept;
    }

    /**
     * @return the sem
     */
    public String getSem() {
        return sem;
    }

    /**
     * @param sem the sem to set
     */
    public void setSem(String sem) {
        this.sem = sem;
    }

    /**
     * @return the section
     */
    public String getSection() {
        return section;
    }

    /**
     * @param section the section to set
     */
    public void setSection(String section) {
        this.section = section;
    }

}
