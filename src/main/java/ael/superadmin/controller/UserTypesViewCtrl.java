/*
 * Filters the UserTypesView's list from the admin search box by handling key releases on its text
 * field. Every release trims the field's text; a non-empty query goes to setSearchData, and an
 * empty one reloads the list through get_userTypes. The constructor registers a key handler and a
 * mouse handler on that field, and dispose removes them using the same instances kept in fields.
 */
package ael.superadmin.controller;

import ael.main.MainView;
import ael.superadmin.AdminMainView;
import ael.superadmin.UserTypesView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class UserTypesViewCtrl {
	private MainView mv;
	/**
	 * Stored so dispose can hand this same object to removeEventHandler; a different instance
	 * would not be removed.
	 */
	private AddMouseEventHandler mh;
	private UserTypesView uView;
	private KeyHandler keyh;
	private AdminMainView mainView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	public UserTypesViewCtrl(UserTypesView uView) {
		this.uView = uView;
		// Must be set ahead of the listener calls, which find the text field through mainView.
		this.mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	@SuppressWarnings("unused")
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(mainView.getSearchBox().getTextField())) {

			}
		}
	}

	private void keyHandler(KeyEvent ke) {
		try {
			Object keySource = ke.getSource();
			if (keySource == null)
				return;
			// Only the search field starts a search, and exceptions thrown there are printed and
			// caught so they stay out of the event dispatch.
			if (keySource.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		// Text of spaces trims to "" and reloads, while " admin " trims to "admin" and is
		// searched.
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.get_userTypes();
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

	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}

}
