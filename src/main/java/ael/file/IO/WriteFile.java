package ael.file.IO;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Writes files into the data folder: bundled resources (default images, icons, reader scripts),
 * downloads and copies. Each write records whether it worked; getFileStatus() returns the result
 * of the last one. Parent folders of the target are created when missing.
 */
public class WriteFile {

	private boolean fileStatus;

	public WriteFile() {
		fileStatus = false;
	}

	/**
	 * Copies the bundled classpath resource resourceFolder+resourceName (for example "images/" +
	 * "DefaultBook.png", or "js/" + "scroller1.js") to targetFile.
	 *
	 * @param id the book or item the file is written for (only used in messages; may be null)
	 */
	public void writeDefaultBookImage(String id, String targetFile, String resourceName, String resourceFolder) {
		fileStatus = false;
		String folder = resourceFolder == null ? "" : resourceFolder;
		if (folder.length() > 0 && !folder.endsWith("/")) {
			folder = folder + "/";
		}
		String resource = folder + resourceName;
		try (InputStream in = openResource(resource)) {
			if (in == null) {
				System.err.println("WriteFile: bundled resource not found: " + resource
						+ (id != null ? " (for " + id + ")" : ""));
				return;
			}
			copy(in, targetFile);
			fileStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Downloads url into targetFile. A failed download leaves no partial file behind and throws,
	 * so callers can react; getFileStatus() is false afterwards.
	 */
	public void writeFileContentFromURL(URL url, String targetFile) throws IOException {
		fileStatus = false;
		URLConnection con = url.openConnection();
		con.setConnectTimeout(15000);
		con.setReadTimeout(30000);
		if (con instanceof HttpURLConnection) {
			HttpURLConnection http = (HttpURLConnection) con;
			http.setInstanceFollowRedirects(true);
			int code = http.getResponseCode();
			if (code >= 400) {
				http.disconnect();
				throw new IOException("HTTP " + code + " for " + url);
			}
		}
		try (InputStream in = con.getInputStream()) {
			copy(in, targetFile);
			fileStatus = true;
		} finally {
			if (con instanceof HttpURLConnection) {
				((HttpURLConnection) con).disconnect();
			}
		}
	}

	/**
	 * Copies the file srcFile to destFile (replacing it).
	 */
	public void writeFileContentFromFile(String srcFile, String destFile) {
		fileStatus = false;
		try {
			Path src = Paths.get(srcFile);
			Path dest = Paths.get(destFile);
			if (dest.getParent() != null) {
				Files.createDirectories(dest.getParent());
			}
			if (src.toAbsolutePath().normalize().equals(dest.toAbsolutePath().normalize())) {
				fileStatus = Files.isRegularFile(src);
				return;
			}
			Files.copy(src, dest, StandardCopyOption.REPLACE_EXISTING);
			fileStatus = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the image imgUrl to dest. imgUrl is a local path or a URL ("file:", "http:" ...).
	 */
	public void writeImage(String imgUrl, String dest) {
		fileStatus = false;
		if (imgUrl == null) {
			return;
		}
		try {
			String src = imgUrl.trim();
			if (src.matches("(?i)^(https?|ftp|jar):.*")) {
				writeFileContentFromURL(new URL(src), dest);
				return;
			}
			if (src.regionMatches(true, 0, "file:", 0, 5)) {
				try {
					src = Paths.get(new URI(src)).toString();
				} catch (Exception ex) {
					src = src.replaceFirst("(?i)^file:/*", "/");
				}
			}
			writeFileContentFromFile(src, dest);
		} catch (Exception e) {
			e.printStackTrace();
			fileStatus = false;
		}
	}

	/**
	 * @return true when the last write succeeded
	 */
	public boolean getFileStatus() {
		return fileStatus;
	}

	public void dispose() {
		fileStatus = false;
	}

	private static InputStream openResource(String resource) {
		InputStream in = null;
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		if (cl != null) {
			in = cl.getResourceAsStream(resource);
		}
		if (in == null) {
			in = WriteFile.class.getClassLoader().getResourceAsStream(resource);
		}
		return in;
	}

	/** Writes the stream to a temp file beside the target, then moves it into place. */
	private static void copy(InputStream in, String targetFile) throws IOException {
		Path target = Paths.get(targetFile).toAbsolutePath();
		Path dir = target.getParent();
		if (dir != null) {
			Files.createDirectories(dir);
		}
		Path tmp = Files.createTempFile(dir, ".part", ".tmp");
		try {
			Files.copy(in, tmp, StandardCopyOption.REPLACE_EXISTING);
			try {
				Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
			} catch (IOException atomicFailed) {
				Files.move(tmp, target, StandardCopyOption.REPLACE_EXISTING);
			}
		} finally {
			Files.deleteIfExists(tmp);
		}
	}
}
