package ael.readerview.PDFreader.zoom;

import ael.customdesign.Zoom;
import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonVariables;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Handles the zoom popup of the PDF reader: each step moves the page zoom by 0.05 within the
 * levels 1..10 (as the settings page does) and re-renders the page; Close closes the popup.
 */
public class ZoomViewController {

	private Zoom zoom;
	private ZoomView zoomView;
	private PdfReaderController pdfReadControl;
	private CommonVariables cv;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	/**
	 * Built by the view before its popup exists, so only the zoom control and Close button are
	 * used here.
	 */
	public ZoomViewController(ZoomView view, PdfReaderController control) {
		zoomView = view;
		zoom = view.getZoomClass();
		pdfReadControl = control;
		cv = control.getMainVIewClass().cv;
		zoom.setZoomIndication(cv.fontIncrSize);
		mh = new MouseHandler();
		addMouseListener(mh);
	}

	private void mouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(zoom.getZoomIncrBtn())) {
				changeZoom(1);
			} else if (obj.equals(zoom.getZoomDecrBtn())) {
				changeZoom(-1);
			} else if (obj.equals(zoomView.getCancelBtn())) {
				zoomView.closePopup();
			}
		}
	}

	/** step +1 zooms in, -1 zooms out; the indicator always shows the stored level. */
	private void changeZoom(int step) {
		int zoomLevel = cv.fontIncrSize + step;
		if (zoomLevel >= 1 && zoomLevel <= 10) {
			cv.fontIncrSize = zoomLevel;
			cv.fontSize = cv.fontSize + step * 0.05;
			pdfReadControl.setZoom((float) cv.fontSize);
		}
		zoom.setZoomIndication(cv.fontIncrSize);
	}

	private void addMouseListener(EventHandler<MouseEvent> eh) {
		zoom.addMouseListener(eh);
		zoomView.getCancelBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		zoom.removeMouseListener(eh);
		zoomView.getCancelBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/** Runs from ZoomView.closePopup, before the view clears its fields. */
	public void dispose() {
		if (mh != null)
			removeMouseListener(mh);
		mh = null;
		zoom = null;
		zoomView = null;
		pdfReadControl = null;
		cv = null;
	}
}
