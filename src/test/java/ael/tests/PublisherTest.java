/*
 * Checks the publisher's Books, Content and Report pages against the server's rows for publisher
 * 105. Each test starts from the home page through the @BeforeEach step, and the content test
 * calls it again to move between pages. tiles lists the subject codes of the shown book thumbnails
 * in order. search and searchField, from SuperAdminTest, type into the page's search box and check
 * which titles remain and which are gone.
 */
package ael.tests;

import static ael.tests.SuperAdminTest.search;
import static ael.tests.SuperAdminTest.searchField;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Collections.CollectionBookThumbnail;
import ael.publisher.ContentThumbnailController;

import java.util.List;

import javafx.scene.control.Labeled;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The publisher's books, content and report (publisher 105 owns 501-503 and catalogue 511, 512). */
class PublisherTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("publisher", "pass123");
	}

	@BeforeEach
	void home() {
		backUntil("the home page", () -> first(root(), Labeled.class, l -> icon(l, "menu_icon.png")) != null);
	}

	private static List<String> tiles() {
		// Reads the thumbnails on the FX side and maps each one to its bean's subject code.
		return fx(() -> all(root(), ContentThumbnailController.class, x -> true).stream().map(c -> c.getBean().getSubCode()).toList());
	}

	@Test
	void aBookFoundBySearchOpensAsACollection() {
		menu("Books");
		until("the publisher's books", () -> tiles().equals(List.of("CS101", "GEN102", "MA101")));
		// keyUp delivers the text as a key release, the event the search reacts to; lower-case ma1
		// still matches MA101 alone.
		keyUp(searchField(), "ma1");
		until("the search result", () -> tiles().equals(List.of("MA101")));
		ContentThumbnailController found = fx(() -> first(root(), ContentThumbnailController.class, x -> true));
		// The remaining tile is book 503, which the collection check below expects.
		assertEquals("503", found.getBean().getId());
		click(found.getImgLbl());
		until("the collection page", () -> first(root(), CollectionBookThumbnail.class, x -> true));
		assertEquals(List.of("503"), sql("select COLLECTION_ID from COLLECTION_BOOKS where BOOK_ID='503' and USER_ID='105'"));
	}

	@Test
	void contentAndReportListTheServersRowsAndSearchThem() {
		menu("Content");
		until("the content list", () -> header().equals("CONTENT") && center().contains("Arithmetic for Grade 5"));
		// the catalogue entry without an author shows "-"
		assertTrue(center().contains("Data Structures") && center().contains("Ada Writer") && center().contains("-"), center());
		search("ARITH", List.of("Arithmetic for Grade 5"), List.of("Data Structures", "Picture Atlas"));
		// An empty search brings back every row.
		search("", List.of("Arithmetic for Grade 5", "Data Structures", "Picture Atlas"), List.of());

		home();
		menu("Report");
		until("the report", () -> header().equals("REPORT") && center().contains("Picture Atlas"));
		// 512's user count from the server
		assertTrue(center().contains("14"), center());
		search("data", List.of("Data Structures"), List.of("Picture Atlas"));
		keyUp(searchField(), "no such book");
		// A search with no hits is reported in a popup rather than as an empty list.
		assertEquals("No Books Found", ok());
	}

	@Test
	void contentAndReportSearchResultsKeepTheBookId() {
		menu("Content");
		until("the content list", () -> header().equals("CONTENT") && center().contains("512"));
		// Rows filtered by the search must still show their book ids, as the unfiltered list does.
		search("ARITH", List.of("Arithmetic for Grade 5", "512"), List.of("Data Structures"));

		home();
		menu("Report");
		until("the report", () -> header().equals("REPORT") && center().contains("511"));
		search("data", List.of("Data Structures", "511"), List.of("Picture Atlas"));
	}
}
