/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: an open document. Page numbers are
 * 1-based as in jmupdf; PDFBox pages are 0-based.
 */
package com.jmupdf.document;

import com.jmupdf.enums.ImageType;
import com.jmupdf.page.Page;

import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

public abstract class Document {

	private static final AtomicLong HANDLES = new AtomicLong();

	private PDDocument pdDocument;
	private PDFRenderer renderer;
	private long handle;

	/** Takes over an opened PDFBox document; the handle stays above 0 until close(). */
	protected void open(PDDocument doc) {
		pdDocument = doc;
		renderer = new PDFRenderer(doc);
		handle = HANDLES.incrementAndGet();
	}

	/** Above 0 while the document is open, 0 once closed. */
	public long getHandle() {
		return handle;
	}

	public int getPageCount() {
		return pdDocument == null ? 0 : pdDocument.getNumberOfPages();
	}

	/** pageNo is 1-based. */
	public Page getPage(int pageNo) {
		if (pdDocument == null)
			throw new IllegalStateException("Document is closed");
		if (pageNo < 1 || pageNo > pdDocument.getNumberOfPages())
			throw new IllegalArgumentException("Page " + pageNo + " is outside 1.." + pdDocument.getNumberOfPages());
		return new Page(this, pageNo);
	}

	/**
	 * Renders page pageNo (1-based) at zoom (1 = 72 dpi). antiAlias 0 turns smoothing off.
	 */
	public BufferedImage renderPage(int pageNo, float zoom, ImageType type, int antiAlias) throws IOException {
		if (pdDocument == null)
			throw new IllegalStateException("Document is closed");
		Object aa = antiAlias > 0 ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF;
		Object textAa = antiAlias > 0 ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF;
		RenderingHints hints = new RenderingHints(RenderingHints.KEY_ANTIALIASING, aa);
		hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, textAa);
		hints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		hints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		renderer.setRenderingHints(hints);
		return renderer.renderImage(pageNo - 1, zoom, type.getPdfBoxType());
	}

	public void close() {
		handle = 0;
		renderer = null;
		if (pdDocument != null) {
			try {
				pdDocument.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			pdDocument = null;
		}
	}
}
