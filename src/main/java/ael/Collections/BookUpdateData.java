/*
 * Asks the book service, once at construction, which books in one collection have updates, and
 * keeps each as an id plus a file path. The request goes out only when SoapServices reports the
 * internet reachable, with the collection id passed through removeOrderID first. Results are read
 * through getUpId and getUpBean, two lists filled in the same order, so index i in one matches
 * index i in the other. Both stay empty when the network is down, the reply is null, its status is
 * not "success" or parsing throws.
 */
package ael.Collections;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookUpdateData {

	private MainView mv;
	private SoapServices saopServices;
	private ArrayList<String> upId;
	private ArrayList<BookUpdateBean> upBean;
	private String collId;
	private String type;
	public BookUpdateData(MainView mv,String colId) {
		this.mv = mv;
		saopServices=new SoapServices();
		collId=colId;
		upBean=new ArrayList<BookUpdateBean>();
		upId=new ArrayList<String>();
		getPlannerData(collId);
	}
	private void getPlannerData(String colId){
			if(SoapServices.isInternetReachable()){
			try{
				colId = saopServices.removeOrderID(colId);
				// "Persnl" when the personal library view is showing, "Inst" otherwise; the
				// service call gets this as its type argument.
				if(mv.cv.isPersonalLibView){
					type="Persnl";
				}else{
					type="Inst";
				}
				String out = saopServices.bookUpdateData(CommonValues.userid, colId,type);
				if (out != null) {
					JSONObject json_out = new JSONObject(out.toString());
					// Expected reply shape: output.Result.status and, on success, an
					// output.BookInfo array whose entries carry "id" and "file_path".
					JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
					String status = json_result.getString("status");
					System.out.println("json_out bkup ==" + json_out);
					if (status.equals("success")) {
						JSONArray upDateAr = json_out.getJSONObject("output").getJSONArray("BookInfo");
						for (int i = 0; i < upDateAr.length(); i++) {
							JSONObject upObj = upDateAr.getJSONObject(i);
							BookUpdateBean bean=new BookUpdateBean();
						    // A missing key throws a JSONException that lands in the catch below,
						    // so entries parsed before it stay in both lists and the rest are
						    // skipped.
						    String bkId = upObj.getString("id");
						    String bkUrlPath=upObj.getString("file_path");
						    bean.setUpId(bkId);
						    bean.setUpUrl(bkUrlPath);
							upId.add(bkId);
							upBean.add(bean);
						}
					}
				}
			
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		}
	public ArrayList<String> getUpId() {
		return upId;
	}
	public void setUpId(ArrayList<String> upId) {
		this.upId = upId;
	}
	public ArrayList<BookUpdateBean> getUpBean() {
		return upBean;
	}
	public void setUpBean(ArrayList<BookUpdateBean> upBean) {
		this.upBean = upBean;
	}
	
}
