/*
 * Adds click handling to the add-class popup. Cancel closes it. Add checks that all four combo
 * boxes hold a value, then sends a "save" request built from the ids the view collected and shows
 * the server's message. On a "Success" status, a new FacultyProfileView is built.
 */
package ael.institution.FacultyProfile;

import ael.main.MainView;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

import org.json.JSONObject;

public class FacultyAddClassViewContlr extends FacultyAddClassView
{
	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			mouseEventHandler(me);
		}
	}

	/**
	 * Kept here because the superclass's mv field is private.
	 */
	private MainView mv;

	private AddMouseHandler mh;

	private FacultyAddClassData classStatus;

	public FacultyAddClassViewContlr(MainView mv)
	{
		super(mv);
		this.mv = mv;
		mh = new AddMouseHandler();
		// The superclass constructor has already shown the popup, so the button handlers are
		// attached after it is visible.
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null)
		{
			return;
		}

		// Matches the event source against the exact button instances from the view.
		if (obj.equals(getCancelBTN()))
		{
			closeWindow();
		}

		else if (obj.equals(getAddBTN()))
		{
			loginCheckRequest();
		}

	}

	/*
	 * Validate that every combo box has a selection
	 */
	private boolean checkValidateTxtField()
	{
		boolean tempBool = false;
		// Only the displayed values are checked. The ids sent with the request come from the
		// view's selection listeners.
		if (getDeptCmbx().getValue() != null && getSemCmbx().getValue() != null && getClassCmbx().getValue() != null
				&& getCourseCmbx().getValue() != null)
		{
			tempBool = true;
		}
		else
		{
			tempBool = false;
		}
		return tempBool;
	}

	/*
	 * Add button click action
	 */
	private void loginCheckRequest()
	{
		if (checkValidateTxtField())
		{
			// The arguments go in the order mode, department, semester, class, subject. These ids
			// come from the listener picks, not from the combo text.
			classStatus = new FacultyAddClassData(mv, "save", getDeptId(), getSemId(), getClassId(), getCourseId());
			try
			{
				JSONObject getObj = classStatus.getJoinJsonObj();

				String status = getObj.getString("status");
				// If either key is missing, a JSONException is caught, and the window stays open
				// and an alert is shown.
				String msg = getObj.getString("ErrorMessage");

				// The popup closes before the dialog, so the message appears over the parent
				// window.
				closeWindow();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), msg, "Message", mv.cv);

				// The status comparison ignores case, so "success" or "SUCCESS" also rebuilds the
				// profile view.
				if (status.equalsIgnoreCase("Success"))
				{
					new FacultyProfileView(mv);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to add the class. Please try again.", "Alert", mv.cv);
			}

		}
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "All Fields are Mandatory", "Alert", mv.cv);
		}
	}

	/*
	 * UI Components MouseListener
	 */
	private void addMouseListener(EventHandler<MouseEvent> eh)
	{
		getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getAddBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	/*
	 * UI Components MouseListener
	 */
	@SuppressWarnings("unused")
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		getCancelBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getAddBTN().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
	}
}
