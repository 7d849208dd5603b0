/*
 * Edits the private user's profile through its forms and checks each result twice: on the server
 * through getProfileDetails, and in a freshly built profile view. The tests share one signed-in
 * session and carry no order, so the education tests compare the server's academic list with its
 * own earlier length rather than with fixed counts. profile(old) links the steps: it opens the
 * view from the home tile when none is shown, and otherwise waits for a view other than old, which
 * is how a test waits for the reload that a save or a delete sets off.
 */
package ael.tests;

import static ael.tests.Ui.*;
import static org.junit.jupiter.api.Assertions.*;

import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.Education.MyProfileAcademicView;
import ael.myProfile.ProfileNew.Education.MyProfileEducation;
import ael.myProfile.ProfileNew.Personal.MyProfilePersonalDetails;
import ael.myProfile.ProfileNew.Summary.MyProfileSummaryDetails;
import ael.service.soap.SoapServices;

import java.time.LocalDate;
import java.util.List;

import javafx.scene.control.Label;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The profile of the private user 120, opened by the MY PROFILE tile of the home page. */
class ProfileTest {

	@BeforeAll
	static void boot() {
		start();
		signIn("private", "pass123");
	}

	/** The profile view other than old: the one shown, or the one opened by the home page's tile. */
	private static MyProfileView profile(MyProfileView old) {
		// With no old view and none on screen the tile is clicked; with an old view the save or
		// delete is expected to build the new view by itself.
		if (old == null && fx(() -> first(root(), MyProfileView.class, x -> true)) == null) {
			click(until("the MY PROFILE tile", () -> first(root(), Label.class, l -> "MY PROFILE".equals(l.getText()))));
		}
		// getTopHbx must not be null, since the view can be found before its header boxes exist.
		MyProfileView v = until("the profile view", () -> first(root(), MyProfileView.class, x -> x != old && x.getTopHbx() != null));
		// idle lets the view finish loading before the caller clicks inside it.
		idle();
		return v;
	}

	private static JSONObject server() {
		// The profile record sits under output.Result in the service's JSON reply; each call
		// fetches it again, so it shows the state after the last save.
		return new JSONObject(new SoapServices().getProfileDetails("120")).getJSONObject("output").getJSONObject("Result");
	}

	@Test
	void summaryEditIsSavedOnTheServerAndShownAgain() {
		MyProfileView view = profile(null);
		assertEquals("PERSONAL DETAILS", header());
		// Index 0 of the header boxes opens the summary, 1 the education list and 2 the personal
		// details.
		click(fx(() -> view.getTopHbx()[0]));
		MyProfileSummaryDetails summary = until("the summary form", () -> first(view, MyProfileSummaryDetails.class, x -> true));
		type(summary.getSummaryTA(), "Reads history and maps.");
		click(summary.getUpdateBTN());
		assertEquals("Profile updated successfully", ok());
		assertEquals("Reads history and maps.", server().getString("summary"));

		MyProfileView again = profile(view);
		click(fx(() -> again.getTopHbx()[0]));
		MyProfileSummaryDetails shown = until("the summary form", () -> first(again, MyProfileSummaryDetails.class, x -> true));
		assertEquals("Reads history and maps.", fx(() -> shown.getSummaryTA().getText()));
	}

