/*
 * Adds behaviour to the password-change form: clicking Cancel closes the popup, and clicking
 * Update or pressing Enter in the confirm field starts a change request. The request is checked
 * locally first, requiring all three fields to be filled and new and confirm to be equal. It is
 * then sent through SoapServices for the current CommonValues.username, and the JSON reply decides
 * whether the popup closes or the fields are cleared. The super constructor has already shown the
 * window, so the handlers are attached only after it is visible.
 */
package ael.security.login.Settings;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class SettingsViewContlr extends SettingsView{
	private MainView mv;
	private AddMouseHandler mh;
	private SoapServices soapServices;
	private String msgStatus;
	private KeyHandler keyh;
	
	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	
	private class KeyHandler implements EventHandler<KeyEvent>{
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}
	
	public SettingsViewContlr(MainView mv) {
		super(mv);
		this.mv = mv;
		this.soapServices = new SoapServices();
		this.mh = new AddMouseHandler();
		addMouseListener(this.mh);
		
		this.keyh = new KeyHandler();
		addKeyListener(this.keyh);
	}
	
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) return;
		// These are two separate checks rather than else-if; an event source can match at most one
		// button, so at most one branch runs.
		if(obj.equals(getCancelBTN())) {
			close();
		}if(obj.equals(getAddBTN())) {
			userPswdRequest();
		}
	}
	
	private boolean checkpassWord() {
		if(getPswd().getText().toString().equals(getCnfpswd().getText().toString())) {
			return true;
		}else {
			return false;
		}
	}

	private void userPswdRequest() {
		// Emptiness is checked before matching, so empty new and confirm fields, which would be
		// equal, get the mandatory-fields alert instead.
		if (checkValidateTxtField()) {
			if (checkpassWord()) {
				forgetPswd();
			}else {
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Check Your Password","Alert",mv.cv);
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"All Fields are Mandatory","Alert",mv.cv);
		}
	}
	
	private boolean checkValidateTxtField() {
		if(getPswd().getText().length() > 0 && getCnfpswd().getText().length() > 0 && getOldpswd().getText().length() > 0) {
			return true;
		}else {
			return false;
		}
	}

	private void forgetPswd() {
		if (SoapServices.isInternetReachable()) {
			try {
				// The confirm text is sent as the new password; checkpassWord has already made
				// sure it equals the new-password field.
				String  JsonOut = soapServices.userChangePswd(CommonValues.username,getOldpswd().getText().toString(),getCnfpswd().getText().toString(),"");
				System.out.println(JsonOut);
				JSONObject Json_obj = new JSONObject(JsonOut);
				// The expected reply shape is output.Result with a status. A missing key throws
				// JSONException, which the catch below prints and reports in a dialog.
				Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
				
				// Status is compared ignoring case, so "Success" or "SUCCESS" also count. On
				// success the popup closes before the server message is shown; on failure it stays
				// open with all fields cleared for retyping.
				if(Json_obj.getString("status").equalsIgnoreCase("success")) {
					closeWindow();
					msgStatus = Json_obj.getString("message");
				}else {
					msgStatus = Json_obj.getString("ErrorMessage");
					clearTxtField();
				}
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),msgStatus,"Alert",mv.cv);
			}catch(Exception e) {
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Unable to change password. Please try again.","Alert",mv.cv);
			}
		}else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Internet Connection","Alert",mv.cv);
		}
	}

	private void clearTxtField() {
		getOldpswd().clear();
		getPswd().clear();
		getCnfpswd().clear();
	}

	private void keyHandler(KeyEvent ke) {
		try {
			Object obj = ke.getSource();
			KeyCode code = ke.getCode();
			if(obj == null){
				return;
			}else {
				// Only Enter in the confirm field starts a request, since this handler is
				// registered on no other control. Exceptions are caught and printed here, so they
				// do not propagate out of the key handler.
				if(obj.equals(getCnfpswd())){
					if(code == KeyCode.ENTER) {
						userPswdRequest();
					}
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}

	private void addMouseListener(EventHandler<MouseEvent>eh) {
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED , eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent>eh) {
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED , eh);
		getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
	}
	
	private void addKeyListener(EventHandler<KeyEvent>kh) {
		getCnfpswd().addEventHandler(KeyEvent.KEY_PRESSED, kh);
	}
	
	public void close() {
		closeWindow();
	}

}
