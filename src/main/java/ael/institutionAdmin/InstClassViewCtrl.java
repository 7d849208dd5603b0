/*
 * Wires user input to an InstClassView. A mouse handler on each category button loads that
 * category and highlights its button, and a key-release handler on the admin search field filters
 * or reloads the list. Both inner handler classes forward to private methods here, and dispose
 * removes the same handler instances that the constructor added.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.event.EventType;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class InstClassViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private InstClassView uView;
	private KeyHandler keyh;
	private InstAdminMainView mainView;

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

	/**
	 * Expects the view's buttons and idarr to be filled and of equal length, as setUnivSelection
	 * leaves them when it constructs this controller.
	 */
	public InstClassViewCtrl(InstClassView uView) {
		this.uView = uView;
		mainView = this.uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
		
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;

		EventType<? extends MouseEvent> eType = me.getEventType();
		// Every button is restyled on each click: the clicked one takes CommonValues.appColor
		// after its category loads, and the rest return to the default color, so only one stays
		// highlighted.
		if (eType == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {

			for (int i = 0; i < uView.getIdarr().size(); i++)

			{
				if (obj.equals(uView.getButtons()[i])) {
					uView.getUnivData(uView.getIdarr().get(i).getId());
					uView.getButtons()[i].setStyle(
							"-fx-text-fill:white;" + "-fx-font:normal 13pt Roboto;" + "-fx-background-color:" + CommonValues.appColor);
				} else {
					uView.getButtons()[i].setStyle(
							"-fx-text-fill:white;" + "-fx-font:normal 13pt Roboto;" + "-fx-background-color:" + "#8DB447");
				}

			}
			return;
		}

	}

	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
			if (source == null)
				return;
			
			// Runs on every key release, so the list is refiltered after each keystroke;
			// exceptions are printed and swallowed so a failed search cannot escape the event
			// handler.
			if (source.equals(mainView.getSearchBox().getTextField()))
				SearchStorebooks();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	

	private void SearchStorebooks() {
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		// The text is trimmed first, so a field of only spaces counts as empty and reloads the
		// full list of the current category.
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.getUnivData(uView.getId());
		}
		
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// adding key listener to admin book search boxes
		mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		// One handler per idarr entry, relying on buttons having at least that many entries.
		for (int i = 0; i < uView.getIdarr().size(); i++)
			uView.getButtons()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		for (int i = 0; i < uView.getIdarr().size(); i++)
			uView.getButtons()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	/**
	 * The mouse handlers and the search-box key handler are removed.
	 */
	public void dispose() {
		// Removal needs the same mh and keyh objects that were added, which is why they are kept
		// in fields.
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}
}
