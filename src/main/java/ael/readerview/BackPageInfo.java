package ael.readerview;

/**
 * One entry of a reader's jump-back stack: the chapter, the page inside that chapter and the book
 * page shown on the "Back to page" label.
 */
public class BackPageInfo {

	private int chapterIndex;
	private int curChapPageno;
	private int totBookPageno;

	public BackPageInfo() {
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public int getCurChapPageno() {
		return curChapPageno;
	}

	public void setCurChapPageno(int curChapPageno) {
		this.curChapPageno = curChapPageno;
	}

	public int getTotBookPageno() {
		return totBookPageno;
	}

	public void setTotBookPageno(int totBookPageno) {
		this.totBookPageno = totBookPageno;
	}
}
