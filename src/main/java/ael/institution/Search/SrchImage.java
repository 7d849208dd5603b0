/*
 * Walks the SearchBean list by index, fetching each item's product image through DwnSearchImg on a
 * new thread. On success it tells the SearchViewData to show the thumbnail for that item's id. The
 * chain ends when the index reaches the list size, which calls dispose.
 */
package ael.institution.Search;

import ael.main.MainView;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

/**
 * Downloads search thumbnails one at a time. Each success or failure starts the next index, so
 * later images are still fetched after a failure.
 */
public class SrchImage 
{private String id, imgUrl;
 private int totSize,curIndx;
 private ArrayList<SearchBean> al;
 private Task<Void> downloadImageTask;
 private SearchViewData msgView;
 private MainView mv;
 private DwnSearchImg imageprocess;
 
 public SrchImage(ArrayList<SearchBean> list,MainView main,SearchViewData msgView){
    mv   = main;
    al   = list;
    this.msgView = msgView;
    // The size is fixed at construction, so items added to the list later are not fetched.
    totSize = al.size();
  }
 
 public void startSearchImageDownload(int i){
    // curIndx and id are fields that the handlers read, so they belong to the download in flight;
    // start at 0 to fetch every item.
    curIndx = i;
    if(totSize > curIndx){
        imgUrl      = al.get(i).getProImg();
        id          = al.get(curIndx).getId();
        imageprocess = new DwnSearchImg(imgUrl,id);
        downloadImageTask  = imageprocess.downloadStoreImgFromUrl();
        Thread th = new Thread(downloadImageTask);
        th.start();
       
        downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
       	   @Override public void handle(final WorkerStateEvent t){
       		 System.out.println("Connection failed.");
       		 startSearchImageDownload(curIndx + 1);
       	   }
       	});
        downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
       	   @Override public void handle(final WorkerStateEvent t){
       		 msgView.setSearchThumbnailImage(id);
       		 startSearchImageDownload(curIndx + 1);
       	   }
       	});
       } else{
          // An index at or past the end, for example 5 in a five-item list, ends the chain.
          dispose();
       }
      }
 private void dispose(){
	 downloadImageTask = null;
	 mv   = null;
 }
}
