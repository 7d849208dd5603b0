/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: a PDF opened from bytes with a
 * password (Loader.loadPDF).
 */
package com.jmupdf.pdf;

import com.jmupdf.document.Document;
import com.jmupdf.exceptions.DocException;
import com.jmupdf.exceptions.DocSecurityException;

import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

public class PdfDocument extends Document {

	public PdfDocument(byte[] data, String password) throws DocException, DocSecurityException {
		if (data == null || data.length == 0)
			throw new DocException("No PDF data", null);
		try {
			open(Loader.loadPDF(data, password == null ? "" : password));
		} catch (InvalidPasswordException e) {
			throw new DocSecurityException("The password does not open this PDF", e);
		} catch (IOException e) {
			throw new DocException("Cannot read the PDF", e);
		}
	}
}
