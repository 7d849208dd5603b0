/*
 * Drives a JavaFX WebView that shows one EPUB chapter at a time in a reflowable layout, and keeps
 * book-wide page numbers, a page slider, highlights and a jump-back list in step with it.
 * Navigation calls such as readEpubPages, setBookPage and reload_WebView end in loadIntoBrowser,
 * which turns an href into a file and hands it to createBrowser. Loading runs on the FX thread,
 * and one load-state listener does all post-load work. Callers set one-shot boolean flags before a
 * load, and the listener applies and clears each flag once the document has loaded. Shared reading
 * state lives in the CommonVariables object cv, which this class reads and writes throughout.
 */
package ael.readerview.EPUBreader.Normal_Layout;

import ael.BookSetting.BookSettings;
import ael.browser.Web_View;
import ael.extractor.PageNavigationNode;
import ael.highlight.GetHighLightData;
import ael.highlight.HighLightNode;
import ael.imageviewer.ImageViewer;
import ael.main.MainView;
import ael.mediaOverlay.MediaOverlay;
import ael.reader.Reader;
import ael.readerview.BackPageInfo;
import ael.readerview.EPUBreader.Normal_Layout.PageNumber.PageNumberFind;
import ael.readerview.EPUBreader.Normal_Layout.PageNumber.pageInfoTable.BookInfoNode;
import ael.readerview.EPUBreader.Normal_Layout.PageNumber.pageInfoTable.InsertPageNumberInfo;
import ael.readerview.EPUBreader.Normal_Layout.booktextsearch.SearchNodeData;
import ael.readerview.OpenBook;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonVariables;
import ael.utilities.HighlightScript;
import ael.utilities.Script;
import ael.utilities.SearchString;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Parent;
import javafx.scene.control.TreeView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

@SuppressWarnings("restriction")
public class ReadEPUBfile {
    /**
     * curUrlID is the href of the chapter last passed to loadIntoBrowser. hashUrlID is the anchor
     * id whose page the next load looks up. SearchTxt is the text the next load searches for when
     * searchFn is set.
     */
    private String  curUrlID, hashUrlID, SearchTxt;
    /**
     * Page count of each chapter, indexed by chapter index. It stays null until setSlider runs, so
     * findCurpage and findCurpages cannot compute book-wide page numbers before then.
     */
    private Integer[] totPageList;
    private String bookInfo, pageDetails;
    /**
     * Apart from LTR_OverFlow's getter, most of these are one-shot switches for the load listener
     * in createBrowser. Each is set before a load and cleared in the listener after it acts, so it
     * affects only the next successful load.
     */
    private boolean hashUrl, LTR_OverFlow,
    		searchFn, reloadFn, DBpageNumbrFn, pageNumberFn, incfn,
            forRtlFn, defaultFn, isEnablepageFndFn, anLoadBL, bkMarkLocaBL, findpageNoFN, isenableDBpageFn;
    
    /**
     * loadWebViewFn is false from the moment createBrowser is called until the listener has
     * finished handling a SUCCEEDED load, whether that handling succeeded or ended in the catch
     * block.
     */
    public boolean loadWebViewFn, windowReload, isEnablePlayAudio;
    
    /* for media overlay audio and highlight purpose(SMIL file) */
    private MediaOverlay mediaOverLay;
    
    /**
     * dbCurPageNo and dbTotPageNo hold a page position and the chapter total it was measured
     * against, so the listener can rescale it when the total changes. dupCurpage keeps
     * cv.curPageNo as it was when the load started.
     */
    private int dbCurPageNo, dbTotPageNo, dupCurpage, txtAlignIndex, fntStyleIndx, anIndex, bkMarkedIndex;
    private WebView webview;
    private WebEngine webEngine;
    private TreeView<String> treeview;
    /**
     * One entry per book page, filled by setSlider. Slider value v maps to element v-1.
     */
    private ArrayList<SearchNodeData> arraylist;
    public ArrayList<BackPageInfo> backInfoPagelist;
    private GetHighLightData highLightData;
    private MainView mv;
    private CommonVariables cv;
    private Reader reader;
    private EPUBReaderView epubReadView;
    private Web_View custmWebViewObj;
    private Script script;
    private HighlightScript highLightScript;
    private SearchString searchString;
    private BookSettings bkSettingsObj;
    private InsertPageNumberInfo insertInfo;
    private PageNumberFind pageNoFind;
    /**
     * Stored layout and page data for this book. When it is null at construction, the page numbers
     * are counted instead of loaded.
     */
    private BookInfoNode bkInfonode;
        
