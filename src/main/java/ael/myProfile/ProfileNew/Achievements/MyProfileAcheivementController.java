/*
 * Adds click handling to the achievements list built by the parent class. One inner handler is
 * registered on the add box and on each entry's edit and delete boxes, and mouseEventHandler
 * dispatches on the event source. Add shows a new-entry form in the center and scrolls the profile
 * view. Edit creates a form for the clicked index. Delete asks for confirmation and sends the
 * entry's id for deletion.
 */
package ael.myProfile.ProfileNew.Achievements;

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

public class MyProfileAcheivementController extends MyProfileAcheivement{

	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	private MyProfileAcheivementDetails myProfile, myProfileEdit;
	private UpdateProfileData updateProfile;
	private MyProfileController proViewContlr;

	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	public MyProfileAcheivementController(MainView main, MyProfileController viewContlr) {
		// The parent constructor must finish first, since addMouseListener reads the boxes it
		// builds.
		super(main, viewContlr);
		this.mv = main;
		this.proBean = viewContlr.getProView().getProData().getProBean();
		proViewContlr = viewContlr;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		/** Exit if we didn't find the actual source */
		if (obj == null)return;
		if(obj.equals(this.getAddEduHBX())) {
			myProfile = new MyProfileAcheivementDetailController(mv,proViewContlr, "display", 0);
			// Removes any earlier edit form from the children before showing the new form; on the
			// first click myProfileEdit is still null.
			this.getChildren().remove(myProfileEdit);
			this.setCenter(myProfile);
			Platform.setImplicitExit(false);
			// Waits 100 ms on a daemon thread, then sets the scroll position inside runLater,
			// because JavaFX scene changes must happen on the FX thread.
			Task task = new Task<Void>() {

				@Override
				public Void call() throws Exception {

					Thread.sleep(100);

					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							proViewContlr.getProView().getScroll().setVvalue(0.75);
						}
					});
					return null;
				}
			};
			Thread th = new Thread(task);
			th.setDaemon(true);
			th.start();

		}else if(proBean.getAwardAry().length() > 0) {
			for(int i=0; i< proBean.getAwardAry().length(); i++) {
				if(obj.equals(this.getEditHBX()[i])) {
					myProfileEdit = new MyProfileAcheivementDetailController(mv,proViewContlr, "edit", i);
					
				}
			}
			for(int j=0; j< proBean.getAwardAry().length(); j++) {
				if(obj.equals(this.getDeleteHBX()[j])) {
					FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
			                "Do you want to delete?", mv.cv.langFileHM.get("Information"), mv.cv);
			        // Only a YES answer deletes; the entry is identified by its "id" field, not by
			        // its position.
			        if(result == FXOptionPane.Response.YES) {
					try {
						JSONObject getId	= proBean.getAwardAry().getJSONObject(j);
						String id    		= getId.getString("id");

						updateProfile = new UpdateProfileData(mv);
						updateProfile.setDeleteData(id, "Award");
					}catch(Exception e) {
						e.printStackTrace();
					}
					}
				}
			}
		}
	}

	public void dispose() {

	}

	private void addMouseListener(AddMouseHandler eh) {
		this.getAddEduHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		// Edit and delete boxes exist only when there are awards; otherwise their arrays are null.
		if(proBean.getAwardAry().length() > 0) {
			for(int i=0; i<proBean.getAwardAry().length(); i++) {
				this.getEditHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				this.getDeleteHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	}
}
