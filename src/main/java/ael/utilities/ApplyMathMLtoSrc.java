package ael.utilities;

import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adds MathJax to a reader page when MathJax is switched on (MathMLView, cv.isMathJaxFn). The
 * script is the copy UnzipmathML puts in <appPath>/mathML; it typesets MathML, TeX and AsciiMath.
 */
public class ApplyMathMLtoSrc {

	private static final Pattern HEAD_OPEN = Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);
	private static final Pattern HTML_OPEN = Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE);

	/**
	 * @param html      the page source
	 * @param isMathJax true to add the MathJax script; false returns html unchanged
	 * @return the page, with the MathJax script at the start of its head when switched on
	 */
	public String applyMathMl(String html, boolean isMathJax) {
		if (!isMathJax || html == null) {
			return html;
		}
		File mathJax = new File(AppPath.getAppPath() + CommonValues.fSeprator + CommonValues.mathJax
				+ CommonValues.fSeprator + "MathJax.js");
		if (html.contains("MathJax.js")) {
			return html;
		}
		// "file:/x" -> "file:///x", as the reader's other local URLs are written.
		String src = mathJax.toURI().toASCIIString().replaceFirst("^file:/(?!/)", "file:///")
				+ "?config=TeX-MML-AM_CHTML";
		String script = "<script type='text/x-mathjax-config'>MathJax.Hub.Config({showMathMenu:false,"
				+ "messageStyle:'none'});</script>"
				+ "<script type='text/javascript' src='" + src + "'></script>";

		Matcher head = HEAD_OPEN.matcher(html);
		if (head.find()) {
			return html.substring(0, head.end()) + script + html.substring(head.end());
		}
		Matcher root = HTML_OPEN.matcher(html);
		if (root.find()) {
			return html.substring(0, root.end()) + "<head>" + script + "</head>" + html.substring(root.end());
		}
		return script + html;
	}
}
