/*
 * Pairs an id with a download path; both downloaders copy the two values in their constructors, so
 * later setter changes do not reach an existing downloader.
 */
package ael.institution.Assements.AssmentBean;

public class mcqNode {
	
	private String mcq_id,mcq_path;

	public String getMcq_id() {
		return mcq_id;
	}

	public void setMcq_id(String mcq_id) {
		this.mcq_id = mcq_id;
	}

	public String getMcq_path() {
		return mcq_path;
	}

	public void setMcq_path(String mcq_path) {
		this.mcq_path = mcq_path;
	}

}
