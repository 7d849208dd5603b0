/*
 * Controls the fixed-layout EPUB reading screen by attaching one shared mouse handler and one key
 * handler to the Reader's controls and sending each event to page navigation, menus, zoom, notes,
 * bookmarks, sharing or media-overlay audio. Page moves share one pattern: they change
 * cv.curPageNo and cv.curChapIndex, then commonLoadChapterMethod loads the matching pgNavVC entry
 * into the web engine. Audio playback walks the media overlay list through curMediaList. It
 * highlights each clip's span and starts the next clip when the current one ends. Leaving the book
 * can first sync highlights and bookmarks on a background task and then opens a library view.
 * dispose removes the handlers and window listeners that the constructor registered.
 */
package ael.readerview.EPUBreader.Fixed_Layout;

import ael.ImportantQues.importantQuesTabView;
import ael.addnote.InsertAddNoteData;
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
import ael.readerview.EPUBreader.Fixed_Layout.FXL_SettingTabView.FXL_SettingTabViewCntrl;
import ael.readerview.EPUBreader.Fixed_Layout.booktextsearch.FXL_SearchBoxController;
import ael.readerview.EPUBreader.Fixed_Layout.menu.FXL_EPUBMenusView;
import ael.readerview.EPUBreader.Fixed_Layout.tab.FXL_TabView;
import ael.readerview.EPUBreader.Fixed_Layout.textselection.FXL_TextSelection;
import ael.readerview.EPUBreader.Fixed_Layout.zoom.FXL_EPUB_ZoomViewController;
import ael.readerview.EPUBreader.Fixed_Layout.zoomVertical.FXL_Vertical_ZoomView;
import ael.readerview.EPUBreader.Normal_Layout.MultiplePressedKeysEventHandler;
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

/**
 * One controller is built per opened fixed-layout book. It works on the shared CommonVariables
 * object, so page and chapter positions it writes are read by the view and by the EPUB file
 * loader.
 */
public class FXL_EPUB_Read_Controller
{

    /**
     * isMenuPg is true while the right-hand panel shows the menu or search box. isDisplay is set
     * once the slider is pressed. isMouseRelease and isClickn tell a drag-selection apart from a
     * plain click. enableWndw set to false suppresses the last-page popup during autoplay.
     * isSelectAll marks that Ctrl+A was pressed.
     */
    private boolean isMenuPg,isDisplay,isMouseRelease,enableWndw,isSelectAll,isClickn;
    /**
     * Index into the media overlay list of the clip that playAudio will play next; every stop
     * resets it to 0.
     */
    private int curMediaList;

    /**
     * Span id of the clip being played, kept so its highlight can be removed when the clip ends or
     * is interrupted.
     */
    private String id;
    private Stage st;
    private ListBox listBx;
    /**
     * Highlight colours handed to the note dialog and exposed through getColorArr_List.
     */
    private ArrayList<String> col_array;
    private playAudio play;
    /**
     * Media overlay node of the current clip; the end-of-media callback reads its first-page flag
     * when removing the highlight.
     */
    private MediaOverlayNode node;
    private MainView mv;
    private CommonVariables cv;
    private Reader reader;
    public Script script;
    private FXL_EPUBReaderView epubReaderView;
    private FXL_EPUBMenusView menus;
    private FXL_ReadEPUBfile read_EPUB_File;
    private Get_Set_In_Table getSetInTable;
    private RemoveClipboardContent remove;
    private FXL_SearchBoxController searchControl;
    private FXL_TextSelection textSelection;
    private UtilityFunctions utilityFunction;
    private DisplayChapter dispDialog;
    /**
     * The handler instances are kept in fields because removeEventHandler in dispose only removes
     * the exact objects that were added.
     */
    private AddMouseHandler mh;
    private KeyHandler keyh;
    /**
     * Kept so dispose can detach the same listener objects from the stage's width and height
     * properties.
     */
    private ChangeListener<Number> widthLsnr, heightLsnr;
    
    /**
     * Routes every registered mouse event to MouseEventHandler, which picks the action from the
     * event source.
     */
    private class AddMouseHandler implements EventHandler<MouseEvent>
    {
        public void handle(MouseEvent me)
        {
            MouseEventHandler(me);
        }
        
    }
    
    /**
     * Routes key presses on the reader root to keyEvent.
     */
    private class KeyHandler implements EventHandler<KeyEvent>
    {
        public void handle(KeyEvent ke)
        {
            keyEvent(ke);
        }
    }

    /**
     * Collects the view, main view, reader and shared variables, builds the helpers, then
     * registers mouse, key, window-resize, slider and label handlers. The handlers read fields
     * such as reader, cv and read_EPUB_File, so those fields are assigned before any registration.
     * Every new controller adds its own handlers, so the previous one must be disposed to avoid
     * duplicate actions.
     */
    public FXL_EPUB_Read_Controller(FXL_EPUBReaderView readerView, FXL_ReadEPUBfile epubf)
    {
        epubReaderView = readerView;
        mv = readerView.getMainClass();
        reader = readerView.getReader();
        cv = readerView.getMainClass().cv;
        read_EPUB_File = epubf;
        listBx = new ListBox();
        script = new Script();
        searchControl = new FXL_SearchBoxController(getThis());
        col_array = new ArrayList<>();
        setArrayValues();
        play = new playAudio();
        remove = new RemoveClipboardContent();
        getSetInTable = new Get_Set_In_Table(mv);
        st = mv.getMainClass().getParentWindow();
        textSelection = new FXL_TextSelection(getThis());
        utilityFunction = new UtilityFunctions(mv);
        // A new reading session starts with no remembered search term.
        cv.searchedText = "";
        isMenuPg = false;
        isDisplay = false;
        enableWndw = true;
        curMediaList = 0;     
        mh = new AddMouseHandler();
        setMouseListener(mh);
        keyh = new KeyHandler();
        addKeyListener(keyh);
        // Stage resize listeners reload the web view so the fixed layout is refitted to the new
        // window size.
        setWindowWidthlistener();
        displayChapterInfo();
        setlabelMouseOverEvent();
    }

