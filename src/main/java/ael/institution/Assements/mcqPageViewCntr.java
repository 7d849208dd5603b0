/*
 * Adds click handling to mcqPageView. One shared handler is attached to every plus and minus label
 * and to the back label, which makes the cards behave as an accordion and leads back to the
 * institution grid. Listeners are attached or removed only when rows exist, because the label
 * arrays are null otherwise.
 */
package ael.institution.Assements;

import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class mcqPageViewCntr extends mcqPageView {

	private AddMouseHandler mh;

	private class AddMouseHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}

	}

	private MainView mv;

	public mcqPageViewCntr(MainView main) {
		super(main);

		mv = main;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();

		if (obj == null) {
			return;
		}

		// A card is expanded only if its own plus label was the source and is collapsed otherwise.
		// Opening one card therefore closes all the others, and a minus or back click collapses
		// every card in this loop.
		for (int j = 0; j < getAss_settingAL().size(); j++) {
			if (obj.equals(getPlusLBL()[j])) {
				
				getCatergoryBP()[j].setCenter(getSettingView()[j]);
				
				getExpandHBX()[j].getChildren().clear();
				getExpandHBX()[j].getChildren().addAll(getMinusLBL()[j]);
			} else {
				getCatergoryBP()[j].getChildren().remove(getSettingView()[j]);
				
				getExpandHBX()[j].getChildren().clear();
				getExpandHBX()[j].getChildren().add(getPlusLBL()[j]);
			}

		}
		
		for (int i = 0; i < getAss_settingAL().size(); i++) {
			if (obj.equals(getMinusLBL()[i])) {
				getCatergoryBP()[i].getChildren().remove(getSettingView()[i]);
				
				getExpandHBX()[i].getChildren().clear();
				getExpandHBX()[i].getChildren().add(getPlusLBL()[i]);
			}
		}

		// Clears the list flag and the chosen id, so the next mcqPageView again expands its first
		// row. It then disposes before switching to library view 4 and building an
		// institutionGridView.
		if (obj.equals(getBackLBL())) {
			mv.cv.isMcqListView=false;
			mv.cv.CurrentMcqId="";
			dispose();
			mv.showLibraryView(4);
			mv.cv.isAssessmentView=true;
			new institutionGridView(mv.getLibraryView());
		}

	}

	private void addMouseListener(mcqPageViewCntr.AddMouseHandler eh) {
		if(getAss_settingAL().size() > 0){
			for (int i = 0; i < getAss_settingAL().size(); i++) {
				getPlusLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
			for (int i = 0; i < getAss_settingAL().size(); i++) {
				getMinusLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
			getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
		
	}

	private void removeMouseListener(AddMouseHandler eh) {
		if(getAss_settingAL().size() > 0){
			for (int i = 0; i < getAss_settingAL().size(); i++) {
				getPlusLBL()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
			for (int i = 0; i < getAss_settingAL().size(); i++) {
				getMinusLBL()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
			getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
		
	}

	/**
	 * Handlers are removed before super.dispose nulls the label arrays that the removal loops
	 * read.
	 */
	@Override
	public void dispose() {
		removeMouseListener(mh);
		mh = null;
		super.dispose();
	}

}
