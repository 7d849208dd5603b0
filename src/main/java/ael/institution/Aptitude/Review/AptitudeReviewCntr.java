/*
 * Drives a review screen from three clickable labels on an AptitudeReview view. Next and back step
 * a page counter and reload the view's web content at that index, while go-back tears this
 * controller down and opens an AptitudeView. The constructor attaches one shared click handler to
 * all three labels, and dispose detaches it.
 */
package ael.institution.Aptitude.Review;

import ael.institution.Aptitude.AptitudeView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AptitudeReviewCntr {

	private AddMouseEventHandler mh;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	/**
	 * Page index passed to LoadDummyWebView, starting at 0. Next raises it with no upper limit
	 * here, and back lowers it only while it is above 0, so it never goes negative.
	 */
	int count = 0;
	private AptitudeReview assReView;
	private MainView mv;

	public AptitudeReviewCntr(AptitudeReview assementView) {
		this.assReView = assementView;
		this.mv = assReView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();
		if (obj == null) {
			return;
		}

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(assReView.getNextLBL())) {
					try {
						count++;
						assReView.LoadDummyWebView(count);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (obj.equals(assReView.getBackLBL())) {
					try {
						if (count != 0) {
							count--;
							assReView.LoadDummyWebView(count);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (obj.equals(assReView.getGoBackLBL())) {
					// mv is read from the field after dispose, which nulls only the handler and
					// the view, so the new AptitudeView still receives the main view.
					dispose();
					new AptitudeView(mv, false, mv.cv.aptTestType);
				}
			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		assReView.getNextLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getGoBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		assReView.getNextLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getGoBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		assReView.dispose();
		mh = null;
		assReView = null;
		
	}
}
