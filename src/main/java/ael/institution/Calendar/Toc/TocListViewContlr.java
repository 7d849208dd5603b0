/*
 * Attaches one shared click handler to every book, notes and assessment row of a TocListView and
 * turns a left click on a row into a library screen change. The constructor registers the handler
 * at once, so the view must have built its row arrays first, and dispose removes the same handler
 * instance from the same rows. Book rows open library view 4 with the assessment flag cleared,
 * assessment rows open view 2 with it set, and notes rows do nothing.
 */
package ael.institution.Calendar.Toc;

import ael.institution.institutionGridView.institutionGridView;
import ael.main.MainView;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class TocListViewContlr 
{
	/**
	 * Kept so removeMouseListener can detach the exact instance that was added.
	 */
	private AddMouseEventHandler mh;
	private MainView mv;
	private TocListView listView;
	
	private class AddMouseEventHandler implements EventHandler<MouseEvent> 
	{
		@Override
		public void handle(MouseEvent me) 
		{
			customMouseHandler(me);
		}
	}
	
	public TocListViewContlr(TocListView tocList) 
	{
		listView=tocList;
		mv=tocList.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	/**
	 * The source is the row box the handler was registered on, not the label clicked inside it, so
	 * comparing it with the array entries finds the row; each loop checks every index.
	 */
	private void customMouseHandler(MouseEvent me) 
	{
		Object obj = me.getSource();
		if(obj == null)
			return;

		if(me.getEventType() == MouseEvent.MOUSE_CLICKED)
		{
			if(me.getButton() == MouseButton.PRIMARY)
			{
				if(listView.getCalBean().size()>0)
				{

					for(int j=0;j<listView.getCalBean().size();j++)
					{
						if(obj.equals(listView.getBookHBX()[j]))
						{
							// The flag is set after switching the library view and before the grid
							// view is built from mv.getLibraryView().
							mv.showLibraryView(4);
							mv.cv.isAssessmentView=false;
							new institutionGridView(mv.getLibraryView());

						}
					}
				}

				if(listView.getCalBean().size()>0)
				{
					for(int j=0;j<listView.getCalBean().size();j++)
					{
						// notes have no action
						if(obj.equals(listView.getCommentHBX()[j]))
						{
						}
					}
				}
				if(listView.getCalBean().size()>0)
				{
					for(int j=0;j<listView.getCalBean().size();j++)
					{
						if(obj.equals(listView.getAssmntHBX()[j]))
						{
							mv.showLibraryView(2);
							mv.cv.isAssessmentView=true;
							new institutionGridView(mv.getLibraryView());

						}
					}
				}


			}
		}
	}
	/**
	 * Each loop runs to the list's size, so the row arrays must be at least that long, as they are
	 * while the list is the one the view was built from.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) 
	{ 
		if(listView.getCalBean()!=null && listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getBookHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
		if(listView.getCalBean()!=null && listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getCommentHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
		if(listView.getCalBean()!=null && listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getAssmntHBX()[j].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) 
	{ 
		if(listView.getCalBean()==null)
			return;
		if(listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getBookHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
		if(listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getCommentHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
		if(listView.getCalBean().size()>0)
		{
			for(int j=0;j<listView.getCalBean().size();j++)
			{
				listView.getAssmntHBX()[j].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
			}
		}
	
	}	
	
	public void dispose()
	{
		removeMouseListener(mh);		
		mv = null;
	}
}
