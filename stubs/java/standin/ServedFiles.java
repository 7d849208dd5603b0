package standin;

import java.awt.Color;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.json.JSONObject;

/**
 * The files the stand-in serves under data.fileBase ("/files/&lt;path&gt;"), all kept as text in stubs/files/:
 * <ul>
 * <li>a file that exists is served as it is;</li>
 * <li>"x.epub" is the folder "x/" zipped as an EPUB (mimetype first, stored); in it a "y.wav.txt" holding a
 * length in seconds becomes "y.wav", a generated tone (a media overlay's audio);</li>
 * <li>"x.zip" is the folder "x/" zipped with "x/" as its top folder (assessment and other packs);</li>
 * <li>"x.pdf" is the text "x.txt" set as a PDF by PDFBox, one page per block between lines of "=====";</li>
 * <li>a ".png" under images/ or uploads/ with no file is drawn: a coloured card with the file's name;</li>
 * <li>"media/&lt;id&gt;.&lt;ext&gt;" is an uploaded media note, kept (base64) in the "media" table.</li>
 * </ul>
 * Every reply is at least 1024 bytes (the client treats shorter ones as missing). Built files are cached.
 */
final class ServedFiles {

	/** The client rejects downloads shorter than this. */
	static final int MIN_LENGTH = 1024;

	private final Data data;
	private final Path root;
	private final Map<String, byte[]> cache = new HashMap<>();

	ServedFiles(Data data) {
		this.data = data;
		this.root = data.stubsDir.resolve("files").toAbsolutePath().normalize();
	}

	/** The bytes of a served path (relative to fileBase), or null when there is no such file. */
	byte[] get(String path) throws IOException {
		if (path.isEmpty() || path.contains("..") || path.contains("\\")) {
			return null;
		}
		if (path.startsWith("media/")) {
			return media(path.substring("media/".length()));
		}
		byte[] cached = cache.get(path);
		if (cached != null) {
			return cached;
		}
		byte[] bytes = build(path);
		if (bytes != null) {
			cache.put(path, bytes);
		}
		return bytes;
	}

	private byte[] build(String path) throws IOException {
		Path file = root.resolve(path).normalize();
		if (!file.startsWith(root)) {
			return null;
		}
		if (Files.isRegularFile(file)) {
			return Files.readAllBytes(file);
		}
		String lower = path.toLowerCase();
		Path stem = root.resolve(path.substring(0, path.lastIndexOf('.') < 0 ? path.length() : path.lastIndexOf('.'))).normalize();
		if (lower.endsWith(".epub") && Files.isDirectory(stem)) {
			return zip(stem, null, true, 0);
		}
		if (lower.endsWith(".zip") && Files.isDirectory(stem)) {
			byte[] bytes = zip(stem, stem.getFileName().toString() + "/", false, 0);
			// A small pack is padded with a zip comment to the length the client requires.
			return bytes.length >= MIN_LENGTH ? bytes : zip(stem, stem.getFileName().toString() + "/", false, MIN_LENGTH - bytes.length);
		}
		Path text = Path.of(stem + ".txt");
		if (lower.endsWith(".pdf") && Files.isRegularFile(text)) {
			return pdf(Files.readString(text, StandardCharsets.UTF_8));
		}
		if (lower.endsWith(".png") && (path.startsWith("images/") || path.startsWith("uploads/"))) {
			String name = file.getFileName().toString();
			return image(path.startsWith("uploads/") ? "User " + name.substring(0, name.length() - 4) : name.substring(0, name.length() - 4));
		}
		return null;
	}

	/** An uploaded media note: "id.ext" from the media table. */
	private byte[] media(String name) {
		int dot = name.lastIndexOf('.');
		JSONObject row = data.find("media", "id", dot < 0 ? name : name.substring(0, dot));
		if (row == null || Reply.str(row, "data").isEmpty()) {
			return null;
		}
		return Base64.getMimeDecoder().decode(Reply.str(row, "data"));
	}

