/*
 * Adds back navigation to PublisherView: a single handler is registered for clicks on the back
 * label, and a primary-button click there calls showLibraryView(2) on the main view. dispose
 * unregisters that same handler and drops the main-view reference.
 */
package ael.publisher;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PublisherViewCtrl extends PublisherView {

	private MainView mv;
	private AddMouseEventHandler mh;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public PublisherViewCtrl(MainView mv) {
		super(mv);
		// Read back through getMv because the superclass constructor stored it.
		this.mv = getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(getBackLBL())) {
				mv.showLibraryView(2);
			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		// Removal needs the same handler instance that was registered, which is why mh is kept in
		// a field.
		removeMouseListener(mh);
		mv = null;
	}

}
