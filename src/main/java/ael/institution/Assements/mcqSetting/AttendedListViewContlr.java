/*
 * Wires the attendance popup's close button. The constructor adds one mouse handler for clicks,
 * and a click whose source is that button calls closePopup on the view.
 */
package ael.institution.Assements.mcqSetting;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class AttendedListViewContlr {

	private AddMouseHandler mh;
	private MainView mv;
	private AttendedListView atListView;
	
	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);			
		}		
	}
	
	public AttendedListViewContlr(AttendedListView attenListView){
		this.atListView = attenListView;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}
	
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj == null) return;
		if(obj.equals(atListView.getCloseBtn())){
			atListView.closePopup();
		}
		
	}
	
	private void addMouseListener(AddMouseHandler eh){
		atListView.getCloseBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	private void removeMouseListener(AddMouseHandler eh){
		atListView.getCloseBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	/**
	 * Removes the handler from the view's current close button, which is read again through
	 * getCloseBtn, so the view must still hold its button.
	 */
	public void dispose(){
		this.removeMouseListener(mh);
		mh = null;
	}
}
