/*
 * Builds shared state at startup and switches between library pages. The constructor creates the
 * helper and table objects and the database tables, sets decoded constants, writes the default
 * icons, and loads the login status and the language map. It then copies the window size into
 * CommonVariables and hands control to MainViewController. Each step depends on objects made by
 * the earlier ones. Later, showLibraryView and loadDefaultView choose a page from the role id, the
 * login state and the header number, while helper methods supply server or local timestamps and
 * expiry times derived from them.
 */
package ael.main;

import ael.Collections.Collection_Page_Controller;
import ael.Table.ASSMESSMENT_LIB;
import ael.Table.App_Lib_SettingsTable;
import ael.Table.Aptitude_Table;
import ael.Table.AssessmentTable;
import ael.Table.BookInformationTable;
import ael.Table.BookMarkTable;
import ael.Table.Calendar_Table;
import ael.Table.CollectonBookTable;
import ael.Table.CreateBookPageInfoTable;
import ael.Table.CreateChildTab;
import ael.Table.CreateHightlightTable;
import ael.Table.CreateInstutionTable;
import ael.Table.Create_APP_Reader_settingTable;
import ael.Table.ExternalLinksTable;
import ael.Table.GraphTable;
import ael.Table.ImportantQuestionTable;
import ael.Table.LibraryBooksTable;
import ael.Table.LoginTable;
import ael.Table.Message_Table;
import ael.Table.OfflineStoreTable;
import ael.adminDashBoard.AdminPageView;
import ael.file.IO.WriteFile;
import ael.languagefiles.ArabicLanguageFile;
import ael.languagefiles.EnglishLanguageFile;
import ael.languagefiles.PerstionLanguageFile;
import ael.libraryview.LibraryView;
import ael.libraryview.NewLibraryView;
import ael.security.UnzipmathML;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.datasource.DBConnection;
import ael.security.login.LoginStatus;
import ael.service.soap.SoapServices;
import ael.utilities.CheckJavaVersion;
import ael.utilities.FXOptionPane;
import ael.utilities.InsertLIbDatas;
import ael.utilities.ResourcePath;
import ael.utilities.TextSettings;

import images.Images;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.Toolkit;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.PrintStream;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.FileUtils;
import org.json.JSONObject;

public class MainView {

    /**
     * Shared state passed to most views; it holds the language map, the window size, the language
     * settings and the collection-view flags used below.
     */
    public CommonVariables cv;
    public LoginStatus loginStatus;
    public DBConnection dbCon;
    public TextSettings txtSettings;
    public SimpleDateFormat sf;
    private InsertLIbDatas appLang;
    private LibraryView libView;
    private NewLibraryView NewLB;
    private ResourcePath resPath;
    private WriteFile writeFile;
    /**
     * Page selector read by loadDefaultView: 0 content page, 1 personal page, 2 NewLibraryView, 3
     * profile, 4 institution page, 5 a further LibraryView.
     */
    private int headerNum;
    private ImportantQuestionTable importQuesTable;
    private ExternalLinksTable externalLinkTable;
    private BookInformationTable bookInfoTBL;
    private BookMarkTable bkMarkTBL;
    private App_Lib_SettingsTable appLibSettngTBL;
    private LoginTable loginTBL;
    private LibraryBooksTable libBooksTBL;
    private CollectonBookTable colBookTBL;
    private Create_APP_Reader_settingTable appreadrSetgTBL;
    private CreateHightlightTable highlightTBL;
    private CreateBookPageInfoTable bookPgInfoTBL;
    private CreateInstutionTable instTable;
    private ASSMESSMENT_LIB AssmentLib;
    private AssessmentTable assesementTBL;
    private Aptitude_Table aptitudeTBL;
    private GraphTable graphTBL;
    private Message_Table msg_TBL;
    private Calendar_Table cal_TBL;
    private CreateChildTab childTab;
    private OfflineStoreTable offlineTab;
    private CheckJavaVersion checkJavaVersion;
    private TrayIcon trayIcon;
    /**
     * The only entry in the tray popup menu, labelled "Exit".
     */
    private MenuItem item;
    private Main main;
    private MainViewController mvControler;
    public String str;

