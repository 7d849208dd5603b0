package ael.readerview.PDFreader.settingspage;

import ael.customdesign.PopupWindow;
import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.utilities.TextSettings;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Settings popup of the PDF reader: the zoom control and the social media share row, with a Close
 * button. It is built and shown from the constructor; SettingsPageController handles zoom and
 * share.
 */
public class SettingsPage extends VBox {

	private Zoom zoom;
	private SocialMediaShare socialMediaShare;
	private Label zoomLBL, shareLBL;
	private Button closeBTN;
	private HBox hbx;
	private PopupWindow popWindow;
	private MainView mv;
	private SettingsPageController settingsControl;

	/**
	 * Facebook and Twitter labels in a row. Listeners added through addMouseListener react to
	 * clicks on either label.
	 */
	public static class SocialMediaShare extends HBox {

		private Label facebook, twitter;

		public SocialMediaShare(TextSettings txtSettings) {
			facebook = new Label("Facebook");
			twitter = new Label("Twitter");
			txtSettings.setImageInLabel(facebook, "Facebook.png", 25, 25, true);
			txtSettings.setImageInLabel(twitter, "Twitter.png", 25, 25, true);
			facebook.setCursor(Cursor.HAND);
			twitter.setCursor(Cursor.HAND);
			setSpacing(20);
			setAlignment(Pos.CENTER_LEFT);
			getChildren().addAll(facebook, twitter);
		}

		public Label getFacebook() {
			return facebook;
		}

		public Label getTwitter() {
			return twitter;
		}

		public void addMouseListener(EventHandler<MouseEvent> eh) {
			facebook.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			twitter.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}

		public void removeMouseListener(EventHandler<MouseEvent> eh) {
			facebook.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			twitter.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	public SettingsPage(PdfReaderController control) {
		mv = control.getMainVIewClass();
		zoom = new Zoom(mv.cv);
		socialMediaShare = new SocialMediaShare(mv.txtSettings);
		zoomLBL = new Label(mv.cv.langFileHM.get("zoom"));
		shareLBL = new Label(mv.cv.langFileHM.get("Social media share"));
		closeBTN = new Button(mv.cv.langFileHM.get("Close"));
		hbx = new HBox();
		// The zoom and share nodes exist before the controller attaches its handler to them.
		settingsControl = new SettingsPageController(this, control);
		popWindow = new PopupWindow(mv.cv.langFileHM.get("Settings"), mv.getMainClass().getParentWindow());
		// This popup replaces any earlier one held in the shared commonPopup slot.
		mv.cv.commonPopup = popWindow;
		createUI();
	}

	private void createUI() {
		mv.txtSettings.setLabelStyle(zoomLBL, 14, "#003369", 2);
		mv.txtSettings.setLabelStyle(shareLBL, 14, "#003369", 2);
		zoom.setZoomIndication(mv.cv.fontIncrSize);
		closeBTN.setPrefSize(75, 25);
		mv.txtSettings.setButtonStyle(closeBTN);
		closeBTN.setOnAction(ev -> closePopup());
		hbx.setPadding(new Insets(5, 0, 0, 0));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.getChildren().add(closeBTN);
		setPadding(new Insets(10, 15, 10, 15));
		setSpacing(12);
		getChildren().addAll(zoomLBL, zoom, shareLBL, socialMediaShare, hbx);
		popWindow.setOrientations(mv.cv.appLanugSet);
		popWindow.setSize(320, 260);
		popWindow.showWindow(this);
	}

	public Zoom getZoom() {
		return zoom;
	}

	public SocialMediaShare getSocialMediaShare() {
		return socialMediaShare;
	}

	/**
	 * Closes the window, then releases the controller and this view.
	 */
	public void closePopup() {
		if (popWindow != null)
			popWindow.close();
		dispose();
	}

	/**
	 * Safe to call more than once; the controller's handlers are removed the first time.
	 */
	public void dispose() {
		if (settingsControl != null)
			settingsControl.dispose();
		settingsControl = null;
		popWindow = null;
		closeBTN = null;
		hbx = null;
		mv = null;
	}
}
