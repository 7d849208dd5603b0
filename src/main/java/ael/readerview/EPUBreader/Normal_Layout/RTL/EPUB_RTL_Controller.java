package ael.readerview.EPUBreader.Normal_Layout.RTL;

import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;

import javafx.event.EventHandler;
import javafx.geometry.NodeOrientation;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Controller of EPUB_RTL_View. Apply sets right-to-left reading on ("1") or off ("0") in
 * cv.isRTL, which the page turns and arrow keys follow, turns the footer and page label the same
 * way, as ReadEPUBfile does for a right-to-left book, and reloads the chapter. There is no
 * settings column for it, so it lasts until the book is closed. Cancel only closes the popup.
 */
public class EPUB_RTL_Controller {

	private MainView mv;
	private EPUB_ReadController epubReadControl;
	private EPUB_RTL_View rtlView;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public EPUB_RTL_Controller(EPUB_ReadController control, EPUB_RTL_View view) {
		epubReadControl = control;
		mv = control.getMainVIewClass();
		rtlView = view;
		mh = new MouseHandler();
		rtlView.appButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		rtlView.canButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
	}

	private void mouseHandler(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY) {
			return;
		}
		Object obj = me.getSource();
		if (obj == rtlView.appButton_1()) {
			if (rtlView.gettoggle().getSelectedToggle() != null) {
				applyRTL("1".equals(rtlView.gettoggle().getSelectedToggle().getUserData().toString()));
			}
			close();
		} else if (obj == rtlView.canButton_1()) {
			close();
		}
	}

	private void applyRTL(boolean rtl) {
		mv.cv.isRTL = rtl;
		NodeOrientation orientation = rtl ? NodeOrientation.RIGHT_TO_LEFT : NodeOrientation.LEFT_TO_RIGHT;
		Reader reader = epubReadControl.getReader();
		reader.getFooter().setNodeOrientation(orientation);
		reader.getPageInfoLBL().setNodeOrientation(orientation);
		reader.setArrowImgLbl();
		epubReadControl.getReadEPUB_Book().reload_WebView();
	}

	// The view drops its buttons when it closes, so the handlers come off first.
	private void close() {
		EPUB_RTL_View view = rtlView;
		dispose();
		view.closePopup();
	}

	public void dispose() {
		rtlView.appButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		rtlView.canButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mh = null;
		rtlView = null;
		epubReadControl = null;
		mv = null;
	}
}
