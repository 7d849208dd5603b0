/*
 * Adds behaviour to the personal details form built by MyProfilePersonalDetails, with one mouse
 * handler shared by the Update and Cancel buttons. Update validates the fields, copies them into
 * the shared ProfileBean and sends it through UpdateProfileData. It puts the five old values back
 * on an "error" status or an exception. Cancel reloads the form from the bean with setValues and
 * collapses profile section 2 back to its plus label.
 */
package ael.myProfile.ProfileNew.Personal;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.utilities.FXOptionPane;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class MyProfilePersonalController extends MyProfilePersonalDetails
{
	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	private UpdateProfileData updateProfile;
	/**
	 * Needed only by Cancel, to remove this form from category pane 2 and reset expand box 2.
	 */
	private MyProfileView proView;
	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		public void handle(MouseEvent me)
		{
			mouseEventHandler(me);
		}
	}
	
	public MyProfilePersonalController(MainView main,MyProfileView view)
	{
		super(main,view);
		mv = main;
		proBean = view.getProData().getProBean();
		proView = view;
		mh = new AddMouseHandler();
		// Must run after super has built the buttons it attaches to.
		addMouseListener(mh);
	}
	
	private void mouseEventHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if(obj==null)
		{
			return;
		}
		if(obj.equals(getUpdateBTN()))
		{
			checkValidation();
		}
		else if(obj.equals(getCancelBTN()))
		{
			// Reloading from the bean discards unsaved edits in the controls before the form is
			// removed.
			setValues();
			proView.getCatergoryBP()[2].getChildren().remove(this);
			proView.getExpandHBX()[2].getChildren().clear();
			proView.getExpandHBX()[2].getChildren().add(proView.getPlusLBL()[2]);
		}
	}
	
	//=======================Method for check validation of the data================//
	private void checkValidation()
	{
		if(getFatherNameTF().getText()==null||getFatherNameTF().getText().length()==0
				||getFatherOccupationTF().getText()==null||getFatherOccupationTF().getText().length()==0
				||getDobDP().getValue()==null||getDobDP().getValue().toString().length()==0
				||getGenderCBX().getValue()==null||getGenderCBX().getValue().toString().length()==0
				||getLanguageTF().getText()==null||getLanguageTF().getText().length()==0)
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "All Fields are Mandatory", "Alert", mv.cv);
		}
		
		else if(getDobDP().getValue().toString().equalsIgnoreCase(getCurrentDate())
				||getDobDP().getValue().isAfter(LocalDate.now()))
		{
			// A birth date equal to the server's current date is rejected, and both sides are
			// yyyy-MM-dd. If currentDate was never set, equalsIgnoreCase(null) is false, but a
			// birth date after today's local date is still rejected.
			System.out.println("equal");
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Select a Valid Date", "Alert", mv.cv);
		}
		else
		{
			// Old values are kept so that an "error" status or a failure puts the bean back as it was.
			String oldFName = proBean.getFatherName();
			String oldFPro = proBean.getFatherProfession();
			String oldDob = proBean.getDob();
			String oldGender = proBean.getGender();
			String oldLan = proBean.getLanguage();
			try
			{
				// The picker value's toString is ISO yyyy-MM-dd, while the bean stores dd-MM-yyyy.
				// For example, 2001-03-07 becomes "07-03-2001", the form setValues parses back.
				SimpleDateFormat dobDP= new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat dobFormat= new SimpleDateFormat("dd-MM-yyyy");
				Date convertDob = dobDP.parse(getDobDP().getValue().toString());

				proBean.setFatherName(getFatherNameTF().getText().toString());
				proBean.setFatherProfession(getFatherOccupationTF().getText().toString());
				proBean.setDob(dobFormat.format(convertDob));
				proBean.setGender(getGenderCBX().getValue().toString());
				proBean.setLanguage(getLanguageTF().getText().toString());

				updateProfile = new UpdateProfileData(mv);
				updateProfile.setUpdatedData(proBean);
				// On any other status the bean keeps the new values.
				if(updateProfile.getStatus().equalsIgnoreCase("error"))
				{
					proBean.setFatherName(oldFName);
					proBean.setFatherProfession(oldFPro);
					proBean.setDob(oldDob);
					proBean.setGender(oldGender);
					proBean.setLanguage(oldLan);
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				proBean.setFatherName(oldFName);
				proBean.setFatherProfession(oldFPro);
				proBean.setDob(oldDob);
				proBean.setGender(oldGender);
				proBean.setLanguage(oldLan);
				// Only the exception path shows a dialog; an "error" status rolls back silently
				// here.
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Profile could not be updated", "Alert", mv.cv);
			}

		}
	}
	
	//================Method to add mouse listener to the component===========//
	private void addMouseListener(AddMouseHandler eh)
	{
		this.getUpdateBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		this.getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}


	public void dispose() {
		
	}
	
	

}
