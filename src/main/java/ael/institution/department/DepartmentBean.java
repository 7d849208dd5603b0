package ael.institution.department;

import org.json.JSONArray;

/**
 * One entry of the department screen (hodDepartmentWholeData reply). A department entry carries
 * deptName and deptId; a faculty, student or class entry carries its id and name in
 * facultyId/facultyName plus its content-completion and mark chart arrays
 * (items {catName, perComp, colorCode}).
 */
public class DepartmentBean {

	private String deptName, deptId, facultyId, facultyName;
	private JSONArray contentChartAry, markChartAry;

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public void setDeptId(String deptId) {
		this.deptId = deptId;
	}

	public void setFacultyId(String facultyId) {
		this.facultyId = facultyId;
	}

	public String getFacultyName() {
		return facultyName;
	}

	public void setFacultyName(String facultyName) {
		this.facultyName = facultyName;
	}

	public JSONArray getContentChartAry() {
		return contentChartAry;
	}

	public void setContentChartAry(JSONArray contentChartAry) {
		this.contentChartAry = contentChartAry;
	}

	public JSONArray getMarkChartAry() {
		return markChartAry;
	}

	public void setMarkChartAry(JSONArray markChartAry) {
		this.markChartAry = markChartAry;
	}
}
