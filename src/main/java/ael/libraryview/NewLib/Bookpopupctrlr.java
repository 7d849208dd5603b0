/*
 * Wires the close and purchase buttons of a book-details popup to one shared click handler. A
 * primary click on the close button closes the popup window. A primary click on the purchase
 * button opens the bean's purchase link in the system browser through Desktop. The constructor
 * registers the handler straight away, so the view's buttons must already exist when it runs.
 */
package ael.libraryview.NewLib;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class Bookpopupctrlr {
	private Bookspopupview bkview;
	private AddMouseEventHandler mh;
	private ViewBean bean;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);

		}
	}

	public Bookpopupctrlr(Bookspopupview bkview, ViewBean bean) {
		this.bkview = bkview;
		mh = new AddMouseEventHandler();
		this.bean = bean;
		setMouseListener(mh);
	}

	/**
	 * Both buttons feed this one handler, so the event source is compared with each view button to
	 * choose the action; other buttons and non-primary clicks do nothing.
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if (obj.equals(bkview.getCancelBTN())) {
					System.out.println("close");
					bkview.close();
				} else if (obj.equals(bkview.getAddBTN())) {
					Desktop desktop = Desktop.getDesktop();
					try {
						// Any exception from parsing the link as a URI or from launching the
						// browser is caught without a message, and the popup stays open.
						desktop.browse(new URI(bean.getPurchaseUrl()));
					} catch (Exception e) {
					}
				}
			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		bkview.getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);		
		bkview.getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Removal only works with the same handler instance that setMouseListener added to both
	 * buttons.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		bkview.getCancelBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		bkview.getAddBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

}
