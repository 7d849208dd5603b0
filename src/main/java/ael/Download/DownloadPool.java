package ael.Download;

import ael.main.MainView;

import javafx.concurrent.Task;

/**
 * Pool of running downloads (CommonVariables.downloadingAL): registering a
 * download and clearing one or all of them is done by StartDownload and
 * ClearDownload.
 */
public class DownloadPool {

    private StartDownload startDownload;
    private ClearDownload clearDownload;

    public DownloadPool(MainView main) {
        startDownload = new StartDownload(main);
        clearDownload = new ClearDownload(main);
    }

    /* Adds the book's download task to the pool */
    public void startDownload(String bookId, Task<Void> task) {
        startDownload.startDownloading(bookId, task);
    }

    /* Empties the pool */
    public void clearDownload() {
        clearDownload.clearDownloading();
    }

    /* Removes one book's download from the pool */
    public void clearParticularDownload(String bookId) {
        clearDownload.clearParticularBookDownloading(bookId);
    }

    public void dispose() {
        startDownload.dispose();
        clearDownload.dispose();
        startDownload = null;
        clearDownload = null;
    }
}
