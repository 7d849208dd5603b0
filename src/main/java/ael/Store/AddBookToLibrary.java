/*
 * Stores a user's books, their collection items and their assessments, received as JSON from the
 * server, in the local tables LIBRARY_BOOKS, COLLECTION_BOOKS and ASSMESSMENT_LIB, and writes a
 * default thumbnail for each. `downloadUserBooks` first loads the book ids already stored and the
 * collection ids marked downloaded. It then hands the JSON to `BookinfoIteratation`, which skips
 * known books, inserts collection rows through `getCollection` and the book row through
 * `insertIntoDB`. The shared `status` field is reset by both `insertDefaultImage` and
 * `insertIntoDB`, so it reflects whichever ran last; `downloadUserBooks` reads it to choose the
 * message, message type and flag that callers fetch through the getters. `downloadAssesments`
 * separately reads completed assessment ids and inserts the remaining assessments.
 */
package ael.Store;

import ael.Collections.Collection_Image;
import ael.Table.CollectonBookTable;
import ael.Table.LibraryBooksTable;
import ael.file.IO.WriteFile;
import ael.institution.Assements.AssementsServerData;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.BookInformationInsert;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The class provide functionality for add books info to Books shelf
 */
public class AddBookToLibrary {

	/*-------Common Objects-------*/
	private MainView mv;

	/**
	 * `query` is shared by `readLibUserBooks`, `insertIntoDB` and `clearLibraryBooks`, each
	 * overwriting it before use.
	 */
	private String query, userID;

	/*------Down Load flags------*/
	private boolean flag, status;

	/*-------Soap Services Objects-------*/
	private SoapServices soapServices;

	/*-------Main ArrayList for lib and Col books-------*/
	private ArrayList<ArrayList<Object>> libInfoAL, colInfoAL;

	/*-------Single Object-------*/
	private SigninNode nodevalues;

	/*-------Constructor Objects-------*/
	private BookInformationInsert bkInfoInsert;

	/*-------Error String Message Objects-------*/
	private String errMsg, errMsgTyp;

	/*-------int Objects for getting Count-------*/
	private int bookCount;

	/*-------ArrayList for getting User book count-------*/
	private ArrayList<String> bookIdAL, colBookIdAL, notSyncAssAl;

	/*-------ArrayList for getting Image url-------*/
	private ArrayList<SigninNode> imgUrls;

	/*-------WriteFile Objects-------*/
	private WriteFile writeFile;

	/*-------Resource Path Objects-------*/
	private ResourcePath resourcePath;

	/* -------AssementsServerData Objects------- */
	private AssementsServerData assessementData;

	/*-------Constructor Objects-------*/
	private Collection_Image imageUrl;

	/**
	 * For delete activity
	 */
	public void dispose() {
		// The helpers are nulled below, so a second `dispose` would throw here; nothing that uses
		// the lists may run after it.
		soapServices.dispose();
		writeFile.dispose();
		resourcePath.dispose();

		// `assessementData` is only disposed when it is set.
		if (assessementData != null)
			assessementData.dispose();

		assessementData = null;
		libInfoAL = null;
		colInfoAL = null;
		soapServices = null;
		writeFile = null;
		resourcePath = null;
		bkInfoInsert = null;
		bookIdAL = null;
		colBookIdAL = null;
		notSyncAssAl = null;
	}

	/**
	 * Set the data to add and update operations
	 * 
	 * @param main
	 *            is MainView class object
	 */
	public AddBookToLibrary(MainView main) {

		mv = main;
		userID = CommonValues.userid;
		status = false;
		// `flag` starts true, so `isFlag` reports success until a download call sets it otherwise.
		flag = true;

		imgUrls = new ArrayList<SigninNode>();
		bookIdAL = new ArrayList<String>();
		colBookIdAL = new ArrayList<String>();
		notSyncAssAl = new ArrayList<String>();

		libInfoAL = new ArrayList<>();
		colInfoAL = new ArrayList<>();

		resourcePath = new ResourcePath();
		writeFile = new WriteFile();
		soapServices = new SoapServices();
		bkInfoInsert = new BookInformationInsert();
	}

