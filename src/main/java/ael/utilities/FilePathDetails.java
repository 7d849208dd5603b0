package ael.utilities;

/**
 * Name parts of a book file chosen for import: its full path, its name without the extension and
 * its extension (the type: "epub", "pdf").
 */
public class FilePathDetails {

	private final String fullPath;

	public FilePathDetails(String fullPath) {
		this.fullPath = fullPath == null ? "" : fullPath;
	}

	/** The full path, file name included. */
	public String getFullPathWithFileName() {
		return fullPath;
	}

	/**
	 * @param sep the path separator used in the path (CommonValues.fSeprator)
	 * @return the file name without its extension, e.g. "My Book" for ".../My Book.epub"
	 */
	public String getFileNameWithoutFType(String sep) {
		String name = fileName(sep);
		int dot = name.lastIndexOf('.');
		return dot > 0 ? name.substring(0, dot) : name;
	}

	/** The extension without the dot, as written in the file name; "" when there is none. */
	public String getFileType() {
		String name = fileName(null);
		int dot = name.lastIndexOf('.');
		return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
	}

	private String fileName(String sep) {
		int cut = -1;
		if (sep != null && sep.length() > 0) {
			cut = fullPath.lastIndexOf(sep);
		}
		cut = Math.max(cut, Math.max(fullPath.lastIndexOf('/'), fullPath.lastIndexOf('\\')));
		return fullPath.substring(cut + 1);
	}
}
