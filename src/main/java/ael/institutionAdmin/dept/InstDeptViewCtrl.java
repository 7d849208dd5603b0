/*
 * Handles clicks in the department view. The constructor registers one shared mouse handler on
 * every department button and on the tab pane, and creates a DeptSearchCtrl for the search field.
 * Clicking a department button loads that department's JSON and highlights that button while the
 * others return to green. Clicking the tab pane restyles the faculty, student and class header
 * boxes and labels to mark whichever of the three tabs is selected. dispose removes the mouse
 * handler from the same nodes.
 */
package ael.institutionAdmin.dept;

import ael.institutionAdmin.InstAdminBean;
import ael.institutionAdmin.InstAdminMainView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONException;

/*
 * Controller Class for Department View
 */
public class InstDeptViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private InstDeptView uView;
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
		private KeyHandler() {
		}

		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	public InstDeptViewCtrl(InstDeptView uv ) {

		this.uView = uv;
		mainView = uView.getAdmin();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
		// Search-field typing is handled by this DeptSearchCtrl on the same view; no reference to
		// it is kept here.
		new DeptSearchCtrl(uv);
	}


	/* Function to handle Mouse clicks on department name displayed
	 * and subtab selection
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();

		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				// Button i matches id entry i, so getButtons() needs at least getIdarr().size()
				// entries. Example: clicking button 2 calls getJsonData with the id of entry 2,
				// gives it the app colour and resets every other button to #8DB447.
				for(int i=0;i<uView.getIdarr().size();i++) {
					if (obj.equals(uView.getButtons()[i])) {
						uView.getJsonData(uView.getIdarr().get(i).getId());
						uView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
					}
					else if (!obj.equals(uView.getTp())) {
						uView.getButtons()[i].setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					}
				}
				// The tab state is read at click time: T1 highlights the faculty box, T2 the
				// student box and T3 the class box. The chosen box gets the app colour and a white
				// label, and the other two get green boxes and black labels.
				if (obj.equals(uView.getTp())) {
					if(uView.getT1().isSelected()) {
						uView.getFacHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
						uView.getStudHBX().setStyle("-fx-background-color:#8DB447");
						uView.getClasHBX().setStyle("-fx-background-color:#8DB447");
						uView.getStudLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getClasLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getFacultyLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
					}
					else if(uView.getT2().isSelected()) {
						uView.getStudHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
						uView.getClasHBX().setStyle("-fx-background-color:#8DB447");
						uView.getFacHBX().setStyle("-fx-background-color:#8DB447");
						uView.getFacultyLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getClasLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getStudLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
					}
					else if(uView.getT3().isSelected()) {
						uView.getClasHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
						uView.getStudHBX().setStyle("-fx-background-color:#8DB447");
						uView.getFacHBX().setStyle("-fx-background-color:#8DB447");
						uView.getStudLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getFacultyLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
						uView.getClasLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
					}
					else if (obj.equals(mainView.getSearchBox())) {

					}

				}
			}
		}
	}

	private void keyHandler(KeyEvent ke) {

		try {
			Object src = ke.getSource();
			if (src == null)
				return;

			if (src.equals(mainView.getSearchBox().getTextField())) {
				SearchStorebooks();
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	/*
	 * Function to search with the text of the search box
	 * 
	 */
	private void SearchStorebooks() throws JSONException {
		// Non-empty trimmed text filters the view; empty text passes the stored faculty JSON back
		// to facSelectData.
		String srchbx = mainView.getSearchBox().getTextField().getText().trim();
		if (srchbx.length() > 0) {
			uView.setSearchData(srchbx);
		}else if(srchbx.length() == 0) {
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
		// Handlers go only on the buttons that exist for the current id list at construction;
		// buttons created later get no click handling.
		for(int i=0;i<uView.getIdarr().size();i++) {
			uView.getButtons()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
		uView.getTp().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		// Removal loops over the id list as it is now, so it detaches every handler only if that
		// list has the same size as at registration.
		for(int i=0;i<uView.getIdarr().size();i++) {
			uView.getButtons()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
		uView.getTp().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);



	}

	public void dispose() {
		// Only the mouse handler is removed here; the DeptSearchCtrl created in the constructor
		// keeps its own handlers on the search field.
		removeMouseListener(mh);
		mv = null;
	}
}
