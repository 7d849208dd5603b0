/*
 * Wires UnivView's university buttons. One shared mouse handler, on a primary click, finds the
 * clicked button's index, loads that university's institutions through getUnivData and gives the
 * button the app colour, resetting every other button to green. The constructor also creates
 * UnivSearchCtrl for the search box. dispose detaches the same handler from the same buttons.
 */
package ael.superadmin;

import ael.security.datasource.CommonValues;
import ael.superadmin.controller.UnivSearchCtrl;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class UnivViewCtrl {

	/**
	 * A single handler instance is kept so removeMouseListener can detach exactly the object that
	 * was attached.
	 */
	private AddMouseEventHandler mh;
	private UnivView uView;
	private AdminMainView admin;
	
	public UnivViewCtrl(UnivView uView) {
		this.uView = uView;
		admin=uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		new UnivSearchCtrl(uView);

	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(final KeyEvent ke) {
			keyHandler(ke);
		}
	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();
		if (obj == null) {
			return;
		}

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY) {

			// The loop visits every button so the previously highlighted one returns to green. It
			// depends on buttons and idarr having the same length and order.
			for (int i = 0; i < uView.getIdarr().size(); i++) {

				if (obj.equals(uView.getButtons()[i])) {
					uView.getUnivData(uView.getIdarr().get(i).getId());
					uView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);

				} else {
					uView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
				}
			}

		}
	}
	
	private void keyHandler(final KeyEvent ke) {

		try {
			Object source = ke.getSource();
			if (source == null) {
				return;
			}

			source.equals(admin.getSearchBox().getTextField());

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Trimmed non-empty text filters the cached institutions, while empty text reloads the last
	 * selected university by its id.
	 */
	private void SearchStorebooks() {
		String srchbx = admin.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {

			uView.getUnivData(uView.getId());


		}
	}

	private void addKeyListener(final EventHandler<KeyEvent> kh) {
		admin.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(final EventHandler<KeyEvent> kh) {
		admin.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	/**
	 * Attaches the handler to each button whose index exists in idarr, which setUnivSelection
	 * fills in step with the buttons.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		
		for (int i = 0; i < uView.getIdarr().size(); i++) {
			uView.getButtons()[i].addEventHandler(
					MouseEvent.MOUSE_CLICKED, eh);

		}
	}

	private void removeMouseListener(final EventHandler<MouseEvent> eh) {
		
		for (int i = 0; i < uView.getIdarr().size(); i++) {
			uView.getButtons()[i].removeEventHandler(
					MouseEvent.MOUSE_CLICKED, eh);

		}
	}
	
	public void dispose() {
		removeMouseListener(mh);
	}


}
