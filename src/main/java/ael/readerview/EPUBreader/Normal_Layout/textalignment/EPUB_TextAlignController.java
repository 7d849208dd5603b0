package ael.readerview.EPUBreader.Normal_Layout.textalignment;

import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;
import ael.utilities.Script;

/**
 * Controller for EPUB text alignment operations.
 *
 * <p>Applies the selected alignment to the EPUB web view and stores it
 * in the reader settings.</p>
 */
public class EPUB_TextAlignController {

   private EPUB_TextAlignView fontStlye_View;
   private MainView mv;
   private EPUB_ReadController epubReadControl;
   private Script script;
   private Insert_App_Readr_Sett_Data appReaderSetting;

   /**
    * Standard Constructor
    *
    * @param main
    * @param pg
    */
   public EPUB_TextAlignController(EPUB_ReadController main, EPUB_TextAlignView pg) {

      this.epubReadControl = main;
      this.mv = main.getMainVIewClass();
      this.fontStlye_View = pg;
      this.appReaderSetting = new Insert_App_Readr_Sett_Data();

      script = new Script();
   }

   /**
    * Handles the Apply button action for EPUB text alignment changes
    */
   public void ApplyTxtAlign() {

      // Apply does nothing when no option is selected. The selected toggle's user data is the
      // alignment value the view assigned.
      if (fontStlye_View.gettoggle().getSelectedToggle() != null) {
         fileTypeProcess(fontStlye_View.gettoggle().getSelectedToggle().getUserData().toString());
      }
   }

   /**
    * Processes the text alignment selection and applies it to the EPUB view
    *
    * @param val - Alignment value: "Left", "Right", "Center", "Justify", or "" for
    *            publisher default
    */
   public void fileTypeProcess(String val) {

      // Without a loaded page, nothing is stored or applied.
      if (epubReadControl.getEPUBReaderView().getPage() != null) {
         // Stops any running page-number search before the reload below.
         epubReadControl.getReadEPUB_Book().cancelPageNoFindTask(true);

         mv.cv.txtAlign = val;
         // Stored per book under TEXT_ALIGN. The empty string stands for the publisher default and
         // is stored as is.
         appReaderSetting.insertDate(mv.cv.bkIDS, "TEXT_ALIGN", val);

         script.setTextAlignment(epubReadControl.getReadEPUB_Book().getWebEngine(), mv.cv.txtAlign);

         epubReadControl.getReadEPUB_Book().reload_WebView();

         // Re-enables the parent pane only after an apply that ran with a loaded page.
         mv.getMainClass().getParentBP().setDisable(false);
      }
   }

   /**
    * Releases the reader settings store and clears references when the text alignment module is closed
    */
   public void dispose() {
      appReaderSetting.dispose();
      appReaderSetting = null;
      mv = null;
      fontStlye_View = null;
   }
}
