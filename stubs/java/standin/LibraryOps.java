/*
 * Answers named book, reader-note, store and institution-join requests from the tables held in a
 * Data object, building each reply as a JSON string. register maps each operation name to a lambda
 * that calls one private handler, most of them with arguments picked by position and some ids
 * passed through stripOrder first. Handlers read and change the shared tables directly, so a write
 * from userAddLibrary or signupRequest shows up in later calls such as myContentsVersion2 or
 * bookDetailView. The helpers collection, expired and inClassLibrary are shared by several
 * handlers.
 */
package standin;

import static standin.Reply.arg;
import static standin.Reply.output;
import static standin.Reply.result;
import static standin.Reply.str;
import static standin.Reply.stripOrder;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in operations for books: the user's library and its sync (myContentsVersion2,
 * getContentUpdateData, expireCntMail, removeLibraryBooks, userSync), reader media notes (updateMediaSync,
 * getMediaData, getMediaSync, deleteMediaSync), important questions and links (getAddonVersion, getAddon),
 * the store (homePageBooks, publisherContentCategories, publisherContent, bookDetailView, userAddLibrary,
 * promoCodeValidRequest) and joining an institution (signupRequest).
 * Tables: contents (with collection and toc), class_books, personal_books, categories, store_shelves,
 * promo_codes, promo_uses, book_assessments, important_questions, external_links, media, reader_sync, mails,
 * universities, institutions, departments, semesters, classes, join_requests, users.
 */
public final class LibraryOps {

	/** The store shelves homePageBooks must always list. */
	private static final String[] SHELVES = { "Secondary", "University", "Coming Soon", "Fiction & Non Fiction" };

	private LibraryOps() {
	}

	public static void register(Map<String, Operation> ops, Data data) {
		ops.put("myContentsVersion2", p -> myContents(data, arg(p, 0)));
		ops.put("getContentUpdateData", p -> contentUpdateData(data, stripOrder(arg(p, 1))));
		ops.put("expireCntMail", p -> expiryMail(data, stripOrder(arg(p, 0)), arg(p, 1)));
		ops.put("removeLibraryBooks", p -> removeBook(data, stripOrder(arg(p, 0)), arg(p, 1)));
		ops.put("userSync", p -> userSync(data, p));
		ops.put("updateMediaSync", p -> updateMedia(data, arg(p, 0)));
		ops.put("getMediaData", p -> mediaData(data, arg(p, 0)));
		ops.put("getMediaSync", p -> mediaSync(data, stripOrder(arg(p, 0)), arg(p, 1)));
		ops.put("deleteMediaSync", p -> deleteMedia(data, arg(p, 0)));
		ops.put("getAddonVersion", p -> addonVersions(data, stripOrder(arg(p, 0))));
		ops.put("getAddon", p -> addons(data, arg(p, 0), arg(p, 1)));
		ops.put("homePageBooks", p -> homePageBooks(data));
		ops.put("publisherContentCategories", p -> categories(data));
		ops.put("publisherContent", p -> publisherContent(data, arg(p, 0), arg(p, 3)));
		ops.put("bookDetailView", p -> bookDetail(data, stripOrder(arg(p, 0)), arg(p, 1)));
		ops.put("userAddLibrary", p -> addToLibrary(data, arg(p, 0), stripOrder(arg(p, 1))));
		ops.put("promoCodeValidRequest", p -> promoCode(data, arg(p, 0), arg(p, 1), stripOrder(arg(p, 2))));
		ops.put("signupRequest", p -> joinRequest(data, p));
	}

	// ---- library ----