	/**
	 * Zips a folder. An EPUB gets its "mimetype" first and stored; a pack gets the folder name as prefix.
	 * A padding above 0 adds a zip comment of that many characters.
	 */
	private static byte[] zip(Path dir, String prefix, boolean epub, int padding) throws IOException {
		List<Path> files = new ArrayList<>();
		try (Stream<Path> walk = Files.walk(dir)) {
			walk.filter(Files::isRegularFile).sorted().forEach(files::add);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out)) {
			Path mimetype = dir.resolve("mimetype");
			if (epub) {
				byte[] bytes = Files.isRegularFile(mimetype) ? Files.readAllBytes(mimetype)
						: "application/epub+zip".getBytes(StandardCharsets.US_ASCII);
				ZipEntry entry = new ZipEntry("mimetype");
				entry.setMethod(ZipEntry.STORED);
				entry.setSize(bytes.length);
				CRC32 crc = new CRC32();
				crc.update(bytes);
				entry.setCrc(crc.getValue());
				zip.putNextEntry(entry);
				zip.write(bytes);
				zip.closeEntry();
			}
			for (Path file : files) {
				if (epub && file.equals(mimetype)) {
					continue;
				}
				String name = dir.relativize(file).toString().replace('\\', '/');
				byte[] bytes = Files.readAllBytes(file);
				if (epub && name.endsWith(".wav.txt")) {
					name = name.substring(0, name.length() - 4);
					bytes = wav(Double.parseDouble(new String(bytes, StandardCharsets.US_ASCII).trim()));
				}
				zip.putNextEntry(new ZipEntry(prefix == null ? name : prefix + name));
				zip.write(bytes);
				zip.closeEntry();
			}
			if (padding > 0) {
				zip.setComment("-".repeat(padding));
			}
		}
		return out.toByteArray();
	}

	/** A WAV of the given length: 8 kHz, 8-bit mono PCM, a soft 440 Hz tone. */
	static byte[] wav(double seconds) {
		int samples = (int) Math.round(seconds * 8000);
		java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(44 + samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		b.putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
		b.put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples);
		for (int i = 0; i < samples; i++) {
			b.put((byte) (128 + 40 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		return b.array();
	}

	/** Sets text as a PDF: one page per block between lines of "=====", the first line of a block as heading. */
	static byte[] pdf(String text) throws IOException {
		PDType1Font bold = new PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD);
		PDType1Font plain = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		try (PDDocument doc = new PDDocument()) {
			for (String block : text.split("(?m)^=====\\s*$")) {
				String[] lines = block.strip().split("\\R");
				PDPage page = new PDPage(PDRectangle.A4);
				doc.addPage(page);
				try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
					content.beginText();
					content.setFont(bold, 20);
					content.setLeading(18);
					content.newLineAtOffset(60, 770);
					content.showText(lines[0]);
					content.newLine();
					content.newLine();
					content.setFont(plain, 12);
					for (int i = 1; i < lines.length; i++) {
						for (String part : wrap(lines[i], 85)) {
							content.showText(part);
							content.newLine();
						}
					}
					content.endText();
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			doc.save(out);
			return out.toByteArray();
		}
	}

	private static List<String> wrap(String line, int width) {
		List<String> parts = new ArrayList<>();
		StringBuilder current = new StringBuilder();
		for (String word : line.split(" ")) {
			if (current.length() > 0 && current.length() + word.length() + 1 > width) {
				parts.add(current.toString());
				current.setLength(0);
			}
			if (current.length() > 0) {
				current.append(' ');
			}
			current.append(word);
		}
		parts.add(current.toString());
		return parts;
	}

	/** A 240x320 PNG card: a gradient whose colours come from the label, and the label written on it. */
	static byte[] image(String label) throws IOException {
		int hash = label.hashCode();
		Color top = Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.85f);
		Color bottom = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.65f, 0.45f);
		BufferedImage img = new BufferedImage(240, 320, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setPaint(new GradientPaint(0, 0, top, 240, 320, bottom));
		g.fillRect(0, 0, 240, 320);
		g.setColor(new Color(255, 255, 255, 90));
		for (int i = 0; i < 12; i++) {
			g.drawOval(20 + i * 7, 40 + i * 9, 200 - i * 14, 200 - i * 14);
		}
		g.setColor(Color.WHITE);
		g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
		g.drawString(label, 20, 290);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** The Content-Type for a served path. */
	static String contentType(String path) {
		String lower = path.toLowerCase();
		if (lower.endsWith(".epub")) {
			return "application/epub+zip";
		} else if (lower.endsWith(".zip")) {
			return "application/zip";
		} else if (lower.endsWith(".pdf")) {
			return "application/pdf";
		} else if (lower.endsWith(".png")) {
			return "image/png";
		} else if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) {
			return "image/jpeg";
		} else if (lower.endsWith(".html") || lower.endsWith(".htm")) {
			return "text/html; charset=utf-8";
		} else if (lower.endsWith(".wav")) {
			return "audio/wav";
		} else if (lower.endsWith(".mp4")) {
			return "video/mp4";
		} else if (lower.endsWith(".json") || lower.endsWith(".txt")) {
			return "text/plain; charset=utf-8";
		}
		return "application/octet-stream";
	}
}