    public int getHeaderNum() {
        return headerNum;
    }

    public void setHeaderNum(int headerNum) {
        this.headerNum = headerNum;
    }

    /**
     * Any exception stops the remaining steps and is printed. One raised before mvControler is set
     * (for example in createTables) is rethrown, since the languages and window size would be unset.
     */
    public MainView(Main m) {

        main = m;
        try {
            // instanceCreation must run first, because createTables and every later step call
            // methods on the objects it creates.
            instanceCreation();
            createTables();
            setOtherData();
            copyNewIcon();
            loginStatus.setLoginStatus();

            loginStatus.setInstutionId();
            // Languages are loaded before checkJDKVersion, whose Windows XP dialog looks up its
            // texts in cv.langFileHM.
            setLanguages();
            // This copies the window size that Main stored in start, so Main must size the stage
            // before constructing this object.
            defaultVariableSetup();
            mvControler = new MainViewController(getMainClass(), getMainViewClass());
            mvControler.eventHandler();
            checkJDKVersion();
            UnzipmathML.unZipMathMLFiles();

        } catch (Exception ex) {
            ex.printStackTrace();
            if (mvControler == null) {
                throw new IllegalStateException("MainView initialization failed", ex);
            }
        }

    }

    private void checkJDKVersion() {
        //Check the java version, except on windows xp where only a warning is shown
        if (!CommonValues.osName.contains("XP")) {

            checkJavaVersion.checkJavaVersion();
        } else {
            FXOptionPane.showMessageDialog(main.getParentWindow(), cv.langFileHM.get("Windows XP is not fully compatible with Lektz Reader"), cv.langFileHM.get("Alert"), cv);
        }

    }

    public void addDefaultBooks() {
    }

    private void instanceCreation() {

        cv = new CommonVariables();
        loginStatus = new LoginStatus(this);
        dbCon = new DBConnection();
        importQuesTable = new ImportantQuestionTable();
        externalLinkTable = new ExternalLinksTable();
        txtSettings = new TextSettings();
        // The pattern gives only the date part, with no time of day.
        sf = new SimpleDateFormat("yyyy-MM-dd");
        checkJavaVersion = new CheckJavaVersion();
        appLang = new InsertLIbDatas();
        resPath = new ResourcePath();
        writeFile = new WriteFile();
        bookInfoTBL = new BookInformationTable();
        bkMarkTBL = new BookMarkTable();
        appLibSettngTBL = new App_Lib_SettingsTable();
        loginTBL = new LoginTable();
        libBooksTBL = new LibraryBooksTable();
        colBookTBL = new CollectonBookTable();
        appreadrSetgTBL = new Create_APP_Reader_settingTable();
        highlightTBL = new CreateHightlightTable();
        bookPgInfoTBL = new CreateBookPageInfoTable();
        instTable = new CreateInstutionTable();
        AssmentLib = new ASSMESSMENT_LIB();
        assesementTBL = new AssessmentTable();
        aptitudeTBL = new Aptitude_Table();
        graphTBL = new GraphTable();
        msg_TBL = new Message_Table();
        cal_TBL = new Calendar_Table();
        childTab = new CreateChildTab();
        offlineTab = new OfflineStoreTable();

        //Creating TrayIcon
        Image image = Toolkit.getDefaultToolkit().getImage(Images.getImageIcon("Logo.png").replaceAll("file:/", ""));
        PopupMenu popup = new PopupMenu();

        item = new MenuItem("Exit");
        popup.add(item);
        // The tray icon is built here, where the platform has a system tray (TrayIcon throws
        // without one); MainViewController adds it to the tray. Other code reaches it through
        // getTrayIcon.
        if (SystemTray.isSupported()) {
            trayIcon = new TrayIcon(image, "DorreDex", popup);
            trayIcon.setImageAutoSize(true);
        }
    }

