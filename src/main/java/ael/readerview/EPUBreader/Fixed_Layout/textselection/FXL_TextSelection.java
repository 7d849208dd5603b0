/*
 * Turns a text selection in a fixed-layout EPUB page into highlights, underlines, notes and audio
 * or video attachments, and removes or opens the ones already stored. A selection goes through
 * validateSelectedtext and setListViewDatas to validateHighLightData, which sorts the stored rows
 * under the selection into per-kind lists. It then fills listBxitms with action keys and shows
 * them in a popup. The click handler from listViewEventHandler maps the clicked index back to a
 * key and calls the matching action. Actions that remove something first load the editHighLight
 * fields and then call removeHighLight. The color picker labels lead into hghlt_AddNoteData, which
 * wraps the selection in a "pc-" span in the web engine and stores the row.
 */
package ael.readerview.EPUBreader.Fixed_Layout.textselection;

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
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.readerview.EPUBreader.SelectAudioVideo.SelectAudioVideo;
import ael.readerview.MediaShareView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.HighlightScript;
import ael.utilities.ResourcePath;
import ael.utilities.Script;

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
 * Keeps one selection's state between the popup being filled and an item being clicked: the
 * per-kind node lists, removableAlst and listBxitms. It also holds the editHighLight fields that
 * removeHighLight reads.
 */
public class FXL_TextSelection{
	private int editHighLightID;
	boolean isSynced;
	boolean isMediaDrag;
	private String appendtext,editHighLightTagname,mediaurl,removableUrlId,editHighLightIsAddnote,notDownSpanId;
	private ArrayList<HighLightNode> spanId;
	private ArrayList<String> listBxitms;
	private MainView mv;
	private CommonVariables cv;
	private AddMouseHandler mh;
	private FXL_EPUB_Read_Controller epubController;
	private HashSet<String> removableAlst;
	private ArrayList<HighLightNode> node,highNode,notesNode,audioNode,videoNode;
	private ResourcePath resrcPath;
	private PlayerView playerView;
	private GetHighLightData getHighLightData;
	private AddHighlightedText addHighlight;
	private SelectAudioVideo audioVedio;
	private SoapServices soapServices;
	public PopupListBox acLstView;
	public popupColorPicker colorPicker;
	private Script script;

