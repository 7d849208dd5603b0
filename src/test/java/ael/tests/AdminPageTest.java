/*
 * Signs in as three admin accounts and compares each one's header, institution card, tile captions
 * and side menu with fixed lists, then follows the school admin's tiles to their screens. tiles()
 * and card() read the current scene. as() keeps the current session when CommonValues.roleId
 * already equals the wanted role. Because of this, the second test works whether or not the first
 * one left schooladmin signed in.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.adminDashBoard.AdminInfoView;
import ael.security.datasource.CommonValues;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.layout.TilePane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The admin page of roles 1, 2 and 8 (header, institution card, tiles, side menu). */
class AdminPageTest {

	/** The captions of the admin page's tiles, in order. */
	static List<String> tiles() {
		// The lambda returns null while no TilePane with children exists, and the caption list
		// once one does; that list is until's result.
		return until("the admin tiles", () -> {
			// An empty TilePane is skipped, so captions are read only from the first pane that
			// already holds tiles.
			TilePane tp = first(root(), TilePane.class, t -> !t.getChildren().isEmpty());
			if (tp == null) {
				return null;
			}
			List<String> out = new ArrayList<>();
			for (Node n : tp.getChildren()) {
				out.add(text(n));
			}
			return out;
		});
	}

	private static String card() {
		return fx(() -> text(first(root(), AdminInfoView.class, x -> true)));
	}

	@BeforeAll
	static void boot() {
		start();
	}

	/** Signs in as the user unless already signed in with that role (signing out from the admin page first). */
	private static void as(String user, String role) {
		// The role id is compared as a string; for example "8" left by the first test's last
		// sign-in skips the sign-out and sign-in here.
		if (!role.equals(CommonValues.roleId)) {
			if (!CommonValues.userid.isEmpty()) {
				// When someone is signed in, the test goes back until the admin info card is
				// found, and only then signs out.
				backUntil("the admin page", () -> first(root(), AdminInfoView.class, x -> true) != null);
				signOut();
			}
			// Every admin account in these tests uses the same password.
			signIn(user, "pass123");
		}
	}

	@Test
	void eachAdminRoleGetsItsHeaderCardTilesAndMenu() {
		as("superadmin", "1");
		assertTrue(header().contains("DORREDEX"), header());
		assertEquals(List.of("MANAGE", "SCHOOL", "UNIVERSITY", "PUBLISHER", "ASSESSMENT", "PRIVATE", "MESSAGES", "PARENT",
				"CONTENT", "OER", "SUBJECT", "SUB ADMIN", "SUB ADMIN PRIVILEGES", "DEVICES", "SITE CONTENT",
				"SLIDER CATEGORIES", "USER TYPES", "ALLOCATE BOOKS", "CAREER OPENING", "MEDIA"), tiles());
		assertEquals(List.of("DashBoard", "Settings", "Help", "Logout"), openMenu());
		signOut();

		signIn("instadmin", "pass123");
		assertTrue(header().contains("DORREDEX"), header());
		assertTrue(card().contains("Sample College"), card());
		assertEquals(List.of("INSTITUTION", "DEPARTMENT", "CLASSES", "FACULTY", "STUDENT", "CONTENT", "STUDENT REQUEST",
				"MESSAGES", "SUB ADMIN", "SUB ADMIN PRIVILEGES"), tiles());
		assertEquals(List.of("DashBoard", "Settings", "Help", "Logout"), openMenu());
		signOut();

		signIn("schooladmin", "pass123");
		assertTrue(card().contains("Sample School"), card());
		assertEquals(List.of("SCHOOL", "STRUCTURE", "CLASSES", "MANAGE", "FACULTY", "STUDENT", "CONTENT",
				"STUDENT REQUEST", "MESSAGES", "SUB ADMIN", "SUB ADMIN PRIVILEGES"), tiles());
		assertEquals(List.of("DashBoard", "Settings", "Help", "Logout"), openMenu());
	}

	@Test
	void schoolAdminTilesTakeTheSchoolBranches() {
		as("schooladmin", "8");
		SuperAdminTest.open("SCHOOL", "SCHOOL PROFILE", "Sample School");
		SuperAdminTest.open("MANAGE", "MANAGEMENT", "Paula");
		// The management list must show two names and leave out a third, so the school's list is
		// filtered rather than complete.
		assertTrue(center().contains("Tom") && center().contains("Oscar") && !center().contains("Irene"), center());
		SuperAdminTest.open("STRUCTURE", "SCHOOL", "Primary Section");
		assertTrue(center().contains("Secondary Section"), center());
		SuperAdminTest.open("CONTENT", "CONTENT LIBRARY", "School eBooks");
	}
}
