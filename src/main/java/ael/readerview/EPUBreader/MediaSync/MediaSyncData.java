/*
 * Holds the columns read from one HIGHLIGHT row for MediaSync: chapter id, start and end
 * positions, selected text, color, note type and file name, plus a media extension derived from
 * the note type. The int fields start at 0 and the strings at null until set.
 */
package ael.readerview.EPUBreader.MediaSync;

public class MediaSyncData {
	private int startPos;
	private int endPos;
	private int capterId;
	private String selectedTxt;
	/**
	 * Holds the IS_ADDNOTE text, which MediaSync compares case-insensitively with "Audio".
	 */
	private String isAddNote;
	private String color;
	private String fileName;
	/**
	 * Not a database column. MediaSync sets "wav" for Audio notes and "mp4" for any other note.
	 */
	private String mediaExt;
	
	public String getMediaExt() {
		return mediaExt;
	}

	public void setMediaExt(String mediaExt) {
		this.mediaExt = mediaExt;
	}

	public int getCapterId() {
		return capterId;
	}

	public void setCapterId(int capterId) {
		this.capterId = capterId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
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

	public void setEndPos(int end) {
		this.endPos = end;
	}

	public String getSelectedTxt() {
		return selectedTxt;
	}

	public void setSelectedTxt(String selectedTxt) {
		this.selectedTxt = selectedTxt;
	}

	public String getIsAddNote() {
		return isAddNote;
	}

	public void setIsAddNote(String isAddNote) {
		this.isAddNote = isAddNote;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

}
