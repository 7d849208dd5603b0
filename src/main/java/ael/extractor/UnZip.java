package ael.extractor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip archive (EPUB, DRM PDF container, assessment or aptitude
 * package) into a folder. The whole extraction runs in the constructor; the
 * paths inside the archive are kept, so an EPUB's META-INF/container.xml ends
 * up under the destination folder. unzipState() tells whether it succeeded.
 */
public class UnZip {

	private boolean state;

	public UnZip(String zipFile, String destDir) {
		state = false;
		try {
			unzip(zipFile, destDir);
			state = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void unzip(String zipFile, String destDir) throws IOException {
		File dest = new File(destDir);
		if (!dest.exists()) {
			dest.mkdirs();
		}
		String destCanonical = dest.getCanonicalPath() + File.separator;
		ZipFile zip = new ZipFile(zipFile);
		try {
			byte[] buffer = new byte[8192];
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				File target = new File(dest, entry.getName());
				// An entry whose name leads outside the destination folder (e.g. "../x") is refused.
				if (!target.getCanonicalPath().startsWith(destCanonical)) {
					throw new IOException("Zip entry outside the target folder: " + entry.getName());
				}
				if (entry.isDirectory()) {
					target.mkdirs();
					continue;
				}
				File parent = target.getParentFile();
				if (parent != null && !parent.exists()) {
					parent.mkdirs();
				}
				InputStream in = zip.getInputStream(entry);
				OutputStream out = new FileOutputStream(target);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					out.close();
					in.close();
				}
			}
		} finally {
			zip.close();
		}
	}

	/**
	 * @return true when every entry was extracted
	 */
	public boolean unzipState() {
		return state;
	}
}
