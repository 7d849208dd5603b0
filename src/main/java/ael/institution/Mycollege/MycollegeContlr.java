/*
 * Wires the back label of a MycollegeView to a click handler that returns to the library view. The
 * controller reads the view's MainView when it is built, and dispose detaches the handler and
 * drops that reference.
 */
package ael.institution.Mycollege;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class MycollegeContlr{
	private MycollegeView collView;
	private MainView mv;
	private AddMouseEventHandler mh;
	private class AddMouseEventHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}


	public MycollegeContlr(MycollegeView colView) {
		collView = colView;
		mv=colView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	/**
	 * Only a primary-button click whose source is the back label acts, and it asks MainView for
	 * library view 4.
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if(obj == null){
			return;
		}
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY){
			if(obj.equals(collView.getBackLBL())){
				mv.showLibraryView(4);
			}
		}
	}
	private void setMouseListener(EventHandler<MouseEvent> eh){
		collView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh){
		collView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose(){
		removeMouseListener(mh);
		mv = null;
	}

}
