/*
 * Listens for clicks on the back label of a PersonalGridView. A primary-button click on that label
 * sets the library view mode to 2 and asks MainView to show library view 2. The handler is
 * attached in the constructor, so the view's back label must already exist, and dispose removes
 * that same handler instance.
 */
package ael.personal.PersonalGridView;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PersonalGridViewContlr {

	private MainView mv;
	private AddMouseEventHandler mh;
	private PersonalGridView perView;

	/**
	 * It implements EventHandler<MouseEvent>
	 *
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(MouseEvent me) 
		{
			customMouseHandler(me);
		}

	}

	/**
	 * @param perGridView
	 */
	public PersonalGridViewContlr(PersonalGridView perGridView){

		perView = perGridView;
		mv = perView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);	
	}

	/**
	 * @param me
	 */
	private void customMouseHandler(MouseEvent me) 
	{		
		Object obj = me.getSource();
		// A click with no source is ignored, and other buttons or sources do nothing.
		if (obj == null) 
		{
			return;
		} 
		else if (me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY && obj.equals(perView.getBackLBL()) )
		{
			mv.cv.isLibraryView = 2;
			mv.showLibraryView(2);
		}		

	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		perView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		perView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * It disposes all the objects which are not required
	 */

	public void dispose()
	{
		removeMouseListener(mh);		
		mv=null;
	}
	
}