    private void setOtherData() {
        // Each of the three CommonValues fields is set from a fixed Base64 string, decoded to text
        // with the platform charset.
        CommonValues.key = new String(Base64.decodeBase64(new String("QUVT").getBytes()));
        CommonValues.value = new String(Base64.decodeBase64(new String("c2FtcGxlREFUQTY1NDMyMQ==")));
        CommonValues.bKey = new String(Base64.decodeBase64(new String("ZmVkY2JhOTg3NjU0MzIxMA==")));
    }

    private void defaultVariableSetup() {
        cv.appHight = main.getWindowHight();
        cv.appWidth = main.getWindowWidth();
        // Resets the search result state to "nothing found" and a count of zero.
        cv.isFound = false;
        cv.totBooksFound = 0;
    }

    private void create_Error_Log() {
        AppPath apppath = new AppPath();
        // The log file is log.txt in the executable's location, and the timestamp is taken once,
        // when this method runs.
        String logF = apppath.getExeLocation() + "/log.txt", timeStamp = txtSettings.getCurrentTimeStamp().toString();


        try {
            // PrintStream(File) truncates any existing log.txt; every later System.out call goes
            // to the file, which starts with " Time=" and the timestamp.
            System.setOut(new PrintStream(new File(logF)).append(" Time=" + timeStamp));

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }




        apppath = null;

    }

    public void setLanguages() {

        // appLang supplies the language setting stored in cv and the numeric language code tested
        // below.
        cv.appLanugSet = appLang.getAppLanguage(cv);
        cv.appLanugName = appLang.getAppLanguageName();
        // The previous map is emptied first; if appLanugName is not 1, 2 or 3, no branch replaces
        // it, so every later lookup finds nothing.
        cv.langFileHM.clear();

        // Code 1 selects EnglishLanguageFile, 2 selects ArabicLanguageFile and 3 selects
        // PerstionLanguageFile; each replaces langFileHM with the map that file returns.
        if (cv.appLanugName == 1) {

            EnglishLanguageFile eng_langF = new EnglishLanguageFile();
            cv.langFileHM = eng_langF.getLanguageFile();
            eng_langF = null;

        } else if (cv.appLanugName == 2) {

            ArabicLanguageFile arb_langF = new ArabicLanguageFile();
            cv.langFileHM = arb_langF.getLanguageFile();
            arb_langF = null;

        } else if (cv.appLanugName == 3) {

            PerstionLanguageFile perstion_langF = new PerstionLanguageFile();
            cv.langFileHM = perstion_langF.getLanguageFile();
            perstion_langF = null;

        }
    }

    public void showLibraryView(int headerValue) {


        //Sets the personal library view flag
        if (CommonValues.loginCheck.equalsIgnoreCase("Not registered")
                || CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")) {
            cv.isPersonalLibView = true;
        }


        // A user with an empty id always gets header 2, whatever the caller passed; for example,
        // showLibraryView(4) still stores 2.
        if (CommonValues.userid.equals("")) {
            headerValue = 2;
        }
        setHeaderNum(headerValue);
        if (cv.isCollectionView) {
            // In collection view, a stored collection bean reopens that collection page after
            // clearing cv.colPgView; without a bean, the default view is used.
            if (cv.colBkBean != null) {
                cv.colPgView = null;
                new Collection_Page_Controller(getMainViewClass(), cv.colBkBean);
            } else {
                loadDefaultView();
            }

        } else {
            System.out.println("roleid " + CommonValues.roleId);
            loadDefaultView();
        }
    }

    public void resetLibStyle() {
    }


