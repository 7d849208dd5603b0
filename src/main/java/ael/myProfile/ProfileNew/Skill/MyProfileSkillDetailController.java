/*
 * Drives the skill certification form built by the parent class. Clicks on Save and Cancel both go
 * to one handler. Save checks for a connection, required fields, year order and a 0 to 100 score.
 * Then, by type, it either appends a new entry to the profile bean's certificate array or replaces
 * the entry at the stored index. In both cases it hands the bean to UpdateProfileData. A snapshot
 * of the array is taken before each change and put back when the update reports an error, so the
 * bean stays consistent with what was saved.
 */
package ael.myProfile.ProfileNew.Skill;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileSkillDetailController extends MyProfileSkillDetails {

    private MainView mv;
    private ProfileBean proBean;
    private MyProfileSkillDetailController.AddMouseHandler mh;
    private String type;
    /**
     * Index into the certificate array of the entry shown; only editData uses it, both to read the
     * old id and to choose the slot to replace.
     */
    private int aryPoisition;
    private UpdateProfileData updateProfile;
    private MyProfileController proViewContlr;

    /**
     * The parent constructor runs first, so in edit mode the form is filled and shown in its popup
     * before these fields are set; the click handlers are attached last.
     */
    public MyProfileSkillDetailController(MainView main, MyProfileController viewContlr, String type, int ary) {
        super(main, viewContlr.getProView(), type, ary);
        mv = main;
        proViewContlr = viewContlr;
        proBean = viewContlr.getProView().getProData().getProBean();
        this.type = type;
        aryPoisition = ary;
        mh = new MyProfileSkillDetailController.AddMouseHandler();
        addMouseListener(mh);
    }

    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
            mouseEventHandler(me);
        }
    }

    /**
     * Routes by event source. Anything that is neither the Save nor the Cancel button is ignored.
     */
    private void mouseEventHandler(MouseEvent me) {
        Object obj = me.getSource();
        if (obj == null) {
            return;
        }
        if (obj.equals(getSaveBTN())) {
            checkValidation();
        } else if (obj.equals(getCancelBTN())) {
            // In edit mode the form lives in a popup, so Cancel only closes it and leaves the bean
            // untouched.
            if (type.equalsIgnoreCase("edit")) {
                closePopup();
            } else {
                // With at least one certificate already listed, Cancel empties the inputs and then
                // removes every child of this box.
                if (proBean.getCertificateAry().length() > 0) {
                    clearData();
                    getChildren().clear();
                } else {
                    // With no certificates yet, the skill section is dropped from category pane 2
                    // and its expand box goes back to showing only the plus label.
                    proViewContlr.getProView().getCatergoryBP()[2].getChildren().remove(proViewContlr.getMyProfileSkill());
                    proViewContlr.getProView().getCatergoryBP()[2].getChildren().remove(proViewContlr.getMyProfileSkill());
                    proViewContlr.getProView().getExpandHBX()[2].getChildren().clear();
                    proViewContlr.getProView().getExpandHBX()[2].getChildren().add(proViewContlr.getProView().getPlusLBL()[2]);
                }
            }
        }
    }

    private void clearData() {
        getCourseTF().clear();
        getOrgnameTF().clear();
        getFromDat().getSelectionModel().clearSelection();
        getToDat().getSelectionModel().clearSelection();
        getScoreTF().clear();
        getDescTA().clear();
    }

    /**
     * Checks run in order and stop at the first failure, so only one alert is shown per click. A
     * missing connection is reported before any empty field.
     */
    private void checkValidation() {
        if (!SoapServices.isInternetReachable()) {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
        } else if (getCourseTF().getText() == null || getCourseTF().getText().length() == 0 || getOrgnameTF().getText() == null || getOrgnameTF().getText().length() == 0
                || getFromDat().getValue() == null || getToDat().getValue() == null || getScoreTF().getText() == null || getScoreTF().getText().length() == 0) {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Fields are Mandatory", "Alert", mv.cv);
        } else if (Integer.parseInt(getFromDat().getValue().toString()) > Integer.parseInt(getToDat().getValue().toString())) {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Date Attended", "Alert", mv.cv);
        } else if (isScoreInRange(getScoreTF().getText().toString())) {
            // Any type other than "display" or "edit" passes validation but saves nothing.
            if (type.equalsIgnoreCase("display")) {
                saveNewData();
            } else if (type.equalsIgnoreCase("edit")) {
                // The popup is closed before the update is sent, so it disappears even when the
                // save later fails.
                closePopup();
                editData();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
        }
    }

    // a score that is not a whole number counts as out of range
    private boolean isScoreInRange(String score) {
        try {
            int value = Integer.parseInt(score);
            // Both bounds are inclusive: 0 and 100 pass, while -1 and 101 fail.
            return value <= 100 && value >= 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Any exception is only printed. If it comes after the new entry was appended, the entry stays
     * in the bean.
     */
    private void saveNewData() {
        try {
            JSONObject certificateObj = new JSONObject();
            // The copy is made by reparsing the array's text, so it is a separate array that later
            // puts cannot touch.
            JSONArray acaOldAry = new JSONArray(proBean.getCertificateAry().toString());
            certificateObj.put("course_name", getCourseTF().getText().toString());
            certificateObj.put("inst_org_name", getOrgnameTF().getText().toString());
            certificateObj.put("from_year", getFromDat().getValue().toString());
            certificateObj.put("to_year", getToDat().getValue().toString());
            certificateObj.put("percentage", getScoreTF().getText().toString());
            certificateObj.put("description", getDescTA().getText().toString());
            proBean.setCertificateAry(proBean.getCertificateAry().put(certificateObj));
            updateProfile = new UpdateProfileData(mv);
            updateProfile.setUpdatedData(proBean);
            // The comparison ignores case, and a status of "error" puts the pre-append snapshot
            // back.
            if (updateProfile.getStatus().equalsIgnoreCase("error")) {
                proBean.setCertificateAry(acaOldAry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two copies are taken: one to restore on failure, and one that receives the replacement at
     * the same index, so the entry keeps its place in the list.
     */
    private void editData() {
        JSONArray acaOldAry = null;
        try {
            JSONObject certificateObj = new JSONObject();
            acaOldAry = new JSONArray(proBean.getCertificateAry().toString());
            JSONArray updateOldAry = new JSONArray(proBean.getCertificateAry().toString());
            // The current entry is read before anything is replaced, since its id must be copied
            // onto the new object.
            JSONObject getId = proBean.getCertificateAry().getJSONObject(aryPoisition);
            proBean.getCertificateAry().remove(aryPoisition);
            certificateObj.put("course_name", getCourseTF().getText().toString());
            certificateObj.put("inst_org_name", getOrgnameTF().getText().toString());
            certificateObj.put("from_year", getFromDat().getValue().toString());
            certificateObj.put("to_year", getToDat().getValue().toString());
            certificateObj.put("percentage", getScoreTF().getText().toString());
            certificateObj.put("description", getDescTA().getText().toString());
            // The id of the entry being replaced is carried over. A missing id throws, and the
            // catch restores the earlier array.
            certificateObj.put("id", getId.getString("id"));
            // put with an index overwrites that slot of the copy, which then becomes the bean's
            // array.
            proBean.setCertificateAry(updateOldAry.put(aryPoisition, certificateObj));
            updateProfile = new UpdateProfileData(mv);
            updateProfile.setUpdatedData(proBean);
            if (updateProfile.getStatus().equalsIgnoreCase("error")) {
                proBean.setCertificateAry(acaOldAry);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null snapshot means the failure happened before the copy was made, so there is
            // nothing to restore.
            if (acaOldAry != null) {
                proBean.setCertificateAry(acaOldAry);
            }
        }
    }

    /**
     * Only clicks are handled, with one shared handler for both buttons.
     */
    private void addMouseListener(MyProfileSkillDetailController.AddMouseHandler eh) {
        getSaveBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    public void dispose() {
    }
}
