/*
 * Sends a message from the teacher to the student and checks that it shows in the teacher's sent
 * box and in the student's inbox, and is gone after the student deletes it. Sending first without
 * a recipient must leave the compose popup open with its text. Typing part of a name lists the
 * matching people as labels, and clicking one adds it to the chosen recipients. The last check
 * asks the SOAP service directly, so the deletion is confirmed on the server and not only on
 * screen.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.Messaging.MsgViewContlr;
import ael.institution.Messaging.NewMsgPopup;
import ael.service.soap.SoapServices;

import javafx.scene.control.Button;
import javafx.scene.control.Label;

import org.junit.jupiter.api.Test;

/**
 * Messaging: the teacher composes (the recipient popup lists the hits), sends, the message is
 * in the sent box and in the student's inbox, where the student deletes it.
 */
class MessagingTest {

	private static final String TEXT = "Bring your lab notebook on Monday.";

	private static NewMsgPopup compose() {
		// The popup is found by its title and the class of its content.
		clickText("Compose Mail");
		return popup("Mail Box", NewMsgPopup.class);
	}

	@Test
	void composeSendReceiveAndDelete() {
		start();
		signIn("teacher", "pass123");
		InstitutionHomeTest.tile("MESSAGES");
		until("the inbox", () -> center().contains("Please send the planner for next term"));
		assertEquals("ANNOUNCEMENTS", header());
		NewMsgPopup mail = compose();
		type(mail.getMessage(), TEXT);
		click(mail.getSendBTN());
		// Sending with no recipient chosen is refused by an alert.
		assertEquals("Please Choose Names", ok());
		// the popup stays open with the message typed
		assertTrue(popupOpen("Mail Box"), "the Mail Box popup after the alert");
		assertEquals(TEXT, fx(() -> mail.getMessage().getText()));
		// keyUp types "Stel" into the To field, which starts the name search.
		keyUp(mail.getToadd(), "Stel");
		Label hit = until("the recipient list", () -> first(mail.getSp(), Label.class, l -> "Stella Dunn".equals(l.getText())));
		// Exactly one person matches the partial name.
		assertEquals(1, fx(() -> all(mail.getSp(), Label.class, l -> true).size()));
		click(hit);
		until("the chosen recipient", () -> mail.getTempBeanAry().size() == 1);
		// The Sent button is kept because sending reloads the message view, and only a new button
		// instance shows that the reload has finished.
		Button oldSent = fx(() -> first(root(), Button.class, b -> "Sent".equals(b.getText())));
		click(mail.getSendBTN());
		assertEquals("Message sent to 1 person", ok());
		click(until("the reloaded messages", () -> first(root(), Button.class, b -> b != oldSent && "Sent".equals(b.getText()))));
		until("the sent box", () -> center().contains(TEXT));
		back();
		signOut();

		signIn("student", "pass123");
		InstitutionHomeTest.tile("MESSAGES");
		MsgViewContlr card = until("the message in the inbox", () -> first(root(), MsgViewContlr.class, c -> text(c).contains(TEXT)));
		// The card names the sender, Tara.
		assertTrue(fx(() -> text(card)).contains("Tara"), fx(() -> text(card)));
		click(card.getDeleteLBL());
		assertEquals("Message deleted", ok());
		until("the inbox without it", () -> center().contains("Welcome to CS Year 1") && !center().contains(TEXT));
		// The server's inbox for user 104 must no longer hold the text.
		assertFalse(new SoapServices().getMessageInfo("104", "1").contains(TEXT));
	}
}
