/*
 * Opens the Facebook feed-share dialog in the system browser for a book. It passes the book's
 * name, the title as the description, the cover image address, and a caption built from
 * CommonValues.appName.
 */
package ael.socialmediashare;

import ael.security.datasource.CommonValues;

import java.awt.Desktop;
import java.net.URI;
import java.net.URLEncoder;

public class FacebookShare {
	private Desktop desktop = java.awt.Desktop.getDesktop();
	private String url ;
	private String bkImgUrl,bkNm;
	
	public FacebookShare(String bookNm,String title , String bookImgUrl) {
		try {
			// Each value is URL-encoded as UTF-8 so that spaces and symbols in names or titles
			// cannot break the query string; any failure in encoding or browsing is only printed.
			String caption = URLEncoder.encode("www."+ CommonValues.appName+ ".com" + " (" + "Using "+CommonValues.appName +" PC Reader)", "UTF-8");
			String descrp = URLEncoder.encode(title, "UTF-8");
			String namePara = URLEncoder.encode("www." + CommonValues.appName + ".com" , "UTF-8");
			bkNm = URLEncoder.encode(bookNm , "UTF-8");
			bkImgUrl = URLEncoder.encode(bookImgUrl, "UTF-8");
			
			url = "https://www.facebook.com/dialog/feed?app_id=YOUR_FACEBOOK_APP_ID&caption=" + caption + "&description=" + descrp + "&picture=" + bkImgUrl + "&name="+bkNm +"&action=link&redirect_uri=https://www.facebook.com";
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
