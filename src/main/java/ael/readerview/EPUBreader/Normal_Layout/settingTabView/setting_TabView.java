package ael.readerview.EPUBreader.Normal_Layout.settingTabView;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.EPUBreader.Normal_Layout.fontstyle.EPUB_FontStlye;
import ael.readerview.EPUBreader.Normal_Layout.textalignment.EPUB_TextAlignView;
import ael.readerview.EPUBreader.Normal_Layout.theme.EPUB_ThemeView;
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

/**
 * It is an class extend a vBox, It contain the settings options of an reader:
 * Font Style, Text Allignment and Theme, shown in a popup window.
 */

public class setting_TabView extends VBox 
{
	private TabPane tabPane;
	private Tab fontStyle,TxtAlignTbpane,theme_Tbpane;
	private HBox hbx,hbx1,fontStyleHBX,TxtAlignTbpaneHBX,theme_TbpaneHBX;
	private Label  fontStyleLBL,TxtAlignTbpaneLBL,theme_TbpaneLBL,fontStyleImgLBL,TxtAlignTbpaneImgLBL,theme_TbpaneImgLBL;
	private Button cancelBTN,applyBTN;
	private EPUB_ThemeView EPUB_themeView;
	private EPUB_FontStlye EPUB_fontStlye;
	private EPUB_TextAlignView EPUB_textAlignView;
	private EPUB_ReadController epubReadControl;
	private MainView mv;
	private PopupWindow popwindow;
	
	/**
	 * It is an constructor of setting_TabView class and take an EPUB_ReadController argument,
	 * It also creates the EPUB_ThemeView, EPUB_FontStlye and EPUB_TextAlignView views
	 * and shows them in the settings popup window.
	 */
	public setting_TabView(EPUB_ReadController control) 
	{
		this.epubReadControl=control;
		// mv must be set before the popup is built, because the parent window and the shared
		// settings come from it.
		this.mv=control.getMainVIewClass();
		
		this.tabPane=new TabPane(); 
		this.fontStyle=new Tab();
		this.TxtAlignTbpane=new Tab(); 
		this.theme_Tbpane=new Tab();
		this.hbx=new HBox();
		this.hbx1=new HBox();
		this.fontStyleHBX=new HBox();
		this.TxtAlignTbpaneHBX=new HBox();
		this.theme_TbpaneHBX=new HBox();
		this.fontStyleLBL=new Label();
		this.TxtAlignTbpaneLBL=new Label();
		this.theme_TbpaneLBL=new Label();
		this.fontStyleImgLBL=new Label();
		this.TxtAlignTbpaneImgLBL=new Label();
		this.theme_TbpaneImgLBL=new Label();
		this.cancelBTN=new Button();
		this.applyBTN=new Button();
		// The three setting views are created before createUI so that setcontent can place them in
		// the tabs.
		this.EPUB_themeView=new EPUB_ThemeView(this.epubReadControl);
		this.EPUB_fontStlye=new EPUB_FontStlye(this.epubReadControl);
		this.EPUB_textAlignView=new EPUB_TextAlignView(this.epubReadControl);
		
		this.popwindow = new PopupWindow("Settings",mv.getMainClass().getParentWindow());
		// Stores this popup in the shared field and replaces any popup stored there before.
		this.mv.cv.commonPopup=this.popwindow;
		
		// createUI ends by showing the popup. The window is therefore visible when this
		// constructor returns, before any subclass constructor body runs.
		createUI();
	}
	
