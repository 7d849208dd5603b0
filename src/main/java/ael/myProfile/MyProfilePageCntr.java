/*
 * Controls the profile page built by MyProfilePageView: one mouse handler is attached to the
 * submit, edit, cancel and back controls and dispatches on which one was clicked. Edit, cancel and
 * submit rebuild the page by constructing a new controller with a mode number and JSON: edit
 * passes 2 and cancel 0, both with getOldJsonData, while submit passes 1 with an object assembled
 * from the form fields and the current profile bean. Back returns to library view 4, and dipose
 * detaches the handler.
 */
package ael.myProfile;

import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProfilePageCntr extends MyProfilePageView {

	private AddMouseEventHandler mh;
	private LibraryView libraryView;
	/**
	 * Reused on every submit; put overwrites each key, so a new submission replaces the previous
	 * values.
	 */
	private JSONObject updatedObj;
	private MainView mv;

	private class AddMouseEventHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	public MyProfilePageCntr(LibraryView libView,int isEdit,JSONObject updateInfo) {
		super(libView,isEdit,updateInfo);
		mv=libView.getMainView();
		libraryView=libView;
		updatedObj=new JSONObject();
		mh=new AddMouseEventHandler();
		// Registration comes after super has built the controls, since setMouseListener reaches
		// them through the view's getters.
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		// Handlers are registered only for clicks; this check also drops non-primary buttons such
		// as right clicks.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) {

			if(obj.equals(getSubmitBtn())){
				// Submit is refused with a dialog when offline, before any JSON is built.
				if(SoapServices.isInternetReachable()){
					setUpdatedData();
				}else{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Internet Unavailable", "Alert", mv.cv);
				}
			}else if(obj.equals(getEditBtn())){
			  new MyProfilePageCntr(libraryView, 2,getOldJsonData());
			}else if(obj.equals(getCancelBtn())){
			  new MyProfilePageCntr(libraryView, 0,getOldJsonData());
			}else if(obj.equals(getBackLBL())){
				getMv().showLibraryView(4);
			}
		}
	}

	/**
	 * Academic entries come from the text-area arrays with index 2 as SSLC, 1 as HSC and 0 as CLG,
	 * and the array is filled in CLG, HSC, SSLC order. Fields the form edits are read from text
	 * fields; every other key is copied from the profile bean, so the object carries each key
	 * MyProfileData.setData reads with getString. Any exception, such as a field array shorter
	 * than expected, stops the rebuild.
	 */
	private void setUpdatedData(){
		try{
			JSONArray array=new JSONArray();
			JSONObject child1=new JSONObject();
			JSONObject child2=new JSONObject();
			JSONObject child3=new JSONObject();
			child1.put("title", getUniNameTA()[2].getText());
			child1.put("type", "SSLC");
			child1.put("place", "");
			child1.put("university", getBoardNameTA()[2].getText());
			child1.put("year_completion",getYearPassTA()[2].getText());
			child1.put("precentage",getPerTA()[2].getText());
			child2.put("title", getUniNameTA()[1].getText());
			child2.put("type", "HSC");
			child2.put("place", "");
			child2.put("university", getBoardNameTA()[1].getText());
			child2.put("year_completion",getYearPassTA()[1].getText());
			child2.put("precentage",getPerTA()[1].getText());
			child3.put("title", getUniNameTA()[0].getText());
			child3.put("type", "CLG");
			child3.put("place", "");
			child3.put("university", getBoardNameTA()[0].getText());
			child3.put("year_completion",getYearPassTA()[0].getText());
			child3.put("precentage",getPerTA()[0].getText());
			array.put(child3);
			array.put(child2);
			array.put(child1);
			updatedObj.put("Academic", array);
			updatedObj.put("user_id", CommonValues.userid);
			updatedObj.put("email", getAddressInfoTF()[1].getText());
			updatedObj.put("username", getProfileBaen().getUserName());
			updatedObj.put("first_name", getProfileBaen().getFirstName());
			updatedObj.put("last_name", getProfileBaen().getLastName());
			updatedObj.put("mobile_no", getAddressInfoTF()[0].getText());
			updatedObj.put("department", getProfileBaen().getDeptment());
			updatedObj.put("ClassName", getProfileBaen().getClassName());
			// Every dot in the entered date becomes a hyphen, so a dot-separated value is sent
			// hyphen-separated.
			updatedObj.put("dob", getFather_gaurTF()[2].getText().replace(".", "-"));
			updatedObj.put("permanent_address", getAddressInfoTF()[2].getText());
			updatedObj.put("current_address", getProfileBaen().getCurrent_address());
			updatedObj.put("father_name", getFather_gaurTF()[0].getText());
			updatedObj.put("father_qualification", getProfileBaen().getFather_Qualification());
			updatedObj.put("father_profession", getFather_gaurTF()[1].getText());
			updatedObj.put("father_designation", getProfileBaen().getFather_designation());
			updatedObj.put("mother_name", getProfileBaen().getMother_name());
			updatedObj.put("mother_qualification", getProfileBaen().getMother_qualification());
			updatedObj.put("mother_profession", getProfileBaen().getMother_profession());
			updatedObj.put("mother_designation", getProfileBaen().getMother_designation());
			updatedObj.put("monthly_income", getProfileBaen().getMonthly_income());
			updatedObj.put("gender", getFather_gaurTF()[3].getText());
			updatedObj.put("professional_title", getProfileBaen().getPro_title());
			updatedObj.put("summary", getSummaryTF().getText());
			updatedObj.put("language", getFather_gaurTF()[4].getText());
			updatedObj.put("city", getProfileBaen().getCity());
			updatedObj.put("secondary_email", getProfileBaen().getSecEmail());
			updatedObj.put("profile_image", getProfileBaen().getPro_img());
			System.out.println("updatedObj=="+updatedObj);
			new MyProfilePageCntr(libraryView, 1,updatedObj);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh){
		getSubmitBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getEditBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh){
		getSubmitBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getEditBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Removes the same handler instance added in the constructor; a different instance would not
	 * be removed.
	 */
	public void dipose(){
		removeMouseListener(mh);
	}

}
