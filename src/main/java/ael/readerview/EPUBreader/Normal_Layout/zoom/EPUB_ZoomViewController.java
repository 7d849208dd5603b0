package ael.readerview.EPUBreader.Normal_Layout.zoom;

import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Controller of EPUB_ZoomView (font size of a reflowable book). Each click on the increase or
 * decrease button moves the font step cv.fontIncrSize by one within 1..10, i.e. the page font
 * scale by 0.1 within 0.6..1.5 (step 5 is 1.0, as OpenBook reads it back), stores the step as
 * FONT_SIZE of the book, and reloads the chapter with a fresh page count. Close closes the popup.
 * Works like FXL_Vertical_ZoomViewController, which is bound to the fixed-layout view and
 * controller and stores nothing.
 */
public class EPUB_ZoomViewController {

	private static final int MIN_STEP = 1, MAX_STEP = 10;

	private Zoom zoom;
	private EPUB_ZoomView zoomView;
	private MainView mv;
	private EPUB_ReadController epubreadntrl;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public EPUB_ZoomViewController(EPUB_ZoomView view, EPUB_ReadController control) {
		zoomView = view;
		zoom = zoomView.getZoomClass();
		epubreadntrl = control;
		mv = epubreadntrl.getMainVIewClass();
		mh = new MouseHandler();
		zoom.addMouseListener(mh);
		zoomView.getCancelBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
	}

	private void mouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null || me.getEventType() != MouseEvent.MOUSE_CLICKED || me.getButton() != MouseButton.PRIMARY) {
			return;
		}
		if (obj.equals(zoom.getZoomIncrBtn())) {
			changeFontStep(1);
		} else if (obj.equals(zoom.getZoomDecrBtn())) {
			changeFontStep(-1);
		} else if (obj.equals(zoomView.getCancelBtn())) {
			// closePopup disposes this controller.
			zoomView.closePopup();
		}
	}

	private void changeFontStep(int delta) {
		int step = mv.cv.fontIncrSize + delta;
		if (epubreadntrl.getEPUBReaderView().getPage() != null && step >= MIN_STEP && step <= MAX_STEP) {
			mv.cv.fontIncrSize = step;
			mv.cv.fontSize = 1.0 + (step - 5) * 0.1;
			epubreadntrl.getEPUBReaderView().getPage().setFontScale(mv.cv.fontSize);
			Insert_App_Readr_Sett_Data appReaderSetting = new Insert_App_Readr_Sett_Data();
			appReaderSetting.insertDate(mv.cv.bkIDS, "FONT_SIZE", String.valueOf(step));
			appReaderSetting.dispose();
			// Page counts change with the font, so the book pages are counted again.
			epubreadntrl.getReadEPUB_Book().cancelPageNoFindTask(true);
			epubreadntrl.getReadEPUB_Book().reload_WebView();
			// Search hits point at pages of the old size.
			epubreadntrl.getListBox().getItems().clear();
			mv.cv.searchedText = "";
		}
		zoom.setZoomIndication(mv.cv.fontIncrSize);
	}

	public void dispose() {
		zoom.removeMouseListener(mh);
		zoomView.getCancelBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mh = null;
		zoom = null;
		zoomView = null;
		epubreadntrl = null;
		mv = null;
	}
}
