/*
 * Runs a server-to-device library sync as soon as it is constructed. syncMenu checks connectivity
 * and a logged-in user id, disables the main BorderPane, and may first ask the user to cancel
 * running downloads. syncProcess then asks for confirmation, records the sync time, shows a
 * SyncWindow and runs Synchronization on a background Task. The Task's handlers run on the FX
 * thread, close the window and report the result through langFileHM. When the status is
 * successful, they also start collection image downloads, re-enable the main view and reopen the
 * library view.
 */
package ael.datasync.librarysync;

import ael.Collections.Collection_Image;
import ael.Download.CancelDownload;
import ael.institution.institutionGridView.institutionGridView;
import ael.libraryview.LibraryView;
import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.InsertLIbDatas;

import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

public class SyncProcess
{
    private MainView mv; 
	/**
	 * Written on the worker thread and read by the Task handlers after it finishes; it stays null
	 * if Synchronization's constructor fails.
	 */
	private Synchronization syncs;
	private SyncWindow sync;
	private InsertLIbDatas ins;
	private LibraryView libView;
	private Collection_Image imageUrl;
	public SyncProcess(MainView main)
	{
		mv = main;
		ins = new InsertLIbDatas();
       libView = mv.getLibraryView();
	   syncMenu();
	}
	
	private void syncMenu()
    {
        if( SoapServices.isInternetReachable())
        {
            // The literal string "null" counts as a missing id; with no id nothing happens and the
            // view stays enabled.
            if(CommonValues.userid != null && !CommonValues.userid.isEmpty() && !CommonValues.userid.equals("null"))
            {
            mv.getMainClass().getParentBP().setDisable(true);
                if(mv.cv.downloadingAL.size()>0)
                {
                    CancelDownload canceldownload = new CancelDownload(mv);
                    canceldownload.showCancelDownloadDialog();
                     // The sync goes ahead only when the user agrees to cancel active downloads;
                     // otherwise the view is re-enabled and nothing runs.
                     if(canceldownload.getResponse() == FXOptionPane.Response.YES)
                     {
                         canceldownload.dispose();
                         canceldownload = null;
                         syncProcess();
                     }
                     else
                         mv.getMainClass().getParentBP().setDisable(false);
                  }
                else
                    syncProcess();
            }
         }
        else
        {
           FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(SoapServices.getInterntConRes()),mv.cv.langFileHM.get("Warning"), mv.cv);
        }
    }
	
	private void syncProcess()
    {
        FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("Do you want to sync server data to device?"),mv.cv.langFileHM.get("Warning"),mv.cv);
        if(result==FXOptionPane.Response.YES)
        {
        	// A minute-precision timestamp, stored under SYNC_DATE before the worker starts, so it
        	// is written even if the sync later fails.
        	SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm");        
        	String date= sdf.format(new Date());
        	ins.setAppSyncDate(date,"SYNC_DATE");
        	sync = new SyncWindow(mv, "Sync", "Loading from server, Please wait banner");
			Task<Void> task2 = new Task<Void>()
			{
				@Override
				protected Void call() throws Exception
				{

					syncs = new Synchronization(mv);
					syncs.synch();
					syncs.dispose();
					return null;
				}
			};
			task2.setOnSucceeded(new EventHandler<WorkerStateEvent>()
			{
				@Override
				public void handle(WorkerStateEvent ev) 
				{
					sync.closePopup();
                    if(syncs.getStatus()){
						imageUrl = new Collection_Image(syncs.getLoginproces().getArrayList(),mv);
						// Starts the image downloads at index 0 of the list the login process
						// returned.
						imageUrl.startColImageDownload(0);
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Information"), mv.cv);
                    mv.getMainClass().getParentBP().setDisable(false);                    
                    mv.resetLibStyle();
                    // An isLibraryView of 0 reopens the library view with argument 4; any other
                    // value builds an institution grid over the saved LibraryView.
                    if(mv.cv.isLibraryView==0)
                        mv.showLibraryView(4);
                    else
                        new institutionGridView(libView);
					}else
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Warning"), mv.cv);
				};

			});

			task2.setOnCancelled(new EventHandler<WorkerStateEvent>()
			{
				@Override
				public void handle(WorkerStateEvent ev)
				{
					sync.closePopup();
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Warning"), mv.cv);
                    mv.getMainClass().getParentBP().setDisable(false);
				}

			});

			task2.setOnFailed(new EventHandler<WorkerStateEvent>()
			{
				@Override
				public void handle(WorkerStateEvent ev)
				{
					sync.closePopup();
				// Falls back to the Warning key when the failure happened before syncs was
				// assigned.
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs != null ? syncs.getResult() : "Warning"),mv.cv.langFileHM.get("Warning"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);

				}

			});

			Thread t2 = new Thread(task2);
			// A daemon thread does not keep the JVM alive if the application exits mid-sync.
			t2.setDaemon(true);
			t2.start();
        }
        else
        {
            mv.getMainClass().getParentBP().setDisable(false);
        }
    }
}
