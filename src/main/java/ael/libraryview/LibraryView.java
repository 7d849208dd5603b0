/*
 * Builds the library screen inside the main window's BorderPane and fills the role-dependent side
 * menu. The constructor runs a fixed sequence: create the menu objects, make the personal page
 * view, fill the tab name lists, build the header, center and footer, set text direction, then
 * attach a LibraryViewController. The header title and the side-menu filtering both read the
 * shared static CommonValues fields (userid, roleId, instType, instErrMsg), and getinstType
 * refreshes instType and instErrMsg from the database before each use. The public methods are
 * entry points for other classes to show sub-pages, switch header tabs, and open or close the side
 * menu.
 */
package ael.libraryview;

import ael.app.settings.LibSettingsNode;
import ael.customdesign.Label_1;
import ael.customdesign.ListBox;
import ael.customdesign.Menu;
import ael.institution.InstitutionPageView;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.personal.personalPageView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.utilities.DateTimeUtilities;
import ael.utilities.InsertLIbDatas;
import ael.utilities.TextSettings;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class LibraryView {
	private MainView mv;
	private Library lib;
	private personalPageView personalView;
	private LoginPageViewCntlr Loginpagel;
	public boolean facprofile_click;

	/**
	 * Language and sync settings loaded once in the constructor; the footer reads its last-sync
	 * time from this object.
	 */
	private LibSettingsNode dbVal;
	private InsertLIbDatas app_Lib_setng;
	private TextSettings txtSetting;
	private DBConnection dbCon;

	private ListBox listBx;
	private Label srchLBL;
	/**
	 * Shared between getinstType and closeResult so the query's result set and statement can be
	 * closed in the finally block.
	 */
	private ResultSet res;
	private ScrollPane srchSp;
	private VBox srchVBX;
	private VBox mnu;
	private DateTimeUtilities getdate_time;

	/**
	 * Copied from MainView at construction; 0 suppresses the whole footer bar in
	 * build_LibFooterBar.
	 */
	private int headerValue = 0;

	/* -----HeaderTabLibraryView---- */
	private ArrayList<String> HeaderTab;
	/**
	 * Parallel to HeaderTab by index: setViewData uses HeaderTabWhiteImg for the selected tab and
	 * HeaderTabImg for the others.
	 */
	private ArrayList<String> HeaderTabImg;
	private ArrayList<String> HeaderTabWhiteImg;

	/* -----FooterTabLibraryView---- */
	private ArrayList<String> FooterTab;

	public LibraryView(MainView main) {
		mv = main;
		// Read before create_UI runs, because build_LibFooterBar decides from this value whether
		// to add a footer.
		headerValue = mv.getHeaderNum();
		System.out.println(headerValue);
		app_Lib_setng = new InsertLIbDatas();
		dbVal = app_Lib_setng.getAppLanguage();
		lib = new Library();
		mnu = new VBox();
		syncImageLbL = new Label();
		listBx = new ListBox();
		srchLBL = new Label();
		HeaderTab = new ArrayList<>();
		FooterTab = new ArrayList<>();
		HeaderTabImg = new ArrayList<>();
		HeaderTabWhiteImg = new ArrayList<>();
		txtSetting = new TextSettings();
		dbCon = new DBConnection();
		srchSp = new ScrollPane();
		srchVBX = new VBox();

		// Must come first: it creates every Menu object that showLibMenuList_1 later calls
		// createMenu on and adds to the menu list.
		setMenuContlr_1();
		personalView = new personalPageView(this);
		// Fills the tab name and image lists before buildHeaderTab or setViewData can index into
		// them.
		setTabName(); // To set Header And Footer Tab Names
		create_UI();
		// Created last so the controller sees a fully built header, center and footer.
		new LibraryViewController(this); /* Setting Library Action Controllers */
	}

	/**
	 * Only the two name lists are cleared here; the image lists stay index-aligned with HeaderTab
	 * because this runs once, from the constructor.
	 */
	private void setTabName() {
		HeaderTab.clear();
		FooterTab.clear();

		HeaderTab.add("Content Bazzar");
		HeaderTab.add("Home");
		HeaderTab.add("My School Details");
		HeaderTab.add("My Profile");

		FooterTab.add("Group");
		FooterTab.add("Subject");

		HeaderTabImg.add("content.png");
		HeaderTabImg.add("home.png");
		HeaderTabImg.add("institution.png");
		HeaderTabImg.add("you.png");

		HeaderTabWhiteImg.add("content.png");
		HeaderTabWhiteImg.add("home_w.jpg");
		HeaderTabWhiteImg.add("institution_w.jpg");
		HeaderTabWhiteImg.add("you_w.png");
	}

	/**
	 * Clearing the parent pane first drops whatever screen was shown before, then top, center and
	 * bottom are set again in that order.
	 */
	private void create_UI() {
		mv.getMainClass().getParentBP().getChildren().clear();
		build_LibHeaderBar();
		build_LibMenu_LibBooksBar();
		build_LibFooterBar();
		setStyle();
		orientation();
	}

	private void setStyle() {
		lib.getEntireHeaderTabHBX().setAlignment(Pos.CENTER);
		lib.getEntireHeaderTabHBX().setPadding(new Insets(20, 10, 20, 10));
	}

	/**
	 * A language setting of 1 mirrors the entire parent pane right-to-left; any other value gives
	 * left-to-right.
	 */
	private void orientation() {
		if (mv.cv.appLanugSet == 1) {
			mv.getMainClass().getParentBP().setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);

		} else {

			mv.getMainClass().getParentBP().setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
		}
	}

	private void build_LibMenu_LibBooksBar() {
		// Empties the center container so a rebuilt view starts with no leftover tabs or menus;
		// buildHeaderTab and buildLibMenus fill its top and left later.
		lib.getDisp_Menus_Books().getChildren().clear();
		lib.getDisp_Menus_Books().setStyle("-fx-focus-color:#C8C8C8;");
		mv.getMainClass().getParentBP().setCenter(lib.getDisp_Menus_Books());
	}

	private void build_LibFooterBar() {

		// With headerValue 0 no footer is styled or placed, so the parent pane's bottom keeps no
		// footer after create_UI cleared it.
		if (headerValue != 0) {

			// The date helper is built only from a non-empty stored sync time; the block below
			// reads it only under this same condition.
			if (dbVal != null && dbVal.getSyncTime() != null && dbVal.getSyncTime().length() != 0) {
				getdate_time = new DateTimeUtilities(dbVal.getSyncTime(), mv.cv);
			}

			mv.txtSettings.setLabelStyle(lib.getTotalBooksLBL(), 15, "White", 3);
			mv.txtSettings.setLabelStyle(lib.getsyncDateLabelLBL(), 12, "White", 3);
			mv.txtSettings.setLabelStyle(lib.getsyncTimeLabelLBL(), 12, "White", 3);
			mv.txtSettings.setLabelStyle(lib.getsyncLabelLBL(), 12, "White", 3);
			mv.txtSettings.setImageInLabel(getsyncImageLbL(), "Sync.png", 23, 24, true);
			getsyncImageLbL().setCursor(Cursor.HAND);

			// Date and time text appear only when a sync time exists and a user is logged in;
			// otherwise the footer's right side holds just the sync icon.
			if (dbVal != null && dbVal.getSyncTime() != null && dbVal.getSyncTime().length() != 0
					&& (CommonValues.userid != null && CommonValues.userid.length() != 0)) {
				lib.getsyncDateLabelLBL().setText((this.getdate_time.getDate()));
				lib.getsyncTimeLabelLBL().setText((this.getdate_time.get_Time(12)) + "");
				lib.getsyncLabelLBL().setText(mv.cv.langFileHM.get("Last sync"));

				lib.getSyncDateHBOX().getChildren().clear();
				lib.getSyncDateHBOX().setAlignment(Pos.CENTER);
				lib.getSyncDateHBOX().getChildren().addAll(lib.getsyncLabelLBL(), lib.getsyncDateLabelLBL(),
						lib.getsyncTimeLabelLBL(), getsyncImageLbL());

				// The helper is released right after its date and time strings have been read.
				this.getdate_time.dispose();
			} else {
				lib.getsyncDateLabelLBL().setText("");
				lib.getsyncDateLabelLBL().setText("");
				lib.getsyncDateLabelLBL().setText("");
				lib.getSyncDateHBOX().getChildren().add(getsyncImageLbL());
			}
			lib.getSyncDateHBOX().setPadding(new Insets(10, 25, 5, 10));
			lib.getTotNoBk().setPadding(new Insets(10, 10, 5, 10));

			lib.getTotNoBk().setAlignment(Pos.CENTER);
			lib.getTotNoBk().getChildren().add(lib.getTotalBooksLBL());

			lib.getLibFooterBar().setRight(lib.getSyncDateHBOX());
			lib.getLibFooterBar().setLeft(lib.getTotNoBk());

			lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
			lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
			mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
		}
	}

	/**
	 * Assembles the top bar from three GridPanes: menu icon on the left, title in the middle,
	 * search box on the right.
	 */
	private void build_LibHeaderBar() {

		// Refreshes CommonValues.instType from the database, because the title chosen below
		// depends on it.
		getinstType();

		mv.txtSettings.setImageInLabel(lib.getLogOutLBL(), "Logout.png", 23, 23, true);
		mv.txtSettings.setImageInLabel(lib.getMenuLBL(), "menu_icon.png", 23, 23, true);
		mv.txtSettings.setImageInLabel(lib.getBackLBL(), "back_icon.png", 23, 23, true);

		lib.getSearchBox().setSearchBoxStyle(lib.getSearchBox().getTextField(), mv.cv.langFileHM.get("Search"));
		lib.getSearchBox().setPadding(new Insets(0, 20, 0, 0));
		lib.getSearchBox().designSearchBox();
		lib.getSearchBox().setTraverse();
		lib.getSearchBox().setSpacing(5);

		lib.getHeaderLBL().setStyle("-fx-font:Bold 15pt Roboto;-fx-text-fill:white;");

		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();

		// The three grids get equal preferred widths, so the left, centered and right alignments
		// spread their content across the bar.
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);

		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
		// gp3 always holds an empty label, so it has a cell even when the search box is not added
		// (logged out, or role "4").
		gp3.add(new Label(), 0, 0);

		gp2.add(lib.getHeaderLBL(), 0, 0);

		// Logged-out users get only the app name as title, with no menu icon and no search box.
		if (CommonValues.userid.length() != 0) /* Logged-in user */ {
			gp1.add(lib.getMenuLBL(), 0, 0);
			if (!CommonValues.roleId.equals("4"))
				gp3.add(lib.getSearchBox(), 0, 0);
			if (mv.cv.isPersonalLibView)
				lib.getHeaderLBL().setText("PERSONAL");
			else {
				// A null type is replaced by "" and titled INSTITUTION; a non-null type other than
				// school or college leaves the label's text as it was.
				if (CommonValues.instType != null) {

					if (CommonValues.instType.equals("school")) {
						lib.getHeaderLBL().setText("SCHOOL");
					}

					else if (CommonValues.instType.equals("college")) {
						System.out.println("innnnnnclg");
						lib.getHeaderLBL().setText("COLLEGE");
					}
				}

				else {
					CommonValues.instType = "";
					lib.getHeaderLBL().setText("INSTITUTION");
				}
			}
		}

		else {
			lib.getHeaderLBL().setText(CommonValues.appName);
		}
		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0, 20, 0, 20));

		hbx.getChildren().addAll(gp1, gp2, gp3);

		// The bar takes its background from the app-wide colour and is sized to the window width
		// by 50 pixels.
		lib.getLibHeaderBar().setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		lib.getLibHeaderBar().setPrefSize(mv.getMainClass().getWindowWidth(), 50);
		lib.getLibHeaderBar().setCenter(hbx);
		mv.getMainClass().getParentBP().setTop(lib.getLibHeaderBar());
	}

	/**
	 * Reads INSTITUTION_TYPE and INST_ERR from the first row of INSTUTION_TABLE into CommonValues.
	 */
	private void getinstType() {
		String q = "select INSTITUTION_TYPE,INST_ERR from INSTUTION_TABLE ";
		try {

			res = dbCon.executeSelectQuery(q);
			// With no rows, the CommonValues fields keep whatever values they held before this
			// call.
			if (res.next()) {
				CommonValues.instType = res.getString("INSTITUTION_TYPE");
				CommonValues.instErrMsg = res.getString("INST_ERR");
			}
		}

		catch (Exception e) {
			// Query errors are printed and swallowed, so callers go on with the previous instType
			// and instErrMsg.
			e.printStackTrace();

		}

		finally {
			closeResult();
		}

	}

	/**
	 * Returns at once when there is no open result, so repeated calls are harmless.
	 */
	private void closeResult() {
		if (res == null)
			return;
		try {
			// The statement is fetched before the result set is closed, because JDBC methods
			// called on a closed ResultSet throw.
			Statement st = res.getStatement();
			res.close();
			if (st != null)
				st.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cleared so the next call returns at the null check instead of closing the same objects
		// again.
		res = null;
	}

	/* Library Header Tab Bar */
	public void buildHeaderTab() {
		// Each header array must have at least HeaderTab.size() slots (four), or the indexing
		// below throws.
		for (int i = 0; i < HeaderTab.size(); i++) {
			lib.getHeaderColor()[i] = new Label();
			lib.getHeaderTabVBX()[i] = new VBox();
			lib.getTabHBX()[i] = new HBox();
			lib.getHeaderColor()[i].setPrefWidth(200);
			lib.getTabHBX()[i].setSpacing(5);
			lib.getTabHBX()[i].setPadding(new Insets(2, 0, 0, 0));
			lib.getHeaderTabVBX()[i].setSpacing(3);
			lib.getHeaderTabVBX()[i].setAlignment(Pos.CENTER);
			lib.getTabHBX()[i].setAlignment(Pos.CENTER);
			lib.getHeaderTabVBX()[i].setCursor(Cursor.HAND);
			// Tab 0 gets a fresh, empty VBox with no border and no children; it only gets content
			// when setViewData selects index 0.
			if (i != 0) {
				lib.getHeaderTabVBX()[i].setStyle("-fx-border-color:" + CommonValues.appColor + ";");

				lib.getHeaderTabVBX()[i].getChildren().addAll(lib.getTabHBX()[i], lib.getHeaderColor()[i]);
			}
		}

		// The header VBox array is added to the tab row, then the row is wrapped and placed at the
		// top of the center container.
		lib.getHeaderTabHBX().getChildren().addAll(lib.getHeaderTabVBX());

		lib.getEntireHeaderTabHBX().getChildren().addAll(lib.getHeaderTabHBX());
		lib.getDisp_Menus_Books().setTop(lib.getEntireHeaderTabHBX());
	}

	/* All Library View Actions */
	/* ***ContentBazzar*** */
	public void showContentBazarPage() {
	}

	/* ****PersonalLibrary**** */
	public void showPersonalPage() {
		// The personal book list is loaded before the page is shown, so the page is built from
		// current data.
		personalView.setPersonalBooks();
		personalView.setPersonalPage();
	}

	/* ****Institutional**** */
	public void showInstutionPage() {
		new InstitutionPageView(this);
	}

	/* ****Myprofile Page**** */
	public void myProfilePage() {
		new MyProfileView(mv);
	}

	/* To Set Header View Of Library */
	public void setViewData(int sel) {
		// Loops over the VBox array length but indexes HeaderTab and the image lists, so that
		// array must not be longer than four. Example: sel 2 gives tab 2 the app-colour
		// background, white text and "institution_w.jpg", while tabs 1 and 3 get a border,
		// "#009581" text and their normal icons.
		for (int i = 0; i < lib.getHeaderTabVBX().length; i++) {
			// Each restyled tab has its HBox cleared and refilled with new icon and name labels,
			// so repeated calls do not pile up labels.
			if (sel == i) {
				txtSetting.setLabelStyle(lib.getHeaderColor()[i], 2, "black", 1);
				lib.getHeaderTabVBX()[i].setStyle("-fx-background-color:" + CommonValues.appColor + ";");
				lib.getTabHBX()[i].getChildren().clear();
				Label_1 nameLbl = new Label_1();
				Label_1 imgLbl = new Label_1();
				nameLbl.setText(HeaderTab.get(i));
				txtSetting.setLabelStyle(nameLbl, 12, "white");
				txtSetting.setImageInLabel(imgLbl, HeaderTabWhiteImg.get(i), 22, 20, false);
				lib.getTabHBX()[i].getChildren().addAll(imgLbl, nameLbl);
			} else {
				// An unselected tab 0 is skipped, so it stays as it was.
				if (i != 0) {
					txtSetting.setLabelStyle(lib.getHeaderColor()[i], 2, "black", 1);
					lib.getHeaderTabVBX()[i].setStyle("-fx-border-color:" + CommonValues.appColor + ";");
					lib.getTabHBX()[i].getChildren().clear();
					Label_1 nameLbl = new Label_1();
					Label_1 imgLbl = new Label_1();
					nameLbl.setText(HeaderTab.get(i));
					txtSetting.setLabelStyle(nameLbl, 12, "#009581");
					txtSetting.setImageInLabel(imgLbl, HeaderTabImg.get(i), 22, 20, false);
					lib.getTabHBX()[i].getChildren().addAll(imgLbl, nameLbl);

				}

			}
		}
	}

	private void setMenuContlr() {
		lib.myAcMenu = new Menu(mv.txtSettings);
		lib.instMenu = new Menu(mv.txtSettings);
		lib.myPerLibMenu = new Menu(mv.txtSettings);
		lib.reportMenu = new Menu(mv.txtSettings);
		lib.helpMenu = new Menu(mv.txtSettings);
		lib.logoutMenu = new Menu(mv.txtSettings);
		lib.storeMenu = new Menu(mv.txtSettings);
		lib.settingMenu = new Menu(mv.txtSettings);
		lib.LoginMenu = new Menu(mv.txtSettings);
		lib.temp = new Menu(mv.txtSettings);

		lib.storeMenu.setController();
		lib.settingMenu.setController();
		lib.LoginMenu.setController();

		lib.instMenu.setController();
		lib.myAcMenu.setController();
		lib.myPerLibMenu.setController();
		lib.reportMenu.setController();
		lib.helpMenu.setController();
		lib.logoutMenu.setController();
		lib.temp.setController();
	}

	/**
	 * The label text, icon file and size are set on the shared lib menus before the list is
	 * filled.
	 */
	public void showLibMenuList() {
		lib.myAcMenu.createMenu("MyAccount.png", "My Account", 23, 23);

		lib.instMenu.createMenu("menu_icon_institution.png", "Institution", 23, 23);

		lib.myPerLibMenu.createMenu("menu_icon_personal.png", "Personal", 23, 23);

		lib.settingMenu.createMenu("settings_icon.png", "Settings", 31, 29);

		lib.storeMenu.createMenu("store_icon.png", "Book Store", 23, 23);
		lib.helpMenu.createMenu("Help.png", "Help", 23, 23);
		lib.logoutMenu.createMenu("Logout1.png", "Logout", 23, 23);
		lib.LoginMenu.createMenu("Logo.png", "Login", 23, 23);
		lib.temp.createMenu("", "Temp", 23, 23);

		lib.getMenuList().getChildren().clear();

		// With no login controller, or its flag false, the list has eight entries without Login;
		// otherwise Login comes first and the Personal and Temp entries are left out.
		if (Loginpagel == null || !Loginpagel.isFlag()) {
			lib.getMenuList().getChildren().addAll(lib.myAcMenu, lib.instMenu, lib.myPerLibMenu,
					lib.storeMenu, lib.settingMenu, lib.helpMenu, lib.logoutMenu, lib.temp);
		} else {
			lib.getMenuList().getChildren().addAll(lib.LoginMenu, lib.myAcMenu, lib.instMenu, lib.storeMenu,
					lib.settingMenu, lib.helpMenu, lib.logoutMenu);
		}

		buildLibMenus();
	}

	private void setMenuContlr_1() {
		lib.Home = new Menu(mv.txtSettings);
		lib.myAcMenu = new Menu(mv.txtSettings);
		lib.clginstMenu = new Menu(mv.txtSettings);
		lib.normalInst = new Menu(mv.txtSettings);
		lib.schoolMenu = new Menu(mv.txtSettings);

		lib.myPerLibMenu = new Menu(mv.txtSettings);
		lib.helpMenu = new Menu(mv.txtSettings);
		lib.logoutMenu = new Menu(mv.txtSettings);
		lib.storeMenu = new Menu(mv.txtSettings);
		lib.settingMenu = new Menu(mv.txtSettings);

		lib.LoginMenu = new Menu(mv.txtSettings);
		lib.temp = new Menu(mv.txtSettings);

		lib.libMenu = new Menu(mv.txtSettings);
		lib.fac_profile = new Menu(mv.txtSettings);
		lib.instMenu = new Menu(mv.txtSettings);

		lib.parent_childReg = new Menu(mv.txtSettings);

		lib.booksMenu = new Menu(mv.txtSettings);

		lib.contentMenu = new Menu(mv.txtSettings);

		lib.reportMenu = new Menu(mv.txtSettings);
		lib.msgMenu = new Menu(mv.txtSettings);

		lib.Home.setController();
		lib.storeMenu.setController();
		lib.settingMenu.setController();
		lib.LoginMenu.setController();
		lib.clginstMenu.setController();
		lib.normalInst.setController();
		lib.schoolMenu.setController();

		lib.myAcMenu.setController();
		lib.myPerLibMenu.setController();
		lib.helpMenu.setController();
		lib.logoutMenu.setController();
		lib.temp.setController();
		lib.libMenu.setController();
		lib.fac_profile.setController();
		lib.parent_childReg.setController();
		lib.instMenu.setController();

		lib.booksMenu.setController();

		lib.contentMenu.setController();

		lib.reportMenu.setController();
		lib.msgMenu.setController();
	}

	/**
	 * Adds all sixteen menus to the list, then removes entries based on login state, role id and
	 * institution type.
	 */
	public void showLibMenuList_1() {

		lib.Home.createMenu("dashboard_icon.png", "Home", 23, 23);

		// Role "7" sees the account entry labelled Profile; every other role sees My Account.
		if (CommonValues.roleId.equals("7"))
			lib.myAcMenu.createMenu("MyAccount.png", "Profile", 23, 23);
		else
			lib.myAcMenu.createMenu("MyAccount.png", "My Account", 23, 23);
		lib.instMenu.createMenu("menu_icon_institution.png", "College", 23, 23);
		lib.normalInst.createMenu("menu_icon_institution.png", "Institution", 23, 23);
		lib.schoolMenu.createMenu("menu_school.png", "School", 23, 23);
		lib.myPerLibMenu.createMenu("menu_icon_personal.png", "Personal", 23, 23);
		lib.libMenu.createMenu("Library.png", "Library", 23, 23);
		lib.fac_profile.createMenu("MyAccount.png", "My Profile", 23, 23);

		lib.settingMenu.createMenu("settings_icon.png", "Settings", 31, 29);

		lib.storeMenu.createMenu("store_icon.png", "Book Store", 23, 23);
		lib.helpMenu.createMenu("Help.png", "Help", 23, 23);
		lib.logoutMenu.createMenu("Logout1.png", "Logout", 23, 23);

		lib.LoginMenu.createMenu("Logo.png", "Login", 23, 23);
		lib.temp.createMenu("importbook.png", mv.cv.langFileHM.get("Import book"), 23, 23);
		lib.parent_childReg.createMenu("w_menu_parents.png", "My Child", 23, 23);
		lib.booksMenu.createMenu("book.png", "Books", 23, 23);
		lib.contentMenu.createMenu("Sup_content.png", "Content", 23, 23);

		lib.reportMenu.createMenu("report1.png", "Report", 23, 23);
		lib.msgMenu.createMenu("messages.png", "Message", 23, 23);

		lib.getMenuList().getChildren().clear();
		// Refreshes the institution type and sets null to "", so the equals checks below cannot be
		// called on null.
		getinstType();
		if (CommonValues.instType == null)
			CommonValues.instType = "";
		// This ordering stays fixed for every role, because the branches below only remove
		// entries, apart from the one insertion at index 0.
		lib.getMenuList().getChildren().addAll(lib.LoginMenu, lib.Home, lib.myAcMenu,
				lib.myPerLibMenu, lib.instMenu, lib.schoolMenu, lib.normalInst,
				lib.booksMenu, lib.contentMenu, lib.reportMenu, lib.msgMenu, lib.storeMenu, lib.temp,
				lib.settingMenu, lib.helpMenu, lib.logoutMenu);

		// Example: with no user id, the last branch removes thirteen entries, leaving Login,
		// Settings and Help.
		if (CommonValues.userid != null && CommonValues.userid.length() != 0) {

			if (CommonValues.roleId.equals("4")) {
				if (CommonValues.instType.equals("college"))

				{
					System.out.println("colege");
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu, lib.normalInst, lib.myAcMenu,
							lib.Home, lib.schoolMenu, lib.booksMenu, lib.contentMenu,
							lib.reportMenu);
				}

				else if (CommonValues.instType.equals("school")) {
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu, lib.myAcMenu, lib.normalInst,
							lib.Home, lib.instMenu, lib.booksMenu, lib.contentMenu,
							lib.reportMenu);
				}

				else if (CommonValues.instErrMsg.equals("No Institution Found"))
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu, lib.Home, lib.myAcMenu,
							lib.instMenu, lib.schoolMenu, lib.booksMenu, lib.contentMenu,
							lib.reportMenu);
			}

			else if (CommonValues.roleId.equals("3")) {
				// Example: role "3" with a school removes ten entries, leaving School, Book Store,
				// Import book, Settings, Help and Logout; any other type removes nothing here, so
				// all sixteen stay.
				if (CommonValues.instType.equals("college"))
					lib.getMenuList().getChildren().removeAll(lib.myPerLibMenu, lib.LoginMenu, lib.msgMenu, lib.Home,
							lib.normalInst, lib.myAcMenu, lib.schoolMenu, lib.booksMenu,
							lib.contentMenu, lib.reportMenu);
				else if (CommonValues.instType.equals("school")) {
					lib.getMenuList().getChildren().removeAll(lib.myPerLibMenu, lib.LoginMenu, lib.Home, lib.msgMenu,
							lib.normalInst, lib.myAcMenu, lib.instMenu, lib.booksMenu, lib.contentMenu,
							lib.reportMenu);
				}

			}

			else if (CommonValues.roleId.equals("11")) {
				// Example: with a college the first removal leaves College, Book Store, Import
				// book, Settings, Help and Logout; the two lines below then take out Book Store
				// and Import book and put My Child first, giving five entries.
				if (CommonValues.instType.equals("college"))
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.normalInst, lib.msgMenu, lib.Home,
							lib.schoolMenu, lib.myAcMenu, lib.myPerLibMenu, lib.booksMenu,
							lib.contentMenu, lib.reportMenu);
				else if (CommonValues.instType.equals("school")) {
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.normalInst, lib.msgMenu, lib.Home,
							lib.instMenu, lib.myAcMenu, lib.myPerLibMenu, lib.booksMenu,
							lib.contentMenu, lib.reportMenu);
				}

				else if (CommonValues.instErrMsg.equals("No Institution Found"))
					lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home, lib.instMenu, lib.msgMenu,
							lib.myAcMenu, lib.schoolMenu, lib.myPerLibMenu, lib.booksMenu,
							lib.contentMenu, lib.reportMenu);
				// a parent has no store and no personal library of its own
				lib.getMenuList().getChildren().removeAll(lib.storeMenu, lib.temp);
				// Index 0 places My Child above every remaining entry; this runs for each role
				// "11" user whatever the institution type.
				lib.getMenuList().getChildren().add(0, lib.parent_childReg);
			}

			else if (CommonValues.roleId.equals("5")) {
				System.out.println("insttypee " + CommonValues.instType);
				// Leaves Books, Content, Report, Settings, Help and Logout, whatever the
				// institution type.
				lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home, lib.normalInst, lib.msgMenu,
						lib.myPerLibMenu, lib.myAcMenu, lib.instMenu, lib.schoolMenu, lib.storeMenu, lib.temp);

			}

			else if (CommonValues.roleId.equals("7")) {
				System.out.println("insttypee " + CommonValues.instType);
				// Leaves seven entries: Profile, School, Books, Message, Settings, Help and
				// Logout.
				lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home, lib.normalInst, lib.myPerLibMenu,
						lib.instMenu, lib.contentMenu, lib.reportMenu, lib.storeMenu, lib.temp);

			}

			else {
				System.out.println("insttypee " + CommonValues.instType);
				// Any other role id keeps Books, Content, Report, Book Store, Import book,
				// Settings, Help and Logout.
				lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home, lib.normalInst, lib.msgMenu,
						lib.myPerLibMenu, lib.myAcMenu, lib.instMenu, lib.schoolMenu);

			}
		}

		else { // Login Page View Menu
			lib.getMenuList().getChildren().removeAll(lib.logoutMenu, lib.normalInst, lib.myAcMenu, lib.Home,
					lib.myPerLibMenu, lib.instMenu, lib.schoolMenu,
					lib.booksMenu, lib.contentMenu, lib.reportMenu,
					lib.msgMenu, lib.storeMenu, lib.temp);
		}

		buildLibMenus();

	}

	/**
	 * Puts the filtered list into the dark side pane and sets it as the left region of the center
	 * container; showLibMenuList and showLibMenuList_1 both finish here.
	 */
	private void buildLibMenus() {

		lib.getMenuListScrlPan().getChildren().clear();
		lib.getMenuListScrlPan().setStyle("-fx-background-color:#434547;");
		lib.getMenuListScrlPan().getChildren().add(lib.getMenuList());

		lib.getMenuListScrlPan().setPrefWidth(200);
		// -1 is JavaFX's USE_COMPUTED_SIZE, so the pane's height follows its content.
		lib.getMenuListScrlPan().setPrefHeight(-1);
		lib.getMenuListScrlPan().setPadding(new Insets(0, 0, 5, 0));
		lib.getDisp_Menus_Books().setLeft(lib.getMenuListScrlPan());
	}

	public void closeLibMenuList() {
		// Removing the pane from the children also empties the left region; buildLibMenus sets it
		// there again.
		lib.getDisp_Menus_Books().getChildren().remove(lib.getMenuListScrlPan());
	}

	public void dispose() {

	}

	/**
	 * Created in the constructor before create_UI, because build_LibFooterBar styles it and adds
	 * it to the sync row.
	 */
	public Label syncImageLbL;

	public personalPageView getPersonalView() {
		return personalView;
	}

	/**
	 * Gives the controller and sub-pages access to the shared layout and menu objects.
	 */
	public Library getLib() {
		return lib;
	}

	public Label getsyncImageLbL() {
		return syncImageLbL;
	}

	public MainView getMainView() {
		return mv;
	}

	public ListBox getListBx() {
		return listBx;
	}

	public void setListBx(ListBox listBx) {
		this.listBx = listBx;
	}

	public Label getSrchLBL() {
		return srchLBL;
	}

	public void setSrchLBL(Label srchLBL) {
		this.srchLBL = srchLBL;
	}

	public ScrollPane getSrchSp() {
		return srchSp;
	}

	public void setSrchSp(ScrollPane srchSp) {
		this.srchSp = srchSp;
	}

	public VBox getSrchVBX() {
		return srchVBX;
	}

	public void setSrchVBX(VBox srchVBX) {
		this.srchVBX = srchVBX;
	}

	public boolean isFacprofile_click() {
		return facprofile_click;
	}

	public void setFacprofile_click(boolean facprofile_click) {
		this.facprofile_click = facprofile_click;
	}

	public VBox getMnu() {
		return mnu;
	}

	public void setMnu(VBox mnu) {
		this.mnu = mnu;
	}

}
