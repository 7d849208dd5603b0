/*
 * Replaces outside code: the Encrption.CheckEncryption class the product took from its
 * encryption library (not in the source tree nor in any registry). Only the members its
 * callers (ael.utilities.DecryptFile, ael.pdf.DecryptPdf) use.
 */
package Encrption;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Reads the encryption marker of a book from its OPF: the AEL id in the
 * metadata element ael_fidiboid (the AEL-specific id GetXMLElement also
 * reads). An encrypted book carries it; the chapter/page files are then
 * decrypted with a key made from it. No element, an empty one or an
 * unreadable OPF means "not encrypted" (getAelId() returns "").
 */
public class CheckEncryption {

	private String aelId;

	public CheckEncryption(String opfFile) {
		aelId = "";
		if (opfFile == null || !new File(opfFile).isFile()) {
			return;
		}
		try {
			Document doc = Jsoup.parse(new File(opfFile), null, "", Parser.xmlParser());
			for (Element e : doc.getAllElements()) {
				String name = e.tagName();
				name = name.substring(name.indexOf(':') + 1);
				if (name.equalsIgnoreCase("ael_fidiboid")) {
					aelId = e.text().trim();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			aelId = "";
		}
	}

	/**
	 * @return the book's AEL id, "" when the book is not encrypted
	 */
	public String getAelId() {
		return aelId;
	}
}
