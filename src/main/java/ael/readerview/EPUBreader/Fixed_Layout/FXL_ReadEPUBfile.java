/*
 * Runs a fixed-layout book in one JavaFX web view, showing either a single page or a facing pair
 * of pages in a generated HTML frame. readFXL_EpubPages indexes the page navigation nodes by href
 * into bkPagesHM. After that, loadIntoBrowser, setBookPage and reload_WebView look pages up in
 * that map and call createBrowser. createBrowser uses getFXLPageUrl to choose the pages, set fpage
 * and sPage and build srcUrl, then loads srcUrl. A load listener, created once along with the web
 * view, then wires script bridges, the media overlay, highlights, search, the slider and page
 * labels. Most UI updates are posted with Platform.runLater so that they run on the JavaFX thread.
 */
package ael.readerview.EPUBreader.Fixed_Layout;

import ael.BookSetting.BookSettings;
import ael.browser.Web_View;
import ael.extractor.PageNavigationNode;
import ael.highlight.GetHighLightData;
import ael.highlight.HighLightNode;
import ael.imageviewer.ImageViewer;
import ael.main.MainView;
import ael.mediaOverlay.MediaOverlay;
import ael.reader.Reader;
import ael.readerview.BackPageInfo;
import ael.readerview.OpenBook;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.HighlightScript;
import ael.utilities.Script;
import ael.utilities.SearchString;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.TreeView;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;

import netscape.javascript.JSObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Class in use to load single and double page mode based of book and user application setting
 * 
 *
 */
public class FXL_ReadEPUBfile {


	/**
	 * Takes the shared MainView, CommonVariables, Reader, video tag JSON and TOC tree from the
	 * OpenBook, then creates the helpers it owns. defaultReloadFn makes the first successful load
	 * trigger one extra reload. forRtlFn makes that load flip the footer to right-to-left once.
	 */
	public  FXL_ReadEPUBfile(OpenBook bk){
		
		this.mv=bk.getMainViewClass();
		this.cv=mv.cv;
		this.reader=bk.getrReader();
		this.oerVideoTag=bk.getOreVideoTag();
		this.treeview=bk.getTreeView();
		highLightScript=new HighlightScript();
		highLightData=new GetHighLightData(mv);
		searchString=new SearchString();
		epubReadView=new FXL_EPUBReaderView(reader,this);
		bkSettingsObj= new BookSettings();
		script=new Script();
		backInfoPagelist=new ArrayList<BackPageInfo>();
		getHtmlContent=new FXL_Document(cv);
		mediaOverLay=new MediaOverlay(mv);
		this.isContainCoverImg=false;
		isCoverPg=false;
		cv.clickedSpan_id="";
		defaultReloadFn=true;
		epubReadView.setTitleText(cv.bkTitleS);
		if(cv.bookRTL) {cv.isRTL=true;forRtlFn=true;}else cv.isRTL=false;

	}



	/**
	 * To Load all book chapter in browser object
	 * 
	 */
	public void readFXL_EpubPages(){

		String pageHref =null,chapHref=null;
		// The map is rebuilt from scratch on each call. If two nodes share an href, the later one
		// replaces the earlier one.
		this.cv.bkPagesHM.clear();
		// Font and theme are reset to defaults every time a book is read. The theme index set here
		// is the one checked later when highlights are coloured.
		cv.fontSize=1;
		cv.fontIncrSize=5;
		cv.theme="fff";
		cv.themeIndex=1;

		for (int i = 0; i < cv.pgNavVC.size(); i++) {

			PageNavigationNode pgNavNode = cv.pgNavVC.get(i);
			pageHref = pgNavNode.getHrefVal();
			cv.bkPagesHM.put(pageHref,pgNavNode);
			if(pgNavNode.isCover()){
				isContainCoverImg=true;
			}
		}

		
		// lastVisitedChapter must be a valid index into pgNavVC, otherwise get throws. Page
		// numbers are 1-based, so a stored page of 0 is treated as page 1.
		PageNavigationNode pgNavNd = cv.pgNavVC.get(cv.lastVisitedChapter);
		chapHref = pgNavNd.getHrefVal();
		cv.curChapIndex = pgNavNd.getIndex();
		cv.curPageNo=cv.lastVistedPg;
		if(cv.curPageNo==0) cv.curPageNo=1;
		// Each navigation node is one fixed-layout page, so the page total is simply the node
		// count.
		cv.totPageNo = cv.pgNavVC.size();

		loadIntoBrowser(chapHref);


		reader.enableAudioPlayLBL(cv.curChapIndex);
		// On the first call webview is still null, because createBrowser builds it inside a posted
		// runnable. In that case the focus and navigation step is skipped.
		if(this.webview!=null){
			this.webview.requestFocus();
			this.script.pageNavigation(this.webEngine, this.webview.getWidth(), cv.curPageNo, 0);
		}
	}/** End of the load EPUB Page */

