/*
 * Downloads book thumbnail images strictly one at a time from a list of id/URL nodes, each on its
 * own thread through a DownloadStoreImage task. When a task succeeds or fails, the handler tells
 * PrincipalBooksView the book id, frees the processor and starts the next index. Past the last
 * index the chain ends and the task and MainView references are dropped.
 */
package ael.principal;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class PrincipalContentImageView {
	private String imgUrl;
	private String id;
	private int totSize;
	private int curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private PrincipalBooksView uView;
	private MainView mv;

	public PrincipalContentImageView(ArrayList<SigninNode> list,MainView main,PrincipalBooksView uView) {
		this.mv=main;
		this.al = list;
		this.uView=uView;
		totSize = al.size();

	}

	/**
	 * With three nodes the calls run for indexes 0, 1 and 2, and the call with 3 fails the size
	 * check and disposes; an empty list disposes at once.
	 */
	public void startStoreImageDownload(int index) {
		this.curIndx = index;
		if (this.totSize > this.curIndx) {
			this.imgUrl = al.get(index).getImgUrl();
			this.id = al.get(this.curIndx).getBookId();
			this.imageprocess = new DownloadStoreImage(imgUrl, this.id);

			this.downloadImageTask = this.imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();

			// Task events arrive on the JavaFX application thread. When this runs on that thread,
			// handlers set after start still catch the outcome. A failure updates the thumbnail
			// and starts the next download.
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

				@Override
				public void handle(WorkerStateEvent wse) {
					// Reads the id field before the recursive call below overwrites it with the
					// next book's id.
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

	private void dispose() {
		downloadImageTask = null;
		mv=null;
	}

}
