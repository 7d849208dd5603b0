/*
 * Holds two kinds of state for a library screen: the fields of one book (ids, name, URL, thumbnail
 * file name, type, author, class data and three int counters), and the JavaFX nodes and Menu
 * references that make up the screen's header, footer, tabs, menu list and book panes. The
 * constructor creates the labels, boxes, scroll panes and search box, sizes the tab arrays without
 * filling them, and then styles the panes. Callers reach every node through getters to lay it out
 * and fill it. Setters swap in a new instance, so a node fetched earlier stays the old one.
 * dispose() releases the search box and nulls the book strings and the main nodes, after which
 * those getters return null.
 */
package ael.libraryview;

import ael.customdesign.Menu;
import ael.customdesign.SearchBox;

import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * The screen nodes made by the constructor and by field initializers are never null before
 * dispose(), apart from the array slots. The Menu fields and the book data start as null or zero
 * until a setter or a direct write fills them.
 */
public class Library {
	
	
	/**
	 * Book data that setters fill and getters read back unchanged, with no check on null or empty
	 * values. dispose() clears seven of these strings but leaves subCode, classname and classid as
	 * they are.
	 */
	private String bkID;
	private String categoryID;
	private String bkNm;
	private String bkUrl;
	private String thumbImgFileName;
	private String bkType;
	private String subCode;
	private String classname;
	private String classid;
	private String author;
	
	/**
	 * These counters are 0 until set. No code here limits their range, and dispose() does not
	 * reset them.
	 */
	private int downloaded;
	private int live_local_bk;
	private int sample_bk;
	private int expiryStatus;
	
	/**
	 * Defaults to false. It is only read and written through isLibViewType and setLibViewType.
	 */
	private boolean libViewType;
	
	/**
	 * This flag is public and also has a getter and setter, so outside code can change it either
	 * way.
	 */
	public boolean facprofile_click;
	
	/**
	 * These Menu references are public and start as null. Nothing in this class creates them, so a
	 * getter returns null until a caller has set the Menu.
	 */
	public Menu myAcMenu,myPerLibMenu,reportMenu,helpMenu,logoutMenu,temp,storeMenu,instMenu,schoolMenu,settingMenu,LoginMenu,Home,libMenu,fac_profile,normalInst,parent_childReg,clginstMenu,parentMenu,contentMenu,AssMenu,oerMenu,subMenu,msgMenu,subAdmnMenu,subAdPrevMenu,DeviceMenu,siteMenu,sliderMenu,userTypeMenu,allotBkMenu,
	    univMenu,pubMenu,sclMenu,privateMenu,instad_Menu,deptMenu,classMenu,facMenu,studentMenu,reqMenu,dashboardMenu,careerMenu,mediaMenu,manageMenu,booksMenu;
	
	/**
	 * The constructor creates the three array fields here with fixed lengths: tabHBX has 4 slots
	 * and the footer arrays have 2. Every slot stays null until a caller stores a node through the
	 * array returned by the getter.
	 */
	private HBox FooterTabHBX,entireHeaderTabHBX,HeaderTabHBX,tabHBX[],syncDateHBx,totNoBk;
	private Label[] headerColor,footerColor;
	private VBox[] HeaderTabVBX,FooterTabVBX;
	private Label logOutLBL,headerLBL,menuLBL,backLBL,syncDateLabelLBL,syncTimeLabelLBL,syncLabelLBL,totalBooksLabel,importBkLBL;
	
	
	/**
	 * These are created at field initialization, which runs before the constructor body. That is
	 * why setStyles() can style disp_Menus_Books without the constructor creating it.
	 */
	private BorderPane libHeaderBar = new BorderPane(),libFooterBar = new BorderPane(),disp_Menus_Books = new BorderPane();
	/**
	 * menuListScrlPan is declared as a VBox, so getMenuListScrlPan() returns a VBox and not a
	 * ScrollPane.
	 */
	private VBox menuList = new VBox(),menuListScrlPan;
	private SearchBox searchBox; 
	private ScrollPane perBooksScrlPan,instBooksScrlPan;
	
