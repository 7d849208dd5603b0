package ael.pdf;

import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.OpenBook;
import ael.readerview.PDFreader.PDFReaderView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonVariables;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import java.io.File;

/**
 * Opens a PDF book for OpenBook: loadPDFDoc prepares the pages on the background task
 * (ExtractPdfBook), readingPdfDoc then builds the PDF reader on the FX thread and shows the last
 * visited page.
 */
public class LoadingPdfBook {

	private OpenBook openBook;
	private MainView mv;
	private CommonVariables cv;
	private boolean state;

	public LoadingPdfBook(OpenBook openBk) {
		openBook = openBk;
		mv = openBk.getMainViewClass();
		cv = mv.cv;
		state = false;
	}

	/**
	 * Runs off the FX thread. The book id, type and live flag go into cv first, because
	 * ExtractPdfBook reads them in its constructor and the sync code reads them later. The file
	 * type becomes the extension of the file actually downloaded: a live book saved as .epub is a
	 * DRM container and is unpacked, a plain .pdf (live or imported) is one document.
	 */
	public void loadPDFDoc(String bookId, String fileType, int liveLocal) {
		cv.bkIDS = bookId;
		cv.liveBook = liveLocal;
		cv.isPdf = true;
		cv.isEpub = false;
		cv.isFixedLayoutEPub = false;

		ResourcePath resrcPath = new ResourcePath();
		String downloadedType = findDownloadedType(resrcPath.getDownloadBookPath(bookId), bookId);
		cv.fileTypeS = downloadedType != null ? downloadedType : fileType;
		boolean isContainer = new File(resrcPath.getBookWorkspacePath(bookId) + cv.fSeprator + "META-INF"
				+ cv.fSeprator + "container.xml").exists() || "epub".equalsIgnoreCase(downloadedType);
		resrcPath.dispose();

		ExtractPdfBook extract = new ExtractPdfBook(mv, cv);
		if (liveLocal == 0 || !isContainer)
			extract.extractLocalPdfBook();
		else
			extract.extractLivePdfBook();
		state = extract.getStatus() && !cv.pgNavVC.isEmpty();
		extract.dispose();
	}

	/** "pdf" or "epub" as spelled on disk for <id>.<ext> in the download folder, else null. */
	private String findDownloadedType(String folder, String bookId) {
		File[] files = new File(folder).listFiles();
		if (files == null)
			return null;
		String found = null;
		for (File f : files) {
			String name = f.getName();
			if (!name.startsWith(bookId + ".") || !f.isFile())
				continue;
			String ext = name.substring(bookId.length() + 1);
			if (ext.equalsIgnoreCase("pdf"))
				return ext;
			if (ext.equalsIgnoreCase("epub"))
				found = ext;
		}
		return found;
	}

	/** True when loadPDFDoc left a page list to read. */
	public boolean getState() {
		return state;
	}

	/**
	 * FX thread. Builds the PDF view into the reader and opens the last visited page (page 1 when
	 * none is stored or it no longer exists). A file that does not open returns to the library.
	 */
	public void readingPdfDoc() {
		Reader reader = openBook.getrReader();
		PDFReaderView pdfView = new PDFReaderView(reader);
		PdfReaderController pdfControl = new PdfReaderController(pdfView);

		int page = cv.lastVistedPg < 1 ? 1 : cv.lastVistedPg;
		if (cv.isDRM && page > cv.pgNavVC.size())
			page = cv.pgNavVC.size();

		if (!openPage(pdfControl, page) && page != 1)
			openPage(pdfControl, 1);

		if (pdfControl.getPdfDocument() == null || !pdfControl.getPdfDocument().getStatus()) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid file"),
					cv.langFileHM.get("Warning"), cv);
			if (pdfControl.getPdfDocument() != null)
				pdfControl.getPdfDocument().dispose();
			pdfControl.dispose();
			reader.dispose();
			mv.showLibraryView(cv.isLibraryView == 1 ? 1 : 2);
			return;
		}

		cv.curChapIndex = cv.curPageNo;
		reader.getSlider().setMin(1);
		reader.getSlider().setMax(Math.max(1, cv.totPageNo));
		reader.getSlider().setBlockIncrement(1);
		reader.getSlider().setMajorTickUnit(1);
		reader.getSlider().setValue(cv.curPageNo);
		if (cv.fontSize <= 0)
			cv.fontSize = 1.0;
		// setZoom renders the opened page into the view.
		pdfControl.setZoom((float) cv.fontSize);
		pdfView.setBookMarkImage();
		// The reader's menu label (handled by PdfReaderController.show_Menu) is not placed by any
		// view; the PDF reader shows it at the right of its title bar.
		if (reader.getTitlePane().getRight() == null)
			reader.getTitlePane().setRight(reader.getMenuLabel());
		reader.getRoot().requestFocus();
	}

	/** Opens the book at page (1-based); false when the document or page could not be shown. */
	private boolean openPage(PdfReaderController pdfControl, int page) {
		try {
			String file = cv.isDRM ? cv.pgNavVC.get(page - 1).getFile() : cv.pgNavVC.get(0).getFile();
			pdfControl.readPdf(file, page);
			return pdfControl.getPdfDocument().getStatus();
		} catch (Exception e) {
			e.printStackTrace();
			if (pdfControl.getPdfDocument() != null)
				pdfControl.getPdfDocument().dispose();
			return false;
		}
	}

	public void dispose() {
		openBook = null;
		mv = null;
		cv = null;
	}
}
