/*
 * Wires the View Book button of one TocView: a click switches the main window to its library view
 * and builds an institutionGridView on it. dispose unregisters the handler so the button stops
 * responding.
 */
package ael.institution.Calendar.EventInfo;

import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class TocController {
	private AddMouseHandler mh;
	private TocView tocView;
	private MainView mv;

	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	public TocController(MainView main,TocView tocView1) {
		mv=main;
		tocView = tocView1;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if (obj.equals(tocView.getViewBookBTN())) {
			setQuery();
		} 
	}
	
	private void setQuery(){
		try{
			// Any exception here is printed and not rethrown, so the steps after the failing one
			// are skipped.
			mv.showLibraryView(4);
			mv.cv.isAssessmentView=false;
			new institutionGridView(mv.getLibraryView());
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	private void addMouseListener(AddMouseHandler eh) {
		tocView.getViewBookBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(AddMouseHandler eh) {
		tocView.getViewBookBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		mh = null;
	}
}
