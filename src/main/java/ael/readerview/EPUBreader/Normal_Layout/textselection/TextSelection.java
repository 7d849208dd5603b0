/*
 * Builds and runs the reader's text-selection menu. The current selection is read from the book's
 * WebEngine through JavaScript, checked against stored highlights, notes, underlines and media
 * that overlap it, and turned into a popup list of actions. Picking a list entry (wired by
 * listViewEventHandler) leads to highlighting, underlining, notes, sharing, search, media playback
 * or removal, while a primary click on a colour-picker label finishes a highlight in that colour.
 * validateHighLightData refills the shared node lists and removableAlst, which the menu handler
 * later reads, so a menu has to be built before its entries act. dispose detaches the colour-label
 * handlers and clears most references, after which the popup methods can no longer be used.
 */
package ael.readerview.EPUBreader.Normal_Layout.textselection;

import ael.addnote.InsertAddNoteData;
import ael.addnote.ViewAddNoteDialog;
import ael.customdesign.PopupListBox;
import ael.customdesign.popupColorPicker;
import ael.extractor.DeleteDir;
import ael.highlight.AddHighlightedText;
import ael.highlight.GetHighLightData;
import ael.highlight.HighLightNode;
import ael.highlight.RemoveHighLight;
import ael.main.MainView;
import ael.readerview.EPUBreader.AudioVideoPlayer.PlayerView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.readerview.EPUBreader.SelectAudioVideo.SelectAudioVideo;
import ael.readerview.MediaShareView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.HighlightScript;
import ael.utilities.ResourcePath;

import java.awt.MouseInfo;
import java.awt.Point;
import java.io.File;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Holds one menu state at a time: each validation clears and refills the shared lists, so a later
 * validation replaces whatever an open menu would act on.
 */
public class TextSelection {

    private MainView mv;
    private CommonVariables cv;
    private AddMouseHandler mh;
    private EPUB_ReadController epubController;
    /**
     * Set to true when setListViewDatas builds a menu from a drag selection. validateOnMediaClick
     * shows a menu only while this is false; otherwise it resets the flag, so one media click
     * after a drag is swallowed.
     */
    private boolean isMediaDrag = false;
    /**
     * Labels for stored items that wholly contain the range. As a HashSet, duplicate labels from
     * several matching items collapse into one, and the set's iteration order decides their order
     * in the menu.
     */
    private HashSet<String> removableAlst;
    private ArrayList<HighLightNode> node;
    /**
     * Highlights and underlines that wholly contain the range; the remove entries later split them
     * by their Is_Addnote value.
     */
    private ArrayList<HighLightNode> highNode;
    private ArrayList<HighLightNode> notesNode;
    private ArrayList<HighLightNode> audioNode;
    private ArrayList<HighLightNode> videoNode;
    private GetHighLightData getHighLightData;
    /**
     * The stored row id that removeHighLight, the media checks, AskToDownload and viewAddedNotes
     * act on; callers set it just before each call, and validateHighLightData resets it to 0.
     */
    private int editHighLightID;
    private AddHighlightedText addHighlight;
    public PopupListBox acLstView;
    public popupColorPicker colorPicker;
    /**
     * Passed to InsertAddNoteData; set to an empty string whenever the full option menu is built.
     */
    private String appendtext;
    /**
     * Filled by checkIsDownloaded only for rows not marked downloaded, and read by AskToDownload.
     */
    private String mediaurl;
    private String notDownSpanId;
    /**
     * Set by checkIsMedia together with isSynced, and read by removeHighLight for the server
     * delete.
     */
    private String removableUrlId;
    boolean isSynced;
    private SelectAudioVideo audioVedio;
    /**
     * While this list is non-empty, the menu builders show nothing and both marking methods first
     * remove every listed id.
     */
    private ArrayList<HighLightNode> spanId;
    /**
     * Untranslated menu keys in display order. The popup shows their langFileHM translations, but
     * the click handler maps the selected index back to this list, so both must keep the same size
     * and order.
     */
    private ArrayList<String> listBxitms;
    private ResourcePath resrcPath;
    private PlayerView playerView;
    private SoapServices soapServices;