    /**
     * The list is cleared first so repeated calls still leave exactly five colours.
     */
    private void setArrayValues()
    {
        col_array.clear();        
        col_array.add(" #f2e265");
        col_array.add("#cdde72");
        col_array.add("#9ed0e5");
        col_array.add("#f895ba");
        col_array.add("#b698d8");
    }

    /**
     * Installs press, drag and release handlers on the page that together detect a finished text
     * selection. A press sets isClickn and clears isMouseRelease. A drag flips both. A release
     * after a drag therefore calls validateSelectedtext once and resets the drag flag. A release
     * after a plain click only clears the media-drag flag. After Ctrl+A, the next press or release
     * clears the whole selection. These use setOnMouse* properties, so they replace any earlier
     * handlers of the same kind on the page.
     */
    public void webViewDragEvent()
    {                 
        epubReaderView.getPage().setOnMouseReleased(new EventHandler<Event>()
        {
            @Override
            public void handle(Event event)
            {
                if (isSelectAll)
                {
                    removeWindowSelectedText();
                    textSelection.hideListView();
                    isSelectAll = false;
                }

                if (isMouseRelease)
                {
                    // Both flags are true only when setImgFilePath marked a release while isClickn
                    // was still set; this release then clears the selection instead of validating
                    // it.
                    if (isClickn)
                    {
                        removeWindowSelectedText();
                        textSelection.hideListView();
                        isClickn = false;
                    } else
                    {
                        isClickn = true;
                        textSelection.validateSelectedtext();
                        isMouseRelease = false;
                    }
                } else if (isClickn)
                {
                    textSelection.setIsMediaDrag(false);
                }
            }

        });
        epubReaderView.getPage().setOnMouseDragged(new EventHandler<Event>()
        {
            @Override
            public void handle(Event event)
            {
                textSelection.hideListView();
                isMouseRelease = true;
                isClickn = false;
            }
        });
        epubReaderView.getPage().setOnMousePressed(new EventHandler<Event>()
        {
            @Override
            public void handle(Event event)
            {
                isMouseRelease = false;
                isClickn = true;
                textSelection.hideListView();
                if (isSelectAll)
                {
                    removeWindowSelectedText();
                    isSelectAll = false;
                }
            }
        });
        textSelection.listViewEventHandler();
    }

