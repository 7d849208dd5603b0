/*
 * Wires the admin view's search field to SchoolView. Every key release in the field reads the
 * trimmed text. Non-empty text filters the stored list, and empty text reloads it from the
 * service. The constructor registers a click handler and a key-release handler on that field.
 * dispose removes those same handler instances, and until it is called they keep reacting to that
 * field.
 */
package ael.superadmin;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SchoolViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private SchoolView uView;
	private KeyHandler keyh;
	private AdminMainView mainView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	public SchoolViewCtrl(SchoolView uView) {
		this.uView = uView;
		// mainView must be set here, before the listeners are registered, because they look up the
		// search field through it.
		mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY){
			if (obj.equals(mainView.getSearchBox().getTextField())) {
			}
		}
	}

	/**
	 * Any exception raised while searching or reloading is printed and swallowed, so the field
	 * keeps working.
	 */
	private void keyHandler(KeyEvent ke) {

		try {
			Object obj = ke.getSource();
			if (obj == null) {
				return;
			} else if(obj.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}}catch (Exception e) {
				e.printStackTrace();
			}
	}

	/**
	 * The text is trimmed, so "  oak " searches for "oak" and a field of only spaces triggers a
	 * full reload.
	 */
	private void SearchStorebooks() {

		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length()>0) {
			uView.setSearchData(srchbx);
		}else if(srchbx.length()==0) {
			uView.getSchoolData();
		}
	}

	private void addKeyListener(EventHandler<KeyEvent> kh){
		// The handler runs on KEY_RELEASED, so every released key, including arrows, starts a
		// search or reload.
		mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	} 

	private void removeKeyListener(EventHandler<KeyEvent> kh){
		mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	} 

	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}	

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * Removes the click handler and the key-release handler added in the constructor
	 * from the search field.
	 */
	public void dispose(){
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}
}
