/*
 * Turns the page-flip popup's radio choice into a single- or double-page layout. ApplyPageFlip
 * reads the tag of the selected toggle, and fileTypeProcess sets the shared isSinglePage flag,
 * saves the tag under the "SINGLEPAGE" key for the current book, reloads the web view and closes
 * the popup.
 */
package ael.readerview.EPUBreader.Fixed_Layout.PageFlip;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

public class FXL_EPUB_PageFlip_Controller 
{
	private FXL_EPUB_PageFlip_View RTL_View;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubReadControl;
	private Insert_App_Readr_Sett_Data appReaderSetting;
	public FXL_EPUB_PageFlip_Controller(FXL_EPUB_Read_Controller main,FXL_EPUB_PageFlip_View pg) 
	{	
		epubReadControl=main;
		mv = main.getMainVIewClass();
		RTL_View = pg;
		appReaderSetting= new Insert_App_Readr_Sett_Data();

	}
	
	public void ApplyPageFlip()
	{
		// Does nothing when no toggle is selected; the view preselects one button when it is
		// built.
		if(RTL_View.gettoggle().getSelectedToggle()!=null)
		{
			fileTypeProcess(RTL_View.gettoggle().getSelectedToggle().getUserData().toString());
		}
	}
	
	public void fileTypeProcess(String val) 
	{
		// Only "1" means double page; any other number, such as the single-page button's "0",
		// gives single page, and a non-numeric tag throws NumberFormatException.
		int index = Integer.parseInt(val);
		System.out.println(index);
		if(index == 1)
		{
			mv.cv.isSinglePage = false;
		}
		else
		{
			mv.cv.isSinglePage = true;
		}
		// Stores the raw tag string rather than the boolean flag.
		appReaderSetting.insertDate(mv.cv.bkIDS, "SINGLEPAGE", val);
		// The reload comes after the flag is set, so anything it reads from the shared variables
		// sees the new layout.
		epubReadControl.getReadEPUB_Book().reload_WebView();
		RTL_View.closePopup();
	}

	/**
	 * Both methods above dereference these fields, so neither may be called after this.
	 */
	public void dispose()
	{
		mv = null;
		RTL_View = null;
	}
}