    /**
     * While audio is playing or paused, this jumps playback to the clip whose text fragment id
     * equals src; an empty src is ignored. With no audio active, it instead marks the coming mouse
     * release as a selection release, so the page's release handler validates the selection.
     */
    public void setImgFilePath(String src)
    {
        if (play.getPlayerStatus().equalsIgnoreCase("playing") || play.getPlayerStatus().equalsIgnoreCase("paused"))
        {
            if (src.length() != 0)
            {
                getmediaIndx(src);
                // playNextAudio runs playAudio later on the FX thread, starting from the index
                // that getmediaIndx just set.
                playNextAudio();
            }
        } else
        {
            isMouseRelease = true;
            isClickn = false;
        }

    }
    /**
     * Stops the playing clip and removes its highlight, then searches the media list linearly for
     * a text path whose part after "#" equals src. For "page3.xhtml#w12" the compared id is "w12".
     * Paths without "#" are skipped. With no match, curMediaList keeps its old value while node is
     * left on the last entry examined.
     */
    private void getmediaIndx(String src)
    {
        if (play.getPlayerStatus().equalsIgnoreCase("playing"))
        {
            play.getMediaPlayer().stop();
            script.removehighLightById(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
        }
        for (int i = 0; i < read_EPUB_File.getMediaOverLay().getMediaList().size(); i++)
        {
            node = read_EPUB_File.getMediaOverLay().getMediaList().get(i);
            String idd = node.getTxtPath();
            if (node.getTxtPath().contains("#"))
            {
                idd = idd.substring(idd.indexOf("#") + 1);
                if (src.equals(idd))
                {
                    curMediaList = i;
                    break;
                }
            }
        }

    }

    /**
     * Stores the term in cv.searchedText and puts it in the reader's search field. It then opens
     * the search panel and starts the search. show_Menu(false) replaces searchControl with a fresh
     * controller, so processingRequest must come after it to run on the panel that is shown.
     */
    public void searchSelectedText(String txt)
    {
        System.out.println("FXL");
        cv.searchedText = txt;
        if (reader.gettextField().getText() != null && reader.gettextField().getText().length() != 0)
        {
            reader.gettextField().clear();
            reader.gettextField().setText(txt);
        } else
        {
            reader.gettextField().setText(txt);
        }
        show_Menu(false);
        if (searchControl != null)
        {
            searchControl.processingRequest();
        }
    }

    
    /**
     * Caps the current selection at 1000 characters. HighlightScript returns the selection ends as
     * "start,end", and the text must contain a comma for the parsing below. For "200,1500" the
     * span is 1300, so end becomes 200 + 999 = 1199 and the selection is rebuilt between 200 and
     * 1199. Empty selections are left alone.
     */
    public void validateMaxTxtLimit()
    {
        int limit = 1000; 
        String selection = getWindowSelectedText();       
        if (selection != null && selection.length() != 0)
        {
            HighlightScript highLightScript = new HighlightScript();
            String pos = highLightScript.getHighlightedTextSelection(getReadEPUB_Book().getWebEngine());
            int start = Integer.parseInt(pos.substring(0, pos.indexOf(",")));
            int end = Integer.parseInt(pos.substring(pos.indexOf(",") + 1));
            
            if (end - start > limit)
            {             
                end = start + (limit - 1);
                highLightScript.makeSelectionBetweenEnds(getReadEPUB_Book().getWebEngine(), start, end);
            }
        }
    }

    /**
     * Reads the page selection through JavaScript, trimmed both in the script and again in Java.
     */
    private String getWindowSelectedText()
    {       
        return getReadEPUB_Book().getWebEngine().executeScript("window.getSelection().toString().trim()").toString().trim();
    }
    
    /**
     * MultiplePressedKeysEventHandler reports keys held together, which lets Ctrl+C and Ctrl+A be
     * detected as combinations. Ctrl+C clears the selection and empties the clipboard. Ctrl+A sets
     * isSelectAll so the next mouse press or release on the page clears the whole-page selection.
     * Escape first hides the selection list and clears the selection, and the second Escape check
     * then restores the reader chrome.
     */
    public void initKeyEventHandler()
    {
        MultiplePressedKeysEventHandler Key = new MultiplePressedKeysEventHandler(new MultiplePressedKeysEventHandler.MultiKeyEventHandler()
        {
            @Override
            public void handle(MultiplePressedKeysEventHandler.MultiKeyEvent ke)
            {
                if (ke.isPressed(KeyCode.ESCAPE))
                {                    
                    textSelection.hideListView();
                    removeWindowSelectedText();
                }
                
                if (ke.isPressed(KeyCode.CONTROL) && ke.isPressed(KeyCode.C))
                {
                    removeWindowSelectedText();
                    remove.setClipboardContents("");
                }
                
                if (ke.isPressed(KeyCode.CONTROL) && ke.isPressed(KeyCode.A))
                {
                    isSelectAll = true;
                    removeWindowSelectedText();
                    remove.setClipboardContents("");
                }
                
                if (ke.isPressed(KeyCode.ESCAPE))
                {
                    setonEscEvent();
                }
            }
        });
        // The page must be focus traversable to receive key presses; setOnKeyPressed replaces any
        // earlier key handler on it.
        epubReaderView.getPage().setFocusTraversable(true);
        epubReaderView.getPage().setOnKeyPressed(Key);
    }


    /**
     * Brings back the header and footer controls and their normal colours, matching the exit
     * branch of fullScreen. If the side menu is open, the right pane is set back to the add-note
     * pane and the menu flag is cleared.
     */
    private void setonEscEvent()
    {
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
        if (isMenuPg)
        {
            isMenuPg = false;
            reader.getrendererBP().setRight(reader.getbk_addNoteBP());
        }

    }
    
    
    /**
     * Hides the selection action list and empties the browser selection through JavaScript.
     */
    public void removeWindowSelectedText()
    {
        textSelection.hideListView();
        read_EPUB_File.getWebEngine().executeScript("window.getSelection().empty();");
    }

    /**
     * Does nothing when no popup is open. Setting the field to null lets later code test whether a
     * popup exists and build a new one.
     */
    private void hideDisplayChaptrWndw()
    {
        if (dispDialog != null)
        {
            dispDialog.getPopup().hide();
            dispDialog = null;
        }
    }
    /**
     * Dismisses the slider page popup when the next or previous label is released or any key is
     * released on the reader root. These property handlers work alongside the addEventHandler
     * handlers on the same labels, so navigation and popup closing both happen.
     */
    public void setlabelMouseOverEvent()
    {
        reader.getNextLabel().setOnMouseReleased(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                FXL_EPUB_Read_Controller.this.hideDisplayChaptrWndw();
            }
        });
        reader.getPrevLabel().setOnMouseReleased(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                FXL_EPUB_Read_Controller.this.hideDisplayChaptrWndw();
            }
        });

        reader.getRoot().setOnKeyReleased(new EventHandler<Event>()
        {
            @Override
            public void handle(Event event)
            {
                FXL_EPUB_Read_Controller.this.hideDisplayChaptrWndw();
            }
        });
    }


    public void webViewEvent()
    {
        initKeyEventHandler();
    }

    /**
     * Flips the header visibility flag held by the view, then displayHeadr applies it.
     */
    private void enableDisableHeader()
    {
        if (epubReaderView.checkHeaderVisiblity())
        {
            epubReaderView.setheaderVisibility(false);
        } else
        {
            epubReaderView.setheaderVisibility(true);
        }
        
        epubReaderView.displayHeadr();
    }
    
    /**
     * Shrinks the right pane back to the add-note pane alone and clears the menu flag; it runs
     * before a zoom view is opened.
     */
    public void disableMenus()
    {
        isMenuPg = false;
        reader.getMenuHBX().getChildren().clear();
        reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
        reader.getrendererBP().setRight(reader.getMenuHBX());
    }
    /**
     * One dispatcher serves every control registered in setMouseListener and finds the control by
     * comparing the event source. Only the primary button acts. The event kind differs per
     * control, so a press on the page pane and a click on a label both arrive here.
     */
    private void MouseEventHandler(MouseEvent me)
    {
        Object src = me.getSource();
        if (src == null)
        {
            return;
        }
        if (me.getButton() == MouseButton.PRIMARY)
        {

            if (src.equals(reader.getFullScrn()))
            {
                fullScreen();
            } else if (src.equals(reader.getAddNotePage()))
            {
                addNote();
            } else if (src.equals(reader.getBookMarkPage()))
            {
                addBokMark();
            } else if (src.equals(reader.getBackLabel()))
            {
                goback();
            } else if (src.equals(reader.getMenuLabel()))
            {
                show_Menu(true);
            } else if (src.equals(reader.getSlider()))
            {
                PageNavigation();
            } else if (src.equals(reader.getPrevLabel()))
            {
                // The previous label moves backward when appLanugSet is 0 and the book is
                // left-to-right. An RTL book swaps the direction. For any other appLanugSet value
                // the mapping is reversed: RTL moves backward and LTR moves forward.
                if (cv.appLanugSet == 0)
                {
                    if (!cv.isRTL)
                    {
                        prevPageNav();
                    } else
                    {
                        nextPageNav();
                    }
                } else
                {
                    if (cv.isRTL)
                    {
                        prevPageNav();
                    } else
                    {
                        nextPageNav();
                    }
                }
            } else if (src.equals(reader.getNextLabel()))
            {
                // Mirror of the previous-label rule: with appLanugSet 0, LTR goes forward and RTL
                // goes back. Other settings give the reverse.
                if (cv.appLanugSet == 0)
                {
                    if (!cv.isRTL)
                    {
                        nextPageNav();
                    } else
                    {
                        prevPageNav();
                    }
                } else
                {
                    if (cv.isRTL)
                    {
                        nextPageNav();
                    } else
                    {
                        prevPageNav();
                    }
                }
                
            } else if (src.equals(reader.getBackInfoLabel()))
            {
                // The back-info and jump labels both return to the most recently saved position.
                backInfo();
            } else if (src.equals(reader.getJumpLabel()))
            {
                backInfo();
            } else if (src.equals(reader.getPlayAudioLbl()))
            {
                playFunction();
            } else if (src.equals(reader.getrendererBP()))
            {
                // Only a double-click on the page area or title bar toggles the header; single
                // presses fall through with no action.
                if (me.getClickCount() == 2)
                {
                    enableDisableHeader();
                }
            }else if (src.equals(reader.getTitlePane()))
            {
                if (me.getClickCount() == 2)
                {
                    enableDisableHeader();
                }
            } else if (src.equals(reader.getContentLBL()))
            {
                System.out.println("content label is clicked");
                // Each of these views is built with this controller or the main view, and nothing
                // here keeps a reference to it.
                new FXL_TabView(this);
            } 
            else if (src.equals(reader.getImportantQues()))
            {
                System.out.println("ImportantQues is clicked");
                new importantQuesTabView(mv);
            } 
            else if (src.equals(reader.getFont_sizeLBL()))
            {
                System.out.println("zoom label is clicked for fixed lay out");
                disableMenus();
                // Single-page layouts get the vertical zoom view; spreads get the regular zoom
                // controller.
                if(CommonValues.singlePageFXL)
                    new FXL_Vertical_ZoomView(this);
                else
                    new FXL_EPUB_ZoomViewController(this);
            } 
            else if (src.equals(reader.getShareLBL()))
            {
                System.out.println("share label is clicked");
                // Percentage of the book read, taken from the current and total page numbers. For
                // page 7 of 20 the shared text says 35.0 percent.
                double readPerc = (mv.cv.curPageNo) * 100 / mv.cv.totPageNo;               
                String s = "I have completed " + Double.toString(readPerc) + " percent of reading this " + mv.cv.bkTitleS + " book";
                new MediaShareView(mv, s);
            } 
            else if (src.equals(reader.getSetting()))
            {
                System.out.println("setting label is clicked for FXL");
                new FXL_SettingTabViewCntrl(this);
            }
        }
    }
    
     /**
      * Play toggle driven by the player's status string. With no status yet, playback starts at
      * curMediaList. Playing pauses and shows the play icon. Paused resumes and shows the pause
      * icon. Stopped drops the old player and starts again, from clip 0 after stopCurrentAudio.
      */
     public void playFunction()
    {
        if (play.getPlayerStatus() == null)
        {
            playAudio();
        } else if (play.getPlayerStatus().equalsIgnoreCase("playing"))
        {
            play.setPlayStatus("paused");
            play.getMediaPlayer().pause();
            mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "play.png", 30, 30, true);
        } else if (play.getPlayerStatus().equalsIgnoreCase("paused"))
        {
            play.setPlayStatus("playing");
            play.getMediaPlayer().play();
            mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "pause.png", 30, 30, true);
        } else if (play.getPlayerStatus().equalsIgnoreCase("stopped"))
        {
            play.setMediaPlayer(null);            
            playAudio();
        }
    }
    
    /**
     * Every page move, full-screen switch and exit calls this first, so audio never carries over
     * to another page. The play-enable flag on the file is set only when a clip was actually
     * playing. The status and index are reset in every case.
     */
    private void stopCurrentAudio()
    {
        if (play.getPlayerStatus().equalsIgnoreCase("playing"))
        {
            read_EPUB_File.setisEnablePlayAudio(true);
            play.getMediaPlayer().stop();
        }
        curMediaList = 0;
        play.setPlayStatus("stopped");
    }
    /**
     * Only the "playing" status counts; a paused player returns false.
     */
    public boolean checkMediaOvrLayStatus()
    {
        boolean flag = false; 
        if(play.getPlayerStatus().equalsIgnoreCase("playing"))
            flag = true;
        return flag;
    }

    /**
     * Plays the clip at curMediaList between its start and end times and highlights its span,
     * skipping the highlight when the span id is empty. On end of media it removes the highlight,
     * moves to the next index and queues the next clip. With three clips, indices 0, 1 and 2 play,
     * then index 3 reaches the else branch, which stops and resets to 0. With autoplay on and
     * media overlay in the current chapter, that branch also advances a page.
     */
    private void playAudio()
    {
        if (curMediaList < read_EPUB_File.getMediaOverLay().getMediaList().size())
        {
            mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "pause.png", 30, 30, true);
            node = read_EPUB_File.getMediaOverLay().getMediaList().get(curMediaList);
            play.playAudioFile(node.getAudioSrc(), node.getStDuration(), node.getEndDuration());
            id = node.getSpanId();
            if(id.length() != 0)
                script.highLightByTagID(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
            
            // This callback is what chains clips: each finished clip increments the index and
            // schedules the next playAudio.
            play.getMediaPlayer().setOnEndOfMedia(new Runnable()
            {
                public void run()
                {
                    if(id.length() != 0)
                        script.removehighLightById(read_EPUB_File.getWebEngine(), id, cv.isMediaOverlayCssFound, node.isFrstPage());
                    mv.txtSettings.setImageInLabel(reader.getPlayAudioLbl(), "play.png", 30, 30, true);
                    curMediaList++;
                    playNextAudio();
                }
            });
        } else
        {
            play.setPlayStatus("stopped");
            curMediaList = 0;
            if(cv.isAutoPlay)
            {
                if(reader.isMediaOvrLayAvailable(cv.curChapIndex))
                {
                    read_EPUB_File.setisEnablePlayAudio(true);
                    // enableWndw is false during this move so reaching the end does not open the
                    // last-page popup; nextPageNav itself also turns it back on in that case.
                    enableWndw = false;
                    nextPageNav();
                    enableWndw = true;
                }
            }
        }
    }

    /**
     * Runs playAudio on the FX thread after the current callback or event handler has returned,
     * instead of starting a new clip from inside it.
     */
    private void playNextAudio()
    {
        Platform.runLater(new Runnable()
        {
            public void run()
            {
                playAudio();
            }
        });
    }

    
    /**
     * Treats backInfoPagelist as a stack. It restores chapter index, chapter page and book page
     * from the newest entry, reloads the web view, and only then removes that entry and refreshes
     * the back label. An empty list does nothing.
     */
    public void backInfo()
    {
        if (read_EPUB_File.backInfoPagelist.size() != 0)
        {
            BackPageInfo bnf = read_EPUB_File.backInfoPagelist.get(read_EPUB_File.backInfoPagelist.size() - 1);

            cv.curChapIndex = bnf.getChapterIndex();
            cv.curPageNo = bnf.getCurChapPageno();
            cv.bkCurPageNo = bnf.getTotBookPageno();
            read_EPUB_File.reload_WebView();
            read_EPUB_File.backInfoPagelist.remove(read_EPUB_File.backInfoPagelist.size() - 1);
            read_EPUB_File.setbackinfoLabeltext();
        }
    }
    
    /**
     * Runs on slider release. The slider value is rounded to a page number, so 12.6 gives page 13
     * at chapter index 12. A back entry is pushed and the page loaded only when the number differs
     * from the current page, so releasing on the same page adds no history.
     */
    private void PageNavigation()
    {
        stopCurrentAudio();
        isDisplay = true;
        hideDisplayChaptrWndw();
        int md = (int) Math.round(reader.getSlider().getValue());
        if (cv.curPageNo != md)
        {
            read_EPUB_File.backInfoListSetting();
            cv.curPageNo = md;
            cv.curChapIndex = md - 1;
            commonLoadChapterMethod();
        }
    }
    /**
     * A slider press opens a popup sized to the page area that shows the page under the thumb. The
     * value listener rewrites that text while the thumb is dragged. The popup is closed by
     * hideDisplayChaptrWndw on the next navigation or label release.
     */
    public void displayChapterInfo()
    {
        reader.getSlider().setOnMousePressed(new EventHandler<MouseEvent>()
        {
            @Override
            public void handle(MouseEvent event)
            {
                isDisplay = true;
                int md = (int) Math.round(reader.getSlider().getValue());
                hideDisplayChaptrWndw();
                dispDialog = new DisplayChapter();
                dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
                dispDialog.setLabelSize(300, 100);
                dispDialog.createUI(st);
                // For page 13 of 40 the text is "13", a blank line, then "13" followed by the
                // localized "Of" text and "40".
                dispDialog.getLabel().setText((md) + "\n\n" + (md) + cv.langFileHM.get("Of") + cv.totPageNo);                
            }
        });


        reader.getSlider().valueProperty().addListener(new ChangeListener<Number>()
        {
            @Override
            public void changed(ObservableValue<? extends Number> observableValue, Number oldValue, Number newValue)
            {
                if (newValue == null)
                {
                    return;
                }
                if (isDisplay)
                {
                    int md = (int) Math.round(reader.getSlider().getValue());
                    if (dispDialog != null)
                    {
                        dispDialog.getLabel().setText(md + " \n\n" + md + cv.langFileHM.get("Of") + cv.totPageNo);
                    }
                }              
           
            }
        });
    }

    /**
     * Any change in the parent stage's width or height reloads the web view, which refits the
     * fixed-layout page. Exceptions during registration, such as a missing stage, are printed and
     * the controller runs without resize reloading.
     */
    private void setWindowWidthlistener()
    {
        try
        {
            st.widthProperty().addListener(widthLsnr = new ChangeListener<Number>()
            {
                public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneWidth, Number newSceneWidth)
                {
                    if (read_EPUB_File != null)
                    {
                        read_EPUB_File.reload_WebView();
                    }
                }
            });

            st.heightProperty().addListener(heightLsnr = new ChangeListener<Number>()
            {
                public void changed(ObservableValue<? extends Number> observableValue, Number oldSceneWidth, Number newSceneWidth)
                {
                    if (read_EPUB_File != null)
                    {
                        read_EPUB_File.reload_WebView();
                    }
                }
            });
        } catch (Exception e)
        {
            System.out.println(e);
        }
    }


  /**
   * Handles key presses on the reader root: Escape restores the chrome, Home and End jump to the
   * first and last pages, the arrow keys turn pages and Backspace leaves the book. For the arrows
   * both appLanugSet branches map alike: Left goes back unless the book is RTL, and Right goes
   * forward unless it is RTL. Any exception is printed so one bad key does not stop later
   * handling.
   */
  private void keyEvent(KeyEvent ke)
  {
    try
        {
            Object source = ke.getSource();
            KeyCode code = ke.getCode();

            if (source == null)
            {
                return;
            }
            if (source.equals(reader.getRoot()))
            {

                if (code == KeyCode.ESCAPE)
                {

                    setonEscEvent();
                } else if (code == KeyCode.HOME)
                {
                    firstPagenav();
                } else if (code == KeyCode.END)
                {
                    lastPagenav();
                } else if (code == KeyCode.LEFT)
                {
                    if (cv.appLanugSet == 0)
                    {
                        if (!cv.isRTL)
                        {
                            prevPageNav();
                        } else
                        {
                            nextPageNav();
                        }
                    } else
                    {
                        if (!cv.isRTL)
                        {
                            prevPageNav();
                        } else
                        {
                            nextPageNav();
                        }
                    }
                } else if (code == KeyCode.RIGHT)
                {
                    if (cv.appLanugSet == 0)
                    {
                        if (!cv.isRTL)
                        {
                            nextPageNav();
                        } else
                        {
                            prevPageNav();
                        }
                    } else
                    {
                        if (!cv.isRTL)
                        {
                            nextPageNav();
                        } else
                        {
                            prevPageNav();
                        }
                    }
                } else if (code == KeyCode.END)
                {
                    lastPagenav();
                } else if (code == KeyCode.BACK_SPACE)
                {
                    goback();
                }
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
  }
    /**
     * Stops audio and saves the last visited page, then chooses whether to sync. For a live book
     * (liveBook 1), synSetting 2 asks the user, and 0 or 1 sync without asking. A sync opens the
     * library itself when its task ends, so gotoLibView is called directly only on the paths that
     * skip syncing. Other settings and non-live books go straight to the library.
     */
    private void goback()
    {
        stopCurrentAudio();
        utilityFunction.updateLastVisitedPage(cv.bkIDS);

        try
        {
            if (cv.liveBook == 1)
            {
                if (cv.synSetting == 2)
                {
                    FXOptionPane.Response response = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Do you want to sync device data to server?"), "Information", cv);

                    if (response == FXOptionPane.Response.YES)
                    {
                        if (cv.liveBook == 1)
                        {
                            SyncTosServer(cv.bkIDS);
                        }
                    } else
                    {
                        gotoLibView();
                    }
                } else if (cv.synSetting == 1 || cv.synSetting == 0)
                {
                    SyncTosServer(cv.bkIDS);
                } else
                {
                    gotoLibView();    
                }
            } else
            {
                    gotoLibView();      
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Personal library mode reopens view 2. Otherwise isLibraryView 1 opens view 1 and anything
     * else opens view 4, and both of those clear the personal flag. The EPUB file object is
     * disposed after the switch.
     */
    private void gotoLibView() 
    {
                    if(mv.cv.isPersonalLibView)
                    {
                                mv.showLibraryView(2);
                    }else if (cv.isLibraryView == 1)
                    {
                                mv.cv.isPersonalLibView = false;
                                mv.showLibraryView(1);
                    } else
                    {
                                mv.cv.isPersonalLibView = false;
                                mv.showLibraryView(4);
                    }
                read_EPUB_File.dispose();
    }
    /**
     * Toggles the parent window's full-screen state. Entering hides the menu, back, menu bar and
     * settings controls and greys the title and footer. Leaving restores them with their normal
     * colours. Both branches close an open side menu, and audio is stopped first.
     */
    private void fullScreen()
    {
        stopCurrentAudio();
        if (mv.getMainClass().getParentWindow().isFullScreen())
        {            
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
            if (isMenuPg)
            {
                isMenuPg = false;
                reader.getrendererBP().setRight(reader.getbk_addNoteBP());
            }
        } else
        {
            mv.getMainClass().getParentWindow().setFullScreen(true);
            reader.getMenuLabel().setVisible(false);
            reader.getBackLabel().setVisible(false);
            reader.getMenuOnlyHbx().setVisible(false);
            reader.getSetting().setVisible(false);
            reader.getTitlePane().setStyle("-fx-background-color: #64676e;");
            reader.getFooter().setStyle("-fx-background-color: #64676e;");
            epubReaderView.setFullScreenButton("FullScreenSelec.png", "FullScreen.png");
            if (isMenuPg)
            {
                isMenuPg = false;
                reader.getrendererBP().setRight(reader.getbk_addNoteBP());
            }
           epubReaderView.setBookMarkImage();
        }
    }

    /**
     * Acts only after the web view finished loading and the reader allows navigation. With 30
     * navigation entries it loads page 30 at index 29.
     */
    private void lastPagenav()
    {
        if (read_EPUB_File.isWebVwLoadCompleted() && reader.startNavFn)
        {
            reader.getpgnavPanee().setDisable(true);            
            try
            {
                cv.curPageNo = cv.pgNavVC.size();
                cv.curChapIndex = cv.pgNavVC.size() - 1;
                commonLoadChapterMethod();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Same guard as lastPagenav; it loads page 1 at index 0.
     */
    private void firstPagenav()
    {
        if (read_EPUB_File.isWebVwLoadCompleted() && reader.startNavFn)
        {
            reader.getpgnavPanee().setDisable(true);
            try
            {
                cv.curChapIndex = 0;
                cv.curPageNo = 1;
                commonLoadChapterMethod();
            } catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
    }
    /**
     * Marks playback stopped and turns off file-level audio playback so autoplay does not continue
     * past the last page.
     */
    private void stopAutoPlayEvent()
    {
        play.setPlayStatus("stopped");
        read_EPUB_File.setisEnablePlayAudio(false);
    }
    /**
     * Does nothing until the web view has loaded, and disables the navigation pane while the page
     * changes. The end is reached when the next page number exceeds the total and the next index
     * is at or past it. For page 40 at index 39 of 40, 41 > 40 and 40 >= 40, so the last-page
     * popup shows unless autoplay cleared enableWndw. Otherwise zoom is reset and the position
     * advances one page, or two for spreads. From page 39 in spread mode this gives page 41 at
     * index 40, which commonLoadChapterMethod clamps to the last entry when there are 40 entries.
     */
    public void nextPageNav()
    {
        stopCurrentAudio();
        if (read_EPUB_File.isWebVwLoadCompleted())
        {
            reader.getpgnavPanee().setDisable(true);
            if ((cv.curPageNo + 1) > cv.totPageNo && (cv.curChapIndex + 1) >= cv.totPageNo)
            {
                hideDisplayChaptrWndw();
                if(enableWndw)
                {
                    dispDialog = new DisplayChapter();
                    dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
                    dispDialog.setLabelSize(150, 50);
                    dispDialog.createUI(st);

                    dispDialog.getLabel().setText(cv.langFileHM.get("It's the Last Page"));
                    dispDialog.keylistener();
                }else
                    enableWndw = true;
                stopAutoPlayEvent();
            }else
            {
                epubReaderView.getPage().setZoom(1);
                if (cv.isSinglePage)
                {
                    cv.curPageNo = cv.curPageNo + 1;
                    cv.curChapIndex = cv.curChapIndex + 1;
                } else
                {
                    cv.curPageNo = cv.curPageNo + 2;
                    cv.curChapIndex = cv.curChapIndex + 2;
                }
                commonLoadChapterMethod();
            }
            reader.getpgnavPanee().setDisable(false);
        }
    }
    
    /**
     * Mirror of nextPageNav. The first page is reached when the previous page number is 0 or less
     * and the previous index is negative. From page 2 at index 1 in spread mode the move gives
     * page 0 at index -1, which commonLoadChapterMethod clamps to index 0, page 1.
     */
    public void prevPageNav()
    {
        stopCurrentAudio();
        if (read_EPUB_File.isWebVwLoadCompleted())
        {            
            reader.getpgnavPanee().setDisable(true);
            if ((cv.curPageNo-1) <= 0 && cv.curChapIndex - 1 < 0)
            {               
                hideDisplayChaptrWndw();
                dispDialog = new DisplayChapter();
                dispDialog.setSize(reader.getrendererBP().getWidth(), reader.getrendererBP().getHeight());
                dispDialog.setLabelSize(150, 50);
                dispDialog.createUI(st);
                dispDialog.getLabel().setText(cv.langFileHM.get("It's the First Page"));
                dispDialog.keylistener();
            }else
            {
                epubReaderView.getPage().setZoom(1);
                 if (cv.isSinglePage)
                 {
                     cv.curPageNo = cv.curPageNo -1;
                     cv.curChapIndex = cv.curChapIndex -1;
                 }else 
                 {
                     cv.curPageNo = cv.curPageNo -2;
                     cv.curChapIndex = cv.curChapIndex -2;
                 }
                commonLoadChapterMethod();
            }
            reader.getpgnavPanee().setDisable(false);
        }
    }
    
    /**
     * Loads the page at cv.curChapIndex. Callers set both cv.curPageNo, which is 1-based, and
     * cv.curChapIndex, which is 0-based, before calling. Only an out-of-range index goes to the
     * clamp-and-retry path below; other failures are printed and the page is left as it is.
     */
    private void commonLoadChapterMethod()
    {
        try
        {
            // An index outside pgNavVC throws here, which sends control to the clamp logic below.
            PageNavigationNode pgnn = cv.pgNavVC.get(cv.curChapIndex);
            read_EPUB_File.loadIntoBrowser(pgnn.getHrefVal().toString());
            epubReaderView.setBookMarkImage();
            read_EPUB_File.setbackinfoLabeltext();
        } catch (Exception e)
        {
            // Retrying only for an out-of-range index in a non-empty list means one clamped retry
            // at most, because the clamped index is always valid.
            if (cv.pgNavVC.size() == 0 || (cv.curChapIndex >= 0 && cv.curChapIndex < cv.pgNavVC.size()))
            {
                e.printStackTrace();
                return;
            }
            // Out-of-range index: clamp to the last or first page, with its page number, and retry
            if (cv.curChapIndex >= cv.pgNavVC.size())
            {
                cv.curChapIndex = cv.pgNavVC.size() - 1;
            } else
            {
                cv.curChapIndex = 0;
            }
            // The page number follows the clamped index so the two stay one apart, for example
            // index 39 with page 40.
            cv.curPageNo = cv.curChapIndex + 1;
            commonLoadChapterMethod();
        }
    }



    /**
     * Called with true, it opens the menu list when no panel is showing and closes the panel when
     * one is. This makes the menu label a toggle. Called with false, it forces the flag off, so
     * the search panel always opens with a freshly built search controller. After either path,
     * page scrolling is enabled again.
     */
    public void show_Menu(boolean isMenu)
    {        
        System.out.println("====="+isMenu);
        if(!isMenu)
            isMenuPg=false;
        if (!isMenuPg)
        {            
            if (isMenu)
            {
                menus = new FXL_EPUBMenusView(this,reader);
                VBox sc = menus.menuList();
                sc.setMaxWidth(270);
                reader.getMenuHBX().getChildren().clear();
                reader.getMenuHBX().getChildren().addAll(new Node[]{reader.getbk_addNoteBP(), sc});
            } else
            {
                if (searchControl != null)
                {
                    // The old search controller is disposed before a new one is built, so the
                    // panel never holds two.
                    searchControl.dispose();
                    searchControl = null;
                }
                if (searchControl == null)
                {
                    searchControl = new FXL_SearchBoxController(getThis());
                    reader.getMenuHBX().getChildren().clear();
                    reader.getMenuHBX().getChildren().addAll(new Node[]{reader.getbk_addNoteBP(), searchControl.getSearMenuVBox()});
                }
            }
            reader.getrendererBP().setRight(reader.getMenuHBX());
            isMenuPg = true;
            // Focus goes back to the page so the page's key handler keeps receiving Escape and
            // Ctrl combinations.
            epubReaderView.getPage().requestFocus();
        } else
        {
            isMenuPg = false;
            reader.getMenuHBX().getChildren().clear();
            reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());
            reader.getrendererBP().setRight(reader.getMenuHBX());
            if (menus != null)
            {
                // Closing the panel disposes the menu view; the next open builds a new one.
                menus.dispose();
                menus = null;
            }
        }
        read_EPUB_File.enableScroll();
    }
    /**
     * The add-note label writes a note on the text selected on the page, as the selection menu's
     * "Add note" does.
     */
    private void addNote()
    {
        String selectedtext = read_EPUB_File.getWebEngine().executeScript("window.getSelection().toString().trim()").toString().trim();
        if (selectedtext.length() == 0)
        {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Select text on the page to add a note", cv.langFileHM.get("Information"), cv);
            return;
        }
        // The note dialog gets the selection helper, the selected text, an empty second string and
        // the highlight colours.
        new InsertAddNoteData(textSelection, selectedtext, "", col_array);
    }

    // Doubles single quotes so a value can be embedded in a quoted SQL literal
    private static String sqlQuote(Object value)
    {
        return String.valueOf(value).replace("'", "''");
    }
    
    /**
     * Disables the main pane with a wait cursor and runs the sync on a daemon thread. The task
     * counts highlight rows and bookmark rows for this book and user. It calls the server only
     * when either count is above zero, and the two flags tell SyncToServer which kinds to send. A
     * response other than "success" shows a failure message. Success, failure and cancellation
     * each re-enable the pane and then open the library, so leaving the book always completes.
     */
    private void SyncTosServer(final String bk_Id)
    {
        mv.getMainClass().getParentBP().setCursor(Cursor.WAIT);
        mv.getMainClass().getParentBP().setDisable(true);
        final Task<Void> task2 = new Task<Void>()
        {
            protected Void call() throws Exception
            {
                boolean f1 = false, f2 = false;
                String responseS = "";
                int count = getSetInTable.checkTableData("select count(CHAPTER_ID) from HIGHLIGHT where BOOK_ID='" + sqlQuote(bk_Id) + "' and USER_ID='" + sqlQuote(CommonValues.userid) + "'");
                if (count > 0)
                {
                    f1 = true;
                } else
                {
                    f1 = false;
                }

                count = getSetInTable.checkTableData("select count(CHAPTER_INDEX) from BOOK_MARK where BOOK_ID='" + sqlQuote(bk_Id) + "' and USER_ID='" + sqlQuote(CommonValues.userid) + "'");
               
                if (count > 0)
                {
                    f2 = true;
                } else
                {
                    f2 = false;
                }
                if(f1 || f2)
                {
                    SyncToServer sfs = new SyncToServer(bk_Id, f1, f2);
                    sfs.sendDatasToWeb();
                    responseS = sfs.getResponseMsg();
                    if (!responseS.equalsIgnoreCase("success"))
                    {
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information") , cv);
                    }
                }
                
                return null;
            }
        };
        task2.setOnSucceeded(new EventHandler<WorkerStateEvent>()
        {
            public void handle(WorkerStateEvent ev)
            {
                mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
                mv.getMainClass().getParentBP().setDisable(false);
                gotoLibView();
            }
        });
        task2.setOnFailed(new EventHandler<WorkerStateEvent>()
        {
            public void handle(WorkerStateEvent ev)
            {
                mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
                mv.getMainClass().getParentBP().setDisable(false);
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information") , cv);
                gotoLibView();
            }
        });
        
        task2.setOnCancelled(new EventHandler<WorkerStateEvent>()
        {
            @Override
            public void handle(WorkerStateEvent event)
            {
                mv.getMainClass().getParentBP().setCursor(Cursor.DEFAULT);
                mv.getMainClass().getParentBP().setDisable(false);
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Data sync failed"), cv.langFileHM.get("Information") , cv);
                gotoLibView();
            }
        });
        Thread thrd2 = new Thread(task2);
        // A daemon thread does not keep the application alive if it exits during a sync.
        thrd2.setDaemon(true);
        thrd2.start();
    }


    /**
     * Stores the bookmark as a book percentage; page 7 of 20 gives 35.0. The bookmark icon is
     * refreshed afterwards.
     */
    private void addBokMark()
    {                  
        Double markedPos = (double)(cv.curPageNo * 100 / cv.totPageNo);               
        new AddBookMark(mv,markedPos);        
        epubReaderView.setBookMarkImage();        
    }


    /**
     * Event kinds are chosen per control. Buttons use clicks. The navigation labels and page pane
     * use presses so they react at once. The slider uses release, so PageNavigation reads the
     * final thumb value. removeMouseListener must repeat exactly the same control and event-kind
     * pairs for the handler to be removed.
     */
    private void setMouseListener(EventHandler<MouseEvent> eh)
    {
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
         reader.getrendererBP().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
         reader.getTitlePane().addEventHandler(MouseEvent.MOUSE_PRESSED, eh);
         reader.getContentLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getImportantQues().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getFont_sizeLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getShareLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getSetting().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

    }
    /**
     * Key presses are caught on the reader root, so they reach keyEvent wherever focus sits inside
     * the reader.
     */
    private void addKeyListener(EventHandler<KeyEvent> kh)
    {
         reader.getRoot().addEventHandler(KeyEvent.KEY_PRESSED, kh);
    }
    
    
    /**
     * Mirrors setMouseListener pair for pair; a mismatch would leave a stale handler calling into
     * a disposed controller.
     */
    private void removeMouseListener(EventHandler<MouseEvent> eh)
    {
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
         reader.getrendererBP().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
         reader.getTitlePane().removeEventHandler(MouseEvent.MOUSE_PRESSED, eh);
         reader.getContentLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getImportantQues().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getFont_sizeLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getShareLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
         reader.getSetting().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }
    private void removeKeyListener(EventHandler<KeyEvent> kh)
    {
         reader.getRoot().removeEventHandler(KeyEvent.KEY_PRESSED, kh);
    }    
    public ListBox getListBox()
    {
       return listBx;
    }

    public FXL_EPUBReaderView getEPUBReaderView()
    {
        return epubReaderView;
    }

    public FXL_ReadEPUBfile getReadEPUB_Book()
    {
        return read_EPUB_File;
    }

    /**
     * setMediaListStIndx chooses the clip that the next playAudio call starts from, until a stop
     * resets it to 0.
     */
    public int getMediaListStIndx()
    {
        return curMediaList;
    }
    public void setMediaListStIndx(int indx)
    {
        curMediaList = indx;
    }    
    
    public FXL_SearchBoxController getSearchWindow()
    {
       return searchControl;
    }

    public MainView getMainVIewClass()
    {
        return mv;
    }

    public Reader getReader()
    {
        return reader;
    }
    
    public boolean isMenuShowing()
    {
        return isMenuPg;
    }
    public void setMenuPG(boolean is)
    {
       isMenuPg = is;
    }
    /**
     * Lets the constructor pass this controller to helpers that it builds.
     */
    public FXL_EPUB_Read_Controller getThis()
    {
        return this;
    }
    public ArrayList<String> getColorArr_List()
    {
        return col_array;
    }
    public playAudio getPlayAudioClass()
    {
        return play;
    }
    /**
     * Detaches the mouse, key and stage size handlers, then clears references to the stage,
     * handlers, file, shared variables and menu. The handlers set through setOnMouse* properties
     * and the slider listeners are not removed here. Fields such as st and cv are null afterwards,
     * so later calls into this controller must not happen.
     */
    public void dispose()
    {
        removeMouseListener(mh);
        removeKeyListener(keyh);
        if (widthLsnr != null)
        {
            st.widthProperty().removeListener(widthLsnr);
        }
        if (heightLsnr != null)
        {
            st.heightProperty().removeListener(heightLsnr);
        }
         st = null;
        mh=null;
        keyh=null;
        read_EPUB_File=null;
        cv=null;
        menus=null;
    }
    
    public FXL_TextSelection getTextSelectionClass()
    {
        return textSelection;
    }

  
}
