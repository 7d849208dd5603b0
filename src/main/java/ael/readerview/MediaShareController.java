package ael.readerview;

import ael.socialmediashare.FacebookShare;
import ael.socialmediashare.TwitterShare;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Controller of MediaShareView: Facebook and Twitter share the view's text in the browser, Mail
 * opens the mail program with it, Close closes the popup. Built before the popup exists, so it
 * only touches the view's labels and button.
 */
public class MediaShareController {

	/** Cover picture for the Facebook post, as the PDF settings page shares it. */
	private static final String SHARE_IMAGE = "http://www.bookreader.example/app/webroot/images_publisher/no_cover.png";

	private MediaShareView shareView;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public MediaShareController(MediaShareView view) {
		shareView = view;
		mh = new MouseHandler();
		shareView.getFBLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getTwitLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getMailLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getCLoseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
	}

	private void mouseHandler(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY) {
			return;
		}
		Object obj = me.getSource();
		String bookName = shareView.getMianView().cv.bkTitleS;
		if (obj == shareView.getFBLBL()) {
			FacebookShare fb = new FacebookShare(bookName, shareView.getShareText(), SHARE_IMAGE);
			fb.dispose();
		} else if (obj == shareView.getTwitLBL()) {
			TwitterShare twitter = new TwitterShare(shareView.getShareText());
			twitter.dispose();
		} else if (obj == shareView.getMailLBL()) {
			mailShare(bookName, shareView.getShareText());
		} else if (obj == shareView.getCLoseBTN()) {
			// closePopup disposes this controller before it drops the view's nodes.
			shareView.closePopup();
		}
	}

	private void mailShare(String subject, String body) {
		try {
			// URLEncoder writes spaces as '+', which mailto does not decode.
			String uri = "mailto:?subject=" + URLEncoder.encode(subject == null ? "" : subject, "UTF-8").replace("+", "%20")
					+ "&body=" + URLEncoder.encode(body, "UTF-8").replace("+", "%20");
			Desktop.getDesktop().mail(new URI(uri));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dispose() {
		shareView.getFBLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getTwitLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getMailLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		shareView.getCLoseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mh = null;
		shareView = null;
	}
}
