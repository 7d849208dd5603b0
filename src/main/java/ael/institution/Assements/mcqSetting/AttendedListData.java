/*
 * Fetches the attendance list for one assessment and category from the SOAP service inside the
 * constructor, on the calling thread, and parses the reply into an AttendedListBean. Callers then
 * read getStatus, getStatusMsg and getAtBean, so everything they need is set once the constructor
 * returns.
 */
package ael.institution.Assements.mcqSetting;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;

import org.json.JSONArray;
import org.json.JSONObject;

public class AttendedListData {
	private MainView mv;
	private SoapServices saopServices;
	private String status, statusMsg, id, catId;
	private AttendedListBean atBean;

	public AttendedListData(MainView mv, String asId, String categoryId) {
		this.mv = mv;
		this.id = asId;
		this.catId = categoryId;
		saopServices = new SoapServices();
		atBean = new AttendedListBean();
		getAttendedListData(id, catId);
	}

	private void getAttendedListData(String asmntId, String catId) {
		if (SoapServices.isInternetReachable()) {
			try {
				String jsonStr = saopServices
						.getasmntAtnList(CommonValues.InstutionId, CommonValues.userid, asmntId, catId);
				// A null reply leaves status and statusMsg unset, so callers see null for both.
				if (!(jsonStr == null)) {
					JSONObject json_out = new JSONObject(jsonStr.toString());
					System.out.println("json_out att ==" + json_out);
					JSONObject json_result = json_out.getJSONObject("output")
							.getJSONObject("Result");
					status = json_result.getString("status");

					if (status.equals("success")) {
						JSONObject ovrAll = json_result.getJSONObject("overAll");
						atBean.setUserId(ovrAll.getString("userId"));
						atBean.setAsId(ovrAll.getString("assmntId"));
						atBean.setInstId(ovrAll.getString("instId"));
						atBean.setNonAttenCnt(ovrAll.getInt("AttendeNotStudentCount"));

					// The students array is read only when status is success; on error only
					// ErrorMessage is kept.
					JSONArray stud = json_result.getJSONArray("students");
					atBean.setAttenAry(stud);
					} else if (status.equals("error")) {
						statusMsg = json_result.getString("ErrorMessage");
					}
				}

			} catch (Exception e) {
				// Any parse or lookup failure, such as a missing key, is reported as error with a
				// fixed message.
				e.printStackTrace();
				status = "error";
				statusMsg = "Unable to read the server response";
			}
		} else {
			// status is not touched here, so it keeps whatever value it had.
			statusMsg = "No Internet Connection";
		}
	}

	public String getStatusMsg() {
		return statusMsg;
	}

	public void setStatusMsg(String statusMsg) {
		this.statusMsg = statusMsg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	

	public AttendedListBean getAtBean() {
		return atBean;
	}

	public void setAtBean(AttendedListBean atBean) {
		this.atBean = atBean;
	}
	
	

}
