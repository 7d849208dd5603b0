/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: thrown when a PDF is protected and
 * the given password does not open it (PDFBox InvalidPasswordException).
 */
package com.jmupdf.exceptions;

public class DocSecurityException extends Exception {

	private static final long serialVersionUID = 1L;

	public DocSecurityException(String message, Throwable cause) {
		super(message, cause);
	}
}
