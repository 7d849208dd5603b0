/*
 * Handles primary-button clicks on the faculty page's back label and add-class button: the back
 * label asks the main view to show library view 4, and the add button creates a new
 * FacultyAddClassViewContlr. One shared handler instance is registered on construction and removed
 * again by dipose, so both controls must already exist when this controller is built.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FacultyProfileViewController {

	private FacultyProfileView facView;
	private MainView mv;
	private AddMouseEventHandler mh;

	/**
	 * Constructor
	 * 
	 * @param faculty
	 */
	public FacultyProfileViewController(FacultyProfileView faculty) {
		this.mv = faculty.getMv();
		this.facView = faculty;
		this.mh = new AddMouseEventHandler();
		this.setMouseListener(this.mh);

	}

	/**
	 * 
	 * Mouse events
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	/**
	 * Mouse events Handler
	 * 
	 * @param me
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		// Events that carry no source are ignored.
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			// Clicks with the secondary or any other button do nothing.
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(facView.getBackLBL())) {
					mv.showLibraryView(4);
				} else if (obj.equals(facView.getAddClsBtn())) {
					new FacultyAddClassViewContlr(mv);
				}
			}
		}
	}

	/**
	 * set Mouse events to the current class
	 * 
	 * @param eh
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		facView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		facView.getAddClsBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Remove Mouse events to the current class
	 * 
	 * @param eh
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		facView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		facView.getAddClsBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	/**
	 * Removal needs the very handler instance that was registered, which is why it is kept in the
	 * mh field.
	 */
	public void dipose() {
		this.removeMouseListener(this.mh);
	}
	
}