	private void createUI()
	{
		// setwindowData shows the popup, so it runs last, after content and styles are in place.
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
		mv.txtSettings.setImageInLabel(this.fontStyleImgLBL, "font.png", 21.0, 22.0, true);
		mv.txtSettings.setImageInLabel(this.TxtAlignTbpaneImgLBL, "text_alignment.png", 21.0, 22.0, true);
		mv.txtSettings.setImageInLabel(this.theme_TbpaneImgLBL, "themes.png", 21.0, 22.0, true);
	}
	private void settext() 
	{
		this.fontStyleLBL.setText("Font Style");
		this.TxtAlignTbpaneLBL.setText("Text Allignment");
		this.theme_TbpaneLBL.setText("Theme");
		
		mv.txtSettings.setLabelStyle(this.fontStyleLBL, 15, "#003369", 2);
		mv.txtSettings.setLabelStyle(this.TxtAlignTbpaneLBL, 15, "#003369", 2);
		mv.txtSettings.setLabelStyle(this.theme_TbpaneLBL, 15, "#003369", 2);
		
		this.cancelBTN.setText(this.mv.cv.langFileHM.get("Close"));
		this.applyBTN.setText(this.mv.cv.langFileHM.get("Apply"));
		
	}
	private void Setsize() 
	{
		this.cancelBTN.setPrefSize(75,25);
		this.applyBTN.setPrefSize(75,25);
		
		this.popwindow.setSize(500, 300);
		
		// The tab minimum width equals the header HBox width of 145, so each icon-and-label
		// graphic fills its tab. Three tabs take 435 of the 500-wide popup.
		this.tabPane.setTabMinWidth(145);
		this.fontStyleHBX.setPrefWidth(145);
		this.TxtAlignTbpaneHBX.setPrefWidth(145);
		this.theme_TbpaneHBX.setPrefWidth(145);
		
		this.hbx1.setPadding(new Insets(10,10,10,10));
		
		this.fontStyleLBL.setPadding(new Insets(3,0,0,0));
		this.TxtAlignTbpaneLBL.setPadding(new Insets(3,0,0,0));
		this.theme_TbpaneLBL.setPadding(new Insets(3,0,0,0));
	}
	private void setalign() 
	{
		this.fontStyleHBX.setAlignment(Pos.CENTER);
		this.TxtAlignTbpaneHBX.setAlignment(Pos.CENTER);
		this.theme_TbpaneHBX.setAlignment(Pos.CENTER);
		this.hbx1.setAlignment(Pos.CENTER_RIGHT);
		
		this.hbx1.setSpacing(10);
		this.fontStyleHBX.setSpacing(5);
		this.TxtAlignTbpaneHBX.setSpacing(5);
		this.theme_TbpaneHBX.setSpacing(5);
		this.setSpacing(15);
		
		this.popwindow.setOrientations(mv.cv.appLanugSet);
	}
	private void setcontent()
	{
		this.fontStyleHBX.getChildren().addAll(new Node[]{this.fontStyleImgLBL,this.fontStyleLBL});
		this.TxtAlignTbpaneHBX.getChildren().addAll(new Node[]{this.TxtAlignTbpaneImgLBL,this.TxtAlignTbpaneLBL});
		this.theme_TbpaneHBX.getChildren().addAll(new Node[]{this.theme_TbpaneImgLBL,this.theme_TbpaneLBL});
		
		this.fontStyle.setGraphic(this.fontStyleHBX);
		this.TxtAlignTbpane.setGraphic(this.TxtAlignTbpaneHBX);
		this.theme_Tbpane.setGraphic(this.theme_TbpaneHBX);
		
		this.fontStyle.setContent(this.EPUB_fontStlye);
		this.TxtAlignTbpane.setContent(this.EPUB_textAlignView);
		this.theme_Tbpane.setContent(this.EPUB_themeView);
		
		this.hbx1.getChildren().addAll(new Node[]{this.applyBTN,this.cancelBTN});
		// This order fixes the tab_type values used by settingTabViewCntrl: 0 Font Style, 1 Text
		// Allignment, 2 Theme.
		this.tabPane.getTabs().addAll(new Tab[]{this.fontStyle,this.TxtAlignTbpane,this.theme_Tbpane});
		this.hbx.getChildren().addAll(new Node[]{this.tabPane});
		
		this.getChildren().addAll(new Node[]{this.hbx,this.hbx1});
	}
	
	/**
	 * It will return an EPUB_ThemeView class object.
	 */
	public EPUB_ThemeView getEPUB_themeView() 
	{
		return EPUB_themeView;
	}
	
