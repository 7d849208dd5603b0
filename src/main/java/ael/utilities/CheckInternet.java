/*
 * Decides whether the SOAP endpoint in SoapServices.activeURL answers by fetching it once, and
 * maps each network failure to a message kept in a static field. isInternetConnection returns true
 * only for the "success" result; after a false result, getErrorMsg tells why. Only failures write
 * the message, so it keeps the last failure's text after later successes.
 */
package ael.utilities;

import ael.service.soap.SoapServices;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

public final class CheckInternet {
	
	private static String errorMsg = "";
	
	public static boolean isInternetConnection(){
		String msg = "";
		
		msg = isInternetReachable();
		if(msg.equalsIgnoreCase("success"))
			return true;
		else
	    	return false;
	}


	private static String isInternetReachable() {
		
		HttpURLConnection urlConnect = null;
		
		// The three specific catches must come before IOException, their common superclass, or
		// Java rejects them as unreachable.
		try {
			
			URL url = new URL(SoapServices.activeURL);
			
			urlConnect = (HttpURLConnection) url.openConnection();
			urlConnect.setConnectTimeout(15000);
			urlConnect.setReadTimeout(15000);
			
			// getContent forces the request to be sent. A returned stream is closed, and finally
			// disconnects on every path.
			Object content = urlConnect.getContent();
			if (content instanceof Closeable)
				((Closeable) content).close();
		}
		catch (SocketTimeoutException ste) {
			
			setErrorMsg("Connection timeout");
			ste.printStackTrace();
			
			return getErrorMsg();
		}
		catch (SocketException se) {
			
			setErrorMsg("Server configuration error");
			se.printStackTrace();
			
			return getErrorMsg();
		}
		catch (UnknownHostException unknhe) {
			
			setErrorMsg("Unable to connect to the Internet");
			unknhe.printStackTrace();
			
			return getErrorMsg();
		}
		catch (IOException ioe) {
			
			setErrorMsg("Server configuration error");
			ioe.printStackTrace();
			
			return getErrorMsg();
		}
		finally {
			if (urlConnect != null)
				urlConnect.disconnect();
		}

		return "success";
	}
	
	private static void setErrorMsg(String msg) {
		
		errorMsg = msg;
	}
	
	public static String getErrorMsg() {
		
		return errorMsg;
	}
}
