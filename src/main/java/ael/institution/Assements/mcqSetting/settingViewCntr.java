/*
 * Handles clicks on a settings view's three buttons. Start opens the assessment, View Report shows
 * the result or submits it, and Download fetches the assessment file on a background thread.
 * Result figures are read from the ASSMESSMENT_LIB table into resultInfoBean, and the same table's
 * DOWNLOADED column is updated as a download progresses. Every query is keyed by the institution
 * and user ids from CommonValues and the setting node's id. dispose detaches the click handlers
 * the constructor registers.
 */
package ael.institution.Assements.mcqSetting;

import ael.institution.Assements.AssmentBean.ResultBean;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.institution.Assements.McqDownload.mcqDownload;
import ael.institution.Assements.Result.ResultViewCntr;
import ael.institution.Assements.Result.submitAssToServer;
import ael.institution.Assements.mcqDesign.AssementView;
import ael.institution.Assements.mcqPageViewCntr;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class settingViewCntr {
	/**
	 * The same handler instance is kept so that dispose can pass it to removeEventHandler, which
	 * removes only the exact object that was added.
	 */
	private AddMouseHandler mh;
	private settingView MCQview;
	private MainView mv;
	private ResultBean resultInfoBean;
	/**
	 * One handler serves all three buttons. mouseEventHandler tells them apart by the event
	 * source.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			mouseEventHandler(me);
		}
	}
	/**
	 * Set to true when a row has TEST_STATUS 2. Nothing here resets it, so once seen it stays true
	 * for this controller.
	 */
	private boolean isResultSync=false;
	private String query;
	private mcqDownload mcqDwnld;
	private Task<Void> mcqTask;
	public settingViewCntr(MainView main,settingView mcqView) {
		mv=main;
		MCQview=mcqView;
		mh=new AddMouseHandler();
		resultInfoBean=new ResultBean();
		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj=me.getSource();

		if (obj == null) {
			return;
		} 
		
		// Clearing isMcqListView before disposing means a download still running won't reset the
		// button or open the list page when it finishes (see the checks in the task handlers).
		if(obj.equals(MCQview.getStartAssBTN())){ 
			deleteOldTestinfo();
			mv.cv.isMcqListView=false;
			MCQview.dispose();  
			new AssementView(mv, MCQview.getSettingNode()); 
		}
		else if(obj.equals(MCQview.getViewReportBTN())){
			getResultDetails();
			// The flag may have just been set by getResultDetails (status 2). ResultViewCntr opens
			// here only in that synced case; otherwise this click submits in the background, and
			// the submit opens the result view when done.
			if(!isResultSync){
			new submitAssToServer(mv, resultInfoBean); 
			}
			else 	
				{
				new ResultViewCntr(mv,resultInfoBean,isResultSync,false);

				}
		}
		else if(obj.equals(MCQview.getDownloadBTN())&&MCQview.getDownloadBTN().getText().equals("Download")){	
			System.out.println("download label is clicked");
			mcqDownload();
		}
	}

	/**
	 * The handlers are attached after start(). This still works because Task reports success or
	 * failure on the FX thread, and that thread is busy running this method until it returns.
	 */
	private void mcqDownload(){
		if(SoapServices.isInternetReachable()){
			mcqNode node=new mcqNode();
			node.setMcq_path(MCQview.getSettingNode().getFile_path());
			node.setMcq_id(MCQview.getSettingNode().getId());
			// DOWNLOADED values used here: 2 while in progress, 1 on success, and 0 after a
			// failure or a missing file.
			updateMcqDwnldState(2);
			MCQview.getDownloadBTN().setText("Downloading...");
			mcqDwnld=new mcqDownload(node);
			mcqTask=startMcqDownload();
			Thread t=new Thread( mcqTask);
			// The thread is a daemon, so a pending download does not keep the JVM alive at exit.
			t.setDaemon(true);
			t.start();
			mcqTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

				@Override
				public void handle(WorkerStateEvent event) {
					System.out.println("downld");
					// On success the row is marked 1 and mcqDownload's message is shown. If the
					// list view is still active, the id is saved in CurrentMcqId and a new
					// mcqPageViewCntr is built.
					if(mcqDwnld.isAssmentDwnd()){
						updateMcqDwnldState(1);
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mcqDwnld.getErrormsg(), mv.cv.langFileHM.get("Warning"),mv.cv);
						if(mv.cv.isMcqListView){
							mv.cv.CurrentMcqId=MCQview.getSettingNode().getId();
							MCQview.dispose();
							new mcqPageViewCntr(mv);
						} 
					}else{

						// The task finished, but no assessment was downloaded. This is handled
						// like a failure: the row goes back to 0 and the button label is restored.
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"),mv.cv);
						updateMcqDwnldState( 0);
						if(mv.cv.isMcqListView){
							MCQview.getDownloadBTN().setText("Download");
						}
					} 
				}
			}); 
			// Runs if downloadAssment throws. It resets the row and label in the same way as the
			// not-found case.
			mcqTask.setOnFailed(new EventHandler<WorkerStateEvent>(){
				@Override
				public void handle(WorkerStateEvent event) {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"),mv.cv);
					updateMcqDwnldState( 0);
					if(mv.cv.isMcqListView){
						MCQview.getDownloadBTN().setText("Download");
					}			
				}

			});
		}else
		{
			// With no network, neither the database row nor the button label is touched.
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("Unable to connect to the Internet"), mv.cv.langFileHM.get("Warning"),mv.cv);
		}
	}	
	/**
	 * The task reads the mcqDwnld field when it runs, so the field must be assigned before the
	 * task starts, as mcqDownload does.
	 */
	private Task<Void> startMcqDownload()
	{
		return new Task<Void>()
		{
			@Override
			protected Void call() throws Exception 
			{
				mcqDwnld.downloadAssment(); 
				return null;
			}
		}; 
	}

	/**
	 * Each matching row overwrites every field of the bean, so with several rows the last one
	 * wins. With no rows, the bean and isResultSync keep their earlier values. Any exception is
	 * printed and swallowed.
	 */
	private void getResultDetails() {
		String q="select TEST_STATUS ,TOTAL_QUES ,TOTAL_ANS,TOTAL_CRT,TOTAL_TIME,TIME_TAKEN ,"
				+ "TOTAL_MARKS ,MARKS_OBTAINED from ASSMESSMENT_LIB  "
				+ "where INST_ID ='"+sqlText(CommonValues.InstutionId)+"'"
				+ "and USER_ID='"+sqlText(CommonValues.userid)+"'"
				+ "and ASSESSEMENT_ID='"+sqlText(MCQview.getSettingNode().getId())+"'; "; 
		ResultSet rss=mv.dbCon.executeSelectQuery(q);
		try {
			while(rss.next()){
				resultInfoBean.setAssID(MCQview.getSettingNode().getId());
				if(rss.getInt(1)==2)isResultSync=true;
				resultInfoBean.setTotalQuestion(rss.getInt(2));
				resultInfoBean.setTotalAnswered(rss.getInt(3));
				resultInfoBean.setTotalCrt(rss.getInt(4));
				resultInfoBean.setTotalTime(rss.getInt(5));
				resultInfoBean.setSpetTime(rss.getInt(6));
				resultInfoBean.setTotalMarks(rss.getInt(7));
				resultInfoBean.setMarkobtained(rss.getInt(8));

			} 
			rss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateMcqDwnldState(int state){
		String q="update ASSMESSMENT_LIB set DOWNLOADED="+state+" "
				+ "where INST_ID ='"+sqlText(CommonValues.InstutionId)+"'"
				+ "and USER_ID='"+sqlText(CommonValues.userid)+"'"
				+ "and ASSESSEMENT_ID='"+sqlText(MCQview.getSettingNode().getId())+"'; ";
		mv.dbCon.insertQuery(q);
	}

	/**
	 * Doubles every single quote so that the value stays inside the SQL string literal; ab'c
	 * becomes ab''c. A null value becomes the text "null".
	 */
	private static String sqlText(Object value){
		return String.valueOf(value).replace("'", "''");
	}

	private void addMouseListener(AddMouseHandler eh){
		MCQview.getViewReportBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		MCQview.getStartAssBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		MCQview.getDownloadBTN().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}

	private void removeMouseListener(AddMouseHandler eh){
		MCQview.getViewReportBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh); 
		MCQview.getStartAssBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		MCQview.getDownloadBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	} 

	/**
	 * Removes the existing 'Assessment' rows for this user and assessment. It runs before
	 * AssementView is created.
	 */
	private void deleteOldTestinfo(){
		query="delete from ASSMESSMENT "
				+ "where USER_ID='"+sqlText(CommonValues.userid)+"'"
				+ " and ASSESSEMENT_ID='"+sqlText(MCQview.getSettingNode().getId())+"'"
				+ " and TEST_TYPE ='Assessment';"; 
		mv.dbCon.execDMLQuery(query);
	}


	/**
	 * Only the click handlers are detached. A download task already running is not cancelled, and
	 * its handlers still fire.
	 */
	public void dispose()
	{
		removeMouseListener(mh);
		query=null;
		mh=null;
	}
}
