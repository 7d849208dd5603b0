/*
 * Both entry points share the class lock, so a direct extract call never overlaps the background
 * one. extract resolves the webjar version, compares it with the marker file in the target folder
 * and copies only when they differ. The copy goes from the jar or from a classpath folder, with
 * both paths filtered by wanted, into a ".part" folder. The marker is written last, then the old
 * target is deleted and the ".part" folder is moved into its place.
 */
package ael.security;

import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Enumeration;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Puts MathJax into the data folder, at <appPath>/<CommonValues.mathJax> ("mathML"), where
 * ApplyMathMLtoSrc points the readers' pages. MathJax comes from the MathJax webjar on the
 * classpath (org.webjars.npm:mathjax); only its packed files are copied (not "unpacked/" sources
 * nor the PNG image fonts). The copy is made once per MathJax version, in the background, into a
 * temporary folder that is renamed into place when complete.
 */
public class UnzipmathML {

	private static final String WEBJAR_ROOT = "META-INF/resources/webjars/mathjax/";
	private static final String POM_PROPERTIES = "META-INF/maven/org.webjars.npm/mathjax/pom.properties";
	/**
	 * Used when pom.properties is absent or has no non-blank version.
	 */
	private static final String DEFAULT_VERSION = "2.7.9";
	/**
	 * Marker file holding the copied version; a target folder has it only after a complete copy.
	 */
	private static final String VERSION_FILE = ".mathjax-version";

	/**
	 * Read and replaced only under the class lock.
	 */
	private static Thread worker;

	/**
	 * Starts the copy on a background thread when the data folder does not yet hold this MathJax
	 * version; returns at once.
	 */
	public static synchronized void unZipMathMLFiles() {
		// Only one copy runs at a time; a finished thread is simply replaced by a new one.
		if (worker != null && worker.isAlive()) {
			return;
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				extract();
			}
		}, "MathJax-unpack");
		// A daemon thread does not keep the program alive at exit; a copy cut short leaves only
		// the ".part" folder, which the next run deletes.
		worker.setDaemon(true);
		worker.start();
	}

	/**
	 * Copies MathJax now (the work unZipMathMLFiles does in the background).
	 *
	 * @return true when <appPath>/mathML/MathJax.js is in place afterwards
	 */
	static synchronized boolean extract() {
		File target = new File(AppPath.getAppPath(), CommonValues.mathJax);
		try {
			String version = webjarVersion();
			URL mathJaxJs = resource(WEBJAR_ROOT + version + "/MathJax.js");
			// Without the webjar, the result only tells whether an earlier copy is still present.
			if (mathJaxJs == null) {
				System.err.println("UnzipmathML: the MathJax webjar is not on the classpath");
				return new File(target, "MathJax.js").isFile();
			}
			File versionFile = new File(target, VERSION_FILE);
			// For example, a marker holding "2.7.9" with webjar version 2.7.9 returns true without
			// copying anything.
			if (new File(target, "MathJax.js").isFile() && versionFile.isFile()
					&& version.equals(new String(Files.readAllBytes(versionFile.toPath()), StandardCharsets.UTF_8).trim())) {
				return true;
			}
			File tmp = new File(AppPath.getAppPath(), CommonValues.mathJax + ".part");
			// Clears what an interrupted earlier run left behind.
			deleteTree(tmp.toPath());
			Files.createDirectories(tmp.toPath());

			String prefix = WEBJAR_ROOT + version + "/";
			URLConnection con = mathJaxJs.openConnection();
			if (con instanceof JarURLConnection) {
				// Without caches, getJarFile gives a JarFile of its own, which the try block can
				// close without affecting other users of the jar.
				con.setUseCaches(false);
				try (JarFile jar = ((JarURLConnection) con).getJarFile()) {
					copyFromJar(jar, prefix, tmp.toPath());
				}
			} else {
				// An unpacked classpath folder (for example in an IDE).
				Path root = Paths.get(mathJaxJs.toURI()).getParent();
				copyFromFolder(root, tmp.toPath());
			}
			Files.write(new File(tmp, VERSION_FILE).toPath(), version.getBytes(StandardCharsets.UTF_8));

			deleteTree(target.toPath());
			Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return new File(target, "MathJax.js").isFile();
		}
	}

	/**
	 * Takes paths relative to the version folder: "unpacked/MathJax.js" and
	 * "fonts/HTML-CSS/TeX/png/x.png" are skipped, and "" is the version folder itself.
	 */
	private static boolean wanted(String relative) {
		return relative.length() > 0
				&& !relative.startsWith("unpacked/")
				&& !relative.contains("/png/");
	}

	private static void copyFromJar(JarFile jar, String prefix, Path dest) throws IOException {
		Enumeration<JarEntry> entries = jar.entries();
		while (entries.hasMoreElements()) {
			JarEntry e = entries.nextElement();
			String name = e.getName();
			if (e.isDirectory() || !name.startsWith(prefix)) {
				continue;
			}
			String rel = name.substring(prefix.length());
			if (!wanted(rel)) {
				continue;
			}
			// Normalising and checking the prefix keeps an entry with ".." parts from being
			// written outside dest.
			Path out = dest.resolve(rel).normalize();
			if (!out.startsWith(dest)) {
				continue;
			}
			Files.createDirectories(out.getParent());
			try (InputStream in = jar.getInputStream(e)) {
				Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	private static void copyFromFolder(final Path root, final Path dest) throws IOException {
		Files.walkFileTree(root, new SimpleFileVisitor<Path>() {
			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
				// Windows separators become '/' so the prefix tests in wanted match on every
				// platform.
				String rel = root.relativize(file).toString().replace('\\', '/');
				if (wanted(rel)) {
					Path out = dest.resolve(rel);
					Files.createDirectories(out.getParent());
					Files.copy(file, out, StandardCopyOption.REPLACE_EXISTING);
				}
				return FileVisitResult.CONTINUE;
			}
		});
	}

	private static String webjarVersion() {
		try (InputStream in = stream(POM_PROPERTIES)) {
			if (in != null) {
				Properties p = new Properties();
				p.load(in);
				String v = p.getProperty("version");
				if (v != null && v.trim().length() > 0) {
					return v.trim();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return DEFAULT_VERSION;
	}

	private static URL resource(String name) {
		ClassLoader cl = UnzipmathML.class.getClassLoader();
		// A null class loader means the bootstrap loader, so the system loader is asked instead.
		return cl == null ? ClassLoader.getSystemResource(name) : cl.getResource(name);
	}

	private static InputStream stream(String name) {
		ClassLoader cl = UnzipmathML.class.getClassLoader();
		return cl == null ? ClassLoader.getSystemResourceAsStream(name) : cl.getResourceAsStream(name);
	}

	private static void deleteTree(Path p) throws IOException {
		if (!Files.exists(p)) {
			return;
		}
		// Files are deleted as they are visited and each directory after its contents, since a
		// directory must be empty before it can be deleted.
		Files.walkFileTree(p, new SimpleFileVisitor<Path>() {
			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
				Files.delete(file);
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
				Files.delete(dir);
				return FileVisitResult.CONTINUE;
			}
		});
	}
}
