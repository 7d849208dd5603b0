/*
 * Builds a JSON snapshot of a book's highlights and bookmarks through WriteSTS_Json and sends it
 * with SoapServices.updateDataSyncAPI. It keeps the returned status, plus an error text and type,
 * for the caller to read afterwards. Callers run sendDatasToWeb first, then read getResponseMsg,
 * errorMsg and errorMsgType. dispose releases the SOAP service, so no call may follow it.
 */
package ael.datasync.synctoserver;

import ael.service.soap.SoapServices;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public class SyncToServer {

	private String errMsg;
	private String errMsgTyp;
	private String responseMsg;
	private String bookID;
	private Boolean flag1;
	private Boolean flag2;
	private JSONObject mainJsonObj;
	private HttpURLConnection httpUrlCon;
	private SoapServices soapServices;
	
	public SyncToServer(String id,Boolean highlightFlag, Boolean bookmarkFlag){
		bookID=id;
		flag1=highlightFlag;
		flag2=bookmarkFlag;
		errMsg="";
		errMsgTyp="";
		soapServices = new SoapServices();
	}
	
	/**
	 * On any failure here, mainJsonObj keeps its previous value (null on a first run), and the
	 * warning text is set for the caller.
	 */
	private void collectDatas(){
		try{
			WriteSTS_Json wrtSTS_json = new WriteSTS_Json(bookID,flag1, flag2);
			//set the read data to json
			wrtSTS_json.prepareJson();
			//get the json
			mainJsonObj = wrtSTS_json.getJSon();
		}catch(Exception ex){
			ex.printStackTrace();
			errMsg="Server configuration error";
			errMsgTyp="Warning";
		}
	}

	public void sendDatasToWeb() {
		try {
			collectDatas();
			
			// If collecting failed, mainJsonObj is null and toString throws. The catch below then
			// sets responseMsg to failed and replaces the configuration text with the connection
			// text.
			String result = soapServices.updateDataSyncAPI(mainJsonObj.toString());
			// A null reply leaves responseMsg unchanged, which is null unless an earlier call set
			// it.
			if(result!=null)
			{
				// Reads Output.Result.Status; a reply missing any of these keys throws and is
				// handled as a failure below.
				JSONObject jsonObj=new JSONObject(result);
				JSONObject outputJsonObj=jsonObj.getJSONObject("Output");
				JSONObject jsonResult=outputJsonObj.getJSONObject("Result");
				responseMsg=jsonResult.getString("Status");
			}
		}catch(Exception ex){
			responseMsg = "failed";
			ex.printStackTrace();
			errMsg="Server connection timedout";
			errMsgTyp="Warning";
		}finally{
			if(httpUrlCon != null)
				httpUrlCon.disconnect();
		}
	}
	
	public String getResponseMsg(){
		return responseMsg;
	}
	
	/**
	 * @return error message string
	 * */
	public String errorMsg(){
		return errMsg;
	}
	
	/**
	 * @return error message type string
	 * */
	public String errorMsgType(){
		return errMsgTyp;
	}
	
	//get class object
	public SyncToServer getThis(){
		return this;
	}
	
	public void dispose(){
		bookID=null;
		soapServices.dispose();
		mainJsonObj=null;
		httpUrlCon=null;
		soapServices=null;
	}
}
