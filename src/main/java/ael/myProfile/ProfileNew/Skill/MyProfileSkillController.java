/*
 * Adds click handling to the skills panel built by its superclass, whose constructor has already
 * created the Add Skill box and the per-certificate edit and delete boxes. One handler is
 * registered on all of them and tells clicks apart by comparing the event source. Add shows a
 * display-mode detail form in the centre and scrolls down, Edit builds an edit-mode form for that
 * entry, and Delete asks for confirmation before sending a delete request with the entry's id.
 */
package ael.myProfile.ProfileNew.Skill;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.utilities.FXOptionPane;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class MyProfileSkillController extends MyProfileSkill{

	private MainView mv;
	private ProfileBean proBean;
	private MyProfileController proViewContlr;
	private AddMouseHandler mh;
	private MyProfileSkillDetailController myProfile, myProfileEdit;
	private UpdateProfileData updateProfile;
	
   private class AddMouseHandler implements EventHandler<MouseEvent>{
	   
		@Override
		public void handle(MouseEvent me){
			mouseEventHandler(me);
		}
	}
	
	public MyProfileSkillController(MainView main,final MyProfileController viewContlr) {
		super(main,viewContlr);
		this.mv=main;
		proBean = viewContlr.getProView().getProData().getProBean();
		this.proViewContlr = viewContlr;
		 
		mh = new AddMouseHandler();

		// Safe only after super returns, since that is where the boxes it registers on are
		// created.
		addMouseListener(mh);
	}
	
	private void mouseEventHandler(MouseEvent me){
		Object obj=me.getSource();
		if(obj==null){
			return;
		}
        if (obj.equals(getAddEduHBX())) {	
        	myProfile = new MyProfileSkillDetailController(mv,proViewContlr,"display", 0);
        	// Removes any earlier edit form from the children before the new display form is
        	// shown.
        	getChildren().remove(myProfileEdit);
        	setCenter(myProfile);
        	// Keeps the JavaFX runtime running even when its last window is closed.
        	Platform.setImplicitExit(false);
        	// Scroll down shortly after the new form is shown
    		Task<Void> task= new Task<Void>() {
				@Override public Void call() throws Exception {
					Thread.sleep(100);
					Platform.runLater(new Runnable() {
		                 @Override public void run() {
		                	proViewContlr.getProView().getScroll().setVvalue(0.75);
		                 }
		             });
		             return null;}
		    	};
		        
		    	// The pause runs on a daemon background thread, so it neither blocks the FX thread
		    	// nor keeps the JVM alive; the scroll change is posted back through runLater.
		    	Thread th=new Thread(task);
		    	th.setDaemon(true);
				th.start();
       
		} else if(proBean.getCertificateAry().length() > 0) {
			for (int i = 0; i < proBean.getCertificateAry().length(); i++) {
				if(obj.equals(getEditHBX()[i])) {
					// Only builds the form and keeps it in myProfileEdit; a later Add click
					// removes it from this pane.
					myProfileEdit = new MyProfileSkillDetailController(mv,proViewContlr,"edit", i);
	            } 
	        }
			
			for (int j = 0; j < proBean.getCertificateAry().length(); j++) {
				if(obj.equals(getDeleteHBX()[j])) {
					
					FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),"Do you want to delete?", mv.cv.langFileHM.get("Information"), mv.cv);
						if(result == FXOptionPane.Response.YES){							
							try {
								JSONObject getId = proBean.getCertificateAry().getJSONObject(j);
								// getString throws when the entry has no id; the catch prints the
								// error and no delete request is sent.
								String id = getId.getString("id");
								updateProfile = new UpdateProfileData(mv);
								updateProfile.setDeleteData(id,"Certificate");
							} catch (Exception e) {
								e.printStackTrace();
							}		
						}
	            } 
	        }
		}
	}

	private void addMouseListener(AddMouseHandler eh) {
		getAddEduHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		if(proBean.getCertificateAry().length() > 0) {
			for (int i = 0; i < proBean.getCertificateAry().length(); i++) {
				getEditHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getDeleteHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	        } 
		}
	}

	public void dispose() {
		
	}
}
