/*
 * Drives the fixed-layout reader on book 502 and the PDF reader on book 503, checking page labels,
 * the ids and text the page shows, settings rows and bookmark or note rows. Tests run by @Order in
 * one signed-in session and share the database, so saved state carries over: the single-page
 * choice saved in order 1 is expected back in order 3, the spread test of order 2 restores it in
 * its finally block, and the last-page test expects autoplay already on for 602. Each test opens
 * its book through Books.open, which first leaves any reader still open.
 */
package ael.tests;

import static ael.tests.Books.*;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.reader.Reader;
import ael.readerview.EPUBreader.ContentsTabView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_SettingTabView.FXL_SettingTabViewCntrl;
import ael.readerview.EPUBreader.Fixed_Layout.zoom.FXL_EPUB_ZoomView;
import ael.readerview.MediaShareView;
import ael.readerview.PDFreader.gotopage.GotoPage;
import ael.readerview.PDFreader.settingspage.SettingsPage;
import ael.readerview.PDFreader.tab.TabView;
import ael.readerview.PDFreader.zoom.ZoomView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import javafx.scene.control.Button;
import javafx.scene.control.ListView;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.control.TreeView;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The fixed-layout reader (book 502) and the PDF reader (book 503) of student 104: pages, spreads,
 * zoom, contents, bookmarks, autoplay and settings kept per book (with the rule that
 * APP_READER_SETTINGS is read for the book itself), FXL End key 1-based; pages, go to page, zoom,
 * notes and sharing in the PDF reader.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class FixedLayoutPdfReaderTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("student", "pass123");
		// another book's settings row first: a read that ignores BOOK_ID would take it
		exec("insert into APP_READER_SETTINGS (BOOK_ID, SINGLEPAGE, THEME) values ('601', '1', '3')");
	}

	/**
	 * Lists the ids of elements whose id starts with "page", in document order: "page1" means one
	 * page slot is shown, "page1,page2" a spread. The ids name slots, not book pages, so page 2 in
	 * single-page mode still reads "page1".
	 */
	private static String ids(Reader r) {
		return String.valueOf(js(r, "Array.from(document.querySelectorAll('[id^=page]')).map(e => e.id).join(',')"));
	}

	private static String pageText(Reader r) {
		// The whole body text; tests match a chapter word such as "Oceans" to tell which page is
		// loaded.
		return String.valueOf(js(r, "document.body.innerText"));
	}


	@Test
	@Order(1)
	void fixedLayoutOpensTurnsSpreadsSwitchesToSinglePageAndZooms() {
		Reader r = open("502");
		assertEquals("Picture Atlas", fx(() -> r.getTitle().getText()));
		// The label reads current page, "of", total, so the first page of four gives "1 of 4".
		assertEquals("1 of 4", pageLabel(r));
		assertEquals("page1", ids(r), "the first page stands alone");
		assertTrue(pageText(r).contains("Oceans"));
		press(r.getNextLabel());
		waitPage(r);
		// From the lone first page, Next shows pages 1 and 2 together as a spread.
		assertEquals("page1,page2", ids(r), "a spread of two pages");
		// Zoom is checked first on the spread; the fitted width is measured again for each call.
		zoomsThePageWithTheSlider(r);
		key(r.getRoot(), KeyCode.HOME);
		until("the first page", () -> pageLabel(r).equals("1 of 4"));
		waitPage(r);
		key(r.getRoot(), KeyCode.END);
		until("the last page", () -> pageLabel(r).equals("4 of 4"));
		waitPage(r);
		// End must set curPageNo to 4 for a four-page book, not the zero-based 3.
		assertEquals(4, cv().curPageNo, "End keeps curPageNo 1-based");
		assertTrue(pageText(r).contains("Deserts"));
		press(r.getPrevLabel());
		until("the spread before", () -> pageLabel(r).equals("2 of 4"));
		waitPage(r);
		press(r.getPrevLabel());
		until("back to the first page", () -> pageLabel(r).equals("1 of 4"));
		waitPage(r);
		// Two Prev presses from page 4 go through the "2 of 4" spread and land on page 1.
		assertEquals(1, cv().curPageNo, "back from the first spread");

		click(r.getSetting());
		FXL_SettingTabViewCntrl settings = shown(FXL_SettingTabViewCntrl.class);
		// RDB_1 is the single-page choice; Apply both flips cv().isSinglePage and saves the
		// setting.
		run(() -> settings.getFXL_PageFlip_View().getRDB_1().setSelected(true));
		click(settings.getApplyBtn());
		until("single page", () -> cv().isSinglePage);
		waitPage(r);
		// Single page is stored as '0' in book 602's own row, while the row for 601 inserted at
		// boot holds '1'.
		assertEquals(List.of("0"), sql("select SINGLEPAGE from APP_READER_SETTINGS where BOOK_ID='602'"));
		press(r.getNextLabel());
		until("page 2", () -> pageLabel(r).equals("2 of 4"));
		waitPage(r);
		// With one slot shown, page 2's text sits in the element "page1".
		assertEquals("page1", ids(r));
		assertTrue(pageText(r).contains("Mountains"));

		// Zoom is checked again in single-page mode, where the fitted width differs from the
		// spread's.
		zoomsThePageWithTheSlider(r);
	}

	/** The page (or spread) width on screen: its width in CSS pixels times the WebView's zoom. */
	private static double shownWidth(Reader r) {
		// executeScript hands back a JavaScript number as Integer or Double, so it is read through
		// Number.
		return fx(() -> ((Number) web(r).getEngine().executeScript("document.querySelector('.wrapper').getBoundingClientRect().width")).doubleValue()
				* web(r).getZoom());
	}

	private static void zoomTo(FXL_EPUB_ZoomView zoom, Reader r, double value, double fitted) {
		run(() -> zoom.getSlider().setValue(value));
		sleep(300); // the page's resize handling has run by now
		// The on-screen width must scale with the slider, within 1% of the fitted width: for a
		// fitted width of 800 at 1.3 the check expects 1040 within 8.
		assertEquals(value * fitted, shownWidth(r), fitted / 100, "the page on screen at zoom " + value);
	}

	/** The zoom popup's slider enlarges and shrinks the fitted page on screen; Reset fits it again. */
	private static void zoomsThePageWithTheSlider(Reader r) {
		// Measured before the popup opens, while the WebView zoom is still 1.
		double fitted = shownWidth(r);
		click(r.getFont_sizeLBL());
		FXL_EPUB_ZoomView zoom = shown(FXL_EPUB_ZoomView.class);
		zoomTo(zoom, r, 1.3, fitted);
		// The slider value goes straight to the WebView's zoom, so 1.3 reads back exactly.
		assertEquals(1.3, fx(() -> web(r).getZoom()), 1e-9);
		zoomTo(zoom, r, 0.6, fitted);
		fire(zoom.getResetBtn());
		// Reset must return the zoom to exactly 1.0 and the width to within 1% of the first
		// measure.
		until("zoom reset", () -> web(r).getZoom() == 1.0 && Math.abs(shownWidth(r) - fitted) < fitted / 100);
		fire(zoom.getCancelBtn());
		// The popup counts as closed once it has left its scene or its window is no longer
		// showing.
		until("the zoom popup to close", () -> zoom.getScene() == null || !zoom.getScene().getWindow().isShowing());
	}

	@Test
	@Order(2)
	void contentsEntriesAndBookmarksJumpToTheirPage() {
		Reader r = open("502");
		click(r.getContentLBL());
		ContentsTabView tabs = shown(ContentsTabView.class);
		TreeView<?> toc = fx(() -> first(tabs, TreeView.class, x -> true));
		// Only the root's direct children are compared, in their order, as the book's four chapter
		// titles.
		assertEquals("[Oceans, Mountains, Rivers, Deserts]", fx(() -> toc.getRoot().getChildren().stream().map(i -> i.getValue()).toList().toString()));
		run(() -> toc.getSelectionModel().select(2));
		// Selecting a row alone does not move the reader; the click on the tree makes the jump.
		click(toc);
		until("page 3", () -> pageLabel(r).equals("3 of 4"));
		waitPage(r);
		assertTrue(pageText(r).contains("Rivers"));

		click(r.getBookMarkPage());
		until("the bookmark icon", () -> icon(r.getBookMarkPage(), "book_mark_select.png"));
		// The row packs book id, chapter index and page: Rivers is chapter index 2 and shows on
		// page 3.
		assertEquals(List.of("602|2|3"), sql("select BOOK_ID||'|'||CHAPTER_INDEX||'|'||CURRENT_PAGE from BOOK_MARK"));
		key(r.getRoot(), KeyCode.HOME);
		until("the first page", () -> pageLabel(r).equals("1 of 4"));
		waitPage(r);
		// The bookmark icon follows the page on screen, so on page 1 it must be unmarked.
		assertFalse(fx(() -> icon(r.getBookMarkPage(), "book_mark_select.png")));

		click(r.getContentLBL());
		ContentsTabView again = shown(ContentsTabView.class);
		TabPane pane = fx(() -> first(again, TabPane.class, x -> true));
		run(() -> pane.getSelectionModel().select(2));
		// The third tab's content is the bookmark list; choosing its first row and clicking it
		// jumps back to page 3.
		ListView<?> marks = fx(() -> (ListView<?>) pane.getTabs().get(2).getContent());
		run(() -> marks.getSelectionModel().select(0));
		click(marks);
		until("the bookmarked page", () -> pageLabel(r).equals("3 of 4"));
		waitPage(r);
		assertTrue(fx(() -> icon(r.getBookMarkPage(), "book_mark_select.png")));
		click(r.getBookMarkPage());
		// Clicking the icon on a marked page removes the row, leaving BOOK_MARK empty for later
		// tests.
		until("the bookmark removed", () -> sql("select BOOK_MARK_ID from BOOK_MARK").isEmpty());
		close();
	}

	@Test
	@Order(2)
	void spreadShowsNoBookmarkOfAPageItDoesNotShow() {
		// the book has no cover page: spreads pair an even index with the page before it
		exec("update APP_READER_SETTINGS set SINGLEPAGE='1' where BOOK_ID='602'");
		try {
			Reader r = open("502");
			key(r.getRoot(), KeyCode.END);
			until("the last page", () -> pageLabel(r).equals("4 of 4"));
			waitPage(r);
			// The bookmark is set on page 4, which the spread checked below does not contain.
			click(r.getBookMarkPage());
			until("the bookmark icon", () -> icon(r.getBookMarkPage(), "book_mark_select.png"));
			key(r.getRoot(), KeyCode.HOME);
			until("the first page", () -> pageLabel(r).equals("1 of 4"));
			waitPage(r);
			press(r.getNextLabel());
			// Next from the lone page 1 opens the spread of pages 2 and 3, so the label starts
			// with "2 ".
			until("the spread of pages 2 and 3", () -> pageLabel(r).startsWith("2 "));
			waitPage(r);
			assertFalse(fx(() -> icon(r.getBookMarkPage(), "book_mark_select.png")), "page 4 is not on screen");
			close();
		} finally {
			// Cleanup runs even when an assertion fails, so no bookmark or spread setting leaks
			// into other tests.
			exec("delete from BOOK_MARK");
			exec("update APP_READER_SETTINGS set SINGLEPAGE='0' where BOOK_ID='602'");
		}
	}

	@Test
	@Order(3)
	void singlePageSettingIsKeptForTheBookOnReopening() {
		Reader r = open("502");
		// The row for 601 holds '1' from boot; single page here proves the 602 row was the one
		// read.
		assertTrue(cv().isSinglePage, "SINGLEPAGE of 602, not the first row (601)");
		assertEquals("page1", ids(r));
		close();
	}

	@Test
	@Order(3)
	void autoplayReadsThePageAloudAndTurnsToTheNextPage() {
		Reader r = open("502");
		key(r.getRoot(), KeyCode.HOME);
		until("the first page", () -> pageLabel(r).equals("1 of 4"));
		waitPage(r);
		click(r.getMenuLabel());
		// Menu entries are matched by their translated caption from langFileHM, not a fixed
		// string.
		click(until("Autoplay", () -> first(r.getMenuHBX(), ael.customdesign.Menu.class, m -> text(m).equals(cv().langFileHM.get("Autoplay")))));
		FXL_SettingTabViewCntrl settings = shown(FXL_SettingTabViewCntrl.class);
		assertTrue(fx(() -> settings.gettabPane().getSelectionModel().getSelectedItem() == settings.getTxtAlignTbpane()), "opens on the Autoplay tab");
		// The first toggle turns autoplay on, which is saved as AUTOPLAY '0'.
		run(() -> settings.getFXL_AutoPlay().gettoggle().getToggles().get(0).setSelected(true));
		click(settings.getApplyBtn());
		until("autoplay saved on", () -> sql("select AUTOPLAY from APP_READER_SETTINGS where BOOK_ID='602'").equals(List.of("0")));
		assertTrue(cv().isAutoPlay);
		until("the play label", () -> r.getPlayAudioLbl().isVisible());
		click(r.getPlayAudioLbl());
		// p1t must keep its own "title" class while the active-overlay class is added; the "|| {}"
		// makes a missing element give undefined instead of a script error.
		until("the first clip's text lit, keeping its own class", () -> "title -epub-media-overlay-active".equals(js(r, "(document.getElementById('p1t') || {}).className")));
		// page 1's clips end -> page 2 (read aloud) -> page 3, which has no overlay: there it stops
		until("autoplay through page 2 to page 3", () -> pageLabel(r).equals("3 of 4"));
		// The pattern match reads the player status only once the page's bridge holds the
		// fixed-layout controller.
		until("read-aloud stopped", () -> controller(r) instanceof ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller c
				&& "stopped".equals(c.getPlayAudioClass().getPlayerStatus()));
		close();
	}

	@Test
	@Order(3)
	void lastPageNoticeShowsAfterAutoplayHasTurnedPages() {
		Reader r = open("502");
		key(r.getRoot(), KeyCode.HOME);
		until("the first page", () -> pageLabel(r).equals("1 of 4"));
		waitPage(r);
		// Autoplay is not switched on here; it comes from book 602's saved AUTOPLAY row.
		assertTrue(cv().isAutoPlay);
		until("the play label", () -> r.getPlayAudioLbl().isVisible());
		click(r.getPlayAudioLbl());
		until("autoplay through page 2 to page 3", () -> pageLabel(r).equals("3 of 4"));
		waitPage(r);
		until("read-aloud stopped", () -> controller(r) instanceof ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller c
				&& "stopped".equals(c.getPlayAudioClass().getPlayerStatus()));
		key(r.getRoot(), KeyCode.END);
		until("the last page", () -> pageLabel(r).equals("4 of 4"));
		waitPage(r);
		// Next on the last page cannot turn further and instead shows the notice, looked for in
		// every showing window by its translated text.
		press(r.getNextLabel());
		String notice = cv().langFileHM.get("It's the Last Page");
		until("the last-page notice", () -> windows().stream().anyMatch(w -> w.isShowing() && w.getScene() != null
				&& first(w.getScene().getRoot(), javafx.scene.control.Labeled.class, l -> notice.equals(l.getText())) != null));
		close();
	}

	private static String image(Reader r) {
		return fx(() -> {
			// Returns width x height of the first rendered page image, or "" while none is loaded.
			ImageView iv = first(r.getRendrerScrolPane(), ImageView.class, x -> x.getImage() != null);
			return iv == null ? "" : (int) iv.getImage().getWidth() + "x" + (int) iv.getImage().getHeight();
		});
	}

	@Test
	@Order(4)
	void pdfOpensTurnsPagesGoesToAPageAndZooms() {
		Reader r = open("503");
		assertEquals("Mathematics Notes", fx(() -> r.getTitle().getText()));
		assertEquals("1 of 4", pageLabel(r));
		// The rendered image of a page at the starting zoom.
		assertEquals("595x841", image(r));
		press(r.getNextLabel());
		until("page 2", () -> pageLabel(r).equals("2 of 4"));
		press(r.getPrevLabel());
		until("page 1", () -> pageLabel(r).equals("1 of 4"));

		click(r.getMenuLabel());
		click(until("Goto", () -> first(r.getMenuHBX(), ael.customdesign.Menu.class, m -> text(m).equals(cv().langFileHM.get("Goto")))));
		GotoPage go = shown(GotoPage.class);
		// 9 is past the book's four pages, so Go is refused with a dialog.
		type(go.getGotoTF(), "9");
		fire(go.getGoBtn());
		assertEquals("Please enter valid page number", ok());
		type(go.getGotoTF(), "3");
		fire(go.getGoBtn());
		until("page 3", () -> pageLabel(r).equals("3 of 4"));
		assertEquals(3, cv().curPageNo);

		press(r.getFont_sizeLBL());
		ZoomView zoom = shown(ZoomView.class);
		click(zoom.getZoomClass().getZoomIncrBtn());
		// One zoom step grows each side by about 5%: 595 x 1.05 rounds to 625 and 841 x 1.05 to
		// 883.
		until("a larger page", () -> image(r).equals("625x883"));
		click(zoom.getZoomClass().getZoomDecrBtn());
		// One step down returns exactly to the starting size.
		until("the page size again", () -> image(r).equals("595x841"));
		click(zoom.getCancelBtn());
	}

	@Test
	@Order(5)
	void pdfNoteIsAddedListedOpensItsPageAndIsDeleted() {
		Reader r = open("503");
		// no notes yet: Delete is greyed on Notes and follows the tab to a bookmark, which it deletes
		click(r.getBookMarkPage());
		until("the bookmark", () -> sql("select BOOK_MARK_ID from BOOK_MARK").size() == 1);
		press(r.getContentLBL());
		TabView marks = shown(TabView.class);
		// With no notes the Notes tab opens selected and Delete stays disabled.
		assertTrue(fx(() -> marks.getAddNoteTab().isSelected() && marks.getDeleteBtn().isDisabled()));
		run(() -> marks.gettabPane().getSelectionModel().select(marks.getBookMarkTab()));
		assertFalse(fx(() -> marks.getDeleteBtn().isDisabled()), "Delete follows the Bookmarks tab");
		// Ticks the checkbox of the first bookmark row; Delete acts on ticked rows.
		run(() -> marks.getBookMarkList().getCheckBox()[0].setSelected(true));
		fire(marks.getDeleteBtn());
		// Answers the confirmation dialog with its first option so the deletion goes ahead.
		answer(0);
		until("the bookmark deleted", () -> sql("select BOOK_MARK_ID from BOOK_MARK").isEmpty());
		fire(marks.getCloseBtn());

		click(r.getAddNotePage());
		TextArea area = shown(TextArea.class);
		fire((Button) labeled(area.getScene().getRoot(), "Add"));
		// An empty note is refused before anything is saved.
		assertEquals("Please type your notes", ok());
		type(area, "Remember the quadratic formula");
		fire((Button) labeled(area.getScene().getRoot(), "Add"));
		assertEquals("Notes successfully added!", ok());
		// The note is stored against the page shown when it was added, in CHAPTER_ID.
		int page = cv().curPageNo;
		assertEquals(List.of("603|note|" + page + "|Remember the quadratic formula"),
				sql("select BOOK_ID||'|'||IS_ADDNOTE||'|'||CHAPTER_ID||'|'||ADDNOTE_TEXT from HIGHLIGHT"));

		// Moving to the last page first means the note's click must travel back to its page.
		key(r.getRoot(), KeyCode.END);
		until("the last page", () -> pageLabel(r).equals("4 of 4"));
		press(r.getContentLBL());
		TabView tabs = shown(TabView.class);
		String listed = fx(() -> text(tabs.getAddNotesList()));
		assertTrue(listed.contains("Remember the quadratic formula"), listed);
		// The list shows each note's page as "Chapter - N ".
		assertTrue(listed.contains("Chapter - " + page + " "), "the note's page is listed: " + listed);
		run(() -> tabs.getAddNotesList().getSelectionModel().select(0));
		click(tabs.getAddNotesList());
		until("the note's page", () -> pageLabel(r).equals(page + " of 4"));

		press(r.getContentLBL());
		TabView again = shown(TabView.class);
		run(() -> again.getAddNotesList().getCheckBox()[0].setSelected(true));
		fire(again.getDeleteBtn());
		answer(0);
		// Deleting the ticked note must leave HIGHLIGHT empty.
		until("the note deleted", () -> sql("select HIGHLIGHT_ID from HIGHLIGHT").isEmpty());
		fire(again.getCloseBtn());
	}

	@Test
	@Order(6)
	void sharePopupOffersFacebookTwitterAndMailWithTheReadingProgress() {
		Reader r = open("503");
		key(r.getRoot(), KeyCode.END);
		until("the last page", () -> pageLabel(r).equals("4 of 4"));
		press(r.getShareLBL());
		MediaShareView share = shown(MediaShareView.class);
		// On page 4 of 4 the share text reports 100.0 percent and names the book's title.
		assertEquals("I have completed 100.0 percent of reading this Mathematics Notes book", share.getShareText());
		for (javafx.scene.Node n : List.of(share.getFBLBL(), share.getTwitLBL(), share.getMailLBL())) {
			assertTrue(fx(() -> n.getScene() != null && n.getScene().getWindow().isShowing() && n.isVisible()), "placed: " + n);
		}
		click(share.getCLoseBTN());
		until("the share popup to close", () -> !popupOpen(cv().langFileHM.get("Share")));

		// the settings page's Facebook button builds its link with the book's title (the browser is not reached here)
		click(r.getMenuLabel());
		click(until("Settings", () -> first(r.getMenuHBX(), ael.customdesign.Menu.class, m -> text(m).equals(cv().langFileHM.get("Settings")))));
		SettingsPage settings = shown(SettingsPage.class);
		// The Facebook handler's failure shows only as printed output, so stderr is captured while
		// it runs and restored in finally so later output is not lost.
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setErr(new PrintStream(printed, true));
		try {
			click(settings.getSocialMediaShare().getFacebook());
			idle();
		} finally {
			System.setErr(err);
		}
		// Passes unless a NullPointerException was printed; the printed text is the failure
		// message.
		assertFalse(printed.toString().contains("NullPointerException"), printed.toString());
		close();
	}
}