	/**
	 * Creates every label, box and scroll pane field that has no field initializer, so their
	 * getters return live nodes. The arrays are sized with 4 header slots and 2 footer slots, but
	 * their elements are left null.
	 */
	public Library(){
		
		backLBL = new Label();
		headerLBL = new Label();
		logOutLBL = new Label();
		menuLBL = new Label();
		
		syncDateLabelLBL = new Label();
		syncTimeLabelLBL = new Label();
		syncLabelLBL = new Label();
		
		
		totalBooksLabel = new Label();
		
		importBkLBL = new Label();
		
		searchBox = new SearchBox();
		syncDateHBx = new HBox();
		totNoBk =new HBox();
		perBooksScrlPan = new ScrollPane();
		instBooksScrlPan = new ScrollPane();
		menuListScrlPan = new VBox();
		entireHeaderTabHBX = new HBox();
		HeaderTabHBX = new HBox();
		// The length 4 ties HeaderTabVBX, headerColor and tabHBX together, so code that walks one
		// array by index can use the same index in the other two.
		HeaderTabVBX = new VBox[4];
		headerColor = new Label[4];
		tabHBX = new HBox[4];
		
		FooterTabHBX = new HBox();
		FooterTabVBX = new VBox[2];
		footerColor = new Label[2];
		// This must run after both scroll panes are created just above, because setStyles() calls
		// setStyle on them and would throw a NullPointerException if they were still null.
		setStyles();
	}
	
	/**
	 * Inline CSS for the book panes. Each scroll pane gets a transparent background-color and the
	 * -fx-background colour white, and the container gets a white background.
	 */
	private void setStyles(){
		  
		// A pane passed later to setLibraryScrollPane or setInstBooksScrlPan does not get this
		// styling, because this method runs only once, from the constructor.
		perBooksScrlPan.setStyle("-fx-background-color:transparent;-fx-background:white;");
		instBooksScrlPan.setStyle("-fx-background-color:transparent;-fx-background:white;");
		disp_Menus_Books.setStyle("-fx-background-color:white;");
	}
	/**
	 * Returns the array itself and not a copy, so a node a caller stores into a slot can be seen
	 * by every other holder of this array.
	 */
	public Label [] getHeaderColor()
	{
		return headerColor;
	}
	public Label[] getFooterColor() {
		return footerColor;
	}
	public Label getTotalBooksLBL(){		
		return this.totalBooksLabel;			
	}
	public HBox getSyncDateHBOX(){
		return syncDateHBx;
	}
	
	
	public int getExpiryStatus() {
		return expiryStatus;
	}
	public void setExpiryStatus(int expiryStatus) {
		this.expiryStatus = expiryStatus;
	}
	public BorderPane getLibHeaderBar(){		
		return this.libHeaderBar;
	}
	/**
	 * Returns whichever BorderPane was last given to setLibFooterBar, or the one built at field
	 * initialization. It returns null after dispose().
	 */
	public BorderPane getLibFooterBar(){
		
		
		return this.libFooterBar;
	}
	
	public VBox getMenuList() {
		return menuList;
	}
	public HBox getTotNoBk() {
		return totNoBk;
	}
	
	
	/**
	 * Replaces the box the constructor made. A reference fetched earlier from getTotNoBk() still
	 * points to the old box.
	 */
	public void setTotNoBk(HBox totNoBk) {
		this.totNoBk = totNoBk;
	}
	public boolean isLibViewType() {
		return libViewType;
	}
	
	/**
	 * Returns perBooksScrlPan, which setLibraryScrollPane replaces and dispose() sets to null.
	 */
	public ScrollPane getPerLibraryScrollPane(){
		
		return this.perBooksScrlPan;
	}
	
	
	public ScrollPane getInstBooksScrlPan() {
		return instBooksScrlPan;
	}
	/**
	 * The new pane replaces the styled one made in the constructor and keeps whatever style it
	 * already had.
	 */
	public void setInstBooksScrlPan(ScrollPane instBooksScrlPan) {
		this.instBooksScrlPan = instBooksScrlPan;
	}
	
	
	public Label getHeaderLBL() {
		return headerLBL;
	}
	
	public Label getLogOutLBL() {
		return logOutLBL;
	}
	/**
	 * This reads the value stored by setBookID.
	 */
	public String getBookkID(){
		
		return this.bkID;
	}
	
	public String getCategoryID(){
	
		return this.categoryID;
	}
	
	public String getBookName(){
		return this.bkNm;
	}
	public String getBookUrl(){
		return this.bkUrl;
	}
	public String getThumbImgFileName(){
		return this.thumbImgFileName;
	}
	public String getBookType(){
		return this.bkType;
	}
	public String getAuthor(){
		return this.author;
	}
	
