/*
 * Drives the signed-in student's calendar, aptitude and language, and reports screens through the
 * running UI, and checks what they show against the database and the SOAP service. The student
 * signs in once before all tests, and the tests run in their @Order sequence. Each test starts
 * from the home tiles and ends by going back, so the next one finds the tiles again. The fx, until
 * and click helpers keep every read of the scene on the FX thread, while each click is delivered
 * there later.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.Aptitude.AptitudeListController;
import ael.institution.Assements.mcqSetting.McqListController;
import ael.institution.Calendar.DatePicker;
import ael.institution.Calendar.Toc.TocListView;
import ael.service.soap.SoapServices;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The student's calendar, aptitude and language tests and reports. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StudentToolsTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("student", "pass123");
	}

	@Test
	@Order(1)
	void calendarMarksPlannedDaysAndOpensADaysPlans() {
		InstitutionHomeTest.tile("CALENDAR");
		DatePicker month = until("the calendar", () -> first(root(), DatePicker.class, x -> true));
		// Steps the month with the arrows until its caption starts with the target month. The
		// direction comes from string order: a caption that sorts before the target gets "▶". The
		// loop stops after 24 clicks so that a caption that never matches cannot loop forever.
		for (int i = 0; i < 24 && !fx(() -> text(month)).startsWith("◀ December 2026"); i++) {
			clickText(fx(() -> text(month)).compareTo("◀ December 2026") < 0 ? "▶" : "◀");
		}
		List<String> marked = fx(() -> {
			List<String> out = new ArrayList<>();
			// The labels are gathered in scene order, so the expected list is 8 then 22 and not a
			// set.
			all(month, Label.class, l -> l.getStyleClass().contains("planned-day")).forEach(l -> out.add(l.getText()));
			return out;
		});
		assertEquals(List.of("8", "22"), marked);
		// Clicking the day number 22 opens that day's plans list, which the next line waits for.
		click(fx(() -> first(month, Label.class, l -> "22".equals(l.getText()))));
		TocListView day = until("the day's plans", () -> first(root(), TocListView.class, x -> true));
		String plans = fx(() -> text(day));
		// 1301 (CS101) and 1303 (MA101) end on the 22nd; 1304 ("Introduction to Computing") on the 8th.
		assertTrue(plans.matches("(?s)Tara Collins What is a computer\\s+Programs and algorithms\\s+Books Notes Assessment Tara Collins Algebra\\s+Books Notes Assessment"), plans);
		back();
	}

	@Test
	@Order(2)
	void aptitudeTestIsTakenAndRecordedAndLanguageListsItsOwnPacks() {
		InstitutionHomeTest.tile("APTITUDE");
		AptitudeListController logic = until("the Logical reasoning pack", () -> first(root(), AptitudeListController.class,
				r -> text(r).startsWith("Logical reasoning")));
		assertEquals("APTITUDE", header());
		assertFalse(center().contains("English grammar"), center());
		// The download label brings up a dialog, and the start label is added only after ok()
		// answers it.
		click(logic.getDwnLBL());
		ok();
		until("the start icon", () -> logic.getDwnVBX().getChildren().contains(logic.getStartAptLBL()));
		click(logic.getStartAptLBL());
		AssessmentTest.pick(1, "");
		AssessmentTest.next();
		// Pressing Next with no option chosen raises this warning instead of moving on.
		assertEquals("Please Select any option", ok());
		AssessmentTest.pick(1, "c");
		AssessmentTest.next();
		AssessmentTest.pick(2, "");
		// The left arrow on question 2 leads back to question 1, where the earlier choice "c" must
		// still be selected.
		Label previous = fx(() -> first(root(), Label.class, l -> icon(l, "leftArrow.png")));
		assertTrue(fx(previous::isVisible), "the back arrow on question 2");
		click(previous);
		AssessmentTest.pick(1, "");
		assertEquals("c", fx(() -> first(root(), RadioButton.class, RadioButton::isSelected).getUserData()));
		AssessmentTest.next();
		AssessmentTest.pick(2, "c");
		AssessmentTest.next();
		AssessmentTest.pick(3, "b"); // wrong, option 2
		AssessmentTest.next();
		AssessmentTest.pick(4, "a"); // option 1, submitted without Next
		AssessmentTest.press("Submit");
		// Submitting rebuilds the list, so the wait is for a controller other than the one clicked
		// before.
		AptitudeListController done = until("the list again", () -> first(root(), AptitudeListController.class,
				r -> r != logic && text(r).contains("Logical reasoning")));
		// This confirms that question 4, answered and then submitted without pressing Next, was
		// still stored as option 1.
		assertEquals(List.of("1"), sql("select OPTION_POS from ASSMESSMENT where USER_ID='104' and ASSESSEMENT_ID='1101' and QUESTION_NO='4'"));
		JSONObject pack = null;
		for (Object p : new JSONObject(new SoapServices().getAptitude("104")).getJSONObject("output").getJSONObject("Result").getJSONArray("Aptitude")) {
			if ("1101".equals(((JSONObject) p).getString("packageId"))) {
				pack = (JSONObject) p;
			}
		}
		assertEquals(1, pack.getInt("statusTaken"));
		// With questions 1, 2 and 4 right and 3 wrong, 3 of 4 are correct, which the list row
		// shows as "3 / 4 Marks".
		assertEquals("3", pack.getString("numCorrect"));
		assertTrue(fx(() -> text(done)).contains("3 / 4 Marks"), fx(() -> text(done)));
		back();

		InstitutionHomeTest.tile("LANGUAGE");
		until("the language packs", () -> first(root(), AptitudeListController.class, r -> text(r).startsWith("English grammar")));
		assertEquals("LANGUAGE", header());
		assertFalse(center().contains("Logical reasoning"), center());
		back();
	}

	@Test
	@Order(3)
	void reportsChartTheSubjectsAndABarOpensItsAssessments() {
		InstitutionHomeTest.tile("REPORTS");
		// The chart counts as loaded only once it has series, so an empty chart keeps the wait
		// going.
		BarChart<?, ?> chart = until("the chart", () -> first(root(), BarChart.class, c -> !c.getData().isEmpty()));
		assertEquals("REPORTS", header());
		// series() writes "name:x=y," for each point and a space after each series, and the Y
		// values print as doubles, hence 50.0.
		assertEquals("No. of Assessments:CS101=0.0,MA101=50.0, Cumulative Performance Score:CS101=0.0,MA101=66.0, ", series(chart));
		assertTrue(center().contains("Sub_Name : Mathematics Notes Sub_Code  : MA101"), center());
		clickText("Flipped");
		// Switching to Flipped puts a new chart in place, so the wait excludes the previous chart
		// instance.
		BarChart<?, ?> flipped = until("the flipped chart", () -> first(root(), BarChart.class, c -> c != chart && !c.getData().isEmpty()));
		assertTrue(series(flipped).startsWith("Course Coverage:CS101="), series(flipped));
		clickText("Self");
		BarChart<?, ?> self = until("the self chart", () -> first(root(), BarChart.class, c -> c != flipped && !c.getData().isEmpty()));
		// Clicks the node of the second point in the first series. The test expects this to open
		// the assessment list containing mcq 1004.
		click(fx(() -> self.getData().get(0).getData().get(1).getNode()));
		until("MA101's assessments", () -> first(root(), McqListController.class, r -> "1004".equals(r.getMcq_id())));
	}

	/**
	 * Reads every series on the FX thread and flattens it into one comparable string, in the
	 * chart's series and point order.
	 */
	private static String series(BarChart<?, ?> c) {
		return fx(() -> {
			StringBuilder sb = new StringBuilder();
			for (XYChart.Series<?, ?> s : c.getData()) {
				sb.append(s.getName()).append(":");
				for (XYChart.Data<?, ?> d : s.getData()) {
					sb.append(d.getXValue()).append("=").append(d.getYValue()).append(",");
				}
				sb.append(" ");
			}
			return sb.toString();
		});
	}
}
