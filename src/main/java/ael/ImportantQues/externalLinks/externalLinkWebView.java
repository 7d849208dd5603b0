/*
 * Loads the current user's external links for the current file from EXTERNAL_LINKS and renders
 * each one as a paragraph and anchor inside a styled HTML page in a WebView. Navigation to any
 * http or https address is handed to the desktop browser. The constructor order matters: getData
 * fills linkList before setData builds the page from it, and setEvent needs the WebView that
 * setData creates. After a link opens externally, the page is rebuilt from linkList so the view
 * shows the list again.
 */
package ael.ImportantQues.externalLinks;

import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLDecoder;
import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.scene.layout.VBox;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

public class externalLinkWebView extends VBox {
	private MainView mv;

	private WebView linkWebView;
	private WebEngine linkEngine;
	/**
	 * Each entry is a ready-made HTML fragment: a paragraph with the link name followed by an
	 * anchor.
	 */
	private ArrayList<String> linkList;

	public externalLinkWebView(MainView main) {
		mv = main;
		linkList = new ArrayList<String>();
		getData();
		setData();
		setEvent();
	}

	/**
	 * Fires on every location change, including loads of generated content; only a decoded URL
	 * containing a scheme triggers the browser.
	 */
	private void setEvent() {
		linkWebView.getEngine().locationProperty()
				.addListener(new ChangeListener<String>() {
					@Override
					public void changed(
							ObservableValue<? extends String> observable,
							String oldValue, String newValue) {
						try {
							String url = "";
							url = URLDecoder.decode(newValue, "UTF-8");
				
							if (url.contains("http://")|| url.contains("https://")) {
								int index1;      
								 if(url.contains("http://")){
									 index1 = url.indexOf("http://");
								 }else{
									 index1 = url.indexOf("https://");
								 }
									 
								String subUrl = url.substring(index1, url.length());
								String dummy =subUrl.replace(" ", "+");
								URI uri = new URI(dummy);
								Desktop desktop = Desktop.getDesktop();
								desktop.browse(uri);
								
								// Reloading the list is posted to the FX thread rather than done
								// inside the listener. This restores the list after the engine has
								// navigated to the clicked link.
								Platform.runLater(new Runnable() {
									

			                          @Override
			                          public void run() {
			                                 linkEngine.loadContent(getHtmlStr(ArrayListToStr(linkList)));
		                              	                            	
			                          }
			                  });
								
							}
						} catch (Exception ex) {
							System.out.println(ex + " in browserClass");
							ex.printStackTrace();
						}
					}
				});
	}

	private void getData() {
		StringBuilder query = new StringBuilder();
		// The columns are read by position: 2 is the href, 3 is the paragraph text and 4 is the
		// anchor text.
		query.append("select LINK_ID,LINK,LINK_NAME,LINK_SOURCE from EXTERNAL_LINKS where USER_ID='");
		query.append(CommonValues.userid);
		query.append("'and FILE_ID='");
		query.append(mv.cv.bkIDS);
		query.append("'");
		try (ResultSet rss = mv.dbCon.executeSelectQuery(query.toString())) {
			while (rss.next()) {
				linkList.add(new StringBuilder()
						.append("<p>")
						.append(escapeHtml(rss.getString(3)))
						.append("</p>")
						.append("<a href='" + escapeHtml(rss.getString(2)) + "'>"+escapeHtml(rss.getString(4))+"</a>")
						.toString());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null becomes the empty string, and the five characters & < > " ' become entities, so "a<'b"
	 * turns into "a&lt;&#39;b". Escaping the single quote matters because href is wrapped in
	 * single quotes.
	 */
	private String escapeHtml(String value) {
		if (value == null) {
			return "";
		}
		StringBuilder out = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': out.append("&amp;"); break;
			case '<': out.append("&lt;"); break;
			case '>': out.append("&gt;"); break;
			case '"': out.append("&quot;"); break;
			case '\'': out.append("&#39;"); break;
			default: out.append(c);
			}
		}
		return out.toString();
	}

	private void setData() {

		linkWebView = new WebView();
		linkEngine = linkWebView.getEngine();
		linkEngine.setJavaScriptEnabled(true);
		// A history size of one keeps no back stack of visited pages.
		linkEngine.getHistory().setMaxSize(1);
		linkEngine.loadContent(null);
		linkWebView.setContextMenuEnabled(false);
		linkEngine.loadContent(getHtmlStr(ArrayListToStr(linkList)));
		getChildren().add(linkWebView);
	}

	/**
	 * Wraps each fragment in a container div that the page's CSS styles. An empty list yields a
	 * centred placeholder message instead.
	 */
	private String ArrayListToStr(ArrayList<String> inputAl) {
		StringBuffer returnStr = new StringBuffer();
		if (inputAl.size() > 0) {
			for (int i = 0; i < inputAl.size(); i++) {
				returnStr.append(new StringBuilder()
						.append(" <div class='container'>")
						.append(inputAl.get(i)).append("</div>").toString());
			}
			return returnStr.toString();
		} else
			return "<div style='text-align:center; margin-top: 180px'>No Important Questions</div>";

	}

	private String getHtmlStr(String content) {
		// Strips literal "&nbsp;" entities from the assembled content. Ampersands that came from
		// the database were already escaped to "&amp;", so those do not match.
		content = content.replaceAll("&nbsp;", "");
		StringBuilder htmlSrc = new StringBuilder();
		htmlSrc.append("<!DOCTYPE html><html><head>");
		htmlSrc.append(
				"<script language='javascript' type='text/javascript'></script>")
				.append("<style type='text/css'>").append("*{margin:0;padding:0;}").append("body {background: white;}")
				.append("img{vertical-align:middle}").append(" p,div,body{text-align:justify;line-height:25px;font-size: 14px}")					
				.append(" .container{border: 1px solid gray; background-color: #E4E4E4; width: 95%; height:auto; padding: 10px; margin: 0 auto; margin-top: 5px; margin-bottom: 3px; } ")
				.append("</style>");
		htmlSrc.append("</head>");
		htmlSrc.append(" <body>");
		htmlSrc.append(content);
		htmlSrc.append("</body></html>");
		return htmlSrc.toString();
	}

}
