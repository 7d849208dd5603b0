/*
 * Applies a font family chosen in the font style dialog. ApplyFontStyle reads the selected radio
 * button's user data. fileTypeProcess then stores that name in the shared mv.cv.fontFamily, saves
 * it as the book's FONT_STYLE setting and reloads the reader's web view.
 */
package ael.readerview.EPUBreader.Normal_Layout.fontstyle;

import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;
import ael.utilities.FXOptionPane;

public class EPUB_FontStlyeController
{
	private EPUB_FontStlye fontStlye_View;
	private MainView mv;
	private EPUB_ReadController epubReadControl;
	private Insert_App_Readr_Sett_Data appReaderSetting;

	public EPUB_FontStlyeController(EPUB_ReadController main, EPUB_FontStlye pg)
	{
		epubReadControl = main;
		mv = main.getMainVIewClass();
		fontStlye_View = pg;
		appReaderSetting = new Insert_App_Readr_Sett_Data();
	}

	// Applies the selected font style, or tells the user to select one
	public void ApplyFontStyle()
	{
		// No toggle is selected when the current font matched none of the buttons, since
		// FontStyleData then preselects nothing.
		if (fontStlye_View.getfontStyleData().gettoggle().getSelectedToggle() != null)
		{	
			fileTypeProcess(fontStlye_View.getfontStyleData().gettoggle().getSelectedToggle().getUserData().toString());
		} 
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("select font Style"),mv.cv.langFileHM.get("Information"), mv.cv);
		}
	}

	// Method contains action for Epub file
	public void fileTypeProcess(String val)
	{
		if (epubReadControl.getEPUBReaderView().getPage() != null)
		{ 
            // "Default" is stored as an empty family, which FontStyleData maps back to its first
            // button the next time the list is built.
            if(val.equalsIgnoreCase("Default"))
            {
            	val = "";	
            }
			// The page number search is cancelled before the font changes and the view reloads.
			epubReadControl.getReadEPUB_Book().cancelPageNoFindTask(true);
			StringBuffer sbf = new StringBuffer();
			sbf.delete(0,sbf.length());
			mv.cv.fontUrl = sbf.toString();
			mv.cv.fontFamily = val;
   		    appReaderSetting.insertDate(mv.cv.bkIDS,"FONT_STYLE",val);
   		    epubReadControl.getReadEPUB_Book().reload_WebView();
   		    mv.getMainClass().getParentBP().setDisable(false);
		}
	}

	// Method contains remove Object handles
	public void dispose()
	{
		// Called from the view's dispose; after this the controller cannot apply a style or
		// persist settings.
		appReaderSetting.dispose();
		appReaderSetting = null;
		mv = null;
		fontStlye_View = null;
	}
}
