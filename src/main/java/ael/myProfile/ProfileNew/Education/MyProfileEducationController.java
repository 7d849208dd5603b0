/*
 * Handles the Save and Cancel clicks of the education form laid out by MyProfileEducation, either
 * adding an entry (type "display") or editing the entry at a given index (type "edit"). The
 * constructor attaches one mouse handler to both buttons. Save runs checkValidation, which on
 * success goes to saveNewData or editData. Both writers copy the bean's academic JSONArray,
 * rewrite every entry's "type" through getDegreeId, put the new or changed entry in place and send
 * the whole bean through UpdateProfileData. They restore the copy when the status is "error".
 */
package ael.myProfile.ProfileNew.Education;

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

public class MyProfileEducationController extends MyProfileEducation
{	
	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	/**
	 * Compared ignoring case against "edit" and "display". Any other value takes the add path on
	 * Cancel and does nothing on Save once validation passes.
	 */
	private String type;
	/**
	 * Index into the bean's academic array of the entry being edited; only editData reads it.
	 */
	private int aryPoisition;
	private UpdateProfileData updateProfile;
	private MyProfileController proViewContlr;
	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		public void handle(MouseEvent me)
		{
			mouseEventHandler(me);
		}
	}

	public MyProfileEducationController(MainView main,MyProfileController viewContlr,String type,int ary) 
	{
		// The superclass receives the same mode and index, so it can prepare the form for adding
		// or editing.
		super(main,viewContlr.getProView(),type,ary);
		mv = main;
		proViewContlr = viewContlr;
		proBean = viewContlr.getProView().getProData().getProBean();
		this.type = type;
		aryPoisition = ary;
		mh = new AddMouseHandler();
		// Must run after super has created the buttons, since it attaches handlers to them.
		addMouseListener(mh);
	}

	public void dispose() {
		
	}
	
	private void mouseEventHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if(obj==null)
		{
			return;
		}
		// The one shared handler tells the two buttons apart by the event source.
		if(obj.equals(this.getSaveBTN()))
		{
			checkValidation();
		}
		else if(obj.equals(this.getCancelBTN()))
		{
			// In edit mode Cancel just closes the popup, leaving the bean untouched.
			if(type.equalsIgnoreCase("edit"))
			{
				this.closePopup();
			}
			else
			{
				// With existing entries the add form's controls are emptied and removed from this
				// node. With none, the section node is taken out of category pane 1 and expand box
				// 1 is reset to its plus label.
				if(proBean.getAcademicAry().length()>0)
				{
					clearData();
					this.getChildren().clear();
				}
				else
				{
					proViewContlr.getProView().getCatergoryBP()[1].getChildren().remove(proViewContlr.getMyProfile());
					proViewContlr.getProView().getCatergoryBP()[1].getChildren().remove(proViewContlr.getMyProfile());
					proViewContlr.getProView().getExpandHBX()[1].getChildren().clear();
					proViewContlr.getProView().getExpandHBX()[1].getChildren().add(proViewContlr.getProView().getPlusLBL()[1]);
				}
			}

		}
	}
	
	private void clearData()
	{
		this.getColgTF().clear();
		this.getCertcombo().getSelectionModel().clearSelection();
		this.getBoardcombo().getSelectionModel().clearSelection();
		this.getFromDat().getSelectionModel().clearSelection();
		this.getToDat().getSelectionModel().clearSelection();
		this.getPerTypeCBX().getSelectionModel().clearSelection();
		this.getScoreTF().clear();
		this.getDescTA().clear();
	}
	
	//=========================Method for checking validations===================================================//
	private void checkValidation()
	{
		if(!SoapServices.isInternetReachable())
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
		}
		else if(this.getColgTF().getText()==null||this.getColgTF().getText().length()==0||this.getFromDat().getValue()==null
				||this.getToDat().getValue()==null||this.getCertcombo().getValue()==null||this.getBoardcombo().getValue()==null
				||this.getPerTypeCBX().getValue()==null||this.getScoreTF().getText()==null||this.getScoreTF().getText().length()==0)
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Fields are Mandatory", "Alert", mv.cv);
		}
		else if(Integer.parseInt(this.getFromDat().getValue().toString())>Integer.parseInt(this.getToDat().getValue().toString()))
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Date Attended", "Alert", mv.cv);
		}
		
		else if((this.getPerTypeCBX().getValue().equals("CGPA")||this.getPerTypeCBX().getValue().equals("Percentage"))
				&&!isScoreNumber(this.getScoreTF().getText()))
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
		}
		else if(this.getPerTypeCBX().getValue().equals("CGPA")&&Double.parseDouble(this.getScoreTF().getText())>10)
		{
			// Reached when a CGPA score is above 10. The score is read with Double.parseDouble, so
			// it may have decimals.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
		}
		else if(this.getPerTypeCBX().getValue().equals("Percentage")&&Double.parseDouble(this.getScoreTF().getText())>100)
		{
			// For example "100" passes and "100.5" is rejected.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Invalid Score", "Alert", mv.cv);
		}
		else
		{
			if(type.equalsIgnoreCase("display"))
			{
				saveNewData();
			}
			else if(type.equalsIgnoreCase("edit"))
			{
				// The popup is closed first and editData then reads the form's controls.
				this.closePopup();
				editData();
			}
		}
	}
	
	/**
	 * Trims and parses the text, then also rejects NaN and infinities, which parseDouble accepts.
	 * For example "8.75" is true, "Infinity" is false and "8,5" throws and returns false. The
	 * caller has already ensured the text is non-null.
	 */
	private boolean isScoreNumber(String text)
	{
		try
		{
			double v = Double.parseDouble(text.trim());
			return !Double.isNaN(v) && !Double.isInfinite(v);
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}
	
	//==========================method called to save Educational Details to Server=======================================================//
	private void saveNewData()
	{
		try
		{
			JSONObject academicObj = new JSONObject();
			// The copy is made by reparsing the text before setValueId runs, so a rollback also
			// restores each entry's original "type" value.
			JSONArray acaOldAry = new JSONArray(proBean.getAcademicAry().toString());
			// Converts existing entries' types to ids so they match the new entry, whose "type"
			// also comes from getDegreeId.
			setValueId();
			academicObj.put("school_name",this.getColgTF().getText().toString());
			if(this.getBranchCBX().getValue()!=null)
			{
				academicObj.put("stream",this.getBranchCBX().getValue().toString());
			}
			else
			{
				academicObj.put("stream","");
			}
			academicObj.put("from_date", this.getFromDat().getValue().toString());
			academicObj.put("to_date", this.getToDat().getValue().toString());
			// The score is stored under the key "precentage" exactly as spelled, the same key
			// editData writes.
			academicObj.put("precentage", this.getScoreTF().getText().toString());
			academicObj.put("description", this.getDescTA().getText().toString());
			academicObj.put("university", this.getBoardcombo().getValue().toString());
			academicObj.put("type", getDegreeId(this.getCertcombo().getValue().toString()));
			// For example "Percentage" becomes "percentage", while "CGPA" is sent unchanged.
			if(this.getPerTypeCBX().getValue().toString().equalsIgnoreCase("percentage"))
			{
				academicObj.put("percentage_type", this.getPerTypeCBX().getValue().toString().toLowerCase());
			}
			else
			{
				academicObj.put("percentage_type", this.getPerTypeCBX().getValue().toString());
			}
			// put appends to the bean's own array and returns it, so the new entry is already in
			// the bean before the update is sent.
			proBean.setAcademicAry(proBean.getAcademicAry().put(academicObj));
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			// Only a status of "error", in any case, rolls back; exceptions in this method are
			// only printed.
			if(updateProfile.getStatus().equalsIgnoreCase("error"))
			{
				proBean.setAcademicAry(acaOldAry);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}
	
	private void editData()
	{
		JSONArray acaOldAry = null;
		try
		{
			JSONObject academicObj = new JSONObject();
			// Taken before setValueId, so a rollback restores the entries exactly as they were.
			acaOldAry = new JSONArray(proBean.getAcademicAry().toString());
			setValueId();
			// A second copy, taken after conversion, becomes the new array. For example, editing
			// index 1 of three entries keeps entries 0 and 2 and replaces entry 1.
			JSONArray updateOldAry = new JSONArray(proBean.getAcademicAry().toString());
			// The old entry is read so its server "id" can be carried into the replacement; an
			// out-of-range index throws into the catch below, which restores the copy.
			JSONObject getId= proBean.getAcademicAry().getJSONObject(aryPoisition);
			proBean.getAcademicAry().remove(aryPoisition);
			academicObj.put("school_name",this.getColgTF().getText().toString());
			if(this.getBranchCBX().getValue()!=null)
			{
				academicObj.put("stream",this.getBranchCBX().getValue().toString());
			}
			else
			{
				academicObj.put("stream","");
			}
			academicObj.put("from_date", this.getFromDat().getValue().toString());
			academicObj.put("to_date", this.getToDat().getValue().toString());
			academicObj.put("precentage", this.getScoreTF().getText().toString());
			if(this.getPerTypeCBX().getValue().toString().equalsIgnoreCase("percentage"))
			{
				academicObj.put("percentage_type", this.getPerTypeCBX().getValue().toString().toLowerCase());
			}
			else
			{
				academicObj.put("percentage_type", this.getPerTypeCBX().getValue().toString());
			}
			academicObj.put("description", this.getDescTA().getText().toString());
			academicObj.put("university", this.getBoardcombo().getValue().toString());
			// The degree comes from the certificate combo, as when adding.
			academicObj.put("type", getDegreeId(this.getCertcombo().getValue().toString()));
			// getString throws if the old entry has no "id", which also ends in the rollback in
			// the catch.
			academicObj.put("id", getId.getString("id"));
			// put with an index replaces the value at that position instead of appending.
			proBean.setAcademicAry(updateOldAry.put(aryPoisition, academicObj));
			updateProfile = new UpdateProfileData(mv);
			updateProfile.setUpdatedData(proBean);
			if(updateProfile.getStatus().equalsIgnoreCase("error"))
			{
				proBean.setAcademicAry(acaOldAry);
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			// Null only when copying the array itself failed, in which case nothing was changed
			// yet.
			if(acaOldAry != null)
			{
				proBean.setAcademicAry(acaOldAry);
			}
		}
	}
	
	/**
	 * Rewrites each entry's "type" in place through getDegreeId. An exception stops the loop and
	 * is only printed, leaving earlier entries converted.
	 */
	private void setValueId()
	{
		try
		{
			String degId = "";
			for(int j=0; j<proBean.getAcademicAry().length(); j++)
			{
				JSONObject acObj = proBean.getAcademicAry().getJSONObject(j);
				degId = getDegreeId(acObj.getString("type"));
				acObj.remove("type");
				acObj.put("type", degId);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}
	
	/**
	 * The reverse of setValueId: maps each entry's "type" back through getDegreeType in place.
	 */
	private void setDegreeName()
	{
		try
		{
			String degName = "";
			for(int j=0; j<proBean.getAcademicAry().length(); j++)
			{
				JSONObject acObj = proBean.getAcademicAry().getJSONObject(j);
				degName = getDegreeType(acObj.getString("type"));
				System.out.println("dee itype "+degName);
				acObj.remove("type");
				acObj.put("type", degName);
			}

		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		
	}
	
	//================Method to add mouse listener to the component===========//
	private void addMouseListener(AddMouseHandler eh)
	{
		this.getSaveBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		this.getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
}
