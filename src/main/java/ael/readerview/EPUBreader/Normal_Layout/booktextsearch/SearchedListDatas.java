/*
 * Runs a text search across the book's chapters and turns the hits into list entries.
 * startSearching clears earlier results, creates a DummyWebWindow for the search string, passing
 * this object, clears the cancel flag and loads chapter 0. loadChapter resolves a chapter's file
 * on a daemon thread and, back on the FX thread, gives it to the hidden browser. Once the chapter
 * index passes the last chapter or a cancel is set, closeBrowserWindow ends the search and
 * restores the panel. setListData turns the collected SearchNodeData into the snippet lines shown
 * in the list box.
 */
package ael.readerview.EPUBreader.Normal_Layout.booktextsearch;

import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class SearchedListDatas{

	private String curUrlS;
	private String searchString;
	private int curPage;
	private boolean isCancel;
	private ArrayList<Object> displayList;
	private ArrayList<SearchNodeData> list;
	private Task<Void> searchTask  ;
	private MainView mv;
	private EPUB_ReadController epubReadOntrol;
	private DummyWebWindow dummyWindow;
	private PageNavigationNode pgNavNode;
	private SearchBoxController searchBoxControl;
	private Reader reader;
	
	public SearchedListDatas(SearchBoxController boxControl) {
		this.searchBoxControl=boxControl;
		this.epubReadOntrol=boxControl.getreadController();
		this.mv = epubReadOntrol.getMainVIewClass();
		this.reader=boxControl.getReader();
		list= new ArrayList<SearchNodeData>();
		displayList = new ArrayList<Object>();
	}
	
	public void startSearching(String ss){
		list.clear();
		displayList.clear();
		searchString = ss;
		dummyWindow = new DummyWebWindow(searchString,this);
		setCancel(false);
		loadChapter(0);
	}
	
	// Resolves the chapter file off the FX thread, then loads it in the hidden browser
	public void loadChapter(final int curChapNo){
		try{
			curPage = curChapNo;
			
			// An empty pgNavVC ends the search at once, so it closes and reports no match.
			if(curChapNo >= mv.cv.pgNavVC.size()||isCancel()){
				closeBrowserWindow();
				return;
			}
			// The task writes pgNavNode and curUrlS off the FX thread. onSucceeded runs on the FX
			// thread after the task ends, so it reads the finished curUrlS.
			searchTask= new Task<Void>(){
				@Override
				protected Void call() throws Exception {
					pgNavNode = mv.cv.pgNavVC.get(curChapNo);
					curUrlS=pgNavNode.getFile();
					return null;
				}
			};
			searchTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
				@Override
				public void handle(WorkerStateEvent ev) {
					// The panel may have been disposed (a new search) while the lookup ran.
					if (dummyWindow == null) return;
					dummyWindow.browser(curUrlS);
					System.out.println("sucessfully completed searchProgress()");
				}
			});
			// Failure and cancellation only log, so no hidden page is loaded for that chapter.
			searchTask.setOnFailed(new EventHandler<WorkerStateEvent>(){
				@Override
				public void handle(WorkerStateEvent ev) {
					System.out.println("Failed completed searchProgress()");
				}
			});
			searchTask.setOnCancelled(new EventHandler<WorkerStateEvent>(){
				@Override
				public void handle(WorkerStateEvent ev) {
					System.out.println("Cancelled completed searchProgress()");
				}
			});
			Thread t  = new Thread(searchTask);
			// A daemon thread does not keep the JVM running at exit.
			t.setDaemon(true);
			t.start();
		}catch(Exception ex){
			ex.printStackTrace();
		}	
	}
	
	public void closeBrowserWindow() {
		// If dummyWindow is already null, this call throws and the exception is only logged, so
		// the buttons and field stay as they were.
		try{
		dummyWindow.dispose();
		dummyWindow = null;
		if(displayList.size()==0){
			epubReadOntrol.getListBox().getItems().clear();
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), 
					mv.cv.langFileHM.get("No matching"), 
					mv.cv.langFileHM.get("Warning"), mv.cv
					);
			reader.gettextField().requestFocus();
			reader.gettextField().selectAll();
		}
		// Restoring the localized Clear label sends the next close click to the Clear branch, and
		// the field and Search button are re-enabled.
		searchBoxControl.getCloseBTN().setText(mv.cv.langFileHM.get("Clear"));
		searchBoxControl.getLoadWindow().setVisible(false);
		reader.gettextField().setDisable(false);
		searchBoxControl.getSearchBTN().setDisable(false);
		mv.cv.searchedText=searchString;
		}catch(Exception e){
			System.out.println(e+" Exception in Searched ListData");
		}
	}
	
	public void setListData(){
		displayList.clear();
		for(int z =0 ; z < list.size() ; z++){
			SearchNodeData searchNodeObj = list.get(z);
			String searchtxt = searchNodeObj.getContent();
			String chaptrNm = searchNodeObj.getChapName();
			searchtxt = searchtxt.replaceAll("\n", " ");
			String str;
			String temp = searchtxt.toLowerCase();
			String lowerTxt = searchString.toLowerCase();
			
			// Snippets are cut at 29 characters, and text starting with the term gets no leading
			// dots. For example, 40 characters not starting with the term give dots, the first 29
			// characters, then dots. Text of exactly 30 characters matches neither the under-30
			// nor the over-30 test, so it falls to the last branch and is shown whole between
			// dots.
			if(temp.indexOf(lowerTxt) == 0 && temp.length()<30){
				str = searchtxt+"...\n Chapter : "+chaptrNm;
			}else if(temp.indexOf(lowerTxt) == 0 && temp.length()>30){
				str = searchtxt.substring(0,29)+"...\n Chapter : "+chaptrNm;
			}else if(temp.indexOf(lowerTxt) != 0 && temp.length()<30){
				str ="..."+ searchtxt.substring(0,searchtxt.length())+"...\n Chapter : "+chaptrNm;
			}else if(temp.indexOf(lowerTxt) != 0 && temp.length()>30){
				str = "..."+searchtxt.substring(0,29)+"...\n Chapter : "+chaptrNm;
			}else{
				str = "..."+searchtxt+"..."+"\n Chapter : "+chaptrNm;
			}
			
			displayList.add(str);
		}
		// displayList keeps the order of list, so a list box index maps back to the same
		// SearchNodeData in loadtoLocation.
		ObservableList<Object> data = FXCollections.observableArrayList(displayList);
		epubReadOntrol.getListBox().setDatas(data);
	}
	
	public MainView getMainView() {
		return mv;
	}
	
	public EPUB_ReadController getEpubControl() {
		return epubReadOntrol;
	}
	
	public int getCurPage() {
		return curPage;
	}
	
	public ArrayList<SearchNodeData> getList() {
		return list;
	}
	
	public Task<Void> getTasK() {
		return searchTask;
	}

	public boolean isCancel() {
		return isCancel;
	}
	
	///setters
	
	public void setList(ArrayList<SearchNodeData> list) {
		this.list = list;
	}
	
	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}
	
	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}
	
	/**
	 * Afterwards both lists are null, so this object cannot start another search.
	 */
	public void disposeSearchprocess() {
		displayList.clear();
		list.clear();
		if (dummyWindow != null) dummyWindow.dispose(); // its hidden page goes with it
		dummyWindow = null;
		epubReadOntrol= null;
		mv= null;
		pgNavNode= null;
		displayList = null;
		list = null;
		searchTask = null;
		epubReadOntrol=null;
		searchBoxControl=null;
		pgNavNode=null;
		searchString=null;
	}
}
