/*
 * Connects the privileges view's own search box to its search. Unlike the sibling controllers,
 * which go through the admin screen, this one reads the text field directly from PreviligesView.
 * Each key release passes trimmed non-blank text to setSearchData. Blank text reloads the data
 * through getinstData with the view's getId value. dispose removes both handlers.
 */
package ael.superadmin.controller;

import ael.main.MainView;
import ael.superadmin.AdminMainView;
import ael.superadmin.PreviligesView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PrivilegesCtrl {
	
	private MainView mv;
	private AddMouseEventHandler mh;
	private PreviligesView uView;
	private KeyHandler keyh;
	private AdminMainView mainView;

	public PrivilegesCtrl(PreviligesView uView) {
		
		// uView must be set before the listeners are registered, because registration reaches the
		// search field through it.
		this.uView = uView;
		
		// The handlers are kept as fields so dispose can remove the exact instances that were
		// registered.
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
			if (obj.equals(uView.getSearchBox().getTextField())) {
			}

		}

	}

	/**
	 * This method acts as controller. If any key is hit within the input
	 * fields(SearchBox) then this is called
	 */
	private void keyHandler(KeyEvent ke) {

		// Exceptions thrown while searching are printed and swallowed, so they go no further than
		// the key handler.
		try {
			Object source = ke.getSource();
			if (source == null) {
				return;
			}
			
			// when some key is pressed when cursor is placed in the searchBox
			if (source.equals(uView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
			
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		
	// For example, " admin " searches for "admin", while an entry of only spaces becomes empty and
	// reloads through getinstData.
	String srchbx = uView.getSearchBox().getTextField().getText().trim();
	
	if(srchbx.length()>0)
		uView.setSearchData(srchbx);
	else if (srchbx.length() == 0) {
		// The reload is keyed by the view's own getId value, so it restores the data for that id
		// and not a general list.
		uView.getinstData(uView.getId());
		
	}
	
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// KEY_RELEASED is used so the text read by the search includes the keystroke just made.
		uView.getSearchBox().getTextField()
				.addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		uView.getSearchBox().getTextField()
				.removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		uView.getSearchBox().getTextField()
				.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		uView.getSearchBox().getTextField()
				.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv=null;
	}

}