    private void loadDefaultView() {
        // The previous LibraryView is disposed before a fresh one replaces it, so libView holds
        // only one at a time.
        if (libView != null) {
            libView.dispose();
        }

        libView = null;
        libView = new LibraryView(getMainViewClass());

        // Roles 1, 2 and 8 always get the admin page, whatever the header number.
        if (CommonValues.roleId.equals("1") || CommonValues.roleId.equals("2") || CommonValues.roleId.equals("8")) {
            //Show Admin page
            new AdminPageView(this);
        } else {
            // Header values outside 0 to 5 open nothing beyond the LibraryView created above.
            if (getHeaderNum() == 0) {
                System.out.println("content bazar is disabled");
                libView.showContentBazarPage();
            } else if (getHeaderNum() == 1) {
                libView.showPersonalPage();
            } else if (getHeaderNum() == 4) {
                System.out.println("personal view");
                // Role 11 on the institution header clears the personal-view flag set in
                // showLibraryView before the page opens.
                if (CommonValues.roleId.equals("11")) {
                    cv.isPersonalLibView = false;
                }

                libView.showInstutionPage();
            } else if (getHeaderNum() == 3) {
                libView.myProfilePage();
            } else if (getHeaderNum() == 5) {
                // This builds another LibraryView from this object; it is not stored in libView,
                // which still holds the one made above.
                new LibraryView(this);
                System.out.println("lib");
            } else if (getHeaderNum() == 2) {
                // This NewLibraryView is not stored in NewLB or any other field.
                new NewLibraryView(getMainViewClass());
            }
        }
    }

    public Main getMainClass() {
        return main;
    }

    public MainView getMainViewClass() {
        return this;
    }

    private void createTables() {
        // The tables are created in this fixed order during construction, before any data is read;
        // each call uses an object made in instanceCreation.
        loginTBL.createLoginTable();
        importQuesTable.createQuestionTable();
        externalLinkTable.createLinksTable();
        appLibSettngTBL.createAppLibSettingTable();
        libBooksTBL.createLibraryBooksTableInDB();
        colBookTBL.createCollectonBookTableInDB();
        bookInfoTBL.creatBookInformationTable();
        bkMarkTBL.createBookmarkTableInDB();
        appreadrSetgTBL.createAppReaderSettingTable();
        highlightTBL.createHightlightTable();
        bookPgInfoTBL.createBookInfoTable();
        AssmentLib.createASSMESSMENT_LIB_Table();
        assesementTBL.createAssessmentTable();
        aptitudeTBL.createAptitudeTable();
        instTable.createInstTable();
        graphTBL.createGraphTable();
        msg_TBL.createMessageTable();
        cal_TBL.createCalendarTable();
        childTab.CreateChildTable();
        offlineTab.createStoreBooksTableInDB();
    }

    public LibraryView getLibraryView() {
        return libView;
    }

    public void setLibView(LibraryView libView) {
        this.libView = libView;
    }

    public TrayIcon getTrayIcon() {
        return trayIcon;
    }

    public String getLocal_Date() {

        // The result has the Timestamp form yyyy-mm-dd hh:mm:ss.fffffffff, the same form that
        // getValidTill parses with Timestamp.valueOf.
        Date date = new Date();
        Timestamp ts2 = new Timestamp(date.getTime());
        return ts2.toString();
    }

    public void copyNewIcon() {
        // The names of the three default icons written into the Icon folder.
        ArrayList<String> filePaths = new ArrayList<String>();

        filePaths.add("audio_icon.png");
        filePaths.add("notes_icon.png");
        filePaths.add("video_icon.png");

        String jsFolderName = "Icon";
        String jsPath = resPath.getIconPath();
        //Create the icon folder if not present and write the default icons into it.

        File file = new File(jsPath + jsFolderName);
        // mkdirs also creates any missing parent folders of the icon folder.
        if (!file.exists()) {
            file.mkdirs();
        }
        for (String path : filePaths) {
            String fName = "";
            fName = path;
            // This runs for each icon on every MainView construction, writing to the icon path
            // plus "Icon", the separator and the name, with CommonValues.imgPath plus "/" as the
            // last argument.
            writeFile.writeDefaultBookImage(null,
                    jsPath + jsFolderName + CommonValues.fSeprator + fName, fName, CommonValues.imgPath + "/");
        }
    }

