/*
 * Drives a PDF reading screen by turning clicks and key presses on the reader's controls into page
 * changes, zoom, menus, notes, bookmarks and a return to the library. Most navigation writes the
 * target page into the shared `cv` values (current page and chapter index are kept equal) and then
 * reloads through `setPdfPage`, `setZoom`, `displayPageNo` in that order. A stack of
 * `BackPageInfo` entries records positions before slider jumps so `backInfo` can return to them.
 * Leaving the book can first run a background sync of highlights and bookmarks, and every exit
 * path ends in `gotoLibView`, which disposes this controller and its views.
 */
package ael.readerview.PDFreader;

import ael.addnote.InsertAddNoteData;
import ael.bookmark.AddBookMark;
import ael.datasync.synctoserver.SyncToServer;
import ael.highlight.AddHighlightedText;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.pdf.ReadPdfDocument;
import ael.reader.Reader;
import ael.readerview.BackPageInfo;
import ael.readerview.EPUBreader.DisplayChapter;
import ael.readerview.MediaShareView;
import ael.readerview.PDFreader.menu.MenusView;
import ael.readerview.PDFreader.settingspage.SettingsPage;
import ael.readerview.PDFreader.tab.TabView;
import ael.readerview.PDFreader.zoom.ZoomView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.FXOptionPane;
import ael.utilities.Get_Set_In_Table;
import ael.utilities.UtilityFunctions;

import java.util.ArrayList;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.Event;
import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.VBox;

public class PdfReaderController extends Library {

	/**
	 * Reused buffer for the per-page file path built in `setPdfPage`; it is emptied before each
	 * use so earlier paths do not linger.
	 */
	private StringBuffer sb;
	/**
	 * `isMenuPg` is true while the side menu is shown next to the note pane; `isDisplay` lets the
	 * slider's value listener update the page popup, and only the constructor clears it.
	 */
	private boolean isMenuPg, isDisplay;
	/**
	 * Last known page width and height; kept from the previous page when reading the size throws,
	 * and used to size the scroll pane.
	 */
	private double w, h;
	private SettingsPage menuPage;
	private MenusView menus;
	private Reader reader;
	private ReadPdfDocument readPdfDoc;
	private PDFReaderView pdfReaderView;

	private MainView mainView;
	private CommonVariables cv;
	private Get_Set_In_Table getSetInTable;
	private AddHighlightedText addHighlight;
	private UtilityFunctions utilityFunction;

	private AddKeyHandler keyh;
	private AddMouseHandler mh;

	// for display label
	private DisplayChapter dispDialog;

	/**
	 * Stack of positions saved before slider jumps: entries are appended at the end and `backInfo`
	 * pops the last one, so the most recent jump is undone first.
	 */
	public ArrayList<BackPageInfo> backInfoPagelist;

