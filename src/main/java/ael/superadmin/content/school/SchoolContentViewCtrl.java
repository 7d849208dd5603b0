/*
 * Turns primary-button clicks on the school folder labels into content loads. The constructor
 * registers one shared handler on each of cView's folder labels, looping up to the size of idArry.
 * On a click, the handler finds the index of the clicked label and, if the toggle is "university",
 * calls setBookDetails with the stream id at that index.
 */
package ael.superadmin.content.school;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SchoolContentViewCtrl {

	private MainView mv;
	private AddMouseEventHandler mh;
	private SchoolContentView cView;

	public SchoolContentViewCtrl(SchoolContentView cView) {
		this.cView = cView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();

		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {

				// Clicked labels are matched by equals against each folder label, and the matching
				// position i selects idArry.get(i) as the stream id.
				for (int i = 0; i < cView.getIdArry().size(); i++) {

					if (obj.equals(cView.getIntsFoldLBL()[i])) {
						if (cView.getToggle().equals("university")) {
							cView.setBookDetails("school", "", cView.getIdArry().get(i), "", "");
						}
					}
				}
			}
		}
	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		// getIntsFoldLBL() must hold at least as many labels as idArry holds ids, or this indexing
		// throws.
		for (int i = 0; i < cView.getIdArry().size(); i++) {
			cView.getIntsFoldLBL()[i].addEventHandler(MouseEvent.MOUSE_CLICKED,
					eh);
		}
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		for (int i = 0; i < cView.getIdArry().size(); i++) {
			cView.getIntsFoldLBL()[i].removeEventHandler(
					MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	/**
	 * Removes the shared handler from the labels cView holds at the time of the call.
	 */
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}

}
