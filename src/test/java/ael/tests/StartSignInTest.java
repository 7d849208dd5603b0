/*
 * Walks one user session in a fixed order within a single app: a signed-out start, sign-in
 * refusals and success, restoring the session on restart, and sign-out that clears the stored
 * rows. Each test depends on the one before it through CommonValues and the LOGIN_TABLE and
 * INSTUTION_TABLE rows. Two tests stand apart: one checks that EncryptDecryptD is deterministic
 * and reversible, which the encrypted LOGIN_TABLE lookups rely on, and one checks that the
 * reachability check gives up on a socket that never answers.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.InstitutionInfoView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.LoginPageView;
import ael.service.soap.SoapServices;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.Labeled;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * One user session in order: start signed out, sign in, restore at the next start, sign out;
 * plus the EncryptDecryptD rules that LOGIN_TABLE's SQL comparisons rely on.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StartSignInTest {

	@BeforeAll
	static void boot() {
		// No sign-in here, so the first test sees the signed-out home.
		start();
	}

	@Test
	@Order(1)
	void signedOutStartShowsHomeWithLoginSettingsHelp() {
		assertEquals("SAMPLEAPP", fx(() -> mv().getMainClass().getParentWindow().getTitle()));
		assertTrue(header().contains("BOOKNEST"), header());
		assertEquals(List.of("Login", "Settings", "Help"), openMenu());

		// with the library menu open, the category icon opens the category panel
		Labeled categories = fx(() -> first(root(), Labeled.class, l -> icon(l, "dot_icon.png")));
		click(categories);
		String panel = until("the category panel", () -> {
			Node right = ((BorderPane) root()).getRight();
			return right == null || !text(right).startsWith("Categories") ? null : text(right);
		});
		assertTrue(panel.contains("General"), panel);
		// A second click closes the panel, leaving the right slot null.
		click(categories);
		until("the category panel to close", () -> ((BorderPane) root()).getRight() == null);
	}

	@Test
	@Order(2)
	void signInRefusesEmptyFieldsAndWrongPasswordThenOpensRoleHome() {
		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		// Empty fields are refused in order, username first and then password; Enter on the
		// password field submits as the button does.
		click(login.getLoginBtn());
		assertEquals("Please enter the username", ok());
		type(login.getUname(), "student");
		click(login.getLoginBtn());
		assertEquals("Please enter the password", ok());
		type(login.getpas(), "wrong");
		enter(login.getpas());
		assertEquals("Please enter the correct username and password", ok());
		assertTrue(popupOpen("Login"));
		// A refused sign-in leaves the popup open and userid as the empty string.
		assertEquals("", CommonValues.userid);

		type(login.getpas(), "pass123");
		click(login.getLoginBtn());
		until("the student's home", () -> first(root(), InstitutionInfoView.class, x -> true));
		idle();
		assertEquals("104", CommonValues.userid);
		assertEquals("4", CommonValues.roleId);
		assertEquals("Registered", CommonValues.loginCheck);
		assertTrue(header().contains("COLLEGE"), header());
		assertFalse(sql("select BOOK_ID from LIBRARY_BOOKS where USER_ID='104'").isEmpty(), "books of the user");
		assertEquals(List.of("1"), sql("select INSTUTION_VALUE from INSTUTION_TABLE"));
		// USER_ID is stored encrypted, so the query binds encrypt("104"); this matches only
		// because encryption is deterministic, as the Order(5) test checks.
		assertEquals(1, sql("select USER_NAME from LOGIN_TABLE where USER_ID=?", EncryptDecryptD.encrypt("104")).size());
	}

	@Test
	@Order(3)
	void nextStartRestoresTheSignedInUserFromLoginTable() {
		assertNotEquals(List.of("104"), sql("select USER_ID from LOGIN_TABLE"), "USER_ID is stored encrypted");
		// The restart must rebuild every CommonValues field from the row left in LOGIN_TABLE.
		restart();
		assertEquals("104", CommonValues.userid);
		assertEquals("student", CommonValues.username);
		assertEquals("pass123", CommonValues.userpwd);
		assertEquals("Registered", CommonValues.loginCheck);
		assertEquals("1", CommonValues.InstutionId);
		assertNotNull(fx(() -> first(root(), InstitutionInfoView.class, x -> true)), "the institution home");
		assertTrue(header().contains("COLLEGE"), header());
	}

	@Test
	@Order(4)
	void signOutAsksFirstThenRemovesTheUsersDataAndShowsHome() {
		menu("Logout");
		// Answer 1 is No, and it must return the dialog's question and keep the session.
		assertEquals("Do you wish to continue logging out?", answer(1));
		assertEquals("104", CommonValues.userid, "No keeps the session");
		menu("Logout");
		answer(0);
		assertEquals("You have successfully Logged out", ok());
		until("the home page", () -> header().contains("BOOKNEST"));
		assertEquals("", CommonValues.userid);
		// Confirmed sign-out empties both LOGIN_TABLE and INSTUTION_TABLE.
		assertEquals(List.of(), sql("select USER_ID from LOGIN_TABLE"));
		assertEquals(List.of(), sql("select USER_ID from INSTUTION_TABLE"));
		assertEquals(List.of("Login", "Settings", "Help"), openMenu());
	}

	@Test
	@Order(5)
	void encryptionIsDeterministicRoundTripsAndLeavesPlainTextAlone() {
		// The inputs include non-ASCII letters and the characters / + =; no output may hold a
		// single quote, so it can sit inside SQL string literals.
		for (String v : new String[] { "1", "104", "pass123", "Registered", "über ü/+=" }) {
			String e = EncryptDecryptD.encrypt(v);
			assertNotEquals(v, e);
			assertEquals(e, EncryptDecryptD.encrypt(v), "deterministic");
			assertFalse(e.contains("'"), e);
			assertEquals(v, EncryptDecryptD.decrypt(e));
		}
		// decrypt returns text that is not in encrypted form unchanged, and gives "" for both ""
		// and null.
		assertEquals("Not registered", EncryptDecryptD.decrypt("Not registered"));
		assertEquals("Registered", EncryptDecryptD.decrypt("Registered"));
		assertEquals("", EncryptDecryptD.decrypt(""));
		assertEquals("", EncryptDecryptD.decrypt(null));
	}

	@Test
	@Order(6)
	void reachabilityCheckGivesUpOnAServerThatAcceptsButNeverAnswers() throws Exception {
		String url = SoapServices.activeURL;
		// Port 0 takes any free loopback port. The backlog of 50 lets the connection be set up
		// although accept is never called, so the client connects but never gets a reply, and the
		// check must return false within 25 seconds.
		try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			SoapServices.activeURL = "http://127.0.0.1:" + silent.getLocalPort() + "/?wsdl";
			assertFalse(assertTimeoutPreemptively(Duration.ofSeconds(25), SoapServices::isInternetReachable));
			assertEquals("Connection timeout", SoapServices.getInterntConRes());
		} finally {
			// Restoring the URL in finally keeps later tests on the real server even when the
			// assertion fails.
			SoapServices.activeURL = url;
		}
	}
}
