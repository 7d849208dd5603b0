/*
 * Wires the publisher search box to PublisherContentView. The constructor takes the PublisherView
 * from the content view and registers a click handler and a key-released handler on its search
 * field. On each key release, non-empty trimmed text goes to setSearchData, and empty text leads
 * to a call to getPub_Contentt. dispose removes both handlers using the instances held in mh and
 * keyh.
 */
package ael.publisher;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PublisherContentCtrl {
	private MainView mv;
	private AddMouseEventHandler mh;
	private PublisherContentView uView;
	private KeyHandler keyh;
	private PublisherView admin;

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

	@SuppressWarnings("static-access")
	public PublisherContentCtrl(PublisherContentView uView) {
		this.uView = uView;
		admin = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);

	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if ((me.getEventType() == me.MOUSE_CLICKED) && (me.getButton() == MouseButton.PRIMARY)) {
			if (obj.equals(admin.getSearchBox().getTextField())) {

			}
		}
	}

	/**
	 * Exceptions from the view update are printed and swallowed, so one failed refresh does not
	 * stop later keystrokes from being handled.
	 */
	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
			if (source == null) {
				return;
			}
			if (source.equals(admin.getSearchBox().getTextField())) {
				SearchStorebooks();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Text made only of spaces trims to empty and takes the getPub_Contentt branch instead of
	 * searching.
	 */
	private void SearchStorebooks() {
		String srchbx = admin.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.getPub_Contentt();

		}
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		admin.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);

	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		admin.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);

	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		admin.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		admin.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Removal goes through admin's search field, so it detaches the handlers only from the field
	 * they were added to in the constructor.
	 */
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}

}
