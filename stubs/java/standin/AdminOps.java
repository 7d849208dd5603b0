package standin;

import static standin.Reply.arg;
import static standin.Reply.output;
import static standin.Reply.result;
import static standin.Reply.str;
import static standin.Reply.stripOrder;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in operations of the admin screens: super admin lists
 * (admin_*), institution admin lists and contents (institution_sub_admins, institution_sub_admin_privileges,
 * school_management, load_contents), the private user's join lists and requests (university_structure,
 * school_structure), the principal's books and analytics and the publisher's books, contents and report.
 *
 * Tables read: users, institutions, universities, departments, semesters, classes, class_books, contents,
 * personal_books (core seed), and admin_users, admin_institutions, admin_universities, admin_school_structures,
 * admin_school_classes, admin_school_members, admin_sub_admins, admin_privileges, admin_oers, admin_devices,
 * admin_site_contents, admin_slider_categories, admin_subjects, admin_user_types, admin_media,
 * admin_career_openings, admin_assessments, admin_faculty_charts, publisher_catalogue, principal_class_charts,
 * principal_user_charts, join_requests (listed by viewStudentRequest).
 * Written: join_requests and users.inst_status (join requests, the same shape as signupRequest's).
 * A school's sections are its departments (departments.json) plus admin_school_structures; its classes are
 * its classes.json rows plus admin_school_classes.
 */
public final class AdminOps {

	private AdminOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
		// super admin
		ops.put("admin_allocate_books", p -> allocateBooks(data));
		ops.put("admin_devices", p -> top("devices", pick(data.table("admin_devices"), "username", "mac_id",
				"subject_code", "stream", "device_name", "name", "institution_type")));
		ops.put("admin_user_types", p -> top("user_types", pick(data.table("admin_user_types"), "name", "description")));
		ops.put("admin_oers", p -> oers(data));
		ops.put("admin_view_users", p -> usersOfRole(data, arg(p, 0)));
		ops.put("admin_view_private_users", p -> privateUsers(data));
		ops.put("admin_listings", p -> listings(data, arg(p, 0), arg(p, 1)));
		ops.put("admin_site_contents", p -> top("site_contents", pick(data.table("admin_site_contents"), "title")));
		ops.put("admin_slider_categories", p -> sliderCategories(data, arg(p, 0)));
		ops.put("admin_sub_admins", p -> subAdmins(data, true));
		ops.put("admin_sub_admin_privileges", p -> privileges(data, arg(p, 0)));
		ops.put("admin_subjects", p -> subjects(data, arg(p, 0)));
		ops.put("admin_assessment_view", p -> assessments(data, arg(p, 0), arg(p, 1)));
		ops.put("admin_question_view", p -> questions(data, stripOrder(arg(p, 0)), arg(p, 1), arg(p, 2)));
		ops.put("admin_contents", p -> adminContents(data, arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3)));
		ops.put("admin_read_contents", p -> new JSONObject().put("status", "true")
				.put("files", files(data, stripOrder(arg(p, 0)))).toString());
		ops.put("admin_career_opening", p -> output(result("success").put("career_opening",
				pick(data.table("admin_career_openings"), "name", "description"))));
		ops.put("admin_media", p -> output(result("success").put("media",
				pick(data.table("admin_media"), "name", "url", "is_featured", "id"))));
		ops.put("admin_dashboard", p -> dashboard(data));
		// institution admin
		ops.putIfAbsent("institution_sub_admins", p -> subAdmins(data, false));
		ops.put("institution_sub_admin_privileges", p -> privileges(data, arg(p, 0)));
		ops.put("school_management", p -> management(data, arg(p, 0)));
		ops.put("institution_department_details", p -> departmentDetails(data, arg(p, 0), arg(p, 1)));
		ops.put("getGraph", p -> facultyGraph(data, arg(p, 0)));
		ops.put("classes", p -> instClasses(data, arg(p, 0), arg(p, 1)));
		ops.put("viewUsers", p -> viewUsers(data, arg(p, 0), arg(p, 1)));
		ops.put("viewStudentRequest", p -> studentRequests(data, arg(p, 0)));
		ops.put("load_contents", p -> loadContents(data, p));
		// joining an institution from the private user's page
		ops.put("university_structure", p -> universityStructure(data, p));
		ops.put("school_structure", p -> schoolStructure(data, p));
		// principal
		ops.put("principal_books", p -> principalBooks(data, arg(p, 0), arg(p, 1), stripOrder(arg(p, 3))));
		ops.put("principalDepartmentData", p -> principalDepartments(data, arg(p, 0)));
		ops.put("principalDepartmentDataForDeptIdOrClsId", p -> principalDeptOrClass(data, arg(p, 0)));
		ops.put("principal_student_faculty", p -> principalPeople(data, arg(p, 0), arg(p, 1), arg(p, 2)));
		// publisher
		ops.put("publisher_books", p -> publisherBooks(data, arg(p, 0)));
		ops.put("publisher_contents", p -> publisherContents(data, arg(p, 0), false));
		ops.put("publisher_reports", p -> publisherContents(data, arg(p, 0), true));
	}

	// ---------------------------------------------------------------- table helpers

	/** The rows of several tables, one after another. */
	private static List<JSONObject> rows(Data data, String... tables) {
		List<JSONObject> list = new ArrayList<>();
		for (String table : tables) {
			for (Object o : data.table(table)) {
				list.add((JSONObject) o);
			}
		}
		return list;
	}

	/** The rows whose field equals the value (as text). */
	private static List<JSONObject> where(List<JSONObject> rows, String field, String value) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject row : rows) {
			if (str(row, field).equals(value)) {
				list.add(row);
			}
		}
		return list;
	}

	/** The first row whose field equals the value, or null. */
	private static JSONObject first(List<JSONObject> rows, String field, String value) {
		List<JSONObject> list = where(rows, field, value);
		return list.isEmpty() ? null : list.get(0);
	}

	/** Accounts (users) and the listing-only people (admin_users). */
	private static List<JSONObject> people(Data data) {
		return rows(data, "users", "admin_users");
	}

	/** The core institutions and the extra ones of the admin lists. */
	private static List<JSONObject> institutions(Data data) {
		return rows(data, "institutions", "admin_institutions");
	}

	private static List<JSONObject> universities(Data data) {
		return rows(data, "universities", "admin_universities");
	}

	/** Each row reduced to the given keys, all as text. */
	private static JSONArray pick(Iterable<?> rows, String... keys) {
		JSONArray list = new JSONArray();
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			JSONObject item = new JSONObject();
			for (String key : keys) {
				item.put(key, str(row, key));
			}
			list.put(item);
		}
		return list;
	}

	/** {"key": list} as text: the top-level shape most admin screens read. */
	private static String top(String key, JSONArray list) {
		return new JSONObject().put(key, list).toString();
	}

	private static JSONObject nameId(String name, String id) {
		return new JSONObject().put("name", name).put("id", id);
	}

	/**
	 * Whether a row is the one the client names: by id, or by name, as some screens send a name (cut to 30
	 * characters plus "..." when longer) where an id belongs.
	 */
	private static boolean named(JSONObject row, String key) {
		if (key.isEmpty()) {
			return false;
		}
		String name = str(row, "name");
		if (key.equals(str(row, "id")) || key.equals(name)) {
			return true;
		}
		return key.endsWith("...") && key.length() > 3 && name.startsWith(key.substring(0, key.length() - 3));
	}

	private static String instType(Data data, String instId) {
		JSONObject inst = first(institutions(data), "id", instId);
		return inst == null ? "" : str(inst, "type");
	}

	// ---------------------------------------------------------------- books

	/** A content row of contents.json, or null. */
	private static JSONObject content(Data data, String id) {
		return data.find("contents", "id", id);
	}

	/** The files of a book as the open-a-book screens insert them into COLLECTION_BOOKS. */
	private static JSONArray files(Data data, String contentId) {
		JSONArray files = new JSONArray();
		JSONObject content = content(data, contentId);
		if (content == null) {
			return files;
		}
		JSONArray collection = content.optJSONArray("collection");
		for (int i = 0; collection != null && i < collection.length(); i++) {
			JSONObject file = collection.getJSONObject(i);
			files.put(new JSONObject().put("content_id", contentId).put("name", str(file, "name"))
					.put("file_type", str(file, "file_type"))
					.put("content_file_path", Reply.url(data, str(file, "file_path")))
					.put("content_image_path", Reply.url(data, str(file, "image_path"))).put("id", str(file, "id")));
		}
		return files;
	}

	/** The content ids a college class or a school class reads, in order, without repeats. */
	private static Set<String> classBooks(Data data, String classId) {
		Set<String> ids = new LinkedHashSet<>();
		for (JSONObject row : data.findAll("class_books", "class_id", classId)) {
			ids.add(str(row, "content_id"));
		}
		JSONObject schoolClass = data.find("admin_school_classes", "id", classId);
		JSONArray list = schoolClass == null ? null : schoolClass.optJSONArray("content_ids");
		for (int i = 0; list != null && i < list.length(); i++) {
			ids.add(list.getString(i));
		}
		return ids;
	}

	/** The classes of a department (college) or of a section (school). */
	private static List<JSONObject> classesOf(Data data, String deptId) {
		List<JSONObject> list = new ArrayList<>(data.findAll("classes", "dept_id", deptId));
		list.addAll(data.findAll("admin_school_classes", "structure_id", deptId));
		return list;
	}

	/** The departments (college) or sections (school) of an institution. */
	private static List<JSONObject> departmentsOf(Data data, String instId) {
		List<JSONObject> list = new ArrayList<>(data.findAll("departments", "inst_id", instId));
		list.addAll(data.findAll("admin_school_structures", "inst_id", instId));
		return list;
	}

	/** The departments of the colleges (school false) or the sections of the schools (school true). */
	private static List<JSONObject> departments(Data data, boolean school) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject dept : rows(data, "departments")) {
			if ("school".equals(instType(data, str(dept, "inst_id"))) == school) {
				list.add(dept);
			}
		}
		if (school) {
			list.addAll(rows(data, "admin_school_structures"));
		}
		return list;
	}

	/** Whether the id is a school's section (not a college department). */
	private static boolean isSection(Data data, String id) {
		return first(departments(data, true), "id", id) != null;
	}

	/** Every class of an institution, college or school. */
	private static List<JSONObject> classesOfInst(Data data, String instId) {
		List<JSONObject> list = new ArrayList<>(data.findAll("classes", "inst_id", instId));
		list.addAll(data.findAll("admin_school_classes", "inst_id", instId));
		return list;
	}

	/** The books of several classes, without repeats. */
	private static Set<String> booksOf(Data data, List<JSONObject> classes) {
		Set<String> ids = new LinkedHashSet<>();
		for (JSONObject cls : classes) {
			ids.addAll(classBooks(data, str(cls, "id")));
		}
		return ids;
	}

	/** A thumbnail entry {name, id, <imageKey>} (plus content_code) for each known content id. */
	private static JSONArray thumbnails(Data data, Iterable<String> ids, String idKey, String imageKey) {
		JSONArray list = new JSONArray();
		for (String id : ids) {
			JSONObject content = content(data, id);
			if (content != null) {
				list.put(new JSONObject().put("name", str(content, "name")).put(idKey, id)
						.put("content_code", str(content, "content_code"))
						.put(imageKey, Reply.url(data, str(content, "image_path"))));
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- super admin

	private static String allocateBooks(Data data) {
		JSONArray users = new JSONArray();
		for (JSONObject user : where(people(data), "role_id", "4")) {
			users.put(new JSONObject().put("username", str(user, "username")).put("email", str(user, "email")));
		}
		return top("users", users);
	}

	private static String oers(Data data) {
		JSONArray list = new JSONArray();
		for (Object o : data.table("admin_oers")) {
			JSONObject row = (JSONObject) o;
			list.put(new JSONObject().put("title", str(row, "title")).put("content_code", str(row, "content_code"))
					.put("author", row.isNull("author") ? JSONObject.NULL : str(row, "author"))
					.put("name", str(row, "name")).put("status", str(row, "status"))
					.put("youtube_link", str(row, "youtube_link")));
		}
		return top("oers", list);
	}

	private static JSONObject person(JSONObject user) {
		return new JSONObject().put("email", str(user, "email")).put("first_name", str(user, "first_name"))
				.put("last_name", str(user, "last_name")).put("created_date", str(user, "created_date"))
				.put("status", str(user, "status"));
	}

	private static String usersOfRole(Data data, String roleId) {
		JSONArray users = new JSONArray();
		for (JSONObject user : where(people(data), "role_id", roleId)) {
			users.put(person(user));
		}
		return top("users", users);
	}

	/** Students with no institution; login_status "1" once the user has signed in. */
	private static String privateUsers(Data data) {
		JSONArray users = new JSONArray();
		for (JSONObject user : where(people(data), "role_id", "4")) {
			if (!str(user, "inst_id").isEmpty()) {
				continue;
			}
			String login = user.has("login_status") ? str(user, "login_status")
					: ("false".equals(str(user, "first_login")) ? "1" : "0");
			users.put(new JSONObject().put("email", str(user, "email"))
					.put("full_name", (str(user, "first_name") + " " + str(user, "last_name")).trim())
					.put("created_date", str(user, "created_date")).put("status", str(user, "status"))
					.put("login_status", login));
		}
		return top("users", users);
	}

	/** ("school","") schools; ("college","") universities and every college; ("college",univ) its colleges. */
	private static String listings(Data data, String type, String univId) {
		JSONObject reply = new JSONObject();
		JSONArray insts = new JSONArray();
		for (JSONObject inst : where(institutions(data), "type", "school".equals(type) ? "school" : "college")) {
			if (!"school".equals(type) && !univId.isEmpty() && !univId.equals(str(inst, "univ_id"))) {
				continue;
			}
			JSONObject univ = first(universities(data), "id", str(inst, "univ_id"));
			insts.put(new JSONObject().put("institution_name", str(inst, "name"))
					.put("university_name", univ == null ? "" : str(univ, "name")).put("status", str(inst, "status"))
					.put("id", str(inst, "id")));
		}
		reply.put("institutions", insts);
		if (!"school".equals(type) && univId.isEmpty()) {
			JSONArray univs = new JSONArray();
			for (JSONObject univ : universities(data)) {
				univs.put(nameId(str(univ, "name"), str(univ, "id")));
			}
			reply.put("universities", univs);
		}
		return reply.toString();
	}

	/** The category list, and the contents of the category asked for. */
	private static String sliderCategories(Data data, String categoryId) {
		JSONArray categories = new JSONArray();
		JSONArray contents = new JSONArray();
		for (Object o : data.table("admin_slider_categories")) {
			JSONObject category = (JSONObject) o;
			categories.put(nameId(str(category, "name"), str(category, "id")));
			if (categoryId.equals(str(category, "id"))) {
				JSONArray ids = category.optJSONArray("content_ids");
				for (int i = 0; ids != null && i < ids.length(); i++) {
					JSONObject content = content(data, ids.getString(i));
					if (content != null) {
						contents.put(new JSONObject().put("content_code", str(content, "content_code"))
								.put("name", str(content, "name")).put("status", "1"));
					}
				}
			}
		}
		return new JSONObject().put("status", "true").put("categories", categories).put("contents", contents).toString();
	}

	/** The super admin's sub admins, or (super false) the institutions' sub admins. */
	private static String subAdmins(Data data, boolean superAdmin) {
		JSONArray list = new JSONArray();
		for (Object o : data.table("admin_sub_admins")) {
			JSONObject row = (JSONObject) o;
			if ("super".equals(str(row, "scope")) == superAdmin) {
				list.put(person(row).put("id", str(row, "id")));
			}
		}
		return top("sub_admins", list);
	}

	/** A bare JSON array of the sub admin's modules. */
	private static String privileges(Data data, String subAdminId) {
		JSONArray list = new JSONArray();
		for (JSONObject row : data.findAll("admin_privileges", "sub_admin_id", subAdminId)) {
			list.put(new JSONObject().put("sub_module_name", str(row, "sub_module_name"))
					.put("features", str(row, "features")).put("is_checked", row.optBoolean("is_checked")));
		}
		return list.toString();
	}

	private static String subjects(Data data, String type) {
		return top("subjects", pick(data.findAll("admin_subjects", "type", type), "subject_name", "subject_code",
				"stream", "id"));
	}

	/** type "1" university (streams are departments), "2" school (streams are sections); a stream filters. */
	private static String assessments(Data data, String type, String stream) {
		JSONArray streams = new JSONArray();
		for (JSONObject row : departments(data, "2".equals(type))) {
			streams.put(nameId(str(row, "name"), str(row, "id")));
		}
		JSONArray list = new JSONArray();
		for (Object o : data.table("admin_assessments")) {
			JSONObject row = (JSONObject) o;
			boolean match = stream.isEmpty() ? type.equals(str(row, "type")) : stream.equals(str(row, "stream_id"));
			if (match) {
				list.put(new JSONObject().put("name", str(row, "name")).put("content_code", str(row, "content_code"))
						.put("pack_count", row.isNull("pack_count") ? JSONObject.NULL : str(row, "pack_count"))
						.put("content_id", str(row, "content_id")));
			}
		}
		return new JSONObject().put("status", "true").put("universities_categories", streams).put("assessments", list)
				.toString();
	}

	/** Page (1-based) of the content's questions: [[question, [{answer, correct_answer}]]]. */
	private static String questions(Data data, String contentId, String page, String size) {
		JSONObject row = data.find("admin_assessments", "content_id", contentId);
		JSONArray all = row == null ? new JSONArray() : row.optJSONArray("questions");
		int per = Math.max(1, number(size, 20));
		int from = (Math.max(1, number(page, 1)) - 1) * per;
		JSONArray result = new JSONArray();
		for (int i = from; all != null && i < all.length() && i < from + per; i++) {
			JSONObject question = all.getJSONObject(i);
			JSONArray answers = new JSONArray();
			JSONArray given = question.optJSONArray("answers");
			for (int j = 0; given != null && j < given.length(); j++) {
				answers.put(new JSONObject().put("answer", str(given.getJSONObject(j), "answer"))
						.put("correct_answer", str(given.getJSONObject(j), "correct_answer")));
			}
			result.put(new JSONArray().put(str(question, "question")).put(answers));
		}
		return new JSONObject().put("status", row == null ? "false" : "true").put("result", result).toString();
	}

	private static int number(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * University: () universities; (univ) its streams (departments); (stream) semesters with their classes;
	 * (stream, class) the class's books. School: () sections; (section) their books. Streams come as id or name.
	 */
	private static String adminContents(Data data, String type, String univId, String stream, String sem) {
		JSONObject res = result("success");
		if ("school".equals(type)) {
			if (stream.isEmpty()) {
				JSONArray sections = new JSONArray();
				for (JSONObject row : departments(data, true)) {
					sections.put(new JSONObject().put("stream", str(row, "name")).put("id", str(row, "id")));
				}
				return output(res.put("school", sections));
			}
			List<JSONObject> classes = new ArrayList<>();
			for (JSONObject row : departments(data, true)) {
				if (named(row, stream)) {
					classes.addAll(classesOf(data, str(row, "id")));
				}
			}
			return output(res.put("contents", thumbnails(data, booksOf(data, classes), "id", "image_path")));
		}
		JSONArray univs = new JSONArray();
		for (JSONObject univ : universities(data)) {
			univs.put(nameId(str(univ, "name"), str(univ, "id")));
		}
		if (!stream.isEmpty() && !sem.isEmpty()) {
			JSONArray content = new JSONArray();
			for (String id : classBooks(data, sem)) {
				JSONObject row = content(data, id);
				if (row != null) {
					content.put(new JSONObject().put("name", str(row, "name")).put("content_code", str(row, "content_code"))
							.put("id", id).put("subId", id).put("image_path", Reply.url(data, str(row, "image_path"))));
				}
			}
			return output(res.put("content", content).put("universities", univs));
		}
		if (!stream.isEmpty()) {
			JSONArray sems = new JSONArray();
			for (JSONObject dept : departments(data, false)) {
				if (!named(dept, stream)) {
					continue;
				}
				for (JSONObject semester : data.findAll("semesters", "dept_id", str(dept, "id"))) {
					JSONArray detail = new JSONArray();
					for (JSONObject cls : data.findAll("classes", "dept_id", str(dept, "id"))) {
						if (str(cls, "sem_id").equals(str(semester, "id"))) {
							detail.put(new JSONObject().put("subject_code", str(cls, "name")).put("id", str(cls, "id")));
						}
					}
					sems.put(new JSONObject().put("name", str(semester, "name")).put("id", str(semester, "id"))
							.put("sem_detail", detail));
				}
			}
			return output(res.put("sem", sems).put("universities", univs));
		}
		if (!univId.isEmpty()) {
			JSONArray streams = new JSONArray();
			for (JSONObject inst : where(institutions(data), "univ_id", univId)) {
				for (JSONObject dept : data.findAll("departments", "inst_id", str(inst, "id"))) {
					streams.put(nameId(str(dept, "name"), str(dept, "id")));
				}
			}
			return output(res.put("stream", streams));
		}
		return output(res.put("universities", univs));
	}

	/** Per institution: users, students and teachers, and its contents (live for seeded institutions). */
	private static String dashboard(Data data) {
		JSONArray listings = new JSONArray();
		List<JSONObject> people = people(data);
		for (JSONObject inst : institutions(data)) {
			String id = str(inst, "id");
			String students, teachers, users, contents, adminContents;
			if (inst.has("student_count")) {
				students = str(inst, "student_count");
				teachers = str(inst, "teacher_count");
				users = str(inst, "user_count");
				contents = str(inst, "content_count");
				adminContents = str(inst, "admin_content_count");
			} else {
				List<JSONObject> members = where(people, "inst_id", id);
				students = String.valueOf(where(members, "role_id", "4").size());
				teachers = String.valueOf(where(members, "role_id", "3").size());
				users = String.valueOf(members.size());
				contents = String.valueOf(booksOf(data, classesOfInst(data, id)).size());
				adminContents = String.valueOf(data.findAll("contents", "inst_id", id).size());
			}
			listings.put(new JSONObject().put("studentCount", students).put("teacherCount", teachers)
					.put("userCount", users).put("admincontentCount", adminContents).put("contentCount", contents)
					.put("name", str(inst, "name")).put("institution_type", str(inst, "type")));
		}
		return output(result("success").put("listings", listings));
	}

	// ---------------------------------------------------------------- institution admin

	/** The institution's admins, principal and management people. */
	private static String management(Data data, String instId) {
		JSONArray list = new JSONArray();
		for (JSONObject user : where(people(data), "inst_id", instId)) {
			String role = str(user, "role_id");
			if ("2".equals(role) || "7".equals(role) || "8".equals(role) || "1".equals(str(user, "management"))) {
				list.put(person(user));
			}
		}
		return output(result("success").put("management", list));
	}

	/** The institution of a user (an admin's own institution), or "". */
	private static String instOf(Data data, String userId) {
		JSONObject user = first(people(data), "user_id", userId);
		return user == null ? "" : str(user, "inst_id");
	}

	/** Faculty are teachers (role 3) and heads of department (role 6). */
	private static boolean hasRole(JSONObject user, String type) {
		String role = str(user, "role_id");
		return "faculty".equals(type) ? "3".equals(role) || "6".equals(role) : "4".equals(role);
	}

	/** The department (college) or section (school) a member belongs to. */
	private static String deptOf(Data data, JSONObject user) {
		JSONObject member = data.find("admin_school_members", "user_id", str(user, "user_id"));
		return member != null ? str(member, "structure_id") : str(user, "dept_id");
	}

	/** The faculty ("faculty") or students ("student") of an institution, of one department when deptId is set. */
	private static List<JSONObject> members(Data data, String instId, String type, String deptId) {
		List<JSONObject> list = new ArrayList<>();
		for (JSONObject user : where(people(data), "inst_id", instId)) {
			if (hasRole(user, type) && (deptId.isEmpty() || deptId.equals(deptOf(data, user)))) {
				list.add(user);
			}
		}
		return list;
	}

	/**
	 * institution_department_details(deptId, userId): ("") the departments (sections) of the admin's institution;
	 * (dept) its faculties and students, and under "classes" its faculty with their ids (the faculty chart picker).
	 */
	private static String departmentDetails(Data data, String deptId, String userId) {
		String instId = instOf(data, userId);
		if (deptId.isEmpty()) {
			JSONArray depts = new JSONArray();
			for (JSONObject dept : departmentsOf(data, instId)) {
				depts.put(nameId(str(dept, "name"), str(dept, "id")));
			}
			return top("departments", depts);
		}
		JSONArray faculties = new JSONArray();
		JSONArray pickers = new JSONArray();
		for (JSONObject user : members(data, instId, "faculty", deptId)) {
			faculties.put(person(user));
			pickers.put(person(user).put("id", str(user, "user_id")));
		}
		JSONArray students = new JSONArray();
		for (JSONObject user : members(data, instId, "student", deptId)) {
			students.put(person(user));
		}
		return new JSONObject().put("faculties", faculties).put("students", students).put("classes", pickers).toString();
	}

	/** getGraph(facultyId): per course, the faculty's assessment score and content coverage. */
	private static String facultyGraph(Data data, String facultyId) {
		JSONArray assessments = new JSONArray();
		JSONArray coverage = new JSONArray();
		for (JSONObject row : data.findAll("admin_faculty_charts", "user_id", facultyId)) {
			assessments.put(new JSONObject().put("catName", str(row, "catName")).put("perComp", percent(row, "assessment")));
			coverage.put(new JSONObject().put("catName", str(row, "catName")).put("perComp", percent(row, "coverage")));
		}
		return new JSONObject().put("resAsmntChartArr", assessments).put("resCntChartArr", coverage).toString();
	}

	/** classes(userId, classId): ("") the classes of the admin's institution; (class) its counts and subject codes. */
	private static String instClasses(Data data, String userId, String classId) {
		String instId = instOf(data, userId);
		if (classId.isEmpty()) {
			JSONArray categories = new JSONArray();
			for (JSONObject cls : classesOfInst(data, instId)) {
				categories.put(nameId(str(cls, "name"), str(cls, "id")));
			}
			return top("categories", categories);
		}
		Set<String> teachers = new LinkedHashSet<>();
		int students = 0;
		for (JSONObject user : where(where(people(data), "inst_id", instId), "class_id", classId)) {
			if (hasRole(user, "faculty")) {
				teachers.add(str(user, "user_id"));
			} else if (hasRole(user, "student")) {
				students++;
			}
		}
		for (JSONObject row : data.findAll("inst_faculty_classes", "class_id", classId)) {
			teachers.add(str(row, "user_id"));
		}
		JSONArray subjects = new JSONArray();
		for (String id : classBooks(data, classId)) {
			JSONObject content = content(data, id);
			if (content != null) {
				subjects.put(new JSONObject().put("subject_code", str(content, "content_code")).put("id", id));
			}
		}
		return new JSONObject().put("student_count", students).put("teacher_count", teachers.size())
				.put("subjects", subjects).toString();
	}

	/** viewUsers(userId, "faculty"|"student"): the people of the admin's institution. */
	private static String viewUsers(Data data, String userId, String type) {
		JSONArray results = new JSONArray();
		for (JSONObject user : members(data, instOf(data, userId), type, "")) {
			results.put(person(user));
		}
		return top("results", results);
	}

	/**
	 * viewStudentRequest(userId): the join requests (join_requests, as signupRequest / university_structure /
	 * school_structure write them) to the admin's institution, with the class asked for; status "1" once approved.
	 */
	private static String studentRequests(Data data, String userId) {
		JSONArray results = new JSONArray();
		for (JSONObject request : data.findAll("join_requests", "inst_id", instOf(data, userId))) {
			JSONObject user = first(people(data), "user_id", str(request, "user_id"));
			JSONObject cls = first(rows(data, "classes", "admin_school_classes"), "id", str(request, "class_id"));
			if (user != null) {
				String status = str(request, "status");
				results.put(new JSONObject().put("email", str(user, "email")).put("first_name", str(user, "first_name"))
						.put("last_name", str(user, "last_name")).put("name", cls == null ? "" : str(cls, "name"))
						.put("status", "1".equals(status) || "Approved".equalsIgnoreCase(status) ? "1" : "0"));
			}
		}
		return new JSONObject().put("status", results.isEmpty() ? "false" : "true").put("results", results).toString();
	}

	/**
	 * load_contents(userId, subId, semId, instType, contentId, deptId, instContentId, instId), by the first
	 * filled position from the most specific: a book's files; a department's institution e-books; a
	 * semester's (or school class's) publisher e-books; a stream's semesters; the user's folders.
	 */
	private static String loadContents(Data data, String[] p) {
		String userId = arg(p, 0);
		String streamId = arg(p, 1);
		String semId = arg(p, 2);
		String contentId = stripOrder(arg(p, 4));
		String deptId = arg(p, 5);
		String instId = arg(p, 7);
		JSONObject reply = new JSONObject().put("status", "true");
		if (!contentId.isEmpty()) {
			return reply.put("files", files(data, contentId)).toString();
		}
		if (!deptId.isEmpty()) {
			Set<String> own = new LinkedHashSet<>();
			for (String id : booksOf(data, classesOf(data, deptId))) {
				JSONObject content = content(data, id);
				if (instId.isEmpty() || instId.equals(str(content, "inst_id"))) {
					own.add(id);
				}
			}
			return reply.put("institution_ebooks", thumbnails(data, own, "content_id", "image_path")).toString();
		}
		if (!semId.isEmpty()) {
			// a college semester: one group per class; a school class: one group
			List<JSONObject> classes = new ArrayList<>(data.findAll("classes", "sem_id", semId));
			JSONObject schoolClass = first(rows(data, "classes", "admin_school_classes"), "id", semId);
			if (schoolClass != null && "school".equals(instType(data, str(schoolClass, "inst_id")))) {
				classes.add(schoolClass);
			}
			JSONArray groups = new JSONArray();
			for (JSONObject cls : classes) {
				groups.put(thumbnails(data, classBooks(data, str(cls, "id")), "id", "content_image_path"));
			}
			return reply.put("books", groups)
					.put("institution_ebooks", thumbnails(data, booksOf(data, classes), "content_id", "image_path"))
					.toString();
		}
		if (!streamId.isEmpty()) {
			JSONArray sems = new JSONArray();
			for (JSONObject row : data.findAll("semesters", "dept_id", streamId)) {
				sems.put(new JSONObject().put("sem", str(row, "name")).put("id", str(row, "id")));
			}
			for (JSONObject row : isSection(data, streamId) ? classesOf(data, streamId) : new ArrayList<JSONObject>()) {
				sems.put(new JSONObject().put("sem", str(row, "name")).put("id", str(row, "id")));
			}
			return reply.put("sem", sems).toString();
		}
		JSONObject user = first(people(data), "user_id", userId);
		String userInst = instId.isEmpty() && user != null ? str(user, "inst_id") : instId;
		JSONArray institutionBooks = new JSONArray();
		JSONArray publisherBooks = new JSONArray();
		for (JSONObject dept : departmentsOf(data, userInst)) {
			institutionBooks.put(nameId(str(dept, "name"), str(dept, "id")));
			publisherBooks.put(new JSONObject().put("stream", str(dept, "name")).put("id", str(dept, "id")));
		}
		return reply.put("institution_ebooks", institutionBooks).put("publisher_ebooks", publisherBooks).toString();
	}

	// ---------------------------------------------------------------- joining (private user's page)

	/**
	 * university_structure(univId, collegeId, deptName, deptId, semId, classId, userId): () universities;
	 * (univ) its colleges; (.., college) departments; (deptName, deptId) semesters; (.., dept) classes;
	 * with userId: the join request.
	 */
	private static String universityStructure(Data data, String[] p) {
		String univId = arg(p, 0);
		String collegeId = arg(p, 1);
		String deptName = arg(p, 2);
		String deptId = arg(p, 3);
		String semId = arg(p, 4);
		String classId = arg(p, 5);
		String userId = arg(p, 6);
		JSONObject res = result("success");
		if (!userId.isEmpty()) {
			JSONObject cls = data.find("classes", "id", classId);
			String instId = collegeId.isEmpty() && cls != null ? str(cls, "inst_id") : collegeId;
			return join(data, userId, instId, univId, deptId, semId, classId);
		}
		if (!deptId.isEmpty() && deptName.isEmpty()) {
			JSONArray classes = new JSONArray();
			for (JSONObject cls : data.findAll("classes", "dept_id", deptId)) {
				if (semId.isEmpty() || semId.equals(str(cls, "sem_id"))) {
					classes.put(nameId(str(cls, "name"), str(cls, "id")));
				}
			}
			return output(res.put("class", classes));
		}
		if (!deptId.isEmpty()) {
			JSONArray sems = new JSONArray();
			for (JSONObject row : data.findAll("semesters", "dept_id", deptId)) {
				sems.put(nameId(str(row, "name"), str(row, "id")));
			}
			return output(res.put("Semester", sems));
		}
		if (!collegeId.isEmpty()) {
			JSONArray depts = new JSONArray();
			for (JSONObject row : data.findAll("departments", "inst_id", collegeId)) {
				depts.put(nameId(str(row, "name"), str(row, "id")));
			}
			return output(res.put("Department", depts));
		}
		if (!univId.isEmpty()) {
			JSONArray colleges = new JSONArray();
			for (JSONObject inst : where(institutions(data), "univ_id", univId)) {
				if ("college".equals(str(inst, "type"))) {
					colleges.put(nameId(str(inst, "name"), str(inst, "id")));
				}
			}
			return output(res.put("Institution", colleges));
		}
		JSONArray univs = new JSONArray();
		for (JSONObject univ : universities(data)) {
			univs.put(nameId(str(univ, "name"), str(univ, "id")));
		}
		return output(res.put("University", univs));
	}

	/** school_structure(schoolId, sectionId, classId, userId): () schools; (school) sections; (.., section) classes. */
	private static String schoolStructure(Data data, String[] p) {
		String schoolId = arg(p, 0);
		String sectionId = arg(p, 1);
		String classId = arg(p, 2);
		String userId = arg(p, 3);
		JSONObject res = result("success");
		if (!userId.isEmpty()) {
			return join(data, userId, schoolId, "", sectionId, "", classId);
		}
		if (!sectionId.isEmpty()) {
			JSONArray classes = new JSONArray();
			for (JSONObject row : classesOf(data, sectionId)) {
				classes.put(nameId(str(row, "name"), str(row, "id")));
			}
			return output(res.put("class", classes));
		}
		if (!schoolId.isEmpty()) {
			JSONArray sections = new JSONArray();
			for (JSONObject row : departmentsOf(data, schoolId)) {
				sections.put(nameId(str(row, "name"), str(row, "id")));
			}
			return output(res.put("structure", sections));
		}
		JSONArray schools = new JSONArray();
		for (JSONObject inst : where(institutions(data), "type", "school")) {
			schools.put(nameId(str(inst, "name"), str(inst, "id")));
		}
		return output(res.put("school", schools));
	}

	/** Records a join request (as signupRequest "save" does) and marks the user as waiting. */
	private static String join(Data data, String userId, String instId, String univId, String deptId, String semId,
			String classId) {
		JSONObject user = data.find("users", "user_id", userId);
		JSONObject inst = first(institutions(data), "id", instId);
		if (user == null) {
			return output(result("error", "message", "Unknown user"));
		}
		if (inst == null || classId.isEmpty()) {
			return output(result("error", "message", "All Fields are mandatory"));
		}
		if ("Registered".equalsIgnoreCase(str(user, "inst_status"))) {
			return output(result("error", "message", "You are already a member of an institution"));
		}
		// a new request replaces the user's request still waiting
		JSONArray requests = data.table("join_requests");
		for (int i = requests.length() - 1; i >= 0; i--) {
			JSONObject old = requests.getJSONObject(i);
			if (userId.equals(str(old, "user_id")) && "Waiting for approval".equals(str(old, "status"))) {
				requests.remove(i);
			}
		}
		requests.put(new JSONObject().put("id", data.nextId()).put("user_id", userId)
				.put("inst_id", instId).put("univ_id", univId).put("dept_id", deptId).put("sem_id", semId)
				.put("class_id", classId).put("status", "Waiting for approval").put("date", Reply.today()));
		user.put("inst_status", "Waiting for approval");
		return output(result("success", "message",
				"Your request to join " + str(inst, "name") + " has been sent for approval"));
	}

	// ---------------------------------------------------------------- principal

	/** (instId) class folders; (.., classId) the class's books; (.., .., .., bookId) the book's files. */
	private static String principalBooks(Data data, String instId, String classId, String bookId) {
		JSONObject res = result("success");
		if (!bookId.isEmpty()) {
			return output(res.put("cntFilesArr", files(data, bookId)));
		}
		if (!classId.isEmpty()) {
			return output(res.put("contents", thumbnails(data, classBooks(data, classId), "id", "content_image_path")));
		}
		JSONArray folders = new JSONArray();
		for (JSONObject cls : classesOfInst(data, instId)) {
			folders.put(new JSONObject().put("sem", str(cls, "name")).put("subId", str(cls, "id")));
		}
		return output(res.put("result", folders));
	}

	private static String principalDepartments(Data data, String instId) {
		JSONArray depts = new JSONArray();
		for (JSONObject dept : departmentsOf(data, instId)) {
			depts.put(new JSONObject().put("deptName", str(dept, "name")).put("id", str(dept, "id")));
		}
		return output(result("success").put("department", depts));
	}

	/** {"instId","deptId"}: the department's classes with bar data; {"clsId","instId"}: class charts. */
	private static String principalDeptOrClass(Data data, String request) {
		JSONObject req;
		try {
			req = new JSONObject(request);
		} catch (RuntimeException e) {
			return output(result("error", "ErrorMessage", "Bad request"));
		}
		String deptId = str(req, "deptId");
		String classId = str(req, "clsId");
		if (!deptId.isEmpty()) {
			JSONArray depts = new JSONArray();
			for (JSONObject dept : departmentsOf(data, str(req, "instId"))) {
				if (!deptId.equals(str(dept, "id"))) {
					continue;
				}
				JSONArray classes = new JSONArray();
				for (JSONObject cls : classesOf(data, deptId)) {
					JSONArray marks = new JSONArray();
					JSONArray coverage = new JSONArray();
					for (JSONObject chart : data.findAll("principal_class_charts", "class_id", str(cls, "id"))) {
						marks.put(new JSONObject().put("perComp", percent(chart, "percentage")).put("colorCode", "#8DB447"));
						coverage.put(new JSONObject().put("perComp", percent(chart, "coverage")).put("colorCode", "#4D8E14"));
					}
					classes.put(new JSONObject().put("ClassName", str(cls, "name")).put("ClassId", str(cls, "id"))
							.put("markChartData", marks).put("contentChartData", coverage));
				}
				depts.put(new JSONObject().put("name", str(dept, "name")).put("id", deptId).put("classes", classes));
			}
			return output(result(depts.isEmpty() ? "error" : "success").put("department", depts));
		}
		// a class id, or (as the Class tab sends) a department id standing for all its classes
		List<JSONObject> classes = new ArrayList<>(classesOf(data, classId));
		JSONObject single = first(rows(data, "classes", "admin_school_classes"), "id", classId);
		if (single != null) {
			classes.add(0, single);
		}
		JSONArray list = new JSONArray();
		for (JSONObject cls : classes) {
			JSONArray self = new JSONArray();
			JSONArray flipped = new JSONArray();
			for (JSONObject chart : data.findAll("principal_class_charts", "class_id", str(cls, "id"))) {
				self.put(new JSONObject().put("subCode", str(chart, "subCode")).put("percentage", percent(chart, "percentage"))
						.put("assmntCount", percent(chart, "assmntCount")));
				flipped.put(new JSONObject().put("subCode", str(chart, "subCode"))
						.put("pectPreInst", percent(chart, "pectPreInst")).put("postPectInst", percent(chart, "postPectInst"))
						.put("coverage", percent(chart, "coverage")));
			}
			list.put(new JSONObject().put("name", str(cls, "name")).put("id", str(cls, "id")).put("SelfChartData", self)
					.put("FlippedChartData", flipped));
		}
		return output(result(list.isEmpty() ? "error" : "success").put("classes", list));
	}

	/** A percent field as a whole number (the client casts decimals to Double and fails on BigDecimal). */
	private static int percent(JSONObject row, String key) {
		try {
			return (int) Math.round(Double.parseDouble(str(row, key)));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** ("faculty"|"student", instId, deptId): each person of the department with their subject figures. */
	private static String principalPeople(Data data, String type, String instId, String deptId) {
		String role = "faculty".equalsIgnoreCase(type) ? "3" : "4";
		JSONArray users = new JSONArray();
		for (JSONObject user : where(where(people(data), "inst_id", instId), "role_id", role)) {
			String userId = str(user, "user_id");
			JSONObject member = data.find("admin_school_members", "user_id", userId);
			String dept = member != null ? str(member, "structure_id") : str(user, "dept_id");
			if (!deptId.isEmpty() && !deptId.equals(dept)) {
				continue;
			}
			JSONArray self = new JSONArray();
			JSONArray flipped = new JSONArray();
			for (JSONObject chart : data.findAll("principal_user_charts", "user_id", userId)) {
				self.put(new JSONObject().put("subCode", str(chart, "subCode")).put("percentage", percent(chart, "percentage"))
						.put("assmntCount", percent(chart, "assmntCount")));
				flipped.put(new JSONObject().put("subCode", str(chart, "subCode")).put("Pre", percent(chart, "Pre"))
						.put("Post", percent(chart, "Post")));
			}
			String name = (str(user, "first_name") + " " + str(user, "last_name")).trim();
			users.put(new JSONObject().put("username", name.isEmpty() ? str(user, "username") : name).put("Self", self)
					.put("Flipped", flipped));
		}
		return output(result("success").put("users", users));
	}

	// ---------------------------------------------------------------- publisher

	/** The publisher's library books, each with its files. */
	private static String publisherBooks(Data data, String userId) {
		JSONArray books = new JSONArray();
		for (JSONObject content : data.findAll("contents", "publisher_id", userId)) {
			String id = str(content, "id");
			JSONArray file = new JSONArray();
			JSONArray collection = content.optJSONArray("collection");
			for (int i = 0; collection != null && i < collection.length(); i++) {
				JSONObject item = collection.getJSONObject(i);
				file.put(new JSONObject().put("content_id", id).put("image_path", Reply.url(data, str(item, "image_path")))
						.put("file_path", Reply.url(data, str(item, "file_path")))
						.put("file_type_id", str(item, "file_type")));
			}
			books.put(new JSONObject().put("content_code", str(content, "content_code")).put("id", id)
					.put("name", str(content, "name")).put("image_path", Reply.url(data, str(content, "image_path")))
					.put("file", file));
		}
		return output(result("success").put("Book", books));
	}

	/**
	 * The publisher's contents (library books and catalogue); as a report, with UserCount: how many users
	 * have the book, in their own library or through their class.
	 */
	private static String publisherContents(Data data, String userId, boolean report) {
		JSONArray list = new JSONArray();
		for (JSONObject content : data.findAll("contents", "publisher_id", userId)) {
			String id = str(content, "id");
			JSONObject row = new JSONObject().put("name", str(content, "name"))
					.put("content_code", str(content, "content_code")).put("status", "1").put("BookId", id)
					.put("price", str(content, "price"));
			String type = instType(data, str(content, "inst_id"));
			if (report) {
				list.put(row.put("UserCount", readers(data, id, userId)).put("institution_type", type));
			} else {
				list.put(row.put("author_name", str(content, "author_name")).put("Institution_type", type));
			}
		}
		for (JSONObject item : data.findAll("publisher_catalogue", "publisher_id", userId)) {
			JSONObject row = new JSONObject().put("name", str(item, "name")).put("content_code", str(item, "content_code"))
					.put("status", str(item, "status")).put("BookId", str(item, "id")).put("price", str(item, "price"));
			if (report) {
				list.put(row.put("UserCount", number(str(item, "user_count"), 0)).put("institution_type", str(item, "inst_type")));
			} else {
				list.put(row.put("author_name", item.isNull("author_name") ? JSONObject.NULL : str(item, "author_name"))
						.put("Institution_type", str(item, "inst_type")));
			}
		}
		return output(result("success").put(report ? "report" : "contents", list));
	}

	/** Users (not the publisher) who have the book in their library or read it in their class. */
	private static int readers(Data data, String contentId, String publisherId) {
		Set<String> users = new LinkedHashSet<>();
		for (JSONObject own : data.findAll("personal_books", "content_id", contentId)) {
			users.add(str(own, "user_id"));
		}
		for (JSONObject row : data.findAll("class_books", "content_id", contentId)) {
			for (JSONObject user : data.findAll("users", "class_id", str(row, "class_id"))) {
				users.add(str(user, "user_id"));
			}
		}
		users.remove(publisherId);
		return users.size();
	}
}
