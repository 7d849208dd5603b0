/*
 * Performs one request and reply with SoapServices, all inside the constructor, so the reply is
 * ready as soon as the object exists. The request type picks the kind of lookup ("university",
 * "college", "dept", "sem", "class" or "save"), and ids that don't apply are passed as empty
 * strings. Only the "Result" object nested under "output" is kept. getJoinJsonObj returns it, or
 * null when offline, when the reply is null, or when parsing fails.
 */
package ael.institution.JoinInstitution;

import ael.main.MainView;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class InstitutionJoinData {

    private SoapServices soapServices;
    private MainView mv;
    private JSONObject joinJsonObj;

    public InstitutionJoinData(MainView main, String rType, String univId, String collId, String deptId, String semName, String classId, String userId) {
        mv = main;
        
        soapServices    = new SoapServices();
        // Called from the constructor, so every new instance makes a network round trip.
        getJoinData(rType, univId, collId, deptId, semName, classId, userId);
    }

    private void getJoinData(String requestType, String univId, String collegeId, String deptId, String semName, String classId, String userId) {

        // When offline, an alert is shown and joinJsonObj stays null, which callers must handle.
        if (SoapServices.isInternetReachable()) {

            try {
                String jsonStr = soapServices.instJoinRequest(requestType, univId, collegeId, deptId, semName, classId, userId);

                // A null reply leaves joinJsonObj null, with no alert.
                if (jsonStr != null) {
                    JSONObject json_out = new JSONObject(jsonStr.toString());
                    // Walks output → Result; a missing key throws, and the catch leaves
                    // joinJsonObj null.
                    JSONObject json_result = json_out.getJSONObject("output").getJSONObject("Result");
                    String status = json_result.getString("status");

                    // The Result is kept whatever its status (compared case-insensitively by the
                    // callers), so a refused request still brings its message.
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

    /**
     * Replaces the stored reply; the constructor's request is not re-run.
     */
    public void setJoinJsonObj(JSONObject joinJsonObj) {
        this.joinJsonObj = joinJsonObj;
    }

}
