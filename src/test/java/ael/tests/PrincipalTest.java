/*
 * Drives the principal's screens end to end after one sign-in that serves the whole class. Before
 * each test the window steps back until the menu icon shows, so a test may leave the window on any
 * page without the session being lost. The department and tab helpers find their controls by items
 * or captions each time, rather than keeping references, because the School page builds them anew.
 * charts, from InstAdminTest, turns the shown graphs into strings, and the class and faculty tests
 * compare them with whole expected lists.
 */
package ael.tests;

import static ael.tests.InstAdminTest.charts;
import static ael.tests.InstAdminTest.folder;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Collections.CollectionBookThumbnail;
import ael.principal.PrinciBkThumbnailController;
import ael.principal.school.GraphView;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import javafx.beans.value.ChangeListener;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The principal's books and school analytics (school 2). */
class PrincipalTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("principal", "pass123");
	}

	@BeforeEach
	void home() {
		// Going back rather than restarting keeps the signed-in session; the label with the menu
		// icon is taken as the sign that the home page is showing.
		backUntil("the home page", () -> first(root(), Labeled.class, l -> icon(l, "menu_icon.png")) != null);
	}

	/** Opens side menu School (unless shown) and picks the department in its combo. */
	@SuppressWarnings("unchecked")
	private static void department(String name) {
		// A combo that already lists the department means the School page is open, so the menu is
		// clicked only when no such combo is found.
		if (fx(() -> first(root(), ComboBox.class, c -> c.getItems().contains(name))) == null) {
			menu("School");
		}
		// The lookup is repeated after the menu click because the combo appears only once the
		// School page has loaded.
		ComboBox<String> dept = until("the department combo", () -> first(root(), ComboBox.class, c -> c.getItems().contains(name)));
		// Selecting through the selection model fires the same change a user's pick would, which
		// loads that department's data.
		run(() -> dept.getSelectionModel().select(name));
	}

	private static void tab(String caption) {
		// Tabs are plain Labels matched on their exact text, so if two labels shared a caption,
		// whichever first returns would be clicked.
		click(until(caption + " tab", () -> first(root(), Label.class, l -> caption.equals(l.getText()))));
	}

	@Test
	void booksOpenAClassBookAsACollection() {
		menu("Books");
		click(folder("Grade 6"));
		PrinciBkThumbnailController book = until("the Mathematics Notes thumbnail",
				() -> first(root(), PrinciBkThumbnailController.class, c -> "Mathematics Notes".equals(c.getBean().getName())));
		// Picture Atlas must be in the same class folder, but only Mathematics Notes is opened.
		assertNotNull(fx(() -> first(root(), PrinciBkThumbnailController.class, c -> "Picture Atlas".equals(c.getBean().getName()))));
		click(book.getImgLbl());
		CollectionBookThumbnail file = until("the collection page", () -> first(root(), CollectionBookThumbnail.class, x -> true));
		assertTrue(fx(() -> text(file)).contains("MATHEMATICS NOTES"), fx(() -> text(file)));
		// Opening the book records it in COLLECTION_BOOKS for user 107, with the collection id
		// equal to the book id 503.
		assertEquals(List.of("503"), sql("select COLLECTION_ID from COLLECTION_BOOKS where BOOK_ID='503' and USER_ID='107'"));
	}

	@Test
	void jumpingBackFromAClassFolderLeavesTheHeaderBackOneStep() {
		menu("Books");
		// Baseline: how many centre changes a single back click makes after one plain visit to
		// Books.
		int once = screensOnBack();
		menu("Books");
		// Two rounds of entering the class folder and jumping back; these must not pile up extra
		// back steps, so the later count must equal the baseline.
		for (int i = 0; i < 2; i++) {
			click(folder("Grade 6"));
			click(until("the jump-back label", () -> first(root(), Label.class, l -> icon(l, "jump.png"))));
			// The jump label disappearing shows that the class folders are back, which the next
			// round's folder click needs.
			until("the class folders again", () -> first(root(), Label.class, l -> icon(l, "jump.png")) == null);
		}
		assertEquals(once, screensOnBack());
	}

	/** How often the main window's centre changes when the header's back arrow is clicked. */
	private static int screensOnBack() {
		// The listener counts every swap of the centre node while one back click is handled; idle
		// lets that navigation settle before the listener is removed, so a back that passes
		// through a screen in between counts more than once.
		BorderPane main = (BorderPane) root();
		AtomicInteger changes = new AtomicInteger();
		ChangeListener<Node> count = (o, was, now) -> changes.incrementAndGet();
		run(() -> main.centerProperty().addListener(count));
		back();
		idle();
		run(() -> main.centerProperty().removeListener(count));
		return changes.get();
	}

	@Test
	void classRowsAndTheClassTabOpenTheClickedClassesCharts() {
		department("Primary Section");
		tab("Grade 6");
		// Grade 6 has two subjects, so each chart line lists both, each with its own figure.
		until("Grade 6's charts", () -> charts().equals(List.of("No. of Assessments: GEN102=2 MA101=4",
				"Cumulative Performance Score: GEN102=65 MA101=58")));
		tab("Grade 5");
		until("Grade 5's charts", () -> charts().equals(List.of("No. of Assessments: GEN102=3",
				"Cumulative Performance Score: GEN102=72")));
		// the Class tab reloads the class list and shows no chart until a class is picked
		tab("Class");
		// The class list is back when the centre text contains Grade 6 again, and no GraphView may
		// be left over from before.
		until("the class list again", () -> center().contains("Grade 6"));
		assertNull(fx(() -> first(root(), GraphView.class, x -> true)));
		tab("Grade 6");
		until("Grade 6's charts", () -> charts().size() == 2 && charts().get(0).contains("MA101=4"));
	}

	@Test
	void facultyTabChartsShowEachFiguresUnderItsOwnSeries() {
		menu("School");
		tab("Faculty");
		// With no department chosen, the Faculty tab only shows this message, which ok dismisses.
		assertEquals("Please Select any Department.", ok());
		department("Secondary Section");
		// The tab is clicked again after the department is chosen, so the faculty list loads for
		// that department.
		tab("Faculty");
		tab("Hugo Brown");
		// principal_user_charts of 138: CS101 percentage 83, assmntCount 4
		until("Hugo Brown's charts", () -> charts().equals(List.of("No. of Assessments: CS101=4",
				"Cumulative Performance Score: CS101=83")));
	}
}
