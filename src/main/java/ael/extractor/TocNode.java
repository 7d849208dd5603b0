package ael.extractor;

/**
 * One entry of a book's table of contents: title, target (href relative to the
 * OPF folder, with an optional "#fragment") and nesting level (0 = top).
 */
public class TocNode {

	private String key;
	private String sourceVal;
	private int level;

	public TocNode() {
	}

	/**
	 * @return title of the entry
	 */
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * @return target href, relative to the OPF folder
	 */
	public String getSourceVal() {
		return sourceVal;
	}

	public void setSourceVal(String sourceVal) {
		this.sourceVal = sourceVal;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
