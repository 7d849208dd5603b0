/*
 * Adds delete handling to one profile row that ProfileView builds from a FacultyProfileBean. A
 * primary-button click on the delete label asks for confirmation. On YES, a delete request is sent
 * with the row's class id and id, the server's message is shown, and FacultyProfileView is
 * rebuilt. dipose removes the click handler again.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class FacultyProfileController extends ProfileView
{
	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);
		}
	}

	private FacultyProfileBean ProBean;

	private FacultyProfileView facview;

	private MainView mv;

	private AddMouseEventHandler mh;

	public FacultyProfileController(FacultyProfileBean ProBean, FacultyProfileView facprofView)
	{
		super(ProBean,facprofView);
		mv = facprofView.getMv();
		this.ProBean = ProBean;
		facview = facprofView;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null)
		{
			return;
		}

		// Secondary and middle clicks on the label are ignored, as are any other event types.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
		{


			if (obj.equals(getDelLabel()))
			{

				FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),
						"Do you want to Delete?", mv.cv.langFileHM.get("Information"), mv.cv);

				if (result == FXOptionPane.Response.YES)
				{
					deleteClass();
				}


			}

		}
	}

	private void deleteClass()
	{
		
		// The department and semester slots stay empty for a delete; the row's class id and its
		// own id fill the last two slots.
		FacultyAddClassData classStatus = new FacultyAddClassData(mv, "delete", "", "", ProBean.getFaculty_classid(), ProBean.getFaculty_id());

		try
		{
			JSONObject getObj = classStatus.getJoinJsonObj();

			String status = getObj.getString("status");
			String msg = getObj.getString("ErrorMessage");
			
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msg, "Message", mv.cv);
			
			if (status.equalsIgnoreCase("Success"))
			{
				new FacultyProfileView(mv);
			}
	
		}
		catch (Exception e)
		{
			// On any failure, including a missing status or ErrorMessage key, the user is told and
			// the view is rebuilt anyway, just as on success.
			e.printStackTrace();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					"The delete could not be confirmed. The list will be reloaded.", "Message", mv.cv);
			new FacultyProfileView(mv);
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		getDelLabel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		getDelLabel().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Removes the same MOUSE_CLICKED handler that setMouseListener added, so the label stops
	 * reacting to clicks.
	 */
	public void dipose()
	{
		removeMouseListener(mh);
	}

}
