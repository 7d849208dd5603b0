/*
 * Exercises the signed-out home page and the Book Store through the user interface, in order and
 * on one app. The first test loads shelves, categories, View All and the detail popups from the
 * server, which also fills STORE_BOOKS and the cover images on disk. The second points the service
 * URL at a port that never answers and restarts, so the home page must come from that cache. The
 * third restarts on the real URL, signs in as the private user and works the promo-code and
 * add-to-library paths, checking LIBRARY_BOOKS and COLLECTION_BOOKS rows.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Store.StoreThumbnailController;
import ael.libraryview.BookdetailsView;
import ael.libraryview.LibThumbnailController;
import ael.libraryview.NewLib.Bookspopupview;
import ael.libraryview.NewLib.ViewAllthumbnailctrilr;
import ael.service.soap.SoapServices;

import java.io.File;
import java.util.List;

import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Home page (signed out): shelves and categories from the server, View All, the book detail
 * popups, and the STORE_BOOKS cache when the server is out of reach; Book Store of the private
 * user 120: promo codes and adding a book to the library.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class StoreTest {

	@BeforeAll
	static void boot() {
		// No sign-in here, so the home page is the signed-out one.
		start();
	}

	/** The text of the home page tab whose caption is that. */
	private static String tab(String caption) {
		// The caption is read from the tab's graphic, and null comes back while the TabPane or the
		// tab is missing, so callers wrap this in until.
		return fx(() -> {
			TabPane pane = first(root(), TabPane.class, x -> true);
			for (Tab t : pane == null ? List.<Tab>of() : pane.getTabs()) {
				if (text(t.getGraphic()).equals(caption)) {
					return text(t.getContent());
				}
			}
			return null;
		});
	}

	private static Label label(String caption) {
		// Waits until some Label's text equals the caption exactly.
		return until("label " + caption, () -> first(root(), Label.class, l -> caption.equals(l.getText())));
	}

	@Test
	@Order(1)
	void homePageShowsServerShelvesCategoriesViewAllAndBookDetails() {
		// Shelf membership differs per tab: Picture Atlas is in Secondary and Coming Soon, and
		// Mathematics Notes is in University and Fiction & NonFiction but not Secondary.
		until("the shelves", () -> tab("Secondary") != null && tab("Secondary").contains("Picture Atlas"));
		assertFalse(tab("Secondary").contains("Mathematics Notes"), tab("Secondary"));
		assertTrue(tab("University").contains("Introduction to Computing") && tab("University").contains("Mathematics Notes"));
		assertTrue(tab("Fiction & NonFiction").contains("Mathematics Notes"));
		assertTrue(tab("Coming Soon").contains("Picture Atlas"));
		// distinct merges repeated rows of one book, so the three store books each appear once.
		assertEquals(List.of("501", "502", "503"), sql("select distinct BOOK_ID from STORE_BOOKS order by BOOK_ID"));
		// A zero length, which File.length also gives for a missing file, fails the cover check.
		assertTrue(new File(DATA.toFile(), "Store_Images/501/501.png").length() > 0, "cover downloaded");

		// book detail popup from a home tile: details and TOC from bookDetailView
		click(fx(() -> first(root(), LibThumbnailController.class, t -> text(t).contains("Introduction to Computing")).getImgLbl()));
		BookdetailsView details = popup("Book Details", BookdetailsView.class);
		String shown = fx(() -> text(details));
		assertTrue(shown.contains("introduction to computers, programs and algorithms.") && shown.contains("Programs and algorithms"), shown);
		click(details.getCancelBTN());
		until("the popup to close", () -> !popupOpen("Book Details"));

		// View All of the University shelf: the grid, and a tile's popup
		click(fx(() -> {
			for (Tab t : first(root(), TabPane.class, x -> true).getTabs()) {
				if (text(t.getGraphic()).equals("University")) {
					return first(t.getContent(), Label.class, l -> "View All".equals(l.getText()));
				}
			}
			return null;
		}));
		List<String> grid = until("the View All grid", () -> {
			List<ViewAllthumbnailctrilr> l = all(root(), ViewAllthumbnailctrilr.class, x -> true);
			return l.isEmpty() ? null : l.stream().map(Ui::text).toList();
		});
		// The University grid holds exactly its two books.
		assertEquals(2, grid.size(), grid.toString());
		assertTrue(String.join(" ", grid).contains("Introduction to Computing") && String.join(" ", grid).contains("Mathematics Notes"));
		click(fx(() -> first(root(), ViewAllthumbnailctrilr.class, t -> text(t).contains("Mathematics Notes")).getImgLbl()));
		Bookspopupview popup = popup("Book Details", Bookspopupview.class);
		String popupText = fx(() -> text(popup));
		assertTrue(popupText.contains("Mathematics Notes") && popupText.contains("Lecture notes on numbers, algebra and geometry"), popupText);
		click(popup.getCancelBTN());
		until("the popup to close", () -> !popupOpen("Book Details"));
		click(until("the back icon", () -> first(root(), Labeled.class, l -> icon(l, "back_icon.png"))));
		until("the home page again", () -> tab("University") != null && tab("University").contains("Mathematics Notes"));

		// categories: the side panel lists the server's categories; one of them lists its books
		click(until("the category icon", () -> first(root(), Labeled.class, l -> icon(l, "dot_icon.png"))));
		label("General");
		// The click goes to the label's parent, the row that holds the category name.
		click(fx(() -> label("Mathematics").getParent()));
		until("the category's books", () -> text(root()).contains("Euler Jones"));
	}

	@Test
	@Order(2)
	void homePageWithoutTheServerShowsTheCachedBooks() {
		String url = SoapServices.activeURL;
		// Loopback port 1 is used so the server calls fail; restart makes the home page load again
		// without the server, which must fall back to what STORE_BOOKS held from the Order(1)
		// test.
		SoapServices.activeURL = "http://127.0.0.1:1/none?wsdl";
		try {
			restart();
			sleep(500);
			idle();
			until("cached books in All Books", () -> tab("All Books") != null && tab("All Books").contains("Picture Atlas"));
			assertTrue(tab("All Books").contains("Mathematics Notes"));
		} finally {
			SoapServices.activeURL = url;
		}
	}

	@Test
	@Order(3)
	void bookStoreRefusesBadPromoCodesAndAddsBooksToTheLibrary() {
		// This restart runs with the URL restored in the finally block above, so the store is
		// served again.
		restart();
		signIn("private", "pass123");
		menu("Book Store");
		StoreThumbnailController owned = until("the first category's book", () -> first(root(), StoreThumbnailController.class, x -> true));
		// The first store tile is Introduction to Computing, which this user already owns.
		assertTrue(fx(() -> text(owned)).contains("Introduction to Computing") && fx(() -> text(owned)).contains("Added to Library"));

		click(fx(() -> label("General").getParent()));
		StoreThumbnailController atlas = until("the General book", () -> first(root(), StoreThumbnailController.class,
				t -> text(t).contains("Picture Atlas")));
		click(atlas.getApplyBTN());
		// Each bad input gets its own message: an empty code, OLD10 and WRONG; none of them may
		// add library row 502_120, whose id is the book id and the user id joined by "_".
		assertEquals("Please apply coupan code", ok());
		type(atlas.getCoupanTXT(), "OLD10");
		click(atlas.getApplyBTN());
		assertEquals("Invalid promo code", ok());
		type(atlas.getCoupanTXT(), "WRONG");
		click(atlas.getApplyBTN());
		assertEquals("Invalid promo code", ok());
		assertEquals(List.of(), sql("select BOOK_ID from LIBRARY_BOOKS where BOOK_ID='502_120'"));

		click(atlas.getLibLBL());
		assertEquals("Picture Atlas has been added to your library", ok());
		// The added book is filed as Personal with LIVE_LOCAL_BOOK 1 and DOWNLOADED 0, and its
		// collection row maps 502_120 to book 602 as an Epub.
		assertEquals(List.of("Personal|1|0"), sql("select CATEGORY||'|'||LIVE_LOCAL_BOOK||'|'||DOWNLOADED from LIBRARY_BOOKS where BOOK_ID='502_120' and USER_ID='120'"));
		assertEquals(List.of("602|Epub"), sql("select BOOK_ID||'|'||FILE_TYPE from COLLECTION_BOOKS where COLLECTION_ID='502_120'"));
		assertTrue(fx(() -> text(atlas)).contains("Already added to Library"));

		// a good promo code renews the expired book 503 on the server
		click(fx(() -> label("Mathematics").getParent()));
		StoreThumbnailController notes = until("the Mathematics book", () -> first(root(), StoreThumbnailController.class,
				t -> text(t).contains("Mathematics Notes")));
		assertTrue(fx(() -> text(notes)).contains("Expired"));
		// FREE100 renews the expired book; using it a second time is refused as already used.
		type(notes.getCoupanTXT(), "FREE100");
		click(notes.getApplyBTN());
		assertEquals("Mathematics Notes has been added to your library", ok());
		assertTrue(fx(() -> text(notes)).contains("Added to Library"));
		type(notes.getCoupanTXT(), "FREE100");
		click(notes.getApplyBTN());
		assertEquals("This promo code has already been used", ok());
		// Moving to General and back reloads the Mathematics category, and the reloaded tile must
		// no longer show Expired.
		click(fx(() -> label("General").getParent()));
		click(fx(() -> label("Mathematics").getParent()));
		until("the renewed book", () -> text(root()).contains("Mathematics Notes")
				&& !text(first(root(), StoreThumbnailController.class, x -> true)).contains("Expired"));
	}
}
