package ael.extractor;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the spine of an OPF file into the list of pages the readers page
 * through: each itemref is joined to its manifest item (href, media-overlay)
 * in spine order.
 */
public class PageNavigation {

	private Vector<PageNavigationNode> pages;

	public PageNavigation() {
		pages = new Vector<PageNavigationNode>();
	}

	/**
	 * @param opfFile
	 *            absolute path of the OPF file
	 * @return pages in spine order; empty when the OPF cannot be read
	 */
	public Vector<PageNavigationNode> getPageNavContent(String opfFile) {
		pages = new Vector<PageNavigationNode>();
		try {
			String opfDir = new java.io.File(opfFile).getAbsoluteFile().getParent();
			Document doc = EpubXml.parseXml(opfFile);

			HashMap<String, Element> manifest = new HashMap<String, Element>();
			for (Element item : EpubXml.elements(doc, "item")) {
				manifest.put(EpubXml.attr(item, "id"), item);
			}

			// The guide's cover reference names the cover page in EPUB 2 books.
			String guideCover = "";
			for (Element ref : EpubXml.elements(doc, "reference")) {
				if (EpubXml.attr(ref, "type").equalsIgnoreCase("cover")) {
					guideCover = EpubXml.stripFragment(EpubXml.attr(ref, "href"));
					break;
				}
			}

			List<Element> spines = EpubXml.elements(doc, "spine");
			if (spines.isEmpty()) {
				return pages;
			}
			int index = 0;
			for (Element itemref : EpubXml.elements(spines.get(0), "itemref")) {
				Element item = manifest.get(EpubXml.attr(itemref, "idref"));
				if (item == null) {
					continue;
				}
				String href = EpubXml.attr(item, "href");
				if (href.length() == 0) {
					continue;
				}
				PageNavigationNode node = new PageNavigationNode();
				node.setIndex(index);
				node.setHrefVal(href);
				node.setFile(EpubXml.resolve(opfDir, href).toString());
				node.setMediaOverlayID(EpubXml.attr(item, "media-overlay"));
				String id = EpubXml.attr(item, "id").toLowerCase();
				String name = EpubXml.stripFragment(href).toLowerCase();
				name = name.substring(name.lastIndexOf('/') + 1);
				node.setCover(href.equals(guideCover) || id.contains("cover") || name.startsWith("cover")
						|| EpubXml.hasToken(EpubXml.attr(item, "properties"), "cover-image"));
				pages.add(node);
				index++;
			}
		} catch (Exception e) {
			e.printStackTrace();
			pages.clear();
		}
		return pages;
	}

	public void dispose() {
		pages = null;
	}
}
