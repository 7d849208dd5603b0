/*
 * Builds the school content browser inside the admin's total pane. setInstitution fetches the
 * school streams through SoapServices and shows each one as a folder label under its name. It
 * records each stream id in idArry at the same index as its label, and the constructor then
 * creates a SchoolContentViewCtrl that attaches click handlers to those labels. A click calls
 * setBookDetails, which fetches that stream's contents, puts one ContentThumbnailController per
 * item into a scrolling TilePane and starts a ContentImageView that reports each finished image
 * back through setDownlaodedStrBkThumbnailImage. The back label rebuilds the stream list and a new
 * controller.
 */
package ael.superadmin.content.school;

import ael.main.MainView;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.publisher.ContentThumbnailBean;
import ael.superadmin.content.ContentThumbnailController;
import ael.superadmin.content.ContentView;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class SchoolContentView {

	private SoapServices soapservices;
	private MainView mv;
	private ContentView admin;
	/**
	 * intsFoldLBL[i] and idArry.get(i) describe the same stream; the controller maps a clicked
	 * label to its id through this shared index.
	 */
	private Label intsFoldLBL[], instNameLBL[], streamFoldrerLBL[], bkBackLBL;
	private VBox instVBX[];
	private HBox backHBX;
	private TilePane tp;
	private VBox vbx;
	private ScrollPane sp;
	private ArrayList<String> idArry;
	private String toggle;
	private ContentThumbnailController controlr[];
	private ArrayList<SigninNode> imgUrlsAL;
	private ContentImageView imageUrl;

	public SchoolContentView(ContentView admin_p) {
		admin = admin_p;
		mv = admin.getAdmin().getMv();
		soapservices = new SoapServices();
		tp = new TilePane();
		idArry = new ArrayList<String>();
		sp = new ScrollPane();
		vbx = new VBox();
		bkBackLBL = new Label();
		backHBX = new HBox();

		setInstitution("school", "", "", "", ""); // This method is for Display Institutions
		call_controler();
	}

	public void setInstitution(String type, String univ_id, String stream_id,
			String sem, String sub_code) {

		// The controller only loads contents while toggle holds "university".
		toggle = "university";
		// The pane is cleared before the reachability check, so it stays empty when there is no
		// connection.
		admin.getTotalPane().getChildren().clear();
		idArry.clear();

		if (SoapServices.isInternetReachable()) {
			try {
				String s2id = soapservices.getadmin_contents(type, univ_id,
						stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2id.toString());
				String status = null;
				if (jsonObj_c == null || jsonObj_c.length() == 0) {
					jsonObj_c = null;
					s2id = null;
				} else {

					status = jsonObj_c.getJSONObject("output")
							.getJSONObject("Result").getString("status");

					// Any status other than "success" leaves the pane empty and shows no message.
					if (status.equals("success")) {

						JSONArray jsonarr = jsonObj_c.getJSONObject("output")
								.getJSONObject("Result")
								.getJSONArray("school");

						intsFoldLBL = new Label[jsonarr.length()];
						instNameLBL = new Label[jsonarr.length()];
						instVBX = new VBox[jsonarr.length()];

						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("stream");
							String streamId = cat.getString("id");

							intsFoldLBL[i] = new Label();

							// A 35-character name becomes its first 30 characters plus "...", 33
							// in all. idArry gets the stream id.
							if (name.length() > 30)
								name = name.substring(0, 30) + "...";
							instNameLBL[i] = new Label(name);
							instVBX[i] = new VBox();
							mv.txtSettings.setImageInLabel(intsFoldLBL[i],
									"folder_Hori.png", 100, 75, true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(instNameLBL[i],
									intsFoldLBL[i]);

							idArry.add(streamId);
						}

						admin.getTotalPane().getChildren().addAll(instVBX);

						return;

					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setBookDetails(String type, String univ_id, String stream_id,
			String sem, String sub_code) {
		admin.getTotalPane().getChildren().clear();
		tp.getChildren().clear();
		idArry.clear();
		// The back label gets its icon up front because it is shown on success and is also passed
		// to showMessage when loading fails.
		mv.txtSettings.setImageInLabel(bkBackLBL, "jump.png", 20, 20, true);

		if (SoapServices.isInternetReachable()) {
			try {

				String s2 = soapservices.getadmin_contents(type, univ_id,
						stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2.toString());
				String status = null;
				if (jsonObj_c == null || jsonObj_c.length() == 0) {
					jsonObj_c = null;
					s2 = null;
				} else {

					status = jsonObj_c.getJSONObject("output")
							.getJSONObject("Result").getString("status");

					if (status.equals("success")) {

						JSONArray jsonarr = jsonObj_c.getJSONObject("output")
								.getJSONObject("Result")
								.getJSONArray("contents");

						// imgUrlsAL entry j and controlr[j] come from the same JSON item, and
						// setDownlaodedStrBkThumbnailImage relies on this shared index.
						imgUrlsAL = new ArrayList<SigninNode>();
						controlr = new ContentThumbnailController[jsonarr
								.length()];
						instVBX = new VBox[jsonarr.length()];

						for (int j = 0; j < jsonarr.length(); j++) {
							JSONObject obj = jsonarr.getJSONObject(j);

							ContentThumbnailBean bean = new ContentThumbnailBean();
							bean.setName(obj.getString("name"));
							bean.setSubCode(obj.getString("content_code"));
							bean.setId(obj.getString("id"));
							bean.setImgUrl(obj.getString("image_path"));

							controlr[j] = new ContentThumbnailController(bean,
									mv);

							String urlBkId = obj.getString("id");
							String urlBkThumImg = obj.getString("image_path");

							// Only the download list gets the escaped form: "a b.png" becomes
							// "a%20b.png", while the bean keeps the raw path.
							urlBkThumImg = urlBkThumImg.replace(" ", "%20");

							SigninNode nodevalues = new SigninNode();
							nodevalues.setBookId(urlBkId);
							nodevalues.setImgUrl(urlBkThumImg);
							instVBX[j] = new VBox();

							imgUrlsAL.add(nodevalues);

							tp.getChildren().addAll(controlr[j]);
						}

						// A new downloader is made for each load, and it starts before the layout
						// below is attached to the pane.
						imageUrl = new ContentImageView(imgUrlsAL, mv, this);
						imageUrl.startStoreImageDownload(0);

						vbx.getChildren().clear();
						backHBX.getChildren().clear();
						backHBX.setAlignment(Pos.CENTER);
						sp.setFitToWidth(true);
						// The scroll area is sized from the application size: an appWidth of 1366
						// gives a preferred width of 866.
						sp.setPrefWidth(mv.cv.appWidth - 500);
						sp.setContent(tp);
						backHBX.getChildren().add(bkBackLBL);
						sp.setPrefHeight(mv.cv.appHight - 245);
						vbx.getChildren().addAll(backHBX, sp);
						vbx.setSpacing(5);
						admin.getTotalPane().getChildren().add(vbx);

					} else {

						admin.showMessage(bkBackLBL, "No Content Found");
					}
				}

				// The back handler is set whether or not content was found. The catch block sets
				// it too, so the user can always return while online.
				bokBackEvent();

			} catch (Exception e) {
				// On any parse or service error, partly built content is removed and replaced by
				// an error message.
				e.printStackTrace();
				admin.getTotalPane().getChildren().clear();
				admin.showMessage(bkBackLBL, "Unable to load content");
				bokBackEvent();
			}
		}

	}

	private void call_controler() {
		// The controller is not kept; its constructor registers handlers on the labels present
		// now, so it must run after setInstitution has filled them.
		new SchoolContentViewCtrl(this);
	}

	private void bokBackEvent() {
		bkBackLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setInstitution("school", "", "", "", "");
				call_controler();
			}
		});
	}

	public void setDownlaodedStrBkThumbnailImage(String id) {

		// The entry is found by a linear scan over book ids, and every entry sharing the id is
		// updated.
		for (int z = 0; z < imgUrlsAL.size(); z++) {
			SigninNode obj = imgUrlsAL.get(z);

			String id1 = obj.getBookId();
			if (id1.equals(id))
				controlr[z].setCurBookImages(id);
		}
	}

	public Label[] getIntsFoldLBL() {
		return intsFoldLBL;
	}

	public void setIntsFoldLBL(Label intsFoldLBL[]) {
		this.intsFoldLBL = intsFoldLBL;
	}

	public ArrayList<String> getIdArry() {
		return idArry;
	}

	public void setIdArry(ArrayList<String> idArry) {
		this.idArry = idArry;
	}

	public String getToggle() {
		return toggle;
	}

	public void setToggle(String toggle) {
		this.toggle = toggle;
	}

	public Label[] getStreamFoldrerLBL() {
		return streamFoldrerLBL;
	}

	public void setStreamFoldrerLBL(Label[] streamFoldrerLBL) {
		this.streamFoldrerLBL = streamFoldrerLBL;
	}

}
