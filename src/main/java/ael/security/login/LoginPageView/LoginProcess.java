/*
 * Runs the work that follows a sign-in as a JavaFX background Task and reports the outcome through
 * an error message, a message type and a success flag. The task checks for a local login row and,
 * on a first login, clears cached collection rows and stores the encrypted login details. It then
 * stores the institution data, fetches the user's book list from a SOAP service, and writes
 * library and collection rows into the local database, skipping ids already stored. The inner task
 * methods share the query, status, bookCount and id-list fields, so they depend on the order set
 * in call(). After the task finishes, callers read getErrMsg, getErrMsgTyp, isFlag and
 * getArrayList, then call dispose.
 */
package ael.security.login.LoginPageView;

import ael.Table.CollectonBookTable;
import ael.Table.LibraryBooksTable;
import ael.Table.LoginTable;
import ael.file.IO.WriteFile;
import ael.institution.Assements.AssementsServerData;
import ael.institution.Calendar.CalendarData;
import ael.institution.Messaging.MessageData;
import ael.main.MainView;
import ael.myProfile.ProfileNew.ProfileData;
import ael.personal.Bargraph.enterGraphData;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.GetMacAddress;
import ael.security.login.LoginPageView.instutionData.writeInstutionData;
import ael.security.login.LoginStatus;
import ael.service.soap.SoapServices;
import ael.utilities.BookInformationInsert;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.net.URL;
import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.concurrent.Task;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginProcess {
	private MainView mv;
	/**
	 * Shared by most query methods and overwritten by each one, so it holds only the statement
	 * built most recently.
	 */
	private String query;
	/**
	 * Except for the message fields and dummyImagePath, these are copied from CommonValues once in
	 * the constructor. dummyImagePath holds the image_path of the personal book being processed,
	 * which getCollection reads.
	 */
	private String userID, passw, UserNme, errMsg, errMsgTyp, rollId, instName,
					userInfo, catName, dummyImagePath ;
	/**
	 * counts is the result of checkUserID; bookCount counts the book rows attempted during this
	 * download, whether or not the insert succeeded.
	 */
	private int  counts, bookCount  ;
	/**
	 * status is reset to false by several helpers and becomes true only when insertIntoDB inserts
	 * a row. flag is the login result and starts out true.
	 */
	private boolean status, flag;
	private SigninNode nodevalues;
	private SoapServices soapServices;
	private BookInformationInsert bkInfoInsert;
	/**
	 * One node per collection entry seen, holding its id, its thumbnail URL and its parent book
	 * id.
	 */
	private ArrayList<SigninNode>  imgUrls;
	private GetMacAddress getmacAddr;
	private LoginStatus loginStatus;
	private ArrayList<ArrayList<Object>> libInfoAL, colInfoAL ;
	/**
	 * Ids already in the database. They are read before the download so that existing library
	 * books and downloaded collection books are not inserted again.
	 */
	private ArrayList<String>  bookIdAL, colBookIdAL;
	private WriteFile writeFile;
	private ResourcePath resourcePath;
	private writeInstutionData writeInst;
	private AssementsServerData assessementData;
	private enterGraphData graphData;

	/*****
	 * disposing objects
	 */

	public void dispose() {
		// Call this at most once, and only after the task has finished. A second call would
		// dereference soapServices after it has been set to null.
		soapServices.dispose();
		writeFile.dispose();
		resourcePath.dispose();
		libInfoAL = null;
		colInfoAL = null;
		soapServices = null;
		writeFile = null;
		resourcePath = null;
		bkInfoInsert = null;
		bookIdAL = null;
		colBookIdAL = null;
	}

	/*********
	 * login process which contains process which has to be done after
	 * login
	 */

	public LoginProcess(MainView main) {
		mv = main;
		// A snapshot is taken here, so later changes to CommonValues do not reach these fields.
		// Some task methods read CommonValues directly instead.
		userID = CommonValues.userid;
		UserNme = CommonValues.username;
		passw = CommonValues.userpwd;
		rollId = CommonValues.roleId;
		instName  = CommonValues.instName;
		userInfo = CommonValues.userInfo;
		catName = CommonValues.catName;
		status = false;
		flag = true;
		imgUrls = new ArrayList<SigninNode>();
		bookIdAL = new ArrayList<String>();
		colBookIdAL = new ArrayList<String>();
		libInfoAL = new ArrayList<ArrayList<Object>>();
		colInfoAL = new ArrayList<ArrayList<Object>>();
		resourcePath = new ResourcePath();
		writeFile = new WriteFile();
		soapServices= new SoapServices();
		bkInfoInsert = new BookInformationInsert();
		getmacAddr = new GetMacAddress();
	}

	/**************
	 *  after login complete checks which has to be done before proceed to enter login
	 */

	public Task<Void> login() {
		// The returned Task does nothing until the caller runs it. call() then performs every step
		// in sequence on the task's thread.
		return new Task<Void>()
		{
			@Override
			protected Void call() throws Exception {
				// checkUserID returns -1 on failure. Only an exact count of 0 (no stored login
				// row) clears the cached collection rows and stores the login. A count of -1 skips
				// both steps.
				counts = checkUserID() ;
				if( counts == 0 ) {
					clearLibraryBooks();
					insertUserIDIntoDB();
				}
				mv.resetLibStyle();
				new InstitutionLoginCheck(mv,false);
				// Must run before downloadUserBooks. It rewrites CommonValues.instErrMsg and
				// mailId, and it leaves status false through insertIntoInstDB.
				getInstutionDetails();
				// This is the only step that sets the final message and flag when the reply is
				// usable.
				downloadUserBooks();
				assessementData = new AssementsServerData(mv);
				graphData = new enterGraphData(mv);
				new MessageData(mv,true);
				new CalendarData(mv,true);
				new ProfileData(mv,true);
				mv.cv.fromLogin = true;
				return null;
			}
			// The local flag hides the outer field. The stored ids are reloaded only when
			// createLibraryBooksTableInDB returns 1; otherwise bookIdAL keeps its earlier
			// contents.
			private boolean readLibUserBooks() {
				boolean flag = false;
				try {
					LibraryBooksTable libTable = new LibraryBooksTable();
					int flag_1 = libTable.createLibraryBooksTableInDB();
					if(flag_1 == 1) {
						query = new StringBuilder().append("select " +
								"BOOK_ID from LIBRARY_BOOKS where " +
								"LIVE_LOCAL_BOOK=1 and " +
								"USER_ID='").append(userID).append("';").toString();
						// Cleared before reloading so that a repeated call does not pile up
						// duplicate ids.
						bookIdAL.clear();
						ResultSet rss = mv.dbCon.executeSelectQuery(query);
						while (rss.next()) {
							bookIdAL.add(rss.getString(1));
						}
						rss.close();
						flag = true;
					}
				}catch (Exception ex) {
					flag = false;
					ex.printStackTrace();
				}
				return flag;
			}
			private void getInstutionDetails() {
				JSONArray instAry ;
				JSONObject inst, instStatus ;
				String instID = "";
				try {
					instAry = mv.cv.instutionAry ;
					// With an empty institution array nothing is written.
					if(instAry.length() != 0) {
						instStatus = instAry.getJSONObject(0);
						// Only the status of the first element chooses the branch, and the
						// comparison ignores case.
						if(instStatus.getString("status").equalsIgnoreCase("success")) {
							writeInst =  new writeInstutionData(mv);
							writeInst.setData(instAry);
							writeInst.dispose();
							// One INSTUTION_TABLE row is inserted per element. INSTUTION_VALUE is
							// taken from CommonValues.InstutionId, not from the element's id.
							for(int i =0; i < instAry.length() ; i++) {
								inst = instAry.getJSONObject(i) ;
								instID = inst.getString("id") ;
								String instName = inst.getString("name") ;
								String instAddress = inst.getString("address1") ;
								String instLogo = inst.getString("logo") ;
								String instDes = inst.getString("instDesc") ;
								String instCity = inst.getString("city") ;
								String instURL = inst.getString("website_url") ;
								ArrayList<Object>  al = new ArrayList<Object>();
								al.add(CommonValues.userid) ;
								al.add(CommonValues.roleId) ;
								al.add(CommonValues.InstutionId) ;
								al.add(instName) ;
								al.add(instLogo) ;
								al.add(instAddress) ;
								al.add(instDes) ;
								al.add(instCity) ;
								al.add(instURL) ;
								al.add(CommonValues.instType) ;
								al.add("") ;
								al.add(CommonValues.userid) ;
								al.add(CommonValues.mailId) ;
								insertIntoInstDB(al);
								// Runs after each insert and reloads INST_ERR and EMAIL_ID into
								// CommonValues from whichever row the unfiltered select returns
								// first.
								getInstMSg();
								// An empty logo string is skipped, so no download is attempted for
								// it.
								if(instLogo.length() != 0) {
									downloadInstLogo(instID, instLogo);
								}
							}
							loginStatus = new LoginStatus(mv);
							loginStatus.setInstutionId();

						}
						else {
							// On a non-success status, a single placeholder row is stored. It
							// holds the user, the role, the institution error message (as
							// INST_ERR) and the parent id.
							ArrayList<Object>  al = new ArrayList<Object>();
							al.add(CommonValues.userid) ;
							al.add(CommonValues.roleId) ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add("") ;
							al.add(CommonValues.instErrMsg) ;
							al.add(CommonValues.userid) ;
							al.add("") ;
							insertIntoInstDB(al);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void getInstMSg() {
				// The select has no WHERE clause, so only the first row returned is used.
				String q = "select INST_ERR,EMAIL_ID from INSTUTION_TABLE ";
				try {
					ResultSet res = mv.dbCon.executeSelectQuery(q);
					if(res.next()) {
						CommonValues.instErrMsg = res.getString("INST_ERR");
						CommonValues.mailId = res.getString("EMAIL_ID");
					}
					res.close();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			private void downloadInstLogo(String instID, String instLogo) {
				String baseFolder = resourcePath.getLogoPath() ;
				File f = new File(baseFolder.toString());
				// The logo folder is created when it is missing, so the write below has a target.
				if(!f.isDirectory()) {
					f.mkdirs();
				}
				try {
					URL url = new URL(instLogo) ;
					// The file is named after the institution id, for example "12" becomes
					// <logoPath><separator>12.png. A malformed URL is caught below and the logo is
					// skipped.
					baseFolder = baseFolder + CommonValues.fSeprator + instID + ".png";
					writeFile.writeFileContentFromURL(url,baseFolder);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			private void downloadUserBooks() {
				try {
					// The request sends CommonValues.macAddress. That value is refreshed by
					// insertUserIDIntoDB only on a first login.
					String s2 = soapServices.userBooksServicesAPI(userID, CommonValues.macAddress,
							CommonValues.deviceType);
					JSONObject jsonObj_2 = new JSONObject(s2.toString()), outputJsonOBJ ;
					System.out.println("outputJsonOBJ========="+s2);
					s2 = null;
					// An empty reply sets no message, so errMsg stays null and flag keeps its
					// current value.
					if (jsonObj_2 == null || jsonObj_2.length() == 0) {
						jsonObj_2 = null;
						s2 = null;
					} else {
						outputJsonOBJ = jsonObj_2.getJSONObject("output");
						String status2 = outputJsonOBJ.getJSONObject("Result").getString("status");
						// The check is case-sensitive. Any value other than "Success" returns
						// early with no message set.
						if (!status2.equals("Success"))
							return;
						JSONArray bookinfoAry = null;
						// The "Library" section is optional. "Personal" is required, and if it is
						// missing a JSONException is thrown and caught at the end of the method.
						if(outputJsonOBJ.has("Library")) {
							JSONObject Library = outputJsonOBJ.getJSONObject("Library");
							bookinfoAry = Library.getJSONArray("BookInfo");
						}

						JSONObject personal = outputJsonOBJ.getJSONObject("Personal");
						JSONArray PersonalbookinfoAry = personal.getJSONArray("BookInfo");
						bookCount = 0;
						// The stored ids must be loaded before either iteration so that existing
						// books and collections are skipped.
						readLibUserBooks();
						readColUserBooks() ;
						BookinfoIteratation(PersonalbookinfoAry,"Personal");
						if(outputJsonOBJ.has("Library")) {
							BookinfoIteratation(bookinfoAry,"Content");
						}

						// status holds the result of the last insertIntoDB. If every book was
						// skipped, status is still false from earlier steps. In that case the
						// result is "No books" when the raw Personal array is empty, and "Please
						// try again" otherwise. For example, two personal books that are both
						// already stored give "Please try again".
						if(!status) {
							if(PersonalbookinfoAry != null && PersonalbookinfoAry.length() == 0) {
								setErrMsg("No books in your account");
								setErrMsgTyp("Information");
								setFlag(false);
							}
							else {
								setErrMsg("Please try again");
								setErrMsgTyp("Warning");
								setFlag(false);
							}
						}
						else if(status){
							// If the last insert succeeded, success also needs at least one
							// attempted book row.
							if(bookCount != 0) {
								setErrMsg("You have successfully logged in");
								setErrMsgTyp("Information");
								setFlag(true);
							}
							else {
								setErrMsg("No books in your account");
								setErrMsgTyp("Information");
								setFlag(false);
							}
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			private void BookinfoIteratation(JSONArray bookinfoAry,String category) {
				try {

					JSONObject book ;
					String bookPath = null,courseId = null,subcode = null,classId = null,
							imgFileName = null,bookID = null,class_name = null,categoryid = null,
							bk_nm = null,author = null,classname = null,fileType = null;
					int expiry = 0;
					if(category.equals("Personal")) {
						// The Personal entries are flattened first, so that each loop index is one
						// book rather than one entry.
						bookinfoAry = personalBooks(bookinfoAry);
					}
					// The label lets the inner per-book loop skip the row insert for a book that
					// is already stored.
					books:
					for (int i = 0; i < bookinfoAry.length(); i++) {
						try {
						if (bookinfoAry.length() != 0) {
							book = bookinfoAry.getJSONObject(i);
							if(category.equals("Personal")) {
								// A single book is wrapped in a one-element array, so the inner
								// loop runs exactly once.
								JSONArray contentary = new JSONArray().put(book);
								for(int k=0;k<contentary.length();k++) {
									JSONObject bk = contentary.getJSONObject(k);
									bookPath = "";
									bookID = bk.getString("id");
									subcode = bk.getString("content_code").trim();
									courseId = bk.getString("id");
									// Local ids carry a user suffix, so "42" for user "u7" becomes
									// "42_u7". This matches the form kept in bookIdAL.
									bookID = bookID+"_"+userID;
									author = bk.getString("author_name");
									boolean expiryStatus = bk.getBoolean("expiry_status");
									if(expiryStatus) {
										expiry = 1;
									} else {
										expiry = 0;
									}
									if(!bookIdAL.contains(bookID)) {
										categoryid = "Personal";
										fileType = "unknown";
										bk_nm = bk.getString("name");
										// This is set before getCollection runs, because Personal
										// collections use the book's image as their thumbnail URL.
										dummyImagePath = bk.getString("image_path");
										imgFileName = insertDefaultImage(bookID);
										if(bk.has("collection")) {
											JSONArray colInfoAry = bk.getJSONArray("collection");
											getCollection(colInfoAry,bookID,categoryid,author,"");
										}
									} else {
										continue books;
									}
								}
							}
							else {
								bookPath = "";
								bookID = book.getString("id");
								courseId = book.getString("id");
								bookID = bookID+"_"+userID;
								// The duplicate check comes before the remaining fields are read,
								// so a stored book costs no further parsing or writes.
								if(bookIdAL.contains(bookID)) {
									continue;
								}
								subcode = book.getString("content_code").trim();
								categoryid = category;
								bk_nm = book.getString("name");
								dummyImagePath = book.getString("image_path");
								class_name = book.getString("class_name");
								classId = book.getString("class_id");
								author = book.getString("inst_name");
								expiry = 0;
								fileType = "unknown";
								// Each content item must have a "collection" array, or this book
								// is abandoned through the per-book catch.
								JSONArray contentary = book.getJSONArray("content");
								for(int j=0;j<contentary.length();j++) {
									JSONObject content = contentary.getJSONObject(j);
									JSONArray colInfoAry = content.getJSONArray("collection");
									getCollection(colInfoAry,bookID,categoryid,author,classId);
								}
								imgFileName = insertDefaultImage(bookID);
								// A missing default image name aborts this book before its row is
								// built. The catch below then moves on to the next book.
								if(imgFileName == null || imgFileName.length() == 0) {
									throw new Exception();
								}
							}
							// The order of these values must match the 15 columns in insertIntoDB.
							// The two literals are LIVE_LOCAL_BOOK=1 and DOWNLOADED=0.
							ArrayList<Object> al = new ArrayList<Object>() ;
							al.add(bookID);
							al.add(categoryid);
							al.add(bk_nm);
							al.add(author);
							al.add(EncryptDecryptD.encrypt(bookPath));
							al.add(fileType);
							al.add(EncryptDecryptD.encrypt(imgFileName));
							al.add(1);
							al.add(0);
							al.add(expiry);
							al.add(userID);
							al.add(subcode);
							al.add(courseId);
							al.add(class_name);
							al.add(classId);
							// The list is cleared first so that each insert carries only this one
							// row.
							libInfoAL.clear();
							libInfoAL.add(al);
							insertIntoDB() ;
							bkInfoInsert.insertBookInfoDatas(bookID) ;
							// The category is always "Personal" or "Content" here, so every book
							// that reaches this point is counted.
							if(category.length() != 0) {
								bookCount = bookCount + 1;
							}
						}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			private void insertIntoDB() {
				try {
					status = false;
					int flag = 0 ;
					query = "insert into "
							+ "LIBRARY_BOOKS (BOOK_ID,CATEGORY,BOOK_NAME,AUTHOR,BOOK_URL,FILE_TYPE,IMG_FILE_NAME,"
							+ "LIVE_LOCAL_BOOK,DOWNLOADED,"
							+ "EXPIRY_STATUS,USER_ID,SUB_CODE,COURSE_ID,CLASS_NAME,"
							+ "CLASS_ID) "
							+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
					flag = mv.dbCon.insertIntoTable(query, libInfoAL) ;
					// getDB resets status to false, so it has to run before the check below.
					// Otherwise a successful insert would be reported as a failure.
					getDB() ;
					// Only a return value of 1 from insertIntoTable marks the insert as
					// successful.
					if(flag == 1) {
						status = true ;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			private void getDB() {
				try {
					status = false;
					int flag = 0 ;
					// The select runs but its result is discarded. The net effect of this method
					// is to reset status.
					query = "select BOOK_ID,CATEGORY,BOOK_NAME from LIBRARY_BOOKS where USER_ID="+CommonValues.userid ;
					mv.dbCon.executeSelectQuery(query) ;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			private void insertIntoInstDB(ArrayList<Object> al) {
				ArrayList<ArrayList<Object>> instAl = new ArrayList<ArrayList<Object>>() ;
				try {
					// status is reset here too, so status is false after the institution step
					// unless a later book insert succeeds.
					status = false;
					instAl.add(al);
					query = "insert into "
							+ "INSTUTION_TABLE (USER_ID,ROLL_ID,INSTUTION_VALUE,INSTUTION_NAME,INSTUTION_LOGO,"
							+ "INSTUTION_ADDRESS,INSTUTION_DESCRIPTION,INSTUTION_CITY,"
							+ "INSTUTION_URL,INSTITUTION_TYPE,INST_ERR,PARENT_ID,EMAIL_ID) "
							+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
					mv.dbCon.insertIntoTable(query, instAl) ;
				} catch (Exception ex) {
					ex.printStackTrace();
				}

			}

			private int checkUserID() {
				// Stays -1 when the query fails or returns no row. call() treats -1 as "do not
				// insert".
				int count = -1;
				// The id is written back to CommonValues so that later code, including
				// readColUserBooks, reads the same user.
				CommonValues.userid = userID ;
				LoginTable login = new LoginTable();
				login.createLoginTable();
				query = "select count(USER_ID) from " + "LOGIN_TABLE where " + "USER_ID='"
						+ EncryptDecryptD.encrypt(userID) + "'";
				try {
					ResultSet r = mv.dbCon.executeSelectQuery(query);
					if (r.next()) {
						count = r.getInt(1);
					}
				} catch (Exception e) {
					setErrMsg("Exception inCheck User ID function during Check");
					setErrMsgTyp("Error");
					setFlag(false);

				}
				return count;
			}

			/*********
			 * Method to insert user id into database
			 */
			private void insertUserIDIntoDB() {
				// The MAC address is fetched before the row is built because it fills the TYPE
				// column. It is also kept in CommonValues for the book request.
				CommonValues.macAddress = getmacAddr.getMacAddress();
				query = "insert into "
						+ "LOGIN_TABLE (USER_ID,ROLL_ID,USER_NAME,PASSWORD,LOGIN_STATUS,TYPE,USER_INFO,"
						+ "INST_NAME,USER_EMAIL,CAT_NAME,LOGIN_CHECK,PRO_TITLE,USER_CITY) "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
				try {
					ArrayList<Object> loginRow = new ArrayList<Object>();
					// USER_ID, USER_NAME, PASSWORD, LOGIN_STATUS, TYPE and LOGIN_CHECK are
					// encrypted. The remaining columns are stored as given.
					loginRow.add(EncryptDecryptD.encrypt(userID));
					loginRow.add(rollId);
					loginRow.add(EncryptDecryptD.encrypt(UserNme));
					loginRow.add(EncryptDecryptD.encrypt(passw));
					loginRow.add(EncryptDecryptD.encrypt("1"));
					loginRow.add(EncryptDecryptD.encrypt(CommonValues.macAddress));
					loginRow.add(userInfo);
					loginRow.add(instName);
					loginRow.add(CommonValues.userFirstName);
					// Single quotes are removed from the category name before it is stored.
					loginRow.add(catName.replaceAll("'", ""));
					loginRow.add(EncryptDecryptD.encrypt(CommonValues.loginCheck));
					loginRow.add(mv.cv.professionalTitle);
					loginRow.add(mv.cv.city);
					ArrayList<ArrayList<Object>> loginRows = new ArrayList<ArrayList<Object>>();
					loginRows.add(loginRow);
					mv.dbCon.insertIntoTable(query, loginRows);
				} catch (Exception e) {
					setErrMsg("Exception in Insert Login Details during Check");
					setErrMsgTyp("Error");
					setFlag(false);
				}
			}
		};
	}


	/******
	 * Method to clear library books
	 */
	public void clearLibraryBooks() {
		// Only live collection rows that are not downloaded are deleted, so downloaded collection
		// books survive a first login.
		query = "delete from COLLECTION_BOOKS " + "where LIVE_LOCAL_BOOK=1 and DOWNLOADED =0 and USER_ID='" + userID + "'";
		try {
			mv.dbCon.deleteQuery(query);
		} catch (Exception e) {
			setErrMsg("Exception in Deleting Lib Books function during Check");
			setErrMsgTyp("Error");
			setFlag(false);
		}
	}

	/*************
	 * after downloading user books, set all collection books info into database and
	 * collect their thumb image urls
	 */

	public void getCollection(JSONArray colInfoAry,String bookID,String categoryid,String author,String classId) {
		// Each collection entry adds a thumbnail node. A database row is inserted only when the
		// entry's id is not among the downloaded ids.
		try {
			ArrayList<Object>  col_al;
			JSONObject collec ;
			String col_BkId,col_BkTitle, col_BkType, col_BkPath,col_imgUrl;
			for(int k=0;k<colInfoAry.length();k++) {
				col_al = new ArrayList<Object>();
				collec = colInfoAry.getJSONObject(k);
				col_BkId = collec.getString("id");
				col_BkTitle = collec.getString("name");
				col_BkType = collec.getString("file_type");
				col_BkPath = collec.getString("file_path");
				System.out.println("booid "+bookID+" col_BkId "+col_BkId);
				System.out.println("file pat=============  "+col_BkPath);
				// Personal collections reuse their book's image URL; other categories use the
				// entry's own image_path.
				if(categoryid.equals("Personal")) {
					col_imgUrl = dummyImagePath;
				}
				else {
					col_imgUrl = collec.getString("image_path");
				}
				// The default image is written into the folder named bookID+col_BkId. The returned
				// name is then replaced, so bookID "42_u7" with collection "9" gives the stored
				// name "42_u79.png".
				String imgPath = insertDefaultImage(bookID+col_BkId);
				imgPath = bookID+col_BkId+".png" ;
				nodevalues = new SigninNode() ;
				nodevalues.setBookId(col_BkId);
				nodevalues.setImgUrl(col_imgUrl);
				nodevalues.setCollectionId(bookID);
				// Nodes are added even for entries already stored, so imgUrls lists every
				// collection entry processed.
				imgUrls.add(nodevalues);
				if(!colBookIdAL.contains(col_BkId)) {
					col_al.add(col_BkId);
					col_al.add(bookID);
					col_al.add(categoryid);
					col_al.add(col_BkTitle);
					col_al.add(author);
					col_al.add(col_BkType);
					col_al.add(EncryptDecryptD.encrypt(col_BkPath));
					// IMPORTANT_QUES is stored empty. The 13 values follow the column order in
					// insertIntoColDB.
					col_al.add("");
					col_al.add(EncryptDecryptD.encrypt(imgPath));
					col_al.add(1);
					col_al.add(0);
					col_al.add(CommonValues.userid);
					col_al.add(classId);
					colInfoAL.clear();
					colInfoAL.add(col_al);
					insertIntoColDB();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*******
	 * getting each collection books and inserting into database
	 */

	public void getPersonalCollection(JSONArray colInfoAry,String bookID,String categoryid,String perImgPath,String author) {
		// Same flow as getCollection, but the thumbnail URL comes from perImgPath and the row is
		// built without the class id.
		try {
			ArrayList<Object>  col_al;
			JSONObject collec ;
			String col_BkId,col_BkTitle, col_BkType, col_BkPath;
			for(int k=0;k<colInfoAry.length();k++) {
				col_al = new ArrayList<Object>();
				collec = colInfoAry.getJSONObject(k);
				col_BkId = collec.getString("id");
				col_BkTitle = collec.getString("name");
				col_BkType = collec.getString("file_type");
				col_BkPath = collec.getString("file_path");
				String imgPath = insertDefaultImage(bookID+col_BkId);
				imgPath = bookID+col_BkId+".png" ;
				nodevalues = new SigninNode() ;
				nodevalues.setBookId(col_BkId);
				nodevalues.setImgUrl(perImgPath);
				nodevalues.setCollectionId(bookID);
				imgUrls.add(nodevalues);
				if(!colBookIdAL.contains(col_BkId)) {
					col_al.add(col_BkId);
					col_al.add(bookID);
					col_al.add(categoryid);
					col_al.add(col_BkTitle);
					col_al.add(author);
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * writes the default book image into the thumbnail folder of the given id and
	 * returns its file name, or fails with null on error
	 */

	private String insertDefaultImage(String id) throws FileNotFoundException, ConnectException {
		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer filename = new StringBuffer();
		// Resets the shared status. Callers see false until a later insertIntoDB succeeds.
		status = false;
		try {
			// The path is derived from the id, and the folder is created if it is missing, before
			// the default image is written there.
			baseFolder.append(resourcePath.getBookThumbnailImagePath(id));
			File f = new File(baseFolder.toString());
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			filename.append("DefaultBook.png");
			imgPath.append(baseFolder + CommonValues.fSeprator + filename);
			writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook.png",CommonValues.imgPath+"/");
		} catch (Exception ex) {
			ex.printStackTrace();
			filename = null;
		}
		// Returns "DefaultBook.png" on success and null on any exception. The full path is used
		// only for the write.
		return filename == null ? null : filename.toString();

	}

	/*
	 * insert the current collection book row into database
	 */
	public void insertIntoColDB() {
		try {
			int flag = 0 ;
			// A local query hides the shared field. It inserts the single row currently held in
			// colInfoAL.
			String query = "insert into "
					+ "COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,CATEGORY "
					+ ",BOOK_NAME,AUTHOR,FILE_TYPE,BOOK_URL,IMPORTANT_QUES,IMG_FILE_NAME,"
					+ "LIVE_LOCAL_BOOK,DOWNLOADED"
					+ ",USER_ID,CLASS_ID) "
					+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?)" ;
			flag = mv.dbCon.insertIntoTable(query, colInfoAL) ;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**********
	 * checking if user books also downloades while login on same machine before.
	 */

	public boolean readColUserBooks() {
		boolean flag = false;
		try {
			// Reads CommonValues.userid, which checkUserID has already set. The list is not
			// cleared, so repeated calls append the same ids again.
			String userID = CommonValues.userid ;
			CollectonBookTable libTable = new CollectonBookTable();
			int flag_1 = libTable.createCollectonBookTableInDB();
			if(flag_1 == 1) {
				String query = new StringBuilder().append("select " +
						"BOOK_ID from COLLECTION_BOOKS where " +
						"LIVE_LOCAL_BOOK=1 and " +
						"USER_ID='").append(userID).
						append("' and DOWNLOADED =").append(1)
						.append(" ;").toString();
				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while (rss.next()) {
					colBookIdAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;
			}
		}catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}
	/*
	 * get the value of text of error message
	 */
	public String getErrMsg() {
		return errMsg;
	}

	/*
	 * get the login result flag
	 */

	public boolean isFlag() {
		// Starts true and stays true unless a step sets it false. An early return on a
		// non-"Success" status therefore leaves it true.
		return flag;
	}

	/*
	 * get the value of error type
	 */

	public String getErrMsgTyp() {
		return errMsgTyp;
	}

	/*
	 * get the collection image nodes
	 */

	public ArrayList<SigninNode> getArrayList() {
		// Returns the live list, so nodes added later by the same instance show up in it.
		return imgUrls;
	}

	/*
	 * set the value of error type
	 */

	private void setErrMsgTyp(String errMsgTyp) {
		this.errMsgTyp = errMsgTyp;
	}

	/*
	 * set the value of error Message
	 */

	private void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	/*
	 * set the login result flag
	 */

	private void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * One entry per personal book: in the sign-in and sync replies the books sit in the "content"
	 * list of each "Personal" entry (Synchronization reads the same reply).
	 */
	public static JSONArray personalBooks(JSONArray entries) {
		// Flattens the "content" arrays of all entries in order. For example,
		// [{content:[a,b]},{content:[c]}] gives [a,b,c]. An entry without "content" throws
		// JSONException.
		JSONArray all = new JSONArray();
		for (int i = 0; i < entries.length(); i++) {
			JSONArray contentary = entries.getJSONObject(i).getJSONArray("content");
			for (int k = 0; k < contentary.length(); k++) {
				all.put(contentary.get(k));
			}
		}
		return all;
	}
}
