/*
 * Opens a book chosen from a personal-grid or collection thumbnail. A PDF or EPUB is prepared on a
 * background Task, and the success handler on the JavaFX thread clears the main pane, closes the
 * loading window and loads per-book sync and reader settings into the shared CommonVariables. It
 * then hands this object to the PDF loader or to the fixed-layout or reflowable EPUB reader.
 * Depending on the sync setting and whether the book is live, dataSyncFromServer may follow, and
 * when an EPUB reader was set up it chains into mediaSyncFromServer, which reloads the page. Each
 * constructor sets one of the two thumbnail controllers, and the handlers pick the loading window
 * to close by testing the collection controller for null.
 */
package ael.readerview;

import ael.Collections.CollectionBookThumbnailController;
import ael.datasync.syncfromserver.SyncFromServer;
import ael.epub.ExtractEpubBook;
import ael.main.MainView;
import ael.pdf.LoadingPdfBook;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.reader.Reader;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_ReadEPUBfile;
import ael.readerview.EPUBreader.MediaSync.MediaSyncByBkID;
import ael.readerview.EPUBreader.Normal_Layout.ReadEPUBfile;
import ael.readerview.Readersetting.GetAppReaderSetG_Data;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.service.soap.SoapServices;
import ael.utilities.BookInformationInsert;
import ael.utilities.DisplayMsgDialog;
import ael.utilities.FXOptionPane;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.TreeItem;
import javafx.scene.control.TreeView;

public class OpenBook {

    /**
     * Holds the EPUB extraction result. It is set only in openEpubBook's success handler.
     */
    private Boolean status;
    /**
     * Both open methods store their task here, so it refers to the most recent open.
     */
    private Task<Void> task1;
    /**
     * The EPUB table-of-contents tree, built fresh in openEpubBook's success handler and exposed
     * through getTreeView.
     */
    private TreeView<String> treeview;
    private LoadingPdfBook loadingPdfbk;
    private MainView mv;
    private Reader reader;
    private CommonVariables cv;
    private ReadEPUBfile readEPUB;
    private FXL_ReadEPUBfile readFixedLayerEpub;
    private ExtractEpubBook openEpubBk;
    private BookThumbnailController bkThumbnailController;
    private CollectionBookThumbnailController colBkThumbnailController;
    private BookInformationInsert bkInfoInsert;
    private GetAppReaderSetG_Data settngData;
    private DisplayMsgDialog dispMsgDialog;
    private CheckFixedLayout checklayout;
    private SoapServices              soapServices;
    /**
     * Only set and returned through its accessors; nothing else in this class reads it.
     */
    private String     oerVideoTag;

    /**
     * Used for a personal-grid thumbnail. colBkThumbnailController stays null, so every handler
     * closes bkThumbnailController's loading window.
     */
    public OpenBook(final BookThumbnailController control, Reader r) {
        this.bkThumbnailController = control;
        this.mv = control.getmainView();
        this.reader = r;
        this.cv = control.getmainView().cv;
        // Cleared each time a book starts opening, before either open method runs.
        cv.isprePaginated = false;
        bkInfoInsert = new BookInformationInsert();
        settngData = new GetAppReaderSetG_Data();
        dispMsgDialog = new DisplayMsgDialog();
        checklayout = new CheckFixedLayout(mv);

    }

    /**
     * Used for a collection thumbnail. Here colBkThumbnailController is non-null, so the handlers
     * close its loading window instead.
     */
    public OpenBook(final CollectionBookThumbnailController control, Reader r) {
        this.colBkThumbnailController = control;
        this.mv = control.getmainView();
        this.reader = r;
        this.cv = control.getmainView().cv;
        cv.isprePaginated = false;
        bkInfoInsert = new BookInformationInsert();
        settngData = new GetAppReaderSetG_Data();
        dispMsgDialog = new DisplayMsgDialog();
        checklayout = new CheckFixedLayout(mv);
    }

