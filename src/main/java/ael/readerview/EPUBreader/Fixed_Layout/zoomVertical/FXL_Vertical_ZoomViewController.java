/*
 * Reacts to primary-button clicks on the Zoom's increase and decrease buttons and on the view's
 * Close button. A zoom step changes the current page's font scale by 0.1, keeps the result in the
 * shared mv.cv.fontSize, moves the mv.cv.fontIncrSize step counter, reloads the web view and
 * updates the zoom indicator. Every zoom click also empties the search result list and
 * mv.cv.searchedText. dispose removes the handler again using the same instance it registered.
 */
package ael.readerview.EPUBreader.Fixed_Layout.zoomVertical;

import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FXL_Vertical_ZoomViewController {

	private Zoom zoom;
	private FXL_Vertical_ZoomView zoomView;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubreadntrl;
	private Insert_App_Readr_Sett_Data appReaderSetting;
	private MouseHandler mh;

	/**
	 * A single instance is kept in mh so the exact same object can later be passed to the remove
	 * calls.
	 */
	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}// end of mouse Handler

	public FXL_Vertical_ZoomViewController(FXL_Vertical_ZoomView zoomView,
			FXL_EPUB_Read_Controller control) {

		this.zoomView = zoomView;
		zoom = this.zoomView.getZoomClass();
		epubreadntrl = control;
		mv = epubreadntrl.getMainVIewClass();
		appReaderSetting = new Insert_App_Readr_Sett_Data();
		mh = new MouseHandler();
		addMouseListener(mh);

	}

	private void mouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}

		// Other event types and non-primary buttons are ignored, so only a left click triggers a
		// step or closes the popup.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(zoom.getZoomIncrBtn())) {
				increzZoom();
			} else if (obj.equals(zoom.getZoomDecrBtn())) {
				decrezZoom();
			} else if (obj.equals(zoomView.getCancelBtn())) {
				zoomView.closePopup();
			}
		}
	}

	/**
	 * Worked example: a scale of 1.4 gives 1.5, which is at most 1.55, so it is applied and the
	 * counter rises by one. At 1.5 the sum is 1.6, so it is rejected and fontSize is set back to
	 * 1.5. The 0.05 margin lets a sum that lands slightly above 1.5 through double rounding still
	 * pass.
	 */
	private void increzZoom() {
		if(epubreadntrl.getEPUBReaderView().getPage()!=null)
		{
			mv.cv.fontSize=epubreadntrl.getEPUBReaderView().getPage().getFontScale()+0.1;
		if (mv.cv.fontSize<=1.55) {
			
			epubreadntrl.getEPUBReaderView().getPage().setFontScale(mv.cv.fontSize);
			mv.cv.fontIncrSize = mv.cv.fontIncrSize + 1;
			
			
			
			// Reloading makes the page render with the new scale.
			epubreadntrl.getReadEPUB_Book().reload_WebView();
			zoomView.getZoomClass().setZoomIndication(mv.cv.fontIncrSize);
			
			
			} else {
				mv.cv.fontSize=1.5;
			}
		 
		
		
		}
		// Runs on every increase click, even when no page is loaded or the limit is reached.
		epubreadntrl.getListBox().getItems().clear();
		mv.cv.searchedText="";
	}

	/**
	 * Mirrors the increase path. 0.7 gives 0.6, which is at least 0.55, so it is applied and the
	 * counter drops by one. From 0.6 the result 0.5 is rejected and fontSize is pinned to 0.6.
	 */
	private void decrezZoom() {
		if(epubreadntrl.getEPUBReaderView().getPage()!=null)
		{
			mv.cv.fontSize=epubreadntrl.getEPUBReaderView().getPage().getFontScale()-0.1;
		if (mv.cv.fontSize>= 0.55) {
			epubreadntrl.getEPUBReaderView().getPage().setFontScale(mv.cv.fontSize);
			
			mv.cv.fontIncrSize = mv.cv.fontIncrSize - 1;

			
			epubreadntrl.getReadEPUB_Book().reload_WebView();
			zoomView.getZoomClass().setZoomIndication(mv.cv.fontIncrSize);

		} else {
			mv.cv.fontSize=0.6;
		}
		}
		epubreadntrl.getListBox().getItems().clear();
		mv.cv.searchedText="";
	}

	/**
	 * The Close button listens only for MOUSE_CLICKED, and the zoom buttons register the same
	 * handler instance.
	 */
	private void addMouseListener(EventHandler<MouseEvent> eh) {
		zoom.addMouseListener(eh);
		zoomView.getCancelBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		zoom.removeMouseListener(eh);
		zoomView.getCancelBtn()
				.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * The handler is removed before mh is cleared, because removal needs the same instance that
	 * was added.
	 */
	public void dispose() {
		removeMouseListener(mh);
		appReaderSetting.dispose();
		appReaderSetting = null;
		mh = null;
		zoom = null;
		zoomView = null;
		epubreadntrl = null;
	}

}
