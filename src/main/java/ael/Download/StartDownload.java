/*
 * Registers a started download by appending a DownloadingNode holding the book id and its Task to
 * the shared downloadingAL list.
 */
package ael.Download;

import ael.main.MainView;
import ael.security.datasource.CommonVariables;

import javafx.concurrent.Task;

public class StartDownload {

    private CommonVariables cvs;
    private MainView mv;

    public StartDownload(MainView main) {
        this.mv = main;
        cvs = mv.cv;

    }

    public void startDownloading(String id, Task<Void> tsk) {
        cvs.downloadingAL.size();
        DownloadingNode downloadindNode = new DownloadingNode();
        downloadindNode.setBookID(id);
        downloadindNode.setTask(tsk);
        cvs.downloadingAL.add(downloadindNode);
        // Reads the first entry, which exists because the add above leaves the list non-empty.
        System.out.println("downloadded siseee " + cvs.downloadingAL.get(0).getBookID());
    }

  
    /**
     * After dispose the instance holds no MainView or shared state and must not be used again.
     */
    public void dispose() {
        cvs = null;
        mv = null;
    }
}
