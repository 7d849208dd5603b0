/*
 * Takes a student through an assessment end to end and checks the outcome in three places: the
 * screen, the local ASSMESSMENT tables through sql(), and the server's report through
 * SoapServices. The order-2 test continues from where order 1 stops. It steps back twice from the
 * review screen and relies on the stored answers of 1001, so the order matters. The helpers find
 * scene nodes by class, text, user data or arrow icon.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.Assements.Result.ResultView;
import ael.institution.Assements.mcqSetting.McqListController;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.service.soap.SoapServices;

import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;

import org.json.JSONObject;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** A student's assessment: list, download, take the timed MCQ test, submit, result, review. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AssessmentTest {

	/** Opens the ASSESSMENT tile and the assessment list of the book whose tile shows that title. */
	static void openList(String book) {
		InstitutionHomeTest.tile("ASSESSMENT");
		// The book tile is matched on text containing the title. The header is asserted after the
		// tile appears, so the ASSESSMENT screen is known to be showing.
		BookThumbnailController b = until("the book " + book, () -> first(root(), BookThumbnailController.class, x -> text(x).contains(book)));
		assertEquals("ASSESSMENT", header());
		click(b.getImgDtlVBX());
		until("the assessment rows", () -> first(root(), McqListController.class, x -> true));
	}

	static McqListController row(String id) {
		return until("assessment row " + id, () -> first(root(), McqListController.class, r -> id.equals(r.getMcq_id())));
	}

	/** Waits for "Question n of …" of the running test and picks the option with that id ("" = none). */
	static void pick(int n, String option) {
		// Waits both for the label starting "Question n of" and for at least one radio button. For
		// example, pick(2, "b") cannot select anything before question 2's options exist.
		until("question " + n, () -> first(root(), Labeled.class, l -> String.valueOf(l.getText()).startsWith("Question " + n + " of")) != null
				&& first(root(), RadioButton.class, x -> true) != null);
		if (!option.isEmpty()) {
			// The option is matched on the radio button's user data, such as "a"; an empty option
			// only waits and leaves the question unanswered.
			run(() -> first(root(), RadioButton.class, r -> option.equals(r.getUserData())).setSelected(true));
		}
	}

	static void next() {
		// Only a visible right-arrow label is clicked, so a hidden arrow elsewhere in the scene is
		// never chosen.
		click(fx(() -> first(root(), Label.class, l -> l.isVisible() && icon(l, "rightArrow.png"))));
	}

	static void press(String button) {
		click(fx(() -> first(root(), Button.class, b -> button.equals(b.getText()))));
	}

	private static JSONObject serverReport(String id) {
		// Asks the server for user "104", walks output.Result.Institution, then each subject's
		// assmntInfo list, and returns the report of the entry whose Assessement_id matches; it
		// returns null if no entry matches.
		JSONObject inst = new JSONObject(new SoapServices().getAssementVersion1("104", "Application")).getJSONObject("output")
				.getJSONObject("Result").getJSONObject("Institution");
		for (Object subject : inst.getJSONArray("Assessments")) {
			for (Object a : ((JSONObject) subject).getJSONArray("assmntInfo")) {
				if (id.equals(((JSONObject) a).getString("Assessement_id"))) {
					return ((JSONObject) a).getJSONObject("report");
				}
			}
		}
		return null;
	}

	@Test
	@Order(1)
	void aStudentTakesTheTestAndTheResultIsRecordedAndReviewed() {
		start();
		signIn("student", "pass123");
		openList("COMPUTING");
		McqListController basics = row("1001");
		assertTrue(fx(() -> text(basics)).startsWith("Computing basics test"), fx(() -> text(basics)));
		// Downloading shows an alert that ok() dismisses. The start icon then joins the row's
		// filter box, and the DOWNLOADED column turns "1".
		click(basics.getDwnLBL());
		ok();
		until("the start icon", () -> basics.getFilterHBX().getChildren().contains(basics.getStartAsLBL()));
		assertEquals("1", sql("select DOWNLOADED from ASSMESSMENT_LIB where ASSESSEMENT_ID='1001'").get(0));
		click(basics.getStartAsLBL());
		// The answers are a, b, a, a; three are right, so the screen must show 3/4, the server's
		// Marks_obtained "3", and the local TEST_STATUS "2".
		pick(1, "a");
		next();
		pick(2, "b");
		next();
		pick(3, "a");
		next();
		pick(4, "a"); // wrong: c is right
		press("Submit");
		ResultView result = popup("Assessments", ResultView.class);
		String shown = fx(() -> text(result));
		assertTrue(shown.contains("4/4 Questions Completed") && shown.contains("3/4 Marks Earned"), shown);
		assertEquals("3", serverReport("1001").getString("Marks_obtained"));
		assertEquals("2", sql("select TEST_STATUS from ASSMESSMENT_LIB where ASSESSEMENT_ID='1001'").get(0));

		click(result.getReviewBTN());
		until("the review", () -> !popupOpen("Assessments") && first(root(), Labeled.class, l -> "Question 1 of 4".equals(l.getText())) != null);
		assertEquals("ASSESSMENTS", header());
		// The review opens at question 1 with the stored answer "a" selected, and exactly one
		// label carries the right.png icon.
		RadioButton chosen = until("the chosen answer", () -> first(root(), RadioButton.class, RadioButton::isSelected));
		assertEquals("a", chosen.getUserData());
		assertEquals(1, fx(() -> all(root(), Label.class, l -> icon(l, "right.png")).size()));
	}

	/** Changing a saved answer rewrites that question of this assessment and user only (AssementViewCntr). */
	@Test
	@Order(2)
	void aChangedAnswerUpdatesOnlyThisAssessmentAndUser() {
		back();
		back();
		click(until("the maths book", () -> first(root(), BookThumbnailController.class, x -> text(x).contains("MATHEMATICS"))).getImgDtlVBX());
		// 1001 taken above keeps its answers; another user has an answer of 1004.
		String q1of1001 = "select SELECTED_ANS from ASSMESSMENT where USER_ID='104' and ASSESSEMENT_ID='1001' and QUESTION_NO='1'";
		assertEquals(List.of("a"), sql(q1of1001));
		exec("insert into ASSMESSMENT (USER_ID,INST_ID,ASSESSEMENT_ID,QUESTION_NO,OPTION_POS,SELECTED_ANS,TEST_TYPE) values ('121','1','1004','1','3','c','Assessment')");
		McqListController algebra = row("1004");
		click(algebra.getDwnLBL());
		ok();
		until("the start icon", () -> algebra.getFilterHBX().getChildren().contains(algebra.getStartAsLBL()));
		click(algebra.getStartAsLBL());
		// Question 1 is answered "a", the test moves on, goes back with the left arrow, and
		// changes the answer to "b". The final pick(2, "") only waits until question 2 is shown
		// again.
		pick(1, "a");
		next();
		pick(2, "");
		click(fx(() -> first(root(), Label.class, l -> l.isVisible() && icon(l, "leftArrow.png"))));
		pick(1, "b");
		next();
		pick(2, "");
		// Exactly one row holding "b" must exist, so the earlier "a" was overwritten rather than
		// kept as a second row.
		assertEquals(List.of("b"), sql("select SELECTED_ANS from ASSMESSMENT where USER_ID='104' and ASSESSEMENT_ID='1004' and QUESTION_NO='1'"));
		assertEquals(List.of("a"), sql(q1of1001));
		assertEquals(List.of("c"), sql("select SELECTED_ANS from ASSMESSMENT where USER_ID='121'"));
	}
}
