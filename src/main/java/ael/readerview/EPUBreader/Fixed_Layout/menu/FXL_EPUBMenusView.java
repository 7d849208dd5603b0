package ael.readerview.EPUBreader.Fixed_Layout.menu;

import ael.customdesign.Menu;
import ael.main.MainView;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.scene.layout.VBox;

/**
 * Side menu of the fixed-layout reader. The entries are read directly by FXL_EPUBMenusController,
 * which this view creates once they exist and releases again in dispose().
 */
public class FXL_EPUBMenusView {

	Menu searchMenu, TOCMenu, zoomMenu, shareMenu, pageViewMenu, autoPlayMenu, syncSettngMenu, mathMLMenu;
	private VBox menuVBX;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubReadCntrl;
	private FXL_EPUBMenusController menusControl;

	/** The reader (second argument) is the one the controller already holds. */
	public FXL_EPUBMenusView(FXL_EPUB_Read_Controller control, Reader read) {
		epubReadCntrl = control;
		mv = control.getMainVIewClass();
		menuVBX = new VBox();
		searchMenu = new Menu(mv.txtSettings);
		TOCMenu = new Menu(mv.txtSettings);
		zoomMenu = new Menu(mv.txtSettings);
		shareMenu = new Menu(mv.txtSettings);
		pageViewMenu = new Menu(mv.txtSettings);
		autoPlayMenu = new Menu(mv.txtSettings);
		syncSettngMenu = new Menu(mv.txtSettings);
		mathMLMenu = new Menu(mv.txtSettings);
	}

	/**
	 * Fills the entries and returns the menu column. The page view entry is left out when the
	 * publisher forces single pages (CommonValues.singlePageFXL), as the reader hides its setting.
	 */
	public VBox menuList() {
		searchMenu.createMenu("", mv.cv.langFileHM.get("Search"), 23, 23);
		TOCMenu.createMenu("toc.png", mv.cv.langFileHM.get("TOC"), 23, 23);
		zoomMenu.createMenu("font.png", mv.cv.langFileHM.get("zoom"), 23, 23);
		shareMenu.createMenu("share.png", mv.cv.langFileHM.get("Share"), 23, 23);
		pageViewMenu.createMenu("page_view.png", mv.cv.langFileHM.get("pageFlipType"), 23, 23);
		autoPlayMenu.createMenu("auto_play.png", mv.cv.langFileHM.get("Autoplay"), 23, 23);
		syncSettngMenu.createMenu("Sync.png", mv.cv.langFileHM.get("Sync setting"), 23, 23);
		mathMLMenu.createMenu("", mv.cv.langFileHM.get("MathJax"), 23, 23);

		menuVBX.getChildren().clear();
		menuVBX.getChildren().addAll(searchMenu, TOCMenu, zoomMenu, shareMenu);
		if (!CommonValues.singlePageFXL)
			menuVBX.getChildren().add(pageViewMenu);
		menuVBX.getChildren().addAll(autoPlayMenu, syncSettngMenu, mathMLMenu);
		for (Object m : menuVBX.getChildren())
			((Menu) m).setController();
		menuVBX.setPadding(new Insets(10, 0, 0, 0));
		menuVBX.setStyle("-fx-background-color:" + CommonValues.appColor + ";");

		if (menusControl == null)
			menusControl = new FXL_EPUBMenusController(this);
		return menuVBX;
	}

	public MainView getMainView() {
		return mv;
	}

	public FXL_EPUB_Read_Controller getEpubreadcntrol() {
		return epubReadCntrl;
	}

	public void dispose() {
		if (menusControl != null)
			menusControl.disposeControl();
		menusControl = null;
		menuVBX.getChildren().clear();
		mv = null;
		epubReadCntrl = null;
	}
}
