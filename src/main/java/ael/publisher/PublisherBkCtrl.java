/*
 * Connects the publisher search box to the book list. The constructor registers a click handler
 * and a key-released handler on the search field of the PublisherView that belongs to the given
 * PublisherBooksView. Each key release reads the field and then either filters the list through
 * setSearchData or rebuilds it through setBookDetails. Both handler instances are kept in fields
 * so that dispose can remove the same objects that were added.
 */
package ael.publisher;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PublisherBkCtrl {
	private MainView mv;
	private AddMouseEventHandler mh;
	private PublisherBooksView uView;
	private KeyHandler keyh;
	private PublisherView mainView;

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
	public PublisherBkCtrl(PublisherBooksView uView) {
		// getAdmin must return a non-null view here, because both listener helpers called below
		// use mainView straight away.
		this.uView = uView;
		this.mainView = uView.getAdmin();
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
			if (obj.equals(mainView.getSearchBox().getTextField())) {

			}
		}
	}

	/**
	 * Runs on every KEY_RELEASED, so the list is refreshed after each keystroke. Any exception
	 * from the view update is printed and swallowed, so later keystrokes are still handled.
	 */
	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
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

	/**
	 * The trimmed text decides the branch. "  ab " searches for "ab", while text made only of
	 * spaces counts as empty and reloads the full list from the service.
	 */
	private void SearchStorebooks() {
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.setBookDetails();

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
	 * Removal needs the same handler instances that were passed to addEventHandler, which is why
	 * mh and keyh are kept as fields.
	 */
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}
}