	/**
	 * src must be a key of bkPagesHM, otherwise getFile is called on null. The chapter title comes
	 * from the TOC title list at the same index as src, and falls back to the href itself when src
	 * is not in the TOC.
	 */
	public void loadIntoBrowser(String src) {
		int index=0;

		curUrlID=src;
		PageNavigationNode pgNavNodes = this.cv.bkPagesHM
				.get(src);
		cv.curUrlS = pgNavNodes.getFile();

		index= cv.tocChapUrlAL.indexOf(src);
		if(index>=0){
			cv.chapTitleS =cv.tocChapTileAL.get(index).toString();
			if(this.cv.curUrlS!=null){
				createBrowser(cv.curUrlS);
			}
		}else{
			cv.chapTitleS =src;
			createBrowser(cv.curUrlS);
		}

	}



	/** Create WebEngine object into Web_View class */
	public void createBrowser(String urlStr){
		// The loaded content is srcUrl, which getFXLPageUrl builds from cv.curChapIndex.
		// loadWebViewFn stays false until the listener's finally block, so isWebVwLoadCompleted
		// reports false while a load is in progress.
		loadWebViewFn=false;
		getFXLPageUrl(cv.curChapIndex);
		cv.fontSize=1;
		// The wait cursor and the disabled root pane are undone only in the listener's finally
		// block after a SUCCEEDED state.
		this.mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
		this.mv.getMainClass().getParentBP().setDisable(true);

		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
				// The web view, engine and state listener are created only once. Later calls reuse
				// them and just load a new srcUrl.
				if(webview==null){
					// getThis is used because this, inside the anonymous Runnable, would refer to
					// the Runnable rather than this reader.
					custmWebViewObj=new Web_View(mv, cv,getThis());
					webview=custmWebViewObj.getWebView();
					webEngine=custmWebViewObj.getWebEngine();
					webEngine.getLoadWorker().stateProperty().addListener(
							new ChangeListener<Worker.State>() {

								@Override
								public void changed(
										ObservableValue<? extends Worker.State> ov,
										Worker.State oldstate, Worker.State newState) {
									if (newState == Worker.State.SUCCEEDED) {
										try {
											epubReadView.callWebViewEvent();
											bookProperties();
											
											mediaOverLay.readSmilFile(fpage,sPage,cv.isRTL);
											
											script.addImagViewerClass(webEngine);
											// Exposes Java objects to page scripts as
											// window.java_code, window.java_code1 and
											// window.media_code. This must happen after each load,
											// because a new document gets a fresh window.
											JSObject obj = (JSObject) webEngine.executeScript("window");
											obj.setMember("java_code", (new ImageViewer(mv)));
											script.getTagName(webEngine);
											JSObject obj1 = (JSObject) webEngine.executeScript("window");
											obj1.setMember("java_code1", epubReadView.getEPUB_ReadController());
											obj.setMember("media_code", epubReadView.getEPUB_ReadController().getTextSelectionClass());

											// searchFn is set through setSearchFn and applies the
											// search only to the next completed load.
											if(searchFn){
												searchStrings(SearchTxt);
												searchFn=false;
											}

											if(forRtlFn){
												reader.getFooter().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
												reader.getPageInfoLBL().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);
												forRtlFn=false;
											}
											highLight();
											webview.setZoom(1.0);
											setSlider();
											displayPageNo();
											deafult_webview_check();
											reader.setPlayLabel();
											reader.enableAudioPlayLBL(cv.curChapIndex);
											// reload_WebView calls loadIntoBrowser again, so the
											// first successful load is followed by exactly one
											// more load. The flag is cleared so that the second
											// load does not loop.
											if(defaultReloadFn){
												reload_WebView();
												defaultReloadFn=false;
											}

											epubReadView.setDragEvent();
											epubReadView.setBookMarkImage();

											if(isEnablePlayAudio){
												enableNextPlay();
												isEnablePlayAudio=false;
											}
											reader.setArrowImgLbl();

										}catch(Exception e){
											e.printStackTrace();
										}finally{
											loadWebViewFn=true;
											setReequestFocus();
											mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
											mv.getMainClass().getParentBP().setDisable(false);
											reader.getpgnavPanee().setDisable(false);
											webview.setStyle("-fx-background-color: #64676e;");

											// In single-page mode a pending TOC anchor is scrolled
											// to, using the web view height divided by BookHeight
											// as the scale. tocId is then cleared so the scroll
											// happens only once.
											if (CommonValues.singlePageFXL) {
												cv.docScrollH = script
														.getDocScrollHeight(webEngine);
												if (!mv.cv.tocId.equals("")) {
													highLightScript.getScrolValue(webEngine,
															mv.cv.tocId, webview.getHeight()
															/ BookHeight);
													mv.cv.tocId = "";
												}
												script.FXL_VerticalScroll(webEngine);
											}

										}
									}
								}
							});
					epubReadView.setWebView(webview);
					epubReadView.setEpupPage();
					epubReadView.set_theme(cv.theme);
				}//End of null check for webView 

