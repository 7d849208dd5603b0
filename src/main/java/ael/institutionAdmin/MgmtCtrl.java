/*
 * Connects the admin view's search text field to ManagementView. Every key release in the field
 * trims its text and either filters the loaded list with setSearchData or, when the text is blank,
 * reloads the full list with getSchoolmgmtData. The constructor registers key and mouse handlers
 * on the field and keeps the handler instances in fields, so dispose can remove the same objects
 * later.
 */
package ael.institutionAdmin;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class MgmtCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private ManagementView uView;
	private KeyHandler keyh;
	private InstAdminMainView mainView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent event) {
			customMouseHandler(event);
		}

	}

	private class KeyHandler implements EventHandler<KeyEvent> {

		@Override
		public void handle(KeyEvent keyevent) {
			keyHandler(keyevent);
		}

	}

	/**
	 * uView must already hold its admin view, since every listener call below goes through
	 * mainView.getSearchBox().
	 */
	public MgmtCtrl(ManagementView uView) {
		this.uView = uView;
		mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void customMouseHandler(MouseEvent event) {
		Object source = event.getSource();

		if (source == null) {
			return;
		}

		if (event.getEventType() == MouseEvent.MOUSE_CLICKED && event.getButton() == MouseButton.PRIMARY) {
			if (source.equals(mainView.getSearchBox().getTextField())) {
			}

		}

	}

	/**
	 * Any key release, including arrows or Shift, triggers a new search or reload; exceptions are
	 * printed and not passed on.
	 */
	private void keyHandler(KeyEvent kevent) {
		try {
			Object source = kevent.getSource();
			if (source == null) {
				return;
			}

			if (source.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		// Typing "jo" searches "j" and then "jo"; text made only of spaces trims to empty and
		// reloads the full list over the network.
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.getSchoolmgmtData();
		}
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	/**
	 * Removal works only because the same handler instances registered in the constructor are
	 * passed back here.
	 */
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
	}
}