	/**
	 * Read books ids from the Library table
	 */
	private boolean readLibUserBooks() {

		// This local `flag` shadows the field, so the status reported by `isFlag` is untouched
		// here.
		boolean flag = false;

		try {
			// Check LIBRARY_BOOKS table is exit or not
			LibraryBooksTable libTable = new LibraryBooksTable();
			// Ids are read only when the table call returns 1; any other value leaves `bookIdAL`
			// as it was and returns false.
			int tableStatus = libTable.createLibraryBooksTableInDB();
			if (tableStatus == 1) {

				// Ids are stored as cntId + "_" + userID (see `BookinfoIteratation`), so the
				// `contains` check there compares like with like.
				query = "select BOOK_ID from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='" + userID + "';";
				bookIdAL.clear();

				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while (rss.next()) {
					bookIdAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;

			}
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Download user books from server
	 * 
	 * @param jsonObj
	 *            get Book details from server
	 */
	public void downloadUserBooks(JSONObject jsonObj) {

		try {
			// A null or empty object returns at once, leaving the previous message, type and flag
			// in place.
			if (jsonObj == null || jsonObj.length() == 0) {
				jsonObj = null;
				return;
			}

			bookCount = 0;

			// Read user ids from LIBRARYBOOKS & COLLECTIONBOOKS table
			readLibUserBooks();

			readColUserBooks();

			// The whole object is handled as a single book, so `bookCount` ends as 0 or 1.
			BookinfoIteratation(jsonObj, "Personal");

			// Example: on a first call with a book already in `bookIdAL`, nothing is inserted and
			// `status` keeps its constructor value false, giving "Please try again" with flag
			// false.
			if (status) {
				if (bookCount != 0) {
					setErrMsg("You have successfully logged in");
					setErrMsgTyp("Information");
					setFlag(true);
				} else {
					setErrMsg("No books in your account");
					setErrMsgTyp("Information");
					setFlag(false);

				}

			} else {
				setErrMsg("Please try again");
				setErrMsgTyp("Warning");
				setFlag(false);
			}

		} catch (Exception ex) {
			// An exception here leaves the messages and flag from earlier calls.
			ex.printStackTrace();
		}
	}

	/**
	 * Assessments download from server
	 * 
	 * @param assAry
	 *            assAry input Server Array
	 */
	public void downloadAssesments(JSONArray assAry) {
		try {
			System.out.println("asss per Asry "+assAry);

			ArrayList<Object> AssLibAl = new ArrayList<>();

			// Fills `notSyncAssAl` before the loop so that `insertMcqTable` can skip those ids.
			readUserMcq();

			// A null array or a malformed entry throws into the catch below; entries inserted
			// before it stay, and later ones are not processed.
			for (int i = 0; i < assAry.length(); i++) {

				// One list is reused for every assessment; it is cleared before being refilled,
				// after the previous insert has run.
				AssLibAl.clear();

				JSONObject assesmentObj = assAry.getJSONObject(i);
				JSONObject setting_obj = assesmentObj.getJSONObject("Assessment");

				String filePath = setting_obj.getString("filePath");
				String Assid = setting_obj.getString("id");
				String title = setting_obj.getString("title");
				String duration = setting_obj.getString("duration");
				String no_of_que = setting_obj.getString("totalQuestions");
				int marks = setting_obj.getInt("totalmark");
				String course_id = setting_obj.getString("cntId");
				// Course ids get the same "_" + userID suffix as book ids.
				course_id = course_id + "_" + userID;

				JSONArray tocAry = setting_obj.getJSONArray("tocList");
				StringBuffer sbSelfPer = new StringBuffer();
				for (int t = 0; t < tocAry.length(); t++) {

					// A topic is dropped if its text already appears anywhere in the buffer, e.g.
					// "Algebra" after "Linear Algebra\n" is skipped.
					if (!sbSelfPer.toString().contains(tocAry.get(t).toString()))
						sbSelfPer.append(tocAry.get(t).toString() + "\n");
				}

				// These 17 values follow the column order of the insert in `insertMcqTable`, from
				// USER_ID to OVERALLPER.
				AssLibAl.add(userID);
				AssLibAl.add(CommonValues.InstutionId);
				AssLibAl.add(course_id);
				AssLibAl.add(Assid);
				AssLibAl.add("Personal");
				AssLibAl.add("Self");
				AssLibAl.add(title);
				AssLibAl.add(sbSelfPer.toString());
				AssLibAl.add(filePath);
				AssLibAl.add(no_of_que);
				// Duration in minutes is stored as seconds, e.g. "45" becomes 2700; a non-numeric
				// value throws and ends the loop.
				AssLibAl.add(Integer.valueOf(duration) * 60);
				AssLibAl.add(marks);
				// START_DATE, END_DATE and the three count or percent columns start empty.
				AssLibAl.add("");
				AssLibAl.add("");
				AssLibAl.add("");
				AssLibAl.add("");
				AssLibAl.add("");

				insertMcqTable(AssLibAl, Assid);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert Data into Asessment table
	 */

	private void insertMcqTable(ArrayList<Object> mcqLibAl, String Ass_id) {

		ArrayList<ArrayList<Object>> al = new ArrayList<ArrayList<Object>>();
		String query;
		al.clear();
		al.add(mcqLibAl);

		try {
			// Assessments whose id was read with TEST_STATUS=1 are skipped; no update is made for
			// them.
			if (!notSyncAssAl.contains(Ass_id)) {

				query = "insert into ASSMESSMENT_LIB (USER_ID,INST_ID,COURSE_ID,ASSESSEMENT_ID,"
						+ "CATEGORY_ID,ASMENTINFO,ASSESSEMENT_TITLE,ASMENT_TOC,FILE_PATH,TOTAL_QUES,"
						+ "TOTAL_TIME,TOTAL_MARKS,START_DATE,END_DATE,NOTATTENCNT,ATTENCNT,OVERALLPER)"
						+ " values (?,?,?,?,?,?,?,?,?,?" + ",?,?,?,?,?,?,?)";
				mv.dbCon.insertIntoTable(query, al);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Read assessment ids from the Assesment table
	 */
	private boolean readUserMcq() {

		boolean flag = false;

		try {
			// Check LIBRARY_BOOKS table is exit or not
			LibraryBooksTable libTable = new LibraryBooksTable();
			int tableStatus = libTable.createLibraryBooksTableInDB();
			// `notSyncAssAl` is refilled only when the table call returns 1; otherwise it keeps
			// its old contents.
			if (tableStatus == 1) {

				String query = "select ASSESSEMENT_ID from ASSMESSMENT_LIB where TEST_STATUS=1 and USER_ID='" + userID
						+ "';";
				notSyncAssAl.clear();

				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while (rss.next()) {
					notSyncAssAl.add(rss.getString(1));
				}
				rss.close();
				flag = true;

			}
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Get Book information list from server
	 * 
	 * @param book
	 *            Json data from server
	 * @param category
	 *            is category filed
	 */
	private void BookinfoIteratation(final JSONObject book, String category) {

		try {

			String bookPath = "";

			// A missing key throws into the catch below, so nothing is stored for this book.
			String bookID = book.getString("cntId");
			bookID = bookID + "_" + userID;

			// Books already stored for this user are skipped entirely, including their collection
			// items and images.
			if (!this.bookIdAL.contains(bookID)) {

				String categoryid = category;
				String bk_nm = book.getString("cntName");
				String dummyImagePath = book.getString("ThumbImage");
				String author = book.getString("cntAuthorName");

				String fileType = "unknown";
				JSONArray colInfoAry = book.getJSONArray("collection");
				// This returns "DefaultBook.png" or null, and resets `status` to false.
				String imgFileName = insertDefaultImage(bookID);

				// Collection rows are inserted before the image check, so they remain even when
				// the book row is not inserted.
				getCollection(colInfoAry, bookID, categoryid, dummyImagePath);

				if (imgFileName != null && imgFileName.length() != 0) {

					ArrayList<Object> al = new ArrayList<Object>();

					// Values follow the column order in `insertIntoDB`: an encrypted empty
					// BOOK_URL, FILE_TYPE "unknown", LIVE_LOCAL_BOOK 1 and DOWNLOADED 0.
					al.add(bookID);
					al.add(categoryid);
					al.add(bk_nm);
					al.add(author);
					al.add(EncryptDecryptD.encrypt(bookPath));
					al.add(fileType);
					al.add(EncryptDecryptD.encrypt(imgFileName));
					al.add(1);
					al.add(0);
					al.add(userID);

					// `libInfoAL` holds exactly this one row, so `insertIntoDB` inserts a single
					// book.
					libInfoAL.clear();
					libInfoAL.add(al);

					insertIntoDB();

					bkInfoInsert.insertBookInfoDatas(bookID);

					// 1) Count of books.
					if (status)
						bookCount++;

				} else {
					// A null image name lands in the catch, which only prints, so `status` stays
					// false from `insertDefaultImage`.
					throw new Exception();
				}

			}
		} catch (Exception e) {
			System.out.println(" login error=" + e);
		}

	}

	/**
	 * LIBRARY_BOOKS table inserting information
	 */
	private void insertIntoDB() {
		try {
			// `status` is cleared first, so any failure leaves it false; it becomes true only when
			// exactly one row is inserted.
			status = false;
			int rowsInserted = 0;

			// insert into LIBRARYBOOK table
			query = "insert into LIBRARY_BOOKS (BOOK_ID,CATEGORY,BOOK_NAME,AUTHOR,"
					+ "BOOK_URL,FILE_TYPE,IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID)"
					+ " values (?,?,?,?,?,?,?,?,?,?)";
			rowsInserted = mv.dbCon.insertIntoTable(query, libInfoAL);

			if (rowsInserted == 1)
				status = true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Clear the not downloaded book information from COLLECTION_BOOKS table
	 */
	public void clearLibraryBooks() {
		// Removes this user's COLLECTION_BOOKS rows with LIVE_LOCAL_BOOK=1 and DOWNLOADED=0; rows
		// already downloaded remain.
		query = "delete from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and DOWNLOADED =0 and USER_ID='" + userID + "'";
		try {
			mv.dbCon.deleteQuery(query);
		} catch (Exception e) {
			setErrMsg("Exception in Deleting Lib Books function during Check");
			setErrMsgTyp("Error");
			setFlag(false);
		}
	}

	/**
	 * Collection Books from Server
	 * 
	 * @param colInfoAry
	 *            is Collection Books information
	 * @param bookID
	 *            is Book id
	 * @param categoryid
	 *            is Category field
	 * @param colImgPath
	 *            is collection Image path
	 */

	@SuppressWarnings("static-access")
	public void getCollection(JSONArray colInfoAry, String bookID, String categoryid, String colImgPath) {

		try {
			for (int k = 0; k < colInfoAry.length(); k++) {

				ArrayList<Object> col_al = new ArrayList<Object>();
				JSONObject collec = colInfoAry.getJSONObject(k);
				String col_BkId = collec.getString("id");
				String col_BkTitle = collec.getString("name");
				String col_BkType = collec.getString("file_type");
				String col_BkPath = collec.getString("file_path");
				String col_imgUrl = colImgPath;

				// The written image's name is discarded; the stored name is built from the ids,
				// e.g. book "12_u7" and item "3" give "12_u73.png". This call also resets
				// `status`, which `insertIntoDB` sets again afterwards.
				String imgPath = insertDefaultImage(bookID + col_BkId);
				imgPath = bookID + col_BkId + ".png";

				// Every item is queued for image download, even ones already stored, and `imgUrls`
				// is never cleared, so it grows across calls.
				nodevalues = new SigninNode();
				nodevalues.setBookId(col_BkId);
				nodevalues.setImgUrl(col_imgUrl);
				nodevalues.setCollectionId(bookID);
				imgUrls.add(nodevalues);

				// Only ids read with DOWNLOADED=1 are skipped; all other items are inserted.
				if (!this.colBookIdAL.contains(col_BkId)) {

					// Values follow the column order in `insertIntoColDB`, with AUTHOR and
					// IMPORTANT_QUES left empty.
					col_al.add(col_BkId);
					col_al.add(bookID);
					col_al.add(categoryid);
					col_al.add(col_BkTitle);
					col_al.add("");
					col_al.add(col_BkType);
					col_al.add(EncryptDecryptD.encrypt(col_BkPath));
					col_al.add("");
					col_al.add(EncryptDecryptD.encrypt(imgPath));
					col_al.add(1);
					col_al.add(0);
					col_al.add(CommonValues.userid);

					colInfoAL.clear();
					colInfoAL.add(col_al);

					insertIntoColDB();

				}

			}
			// Loading image information
			imageUrl = new Collection_Image(imgUrls, mv);
			imageUrl.startColImageDownload(0);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Insert Default Book image
	 * 
	 * @param id
	 *            is book id
	 * @return the image file name, or null if writing the image failed
	 */
	private String insertDefaultImage(String id) throws FileNotFoundException, ConnectException {

		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer filename = new StringBuffer();
		// `status` is only ever cleared here, never set true.
		status = false;

		try {
			// Each id gets its own thumbnail folder, created if missing.
			baseFolder.append(resourcePath.getBookThumbnailImagePath(id));

			File f = new File(baseFolder.toString());
			if (!f.isDirectory()) {

				f.mkdirs();
			}

			filename.append("DefaultBook.png");

			imgPath.append(baseFolder + CommonValues.fSeprator + filename);

			// Copies the bundled DefaultBook.png from `CommonValues.imgPath` into that folder.
			writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook.png",CommonValues.imgPath + "/");

		} catch (Exception ex) {
			ex.printStackTrace();
			filename = null;
		}

		// On success the name is always "DefaultBook.png"; callers treat null as failure.
		return filename == null ? null : filename.toString();
	}

	/**
	 * Insert Book information into COLLECTION_BOOKS table
	 */
	public void insertIntoColDB() {
		try {

			int rowsInserted = 0;
			String query;
			query = "insert into COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,"
					+ "CATEGORY ,BOOK_NAME,AUTHOR,FILE_TYPE,BOOK_URL,IMPORTANT_QUES"
					+ ",IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID)"
					+ " values (?,?,?,?,?" + ",?,?,?,?,?,?,?)";

			// Inserts every row in `colInfoAL` (one per call from `getCollection`); failures are
			// only printed and do not touch `status`.
			rowsInserted = mv.dbCon.insertIntoTable(query, colInfoAL);
		} catch (Exception ex) {

			ex.printStackTrace();

		}
	}

	/**
	 * get all user books from COLLECTION_BOOKS table
	 */
	public boolean readColUserBooks() {

		boolean flag = false;

		try {
			String query;
			String userID = CommonValues.userid;

			// Check COLLECTION_BOOKS table is exit or not
			CollectonBookTable libTable = new CollectonBookTable();
			int tableStatus = libTable.createCollectonBookTableInDB();

			if (tableStatus == 1) {

				query = "select BOOK_ID from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and "
						+ "USER_ID='" + userID + "' and DOWNLOADED =" + 1 + " ;";

				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while (rss.next()) {
					// `colBookIdAL` is not cleared first, so repeated calls add duplicate ids;
					// `contains` checks still work.
					colBookIdAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;

			}
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	/**
	 * Get the Error Messages
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/**
	 * Get the flag status
	 */
	public boolean isFlag() {
		return flag;
	}

	/**
	 * Get the Error Message types
	 */
	public String getErrMsgTyp() {
		return errMsgTyp;
	}

	/**
	 * Returns the live list, so callers also see items added by later calls.
	 */
	public ArrayList<SigninNode> getArrayList() {
		return imgUrls;
	}

	/**
	 * Set error message type
	 */
	private void setErrMsgTyp(String errMsgTyp) {
		this.errMsgTyp = errMsgTyp;
	}

	/**
	 * Set error message
	 */
	private void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/**
	 * Set flag
	 */
	private void setFlag(boolean flag) {
		this.flag = flag;
	}

}
