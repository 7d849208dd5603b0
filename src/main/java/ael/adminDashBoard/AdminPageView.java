/*
 * Assembles the admin dashboard inside the main window's parent BorderPane. A coloured header with
 * a menu icon and title goes on top, the library footer bar at the bottom, and a centre pane
 * stacks the profile card above the grid view's scroll pane. The constructor clears the parent
 * pane, builds the nodes, fills each region and replaces the Library's six menu entries with fresh
 * Menu objects. It then hands itself to a new AdminPageCtrl, which reads getMenuLBL and getLib, so
 * every step before it has to be done first. showLibMenuList and closeLibMenuList attach and
 * detach the side menu on the centre pane's left side, with entries chosen by roleId.
 */
package ael.adminDashBoard;

import ael.customdesign.Menu;
import ael.libraryview.Library;
import ael.libraryview.LibraryView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.VBox;

public class AdminPageView {
	
	private MainView mv;
	private LibraryView libView;
	private Library lib;
	private BorderPane cenBP, headerBP;
	private Label menuLBL, headerLBL;
	private VBox instVBX;
	private ScrollPane sp;
	private AdminInfoView InstUserInfoView;
	private ADminGridView instDetailView;

	public AdminPageView(MainView main) {
		mv=main;
		libView=mv.getLibraryView();
		lib=libView.getLib();
		sp=new ScrollPane();
		// The parent pane is cleared here and again in setNewHeader, so no earlier screen's nodes
		// survive.
		mv.getMainClass().getParentBP().getChildren().clear();
		init();
		setNewHeader();
		build_LibFooterBar();
		setInstitutionPage();
		setMenuContlr();
		new AdminPageCtrl(this);
	}
	
	private void init() {
		instVBX=new VBox();
		sp.setPadding(new Insets(5,0,0,0));
		cenBP=new BorderPane();
		headerBP=new BorderPane();
		headerLBL=new Label();
		menuLBL=new Label();
		// AdminInfoView does its database query and image loading inside its constructor, so that
		// work happens while the page is being built.
		InstUserInfoView=new AdminInfoView(mv);
		instDetailView= new ADminGridView(mv);
	}
	private void setNewHeader()
	{		
		mv.getMainClass().getParentBP().getChildren().clear();
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:"+CommonValues.appColor+";");
		// The header spans the application width at the shared header-bar height.
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		// Sets the menu icon in the label at 21x17; the controller toggles the side menu from
		// clicks on this label.
		mv.txtSettings.setImageInLabel(menuLBL, "menu_icon.png",21,17, true);
				
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("DORREDEX");
		
		BorderPane.setAlignment(menuLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);

		headerBP.setLeft(menuLBL);
		headerBP.setCenter(headerLBL);

		mv.getMainClass().getParentBP().setTop(headerBP);
	}
	private void build_LibFooterBar() 
	{
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		// The footer's width follows the window width at build time, its height is 45, and its
		// children are cleared, leaving an empty dark bar.
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		lib.getLibFooterBar().getChildren().clear();
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
		
	}
	
	private void setInstitutionPage() {
		instVBX.setSpacing(10);
		instVBX.setPadding(new Insets(30,20,0,20));
		instVBX.setAlignment(Pos.CENTER);
		// Child order puts the info card above the grid.
		instVBX.getChildren().addAll(InstUserInfoView,instDetailView.getSp());
		cenBP.setCenter(instVBX);
		mv.getMainClass().getParentBP().setCenter(cenBP);
		cenBP.setStyle("-fx-background-color:white;");
		
		
	}
	
	private void setMenuContlr(){

		// Fresh Menu instances replace the Library's fields each time the page is built, so this
		// must run before AdminPageCtrl attaches its filters to them.
		lib.helpMenu = new Menu(mv.txtSettings);
		lib.logoutMenu = new Menu(mv.txtSettings);
		lib.settingMenu = new Menu(mv.txtSettings);
		lib.dashboardMenu =new Menu(mv.txtSettings);
		lib.LoginMenu = new Menu(mv.txtSettings);
		lib.manageMenu = new Menu(mv.txtSettings);
		
		lib.settingMenu.setController();
		lib.LoginMenu.setController();
		lib.helpMenu.setController();
		lib.logoutMenu.setController();
		lib.dashboardMenu.setController();
		lib.manageMenu.setController();
	}
	
	public void showLibMenuList() {
		
		// Each entry is rebuilt on every open with an icon, a label key, and an icon width and
		// height.
		lib.settingMenu.createMenu("settings_icon.png","Settings", 31, 29);
		lib.helpMenu.createMenu("Help.png", "Help", 23, 23);
		lib.logoutMenu.createMenu("Logout1.png", "Logout", 23, 23);
		lib.LoginMenu.createMenu("Logo.png", "Login", 23, 23);
		lib.dashboardMenu.createMenu("dashboard_icon.png", "DashBoard", 23, 23);
		lib.manageMenu.createMenu("dashboard_icon.png","Manage", 38, 41);

		// roleId must be non-null. Roles "1", "2" and "8" get the same four entries. Any other
		// role leaves the menu list's previous children in place, yet the pane is still attached
		// below.
		if(CommonValues.roleId.equals("1")) {
			lib.getMenuList().getChildren().clear();
			lib.getMenuList().getChildren().addAll(lib.dashboardMenu,lib.settingMenu,lib.helpMenu,lib.logoutMenu);
			
			// no logout entry when nobody is logged in
			if((CommonValues.userid==null) || (CommonValues.userid.length()==0))
				lib.getMenuList().getChildren().removeAll(lib.logoutMenu);
			
		}else if(CommonValues.roleId.equals("2")||CommonValues.roleId.equals("8")) {
			lib.getMenuList().getChildren().clear();
			lib.getMenuList().getChildren().addAll(lib.dashboardMenu,lib.settingMenu,lib.helpMenu,lib.logoutMenu);
			if((CommonValues.userid==null) || (CommonValues.userid.length()==0))
				lib.getMenuList().getChildren().removeAll(lib.logoutMenu);
		}
	
		this.buildLibMenus();
	}
	private void buildLibMenus(){

		// Clearing first keeps repeated opens from stacking the menu list twice.
		lib.getMenuListScrlPan().getChildren().clear();

		lib.getMenuListScrlPan().setStyle("-fx-background-color:#434547;");
		lib.getMenuListScrlPan().getChildren().add(lib.getMenuList());
		lib.getMenuListScrlPan().setPrefWidth(200);
		// -1 is Region.USE_COMPUTED_SIZE, so the height follows the content.
		lib.getMenuListScrlPan().setPrefHeight(-1);
		lib.getMenuListScrlPan().setPadding(new Insets(0,0,5,0));
		cenBP.setLeft(lib.getMenuListScrlPan());

	}
	public void closeLibMenuList()
	{
		// Removing the scroll pane from the children also clears the left slot, so the next
		// setLeft attaches it again.
		cenBP.getChildren().remove(lib.getMenuListScrlPan());	
	}
	
	public Label getMenuLBL() {
		return menuLBL;
	}
	public void setMenuLBL(Label menuLBL) {
		this.menuLBL = menuLBL;
	}
	public Library getLib() {
		return lib;
	}

	public void setLib(Library lib) {
		this.lib = lib;
	}

	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}
}
