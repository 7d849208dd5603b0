package ael.utilities;

import Encrption.CheckEncryption;

import ael.file.IO.ReadFile;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.codec.binary.Base64;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DecryptFile {
	private String htmlSrc;
	private CheckEncryption checkEncryption;
	private DummyPath decryptReturnString;
	private String srcUrl;
	private CommonVariables commonVariables;
	private ReadFile readFile;
	private boolean isFlag;
	private Document doc;

	public DecryptFile(CommonVariables commonVariables) {
		this.commonVariables = commonVariables;
		isFlag = false;
		checkEncryption = null;
	}

	/** The key a book's files are decrypted with: its AEL id and the fixed suffix (DecryptPdf uses it too). */
	public static String bookKey(String aelId) {
		return aelId
				+ new String(Base64.decodeBase64(new String("QWVsQ3JlYU0=").getBytes()));
	}

	// User define Function to get HTML page content from html_url
	public String getHtmlContntFrmURL(String url) {
		
		srcUrl = url;
		checkEncryption = new CheckEncryption(commonVariables.opfFile);
		isFlag = false;
		
		if (checkEncryption.getAelId() != null && checkEncryption.getAelId().length() > 0) {
			
			// For a book whose liveBook is 0, the previous call's htmlSrc (null on the first call)
			// comes back unprocessed, and isEncrypted stays false.
			if (commonVariables.liveBook == 0) return htmlSrc;
			
			// CommonValues.key is passed as DummyPath's cipher algorithm name and
			// CommonValues.bKey as its IV.
			decryptReturnString = new DummyPath(url,bookKey(checkEncryption.getAelId()),CommonValues.key,CommonValues.bKey);
			isFlag = true;
			htmlSrc = null;
			htmlSrc = decryptReturnString.getOutputString();
		}
		else {
			
			readFile = new ReadFile();
			htmlSrc = null;
			htmlSrc = readFile.getString_FileContent(url);
			readFile = null;
		}

		// Backslash separators become "/" so the lastIndexOf("/") cuts in attributeReplacment also
		// work on Windows paths.
		srcUrl = srcUrl.replaceAll("\\\\", "/");
		
		if (htmlSrc != null && htmlSrc.length() != 0) { // null: the chapter did not decrypt
			
			// String.replace(char, char) turns every occurrence of that leading character into a
			// space, not just the first one.
			if (htmlSrc.charAt(0) > 256) htmlSrc = htmlSrc.replace(htmlSrc.charAt(0), ' ');
			
			// Expansion runs before any Jsoup parse, because HTML parsing ignores "/>" on a
			// non-void element such as script.
			replaceSelfClosing("script");
			replaceSelfClosing("link");
			replaceSelfClosing("meta");

			attributeReplacment("href");
			attributeReplacment("src");
			attributeReplacment("xlink:href");
			
			attributeRepalcements();
			
			// Runs last so that it reads link paths already made absolute.
			checkStylesheetForMediaOverlay();
		}
		else htmlSrc = null;
		
		
		// Collapses every whitespace run, line breaks included, to a single space.
		if (htmlSrc != null) htmlSrc = htmlSrc.replaceAll("\\s+", " ");
		
		return htmlSrc;
	}

    private void replaceSelfClosing(String tagName) {
    	
        // The tag must start with a word-character attribute and sit on one line. The lazy value
        // runs to the last quote before "/>". For example, <link rel="a" href="b.css"/> becomes
        // <link rel="a" href="b.css"></link>.
        Pattern p = Pattern.compile("((?i)<"+tagName+"\\s+(?:\\w+)=\\\"(?:.*?)\\\"\\s*)/>");
        Matcher m = p.matcher(htmlSrc);
        
        if (m.find()) htmlSrc = m.replaceAll("$1></"+tagName+">");
    }
	
	private void checkStylesheetForMediaOverlay() {
		
		readFile = new ReadFile();
		String path = "";
		String contents = "";
		 
		// Reset for each document, so the flag reflects only this chapter's links.
		commonVariables.isMediaOverlayCssFound = false;
	
		doc = Jsoup.parse(htmlSrc);
		 
		Elements links = doc.getElementsByTag("link");
		 
		for (Element link : links) {
			
			path = link.attr("href");
			
			if(path.startsWith("file")) path = path.substring(path.indexOf(":") + 1);
			
			contents = readFile.getString_FileContent(path);
			
			if(contents.contains("-epub-media-overlay-active")) commonVariables.isMediaOverlayCssFound = true;
		 }
	}

	private void attributeRepalcements() {
		
		// Swaps two fixed character sequences for others and deletes a third, each matched
		// exactly.
		htmlSrc = htmlSrc.replaceAll("\u00e2\u20ac\ufffd", "\u00e2\u20ac\u0160");
		htmlSrc = htmlSrc.replaceAll("\u00d9\u2030", "\u00db\u0152");
		htmlSrc = htmlSrc.replaceAll("\u00e2\u20ac\u0152", "");
		
		// Only text that begins with exactly one space and "<?xml" loses everything up to and
		// including its first ">".
		if(htmlSrc.startsWith(" <?xml")) {
			
			int beginIndx = htmlSrc.indexOf(">")+1;
			htmlSrc = htmlSrc.substring(beginIndx);
		}
		
		if(htmlSrc.startsWith("?")) {

			htmlSrc = htmlSrc.substring(1);
		}
		
	}

	private void attributeReplacment(String attribute) {
		
		try {
			String hrefVal;
			
			// Each pass re-parses the current htmlSrc and writes doc.outerHtml back, so the three
			// attribute passes see each other's output.
			doc = Jsoup.parse(htmlSrc);
			doc.removeAttr("version");
			doc.removeAttr("encoding");

			Elements elemnts = doc.getElementsByAttribute(attribute);
			
			for (int i = 0; i < elemnts.size(); i++) {
				
				Element element = elemnts.get(i);
				String str = element.attr(attribute);
				
				if(attribute.equals("src")) {
					
					// On the first HTML pass, .js sources are recorded. On the second pass, those
					// same values are left untouched.
					if(commonVariables.isFirstHtmlSrc && str.contains(".js")){
						
						commonVariables.FXLsrcTagAL.add(str);
					}
					
					if(commonVariables.isSecondHtmlSrc && commonVariables.FXLsrcTagAL.contains(str)) continue;
				}
				
				// Empty values and bare "#" anchors stay as they are.
				if (str.length() == 0 || str.equalsIgnoreCase("#")) continue;
				
				if (str.contains("../../")) {
					
					 str = str.replace("../../", "");
					 hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
					 hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
					 hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
					 
					 element.attr(attribute,"file:////"+ hrefVal + "/" + str);
				}
				else if (str.contains("../")) {
					
					str = str.replace("../", "");
					hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
					hrefVal = hrefVal.substring(0, hrefVal.lastIndexOf("/"));
					
					element.attr(attribute,"file:////"+ hrefVal + "/" + str);
				}
				
				else if(!str.startsWith("file")){
					
					// http values are kept as they are. Any other relative value is resolved
					// against the chapter's own folder.
					if(str.startsWith("http")) {
						
						element.attr(attribute,str);
					}
					
					else {
					
						hrefVal = srcUrl.substring(0, srcUrl.lastIndexOf("/"));
						element.attr(attribute,"file:////" + hrefVal + "/" + str);
					}
				}
			}
		}
		catch (Exception e) {
			
			e.printStackTrace();
		}
		
		// Edits made on doc before an exception are still written back.
		htmlSrc = doc.outerHtml();
	}

	public boolean isEncrypted() {
		
		return isFlag;
	}
	
	public void dispose(){
		
		// getHtmlContntFrmURL needs commonVariables, so no load can follow dispose.
		checkEncryption = null;
		commonVariables = null;
		decryptReturnString = null;
	}
}
