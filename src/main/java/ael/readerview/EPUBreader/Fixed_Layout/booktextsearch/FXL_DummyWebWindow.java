package ael.readerview.EPUBreader.Fixed_Layout.booktextsearch;

import ael.utilities.DecryptFile;

import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Searches one fixed-layout page at a time for FXL_SearchedListDatas: the page is read (and
 * decrypted) like every page, its body text is scanned for the search string ignoring case, each
 * hit is added to the owner's list, and the owner is told to go on with the next page. Image pages
 * hold no text and are skipped.
 */
public class FXL_DummyWebWindow {

	private static final int SNIPPET_LENGTH = 60;

	private String searchString;
	private FXL_SearchedListDatas owner;
	private DecryptFile decryptFile;

	public FXL_DummyWebWindow(String searchString, FXL_SearchedListDatas owner) {
		this.searchString = searchString;
		this.owner = owner;
		this.decryptFile = new DecryptFile(owner.getMainView().cv);
	}

	/**
	 * Called on the FX thread with the file of page owner.getCurPage(). Ends by asking the owner
	 * for the next page, which closes this window after the last one.
	 */
	public void browser(String pageFile) {
		if (owner == null)
			return;
		// The search panel may have been closed and its results dropped meanwhile.
		if (owner.getList() == null) {
			dispose();
			return;
		}
		int pageIndex = owner.getCurPage();
		try {
			ArrayList<FXL_SearchNodeData> hits = findHits(pageFile, pageIndex);
			if (!hits.isEmpty()) {
				owner.getList().addAll(hits);
				owner.setListData();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.loadChapter(pageIndex + 1);
	}

	private ArrayList<FXL_SearchNodeData> findHits(String pageFile, int pageIndex) {
		ArrayList<FXL_SearchNodeData> hits = new ArrayList<FXL_SearchNodeData>();
		String lower = pageFile == null ? "" : pageFile.toLowerCase();
		if (pageFile == null || searchString == null || searchString.length() == 0 || lower.endsWith(".png")
				|| lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return hits;
		String html = decryptFile.getHtmlContntFrmURL(pageFile);
		if (html == null)
			return hits;
		Document doc = Jsoup.parse(html);
		if (doc.body() == null)
			return hits;
		String text = doc.body().text();
		String textLower = text.toLowerCase();
		String wanted = searchString.toLowerCase();
		int from = 0, pos;
		while ((pos = textLower.indexOf(wanted, from)) >= 0) {
			FXL_SearchNodeData node = new FXL_SearchNodeData();
			node.setContent(text.substring(pos, Math.min(text.length(), pos + Math.max(SNIPPET_LENGTH, wanted.length()))));
			node.setChapterIndex(pageIndex);
			node.setPageno(pageIndex + 1);
			hits.add(node);
			from = pos + wanted.length();
		}
		return hits;
	}

	public void dispose() {
		if (decryptFile != null)
			decryptFile.dispose();
		decryptFile = null;
		owner = null;
		searchString = null;
	}
}
