package ael.readerview.EPUBreader.Normal_Layout.MathML;

import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.MathML.MathMLView;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Opens the shared MathMLView for a reflowable book and handles it. Apply turns MathJax on ("0")
 * or off ("1") in cv.isMathJaxFn, stores it as isMathML of the book (read again by OpenBook) and
 * reloads the chapter, whose page count then changes; Cancel only closes the popup.
 */
public class MathMLController {

	private MainView mv;
	private EPUB_ReadController epubReadControl;
	private MathMLView mathView;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public MathMLController(MainView main, EPUB_ReadController control) {
		mv = main;
		epubReadControl = control;
		mathView = new MathMLView(mv);
		mh = new MouseHandler();
		mathView.appButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mathView.canButton_1().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
	}

	private void mouseHandler(MouseEvent me) {
		if (me.getButton() != MouseButton.PRIMARY) {
			return;
		}
		Object obj = me.getSource();
		if (obj == mathView.appButton_1()) {
			if (mathView.gettoggle().getSelectedToggle() != null) {
				applyMathML(mathView.gettoggle().getSelectedToggle().getUserData().toString());
			}
			close();
		} else if (obj == mathView.canButton_1()) {
			close();
		}
	}

	private void applyMathML(String val) {
		mv.cv.isMathJaxFn = "0".equals(val);
		Insert_App_Readr_Sett_Data appReaderSetting = new Insert_App_Readr_Sett_Data();
		appReaderSetting.insertDate(mv.cv.bkIDS, "isMathML", val);
		appReaderSetting.dispose();
		epubReadControl.getReadEPUB_Book().cancelPageNoFindTask(true);
		epubReadControl.getReadEPUB_Book().reload_WebView();
	}

	// The view drops its buttons when it closes, so the handlers come off first.
	private void close() {
		MathMLView view = mathView;
		dispose();
		view.closePopup();
	}

	public void dispose() {
		mathView.appButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mathView.canButton_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		mh = null;
		mathView = null;
		epubReadControl = null;
		mv = null;
	}
}
