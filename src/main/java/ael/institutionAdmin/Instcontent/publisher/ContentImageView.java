/*
 * Downloads book thumbnails one at a time for a list of nodes, each on its own background thread.
 * The next download starts only from the previous task's success or failure handler, so the fields
 * id and curIndx always refer to the download in progress. After each task ends, the
 * PublisherContentView is told to refresh the tile for that book id and the download helper is
 * disposed. Once the index passes the end of the list, references are cleared.
 */
package ael.institutionAdmin.Instcontent.publisher;

import ael.Store.DownloadStoreImage;
import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class ContentImageView
{
	private String imgUrl,id;
	private	int totSize,curIndx;
	private Task<Void> downloadImageTask;
	private DownloadStoreImage imageprocess;
	private PublisherContentView strBksView;
	private ArrayList<SigninNode> imageNodes;
	private MainView mv;
	
	public ContentImageView(ArrayList<SigninNode> list,MainView main,PublisherContentView storeBooksView)
	{
		super();
		this.mv = main;
		this.imageNodes = list;
		this.strBksView = storeBooksView;
		totSize = imageNodes.size();
	}
	
	public void startStoreImageDownload(int index)
	{
		curIndx = index;
		// With an empty list totSize is 0, so starting at index 0 goes straight to dispose and
		// nothing downloads.
		if(totSize > curIndx)
		{
			imgUrl = imageNodes.get(index).getImgUrl();
			id = imageNodes.get(curIndx).getBookId();
			
			imageprocess = new DownloadStoreImage(imgUrl,id);
			downloadImageTask = imageprocess.downloadStoreImgFromUrl();					
			Thread thread = new Thread(downloadImageTask);
			thread.start();  

			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() 
			{
				@Override
				public void handle(WorkerStateEvent wse) 
				{
					System.out.println("Connection failed.");
					// A failed download still refreshes the tile and moves on to the next index,
					// so one failure does not halt the chain.
					setDownlaodedImage();
					startStoreImageDownload(curIndx+1);
				}
			});
			
			downloadImageTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() 
			{
				@Override
				public void handle(WorkerStateEvent wse) 
				{
					setDownlaodedImage();
					// continue with the next thumbnail once this download has finished
					startStoreImageDownload(curIndx+1);
				}
			});
		}
		else
		{
			dispose();
		}
	}

	private void dispose() 
	{
		downloadImageTask = null;
		mv = null;
	}
	private void setDownlaodedImage() 
	{
		  strBksView.setDownlaodedStrBkThumbnailImage(id);
	      imageprocess.dispose();
	}
}
