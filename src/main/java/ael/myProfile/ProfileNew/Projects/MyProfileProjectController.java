/*
 * Adds click handling to the project list. One handler object is registered on the add box and on
 * each entry's edit and delete boxes, and it dispatches on the event source. The superclass
 * constructor builds those boxes before addMouseListener runs. Add swaps in a new-entry form, edit
 * creates a detail form for the chosen index, and delete asks for confirmation before sending a
 * delete request with the entry's id.
 */
package ael.myProfile.ProfileNew.Projects;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileController;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;
import ael.utilities.FXOptionPane;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class MyProfileProjectController extends  MyProfileProject{
	private MainView mv;
	private ProfileBean proBean;
	private AddMouseHandler mh;
	private MyProfileProjectDetailController myProfile,myProfileEdit;
	private UpdateProfileData updateProfile;
	private MyProfileController	proViewContlr;
	
	private class AddMouseHandler implements javafx.event.EventHandler<MouseEvent> {
		public void handle(javafx.scene.input.MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	public MyProfileProjectController(MainView main,MyProfileController viewContlr) {
		super(main,viewContlr);
		mv = main;
		proBean = viewContlr.getProView().getProData().getProBean();	
		proViewContlr = viewContlr;
		mh = new AddMouseHandler();
		addMouseListener(mh);
	}
	/**
	 * The source is compared to the add box first. Otherwise every edit and delete box is checked,
	 * and the matching loop index is the entry's position in the JSON array.
	 */
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)return;		
		if (obj.equals(getAddEduHBX())) {
			myProfile = new MyProfileProjectDetailController(mv,proViewContlr,"display",0);
			// Drops the last edit form, if it is a child of this pane, before the new form takes
			// the center.
			getChildren().remove(myProfileEdit);
			setCenter(myProfile);
			// Keeps the JavaFX runtime alive even if the last window closes.
			Platform.setImplicitExit(false);
			// scroll down to the new form once it has been laid out
			final Task task = new Task<Void>() {
				@Override
				public Void call() throws Exception {
					Thread.sleep(100);
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							proViewContlr.getProView().getScroll().setVvalue(0.75);
						}});
					return null;
				}
			};
			Thread th = new Thread(task);
			th.setDaemon(true);
			th.start();
		}
		else if (proBean.getProjectAry().length()>0){
			for (int i = 0; i < proBean.getProjectAry().length(); i++) {
				if (obj.equals(getEditHBX()[i])) {
					myProfileEdit = new MyProfileProjectDetailController(mv,proViewContlr,"edit",i);
				}
			}
			for (int j = 0; j < proBean.getProjectAry().length(); j++) {
				if (obj.equals(getDeleteHBX()[j])) {
					// Only a YES answer proceeds, and the id is read from the same index as the
					// clicked delete box.
					FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do you want to delete?", mv.cv.langFileHM.get("Information"), mv.cv);
					if (result == FXOptionPane.Response.YES) {
						try {
							JSONObject getId = proBean.getProjectAry().getJSONObject(j);
							String id = getId.getString("id");
							updateProfile = new UpdateProfileData(mv);
							updateProfile.setDeleteData(id, "Project");
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
	private void addMouseListener(AddMouseHandler eh) {
		getAddEduHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		if (proBean.getProjectAry().length()>0){
			for (int i = 0; i < proBean.getProjectAry().length(); i++) {
				getEditHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
			for (int j = 0; j < proBean.getProjectAry().length(); j++) {
				getDeleteHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	}	
	public void dispose() {
	}
}
