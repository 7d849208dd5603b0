/*
 * Brings the user's library and personal book lists from a SOAP sync service into the local
 * LIBRARY_BOOKS table. synch runs the steps in a fixed order: fetch and parse the server JSON into
 * libInfoAL and imgUrlHM, read the stored live books and their DOWNLOADED flags, delete the
 * folders and rows of books not downloaded, insert each server book the user does not already
 * have, then build assessment and graph data. Every step returns a flag, and a false flag sends
 * synch to one catch that shows a warning. The steps share state through the fields, so each
 * depends on the earlier ones having filled them, and status and res carry the outcome to
 * getStatus and getResult.
 */
package ael.datasync.librarysync;

import ael.Table.LibraryBooksTable;
import ael.Table.LoginTable;
import ael.extractor.DeleteDir;
import ael.file.IO.WriteFile;
import ael.institution.Assements.AssementsServerData;
import ael.main.MainView;
import ael.personal.Bargraph.enterGraphData;
import ael.security.EncryptDecryptD;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.security.login.LoginPageView.LoginProcess;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

import javafx.application.Platform;
import javafx.scene.Cursor;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import org.json.JSONArray;
import org.json.JSONObject;

public class Synchronization {

	private String userNm;
	private String pwd;
	private String userID;
	private String query;
	/**
	 * BOOK_IDs of the live local books read by readAel_Lib_Books; deleteNotDownloadedBooks walks
	 * its keys.
	 */
	private HashMap<String, String> bookIdHM;
	private HashMap<String, String> imgUrlHM;
	/**
	 * DOWNLOADED value per BOOK_ID, filled by the same query as bookIdHM and looked up once for
	 * each of its keys.
	 */
	private HashMap<String, Integer> downldHM;

	/**
	 * One row per server book, in the column order of the insert in insertIntoDB: id, category,
	 * name, author, encrypted path, file type, encrypted image name, live flag, downloaded flag,
	 * expiry, user id, launch date, subject code, class name, class id.
	 */
	private ArrayList<ArrayList<Object>> libInfoAL;
	private ArrayList<String> bookIdAL;

	private Stage mainWindow;
	/**
	 * Starts false and becomes true only when every step of synch succeeds; downloadImgFromUrl
	 * also sets it back to false.
	 */
	private Boolean status;
	/**
	 * res is the message returned by getResult, and it starts as the configuration error text.
	 */
	private String fSeprator, res;
	private BorderPane bp;

	private MainView mainView;
	private DBConnection dbCon;
	private SoapServices soapServices;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private LoginProcess loginproces;
	public LoginProcess getLoginproces() {
		return loginproces;
	}

	private AssementsServerData assessementData;

	ArrayList<String> temp_bookinfoAry = new ArrayList<>();
	ArrayList<String> lib_bookinfoAry = new ArrayList<>();
	ArrayList<String> comp_bookinfoAry = new ArrayList<>();

	/**
	 * The window, separator and database connection are taken from the MainView. The LoginProcess
	 * is created here because the parsing steps hand it each book's collections.
	 */
	public Synchronization(MainView main) {
		mainView = main;
		mainWindow = main.getMainClass().getParentWindow();
		fSeprator = mainView.cv.fSeprator;
		dbCon = mainView.dbCon;

		imgUrlHM = new HashMap<>();
		bookIdHM = new HashMap<>();
		downldHM = new HashMap<>();
		libInfoAL = new ArrayList<>();
		bookIdAL = new ArrayList<>();
		status = false;
		res = "Server configuration error";

		soapServices = new SoapServices();
		writeFile = new WriteFile();
		resourcePath = new ResourcePath();
		
		loginproces = new LoginProcess(mainView);
	}

