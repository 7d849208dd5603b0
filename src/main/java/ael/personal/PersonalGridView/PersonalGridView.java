/*
 * Builds the reports screen for a logged-in user: a header bar with a back label, a row of bar
 * charts loaded in the background, and a grid of book tiles. getLibraryBooks reads query rows into
 * the bean list, and setLibraryBooks turns each bean into a BookThumbnailController tile.
 * setPerGridLibraryView or setInstGridLibraryView then places the tiles into one of the inherited
 * scroll panes. The chart row shows a progress indicator until the background task finishes, and
 * its handler replaces the indicator with one chart view per chart. The bean list, the tile pane
 * and the tile array stay index-aligned, which dispose relies on.
 */
package ael.personal.PersonalGridView;

import ael.Table.GraphTable;
import ael.Table.LibraryBooksTable;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.personal.Bargraph.personalPageGraphData;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.service.soap.SoapServices;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class PersonalGridView extends Library
{
	private int 					tile_W = 130;
	private int 					tilte_H = 100;
	private boolean					flag = false;
	private ResultSet				resSet ;
	private ArrayList<AccountBookBean>	alst;		
	private TilePane				tilePane;
	private TilePane				graphTilePane;
	private Label					headerLBL,backLBL;
	private BorderPane				headerBP;
	private MainView				mv;	
	private	BookThumbnailController[] obj;
	private personalPageGraphData 	pageGraphData;
	private Task<Void>				graphTask;
	private ProgressIndicator		taskIndicator;

	public PersonalGridView(MainView MV)		
	{
		this.mv = MV;
		alst = new ArrayList<AccountBookBean>();
		tilePane = new TilePane(Orientation.HORIZONTAL);
		graphTilePane = new TilePane(Orientation.HORIZONTAL);
		taskIndicator = new ProgressIndicator();
		headerBP=new BorderPane();
		headerLBL=new Label();
		backLBL=new Label();
		// The header, the graph task and the back-label controller are set up only for library
		// view 1 with a logged-in user; otherwise the object is built without them.
		if(mv.cv.isLibraryView == 1 && CommonValues.userid.length() != 0 )
		{
			setHeader();
			setGraphData();
			new PersonalGridViewContlr(this);
		}
		
	}
	
	private void setHeader(){
			
		// Clears the main window's parent pane before the header is placed at its top.
		mv.getMainClass().getParentBP().getChildren().clear();		
		headerBP.setPadding(new Insets(0, 0, 0, 10));	
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");		
		headerBP.setPrefSize(mv.cv.appWidth,CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png",22d, 19d, true);
		mv.txtSettings.setLabelStyle(headerLBL,15,"#ffff",3);
		headerLBL.setText("REPORTS");
		BorderPane.setAlignment(backLBL,Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);			
		if(!CommonValues.userid.equals(""))
		{
		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		}
		mv.getMainClass().getParentBP().setTop(headerBP);	
	
	   
	}
	
	/**
	 * It gets all the required information from all BookThumbnail and send to MainView for
	 * displaying thumbnail information
	 */
	public void setLibraryBooks()
	{	
			
	 	// Language setting 0 is left-to-right and 1 is right-to-left; any other value keeps the
	 	// tile pane's current orientation.
	 	if (mv.cv.appLanugSet == 0) 
		{						
			tilePane.nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);
		} 
		else if (mv.cv.appLanugSet == 1) 
		{
			tilePane.nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
		}	
			
		mv.cv.totBooksFound = alst.size();
		tilePane.getChildren().clear();
		// Tile z in both tilePane and obj is made from bean z of alst, so this must run after
		// getLibraryBooks and before dispose.
		obj=new BookThumbnailController[alst.size()];
		for (int z = 0; z < alst.size(); z++)
		{
		AccountBookBean bookBean =alst.get(z) ;		
		obj[z]=new BookThumbnailController(mv,bookBean,tile_W,tilte_H)	;					
		tilePane.getChildren().add(obj[z]);			
		}
		
		
	}
	
	public void setDownlaodedBookThumbnailImage(String id,String url)
	{
		for (int z = 0; z < alst.size(); z++){

			AccountBookBean bookBean =alst.get(z) ;

			if(bookBean.getBookID().equals(id)){

			}
		}
	
	}
	
	/**
	 * It reads the books returned by the given query from the database into the book list
	 * @param q
	 */
	
	public void getLibraryBooks(String q)
	{
		
		LibraryBooksTable libTable = new LibraryBooksTable();
		libTable.createLibraryBooksTableInDB();
		libTable = null;
		try
		{		
			
			resSet=mv.dbCon.executeSelectQuery(q);
			// Columns are read by position, so the query must select, in order: book id, category
			// id, name, url, thumbnail file, downloaded flag, type, author, live-local flag,
			// sample flag, expiry status, subcode, class name and class id. Each row passes
			// through the inherited setters and is copied into a new bean appended to alst. alst
			// is not cleared here, so a second call adds its rows after the first.
			while (resSet.next()) 
					{
					// flag turns true on the first row read and is never reset, so getResultset
					// reports whether any call has read a row.
					flag=true;
					setBookID(resSet.getString(1));
					setCategoryID(resSet.getString(2));
					setBookName(resSet.getString(3));
					setBookUrl(resSet.getString(4));
					setThumbImgFileName(resSet.getString(5));
					setDownloaded(resSet.getInt(6));				
					setBookType(resSet.getString(7));
					setAuthor(resSet.getString(8));
					setLiveLocalBook(resSet.getInt(9));
					setSampleBook(resSet.getInt(10));
					setExpiryStatus(resSet.getInt(11));
					setSubCode(resSet.getString(12));
					setClassname(resSet.getString(13));
					setClassid(resSet.getString(14));
					AccountBookBean acBookBean = new AccountBookBean();			
					acBookBean.setBookID(getBookkID());
					acBookBean.setCategoryID(getCategoryID());
					acBookBean.setBookName(getBookName());
					acBookBean.setBookUrl(getBookUrl());
					acBookBean.setImgFileName(getThumbImgFileName());
					acBookBean.setBookDownloaded(getDownloaded());
					acBookBean.setFileType(getBookType());
					acBookBean.setAuthor(getAuthor());
					acBookBean.setLiveLocalBook(getLiveLocalBook());
					acBookBean.setSampleBook(getSampleBook());
					acBookBean.setExpiryStatus(getExpiryStatus());
					acBookBean.setSubcode(getSubCode());
					acBookBean.setClassname(getClassname());
					acBookBean.setClassId(getClassid());	
					alst.add(acBookBean);
					}
			mv.cv.totBooksFound = alst.size();
	
		}
		catch (Exception e)
			{
				e.printStackTrace();
			}
		finally
			{
				try { if (resSet != null) resSet.close(); } catch (Exception e) { e.printStackTrace(); }
			}
		}
	/**
	 * Checks Internet Connectivity and creates task to get graph content data and send it to view.
	 */
	private void setGraphData()
	{
		if (CommonValues.userid.length()>0) 
		{
			graphTask = getGraphData();
			// The graph data is built on a daemon thread so that the UI keeps responding and the
			// thread does not keep the application alive.
			Thread t = new Thread(graphTask);
			t.setDaemon(true);
			t.start();
			graphTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() 
			{
				@Override
				public void handle(WorkerStateEvent event)
				{
					// Clearing removes the progress indicator that setPerGridLibraryView added.
					graphTilePane.getChildren().clear();
					if (pageGraphData.isGraphStatus()) 
					{
						// The graph table is emptied and refilled from the freshly fetched content
						// and mark lists only when the user did not come from login and the
						// internet is reachable; otherwise the stored rows are kept.
						if (!mv.cv.fromLogin && SoapServices.isInternetReachable()) {
							GraphTable graph = new GraphTable();
							graph.deleteGraphTable();
							pageGraphData.insertIntoGraphDB(pageGraphData.getInstAlContent());
							pageGraphData.insertIntoGraphDB(pageGraphData.getInstAlMark());
						}
						// Charts are then built from the data, and one bar chart view is added per
						// chart; pageGraphData is disposed whether or not the graph status was
						// true.
						pageGraphData.setContentData();
						pageGraphData.setAssessmentData();
						for (ael.barChart.barChartbean chart : pageGraphData.getPersonalCharts())
							graphTilePane.getChildren().add(new ael.barChart.barChartView(mv, chart, false));
						
					}
					pageGraphData.dispose();
				}
			});
			graphTask.setOnFailed(new EventHandler<WorkerStateEvent>()
			{
				@Override
				public void handle(WorkerStateEvent event)
				{
					// On failure, the indicator is removed and no charts are shown.
					graphTilePane.getChildren().clear();
					if (graphTask.getException() != null)
						graphTask.getException().printStackTrace();
				}
			});
		}
		graphTilePane.setHgap(150);
		graphTilePane.setAlignment(Pos.CENTER);
	}
	
	private Task<Void> getGraphData()
	{
		return new Task<Void>()
		{
			@Override
			protected Void call() throws Exception 
			{
				// The whole data load happens inside this constructor on the background thread,
				// and the success handler reads pageGraphData on the UI thread afterwards.
				pageGraphData=new personalPageGraphData(mv);
				return null;
			}
		};
	}
	/**
	 * It displays that tile view
	 */
	public void setPerGridLibraryView()
	{
		super.getPerLibraryScrollPane().setFitToWidth(true);
		super.getPerLibraryScrollPane().setMinHeight(430);
		if(CommonValues.userid.length()>0)
		{
			// The indicator stays until the graph task's success or failure handler clears graphTilePane.
			graphTilePane.getChildren().add(taskIndicator);
			VBox finalVbX = new VBox();
			finalVbX.getChildren().addAll(graphTilePane,tilePane);
			super.getPerLibraryScrollPane().setContent(finalVbX);
		}		
		else
		{
			super.getPerLibraryScrollPane().setContent(tilePane);
		}
	}
	public void setInstGridLibraryView()
	{
		super.getInstBooksScrlPan().setFitToWidth(true);
		// A JavaFX node can have only one parent, so placing tilePane here removes it from the
		// personal scroll pane if it was there.
		super.getInstBooksScrlPan().setContent(tilePane);
		
	}	
	/**
	 * It gives reference of personal library Tile view
	 * @return ScrollPane
	 */
	public ScrollPane getPerLibraryGridView()
	{
		return super.getPerLibraryScrollPane();
	}
	
	public ScrollPane getInstLibraryGridView()
	{
		return super.getInstBooksScrlPan();
	}
	
	/**
	 * Returns true once any getLibraryBooks call has read at least one row.
	 */
	public boolean getResultset(){
		
	return flag;	
	}

	/**
	 * @return MainView
	 */
	public MainView getMv()
	{
		return mv;
	}
	
	public void setMv(MainView mv) 
	{
		this.mv = mv;
	}

	/**
	 * @return back label
	 */
	@Override
	public Label getBackLBL() {
		return backLBL;
	}
	
	/**
	 * It sets the back symbol
	 * @param backLBL
	 */
	@Override
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	/**
	 * It disposes all the objects which are not required
	 */
	
	@Override
	public void dispose()
	{
		// Tiles are disposed by position, so the first alst.size() children of tilePane must be
		// the controllers built by setLibraryBooks.
		for (int z = 0; z < alst.size(); z++)
		{
			BookThumbnailController obj=(BookThumbnailController)tilePane.getChildren().get(z);
			obj.dispose();			
			obj=null;						
		}
		super.dispose();		
		resSet=null;
		mv=null;
		alst=null;
		tilePane=null;
		
	}
	}
