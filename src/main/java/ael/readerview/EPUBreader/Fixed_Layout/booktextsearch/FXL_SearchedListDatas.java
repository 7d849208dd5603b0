/*
 * Searches every page in mv.cv.pgNavVC for a string and turns the collected hits into lines for
 * the reader's list box. startSearching resets state, creates an FXL_DummyWebWindow holding the
 * search string and this object, and calls loadChapter(0). Each loadChapter looks up the page's
 * file on a daemon thread, then hands it to the dummy window on the JavaFX thread. setListData
 * formats the hits in list, and closeBrowserWindow ends the search and restores the search
 * controls. The isCancel flag stops further page loads.
 */
package ael.readerview.EPUBreader.Fixed_Layout.booktextsearch;

import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class FXL_SearchedListDatas {

	private FXL_EPUB_Read_Controller epubReadOntrol;
	private MainView mv;
	private Reader reader;
	private String curUrlS, searchString;
	private int curPage;
	private PageNavigationNode pgNavNode;
	private ArrayList<FXL_SearchNodeData> list;
	private boolean isCancel;
	/**
	 * Formatted lines built by setListData; closeBrowserWindow treats an empty list as no match.
	 */
	private ArrayList<Object> searchResultStrings;
	private Task<Void> searchTask;
	private FXL_DummyWebWindow dummyWindow;
	private FXL_SearchBoxController searchBoxControl;
	
	public FXL_SearchedListDatas(final FXL_SearchBoxController searchBoxControl) {
		this.searchBoxControl = searchBoxControl;
		this.epubReadOntrol = searchBoxControl.getreadController();
		this.mv= epubReadOntrol.getMainVIewClass();
		this.reader = this.epubReadOntrol.getReader();

		list = new ArrayList<FXL_SearchNodeData>();
		searchResultStrings = new ArrayList<Object>();
		

	}//FXL_SearchedListDatas()

	// Search string in all pages, starting from the first one.
	public void startSearching(final String ss) {
		list.clear();
		searchResultStrings.clear();
		this.searchString = ss;

		// Create a Dummy FrameWindow for SearchingString
		dummyWindow = new FXL_DummyWebWindow(searchString, this);

		this.setCancel(false);

		loadChapter(0);
	}//startSearching()

	public void loadChapter(int curChapNo) {
		try {

			curPage = curChapNo;
			// Final copy so the anonymous Task can capture the index.
			final int curChapNo1 = curChapNo;

			// Past the last page or after a cancel, the search ends here through
			// closeBrowserWindow; with an empty pgNavVC, loadChapter(0) ends at once.
			if (curChapNo >= mv.cv.pgNavVC.size() || isCancel() == true){
				closeBrowserWindow();
				return;
			}//if

			// Only the file lookup runs off the JavaFX thread; curUrlS is written in call and read
			// in onSucceeded, which runs on the JavaFX thread after call returns.
			searchTask = new Task<Void>() {
				@Override
				protected Void call() throws Exception {
					pgNavNode=mv.cv.pgNavVC.get(curChapNo1);
					curUrlS =  pgNavNode.getFile();
					return null;
				}
			};//Task()
			
			searchTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
				@Override
				public void handle(WorkerStateEvent event) {
					dummyWindow.browser(curUrlS);
					
				}
			});
			searchTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					System.out.println("Failed completed searchProgress()");

				}
			});

			searchTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					System.out.println("Cancelled completed searchProgress()");

				}
			});

			Thread t = new Thread(searchTask);
			// Daemon, so a pending lookup does not keep the JVM alive on exit.
			t.setDaemon(true);
			t.start();
		} catch (Exception ex) {ex.printStackTrace(); }
	}//loadChapter()

	public void closeBrowserWindow() {
		try {
			dummyWindow.dispose();
			dummyWindow = null;
			// Only setListData fills searchResultStrings, so if it found no hits or was never
			// called, the list box is cleared, a "No matching" warning shows, and the text field
			// gets focus with its text selected.
			if (searchResultStrings.size() == 0) {
				epubReadOntrol.getListBox().getItems().clear();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("No matching"),
				mv.cv.langFileHM.get("Warning"),mv.cv);
				reader.gettextField().requestFocus();
				reader.gettextField().selectAll();
			}
			// Whatever the outcome, the controls are re-enabled, the close button reads Clear and
			// the searched text is stored in mv.cv.searchedText.
			searchBoxControl.getCloseBTN().setText(mv.cv.langFileHM.get("Clear"));
			searchBoxControl.getLoadWindow().setVisible(false);
			reader.gettextField().setDisable(false);
			searchBoxControl.getSearchBTN().setDisable(false);
			mv.cv.searchedText=searchString;
		} catch (Exception e) {
			System.out.println(e+" Exception in Searched ListData");
		}

	}

	public void setListData() {
		searchResultStrings.clear();
		for (int z = 0; z < list.size(); z++) {
			FXL_SearchNodeData searchNodeObj = list.get(z);

			String searchtxt = searchNodeObj.getContent();
			int pgNo = searchNodeObj.getChapterIndex();
			searchtxt = searchtxt.replaceAll("\n", " ");
			String temp = searchtxt.toLowerCase();
			String lowerTxt = searchString.toLowerCase();
			String str;
			// Newlines become spaces and the match test ignores case. A leading "..." marks a
			// snippet that doesn't start with the search text, text over 30 characters is cut to
			// 29, and the page number is 1-based. E.g. "apple pie" at index 2, searching "Apple",
			// gives "apple pie...\n Page No: 3". A snippet of exactly 30 characters fails every
			// length test and falls to the last branch.
			if (temp.indexOf(lowerTxt) == 0 && temp.length() < 30) {
				str = searchtxt + "...\n" + " Page No: " + (pgNo + 1) ;

			} else if (temp.indexOf(lowerTxt) == 0 && temp.length() > 30) {

				str = searchtxt.substring(0, 29) + "...\n" + " Page No: " + (pgNo + 1) ;

			} else if (temp.indexOf(lowerTxt) != 0 && temp.length() < 30) {

				str = "..." + searchtxt.substring(0, searchtxt.length()) + "...\n" + " Page No: " + (pgNo + 1);

			} else if (temp.indexOf(lowerTxt) != 0 && temp.length() > 30) {

				str = "..." + searchtxt.substring(0, 29) + "...\n" + " Page No: " + (pgNo + 1);

			} else {
				str = "..." + searchtxt + "...\n" + " Page No: " + (pgNo + 1);
			}

			searchResultStrings.add(str);

		}
		ObservableList<Object> data = FXCollections.observableArrayList(searchResultStrings);
		epubReadOntrol.getListBox().setDatas( data);
	}//setListData()

	public MainView getMainView() {
		return mv;
	}
	
	public FXL_EPUB_Read_Controller getEpubControl(){
		return epubReadOntrol;
	}

	public int getCurPage() {
		return curPage;
	}// getCurPage()

	public ArrayList<FXL_SearchNodeData> getList() {
		return this.list;
	}// getList()

	public Task<Void> getTasK() {
		return this.searchTask;
	}// getTasK()

	public boolean isCancel() {
		return isCancel;
	}

	public void setList(ArrayList<FXL_SearchNodeData> list) {
		this.list = list;
	}//setList()

	public void setCurPage(int curPage) {
		this.curPage = curPage;
	}// setCurPage()

	public void setCancel(boolean isCancel) {
		this.isCancel = isCancel;
	}

	/**
	 * The cancel flag makes any later loadChapter end at once. The fields are then nulled, so this
	 * instance can't run another search.
	 */
	public void disposeSearchprocess() {
		searchResultStrings.clear();
		list.clear();
		setCancel(true);
		if (searchTask != null) {
			searchTask.cancel();
		}
		if (dummyWindow != null) {
			dummyWindow.dispose();
		}
		dummyWindow = null;
		epubReadOntrol = null;
		mv = null;
		pgNavNode = null;
		searchResultStrings = null;
		list = null;
		searchTask = null;
		epubReadOntrol = null;
		searchBoxControl = null;
		
		pgNavNode = null;
		searchString = null;
	}//disposeSearchprocess()
}
