package ael.institution.Messaging;

/**
 * One recipient found in the compose popup (popupInstSrch_v2 reply, srchData.{dept, class,
 * course, hod, faculty, student}[]): id, name, profile image URL and, for faculty only, e-mail.
 * The picked recipients are kept as beans of this class too (id and name only).
 */
public class PopupBean {

	private String id, name, pro_img, emailId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPro_img(String pro_img) {
		this.pro_img = pro_img;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}
}