    public TextSelection(EPUB_ReadController control) {
        epubController = control;
        mv = epubController.getMainVIewClass();
        acLstView = new PopupListBox(mv.getMainClass().getParentWindow());
        colorPicker = new popupColorPicker(mv.getMainClass().getParentWindow(), epubController.getColorArr_List());
        removableAlst = new HashSet<String>();
        node = new ArrayList<HighLightNode>();
        highNode = new ArrayList<HighLightNode>();
        notesNode = new ArrayList<HighLightNode>();
        audioNode = new ArrayList<HighLightNode>();
        videoNode = new ArrayList<HighLightNode>();
        cv = mv.cv;
        listBxitms = new ArrayList<String>();
        getHighLightData = new GetHighLightData(mv);
        spanId = new ArrayList<HighLightNode>();
        addHighlight = new AddHighlightedText(mv);
        resrcPath = new ResourcePath();
        soapServices = new SoapServices();
        // The handler is kept in a field so dispose can remove the same instance. colorPicker must
        // already exist here, because setMouseListener loops over its labels.
        mh = new AddMouseHandler();
        setMouseListener(mh);

    }

    /**
     * Forwards each colour-label click to MouseEventHandler.
     */
    private class AddMouseHandler implements EventHandler<MouseEvent> {

        @Override
        public void handle(MouseEvent me) {
             MouseEventHandler(me);
        }
    }

    /**
     * Acts only on primary-button clicks. The clicked label's index in getLabelArray picks the
     * colour at the same index in getColorArrayList, so those two must stay parallel.
     */
    private void MouseEventHandler(final MouseEvent me) {
        final Object src = me.getSource();

        if (src == null) {
            return;
        }

        if (me.getButton() == MouseButton.PRIMARY) {

            for (int i = 0; i < colorPicker.getLabelArray().length; i++) {
                if (src.equals(colorPicker.getLabelArray()[i])) {
                    hghlt_AddNoteData("Highlight", null, colorPicker.getColorArrayList().get(i));
                }
            }

            return;
        }
    }

    private void setMouseListener(EventHandler<MouseEvent> eh) {
        for (int i = 0; i < colorPicker.getLabelArray().length; i++) {

            colorPicker.getLabelArray()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        }
    }

    private void removeMouseListener(EventHandler<MouseEvent> eh) {
        for (int i = 0; i < colorPicker.getLabelArray().length; i++) {

            colorPicker.getLabelArray()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
        }
    }

    /**
     * The selection is trimmed both in JavaScript and in Java. Every action in this class reads
     * the selected text through this method.
     */
    private String getWindowSelectedText() {
        return epubController.getReadEPUB_Book().getWebEngine().executeScript("window.getSelection().toString().trim()").toString().trim();
    }

    /**
     * A selection that is empty or only whitespace builds no menu.
     */
    public void validateSelectedtext() {
        String selectedtext = getWindowSelectedText().trim();

        if (selectedtext != null && selectedtext.length() != 0) {
            setListViewDatas();
        }

    }

    private void colorPickerWidnowShow() {
        // The picker opens 15 pixels left of and 10 above the screen pointer; for example, a
        // pointer at (500, 300) puts it at (485, 290).
        Point posi = MouseInfo.getPointerInfo().getLocation();
        colorPicker.showListView(epubController.getEPUBReaderView().getPage(), posi.getX()-15, posi.getY()-10);

    }

