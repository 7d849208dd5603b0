package ael.mediaOverlay;

import ael.extractor.EpubXml;
import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.security.datasource.CommonVariables;

import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Reads the SMIL media overlay of the page(s) on screen: the OPF manifest
 * item named by the page's media-overlay attribute
 * (PageNavigationNode.getMediaOverlayID()) is parsed into clips (par: text
 * src, audio src, clipBegin, clipEnd) in reading order, keeping the clips of
 * that page's file. For a fixed-layout spread both pages are read and each
 * clip knows which of the two frames holds its text.
 */
public class MediaOverlay {

	private CommonVariables cv;
	private ArrayList<MediaOverlayNode> mediaList;
	private String manifestOpf;
	private HashMap<String, String> manifest;

	public MediaOverlay(MainView main) {
		cv = main.cv;
		mediaList = new ArrayList<MediaOverlayNode>();
		manifest = new HashMap<String, String>();
	}

	/**
	 * @param chapIndex
	 *            index (pgNavVC) of the page, the first page of a spread
	 * @param secondPage
	 *            index of the second page of a fixed-layout spread, 0 for a single page
	 * @param rtl
	 *            for a spread: the book reads right to left, so the first page is shown in the
	 *            second frame
	 */
	public void readSmilFile(int chapIndex, int secondPage, boolean rtl) {
		mediaList = new ArrayList<MediaOverlayNode>();
		try {
			readManifest();
			if (secondPage <= 0) {
				readPage(chapIndex, true);
			} else {
				readPage(chapIndex, !rtl);
				readPage(secondPage, rtl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/* manifest id -> absolute file of the OPF of the open book, read once per book */
	private void readManifest() throws Exception {
		if (cv.opfFile == null || cv.opfFile.equals(manifestOpf)) {
			return;
		}
		manifest = new HashMap<String, String>();
		String opfDir = new File(cv.opfFile).getAbsoluteFile().getParent();
		Document doc = EpubXml.parseXml(cv.opfFile);
		for (Element e : EpubXml.elements(doc, "item")) {
			if (e.hasAttr("id") && e.hasAttr("href")) {
				manifest.put(e.attr("id"), EpubXml.resolve(opfDir, e.attr("href")).toString());
			}
		}
		manifestOpf = cv.opfFile;
	}

	private void readPage(int index, boolean firstPage) throws Exception {
		if (index < 0 || index >= cv.pgNavVC.size()) {
			return;
		}
		PageNavigationNode page = cv.pgNavVC.get(index);
		String overlayId = page.getMediaOverlayID();
		if (overlayId == null || overlayId.length() == 0 || manifest.get(overlayId) == null) {
			return;
		}
		File smil = new File(manifest.get(overlayId));
		if (!smil.isFile()) {
			return;
		}
		Path pageFile = page.getFile() != null ? Paths.get(page.getFile()).toAbsolutePath().normalize() : null;
		String smilDir = smil.getAbsoluteFile().getParent();
		Document doc = EpubXml.parseXml(smil.getPath());
		for (Element par : EpubXml.elements(doc, "par")) {
			Element text = null, audio = null;
			for (Element e : par.children()) {
				String name = EpubXml.localName(e);
				if (name.equals("text") && text == null) {
					text = e;
				} else if (name.equals("audio") && audio == null) {
					audio = e;
				}
			}
			if (text == null || audio == null || audio.attr("src").length() == 0) {
				continue;
			}
			String txtSrc = text.attr("src");
			// An overlay may cover several documents; only the clips of this page are kept.
			if (pageFile != null && !EpubXml.resolve(smilDir, txtSrc).equals(pageFile)) {
				continue;
			}
			MediaOverlayNode node = new MediaOverlayNode();
			node.setTxtPath(txtSrc);
			int pos = txtSrc.indexOf('#');
			node.setSpanId(pos >= 0 ? txtSrc.substring(pos + 1) : "");
			node.setAudioSrc(EpubXml.resolve(smilDir, audio.attr("src")).toUri().toString());
			node.setStDuration(clockValue(audio.hasAttr("clipBegin") ? audio.attr("clipBegin") : audio.attr("clipbegin"), 0));
			node.setEndDuration(clockValue(audio.hasAttr("clipEnd") ? audio.attr("clipEnd") : audio.attr("clipend"), -1));
			node.setFrstPage(firstPage);
			mediaList.add(node);
		}
	}

	/**
	 * SMIL clock value in seconds: "0:01:02.5", "01:02.5", "62.5s", "62.5", "500ms",
	 * "1.5min", "1h" (an "npt=" prefix is allowed).
	 */
	static double clockValue(String value, double dflt) {
		if (value == null) {
			return dflt;
		}
		String v = value.trim();
		if (v.startsWith("npt=")) {
			v = v.substring(4);
		}
		if (v.length() == 0) {
			return dflt;
		}
		try {
			if (v.contains(":")) {
				String[] parts = v.split(":");
				double seconds = 0;
				for (String part : parts) {
					seconds = seconds * 60 + Double.parseDouble(part);
				}
				return seconds;
			}
			if (v.endsWith("ms")) {
				return Double.parseDouble(v.substring(0, v.length() - 2)) / 1000;
			}
			if (v.endsWith("min")) {
				return Double.parseDouble(v.substring(0, v.length() - 3)) * 60;
			}
			if (v.endsWith("h")) {
				return Double.parseDouble(v.substring(0, v.length() - 1)) * 3600;
			}
			if (v.endsWith("s")) {
				return Double.parseDouble(v.substring(0, v.length() - 1));
			}
			return Double.parseDouble(v);
		} catch (NumberFormatException e) {
			return dflt;
		}
	}

	/**
	 * @return clips of the page(s) read last, in reading order
	 */
	public ArrayList<MediaOverlayNode> getMediaList() {
		return mediaList;
	}

	public void dispose() {
		mediaList = null;
		manifest = null;
		cv = null;
	}
}
