/*
 * Checks the faculty planner's status toggle and the adding of a planner with a topic and a
 * pre-assessment, both on screen and through the SOAP services' JSON replies. plans() and
 * planner() read the teacher's planner list from the service, and topics() waits for the planner
 * page, which reloads as a new view after the status change. The form must refuse Add with no
 * topic and a pre-assessment whose end date comes before its start date. The saved planner is
 * taken to be the last one in the list, and the pre-assessment is found by its title among all
 * assessments.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.FacultyPlanner.PlannerAssign.PlannerAssignController;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerAssessmentController;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerTopicChkBxCntlr;
import ael.institution.FacultyPlanner.PlannerTopic.PlannerTopicView;
import ael.service.soap.SoapServices;

import java.time.LocalDate;

import javafx.scene.control.DatePicker;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Faculty planner: a plan's status is toggled, topics are chosen and a planner with its
 * pre-assessment is added; the assessment's dates come from the start and end pickers, and the
 * form refuses a missing topic and an end before the start.
 */
class PlannerTest {

	private static JSONObject plans() {
		// Returns the Result object inside the reply's output object.
		return new JSONObject(new SoapServices().getCoursePlannerInfo("103", "501", "1", "")).getJSONObject("output").getJSONObject("Result");
	}

	/**
	 * Returns null when no planner has that id.
	 */
	private static JSONObject planner(String id) {
		for (Object p : plans().getJSONArray("plannerData")) {
			if (id.equals(((JSONObject) p).getString("id"))) {
				return (JSONObject) p;
			}
		}
		return null;
	}

	/**
	 * Waits for a view other than old, with the assign controller also present, so a page that is
	 * still reloading is never returned.
	 */
	private static PlannerTopicView topics(PlannerTopicView old) {
		PlannerTopicView v = until("the planner topics", () -> first(root(), PlannerTopicView.class, x -> x != old
				&& first(root(), PlannerAssignController.class, a -> true) != null));
		idle();
		return v;
	}

	@Test
	void statusTopicsAndPreAssessmentAreSaved() {
		start();
		signIn("teacher", "pass123");
		InstitutionHomeTest.tile("PLANNER");
		clickText("Add Planner");
		PlannerTopicView view = topics(null);
		assertEquals("PLANNER", header());

		// Assign status: plan 1301 is open ("0"); its status box marks it done.
		PlannerAssignController assign = fx(() -> first(root(), PlannerAssignController.class, a -> true));
		// The row index of plan 1301 in the assign list, or -1 when it is absent.
		int row = fx(() -> {
			for (int j = 0; j < assign.getPlanAry().size(); j++) {
				if ("1301".equals(assign.getPlanAry().get(j).getPlanId())) {
					return j;
				}
			}
			return -1;
		});
		// wrong.png on the status label marks the plan as open before the click.
		assertTrue(fx(() -> icon(assign.getStatusLBL()[row], "wrong.png")));
		click(fx(() -> assign.getStatusHBX()[row]));
		// The status click reloads the page, so the new view replaces the old one.
		view = topics(view);
		assertEquals("1", planner("1301").getString("status"));

		// Topics and a pre-assessment.
		click(view.getBtnAdd());
		// Add with no topic chosen is refused.
		assertEquals("Please Choose Topics", ok());
		click(view.getTopicHBX());
		PlannerTopicChkBxCntlr chooser = popup("Topic", PlannerTopicChkBxCntlr.class);
		PlannerTopicView v = view;
		run(() -> {
			for (int i = 0; i < v.getTocBean().size(); i++) {
				// Every box is set, so only "A little mathematics" ends up checked and any earlier
				// choice is cleared.
				chooser.getChkBox()[i].setSelected("A little mathematics".equals(v.getTocBean().get(i).getTocName()));
			}
		});
		click(chooser.getAddBTN());
		until("the topic label", () -> "A little mathematics".equals(v.getLblLeftTopic().getText()));
		LocalDate today = LocalDate.now();
		// The first date picker on the page sets the planner's end date, which is checked as
		// end_date below.
		run(() -> first(v, DatePicker.class, x -> true).setValue(today.plusDays(10)));
		click(view.getAsHBX());
		PlannerAssessmentController form = popup("Assessment", PlannerAssessmentController.class);
		type(form.getTxtField()[0], "Binary pre-test");
		run(() -> {
			form.getDtPicker()[0].getCheckInDatePicker().setValue(today.plusDays(2));
			// The end date is set a day before the start date to make the form refuse it.
			form.getDtPicker()[1].getCheckInDatePicker().setValue(today.plusDays(1));
		});
		click(form.getAddBTN());
		assertEquals("End Date should be Greater than Start Date", ok());
		// With the end date moved to six days ahead, the form is accepted.
		run(() -> form.getDtPicker()[1].getCheckInDatePicker().setValue(today.plusDays(6)));
		click(form.getAddBTN());
		assertEquals("Planner and pre-assessment added", ok());

		JSONArray all = plans().getJSONArray("plannerData");
		// The new planner is taken to be the last entry in plannerData.
		JSONObject added = all.getJSONObject(all.length() - 1);
		assertEquals(today.plusDays(10).toString(), added.getString("end_date"));
		assertEquals("A little mathematics", added.getJSONArray("toc").getJSONObject(0).getString("name"));
		JSONObject pre = null;
		// Scans the flipped assessments of every group, and the last one titled "Binary pre-test"
		// is kept.
		for (Object s : new JSONObject(new SoapServices().getAssementVersion1("103", "Application")).getJSONObject("output")
				.getJSONObject("Result").getJSONObject("Institution").getJSONArray("Assessments")) {
			for (Object a : ((JSONObject) s).getJSONArray("assmntFlipped")) {
				if ("Binary pre-test".equals(((JSONObject) a).getString("title"))) {
					pre = (JSONObject) a;
				}
			}
		}
		assertNotNull(pre);
		// For example, on 1 March the expected text is "2024-03-03 2024-03-07 Pre-Assessment",
		// built from the picker dates plus 2 and plus 6 days.
		assertEquals(today.plusDays(2) + " " + today.plusDays(6) + " Pre-Assessment",
				pre.getString("start_date") + " " + pre.getString("end_date") + " " + pre.getString("type"));
	}
}
