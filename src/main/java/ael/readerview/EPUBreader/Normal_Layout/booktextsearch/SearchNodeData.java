package ael.readerview.EPUBreader.Normal_Layout.booktextsearch;

/**
 * One book position of a reflowable book: a chapter, a page inside it and the chapter's name,
 * plus the matched text when it is a search hit. ReadEPUBfile also keeps one per book page as the
 * slider's page map.
 */
public class SearchNodeData {

	private String chapName = "";
	private String content = "";
	private int pageno;
	private int chapterIndex;

	public SearchNodeData() {
	}

	public String getChapName() {
		return chapName;
	}

	public void setChapname(String chapName) {
		this.chapName = chapName;
	}

	public int getPageno() {
		return pageno;
	}

	public void setPageno(int pageno) {
		this.pageno = pageno;
	}

	public int getChapterIndex() {
		return chapterIndex;
	}

	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
