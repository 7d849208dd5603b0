package ael.pdf;

import com.jmupdf.enums.ImageType;
import com.jmupdf.page.Page;
import com.jmupdf.page.PageRenderer;

/**
 * Holds the renderer of the page shown by ReadPdfDocument. setPage renders the page at once, so
 * getRenderer().getImage() returns it afterwards.
 */
public class PageView {

	private PageRenderer renderer;

	public PageView() {
	}

	/**
	 * rotate -1 keeps the page's own rotation. A page that fails to render leaves the renderer
	 * without an image, so the previous page image stays on screen.
	 */
	public void setPage(Page page, float zoom, int rotate, ImageType color, int antiAliasLevel, float gamma) {
		if (renderer != null)
			renderer.dispose();
		renderer = new PageRenderer(page, zoom, rotate, color, antiAliasLevel, gamma);
		try {
			renderer.render();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PageRenderer getRenderer() {
		return renderer;
	}

	public void dispose() {
		if (renderer != null)
			renderer.dispose();
		renderer = null;
	}
}
