/*
 * Builds the PDF reader's side-menu column and sends each click to the popup for that entry. The
 * constructor creates only empty Menu nodes and the handler. menuList gives them icons, text and
 * the click handler, so clicks are handled only after menuList has run. The share entry builds a
 * reading-progress message from cv.curPageNo and cv.totPageNo.
 */
package ael.readerview.PDFreader.menu;

import ael.customdesign.Menu;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.MediaShareView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.readerview.PDFreader.gotopage.GotoPage;
import ael.readerview.PDFreader.settingspage.SettingsPage;
import ael.readerview.PDFreader.tab.TabView;
import ael.readerview.PDFreader.zoom.ZoomView;
import ael.readerview.SyncSetting.SyncSettingView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

/**
 * Side menu of the PDF reader. There is no separate PDF menu controller, so this view handles the
 * clicks on its own entries: contents, go to page, zoom, settings, share and sync setting.
 */
public class MenusView {

	private Menu TOCMenu, gotoMenu, zoomMenu, settingsMenu, shareMenu, syncSettngMenu;
	private VBox menuVBX;
	private MainView mv;
	private PdfReaderController pdfReadControl;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseHandler(me);
		}
	}

	/** The reader (second argument) is the one the controller already holds. */
	public MenusView(PdfReaderController control, Reader read) {
		// The Reader argument is not kept; everything is reached through the controller.
		pdfReadControl = control;
		mv = control.getMainVIewClass();
		menuVBX = new VBox();
		TOCMenu = new Menu(mv.txtSettings);
		gotoMenu = new Menu(mv.txtSettings);
		zoomMenu = new Menu(mv.txtSettings);
		settingsMenu = new Menu(mv.txtSettings);
		shareMenu = new Menu(mv.txtSettings);
		syncSettngMenu = new Menu(mv.txtSettings);
		mh = new MouseHandler();
	}

	/**
	 * Builds the entries and returns the menu column; the controller places it beside the page.
	 */
	public VBox menuList() {
		TOCMenu.createMenu("toc.png", mv.cv.langFileHM.get("TOC"), 23, 23);
		gotoMenu.createMenu("jump1.png", mv.cv.langFileHM.get("Goto"), 23, 23);
		zoomMenu.createMenu("font.png", mv.cv.langFileHM.get("zoom"), 23, 23);
		settingsMenu.createMenu("settings_icon.png", mv.cv.langFileHM.get("Settings"), 23, 23);
		shareMenu.createMenu("share.png", mv.cv.langFileHM.get("Share"), 23, 23);
		syncSettngMenu.createMenu("Sync.png", mv.cv.langFileHM.get("Sync setting"), 23, 23);
		// The array order is the order of the entries in the column, and the loop gives every
		// entry the same handler.
		Menu[] menus = { TOCMenu, gotoMenu, zoomMenu, settingsMenu, shareMenu, syncSettngMenu };
		for (Menu m : menus) {
			m.setController();
			m.addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		}
		// Clearing first means a repeated call does not add the same nodes to the box a second
		// time.
		menuVBX.getChildren().clear();
		menuVBX.getChildren().addAll(menus);
		menuVBX.setPadding(new Insets(10, 0, 0, 0));
		menuVBX.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		return menuVBX;
	}

	/**
	 * The source is the Menu node the handler was added to, so it is compared with each field in
	 * turn.
	 */
	private void mouseHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null || me.getButton() != MouseButton.PRIMARY)
			return;
		if (obj.equals(TOCMenu)) {
			new TabView(pdfReadControl);
		} else if (obj.equals(gotoMenu)) {
			new GotoPage(pdfReadControl);
		} else if (obj.equals(zoomMenu)) {
			new ZoomView(pdfReadControl);
		} else if (obj.equals(settingsMenu)) {
			new SettingsPage(pdfReadControl);
		} else if (obj.equals(shareMenu)) {
			// For example, page 7 of 28 gives 7 * 100 / 28 = 25, so the message reads "25.0
			// percent".
			double readPerc = (mv.cv.curPageNo * 100) / (mv.cv.totPageNo);
			String s = "I have completed " + Double.toString(readPerc) + " percent of reading this "
					+ mv.cv.bkTitleS + " book";
			new MediaShareView(mv, s);
		} else if (obj.equals(syncSettngMenu)) {
			new SyncSettingView(mv);
		}
	}
}
