/*
 * Handles input for the assigned students list: one mouse handler and one key handler are attached
 * in the constructor to the view's back label and search text field. A primary click on the back
 * label calls MainView.showLibraryView(4). Each key release in the search field either filters the
 * list or, when the trimmed text is empty, reloads it from the service. dispose detaches both
 * handlers.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AssinedStrudCtrl {
	private MainView mv;
	private AddMouseEventHandler mh;
	
	private KeyHandler keyh;
	
	
	private AssignedStudentsListView view;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	private class  KeyHandler implements EventHandler<KeyEvent> {

		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}

	}



	/**
	 * Needs the view's backLBL and searchBox to exist already, because handlers are attached to
	 * those exact nodes here.
	 */
	public AssinedStrudCtrl(AssignedStudentsListView uView) {
		this.view = uView;
		this.mv = uView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);

		keyh = new KeyHandler();
		addKeyListener(keyh);


		
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		// The search field also gets this handler, but only a primary click whose source is
		// backLBL does anything.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {

			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(view.getBackLBL())) {
					
					mv.showLibraryView(4);
				}
				

			}

		}
	}

	private void keyHandler(KeyEvent ke) {
		try {
			Object source = ke.getSource();
			if (source == null)
				return;
			if (source.equals(view.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Example: "  ali " trims to "ali" and filters locally, while "   " trims to empty and
	 * triggers a fresh service fetch.
	 */
	private void SearchStorebooks() {
		String srchbx = view.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			view.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			view.getDevicetypes();
		}

	}



	private void addKeyListener(EventHandler<KeyEvent> kh) {
		view.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		view.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		view.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		view.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		view.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		view.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	
	}

	/**
	 * Removal needs the same handler instances that were added, which is why mh and keyh are kept
	 * as fields; the view reference is kept.
	 */
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;

	}

}
