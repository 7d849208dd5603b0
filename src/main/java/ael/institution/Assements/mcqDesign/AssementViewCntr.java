/*
 * Runs an assessment whose questions are answered by picking one toggle. One handler serves the
 * view's Next, Back, Skip, Go Back and Submit controls, tracking a zero-based question index,
 * count, and a list of one-based numbers of skipped questions. Each answer is written to the
 * ASSMESSMENT table under QUESTION_NO count + 1, as an insert the first time and an update after
 * that. When skipped questions remain at the end or on Submit, a SkipPopupCtrler shares this
 * controller's state to revisit them or to finish. showResult then totals the stored rows, merges
 * them with the setting node's earlier figures, packs per-question JSON arrays and hands the
 * result to submitAssToServer.
 */
package ael.institution.Assements.mcqDesign;

import ael.institution.Aptitude.AptitudeBean;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.AssmentBean.ResultBean;
import ael.institution.Assements.Result.submitAssToServer;
import ael.institution.Assements.mcqSetting.McqListView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;

public class AssementViewCntr
{
	private class AddMouseEventHandler implements EventHandler<MouseEvent>
	{
		@Override
		public void handle(MouseEvent me)
		{
			customMouseHandler(me);
		}

	}

	private MainView mv;

	/**
	 * Every query and write uses count + 1 as the QUESTION_NO of the question on show.
	 */
	int count = 0;
	int skipCount = 0;

	private AssementView assView;
	private AptitudeBean assBean;
	private AddMouseEventHandler mh;

	/**
	 * Per-answer values set by the click handler and the validators, then read by insertUpdateDB.
	 * They carry over between clicks, so each write uses whatever was set last.
	 */
	private String query, assessID, selcetedAns, isAnswer, isCorrect, urlPath, option_Pos;

	/**
	 * Filled by getResultInfo from stored rows when the result is built. totalQuestion comes from
	 * the view instead.
	 */
	private int totalQuestion, totalAnswered = 0, totalCrt = 0, markobtained = 0;

	private long spentTime;

	private ResultBean resultInfoBean;

	private Ass_SettingNode SettingNode;

	private JSONArray ansIdAry, qusIdAry, optionAry, crtAnsAry;

	// numbers of questions that were skipped without an answer
	private ArrayList<String> qnNum;

	/**
	 * Set by Submit. Once it is true, answering on Next jumps to the first skipped question
	 * instead of the following one.
	 */
	private boolean clcikSubmit = false;

	private AptitudeBean AssBean;

	/**
	 * Number of skipped questions still listed when the test is finished, passed on as the skipped
	 * total.
	 */
	private int totSkip;

