/*
 * Works out the frame size of one fixed-layout page and, for XHTML pages, the body class to put on
 * the frame. The constructor picks a reader by file extension: image files are measured with
 * ImageIO, and any other file is decrypted and parsed with Jsoup. Both readers write straight into
 * the width and height fields. Any exception is printed and swallowed, and the default size is
 * applied afterwards. bodyStyles stays empty unless the page is XHTML with a class on its body.
 */
package ael.readerview.EPUBreader.Fixed_Layout;

import ael.security.datasource.CommonVariables;
import ael.utilities.DecryptFile;

import java.io.File;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Finds the size of one fixed-layout page: an image page (.png/.jpg) by its pixel size, an XHTML
 * page (decrypted like every page) by its viewport meta, else its SVG size. Width and height are
 * integer text; a page that declares no size gets 600 x 800. getBodyStyles gives the page body's
 * class as an attribute fragment for the page frame's div.
 */
public class FXL_FindFixedlayoutSize {

	private static final int DEFAULT_WIDTH = 600, DEFAULT_HEIGHT = 800;
	/**
	 * Case-insensitive and unanchored, so "width=1024" matches but "width=device-width" does not,
	 * and the width is then read as 0.
	 */
	private static final Pattern VIEWPORT_WIDTH = Pattern.compile("(?i)width\\s*=\\s*([0-9]+(?:\\.[0-9]+)?)");
	private static final Pattern VIEWPORT_HEIGHT = Pattern.compile("(?i)height\\s*=\\s*([0-9]+(?:\\.[0-9]+)?)");

	private int width, height;
	private String bodyStyles;

	public FXL_FindFixedlayoutSize(String pageFilePath, CommonVariables cv) {
		width = 0;
		height = 0;
		bodyStyles = "";
		try {
			String lower = pageFilePath.toLowerCase();
			if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
				readImageSize(pageFilePath);
			else
				readPageSize(pageFilePath, cv);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The default replaces both values when either one is missing. For example, width 1024
		// with height 0 becomes 600 x 800, not 1024 x 800.
		if (width <= 0 || height <= 0) {
			width = DEFAULT_WIDTH;
			height = DEFAULT_HEIGHT;
		}
	}

	private void readImageSize(String path) throws Exception {
		try (ImageInputStream in = ImageIO.createImageInputStream(new File(path))) {
			// ImageIO gives null when no stream provider fits the file, so the size stays 0 x 0
			// and the default applies.
			if (in == null)
				return;
			Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
			if (readers.hasNext()) {
				ImageReader reader = readers.next();
				try {
					reader.setInput(in);
					// Index 0 is the first image in the file.
					width = reader.getWidth(0);
					height = reader.getHeight(0);
				} finally {
					// The reader is released here, and try-with-resources then closes the stream.
					reader.dispose();
				}
			}
		}
	}

	private void readPageSize(String path, CommonVariables cv) {
		DecryptFile decryptFile = new DecryptFile(cv);
		String html = decryptFile.getHtmlContntFrmURL(path);
		// The decryptor is disposed before parsing because the whole page is already held in html.
		decryptFile.dispose();
		if (html == null)
			return;
		Document doc = Jsoup.parse(html);
		Element viewport = doc.selectFirst("meta[name=viewport]");
		if (viewport != null) {
			width = firstNumber(VIEWPORT_WIDTH, viewport.attr("content"));
			height = firstNumber(VIEWPORT_HEIGHT, viewport.attr("content"));
		}
		// SVG sizing is used only when the viewport meta gave no usable pair, and it then
		// overwrites both values.
		if (width <= 0 || height <= 0) {
			Element svg = doc.selectFirst("svg");
			if (svg != null) {
				width = parseLength(svg.attr("width"));
				height = parseLength(svg.attr("height"));
				// For example, viewBox "0 0 1200 1600" splits on spaces or commas into 4 parts,
				// giving 1200 x 1600.
				if ((width <= 0 || height <= 0) && svg.hasAttr("viewBox")) {
					String[] box = svg.attr("viewBox").trim().split("[\\s,]+");
					if (box.length == 4) {
						width = parseLength(box[2]);
						height = parseLength(box[3]);
					}
				}
			}
		}
		// The fragment wraps the value in single quotes, so a quote inside the value is escaped.
		// For example, "a'b" becomes class='a&#39;b'.
		if (doc.body() != null && doc.body().hasAttr("class"))
			bodyStyles = "class='" + doc.body().attr("class").replace("'", "&#39;") + "'";
	}

	private int firstNumber(Pattern p, String text) {
		Matcher m = p.matcher(text);
		// For example, "1024.5" rounds to 1025. No match gives 0, which later triggers the
		// fallback.
		return m.find() ? (int) Math.round(Double.parseDouble(m.group(1))) : 0;
	}

	/** "600", "600px" or "600.5" give 600/601; percentages and other units give 0. */
	private int parseLength(String value) {
		Matcher m = Pattern.compile("^\\s*([0-9]+(?:\\.[0-9]+)?)\\s*(px)?\\s*$").matcher(value);
		return m.find() ? (int) Math.round(Double.parseDouble(m.group(1))) : 0;
	}

	public String getWidth() {
		return String.valueOf(width);
	}

	public String getHeight() {
		return String.valueOf(height);
	}

	public String getBodyStyles() {
		return bodyStyles;
	}
}
