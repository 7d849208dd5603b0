/*
 * Handles the Submit and Cancel buttons of the assessment generation form. Submit asks the form to
 * collect the selected ids, then reads the server's JSON reply from the form. On a "success" flag
 * it loads assessment data on a background Task behind a LoadingBar and then opens the MCQ list
 * view; any other flag text is shown to the user. Cancel builds a fresh form from the form's
 * parent view. The handler is attached in the constructor and detached by dispose.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Assements.AssementsServerData;
import ael.main.MainView;
import ael.utilities.FXOptionPane;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class PrivateUserGenAssCtrl
{
   
    private MainView mv;
    private AddMouseEventHandler mh;
    private PrivateUserGenerateAssView genAss;
    private class AddMouseEventHandler implements EventHandler<MouseEvent>{

        @Override
        public void handle(MouseEvent me) {
    customMouseHandler(me);
        }


    }

    private boolean tocFlag = false;
    private Task<Void> asmntTask;
    private LoadingBar sync;
    private GenerateAssCheckBox chkbox;


		    public PrivateUserGenAssCtrl(PrivateUserGenerateAssView genAss)
		    {
		        this.genAss= genAss;
		        mv = genAss.getMv();
		        mh = new AddMouseEventHandler();
		        setMouseListener(mh);


		    }   

		private void customMouseHandler(MouseEvent me) {
		      Object obj = me.getSource();
		      if(obj == null)return;
		      // Only primary-button clicks act; the handler receives every MOUSE_CLICKED, so right
		      // and middle clicks end here.
		      if(me.getEventType() == MouseEvent.MOUSE_CLICKED&&me.getButton() == MouseButton.PRIMARY){
			   if(obj.equals(genAss.getSubmitBTN())){
			       // getSubmitJson is read after selectIds. A null result does nothing. A response
			       // missing output.Result.flag throws, and the exception is printed and
			       // reported to the user.
			       genAss.selectIds();
			       try {

			       if(genAss.getSubmitJson() != null){
					    // Example: a reply of {"output":{"Result":{"flag":"success"}}} shows
					    // "Success" and then starts viewAssmnt.
					    String flag = genAss.getSubmitJson().getJSONObject("output").getJSONObject("Result").getString("flag");
					    if(flag.equals("success")){
						    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Success", "Alert", mv.cv);
						    viewAssmnt();
					    }else{
						// Any flag other than "success" is shown to the user as the dialog text.
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), flag, "Alert", mv.cv);
					    }
				       }
				   } catch (Exception e) {
					 e.printStackTrace();
					 FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to read the server response.", "Alert", mv.cv);
				   }
			       
			   }else if(obj.equals(genAss.getCancelBTN())){
			       new PrivateUserGenerateAssView(genAss.getmView());
			   }
		       } 
		}

		private void cancelButtonEvent() {
		   genAss.getTestNote().setText("");
		   genAss.getDurationtxt().setText("");
		   genAss.getQuestxt().setText("");
		   genAss.getTitleTXT().setText("");
		   genAss.getGenerateQuestionData();
		}
		
		 /**
		  * The handlers are attached after thread.start. Task posts its state changes to the FX
		  * thread, and this method runs on that thread, so none of them can fire before all three
		  * handlers are in place.
		  */
		 private void viewAssmnt() {
		       sync = new LoadingBar(mv,"Asment","");
			asmntTask = getAsmntData();
			Thread thread = new Thread(asmntTask);
			thread.start();

			asmntTask.setOnSucceeded(new EventHandler<WorkerStateEvent>(){

			    @Override
			    public void handle(WorkerStateEvent event) {
				 sync.closePopup();
				 // isAssessmentView is set before McqListView is built, so the flag is already
				 // true when the view's constructor runs.
				 mv.cv.isAssessmentView= true;
				   new ael.institution.Assements.mcqSetting.McqListView(mv);
			    }
			});

			asmntTask.setOnFailed(new EventHandler<WorkerStateEvent>(){

			    @Override
			    public void handle(WorkerStateEvent event) {
				    sync.closePopup();
				    // A failure closes the popup and prints the task's exception when it has one,
				    // then tells the user the assessments could not be loaded.
				    if(asmntTask.getException() != null) asmntTask.getException().printStackTrace();
				    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load assessments.", "Alert", mv.cv);
			    }

			});

			// A cancelled task only closes the popup and does not change the screen.
			asmntTask.setOnCancelled(new EventHandler<WorkerStateEvent>(){

			    @Override
			    public void handle(WorkerStateEvent event) {
				    sync.closePopup();
			    }

			});
		    }
		    
		     private Task<Void> getAsmntData() {
			return new Task<Void>() {
			    @Override protected Void call() throws Exception {
				     // Building AssementsServerData is the whole job of the task. It runs on the
				     // worker thread, and the object is not kept.
				     new AssementsServerData(mv);
				     return null;
			    }
			};
		    }

    /**
     * Attaches one handler to both buttons; customMouseHandler tells them apart by event source.
     */
    private void setMouseListener(EventHandler<MouseEvent> eh)
    {
       
        genAss.getSubmitBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        genAss.getCancelBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	
    }

    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
    
        
        genAss.getSubmitBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	genAss.getCancelBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    /**
     * Detaches the handler before clearing mv; the handler's dialogs use mv, so a click after this
     * point would fail.
     */
    public void dispose()
    {
	    removeMouseListener(mh);
	    mv = null;
    }
  
}
