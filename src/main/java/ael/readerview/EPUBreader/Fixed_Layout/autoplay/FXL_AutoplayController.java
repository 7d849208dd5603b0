/*
 * Adds the action that applies the autoplay popup's choice. ApplyAutoPlay reads the selected
 * toggle's tag, and doFunction sets the shared isAutoPlay flag, saves the tag under the "AUTOPLAY"
 * key for the current book and closes the popup.
 */
package ael.readerview.EPUBreader.Fixed_Layout.autoplay;

import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.Readersetting.Insert_App_Readr_Sett_Data;

public class FXL_AutoplayController extends FXL_AutoPlayView 
{
	private MainView mv;
	private Insert_App_Readr_Sett_Data appReaderSetting;
	
	public FXL_AutoplayController(FXL_EPUB_Read_Controller cntrl) 
	{
		super(cntrl);
		mv=cntrl.getMainVIewClass();
		appReaderSetting= new Insert_App_Readr_Sett_Data();
	}
	
	 // Autoplay
			public void ApplyAutoPlay()
			{
				if(gettoggle().getSelectedToggle()!=null)
				{
					doFunction(gettoggle().getSelectedToggle().getUserData().toString());
				}
			}
			
			public void doFunction(String val) 
			{
				// "1" turns autoplay off and any other number turns it on; a non-numeric tag
				// throws NumberFormatException.
				int index = Integer.parseInt(val);
				if (index == 1)
				{
					mv.cv.isAutoPlay = false;
				}
				else
				{
					mv.cv.isAutoPlay = true;
				}
				appReaderSetting.insertDate(mv.cv.bkIDS, "AUTOPLAY", val);
				closePopup();
			}

		/**
		 * Replaces the view's dispose without calling super, so closePopup on this class clears
		 * only this mv.
		 */
		@Override
		public void dispose()
		{
			 mv=null;
		}
}
