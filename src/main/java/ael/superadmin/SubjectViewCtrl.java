/*
 * Attaches one mouse handler to the view's University and School buttons. On a primary-button
 * click, it reloads the view's subjects for the matching institution type and swaps the two
 * buttons' background colors so the chosen one shows the app color. The constructor also creates a
 * SubjectSearchCtrl for the same view, and dispose removes the handler from both buttons.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.superadmin.controller.SubjectSearchCtrl;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SubjectViewCtrl {
	private MainView mv;
	private AddMouseEventHandler mh;
	private SubjectView sView;
	
	/**
	 * A single named instance is kept in mh so the same reference can later be passed to
	 * removeEventHandler.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}
	public SubjectViewCtrl(SubjectView sView) {
		this.sView=sView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		new SubjectSearchCtrl(sView);
	}
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		// Only left-button clicks act; the event source is matched against the buttons that the
		// view returns at click time.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(sView.getUnivBTN()))
			{
				sView.getinstData("university");
				sView.getUnivBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
				sView.getSclBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
			} else if (obj.equals(sView.getSclBTN()))
			{
				sView.getinstData("school");
				sView.getSclBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:" + CommonValues.appColor);
				sView.getUnivBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
			}
			
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		sView.getUnivBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		sView.getSclBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		

	}

	/**
	 * Removal only works when given the same instance that setMouseListener registered, which is
	 * why dispose passes mh.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		sView.getUnivBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		sView.getSclBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}
	public void dispose() {
		removeMouseListener(mh);
		mv=null;
	}
}