	/**
	 * The nested checks mean each step runs only when the one before it returned true. Any false
	 * throws a plain Exception, so every failure takes the same dialog path.
	 */
	public void synch() {
		boolean flagVal = false;

		try {
			
			
			System.out.println("test point 0");
			flagVal = getAelBooksFromServer();
			System.out.println("test point 1");
			if (flagVal) {
				System.out.println("test point 2");
				flagVal = readAel_Lib_Books();
				if (flagVal) {
					System.out.println("test point 3");
					flagVal = deleteNotDownloadedBooks();
					if (flagVal) {
						System.out.println("test point 4");
						flagVal = downloadBookImage();
						if (flagVal) {

							System.out.println("test point 5");
							// Runs only after all four steps have succeeded, and its result is not
							// checked.
							updateMCQandGraphInfo();
							
							status = true;
							res = "Successfully synchronized";
							

						} else {
							status = false;
							throw new Exception();
						}
					} else {
						throw new Exception();
					}
				} else {
					throw new Exception();
				}
			} else {
				throw new Exception();
			}
		} catch (Exception ex) {
			
			status = false;
			// synch runs on a Task thread: scene changes go to the FX thread.
			Platform.runLater(() -> mainView.getMainClass().getParentScene().setCursor(Cursor.DEFAULT));
			FXOptionPane.showMessageDialog(mainView.getMainClass().getParentWindow(),
					mainView.cv.langFileHM.get("Sync operation failed, Please try again"),
					mainView.cv.langFileHM.get("Warning"), mainView.cv);
			ex.printStackTrace();
		} finally {
			// remove the progress bar
			final BorderPane progress = bp;
			// The finally block runs on success and failure alike. bp is copied to a final local
			// because the lambda runs later on the FX thread and needs an effectively final value.
			Platform.runLater(() -> mainView.getMainClass().getParentBP().getChildren().remove(progress));
		}
	}

	/**
	 * The constructors are used for their effects. Only the assessment object is kept, so that
	 * dispose can release it, and cv.fromLogin is set to true.
	 */
	private void updateMCQandGraphInfo() {
		assessementData = new  AssementsServerData(mainView);
			 enterGraphData graphData = new enterGraphData(mainView);
			 mainView.cv.fromLogin = true;
	}

