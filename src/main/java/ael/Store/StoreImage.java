package ael.Store;

import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

// Store Image starts
public class StoreImage {

	private String imgUrl;
	private String id;
	private int totSize;
	private int curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private PublisherView strBksView;
	private MainView mv;

	// Store Image Initialization
	public StoreImage(ArrayList<SigninNode> list, MainView main, PublisherView storeBooksView) {
		this.mv = main;
		this.al = list;
		this.strBksView = storeBooksView;
		// The size is taken once, so items added to the list later are never downloaded.
		totSize = al.size();
	}

	// Startt the Image Download
	public void startStoreImageDownload(int i) {
		// Downloads run one at a time. The next index starts from the success and failure handlers,
		// so a failed download moves on to the next item.
		curIndx = i;
		if (totSize > curIndx) {
			imgUrl = al.get(i).getImgUrl();
			id = al.get(curIndx).getBookId();
			imageprocess = new DownloadStoreImage(imgUrl, id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					System.out.println("Connection failed.");
					// The view is told about this id on failure as well as on success.
					strBksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					strBksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx + 1);
				}
			});
		} else {
			dispose();
		}
	}

	// Dispose
	private void dispose() {
		this.downloadImageTask = null;
		this.mv = null;
	}
}
