package ael.security.datasource;

import java.io.File;

/**
 * Root folder of the program's data: downloads, workspaces, images, logos and the SQLite file
 * (DBConnection opens <exeLocation>/splashscreen.png). Paths are returned without a trailing
 * separator; callers append CommonValues.fSeprator themselves (see ResourcePath).
 *
 * The folder is the system property "ael.appPath" when it is set (tests point it at a temp
 * folder), otherwise "<user.home>/.ael-reader". It is created on first use. If it cannot be
 * created or written, "<java.io.tmpdir>/ael-reader" is used instead.
 *
 * Note: CommonValues.appPath is filled from getAppPath() during CommonValues' class
 * initialisation, so this class must not read CommonValues.
 */
public class AppPath {

	/** System property that overrides the data folder. */
	public static final String APP_PATH_PROPERTY = "ael.appPath";

	/** Folder name used under user.home when the property is not set. */
	private static final String DEFAULT_FOLDER = ".ael-reader";

	// The last configured path that was checked, and the folder it resolved to.
	private static String checkedFor;
	private static String resolved;

	/**
	 * @return absolute path of the data folder, without a trailing separator; the folder exists
	 */
	public static synchronized String getAppPath() {
		String wanted = System.getProperty(APP_PATH_PROPERTY);
		if (wanted == null || wanted.trim().length() == 0) {
			wanted = System.getProperty("user.home") + File.separator + DEFAULT_FOLDER;
		}
		wanted = wanted.trim();
		// Checking the folder costs a few file system calls, so it is done once per configured
		// path; the folder is only created again if it was removed meanwhile.
		if (!wanted.equals(checkedFor) || resolved == null || !new File(resolved).isDirectory()) {
			checkedFor = wanted;
			resolved = ensureFolder(wanted);
		}
		return resolved;
	}

	/**
	 * The folder that holds the SQLite file and the log. It is the same folder as getAppPath().
	 */
	public String getExeLocation() {
		return getAppPath();
	}

	private static String ensureFolder(String path) {
		File dir = new File(path).getAbsoluteFile();
		if (usable(dir)) {
			return stripSeparator(dir.getPath());
		}
		System.err.println("AppPath: folder " + dir + " is not writable, using the temp folder");
		File tmp = new File(System.getProperty("java.io.tmpdir"), "ael-reader").getAbsoluteFile();
		usable(tmp);
		return stripSeparator(tmp.getPath());
	}

	private static boolean usable(File dir) {
		if (!dir.isDirectory()) {
			dir.mkdirs();
		}
		return dir.isDirectory() && dir.canWrite();
	}

	private static String stripSeparator(String p) {
		// "/" alone (or "C:\") keeps its separator, anything longer loses a trailing one.
		while (p.length() > 1 && (p.endsWith("/") || p.endsWith("\\")) && !p.endsWith(":\\")) {
			p = p.substring(0, p.length() - 1);
		}
		return p;
	}
}
