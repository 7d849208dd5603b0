/*
 * Connects the admin search box to the private-user view. The constructor attaches click and
 * key-release handlers to the search text field, which it reaches through the view's admin screen.
 * On each key release, the trimmed text is passed to setSearchData when non-blank. Blank text
 * reloads the data through getpublisherData. dispose detaches both handlers.
 */
package ael.superadmin.controller;

import ael.main.MainView;
import ael.superadmin.AdminMainView;
import ael.superadmin.PrivateUserView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PrivateViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private PrivateUserView uView;
	private KeyHandler keyh;
	private AdminMainView mainView;

	public PrivateViewCtrl(PrivateUserView uView) {
		
		this.uView = uView;
		// mainView must be assigned before the listeners are registered, because registration
		// reaches the search field through it.
		this.mainView=uView.getAdmin();
		
		// Keeping the handler objects in fields lets dispose remove the same instances that were
		// added.
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		
		keyh = new KeyHandler();
		addKeyListener(keyh);

	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {

			customMouseHandler(me);

		}

	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();

		if (obj == null) {
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY) {

			// when mouse cursor is placed into the searchBox
			if (obj.equals(mainView.getSearchBox().getTextField())) {
			}

		}

	}

	/**
	 * This method acts as controller. If any key is hit within the input
	 * fields(SearchBox) then this is called
	 */
	private void keyHandler(KeyEvent ke) {

		// Exceptions raised by the search are printed and caught here, so they go no further than
		// the key handler.
		try {
			Object source = ke.getSource();
			if (source == null) {
				return;
			}
			
			// when some key is pressed when cursor is placed in the searchBox
			if (source.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		
	// Trimming means " abc " searches for "abc", and a field holding only spaces reloads the full
	// data through getpublisherData.
	String srchbx=	mainView.getSearchBox().getTextField().getText().trim();
	
	if(srchbx.length()>0)
		uView.setSearchData(srchbx);
	else if (srchbx.length() == 0) {
		uView.getpublisherData();
		
	}
	
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// Key release is used so the field's text already reflects the key that was just typed.
		mainView.getSearchBox().getTextField()
				.addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField()
				.removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField()
				.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField()
				.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv=null;
	}

}
