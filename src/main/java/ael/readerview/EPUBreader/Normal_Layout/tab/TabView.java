package ael.readerview.EPUBreader.Normal_Layout.tab;

import ael.bookmark.BookMarkNode;
import ael.highlight.HighLightNode;
import ael.readerview.EPUBreader.ContentsTabView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.EPUBreader.Normal_Layout.ReadEPUBfile;

/**
 * Contents popup of the reflowable EPUB reader (the footer's contents label and the menu's TOC
 * item): table of contents, notes and bookmarks (ContentsTabView). An entry opens in
 * ReadEPUBfile, and the page shown before is kept for "Back to page": a TOC entry at its chapter's
 * first page or its anchor's page, a note at the page of its mark, a bookmark at its page scaled
 * to the chapter's page count now. The constructor shows the popup.
 */
public class TabView extends ContentsTabView {

	private EPUB_ReadController epubReadControl;
	private ReadEPUBfile readEPUB;

	public TabView(EPUB_ReadController control) {
		super(control.getMainVIewClass(), control.getReadEPUB_Book().getTreeview());
		epubReadControl = control;
		readEPUB = control.getReadEPUB_Book();
	}

	@Override
	protected void openTocEntry(String href) {
		readEPUB.backInfoListSetting();
		mv.cv.curPageNo = 1;
		readEPUB.setfindpageNoFN(true);
		readEPUB.setBookPage(href);
	}

	@Override
	protected void openHighlight(HighLightNode note) {
		readEPUB.backInfoListSetting();
		mv.cv.curChapIndex = note.getChapterID();
		mv.cv.curPageNo = 1;
		// The load listener re-applies the marks, then turns to the page of this one.
		readEPUB.setHasURLId(note.getSpan_id());
		readEPUB.loadIntoBrowser(mv.cv.pgNavVC.get(note.getChapterID()).getHrefVal());
	}

	@Override
	protected void openBookmark(BookMarkNode bookmark) {
		readEPUB.backInfoListSetting();
		mv.cv.curChapIndex = bookmark.getChapterIndex();
		mv.cv.curPageNo = Math.max(1, bookmark.getCurrentPage());
		if (bookmark.getTotalPage() > 0) {
			readEPUB.setDbCurPageNo(bookmark.getCurrentPage());
			readEPUB.setDbTotPageNo(bookmark.getTotalPage());
			readEPUB.setBkMarkLocaBL(true);
		}
		readEPUB.setfindpageNoFN(true);
		readEPUB.loadIntoBrowser(mv.cv.pgNavVC.get(bookmark.getChapterIndex()).getHrefVal());
	}

	@Override
	protected void notesDeleted() {
		// Reloads the chapter at the same page without the removed marks.
		readEPUB.setReloadFn(true);
		readEPUB.setDbCurPageNo(mv.cv.curPageNo);
		readEPUB.reload_WebView();
	}

	@Override
	protected void bookmarksDeleted() {
		epubReadControl.getEPUBReaderView().setBookMarkImage();
	}
}
