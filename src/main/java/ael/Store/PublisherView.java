/*
 * Shows a book store screen in the main window. The constructor starts a background Task that
 * fetches publisher content categories. When the Task succeeds, the FX thread rebuilds the header,
 * the category column and the book area, loads the first category, then creates a
 * PublisherViewContlr. showCatBooks fills a reused TilePane with one StoreThumbnailController per
 * book. It also keeps imgUrlsAL (book id plus thumbnail URL) index-aligned with contrlr, then
 * hands imgUrlsAL to StoreImage together with this view. setDownlaodedStrBkThumbnailImage looks up
 * tiles by book id, and setSearchData rebuilds the grid from the beans of the last loaded
 * category.
 */
package ael.Store;

import ael.customdesign.Loadingpopup.LoadingBar;
import ael.customdesign.SearchBox;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import images.Images;

import java.util.ArrayList;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds the node tree and the per-category book state shared by the loading, search and
 * thumbnail-update methods, which all read and replace the same fields.
 */
public class PublisherView {

	private MainView mv;
	private BorderPane headerBP, centerBP;
	private Label headerLBL, backLBL, catLBL, catBkLBL;
	private ListView<String> catListView;
	private ArrayList<String> catIdAry;
	private VBox storeVBX, finalVBX, catVBX;
	private ScrollPane bkScrollPane;
	/**
	 * Entry z describes the tile in contrlr[z]; both are rebuilt together by showCatBooks and
	 * setSearchData, and setDownlaodedStrBkThumbnailImage depends on that alignment.
	 */
	private ArrayList<SigninNode> imgUrlsAL, srchimgUrlAL;
	/**
	 * Full book list of the last successful category load; setSearchData filters this list and
	 * never modifies it, so each search scans the whole category again.
	 */
	private ArrayList<StoreThumbnailBean> storeBeanAL;
	private StoreThumbnailController[] contrlr;

	private SoapServices soapServices;
	
	// for menu
	private ScrollPane courseSP;
	private HBox[] courseHBX;
	private HBox catHBOX, catBkHBX;
	private VBox courseVBX, courseFullVBX;
	private Label[] courseLBL, courseLBLStyle;
	/**
	 * Written by the background Task in showCatMenuList and read by the success handler on the FX
	 * thread; stays null if the request fails or the reply is empty.
	 */
	private JSONArray catinfoAry;
	private SearchBox searchBox;
	private StoreImage imageUrl;
    private BorderPane sp ;
    /**
     * Single tile grid reused across categories and searches; each rebuild clears its children
     * first.
     */
    private TilePane hbx;
    private Task<Void> storeTask;
    /**
     * Message shown when the category load yields nothing; set for a non-success status, an
     * exception, or no connection, and left untouched for an empty JSON reply.
     */
    private String errMsg;
    /**
     * Last category requested by showCatBooks, recorded before the request, so it changes even
     * when that load fails.
     */
    private String srchId,srchName;
    private LoadingBar sync;

