package ael.file.IO;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reads local files for the readers: chapter HTML and style sheets as text (UTF-8), PDF files as
 * bytes. A missing or unreadable file gives an empty result, never null.
 */
public class ReadFile {

	/**
	 * @param path a file path; a leading "file:" and "//" are accepted, and %-escapes are decoded
	 *             when the path as given does not exist
	 * @return the file's text, or "" when it can't be read
	 */
	public String getString_FileContent(String path) {
		File f = resolve(path);
		if (f == null) {
			return "";
		}
		try {
			return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * @return the file's bytes; empty when it can't be read
	 */
	public ByteArrayOutputStream getByteArray_FileContent(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		File f = resolve(path);
		if (f == null) {
			return out;
		}
		try {
			Files.copy(f.toPath(), out);
		} catch (Exception e) {
			e.printStackTrace();
			out.reset();
		}
		return out;
	}

	private static File resolve(String path) {
		if (path == null || path.length() == 0) {
			return null;
		}
		String p = path;
		if (p.regionMatches(true, 0, "file:", 0, 5)) {
			p = p.substring(5);
		}
		// "file:///C:/x" -> "C:/x"; "file:///home/x" -> "/home/x"
		while (p.startsWith("//")) {
			p = p.substring(1);
		}
		if (p.matches("^/[A-Za-z]:[/\\\\].*")) {
			p = p.substring(1);
		}
		// A fragment ("chapter.xhtml#id") is not part of the file name.
		File f = new File(p);
		if (!f.isFile() && p.indexOf('#') > 0) {
			f = new File(p.substring(0, p.indexOf('#')));
		}
		if (!f.isFile() && p.indexOf('%') >= 0) {
			try {
				File decoded = new File(URLDecoder.decode(p.replace("+", "%2B"), "UTF-8"));
				if (!decoded.isFile() && p.indexOf('#') > 0) {
					decoded = new File(URLDecoder.decode(p.substring(0, p.indexOf('#')).replace("+", "%2B"), "UTF-8"));
				}
				if (decoded.isFile()) {
					f = decoded;
				}
			} catch (UnsupportedEncodingException | IllegalArgumentException e) {
				// keep f
			}
		}
		if (!f.isFile()) {
			System.err.println("ReadFile: not a readable file: " + path);
			return null;
		}
		return f;
	}
}
