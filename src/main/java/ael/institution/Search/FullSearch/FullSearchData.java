/*
 * Fetches one page of search results through the SOAP service and copies them into a
 * FullSearchBean. The constructor makes the call at once, so creating an instance blocks until the
 * reply arrives. FullSearchView therefore creates it on a background thread and reads getSrchBean
 * once the thread is done. When there is no connection, the call throws, or the status is not
 * "success", no setter runs and the bean keeps a null result array.
 */
package ael.institution.Search.FullSearch;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class FullSearchData {
	private MainView mv;
	private SoapServices saopServices;
	private FullSearchBean srchBean;
	public FullSearchData(MainView mv,String srchTxt, String fltr, String pg) {
		this.mv = mv;
		saopServices = new SoapServices();
		srchBean = new FullSearchBean();
		getMainSrchData(srchTxt,fltr,pg);
	}
	
	private void getMainSrchData(String srcTxt, String fltr, String page) {
		String jsonStr= null;
		JSONObject json_result=null; 
		String status = null;
		if (SoapServices.isInternetReachable()) {
			try {
				// The filter name "department" used by the filter column is sent as "dept"; every
				// other filter name is passed through unchanged.
				if(fltr.equals("department"))
					fltr="dept";
				jsonStr= saopServices.getMainSearchData(CommonValues.InstutionId,fltr,page,srcTxt);
				if(jsonStr!=null){
					JSONObject json_out = new JSONObject(jsonStr.toString());
					// The reply must nest its fields under output.Result; a missing key throws a
					// JSONException, which the catch below prints.
					json_result=json_out.getJSONObject("output").getJSONObject("Result");
					status=json_result.getString("status");
					
					//Setting srch Result to Bean
					System.out.println("Srch json_out =="+json_out);
					// Only the exact status "success" fills the bean. totPages and totRes must be
					// numbers, while curPage stays a string that the pager later parses.
					if(status.equals("success")){
						srchBean.setSrchTxt(json_result.getString("srchTxt"));
						srchBean.setSrchFilter(json_result.getString("srchFilter"));
						srchBean.setCurPage(json_result.getString("curPage"));
						srchBean.setTotPage(json_result.getInt("totPages"));
						srchBean.setTotResult(json_result.getInt("totRes"));
						srchBean.setSrchResult(json_result.getJSONArray("srchres"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Without a connection no request is made, and only this alert is shown.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Internet Connection","Alert", mv.cv);
		}
	}
	public FullSearchBean getSrchBean() {
		return srchBean;
	}

	public void setSrchBean(FullSearchBean srchBean) {
		this.srchBean = srchBean;
	}
}
