package ael.readerview.PDFreader.gotopage;

import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.utilities.FXOptionPane;

import javafx.event.ActionEvent;
import javafx.event.EventHandler;

/**
 * Handles the "Go to page" popup: Go (or Enter in the field) jumps to the typed page when it lies
 * within 1..total pages, keeping the current page on the "Back to page" stack; Close closes.
 */
public class GotoPageController {

	private GotoPage gotoPage;
	private PdfReaderController pdfReaderControl;
	private MainView mv;
	private ActionHandler ah;

	private class ActionHandler implements EventHandler<ActionEvent> {
		@Override
		public void handle(ActionEvent ev) {
			Object src = ev.getSource();
			if (src == gotoPage.getCloseBtn())
				gotoPage.closePopup();
			else
				goToPage();
		}
	}

	/** Built by the view before its popup exists; only its buttons and field are used here. */
	public GotoPageController(GotoPage view, PdfReaderController control) {
		gotoPage = view;
		pdfReaderControl = control;
		mv = control.getMainVIewClass();
		ah = new ActionHandler();
		gotoPage.getGoBtn().addEventHandler(ActionEvent.ACTION, ah);
		gotoPage.getGotoTF().addEventHandler(ActionEvent.ACTION, ah);
		gotoPage.getCloseBtn().addEventHandler(ActionEvent.ACTION, ah);
	}

	private void goToPage() {
		int pageNo = -1;
		try {
			pageNo = Integer.parseInt(gotoPage.getGotoTF().getText().trim());
		} catch (NumberFormatException e) {
			pageNo = -1;
		}
		if (pageNo < 1 || pageNo > mv.cv.totPageNo) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please enter valid page number"), mv.cv.langFileHM.get("Warning"), mv.cv);
			gotoPage.getGotoTF().requestFocus();
			gotoPage.getGotoTF().selectAll();
			return;
		}
		if (pageNo != mv.cv.curPageNo)
			pdfReaderControl.backInfoListSetting();
		pdfReaderControl.goToPdfPage(pageNo);
		gotoPage.closePopup();
	}

	/** Runs from GotoPage.closePopup, before the view clears its fields. */
	public void dispose() {
		if (ah != null && gotoPage.getGoBtn() != null) {
			gotoPage.getGoBtn().removeEventHandler(ActionEvent.ACTION, ah);
			gotoPage.getGotoTF().removeEventHandler(ActionEvent.ACTION, ah);
			gotoPage.getCloseBtn().removeEventHandler(ActionEvent.ACTION, ah);
		}
		ah = null;
		gotoPage = null;
		pdfReaderControl = null;
		mv = null;
	}
}
