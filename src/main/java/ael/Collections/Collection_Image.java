/*
 * Downloads thumbnail images for a list of sign-in nodes one at a time. Each call starts a
 * background thread for entry i. When that task ends, whether it failed or succeeded, a handler
 * refreshes the thumbnail on the collection page if that page is showing and then calls this
 * method with i+1. Past the end of the list it clears its references. The id, collectionId and
 * curIndx fields hold the current entry and are read by those handlers.
 */
package ael.Collections;

import ael.main.MainView;
import ael.security.login.LoginPageView.DownloadImageProcess;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class Collection_Image
{

	private String imgUrl;
	private String id;
	private String collectionId;
	private int totSize, curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadImageProcess imageprocess;
	Collection_Page_View colPgView;
	private MainView mv;
	
	public Collection_Image(ArrayList<SigninNode> list,MainView main)
	{
		mv=main;
		al = list;
		totSize = al.size();
	}
	
	public void startColImageDownload(int i)
	{
		curIndx = i;
		// Example with 3 entries: calls for 0, 1 and 2 download, and the call for 3 ends the
		// chain.
		if (totSize > curIndx){
			imgUrl = al.get(i).getImgUrl();
			id = al.get(curIndx).getBookId();
			collectionId = al.get(curIndx).getCollectionId();
			imageprocess=new DownloadImageProcess(imgUrl, collectionId, id,mv);
			downloadImageTask = imageprocess.downloadImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			// A failure is handled like a success, so one bad image does not stop the remaining
			// ones.
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					if(mv.cv.isCollectionView && mv.cv.colPgView!=null)
					{
						// The expected file name is collectionId+id+".png"; the page is only
						// touched while isCollectionView is set.
						mv.cv.colPgView.setDownlaodedBookThumbnailImage(id, collectionId+id+".png");
					}
					imageprocess.dispose();
					startColImageDownload(curIndx + 1);
				}
			});
		
			// on success continue with the next image in the list
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					if(mv.cv.isCollectionView && mv.cv.colPgView!=null)
					{
						mv.cv.colPgView.setDownlaodedBookThumbnailImage(id, collectionId+id+".png");
					}		
					imageprocess.dispose();
					startColImageDownload(curIndx + 1);
				}
			});
		}else{
			dispose();
		}
	}

	/**
	 * Called once the index passes the end of the list.
	 */
	private void dispose()
	{
		downloadImageTask=null;
		mv=null;
	}
}
