/*
 * Loads the books of one collection from the local database on a background Task, then builds a
 * tile grid of thumbnails with a header bar, footer bar and a download bar. The query used depends
 * on CommonValues.roleId, and the success handler runs on the JavaFX thread once the Task has
 * filled acBeanArr. Ticking a thumbnail's checkbox records the book in several parallel selection
 * lists and shows the download bar. The Select All button rebuilds the grid with every book
 * selected, and pressing it again rebuilds the normal grid. Other code reads the selection lists
 * through the getters.
 */
package ael.Collections;

import ael.customdesign.Button_1;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableSet;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

/**
 * Shows the books of one collection as a tile grid of thumbnails, with per-book checkboxes, a
 * Select All toggle and a download bar that appears while anything is selected. The array contrlr
 * and acBeanArr are matched by index, so both must be rebuilt together; each book gets the
 * server's entry of the same id from bkUpdate.getUpBean().
 */
public class Collection_Page_View extends Collection_Page {
	/**
	 * Width and height handed to every thumbnail controller, whether it is built in the normal
	 * grid or in the select-all grid.
	 */
	private TilePane tilePane = new TilePane();
	private int tile_W = 130;
	private int tilte_H = 100;
	private VBox vbx = new VBox();
	private MainView mv;
	AccountBookBean acBean;
	/**
	 * Index i holds the thumbnail for acBeanArr.get(i); setDownlaodedBookThumbnailImage relies on
	 * that pairing.
	 */
	private CollectionBookThumbnailController[] contrlr;
	private ArrayList<AccountBookBean> acBeanArr;
	private ArrayList<AccountBookBean> subBean_AL;
	private Task<Void> collectiontask;
	private BookUpdateData bkUpdate;
	private Button_1 selectAllBTN;
	private HBox  downHbx;
	private Label  downLBL;
	private Label  downloadLBL;
	/**
	 * True while the grid shows every book preselected; the Select All handler flips it on each
	 * press.
	 */
	private boolean selectAllClk=false;
	/**
	 * Sets of the checkboxes now ticked and unticked; the download bar is hidden once
	 * selectedCheckBoxes becomes empty.
	 */
	private ObservableSet<CheckBox> selectedCheckBoxes;
	private ObservableSet<CheckBox> unselectedCheckBoxes;
	/**
	 * Book ids and URLs of ticked books, in tick order; only the checkbox listener fills them, so
	 * a Select All press leaves them empty.
	 */
	private ArrayList<String> idVal;
	private ArrayList<String> pathVal;
	private ArrayList<CollectionBookThumbnailController> contlr_sub;
	public Collection_Page_View(MainView main,AccountBookBean Bean) {
		mv = main;
		// Published on the shared cv object before the query runs, because the queries read the
		// collection id, category and class from mv.cv.colBkBean.
		mv.cv.isCollectionView = true;
		mv.cv.colBkBean=Bean;
		acBean=Bean;
		acBeanArr=new ArrayList<>();
		contlr_sub=new ArrayList<>();
		
		selectedCheckBoxes =FXCollections.observableSet();
		unselectedCheckBoxes =FXCollections.observableSet();
		idVal=new ArrayList<>();
		pathVal=new ArrayList<>();
		subBean_AL=new ArrayList<>();
		selectAllBTN=new Button_1();
		downLBL=new Label();
		downloadLBL=new Label();
		downHbx=new HBox();
		// The Task does the database read off the JavaFX thread, and its succeeded handler then
		// runs on the JavaFX thread, where the nodes are built.
		collectiontask=getCollectionData();
		Thread thread=new Thread(collectiontask);
		thread.start();
		collectiontask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				// A Task that throws never reaches this handler, but the fetch methods catch their
				// own exceptions, so a failed query arrives here as an empty list and shows the
				// message dialog.
				if(getAcBeanArr()!=null && getAcBeanArr().size()!=0){
					// BookUpdateData is keyed by the collection's id and must exist before
					// setCollectionData, which reads and extends its upBean list.
					bkUpdate=new BookUpdateData(mv,mv.cv.colBkBean.getBookID());
					setCollectionData();
					create_View();
				}else{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"No Contents Available.", mv.cv.langFileHM.get("Information"), mv.cv);
				}
				
			}
		});
		
		

	}	
	private Task<Void> getCollectionData(){
		return new Task<Void>(){
			@Override
			protected Void call() throws Exception {
				// Role ids 1, 2 or 7 take the query keyed by the bean's course id, 3 the query
				// that also filters by class, and any other role the plain one; each fetch clears
				// acBeanArr first.
				if(CommonValues.roleId.equals("1") ||CommonValues.roleId.equals("2")||CommonValues.roleId.equals("7")){
					getAdminBookinfo();
				}else if(CommonValues.roleId.equals("3")){			
					getFac_Bookinfo();
				}else{	
					getBookinfo();
				}
				return null;
			}
		};
	}
	public void setCollectionData(){
		// The array is rebuilt at the current list size, so it stays index-aligned with acBeanArr
		// after a re-fetch.
		contrlr = new CollectionBookThumbnailController[getAcBeanArr().size()];
		tilePane.getChildren().clear();
		// Books the server did not list get an entry with their own URL (no update).
		if(bkUpdate.getUpBean().size()==0 || getAcBeanArr().size() != bkUpdate.getUpBean().size()){
			for (int i = 0; i < getAcBeanArr().size(); i++) {
				BookUpdateBean bean=new BookUpdateBean();
				bean.setUpId(getAcBeanArr().get(i).getBookID());
				bean.setUpUrl(getAcBeanArr().get(i).getBookUrl());
				bkUpdate.getUpBean().add(bean);
			}
		}
		// Rebuilding the grid drops every earlier selection, so all selection lists and sets are
		// emptied to match the new, unticked checkboxes.
		subBean_AL.clear();
		contlr_sub.clear();
		idVal.clear();
		pathVal.clear();
		selectedCheckBoxes.clear();
		unselectedCheckBoxes.clear();
		for (int i = 0; i < getAcBeanArr().size(); i++) {
			Separator sep = new Separator();
			sep.setOrientation(Orientation.HORIZONTAL);
			contrlr[i] = new CollectionBookThumbnailController(mv,getAcBeanArr().get(i),upBeanOf(getAcBeanArr().get(i)),tile_W, tilte_H,false);
			// A collection with one book has nothing to multi-select, so its checkbox is disabled,
			// just as the Select All button is in the header bar.
			if(acBeanArr.size()==1){
				contrlr[i].getCheckBox().setDisable(true);
			}
			CheckBoxClikcEvent(contrlr[i], getAcBeanArr().get(i).getBookID(), i, getAcBeanArr().get(i).getBookUrl(), getAcBeanArr().get(i));
			
			tilePane.getChildren().add(contrlr[i]);
		}
		getScrollPane().setContent(tilePane);
	}
	private void dBCallingForMultiSelect(){
		if(CommonValues.roleId.equals("1") ||CommonValues.roleId.equals("2")||CommonValues.roleId.equals("7")){
			getAdminBookinfo();
		}else if(CommonValues.roleId.equals("3")){			
			getFac_Bookinfo();
		}else{	
			getBookinfo();
		}
		
	}
	
	//--------MultiSelect Button 
	
	private void multiSelct(){
		selectAllBTN.setOnAction(new EventHandler<ActionEvent>() {
			
			@Override
			public void handle(ActionEvent e) {
				
				// Re-runs the role-specific query synchronously on the JavaFX thread, so acBeanArr
				// is fresh before either branch rebuilds the grid.
				dBCallingForMultiSelect();
				
				if(selectAllClk==false){
					selectAllBTN.setText("Deselect All");
					selectAllClk=true;
					contrlr = new CollectionBookThumbnailController[getAcBeanArr().size()];
					tilePane.getChildren().clear();
					if(bkUpdate.getUpBean().size()==0 || getAcBeanArr().size() != bkUpdate.getUpBean().size()){
						for (int i = 0; i < getAcBeanArr().size(); i++) {
							BookUpdateBean bean=new BookUpdateBean();
							bean.setUpId(getAcBeanArr().get(i).getBookID());
							bean.setUpUrl(getAcBeanArr().get(i).getBookUrl());
							bkUpdate.getUpBean().add(bean);
						}
					}
					subBean_AL.clear();
					contlr_sub.clear();
					for (int i = 0; i < getAcBeanArr().size(); i++) {
						Separator sep = new Separator();
						sep.setOrientation(Orientation.HORIZONTAL);
						// The final true builds each thumbnail already selected, and no checkbox
						// listener is attached here, so the selection is recorded by adding every
						// book to subBean_AL and contlr_sub directly.
						contrlr[i] = new CollectionBookThumbnailController(mv,getAcBeanArr().get(i),upBeanOf(getAcBeanArr().get(i)),tile_W, tilte_H,true);
						
						tilePane.getChildren().add(contrlr[i]);
						subBean_AL.add(getAcBeanArr().get(i));
						contlr_sub.add(contrlr[i]);
					}
					getScrollPane().setContent(tilePane);
					setMultidownloadLabel();
				}else{
					selectAllClk=false;
					selectAllBTN.setText("Select All");
					// Going back to the normal grid calls setCollectionData, which clears every
					// selection list, and the download bar is emptied and restyled white.
					setCollectionData();
					downHbx.getChildren().clear();
					downHbx.setStyle("-fx-background-color:white");
				}
			}
		});
	}
    /** The server's entry for this book (same id), or the first entry added for it. */
    private BookUpdateBean upBeanOf(AccountBookBean book) {
    	// A linear scan that returns the first entry whose upId equals the book id, so entries
    	// added earlier take precedence over later duplicates.
    	for (BookUpdateBean bean : bkUpdate.getUpBean()) {
    		if (book.getBookID().equals(bean.getUpId())) {
    			return bean;
    		}
    	}
    	// This fallback bean is returned but not added to the upBean list, so a book with no entry
    	// gets a fresh bean on each call.
    	BookUpdateBean bean = new BookUpdateBean();
    	bean.setUpId(book.getBookID());
    	bean.setUpUrl(book.getBookUrl());
    	return bean;
    }
    /**
     * The listener captures this thumbnail's book id, URL and bean, so each checkbox updates the
     * parallel lists only for its own book.
     */
    private void CheckBoxClikcEvent(CollectionBookThumbnailController  contrlrer, final String val,int i,final String path,final AccountBookBean node) {
    	
    	contrlrer.getCheckBox().selectedProperty().addListener(new ChangeListener<Boolean>() {
    		
    		@Override
    		public void changed(ObservableValue<? extends Boolean> observable,Boolean oldValue, Boolean newValue) {
    			
    			if (newValue) {
    				
    				// The ArrayLists accept duplicates, while the observable sets hold each
    				// checkbox once; a checkbox is moved from the unselected set to the selected
    				// one.
    				contlr_sub.add(contrlrer);
    				idVal.add(val);
    				pathVal.add(path);
    				subBean_AL.add(node);
    				unselectedCheckBoxes.remove(contrlrer.getCheckBox());
    				selectedCheckBoxes.add(contrlrer.getCheckBox());
    				setMultidownloadLabel();
    				
    			} else {
    				
    				// ArrayList.remove drops only the first equal element, so a book id or URL
    				// listed twice leaves one copy behind.
    				idVal.remove(val);
    				pathVal.remove(path);
    				contlr_sub.remove(contrlrer);
    				subBean_AL.remove(node);
    				selectedCheckBoxes.remove(contrlrer.getCheckBox());
    				unselectedCheckBoxes.add(contrlrer.getCheckBox());
    				// Unticking the last checkbox hides the bar by clearing it, not by removing it
    				// from vbx, so the layout slot stays in place.
    				if(selectedCheckBoxes.size()==0){
    					downHbx.getChildren().clear();
    					downHbx.setStyle("-fx-background-color:white");
    				}
    			}
    		}
    	});
    }
    private void setMultidownloadLabel(){
    	mv.txtSettings.setImageInLabel(downloadLBL, "Download_white.png", 23, 24, true);
    	downLBL.setText("Download Selected Item(s)");
    	downLBL.setStyle("-fx-font:Bold 12pt Roboto;-fx-text-fill:white;");
    	// Clearing before addAll keeps repeated ticks from adding the icon and text labels to the
    	// bar more than once.
    	downHbx.getChildren().clear();
    	downHbx.getChildren().addAll(downloadLBL,downLBL);
    	downHbx.setStyle("-fx-background-color:#1A84ED;-fx-border-radius: 5 5 5 5;-fx-background-radius: 5 5 5 5");
    	downHbx.setSpacing(10);
    	downHbx.setAlignment(Pos.CENTER);
    	downHbx.setPrefSize(75,40);
    	downHbx.setPadding(new Insets(5, 5, 5, 5));
    	downHbx.setCursor(Cursor.HAND);
		
	}


	private void create_View(){
		// Runs only after the data has loaded, because the header bar enables Select All by the
		// size of acBeanArr.
		buildMCQ_AssHeaderBar();
		buildBookTitle();
		buildMCQ_AssFooterBar();
		set_size();
		// Installs the Select All handler once for this view, and later presses reuse it.
		multiSelct();
		titleUnderLine();
		
		vbx.setSpacing(10);
		vbx.getChildren().clear();
		vbx.setPadding(new Insets(10, 50, 10, 50));
		// The download bar starts empty, so nothing shows until a box is ticked or Select All is
		// pressed.
		downHbx.getChildren().clear();
		vbx.getChildren().addAll(getBkNmLBL(),getScrollPane(),downHbx);
		getScrollPane().setStyle("-fx-background-color:lightgray;-fx-border-insets:0;-fx-background:white;");
		// Replaces everything in the main window's BorderPane with this view's header, content and
		// footer.
		mv.getMainClass().getParentBP().getChildren().clear();
		mv.getMainClass().getParentBP().setTop(getAsmentsHeaderBar());
		mv.getMainClass().getParentBP().setCenter(vbx);
		mv.getMainClass().getParentBP().setBottom(getAsmentsFooterBar());
		
	}

	private void buildBookTitle() {
		getBkNmLBL().setText(acBean.getBookName());
		mv.txtSettings.setLabelStyle(getBkNmLBL(), 15, "#4a4a4a", 2);
	}
	private void titleUnderLine(){
		
		getLine().setStyle("-fx-background: #FFFFFF;");
	}

	private void buildMCQ_AssHeaderBar() {
		selectAllBTN.setMinSize(100, 16);
		selectAllBTN.setAlignment(Pos.CENTER);
		selectAllBTN.setStyle("-fx-font:Bold 10pt Roboto;-fx-text-fill:white;-fx-background-color:#1A84ED");
		selectAllBTN.setText("Select All");
		selectAllBTN.setCursor(Cursor.HAND);
		getAsmentsHeaderBar().setPadding(new Insets(0,10,0,10));
		getAsmentsHeaderBar().setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		setAsmentsHeaderBarSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		setAsmentsHeaderBar(getAsmentsHeaderBar());
		mv.txtSettings.setImageInLabel(getBackLBL(), "back_my_library_icon.png", 100, 20, true);
		mv.txtSettings.setLabelStyle(getHeaderLBL(), 15, "#ffff", 3);
		getHeaderLBL().setText("Collections");
		BorderPane.setAlignment(getBackLBL(), Pos.CENTER);
		BorderPane.setAlignment(getHeaderLBL(), Pos.CENTER);
		BorderPane.setAlignment(selectAllBTN, Pos.CENTER);
		getAsmentsHeaderBar().setLeft(getBackLBL());
		getAsmentsHeaderBar().setCenter(getHeaderLBL());
		getAsmentsHeaderBar().setRight(selectAllBTN);
		// Select All is enabled only when there are two or more books.
		if(acBeanArr.size()>1){
			selectAllBTN.setDisable(false);
		}else{
			selectAllBTN.setDisable(true);
		}
	}
	
	private void buildMCQ_AssFooterBar() {
		getAsmentsFooterBar().setStyle("-fx-background-color:#25282e;");
		setAsmentsFooterBarSize(mv.cv.appWidth, CommonValues.lib_Footer_Bar_h);
		setAsmentsFooterBar(getAsmentsFooterBar());
	}

	private void set_size() {
		// Double.MIN_NORMAL is the smallest positive normal double, so the line's preferred width
		// is effectively zero.
		getLine().setPrefWidth(Double.MIN_NORMAL);
		getScrollPane().setFitToWidth(true);
		getScrollPane().setPrefHeight(mv.cv.appHight);
	}

	// Escapes single quotes so a value cannot break out of a quoted SQL literal
	private static String sqlEscape(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	private void getBookinfo() {
		acBeanArr.clear();
		// Columns are read by position below, so their order here must match the getString and
		// getInt indexes; rows with more downloads come first, then rows sorted by name.
		String query="select DISTINCT lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlEscape(CommonValues.userid)+"') and lb.COLLECTION_ID='"+sqlEscape(mv.cv.colBkBean.getBookID())+"' and lb.CATEGORY ='"+sqlEscape(mv.cv.colBkBean.getCategoryID())+"' order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		try{
			ResultSet resSet=mv.dbCon.executeSelectQuery(query);
			while (resSet.next()) {
				AccountBookBean col_Bean=new AccountBookBean();
				col_Bean.setBookID(resSet.getString(1));
				col_Bean.setCategoryID(resSet.getString(2));
				col_Bean.setBookName(resSet.getString(3));
				col_Bean.setBookUrl(resSet.getString(4));
				col_Bean.setImgFileName(resSet.getString(5));
				col_Bean.setBookDownloaded(resSet.getInt(6));
				col_Bean.setFileType(resSet.getString(7));
				col_Bean.setAuthor(resSet.getString(8));
				col_Bean.setLiveLocalBook(resSet.getInt(9));
				col_Bean.setSampleBook(resSet.getInt(10));
				col_Bean.setImp_quesURL(resSet.getString(11));
				acBeanArr.add(col_Bean);
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getFac_Bookinfo() {
		acBeanArr.clear();
		// Same as getBookinfo, plus a CLASS_ID filter from colBkBean and a twelfth column stored
		// as the class id.
		String query="select DISTINCT lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES,lb.CLASS_ID from COLLECTION_BOOKS lb where (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlEscape(CommonValues.userid)+"') and lb.COLLECTION_ID='"+sqlEscape(mv.cv.colBkBean.getBookID())+"' and lb.CATEGORY ='"+sqlEscape(mv.cv.colBkBean.getCategoryID())+"' and lb.CLASS_ID ='"+sqlEscape(mv.cv.colBkBean.getClassId())+"' order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		try{
			ResultSet resSet=mv.dbCon.executeSelectQuery(query);
			while (resSet.next()) {
				AccountBookBean col_Bean=new AccountBookBean();
				col_Bean.setBookID(resSet.getString(1));
				col_Bean.setCategoryID(resSet.getString(2));
				col_Bean.setBookName(resSet.getString(3));
				col_Bean.setBookUrl(resSet.getString(4));
				col_Bean.setImgFileName(resSet.getString(5));
				col_Bean.setBookDownloaded(resSet.getInt(6));
				col_Bean.setFileType(resSet.getString(7));
				col_Bean.setAuthor(resSet.getString(8));
				col_Bean.setLiveLocalBook(resSet.getInt(9));
				col_Bean.setSampleBook(resSet.getInt(10));
				col_Bean.setImp_quesURL(resSet.getString(11));
				col_Bean.setClassId(resSet.getString(12));
				acBeanArr.add(col_Bean);
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void getAdminBookinfo() {
		acBeanArr.clear();
		// Keys the collection by the course id of the bean passed to the constructor instead of
		// colBkBean's book id, and compares CATEGORY with a constant literal.
		String query="select DISTINCT lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where (lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlEscape(CommonValues.userid)+"') and lb.COLLECTION_ID='"+sqlEscape(acBean.getCourseid())+"' and lb.CATEGORY ='"+""+"' order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		try{
			ResultSet resSet=mv.dbCon.executeSelectQuery(query);
			while (resSet.next()) {
				AccountBookBean col_Bean=new AccountBookBean();
				col_Bean.setBookID(resSet.getString(1));
				col_Bean.setCategoryID(resSet.getString(2));
				col_Bean.setBookName(resSet.getString(3));
				col_Bean.setBookUrl(resSet.getString(4));
				col_Bean.setImgFileName(resSet.getString(5));
				col_Bean.setBookDownloaded(resSet.getInt(6));
				col_Bean.setFileType(resSet.getString(7));
				col_Bean.setAuthor(resSet.getString(8));
				col_Bean.setLiveLocalBook(resSet.getInt(9));
				col_Bean.setSampleBook(resSet.getInt(10));
				col_Bean.setImp_quesURL(resSet.getString(11));
				acBeanArr.add(col_Bean);
		    }
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void clearDB_Datas(){
		try {
			int flag2=0;
			// Deletes only this user's rows in this collection that have DOWNLOADED equal to 0;
			// rows other users can see are kept.
			String query="delete from COLLECTION_BOOKS where user_id='"+sqlEscape(CommonValues.userid)+"' and DOWNLOADED=0 and COLLECTION_ID='"+sqlEscape(mv.cv.colBkBean.getBookID())+"'";
			flag2=mv.dbCon.execDMLQuery(query);
			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	public void setDownlaodedBookThumbnailImage(String id, String url){
		// Matches by book id, so every index holding that id has its thumbnail image updated.
		for (int z= 0; z < acBeanArr.size(); z++) {
			 AccountBookBean obj_1 =acBeanArr.get(z);
			 // a cover may arrive before the tiles are built (contrlr still null or shorter)
			 if(obj_1.getBookID().equals(id) && contrlr != null && z < contrlr.length){
				contrlr[z].setCurBookImages(url);
			 }
		  }
	}
	public ArrayList<AccountBookBean> getAcBeanArr() {
		return acBeanArr;
	}
	public void setAcBeanArr(ArrayList<AccountBookBean> acBeanArr) {
		this.acBeanArr = acBeanArr;
	}
	public Collection_Page_View getColPgView(){
		return this;
	}
	public Button_1 getSelectAllBTN() {
		return selectAllBTN;
	}
	public void setSelectAllBTN(Button_1 selectAllBTN) {
		this.selectAllBTN = selectAllBTN;
	}
	public ArrayList<String> getIdVal() {
		return idVal;
	}
	public void setIdVal(ArrayList<String> idVal) {
		this.idVal = idVal;
	}
	public ArrayList<String> getPathVal() {
		return pathVal;
	}
	public void setPathVal(ArrayList<String> pathVal) {
		this.pathVal = pathVal;
	}
	public HBox getDownHbx() {
		return downHbx;
	}
	public void setDownHbx(HBox downHbx) {
		this.downHbx = downHbx;
	}
	public void setContlr_sub(ArrayList<CollectionBookThumbnailController> contlr_sub) {
		this.contlr_sub = contlr_sub;
	}
	public ArrayList<AccountBookBean> getSubBean_AL() {
		return subBean_AL;
	}
	public void setSubBean_AL(ArrayList<AccountBookBean> subBean_AL) {
		this.subBean_AL = subBean_AL;
	}
	public ArrayList<CollectionBookThumbnailController> getContlr_sub() {
		return contlr_sub;
	}
	@Override
	protected void dispose() {
		// The parent is disposed first, then the references to the main view and the bean are
		// dropped.
		super.dispose();
		this.mv = null;
		this.acBean = null;
	}
	
	
	

}
