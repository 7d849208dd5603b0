/*
 * Drives the search on the privileges view. It registers key-release and mouse-click handlers on
 * the view's search text field when built and removes them in dispose, which the view calls before
 * making a replacement. On each key release the trimmed text filters the cards through
 * setSearchData, or reloads all rows through getinstData when it is empty.
 */
package ael.institutionAdmin;

import ael.main.MainView;
import ael.superadmin.AdminMainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class InstPrivilagesCtrl 
{
	private MainView mv;
    private AddMouseEventHandler mh;
    private InstPreviligesView uView;
    private KeyHandler keyh;
    private AdminMainView mainView;
	
    private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{		
		@Override
		public void handle(MouseEvent me) 
		{
			customMouseHandler(me);
		}
	}
    
    private class KeyHandler implements EventHandler<KeyEvent>
	{
		@Override
		public void handle(KeyEvent ke) 
		{
			keyHandler(ke);	
		}
	}
	
	public InstPrivilagesCtrl(InstPreviligesView uView) 
	{
		this.uView = uView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
    	addKeyListener(keyh);
	}
	
	private void  customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) 
		{
			if (obj.equals(uView.getSearchBox().getTextField())) 
			{
				
			}
		}
	}
	
	/**
	 * Errors thrown during filtering or reloading are printed here and go no further.
	 */
	private void keyHandler(KeyEvent ke) 
	{
		try 
		{
			Object source = ke.getSource();
			if (source == null)
				return;

			if (source.equals(uView.getSearchBox().getTextField())) 
			{
				SearchStorebooks();
			}
		 } 
				catch (Exception e) 
				{
					e.printStackTrace();
				}
	}
	
	/**
	 * Runs on every key release, including arrow and shift keys, so each one rebuilds the list.
	 */
	private void SearchStorebooks() 
	{
		// Trimming means text of only spaces counts as empty and reloads the full list instead of
		// filtering.
		String srchbx = uView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) 
		{
			uView.setSearchData(srchbx);
		}
		else if(srchbx.length() == 0)
		{
			uView.getinstData(uView.getId());
		}
											
	}
	
	
	private void addKeyListener(EventHandler<KeyEvent> kh) 
	{
		uView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) 
	{
		uView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh) 
	{
		uView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);		
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh) 
	{
		uView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);	
	}
	
	/**
	 * Removes the handlers by the same instances that were added, which JavaFX needs to match and
	 * detach them.
	 */
	public void dispose() 
	{
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}
	
}
