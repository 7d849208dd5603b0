/*
 * Routes primary clicks on the EPUB reader's menu items to their actions, most of which open a new
 * dialog or view bound to the shared EPUB_ReadController. One MouseHandler instance is registered
 * for MOUSE_CLICKED on the eleven menu nodes at construction and removed from the same nodes in
 * disposeControl. The menu view's nodes must therefore exist before this controller is built. The
 * source node of each click picks the branch.
 */
package ael.readerview.EPUBreader.Normal_Layout.menu;

import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.EPUBreader.Normal_Layout.MathML.MathMLController;
import ael.readerview.EPUBreader.Normal_Layout.RTL.EPUB_RTL_View;
import ael.readerview.EPUBreader.Normal_Layout.booktextsearch.SearchBoxController;
import ael.readerview.EPUBreader.Normal_Layout.fontstyle.EPUB_FontStlye;
import ael.readerview.EPUBreader.Normal_Layout.tab.TabView;
import ael.readerview.EPUBreader.Normal_Layout.textalignment.EPUB_TextAlignView;
import ael.readerview.EPUBreader.Normal_Layout.theme.EPUB_ThemeView;
import ael.readerview.EPUBreader.Normal_Layout.zoom.EPUB_ZoomView;
import ael.readerview.MediaShareView;
import ael.readerview.SyncSetting.SyncSettingView;

import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class EPUBMenusViewController
{
	private MouseHandler mh;
	private EPUBMenusView menusView;
	private MainView mv;
	private EPUB_ReadController epubReadCntr;
	private SearchBoxController SearchBoxControl;

	/**
	 * Forwards every event to mouseHandler; keeping this single instance in mh lets
	 * removeEventHandler later match the handler that was registered.
	 */
	private class MouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			mouseHandler(me);
		}
	}

	public EPUBMenusViewController(EPUBMenusView menusvw)
	{
		menusView = menusvw;
		mv = menusView.getMainView();
		epubReadCntr = menusView.getEpubreadcntrol();
		// The search controller is captured once here, so the search menu always shows the box
		// that existed when this controller was built.
		SearchBoxControl = epubReadCntr.getSearchWindow();

		mh = new MouseHandler();
		addMouseListener(mh);
	}

	// Method call for handler
	private void mouseHandler(MouseEvent me) 
	{
		Object obj = me.getSource();
		if (obj == null)
			return;

		// The primary-button check below drops right and middle clicks, so they trigger no menu
		// action.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED)
		{
			if (me.getButton() == MouseButton.PRIMARY)
			{
				if (obj.equals(menusView.searchMenu))
			    {
				// The menu HBox is emptied and refilled with the note pane followed by the search
				// box, placed on the renderer's right side, and the web view is reloaded with the
				// new layout.
				epubReadCntr.getEPUBReaderView().getReader().getMenuHBX().getChildren().clear();
		        epubReadCntr.getEPUBReaderView().getReader().getMenuHBX().getChildren().addAll(new Node[]{epubReadCntr.getEPUBReaderView().getReader().getbk_addNoteBP(),
				SearchBoxControl.getSearMenuVBox()});
		        epubReadCntr.getEPUBReaderView().getReader().getrendererBP().setRight(epubReadCntr.getEPUBReaderView().getReader().getMenuHBX());
		        epubReadCntr.getReadEPUB_Book().reload_WebView();
		        }
			    else if (obj.equals(menusView.gotoMenu)) 
			    {
				// The go-to menu has no action
			     }
				else if (obj.equals(menusView.TOCMenu))
				{
				new TabView(epubReadCntr);
				}
				else if (obj.equals(menusView.fontsizeMenu)) 
				{
				new EPUB_ZoomView(epubReadCntr);
				}
				else if (obj.equals(menusView.fontStyleMenu))
				{
				// showWindow adds the Apply and Cancel row and shows the popup; either button
				// closes and disposes the dialog, so each click builds a fresh instance.
				new EPUB_FontStlye(epubReadCntr).showWindow();
				}
				else if (obj.equals(menusView.textAlignMenu))
				{
				new EPUB_TextAlignView(epubReadCntr).showWindow();
				}
				else if (obj.equals(menusView.themeMenu))
				{
				new EPUB_ThemeView(epubReadCntr).showWindow();
				}
				else if (obj.equals(menusView.shareMenu))
				{
					// Book pages; multiplied by 100 before dividing, so page 30 of 120 gives 25.
					double percentVal = mv.cv.bkCurPageNo*100/Math.max(1, mv.cv.bkTotPageNo);
					// Math.max keeps a zero total page count from dividing by zero, and a whole
					// result such as 25.0 is written with its decimal part, giving "25.0 percent"
					// in the shared text.
					String value = Double.toString(percentVal);
					String text = "I have completed "+value+" percent of reading this "+mv.cv.bkTitleS+" book";
					new MediaShareView(mv,text);
				}
                else if (obj.equals(menusView.RTLMenu))
               {
            	new EPUB_RTL_View(epubReadCntr);
                }
                else if (obj.equals(menusView.syncSettngMenu))
                {
                     new SyncSettingView(mv);
                }
                else if (obj.equals(menusView.mathMlMenu))
                {
                     new MathMLController(mv,epubReadCntr);
                }
					

			}
		}
	}

	// Listener call method for added Handler
	private void addMouseListener(EventHandler<MouseEvent> eh)
	{
		// The same handler goes on all eleven items; each registration here needs its match in
		// removeMouseListener or that item keeps calling this controller after disposal.
		menusView.searchMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.TOCMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.gotoMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.fontsizeMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.fontStyleMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.themeMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.textAlignMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.shareMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.RTLMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.syncSettngMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.mathMlMenu.addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		menusView.searchMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.TOCMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.gotoMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.fontsizeMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.fontStyleMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.themeMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.textAlignMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.shareMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.RTLMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.syncSettngMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		menusView.mathMlMenu.removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public SearchBoxController getSearchBoxControl() 
	{
		return SearchBoxControl;
	}

	/**
	 * The handler is removed before mh is nulled, since removal needs the same instance that was
	 * added.
	 */
	public void disposeControl()
	{
		removeMouseListener(mh);
		mh = null;
		mv = null;
		menusView = null;
		epubReadCntr = null;
		epubReadCntr = null;
	}
}