    public void copyIcon() {
        File file = null, sourceFile = null, targetFile = null;
        file = new File(resPath.getIconPath());
        ArrayList<String> filePaths = new ArrayList<String>();
        String path = "";

        try {
            // Icons are copied only when the icon folder does not exist yet; an existing folder,
            // even an empty one, is left as it is.
            if (!file.exists()) {
                file.mkdirs();
                filePaths.add(Images.getImageIcon("notes_icon.png"));
                filePaths.add(Images.getImageIcon("audio_icon.png"));
                filePaths.add(Images.getImageIcon("video_icon.png"));
                for (int i = 0; i < filePaths.size(); i++) {
                    // substring(6) drops the six characters of "file:/"; a source string without
                    // that prefix would lose its first six characters instead.
                    path = filePaths.get(i).substring(6, filePaths.get(i).length()); //remove the "file:/" prefix from source file url

                    sourceFile = new File(path);
                    String name = sourceFile.getName();


                    targetFile = new File(resPath.getIconPath() + cv.fSeprator + name);
                    // The target name is the source file's own name, so each icon keeps its name
                    // inside the icon folder.
                    FileUtils.copyFile(sourceFile, targetFile);
                }

            }
        } catch (Exception e) {
            // One try covers the whole loop, so the first failed copy skips the remaining icons.
            e.printStackTrace();
        }
    }

    public String getServerDate() {
        String ser_time = "";
        SoapServices soapServices = new SoapServices();

        // Without internet access, the local time is returned at once, with no SOAP call.
        if (SoapServices.isInternetReachable()) {
            try {
                String jsonOut = soapServices.getServerTime();
                System.out.println("jsonOut=" + jsonOut);
                if (jsonOut != null) {
                    //construct  json object 
                    JSONObject jsonObj = new JSONObject(jsonOut);
                    if (jsonObj != null) {
                        // The reply must be JSON with output.Result.curDate; any missing key
                        // throws JSONException, which is caught, and the method falls back to the
                        // local time.
                        ser_time = jsonObj.getJSONObject("output").getJSONObject("Result").getString("curDate");
                        return ser_time;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when offline, when the reply is null, or when parsing fails.
        return getLocal_Date();
    }

    public String getValidTill(String servreTime, int Days) {
        String validTime = "";
        // Milliseconds in a day: 24*60*60*1000 = 86,400,000, which fits in an int before it is
        // widened to long.
        long oneday = 24 * 60 * 60 * 1000;
        //add the valid days to the given time
        long new_time = 0;
        // servreTime must have the form yyyy-[m]m-[d]d hh:mm:ss[.f...]; otherwise
        // Timestamp.valueOf throws IllegalArgumentException, which this method does not catch.
        Timestamp ts = Timestamp.valueOf(servreTime);
        System.out.println("servreTime=" + servreTime);
        if (Days != 0) {
            System.out.println("days=" + Days);
            // Multiplying by the long oneday widens Days, so large counts do not overflow; for
            // example, Days = 30 adds 2,592,000,000 ms, and negative Days move the time back.
            new_time = ts.getTime() + Days * oneday;
            ts = new Timestamp(new_time);
            validTime = ts.toString();
            System.out.println("validTime=" + validTime);
            return validTime;
        } else {
            // Zero days gives an empty string, not the input time.
            return validTime;
        }
    }

    public void dispose() {
        // Main is disposed first, which clears its stage, scene and root pane references; here
        // only the fields listed below are cleared.
        main.dispose();
        cv = null;
        loginStatus = null;
        mvControler = null;
        dbCon = null;
        txtSettings = null;
        loginTBL = null;
        libBooksTBL = null;
        appLibSettngTBL = null;
        bookInfoTBL = null;
        bkMarkTBL = null;

    }
}
