/*
 * Imports a PDF from a local path into the library by deriving a book ID from the file name and
 * counting LIBRARY_BOOKS rows that already have that ID. When there are none, it copies the file
 * into a download folder and then a workspace folder, writes a default cover image and inserts a
 * library row. Each step reports failure by clearing the shared flag and setting errMsg and
 * errMsgType, and importPdfDocument stops at the first step that leaves the flag false. Callers
 * read isFlag, getResult and the error getters afterwards, then call dispose.
 */
package ael.pdf;

import ael.Table.LibraryBooksTable;
import ael.file.IO.WriteFile;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.BookInformationInsert;
import ael.utilities.FilePathDetails;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class ImportLocalPdfBook {

	private String bookID;
	private String query;
	private String fSeprator;
	private String errMsg;
	private String errMsgType;
	private String result;
	private boolean flag;

	/**
	 * Holds the title and cover image file name set in the constructor; copyCoverImage and
	 * insertIntoDB read from it.
	 */
	private HashMap<String, String> bkInfoHM;

	/**
	 * Set by checkDuplicateFile: -1 when the query result could not be read, otherwise the number
	 * of rows already holding this bookID.
	 */
	private int count;

	private DBConnection dbCon;
	private TextSettings txtSetting;
	private ResourcePath resrcPath;
	private WriteFile writeFile;
	private BookInformationInsert bkInfoInsert;

	private FilePathDetails fPathDet;

	public ImportLocalPdfBook(FilePathDetails fpd) {
		this.fPathDet = fpd;
		this.fSeprator = CommonValues.fSeprator;

		bkInfoHM = new HashMap<String, String>();

		dbCon = new DBConnection();
		txtSetting = new TextSettings();
		resrcPath = new ResourcePath();
		writeFile = new WriteFile();
		bkInfoInsert = new BookInformationInsert();

		// The title is the file name without its extension, as FilePathDetails returns it.
		bkInfoHM.put("Title", fPathDet.getFileNameWithoutFType(fSeprator));
		bkInfoHM.put("CoverImgFileName", "DefaultBook.png");
	}

	public void importPdfDocument() {
		// Reset to true so a reused instance starts clean; the steps below only ever set it to
		// false.
		setFlag(true);

		findBookID(fPathDet.getFullPathWithFileName());
		if (!isFlag())
			return;

		checkDuplicateFile();
		if (!isFlag())
			return;

		if (count == -1) {
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
		} else if (count == 0) {
			System.out.println("stage 2");
			copySourceFile(fPathDet.getFullPathWithFileName());
			if (!isFlag())
				return;

			System.out.println("stage 3");
			unZipSourceFile();
			if (!isFlag())
				return;

			System.out.println("stage 4");
			copyCoverImage();
			if (!isFlag())
				return;

			System.out.println("stage 5");
			// Runs before insertIntoDB, and its outcome is not checked here.
			bkInfoInsert.insertBookInfoDatas(bookID);
			insertIntoDB();
			if (!isFlag())
				return;

			setResult("success");
			setFlag(true);
		} else if (count > 0) {
			setResult("Book is already available in the library");
			setErrMsgType("Warning");
		}
	}

	private void findBookID(String source) {
		try {
			String ss = fPathDet.getFileNameWithoutFType(fSeprator);
			String id = txtSetting.replaceCharacters(ss, "': ");
			// The ID keeps at most the last 10 characters, e.g. "Introduction-to-Java" (20
			// characters, if replaceCharacters leaves it unchanged) becomes "on-to-Java"; two
			// names ending in the same 10 characters therefore get the same ID and count as
			// duplicates.
			if (id.length() > 10)
				bookID = id.substring(id.length() - 10, id.length());
			else
				bookID = id;

			System.out.println("bookID=" + bookID);
		} catch (Exception exx) {
			setFlag(false);
			setErrMsg("Invalid file");
			setErrMsgType("Warning");
			exx.printStackTrace();
		}
	}

	private void checkDuplicateFile() {
		try {
			LibraryBooksTable libTable = new LibraryBooksTable();
			// The table creation runs before the count query so the select has a table to read.
			libTable.createLibraryBooksTableInDB();
			libTable = null;

			// Single quotes in the ID are doubled so it can sit inside the SQL string literal.
			query = "select count(LIBRARY_BOOK_ID) from LIBRARY_BOOKS where BOOK_ID='" + bookID.replace("'", "''") + "'";
			HashMap<String, ArrayList<Object>> hm = dbCon.selectFromTable(query);

			// Stays -1 when the result map or its "GENERIC" list is null or empty, which
			// importPdfDocument turns into a retry warning.
			count = -1;
			if (hm != null && hm.size() > 0) {
				ArrayList<Object> alst1 = hm.get("GENERIC");
				if (alst1 != null && alst1.size() > 0) {
					count = Integer.parseInt(alst1.get(0).toString());
				}
			}
		} catch (Exception ex) {
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");

			ex.printStackTrace();
		}
	}

	private void copySourceFile(String file) {
		try {
			String destinationPath = resrcPath.getDownloadBookPath(bookID);

			File app = new File(destinationPath);
			if (!app.exists()) {
				app.mkdirs();
			}

			// The copy is renamed to bookID plus the original extension, e.g. "on-to-Java.pdf".
			String filename = bookID + "." + fPathDet.getFileType();
			String fp = destinationPath + fSeprator + filename;
			writeFile.writeFileContentFromFile(file, fp);

			// WriteFile reports failure through getFileStatus rather than an exception, so one is
			// thrown here to reach the shared catch.
			if (!writeFile.getFileStatus()) {
				throw new Exception();
			}
		} catch (Exception ex) {
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");

			ex.printStackTrace();
		}
	}

	private void unZipSourceFile() {
		try {
			// Copies the file from the download folder into the workspace folder under the same
			// name, so copySourceFile must have succeeded first.
			String fName = bookID + "." + fPathDet.getFileType();
			String srcFolder = resrcPath.getDownloadBookPath(bookID);
			String srcFile = srcFolder + fSeprator + fName;
			String destFolder = resrcPath.getBookWorkspacePath(bookID);
			String destFile = destFolder + fSeprator + fName;

			File app = new File(destFolder);
			if (!app.exists()) {
				app.mkdirs();
			}

			writeFile.writeFileContentFromFile(srcFile, destFile);
			if (!writeFile.getFileStatus()) {
				throw new Exception();
			}
		} catch (Exception exx) {
			setFlag(false);
			setErrMsg("Invalid file");
			setErrMsgType("Warning");

			exx.printStackTrace();
		}
	}

	private void copyCoverImage() {
		try {
			String imgFileName = bkInfoHM.get("CoverImgFileName");

			String baseFolder = resrcPath.getBookThumbnailImagePath(bookID);
			File ff = new File(baseFolder);
			if (!ff.exists())
				ff.mkdirs();

			// Writes the default image named in bkInfoHM into the thumbnail folder, with
			// CommonValues.imgPath as the source folder.
			writeFile.writeDefaultBookImage(bookID, baseFolder + fSeprator + imgFileName, "DefaultBook.png", CommonValues.imgPath + "/");
			if (!writeFile.getFileStatus()) {
				throw new Exception();
			}
		} catch (Exception ex) {
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");

			ex.printStackTrace();
		}
	}

	private void insertIntoDB() {
		ArrayList<ArrayList<Object>> libInfoAL = new ArrayList<ArrayList<Object>>();

		try {
			ArrayList<Object> al = new ArrayList<Object>();

			// Value order must match the column list of the insert statement below.
			al.add(bookID); // book id
			al.add(bkInfoHM.get("Title")); // book name
			al.add(""); // author
			al.add(fPathDet.getFileType()); // file type
			String imgFileName = bkInfoHM.get("CoverImgFileName");
			// The cover file name is stored encrypted with EncryptDecryptD.
			al.add(EncryptDecryptD.encrypt(imgFileName));// Thumbnail Image
			al.add(0);// live local book status
			al.add(1);// downloaded
			al.add(CommonValues.userid);

			libInfoAL.add(al);

			query = "insert into LIBRARY_BOOKS (BOOK_ID,BOOK_NAME,AUTHOR,FILE_TYPE,IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID) values (?,?,?,?,?,?,?,?)";
			int flag_1 = dbCon.insertIntoTable(query, libInfoAL);
			// Any result other than exactly one is treated as a failure.
			if (flag_1 != 1) {
				throw new Exception();
			}
		} catch (Exception ex) {
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");

			ex.printStackTrace();
		}
	}

	/**
	 * After dispose the helpers are null, so importPdfDocument cannot run again on this instance.
	 */
	public void dispose() {
		resrcPath.dispose();
		writeFile.dispose();

		bookID = null;
		query = null;
		fSeprator = null;
		errMsg = null;
		errMsgType = null;

		dbCon = null;
		txtSetting = null;
		fPathDet = null;
		resrcPath = null;
		writeFile = null;
	}

	public boolean isFlag() {
		return flag;
	}

	public String getErrorMsg() {
		return errMsg;
	}

	public String getErrorMsgType() {
		return errMsgType;
	}

	public String getResult() {
		return result;
	}

	private void setResult(String result) {
		this.result = result;
	}

	private void setFlag(boolean flag) {
		this.flag = flag;
	}

	private void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}

	private void setErrMsgType(String errMsgType) {
		this.errMsgType = errMsgType;
	}

}
