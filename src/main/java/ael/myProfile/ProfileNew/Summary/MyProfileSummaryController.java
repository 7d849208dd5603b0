/*
 * Connects the Save and Cancel buttons of the summary editor built by the superclass to one click
 * handler. Save copies the text area into the profile bean shared with the profile view and sends
 * it through UpdateProfileData. If the reported status is "error", the old summary goes back into
 * the bean. Cancel reloads the text from the bean and collapses the editor inside the profile
 * view. The buttons exist once the superclass constructor returns, so the listeners are attached
 * after super.
 */
package ael.myProfile.ProfileNew.Summary;

import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.myProfile.ProfileNew.ProfileBean;
import ael.myProfile.ProfileNew.UpdateProfileData;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class MyProfileSummaryController extends MyProfileSummaryDetails{

	private MainView mv;
	private ProfileBean proBean;

	private AddMouseHandler mh;
	private UpdateProfileData updateProfile;
	private MyProfileView proView;

	public MyProfileSummaryController(MainView main, MyProfileView view) {

		super(main,view);
		this.mv = main;
		// This is the same bean object the superclass reads in setValues, so a successful Save is
		// what Cancel later reloads.
		this.proBean = view.getProData().getProBean();

		proView = view;

		mh = new AddMouseHandler();

		addMouseListener(mh);
	}


	//	EventHandling------------------------------------------------------------------

	private class AddMouseHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {

			mouseEventHandler(me);
		}
	}


	private void mouseEventHandler(MouseEvent me) {

		Object obj = me.getSource();

			if(obj == null){
				return;
			}

			if(obj.equals(getUpdateBTN())){

				// The old value is kept before it is overwritten so that a failed update can roll
				// the bean back. The status check ignores case, so "ERROR" also restores it.
				String oldSummary = proBean.getSummary().toString();

				proBean.setSummary(getSummaryTA().getText().toString());

				updateProfile = new UpdateProfileData(mv);
				updateProfile.setUpdatedData(proBean);

				// restore the previous summary when the update fails
				if(updateProfile.getStatus().equalsIgnoreCase("error")){
					proBean.setSummary(oldSummary);
				}
			}else if(obj.equals(getCancelBTN())){

				// Discards unsaved edits in the text area. Then it removes this panel from the
				// first category pane and puts the first plus label back as the only child of the
				// first expand box.
				setValues();

				proView.getCatergoryBP()[0].getChildren().remove(this);
				proView.getExpandHBX()[0].getChildren().clear();
				proView.getExpandHBX()[0].getChildren().add(proView.getPlusLBL()[0]);


			}
	}

	private void addMouseListener(AddMouseHandler eh) {

		getUpdateBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	public void dispose(){

	}

}
