package ael.institution.Search;

/**
 * One hit of the institution search (popupInstSrch reply, srchData groups): id, name and profile
 * image URL; department, e-mail and phone number for HOD, faculty and student hits ("" for
 * department, class and course hits).
 */
public class SearchBean {

	private String id, name, proImg, srchDept, srchMail, srchPhno;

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

	public String getProImg() {
		return proImg;
	}

	public void setProImg(String proImg) {
		this.proImg = proImg;
	}

	public String getSrchDept() {
		return srchDept;
	}

	public void setSrchDept(String srchDept) {
		this.srchDept = srchDept;
	}

	public String getSrchMail() {
		return srchMail;
	}

	public void setSrchMail(String srchMail) {
		this.srchMail = srchMail;
	}

	public String getSrchPhno() {
		return srchPhno;
	}

	public void setSrchPhno(String srchPhno) {
		this.srchPhno = srchPhno;
	}
}