	/**
	 * Forwards key presses from the root and the slider to `keyHandler`; one instance is kept so
	 * `dispose` can remove the same handler it added.
	 */
	private class AddKeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent event) {
			keyHandler(event);
		}
	};

	/**
	 * Forwards mouse events from all reader controls to `MouseEventHandler`, which tells them
	 * apart by event source.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			MouseEventHandler(me);
		}
	};

	/**
	 * Shared objects are taken from the view before `setMouseListener` and `addKeyListener` run,
	 * because both read controls from `reader`; handlers stay attached until `dispose` removes
	 * them.
	 */
	public PdfReaderController(final PDFReaderView readerView) {
		pdfReaderView = readerView;
		mainView = readerView.getLektz_PC_ReaderClass();
		reader = readerView.getReader();
		cv = readerView.getLektz_PC_ReaderClass().cv;
		utilityFunction = new UtilityFunctions(mainView);
		addHighlight = new AddHighlightedText(mainView);
		backInfoPagelist = new ArrayList<BackPageInfo>();
		getSetInTable = new Get_Set_In_Table(mainView);
		sb = new StringBuffer();
		mh = new AddMouseHandler();
		setMouseListener(mh);
		keyh = new AddKeyHandler();
		addKeyListener(keyh);
		isDisplay = false;
		isMenuPg = false;

		setTooltip();
		setlabelMouseOverEvent();
	}

	/**
	 * Hides the chapter popup and drops the reference, so further calls do nothing until a new
	 * popup is made.
	 */
	private void hideDisplayChaptrWndw() {
		if (dispDialog != null) {
			dispDialog.getPopup().hide();
			dispDialog = null;
		}
	}

	/**
	 * With an empty stack the label is cleared and the jump box hidden; otherwise the label reads
	 * the localized "Back to page " text plus the top entry's chapter index, which for PDFs equals
	 * its page number.
	 */
	public void setbackinfoLabeltext() {

		if (backInfoPagelist.size() == 0) {

			reader.getBackInfoLabel().setText("");
			reader.getBackInfoLabel().setCursor(Cursor.DEFAULT);
			reader.getJumpHBX().setVisible(false);

		} else {
			reader.getJumpHBX().setVisible(true);
			BackPageInfo bnf = backInfoPagelist.get(backInfoPagelist.size() - 1);
			reader.getBackInfoLabel().setCursor(Cursor.HAND);

			reader.getBackInfoLabel().setText(cv.langFileHM.get("Back to page ") + bnf.getChapterIndex());
		}
	}

	/**
	 * Pushes the current chapter index, page and book page onto the stack, then refreshes the back
	 * label so it names the position just saved.
	 */
	public void backInfoListSetting() {
		BackPageInfo bnf = new BackPageInfo();
		bnf.setChapterIndex(cv.curChapIndex);
		bnf.setCurChapPageno(cv.curPageNo);
		bnf.setTotBookPageno(cv.bkCurPageNo);

		backInfoPagelist.add(backInfoPagelist.size(), bnf);
		setbackinfoLabeltext();

	}

	/**
	 * Releasing the mouse on the previous or next label hides the popup that a press at the first
	 * or last page opened, so that message lasts only while the button is held; any key release on
	 * the root also hides it.
	 */
	public void setlabelMouseOverEvent() {

		reader.getNextLabel().setOnMouseReleased(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				hideDisplayChaptrWndw();
			}
		});
		reader.getPrevLabel().setOnMouseReleased(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {
				hideDisplayChaptrWndw();
			}
		});
		reader.getRoot().setOnKeyReleased(new EventHandler<Event>() {

			public void handle(Event ar) {
				hideDisplayChaptrWndw();
			}
		});
	}

	/**
	 * Pressing the slider opens a popup sized to the page area and sets `isDisplay`, so later
	 * value changes rewrite its text; e.g. value 12 with maximum 40 shows 12, the localized "Of"
	 * text, then 40.
	 */
	private void setTooltip() {
		reader.getSlider().setOnMousePressed(new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent event) {

				isDisplay = true;
				int md = (int) Math.round(reader.getSlider().getValue());
				int md1 = (int) Math.round(reader.getSlider().getMax());
				hideDisplayChaptrWndw();
				dispDialog = new DisplayChapter();

				dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
				dispDialog.setLabelSize(200, 60);
				dispDialog.createUI(mainView.getMainClass().getParentWindow());
				dispDialog.getLabel().setText(md + cv.langFileHM.get("Of") + md1);
			}
		});

		reader.getSlider().valueProperty().addListener(new ChangeListener<Number>() {

			@Override
			public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
				// A null value is skipped; the popup text is updated only when `dispDialog` still
				// exists, since releasing the slider hides and clears it.
				if (newValue == null)
					return;
				if (isDisplay) {

					int md = (int) Math.round(reader.getSlider().getValue());
					int md1 = (int) Math.round(reader.getSlider().getMax());
					if (dispDialog != null)
						dispDialog.getLabel().setText(md + cv.langFileHM.get("Of") + md1);
				}
			}
		});
	}

	/**
	 * Opens `file` and shows `pageno`. Under DRM each page has its own file, so page 1 of that
	 * file is shown while `cv.curPageNo` still records the book page; without DRM the page is set
	 * inside the one document.
	 */
	public void readPdf(String file, int pageno) {
		readPdfDoc = new ReadPdfDocument(mainView);

		if (cv.isDRM) {
			readPdfDoc.readEncryptedDoc(file);
		} else {
			cv.curPageNo = pageno;
			readPdfDoc.readNotEncryptedDoc(file);
		}

		// Nothing is updated when the document fails to open, so the slider and page labels keep
		// their previous values.
		if (readPdfDoc.getStatus()) {
			if (cv.isDRM)
				readPdfDoc.setPage(1);
			else
				readPdfDoc.setPage(pageno);
			cv.curPageNo = pageno;
			// The page total comes from whichever document was just opened and feeds the page
			// labels and `nextPageNav`'s upper bound.
			cv.totPageNo = readPdfDoc.getTotalPdfPages();
			displayPageNo();
			enablePageNavigation();
		}
	}

	/**
	 * Callers pass `cv.fontSize` as the zoom factor; the page image is re-rendered right after so
	 * the new zoom is visible.
	 */
	public void setZoom(float f) {
		readPdfDoc.setZoomDoc(f);
		setPdfImage();
	}

	/**
	 * Jumps directly to a page without pushing onto the back stack, unlike slider navigation.
	 */
	public void goToPdfPage(int no) {
		cv.curPageNo = no;
		cv.curChapIndex = no;
		setPdfPage();
		setZoom((float) cv.fontSize);
		pdfReaderView.setBookMarkImage();
		displayPageNo();
		enablePageNavigation();
	}

	/**
	 * Only the primary button acts; the source is matched against each reader control, so a
	 * control not listed here is ignored.
	 */
	private void MouseEventHandler(MouseEvent me) {

		Object src = me.getSource();
		if (src == null)
			return;
		if (me.getButton() == MouseButton.PRIMARY) {
			if (src.equals(reader.getFullScrn())) {
				fullScreen();
			} else if (src.equals(reader.getAddNotePage())) {
				addNote();
			} else if (src.equals(reader.getBookMarkPage())) {
				addBokMark();
			} else if (src.equals(reader.getBackLabel())) {
				goback();
			} else if (src.equals(reader.getMenuLabel())) {
				show_Menu();
			} else if (src.equals(reader.getSlider())) {
				PageNavigation();
			} else if (src.equals(reader.getPrevLabel())) {
				// With `appLanugSet` 0 the previous label goes back for left-to-right books and
				// forward for right-to-left ones; with any other setting the mapping flips, so a
				// left-to-right book goes forward.
				if (cv.appLanugSet == 0) {
					if (cv.isRTL == false)
						prevPageNav();
					else
						nextPageNav();
				} else {
					if (cv.isRTL)
						prevPageNav();
					else
						nextPageNav();
				}

			} else if (src.equals(reader.getNextLabel())) {
				// Mirror of the previous label: with `appLanugSet` 0 a left-to-right book moves
				// forward, and with any other setting it moves back.
				if (cv.appLanugSet == 0) {
					if (cv.isRTL == false)
						nextPageNav();
					else
						prevPageNav();
				} else {
					if (cv.isRTL)
						nextPageNav();
					else
						prevPageNav();
				}

			} else if (src.equals(reader.getBackInfoLabel())) {
				backInfo();
			} else if (src.equals(reader.getJumpLabel())) {
				backInfo();
			} else if (src.equals(reader.getContentLBL())) {
				System.out.println("content label is clicked");
				new TabView(this);

			} else if (src.equals(reader.getImportantQues())) {
				System.out.println("important label is clicked");

			} else if (src.equals(reader.getFont_sizeLBL())) {
				System.out.println("zoom label is clicked");
				new ZoomView(this);

			} else if (src.equals(reader.getShareLBL())) {
				// Reading progress as a percentage of the page total; e.g. page 30 of 120 gives
				// 25, which is placed in the share message.
				double readPerc = (mainView.cv.curPageNo * 100) / (mainView.cv.totPageNo);

				String s = "I have completed " + Double.toString(readPerc) + " "
						+ "percent of reading this " + mainView.cv.bkTitleS + " " + "book";
				new MediaShareView(mainView, s);
				System.out.println("share label is clicked");
			}

		}

	}

	/**
	 * Restores the most recent saved position into `cv`, reloads it, and only then pops the entry
	 * and refreshes the label; an empty stack does nothing.
	 */
	public void backInfo() {
		if (backInfoPagelist.size() != 0) {
			BackPageInfo bnf = backInfoPagelist.get(backInfoPagelist.size() - 1);
			cv.curChapIndex = bnf.getChapterIndex();
			cv.curPageNo = bnf.getCurChapPageno();
			cv.bkCurPageNo = bnf.getTotBookPageno();
			commonLoadChapterMethod();
			backInfoPagelist.remove(backInfoPagelist.size() - 1);
			setbackinfoLabeltext();

		}

	}

	/**
	 * Called on slider release: the current position is pushed first so the back label can return
	 * to it, then the rounded slider value becomes the new page.
	 */
	private void PageNavigation() {
		backInfoListSetting();
		isDisplay = true;
		hideDisplayChaptrWndw();
		int md = (int) Math.round(reader.getSlider().getValue());
		
		cv.curPageNo = md;
		cv.curChapIndex = md;
		commonLoadChapterMethod();
	}

	/**
	 * `setPdfPage` must run before `setZoom`, because `setZoom` renders whatever page the document
	 * currently holds; `displayPageNo` then moves the slider to match.
	 */
	private void commonLoadChapterMethod() {
		pdfReaderView.setBookMarkImage();
		setPdfPage();
		setZoom((float) cv.fontSize);
		displayPageNo();
		enablePageNavigation();

	}

	/**
	 * Saves the last visited page, then chooses the exit: for live books, sync setting 2 asks
	 * first, 1 or 0 syncs without asking, and any other value goes straight to the library. A sync
	 * reaches the library from its own completion handlers.
	 */
	private void goback() {
		utilityFunction.updateLastVisitedPage(cv.bkIDS);
		try {

			if (cv.liveBook == 1) {
				if (cv.synSetting == 2) {
					FXOptionPane.Response response = FXOptionPane.showConfirmDialog(
							mainView.getMainClass().getParentWindow(),
							cv.langFileHM.get("Do you want to sync device data to server?"), "Information", cv);
					if (response == FXOptionPane.Response.YES) {
						if (cv.liveBook == 1) {
							SyncTosServer(cv.bkIDS);
						}
					} else {

						gotoLibView();
					}

				} else if (cv.synSetting == 1 || cv.synSetting == 0) {
					SyncTosServer(cv.bkIDS);
				} else {
					gotoLibView();
				}
			} else {
				gotoLibView();
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * Stores a note as a highlight row with empty chapter, zero offsets and empty text fields,
	 * passing only the note flag and note text; returns whether the insert succeeded.
	 */
	public boolean insertIntoDB(String isAddnote, String addNoteText) {
		boolean isInsertted = false;
		isInsertted = addHighlight.insertHighlightData("", 0, 0, "", isAddnote, addNoteText, "");

		return isInsertted;
	}

	/**
	 * Same reload sequence as `commonLoadChapterMethod`, with the target set to the last page.
	 */
	private void lastpageNav() {
		cv.curPageNo = cv.totPageNo;
		cv.curChapIndex = cv.curPageNo;

		pdfReaderView.setBookMarkImage();
		setPdfPage();
		setZoom((float) cv.fontSize);
		displayPageNo();
		enablePageNavigation();
	}

	/**
	 * Same reload sequence, with the target set to page 1.
	 */
	private void firstpagNav() {
		cv.curPageNo = 1;
		cv.curChapIndex = cv.curPageNo;

		pdfReaderView.setBookMarkImage();
		setPdfPage();
		setZoom((float) cv.fontSize);
		displayPageNo();
		enablePageNavigation();
	}

	/**
	 * Moves back only while the current page is 2 or more; on page 1 a smaller 150 by 50 popup
	 * with the first-page message replaces any open one.
	 */
	private void prevPageNav() {
		if (cv.curPageNo - 1 > 0) {
			cv.curPageNo = cv.curPageNo - 1;
			cv.curChapIndex = cv.curPageNo;
			commonLoadChapterMethod();
		} else {

			hideDisplayChaptrWndw();
			dispDialog = new DisplayChapter();

			dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
			dispDialog.setLabelSize(150, 50);
			dispDialog.createUI(mainView.getMainClass().getParentWindow());
			dispDialog.keylistener();
			dispDialog.getLabel().setText(cv.langFileHM.get("It's the First Page"));
		}
	}

	/**
	 * Moves forward while below the page total; on the last page the popup shows the last-page
	 * message.
	 */
	private void nextPageNav() {
		if (cv.curPageNo < cv.totPageNo) {
			cv.curPageNo = cv.curPageNo + 1;
			cv.curChapIndex = cv.curPageNo;
			commonLoadChapterMethod();
		} else {
			hideDisplayChaptrWndw();
			dispDialog = new DisplayChapter();

			dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
			dispDialog.setLabelSize(150, 50);
			dispDialog.createUI(mainView.getMainClass().getParentWindow());
			dispDialog.keylistener();
			dispDialog.getLabel().setText(cv.langFileHM.get("It's the Last Page"));
		}
	}

	/**
	 * Toggles full screen. Leaving it restores the back and menu controls and the default dark
	 * styles; entering it hides them and colours the title and footer from `cv.theme`, with dark
	 * text for theme 2, white for theme 3 and black otherwise. Either way an open side menu is
	 * closed.
	 */
	private void fullScreen() {
		if (mainView.getMainClass().getParentWindow().isFullScreen()) {
			mainView.getMainClass().getParentWindow().setFullScreen(false);
			reader.getBackLabel().setVisible(true);
			reader.getMenuLabel().setVisible(true);
			reader.getMenuOnlyHbx().setVisible(true);
			reader.getFooter().setStyle("-fx-background-color: #333;");
			reader.getTitlePane().setStyle("-fx-background-color: " + CommonValues.appColor + ";");
			reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			if (isMenuPg) {
				isMenuPg = false;
				// Putting the note pane straight into the right slot removes the menu box that
				// `show_Menu` placed there.
				reader.getrendererBP().setRight(reader.getbk_addNoteBP());
			}
		} else {
			mainView.getMainClass().getParentWindow().setFullScreen(true);
			reader.getMenuLabel().setVisible(false);
			reader.getBackLabel().setVisible(false);
			reader.getMenuOnlyHbx().setVisible(false);

			pdfReaderView.setFullScreenButton("FullScreenSelec.png", "FullScreen.png");

			if (cv.themeIndex == 2) {
				reader.getTitlePane().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
			} else if (cv.themeIndex == 3) {
				reader.getTitlePane().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			} else {
				reader.getTitlePane().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
			}
			if (isMenuPg) {
				isMenuPg = false;
				reader.getrendererBP().setRight(reader.getbk_addNoteBP());
			}
		}
	}

	/**
	 * Disables the main pane and shows a wait cursor while a daemon thread does the sync, so input
	 * is blocked and the thread cannot keep the JVM alive. Each outcome handler re-enables the
	 * pane and goes to the library.
	 */
	private void SyncTosServer(String bk_Id) {
		mainView.getMainClass().getParentBP().setCursor(Cursor.WAIT);
		mainView.getMainClass().getParentBP().setDisable(true);
		Task<Void> task = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				boolean hasHighlights = false;
				boolean hasBookmarks = false;
				int count;
				String responseS = "";
				// quotes are doubled so the values stay inside the SQL literals
				String bookId = bk_Id == null ? null : bk_Id.replace("'", "''");
				// A null book id becomes the text null inside the query through string
				// concatenation.
				String userId = String.valueOf(CommonValues.userid).replace("'", "''");
				String query = "select count(CHAPTER_ID) from HIGHLIGHT where BOOK_ID='" + bookId + "' and USER_ID='"
						+ userId + "'";
				// The row counts decide what is uploaded; when the book has neither highlights nor
				// bookmarks, no request is made and the task simply succeeds.
				count = getSetInTable.checkTableData(query);
				if (count > 0)
					hasHighlights = true;
				else
					hasHighlights = false;

				query = "select count(CHAPTER_INDEX) from BOOK_MARK where BOOK_ID='" + bookId + "' and USER_ID='"
						+ userId + "'";

				count = getSetInTable.checkTableData(query);

				if (count > 0)
					hasBookmarks = true;
				else
					hasBookmarks = false;

				if (hasHighlights || hasBookmarks) {

					SyncToServer sfs = new SyncToServer(bk_Id, hasHighlights, hasBookmarks);
					sfs.sendDatasToWeb();
					responseS = sfs.getResponseMsg();

					// Any response other than "success", compared case-insensitively, is reported
					// to the user; the task still completes normally, so the library view follows.
					if (!responseS.equalsIgnoreCase("success")) {

						FXOptionPane.showMessageDialog(mainView.getMainClass().getParentWindow(),
								cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information"), cv);
					}
				}
				return null;
			}
		};

		task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent ev) {
				mainView.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mainView.getMainClass().getParentBP().setDisable(false);
				gotoLibView();
			}
		});
		task.setOnFailed(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent ev) {
				mainView.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mainView.getMainClass().getParentBP().setDisable(false);
				// A failed or cancelled task reports the sync failure but still leaves the reader,
				// so the user is never left on a disabled screen.
				FXOptionPane.showMessageDialog(mainView.getMainClass().getParentWindow(),
						cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information"), cv);
				gotoLibView();
			}
		});

		task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				mainView.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mainView.getMainClass().getParentBP().setDisable(false);
				FXOptionPane.showMessageDialog(mainView.getMainClass().getParentWindow(),
						cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information"), cv);
				gotoLibView();
			}

		});

		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Disposes the view, this controller and the reader before showing the library;
	 * `isLibraryView` 1 selects library mode 1, and any other value selects mode 2.
	 */
	private void gotoLibView() {
		pdfReaderView.dispose();
		dispose();
		reader.dispose();
		if (cv.isLibraryView == 1)
			mainView.showLibraryView(1);
		else
			mainView.showLibraryView(2);
	}

	private void addNote() {
		new InsertAddNoteData(this);
	}

	private void addBokMark() {
		// The bookmark icon is refreshed right after adding, so the page shows its new state at
		// once.
		new AddBookMark(mainView, 100);
		pdfReaderView.setBookMarkImage();
	}

	/**
	 * Toggles the side menu. Opening builds a fresh menu list capped at 210 pixels wide beside the
	 * note pane; closing leaves only the note pane in the same box.
	 */
	private void show_Menu() {

		if (!isMenuPg) {
			menus = new MenusView(this, reader);
			VBox sc = menus.menuList();
			sc.setMaxWidth(210);
			reader.getMenuHBX().getChildren().clear();
			reader.getMenuHBX().getChildren().addAll(reader.getbk_addNoteBP(), sc);
			reader.getrendererBP().setRight(reader.getMenuHBX());
			isMenuPg = true;
		} else {
			isMenuPg = false;
			reader.getMenuHBX().getChildren().clear();
			reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
			reader.getrendererBP().setRight(reader.getMenuHBX());
		}
	}

	/**
	 * Under DRM the previous document is disposed and the file for the current page is read from
	 * `cv.pgNavVC`, which is zero-based, so page 5 uses element 4. Otherwise the already open
	 * document just switches page.
	 */
	private void setPdfPage() {
		if (cv.isDRM) {
			if (readPdfDoc != null) {
				readPdfDoc.dispose();
				readPdfDoc = null;
			}
			sb.delete(0, sb.length());
			sb.append(cv.pgNavVC.get(cv.curPageNo - 1).getFile());
			readPdf(sb.toString(), cv.curPageNo);
		} else {
			readPdfDoc.setPage(cv.curPageNo);
			enablePageNavigation();
		}
	}

	/**
	 * Renders the current page into the view and sizes the scroll pane 5 pixels larger than the
	 * page in each direction.
	 */
	private void setPdfImage() {
		pdfReaderView.setTitleText(cv.bkTitleS);
		pdfReaderView.setPdfImage(readPdfDoc.getPdfPage());
		try {
			w = readPdfDoc.getPageWidth();
			h = readPdfDoc.getPageHeight();
		} catch (Exception e) {
			System.out.println(e + "   Invalid File in pdf ReadController");
		}

		pdfReaderView.setScrollPaneSize(w + 5, h + 5);
		pdfReaderView.setPdfPage();
	}

	public void enablePageNavigation() {
	}

	/**
	 * Setting the slider value also fires its value listener, so an open popup shows the new page.
	 */
	private void displayPageNo() {
		reader.getSlider().setValue(cv.curPageNo);
		reader.getPageInfoLBL().setText(String.valueOf(cv.curPageNo));
		reader.getTotPageLabel().setText(String.valueOf(cv.totPageNo) + " ");
	}

	/**
	 * Disposes the settings page if one was opened and clears the reference either way.
	 */
	private void closePages() {
		if (menuPage != null)
			menuPage.dispose();
		menuPage = null;
	}

	/**
	 * Most controls react on click, the slider on release and the remaining labels on press; prev
	 * and next act on press so that the release handlers in `setlabelMouseOverEvent` can hide any
	 * boundary popup.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		reader.getBackLabel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getMenuLabel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getAddNotePage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getBookMarkPage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getFullScrn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getSlider().addEventHandler(MouseEvent.MOUSE_RELEASED, eh);
		reader.getPrevLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getNextLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getBackInfoLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getJumpLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getContentLBL().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getImportantQues().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getFont_sizeLBL().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getShareLBL().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);

	}

	/**
	 * Each removal must use the same event type the handler was added with, or the handler stays
	 * attached.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		reader.getBackLabel().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getMenuLabel().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getAddNotePage().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getBookMarkPage().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getSlider().removeEventHandler(MouseEvent.MOUSE_RELEASED, eh);
		reader.getFullScrn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getPrevLabel().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getNextLabel().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getBackInfoLabel().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getJumpLabel().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getContentLBL().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getImportantQues().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getFont_sizeLBL().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getShareLBL().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);

	}

	/**
	 * Root and slider both get the handler; `keyHandler` branches on the source to tell them
	 * apart.
	 */
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		reader.getRoot().addEventHandler(KeyEvent.KEY_PRESSED, kh);
		reader.getSlider().addEventHandler(KeyEvent.KEY_PRESSED, kh);

	}

	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		reader.getRoot().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
		reader.getSlider().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	/**
	 * Exceptions from navigation are caught and printed here, so a failing key action does not
	 * propagate out of the event dispatch.
	 */
	private void keyHandler(KeyEvent ke) {

		try {
			Object source = ke.getSource();
			KeyCode code = ke.getCode();
			if (source == null)
				return;
			if (source.equals(reader.getRoot())) {
				// Escape shows the back and menu controls again and closes the side menu.
				if (code == KeyCode.ESCAPE) {
					reader.getMenuLabel().setVisible(true);
					reader.getBackLabel().setVisible(true);
					reader.getMenuOnlyHbx().setVisible(true);
					if (isMenuPg) {
						isMenuPg = false;
						reader.getrendererBP().setRight(reader.getbk_addNoteBP());
					}
				}

				else if (code == KeyCode.HOME) {
					firstpagNav();
				} else if (code == KeyCode.END) {
					lastpageNav();
				} else if (code == KeyCode.LEFT) {
					// Both language settings map Left the same way: previous page for
					// left-to-right books and next page for right-to-left ones.
					if (cv.appLanugSet == 0) {
						if (cv.isRTL == false)
							prevPageNav();
						else
							nextPageNav();
					} else {
						if (cv.isRTL == false)
							prevPageNav();
						else
							nextPageNav();
					}

				} else if (code == KeyCode.RIGHT) {
					// Right arrow is the mirror of Left under either language setting.
					if (cv.appLanugSet == 0) {
						if (cv.isRTL == false)
							nextPageNav();
						else
							prevPageNav();
					} else {
						if (cv.isRTL == false)
							nextPageNav();
						else
							prevPageNav();
					}

				} else if (code == KeyCode.SPACE) {

					// Space always moves forward, whatever the reading direction; Backspace leaves
					// the book the same way the back label does.
					nextPageNav();
				} else if (code == KeyCode.BACK_SPACE) {
					goback();
				}
			} else if (source.equals(reader.getSlider())) {
				// Arrow keys on the slider follow only the language setting: with `appLanugSet` 0
				// Left goes back, and otherwise Left goes forward; reading direction is not
				// consulted here.
				if (code == KeyCode.LEFT) {
					if (cv.appLanugSet == 0)
						prevPageNav();
					else
						nextPageNav();
				} else if (code == KeyCode.RIGHT) {
					if (cv.appLanugSet == 0)
						nextPageNav();
					else
						prevPageNav();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public PDFReaderView getPdfReaderView() {
		return pdfReaderView;
	}

	/**
	 * Returns the currently open document, which is null after `dispose` and is replaced on every
	 * DRM page change.
	 */
	public ReadPdfDocument getPdfDocument() {
		return readPdfDoc;
	}

	public MainView getMainVIewClass() {
		return this.mainView;
	}

	@Override
	public void dispose() {
		closePages();
		removeMouseListener(mh);
		removeKeyListener(keyh);
		pdfReaderView.dispose();
		sb = null;
		pdfReaderView = null;
		readPdfDoc = null;
		mh = null;
		menuPage = null;

	}
}
