/*
 * Drives the account popups through the running UI in the order fixed by @Order: help, forgot
 * password, sign-up field checks, sign-up followed by sign-in, then a password change. The tests
 * share one application and its data. The account created at order 3 is the one whose password
 * order 4 changes, so those two must keep their order. The two order-2 tests have no fixed order
 * between them, but each closes every popup it opens, so either can run first.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.security.datasource.CommonValues;
import ael.security.login.ForgotPswd.ForgotpswdView;
import ael.security.login.Help.HelpView;
import ael.security.login.LoginPageView.LoginPageView;
import ael.security.login.Registration.SignUpPageView;
import ael.security.login.Settings.SettingsView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Help, forgot password, sign up then sign in, change password (in this order). */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class AccountPopupsTest {

	@BeforeAll
	static void boot() {
		// Runs once for the class, so every test works on the same window and inherits the state
		// the earlier tests leave behind.
		start();
	}

	@Test
	@Order(1)
	void helpShowsTheAboutPopupAndCloseReenablesTheWindow() {
		menu("Help");
		HelpView help = popup("Help", HelpView.class);
		String text = fx(() -> text(help));
		assertTrue(text.contains("Build Version : " + CommonValues.appVersion), text);
		assertTrue(text.contains("support@helpdesk.example"), text);
		assertTrue(fx(() -> root().isDisabled()));
		click(help.getCancelBTN());
		until("help to close", () -> !popupOpen("Help"));
		assertFalse(fx(() -> root().isDisabled()));
	}

	@Test
	@Order(2)
	void forgotPasswordRefusesBadAddressesAndAnswersAKnownOne() {
		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		click(login.getForgotPassLink());
		ForgotpswdView forgot = popup("Forgot Password", ForgotpswdView.class);
		// The first address is not well formed and is refused by the button. The second is well
		// formed but unregistered and is submitted with Enter; after that refusal the popup must
		// still be open.
		type(forgot.getEmailTF(), "not an address");
		click(forgot.getAddBTN());
		assertEquals("Invaild Email Address", ok());
		type(forgot.getEmailTF(), "nobody@sample.example");
		enter(forgot.getEmailTF());
		assertEquals("This e-mail id is not registered", ok());
		assertTrue(popupOpen("Forgot Password"));
		type(forgot.getEmailTF(), "student@sample.example");
		click(forgot.getAddBTN());
		assertEquals("Password reset instructions have been sent to student@sample.example", ok());
		until("the popup to close", () -> !popupOpen("Forgot Password"));
		// The login popup stays open under the popups it launched, so it is cancelled here to let
		// later tests open it afresh.
		click(login.getCancel());
		until("login to close", () -> !popupOpen("Login"));
	}

	@Test
	@Order(2)
	void signUpSubmitsOnEnterInTheEmailAndMobileFields() {
		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		click(login.getSignUpLink());
		SignUpPageView signUp = popup("Student Sign Up", SignUpPageView.class);
		// Only the email and then the mobile field are filled. Enter in each of them submits the
		// form, and the mandatory-field check refuses it because the user name and passwords are
		// still empty.
		type(signUp.getEmailTF(), "newbie@sample.example");
		enter(signUp.getEmailTF());
		assertEquals("Fields are Mandatory", ok());
		type(signUp.getMobileTF(), "9000000999");
		enter(signUp.getMobileTF());
		assertEquals("Fields are Mandatory", ok());
		click(signUp.getCancelBTN());
		until("sign-up to close", () -> !popupOpen("Student Sign Up"));
		click(login.getCancel());
		until("login to close", () -> !popupOpen("Login"));
	}

	@Test
	@Order(3)
	void signUpCreatesAnAccountThatCanSignIn() {
		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		click(login.getSignUpLink());
		SignUpPageView signUp = popup("Student Sign Up", SignUpPageView.class);
		// Submitting with only the email filled is refused first; the remaining fields are then
		// filled with matching passwords.
		type(signUp.getEmailTF(), "newbie@sample.example");
		click(signUp.getAddBTN());
		assertEquals("Fields are Mandatory", ok());
		type(signUp.getUserNameTF(), "newbie");
		type(signUp.getMobileTF(), "9000000999");
		type(signUp.getPassTF(), "secret9");
		type(signUp.getConPassTF(), "secret9");
		click(signUp.getAddBTN());
		assertEquals("Registration successful. You can now sign in as newbie", ok());
		until("sign-up to close", () -> !popupOpen("Student Sign Up"));

		// The login popup that launched sign-up is still open, so the new credentials are typed
		// straight into it.
		type(login.getUname(), "newbie");
		type(login.getpas(), "secret9");
		click(login.getLoginBtn());
		until("the new user's home", () -> "newbie".equals(CommonValues.username) && header().contains("PERSONAL"));
		idle();
		assertEquals("Not registered", CommonValues.loginCheck);
		assertFalse(CommonValues.userid.isEmpty());
	}

	@Test
	@Order(4)
	void changePasswordRefusesAMismatchAndTheNewPasswordSignsIn() {
		menu("Settings");
		SettingsView settings = popup("Change Password", SettingsView.class);
		// The new password and its confirmation differ, and this check gives its own message
		// before the old password is looked at.
		type(settings.getOldpswd(), "secret9");
		type(settings.getPswd(), "better7");
		type(settings.getCnfpswd(), "better8");
		click(settings.getAddBTN());
		assertEquals("Please Check Your Password", ok());
		// The old password is wrong while the new pair now matches. After this refusal the
		// new-password field must come back empty.
		type(settings.getOldpswd(), "wrong");
		type(settings.getCnfpswd(), "better7");
		click(settings.getAddBTN());
		assertEquals("Old password is incorrect", ok());
		assertEquals("", fx(() -> settings.getPswd().getText()), "fields cleared after a refusal");
		// All three fields are typed again because the refusal cleared them; this time Enter in
		// the confirm field submits.
		type(settings.getOldpswd(), "secret9");
		type(settings.getPswd(), "better7");
		type(settings.getCnfpswd(), "better7");
		enter(settings.getCnfpswd());
		assertEquals("Password changed successfully", ok());
		until("the popup to close", () -> !popupOpen("Change Password"));

		signOut();
		// signed out: no previous user's name goes to the server, so the password stays better7
		menu("Settings");
		SettingsView signedOut = popup("Change Password", SettingsView.class);
		type(signedOut.getOldpswd(), "better7");
		type(signedOut.getPswd(), "other77");
		type(signedOut.getCnfpswd(), "other77");
		click(signedOut.getAddBTN());
		// Only the absence of the success message is asserted, not which message appears instead.
		assertNotEquals("Password changed successfully", ok());
		click(signedOut.getCancelBTN());
		until("the popup to close", () -> !popupOpen("Change Password"));

		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		// The old password secret9 must now fail, and better7 must sign in. This proves both that
		// the change took effect and that the signed-out attempt to set other77 did not.
		type(login.getUname(), "newbie");
		type(login.getpas(), "secret9");
		click(login.getLoginBtn());
		assertEquals("Please enter the correct username and password", ok());
		type(login.getpas(), "better7");
		click(login.getLoginBtn());
		until("the new user's home", () -> "newbie".equals(CommonValues.username) && header().contains("PERSONAL"));
	}
}
