/*
 * Signs in as the HOD, opens the DEPARTMENTS tile and checks that the department drop-down and the
 * Faculty/Student/Class radio options together decide which names fill the second drop-down,
 * ending with the two bar charts of a chosen class.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import javafx.scene.chart.BarChart;
import javafx.scene.control.ComboBox;
import javafx.scene.control.RadioButton;

import org.junit.jupiter.api.Test;

/** Departments (HOD): each department keeps its own faculty, student and class lists, chosen by the department drop-down. */
class DepartmentTest {

	@SuppressWarnings("unchecked")
	private static ComboBox<String> combo(int i) {
		// Combo boxes are taken by their position in the scene, so 0 is the department drop-down
		// and 1 the name list; the test waits until exactly two exist before using either index.
		return fx(() -> all(root(), ComboBox.class, x -> true).get(i));
	}

	private static List<String> names() {
		// Copied so the assertion compares a snapshot rather than the live item list.
		return fx(() -> List.copyOf(combo(1).getItems()));
	}

	private static void option(String name) {
		// Only the selected flag is set here; the lists that follow must change in response to
		// that flag alone.
		run(() -> first(root(), RadioButton.class, r -> name.equals(r.getText())).setSelected(true));
	}

	@Test
	void theDepartmentDropDownSwitchesToThatDepartmentsLists() {
		start();
		signIn("hod", "pass123");
		InstitutionHomeTest.tile("DEPARTMENTS");
		until("the department lists", () -> all(root(), ComboBox.class, x -> true).size() == 2);
		assertEquals("DEPARTMENTS", header());
		ComboBox<String> dept = combo(0);
		assertEquals(List.of("Computer Science", "Mathematics"), fx(() -> List.copyOf(dept.getItems())));
		assertEquals("Computer Science", fx(dept::getValue));
		assertEquals(List.of("Tara Collins"), names());
		option("Student");
		assertEquals(List.of("Stella Dunn", "Sean Irwin"), names());
		// Changing the department keeps the Student option, so the list shows that department's
		// students.
		run(() -> dept.setValue("Mathematics"));
		assertEquals(List.of("Sara Jones"), names());
		option("Class");
		assertEquals(List.of("Maths Year 1"), names());
		run(() -> combo(1).setValue("Maths Year 1"));
		until("the class's charts", () -> all(root(), BarChart.class, x -> true).size() == 2);
	}
}
