/*
 * Signs in as each role in turn within one running app and checks the home page's tile captions in
 * order, the banner text, and the page behind the MY COLLEGE, MY PROFILE or MY SCHOOL tile.
 * tiles() reads the captions from the tile pane, tile() waits for that pane and then clicks a tile
 * by its exact caption, and myCollege() records the opened page before going back home. Every step
 * after the first sign-in depends on the one before it, so each role must sign out before the next
 * signs in.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.InstitutionInfoView;
import ael.institution.Mycollege.MycollegeView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.TilePane;

import org.junit.jupiter.api.Test;

/** Institution home: banner and tiles per role (student, teacher, HOD, parent); my college / my school. */
class InstitutionHomeTest {

	/** The captions of the home page's tiles, in order. */
	static List<String> tiles() {
		// The tile pane is the TilePane whose first child is a StackPane, which sets it apart from
		// other tile panes in the scene; returning null while it is missing keeps until waiting.
		return until("the institution tiles", () -> {
			TilePane t = first(root(), TilePane.class, x -> !x.getChildren().isEmpty() && x.getChildren().get(0) instanceof StackPane);
			if (t == null) {
				return null;
			}
			List<String> out = new ArrayList<>();
			for (Node n : t.getChildren()) {
				out.add(text(n));
			}
			return out;
		});
	}

	/** Clicks the home tile with that caption. */
	static void tile(String caption) {
		// Called only for its wait, so the click below runs once the tiles exist.
		tiles();
		// The caption must equal the tile's whole text, so "MY" alone would match nothing.
		click(fx(() -> first(first(root(), TilePane.class, x -> true), StackPane.class, s -> text(s).equals(caption))));
	}

	private static String banner() {
		return fx(() -> text(first(root(), InstitutionInfoView.class, x -> true)));
	}

	private static String myCollege() {
		MycollegeView v = until("my college", () -> first(root(), MycollegeView.class, x -> true));
		// The result has the form "HEADER | page text", which is the shape the regexes in the test
		// expect, such as "MY COLLEGE \\| .*Sample College.*".
		String shown = header() + " | " + fx(() -> text(v));
		click(v.getBackLBL());
		// Waiting for the view to leave the scene makes the next tiles() call read the home page
		// rather than the page being closed.
		until("the home page again", () -> first(root(), MycollegeView.class, x -> true) == null);
		return shown;
	}

	@Test
	void eachRoleGetsItsTilesAndTheProfileTileShowsTheInstitution() {
		start();
		signIn("student", "pass123");
		assertEquals(List.of("MY COLLEGE", "BOOKS", "ASSESSMENT", "CALENDAR", "MESSAGES", "REPORTS", "APTITUDE", "LANGUAGE"), tiles());
		assertTrue(banner().startsWith("Sample College Springfield"), banner());
		tile("MY COLLEGE");
		String college = myCollege();
		assertTrue(college.matches("MY COLLEGE \\| .*Sample College.*"), college);
		signOut();

		signIn("teacher", "pass123");
		assertEquals(List.of("MY PROFILE", "BOOKS", "ASSESSMENT", "PLANNER", "MESSAGES", "REPORTS", "ASSIGNED STUDENTS"), tiles());
		assertTrue(banner().startsWith("teacher "), "a teacher's banner names the teacher: " + banner());
		signOut();

		signIn("hod", "pass123");
		assertEquals(List.of("BOOKS", "ASSESSMENT", "PLANNER", "DEPARTMENTS", "MESSAGES", "LOGOUT"), tiles());
		signOut();

		signIn("parent", "pass123");
		assertEquals(List.of("MY PROFILE", "ASSESSMENT", "PLANNER", "MESSAGES", "REPORTS"), tiles());
		tile("MY PROFILE");
		// A parent with no child chosen gets this prompt instead of a profile, and the child combo
		// then sits inside the banner view.
		assertEquals("Select Your Current Child", ok());
		@SuppressWarnings("unchecked")
		ComboBox<String> children = fx(() -> first(first(root(), InstitutionInfoView.class, x -> true), ComboBox.class, x -> true));
		assertEquals(List.of("student@sample.example"), fx(() -> List.copyOf(children.getItems())));
		run(() -> children.getSelectionModel().select(0));
		// Picking the child switches the session's user id from the parent's to the child's, 104.
		assertEquals("104", CommonValues.userid);
		assertTrue(banner().contains("Current Child: student@sample.example"), banner());
		// The same tile, clicked again now that a child is chosen, opens the college page instead
		// of the prompt.
		tile("MY PROFILE");
		college = myCollege();
		assertTrue(college.startsWith("MY COLLEGE | "), college);
		signOut();

		// A student of the school (123) gets MY SCHOOL.
		signIn("student4", "pass123");
		// Only the first tile is checked for this user, since its caption is what differs for a
		// school.
		assertEquals("MY SCHOOL", tiles().get(0));
		tile("MY SCHOOL");
		String school = myCollege();
		assertTrue(school.matches("MY SCHOOL \\| .*Sample School.*"), school);
	}
}
