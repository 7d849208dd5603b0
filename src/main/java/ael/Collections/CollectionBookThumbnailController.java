/*
 * Makes a book tile act on its book: one mouse handler takes clicks on the tile's controls and
 * turns them into download, open, delete, cancel or update actions, and turns hover events into
 * cursor, shadow and tooltip changes. Download state is a number, 0 not downloaded, 1 downloaded,
 * 2 in progress, read through UtilityFunctions only for books whose live/local flag is 1 or 2;
 * other books count as downloaded. Downloading and updating need the network and a confirm dialog,
 * then pass this controller to DownloadProcess. dispose detaches the handler and clears
 * references.
 */
package ael.Collections;

import ael.Download.CancelDownload;
import ael.Download.DownloadProcess;
import ael.customdesign.LoadingWindow;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.DefaultReaderSettings;
import ael.readerview.OpenBook;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.login.AccountBookBean;
import ael.service.soap.SoapServices;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;
import ael.utilities.UtilityFunctions;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javafx.concurrent.Task;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.paint.Color;

public class CollectionBookThumbnailController extends CollectionBookThumbnailView{

	/**
	 * File type from the account bean, fixed at construction; only "Epub" and "Pdf" lead to a
	 * download or an open.
	 */
	private String docType;
	/**
	 * Last status read on hover or on an image click; each read overwrites it, and the open path
	 * branches on it.
	 */
	private int downloaded;
	private Task<Void> downloadingTask;
	private AddMouseEventHandler meHandler;
	private Reader reader;
	private UtilityFunctions utilFun;
	private AccountBookBean acBean;
	private MainView mv;
	private CommonVariables cv;
	private OpenBook openBk;
	private LoadingWindow loadWindow;
	private DeleteBook logFunc;
	
	
	/**
	 * A single instance serves every control and event type registered in setMouseListener;
	 * customMouseHandler tells the sources apart by comparing the event source with each control.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}
	
	/**
	 * The superclass builds the tile from the same arguments first, so the controls exist by the
	 * time the handler is registered at the end.
	 */
	public CollectionBookThumbnailController(MainView MV,AccountBookBean acBkBean, BookUpdateBean upBean,int w,int h, boolean selCk){
		super(MV,acBkBean,upBean,w,h,selCk);
		mv=MV;
		cv=MV.cv;
		acBean=acBkBean;
		docType = acBean.getFileType();
		logFunc=new DeleteBook(mv);
		
		utilFun=new UtilityFunctions(mv);
		meHandler = new AddMouseEventHandler();
		setMouseListener(meHandler);
	}
	
	public void dispose(){
		
		// Removal needs the same meHandler instance that was added, so it runs before that field
		// is nulled below.
		removeMouseListener(meHandler);

		super.dispose();

		utilFun.dispose();

		docType = null;

		mv = null;

		cv = null;
	
		utilFun = null;
		
		meHandler = null;
		
		acBean=null;
	
	}
	
	public Reader getReaderClass(){
		return reader;
	}
	
	public CollectionBookThumbnailController getThis(){
		return this;
	}
	
	public LoadingWindow getlodingWindow(){
		return loadWindow;
	}
	