	public int getDownloaded(){
		return this.downloaded;
	}
	
	public int getLiveLocalBook(){
		return this.live_local_bk;
	}
	
	public int getSampleBook(){
		
		return this.sample_bk;
	}
	public String getClassname() {
		return classname;
	}
	public void setClassname(String classname) {
		this.classname = classname;
	}
	
	public BorderPane getDisp_Menus_Books(){
		return this.disp_Menus_Books;
	}
	
	public SearchBox getSearchBox(){
		return this.searchBox;
	}
	/**
	 * The result is a VBox, and it is null after dispose().
	 */
	public VBox getMenuListScrlPan(){
		
		return this.menuListScrlPan;
	}
	public Label getsyncDateLabelLBL(){
		return this.syncDateLabelLBL;
	}
	public Label getsyncTimeLabelLBL(){
		return this.syncTimeLabelLBL;
	}
	public Label getsyncLabelLBL(){
		return this.syncLabelLBL;
	}
	
	public Label getMenuLBL(){ return menuLBL;}
	
	public Menu getSettingMenu() {
		return settingMenu;
	}
	public void setSettingMenu(Menu settingMenu) {
		this.settingMenu = settingMenu;
	}
	public void setMenuLBL(Label menuLBL){ this.menuLBL = menuLBL; }
	
	/**
	 * This is the only writer of libViewType apart from the default false.
	 */
	public void setLibViewType(boolean libType){ this.libViewType = libType;}
	
	/**
	 * Replaces the pane returned by getPerLibraryScrollPane(). The styling from setStyles() is not
	 * carried over.
	 */
	public void setLibraryScrollPane(ScrollPane scrp){this.perBooksScrlPan = scrp;}
	
	/**
	 * Replaces the label that getHeaderLBL() returns. The old label stays wherever a caller has
	 * already placed it.
	 */
	public void setHeaderTxt(Label txt){ headerLBL = txt;}
	
	public void setLibHeaderBar(BorderPane libHeaderBar){
		this.libHeaderBar = libHeaderBar;
	}
	public void setLibFooterBar(BorderPane libFooterBar){
		this.libFooterBar = libFooterBar;
	}
	
	public void setBookID(String bkID){
		this.bkID = bkID;
	}
	public void setCategoryID(String categoryID){
		this.categoryID = categoryID;
	}
	public void setBookName(String bkNm){
		this.bkNm = bkNm;
	}
	public void setBookUrl(String bkUrl){
		this.bkUrl = bkUrl;
	}
			
	public void setThumbImgFileName(String thumbImgFileName){
		this.thumbImgFileName = thumbImgFileName;
	}
	public void setBookType(String fType){
		this.bkType = fType;
	}
	public void setAuthor(String author){
		this.author = author;
	}
	public String getSubCode() {
		return subCode;
	}
	public void setSubCode(String subCode) {
		this.subCode = subCode;
	}
	public void setDownloaded(int downloaded){
		this.downloaded = downloaded;
	}
	
	public void setLiveLocalBook(int live_local_bk ){
		this.live_local_bk = live_local_bk;
	}
	
	public void setSampleBook(int sample_bk){
		this.sample_bk = sample_bk;
	}

	/**
	 * Returns this same instance, so calling code such as a handler can reach the outer object.
	 */
	public Library getLibraryClass(){
		return this;
		
	}
	public HBox getFooterTabHBX(){
		return FooterTabHBX;
	}
	public HBox getEntireHeaderTabHBX(){
		return entireHeaderTabHBX;
	}
	public VBox[] getHeaderTabVBX(){
		return HeaderTabVBX;
	}
	public VBox[] getFooterTabVBX(){
		return FooterTabVBX;
	}
	public HBox[] getTabHBX(){
		return tabHBX;
	}
	
