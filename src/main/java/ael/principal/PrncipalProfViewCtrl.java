/*
 * Wires the profile view's back icon: a primary-button click on it shows the library view with
 * argument 2. The handler instance is kept in mh so dispose can remove exactly that handler and
 * drop the MainView reference.
 */
package ael.principal;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PrncipalProfViewCtrl {
	private PrincipalProfileView collView;
	private MainView mv;
	private AddMouseEventHandler mh;
	

	public PrncipalProfViewCtrl(PrincipalProfileView colView) {
		this.collView=colView;
		this.mv=collView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	/**
	 * Events from other sources, of other types or from other buttons are ignored.
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();

		if (obj == null) {
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(collView.getBackLBL())) {
					
					mv.showLibraryView(2);
					
				}

			}
		}
		
	}
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		
		collView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		
		collView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	public void dispose() {
		removeMouseListener(mh);
		mv=null;

	}

}
