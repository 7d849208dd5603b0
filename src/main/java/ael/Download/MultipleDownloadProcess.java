/*
 * Runs one book download as a PDF or EPUB without binding a progress indicator, keeping the shared
 * download list and the book's stored status in line with the task. The constructor creates the
 * matching downloader, starts its Task on a daemon thread and registers listeners. Leaving READY
 * marks the book in progress (2) and adds it to the DownloadPool. Failure or cancellation restores
 * status 0, drops the book from the pool and disposes the downloader, and success writes
 * DOWNLOADED=1 and reloads library view 1.
 */
package ael.Download;

import ael.Collections.CollectionBookThumbnailController;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.epub.DownloadEpubDocument;
import ael.main.MainView;
import ael.pdf.DownloadPDF;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.service.soap.SoapServices;
import ael.utilities.Get_Set_In_Table;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class MultipleDownloadProcess {

    private MainView mv;
    private DownloadPool downldPool;
    private DownloadPDF downldPdf;
    private DownloadEpubDocument downldEpub;
    private Task<Void> downloadingTask;
    private Get_Set_In_Table gst;
    private AccountBookBean abean;
    public SoapServices soapServices;
    public boolean isDwnldComplete = false;
    private LoadingBar sync;

    public MultipleDownloadProcess(final CollectionBookThumbnailController control, final String docType) {
        this.mv = control.getmainView();
        this.abean = control.getacbean();
        gst = new Get_Set_In_Table(mv);
        soapServices = new SoapServices();
        downldPool = new DownloadPool(mv);

        mv.loginStatus.setLoginStatus();

        // docType must be Pdf or Epub, compared ignoring case; any other value leaves
        // downloadingTask null for the code below.
        if (docType.equalsIgnoreCase("Pdf")) {


            downldPdf = new DownloadPDF(mv, abean, control);
            downloadingTask = downldPdf.downloadPdfBook();

        } else if (docType.equalsIgnoreCase("Epub")) {

            downldEpub = new DownloadEpubDocument(mv, abean, control);
            downloadingTask = downldEpub.downloadEpubBook();

        }
        Thread thread = new Thread(downloadingTask);
        // A daemon thread does not keep the JVM alive, so an unfinished download ends when the
        // application exits.
        thread.setDaemon(true);
        thread.start();
        // Task posts state changes to the JavaFX thread, so adding the listener after start still
        // catches the first change while this runs on that thread.
        downloadingTask.stateProperty().addListener(new ChangeListener<Worker.State>() {
            @Override
            public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newState) {


                // Only the move out of READY matches, so the status 2 write and pool registration
                // run once per task.
                if (oldValue == Worker.State.READY) {
                    gst.changeDownloadedStatus(abean.getBookID(), 2, abean.getCategoryID());
                    downldPool.startDownload(abean.getBookID(), downloadingTask);
                    System.out.println("innnn val start download");
                }
            }
        });
        downloadingTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent wse) {
                System.out.println("Connection failed.");
                gst.changeDownloadedStatus(abean.getBookID(), 0, abean.getCategoryID());
                // One entry left is assumed to be this book and the list is cleared; with more,
                // only entries for this book id are removed.
                if (mv.cv.downloadingAL.size() == 1) {
                    downldPool.clearDownload();
                } else {
                    downldPool.clearParticularDownload(abean.getBookID());
                }
                if (docType.equalsIgnoreCase("Pdf")) {
                    downldPdf.dispose();
                } else if (docType.equalsIgnoreCase("Epub")) {
                    downldEpub.dispose();
                }
                mv.getMainClass().getParentBP().setDisable(false);

                // isLibraryView 1 reloads view 1, 2 reloads view 4, and any other value disposes
                // the library view.
                if (mv.cv.isLibraryView == 1) {
                    mv.showLibraryView(1);
                } else if (mv.cv.isLibraryView == 2) {
                    mv.showLibraryView(4);
                } else {
                    mv.getLibraryView().dispose();
                }
            }
        });
        // Same cleanup as failure, but the current view is not reloaded.
        downloadingTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent wse) {
                System.out.println("DownLoad Cancelled.");
                gst.changeDownloadedStatus(abean.getBookID(), 0, abean.getCategoryID());
                if (mv.cv.downloadingAL.size() == 1) {
                    downldPool.clearDownload();
                } else {
                    downldPool.clearParticularDownload(abean.getBookID());
                }
                if (docType.equalsIgnoreCase("Pdf")) {
                    downldPdf.dispose();
                } else if (docType.equalsIgnoreCase("Epub")) {
                    downldEpub.dispose();
                }
                mv.getMainClass().getParentBP().setDisable(false);
            }
        });
        downloadingTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent wse) {
                System.out.println("setOnSucceededcol");

                // No changeDownloadedStatus call here; the update below writes DOWNLOADED=1
                // instead.
                if (mv.cv.downloadingAL.size() == 1) {
                    downldPool.clearDownload();
                } else {
                    downldPool.clearParticularDownload(abean.getBookID());

                }
                if (docType.equalsIgnoreCase("Pdf")) {
                    downldPdf.dispose();

                } else if (docType.equalsIgnoreCase("Epub")) {
                    downldEpub.dispose();
                }

                abean.setBookDownloaded(1);
                // The thumbnail switches to its delete button once the book counts as downloaded.
                control.setDeleteBtn();
                String q;

                // roleId "3" adds a CLASS_ID match to the update; other roles filter by book, user
                // and category.
                if (!CommonValues.roleId.equals("3")) {
                    q = "update COLLECTION_BOOKS set DOWNLOADED=1 where BOOK_ID ='" + abean.getBookID()
                            + "'and USER_ID='" + CommonValues.userid + "' and CATEGORY ='" + abean.getCategoryID() + "'";
                } else {
                    q = "update COLLECTION_BOOKS set DOWNLOADED=1 where BOOK_ID ='" + abean.getBookID()
                            + "'and USER_ID='" + CommonValues.userid + "'and CLASS_ID='" + abean.getClassId() + "' and CATEGORY ='" + abean.getCategoryID() + "'";
                }

                System.out.println(q);
                mv.dbCon.insertQuery(q);
                // View 1 is shown after every success regardless of isLibraryView.
                mv.showLibraryView(1);
            }
        });
    }
}
