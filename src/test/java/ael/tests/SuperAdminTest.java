/*
 * Exercises the super admin's tile screens: the lists and how their search boxes filter them, the
 * subject list when the server cannot be reached, the manage list, and opening a book from the
 * content library into a collection. The super admin signs in once, and the tests have no set
 * order. Instead, each test begins with open(), which backs up to the admin page before choosing a
 * tile. search() sets the box text, fires a key release and polls the centre until the expected
 * rows are shown and hidden.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Collections.CollectionBookThumbnail;
import ael.adminDashBoard.AdminInfoView;
import ael.customdesign.SearchBox;
import ael.service.soap.SoapServices;
import ael.superadmin.content.ContentThumbnailController;

import java.util.List;
import java.util.Map;

import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TextField;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The super admin's tile screens (lists with their search boxes, content library). */
class SuperAdminTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("superadmin", "pass123");
	}

	/** Opens the tile's screen from the admin page (going back to it first) and waits for its first row. */
	static void open(String tile, String title, String row) {
		// backUntil clicks at most four back arrows, waiting for each to leave the scene, and then
		// fails if the admin page still does not show.
		backUntil("the admin page", () -> first(root(), AdminInfoView.class, x -> true) != null);
		// Only a TilePane with more than nine children is searched for the tile. While none
		// exists, first() gets a null root and returns null, so until keeps polling.
		click(until("the tile " + tile, () -> first(first(root(), TilePane.class, t -> t.getChildren().size() > 9),
				Labeled.class, l -> tile.equals(l.getText()))));
		// The wait requires both the header title and a known row, so the list's data has arrived
		// and not just the screen.
		until(title + " showing " + row, () -> header().equals(title) && center().contains(row));
	}

	static TextField searchField() {
		// If no SearchBox is showing, the null dereference runs inside fx and turns into an
		// AssertionError.
		return fx(() -> first(root(), SearchBox.class, x -> true).getTextField());
	}

	/** Types the text in the search box and waits until the list shows the rows and hides the others. */
	static void search(String text, List<String> shown, List<String> hidden) {
		keyUp(searchField(), text);
		until("search '" + text + "' to show " + shown + " without " + hidden,
				() -> shown.stream().allMatch(center()::contains) && hidden.stream().noneMatch(center()::contains));
	}

	@Test
	void listsShowTheServersRowsAndTheirSearchBoxNarrowsThem() {
		Map<String, List<String>> lists = Map.of(
				"SCHOOL", List.of("Meadow Primary School", "Sample School", "Greenfield Public School"),
				"PUBLISHER", List.of("Oak", "Peter", "Bright"),
				"DEVICES", List.of("Library tablet", "Lab PC 01", "Sara's laptop"));
		// The terms differ in case from the rows, so the search must ignore case. Each term must
		// leave only the first row shown.
		Map<String, String> terms = Map.of("SCHOOL", "meadow", "PUBLISHER", "OAK", "DEVICES", "student4");
		for (String tile : List.of("SCHOOL", "PUBLISHER", "DEVICES")) {
			List<String> rows = lists.get(tile);
			open(tile, tile, rows.get(1));
			assertTrue(rows.stream().allMatch(center()::contains), center());
			// The first row must stay and the other two must go. The empty search on the next line
			// has to bring all three back.
			search(terms.get(tile), rows.subList(0, 1), rows.subList(1, 3));
			search("", rows, List.of());
		}
	}

	@Test
	void aSubjectTypeThatCannotLoadIsNotSearchedInTheOtherTypesSubjects() {
		open("SUBJECT", "SUBJECT", "Calculus");
		String url = SoapServices.activeURL;
		// Sends service calls to a localhost port where the test expects nothing to answer, so
		// switching to the School type loads nothing. The finally block restores the URL for the
		// later tests.
		SoapServices.activeURL = "http://127.0.0.1:1/none?wsdl";
		try {
			click(fx(() -> first(root(), Button.class, b -> "School".equals(b.getText()))));
			until("the emptied list", () -> !center().contains("Calculus"));
			// Searching the emptied list must report no records and not search the Calculus rows
			// of the type shown before.
			keyUp(searchField(), "calc");
			assertEquals("No Records Found", ok());
			assertFalse(center().contains("Calculus"), center());
		} finally {
			SoapServices.activeURL = url;
		}
	}

	@Test
	void manageListCaptionsTheInstitutionType() {
		open("MANAGE", "MANAGE", "Sample School");
		clickText("List");
		until("the list rows with their type caption", () -> center().contains("Institution Type"));
		// The list must show the institution's type beside the name, here "college" for
		// Greenfield.
		assertTrue(center().contains("Greenfield Public School") && center().contains("college"), center());
	}

	@Test
	void contentLibraryOpensASchoolBookAsACollection() {
		open("CONTENT", "CONTENT LIBRARY", "University");
		RadioButton school = fx(() -> first(root(), RadioButton.class, r -> "School".equals(r.getText())));
		// fire() selects the radio button directly on the FX thread, without a mouse event.
		run(school::fire);
		// the folder icon above "Primary Section"
		Label folder = until("the Primary Section folder", () -> {
			// Finds the two-child box whose first child is the "Primary Section" label. It returns
			// the second child as the folder, or null so that until keeps waiting.
			VBox box = first(root(), VBox.class, v -> v.getChildren().size() == 2
					&& v.getChildren().get(0) instanceof Label && "Primary Section".equals(((Label) v.getChildren().get(0)).getText()));
			return box == null ? null : (Label) box.getChildren().get(1);
		});
		click(folder);
		ContentThumbnailController book = until("the Picture Atlas thumbnail",
				() -> first(root(), ContentThumbnailController.class, c -> "Picture Atlas".equals(c.getBean().getName())));
		// Both books of that section must be listed, not only the one opened.
		assertNotNull(fx(() -> first(root(), ContentThumbnailController.class, c -> "Mathematics Notes".equals(c.getBean().getName()))));
		click(book.getImgLbl());
		CollectionBookThumbnail file = until("the collection page", () -> first(root(), CollectionBookThumbnail.class, x -> true));
		assertTrue(fx(() -> text(file)).contains("PICTURE ATLAS"), fx(() -> text(file)));
		// Opening the book must also record a collection row for book 502 and user 101 in the
		// local SQLite file.
		assertEquals(List.of("502"), sql("select COLLECTION_ID from COLLECTION_BOOKS where BOOK_ID='502' and USER_ID='101'"));
		// The collection page has its own back icon, separate from the header's.
		click(fx(() -> first(root(), Labeled.class, l -> icon(l, "back_my_library_icon.png"))));
		until("the content library again", () -> header().equals("CONTENT LIBRARY"));
	}

	@Test
	void searchIgnoresCaseAndSpacesAndWarnsWhenNothingMatches() {
		open("SCHOOL", "SCHOOL", "Sample School");
		// status "1" shows the tick, anything else the cross
		assertEquals(2, fx(() -> all(root(), Labeled.class, l -> icon(l, "right_01.png")).size()));
		assertEquals(1, fx(() -> all(root(), Labeled.class, l -> icon(l, "wrong_button.png")).size()));
		// Upper-case "PUBLIC" must still match Greenfield Public School.
		search("PUBLIC", List.of("Greenfield Public School"), List.of("Sample School"));
		// A box holding only spaces is treated like an empty one and shows every school.
		search("   ", List.of("Sample School", "Meadow Primary School", "Greenfield Public School"), List.of());
		// With no match, the list raises a dialog, and ok() returns its message and closes it.
		keyUp(searchField(), "no such school");
		assertEquals("No Institutions Found", ok());
		search("", List.of("Sample School", "Meadow Primary School"), List.of());

		// The SUB ADMIN list answers a missed search with a different message from the school
		// list.
		open("SUB ADMIN", "SUB ADMIN", "Carl");
		keyUp(searchField(), "nobody");
		assertEquals("No Records Found", ok());
	}
}