    /**
     * A null or empty colour falls back to yellow. The new span id is "pc-" plus the current count
     * of stored highlights, so with 12 stored rows it is "pc-12".
     */
    public boolean hghlt_AddNoteData(String isAddnote, String addNoteText, String color) {
        boolean isInsertted = false;
        if (color == null) {
            color = "yellow";
        } else if (color.length() == 0) {
            color = "yellow";
        }
        String selection = getWindowSelectedText();
        if (selection != null && selection.length() != 0) {
            HighlightScript highLightScript = new HighlightScript();
            String pos;
            String start;
            String end;
            int count = getHighLightData.getHighLightedDataCount();

            // Ids listed in spanId are removed before the new mark is made.
            if (spanId.size() != 0) {
                for (int i = 0; i < spanId.size(); i++) {

                    editHighLightID = spanId.get(i).getHghID();
                    removeHighLight();
                }
            }
            // The script returns "start,end" and is split at the first comma; for example,
            // "120,145" gives 120 and 145. A part that is not an integer makes parseInt throw.
            pos = highLightScript.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
            start = pos.substring(0, pos.indexOf(","));
            end = pos.substring(pos.indexOf(",") + 1);

            // The page is marked first and the row is then stored under the same span id, so both
            // refer to "pc-" plus the count.
            highLightScript.highLightSelection(epubController.getReadEPUB_Book().getWebEngine(), "pc-" + count, color, isAddnote);
            isInsertted = addHighlight.insertHighlightData(selection, Integer.parseInt(start), Integer.parseInt(end), "pc-" + count, isAddnote, addNoteText, color);
            hideListView();
            // Theme 3 sets black text and an opacity on the new span and then reloads the view.
            if (mv.cv.themeIndex == 3) {
                highLightScript.setFontColor(epubController.getReadEPUB_Book().getWebEngine(), "pc-" + count, "black");
                highLightScript.setOpacity(epubController.getReadEPUB_Book().getWebEngine(), "pc-" + count);
                epubController.getReadEPUB_Book().reload_WebView();
            }
            highLightScript = null;
        }
        return isInsertted;
    }

    /**
     * Same flow as hghlt_AddNoteData, but the span is underlined, and theme 3 only sets white text
     * before the reload.
     */
    public boolean underLineText(String isAddnote, String addNoteText, String color) {
        boolean isInsertted = false;
        if (color == null) {
            color = "yellow";
        } else if (color.length() == 0) {
            color = "yellow";
        }
        String selection = getWindowSelectedText();
        if (selection != null && selection.length() != 0) {
            HighlightScript highLightScript = new HighlightScript();
            String pos;
            String start;
            String end;
            int count = getHighLightData.getHighLightedDataCount();

            if (spanId.size() != 0) {
                for (int i = 0; i < spanId.size(); i++) {

                    editHighLightID = spanId.get(i).getHghID();
                    removeHighLight();
                }
            }
            pos = highLightScript.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
            start = pos.substring(0, pos.indexOf(","));
            end = pos.substring(pos.indexOf(",") + 1);

            highLightScript.underLineSelection(epubController.getReadEPUB_Book().getWebEngine(), "pc-" + count, color);
            isInsertted = addHighlight.insertHighlightData(selection, Integer.parseInt(start), Integer.parseInt(end), "pc-" + count, isAddnote, addNoteText, color);
            hideListView();
            if (mv.cv.themeIndex == 3) {
                highLightScript.setFontColor(epubController.getReadEPUB_Book().getWebEngine(), "pc-" + count, "white");
                epubController.getReadEPUB_Book().reload_WebView();
            }
            highLightScript = null;
        }
        return isInsertted;
    }

