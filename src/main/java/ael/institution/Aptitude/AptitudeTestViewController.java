/*
 * Runs one aptitude test session. Clicks on the view's next, back, skip, go-back and submit
 * controls move a shared question index and store each chosen option as a row in the ASSMESSMENT
 * table. At the end, those rows are totalled and sent on. Stored rows are keyed by count + 1, so
 * count must not change between checkinDB and insertUpdateDB. showResult calls getResultInfo, then
 * getJsonDb, then submitTestData, because the payload reads the totals and arrays the first two
 * fill. dispose detaches the handler and nulls the view, so later calls through this controller
 * would fail on null.
 */
package ael.institution.Aptitude;

import ael.institution.Assements.AssmentBean.ResultBean;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class AptitudeTestViewController {
    /**
     * One handler instance is registered on all five controls. The same instance must be passed to
     * removeMouseListener to detach it.
     */
    private AddMouseEventHandler mh;
    private  class AddMouseEventHandler implements EventHandler<MouseEvent> {


        @Override
        public void handle(MouseEvent me) {
            customMouseHandler(me);
        }
    }

    /**
     * Zero-based index of the question on screen. Rows store QUESTION_NO as count + 1, so count 2
     * writes question 3.
     */
    int count = 0;
    private AptitudeTestView aptView;
    private MainView mv;
    /**
     * Re-read from the view on every click, so it describes the question on screen when the answer
     * is checked and stored.
     */
    private AptitudeBean assBean;
    private AptitudeBean aptNode;
    private  String query;
    private  String assessID;
    /**
     * Shared with insertUpdateDB, which writes these into SELECTED_ANS, IS_ANSWERED and
     * IS_CORRECT. Each path sets them before a write.
     */
    private  String selcetedAns;
    private  String isAnswer;
    private  String isCorrect;
    private  String urlPath;
    private  String option_Pos;
    private String[] qtnId,ansId;
    private  int totalQuestion;
    private int totalAnswered = 0;
    private int totalCrt = 0;
    private int markobtained = 0;

    private long spentTime;
    private ResultBean resultInfoBean; 
    private JSONArray ansIdAry,qusIdAry,optionAry;
    public AptitudeTestViewController(AptitudeTestView aptitudeView) {
        aptView = aptitudeView;
        assessID = aptView.getAssID();
        urlPath=aptView.getUrlPath();
        aptNode = aptView.getAptNode();
        resultInfoBean=new ResultBean();
        mv = aptView.getMv();
        mh = new AddMouseEventHandler();
        setMouseListener(mh);
    }
    /**
     * Reacts only to primary-button clicks and picks the branch by comparing the event source with
     * each view control. Next stores the answer and advances only when validation passes. Back
     * only moves the index, stopping at the first question, and stores nothing.
     */
    private void customMouseHandler(MouseEvent me){
        Object obj = me.getSource();
        assBean = aptView.getAssBean();
        if (obj== null) return;
        if(me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY){
        	if(obj.equals(aptView.getNextLBL())){
        		isAnswer = "yes";
            	try {
					if(validateQuestion()){
						count++;
						aptView.LoadDummyWebView(count);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
        	}else if(obj.equals(aptView.getBackLBL())){
    			try {
    				if(count != 0){
    					count--;
    					aptView.LoadDummyWebView(count);
    				}	
				} catch (Exception e) {
					e.printStackTrace();
				}
            }else if(obj.equals(aptView.getSkipBtn())){
            // Skip writes no row. With 10 questions, count 8 gives 10 > 9, so it moves to index 9.
            // At count 9, 10 > 10 is false, so the test ends through showResult.
            if(aptView.getTotalQuestion()>(count +1)){
    			isAnswer = "no";
            	isCorrect = "no";
                selcetedAns="";
    			count++;
    			aptView.LoadDummyWebView(count);
            }else{
         		showResult();
            }
            }else if(obj.equals(aptView.getGoBackLBL())){
            	aptView.getTimerView().setLimit(-1);
                spentTime = aptView.getTimerView().getSpendTime();
            	dispose();
            	// Passing false builds the list view straight away, without the background loading
            	// step.
            	new AptitudeView(mv , false , mv.cv.aptTestType);
            	
            }else if(obj.equals(aptView.getSubmitBtn())){            	
            	// The boolean result is ignored. If nothing is selected, the current question gets
            	// no row, and the result is still computed.
            	submitValidate();
            	showResult();            	
            }
        }
    }


    public void showResult()  {
		aptView.getTimerView().setLimit(-1);
        spentTime = aptView.getTimerView().getSpendTime();

        // Order matters: the totals from getResultInfo and the arrays from getJsonDb are read by
        // submitTestData.
        getResultInfo();
        getJsonDb();
        submitTestData();

     resultInfoBean.setMarkobtained(markobtained);
     resultInfoBean.setSpetTime(spentTime);
     resultInfoBean.setTotalAnswered(totalAnswered);
     resultInfoBean.setTotalCrt(totalCrt);
     resultInfoBean.setTotalQuestion(totalQuestion);
     resultInfoBean.setTotalTime(aptView.getTotalTime());
     resultInfoBean.setAssID(assessID);
     resultInfoBean.setTotalMarks(aptView.getTotalMarks());
     resultInfoBean.setUrlPath(urlPath);
     System.out.println("package id "+assessID+"   "+aptNode.getPackName());


     dispose();
    }
    /**
     * Reads one aggregate row: the number of stored rows, how many have IS_CORRECT 'yes', and the
     * MARKS sum of those. Rows exist only for questions stored through next or submit, so skipped
     * questions add nothing. On any exception the totals keep their previous values, starting at
     * 0.
     */
    private void getResultInfo() {
        try {
            query = "select count(QUESTION_NO), sum(case when [IS_CORRECT] = 'yes' then 1 else 0 end),sum(case when [IS_CORRECT] = 'yes' then MARKS else 0 end) from  ASSMESSMENT where ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='"+sqlText(mv.cv.aptTestType)+"';";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            totalQuestion = aptView.getTotalQuestion();
            if (r.next()) {
                totalAnswered = r.getInt(1);
                totalCrt = r.getInt(2);
                markobtained = r.getInt(3);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void getJsonDb() {
        try {
			 ansIdAry = new JSONArray();
			 qusIdAry = new JSONArray();
			 optionAry = new JSONArray();

            // All three arrays are sized by the package's question count, not by the view's total.
            final String[] ansIds = new String[Integer.parseInt(aptNode.getApt_no_of_ques())];
            final String[] qusIds = new String[Integer.parseInt(aptNode.getApt_no_of_ques())];
            final String[] optionPos =new String[Integer.parseInt(aptNode.getApt_no_of_ques())];

            query = "select SELECTED_ANS,QUESTION_ID,OPTION_POS from ASSMESSMENT where ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='"+sqlText(mv.cv.aptTestType)+"';";
            ResultSet r = mv.dbCon.executeSelectQuery(query);
            totalQuestion = aptView.getTotalQuestion();
            // Rows fill the arrays in result-set order, not by question number. With 5 questions
            // and 3 stored rows, entries 0 to 2 hold data and entries 3 and 4 stay null.
            int i = 0;
            while (r.next())
               {
                   ansIds[i] = r.getString(1);
                   qusIds[i] = r.getString(2);
                   optionPos[i] = r.getString(3);

                i++;
              }
            
            // unanswered questions are sent as "0"
            for(int j=0;j<Integer.parseInt(aptNode.getApt_no_of_ques());j++){
                if(ansIds[j]!=null) {
                    ansIdAry.put(ansIds[j]);
                    qusIdAry.put(qusIds[j]);
                    optionAry.put(optionPos[j]);

                }
                else
                {
                    ansIdAry.put("0");
                    qusIdAry.put("0");
                    optionAry.put("0");


                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    

    /**
     * Builds the server payload from the fields filled earlier, updates APTITUDE_TABLE, then hands
     * the JSON text to SubmitAptitudeToServer. totalWrong is the question count minus correct, so
     * skipped questions count as wrong: 10 questions with 6 correct gives "4". If anything in the
     * try throws, the server submission is skipped.
     */
    private void submitTestData()
    {

        spentTime = aptView.getTimerView().getSpendTime();
        try
        {
           JSONObject jsonObject = new JSONObject();
            jsonObject.put("stuId", CommonValues.userid);
            jsonObject.put("packageId", aptNode.getPackId());
            jsonObject.put("totalcorrect", String.valueOf(totalCrt));
            jsonObject.put("total_Answered", String.valueOf(totalAnswered));
            jsonObject.put("totalWrong", String.valueOf(Integer.parseInt(aptNode.getApt_no_of_ques())-totalCrt));
            jsonObject.put("totalMark", aptNode.getApt_totMark());
            jsonObject.put("timeSpend", spentTimeStamp(spentTime));
            jsonObject.put("json_ans",optionAry.toString() );
            jsonObject.put("json_ansIds", ansIdAry.toString());
            jsonObject.put("json_quesIds", qusIdAry.toString());
            updateTestStatus();
           new SubmitAptitudeToServer(mv, jsonObject.toString(), aptNode.getPackId());

        }
        catch (Exception ex)
         {
            ex.printStackTrace();
        }

    }
    /**
     * When nothing is selected, shows a dialog and returns false, so the caller leaves count
     * unchanged. option_Pos is the 1-based index of the selected toggle in the group. Correctness
     * compares the toggle's user data text with the question's answer.
     */
    private boolean validateQuestion() {
    	if(aptView.getGroup().getSelectedToggle() == null){
    		   FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow() ,"Please Select any option" , mv.cv.langFileHM.get("Information"), mv.cv);
    		   return false;
    	   }
    	selcetedAns = aptView.getGroup().getSelectedToggle().getUserData().toString();
       option_Pos= Integer.toString(aptView.getGroup().getToggles().indexOf(aptView.getGroup().getSelectedToggle()) + 1);

    	   if(selcetedAns.equals(assBean.getAnswer())){
			   isCorrect = "yes";
		   }else{
			   isCorrect = "no";
		   }
    	   insertUpdateDB(checkinDB());

		return true;
    }

    
    /**
     * Same as validateQuestion but without a dialog. It returns false and stores nothing when no
     * option is selected.
     */
    private boolean submitValidate(){
        if(aptView.getGroup().getSelectedToggle() == null){
            return false;
        }
      selcetedAns = aptView.getGroup().getSelectedToggle().getUserData().toString();
      option_Pos= Integer.toString(aptView.getGroup().getToggles().indexOf(aptView.getGroup().getSelectedToggle()) + 1);
     if(selcetedAns.equals(assBean.getAnswer()))
    { 
      isCorrect = "yes";
  }
  else
  {
   isCorrect = "no";
   }
     insertUpdateDB(checkinDB());

    return true;
    }
    
    
    
    /**
     * True when a row for this question number, assessment, user and test type already exists. Any query
     * failure yields false, which leads to an insert.
     */
    public boolean checkinDB(){
	// Checks by question number count + 1 for this assessment, user and test type.
	query = "select count(QUESTION_NO) from ASSMESSMENT where QUESTION_NO='"+(count +1)+"' and ASSESSEMENT_ID='"+sqlText(assessID)+"' and USER_ID='"+sqlText(CommonValues.userid)+"' and TEST_TYPE='"+sqlText(mv.cv.aptTestType)+"' ;";
	try {
		ResultSet r = mv.dbCon.executeSelectQuery(query);
		if(r.next()){
			if(r.getInt(1)>0){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}

	} catch (Exception e) {
		return false;
	}
    }
    
    /**
     * Despite the name, true means a row exists and is updated, and false inserts a new full row.
     * An update changes only the answered, correct, selected-answer and option-position fields.
     */
    public void insertUpdateDB(boolean isInsert){

			if(isInsert != true){
				query = "insert into ASSMESSMENT (USER_ID,INST_ID,ASSESSEMENT_ID,QUESTION_NO,OPTION_POS,IS_ANSWERED,IS_CORRECT,MARKS,CORRECT_ANS,SELECTED_ANS,QUESTION_ID,TEST_TYPE)"
						+ "values('"+sqlText(CommonValues.userid)+"','"+sqlText(CommonValues.InstutionId)+"','"+sqlText(assessID)+"','"+(count + 1)+"','"+sqlText(option_Pos)+"','"+sqlText(isAnswer)+"','"+sqlText(isCorrect)+"','"+sqlText(assBean.getMark())+"','"+sqlText(assBean.getAnswer())+"','"+sqlText(selcetedAns)+"','"+sqlText(assBean.getQuesID())+"','"+sqlText(mv.cv.aptTestType)+"');";
			}else{
				query = "update ASSMESSMENT set IS_ANSWERED='"+sqlText(isAnswer)+"',IS_CORRECT='"+sqlText(isCorrect)+"',SELECTED_ANS ='"+sqlText(selcetedAns)+"',OPTION_POS='"+sqlText(option_Pos)+"' where QUESTION_NO= '"+(count+1)+"' and ASSESSEMENT_ID='"+sqlText(assessID)+"' and USER_ID='"+sqlText(CommonValues.userid)+"' and TEST_TYPE='"+sqlText(mv.cv.aptTestType)+"';";
			
			}
			try {
				mv.dbCon.insertQuery(query);				
				} catch (Exception e) {
					System.out.println("error");
					e.printStackTrace();
				}
    }




    /**
     * Turns seconds into unpadded h:m:s text. For example, 3725 gives 3725 % 60 = 5, 62 % 60 = 2
     * and 1, so "1:2:5". Hours wrap at 60.
     */
    private String spentTimeStamp(long limit) {
        long s = limit % 60;
        long m = (limit / 60) % 60;
        long h = (limit / 60) / 60 % 60;
        return String.valueOf(h) + ":" + m + ":" + s;
    }

    private void updateTestStatus(){
    		 // TOTAL_TIME gets raw seconds, not the h:m:s text. The row is matched by PACKAGE_ID
    		 // against assessID.
    		 String q="update APTITUDE_TABLE set TOTAL_TIME ='"+spentTime+"', NO_WRONG_ANS ='"+String.valueOf(Integer.parseInt(aptNode.getApt_no_of_ques())-totalCrt)+"', NO_CRT_ANS ='"+totalCrt+"' where USER_ID='"+sqlText(CommonValues.userid)+"'and PACKAGE_ID='"+sqlText(assessID)+"' and APTITUDE_TYPE ='"+sqlText(mv.cv.aptTestType)+"'; ";
    		 mv.dbCon.insertQuery(q);
    }

    /**
     * Doubles single quotes so a value can sit inside a quoted SQL literal. String.valueOf turns
     * null into the text "null".
     */
    private static String sqlText(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
    private void setMouseListener(EventHandler<MouseEvent> eh){
		aptView.getNextLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getSkipBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getGoBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getSubmitBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh){
		aptView.getNextLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getSkipBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getGoBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		aptView.getSubmitBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	public void dispose(){
		// The handler must be removed before aptView is nulled, because removal reads the controls
		// through the view. The counters and result fields are left as they are.
		removeMouseListener(mh);
		aptView.dipose();
		mh=null;
		aptView=null;
	    assBean=null;
	    query=null;
	    assessID=null;
	     selcetedAns = null;
	     isAnswer=null;
	     isCorrect=null;
	     

	}


}
