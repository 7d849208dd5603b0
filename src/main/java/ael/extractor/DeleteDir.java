package ael.extractor;

import java.io.File;
import java.nio.file.Files;

/**
 * Deletes a folder with everything inside it, or a single file. A missing path
 * is ignored.
 */
public class DeleteDir {

	public DeleteDir() {
	}

	/**
	 * @param file
	 *            folder or file to delete
	 * @return true when nothing is left at the path
	 */
	public boolean deleteAll(File file) {
		if (file == null || !file.exists()) {
			return true;
		}
		// A symbolic link is removed itself; the folder it points to is left alone.
		if (file.isDirectory() && !Files.isSymbolicLink(file.toPath())) {
			File[] children = file.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteAll(child);
				}
			}
		}
		return file.delete() || !file.exists();
	}
}
