package ael.datasync.syncfromserver;

/**
 * One bookmark as exchanged with the server's data sync (BookmarkInfo item:
 * ChapterId, CurrentPage, TotalPage, Date), all values as text.
 */
public class BookMarkNode_Sync {

	private String chapterID;
	private String curentPage;
	private String totalPages;
	private String date;

	public String getChapterID() {
		return chapterID;
	}

	public void setChapterID(String chapterID) {
		this.chapterID = chapterID;
	}

	public String getCurentPage() {
		return curentPage;
	}

	public void setCurentPage(String curentPage) {
		this.curentPage = curentPage;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(String totalPages) {
		this.totalPages = totalPages;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
