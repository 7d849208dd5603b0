/*
 * Turns primary-button clicks on twelve panes of the institution detail view into navigation, with
 * one shared handler. The handler opens a different screen for each pane. For role "11", several
 * panes first check that the logged-in user ID differs from the view's parent ID, and ask the user
 * to select a child otherwise. Calendar, messages and assessments choose online or offline
 * behaviour by checking whether the internet is reachable. When online, the assessment pane runs a
 * background sync behind a loading popup before opening the grid. Logout asks for confirmation,
 * deletes live books and resets session values. dispose unregisters the handler.
 */
package ael.institution;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.datasync.librarysync.Synchronization;
import ael.institution.Aptitude.AptitudeView;
import ael.institution.Assements.AssementsServerData;
import ael.institution.Calendar.CalendarViewCntlr;
import ael.institution.FacultyProfile.AssignedStudentsListView;
import ael.institution.FacultyProfile.FacultyProfileView;
import ael.institution.GraphView.GraphView;
import ael.institution.Messaging.MessageView;
import ael.institution.Mycollege.MycollegeView;
import ael.institution.department.DepartmentOptionView;
import ael.institution.institutionGridView.institutionGridView;
import ael.libraryview.LibraryView;
import ael.libraryview.NewLibraryView;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.personal.Bargraph.enterGraphData;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;

public class InstitutionDetailCntr {
	private MainView mv;
	/**
	 * Kept as a field so that dispose can pass the same instance to removeEventHandler; a new
	 * instance would not unregister anything.
	 */
	private AddMouseEventHandler mh;
	private InstitutionDetailView	instDetailview;
	private LibraryView libView;
	private Stage parentWindow;
	/**
	 * Replaced on every online assessment click; the success, failure and cancel handlers read
	 * these fields.
	 */
	private Task<Void> asmntTask;
	private LoadingBar sync;
	private DeleteBook logFunc;
	
	
	/** It is an inner class which handles the mouse events
	 *  of the components.
	 */
	  private class AddMouseEventHandler implements EventHandler<MouseEvent>{
			@Override
			public void handle(MouseEvent me) {
				// Every pane event goes to customMouseHandler, which tells panes apart by the
				// event source.
				customMouseHandler(me);
			}
	    }
	 
