/*
 * Builds the header bar for a book grid (back icon on the left, a title in the centre, a search
 * box on the right) and loads a list of books into the centre of the parent window through a
 * PersonalGridView. The constructor builds the header, loads the books and then attaches an
 * institutionGridViewcntr that listens on the back label and the search field. The SQL that
 * selects books lives in the shared mv.cv.instBooksDispQuery. A query stored there by the
 * controller's search is reused on the next load, and a default query is built only when that
 * field is null or empty.
 */
package ael.institution.institutionGridView;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.personal.PersonalGridView.PersonalGridView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

public class institutionGridView
{ 
	private MainView mv;
	private LibraryView libView;
	private Library lib;
	private PersonalGridView PerLibGridView;
	private BorderPane headerBP;
	private String query;
	private Label backLBL,headerLBL;
	private SearchBox searchBox;
	
	public institutionGridView(LibraryView libraryView)
	{
		this.libView=libraryView;
		this.mv=libView.getMainView();
		this.lib=libView.getLib();
		backLBL=new Label();
		headerLBL=new Label();
		headerBP=new BorderPane();
		searchBox=new SearchBox();
		// The back label and search box are created before this and before the controller, because
		// the controller registers its handlers on these same objects.
		buildHeader();
		setInstitutionBooks();
		new institutionGridViewcntr(libView,this);
	}
	
	private void buildHeader()
	{
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		
		searchBox.setSearchBoxStyle(searchBox.getTextField(),mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0,20,0,0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);	
		
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		// The assessment flag is checked before the personal-library flag, so it wins when both
		// are set; with neither set the title is "BOOKS".
		if(mv.cv.isAssessmentView)
			headerLBL.setText("ASSESSMENT");
		else if(mv.cv.isPersonalLibView)
			headerLBL.setText("LIBRARY");
		else headerLBL.setText("BOOKS");
		
		// Three grids of equal preferred width, placed side by side in one HBox, act as left,
		// centre and right slots for the back icon, the title and the search box.
		GridPane gp1=new GridPane();
		GridPane gp2=new GridPane();
		GridPane gp3=new GridPane();
		gp1.setPrefWidth(1023.0);
		gp2.setPrefWidth(1023.0);
		gp3.setPrefWidth(1023.0);
		
		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		
		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL,0,0);
		gp3.add(searchBox,0,0);
		
		HBox hbx=new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1,gp2,gp3);
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
		headerBP.setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	/**
	 * Runs at construction and again after every search, so each call rebuilds the whole grid from
	 * whatever query is stored in mv.cv at that moment.
	 */
	public void setInstitutionBooks()
	{
		lib.getInstBooksScrlPan().setFitToWidth(true);
		// With no stored query, the default picks 'Personal' books (with DISTINCT) in the personal
		// library view and 'Content' books otherwise. Both keep books whose LIVE_LOCAL_BOOK is 0
		// or 2 or that belong to the current user, with downloaded books first and then sorted by
		// name.
		if(mv.cv.instBooksDispQuery==null ||mv.cv.instBooksDispQuery.length()==0)
		{
			if(!mv.cv.isPersonalLibView)
			{
				query="select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,"
					+ "lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.EXPIRY_STATUS,lb.SUB_CODE, lb.CLASS_NAME,lb.CLASS_ID from LIBRARY_BOOKS lb where CATEGORY='Content' and (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+CommonValues.userid+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";					
				mv.cv.instBooksDispQuery=query;
			}
			else
			{
				query="select DISTINCT lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,"
						+ "lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.EXPIRY_STATUS,lb.SUB_CODE,lb.CLASS_NAME,lb.CLASS_ID from LIBRARY_BOOKS lb where CATEGORY='Personal' and (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+CommonValues.userid+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
				mv.cv.instBooksDispQuery=query;
			}
			
		}
		// The query is read back from the shared field, so a filtered query written by the
		// controller takes effect here.
		query=mv.cv.instBooksDispQuery;
		
		// The previous grid is disposed before a new one is created, and mv.cv.perGridView is
		// pointed at the new instance.
		disposeLibraryBooks();
		PerLibGridView=new PersonalGridView(mv);
		mv.cv.perGridView=null;
		mv.cv.perGridView=PerLibGridView;
		PerLibGridView.getLibraryBooks(query);     
		// totBooksFound is read after getLibraryBooks has run. For example, 12 gives "12 "
		// followed by the translated "Books". A value of 0 clears the label and shows a "No book
		// found" dialog.
		if(mv.cv.totBooksFound!=0)
			lib.getTotalBooksLBL().setText(String.valueOf(mv.cv.totBooksFound)+" "+mv.cv.langFileHM.get("Books"));
		else
		{
			lib.getTotalBooksLBL().setText("");
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("No book found"),mv.cv.langFileHM.get("Information"), mv.cv);
		}
		
		PerLibGridView.setLibraryBooks();
		// A value of 2 is not 1, so a later back click in the controller takes its branch that
		// clears the query and shows view 4.
		mv.cv.isLibraryView=2;
		PerLibGridView.setInstGridLibraryView();
		mv.getMainClass().getParentBP().setCenter(PerLibGridView.getInstLibraryGridView());
		// The isFound flag causes one extra result check, and it is reset afterwards so the check
		// happens only once per setting.
		if(mv.cv.isFound)
		{
			if(!PerLibGridView.getResultset())
			{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("No book found"),mv.cv.langFileHM.get("Information"), mv.cv);
			}
			mv.cv.isFound=false;
		}
	}
	
	/**
	 * This can be called when no grid exists yet, as on the first load. The field is left null
	 * either way.
	 */
	private void disposeLibraryBooks()
	{
		if(PerLibGridView!=null)
			PerLibGridView.dispose();
		PerLibGridView=null;
	}
	
	//*************************setter and getter****************************//
	public Label getBackLBL()
	{
		return backLBL;
	}
	public SearchBox getSearchBox()
	{
		return searchBox;
	}
	
	//*************************dispose****************************//
	public void dispose()
	{
	}


}
