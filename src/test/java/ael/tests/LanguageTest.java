/*
 * Checks that the language map and the layout direction follow the APP_LIB_SETTINGS row. The tests
 * run in order and share one app: the first creates the table and inserts Arabic with
 * right-to-left orientation before start(). The second changes the row and calls setLanguages on
 * the running app to reload the settings without a restart. The third compares the language files
 * themselves.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Table.App_Lib_SettingsTable;
import ael.languagefiles.ArabicLanguageFile;
import ael.languagefiles.EnglishLanguageFile;
import ael.languagefiles.PerstionLanguageFile;
import ael.main.MainView;
import ael.security.login.LoginPageView.LoginPageView;

import java.util.Map;

import javafx.geometry.NodeOrientation;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The language map and orientation come from APP_LIB_SETTINGS at start. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LanguageTest {

	@Test
	@Order(1)
	void arabicRightToLeftSettingsGiveArabicTextAndRightToLeftLayout() {
		assertNotNull(DATA); // the test data folder is set before any program class loads
		// The table must exist and hold the row before start(), because the app reads it while
		// starting.
		new App_Lib_SettingsTable().createAppLibSettingTable();
		exec("insert into APP_LIB_SETTINGS (APP_LANGUAGE, APP_ORIENTATION) values (2, 1)");
		MainView mv = start();
		assertTrue(new ArabicLanguageFile().getLanguageFile().equals(mv.cv.langFileHM), "the Arabic map");
		// appLanugSet holds the orientation value, here 1 for right to left.
		assertEquals(1, mv.cv.appLanugSet);
		assertEquals(NodeOrientation.RIGHT_TO_LEFT, fx(() -> root().getNodeOrientation()));
		menu("Login");
		LoginPageView login = popup("Login", LoginPageView.class);
		assertEquals("تسجيل الدخول", fx(() -> login.getLoginBtn().getText()));
		click(login.getLoginBtn());
		assertEquals("يرجى إدخال اسم المستخدم", ok());
	}

	@Test
	@Order(2)
	void persianAndEnglishNumbersPickTheirMapsLeftToRight() {
		// Reuses the app started by test 1, which is why the tests are ordered.
		MainView mv = mv();
		exec("update APP_LIB_SETTINGS set APP_LANGUAGE=3, APP_ORIENTATION=0");
		run(mv::setLanguages);
		assertTrue(new PerstionLanguageFile().getLanguageFile().equals(mv.cv.langFileHM), "the Persian map");
		assertEquals(0, mv.cv.appLanugSet);
		// Only the language changes here; the orientation stays 0 from the update above.
		exec("update APP_LIB_SETTINGS set APP_LANGUAGE=1");
		run(mv::setLanguages);
		assertTrue(new EnglishLanguageFile().getLanguageFile().equals(mv.cv.langFileHM), "the English map");
	}

	@Test
	@Order(3)
	void arabicAndPersianMapsTranslateEveryEnglishKey() {
		Map<String, String> en = new EnglishLanguageFile().getLanguageFile();
		for (Map<String, String> m : java.util.List.of(new ArabicLanguageFile().getLanguageFile(), new PerstionLanguageFile().getLanguageFile())) {
			// Equal key sets mean that no English key is missing from the other map and that it
			// has no extra keys.
			assertEquals(en.keySet(), m.keySet());
			assertTrue(m.values().stream().noneMatch(v -> v == null || v.isBlank()));
			// A "Sign in" value equal to the English one would show that the English text was
			// copied unchanged.
			assertNotEquals(en.get("Sign in"), m.get("Sign in"));
		}
	}
}
