/*
 * Plain holder for one link record: each field has a getter and setter that store or return the
 * value as given, with no checks, so null strings and any int are kept unchanged and no state is
 * shared between instances.
 */
package ael.ImportantQues.externalLinks;

/**
 * One external link of a book (row of EXTERNAL_LINKS or an entry of the
 * server's add-on version list).
 */
public class linksBean {

	private String id;
	private String link;
	/**
	 * Version and isUpdated are plain ints; this class does no comparison or validation on them
	 * itself.
	 */
	private int version;
	private int isUpdated;
	private String linkTitle;
	private String linkSource;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public int getIsUpdated() {
		return isUpdated;
	}

	public void setIsUpdated(int isUpdated) {
		this.isUpdated = isUpdated;
	}

	public String getLinkTitle() {
		return linkTitle;
	}

	public void setLinkTitle(String linkTitle) {
		this.linkTitle = linkTitle;
	}

	public String getLinkSource() {
		return linkSource;
	}

	public void setLinkSource(String linkSource) {
		this.linkSource = linkSource;
	}
}