    private void setListViewDatas() {
        String pos;
        String start;
        String end;
        String selection = getWindowSelectedText();

        if (selection != null && selection.length() != 0) {
            HighlightScript sc = new HighlightScript();
            pos = sc.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
            start = pos.substring(0, pos.indexOf(","));
            end = pos.substring(pos.indexOf(",") + 1);
            // A selection that spans lines is cut to its first line. With start 200 and the text
            // "ab\ncd", end becomes 200 + 2 = 202, and that range is then selected again in the
            // page.
            if (selection.contains("\n")) {
                end = Integer.toString(Integer.parseInt(start) + selection.indexOf("\n"));
            }
            sc.makeSelectionBetweenEnds(epubController.getReadEPUB_Book().getWebEngine(), Integer.parseInt(start), Integer.parseInt(end));
            int val = validateHighLightData(Integer.parseInt(start), Integer.parseInt(end));
            isMediaDrag = true;
            // Results of validateHighLightData: 1 gives the remove and view entries plus Share and
            // Search, 2 gives only Share and Search, and any other value gives the full option
            // set, with Add Audio and Add Video only for role id "3". When acLstView is null it is
            // created but not shown on this pass.
            if (spanId.size() == 0) {
                if (val == 1) {
                    if (acLstView != null) {
                        listBxitms.clear();
                        Iterator<String> itr = removableAlst.iterator();
                        while (itr.hasNext()) {
                            listBxitms.add(itr.next());
                        }
                        listBxitms.add("Share");
                        listBxitms.add("Search");
                        setActListValues();
                    } else {
                        acLstView = new PopupListBox(mv.getMainClass().getParentWindow());
                    }
                } else if (val == 2) {
                    listBxitms.clear();
                    listBxitms.add("Share");
                    listBxitms.add("Search");
                    setActListValues();
                } else {
                    appendtext = "";
                    if (acLstView == null) {
                        acLstView = new PopupListBox(mv.getMainClass().getParentWindow());
                    } else {
                        listBxitms.clear();
                        listBxitms.add("Highlight");
                        listBxitms.add("underline");
                        listBxitms.add("Add note");
                        if (CommonValues.roleId.equalsIgnoreCase("3")) {
                            listBxitms.add("Add Audio");
                            listBxitms.add("Add Video");
                        }
                        listBxitms.add("Share");
                        listBxitms.add("Search");
                        setActListValues();
                    }
                }
            }
            sc = null;
        }
    }
    
