/*
 * Handles clicks in the academic section that MyProfileAcademicView builds. The constructor runs
 * after the parent view has built its boxes, then attaches one shared handler to the "Add
 * Education" box and to each entry's Edit and Delete boxes. The handler tells controls apart by
 * the event source. Add puts a new education form in the center and scrolls the page down after a
 * short delay. Delete asks for confirmation, then passes the entry's id to UpdateProfileData with
 * "Academic".
 */
package ael.myProfile.ProfileNew.Education;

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

public class MyProfileAcademicController extends MyProfileAcademicView 
{
	
	private MainView 				mv;
	private ProfileBean 			proBean;
	private MyProfileEducation 		myProfile, myProfileEdit;
	private UpdateProfileData 		updateProfile;
	private AddMouseHandler			mh;
	private MyProfileController		proViewContlr;
	
	public MyProfileAcademicController(MainView main, MyProfileController viewContlr)
	{
		super(main, viewContlr);
		mv = main;
		proBean	=viewContlr.getProView().getProData().getProBean();
		proViewContlr = viewContlr;
		mh = new AddMouseHandler();
		// This must come after the parent constructor, which creates the boxes it attaches to.
		this.addMouseListener(mh);
	}
	
	/**
	 * A single instance serves every registered box, so handle() cannot tell controls apart by
	 * which handler fired.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me) 
		{
			mouseEventHandler(me);
		}	
	}
	
	/**
	 * Nodes do not override equals, so each check is an identity match. Entry i's boxes sit at
	 * index i of the view's arrays, and those arrays have one slot per academic entry.
	 */
	private void mouseEventHandler(MouseEvent me)
	{
		Object obj=me.getSource();
		if(obj==null)
			return;
		
		if(obj.equals(getAddEduHBX()))
		{
			System.out.println("Called...");
			myProfile = new MyProfileEducationController(mv, proViewContlr, "display", 0);
			this.getChildren().remove(myProfileEdit);
			this.setCenter(myProfile);	
			// This keeps the JavaFX runtime running after its last window closes.
			Platform.setImplicitExit(false);
			// Scroll down shortly after the new form has been laid out
			Task task = new Task<Void>() {
				@Override public Void call() throws Exception {
					Thread.sleep(100);
					Platform.runLater(new Runnable() {
						@Override public void run() {
							proViewContlr.getProView().getScroll().setVvalue(0.7);

						}
					});
					return null;
				}
			};

			Thread th = new Thread(task);
			// As a daemon, this short-lived thread does not keep the JVM alive on exit.
			th.setDaemon(true);
			th.start();
		}
		else if(proBean.getAcademicAry().length() > 0)
		{
			// The matched index becomes the entry position the form opens in "edit" mode.
			for (int i = 0; i < proBean.getAcademicAry().length(); i++) 
			{
				if(obj.equals(getEditHBX()[i]))
				{
					myProfileEdit = new MyProfileEducationController(mv, proViewContlr, "edit", i);	
				} 
			} 
			// The matched index j selects the JSON entry whose id is sent for deletion.
			for (int j = 0; j < proBean.getAcademicAry().length(); j++) 
			{
				if(obj.equals(getDeleteHBX()[j]))
				{
					FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do you want to delete?", mv.cv.langFileHM.get("Information"), mv.cv);
					if(result == FXOptionPane.Response.YES)
					{
						try 
						{
							// org.json throws when the entry has no "id"; the exception is printed
							// and no delete is sent.
							JSONObject getId = proBean.getAcademicAry().getJSONObject(j);
							String id = getId.getString("id");
							updateProfile = new UpdateProfileData(mv);
							updateProfile.setDeleteData(id, "Academic"); // delete
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
					}
				}
			}
		}
		else
			return;
	}
		
	private void addMouseListener(AddMouseHandler eh)
	{
		getAddEduHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		// With zero entries the view never creates the per-entry arrays, so only the add box gets
		// the handler.
		if(proBean.getAcademicAry().length() > 0)
		{
			for (int i = 0; i < proBean.getAcademicAry().length(); i++) 
			{
				getEditHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
				getDeleteHBX()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
		else
			return;
	}
	
	public void dispose()
	{
	}
}
