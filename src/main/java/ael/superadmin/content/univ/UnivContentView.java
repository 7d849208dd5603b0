/*
 * Builds a four-level folder browser inside the admin's total pane. Each level replaces the pane's
 * children with results parsed from output.Result of one getadmin_contents reply. University
 * folders get their click handling from a UnivContentViewCtrl, which must be built after the
 * labels and idArry exist. Stream and semester folders get handlers installed here that call the
 * next level down, and each lower level wires a back label that calls the level above with the ids
 * it was given. The content level hands thumbnail URLs to a ContentImageView, which calls
 * setDownlaodedStrBkThumbnailImage as each download finishes.
 */
package ael.superadmin.content.univ;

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

/**
 * Drill-down browser that goes university, then stream, then semester, then content. Each level
 * clears the total pane and fetches its data through getadmin_contents. With no connection, a
 * non-success status or any exception, the pane is left cleared, apart from the "No Content Found"
 * box the lower levels show on a non-success status and the error box the content level shows on
 * an exception.
 */
public class UnivContentView {
	private SoapServices soapservices;
	private MainView mv;
	private ContentView admin;
	/**
	 * Each label array is rebuilt on a successful fetch of its own level; instVBX is shared by
	 * every level and holds whichever level was built last.
	 */
	private Label []intsFoldLBL,instNameLBL,streamFoldrerLBL,streamLBL,semfolLBL,semLBL;
	private Label bkBackLBL,semBkLBL,strBkLBL;
	private VBox []instVBX;
	private HBox detailVBX;
	/**
	 * idArry holds university ids in the same order as intsFoldLBL, so index i of one matches
	 * index i of the other, and UnivContentViewCtrl depends on that pairing.
	 */
	private ArrayList<String> idArry,univIdArry;
	private String toggle;
	/**
	 * controlr and imgUrlsAL are filled in the same loop, so a controller's index equals the index
	 * of its download entry.
	 */
	private ContentThumbnailController[] controlr;
	private ArrayList<SigninNode> imgUrlsAL;
	private ContentImageView imageUrl;
	private TilePane tp;
	/**
	 * vbx, sp and backHBX are kept across visits; builders clear backHBX, and the content level
	 * clears vbx, before adding to them again.
	 */
	private VBox vbx; 
	private ScrollPane sp;
	private HBox backHBX;
	public UnivContentView(ContentView admin) {
		this.admin=admin;
		this.mv=this.admin.getAdmin().getMv();
		soapservices=new SoapServices();
		detailVBX=new HBox();
		idArry=new ArrayList<String>();
		univIdArry=new ArrayList<String>();
		tp=new TilePane();
		vbx=new VBox();
		sp=new ScrollPane();
		backHBX=new HBox();
		strBkLBL=new Label();
		semBkLBL=new Label();
		bkBackLBL=new Label();
		// The university level is loaded first so that intsFoldLBL and idArry are filled before
		// the controller below reads them to attach click handlers.
		setInstitution("university","","","","");
		new UnivContentViewCtrl(this);
	}
	