    /**
     * Looks up the stored range of the clicked span for the current book and user; if several rows
     * match, the last one read wins.
     */
    public void validateOnMediaClick(String sapn_id){
        int start = -1,end = -1;
        try{
            // quotes in the span id are doubled so it stays inside the SQL literal
            String q = "select START_POS,END_POS from HIGHLIGHT where SPAN_ID ='"+String.valueOf(sapn_id).replace("'", "''")+"'and BOOK_ID='"+mv.cv.bkIDS+"'and  USER_ID='"+CommonValues.userid+"';";
            ResultSet rss = mv.dbCon.executeSelectQuery(q);
            while(rss.next()){
                start = rss.getInt(1);
                end = rss.getInt(2);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        // Both positions must be zero or more, so a span with no stored row, which leaves both at
        // -1, shows nothing.
        if(start >= 0 && end >= 0 && isMediaDrag == false){
            int val = validateHighLightData(start, end);
            if (spanId.size() == 0) {
                // Unlike a text selection, a click on an existing item lists only the removable
                // entries, without Share or Search, and a partial overlap (2) shows nothing.
                if (val == 1) {                 //To display removable highlight option//
                    if (acLstView != null) {
                        listBxitms.clear();
                        Iterator<String> itr = removableAlst.iterator();
                        while (itr.hasNext()) {
                            listBxitms.add(itr.next());
                        }
                        setActListValues();
                    } else {
                        acLstView = new PopupListBox(mv.getMainClass().getParentWindow());
                    }
                } else if (val == 2) {
                    
                } else {                          //To show normal option//
                    appendtext = "";
                    if (acLstView == null) {
                        acLstView = new PopupListBox(mv.getMainClass().getParentWindow());
                    } else {
                        listBxitms.clear();
                        listBxitms.add("Highlight");
                        listBxitms.add("underline");
                        listBxitms.add("Add note");
                        if (CommonValues.roleId.equalsIgnoreCase("3")) {
                            listBxitms.add("Add Audio");
                            listBxitms.add("Add Video");
                        }
                        listBxitms.add("Share");
                        listBxitms.add("Search");
                        setActListValues();
                    }
                }
            }
            
        }else{
            isMediaDrag = false;
        }
        
    }

    private void setActListValues() {
           // Nothing is shown while the media overlay is active.
           if( epubController.checkMediaOvrLayStatus() == false){
        acLstView.getItems().clear();
        acLstView.getSelectionModel().clearSelection();
        for (int i = 0; i < listBxitms.size(); i++) {
            acLstView.getItems().add(cv.langFileHM.get(listBxitms.get(i)));
        }
        // Each entry takes 30 pixels of height, so 7 entries give a list 210 pixels tall and 150
        // wide, opened at the pointer.
        acLstView.setPrefHeight(listBxitms.size() * 30);
            acLstView.setPrefWidth(150);
        Point posi = MouseInfo.getPointerInfo().getLocation();
        

        acLstView.showListView(epubController.getEPUBReaderView().getPage(), posi.getX(), posi.getY());
        }

    }

    // Returns 1 if the range lies inside a stored item, 2 if it only partly overlaps one, 0 otherwise.
    private int validateHighLightData(int start, int end) {
        // Resets all shared state before the lookup, so the menu always reflects only this range.
        editHighLightID = 0;
        spanId.clear();
        removableAlst.clear();
        node.clear();
        notesNode.clear();
        audioNode.clear();
        videoNode.clear();
        highNode.clear();
        node = getHighLightData.getHghlghtdData_ByPostin(start,end);
        int DB_startPos;
        int DB_endPos;

        int val = 0;
        for (int i = 0; i < node.size(); i++) {
            DB_startPos = node.get(i).getStartPos();
            DB_endPos = node.get(i).getEndPos();
            // Containment is inclusive at both ends. Take range 10–20: a stored 5–30 gives 1, a
            // stored 25–40 lies wholly after it and gives 0, and a stored 15–40 overlaps partly
            // and gives 2.
            if (((start >= DB_startPos) && (start <= DB_endPos))
                    && ((end >= DB_startPos) && (end <= DB_endPos))) {
                // The note, audio and video kinds are matched ignoring case, but "underline" must
                // match exactly; any other value, including "Underline", counts as a highlight.
                if (node.get(i).getIs_Addnote().equalsIgnoreCase("note")) {
                    removableAlst.add("View Note");
                    removableAlst.add("Remove Note");
                    notesNode.add(node.get(i));
                } else if (node.get(i).getIs_Addnote().equals("underline")) {
                    removableAlst.add("Remove underline");
                    highNode.add(node.get(i)); // removed the same way as a highlight
                } else if (node.get(i).getIs_Addnote().equalsIgnoreCase("Audio")) {
                    removableAlst.add("View Audio");
                    removableAlst.add("Remove Audio");
                    audioNode.add(node.get(i));
                } else if (node.get(i).getIs_Addnote().equalsIgnoreCase("video")) {
                    removableAlst.add("View Video");
                    removableAlst.add("Remove Video");
                    videoNode.add(node.get(i));
                } else {
                    removableAlst.add("Remove Highlight");
                    highNode.add(node.get(i));
                }
                val = 1;

            } else if ((start < DB_startPos && end < DB_startPos) || (start > DB_endPos && end > DB_endPos)) {
                val = 0;
            } else {
                if (val != 1) {
                    val = 2;
                }
            }

        }

        return val;

    }

    /**
     * setOnMouseClicked replaces any earlier handler, so calling this again does not stack
     * handlers. The key handler is set up once the list handler is in place.
     */
    public void listViewEventHandler() {

        acLstView.setOnMouseClicked(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                int selIdx = acLstView.getSelectionModel().getSelectedIndex();
                // A click with no selected row (index -1) does nothing. Otherwise the menu is
                // hidden before the chosen action runs.
                String val = selIdx < 0 ? null : listBxitms.get(selIdx);
                if (val != null) {
                    hideListView();
                    if (val.equals("Highlight")) {

                        colorPickerWidnowShow();

                    } else if (val.equals("Add note")) {
                        String selectedtext = getWindowSelectedText();
                        if (selectedtext != null && selectedtext.length() != 0) {
                            new InsertAddNoteData(epubController, selectedtext, appendtext, epubController.getColorArr_List());
                        }

                    } else if (val.equals("Share")) {
                        new MediaShareView(mv, mv.cv.bkTitleS + "\n" + getWindowSelectedText());
                    } else if (val.equalsIgnoreCase("Remove Highlight") || val.equalsIgnoreCase("Remove underline")) {
                        if (highNode.size() > 0) {
                            for (int i = 0; i < highNode.size(); i++) {
                                // "Remove underline" removes only underline items and "Remove
                                // Highlight" removes only the others, even though both kinds share
                                // highNode.
                                if (highNode.get(i).getIs_Addnote().equals("underline") != val.equalsIgnoreCase("Remove underline")) {
                                    continue;
                                }
                                editHighLightID = highNode.get(i).getHghID();
                                removeHighLight();
                            }

                        }
                    } else if (val.equalsIgnoreCase("Remove Note")) {

                        if (notesNode.size() > 0) {
                            for (int i = 0; i < notesNode.size(); i++) {
                                editHighLightID = notesNode.get(i).getHghID();
                                removeHighLight();
                            }
                        }
                    } else if (val.equals("Remove Video")) {
                        // Only the first matching video item is removed; audio below works the
                        // same way.
                        editHighLightID = videoNode.get(0).getHghID();
                        removeHighLight();

                    } else if (val.equals("Remove Audio")) {
                        editHighLightID = audioNode.get(0).getHghID();
                        removeHighLight();
                    } else if (val.equals("View Note")) {
                        if (notesNode.size() > 0) {
                            // The loop leaves the id of the last note. With no notes, the id stays
                            // as validateHighLightData left it.
                            for (int i = 0; i < notesNode.size(); i++) {
                                editHighLightID = notesNode.get(i).getHghID();
                            }
                        }
                        viewAddedNotes(editHighLightID);
                    } else if (val.equals("Search")) {
                        String searchStr = getWindowSelectedText();
                        // Text longer than 20 characters is cut to its first 19: a 25-character
                        // selection searches 19 characters, and one of exactly 20 is kept whole.
                        if (searchStr.length() > 20) {
                            searchStr = searchStr.substring(0, 19);
                        }
                        epubController.searchSelectedText(searchStr);
                    } else if (val.equalsIgnoreCase("View Video")) {
                        editHighLightID = videoNode.get(0).getHghID();
                        videoValidation();
                    } else if (val.equalsIgnoreCase("View Audio")) {
                        editHighLightID = audioNode.get(0).getHghID();
                        audioValidation();
                    } else if (val.equalsIgnoreCase("Add Audio") || val.equalsIgnoreCase("Add Video")) {
                        String selectedtext = getWindowSelectedText();
                        // Passes this instance so the media code can reach the reader. If the
                        // media was copied and the user agrees, the player syncs the newest row,
                        // which is the highest HIGHLIGHT_ID in the whole table.
                        audioVedio = new SelectAudioVideo(getThis(), val, selectedtext);

                        if (audioVedio.getIsCopied()) {
                           FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do You want to sync this Media", mv.cv.langFileHM.get("Information"), mv.cv);
                            if (result == FXOptionPane.Response.YES) {
                                playerView = new PlayerView(mv, getLatestId(), 0);
                                playerView.SyncAudioVideo();
                            }
                        }
                    } else if (val.equals("underline")) {
                        // With a null colour, underLineText falls back to yellow.
                        underLineText("underline", null, null);
                    }
                }
            }
        });
        epubController.initKeyEventHandler();
    }

