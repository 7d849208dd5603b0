/*
 * Drives the MathJax popup for fixed-layout books. The constructor builds the view and attaches
 * one handler to both buttons, and the handler tells the buttons apart by event source. Apply
 * reads the chosen toggle's user data, updates the session flag, stores it for the book, closes
 * the popup and reloads the page. Closing detaches the handler and drops the view, so each
 * controller serves one popup.
 */
package ael.readerview.EPUBreader.Fixed_Layout.MathML;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.MathML.MathMLView;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Opens the MathJax popup for the fixed-layout reader. Apply stores the choice ("0" on, "1" off)
 * in cv.isMathJaxFn and APP_READER_SETTINGS.isMathML and reloads the page; Cancel closes.
 */
public class FXL_MathMLController {

	private MainView mv;
	private FXL_EPUB_Read_Controller epubReadCntrl;
	private MathMLView mathMLView;
	private EventHandler<ActionEvent> ah;

	public FXL_MathMLController(MainView main, FXL_EPUB_Read_Controller control) {
		mv = main;
		epubReadCntrl = control;
		mathMLView = new MathMLView(main);
		ah = new EventHandler<ActionEvent>() {
			@Override
			public void handle(ActionEvent ev) {
				// Any other source, that is the Cancel button, just closes.
				if (ev.getSource() == mathMLView.appButton_1())
					apply();
				else
					close();
			}
		};
		mathMLView.appButton_1().addEventHandler(ActionEvent.ACTION, ah);
		mathMLView.canButton_1().addEventHandler(ActionEvent.ACTION, ah);
	}

	private void apply() {
		// With nothing selected, Apply behaves like Cancel and stores nothing.
		if (mathMLView.gettoggle().getSelectedToggle() != null) {
			String val = mathMLView.gettoggle().getSelectedToggle().getUserData().toString();
			// Only "0" turns MathJax on; any other value turns it off.
			mv.cv.isMathJaxFn = "0".equals(val);
			Insert_App_Readr_Sett_Data appReaderSetting = new Insert_App_Readr_Sett_Data();
			appReaderSetting.insertDate(mv.cv.bkIDS, "isMathML", val);
			appReaderSetting.dispose();
			close();
			// The reload goes through the read controller, which is still held after close.
			epubReadCntrl.getReadEPUB_Book().reload_WebView();
		} else {
			close();
		}
	}

	private void close() {
		mathMLView.appButton_1().removeEventHandler(ActionEvent.ACTION, ah);
		mathMLView.canButton_1().removeEventHandler(ActionEvent.ACTION, ah);
		mathMLView.closePopup();
		// Once nulled, this controller cannot handle further events.
		mathMLView = null;
		ah = null;
	}
}
