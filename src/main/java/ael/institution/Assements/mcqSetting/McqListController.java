/*
 * Controller for one assessment row: it turns clicks on the row's controls into actions (start,
 * view or submit results, download, attended lists, review, expiry notice) and switches the row's
 * layout to match the assessment's state. Downloads run `mcqDownload.downloadAssment` in a `Task`
 * on a daemon thread. Their handlers write the outcome to the `DOWNLOADED` column of the local
 * `ASSMESSMENT_LIB` table and, while the list view is still showing, rebuild the row through
 * `labelUpdate`. Result figures are read from the same table into a `ResultBean` that is kept in a
 * field and handed to the result screens.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Assements.AssmentBean.Ass_SettingNode;
import ael.institution.Assements.AssmentBean.ResultBean;
import ael.institution.Assements.AssmentBean.mcqNode;
import ael.institution.Assements.McqDownload.mcqDownload;
import ael.institution.Assements.Result.ResultViewCntr;
import ael.institution.Assements.Result.submitAssToServer;
import ael.institution.Assements.Review.AssessmentReview;
import ael.institution.Assements.mcqDesign.AssementView;
import ael.institution.Assements.mcqSetting.CircularBar.CircularBar;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.sql.ResultSet;

import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseEvent;

/**
 * Adds behaviour to the row built by `McqList`, whose getters supply every control that is wired
 * or rearranged here.
 */
public class McqListController extends McqList {

	private MainView mv;
	private Ass_SettingNode node;
	/**
	 * One handler instance is shared by all seven controls, so `removeMouseListener` can detach it
	 * with the same reference.
	 */
	private AddMouseHandler mh;
	/**
	 * Reused across clicks; if a later query matches no row, the values loaded by an earlier click
	 * stay in it.
	 */
	private ResultBean resultInfoBean;

	/**
	 * A named class rather than a lambda, so the instance can be kept in `mh` and removed later.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	/**
	 * Set to true only in `getResultDetails` when `TEST_STATUS` is 2, and never set back to false.
	 */
	private boolean isResultSync = false;
	private boolean isExpired = false;
	private String query;
	/**
	 * The `Task` bodies read this field when they run, not a captured copy, so it holds the
	 * downloader for the latest download.
	 */
	private mcqDownload mcqDwnld;
	private Task<Void> mcqTask;
	private String mcq_id;
	private String path;
	private LoadingBar sync;

	/**
	 * `super` must build the controls first; the handlers are registered last, once the getters
	 * return them.
	 */
	public McqListController(MainView main, Ass_SettingNode mcqNode, boolean selectClick) {
		super(main, mcqNode, selectClick);
		mv = main;
		node = mcqNode;
		mh = new AddMouseHandler();
		mcq_id = mcqNode.getId();
		path = mcqNode.getFile_path();
		resultInfoBean = new ResultBean();
		addMouseListener(mh);
	}

	/**
	 * Finds the clicked control by comparing the event source with each of the row's controls;
	 * only `MOUSE_CLICKED` is registered.
	 */
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();

		if (obj == null)
			return;

