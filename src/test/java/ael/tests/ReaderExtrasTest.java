/*
 * Exercises the reflowable reader on book 501 for the signed-in student, in a fixed order because
 * the tests share reader state, HIGHLIGHT rows and the book's reader settings. Most tests open the
 * book, press HOME to reach the first chapter, wait for the page, act through the reader's
 * controls and then check the page's JavaScript state, popups or database rows. The audio tests
 * call the media sync classes directly, as the player and the selection menu would run them on
 * task threads, and compare the fetched file with the generated WAV byte for byte. The encryption
 * test builds its own book folder and cipher text, and changes the shared key values only inside a
 * try that puts them back.
 */
package ael.tests;

import static ael.tests.Books.*;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.customdesign.ListBox;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;

import ael.highlight.GetHighLightData;
import ael.highlight.HighLightData;
import ael.readerview.EPUBreader.ContentsTabView;

import ael.file.IO.WriteFile;
import ael.readerview.EPUBreader.AudioVideoPlayer.PlayerView;
import ael.readerview.EPUBreader.MediaSync.MediaSync;
import ael.readerview.EPUBreader.MediaSync.MediaSyncByBkID;
import ael.readerview.EPUBreader.MediaSync.ReadWriteMedia;
import ael.readerview.EPUBreader.Normal_Layout.textselection.TextSelection;
import ael.readerview.EPUBreader.Normal_Layout.zoom.EPUB_ZoomView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.service.soap.SoapServices;
import ael.utilities.DecryptFile;
import ael.utilities.ResourcePath;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HexFormat;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import javafx.scene.control.Button;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextArea;
import javafx.scene.input.KeyCode;
import javafx.scene.input.MouseEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * More of the reflowable reader (book 501) of student 104: search, notes on selected text,
 * media-overlay read-aloud, audio notes sent/fetched/deleted, an encrypted chapter, and the rule
 * that setSlider uses fresh pages after a recount.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ReaderExtrasTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("student", "pass123");
	}

	private static EPUB_ReadController ctl(Reader r) {
		// Waits until the reader has a controller and casts it to the EPUB one; a reader with
		// another kind of controller would fail the cast.
		return (EPUB_ReadController) until("the reader's controller", () -> controller(r));
	}

	@Test
	@Order(1)
	void searchListsTheHitWithItsChapterAndAClickOpensIt() {
		Reader r = open("501");
		EPUB_ReadController c = ctl(r);
		type(r.gettextField(), "Recipe");
		// Typing alone does not search; ENTER in the field starts it.
		key(r.gettextField(), KeyCode.ENTER);
		ListBox list = c.getListBox();
		// Exactly one result row is expected; its text ends with the chapter's title.
		String row = until("the result row", () -> list.getItems().size() == 1 ? String.valueOf(list.getItems().get(0)) : null);
		assertTrue(row.contains("recipe for bread") && row.endsWith("Chapter : 2. Programs and algorithms"), row);
		run(() -> list.getSelectionModel().select(0));
		click(list);
		// curChapIndex counts from zero, so chapter 2 is index 1.
		until("chapter 2", () -> cv().curChapIndex == 1);
		waitPage(r);
		// The page shown must begin with the chapter's number, which proves the click opened the
		// hit.
		assertTrue(String.valueOf(js(r, "document.body.innerText")).startsWith("2."));

		key(r.getRoot(), KeyCode.HOME);
		until("chapter 1", () -> cv().curChapIndex == 0);
		waitPage(r);
		// Search from a text selection puts the selected text into the field and searches from the
		// current chapter.
		ReflowableReaderTest.choose(ReflowableReaderTest.select(r), "Search");
		String first = until("the selection's hit", () -> list.getItems().size() == 1 && cv().curChapIndex == 0
				&& !r.gettextField().isDisabled() ? String.valueOf(list.getItems().get(0)) : null);
		assertEquals("A computer is a mac", fx(() -> r.gettextField().getText()), "cut to 19 characters");
		// Even the shortened text must find the full sentence of the selection.
		assertTrue(first.startsWith("A computer is a machine"), first);
	}

	@Test
	@Order(2)
	void noteOnSelectedTextIsSavedListedUnderNotesAndDeleted() {
		Reader r = open("501");
		key(r.getRoot(), KeyCode.HOME);
		until("chapter 1", () -> cv().curChapIndex == 0);
		waitPage(r);
		ReflowableReaderTest.choose(ReflowableReaderTest.select(r), "Note");
		// shown finds the text area of the open note dialog.
		TextArea area = shown(TextArea.class);
		type(area, "Input, memory, processor, output");
		fire((Button) labeled(area.getScene().getRoot(), "Add"));
		// The expected message is the language file's text for this key, or the key itself when
		// the file has no entry for it.
		assertEquals(cv().langFileHM.getOrDefault("Addnote Inserted", "Addnote Inserted"), ok());
		// One HIGHLIGHT row: book 601, marked as a note, chapter index 0, with the typed text.
		assertEquals(List.of("601|note|0|Input, memory, processor, output"),
				sql("select BOOK_ID||'|'||IS_ADDNOTE||'|'||CHAPTER_ID||'|'||ADDNOTE_TEXT from HIGHLIGHT"));
		assertTrue(sql("select SELECTED_TEXT from HIGHLIGHT").get(0).startsWith("A computer is a machine"));

		click(r.getContentLBL());
		ContentsTabView tabs = shown(ContentsTabView.class);
		TabPane pane = fx(() -> first(tabs, TabPane.class, x -> true));
		// The second tab of the contents view holds the notes list.
		run(() -> pane.getSelectionModel().select(1));
		HighLightData notes = fx(() -> (HighLightData) pane.getTabs().get(1).getContent());
		assertTrue(fx(() -> text(notes)).contains("Input, memory, processor, output"), fx(() -> text(notes)));
		// Ticking the first note's box selects it for Delete.
		run(() -> notes.getCheckBox()[0].setSelected(true));
		fire((Button) labeled(tabs, cv().langFileHM.get("Delete")));
		answer(0);
		// The wait is on the table, because the delete may finish after the confirmation closes.
		until("the note deleted", () -> sql("select HIGHLIGHT_ID from HIGHLIGHT").isEmpty());
		assertEquals("", fx(() -> text(notes)).trim());
		fire((Button) labeled(tabs, cv().langFileHM.get("Close")));
	}

	@Test
	@Order(3)
	void readAloudMarksTheOverlayTextItemsInTurn() {
		// autoplay off for the book, as stored by its setting, so the chapter stays when the clips end
		if (sql("select BOOK_ID from APP_READER_SETTINGS where BOOK_ID='601'").isEmpty()) {
			// Either branch leaves the book's settings row with AUTOPLAY '1'.
			exec("insert into APP_READER_SETTINGS (BOOK_ID, AUTOPLAY) values ('601', '1')");
		} else {
			exec("update APP_READER_SETTINGS set AUTOPLAY='1' where BOOK_ID='601'");
		}
		Reader r = open("501");
		key(r.getRoot(), KeyCode.HOME);
		until("chapter 1", () -> cv().curChapIndex == 0);
		waitPage(r);
		// The play label is shown only for a chapter that has a media overlay.
		assertTrue(fx(() -> r.getPlayAudioLbl().isVisible()), "the play label of a chapter with an overlay");
		// the ids that lose the active class, in order (the null sound device plays the clips at once)
		js(r, "window.marked = []; new MutationObserver(l => l.forEach(m => { if ((m.oldValue || '').indexOf('-epub-media-overlay-active') >= 0)"
				+ " marked.push(m.target.id); })).observe(document.body, {attributes: true, subtree: true, attributeOldValue: true, attributeFilter: ['class']}); 1");
		click(r.getPlayAudioLbl());
		// All four overlay items must have been marked and then cleared, in this order.
		until("the four clips played", () -> "s1,s2,s3,s4".equals(web(r).getEngine().executeScript("marked.join(',')")));
		// The chapter must not move on after the last clip.
		assertEquals(0, cv().curChapIndex);
		assertTrue(fx(() -> icon(r.getPlayAudioLbl(), "play.png")), "the play icon after the last clip");
	}

	/** A one-second WAV (8 kHz, 8-bit mono, a 440 Hz tone). */
	private static byte[] wav() {
		// 44 header bytes plus one byte for each of the 8000 samples; little-endian, as the RIFF
		// format requires.
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + 8000).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		// The RIFF size 36 + 8000 is the file length minus the 8 bytes of the RIFF tag and size;
		// the fmt chunk gives PCM format 1, one channel, a sample rate and byte rate of 8000,
		// block align 1 and 8 bits per sample.
		b.put("RIFF".getBytes()).putInt(36 + 8000).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(8000);
		for (int i = 0; i < 8000; i++) {
			// Unsigned 8-bit samples centre on 128, and an amplitude of 40 keeps each value
			// between 88 and 168; for example i = 0 gives sin 0 and so the byte 128.
			b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		return b.array();
	}

	@Test
	@Order(4)
	void audioNoteIsSentToTheServerFetchedBackAndDeletedThere() throws Exception {
		Reader r = open("501");
		key(r.getRoot(), KeyCode.HOME);
		until("chapter 1", () -> cv().curChapIndex == 0);
		waitPage(r);
		TextSelection sel = ctl(r).getTextSelectionClass();
		ReflowableReaderTest.select(r);
		// what SelectAudioVideo does once the chosen file is copied: the Audio row, then its file
		int id = fx(() -> sel.hghlt_AddNoteData("Audio", "A computer is a machine", "#f2e265") ? sel.getLatestId() : -1);
		Path chosen = Files.write(Files.createTempDirectory(DATA, "media").resolve("note.wav"), wav());
		// The note's file goes into the book's download folder, named by the highlight id.
		String folder = new ResourcePath().getDownloadVideo("601");
		Files.createDirectories(Path.of(folder));
		new WriteFile().writeFileContentFromFile(chosen.toString(), folder + File.separator + id + ".wav");
		// Marks the row as having its file on disk, the state the copy step leaves behind.
		exec("update HIGHLIGHT set FILE_NAME='" + id + ".wav', DOWNLOADED=1 where HIGHLIGHT_ID=" + id);

		MediaSync send = new MediaSync(mv(), id); // PlayerView.SyncAudioVideo's task
		// writeMedia uploads the file; success is reported only through the message, spelled as
		// the code returns it.
		send.writeMedia();
		assertEquals("sucessfully Synced", send.getErrorMsg());
		// A successful upload stores the server's media id on the row, and the fetch and delete
		// below use that id.
		String mediaId = sql("select MEDIA_ID from HIGHLIGHT where HIGHLIGHT_ID=?", id).get(0);
		assertNotNull(mediaId);
		String selected = sql("select SELECTED_TEXT from HIGHLIGHT where HIGHLIGHT_ID=?", id).get(0);

		// OpenBook syncs on a task thread while the opening page reads its highlights on the FX thread
		for (int i = 0; i < 30; i++) {
			MediaSyncByBkID sync = new MediaSyncByBkID("601");
			Thread task = new Thread(sync::getDatasFromWeb);
			task.start();
			while (task.isAlive()) {
				fx(() -> new GetHighLightData(mv()).getHghlghtdData_ByChapindx(0));
			}
			assertEquals("sucessfully synced", sync.getErrorMsg());
		}

		// gone here, the note comes back when the live book is opened with automatic sync: its row and icon
		exec("delete from HIGHLIGHT where HIGHLIGHT_ID=" + id);
		// A settings row is created when missing, so that the update below has a row to change.
		if (sql("select BOOK_ID from APP_READER_SETTINGS where BOOK_ID='601'").isEmpty()) {
			exec("insert into APP_READER_SETTINGS (BOOK_ID) values ('601')");
		}
		exec("update APP_READER_SETTINGS set SYNCSETTING='1' where BOOK_ID='601'");
		Reader again = open("501");
		assertEquals("sucessfully synced", ok());
		// The restored row has the same media id, type, chapter and selected text as before.
		assertEquals(List.of(mediaId + "|Audio|0|" + selected),
				sql("select MEDIA_ID||'|'||IS_ADDNOTE||'|'||CHAPTER_ID||'|'||SELECTED_TEXT from HIGHLIGHT where IS_ADDNOTE='Audio'"));
		// The page must contain exactly one audio link element for the note.
		until("the note's icon", () -> ((Number) js(again, "document.querySelectorAll('.audio-lk').length")).intValue() == 1);
		// Automatic sync is turned off again so that later openings of the book do not sync.
		exec("update APP_READER_SETTINGS set SYNCSETTING=null where BOOK_ID='601'");
		// The local file is removed, so only the download can bring it back.
		Files.delete(Path.of(folder, id + ".wav"));
		ReadWriteMedia fetch = new ReadWriteMedia(mv(), id + ".wav"); // PlayerView.getSyncAudioVideo's task
		fetch.mediaDownload(mediaId);
		assertTrue(fetch.getIsDownload(), fetch.getErrorMsg());
		assertArrayEquals(wav(), Files.readAllBytes(Path.of(folder, id + ".wav")));

		new SoapServices().deleteMediaSync(mediaId); // TextSelection's Remove Audio, after Yes
		ReadWriteMedia gone = new ReadWriteMedia(mv(), "x.wav");
		// Once the server has deleted the media, a download for its id fails with the not-found
		// message.
		gone.mediaDownload(mediaId);
		assertFalse(gone.getIsDownload());
		assertEquals("Media not found", gone.getErrorMsg());
	}

	@Test
	@Order(4)
	void anAudioNoteInAFolderWithASpacePlays() throws Exception {
		open("501");
		String folder = new ResourcePath().getDownloadVideo("601");
		Files.createDirectories(Path.of(folder));
		// 900.wav is written directly, and the row points to it by SPAN_ID pc-900, which the
		// cleanup also uses.
		Files.write(Path.of(folder, "900.wav"), wav());
		exec("insert into HIGHLIGHT (BOOK_ID,USER_ID,SPAN_ID,IS_ADDNOTE,FILE_NAME,DOWNLOADED) values ('601','" + CommonValues.userid
				+ "','pc-900','Audio','900.wav',1)");
		int id = Integer.parseInt(sql("select HIGHLIGHT_ID from HIGHLIGHT where SPAN_ID='pc-900'").get(0));
		// the same data folder reached through a path with a space, as under a home folder "Jane Doe"
		Path spaced = Files.createSymbolicLink(DATA.resolveSibling(DATA.getFileName() + " Jane Doe"), DATA);
		// ael.appPath is pointed at the link, so the player builds paths to the file that contain
		// a space.
		System.setProperty("ael.appPath", spaced.toString());
		try {
			PlayerView player = fx(() -> new PlayerView(mv(), id, 0));
			// setData is queued on the FX thread without waiting, and the test waits for the
			// Player popup instead.
			javafx.application.Platform.runLater(player::setData); // TextSelection's View Audio of a downloaded note
			until("the player", () -> popupOpen("Player"));
			fire((Button) labeled(cv().commonPopup.getScene().getRoot(), cv().langFileHM.get("Close")));
			until("the player closed", () -> !popupOpen("Player"));
		} finally {
			// The path property, the link and the row are restored even when the player fails,
			// because later tests use the same data folder.
			System.setProperty("ael.appPath", DATA.toString());
			Files.delete(spaced);
			exec("delete from HIGHLIGHT where SPAN_ID='pc-900'");
		}
	}

	@Test
	@Order(5)
	void aChapterEncryptedForItsBookIsDecrypted() throws Exception {
		Path book = Files.createTempDirectory(DATA, "enc");
		String padId = "A".repeat(16 - DecryptFile.bookKey("").getBytes().length); // a 16-byte AES key
		Files.writeString(book.resolve("book.opf"), "<?xml version='1.0'?><package xmlns='http://www.idpf.org/2007/opf'><metadata>"
				+ "<meta:ael_fidiboid xmlns:meta='x'>" + padId + "</meta:ael_fidiboid></metadata></package>");
		String chapter = "<html><body><h1>Secret</h1><p>Only the key opens this chapter.</p></body></html>";
		// The chapter is hex-encoded before encryption, so the cipher text holds hex text rather
		// than the raw bytes.
		StringBuilder hex = new StringBuilder(HexFormat.of().formatHex(chapter.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
		// AES/CBC/NoPadding needs the input to be a whole number of 16-byte blocks, so spaces are
		// added to the hex; for example 170 hex characters would get 6 spaces to reach 176.
		while (hex.length() % 16 != 0) {
			hex.append(' ');
		}
		// These static values are shared by the whole run, so they are saved here and put back in
		// finally.
		String oldKey = CommonValues.key, oldIv = CommonValues.bKey;
		try {
			CommonValues.key = "AES";
			// The IV string is 16 characters long, the block size that CBC needs for its IV.
			CommonValues.bKey = "test-iv-16-bytes";
			Cipher c = Cipher.getInstance("AES/CBC/NoPadding");
			// The key is bookKey of the id written into the OPF file, so decryption works only if
			// DecryptFile takes its key from the OPF named in opfFile.
			c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(DecryptFile.bookKey(padId).getBytes(), "AES"), new IvParameterSpec(CommonValues.bKey.getBytes()));
			Path file = Files.write(book.resolve("chapter.xhtml"), c.doFinal(hex.toString().getBytes()));
			CommonVariables vars = new CommonVariables();
			vars.opfFile = book.resolve("book.opf").toString();
			vars.liveBook = 1;
			DecryptFile decrypt = new DecryptFile(vars);
			String plain = decrypt.getHtmlContntFrmURL(file.toString());
			assertTrue(plain.contains("<h1>Secret</h1> <p>Only the key opens this chapter.</p>"), plain);
			// The decrypter must also report that the chapter was encrypted.
			assertTrue(decrypt.isEncrypted());
		} finally {
			CommonValues.key = oldKey;
			CommonValues.bKey = oldIv;
		}
	}

	@Test
	@Order(6)
	void aLargerFontRecountsThePagesAndTheSliderFollows() {
		Reader r = open("501");
		// At the starting font size the book counts three pages.
		until("the first count", () -> r.getSlider().getMax() == 3);
		click(r.getFont_sizeLBL());
		EPUB_ZoomView zoom = shown(EPUB_ZoomView.class);
		// Up to six zoom steps, stopping as soon as the page count goes above 3; each step waits
		// for the reflow.
		for (int i = 0; i < 6 && fx(() -> cv().bkTotPageNo) <= 3; i++) {
			click(zoom.getZoomClass().getZoomIncrBtn());
			sleep(1500);
			waitPage(r);
		}
		// The wait ends only when the slider's maximum equals the new count, which shows that the
		// slider follows the recount.
		int total = until("a recount with more pages", () -> cv().bkTotPageNo > 3 && r.getSlider().getMax() == cv().bkTotPageNo ? cv().bkTotPageNo : null);
		click(zoom.getCancelBtn());
		run(() -> r.getSlider().setValue(total));
		// Setting the value and then releasing the mouse is how a drag ends, and it makes the
		// reader jump to that page.
		mouse(r.getSlider(), MouseEvent.MOUSE_RELEASED);
		// The page label reads total of total on the last page.
		until("the last page from the slider", () -> pageLabel(r).startsWith(total + " of " + total));
		waitPage(r);
		assertEquals(2, cv().curChapIndex, "the fresh page map: the last page is in chapter 3");
	}
}
