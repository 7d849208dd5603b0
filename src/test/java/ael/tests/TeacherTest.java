/*
 * Checks the teacher's screens: who did and did not take an assessment, adding a class from the
 * profile, the assigned students that class brings, and the library search with its full results
 * page. The tests depend on their @Order. Test 2 adds MA101 Maths Year 1, and test 3 expects its
 * student, Sara Jones, among the assigned students. The teacher signs in once, and each test
 * returns to the tiles before the next one starts.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.institution.Assements.mcqSetting.AttendedListView;
import ael.institution.Assements.mcqSetting.McqListController;
import ael.customdesign.SearchBox;
import ael.institution.FacultyProfile.FacultyAddClassView;
import ael.institution.FacultyProfile.FacultyProfileView;
import ael.institution.Search.SrchViewContlr;
import ael.institution.Search.FullSearch.FullSearchView;
import ael.service.soap.SoapServices;

import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.BorderPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** The teacher's attendance list, profile and Add Class, assigned students and search. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TeacherTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("teacher", "pass123");
	}

	@Test
	@Order(1)
	void attendanceListSplitsTakersFromTheRest() {
		AssessmentTest.openList("COMPUTING");
		McqListController basics = AssessmentTest.row("1001");
		// The circle box of assessment row 1001 opens the Test Details popup with one tab for
		// takers and one for the rest.
		click(basics.getCirHBX1());
		AttendedListView list = popup("Test Details", AttendedListView.class);
		TabPane tabs = list.gettabPane();
		// Each tab becomes "caption: its text", and tabs are joined by " | ", so tab order and
		// content are checked together.
		assertEquals("TEST TAKEN: Sean Irwin Marks Obtained : 3 | TEST NOT TAKEN: Stella Dunn", fx(() -> {
			StringBuilder sb = new StringBuilder();
			for (Tab t : tabs.getTabs()) {
				sb.append(sb.length() == 0 ? "" : " | ").append(t.getText()).append(": ").append(text(t.getContent()));
			}
			return sb.toString();
		}));
		click(list.getCloseBtn());
		// Waiting for the popup to close before going back ensures the back clicks reach the main
		// window.
		until("the popup to close", () -> !popupOpen("Test Details"));
		back();
		back();
	}

	@Test
	@Order(2)
	void profileListsTheClassesAndAddClassSavesANewOne() {
		InstitutionHomeTest.tile("MY PROFILE");
		FacultyProfileView profile = until("the profile", () -> first(root(), FacultyProfileView.class, p -> text(p).contains("CS101 CS Year 1")));
		click(profile.getAddClsBtn());
		FacultyAddClassView form = popup("Add Class", FacultyAddClassView.class);
		click(form.getAddBTN());
		// Pressing Add with nothing selected must be refused with this message.
		assertEquals("All Fields are Mandatory", ok());
		// The four combo boxes are set on the FX thread, each by the item text it shows.
		run(() -> form.getDeptCmbx().getSelectionModel().select("Mathematics"));
		run(() -> form.getSemCmbx().getSelectionModel().select("Sem 1"));
		run(() -> form.getClassCmbx().getSelectionModel().select("Maths Year 1"));
		run(() -> form.getCourseCmbx().getSelectionModel().select("MA101"));
		click(form.getAddBTN());
		assertEquals("Class added", ok());
		// The profile is rebuilt after the add, so the wait is for a new view that lists the new
		// class.
		until("the new class", () -> first(root(), FacultyProfileView.class, p -> p != profile && text(p).contains("MA101 Maths Year 1")));
		// The server's subject list for user 103 must now include class 22.
		assertTrue(new SoapServices().facultyAddPlanner("subjectList", "1", "", "", "", "", "103").contains("\"classId\":\"22\""));
		back();
	}

	@Test
	@Order(3)
	void assignedStudentsIncludeTheNewClassAndTheSearchFilters() {
		InstitutionHomeTest.tile("ASSIGNED STUDENTS");
		until("Sara Jones of the added class", () -> center().contains("Sara Jones"));
		assertEquals("ASSIGNED STUDENTS", header());
		String all = center();
		assertTrue(all.contains("Stella Dunn") && all.contains("Sean Irwin") && all.contains("MA101"), all);
		// The search box is taken from the header bar so that a search box elsewhere in the screen
		// is not used.
		keyUp(fx(() -> first(((BorderPane) root()).getTop(), SearchBox.class, x -> true).getTextField()), "Sara");
		until("the filtered list", () -> !center().contains("Stella Dunn"));
		assertTrue(center().contains("Sara Jones"), center());
		back();
	}

	@Test
	@Order(4)
	void searchShowsHitsAndSeeAllPagesAndFiltersThem() {
		InstitutionHomeTest.tiles();
		// Typing "S" in the library's search box shows a short list of hits with a See All link.
		keyUp(mv().getLibraryView().getLib().getSearchBox().getTextField(), "S");
		until("the hits", () -> first(root(), SrchViewContlr.class, r -> text(r).contains("Sara Jones")));
		clickText("See All");
		FullSearchView page = until("the full search", () -> first(root(), FullSearchView.class, x -> true));
		assertEquals("SEARCH", header());
		// There are 11 hits for "S" in total, spread over two pages.
		assertTrue(center().contains("11 results for S") && center().contains("Total 1 of 2"), center());
		click(page.getNextLBL());
		until("page 2", () -> center().contains("Total 2 of 2"));
		assertTrue(center().contains("Sara Jones") && !center().contains("Henry Evans"), center());
		clickText("Student");
		// The Student filter narrows the hits to the 3 students, which drops Tara Collins.
		until("the students only", () -> center().contains("3 results for S"));
		assertFalse(center().contains("Tara Collins"), center());
	}
}
