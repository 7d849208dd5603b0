/*
 * Downloads thumbnail images for a list of SigninNode entries one at a time, in list order.
 * startStoreImageDownload(i) reads the URL and book id at index i and runs a DownloadStoreImage
 * task on a new thread. When that task succeeds or fails, the handler refreshes that id's
 * thumbnail in SchoolContentView, disposes the downloader and calls itself with i + 1. The
 * handlers read the shared id and curIndx fields rather than copies, which works because the next
 * step only begins inside a handler.
 */
package ael.superadmin.content.school;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class ContentImageView {

	private String img_Url, id;
	private int totSize, curIndx;

	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private SchoolContentView strBksView;

	private MainView mv;

	public ContentImageView(ArrayList<SigninNode> imgUrlsAL, MainView mv,
			SchoolContentView strBksView) {
		this.mv = mv;
		this.al = imgUrlsAL;
		this.strBksView = strBksView;
		// The size is fixed here, so entries added to the list afterwards are never downloaded.
		this.totSize = al.size();
	}

	public void startStoreImageDownload(int curIndx_p) {
		this.curIndx = curIndx_p;
		// With three entries, indexes 0, 1 and 2 download, and the call with 3 ends the chain.
		if (totSize > curIndx) {

			img_Url = al.get(curIndx_p).getImgUrl();
			id = al.get(curIndx).getBookId();

			imageprocess = new DownloadStoreImage(img_Url, id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			downloadImageTask
					.setOnFailed(new EventHandler<WorkerStateEvent>() {
						@Override
						public void handle(WorkerStateEvent wse) {
							// A failure still refreshes the thumbnail and starts the next download.
							strBksView.setDownlaodedStrBkThumbnailImage(id);
							imageprocess.dispose();
							startStoreImageDownload(curIndx + 1);
						}
					});

			// Images are downloaded one after another; the next starts once this one finishes
			downloadImageTask
					.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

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

	private void dispose() {
		downloadImageTask = null;
		mv = null;
	}

}
