package css;

import java.net.URL;

/**
 * Bundled style sheets (src/main/resources/css/). getCssPath gives the URL string that
 * getStylesheets().add(..) takes.
 */
public class Css {

	private Css() {
	}

	/**
	 * @param name file name of a bundled style sheet, e.g. "graph.css"
	 * @return its URL as a string, or null (with a warning) when no such sheet is bundled
	 */
	public static String getCssPath(String name) {
		if (name == null) {
			return null;
		}
		URL url = Css.class.getResource(name.startsWith("/") ? name.substring(1) : name);
		if (url == null) {
			System.err.println("Css: no bundled style sheet named " + name);
			return null;
		}
		return url.toExternalForm();
	}
}