	/**
	 * Sends each click on a color picker label to MouseEventHandler. It is kept in mh so that
	 * dispose can deregister the same instance.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent>{
		@Override
		public void handle(MouseEvent me) {
			MouseEventHandler(me);
		}
	}
	/**
	 * Builds both popups and the helpers, then registers mh on every color label. The handler is
	 * registered last because it needs colorPicker's label array.
	 */
	public FXL_TextSelection(FXL_EPUB_Read_Controller control) {
		this.epubController=control;
		this.mv=epubController.getMainVIewClass();	
		resrcPath= new ResourcePath();
		acLstView = new PopupListBox(mv.getMainClass().getParentWindow());	
		colorPicker= new popupColorPicker(mv.getMainClass().getParentWindow(),control.getColorArr_List());
		script=new Script();
		soapServices=new SoapServices(); 
		cv=mv.cv;
		removableAlst=new HashSet<String>();
		node=new ArrayList<HighLightNode>();
		highNode=new ArrayList<HighLightNode>();
		notesNode=new ArrayList<HighLightNode>();
		audioNode=new ArrayList<HighLightNode>();
		videoNode=new ArrayList<HighLightNode>();
		listBxitms=new ArrayList<String>();
		this.getHighLightData=new GetHighLightData(mv);
		spanId = new ArrayList<>();
		addHighlight=new AddHighlightedText(mv);
		mh=new AddMouseHandler();
		setMouseListener(mh);
	}
	//private color pickerMouseEventHandler
	private void MouseEventHandler(MouseEvent me){
		Object src=me.getSource();
		if(src==null)return;
		if(me.getButton()==MouseButton.PRIMARY){
			for(int i=0;i<colorPicker.getLabelArray().length;i++){
				if(src.equals(colorPicker.getLabelArray()[i])){
					hghlt_AddNoteData("Highlight",null,colorPicker.getColorArrayList().get(i));
				}
			}
		}
	}
	/**
	 * Registers the handler for MOUSE_CLICKED on each label of the current colorPicker.
	 * removeMouseListener undoes this label by label.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		for(int i=0;i<colorPicker.getLabelArray().length;i++){
			colorPicker.getLabelArray()[i].addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		for(int i=0;i<colorPicker.getLabelArray().length;i++){
			colorPicker.getLabelArray()[i].removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		}
	}

	/**
	 * Runs the DOM selection script in the book's web engine and trims the result on both the
	 * script and the Java side. The result is an empty string when nothing is selected.
	 */
	private String getWindowSelectedText(){
		return epubController.getReadEPUB_Book().getWebEngine().executeScript("window.getSelection().toString().trim()").toString().trim();
	}
	/**
	 * Opens the action popup only for a selection that is not blank.
	 */
	public void validateSelectedtext(){
		String selectedtext=getWindowSelectedText().trim();
		if(selectedtext != null){
			if(selectedtext.length()!=0){
				setListViewDatas();
			}
		}
	}
	private void colorPickerWidnowShow(){
		// The popup is placed 15 px left of and 10 px above the screen pointer, so it opens under
		// the cursor.
		Point posi = MouseInfo.getPointerInfo().getLocation();
		colorPicker.showListView(epubController.getEPUBReaderView().getPage(), posi.getX()-15,posi.getY()-10);
	}
	/**
	 * Defaults a null or empty color to "yellow". It returns false without touching the page when
	 * the selection is empty; otherwise it returns what insertHighlightData reports.
	 */
	public boolean hghlt_AddNoteData(String isAddnote,String addNoteText,String color){
		boolean isInsertted =false;
		if(color==null)color="yellow";
		else if(color.length()==0)color="yellow";
		String selection=getWindowSelectedText();
		if(selection == null) return isInsertted;
		if(selection.length()==0) return isInsertted;

		HighlightScript highLightScript= new HighlightScript();

		// The span id is "pc-" plus one more than the highest HIGHLIGHT_ID of this book and user,
		// the number SelectAudioVideo also uses. With ids up to 4 the new span is "pc-5".
		int count = getHighLightData.getHighLightedDataCount();

		// The offsets are read before highLightSelection wraps the text in a span, because the
		// wrap changes the DOM. The result is "start,end" split at the first comma, so "120,135"
		// gives 120 and 135.
		String pos = highLightScript.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
		String start =pos.substring(0, pos.indexOf(","));
		String end  = pos.substring(pos.indexOf(",")+1);

		highLightScript.highLightSelection(epubController.getReadEPUB_Book().getWebEngine(), "pc-"+count,color,isAddnote);

		// Removes each highlight listed in spanId, by database row and by DOM span, before the new
		// row is stored.
		if(spanId.size() != 0){
			
			for(int i =0;i<spanId.size();i++){
				editHighLightID = spanId.get(i).getHghID();
				editHighLightTagname =spanId.get(i).getSpan_id();
				editHighLightIsAddnote = spanId.get(i).getIs_Addnote();
				removeHighLight();
			}
		}

		isInsertted = addHighlight.insertHighlightData(selection,Integer.parseInt(start),Integer.parseInt(end),"pc-"+count,isAddnote,addNoteText,color);

		hideListView();
		// Theme index 3 gets a black font and a changed opacity on the new span, then the web view
		// is reloaded so that the change shows.
		if(mv.cv.themeIndex==3){
			highLightScript.setFontColor(epubController.getReadEPUB_Book().getWebEngine(), "pc-"+count, "black");
			highLightScript.setOpacity(epubController.getReadEPUB_Book().getWebEngine(), "pc-"+count);
			epubController.getReadEPUB_Book().reload_WebView();
		}
		highLightScript=null;
		return isInsertted;
	}
	/**
	 * Follows the same steps as hghlt_AddNoteData, with the same yellow default and the same
	 * empty-selection return. It differs in order: spanId entries are removed before the offsets
	 * are read, and the span is drawn as an underline.
	 */
	public boolean underLineText(String isAddnote,String addNoteText,String color){
		boolean isInsertted =false;
		if(color==null)color="yellow";
		else if(color.length()==0)color="yellow";
		String selection=getWindowSelectedText();
		if(selection == null) return isInsertted;
		if(selection.length()==0) return isInsertted;

		HighlightScript highLightScript= new HighlightScript();


		int count = getHighLightData.getHighLightedDataCount();
		
		if(spanId.size() != 0){
			
			for(int i =0;i<spanId.size();i++){
				editHighLightID = spanId.get(i).getHghID();
				editHighLightTagname =spanId.get(i).getSpan_id();
				editHighLightIsAddnote = spanId.get(i).getIs_Addnote();
				removeHighLight();
			}
		}
		
		String pos = highLightScript.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
		String start =pos.substring(0, pos.indexOf(","));
		String end  = pos.substring(pos.indexOf(",")+1);

		highLightScript.underLineSelection(epubController.getReadEPUB_Book().getWebEngine(), "pc-"+count,color);

		isInsertted= addHighlight.insertHighlightData(selection,Integer.parseInt(start),Integer.parseInt(end),"pc-"+count,isAddnote,addNoteText,color);

		hideListView();

		// Under theme index 3 the underlined span gets a white font, where highlights get black,
		// and the view is reloaded.
		if(mv.cv.themeIndex==3){
			highLightScript.setFontColor(epubController.getReadEPUB_Book().getWebEngine(), "pc-"+count, "white");
			epubController.getReadEPUB_Book().reload_WebView();
		}

		highLightScript=null;
		return isInsertted;
	}
	/**
	 * Reads the selection's offsets, re-selects the text between them and checks them against
	 * stored rows. It then fills listBxitms with untranslated action keys, which the click handler
	 * later matches by index.
	 */
	private void setListViewDatas(){
		String selection= getWindowSelectedText();
		if(selection == null) return;
		if(selection.length()==0) return;

		HighlightScript sc=new HighlightScript();

		String pos = sc.getHighlightedTextSelection(epubController.getReadEPUB_Book().getWebEngine());
		String start =pos.substring(0, pos.indexOf(","));
		String end  = pos.substring(pos.indexOf(",")+1);

		// limit a multi-line selection to its first line
		if(selection.contains("\n")){
			// A multi-line selection ends at its first newline: start 120 with "abc\ndef" selected
			// gives end 120 + 3 = 123.
			end = Integer.toString(Integer.parseInt(start) + selection.indexOf("\n"));
		}
		sc.makeSelectionBetweenEnds(epubController.getReadEPUB_Book().getWebEngine(), Integer.parseInt(start), Integer.parseInt(end));

		int val=validateHighLightData(Integer.parseInt(start),Integer.parseInt(end));
		// The flag tells validateOnMediaClick that this mouse action was a drag selection, so that
		// call only clears the flag instead of opening a second menu.
		isMediaDrag=true;
		if(spanId.size() == 0){
			// Inside a stored item the menu shows its removal or view keys, then Share and Search.
			// Because removableAlst is a HashSet, those keys appear once each in no set order.
			if(val==1){
				if(acLstView!=null){					
					listBxitms.clear();
					Iterator<String> itr=removableAlst.iterator();
					while(itr.hasNext())listBxitms.add(itr.next());
					listBxitms.add("Share");
					listBxitms.add("Search");
					setActListValues();
				}else acLstView= new PopupListBox(mv.getMainClass().getParentWindow());

			}else if(val==2){

				listBxitms.clear();
				listBxitms.add("Share");					
				listBxitms.add("Search");
				setActListValues();

			}else{
				appendtext="";
				if(acLstView==null) {
					acLstView= new PopupListBox(mv.getMainClass().getParentWindow());
				}else{
					listBxitms.clear();
					listBxitms.add("Highlight");
					listBxitms.add("underline");
					listBxitms.add("Add note");
					// Role id "3" is the only role offered Add Audio and Add Video.
					if(CommonValues.roleId.equalsIgnoreCase("3")){
						listBxitms.add("Add Audio");
						listBxitms.add("Add Video");
					}

					listBxitms.add("Share");					
					listBxitms.add("Search");
					setActListValues();

				}

			}
		}
		sc=null;
	}
	/**
	 * Finds the stored positions of a clicked media span and shows the menu for that range. If
	 * several rows match, the last row read wins. If no row matches or the query fails, start and
	 * end stay -1 and no menu opens.
	 */
	public void validateOnMediaClick(String sapn_id){
		int start=-1,end=-1;

		try{
			// Single quotes in the span id are doubled so they cannot end the SQL string literal.
			String q = "select START_POS,END_POS from HIGHLIGHT where SPAN_ID ='"+String.valueOf(sapn_id).replace("'", "''")+"'"
					+"and BOOK_ID='"+mv.cv.bkIDS+"'"
					+"and  USER_ID='"+CommonValues.userid+"';";
			ResultSet rss = mv.dbCon.executeSelectQuery(q);
			while(rss.next()){
				start = rss.getInt(1);
				end = rss.getInt(2);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		// Only acts when both positions are 0 or more and the click did not follow a drag;
		// otherwise it just resets the drag flag.
		if((start>=0&&end>=0)&&!isMediaDrag){
			int val=validateHighLightData(start,end);
			if(spanId.size() == 0){
				if(val==1){
					if(acLstView!=null){					
						listBxitms.clear();
						Iterator<String> itr=removableAlst.iterator();
						while(itr.hasNext())listBxitms.add(itr.next());
						setActListValues();
					}else acLstView= new PopupListBox(mv.getMainClass().getParentWindow());

				}else if(val==2){

				}else{
					appendtext="";
					if(acLstView==null) {
						acLstView= new PopupListBox(mv.getMainClass().getParentWindow());
					}else{
						listBxitms.clear();
						listBxitms.add("Highlight");
						listBxitms.add("Add note");
						if(CommonValues.roleId.equalsIgnoreCase("3")){
							listBxitms.add("Add Audio");
							listBxitms.add("Add Video");
						}

						listBxitms.add("Share");					
						listBxitms.add("Search");
						setActListValues();

					}

				}
			}
		}else isMediaDrag=false;
	}
	/**
	 * Shows nothing while the controller reports a media overlay. Each key is shown through
	 * langFileHM, while listBxitms keeps the key, so a clicked index leads back to the
	 * untranslated action.
	 */
	private void setActListValues(){

		if(!epubController.checkMediaOvrLayStatus()){
			acLstView.getItems().clear();
			acLstView.getSelectionModel().clearSelection();
			for(int i=0;i<listBxitms.size();i++){
				acLstView.getItems().add(cv.langFileHM.get(listBxitms.get(i)));
			}
			// 30 px per row, so five items give a 150 px tall list.
			acLstView.setPrefHeight(listBxitms.size()*30);
			acLstView.setPrefWidth(150);

			Point posi = MouseInfo.getPointerInfo().getLocation();
			acLstView.showListView(epubController.getEPUBReaderView().getPage(), posi.getX(),posi.getY());
		}
	}
	// returns 1 if the range lies inside a stored highlight, 2 if it partly overlaps one, 0 otherwise
	private int validateHighLightData(int start,int end){
		editHighLightID=0;
		spanId.clear();
		removableAlst.clear();
		node.clear();notesNode.clear();audioNode.clear();videoNode.clear();highNode.clear();
		node = getHighLightData.getHghlghtdData_ByPostin(start,end);

		int val=0;
		for(int i =0;i<node.size();i++){
			int DB_startPos =node.get(i).getStartPos();
			int DB_endPos = node.get(i).getEndPos();

			if(start>=(DB_startPos) && (start<=DB_endPos) && end>=(DB_startPos) && (end<=DB_endPos)){
				if(node.get(i).getIs_Addnote().equalsIgnoreCase("note")){
					removableAlst.add("View Note");
					removableAlst.add("Remove Note");
					notesNode.add(node.get(i));
				}else if(node.get(i).getIs_Addnote().equals("underline")){
					removableAlst.add("Remove underline");
					highNode.add(node.get(i));
				}else if(node.get(i).getIs_Addnote().equalsIgnoreCase("Audio")){
					removableAlst.add("View Audio");
					removableAlst.add("Remove Audio");
					audioNode.add(node.get(i));
				}else if(node.get(i).getIs_Addnote().equalsIgnoreCase("Video")){
					removableAlst.add("View Video");
					removableAlst.add("Remove Video");
					videoNode.add(node.get(i));
				}else{
					removableAlst.add("Remove Highlight");
					highNode.add(node.get(i));
				}
				val=1;
			}else if( (start<DB_startPos && end<DB_startPos) || (start>DB_endPos && end > DB_endPos)){
				val =0;

			}else{
				if(val!=1) val =2;

			}
		}
		return val;
	}
	/**
	 * Installs the popup's click handler, which maps the selected index back to its key in
	 * listBxitms and runs that action. Each action takes its target nodes from the lists filled by
	 * the last validateHighLightData call. A click on no row, index -1, is ignored.
	 */
	public void listViewEventHandler(){
		acLstView.setOnMouseClicked(new EventHandler<MouseEvent>(){

			@Override
			public void handle(MouseEvent me) {
				int selIndex = acLstView.getSelectionModel().getSelectedIndex();
				if(selIndex < 0) return;
				String val = listBxitms.get(selIndex);
				if(val != null){
					// The popup is hidden before any action runs, including actions that open
					// dialogs.
					hideListView();
					if(val.equals("Highlight")){
						colorPickerWidnowShow();
					}else if(val.equals("Add note")){
						String selectedtext=getWindowSelectedText();
						if(selectedtext == null) return;
						if(selectedtext.length()==0) return;
						new InsertAddNoteData(getThis(),selectedtext,appendtext,epubController.getColorArr_List());
					}else if(val.equals("Share")){
						new MediaShareView(mv,mv.cv.bkTitleS+"\n"+getWindowSelectedText());
					}
					else if(val.equalsIgnoreCase("Remove Highlight")||val.equals("Remove underline")){
						if(highNode.size()>0){
							for(int i=0;i<highNode.size();i++){
								// Skips rows whose kind does not match the chosen action: Remove
								// underline removes only "underline" rows, and Remove Highlight
								// removes all the others in highNode.
								if(highNode.get(i).getIs_Addnote().equals("underline") != val.equals("Remove underline")) continue;
								editHighLightID =  highNode.get(i).getHghID();
								editHighLightTagname = highNode.get(i).getSpan_id();
								editHighLightIsAddnote = highNode.get(i).getIs_Addnote();
								removeHighLight();
							}
						}
					}else if(val.equalsIgnoreCase("Remove Note")){
						if(notesNode.size()>0){
							for(int i=0;i<notesNode.size();i++){
								editHighLightID = notesNode.get(i).getHghID();
								editHighLightTagname = notesNode.get(i).getSpan_id();
								editHighLightIsAddnote = notesNode.get(i).getIs_Addnote();
								removeHighLight();
							}
						}
					}else if(val.equals("Remove Video")){
						// Removes only the first video row under the selection; audio below works
						// the same way.
						editHighLightID =  videoNode.get(0).getHghID();
						editHighLightTagname = videoNode.get(0).getSpan_id();
						editHighLightIsAddnote = videoNode.get(0).getIs_Addnote();
						removeHighLight();

					}else if(val.equals("Remove Audio")){
						editHighLightID = audioNode.get(0).getHghID();
						editHighLightTagname = audioNode.get(0).getSpan_id();
						editHighLightIsAddnote = audioNode.get(0).getIs_Addnote();
						removeHighLight();

					}else if(val.equals("View Note")){
						// When several notes overlap, the last note id in the list is the one
						// shown.
						if(notesNode.size()>0){
							for(int i=0;i<notesNode.size();i++){
								editHighLightID = notesNode.get(i).getHghID();
							}
						}
						viewAddedNotes(editHighLightID);
					}else if(val.equals("Search")){
						String searchStr=getWindowSelectedText();
						// Selections longer than 20 characters are searched by their first 19
						// characters; a 25-character selection searches characters 0–18.
						if(searchStr.length()>20){
							searchStr = searchStr.substring(0,19);
						}
						epubController.searchSelectedText(searchStr);
					}else if(val.equalsIgnoreCase("View Video")){
						editHighLightID = videoNode.get(0).getHghID();
						videoValidation();
					}else if(val.equalsIgnoreCase("View Audio")){
						editHighLightID =audioNode.get(0).getHghID();
						audioValidation();
					}else if(val.equalsIgnoreCase("Add Audio")||val.equalsIgnoreCase("Add Video")){
						String selectedtext = getWindowSelectedText();
						audioVedio = new SelectAudioVideo(getThis(),val,selectedtext);
						// Offers to sync only when SelectAudioVideo reports the media as copied
						// and the role id is "3". The player then opens on the largest
						// HIGHLIGHT_ID in the table.
						if(audioVedio.getIsCopied()&&CommonValues.roleId.equals("3")){
							FXOptionPane.Response result =FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do You want to sync this Media",mv.cv.langFileHM.get("Information"), mv.cv);
							if(result == FXOptionPane.Response.YES){
								playerView = new PlayerView(mv,getLatestId(),0);
								playerView.SyncAudioVideo();
							}
						}
					}else if(val.equals("underline")){
						underLineText("underline",null,null);
					}
				}
			}
		});
		// Key handling is set up again after the list handler is installed.
		epubController.initKeyEventHandler();
	}
	/**
	 * Opens the note dialog for the given highlight id and disposes of it once its constructor
	 * returns.
	 */
	private void viewAddedNotes(int id){
		ViewAddNoteDialog viewanDiag = new ViewAddNoteDialog(epubController,id,epubController.getColorArr_List());
		viewanDiag.dispose();
		viewanDiag=null;
	}
	/**
	 * Hides whichever of the two popups is showing; both must already exist.
	 */
	public void hideListView(){
		if(acLstView.popup.isShowing())acLstView.popup.hide();

			if(colorPicker.popup.isShowing())colorPicker.popup.hide();

	}

	/**
	 * Removes the item named by editHighLightID, editHighLightTagname and editHighLightIsAddnote,
	 * so callers must set all three first. checkIsMedia runs first because it sets removableUrlId
	 * and isSynced, which the server step reads. Media items also lose their downloaded file.
	 * Every item then loses its database row and its span in the page, and the window selection is
	 * cleared.
	 */
	private void removeHighLight(){
		String fileName="";
		RemoveHighLight rmh = new RemoveHighLight(mv);
		
		fileName=checkIsMedia(editHighLightID);
		if(fileName !=null && fileName.length()!=0){
			if(isSynced && CommonValues.roleId.equals("3")){
				FXOptionPane.Response result =FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do You want to Delete this Media from Server",mv.cv.langFileHM.get("Information"), mv.cv);
				System.out.println("Ask to delete");
				if(result == FXOptionPane.Response.YES){
					deleteFromServer(removableUrlId);
				}
			}
			deleteMedia(fileName);
			rmh.RemoveHighLightByID(editHighLightID);
			rmh.dispose();rmh=null;
			script.removehighLightByTagID(epubController.getReadEPUB_Book().getWebEngine(), editHighLightTagname,editHighLightIsAddnote);
			epubController.removeWindowSelectedText();
		}else{
			rmh.RemoveHighLightByID(editHighLightID);
			rmh.dispose();rmh=null;
			script.removehighLightByTagID(epubController.getReadEPUB_Book().getWebEngine(), editHighLightTagname,editHighLightIsAddnote);
			epubController.removeWindowSelectedText();
		}
	}
	/**
	 * Plays stored audio when its DOWNLOADED flag is 1; otherwise it asks to fetch it as ".wav"
	 * using the MEDIA_ID that checkIsDownloaded left in mediaurl.
	 */
	public void audioValidation(){
		 playerView = new PlayerView(mv,editHighLightID,0);
		int isdownload=checkIsDownloaded(editHighLightID);
		if(isdownload==1){
			playerView.setData();
		}
		else AskToDownload(mediaurl,".wav");
	}
	
	/**
	 * Plays stored video in the same way as audioValidation; a video that is not downloaded is
	 * fetched as ".mp4".
	 */
	public void videoValidation(){
		 playerView = new PlayerView(mv,editHighLightID,0);
	        int isdownload=checkIsDownloaded(editHighLightID);
	        if(isdownload==1){
	            playerView.setData();
	        }else AskToDownload(mediaurl,".mp4");
	}
	/**
	 * The delete request is sent only when SoapServices reports the internet as reachable.
	 * Otherwise nothing is sent and the server copy stays.
	 */
	private void deleteFromServer(String mediaID) {
		if(SoapServices.isInternetReachable()){
			String JsonOut=soapServices.deleteMediaSync(mediaID);
			System.out.println("JsonOut="+JsonOut);
		}
		
	}
	/**
	 * Returns FILE_NAME only for Audio or Video rows and an empty string for anything else. As a
	 * side effect it records MEDIA_ID in removableUrlId and sets isSynced to whether that id is
	 * non-null.
	 */
	private String checkIsMedia(int HighLightID){
		String filename="";		
		try{
			String q="select IS_ADDNOTE,FILE_NAME,MEDIA_ID from HIGHLIGHT where HIGHLIGHT_ID="+HighLightID+";";
			ResultSet resSet = mv.dbCon.executeSelectQuery(q);
			while(resSet.next()){
				String ismedia= resSet.getString(1);
				if(ismedia.equalsIgnoreCase("Audio")||ismedia.equalsIgnoreCase("Video")){
					filename= resSet.getString(2);
					removableUrlId= resSet.getString(3);
					isSynced = removableUrlId != null;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return filename;
	}
	/**
	 * The file path is the book's download folder plus the separator and the stored file name. A
	 * missing file is skipped.
	 */
	private void deleteMedia(String Filename){
		String destinationPath = resrcPath.getDownloadVideo(mv.cv.bkIDS);
         destinationPath=destinationPath+CommonValues.fSeprator+Filename;
        if(new File(destinationPath).exists()){
        	DeleteDir dd = new DeleteDir();
        	dd.deleteAll(new File(destinationPath));
        }
        	
	}
	
	/**
	 * Takes the largest HIGHLIGHT_ID over the whole table, not just this book. An empty table
	 * gives a NULL max, which getInt reads as 0; -1 remains only when the query fails or returns
	 * no row.
	 */
	public int getLatestId(){
		int id =-1;	
		try{
			String q="select max(HIGHLIGHT_ID) from HIGHLIGHT ";
			ResultSet resSet = mv.dbCon.executeSelectQuery(q);
			while(resSet.next()){
				id=resSet.getInt(1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return id;
	}
	/**
	 * Returns the DOWNLOADED flag, or -1 when no row matches or the query fails. It also stores
	 * MEDIA_ID in mediaurl when the item is not downloaded, and stores the text after the first
	 * "-" of SPAN_ID in notDownSpanId, so "pc-7" gives "7".
	 */
	private int checkIsDownloaded(int highLightID){
		int id =-1;
		try{
			String q="select DOWNLOADED,MEDIA_ID,SPAN_ID from HIGHLIGHT where HIGHLIGHT_ID="+highLightID;
			ResultSet resSet = mv.dbCon.executeSelectQuery(q);
			while(resSet.next()){
				id=resSet.getInt(1);
				if(id!=1)mediaurl =resSet.getString(2);
				
				String temp=resSet.getString(3);
				int index=temp.indexOf("-");
				notDownSpanId =temp.substring(index+1);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return id;
	}

	/**
	 * On YES the player is given the numeric span suffix from checkIsDownloaded, which must have
	 * run first or parseInt has nothing valid to read.
	 */
	private void AskToDownload(String urlId, String extension){
		FXOptionPane.Response result =FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), "Do You want to Download this Media",mv.cv.langFileHM.get("Information"), mv.cv);
		System.out.println("Ask to download");
		if(result == FXOptionPane.Response.YES){
			playerView = new PlayerView(mv,editHighLightID,Integer.parseInt(notDownSpanId));
			playerView.getSyncAudioVideo(urlId,extension);
		}
	}
	
	public MainView getMainVIewClass(){		return mv;	}
	public FXL_TextSelection getThis(){return this;	}
	public void setIsMediaDrag(boolean isDraged){this.isMediaDrag =isDraged ;}
	/**
	 * The label handler is removed before mh and colorPicker are cleared, because
	 * removeMouseListener needs both. Any call after dispose meets the cleared fields.
	 */
	public void dispose(){
	        removeMouseListener(mh);
	        if(audioVedio!=null)audioVedio.dispose();
	        audioVedio=null;
			mh=null;
			spanId=null;mv=null;cv=null;mh=null;
			epubController=null;getHighLightData=null;addHighlight=null;listBxitms=null;
			acLstView=null;
			colorPicker=null;
		
	}
}
