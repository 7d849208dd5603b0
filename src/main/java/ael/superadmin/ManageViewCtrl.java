/*
 * Binds the Grid and List buttons of a ManageView to one click handler that reloads the view in
 * the chosen layout and swaps the two button styles so the active one shows the app color. The
 * handler is registered in the constructor and removed by dispose.
 */
package ael.superadmin;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class ManageViewCtrl
{
    private MainView mv;
	private AddMouseEventHandler mh;
	private ManageView uView;

	/**
	 * One handler instance serves both buttons and is kept in mh so dispose can remove exactly
	 * this handler.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public ManageViewCtrl(ManageView mView) {
		uView = mView;

		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;

		// Only primary-button clicks act; the source is compared with the view's current buttons
		// to pick the layout.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) 
		{
			if (obj.equals(uView.getGridBTN())) 
			{
				uView.getMnageData();
				uView.getGridBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
				uView.getListBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");

			} else if (obj.equals(uView.getListBTN())) {
				uView.listView();
				uView.getListBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
				uView.getGridBTN().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");

			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		uView.getGridBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		uView.getListBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		uView.getGridBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		uView.getListBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Detaches the handler from both buttons so clicks no longer reload the view.
	 */
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}

}
