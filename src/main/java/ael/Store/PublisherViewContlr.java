/*
 * Wires mouse and key handling for a publisher store screen held in a PublisherView. The
 * constructor attaches one click handler to the back label, the category list view and each
 * category row, and one key-release handler to the search field. A click on a row highlights that
 * row and asks the view to list its category's books. Typing in the search field either runs a
 * search or, once the trimmed text is empty, shows a category listing again. dispose detaches both
 * handler instances kept in fields.
 */
package ael.Store;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class PublisherViewContlr {

	private MainView mv;
	/**
	 * Kept in a field so that dispose can remove the instance that was registered, because
	 * removeEventHandler only matches that same object.
	 */
	private AddMouseEventHandler mh;
	private ArrayList<SigninNode> imgUrlsAL;
	private PublisherView pubView;
	private KeyHandler keyh;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}

	public PublisherViewContlr(PublisherView pView) {
		this.mv = pView.getMv();
		this.pubView = pView;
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

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {

				if (obj.equals(pubView.getBackLBL())) {
					mv.showLibraryView(4);
				} else {
					try {
						// Walks every category index. The clicked row gets the app background
						// color and its books are shown, while every other row loses its inline
						// style, so one row stays highlighted. The search text is cleared in both
						// branches. An exception, such as a missing catId or CatName key, is
						// printed and ends the loop.
						for (int j = 0; j < pubView.getCatinfoAry().length(); j++) {
							if (obj.equals(pubView.getCourseHBX()[j])) {
								JSONObject cat = pubView.getCatinfoAry().getJSONObject(j);
								pubView.getCourseLBLStyle()[j]
										.setStyle("-fx-background-color: " + CommonValues.appColor + ";");
								pubView.getStoreVBX().getChildren().clear();
								String cId = cat.getString("catId");
								String cName = cat.getString("CatName");
								pubView.getSearchBox().getTextField().clear();
								pubView.showCatBooks(cId, cName);
							} else {
								pubView.getSearchBox().getTextField().clear();
								pubView.getCourseLBLStyle()[j].setStyle("");
							}
						}
					} catch (Exception e) {
						e.printStackTrace();

					}
				}

			}
		}
	}

	// Add Mouse Event Listener
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		pubView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		pubView.getCatListView().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		// A null or empty category array attaches no row handlers; otherwise the row array is
		// indexed up to the array's length, so it needs at least that many entries.
		if (pubView.getCatinfoAry() != null && pubView.getCatinfoAry().length() > 0) {
			for (int i = 0; i < pubView.getCatinfoAry().length(); i++) {
				pubView.getCourseHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	}

	// Remove Mouse Event Listener
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		pubView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		pubView.getCatListView().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		if (pubView.getCatinfoAry() != null && pubView.getCatinfoAry().length() > 0) {
			for (int i = 0; i < pubView.getCatinfoAry().length(); i++) {
				pubView.getCourseHBX()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	}

	// Key Event Handler
	private void keyHandler(KeyEvent ke) {
		try {
			Object obj = ke.getSource();
			ke.getCode();
			if (obj == null) {
				return;
			}
			// Each released key in the search field runs the search again with the field's current
			// text.
			if (obj.equals(pubView.getSearchBox().getTextField())) {
				searchValidation();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Key Listener For Remove
	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		pubView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	// Key Listener For Add
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		pubView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	// Search Validation
	private void searchValidation() {
		String srchbx = pubView.getSearchBox().getTextField().getText().trim();

		// Example: "  math " trims to "math" and is searched, while "   " trims to empty and the
		// view's search id and name are shown again as a category listing.
		if (srchbx.length() > 0) {
			pubView.setSearchData(srchbx);
		} else if (srchbx.length() == 0) {
			pubView.showCatBooks(pubView.getSrchId(), pubView.getSrchName());
		}
	}

	// Getters and Setters
	public ArrayList<SigninNode> getImgUrlsAL() {
		return imgUrlsAL;
	}

	public void setImgUrlsAL(ArrayList<SigninNode> imgUrlsAL) {
		this.imgUrlsAL = imgUrlsAL;
	}

	// Dispose
	public void dispose() {
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
	}

}
