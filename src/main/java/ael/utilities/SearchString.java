package ael.utilities;

/**
 * JavaScript for the readers' text search: searchCallingFun marks every occurrence of the searched
 * text in the page (case-insensitive) with a yellow span; removeHighlights takes those spans out
 * again. The readers run the returned scripts with WebEngine.executeScript.
 */
public class SearchString {

	/** Class of the spans that mark search hits. */
	public static final String HIT_CLASS = "ael-search-hit";

	/**
	 * @param text  the searched text
	 * @param align the reader's text alignment (cv.txtAlign) to keep on the body, or "" / null
	 * @return a script that marks the hits; it evaluates to the number of hits
	 */
	public String searchCallingFun(String text, String align) {
		String alignJs = "";
		if (align != null && align.trim().length() > 0 && !align.equals("null")) {
			alignJs = "document.body.style.textAlign='" + jsString(align.trim()) + "';";
		}
		return "(function(){"
				+ "var term='" + jsString(text == null ? "" : text) + "'.toLowerCase();"
				+ "if(!document.body||term.length==0){return 0;}"
				+ alignJs
				+ "var nodes=[];"
				+ "var walker=document.createTreeWalker(document.body,NodeFilter.SHOW_TEXT,null,false);"
				+ "var n;"
				+ "while((n=walker.nextNode())){"
				+ "var p=n.parentNode;"
				+ "if(!p||/^(script|style|textarea|noscript)$/i.test(p.nodeName)){continue;}"
				+ "if(p.className=='" + HIT_CLASS + "'){continue;}"
				+ "if(n.nodeValue.toLowerCase().indexOf(term)>=0){nodes.push(n);}"
				+ "}"
				+ "var count=0;"
				+ "for(var i=0;i<nodes.length;i++){"
				+ "var node=nodes[i];"
				+ "var idx;"
				+ "while(node&&(idx=node.nodeValue.toLowerCase().indexOf(term))>=0){"
				+ "var hit=node.splitText(idx);"
				+ "var rest=hit.splitText(term.length);"
				+ "var span=document.createElement('span');"
				+ "span.className='" + HIT_CLASS + "';"
				+ "span.style.backgroundColor='yellow';"
				+ "span.style.color='black';"
				+ "hit.parentNode.replaceChild(span,hit);"
				+ "span.appendChild(hit);"
				+ "count++;"
				+ "node=rest;"
				+ "}"
				+ "}"
				+ "return count;"
				+ "})();";
	}

	/**
	 * @return a script that removes the marks searchCallingFun added and joins the text again
	 */
	public String removeHighlights() {
		return "(function(){"
				+ "if(!document.body){return 0;}"
				+ "var spans=document.body.querySelectorAll('span." + HIT_CLASS + "');"
				+ "for(var i=0;i<spans.length;i++){"
				+ "var s=spans[i];var p=s.parentNode;"
				+ "while(s.firstChild){p.insertBefore(s.firstChild,s);}"
				+ "p.removeChild(s);"
				+ "p.normalize();"
				+ "}"
				+ "return spans.length;"
				+ "})();";
	}

	private static String jsString(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			switch (c) {
			case '\\': sb.append("\\\\"); break;
			case '\'': sb.append("\\'"); break;
			case '"': sb.append("\\\""); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '<': sb.append("\\u003c"); break;
			case '\u2028': sb.append("\\u2028"); break;
			case '\u2029': sb.append("\\u2029"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