    /**
     * Unlike openEpubBook, this does not write cv.bkIDS, cv.fileTypeS or cv.liveBook.
     * setSyncSettings and the sync decisions below read whatever values cv already holds.
     */
    public void openPDFBook(String bookID, String fileType, int live_local_bk) {
        cv.isEpub = false;
        task1 = new Task<Void>() {
            @Override
            protected Void call()
                    throws Exception {
                // getThis() is needed because inside the anonymous Task "this" is the Task. The
                // loader is built on the worker thread, and its getState is read later on the FX
                // thread.
                loadingPdfbk = new LoadingPdfBook(getThis());
                loadingPdfbk.loadPDFDoc(bookID, fileType, live_local_bk);
                return null;
            }
        };
        // Task runs this handler on the JavaFX application thread, so the UI changes here are made
        // after the load finished. The library header and footer are disabled while the reader
        // owns the pane.
        task1.setOnSucceeded((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            mv.getLibraryView().getLib().getLibHeaderBar().setDisable(true);
            mv.getLibraryView().getLib().getLibFooterBar().setDisable(true);
            mv.getMainClass().getParentBP().getChildren().clear();
            // The library view is disposed only when no download is in progress; with entries in
            // downloadingAL it is kept alive.
            if (cv.downloadingAL.size() == 0) {
                mv.getLibraryView().dispose();
            }
            if (colBkThumbnailController == null) {
                bkThumbnailController.getlodingWindow().dispose();
            } else {
                colBkThumbnailController.getlodingWindow().dispose();
            }
            // setSyncSettings fills settngData, and setDefaultReaderSettings reads those same
            // values, so the two calls must stay in this order.
            setSyncSettings();
            setDefaultReaderSettings();
            bkInfoInsert.setCount(bookID);
            if (loadingPdfbk.getState()) {
                loadingPdfbk.readingPdfDoc();
                // synSetting 0 or 2 asks before syncing a live book, and 1 syncs a live book
                // without asking. 3 (no stored setting) and any other value skip syncing. Unlike
                // the EPUB path, declining here does not call dispose.
                if (cv.synSetting == 2 || cv.synSetting == 0) {
                    if (cv.liveBook == 1) {
                        FXOptionPane.Response response = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Do you want to Data sync from server ?"), "Information", cv);
                        if (response == FXOptionPane.Response.YES) {
                            dataSyncFromServer();
                        }
                    }
                } else if (cv.synSetting == 1) {
                    if (cv.liveBook == 1) {
                        dataSyncFromServer();
                    }
                }
            } else {
                // The PDF could not be prepared: the message is shown and the library returns.
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid file"), cv.langFileHM.get("Warning"), cv);
                // Library view 1 is restored when isLibraryView is 1; any other value goes to view
                // 2.
                mv.showLibraryView(cv.isLibraryView == 1 ? 1 : 2);
            }
        });
        // Runs when the loader throws. It restores the UI, closes the loading window, reports an
        // invalid file and returns to the library.
        task1.setOnFailed((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            System.out.println("openPDFBook Failed");
            if (colBkThumbnailController == null) {
                bkThumbnailController.getlodingWindow().dispose();
            } else {
                colBkThumbnailController.getlodingWindow().dispose();
            }
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid file"), cv.langFileHM.get("Warning"), cv);
            mv.showLibraryView(cv.isLibraryView == 1 ? 1 : 2);
        });
        // On cancel, only the cursor and pane are restored. The loading window is not disposed and
        // no message is shown.
        task1.setOnCancelled((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            System.out.println("openPDFBook Canceled");
        });
        // A daemon thread does not keep the JVM running at exit if the load is still going.
        Thread t1 = new Thread(task1);
        t1.setDaemon(true);
        t1.start();
    }

