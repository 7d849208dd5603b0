/*
 * Drives in-book text search for the fixed-layout reader on top of the search menu view. Two inner
 * handler classes, registered in the constructor, pass on mouse clicks on the Search button, the
 * close button and the results list box, and key presses in the reader's text field. A valid query
 * is handed to FXL_SearchedListDatas to run. Picking a result moves the shared current chapter and
 * page and loads that chapter with the search term set. The close button's current label decides
 * whether it clears results, closes the menu or cancels a running search.
 */
package ael.readerview.EPUBreader.Fixed_Layout.booktextsearch;

import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.utilities.FXOptionPane;
import ael.utilities.SearchString;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FXL_SearchBoxController extends FXL_SearchMenuView
{
	/**
	 * Row last picked in the results list box.
	 */
	private int index;
	/**
	 * Last query accepted by processingRequest; loadtoLocation passes it to the book view.
	 */
	private String SearchText;
	private FXL_SearchNodeData searchNode;
	private MouseHandler mh;
	private KeyHandler keyh;
	private FXL_SearchedListDatas LoadListview;
	private FXL_SearchMenuView searchBxView;
	private MainView mv;
	private FXL_EPUB_Read_Controller EPub_Read_control;
	private SearchString searchStringScript;
	private Reader reader;
	
	
	/**
	 * One instance is kept in keyh so dispose can remove the same handler object that was added.
	 */
	private class KeyHandler implements EventHandler<KeyEvent>
	{
		public void handle(KeyEvent ke)
		{
			keyHandler(ke);
		}
	}

	private class MouseHandler implements EventHandler<MouseEvent>
	{
		public void handle(MouseEvent me)
		{
			mouseHandler(me);
		}
	}
	
	public FXL_SearchBoxController(FXL_EPUB_Read_Controller epubControl) 
	{
		super(epubControl);
		EPub_Read_control=epubControl;
		mv=epubControl.getMainVIewClass();
		reader=EPub_Read_control.getReader();
		// Created before the listeners are registered, because a click can call LoadListview at
		// once.
		LoadListview = new FXL_SearchedListDatas(this);
		mh = new MouseHandler();
		addMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
	}
	
	private void mouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if (obj == null) 
		{
			return;
		}

		// Only primary-button clicks count, and the identity of the event source chooses the
		// action.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED)
		{
			if (me.getButton() == MouseButton.PRIMARY)
			{
				if (obj.equals(getSearchBTN()))
				{
					processingRequest();
				} 
				else if (obj.equals(getCloseBTN()))
				{
					CloseWindow();
				} 
				else if (obj.equals(EPub_Read_control.getListBox()))
				{
					loadtoLocation();
				}
			}
		}
	}

	private void keyHandler(KeyEvent ke) 
	{
		// Any exception here is printed and swallowed, so a failing key press never reaches the
		// event thread.
		try {
			Object source = ke.getSource();
			KeyCode code = ke.getCode();
			if (source == null) 
			{
				return;
			}
			// Enter sends the trimmed, lower-cased text straight to searchSelectedText and skips
			// processingRequest, so its quote and length checks do not apply. Escape acts like a
			// click on the close button.
			if (source.equals(reader.gettextField())) 
			{
				if (code == KeyCode.ENTER) 
				{
					System.out.println("enter key is pressed");
					mv.cv.searchedText = reader.gettextField().getText().trim().toLowerCase();
					EPub_Read_control.searchSelectedText(mv.cv.searchedText);
				} else if (code == KeyCode.ESCAPE) 
				{
					CloseWindow();
				}
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The button label acts as state: the localized "Clear" resets everything and relabels the
	 * button with the literal "Close"; "Close" hides the search menu; any other label, such as
	 * "Cancel" during a search, stops the running search.
	 */
	private void CloseWindow() 
	{
		if (getCloseBTN().getText().equalsIgnoreCase(mv.cv.langFileHM.get("Clear")))
		{
			EPub_Read_control.getListBox().getItems().clear();
			reader.gettextField().setText("");
			mv.cv.searchedText = "";
			reader.gettextField().requestFocus();
			reader.gettextField().selectAll();
			EPub_Read_control.getReadEPUB_Book().reload_WebView();
			getCloseBTN().setText("Close");
		} 
		else if (getCloseBTN().getText().equalsIgnoreCase("Close"))
		{
			// Swaps the menu box content back to the add-note pane and puts the box back on the
			// renderer's right side.
			reader.getMenuHBX().getChildren().clear();
			reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
			reader.getrendererBP().setRight(reader.getMenuHBX());
		} else
		{
			// The cancel flag is set on the search data before its task is cancelled, and focus
			// goes back to the text field so a new query can be typed at once.
			LoadListview.setCancel(true);
			LoadListview.getTasK().cancel();
			reader.gettextField().requestFocus();
			reader.gettextField().selectAll();
		}

	}
	
	
	/**
	 * Validates the query typed in the text field and, if it passes, starts a background search
	 * while locking the input controls.
	 */
	public void processingRequest()
	{
		String query =null;
		
		query = reader.gettextField().getText().trim().toLowerCase();
		
		searchStringScript = new SearchString();
		try 
		{
			// Highlights are removed before validation, so even a rejected query clears old marks;
			// a script failure is printed and the method carries on.
			EPub_Read_control.getReadEPUB_Book().getWebEngine().executeScript(searchStringScript.removeHighlights());
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		if (query == null || query.length() == 0) 
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Please enter searching words"), mv.cv.langFileHM.get("Warning"), mv.cv);
			reader.gettextField().requestFocus();
		} 
		else 
		{
			if (query.contains("'")) 
			{
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
						mv.cv.langFileHM.get("Please remove the ' symbol"), mv.cv.langFileHM.get("Warning"), mv.cv);
				return;
			} 
			else if (query.length() <= 3)
			{
				// Queries of three characters or fewer are rejected: "cat" (length 3) fails and
				// "book" (length 4) passes.
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
						mv.cv.langFileHM.get("Please enter the character length above 3"), mv.cv.langFileHM.get("Warning"), mv.cv);
			} 
			else 
			{
				SearchText = query;
				// Relabeling the button "Cancel" routes the next close click to the cancel branch
				// of CloseWindow.
				getCloseBTN().setText(mv.cv.langFileHM.get("Cancel"));
				getLoadWindow().setVisible(true);
				reader.gettextField().setDisable(true);
				getSearchBTN().setDisable(true);
				LoadListview.startSearching(query);
			}
		}
	}

	private void loadtoLocation() 
	{
		// Index is -1 when nothing is selected. Otherwise it is used directly in LoadListview's
		// result list, so the list box rows must follow that list's order.
		index = EPub_Read_control.getListBox().getSelectionModel().getSelectedIndex();
		if (index >= 0) 
		{
			searchNode = LoadListview.getList().get(index);
			// The shared chapter and page are set before LoadWebView, which reads the chapter
			// index to choose the href to load.
			mv.cv.curChapIndex=searchNode.getChapterIndex();
			mv.cv.curPageNo=searchNode.getPageno();
			EPub_Read_control.getReadEPUB_Book().setSearchFn(true);
			EPub_Read_control.getReadEPUB_Book().setSearchTxt(SearchText);
			LoadWebView();
		}
	}

	private void LoadWebView() 
	{
		// pgNavVC is indexed by chapter, so curChapIndex must be within its size.
		PageNavigationNode pgnn=mv.cv.pgNavVC.get(mv.cv.curChapIndex);
		EPub_Read_control.getReadEPUB_Book().loadIntoBrowser(pgnn.getHrefVal());
	}





	/**
	 * The same handler object must later be passed to removeMouseListener for the removal to
	 * match.
	 */
	public void addMouseListener(EventHandler<MouseEvent> eh) 
	{
		getSearchBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCloseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		EPub_Read_control.getListBox().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void removeMouseListener(EventHandler<MouseEvent> eh) 
	{
		getSearchBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCloseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		EPub_Read_control.getListBox().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void addKeyListener(EventHandler<KeyEvent> kh) 
	{
		reader.gettextField().addEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) 
	{
		reader.gettextField().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	public FXL_EPUB_Read_Controller getreadController()
	{
		return EPub_Read_control;
	}

	public FXL_SearchMenuView searchView() 
	{
		return searchBxView;
	}

	/**
	 * The search is stopped and the handlers removed while the getters still return buttons.
	 * DisposeSearChMenu, which nulls those buttons, must come last.
	 */
	public void dispose() 
	{
		LoadListview.disposeSearchprocess();

		removeMouseListener(mh);
		removeKeyListener(keyh);
		
		mh = null;
		LoadListview = null;
		searchStringScript=null;
		mv = null;
		searchBxView = null;
		
		DisposeSearChMenu();
	}
}
