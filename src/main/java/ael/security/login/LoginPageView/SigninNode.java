package ael.security.login.LoginPageView;

/**
 * One book thumbnail to fetch: the book id, the image URL and (for collection books) the
 * collection id. Lists of these go to the image downloaders (Collection_Image, store and library
 * image loaders), which save imgUrl under images/<collectionId+bookId>/.
 */
public class SigninNode {

	private String bookId;
	private String imgUrl;
	private String collectionId;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public void setCollectionId(String collectionId) {
		this.collectionId = collectionId;
	}
}
