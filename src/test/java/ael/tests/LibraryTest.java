/*
 * Drives the signed-in student 104 through the library against the test server and the local
 * database, and checks the screens, the COLLECTION_BOOKS rows and the files under the data folder.
 * The tests run in order in the one app started by boot(), and each leaves the state the next one
 * needs: test 1 downloads files 601 and 603, test 2 updates and then deletes 601, tests 3 and 4
 * replace the server's /files/books/ handler to stall or fail downloads, and test 7 restarts and
 * downloads 601 again. grid(), collection(), back() and reloaded() move between the books grid and
 * a book's collection page. downloaded() reads the DOWNLOADED flag, which the asserts use as "1"
 * for finished, "2" for running and "0" for not downloaded.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Collections.CollectionBookThumbnailController;
import ael.Download.DownloadingNode;
import ael.barChart.barChartView;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javafx.concurrent.Worker;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.ProgressIndicator;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The student 104's books: grid with covers, collection page and the update of a changed file,
 * EPUB and PDF downloads with progress and their cancelling, deleting a downloaded book, library
 * sync, the personal page with its books and graphs.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LibraryTest {

	/**
	 * Download, workspace and image paths are all resolved under this folder.
	 */
	private static final File APP = DATA.toFile();

	@BeforeAll
	static void boot() {
		start();
		signIn("student", "pass123");
	}

	/** The BOOKS grid of the college page (from wherever the student is). */
	private static List<BookThumbnailController> grid() {
		// From a collection page it goes back first, and from any other page it clicks the BOOKS
		// tile when no grid is shown, so the caller can be anywhere.
		if (fx(() -> first(root(), CollectionBookThumbnailController.class, x -> true)) != null) {
			back();
		}
		if (fx(() -> first(root(), BookThumbnailController.class, x -> true)) == null) {
			click(until("the BOOKS tile", () -> first(root(), Label.class, l -> "BOOKS".equals(l.getText()))));
		}
		idle();
		return until("the book tiles", () -> {
			List<BookThumbnailController> l = all(root(), BookThumbnailController.class, x -> true);
			// An empty list becomes null, so until keeps waiting until at least one tile is
			// loaded.
			return l.isEmpty() ? null : l;
		});
	}

	/** Opens the collection page of the grid's book and returns its file's tile. */
	private static CollectionBookThumbnailController collection(String bookId) {
		List<BookThumbnailController> tiles = grid();
		// Clicks the image box of the tile whose bean has that book id; get() fails the test when
		// the grid lacks that id.
		click(fx(() -> tiles.stream().filter(t -> t.getacbean().getBookID().equals(bookId)).findFirst().get().getImgDtlVBX()));
		CollectionBookThumbnailController tile = until("the collection page", () -> first(root(), CollectionBookThumbnailController.class, x -> true));
		idle();
		return tile;
	}

	/**
	 * Waits for the collection page that the end of a download (or its failure) reloads on a worker
	 * thread: until then the old page stays, and a later reload would cover the next screen.
	 */
	private static void reloaded(CollectionBookThumbnailController old) {
		// The reload counts as done only once a tile instance other than old is found.
		until("the reloaded collection page", () -> first(root(), CollectionBookThumbnailController.class, t -> t != old));
	}

	private static void back() {
		click(until("the back icon", () -> first(root(), Labeled.class, l -> icon(l, "back_my_library_icon.png"))));
		until("the grid", () -> first(root(), BookThumbnailController.class, x -> true));
	}

	private static String downloaded(String fileId) {
		// get(0) throws when the student has no row for that file id.
		return sql("select DOWNLOADED from COLLECTION_BOOKS where BOOK_ID=? and USER_ID='104'", fileId).get(0);
	}

	/** Starts the tile's download as the user does and returns its progress indicator. */
	private static ProgressIndicator download(CollectionBookThumbnailController tile) {
		click(tile.getDownloadLBL());
		// answer(0) picks the confirm dialog's first button and returns its message for the
		// assert.
		assertEquals("Do you want to download it?", answer(0));
		return until("the progress indicator", () -> first(tile, ProgressIndicator.class, x -> true));
	}

	private static CountDownLatch held;

	/** From now on the book files are served slowly: headers and 1 KB, then nothing until release. */
	private static void holdDownloads() {
		// A new latch each time, so handlers started after this call block until releaseDownloads
		// counts it down or 20 seconds pass.
		held = new CountDownLatch(1);
		SERVER.createContext("/files/books/", ex -> {
			try (OutputStream out = ex.getResponseBody()) {
				// The headers promise 64 KB but only 1 KB is written, so the client keeps waiting
				// for the rest and the download stays running with flag "2".
				ex.sendResponseHeaders(200, 64 * 1024);
				out.write(new byte[1024]);
				out.flush();
				held.await(20, TimeUnit.SECONDS);
			} catch (Exception e) {
				// the client went away
			}
		});
	}

	private static void releaseDownloads() {
		// The latch is counted down before the context is removed, so handlers still blocking are
		// freed and later requests no longer reach the stalling handler.
		held.countDown();
		SERVER.removeContext("/files/books/");
	}

	@Test
	@Order(1)
	void gridCollectionPageAndEpubAndPdfDownloads() {
		List<BookThumbnailController> tiles = grid();
		// Only 501_104 and 503_104 are in the grid; 502_104 appears on the personal page in test
		// 6.
		assertEquals(List.of("501_104", "503_104"), fx(() -> tiles.stream().map(t -> t.getacbean().getBookID()).toList()));
		assertTrue(fx(() -> text(root())).contains("INTRODUCTION TO COMPUTING") && fx(() -> text(root())).contains("MATHEMATICS NOTES"));
		// The cover is stored under images/ in a folder named from the book id and the file id
		// 601.
		assertTrue(new File(APP, "images/501_104601/501_104601.png").length() > 0, "cover downloaded");

		CollectionBookThumbnailController epub = collection("501_104");
		assertTrue(fx(() -> text(epub)).contains("INTRODUCTION TO COMPUTING"));
		assertTrue(fx(() -> epub.getBookImg().getImage().getUrl()).endsWith("images/501_104601/501_104601.png"), "the file's cover");
		ProgressIndicator progress = download(epub);
		until("the EPUB download", () -> downloaded("601").equals("1"));
		until("full progress", () -> progress.getProgress() >= 1.0);
		assertTrue(new File(APP, "Download/Books/601/601.epub").isFile());
		// The EPUB is unzipped into workspace/Books/601, which container.xml shows.
		assertTrue(new File(APP, "workspace/Books/601/META-INF/container.xml").isFile(), "unzipped");
		// The delete label is then looked for on the reloaded tile, not on the old one.
		reloaded(epub);
		until("the delete label", () -> first(root(), CollectionBookThumbnailController.class, t -> t.getDeleteLBL().getScene() != null));
		// A finished download leaves the pool of running downloads.
		assertTrue(mv().cv.downloadingAL.isEmpty());

		back();
		CollectionBookThumbnailController pdf = collection("503_104");
		ProgressIndicator pdfProgress = download(pdf);
		until("the PDF download", () -> downloaded("603").equals("1"));
		until("full progress", () -> pdfProgress.getProgress() >= 1.0);
		reloaded(pdf);
		// The PDF is checked only for a size above 1024 bytes in the workspace, with no unzip.
		assertTrue(new File(APP, "workspace/Books/603/603.pdf").length() > 1024);
		back();
	}

	@Test
	@Order(2)
	void changedFileOffersUpdateAndDeleteRemovesTheDownload() {
		String url = EncryptDecryptD.decrypt(sql("select BOOK_URL from COLLECTION_BOOKS where BOOK_ID='601'").get(0));
		assertTrue(url.endsWith("/files/books/501.epub"), url);
		// The stored URL is encrypted, so the changed name is encrypted before writing; a URL that
		// differs from the server's makes the app offer an update.
		exec("update COLLECTION_BOOKS set BOOK_URL='" + EncryptDecryptD.encrypt(url.replace("501.epub", "501-old.epub")) + "' where BOOK_ID='601'");
		CollectionBookThumbnailController tile = collection("501_104");
		assertTrue(fx(() -> tile.getUpdateLBL().getScene() != null), "the changed file offers an update");
		File stale = new File(APP, "workspace/Books/601/stale.txt");
		// A stray file in the book's workspace folder shows below whether the update clears the
		// old copy.
		assertTrue(stale.getParentFile().isDirectory() && assertDoesNotThrow(stale::createNewFile));
		click(tile.getUpdateLBL());
		assertEquals("Do you want to update this book?", answer(0));
		until("the new download", () -> downloaded("601").equals("1") && new File(APP, "workspace/Books/601/META-INF/container.xml").isFile());
		// After the update the stored URL matches the server's again, so no further update is
		// offered.
		assertEquals(url, EncryptDecryptD.decrypt(sql("select BOOK_URL from COLLECTION_BOOKS where BOOK_ID='601'").get(0)));
		assertFalse(stale.exists(), "the old copy went");
		reloaded(tile);

		CollectionBookThumbnailController again = until("the refreshed tile", () -> first(root(), CollectionBookThumbnailController.class,
				t -> t.getDeleteLBL().getScene() != null && t.getUpdateLBL().getScene() == null));
		click(again.getDeleteLBL());
		// answer(1) takes the second button, which leaves the book downloaded with flag "1".
		assertEquals("Are you sure wants to delete the book(s)?", answer(1));
		assertEquals("1", downloaded("601"));
		click(again.getDeleteLBL());
		answer(0);
		assertEquals("Book Successfully Deleted!", ok());
		assertEquals("0", downloaded("601"));
		// Deleting removes both the unzipped workspace folder and the downloaded file's folder.
		assertFalse(new File(APP, "workspace/Books/601").exists());
		assertFalse(new File(APP, "Download/Books/601").exists());
		back();
	}

	@Test
	@Order(3)
	void downloadsCancelOneByOneAndAllAtOnce() {
		holdDownloads();
		try {
			// one: the book's image while it downloads asks to cancel it
			CollectionBookThumbnailController tile = collection("501_104");
			download(tile);
			// While the held handler stalls, the flag is "2" and the pool holds exactly this one
			// download.
			until("the download to run", () -> downloaded("601").equals("2") && mv().cv.downloadingAL.size() == 1);
			// The task is taken before cancelling, because its pool entry is removed afterwards.
			Worker<?> task = fx(() -> mv().cv.downloadingAL.get(0).getTask());
			// Clicking the image of a book that is still downloading asks whether to cancel
			// instead of opening it.
			click(tile.getBookImg());
			assertEquals("Are you sure do you want to cancel this download ?", answer(0));
			until("the cancelled download", () -> task.getState() == Worker.State.CANCELLED && downloaded("601").equals("0"));
			until("the pool to empty", () -> mv().cv.downloadingAL.isEmpty());

			// all: a collection of two files, both downloading, left by Back
			exec("insert into COLLECTION_BOOKS (USER_ID,COLLECTION_ID,BOOK_ID,CATEGORY,BOOK_NAME,AUTHOR,BOOK_URL,FILE_TYPE,IMG_FILE_NAME,"
					+ "LIVE_LOCAL_BOOK,DOWNLOADED) select USER_ID,COLLECTION_ID,'604',CATEGORY,'Exercises',AUTHOR,BOOK_URL,'Epub',IMG_FILE_NAME,"
					+ "LIVE_LOCAL_BOOK,0 from COLLECTION_BOOKS where BOOK_ID='601'");
			// Going back and reopening makes the page list the copied row 604 next to 601.
			back();
			collection("501_104");
			javafx.scene.control.Button selectAll = fx(() -> first(root(), javafx.scene.control.Button.class, b -> "Select All".equals(b.getText())));
			run(selectAll::fire);
			click(until("Download Selected", () -> first(root(), Label.class, l -> "Download Selected Item(s)".equals(l.getText()))));
			// Select All plus Download Selected starts both files at once.
			until("both downloads to run", () -> mv().cv.downloadingAL.size() == 2);
			List<Worker<?>> tasks = fx(() -> mv().cv.downloadingAL.stream().<Worker<?>>map(DownloadingNode::getTask).toList());
			// Leaving with Back while downloads run asks to cancel all of them.
			click(until("the back icon", () -> first(root(), Labeled.class, l -> icon(l, "back_my_library_icon.png"))));
			assertEquals("Are you sure do you want to cancel All downloads ?", answer(0));
			until("both cancelled", () -> tasks.stream().allMatch(t -> t.getState() == Worker.State.CANCELLED));
			assertEquals(List.of("0", "0"), sql("select DOWNLOADED from COLLECTION_BOOKS where BOOK_ID in ('601','604')"));
			assertTrue(mv().cv.downloadingAL.isEmpty());
			until("the grid", () -> first(root(), BookThumbnailController.class, x -> true));
		} finally {
			// Runs even when an assert fails, so the stalled handlers are freed and row 604 is
			// dropped before later tests.
			releaseDownloads();
			exec("delete from COLLECTION_BOOKS where BOOK_ID='604'");
		}
	}

	@Test
	@Order(4)
	void missingFileIsReportedAndLeavesTheBookNotDownloaded() {
		// Every book file request now gets 404 with no body, since -1 declares no response length.
		SERVER.createContext("/files/books/", ex -> {
			ex.sendResponseHeaders(404, -1);
			ex.close();
		});
		try {
			CollectionBookThumbnailController tile = collection("501_104");
			click(tile.getDownloadLBL());
			answer(0);
			assertEquals("File not found", ok());
			reloaded(tile);
			assertEquals("0", downloaded("601"));
			// A failed download leaves no workspace folder behind.
			assertFalse(new File(APP, "workspace/Books/601").exists());
		} finally {
			SERVER.removeContext("/files/books/");
		}
		back();
	}

	@Test
	@Order(5)
	void syncRestoresTheServersBooksAndRecordsTheDate() {
		// One book is removed locally, so only the sync can bring it back.
		exec("delete from LIBRARY_BOOKS where BOOK_ID='502_104'");
		grid();
		click(until("the sync icon", () -> first(root(), Labeled.class, l -> icon(l, "Sync.png"))));
		assertEquals("Do you want to sync server data to device?", answer(0));
		String message = ok();
		idle();
		assertFalse(message.isEmpty());
		assertEquals(List.of("Personal"), sql("select CATEGORY from LIBRARY_BOOKS where BOOK_ID='502_104' and USER_ID='104'"));
		// After the sync the student has all three books again.
		assertEquals(List.of("501_104", "502_104", "503_104"), sql("select BOOK_ID from LIBRARY_BOOKS where USER_ID='104' order by BOOK_ID"));
		// SYNC_DATE is compared by its yyyy-MM-dd prefix with today's local date.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertTrue(sql("select SYNC_DATE from APP_LIB_SETTINGS").get(0).startsWith(today));
	}

	@Test
	@Order(6)
	void personalPageShowsThePersonalBooksAndTheReportGraphs() {
		run(() -> mv().showLibraryView(1)); // as a download's end or a closed reader of a personal book does
		until("the personal page", () -> header().contains("REPORTS"));
		List<String> books = until("the personal books", () -> {
			List<BookThumbnailController> l = all(root(), BookThumbnailController.class, x -> true);
			return l.isEmpty() ? null : l.stream().map(t -> t.getacbean().getBookID()).toList();
		});
		// The personal page shows only 502_104, the book whose category the sync restored as
		// Personal.
		assertEquals(List.of("502_104"), books);
		assertEquals("104", CommonValues.userid);
		List<String> charts = until("the graphs", () -> {
			List<barChartView> l = all(root(), barChartView.class, x -> true);
			return l.isEmpty() ? null : l.stream().map(Ui::text).toList();
		});
		// Exactly two charts are expected, Course Completion and Course Performance.
		assertEquals(2, charts.size());
		assertTrue(String.join(" ", charts).contains("Course Completion") && String.join(" ", charts).contains("Course Performance"), charts.toString());
	}

	@Test
	@Order(7)
	void importantQuestionsAndLinksOfAnOpenedBookAreFetchedAndShown() {
		// Test 2 deleted 601, so after the restart the book is downloaded again before it can be
		// opened.
		restart();
		download(collection("501_104"));
		until("the EPUB download", () -> downloaded("601").equals("1"));
		CollectionBookThumbnailController tile = until("the downloaded tile", () -> first(root(), CollectionBookThumbnailController.class,
				t -> t.getDeleteLBL().getScene() != null));
		click(tile.getBookImg());
		// The reader exists only after the image click, and its questions label counts only once
		// it is in a scene.
		Label questions = until("the reader's questions label", () -> tile.getReaderClass() == null ? null
				: tile.getReaderClass().getImportantQues().getScene() == null ? null : tile.getReaderClass().getImportantQues());
		// The page's load and its page count use the one shared connection that the fetch writes through.
		Books.waitPage(tile.getReaderClass());
		// The page count is finished once the progress bar has left the page navigation box.
		until("the page count", () -> !tile.getReaderClass().getpgnavHBx().getChildren().contains(tile.getReaderClass().getProgressbar()));
		idle();
		click(questions);
		popup("Question & Links", javafx.scene.control.TabPane.class);
		// Opening the popup fetches the questions and links and stores them under user 104.
		until("the questions stored", () -> sql("select QUESTION_ID from IMPORTANT_QUESTION where USER_ID='104' order by QUESTION_ID").equals(List.of("801", "802")));
		assertEquals(List.of("851", "852"), sql("select LINK_ID from EXTERNAL_LINKS where USER_ID='104' order by LINK_ID"));
		String q801 = sql("select QUESTION from IMPORTANT_QUESTION where QUESTION_ID='801'").get(0);
		// The question's server image path must have been rewritten to a local file URL.
		assertTrue(q801.contains("file:///") && !q801.contains("/files/images/questions/"), "the question's image is local: " + q801);
	}

	@Test
	@Order(8)
	void savingTheLastVisitedPageLeavesAnotherUsersPageOfTheBook() {
		// A row for user 105 on the same book must stay untouched when user 104's page is saved.
		exec("insert into BOOK_INFORMATION (BOOK_ID,USER_ID,CHAPTER_INDEX,LAST_VISITED_PAGE) values ('601','105',2,99)");
		try {
			run(() -> new ael.utilities.UtilityFunctions(mv()).updateLastVisitedPage("601"));
			// User 105's page must still be 99 after the save.
			assertEquals(List.of("99"), sql("select LAST_VISITED_PAGE from BOOK_INFORMATION where BOOK_ID='601' and USER_ID='105'"));
		} finally {
			// The 105 row is deleted even when the assert fails.
			exec("delete from BOOK_INFORMATION where USER_ID='105'");
		}
	}
}
