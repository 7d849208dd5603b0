/*
 * Builds the book-store screen inside the main window's parent BorderPane: a header, a
 * role-filtered side menu, a sync footer, a banner, a five-tab area of book thumbnails and, when
 * opened, a category panel on the right. The constructor lays out the fixed parts and then starts
 * startStoreView, which fetches the store listing on a background Task. When that Task succeeds,
 * the handler on the FX thread runs one builder per section to fill its tab. If there was no
 * response, it fills the All Books tab from the rows cached in the STORE_BOOKS table instead. Each
 * builder keeps a controller array and an image-URL list in the same order, and the
 * setDownlaodedStrBkThumbnailImage methods use that order to match a book id to its tile. Category
 * browsing and setSearchData reuse the Secondary grid, its controller array and storeBeanAL, so
 * whichever of them ran last decides what a search covers.
 */
package ael.libraryview;

import ael.Store.StoreThumbnailBean;
import ael.Table.CollectonBookTable;
import ael.app.settings.LibSettingsNode;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.customdesign.Menu;
import ael.customdesign.SearchBox;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.DateTimeUtilities;
import ael.utilities.FXOptionPane;
import ael.utilities.InsertLIbDatas;

import images.Images;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps every node of the store screen in a field, so the builders, the controllers that receive
 * this object and the thumbnail callbacks all act on the same instances. The nodes made in
 * createInstance are reused across calls, while the arrays and lists are replaced by each builder.
 */
public class NewLibraryView {

    /**
     * Main view this screen belongs to; it supplies the parent window and BorderPane, the text
     * styling helpers, the language map in cv and the DB connection used for cache inserts and
     * reads.
     */
    private MainView mv;
    // headers
    private BorderPane headerBP;
    /**
     * catBkLBL titles the Secondary grid and the category page, catLBL1 titles University, catLBL2
     * Coming Soon, catLBL3 Fiction & Non Fiction and allbookLBL All Books; each shows No Records
     * Found instead when its list is empty.
     */
    private Label menuLBL, headerLBL, seeAlLBL, catmenu, catmenu_1, seeAlLBL1, catLBL1, backLBL,
            seeAlLBL2, catLBL2, catBkLBL, headerLBL_1, categoryLBL, syncImageLbL, seeAlLBL3,
            catLBL3, allbookLBL, seeAlLBL4;
    /**
     * Text labels that buildtabview puts inside the tab graphics: allbksLBL in allbooks, newLBL in
     * newrelase, bestsellerLBL in bestseller, freebkLBL in freebooks and comingsoonLBL in
     * comingsoon.
     */
    private Label allbksLBL, newLBL, bestsellerLBL, comingsoonLBL, freebkLBL;
    /**
     * Boxes used as the tab graphics; buildtabview sizes each one to appWidth / 5.5 by 40 pixels
     * and gives it a background colour.
     */
    private HBox newrelase, freebooks, comingsoon, allbooks, bestseller;

    // library view menu
    private Library lib;
    /**
     * catVbx is the right-side category panel: buildCatMenus creates a new one on each call and
     * closecatMenuList removes the current one. mnu is only reached through its getter and setter
     * here.
     */
    private VBox catVbx, mnu;
    /**
     * The four tab-click flags are only stored here; nothing in this class reads them except their
     * getters.
     */
    private boolean newreleasetabclick = false;
    private boolean bestsellertabclick = false;
    private boolean freebookstabclick = false;
    private boolean cominsoontabclick = false;
    /**
     * Starts true; only its getter and setter touch it in this class.
     */
    public boolean isnewlib = true;
    /**
     * Saved app settings read from InsertLIbDatas.getAppLanguage; only the sync time is taken from
     * them, to fill the footer.
     */
    private LibSettingsNode dbVal;
    private ListView listView;
    /**
     * Built by catlistview: courseLBL[i] holds the name from catinfoAry entry i, and
     * courseLBLStyle[i] is the narrow marker bar beside it, so index i links a row to its JSON
     * entry.
     */
    private Label[] courseLBL, courseLBLStyle;
    private InsertLIbDatas app_Lib_setng;
    private LibraryView LibView;
    /**
     * Header number copied from the main view at construction; build_LibFooterBar draws the footer
     * only when this is non-zero.
     */
    private int headerValue = 0;
    /**
     * Formats the stored sync time for the footer; it is created only when a non-empty sync time
     * exists.
     */
    private DateTimeUtilities getdate_time;
    private SoapServices soapServices;
    /**
     * catinfoAry holds the category list from catlistview; newJs holds the merged book list from
     * the last get_allbooks call.
     */
    private JSONArray catinfoAry, newJs;
    /**
     * Holds the ErrorMessage of the last category request in catlistview that came back without
     * success.
     */
    private String errMsg;
    // store
    private TilePane booksview, booksview1, booksview2, booksview3, booksview4;
    /**
     * Tab bodies: univVBX holds the Secondary section with its grid wrapped in sec_VBX, and
     * storeVBX holds the University section and also the category page. schoolVBX holds Coming
     * Soon, entireVBX Fiction & Non Fiction, and all_VBX holds All Books with its grid wrapped in
     * allbookVBX.
     */
    private VBox storeVBX, entireVBX, schoolVBX, univVBX, sec_VBX, all_VBX, allbookVBX;
    /**
     * Only its preferred width is set, once by each grid builder.
     */
    private BorderPane sp;
    /**
     * Image downloader of the latest builder; each builder replaces it with a new LibImageView
     * over its own URL list.
     */
    private LibImageView imageUrl;
    /**
     * Book array of the latest single-section builder; each of them overwrites it.
     */
    private JSONArray catarry;
    /**
     * Download lists that run parallel to the controller arrays: imgUrlsAL to contrlr,
     * imgUrlUnivAL to contrlr_1, imgUrlcomAL to contrlr_2, imgUrlficAL to contrlr_3 and imgallAL
     * to contrlr_4. Position z in a list and position z in its array refer to the same book, so
     * the two must always be rebuilt together.
     */
    private ArrayList<SigninNode> imgUrlsAL, imgUrlUnivAL, imgUrlficAL, imgUrlcomAL, imgallAL;
    /**
     * The books setSearchData searches. Every builder, showCatBooks and getStoreDBDetails replace
     * it, and closecatMenuList empties it, so a search covers only the set loaded last.
     */
    private ArrayList<LibThumbnailBean> storeBeanAL;
    private ArrayList<String> storeBookAL;
    /**
     * Thumbnail tiles, kept in the same order as the matching download list above.
     */
    private LibThumbnailController[] contrlr, contrlr_1, contrlr_2, contrlr_3, contrlr_4;

    /**
     * Content pane inside MainScroll. It holds the banner on top and the tab area in the centre,
     * and after showCatBooks only the category page on top.
     */
    private BorderPane centerBP;
    /**
     * Search box that setHeader_1 places in the category-page header; catmenu_1 is appended to it.
     */
    private SearchBox searchCatBx;
    private ImageView imgVw;
    /**
     * MainScroll scrolls centerBP. courseSP scrolls the category rows and is recreated on each
     * catlistview call.
     */
    private ScrollPane bannerImgScrlPn, MainScroll, courseSP;
    /**
     * MainHBX holds the tab area. catBkHBX through catBkHBX3 and catallBkHBX each hold a section's
     * title and its View All label, courseHBX holds one category row per entry, and catHBOX holds
     * the Categories heading.
     */
    private HBox BannerHBX, catBkHBX, catallBkHBX, catBkHBX2, MainHBX,
            catBkHBX1, catBkHBX3, courseHBX[], catHBOX;
    /**
     * tabvbx wraps the TabPane inside MainHBX, and BottomVBX is the centre of centerBP. courseVBX
     * lists the category rows, courseFullVBX wraps their scroll pane, and CategoryVBX is the
     * 250-pixel slot that shows them in the category panel.
     */
    private VBox tabvbx, BottomVBX, courseVBX, courseFullVBX, CategoryVBX;
    /**
     * TabPane of the store sections; buildtabview adds the tabs to it.
     */
    private TabPane tap;
    /**
     * Tabs as buildtabview titles them: alltab is All Books, newreleasetab Secondary,
     * bestsellertab University, freebookstab Fiction & NonFiction and cominsoontab Coming Soon.
     */
    private Tab newreleasetab, bestsellertab, freebookstab, cominsoontab, alltab;
    /**
     * Id and name of the category that showCatBooks opened last.
     */
    private String srchId, srchName;
    /**
     * This view's own DB connection, used for the institution lookup and for clearing STORE_BOOKS;
     * inserts and cache reads go through mv.dbCon instead.
     */
    private DBConnection dbCon;
    /**
     * Result set of the last institution query; it is closed after the first row is read.
     */
    private ResultSet res;
    /**
     * Store response that get_JSON writes on the Task thread; the success handler reads it on the
     * FX thread after the Task has finished.
     */
    private JSONObject jsonObj_c;
    /**
     * Overwritten with each parsed book id, so after a builder runs it holds the content_id of the
     * last book in that builder's array.
     */
    private String bookId;
    /**
     * Loading popup opened for the store fetch; every branch of every Task handler closes it.
     */
    private LoadingBar sync;
    private Task<Void> calTask;
    /**
     * Status string of the parsed store response. It stays null when the service was unreachable,
     * when the response was empty, or when parsing failed before the status was read, and a null
     * status sends the success handler to the cached rows.
     */
    private String status;

    /**
     * Builds the whole screen in a fixed order. createInstance must run before any builder,
     * because the builders use the nodes it creates. setNewHeader must run before the other layout
     * steps, because it clears the parent BorderPane that they then fill. The store fetch starts
     * last, after the tab containers exist, because the Task and its handlers write into them.
     */
    public NewLibraryView(MainView main) {
        mv = main;

        headerValue = mv.getHeaderNum();
        LibView = new LibraryView(mv);
        app_Lib_setng = new InsertLIbDatas();
        soapServices = new SoapServices();
        dbVal = app_Lib_setng.getAppLanguage();
        lib = new Library();
        createInstance();

        setNewHeader();
        setMenuContlr();

        // NewLibraryViewctrl receives this view after createInstance and setMenuContlr. At that
        // point the header labels, tabs and menu objects reachable through the getters already
        // exist. The category arrays and catVbx stay null until catlistview and buildCatMenus run.
        callnewlib();
        build_LibMenu_LibBooksBar();
        build_LibFooterBar();
        bannerdetails();
        // Puts BottomVBX, which holds MainHBX, in the centre of centerBP; MainHBX gets the TabPane
        // only when buildtabview runs.
        booksview();
        buildContent();
        // Runs last because the fetch may put progress indicators into the tab bodies, and its
        // success handler fills them.
        startStoreView();
    }

    private void callnewlib() {
        new NewLibraryViewctrl(this);
    }

