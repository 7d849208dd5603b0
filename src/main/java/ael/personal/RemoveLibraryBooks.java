/*
 * Removes a personal book: the constructor strips the order ID through SoapServices, asks the
 * server to remove it, and on success deletes the matching rows from LIBRARY_BOOKS and then
 * COLLECTION_BOOKS, showing the result in a dialog. Callers read isRmveStatus after construction
 * to learn whether every step succeeded.
 */
package ael.personal;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class RemoveLibraryBooks 
{
	private SoapServices soapServices ;
	private MainView mv;
	private String bkId;
	/**
	 * True only when the server reports success and both local deletes each removed exactly one
	 * row.
	 */
	private boolean rmveStatus=false;
	
	public RemoveLibraryBooks(MainView main,String cId)
	{
		mv = main;
		bkId = cId;
		soapServices = new SoapServices();
		// The unstripped id is kept in bkId and used for the local deletes.
		removeLibBooks(cId);
	}

	private void removeLibBooks(String cntId)
    {
    	if((SoapServices.isInternetReachable()))
    	{
    		try
    		{
    			cntId = soapServices.removeOrderID(cntId);
    			
    			String msg,JsonOut = soapServices.removeLibraryBooks(cntId,CommonValues.userid);
    			JSONObject Json_obj = new JSONObject(JsonOut);
    			Json_obj = Json_obj.getJSONObject("output").getJSONObject("Result");
    			// after the server confirms, remove the book from the local tables as well
    			if(Json_obj.getString("status").equalsIgnoreCase("success"))
    			{
    				// The library row is deleted first; if the collection delete then fails, that
    				// row is already gone and the dialog says "Failed to Delete".
    				if(clearLibraryBooks())
    				{
	    				if(clearCollectionBooks())
	    				{
	    					rmveStatus=true;
	    					msg = Json_obj.getString("Message");
	    				}
	    				else
	    					msg = "Failed to Delete";
    				}
    				else
    					msg = "Failed to Delete";
    			}
    			else
    				msg = Json_obj.getString("ErrorMessage");
    			
    			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msg, "Information", mv.cv);
    			
    		}
    		catch(Exception e)
    		{
    			// Errors here are only printed: no dialog is shown and rmveStatus stays false.
    			e.printStackTrace();
    		}
    	}
    	else
    	{
    		FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
    	}
    }
	
	private boolean clearCollectionBooks()
	 {
		 try
		 {
			 String query;
			 
			 int flag2=0;
				 query = "delete from COLLECTION_BOOKS where user_id='"+sqlLiteral(CommonValues.userid)+"' and COLLECTION_ID='"+sqlLiteral(bkId)+"' and CATEGORY = 'Personal'";
			 flag2 = mv.dbCon.execDMLQuery(query);
			 // Any count other than one, including zero when no row matched, counts as failure.
			 if(flag2!=1)
			 {
				 return false;
			 }
			 else
				 return true;
		 }
		 catch (Exception ex) 
		 {
			 ex.printStackTrace();
			 return false;
		 }
		
	 }
	 
	 private boolean clearLibraryBooks()
	 {
		try
		{
			int flag2=0;
			String query = "delete from LIBRARY_BOOKS where user_id='"+sqlLiteral(CommonValues.userid)+"' and BOOK_ID='"+sqlLiteral(bkId)+"'"
					+ "and CATEGORY = 'Personal'";
			flag2 = mv.dbCon.execDMLQuery(query);
			if(flag2!=1)
			{
				return false;
			}
			else
				return true;
		}catch (Exception ex) 
		{
			ex.printStackTrace();
			return false;
		}
	 }

	private static String sqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}

	public boolean isRmveStatus() {
		return rmveStatus;
	}

	public void setRmveStatus(boolean rmveStatus) {
		this.rmveStatus = rmveStatus;
	}
}
