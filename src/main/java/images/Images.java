package images;

import java.net.URL;

/**
 * Bundled images (src/main/resources/images/). getImageIcon gives the URL of one by file name,
 * as a string for javafx.scene.image.Image and CSS; from an unpacked classpath it is a "file:/"
 * URL.
 */
public class Images {

	private Images() {
	}

	/**
	 * @param name file name of a bundled image, e.g. "Logo.png"
	 * @return the image's URL as a string, or null (with a warning) when no such image is bundled
	 */
	public static String getImageIcon(String name) {
		if (name == null) {
			return null;
		}
		URL url = Images.class.getResource(name.startsWith("/") ? name.substring(1) : name);
		if (url == null) {
			System.err.println("Images: no bundled image named " + name);
			return null;
		}
		return url.toExternalForm();
	}
}
