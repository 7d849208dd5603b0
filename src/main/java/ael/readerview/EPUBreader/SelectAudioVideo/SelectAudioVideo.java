/*
 * Lets the user attach audio or video files to a text selection, for either normal or fixed-layout
 * books. Each constructor stores its selection class and the action string, picks mp4 for "Add
 * Video" and wav otherwise, and opens a multi-select file chooser at once. loadSingleFile checks
 * the file at index fileNo and hands it to addMedia, which runs a background Task that copies the
 * file into the book's download folder under a name built from the highest HIGHLIGHT_ID plus one.
 * On success the UI is re-enabled, a Video or Audio highlight note is added through the selection
 * class chosen by isFXL, and that HIGHLIGHT row gets the file name. The fields filename and id
 * carry values from the task to the success handler.
 */
package ael.readerview.EPUBreader.SelectAudioVideo;

import ael.customdesign.AkbkLoadingWndw;
import ael.file.IO.WriteFile;
import ael.libraryview.BkFileStatusNode;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.textselection.FXL_TextSelection;
import ael.readerview.EPUBreader.Normal_Layout.textselection.TextSelection;
import ael.security.datasource.CommonValues;
import ael.utilities.ResourcePath;

import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.stage.FileChooser;

public class SelectAudioVideo {

	private MainView mv;
	private FXL_TextSelection FXL_textSel;
	private TextSelection textSel;
	private ResourcePath resrcPath;
	/**
	 * isAudio holds the action string: only "Add Video" (case-insensitive) means video, and any
	 * other value means audio.
	 */
	private String isAudio, filename;
	private Task<Void> downloadingTask;
	private boolean isAdded = false;
	private ArrayList<BkFileStatusNode> failedList;
	private String extension;
	private AkbkLoadingWndw loadWndw;
	private int fileNo;
	private List<File> list;
	private WriteFile writeFile;
	/**
	 * id is set inside the task by getfilename and read later by insertFilePath to build the span
	 * id.
	 */
	private int id = 0;
	private String fSeprator, strTxt;
	private boolean isFXL;

	public SelectAudioVideo(TextSelection textFree, String val, String selectedtext) {

		mv = textFree.getMv();
		textSel = textFree;
		isAudio = val;
		strTxt = selectedtext;

		// Create class instances
		resrcPath = new ResourcePath();
		writeFile = new WriteFile();
		failedList = new ArrayList<BkFileStatusNode>();
		fSeprator = CommonValues.fSeprator;
		isFXL = false;

		// For example, "add video" gives mp4, while "Add Audio" gives wav.
		if (isAudio.equalsIgnoreCase("Add Video")) {
			extension = "mp4";
		} else {
			extension = "wav";
		}
		addMultipleBooks();
	}

	public SelectAudioVideo(FXL_TextSelection textFXL, String val, String selectedtext) {

		mv = textFXL.getMainVIewClass();
		FXL_textSel = textFXL;
		isAudio = val;
		strTxt = selectedtext;

		// Create class instances
		resrcPath = new ResourcePath();
		writeFile = new WriteFile();
		failedList = new ArrayList<BkFileStatusNode>();
		fSeprator = CommonValues.fSeprator;
		isFXL = true;

		if (isAudio.equalsIgnoreCase("Add Video")) {
			extension = "mp4";
		} else {
			extension = "wav";
		}
		addMultipleBooks();
	}

	private void addMultipleBooks() {
		FileChooser fileChooser = new FileChooser();
		configureFileChooser(fileChooser);
		// The dialog has no owner window, and it returns null when the user cancels, in which case
		// nothing more happens.
		list = fileChooser.showOpenMultipleDialog(null);
		failedList.clear();

		if (list != null) {
			fileNo = 0;
			loadSingleFile();
		}
	}