    public void openEpubBook(String bookID, String fileType, int ael_bk) {
        // These are written before extraction starts because the extractor receives cv.
        // dataSyncFromServer and mediaSyncFromServer later take the book ID from cv.bkIDS.
        cv.bkIDS = bookID;
        cv.fileTypeS = fileType;
        cv.liveBook = ael_bk;
        cv.isEpub = true;
        task1 = new Task<Void>() {
            @Override
            protected Void call()
                    throws Exception {
                // Extraction runs on the worker thread. Its outcome is read only in the success
                // handler, through getStatus.
                openEpubBk = new ExtractEpubBook(bookID, fileType, cv);
                return null;
            }
        };
        task1.setOnSucceeded((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            mv.getMainClass().getParentBP().getChildren().clear();
            if (cv.downloadingAL.size() == 0) {
                mv.getLibraryView().dispose();
            }
            if (colBkThumbnailController == null) {
                bkThumbnailController.getlodingWindow().dispose();
            } else {
                colBkThumbnailController.getlodingWindow().dispose();
            }
            // When extraction reports failure, the extractor's own message and message type are
            // shown and library view 1 returns. Nothing further is set up.
            status = openEpubBk.getStatus();
            if (!status) {
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), openEpubBk.errorMsg(), openEpubBk.errorMsgType(), mv.cv);
                mv.showLibraryView(1);
                return;
            }
            TreeItem<String> treeItems;
            treeItems = openEpubBk.getTreeItems();
            // The tree items are taken before the extractor is disposed.
            openEpubBk.dispose();
            treeview = null;
            // A new TreeView always has a null root, so the first branch sets the tree items as
            // the root.
            treeview = new TreeView<>();
            if (treeview.getRoot() == null) {
                treeview.setRoot(treeItems);
            } else {
                treeview.getRoot().getChildren().clear();
                treeview.setRoot(treeItems);
            }
            bkInfoInsert.setCount(bookID);
            setSyncSettings();
            setDefaultReaderSettings();
            // checkEpubLayout picks the reader. cv.isFixedLayoutEPub records the choice, and
            // mediaSyncFromServer reads it later to decide which page to reload.
            if (checklayout.checkEpubLayout()) {
                cv.isFixedLayoutEPub = true;
                readFixedLayerEpub = new FXL_ReadEPUBfile(getThis());
                readFixedLayerEpub.readFXL_EpubPages();
            } else {
                cv.isFixedLayoutEPub = false;
                readEPUB = new ReadEPUBfile(getThis());
                readEPUB.readEpubPages();
            }
            // Same synSetting meanings as for PDFs. Here, declining the prompt or having a
            // non-live book calls dispose at once. With synSetting 1 and a live book, the sync
            // chain disposes at its end; other cases leave this object undisposed.
            if (cv.synSetting == 2 || cv.synSetting == 0) {
                if (cv.liveBook == 1) {
                    FXOptionPane.Response response = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Do you want to Data sync from server ?"), "Information", cv);
                    if (response == FXOptionPane.Response.YES) {
                        dataSyncFromServer();
                        
                    } else {
                        dispose();
                    }
                } else {
                    dispose();
                }
            } else if (cv.synSetting == 1) {
                if (cv.liveBook == 1) {
                    dataSyncFromServer();
                }
            }
        });
        // Unlike the PDF path, failure disposes the library view without checking downloads and
        // always returns to library view 1.
        task1.setOnFailed((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            mv.getLibraryView().dispose();
            System.out.println("Failed");
            if (colBkThumbnailController == null) {
                bkThumbnailController.getlodingWindow().dispose();
            } else {
                colBkThumbnailController.getlodingWindow().dispose();
            }
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid file"), cv.langFileHM.get("Warning"), cv);
            mv.showLibraryView(1);
        });
        task1.setOnCancelled((WorkerStateEvent ev) -> {
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            mv.getLibraryView().dispose();
            System.out.println("Cancel");
        });
        // Daemon thread, as for PDFs, so an unfinished extraction does not block exit.
        Thread t1 = new Thread(task1);
        t1.setDaemon(true);
        t1.start();
    }

    /**
     * The wait cursor and disabled pane block the reader until one of the three handlers below
     * restores them. The sync targets the book in cv.bkIDS.
     */
    public void mediaSyncFromServer() {
        mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
        mv.getMainClass().getParentBP().setDisable(true);
        final MediaSyncByBkID mediasyncFrmSer = new MediaSyncByBkID(cv.bkIDS);
        Task<Void> mediaTask;
        mediaTask = new Task<Void>() {
            @Override
            protected Void call()
                    throws Exception {
                mediasyncFrmSer.getDatasFromWeb();

                return null;
            }
        };
        mediaTask.setOnSucceeded((WorkerStateEvent event) -> {
            mediasyncFrmSer.dispose();
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            // The syncer's message is shown under a Warning title even when the task succeeds.
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mediasyncFrmSer.getErrorMsg(), mv.cv.langFileHM.get("Warning"), mv.cv);
            // A page whose first load is still running reads the synced rows itself: reloading it
            // now would use up the page-count flags before the page has its size.
            if (cv.isFixedLayoutEPub) {
                readFixedLayerEpub.reload_WebView();
            } else if (readEPUB.loadWebViewFn) {
                readEPUB.reload_WebView();
            }
            // Ends the sync chain, dropping this object's references after the page reload was
            // requested.
            dispose();
            
        });
        mediaTask.setOnFailed((WorkerStateEvent event) -> {
            System.out.println("Done setOnFailed");
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            // Failure and cancel show the syncer's message with its own message type, then release
            // both the syncer and this object.
            dispMsgDialog.msgDialogShow(mv.getMainClass().getParentWindow(), mediasyncFrmSer.getErrorMsg(), mediasyncFrmSer.getErrorMsgType(), cv);
            mediasyncFrmSer.dispose();
            dispose();
        });
        mediaTask.setOnCancelled((WorkerStateEvent event) -> {
            System.out.println("Done setOnCancelled");
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            dispMsgDialog.msgDialogShow(mv.getMainClass().getParentWindow(), mediasyncFrmSer.getErrorMsg(), mediasyncFrmSer.getErrorMsgType(), cv);
            mediasyncFrmSer.dispose();
            dispose();
        });
        // This thread is not marked daemon, so it keeps the JVM running until the media sync ends.
        Thread t2 = new Thread(mediaTask);
        t2.start();
    }

    /**
     * The wait cursor and disabled pane stay until a handler finishes. On success with an EPUB
     * reader set up, control passes to mediaSyncFromServer, which re-disables the UI and keeps it
     * blocked.
     */
    public void dataSyncFromServer() {
        mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
        mv.getMainClass().getParentBP().setDisable(true);
        final SyncFromServer syncFrmSer = new SyncFromServer(cv.bkIDS);
        Task<Void> task2;
        task2 = new Task<Void>() {
            @Override
            protected Void call()
                    throws Exception {
                syncFrmSer.getDatasFromWeb();
                return null;
            }
        };
        task2.setOnSucceeded((WorkerStateEvent event) -> {
            // The syncer is released first. Its handlers read no more results from it on the
            // success path.
            syncFrmSer.dispose();
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            // An EPUB's audio and video notes come back next; that sync reloads the page. A PDF
            // has no reader page to reload (readEPUB is only set for a reflowable EPUB).
            if (cv.isFixedLayoutEPub || readEPUB != null) {
                mediaSyncFromServer();
                return;
            }
            // Reached for a PDF, where neither EPUB reader was set up, so the chain ends here.
            dispose();
            
        });
        task2.setOnFailed((WorkerStateEvent event) -> {
            System.out.println("Done setOnFailed");
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            dispMsgDialog.msgDialogShow(mv.getMainClass().getParentWindow(), syncFrmSer.getErrorMsg(), syncFrmSer.getErrorMsgType(), cv);
            syncFrmSer.dispose();
            dispose();
        });
        task2.setOnCancelled((WorkerStateEvent event) -> {
            System.out.println("Done setOnCancelled");
            mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
            mv.getMainClass().getParentBP().setDisable(false);
            dispMsgDialog.msgDialogShow(mv.getMainClass().getParentWindow(), syncFrmSer.getErrorMsg(), syncFrmSer.getErrorMsgType(), cv);
            syncFrmSer.dispose();
            dispose();
        });
        Thread t2 = new Thread(task2);
        t2.setDaemon(true);
        t2.start();
    }

    /**
     * Loads the stored settings for cv.bkIDS into settngData, which setDefaultReaderSettings then
     * reads. A null sync setting becomes 3, which none of the sync branches match. A non-numeric
     * value throws, is printed, and leaves cv.synSetting at its previous value.
     */
    private void setSyncSettings() {
        try {
            settngData.getSettingsData(cv.bkIDS);
            if (settngData.getSyncSetting() == null) {
                cv.synSetting = 3;
            } else if (settngData.getSyncSetting() != null) {
                cv.synSetting = Integer.parseInt(settngData.getSyncSetting());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets the font step to 5 and the theme to index 0, then overrides them with each stored
     * value that is present. Any parse error skips the rest, keeps the values already assigned,
     * and forces fontSize back to 1.0.
     */
    private void setDefaultReaderSettings() {
        try {
            cv.fontIncrSize = 5;
            cv.themeIndex = 0;
            cv.theme = "fff";
            if (settngData.getFontStyle() != null) {
                cv.fontFamily = settngData.getFontStyle();
            }
            if (settngData.getTextAlign() != null) {
                cv.txtAlign = settngData.getTextAlign();
            }
            if (settngData.getTheme() != null) {
                cv.themeIndex = Integer.parseInt(settngData.getTheme());

                // Theme indexes 0 and 1 share "fff", index 2 maps to "f5efdc", and any other index
                // maps to "000000".
                if (cv.themeIndex == 0 || cv.themeIndex == 1) {
                    cv.theme = "fff";
                } else if (cv.themeIndex == 2) {
                    cv.theme = "f5efdc";
                } else {
                    cv.theme = "000000";
                }

            }
            // A missing or non-numeric font size falls back to step 5, so it does not reach the
            // outer catch.
            try {
                cv.fontIncrSize = Integer.parseInt(settngData.getFontSize());
            } catch (Exception e) {
                cv.fontIncrSize = 5;
            }
            // Each step away from 5 changes the scale by 0.1. For example, step 7 gives 1.0 +
            // 2*0.1 = 1.2 and step 3 gives 0.8. Step 5 is set to exactly 1.0.
            if (cv.fontIncrSize == 5) {
                cv.fontSize = 1.0;
            } else {
                cv.fontSize = 1.0 + ((cv.fontIncrSize - 5) * 0.1);
            }

            // Stored flags use 0 for on. A single-page value of 0 enables single page, any other
            // value or null disables it.
            if (settngData.getSinglePage() == null) {
                cv.isSinglePage = false;
            } else if (Integer.parseInt(settngData.getSinglePage()) == 0) {
                cv.isSinglePage = true;
            } else {
                cv.isSinglePage = false;
            }
            // The static singlePageFXL flag overrides the stored choice, forcing single page and
            // hiding the reader's setting control.
            if (CommonValues.singlePageFXL) {
                mv.cv.isSinglePage = true;
                reader.getSetting().setVisible(false);
            } else {
                reader.getSetting().setVisible(true);
            }
            // Autoplay is on when the value is null or 0, and off for any other number.
            if (settngData.getAutoPlayFn() == null) {
                cv.isAutoPlay = true;
            } else if (Integer.parseInt(settngData.getAutoPlayFn()) == 0) {
                cv.isAutoPlay = true;
            } else {
                cv.isAutoPlay = false;
            }
            // MathJax is on only for a stored 0. Null or any other number leaves it off.
            if (settngData.getisMathMLFn() == null) {
                cv.isMathJaxFn = false;
            } else if (Integer.parseInt(settngData.getisMathMLFn()) == 0) {
                cv.isMathJaxFn = true;
            } else {
                cv.isMathJaxFn = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cv.fontSize = 1.0;
        }
    }

    public TreeView<String> getTreeView() {
        return treeview;
    }

    /**
     * Lets code inside anonymous Task subclasses pass this OpenBook, where "this" would refer to
     * the Task.
     */
    public OpenBook getThis() {
        return this;
    }

    public Reader getrReader() {
        return reader;
    }

    /**
     * @return the oerVideoTag
     */
    public String getOreVideoTag() {
        return oerVideoTag;
    }

    public void setOreVideoTag( String oreVideoTag ) {
        this.oerVideoTag = oreVideoTag;
    }

    public MainView getMainViewClass() {
        return mv;
    }

    /**
     * Drops this object's references once the open or sync chain is over. mv and cv are kept.
     */
    public void dispose() {
        this.task1 = null;
        this.treeview = null;
        this.loadingPdfbk = null;
        this.reader = null;
        readEPUB = null;
        this.openEpubBk = null;
        this.bkThumbnailController = null;
        this.bkInfoInsert = null;
        this.settngData = null;
    }
}
