/*
 * Downloads the profile image of each message in a list on a background thread, one entry at a
 * time. startStoreImageDownload and startStoreImageDownload1 run the same chain and differ only in
 * which MessageView callback receives the finished entry's id. Each call keeps the current index,
 * URL, id and task in fields, and both task handlers call the same method again with the next
 * index. The chain ends only when the index reaches the list size, where dispose clears the task
 * and MainView references.
 */
package ael.institution.Messaging;

import ael.main.MainView;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

/**
 * Fetches the profile image for each message one at a time, in list order. Each finished
 * download starts the next one.
 */
public class MsgProfileImage {
	private String imgUrl;
	private String id;
	private int totSize,curIndx;
	private ArrayList<MessageBean> messageList;
	private Task<Void> downloadImageTask;
	private MainView mv;
	private DownloadImage imageprocess;
	private MessageView msgView;

	public MsgProfileImage(ArrayList<MessageBean> list,MainView main,MessageView msgView) {
		this.mv = main;
		this.messageList = list;
		this.msgView	=	msgView;
		// The size is read once here, so entries added to the list later are never downloaded; an
		// empty list sends the first call straight to dispose.
		totSize = messageList.size();
	}
	public void startStoreImageDownload(int i) {
		// Start at 0 to cover the whole list; the check below bounds the index only from above.
		// With three messages, calls run for 0, 1 and 2, and the call with 3 disposes.
		this.curIndx=i;
		if(totSize>curIndx){
			imgUrl = messageList.get(i).getAnProImg();
			id = messageList.get(curIndx).getAnnouceId();
			imageprocess = new DownloadImage(imgUrl,id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
                public void handle(WorkerStateEvent t) {
					System.out.println("Connection failed.");
					startStoreImageDownload(curIndx+1);
				}
			});
			// The next download starts only after this one finishes. That keeps id holding the
			// current entry while this handler runs. A failed download moves on to the next entry.
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
                public void handle(WorkerStateEvent t) {
					msgView.setDownlaodedStrBkThumbnailImage(id);
					startStoreImageDownload(curIndx+1);
				}
			});	
		}else{
			dispose();
		}
	}
	public void startStoreImageDownload1(int i) {
		this.curIndx=i;
		if(totSize>curIndx){
			imgUrl = messageList.get(i).getAnProImg();
			id = messageList.get(curIndx).getAnnouceId();
			imageprocess = new DownloadImage(imgUrl,id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
                public void handle(WorkerStateEvent t) {
					System.out.println("Connection failed.");
					startStoreImageDownload1(curIndx+1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
                public void handle(WorkerStateEvent t) {
					msgView.setDownlaodedStrBkThumbnailImage1(id);
					startStoreImageDownload1(curIndx+1);
				}
			});	
		}else{
			dispose();
		}
	}
	private void dispose(){
		downloadImageTask	=	null;
		mv					=	null;
	}

}
