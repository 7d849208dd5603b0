/*
 * Wires clicks on a PlannerView. Clicking a course row highlights it, records its subcode and
 * course id in mv.cv.planId and mv.cv.course_id, and opens a PlannerTopicView for them. Clicking
 * the back label opens the calendar view. One handler instance is attached to the back label and
 * to every course box when the controller is built.
 */
package ael.institution.FacultyPlanner;

import ael.institution.Calendar.CalendarViewCntlr;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerTopicView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PlannerViewController {
	private MainView mv;
	private AddMouseEventHandler mh;
	private PlannerView planView;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public PlannerViewController(PlannerView planView) {

		this.planView = planView;
		mv = this.planView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);

	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			// Every course row is visited, so the clicked row gets the app colour and every other
			// row has its style cleared. This assumes getCourseHBX and getCourseLBLStyle hold at
			// least as many entries as getCourseInfo.
			if (!obj.equals(planView.getBackLBL())) {
				for (int j = 0; j < planView.getCourseInfo().size(); j++) {

					if (obj.equals(planView.getCourseHBX()[j])) {

						planView.getCourseLBLStyle()[j].setStyle("-fx-background-color: " + CommonValues.appColor + ";");

						mv.cv.planId = planView.getCourseInfo().get(j).getSubcode();
						mv.cv.course_id = planView.getCourseInfo().get(j).getCourseid();
						new PlannerTopicView(mv, mv.cv.planId, mv.cv.course_id);

					} else {
						planView.getCourseLBLStyle()[j].setStyle("");
					}

				}

			} else if (obj.equals(planView.getBackLBL())) {
				// The reachability check is passed to the calendar view as its boolean flag.
				if (SoapServices.isInternetReachable()) {
					new CalendarViewCntlr(mv, true);
				} else {
					new CalendarViewCntlr(mv, false);
				}

			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		planView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		if (planView.getCourseInfo().size() > 0) {
			for (int i = 0; i < planView.getCourseInfo().size(); i++) {
				// Indexes getCourseHBX by the size of getCourseInfo, so both must line up entry
				// for entry.
				planView.getCourseHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		} else
			return;
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		planView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}

}
