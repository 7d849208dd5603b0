/*
 * Signs in once as the institution admin and checks the department, class, faculty, student,
 * student-request, sub-admin-privilege and content screens against fixed names, counts and chart
 * values. charts() flattens every bar chart on screen into "series: category=value" strings and
 * folder() finds the icon label sharing a box with a caption; the tests click through these and
 * read center() text and SQL rows.
 */
package ael.tests;

import static ael.tests.SuperAdminTest.open;
import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.Collections.CollectionBookThumbnail;
import ael.institutionAdmin.Instcontent.ContentThumbnailController;

import java.util.ArrayList;
import java.util.List;

import javafx.scene.chart.BarChart;
import javafx.scene.chart.XYChart;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The institution admin's screens (role 2): departments with charts, lists, privileges, e-books. */
class InstAdminTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("instadmin", "pass123");
	}

	/** Each non-empty series of the charts shown, in order, as "name: category=value, ...". */
	static List<String> charts() {
		// Charts are read in scene order and each series in chart order, so the list order fixes
		// which chart is which.
		return fx(() -> {
			List<String> out = new ArrayList<>();
			for (BarChart<?, ?> c : all(root(), BarChart.class, x -> true)) {
				for (XYChart.Series<?, ?> s : c.getData()) {
					StringBuilder sb = new StringBuilder(s.getName() + ":");
					for (XYChart.Data<?, ?> d : s.getData()) {
						// Values are rounded so a y value of 73.6 is compared as 74.
						sb.append(" ").append(d.getXValue()).append("=").append(Math.round(((Number) d.getYValue()).doubleValue()));
					}
					// Series without data are skipped, so a chart with only empty series adds
					// nothing.
					if (!s.getData().isEmpty()) {
						out.add(sb.toString());
					}
				}
			}
			return out;
		});
	}

	/** The folder icon shown above or below the caption. */
	static Label folder(String caption) {
		return until("the folder " + caption, () -> {
			// The box must hold both a label with the caption and a label with the folder icon;
			// the icon label inside it is what gets clicked.
			VBox box = first(root(), VBox.class, v -> v.getChildren().stream().anyMatch(n -> n instanceof Label
					&& caption.equals(((Label) n).getText())) && v.getChildren().stream().anyMatch(n -> n instanceof Label
							&& icon((Label) n, "folder_Hori.png")));
			return box == null ? null : first(box, Label.class, l -> icon(l, "folder_Hori.png"));
		});
	}

	@Test
	void departmentShowsItsPeopleAndTheFacultysTwoCharts() {
		open("DEPARTMENT", "DEPARTMENT", "Mathematics");
		Button department = fx(() -> first(root(), Button.class, b -> "Computer Science".equals(b.getText())));
		click(department);
		// Waits until Computer Science's four people are shown and Sara is gone from the list.
		until("the department's faculty and students", () -> center().contains("Tara") && center().contains("Henry")
				&& center().contains("Stella") && center().contains("Sean") && !center().contains("Sara"));
		// the Student tab keeps the chosen department marked in the app colour
		TabPane tabs = fx(() -> first(root(), TabPane.class, t -> t.getTabs().size() == 3
				&& "Student".equals(text(t.getTabs().get(1).getGraphic()))));
		Tab students = fx(() -> tabs.getTabs().get(1));
		run(() -> tabs.getSelectionModel().select(students));
		click(students.getGraphic());
		Label caption = fx(() -> first(students.getGraphic(), Label.class, x -> true));
		until("the Student tab to be marked", () -> {
			// applyCss makes the stylesheet's fill current before it is read, since a style change
			// is not applied at once.
			caption.applyCss();
			return Color.WHITE.equals(caption.getTextFill());
		});
		// The department button keeps its marked background after the tab is clicked.
		assertEquals(Color.web("#19264A"), fx(() -> {
			department.applyCss();
			return department.getBackground().getFills().get(0).getFill();
		}));
		@SuppressWarnings("unchecked")
		ComboBox<String> faculty = until("the faculty picker", () -> first(root(), ComboBox.class, c -> c.getItems().contains("Tara")));
		// Choosing a faculty member fills the charts, so the test waits for two before reading
		// them.
		run(() -> faculty.getSelectionModel().select("Tara"));
		until("two charts", () -> charts().size() == 2);
		// assessment scores above, content coverage below (admin_faculty_charts of user 103)
		assertEquals(List.of("Course Coverage: CS101=74 MA101=59", "Course Coverage: CS101=68 MA101=45"), charts());
	}

	@Test
	void classesFacultyStudentsRequestsAndPrivilegesListTheServersRows() {
		open("CLASSES", "CLASSES", "Maths Year 1");
		click(fx(() -> first(root(), Button.class, b -> "CS Year 1".equals(b.getText()))));
		// The class view shows its student count and both subject codes.
		until("the class's counts and subject codes", () -> center().contains("2 Students") && center().contains("CS101")
				&& center().contains("MA101"));
		open("FACULTY", "FACULTY", "Tara");
		assertTrue(center().contains("Henry") && !center().contains("Stella"), center());
		open("STUDENT", "STUDENT", "Stella");
		assertTrue(center().contains("Sara") && !center().contains("Tara"), center());
		open("STUDENT REQUEST", "STUDENT REQUEST", "mei.tan@sample.example");
		assertTrue(center().contains("CS Year 1"), center());

		open("SUB ADMIN PRIVILEGES", "SUB ADMIN PRIVILAGES", "");
		@SuppressWarnings("unchecked")
		ComboBox<String> email = until("the e-mail picker",
				() -> first(root(), ComboBox.class, c -> c.getItems().contains("exam.cell@sample.example")));
		run(() -> email.getSelectionModel().select("exam.cell@sample.example"));
		// Waits for the chosen sub admin's module rows before counting icons.
		until("the sub admin's modules", () -> center().contains("Assessments") && center().contains("View, Add, Edit, Delete"));
		// 165 has Assessments and Reports ticked, the other four modules crossed
		assertEquals(2, fx(() -> all(root(), Labeled.class, l -> icon(l, "right_01.png")).size()));
		assertEquals(4, fx(() -> all(root(), Labeled.class, l -> icon(l, "wrong_button.png")).size()));
	}

	@Test
	void publisherEbookOpensAsACollection() {
		open("CONTENT", "CONTENT LIBRARY", "Computer Science");
		// Folders are opened one level at a time: the department, then its semester.
		click(folder("Computer Science"));
		click(folder("Semester 1"));
		ContentThumbnailController book = until("the book thumbnail",
				() -> first(root(), ContentThumbnailController.class, c -> "Introduction to Computing".equals(c.getBean().getName())));
		click(book.getImgLbl());
		CollectionBookThumbnail file = until("the collection page", () -> first(root(), CollectionBookThumbnail.class, x -> true));
		assertTrue(fx(() -> text(file)).contains("INTRODUCTION TO COMPUTING"), fx(() -> text(file)));
		// Opening the book records a collection row for book 501 and user 102.
		assertEquals(List.of("501"), sql("select COLLECTION_ID from COLLECTION_BOOKS where BOOK_ID='501' and USER_ID='102'"));
		// The same id becomes the course id on the shared collection bean.
		assertEquals("501", mv().cv.colBkBean.getCourseid());
	}
}
