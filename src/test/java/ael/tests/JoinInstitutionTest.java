/*
 * Checks that a teacher without an institution can send a join request only after choosing all
 * five levels: university, college, department, semester and class. The login status is read from
 * CommonValues.loginCheck, which moves from "Not registered" to "Waiting for approval" and keeps
 * that value after a fresh sign-in.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.JoinInstitution.InstitutionJoinView;
import ael.security.datasource.CommonValues;

import java.util.List;

import javafx.scene.control.ComboBox;

import org.junit.jupiter.api.Test;

/** The unregistered teacher 124 asks to join a college from the College menu's join popup. */
class JoinInstitutionTest {

	@Test
	void joinRequestNeedsEveryChoiceThenWaitsForApproval() {
		start();
		signIn("newteacher", "pass123");
		assertEquals("Not registered", CommonValues.loginCheck);
		menu("College");
		InstitutionJoinView join = popup("Institution Join", InstitutionJoinView.class);
		click(join.getAddBTN());
		// Add is pressed before anything is chosen, so it must refuse with the mandatory-fields
		// alert.
		assertEquals("All Fields are Mandatory", ok());

		// each choice fetches the next level's list, as the user's pick in the combo does
		List<ComboBox<String>> boxes = List.of(join.getUnivCmbx(), join.getCollCmbx(), join.getDeptCmbx(), join.getSemCmbx(), join.getSecCmbx());
		String[] choices = { "Sample University", "Sample College", "Computer Science", "Semester 1", "CS Year 1" };
		for (int i = 0; i < choices.length; i++) {
			ComboBox<String> box = boxes.get(i);
			String choice = choices[i];
			// A combo's list is filled only once the level above has been chosen, so each choice
			// has to wait for its own list to contain it.
			until("the list holding " + choice, () -> box.getItems().contains(choice));
			run(() -> box.getSelectionModel().select(choice));
		}
		// The view keeps an id for each choice, in the same order as the combos.
		assertEquals(List.of("31", "1", "11", "41", "21"), fx(() -> List.of(join.getUnivId(), join.getCollId(), join.getDeptId(), join.getSemId(), join.getClassId())));
		click(join.getAddBTN());
		assertEquals("Your request to join Sample College has been sent for approval", ok());
		// Two alerts come in a row: the request's confirmation, then the login notice for the
		// changed status.
		assertEquals("Your Institution login not yet approved. Please contact admin.", ok());
		assertFalse(popupOpen("Institution Join"));
		assertEquals("Waiting for approval", CommonValues.loginCheck);

		signOut();
		// A fresh sign-in must read the pending status again rather than reset it.
		signIn("newteacher", "pass123");
		assertEquals("Waiting for approval", CommonValues.loginCheck);
	}
}
