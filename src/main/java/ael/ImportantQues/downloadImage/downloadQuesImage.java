/*
 * Wraps a question's HTML fragment in a full page and parses it with Jsoup. It then downloads the
 * target of every element's src attribute into a local folder keyed by book, file and question id,
 * and points src at the local file. The constructor does all the work. Afterwards isStatus reports
 * whether at least one download succeeded, and getQuestion returns the rewritten body HTML.
 */
package ael.ImportantQues.downloadImage;

import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import java.io.File;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class downloadQuesImage {
	private MainView mv;
	private Document doc;
	private String htmlSrc;
	private String quesId;
	private String extension;
	private String serverPath;
	private boolean Status = false;

	public downloadQuesImage(MainView main, String quesID, String quesInfo) {
		mv = main;
		quesId = quesID;
		htmlSrc = createHtmlSrc(quesInfo);
		attributeReplacment("src");
	}

	private String createHtmlSrc(String quesInfo) {

		StringBuilder htmlSrc = new StringBuilder();
		htmlSrc.append("<!DOCTYPE html><html><head></head>");
		htmlSrc.append(" <body>");
		htmlSrc.append(quesInfo);
		htmlSrc.append("</body></html>");
		return htmlSrc.toString();
	}

	private void attributeReplacment(String attribute) {
		String path;

		try {
			doc = Jsoup.parse(htmlSrc);
			doc.removeAttr("version");
			doc.removeAttr("encoding");

			// Jsoup matches every element that has a src attribute, not only img tags. The loop
			// index doubles as the saved file name, so two elements in one question never write to
			// the same file.
			Elements elemnts = doc.getElementsByAttribute(attribute);
			for (int i = 0; i < elemnts.size(); i++) {
				Element e1 = elemnts.get(i);
				serverPath = e1.attr(attribute);
				if (serverPath.length() != 0) {
					extension = serverPath.trim().substring(
							Math.max(0, serverPath.trim().length() - 4), serverPath.trim().length());
					path = downloadImg(serverPath, i);
					if (path != null) {
						e1.attr(attribute, new StringBuilder().append("file://")
								.append("//").append(path).toString());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The edited document is written back to htmlSrc, which getQuestion parses again.
		htmlSrc = doc.outerHtml();
	}

	/**
	 * Builds <image root><book id><sep><bkIDS><sep><quesId>, creates that folder, and only then
	 * appends <sep><index><extension>, so mkdirs never creates the file name itself as a
	 * directory. Any exception returns null.
	 */
	private String downloadImg(String imaPath, int index) {
		StringBuilder baseFolder = new StringBuilder();
		URL url;
		try {
			ResourcePath resourcePath = new ResourcePath();
			baseFolder.append(resourcePath.getImportantQuestionImagePath());
			baseFolder.append(mv.cv.colBkBean.getBookID());
			baseFolder.append(CommonValues.fSeprator);
			baseFolder.append(mv.cv.bkIDS);
			baseFolder.append(CommonValues.fSeprator);
			baseFolder.append(quesId);
			File f = new File(baseFolder.toString());
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			baseFolder.append(new StringBuilder()
					.append(CommonValues.fSeprator).append(index)
					.append(extension).toString());
			url = new URL(imaPath);
			WriteFile writeFile = new WriteFile();
			System.out.println(new StringBuilder().append(
					"base folder  " + baseFolder.toString()).toString());
			writeFile.writeFileContentFromURL(url, baseFolder.toString());

			// Status becomes true on the first successful download and is never reset.
			Status = true;

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return baseFolder.toString();
	}

	public boolean isStatus() {
		return Status;
	}

	/**
	 * Returns only the inner HTML of body, which drops the wrapper added by createHtmlSrc.
	 */
	public String getQuestion() {
		doc = Jsoup.parse(htmlSrc);
		return doc.getElementsByTag("body").html().toString();

	}
}
