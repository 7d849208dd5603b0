/*
 * Builds one checkbox tree per topic of a book, lets the user tick subtopics, and submits a
 * generated assessment from the ticked subtopic ids together with the title, note, duration and
 * question fields of PrivateUserGenerateAssView. The constructor derives the book id and loads the
 * trees at once. Selection listeners keep a shared comma-separated id buffer, and selectIds
 * validates the form and calls submitDatas. A successful submit reloads assessment data on a
 * background Task and then opens a new McqListView.
 */
package ael.institution.Assements.mcqSetting;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.institution.Assements.AssementsServerData;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.control.CheckBoxTreeItem;
import javafx.scene.control.TreeView;
import javafx.scene.control.cell.CheckBoxTreeCell;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class GenerateAssCheckBox extends VBox {

	private McqListView mView;
	CheckBoxTreeItem<String> sample[], sample2[], total[];
	private SoapServices soapServices;
	private ArrayList<String> idArr, subtpId;
	private MainView mv;
	ArrayList<AssGenerationChildBean> arr;
	private ArrayList<AssemntGenerteBean> valArr;
	private String bookId;
	private CheckBoxTreeItem<String>[] subtopics;
	private CheckBoxTreeItem<String>[] maintopics;
	private PrivateUserGenerateAssView genass;
	/**
	 * Comma-terminated list of ticked subtopic ids, such as 12,3, shared by all checkbox
	 * listeners.
	 */
	private StringBuffer appendId;
	private JSONObject submitJson;
	/**
	 * Last changed subtopic id, or null when nothing is ticked. selectIds checks only whether it
	 * is null or empty before rebuilding it from appendId.
	 */
	private String idd;
	private Task<Void> asmntTask;
	private LoadingBar sync;
	private TreeView<String> treeView[];

	public GenerateAssCheckBox(McqListView mView, PrivateUserGenerateAssView gen) {
		this.mView = mView;
		this.genass = gen;	
		mv = mView.getMv();
		soapServices = new SoapServices();
		idArr = new ArrayList<String>();
		subtpId = new ArrayList<String>();
		// bookId is the part before the first underscore, so 45_7 gives 45; without an underscore
		// it stays null and is passed on as null.
		if (mv.cv.AssessementBkId.contains("_")) {
			int i = mv.cv.AssessementBkId.indexOf("_");
			bookId = (mv.cv.AssessementBkId).substring(0, i);
		}
		getGenerateQuestionData();
		new PrivateUserGenAssCtrl(genass);
	}

	public void getGenerateQuestionData() {
		// Both id lists are cleared so that a reload does not append to old entries.
		idArr.clear();
		subtpId.clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapServices.generateAssessment(bookId,
						"", CommonValues.userid);
				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					// A missing output, Result or generated_toc key throws, and the exception is
					// only printed, leaving no trees on screen.
					JSONArray jsonArr = jsonObj.getJSONObject("output")
							.getJSONObject("Result")
							.getJSONArray("generated_toc");
					valArr = new ArrayList<AssemntGenerteBean>();
					maintopics = new CheckBoxTreeItem[jsonArr.length()];
					// One TreeView per main topic, each rooted at that topic's CheckBoxTreeItem.
					treeView = new TreeView[jsonArr.length()];
					for (int i = 0; i < jsonArr.length(); i++) {
						arr = new ArrayList<AssGenerationChildBean>();

						AssemntGenerteBean bean = new AssemntGenerteBean();
						JSONObject cat = jsonArr.getJSONObject(i);
						String toctitle = cat.getString("name");
						String title_id = cat.getString("id");
						idArr.add(title_id);

						maintopics[i] = new CheckBoxTreeItem<String>(toctitle);
						bean.setToc(toctitle);
						bean.setId(title_id);
						treeView[i] = new TreeView<String>();

						if (cat.has("child")) {
							JSONArray childArr = cat.getJSONArray("child");

							// subtopics is replaced for every main topic, so click must attach its
							// listener while subtopics[j] still refers to this topic's child.
							subtopics = new CheckBoxTreeItem[childArr.length()];

							for (int j = 0; j < childArr.length(); j++) {
								AssGenerationChildBean bean2 = new AssGenerationChildBean();
								// Each child is a JSON array: position 0 is the title, 2 the
								// status and 3 the id.
								JSONArray child = childArr.getJSONArray(j);
								String toc = child.getString(0);
								String id = child.getString(3);
								String status = child.getString(2);
								bean2.setId(id);
								bean2.setToc(toc);
								bean2.setStatus(status);
								subtpId.add(id);
								arr.add(bean2);
								subtopics[j] = new CheckBoxTreeItem<String>(toc);
								// setChildArr and setRoot run once per child with the same
								// objects, and a topic with no child key gets a TreeView without a
								// root.
								bean.setChildArr(arr);
								maintopics[i].getChildren().addAll(subtopics[j]);
								treeView[i].setRoot(maintopics[i]);
								click(i, arr,j);
							}
						}
						valArr.add(bean);

						treeView[i].setPrefHeight(75);
						treeView[i].setPrefWidth(500);

					}

					this.setPrefWidth(500);
					this.getChildren().addAll(treeView);
					genass.getSp().setContent(this);
				} else {
					jsonObj = null;
					response = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void click(int i, final ArrayList<AssGenerationChildBean> arr2, final int j) {
		// Each call replaces appendId, but the listeners read the field when they fire, so after
		// loading they all share the buffer created last.
		appendId = new StringBuffer();
		treeView[i].setCellFactory(CheckBoxTreeCell.<String> forTreeView());

		treeView[i].setEditable(true);
		// every selection change appends the subtopic id to the comma-separated list
		subtopics[j].selectedProperty().addListener(
				new ChangeListener() {

					public void changed(
							ObservableValue observable, Object oldValue,
							Object newValue) {
						String id = arr2.get(j).getId();						
						String entry = id + ",";
						// Searching with a leading comma matches whole ids only, and the index
						// found in the prefixed text equals the entry's start in appendId. For
						// 12,3, and id 3, searching ,12,3, for ,3, gives 3, and deleting from 3 to
						// 5 leaves 12,.
						int at = ("," + appendId.toString()).indexOf("," + entry);
						if (Boolean.TRUE.equals(newValue)) {
							// The check keeps an id from being appended twice.
							if (at < 0) {
								appendId.append(entry);
							}
						} else if (at >= 0) {
							appendId.delete(at, at + entry.length());
						}
						// idd holds the last changed id, or null when nothing is checked.
						// selectIds treats null or empty as "nothing chosen".
						idd = appendId.length() == 0 ? null : id;
					}

				});

	}
	public void selectIds(ArrayList<String> arr) {
		try {

			if (idd == null || idd.equals("")) {
				FXOptionPane.showMessageDialog(mv.getMainClass()
						.getParentWindow(), "Please Choose TOCs", "Alert",mv.cv);
			} else {
				if (appendId != null) {
					// Drops the trailing comma, so 12,3, becomes 12,3.
					idd = appendId.toString().substring(0,
							appendId.toString().length() - 1);
					// All four form fields must be non-empty; text made only of spaces counts as
					// filled.
					if (genass.getTestNote().getText().length() > 0
							&& genass.getTitleTXT().getText().length() > 0
							&& genass.getDurationtxt().getText().length() > 0
							&& genass.getQuestxt().getText().length() > 0) {
						submitDatas(idd, genass.getTitleTXT().getText(), genass
								.getTestNote().getText(), genass
								.getDurationtxt().getText(), genass.getQuestxt()
								.getText());
					} else {
						FXOptionPane.showMessageDialog(mv.getMainClass()
								.getParentWindow(), "All Fields are Mandatory", "Alert",mv.cv);
					}

				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass()
							.getParentWindow(), "Please Choose TOCs", "Alert",mv.cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void submitDatas(String id, String title, String note,
			String duration, String ques) {
		// When the service is unreachable, nothing is sent and no message is shown.
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapServices.SubmitgenerateAssDatas(bookId,
						id, title, note, duration, ques, CommonValues.userid);
				submitJson = new JSONObject(response.toString());
				response = null;
				if (submitJson != null && submitJson.length() != 0) {
					String flag = submitJson.getJSONObject("output")
							.getJSONObject("Result").getString("flag");
					// Any flag other than success is shown to the user as the message.
					if (flag.equals("success")) {
						viewAssmnt();
						FXOptionPane.showMessageDialog(mv.getMainClass()
								.getParentWindow(), "Success", "Alert",mv.cv);
					} else {
						FXOptionPane.showMessageDialog(mv.getMainClass()
								.getParentWindow(), flag, "Alert",mv.cv);
					}
				} else {
					submitJson = null;
					response = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void viewAssmnt() {
		sync = new LoadingBar(mv, "Asment", "");
		asmntTask = getAsmntData();
		Thread thread = new Thread(asmntTask);
		thread.start();

		// Task handlers run on the JavaFX application thread, so closing the loading bar and
		// opening McqListView happen there.
		asmntTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
				mv.cv.isAssessmentView = true;
				new McqListView(mv);

			}
		});
		asmntTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();

			}
		});
		asmntTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				sync.closePopup();
			}
		});
	}

	private Task<Void> getAsmntData() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// Runs on the background thread; constructing AssementsServerData is the whole
				// reload, and an exception from it leads to onFailed.
				new AssementsServerData(mv);
				return null;
			}
		};
	}

	public ArrayList<String> getSubtpId() {
		return subtpId;
	}

	public void setSubtpId(ArrayList<String> subtpId) {
		this.subtpId = subtpId;
	}

	public JSONObject getSubmitJson() {
		return submitJson;
	}

	public void setSubmitJson(JSONObject submitJson) {
		this.submitJson = submitJson;
	}

}