				// setVideoTagUrl rewrites srcUrl before it is loaded, so placeholder video divs
				// are replaced on every load.
				setReequestFocus();
				setVideoTagUrl();
				custmWebViewObj.loadURL(srcUrl);

			}
		});

	}/** End of create ebnginr and populate content */

	/**
	 * Posted to the FX thread so that focus returns to the reader root after the current event has
	 * been handled.
	 */
	public void setReequestFocus(){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				reader.getRoot().requestFocus();
			}
		});
	}


	/**
	 * SearchString builds the script text, with an empty second argument, and the script is run in
	 * the current page.
	 */
	public void searchStrings(final String txt){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				String script=searchString.searchCallingFun(txt, "");
				webEngine.executeScript(script);
			}
		});
	}

	public void enableScroll(){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				script.FXL_enableScroll(webEngine );
			}
		});

	}

	public void enableNextPlay(){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				epubReadView.getEPUB_ReadController().playFunction();
			}
		});
	}


	/**
	 * sPage equal to 0 means only fpage is shown. Otherwise both pages of the pair get their
	 * stored highlights.
	 */
	public void highLight(){
		Platform.runLater(new Runnable() {
			@Override
			public void run() {
				if(sPage==0){
					setHighlightedtext(fpage);
				}else{
					setHighlightedtext(fpage);
					setHighlightedtext(sPage);
				}
			}
		});

	}

	public void checkWebViewDocument(){
	}



	/** To set Slider depending on page No */
	public void setSlider() {
		// The slider runs from 1 to the page count and shows the later visible page. For example,
		// the pair fpage=3 and sPage=4 sets the value to 5.
		reader.getSlider().setMax(this.cv.pgNavVC.size());
		
		if(sPage==0){
			reader.getSlider().setValue(fpage+1);
		}else{
			reader.getSlider().setValue(sPage+1);
		}
		
		
		
		reader.setpageNumbrInfo();
		reader.getTotPageLabel().setText(new StringBuilder()
		.append(this.cv.pgNavVC.size()).toString());
		reader.getBackInfoLabel().setText("");
		reader.getpgnavHBx().getChildren().clear();
		
		setbackinfoLabeltext();
		reader.getpageInfoHBX().getChildren().clear();
		reader.getpageInfoHBX().setAlignment(Pos.CENTER);
		// Single mode shows "n of total". Facing pages show "a - b of total". A cover page shown
		// alone in double mode drops the hyphen and the second number.
		if(cv.isSinglePage){
			reader.getpageInfoHBX().getChildren().addAll(reader.getPageInfoLBL(),reader.getOfLabel(),reader.getTotPageLabel(),reader.getNavArrowLBL());
		}else{
			if(!isCoverPg){
				reader.getpageInfoHBX().getChildren().addAll(reader.getPageInfoLBL(),reader.getHiphenLabel(),reader.getDispLabel(),reader.getOfLabel(),reader.getTotPageLabel(),reader.getNavArrowLBL());
			}else{
				reader.getpageInfoHBX().getChildren().addAll(reader.getPageInfoLBL(),reader.getOfLabel(),reader.getTotPageLabel(),reader.getNavArrowLBL());
			}
		}
		reader.getpgnavHBx().getChildren().addAll(reader.getSlider(),reader.getpageInfoHBX());

	} /** End of the setSlider method */

	/** To set label text depending on  page No */
	public void setbackinfoLabeltext(){

		// The label always points to the most recent saved position, which is the last list entry.
		// For example, page 12 shows the localized "Back to page " text followed by 12.
		if(this.backInfoPagelist.size()==0){
			reader.getBackInfoLabel().setText("");
			reader.getBackInfoLabel().setCursor(Cursor.DEFAULT);
			reader.getJumpHBX().setVisible(false);
		}else{
			reader.getJumpHBX().setVisible(true);
			BackPageInfo bnf = this.backInfoPagelist.get(this.backInfoPagelist
					.size() - 1);
			reader.getBackInfoLabel().setCursor(Cursor.HAND);
			reader.getBackInfoLabel().setText(
					new StringBuilder().append(
							this.cv.langFileHM
							.get("Back to page ")).append(
									bnf.getCurChapPageno()).toString());
		}

	}/** End of the backinfoList setting */

	/** To display the number of remaining pages */
	public void displayPageNo() {
		// The worked cases use totPageNo=10. curPageNo 7 shows 3 with "Pages left", curPageNo 9
		// shows 1 with "Page left", and curPageNo 10 shows "Lastpage". The first branch always
		// leaves at least 2 pages, so its inner check always holds.
		if (this.cv.curPageNo < this.cv.totPageNo - 1) {

			int pg = this.cv.totPageNo - this.cv.curPageNo;
			if (pg > 1) {
				reader.getremainingChapLbl().setText(
						new StringBuilder().append(
								this.cv.totPageNo - this.cv.curPageNo)
								.append(this.cv.langFileHM.get("Pages left"))
								.toString());
			}

		} else if (this.cv.curPageNo == this.cv.totPageNo - 1) {
			reader.getremainingChapLbl().setText(
					new StringBuilder().append(
							this.cv.totPageNo - this.cv.curPageNo).append(
									this.cv.langFileHM.get("Page left"))
									.toString());

		} else if (this.cv.curPageNo == this.cv.totPageNo) {
			reader.getremainingChapLbl().setText(
					this.cv.langFileHM.get("Lastpage"));
		}
		// In double mode the page label is set by getFXLPageUrl instead.
		if(cv.isSinglePage){
			reader.getPageInfoLBL().setText(new StringBuilder().append(mv.cv.curPageNo).toString());
		}
	}/** End of displayPageNo */


	/**
	 * The current settings are stored into BookSettings first and then read back into the shared
	 * variables and index fields.
	 */
	public void bookProperties(){
		setBookSettings();
		getBookSettings();
	}



	public void getBookSettings(){
		cv.fontSize = bkSettingsObj.getFontsize();
		cv.txtAlign = bkSettingsObj.getTextAlign();
		txtAlignIndex=bkSettingsObj.getTextAlignIndex();
		cv.fontUrl = bkSettingsObj.getFontUrl();
		cv.fontFamily = bkSettingsObj.getFontFamily();
		fntStyleIndx = bkSettingsObj.getFontStyleIndex();
	}

	public void setBookSettings(){
		bkSettingsObj.setFontsize(cv.fontSize);
		bkSettingsObj.setTextAlign(cv.txtAlign);
		bkSettingsObj.setTextAlignIndex(txtAlignIndex);
		bkSettingsObj.setFontUrl(cv.fontUrl);
		bkSettingsObj.setFontFamily(cv.fontFamily);
		bkSettingsObj.setFontStyleIndex(fntStyleIndx);
	}


	public void setBookPage(String chapName) {

		PageNavigationNode pgnn;
		String chapHref=null;
		// An href with a fragment is split at '#'. For example, "p5.xhtml#sec2" gives href
		// "p5.xhtml" and tocId "sec2", and the load listener uses tocId to scroll to that anchor.
		// curPageNo is the 1-based node index.
		if (chapName.contains(".html#") || chapName.contains(".htm#") || chapName.contains(".xhtml#")) {
			int pos = chapName.indexOf("#");
			String hrefVal = chapName.substring(0,pos);
			this.cv.tocId = chapName.substring(pos + 1,chapName.length());
			curUrlID = hrefVal;
			cv.chapTitleS = hrefVal;
			pgnn = this.cv.bkPagesHM.get(hrefVal);
			cv.curChapIndex = pgnn.getIndex();
			cv.curPageNo = cv.curChapIndex + 1;
			cv.curUrlS = pgnn.getFile() + chapName.substring(pos,chapName.length());
			loadIntoBrowser(curUrlID);
			
		}else{
			
			// Any failure here, such as a name missing from bkPagesHM, is swallowed and no page is
			// loaded. Non-EPUB content always starts at page 1.
			try {
				pgnn = this.cv.bkPagesHM.get(chapName);
				chapHref = pgnn.getHrefVal();
				cv.curChapIndex = pgnn.getIndex();
				cv.curPageNo=cv.curChapIndex+1;
				if(!cv.isEpub){
					cv.curPageNo=1;
				}
				if(cv.curPageNo==0) cv.curPageNo=1;
				loadIntoBrowser(chapHref);
			} catch (Exception e) {
			}
		}
	}



	
