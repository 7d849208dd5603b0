package ael.institution.Assements.mcqSetting;

/**
 * One subtopic of a generator TOC entry (generated_toc[i].child[j], a positional array): title at
 * index 0, status at index 2 and id at index 3. The id is what gets sent when the subtopic is
 * ticked.
 */
public class AssGenerationChildBean {

	private String id, toc, status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setToc(String toc) {
		this.toc = toc;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
