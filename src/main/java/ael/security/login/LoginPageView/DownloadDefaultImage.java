package ael.security.login.LoginPageView;

import ael.main.MainView;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

/*
 * this class downloads the default book thumbnail images one after another
 */
public class DownloadDefaultImage {

	private String imgUrl,id;
	private int totSize,curIndx;
	private ArrayList<SigninNode> al;
	private Task<Void> downloadImageTask;
	private DownloadDefaultImgProcess imageprocess;
	private MainView mv;
	
	//constructor for initializing value
	public DownloadDefaultImage(ArrayList<SigninNode> list,MainView main){
		mv=main;
		al=list;
		this.totSize=al.size();
	}
	
	//main process to download image file
	public void startDownload(int i){
		curIndx=i;
		if(totSize>curIndx){
			imgUrl=al.get(i).getImgUrl();
			id=al.get(curIndx).getBookId();
				
			imageprocess=new DownloadDefaultImgProcess(imgUrl,id);
			downloadImageTask=imageprocess.downloadImgFromUrl();
			Thread thread = new Thread(downloadImageTask);
			thread.start();
			
			downloadImageTask.setOnFailed(new EventHandler<WorkerStateEvent>() {  
				@Override
				public void handle(WorkerStateEvent wse) {
					System.out.println("Connection failed.");
					// The grid is still pointed at id+".png", and the next download starts.
					mv.getLibraryView().getPersonalView().getPerLibGridView().setDownlaodedBookThumbnailImage(id,id+".png");
					imageprocess.dispose();
					startDownload(curIndx+1);
				}
			});
			
			downloadImageTask.setOnSucceeded(new  EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent wse) {
					mv.getLibraryView().getPersonalView().getPerLibGridView().setDownlaodedBookThumbnailImage(id,id+".png");
					imageprocess.dispose();
					startDownload(curIndx+1);
				}
			});
		}else	
			dispose();

	}
	
	//dispose all objects
	private void dispose(){
		downloadImageTask=null;
		mv=null;
	}

}
