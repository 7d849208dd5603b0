/*
 * Turns a ProfileBean into a JSON update payload and sends it with the profile-update SOAP call,
 * reporting the outcome in dialogs. The payload uses the same keys that ProfileData.setData reads.
 * It can also delete a profile item by id and type. On success either call constructs a new
 * MyProfileView with mv, and status records the last update's server status for callers.
 */
package ael.myProfile.ProfileNew;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import org.json.JSONObject;

public class UpdateProfileData {
    private MainView mv;
    private SoapServices soapServices;
    private String errorMsg;
    private String status = "";
    /**
     * Created once per instance, so repeated setUpdatedData calls overwrite the same keys with put
     * and send the latest values.
     */
    private JSONObject updatedObj;

    public UpdateProfileData(MainView main) {
        mv = main;
        updatedObj = new JSONObject();
        soapServices = new SoapServices();
    }
    /**
     * Any exception while the payload is being built is only printed, and the request is then
     * never sent.
     */
    public void setUpdatedData(ProfileBean proBean) {
        try {
            // user_id comes from the session's CommonValues rather than from the bean.
            updatedObj.put("user_id", CommonValues.userid);
            updatedObj.put("email", proBean.getEmail());
            updatedObj.put("username", proBean.getUserName());
            updatedObj.put("first_name", proBean.getFirstName());
            updatedObj.put("last_name", proBean.getLastName());
            updatedObj.put("mobile_no", proBean.getMobileNo());
            updatedObj.put("department", proBean.getDepartment());
            updatedObj.put("ClassName", proBean.getClassName());
            updatedObj.put("dob", proBean.getDob());
            updatedObj.put("permanent_address", proBean.getPermanentAddress());
            updatedObj.put("father_name", proBean.getFatherName());
            updatedObj.put("father_profession", proBean.getFatherProfession());
            updatedObj.put("gender", proBean.getGender());
            updatedObj.put("professional_title", proBean.getProfessionalTitle());

            updatedObj.put("summary", proBean.getSummary());
            updatedObj.put("language", proBean.getLanguage());
            updatedObj.put("city", proBean.getCity());
            updatedObj.put("secondary_email", proBean.getSecondary_email());
            // An image value is cut from "ProfileImage" onward, so
            // ".../uploads/ProfileImage/a.png" becomes "ProfileImage/a.png". A value without that
            // marker, or an empty one, is sent as it is.
            if(proBean.getProfileImage().toString() != null && proBean.getProfileImage().contains("ProfileImage")){
                updatedObj.put("profile_image",
                        proBean.getProfileImage().substring(proBean.getProfileImage().indexOf("ProfileImage")));
            } else {
                updatedObj.put("profile_image",
                        proBean.getProfileImage());
            }   
            // The scores are whatever the bean holds, which is "" after ProfileData.setData.
            updatedObj.put("aptitude_score", proBean.getAptitudeScore());
            updatedObj.put("language_score", proBean.getLanguageScore());
            // Academic Details
             updatedObj.put("Academic", proBean.getAcademicAry());
            // Certificate Details
              updatedObj.put("Certificate", proBean.getCertificateAry());
            // Project Details
              updatedObj.put("Project", proBean.getProjectAry());
            // Award Details
              updatedObj.put("Award", proBean.getAwardAry());
            
            System.out.println("updatedObj==" + updatedObj);
            sendToServer(updatedObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Unlike ProfileData.sendToServer, this leaves the local profileData.json cache and bean
     * unchanged. Both server outcomes show the server's message in a dialog.
     */
    private void sendToServer(JSONObject updateInfo) {
        if (SoapServices.isInternetReachable()) {
            try {
                String JsonOut = soapServices.profileDetailsUpdate(
                        updateInfo.toString(), CommonValues.deviceType);
                JSONObject Json_obj = new JSONObject(JsonOut);
                Json_obj = Json_obj.getJSONObject("output").getJSONObject(
                        "Result");
                System.out.println("Json_obj pro==" + Json_obj);
                // Kept for getStatus even when it is not success. It stays "" when offline and is
                // "error" when the call throws.
                status = Json_obj.getString("status");
                // The status check here ignores case, while ProfileData.sendToServer needs an
                // exact "success".
                if (Json_obj.getString("status").equalsIgnoreCase("success")) {
                    errorMsg = Json_obj.getString("message");
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, "Alert", mv.cv);
                    new MyProfileView(mv);
                } else {
                    errorMsg = Json_obj.getString("message");
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, "Alert", mv.cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = "error";
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Profile could not be updated", "Alert", mv.cv);
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        }
    }
    /**
     * id and deleteType are passed unchanged to deleteProfileDetails. Success and failure are
     * handled as in sendToServer, but status is not updated and an exception shows no dialog.
     */
    public void setDeleteData(String id, String deleteType) {
        if (SoapServices.isInternetReachable()) {
            try {
                String JsonOut = soapServices.deleteProfileDetails(
                        id, deleteType);
                JSONObject Json_obj = new JSONObject(JsonOut);
                Json_obj = Json_obj.getJSONObject("output").getJSONObject(
                        "Result");
                if (Json_obj.getString("status").equalsIgnoreCase("success")) {
                    errorMsg = Json_obj.getString("message");
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, "Alert", mv.cv);
                    new MyProfileView(mv);
                } else {
                    errorMsg = Json_obj.getString("message");
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errorMsg, "Alert", mv.cv);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        }
    }
    
    /**
     * Returns "" until an update reaches the server, then its status string, or "error" if the
     * call threw.
     */
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
}
