/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: the colour model a page is
 * rendered in, mapped onto the PDFBox image type.
 */
package com.jmupdf.enums;

public enum ImageType {

	IMAGE_TYPE_RGB(org.apache.pdfbox.rendering.ImageType.RGB);

	private final org.apache.pdfbox.rendering.ImageType pdfBoxType;

	ImageType(org.apache.pdfbox.rendering.ImageType pdfBoxType) {
		this.pdfBoxType = pdfBoxType;
	}

	public org.apache.pdfbox.rendering.ImageType getPdfBoxType() {
		return pdfBoxType;
	}
}
