package ael.highlight;

/**
 * One row of the HIGHLIGHT table: a highlight, underline, note or audio/video
 * note on the selected text of a chapter.
 */
public class HighLightNode {

	private int hghID;
	private String boookID;
	private int chapterID;
	private int startPos;
	private int endPos;
	private String selectedtext;
	private String addNoteText;
	private String highLightTime;
	private String span_id;
	private String is_Addnote;
	private String color;

	public int getHghID() {
		return hghID;
	}

	public void setHghID(int hghID) {
		this.hghID = hghID;
	}

	public String getBoookID() {
		return boookID;
	}

	public void setBoookID(String boookID) {
		this.boookID = boookID;
	}

	/**
	 * @return chapter (spine) index; the page number for a PDF
	 */
	public int getChapterID() {
		return chapterID;
	}

	public void setChapterID(int chapterID) {
		this.chapterID = chapterID;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public String getSelectedtext() {
		return selectedtext;
	}

	public void setSelectedtext(String selectedtext) {
		this.selectedtext = selectedtext;
	}

	public String getAddNoteText() {
		return addNoteText;
	}

	public void setAddNoteText(String addNoteText) {
		this.addNoteText = addNoteText;
	}

	/**
	 * @return DATE column, "yyyy-MM-dd HH:mm:ss"
	 */
	public String getHigHLightTime() {
		return highLightTime;
	}

	public void setHighLightTime(String highLightTime) {
		this.highLightTime = highLightTime;
	}

	public String getSpan_id() {
		return span_id;
	}

	public void setSpan_id(String span_id) {
		this.span_id = span_id;
	}

	/**
	 * @return type: "Highlight", "underline", "note", "Audio" or "Video"
	 */
	public String getIs_Addnote() {
		return is_Addnote;
	}

	public void setIs_Addnote(String is_Addnote) {
		this.is_Addnote = is_Addnote;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}
}
