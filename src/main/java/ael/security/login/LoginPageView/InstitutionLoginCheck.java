/*
 * Fetches the institution login status from a SOAP service and stores it in
 * CommonValues.loginCheck and, encrypted, in LOGIN_TABLE. The constructor does this at once, on
 * the calling thread, and only when the internet is reachable. When built for the library view, a
 * "Registered" status starts a background sync behind a progress popup, and "Waiting for approval"
 * shows a warning instead. The sync's completion handlers run on the FX thread: they close the
 * popup, report the result and restore access to the main window.
 */
package ael.security.login.LoginPageView;

import ael.Collections.Collection_Image;
import ael.datasync.librarysync.Synchronization;
import ael.institution.institutionGridView.institutionGridView;
import ael.libraryview.LibraryView;
import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import org.json.JSONObject;

/*
 * this class is used to verify the institution approval status
 */
public class InstitutionLoginCheck 
{

	private SoapServices soapServices;
	private MainView mv;
	/** The sync. */
	private SyncWindow sync;
	/** The syncs. */
	private Synchronization syncs;
	/** The Image url. */
	private Collection_Image imageUrl;
	/** The lib view. */
	private LibraryView libView;
	/**
	 * Controls only the follow-up actions. The status is fetched and stored either way.
	 */
	private boolean isLibView;

	/***
	 *  public constructor 
	 ***/
	public InstitutionLoginCheck(MainView main, boolean isLibView) 
	{
		this.mv = main;
		this.isLibView=isLibView;
		soapServices=new SoapServices();

		// Blocks until the service replies, because the status is read straight from its return
		// value.
		getLoginStatus();

	}

	/***
	 *  method to get the current status before login
	 ***/
	private void getLoginStatus()
	{

		// When offline nothing runs, and CommonValues.loginCheck keeps its earlier value.
		if (SoapServices.isInternetReachable()) { 
			try 
			{

				String JsonOut=soapServices.instLoginCheck(CommonValues.userid);
				JSONObject Json_obj = new JSONObject(JsonOut);
				// Expects the shape {"output":{"Result":{"status":...}}}. A missing key throws and
				// is caught below before loginCheck changes.
				Json_obj =Json_obj.getJSONObject("output").getJSONObject("Result");

				CommonValues.loginCheck= Json_obj.getString("status");
				// The status is stored before branching, so it is stored even when isLibView is
				// false.
				insertStatusintoDB();

				// Comparisons ignore case. Any status besides these two is only stored.
				if(isLibView && CommonValues.loginCheck.equalsIgnoreCase("Registered")){
				
					syncProcess();
					

				}else if(isLibView && CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")){
					
					
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),"Your Institution login not yet approved. Please contact admin.", mv.cv.langFileHM.get("Warning") , mv.cv);

				}


			} catch (Exception e) {
				e.printStackTrace();

			}





		}

	}

	private void insertStatusintoDB(){
		try{
			// Both the status and the user id go through EncryptDecryptD.encrypt before they are
			// placed in the query.
			String query = "update LOGIN_TABLE set LOGIN_CHECK = '"+EncryptDecryptD.encrypt(CommonValues.loginCheck)+"' WHERE USER_ID = '"+EncryptDecryptD.encrypt(CommonValues.userid)+"'";
			mv.dbCon.insertQuery(query);

		}catch (Exception e) {
			// Storage errors are only printed, so the status checks still run.
			e.printStackTrace();
		} 
		
	}
	
	
	private void syncProcess(){
	
		libView=mv.getLibraryView();

		// The popup stays open while the Task runs, and every completion handler closes it.
		sync = new SyncWindow(mv,"Sync","Loading from server, Please wait banner");				
		Task<Void>  task2 = new Task<Void>()
				{
			@Override
			protected Void call() throws Exception
			{
				// syncs is assigned inside the background thread, so it stays null if the Task
				// fails before this line. The failure handler checks for that.
				syncs=new Synchronization(mv);
				syncs.synch();			   
				// The handlers read getStatus and getResult after this dispose call.
				syncs.dispose();
				return null;
			} 
				};  
				task2.setOnSucceeded(new EventHandler<WorkerStateEvent>() {  
					@Override
					public void handle(WorkerStateEvent ev) {
						sync.closePopup();			
						if(syncs.getStatus()){  
							// Starts the collection thumbnail downloads at index 0, using the list
							// from the sync's login process.
							imageUrl=new Collection_Image(syncs.getLoginproces().getArrayList(),mv);
							imageUrl.startColImageDownload(0);
							FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()), mv.cv.langFileHM.get("Information") ,mv.cv);
							mv.getMainClass().getParentBP().setDisable(false);
							mv.resetLibStyle();
							// When isLibraryView is 0, the personal flag is cleared and
							// showLibraryView(2) is called. Otherwise an institutionGridView is
							// constructed on libView.
							if(mv.cv.isLibraryView==0){
								mv.cv.isPersonalLibView=false;
								mv.showLibraryView(2);
							}else
								new institutionGridView(libView);
						}else
						{
							
							FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()), mv.cv.langFileHM.get("Warning") ,mv.cv);
						} 

					}
				});
				task2.setOnCancelled(new EventHandler<WorkerStateEvent>() {  
					@Override
					public void handle(WorkerStateEvent ev) {
						System.out.println("sync cancelled");
						sync.closePopup();
						
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()), mv.cv.langFileHM.get("Warning") ,mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
					}
				});
				task2.setOnFailed(new EventHandler<WorkerStateEvent>() {  
					@Override
					public void handle(WorkerStateEvent ev) {
						System.out.println("sync failed");
						sync.closePopup();
						
						// Falls back to the "Warning" key when syncs was never created.
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs != null ? syncs.getResult() : "Warning"), mv.cv.langFileHM.get("Warning") ,mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);

					}
				});
				Thread t2 = new Thread(task2);
				// As a daemon, the sync thread does not keep the JVM alive at exit.
				t2.setDaemon(true);
				t2.start();
				
	}
	

}
