/*
 * Connects the admin header's search field to FacultyView. Every key release in that field reads
 * its trimmed text and either filters the loaded faculty rows or, when the text is empty, reloads
 * the full list from the service. A click handler is also registered on the same field. dispose
 * detaches both handlers using the same instances that were added.
 */
package ael.institutionAdmin;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FacultyviewCtrl {

	private MainView mv;		
	private AddMouseEventHandler mh;	
	private FacultyView uView;
	private KeyHandler keyh;
	private InstAdminMainView mainView;
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
	    @Override
	    public void handle(MouseEvent me) {
	      customMouseHandler(me);
	    }
	  }

	private class KeyHandler implements EventHandler<KeyEvent>{

		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);			
		}		
	}
	
	public FacultyviewCtrl(FacultyView uView) {
		this.uView=uView;
		mainView=uView.getAdmin();
		mh=new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj=me.getSource();
		if(obj==null)
		return;
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED){
			if(me.getButton()==MouseButton.PRIMARY){
				if(obj.equals(mainView.getSearchBox().getTextField()))
				{
					
				}
			}
		}	
	}

	/**
	 * An exception thrown while filtering or reloading is printed and swallowed, so later key
	 * releases still reach the search.
	 */
	private void keyHandler(KeyEvent ke) {
		try
		{
			Object obj=ke.getSource();
			if(obj==null)return;
			if(obj.equals(mainView.getSearchBox().getTextField()))
			{
				SearchStorebooks();
			}		
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs on every key release, even for keys that leave the text unchanged. The two branches
	 * cover every length, so whitespace-only text such as "  " trims to empty and triggers a fresh
	 * download.
	 */
	private void SearchStorebooks() {
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			uView.getpublisherData();
		}
	}	
	
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}		

	private void setMouseListener(EventHandler<MouseEvent> aab) {
		mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED,aab);
	}

	/**
	 * removeEventHandler matches by instance, which is why mh and keyh are kept as fields for
	 * dispose.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> aab) {
		mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED,aab);
	}

	
	/**
	 * The mouse and key handlers are both removed from the search field here.
	 */
	public void dispose(){
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv=null;
	}
}
