/*
 * Shows the personal library inside the library screen: setPersonalBooks builds a PersonalGridView
 * from a query and places the page VBox in the library's centre, and setPersonalPage fills that
 * VBox with the logged-in or login panel plus the grid. setPersonalBooks must run before
 * setPersonalPage and dispose, since both use the grid it creates. The chosen query is stored in
 * the shared CommonValues so later calls show the same list.
 */
package ael.personal;

import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.libraryview.NewLibraryView;
import ael.main.MainView;
import ael.personal.PersonalGridView.PersonalGridView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.LoggedinPageView;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.utilities.FXOptionPane;

import javafx.geometry.Pos;
import javafx.scene.Node;

public class personalPageView extends personalPage
{	
	private MainView mv;
	private LibraryView libView;
	private Library lib;
	private PersonalGridView PerLibGridView;
	private LoginPageViewCntlr loginPage;
	private NewLibraryView NewLB;
	private LoggedinPageView logedinPage;
	private String query;
	
	public personalPageView(LibraryView libraryView) 
	{
		libView = libraryView;
		mv = libView.getMainView();
		lib = libView.getLib();
		
		init();
	}
	private void init()
	{
		// The logged-in panel is created only when a user id is present at construction.
		if(CommonValues.userid.length() !=0)
		{
			logedinPage = new LoggedinPageView(mv);
		}
	}
	
	
	public void setPersonalBooks()
	{
		lib.getPerLibraryScrollPane().setFitToWidth(true);
		// reuse the last display query if one was set
		if(mv.cv.libBooksDispQuery != null && mv.cv.libBooksDispQuery.length() != 0)
		{
			query =mv.cv.libBooksDispQuery;
		}
		
		else
		{
			// Default query: books in the Personal category that are shared (LIVE_LOCAL_BOOK 2 or
			// 0) or owned by the current user, downloaded first, then by name.
			query = "select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,"
				+ "lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,EXPIRY_STATUS,lb.SUB_CODE,lb.CLASS_NAME,lb.CLASS_ID from LIBRARY_BOOKS lb"
				+ " where CATEGORY='Personal' and (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlLiteral(CommonValues.userid)+"') order "
				+ "by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		
			if(CommonValues.userid != null && CommonValues.userid.length()!=0)
				System.out.println("set local notification=");	
		}
		mv.cv.libBooksDispQuery = query;
		// The previous grid is disposed before a new one replaces it.
		disposeLibraryBooks();
		mv.cv.isLibraryView = 1;
		mv.cv.isAssessmentView=false;
		PerLibGridView = new PersonalGridView(mv);
		PerLibGridView.getLibraryBooks(query);
		// The count comes from cv.totBooksFound after the grid has loaded; for 5 the label reads
		// "5" plus the translated word for Books, and zero clears it.
		if(mv.cv.totBooksFound!=0)
			lib.getTotalBooksLBL().setText(mv.cv.totBooksFound+" "+mv.cv.langFileHM.get("Books"));
		else
		lib.getTotalBooksLBL().setText("");
	
		PerLibGridView.setLibraryBooks();
		PerLibGridView.setPerGridLibraryView();
		lib.getDisp_Menus_Books().setCenter(getPersonalVbx());
		// isFound marks a search; the "No book found" dialog appears only when the grid got no
		// rows, and the flag is reset so it shows once.
		if(mv.cv.isFound)
		{
			if(!PerLibGridView.getResultset())
			{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("No book found"),
    					mv.cv.langFileHM.get("Information"), mv.cv);
			}
			mv.cv.isFound = false;
		}
		
	}
	public void setPersonalPage()
	{
		getPersonalVbx().setSpacing(10.0);
		getPersonalVbx().getChildren().clear();
		// With no user id the login panel is added, otherwise the logged-in panel.
		if(CommonValues.userid.length()==0 )
			getPersonalVbx().getChildren().addAll(new Node[]{loginPage,PerLibGridView.getPerLibraryGridView()});
		else
		{
			getPersonalVbx().getChildren().addAll(new Node[]{logedinPage,PerLibGridView.getPerLibraryGridView()});
		}
		getPersonalVbx().setAlignment(Pos.CENTER);
		mv.getMainClass().getParentBP().setCenter(lib.getDisp_Menus_Books());
		
	}
	private static String sqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	private void disposeLibraryBooks()
	{
		if(PerLibGridView!=null)
			PerLibGridView.dispose();
		PerLibGridView = null;
		
	}
	public PersonalGridView getPerLibGridView() {
		return PerLibGridView;
	}
	
	public void dispose()
	{
		PerLibGridView.dispose();
		if(loginPage!=null)
			loginPage.dispose();
		if(logedinPage!=null)
			logedinPage.dispose();
		PerLibGridView=null;
		loginPage=null;
		logedinPage=null;
		query = null;
	}

}
