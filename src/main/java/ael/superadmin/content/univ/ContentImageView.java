package ael.superadmin.content.univ;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class ContentImageView {
	private String imgUrl, id;
	private int totSize, curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private UnivContentView uView;
	private MainView mv;
	public ContentImageView(ArrayList<SigninNode> list, MainView main,UnivContentView uView) {
		this.mv=main;
		this.al=list;
		this.uView=uView;
		totSize=al.size();
	}
	/**
	 * Downloads thumbnails one at a time from index i. Each success starts index i+1. A failure
	 * refreshes its thumbnail and starts index i+1 too. Once the index reaches the list
	 * size, the chain ends by disposing.
	 */
	public void startStoreImageDownload(int i){
		this.curIndx=i;
		if(totSize>curIndx){
			imgUrl = al.get(i).getImgUrl();
			id = al.get(curIndx).getBookId();
			imageprocess = new DownloadStoreImage(imgUrl, id);
			downloadImageTask=imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			
			
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				
				@Override
				public void handle(WorkerStateEvent wse) {
					// The thumbnail is refreshed on failure as well as success, so every attempted
					// entry is passed back to the view.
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
					// images are downloaded one after another
					startStoreImageDownload(curIndx + 1);
				}
			});
			
		}else{
			dispose();
		}
	}
	private void dispose() {
		downloadImageTask=null;
		mv=null;
	}
}
