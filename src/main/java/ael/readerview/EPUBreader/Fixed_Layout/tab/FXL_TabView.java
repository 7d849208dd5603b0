package ael.readerview.EPUBreader.Fixed_Layout.tab;

import ael.bookmark.BookMarkNode;
import ael.highlight.HighLightNode;
import ael.readerview.EPUBreader.ContentsTabView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_ReadEPUBfile;

/**
 * Contents popup of the fixed-layout reader (the footer's contents label and the menu's TOC item):
 * table of contents, notes and bookmarks (ContentsTabView). An entry opens its page in
 * FXL_ReadEPUBfile (one pgNavVC entry per page), and the page shown before is kept for "Back to
 * page". The constructor shows the popup.
 */
public class FXL_TabView extends ContentsTabView {

	private FXL_EPUB_Read_Controller epubReadCntrl;
	private FXL_ReadEPUBfile readEpub;

	public FXL_TabView(FXL_EPUB_Read_Controller control) {
		super(control.getMainVIewClass(), control.getReadEPUB_Book().getTOC_Content());
		epubReadCntrl = control;
		readEpub = control.getReadEPUB_Book();
	}

	@Override
	protected void openTocEntry(String href) {
		readEpub.backInfoListSetting();
		readEpub.setBookPage(href);
		afterJump();
	}

	@Override
	protected void openHighlight(HighLightNode note) {
		// The page scrolls to this highlight once it has loaded.
		mv.cv.clickedSpan_id = note.getSpan_id() == null ? "" : note.getSpan_id();
		goToPage(note.getChapterID());
	}

	@Override
	protected void openBookmark(BookMarkNode bookmark) {
		goToPage(bookmark.getChapterIndex());
	}

	@Override
	protected void notesDeleted() {
		// The shown page drops the removed highlights on reload.
		readEpub.reload_WebView();
	}

	@Override
	protected void bookmarksDeleted() {
		epubReadCntrl.getEPUBReaderView().setBookMarkImage();
	}

	/** Opens page index (0-based). */
	private void goToPage(int index) {
		readEpub.backInfoListSetting();
		mv.cv.curChapIndex = index;
		mv.cv.curPageNo = index + 1;
		epubReadCntrl.getEPUBReaderView().getPage().setZoom(1);
		readEpub.loadIntoBrowser(mv.cv.pgNavVC.get(index).getHrefVal());
		afterJump();
	}

	private void afterJump() {
		epubReadCntrl.getEPUBReaderView().setBookMarkImage();
		readEpub.setbackinfoLabeltext();
	}
}
