/*
 * Connects the admin search box to PublisherView. A key-release handler reads the trimmed text,
 * filters the cached rows through setSearchData when it is not blank, and reloads from the service
 * through getpublisherData when it is. The constructor attaches the handlers and dispose detaches
 * them.
 */
package ael.superadmin;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PublisherViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private PublisherView uView;
	private KeyHandler keyh;
	private AdminMainView mainView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			// Both inner handlers only delegate, giving dispose fixed instances to remove.
			customMouseHandler(me);
		}
	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	public PublisherViewCtrl(PublisherView uView) {
		this.uView = uView;
		mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(mainView.getSearchBox().getTextField())) {

				}
			}
		}
	}

	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
			if (source == null) {
				return;
			}
			// Only events from the search text field count; exceptions from a search or reload are
			// printed and go no further.
			if (source.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		// Every key release, including arrow keys, reruns the search, and emptying the box
		// triggers a full service reload.
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.getpublisherData();
		}
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// KEY_RELEASED fires after the field's text has changed, so getText includes the character
		// just typed.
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
	 * Removes the exact handler instances added in the constructor.
	 */
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);

		mv = null;
	}
}
