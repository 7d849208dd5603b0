/*
 * Plain holder pairing one book id with the file path the server gives for it.
 */
package ael.Collections;

public class BookUpdateBean {

	private String upId;
	private String upUrl;
	public String getUpId() {
		return upId;
	}
	public void setUpId(String upId) {
		this.upId = upId;
	}
	public String getUpUrl() {
		return upUrl;
	}
	public void setUpUrl(String upUrl) {
		this.upUrl = upUrl;
	}
	
}