    // The reader's add-note label: a note on the selected text, where the selection menu offers one
    public void addNoteOnSelection() {
        String selectedtext = getWindowSelectedText();
        // A note can be added only when the last menu built was the full option set, the only one
        // containing "Add note"; otherwise the user gets a message.
        if (selectedtext.length() != 0 && listBxitms.contains("Add note")) {
            hideListView();
            new InsertAddNoteData(epubController, selectedtext, appendtext, epubController.getColorArr_List());
        } else {
            FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please select the text for the note", mv.cv.langFileHM.get("Information"), mv.cv);
        }
    }

    private void viewAddedNotes(int id) {
        // The dialog is disposed as soon as its constructor returns.
        ViewAddNoteDialog viewanDiag = new ViewAddNoteDialog(epubController, id, epubController.getColorArr_List());
        viewanDiag.dispose();
        viewanDiag = null;
    }

    public void hideListView() {
        // Requires both popups to exist, so this cannot run after dispose.
        if (acLstView.popup.isShowing()) {
            acLstView.popup.hide();
        }
        if (colorPicker.popup.isShowing()) {
            colorPicker.popup.hide();
        }
    }

    /**
     * Lets the anonymous list handler pass this object, because inside it "this" means the
     * handler.
     */
    public TextSelection getThis() {
        return this;
    }

