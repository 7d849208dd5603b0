/*
 * Replaces the MuPDF Java binding (jmupdf) on Apache PDFBox 3: renders one page at a zoom into a
 * BufferedImage (PDFRenderer.renderImage), with optional extra rotation and gamma.
 */
package com.jmupdf.page;

import com.jmupdf.enums.ImageType;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.LookupOp;
import java.awt.image.ShortLookupTable;
import java.io.IOException;

public class PageRenderer {

	private final Page page;
	private final float zoom;
	private final int rotate;
	private final ImageType type;
	private final int antiAlias;
	private final float gamma;
	private BufferedImage image;

	/**
	 * rotate -1 keeps the page's own rotation; 90, 180 or 270 turn it further clockwise. gamma 1
	 * leaves the colours as rendered.
	 */
	public PageRenderer(Page page, float zoom, int rotate, ImageType type, int antiAlias, float gamma) {
		this.page = page;
		this.zoom = zoom;
		this.rotate = rotate;
		this.type = type;
		this.antiAlias = antiAlias;
		this.gamma = gamma;
	}

	public void render() throws IOException {
		BufferedImage img = page.getDocument().renderPage(page.getPageNumber(), zoom, type, antiAlias);
		img = rotate(img);
		if (gamma > 0 && gamma != 1.0f)
			img = applyGamma(img);
		image = img;
	}

	/** The last rendered image, or null before render(). */
	public BufferedImage getImage() {
		return image;
	}

	public void dispose() {
		image = null;
	}

	private BufferedImage rotate(BufferedImage img) {
		int quarterTurns = rotate <= 0 ? 0 : (rotate / 90) % 4;
		if (quarterTurns == 0)
			return img;
		int w = img.getWidth(), h = img.getHeight();
		boolean swap = quarterTurns % 2 == 1;
		BufferedImage out = new BufferedImage(swap ? h : w, swap ? w : h, img.getType());
		AffineTransform at = new AffineTransform();
		at.translate(out.getWidth() / 2.0, out.getHeight() / 2.0);
		at.quadrantRotate(quarterTurns);
		at.translate(-w / 2.0, -h / 2.0);
		Graphics2D g = out.createGraphics();
		g.drawImage(img, at, null);
		g.dispose();
		return out;
	}

	private BufferedImage applyGamma(BufferedImage img) {
		short[] table = new short[256];
		for (int i = 0; i < 256; i++)
			table[i] = (short) Math.round(255.0 * Math.pow(i / 255.0, 1.0 / gamma));
		return new LookupOp(new ShortLookupTable(0, table), null).filter(img, null);
	}
}
