/*
 * Builds and shows a book-details popup from one SOAP request for the book ID held by the given
 * bean. The constructor creates every control first, then Bookdescription fetches the JSON reply
 * and branches on its status. On success it fills a thumbnail tile, description, purchase button
 * and table-of-contents list, and shows the window. It then attaches Bookpopupctrlr to the buttons
 * and starts a thumbnail download that calls back into setDownlaodedStrBkThumbnailImage. Failures,
 * error replies and a lost connection each end in an alert dialog, and the window is not shown.
 */
package ael.libraryview.NewLib;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import images.Images;

import java.math.BigInteger;
import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class Bookspopupview extends VBox {
	private MainView mv;
	private Label backLBL, menuLBL, headerLBL, catBkLBL, descrtpLBL, descrptionLBL, topicLBL;
	private Label courseLBL[];
	private Button addBTN;
	private HBox catBkHBX;
	private VBox storeVBX, tocVBX, entireVBX, descripVBX, wholeVBX;
	private ScrollPane tocSP;
	private SoapServices soapServices;
	private TilePane booksview;
	private BorderPane sp;
	private ArrayList<SigninNode> imgUrlsAL;
	private ArrayList<ViewBean> storeBeanAL;
	private ArrayList<String> beanAL;

	private poupImageView imageUrl;
	private Button cancelBTN;
	private HBox hbx, mainHBX, btnHBX;
	private ViewBean bean;
	private ViewAllthumbnailctrilr contrlr;
	private PopupWindow popupWindow;
	private BigInteger booktype;

	/**
	 * The PopupWindow must exist before instancecreation runs, because that method sets the
	 * window's size.
	 */
	public Bookspopupview(MainView mv, ViewBean bean) {
		this.mv = mv;
		this.bean = bean;
		popupWindow = new PopupWindow("Book Details", mv.getMainClass().getParentWindow());
		popupWindow.setOrientations(mv.cv.appLanugSet);
		instancecreation();
		Bookdescription();

	}

	private void instancecreation() {
		// booktype is fixed at zero here and is sent with every details request.
		int bktype = 0;
		booktype = new BigInteger(String.valueOf(bktype));
		soapServices = new SoapServices();
		cancelBTN = new Button("Close");
		cancelBTN.setCursor(Cursor.HAND);
		addBTN = new Button();
		backLBL = new Label();
		headerLBL = new Label();
		topicLBL = new Label();
		catBkLBL = new Label();
		menuLBL = new Label();
		descrptionLBL = new Label();
		descrtpLBL = new Label();
		tocSP = new ScrollPane();
		booksview = new TilePane();
		sp = new BorderPane();
		catBkHBX = new HBox();
		
		hbx = new HBox();
		btnHBX = new HBox();
		mainHBX = new HBox();
		entireVBX = new VBox();
		descripVBX = new VBox();
		storeVBX = new VBox();
		tocVBX = new VBox();
		wholeVBX = new VBox();
		
		setPrefHeight(200);
		popupWindow.setSize(700, 600);
		cancelBTN.setPrefSize(75, 25);
	}

	public void Bookdescription() {
		JSONObject outputJsonOBJ = null;
		tocVBX.getChildren().clear();

		// The connection is checked before any request; when it is down, a localized warning is
		// shown instead.
		if (SoapServices.isInternetReachable()) {
			try {
				String response;

				// The request uses the book ID from the bean passed to the constructor and the
				// logged-in user ID.
				response = soapServices.getbookdetails(bean.getBkID(), CommonValues.userid, booktype);

				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;

				// For an empty reply, outputJsonOBJ stays null. The status read below then throws
				// into the catch, which shows an alert.
				if (jsonObj != null && jsonObj.length() != 0) {
					outputJsonOBJ = jsonObj.getJSONObject("output");
				} else {
					jsonObj = null;
					response = null;
				}

				// Only "success" and "error" are handled. Any other status leaves the window
				// unshown and shows an alert.
				String status = outputJsonOBJ.getJSONObject("Result").getString("status");

				if (status.equals("success")) {
					JSONObject bookobj = outputJsonOBJ.getJSONObject("BookInfo");
					JSONArray bookary = bookobj.getJSONArray("tocList");
					booksview.getChildren().clear();
					booksview.setTileAlignment(Pos.CENTER);
					booksview.setHgap(80);
					booksview.setVgap(100);
					booksview.setPadding(new Insets(20, 40, 20, 50));
					sp.setPrefWidth(mv.getMainClass().getWindowWidth() - 20);
					imgUrlsAL = new ArrayList<SigninNode>();
					storeBeanAL = new ArrayList<ViewBean>();
					// There is one label slot per TOC entry, and the loop below fills every slot.
					courseLBL = new Label[bookary.length()];

					// This local bean shadows the field. The controller created below receives it,
					// so the purchase link comes from this reply rather than from the
					// constructor's bean.
					ViewBean bean = new ViewBean();

					bean.setStoreBkObj(bookobj);
					bean.setBkID(bookobj.getString("cntId"));
					bean.setBkName(bookobj.getString("cntName"));
					bean.setAuthorName(bookobj.getString("cntAuthorName"));
					bean.setBkPrice(bookobj.getString("cntPrice"));
					bean.setBkSubCode(bookobj.getString("cntCode"));
					bean.setSrchImgUrl(bookobj.getString("ThumbImage"));
					bean.setDesc(bookobj.getString("cntDesc"));
					bean.setCntCatName(bookobj.getString("cntCatName"));
					bean.setCntUnivname(bookobj.getString("cntUnivName"));
					bean.setPurchaseUrl(bookobj.getString("purchase_link"));
					bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
					beanAL = new ArrayList<>();
					contrlr = new ViewAllthumbnailctrilr(bean, mv);
					contrlr.setPadding(new Insets(20, 10, 20, 20));
					booksview.getChildren().add(contrlr);
					String urlBkId = bookobj.getString("cntId");
					String urlBkThumImg = bookobj.getString("ThumbImage");
					// Spaces in the thumbnail path are percent-encoded so it can be used as a URL.
					urlBkThumImg = urlBkThumImg.replace(" ", "%20");
					SigninNode nodevalues = new SigninNode();
					nodevalues.setBookId(urlBkId);
					nodevalues.setImgUrl(urlBkThumImg);
					System.out.println("imagethum " + urlBkThumImg);
					// The list holds only this one book, so the download started later makes a
					// single pass.
					imgUrlsAL.add(nodevalues);
					topicLBL.setText("Topic");
					topicLBL.setStyle("-fx-text-fill:black;-fx-font-weight:bold");

					storeBeanAL.add(bean);
					// Each TOC entry carries a trailing flag character; entries ending in "0" are shown bold
					for (int i = 0; i < bookary.length(); i++) {
						beanAL.add(bookary.getString(i));
						if (bookary.getString(i).endsWith("0")) {
							// The last character is dropped and a space appended, for example
							// "Intro0" becomes "Intro ". An empty entry makes substring(0, -1)
							// throw, which lands in the catch and shows the alert.
							String tocVal = bookary.getString(i).substring(0, bookary.getString(i).length() - 1) + " ";
							courseLBL[i] = new Label(tocVal);
							courseLBL[i].setStyle("-fx-text-fill:black;-fx-font-weight:bold");
							courseLBL[i].setFont(new Font("Roboto", 12));
						} else {

							String tocVal = bookary.getString(i).substring(0, bookary.getString(i).length() - 1) + " ";
							courseLBL[i] = new Label(tocVal);
							courseLBL[i].setFont(new Font("Roboto", 12));
							courseLBL[i].setStyle("-fx-text-fill:black;");
						}
					}

					// The TOC box is added to the wrapper before it is filled; it was emptied at
					// the top of this method.
					wholeVBX.getChildren().addAll(topicLBL, tocVBX);
					tocVBX.getChildren().addAll(courseLBL);
					wholeVBX.setSpacing(5);
					wholeVBX.setPadding(new Insets(5, 0, 5, 10));
					// With an empty tocList, the "Topic" heading is removed and only the "No TOC
					// Found" label remains in the scroll pane.
					if (bookary.length() == 0) {
						headerLBL.setText("No TOC Found");
						tocVBX.getChildren().clear();
						wholeVBX.getChildren().clear();
						tocVBX.getChildren().add(headerLBL);
						wholeVBX.getChildren().addAll(tocVBX);
						headerLBL.setFont(new Font("Arial", 14));
						headerLBL.setAlignment(Pos.CENTER);
					}
					tocSP.setContent(wholeVBX);
					catBkLBL.setText("Published by " + bookobj.getString("cntAuthorName"));
					catBkLBL.setFont(new Font("Arial", 14));
					catBkLBL.setAlignment(Pos.CENTER);
					catBkHBX.getChildren().addAll(catBkLBL);
					descripVBX.getChildren().addAll(descrptionLBL, descrtpLBL);
					descrptionLBL.setText("Description");
					descrptionLBL.setStyle("-fx-text-fill:black;-fx-font-weight:bold");
					descrtpLBL.setText("   " + bean.getDesc());
					descripVBX.setSpacing(5);
					btnHBX.getChildren().add(addBTN);
					addBTN.setAlignment(Pos.CENTER);
					btnHBX.setAlignment(Pos.CENTER_LEFT);
					addBTN.setText("Purchase Book");
					addBTN.setPrefSize(150, 35);
					addBTN.setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					addBTN.setCursor(Cursor.HAND);
					// storeVBX is cleared so that only the author line and the thumbnail tile sit
					// beside the purchase button.
					storeVBX.getChildren().clear();
					storeVBX.getChildren().addAll(catBkHBX, booksview);
					mainHBX.getChildren().addAll(storeVBX, btnHBX);
					mainHBX.setSpacing(20);
					storeVBX.setPrefWidth(300);
					entireVBX.getChildren().addAll(mainHBX, descripVBX, tocSP);
					hbx.getChildren().add(cancelBTN);
					// The popup content is the main body on top and the close-button bar below it.
					getChildren().addAll(entireVBX, hbx);
					entireVBX.setPrefHeight(600);
					setPrefHeight(600);
					hbx.setPadding(new Insets(10, 20, 10, 10));
					setPadding(new Insets(10,0,0,0));
					hbx.setAlignment(Pos.CENTER_RIGHT);
					hbx.setSpacing(10);
					hbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
					// The window is shown before the controller and the download start. The
					// download callback relies on imgUrlsAL and contrlr, both of which are set
					// earlier in this branch.
					popupWindow.showWindow(this);
					new Bookpopupctrlr(this, bean);
					imageUrl = new poupImageView(imgUrlsAL, mv, this);
					// Downloading starts at index 0 of the list built above.
					imageUrl.startStoreImageDownload(0);
				} else if (status.equals("error")) {
					catBkLBL.setText("No Content");
					catBkHBX.getChildren().clear();
					catBkHBX.getChildren().add(catBkLBL);
					storeVBX.getChildren().clear();
					storeVBX.getChildren().addAll(catBkHBX);
					// The server's own error text from Result is shown to the user; the popup
					// itself is not opened.
					String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg, "Alert", mv.cv);

				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load book details", "Alert", mv.cv);
				}
			} catch (Exception e) {
				e.printStackTrace();
				FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Unable to load book details", "Alert", mv.cv);
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	/**
	 * This is the download callback. Each list entry whose ID matches makes the thumbnail control
	 * reload its image. It depends on imgUrlsAL and contrlr, which only the success branch of
	 * Bookdescription sets.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id) {
		for (int z = 0; z < imgUrlsAL.size(); z++) {
			System.out.println("img" + imgUrlsAL.size());
			SigninNode node = imgUrlsAL.get(z);
			if (node.getBookId().equals(id)) {
				contrlr.setCurBookImages(id);
			}
		}
	}

	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}

	public Label getMenuLBL() {
		return menuLBL;
	}

	public void setMenuLBL(Label menuLBL) {
		this.menuLBL = menuLBL;
	}
	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public Button getCancelBTN() {
		return cancelBTN;
	}

	public void setCancelBTN(Button cancelBTN) {
		this.cancelBTN = cancelBTN;
	}

	public Button getAddBTN() {
		return addBTN;
	}

	public void setAddBTN(Button addBTN) {
		this.addBTN = addBTN;
	}

	/**
	 * The controller's close button ends here, closing the popup window.
	 */
	public void close(){
		popupWindow.close();
	}
	
	
	/**
	 * Only the window and close-button references are cleared; the other controls keep their
	 * state.
	 */
	public void dispose() {
		popupWindow = null;
		cancelBTN = null;
	}

}