	/**
	 * createInstance must run before the Task is started, because the success handler lays out the
	 * nodes it creates, and showCatBooks fills hbx, sp and catBkHBX.
	 */
	public PublisherView(MainView main) {
		this.mv = main;
		soapServices = new SoapServices();
		sync = new LoadingBar(mv, "Store", "");
		createInstance();
		storeTask = getStoreData();
		Thread th = new Thread(storeTask);
		th.start();

		this.storeTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

			@Override
			public void handle(WorkerStateEvent event) {
				// Null or empty both count as failure. errMsg is set when the service answered
				// with a non-success status, when the request failed, or when offline.
				if (catinfoAry != null && catinfoAry.length() != 0) {
					// Order matters. setHeader clears the parent pane first. setCatList loads the
					// first category into storeVBX. buildCatMenus wraps catVBX, which already
					// holds the list. buildContent places storeVBX in the centre and attaches
					// centerBP to the parent.
					setHeader();
					sync.closePopup();
					setCatList(catinfoAry);
					buildCatMenus();
					buildContent();
                    callPublisherCntlr();
				} else {
					sync.closePopup();
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							errMsg, "Alert", mv.cv);
				}
			}
		});
		
		// A failed or cancelled Task only closes the loading popup; no message is shown and the
		// screen is not built.
		this.storeTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent t) {
				sync.closePopup();
			}
		});

		this.storeTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			@Override
			public void handle(WorkerStateEvent t) {
				sync.closePopup();
			}
		});
	}

	/**
	 * The Task body only performs the network call and JSON parsing, then sets catinfoAry or
	 * errMsg; all node building waits for the success handler on the FX thread.
	 */
	private Task<Void> getStoreData() {
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
				showCatMenuList();
				return null;
			}
		};
	}

	/**
	 * Creates the nodes that stay for the life of this view and are reused across category
	 * switches; catListView and catIdAry are set up here and exposed only through getters.
	 */
	private void createInstance() {
		headerBP = new BorderPane();
		centerBP = new BorderPane();
		headerLBL = new Label();
		backLBL = new Label();
		catLBL = new Label();
		catVBX = new VBox();
		catHBOX = new HBox();
		catBkLBL = new Label();
		catBkHBX = new HBox();
		searchBox = new SearchBox();
		catBkLBL.setFont(Font.font("Roboto", FontWeight.BOLD, 17));
		catBkHBX.setPadding(new Insets(10, 5, 5, 15));
		hbx = new TilePane(Orientation.HORIZONTAL);
    	sp = new BorderPane() ;
		catIdAry = new ArrayList<>();
		storeVBX = new VBox();
		finalVBX = new VBox();
		bkScrollPane = new ScrollPane();
		catListView = new ListView<String>();
	}

	private void setHeader() {
		// Removes every child of the shared parent pane before the store header is placed at the
		// top.
		mv.getMainClass().getParentBP().getChildren().clear();

		searchBox.setSearchBoxStyle(searchBox.getTextField(),
				mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0, 20, 0, 0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);
		searchBox.setAlignment(Pos.CENTER);

		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle(
				new StringBuilder().append("-fx-background-color:").append(CommonValues.appColor).append(";").toString());
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("Book Store");
		BorderPane.setAlignment(backLBL, Pos.CENTER);
		BorderPane.setAlignment(headerLBL, Pos.CENTER);

		headerBP.setLeft(backLBL);
		headerBP.setCenter(headerLBL);
		headerBP.setRight(searchBox);

		mv.getMainClass().getParentBP().setTop(headerBP);
	}

	private void callPublisherCntlr() {
		// The controller receives this view and is not kept here.
		@SuppressWarnings("unused")
		PublisherViewContlr controller = new PublisherViewContlr(this);
	}

	// Category list
	private void showCatMenuList() {

		if (SoapServices.isInternetReachable()) {
			try {
				String pubContentCtagoryStr = soapServices.getPublisherContentCategories();
				JSONObject jsonObj_c = new JSONObject(pubContentCtagoryStr.toString());
				pubContentCtagoryStr = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					JSONObject outputJsonOBJ = jsonObj_c.getJSONObject("output");
					String status2 = outputJsonOBJ.getJSONObject("Result").getString("status");
					System.out.println("ctagory:" + outputJsonOBJ);

					// A success reply with an empty BookInfo array still leaves catinfoAry empty,
					// which the success handler treats as failure.
					if (status2.equals("success")) {
						catinfoAry = outputJsonOBJ.getJSONArray("BookInfo");
					} else {
						errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
					}

				} else {
					jsonObj_c = null;
					pubContentCtagoryStr = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				errMsg = mv.cv.langFileHM.get("Error occured, please try again");
			}
		} else {
			errMsg = mv.cv.langFileHM.get(SoapServices.getInterntConRes());
		}
	}
	
	
	/**
	 * Builds one row per category: a 5 by 35 strip label followed by the category name. The caller
	 * guarantees the array is non-empty, which index 0 below relies on. Any exception is printed
	 * and leaves a partial list.
	 */
	private void setCatList(JSONArray catinfoAry) {
		try {
			courseLBL = new Label[catinfoAry.length()];
			courseLBLStyle = new Label[catinfoAry.length()];
			courseHBX = new HBox[catinfoAry.length()];
			courseVBX = new VBox();
			courseSP = new ScrollPane();
			courseFullVBX = new VBox();
			courseSP.setFitToWidth(true);
			for (int i = 0; i < catinfoAry.length(); i++) {
				JSONObject cat = catinfoAry.getJSONObject(i);
				courseLBL[i] = new Label(cat.getString("CatName"));
				courseLBLStyle[i] = new Label(" ");
				courseLBLStyle[i].setPrefSize(5, 35);
				courseLBL[i].setStyle("-fx-background: white;");
				courseHBX[i] = new HBox();
				courseHBX[i].setMinWidth(295);
				courseHBX[i].setMaxWidth(300);
				courseHBX[i].setStyle("-fx-background: gray; -fx-border-color:white");
				// Always styles index 0, not i, so only the first row's strip gets the app colour,
				// marking the category that is loaded at the end of this method.
				courseLBLStyle[0].setStyle(
						new StringBuilder().append("-fx-background-color: ").append(CommonValues.appColor).append(";").toString());
				courseHBX[i].getChildren().addAll(courseLBLStyle[i], courseLBL[i]);
				courseLBL[i].setFont(new Font("Roboto", 15));
				courseHBX[i].setCursor(Cursor.HAND);
				courseHBX[i].setPadding(new Insets(0, 5, 0, 1));
				courseHBX[i].setSpacing(4);
				courseHBX[i].setAlignment(Pos.CENTER_LEFT);
				courseLBL[i].setPadding(new Insets(10, 0, 10, 2));
				courseVBX.getChildren().add(courseHBX[i]);
			}
			courseSP.setContent(courseVBX);
			courseSP.setPrefHeight(mv.cv.appHight);
			courseFullVBX.getChildren().addAll(courseSP);

			catVBX.getChildren().add(courseFullVBX);
			// Loads the first category's books synchronously on the FX thread, before buildContent
			// attaches storeVBX to the scene.
			showCatBooks(catinfoAry.getJSONObject(0).getString("catId"), catinfoAry.getJSONObject(0).getString("CatName"));

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Places the "Categories" title above catVBX in a fixed 300-pixel-wide left column of
	 * centerBP.
	 */
	private void buildCatMenus() {
		VBox vbx = new VBox();
		catLBL.setFont(new Font("Roboto", 17));
		catLBL.setStyle("-fx-font-weight: bold;");
		catLBL.setText("Categories");
		catHBOX.setAlignment(Pos.CENTER);
		catHBOX.setPadding(new Insets(10, 0, 10, 0));
		catHBOX.getChildren().add(catLBL);
		catVBX.setMinWidth(300);
		catVBX.setMaxWidth(300);
		catVBX.setPrefHeight(mv.cv.appHight);
		vbx.getChildren().addAll(catHBOX, catVBX);
		centerBP.setPrefWidth(500);
		centerBP.setLeft(vbx);
		catListView.setPrefHeight(1023);
		catListView.setMinWidth(300);
		catListView.setMaxWidth(300);
	}

	/**
	 * Puts storeVBX inside a scroll pane, which sits inside finalVBX at the centre of centerBP;
	 * centerBP then becomes the centre of the main window's parent pane.
	 */
	private void buildContent() {
		bkScrollPane.setFitToWidth(true);
		bkScrollPane.setContent(getStoreVBX());
		bkScrollPane.setPadding(new Insets(10, 10, 25, 10));
		getFinalVBX().getChildren().addAll(getBkScrollPane());
		getBkScrollPane().setPrefHeight(1023);
		getCenterBP().setCenter(getFinalVBX());
		mv.getMainClass().getParentBP().setCenter(getCenterBP());
	}

	
	/**
	 * Runs its network request on the calling thread. A "success" status rebuilds the tiles, an
	 * "error" status shows only the category title plus a dialog, and any other status changes
	 * nothing.
	 */
	public void showCatBooks(String cId,String cName) {
		srchId = cId;
		srchName=cName;
		if (SoapServices.isInternetReachable()) {
			try {
				String contentCurStr = soapServices.getPublisherContent(cId,"1", "100", CommonValues.userid);
				JSONObject jsonObj_c = new JSONObject(contentCurStr.toString());
				contentCurStr = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					JSONObject outputJsonOBJ = jsonObj_c.getJSONObject("output");
					String status2 = outputJsonOBJ.getJSONObject("Result").getString("status");
					System.out.println("Cjsonout:" + outputJsonOBJ);

					if (status2.equals("success")) {
						JSONArray catinfoAry = outputJsonOBJ.getJSONArray("BookInfo");

						// The old tiles are removed and contrlr, imgUrlsAL and storeBeanAL are all
						// replaced, so every index refers to this category only.
						hbx.getChildren().clear();

						hbx.setTileAlignment(Pos.CENTER);
						hbx.setHgap(80);
						hbx.setVgap(100);
						hbx.setPadding(new Insets(40, 40, 0, 50));
						sp.setPrefWidth(mv.getMainClass().getWindowWidth() - 20);
						imgUrlsAL = new ArrayList<>();
						storeBeanAL = new ArrayList<>();
						contrlr = new StoreThumbnailController[catinfoAry.length()];
						for (int i = 0; i < catinfoAry.length(); i++) {

							JSONObject cat = catinfoAry.getJSONObject(i);

							StoreThumbnailBean bean = new StoreThumbnailBean();
							bean.setStoreBkObj(cat);
							bean.setBkID(cat.getString("cntId"));
							bean.setBkName(cat.getString("cntName"));
							bean.setAuthorName(cat.getString("cntAuthorName"));
							bean.setBkPrice(cat.getString("cntPrice"));
							bean.setBkSubCode(cat.getString("cntCode"));
							bean.setSrchImgUrl(cat.getString("ThumbImage"));
							bean.setBkExpyStatus(cat.getString("Expiry_status"));
							// Each tile starts with the default book image until its thumbnail
							// download reports back by id.
							bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));

							contrlr[i] = new StoreThumbnailController(bean, mv);
							hbx.getChildren().add(contrlr[i]);

							// Get book Id with image Url
							String urlBkId = cat.getString("cntId");
							String urlBkThumImg = cat.getString("ThumbImage");
							// Spaces in the thumbnail path are percent-encoded, for example "my
							// book.png" becomes "my%20book.png"; other characters are left as they
							// are.
							urlBkThumImg = urlBkThumImg.replace(" ", "%20");

							SigninNode nodevalues = new SigninNode();
							nodevalues.setBookId(urlBkId);
							nodevalues.setImgUrl(urlBkThumImg);
							
							imgUrlsAL.add(nodevalues);

							storeBeanAL.add(bean);
						}
						
						catBkLBL.setText(cName);
						catBkHBX.getChildren().clear();
						catBkHBX.getChildren().add(catBkLBL);

						getStoreVBX().getChildren().clear();
						getStoreVBX().getChildren().addAll(catBkHBX,hbx);

						// Downloads are started from index 0 of the new list, after the grid and
						// heading are already on screen.
						imageUrl = new StoreImage(imgUrlsAL, mv, this);
						imageUrl.startStoreImageDownload(0);
						
					}else if (status2.equals("error")) {
						catBkLBL.setText(cName);
						catBkHBX.getChildren().clear();
						catBkHBX.getChildren().add(catBkLBL);

						getStoreVBX().getChildren().clear();
						getStoreVBX().getChildren().addAll(catBkHBX);
						String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								errMsg, "Alert", mv.cv);
					}
				} else {
					jsonObj_c = null;
					contentCurStr = null;
				}

			} catch (Exception e) {
				e.printStackTrace();
				catBkLBL.setText(cName);
				catBkHBX.getChildren().clear();
				catBkHBX.getChildren().add(catBkLBL);
				getStoreVBX().getChildren().clear();
				getStoreVBX().getChildren().addAll(catBkHBX);
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	
	/**
	 * Case-insensitive substring match on book name or subject code; for example, "alg" matches
	 * "Algebra II". An empty string matches every book. Requires storeBeanAL, which exists only
	 * after a successful showCatBooks.
	 */
	public void setSearchData(String srch) {

		ArrayList<StoreThumbnailBean> srchBeanAL = new ArrayList<>();

		for (int j = 0; j < storeBeanAL.size(); j++) {

			if (storeBeanAL.get(j).getBkName().toLowerCase().contains(srch.toLowerCase())
					|| storeBeanAL.get(j).getBkSubCode().toLowerCase().contains(srch.toLowerCase())) {

				// Copies each matching bean field by field, while the underlying store JSON object
				// is shared by reference.
				StoreThumbnailBean bean = new StoreThumbnailBean();
				bean.setStoreBkObj(storeBeanAL.get(j).getStoreBkObj());
				bean.setBkID(storeBeanAL.get(j).getBkID());
				bean.setBkName(storeBeanAL.get(j).getBkName());
				bean.setAuthorName(storeBeanAL.get(j).getAuthorName());
				bean.setBkPrice(storeBeanAL.get(j).getBkPrice());
				bean.setBkSubCode(storeBeanAL.get(j).getBkSubCode());
				bean.setSrchImgUrl(storeBeanAL.get(j).getSrchImgUrl());
				bean.setBkExpyStatus(storeBeanAL.get(j).getBkExpyStatus());
				srchBeanAL.add(bean);
			}
		}

		// With no match, the grid, contrlr and imgUrlsAL keep the previous results and only a
		// dialog appears; the category heading is never changed by a search.
		if (srchBeanAL.size() > 0) {

			hbx.getChildren().clear();

			hbx.setTileAlignment(Pos.CENTER);
			hbx.setHgap(80);
			hbx.setVgap(100);
			hbx.setPadding(new Insets(40, 40, 0, 50));
			sp.setPrefWidth(mv.getMainClass().getWindowWidth() - 20);
			// After this point imgUrlsAL and contrlr describe the search results, so later
			// thumbnail updates by id apply to these tiles.
			imgUrlsAL = new ArrayList<>();
			contrlr = new StoreThumbnailController[srchBeanAL.size()];
			for (int i = 0; i < srchBeanAL.size(); i++) {

				StoreThumbnailBean bean = new StoreThumbnailBean();
				bean.setStoreBkObj(srchBeanAL.get(i).getStoreBkObj());
				bean.setBkID(srchBeanAL.get(i).getBkID());
				bean.setBkName(srchBeanAL.get(i).getBkName());
				bean.setAuthorName(srchBeanAL.get(i).getAuthorName());
				bean.setBkPrice(srchBeanAL.get(i).getBkPrice());
				bean.setBkSubCode(srchBeanAL.get(i).getBkSubCode());
				bean.setBkExpyStatus(srchBeanAL.get(i).getBkExpyStatus());
				bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
				contrlr[i] = new StoreThumbnailController(bean, mv);
				hbx.getChildren().add(contrlr[i]);

				// Get book Id with image Url
				String urlBkId = srchBeanAL.get(i).getBkID();
				String urlBkThumImg = srchBeanAL.get(i).getSrchImgUrl();
				urlBkThumImg = urlBkThumImg.replace(" ", "%20");

				SigninNode nodevalues = new SigninNode();
				nodevalues.setBookId(urlBkId);
				nodevalues.setImgUrl(urlBkThumImg);
				imgUrlsAL.add(nodevalues);
			}
			imageUrl = new StoreImage(imgUrlsAL, mv, this);
			imageUrl.startStoreImageDownload(0);

		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					"No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
		}
		 
	}

	

	/**
	 * Scans every entry rather than stopping at the first, so a book id listed twice has both
	 * tiles updated; ids not in the current list are ignored.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id) {

		for (int z = 0; z < imgUrlsAL.size(); z++) {

			SigninNode obj = imgUrlsAL.get(z);
			if (obj.getBookId().equals(id)) {
				// Uses index z in contrlr because both lists were filled in the same loop.
				contrlr[z].setCurBookImages(id);
			}
		}
	}

	public BorderPane getCenterBP() {
		return centerBP;
	}

	public void setCenterBP(BorderPane centerBP) {
		this.centerBP = centerBP;
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public ListView<String> getCatListView() {
		return catListView;
	}

	public void setCatListView(ListView<String> catListView) {
		this.catListView = catListView;
	}

	public ArrayList<String> getCatIdAry() {
		return catIdAry;
	}

	public void setCatIdAry(ArrayList<String> catIdAry) {
		this.catIdAry = catIdAry;
	}

	/**
	 * showCatBooks always reaches storeVBX through this getter, so replacing it through the setter
	 * changes where books are drawn.
	 */
	public VBox getStoreVBX() {
		return storeVBX;
	}

	public void setStoreVBX(VBox storeVBX) {
		this.storeVBX = storeVBX;
	}

	public VBox getFinalVBX() {
		return finalVBX;
	}

	public void setFinalVBX(VBox finalVBX) {
		this.finalVBX = finalVBX;
	}

	public ScrollPane getBkScrollPane() {
		return bkScrollPane;
	}

	public void setBkScrollPane(ScrollPane bkScrollPane) {
		this.bkScrollPane = bkScrollPane;
	}

	public HBox[] getCourseHBX() {
		return courseHBX;
	}

	public void setCourseHBX(HBox[] courseHBX) {
		this.courseHBX = courseHBX;
	}

	public Label[] getCourseLBLStyle() {
		return courseLBLStyle;
	}

	public void setCourseLBLStyle(Label[] courseLBLStyle) {
		this.courseLBLStyle = courseLBLStyle;
	}

	/**
	 * Holds the category array from the last category load, or null if that load did not succeed.
	 */
	public JSONArray getCatinfoAry() {
		return catinfoAry;
	}

	public void setCatinfoAry(JSONArray catinfoAry) {
		this.catinfoAry = catinfoAry;
	}

	public SearchBox getSearchBox() {
		return searchBox;
	}

	public void setSearchBox(SearchBox searchBox) {
		this.searchBox = searchBox;
	}

	public MainView getMv() {
		return mv;
	}
	
	public void setMv(MainView mv) {
		this.mv = mv;
	}

	/**
	 * Returns the id last passed to showCatBooks, whether or not that load succeeded.
	 */
	public String getSrchId() {
		return srchId;
	}

	public void setSrchId(String srchId) {
		this.srchId = srchId;
	}

	/**
	 * Returns the name last passed to showCatBooks, which is the same text shown in the category
	 * heading after any load attempt that reached the network.
	 */
	public String getSrchName() {
		return srchName;
	}

	public void setSrchName(String srchName) {
		this.srchName = srchName;
	}
	

}
