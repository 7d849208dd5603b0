/*
 * Parses an EPUB package (OPF) file with jsoup and collects book metadata and the cover image
 * location into a string-keyed map. The constructor does all the work in one pass. Dublin Core
 * tags fill the text keys. Manifest items then give the cover image and the EPUB 3 navigation
 * document. Any exception marks the result invalid, so callers should check isValidEpub before
 * reading getMapValues. As a side effect it sets the shared CommonValues.singlePageFXL flag from
 * the publisher text.
 */
package ael.extractor;

import ael.security.datasource.CommonValues;

import java.io.File;
import java.util.HashMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;

public class GetXMLElement {
	/**
	 * Keys callers can read are Publisher, rtl_lang, Author, Title, Language, ael_fidiboid,
	 * DrmBook, CoverImgPath and CoverImgFileName, plus EPUB3_TOC only when a nav item exists.
	 */
	private HashMap<String, Object> map;
	private boolean isValid;

	/**
	 * This Class reads metadata and the cover image entry from the opf file.
	 * A cover image item may look as shown below
	 * 
	 * <pre>
	 * {@code <item id="cover-image" href="images/cover.jpeg" media-type="image/jpeg"/> }
	 * </pre>
	 */
	public GetXMLElement(String fileName) {
		try {
			isValid = true;
			map = new HashMap<String, Object>();
			Document doc = Jsoup.parse(new File(fileName), "UTF-8");

			// Elements.html() combines the inner HTML of every matching tag, so several publisher
			// tags give one joined string, which cannot equal the single publisher value and
			// leaves singlePageFXL false.
			Elements elemnts = doc.getElementsByTag("dc:publisher");
			if (elemnts != null) {
				if (elemnts.html().equalsIgnoreCase("AELDataLLP_EduLektz"))
					CommonValues.singlePageFXL = true;
				else
					CommonValues.singlePageFXL = false;

				map.put("Publisher", elemnts.html());
			} else
				map.put("Publisher", "Not Specified");

			elemnts = doc.getElementsByTag("dc:language");
			if (elemnts != null)
				map.put("rtl_lang", elemnts.html());
			else
				map.put("rtl_lang", null);

			elemnts = doc.getElementsByTag("dc:creator");
			if (elemnts != null)
				map.put("Author", elemnts.html());
			else
				map.put("Author", "Not Specified");

			elemnts = doc.getElementsByTag("dc:title");
			if (elemnts != null)
				map.put("Title", elemnts.html());
			else
				map.put("Title", "Not Specified");

			elemnts = doc.getElementsByTag("dc:language");
			if (elemnts != null)
				map.put("Language", elemnts.html());
			else
				map.put("Language", "Not Specified");

			elemnts = doc.getElementsByTag("ael_fidiboid");
			if (elemnts != null)
				map.put("ael_fidiboid", elemnts.html());
			else
				map.put("ael_fidiboid", "Not Specified");

			elemnts = doc.getElementsByTag("drmbook");
			if (elemnts != null)
				map.put("DrmBook", elemnts.html());
			else
				map.put("DrmBook", "Not Specified");

			elemnts = doc.getElementsByTag("item");
			Node e;
			String imgPath = null, imgPathUrl = null, filename = null;

			// if item tag is not found ,try for opf:item as for some books the
			// epub objects are tagged as opf:item instead of item.
			if (elemnts.size() == 0) {
				elemnts = doc.getElementsByTag("opf:item");
			}

			// Items are scanned in manifest order and the first item meeting any of the four rules
			// wins. A loosely matching item, such as id "coverpage" with a PNG type, placed before
			// an exact "cover-image" entry is therefore chosen. Each non-matching item resets
			// imgPath to the default. With no items at all imgPath stays null, the contains call
			// below throws, and the book is marked invalid.
			for (int i = 0; i < elemnts.size(); i++) {
				e = elemnts.get(i);
				if (e.attr("id").equals("cover-image")
						&& e.attr("media-type").equals("image/jpeg")) {
					imgPath = e.attr("href");
					break;
				} else if (e.attr("id").equals("cover")
						&& e.attr("media-type").equals("image/jpeg")) {
					imgPath = e.attr("href");
					break;
				} else if (e.attr("id").equals("img-bookcover-jpeg")
						&& e.attr("media-type").equals("image/jpeg")) {
					imgPath = e.attr("href");
					break;
				} else if ((e.attr("id").contains("cover")
						|| e.attr("id").contains("Cover")
						|| e.attr("id").contains("img-cov"))
						&& (e.attr("media-type").equals("image/jpeg") || e
								.attr("media-type").equals("image/png"))) {
					imgPath = e.attr("href");
					break;
				} else
					imgPath = "/DefaultBook.png";
			}

			for (int i = 0; i < elemnts.size(); i++) {
				e = elemnts.get(i);
				if (e.attr("properties").contains("nav")) {
					map.put("EPUB3_TOC", e.attr("href"));
					break;
				}
			}

			// Example: "images/cover.jpeg" is kept as the path, with file name "cover.jpeg". A
			// bare "cover.jpg" becomes path "/cover.jpg" with the same file name.
			if (imgPath.contains("/")) {
				imgPathUrl = imgPath;
				filename = imgPathUrl.substring(
						imgPathUrl.lastIndexOf("/") + 1, imgPathUrl.length());
			} else {
				imgPathUrl = 
						new StringBuilder().append("/").append(imgPath).toString();
				filename = imgPath;
			}
			map.put("CoverImgPath", imgPathUrl);
			map.put("CoverImgFileName", filename);
		} catch (Exception e) {
			isValid = false;
		}

	}

	public boolean isValidEpub() {
		return isValid;
	}

	public HashMap<String, Object> getMapValues() {
		return map;
	}

	public void dispose() {
		map = null;
	}

}