/**	To Reload web view  when user change font size and font family*/
public void reload_WebView(){
	PageNavigationNode pgnn;
	pgnn=mv.cv.pgNavVC.get(mv.cv.curChapIndex);
	
	 // The page width is matched to the renderer before reloading, so the new frame lays out at
	 // the current window width.
	 epubReadView.getPage().setPrefWidth(reader.getrendererBP().getWidth());
	loadIntoBrowser(pgnn.getHrefVal().toString());
	webview.requestFocus();
}/** End of reloadWebView method */

	
	/**
	 * To display in Footer that link reference to saved page whenever user
	 * clicks on Internal link in HTML page
	 * 
	 */
	public void backInfoListSetting() {
		// Saves the current chapter index, page and total at the end of backInfoPagelist. The
		// footer then offers "Back to page" for this newest entry.
		BackPageInfo bnf = new BackPageInfo();

		bnf.setChapterIndex(cv.curChapIndex);
		bnf.setCurChapPageno(cv.curPageNo);
		bnf.setTotBookPageno(cv.totPageNo);

		this.backInfoPagelist.add(this.backInfoPagelist.size(), bnf);
		setbackinfoLabeltext();
	}/** End of the backinfoList setting */



	public void setFirstpgSource(String src) {
		this.firstpgSource = src;
	}

	public void setSecongpgSource(String src) {
		this.secondpgSource = src;
	}

	public String getFirstSource() {
		return firstpgSource;
	}

	public String getSecondSource() {
		return secondpgSource;
	}

	public WebEngine getWebEngine() {
		return this.webEngine;
	}

	/**
	 * Maps an href to its file path and throws if the href is not in bkPagesHM.
	 */
	private String getcurUrls(String src) {
		PageNavigationNode pgNavNodes = cv.bkPagesHM.get(src);
		return pgNavNodes.getFile();
	}


	private void getFXLPageUrl(int curChapIndex){
		PageNavigationNode pgNavNode1 = null;
		PageNavigationNode pgNavNode2 = null;
		FXL_FindFixedlayoutSize size1=null,size2=null;

		try {
			pgNavNode1 = cv.pgNavVC.get(curChapIndex);
			size1=new FXL_FindFixedlayoutSize(getcurUrls(pgNavNode1.getHrefVal()), cv);

			// Single mode shows just curChapIndex. sPage=0 marks the view as unpaired for
			// highlight and slider code.
			if(cv.isSinglePage){
				this.fpage=curChapIndex;
				this.sPage=0;
				firstpgSource=getcurUrls(pgNavNode1.getHrefVal());
				singlePage(size1,curChapIndex);
				
			}else{
				// for double page check cover img
				if (!pgNavNode1.isCover() && curChapIndex!=0) {
					isCoverPg=false;
					// Pairs are (odd, odd+1). Index 3 shows pages 3 and 4 labelled 4 and 5, and
					// index 4 also shows 3 and 4. Index 0 and cover nodes are shown alone.
					if (curChapIndex % 2 == 1) {
						this.fpage = (curChapIndex);
						this.sPage = curChapIndex + 1;
						pgNavNode1 = cv.pgNavVC.get(fpage);
						pgNavNode2 = cv.pgNavVC.get(sPage);
					} else {
						this.fpage = (curChapIndex - 1);
						this.sPage = curChapIndex;
						pgNavNode1 = cv.pgNavVC.get(fpage);
						pgNavNode2 = cv.pgNavVC.get(sPage);
					}
					reader.getPageInfoLBL().setText(new StringBuilder().append(fpage+1).toString());
					reader.getDispLabel().setText(new StringBuilder().append(sPage+1).toString());
					
					
					
					size1=new FXL_FindFixedlayoutSize(getcurUrls(pgNavNode1.getHrefVal()), cv);
					size2=new FXL_FindFixedlayoutSize(getcurUrls(pgNavNode2.getHrefVal()), cv);

					// In right-to-left books the sources and sizes are swapped, so the
					// higher-indexed page is passed to the frame first.
					if (!cv.isRTL) {
						firstpgSource = getcurUrls(pgNavNode1.getHrefVal());
						secondpgSource = getcurUrls(pgNavNode2.getHrefVal());
					} else {
						firstpgSource = getcurUrls(pgNavNode2.getHrefVal());
						secondpgSource = getcurUrls(pgNavNode1.getHrefVal());
						FXL_FindFixedlayoutSize tmpSize = size1;
						size1 = size2;
						size2 = tmpSize;
					} 
					srcUrl =getHtmlContent.getDoubleL_FXL_Frame(firstpgSource, secondpgSource,size1.getWidth() , size1.getHeight(), size2.getWidth(), size2.getHeight(),size1.getBodyStyles(),size2.getBodyStyles());

				}else{
					this.fpage=curChapIndex;
					this.sPage=0;

					firstpgSource=getcurUrls(pgNavNode1.getHrefVal());
					singlePage(size1,curChapIndex);
					isCoverPg=true;
				}
			}

		} catch (Exception e) {
			//for  double page cover img
			this.fpage=curChapIndex;
			this.sPage=0;

			firstpgSource=getcurUrls(pgNavNode1.getHrefVal());
			singlePage(size1,curChapIndex);
			isCoverPg=true;
		}

	}
	
	

	/**
	 * Builds the one-page frame and records its height in BookHeight, which later scroll ratios
	 * divide by. The label shows the 1-based index.
	 */
	private void singlePage(FXL_FindFixedlayoutSize size,int curChapIndex){
		srcUrl=getHtmlContent.getSingleL_FXL_Frame(firstpgSource,size.getWidth() , size.getHeight(),size.getBodyStyles());
		BookHeight = Integer.valueOf(size.getHeight()).intValue();
		reader.getPageInfoLBL().setText(new StringBuilder().append(curChapIndex+1).toString());
	}

	private void deafult_webview_check() {
		// Clamps the current page so it never exceeds the page total once a view exists.
		if (webview != null && cv.curPageNo > cv.totPageNo) {
			cv.curPageNo = cv.totPageNo;
		}
	}
	
	/***
	 * To set the highlighted text in the body view.
	 */
	private void setHighlightedtext(int chapIndx) {

		String color="yellow";
		ArrayList<HighLightNode> node = highLightData.getHghlghtdData_ByChapindx(chapIndx);

		for(int i=0;i<node.size();i++){
			color = node.get(i).getColor();

			if(color==null)color="yellow";
			else if(color.length()==0) color="yellow";


			this.highLightScript.HighLight(getWebEngine());
			this.highLightScript.makeSelectionBetweenEnds(webEngine,
					node.get(i).getStartPos(), node.get(i).getEndPos());
			validateSelectedtext();
			if (node.get(i).getIs_Addnote().equalsIgnoreCase("underline")) {
				this.highLightScript.underLineSelection(webEngine, node.get(i).getSpan_id(), color);
			} else {
				this.highLightScript.highLightSelection(webEngine, node.get(i).getSpan_id(), color, node.get(i).getIs_Addnote());
				if(mv.cv.clickedSpan_id.equals(node.get(i).getSpan_id())){
					this.highLightScript.getScrolValue(webEngine, node.get(i).getSpan_id(), webview.getHeight()
							/ BookHeight);
					mv.cv.clickedSpan_id="";
				}
			}
			if(cv.themeIndex==3){
				if (node.get(i).getIs_Addnote().equalsIgnoreCase("underline")) {
					if(cv.themeIndex==3) this.highLightScript.setFontColor(webEngine, node.get(i).getSpan_id(), "white");
				} else{
					if(cv.themeIndex==3) this.highLightScript.setFontColor(webEngine, node.get(i).getSpan_id(), "black");
					this.highLightScript.setOpacity(webEngine, node.get(i).getSpan_id());
				}
			}
		}
	}

	/***
	 * To get the selected text from the webengine and validate it.
	 */
	private String getWindowSelectedText() {

		// Returns the page's current selection with surrounding whitespace removed, as text from
		// the script engine.
		return webEngine.executeScript(
				"window.getSelection().toString().trim()").toString().trim();
	}

	/***
	 * To check selected text from the webengine  is not null or 0 length.
	 */

	private void validateSelectedtext() {
		// createPopupmenu is called only when the page has a non-empty selection.
		String selectedtext = getWindowSelectedText().trim();
		
		if(selectedtext == null || selectedtext.length() == 0) {
		}else{
			createPopupmenu();
		}

	}/** End of validateSelectedtext */

	/***
	 * To set the popup menu item to the text selection.
	 */
	private void createPopupmenu() {
		String selection, start, end;
		selection = getWindowSelectedText();

		if (selection == null || selection.length() == 0)
			return;

		else {
			HighlightScript hgtScrpt = new HighlightScript();

			// The script returns "start,end" offsets. When the selection spans lines, the end is
			// cut at the first newline. For example, start 40 and selection "ab\ncd" give end 42,
			// and the narrowed range is selected again.
			String pos = hgtScrpt.getHighlightedTextSelection(webEngine);
			start = pos.substring(0, pos.indexOf(","));
			end = pos.substring(pos.indexOf(",") + 1);
			if (selection.contains("\n")) {
				end = Integer.toString(Integer.parseInt(start)
						+ selection.indexOf("\n"));
			}

			hgtScrpt.makeSelectionBetweenEnds(webEngine, Integer
					.parseInt(start), Integer.parseInt(end));

			hgtScrpt = null;

		}

	}/** End of createPopupmenu method */
	
	private void setVideoTagUrl(){
		
		// oerVideoTag is a JSON array of objects with topic_id and url_link. A missing or empty
		// value leaves srcUrl unchanged.
		if(oerVideoTag == null || oerVideoTag.length() == 0) return;
		try{
			
			JSONArray oerTag = new JSONArray(oerVideoTag);
			JSONObject tagObj;
			for(int i=0;i<oerTag.length();i++){
				tagObj = oerTag.getJSONObject(i);
				// Replaces the exact placeholder div whose id is video_ followed by topic_id with
				// a fixed-size iframe. The link is passed through escapeAttribute first because it
				// is placed inside a quoted src attribute.
				srcUrl=srcUrl.replace("<div class=\"oer\" id=\"video_"+tagObj.getString("topic_id")+"\"></div>","<div class=\"center\"><iframe style=\"width:400px; height:280px;\" src=\""+escapeAttribute(tagObj.getString("url_link"))+"\"></iframe></div>");
			}
			
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * Escapes in a single pass, so an '&' added by an earlier entity is never escaped again. For
	 * example, a"b&c becomes a&quot;b&amp;c.
	 */
	private static String escapeAttribute(String value){
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	
	public  int getFpage() {
		return fpage;
	}


	public  int getSpage() {
		return sPage;
	}


	public void setisEnablePlayAudio(boolean flag){
		this.isEnablePlayAudio=flag;
	}

	public void setSearchFn(Boolean searchFn) {
		this.searchFn = searchFn;
	}

	public void setSearchTxt(String searchTxt) {
		SearchTxt = searchTxt;
	}

	public TreeView<String> getTOC_Content() {
		return treeview;
	}

	public MainView getMainViewClass(){
		return this.mv;
	}
	public boolean isContainCoverImg(){
		return this.isContainCoverImg;
	}
	
	public boolean isCoverImg(){
		return this.isCoverPg;
	}

	public boolean isWebVwLoadCompleted() {
		return loadWebViewFn;
	}

	public MediaOverlay getMediaOverLay()
	{
		return this.mediaOverLay;
	}

	private String curUrlID,srcUrl,firstpgSource,secondpgSource,SearchTxt;
	private boolean loadWebViewFn,isContainCoverImg,isCoverPg,defaultReloadFn,searchFn,forRtlFn,isEnablePlayAudio;
	private int txtAlignIndex,fntStyleIndx;
	/**
	 * fpage is the first page index of the view. sPage is its partner, or 0 when one page is
	 * shown. Both are set by getFXLPageUrl before each load.
	 */
	private int fpage,sPage;
	/**
	 * Frame height of the last single page, used as the divisor when scaling scroll positions.
	 */
	private double BookHeight;
	private MediaOverlay mediaOverLay;
	private WebView webview;
	private WebEngine webEngine;
	private MainView mv;
	private CommonVariables cv;
	private Reader reader;
	private GetHighLightData highLightData;
	private FXL_EPUBReaderView epubReadView;
	private Web_View custmWebViewObj;
	private HighlightScript highLightScript;
	private Script script;
	private BookSettings bkSettingsObj;
	private FXL_Document getHtmlContent;
	private SearchString searchString;
	private TreeView<String> treeview;
	
	/**
	 * Stack of saved positions for the "Back to page" footer, with the newest entry last.
	 */
	public  ArrayList<BackPageInfo> backInfoPagelist;
	private String oerVideoTag;



	private FXL_ReadEPUBfile getThis(){
		return this;
	}
	/**
	 * Disposes the owned views and the reader, then drops references. Methods that use these
	 * fields must not be called afterwards.
	 */
	public void dispose(){

		custmWebViewObj.dispose();
		epubReadView.dispose();
		reader.dispose();
		webview=null;
		webEngine=null;
		treeview=null;
		backInfoPagelist=null;
		highLightData=null;
		mv=null;
		cv=null;
		reader=null;
		epubReadView=null;
		custmWebViewObj=null;
		script=null;
		highLightScript=null;
		searchString=null;
		bkSettingsObj=null;
		custmWebViewObj=null;
	}



}
