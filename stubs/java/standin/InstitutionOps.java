package standin;

import static standin.Reply.arg;
import static standin.Reply.output;
import static standin.Reply.result;
import static standin.Reply.str;
import static standin.Reply.stripOrder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in's institution operations: assessments (list, submit, attendance,
 * generate), aptitude and language packs, lesson plans and the faculty planner, faculty classes and
 * assigned students, the HOD's department data, announcements (inbox, sent, compose, delete), the
 * institution search and the report graphs.
 * <p>
 * Seed tables (stubs/seed): inst_assessments, inst_results, inst_question_bank, inst_aptitude_packs,
 * inst_aptitude_results, inst_planners, inst_faculty_classes, inst_messages. Read from the core
 * tables: users, institutions, departments, classes, class_books, contents (toc, collection),
 * personal_books, book_assessments.
 * <p>
 * Assessment and aptitude packs are the folders stubs/files/packs/&lt;name&gt;/ served zipped as
 * data.fileBase + "packs/&lt;name&gt;.zip" (ServedFiles). Packs made at run time (generated assessments,
 * planner assessments) are zipped here and kept base64 in the "media" table under the id "gen&lt;id&gt;",
 * which ServedFiles serves as data.fileBase + "media/gen&lt;id&gt;.zip".
 * <p>
 * TOC ids: the i-th entry (from 1) of a content's toc list gets the id content id + two digits, e.g.
 * "50102"; the entry's last character is its level ("0" heading, "1" topic).
 */
public final class InstitutionOps {

	private static final String[] COLORS = { "#3baeda", "#db4453", "#f0b53f", "#3ab153", "#8e6bbf", "#e67e22" };
	private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm", Locale.ROOT);
	/** Page size of the full search. */
	private static final int PAGE = 10;

