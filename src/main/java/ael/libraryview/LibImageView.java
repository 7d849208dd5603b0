/*
 * Downloads cover images for a list of book entries strictly one at a time and tells the library
 * view after each one, whether it succeeded or failed. Each start method reads the entry at the
 * given index, runs a DownloadStoreImage task on a new thread, and starts the following index from
 * that task's success or failure handler. Passing an index at or past the list size ends the
 * chain. The five start methods are the same chain, differing only in which numbered callback on
 * the library view they report to. Index, id and the current downloader are kept in shared fields,
 * so one instance should run only one chain at a time.
 */
package ael.libraryview;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class LibImageView {
	private String imgUrl;
	private String id;
	/**
	 * Captured once in the constructor; entries added to the list later are not downloaded.
	 */
	private int totSize;
	/**
	 * Index of the download in flight; the handlers add one to it to choose the next entry.
	 */
	private int curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private NewLibraryView strBksView;
	private MainView mv;

	public LibImageView(ArrayList<SigninNode> list, MainView main, NewLibraryView storeBooksView) {
		this.mv = main;
		this.al = list;
		this.strBksView = storeBooksView;
		totSize = al.size();
	}
	
	/**
	 * Each success starts the next index, so only one download is in flight at a time. A failure
	 * still reports its id and also starts the next one, so the chain goes on. An index
	 * at or past the size ends the chain and calls dispose.
	 */
	public void startStoreImageDownload(int i){
		curIndx = i;
		if (totSize > curIndx) {
			imgUrl = al.get(i).getImgUrl();
			// The handlers read this field when they fire, and because the next download starts
			// only from a handler, it still holds this entry's id at that point. For example, with
			// three entries, start(0) downloads indices 0, 1 and 2, and then start(3) calls
			// dispose.
			id = al.get(curIndx).getBookId();
			imageprocess = new DownloadStoreImage(imgUrl, id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					System.out.println("Connection failed.");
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
		}else{
			dispose();
		}
	}
	/**
	 * Same chain as startStoreImageDownload, except that it reports through
	 * setDownlaodedStrBkThumbnailImage1 and continues with this method.
	 */
	public void startStoreImageDownload1(int i){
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
					strBksView.setDownlaodedStrBkThumbnailImage1(id);
					imageprocess.dispose();
					startStoreImageDownload1(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					strBksView.setDownlaodedStrBkThumbnailImage1(id);
					imageprocess.dispose();
					startStoreImageDownload1(curIndx + 1);
				}
			});
		}else{
			dispose();
		}
	}
	/**
	 * Same chain, but it reports through setDownlaodedStrBkThumbnailImage2.
	 */
	public void startStoreImageDownload2(int i){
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
					strBksView.setDownlaodedStrBkThumbnailImage2(id);
					imageprocess.dispose();
					startStoreImageDownload2(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					strBksView.setDownlaodedStrBkThumbnailImage2(id);
					imageprocess.dispose();
					startStoreImageDownload2(curIndx + 1);
				}
			});
		}else{
			dispose();
		}
	}
	/**
	 * Same chain, but it reports through setDownlaodedStrBkThumbnailImage3.
	 */
	public void startStoreImageDownload3(int i){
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
					strBksView.setDownlaodedStrBkThumbnailImage3(id);
					imageprocess.dispose();
					startStoreImageDownload3(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					strBksView.setDownlaodedStrBkThumbnailImage3(id);
					imageprocess.dispose();
					startStoreImageDownload3(curIndx + 1);
				}
			});
		}else{
			dispose();
		}
	}
	/**
	 * Same chain, but it reports through setDownlaodedStrBkThumbnailImage4.
	 */
	public void startStoreImageDownload4(int i){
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
					strBksView.setDownlaodedStrBkThumbnailImage4(id);
					imageprocess.dispose();
					startStoreImageDownload4(curIndx + 1);
				}
			});
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					strBksView.setDownlaodedStrBkThumbnailImage4(id);
					imageprocess.dispose();
					startStoreImageDownload4(curIndx + 1);
				}
			});
		}else{
			dispose();
		}
	}
	/**
	 * Drops only the task and main view references; the list and the library view reference are
	 * kept.
	 */
	private void dispose() {
		downloadImageTask = null; 
		mv = null;
	}
}
