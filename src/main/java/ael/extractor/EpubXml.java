package ael.extractor;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * XML helpers shared by the EPUB readers of this package (container.xml, OPF,
 * NCX, navigation document) and by the media overlay (SMIL). Elements are
 * matched by their local name, so both "item" and "opf:item" are found.
 */
public final class EpubXml {

	private EpubXml() {
	}

	/* Parses an XML/XHTML file of the book, keeping tag case and namespace prefixes */
	public static Document parseXml(String file) throws IOException {
		return Jsoup.parse(new File(file), null, "", Parser.xmlParser());
	}

	/* Tag name without namespace prefix, lower case ("opf:item" gives "item") */
	public static String localName(Element e) {
		String name = e.tagName();
		int pos = name.indexOf(':');
		if (pos >= 0) {
			name = name.substring(pos + 1);
		}
		return name.toLowerCase();
	}

	/* All elements below (and including) root with the given local name, in document order */
	public static List<Element> elements(Element root, String name) {
		List<Element> list = new ArrayList<Element>();
		for (Element e : root.getAllElements()) {
			if (localName(e).equals(name.toLowerCase())) {
				list.add(e);
			}
		}
		return list;
	}

	/* First direct child with the given local name, or null */
	static Element child(Element parent, String name) {
		for (Element e : parent.children()) {
			if (localName(e).equals(name.toLowerCase())) {
				return e;
			}
		}
		return null;
	}

	/* Value of an attribute, also when written with a namespace prefix ("opf:idref") */
	static String attr(Element e, String name) {
		if (e.hasAttr(name)) {
			return e.attr(name);
		}
		for (org.jsoup.nodes.Attribute a : e.attributes()) {
			String key = a.getKey();
			int pos = key.indexOf(':');
			if (pos >= 0 && key.substring(pos + 1).equals(name)) {
				return a.getValue();
			}
		}
		return "";
	}

	/* Whether a space separated attribute value (e.g. properties="nav scripted") holds a token */
	static boolean hasToken(String value, String token) {
		if (value == null) {
			return false;
		}
		for (String t : value.trim().split("\\s+")) {
			if (t.equals(token)) {
				return true;
			}
		}
		return false;
	}

	/* href without its "#fragment" */
	public static String stripFragment(String href) {
		int pos = href.indexOf('#');
		return pos >= 0 ? href.substring(0, pos) : href;
	}

	/* Percent-decoded href path ("My%20Chapter.xhtml" gives "My Chapter.xhtml") */
	public static String decode(String href) {
		try {
			return URLDecoder.decode(href.replace("+", "%2B"), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return href;
		}
	}

	/* Absolute, normalized path of a book-relative href seen from the folder dir */
	public static Path resolve(String dir, String href) {
		return Paths.get(dir).toAbsolutePath().resolve(decode(stripFragment(href))).normalize();
	}
}