	public HBox getHeaderTabHBX(){
		return HeaderTabHBX;
	}
	public Menu getMyAcMenu() {
		return myAcMenu;
	}
	public void setMyAcMenu(Menu myAcMenu) {
		this.myAcMenu = myAcMenu;
	}
	public Menu getMyPerLibMenu() {
		return myPerLibMenu;
	}
	public void setMyPerLibMenu(Menu myPerLibMenu) {
		this.myPerLibMenu = myPerLibMenu;
	}
	public Menu getReportMenu() {
		return reportMenu;
	}
	public void setReportMenu(Menu reportMenu) {
		this.reportMenu = reportMenu;
	}
	public Menu getHelpMenu() {
		return helpMenu;
	}
	public void setHelpMenu(Menu helpMenu) {
		this.helpMenu = helpMenu;
	}
	public Menu getLogoutMenu() {
		return logoutMenu;
	}
	public void setLogoutMenu(Menu logoutMenu) {
		this.logoutMenu = logoutMenu;
	}
	
	
	public Label getImportBkLBL() {
		return importBkLBL;
	}
	public void setImportBkLBL(Label importBkLBL) {
		this.importBkLBL = importBkLBL;
	}
	public Label getBackLBL() {
		return backLBL;
	}
	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	public Menu getStoreMenu() {
		return storeMenu;
	}
	public void setStoreMenu(Menu storeMenu) {
		this.storeMenu = storeMenu;
	}
	public Menu getInstMenu() {
		return instMenu;
	}
	public void setInstMenu(Menu instMenu) {
		this.instMenu = instMenu;
	}
	
	
	public Menu getLoginMenu() {
		return LoginMenu;
	}
	/**
	 * Writes the field LoginMenu, which getLoginMenu returns.
	 */
	public void setLoginMenu(Menu loginMenu) {
		LoginMenu = loginMenu;
	}
	public Menu getTemp() {
		return temp;
	}
	public void setTemp(Menu temp) {
		this.temp = temp;
	}
	

