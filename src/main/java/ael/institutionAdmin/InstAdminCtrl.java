/*
 * Adds back navigation to the institution admin shell. The superclass constructor first builds and
 * installs the header, footer and center pane. A click handler is then attached to the back label,
 * and a primary-button click on it constructs an AdminPageView with the same MainView.
 */
package ael.institutionAdmin;

import ael.adminDashBoard.AdminPageView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class InstAdminCtrl extends InstAdminMainView {
	
	private MainView mv;
	private AddMouseEventHandler mh;

	public InstAdminCtrl(MainView mv) 
	{
		super(mv);
		// Reads mv back through the superclass getter, so both classes refer to the MainView
		// passed in.
		this.mv = getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if(obj.equals(getBackLBL()))
				{
					@SuppressWarnings("unused")
					AdminPageView apv = new AdminPageView(mv);
				}
			}
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> aab) {
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, aab);
	}

	private void removeMouseListener(EventHandler<MouseEvent> aab) {
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, aab);
	}
	
	
	public void dispose(){
		removeMouseListener(mh);
		mv=null;
	}
}
