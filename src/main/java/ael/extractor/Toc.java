package ael.extractor;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads a book's table of contents into a flat, pre-ordered list of TocNodes:
 * from the NCX (navMap/navPoint), from the EPUB 3 navigation document
 * (nav epub:type="toc", nested ol/li), or, when TitleFileFinder had only the
 * OPF to offer, from the spine (one entry per page, titled by its title
 * element). Targets are made relative to the OPF folder so that they match
 * PageNavigationNode.getHrefVal().
 */
public class Toc {

	private Vector<TocNode> nodes;
	private String opfDir;
	private HashMap<String, String> manifestHrefs;

	public Toc() {
		nodes = new Vector<TocNode>();
		manifestHrefs = new HashMap<String, String>();
	}

	/**
	 * @param tocFile
	 *            NCX, navigation document or OPF (TitleFileFinder.getNCX())
	 * @param navHref
	 *            manifest href of the EPUB 3 navigation document, null to read an NCX
	 * @param tocPath
	 *            the same file as tocFile
	 * @return entries in reading order
	 */
	public Vector<TocNode> getContent(String tocFile, String navHref, String tocPath) {
		nodes = new Vector<TocNode>();
		String file = tocFile != null ? tocFile : tocPath;
		if (file == null) {
			return nodes;
		}
		try {
			File f = new File(file).getAbsoluteFile();
			String opfFile = findOpf(f);
			opfDir = opfFile != null ? new File(opfFile).getParent() : f.getParent();
			if (opfFile != null) {
				readManifest(opfFile);
			}

			Document doc = EpubXml.parseXml(f.getAbsolutePath());
			String tocDir = f.getParent();
			if (!EpubXml.elements(doc, "navmap").isEmpty()) {
				readNavMap(EpubXml.elements(doc, "navmap").get(0), tocDir, 0);
			} else if (!EpubXml.elements(doc, "nav").isEmpty()) {
				readNavDocument(doc, tocDir);
			} else if (!EpubXml.elements(doc, "spine").isEmpty()) {
				readSpine(f.getAbsolutePath());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nodes;
	}

	/* OPF of the book: through META-INF/container.xml of the first folder above the file that has one */
	private String findOpf(File f) {
		File dir = f.getParentFile();
		while (dir != null) {
			File container = new File(dir, "META-INF" + File.separator + "container.xml");
			if (container.isFile()) {
				TitleFileFinder tff = new TitleFileFinder(dir.getAbsolutePath(), container.getAbsolutePath());
				String opf = tff.getOPF();
				tff.dispose();
				return opf;
			}
			dir = dir.getParentFile();
		}
		return f.getName().toLowerCase().endsWith(".opf") ? f.getAbsolutePath() : null;
	}

	/* decoded href -> manifest href, so that targets are spelt exactly like the spine's hrefs */
	private void readManifest(String opfFile) {
		try {
			Document doc = EpubXml.parseXml(opfFile);
			for (Element item : EpubXml.elements(doc, "item")) {
				String href = EpubXml.attr(item, "href");
				if (href.length() > 0) {
					manifestHrefs.put(relativeToOpf(EpubXml.resolve(opfDir, href)), href);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void readNavMap(Element parent, String tocDir, int level) {
		for (Element point : parent.children()) {
			if (!EpubXml.localName(point).equals("navpoint")) {
				continue;
			}
			String title = "";
			Element label = EpubXml.child(point, "navlabel");
			if (label != null) {
				Element text = EpubXml.child(label, "text");
				title = (text != null ? text.text() : label.text()).trim();
			}
			String src = "";
			Element content = EpubXml.child(point, "content");
			if (content != null) {
				src = EpubXml.attr(content, "src");
			}
			addNode(title, target(tocDir, src), level);
			readNavMap(point, tocDir, level + 1);
		}
	}

	private void readNavDocument(Document doc, String tocDir) {
		List<Element> navs = EpubXml.elements(doc, "nav");
		Element toc = navs.get(0);
		for (Element nav : navs) {
			if (EpubXml.hasToken(EpubXml.attr(nav, "type"), "toc")) {
				toc = nav;
				break;
			}
		}
		Element list = EpubXml.child(toc, "ol");
		if (list == null) {
			list = EpubXml.child(toc, "ul");
		}
		if (list != null) {
			readNavList(list, tocDir, 0);
		}
	}

	private void readNavList(Element list, String tocDir, int level) {
		for (Element li : list.children()) {
			if (!EpubXml.localName(li).equals("li")) {
				continue;
			}
			Element link = EpubXml.child(li, "a");
			if (link == null) {
				link = EpubXml.child(li, "span");
			}
			String href = "";
			if (link != null && link.hasAttr("href")) {
				href = link.attr("href");
			} else {
				// A heading without its own target opens the first page below it.
				for (Element a : EpubXml.elements(li, "a")) {
					if (a.hasAttr("href")) {
						href = a.attr("href");
						break;
					}
				}
			}
			String title = link != null ? link.text().trim() : "";
			addNode(title, target(tocDir, href), level);
			Element sub = EpubXml.child(li, "ol");
			if (sub == null) {
				sub = EpubXml.child(li, "ul");
			}
			if (sub != null) {
				readNavList(sub, tocDir, level + 1);
			}
		}
	}

	/* Without NCX and navigation document every spine page becomes a top-level entry */
	private void readSpine(String opfFile) {
		PageNavigation pgNav = new PageNavigation();
		Vector<PageNavigationNode> pages = pgNav.getPageNavContent(opfFile);
		pgNav.dispose();
		for (PageNavigationNode page : pages) {
			String title = null;
			try {
				List<Element> titles = EpubXml.elements(EpubXml.parseXml(page.getFile()), "title");
				if (!titles.isEmpty()) {
					title = titles.get(0).text().trim();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (title == null || title.length() == 0) {
				title = page.getHrefVal();
			}
			addNode(title, page.getHrefVal(), 0);
		}
	}

	/* Target of a TOC link relative to the OPF folder, keeping its "#fragment" */
	private String target(String tocDir, String href) {
		if (href == null || href.length() == 0) {
			return "";
		}
		if (href.contains("://") || href.startsWith("mailto:")) {
			return href;
		}
		String fragment = "";
		int pos = href.indexOf('#');
		if (pos >= 0) {
			fragment = href.substring(pos);
		}
		String path = EpubXml.stripFragment(href);
		if (path.length() == 0) {
			return href;
		}
		String rel = relativeToOpf(EpubXml.resolve(tocDir, path));
		String manifestHref = manifestHrefs.get(rel);
		return (manifestHref != null ? manifestHref : rel) + fragment;
	}

	private String relativeToOpf(Path file) {
		Path base = Paths.get(opfDir).toAbsolutePath().normalize();
		return base.relativize(file).toString().replace(File.separatorChar, '/');
	}

	private void addNode(String title, String src, int level) {
		TocNode node = new TocNode();
		node.setKey(title);
		node.setSourceVal(src);
		node.setLevel(level);
		nodes.add(node);
	}

	public void dispose() {
		nodes = null;
		manifestHrefs = null;
		opfDir = null;
	}
}
