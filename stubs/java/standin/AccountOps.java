package standin;

import static standin.Reply.arg;
import static standin.Reply.output;
import static standin.Reply.result;
import static standin.Reply.str;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in operations for accounts: sign-in chain (loginVersion1, instLoginCheck),
 * password, sign-up, server time, and the profile (profileDetailsVersion1, boardUniverdity,
 * profileDetailsUpdateVersion1, profileDetailsDelete). Tables: users, institutions, profile_items,
 * board_university, mails.
 */
public final class AccountOps {

	/** The profile fields kept in the users row and sent back as text. */
	private static final String[] PROFILE_FIELDS = { "father_name", "father_profession", "dob", "gender", "language",
			"summary", "email", "permanent_address", "city", "secondary_email", "username", "first_name", "last_name",
			"department", "ClassName", "professional_title", "current_address", "father_qualification",
			"father_designation", "mother_name", "mother_qualification", "mother_profession", "mother_designation",
			"monthly_income" };
	/** Profile sub-item kinds, as the client names them. */
	private static final String[] ITEM_KINDS = { "Academic", "Certificate", "Project", "Award" };

	private AccountOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
		ops.put("loginVersion1", p -> login(data, arg(p, 0), arg(p, 1)));
		ops.put("instLoginCheck", p -> instLoginCheck(data, arg(p, 0)));
		ops.put("forgetPassword", p -> forgetPassword(data, arg(p, 0)));
		ops.put("changePassword", p -> changePassword(data, arg(p, 0), arg(p, 1), arg(p, 2)));
		ops.put("personalSignup", p -> personalSignup(data, arg(p, 0), arg(p, 1), arg(p, 2), arg(p, 3)));
		ops.put("getServerTime", p -> output(result("success").put("curDate", Reply.today())));
		ops.put("profileDetailsVersion1", p -> profile(data, arg(p, 0)));
		ops.put("boardUniverdity", p -> boardUniversity(data));
		ops.put("profileDetailsUpdateVersion1", p -> updateProfile(data, arg(p, 0)));
		ops.put("profileDetailsDelete", p -> deleteProfileItem(data, arg(p, 0), arg(p, 1)));
	}

	/** The user whose user name or e-mail is given (case ignored), or null. */
	public static JSONObject userByName(Data data, String name) {
		for (Object o : data.table("users")) {
			JSONObject user = (JSONObject) o;
			if (!name.isEmpty() && (name.equalsIgnoreCase(str(user, "username")) || name.equalsIgnoreCase(str(user, "email")))) {
				return user;
			}
		}
		return null;
	}

	/** loginVersion1(userName, password): userInfo and the institution list. */
	private static String login(Data data, String name, String password) {
		JSONObject user = userByName(data, name);
		if (user == null || !str(user, "password").equals(password) || "0".equals(str(user, "status"))) {
			return output(result("error", "ErrorMessage", "Invalid username or password"));
		}
		JSONObject info = new JSONObject()
				.put("user_id", str(user, "user_id"))
				.put("role_id", str(user, "role_id"))
				.put("firstLoginStatus", "true".equals(str(user, "first_login")))
				.put("inst_names", str(user, "inst_names"))
				.put("email", str(user, "email"))
				.put("username", str(user, "username"))
				.put("cat_names", str(user, "cat_names"))
				.put("profile_image", Reply.url(data, str(user, "profile_image")))
				.put("first_name", str(user, "first_name"));
		user.put("first_login", "false");
		user.put("last_login", Reply.today());
		JSONArray institutions = new JSONArray();
		JSONObject inst = data.find("institutions", "id", str(user, "inst_id"));
		if (inst != null && "Registered".equalsIgnoreCase(str(user, "inst_status"))) {
			institutions.put(institutionEntry(data, inst));
		} else {
			institutions.put(result("error", "ErrorMessage", "No Institution Found"));
		}
		return output(result("Success", "message", "Logged in successfully"), "userInfo", info, "institution", institutions);
	}

	/** An institution as loginVersion1 lists it. */
	static JSONObject institutionEntry(Data data, JSONObject inst) {
		return new JSONObject()
				.put("status", "success")
				.put("instType", str(inst, "type"))
				.put("instId", str(inst, "id"))
				.put("id", str(inst, "id"))
				.put("name", str(inst, "name"))
				.put("address1", str(inst, "address"))
				.put("logo", Reply.url(data, str(inst, "logo")))
				.put("instDesc", str(inst, "description"))
				.put("city", str(inst, "city"))
				.put("website_url", str(inst, "website_url"));
	}

	/** instLoginCheck(userId): "Registered", "Not registered" or "Waiting for approval". */
	private static String instLoginCheck(Data data, String userId) {
		JSONObject user = data.find("users", "user_id", userId);
		if (user == null) {
			return output(result("Not registered", "ErrorMessage", "Unknown user"));
		}
		String status = str(user, "inst_status");
		return output(result(status.isEmpty() ? "Not registered" : status));
	}

	/** forgetPassword(e-mail): the reply's text is in ErrorMessage in both cases. */
	private static String forgetPassword(Data data, String email) {
		JSONObject user = userByName(data, email);
		if (user == null) {
			return output(result("error", "ErrorMessage", "This e-mail id is not registered"));
		}
		data.table("mails").put(new JSONObject().put("id", data.nextId()).put("user_id", str(user, "user_id"))
				.put("to", str(user, "email")).put("kind", "password reset").put("date", Reply.today()));
		return output(result("success", "ErrorMessage", "Password reset instructions have been sent to " + str(user, "email")));
	}

	/** changePassword(userName, oldPassword, newPassword, confirm). */
	private static String changePassword(Data data, String name, String oldPassword, String newPassword) {
		JSONObject user = userByName(data, name);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		if (!str(user, "password").equals(oldPassword)) {
			return output(result("error", "ErrorMessage", "Old password is incorrect"));
		}
		if (newPassword.isEmpty()) {
			return output(result("error", "ErrorMessage", "Please enter the new password"));
		}
		user.put("password", newPassword);
		return output(result("success", "message", "Password changed successfully"));
	}

	/** personalSignup(e-mail, password, user name, mobile): a new private user (role 4, no institution). */
	private static String personalSignup(Data data, String email, String password, String username, String mobile) {
		if (email.isEmpty() || password.isEmpty() || username.isEmpty()) {
			return output(result("error", "ErrorMessage", "Please fill in all the fields"));
		}
		if (userByName(data, email) != null || userByName(data, username) != null) {
			return output(result("error", "ErrorMessage", "This user name or e-mail id is already registered"));
		}
		String id = data.nextId();
		JSONObject user = new JSONObject().put("user_id", id).put("username", username).put("password", password)
				.put("role_id", "4").put("first_name", username).put("last_name", "").put("email", email)
				.put("inst_id", "").put("inst_type", "").put("dept_id", "").put("class_id", "").put("parent_of", "")
				.put("mobile", mobile).put("profile_image", "").put("inst_status", "Not registered")
				.put("first_login", "true").put("cat_names", "").put("inst_names", "").put("status", "1")
				.put("created_date", Reply.today()).put("language", "English");
		data.table("users").put(user);
		return output(result("Success", "message", "Registration successful. You can now sign in as " + username));
	}

	/** profileDetailsVersion1(userId): the profile, its sub-items and (for parents) the children. */
	private static String profile(Data data, String userId) {
		JSONObject user = data.find("users", "user_id", userId);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Profile not found"));
		}
		JSONObject res = result("success");
		for (String field : PROFILE_FIELDS) {
			res.put(field, str(user, field));
		}
		res.put("mobile_no", str(user, "mobile"));
		res.put("user_id", userId);
		res.put("profile_image", Reply.url(data, str(user, "profile_image")));
		for (String kind : ITEM_KINDS) {
			JSONArray items = new JSONArray();
			for (JSONObject row : data.findAll("profile_items", "user_id", userId)) {
				if (kind.equals(str(row, "kind"))) {
					JSONObject item = new JSONObject();
					for (String key : row.keySet()) {
						if (!key.equals("kind") && !key.equals("user_id")) {
							item.put(key, str(row, key));
						}
					}
					// The client sends an education entry's degree as its boardUniverdity id and shows
					// "type" as the degree name.
					JSONObject degree = "Academic".equals(kind) ? data.find("board_university", "id", str(row, "type")) : null;
					if (degree != null) {
						item.put("type", str(degree, "type"));
					}
					items.put(item);
				}
			}
			res.put(kind, items);
		}
		JSONArray children = new JSONArray();
		for (String childId : str(user, "parent_of").split(",")) {
			JSONObject child = data.find("users", "user_id", childId.trim());
			if (child != null) {
				children.put(new JSONObject().put("id", str(child, "user_id")).put("email", str(child, "email"))
						.put("name", str(child, "first_name") + " " + str(child, "last_name")));
			}
		}
		res.put("Children", children);
		return output(res);
	}

	/** boardUniverdity(): degree types with their boards/universities and streams. */
	private static String boardUniversity(Data data) {
		JSONArray list = new JSONArray();
		for (Object o : data.table("board_university")) {
			JSONObject row = (JSONObject) o;
			list.put(new JSONObject().put("id", str(row, "id")).put("type", str(row, "type"))
					.put("university", Reply.strings(row.optJSONArray("university")))
					.put("stream", Reply.strings(row.optJSONArray("stream"))));
		}
		return output(new JSONObject().put("Status", "success").put("BoardUniversity", list));
	}

	/** profileDetailsUpdateVersion1(JSON): stores the fields and the sub-item lists sent. */
	private static String updateProfile(Data data, String json) {
		JSONObject sent = new JSONObject(json);
		JSONObject user = data.find("users", "user_id", str(sent, "user_id"));
		if (user == null) {
			return output(result("error", "message", "Profile not found"));
		}
		for (String field : PROFILE_FIELDS) {
			if (sent.has(field) && !field.equals("username")) {
				user.put(field, str(sent, field));
			}
		}
		if (sent.has("mobile_no")) {
			user.put("mobile", str(sent, "mobile_no"));
		}
		String image = str(sent, "profile_image");
		if (!image.isEmpty()) {
			user.put("profile_image", image.startsWith("ProfileImage") ? "uploads/" + image : image);
		}
		String userId = str(user, "user_id");
		for (String kind : ITEM_KINDS) {
			JSONArray items = sent.optJSONArray(kind);
			if (items == null) {
				continue;
			}
			// The list sent is the whole list: kept ids stay, new items get an id, missing ones go.
			JSONArray rows = data.table("profile_items");
			for (int i = rows.length() - 1; i >= 0; i--) {
				JSONObject row = rows.getJSONObject(i);
				if (userId.equals(str(row, "user_id")) && kind.equals(str(row, "kind"))) {
					rows.remove(i);
				}
			}
			for (int i = 0; i < items.length(); i++) {
				JSONObject item = items.optJSONObject(i);
				if (item == null) {
					continue;
				}
				JSONObject row = new JSONObject();
				for (String key : item.keySet()) {
					row.put(key, str(item, key));
				}
				if (str(row, "id").isEmpty()) {
					row.put("id", data.nextId());
				}
				row.put("user_id", userId).put("kind", kind);
				rows.put(row);
			}
		}
		return output(result("success", "message", "Profile updated successfully"));
	}

	/** profileDetailsDelete(itemId, kind). */
	private static String deleteProfileItem(Data data, String itemId, String kind) {
		JSONArray rows = data.table("profile_items");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (itemId.equals(str(row, "id")) && (kind.isEmpty() || kind.equalsIgnoreCase(str(row, "kind")))) {
				rows.remove(i);
				return output(result("success", "message", kind + " details deleted successfully"));
			}
		}
		return output(result("error", "message", "No such " + kind + " details"));
	}
}