	private void configureFileChooser(final FileChooser fileChooser) {
		fileChooser.setTitle("Select Media");
		fileChooser.setInitialDirectory(new File(System.getProperty("user.home")));
		if (isAudio.equalsIgnoreCase("Add Video")) {
			fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Files", "*.mp4"),
					new FileChooser.ExtensionFilter("MP4", "*.mp4"));
		} else {
			fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Files", "*.wav"),
					new FileChooser.ExtensionFilter("WAV", "*.wav"));
		}
	}

	private void loadSingleFile() {

		if (fileNo < list.size()) {

			// The loading window is created once per instance and is disposed on an invalid file,
			// a success or a failure.
			if (loadWndw == null) {
				loadWndw = new AkbkLoadingWndw(mv, "Importing Media....");
			}

			// The file must be a regular, existing file whose path ends in .mp4/.MP4/.wav/.WAV;
			// otherwise the loading window closes and nothing is copied.
			if (list.get(fileNo).isFile() && isValidFile(list.get(fileNo).getAbsolutePath())
					&& list.get(fileNo).exists()) {
				addMedia(list.get(fileNo));
				isAdded = true;
			} else {
				loadWndw.dispose();
			}
		}
	}

	private void addMedia(final File file) {

		copySourceFile(file.getAbsolutePath());
		downloadingTask = copySourceFile(file.getAbsolutePath());

		// The copy runs on a plain new thread, and the Task handlers below run on the JavaFX
		// application thread.
		Thread thread = new Thread(downloadingTask);
		thread.start();

		downloadingTask.stateProperty().addListener(new ChangeListener<Worker.State>() {
			@Override
			public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldValue,
					Worker.State newState) {
				// The change out of READY happens when the task is scheduled, so the wait cursor
				// and the disabled main pane cover the whole copy, and both handlers below undo
				// them.
				if (oldValue == Worker.State.READY) {
					mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
					mv.getMainClass().getParentBP().setDisable(true);
				}
			}
		});

		downloadingTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {

				// call() rethrows a copy failure, so this handler runs only after a successful
				// copy.
				mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
				mv.getMainClass().getParentBP().setDisable(false);

				loadWndw.dispose();

				if (!isFXL) {
					if (isAudio.equalsIgnoreCase("Add Video")) {

						textSel.hghlt_AddNoteData("Video", strTxt, "#f2e265");
					} else {
						textSel.hghlt_AddNoteData("Audio", strTxt, "#f2e265");
					}
				} else {
					if (isAudio.equalsIgnoreCase("Add Video")) {

						FXL_textSel.hghlt_AddNoteData("Video", strTxt, "#f2e265");
					} else {
						FXL_textSel.hghlt_AddNoteData("Audio", strTxt, "#f2e265");
					}
				}

				// filename was set inside call() before the task succeeded; the update marks the
				// new highlight row DOWNLOADED=1.
				insertFilePath(filename);

			}
		});

		downloadingTask.setOnFailed(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
				mv.getMainClass().getParentBP().setDisable(false);

				// A failed copy only restores the UI: no note is added and no row is updated.
				loadWndw.dispose();
			}
		});

	}

	public Task<Void> copySourceFile(final String absolutePath) {

		return new Task<Void>() {

			@Override
			protected Void call() throws Exception {

				try {

					// The destination folder is keyed by the current book id and is created with
					// its parents if it is missing.
					String destinationPath = resrcPath.getDownloadVideo(mv.cv.bkIDS);

					File app = new File(destinationPath);

					if (!app.exists()) {
						app.mkdirs();
					}
					// For example, if the highest HIGHLIGHT_ID is 41, id becomes 42 and the copy
					// is named "42.mp4".
					filename = getfilename() + "." + extension;

					String fp = destinationPath + fSeprator + filename;
					writeFile.writeFileContentFromFile(absolutePath, fp);
					// A false status is turned into an exception, so the task ends FAILED and
					// onFailed runs instead of onSucceeded.
					if (writeFile.getFileStatus())

					{
					} else {
						throw new Exception();
					}

				} catch (Exception e) {
					throw e;
				}

				return null;
			}

			private int getfilename() {

				try {

					// MAX yields one row; for a book with no highlights it is NULL, getInt returns
					// 0, and id becomes 1, while on an exception id keeps its earlier value before
					// the increment.
					String q = "select max(HIGHLIGHT_ID) from HIGHLIGHT where BOOK_ID=" + "'" + mv.cv.bkIDS + "'"
							+ "and USER_ID=" + "'" + CommonValues.userid + "'";
					ResultSet resSet = mv.dbCon.executeSelectQuery(q);
					while (resSet.next()) {
						id = resSet.getInt(1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				id = id + 1;
				return id;
			}

		};
	}

	private boolean isValidFile(String str) {
		boolean isFlag = false;
		// Only all-lowercase or all-uppercase extensions pass, so "clip.Mp4" is rejected.
		if (str.endsWith(".mp4") || str.endsWith(".MP4") || str.endsWith(".wav") || str.endsWith(".WAV")) {
			isFlag = true;
		}
		return isFlag;
	}

	private boolean insertFilePath(String filename) {

		// The row is matched on SPAN_ID "pc-" + id (for example "pc-42"), the user and the book,
		// with single quotes in the book id doubled.
		String q = "update HIGHLIGHT set FILE_NAME= " + "'" + filename + "'" + " , DOWNLOADED=" + 1 + " where SPAN_ID="
				+ "'" + "pc-" + id + "'" + "and USER_ID=" + "'" + CommonValues.userid + "'" + "and BOOK_ID=" + "'"
				+ String.valueOf(mv.cv.bkIDS).replace("'", "''") + "'" + ";";

		mv.dbCon.execDMLQuery(q);
		return true;
	}

	public String getFilename() {
		return filename;
	}

	/**
	 * isAdded turns true once a copy has been started for a valid file.
	 */
	public boolean getIsCopied() {
		return isAdded;
	}

	public void dispose() {
	}
}
