/*
 * Builds the personal library screen: the constructor clears the main window's border pane, puts a
 * header with the shared back label on top, attaches an import-book footer, loads the user's books
 * from LIBRARY_BOOKS into a list and renders one thumbnail per book in a tile pane inside a scroll
 * pane. The list, the thumbnail array and the panes are filled once during construction, in that
 * fixed order, and dispose drops them afterwards.
 */
package ael.personal;

import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;

public class PersonalLibrary
{
	private LibraryView libView;
	private MainView mv;
	private TilePane bookTP;
	private ScrollPane sp;
	/**
	 * Sized to two here, but setLibraryBooks replaces it with an array whose length matches the
	 * number of loaded books.
	 */
	private BookThumbnailController[] bookThumbCntlr;
	private ArrayList<AccountBookBean> alst;
	/**
	 * Width and height handed to every thumbnail controller.
	 */
	private int tile_W = 130,tilte_H = 100;
	private BorderPane headerBP,footBP;
	private Label headerLBL,backLBL,addLBL;
	private HBox addHBX;
	
	public PersonalLibrary(MainView main) 
	{
		mv = main;
		libView = mv.getLibraryView();
		System.out.println("personallll");
		alst = new ArrayList<>();
		sp = new ScrollPane();
		addHBX = new HBox();
		addLBL = new Label();
		footBP = new BorderPane();
		headerBP = new BorderPane();
		headerLBL = new Label();
		backLBL = new Label();
		bookTP = new TilePane(Orientation.HORIZONTAL);
		bookThumbCntlr = new BookThumbnailController[2];
		// The order matters: setHeader clears the parent pane's children before anything is added,
		// getLibraryBooks fills alst before setLibraryBooks reads it, and setView runs last so the
		// already populated tile pane is shown.
		setHeader();
		build_LibFooterBar();
		getLibraryBooks();
		setLibraryBooks();
		setView();
	}

	private void setHeader()
	{
		// Emptying the parent pane first removes whatever screen was shown before this one.
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0.0,0.0,0.0,10.0));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(libView.getLib().getBackLBL(),"back_icon.png",22.0,19.0,true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("Personal Library");
		BorderPane.setAlignment(libView.getLib().getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);
		// The back label is a node owned by the library object; since a JavaFX node can have only
		// one parent, placing it here detaches it from any other container.
		headerBP.setLeft(libView.getLib().getBackLBL());
		headerBP.setCenter(headerLBL);
		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	
	private void build_LibFooterBar()
	{
		mv.txtSettings.setImageInLabel(libView.getLib().getImportBkLBL(), "importbook.png", 43.0, 32.0, true);
		libView.getLib().getImportBkLBL().setCursor(Cursor.HAND);
		addHBX.getChildren().clear();
        addHBX.getChildren().addAll(new Node[]{libView.getLib().getImportBkLBL()});
        libView.getLib().getImportBkLBL().setPadding(new Insets(15.0, 20.0, 10.0, 10.0));
        footBP.setRight(addHBX);
        footBP.setPrefSize(mv.getMainClass().getWindowWidth(),50.0);
		libView.getLib().getDisp_Menus_Books().setBottom(footBP);
	}
	
	private void getLibraryBooks()
	{
		String query;
			// Selects the user's books with LIVE_LOCAL_BOOK 0, downloaded ones first (DOWNLOADED
			// descending), then by name; the column order must match the indexes read below, and
			// names come back uppercased.
			query = "select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,"
					+ "lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,EXPIRY_STATUS from "
					+ "LIBRARY_BOOKS lb where  lb.USER_ID='"+sqlLiteral(CommonValues.userid)+"' "
					+ "and LIVE_LOCAL_BOOK= 0 order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
	    
		try
		{
			// try-with-resources closes the result set; on an exception, rows read so far stay in
			// alst and are still shown.
			try (ResultSet resSet = mv.dbCon.executeSelectQuery(query))
			{
			while(resSet.next())
			{
				AccountBookBean ac =new AccountBookBean();
				ac.setBookID(resSet.getString(1));
				ac.setCategoryID(resSet.getString(2));
				ac.setBookName(resSet.getString(3));
				ac.setBookUrl(resSet.getString(4));
				ac.setImgFileName(resSet.getString(5));
				ac.setBookDownloaded(resSet.getInt(6));
				ac.setFileType(resSet.getString(7));
				ac.setAuthor(resSet.getString(8));
				ac.setLiveLocalBook(resSet.getInt(9));
				ac.setSampleBook(resSet.getInt(10));
				ac.setExpiryStatus(resSet.getInt(11));
				alst.add(ac);
			}
			}
			System.out.println(alst.size());
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Doubles each single quote so the value stays inside the quoted SQL literal, e.g. O'Neil
	 * becomes O''Neil; null is returned as null.
	 */
	private static String sqlLiteral(String value)
	{
		return value == null ? null : value.replace("'", "''");
	}
	
	private void setLibraryBooks()
	{
		bookTP.getChildren().clear();
		// With no rows the array has length zero and the tile pane stays empty.
		bookThumbCntlr = new BookThumbnailController[alst.size()];
		for(int z = 0;z < alst.size();z++)
		{
			AccountBookBean obj_1 = alst.get(z);
			bookThumbCntlr[z] = new BookThumbnailController(mv,obj_1,tile_W,tilte_H);
			bookTP.getChildren().add(bookThumbCntlr[z]);
	    }
	}

	private void setView()
	{
		sp.setStyle("-fx-background-color:white;");
		sp.setFitToWidth(true);
		sp.setContent(bookTP);
		libView.getLib().getDisp_Menus_Books().setCenter(sp);
		mv.getMainClass().getParentBP().setCenter(libView.getLib().getDisp_Menus_Books());
	}
	
	/**
	 * After this the object can't render again, because setLibraryBooks or setView would hit the
	 * nulled fields.
	 */
	public void dispose()
	{
		sp = null;
		bookTP = null;
		alst = null;
	}
}
