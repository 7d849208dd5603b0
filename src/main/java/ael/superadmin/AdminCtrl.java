/*
 * Attaches click behaviour to the admin screen that AdminMainView builds: a primary-button click
 * on the back label opens AdminPageView with the same MainView. The handler is added in the
 * constructor after the super constructor has installed the header. dispose removes the handler
 * and drops the MainView reference.
 */
package ael.superadmin;

import ael.adminDashBoard.AdminPageView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AdminCtrl extends AdminMainView {
	private MainView mv;
	private AddMouseEventHandler mh;
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
	public AdminCtrl(MainView mv) {
		super(mv);
		// This is the same MainView that was passed to super, read back through the getter.
		this.mv = getMv();
		this.mh = new AddMouseEventHandler();
		setMouseListener(this.mh);
	}
	
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if(obj.equals(getBackLBL())){
					new AdminPageView(this.mv);
				}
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
		removeMouseListener(this.mh);
		this.mv = null;
	}
}