	/** myContentsVersion2(userId): Personal books (the user's own) and Library books (the user's classes). */
	private static String myContents(Data data, String userId) {
		JSONObject user = data.find("users", "user_id", userId);
		if (user == null) {
			return output(result("error", "ErrorMessage", "Unknown user"));
		}
		JSONArray personal = new JSONArray();
		for (JSONObject own : data.findAll("personal_books", "user_id", userId)) {
			JSONObject content = data.find("contents", "id", str(own, "content_id"));
			if (content == null) {
				continue;
			}
			JSONArray collection = new JSONArray();
			for (JSONObject file : collection(content)) {
				collection.put(new JSONObject().put("id", str(file, "id")).put("name", str(file, "name"))
						.put("file_type", str(file, "file_type")).put("file_path", Reply.url(data, str(file, "file_path"))));
			}
			personal.put(new JSONObject().put("id", str(content, "id")).put("content_code", str(content, "content_code"))
					.put("author_name", str(content, "author_name")).put("expiry_status", expired(own))
					.put("name", str(content, "name")).put("image_path", Reply.url(data, str(content, "image_path")))
					.put("collection", collection));
		}
		JSONArray library = new JSONArray();
		JSONObject inst = data.find("institutions", "id", str(user, "inst_id"));
		if ("Registered".equalsIgnoreCase(str(user, "inst_status"))) {
			String classIds = str(user, "class_id");
			if (classIds.isEmpty() && "6".equals(str(user, "role_id"))) {
				// A head of department has no class of their own: the department's classes count.
				for (JSONObject cls : data.findAll("classes", "dept_id", str(user, "dept_id"))) {
					classIds += "," + str(cls, "id");
				}
			}
			for (String classId : classIds.split(",")) {
				JSONObject cls = data.find("classes", "id", classId.trim());
				if (cls == null) {
					continue;
				}
				for (JSONObject assigned : data.findAll("class_books", "class_id", str(cls, "id"))) {
					JSONObject content = data.find("contents", "id", str(assigned, "content_id"));
					if (content == null) {
						continue;
					}
					JSONArray collection = new JSONArray();
					for (JSONObject file : collection(content)) {
						collection.put(new JSONObject().put("id", str(file, "id")).put("name", str(file, "name"))
								.put("file_type", str(file, "file_type")).put("file_path", Reply.url(data, str(file, "file_path")))
								.put("image_path", Reply.url(data, str(file, "image_path"))));
					}
					library.put(new JSONObject().put("id", str(content, "id")).put("content_code", str(content, "content_code"))
							.put("name", str(content, "name")).put("image_path", Reply.url(data, str(content, "image_path")))
							.put("class_name", str(cls, "name")).put("class_id", str(cls, "id"))
							.put("inst_name", inst == null ? "" : str(inst, "name"))
							.put("content", new JSONArray().put(new JSONObject().put("collection", collection))));
				}
			}
		}
		return output(result("Success"),
				"Personal", new JSONObject().put("BookInfo", personal.length() == 0 ? new JSONArray()
						: new JSONArray().put(new JSONObject().put("content", personal))),
				"Library", new JSONObject().put("BookInfo", library));
	}

