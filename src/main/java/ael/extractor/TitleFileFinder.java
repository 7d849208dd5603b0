package ael.extractor;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Finds the package (OPF) file of an extracted EPUB through
 * META-INF/container.xml (rootfile full-path), its folder and the book's table
 * of contents file: the NCX named by the spine or the manifest, for an EPUB 3
 * book without NCX the navigation document (manifest item with
 * properties="nav"), and failing both the OPF itself. Nothing is thrown: a
 * folder without container.xml (e.g. a plain PDF copy) leaves the values null.
 */
public class TitleFileFinder {

	private String opfFile;
	private String opfPath;
	private String ncxFile;

	public TitleFileFinder(String extractedRoot, String containerXmlPath) {
		try {
			opfFile = findOpf(extractedRoot, containerXmlPath);
			if (opfFile != null) {
				opfPath = new File(opfFile).getParent();
				ncxFile = findToc(opfFile, opfPath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* Reads rootfile full-path from container.xml; without one the first *.opf in the folder is taken */
	private String findOpf(String root, String container) {
		File containerFile = new File(container);
		if (containerFile.isFile()) {
			try {
				Document doc = EpubXml.parseXml(container);
				String fullPath = null;
				for (Element rootfile : EpubXml.elements(doc, "rootfile")) {
					String path = EpubXml.attr(rootfile, "full-path");
					if (path.length() == 0) {
						continue;
					}
					String type = EpubXml.attr(rootfile, "media-type");
					if (fullPath == null || type.equals("application/oebps-package+xml")) {
						fullPath = path;
						if (type.equals("application/oebps-package+xml")) {
							break;
						}
					}
				}
				if (fullPath != null) {
					// full-path is relative to the root of the container, not to META-INF
					File opf = EpubXml.resolve(root, fullPath).toFile();
					if (opf.isFile()) {
						return opf.getAbsolutePath();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return searchOpf(new File(root));
	}

	private String searchOpf(File root) {
		if (!root.isDirectory()) {
			return null;
		}
		Deque<File> folders = new ArrayDeque<File>();
		folders.add(root);
		while (!folders.isEmpty()) {
			File[] files = folders.poll().listFiles();
			if (files == null) {
				continue;
			}
			for (File f : files) {
				if (f.isFile() && f.getName().toLowerCase().endsWith(".opf")) {
					return f.getAbsolutePath();
				} else if (f.isDirectory()) {
					folders.add(f);
				}
			}
		}
		return null;
	}

	/* NCX (spine toc attribute or NCX media type), else the EPUB 3 nav document, else the OPF */
	private String findToc(String opf, String opfDir) {
		try {
			Document doc = EpubXml.parseXml(opf);
			List<Element> items = EpubXml.elements(doc, "item");
			String tocId = "";
			List<Element> spines = EpubXml.elements(doc, "spine");
			if (!spines.isEmpty()) {
				tocId = EpubXml.attr(spines.get(0), "toc");
			}
			String ncxHref = null, navHref = null;
			for (Element item : items) {
				String href = EpubXml.attr(item, "href");
				if (href.length() == 0) {
					continue;
				}
				if (ncxHref == null && tocId.length() > 0 && tocId.equals(EpubXml.attr(item, "id"))) {
					ncxHref = href;
				}
				if (navHref == null && EpubXml.hasToken(EpubXml.attr(item, "properties"), "nav")) {
					navHref = href;
				}
			}
			if (ncxHref == null) {
				for (Element item : items) {
					if (EpubXml.attr(item, "media-type").equals("application/x-dtbncx+xml")) {
						ncxHref = EpubXml.attr(item, "href");
						break;
					}
				}
			}
			String found = existing(opfDir, ncxHref);
			if (found == null) {
				found = existing(opfDir, navHref);
			}
			if (found != null) {
				return found;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return opf;
	}

	private String existing(String opfDir, String href) {
		if (href == null || href.length() == 0) {
			return null;
		}
		File f = EpubXml.resolve(opfDir, href).toFile();
		return f.isFile() ? f.getAbsolutePath() : null;
	}

	/**
	 * @return absolute path of the OPF file
	 */
	public String getOPF() {
		return opfFile;
	}

	/**
	 * @return absolute path of the NCX, the navigation document or the OPF
	 */
	public String getNCX() {
		return ncxFile;
	}

	/**
	 * @return absolute folder of the OPF, without a trailing separator
	 */
	public String getOPFPath() {
		return opfPath;
	}

	public void dispose() {
		opfFile = null;
		opfPath = null;
		ncxFile = null;
	}
}