    public MainView getMv() {
        return mv;
    }

    public void setMv(MainView mv) {
        this.mv = mv;
    }

    private void removeHighLight() {
        String fileName = "";
        RemoveHighLight rmh = new RemoveHighLight(mv);
        // checkIsMedia runs first because it sets isSynced and removableUrlId for the steps below.
        fileName = checkIsMedia(editHighLightID);
        if (fileName != null && fileName.length() != 0) {
            // For a synced media row and role id "3", the user is asked whether to delete it from
            // the server before the local file and the row are removed. Every path ends by
            // deleting the row and reloading the view.
            if (isSynced) {
                if (CommonValues.roleId.equals("3")) {
                    FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Media is Removed Locally. Do You want to Delete this Media from Server ?", mv.cv.langFileHM.get("Information"), mv.cv);
                    System.out.println("Ask to delete");
                    if (result == FXOptionPane.Response.YES) {

                        deleteFromServer(removableUrlId);
                    }
                }
            }

            deleteMedia(fileName);
            rmh.RemoveHighLightByID(editHighLightID);
            rmh.dispose();
            rmh = null;
            epubController.getReadEPUB_Book().reload_WebView();
        } else {
            rmh.RemoveHighLightByID(editHighLightID);
            rmh.dispose();
            rmh = null;
            epubController.getReadEPUB_Book().reload_WebView();
        }
    }

    private void deleteFromServer(String mediaID) {

        // The server call is made only when the internet can be reached, and its reply is only
        // printed.
        if (SoapServices.isInternetReachable()) {
            String JsonOut = soapServices.deleteMediaSync(mediaID);
            System.out.println("JsonOut=" + JsonOut);
        }
    }

    public void audioValidation() {
        playerView = new PlayerView(mv, editHighLightID, 0);
        // A DOWNLOADED flag of 1 plays the audio. Any other value, including -1 when there is no
        // row, offers a ".wav" download from the MEDIA_ID that checkIsDownloaded stored.
        int isdownload = checkIsDownloaded(editHighLightID);
        if (isdownload == 1) {

            playerView.setData();
        } else {
            AskToDownload(mediaurl, ".wav");
        }

    }

    public void videoValidation() {
        playerView = new PlayerView(mv, editHighLightID, 0);
        // Same as audioValidation, but a missing file is offered as ".mp4".
        int isdownload = checkIsDownloaded(editHighLightID);
        if (isdownload == 1) {

            playerView.setData();
        } else {
            AskToDownload(mediaurl, ".mp4");
        }

    }

