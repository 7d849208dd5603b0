package ael.readerview.EPUBreader.Normal_Layout.menu;

import ael.customdesign.Menu;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;

import java.util.HashMap;

import javafx.geometry.Insets;
import javafx.scene.layout.VBox;

/**
 * Side menu of the reflowable EPUB reader (Reader's menu label, EPUB_ReadController.show_Menu):
 * search, contents, font size, font style, text alignment, theme, share, right-to-left, sync
 * setting and MathJax. EPUBMenusViewController handles the clicks on the items.
 */
public class EPUBMenusView {

	// Package-visible: EPUBMenusViewController compares click sources with them.
	Menu searchMenu, gotoMenu, TOCMenu, fontsizeMenu, fontStyleMenu, textAlignMenu, themeMenu, shareMenu, RTLMenu,
			syncSettngMenu, mathMlMenu;

	private MainView mv;
	private EPUB_ReadController epubReadControl;
	private VBox menuVBox;
	private EPUBMenusViewController menuControl;

	/** The reader (second argument) is the one the controller already holds. */
	public EPUBMenusView(EPUB_ReadController control, Reader read) {
		epubReadControl = control;
		mv = control.getMainVIewClass();
		HashMap<String, String> lang = mv.cv.langFileHM;
		searchMenu = createMenu("book_icon.png", lang.get("Search"));
		// The controller listens to a go-to item but has nothing for it to do in a reflowable
		// book, so the item is built and not listed.
		gotoMenu = createMenu("forward.png", lang.get("Goto"));
		TOCMenu = createMenu("toc.png", lang.get("TOC"));
		fontsizeMenu = createMenu("font.png", lang.get("Font Size"));
		fontStyleMenu = createMenu("font.png", lang.get("Font Style"));
		textAlignMenu = createMenu("text_alignment.png", lang.get("Text alignment"));
		themeMenu = createMenu("themes.png", lang.get("Theme"));
		shareMenu = createMenu("share.png", lang.get("Share"));
		RTLMenu = createMenu("reverse.png", lang.get("RTL"));
		syncSettngMenu = createMenu("Sync.png", lang.get("Sync setting"));
		mathMlMenu = createMenu("settings_icon.png", lang.get("MathJax"));
		menuControl = new EPUBMenusViewController(this);
	}

	private Menu createMenu(String icon, String text) {
		Menu menu = new Menu(mv.txtSettings);
		menu.createMenu(icon, text, 23, 23);
		menu.setController();
		return menu;
	}

	/**
	 * The menu items in a box styled like the library's side menu.
	 */
	public VBox menuList() {
		menuVBox = new VBox();
		menuVBox.setStyle("-fx-background-color:#434547;");
		menuVBox.setPadding(new Insets(0, 0, 5, 0));
		menuVBox.getChildren().addAll(searchMenu, TOCMenu, fontsizeMenu, fontStyleMenu, textAlignMenu, themeMenu, shareMenu,
				RTLMenu, syncSettngMenu, mathMlMenu);
		return menuVBox;
	}

	public MainView getMainView() {
		return mv;
	}

	public EPUB_ReadController getEpubreadcntrol() {
		return epubReadControl;
	}

	public void dispose() {
		if (menuControl != null) {
			menuControl.disposeControl();
			menuControl = null;
		}
		if (menuVBox != null) {
			menuVBox.getChildren().clear();
			menuVBox = null;
		}
		mv = null;
		epubReadControl = null;
	}
}
