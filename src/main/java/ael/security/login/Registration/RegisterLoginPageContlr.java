/*
 * Adds click handling and input checks to the registration popup. A cancel click sets regStatus to
 * "error" and closes the window. A register click requires all four fields to be non-empty and the
 * two passwords to match. It then copies user name, e-mail and the confirmed password into fields
 * readable through the getters and asks the login page controller to register the profile. A
 * failed check shows an alert instead. The login page's user id is read once in the constructor.
 */
package ael.security.login.Registration;

import ael.main.MainView;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class RegisterLoginPageContlr extends RegisterLoginPage{

	private MainView mv;
	private AddMouseHandler mh;
	private SoapServices soapServices;
	private String regStatus, userId, userName, mailId, passWord;
	private LoginPageViewCntlr logPage;
	
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	
	/**
	 * The parent constructor builds and shows the window before the handler is attached below.
	 */
	public RegisterLoginPageContlr(MainView mv, LoginPageViewCntlr logPageCntlr) {
		super(mv);
		this.mv = mv;
		logPage = logPageCntlr;
		userId = logPage.getUserID();
		soapServices = new SoapServices();
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}
	
	private void mouseEventHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj == null)
			return;
		if(obj.equals(getCancelBTN())){
			regStatus = "error";
			close();
		}
		// No button or event-type filter here: any MOUSE_CLICKED from this button, right clicks
		// included, is handled.
		if(obj.equals(getAddBTN())){
			
			// Emptiness is checked first, so empty password fields show the mandatory-fields alert
			// rather than the password alert.
			if(checkValidateTxtField()){
				if(checkpassWord()){
					userName = getUsrNameTF().getText().toString();
					mailId = getEmailTF().getText().toString();
					// The confirmation field is used as the password; checkpassWord has already
					// made it equal to passTF.
					passWord = getConPassTF().getText().toString();
					// The values are stored before this call, so they are available through the
					// getters while it runs.
					logPage.registerStudentProfile();
				}else{
					FXOptionPane.showMessageDialog(mv.getMainClass()
							.getParentWindow(),
							"Please Check Your Password", "Alert",
							mv.cv);
				}
			}else{
				FXOptionPane.showMessageDialog(mv.getMainClass()
						.getParentWindow(),
						"All Fields are Mandatory", "Alert",
						mv.cv);
			}
		}
	}
	
	private boolean checkValidateTxtField(){
		// Length only: a field holding just spaces counts as filled.
		if(getUsrNameTF().getText().length() > 0 && getEmailTF().getText().length() > 0 && getPassTF().getText().length() > 0 && getConPassTF().getText().length() > 0){
			return true;
		}
		return false;
	}
	
	private boolean checkpassWord(){
		// Exact, case-sensitive comparison: "Abc" and "abc" do not match.
		if(getPassTF().getText().toString().equals(getConPassTF().getText().toString())){
			return true;
		}
		return false;
	}
	
	private void registerStudentProfile(){
		String userName, email, password;
		userName = getUsrNameTF().getText().toString();
		email = getEmailTF().getText().toString();
		password = getConPassTF().getText().toString();
		
		if (SoapServices.isInternetReachable()) {
			try {
				String JsonOut = soapServices.regStudentInfo(userId, userName, email, password);
				System.out.println(JsonOut);
				JSONObject Json_obj = new JSONObject(JsonOut);
				Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
				if(Json_obj.getString("status").equals("success")){
					regStatus = "success";
					closeWindow();
				}else{
					regStatus = "error";	
				}
			} catch (Exception e) {
				e.printStackTrace();
			}			
		}
		else {
			FXOptionPane.showMessageDialog(mv.getMainClass()
					.getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}
	}
	
	private void addMouseListener(EventHandler<MouseEvent> eh){
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
	}

	/**
	 * Null until something assigns it, such as a cancel click or setRegStatus.
	 */
	public String getRegStatus() {
		return regStatus;
	}

	public void setRegStatus(String regStatus) {
		this.regStatus = regStatus;
	}

	public void close(){
		closeWindow();
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMailId() {
		return mailId;
	}

	public void setMailId(String mailId) {
		this.mailId = mailId;
	}

	/**
	 * Confirmed password from the last register click that passed both checks; null before that.
	 */
	public String getPassWord() {
		return passWord;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
