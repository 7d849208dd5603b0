/*
 * Drives the EPUB reading screen: it attaches mouse, key, slider and window-size listeners to the
 * Reader's controls and sends each event to page navigation, chapter loading, media-overlay audio,
 * text selection, menus, search or the exit path. The reading position lives in the shared
 * CommonVariables fields curChapIndex, curPageNo and bkCurPageNo. Navigation methods update those
 * fields first, then call commonNextpageMethod to scroll inside the loaded chapter or
 * commonLoadChapterMethod to load another chapter into ReadEPUBfile's web engine. Audio walks the
 * media-overlay list through curMediaList, highlighting each clip's span and chaining the next
 * clip when one ends. Listeners added in the constructor are removed again in dispose, which also
 * drops the shared references.
 */
package ael.readerview.EPUBreader.Normal_Layout;

import ael.ImportantQues.importantQuesTabView;
import ael.bookmark.AddBookMark;
import ael.customdesign.ListBox;
import ael.datasync.synctoserver.SyncToServer;
import ael.extractor.PageNavigationNode;
import ael.main.MainView;
import ael.mediaOverlay.MediaOverlayNode;
import ael.mediaOverlay.playAudio;
import ael.reader.Reader;
import ael.readerview.BackPageInfo;
import ael.readerview.EPUBreader.DisplayChapter;
import ael.readerview.EPUBreader.Normal_Layout.booktextsearch.SearchBoxController;
import ael.readerview.EPUBreader.Normal_Layout.booktextsearch.SearchNodeData;
import ael.readerview.EPUBreader.Normal_Layout.menu.EPUBMenusView;
import ael.readerview.EPUBreader.Normal_Layout.settingTabView.settingTabViewCntrl;
import ael.readerview.EPUBreader.Normal_Layout.tab.TabView;
import ael.readerview.EPUBreader.Normal_Layout.textselection.TextSelection;
import ael.readerview.EPUBreader.Normal_Layout.zoom.EPUB_ZoomView;
import ael.readerview.MediaShareView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.FXOptionPane;
import ael.utilities.Get_Set_In_Table;
import ael.utilities.HighlightScript;
import ael.utilities.RemoveClipboardContent;
import ael.utilities.Script;
import ael.utilities.UtilityFunctions;

import java.util.ArrayList;

import javafx.application.Platform;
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
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * One instance serves one opened book; the constructor attaches its handlers with addEventHandler,
 * so the old handlers stay attached to the same Reader until dispose runs.
 */
public class EPUB_ReadController {

	/**
	 * Parent window; holds the width and height listeners and is the owner of every DisplayChapter
	 * popup.
	 */
	private Stage st;
	private MainView mv;
	private CommonVariables cv;
	private SearchNodeData snd;
	private DisplayChapter dispDialog;
	private Get_Set_In_Table getSetInTable;

	/**
	 * isMenuPg is true while a side panel (menu or search) occupies the right of the renderer;
	 * enableWndw is read by nextPageNav to decide whether the last-page popup appears;
	 * isMouseRelease is set by a page drag and consumed on the next release.
	 */
	private boolean isMenuPg, enableWndw, isMouseRelease;
	/**
	 * True right after a press on the page, false after a drag; the release handler uses it
	 * together with isMouseRelease to tell a plain click from the end of a drag selection.
	 */
	private boolean isClickn;
	/**
	 * Set once the slider is pressed or used for navigation; after that, slider value changes
	 * rewrite the open chapter popup's label.
	 */
	private boolean isDisplay;

	/**
	 * Five highlight colour strings filled by setArrayValues and handed out by getColorArr_List.
	 */
	private ArrayList<String> col_array;

	private ReadEPUBfile read_EPUB_File;
	private EPUBMenusView menus;
	private SearchBoxController searchControl;
	private RemoveClipboardContent remove;
	private TextSelection textSelection;
	public int chapCurPgNo, chapTotPgNo;

	private Reader reader;

	private EPUBReaderView epubReaderView;
	private Script script;
	private ListBox listBx;
	private UtilityFunctions utilityFunction;
	private playAudio play;
	private boolean isSelectAll;
	/**
	 * Index into the media-overlay list of the clip to play next; reset to 0 when playback stops
	 * or the list runs out.
	 */
	private int curMediaList;
	/**
	 * Overlay entry of the current clip; playAudio's end-of-media handler and getmediaIndx read it
	 * to remove that clip's highlight.
	 */
	private MediaOverlayNode node;
	/**
	 * Span id of the current clip; an empty id means no span is highlighted or scrolled to.
	 */
	private String id = "";
	public int isDoubleClick;

	/**
	 * Kept as fields because removeEventHandler in dispose needs the same handler instances that
	 * were added.
	 */
	private AddMouseHandler mh;
	private KeyHandler keyh;
	/**
	 * Stored so dispose can detach them from the stage.
	 */
	private ChangeListener<Number> widthListener, heightListener;

	// Constructor starts
	public EPUB_ReadController(EPUBReaderView readerView, ReadEPUBfile epubf) {
		this.epubReaderView = readerView;
		this.mv = readerView.getMainClass();
		this.reader = readerView.getReader();
		this.cv = readerView.getMainClass().cv;
		read_EPUB_File = epubf;
		col_array = new ArrayList<>();
		// Fills the colour list before any collaborator can read it through getColorArr_List.
		setArrayValues();
		this.getSetInTable = new Get_Set_In_Table(mv);
		play = new playAudio();
		// st must be set before setWindowWidthlistener runs below, since it adds the size
		// listeners to it.
		st = mv.getMainClass().getParentWindow();
		listBx = new ListBox();
		script = new Script();
		utilityFunction = new UtilityFunctions(mv);
		remove = new RemoveClipboardContent();
		// Both collaborators receive this controller; reader, epubReaderView and read_EPUB_File
		// are already assigned, so the getters return real objects during construction.
		searchControl = new SearchBoxController(getThis());
		textSelection = new TextSelection(getThis());
		isClickn = false;
		this.isSelectAll = false;
		// Clears the search term held in the shared cv so a term from earlier use does not carry
		// over.
		cv.searchedText = "";
		isMenuPg = false;
		enableWndw = true;
		isDisplay = false;
		chapCurPgNo = 0;
		chapTotPgNo = 0;
		// Mouse and key handlers are attached only after every field they touch is set.
		mh = new AddMouseHandler();
		setMouseListener(mh);
		keyh = new KeyHandler();
		addKeyListener(keyh);
		setWindowWidthlistener();
		// Installs the slider's press and value listeners that show the chapter popup during
		// slider use.
		displayChapterInfo();
		setlabelMouseOverEvent();
	}