	/**
	 * Refills bookIdAL with the live book ids of the current userID. It returns true only when
	 * table creation reports 1 and the query runs. sqlLiteral doubles quotes, so an id O'B is sent
	 * as O''B.
	 */
	private boolean readLibUserBooks() {
		boolean flag = false;

		try {
			LibraryBooksTable libTable = new LibraryBooksTable();
			int flag_1 = libTable.createLibraryBooksTableInDB();
			if (flag_1 == 1) {
				query = new StringBuilder("select BOOK_ID from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='")
						.append(sqlLiteral(userID)).append("';").toString();
				bookIdAL.clear();
				ResultSet rss = mainView.dbCon.executeSelectQuery(query);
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
	 * Credentials come from CommonValues. An empty username or password shows a warning and
	 * returns false before the service is called. A null value throws, and the catch turns that
	 * into false with the configuration error text.
	 */
	private Boolean getAelBooksFromServer() {
		Boolean flag=false;

		try {
			userID = CommonValues.userid;
			pwd = CommonValues.userpwd;
			userNm = CommonValues.username;

			if (userNm.length() == 0) {
				FXOptionPane.showMessageDialog(mainWindow, mainView.cv.langFileHM.get("Please enter the username"),
						mainView.cv.langFileHM.get("Warning"), mainView.cv);
				return flag;
			}
			if (pwd.length() == 0) {
				FXOptionPane.showMessageDialog(mainWindow, mainView.cv.langFileHM.get("Please enter the password"),
						mainView.cv.langFileHM.get("Warning"), mainView.cv);
				return flag;
			}
			String s = "";
			s = soapServices.bookSyncAPI(userID, CommonValues.macAddress, CommonValues.deviceType);
			System.out.println("sync data=" + s);
			if (s != null && s != "null" && s != "") {
				JSONObject jsonObj = new JSONObject(s);

				if (jsonObj != null) {
					
					// Expected shape: output.Result.status, an optional output.Library.BookInfo
					// and a required output.Personal.BookInfo. A missing required key throws a
					// JSON exception, which the catch below turns into false.
					JSONObject outputJsonObj = jsonObj.getJSONObject("output");
					JSONObject array = outputJsonObj.getJSONObject("Result");

					String status = array.getString("status");
					// The lists are cleared only after the response has parsed, so a failed call
					// leaves their earlier contents.
					libInfoAL.clear();
					imgUrlHM.clear();
					if (status.equals("Success")) {
						JSONArray bookinfoAry = null;
						if (outputJsonObj.has("Library")) {
							JSONObject Library = outputJsonObj.getJSONObject("Library");
							bookinfoAry = Library.getJSONArray("BookInfo");
						}
						JSONObject personal = outputJsonObj.getJSONObject("Personal");
						JSONArray PersonalbookinfoAry = personal.getJSONArray("BookInfo");

						// Existing user books are read and loginproces is cleared and reloaded
						// before any book is parsed, so the collections passed in
						// BookinfoIteratation go to a fresh state.
						readLibUserBooks();
						loginproces.clearLibraryBooks();
						loginproces.readColUserBooks();
						
						if (outputJsonObj.has("Library")) {
							flag = BookinfoIteratation(bookinfoAry, "Content");
						}
						flag = BookinfoIteratation(PersonalbookinfoAry, "Personal");
						// The flag is set to true whatever BookinfoIteratation returned, so an
						// empty or partly parsed list still lets synch go on.
						flag =true;

					} else {
						flag = false;
					}
				}
				jsonObj = null;
				s = null;
			} else {
				flag = false;
				res = "Server configuration error";
				return flag;
			}
		} catch (NoSuchElementException ex) {
			ex.printStackTrace();
			flag = false;
			res = "Server configuration error";
		} catch (Exception ex) {
			ex.printStackTrace();
			flag = false;
			res = "Server configuration error";
		}
		return flag;
	}
	

	/**
	 * Turns each book object into a libInfoAL row and an imgUrlHM entry, and passes its collection
	 * arrays to loginproces. Ids get the user id as a suffix: book 42 for user u7 becomes 42_u7.
	 * It returns true only when the loop reaches the last element. An empty array returns false,
	 * and an exception part way through keeps the rows already added and returns false.
	 */
	private boolean BookinfoIteratation(JSONArray bookinfoAry, String category) {
		boolean flag = false;

		try {

			String bookPath = null;
			String bookID = null;
			String categoryid = null;
			String class_id = null;
			String class_name = null;
			String bk_nm = null;
			String author = null;
			String subcode = null;
			String fileType = null;
			String imgFileName = null;
			String launchDate = null;
			int expiry = 0;

			if (category.equals("Personal")) {
				// One row per personal book.
				bookinfoAry = LoginProcess.personalBooks(bookinfoAry);
			}

			for (int i = 0; i < bookinfoAry.length(); i++) {
				JSONObject book = bookinfoAry.getJSONObject(i);

				if (category.equals("Personal")) {

					// Wraps the single book in an array, so the inner loop runs once.
					JSONArray contentary = new JSONArray().put(book);
					
					// A personal book's class name, class id and launch date stay null.
					for (int k = 0; k < contentary.length(); k++) {

						JSONObject bk = contentary.getJSONObject(k);
						JSONArray colInfoAry = bk.getJSONArray("collection");
						bookPath = "";
						bookID = bk.getString("id");
						subcode = bk.getString("content_code");
						bookID = new StringBuilder(bookID).append("_").append(userID).toString();
						author = bk.getString("author_name");
						// expiry_status true is stored as 1 and false as 0.
						boolean expiryStatus = bk.getBoolean("expiry_status");
						if (expiryStatus) {
							expiry = 1;
						} else {
							expiry = 0;
						}
						categoryid = "Personal";
						fileType = "unknown";
						bk_nm = bk.getString("name");
						imgFileName = bk.getString("image_path");
						loginproces.getPersonalCollection(colInfoAry, bookID, category, imgFileName,author);
					}

				} else {
					
					// Content books take their author from inst_name and always have expiry 0.
					// Their launch date is an empty string rather than null.
					author = book.getString("inst_name");
					expiry = 0;
					subcode = book.getString("content_code");
					bookPath = "";
					bookID = book.getString("id");
					String orderID =userID;
					bookID = new StringBuilder(bookID).append("_").append(orderID).toString();
					categoryid = category;
					bk_nm = book.getString("name");
					fileType = "unknown";
					imgFileName= book.getString("image_path");
					class_name = book.getString("class_name");
					class_id = book.getString("class_id");
					launchDate ="";
					
					JSONArray contentary = book.getJSONArray("content");
					// Every content element's collection is passed with the same bookID and
					// class_id.
					for (int j = 0; j < contentary.length(); j++) {
						JSONObject content = contentary.getJSONObject(j);
						
						JSONArray colInfoAry = content.getJSONArray("collection");
						
						loginproces.getCollection(colInfoAry, bookID, category, author,class_id);
					}
					
				}
				

				ArrayList<Object> al = new ArrayList<>();
				al.add(bookID);
				al.add(categoryid);
				al.add(bk_nm);
				al.add(author);
				// The path and image name are stored encrypted. An empty image name stores the
				// encrypted DefaultBook.png, while imgUrlHM keeps the raw name, even when it is
				// empty.
				al.add(EncryptDecryptD.encrypt(bookPath));
				al.add(fileType);
				if (imgFileName.length() == 0) {
					al.add(EncryptDecryptD.encrypt("DefaultBook.png"));
				} else {
					al.add(EncryptDecryptD.encrypt(imgFileName));
				}
				// 1 marks a live local book and 0 marks it not downloaded. These are the values
				// that readAel_Lib_Books selects on and deleteNotDownloadedBooks deletes on.
				al.add(1);
				al.add(0);
				al.add(expiry);
				al.add(userID);
				al.add(launchDate);
				al.add(subcode);
				al.add(class_name);
				al.add(class_id);
				libInfoAL.add(al);
				imgUrlHM.put(bookID, imgFileName);
				
				if (i == bookinfoAry.length() - 1) {
					flag = true;
				}
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Reads BOOK_ID and DOWNLOADED for every live book, of any user. selectFromTable returns each
	 * column under the key "GENERIC." plus its position. No rows still counts as success; only a
	 * table-creation result other than 1, or an exception, gives false.
	 */
	private Boolean readAel_Lib_Books() {

		Boolean flag = false;
		
		try {
			LibraryBooksTable libTable = new LibraryBooksTable();
			int flag_1 = libTable.createLibraryBooksTableInDB();
			if (flag_1 == 1) {

				query = "select BOOK_ID,DOWNLOADED from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=1;";

				HashMap<String, ArrayList<Object>> hm = dbCon.selectFromTable(query);

				bookIdHM.clear();

				if (hm != null && hm.size() != 0) {
					ArrayList<Object> alst1 = hm.get("GENERIC." + 1);
					ArrayList<Object> alst2 = hm.get("GENERIC." + 2);

					if (alst1 != null && alst1.size() != 0) {
						for (int i = 0; i < alst1.size(); i++) {
							String id = (String) alst1.get(i);
							bookIdHM.put(id, id);
							// toString before parsing accepts a number or a string value. A
							// non-numeric value throws, and this method then returns false.
							downldHM.put(id, Integer.parseInt(alst2.get(i).toString()));

						}
						flag = true;
					}

					else {
						flag = true;
					}
				} else {
					flag = true;
				}
			}
		} catch (Exception ex) {
			res = "Server configuration error";
			flag = false;
		}

		return flag;

	}

	/**
	 * For each book with DOWNLOADED 0, its folder is removed, then all such rows are deleted with
	 * one statement. An empty map returns true. Otherwise success needs execDMLQuery to return 1.
	 */
	private Boolean deleteNotDownloadedBooks() {

		Boolean flag = false;

		try {

			if (bookIdHM != null && bookIdHM.size() > 0) {

				Iterator<String> itr = bookIdHM.keySet().iterator();
				while (itr.hasNext()) {
					flag = false;
					String id = itr.next();

					// If an id has no entry in downldHM, unboxing throws, and the catch then
					// returns false.
					int state = downldHM.get(id);
					if (state == 0) {
						// With separator / and id 42_u7, the folder is the app path, then
						// CommonValues.imgPath, then 42_u7.
						String destFolder = new StringBuilder(String.valueOf(AppPath.getAppPath())).append(fSeprator)
								.append(CommonValues.imgPath).append(fSeprator).append(id).toString();

						DeleteDir delDir = new DeleteDir();

						delDir.deleteAll(new File(destFolder));
					}
					flag = true;
				}

				if (flag) {
					flag = false;
					String q = "delete from LIBRARY_BOOKS where LIVE_LOCAL_BOOK=1 and DOWNLOADED=0;";

					int i = dbCon.execDMLQuery(q);

					if (i == 1) {
						flag = true;
					}
				}
			} else {
				flag = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			res = "Server configuration error";
			flag = false;
		}

		return flag;
	}

	/**
	 * flag reflects only the last book, and a book already stored for the user is not inserted again. With no rows
	 * the step still succeeds. The error text set in res is replaced by synch on success.
	 */
	private Boolean downloadBookImage() {

		Boolean flag = false;

		try {

			if (libInfoAL.size() > 0) {

				System.out.println("lib " + libInfoAL.size());

				for (int i = 0; i < libInfoAL.size(); i++) {

					ArrayList<Object> al = libInfoAL.get(i);
					String bookId = (String) al.get(0);
					ArrayList<Object> alst = libInfoAL.get(i);
					
					// checkBookID gives -1 when no count was read, so only a positive count skips
					// the book; 0 or -1 inserts it.
					if (checkBookID(bookId) > 0) {
						flag = true;
						continue;
					}
					flag = insertIntoDB(alst);
				}

			} else {
				res = "Server configuration error";
				flag = true;
			}

		} catch (Exception ex) {
			res = "Server configuration error";
			ex.printStackTrace();
			flag = false;
			status = false;
			// The false return also reaches synch's catch, which then shows its generic failure
			// dialog after this one.
			FXOptionPane.showMessageDialog(mainWindow, mainView.cv.langFileHM.get("Server configuration error"),
					mainView.cv.langFileHM.get("Warning"), mainView.cv);
		}

		return flag;
	}

	/**
	 * Takes the text after the last / as the image name and creates the thumbnail folder for the
	 * id. A URL ending in /cover.jpg with id 42_u7 is saved as 42_u7.png. A URL ending in / gives
	 * an empty name, and the default image is written instead. It returns the file name, or an
	 * empty string with res set on any failure.
	 */
	private String downloadImgFromUrl(String imgUrl, String id)
			throws FileNotFoundException, ConnectException {
		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer filename = new StringBuffer();

		URL url = null;
		status = false;

		try {

			String img = imgUrl.substring(imgUrl.lastIndexOf("/") + 1, imgUrl.length());

			baseFolder.append(resourcePath.getBookThumbnailImagePath(id));
			File f = new File(baseFolder.toString());
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			if (img.length() == 0) {
				// no image name in the URL: use the default book image
				filename.append("DefaultBook.png");
				imgPath.append(baseFolder + CommonValues.fSeprator + filename);
				writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook.png",
						new StringBuilder(String.valueOf(CommonValues.imgPath)).append("/").toString());
			} else {
				url = new URL(imgUrl);
				filename.append(new StringBuilder(String.valueOf(id)).append(".png").toString());
				imgPath.append(baseFolder + fSeprator + filename);
				writeFile.writeFileContentFromURL(url, imgPath.toString());
			}
		} catch (MalformedURLException e) {
			res = "Server configuration error";
			filename = null;
			return "";
		} catch (Exception ex) {
			status = false;
			res = "Server configuration error";
			filename = null;
			return "";
		}

		return filename.toString();
	}

	/**
	 * Sets CommonValues.userid to this object's userID and makes sure the login table exists
	 * before counting rows for the book and user. The count is read from the first value under the
	 * key "GENERIC", and it is -1 when there is no result.
	 */
	private int checkBookID(String bkID) {
		int count = -1;

		CommonValues.userid = userID;
		LoginTable login = new LoginTable();
		login.createLoginTable();
		query = new StringBuilder("select count(BOOK_ID) from LIBRARY_BOOKS where BOOK_ID='").append(sqlLiteral(bkID))
				.append("' and USER_ID='").append(sqlLiteral(userID)).append("'").toString();
		HashMap<String, ArrayList<Object>> hm = dbCon.selectFromTable(query);
		if (hm != null && hm.size() != 0) {
			ArrayList<Object> alst1 = hm.get("GENERIC");
			if (alst1 != null && alst1.size() != 0) {
				count = Integer.parseInt(alst1.get(0).toString());
			}
		}
		return count;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal. Null stays null,
	 * which StringBuilder appends as the text null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public void deleteNonServerData() {
	}

	/**
	 * Wraps the one row in a list of rows for insertIntoTable, with 15 placeholders in libInfoAL
	 * row order. It returns true only when the insert returns 1. The local res hides the field, so
	 * the message is left unchanged.
	 */
	private Boolean insertIntoDB(ArrayList<Object> alst)
	{
		Boolean res = false;

		try {
			int flag1 = 0;

			ArrayList<ArrayList<Object>> alss = new ArrayList<ArrayList<Object>>();
			alss.add(alst);

			LibraryBooksTable libTable = new LibraryBooksTable();
			flag1 = libTable.createLibraryBooksTableInDB();
			// Insert data into database
			query = "insert into LIBRARY_BOOKS (BOOK_ID,CATEGORY,BOOK_NAME,AUTHOR,BOOK_URL,FILE_TYPE,IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,EXPIRY_STATUS,USER_ID,LAUNCH_DATE,SUB_CODE,CLASS_NAME,CLASS_ID) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
			flag1 = dbCon.insertIntoTable(query, alss);
			if (flag1 == 1) {
				res = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return res;
	}

	public String getResult() {
		return res;
	}

	public Boolean getStatus() {
		return status;
	}

	/**
	 * Returns this object; dispose uses it.
	 */
	public Synchronization getThis() {
		return this;
	}

	/**
	 * assessementData is set only by updateMCQandGraphInfo, so dispose skips it when a sync did not
	 * reach that step.
	 */
	public void dispose() {
		// dispose must come after synch, since the steps use the fields it sets to null.
		soapServices.dispose();
		writeFile.dispose();
		resourcePath.dispose();
		if (assessementData != null) {
			assessementData.dispose();
		}
		imgUrlHM = null;
		bookIdHM = null;
		downldHM = null;
		libInfoAL = null;
		mainWindow = null;
		bp = null;
		dbCon = null;
		soapServices = null;
		writeFile = null;
		resourcePath = null;
		assessementData = null;
		Synchronization objClass = getThis();
		objClass.hashCode();
		objClass = null;
	}
}