	/**
	 * It will return an EPUB_FontStlye class object.
	 */
	public EPUB_FontStlye getEPUB_fontStlye() 
	{
		return EPUB_fontStlye;
	}
	
	/**
	 * It will return an EPUB_TextAlignView class object.
	 */
	public EPUB_TextAlignView getEPUB_textAlignView() 
	{
		return EPUB_textAlignView;
	}
	private void setstyle()
	{
		// Font Style is the first tab and is selected by default, so its header starts
		// highlighted. settingTabViewCntrl moves the highlight when the selection changes.
		this.getFontStyleHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
		this.hbx1.setStyle("-fx-background-color:#99b766;");
		this.hbx1.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		
		this.fontStyle.setStyle("-fx-focus-color:#C8C8C8;");
		this.TxtAlignTbpane.setStyle("-fx-focus-color:#C8C8C8;");
		this.theme_Tbpane.setStyle("-fx-focus-color:#C8C8C8;");
		
		// Tabs cannot be closed, so the tab pane always holds all three.
		this.fontStyle.setClosable(false);
		this.TxtAlignTbpane.setClosable(false);
		this.theme_Tbpane.setClosable(false);
	}
	
	private void setwindowData() 
	{
		mv.txtSettings.setLabelStyle(this.popwindow.getTitleLbl(), 15, "#fff", 3);
		this.popwindow.showWindow(this);
	}
	
	/**
	 * It will return an TabPane.
	 */
	public TabPane gettabPane()
	{
		return this.tabPane;
	}
	
	/**
	 * It will return an cancel Btn of type Button.
	 */
	public Button getCloseBtn()
	{
		return this.cancelBTN;
	}
	
	/**
	 * It will return an FontStyle Tab of "Font Style"
	 */
	public Tab getFontStyle() 
	{
		
		return this.fontStyle;
	}
	
	/**
	 * It will return an TxtAlignTbpane Tab of "Text Allignment"
	 */
	public Tab getTxtAlignTbpane() {
		return TxtAlignTbpane;
	}
	
	/**
	 * It will return an theme_Tbpane Tab of "Theme"
	 */
	public Tab getThemeTbPane() {
		return theme_Tbpane;
	}
	
	/**
	 * It will return an apply Btn of type Button.
	 */
	public Button getApplyBtn() 
	{
		return this.applyBTN;
	}
	
	/**
	 * It will return an MainView class obj.
	 */
	public MainView getMainViewlass() 
	{
		return mv;
	}
	
	/**
	 * It will return an PopupWindow class obj.
	 */
	public PopupWindow getWindow() 
	{
		return popwindow;
	}
	public EPUB_ReadController getPdfreadercontrol() 
	{
		return epubReadControl;
	}
	
	/**
	 * It will return an FontStyleHBX HBox object.
	 */
	public HBox getFontStyleHBX() 
	{
		return fontStyleHBX;
	}
	
	/**
	 * It will return an Theme_TbpaneHBX HBox object.
	 */
	public HBox getTheme_TbpaneHBX() 
	{
		return theme_TbpaneHBX;
	}
	
	/**
	 * It will return an TxtAlignTbpaneHBX HBox object.
	 */
	public HBox getTxtAlignTbpaneHBX() 
	{
		return TxtAlignTbpaneHBX;
	}
	
	/**
	 * It help to close an popup window.
	 */
	public void closePopup()
	{
		// Closes the window before releasing references. On a settingTabViewCntrl this call runs
		// its override of dispose, which unregisters the mouse handler.
		this.popwindow.close();
		dispose();
	}
	
	/**
	 * Clears the references to the controls, popup, main view and controller. The setting views
	 * and header HBoxes are kept. Getters for the cleared fields return null afterwards.
	 */
	public void dispose() 
	{
		this.tabPane=null;
		this.fontStyle=null;
		this.hbx=null;
		this.hbx1=null;
		this.cancelBTN=null;
		this.applyBTN=null;
		this.TxtAlignTbpane=null;
		this.popwindow=null;
		this.mv=null;
		this.epubReadControl=null;
	}
}
