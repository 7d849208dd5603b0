/*
 * Drives the forgot-password popup by extending its view, so the same object both owns the widgets
 * and handles their events. The constructor attaches one click handler to the Cancel and Submit
 * buttons and an Enter-key handler to the email field. Submit and Enter both lead to
 * userPswdRequest, which checks the address syntax, then internet reachability, then calls the
 * SOAP forgot-password service and reads its JSON reply. Every outcome ends in an alert dialog,
 * and a successful reply also closes the popup.
 */
package ael.security.login.ForgotPswd;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;

import org.json.JSONObject;

public class ForgotPswdContlr extends ForgotpswdView {

	private MainView mv;
	private AddMouseHandler mh;
	private SoapServices soapServices;
	private String msgStatus;
	private KeyHandler keyh;

	/**
	 * Thin adapters that forward events to the outer class's private handlers.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	/**
	 * super(mv) builds the widgets and calls popupWindow.showWindow before these listeners are
	 * attached below.
	 */
	public ForgotPswdContlr(MainView mv) {
		super(mv);
		this.mv = mv;
		soapServices = new SoapServices();
		mh = new AddMouseHandler();
		addMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		// Two separate checks on the event source; a click comes from at most one of these
		// buttons.
		if (obj.equals(getCancelBTN())) {
			close();
		}
		if (obj.equals(getAddBTN())) {
			userPswdRequest();
		}
	}

	private void userPswdRequest() {
		if (checkValidateTxtField() == true) {
			forgetPswd();
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					"Invaild Email Address", "Alert", mv.cv);
		}
	}

	private boolean checkValidateTxtField() {
		boolean result = true;
		try {
			InternetAddress emailAddr = new InternetAddress(getEmailTF()
					.getText().toString());
			emailAddr.validate();
		} catch (AddressException ex) {
			result = false;
		}
		return result;
	}

	/**
	 * Reachability is checked before any service call, so offline users get an immediate alert.
	 */
	private void forgetPswd() {
		if (SoapServices.isInternetReachable()) {

			try {
				String JsonOut = soapServices.userForgetPswd(getEmailTF()
						.getText().toString());
				System.out.println(JsonOut);
				JSONObject Json_obj = new JSONObject(JsonOut);
				// Expects a response shaped as output.Result holding status and ErrorMessage. A
				// missing key throws, and the catch below handles it by showing an alert.
				Json_obj = Json_obj.getJSONObject("output")
						.getJSONObject("Result");

				// The status is compared case-insensitively. Both branches show the server's
				// ErrorMessage text; only success closes the window first.
				if (Json_obj.getString("status").equalsIgnoreCase("success")) {
					closeWindow();
					msgStatus = Json_obj.getString("ErrorMessage");
				} else {
					msgStatus = Json_obj.getString("ErrorMessage");
				}
				FXOptionPane.showMessageDialog(mv.getMainClass()
						.getParentWindow(), msgStatus, "Alert", mv.cv);

			} catch (Exception e) {
				// Network, service and JSON parsing failures all end up here as one generic alert.
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
						"Unable to process the request. Please try again.", "Alert", mv.cv);
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					"No Internet Connection", "Alert", mv.cv);
		}
	}

	/**
	 * Only Enter pressed while the email field is the source triggers a request; any exception is
	 * printed and swallowed.
	 */
	private void keyHandler(KeyEvent ke) {
		try {
			Object obj_2 = ke.getSource();
			KeyCode code = ke.getCode();
			if (obj_2 == null)
				return;
			if (obj_2.equals(getEmailTF()) && code == KeyCode.ENTER) {
				userPswdRequest();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void addMouseListener(EventHandler<MouseEvent> eh) {
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		getEmailTF().addEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	/**
	 * Public entry point for closing, delegating to the view's popup.
	 */
	public void close() {
		closeWindow();
	}
}
