/*
 * Controller for the ViewAll screen. A primary click on the back label switches the main view
 * through showLibraryView(2). Every key release in the search box reruns the search. A non-empty
 * query is passed to setSearchData. An empty query reloads the listing for whichever view flag is
 * currently set.
 */
package ael.libraryview.NewLib;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class ViewAllctrlr {
	private MainView mv;
	private ViewAll bkview;
	private AddMouseEventHandler mh;
	private KeyHandler keyh;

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

	public ViewAllctrlr(MainView main, ViewAll view) {
		mv = main;
		bkview = view;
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
				if (obj.equals(bkview.getBackLBL())) {
					mv.showLibraryView(2);
				}
			}
		}
	}

	/**
	 * Any exception during the search is printed and swallowed, so the search box keeps receiving
	 * key events.
	 */
	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
			if (source == null)
				return;
			// KEY_RELEASED fires for every key, including arrows and modifiers, so the search
			// reruns on each of them.
			if (source.equals(bkview.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SearchStorebooks() {
		// The text is trimmed, so a query of only spaces is treated as empty.
		String srchbx = bkview.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			bkview.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			// The flags are tested in a fixed order: home, university, coming soon, all books. The
			// first true flag wins, and fiction/nonfiction is the fallback when none are set.
			if(bkview.isHomeclick()){
				bkview.hompageAllbooks(true);
			}
			else if(bkview.isUniv_click()){
				bkview.university(true);
			}else if(bkview.isComin_click()){
				bkview.coming_soon(true);
			}
			else if(bkview.isAllbksclik()){
				// The all-books listing is rebuilt from the JSON the view already holds.
				bkview.allbooks(true,bkview.getNewjson_allbks());
			}
			else
				bkview.fic_nonfic(true);
		}
		

	}

	private void addKeyListener(EventHandler<KeyEvent> kh) {
		bkview.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	/**
	 * Removal only works with the KeyHandler instance that addKeyListener registered.
	 */
	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		bkview.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		bkview.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		bkview.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

}