    /*
     * Initializes the reader view of the book (normal layout style), its helpers
     * and the default flags, and checks whether stored page info exists for the book.
     */
    public ReadEPUBfile(OpenBook bk) {
        mv = bk.getMainViewClass();
        cv = mv.cv;
        reader = bk.getrReader();
        treeview = bk.getTreeView();
        bkSettingsObj = new BookSettings();
        script = new Script();
        highLightScript = new HighlightScript();
        searchString = new SearchString();
        backInfoPagelist = new ArrayList<>();
        epubReadView = new EPUBReaderView(reader, this);
        epubReadView.setTitleText(cv.bkTitleS);
        highLightData = new GetHighLightData(mv);
        arraylist = new ArrayList<>();
        mediaOverLay = new MediaOverlay(mv);
        insertInfo = new InsertPageNumberInfo();
        cv.isMediaOverlayCssFound = false;
        hashUrl = false;
        LTR_OverFlow = false;
        searchFn = false;
        reloadFn = false;
        incfn = false;
        defaultFn = true;
        txtAlignIndex = 0;
        fntStyleIndx = 0;
        bkMarkLocaBL = false;
        anLoadBL = false;
        findpageNoFN = false;
        forRtlFn = false;
        windowReload = false;
        // Right-to-left books also set forRtlFn, and the listener then flips the footer and page
        // label after every load.
        if (cv.bookRTL) {
            cv.isRTL = true;
            forRtlFn = true;
        } else {
            cv.isRTL = false;
        }
        // Exactly one of the two enable flags is set here. reload_WebView later turns it into
        // DBpageNumbrFn (use stored data) or pageNumberFn (start counting).
        bkInfonode = insertInfo.getDbData(cv.bkIDS);
        if (bkInfonode == null) {
            isEnablepageFndFn = true;
        } else {
            isenableDBpageFn = true;
        }
    }

    /*
     * Read the epub pages from the HashMap 
     * get the page Navigation node from the hashmap and then load the intial page of epub
     */
    public void readEpubPages() {
        String href = null, startHref = null;
        // The map is rebuilt from cv.pgNavVC so that a later setBookPage or loadIntoBrowser can
        // resolve an href to its navigation node and file.
        cv.bkPagesHM.clear();
        for (int i = 0; i < cv.pgNavVC.size(); i++) {
            PageNavigationNode pgNavNode = cv.pgNavVC.get(i);
            href = pgNavNode.getHrefVal();
            cv.bkPagesHM.put(href, pgNavNode);
        }
        // cv.lastVisitedChapter is used as a position in cv.pgNavVC, so it must be a valid index
        // into that list.
        PageNavigationNode pgNavNd = cv.pgNavVC.get(cv.lastVisitedChapter);
        startHref = pgNavNd.getHrefVal();
        cv.curChapIndex = pgNavNd.getIndex();
        cv.curPageNo = cv.lastVistedPg;
        loadIntoBrowser(startHref);
        // On the first call, webview is still null because createBrowser builds it inside
        // Platform.runLater, so this jump is skipped. The listener's deafult_webview_reload moves
        // to cv.curPageNo after the load.
        if (webview != null) {
            webview.requestFocus();
            script.pageNavigation(webEngine, webview.getWidth(), cv.curPageNo, 0);
        }
    }
    
    /* 
     * get the table of content chapters URL arraylist and find the index of current url
     * using this index, chapter title and current url string will be set in cv object
     */
    public void loadIntoBrowser(String src) {
        curUrlID = src;
        PageNavigationNode pgNavNodes = cv.bkPagesHM.get(src);
        if (pgNavNodes != null) {
            cv.curUrlS = pgNavNodes.getFile();
        }
        // When the href is a table-of-contents entry, its title is used and the load only runs if
        // a file is known. Otherwise the href itself becomes the title, and the load uses whatever
        // cv.curUrlS already holds.
        int index = cv.tocChapUrlAL.indexOf(src);
        if (index >= 0) {
            cv.chapTitleS = cv.tocChapTileAL.get(index).toString();
            if (cv.curUrlS != null) createBrowser(cv.curUrlS);
        } else {
            cv.chapTitleS = src;
            createBrowser(cv.curUrlS);
        }
    }
    
