/*
 * Holds one row of the faculty's class list: class name and id, subject code and name, the row id,
 * and a main/delete colour pair. FacultyProfileData fills one bean per entry of the server's
 * SubjectCodeList.
 */
package ael.institution.FacultyProfile;

public class FacultyProfileBean {
    private String faculty_Classname;
    private String faculty_classid;
    private String faculty_Sub_code;
    private String faculty_id;
    /**
     * The colour fields are read and written through getColor_code_main and getColor_code_Del,
     * whose names differ from the field names.
     */
    private String colorcodeMain;
    private String colorcodeDel;
    /**
     * FacultyProfileData always sets this to an empty string.
     */
    private String faculty_Sub_Name;
    
    
	public String getFaculty_Classname() {
		return faculty_Classname;
	}
	public void setFaculty_Classname(String faculty_Classname) {
		this.faculty_Classname = faculty_Classname;
	}

	public String getFaculty_Sub_Name() {
		return faculty_Sub_Name;
	}
	public void setFaculty_Sub_Name(String faculty_Sub_Name) {
		this.faculty_Sub_Name = faculty_Sub_Name;
	}
	public String getFaculty_classid() {
		return faculty_classid;
	}
	public void setFaculty_classid(String faculty_classid) {
		this.faculty_classid = faculty_classid;
	}
	public String getFaculty_Sub_code() {
		return faculty_Sub_code;
	}
	public void setFaculty_Sub_code(String faculty_Sub_code) {
		this.faculty_Sub_code = faculty_Sub_code;
	}
	public String getFaculty_id() {
		return faculty_id;
	}
	public void setFaculty_id(String faculty_id) {
		this.faculty_id = faculty_id;
	}
	
	public String getColor_code_main() {
		return colorcodeMain;
	}
	public void setColor_code_main(String Color_code_main) {
		this.colorcodeMain = Color_code_main;
	}
	public String getColor_code_Del() {
		return colorcodeDel;
	}
	public void setColor_code_Del(String colorcode_del) {
		this.colorcodeDel = colorcode_del;
	} 
	   
    
}
