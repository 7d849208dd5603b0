/*
 * Handles clicks on the topic planner form and saves a plan through a SOAP call. The constructor
 * attaches one handler to the topic box, the Add button and the assessment box. Clicking the topic
 * box opens the topic chooser, and the other two need a chosen topic before going on. Saving
 * builds a JSON request from the view and the optional assessment controller, sends it, shows the
 * reply in a dialog and, on success, rebuilds the planner page.
 */
package ael.institution.FacultyPlanner.PlannerTopic;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class PlannerTopicController {

	private PlannerTopicView topView;

	private MainView mv;

	/**
	 * One handler instance is shared by all three nodes so that dispose can remove it with the
	 * same reference it was added with.
	 */
	private AddMouseEventHandler mh;
	
	/**
	 * Null until the topic box is first clicked; its getToc value gates both the Add button and
	 * the assessment box.
	 */
	private PlannerTopicChkBxCntlr planchkBx;
	
	/**
	 * Stays null unless the assessment box was opened, in which case createFacultyPlanJson sends
	 * empty assessment fields.
	 */
	private PlannerAssessmentController planAssCntlr;

	private SoapServices soapServices;

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	public PlannerTopicController(PlannerTopicView topView) {

		this.topView = topView;
		
		this.mv = topView.getMv();
		
		soapServices = new SoapServices();

		mh = new AddMouseEventHandler();

		setMouseListener(mh);

	}

	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();

		if (obj == null) {
			return;
		}
		// Only primary-button clicks act; a right click on any of the three nodes is ignored.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {

			if (obj.equals(topView.getTopicHBX())) {

				// Each click builds a new chooser and drops the previous one, so an earlier
				// selection is no longer read.
				planchkBx =new PlannerTopicChkBxCntlr(topView);

			} else 	if (obj.equals(topView.getBtnAdd())) {

				if (planchkBx != null && planchkBx.getToc() != null) {

					createFacultyPlanJson();
					
				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Choose Topics", "Alert", mv.cv);
				}

			}else 	if (obj.equals(topView.getAsHBX())) {

				if (planchkBx != null && planchkBx.getToc() != null) {
					planAssCntlr =new PlannerAssessmentController(mv, getTopicCntr(), topView.getdPicker().getCheckInDatePicker().getValue().toString(),false,null,null);
				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Please Choose Topics", "Alert", mv.cv);
				}

			}
		}
	}
	/**
	 * Reads the current form when Add is pressed; any exception while building the request is only
	 * printed, and nothing is sent.
	 */
	public void createFacultyPlanJson() {
		try {

			JSONObject planToc = new JSONObject();

			planToc.put("tocId", planchkBx.getToc());
			planToc.put("courseId", soapServices.removeOrderID(topView.getCourseid()));
			planToc.put("instId", CommonValues.InstutionId);
			planToc.put("userId", CommonValues.userid);
			planToc.put("completionDate", (Object) topView.getdPicker().getCheckInDatePicker().getValue());
			planToc.put("notes", topView.getTextNotes().getText());

			JSONObject planAs = new JSONObject();

			// Text fields 0, 3 and 4 give title, question count and duration, and date pickers 0
			// and 1 give start and end; these indexes must match the assessment controller's
			// layout.
			if(planAssCntlr!=null && planAssCntlr.isPlanAsStatus()) {
				planAs.put("title", planAssCntlr.getTxtField()[0].getText());
				planAs.put("startDate", (Object) planAssCntlr.getDtPicker()[0].getCheckInDatePicker().getValue());
				planAs.put("endDate", (Object) planAssCntlr.getDtPicker()[1].getCheckInDatePicker().getValue());
				planAs.put("numQues", planAssCntlr.getTxtField()[3].getText());
				planAs.put("duration",planAssCntlr.getTxtField()[4].getText());
			}else {
				planAs.put("title", "");
				planAs.put("startDate", "");
				planAs.put("endDate", "");
				planAs.put("numQues", "");
				planAs.put("duration", "");
			}
			JSONObject output = new JSONObject();
			output.put("addPlannerData", planToc);
			output.put("addPreAssessmentData", planAs);
			System.out.println("fac "+output); 
			sendOutput(output);


		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Sends only when SoapServices reports the network reachable; otherwise it returns without any
	 * message to the user.
	 */
	private void sendOutput(JSONObject planInfo) {
		if (SoapServices.isInternetReachable()) {
			try {
				String JsonOut=soapServices.createFacultyPlanner(planInfo.toString());
				
				JSONObject Json_obj=new JSONObject(JsonOut);

				// The reply must hold output.Result.status, and a missing key throws, which the
				// catch below reports to the user.
				Json_obj=Json_obj.getJSONObject("output").getJSONObject("Result");

				System.out.println("Json_obj plan =="+Json_obj);
				
				String planStatus;
				if(Json_obj.getString("status").equals("success")) {

					// On success the dialog shows the server's plannerStatus text, and a fresh
					// view for the current plan and course replaces this page.
					planStatus=Json_obj.getString("plannerStatus");
			
					new PlannerTopicView(mv, mv.cv.planId, mv.cv.course_id);
					
				}else {
					planStatus=Json_obj.getString("ErrorMessage");
				}
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),planStatus, "Alert", mv.cv);
			

			} catch (Exception e) {
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Unable to save the plan. Please try again.", "Alert", mv.cv);
			}
		}
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		topView.getTopicHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
		topView.getBtnAdd().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		topView.getAsHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		topView.getTopicHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		topView.getBtnAdd().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		topView.getAsHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * Returns this controller so it can be passed by name as an argument.
	 */
	public PlannerTopicController getTopicCntr() {
		return this;
	}
	/**
	 * Unregisters the shared handler from the three nodes and drops the main view reference, so
	 * later clicks are not handled.
	 */
	public void dispose() {
		removeMouseListener(mh);
		mv =null;
	}
}