    /**
     * Shows a loading popup and starts the store fetch on a new thread. Three Task event handlers
     * deal with the outcome, and JavaFX runs them on the FX Application Thread, so they may change
     * the scene. On success, the status field chooses between building every section from the
     * response, showing a warning dialog, or reading the STORE_BOOKS cache when status is null.
     * Failure and cancellation both close the popup and show an error dialog.
     */
    private void startStoreView() {
        sync = new LoadingBar(mv, "Store", "");
        calTask = getJsonCalData();
        Thread thread = new Thread(calTask);
        thread.start();
        // handle task succeeded
        calTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                System.out.println("state " + status);
                // status is null when get_JSON never parsed one, for example when the service was
                // unreachable. Any non-null value was read from the service's response.
                if (status != null) {
                    // get_allbooks replaces the cached rows only after every book has been parsed,
                    // so if it throws partway, STORE_BOOKS keeps its earlier rows. Each builder
                    // below replaces storeBeanAL, so after this sequence it holds the University
                    // books, and that is the list setSearchData searches.
                    if (status.equals("success")) {
                        // All Books runs first because it also rewrites the cache. The four
                        // single-section builders follow, and then buildtabview adds the tab
                        // headers.
                        get_allbooks(jsonObj_c);
                        get_secondary(jsonObj_c);
                        get_Fiction(jsonObj_c);
                        get_comingsoon(jsonObj_c);
                        get_university(jsonObj_c);
                        // buildtabview appends the five tabs to tap, and each handler branch calls
                        // it at most once.
                        buildtabview();
                        sync.closePopup();
                    } else if (status.equals("error")) {
                        sync.closePopup();
                        // The warning text comes from the language map, keyed by the connection
                        // message that SoapServices reports.
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                                mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
                    } else {
                        // Any status other than success or error gets the same warning as error.
                        sync.closePopup();
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                                mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
                    }
                } else {
                    // no response from the service: show the books cached in STORE_BOOKS
                    sync.closePopup();
                    // Cached rows are shown only when getStoreDBDetails returns true. That
                    // includes an empty table, which still gives an All Books heading over an
                    // empty grid.
                    if (getStoreDBDetails()) {
                        setDBStoreBooks();
                        buildtabview();
                    }
                }
            }
        });
        // handle task failed
        calTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // A failed Task closes the popup and shows a plain Error message with the
                // Information title.
                sync.closePopup();
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Error",
                        mv.cv.langFileHM.get("Information"), mv.cv);
            }
        });

        // handle task cancel
        calTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // A cancelled Task is handled the same way as a failed one.
                sync.closePopup();

                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Error",
                        mv.cv.langFileHM.get("Information"), mv.cv);
            }
        });

    }

    /**
     * Wraps get_JSON in a Task whose call returns null. The handlers react to the Task's state,
     * while the data itself travels through the jsonObj_c and status fields.
     */
    private Task<Void> getJsonCalData() {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                get_JSON();

                return null;
            }
        };
    }

    /**
     * Empties the STORE_BOOKS cache through this view's dbCon. Errors are printed and not passed
     * on, so callers carry on as if the delete had worked.
     */
    public void deleteStoreBooksTableInDB() {
        String q = "delete from STORE_BOOKS;";
        try {
            dbCon.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces whatever the parent BorderPane showed with this screen's header: the menu icon on
     * the left and the BOOKNEST title in the centre, on the app colour at the header-bar height.
     */
    private void setNewHeader() {
        // Clearing the parent first removes the previous screen's nodes; the later constructor
        // steps then set its left, bottom and centre.
        mv.getMainClass().getParentBP().getChildren().clear();
        headerBP.setPadding(new Insets(0, 0, 0, 10));
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
        mv.txtSettings.setImageInLabel(menuLBL, "menu_icon.png", 21, 17, true);
        mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
        headerLBL.setText("BOOKNEST");
        BorderPane.setAlignment(menuLBL, Pos.CENTER);
        BorderPane.setAlignment(headerLBL, Pos.CENTER);
        headerBP.setLeft(menuLBL);
        headerBP.setCenter(headerLBL);
        // The category icon opens the category list (setHeader_1 later moves it beside the search box).
        mv.txtSettings.setImageInLabel(catmenu_1, "dot_icon.png", 26, 26, true);
        catmenu_1.setCursor(Cursor.HAND);
        BorderPane.setAlignment(catmenu_1, Pos.CENTER);
        headerBP.setRight(catmenu_1);
        mv.getMainClass().getParentBP().setTop(headerBP);
    }

    /**
     * Switches the header to the category-page layout: a back icon, the CATAGORY BOOKS title, and
     * the search box with catmenu_1 appended. Three GridPanes, each 1023 pixels wide and aligned
     * left, centre and right, spread the three parts across the bar. The method replaces
     * headerBP's children and sets headerBP as the parent's top again.
     */
    private void setHeader_1() {
        mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
        mv.txtSettings.setImageInLabel(catmenu_1, "dot_icon.png", 26, 26, true);
        mv.txtSettings.setLabelStyle(catmenu_1, 20, "#FFF", 3);
        searchCatBx.setSearchBoxStyle(searchCatBx.getTextField(), mv.cv.langFileHM.get("Search"));
        catmenu_1.setPadding(new Insets(0, 0, 0, 5));
        searchCatBx.setPadding(new Insets(0, 20, 0, 0));
        searchCatBx.designSearchBox();
        searchCatBx.setTraverse();
        searchCatBx.setSpacing(5);
        // showCatBooks calls this on every category open, and JavaFX throws when the same node is
        // added twice to one children list, so catmenu_1 is added only the first time.
        if (!searchCatBx.getChildren().contains(catmenu_1)) {
            searchCatBx.getChildren().add(catmenu_1);
        }

        mv.txtSettings.setLabelStyle(headerLBL_1, 16, "#FFF", 3);
        headerLBL_1.setText("CATAGORY BOOKS");

        GridPane gp1 = new GridPane();
        GridPane gp2 = new GridPane();
        GridPane gp3 = new GridPane();
        gp1.setPrefWidth(1023);
        gp2.setPrefWidth(1023);
        gp3.setPrefWidth(1023);

        gp1.setAlignment(Pos.CENTER_LEFT);
        gp2.setAlignment(Pos.CENTER);
        gp3.setAlignment(Pos.CENTER_RIGHT);
        gp3.setPadding(new Insets(0, 5, 0, 0));
        gp1.add(backLBL, 0, 0);
        gp2.add(headerLBL_1, 0, 0);
        gp3.add(searchCatBx, 0, 0);

        HBox hbx = new HBox();

        hbx.setPadding(new Insets(0, 0, 0, 20));
        hbx.getChildren().addAll(gp1, gp2, gp3);
        headerBP.getChildren().clear();
        headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        headerBP.setPrefSize(mv.getMainClass().getWindowWidth(), 50);
        headerBP.setCenter(hbx);
        mv.getMainClass().getParentBP().setTop(headerBP);
    }

    /**
     * Draws the bottom bar only when headerValue is non-zero, with the total-books label on the
     * left and the sync area on the right. With a stored sync time and a logged-in user, the right
     * side reads Last sync, the date, the time and the sync icon; otherwise it holds just the
     * icon.
     */
    private void build_LibFooterBar() {
        if (headerValue != 0) {
            // getdate_time is created only under this condition. The later branch repeats the same
            // checks and adds the user check, so the formatter is never null where it is used.
            if (dbVal != null && dbVal.getSyncTime() != null && dbVal.getSyncTime().length() != 0) {
                getdate_time = new DateTimeUtilities(dbVal.getSyncTime(), mv.cv);
            }
            mv.txtSettings.setLabelStyle(lib.getTotalBooksLBL(), 15, "White", 3);
            mv.txtSettings.setLabelStyle(lib.getsyncDateLabelLBL(), 12, "White", 3);
            mv.txtSettings.setLabelStyle(lib.getsyncTimeLabelLBL(), 12, "White", 3);
            mv.txtSettings.setLabelStyle(lib.getsyncLabelLBL(), 12, "White", 3);
            mv.txtSettings.setImageInLabel(getSyncImageLbL(), "Sync.png", 23, 24, true);
            getSyncImageLbL().setCursor(Cursor.HAND);

            if (dbVal != null && dbVal.getSyncTime() != null
                    && dbVal.getSyncTime().length() != 0
                    && CommonValues.userid != null
                    && CommonValues.userid.length() != 0) {
                lib.getsyncDateLabelLBL().setText(getdate_time.getDate());
                lib.getsyncTimeLabelLBL().setText(getdate_time.get_Time(12) + "");
                lib.getsyncLabelLBL().setText(mv.cv.langFileHM.get("Last sync"));
                lib.getSyncDateHBOX().getChildren().clear();
                lib.getSyncDateHBOX().setAlignment(Pos.CENTER);
                lib.getSyncDateHBOX().getChildren().addAll(lib.getsyncLabelLBL(),
                        lib.getsyncDateLabelLBL(),
                        lib.getsyncTimeLabelLBL(), getSyncImageLbL());
                // Released once the date and time strings have been read.
                getdate_time.dispose();
            } else {
                lib.getsyncDateLabelLBL().setText("");
                lib.getsyncDateLabelLBL().setText("");
                lib.getsyncDateLabelLBL().setText("");
                lib.getSyncDateHBOX().getChildren().clear();
                lib.getSyncDateHBOX().getChildren().add(getSyncImageLbL());
            }
            lib.getSyncDateHBOX().setPadding(new Insets(10, 25, 5, 10));
            lib.getTotNoBk().setPadding(new Insets(10, 10, 5, 10));
            lib.getTotNoBk().setAlignment(Pos.CENTER);
            lib.getTotNoBk().getChildren().clear();
            lib.getTotNoBk().getChildren().add(lib.getTotalBooksLBL());
            lib.getLibFooterBar().setRight(lib.getSyncDateHBOX());
            lib.getLibFooterBar().setLeft(lib.getTotNoBk());
            lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
            lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
            mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
        }
    }

    /**
     * Creates every node this screen reuses, plus dbCon, and styles the View All labels. The
     * constructor runs it before any builder, which would otherwise meet null fields.
     */
    private void createInstance() {
        headerBP = new BorderPane();
        headerLBL = new Label();
        menuLBL = new Label();
        catBkLBL = new Label();
        seeAlLBL = new Label("View All");
        seeAlLBL1 = new Label("View All");
        seeAlLBL2 = new Label("View All");
        seeAlLBL3 = new Label("View All");
        seeAlLBL4 = new Label("View All");

        catLBL2 = new Label();
        catmenu = new Label();
        backLBL = new Label();
        headerLBL_1 = new Label();
        catmenu_1 = new Label();
        categoryLBL = new Label();

        catLBL1 = new Label();
        allbookLBL = new Label();
        syncImageLbL = new Label();
        newLBL = new Label();
        freebkLBL = new Label();
        bestsellerLBL = new Label();
        comingsoonLBL = new Label();
        allbksLBL = new Label();
        catLBL3 = new Label();
        searchCatBx = new SearchBox();

        centerBP = new BorderPane();
        imgVw = new ImageView();
        tap = new TabPane();
        newreleasetab = new Tab();
        bestsellertab = new Tab();
        freebookstab = new Tab();
        cominsoontab = new Tab();
        alltab = new Tab();
        MainScroll = new ScrollPane();
        courseSP = new ScrollPane();
        booksview = new TilePane(Orientation.HORIZONTAL);
        booksview1 = new TilePane(Orientation.HORIZONTAL);
        booksview2 = new TilePane(Orientation.HORIZONTAL);
        booksview3 = new TilePane(Orientation.HORIZONTAL);
        booksview4 = new TilePane(Orientation.HORIZONTAL);
        sp = new BorderPane();
        bannerImgScrlPn = new ScrollPane();
        BannerHBX = new HBox();
        catBkHBX = new HBox();
        catallBkHBX = new HBox();
        catHBOX = new HBox();
        catBkHBX2 = new HBox();
        catBkHBX1 = new HBox();
        MainHBX = new HBox();
        newrelase = new HBox();
        freebooks = new HBox();
        comingsoon = new HBox();
        bestseller = new HBox();
        allbooks = new HBox();
        catBkHBX3 = new HBox();
        tabvbx = new VBox();
        storeVBX = new VBox();
        schoolVBX = new VBox();
        entireVBX = new VBox();
        BottomVBX = new VBox();
        sec_VBX = new VBox();
        all_VBX = new VBox();
        allbookVBX = new VBox();
        univVBX = new VBox();
        courseVBX = new VBox();
        courseFullVBX = new VBox();
        mnu = new VBox();
        CategoryVBX = new VBox();
        imgVw = new ImageView();
        // The banner image is loaded at up to 800 pixels wide in bannerdetails, but the view shows
        // it at this fit width.
        imgVw.setFitWidth(716);
        bannerImgScrlPn = new ScrollPane();
        listView = new ListView();
        // Created here because the institution lookup in showLibMenuList and the cache delete both
        // use it.
        dbCon = new DBConnection();
        get_style();
    }

    /**
     * Gives the five View All labels the same look: underlined, in the app colour, Arial 13, with
     * a hand cursor. seeAlLBL sits in the Secondary heading, seeAlLBL1 in University, seeAlLBL2 in
     * Coming Soon, seeAlLBL3 in Fiction & Non Fiction and seeAlLBL4 in All Books.
     */
    private void get_style() {
        seeAlLBL.setUnderline(true);
        seeAlLBL.setTextFill(Paint.valueOf(CommonValues.appColor));
        seeAlLBL.setFont(new Font("Arial", 13));
        seeAlLBL.setAlignment(Pos.BASELINE_RIGHT);
        seeAlLBL.setCursor(Cursor.HAND);

        seeAlLBL1.setUnderline(true);
        seeAlLBL1.setTextFill(Paint.valueOf(CommonValues.appColor));
        seeAlLBL1.setFont(new Font("Arial", 13));
        seeAlLBL1.setAlignment(Pos.BASELINE_RIGHT);
        seeAlLBL1.setCursor(Cursor.HAND);

        seeAlLBL2.setUnderline(true);
        seeAlLBL2.setTextFill(Paint.valueOf(CommonValues.appColor));
        seeAlLBL2.setFont(new Font("Arial", 13));
        seeAlLBL2.setAlignment(Pos.BASELINE_RIGHT);
        seeAlLBL2.setCursor(Cursor.HAND);

        seeAlLBL3.setUnderline(true);
        seeAlLBL3.setTextFill(Paint.valueOf(CommonValues.appColor));
        seeAlLBL3.setFont(new Font("Arial", 13));
        seeAlLBL3.setAlignment(Pos.BASELINE_RIGHT);
        seeAlLBL3.setCursor(Cursor.HAND);

        seeAlLBL4.setUnderline(true);
        seeAlLBL4.setTextFill(Paint.valueOf(CommonValues.appColor));
        seeAlLBL4.setFont(new Font("Arial", 13));
        seeAlLBL4.setAlignment(Pos.BASELINE_RIGHT);
        seeAlLBL4.setCursor(Cursor.HAND);

    }

    /*
     * Loads the publisher content categories from the web service and builds the category list.
     */
    public void catlistview() {
        // Runs only when the service is reachable; otherwise a warning dialog appears and the
        // current category rows stay as they are.
        if (SoapServices.isInternetReachable()) {

            try {
                String s2 = soapServices.getPublisherContentCategories();

                // A missing output, Result or BookInfo key throws into the catch, which only
                // prints the trace, so the panel keeps its previous rows.
                JSONObject jsonObj_c = new JSONObject(s2.toString());
                s2 = null;
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    JSONObject outputJsonOBJ = jsonObj_c.getJSONObject("output");
                    String status = outputJsonOBJ.getJSONObject("Result").getString("status");

                    if (status.equals("success")) {
                        catinfoAry = outputJsonOBJ.getJSONArray("BookInfo");
                        // All three arrays are sized to the category count and filled at the same
                        // index, so row i, its marker and catinfoAry entry i stay linked. That
                        // lets a controller map a clicked row back to its JSON entry. Zero
                        // categories give empty arrays and an empty list.
                        courseLBL = new Label[catinfoAry.length()];
                        courseLBLStyle = new Label[catinfoAry.length()];
                        courseHBX = new HBox[catinfoAry.length()];
                        // New containers are made on each call, so rows from an earlier call are
                        // dropped rather than appended to.
                        courseVBX = new VBox();
                        courseSP = new ScrollPane();
                        courseFullVBX = new VBox();
                        for (int i = 0; i < catinfoAry.length(); i++) {
                            JSONObject bookinfo = catinfoAry.getJSONObject(i);
                            courseLBL[i] = new Label(bookinfo.getString("CatName"));
                            courseLBLStyle[i] = new Label(" ");
                            courseLBLStyle[i].setPrefSize(5, 35);
                            courseLBL[i].setStyle("-fx-text-fill: white;");
                            courseHBX[i] = new HBox();
                            courseHBX[i].setMinWidth(295);
                            courseHBX[i].setMaxWidth(300);
                            // Only the first row's marker is painted white, whichever iteration
                            // runs, so the first category starts highlighted.
                            courseLBLStyle[0].setStyle("-fx-background-color:white;");
                            courseHBX[i].getChildren().addAll(
                                    courseLBLStyle[i], courseLBL[i]);
                            courseLBL[i].setFont(new Font("Roboto", 12));
                            courseHBX[i].setCursor(Cursor.HAND);
                            courseHBX[i].setPadding(new Insets(0, 5, 0, 1));
                            courseHBX[i].setSpacing(4);
                            courseHBX[i].setAlignment(Pos.CENTER_LEFT);
                            courseLBL[i].setPadding(new Insets(10, 0, 5, 2));
                            courseVBX.getChildren().add(courseHBX[i]);
                        }
                        // The new rows replace CategoryVBX's content; buildCatMenus is what places
                        // CategoryVBX in the right panel.
                        CategoryVBX.getChildren().clear();
                        courseSP.setContent(courseVBX);
                        courseSP.setPrefHeight(mv.cv.appHight);
                        courseFullVBX.getChildren().addAll(courseSP);
                        CategoryVBX.getChildren().add(courseFullVBX);
                        // The controller is created after the rows exist, so it can reach them
                        // through getCourseHBX, getCourseLBL and getCatinfoAry.
                        new NewCatcontroller(this);
                    } else {
                        // On a non-success status the message is stored in errMsg and no dialog is
                        // shown.
                        errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
                    }
                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                    mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    /**
     * Builds the right-side category panel: a bold Categories heading over CategoryVBX, fixed at
     * 250 pixels wide and as tall as the app. A new catVbx is made on each call and set as the
     * parent's right node, replacing the previous one; closecatMenuList removes the current one.
     */
    public void buildCatMenus() {
        catVbx = new VBox();
        catVbx.getChildren().clear();
        categoryLBL.setFont(new Font("Roboto", 15));
        categoryLBL.setStyle("-fx-font-weight: bold;-fx-text-fill:black ;");
        catHBOX.getChildren().clear();
        categoryLBL.setText("Categories");
        catHBOX.setAlignment(Pos.CENTER);
        catHBOX.setPadding(new Insets(5, 0, 5, 0));
        catHBOX.getChildren().add(categoryLBL);
        catVbx.setStyle("-fx-background:#434547");
        CategoryVBX.setMinWidth(250);
        CategoryVBX.setMaxWidth(250);
        catVbx.getChildren().clear();
        CategoryVBX.setPrefHeight(mv.cv.appHight);
        catVbx.getChildren().addAll(catHBOX, CategoryVBX);

        mv.getMainClass().getParentBP().setRight(catVbx);
        listView.setPrefHeight(1023);
        listView.setMinWidth(250);
        listView.setMaxWidth(250);

    }

    /**
     * Puts the banner at the top of centerBP. The image is loaded to fit within 800 by 300 pixels,
     * keeping its aspect ratio and using smooth scaling.
     */
    private void bannerdetails() {
        bannerImgScrlPn.setFitToWidth(true);
        Image imgg = new Image(Images.getImageIcon("banner.png"), 800, 300, true, true);
        imgVw.setImage(imgg);
        BannerHBX.getChildren().add(imgVw);
        bannerImgScrlPn.setContent(BannerHBX);
        BannerHBX.setAlignment(Pos.CENTER);
        centerBP.setTop(BannerHBX);
    }

    /**
     * Clears the container that holds the side menu and places it on the parent's left. The menu
     * list itself is added later by showLibMenuList, through buildLibMenus.
     */
    private void build_LibMenu_LibBooksBar() {
        lib.getDisp_Menus_Books().getChildren().clear();
        lib.getDisp_Menus_Books().setStyle("-fx-focus-color:#C8C8C8;");
        mv.getMainClass().getParentBP().setLeft(lib.getDisp_Menus_Books());
    }

    /**
     * Creates every side-menu item and calls setController on each one. showLibMenuList later
     * gives them icons and titles and picks which ones to show.
     */
    private void setMenuContlr() {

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

    // show menu list with permissions

    public void showLibMenuList() {

        // Gives each menu item its icon and title, fills the list with fourteen items in a fixed
        // order, and then removes the ones the user's role and institution type hide. Logged-out
        // users keep only Login, Settings and Help. storeMenu, temp, libMenu and fac_profile get
        // icons and titles but are never added to the list here, and parent_childReg is added only
        // for role 11.
        lib.Home.createMenu("dashboard_icon.png", "Home", 23, 23);
        // Role 7 sees the account item titled Profile; every other role sees it titled My Account.
        if (CommonValues.roleId.equals("7")) {
            lib.myAcMenu.createMenu("MyAccount.png", "Profile", 23, 23);
        } else {
            lib.myAcMenu.createMenu("MyAccount.png", "My Account", 23, 23);
        }

        lib.instMenu.createMenu("menu_icon_institution.png", "College", 23, 23);
        lib.normalInst.createMenu("menu_icon_institution.png", "Institution", 23, 23);
        lib.schoolMenu.createMenu("menu_school.png", "School", 23, 23);
        lib.myPerLibMenu.createMenu("menu_icon_personal.png", "Personal", 23, 23);
        lib.libMenu.createMenu("Library.png", "Library", 23, 23);
        lib.fac_profile.createMenu("MyAccount.png", "My Profile", 23, 23);
        lib.settingMenu.createMenu("settings_icon.png", "Settings", 31, 29);
        lib.storeMenu.createMenu("store_icon.png", "Book Store", 23, 23);
        lib.helpMenu.createMenu("Help.png", "Help", 23, 23);
        lib.logoutMenu.createMenu("Logout1.png",
                "Logout", 23, 23);
        lib.LoginMenu.createMenu("Logo.png", "Login", 23, 23);
        lib.temp.createMenu("", "Temp", 23, 23);
        lib.parent_childReg.createMenu("w_menu_parents.png", "My Child", 23, 23);
        lib.booksMenu.createMenu("book.png", "Books", 23, 23);
        lib.contentMenu.createMenu("Sup_content.png", "Content", 23, 23);
        lib.reportMenu.createMenu("report1.png", "Report", 23, 23);
        lib.msgMenu.createMenu("messages.png", "Message", 23, 23);

        lib.getMenuList().getChildren().clear();
        // Reads the institution type before the role checks. A null type is turned into an empty
        // string so the instType.equals calls below do not throw.
        getinstType();
        if (CommonValues.instType == null)
            CommonValues.instType = "";
        // Fourteen items in display order. The branches below only remove items, so the remaining
        // ones keep this order, except that role 11 also puts My Child at the top.
        lib.getMenuList().getChildren().addAll(lib.LoginMenu, lib.Home, lib.myAcMenu, lib.myPerLibMenu,
                lib.instMenu,
                lib.schoolMenu,
                lib.normalInst,
                lib.booksMenu,
                lib.contentMenu,
                lib.reportMenu,
                lib.msgMenu,
                lib.settingMenu,
                lib.helpMenu,
                lib.logoutMenu);

        // Logged-in users are filtered by role. Roles 4 and 11 check the institution type and then
        // fall back to the No Institution Found message, while role 3 checks only college or
        // school. If none of a role's conditions match, nothing is removed and all fourteen items
        // stay.
        if (CommonValues.userid != null && CommonValues.userid.length() != 0) {
            if (CommonValues.roleId.equals("4")) {
                // Example: role 4 at a college removes nine items, leaving Personal, College,
                // Settings, Help and Logout.
                if (CommonValues.instType.equals("college")) {
                    System.out.println("colege");
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu,
                            lib.normalInst,
                            lib.myAcMenu, lib.Home,
                            lib.schoolMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu);
                } else if (CommonValues.instType.equals("school")) {

                    // At a school, College is removed and School stays, which gives Personal,
                    // School, Settings, Help and Logout.
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu,
                            lib.myAcMenu,
                            lib.normalInst,
                            lib.Home, lib.instMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu);
                } else if (CommonValues.instErrMsg.equals("No Institution Found")) {

                    // With no institution, the generic Institution item stays instead of College
                    // or School, next to Personal, Settings, Help and Logout.
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu,
                            lib.Home,
                            lib.myAcMenu, lib.instMenu,
                            lib.schoolMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu);
                }
            } else if (CommonValues.roleId.equals("3")) {

                // Role 3 ends with the same items as role 4 for both college and school; it has no
                // case for a missing institution.
                if (CommonValues.instType.equals("college")) {
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.msgMenu,
                            lib.Home,
                            lib.normalInst,
                            lib.myAcMenu,
                            lib.schoolMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu);
                } else if (CommonValues.instType.equals("school")) {

                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home, lib.msgMenu,
                            lib.normalInst,
                            lib.myAcMenu,
                            lib.instMenu, lib.booksMenu, lib.contentMenu,lib.reportMenu);
                }
            } else if (CommonValues.roleId.equals("11")) {

                // Role 11 also loses Personal. At a college it keeps College, Settings, Help and
                // Logout, and My Child is then put first.
                if (CommonValues.instType.equals("college")) {
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu,
                            lib.normalInst,
                            lib.msgMenu, lib.Home,
                            lib.schoolMenu,
                            lib.myAcMenu,
                            lib.myPerLibMenu,
                            lib.booksMenu, lib.contentMenu, lib.reportMenu);
                } else if (CommonValues.instType.equals("school")) {

                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu,
                            lib.normalInst,
                            lib.msgMenu, lib.Home,
                            lib.instMenu,
                            lib.myAcMenu,
                            lib.myPerLibMenu,
                            lib.booksMenu, lib.contentMenu, lib.reportMenu);
                } else if (CommonValues.instErrMsg.equals("No Institution Found")) {
                    // Role 11 with no institution keeps Institution, Settings, Help and Logout.
                    lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home,
                            lib.instMenu,
                            lib.msgMenu,lib.myAcMenu,
                            lib.schoolMenu,
                            lib.myPerLibMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu);
                }
                // Runs for every role 11 user whatever the institution type, so My Child heads the
                // list even when no branch above removed anything.
                lib.getMenuList().getChildren().add(0, lib.parent_childReg);
            } else if (CommonValues.roleId.equals("5")) {

                System.out.println("insttypee " + CommonValues.instType);

                // Role 5 keeps Books, Content, Report, Settings, Help and Logout, whatever the
                // institution type.
                lib.getMenuList().getChildren().removeAll(lib.LoginMenu,
                        lib.Home,
                        lib.normalInst,
                        lib.msgMenu,lib.myPerLibMenu,
                        lib.myAcMenu, lib.instMenu,
                        lib.schoolMenu);
            } else if (CommonValues.roleId.equals("7")) {
                System.out.println("insttypee " + CommonValues.instType);
                // Role 7 keeps Profile, School, Books, Message, Settings, Help and Logout.
                lib.getMenuList().getChildren().removeAll(lib.LoginMenu, lib.Home,
                        lib.normalInst,
                        lib.myPerLibMenu,
                        lib.instMenu,
                        lib.contentMenu,
                        lib.reportMenu);
            } else {

                System.out.println("insttypee " + CommonValues.instType);

                // Any other logged-in role gets the same removals as role 5.
                lib.getMenuList().getChildren().removeAll(lib.LoginMenu,
                        lib.Home,
                        lib.normalInst,
                        lib.msgMenu,lib.myPerLibMenu,
                        lib.myAcMenu,
                        lib.instMenu,
                        lib.schoolMenu);

            }
        } else {
            // Without a user id, only Login, Settings and Help remain.
            lib.getMenuList().getChildren().removeAll(lib.logoutMenu,
                    lib.normalInst,
                    lib.myAcMenu, lib.Home, lib.myPerLibMenu,
                    lib.instMenu,
                    lib.schoolMenu, lib.booksMenu, lib.contentMenu, lib.reportMenu, lib.msgMenu);
        }
        // Places the filtered list in the menu pane on the left.
        buildLibMenus();
    }

    /**
     * Copies the first row of INSTUTION_TABLE into CommonValues.instType and instErrMsg. With no
     * row, both keep their earlier values. On a query error the trace is printed, and
     * showLibMenuList continues with whatever values are already set.
     */
    private void getinstType() {
        String q = "select INSTITUTION_TYPE,INST_ERR from INSTUTION_TABLE ";

        try {
            res = dbCon.executeSelectQuery(q);
            if (res.next()) {
                CommonValues.instType = res.getString("INSTITUTION_TYPE");
                CommonValues.instErrMsg = res.getString("INST_ERR");
            }
            res.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Puts the menu list into the pane from getMenuListScrlPan, 200 pixels wide. A preferred
     * height of -1 is Region.USE_COMPUTED_SIZE, so the pane takes the list's own height. The pane
     * then becomes the left node of the menu-and-books container.
     */
    private void buildLibMenus() {
        lib.getMenuListScrlPan().getChildren().clear();
        lib.getMenuListScrlPan().setStyle("-fx-background-color:#434547;");
        lib.getMenuListScrlPan().getChildren().add(lib.getMenuList());

        lib.getMenuListScrlPan().setPrefWidth(200);
        lib.getMenuListScrlPan().setPrefHeight(-1);

        lib.getMenuListScrlPan().setPadding(new Insets(0, 0, 5, 0));

        lib.getDisp_Menus_Books().setLeft(lib.getMenuListScrlPan());
    }

    /**
     * Wraps centerBP in MainScroll and makes it the parent's centre. Fit-to-width stretches
     * centerBP to the viewport, and its max width caps it at appWidth.
     */
    private void buildContent() {
        MainScroll.setContent(centerBP);
        centerBP.setMaxWidth(mv.cv.appWidth);
        mv.getMainClass().getParentBP().setCenter(MainScroll);
        MainScroll.setFitToWidth(true);
    }

    /**
     * Adds the five tabs to tap in the order All Books, Secondary, University, Fiction &
     * NonFiction, Coming Soon, and gives each a coloured box with its title as the graphic. Each
     * box is appWidth / 5.5 wide: at an appWidth of 1100 that is 200 pixels each, or 1000 for all
     * five. The tab bodies are set by the builders; this method only adds the headers and places
     * the TabPane in MainHBX.
     */
    public void buildtabview() {
        tap.getTabs().addAll(alltab, newreleasetab, bestsellertab, freebookstab, cominsoontab);
        alltab.setClosable(false);
        newreleasetab.setClosable(false);
        bestsellertab.setClosable(false);
        freebookstab.setClosable(false);
        cominsoontab.setClosable(false);
        allbooks.setPrefSize(mv.cv.appWidth / 5.5, 40);
        newrelase.setPrefSize(mv.cv.appWidth / 5.5, 40);
        bestseller.setPrefSize(mv.cv.appWidth / 5.5, 40);
        freebooks.setPrefSize(mv.cv.appWidth / 5.5, 40);
        comingsoon.setPrefSize(mv.cv.appWidth / 5.5, 40);
        alltab.setGraphic(allbooks);
        newreleasetab.setGraphic(newrelase);
        bestsellertab.setGraphic(bestseller);
        freebookstab.setGraphic(freebooks);
        cominsoontab.setGraphic(comingsoon);
        allbooks.getChildren().add(allbksLBL);
        newrelase.getChildren().addAll(newLBL);
        bestseller.getChildren().addAll(bestsellerLBL);
        freebooks.getChildren().addAll(freebkLBL);
        comingsoon.getChildren().addAll(comingsoonLBL);
        allbksLBL.setText("All Books");
        newLBL.setText("Secondary");
        bestsellerLBL.setText("University");
        freebkLBL.setText("Fiction & NonFiction");
        comingsoonLBL.setText("Coming Soon");

        allbooks.setAlignment(Pos.CENTER);
        newrelase.setAlignment(Pos.CENTER);
        bestseller.setAlignment(Pos.CENTER);
        freebooks.setAlignment(Pos.CENTER);
        comingsoon.setAlignment(Pos.CENTER);

        allbooks.setSpacing(5.0);
        newrelase.setSpacing(5.0);
        bestseller.setSpacing(5.0);
        freebooks.setSpacing(5.0);
        comingsoon.setSpacing(5.0);

        // All Books starts in white text on the app colour and the other tabs in black on green,
        // so All Books is the first section shown as highlighted.
        allbksLBL.setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
        newLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
        bestsellerLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
        freebkLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
        comingsoonLBL.setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
        tabvbx.getChildren().addAll(tap);
        MainHBX.getChildren().add(tabvbx);
        allbooks.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        bestseller.setStyle("-fx-background-color:#8DB447");
        newrelase.setStyle("-fx-background-color:#8DB447");
        freebooks.setStyle("-fx-background-color:#8DB447");
        comingsoon.setStyle("-fx-background-color:#8DB447");
    }

    /**
     * Fetches the store listing, parses it into jsonObj_c and sets status from
     * output.Result.status. It is called from the Task, so the network call and the parsing run
     * off the FX thread, and scene changes are posted with Platform.runLater. An empty response
     * sets jsonObj_c to null, and any exception is printed; in both cases status is left
     * unchanged.
     */
    public void get_JSON() {
        if (SoapServices.isInternetReachable()) {

            try {

                String s2 = soapServices.getStoreBooks("", "1", "100", CommonValues.userid, "2");
                jsonObj_c = new JSONObject(s2.toString());
                System.out.println(jsonObj_c);
                s2 = null;
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    status = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
                    if (status.equals("success")) {

                    }
                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else Platform.runLater(() -> { // get_JSON runs on a Task thread: scene changes go to the FX thread
            // Without a service, each of the five tab bodies is cleared and given a progress
            // indicator padded 100 pixels down, and each tab is set to show its body. status stays
            // null, so the success handler then turns to the cache.
            ProgressIndicator p1 = new ProgressIndicator();
            ProgressIndicator p2 = new ProgressIndicator();
            ProgressIndicator p3 = new ProgressIndicator();
            ProgressIndicator p4 = new ProgressIndicator();
            ProgressIndicator p5 = new ProgressIndicator();
            entireVBX.getChildren().clear();
            univVBX.getChildren().clear();
            schoolVBX.getChildren().clear();
            getStoreVBX().getChildren().clear();
            all_VBX.getChildren().clear();
            entireVBX.setPadding(new Insets(100, 0, 0, 0));
            univVBX.setPadding(new Insets(100, 0, 0, 0));
            schoolVBX.setPadding(new Insets(100, 0, 0, 0));
            getStoreVBX().setPadding(new Insets(100, 0, 0, 0));
            all_VBX.setPadding(new Insets(100, 0, 0, 0));
            entireVBX.getChildren().add(p1);
            univVBX.getChildren().add(p2);
            schoolVBX.getChildren().add(p3);
            getStoreVBX().getChildren().add(p4);
            all_VBX.getChildren().add(p5);
            freebookstab.setContent(entireVBX);
            newreleasetab.setContent(univVBX);
            cominsoontab.setContent(schoolVBX);
            bestsellertab.setContent(getStoreVBX());
            alltab.setContent(all_VBX);
        });
    }

    /**
     * Builds the All Books tab from all four section arrays and replaces the STORE_BOOKS cache
     * with the same books. It does nothing when the service is unreachable. storeBeanAL is reset
     * to an empty list before the status check, so a non-success status leaves it empty and the
     * tab unchanged.
     */
    public void get_allbooks(JSONObject jsonObj_c) {
        JSONObject outputJsonOBJ = null;
        if (SoapServices.isInternetReachable()) {

            try {
                outputJsonOBJ = jsonObj_c.getJSONObject("output");
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                storeBeanAL = new ArrayList<>();
                if (status.equals("success")) {
                    // All four keys must be present. A missing key throws before anything except
                    // storeBeanAL has been changed.
                    JSONArray sec_ary = outputJsonOBJ.getJSONArray("Secondary");

                    JSONArray univ_ary = outputJsonOBJ.getJSONArray("University");
                    // fic_ary takes the Coming Soon array and com_ary the Fiction & Non Fiction
                    // array. The merge below keeps the order Secondary, University, Coming Soon,
                    // then Fiction & Non Fiction.
                    JSONArray fic_ary = outputJsonOBJ.getJSONArray("Coming Soon");
                    JSONArray com_ary = outputJsonOBJ.getJSONArray("Fiction & Non Fiction");
                    newJs = new JSONArray();

                    // Example: 3 Secondary, 2 University, 0 Coming Soon and 1 Fiction book give
                    // newJs indexes 0-2, 3-4 and 5, which become six tiles in that order. A book
                    // listed in two arrays appears twice, as two tiles and two cache rows.
                    for (int i = 0; i < sec_ary.length(); i++) {
                        newJs.put(sec_ary.get(i));

                    }

                    for (int i = 0; i < univ_ary.length(); i++) {
                        newJs.put(univ_ary.get(i));

                    }

                    for (int i = 0; i < fic_ary.length(); i++) {
                        newJs.put(fic_ary.get(i));

                    }

                    for (int i = 0; i < com_ary.length(); i++) {
                        newJs.put(com_ary.get(i));

                    }
                    if (newJs.length() != 0) {
                        booksview4.getChildren().clear();
                        booksview4.setTileAlignment(Pos.CENTER);
                        booksview4.setHgap(80);
                        booksview4.setVgap(100);
                        booksview4.setPadding(new Insets(20, 40, 20, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgallAL = new ArrayList<>();

                        // contrlr_4[i], imgallAL entry i and newJs entry i all describe the same
                        // book, and setDownlaodedStrBkThumbnailImage4 relies on that.
                        contrlr_4 = new LibThumbnailController[newJs.length()];
                        ArrayList<ArrayList<Object>> storeRows = new ArrayList<>();
                        for (int i = 0; i < newJs.length(); i++) {
                            JSONObject cat = newJs.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bookId = cat.getString("content_id");
                            bean.setBkID(cat.getString("content_id"));
                            bean.setBkName(cat.getString("content_name"));
                            bean.setBkSubCode(cat.getString("content_code"));
                            bean.setSrchImgUrl(cat.getString("content_image_path"));

                            // Each tile starts with the bundled default cover until
                            // setDownlaodedStrBkThumbnailImage4 calls setCurBookImages for its id.
                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            contrlr_4[i] = new LibThumbnailController(bean, mv);
                            contrlr_4[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
                            contrlr_4[i].setPadding(new Insets(20, 10, 20, 20));
                            booksview4.getChildren().add(contrlr_4[i]);
                            String urlBkId = cat.getString("content_id");
                            String urlBkThumImg = cat.getString("content_image_path");

                            // Only spaces are escaped: a path such as covers/my book.png becomes
                            // covers/my%20book.png. The unescaped path is what goes into the cache
                            // row and the search URL.
                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgallAL.add(nodevalues);
                            //insert into db
                            ArrayList<Object> al = new ArrayList<>();
                            // Values are added in the column order of the insert in insertStoreDB:
                            // BOOK_ID, BOOK_NAME, SUB_CODE, IMG_FILE_NAME.
                            al.add(cat.getString("content_id"));
                            al.add(cat.getString("content_name"));
                            al.add(cat.getString("content_code"));
                            al.add(cat.getString("content_image_path"));
                            // Each book's row is kept until every book has been parsed, then the
                            // cache is replaced with one insert per book.
                            storeRows.add(al);
                            storeBeanAL.add(bean);

                        }
                        // insertStoreDB prints and drops its own errors, so one failed row does
                        // not stop the remaining inserts.
                        deleteStoreBooksTableInDB();
                        for (ArrayList<Object> row : storeRows) {
                            insertStoreDB(row);
                        }
                        TilePane tp1 = new TilePane();
                        TilePane tp2 = new TilePane();
                        allbookLBL.setText("All Books");

                        catallBkHBX.getChildren().clear();

                        tp1.getChildren().add(allbookLBL);
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setHgap(mv.cv.appWidth);

                        tp2.getChildren().add(seeAlLBL4);

                        allbookLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        allbookLBL.setFont(new Font("Arial", 18));
                        allbookLBL.setAlignment(Pos.CENTER);
                        catallBkHBX.setPadding(new Insets(10, 20, 0, 0));
                        catallBkHBX.getChildren().addAll(tp1, tp2);
                        all_VBX.getChildren().clear();
                        allbookVBX.getChildren().add(booksview4);
                        all_VBX.getChildren().addAll(catallBkHBX, allbookVBX);
                        allbookVBX.setPrefHeight(500);
                        alltab.setContent(all_VBX);
                        // Downloads start at index 0 of imgallAL, the same list that
                        // setDownlaodedStrBkThumbnailImage4 searches.
                        imageUrl = new LibImageView(imgallAL, mv, this);
                        imageUrl.startStoreImageDownload4(0);
                    } else {
                        // An empty merge still clears the cache, so the next start without a
                        // service shows an empty All Books grid.
                        deleteStoreBooksTableInDB();
                        allbookLBL.setText("No Records Found");

                        allbookLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        allbookLBL.setFont(new Font("Arial", 18));
                        allbookLBL.setAlignment(Pos.CENTER);
                        all_VBX.getChildren().clear();
                        all_VBX.getChildren().addAll(allbookLBL);
                        alltab.setContent(all_VBX);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Inserts one cached book row. The row is wrapped in a one-element list because
     * insertIntoTable takes a list of rows. It goes through mv.dbCon, and any error is printed and
     * dropped.
     */
    public void insertStoreDB(ArrayList<Object> al) {
        ArrayList<ArrayList<Object>> instAl = new ArrayList<>();
        try {
            instAl.add(al);

            String query = "insert into STORE_BOOKS (BOOK_ID,BOOK_NAME,SUB_CODE,IMG_FILE_NAME) values (?,?,?,?)";
            mv.dbCon.insertIntoTable(query, instAl);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reloads the cache for offline use. When CollectonBookTable.createCollectonBookTableInDB
     * returns 1, it reads every STORE_BOOKS row, in row order, into new storeBeanAL and imgallAL
     * lists and returns true, even for zero rows. Any other return value gives false and leaves
     * both lists untouched. An exception also gives false, possibly after some rows have already
     * been read.
     */
    public boolean getStoreDBDetails() {
        boolean flag = false;
        try {
            String userID = CommonValues.userid;
            CollectonBookTable libTable = new CollectonBookTable();
            int flag_1 = libTable.createCollectonBookTableInDB();
            if (flag_1 == 1) {
                String query = "select BOOK_ID,BOOK_NAME,SUB_CODE,IMG_FILE_NAME from STORE_BOOKS;";
                ResultSet rss = mv.dbCon.executeSelectQuery(query);
                imgallAL = new ArrayList<>();
                storeBeanAL = new ArrayList<>();
                while (rss.next()) {
                    // Cached beans carry only the id, name, subject code and image path. They have
                    // no JSON object, author or price, and setSearchData copies them exactly as
                    // they are.
                    LibThumbnailBean bean = new LibThumbnailBean();
                    bean.setBkID(rss.getString(1));
                    bean.setBkName(rss.getString(2));
                    bean.setBkSubCode(rss.getString(3));
                    bean.setImagePath(rss.getString(4));
                    bean.setSrchImgUrl(rss.getString(4));
                    SigninNode nodevalues = new SigninNode();
                    nodevalues.setBookId(rss.getString(1));
                    // The stored path goes into the download list as stored, without the space
                    // escaping that the network builders apply.
                    nodevalues.setImgUrl(rss.getString(4));
                    imgallAL.add(nodevalues);
                    storeBeanAL.add(bean);
                }
                rss.close();
                flag = true;

            }
        } catch (Exception ex) {
            flag = false;

            ex.printStackTrace();
        }
        return flag;
    }

    /**
     * Shows the cached books in the All Books tab, repeating the display half of get_allbooks.
     * getStoreDBDetails must have filled storeBeanAL and imgallAL first, because contrlr_4 is
     * sized from one and matched by index against the other.
     */
    private void setDBStoreBooks() {
        contrlr_4 = new LibThumbnailController[storeBeanAL.size()];
        booksview4.getChildren().clear();
        booksview4.setTileAlignment(Pos.CENTER);
        booksview4.setHgap(80);
        booksview4.setVgap(100);
        booksview4.setPadding(new Insets(20, 40, 20, 50));

        for (int i = 0; i < storeBeanAL.size(); i++) {
            contrlr_4[i] = new LibThumbnailController(storeBeanAL.get(i), mv);
            contrlr_4[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
            contrlr_4[i].setPadding(new Insets(20, 10, 20, 20));
            booksview4.getChildren().add(contrlr_4[i]);
        }
        TilePane tp1 = new TilePane();
        TilePane tp2 = new TilePane();
        allbookLBL.setText("All Books");

        catallBkHBX.getChildren().clear();

        tp1.getChildren().add(allbookLBL);
        tp1.setAlignment(Pos.CENTER);
        tp1.setHgap(mv.cv.appWidth);

        tp2.getChildren().add(seeAlLBL4);

        allbookLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
        allbookLBL.setFont(new Font("Arial", 18));
        allbookLBL.setAlignment(Pos.CENTER);
        catallBkHBX.setPadding(new Insets(10, 20, 0, 0));
        catallBkHBX.getChildren().addAll(tp1, tp2);
        all_VBX.getChildren().clear();
        allbookVBX.getChildren().add(booksview4);
        all_VBX.getChildren().addAll(catallBkHBX, allbookVBX);
        allbookVBX.setPrefHeight(500);
        alltab.setContent(all_VBX);
        imageUrl = new LibImageView(imgallAL, mv, this);
        imageUrl.startStoreImageDownload4(0);
    }

    /**
     * Builds the Secondary section from the Secondary array into booksview, under the catBkLBL
     * heading, and shows it in newreleasetab through univVBX. It shares booksview, contrlr,
     * imgUrlsAL and catBkLBL with showCatBooks and setSearchData, so either of those can later
     * replace what it builds. storeBeanAL holds the Secondary books until the next builder resets
     * it.
     */
    public void get_secondary(JSONObject jsonObj_c) {
        JSONObject outputJsonOBJ = null;
        if (SoapServices.isInternetReachable()) {

            try {
                outputJsonOBJ = jsonObj_c.getJSONObject("output");
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                storeBeanAL = new ArrayList<>();
                if (status.equals("success")) {
                    // A missing Secondary key throws, which leaves the tab as it was and
                    // storeBeanAL empty.
                    catarry = outputJsonOBJ.getJSONArray("Secondary");
                    System.out.println("secondy  " + catarry.toString());

                    if (catarry.length() != 0) {
                        booksview.getChildren().clear();
                        booksview.setTileAlignment(Pos.CENTER);
                        booksview.setHgap(80);
                        booksview.setVgap(100);
                        booksview.setPadding(new Insets(20, 40, 20, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgUrlsAL = new ArrayList<>();

                        contrlr = new LibThumbnailController[catarry.length()];
                        for (int i = 0; i < catarry.length(); i++) {
                            JSONObject cat = catarry.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bookId = cat.getString("content_id");
                            bean.setBkID(cat.getString("content_id"));
                            bean.setBkName(cat.getString("content_name"));
                            bean.setBkSubCode(cat.getString("content_code"));
                            bean.setSrchImgUrl(cat.getString("content_image_path"));

                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            contrlr[i] = new LibThumbnailController(bean, mv);
                            contrlr[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");

                            contrlr[i].setPadding(new Insets(20, 10, 20, 20));
                            booksview.getChildren().add(contrlr[i]);
                            String urlBkId = cat.getString("content_id");
                            String urlBkThumImg = cat.getString("content_image_path");

                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgUrlsAL.add(nodevalues);
                            storeBeanAL.add(bean);

                        }
                        TilePane tp1 = new TilePane();
                        TilePane tp2 = new TilePane();
                        catBkLBL.setText("Secondary");

                        catBkHBX.getChildren().clear();

                        tp1.getChildren().add(catBkLBL);
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setHgap(mv.cv.appWidth);

                        tp2.getChildren().add(seeAlLBL);

                        catBkLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catBkLBL.setFont(new Font("Arial", 18));
                        catBkLBL.setAlignment(Pos.CENTER);
                        catBkHBX.setPadding(new Insets(10, 20, 0, 0));
                        catBkHBX.getChildren().addAll(tp1, tp2);
                        univVBX.getChildren().clear();
                        sec_VBX.getChildren().add(booksview);
                        univVBX.getChildren().addAll(catBkHBX, sec_VBX);
                        sec_VBX.setPrefHeight(500);
                        newreleasetab.setContent(univVBX);
                        imageUrl = new LibImageView(imgUrlsAL, mv, this);
                        // The callback for this list, setDownlaodedStrBkThumbnailImage, searches
                        // imgUrlsAL and updates the contrlr tile at the matching index.
                        imageUrl.startStoreImageDownload(0);
                    } else {
                        // With no Secondary books, univVBX shows only the No Records Found
                        // heading, and booksview and its arrays keep their old content.
                        catBkLBL.setText("No Records Found");

                        catBkLBL.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catBkLBL.setFont(new Font("Arial", 18));
                        catBkLBL.setAlignment(Pos.CENTER);
                        univVBX.getChildren().clear();
                        univVBX.getChildren().addAll(catBkLBL);
                        newreleasetab.setContent(univVBX);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the University section into booksview1 under catLBL1 and shows it in bestsellertab
     * through storeVBX. storeVBX is also the body of the category page, so showCatBooks later
     * clears this section out of it.
     */
    public void get_university(JSONObject jsonObj_c) {
        JSONObject outputJsonOBJ = null;
        if (SoapServices.isInternetReachable()) {

            try {
                outputJsonOBJ = jsonObj_c.getJSONObject("output");
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                storeBeanAL = new ArrayList<>();
                if (status.equals("success")) {
                    catarry = outputJsonOBJ.getJSONArray("University");

                    if (catarry.length() != 0) {
                        booksview1.getChildren().clear();
                        booksview1.setTileAlignment(Pos.CENTER);
                        booksview1.setHgap(80);
                        booksview1.setVgap(100);
                        booksview1.setPadding(new Insets(20, 40, 20, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgUrlUnivAL = new ArrayList<>();

                        contrlr_1 = new LibThumbnailController[catarry.length()];
                        for (int i = 0; i < catarry.length(); i++) {
                            JSONObject cat = catarry.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bookId = cat.getString("content_id");
                            bean.setBkID(cat.getString("content_id"));
                            bean.setBkName(cat.getString("content_name"));
                            bean.setBkSubCode(cat.getString("content_code"));
                            bean.setSrchImgUrl(cat.getString("content_image_path"));

                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            contrlr_1[i] = new LibThumbnailController(bean, mv);
                            contrlr_1[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
                            contrlr_1[i].setPadding(new Insets(20, 10, 20, 20));
                            booksview1.getChildren().add(contrlr_1[i]);
                            String urlBkId = cat.getString("content_id");
                            String urlBkThumImg = cat.getString("content_image_path");

                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgUrlUnivAL.add(nodevalues);
                            storeBeanAL.add(bean);

                        }
                        TilePane tp1 = new TilePane();
                        TilePane tp2 = new TilePane();
                        catLBL1.setText("University");

                        catBkHBX1.getChildren().clear();

                        tp1.getChildren().add(catLBL1);
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setHgap(mv.cv.appWidth);

                        tp2.getChildren().add(seeAlLBL1);

                        catLBL1.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL1.setFont(new Font("Arial", 18));
                        catLBL1.setAlignment(Pos.CENTER);
                        catBkHBX1.setPadding(new Insets(10, 20, 0, 0));
                        catBkHBX1.getChildren().addAll(tp1, tp2);
                        getStoreVBX().getChildren().clear();
                        // Unlike Secondary, the grid goes straight into storeVBX with no wrapper
                        // box.
                        getStoreVBX().getChildren().addAll(catBkHBX1, booksview1);
                        bestsellertab.setContent(getStoreVBX());
                        imageUrl = new LibImageView(imgUrlUnivAL, mv, this);
                        imageUrl.startStoreImageDownload1(0);
                    } else {
                        // An empty University list shows No Records Found in a padded, centred
                        // TilePane.
                        catLBL1.setText("No Records Found");

                        TilePane tp1 = new TilePane();

                        catLBL1.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL1.setFont(new Font("Arial", 18));
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setPadding(new Insets(10, 0, 0, 0));
                        tp1.getChildren().add(catLBL1);
                        getStoreVBX().getChildren().clear();
                        getStoreVBX().getChildren().addAll(tp1);
                        bestsellertab.setContent(getStoreVBX());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the Coming Soon section into booksview2 under catLBL2 and shows it in cominsoontab
     * through schoolVBX. Thumbnails come back through setDownlaodedStrBkThumbnailImage2, which
     * matches ids in imgUrlcomAL against contrlr_2.
     */
    public void get_comingsoon(JSONObject jsonObj_c) {
        JSONObject outputJsonOBJ = null;
        if (SoapServices.isInternetReachable()) {

            try {
                outputJsonOBJ = jsonObj_c.getJSONObject("output");
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                storeBeanAL = new ArrayList<>();
                if (status.equals("success")) {
                    catarry = outputJsonOBJ.getJSONArray("Coming Soon");

                    if (catarry.length() != 0) {
                        booksview2.getChildren().clear();
                        booksview2.setTileAlignment(Pos.CENTER);
                        booksview2.setHgap(80);
                        booksview2.setVgap(100);
                        booksview2.setPadding(new Insets(20, 40, 20, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgUrlcomAL = new ArrayList<>();

                        contrlr_2 = new LibThumbnailController[catarry.length()];
                        for (int i = 0; i < catarry.length(); i++) {
                            JSONObject cat = catarry.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bookId = cat.getString("content_id");
                            bean.setBkID(cat.getString("content_id"));
                            bean.setBkName(cat.getString("content_name"));
                            bean.setBkSubCode(cat.getString("content_code"));
                            bean.setSrchImgUrl(cat.getString("content_image_path"));

                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            contrlr_2[i] = new LibThumbnailController(bean, mv);
                            contrlr_2[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
                            contrlr_2[i].setPadding(new Insets(20, 10, 20, 20));
                            booksview2.getChildren().add(contrlr_2[i]);
                            String urlBkId = cat.getString("content_id");
                            String urlBkThumImg = cat.getString("content_image_path");

                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgUrlcomAL.add(nodevalues);
                            storeBeanAL.add(bean);

                        }
                        TilePane tp1 = new TilePane();
                        TilePane tp2 = new TilePane();
                        catLBL2.setText("Coming Soon");
                        catBkHBX2.getChildren().clear();

                        tp1.getChildren().add(catLBL2);
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setHgap(mv.cv.appWidth);

                        tp2.getChildren().add(seeAlLBL2);

                        catLBL2.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL2.setFont(new Font("Arial", 18));
                        catLBL2.setAlignment(Pos.CENTER);
                        catBkHBX2.setPadding(new Insets(10, 20, 0, 0));
                        catBkHBX2.getChildren().addAll(tp1, tp2);
                        schoolVBX.getChildren().clear();
                        schoolVBX.getChildren().addAll(catBkHBX2, booksview2);
                        cominsoontab.setContent(schoolVBX);
                        imageUrl = new LibImageView(imgUrlcomAL, mv, this);
                        imageUrl.startStoreImageDownload2(0);

                    } else {
                        catLBL2.setText("No Records Found");

                        TilePane tp1 = new TilePane();

                        catLBL2.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL2.setFont(new Font("Arial", 18));
                        tp1.setPadding(new Insets(10, 0, 0, 0));
                        tp1.setAlignment(Pos.CENTER);
                        tp1.getChildren().add(catLBL2);
                        schoolVBX.getChildren().clear();
                        schoolVBX.getChildren().addAll(tp1);
                        cominsoontab.setContent(schoolVBX);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds the Fiction & Non Fiction section into booksview3 under catLBL3 and shows it in
     * freebookstab through entireVBX. imgUrlficAL and contrlr_3 are paired for the thumbnail
     * callback.
     */
    public void get_Fiction(JSONObject jsonObj_c) {
        JSONObject outputJsonOBJ = null;
        if (SoapServices.isInternetReachable()) {

            try {
                outputJsonOBJ = jsonObj_c.getJSONObject("output");
                String status = outputJsonOBJ.getJSONObject("Result").getString("status");
                storeBeanAL = new ArrayList<>();
                if (status.equals("success")) {
                    // The key contains spaces and an ampersand and must match the response's key
                    // exactly.
                    catarry = outputJsonOBJ.getJSONArray("Fiction & Non Fiction");

                    if (catarry.length() != 0) {
                        booksview3.getChildren().clear();
                        booksview3.setTileAlignment(Pos.CENTER);
                        booksview3.setHgap(80);
                        booksview3.setVgap(100);
                        booksview3.setPadding(new Insets(20, 40, 20, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgUrlficAL = new ArrayList<>();

                        contrlr_3 = new LibThumbnailController[catarry.length()];
                        for (int i = 0; i < catarry.length(); i++) {
                            JSONObject cat = catarry.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bookId = cat.getString("content_id");
                            bean.setBkID(cat.getString("content_id"));
                            bean.setBkName(cat.getString("content_name"));
                            bean.setBkSubCode(cat.getString("content_code"));
                            bean.setSrchImgUrl(cat.getString("content_image_path"));

                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            contrlr_3[i] = new LibThumbnailController(bean, mv);
                            contrlr_3[i].setStyle("-fx-background-color:#E5E3E3;-fx-border-radius: 10 10 10 10; -fx-background-radius: 10 10 10 10; ");
                            contrlr_3[i].setPadding(new Insets(20, 10, 20, 20));
                            booksview3.getChildren().add(contrlr_3[i]);
                            String urlBkId = cat.getString("content_id");
                            String urlBkThumImg = cat.getString("content_image_path");

                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgUrlficAL.add(nodevalues);
                            storeBeanAL.add(bean);

                        }
                        TilePane tp1 = new TilePane();
                        TilePane tp2 = new TilePane();
                        catLBL3.setText("Fiction & Non Fiction");
                        catBkHBX3.getChildren().clear();

                        tp1.getChildren().add(catLBL3);
                        tp1.setAlignment(Pos.CENTER);
                        tp1.setHgap(mv.cv.appWidth);

                        tp2.getChildren().add(seeAlLBL3);

                        catLBL3.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL3.setFont(new Font("Arial", 18));
                        catLBL3.setAlignment(Pos.CENTER);
                        catBkHBX3.setPadding(new Insets(10, 20, 0, 0));
                        catBkHBX3.getChildren().addAll(tp1, tp2);
                        entireVBX.getChildren().clear();
                        entireVBX.getChildren().addAll(catBkHBX3, booksview3);
                        freebookstab.setContent(entireVBX);
                        imageUrl = new LibImageView(imgUrlficAL, mv, this);
                        imageUrl.startStoreImageDownload3(0);
                    } else {
                        catLBL3.setText("No Records Found");
                        TilePane tp1 = new TilePane();
                        tp1.getChildren().add(catLBL3);
                        catLBL3.setStyle("-fx-text-fill:" + CommonValues.appColor + ";" + " -fx-opacity: 1;");
                        catLBL3.setFont(new Font("Arial", 18));
                        tp1.setPadding(new Insets(10, 0, 0, 0));
                        tp1.setAlignment(Pos.CENTER);
                        entireVBX.getChildren().clear();
                        entireVBX.getChildren().addAll(tp1);
                        freebookstab.setContent(entireVBX);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Opens one category as its own page. It switches the header to the search layout, clears
     * centerBP of the banner and tabs and, on success, fills booksview with the category's books
     * and puts storeVBX with the category title at the top of centerBP. These books use the cnt*
     * keys rather than the content_* keys of the store builders, and they also carry an author and
     * a price. A status other than success or error leaves centerBP empty.
     */
    public void showCatBooks(String cId, String cName,
            boolean click) {
        setHeader_1();
        srchId = cId;
        srchName = cName;
        // centerBP is cleared before the network check, so without a service the page stays blank
        // apart from the new header and a warning dialog.
        centerBP.getChildren().clear();
        if (SoapServices.isInternetReachable()) {

            try {
                String s2 = soapServices.getPublisherContent(cId, "1", "100",
                        CommonValues.userid);

                JSONObject jsonObj_c = new JSONObject(s2.toString());
                s2 = null;
                if (jsonObj_c != null && jsonObj_c.length() != 0) {
                    JSONObject outputJsonOBJ = jsonObj_c.getJSONObject("output");
                    String status = outputJsonOBJ.getJSONObject("Result").getString("status");

                    if (status.equals("success")) {

                        JSONArray catinfoAry = outputJsonOBJ.getJSONArray("BookInfo");
                        // booksview, contrlr and imgUrlsAL are shared with the Secondary tab.
                        // Adding booksview to storeVBX below moves it out of sec_VBX, because a
                        // JavaFX node has a single parent.
                        booksview.getChildren().clear();
                        booksview.setTileAlignment(Pos.CENTER);
                        booksview.setHgap(80);
                        booksview.setVgap(100);
                        booksview.setPadding(new Insets(40, 40, 0, 50));
                        sp.setPrefWidth(mv.cv.appWidth - 20);
                        imgUrlsAL = new ArrayList<>();
                        // storeBeanAL now holds this category's books, so a search on this page
                        // covers them.
                        storeBeanAL = new ArrayList<>();

                        contrlr = new LibThumbnailController[catinfoAry.length()];
                        for (int i = 0; i < catinfoAry.length(); i++) {
                            JSONObject cat = catinfoAry.getJSONObject(i);
                            LibThumbnailBean bean = new LibThumbnailBean();
                            bean.setStoreBkObj(cat);
                            bean.setBkID(cat.getString("cntId"));
                            bean.setBkName(cat.getString("cntName"));
                            bean.setAuthorName(cat.getString("cntAuthorName"));
                            bean.setBkPrice(cat.getString("cntPrice"));
                            bean.setBkSubCode(cat.getString("cntCode"));
                            bean.setSrchImgUrl(cat.getString("ThumbImage"));

                            bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                            // These tiles keep the controller's own style, without the grey
                            // rounded background that the store tabs set.
                            contrlr[i] = new LibThumbnailController(bean, mv);
                            booksview.getChildren().add(contrlr[i]);
                            String urlBkId = cat.getString("cntId");
                            String urlBkThumImg = cat.getString("ThumbImage");
                            urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                            SigninNode nodevalues = new SigninNode();
                            nodevalues.setBookId(urlBkId);
                            nodevalues.setImgUrl(urlBkThumImg);
                            imgUrlsAL.add(nodevalues);
                            storeBeanAL.add(bean);
                        }
                        catBkLBL.setText(cName);

                        catBkHBX.getChildren().clear();
                        getStoreVBX().getChildren().clear();
                        catBkHBX.getChildren().add(catBkLBL);
                        MainScroll.setContent(null);
                        getStoreVBX().getChildren().clear();
                        getStoreVBX().getChildren().addAll(catBkHBX, booksview);
                        centerBP.setTop(getStoreVBX());
                        MainScroll.setContent(centerBP);
                        MainScroll.setFitToWidth(true);

                        imageUrl = new LibImageView(imgUrlsAL, mv, this);
                        imageUrl.startStoreImageDownload(0);
                    } else if (status.equals("error")) {

                        // On an error status, the page shows only the category title, and the
                        // service's ErrorMessage appears in a dialog.
                        catBkLBL.setText(cName);
                        catBkHBX.getChildren().clear();
                        catBkHBX.getChildren().add(catBkLBL);
                        centerBP.getChildren().clear();
                        getStoreVBX().getChildren().clear();
                        getStoreVBX().getChildren().addAll(catBkHBX);
                        centerBP.setTop(getStoreVBX());
                        String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg,
                                "Alert", mv.cv);
                    }
                } else {
                    jsonObj_c = null;
                    s2 = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                    mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);

        }

    }

    /**
     * Filters storeBeanAL by a case-insensitive substring match on name or subject code and
     * redraws booksview with the matches. Example: with books Biology Basics (code BIO101) and
     * Chemistry (CHM200), the query bio matches only the first, and an empty query matches every
     * book. With no match, booksview is left as it was and a No Books Found dialog appears.
     */
    public void setSearchData(String srch) {

        ArrayList<StoreThumbnailBean> srchBeanAL = new ArrayList<>();
        for (int j = 0; j < storeBeanAL.size(); j++) {

            // A book that matches by both name and code is still added only once, because both
            // tests sit in one condition.
            if (storeBeanAL.get(j).getBkName().toLowerCase().contains(srch.toLowerCase())
                    || storeBeanAL.get(j).getBkSubCode().toLowerCase().contains(srch.toLowerCase())) {
                // Matches are copied into StoreThumbnailBean objects and then into new
                // LibThumbnailBean objects, so a search never changes storeBeanAL.
                StoreThumbnailBean bean = new StoreThumbnailBean();
                bean.setStoreBkObj(storeBeanAL.get(j).getStoreBkObj());
                bean.setBkID(storeBeanAL.get(j).getBkID());
                bean.setBkName(storeBeanAL.get(j).getBkName());
                bean.setAuthorName(storeBeanAL.get(j).getAuthorName());
                bean.setBkPrice(storeBeanAL.get(j).getBkPrice());
                bean.setBkSubCode(storeBeanAL.get(j).getBkSubCode());
                bean.setSrchImgUrl(storeBeanAL.get(j).getSrchImgUrl());
                bean.setBkExpyStatus(storeBeanAL.get(j).getBkExpyStatus());

                srchBeanAL.add(bean);
            }

        }
        if (srchBeanAL.size() > 0) {
            booksview.getChildren().clear();
            booksview.setTileAlignment(Pos.CENTER);
            booksview.setHgap(80);
            booksview.setVgap(100);
            booksview.setPadding(new Insets(40, 40, 0, 50));
            sp.setPrefWidth(mv.cv.appWidth - 20);
            imgUrlsAL = new ArrayList<>();

            // contrlr and imgUrlsAL are rebuilt together in match order, so the thumbnail callback
            // can pair them by index.
            contrlr = new LibThumbnailController[srchBeanAL.size()];
            for (int i = 0; i < srchBeanAL.size(); i++) {
                LibThumbnailBean bean = new LibThumbnailBean();
                bean.setStoreBkObj(srchBeanAL.get(i).getStoreBkObj());
                bean.setBkID(srchBeanAL.get(i).getBkID());
                bean.setBkName(srchBeanAL.get(i).getBkName());
                bean.setAuthorName(srchBeanAL.get(i).getAuthorName());
                bean.setBkPrice(srchBeanAL.get(i).getBkPrice());
                bean.setBkSubCode(srchBeanAL.get(i).getBkSubCode());
                bean.setBkExpyStatus(srchBeanAL.get(i).getBkExpyStatus());
                // Search tiles start with the default cover, and each match's search URL is then
                // queued for download.
                bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
                contrlr[i] = new LibThumbnailController(bean, mv);
                booksview.getChildren().add(contrlr[i]);
                String urlBkId = srchBeanAL.get(i).getBkID();
                String urlBkThumImg = srchBeanAL.get(i).getSrchImgUrl();
                // Uses the same space escaping as the builders. Cached beans take their search
                // image URL from the stored path.
                urlBkThumImg = urlBkThumImg.replace(" ", "%20");
                SigninNode nodevalues = new SigninNode();
                nodevalues.setBookId(urlBkId);
                nodevalues.setImgUrl(urlBkThumImg);
                imgUrlsAL.add(nodevalues);

            }
            imageUrl = new LibImageView(imgUrlsAL, mv, this);
            imageUrl.startStoreImageDownload(0);

        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
                    "No Books Found",
                    mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }

    /**
     * Finds every position in imgUrlsAL whose book id equals id and updates the tile at the same
     * position in contrlr. There is no break, so a book shown twice gets both tiles updated, and
     * an unknown id changes nothing. It depends on both collections coming from the same build;
     * get_secondary, showCatBooks and setSearchData each replace them together.
     */
    public void setDownlaodedStrBkThumbnailImage(String id) {
        for (int z = 0; z < getImgUrlsAL().size(); z++) {
            SigninNode obj_1 = getImgUrlsAL().get(z);
            if (obj_1.getBookId().equals(id)) {
                contrlr[z].setCurBookImages(id);
            }
        }
    }

    /**
     * The same lookup for the University list and its tiles.
     */
    public void setDownlaodedStrBkThumbnailImage1(String id) {

        for (int z = 0; z < imgUrlUnivAL.size(); z++) {
            SigninNode obj_1 = imgUrlUnivAL.get(z);
            if (obj_1.getBookId().equals(id)) {
                contrlr_1[z].setCurBookImages(id);
            }
        }
    }

    /**
     * The same lookup for Coming Soon: imgUrlcomAL against contrlr_2.
     */
    public void setDownlaodedStrBkThumbnailImage2(String id) {
        for (int z = 0; z < imgUrlcomAL.size(); z++) {
            SigninNode obj_1 = imgUrlcomAL.get(z);
            if (obj_1.getBookId().equals(id)) {
                contrlr_2[z].setCurBookImages(id);
            }
        }
    }

    /**
     * The same lookup for Fiction & Non Fiction: imgUrlficAL against contrlr_3.
     */
    public void setDownlaodedStrBkThumbnailImage3(String id) {
        for (int z = 0; z < imgUrlficAL.size(); z++) {

            SigninNode obj_1 = imgUrlficAL.get(z);
            if (obj_1.getBookId().equals(id)) {
                contrlr_3[z].setCurBookImages(id);
            }
        }
    }

    /**
     * The same lookup for All Books. It serves both the network path and the cached path, since
     * each rebuilds imgallAL and contrlr_4 in one order.
     */
    public void setDownlaodedStrBkThumbnailImage4(String id) {
        for (int z = 0; z < imgallAL.size(); z++) {

            SigninNode obj_1 = imgallAL.get(z);
            if (obj_1.getBookId().equals(id)) {
                contrlr_4[z].setCurBookImages(id);
            }
        }
    }

    /**
     * Removes the current category panel from the parent and empties storeBeanAL in place. A
     * search made right afterwards finds nothing until a builder or showCatBooks fills the list
     * again.
     */
    public void closecatMenuList() {
        mv.getMainClass().getParentBP().getChildren().remove(catVbx);
        storeBeanAL.clear();
    }

    /**
     * Removes only the menu pane from the side container; buildLibMenus, called from
     * showLibMenuList, puts it back.
     */
    public void closeLibMenuList() {

        lib.getDisp_Menus_Books().getChildren().remove(lib.getMenuListScrlPan());
    }

    public Label getMenuLBL() {
        return menuLBL;
    }

    public void setMenuLBL(Label menuLBL) {
        this.menuLBL = menuLBL;
    }

    /**
     * storeVBX serves both the University tab and the category page, so the returned box shows
     * whichever content was set last.
     */
    public VBox getStoreVBX() {
        return storeVBX;
    }

    public void setStoreVBX(VBox storeVBX) {
        this.storeVBX = storeVBX;
    }

    /**
     * Adds MainHBX to BottomVBX and makes BottomVBX the centre of centerBP; buildtabview later
     * puts the TabPane into MainHBX.
     */
    public void booksview() {
        BottomVBX.getChildren().addAll(MainHBX);
        centerBP.setCenter(BottomVBX);
    }

    public Label getCatmenu() {
        return catmenu;
    }

    public void setCatmenu(Label catmenu) {
        this.catmenu = catmenu;
    }

    /**
     * View All label of the Secondary heading.
     */
    public Label getSeeAlLBL() {
        return seeAlLBL;
    }

    public void setSeeAlLBL(Label seeAlLBL) {
        this.seeAlLBL = seeAlLBL;
    }

    /**
     * View All label of the University heading.
     */
    public Label getSeeAlLBL1() {
        return seeAlLBL1;
    }

    public void setSeeAlLBL1(Label seeAlLBL1) {
        this.seeAlLBL1 = seeAlLBL1;
    }

    /**
     * View All label of the Coming Soon heading.
     */
    public Label getSeeAlLBL2() {
        return seeAlLBL2;
    }

    public void setSeeAlLBL2(Label seeAlLBL2) {
        this.seeAlLBL2 = seeAlLBL2;
    }

    public boolean isNewreleasetabclick() {
        return newreleasetabclick;
    }

    public void setNewreleasetabclick(boolean newreleasetabclick) {
        this.newreleasetabclick = newreleasetabclick;
    }

    public ListView getListView() {
        return listView;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public boolean isBestsellertabclick() {
        return bestsellertabclick;
    }

    public void setBestsellertabclick(boolean bestsellertabclick) {
        this.bestsellertabclick = bestsellertabclick;
    }

    public boolean isFreebookstabclick() {
        return freebookstabclick;
    }

    public void setFreebookstabclick(boolean freebookstabclick) {
        this.freebookstabclick = freebookstabclick;
    }

    public boolean isCominsoontabclick() {
        return cominsoontabclick;
    }

    public void setCominsoontabclick(boolean cominsoontabclick) {
        this.cominsoontabclick = cominsoontabclick;
    }

    /**
     * Returns the tab titled Secondary, whose body is univVBX.
     */
    public Tab getNewreleasetab() {
        return newreleasetab;
    }

    public void setNewreleasetab(Tab newreleasetab) {
        this.newreleasetab = newreleasetab;
    }

    /**
     * Returns the tab titled University, whose body is storeVBX.
     */
    public Tab getBestsellertab() {
        return bestsellertab;
    }

    public void setBestsellertab(Tab bestsellertab) {
        this.bestsellertab = bestsellertab;
    }

    /**
     * Returns the tab titled Fiction & NonFiction, whose body is entireVBX.
     */
    public Tab getFreebookstab() {
        return freebookstab;
    }

    public void setFreebookstab(Tab freebookstab) {
        this.freebookstab = freebookstab;
    }

    /**
     * Returns the tab titled Coming Soon, whose body is schoolVBX.
     */
    public Tab getCominsoontab() {
        return cominsoontab;
    }

    public void setCominsoontab(Tab cominsoontab) {
        this.cominsoontab = cominsoontab;
    }

    public TabPane getTap() {
        return tap;
    }

    /**
     * Returns the tab titled All Books, whose body is all_VBX.
     */
    public Tab getAlltab() {
        return alltab;
    }

    public void setAlltab(Tab alltab) {
        this.alltab = alltab;
    }

    public void setTap(TabPane tap) {
        this.tap = tap;
    }

    /**
     * Returns the Library object that holds the side-menu and footer nodes this view fills.
     */
    public Library getLib() {
        return lib;
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }

    public LibraryView getLibView() {
        return LibView;
    }

    public void setLibView(LibraryView libView) {
        this.LibView = libView;
    }

    /**
     * Category name labels from the last catlistview call, or null before the first one; index i
     * matches getCatinfoAry entry i.
     */
    public Label[] getCourseLBL() {
        return courseLBL;
    }

    public void setCourseLBL(Label[] courseLBL) {
        this.courseLBL = courseLBL;
    }

    /**
     * Category entries from the last successful catlistview call, in row order.
     */
    public JSONArray getCatinfoAry() {
        return catinfoAry;
    }

    public void setCatinfoAry(JSONArray catinfoAry) {
        this.catinfoAry = catinfoAry;
    }

    /**
     * Clickable category rows, indexed the same way as getCourseLBL.
     */
    public HBox[] getCourseHBX() {
        return courseHBX;
    }

    public void setCourseHBX(HBox[] courseHBX) {
        this.courseHBX = courseHBX;
    }

    /**
     * Marker bars beside the category rows; only entry 0 starts white.
     */
    public Label[] getCourseLBLStyle() {
        return courseLBLStyle;
    }

    public void setCourseLBLStyle(Label[] courseLBLStyle) {
        this.courseLBLStyle = courseLBLStyle;
    }

    public void dispose() {

    }

    /**
     * Null until buildCatMenus runs.
     */
    public VBox getCatVbx() {
        return catVbx;
    }

    public void setCatVbx(VBox catVbx) {
        this.catVbx = catVbx;
    }

    /**
     * Returns the content_id of the last book parsed by any builder, not a book the user selected.
     */
    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /**
     * The list the main thumbnail callback searches. Replacing it through the setter without
     * rebuilding contrlr would break the index pairing between them.
     */
    public ArrayList<SigninNode> getImgUrlsAL() {
        return imgUrlsAL;
    }

    public void setImgUrlsAL(ArrayList<SigninNode> imgUrlsAL) {
        this.imgUrlsAL = imgUrlsAL;
    }

    public boolean isIsnewlib() {
        return isnewlib;
    }

    public void setIsnewlib(boolean isnewlib) {
        this.isnewlib = isnewlib;
    }

    /**
     * Sync icon label, present in both footer layouts.
     */
    public Label getSyncImageLbL() {
        return syncImageLbL;
    }

    public void setSyncImageLbL(Label syncImageLbL) {
        this.syncImageLbL = syncImageLbL;
    }

    /**
     * Category icon label; where it sits depends on which header layout was built last.
     */
    public Label getCatmenu_1() {
        return catmenu_1;
    }

    public void setCatmenu_1(Label catmenu_1) {
        this.catmenu_1 = catmenu_1;
    }

    /**
     * Back icon, shown only in the category-page header.
     */
    public Label getBackLBL() {
        return backLBL;
    }

    public void setBackLBL(Label backLBL) {
        this.backLBL = backLBL;
    }

    public SearchBox getSearchCatBx() {
        return searchCatBx;
    }

    public void setSearchCatBx(SearchBox searchCatBx) {
        this.searchCatBx = searchCatBx;
    }

    /**
     * Id of the category that showCatBooks opened last, or null before any.
     */
    public String getSrchId() {
        return srchId;
    }

    public void setSrchId(String srchId) {
        this.srchId = srchId;
    }

    public String getSrchName() {
        return srchName;
    }

    public void setSrchName(String srchName) {
        this.srchName = srchName;
    }

    /**
     * Returns the graphic box that buildtabview titles Secondary.
     */
    public HBox getNewrelase() {
        return newrelase;
    }

    public void setNewrelase(HBox newrelase) {
        this.newrelase = newrelase;
    }

    /**
     * Returns the graphic box titled University.
     */
    public HBox getBestseller() {
        return bestseller;
    }

    public void setBestseller(HBox bestseller) {
        this.bestseller = bestseller;
    }

    /**
     * Returns the graphic box titled Fiction & NonFiction.
     */
    public HBox getFreebooks() {
        return freebooks;
    }

    public void setFreebooks(HBox freebooks) {
        this.freebooks = freebooks;
    }

    /**
     * Returns the graphic box titled Coming Soon.
     */
    public HBox getComingsoon() {
        return comingsoon;
    }

    public void setComingsoon(HBox comingsoon) {
        this.comingsoon = comingsoon;
    }

    /**
     * Returns the graphic box titled All Books, the one first shown in the app colour.
     */
    public HBox getAllbooks() {
        return allbooks;
    }

    public void setAllbooks(HBox allbooks) {
        this.allbooks = allbooks;
    }

    public Label getNewLBL() {
        return newLBL;
    }

    public void setNewLBL(Label newLBL) {
        this.newLBL = newLBL;
    }

    public Label getBestsellerLBL() {
        return bestsellerLBL;
    }

    public void setBestsellerLBL(Label bestsellerLBL) {
        this.bestsellerLBL = bestsellerLBL;
    }

    public Label getFreebkLBL() {
        return freebkLBL;
    }

    public void setFreebkLBL(Label freebkLBL) {
        this.freebkLBL = freebkLBL;
    }

    public Label getComingsoonLBL() {
        return comingsoonLBL;
    }

    public void setComingsoonLBL(Label comingsoonLBL) {
        this.comingsoonLBL = comingsoonLBL;
    }

    public Label getAllbksLBL() {
        return allbksLBL;
    }

    public void setAllbksLBL(Label allbksLBL) {
        this.allbksLBL = allbksLBL;
    }

    /**
     * View All label of the Fiction & Non Fiction heading.
     */
    public Label getSeeAlLBL3() {
        return seeAlLBL3;
    }

    public void setSeeAlLBL3(Label seeAlLBL3) {
        this.seeAlLBL3 = seeAlLBL3;
    }

    /**
     * View All label of the All Books heading.
     */
    public Label getSeeAlLBL4() {
        return seeAlLBL4;
    }

    public void setSeeAlLBL4(Label seeAlLBL4) {
        this.seeAlLBL4 = seeAlLBL4;
    }

    /**
     * Merged book array from the last successful get_allbooks call, in Secondary, University,
     * Coming Soon, Fiction order; null before the first one.
     */
    public JSONArray getNewJs() {
        return newJs;
    }

    public void setNewJs(JSONArray newJs) {
        this.newJs = newJs;
    }

    public VBox getMnu() {
        return mnu;
    }

    public void setMnu(VBox mnu) {
        this.mnu = mnu;
    }
}
