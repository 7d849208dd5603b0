/*
 * Drives one store book thumbnail built on NewStoreThumbnailView from the book's
 * StoreThumbnailBean. One click handler serves the add-to-library label, the coupon apply button
 * and the buy button, and hover effects are added on the image label. Adding to the library and a
 * successful coupon both go through userAddLibrary, which calls the SOAP service, shows its
 * message and stores the returned assessment array in assAry. Only after a true result is
 * AddBookToLibrary given the book JSON and that array. The buy button opens a web page in the
 * system browser, and setCurBookImages loads the cached thumbnail from disk.
 */
package ael.Store;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;

import images.Images;

import java.awt.Desktop;
import java.net.URI;

import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreThumbnailController extends NewStoreThumbnailView {

	private AddMouseHandler mh;
	private StoreThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private StoreThumbnailView strThuView;
	private AddBookToLibrary addBk;
	/**
	 * Set from Result.Personal on each successful userAddLibrary call and read right after by
	 * downloadAssesments, so that call has to come before the download.
	 */
	private JSONArray assAry;
	private SoapServices soapServices;
	private DropShadow shadow;
	/**
	 * Outcome of the last userAddLibrary call. Because it is a field, a reply with neither a
	 * success nor an error status, or one that fails to parse, leaves the old value in place, and
	 * that old value is returned.
	 */
	private boolean isFlag;

	private class AddMouseHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	// Initialization of StoreThumbanil Controller
	public StoreThumbnailController(StoreThumbnailBean beans, MainView main) {
		super(beans, main);
		this.bean = beans;
		this.mv = main;
		soapServices = new SoapServices();
		resrcPath = new ResourcePath();
		mh = new AddMouseHandler();
		shadow = new DropShadow();
		// Click handling uses mh, which dispose removes; the hover methods register their own
		// anonymous handlers.
		addMouseListener(mh);
		addMouseEntered(mh);
		removeMouseEntered(mh);

	}

	// Mouse Event Handler
	private void mouseEventHandler(MouseEvent me) {
		boolean flag;
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if (me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(getImgLbl())) {
				System.out.println("book is clicked==> ID IS= " + bean.getBkID());
			} else if (obj.equals(getLibLBL())) {
				// Reachability is checked here and again inside userAddLibrary. When offline, the
				// localized connection warning is shown and nothing is sent.
				if (SoapServices.isInternetReachable()) {
					System.out.println("Clicked label");
					// On true, the book and its assessments are downloaded and the price row is
					// rebuilt to show the price next to the added label.
					flag = userAddLibrary();
					if (flag) {
						addBk = new AddBookToLibrary(mv);
						addBk.downloadUserBooks(bean.getStoreBkObj());
						addBk.downloadAssesments(assAry);
						getPriceHBX().getChildren().clear();
						getPriceHBX().getChildren().addAll(getPriceLBL(), getLibAddLBL());
					}

				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"),
							mv.cv);
				}

			} else if (obj.equals(getApplyBTN())) {
				// An empty coupon field shows a warning and sends no request.
				if (getCoupanTXT().getText() != null && getCoupanTXT().getText().length() > 0) {
					getPromoCodeValidation();
				} else {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Please apply coupan code",
							mv.cv.langFileHM.get("Warning"), mv.cv);
				}

			} else if (obj.equals(getBuynowBTN())) {
				purchaseBook();
			}
		}
	}

	private boolean userAddLibrary() {
		String response = null;
		JSONObject jsonObj = null;

		// Reply shape read here: output.Result.status, then on "success" the Personal array and
		// message, and on "error" ErrorMessage. The status comparison is case-sensitive, unlike
		// the promo check.
		if (SoapServices.isInternetReachable()) {
			try {
				System.out.println("menu list");
				response = soapServices.getuserAddLibrary(CommonValues.userid, bean.getBkID());
				jsonObj = new JSONObject(response.toString());
				System.out.println("store 2" + response);

				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					JSONObject outputJsonOBJ = jsonObj.getJSONObject("output");
					String status = outputJsonOBJ.getJSONObject("Result").getString("status");
					String errMsg = null;
					if (status.equals("success")) {
						isFlag = true;
						assAry = outputJsonOBJ.getJSONObject("Result").getJSONArray("Personal");
						errMsg = outputJsonOBJ.getJSONObject("Result").getString("message");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg, "Alert", mv.cv);
					} else if (status.equals("error")) {
						isFlag = false;
						errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg,
								mv.cv.langFileHM.get("Warning"), mv.cv);
					}
				} else {
					jsonObj = null;
					response = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		}

		return isFlag;
	}

	private void getPromoCodeValidation() {
		String response = null;
		JSONObject jsonObj = null;
		if (SoapServices.isInternetReachable()) {
			try {
				System.out.println("menu list");
				response = soapServices.getPromoCodeValidate(CommonValues.userid, getCoupanTXT().getText().toString(),
						bean.getBkID(), bean.getBkPrice());
				jsonObj = new JSONObject(response.toString());

				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					JSONObject outputJsonOBJ = jsonObj.getJSONObject("output");
					String status = outputJsonOBJ.getJSONObject("Result").getString("status");
					String errMsg = null;
					// On a success status in any letter case, the book is added through
					// userAddLibrary, which makes a second service call and shows its own dialog.
					// On "Error" the Result.Message text is shown, and any other status does
					// nothing.
					if (status.equalsIgnoreCase("success")) {

						// Local variable shadowing the field; userAddLibrary still updates the
						// field as well.
						boolean isFlag = userAddLibrary();
						if (isFlag) {
							// the book joins the local library too, as "Trial" does
							addBk = new AddBookToLibrary(mv);
							addBk.downloadUserBooks(bean.getStoreBkObj());
							addBk.downloadAssesments(assAry);
							// The detail box is rebuilt as the image row plus the added-to-cart
							// row, replacing whatever it held before.
							getDetailVBX().getChildren().clear();
							getAddedCartHBX().getChildren().clear();
							getAddedCartHBX().getChildren().addAll(getAddedToCartLBL(), getAddcartLBL());
							getDetailVBX().getChildren().addAll(getImgHBX(), getAddedCartHBX());
						}
					} else if (status.equalsIgnoreCase("Error")) {
						errMsg = outputJsonOBJ.getJSONObject("Result").getString("Message");
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), errMsg,
								mv.cv.langFileHM.get("Warning"), mv.cv);
					}
				} else {
					jsonObj = null;
					response = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		}

	}

	// Mouse Entered for Book Name And Author name
	private void addMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent e) {
				// Tooltips are built from the bean's current names on every entry, so a later
				// setBean changes them. The shadow is the single instance made in the constructor.
				Tooltip.install(getAuthorLbL(), new Tooltip(bean.getAuthorName()));
				Tooltip.install(getBkNameLBL(), new Tooltip(bean.getBkName()));
				getImgLbl().setEffect(shadow);
			}
		});

	}

	// Mouse Remove for Effects
	private void removeMouseEntered(EventHandler<MouseEvent> eh) {

		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent e) {
				// Clearing the effect undoes the shadow set on entry.
				getImgLbl().setEffect(null);
			}
		});
	}

	// Add Mouse Listener
	private void addMouseListener(EventHandler<MouseEvent> eh) {
		getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getApplyBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBuynowBTN().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	// Remove Mouse Listener
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getApplyBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getBuynowBTN().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	// Dispose
	public void dispose() {
		// Detaches the click handlers that addMouseListener attached.
		removeMouseListener(mh);
	}

	// Set Current Book Images
	public void setCurBookImages(String bkurl) {
		String bkid = bkurl;
		bkurl = bkurl + ".png";
		imgPath = "file:///" + resrcPath.getStoreBookThumbnailImagePath(bkid) + CommonValues.fSeprator
				+ bkurl;
		// Loaded synchronously and stretched to 150 by 215 without keeping the ratio. A file that
		// fails to load gives height 0, which selects the bundled default book image.
		Image image = new Image(imgPath, 150d, 215d, false, true);
		ImageView imgView = new ImageView();
		if (image.getHeight() > 0) {
			imgView.setImage(image);
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		} else {
			Image img = new Image(Images.getImageIcon("DefaultBook.png"));
			imgView.setImage(img);
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		}
	}

	// Purchase Book
	private void purchaseBook() {
		final String url = "http://bookstore.example/";
		Desktop desktop = Desktop.getDesktop();
		try {
			// A failing browse call is printed and otherwise ignored.
			desktop.browse(new URI(url));
		} catch (Exception e) {
			System.out.println(e + "During Help");
		}
	}

	// Getters And setters
	public StoreThumbnailView getStrThuView() {
		return strThuView;
	}

	public void setStrThuView(StoreThumbnailView strThuView) {
		this.strThuView = strThuView;
	}

	public MainView getMv() {
		return mv;
	}

	public StoreThumbnailBean getBean() {
		return bean;
	}

	public void setBean(StoreThumbnailBean bean) {
		this.bean = bean;
	}

}
