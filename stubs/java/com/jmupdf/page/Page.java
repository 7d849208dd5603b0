/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: one page of an open document,
 * identified by its 1-based number.
 */
package com.jmupdf.page;

import com.jmupdf.document.Document;

public class Page {

	private final Document document;
	private final int pageNumber;

	public Page(Document document, int pageNumber) {
		this.document = document;
		this.pageNumber = pageNumber;
	}

	public int getPageNumber() {
		return pageNumber;
	}

	public Document getDocument() {
		return document;
	}
}