	/** The collection (openable files) of a content row. */
	private static List<JSONObject> collection(JSONObject content) {
		List<JSONObject> files = new ArrayList<>();
		JSONArray list = content.optJSONArray("collection");
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				files.add(list.getJSONObject(i));
			}
		}
		return files;
	}

	/** A personal book has expired when its expiry date (yyyy-MM-dd, "" = never) is past. */
	private static boolean expired(JSONObject own) {
		String date = str(own, "expiry_date");
		return !date.isEmpty() && LocalDate.parse(date).isBefore(LocalDate.now());
	}

	/** getContentUpdateData(userId, contentId, type): the current file of each collection item. */
	private static String contentUpdateData(Data data, String contentId) {
		JSONObject content = data.find("contents", "id", contentId);
		if (content == null) {
			return output(result("error", "ErrorMessage", "Book not found"));
		}
		JSONArray files = new JSONArray();
		for (JSONObject file : collection(content)) {
			files.put(new JSONObject().put("id", str(file, "id")).put("file_path", Reply.url(data, str(file, "file_path"))));
		}
		return output(result("success"), "BookInfo", files);
	}

	/** expireCntMail(contentId, userId): records a renewal mail for the book. */
	private static String expiryMail(Data data, String contentId, String userId) {
		JSONObject user = data.find("users", "user_id", userId);
		JSONObject content = data.find("contents", "id", contentId);
		if (user == null || content == null) {
			return output(result("error", "ErrorMessage", "Book or user not found"));
		}
		data.table("mails").put(new JSONObject().put("id", data.nextId()).put("user_id", userId)
				.put("to", str(user, "email")).put("kind", "expiry").put("content_id", contentId).put("date", Reply.today()));
		return output(result("success", "message", "A renewal request for " + str(content, "name") + " has been sent"));
	}

	/** removeLibraryBooks(contentId, userId): takes the book out of the user's own library. */
	private static String removeBook(Data data, String contentId, String userId) {
		JSONArray rows = data.table("personal_books");
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			if (userId.equals(str(row, "user_id")) && contentId.equals(str(row, "content_id"))) {
				rows.remove(i);
				return output(result("success", "Message", "The book has been removed from your library"));
			}
		}
		return output(result("error", "ErrorMessage", "The book is not in your library"));
	}

	/**
	 * userSync: the reader's highlights and bookmarks of a book. Positions as SoapServices sends them
	 * (userId=bookId, usersyncdata=JSON, deviceToken=userId, ..., deviceManufacturer=kind).
	 * "update": usersyncdata is {"UserId","BookId","HighlightInfo"[],"BookmarkInfo"[]}; each list sent replaces the
	 * stored one. Reply {"Output":{"Result":{"Status":"success"}}}.
	 * "get" (bookId, userId): {"Output":{"Result":{"Status":"success"},"UserId","BookId","HighlightInfo"[],"BookmarkInfo"[]}}.
	 */
	private static String userSync(Data data, String[] p) {
		String kind = arg(p, 6);
		String json = arg(p, 1);
		if (!"get".equalsIgnoreCase(kind) && !json.isEmpty()) {
			JSONObject sent = new JSONObject(json);
			String userId = sent.has("UserId") ? str(sent, "UserId") : arg(p, 2);
			String bookId = stripOrder(sent.has("BookId") ? str(sent, "BookId") : arg(p, 0));
			if (userId.isEmpty() || bookId.isEmpty()) {
				return syncReply(result("error").put("ErrorMessage", "UserId and BookId are required"));
			}
			JSONObject row = syncRow(data, userId, bookId);
			for (String key : new String[] { "HighlightInfo", "BookmarkInfo" }) {
				if (sent.has(key)) {
					row.put(key, sent.getJSONArray(key));
				}
			}
			row.put("date", Reply.today());
			return syncReply(new JSONObject().put("Status", "success").put("Message", "Data synced"));
		}
		String bookId = stripOrder(arg(p, 0));
		String userId = arg(p, 2);
		JSONObject row = syncRow(data, userId, bookId);
		JSONObject output = new JSONObject().put("Result", new JSONObject().put("Status", "success"))
				.put("UserId", userId).put("BookId", bookId)
				.put("HighlightInfo", row.getJSONArray("HighlightInfo"))
				.put("BookmarkInfo", row.getJSONArray("BookmarkInfo"));
		return new JSONObject().put("Output", output).toString();
	}

	private static String syncReply(JSONObject result) {
		return new JSONObject().put("Output", new JSONObject().put("Result", result)).toString();
	}

	private static JSONObject syncRow(Data data, String userId, String bookId) {
		for (JSONObject row : data.findAll("reader_sync", "user_id", userId)) {
			if (bookId.equals(str(row, "book_id"))) {
				return row;
			}
		}
		JSONObject row = new JSONObject().put("user_id", userId).put("book_id", bookId)
				.put("HighlightInfo", new JSONArray()).put("BookmarkInfo", new JSONArray());
		data.table("reader_sync").put(row);
		return row;
	}

	// ---- media notes ----

	/** updateMediaSync(JSON with base64 mediaData): stores the note, answers its numeric mediaId. */
	private static String updateMedia(Data data, String json) {
		JSONObject sent = new JSONObject(json);
		String media = str(sent, "mediaData");
		if (media.isEmpty()) {
			return output(result("error", "ErrorMessage", "No media data"));
		}
		String id = data.nextId();
		String ext = str(sent, "mediaExt").isEmpty() ? "wav" : str(sent, "mediaExt");
		data.table("media").put(new JSONObject().put("id", id).put("user_id", str(sent, "userId"))
				.put("book_id", stripOrder(str(sent, "bookId"))).put("chapter_id", str(sent, "chapterId"))
				.put("chapter_name", str(sent, "chapterName")).put("start_pos", str(sent, "startPos"))
				.put("end_pos", str(sent, "endPos")).put("color", str(sent, "colorCode"))
				.put("selected_text", str(sent, "selectedText")).put("media_type", str(sent, "mediaType"))
				.put("ext", ext).put("data", media).put("added_on", Reply.today()));
		return output(result("success", "message", "Media saved"), "mediaInfo", new JSONObject().put("mediaId", Long.parseLong(id)));
	}

	/** getMediaData(mediaId): the note's download URL. */
	private static String mediaData(Data data, String mediaId) {
		JSONObject row = data.find("media", "id", mediaId);
		if (row == null) {
			return output(result("Media not found"));
		}
		return output(result("success"), "mediaData", new JSONObject().put("mediaId", mediaId)
				.put("mediaUrl", data.fileBase + "media/" + mediaId + "." + str(row, "ext")));
	}

	/** getMediaSync(bookId, userId): the user's notes on the book. */
	private static String mediaSync(Data data, String bookId, String userId) {
		JSONArray list = new JSONArray();
		for (JSONObject row : data.findAll("media", "book_id", bookId)) {
			if (userId.isEmpty() || userId.equals(str(row, "user_id"))) {
				list.put(new JSONObject().put("bookId", bookId).put("chapterId", str(row, "chapter_id"))
						.put("startPos", str(row, "start_pos")).put("endPos", str(row, "end_pos"))
						.put("selectedText", str(row, "selected_text")).put("addedOn", str(row, "added_on"))
						.put("mediaType", str(row, "media_type")).put("mediaId", str(row, "id")));
			}
		}
		if (list.length() == 0) {
			return output(result("error", "ErrorMessage", "No media found"), "mediaInfo", list);
		}
		return output(result("success"), "mediaInfo", list);
	}

	/** deleteMediaSync(mediaId). */
	private static String deleteMedia(Data data, String mediaId) {
		if (data.remove("media", "id", mediaId) == 0) {
			return output(result("error", "ErrorMessage", "Media not found"));
		}
		return output(result("success", "message", "Media deleted"));
	}

	// ---- important questions and external links ----

	/** getAddonVersion(collectionBookId): ids and versions; note "status" sits in output itself. */
	private static String addonVersions(Data data, String bookId) {
		JSONArray questions = new JSONArray();
		for (JSONObject row : data.findAll("important_questions", "collection_id", bookId)) {
			questions.put(new JSONObject().put("id", str(row, "id")).put("version", str(row, "version")));
		}
		JSONArray links = new JSONArray();
		for (JSONObject row : data.findAll("external_links", "collection_id", bookId)) {
			links.put(new JSONObject().put("id", str(row, "id")).put("version", str(row, "version")));
		}
		return new JSONObject().put("output", new JSONObject().put("status", "success")
				.put("important_ques", questions).put("external_link", links)).toString();
	}

	/** getAddon(question ids, link ids), both comma-joined. */
	private static String addons(Data data, String questionIds, String linkIds) {
		JSONArray questions = new JSONArray();
		for (String id : ids(questionIds)) {
			JSONObject row = data.find("important_questions", "id", id);
			if (row != null) {
				questions.put(new JSONObject().put("id", id).put("ques", Reply.files(data, str(row, "ques")))
						.put("version", Integer.parseInt(str(row, "version"))));
			}
		}
		JSONArray links = new JSONArray();
		for (String id : ids(linkIds)) {
			JSONObject row = data.find("external_links", "id", id);
			if (row != null) {
				links.put(new JSONObject().put("id", id).put("title", str(row, "title")).put("source", str(row, "source"))
						.put("link", Reply.files(data, str(row, "link"))).put("version", str(row, "version")));
			}
		}
		return new JSONObject().put("output", new JSONObject().put("status", "success")
				.put("important_ques", questions).put("external_link", links)).toString();
	}

	private static List<String> ids(String joined) {
		List<String> ids = new ArrayList<>();
		for (String id : joined.replace("[", "").replace("]", "").split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		return ids;
	}

	// ---- store ----

	/** homePageBooks: the four shelves, each a list of books. */
	private static String homePageBooks(Data data) {
		Object[] shelves = new Object[SHELVES.length * 2];
		for (int i = 0; i < SHELVES.length; i++) {
			JSONArray books = new JSONArray();
			for (JSONObject row : data.findAll("store_shelves", "shelf", SHELVES[i])) {
				JSONObject content = data.find("contents", "id", str(row, "content_id"));
				if (content != null) {
					books.put(new JSONObject().put("content_id", str(content, "id")).put("content_name", str(content, "name"))
							.put("content_code", str(content, "content_code"))
							.put("content_image_path", Reply.url(data, str(content, "image_path"))));
				}
			}
			shelves[i * 2] = SHELVES[i];
			shelves[i * 2 + 1] = books;
		}
		return output(result("success"), shelves);
	}

	/** publisherContentCategories: the store categories. */
	private static String categories(Data data) {
		JSONArray list = new JSONArray();
		for (Object o : data.table("categories")) {
			JSONObject row = (JSONObject) o;
			list.put(new JSONObject().put("catId", str(row, "catId")).put("CatName", str(row, "CatName")));
		}
		if (list.length() == 0) {
			return output(result("error", "ErrorMessage", "No categories found"));
		}
		return output(result("success"), "BookInfo", list);
	}

	/** publisherContent(catId, page, size, userId): the category's books ("" = all). */
	private static String publisherContent(Data data, String catId, String userId) {
		JSONArray list = new JSONArray();
		for (Object o : data.table("contents")) {
			JSONObject content = (JSONObject) o;
			if (catId.isEmpty() || catId.equals(str(content, "cat_id"))) {
				list.put(storeBook(data, content, userId));
			}
		}
		if (list.length() == 0) {
			return output(result("error", "ErrorMessage", "No books in this category"));
		}
		return output(result("success"), "BookInfo", list);
	}

	/** A book as the store lists it, with its collection (used when it is added to the library). */
	private static JSONObject storeBook(Data data, JSONObject content, String userId) {
		String status = inClassLibrary(data, data.find("users", "user_id", userId), str(content, "id"))
				? "Purchased Content" : "Not purchased";
		for (JSONObject own : data.findAll("personal_books", "user_id", userId)) {
			if (str(content, "id").equals(str(own, "content_id"))) {
				status = expired(own) ? "Expired" : "Purchased Content";
			}
		}
		JSONArray collection = new JSONArray();
		for (JSONObject file : collection(content)) {
			collection.put(new JSONObject().put("id", str(file, "id")).put("name", str(file, "name"))
					.put("file_type", str(file, "file_type")).put("file_path", Reply.url(data, str(file, "file_path"))));
		}
		return new JSONObject().put("cntId", str(content, "id")).put("cntName", str(content, "name"))
				.put("cntAuthorName", str(content, "author_name")).put("cntPrice", str(content, "price"))
				.put("cntCode", str(content, "content_code")).put("ThumbImage", Reply.url(data, str(content, "image_path")))
				.put("Expiry_status", status).put("collection", collection);
	}

	/** bookDetailView(bookId, userId, packageFree): the book's details and TOC. */
	private static String bookDetail(Data data, String bookId, String userId) {
		JSONObject content = data.find("contents", "id", bookId);
		if (content == null) {
			return output(result("error", "ErrorMessage", "Book not found"));
		}
		JSONObject category = data.find("categories", "catId", str(content, "cat_id"));
		JSONArray toc = new JSONArray();
		for (Object entry : Reply.strings(content.optJSONArray("toc"))) {
			if (!String.valueOf(entry).isEmpty()) {
				toc.put(entry);
			}
		}
		JSONObject book = storeBook(data, content, userId).put("cntDesc", str(content, "description"))
				.put("cntCatName", category == null ? "" : str(category, "CatName"))
				.put("cntUnivName", str(content, "univ_name")).put("purchase_link", str(content, "purchase_link"))
				.put("tocList", toc);
		return output(result("success"), "BookInfo", book);
	}

	/** userAddLibrary(userId, bookId): puts the book in the user's own library, with its assessments. */
	private static String addToLibrary(Data data, String userId, String bookId) {
		JSONObject content = data.find("contents", "id", bookId);
		if (content == null || data.find("users", "user_id", userId) == null) {
			return output(result("error", "ErrorMessage", "Book or user not found"));
		}
		if (inClassLibrary(data, data.find("users", "user_id", userId), bookId)) {
			return output(result("error", "ErrorMessage", "This book is already in your institution library"));
		}
		JSONObject own = null;
		for (JSONObject row : data.findAll("personal_books", "user_id", userId)) {
			if (bookId.equals(str(row, "content_id"))) {
				if (!expired(row)) {
					return output(result("error", "ErrorMessage", "This book is already in your library"));
				}
				own = row;
			}
		}
		if (own == null) {
			own = new JSONObject().put("user_id", userId).put("content_id", bookId);
			data.table("personal_books").put(own);
		}
		// A new book, or an expired one renewed, is the user's for a year.
		own.put("expiry_date", LocalDate.now().plusYears(1).toString()).put("added_on", Reply.today());
		JSONArray assessments = new JSONArray();
		for (JSONObject row : data.findAll("book_assessments", "content_id", bookId)) {
			assessments.put(new JSONObject().put("Assessment", new JSONObject().put("filePath", Reply.url(data, str(row, "file_path")))
					.put("id", str(row, "id")).put("title", str(row, "title")).put("duration", str(row, "duration"))
					.put("totalQuestions", str(row, "totalQuestions")).put("totalmark", Integer.parseInt(str(row, "totalmark")))
					.put("cntId", bookId).put("tocList", Reply.strings(row.optJSONArray("tocList")))));
		}
		return output(result("success", "message", str(content, "name") + " has been added to your library")
				.put("Personal", assessments));
	}

	/** Whether the book is given to the user through one of the user's classes. */
	private static boolean inClassLibrary(Data data, JSONObject user, String bookId) {
		if (user == null || !"Registered".equalsIgnoreCase(str(user, "inst_status"))) {
			return false;
		}
		for (String classId : str(user, "class_id").split(",")) {
			for (JSONObject assigned : data.findAll("class_books", "class_id", classId.trim())) {
				if (bookId.equals(str(assigned, "content_id"))) {
					return true;
				}
			}
		}
		return false;
	}

	/** promoCodeValidRequest(userId, code, bookId, price): a code is good once per user and book. */
	private static String promoCode(Data data, String userId, String code, String bookId) {
		for (Object o : data.table("promo_codes")) {
			JSONObject row = (JSONObject) o;
			if (code.equalsIgnoreCase(str(row, "code")) && "1".equals(str(row, "active"))
					&& (str(row, "content_id").isEmpty() || bookId.equals(str(row, "content_id")))) {
				for (JSONObject use : data.findAll("promo_uses", "user_id", userId)) {
					if (bookId.equals(str(use, "content_id")) && code.equalsIgnoreCase(str(use, "code"))) {
						return output(result("Error", "Message", "This promo code has already been used"));
					}
				}
				data.table("promo_uses").put(new JSONObject().put("user_id", userId).put("content_id", bookId)
						.put("code", str(row, "code")).put("date", Reply.today()));
				return output(result("success", "Message", str(row, "message")).put("message", str(row, "message")));
			}
		}
		return output(result("Error", "Message", "Invalid promo code"));
	}

	// ---- joining an institution ----

	/**
	 * signupRequest(requestType, univId, collegeId, deptId, semId, classId, userId): the lists to pick
	 * from ("university", "college", "dept", "sem", "class"), or "save" = the join request.
	 */
	private static String joinRequest(Data data, String[] p) {
		String type = arg(p, 0).toLowerCase();
		String univId = arg(p, 1);
		String collegeId = arg(p, 2);
		String deptId = arg(p, 3);
		String semId = arg(p, 4);
		String classId = arg(p, 5);
		String userId = arg(p, 6);
		JSONObject res = result("Success");
		switch (type) {
		case "university":
			return output(res.put("University", names(data.table("universities"), null, null)));
		case "college":
			return output(res.put("College", names(data.table("institutions"), "univ_id", univId)));
		case "dept":
			return output(res.put("Department", names(data.table("departments"), "inst_id", collegeId)));
		case "sem":
			return output(res.put("Semester", names(data.table("semesters"), "dept_id", deptId)));
		case "class":
			JSONArray classes = new JSONArray();
			for (JSONObject cls : data.findAll("classes", "dept_id", deptId)) {
				if (semId.isEmpty() || semId.equals(str(cls, "sem_id"))) {
					classes.put(new JSONObject().put("name", str(cls, "name")).put("id", str(cls, "id")));
				}
			}
			return output(res.put("Class", classes));
		case "save":
			JSONObject user = data.find("users", "user_id", userId);
			JSONObject inst = data.find("institutions", "id", collegeId);
			if (user == null || inst == null) {
				return output(result("error", "message", "Please choose the institution"));
			}
			if ("Registered".equalsIgnoreCase(str(user, "inst_status"))) {
				return output(result("error", "message", "You are already a member of an institution"));
			}
			data.table("join_requests").put(new JSONObject().put("id", data.nextId()).put("user_id", userId)
					.put("inst_id", collegeId).put("univ_id", univId).put("dept_id", deptId).put("sem_id", semId)
					.put("class_id", classId).put("status", "Waiting for approval").put("date", Reply.today()));
			user.put("inst_status", "Waiting for approval");
			return output(res.put("message", "Your request to join " + str(inst, "name") + " has been sent for approval"));
		default:
			return output(result("error", "ErrorMessage", "Unknown request type " + type));
		}
	}

	/** {name, id} of the rows whose field equals the value (all rows when field is null). */
	private static JSONArray names(JSONArray rows, String field, String value) {
		JSONArray list = new JSONArray();
		for (Object o : rows) {
			JSONObject row = (JSONObject) o;
			if (field == null || Arrays.asList(str(row, field).split(",")).contains(value)) {
				list.put(new JSONObject().put("name", str(row, "name")).put("id", str(row, "id")));
			}
		}
		return list;
	}
}
