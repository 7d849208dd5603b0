/*
 * Connects the admin main view's search text field to the sub-admin list. Each key release on that
 * field either filters the list by the typed text or, when the trimmed text is empty, reloads the
 * full list from the service. The constructor attaches a key handler and a click handler to the
 * field, and dispose detaches those same handler instances.
 */
package ael.institutionAdmin;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class InstSubAdminCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private InstSubAdminView uView;
	private KeyHandler keyh;
	private InstAdminMainView mainView;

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
	
	/**
	 * Called at the end of the InstSubAdminView constructor. The controller reads the main view
	 * once through uView.getAdmin(), so every handler is bound to that view's search box for its
	 * lifetime.
	 */
	public InstSubAdminCtrl(InstSubAdminView uView) {
		this.uView = uView;
		this.mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();

		if (obj == null) {
			return;
		}

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {

			if (obj.equals(mainView.getSearchBox().getTextField())) {

			}
		}

	}
	
	private void keyHandler(KeyEvent ke) {
		// Any exception from filtering or reloading is printed here, so it does not propagate out
		// of the key event handler.
		try {
			Object source = ke.getSource();

			if (source == null)
				return;
			if (source.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void SearchStorebooks() {
		// For example, "  ann " trims to "ann" and filters by it. "   " trims to empty and
		// triggers a full reload, so clearing the box restores the unfiltered list.
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if(srchbx.length() == 0) {
			uView.get_sub_Admin();
		}
	}
	
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// KEY_RELEASED fires after the keystroke has been applied, so getText already includes the
		// character just typed.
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
	   * Detaches the click and key handlers added in the constructor.
	   */
	  public void dispose() {
		    // The removal only works when it is given the same handler objects that were added in
		    // the constructor; a new handler instance would not match the registered one and would
		    // stay attached.
		    removeMouseListener(mh);
		    removeKeyListener(keyh);
		    mv = null;
  }
}
