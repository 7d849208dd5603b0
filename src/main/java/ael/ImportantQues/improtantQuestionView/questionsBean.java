package ael.ImportantQues.improtantQuestionView;

/**
 * One important question of a book (row of IMPORTANT_QUESTION or an entry of
 * the server's add-on version list).
 */
public class questionsBean {

	private String id;
	private String question;
	private int version;
	private int isUpdated;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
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
}
