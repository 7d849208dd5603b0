/*
 * Shows the logged-in publisher's books as a grid of thumbnail tiles inside the PublisherView
 * center pane, and filters that grid by search text. The constructor loads the list, attaches
 * detailVBX to the center pane once, and then creates PublisherBkCtrl, whose key handler calls
 * setSearchData or setBookDetails. Both builders fill the same tp, sp and totaltile nodes and
 * replace controlr and imgUrlsAL in the same loop. As a result, entry z in imgUrlsAL describes the
 * tile in controlr[z], and setDownlaodedStrBkThumbnailImage relies on that pairing.
 */
package ael.publisher;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import images.Images;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublisherBooksView {

	private SoapServices soapservices;

	private MainView mv;
	private PublisherView admin;

	private VBox detailVBX;
	private TilePane tp;
	private TilePane totaltile;
	private ArrayList<String> idArry;

	/**
	 * Holds one tile per book after setBookDetails, or one tile per match after setSearchData. Its
	 * indexes line up with imgUrlsAL.
	 */
	private ContentThumbnailController[] controlr;
	private ArrayList<SigninNode> imgUrlsAL;
	private ContentImageView imageUrl;
	private ScrollPane sp;
	/**
	 * A flat list of per-file beans from the last successful load. setSearchData reads matches
	 * from here, not from the tiles on screen.
	 */
	private ArrayList<ContentThumbnailBean> storeBeanAL;

	public PublisherBooksView(PublisherView admin) {
		this.admin = admin;
		this.mv = this.admin.getMv();
		totaltile = new TilePane();
		detailVBX = new VBox();
		tp = new TilePane();
		sp = new ScrollPane();
		idArry = new ArrayList<>();
		soapservices = new SoapServices();
		admin.getHeaderLBL().setText("BOOKS");
		setBookDetails();
		set_style();
		// Created last, so the search box handlers are attached only after the first load has run.
		new PublisherBkCtrl(this);
	}

	/**
	 * Clears every container first, so a failed call or an unreachable network leaves no old tiles
	 * behind. Only a non-success status adds anything, which is a message.
	 */
	public void setBookDetails() {
		totaltile.getChildren().clear();
		detailVBX.getChildren().clear();
		tp.getChildren().clear();
		idArry.clear();
		if (SoapServices.isInternetReachable()) {
		try {
			String response = soapservices.getPublisherBooks(CommonValues.userid);
			JSONObject jsonObj = new JSONObject(response.toString());
			response = null;
			if (jsonObj != null && jsonObj.length() != 0) {
				// Reads output.Result.status. If any of these keys is missing, an exception is
				// thrown and handled by the catch below.
				response = jsonObj.getJSONObject("output").getJSONObject("Result").getString("status");

				if (response.equals("success")) {

					JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("Book");

					imgUrlsAL = new ArrayList<>();
					controlr = new ContentThumbnailController[jsonarr.length()];
					storeBeanAL = new ArrayList<>();
					// Each book yields one tile, and with a file array it also yields one bean per
					// file in storeBeanAL. The first file fills the book's own bean, and later
					// files get fresh copies. So a book with three files adds three beans, and its
					// tile is built from the third. A book with no file key gets a tile but adds
					// nothing to storeBeanAL, so search cannot find it.
					for (int j = 0; j < jsonarr.length(); j++) {
						JSONObject obj = jsonarr.getJSONObject(j);

						ContentThumbnailBean bean = new ContentThumbnailBean();

						bean.setSubCode(obj.getString("content_code"));
						bean.setId(obj.getString("id"));
						bean.setImgUrl(obj.getString("image_path"));
						if (obj.has("file")) {
							JSONArray arr = obj.getJSONArray("file");
							for (int k = 0; k < arr.length(); k++) {
								JSONObject objct = arr.getJSONObject(k);
								if (k > 0) {
									bean = new ContentThumbnailBean();
									bean.setSubCode(obj.getString("content_code"));
									bean.setId(obj.getString("id"));
									bean.setImgUrl(obj.getString("image_path"));
								}
								bean.setContent_id(objct.getString("content_id"));
								bean.setFile_imgPath(objct.getString("image_path"));
								bean.setFile_path(objct.getString("file_path"));
								bean.setFile_type(objct.getString("file_type_id"));
								storeBeanAL.add(bean);
							}
						}
						controlr[j] = new ContentThumbnailController(bean, mv);
						controlr[j].setPadding(new Insets(20, 10, 20, 20));

						String urlBkId = obj.getString("id");
						String urlBkThumImg = obj.getString("image_path");
						// Only spaces are encoded: "My Book.png" becomes "My%20Book.png", and
						// other characters pass through unchanged.
						urlBkThumImg = urlBkThumImg.replace(" ", "%20");
						SigninNode nodevalues = new SigninNode();
						nodevalues.setBookId(urlBkId);
						nodevalues.setImgUrl(urlBkThumImg);
						imgUrlsAL.add(nodevalues);
						tp.getChildren().addAll(controlr[j]);
					}

					tp.setTileAlignment(Pos.CENTER);
					tp.setHgap(80);
					tp.setVgap(100);
					tp.setPadding(new Insets(40, 40, 0, 50));

					imageUrl = new ContentImageView(imgUrlsAL, mv, this);
					// Downloads start at index 0 of imgUrlsAL, which is in the same order as the
					// tiles in tp.
					imageUrl.startStoreImageDownload(0);

					sp.setPrefWidth(mv.getMainClass().getWindowWidth());
					sp.setFitToWidth(true);
					sp.setPrefHeight(mv.cv.appHight - 125);
					sp.setContent(tp);

					totaltile.getChildren().add(sp);

					totaltile.setTileAlignment(Pos.CENTER);
					detailVBX.getChildren().addAll(totaltile);

				} else {
					Label lbl = new Label();
					VBox vbx = new VBox();
					lbl.setText("No Content Found");
					vbx.setSpacing(10);
					lbl.setAlignment(Pos.CENTER);
					vbx.getChildren().clear();
					vbx.getChildren().addAll(lbl);
					vbx.setAlignment(Pos.CENTER);
					// This message goes into detailVBX, so the clears at the start of this method
					// remove it.
					detailVBX.getChildren().add(vbx);
					lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");

				}
			} else {
				jsonObj = null;
				response = null;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		}
	}

	/**
	 * Matches the search text against the subject code of each bean from the last load, ignoring
	 * case and looking for a substring. For example, "ab" matches "LAB101". Each match becomes a
	 * new bean carrying only the subject code, file image path, file path, file type and id.
	 */
	public void setSearchData(String srch) {
		ArrayList<ContentThumbnailBean> srchBeanAL = new ArrayList<ContentThumbnailBean>();
		for (int j = 0; j < storeBeanAL.size(); j++) {

			if ((storeBeanAL.get(j).getSubCode()).toLowerCase().contains(srch.toLowerCase())
					|| (storeBeanAL.get(j).getSubCode()).toLowerCase().contains(srch.toLowerCase())) {

				ContentThumbnailBean bean = new ContentThumbnailBean();

				bean.setSubCode(storeBeanAL.get(j).getSubCode());
				bean.setFile_imgPath(storeBeanAL.get(j).getFile_imgPath());
				bean.setFile_path(storeBeanAL.get(j).getFile_path());
				bean.setFile_type(storeBeanAL.get(j).getFile_type());
				bean.setId(storeBeanAL.get(j).getId());
				srchBeanAL.add(bean);
			}
			
		}
		// With no match, a warning dialog appears and the current grid is left as it was.
		if (srchBeanAL.size() > 0) {
		tp.getChildren().clear();
		tp.setTileAlignment(Pos.CENTER);
		tp.setHgap(80);
		tp.setVgap(100);
		tp.setPadding(new Insets(40, 40, 0, 50));
		sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);
		imgUrlsAL = new ArrayList<>();
		controlr = new ContentThumbnailController[srchBeanAL.size()];
		for (int i = 0; i < srchBeanAL.size(); i++) {
			ContentThumbnailBean bean = new ContentThumbnailBean();
			bean.setSubCode(srchBeanAL.get(i).getSubCode());
			bean.setFile_imgPath(srchBeanAL.get(i).getFile_imgPath());
			bean.setFile_path(srchBeanAL.get(i).getFile_path());
			bean.setFile_type(srchBeanAL.get(i).getFile_type());
			bean.setId(srchBeanAL.get(i).getId());
			// Tiles start with the default book icon. The thumbnail URL, taken from each file's
			// image path, is passed to ContentImageView through imgUrlsAL.
			bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
			
			controlr[i] = new ContentThumbnailController(bean, mv);
			controlr[i].setPadding(new Insets(20, 10, 20, 20));
			tp.getChildren().add(controlr[i]);
			String urlBkId = srchBeanAL.get(i).getId();
			String urlBkThumImg = srchBeanAL.get(i).getFile_imgPath();
			urlBkThumImg = urlBkThumImg.replace(" ", "%20");
			SigninNode nodevalues = new SigninNode();
			nodevalues.setBookId(urlBkId);
			nodevalues.setImgUrl(urlBkThumImg);
			imgUrlsAL.add(nodevalues);
			
		}
		// totaltile and detailVBX are emptied before sp is added back. sp is given tp again, whose
		// children were replaced above.
		totaltile.getChildren().clear();
		detailVBX.getChildren().clear();
		imageUrl = new ContentImageView(imgUrlsAL, mv, this);
		
		imageUrl.startStoreImageDownload(0);
		
		sp.setPrefWidth(mv.getMainClass().getWindowWidth());
		sp.setFitToWidth(true);
		sp.setPrefHeight(mv.cv.appHight - 125);
		sp.setContent(tp);

		totaltile.getChildren().add(sp);

		totaltile.setTileAlignment(Pos.CENTER);
		detailVBX.getChildren().addAll(totaltile);
		}
		else
		{
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "No Books Found",
					mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}
	

	/**
	 * Scans the whole list instead of stopping at the first hit, because search results can hold
	 * several tiles with the same book id, one per matching file. Each of those tiles receives the
	 * image.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id) {
		for (int z = 0; z < imgUrlsAL.size(); z++) {
			SigninNode bookNode = imgUrlsAL.get(z);
			
			if (bookNode.getBookId().equals(id)) {
				
				controlr[z].setCurBookImages(id);
			}
		}

	}

	/**
	 * Called only from the constructor. Later reloads change only detailVBX's children, so the box
	 * is added to the center pane once.
	 */
	private void set_style() {
		admin.getCenterBP().getChildren().add(detailVBX);
		detailVBX.setStyle("-fx-background-color:white;");
		detailVBX.setSpacing(10);
		admin.getCenterBP().setPadding(new Insets(5, 5, 5, 5));

	}

	public PublisherView getAdmin() {
		return admin;
	}

	public void setAdmin(PublisherView admin) {
		this.admin = admin;
	}
}