	private InstitutionOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
		// assessments
		ops.put("userAssessmentsVersion4", p -> userAssessments(data, arg(p, 0)));
		ops.put("submitAssessment", p -> submitAssessment(data, arg(p, 0), "Institution"));
		ops.put("submitPersonalAssessment", p -> submitAssessment(data, arg(p, 0), "Personal"));
		ops.put("assessmentAttendedList", p -> attendedList(data, arg(p, 0), arg(p, 1), stripOrder(arg(p, 2))));
		ops.put("generate_assessment", p -> generateToc(data, stripOrder(arg(p, 0))));
		ops.put("create_assessment", p -> createAssessment(data, stripOrder(arg(p, 0)), arg(p, 1), arg(p, 2), arg(p, 3),
				arg(p, 4), arg(p, 5), arg(p, 6)));
		// aptitude and language
		ops.put("userAptitude", p -> aptitudeList(data, arg(p, 0), "Aptitude"));
		ops.put("userLanguage", p -> aptitudeList(data, arg(p, 0), "Language"));
		ops.put("submitAptitude", p -> submitAptitude(data, arg(p, 0), "Aptitude"));
		ops.put("submitLanguage", p -> submitAptitude(data, arg(p, 0), "Language"));
		ops.put("aptLangDownPackages", p -> aptitudeDownload(data, arg(p, 0), arg(p, 1), arg(p, 2)));
		// reports
		ops.put("personalReport", p -> personalReport(data, arg(p, 0)));
		ops.put("asmntStudOrFactReportVersion1", p -> assessmentReport(data, arg(p, 0)));
		ops.put("hodDepartmentWholeData", p -> departmentData(data, arg(p, 0), arg(p, 1), ""));
		ops.put("hodDepartmentData", p -> departmentData(data, arg(p, 0), "", arg(p, 1)));
		// calendar and planner
		ops.put("userLessonPlan", p -> lessonPlans(data, arg(p, 0)));
		ops.put("coursePlannerInfo", p -> plannerInfo(data, arg(p, 0), stripOrder(arg(p, 1)), arg(p, 2)));
		ops.put("craeteFacultyPlanner", p -> createPlanner(data, arg(p, 0)));
		ops.put("craeteAssessment", p -> createPlannerAssessment(data, arg(p, 0)));
		ops.put("updatePlannerStatus", p -> updatePlannerStatus(data, arg(p, 0)));
		ops.put("facultyAddClass", p -> facultyClass(data, arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3), arg(p, 4),
				arg(p, 5), arg(p, 6)));
		ops.put("assigned_students", p -> assignedStudents(data, arg(p, 0)));
		// messages and search
		ops.put("view_announcement_v2", p -> facultyMessages(data, arg(p, 0)));
		ops.put("viewAnnouncementVersion1", p -> userMessages(data, arg(p, 0), arg(p, 1)));
		ops.put("addAnnouncement", p -> addMessage(data, arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3)));
		ops.put("deleteAnnouncement", p -> deleteMessage(data, arg(p, 0), arg(p, 1)));
		ops.put("popupInstSrch_v2", p -> popupSearch(data, "", arg(p, 0)));
		ops.put("popupInstSrch", p -> popupSearch(data, arg(p, 0), arg(p, 1)));
		ops.put("mainInstSrch", p -> mainSearch(data, arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3)));
	}

	// ================================================================ people, classes, subjects

	private static JSONObject user(Data data, String userId) {
		return userId.isEmpty() ? null : data.find("users", "user_id", userId);
	}

	private static String fullName(JSONObject user) {
		return (str(user, "first_name") + " " + str(user, "last_name")).trim();
	}

	private static List<String> csv(String text) {
		List<String> list = new ArrayList<>();
		for (String part : text.split(",")) {
			if (!part.trim().isEmpty()) {
				list.add(part.trim());
			}
		}
		return list;
	}

	private static List<String> strings(JSONArray array) {
		List<String> list = new ArrayList<>();
		if (array != null) {
			for (Object value : array) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}

	/** The classes a user belongs to or looks after, by role. */
	private static List<JSONObject> classesOf(Data data, JSONObject user) {
		List<JSONObject> classes = new ArrayList<>();
		if (user == null) {
			return classes;
		}
		String role = str(user, "role_id");
		if ("11".equals(role)) {
			return classesOf(data, user(data, str(user, "parent_of")));
		}
		Set<String> ids = new LinkedHashSet<>(csv(str(user, "class_id")));
		if ("3".equals(role)) {
			for (JSONObject row : data.findAll("inst_faculty_classes", "user_id", str(user, "user_id"))) {
				ids.add(str(row, "class_id"));
			}
		}
		if (ids.isEmpty() && "6".equals(role)) {
			for (JSONObject cls : data.findAll("classes", "dept_id", str(user, "dept_id"))) {
				ids.add(str(cls, "id"));
			}
		}
		if (ids.isEmpty() && !"4".equals(role) && !"3".equals(role) && !str(user, "inst_id").isEmpty()) {
			for (JSONObject cls : data.findAll("classes", "inst_id", str(user, "inst_id"))) {
				ids.add(str(cls, "id"));
			}
		}
		for (String id : ids) {
			JSONObject cls = data.find("classes", "id", id);
			if (cls != null) {
				classes.add(cls);
			}
		}
		return classes;
	}

	/**
	 * The subjects (content ids) a user follows, each with the names of the classes it comes from. A
	 * teacher has the subjects of inst_faculty_classes; other users the books of their classes.
	 */
	private static Map<String, List<String>> subjectsOf(Data data, JSONObject user) {
		Map<String, List<String>> subjects = new LinkedHashMap<>();
		if (user == null) {
			return subjects;
		}
		if ("3".equals(str(user, "role_id"))) {
			for (JSONObject row : data.findAll("inst_faculty_classes", "user_id", str(user, "user_id"))) {
				JSONObject cls = data.find("classes", "id", str(row, "class_id"));
				subjects.computeIfAbsent(str(row, "subject_id"), k -> new ArrayList<>()).add(cls == null ? "" : str(cls, "name"));
			}
			if (!subjects.isEmpty()) {
				return subjects;
			}
		}
		for (JSONObject cls : classesOf(data, user)) {
			for (JSONObject row : data.findAll("class_books", "class_id", str(cls, "id"))) {
				List<String> names = subjects.computeIfAbsent(str(row, "content_id"), k -> new ArrayList<>());
				if (!names.contains(str(cls, "name"))) {
					names.add(str(cls, "name"));
				}
			}
		}
		return subjects;
	}

	/** The students (role 4) of the classes that study a content, in one institution ("" = any). */
	private static List<JSONObject> studentsOf(Data data, String contentId, String instId) {
		Set<String> classIds = new LinkedHashSet<>();
		for (JSONObject row : data.findAll("class_books", "content_id", contentId)) {
			classIds.add(str(row, "class_id"));
		}
		List<JSONObject> students = new ArrayList<>();
		for (Object o : data.table("users")) {
			JSONObject user = (JSONObject) o;
			if (!"4".equals(str(user, "role_id")) || (!instId.isEmpty() && !instId.equals(str(user, "inst_id")))) {
				continue;
			}
			for (String classId : csv(str(user, "class_id"))) {
				if (classIds.contains(classId)) {
					students.add(user);
					break;
				}
			}
		}
		return students;
	}

	private static List<JSONObject> studentsOfClass(Data data, String classId) {
		List<JSONObject> students = new ArrayList<>();
		for (Object o : data.table("users")) {
			JSONObject user = (JSONObject) o;
			if ("4".equals(str(user, "role_id")) && csv(str(user, "class_id")).contains(classId)) {
				students.add(user);
			}
		}
		return students;
	}

	// ================================================================ TOC

	/** A content's TOC entries: {id, name, level}. */
	private static List<JSONObject> toc(Data data, String contentId) {
		List<JSONObject> entries = new ArrayList<>();
		JSONObject content = data.find("contents", "id", contentId);
		if (content == null) {
			return entries;
		}
		List<String> toc = strings(content.optJSONArray("toc"));
		for (int i = 0; i < toc.size(); i++) {
			String text = toc.get(i);
			if (text.isEmpty()) {
				continue;
			}
			String level = text.substring(text.length() - 1);
			String name = Character.isDigit(level.charAt(0)) ? text.substring(0, text.length() - 1) : text;
			entries.add(new JSONObject().put("id", contentId + String.format(Locale.ROOT, "%02d", i + 1))
					.put("name", name.trim()).put("level", Character.isDigit(level.charAt(0)) ? level : "1"));
		}
		return entries;
	}

	/** The names of the TOC entries with the given ids (a heading stands for itself). */
	private static List<String> tocNames(Data data, String contentId, List<String> tocIds) {
		List<String> names = new ArrayList<>();
		for (JSONObject entry : toc(data, contentId)) {
			if (tocIds.contains(str(entry, "id"))) {
				names.add(str(entry, "name"));
			}
		}
		return names;
	}

	// ================================================================ assessments

	/** An assessment by id: a seeded/created one, or a book assessment of the store (book_assessments). */
	private static JSONObject assessment(Data data, String id) {
		JSONObject row = data.find("inst_assessments", "id", id);
		if (row != null) {
			return row;
		}
		JSONObject book = data.find("book_assessments", "id", id);
		if (book == null) {
			return null;
		}
		return new JSONObject().put("id", id).put("kind", "Personal").put("content_id", str(book, "content_id"))
				.put("mode", "Self").put("type", "").put("title", str(book, "title")).put("path", str(book, "file_path"))
				.put("no_of_questions", str(book, "totalQuestions")).put("total_marks", str(book, "totalmark"))
				.put("duration", str(book, "duration")).put("toc_list", book.optJSONArray("tocList") == null
						? new JSONArray() : book.getJSONArray("tocList"))
				.put("personal_type", "Owned");
	}

	private static JSONObject resultOf(Data data, String userId, String assessmentId) {
		for (JSONObject row : data.findAll("inst_results", "user_id", userId)) {
			if (assessmentId.equals(str(row, "assessment_id"))) {
				return row;
			}
		}
		return null;
	}

	private static int num(Object value) {
		try {
			return (int) Math.round(Double.parseDouble(String.valueOf(value).trim()));
		} catch (Exception e) {
			return 0;
		}
	}

	private static int num(JSONObject row, String key) {
		return row == null ? 0 : num(row.opt(key));
	}

	private static JSONObject settings(JSONObject a) {
		return new JSONObject().put("output", new JSONObject().put("Result", new JSONObject().put("AssessmentSettings",
				new JSONObject().put("totalMarks", num(a, "total_marks")).put("tocList", tocList(a)))));
	}

	private static JSONArray tocList(JSONObject a) {
		return new JSONArray(strings(a.optJSONArray("toc_list")));
	}

	/** The "report" object of an assessment for a user: the stored result, or not attended. */
	private static JSONObject report(Data data, String userId, String assessmentId) {
		JSONObject r = resultOf(data, userId, assessmentId);
		if (r == null) {
			return new JSONObject().put("status", "Not attended");
		}
		return new JSONObject().put("status", "Success").put("Total_answered", num(r, "Total_answered"))
				.put("Total_correct", String.valueOf(num(r, "Total_correct"))).put("Time_spend", time(str(r, "Time_spend")))
				.put("Marks_obtained", String.valueOf(num(r, "Marks_obtained")))
				.put("Total_wrong", String.valueOf(num(r, "Total_wrong"))).put("json_quesIds", str(r, "json_quesIds"))
				.put("json_ansIds", str(r, "json_ansIds")).put("json_crtans", str(r, "json_crtans"));
	}

	/** "h:m:s" with numeric parts (the client parses each part), "0:0:0" otherwise. */
	private static String time(String text) {
		String[] parts = text.split(":");
		if (parts.length != 3) {
			return "0:0:0";
		}
		for (String part : parts) {
			if (!part.trim().matches("\\d+")) {
				return "0:0:0";
			}
		}
		return text.replace(" ", "");
	}

	/** Attended / not attended / average percentage of an institution assessment among its students. */
	private static int[] attendance(Data data, JSONObject a) {
		int attended = 0, notAttended = 0, sum = 0;
		for (JSONObject student : studentsOf(data, str(a, "content_id"), str(a, "inst_id"))) {
			JSONObject r = resultOf(data, str(student, "user_id"), str(a, "id"));
			if (r == null) {
				notAttended++;
			} else {
				attended++;
				sum += num(r, "overAllPercentage");
			}
		}
		return new int[] { attended, notAttended, attended == 0 ? 0 : sum / attended };
	}

	/** userAssessmentsVersion4(userId): the user's personal and institution assessments with results. */
	private static String userAssessments(Data data, String userId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			return output(new JSONObject().put("Personal", result("error", "ErrorMessage", "Unknown user"))
					.put("Institution", result("error", "ErrorMessage", "Unknown user")));
		}
		JSONArray personal = new JSONArray();
		for (JSONObject own : data.findAll("personal_books", "user_id", userId)) {
			String contentId = str(own, "content_id");
			String end = str(own, "expiry_date").isEmpty() ? "2099-12-31" : str(own, "expiry_date");
			for (JSONObject book : data.findAll("book_assessments", "content_id", contentId)) {
				personal.put(personalItem(data, userId, assessment(data, str(book, "id")), "", end));
			}
		}
		for (JSONObject a : data.findAll("inst_assessments", "owner_id", userId)) {
			if ("Personal".equals(str(a, "kind"))) {
				personal.put(personalItem(data, userId, a, str(a, "start_date"), str(a, "end_date")));
			}
		}
		JSONArray institution = new JSONArray();
		Map<String, List<String>> subjects = subjectsOf(data, user);
		for (Map.Entry<String, List<String>> subject : subjects.entrySet()) {
			JSONArray self = new JSONArray();
			JSONArray flipped = new JSONArray();
			for (JSONObject a : data.findAll("inst_assessments", "content_id", subject.getKey())) {
				if (!"Institution".equals(str(a, "kind"))
						|| (!str(user, "inst_id").isEmpty() && !str(user, "inst_id").equals(str(a, "inst_id")))) {
					continue;
				}
				int[] counts = attendance(data, a);
				JSONObject item = new JSONObject().put("no_of_questions", str(a, "no_of_questions"))
						.put("setting_json", settings(a)).put("Assessement_id", str(a, "id")).put("title", str(a, "title"))
						.put("path", Reply.url(data, str(a, "path"))).put("report", report(data, userId, str(a, "id")))
						.put("start_date", str(a, "start_date")).put("end_date", str(a, "end_date"))
						.put("duration", String.valueOf(Math.max(1, num(a, "duration"))))
						.put("NotAttendedCount", counts[1]).put("AttendedCount", counts[0]).put("overAllPercentage", counts[2])
						.put("toc_list", tocList(a));
				if ("Flip".equals(str(a, "mode"))) {
					item.put("type", str(a, "type")).put("Assessement_type", str(a, "type"));
					flipped.put(item);
				} else {
					self.put(item);
				}
			}
			institution.put(new JSONObject().put("subId", subject.getKey()).put("class_name", String.join(", ", subject.getValue()))
					.put("assmntInfo", self).put("assmntFlipped", flipped));
		}
		return output(new JSONObject()
				.put("Personal", new JSONObject().put("status", "Success").put("Assessments", personal))
				.put("Institution", new JSONObject().put("status", "Success").put("Assessments", institution)));
	}

	private static JSONObject personalItem(Data data, String userId, JSONObject a, String start, String end) {
		return new JSONObject().put("cntId", str(a, "content_id")).put("path", Reply.url(data, str(a, "path")))
				.put("no_of_questions", str(a, "no_of_questions")).put("Assessement_id", str(a, "id"))
				.put("title", str(a, "title")).put("duration", String.valueOf(Math.max(1, num(a, "duration"))))
				.put("start_date", start.isEmpty() ? Reply.today() : start).put("end_date", end.isEmpty() ? "2099-12-31" : end)
				.put("assess_type", str(a, "personal_type").isEmpty() ? "Owned" : str(a, "personal_type"))
				.put("setting_json", settings(a)).put("report", report(data, userId, str(a, "id")));
	}

	/** submitAssessment / submitPersonalAssessment(json): stores (or replaces) the user's result. */
	private static String submitAssessment(Data data, String json, String kind) {
		JSONObject in;
		try {
			in = new JSONObject(json);
		} catch (Exception e) {
			return output(result("error", "ErrorMessage", "Invalid assessment data"));
		}
		String userId = in.optString("User_id").trim();
		String assessmentId = stripOrder(in.optString("Assessement_id").trim());
		JSONObject a = assessment(data, assessmentId);
		if (user(data, userId) == null || a == null) {
			return output(result("error", "ErrorMessage", "Unknown user or assessment"));
		}
		int questions = num(in.opt("Total_question"));
		int correct = num(in.opt("Total_correct"));
		int marks = num(in.opt("Marks_obtained"));
		int totalMarks = num(in.opt("Total_marks"));
		int percent = in.has("overAllPercentage") ? num(in.opt("overAllPercentage"))
				: (totalMarks == 0 ? 0 : marks * 100 / totalMarks);
		JSONObject row = new JSONObject().put("user_id", userId).put("assessment_id", assessmentId).put("kind", kind)
				.put("Total_question", questions).put("Total_answered", num(in.opt("Total_answered")))
				.put("Total_correct", correct).put("Total_wrong", Math.max(0, questions - correct))
				.put("Time_spend", time(in.optString("Time_spend"))).put("Total_time", time(in.optString("Total_time")))
				.put("Marks_obtained", marks).put("Total_marks", totalMarks).put("skipped_ans", num(in.opt("skipped_ans")))
				.put("json_ans", in.optString("json_ans")).put("json_ansIds", in.optString("json_ansIds"))
				.put("json_crtans", in.optString("json_crtans")).put("json_quesIds", in.optString("json_quesIds"))
				.put("overAllPercentage", Math.max(0, Math.min(100, percent)))
				.put("submitted_on", LocalDateTime.now().format(STAMP));
		JSONObject old = resultOf(data, userId, assessmentId);
		JSONArray results = data.table("inst_results");
		for (int i = results.length() - 1; i >= 0 && old != null; i--) {
			if (results.getJSONObject(i) == old) {
				results.remove(i);
			}
		}
		results.put(row);
		return output(result("success", "message", "Assessment submitted: " + marks + " of " + totalMarks + " marks"));
	}

	/** assessmentAttendedList(instId, userId, assessmentId): who took an assessment and their marks. */
	private static String attendedList(Data data, String instId, String userId, String assessmentId) {
		JSONObject a = data.find("inst_assessments", "id", assessmentId);
		if (a == null || !"Institution".equals(str(a, "kind"))) {
			return output(result("error", "ErrorMessage", "No attendance list for this assessment"));
		}
		JSONArray students = new JSONArray();
		int notAttended = 0;
		for (JSONObject student : studentsOf(data, str(a, "content_id"), str(a, "inst_id"))) {
			JSONObject r = resultOf(data, str(student, "user_id"), assessmentId);
			if (r == null) {
				notAttended++;
			}
			students.put(new JSONObject().put("attendStatus", r == null ? 0 : 1).put("firstName", fullName(student))
					.put("Marks_obtained", r == null ? "0" : String.valueOf(num(r, "Marks_obtained"))));
		}
		JSONObject overAll = new JSONObject().put("userId", userId).put("assmntId", assessmentId)
				.put("instId", instId.isEmpty() ? str(a, "inst_id") : instId).put("AttendeNotStudentCount", notAttended);
		return output(result("success").put("overAll", overAll).put("students", students));
	}

	/** generate_assessment(bookId, "", userId): the book's TOC as headings with their topics. */
	private static String generateToc(Data data, String bookId) {
		JSONArray generated = new JSONArray();
		JSONObject heading = null;
		JSONArray children = null;
		for (JSONObject entry : toc(data, bookId)) {
			if ("0".equals(str(entry, "level")) || heading == null) {
				heading = new JSONObject().put("id", str(entry, "id")).put("name", str(entry, "name"));
				children = new JSONArray();
				heading.put("child", children);
				generated.put(heading);
				if ("0".equals(str(entry, "level"))) {
					continue;
				}
			}
			int available = bankQuestions(data, bookId, List.of(str(entry, "name"))).size();
			children.put(new JSONArray().put(str(entry, "name")).put(String.valueOf(available))
					.put(available > 0 ? "1" : "0").put(str(entry, "id")));
		}
		return output(result("success").put("generated_toc", generated));
	}

	/** Question-bank entries of a content for the given TOC names (all of them for an empty list). */
	private static List<JSONObject> bankQuestions(Data data, String contentId, List<String> tocNames) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject q : data.findAll("inst_question_bank", "content_id", contentId)) {
			if (tocNames.isEmpty() || tocNames.contains(str(q, "toc_name"))) {
				list.add(q);
			}
		}
		return list;
	}

	/**
	 * create_assessment(bookId, tocIds, title, notes, duration, numQuestions, userId): a personal
	 * ("Generated") assessment of bank questions on the chosen topics, with its pack.
	 */
	private static String createAssessment(Data data, String bookId, String tocIds, String title, String notes,
			String duration, String numQuestions, String userId) throws IOException {
		JSONObject user = user(data, userId);
		if (user == null || data.find("contents", "id", bookId) == null) {
			return flag("Unknown user or book");
		}
		if (title.trim().isEmpty()) {
			return flag("Enter Title");
		}
		if (!duration.trim().matches("\\d+") || num(duration) < 1) {
			return flag("Enter the duration in minutes");
		}
		List<String> ids = csv(tocIds);
		if (ids.isEmpty()) {
			return flag("Please Choose TOCs");
		}
		List<JSONObject> questions = bankQuestions(data, bookId, tocNames(data, bookId, ids));
		if (questions.isEmpty()) {
			return flag("No questions are available for the chosen topics");
		}
		int wanted = numQuestions.trim().matches("\\d+") ? num(numQuestions) : questions.size();
		if (wanted < 1) {
			return flag("Enter the number of questions");
		}
		questions = questions.subList(0, Math.min(wanted, questions.size()));
		JSONObject a = newAssessment(data, questions, tocNames(data, bookId, ids)).put("kind", "Personal")
				.put("owner_id", userId).put("personal_type", "Generated").put("inst_id", str(user, "inst_id"))
				.put("content_id", bookId).put("mode", "Self").put("type", "").put("title", title.trim())
				.put("notes", notes).put("duration", String.valueOf(num(duration))).put("start_date", Reply.today())
				.put("end_date", "2099-12-31").put("created_by", userId);
		data.table("inst_assessments").put(a);
		return flag("success");
	}

	private static String flag(String text) {
		return output(result(text.equals("success") ? "success" : "error").put("flag", text));
	}

	/** A new assessment row (id, path, counts, marks, toc list) with its pack made from the questions. */
	private static JSONObject newAssessment(Data data, List<JSONObject> questions, List<String> tocNames) throws IOException {
		String id = data.nextId();
		JSONArray items = new JSONArray();
		int marks = 0;
		for (JSONObject q : questions) {
			items.put(packQuestion(q));
			marks += Math.max(1, num(q, "mark"));
		}
		List<String> names = new ArrayList<>(tocNames);
		if (names.isEmpty()) {
			for (JSONObject q : questions) {
				if (!names.contains(str(q, "toc_name"))) {
					names.add(str(q, "toc_name"));
				}
			}
		}
		String path = storePack(data, "gen" + id, "assessment.json", "Assessment", items);
		return new JSONObject().put("id", id).put("path", path).put("no_of_questions", String.valueOf(questions.size()))
				.put("total_marks", String.valueOf(marks)).put("toc_list", new JSONArray(names)).put("owner_id", "")
				.put("personal_type", "");
	}

	private static JSONObject packQuestion(JSONObject q) {
		return new JSONObject().put("id", str(q, "id")).put("question", str(q, "question")).put("answers", str(q, "answers"))
				.put("explanation", str(q, "explanation")).put("optionIds", new JSONArray(strings(q.optJSONArray("optionIds"))))
				.put("options", q.optJSONObject("options") == null ? new JSONObject() : q.getJSONObject("options"))
				.put("mark", String.valueOf(Math.max(1, num(q, "mark"))));
	}

	/**
	 * Zips a pack ("name/file" holding {"output":{"Result":{"status":"Success", key:[..]}}}), at least
	 * 1024 bytes long, into the media table; returns its served path "media/name.zip".
	 */
	private static String storePack(Data data, String name, String file, String key, JSONArray questions) throws IOException {
		byte[] json = new JSONObject().put("output", new JSONObject().put("Result",
				new JSONObject().put("status", "Success").put(key, questions))).toString(1).getBytes(StandardCharsets.UTF_8);
		byte[] zip = zip(name + "/" + file, json, 0);
		if (zip.length < 1024) {
			// The client refuses downloads shorter than 1024 bytes; a zip comment pads small packs.
			zip = zip(name + "/" + file, json, 1024 - zip.length);
		}
		data.remove("media", "id", name);
		data.table("media").put(new JSONObject().put("id", name).put("kind", "pack")
				.put("data", Base64.getEncoder().encodeToString(zip)));
		return "media/" + name + ".zip";
	}

	/** A zip of one entry, with a zip comment of the given length. */
	private static byte[] zip(String entry, byte[] bytes, int padding) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			zip.putNextEntry(new ZipEntry(entry));
			zip.write(bytes);
			zip.closeEntry();
			if (padding > 0) {
				zip.setComment("-".repeat(padding));
			}
		}
		return out.toByteArray();
	}

	// ================================================================ aptitude and language

	private static JSONObject aptitudeResult(Data data, String userId, String packageId) {
		for (JSONObject row : data.findAll("inst_aptitude_results", "user_id", userId)) {
			if (packageId.equals(str(row, "packageId"))) {
				return row;
			}
		}
		return null;
	}

	/** userAptitude / userLanguage(userId): the packs of the type with the user's results. */
	private static String aptitudeList(Data data, String userId, String type) {
		if (user(data, userId) == null) {
			return output(result("error", "ErrorMessage", "Unknown user").put(type, new JSONArray()));
		}
		JSONArray list = new JSONArray();
		for (JSONObject pack : data.findAll("inst_aptitude_packs", "type", type)) {
			JSONObject r = aptitudeResult(data, userId, str(pack, "packageId"));
			boolean taken = r != null;
			list.put(new JSONObject().put("packageId", str(pack, "packageId")).put("packageName", str(pack, "packageName"))
					.put("no_ques", str(pack, "no_ques")).put("statusTaken", taken ? 1 : 0)
					.put("numCorrect", taken ? String.valueOf(num(r, "totalcorrect")) : "0")
					.put("totalMark", String.valueOf(num(pack, "no_ques") * Math.max(1, num(pack, "marks"))))
					.put("numWrong", taken ? String.valueOf(num(r, "totalWrong")) : "0")
					.put("totalTime", taken ? time(str(r, "timeSpend")) : "").put("statusbuy", 1).put("json_data", "")
					.put("marks", String.valueOf(Math.max(1, num(pack, "marks"))))
					.put("duration", String.valueOf(Math.max(1, num(pack, "duration"))))
					.put("real_pack", num(pack, "real_pack")).put("marksPerQust", str(pack, "marksPerQust"))
					.put("json_ans", taken ? str(r, "json_ans") : "").put("json_ansIds", taken ? str(r, "json_ansIds") : "")
					.put("json_quesIds", taken ? str(r, "json_quesIds") : "").put("path", Reply.url(data, str(pack, "path")))
					.put("statusPurchase", 1).put("total_Answered", taken ? String.valueOf(num(r, "total_Answered")) : "0")
					.put("testStatus", taken ? 1 : 0));
		}
		return output(result("success").put(type, list));
	}

	/** submitAptitude / submitLanguage(json): stores (or replaces) the user's pack result. */
	private static String submitAptitude(Data data, String json, String type) {
		JSONObject in;
		try {
			in = new JSONObject(json);
		} catch (Exception e) {
			return output(result("error", "ErrorMessage", "Invalid test data"));
		}
		String userId = in.optString("stuId").trim();
		String packageId = stripOrder(in.optString("packageId").trim());
		JSONObject pack = data.find("inst_aptitude_packs", "packageId", packageId);
		if (user(data, userId) == null || pack == null || !type.equals(str(pack, "type"))) {
			return output(result("error", "ErrorMessage", "Unknown user or package"));
		}
		JSONObject row = new JSONObject().put("user_id", userId).put("packageId", packageId)
				.put("totalcorrect", String.valueOf(num(in.opt("totalcorrect"))))
				.put("total_Answered", String.valueOf(num(in.opt("total_Answered"))))
				.put("totalWrong", String.valueOf(num(in.opt("totalWrong")))).put("totalMark", in.optString("totalMark"))
				.put("timeSpend", time(in.optString("timeSpend"))).put("json_ans", in.optString("json_ans"))
				.put("json_ansIds", in.optString("json_ansIds")).put("json_quesIds", in.optString("json_quesIds"))
				.put("submitted_on", LocalDateTime.now().format(STAMP));
		JSONArray results = data.table("inst_aptitude_results");
		for (int i = results.length() - 1; i >= 0; i--) {
			JSONObject old = results.getJSONObject(i);
			if (userId.equals(str(old, "user_id")) && packageId.equals(str(old, "packageId"))) {
				results.remove(i);
			}
		}
		results.put(row);
		return output(result("success", "message", type + " test submitted"));
	}

	/** aptLangDownPackages(userId, packageId, "1" aptitude | "2" language): may the pack be downloaded. */
	private static String aptitudeDownload(Data data, String userId, String packageId, String kind) {
		JSONObject pack = data.find("inst_aptitude_packs", "packageId", stripOrder(packageId));
		String type = "1".equals(kind) ? "Aptitude" : "Language";
		if (user(data, userId) == null || pack == null || !type.equals(str(pack, "type"))) {
			return output(result("error", "ErrorMessage", "Package not available"));
		}
		return output(result("Success", "path", Reply.url(data, str(pack, "path"))));
	}

	// ================================================================ reports

	/** Per-subject figures of a set of students: self score/coverage, pre/post score, flipped coverage. */
	private static int[] subjectStats(Data data, List<JSONObject> students, String contentId) {
		int selfTotal = 0, selfTaken = 0, selfSum = 0, flipTotal = 0, flipTaken = 0, preSum = 0, preN = 0, postSum = 0,
				postN = 0;
		for (JSONObject a : data.findAll("inst_assessments", "content_id", contentId)) {
			if (!"Institution".equals(str(a, "kind"))) {
				continue;
			}
			boolean flip = "Flip".equals(str(a, "mode"));
			for (JSONObject student : students) {
				JSONObject r = resultOf(data, str(student, "user_id"), str(a, "id"));
				if (flip) {
					flipTotal++;
				} else {
					selfTotal++;
				}
				if (r == null) {
					continue;
				}
				int percent = num(r, "overAllPercentage");
				if (!flip) {
					selfTaken++;
					selfSum += percent;
				} else {
					flipTaken++;
					if (str(a, "type").startsWith("Pre")) {
						preSum += percent;
						preN++;
					} else {
						postSum += percent;
						postN++;
					}
				}
			}
		}
		return new int[] { selfTaken == 0 ? 0 : selfSum / selfTaken, selfTotal == 0 ? 0 : selfTaken * 100 / selfTotal,
				preN == 0 ? 0 : preSum / preN, postN == 0 ? 0 : postSum / postN,
				flipTotal == 0 ? 0 : flipTaken * 100 / flipTotal };
	}

	/** The students a user's figures are taken over: the user (student) or the classes' students. */
	private static List<JSONObject> cohort(Data data, JSONObject user, String contentId) {
		List<JSONObject> students = new ArrayList<>();
		if (user == null) {
			return students;
		}
		if ("4".equals(str(user, "role_id"))) {
			students.add(user);
			return students;
		}
		if ("11".equals(str(user, "role_id"))) {
			JSONObject child = user(data, str(user, "parent_of"));
			if (child != null) {
				students.add(child);
			}
			return students;
		}
		for (JSONObject cls : classesOf(data, user)) {
			if (data.findAll("class_books", "class_id", str(cls, "id")).stream()
					.anyMatch(row -> contentId.equals(str(row, "content_id")))) {
				for (JSONObject student : studentsOfClass(data, str(cls, "id"))) {
					if (!students.contains(student)) {
						students.add(student);
					}
				}
			}
		}
		return students;
	}

	/** Content-completion and mark charts ({id, catName, perComp, colorCode}) over subjects. */
	private static JSONArray[] charts(Data data, Iterable<String> contentIds, List<JSONObject> students, JSONObject user) {
		JSONArray content = new JSONArray();
		JSONArray marks = new JSONArray();
		int i = 0;
		for (String contentId : contentIds) {
			JSONObject c = data.find("contents", "id", contentId);
			if (c == null) {
				continue;
			}
			int[] s = subjectStats(data, students != null ? students : cohort(data, user, contentId), contentId);
			String color = COLORS[i++ % COLORS.length];
			content.put(new JSONObject().put("id", contentId).put("catName", str(c, "content_code")).put("perComp", s[1])
					.put("colorCode", color));
			marks.put(new JSONObject().put("id", contentId).put("catName", str(c, "content_code")).put("perComp", s[0])
					.put("colorCode", color));
		}
		return new JSONArray[] { content, marks };
	}

	/**
	 * personalReport(userId): the personal assessments' report per personal book, plus the user's
	 * content and mark charts over the institution subjects (read by the search detail view).
	 */
	private static String personalReport(Data data, String userId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		JSONArray report = new JSONArray();
		for (JSONObject own : data.findAll("personal_books", "user_id", userId)) {
			String contentId = str(own, "content_id");
			JSONObject c = data.find("contents", "id", contentId);
			if (c == null) {
				continue;
			}
			int total = 0, taken = 0, sum = 0;
			List<JSONObject> list = new ArrayList<>();
			for (JSONObject book : data.findAll("book_assessments", "content_id", contentId)) {
				list.add(assessment(data, str(book, "id")));
			}
			for (JSONObject a : data.findAll("inst_assessments", "owner_id", userId)) {
				if (contentId.equals(str(a, "content_id"))) {
					list.add(a);
				}
			}
			for (JSONObject a : list) {
				total++;
				JSONObject r = resultOf(data, userId, str(a, "id"));
				if (r != null) {
					taken++;
					sum += num(r, "overAllPercentage");
				}
			}
			report.put(new JSONObject().put("codeName", str(c, "content_code")).put("subjectId", contentId)
					.put("subjectName", str(c, "name")).put("precentage", taken == 0 ? 0 : sum / taken)
					.put("assmntCount", total == 0 ? 0 : taken * 100 / total));
		}
		JSONArray[] charts = charts(data, subjectsOf(data, user).keySet(), null, user);
		return output(result("success").put("report", report).put("contentChartData", charts[0])
				.put("markChartData", charts[1]));
	}

	/**
	 * asmntStudOrFactReportVersion1(userId): Self and Flip figures per subject, with both the student
	 * and the faculty key names (the callers read one or the other by role).
	 */
	private static String assessmentReport(Data data, String userId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			return output(new JSONObject().put("Self", result("error")).put("Flip", result("error")));
		}
		JSONArray self = new JSONArray();
		JSONArray flip = new JSONArray();
		for (Map.Entry<String, List<String>> subject : subjectsOf(data, user).entrySet()) {
			JSONObject c = data.find("contents", "id", subject.getKey());
			if (c == null) {
				continue;
			}
			int[] s = subjectStats(data, cohort(data, user, subject.getKey()), subject.getKey());
			String code = str(c, "content_code");
			String className = String.join(", ", subject.getValue());
			self.put(new JSONObject().put("codeName", code).put("subCode", code).put("class", className)
					.put("precentage", s[0]).put("percentage", s[0]).put("assmntCount", s[1])
					.put("subjectId", subject.getKey()).put("subjectName", str(c, "name")));
			boolean hasPost = data.findAll("inst_assessments", "content_id", subject.getKey()).stream()
					.anyMatch(a -> str(a, "type").startsWith("Post"));
			flip.put(new JSONObject().put("codeName", code).put("cntName", code).put("pectPreInst", s[2])
					.put("pectInst", s[2]).put("postPectInst", s[3]).put("coverage", s[4])
					.put("assmntType", hasPost ? "Post-Assessment" : "Pre-Assessment").put("subjectId", subject.getKey())
					.put("subjectName", str(c, "name")));
		}
		return output(new JSONObject().put("Self", new JSONObject().put("status", "success").put("report", self))
				.put("Flip", new JSONObject().put("status", "success").put("report", flip)));
	}

	/**
	 * hodDepartmentWholeData(userId, instId) / hodDepartmentData(userId, deptId): each department
	 * (the given one; for the whole data every department of the institution; else the user's own)
	 * with its faculty and students and its classes, each with content and mark charts.
	 */
	private static String departmentData(Data data, String userId, String instId, String deptId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		List<JSONObject> departments = new ArrayList<>();
		// The HOD's screen picks among the departments with its drop-down.
		String ownDept = !deptId.isEmpty() ? deptId : instId.isEmpty() ? str(user, "dept_id") : "";
		if (!ownDept.isEmpty() && data.find("departments", "id", ownDept) != null) {
			departments.add(data.find("departments", "id", ownDept));
		} else {
			departments.addAll(data.findAll("departments", "inst_id", instId.isEmpty() ? str(user, "inst_id") : instId));
		}
		if (departments.isEmpty()) {
			return output(result("error", "ErrorMessage", "No department found"));
		}
		JSONArray info = new JSONArray();
		for (JSONObject dept : departments) {
			JSONArray users = new JSONArray();
			for (JSONObject member : data.findAll("users", "dept_id", str(dept, "id"))) {
				String role = str(member, "role_id");
				if (!"3".equals(role) && !"4".equals(role)) {
					continue;
				}
				Set<String> subjects = subjectsOf(data, member).keySet();
				JSONArray[] charts = charts(data, subjects, "4".equals(role) ? List.of(member) : null, member);
				users.put(new JSONObject().put("userRole", role).put("userName", fullName(member))
						.put("userId", str(member, "user_id")).put("contentChartData", charts[0])
						.put("markChartData", charts[1]));
			}
			JSONArray classes = new JSONArray();
			for (JSONObject cls : data.findAll("classes", "dept_id", str(dept, "id"))) {
				List<String> subjects = new ArrayList<>();
				for (JSONObject row : data.findAll("class_books", "class_id", str(cls, "id"))) {
					subjects.add(str(row, "content_id"));
				}
				JSONArray[] charts = charts(data, subjects, studentsOfClass(data, str(cls, "id")), null);
				classes.put(new JSONObject().put("id", str(cls, "id")).put("className", str(cls, "name"))
						.put("contentChartData", charts[0]).put("markChartData", charts[1]));
			}
			info.put(new JSONObject().put("name", str(dept, "name")).put("id", str(dept, "id")).put("users", users)
					.put("classes", classes));
		}
		return output(result("success").put("departmentInfo", info));
	}

	// ================================================================ calendar and planner

	private static List<JSONObject> tocItems(Data data, JSONObject planner, String nameKey) {
		List<JSONObject> items = new ArrayList<>();
		List<String> ids = strings(planner.optJSONArray("toc_ids"));
		for (JSONObject entry : toc(data, str(planner, "course_id"))) {
			if (ids.contains(str(entry, "id"))) {
				items.add(new JSONObject().put("id", str(entry, "id")).put(nameKey, str(entry, "name")));
			}
		}
		return items;
	}

	/** userLessonPlan(userId): the planners of the user's subjects (a teacher's own), by date. */
	private static String lessonPlans(Data data, String userId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		Set<String> subjects = subjectsOf(data, user).keySet();
		List<JSONObject> plans = new ArrayList<>();
		for (Object o : data.table("inst_planners")) {
			JSONObject planner = (JSONObject) o;
			boolean own = "3".equals(str(user, "role_id")) && userId.equals(str(planner, "user_id"));
			boolean sameInst = str(user, "inst_id").isEmpty() || str(user, "inst_id").equals(str(planner, "inst_id"));
			if (own || (sameInst && subjects.contains(str(planner, "course_id")))) {
				plans.add(planner);
			}
		}
		plans.sort((x, y) -> str(x, "end_date").compareTo(str(y, "end_date")));
		JSONArray list = new JSONArray();
		for (JSONObject planner : plans) {
			JSONObject content = data.find("contents", "id", str(planner, "course_id"));
			JSONObject faculty = user(data, str(planner, "user_id"));
			JSONObject item = new JSONObject().put("id", str(planner, "id")).put("planDate", str(planner, "end_date"))
					.put("title", content == null ? "Lesson plan" : str(content, "name")).put("desc", str(planner, "notes"))
					.put("faculty_name", faculty == null ? "" : fullName(faculty))
					.put("toc", new JSONArray(tocItems(data, planner, "tocName")));
			JSONArray files = content == null ? null : content.optJSONArray("collection");
			if (files != null && files.length() > 0) {
				item.put("mlmFile", new JSONObject().put("id", str(content, "id"))
						.put("filePath", Reply.url(data, str(files.getJSONObject(0), "file_path"))));
			}
			list.put(item);
		}
		return output(result("Success").put("lessonPlan", list));
	}

	/** coursePlannerInfo(userId, courseId, instId, subjectCode): the course's TOC and its planners. */
	private static String plannerInfo(Data data, String userId, String courseId, String instId) {
		if (user(data, userId) == null || data.find("contents", "id", courseId) == null) {
			return output(result("error", "ErrorMessage", "Unknown user or course"));
		}
		JSONArray tocData = new JSONArray();
		for (JSONObject entry : toc(data, courseId)) {
			tocData.put(new JSONObject().put("tocId", str(entry, "id")).put("tocName", str(entry, "name"))
					.put("level", str(entry, "level")).put("instId", instId));
		}
		JSONArray plannerData = new JSONArray();
		for (JSONObject planner : data.findAll("inst_planners", "course_id", courseId)) {
			if (!instId.isEmpty() && !instId.equals(str(planner, "inst_id"))) {
				continue;
			}
			plannerData.put(new JSONObject().put("id", str(planner, "id")).put("subject_id", courseId)
					.put("end_date", str(planner, "end_date")).put("notes", str(planner, "notes"))
					.put("status", str(planner, "status")).put("user_id", str(planner, "user_id"))
					.put("inst_id", str(planner, "inst_id")).put("toc", new JSONArray(tocItems(data, planner, "name"))));
		}
		return output(result("success").put("tocData", tocData).put("plannerData", plannerData));
	}

	/** A "yyyy-MM-dd" date (the start of a longer text), or null. */
	private static String date(String text) {
		String t = text == null ? "" : text.trim();
		try {
			return LocalDate.parse(t.length() > 10 ? t.substring(0, 10) : t).toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * craeteFacultyPlanner({addPlannerData{tocId, courseId, instId, userId, completionDate, notes},
	 * addPreAssessmentData{title, startDate, endDate, numQues, duration}}): a planner, an optional
	 * pre-assessment, and a "Planner" message to the course's students.
	 */
	private static String createPlanner(Data data, String json) throws IOException {
		JSONObject in;
		try {
			in = new JSONObject(json);
		} catch (Exception e) {
			return output(result("error", "ErrorMessage", "Invalid planner data"));
		}
		JSONObject plan = in.optJSONObject("addPlannerData");
		if (plan == null) {
			return output(result("error", "ErrorMessage", "Invalid planner data"));
		}
		String userId = plan.optString("userId").trim();
		String courseId = stripOrder(plan.optString("courseId").trim());
		JSONObject user = user(data, userId);
		if (user == null || data.find("contents", "id", courseId) == null) {
			return output(result("error", "ErrorMessage", "Unknown user or course"));
		}
		List<String> tocIds = csv(plan.optString("tocId"));
		if (tocIds.isEmpty()) {
			return output(result("error", "ErrorMessage", "Please choose the topics"));
		}
		String end = date(plan.optString("completionDate"));
		if (end == null) {
			return output(result("error", "ErrorMessage", "Please choose the completion date"));
		}
		String instId = plan.optString("instId").trim().isEmpty() ? str(user, "inst_id") : plan.optString("instId").trim();
		JSONObject planner = new JSONObject().put("id", data.nextId()).put("user_id", userId).put("course_id", courseId)
				.put("inst_id", instId).put("toc_ids", new JSONArray(tocIds)).put("end_date", end)
				.put("notes", plan.optString("notes")).put("status", "0").put("created_on", Reply.today());
		data.table("inst_planners").put(planner);
		String text = "Planner added";
		JSONObject pre = in.optJSONObject("addPreAssessmentData");
		if (pre != null && !pre.optString("title").trim().isEmpty()) {
			String problem = addFlipAssessment(data, user, courseId, instId, tocIds, pre.optString("title"), "0",
					pre.optString("startDate"), pre.optString("endDate"), pre.optString("numQues"), pre.optString("duration"));
			text = problem == null ? "Planner and pre-assessment added" : "Planner added; pre-assessment not added: " + problem;
		}
		List<String> names = tocNames(data, courseId, tocIds);
		JSONObject details = new JSONObject().put("id", str(planner, "id")).put("courseId", courseId)
				.put("completionDate", end).put("notes", str(planner, "notes")).put("toc", new JSONArray(names));
		List<String> recipients = new ArrayList<>();
		for (JSONObject student : studentsOf(data, courseId, instId)) {
			recipients.add(str(student, "user_id"));
		}
		if (!recipients.isEmpty()) {
			JSONObject content = data.find("contents", "id", courseId);
			data.table("inst_messages").put(new JSONObject().put("id", data.nextId()).put("sender_id", userId)
					.put("inst_id", instId).put("msg_type", "Planner").put("plannerDetails", details)
					.put("push_msg", "New planner for " + str(content, "name") + ": " + String.join(", ", names)
							+ " (complete by " + end + ")")
					.put("user_group", str(content, "name")).put("added_on", LocalDateTime.now().format(STAMP))
					.put("recipients", new JSONArray(recipients)).put("deleted_by", new JSONArray()));
		}
		return output(result("success", "plannerStatus", text));
	}

	/**
	 * Adds a flipped institution assessment of bank questions; returns null, or what was wrong.
	 * asmntType "1" is a post-assessment, anything else a pre-assessment.
	 */
	private static String addFlipAssessment(Data data, JSONObject user, String courseId, String instId, List<String> tocIds,
			String title, String asmntType, String start, String end, String numQuestions, String duration) throws IOException {
		if (title.trim().isEmpty()) {
			return "enter the title";
		}
		String startDate = date(start);
		String endDate = date(end);
		if (startDate == null || endDate == null || endDate.compareTo(startDate) < 0) {
			return "choose valid start and end dates";
		}
		if (!duration.trim().matches("\\d+") || num(duration) < 1) {
			return "enter the duration in minutes";
		}
		List<String> names = tocNames(data, courseId, tocIds);
		List<JSONObject> questions = bankQuestions(data, courseId, names);
		if (questions.isEmpty()) {
			return "no questions are available for these topics";
		}
		int wanted = numQuestions.trim().matches("\\d+") ? num(numQuestions) : questions.size();
		if (wanted < 1) {
			return "enter the number of questions";
		}
		questions = questions.subList(0, Math.min(wanted, questions.size()));
		JSONObject a = newAssessment(data, questions, names).put("kind", "Institution").put("inst_id", instId)
				.put("content_id", courseId).put("mode", "Flip")
				.put("type", "1".equals(asmntType) ? "Post-Assessment" : "Pre-Assessment").put("title", title.trim())
				.put("duration", String.valueOf(num(duration))).put("start_date", startDate).put("end_date", endDate)
				.put("created_by", str(user, "user_id"));
		data.table("inst_assessments").put(a);
		return null;
	}

	/** craeteAssessment({addAssessmentData{userId, asmntType, tocId, courseId, title, startDate, endDate, numQues, duration}}). */
	private static String createPlannerAssessment(Data data, String json) throws IOException {
		JSONObject in;
		try {
			in = new JSONObject(json).getJSONObject("addAssessmentData");
		} catch (Exception e) {
			return output(result("error", "ErrorMessage", "Invalid assessment data"));
		}
		JSONObject user = user(data, in.optString("userId").trim());
		String courseId = stripOrder(in.optString("courseId").trim());
		if (user == null || data.find("contents", "id", courseId) == null) {
			return output(result("error", "ErrorMessage", "Unknown user or course"));
		}
		List<String> tocIds = csv(in.optString("tocId"));
		if (tocIds.isEmpty()) {
			for (JSONObject entry : toc(data, courseId)) {
				tocIds.add(str(entry, "id"));
			}
		}
		String problem = addFlipAssessment(data, user, courseId, str(user, "inst_id"), tocIds, in.optString("title"),
				in.optString("asmntType"), in.optString("startDate"), in.optString("endDate"), in.optString("numQues"),
				in.optString("duration"));
		if (problem != null) {
			return output(result("error", "ErrorMessage", "Assessment not added: " + problem));
		}
		return output(result("success", "successMessage", "Assessment added"));
	}

	/** updatePlannerStatus(plannerId): toggles the planner between "0" (open) and "1" (done). */
	private static String updatePlannerStatus(Data data, String plannerId) {
		JSONObject planner = data.find("inst_planners", "id", stripOrder(plannerId));
		if (planner == null) {
			return output(result("error", "ErrorMessage", "Planner not found"));
		}
		String status = "1".equals(str(planner, "status")) ? "0" : "1";
		planner.put("status", status);
		return output(result("success", "currentPlannerStatus", status));
	}

	// ================================================================ faculty classes

	/**
	 * facultyAddClass(requestType, instId, deptId, semester, classId, subjectId, userId): the lists
	 * of the "Add Class" popup ("dept", "class", "subCode"), "save", "delete" (subjectId = the row
	 * id) and the teacher's "subjectList".
	 */
	private static String facultyClass(Data data, String type, String instId, String deptId, String semester,
			String classId, String subjectId, String userId) {
		JSONObject user = user(data, userId);
		String inst = instId.isEmpty() && user != null ? str(user, "inst_id") : instId;
		switch (type) {
		case "dept": {
			JSONArray list = new JSONArray();
			for (JSONObject dept : data.findAll("departments", "inst_id", inst)) {
				list.put(new JSONObject().put("name", str(dept, "name")).put("id", str(dept, "id")));
			}
			return output(result("Success").put("Department", list));
		}
		case "class": {
			JSONArray list = new JSONArray();
			for (JSONObject cls : data.findAll("classes", "dept_id", deptId)) {
				list.put(new JSONObject().put("name", str(cls, "name")).put("id", str(cls, "id")));
			}
			return output(result("Success").put("Class", list));
		}
		case "subCode": {
			JSONArray list = new JSONArray();
			for (JSONObject row : data.findAll("class_books", "class_id", classId)) {
				JSONObject content = data.find("contents", "id", str(row, "content_id"));
				if (content != null) {
					list.put(new JSONObject().put("subject_code", str(content, "content_code")).put("id", str(content, "id")));
				}
			}
			return output(result("Success").put("Subject", list));
		}
		case "save": {
			if (user == null || data.find("classes", "id", classId) == null
					|| data.find("contents", "id", stripOrder(subjectId)) == null) {
				return output(result("error", "ErrorMessage", "Please choose the department, class and subject"));
			}
			for (JSONObject row : data.findAll("inst_faculty_classes", "user_id", userId)) {
				if (classId.equals(str(row, "class_id")) && stripOrder(subjectId).equals(str(row, "subject_id"))) {
					return output(result("error", "ErrorMessage", "This class is already in your list"));
				}
			}
			data.table("inst_faculty_classes").put(new JSONObject().put("id", data.nextId()).put("user_id", userId)
					.put("class_id", classId).put("subject_id", stripOrder(subjectId)).put("dept_id", deptId)
					.put("sem", semester));
			// The teacher's class list (users.class_id) decides the teacher's library books.
			List<String> classes = csv(str(user, "class_id"));
			if (!classes.contains(classId)) {
				classes.add(classId);
				user.put("class_id", String.join(",", classes));
			}
			return output(result("Success", "ErrorMessage", "Class added"));
		}
		case "delete": {
			JSONObject row = data.find("inst_faculty_classes", "id", stripOrder(subjectId));
			if (row == null || (user != null && !userId.equals(str(row, "user_id")))) {
				return output(result("error", "ErrorMessage", "Class not found"));
			}
			data.remove("inst_faculty_classes", "id", str(row, "id"));
			boolean stillTaught = data.findAll("inst_faculty_classes", "user_id", str(row, "user_id")).stream()
					.anyMatch(other -> str(row, "class_id").equals(str(other, "class_id")));
			JSONObject teacher = user(data, str(row, "user_id"));
			if (!stillTaught && teacher != null) {
				List<String> classes = csv(str(teacher, "class_id"));
				classes.remove(str(row, "class_id"));
				teacher.put("class_id", String.join(",", classes));
			}
			return output(result("Success", "ErrorMessage", "Class removed"));
		}
		case "subjectList": {
			JSONArray list = new JSONArray();
			for (JSONObject row : data.findAll("inst_faculty_classes", "user_id", userId)) {
				JSONObject cls = data.find("classes", "id", str(row, "class_id"));
				JSONObject content = data.find("contents", "id", str(row, "subject_id"));
				list.put(new JSONObject().put("name", cls == null ? "" : str(cls, "name")).put("classId", str(row, "class_id"))
						.put("subject_code", content == null ? "" : str(content, "content_code")).put("id", str(row, "id")));
			}
			return output(result("Success").put("SubjectCodeList", list));
		}
		default:
			return output(result("error", "ErrorMessage", "Unknown request"));
		}
	}

	/** assigned_students(userId): the students of the teacher's classes, per subject (top-level keys). */
	private static String assignedStudents(Data data, String userId) {
		if (user(data, userId) == null) {
			return new JSONObject().put("status", "false").put("users", new JSONArray()).toString();
		}
		JSONArray users = new JSONArray();
		for (JSONObject row : data.findAll("inst_faculty_classes", "user_id", userId)) {
			JSONObject content = data.find("contents", "id", str(row, "subject_id"));
			for (JSONObject student : studentsOfClass(data, str(row, "class_id"))) {
				users.put(new JSONObject().put("name", fullName(student)).put("email", str(student, "email"))
						.put("subject_code", content == null ? "" : str(content, "content_code"))
						.put("subject_name", content == null ? "" : str(content, "name"))
						.put("username", str(student, "username")));
			}
		}
		return new JSONObject().put("status", "true").put("users", users).toString();
	}

	// ================================================================ messages

	private static boolean visible(JSONObject message, String userId) {
		return !strings(message.optJSONArray("deleted_by")).contains(userId);
	}

	/** A message as an inbox/sent item (sender's name, picture and title). */
	private static JSONObject messageItem(Data data, JSONObject message, boolean withType) {
		JSONObject sender = user(data, str(message, "sender_id"));
		JSONObject item = new JSONObject().put("id", str(message, "id")).put("push_msg", str(message, "push_msg"))
				.put("user_group", str(message, "user_group")).put("added_on", str(message, "added_on"))
				.put("fname", sender == null ? "" : str(sender, "first_name"))
				.put("lname", sender == null ? "" : str(sender, "last_name"))
				.put("profile_img", sender == null ? "" : Reply.url(data, str(sender, "profile_image")))
				.put("designation", sender == null ? "" : str(sender, "professional_title"));
		if (withType) {
			item.put("msg_type", str(message, "msg_type").isEmpty() ? "Announcement" : str(message, "msg_type"));
			if ("Planner".equals(str(message, "msg_type"))) {
				item.put("plannerDetails", message.optJSONObject("plannerDetails") == null ? new JSONObject()
						: message.getJSONObject("plannerDetails"));
			}
		}
		return item;
	}

	/** The messages a user received (newest first). */
	private static List<JSONObject> inbox(Data data, String userId) {
		List<JSONObject> list = new ArrayList<>();
		for (Object o : data.table("inst_messages")) {
			JSONObject message = (JSONObject) o;
			if (strings(message.optJSONArray("recipients")).contains(userId) && visible(message, userId)) {
				list.add(message);
			}
		}
		list.sort((x, y) -> str(y, "added_on").compareTo(str(x, "added_on")));
		return list;
	}

	private static List<JSONObject> sent(Data data, String userId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject message : data.findAll("inst_messages", "sender_id", userId)) {
			if (visible(message, userId)) {
				list.add(message);
			}
		}
		list.sort((x, y) -> str(y, "added_on").compareTo(str(x, "added_on")));
		return list;
	}

	/** view_announcement_v2(userId): inbox and sent box (faculty, admins, principal). */
	private static String facultyMessages(Data data, String userId) {
		if (user(data, userId) == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		JSONArray inbox = new JSONArray();
		for (JSONObject message : inbox(data, userId)) {
			inbox.put(messageItem(data, message, true));
		}
		JSONArray sent = new JSONArray();
		for (JSONObject message : sent(data, userId)) {
			sent.put(messageItem(data, message, false));
		}
		return output(result("success").put("announcement", new JSONObject().put("inbox", inbox).put("sent", sent)));
	}

	/**
	 * viewAnnouncementVersion1(userId, instId): the user's announcements, under "institution" (with the
	 * classes an HOD may write to) and "personal".
	 */
	private static String userMessages(Data data, String userId, String instId) {
		JSONObject user = user(data, userId);
		if (user == null) {
			JSONObject error = result("error", "ErrorMessage", "Unknown user");
			return output(new JSONObject().put("institution", error).put("personal", error));
		}
		JSONArray announcements = new JSONArray();
		for (JSONObject message : inbox(data, userId)) {
			announcements.put(messageItem(data, message, true));
		}
		JSONObject institution = new JSONObject().put("status", "success").put("announcement", announcements);
		if ("6".equals(str(user, "role_id"))) {
			JSONArray courses = new JSONArray();
			for (JSONObject cls : classesOf(data, user)) {
				JSONArray members = new JSONArray();
				for (JSONObject student : studentsOfClass(data, str(cls, "id"))) {
					members.put(new JSONObject().put("username", str(student, "username"))
							.put("roleId", str(student, "role_id")).put("email", str(student, "email"))
							.put("id", str(student, "user_id")));
				}
				courses.put(new JSONObject().put("id", str(cls, "id")).put("name", str(cls, "name")).put("users", members));
			}
			institution.put("AnnouncementAddStatus", "success")
					.put("addAnnouncemnetData", new JSONObject().put("course", courses));
		} else {
			institution.put("AnnouncementAddStatus", "error");
		}
		JSONArray personal = new JSONArray();
		for (JSONObject message : inbox(data, userId)) {
			if (str(message, "inst_id").isEmpty() || !str(message, "inst_id").equals(instId)) {
				personal.put(messageItem(data, message, true));
			}
		}
		return output(new JSONObject().put("institution", institution)
				.put("personal", new JSONObject().put("status", "success").put("announcement", personal)));
	}

	/**
	 * addAnnouncement(userId, instId, text, ids): sends a message to the picked ids; an id may be a
	 * user, a department, a class or a course (content), which reach their members.
	 */
	private static String addMessage(Data data, String userId, String instId, String text, String ids) {
		JSONObject sender = user(data, userId);
		if (sender == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		if (text.trim().isEmpty()) {
			return output(result("error", "ErrorMessage", "Please Write Your Message"));
		}
		Set<String> recipients = new LinkedHashSet<>();
		List<String> groups = new ArrayList<>();
		for (String id : csv(ids)) {
			id = stripOrder(id);
			JSONObject user = user(data, id);
			if (user != null) {
				recipients.add(id);
				groups.add(fullName(user));
				continue;
			}
			JSONObject dept = data.find("departments", "id", id);
			if (dept != null) {
				for (JSONObject member : data.findAll("users", "dept_id", id)) {
					recipients.add(str(member, "user_id"));
				}
				groups.add(str(dept, "name"));
				continue;
			}
			JSONObject cls = data.find("classes", "id", id);
			if (cls != null) {
				for (Object o : data.table("users")) {
					JSONObject member = (JSONObject) o;
					if (csv(str(member, "class_id")).contains(id)) {
						recipients.add(str(member, "user_id"));
					}
				}
				groups.add(str(cls, "name"));
				continue;
			}
			JSONObject content = data.find("contents", "id", id);
			if (content != null) {
				for (JSONObject student : studentsOf(data, id, instId)) {
					recipients.add(str(student, "user_id"));
				}
				groups.add(str(content, "name"));
			}
		}
		recipients.remove(userId);
		if (recipients.isEmpty()) {
			return output(result("error", "ErrorMessage", "Please Choose Names"));
		}
		data.table("inst_messages").put(new JSONObject().put("id", data.nextId()).put("sender_id", userId)
				.put("inst_id", instId.isEmpty() ? str(sender, "inst_id") : instId).put("push_msg", text.trim())
				.put("msg_type", "Announcement").put("user_group", String.join(", ", groups))
				.put("added_on", LocalDateTime.now().format(STAMP)).put("recipients", new JSONArray(recipients))
				.put("deleted_by", new JSONArray()));
		return output(result("success", "message", "Message sent to " + recipients.size()
				+ (recipients.size() == 1 ? " person" : " people")));
	}

	/** deleteAnnouncement(userId, messageId): removes the message from this user's inbox or sent box. */
	private static String deleteMessage(Data data, String userId, String messageId) {
		JSONObject message = data.find("inst_messages", "id", stripOrder(messageId));
		boolean mine = message != null && (userId.equals(str(message, "sender_id"))
				|| strings(message.optJSONArray("recipients")).contains(userId));
		if (!mine || !visible(message, userId)) {
			return output(result("error", "message", "Message not found"));
		}
		JSONArray deleted = message.optJSONArray("deleted_by");
		if (deleted == null) {
			deleted = new JSONArray();
			message.put("deleted_by", deleted);
		}
		deleted.put(userId);
		// the caller compares the status with this spelling
		return output(result("sucess", "message", "Message deleted"));
	}

	// ================================================================ search

	private static boolean matches(String text, String query) {
		return query.isEmpty() || text.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
	}

	/** A drawn badge for a department, class or course ("images/search/…" cards are drawn by ServedFiles). */
	private static String badge(Data data, String kind, String id) {
		return data.fileBase + "images/search/" + kind + id + ".png";
	}

	/** The search hits by group: dept, class, course, hod, faculty, student. */
	private static Map<String, JSONArray> hits(Data data, String instId, String query) {
		Map<String, JSONArray> groups = new LinkedHashMap<>();
		for (String group : new String[] { "dept", "class", "course", "hod", "faculty", "student" }) {
			groups.put(group, new JSONArray());
		}
		for (Object o : data.table("departments")) {
			JSONObject dept = (JSONObject) o;
			if ((instId.isEmpty() || instId.equals(str(dept, "inst_id"))) && matches(str(dept, "name"), query)) {
				groups.get("dept").put(new JSONObject().put("id", str(dept, "id")).put("name", str(dept, "name"))
						.put("profile_image", badge(data, "dept", str(dept, "id"))));
			}
		}
		Set<String> courses = new LinkedHashSet<>();
		for (Object o : data.table("classes")) {
			JSONObject cls = (JSONObject) o;
			if (!instId.isEmpty() && !instId.equals(str(cls, "inst_id"))) {
				continue;
			}
			for (JSONObject row : data.findAll("class_books", "class_id", str(cls, "id"))) {
				courses.add(str(row, "content_id"));
			}
			if (matches(str(cls, "name"), query)) {
				groups.get("class").put(new JSONObject().put("id", str(cls, "id")).put("name", str(cls, "name"))
						.put("profile_image", badge(data, "class", str(cls, "id"))));
			}
		}
		for (String contentId : courses) {
			JSONObject content = data.find("contents", "id", contentId);
			if (content != null && (matches(str(content, "name"), query) || matches(str(content, "content_code"), query))) {
				groups.get("course").put(new JSONObject().put("id", contentId).put("name", str(content, "name"))
						.put("profile_image", Reply.url(data, str(content, "image_path"))));
			}
		}
		for (Object o : data.table("users")) {
			JSONObject user = (JSONObject) o;
			String role = str(user, "role_id");
			String group = "6".equals(role) ? "hod" : "3".equals(role) ? "faculty" : "4".equals(role) ? "student" : null;
			if (group == null || (!instId.isEmpty() && !instId.equals(str(user, "inst_id")))
					|| str(user, "inst_id").isEmpty()) {
				continue;
			}
			if (matches(fullName(user), query) || matches(str(user, "username"), query) || matches(str(user, "email"), query)) {
				JSONObject dept = data.find("departments", "id", str(user, "dept_id"));
				groups.get(group).put(new JSONObject().put("id", str(user, "user_id")).put("name", fullName(user))
						.put("profile_image", Reply.url(data, str(user, "profile_image")))
						.put("department", dept == null ? str(user, "department") : str(dept, "name"))
						.put("email", str(user, "email")).put("phone_number", str(user, "mobile")));
			}
		}
		return groups;
	}

	/** popupInstSrch(instId, text, filter) / popupInstSrch_v2(text, filter): hits in six groups. */
	private static String popupSearch(Data data, String instId, String query) {
		JSONObject groups = new JSONObject();
		for (Map.Entry<String, JSONArray> entry : hits(data, instId, query.trim()).entrySet()) {
			groups.put(entry.getKey(), entry.getValue());
		}
		return output(result("success").put("srchData", groups));
	}

	/** mainInstSrch(instId, filter, page, text): one page of hits (of one group, or of all). */
	private static String mainSearch(Data data, String instId, String filter, String page, String query) {
		List<JSONObject> all = new ArrayList<>();
		for (Map.Entry<String, JSONArray> entry : hits(data, instId, query.trim()).entrySet()) {
			if (filter.isEmpty() || "all".equalsIgnoreCase(filter) || entry.getKey().equalsIgnoreCase(filter)) {
				for (Object o : entry.getValue()) {
					all.add((JSONObject) o);
				}
			}
		}
		int pages = Math.max(1, (all.size() + PAGE - 1) / PAGE);
		int current = Math.min(Math.max(1, page.matches("\\d+") ? num(page) : 1), pages);
		JSONArray list = new JSONArray();
		for (JSONObject hit : all.subList((current - 1) * PAGE, Math.min(all.size(), current * PAGE))) {
			list.put(new JSONObject().put("name", str(hit, "name")).put("imgPath", str(hit, "profile_image")));
		}
		return output(result("success").put("srchTxt", query).put("srchFilter", filter)
				.put("curPage", String.valueOf(current)).put("totPages", pages).put("totRes", all.size()).put("srchres", list));
	}
}