	/**
	 * Fetches the university list and shows one folder per university, passing its parameters
	 * straight to getadmin_contents. No back label or no-content message is shown at this level,
	 * and clicks are not wired here, so a UnivContentViewCtrl must be created after each call.
	 */
	public void setInstitution(String type,String univ_id,String stream_id,String sem,String sub_code) {
		toggle="university";
		admin.getTotalPane().getChildren().clear();
		// Cleared before the fetch so that after a failed fetch idArry is empty and the
		// controller's loops over it attach nothing to the previous labels.
		idArry.clear();
		tp.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String s2 = soapservices.getadmin_contents(type,univ_id,stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2.toString());
				s2 = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					s2 = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(s2.equals("success")){
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("universities");
						intsFoldLBL=new Label[jsonarr.length()];
						instNameLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("name");
							String id = cat.getString("id");
							intsFoldLBL[i]=new Label();
							// Names over 30 characters are cut: a 42-character name shows as its
							// first 30 characters plus "...", 33 characters in all.
							if(name.length()>30){
								name = name.substring(0, 30)+"...";
							}
							instNameLBL[i]=new Label(name);
							instVBX[i]=new VBox();
							mv.txtSettings.setImageInLabel(intsFoldLBL[i], "folder_Hori.png", 100, 75,true);
							instVBX[i].setSpacing(5d);
							instVBX[i].getChildren().addAll(instNameLBL[i],intsFoldLBL[i]);
							// The id's index here is the same i used for intsFoldLBL.
							idArry.add(id);
						}
						admin.getTotalPane().getChildren().addAll(instVBX);}
				} else {
					jsonObj_c = null;
					s2 = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Shows the streams of one university; univ_id is sent in the request and also captured by
	 * each folder's handler, so the semester level can come back here.
	 */
	public void setunivStream(String type,String univ_id,String stream_id,String sem,String sub_code) {
		admin.getTotalPane().getChildren().clear();
		detailVBX.getChildren().clear();
		mv.txtSettings.setImageInLabel(strBkLBL,"jump.png",20, 20,true);
		if (SoapServices.isInternetReachable()) {
			try {
				String s2 = soapservices.getadmin_contents(type,univ_id,stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2.toString());
				s2 = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					s2 = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(s2.equals("success")){
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("stream");
						streamFoldrerLBL=new Label[jsonarr.length()];
						streamLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("name");
							String streamId = cat.getString("id");
							streamFoldrerLBL[i]=new Label();
							if(name.length()>30){
								name = name.substring(0, 30)+"...";
							}
							streamLBL[i]=new Label(name);
							instVBX[i]=new VBox();
							mv.txtSettings.setImageInLabel(streamFoldrerLBL[i], "folder_Hori.png", 100, 75,true);
							instVBX[i].setSpacing(5d);
							instVBX[i].getChildren().addAll(streamLBL[i],streamFoldrerLBL[i]);
							// Clicking stream folder i opens setUnivSem with this stream id as
							// stream_id and univ_id carried along as univID.
							this.streamEvent(i,streamId,univ_id);
						}
						backHBX.getChildren().clear();
						backHBX.getChildren().add(strBkLBL);
						backHBX.setAlignment(Pos.CENTER);
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20d);
						// Width is the app width minus 550, so an app width of 1366 gives 816.
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						VBox vbx=new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);
					}
					else{
						admin.showMessage(strBkLBL, "No Content Found");
						}
					// The back label is wired for both success and no-content replies, but not
					// when the reply parses to an empty object or an exception is thrown.
					streamBackEvent();
				} else {
					jsonObj_c = null;
					s2 = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the semesters of a stream. univID is not sent to the service; it is only carried so
	 * the back label and the content level can return to this university's streams.
	 */
	public void setUnivSem(String type,String univ_id,String stream_id,String sem,String sub_code,String univID) {
		admin.getTotalPane().getChildren().clear();
		idArry.clear();
		detailVBX.getChildren().clear();
		mv.txtSettings.setImageInLabel(semBkLBL,"jump.png",20, 20,true);
		if (SoapServices.isInternetReachable()) {
			try {
				String s2 = soapservices.getadmin_contents(type,univ_id,stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2.toString());
				s2 = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					s2 = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(s2.equals("success")){
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("sem");
						JSONArray univJsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("universities");
						for (int i = 0; i < univJsonarr.length(); i++) {
							JSONObject obj=univJsonarr.getJSONObject(i);
							String univId=obj.getString("id");
							univIdArry.add(univId);
						}
						semfolLBL=new Label[jsonarr.length()];
						semLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for (int j = 0; j < jsonarr.length(); j++) {
							JSONObject obj = jsonarr.getJSONObject(j);
							String name=obj.getString("name");
							// Each semester entry carries a sem_detail array whose entries each
							// have an id.
							JSONArray arr=obj.getJSONArray("sem_detail");
							semfolLBL[j]=new Label();
							semLBL[j]=new Label(name);
							instVBX[j]=new VBox();
							for (int k = 0; k < arr.length(); k++) {
								JSONObject cat = arr.getJSONObject(k);
								cat.getString("subject_code");
								String id = cat.getString("id");
								// Called once per sem_detail entry on the same label, and
								// setOnMouseClicked replaces the previous handler, so with entries
								// A then B the folder opens B.
								this.semEvent(j,stream_id,id,univID);
							}
							if(name.length()>30){
								name = name.substring(0, 30)+"...";
							}
							// The label was created with the full name and is only truncated here,
							// after the inner loop.
							semLBL[j].setText(name);
							mv.txtSettings.setImageInLabel(semfolLBL[j], "folder_Hori.png", 100, 75,true);
							instVBX[j].setSpacing(5d);
							instVBX[j].getChildren().addAll(semLBL[j],semfolLBL[j]);
						}
						backHBX.getChildren().clear();
						backHBX.getChildren().add(semBkLBL);
						backHBX.setAlignment(Pos.CENTER);
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20d);
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						VBox vbx=new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);}
					else{
						admin.showMessage(semBkLBL, "No Content Found");
						}
					semBackEvent(univID);
				} else {
					jsonObj_c = null;
					s2 = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
	/**
	 * Shows the content items of one semester, sem being the semester id from semEvent; stream_id
	 * and univID are kept for the back label, which reopens the semester level.
	 */
	public void setBookDetails(String type,String univ_id,String stream_id,String sem,String sub_code,String univID) {
		admin.getTotalPane().getChildren().clear();
		tp.getChildren().clear();
		mv.txtSettings.setImageInLabel(bkBackLBL,"jump.png",20, 20,true);
		if (SoapServices.isInternetReachable()) {
			try {
				String s2 = soapservices.getadmin_contents(type,univ_id,stream_id, sem, sub_code);
				JSONObject jsonObj_c = new JSONObject(s2.toString());
				s2 = null;
				if (jsonObj_c != null && jsonObj_c.length() != 0) {
					s2 = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(s2.equals("success")){
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("content");
						imgUrlsAL=new ArrayList<SigninNode>();
						controlr=new ContentThumbnailController[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for (int j = 0; j < jsonarr.length(); j++) {
							JSONObject obj = jsonarr.getJSONObject(j);
							ContentThumbnailBean bean=new ContentThumbnailBean();
							bean.setName(obj.getString("name"));
							bean.setSubCode(obj.getString("content_code"));
							bean.setId(obj.getString("id"));
							bean.setSubID(obj.getString("subId"));
							bean.setImgUrl(obj.getString("image_path"));
							controlr[j]=new ContentThumbnailController(bean,mv);
							String urlBkId=obj.getString("subId");
							String urlBkThumImg=obj.getString("image_path");
							// Spaces in the path are encoded for the download URL only, so "img/a
							// b.png" becomes "img/a%20b.png" while the bean keeps the original.
							urlBkThumImg=urlBkThumImg.replace(" ", "%20");
							SigninNode nodevalues=new SigninNode();
							// The download entry is keyed by subId rather than the content id, and
							// setDownlaodedStrBkThumbnailImage matches on that key.
							nodevalues.setBookId(urlBkId);
							nodevalues.setImgUrl(urlBkThumImg);
							instVBX[j]=new VBox();
							imgUrlsAL.add(nodevalues);
							tp.getChildren().addAll(controlr[j]);
						}
							// The sequential download chain starts at index 0 after the list is
							// complete, because ContentImageView reads the list size once, in its
							// constructor.
							imageUrl=new ContentImageView(imgUrlsAL,mv,this);
							imageUrl.startStoreImageDownload(0);
							// vbx may still hold the back label and scroll pane from an earlier
							// visit, so it is emptied before they are added again.
							vbx.getChildren().clear();
							backHBX.getChildren().clear();
							backHBX.setAlignment(Pos.CENTER);
							sp.setFitToWidth(true);
							// The scroll pane takes the app width minus 500 and the app height
							// minus 245.
							sp.setPrefWidth(mv.cv.appWidth-500);
							sp.setContent(tp);
							backHBX.getChildren().add(bkBackLBL);
							sp.setPrefHeight(mv.cv.appHight-245);
							vbx.getChildren().addAll(backHBX,sp);
							vbx.setSpacing(5d);
							admin.getTotalPane().getChildren().add(vbx);
					}
					else{
						admin.showMessage(bkBackLBL, "No Content Found");
						}
					bokBackEvent(stream_id,univID);
				} else {
					jsonObj_c = null;
					s2 = null;

				}

			} catch (Exception e) {
				e.printStackTrace();
				// The pane is cleared again before the error message, and the back label is still
				// wired so the user can go up a level.
				admin.getTotalPane().getChildren().clear();
				admin.showMessage(bkBackLBL, "Unable to load content");
				bokBackEvent(stream_id,univID);
			}
		}
	}

	/**
	 * The index and ids are captured as finals so each folder's handler opens its own stream.
	 */
	private void streamEvent(final int i, final String idd,final String  univid) {
		streamFoldrerLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setUnivSem("university", "", idd, "", "",univid);
			}
		});
	}
	private void semEvent(final int i,final String streamid,final String semid,final String univID) {
		semfolLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setBookDetails("university", "", streamid,semid, "",univID);
			}
		});
	}
	/**
	 * Returning to universities builds new folder labels, so setInstitution must run first and a
	 * new controller is then needed to attach click handlers to them.
	 */
	private void streamBackEvent() {
		strBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setInstitution("university","","","","");
				call_controler();
			}
		});
	}
	
	private void call_controler() {
		new UnivContentViewCtrl(this);
	}
	private void semBackEvent(final String univID) {
		semBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setunivStream("university",univID,"","","");
			}
		});
	}
	/**
	 * Goes back to the semester list of stream idd, keeping univID for the next back step.
	 */
	private void bokBackEvent(final String idd,final String univID) {
		bkBackLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent event) {
				setUnivSem("university","",idd,"","",univID);
			}
		});
		
	}
	/**
	 * Called by ContentImageView after each download, whether it succeeded or failed. It scans
	 * every entry and refreshes each controller whose entry's subId equals id, so items sharing a
	 * subId all update; this relies on imgUrlsAL and controlr having matching indexes.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id){
		for(int z=0;z<imgUrlsAL.size();z++){
			SigninNode obj_1 = imgUrlsAL.get(z);
			if(obj_1.getBookId().equals(id)){
				controlr[z].setCurBookImages(id);
			}
		}
	}
	/**
	 * Read by UnivContentViewCtrl together with getIdArry, indexed by the same i.
	 */
	public Label[] getIntsFoldLBL() {
		return intsFoldLBL;
	}
	public void setIntsFoldLBL(Label[] intsFoldLBL) {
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
