/*
 * Runs the private user's scenarios in a fixed order because each test builds on the state the
 * previous one leaves: the imported books, the page that is showing, the join request and the
 * account status. Sign-in happens once up front, and the third test restarts the application and
 * later signs out and back in. Imports bypass the native file chooser: local copies files from the
 * local HTTP server into a temp folder, and importChosen hands them to the library controller by
 * reflection. Results are checked in three places: popup text, rows read with sql, and files under
 * the application folder APP.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.customdesign.Button_1;
import ael.libraryview.LibraryViewController;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javafx.scene.Parent;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TabPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The private user 120: import of a local EPUB and PDF, deleting an imported book (no
 * collection opened), the expiry mail and removal of an expired book, joining an institution.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PrivateUserTest {

	/**
	 * Root of the application's data folder; each book's files live under workspace/Books, images
	 * and Download/Books, named by book id.
	 */
	private static final File APP = DATA.toFile();

	@BeforeAll
	static void boot() {
		start();
		signIn("private", "pass123");
	}

	/** A file of the stand-in's, saved under that name in a temp folder (as the user's own copy). */
	private static File local(Path dir, String served, String name) throws Exception {
		// Files.copy without options refuses an existing target, so each name can be fetched only
		// once per folder.
		File f = dir.resolve(name).toFile();
		// The URL uses the running server's actual port, so the port does not have to be fixed in
		// advance.
		try (InputStream in = new URL("http://127.0.0.1:" + SERVER.getAddress().getPort() + "/files/" + served).openStream()) {
			Files.copy(in, f.toPath());
		}
		return f;
	}

	/**
	 * What the "Import book" menu does once its file chooser returns these files: the library
	 * controller takes the chosen list and imports one file after another (loadSingleFile).
	 */
	private static void importChosen(List<File> chosen) throws Exception {
		// The controller is built on the FX side around the main view's library view, the same
		// view the menu works on.
		LibraryViewController ctl = fx(() -> new LibraryViewController(mv().getLibraryView()));
		// The chosen list, the index of the file being imported and the per-file loader are
		// private, so they are reached by reflection; renaming any of them makes getDeclaredField
		// throw and the test fail.
		Field list = LibraryViewController.class.getDeclaredField("list");
		Field fileNo = LibraryViewController.class.getDeclaredField("fileNo");
		Method load = LibraryViewController.class.getDeclaredMethod("loadSingleFile");
		list.setAccessible(true);
		fileNo.setAccessible(true);
		load.setAccessible(true);
		// All three steps run in one FX task; index 0 makes the import start at the first file,
		// and loadSingleFile moves through the rest of the list.
		run(() -> {
			try {
				list.set(ctl, chosen);
				fileNo.setInt(ctl, 0);
				load.invoke(ctl);
			} catch (ReflectiveOperationException e) {
				// The checked reflection failure is wrapped so that the lambda can throw it.
				throw new IllegalStateException(e);
			}
		});
	}

	@Test
	@Order(1)
	void importedEpubAndPdfJoinThePersonalLibraryAndDeleteCleanly() throws Exception {
		Path dir = Files.createTempDirectory(DATA, "chosen");
		File epub = local(dir, "books/502.epub", "Atlas.epub");
		File pdf = local(dir, "books/503.pdf", "Lecture Notes.pdf");
		File broken = dir.resolve("broken.epub").toFile();
		// Plain text is not a ZIP archive, so this EPUB cannot be unpacked and the summary has to
		// list it as failed.
		Files.writeString(broken.toPath(), "not a zip");
		importChosen(List.of(epub, pdf, broken));

		Parent window = popup("Import book", Parent.class);
		String summary = fx(() -> text(window));
		// Two of the three files import, and the summary names the broken one.
		assertTrue(summary.contains("2 / 3") && summary.contains("broken.epub"), summary);
		// Stored names come from the books' content, not from the file names: Atlas.epub is listed
		// as Picture Atlas. The LIVE_LOCAL_BOOK=0 filter selects just the two imports.
		assertEquals(List.of("Lecture Notes|1", "Picture Atlas|1"), sql("select BOOK_NAME||'|'||DOWNLOADED from LIBRARY_BOOKS "
				+ "where LIVE_LOCAL_BOOK=0 and USER_ID='120' order by BOOK_NAME"));
		String epubId = sql("select BOOK_ID from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=0 and BOOK_NAME='Picture Atlas'").get(0);
		String pdfId = sql("select BOOK_ID from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=0 and BOOK_NAME='Lecture Notes'").get(0);
		// An EPUB is unpacked into a folder named by its book id; a PDF is copied into such a
		// folder under the id as its file name.
		assertTrue(new File(APP, "workspace/Books/" + epubId + "/META-INF/container.xml").isFile(), "EPUB unpacked");
		assertTrue(new File(APP, "workspace/Books/" + pdfId + "/" + pdfId + ".pdf").isFile(), "PDF copied");
		// The only Button_1 in the summary closes it; waiting for it to close keeps popup from
		// finding the old window during the next import.
		click(fx(() -> first(window, Button_1.class, x -> true)));
		until("the summary to close", () -> !popupOpen("Import book"));

		// the same EPUB again is refused
		importChosen(List.of(epub));
		Parent refusedWindow = popup("Import book", Parent.class);
		String again = fx(() -> text(refusedWindow));
		// Importing Atlas.epub a second time must fail: the summary names the file and does not
		// report 1 / 1.
		assertTrue(again.contains("Atlas.epub") && !again.contains("1 / 1"), again);
		click(fx(() -> first(refusedWindow, Button_1.class, x -> true)));
		until("the summary to close", () -> !popupOpen("Import book"));
		// Only the two books from the first import are still there.
		assertEquals(2, sql("select BOOK_ID from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=0").size());

		// delete from the personal library grid: no collection has been opened in this session
		assertNull(mv().cv.colBkBean);
		BookThumbnailController tile = until("the imported EPUB's tile", () -> first(root(), BookThumbnailController.class,
				t -> t.getacbean().getBookID().equals(epubId)));
		click(tile.getDeleteLBL());
		// answer(0) takes the first choice of the confirmation, which confirms the delete.
		assertEquals("Are you sure wants to delete the book(s)?", answer(0));
		assertEquals("Book Successfully Deleted!", ok());
		assertEquals(List.of(), sql("select BOOK_ID from LIBRARY_BOOKS where BOOK_ID=?", epubId));
		// Each of the three per-book folders must be gone for the deleted id.
		for (String folder : new String[] { "workspace/Books/", "images/", "Download/Books/" }) {
			assertFalse(new File(APP, folder + epubId).exists(), folder);
		}
		// The delete touches only the chosen id; the PDF's folder stays.
		assertTrue(new File(APP, "workspace/Books/" + pdfId).isDirectory(), "the other book stays");
	}

	@Test
	@Order(2)
	void expiredBookSendsTheExpiryMailAndCanBeRemoved() {
		// From wherever the first test left the window, back and then LIBRARY lead to the personal
		// grid.
		click(until("the back icon", () -> first(root(), javafx.scene.control.Labeled.class, l -> icon(l, "back_icon.png"))));
		click(until("the LIBRARY tile", () -> first(root(), Label.class, l -> "LIBRARY".equals(l.getText()))));
		// The tile for 503_120 comes from the prepared data, with expiry status 1.
		BookThumbnailController expired = until("the expired tile", () -> first(root(), BookThumbnailController.class,
				t -> t.getacbean().getBookID().equals("503_120")));
		assertEquals(1, expired.getacbean().getExpiryStatus());
		// Clicking the detail box of an expired book asks for renewal; answering with the first
		// choice sends the request mail.
		click(expired.getImgDtlVBX());
		assertEquals("Trail Period Expired. To access this book, click Yes.", answer(0));
		assertEquals("A renewal request for Mathematics Notes has been sent", ok());

		// Clicking the tile's stack removes the expired book, taking both its library row and the
		// collection row under the same id.
		click(expired.getStack());
		assertEquals("The book has been removed from your library", ok());
		assertEquals(List.of(), sql("select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='503_120'"));
		assertEquals(List.of(), sql("select BOOK_ID from COLLECTION_BOOKS where COLLECTION_ID='503_120'"));
		// 501_120 must still be in the grid, so the refresh redraws the tiles rather than clearing
		// them.
		until("the grid without it", () -> first(root(), BookThumbnailController.class, t -> t.getacbean().getBookID().equals("503_120")) == null
				&& first(root(), BookThumbnailController.class, t -> t.getacbean().getBookID().equals("501_120")) != null);
		// The server's sync list for user 120 must also drop Mathematics Notes while keeping
		// Introduction to Computing.
		String server = new SoapServices().bookSyncAPI("120", "", "");
		assertTrue(server.contains("Introduction to Computing") && !server.contains("Mathematics Notes"), server);
	}

	@Test
	@Order(3)
	void joinRequestNeedsTheChoicesThenWaitsForApproval() {
		// A fresh start reads the account's institution status during sign-in.
		restart();
		assertEquals("Not registered", CommonValues.loginCheck);
		menu("Institution");
		click(until("ClickHere", () -> first(root(), Button_1.class, b -> "ClickHere".equals(b.getText()))));
		TabPane tabs = until("the join tabs", () -> first(root(), TabPane.class, x -> x.getTabs().size() == 2));
		Button_1 request = until("the college request button", () -> first(tabs.getTabs().get(0).getContent(), Button_1.class, x -> true));
		click(request);
		assertEquals("All Fields are mandatory", ok());

		// One choice for each cascading combo, in order; null takes the first item of that list.
		// Each combo is waited for until it exists and has items, because each one is filled only
		// after the one above it has been chosen.
		String[] choices = { "Sample University", "Sample College", "Computer Science", null, "CS Year 1" };
		for (int i = 0; i < choices.length; i++) {
			int level = i;
			@SuppressWarnings("unchecked")
			ComboBox<String> box = until("list " + level, () -> {
				List<ComboBox> l = all(tabs.getTabs().get(0).getContent(), ComboBox.class, x -> true);
				// Returns null while the combo at this level is missing or empty, so the wait goes
				// on.
				return l.size() > level && !l.get(level).getItems().isEmpty() ? l.get(level) : null;
			});
			run(() -> box.getSelectionModel().select(choices[level] == null ? box.getItems().get(0) : choices[level]));
		}
		click(request);
		assertEquals("Your request to join Sample College has been sent for approval", ok());

		// Signing in again must report the pending request instead of Not registered.
		signOut();
		signIn("private", "pass123");
		assertEquals("Waiting for approval", CommonValues.loginCheck);
	}

	@Test
	@Order(4)
	void clickHereAgainKeepsOneUniversityAndOneSchoolTab() {
		menu("Institution");
		Button_1 here = until("ClickHere", () -> first(root(), Button_1.class, b -> "ClickHere".equals(b.getText())));
		click(here);
		TabPane tabs = until("the join tabs", () -> first(root(), TabPane.class, x -> !x.getTabs().isEmpty()));
		// A second click on ClickHere must not add tabs to the pane that is already open.
		click(here);
		idle();
		assertEquals(2, fx(() -> tabs.getTabs().size()));
	}
}
