package ael.readerview.EPUBreader.Fixed_Layout.zoom;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.scene.web.WebView;

/**
 * Opens the fixed-layout zoom popup and applies its slider to the page: the slider value (0.6 to
 * 1.5) is the WebView zoom and is kept in cv.fontSize. Reset returns to 1, Close closes. Page
 * turns reset the page zoom to 1, so the popup starts from the page's current zoom.
 */
public class FXL_EPUB_ZoomViewController {

	private FXL_EPUB_ZoomView zoomView;
	private FXL_EPUB_Read_Controller epubReadCntrl;
	private MainView mv;
	private ChangeListener<Number> sliderListener;
	private EventHandler<ActionEvent> buttonHandler;

	public FXL_EPUB_ZoomViewController(FXL_EPUB_Read_Controller control) {
		epubReadCntrl = control;
		mv = control.getMainVIewClass();
		WebView page = getPage();
		if (page != null)
			mv.cv.fontSize = page.getZoom();
		// The view shows its popup from its constructor, with the slider at cv.fontSize.
		zoomView = new FXL_EPUB_ZoomView(control);
		sliderListener = new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> obs, Number oldValue, Number newValue) {
				if (newValue != null)
					applyZoom(newValue.doubleValue());
			}
		};
		buttonHandler = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent ev) {
				if (ev.getSource() == zoomView.getResetBtn())
					zoomView.getSlider().setValue(1.0);
				else if (ev.getSource() == zoomView.getCancelBtn())
					closePopup();
			}
		};
		zoomView.getSlider().valueProperty().addListener(sliderListener);
		zoomView.getResetBtn().addEventHandler(ActionEvent.ACTION, buttonHandler);
		zoomView.getCancelBtn().addEventHandler(ActionEvent.ACTION, buttonHandler);
	}

	private WebView getPage() {
		return epubReadCntrl.getEPUBReaderView().getPage();
	}

	/** Rounds to the slider's 0.1 steps and zooms the page. */
	private void applyZoom(double value) {
		double zoom = Math.round(value * 10) / 10.0;
		mv.cv.fontSize = zoom;
		WebView page = getPage();
		if (page != null) {
			// The page's fit-to-window script (scroller1/2.js) fits at zoom 1 and reads the zoom here.
			page.getEngine().executeScript("window.aelZoom = " + zoom);
			page.setZoom(zoom);
		}
	}

	private void closePopup() {
		zoomView.getSlider().valueProperty().removeListener(sliderListener);
		zoomView.getResetBtn().removeEventHandler(ActionEvent.ACTION, buttonHandler);
		zoomView.getCancelBtn().removeEventHandler(ActionEvent.ACTION, buttonHandler);
		zoomView.getPpWindw().close();
		zoomView.viewDispose();
		if (getPage() != null)
			getPage().requestFocus();
		zoomView = null;
		sliderListener = null;
		buttonHandler = null;
		epubReadCntrl = null;
		mv = null;
	}
}
