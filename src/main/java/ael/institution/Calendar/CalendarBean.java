/*
 * Holds one lesson plan parsed from the lesson-plan JSON: its id, title, date, description and
 * faculty name, the id and file path of its attached file, and its table-of-contents array.
 * CalendarData and CalendarView fill instances through the setters and hand them to DatePicker and
 * TocListView.
 */
package ael.institution.Calendar;

import org.json.JSONArray;

public class CalendarBean 
{

	private String lpId,lpTitle,lpDate,lpDesc,lpFacname;
	private String bkId;
	private String bkFilePath;
	/**
	 * Keeps the JSONArray reference given to the setter, so getLpToc returns that same array
	 * object.
	 */
	private JSONArray lpToc;
	
	public CalendarBean() {
		super();
	}
	

	public String getLpFacname() {
		return lpFacname;
	}


	public void setLpFacname(String lpFacname) {
		this.lpFacname = lpFacname;
	}
	public String getLpId() {
		return lpId;
	}

	public void setLpId(String lpId) {
		this.lpId = lpId;
	}

	public String getLpTitle() {
		return lpTitle;
	}

	public void setLpTitle(String lpTitle) {
		this.lpTitle = lpTitle;
	}

	public String getLpDate() {
		return lpDate;
	}

	public void setLpDate(String lpDate) {
		this.lpDate = lpDate;
	}

	public String getLpDesc() {
		return lpDesc;
	}

	public void setLpDesc(String lpDesc) {
		this.lpDesc = lpDesc;
	}

	public String getBkId() {
		return bkId;
	}

	public void setBkId(String bkId) {
		this.bkId = bkId;
	}

	public JSONArray getLpToc() {
		return lpToc;
	}

	public void setLpToc(JSONArray lpToc) {
		this.lpToc = lpToc;
	}
	


	public String getBkFilePath() {
		return bkFilePath;
	}

	public void setBkFilePath(String bkFilePath) {
		this.bkFilePath = bkFilePath;
	}


	
	
	
}
