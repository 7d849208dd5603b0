/*
 * Drives the reader's settings popup by reacting to primary clicks on its Close button, tab pane
 * and Apply button. The superclass constructor builds and shows the popup, and only then are the
 * three click handlers attached. Clicking the tab pane moves the highlight to the selected tab and
 * records it in tab_type. Apply runs the apply method of the recorded tab only, then closes the
 * popup.
 */
package ael.readerview.EPUBreader.Normal_Layout.settingTabView;

import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class settingTabViewCntrl  extends setting_TabView{

	/**
	 * The same handler object is kept so dispose can detach exactly what was attached; it is null
	 * after dispose.
	 */
	private MouseHandler mh;
	private class MouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent event) {
			mouseHandler(event);
		}
	}
	
	/**
	 * 0 is Font Style, 1 is Text Alignment, 2 is Theme; it starts at 0 to match the Font Style
	 * header highlighted when the popup is built.
	 */
	private int tab_type=0;
	/**
	 * This is an constructor of settingTabViewCntrl class, it takes the EPUB_ReadController
	 * and registers the mouse listeners on the close button, tab pane and apply button.
	 */
	public settingTabViewCntrl(EPUB_ReadController epubReadCntr)
	{
		super(epubReadCntr);
		this.mh = new MouseHandler();
		
		addMouseListener(this.mh);
		
	}

	/**
	 * This mouseHandler method handles the primary mouse click events.
	 */
	
	private void mouseHandler(MouseEvent me) 
	{
		Object obj=me.getSource();
		
		if(obj==null)
			return;
		// Any exception in this block is logged. If an Apply call throws, closeSettingPopup is
		// not reached and the popup stays open.
		try
		{
			
			// Clicks with any other mouse button are ignored.
			if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY)
			{
				System.out.println("Free flow");
					if(obj.equals(getCloseBtn()))
						{
							closeSettingPopup();
						}
					else if(obj.equals(getApplyBtn()))
						{
							// Only the recorded tab is applied: after choosing the Theme tab,
							// tab_type is 2 and only ApplyThemeStyle runs.
							if(tab_type==0)
								{
									getEPUB_fontStlye().getFontController().ApplyFontStyle();
									closeSettingPopup();
								}
							else if(tab_type==1)
							{
								getEPUB_textAlignView().getTextController().ApplyTxtAlign();
								closeSettingPopup();
							}
							else if(tab_type==2)
							{
								getEPUB_themeView().getEPUB_ThemeController().ApplyThemeStyle();
								closeSettingPopup();
							}
							
						}
					else if(obj.equals(gettabPane()))
						{
							// The selected tab's header gets the app colour, the other two are
							// cleared, and tab_type is updated to match.
							if(getFontStyle().isSelected())
							{
								getFontStyleHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
								getTxtAlignTbpaneHBX().setStyle("");
								getTheme_TbpaneHBX().setStyle("");
								tab_type=0;
							}
							else if(getTxtAlignTbpane().isSelected())
							{
								
								getTxtAlignTbpaneHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
								getFontStyleHBX().setStyle("");
								getTheme_TbpaneHBX().setStyle("");
								tab_type=1;
							}
							else if(getThemeTbPane().isSelected())
							{
								getTheme_TbpaneHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
								getFontStyleHBX().setStyle("");
								getTxtAlignTbpaneHBX().setStyle("");
								tab_type=2;
							}
						}
			}
				
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * The three tab views are disposed before the window is closed; closePopup then calls dispose,
	 * which reaches this class's override.
	 */
	private void closeSettingPopup() {
		getEPUB_fontStlye().dispose();
		getEPUB_textAlignView().dispose();
		getEPUB_themeView().dispose();
		closePopup();
	}

	private void addMouseListener(EventHandler<MouseEvent> mh)
	{
		getCloseBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		gettabPane().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		getApplyBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		
	}

	private void removeMouseListener(EventHandler<MouseEvent> mh)
	{
		getCloseBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		gettabPane().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		getApplyBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, mh);
		
	}

	@Override
	public void dispose() {
		// The null check makes repeated calls do nothing.
		if(mh!=null)
		{
			removeMouseListener(mh);
			mh=null;
		}
		
		
	}
}
