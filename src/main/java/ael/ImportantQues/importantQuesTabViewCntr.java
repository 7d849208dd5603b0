/*
 * Handles mouse clicks for importantQuesTabView: one MouseHandler is registered for MOUSE_CLICKED
 * on the close button, update button and tab pane. mouseHandler picks the action by event source,
 * acting only on primary-button clicks. Close closes the popup, a tab-pane click moves the header
 * highlight to the selected tab, and update runs getImportantQuesAndLinks on a daemon thread with
 * the four id lists from the view's version info. After a successful update both tabs get newly
 * built views and the update button is hidden; a failure shows an error alert.
 */
package ael.ImportantQues;

import ael.ImportantQues.externalLinks.externalLinkWebView;
import ael.ImportantQues.improtantQuestionView.questionsView;
import ael.customdesign.Loadingpopup.LoadingBar;
import ael.security.datasource.CommonValues;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.control.Alert;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class importantQuesTabViewCntr {
	private importantQuesTabView quesLinkViews;
	private MouseHandler mh;
	private questionsView ques_View;
	private externalLinkWebView ext_linkWebView;
	private Task<Void> updateTask;
	private LoadingBar loadingBar;
	/**
	 * One handler instance serves all three controls, so dispose can remove it by reference.
	 */
	private class MouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me)
		{
			mouseHandler(me);
		}
	}
	public importantQuesTabViewCntr(importantQuesTabView quesLinkView) {
		this.quesLinkViews=quesLinkView;
		mh=new MouseHandler();
		addMouseListener(mh);
	}
	
	private void mouseHandler(MouseEvent me){
		Object obj=me.getSource();
		if(obj==null){return;}
		try{
			// Only primary-button clicks act; the source is matched against the view's controls
			// with equals.
			if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton()==MouseButton.PRIMARY){
				if(obj.equals(quesLinkViews.getCloseBtn()))
				{
					closeSettingPopup();
				}
				else if(obj.equals(quesLinkViews.gettabPane())){
					// highlight the header of the selected tab
					if(quesLinkViews.getExtrLinkTab().isSelected()){
						// Selection is read at click time; the selected tab's header gets appColor
						// and the other's style is cleared.
						quesLinkViews.getExtrLinkBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
						quesLinkViews.getQues_TbpaneHBX().setStyle("");
					}
					else if(quesLinkViews.getQuesTbPane().isSelected()){
						quesLinkViews.getQues_TbpaneHBX().setStyle("-fx-background-color:"+CommonValues.appColor+";");
						quesLinkViews.getExtrLinkBX().setStyle("");
					}
				}
				else if(obj.equals(quesLinkViews.getUpdateBtn()))
				{
						updateAddons();
				}
			}
		}catch(Exception e){}
	}
	/**
	 * Shows a loading bar and runs the update on a daemon thread so the JavaFX thread stays
	 * responsive.
	 */
	private void updateAddons() {
		loadingBar=new LoadingBar(quesLinkViews.getMv(), "Addons", "Addons Updating...");
		updateTask=getUpdate();
		Thread t=new Thread(updateTask);
		t.setDaemon(true);
		t.start();
		updateTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				loadingBar.closePopup();
				// Both tab contents are replaced with newly built views and the update button is
				// hidden.
				ques_View=new questionsView(quesLinkViews.getMv());
				ext_linkWebView=new externalLinkWebView(quesLinkViews.getMv());
				quesLinkViews.getExtrLinkTab().setContent(ext_linkWebView);
				quesLinkViews.getQuesTbPane().setContent(ques_View);
				quesLinkViews.getUpdateBtn().setVisible(false);
			}
		});
		updateTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				loadingBar.closePopup();
				// The error alert is shown without waiting, so the popup stays usable.
				new Alert(Alert.AlertType.ERROR, "Addons update failed.").show();
			}
		});
	}
	private Task<Void> getUpdate() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// getImportantQuesAndLinks does all its work in its constructor; it catches
				// exceptions inside its delete and parse steps, so onFailed runs only for
				// exceptions outside those catches, such as from getAddons.
				new getImportantQuesAndLinks(quesLinkViews.getMv(),quesLinkViews.getQuesLinkVersionInfo().getRemovableQuestionsAl(), quesLinkViews.getQuesLinkVersionInfo().getRemovableLinksAl(),quesLinkViews.getQuesLinkVersionInfo().getFilterQuesAl(),quesLinkViews.getQuesLinkVersionInfo().getFilterLinksAl());
				return null;
			}
		  };
		}
	private void closeSettingPopup() {
		quesLinkViews.closePopup();
	}
	/**
	 * Registers the same handler on all three controls; removeMouseListener must detach the same
	 * instance from the same controls.
	 */
	private void addMouseListener(EventHandler<MouseEvent> eh) {
	    quesLinkViews.getCloseBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	    quesLinkViews.getUpdateBtn().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    quesLinkViews.gettabPane().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
    private void removeMouseListener(EventHandler<MouseEvent> eh) {
	    quesLinkViews.getCloseBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	    quesLinkViews.getUpdateBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	    quesLinkViews.gettabPane().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}
    /**
     * Detaches the handler once; the null check makes a repeated call do nothing.
     */
    public void dispose(){
	if(mh!=null){
		removeMouseListener(mh);
		mh=null;
		}
	}
}
