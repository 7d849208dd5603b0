/*
 * Handles user input on the book grid. A primary click on the back label leaves the grid, and each
 * key release in the search field rebuilds the shared book query and reloads the grid. The
 * constructor registers both handlers, and dispose removes them and then disposes the grid view.
 * Where the back click goes depends on shared state: pending downloads, mv.cv.isLibraryView, the
 * role id and LibView.facprofile_click.
 */
package ael.institution.institutionGridView;

import ael.Download.CancelDownload;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class institutionGridViewcntr
{
	private MainView mv;
	private AddMouseEventHandler mh;
	private KeyHandler keyh;
	private LibraryView LibView;
	
	/**
	 * The inner handler classes only forward events, so the matching remove calls in dispose can
	 * detach the exact instances that were added.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	  {
		  public void handle(MouseEvent me)
		  {
			  customMouseHandler(me);
		  }
	  }
	
	private class KeyHandler implements EventHandler<KeyEvent>
	{
	  public void handle(KeyEvent ke) 
	  {
		  keyHandler(ke);
	  }
	}
	
	private boolean selectAllClick;
	private institutionGridView gridView;
	public institutionGridViewcntr(LibraryView libView,institutionGridView gridView)
	{
		this.selectAllClick=false;
		this.mv=libView.getMainView();
		this.gridView=gridView;
		this.LibView=libView;
		
		mh=new AddMouseEventHandler(); 
		setMouseListener(mh);
		
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}
	
	private void customMouseHandler(MouseEvent me)
	{
		Object obj=me.getSource();
		if(obj == null) return;
		// Only a primary-button click whose source is the back label is handled; all other mouse
		// events are ignored.
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY && obj.equals(gridView.getBackLBL()))
		{
			// While downloads are listed, leaving the grid requires a YES in the cancel-download
			// dialog. Any other answer keeps the user on the grid with nothing changed.
			if(mv.cv.downloadingAL.size()>0)
			{
				CancelDownload canceldownload=new CancelDownload(mv);
				canceldownload.showCancelDownloadDialog();
				
				if(canceldownload.getResponse()==FXOptionPane.Response.YES)
				{
					canceldownload.dispose();
					canceldownload=null;
					mv.cv.isCollectionView=false;
					if(mv.cv.isLibraryView==1)
			    	  	mv.showLibraryView(1);
					else
					{
					   mv.cv.isLibraryView=0;
					   // The stored query is cleared so that the next grid load builds a default,
					   // unfiltered query instead of reusing the last search.
					   mv.cv.instBooksDispQuery=null;
					   mv.showLibraryView(4);
					}
				}
			}
			else
			{
				mv.cv.isCollectionView=false;
				// For role "3", a set facprofile_click leads to view 2. Otherwise it falls back to
				// view 4 with the query cleared, and unlike other roles this path never checks
				// isLibraryView.
				if(CommonValues.roleId.equals("3"))
				{
					if(LibView.facprofile_click==true)
		  	  		 mv.showLibraryView(2);
					else
					{
						 mv.cv.isLibraryView=0;
					   mv.cv.instBooksDispQuery=null;
					   mv.showLibraryView(4);
						
					}
				}
				else
				{
					if( mv.cv.isLibraryView==1)
					{
						System.out.println("1");
			    	  	mv.showLibraryView(1);
					}
					else
					{
					   mv.cv.isLibraryView=0;
					   mv.cv.instBooksDispQuery=null;
					   mv.showLibraryView(4);
					}
				}
			}
		}
	}
	
	private void keyHandler(KeyEvent ke)
	{
		// Exceptions are printed rather than thrown, so a failing search does not escape the key
		// handler, and the handler stays registered for later keystrokes.
		try
		{
			Object obj_2=ke.getSource();
			if(obj_2==null) return;
			if(obj_2.equals(gridView.getSearchBox().getTextField()))//on typing in searchbox
			{
				SearchLibraryViewbooks();
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The parent pane is disabled while the grid rebuilds and is enabled again on each exit path.
	 * The category follows isPersonalLibView. Non-empty text filters BOOK_NAME or AUTHOR by
	 * substring, so "math" becomes like '%math%', while empty text restores the unfiltered list.
	 */
	private void SearchLibraryViewbooks()
	{
		mv.getMainClass().getParentBP().setDisable(true);
		String str=gridView.getSearchBox().getTextField().getText();
	  	   if(mv.cv.isPersonalLibView)
	  	   {
	  		   if(str!=null && str.length()!=0)
		  	   {
		  		 // Text containing a single quote is refused with a warning, and both the stored
		  		 // query and the grid stay as they were.
		  		 if(str.contains("'"))
		  		 {
		  			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Please remove the ' symbol"),mv.cv.langFileHM.get("Warning"), mv.cv);
		  			mv.getMainClass().getParentBP().setDisable(false);
		  			return;
		  		 }
		  		 
		  		mv.cv.instBooksDispQuery ="select BOOK_ID,CATEGORY,upper(BOOK_NAME),BOOK_URL,IMG_FILE_NAME,DOWNLOADED,FILE_TYPE,AUTHOR,LIVE_LOCAL_BOOK,SAMPLE_BOOK,EXPIRY_STATUS,SUB_CODE,CLASS_NAME,CLASS_ID from LIBRARY_BOOKS where CATEGORY='Personal' and (BOOK_NAME like '%"+str+"%' OR AUTHOR like'%"+str+"%') "
			       			+ "and (USER_ID = '"+CommonValues.userid+"' or LIVE_LOCAL_BOOK in (0,2)) "+
		       			"order by DOWNLOADED desc,BOOK_NAME asc";
		  	   }
		  	   else
		  	   {
		  		 mv.cv.instBooksDispQuery="select BOOK_ID,CATEGORY,upper(BOOK_NAME),BOOK_URL,IMG_FILE_NAME,DOWNLOADED,FILE_TYPE,AUTHOR,LIVE_LOCAL_BOOK,SAMPLE_BOOK,EXPIRY_STATUS,SUB_CODE,CLASS_NAME,CLASS_ID from LIBRARY_BOOKS  where CATEGORY='Personal' and  (USER_ID = '"+CommonValues.userid+"' or LIVE_LOCAL_BOOK in (0,2)) "+
		       	      "order by DOWNLOADED desc,BOOK_NAME asc";
		  	   }
	  	   }
	  	   else
	  	   {
	  		   if(str!=null && str.length()!=0)
		  	   {
		  		 if(str.contains("'"))
		  		 {
		  			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Please remove the ' symbol"),mv.cv.langFileHM.get("Warning"), mv.cv);
		  			mv.getMainClass().getParentBP().setDisable(false);
		  			return;		  			 
		  		 }
		  		 
		  		mv.cv.instBooksDispQuery ="select BOOK_ID,CATEGORY,upper(BOOK_NAME),BOOK_URL,IMG_FILE_NAME,DOWNLOADED,FILE_TYPE,AUTHOR,LIVE_LOCAL_BOOK,SAMPLE_BOOK,EXPIRY_STATUS,SUB_CODE,CLASS_NAME,CLASS_ID from LIBRARY_BOOKS where CATEGORY='Content' and (BOOK_NAME like '%"+str+"%' OR AUTHOR like'%"+str+"%') "
			       			+ "and (USER_ID = '"+CommonValues.userid+"' or LIVE_LOCAL_BOOK in (0,2)) "+
		       			"order by DOWNLOADED desc,BOOK_NAME asc";
		  	   }
		  	   else
		  	   {
		  		 mv.cv.instBooksDispQuery="select BOOK_ID,CATEGORY,upper(BOOK_NAME),BOOK_URL,IMG_FILE_NAME,DOWNLOADED,FILE_TYPE,AUTHOR,LIVE_LOCAL_BOOK,SAMPLE_BOOK,EXPIRY_STATUS,SUB_CODE,CLASS_NAME,CLASS_ID from LIBRARY_BOOKS  where CATEGORY='Content' and  (USER_ID = '"+CommonValues.userid+"' or LIVE_LOCAL_BOOK in (0,2)) "+
		       	      "order by DOWNLOADED desc,BOOK_NAME asc";
		  	   }
	  	   }
		  // setInstitutionBooks picks up the query that was just stored in mv.cv, because it only
		  // builds its own query when that field is empty.
		  gridView.setInstitutionBooks();
		  mv.getMainClass().getParentBP().setDisable(false);
	}
	
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		gridView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		gridView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	
	private void addKeyListener(EventHandler<KeyEvent> kh)
	{
		// The handler is attached to KEY_RELEASED, so every released key, including ones that do
		// not change the text, reloads the grid.
		gridView.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED,kh);
	}
	
	private void removeKeyListener(EventHandler<KeyEvent> kh)
	{
		gridView.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED,kh);
	}
	
	public boolean isSelectAllClick()
	{
		return selectAllClick;
	}
	
	public void setSelectAllClick(boolean selectAllClick)
	{
		this.selectAllClick=selectAllClick;
	}
	
	/**
	 * Both handlers are removed before the grid view is disposed, so no event reaches a disposed
	 * view. mv is null after this call, so the controller must not handle events again.
	 */
	public void dispose()
	{
		removeMouseListener(mh);
		removeKeyListener(keyh);
		gridView.dispose();
		mv=null;
	}

}
