/*
 * Adds behaviour to the help popup. After the superclass has built and shown it, the constructor
 * registers a MOUSE_CLICKED handler on the Close button. A click closes the popup and re-enables
 * the main window's root pane.
 */
package ael.security.login.Help;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

/*
 * Extend the help view and provide the listeners 
 */
public class HelpViewContlr extends HelpView 
{

	private AddMouseHandler mh;

	private MainView mv;


	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me) {

			mouseEventHandler(me);
		}

	}
	//constructor work

	public HelpViewContlr(MainView mv) 
	{
		// super runs first, so the popup is already visible before the click handler exists.
		super(mv);

		this.mv=mv;
		mh=new AddMouseHandler();
		addMouseListener(mh);

	}

	private void mouseEventHandler(MouseEvent me) 
	{

		Object obj=me.getSource();

		if(obj==null)
			return;



		// Compares the event source with the button's identity because only that button is
		// registered.
		if(obj.equals(getCancelBTN()))
		{
			close();
			// Re-enables the main window's root pane so it takes input again.
			mv.getMainClass().getParentBP().setDisable(false);

		}			

	}

	//add mouse listener
	private void addMouseListener(EventHandler<MouseEvent> eh) 
	{

		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	//remove mouse listener
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);

	}

	// close the window
	public void close()
	{

		closeWindow();

	}

}
