package ael.libraryview;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

/**
 * Downloads store thumbnails one at a time, starting the next only after the current one finishes.
 */
public class poupImageView {
	private MainView mv;
	private ArrayList<SigninNode> al;
	private String imgUrl;
	private int totSize,curIndx;
	private Task<Void> downloadImageTask;
	private String id;
	private DownloadStoreImage imageprocess;
	private BookdetailsView bView;
	
	/**
	 * The size is read once here, so items added to the list later are never downloaded.
	 */
	public poupImageView(ArrayList<SigninNode> al, MainView mv,BookdetailsView bView){
		this.mv = mv;
		this.al = al;
		this.bView=bView;
		this.totSize = this.al.size();
	}
	
	public void startStoreImageDownload(int i) {
		this.curIndx = i;
		if (this.totSize > curIndx){
			this.imgUrl = al.get(i).getImgUrl();
			this.id = this.al.get(curIndx).getBookId();
			this.imageprocess = new DownloadStoreImage(imgUrl, id);
			this.downloadImageTask = this.imageprocess.downloadStoreImgFromUrl();
			
			Thread t2 = new Thread(downloadImageTask);
			t2.start();
			
			// On failure the thumbnail is still set for this id, and the next download starts,
			// so the rest of the list is still processed.
			this.downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					System.out.println("Connection failed.");
					bView.setDownlaodedStrBkThumbnailImage(poupImageView.this.id);
					imageprocess.dispose();
					
					startStoreImageDownload(curIndx+1);
				}
			});

			this.downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					bView.setDownlaodedStrBkThumbnailImage(poupImageView.this.id);
					
					imageprocess.dispose();
					
					startStoreImageDownload(curIndx+1);					
				}
			});
		}
		else {
			dispose();//clean up objects
		}	
	}
	private void dispose(){
		downloadImageTask = null;
		mv = null;
	}

	

}
