/*
 * Checks that a parent sees only the child prompt until a child is chosen, and afterwards gets the
 * child's session and pages. The choice is made from the My Child menu's combo, which switches
 * CommonValues.userid from the parent's 111 to the child's 104.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.customdesign.Button_1;
import ael.security.datasource.CommonValues;

import java.util.List;

import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

/** The parent 111 must pick a child first, then sees the child's page and books. */
class ParentTest {

	@Test
	void parentPicksTheChildAndSeesTheChildsPage() {
		start();
		signIn("parent", "pass123");
		assertEquals("111", CommonValues.userid);
		click(until("the REPORTS tile", () -> first(root(), Label.class, l -> "REPORTS".equals(l.getText()))));
		// With no child chosen, REPORTS shows the prompt instead of the reports.
		assertEquals("Select Your Current Child", answer(0));

		menu("My Child");
		Button_1 clickHere = until("ClickHere", () -> first(root(), Button_1.class, b -> "ClickHere".equals(b.getText())));
		// The button is fired directly rather than clicked.
		run(clickHere::fire);
		@SuppressWarnings("unchecked")
		ComboBox<String> children = until("the children", () -> first(root(), ComboBox.class, c -> !c.getItems().isEmpty()));
		assertEquals(List.of("Stella Dunn"), fx(() -> List.copyOf(children.getItems())));
		run(() -> children.getSelectionModel().select("Stella Dunn"));

		// The session id changes only after the selection is handled, so it is waited for rather
		// than asserted.
		until("the child's session", () -> "104".equals(CommonValues.userid));
		until("the child's college page", () -> header().contains("COLLEGE"));
		idle();
		assertTrue(fx(() -> text(root())).contains("Current Child: student@sample.example"), fx(() -> text(root())));
		click(until("the REPORTS tile", () -> first(root(), Label.class, l -> "REPORTS".equals(l.getText()))));
		until("the child's reports", () -> header().contains("REPORT"));
	}
}
