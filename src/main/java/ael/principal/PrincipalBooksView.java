/*
 * Builds the principal's books screen inside the main window's parent BorderPane: a header with a
 * back icon, a "BOOKS" title and a search box, a footer bar, and a center area. That center first
 * lists subject folders and later a tiled grid of book thumbnails. setInstitution and
 * setBookDetails both call get_principal_books and redraw centerBP. The first fills idArry and the
 * folder labels in matching order; the second builds one thumbnail controller per content entry
 * and hands the image URLs to PrincipalContentImageView, which calls back
 * setDownlaodedStrBkThumbnailImage as each image finishes. The grid's back icon returns to the
 * folder list and recreates the PrincipalBksCtrl.
 */
package ael.principal;

import ael.customdesign.SearchBox;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.publisher.ContentThumbnailBean;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;

import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrincipalBooksView {
	
	private MainView mv;
	private BorderPane headerBP;
	private BorderPane centerBP;
	private Label headerLBL;
	private Label backLBL;
	private Library lib;
	private SearchBox searchBox;
	private SoapServices soapservices;
	/**
	 * The folder labels and idArry share indexes: intsFoldLBL[i] is the folder whose subject id
	 * sits at idArry.get(i).
	 */
	private Label[] intsFoldLBL,instNameLBL,streamFoldrerLBL;
	private Label bkBackLBL;
	private VBox[] instVBX;
	private HBox bookVBX;
	private ArrayList<String> idArry;
	private String toggle;
	/**
	 * controlr[j] and imgUrlsAL.get(j) describe the same book, and
	 * setDownlaodedStrBkThumbnailImage relies on that pairing.
	 */
	private PrinciBkThumbnailController[]controlr;
	private ArrayList<SigninNode>imgUrlsAL;
	private PrincipalContentImageView imageUrl;
	private TilePane tp;
	private VBox vbx;
	private ScrollPane sp;
	private HBox backHBX;
	private PrincipalBksCtrl bksCtrl;
	
public  PrincipalBooksView(MainView mv) {
		

		this.mv=mv;
		headerBP=new BorderPane();
		centerBP=new BorderPane();
		headerLBL=new Label();
		backLBL=new Label();
		lib=new Library();
		searchBox=new SearchBox();
		// Clears whatever the previous screen placed in the shared parent BorderPane before the
		// header, footer and center are set on it.
		mv.getMainClass().getParentBP().getChildren().clear();
		soapservices=new SoapServices();
		idArry=new ArrayList<String>();
		tp=new TilePane();
		vbx=new VBox();
		bookVBX=new HBox();
		sp=new ScrollPane();
		backHBX=new HBox();
		bkBackLBL=new Label();
		build_LibHeaderBar();
		build_LibFooterBar();
		setCenterBP();
		// Loads the folder list for the current institution with empty subject, type and content
		// ids; PrincipalBksCtrl is created only after this first load has filled the folder labels
		// and idArry.
		setInstitution(CommonValues.InstutionId,"","","");
		bksCtrl = new PrincipalBksCtrl(this);
	
		
	
	}

	
	private void setCenterBP() {
		mv.getMainClass().getParentBP().setCenter(centerBP);
		
	}

	private void build_LibFooterBar() {
		lib.getLibFooterBar().setStyle("-fx-background-color:#1F1F1F;");
		lib.getLibFooterBar().setPrefSize(mv.getMainClass().getWindowWidth(), 45);
		mv.getMainClass().getParentBP().setBottom(lib.getLibFooterBar());
	}

	private void build_LibHeaderBar() {

		mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
		headerBP.setPadding(new Insets(0, 0, 0, 10));
		headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);
		mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);// Label lbl, String imgFile, double w, double h, boolean
		mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
		headerLBL.setText("BOOKS");
		searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
		searchBox.setPadding(new Insets(0, 20, 0, 0));
		searchBox.designSearchBox();
		searchBox.setTraverse();
		searchBox.setSpacing(5);
		
		GridPane gp1 = new GridPane();
		GridPane gp2 = new GridPane();
		GridPane gp3 = new GridPane();
		
		// All three grids ask for the same width, so within the HBox the back icon sits left, the
		// title in the middle and the search box right, following the alignments below.
		gp1.setPrefWidth(1023);
		gp2.setPrefWidth(1023);
		gp3.setPrefWidth(1023);
	   

		gp1.setAlignment(Pos.CENTER_LEFT);
		gp2.setAlignment(Pos.CENTER);
		gp3.setAlignment(Pos.CENTER_RIGHT);
	

		gp1.add(backLBL, 0, 0);
		gp2.add(headerLBL, 0, 0);
		gp3.add(searchBox, 0, 0);

		HBox hbx = new HBox();
		hbx.setPadding(new Insets(0,0,0,20));
		hbx.getChildren().addAll(gp1, gp2, gp3);
		
		headerBP.setCenter(hbx);

		mv.getMainClass().getParentBP().setTop(headerBP);

	}
	
	
	/**
	 * Redraws the center with one folder per entry of the response's "result" array. The id list,
	 * grids and center are cleared first, so no network, a non-"success" status or a printed
	 * exception leaves the center empty.
	 */
	public  void setInstitution(String inst_id, String subId, String inst_type,String cnt_id) {
		idArry.clear();
		tp.getChildren().clear();
		bookVBX.getChildren().clear();
		centerBP.getChildren().clear();
		if (SoapServices.isInternetReachable()) {
			try {
				String response = soapservices.get_principal_books(inst_id, subId, inst_type, cnt_id);

				JSONObject jsonObj = new JSONObject(response.toString());
				response = null;
				if (jsonObj != null && jsonObj.length() != 0) {
					// The status sits at output.Result.status; any value other than "success"
					// skips drawing.
					response = jsonObj.getJSONObject("output").getJSONObject("Result").getString("status");
					if (response.equals("success")) {
						JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("result");

						intsFoldLBL = new Label[(jsonarr.length())];
						instNameLBL = new Label[(jsonarr.length())];
						instVBX = new VBox[(jsonarr.length())];
						for (int i = 0; i < jsonarr.length(); i++) {
							JSONObject cat = jsonarr.getJSONObject(i);
							String sem_name = cat.getString("sem");
							String id = cat.getString("subId");
							intsFoldLBL[i] = new Label();
							// Names over 30 characters are cut: a 35-character name shows its
							// first 30 characters plus "...", 33 in total.
							if(sem_name.length() > 30) {
								
								sem_name = sem_name.substring(0, 30)+"...";
								
							}
							
							instNameLBL[i] = new Label(sem_name);
							instVBX[i] = new VBox();
							mv.txtSettings.setImageInLabel(intsFoldLBL[i], "folder_Hori.png", 100, 75, true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(instNameLBL[i], intsFoldLBL[i]);
							// Adding the id in the same pass keeps idArry index i aligned with
							// folder i.
							idArry.add(id);
						}
						
						// Adding the whole array keeps the response order from left to right.
						bookVBX.getChildren().addAll(instVBX);
						bookVBX.setSpacing(20);
						bookVBX.setAlignment(Pos.CENTER);
						bookVBX.setPadding(new Insets(10, 10, 101, 00));
						centerBP.setCenter(bookVBX);
		
					} 					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	
	}
	
		
	 /**
	  * Redraws the center as a scrollable thumbnail grid built from the response's "contents"
	  * array, with the jump icon above it as a back control. With a non-"success" status it shows
	  * "No Content Found" beside that icon instead. Either way the icon's click handler is then
	  * set; with no network, an empty response or an exception only the grid is cleared.
	  */
	 public void setBookDetails(String inst_id,  String subId, String instType,String cntId) {
				
				tp.getChildren().clear();
				mv.txtSettings.setImageInLabel(bkBackLBL, "jump.png", 20, 20, true);
				if (SoapServices.isInternetReachable()) {
					try {
						String response = soapservices.get_principal_books(inst_id,subId, instType, cntId);

						JSONObject jsonObj = new JSONObject(response.toString());
						response = null;
						if (jsonObj != null && jsonObj.length() != 0) {
							response = jsonObj.getJSONObject("output").getJSONObject("Result").getString("status");
							if (response.equals("success")) {
								JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("contents");

								// A fresh list on each call, so the download queue holds only this
								// response's books.
								imgUrlsAL = new ArrayList<>();
								
								controlr=new PrinciBkThumbnailController[jsonarr.length()];
								instVBX = new VBox[(jsonarr.length())];
								for (int j = 0; j < jsonarr.length(); j++) {
									JSONObject obj = jsonarr.getJSONObject(j);
									ContentThumbnailBean bean=new ContentThumbnailBean();
									bean.setName(obj.getString("name"));
									bean.setId(obj.getString("id"));
									bean.setImgUrl(obj.getString("content_image_path"));
									
									controlr[j]=new PrinciBkThumbnailController(bean,mv);
								    String urlBkId = obj.getString("id");
									String urlBkThumImg = obj.getString("content_image_path");
									// Spaces in the image path are encoded as %20 for the download
									// URL; the bean built above keeps the raw path.
									urlBkThumImg = urlBkThumImg.replace(" ", "%20");
									SigninNode nodevalues = new SigninNode();
									nodevalues.setBookId(urlBkId);
									nodevalues.setImgUrl(urlBkThumImg);
									instVBX[j]=new VBox();
									imgUrlsAL.add(nodevalues);
									tp.getChildren().addAll(controlr[j]);
									
								}
								
							
								// Downloads start at index 0 and run one after another; each
								// finished image is routed back here by book id.
								imageUrl=new PrincipalContentImageView(imgUrlsAL,mv,this);
								imageUrl.startStoreImageDownload(0);
								vbx.getChildren().clear();
								backHBX.getChildren().clear();
								backHBX.setAlignment(Pos.CENTER);
								sp.setFitToWidth(true);
								// The scroll pane is 500 px narrower and 245 px shorter than the
								// app size, e.g. an app width of 1366 gives 866.
								sp.setPrefWidth(mv.cv.appWidth-500.0);
								sp.setContent(tp);
								backHBX.getChildren().add(bkBackLBL);
								sp.setPrefHeight(mv.cv.appHight-245);
								vbx.getChildren().addAll(backHBX,sp);
								vbx.setSpacing(10);
								tp.setVgap(20);
								tp.setHgap(20);
								// Clearing before setCenter drops the folder row or an earlier
								// grid.
								centerBP.getChildren().clear();
								centerBP.setCenter(vbx);
								vbx.setPadding(new Insets(20,20,20,20));
				
							} else {
								Label lbl=new Label();
								// A new local VBox, separate from the vbx field used by the grid
								// branch.
								VBox vbx=new VBox();
								lbl.setText("No Content Found");
								
								vbx.setSpacing(10);
					
								
								lbl.setAlignment(Pos.CENTER);
								vbx.getChildren().clear();
								vbx.getChildren().addAll(bkBackLBL,lbl);
								vbx.setAlignment(Pos.CENTER);
								centerBP.setCenter(vbx);
								lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
								
							}
							// Runs after both branches so the back icon works on the grid and on
							// the empty message.
							bokBackEvent();
							
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			
			}
	/**
	 * Called after setInstitution has rebuilt the folders and idArry.
	 */
	private void call_controler() {
		// The previous controller lets go of the header's back label, which stays on screen.
		bksCtrl.dispose();
		bksCtrl = new PrincipalBksCtrl(this);
	}

	private void bokBackEvent() {
		// setOnMouseClicked replaces any earlier handler, so calling this after every
		// setBookDetails never stacks handlers.
		bkBackLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			 @Override public void handle(MouseEvent event) {
				 // Reloads the folder list first, then swaps the controller.
				 setInstitution(CommonValues.InstutionId,"","","");
				 call_controler();
			 }	
		});
		
	}

	

	/**
	 * Finds the thumbnail controller for a finished download by scanning imgUrlsAL; index z
	 * matches controlr[z] because both were filled in the same loop. Every entry with that id is
	 * updated, so duplicate ids each get the image. It works on the lists from the latest
	 * setBookDetails call.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id) {
		for(int z=0;z<imgUrlsAL.size();z++) {
			
			SigninNode obj_1 = imgUrlsAL.get(z);
			if (obj_1.getBookId().equals(id))	
				controlr[z].setCurBookImages(id);
		}
					
	}    
	
	/**Getter and Setter*/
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
	
	public MainView getMv() {
		return mv;
	}

	public void setMv(MainView mv) {
		this.mv = mv;
	}
	public Label getBackLBL() {
		return backLBL;
	}

	public void setBackLBL(Label backLBL) {
		this.backLBL = backLBL;
	}
	
	
}
