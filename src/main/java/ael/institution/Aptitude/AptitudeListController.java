/*
 * Controls one aptitude package row: a single click handler on the start, download and review
 * labels routes each click by its source. Start clears the stored answers and opens the test view.
 * Download runs in a JavaFX Task on a daemon thread, then writes the DOWNLOAD state to
 * APTITUDE_TABLE and redraws the row's action area. Review reads the stored result and either
 * opens the review or sends the result to the server. getResultDetails must run before
 * submitTestData, because it fills the score fields and answer arrays that the payload is built
 * from.
 */
package ael.institution.Aptitude;

import ael.institution.Aptitude.Review.AptitudeReview;
import ael.institution.Assements.AssmentBean.ResultBean;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.institution.Assements.mcqSetting.CircularBar.CircularBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class AptitudeListController extends AptitudeListView {

	private MainView mv;
	private AptitudeBean node;
	private AddMouseHandler mh;
	private ResultBean resultInfoBean;

	/**
	 * One shared instance serves all three labels, so dispose can remove exactly the handler that
	 * was added; mouseEventHandler tells the labels apart by the event source.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	/**
	 * Set true by getResultDetails when IS_TEST_TAKEN is "2" and never reset, so once synced the
	 * row keeps opening the review.
	 */
	private boolean isResultSync = false;
	private String query;

	private DownloadAptitude aptDwnld;
	private Task<Void> aptTask;
	private SubmitAptitudeToServer submitData;
	/**
	 * Score fields are copied as strings from APTITUDE_TABLE by getResultDetails and read back by
	 * submitTestData.
	 */
	private String crtAns;
	private String wrngAns;
	private String timeTaken;
	private String totalMark;
	private String totNoQues;
	private String packId;
	/**
	 * One entry per question, built by getJsonDb in the row order returned from ASSMESSMENT.
	 */
	private JSONArray ansIdAry;
	private JSONArray qusIdAry;
	private JSONArray optionAry;
	/**
	 * Count of answer rows found in ASSMESSMENT, sent as total_Answered.
	 */
	private int totalAns = 0;

	public AptitudeListController(MainView main, AptitudeBean appBean, int pos) {
		super(main, appBean, pos);
		this.mv = main;
		this.node = appBean;
		this.packId = node.getPackId();

		this.mh = new AddMouseHandler();
		this.resultInfoBean = new ResultBean();

		addMouseListener(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		if (obj.equals(getStartAptLBL())) {
			// Deleting first means a retake starts with no stored answers for this package and
			// test type.
			deleteOldTestinfo(node.getPackId());
			new AptitudeTestView(mv, node);
		}
		if (obj.equals(getDwnLBL())) {
			// Packs with realPack "0" download at once; any other pack needs test status "1"
			// before it can be downloaded.
			if (node.getApt_realPack().equalsIgnoreCase("0")) {
				mcqDownload(node);
			} else {
				if (node.getApt_TestStatus().equalsIgnoreCase("1"))
					mcqDownload(node);
				else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							"Please take Trail Test. Before Downloading it.", mv.cv.langFileHM.get("Warning"), mv.cv);
				}
			}
		} else if (obj.equals(getViewAptLBL())) {
			getResultDetails();
			if (!isResultSync) {
				// Sent in the background; the submit reloads the list when done, and the synced
				// row then opens the review.
				submitTestData();
			} else {
				new AptitudeReview(mv, node.getPackId(), node.getApt_FilePath());
			}
		}
	}

	private void mcqDownload(AptitudeBean settingNode) {
		// Without connectivity only a dialog is shown, and no state is written.
		if (SoapServices.isInternetReachable()) {
			// Kept in a local so the anonymous handlers below can use it after the method returns.
			String id = settingNode.getPackId();
			mcqNode node = new mcqNode();
			node.setMcq_path(settingNode.getApt_FilePath());
			node.setMcq_id(settingNode.getPackId());
			mv.getMainClass().getParentScene().cursorProperty().setValue(Cursor.WAIT);
			aptDwnld = new DownloadAptitude(mv, node);
			aptTask = startAptDownload();
			// Daemon thread, so a running download does not keep the JVM alive on exit.
			Thread t = new Thread(aptTask);
			t.setDaemon(true);
			t.start();
			// These handlers are added after start, but the Task reports success or failure on the
			// FX application thread, which is still busy running this click handler, so they are
			// in place before they can fire.
			aptTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

				@Override
				public void handle(WorkerStateEvent event) {
					if (aptDwnld.isAptitudeDwnd()) {
						// DOWNLOAD=1 makes isTestTaken return 1 or 2, so labelUpdate swaps the
						// download icon for start or review.
						updateMcqDwnldState(1, id);
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), aptDwnld.getErrormsg(),
								mv.cv.langFileHM.get("Warning"), mv.cv);
						labelUpdate();
					} else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
						updateMcqDwnldState(0, id);
						boolean isMcqListView = mv.cv.isMcqListView;
					}
					// The wait cursor set before the download is reset on both outcomes here and
					// in the failure handler.
					mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
				}
			});

			// Runs when getAptDwnStatus throws; the row is marked not downloaded, like a failed
			// download.
			aptTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

				@Override
				public void handle(WorkerStateEvent event) {
					mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
					updateMcqDwnldState(0, id);
					boolean isMcqListView = mv.cv.isMcqListView;
				}
			});
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Unable to connect to the Internet"), mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	private Task<Void> startAptDownload() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// Runs off the FX thread; its outcome is read back through aptDwnld.isAptitudeDwnd
				// in the success handler.
				aptDwnld.getAptDwnStatus(node.getPackId());
				return null;
			}
		};
	}

	private void labelUpdate() {
		// 0 shows the download icon, 1 shows review with a score ring, and 2 or -1 shows the start
		// icon.
		int flag = isTestTaken(node.getPackId());
		if (flag == 0) {
			mv.txtSettings.setImageInLabel(getDwnLBL(), "download_icon.png", 58, 58, true);
			getDwnVBX().getChildren().clear();
			getDwnVBX().getChildren().addAll(getDwnLBL());
		} else if (flag == 1) {
			mv.txtSettings.setImageInLabel(getViewAptLBL(), "review-icon.png", 35, 33, true);
			double per;
			// Empty counts give 0 percent; otherwise, for example, 15 correct of 20 questions
			// gives 15 / 20 * 100 = 75.0.
			if (node.getApt_numCrt().length() > 0 && node.getApt_no_of_ques().length() > 0)
				per = ((Double.parseDouble(node.getApt_numCrt())) / Double.parseDouble(node.getApt_no_of_ques())) * 100;
			else
				per = 0.00;
			VBox vb = new CircularBar(per);
			vb.setPrefWidth(getLogoLBL().getWidth());
			getDwnVBX().getChildren().clear();
			getDwnVBX().getChildren().addAll(getViewAptLBL());
			getImgHolder().getChildren().clear();
			getImgHolder().getChildren().addAll(getLeftborder(), vb);
		} else {
			mv.txtSettings.setImageInLabel(getStartAptLBL(), "assessment_start_icon.png", 58, 58, true);

			getDwnVBX().getChildren().clear();
			getDwnVBX().getChildren().addAll(getStartAptLBL());
		}
	}

	private void getResultDetails() {
		// Each matching row overwrites the score fields and rebuilds the answer arrays through
		// getJsonDb.
		String q = "select IS_TEST_TAKEN ,NO_CRT_ANS ,TOTAL_MARKS,NO_WRONG_ANS,TOTAL_TIME,NO_OF_QUES from APTITUDE_TABLE  where USER_ID='"
				+ CommonValues.userid + "'and PACKAGE_ID=" + "'" + packId + "'; ";

		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try {
			while (rss.next()) {
				resultInfoBean.setAssID(packId);
				// Status "2" means the result has already been sent.
				if (rss.getString(1).equals("2")) {
					isResultSync = true;
				}
				crtAns = rss.getString(2);
				totalMark = rss.getString(3);
				wrngAns = rss.getString(4);
				timeTaken = rss.getString(5);
				totNoQues = rss.getString(6);
				getJsonDb();
			}
			rss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads this user's stored answers and pads them into three parallel JSON arrays, one slot per
	 * question.
	 */
	private void getJsonDb() {
		try {
			ansIdAry = new JSONArray();
			qusIdAry = new JSONArray();
			optionAry = new JSONArray();
			// Sized by the question count; for example, totNoQues "5" with 3 answer rows gives
			// slots 0 to 2 filled, slots 3 and 4 null, and totalAns 3.
			String[] ansIds = new String[Integer.parseInt(totNoQues)];
			String[] qusIds = new String[Integer.parseInt(totNoQues)];
			String[] optionPos = new String[Integer.parseInt(totNoQues)];
			query = "select SELECTED_ANS,QUESTION_ID,OPTION_POS from ASSMESSMENT where ASSESSEMENT_ID='" + packId
					+ "' and USER_ID='" + CommonValues.userid + "' and TEST_TYPE='" + mv.cv.aptTestType + "';";
			ResultSet r = mv.dbCon.executeSelectQuery(query);
			int i = 0;
			// If there are more answer rows than questions, the array write throws, the catch
			// prints it, and the three JSON arrays stay empty.
			while (r.next()) {
				ansIds[i] = r.getString(1);
				qusIds[i] = r.getString(2);
				optionPos[i] = r.getString(3);
				i++;
				totalAns = i;
			}
			r.close();
			// unanswered questions are sent as "0"
			for (int j = 0; j < Integer.parseInt(totNoQues); j++) {
				if (ansIds[j] != null) {
					ansIdAry.put(ansIds[j]);
					qusIdAry.put(qusIds[j]);
					optionAry.put(optionPos[j]);
				} else {
					ansIdAry.put("0");
					qusIdAry.put("0");
					optionAry.put("0");
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void submitTestData() {

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("stuId", CommonValues.userid);
			jsonObject.put("packageId", packId);
			jsonObject.put("totalcorrect", crtAns);
			// Derived as questions minus correct, so unanswered questions count as wrong: 20
			// questions and 15 correct send "5".
			jsonObject.put("totalWrong", String.valueOf(Integer.parseInt(totNoQues) - Integer.parseInt(crtAns)));
			jsonObject.put("totalMark", totalMark);
			jsonObject.put("total_Answered", String.valueOf(totalAns));
			// Stored seconds are sent as h:m:s, for example 3725 becomes "1:2:5".
			jsonObject.put("timeSpend", spentTimeStamp(Long.parseLong(timeTaken)));
			// The three arrays are nested as their string forms, not as JSON arrays.
			jsonObject.put("json_ans", optionAry.toString());
			jsonObject.put("json_ansIds", ansIdAry.toString());
			jsonObject.put("json_quesIds", qusIdAry.toString());

			submitData = new SubmitAptitudeToServer(mv, jsonObject.toString(), packId);

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateMcqDwnldState(int state, String id) {
		// isTestTaken reads this DOWNLOAD column; 0 puts the download icon back on the row.
		String q = "update Aptitude_Table set DOWNLOAD=" + state + " where USER_ID='" + CommonValues.userid
				+ "' and PACKAGE_ID='" + id + "' and APTITUDE_TYPE='" + mv.cv.aptTestType + "'; ";
		mv.dbCon.insertQuery(q);

	}

	private void addMouseListener(AddMouseHandler eh) {
		getStartAptLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDwnLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getViewAptLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(AddMouseHandler eh) {
		getStartAptLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDwnLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getViewAptLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void deleteOldTestinfo(String id) {
		query = "delete from ASSMESSMENT where USER_ID=" + "'" + CommonValues.userid + "'" + " and ASSESSEMENT_ID="
				+ "'" + id + "'" + " and TEST_TYPE='" + mv.cv.aptTestType + "';";
		mv.dbCon.execDMLQuery(query);
	}

	public void dispose() {
		// The handler must be removed before mh is cleared, because removal needs the same
		// instance that was added.
		removeMouseListener(mh);
		query = null;
		mh = null;
	}

}
