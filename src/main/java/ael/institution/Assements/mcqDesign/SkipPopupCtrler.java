/*
 * Handles the popup shown when skipped questions remain at the end. Continue closes it, moves the
 * shared controller to the first recorded skipped question and removes that number from the list.
 * The other box closes it, stores the remaining skip count, writes the current selection and
 * finishes through showResult.
 */
package ael.institution.Assements.mcqDesign;

import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SkipPopupCtrler
{

	private MainView mv;

	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);
		}

	}

	private AddMouseEventHandler mh;

	private AssementView mainView;

	private AssementViewCntr ctrl;

	public SkipPopupCtrler(AssementView sView, AssementViewCntr ctrler)
	{
		this.mainView = sView;
		this.ctrl = ctrler;
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
		{
			if (obj.equals(mainView.getContinueHBX()))
			{
				mainView.closePopup();
				// The shown question was already written by Submit/Skip; this only moves to the
				// first skipped one.
				if (ctrl.getQnNum().size() != 0)
				{
					mainView.LoadDummyWebView((Integer.parseInt(ctrl.getQnNum().get(0)) - 1));
					
					// count is set straight to the zero-based index, so the next Next click writes
					// under that question's number. A stored "4" loads index 3.
					ctrl.count = Integer.parseInt(ctrl.getQnNum().get(0)) - 1;
				
					ctrl.getQnNum().remove(0);

				}

			}
			else if (obj.equals(mainView.getSkipHBX()))
			{
				mainView.closePopup();
				// The skip total must be set before showResult, which reads it and then disposes
				// the controller.
				ctrl.setTotSkip(ctrl.getQnNum().size());
				ctrl.submitValidate();
				ctrl.showResult();

			}

		}

	}

	private void setMouseListener(EventHandler<MouseEvent> eh)
	{

		mainView.getContinueHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		mainView.getSkipHBX().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		mainView.getContinueHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		mainView.getSkipHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
	}

	public void dispose()
	{
		removeMouseListener(mh);
		mv = null;

	}

}
