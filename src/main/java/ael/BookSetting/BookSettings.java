package ael.BookSetting;

/**
 * Text settings of the open EPUB book (font size, text alignment, font style)
 * as the readers apply them to each loaded page.
 */
public class BookSettings {

	private double fontsize;
	private String textAlign;
	private int textAlignIndex;
	private String fontUrl;
	private String fontFamily;
	private int fontStyleIndex;

	/**
	 * @return font scale of the page (1 = the book's size)
	 */
	public double getFontsize() {
		return fontsize;
	}

	public void setFontsize(double fontsize) {
		this.fontsize = fontsize;
	}

	/**
	 * @return CSS text-align value, null for the book's own alignment
	 */
	public String getTextAlign() {
		return textAlign;
	}

	public void setTextAlign(String textAlign) {
		this.textAlign = textAlign;
	}

	public int getTextAlignIndex() {
		return textAlignIndex;
	}

	public void setTextAlignIndex(int textAlignIndex) {
		this.textAlignIndex = textAlignIndex;
	}

	public String getFontUrl() {
		return fontUrl;
	}

	public void setFontUrl(String fontUrl) {
		this.fontUrl = fontUrl;
	}

	public String getFontFamily() {
		return fontFamily;
	}

	public void setFontFamily(String fontFamily) {
		this.fontFamily = fontFamily;
	}

	public int getFontStyleIndex() {
		return fontStyleIndex;
	}

	public void setFontStyleIndex(int fontStyleIndex) {
		this.fontStyleIndex = fontStyleIndex;
	}
}
