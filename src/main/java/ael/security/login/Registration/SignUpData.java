/*
 * Fetches sign-up choices from the SOAP service once, inside the constructor, and keeps them in a
 * SignUpBean. When the network is unreachable an alert is shown instead. If the status is not
 * exactly "Success" or parsing fails, the bean's arrays stay null, so users of getSignUpAry must
 * handle nulls.
 */
package ael.security.login.Registration;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class SignUpData {

	private SoapServices soapServices;
	private MainView mv;
	private SignUpBean signUpAry;

	public SignUpData(MainView main) {
		mv = main;
		soapServices = new SoapServices();
		signUpAry = new SignUpBean();
		getSignupData();
	}

	private void getSignupData() {
		if (SoapServices.isInternetReachable()) {
			try {
				String jsonStr = soapServices.loginSignUp();
				if (jsonStr != null) {
					// Expected shape:
					// {"output":{"Result":{"status":"Success","college":[...],"dept":[...],"sem":[...]}}};
					// a missing key throws and is caught below.
					JSONObject json_out = new JSONObject(jsonStr.toString());
					JSONObject json_result = json_out.getJSONObject("output")
							.getJSONObject("Result");
					String status = json_result.getString("status");
					// Case-sensitive: a status of "success" does not match.
					if (status.equals("Success")) {
						signUpAry.setCollAry(json_result
								.getJSONArray("college"));
						signUpAry.setDeptAry(json_result.getJSONArray("dept"));
						signUpAry.setSemAry(json_result.getJSONArray("sem"));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass()
					.getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}
	}

	public SignUpBean getSignUpAry() {
		return signUpAry;
	}

	public void setSignUpAry(SignUpBean signUpAry) {
		this.signUpAry = signUpAry;
	}
}
