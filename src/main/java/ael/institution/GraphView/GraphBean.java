package ael.institution.GraphView;

/**
 * One subject row under the report chart: GRAPH_TABLE.COURSE_ID as the code and
 * GRAPH_TABLE.SUB_NAME as the name.
 */
public class GraphBean {

	private String subcode, subname;

	public String getSubcode() {
		return subcode;
	}

	public void setSubcode(String subcode) {
		this.subcode = subcode;
	}

	public String getSubname() {
		return subname;
	}

	public void setSubname(String subname) {
		this.subname = subname;
	}
}
