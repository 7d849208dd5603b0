/*
 * Calls the faculty planner service as soon as it is constructed and stores the parsed
 * output.Result object, which callers read afterwards through getJoinJsonObj.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class FacultyAddClassData {


	private SoapServices soapServices;
	private MainView mv;
	private JSONObject joinJsonObj;
	public FacultyAddClassData(MainView main, String rType, String deptId, String semName, String classId, String subId) {
		this.mv = main;
		soapServices = new SoapServices();
		getClassData(rType, deptId, semName, classId, subId);
	}
	
	/**
	 * Adds CommonValues.InstutionId and userid to the caller's arguments; joinJsonObj stays null
	 * when offline, when the service returns null, or when output or Result is missing and the
	 * lookup throws, so callers must check for null.
	 */
	private void getClassData(String requestType,String deptId,String semName,String classId,String subId) {
		if (SoapServices.isInternetReachable()) {
			try {
				String jsonStr = soapServices
						.facultyAddPlanner(requestType,CommonValues.InstutionId,deptId,semName, classId, subId,CommonValues.userid);
				
				if (jsonStr != null) {
					JSONObject json_out = new JSONObject(jsonStr.toString());
					JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
					joinJsonObj = json_result;
				} 
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}
	}

	public JSONObject getJoinJsonObj() {
		return joinJsonObj;
	}

	public void setJoinJsonObj(JSONObject joinJsonObj) {
		this.joinJsonObj = joinJsonObj;
	}

}
