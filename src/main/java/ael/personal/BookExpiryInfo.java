package ael.personal;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class BookExpiryInfo 
{
	private SoapServices soapServices ;
	private MainView mv;
	
	
	/**
	 * Creating this object runs the request and shows its dialog at once. No result is kept for
	 * the caller.
	 */
	public BookExpiryInfo(MainView main,String cId)
	{
		mv = main;
		soapServices = new SoapServices();
		getExpiryData(cId);
	}

	private void getExpiryData(String cntId)
    {
    	if((SoapServices.isInternetReachable()))
    	{
    		try
    		{
    			cntId = soapServices.removeOrderID(cntId);
    			
    			String msg,JsonOut = soapServices.getExpiryMail(cntId,CommonValues.userid);
    			JSONObject Json_obj = new JSONObject(JsonOut);
    			// The reply must hold output.Result. If either key is missing, a JSONException
    			// goes to the catch below and an error dialog is shown.
    			Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
    			// On success the text comes from the lowercase "message" key. Any other status
    			// reads "ErrorMessage".
    			if(Json_obj.getString("status").equalsIgnoreCase("success"))
    			{
    					msg = Json_obj.getString("message");
    			}
    			else
    				msg = Json_obj.getString("ErrorMessage");
    			
    			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msg, "Information", mv.cv);
    			
    		}
    		catch(Exception e)
    		{
    			// Failures are printed and the user is told the request did not succeed.
    			e.printStackTrace();
    			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to get expiry information", "Alert", mv.cv);
    		}
    	}
    	else
    	{
    		FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
    	}
    }
	
}
