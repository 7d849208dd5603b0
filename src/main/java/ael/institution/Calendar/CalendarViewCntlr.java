/*
 * Adds mouse handling to the calendar screen. A click on the back label returns to library view 4.
 * A click on the date list turns the plan ids gathered by display into a LIBRARY_BOOKS query for
 * the grid view. A click on Add Planner opens PlannerView when the service is reachable. One inner
 * handler is attached to all three controls and chooses the action by event source, and dispose
 * detaches it.
 */
package ael.institution.Calendar;

import ael.institution.FacultyPlanner.PlannerView;
import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class CalendarViewCntlr extends CalendarView
{
	private AddMouseEventHandler mh;
	/**
	 * Separate from the parent's mv but set from getMv, so both refer to the same MainView until
	 * dispose clears this one.
	 */
	private MainView mv;
	private ArrayList<String> filterAl;
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);
		}
	}
	
	
	public CalendarViewCntlr(MainView mv,boolean syncStatus) 
	{
		super(mv,syncStatus);
		this.mv = getMv();
		filterAl = new ArrayList<>();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) 
	{
		Object obj = me.getSource();
		if (obj == null)
			return;

		// Only primary-button clicks are handled; right or middle clicks do nothing.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED
				&& me.getButton() == MouseButton.PRIMARY) 
		{
			if(obj.equals(getBackLBL()))
			{
				mv.showLibraryView(4);
			}
			else if(obj.equals(getDatListView()))
			{
				// Keeps the plan ids gathered by display. filterAl is cleared first, so only ids
				// from this click are kept.
				filterAl.clear();
				for(int i=0;i<getCalAry().size();i++)
				{
					if(getBkIdAl().contains(getCalAry().get(i).getLpId()))
					{
						filterAl.add(getCalAry().get(i).getLpId());
					}
				}
				// setQuery does nothing when no plan id matched, because it needs at least one id.
				setQuery();
			}
			else if(obj.equals(getAddPlan()))
			{
				if(SoapServices.isInternetReachable()) {
					new PlannerView(mv);
				}else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Internet Connection", "Alert", mv.cv);
				}
				
			}
		}
	}
	
	private void setQuery()
	{
		if(filterAl.size() > 0)
		{
			StringBuilder conditionSb = new StringBuilder();
			for (String id : filterAl)
			{
				if (conditionSb.length() > 0)
					conditionSb.append(",");
				// A library book id is the plan id with spaces removed, then "_", then the user
				// id; for example, plan "12 3" for user "u1" gives '123_u1'.
				String bookId = String.valueOf(id).replaceAll(" ", "") + "_" + CommonValues.userid;
				conditionSb.append("'").append(escapeSqlLiteral(bookId)).append("'");
			}
			String condition = conditionSb.toString();
			// The query is stored on mv.cv and not run here. The library view is then shown and a
			// grid view is built for it.
			mv.cv.instBooksDispQuery = "select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.EXPIRY_STATUS,lb.SUB_CODE,lb.CLASS_NAME,lb.CLASS_ID from LIBRARY_BOOKS lb where (lb.BOOK_ID in (" + condition + ") and "
					+ "lb.USER_ID='"+escapeSqlLiteral(String.valueOf(CommonValues.userid))+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
			mv.showLibraryView(4);
			mv.cv.isAssessmentView = false;
			new institutionGridView(mv.getLibraryView());
		}
	}
	
	/**
	 * Doubles single quotes, so o'k becomes o''k inside the quoted literal.
	 */
	private static String escapeSqlLiteral(String value)
	{
		return value.replace("'", "''");
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{	
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDatListView().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getAddPlan().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDatListView().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getAddPlan().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	/**
	 * Detaches the shared handler from all three controls. After this, the mv field in this class
	 * is null, while the parent's reference is unchanged.
	 */
	public void dispose()
	{
		removeMouseListener(mh);
		mv = null; 
	}
}