	  /** Sets up the controller for the institution detail view
	   * and registers the mouse handlers.
	   */
	public InstitutionDetailCntr(InstitutionDetailView instDetailView) {
		// mv comes from the view and must be set before the library view, parent window and
		// DeleteBook are taken from it; listeners are attached last, once all fields they use
		// exist.
		this.instDetailview = instDetailView;
		this.mv = instDetailview.getMv();
		logFunc = new DeleteBook(mv);
		libView = mv.getLibraryView();
		parentWindow = mv.getMainClass().getParentWindow();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	
	/**It is a function which takes care of all the mouse clicked 
	   * event happen  between those segment.
	   * @param me - The MouseEvent on which the action will take place
	   */
	private void customMouseHandler(MouseEvent me) {
		  // The source is compared with each pane getter in turn, and the first equal pane decides
		  // the action.
		  Object obj = me.getSource();
		  if (obj == null) {
			  return ;
		  }
	      if(me.getEventType() == MouseEvent.MOUSE_CLICKED) {
	    	  // Other buttons, such as right click, are ignored.
	    	  if (me.getButton() == MouseButton.PRIMARY ) {
	    		  if( obj.equals(instDetailview.getLibSP())){
	    			  // Clearing this flag makes the grid open as the plain library rather than
	    			  // the assessment list.
	    			  mv.cv.isAssessmentView = false;
	    			  System.out.println("sss");
	    			 // For role "11", matching the parent ID means no child is selected yet, so a
	    			 // prompt is shown instead of the grid.
	    			 if  (CommonValues.roleId.equals("11")) {
	    				 if (!CommonValues.userid.equals(instDetailview.getParentID())) {
	    					 new institutionGridView(libView);
	    				 }
	    				 else {
	    					 FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
	    				 }
	    			  }
	    			  else {
	    				  new institutionGridView(libView);
	    			  }
	    			
	    		  }
	    		  else if( obj.equals(instDetailview.getCalendarSP())){
	    			  if  (CommonValues.roleId.equals("11")) {
	    				  if (!CommonValues.userid.equals(instDetailview.getParentID())) {
	    					  new CalendarViewCntlr(mv,true);
	    				  }
	    				  else {
	    					  FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
	    				  }
	    			  }
	    			  else {
	    				  // The boolean tells the calendar whether it may use the server; the role
	    				  // "11" branch always passes true.
	    				  if (SoapServices.isInternetReachable()) {
			    			  new CalendarViewCntlr(mv,true);
			    			      
			    			  }
			    			  else
			    			  {
			    				  new CalendarViewCntlr(mv,false);
			    			  }
	    			  }
	    			 
	    		  }
	    		  else if( obj.equals(instDetailview.getDepartmentSP())){
	    			  new DepartmentOptionView(mv);
	    		  }
	    		  else if( obj.equals(instDetailview.getAssmentSP())){//Go to Library grid in assessment
	    			  // Online clicks go through viewAssmnt so the sync completes before the grid
	    			  // opens; offline clicks open the grid directly in assessment mode.
	    			  if  (CommonValues.roleId.equals("11")) {
	    				  if (!CommonValues.userid.equals(instDetailview.getParentID())) {
		    			  
		    			  if (SoapServices.isInternetReachable()) {
		    				  viewAssmnt();
		    			  }
		    			  else
		    			  {
		    				  mv.cv.isAssessmentView = true;
		    				  new institutionGridView(libView);
		    			  }
	    				  }
	    				  else {
	    					  FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
	    				  }
	    			  }
	    			  else {
	    				     if (SoapServices.isInternetReachable()) {
			    				  viewAssmnt();
			    			  }
			    			  else
			    			  {
			    				  mv.cv.isAssessmentView = true;
			    				  new institutionGridView(libView);
			    			  }
	    			  }
		    			 
	    		  }
	    		  else if (obj.equals(instDetailview.getAnnouncementSP())) {
	    			  // MessageView gets the reachability result as its online flag, the same as
	    			  // in the calendar branch.
	    			  if  (CommonValues.roleId.equals("11")) {
	    				  if (!CommonValues.userid.equals(instDetailview.getParentID())) {
	    					  if (SoapServices.isInternetReachable()) {
			    				  new MessageView(mv,true);
			    			      
			    			  }
			    			  else
			    			  {
			    				  new MessageView(mv,false);
			    			  }
	    				  }
	    				  else {
	    					  FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
	    				  }
	    			  }
	    			  else {
	    				  if (SoapServices.isInternetReachable()) {
		    				  new MessageView(mv,true);
		    			      
		    			  }
		    			  else
		    			  {
		    				  new MessageView(mv,false);
		    			  }
	    				  
	    			  }
	    		  }
	    		  else if( obj.equals(instDetailview.getReportSP())){//Open the report graph
	    			  if  (CommonValues.roleId.equals("11")) {
	    				  if (!CommonValues.userid.equals(instDetailview.getParentID())) {
	    					   new GraphView(mv);
		    				   // The flag is set after GraphView is constructed, not before.
		    				   mv.cv.isGraphView = true; 
	    				  }
	    				  else {
	    					  FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
	    				  }
	    			  }
	    			  else {
		    			   new GraphView(mv);
		    			   mv.cv.isGraphView = true;  
	    			  }
		    		   
	    		  }
		    	 else if( obj.equals(instDetailview.getLogoutSP())){
				    	   logout();
		    	  }
		    	 else if( obj.equals(instDetailview.getAptitudeSP())){//Show the assigned students list
		    		 new AssignedStudentsListView(mv);
		    	 }
		    	 else if( obj.equals(instDetailview.getLanguageSP())){//Open the language aptitude test
		    		 // aptTestType is stored before AptitudeView is built, and the same string is
		    		 // passed to it.
		    		 mv.cv.aptTestType = "Language";
		    		 new AptitudeView(mv, true, "Language");
		    	 }
		    	 else if( obj.equals(instDetailview.getSkillSP())){//Open the aptitude tests
		    		 mv.cv.aptTestType = "Aptitude";
		    		 new AptitudeView(mv, true, "Aptitude");
		    	 }
		    	 else if( obj.equals(instDetailview.getProfileSP())){
		    		 // Role "11" and role "4" open MyProfileView in personal library mode and
		    		 // MycollegeView otherwise; role "3" opens the faculty profile, and any other
		    		 // role gets no response.
		    		 if  (CommonValues.roleId.equals("11")) {
		    			 if (!CommonValues.userid.equals(instDetailview.getParentID())) {
			    			 if (mv.cv.isPersonalLibView) {
			    				 new MyProfileView(mv);
			    				 System.out.println("prfile");
			    			 }
				    		 else {
				    			 System.out.println("coll");
				    			 new MycollegeView(mv);
				    		 }
		    			 }
		    			 else {
		    				 FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Select Your Current Child", mv.cv.langFileHM.get("Information"), mv.cv);
		    			 }
	    			  }
		    		 else {
		    			  if  (CommonValues.roleId.equals("4")) {
				    			 if (mv.cv.isPersonalLibView) {
				    				 new MyProfileView(mv);
				    				 System.out.println("prfile");
				    			 }
					    		 else {
					    			 System.out.println("coll");
					    			 new MycollegeView(mv);
					    		 }
			    			 
		    			  }
		    			  else {
		    				  if  (CommonValues.roleId.equals("3")) {  //Adding logic for faculty
		    					  new FacultyProfileView(mv);
		    				  }
		    			  }
		    		 }
		    		
		    	 }
		    	 else if( obj.equals(instDetailview.getStoreSP())){//Open the store
		    		 new NewLibraryView(mv);
		    	 }
		    	 
		    	  
		      }
		    
	      }
	  }
	  
/*
	* Triggering a Synchronization  while click on Assesment
*/
private void viewAssmnt() {
	// Shows the loading popup before the task starts, so it is up for the whole sync.
	sync = new LoadingBar(mv,"Asment","");
	asmntTask = getAsmntData();
	// The handlers are attached after start; Task reports state changes on the FX application
	// thread, which is running this method, so they are in place before success or failure is
	// delivered.
	Thread thread = new Thread(asmntTask);
	thread.start();
	asmntTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				mv.cv.isAssessmentView = true;
	  			new institutionGridView(libView);
	  		}
		});
	// On failure the exception is printed and the grid still opens in assessment mode, showing
	// whatever local data exists.
	asmntTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				System.out.println("error in assessment sync: " + asmntTask.getException());
				mv.cv.isAssessmentView = true;
	  			new institutionGridView(libView);
			}
		});
	// Cancelling only closes the popup and opens no view.
	asmntTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
		@Override
		public void handle(WorkerStateEvent event) {
			sync.closePopup();
		}
	});
}
	/*
	* getAsmntDataTask
	*/
