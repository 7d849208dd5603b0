/*
 * Holds the text values of one admin list row as independent get/set pairs with no logic between
 * them; a setter stores the given reference unchanged, null included, and the matching getter
 * returns it, so no call order is needed and properties a list never sets stay null.
 */
package ael.superadmin;

/**
 * One row of a super admin list (schools, publishers, users, devices, subjects, media, privileges ...).
 * The lists reuse the same properties for different JSON keys (e.g. fname holds a first name, a subject
 * name or a module name); every value is the text read from the server reply, and nothing is validated.
 */
public class AdminBean {

	/**
	 * Each field starts null, so code showing a list must allow a null from any getter whose key
	 * that list never fills.
	 */
	private String fname;
	private String lname;
	private String email;
	private String date;
	private String status;
	private String inst_name;
	private String univ_name;
	private String inst_type;
	private String code;
	private String stream;
	private String device;
	private String macId;
	private String username;
	private String id;
	private String description;
	private String featured;
	private String isChk;
	private String loginstate;
	private String title;
	private String author;
	private String url;

	/**
	 * The no-argument constructor sets nothing; a row is built empty and filled through the
	 * setters one property at a time.
	 */
	public AdminBean() {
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

	public String getUniv_name() {
		return univ_name;
	}

	public void setUniv_name(String univ_name) {
		this.univ_name = univ_name;
	}

	public String getInst_type() {
		return inst_type;
	}

	public void setInst_type(String inst_type) {
		this.inst_type = inst_type;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getStream() {
		return stream;
	}

	public void setStream(String stream) {
		this.stream = stream;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public String getMacId() {
		return macId;
	}

	public void setMacId(String macId) {
		this.macId = macId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * The identifier is held as a String, so any comparison with it is a text comparison, e.g.
	 * "07" and "7" differ.
	 */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFeatured() {
		return featured;
	}

	public void setFeatured(String featured) {
		this.featured = featured;
	}

	/**
	 * Like the other flags here, the check state is text, not a boolean, so its meaning depends on
	 * the string the list stored.
	 */
	public String getIsChk() {
		return isChk;
	}

	public void setIsChk(String isChk) {
		this.isChk = isChk;
	}

	/**
	 * The login state is likewise plain text, with no fixed set of values enforced here.
	 */
	public String getLoginstate() {
		return loginstate;
	}

	public void setLoginstate(String loginstate) {
		this.loginstate = loginstate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * The URL is returned exactly as stored; nothing here checks its form or encodes it.
	 */
	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
