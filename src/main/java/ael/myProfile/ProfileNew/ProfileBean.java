/*
 * Carries one profile as plain mutable fields. Each setter stores its argument and each getter
 * returns it unchanged, so a field never set reads as null, and nothing is copied, trimmed or
 * checked on the way in or out. The four JSONArray fields keep the very objects that were set, so
 * entries added to or removed from such an array after setting it show up in the bean as well.
 */
package ael.myProfile.ProfileNew;

import org.json.JSONArray;

/**
 * The signed-in user's profile as read by ProfileData from getProfileDetails and sent back whole by
 * UpdateProfileData: text fields plus the Academic, Certificate, Award and Project lists as JSON arrays.
 * Nothing is validated.
 */
public class ProfileBean {

	/**
	 * All fields start as null, since the no-argument constructor fills none of them.
	 */
	private String fatherName;
	private String fatherProfession;
	/**
	 * The date of birth stays in whatever text form it arrived in; no date format is parsed or
	 * enforced, so computing an age or comparing dates must parse it first.
	 */
	private String dob;
	private String gender;
	private String language;
	private String summary;
	private String mobileNo;
	private String email;
	private String permanentAddress;
	private String city;
	/**
	 * This is kept apart from email, and neither address is checked for form.
	 */
	private String secondary_email;
	private String userName;
	private String firstName;
	private String lastName;
	private String department;
	private String className;
	/**
	 * Both scores are held as text, so sorting or arithmetic must parse them first, and a
	 * non-numeric value passes through untouched.
	 */
	private String aptitudeScore;
	private String languageScore;
	private String professionalTitle;
	private String profileImage;
	/**
	 * Each array is held by reference: the getter returns the instance that was set, not a copy,
	 * and a null array stays null rather than becoming empty.
	 */
	private JSONArray academicAry;
	private JSONArray certificateAry;
	private JSONArray awardAry;
	private JSONArray projectAry;

	public ProfileBean() {
	}

	public String getFatherName() {
		return fatherName;
	}

	public void setFatherName(String fatherName) {
		this.fatherName = fatherName;
	}

	public String getFatherProfession() {
		return fatherProfession;
	}

	public void setFatherProfession(String fatherProfession) {
		this.fatherProfession = fatherProfession;
	}

	public String getDob() {
		return dob;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPermanentAddress() {
		return permanentAddress;
	}

	public void setPermanentAddress(String permanentAddress) {
		this.permanentAddress = permanentAddress;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSecondary_email() {
		return secondary_email;
	}

	public void setSecondary_email(String secondary_email) {
		this.secondary_email = secondary_email;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public String getAptitudeScore() {
		return aptitudeScore;
	}

	public void setAptitudeScore(String aptitudeScore) {
		this.aptitudeScore = aptitudeScore;
	}

	public String getLanguageScore() {
		return languageScore;
	}

	public void setLanguageScore(String languageScore) {
		this.languageScore = languageScore;
	}

	public String getProfessionalTitle() {
		return professionalTitle;
	}

	public void setProfessionalTitle(String professionalTitle) {
		this.professionalTitle = professionalTitle;
	}

	/**
	 * The image reference is kept as received text; nothing here loads the image or checks that it
	 * exists.
	 */
	public String getProfileImage() {
		return profileImage;
	}

	public void setProfileImage(String profileImage) {
		this.profileImage = profileImage;
	}

	public JSONArray getAcademicAry() {
		return academicAry;
	}

	public void setAcademicAry(JSONArray academicAry) {
		this.academicAry = academicAry;
	}

	public JSONArray getCertificateAry() {
		return certificateAry;
	}

	public void setCertificateAry(JSONArray certificateAry) {
		this.certificateAry = certificateAry;
	}

	public JSONArray getAwardAry() {
		return awardAry;
	}

	public void setAwardAry(JSONArray awardAry) {
		this.awardAry = awardAry;
	}

	public JSONArray getProjectAry() {
		return projectAry;
	}

	public void setProjectAry(JSONArray projectAry) {
		this.projectAry = projectAry;
	}
}
