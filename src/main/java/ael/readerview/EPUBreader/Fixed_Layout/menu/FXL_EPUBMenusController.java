/*
 * Routes clicks on the reader's eight menu nodes to the matching tool view. The constructor
 * registers one MouseHandler for MOUSE_CLICKED on each node, and disposeControl removes it from
 * the same nodes, so removal must happen while menusView is still set. The search menu is the only
 * one that opens no new view: it swaps the search box into the reader's right-side menu area.
 */
package ael.readerview.EPUBreader.Fixed_Layout.menu;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.Fixed_Layout.MathML.FXL_MathMLController;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_SettingTabView.FXL_SettingTabViewCntrl;
import ael.readerview.EPUBreader.Fixed_Layout.booktextsearch.FXL_SearchBoxController;
import ael.readerview.EPUBreader.Fixed_Layout.tab.FXL_TabView;
import ael.readerview.EPUBreader.Fixed_Layout.zoom.FXL_EPUB_ZoomViewController;
import ael.readerview.MediaShareView;
import ael.readerview.SyncSetting.SyncSettingView;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FXL_EPUBMenusController {

	/**
	 * Kept as a field because removeEventHandler needs the same instance that was added.
	 */
	private MouseHandler mh;
	private FXL_EPUBMenusView menusView;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubReadCntr;
	/**
	 * Fetched once from the read controller, so every search-menu click shows the same search box.
	 */
	private FXL_SearchBoxController SearchBoxControl;

	public FXL_EPUBMenusController(FXL_EPUBMenusView menusvw) {

		this.menusView = menusvw;
		this.mv=menusView.getMainView();
		this.epubReadCntr = menusView.getEpubreadcntrol();
		SearchBoxControl = epubReadCntr.getSearchWindow();
		mh = new MouseHandler();
		addMouseListener(mh);
	}// FXL_EPUBMenusController()

	/**
	 * Only primary-button clicks act, and the source is matched against each menu node. Zoom, page
	 * view, TOC and MathML call disableMenus before opening. Share, sync and autoplay open without
	 * it. Page view and autoplay open the reader's settings popup (page-flip and autoplay tabs with
	 * Apply/Close).
	 */
	private void mouseHandler(MouseEvent me) {
		// The source is the menu node the handler was attached to, compared by equals against each
		// menusView field.
		Object obj = me.getSource();
		if (obj == null) return;
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY) { /* Mouse left Click */
			if (obj.equals(menusView.zoomMenu)) {
				epubReadCntr.disableMenus();
				new FXL_EPUB_ZoomViewController(epubReadCntr);
			} 
			else if (obj.equals(menusView.shareMenu)) {
				double readPerc = (mv.cv.curPageNo * 100) / mv.cv.totPageNo;
				String s = "I have completed " + Double.toString(readPerc)
						+ " percent of reading this " + mv.cv.bkTitleS + " book";
				new MediaShareView(mv, s);
			} 
			else if (obj.equals(menusView.syncSettngMenu)) {
				new SyncSettingView(mv);
			}
			else if (obj.equals(menusView.pageViewMenu)) {
				epubReadCntr.disableMenus();
				new FXL_SettingTabViewCntrl(epubReadCntr);
			} else if (obj.equals(menusView.searchMenu)) {
				searchMenuFn();
			} else if (obj.equals(menusView.TOCMenu)) {
				epubReadCntr.disableMenus();
				new FXL_TabView(epubReadCntr);
			} 
			else if (obj.equals(menusView.autoPlayMenu)) {
				new FXL_SettingTabViewCntrl(epubReadCntr).selectAutoPlayTab();
			} else if (obj.equals(menusView.mathMLMenu)) {
				epubReadCntr.disableMenus();
				new FXL_MathMLController(mv,epubReadCntr);
			}
		} /* Mouse left Click */
	}// mouseHandler()

	private void searchMenuFn() {
		// Clearing first keeps repeated clicks from adding the add-note pane and search box to the
		// box twice. The box is then set at the right of the renderer pane, and scrolling is
		// enabled on the book.
		epubReadCntr.getEPUBReaderView().getReader().getMenuHBX().getChildren().clear();
		epubReadCntr.getEPUBReaderView().getReader().getMenuHBX().
		getChildren().addAll(new Node[]{epubReadCntr.getEPUBReaderView().getReader().getbk_addNoteBP(),SearchBoxControl.getSearMenuVBox()});
		epubReadCntr.getEPUBReaderView().getReader().getrendererBP().setRight(epubReadCntr.getEPUBReaderView().getReader().getMenuHBX());
		epubReadCntr.getReadEPUB_Book().enableScroll();
	}// searchMenuFn()

	private void addMouseListener(EventHandler<MouseEvent> eh) {
		menusView.searchMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.TOCMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.zoomMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.shareMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.pageViewMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.autoPlayMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.syncSettngMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.mathMLMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}//addMouseListener

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		menusView.searchMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.TOCMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.zoomMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.shareMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.pageViewMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.autoPlayMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.syncSettngMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.mathMLMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}//removeMouseListener

	public FXL_SearchBoxController getSearchBoxControl() {
		return SearchBoxControl;
	}

	public void disposeControl(){
		
		// Removal reads the menu nodes from menusView, so it has to run before menusView is
		// nulled; epubReadCntr and SearchBoxControl stay set.
		removeMouseListener(mh);
		mh=null;
	    mv = null;
		menusView=null;
		
		
	}
	/**
	 * Delegates to mouseHandler so clicks use the outer controller's fields.
	 */
	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

}// class FXL_EPUBMenusController