private Task<Void>  getAsmntData() {
return new Task<Void>() {
@Override
protected Void call() throws Exception {
// Runs off the FX thread: role "11" runs a full Synchronization, while other roles construct
// AssementsServerData and enterGraphData and keep neither instance.
if (CommonValues.roleId.equals("11")) {
	Synchronization syncs = new Synchronization(mv);
	syncs.synch();
}
else {
	new AssementsServerData(mv);
	new enterGraphData(mv);
}

return null;
}
};
}

	/*
	 * What to do when logout is pressed
	 */
		private void logout() {
			// The main pane stays disabled during the dialog; every path below, whether declined,
			// failed, success or exception, enables it again.
			this.mv.getMainClass().getParentBP().setDisable(true);
			FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("Logging out msg"), mv.cv.langFileHM.get("Information"), mv.cv);
			if (result == FXOptionPane.Response.YES) {
				try {
					String s  = logFunc.deleteLiveBooks();
					// Session values are reset only when deleteLiveBooks returns "success", case
					// ignored; any other result just re-enables the pane.
					if(s.equalsIgnoreCase("success")) {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("You have successfully logged out"), mv.cv.langFileHM.get("Information"), mv.cv);
						this.mv.getMainClass().getParentBP().setDisable(false);
						logFunc.dispose();
						// Reset the session state of the logged out user
						mv.cv.timeTableJSON = "";
						CommonValues.loginCheck = "";
						mv.cv.libBooksDispQuery = null;
						mv.cv.isPersonalLibView = false;
						mv.showLibraryView(1);
					}
					else {
						this.mv.getMainClass().getParentBP().setDisable(false);
					}
				} catch (Exception e) {
					this.mv.getMainClass().getParentBP().setDisable(false);
					System.out.println("error in LibraryView Controller.java: " + e);
				}				
			} 
			else {
				this.mv.getMainClass().getParentBP().setDisable(false);				
			}
		}
		  /** Adding a MouseListener for all the StackPane.
	     * @param eh - Add All the Listener to the along with EventHandler.
	     */
	    private void setMouseListener(EventHandler<MouseEvent> eh) {
	    	// Only MOUSE_CLICKED is registered, which is why customMouseHandler still checks the
	    	// event type and button.
	    	instDetailview.getLibSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getCalendarSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getDepartmentSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAssmentSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getReportSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getLogoutSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAnnouncementSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getStoreSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getProfileSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAptitudeSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getLanguageSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getSkillSP().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    }
	    
	    /** Removing a MouseListener for All the Stackpane.
	     * @param eh - Removes All the Listener from the Stackpane along with
	     * EventHandler.
	     */
	    private void removeMouseListener(EventHandler<MouseEvent> eh) {
	    	// Removes the handler from the same twelve panes that setMouseListener registered.
	    	instDetailview.getLibSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getCalendarSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getDepartmentSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAssmentSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getReportSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);

	    	instDetailview.getLogoutSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAnnouncementSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getProfileSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getStoreSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getAptitudeSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getLanguageSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    	instDetailview.getSkillSP().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    }

	    /**
	     * Listeners are removed before mv is cleared, because the handler uses mv on every click.
	     */
	    public void dispose() {
	    	removeMouseListener(mh);
	    	mv = null;
	    }
}
