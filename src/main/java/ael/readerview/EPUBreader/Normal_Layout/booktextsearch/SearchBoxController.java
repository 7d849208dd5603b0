/*
 * Handles the events of the book text search panel whose layout it inherits. The constructor
 * registers one mouse handler on the Search button, the close button and the shared result list
 * box, and one key handler on the reader's text field. A Search click validates the text and
 * starts SearchedListDatas, locking the input until that class restores it. A list click jumps the
 * book to the chosen hit's chapter and page with the search text set on the view. The close button
 * clears, closes or cancels depending on its label, and dispose detaches the handlers and releases
 * the search state.
 */
package ael.readerview.EPUBreader.Normal_Layout.booktextsearch;

import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.utilities.FXOptionPane;
import ael.utilities.SearchString;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SearchBoxController extends SearchMenuView{

	private int index;
	private String SearchText;
	private SearchNodeData searchNode;
	private MouseHandler mh;
	private KeyHandler keyh;
	private SearchedListDatas LoadListview;
	private SearchMenuView searchBxView;
	private MainView mv;
	private EPUB_ReadController EPub_Read_control;
	private SearchString searchStringScript;
	private Reader reader;
	
	private class KeyHandler implements EventHandler<KeyEvent>{
		@Override
		public void handle(KeyEvent ke) {
			keyHandler(ke);
		}
	}
	
	private class MouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	public Reader getReader() {
		return reader;
	}

	public void setReader(Reader reader) {
		this.reader = reader;
	}

	public SearchBoxController(EPUB_ReadController epubControl) {
		super(epubControl);
		EPub_Read_control=epubControl;
		mv=epubControl.getMainVIewClass();
		reader=epubControl.getReader();
		// Created only after EPub_Read_control and reader are set, because the SearchedListDatas
		// constructor reads them back through getreadController and getReader.
		LoadListview= new SearchedListDatas(this);
		mh=new MouseHandler();
		addMouseListener(mh);
		keyh=new KeyHandler();
		addKeyListener(keyh);
	}
	
	private void mouseHandler(MouseEvent me) {
		Object obj=me.getSource();
		if(obj==null){
			return;
		}
		// Only primary-button clicks count, and the event source decides the action because the
		// same handler is registered on all three nodes.
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY){
			if(obj.equals(getSearchBTN())){
				processingRequest();
			}else if(obj.equals(getCloseBTN())){
				CloseWindow();
			}else if(obj.equals(EPub_Read_control.getListBox())){
				loadtoLocation();
			}
		}
		
	}
	
	private void keyHandler(KeyEvent ke) {
		try{
			Object obj=ke.getSource();
			KeyCode code=ke.getCode();
			if(obj==null){
				return;
			}
			if(obj.equals(reader.gettextField())){
				// Enter sends the lowercased text straight to searchSelectedText, so it skips the
				// empty, apostrophe and length checks of processingRequest.
				if(code==KeyCode.ENTER){
					mv.cv.searchedText=reader.gettextField().getText().trim().toLowerCase();
					EPub_Read_control.searchSelectedText(mv.cv.searchedText);
				}else if(code == KeyCode.ESCAPE){
					CloseWindow();
				}
			}
			}catch(Exception e){
			e.printStackTrace();	
		}
	}
	
	// The close button acts as Clear, Close or Cancel depending on its current text
	private void CloseWindow(){
		// The label picks the mode: the localized Clear text set after a search, or the literal
		// Close set by this branch. Anything else, such as the localized Cancel shown while a
		// search runs, stops the search.
		if(getCloseBTN().getText().equalsIgnoreCase(mv.cv.langFileHM.get("Clear"))){
			EPub_Read_control.getListBox().getItems().clear();
			reader.gettextField().setText("");
			mv.cv.searchedText="";
			reader.gettextField().requestFocus();
			reader.gettextField().selectAll();
			EPub_Read_control.getReadEPUB_Book().reload_WebView();
			getCloseBTN().setText("Close");
		}else if(getCloseBTN().getText().equalsIgnoreCase("Close")){
			reader.getMenuHBX().getChildren().clear();
			reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
			reader.getrendererBP().setRight(reader.getMenuHBX());
		}else{
			// The flag makes the next loadChapter call stop and restore the panel, and cancelling
			// the task drops the chapter lookup in progress.
			LoadListview.setCancel(true);
			LoadListview.getTasK().cancel();
			reader.gettextField().requestFocus();
			reader.gettextField().selectAll();
		}
	}
	
	public void processingRequest(){
		String str=null;
		str=reader.gettextField().getText().trim().toLowerCase();
		System.out.println("str="+str);
		searchStringScript=new SearchString();
		try{
		// Removes earlier highlights from the page; a failure is ignored so validation still runs.
		EPub_Read_control.getReadEPUB_Book().getWebEngine().executeScript(searchStringScript.removeHighlights());
		}catch(Exception e){
			
		}
		System.out.println("str="+	str);
		// Checks run in order: empty text warns and refocuses the field, an apostrophe warns, and
		// length 3 or less warns. For example, cat is refused and cats starts a search.
		if(str ==null || str.length() == 0){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), 
					mv.cv.langFileHM.get("Please enter searching words"), 
					mv.cv.langFileHM.get("Warning"), mv.cv
					);
			reader.gettextField().requestFocus();
			return ;
		}
		if(str.contains("'")){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), 
					mv.cv.langFileHM.get("Please remove the ' symbol"), 
					mv.cv.langFileHM.get("Warning"), mv.cv
					);
			return;
		}
		if(str.length()<=3){
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), 
					mv.cv.langFileHM.get("Please enter the character length above 3"), 
					mv.cv.langFileHM.get("Warning"), mv.cv
					);
		}else {
			// SearchText is kept for LoadWebView. The panel stays locked until
			// SearchedListDatas.closeBrowserWindow re-enables the field and button.
			SearchText=str;
			getCloseBTN().setText(mv.cv.langFileHM.get("Cancel"));
			getLoadWindow().setVisible(true);
			reader.gettextField().setDisable(true);
			getSearchBTN().setDisable(true);
			LoadListview.startSearching(str);
		}	
	}
	
	private void  loadtoLocation(){
		index=EPub_Read_control.getListBox().getSelectionModel().getSelectedIndex();
		// The selected index is -1 when nothing is selected. Otherwise it indexes LoadListview's
		// list, which setListData displays in the same order.
		if(index>=0){
			searchNode=LoadListview.getList().get(index);
			EPub_Read_control.getReadEPUB_Book().setDbCurPageNo(searchNode.getPageno());
			mv.cv.curChapIndex=searchNode.getChapterIndex();
			mv.cv.curPageNo=searchNode.getPageno();
			LoadWebView();
		}
	}

	private void LoadWebView() {
		// The search flags and text are set before loadIntoBrowser, so the chapter loads with them
		// in place. The href comes from pgNavVC at the chapter index just stored.
		EPub_Read_control.getReadEPUB_Book().setSearchFn(true);
		EPub_Read_control.getReadEPUB_Book().setfindpageNoFN(true);
		EPub_Read_control.getReadEPUB_Book().setSearchTxt(SearchText);
		PageNavigationNode pgnn=mv.cv.pgNavVC.get(mv.cv.curChapIndex);
		EPub_Read_control.getReadEPUB_Book().loadIntoBrowser(pgnn.getHrefVal());
	}
	
	/**
	 * Add and remove must receive the same handler instance, which dispose does by passing mh.
	 */
	public void addMouseListener(EventHandler<MouseEvent> eh) {
		getSearchBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCloseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		EPub_Read_control.getListBox().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void removeMouseListener(EventHandler<MouseEvent> eh) {
		getSearchBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCloseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		EPub_Read_control.getListBox().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		reader.gettextField().addEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		reader.gettextField().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
	}
	
	public EPUB_ReadController getreadController() {
		return EPub_Read_control;
	}
	
	public SearchMenuView searchView() {
		return searchBxView;
	}
	
	public void dispose() {
		// Handlers are removed before DisposeSearChMenu because that call nulls the buttons their
		// getters return, which would make removal throw.
		LoadListview.disposeSearchprocess();
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mh=null;
		LoadListview=null;
		searchStringScript=null;
		mv=null;
		searchBxView=null;
		DisposeSearChMenu();
	}
}