	/**
	 * Releases the search box through its own dispose(), then clears the references to book
	 * strings and main nodes. Getters for those fields return null afterwards. Fields it does not
	 * touch, such as the labels other than headerLBL, the scroll pane for institution books, the
	 * tab arrays and the Menu fields, keep their values.
	 */
	public void dispose(){
	
		// searchBox is set to null further down, so this check lets a second call to dispose()
		// skip searchBox.dispose() rather than throw a NullPointerException.
		if(searchBox!=null)
			searchBox.dispose();
		
		bkID = null;
		categoryID = null;
		bkNm = null;
		bkUrl = null;
		thumbImgFileName = null;
		bkType = null;
		author = null;
		
		libHeaderBar = null;
		libFooterBar = null;
		menuListScrlPan = null;
		searchBox = null;
		disp_Menus_Books = null;
		headerLBL = null;
		perBooksScrlPan = null;
		menuList = null;
		
		
	}
	public Menu getHome() {
		return Home;
	}
	public void setHome(Menu home) {
		Home = home;
	}
	public Menu getSchoolMenu() {
		return schoolMenu;
	}
	public void setSchoolMenu(Menu schoolMenu) {
		this.schoolMenu = schoolMenu;
	}
	public Menu getLibMenu() {
		return libMenu;
	}
	public void setLibMenu(Menu libMenu) {
		this.libMenu = libMenu;
	}
	public Menu getFac_profile() {
		return fac_profile;
	}
	public void setFac_profile(Menu fac_profile) {
		this.fac_profile = fac_profile;
	}
	public boolean isFacprofile_click() {
		return facprofile_click;
	}
	public void setFacprofile_click(boolean facprofile_click) {
		this.facprofile_click = facprofile_click;
	}
	public Menu getNormalInst() {
		return normalInst;
	}
	public void setNormalInst(Menu normalInst) {
		this.normalInst = normalInst;
	}
	public Menu getParent_childReg() {
		return parent_childReg;
	}
	public void setParent_childReg(Menu parent_childReg) {
		this.parent_childReg = parent_childReg;
	}
	public Menu getClginstMenu() {
		return clginstMenu;
	}
	public void setClginstMenu(Menu clginstMenu) {
		this.clginstMenu = clginstMenu;
	}
	public Menu getParentMenu() {
		return parentMenu;
	}
	public void setParentMenu(Menu parentMenu) {
		this.parentMenu = parentMenu;
	}
	public Menu getContentMenu() {
		return contentMenu;
	}
	public void setContentMenu(Menu contentMenu) {
		this.contentMenu = contentMenu;
	}
	public Menu getAssMenu() {
		return AssMenu;
	}
	public void setAssMenu(Menu assMenu) {
		AssMenu = assMenu;
	}
	public Menu getOerMenu() {
		return oerMenu;
	}
	public void setOerMenu(Menu oerMenu) {
		this.oerMenu = oerMenu;
	}
	public Menu getSubMenu() {
		return subMenu;
	}
	public void setSubMenu(Menu subMenu) {
		this.subMenu = subMenu;
	}
	public Menu getMsgMenu() {
		return msgMenu;
	}
	public void setMsgMenu(Menu msgMenu) {
		this.msgMenu = msgMenu;
	}
	public Menu getSubAdmnMenu() {
		return subAdmnMenu;
	}
	public void setSubAdmnMenu(Menu subAdmnMenu) {
		this.subAdmnMenu = subAdmnMenu;
	}
	public Menu getSubAdPrevMenu() {
		return subAdPrevMenu;
	}
	public void setSubAdPrevMenu(Menu subAdPrevMenu) {
		this.subAdPrevMenu = subAdPrevMenu;
	}
	public Menu getDeviceMenu() {
		return DeviceMenu;
	}
	public void setDeviceMenu(Menu deviceMenu) {
		DeviceMenu = deviceMenu;
	}
	public Menu getSiteMenu() {
		return siteMenu;
	}
	public void setSiteMenu(Menu siteMenu) {
		this.siteMenu = siteMenu;
	}
	public Menu getSliderMenu() {
		return sliderMenu;
	}
	public void setSliderMenu(Menu sliderMenu) {
		this.sliderMenu = sliderMenu;
	}
	public Menu getUserTypeMenu() {
		return userTypeMenu;
	}
	public void setUserTypeMenu(Menu userTypeMenu) {
		this.userTypeMenu = userTypeMenu;
	}
	public Menu getAllotBkMenu() {
		return allotBkMenu;
	}
	public void setAllotBkMenu(Menu allotBkMenu) {
		this.allotBkMenu = allotBkMenu;
	}
	public Menu getUnivMenu() {
		return univMenu;
	}
	public void setUnivMenu(Menu univMenu) {
		this.univMenu = univMenu;
	}
	public Menu getPubMenu() {
		return pubMenu;
	}
	public void setPubMenu(Menu pubMenu) {
		this.pubMenu = pubMenu;
	}
	public Menu getSclMenu() {
		return sclMenu;
	}
	public void setSclMenu(Menu sclMenu) {
		this.sclMenu = sclMenu;
	}
	public Menu getPrivateMenu() {
		return privateMenu;
	}
	public void setPrivateMenu(Menu privateMenu) {
		this.privateMenu = privateMenu;
	}
	public Menu getInstad_Menu() {
		return instad_Menu;
	}
	public void setInstad_Menu(Menu instad_Menu) {
		this.instad_Menu = instad_Menu;
	}
	public Menu getDeptMenu() {
		return deptMenu;
	}
	public void setDeptMenu(Menu deptMenu) {
		this.deptMenu = deptMenu;
	}
	public Menu getClassMenu() {
		return classMenu;
	}
	public void setClassMenu(Menu classMenu) {
		this.classMenu = classMenu;
	}
	public Menu getFacMenu() {
		return facMenu;
	}
	public void setFacMenu(Menu facMenu) {
		this.facMenu = facMenu;
	}
	public Menu getReqMenu() {
		return reqMenu;
	}
	public void setReqMenu(Menu reqMenu) {
		this.reqMenu = reqMenu;
	}
	public Menu getStudentMenu() {
		return studentMenu;
	}
	public void setStudentMenu(Menu studentMenu) {
		this.studentMenu = studentMenu;
	}
	public Menu getDashboardMenu() {
		return dashboardMenu;
	}
	public void setDashboardMenu(Menu dashboardMenu) {
		this.dashboardMenu = dashboardMenu;
	}
	public Menu getCareerMenu() {
		return careerMenu;
	}
	public void setCareerMenu(Menu careerMenu) {
		this.careerMenu = careerMenu;
	}
	public Menu getMediaMenu() {
		return mediaMenu;
	}
	public void setMediaMenu(Menu mediaMenu) {
		this.mediaMenu = mediaMenu;
	}
	public Menu getManageMenu() {
		return manageMenu;
	}
	public void setManageMenu(Menu manageMenu) {
		this.manageMenu = manageMenu;
	}
	public Menu getBooksMenu() {
		return booksMenu;
	}
	public void setBooksMenu(Menu booksMenu) {
		this.booksMenu = booksMenu;
	}
	public String getClassid() {
		return classid;
	}
	public void setClassid(String classid) {
		this.classid = classid;
	}

}
