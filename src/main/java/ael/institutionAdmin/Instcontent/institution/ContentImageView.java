/*
 * Downloads book thumbnails one at a time for a list of SigninNode entries and reports each book
 * id to an InstContentView. Each step starts a downloader Task on a new thread. The Task's success
 * or failure handler notifies the view, disposes the downloader and calls the method again with
 * the next index. Because the next download starts only from a handler, at most one is in flight,
 * and the shared fields describe the current item. When the index reaches the list size,
 * references are cleared.
 */
package ael.institutionAdmin.Instcontent.institution;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class ContentImageView {

    private String imgUrl;
    private String id;
    private int totSize;
    private int curIndx;
    private ArrayList<SigninNode> al;
    private Task<Void> downloadImageTask;
    private DownloadStoreImage imageprocess;
    private InstContentView uView;
    private MainView mv;

    public ContentImageView(ArrayList<SigninNode> list, MainView main,InstContentView uView) {
    	mv = main;
    	al =list; 
    	this.uView=uView;
        
        // The size is read once, so entries added to the list later are never downloaded.
        totSize = al.size();
    }

    // Downloads thumbnails one after another, starting at the given index
    public void startStoreImageDownload(int index) {
        curIndx = index;
        // An empty list, or an index at or past the end, goes straight to cleanup.
        if (totSize > curIndx) {

            imgUrl = al.get(index).getImgUrl();
            id = al.get(curIndx).getBookId();

            imageprocess = new DownloadStoreImage(imgUrl, id);
            downloadImageTask = imageprocess.downloadStoreImgFromUrl();

            Thread thread = new Thread(downloadImageTask);
            thread.start();

            // A failure still updates the view and then moves on to the next index.
            downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

                @Override
                public void handle(WorkerStateEvent wse) {
                    System.out.println("Connection failed.");
                    uView.setDownlaodedStrBkThumbnailImage(id);  
                    imageprocess.dispose(); 
                    startStoreImageDownload(curIndx + 1);
                }
            });

            downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

                @Override
                public void handle(WorkerStateEvent wse) {
                    uView.setDownlaodedStrBkThumbnailImage(id); 
                    imageprocess.dispose();
                    startStoreImageDownload(curIndx + 1);
                }
            });
        } else {
            dispose();
        }
    }

   
    /**
     * Only the task and main view references are cleared. The list and the content view stay
     * referenced.
     */
    private void dispose() {
        downloadImageTask = null;
        mv = null;
    }
}
