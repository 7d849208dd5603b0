package ael.socialmediashare;

import ael.security.datasource.CommonValues;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;

/**
 * Twin of FacebookShare: constructing it opens the browser at Twitter's tweet
 * dialog with the given text and the application's site. Failures are only
 * printed.
 */
public class TwitterShare {
	private Desktop desktop = java.awt.Desktop.getDesktop();
	private String url;

	public TwitterShare(String text) {
		try {
			String tweet = URLEncoder.encode(text + " (" + "Using " + CommonValues.appName + " PC Reader)", "UTF-8");
			String site = URLEncoder.encode("http://www." + CommonValues.appName + ".com", "UTF-8");

			url = "https://twitter.com/intent/tweet?text=" + tweet + "&url=" + site;
			desktop.browse(new URI(url));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void dispose() {
		desktop = null;
		url = null;
	}
}
