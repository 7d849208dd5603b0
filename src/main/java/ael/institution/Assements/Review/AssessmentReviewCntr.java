/*
 * Drives a review screen. One mouse handler listens on the view's Next, Back and Go Back labels. A
 * primary click moves a zero-based question index up or down and reloads the view at that index,
 * or closes the screen and opens the MCQ list.
 */
package ael.institution.Assements.Review;

import ael.institution.Assements.mcqSetting.McqListView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AssessmentReviewCntr
{

	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);
		}

	}

	private MainView mv;

	/**
	 * Zero-based index of the question on show. Back stops at 0, but Next has no upper bound here,
	 * so the view gets whatever value results.
	 */
	int count = 0;

	private AssessmentReview assReView;
	private AddMouseEventHandler mh;

	public AssessmentReviewCntr(AssessmentReview assementView)
	{
		this.assReView = assementView;
		mv = assReView.getMv();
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
			if (obj.equals(assReView.getNextLBL()))
			{
				try
				{

					count++;
					assReView.LoadDummyWebView(count);

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (obj.equals(assReView.getBackLBL()))
			{
				try
				{

					if (count != 0)
					{
						count--;
						assReView.LoadDummyWebView(count);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			else if (obj.equals(assReView.getGoBackLBL()))
			{
				// dispose unhooks the handler and clears assReView before the list screen is
				// built, so this controller takes no further clicks.
				dispose();
				new McqListView(mv);

			}

		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		assReView.getNextLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getGoBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
		
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		assReView.getNextLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assReView.getGoBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void dispose()
	{
		removeMouseListener(mh);
		assReView.dispose();
		mh = null;
		assReView = null;
	}

}