    private String checkIsMedia(int HighLightID) {
        String filename = "";
        try {
            // Returns a file name only for audio or video rows. isSynced resets to false for each
            // row read and is set to true when MEDIA_ID is not null; with no row it keeps its
            // earlier value and the result is empty.
            String q = "select IS_ADDNOTE,FILE_NAME,MEDIA_ID from HIGHLIGHT where HIGHLIGHT_ID=" + HighLightID + ";";
            ResultSet resSet = mv.dbCon.executeSelectQuery(q);
            while (resSet.next()) {
                isSynced = false;
                String ismedia = resSet.getString(1);
                if (ismedia.equalsIgnoreCase("Audio") || ismedia.equalsIgnoreCase("Video")) {
                    filename = resSet.getString(2);
                    if (resSet.getString(3) != null) {
                        removableUrlId = resSet.getString(3);
                        isSynced = true;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return filename;
    }

    private void deleteMedia(String Filename) {
        // The path is the book's download folder, a separator and the file name, for audio as well
        // as video; the file is deleted only if it exists.
        String destinationPath = resrcPath.getDownloadVideo(mv.cv.bkIDS);
        destinationPath = destinationPath + CommonValues.fSeprator + Filename;

        if (new File(destinationPath).exists()) {
            DeleteDir dd = new DeleteDir();
            dd.deleteAll(new File(destinationPath));
        }

    }

    public int getLatestId() {
        int id = -1;
        try {
            // The maximum is taken over all users and books. An empty table yields SQL NULL, which
            // getInt reads as 0, and -1 stays only when the query fails or returns no row.
            String q = "select max(HIGHLIGHT_ID) from HIGHLIGHT ";
            ResultSet resSet = mv.dbCon.executeSelectQuery(q);
            while (resSet.next()) {
                id = resSet.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private int checkIsDownloaded(int highLightID) {
        int id = -1;
        try {
            String q = "select DOWNLOADED,MEDIA_ID,SPAN_ID from HIGHLIGHT where HIGHLIGHT_ID=" + highLightID;
            ResultSet resSet = mv.dbCon.executeSelectQuery(q);
            while (resSet.next()) {
                id = resSet.getInt(1);
                // For a row not marked downloaded, this keeps its MEDIA_ID and the part of SPAN_ID
                // after the first "-"; for example, "pc-12" gives "12", which AskToDownload later
                // parses. A span id without "-" is kept whole.
                if (id != 1) {

                    mediaurl = resSet.getString(2);
                    String temp = resSet.getString(3);
                    int index = temp.indexOf("-");
                    notDownSpanId = temp.substring(index + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    private void AskToDownload(String urlId, String extension) {

       FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do You want to Download this Media", mv.cv.langFileHM.get("Information"), mv.cv);
        System.out.println("Ask to download");
        if (result == FXOptionPane.Response.YES) {
            // The player starts from the number stored by checkIsDownloaded and fetches the media
            // with the given extension.
            playerView = new PlayerView(mv, editHighLightID, Integer.parseInt(notDownSpanId));
            playerView.getSyncAudioVideo(urlId, extension);
        }

    }

    public int getEditHighLightID() {
        return editHighLightID;
    }

    public void setEditHighLightID(int editHighLightID) {
        this.editHighLightID = editHighLightID;
    }

    /**
     * Lets outside code mark or clear a drag, which decides whether the next validateOnMediaClick
     * shows a menu.
     */
    public void setIsMediaDrag(boolean isDraged) {
        isMediaDrag = isDraged;

    }

    public void dispose() {
        // The handler is removed before mh is set to null, because removal needs the same
        // instance. Once the fields are cleared, hideListView and the menu methods can no longer
        // run.
        removeMouseListener(mh);
        mh = null;
        spanId=null;
         mv=null;
    cv=null;
    mh=null;
    this.epubController=null;
    this.getHighLightData=null;
    addHighlight=null;
    listBxitms=null;
    acLstView=null;
    colorPicker=null;
    }
}
