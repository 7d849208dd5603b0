/*
 * Downloads thumbnails one after another from a list of SigninNode entries. Each download is a
 * Task from DownloadStoreImage, run on a new thread. Each success or failure handler reports the
 * book ID to the ViewAll view and then starts the next index. Only one download is in flight at a
 * time, and the list is walked in order.
 */
package ael.libraryview.NewLib;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class ViewAllImageView {
	private String imgUrl;
	private String id;
	private int totSize, curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private ViewAll BksView;
	private MainView mv;

	public ViewAllImageView(ArrayList<SigninNode> list, MainView main,ViewAll storeBooksView) {
		mv = main;
		al = list;
		BksView =storeBooksView;
		// The size is captured once, so entries added to the list later are never downloaded.
		totSize = al.size();
	}

	/**
	 * Each success or failure starts index curIndx + 1, and passing the end releases references. A
	 * failure reports the ID as well.
	 */
	public void startStoreImageDownload(int i) {
		curIndx = i;

		if (totSize > curIndx) {
			imgUrl = al.get(i).getImgUrl();
			// id and curIndx are fields that the handlers read when they fire. This holds because
			// the next download starts only from inside those handlers.
			id = al.get(curIndx).getBookId();
			imageprocess = new DownloadStoreImage(imgUrl, id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					System.out.println("Connection failed.");
					BksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					BksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx + 1);
				}
			});
		} else
			dispose();
	}

	private void dispose() {
		downloadImageTask = null;
		mv = null;
	}
}
