/*
 * Downloads store thumbnails one after another for a list of SigninNode entries, and after each
 * one tells Bookspopupview so it can refresh that book's image. Each finished task, whether it
 * failed or succeeded, starts the next index, so at most one download runs at a time. Past the end
 * of the list, the chain drops its task and MainView references. For a list of three, a call with
 * 0 runs indexes 0, 1 and 2, and the following call with 3 ends the chain.
 */
package ael.libraryview.NewLib;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class poupImageView {
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private Bookspopupview BksView;
	private MainView mv;
	private int totSize,curIndx;
	private String imgUrl,id;

	public poupImageView(ArrayList<SigninNode> list, MainView main,Bookspopupview storeBooksView) {
		mv = main;
		al= list;
		BksView = storeBooksView;
		// The size is captured once, so entries added to the list later are not downloaded.
		totSize = al.size();
	}

	public void startStoreImageDownload(int index) {
		curIndx = index;
		if(totSize > curIndx) {
			imgUrl = al.get(index).getImgUrl();
			id = al.get(curIndx).getBookId();
			imageprocess =  new DownloadStoreImage(imgUrl,id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			// Each download runs on its own new thread, which keeps it off the JavaFX thread.
			Thread thread = new Thread(downloadImageTask);
			thread.start();

			// A failure still refreshes this id's thumbnail and starts the next download.
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					System.out.println("Connection failed.");
					BksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx+1);
				}
			});

			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					BksView.setDownlaodedStrBkThumbnailImage(id);
					imageprocess.dispose();
					startStoreImageDownload(curIndx+1);
				}
			});
		}else {
			dispose();		
		}
	}

	private void dispose() {
		downloadImageTask = null;
		mv = null;
	}

}
