/*
 * Adds click handling to the fixed-layout settings popup. A single inner handler is registered on
 * the close button, the tab pane and the apply button, and it forwards each click to mouseHandler.
 * tab_type records the tab picked last (0 page flip, 1 autoplay) and decides which settings Apply
 * commits. Both Apply and Close then dispose the two tab contents and close the popup.
 */
package ael.readerview.EPUBreader.Fixed_Layout.FXL_SettingTabView;

import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class FXL_SettingTabViewCntrl extends FXL_Setting_TabView         
{  
    /**
     * Kept so the same instance can be unregistered in dispose.
     */
    private MouseHandler mh;
    private class MouseHandler implements EventHandler<MouseEvent> {
        @Override
        public void handle(MouseEvent me) {
            FXL_SettingTabViewCntrl.this.mouseHandler(me);
        }
    }
 
    // 0 = page flip tab selected, 1 = autoplay tab selected
    private int tab_type = 0;
    public FXL_SettingTabViewCntrl(FXL_EPUB_Read_Controller FXL_epubReadCntr)
    {
       super(FXL_epubReadCntr);
       mh = new MouseHandler();
        addMouseListener(mh);
    }
    
   private void mouseHandler(MouseEvent me)
    {
       // The event source is compared with each registered control to decide the action.
       Object obj = me.getSource();
       if (obj == null) 
       {
           return;
       }
       try
       {
          // Only primary-button clicks act; other buttons are ignored.
          if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY)    
          { 
              if (obj.equals(getCloseBtn()))
                 {
                    closeSettingPopup();
                }
              else if(obj.equals(getApplyBtn()))
              {  
                   // For any tab_type other than 0 or 1, Apply does nothing and the popup stays
                   // open.
                   if(tab_type==0)
                     {
                        getFXL_PageFlip_View().getFXL_PageFlip_Controller().ApplyPageFlip();
                        closeSettingPopup();
                        
                     }
                     else if(tab_type==1)
                     {
                        getFXL_AutoPlay().ApplyAutoPlay();
                        closeSettingPopup();
                     }
            }
            else if(obj.equals(gettabPane()))
            {
                   // A click on the tab pane reads which tab is now selected, highlights that
                   // tab's header, clears the other and updates tab_type.
                   if(getFontStyle().isSelected())
                    {
                                    getFontStyleHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
                                    getTxtAlignTbpaneHBX().setStyle("");
                                    tab_type=0;
                     }
                     else if(getTxtAlignTbpane().isSelected())
                     {
                         getTxtAlignTbpaneHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
                         getFontStyleHBX().setStyle("");
                         tab_type=1;
                     }
            }
        }
       }
       catch(Exception e)
       {
           // Failures are printed and not rethrown, so the popup stays open.
           e.printStackTrace();
       }
     }

      /** Opens on the autoplay tab when the book offers it (some page has a media overlay). */
      public void selectAutoPlayTab()
      {
          // The parent removes the autoplay tab when no page has a media overlay, so the check
          // keeps selection to a tab that is present.
          if (gettabPane().getTabs().contains(getTxtAlignTbpane()))
          {
              gettabPane().getSelectionModel().select(getTxtAlignTbpane());
              getTxtAlignTbpaneHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
              getFontStyleHBX().setStyle("");
              tab_type=1;
          }
      }

      /**
       * closePopup calls dispose(), which dispatches to this class's override, so closing also
       * unregisters the mouse handler.
       */
      private void closeSettingPopup()
    {
        getFXL_PageFlip_View().dispose();
        getFXL_AutoPlay().dispose();
        closePopup();
    }
    
    private void addMouseListener(EventHandler<MouseEvent> eh) {
        getCloseBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        gettabPane().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
        getApplyBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
     private void removeMouseListener(EventHandler<MouseEvent> eh) {
        getCloseBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        gettabPane().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
        getApplyBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    
    @Override
     public void dispose() 
    {
         // The null check makes repeated dispose calls do nothing.
         if(mh!=null)
          {
              removeMouseListener(mh);
              mh=null;
          }
    }      
}
