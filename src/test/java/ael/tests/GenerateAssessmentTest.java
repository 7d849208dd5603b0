/*
 * Signs in as the private user 120, feeds a finished quiz through the personal-assessment submit
 * service, then checks the ASSMESSMENT_LIB row it leaves. It then steps the Generate form through
 * each refusal (no topic, topic unticked again, no title, zero minutes) before a valid submit, and
 * checks the generated exam is listed and stored with its own column values.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.Assements.mcqSetting.McqListController;
import ael.service.soap.SoapServices;

import java.util.List;

import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.TextField;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * Generating an assessment (personal library view of the private user 120), with the form's
 * refusals; and the personal assessments' ASSMESSMENT_LIB columns after the sync (AssementsServerData).
 */
class GenerateAssessmentTest {

	/**
	 * Each row is joined with '|', nulls show as '-', and the query ends with "and " so callers
	 * append the row's condition.
	 */
	private static final String COLUMNS = "select CATEGORY_ID||'|'||ASS_TYPE||'|'||TOTAL_QUES||'|'||TOTAL_MARKS||'|'||CLASS_NAME||'|'"
			+ "||TEST_STATUS||'|'||ifnull(TOTAL_ANS,'-')||'|'||ifnull(TOTAL_CRT,'-')||'|'||ifnull(MARKS_OBTAINED,'-')||'|'||ifnull(TOTAL_WRONG,'-')"
			+ " from ASSMESSMENT_LIB where USER_ID='120' and ";

	@Test
	void generatedAssessmentIsListedAndPersonalRowsKeepTheirColumns() {
		start();
		signIn("private", "pass123");
		// 120 has taken the book's quiz 901 on another device: 2 of 3 right.
		new SoapServices().getSubmitPersonalAssessment(new JSONObject().put("User_id", "120").put("Assessement_id", "901")
				.put("Total_question", 3).put("Total_answered", 3).put("Total_correct", 2).put("Marks_obtained", 2)
				.put("Total_marks", 3).put("Time_spend", "0:2:0").put("Total_time", "0:10:0").put("json_ans", "[\"3\",\"2\",\"2\"]")
				.put("json_ansIds", "[\"c\",\"b\",\"b\"]").put("json_crtans", "[\"c\",\"b\",\"a\"]")
				.put("json_quesIds", "[\"9011\",\"9012\",\"9013\"]").toString(), "Application");
		AssessmentTest.openList("COMPUTING");
		// Read as: Personal, Owned, 3 questions, 3 marks, empty class name, status 2, 3 answered,
		// 2 correct, 2 marks, 1 wrong, which matches the submitted quiz (3 - 2 = 1 wrong).
		assertEquals(List.of("Personal|Owned|3|3||2|3|2|2|1"), sql(COLUMNS + "ASSESSEMENT_ID='901'"));

		clickText("Generate");
		@SuppressWarnings("unchecked")
		TreeView<String> toc = until("the topic tree", () -> first(root(), TreeView.class, x -> true));
		AssessmentTest.press("Submit");
		assertEquals("Please Choose TOCs", ok());
		TreeItem<String> computer = fx(() -> toc.getRoot().getChildren().get(0));
		assertEquals("What is a computer", computer.getValue());
		// a topic ticked and unticked again leaves none chosen
		run(() -> ((CheckBoxTreeItem<String>) computer).setSelected(true));
		run(() -> ((CheckBoxTreeItem<String>) computer).setSelected(false));
		AssessmentTest.press("Submit");
		assertEquals("Please Choose TOCs", ok());
		run(() -> ((CheckBoxTreeItem<String>) computer).setSelected(true));
		AssessmentTest.press("Submit");
		assertEquals("Enter Title", ok());
		type(fx(() -> first(root(), TextField.class, t -> "Enter Your Title".equals(t.getPromptText()))), "Hardware check");
		// The minutes field is found by its preset "60" before typing changes it and makes it
		// unfindable by text.
		TextField minutes = fx(() -> first(root(), TextField.class, t -> "60".equals(t.getText())));
		// The field preset to "50" becomes 2, which shows up as the 2 questions and 2 marks of the
		// stored row.
		type(fx(() -> first(root(), TextField.class, t -> "50".equals(t.getText()))), "2");
		type(minutes, "0");
		AssessmentTest.press("Submit");
		// A duration of zero minutes is refused.
		assertEquals("Enter the duration in minutes", ok());
		type(minutes, "5");
		AssessmentTest.press("Submit");
		assertEquals("Success", ok());
		idle();
		clickText("Generated Exams");
		McqListController made = until("the generated assessment", () -> first(root(), McqListController.class, r -> text(r).startsWith("Hardware check")));
		assertTrue(fx(() -> text(made)).contains("What is a computer"), fx(() -> text(made)));
		// Untaken, the generated row has status 0 and null answer and mark columns, shown as '-'.
		assertEquals(List.of("Personal|Generated|2|2||0|-|-|-|-"), sql(COLUMNS + "ASSESSEMENT_TITLE='Hardware check'"));
	}
}
