package ael.readerview.EPUBreader.Normal_Layout.booktextsearch;

import ael.readerview.EPUBreader.Normal_Layout.OffscreenPage;

import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

/**
 * The hidden page SearchedListDatas searches through, chapter by chapter. It lays each chapter out
 * like the reading page, so the page of every hit is the page the reader shows it on, adds a
 * SearchNodeData row per hit to the owner's list, and then asks the owner for the next chapter.
 */
public class DummyWebWindow {

	/**
	 * Finds every case-insensitive occurrence of the text in the page's text. Gives, per hit, the
	 * page and the text from the hit on, split by the character 1, the hits split by the character 2.
	 */
	private static final String FIND_SCRIPT = "(function(q){"
			+ "var out=[],w=window.innerWidth,n;"
			+ "var walker=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT,null,false);"
			+ "while((n=walker.nextNode())){"
			+ "var tag=n.parentNode?n.parentNode.nodeName:'';"
			+ "if(tag=='SCRIPT'||tag=='STYLE'){continue;}"
			+ "var t=n.nodeValue,lt=t.toLowerCase(),i=lt.indexOf(q);"
			+ "while(i>=0){"
			+ "var r=document.createRange();r.setStart(n,i);r.setEnd(n,i+q.length);"
			+ "var page=Math.floor((r.getBoundingClientRect().left+window.pageXOffset)/w)+1;"
			+ "out.push(Math.max(page,1)+'\\u0001'+t.substr(i,80));"
			+ "i=lt.indexOf(q,i+q.length);}}"
			+ "return out.join('\\u0002');})";

	private String searchString;
	private SearchedListDatas owner;
	private OffscreenPage page;

	public DummyWebWindow(String searchText, SearchedListDatas listDatas) {
		searchString = searchText.toLowerCase();
		owner = listDatas;
		WebView shown = owner.getEpubControl().getEPUBReaderView().getPage();
		page = new OffscreenPage(owner.getMainView(), shown.getWidth(), shown.getHeight());
	}

	/**
	 * Searches the chapter the owner is at (owner.getCurPage()).
	 */
	public void browser(String chapterFile) {
		if (page == null) {
			return;
		}
		final int chapter = owner.getCurPage();
		page.load(chapterFile, engine -> {
			// The search panel may have been closed and its results dropped meanwhile.
			if (owner == null || owner.getList() == null) {
				dispose();
				return;
			}
			addHits(engine, chapter);
			owner.setListData();
			owner.loadChapter(chapter + 1);
		});
	}

	private void addHits(WebEngine engine, int chapter) {
		String query = searchString.replace("\\", "\\\\").replace("'", "\\'");
		Object found = engine.executeScript(FIND_SCRIPT + "('" + query + "')");
		if (!(found instanceof String) || ((String) found).length() == 0) {
			return;
		}
		String chapterName = OffscreenPage.chapterTitle(owner.getMainView().cv, chapter);
		for (String hit : ((String) found).split("\u0002")) {
			String[] parts = hit.split("\u0001", 2);
			SearchNodeData node = new SearchNodeData();
			node.setChapterIndex(chapter);
			node.setPageno(Integer.parseInt(parts[0]));
			node.setChapname(chapterName);
			node.setContent(parts.length > 1 ? parts[1].trim() : "");
			owner.getList().add(node);
		}
	}

	public void dispose() {
		if (page != null) {
			page.dispose();
			page = null;
		}
		owner = null;
	}
}
