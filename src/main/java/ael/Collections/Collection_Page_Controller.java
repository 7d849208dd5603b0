/*
 * Adds click handling to the collection page. The constructor publishes the page as cv.colPgView
 * so background work such as Collection_Image can update its thumbnails. It then attaches one
 * handler to the back label and the download box. A primary click on the back label clears the
 * library query and opens a view chosen by CommonValues.roleId; if downloads are running, a cancel
 * dialog comes first and the view only changes on YES. A click on the download box starts
 * downloading for each entry of getContlr_sub().
 */
package ael.Collections;

import ael.Download.CancelDownload;
import ael.institution.institutionGridView.institutionGridView;
import ael.institutionAdmin.InstAdminCtrl;
import ael.institutionAdmin.Instcontent.InstadminContentView;
import ael.main.MainView;
import ael.principal.PrincipalBooksView;
import ael.publisher.PublisherBooksView;
import ael.publisher.PublisherViewCtrl;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.superadmin.AdminCtrl;
import ael.superadmin.AdminMainView;
import ael.superadmin.content.ContentView;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class Collection_Page_Controller extends Collection_Page_View
{
	private MainView mv;
	private AddMouseEventHandler mh;
	public Collection_Page_Controller(MainView main,AccountBookBean acBean)
	{
		super(main,acBean);
		mv=main;
		mv.cv.colPgView=null;
		mv.cv.colPgView=super.getColPgView();
		mh=new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me) 
		{
			customMouseHandler(me);
		}
	}

	private void customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		// An event without a source is ignored.
		if(obj == null)
			return;
		// Only primary-button clicks act; other buttons are ignored.
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() ==  MouseButton.PRIMARY)
		{
			if(obj.equals(getBackLBL()))
			{
				mv.cv.libBooksDispQuery=null;
				// The display query is already cleared at this point, even if the user then
				// answers no to the dialog.
				if(mv.cv.downloadingAL.size() > 0)
				{
					CancelDownload canceldownload=new CancelDownload(mv);
					canceldownload.showCancelDownloadDialog();
					if(canceldownload.getResponse() == FXOptionPane.Response.YES)
					{
						canceldownload.dispose();
						canceldownload=null;
						
						// Clearing isCollectionView stops Collection_Image handlers from updating
						// this page.
						mv.cv.isCollectionView=false;
						// Role mapping: "1" to ContentView via AdminMainView, "2" or "8" to
						// InstadminContentView, "5" to PublisherBooksView, "7" to
						// PrincipalBooksView, and any other role to the library view.
						if(CommonValues.roleId.equals("1"))
						{
							AdminMainView admin = new AdminMainView(mv);
							new ContentView(admin);
						}
						else if(CommonValues.roleId.equals("2") || CommonValues.roleId.equals("8"))
						{
							new InstadminContentView(new InstAdminCtrl(mv));
						}
						else if(CommonValues.roleId.equals("5"))
						{
							PublisherViewCtrl pub_main=new PublisherViewCtrl(mv);
							new PublisherBooksView(pub_main);
						}
						else if(CommonValues.roleId.equals("7"))
						{
							new PrincipalBooksView(mv);
						}
						else
						{
							// isLibraryView 1 reopens library view 1; any other value opens view 4
							// with the institution grid and clears the assessment flag.
							if(mv.cv.isLibraryView==1)
							{
								mv.showLibraryView(1);
							}
							else
							{
								mv.showLibraryView(4);
								mv.cv.isAssessmentView=false;
								new institutionGridView(mv.getLibraryView());
							}
						}
					}
				}
				else
				{
					// Same navigation without a prompt, except that role "1" builds its
					// ContentView from AdminCtrl.
					mv.cv.isCollectionView=false;
					if(CommonValues.roleId.equals("1"))
					{
						AdminCtrl admin = new AdminCtrl(mv);
						new ContentView(admin);
					}
					else if(CommonValues.roleId.equals("2") || CommonValues.roleId.equals("8"))
					{
						InstAdminCtrl instAdmin = new InstAdminCtrl(mv);
						new InstadminContentView(instAdmin);
					}
					else if(CommonValues.roleId.equals("5"))
					{
						PublisherViewCtrl pub_main=new PublisherViewCtrl(mv);
						new PublisherBooksView(pub_main);
					}
					else if(CommonValues.roleId.equals("7"))
					{
						new PrincipalBooksView(mv);
					}
					else
					{
						if(mv.cv.isLibraryView==1)
						{
							mv.showLibraryView(1);
						}
						else
						{
							mv.showLibraryView(4);
							mv.cv.isAssessmentView=false;
							new institutionGridView(mv.getLibraryView());
						}
					}
				}
			}
			else if(obj.equals(getDownHbx()))
			{
				// Each sub-controller starts its own download; the list size is read again on
				// every pass.
				for(int i=0;i<getContlr_sub().size();i++)
				{
					getContlr_sub().get(i).startDownloadingProcess();
				}
			}
		}
	}
	@Override
	public void dispose()
	{
		// The same mh instance that was added is removed, since removeEventHandler matches by
		// instance, and this happens before the parent's dispose runs.
		removeMouseListener(mh);
		super.dispose();
		mv=null;
	}
	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		getDownHbx().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
	private  void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDownHbx().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
}
