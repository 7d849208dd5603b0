/*
 * Makes each recipient chip built by DropDownView removable. A primary-button click removes the
 * matching PopupTempBean from the popup's list and builds a new DropDownCtrl, which redraws the
 * chips and registers a handler on each one.
 */
package ael.institution.Messaging;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class DropDownCtrl extends DropDownView {

	private NewMsgPopup msgPopup;
	private AddMouseEventHandler mh;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public DropDownCtrl(NewMsgPopup msgPopup) {
		super(msgPopup);
		this.msgPopup = msgPopup;	
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				// remove the clicked entry and rebuild the list
				for(int i=0;i<msgPopup.getTempBeanAry().size();i++)
				{
					// A chip's index in getHbx() matches its bean's index in the list, because
					// both follow the same list order.
					if(obj.equals(getHbx()[i]))
					{
						msgPopup.getTempBeanAry().remove(i);						
						new DropDownCtrl(msgPopup);
					}
				}						
				return;
			}
		}
	}

	
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		// One handler instance serves every chip; the click source tells the chips apart.
		for(int i=0;i<msgPopup.getTempBeanAry().size();i++)
		{
			getHbx()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		for(int i=0;i<msgPopup.getTempBeanAry().size();i++)
		{
			getHbx()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	public void dispose() {
		removeMouseListener(mh);
	}


}
