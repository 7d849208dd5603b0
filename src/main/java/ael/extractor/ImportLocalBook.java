package ael.extractor;

import ael.epub.ImportLocalEpubBook;
import ael.pdf.ImportLocalPdfBook;
import ael.utilities.FilePathDetails;

import java.io.File;

import javafx.concurrent.Task;

/**
 * Imports one EPUB or PDF file chosen from disk into the personal library,
 * handing it by its extension to ImportLocalEpubBook or ImportLocalPdfBook.
 * getResult() is "success" or the reason the import failed.
 */
public class ImportLocalBook {

	private volatile String result;

	public ImportLocalBook() {
		result = "Invalid file";
	}

	/**
	 * @param file
	 *            the .epub or .pdf file
	 * @return the task doing the import (run by the caller)
	 */
	public Task<Void> importLocalDocumnet(final File file) {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				importFile(file);
				return null;
			}
		};
	}

	private void importFile(File file) {
		FilePathDetails fPathDet = new FilePathDetails(file.getAbsolutePath());
		String type = fPathDet.getFileType().toLowerCase();
		String res = null, err = null;
		if (type.equals("epub")) {
			ImportLocalEpubBook epub = new ImportLocalEpubBook(fPathDet);
			try {
				epub.importEpubDocument();
			} finally {
				res = epub.getResult();
				err = epub.getErrorMsg();
				epub.dispose();
			}
		} else if (type.equals("pdf")) {
			ImportLocalPdfBook pdf = new ImportLocalPdfBook(fPathDet);
			try {
				pdf.importPdfDocument();
			} finally {
				res = pdf.getResult();
				err = pdf.getErrorMsg();
				pdf.dispose();
			}
		}
		// The importers leave their result unset on several failures and give only an error message.
		if (res != null && res.length() > 0) {
			result = res;
		} else if (err != null && err.length() > 0) {
			result = err;
		} else {
			result = "Invalid file";
		}
	}

	/**
	 * @return "success" or the failure message
	 */
	public String getResult() {
		return result;
	}
}
