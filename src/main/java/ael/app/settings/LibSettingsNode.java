package ael.app.settings;

/**
 * One row of APP_LIB_SETTINGS (filled by InsertLIbDatas.getAppLanguage() by column position):
 * id, user id, language, orientation, library menu, sort order, file type and last sync time.
 */
public class LibSettingsNode {

	private int id;
	private String user_id;
	private int language;
	private int orientation;
	private int libmenu;
	private int sortBy;
	private int fileType;
	private String syncTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public int getLanguage() {
		return language;
	}

	public void setLanguage(int language) {
		this.language = language;
	}

	public int getOrientation() {
		return orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getLibmenu() {
		return libmenu;
	}

	public void setLibmenu(int libmenu) {
		this.libmenu = libmenu;
	}

	public int getSortBy() {
		return sortBy;
	}

	public void setSortBy(int sortBy) {
		this.sortBy = sortBy;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	/** Last sync as stored ("yyyy-MM-dd HH:mm"), or null. */
	public String getSyncTime() {
		return syncTime;
	}

	public void setSyncTime(String syncTime) {
		this.syncTime = syncTime;
	}
}
