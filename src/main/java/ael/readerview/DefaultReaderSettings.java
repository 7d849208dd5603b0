package ael.readerview;

import ael.security.datasource.CommonVariables;

/**
 * Puts the reader state of the shared CommonVariables back to its defaults before a book is opened,
 * so nothing of the previously read book carries over. The last visited chapter and page, which
 * are read from BOOK_INFORMATION just before, are kept; the stored settings of the book are
 * applied afterwards by OpenBook.
 */
public class DefaultReaderSettings {

	private CommonVariables cv;

	public DefaultReaderSettings(CommonVariables cvar) {
		cv = cvar;
	}

	/**
	 * Counters, search, jump and display settings shared by all readers.
	 */
	public void resetCommonValues() {
		cv.curChapIndex = 0;
		cv.curPageNo = 0;
		cv.totPageNo = 0;
		cv.bkCurPageNo = 0;
		cv.bkTotPageNo = 0;
		cv.curScrlTopPos = 0;
		cv.docScrollH = 0;
		cv.curUrlS = null;
		cv.chapTitleS = null;
		cv.searchedText = "";
		cv.clickedSpan_id = "";
		cv.tocId = "";
		cv.isRTL = false;
		cv.isSinglePage = false;
		cv.isAutoPlay = true;
		cv.isMathJaxFn = false;
		// Same defaults as OpenBook.setDefaultReaderSettings: font step 5 is scale 1.0.
		cv.fontIncrSize = 5;
		cv.fontSize = 1.0;
		cv.theme = "fff";
		cv.themeIndex = 0;
		// "" is the publisher default for font and alignment, as the font style and text
		// alignment controllers store it.
		cv.fontFamily = "";
		cv.fontUrl = "";
		cv.txtAlign = "";
	}

	public void resetPdfValues() {
		cv.isPdf = true;
		cv.isEpub = false;
		cv.isFixedLayoutEPub = false;
		cv.isprePaginated = false;
		// ExtractPdfBook sets it again for a DRM book.
		cv.isDRM = false;
	}

	public void resetEpubValues() {
		cv.isEpub = true;
		cv.isPdf = false;
		cv.isDRM = false;
		// CheckFixedLayout decides these once the book is extracted.
		cv.isFixedLayoutEPub = false;
		cv.isprePaginated = false;
		cv.isMediaOverlayCssFound = false;
		cv.isFirstHtmlSrc = false;
		cv.isSecondHtmlSrc = false;
		cv.bkPagesHM.clear();
		cv.FXLsrcTagAL.clear();
	}

	public void dispose() {
		cv = null;
	}
}
