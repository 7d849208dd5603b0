package ael.extractor;

/**
 * One page of the book as the readers page through it: an EPUB spine entry
 * (position, file, manifest href, media overlay, cover flag) or a PDF file.
 */
public class PageNavigationNode {

	private int index;
	private String file;
	private String hrefVal;
	private String mediaOverlayID;
	private boolean cover;

	public PageNavigationNode() {
	}

	/**
	 * @return position in the spine, 0-based
	 */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * @return absolute path of the page file
	 */
	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	/**
	 * @return manifest href, relative to the OPF folder
	 */
	public String getHrefVal() {
		return hrefVal;
	}

	public void setHrefVal(String hrefVal) {
		this.hrefVal = hrefVal;
	}

	/**
	 * @return id of the SMIL manifest item of the page, empty when it has none
	 */
	public String getMediaOverlayID() {
		return mediaOverlayID;
	}

	public void setMediaOverlayID(String mediaOverlayID) {
		this.mediaOverlayID = mediaOverlayID;
	}

	/**
	 * @return true for the cover page of the book
	 */
	public boolean isCover() {
		return cover;
	}

	public void setCover(boolean cover) {
		this.cover = cover;
	}
}
