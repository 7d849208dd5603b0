/*
 * Applies a chosen background theme. It maps the index "1", "2" or "3" to a hex colour kept in
 * mv.cv.theme, records mv.cv.themeIndex, saves the index under "THEME" for mv.cv.bkIDS, reloads
 * the book's web view and paints the same colour onto the renderer, note, previous-page and page
 * panes. ApplyThemeStyle takes the selected toggle from EPUB_ThemeView and passes its user data to
 * fileTypeProcess. Nothing changes without a selection, and after dispose the controller cannot
 * apply again because its settings store and mv are null.
 */
package ael.readerview.EPUBreader.Normal_Layout.theme;

import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

/**
 * Controller for EPUB theme management.
 *
 * <p>Handles theme selection, updates the reader appearance,
 * and persists theme settings to the reader settings storage.</p>
 */
public class EPUB_ThemeController {

   /**
    * This is the view whose toggle group supplies the chosen theme index.
    */
   private EPUB_ThemeView fontStlye_View;
   private MainView mv;
   private EPUB_ReadController epubReadControl;
   private Insert_App_Readr_Sett_Data appReaderSetting;

   /**
    * Standard Constructor
    *
    * @param main
    * @param pg
    */
   public EPUB_ThemeController(EPUB_ReadController main, EPUB_ThemeView pg) {

      this.epubReadControl = main;
      this.mv = main.getMainVIewClass();
      this.fontStlye_View = pg;
      // Each controller opens its own settings store, which is released in dispose.
      this.appReaderSetting = new Insert_App_Readr_Sett_Data();
   }

   /**
    * Handles the Apply button action for EPUB theme changes
    */
   public void ApplyThemeStyle() {

      // With no selected toggle the method returns without any change.
      if (fontStlye_View.gettoggle().getSelectedToggle() != null) {
         fileTypeProcess(fontStlye_View.gettoggle().getSelectedToggle().getUserData().toString());
      }
   }

   /**
    * Processes the theme selection and applies it to the EPUB view
    *
    * @param val - Theme index: "1" for white, "2" for sepia, "3" for night mode
    */
   public void fileTypeProcess(String val) {

      // Parsing runs before the page check, so "2" becomes 2, while a non-numeric value throws
      // NumberFormatException even when no page is loaded.
      int index = Integer.parseInt(val);

      // Without a loaded page nothing changes, not even the stored setting or the parent pane's
      // disabled state.
      if (epubReadControl.getEPUBReaderView().getPage() != null) {

         if (index == 1) {

            // The colour is stored as bare hex without '#'; the style strings below add the '#'.
            // Index 1 gives "fff", which is painted as "#fff".
            mv.cv.theme = "fff";
            mv.cv.themeIndex = index;
            // In every branch mv.cv.theme is assigned before reload_WebView is called.
            epubReadControl.getReadEPUB_Book().reload_WebView();
            epubReadControl.getEPUBReaderView().getReader().getRendrerPane().setStyle("-fx-background-color:#fff;");

            // The index is saved as the same string the view uses as user data, keyed by the
            // current book id.
            appReaderSetting.insertDate(mv.cv.bkIDS, "THEME", "1");

            epubReadControl.getEPUBReaderView().getReader().getbk_addNoteBP().setStyle("-fx-background-color:#fff;");

            epubReadControl.getEPUBReaderView().getReader().getprevpagePane().setStyle("-fx-background-color:#fff;");

            epubReadControl.getEPUBReaderView().getPage().setStyle("-fx-background-color:#fff;");

         } else if (index == 2) {

            mv.cv.theme = "f5efdc";
            epubReadControl.getReadEPUB_Book().reload_WebView();
            mv.cv.themeIndex = index;

            appReaderSetting.insertDate(mv.cv.bkIDS, "THEME", "2");

            epubReadControl.getEPUBReaderView().getReader().getRendrerPane().setStyle("-fx-background-color:#f5efdc;");
            epubReadControl.getEPUBReaderView().getReader().getbk_addNoteBP()
                  .setStyle("-fx-background-color:#f5efdc;");

            epubReadControl.getEPUBReaderView().getReader().getprevpagePane()
                  .setStyle("-fx-background-color:#f5efdc;");

            epubReadControl.getEPUBReaderView().getPage().setStyle("-fx-background-color:#f5efdc;");

         } else if (index == 3) {

            // An index outside 1 to 3 parses but matches no branch, so only the parent pane is
            // re-enabled.
            mv.cv.theme = "000000";

            appReaderSetting.insertDate(mv.cv.bkIDS, "THEME", "3");

            epubReadControl.getReadEPUB_Book().reload_WebView();
            mv.cv.themeIndex = index;

            epubReadControl.getEPUBReaderView().getReader().getRendrerPane().setStyle("-fx-background-color:#000000;");
            epubReadControl.getEPUBReaderView().getReader().getbk_addNoteBP()
                  .setStyle("-fx-background-color:#000000;");

            epubReadControl.getEPUBReaderView().getReader().getprevpagePane()
                  .setStyle("-fx-background-color:#000000;");

            epubReadControl.getEPUBReaderView().getPage().setStyle("-fx-background-color:#000000;");
         }

         // Runs for any index once a page exists, and re-enables the parent pane.
         mv.getMainClass().getParentBP().setDisable(false);
      }
   }

   /**
    * Releases the reader settings store and clears references when the theme module is closed
    */
   public void dispose() {

      // The settings store is released and nulled, so this must be the controller's last call.
      appReaderSetting.dispose();
      appReaderSetting = null;

      this.mv = null;
      this.fontStlye_View = null;
   }
}
