/*
 * Drives the project form inherited from its superclass in one of two modes chosen by type:
 * "display" adds a new entry and "edit" replaces the entry at aryPoisition. Save runs a chain of
 * checks, then writes into the shared bean's project array and pushes the whole bean through
 * UpdateProfileData. A snapshot of the old array is put back when the status is "error". Cancel
 * closes the edit popup, empties the new-entry form, or collapses the projects section when there
 * are no projects yet.
 */
package ael.myProfile.ProfileNew.Projects;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfileProjectDetailController extends MyProfileProjectsDetails{
	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	private String type;
	/**
	 * Index of the entry being edited; display mode passes 0, which saveNewData does not read.
	 */
	private int aryPoisition;
	private UpdateProfileData updateProfile;
	private MyProfileController	proViewContlr;
	
	private class AddMouseHandler implements javafx.event.EventHandler<MouseEvent> {
		public void handle(javafx.scene.input.MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	public MyProfileProjectDetailController(MainView main,MyProfileController viewContlr,String type,int ary) {
		super(main,viewContlr.getProView(), type, ary);
		mv = main;
		proViewContlr = viewContlr;
		proBean = viewContlr.getProView().getProData().getProBean();
		this.type = type;
		aryPoisition = ary;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)return;		
		if (obj.equals(getSaveBTN())) {
			checkValidation();
		}
		else if (obj.equals(getCancelBTN())) {
			if (type.equalsIgnoreCase("edit"))
			{
				closePopup();
			}else{
				// When projects already exist, the form is emptied and detached from this pane.
				// With none, the projects view is removed from category pane 3 and the plus label
				// is put back in its expand box.
				if (proBean.getProjectAry().length() >0){
					clearData();
					getChildren().clear();
				}else{
					proViewContlr.getProView().getCatergoryBP()[3].getChildren().remove(proViewContlr.getMyProfileProjects());
					proViewContlr.getProView().getCatergoryBP()[3].getChildren().remove(proViewContlr.getMyProfileProjects());
					proViewContlr.getProView().getExpandHBX()[3].getChildren().clear();
					proViewContlr.getProView().getExpandHBX()[3].getChildren().add(proViewContlr.getProView().getPlusLBL()[3]);
				}
			}
		}
	}
	
	private void clearData() {
		getProjectTF().clear();
		getOrgnameTF().clear();
		getFromDat().getSelectionModel().clearSelection();
		getToDat().getSelectionModel().clearSelection();
		getScoreTF().clear();
		getDescTA().clear();
	}
	/**
	 * Only whole numbers from 0 to 100 pass. "85" is valid, while "101", "-1" and "85.5" are
	 * rejected, the last because parseInt throws.
	 */
	private boolean isValidScore(String text) {
		try {
			int score = Integer.parseInt(text);
			return score >= 0 && score <= 100;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * Checks run in order and stop at the first failure: connectivity, required fields
	 * (description is optional), year order, then score range. The years are compared as integers,
	 * so a from year of 2018 and a to year of 2015 gives "Invalid Date Attended".
	 */
	private void checkValidation() {
		if (!SoapServices.isInternetReachable()){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);			
		}
		else if(getProjectTF().getText() == null || getProjectTF().getText().length() == 0||getOrgnameTF().getText() == null || getOrgnameTF().getText().length() == 0
				||getFromDat().getValue() ==  null||getToDat().getValue() ==  null|| getScoreTF().getText() == null || getScoreTF().getText().length() == 0){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Fields are Mandatory", "Alert", mv.cv);
		}
		else if(Integer.parseInt(getFromDat().getValue().toString())>Integer.parseInt(getToDat().getValue().toString())){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Date Attended", "Alert", mv.cv);
		}else if(!isValidScore(getScoreTF().getText().toString())){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
		}else {
			if (type.equalsIgnoreCase("display"))
			{
				saveNewData();
			}
			else if (type.equalsIgnoreCase("edit"))
			{
				// The edit popup is closed before the data is written.
				closePopup();
				editData();
			}
		}
	}
	/**
	 * The rollback snapshot is taken by re-parsing the array's text, because put below changes the
	 * bean's own array in place. The new object has no "id" key.
	 */
	private void saveNewData() {
		try {
			JSONObject projectObj = new JSONObject();
			JSONArray acaOldAry = new JSONArray(proBean.getProjectAry().toString());
			projectObj.put("project_name", getProjectTF().getText().toString());
			projectObj.put("inst_org_name", getOrgnameTF().getText().toString());
			projectObj.put("from_year", getFromDat().getValue().toString());
			projectObj.put("to_year", getToDat().getValue().toString());
			projectObj.put("percentage", getScoreTF().getText().toString());
			projectObj.put("description", getDescTA().getText().toString());
			proBean.setProjectAry(proBean.getProjectAry().put(projectObj));
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			// restore the previous list if the update failed
			if (updateProfile.getStatus().equalsIgnoreCase("error"))
			{
				proBean.setProjectAry(acaOldAry);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Two copies are parsed from the current text: acaOldAry is kept for rollback, and
	 * updateOldAry receives the replacement through put(index, value), which overwrites that slot.
	 * The id is read from the live entry before that entry is removed and is carried into the new
	 * object. Either an error status or an exception puts acaOldAry back in the bean.
	 */
	private void editData() {
		JSONArray acaOldAry = null;
		try {
			JSONObject projectObj = new JSONObject();
			acaOldAry = new JSONArray(proBean.getProjectAry().toString());
			JSONArray updateOldAry = new JSONArray(proBean.getProjectAry().toString());
			JSONObject getId = proBean.getProjectAry().getJSONObject(aryPoisition);
			proBean.getProjectAry().remove(aryPoisition);
			projectObj.put("project_name", getProjectTF().getText().toString());
			projectObj.put("inst_org_name", getOrgnameTF().getText().toString());
			projectObj.put("from_year", getFromDat().getValue().toString());
			projectObj.put("to_year", getToDat().getValue().toString());
			projectObj.put("percentage", getScoreTF().getText().toString());
			projectObj.put("description", getDescTA().getText().toString());
			projectObj.put("id",getId.getString("id"));
			proBean.setProjectAry(updateOldAry.put(aryPoisition, projectObj));
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			// restore the previous list if the update failed
			if (updateProfile.getStatus().equalsIgnoreCase("error"))
			{
				proBean.setProjectAry(acaOldAry);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			if (acaOldAry != null) {
				proBean.setProjectAry(acaOldAry);
			}
		}
	}
	/**
	 * Only save and cancel clicks are routed to the handler.
	 */
	private void addMouseListener(AddMouseHandler eh) {
		getSaveBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}	
	public void dispose() {
	}
}