	// Constructor ends

	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			// Every registered control funnels into one dispatcher that picks the action by event
			// source.
			MouseEventHandler(me);
		}
	}

	private class KeyHandler implements EventHandler<KeyEvent> {
		@Override
		public void handle(KeyEvent ke) {
			// Root and renderer pane share this handler; keyEvent tells them apart by source.
			keyEvent(ke);
		}
	}

	private void setArrayValues() {
		// Clearing first keeps the list at exactly five entries even if this runs again.
		this.col_array.clear();
		col_array.add(" #f2e265");
		col_array.add("#cdde72");
		col_array.add("#9ed0e5");
		col_array.add("#f895ba");
		col_array.add("#b698d8");
	}

	// Hide info dialog
	private void hideDisplayChaptrWndw() {
		// The field is nulled so later checks see no popup; callers run this before creating a new
		// DisplayChapter so at most one is open.
		if (this.dispDialog != null) {
			dispDialog.getPopup().hide();
			dispDialog = null;
		}
	}

	// Hide info dialog when navigation labels or keys are released
	public void setlabelMouseOverEvent() {
		// setOnMouseReleased replaces any earlier release handler on these labels, separately from
		// the MOUSE_PRESSED handlers of setMouseListener, so a popup raised on press by
		// prevPageNav or nextPageNav closes when the button or any key is let go.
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
			@Override
			public void handle(Event event) {
				hideDisplayChaptrWndw();
			}
		});
	}

	// Text selection drag event
	public void webViewDragEvent() {
		// Press sets isClickn and clears isMouseRelease; a drag flips both; so press, drag,
		// release validates the new selection, while a release with no drag since the press only
		// clears the media-drag flag. After Ctrl+A, the next press or release empties the
		// whole-page selection.
		epubReaderView.getPage().setOnMouseReleased(new EventHandler<Event>() {
			@Override
			public void handle(Event event) {
				if (isSelectAll) {
					removeWindowSelectedText();
					textSelection.hideListView();
					isSelectAll = false;
				}
				if (isMouseRelease) {
					if (isClickn) {
						removeWindowSelectedText();
						textSelection.hideListView();
						isClickn = false;
					} else {
						isClickn = true;
						textSelection.validateSelectedtext();
						isMouseRelease = false;
					}
				} else if (isClickn) {
					textSelection.setIsMediaDrag(false);
				}
			}
		});
		epubReaderView.getPage().setOnMouseDragged(new EventHandler<Event>() {
			@Override
			public void handle(Event event) {
				textSelection.hideListView();
				isMouseRelease = true;
				isClickn = false;
			}
		});
		epubReaderView.getPage().setOnMousePressed(new EventHandler<Event>() {
			@Override
			public void handle(Event event) {
				isMouseRelease = false;
				isClickn = true;
				textSelection.hideListView();
				if (isSelectAll) {
					removeWindowSelectedText();
					isSelectAll = false;
				}
			}
		});
		// The selection list's own handlers are attached after the page handlers.
		textSelection.listViewEventHandler();
	}

	// Media overlay play functionality event
	public void setImgFilePath(String src) {
		// A null status means no audio has been played yet, and the click is ignored. Any other
		// status except playing or paused, such as stopped, treats the click as the start of a
		// selection. While playing or paused, the clicked element id picks the clip to jump to.
		if (play.getPlayerStatus() != null) {
			if (!play.getPlayerStatus().equalsIgnoreCase("playing") && !play.getPlayerStatus().equalsIgnoreCase("paused")) {
				isMouseRelease = true;
				isClickn = false;
			} else {
				// Example: status playing and src "s12" find the entry whose text path ends in
				// "#s12", set curMediaList to its index and queue it through playNextAudio.
				if (src.length() != 0) {
					getmediaIndx(src);
					playNextAudio();
				}
			}
		}
	}

	// Get current playing index
	private void getmediaIndx(String src) {
		// Stops the current clip and removes its highlight before the search, because node is
		// reassigned as the loop scans.
		if (play.getPlayerStatus().equalsIgnoreCase("playing")) {
			play.getMediaPlayer().stop();
			script.removehighLightById(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
		}
		// Entries whose text path has no '#' are skipped. When nothing matches, curMediaList keeps
		// its old value and node is left at the last entry scanned.
		for (int i = 0; i < read_EPUB_File.getMediaOverLay().getMediaList().size(); i++) {
			node = read_EPUB_File.getMediaOverLay().getMediaList().get(i);

			String idd = node.getTxtPath();
			if (node.getTxtPath().contains("#")) {
				idd = idd.substring(idd.indexOf("#") + 1);
				if (src.equals(idd)) {
					curMediaList = i;
					return;
				}
			}
		}
	}

	// Search keyword in the text book
	public void searchSelectedText(String txt) {
		// Stores the term in cv, puts it in the search field, then opens the search panel.
		this.cv.searchedText = txt;
		if (reader.gettextField().getText() != null && reader.gettextField().getText().length() != 0) {
			reader.gettextField().clear();
			reader.gettextField().setText(txt);
		} else {
			reader.gettextField().setText(txt);
		}
		// show_Menu(false) disposes and rebuilds searchControl, so processingRequest below runs on
		// the fresh instance.
		show_Menu(false);
		if (searchControl != null)
			searchControl.processingRequest();
	}

	// Limit the current selection to at most 1000 characters
	public void validateMaxTxtLimit() {
		// Limits a selection to 1000 characters by its start and end offsets, which the highlight
		// script returns as "start,end".
		int limit = 1000;
		String selection = getWindowSelectedText();
		if (selection != null && selection.length() != 0) {
			HighlightScript highLightScript = new HighlightScript();
			String pos = highLightScript.getHighlightedTextSelection(getReadEPUB_Book().getWebEngine());
			int start = Integer.parseInt(pos.substring(0, pos.indexOf(",")));
			int end = Integer.parseInt(pos.substring(pos.indexOf(",") + 1));
			// Example: "200,1500" spans 1300, which is above 1000, so the selection is redrawn
			// from 200 to 1199; a span of exactly 1000 is left alone.
			if ((end - start) > limit) {
				end = start + 999;
				highLightScript.makeSelectionBetweenEnds(getReadEPUB_Book().getWebEngine(), start, end);
			}
		}
	}

	// Get the selected in webpage
	private String getWindowSelectedText() {
		// Asks the page's JavaScript for the current selection text, trimmed.
		return getReadEPUB_Book().getWebEngine().executeScript("window.getSelection().toString().trim()").toString().trim();
	}

	// Event listener for key event
	public void initKeyEventHandler() {
		// The three checks are independent ifs, so each is tested on every key event. Ctrl+C and
		// Ctrl+A both drop the page selection and empty the clipboard. Ctrl+A also sets
		// isSelectAll so the page's next press or release clears it again.
		MultiplePressedKeysEventHandler Key = new MultiplePressedKeysEventHandler(new MultiplePressedKeysEventHandler.MultiKeyEventHandler() {
			@Override
			public void handle(MultiplePressedKeysEventHandler.MultiKeyEvent ke) {
				if (ke.isPressed(KeyCode.CONTROL) && ke.isPressed(KeyCode.C)) {
					removeWindowSelectedText();
					remove.setClipboardContents("");
				}
				if (ke.isPressed(KeyCode.CONTROL) && ke.isPressed(KeyCode.A)) {
					isSelectAll = true;
					removeWindowSelectedText();
					remove.setClipboardContents("");
				}
				if (ke.isPressed(KeyCode.ESCAPE)) {
					setonEscEvent();
				}
			}

		});
		// The page must be focus traversable to receive these key presses.
		epubReaderView.getPage().setFocusTraversable(true);
		epubReaderView.getPage().setOnKeyPressed(Key);
	}

	// Clear the selected element of web page
	public void removeWindowSelectedText() {
		// The selection list is hidden before the selection is emptied so it does not stay open
		// for text that is gone.
		textSelection.hideListView();
		read_EPUB_File.getWebEngine().executeScript("window.getSelection().empty();");
	}

	// Mouse handler for the reader controls
	private void MouseEventHandler(MouseEvent me) {
		Object src = me.getSource();
		if (src == null)
			return;
		// Only the primary button acts; sources are compared by equals against each control the
		// Reader returns.
		if (me.getButton() == MouseButton.PRIMARY) {
			if (src.equals(reader.getFullScrn())) {
				fullScreen();
			} else if (src.equals(reader.getBookMarkPage())) {
				addBokMark();
			} else if (src.equals(reader.getAddNotePage())) {
				textSelection.addNoteOnSelection();
			} else if (src.equals(reader.getBackLabel())) {
				goback();
			} else if (src.equals(reader.getMenuLabel())) {
				show_Menu(true);
			} else if (src.equals(reader.getSlider())) {

				PageNavigation();

			} else if (src.equals(reader.getPrevLabel())) {
				// The previous label goes back a page when appLanugSet is 0 and the text is not
				// RTL, or when appLanugSet is nonzero and the text is RTL; the other two cases
				// move forward.
				if (cv.appLanugSet == 0) {
					if (!cv.isRTL) {
						prevPageNav();
					} else {
						nextPageNav();
					}
				} else {
					if (cv.isRTL) {
						prevPageNav();
					} else {
						nextPageNav();
					}
				}
			} else if (src.equals(reader.getNextLabel())) {
				// Mirror of the previous label: forward for appLanugSet 0 without RTL or nonzero
				// appLanugSet with RTL, backward otherwise.
				if (cv.appLanugSet == 0) {
					if (!cv.isRTL) {
						nextPageNav();
					} else {
						prevPageNav();
					}
				} else {
					if (cv.isRTL) {
						nextPageNav();
					} else {
						prevPageNav();
					}
				}
			} else if (src.equals(reader.getBackInfoLabel())) {
				// The back-info label and the jump label both return to the last saved position.
				backInfo();
			} else if (src.equals(reader.getJumpLabel())) {
				backInfo();
			} else if (src.equals(reader.getPlayAudioLbl())) {
				playFunction();
			}

			else if (src.equals(reader.getContentLBL())) {
				System.out.println("content label is clicked");
				new TabView(this);
			} else if (src.equals(reader.getImportantQues())) {
				System.out.println("ImportantQues is clicked");
				new importantQuesTabView(mv);
			}

			else if (src.equals(reader.getFont_sizeLBL())) {
				new EPUB_ZoomView(this);
				System.out.println("zoom label is clicked");
			}

			else if (src.equals(reader.getShareLBL())) {
				// Book pages (not the chapter's), in int before widening. For example, page 37 of
				// 120 gives 3700 / 120 = 30, so 30.0 is shared.
				double readPerc =  ((mv.cv.bkCurPageNo * 100) / Math.max(1, mv.cv.bkTotPageNo));
				// Unlike the other user-facing texts, this message is not looked up in langFileHM.
				String s = "I have completed " +Double.toString(readPerc)+ " percent of reading this "+mv.cv.bkTitleS+" book";
				new MediaShareView(mv,s);
				System.out.println("share label is clicked");
			}

			else if (src.equals(reader.getSetting())) {
				new settingTabViewCntrl(this);
				System.out.println("setting label is clicked");
			}
		}
	}

	/**
	 * Status null means no clip has started, so playback begins at curMediaList. Playing and
	 * paused toggle each other and swap the label icon. Stopped drops the player and starts again
	 * from curMediaList, which stopCurrentAudio and the end of the list reset to 0. Any other
	 * status does nothing.
	 */
	public void playFunction() {
		if (play.getPlayerStatus() == null) {
			playAudio();
		} else if (play.getPlayerStatus().equalsIgnoreCase("playing")) {
			play.setPlayStatus("paused");
			play.getMediaPlayer().pause();
			mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "play.png", 30, 30, true);
		} else if (play.getPlayerStatus().equalsIgnoreCase("paused")) {
			play.setPlayStatus("playing");
			play.getMediaPlayer().play();
			mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "pause.png", 30, 30, true);
		} else if (play.getPlayerStatus().equalsIgnoreCase("stopped")) {
			play.setMediaPlayer(null);
			playAudio();
		}
	}

	/**
	 * Acts only once a player status exists. The status becomes stopped even from paused, so the
	 * next play starts from the first clip; setisEnablePlayAudio(true) is called only when a clip
	 * was actually playing.
	 */
	private void stopCurrentAudio() {
		if (play.getPlayerStatus() != null) {
			if (play.getPlayerStatus().equalsIgnoreCase("playing")) {
				read_EPUB_File.setisEnablePlayAudio(true);
				play.getMediaPlayer().stop();
			}
			curMediaList = 0;
			play.setPlayStatus("stopped");
		}
	}

	/**
	 * Paused counts as not playing.
	 */
	public boolean checkMediaOvrLayStatus() {
		boolean flag = false;
		if (play.getPlayerStatus() != null && play.getPlayerStatus().equalsIgnoreCase("playing")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Plays the clip at curMediaList between its start and end durations, then moves the view to
	 * the page holding the clip's span and highlights it. When the index passes the end of the
	 * list, playback stops and rewinds, and autoplay may load the next chapter.
	 */
	private void playAudio() {
		if (curMediaList < read_EPUB_File.getMediaOverLay().getMediaList().size()) {
			mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "pause.png", 30, 30, true);

			node = read_EPUB_File.getMediaOverLay().getMediaList().get(curMediaList);
			play.playAudioFile(node.getAudioSrc(), node.getStDuration(), node.getEndDuration());
			id = node.getSpanId();
			// The page number before the jump, compared below to decide whether the view must
			// move.
			int curPage = cv.curPageNo;
			if (id.length() != 0) {
				// Example: a span on page 3 while cv.curPageNo is 2 sets curPageNo to 3, and
				// findCurpage plus commonNextpageMethod scroll there; a span on the current page
				// only gets highlighted.
				cv.curPageNo = Integer.parseInt(script.getCurrpageOftagID(read_EPUB_File.getWebEngine(), id));
				if (curPage != cv.curPageNo) {
					read_EPUB_File.findCurpage(cv.curPageNo, cv.curChapIndex);
					commonNextpageMethod();
					read_EPUB_File.displayPageNo();
					epubReaderView.setBookMarkImage();
				}
				script.highLightByTagID(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
			}
			// Registered on the player that playAudioFile just set up. When the clip ends, its
			// highlight is removed, the index advances and the next clip is queued.
			play.getMediaPlayer().setOnEndOfMedia(new Runnable() {
				@Override
				public void run() {
					if (id.length() != 0) {
						script.removehighLightById(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
					}
					mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "play.png", 30, 30, true);
					curMediaList = curMediaList + 1;
					playNextAudio();
				}
			});
		} else {
			play.setPlayStatus("stopped");
			curMediaList = 0;
			// Autoplay goes on only while there is a next chapter to play.
			if (cv.isAutoPlay && cv.curChapIndex + 1 < cv.pgNavVC.size()) {
				read_EPUB_File.setisEnablePlayAudio(true);
				// enableWndw is cleared only for the time nextChaptrLoad runs and is restored
				// right after.
				enableWndw = false;
				nextChaptrLoad();
				enableWndw = true;
			}
		}
	}

	private void playNextAudio() {
		// Queues playAudio on the JavaFX application thread instead of calling it from inside the
		// current callback.
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				playAudio();
			}
		});
	}

	// Back arrow info setting
	public void backInfo() {
		// backInfoPagelist is used as a stack; the newest entry restores chapter, chapter page and
		// book page, and an empty list does nothing.
		if (read_EPUB_File.backInfoPagelist.size() != 0) {
			BackPageInfo bnf = read_EPUB_File.backInfoPagelist.get(read_EPUB_File.backInfoPagelist.size() - 1);
			cv.curChapIndex = bnf.getChapterIndex();
			cv.curPageNo = bnf.getCurChapPageno();
			cv.bkCurPageNo = bnf.getTotBookPageno();
			// The view reloads from the restored fields before the entry is popped and the label
			// text is refreshed.
			read_EPUB_File.reload_WebView();
			read_EPUB_File.backInfoPagelist.remove(read_EPUB_File.backInfoPagelist.size() - 1);
			read_EPUB_File.setbackinfoLabeltext();
		}
	}

	// Slide navigation
	private void PageNavigation() {
		stopCurrentAudio();
		isDisplay = true;
		hideDisplayChaptrWndw();
		// The slider value is a 1-based book page; example: 41.6 rounds to 42 and reads element 41
		// of the page list.
		int md = (int) Math.round(reader.getSlider().getValue());
		snd = read_EPUB_File.getArrayList().get(md - 1);
		// Nothing loads when the slider lands on the page already shown.
		if (cv.curChapIndex != snd.getChapterIndex() || cv.curPageNo != snd.getPageno()) {
			// Runs before the position fields change, so backInfoListSetting still sees the old
			// position.
			if (!read_EPUB_File.checkBeforeBookSettings(snd.getPageno(), snd.getChapterIndex())) {
				read_EPUB_File.backInfoListSetting();
			}
			cv.curPageNo = snd.getPageno();
			cv.curChapIndex = snd.getChapterIndex();
			cv.bkCurPageNo = md;
			commonLoadChapterMethod();
		}
	}

	// Slide navigation dialog
	public void displayChapterInfo() {
		// On press, a popup opens with the chapter name and "page Of total" for the slider's page;
		// the MOUSE_RELEASED handler then runs PageNavigation, which closes it.
		reader.getSlider().setOnMousePressed(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				if (read_EPUB_File.getArrayList() != null) {
					isDisplay = true;
					int md = (int) Math.round(reader.getSlider().getValue());
					SearchNodeData sndd = read_EPUB_File.getArrayList().get(md - 1);
					hideDisplayChaptrWndw();
					dispDialog = new DisplayChapter();
					dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
					dispDialog.setLabelSize(300, 100);
					dispDialog.setOrientations(cv.appLanugSet);
					dispDialog.createUI(st);
					dispDialog.getLabel().setText(sndd.getChapName() + "\n\n" + md + cv.langFileHM.get("Of") + cv.bkTotPageNo);
				}
			}
		});
		reader.getSlider().valueProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue) {
				// Reads the slider's current value rather than newValue; the label changes only
				// while a popup exists.
				if (newValue == null) {
					return;
				}
				if (isDisplay && read_EPUB_File.getArrayList() != null) {
					int md = (int) Math.round(reader.getSlider().getValue());
					SearchNodeData sndd = read_EPUB_File.getArrayList().get(md - 1);
					if (dispDialog != null) {
						dispDialog.getLabel().setText(sndd.getChapName() + " \n\n" + md + cv.langFileHM.get("Of") + cv.bkTotPageNo);
					}
				}
			}
		});
	}

	// Window event
	private void setWindowWidthlistener() {
		// Closing the window stops the page-number search. Resizing reloads the web view at the
		// new width; an exception while registering is printed and the remaining listeners are
		// then not added.
		try {
			mv.getMainClass().getParentWindow().setOnCloseRequest(new EventHandler<WindowEvent>() {
				@Override
				public void handle(WindowEvent we) {
					if (read_EPUB_File != null)
						read_EPUB_File.closePageNumberFind();
				}
			});

			widthListener = new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneWidth, Number newSceneWidth) {
					if (read_EPUB_File != null) {
						read_EPUB_File.windowReload = true;
						// The page's preferred width is the renderer width minus a fixed 385.
						epubReaderView.getPage().setPrefWidth(reader.getrendererBP().getWidth() - 385);
						// The width listener cancels the page-number task before the reload; the
						// height listener below only reloads.
						read_EPUB_File.cancelPageNoFindTask(true);
						read_EPUB_File.reload_WebView();
					}
				}
			};
			st.widthProperty().addListener(widthListener);

			heightListener = new ChangeListener<Number>() {
				@Override
				public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneHeight, Number newSceneHeight) {
					if (read_EPUB_File != null) {
						read_EPUB_File.windowReload = true;
						epubReaderView.getPage().setPrefWidth(reader.getrendererBP().getWidth() - 385);
						read_EPUB_File.reload_WebView();
					}
				}
			};
			st.heightProperty().addListener(heightListener);
		} catch (Exception ex) {
			System.out.println(ex);
		}
	}

	// Add key listener
	private void addKeyListener(EventHandler<KeyEvent> kh) {
		// One handler is put on both nodes; keyEvent chooses the action from the event source.
		reader.getRoot().addEventHandler(KeyEvent.KEY_PRESSED, kh);
		reader.getRendrerPane().addEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	// Remove key listener
	private void removeKeyListener(EventHandler<KeyEvent> kh) {
		reader.getRoot().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
		reader.getRendrerPane().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
	}

	// Key handler for the reader root and renderer pane
	private void keyEvent(KeyEvent ke) {
		try {
			Object obj = ke.getSource();
			KeyCode code = ke.getCode();
			if (obj == null)
				return;
			// Root keys: Escape resets the chrome, Home and End jump to the book's first or last
			// page, and LEFT moves back and RIGHT forward, swapped when cv.isRTL is true.
			if (obj.equals(reader.getRoot())) {
				if (code == KeyCode.ESCAPE) {
					setonEscEvent();
				} else if (code == KeyCode.HOME) {
					firstPagenav();
				} else if (code == KeyCode.END) {
					lastPagenav();
				} else if (code == KeyCode.LEFT) {
					if (cv.appLanugSet == 0) {
						if (!cv.isRTL) {
							prevPageNav();
						} else {
							nextPageNav();
						}
					} else {
						if (!cv.isRTL) {
							prevPageNav();
						} else {
							nextPageNav();
						}
					}
				} else if (code == KeyCode.RIGHT) {
					if (cv.appLanugSet == 0) {
						if (!cv.isRTL) {
							nextPageNav();
						} else {
							prevPageNav();
						}
					} else {
						if (!cv.isRTL) {
							nextPageNav();
						} else {
							prevPageNav();
						}
					}
				} else if (code == KeyCode.SPACE) {

				} else if (code == KeyCode.END) {
					lastPagenav();
				} else if (code == KeyCode.BACK_SPACE) {

				}
			} else if (obj.equals(reader.getRendrerPane())) {
				if (code == KeyCode.BACK_SPACE) {
					goback();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Escape key event
	private void setonEscEvent() {
		// Restores the normal header and footer styles, puts bk_addNoteBP back on the right in
		// place of an open side panel, and reloads the page so it reflows.
		textSelection.hideListView();
		reader.getMenuLabel().setVisible(true);
		reader.getBackLabel().setVisible(true);
		reader.getMenuOnlyHbx().setVisible(true);
		reader.getSetting().setVisible(true);
		mv.txtSettings.setImageInLabel(reader.getJumpLabel(), "jump1.png", 20, 20, true);
		reader.getFooter().setStyle("-fx-background-color: #333;");
		reader.getTitlePane().setStyle("-fx-background-color: " + CommonValues.appColor + ";");
		reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
		reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
		reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
		reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
		reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
		if (isMenuPg) {
			isMenuPg = false;
			reader.getrendererBP().setRight(reader.getbk_addNoteBP());
		}
		read_EPUB_File.reload_WebView();

	}

	// Back event
	private void goback() {
		// Stops audio, cancels the page-number task and saves the last visited page before
		// leaving.
		stopCurrentAudio();
		read_EPUB_File.cancelPageNoFindTask(false);
		utilityFunction.updateLastVisitedPage(cv.bkIDS);
		try {
			// For a live book, synSetting 2 asks first: yes syncs, and the sync's completion
			// handlers then open the library. synSetting 0 or 1 syncs without asking, and any
			// other value leaves at once. Books that are not live go straight to the library.
			if (cv.liveBook == 1) {// for cloud bok sync with server
				if (cv.synSetting == 2) {
					FXOptionPane.Response response = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Do you want to sync device data to server?"), "Information", cv);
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

	// Go to previous library view
	private void gotoLibView() {
		// isLibraryView 1 selects library view 1 and any other value view 2; the view switches
		// before the book's resources are disposed.
		if (cv.isLibraryView == 1)
			mv.showLibraryView(1);
		else
			mv.showLibraryView(2);
		read_EPUB_File.dispose();
	}

	// Full screen option
	private void fullScreen() {
		// Toggles full screen. Leaving it restores the menu, back and setting controls and the
		// app-colour header; entering it hides them and colours header and footer with the theme.
		// Either way an open side panel closes, and the bookmark image is refreshed at the end.
		stopCurrentAudio();
		read_EPUB_File.cancelPageNoFindTask(true);
		if (mv.getMainClass().getParentWindow().isFullScreen()) {
			mv.getMainClass().getParentWindow().setFullScreen(false);
			reader.getMenuLabel().setVisible(true);
			reader.getBackLabel().setVisible(true);
			reader.getMenuOnlyHbx().setVisible(true);
			reader.getSetting().setVisible(true);
			mv.txtSettings.setImageInLabel(reader.getJumpLabel(), "jump1.png", 20, 20, true);
			reader.getFooter().setStyle("-fx-background-color: #333;");
			reader.getTitlePane().setStyle("-fx-background-color: " + CommonValues.appColor + ";");
			reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			if (isMenuPg) {
				isMenuPg = false;
				reader.getrendererBP().setRight(reader.getbk_addNoteBP());
			}
		} else {
			mv.getMainClass().getParentWindow().setFullScreen(true);
			reader.getMenuOnlyHbx().setVisible(false);
			reader.getMenuLabel().setVisible(false);
			reader.getBackLabel().setVisible(false);
			reader.getSetting().setVisible(false);
			mv.txtSettings.setImageInLabel(reader.getJumpLabel(), "jump.png", 20, 20, true);
			// themeIndex 2 uses dark brown text, 3 white and any other theme black. cv.theme is
			// stored without '#', so the '#' is added here.
			if (cv.themeIndex == 2) {
				reader.getTitlePane().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#3f2a18");
			} else if (cv.themeIndex == 3) {
				reader.getTitlePane().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:#fff");
			} else {
				reader.getTitlePane().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getFooter().setStyle("-fx-background-color: #" + mv.cv.theme + ";");
				reader.getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
				reader.getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
			}
			epubReaderView.setFullScreenButton("FullScreenSelec.png", "FullScreen.png");
			if (isMenuPg) {
				isMenuPg = false;
				reader.getrendererBP().setRight(reader.getbk_addNoteBP());
			}
		}
		epubReaderView.setBookMarkImage();
	}

	// Last page navigation
	private void lastPagenav() {
		// Jumps to the last chapter with bkCurPageNo set to the total; curPageNo is left as it is,
		// and setLTR_OverFlow(true) is set before loading, as prevPageNav does when stepping back
		// into a chapter.
		if (read_EPUB_File.loadWebViewFn) {
			reader.getpgnavPanee().setDisable(true);
			try {
				read_EPUB_File.setLTR_OverFlow(true);
				cv.curChapIndex = cv.pgNavVC.size() - 1;
				cv.bkCurPageNo = cv.bkTotPageNo;
				commonLoadChapterMethod();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// First page navigation
	private void firstPagenav() {
		// Resets chapter, chapter page and book page to their first values and loads chapter 0.
		if (read_EPUB_File.loadWebViewFn) {
			reader.getpgnavPanee().setDisable(true);
			try {
				cv.curChapIndex = 0;
				cv.curPageNo = 1;
				cv.bkCurPageNo = 1;
				commonLoadChapterMethod();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	// Chapter navigation
	private void nextChaptrLoad() {
		// Moves to page 1 of the next chapter; on the last chapter nothing loads.
		stopCurrentAudio();
		textSelection.hideListView();
		if (read_EPUB_File.loadWebViewFn) {
			reader.getpgnavPanee().setDisable(true);
			try {
				read_EPUB_File.setLTR_OverFlow(false);
				if (cv.curChapIndex + 1 < cv.pgNavVC.size()) {
					cv.curChapIndex = cv.curChapIndex + 1;
					cv.curPageNo = 1;
					read_EPUB_File.setIncfn(true);
					read_EPUB_File.setfindpageNoFN(true); // book page of the new chapter's first page
					commonLoadChapterMethod();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	// Next page navigation
	public void nextPageNav() {
		// Example: page 5 of 5 in chapter 2 of 4 moves to chapter 3, page 1, with bkCurPageNo plus
		// one. On the last page of the last chapter a popup says so instead, unless enableWndw is
		// false. Otherwise both page counters rise by one and the view scrolls.
		textSelection.hideListView();
		if (read_EPUB_File.loadWebViewFn) {
			reader.getpgnavPanee().setDisable(true);
			try {
				read_EPUB_File.setLTR_OverFlow(false);
				if (cv.curPageNo + 1 > cv.totPageNo) {
					if (cv.curChapIndex + 1 < cv.pgNavVC.size()) {
						stopCurrentAudio();
						cv.curChapIndex = cv.curChapIndex + 1;
						cv.curPageNo = 1;
						cv.bkCurPageNo = cv.bkCurPageNo + 1;
						read_EPUB_File.setIncfn(true);
						commonLoadChapterMethod();
					} else {
						hideDisplayChaptrWndw();
						if (enableWndw) {
							dispDialog = new DisplayChapter();
							dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
							dispDialog.setLabelSize(150, 50);
							dispDialog.setOrientations(cv.appLanugSet);
							dispDialog.createUI(st);
							dispDialog.getLabel().setText(cv.langFileHM.get("It's the Last Page"));
							dispDialog.keylistener();
						}
					}
				} else {
					cv.curPageNo = cv.curPageNo + 1;
					cv.bkCurPageNo = cv.bkCurPageNo + 1;
					commonNextpageMethod();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// The navigation pane is enabled again even when loading throws.
				reader.getpgnavPanee().setDisable(false);
			}
		}
	}

	// Previous page navigation
	public void prevPageNav() {
		// Example: page 3 steps to page 2 by scrolling. On page 1 the previous chapter loads with
		// overflow set, and in chapter 0 the first-page popup is shown; enableWndw is not checked
		// on this path.
		textSelection.hideListView();
		if (read_EPUB_File.loadWebViewFn) {
			reader.getpgnavPanee().setDisable(true);
			read_EPUB_File.setLTR_OverFlow(false);
			try {
				if (cv.curPageNo - 1 <= 0) {// chapter loading
					if (cv.curChapIndex - 1 < 0) { // first page
						hideDisplayChaptrWndw();
						dispDialog = new DisplayChapter();
						dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
						dispDialog.setLabelSize(150, 50);
						dispDialog.setOrientations(cv.appLanugSet);
						dispDialog.createUI(st);
						dispDialog.keylistener();
						dispDialog.getLabel().setText(cv.langFileHM.get("It's the First Page"));
					} else {
						stopCurrentAudio();
						cv.bkCurPageNo = cv.bkCurPageNo - 1;
						read_EPUB_File.setLTR_OverFlow(true);
						cv.curChapIndex = cv.curChapIndex - 1;
						commonLoadChapterMethod();
					}
				} else {
					cv.curPageNo = cv.curPageNo - 1;
					cv.bkCurPageNo = cv.bkCurPageNo - 1;
					commonNextpageMethod();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				reader.getpgnavPanee().setDisable(false);
			}
		}
	}

	// Common method to load the next page
	private void commonNextpageMethod() {
		// Keeps bkCurPageNo within 1 to the slider maximum; example: with a maximum of 120, 121
		// becomes 120 and 0 becomes 1.
		int md = (int) Math.round(reader.getSlider().getMax());
		if (cv.bkCurPageNo <= 0) {
			cv.bkCurPageNo = 1;
		} else if (cv.bkCurPageNo > md) {
			cv.bkCurPageNo = md;
		}
		// Scrolls the loaded chapter to curPageNo using the page width, with an offset of 0.
		script.pageNavigation(read_EPUB_File.getWebEngine(), epubReaderView.getPage().getWidth(), cv.curPageNo, 0);
		read_EPUB_File.displayPageNo();
		epubReaderView.setBookMarkImage();
	}

	// Common method to load the chapter
	private void commonLoadChapterMethod() {
		// Same clamp as commonNextpageMethod; curChapIndex must index cv.pgNavVC, which each
		// caller arranges before calling.
		int md = (int) Math.round(reader.getSlider().getMax());
		if (cv.bkCurPageNo <= 0) {
			cv.bkCurPageNo = 1;
		} else if (cv.bkCurPageNo > md) {
			cv.bkCurPageNo = md;
		}
		// Loads the chapter's href into the browser; the page number and bookmark image are then
		// refreshed.
		PageNavigationNode pgnn = cv.pgNavVC.get(cv.curChapIndex);
		read_EPUB_File.loadIntoBrowser(pgnn.getHrefVal().toString());
		read_EPUB_File.displayPageNo();
		epubReaderView.setBookMarkImage();
	}

	// Display menu or search panel
	public void show_Menu(boolean isMenu) {
		// isMenu false always opens the search panel, building a new SearchBoxController after
		// disposing the old one. isMenu true toggles the menu: it opens when no panel is shown and
		// closes, disposing menus, when one is.
		if (!isMenu) {
			isMenuPg = false;
		}
		if (!isMenuPg) {
			System.out.println("safd+" + isMenu);
			if (isMenu) {
				menus = new EPUBMenusView(this, this.reader);
				VBox sc = menus.menuList();
				sc.setMaxWidth(270);
				reader.getMenuHBX().getChildren().clear();
				reader.getMenuHBX().getChildren().addAll(new Node[]{reader.getbk_addNoteBP(), sc});
			} else {
				if (searchControl != null) {
					searchControl.dispose();
					searchControl = null;
				}
				if (searchControl == null) {
					searchControl = new SearchBoxController(getThis());
					reader.getMenuHBX().getChildren().clear();
					reader.getMenuHBX().getChildren().addAll(new Node[]{reader.getbk_addNoteBP(), searchControl.getSearMenuVBox()});
				}
			}
			// The panel goes on the renderer's right, and focus returns to the page so its key
			// handler keeps working.
			reader.getrendererBP().setRight(reader.getMenuHBX());
			isMenuPg = true;
			epubReaderView.getPage().requestFocus();
		} else {
			isMenuPg = false;
			reader.getMenuHBX().getChildren().clear();
			reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
			reader.getrendererBP().setRight(reader.getMenuHBX());
			if (menus != null) {
				menus.dispose();
				menus = null;
			}
		}
		// The reload makes the page reflow to the width left after the panel change.
		read_EPUB_File.reload_WebView();
	}

	// Escape single quotes for use inside an SQL string literal
	private static String escapeSql(String value) {
		// Doubles each single quote so the value can sit inside a quoted SQL literal; example: a'b
		// becomes a''b, and null passes through.
		return value == null ? null : value.replace("'", "''");
	}

	// For live sync
	private void SyncTosServer(String bk_Id) {
		// Blocks the parent pane with a wait cursor while a background task counts this user's
		// highlight and bookmark rows for the book. The server is contacted only if either count
		// is above zero, and the two flags say which kinds to send. Success, failure and
		// cancellation all restore the pane and open the library.
		mv.getMainClass().getParentBP().setCursor(Cursor.WAIT);
		mv.getMainClass().getParentBP().setDisable(true);
		Task<Void> task2 = new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				// With no rows of either kind the task returns at once and the success path runs.
				boolean f1 = false, f2 = false;
				String responseS = "";
				int count = getSetInTable.checkTableData("select count(CHAPTER_ID) from HIGHLIGHT where BOOK_ID='" + escapeSql(bk_Id) + "' and USER_ID='" + escapeSql(String.valueOf(CommonValues.userid)) + "'");
				if (count > 0) {
					f1 = true;// for highlight sync
				} else {
					f1 = false;
				}
				count = getSetInTable.checkTableData("select count(CHAPTER_INDEX) from BOOK_MARK where BOOK_ID='" + escapeSql(bk_Id) + "' and USER_ID='" + escapeSql(String.valueOf(CommonValues.userid)) + "'");
				if (count > 0) {
					f2 = true;// for bookmark sync
				} else {
					f2 = false;
				}
				if (f1 || f2) {
					SyncToServer sfs = new SyncToServer(bk_Id, f1, f2);
					sfs.sendDatasToWeb();
					responseS = sfs.getResponseMsg();
					if (!"success".equalsIgnoreCase(responseS)) {
						// setOnFailed tells the user, on the JavaFX thread
						throw new Exception("Data sync failed");
					}
				}
				return null;
			}
		};
		task2.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent ev) {
				mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mv.getMainClass().getParentBP().setDisable(false);
				gotoLibView();
			}
		});
		task2.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent ev) {
				mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mv.getMainClass().getParentBP().setDisable(false);
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information"), cv);
				gotoLibView();
			}
		});
		task2.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent event) {
				mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
				mv.getMainClass().getParentBP().setDisable(false);
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information"), cv);
				gotoLibView();
			}
		});
		Thread thrd2 = new Thread(task2);
		// Daemon thread, so a running sync does not keep the JVM alive after the window closes.
		thrd2.setDaemon(true);
		thrd2.start();
	}

	// Add Bookmark to the screen
	private void addBokMark() {
		// Bookmark position is the chapter page as a whole percent, computed in int before
		// widening; example: page 3 of 8 gives 300 / 8 = 37, stored as 37.0.
		Double markedPos = (double) ((cv.curPageNo * 100) / cv.totPageNo);
		new AddBookMark(mv, markedPos);
		epubReaderView.setBookMarkImage();
	}

	// Set mouse listener
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		// Most controls act on click. The slider acts on release so navigation waits for the thumb
		// to be let go. The prev, next, back-info and jump labels act on press, before the release
		// handlers of setlabelMouseOverEvent hide the popup.
		reader.getBackLabel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getMenuLabel().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		reader.getAddNotePage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getBookMarkPage().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getSlider().addEventHandler(MouseEvent.MOUSE_RELEASED, eh);

		reader.getFullScrn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getPrevLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getNextLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getBackInfoLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getJumpLabel().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
		reader.getPlayAudioLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getContentLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getImportantQues().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getFont_sizeLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getShareLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getSetting().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	// Remove mouse listener
	private void removeMouseListener(EventHandler<MouseEvent> eh) {

		// Uses the same event type per control as setMouseListener; removeEventHandler detaches
		// only when both type and handler match.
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

		reader.getPlayAudioLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getContentLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getImportantQues().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getFont_sizeLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getShareLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		reader.getSetting().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public ListBox getListBox() {
		return listBx;
	}

	public EPUBReaderView getEPUBReaderView() {
		return epubReaderView;
	}

	public ReadEPUBfile getReadEPUB_Book() {
		return read_EPUB_File;
	}

	public MainView getMainVIewClass() {
		return mv;
	}

	/**
	 * Lets the constructor hand this controller to collaborators.
	 */
	public EPUB_ReadController getThis() {
		return this;
	}

	/**
	 * Returns the instance show_Menu created last, so a reference taken earlier may be one already
	 * disposed.
	 */
	public SearchBoxController getSearchWindow() {
		return this.searchControl;
	}

	public TextSelection getTextSelectionClass() {
		return textSelection;
	}

	/**
	 * Hands out the field itself, so changes by a caller change this controller's list.
	 */
	public ArrayList<String> getColorArr_List() {
		return col_array;
	}

	public Reader getReader() {
		return reader;
	}

	/**
	 * Handlers added in the constructor stay on the earlier Reader's controls; the removal calls
	 * in dispose act on whichever Reader is set then.
	 */
	public void setReader(Reader reader) {
		this.reader = reader;
	}

	/**
	 * Listeners are detached while reader and st are still set, and only then are the references
	 * nulled; after this, methods that use read_EPUB_File or cv throw NullPointerException.
	 */
	public void dispose() {
		textSelection.dispose();
		removeMouseListener(mh);
		removeKeyListener(keyh);
		if (widthListener != null) {
			st.widthProperty().removeListener(widthListener);
			widthListener = null;
		}
		if (heightListener != null) {
			st.heightProperty().removeListener(heightListener);
			heightListener = null;
		}
		st = null;
		mh = null;
		keyh = null;
		read_EPUB_File = null;
		cv = null;
		menus = null;
	}
}
