package ael.readerview;

import ael.main.MainView;

import java.io.File;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

/**
 * Tells a fixed-layout (pre-paginated) EPUB from a reflowable one by the rendition:layout
 * metadata of the OPF that ExtractEpubBook found (cv.opfFile).
 */
public class CheckFixedLayout {

	private MainView mv;

	public CheckFixedLayout(MainView main) {
		mv = main;
	}

	/**
	 * True when the OPF declares {@code <meta property="rendition:layout">pre-paginated</meta>}.
	 * The answer is also kept in cv.isprePaginated. A missing or unreadable OPF counts as
	 * reflowable.
	 */
	public boolean checkEpubLayout() {
		boolean prePaginated = false;
		try {
			Document doc = Jsoup.parse(new File(mv.cv.opfFile), "UTF-8", "", Parser.xmlParser());
			for (Element meta : doc.getElementsByAttributeValue("property", "rendition:layout")) {
				if (meta.text().trim().equalsIgnoreCase("pre-paginated")) {
					prePaginated = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mv.cv.isprePaginated = prePaginated;
		return prePaginated;
	}
}
