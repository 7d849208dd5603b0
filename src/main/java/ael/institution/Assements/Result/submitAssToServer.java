/*
 * Sends a finished assessment's result to the server on a background thread, records the outcome
 * in the local ASSMESSMENT_LIB row, and then opens the result popup. The constructor disables the
 * main window's parent pane and starts the task; on success it re-enables the pane and builds
 * ResultViewCntr with isAsseSubmit, so Review is offered only when the server accepted the result.
 */
package ael.institution.Assements.Result;

import ael.institution.Assements.AssmentBean.ResultBean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.service.soap.SoapServices;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;

import org.json.JSONObject;

public class submitAssToServer {
	private MainView mv;
	private ResultBean resultInfoBean;
	private DBConnection dbCon;
	/**
	 * Set on the worker thread only when the reply status ends with success; read afterwards by
	 * the success handler on the JavaFX thread.
	 */
	private boolean isAsseSubmit;
	private Task<Void> AssmentTask;
	
	public submitAssToServer(MainView main, ResultBean resBeans) {
		mv = main;
		resultInfoBean=resBeans;
		dbCon=new DBConnection();
		isAsseSubmit=false;
		mv.getMainClass().getParentBP().setDisable(true);
		AssmentTask=resultToServer();
		Thread t=new Thread(AssmentTask);
		t.start();
		// Success handlers run on the JavaFX application thread, so building the popup here is
		// allowed.
		AssmentTask.setOnSucceeded(new EventHandler<WorkerStateEvent>()
        {
          public void handle(WorkerStateEvent event)
          {
        	  mv.getMainClass().getParentBP().setDisable(false);
        	  dispose();
        	new ResultViewCntr(mv, resultInfoBean, isAsseSubmit,false);
          }
        });
	}
	
	private Task<Void> resultToServer() {
		return new Task<Void>() {
		   protected Void call() throws Exception {
			   sendResultToServer();
		    return null;
		   }
		  };
		 }
	
	/**
	 * TEST_STATUS becomes 2 on a success status and 1 otherwise: no network, a null reply, another
	 * status, or an exception before success.
	 */
	private void sendResultToServer() {
		String status="";
		if(SoapServices.isInternetReachable())
		{
		JSONObject jsonObject=new JSONObject();
		try {
			jsonObject.put("User_id" ,CommonValues.userid);
			jsonObject.put("Assessement_id" ,resultInfoBean.getAssID());
			jsonObject.put("Total_question" ,resultInfoBean.getTotalQuestion());
			jsonObject.put("Total_answered" ,resultInfoBean.getTotalAnswered());
			jsonObject.put("Total_correct" ,resultInfoBean.getTotcrctserv());
			// Times go to the server as h:m:s text but to the local table as raw seconds.
			jsonObject.put("Time_spend" ,spentTimeStamp(resultInfoBean.getSpetTime()));
			jsonObject.put("Total_time" ,spentTimeStamp(resultInfoBean.getTotalTime()));
			jsonObject.put("Marks_obtained" ,resultInfoBean.getMarkobtained());
			jsonObject.put("Total_marks" ,resultInfoBean.getTotalMarks());
			jsonObject.put("skipped_ans" ,resultInfoBean.getTotskpped());
			jsonObject.put("json_ans" ,resultInfoBean.getJson_Ans());
			jsonObject.put("json_ansIds" ,resultInfoBean.getJson_AnsIds());
			jsonObject.put("json_crtans" ,resultInfoBean.getJson_CrtAns());
			jsonObject.put("json_quesIds" ,resultInfoBean.getJson_QuesIds());
			jsonObject.put("overAllPercentage" ,resultInfoBean.getOverAllPercentage());
			SoapServices soapServices=new SoapServices();
			System.out.println("susb mis json "+jsonObject.toString());
			String json_out;
			// Personal library assessments use a separate service call.
			if (mv.cv.isPersonalLibView) {
				json_out = soapServices.getSubmitPersonalAssessment(jsonObject.toString(), CommonValues.deviceType);
			} else {
				json_out = soapServices.getSubmitAssessment(jsonObject.toString(), CommonValues.deviceType);
			}
			System.out.println("jsosnf "+json_out);
			if(json_out!=null){
			// The status is read from output.Result.status in the reply.
			status=new JSONObject(json_out).getJSONObject("output").getJSONObject("Result").getString("status");
			if(status.endsWith("success")){
				isAsseSubmit=true;
				updateTestStatus(2);				
			}else{
				updateTestStatus(1);		
			}			
			}else{
				updateTestStatus(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Once status 2 has been written, a later exception does not downgrade the row to 1.
			if(!isAsseSubmit){
				updateTestStatus(1);
			}
		}
		}else{
			updateTestStatus(1);
		}
	}
	
	/**
	 * Same split as in ResultView: 3725 seconds gives 1:2:5.
	 */
	private String spentTimeStamp(long limit){
		  long s = limit % 60;
		  long m = (limit / 60) % 60;
		  long h = (limit / 60) / 60 % 60;
		  return h+":"+m+":"+s;
	}

	
	private void updateTestStatus(int state) {
		// The row is matched by institution, user and assessment; each id is quote-escaped by
		// sqlText, while the numeric fields are inserted as they are.
		String q = "update ASSMESSMENT_LIB set " +
				"TEST_STATUS="+state+", " +
				"TOTAL_QUES="+resultInfoBean.getTotalQuestion()+"," +
				"TOTAL_ANS="+resultInfoBean.getTotalAnswered()+"," +
				"TOTAL_CRT="+resultInfoBean.getTotalCrt()+"," +
				"TIME_TAKEN="+(int)resultInfoBean.getSpetTime()+"," +
				"TOTAL_MARKS="+resultInfoBean.getTotalMarks()+"," +
				"TOTAL_TIME="+resultInfoBean.getTotalTime()+"," +
				"MARKS_OBTAINED="+resultInfoBean.getMarkobtained()+"," +
				"OVERALLPER="+resultInfoBean.getOverAllPercentage()+"," +
				"TOTAL_WRONG="+resultInfoBean.getTotWrong()+
					" where INST_ID ='"+sqlText(CommonValues.InstutionId)+"'" +
					"and USER_ID='" + sqlText(CommonValues.userid) + "'"+
					"and ASSESSEMENT_ID='" +sqlText(resultInfoBean.getAssID())+"'; ";
		dbCon.insertQuery(q);		
	}

	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	public boolean isAsseSubmit() {
		return isAsseSubmit;
	}

	public void dispose() {
		dbCon=null;
		AssmentTask=null;
	}
}
