/*
 * Adds click handling to the share popup built by the superclass. A primary click on the share
 * label posts a fixed message through FacebookShare, then sends the sign-up login request and
 * closes the popup. A primary click on the close button does the login request and close without
 * sharing. The user name and password come from LoginPageViewCntlr, so they must be set there
 * before a click.
 */
package ael.security.login.Registration;

import ael.main.MainView;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.socialmediashare.FacebookShare;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class RegFBShareContlr extends RegFacebookShareView {

	private RegFacebookShareView mediaView;
	private MainView mv;
	private MouseHandler mh;
	private LoginPageViewCntlr logContlr;

	/**
	 * The superclass constructor already builds and shows the popup, so handlers are attached only
	 * once it is visible.
	 */
	public RegFBShareContlr(LoginPageViewCntlr loginContlr) {
		super(loginContlr.getMv());
		this.logContlr = loginContlr;
		mv = logContlr.getMv();
		mh = new MouseHandler();
		addMouseListener(mh);
	}

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	private void mouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		// Handlers are registered only for MOUSE_CLICKED; the PRIMARY check ignores right and
		// middle clicks.
		if ((me.getEventType() == MouseEvent.MOUSE_CLICKED)
				&& (me.getButton() == MouseButton.PRIMARY)) {
			if (obj.equals(getFBLBL())) {
				fb_Share();
				logProcess();
				closePopup();
			} else if (obj.equals(getCLoseBTN())) {
				logProcess();
				closePopup();
			}
		}
	}
	
	private void logProcess() {
		String userName, passWord;	
		userName = logContlr.getSignUpUser();
		passWord = logContlr.getSignUpPass();
		logContlr.signUpLoginRequest(userName, passWord);
	}

	private void fb_Share() {

		FacebookShare fb = new FacebookShare("StudyHub",
				"I am using StudyHub to prepare for my Examinations",
				"http://studyhub.example/img/logo.png");
		fb.dispose();
	}

	private void addMouseListener(EventHandler<MouseEvent> eh) {
		getFBLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCLoseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getFBLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCLoseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * closePopup in the superclass calls this override instead of the field clearing there, so
	 * closing the popup detaches both handlers.
	 */
	@Override
	public void dispose() {
		removeMouseListener(mh);
		mh = null;
		mediaView = null;
	}
}
