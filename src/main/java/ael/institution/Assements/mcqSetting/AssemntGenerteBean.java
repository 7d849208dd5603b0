package ael.institution.Assements.mcqSetting;

import java.util.ArrayList;

/**
 * One top-level TOC entry offered by the assessment generator (generate_assessment reply,
 * output.Result.generated_toc[i]): its name, its id and the subtopics under it.
 */
public class AssemntGenerteBean {

	private String toc, id;
	/**
	 * Stays null for an entry that has no "child" array.
	 */
	private ArrayList<AssGenerationChildBean> childArr;

	public void setToc(String toc) {
		this.toc = toc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public ArrayList<AssGenerationChildBean> getChildArr() {
		return childArr;
	}

	public void setChildArr(ArrayList<AssGenerationChildBean> childArr) {
		this.childArr = childArr;
	}
}