		if (obj.equals(getStartAsLBL())) {
			// Clearing `isMcqListView` first means download handlers that finish later skip
			// `labelUpdate` on this row.
			mv.cv.isMcqListView = false;
			dispose();
			new AssementView(mv, node);
		} else if (obj.equals(getViewAsLBL())) {
			// isResultSync only turns true, from TEST_STATUS 2 in the local table. Otherwise the
			// result is sent in the background, and the submit opens the result view when done.
			getResultDetails(node.getId());
			if (!isResultSync) {
				new submitAssToServer(mv, resultInfoBean);
			} else {
				new ResultViewCntr(mv, resultInfoBean, isResultSync, false);
			}
		} else if (obj.equals(getDwnLBL())) {
			mcqDownload(node);
		} else if (obj.equals(getCirHBX1())) {
			new AttendedListView(mv, node.getId(), node.getCatId(), true);
		} else if (obj.equals(getCirHBX2())) {
			// Role "4" cannot open this second attended list; for that role the click does
			// nothing.
			if(!CommonValues.roleId.equals("4"))
			new AttendedListView(mv, node.getId(), node.getCatId(), false);
		} else if (obj.equals(getReviewBTN())) {
			// Also clears the list-view flag, so any pending download handler no longer rebuilds
			// the row.
			mv.cv.isMcqListView = false;
			new AssessmentReview(mv, node.getId(), node.getFile_path());
		} else if (obj.equals(getExpiryLBL())) {
			// Loads the result details, but this branch only shows the expiry warning.
			getResultDetails(node.getId());
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Assessment Expired",
					mv.cv.langFileHM.get("Warning"), mv.cv);

		}
	}

	/**
	 * Writes state 2 before starting. The handlers then write 1 when `isAssmentDwnd` is true, or 0
	 * when it is false or the task threw. With no internet, only a warning is shown and the table
	 * is left unchanged.
	 */
	public void mcqDownload(Ass_SettingNode settingNode) {
		if (SoapServices.isInternetReachable()) {
			// Final so the anonymous handlers can use it.
			final String id = settingNode.getId();
			mcqNode node = new mcqNode();
			node.setMcq_path(settingNode.getFile_path());
			node.setMcq_id(settingNode.getId());
			updateMcqDwnldState(2, id);
			final mcqDownload dwnld = new mcqDownload(node);
			mcqDwnld = dwnld;
			mcqTask = startMcqDownload();
			Thread t = new Thread(mcqTask);
			// A daemon thread does not keep the JVM running if the application closes
			// mid-download.
			t.setDaemon(true);
			t.start();
			System.out.println("categoryyy " + settingNode.getCatId());
			// The handlers are attached after `start()` and still take effect, because a `Task`
			// reports state changes on the FX thread, which is busy running this method.
			mcqTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					// A task that succeeds can still be a failed download; only `isAssmentDwnd`
					// decides. On success the dialog shows whatever `getErrormsg` returns.
					if (dwnld.isAssmentDwnd()) {
						updateMcqDwnldState(1, id);
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), dwnld.getErrormsg(),
								mv.cv.langFileHM.get("Warning"), mv.cv);
						// `CurrentMcqId` is set and the row relaid only while the list view is
						// still current.
						if (mv.cv.isMcqListView) {
							System.out.println("list");
							mv.cv.CurrentMcqId = id;
							labelUpdate();
						}
					} else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
						updateMcqDwnldState(0, id);
					}

				}
			});

			// Reached when `downloadAssment` throws. The user sees the same "File not found"
			// message as when `isAssmentDwnd` is false.
			mcqTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"), mv.cv);
					updateMcqDwnldState(0, id);
				}
			});

		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Unable to connect to the Internet"), mv.cv.langFileHM.get("Warning"), mv.cv);

		}
	}

	/**
	 * Builds a new `Task` on each call, since a `Task` can run only once.
	 */
	private Task<Void> startMcqDownload() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				mcqDwnld.downloadAssment();
				return null;
			}
		};
	}

	/**
	 * Same state flow as `mcqDownload`, but it shows no result dialogs and shows progress in the
	 * row's indicator, which suits downloading many rows in one go.
	 */
	public void mcqDownload_multiple(Ass_SettingNode settingNode) {
		if (SoapServices.isInternetReachable()) {
			
			setProgressBar();
			final String id = settingNode.getId();
			mcqNode node = new mcqNode();
			node.setMcq_path(settingNode.getFile_path());
			node.setMcq_id(settingNode.getId());
			updateMcqDwnldState(2, id);
			final mcqDownload dwnld = new mcqDownload(node);
			mcqDwnld = dwnld;
			mcqTask = startMcqDownload_multiple();
			// Unbinding first drops any binding left by an earlier download of this row before
			// binding to the new task.
			getProgressIndicator().progressProperty().unbind();
			getProgressIndicator().progressProperty().bind(mcqTask.progressProperty());
			Thread t = new Thread(mcqTask);
			t.setDaemon(true);
			t.start();
			mcqTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					if (dwnld.isAssmentDwnd()) {
						updateMcqDwnldState(1, id);
						if (mv.cv.isMcqListView) {
							System.out.println("list");
							mv.cv.CurrentMcqId = id;
							labelUpdate();
						}
					} else {
						// On failure the download label becomes the only child of `getDownHBX`
						// again, so the user can retry.
						updateMcqDwnldState(0, id);
						getDownHBX().getChildren().clear();
						getDownHBX().getChildren().add(getDwnLBL());
					}

				}
			});

			mcqTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
				@Override
				public void handle(WorkerStateEvent event) {
					updateMcqDwnldState(0, id);
					getDownHBX().getChildren().clear();
					getDownHBX().getChildren().add(getDwnLBL());
				}
			});
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get("Unable to connect to the Internet"), mv.cv.langFileHM.get("Warning"), mv.cv);

		}
	}

	/**
	 * Same body as `startMcqDownload`; kept separate so the multiple-download path gets its own
	 * `Task`.
	 */
	private Task<Void> startMcqDownload_multiple() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				mcqDwnld.downloadAssment();
				return null;
			}
		};
	}


	/**
	 * The layout depends on `isPersonalLibView`, the flag from `isTestTaken` and the role. The
	 * checkbox stays enabled only when the download label is offered (flag 0). Example outside the
	 * personal library: flag 1 with role "3" shows the review button, and flag 1 with role "4"
	 * (not self) shows the completed label.
	 */
	private void labelUpdate() {
		int flag = isTestTaken(node.getId(), node.getCatId());
		System.out.println("innnnnnnnnn " + flag);
		// flag 0 shows the download label, flag 1 the completed label
		if (mv.cv.isPersonalLibView) {
			if (flag == 0) {
				getDownHBX().getChildren().clear();
				getDownHBX().getChildren().add(getDwnLBL());
				mv.txtSettings.setImageInLabel(getDwnLBL(), "download_icon.png", 58, 58, true);
				getFilterHBX().getChildren().clear();
				getFilterHBX().getChildren().addAll(getvBox(), getDownHBX());
				getCheckBox().setDisable(false);
			} else if (flag == 1) {
				mv.txtSettings.setImageInLabel(getViewAsLBL(), "completed.png", 58, 58, true);
				getFilterHBX().getChildren().clear();
				getFilterHBX().getChildren().addAll(getvBox(), getViewAsLBL());
				getCheckBox().setDisable(true);
			}
			else if (flag == 2) {
				if(!CommonValues.roleId.equals("4")) {
					getFilterHBX().getChildren().clear();
					getFilterHBX().getChildren().addAll(getvBox(), getReviewBTN());
					getCheckBox().setDisable(true);
				}else {
				mv.txtSettings.setImageInLabel(getStartAsLBL(), "assessment_start_icon.png", 58, 58, true);
				getFilterHBX().getChildren().clear();
				getFilterHBX().getChildren().addAll(getvBox(), getStartAsLBL());
				getCheckBox().setDisable(true);}
			} else {
				mv.txtSettings.setImageInLabel(getStartAsLBL(), "assessment_start_icon.png", 58, 58, true);
				getFilterHBX().getChildren().clear();
				getFilterHBX().getChildren().addAll(getvBox(), getStartAsLBL());
				getCheckBox().setDisable(true);
			}

		} else {
			if (flag == 0) {
				getDownHBX().getChildren().clear();
				getDownHBX().getChildren().add(getDwnLBL());
				mv.txtSettings.setImageInLabel(getDwnLBL(), "download_icon.png", 58, 58, true);
				getFilterHBX().getChildren().clear();
				getFilterHBX().getChildren().addAll(getvBox(), getDownHBX());
				getCheckBox().setDisable(false);
			} else {
				if(!CommonValues.roleId.equals("4")) {
					getFilterHBX().getChildren().clear();
					getFilterHBX().getChildren().addAll(getvBox(), getReviewBTN());
					getCheckBox().setDisable(true);
				}else {
				mv.txtSettings.setImageInLabel(getStartAsLBL(), "assessment_start_icon.png", 58, 58, true);
				if (mv.cv.isPersonalLibView) {
					getFilterHBX().getChildren().clear();
					getFilterHBX().getChildren().addAll(getvBox(), getStartAsLBL());
					getCheckBox().setDisable(true);
				} else {
					// In self mode the row gets a circular bar built from `node.getOverallPer()`
					// plus the performance label, followed by the start label, whatever the flag.
					if (mv.cv.isSelf) {
						getCirHBX2().getChildren().clear();
						getCirHBX2().getChildren().addAll(new CircularBar(node.getOverallPer()));
						getCircleVBX().getChildren().clear();
						getPerLBLHBX().getChildren().clear();
						getPerLBLHBX().getChildren().add(getPerfroLBL());
						getCircleVBX().getChildren().addAll(getCirHBX2(), getPerLBLHBX());
						getFilterHBX().getChildren().clear();
						getFilterHBX().getChildren().addAll(getvBox(), getCircleVBX(), getStartAsLBL());
						getCheckBox().setDisable(true);
					} else if (flag == 2) {
						getFilterHBX().getChildren().clear();
						getFilterHBX().getChildren().addAll(getvBox(), getStartAsLBL());
						getCheckBox().setDisable(true);
					} else {
						System.out.println("completed  flag= " + flag);
						mv.txtSettings.setImageInLabel(getViewAsLBL(), "completed.png", 58, 58, true);
						getFilterHBX().getChildren().clear();
						getFilterHBX().getChildren().addAll(getvBox(), getViewAsLBL());
						getCheckBox().setDisable(true);
					}
				}}

			}
		}
	}


	/**
	 * Copies every row matching institution, user and assessment into `resultInfoBean`, so if
	 * several rows match, the last one's values win. If the query throws, the trace is printed and
	 * the result set is not closed.
	 */
	private void getResultDetails(String id) {
		String q = "select TEST_STATUS ,TOTAL_QUES ,TOTAL_ANS,TOTAL_CRT,TOTAL_TIME,TIME_TAKEN ,TOTAL_MARKS ,MARKS_OBTAINED,FILE_PATH from ASSMESSMENT_LIB  where INST_ID ='"
				+ escapeSql(CommonValues.InstutionId) + "'and USER_ID='" + escapeSql(CommonValues.userid)
				+ "'and ASSESSEMENT_ID='" + escapeSql(id) + "'; ";
		ResultSet rss = mv.dbCon.executeSelectQuery(q);
		try {
			while (rss.next()) {
				resultInfoBean.setAssID(id);
				// Any matching row with status 2 sets `isResultSync`, which then decides between
				// showing the result and submitting it.
				if (rss.getInt(1) == 2)
					isResultSync = true;

				resultInfoBean.setTotalQuestion(rss.getInt(2));
				resultInfoBean.setTotalAnswered(rss.getInt(3));
				resultInfoBean.setTotalCrt(rss.getInt(4));
				resultInfoBean.setTotalTime(rss.getInt(5));
				resultInfoBean.setSpetTime(rss.getInt(6));
				resultInfoBean.setTotalMarks(rss.getInt(7));
				resultInfoBean.setMarkobtained(rss.getInt(8));
				resultInfoBean.setUrlPath(rss.getString(9));
			}
			rss.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * `state` is an `int`, so it is concatenated without quotes or escaping.
	 */
	private void updateMcqDwnldState(int state, String id) {
		String q;
		// Role "3" also narrows the update by `CLASS_NAME`; other roles match on category and
		// assessment only.
		if (CommonValues.roleId.equals("3"))
			q = "update ASSMESSMENT_LIB set DOWNLOADED=" + state + " where INST_ID ='" + escapeSql(CommonValues.InstutionId)
					+ "'and USER_ID='" + escapeSql(CommonValues.userid) + "'and CATEGORY_ID='" + escapeSql(node.getCatId())
					+ "'and CLASS_NAME='"+escapeSql(node.getClassname())+"'and ASSESSEMENT_ID='" + escapeSql(id) + "'; ";
		else
			q = "update ASSMESSMENT_LIB set DOWNLOADED=" + state + " where INST_ID ='" + escapeSql(CommonValues.InstutionId)
					+ "'and USER_ID='" + escapeSql(CommonValues.userid) + "'and CATEGORY_ID='" + escapeSql(node.getCatId())
					+ "'and ASSESSEMENT_ID='" + escapeSql(id) + "'; ";

		// `insertQuery` is used here to run the `UPDATE` statement.
		mv.dbCon.insertQuery(q);
	}

	// Doubles single quotes so a value cannot end the SQL string literal it is placed in
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	private void addMouseListener(AddMouseHandler eh) {
		getStartAsLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getExpiryLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDwnLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getViewAsLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCirHBX1().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCirHBX2().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getReviewBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	private void removeMouseListener(AddMouseHandler eh) {
		getStartAsLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getExpiryLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getDwnLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getViewAsLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCirHBX1().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getCirHBX2().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getReviewBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);

	}

	public String getMcq_id() {
		return mcq_id;
	}

	public void setMcq_id(String mcq_id) {
		this.mcq_id = mcq_id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Once the handlers are removed, the row's controls no longer react to clicks.
	 */
	public void dispose() {
		removeMouseListener(mh);
		query = null;
		mh = null;
	}
	
}
