/*
 * Builds the two-tab settings popup for fixed-layout EPUB reading: a page-flip tab and an autoplay
 * tab, each headed by an icon and a localized label, plus Apply and Close buttons. The constructor
 * creates every control and both content views and stores the popup in cv.commonPopup. createUI
 * then sets text, images, sizes, alignment, content and style, and finally shows the window. The
 * autoplay tab is dropped when no page has a media overlay. Subclasses reach the controls through
 * the getters.
 */
package ael.readerview.EPUBreader.Fixed_Layout.FXL_SettingTabView;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.Fixed_Layout.PageFlip.FXL_EPUB_PageFlip_View;
import ael.readerview.EPUBreader.Fixed_Layout.autoplay.FXL_AutoplayController;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class FXL_Setting_TabView extends VBox{

   private TabPane tabPane;
   private Tab pageview;
   private Tab autoPlay;
   
   private HBox hbx;
   private HBox hbx1;
   
   private HBox pageviewHBX;
   private HBox autoPlayTbpaneHBX;
  
   private Label pageviewLBL;
   private Label autoPlayTbpaneLBL;
   private Label pageviewImgLBL;
   private Label autoPlayTbpaneImgLBL;
   
   private Button cancelBTN;
   private Button applyBTN;
   
   private FXL_EPUB_PageFlip_View FXL_PageView;
   private FXL_AutoplayController FXL_autoPlayCntlr;
   
   private FXL_EPUB_Read_Controller FXL_epubReadControl;
   private MainView mv;
   private PopupWindow popwindow;
   
   
    /**
     * The content views and the popup are created before createUI, which places and shows them.
     */
    public FXL_Setting_TabView(FXL_EPUB_Read_Controller control)
    {
        this.FXL_epubReadControl=control;
        this.mv=FXL_epubReadControl.getMainVIewClass();
        tabPane = new TabPane();
         pageview = new Tab();
         autoPlay = new Tab();
         
         hbx=new HBox();
         hbx1=new HBox();
         
         pageviewHBX=new HBox();
         autoPlayTbpaneHBX=new HBox();
         
         pageviewLBL=new Label();
         autoPlayTbpaneLBL=new Label();
         pageviewImgLBL=new Label();
         autoPlayTbpaneImgLBL=new Label();
         
         cancelBTN=new Button();
         applyBTN=new Button();
         FXL_PageView=new FXL_EPUB_PageFlip_View(FXL_epubReadControl);
         FXL_autoPlayCntlr=new FXL_AutoplayController(FXL_epubReadControl);
        // The popup is parented to the main window and also stored in mv.cv.commonPopup.
        popwindow = new PopupWindow("Settings",mv.getMainClass().getParentWindow());
        mv.cv.commonPopup = popwindow;
    
         createUI();
         
         
    }
    
      /**
       * setwindowData runs last because it shows the window, so every control must already be
       * filled and styled.
       */
      private void createUI()
    {
       settext();
       setImage();
       Setsize();
       setalign();
       setcontent();
       setstyle();
       setwindowData();
       
    }
    
    private void setImage()
    {
     
      mv.txtSettings.setImageInLabel(pageviewImgLBL,"page_view.png", 21.0,22.0,true);
      mv.txtSettings.setImageInLabel(autoPlayTbpaneImgLBL,"auto_play.png", 21.0,22.0,true);
    }
    private void settext()
    {
    
      pageviewLBL.setText(mv.cv.langFileHM.get("pageFlipType"));
      autoPlayTbpaneLBL.setText(mv.cv.langFileHM.get("Autoplay"));
      
      mv.txtSettings.setLabelStyle(pageviewLBL, 15, "#003369", 2);
      mv.txtSettings.setLabelStyle(autoPlayTbpaneLBL, 15, "#003369", 2);
      
      cancelBTN.setText(mv.cv.langFileHM.get("Close"));
      applyBTN.setText(mv.cv.langFileHM.get("Apply"));
    }
      private void  Setsize()
      {
       
        cancelBTN.setPrefSize(75,25);
        applyBTN.setPrefSize(75,25);
        
        // The popup is fixed at 340x190, and the tab minimum width of 145 matches the width of
        // each header box.
        popwindow.setSize(340,190);
        
        tabPane.setTabMinWidth(145);
        pageviewHBX.setPrefWidth(145);
        autoPlayTbpaneHBX.setPrefWidth(145);
        hbx1.setPadding(new Insets(10, 10, 10, 10));
        
        pageviewLBL.setPadding(new Insets(3, 0, 0, 0));
        autoPlayTbpaneLBL.setPadding(new Insets(3, 0, 0, 0));
      
      }
      private void setalign()
      {
          
          pageviewHBX.setAlignment(Pos.CENTER);
          autoPlayTbpaneHBX.setAlignment(Pos.CENTER);
          hbx1.setAlignment(Pos.CENTER_RIGHT);
          hbx1.setSpacing(10);
          pageviewHBX.setSpacing(5);
          autoPlayTbpaneHBX.setSpacing(5);
          setSpacing(15);
          // The popup orientation follows the app language setting, the same value that picks
          // right-to-left in the reader view.
          popwindow.setOrientations(mv.cv.appLanugSet);
       
      }
      private void setcontent()
      {
          pageviewHBX.getChildren().addAll(new Node[]{pageviewImgLBL,pageviewLBL});
          autoPlayTbpaneHBX.getChildren().addAll(new Node[]{autoPlayTbpaneImgLBL,autoPlayTbpaneLBL});
          pageview.setGraphic(pageviewHBX);
          autoPlay.setGraphic(autoPlayTbpaneHBX);
      
          pageview.setContent(FXL_PageView);
          autoPlay.setContent(FXL_autoPlayCntlr);
          
          hbx1.getChildren().addAll(new Node[]{applyBTN,cancelBTN});
          
          tabPane.getTabs().addAll(new Tab[]{pageview,autoPlay});
          // the autoplay tab is only offered when some page has a media overlay
          boolean flag=false;
          // Checks pages in order and stops at the first with a media overlay. With five pages and
          // an overlay only on page 2, the loop ends at i=2 with flag true, so autoplay stays.
          // With an empty pgNavVC the loop never runs and the tab is removed.
          for(int i=0; i < mv.cv.pgNavVC.size(); i++)
          {
              flag = FXL_epubReadControl.getReader().isMediaOvrLayAvailable(i);
              if(flag)
                break;
          }
          if(!flag)
            tabPane.getTabs().remove(autoPlay);
          
          hbx.getChildren().addAll(new Node[]{tabPane});
          
          getChildren().addAll(new Node[]{hbx,hbx1});
      }

      public FXL_EPUB_PageFlip_View getFXL_PageFlip_View()
      {
        return  FXL_PageView;
      }  
      public FXL_AutoplayController getFXL_AutoPlay()
      {
          return FXL_autoPlayCntlr;
      }
     private void setstyle()
     {
         // The page-flip header starts highlighted, matching the subclass's initial tab_type of 0.
         getFontStyleHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
         hbx1.setStyle("-fx-background-color:#99b766;");
         hbx1.setStyle("-fx-background-color:"+CommonValues.appColor+";");
         pageview.setStyle("-fx-focus-color:#C8C8C8;");
         autoPlay.setStyle("-fx-focus-color:#C8C8C8;");
         pageview.setClosable(false);
         autoPlay.setClosable(false);
     }
     
    private void setwindowData()
    {
      mv.txtSettings.setLabelStyle(popwindow.getTitleLbl(), 15, "#fff", 3);
      popwindow.showWindow(this);
    }
    
    public TabPane gettabPane()
    {
        return tabPane;
    }
    public Button getCloseBtn()
    {
        return cancelBTN;
    } 
    /**
     * Returns the page-flip tab.
     */
    public Tab getFontStyle()
    {
        return pageview;
    } 
    /**
     * Returns the autoplay tab, which may no longer be in the tab pane.
     */
    public Tab getTxtAlignTbpane()
    {
        return autoPlay;
    }  
    public Button getApplyBtn()
    {
        return applyBTN;
    } 
    
    public MainView getMainViewlass()
    {
        return mv;
    }
    public PopupWindow getWindow()
    {
        return popwindow;
    }
    public FXL_EPUB_Read_Controller getPdfreadercontrol()
    {
         return FXL_epubReadControl;
    }
    
    public HBox getFontStyleHBX()
    {
        return pageviewHBX;
    } 
    public HBox getTxtAlignTbpaneHBX()
    {
        return  autoPlayTbpaneHBX;
    } 
    /**
     * The window is closed before dispose(); if a subclass overrides dispose, its version runs
     * instead of this one.
     */
    public void closePopup()
    {
     popwindow.close();
     dispose();
    }
    
    /**
     * Drops references to the controls, the popup and the controller, so the getters return null
     * afterwards.
     */
    public void dispose() 
    {
        tabPane = null;
        pageview= null;
        hbx= null;
        hbx1= null;
        cancelBTN= null;
        applyBTN= null;
        autoPlay= null;
        popwindow=null;
        mv=null;
        FXL_epubReadControl=null;
    }
}