    /* 
     * Intialize the web view and then Add the state change listener for the web view object
     */
    public void createBrowser(final String urlStr) {
        loadWebViewFn = false;
        // All WebView work is posted to the FX thread, so this method returns before the view
        // exists or the page starts loading.
        Platform.runLater(new Runnable() {
            @Override public void run() {
                // Snapshot of the page number before this load. defaultReaderViewSetting uses it
                // to place the slider after the listener has changed cv.curPageNo.
                dupCurpage = cv.curPageNo;
                mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
                // The view, engine and listener are created only once. Later calls skip this block
                // and only load a new URL into the same view.
                if (webview == null) {
                    custmWebViewObj = new Web_View(mv, cv, getThis());
                    webview = custmWebViewObj.getWebView();
                    webEngine = custmWebViewObj.getWebEngine();
                    webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<State>() {
                        @Override public void changed(ObservableValue<? extends State> ov, State oldState, State newState) {
                            // Only a completed load runs the setup below. The arrow label refresh
                            // and focus request after this block run on every state change,
                            // including failed or cancelled loads.
                            if (newState == State.SUCCEEDED) {
                                try {
                                    // The listener depends on this order: settings and styles are
                                    // applied first so the layout is final before the total page
                                    // count is read, and the one-shot flags that need cv.totPageNo
                                    // come after dispTotalPgNo.
                                    bookProperties();
                                    mediaOverLay.readSmilFile(cv.curChapIndex, 0, true);
                                    webview.setFontScale(cv.fontSize);
    								script.setThemeMode(webEngine,
											mv.cv.themeIndex);
                                    script.browserPageSetting(webEngine);
                                    script.addImagViewerClass(webEngine);
                                    // Each loaded document gets a new window object, so the Java
                                    // bridges java_code, media_code and java_code1 are attached
                                    // again after every successful load.
                                    JSObject obj = (JSObject) webEngine.executeScript("window");
                                    obj.setMember("java_code", new ImageViewer(mv));
                                    obj.setMember("media_code", epubReadView.getEPUB_ReadController().getTextSelectionClass());
                                    script.getTagName(webEngine);
                                    JSObject obj1 = (JSObject) webEngine.executeScript("window");
                                    obj1.setMember("java_code1", epubReadView.getEPUB_ReadController());
                                    if (mv.cv.txtAlign != null) script.setTextAlignment(webEngine, mv.cv.txtAlign);
                                    if (incfn) {
                                        cv.curPageNo = 1;
                                        incfn = false;
                                    }
                                    if (mv.cv.fontFamily != null) script.changeFontStyle(webEngine, mv.cv.fontFamily, mv.cv.fontUrl);
                                    // A reload goes back to the stored page before the total is
                                    // read. deafult_webview_reload later limits it to the new
                                    // total.
                                    if (reloadFn) {
                                        cv.curPageNo = dbCurPageNo;
                                        reloadFn = false;
                                    }
                                    dispTotalPgNo();
                                    // A pending search first restores the stored page, then runs
                                    // the generated search script against the freshly loaded text.
                                    if (searchFn) {
                                        mv.cv.curPageNo = dbCurPageNo;
                                        String script = searchString.searchCallingFun(SearchTxt, mv.cv.txtAlign);
                                        webEngine.executeScript(script);
                                        searchFn = false;
                                    }
                                    reader.setPlayLabel();
                                    reader.enableAudioPlayLBL(cv.curChapIndex);
                                    // Uses the stored page data only if the view size matches the
                                    // stored size. Otherwise nothing is loaded here, and the
                                    // slider stays as it was.
                                    if (DBpageNumbrFn) {
				                        storeDBPageInfoData();
                                        DBpageNumbrFn = false;
                                    }
                                    // Starts a page count for the whole book. The progress bar
                                    // starts at one chapter's share, for example 1/20 = 0.05 for
                                    // 20 chapters.
                                    if (pageNumberFn) {
                                        pageNoFind = new PageNumberFind(getThis());
                                        reader.setLoadinglabel();
                                        reader.getProgressbar().setProgress(1.0/cv.pgNavVC.size());
                                        pageNumberFn = false;
                                    }
                                    setHighlightedtext();
                                    // The anchor lookup runs after highlights are re-applied and
                                    // returns the page holding that id. A non-numeric result
                                    // throws and falls into the catch block.
                                    if (hashUrl) {
                                        cv.curPageNo = Integer.parseInt(script.getCurpageOftagID(webEngine, hashUrlID));
                                        hashUrl = false;
                                        hashUrlID = "";
                                    }
                                    cv.docScrollH = script.getDocScrollHeight(webEngine);
                                    // LTR_OverFlow opens the chapter on its last page. For
                                    // example, with a total of 7, the view jumps straight to page
                                    // 7.
                                    if (LTR_OverFlow) {
                                        cv.curPageNo = cv.totPageNo;
                                        script.pageNavigation(webEngine, webview.getWidth(), cv.curPageNo, 0);
                                        epubReadView.setBookMarkImage();
                                        LTR_OverFlow = false;
                                    }
                                    if (fntStyleIndx > 1) script.changeFontStyle(webEngine, cv.fontFamily, cv.fontUrl);
                                    if (bkMarkLocaBL) {
                                        // Rescales a stored position to the new layout. With
                                        // dbCurPageNo 4, dbTotPageNo 10 and a new total of 20,
                                        // this gives 4*20/10 = 8, and integer division truncates.
                                        // A stored total of 0 throws ArithmeticException, which
                                        // the catch block turns into page 1 of 1.
                                        cv.curPageNo = dbCurPageNo * cv.totPageNo / dbTotPageNo;
                                        bkMarkLocaBL = false;
                                    }
                                    if (anLoadBL) {
                                        cv.curPageNo = dbCurPageNo * cv.totPageNo / dbTotPageNo;
                                        anLoadBL = false;
                                    }
                                    if (forRtlFn) {
                                        reader.getFooter().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
                                        reader.getPageInfoLBL().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
                                    }
                                    reader.setPlayLabel();
                                    // A window change reloads the chapter. It also re-arms
                                    // pageNumberFn through cancelPageNoFindTask, so the load
                                    // started here counts the pages again at the new size.
                                    if (windowReload) {
                                        reload_WebView();
                                        cancelPageNoFindTask(false);
                                        windowReload = false;
                                    }
                                    if (findpageNoFN) {
                                        cv.bkCurPageNo = findCurpage(cv.curPageNo, mv.cv.curChapIndex);
                                        findpageNoFN = false;
                                    }
                                    // Set only by the constructor, so it fires on the first load.
                                    // reload_WebView then loads the chapter a second time, and
                                    // that second load acts on the DB or count flag armed from the
                                    // constructor's choice.
                                    if (defaultFn) {
                                        epubReadView.setDragEvent();
                                        reload_WebView();
                                        defaultFn = false;
                                    }
                                    if (isEnablePlayAudio) {
                                    	enableNextPlay();
                                    	isEnablePlayAudio = false;
                                    }
                                    displayPageNo();
                                    epubReadView.setBookMarkImage();
                                    deafult_webview_reload();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mv.cv.curPageNo = 1;
                                    mv.cv.totPageNo = 1;
                                    displayPageNo();
                                    epubReadView.setBookMarkImage();
                                }
                                loadWebViewFn = true;
                                mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
                                reader.getpgnavPanee().setDisable(false);
                            }
                            reader.setArrowImgLbl();
                            reader.getRoot().requestFocus();
                        }
                    });
                    epubReadView.setWebView(webview);
                    epubReadView.setEpupPage();
                    epubReadView.set_theme(cv.theme);
                }
                custmWebViewObj.loadURL(urlStr);
            }
        });
    }
    
    public void enableNextPlay() {
    	// Deferred to a later FX pulse, so playback starts after the current listener pass has
    	// finished.
    	Platform.runLater(new Runnable() {
			@Override public void run() {
				epubReadView.getEPUB_ReadController().playFunction();
			}
		});
	}
    
    /*
     * Get the UI info from the book info Node object.
     * Only when the stored page size matches both the height and width of the web view
     * the slider setting will be performed.
     */
    private void storeDBPageInfoData() {
        // Exact double comparison with the size saved by setSlider. Any difference in width or
        // height, even a fraction of a pixel, means the stored data is not used.
        if (webview.getHeight() == bkInfonode.getHeight() && webview.getWidth() == bkInfonode.getWidth()) {
            setSlider(bkInfonode.getbKInfoList(),bkInfonode.getPageIngoList(),bkInfonode.getTotpage());
        }
    }
    
    /*
     * Reloads the current chapter into the web view and updates the page width.
     * Enables the pending page number (stored or find) loading once.
     */
    public void reload_WebView() {
        PageNavigationNode pgnn = mv.cv.pgNavVC.get(mv.cv.curChapIndex);
        // Each enable flag is consumed at most once, so only the first call after construction
        // arms the stored-data or page-count path.
        if (isenableDBpageFn) {
            DBpageNumbrFn = true;
            isenableDBpageFn = false;
        }
        if (isEnablepageFndFn) {
            pageNumberFn = true;
            isEnablepageFndFn = false;
        }
        loadIntoBrowser(pgnn.getHrefVal().toString());
        // The window is laid out before the renderer's width is read, as a reader opened before
        // its first pulse has none yet, and again after, so the load finds the page at its width.
        Parent root = mv.getMainClass().getParentScene().getRoot();
        root.applyCss();
        root.layout();
        // The page width is taken from the renderer's width, which is only up to date after the
        // applyCss and layout pass just above.
        epubReadView.getPage().setPrefWidth(reader.getrendererBP().getWidth() - 385);
        root.layout();
        webview.requestFocus();
    }
    
    /*
     * Web view is navigated to the current page no (limited to the total page no)
     */
    private void deafult_webview_reload() {
        if (webview != null) {
            // Limits the page to the chapter total. For example, page 12 with a total of 9 is
            // shown as page 9.
            if (cv.curPageNo > cv.totPageNo) cv.curPageNo = cv.totPageNo;
            script.pageNavigation(webEngine, webview.getWidth(), cv.curPageNo, 0);
        }
    }
    /*
     * Get the total page number from the web view for the current selected chapter
     */
    private void dispTotalPgNo() {
        try {
            // If the script fails, cv.totPageNo keeps its previous value.
            cv.totPageNo = script.getTotalPages(webEngine);
        } catch (Exception exp) {
            ;
        }
    }
    
    /*
     * Resets/builds the slider, the page number labels, total-page-no
     * and the jump back info label.
     */
    private void defaultReaderViewSetting() {
        // The slider is placed at the book-wide position of the page that was current when the
        // load started. The page-count helper is disposed because its work ends here.
        reader.getSlider().setValue(findCurpage(dupCurpage, mv.cv.curChapIndex));
        if (pageNoFind != null) {
        	pageNoFind.dispose();
            pageNoFind = null;
        }
        reader.setpageNumbrInfo();
        reader.getPageInfoLBL().setText(mv.cv.bkCurPageNo+"");
        reader.getTotPageLabel().setText(mv.cv.bkTotPageNo+"");
        reader.getBackInfoLabel().setText("");
        reader.getpgnavHBx().getChildren().clear();
        setbackinfoLabeltext();
        reader.getpageInfoHBX().getChildren().clear();
        reader.getpageInfoHBX().setAlignment(Pos.CENTER);
        // The page info row is rebuilt in a fixed order: current page, "of" label, total, then the
        // arrow. The slider is placed before that row.
        reader.getpageInfoHBX().getChildren().addAll(reader.getPageInfoLBL(), reader.getOfLabel(), reader.getTotPageLabel(), reader.getNavArrowLBL());
        reader.getpgnavHBx().getChildren().addAll(reader.getSlider(), reader.getpageInfoHBX());
    }
    /*
     * Convert array to string, elements joined with "~~"
     */
    private String arrayToString(String[] stringarray, boolean flag, Integer[] intarray) {
        // ["a","b","c"] gives "a~~b~~c", and [3,5] gives "3~~5". An empty input array returns the
        // initial single space. The flag selects which array is read, so the other may be null.
        String result = " ";
        if (flag == true) {
            for (int i = 0; i < stringarray.length; i++) {
                if (i == 0) {
                    result = stringarray[i];
                } else {
                    result += "~~" + stringarray[i];
                }
            }
            return result;
        } else {
            for (int i = 0; i < intarray.length; i++) {
                if (i == 0) {
                    result = intarray[i] + "";
                } else {
                    result += "~~" + intarray[i];
                }
            }
            return result;
        }
    }
    /*
     * Get the book setting for current book like font size, align and font style
     * then apply this setting to web view. 
     */
    public void bookProperties() {
        // Writes the cv values into bkSettingsObj and then reads them back into cv and the two
        // index fields. The font scale is applied only above 0.5, and alignment only when it is
        // non-empty.
        setBookSettings();
        getBookSettings();
        if (cv.fontSize > 0.5) webview.setFontScale(cv.fontSize);
        if (cv.txtAlign != null && cv.txtAlign.length() > 0) script.setTextAlignment(webEngine, cv.txtAlign);
    }

    public void getBookSettings() {
        cv.fontSize = bkSettingsObj.getFontsize();
        cv.txtAlign = bkSettingsObj.getTextAlign();
        txtAlignIndex = bkSettingsObj.getTextAlignIndex();
        cv.fontUrl = bkSettingsObj.getFontUrl();
        cv.fontFamily = bkSettingsObj.getFontFamily();
        fntStyleIndx = bkSettingsObj.getFontStyleIndex();
    }

    public boolean checkBeforeBookSettings(int pageNo, int curchap) {
        boolean found = false;
        // True only when the book-wide page computed for the given chapter page equals
        // cv.bkCurPageNo. With no chapter totals yet, the computed value is 0.
        int DBCurPage = findCurpages(pageNo, curchap);
        if (DBCurPage == cv.bkCurPageNo) {
            found = true;
        } else {
            found = false;
        }
        return found;
    }

    public void setBookSettings() {
        bkSettingsObj.setFontsize(cv.fontSize);
        bkSettingsObj.setTextAlign(cv.txtAlign);
        bkSettingsObj.setTextAlignIndex(txtAlignIndex);
        bkSettingsObj.setFontUrl(cv.fontUrl);
        bkSettingsObj.setFontFamily(cv.fontFamily);
        bkSettingsObj.setFontStyleIndex(fntStyleIndx);
    }
    /*
     * Page no information like current page no and the total page no is updated in ui accordingly
     */
    public void displayPageNo() {
        // With a total of 10: page 5 shows "5" plus "Pages left", page 9 shows "1" plus "Page
        // left", and page 10 shows "Lastpage". A page beyond the total leaves the label unchanged.
        if (cv.curPageNo < (cv.totPageNo - 1)) {
            int pg = (cv.totPageNo - cv.curPageNo);
            if (pg > 1) {
                reader.getremainingChapLbl().setText((cv.totPageNo - cv.curPageNo) + cv.langFileHM.get("Pages left"));
            }
        } else if (cv.curPageNo == (cv.totPageNo - 1)) {
            reader.getremainingChapLbl().setText((cv.totPageNo - cv.curPageNo) + cv.langFileHM.get("Page left"));
        } else if (cv.curPageNo == cv.totPageNo) {
            reader.getremainingChapLbl().setText(cv.langFileHM.get("Lastpage"));
        }
        reader.getPageInfoLBL().setText(mv.cv.bkCurPageNo+"");
        reader.getSlider().setValue(mv.cv.bkCurPageNo);
    }
    
    /*
     * Loads the given chapter; when the href contains an anchor, the page of that anchor is shown
     */
    public void setBookPage(String chapName) {
        String pageHref = null;
        // For "ch1.xhtml#sec2", the href "ch1.xhtml" picks the chapter and "sec2" becomes
        // hashUrlID, which the listener uses to find the page. The part before '#' must be a key
        // of cv.bkPagesHM.
        if (chapName.contains(".html#") || chapName.contains(".htm#") || chapName.contains(".xhtml#")) {
            int pos = chapName.indexOf("#");
            String hrefVal = chapName.substring(0, pos);
            curUrlID = hrefVal;
            cv.chapTitleS = hrefVal;
            PageNavigationNode pgnn = cv.bkPagesHM.get(hrefVal);
            cv.curChapIndex = pgnn.getIndex();
            cv.curUrlS = pgnn.getFile()+chapName.substring(pos, chapName.length());
            hashUrlID = chapName.substring(pos + 1, chapName.length());
            hashUrl = true;
            loadIntoBrowser(curUrlID);
        } else {
            PageNavigationNode pgnn = cv.bkPagesHM.get(chapName);
            if (pgnn != null) {
                pageHref = pgnn.getHrefVal();
                cv.curChapIndex = pgnn.getIndex();
            }
            // Non-EPUB content and an unset page both start at page 1. findpageNoFN makes the
            // listener recompute the book-wide page after the load.
            if (!cv.isEpub) cv.curPageNo = 1;
            if (cv.curPageNo == 0) cv.curPageNo = 1;
            findpageNoFN = true;
            loadIntoBrowser(pageHref);
        }
    }
    
    /*
     * Cancel current runnable books page no finding task
     * Empty the jump back list and, if requested, the stored book info table
     * The progress bar is shown in the page navigation panel
     */
    public void cancelPageNoFindTask(boolean emptyTable) {
        // Clears jump-back history, because recounted pages make stored book page numbers invalid.
        // It also re-arms pageNumberFn so the next load starts a new count. With emptyTable set,
        // the stored page data for every book is deleted.
        backInfoPagelist.clear();
        pageNumberFn = true;
        if (emptyTable) insertInfo.deleteAllDatas();
        reader.getpgnavHBx().getChildren().clear();
        reader.getpgnavHBx().getChildren().add(reader.getProgressbar());
        if (pageNoFind != null) {
            // The running task is cancelled, and the helper is also told to stop, before the
            // reference is dropped.
            pageNoFind.getFindtask().cancel();
            pageNoFind.setCancel(true);
            pageNoFind = null;
        }
    }
    
    public void closePageNumberFind() {
    	// Stops a running page count like cancelPageNoFindTask, but leaves the jump-back list, the
    	// flags and the navigation panel unchanged.
    	if (pageNoFind != null) {
            pageNoFind.getFindtask().cancel();
            pageNoFind.setCancel(true);
            pageNoFind = null;
        }
    }
    
    /* Set Bookinfo in slider 
     * Init the book page info array list
     * load the book info and total pages of each chapters
     * Store the page info of the book and update the total page in proper UI's
     */
    public void setSlider(ArrayList<String> infoArray, ArrayList<Integer> totPage, int totalpagecount) {
        // Each info entry has the form "chapterIndex-pageNo-chapterName". "2-5-Part-One" gives
        // index 2, page 5 and name "Part-One", because the split is limited to three parts. A
        // non-numeric index or page throws NumberFormatException.
        int len = infoArray.size();
        String[] pageInfo = new String[len];
        pageInfo = infoArray.toArray(new String[infoArray.size()]);
        totPageList = new Integer[totPage.size()];
        totPageList = totPage.toArray(totPageList);
        arraylist.clear(); // a recount replaces the old page map
        for (int i = 0; i < pageInfo.length; i++) {
            String[] parts = new String[pageInfo[i].split("~~").length];
            parts = pageInfo[i].split("-", 3);
            if (parts[2] == null) parts[2] = "";
            SearchNodeData snd = new SearchNodeData();
            snd.setChapname(parts[2]);
            snd.setPageno(Integer.parseInt(parts[1]));
            snd.setChapterIndex(Integer.parseInt(parts[0]));
            arraylist.add(snd);
        }
        cv.bkTotPageNo = totalpagecount;
        // The page map and the per-chapter totals are stored as "~~"-joined strings, encrypted,
        // together with the current view size. storeDBPageInfoData later compares that size to
        // decide whether to reuse them.
        bookInfo = arrayToString(pageInfo, true, null);
        pageDetails = arrayToString(null, false, totPageList);
        reader.getSlider().setMin(1); // book pages are 1-based (arraylist.get(value-1))
        reader.getSlider().setMax(totalpagecount);
        reader.enableAudioPlayLBL(cv.curChapIndex);
        insertInfo.InsertOrUpdateDB(EncryptDecryptD.encrypt(bookInfo), EncryptDecryptD.encrypt(pageDetails), cv.bkIDS, webview.getWidth(), webview.getHeight(), cv.bkTotPageNo);
        defaultReaderViewSetting();
        epubReadView.getPage().requestLayout();
    }
    
    public void setbackinfoLabeltext() {
        // The list acts as a stack: the label offers the most recently added position, and an
        // empty list hides the jump row.
        if (backInfoPagelist.size() == 0) {
            reader.getJumpHBX().setVisible(false);
            reader.getBackInfoLabel().setText("");
            reader.getBackInfoLabel().setCursor(Cursor.DEFAULT);
        } else {
            reader.getJumpHBX().setVisible(true);
            BackPageInfo bnf = backInfoPagelist.get((backInfoPagelist.size() - 1));
            reader.getBackInfoLabel().setCursor(Cursor.HAND);
            reader.getBackInfoLabel().setText(cv.langFileHM.get("Back to page ") + bnf.getTotBookPageno());
        }
    }

    /*
     * Adds the current position to the jump back list
     */
    public void backInfoListSetting() {
        // Records chapter, chapter page and book-wide page. cv.bkCurPageNo must already be current
        // for the label to show the right number.
        BackPageInfo bnf = new BackPageInfo();
        bnf.setChapterIndex(cv.curChapIndex);
        bnf.setCurChapPageno(cv.curPageNo);
        bnf.setTotBookPageno(cv.bkCurPageNo);
        backInfoPagelist.add(backInfoPagelist.size(), bnf);
        setbackinfoLabeltext();
    }
    
    /*
     * Adds the page counts of the chapters before the current chapter to the page no
     * returns the updated value in variable mv.cv.bkCurPageNo
     */
    public int findCurpage(int curpag, int curChapIndex) {
        // Adds the totals of all earlier chapters. With totPageList [10, 8, 12], page 3 of chapter
        // 2 becomes 3+10+8 = 21. With no totals yet, the previously stored cv.bkCurPageNo is
        // returned unchanged.
        if (totPageList != null) {
            for (int i = 0; i <= curChapIndex; i++) {
                if (i != curChapIndex) {
                    curpag += totPageList[i].intValue();
                }
            }
            mv.cv.bkCurPageNo = curpag;
        }
        return mv.cv.bkCurPageNo;
    }
    
	/* 
	 * Reapplies the stored highlights and underlines of the current chapter
	 */
    private void setHighlightedtext() {
		String color = "yellow";
		// For each stored mark, the range is selected, cut down to its first line, and wrapped in
		// a span with the stored id. A null or empty colour falls back to yellow.
		ArrayList<HighLightNode> node = highLightData.getHghlghtdData_ByChapindx(cv.curChapIndex);
		for (int i = 0; i < node.size(); i++) {
			color = node.get(i).getColor();
			if (color == null) {
				color = "yellow";
			} else if (color.length() == 0) {
				color = "yellow";
			}
			highLightScript.HighLight(this.getWebEngine());
			highLightScript.makeSelectionBetweenEnds(webEngine,
					node.get(i).getStartPos(), node.get(i).getEndPos());
			validateSelectedtext();
			// A mark whose type is "underline" is underlined. Any other type is highlighted, and
			// its type string is passed to the script.
			if (node.get(i).getIs_Addnote().equalsIgnoreCase("underline")) {
				highLightScript.underLineSelection(webEngine, node.get(i)
						.getSpan_id(), color);
			} else {
				highLightScript.highLightSelection(webEngine, node.get(i)
						.getSpan_id(), color, node.get(i).getIs_Addnote());
			}
			// For theme index 3 the font colour of the marked spans is adjusted
			if (cv.themeIndex == 3) {
				if (node.get(i).getIs_Addnote().equalsIgnoreCase("underline")) {
					highLightScript.setFontColor(webEngine, node.get(i)
							.getSpan_id(), "white");
				} else {
					highLightScript.setFontColor(webEngine, node.get(i)
							.getSpan_id(), "black");
					highLightScript.setOpacity(webEngine, node.get(i)
							.getSpan_id());
				}
			}
		}
	}

	/* 
	 * Below two functions get and check the selected text from browser
	 */
	private String getWindowSelectedText() {
		// Selection text from the page, with surrounding whitespace removed on both the script
		// side and the Java side.
		return webEngine
				.executeScript("window.getSelection().toString().trim()")
				.toString().trim();
	}

	private void validateSelectedtext() {
		String selectedtext = getWindowSelectedText().trim();
		// Only a non-empty selection is trimmed, so a stored range that selects nothing is left as
		// it is.
		if (selectedtext != null && selectedtext.length() != 0) {
			createPopupmenu();
		}
	}
	
	/*
	 * Limits the current selection to its first line
	 */
	private void createPopupmenu() {
		String selection = getWindowSelectedText();
		if (selection != null && selection.length() != 0) {
			HighlightScript hgtScrpt = new HighlightScript();
			String pos = hgtScrpt.getHighlightedTextSelection(webEngine);
			// The script returns "start,end". If the selection spans lines, end moves to the first
			// line break: for "120,180" with selection "abc\ndef", end becomes 120+3 = 123.
			String start = pos.substring(0, pos.indexOf(","));
			String end = pos.substring(pos.indexOf(",") + 1);
			if (selection.contains("\n")) {
				end = Integer.toString(Integer.parseInt(start)
						+ selection.indexOf("\n"));
			}
			hgtScrpt.makeSelectionBetweenEnds(webEngine,
					Integer.parseInt(start), Integer.parseInt(end));
			hgtScrpt = null;
		}
	}

	/*
	 * Returns the book page no computed from the chapter page counts, without storing it
	 */
    public int findCurpages(int curpag, int curChapIndex) {
        // Same sum as findCurpage, but it neither reads nor writes cv.bkCurPageNo, and it returns
        // 0 when no chapter totals are known.
        int KCurPageNo = 0;
        if (totPageList != null) {
            for (int i = 0; i <= curChapIndex; i++) {
                if (i != curChapIndex) {
                    curpag += totPageList[i].intValue();
                }
            }
            KCurPageNo = curpag;
            return KCurPageNo;
        } else
            return KCurPageNo;
    }
    /*
     * return the arraylist
     */
    public ArrayList<SearchNodeData> getArrayList() {
        return arraylist;
    }
    /*
     * returns the Reader instance
     */
    public Reader getReader() {
        return reader;
    }
    /*
     * returns this instance
     */
    private ReadEPUBfile getThis() {
        return this;
    }
    /*
     * returns the webEngine instance
     */
    public WebEngine getWebEngine() {
        return webEngine;
    }
    /*
     * returns the current chapter url ID
     */
    public String getCurUrlID() {
        return curUrlID;
    }

    public Boolean getBkMarkLocaBL() {
        return bkMarkLocaBL;
    }

    public int getAnIndex() {
        return anIndex;
    }

    public Boolean getLTR_OverFlow() {
        return LTR_OverFlow;
    }

    public int getBkMarkedIndex() {
        return bkMarkedIndex;
    }

    public Boolean getIncfn() {
        return incfn;
    }

    public String getSearchTxt() {
        return SearchTxt;
    }

    public Boolean getSearchFn() {
        return searchFn;
    }
    
    /**
     * Arms the anchor lookup and the book page recomputation for the next load. Both are cleared
     * by the listener.
     */
    public void setHasURLId(String url) {
        hashUrl = true;
        findpageNoFN = true;
        hashUrlID = url;
    }

    public Boolean getReloadFn() {
        return reloadFn;
    }

    public Boolean getAnLoadBL() {
        return anLoadBL;
    }

    public int getDbCurPageNo() {
        return dbCurPageNo;
    }

    public int getDbTotPageNo() {
        return dbTotPageNo;
    }

    public TreeView<String> getTreeview() {
        return treeview;
    }

    public MainView getmainClass() {
        return mv;
    }

    public EPUBReaderView getreaderview() {
        return epubReadView;
    }

	public boolean getfindpageNoFN() {
        return findpageNoFN;
    }

    public void setfindpageNoFN(boolean val) {
        findpageNoFN = val;
    }

    public void setWebEngine(WebEngine webEngine) {
        this.webEngine = webEngine;
    }

    /**
     * These setters only arm or clear flags and values. Nothing happens until the next SUCCEEDED
     * load reads them in the listener.
     */
    public void setBkMarkLocaBL(Boolean bkMarkLocaBL) {
        this.bkMarkLocaBL = bkMarkLocaBL;
    }

    public void setAnIndex(int anIndex) {
        this.anIndex = anIndex;
    }

    public void setBkMarkedIndex(int bkMarkedIndex) {
        this.bkMarkedIndex = bkMarkedIndex;
    }

    public void setIncfn(Boolean incfn) {
        this.incfn = incfn;
    }

    public void setCurUrlID(String curUrlID) {
        this.curUrlID = curUrlID;
    }

    public void setLTR_OverFlow(Boolean lTR_OverFlow) {
        LTR_OverFlow = lTR_OverFlow;
    }

    public void setSearchTxt(String searchTxt) {
        SearchTxt = searchTxt;
    }

    public void setSearchFn(Boolean searchFn) {
        this.searchFn = searchFn;
    }

    public void setReloadFn(Boolean reloadFn) {
        this.reloadFn = reloadFn;
    }

    public void setAnLoadBL(Boolean anLoadBL) {
        this.anLoadBL = anLoadBL;
    }

    public void setDbCurPageNo(int dbCurPageNo) {
        this.dbCurPageNo = dbCurPageNo;
    }

    public void setDbTotPageNo(int dbTotPageNo) {
        this.dbTotPageNo = dbTotPageNo;
    }

    public void setTreeview(TreeView<String> treeview) {
        this.treeview = treeview;
    }
    
    /**
     * When set, the next successful load starts playback through enableNextPlay and then clears
     * the flag.
     */
    public void setisEnablePlayAudio(boolean flag) {
    	isEnablePlayAudio = flag;
    }
    
    /**
     * Returned so other views can drive audio and highlighting for the chapter this reader shows.
     */
    public MediaOverlay getMediaOverLay() {
    	return mediaOverLay;
    }
    
    /* 
     * Disposes the web view, the reader view and the reader, then nullifies the references.
     */
    public void dispose() {
    	// The web view, reader view and reader are disposed before the references are dropped.
    	// After this, every method that touches cv, mv or the view throws, so the instance cannot
    	// be reused.
    	custmWebViewObj.dispose();
    	epubReadView.dispose();
    	reader.dispose();
    	
    	webview = null;
        webEngine = null;
        treeview = null;
        arraylist = null;
        backInfoPagelist = null;
        highLightData = null;
        mv = null;
        cv = null;
        reader = null;
        epubReadView = null;
        custmWebViewObj = null;
        script = null;
        highLightScript = null;
        searchString = null;
        bkSettingsObj = null;
        insertInfo = null;
        pageNoFind = null;
        bkInfonode = null;
        custmWebViewObj = null;
    }
}