	@Test
	void educationAddTakesTheBoardListAndDeleteRemovesTheEntry() {
		MyProfileView view = profile(null);
		// The count is taken first, so the new entry is expected at index before, at the end of
		// the list.
		int before = server().getJSONArray("Academic").length();
		MyProfileEducation form = addEducation(view);
		type(form.getColgTF(), "Lakeside College");
		click(form.getSaveBTN());
		// A college name alone is not enough to save.
		assertEquals("Fields are Mandatory", ok());
		run(() -> form.getCertcombo().getSelectionModel().select("UG"));
		// Picking UG fills the board combo with exactly these two universities.
		assertEquals(List.of("Sample University", "Other University"), fx(() -> List.copyOf(form.getBoardcombo().getItems())));
		run(() -> {
			form.getBoardcombo().getSelectionModel().select("Other University");
			form.getBranchCBX().getSelectionModel().select("Physics");
			form.getFromDat().getSelectionModel().select("2021");
			// From 2021 to 2018 runs backwards, so the save is refused until the end year becomes
			// 2024.
			form.getToDat().getSelectionModel().select("2018");
			form.getPerTypeCBX().getSelectionModel().select("Percentage");
		});
		type(form.getScoreTF(), "81");
		click(form.getSaveBTN());
		assertEquals("Invalid Date Attended", ok());
		run(() -> form.getToDat().getSelectionModel().select("2024"));
		click(form.getSaveBTN());
		assertEquals("Profile updated successfully", ok());
		JSONArray academic = server().getJSONArray("Academic");
		assertEquals(before + 1, academic.length());
		JSONObject added = academic.getJSONObject(before);
		assertEquals("Lakeside College", added.getString("school_name"));
		assertEquals("Other University", added.getString("university"));
		// The server reports the chosen certificate under the key type.
		assertEquals("UG", added.getString("type"));

		MyProfileView again = profile(view);
		click(fx(() -> again.getTopHbx()[1]));
		MyProfileAcademicView shown = until("the education list", () -> first(again, MyProfileAcademicView.class, x -> true));
		assertTrue(fx(() -> text(shown)).contains("Lakeside College"), fx(() -> text(shown)));
		// The delete box at index before belongs to the entry added above.
		click(fx(() -> shown.getDeleteHBX()[before]));
		assertEquals("Do you want to delete?", answer(0));
		assertEquals("Academic details deleted successfully", ok());
		assertEquals(before, server().getJSONArray("Academic").length());
		profile(again); // the view the delete reloads, so that no load is left running for the next test
	}

	/** Opens the education list of the profile and its Add form. */
	private static MyProfileEducation addEducation(MyProfileView view) {
		// The Add box sits in the education list, so the list is opened first and the form is then
		// looked up inside the same view.
		click(fx(() -> view.getTopHbx()[1]));
		MyProfileAcademicView list = until("the education list", () -> first(view, MyProfileAcademicView.class, x -> true));
		click(list.getAddEduHBX());
		return until("the education form", () -> first(view, MyProfileEducation.class, x -> true));
	}

	@Test
	void educationWithADecimalCgpaIsSaved() {
		MyProfileView view = profile(null);
		int before = server().getJSONArray("Academic").length();
		MyProfileEducation form = addEducation(view);
		type(form.getColgTF(), "Hillside College");
		run(() -> form.getCertcombo().getSelectionModel().select("PG"));
		run(() -> {
			form.getBoardcombo().getSelectionModel().select("Sample University");
			form.getBranchCBX().getSelectionModel().select("Mathematics");
			form.getFromDat().getSelectionModel().select("2022");
			form.getToDat().getSelectionModel().select("2024");
			form.getPerTypeCBX().getSelectionModel().select("CGPA");
		});
		// A decimal score with CGPA must be stored exactly as typed.
		type(form.getScoreTF(), "8.5");
		click(form.getSaveBTN());
		assertEquals("Profile updated successfully", ok());
		JSONObject added = server().getJSONArray("Academic").getJSONObject(before);
		assertEquals("Hillside College", added.getString("school_name"));
		// The server's key is spelled precentage and is used as the server returns it.
		assertEquals("8.5", added.getString("precentage"));
		assertEquals("CGPA", added.getString("percentage_type"));
		profile(view); // the view the save reloads
	}

	@Test
	void personalDetailsRefuseABirthDateAfterToday() {
		MyProfileView view = profile(null);
		click(fx(() -> view.getTopHbx()[2]));
		MyProfilePersonalDetails form = until("the personal details form", () -> first(view, MyProfilePersonalDetails.class, x -> true));
		type(form.getFatherNameTF(), "Arun Hale");
		type(form.getFatherOccupationTF(), "Engineer");
		type(form.getLanguageTF(), "English");
		run(() -> {
			form.getGenderCBX().setValue("Female");
			// Ten days after today is in the future whenever the test runs.
			form.getDobDP().setValue(LocalDate.now().plusDays(10));
		});
		click(form.getUpdateBTN());
		assertEquals("Select a Valid Date", ok());
		// When the date is refused, neither the date of birth nor the other typed fields reach the
		// server; both stay empty.
		assertEquals("", server().getString("dob"));
		assertEquals("", server().getString("father_name"));
	}
}
