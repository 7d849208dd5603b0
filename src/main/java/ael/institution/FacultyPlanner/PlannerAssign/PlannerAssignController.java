/*
 * Adds click behaviour to the planner rows built by PlannerAssignView. The superclass constructor
 * lays out one row per plan before this constructor attaches one shared handler to each row's
 * status, pre-assessment and post-assessment boxes. A click on a pre or post box opens the
 * assessment popup for that plan's topics. A click on the status box sends the plan id to the
 * planner-status service and repaints that row's status icon from the returned value. The handler
 * instance is kept so dispose can detach it from the same boxes.
 */
package ael.institution.FacultyPlanner.PlannerAssign;

import ael.institution.FacultyPlanner.PlannerBean;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerAssessmentController;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerTopicView;
import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlannerAssignController extends PlannerAssignView {
	private AddMouseEventHandler mh;
	private MainView mv;
	private SoapServices soapServices;
	/**
	 * Scratch buffer that every getTocId call rebuilds; it holds the comma-joined ids only until
	 * that call returns.
	 */
	private StringBuffer planTocId;
	private Stage parentWindow;
	private String CourseId;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	public PlannerAssignController(MainView mv, ArrayList<PlannerBean> planAry) {
		super(mv, planAry);
		this.mv = mv;
		this.parentWindow = mv.getMainClass().getParentWindow();
		soapServices = new SoapServices();
		mh = new AddMouseEventHandler();
		// Relies on the box arrays that the superclass constructor has already filled, one slot
		// per plan in planAry order.
		setMouseListener(mh);

	}

	/**
	 * Finds the clicked row by comparing the event source with each row's boxes at the same index;
	 * a source that matches none of them does nothing. Every row is checked, so the loop keeps
	 * scanning after a match.
	 */
	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {
			JSONArray tocAry = new JSONArray();
			if (getPlanAry().size() > 0) {
				for (int j = 0; j < getPlanAry().size(); j++) {
					// Pre and post open the assessment popup for this plan's topics and course;
					// its Add sends the assessment (asmntType "1" for post).
					if (obj.equals(getPosHBX()[j]) || obj.equals(getPreHBX()[j])) {
						PlannerBean plan = getPlanAry().get(j);
						// The fourth argument is true only for the post box, and the plan's topic
						// ids go in as one comma-joined string built by getTocId.
						new PlannerAssessmentController(mv, null, plan.getPlanEndDate(), obj.equals(getPosHBX()[j]),
								getTocId(plan.getPlanTocAry()), plan.getPlanCrseId());
					}
					if (obj.equals(getStatusHBX()[j])) {
						System.out.println(getPlanAry().get(j).getPlanId());
						// getPlannerStatus returns the new status on success, the server's error
						// text on failure, or an empty string when offline or after an exception.
						// Only "1" or "0" changes the icon; any other result leaves the icon as it
						// was.
						String stat = getPlannerStatus(getPlanAry().get(j).getPlanId());

						System.out.println(getPlanAry().get(j).getPlanId());
						CourseId = getPlanAry().get(j).getPlanCrseId();
						if (stat.equals("1")) {
							mv.txtSettings.setImageInLabel(getStatusLBL()[j], "status_icon.png", 17, 17, true);
						} else if (stat.equals("0")) {
							mv.txtSettings.setImageInLabel(getStatusLBL()[j], "wrong.png", 17, 17, true);
						}
					}
				}
			}
		}
	}

	/**
	 * Joins the "id" of every topic object with commas. For example, ids 4 and 7 put "4,7," in the
	 * buffer, and cutting the last character returns "4,7". An empty array leaves tocId null, so
	 * null is returned rather than an empty string.
	 */
	private String getTocId(JSONArray planAr) {
		String tocId = null;
		planTocId = new StringBuffer();
		try {
			for (int i = 0; i < planAr.length(); i++) {
				JSONObject tocObject = planAr.getJSONObject(i);
				tocId = tocObject.getString("id");
				planTocId.append(tocId);
				planTocId.append(",");
			}
			// The null check also keeps substring(0, -1) from running on an empty buffer.
			if (tocId != null) {

				tocId = planTocId.toString().substring(0, planTocId.toString().length() - 1);

			}
			return tocId;

		} catch (Exception e) {
			e.printStackTrace();
		}

		return tocId;
	}

	/**
	 * Contacts the service only when SoapServices reports the internet reachable; otherwise it
	 * shows an alert and returns "". On success it also opens a new PlannerTopicView for the plan
	 * and course ids held in mv.cv, which PlannerViewController sets when a course row is clicked.
	 */
	private String getPlannerStatus(String plannerId) {
		String planStatus = "";
		if (SoapServices.isInternetReachable()) {

			try {
				String JsonOut = soapServices.updatePlannerStatus(plannerId);
				JSONObject Json_obj = new JSONObject(JsonOut);
				// The reply must hold output.Result with status plus either currentPlannerStatus
				// or ErrorMessage. A missing key throws, the exception is printed, and planStatus
				// stays "".
				Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
				System.out.println("Json_obj plan ==" + Json_obj);
				if (Json_obj.getString("status").equals("success")) {
					planStatus = Json_obj.getString("currentPlannerStatus");
					new PlannerTopicView(mv, mv.cv.planId, mv.cv.course_id);

				} else {

					planStatus = Json_obj.getString("ErrorMessage");
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), planStatus, "Alert", mv.cv);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		} else {

			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert",
					mv.cv);

		}
		return planStatus;
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		if (getPlanAry().size() > 0) {
			for (int j = 0; j < getPlanAry().size(); j++) {
				// Skips any row with a null box. setDatatoChkbox catches its own exceptions, so a
				// failure part-way through leaves the later slots of these arrays unset.
				if (getStatusHBX()[j] == null || getPosHBX()[j] == null || getPreHBX()[j] == null)
					continue;
				getStatusHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getPosHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getPreHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

			}
		} else
			return;
	}

	/**
	 * Mirrors setMouseListener index for index, so the same rows that received the handler lose
	 * it.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		if (getPlanAry().size() > 0) {
			for (int j = 0; j < getPlanAry().size(); j++) {
				if (getStatusHBX()[j] == null || getPosHBX()[j] == null || getPreHBX()[j] == null)
					continue;
				getStatusHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getPosHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getPreHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

			}
		} else
			return;
	}

	/**
	 * Detaches the shared handler before dropping mv. This replaces the superclass dispose, so the
	 * field clearing in that method does not run here.
	 */
	@Override
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}
}
