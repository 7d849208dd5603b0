/*
 * Each step reads the image URL and book id at the current index, runs a DownloadStoreImage task
 * on its own thread, and recurses with the next index from the task's handlers. For example, with
 * three nodes, startStoreImageDownload(0) runs 0, 1 and 2, and the call with 3 disposes. An empty
 * list disposes on the first call.
 */
package ael.publisher;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

/**
 * Downloads store thumbnails one at a time in list order. A finished download, successful or
 * not, starts the next index.
 */
public class ContentImageView {
    private String imgUrl,id;
    /**
     * totSize is fixed from the list size at construction. Nodes added to the list later are not
     * downloaded.
     */
    private int totSize,curIndx;
    private ArrayList<SigninNode> al;
    private Task<Void> downloadImageTask;
    private DownloadStoreImage imageprocess;
    private PublisherBooksView strBksView;
    private MainView mv;
    public ContentImageView(ArrayList<SigninNode> al, MainView mv,PublisherBooksView strBksView) {
        this.mv=mv;
        this.al=al;
        this.strBksView=strBksView;
        totSize=al.size();
    }
    public void startStoreImageDownload(int indx){
        curIndx=indx;
        // Handlers read the fields id and curIndx, which still hold this step's values because the
        // next step starts only from inside a handler.
        if(totSize>curIndx){
            imgUrl=this.al.get(indx).getImgUrl();
            id=this.al.get(curIndx).getBookId();
            this.imageprocess=new DownloadStoreImage(imgUrl, id);
            downloadImageTask=imageprocess.downloadStoreImgFromUrl();
            Thread thread = new Thread(downloadImageTask);
            thread.start();
            // A failure still refreshes this id's thumbnail and starts the next index.
            downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
                @Override public void handle(WorkerStateEvent wse) {
                    strBksView.setDownlaodedStrBkThumbnailImage(id);
                    imageprocess.dispose();
                    startStoreImageDownload(curIndx+1);
                }
            });
            downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                @Override public void handle(WorkerStateEvent wse) {
                    strBksView.setDownlaodedStrBkThumbnailImage(id);
                    imageprocess.dispose();
                    startStoreImageDownload(curIndx+1);
                }
            });
        }
        else{
            dispose();
        }
        
    }
    /**
     * Drops the task and main-view references once the index passes the end.
     */
    private void dispose(){
        downloadImageTask=null;
        mv=null;
    }
    
}
