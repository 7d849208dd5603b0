/*
 * Holds one profile between the reader and the page as plain mutable fields. Each setter stores
 * its argument and each getter returns it unchanged, with no copying, trimming or defaulting, so
 * any field that was never set reads back as null.
 */
package ael.myProfile;

import java.util.ArrayList;

/**
 * The user's profile as read by MyProfileData for the older profile page (MyProfilePageView): text
 * fields plus the personal, academic and family lines already formatted as text. Nothing is validated.
 */
public class MyProfileBean {

	/**
	 * Every field starts as null because the bean fills none of them itself, so a page reading it
	 * must allow for null in any field.
	 */
	private String userName;
	private String firstName;
	private String lastName;
	private String mobileNo;
	private String deptment;
	private String className;
	private String gender;
	private String current_address;
	private String father_Qualification;
	private String father_designation;
	private String mother_name;
	private String mother_qualification;
	private String mother_profession;
	private String mother_designation;
	private String monthly_income;
	private String pro_title;
	private String pro_img;
	private String city;
	private String secEmail;
	/**
	 * The three lists are held by reference: the setter keeps the caller's own list and the getter
	 * returns that same object, so adding to a list after setting it changes what the bean shows.
	 */
	private ArrayList<String> fatherAl;
	private ArrayList<String> academicAl;
	private ArrayList<String> familyAl;

	/**
	 * The no-argument constructor sets nothing, so a new bean has every text field and all three
	 * lists null until a caller fills them.
	 */
	public MyProfileBean() {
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

	/**
	 * The number is kept as text, so leading zeros or a plus sign survive where a numeric type
	 * would drop them.
	 */
	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getDeptment() {
		return deptment;
	}

	public void setDeptment(String deptment) {
		this.deptment = deptment;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	/**
	 * Gender is free text, and no set of allowed values is checked here.
	 */
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getCurrent_address() {
		return current_address;
	}

	public void setCurrent_address(String current_address) {
		this.current_address = current_address;
	}

	public String getFather_Qualification() {
		return father_Qualification;
	}

	public void setFather_Qualification(String father_Qualification) {
		this.father_Qualification = father_Qualification;
	}

	public String getFather_designation() {
		return father_designation;
	}

	public void setFather_designation(String father_designation) {
		this.father_designation = father_designation;
	}

	public String getMother_name() {
		return mother_name;
	}

	public void setMother_name(String mother_name) {
		this.mother_name = mother_name;
	}

	public String getMother_qualification() {
		return mother_qualification;
	}

	public void setMother_qualification(String mother_qualification) {
		this.mother_qualification = mother_qualification;
	}

	public String getMother_profession() {
		return mother_profession;
	}

	public void setMother_profession(String mother_profession) {
		this.mother_profession = mother_profession;
	}

	public String getMother_designation() {
		return mother_designation;
	}

	public void setMother_designation(String mother_designation) {
		this.mother_designation = mother_designation;
	}

	public String getMonthly_income() {
		return monthly_income;
	}

	/**
	 * Income is text rather than a number, so separators or currency signs pass through as
	 * received, and any arithmetic must parse it first.
	 */
	public void setMonthly_income(String monthly_income) {
		this.monthly_income = monthly_income;
	}

	public String getPro_title() {
		return pro_title;
	}

	public void setPro_title(String pro_title) {
		this.pro_title = pro_title;
	}

	public String getPro_img() {
		return pro_img;
	}

	public void setPro_img(String pro_img) {
		this.pro_img = pro_img;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSecEmail() {
		return secEmail;
	}

	public void setSecEmail(String secEmail) {
		this.secEmail = secEmail;
	}

	public ArrayList<String> getFatherAl() {
		return fatherAl;
	}

	/**
	 * Passing null clears the list, and the getter then returns null rather than an empty list.
	 */
	public void setFatherAl(ArrayList<String> fatherAl) {
		this.fatherAl = fatherAl;
	}

	public ArrayList<String> getAcademicAl() {
		return academicAl;
	}

	public void setAcademicAl(ArrayList<String> academicAl) {
		this.academicAl = academicAl;
	}

	public ArrayList<String> getFamilyAl() {
		return familyAl;
	}

	public void setFamilyAl(ArrayList<String> familyAl) {
		this.familyAl = familyAl;
	}
}
