/*
 * Ties the admin main view's search text field to the department view. The constructor takes the
 * InstAdminMainView from the department view and registers a click handler and a key-release
 * handler on that field. On each key release the trimmed text is passed to setSearchData, or, when
 * the text is empty and faculty JSON is present, the faculty list is reloaded through
 * facSelectData. dispose removes both handlers, which works only because the same handler
 * instances are kept in mh and keyh.
 */
package ael.institutionAdmin.dept;

import ael.institutionAdmin.InstAdminMainView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONException;

/*Search Controller class for Department */
public class DeptSearchCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private InstDeptView uView;
	private KeyHandler keyh;
	private InstAdminMainView mainView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		AddMouseEventHandler(){

		}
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

	public DeptSearchCtrl(InstDeptView uv ) {

		this.uView = uv;
		mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}


	/* Event Listener for clicks*/
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();

		// A null source ends handling before anything is compared.
		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {				
				if (obj.equals(mainView.getSearchBox().getTextField())) {
				}								
			}
		}
	}

	/* Key Event Listener */
	private void keyHandler(KeyEvent ke) {

		try {
			Object src = ke.getSource();
			if (src == null)
				return;

			
			// Only key releases from the search field trigger a search, which is the only node
			// this handler is registered on.
			if (src.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * Function to set search data 
	 * 
	 */
	private void SearchStorebooks() throws JSONException {
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		// Example: typing " math " searches with "math"; clearing the field falls through to the
		// faculty reload.
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		}else if(srchbx.length() == 0 && uView.getFacJsonarr() != null) {
			uView.facSelectData(uView.getFacJsonarr());
		}

	}
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		mainView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		mainView.getSearchBox().getTextField().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);


	}

	/**
	 * Detaches the click and key handlers from the search field and drops the MainView reference.
	 */
	public void dispose() {
		// removeEventHandler only detaches the exact instances registered in the constructor,
		// which is why mh and keyh are held as fields.
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}
}
