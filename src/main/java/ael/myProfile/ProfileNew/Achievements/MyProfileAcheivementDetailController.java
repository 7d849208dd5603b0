/*
 * Handles the Save and Cancel clicks of the achievement form. The type passed to the constructor
 * picks the mode: "display" appends a new award, and "edit" replaces the award at the given index.
 * Save runs checkValidation, which shows the first failing check as an alert. If all checks pass,
 * it writes to the profile bean and pushes the whole bean through UpdateProfileData, restoring a
 * snapshot of the award array if the update reports an error. Cancel closes the edit popup, clears
 * the form, or removes the whole section when no awards exist.
 */
package ael.myProfile.ProfileNew.Achievements;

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

public class MyProfileAcheivementDetailController extends MyProfileAcheivementDetails{

	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	private String type;
	private int aryPoisition;
	private UpdateProfileData updateProfile;
	private MyProfileController proViewContlr;
	
	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
			
		}
	}

	public MyProfileAcheivementDetailController(MainView main, MyProfileController viewContlr, String type, int ary) {
		super(main, viewContlr.getProView(), type, ary);
		this.mv = main;
		this.proViewContlr = viewContlr;
		this.proBean = viewContlr.getProView().getProData().getProBean();
		this.type = type;
		this.aryPoisition = ary;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}
	
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		/** Exit if we didn't find the actual source */
		if (obj == null)return;
	
		if(obj.equals(getSaveBTN())) {
			checkValidation();
		
			}else if(obj.equals(getCancelBTN())) {
				// In edit mode, cancel just closes the popup.
				if(type.equalsIgnoreCase("edit")) {
					closePopup();
				}else {
				// In display mode with existing awards, the form is emptied and its children are
				// removed. With no awards, this form is all the section shows, so the section is
				// removed from category pane 4 and expand box 4 shows its plus label again.
				if(proBean.getAwardAry().length() > 0) {
					clearData();
					this.getChildren().clear();
				}else {
					proViewContlr.getProView().getCatergoryBP()[4].getChildren().remove(proViewContlr.getMyProfileAcheivement());
					proViewContlr.getProView().getCatergoryBP()[4].getChildren().remove(proViewContlr.getMyProfileAcheivement());
					proViewContlr.getProView().getExpandHBX()[4].getChildren().clear();
					proViewContlr.getProView().getExpandHBX()[4].getChildren().add(proViewContlr.getProView().getPlusLBL()[4]);
				}
			}
		}
	
	}
	
	private void clearData() {
		getAwardTF().clear();
		getOrgnameTF().clear();
		getFromDat().getSelectionModel().clearSelection();
		getToDat().getSelectionModel().clearSelection();
		getScoreTF().clear();
		getDescTA().clear();
	}

	/**
	 * Checks run in order and only the first failure is reported: connectivity, then award name,
	 * organisation, from year and to year, then year order, then score. Score and description are
	 * optional.
	 */
	private void checkValidation() {
		if(!SoapServices.isInternetReachable()){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}else if(getAwardTF().getText() == null || getAwardTF().getText().length() == 0||
				getOrgnameTF() == null || getOrgnameTF().getText().length() == 0||
				getFromDat().getValue() == null||getToDat().getValue() == null 
				){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Fields are Mandatory","Alert", mv.cv);
		}else if((Integer.parseInt(getFromDat().getValue().toString())) > (Integer.parseInt(getToDat().getValue().toString()))) {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Date Attended", "Alert", mv.cv);
		
		}else if(isGetScore()){
			getScoreTF().requestFocus();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
		}else{
			if(type.equalsIgnoreCase("display")) {
				saveNewData();
			}else if(type.equalsIgnoreCase("edit")) {
				// The popup is closed before the update is sent, whatever the update's result.
				closePopup();
			    editData();
			}
		}
		
	}
	
		
	/**
	 * Returns true when the score is invalid. An empty score is accepted as optional. "101" or
	 * "-1" is rejected, and non-integer text such as "85.5" is rejected as well.
	 */
	private boolean isGetScore() {
		if(getScoreTF().getText() == null || getScoreTF().getText().toString().length() == 0) {
			return false;
		}else {
			try {
				if(Integer.parseInt(getScoreTF().getText().toString()) > 100|| Integer.parseInt(getScoreTF().getText().toString()) < 0){
					return true;
				}else {
					return false;
				}
			}catch(NumberFormatException e) {
				return true;
			}
		}
	}
	
	
	/**
	 * Appends a new object without an "id" key. JSONArray.put adds it to the bean's own array and
	 * returns that array, so the bean already holds the new entry when the update is sent.
	 * acaOldAry is a copy made by serialising and parsing, and it replaces the array if the status
	 * is "error".
	 */
	private void saveNewData() {
		try {
			JSONObject awardObj = new JSONObject();
			JSONArray acaOldAry = new JSONArray(proBean.getAwardAry().toString());
			
			awardObj.put("award_name", getAwardTF().getText().toString());
			awardObj.put("inst_org_name", getOrgnameTF().getText().toString());
			awardObj.put("from_year", getFromDat().getValue().toString());
			awardObj.put("to_year", getToDat().getValue().toString());
			awardObj.put("percentage", getScoreTF().getText().toString());
			awardObj.put("description", getDescTA().getText().toString());
			
			proBean.setAwardAry(proBean.getAwardAry().put(awardObj));
			
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			if(updateProfile.getStatus().equalsIgnoreCase("error")) {
				proBean.setAwardAry(acaOldAry);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * acaOldAry is the rollback copy. updateOldAry is a second copy in which the entry at
	 * aryPoisition is replaced: editing [A, B, C] at index 1 gives [A, B', C], where B' keeps B's
	 * "id".
	 */
	private void editData() {
		JSONArray acaOldAry = null;
		try {
			JSONObject awardObj = new JSONObject();
			acaOldAry = new JSONArray(proBean.getAwardAry().toString());
			
			JSONArray updateOldAry = new JSONArray(proBean.getAwardAry().toString());
			JSONObject getId = proBean.getAwardAry().getJSONObject(aryPoisition);
			
			// This removes the entry from the live array, so if a later step throws, the catch
			// restores acaOldAry to undo the removal.
			proBean.getAwardAry().remove(aryPoisition);
			
			awardObj.put("award_name", getAwardTF().getText().toString());
			awardObj.put("inst_org_name", getOrgnameTF().getText().toString());
			awardObj.put("from_year", getFromDat().getValue().toString());
			awardObj.put("to_year", getToDat().getValue().toString());
			awardObj.put("percentage", getScoreTF().getText().toString());
			awardObj.put("description", getDescTA().getText().toString());
			awardObj.put("id", getId.getString("id"));
		
			// put with an index replaces the element at that index, and the edited copy then
			// becomes the bean's array.
			proBean.setAwardAry(updateOldAry.put(aryPoisition, awardObj));
			
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			if(updateProfile.getStatus().equalsIgnoreCase("error")) {
				proBean.setAwardAry(acaOldAry);
			}
			
		}catch(Exception e) {
			e.printStackTrace();
			if(acaOldAry != null) {
				proBean.setAwardAry(acaOldAry);
			}
		}
	}
	private void addMouseListener(AddMouseHandler eh) {
		getSaveBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		
	}
	public void dispose() {

	}

}
