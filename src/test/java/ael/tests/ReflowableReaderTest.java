/*
 * Drives the reflowable reader on book 501 through the user interface as a signed-in student,
 * checking the page label, the page text read by script from the web view, reader fields and
 * database rows. The ordered tests share one running app and one sign-in from boot, so settings
 * and rows left by one test are seen by the next. The two Order(2) tests get no fixed order
 * between them, so each returns to page 1 itself. The title-file test has no Order, so it runs
 * after the ordered ones, and it builds a small EPUB 3 tree on disk without the UI.
 */
package ael.tests;

import static ael.tests.Books.*;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.customdesign.Menu;
import ael.customdesign.PopupListBox;
import ael.extractor.TitleFileFinder;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.RTL.EPUB_RTL_View;
import ael.readerview.EPUBreader.Normal_Layout.settingTabView.settingTabViewCntrl;
import ael.readerview.EPUBreader.Normal_Layout.zoom.EPUB_ZoomView;
import ael.readerview.MathML.MathMLView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.geometry.NodeOrientation;
import javafx.scene.control.Label;
import javafx.scene.control.ToggleGroup;
import javafx.scene.input.MouseEvent;
import javafx.scene.web.WebView;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The reflowable reader (book 501) of student 104: pages, highlight, font size and theme,
 * settings kept per book, RTL, MathML, bookmarks in all three readers; the TitleFileFinder rule
 * (EPUB 3 without NCX).
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReflowableReaderTest {

	/**
	 * Runs once for the class, so every test reuses this started app and the student session.
	 */
	@BeforeAll
	static void boot() {
		start();
		signIn("student", "pass123");
	}

	/**
	 * String.valueOf turns a null script result into the text "null" rather than throwing, so the
	 * assertions that call it can still print what the page held.
	 */
	private static String text(Reader r) {
		return String.valueOf(js(r, "document.body.innerText"));
	}

	/**
	 * Both a press and a release are sent on the next label, and the short sleep and waitPage come
	 * before the caller reads the page label or the text.
	 */
	private static void next(Reader r) {
		press(r.getNextLabel());
		mouse(r.getNextLabel(), MouseEvent.MOUSE_RELEASED);
		sleep(200);
		waitPage(r);
	}

	/** Selects the first paragraph of the page with a drag, as the user does; returns the popup menu. */
	static PopupListBox select(Reader r) {
		WebView w = web(r);
		// The press and drag on the web view copy the user's gesture, while the script below makes
		// the real selection over the whole first paragraph, so the release sees text that is
		// already selected.
		mouse(w, MouseEvent.MOUSE_PRESSED);
		mouse(w, MouseEvent.MOUSE_DRAGGED);
		sleep(200);
		// The final 1 gives the script a numeric result instead of the undefined that addRange
		// returns.
		js(r, "var s = window.getSelection(); s.removeAllRanges(); var g = document.createRange();"
				+ "g.selectNodeContents(document.getElementsByTagName('p')[0]); s.addRange(g); 1");
		mouse(w, MouseEvent.MOUSE_RELEASED);
		// Polls every showing window for a scene holding a PopupListBox; returning null keeps
		// until waiting.
		return until("the selection menu", () -> {
			for (javafx.stage.Window win : windows()) {
				PopupListBox l = win.isShowing() && win.getScene() != null ? first(win.getScene().getRoot(), PopupListBox.class, x -> true) : null;
				if (l != null) {
					return l;
				}
			}
			return null;
		});
	}

	/**
	 * True only when no element with that id is left in the page and the main parent pane is
	 * enabled again; the id is spliced into a CSS selector, so it must be valid as one.
	 */
	private static boolean loadedWithout(Reader r, String span) {
		return ((Number) web(r).getEngine().executeScript("document.querySelectorAll('#" + span + "').length")).intValue() == 0
				&& !mv().getMainClass().getParentBP().isDisabled();
	}

	/** Picks the menu entry that starts with that text. */
	static void choose(PopupListBox menu, String item) {
		// Matches by prefix and takes the first hit, and orElseThrow fails the test when no entry
		// starts with the text; the click that follows applies the selection.
		run(() -> menu.getSelectionModel().select(menu.getItems().stream().filter(i -> i.startsWith(item)).findFirst().orElseThrow()));
		click(menu);
	}

	/**
	 * The menu label is clicked only when no Menu is in the bar yet, so calling this while the
	 * menu is already open does not close it; the entry must then match the caption exactly.
	 */
	private static void menuItem(Reader r, String caption) {
		if (fx(() -> first(r.getMenuHBX(), Menu.class, m -> true)) == null) {
			click(r.getMenuLabel());
		}
		click(until("menu " + caption, () -> first(r.getMenuHBX(), Menu.class, m -> Ui.text(m).equals(caption))));
	}

	private static void pick(ToggleGroup g, String value) {
		// Comparing value.equals(userData) copes with toggles whose userData is null, and
		// orElseThrow fails the test when no toggle carries the value.
		run(() -> g.getToggles().stream().filter(t -> value.equals(t.getUserData())).findFirst().map(t -> {
			t.setSelected(true);
			return t;
		}).orElseThrow());
	}

	@Test
	@Order(1)
	void pagesTurnForwardAndBackTheSliderJumpsAndPageNumbersShow() {
		Reader r = open("501");
		assertEquals("Introduction to Computing", fx(() -> r.getTitle().getText()));
		// Book 501 is laid out as three pages, and the label reads "N of 3".
		until("the page count", () -> pageLabel(r).equals("1 of 3"));
		assertTrue(text(r).startsWith("1. What is a computer"), text(r));
		next(r);
		until("page 2", () -> pageLabel(r).equals("2 of 3"));
		assertTrue(text(r).startsWith("2."), text(r));
		// The previous label gets only a press, and the test then waits for the label to go back
		// to page 1.
		press(r.getPrevLabel());
		until("page 1", () -> pageLabel(r).equals("1 of 3"));
		waitPage(r);
		run(() -> r.getSlider().setValue(3));
		// Setting the slider value is followed by a release on the slider before the label is
		// expected to read page 3.
		mouse(r.getSlider(), MouseEvent.MOUSE_RELEASED);
		until("page 3 from the slider", () -> pageLabel(r).equals("3 of 3"));
		waitPage(r);
		// The index counts from zero: page 3 of 3 gives index 2, so each page of this book is one
		// chapter.
		assertEquals(2, cv().curChapIndex);
		assertTrue(text(r).startsWith("3. A little mathematics"), text(r));
	}

	@Test
	@Order(2)
	void selectedTextIsHighlightedAndTheHighlightRemoved() {
		Reader r = open("501");
		// HOME goes back to page 1 whatever page an earlier test left open.
		key(r.getRoot(), javafx.scene.input.KeyCode.HOME);
		until("page 1", () -> pageLabel(r).equals("1 of 3"));
		waitPage(r);
		PopupListBox menu = select(r);
		assertEquals(List.of("Highlight", "Underline", "Note", "Share", "Search"), fx(() -> List.copyOf(menu.getItems())));
		choose(menu, "Highlight");
		Label colour = until("the colour picker", () -> {
			for (javafx.stage.Window win : windows()) {
				if (win.isShowing() && win instanceof javafx.stage.Popup) {
					Label l = first(win.getScene().getRoot(), Label.class, x -> true);
					if (l != null) {
						return l;
					}
				}
			}
			return null;
		});
		click(colour);
		until("the highlight row", () -> !sql("select SPAN_ID from HIGHLIGHT where IS_ADDNOTE='Highlight'").isEmpty());
		// Only one row is expected here, so the first SPAN_ID is the new highlight; its BOOK_ID is
		// 601 although book 501 was opened.
		String span = sql("select SPAN_ID from HIGHLIGHT").get(0);
		assertEquals("601", sql("select BOOK_ID from HIGHLIGHT").get(0));
		assertEquals(1, ((Number) js(r, "document.querySelectorAll('#" + span + "').length")).intValue(), "the span on the page");

		// A new selection over the same paragraph now offers a menu entry starting with Remove.
		choose(select(r), "Remove");
		until("the highlight removed", () -> sql("select SPAN_ID from HIGHLIGHT").isEmpty());
		until("the page without the span", () -> loadedWithout(r, span));
	}

	@Test
	@Order(2)
	void removingTheUnderlineKeepsTheHighlightOnTheSameWords() {
		Reader r = open("501");
		key(r.getRoot(), javafx.scene.input.KeyCode.HOME);
		until("page 1", () -> pageLabel(r).equals("1 of 3"));
		waitPage(r);
		// a highlight and an underline on the first paragraph, as a sync from another device brings them
		String pos = String.valueOf(js(r, "var p = document.getElementsByTagName('p')[0], g = document.createRange(); g.selectNodeContents(document.body);"
				+ " g.setEnd(p, 0); g.toString().length + ',' + (g.toString().length + p.textContent.length)"));
		// "Highlight" and "underline" both have 9 letters, so both rows get SPAN_ID pc-909; the
		// case of each word is kept as IS_ADDNOTE, and the query at 147 and the check below match
		// on it.
		for (String type : List.of("Highlight", "underline")) {
			exec("insert into HIGHLIGHT (BOOK_ID,USER_ID,CHAPTER_ID,START_POS,END_POS,SELECTED_TEXT,SPAN_ID,IS_ADDNOTE,COLOR) values ('601','"
					+ ael.security.datasource.CommonValues.userid + "',0," + pos + ",'p','pc-90" + type.length() + "','" + type + "','yellow')");
		}
		// The entry text is looked up under the key "Remove underline", so the test follows the
		// reader's language table.
		choose(select(r), cv().langFileHM.get("Remove underline"));
		until("the underline removed", () -> !sql("select IS_ADDNOTE from HIGHLIGHT").contains("underline"));
		waitPage(r);
		assertEquals(List.of("Highlight"), sql("select IS_ADDNOTE from HIGHLIGHT"));
		// Deleting the rows lets later tests start without highlights.
		exec("delete from HIGHLIGHT");
	}

	@Test
	@Order(3)
	void fontSizeAndThemeApplyAndAreKeptForTheBookOnReopening() {
		Reader r = open("501");
		click(r.getFont_sizeLBL());
		EPUB_ZoomView zoom = shown(EPUB_ZoomView.class);
		// One click on increase is expected to bring fontIncrSize to 6 and to store "6" as
		// FONT_SIZE for book 601.
		click(zoom.getZoomClass().getZoomIncrBtn());
		until("a larger font", () -> cv().fontIncrSize == 6);
		waitPage(r);
		click(zoom.getCancelBtn());
		assertEquals(List.of("6"), sql("select FONT_SIZE from APP_READER_SETTINGS where BOOK_ID='601'"));

		click(r.getSetting());
		settingTabViewCntrl settings = shown(settingTabViewCntrl.class);
		// The theme tab is chosen in code and the tab pane clicked before the toggle whose
		// userData is "3" is picked; theme 3 must give the page a black body background.
		run(() -> settings.gettabPane().getSelectionModel().select(settings.getThemeTbPane()));
		click(settings.gettabPane());
		pick(settings.getEPUB_themeView().gettoggle(), "3");
		click(settings.getApplyBtn());
		until("the night theme", () -> cv().themeIndex == 3);
		waitPage(r);
		assertEquals("rgb(0, 0, 0)", js(r, "getComputedStyle(document.body).backgroundColor"));
		assertEquals(List.of("3"), sql("select THEME from APP_READER_SETTINGS where BOOK_ID='601'"));

		// After closing, reopening the book must bring back theme 3, size 6 and the black
		// background saved above.
		close();
		Reader again = open("501");
		assertEquals(3, cv().themeIndex);
		assertEquals(6, cv().fontIncrSize);
		assertEquals("rgb(0, 0, 0)", js(again, "getComputedStyle(document.body).backgroundColor"));
	}

	@Test
	@Order(4)
	void rightToLeftSwapsTheArrowsAndTheFooter() {
		Reader r = open("501");
		key(r.getRoot(), javafx.scene.input.KeyCode.HOME);
		until("page 1", () -> pageLabel(r).equals("1 of 3"));
		waitPage(r);
		menuItem(r, "RTL");
		EPUB_RTL_View rtl = shown(EPUB_RTL_View.class);
		// The first radio button stands for right-to-left here; applying it mirrors the footer.
		run(() -> rtl.getRDB_1().setSelected(true));
		click(rtl.appButton_1());
		until("RTL", () -> cv().isRTL);
		waitPage(r);
		assertEquals(NodeOrientation.RIGHT_TO_LEFT, fx(() -> r.getFooter().getNodeOrientation()));
		// In right-to-left mode the previous label moves forward, so from page 1 it reaches page 2
		// of 3.
		press(r.getPrevLabel());
		until("prev turns forward", () -> pageLabel(r).equals("2 of 3"));
		waitPage(r);
	}

	@Test
	@Order(5)
	void mathJaxIsSwitchedOnAndOffAndStored() {
		Reader r = open("501");
		menuItem(r, "MathJax");
		MathMLView on = shown(MathMLView.class);
		// The stored value is the opposite of what the name suggests: toggle "0" turns MathJax on
		// and stores isMathML "0", and toggle "1" turns it off and stores "1".
		pick(on.gettoggle(), "0");
		click(on.appButton_1());
		until("MathJax on", () -> cv().isMathJaxFn);
		assertEquals(List.of("0"), sql("select isMathML from APP_READER_SETTINGS where BOOK_ID='601'"));
		menuItem(r, "MathJax");
		MathMLView off = shown(MathMLView.class);
		pick(off.gettoggle(), "1");
		click(off.appButton_1());
		until("MathJax off", () -> !cv().isMathJaxFn);
		assertEquals(List.of("1"), sql("select isMathML from APP_READER_SETTINGS where BOOK_ID='601'"));
	}

	@Test
	@Order(6)
	void bookmarksAreAddedAndRemovedInAllThreeReaders() {
		for (String book : new String[] { "501", "502", "503" }) {
			Reader r = open(book);
			// The stored id swaps the leading 5 for 60: for "501", charAt(2) is '1', giving "601",
			// and "503" gives "603".
			String id = "60" + book.charAt(2);
			click(r.getBookMarkPage());
			// The bookmark label's icon turns to book_mark_select.png when marked; a second click
			// must clear both the icon and the BOOK_MARK row.
			until("the bookmark of " + book, () -> icon(r.getBookMarkPage(), "book_mark_select.png"));
			assertEquals(List.of(String.valueOf(cv().curChapIndex)), sql("select CHAPTER_INDEX from BOOK_MARK where BOOK_ID=?", id), book);
			click(r.getBookMarkPage());
			until("the bookmark removed in " + book, () -> !icon(r.getBookMarkPage(), "book_mark_select.png"));
			assertEquals(List.of(), sql("select CHAPTER_INDEX from BOOK_MARK where BOOK_ID=?", id), book);
		}
		close();
	}

	@Test
	@Order(7)
	void annotationsSentOnLeavingComeBackAfterTheLocalDataIsDeleted() {
		Reader r = open("501");
		menuItem(r, "Sync Annotation");
		ael.readerview.SyncSetting.SyncSettingView sync = shown(ael.readerview.SyncSetting.SyncSettingView.class);
		// Sync toggle "1" sets synSetting 1, and it is stored in SYNCSETTING.
		pick(sync.gettoggle(), "1");
		click(sync.appButton_1());
		until("automatic sync", () -> cv().synSetting == 1);
		assertEquals(List.of("1"), sql("select SYNCSETTING from APP_READER_SETTINGS where BOOK_ID='601'"));
		// This bookmark is left in place, and its chapter is kept to compare with the row the
		// server sends back later.
		click(r.getBookMarkPage());
		until("the bookmark", () -> icon(r.getBookMarkPage(), "book_mark_select.png"));
		String chapter = String.valueOf(cv().curChapIndex);
		close();

		ael.Collections.CollectionBookThumbnailController tile = until("the collection tile",
				() -> first(root(), ael.Collections.CollectionBookThumbnailController.class, x -> true));
		click(tile.getDeleteLBL());
		// Answer 0 confirms the delete, and deleting the book also empties BOOK_MARK.
		answer(0);
		assertEquals("Book Successfully Deleted!", ok());
		assertEquals(List.of(), sql("select CHAPTER_INDEX from BOOK_MARK"));

		Reader again = open("501");
		// Reopening shows a "No media found" message first, and the bookmark row must then come
		// back with the same chapter index.
		assertEquals("No media found", ok(), "the audio and video notes are asked for too");
		until("the bookmark back from the server", () -> sql("select CHAPTER_INDEX from BOOK_MARK where BOOK_ID='601'").equals(List.of(chapter)));
		waitPage(again);
		until("the page slider", () -> pageLabel(again).matches("\\d+ of 3"));
		close();
	}

	@Test
	void titleFileFinderFindsTheOpfAndTheNcxOrTheNavOfAnEpub3WithoutNcx() throws Exception {
		// The tree sits under DATA, and container.xml points to OPS/book.opf.
		Path book = Files.createTempDirectory(DATA, "epub3");
		Files.createDirectories(book.resolve("META-INF"));
		Files.createDirectories(book.resolve("OPS"));
		Files.writeString(book.resolve("META-INF/container.xml"), "<?xml version='1.0'?><container xmlns='urn:oasis:names:tc:opendocument:xmlns:container' version='1.0'>"
				+ "<rootfiles><rootfile full-path='OPS/book.opf' media-type='application/oebps-package+xml'/></rootfiles></container>");
		// The first %s adds manifest items and the second adds attributes to spine; the nav item
		// is always listed but its file is written only later.
		String opf = "<?xml version='1.0'?><package xmlns='http://www.idpf.org/2007/opf' version='3.0'><metadata/><manifest>"
				+ "<item id='nav' href='nav.xhtml' media-type='application/xhtml+xml' properties='nav'/>%s</manifest><spine%s><itemref idref='nav'/></spine></package>";
		Files.writeString(book.resolve("OPS/book.opf"), String.format(opf, "", ""));
		TitleFileFinder nav = new TitleFileFinder(book.toString(), book.resolve("META-INF/container.xml").toString());
		assertEquals(book.resolve("OPS/book.opf").toFile(), new File(nav.getOPF()));
		assertEquals(book.resolve("OPS").toFile(), new File(nav.getOPFPath()));
		// With no NCX item and no nav.xhtml on disk, getNCX gives the OPF path itself.
		assertEquals(book.resolve("OPS/book.opf").toFile(), new File(nav.getNCX()), "neither NCX nor nav: the OPF");
		Files.writeString(book.resolve("OPS/nav.xhtml"), "<html/>");
		// A new finder is built after nav.xhtml is written, and it must now give the nav document.
		assertEquals(book.resolve("OPS/nav.xhtml").toFile(), new File(new TitleFileFinder(book.toString(),
				book.resolve("META-INF/container.xml").toString()).getNCX()), "EPUB 3 without NCX: the nav document");

		// A manifest NCX item plus spine toc='ncx' with toc.ncx on disk makes getNCX give the NCX
		// file.
		Files.writeString(book.resolve("OPS/book.opf"), String.format(opf, "<item id='ncx' href='toc.ncx' media-type='application/x-dtbncx+xml'/>", " toc='ncx'"));
		Files.writeString(book.resolve("OPS/toc.ncx"), "<ncx/>");
		TitleFileFinder ncx = new TitleFileFinder(book.toString(), book.resolve("META-INF/container.xml").toString());
		assertEquals(book.resolve("OPS/toc.ncx").toFile(), new File(ncx.getNCX()));
	}
}