	public MainView getmainView(){
		return mv;
	}
	public AccountBookBean getacbean(){
		return acBean;
	}
	
	
	/**
	 * Sources are compared with each control in turn, and only the first match acts. Clicks on the
	 * image pane and the check box reach this method but match no branch, so they do nothing here.
	 */
	private void customMouseHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj == null){
		return;
		}
		
		if(me.getEventType() == MouseEvent.MOUSE_CLICKED){
		// A click with any other button still takes this outer branch, so it skips the hover
		// branches below and does nothing.
		if(me.getButton() == MouseButton.PRIMARY){
			if(obj.equals(getDownloadLBL())){
				downloadDocument();
			}
			else if(obj.equals(getBookImg())){
				// Example: on a system whose name starts with "mac", clicking a Pdf book shows an
				// information message instead of opening it; Epub books open as usual.
				if(!checkSystemOS())
				clickToOpenDocument();
				else
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("pdf_Rendering"), mv.cv.langFileHM.get("Information"), mv.cv);
			}
			else if(obj.equals(getDeleteLBL())){
				deleteBook();
			}
			else if(obj.equals(getCancelLBL())){
				new CancelDownload(mv).CancelParticularDownloadDialog(acBean.getBookID());
			}
			else if(obj.equals(getUpdateLBL())){
				updateDocument();
			}
		}
	}
		else if(me.getEventType() == MouseEvent.MOUSE_ENTERED && !obj.equals(getUpdateLBL())){
			if(obj.equals(getSuperClass())){
				
				getThumbnailImgPage().setCursor(Cursor.HAND);
				getDropShadow().setOffsetY(3f);
				getDropShadow().setOffsetX(3f);
				getDropShadow().setColor(Color.GRAY);
				getSuperClass().setEffect(getDropShadow());
				
				// For flag 1 or 2 the status is read fresh on every hover, so the tooltip follows
				// downloads that finished or started since the last read.
				if(acBean.getLiveLocalBook() == 1 || acBean.getLiveLocalBook() == 2)
					downloaded = utilFun.getBookDownloadStatus(acBean.getBookID(), acBean.getCategoryID());
				else
					downloaded = 1;
				
				if(downloaded == 0){
					Tooltip.install(getSuperClass(), new Tooltip(cv.langFileHM.get("Click download button")));
				}
				else if(downloaded == 1){
					Tooltip.install(getBookImg(), new Tooltip(cv.langFileHM.get("Click to open")));
					Tooltip.install(getDeleteLBL(), new Tooltip(cv.langFileHM.get("Click to Delete")));
				}
				else if(downloaded == 2){
					Tooltip.install(getSuperClass(), new Tooltip(cv.langFileHM.get("Download in progress")));
				}
			}
		}
		else if(obj.equals(getUpdateLBL())){
		getUpdateLBL().setCursor(Cursor.HAND);
		Tooltip.install(getUpdateLBL(), new Tooltip("Update"));
	}
		
		else if(me.getEventType() == MouseEvent.MOUSE_EXITED){

			if(obj.equals(getSuperClass())){
				
				getThumbnailImgPage().setCursor(Cursor.NONE);
				getSuperClass().setEffect(null);
				
			}
			
		}
	}
	
	/**
	 * True only when the OS name starts with lowercase "mac" and the file type equals "Pdf"
	 * ignoring case.
	 */
	private boolean checkSystemOS() {
		boolean flag = false;
				if(CommonValues.osName.startsWith("mac") && acBean.getFileType().equalsIgnoreCase("Pdf"))
				flag = true;
			return flag;
		}
	/**
	 * The main pane is disabled first so nothing else can be clicked during the dialogs, and every
	 * path below enables it again, including a refused confirm, an empty or null book id, and a
	 * thrown exception.
	 */
	private void deleteBook() {
		mv.getMainClass().getParentBP().setDisable(true);
		if(acBean.getBookID()!=null && !acBean.getBookID().isEmpty() ){
			FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Are you sure wants to delete the book(s)?"), mv.cv.langFileHM.get("Information"), mv.cv);
			if(result == FXOptionPane.Response.YES){
				try{
				String s=logFunc.deleteBookById(acBean.getBookID(),acBean.getLiveLocalBook(),acBean.getCategoryID());
				// After a success the download button is refreshed from the DOWNLOADED value now
				// stored for this book; any other reply, or an exception, shows the same error
				// message.
				if(s.equalsIgnoreCase("success")){
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Book deleted"), mv.cv.langFileHM.get("Information"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
					setDownloadBtn(getDownloadStatus());
				}
				else{
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Error occured, please try again"), mv.cv.langFileHM.get("Information"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
				}
				}
				catch(Exception e){
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Error occured, please try again"), mv.cv.langFileHM.get("Information"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
				}
			}
			else{
				mv.getMainClass().getParentBP().setDisable(false);
			}
		}
		else
			mv.getMainClass().getParentBP().setDisable(false);
	}
	/**
	 * Reads the DOWNLOADED column of this book's COLLECTION_BOOKS row for the current user and
	 * returns it as an int; an SQLException is printed and 0 is returned. The result set and its
	 * statement are closed in finally on every path.
	 */
	private int getDownloadStatus(){
		int s = 0;
		String query = "Select DOWNLOADED from COLLECTION_BOOKS where BOOK_ID="+acBean.getBookID()+" and USER_ID="+CommonValues.userid;
		ResultSet resSet = mv.dbCon.executeSelectQuery(query);
		try {
				s=resSet.getInt(1);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if(resSet != null){
					Statement st = resSet.getStatement();
					resSet.close();
					if(st != null)
						st.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		return s;		
	}
	
	/**
	 * Without network a warning is shown, its text looked up with the key that
	 * SoapServices.getInterntConRes returns; with network the download starts only if the user
	 * answers YES.
	 */
	private void downloadDocument() {
		if(SoapServices.isInternetReachable()){
		FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("This device has not been registered in your account. Do you want to sync the device in your account?"), cv.langFileHM.get("Information"), cv);
		if(result == FXOptionPane.Response.YES){
				startDownloadingProcess();	
			}
	}
		
		else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get(SoapServices.getInterntConRes()), cv.langFileHM.get("Warning"), cv);
		}
	}
	
	/**
	 * Same network and confirm gate as downloadDocument. After YES, highlights and book
	 * directories are removed, the stored URL is refreshed, and only then does the download start.
	 */
	private void updateDocument() {
		if(SoapServices.isInternetReachable()){
		FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do you want to update this book?" , cv.langFileHM.get("Information"), cv);
		if(result == FXOptionPane.Response.YES){
				// the old copy goes only once the user agrees; the new file is fetched from the server's current path
				updateProcess();
				updateBkUrlPath();
				startDownloadingProcess();
		}
	}
		else{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get(SoapServices.getInterntConRes()), cv.langFileHM.get("Warning"), cv);
		}	
	}
	
	/**
	 * The check is case-sensitive: a type of "pdf" or "EPUB" gets the warning and nothing is
	 * downloaded.
	 */
	public void startDownloadingProcess(){
	
		if(((docType.equals("Epub")) || (docType.equals("Pdf")))){
			new DownloadProcess(getThis(),docType);
			System.out.println("beannnnnnnnnn ="+acBean.getBookUrl());
		}
		else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Please contact lektz administrator"), cv.langFileHM.get("Warning"), cv);
		}
		
	}
	/**
	 * Highlights for this book id go first, then its directories; the true argument is passed
	 * through to deleteBooksDirectories.
	 */
	private void updateProcess() {
		RemoveHighLight removeHghlht=new RemoveHighLight(mv);
		removeHghlht.RemoveHighLightByBkId(acBean.getBookID());
		removeHghlht.dispose();
		removeHghlht=null;
		logFunc.deleteBooksDirectories(acBean.getBookID(),true);
	}
		
	/**
	 * Branches on status: 0 goes through the download dialog, 2 offers to cancel the running
	 * download, 1 opens the book in the reader.
	 */
	private void clickToOpenDocument(){
		if(acBean.getLiveLocalBook() == 1 || acBean.getLiveLocalBook() == 2)
			downloaded = utilFun.getBookDownloadStatus(acBean.getBookID(), acBean.getCategoryID());
			else
				downloaded = 1;
			if(downloaded == 0){
				downloadDocument();
			}
			else if(downloaded == 2){
				// The cancel dialog appears only while the shared downloading list has entries. On
				// YES the button is reset with the status read before the dialog, which is 2 here.
				if(mv.cv.downloadingAL.size() >0){
					System.out.println("download size= "+mv.cv.downloadingAL.size());
				CancelDownload canceldownload=new CancelDownload(mv);
				canceldownload.CancelParticularDownloadDialog(acBean.getBookID());
				if(canceldownload.getResponse() == FXOptionPane.Response.YES)
					setDownloadBtn(downloaded);
				}
			}
			else if(downloaded == 1){
				// The loading window replaces the main pane's centre before the reader is built,
				// and the header and footer bars are disabled when the library has a header bar.
				loadWindow = new LoadingWindow();
				mv.getMainClass().getParentBP().setCenter(loadWindow);
				
				if(mv.getLibraryView().getLib().getLibHeaderBar()!=null){
				mv.getLibraryView().getLib().getLibHeaderBar().setDisable(true);
				mv.getLibraryView().getLib().getLibFooterBar().setDisable(true);
				}
				reader = new Reader(mv,docType);
				openBk = new OpenBook(getThis(),reader);
				utilFun.getAndSetBookInforamtion(acBean.getBookID());
				// Common reader values are reset and the sample flag is set before the
				// type-specific reset and the open call, so the opener starts from default
				// settings.
				DefaultReaderSettings drs = new DefaultReaderSettings(cv);
				drs.resetCommonValues();
				cv.sampleBook = acBean.getSampleBook();
				if(docType.equalsIgnoreCase("Pdf")){
					drs.resetPdfValues();
					openBk.openPDFBook(acBean.getBookID(),docType,acBean.getLiveLocalBook());
				}
				else if(docType.equalsIgnoreCase("Epub")){
					drs.resetEpubValues();
					openBk.openEpubBook(acBean.getBookID(),docType,acBean.getLiveLocalBook());
				}
				drs.dispose();
				drs = null;
			}
		}
	
	/**
	 * Registers the one handler for clicks on seven controls, plus entry on the update label and
	 * entry and exit on the whole tile. removeMouseListener mirrors this list exactly, so the two
	 * must be changed together.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh){
		
		getThumbnailImgPage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBookImg().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDownloadLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDeleteLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
		getSuperClass().addEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getSuperClass().addEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getUpdateLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getUpdateLBL().addEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getCheckBox().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh){
		
		getThumbnailImgPage().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBookImg().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDownloadLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDeleteLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCancelLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
		getSuperClass().removeEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getSuperClass().removeEventHandler(MouseEvent.MOUSE_EXITED, eh);
		getUpdateLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getUpdateLBL().removeEventHandler(MouseEvent.MOUSE_ENTERED, eh);
		getCheckBox().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}



}
