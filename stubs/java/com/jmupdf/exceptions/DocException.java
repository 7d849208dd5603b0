/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: thrown when a PDF cannot be opened
 * or read (PDFBox IOException).
 */
package com.jmupdf.exceptions;

public class DocException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocException(String message, Throwable cause) {
		super(message, cause);
	}
}
