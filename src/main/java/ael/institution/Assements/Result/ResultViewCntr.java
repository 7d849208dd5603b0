/*
 * Adds click handling to the result popup. One handler serves both buttons: Review closes the
 * popup and opens the assessment review, while Close closes it and, unless the MCQ list flag is
 * set, records the assessment as submitted, resets its stored answers and opens the MCQ list.
 */
package ael.institution.Assements.Result;

import ael.institution.Assements.AssmentBean.ResultBean;
import ael.institution.Assements.Review.AssessmentReview;
import ael.institution.Assements.mcqSetting.McqListView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

public class ResultViewCntr extends ResultView {
	
	private AddMouseHandler mh;
	
	private MainView mv;
	
	/**
	 * Kept here because the parent's dispose nulls its own bean when the window closes.
	 */
	private String AssID,urlPath;
	private ResultBean bean;
	
	public ResultViewCntr(MainView main, ResultBean resultBean,boolean isResultSync,boolean isExpired) {
		super(main,resultBean,isResultSync,isExpired);
		mv=main;
		AssID=resultBean.getAssID();
		urlPath=resultBean.getUrlPath();
		bean=resultBean;
		mh=new AddMouseHandler();
		addMouseListener(mh);
	}
	
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		
	   public void handle(MouseEvent me) {
		   mouseEventHandler(me);
	   }
	  }

	
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();

		if (obj == null){
		   return;
		  }
		// dispose must run before closeWindow: it unregisters the handler through the button
		// getters, which return null once the parent's dispose has run.
		if (obj.equals(getReviewBTN())) {
			dispose();
			closeWindow();
			mv.cv.isMcqListView=false;
			  new AssessmentReview(mv,AssID,urlPath);
		}else if (obj.equals(getCloseBTN())) {
			dispose();
			closeWindow();
			if (!mv.cv.isMcqListView) {
				mv.cv.isQnAttnd=true;
				mv.cv.testSubmitAL.add(bean.getAssID());
				update_optional();
				new McqListView(mv);
			}
		}
	}

	private void update_optional() {
		// Concatenating null writes the word null, so OPTION_POS is set to SQL NULL.
		String query1 = "update ASSMESSMENT set SELECTED_ANS='0', IS_CORRECT='no',OPTION_POS=" + null	+ " where USER_ID='" + sqlText(CommonValues.userid) + "' and ASSESSEMENT_ID='" + sqlText(bean.getAssID()) + "'";
		mv.dbCon.insertQuery(query1);
	}

	/**
	 * Doubles each single quote so the value stays inside its quoted literal; a null value becomes
	 * the text null.
	 */
	private static String sqlText(Object value) {
		return String.valueOf(value).replace("'", "''");
	}
	
    private void addMouseListener(AddMouseHandler eh) {
    	getCloseBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    	getReviewBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
    
    private void removeMouseListener(AddMouseHandler eh) {
    	getCloseBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    	getReviewBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
    public void dispose() {
		removeMouseListener(mh);
		mh=null;
	}
}
