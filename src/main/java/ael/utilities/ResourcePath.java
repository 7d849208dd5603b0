/*
 * Builds file-system path strings for downloads, workspaces, images and per-user data folders
 * under the application's root. Most methods clear one shared StringBuffer, append the root from
 * AppPath, the separator, fixed folder names and often the current CommonValues.userid, then
 * return the buffer as a new String. Because every call reuses that buffer, calls on one instance
 * must not overlap, and dispose must come after the last call. Only strings are built; no folder
 * is created or checked.
 */
package ael.utilities;

import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;

import images.Images;

public class ResourcePath {

	/**
	 * Copied once in the constructor, so a later change to CommonValues.fSeprator does not reach
	 * this instance.
	 */
	private String fSeprator;
	/**
	 * Scratch buffer shared by all path methods; each method empties it first, so its contents
	 * between calls have no meaning.
	 */
	private StringBuffer sb;

	public ResourcePath() {
		fSeprator=CommonValues.fSeprator;
		sb=new StringBuffer();
	}
	
	/**
	 * Yields root, separator, Download, separator, Books, separator, bookID, with no trailing
	 * separator; a null bookID is appended as the text "null".
	 */
	public String getDownloadBookPath(String bookID) {
		// Clearing first keeps the previous method's path out of this result; toString then
		// copies, so later reuse of the buffer leaves the returned String unchanged.
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Download");
		sb.append(fSeprator);
		sb.append("Books");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	/**
	 * Ends with a separator, so a caller can append a file name directly; userid is read at call
	 * time, so the path follows the currently set user.
	 */
	public String getImportantQuestionImagePath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("ImprotantQuestion");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		return sb.toString();
	}

	/**
	 * With root R, separator "/", userid u7 and mcqID 12 this returns R/Download/Mcq/u7/12.
	 */
	public String getDownloadMcqPath(String mcqID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Download");
		sb.append(fSeprator);
		sb.append("Mcq");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		sb.append(mcqID);
		return sb.toString();
	}
	
	/**
	 * apType becomes a folder name as given, taking the place held by Mcq in getDownloadMcqPath.
	 */
	public String getDownloadAptitudePath(String apType,String appID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Download");
		sb.append(fSeprator);
		sb.append(apType);
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		sb.append(appID);
		return sb.toString();
	}

	/**
	 * No trailing separator, unlike getDepartmentDataPath, getMessageDataPath and
	 * getCalendarDataPath.
	 */
	public String getMcqWorkSpace() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("workspace");
		sb.append(fSeprator);
		sb.append("Mcq");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		return sb.toString();
	}

	public String getAptitudeWorkSpace(String apType) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("workspace");
		sb.append(fSeprator);
		sb.append(apType);
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		return sb.toString();
	}
	
	public String getBookWorkspacePath(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("workspace");
		sb.append(fSeprator);
		sb.append("Books");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	public String getBookThumbnailImagePath(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("images");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	/**
	 * Ignores the application root; append(Object) stores the String.valueOf form of whatever
	 * Images.getImageIcon returns.
	 */
	public String getDefaultBookThumbnailImagePath() {
		sb.delete(0, sb.length());
		sb.append(Images.getImageIcon("DefaultBook.png"));
		return sb.toString();
	}
	
	/**
	 * CommonValues.imgPath is read on each call and placed between the root and ActiveBook.
	 */
	public String getActivationThumbnailImgPath(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append(CommonValues.imgPath);
		sb.append(fSeprator);
		sb.append("ActiveBook");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	public String getDownloadVideo(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("VideoAudio");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	/**
	 * Returns only the root followed by a separator.
	 */
	public String getIconPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		return sb.toString();
	}
	
	public String getInstutionDataPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("InstutionData");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		return sb.toString();
	}
	
	public String getDepartmentDataPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Department");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		return sb.toString();
	}
	
	public String getMessageDataPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Message");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		return sb.toString();
	}
	
	public String getCalendarDataPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Calendar");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		sb.append(fSeprator);
		return sb.toString();
	}
	
	public String getLogoPath() {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Logo");
		sb.append(fSeprator);
		sb.append(CommonValues.userid);
		return sb.toString();
	}
	
	public String getMessageImagePath(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Message_Images");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	public String getSearchThumbnailImagePath(String bookID) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Search_Images");
		sb.append(fSeprator);
		sb.append(bookID);
		return sb.toString();
	}
	
	public String getStoreBookThumbnailImagePath(String bkid) {
		sb.delete(0, sb.length());
		sb.append(AppPath.getAppPath());
		sb.append(fSeprator);
		sb.append("Store_Images");
		sb.append(fSeprator);
		sb.append(bkid);
		return sb.toString();
	}

	/**
	 * After this runs, every path method throws NullPointerException on the first buffer call, so
	 * the instance cannot be reused.
	 */
	public void dispose() {
		fSeprator = null;
		sb = null;
	}
}
