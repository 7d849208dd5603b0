/*
 * Mutable holder for one book entry and its course and class context, filled through setters and
 * read back through getters. Most values are stored exactly as given. The book URL and image file
 * name are the exceptions: their setters pass the incoming value through EncryptDecryptD.decrypt
 * before storing it, so the getters return the decrypted form.
 */
package ael.security.login;

import ael.security.EncryptDecryptD;

public class AccountBookBean {

	/**
	 * These fields are package-private, so code in the same package can assign them directly, and
	 * such assignments skip the decryption done by the setters.
	 */
	String bookID;
	String categoryID;
	String bookName;
	String bookUrl;
	String imgFileNm;
	String author;
	String fileType;
	String launchDate;
	String imp_quesURL;
	
	String subcode;
	String courseid;
	String classname;
	String classId;
	/**
	 * The int fields stay 0 until their setters run.
	 */
	int downloaded;
	int live_local_book;
	int sampleBook;
	int expiryStatus;

    public int getExpiryStatus() {
        return expiryStatus;
    }

    public void setExpiryStatus(int expiryStatus) {
        this.expiryStatus = expiryStatus;
    }

    public void setBookID(String bookid) {
		bookID = bookid;
	}

	public void setCategoryID(String aelid) {
		categoryID = aelid;
	}

	public void setBookName(String bookname) {
		bookName = bookname;
	}

	/**
	 * Decryption is skipped for null, an empty string, or the literal text "null" in any letter
	 * case. For example, "NULL" is stored unchanged, while any other non-empty value is replaced
	 * by its decrypted form.
	 */
	public void setBookUrl(String url) {
		
		if(url!=null && !url.equalsIgnoreCase("null") && url.length()!=0){
			url=EncryptDecryptD.decrypt(url);
		}
		bookUrl = url;
		
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setFileType(String type) {
		fileType = type;
	}

	/**
	 * Unlike setBookUrl, there is no check before decrypting here, so whatever decrypt returns for
	 * the given value, including null or an empty value, is what gets stored.
	 */
	public void setImgFileName(String imgNm) {

		imgNm = EncryptDecryptD.decrypt(imgNm);
		imgFileNm = imgNm;

	}

	public void setBookDownloaded(int download) {
		downloaded = download;
	}

	public void setLiveLocalBook(int ael_book) {
		live_local_book = ael_book;
	}

	public void setSampleBook(int book) {
		sampleBook = book;
	}

	public String getBookID() {
		return bookID;
	}

	public String getCategoryID() {
		return categoryID;
	}

	public String getBookName() {
		return bookName;
	}

	public String getBookUrl() {
		return bookUrl;
	}

	public String getAuthor() {
		return author;
	}

	public String getFileType() {
		return fileType;
	}

	public String getImgFileName() {
		return imgFileNm;
	}

	public int getBookDownloaded() {
		return downloaded;
	}

	public int getLiveLocalBook() {
		return live_local_book;
	}

	public int getSampleBook() {
		return sampleBook;
	}

	public String getImp_quesURL() {
		return imp_quesURL;
	}

	public void setImp_quesURL(String imp_quesURL) {
		this.imp_quesURL = imp_quesURL;
	}

	public String getLaunchDate() {
		return launchDate;
	}

	public void setLaunchDate(String launchDate) {
		this.launchDate = launchDate;
	}

	public String getSubcode() {
		return subcode;
	}

	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}

	public String getCourseid() {
		return courseid;
	}

	public void setCourseid(String courseid) {
		this.courseid = courseid;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClassId() {
		return classId;
	}

	public void setClassId(String classId) {
		this.classId = classId;
	}
}
