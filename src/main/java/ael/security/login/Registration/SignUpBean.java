/*
 * Holds the three JSON arrays of sign-up choices (colleges, departments and semesters) that
 * SignUpData fills. Each stays null until its setter runs.
 */
package ael.security.login.Registration;

import org.json.JSONArray;

public class SignUpBean {

	JSONArray collAry;
	JSONArray deptAry;
	JSONArray semAry;

	public JSONArray getCollAry() {
		return collAry;
	}

	public void setCollAry(JSONArray collAry) {
		this.collAry = collAry;
	}

	public JSONArray getDeptAry() {
		return deptAry;
	}

	public void setDeptAry(JSONArray deptAry) {
		this.deptAry = deptAry;
	}

	public JSONArray getSemAry() {
		return semAry;
	}

	public void setSemAry(JSONArray semAry) {
		this.semAry = semAry;
	}
}
