package ael.institutionAdmin;

/**
 * One row of an institution admin list (faculty, students, management, classes, departments,
 * sub admin privileges). The lists reuse the properties for different JSON keys; every value is the text
 * read from the server reply, and nothing is validated. The check flag is spelt Is_Chk here.
 */
public class InstAdminBean {

	private String fname;
	private String lname;
	private String email;
	private String date;
	private String status;
	private String inst_name;
	private String description;
	private String id;
	private String featured;
	private String is_Chk;

	public InstAdminBean() {
	}

	public String getFname() {
		return fname;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public String getLname() {
		return lname;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInst_name() {
		return inst_name;
	}

	public void setInst_name(String inst_name) {
		this.inst_name = inst_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	public String getIs_Chk() {
		return is_Chk;
	}

	public void setIs_Chk(String is_Chk) {
		this.is_Chk = is_Chk;
	}
}
