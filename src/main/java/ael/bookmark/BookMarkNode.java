package ael.bookmark;

/**
 * One row of the BOOK_MARK table as listed by BookMarkData.
 */
public class BookMarkNode {

	private int bookMarkID;
	private int chapterIndex;
	private int currentPage;
	private int totalPage;
	private String chapterName;
	private String date;

	public int getBookMarkID() {
		return bookMarkID;
	}

	public void setBookMarkID(int bookMarkID) {
		this.bookMarkID = bookMarkID;
	}

	/**
	 * @return spine index of the page (EPUB, fixed layout: the page index); the page number for a PDF
	 */
	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	/**
	 * @return page within the chapter when the bookmark was set
	 */
	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	/**
	 * @return page count of the chapter when the bookmark was set
	 */
	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getChapterName() {
		return chapterName;
	}

	public void setChapterName(String chapterName) {
		this.chapterName = chapterName;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