	public AssementViewCntr(AssementView assementView)
	{
		this.assView = assementView;
		this.assessID = assView.getAssID();
		this.urlPath = assView.getUrlPath();
		SettingNode = assView.getSettingNode();

		System.out.println("settt " + SettingNode.getOptainedmark());
		qnNum = new ArrayList<String>();
		resultInfoBean = new ResultBean();
		mv = assView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);

	}

	private void customMouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		// Refreshed on every click before any branch, so the validators compare against the bean
		// the view holds at that moment.
		assBean = assView.getAssBean();
		if (obj == null)
			return;

		if (me.getEventType() == MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY)
		{
			if (obj.equals(assView.getNextLBL()))
			{
				try
				{
					// True while more questions follow the current one. With 10 questions this
					// holds up to count 8, and at count 9 the else branch finishes.
					if (assView.getTotalQuestion() > count + 1)
					{

						if (assView.getGroup().getSelectedToggle() == null)
						{

							isAnswer = "no";
							isCorrect = "no";
							selcetedAns = "";
							skipCount += 1;
							count++;
							// An unanswered Next only records the question and writes no row.
							// After count++ the new count equals the skipped question's one-based
							// number, so leaving index 2 stores "3".
							qnNum.add(String.valueOf(count));
							assView.LoadDummyWebView(count);
						}
						else
						{
							isAnswer = "yes";
							// validateQuestion writes the row. It returns false only if no toggle
							// is selected, and then the index does not move.
							if (validateQuestion())
							{
								if (qnNum.size() != 0 && clcikSubmit)
								{
									count = Integer.parseInt(qnNum.get(0));
									clcikSubmit = true;
										assView.LoadDummyWebView(count - 1);
										// count becomes the skipped question's zero-based index, so
										// its answer is written under its QUESTION_NO on the next
										// click. For example, "3" gives count 2 and row 3.
										count = Integer.parseInt(qnNum.get(0)) - 1;

										qnNum.remove(0);

								}
								else
								{
									count++;
									assView.LoadDummyWebView(count);
								}

							}

						}
					}
					else
					{
						// On the last question, Next writes any selection and finishes even if
						// skipped questions remain.
						isAnswer = "yes";
						validateQuestion();
						showResult();

					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (obj.equals(assView.getBackLBL()))
			{
				try
				{

					if (count != 0)
					{
						count--;
						assView.LoadDummyWebView(count);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
			else if (obj.equals(assView.getSkipBtn()))
			{
				// Before the last question, Skip works like an unanswered Next. A question that
				// has a selection is not added to the list, and that selection is not saved.
				if (assView.getTotalQuestion() > count + 1)
				{
					isAnswer = "no";
					isCorrect = "no";
					selcetedAns = "";
					skipCount += 1;
					count++;
					if (assView.getGroup().getSelectedToggle() == null)
						qnNum.add(String.valueOf(count));
					assView.LoadDummyWebView(count);
				}

				else if (qnNum.size() != 0)
				{
					isAnswer = "yes";
					if (validateQuestion())
					{
						submitValidate();
						assView.skipedQnPopup();
						new SkipPopupCtrler(this.assView, this);

					}
					else
					{
						submitValidate();
						// With no selection, the last question itself joins the list, so count 9
						// adds "10".
						qnNum.add(String.valueOf(count + 1));
						assView.skipedQnPopup();
						new SkipPopupCtrler(this.assView, this);

					}
				}

			}

			else if (obj.equals(assView.getGoBackLBL()))
			{
				assView.getTimerView().setLimit(-1L);
				spentTime = assView.getTimerView().getSpendTime();
				dispose();
				new McqListView(mv);

			}
			else if (obj.equals(assView.getSubmitBtn()))
			{
				clcikSubmit = true;

				if (qnNum.size() != 0)
				{
					isAnswer = "yes";
					if (validateQuestion())
					{
						// submitValidate repeats the write. checkinDB now finds the row, so the
						// second write is an update.
						submitValidate();
						assView.skipedQnPopup();
						new SkipPopupCtrler(this.assView, this);

					}
					else
					{
						submitValidate();
						qnNum.add(String.valueOf(count + 1));
						assView.skipedQnPopup();
						new SkipPopupCtrler(this.assView, this);

					}

				}

				else

				{
					// qnNum is empty on this branch, so the skip total is 0.
					totSkip = qnNum.size();
					submitValidate();
					showResult();
				}

			}
		}
	}

	public void showResult()
	{

		// Timer and view values are read here and below, before dispose clears assView at the end.
		assView.getTimerView().setLimit(-1L);
		spentTime = assView.getTimerView().getSpendTime();
		getResultInfo();
		getJsonDb();
		System.out.println("       " + SettingNode.getNumOfQuestion());
		// wrong counts every question of this attempt not stored as correct, skipped ones
		// included, and both totals then add the setting node's earlier figures. For example, 10
		// questions with 6 correct, plus earlier 5 correct and 3 wrong, give wrong 4, wrong1 7 and
		// totalCrt 11.
		int wrong = Integer.parseInt(SettingNode.getNumOfQuestion()) - totalCrt;
		int wrong1 = wrong + SettingNode.getTotWrong();

		System.out.println("current wrpng " + wrong + "total wrong " + wrong1);
		// This local shadows the field, which keeps this attempt's count for setTotcrctserv.
		int totalCrt = this.totalCrt + SettingNode.getTotCrct();

		System.out.println("ingfd" + this.totalCrt);
		resultInfoBean.setMarkobtained(markobtained);
		resultInfoBean.setSpetTime(spentTime);
		resultInfoBean.setTotalAnswered(totalAnswered);
		resultInfoBean.setTotalCrt(totalCrt);
		resultInfoBean.setTotcrctserv(this.totalCrt);
		resultInfoBean.setTotalQuestion(totalQuestion);
		resultInfoBean.setTotalTime(assView.getTotalTime());
		resultInfoBean.setAssID(assessID);
		resultInfoBean.setTotalMarks(assView.getTotalMarks());
		resultInfoBean.setUrlPath(urlPath);
		resultInfoBean.setTotWrong(wrong1);
		resultInfoBean.setTotwronserv(wrong);
		resultInfoBean.setTotskpped(getTotSkip());

		if (mv.cv.isPersonalLibView || !mv.cv.isSelf)
		{
			// Marks over question count, truncated to an int: 14 marks over 20 questions gives 70.
			double tot = (float) markobtained / totalQuestion * 100;
			resultInfoBean.setOverAllPercentage((int) tot);

		}

		else
		{
			// Correct over correct plus wrong, earlier figures included: 11 / 18 * 100 = 61.1,
			// stored as 61.
			int k = wrong1 + totalCrt;
			double tot = (((float) totalCrt / (float) k) * 100);
			resultInfoBean.setOverAllPercentage((int) tot);
		}
		// getJsonDb creates these arrays before anything in it can fail, so these toString calls
		// never meet null.
		resultInfoBean.setJson_Ans(optionAry.toString());
		resultInfoBean.setJson_AnsIds(ansIdAry.toString());
		resultInfoBean.setJson_CrtAns(crtAnsAry.toString());
		resultInfoBean.setJson_QuesIds(qusIdAry.toString());

		dispose();
		new submitAssToServer(mv, resultInfoBean);

	}

	/**
	 * Counts stored rows that have an option position, how many of them are marked correct, and
	 * the sum of their MARKS. If no row comes back or the query fails, the fields keep their
	 * earlier values.
	 */
	private void getResultInfo()
	{
		try
		{
			query = "select count(QUESTION_NO), sum(case when [IS_CORRECT] = 'yes' then 1 else 0 end),sum(case when [IS_CORRECT] = 'yes' then MARKS else 0 end) from  ASSMESSMENT where ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='Assessment' and OPTION_POS IS NOT NULL;;";

			ResultSet r = mv.dbCon.executeSelectQuery(query);
			totalQuestion = assView.getTotalQuestion();
			if (r.next())
			{

				totalAnswered = r.getInt(1);
				totalCrt = r.getInt(2);
				markobtained = r.getInt(3);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Takes the selected toggle's user data text and its one-based place among the toggles, so the
	 * third toggle gives "3". It then marks the answer correct or not and inserts or updates the
	 * row for count + 1. Returns false and writes nothing when no toggle is selected.
	 */
	public boolean validateQuestion()
	{
		if (assView.getGroup().getSelectedToggle() == null)
			return false;

		selcetedAns = assView.getGroup().getSelectedToggle().getUserData().toString();

		option_Pos = Integer.toString(assView.getGroup().getToggles().indexOf(assView.getGroup().getSelectedToggle()) + 1);
		System.out.println("option_Pos=" + option_Pos);
		// Correct when the selected text equals the stored answer, as in submitValidate below.
		if (selcetedAns.equals(assBean.getAnswer()))
			isCorrect = "yes";
		else
			isCorrect = "no";

		insertUpdateDB(checkinDB());

		return true;

	}

	/**
	 * Same steps and result as validateQuestion, called on the finishing paths and from the popup.
	 */
	public boolean submitValidate()
	{
		if (assView.getGroup().getSelectedToggle() == null)
			return false;

		selcetedAns = assView.getGroup().getSelectedToggle().getUserData().toString();
		option_Pos = Integer.toString(assView.getGroup().getToggles().indexOf(assView.getGroup().getSelectedToggle()) + 1);

		if (selcetedAns.equals(assBean.getAnswer()))
			isCorrect = "yes";
		else
		{
			isCorrect = "no";
		}
		insertUpdateDB(checkinDB());

		return true;

	}

	/**
	 * True when a row for QUESTION_NO count + 1 already exists for this user and assessment. False
	 * when none exists or the query fails, and false leads insertUpdateDB to insert.
	 */
	public boolean checkinDB()
	{
		query = "select count(QUESTION_NO) from ASSMESSMENT where QUESTION_NO='" + (count + 1) + "' and ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='Assessment' ;";

		try
		{
			ResultSet r = mv.dbCon.executeSelectQuery(query);

			if (r.next())
			{
				System.out.println("val " + r.getInt(1));
				if (r.getInt(1) > 0)
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		catch (Exception e)
		{
			return false;
		}

		return false;

	}

	/**
	 * Rows fill the slots in the order the result set returns them, not by QUESTION_NO. Empty
	 * slots become "0" in all four arrays, so 5 questions with 3 rows give three values then two
	 * "0". More rows than slots throw, leaving the arrays partly filled.
	 */
	private void getJsonDb()
	{
		try
		{
			ansIdAry = new JSONArray();
			qusIdAry = new JSONArray();
			optionAry = new JSONArray();
			crtAnsAry = new JSONArray();
			String[] ansIds = new String[Integer.parseInt(SettingNode.getNumOfQuestion())];
			String[] qusIds = new String[Integer.parseInt(SettingNode.getNumOfQuestion())];
			String[] optionPos = new String[Integer.parseInt(SettingNode.getNumOfQuestion())];
			String[] crtAns = new String[Integer.parseInt(SettingNode.getNumOfQuestion())];

			query = "select SELECTED_ANS,QUESTION_ID,OPTION_POS,CORRECT_ANS from ASSMESSMENT where ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='Assessment';";
			ResultSet r = mv.dbCon.executeSelectQuery(query);
			int i = 0;

			while (r.next())
			{
				ansIds[i] = r.getString(1);
				qusIds[i] = r.getString(2);
				optionPos[i] = r.getString(3);
				crtAns[i] = r.getString(4);

				i++;

			}

			for (int j = 0; j < Integer.parseInt(SettingNode.getNumOfQuestion()); j++)
			{
				if (ansIds[j] != null)
				{
					ansIdAry.put(ansIds[j]);
					qusIdAry.put(qusIds[j]);
					optionAry.put(optionPos[j]);
					crtAnsAry.put(crtAns[j]);
				}
				else
				{
					ansIdAry.put("0");
					qusIdAry.put("0");
					optionAry.put("0");
					crtAnsAry.put("0");
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * true updates the existing row and false inserts one. MARKS, CORRECT_ANS and INST_ID are set
	 * only by the insert.
	 */
	public void insertUpdateDB(boolean isInsert)
	{
		if (!isInsert)
			query = "insert into ASSMESSMENT (USER_ID"
					+ ",INST_ID"
					+ ",ASSESSEMENT_ID"
					+ ",QUESTION_NO"
					+ ",OPTION_POS"
					+ ",IS_ANSWERED"
					+ ",IS_CORRECT"
					+ ",MARKS"
					+ ",CORRECT_ANS"
					+ ",SELECTED_ANS"
					+ ",QUESTION_ID"
					+ ",TEST_TYPE)values('"
					+ sqlText(CommonValues.userid)
					+ "','"
					+ sqlText(CommonValues.InstutionId)
					+ "','"
					+ sqlText(assessID)
					+ "','"
					+ (count + 1)
					+ "','"
					+ sqlText(option_Pos)
					+ "','"
					+ sqlText(isAnswer)
					+ "','"
					+ sqlText(isCorrect)
					+ "','"
					+ sqlText(assBean.getMark())
					+ "','"
					+ sqlText(assBean.getAnswer())
					+ "','"
					+ sqlText(selcetedAns)
					+ "','"
					+ sqlText(assBean.getQuesID())
					+ "','Assessment');";
		else
			query = "update ASSMESSMENT set IS_ANSWERED='" + sqlText(isAnswer) + "',IS_CORRECT='" + sqlText(isCorrect) + "',SELECTED_ANS ='" + sqlText(selcetedAns) + "',QUESTION_ID='" + sqlText(assBean.getQuesID()) + "',OPTION_POS='" + sqlText(option_Pos) + "'" + " where QUESTION_NO= '" + (count + 1) + "' and ASSESSEMENT_ID='" + sqlText(assessID) + "' and USER_ID='" + sqlText(CommonValues.userid) + "' and TEST_TYPE='Assessment';";

		try
		{
			mv.dbCon.insertQuery(query);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal. A null value
	 * becomes the text "null".
	 */
	private static String sqlText(Object value)
	{
		return String.valueOf(value).replace("'", "''");
	}

	private void setMouseListener(EventHandler<MouseEvent> eh)
	{
		assView.getNextLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		assView.getSkipBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		assView.getGoBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assView.getSubmitBtn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		assView.getNextLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assView.getSkipBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		assView.getGoBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		assView.getSubmitBtn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public int getCount()
	{
		return count;
	}

	public void setCount(int count)
	{
		this.count = count;
	}

	/**
	 * Returns the live list, which SkipPopupCtrler reads and shortens directly.
	 */
	public ArrayList<String> getQnNum()
	{
		return qnNum;
	}

	public void setQnNum(ArrayList<String> qnNum)
	{
		this.qnNum = qnNum;
	}

	public String getIsAnswer()
	{
		return isAnswer;
	}

	public void setIsAnswer(String isAnswer)
	{
		this.isAnswer = isAnswer;
	}

	public int getTotSkip()
	{
		return totSkip;
	}

	public void setTotSkip(int totSkip)
	{
		this.totSkip = totSkip;
	}

	/**
	 * After this the controller holds no view, so any later validator or showResult call would
	 * fail. This is why showResult calls it last.
	 */
	public void dispose()
	{
		removeMouseListener(mh);
		assView.dipose();
		mh = null;
		assView = null;
		assBean = null;
		query = null;
		assessID = null;
		selcetedAns = null;
		isAnswer = null;
		isCorrect = null;

	}

}
