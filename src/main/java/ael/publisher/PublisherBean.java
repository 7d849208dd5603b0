package ael.publisher;

/**
 * One row of the publisher's content list or usage report. The report reuses author for the user
 * count and fname for the institution type; url holds the book id. Every value is the text read from the
 * server reply, and nothing is validated.
 */
public class PublisherBean {

	private String title;
	private String code;
	private String author;
	private String fname;
	private String status;
	private String url;
	private String price;

	public PublisherBean() {
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
