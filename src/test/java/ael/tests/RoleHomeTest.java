/*
 * Signs in as a publisher and then as a super admin in one app start and checks the role id, the
 * home header and the menu or admin view that each sign-in opens, signing out between the two.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.adminDashBoard.AdminInfoView;
import ael.security.datasource.CommonValues;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The home that sign-in opens, for the other branches of MainView.showLibraryView: publisher and super admin homes. */
class RoleHomeTest {

	@Test
	void publisherGetsTheStoreHomeAndSuperAdminTheAdminPage() {
		start();
		signIn("publisher", "pass123");
		// Role ids are compared as strings: publisher "5" and super admin "1".
		assertEquals("5", CommonValues.roleId);
		assertTrue(header().contains("BOOKNEST"), header());
		List<String> menu = openMenu();
		assertTrue(menu.containsAll(List.of("Books", "Content", "Report", "Logout")), menu.toString());
		assertFalse(menu.contains("Login"), menu.toString());
		signOut();

		signIn("superadmin", "pass123");
		assertEquals("1", CommonValues.roleId);
		assertTrue(header().contains("DORREDEX"), header());
		// The super admin home must hold an AdminInfoView somewhere under the root.
		assertNotNull(fx(() -> first(root(), AdminInfoView.class, x -> true)));
	}
}
