/*
 * Shows an institution admin's content as clickable folder screens inside the admin view's total
 * pane: institution folders, semester or stream folders, university semesters, and a grid of book
 * thumbnails. Each set… method clears that pane. When the internet is reachable it fetches JSON
 * through SoapServices.getload_contents and rebuilds labels from the response. Clicks on
 * institution folders are wired by InstContentViewCtrl, which reads getIdArry and getIntsFoldLBL,
 * so it has to be created after setInstitution fills them; semester-folder and back-arrow clicks
 * are wired here. Book thumbnails go through ContentThumbnailController, and downloaded images are
 * matched back to them by book id.
 */
package ael.institutionAdmin.Instcontent.institution;

import ael.publisher.ContentThumbnailBean;
import ael.institutionAdmin.Instcontent.ContentThumbnailController;
import ael.institutionAdmin.Instcontent.InstadminContentView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;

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

public class InstContentView {
	private SoapServices soapservices;
	private MainView mv;
	private InstadminContentView admin;
	/**
	 * One array per folder level, sized from the matching JSON array and refilled each time that
	 * level is built.
	 */
	private Label[] intsFoldLBL,instNameLBL,streamFoldrerLBL,streamLBL,
	                semfolLBL,semLBL;
	private Label bkBackLBL,semBkLBL,strBkLBL;
	private VBox[] instVBX;
	private HBox detailVBX;
	/**
	 * Holds the institution ids in the same order as intsFoldLBL, so index i in one matches index
	 * i in the other; InstContentViewCtrl depends on that pairing.
	 */
	private ArrayList<String> idArry,univIdArry;
	private String toggle;
	/**
	 * Parallel to imgUrlsAL: controlr[z] shows the book whose id is in imgUrlsAL.get(z).
	 */
	private ContentThumbnailController[] controlr;
	private ArrayList<SigninNode> imgUrlsAL;
	private ContentImageView imageUrl;

	/**
	 * These containers are created once and shared by the set… methods. Each method clears them
	 * before refilling, so leftovers from the previous screen don't remain.
	 */
	private TilePane tp;
	private VBox vbx;
	private ScrollPane sp;
	private HBox backHBX;
	public InstContentView(InstadminContentView instadminContentView) {
		admin=instadminContentView;
		mv=admin.getAdmin().getMv();
		soapservices=new SoapServices();
		detailVBX=new HBox();
		idArry=new ArrayList<>();
		univIdArry=new ArrayList<>();
		tp=new TilePane();
		vbx=new VBox();
		sp=new ScrollPane();
		backHBX=new HBox();
		strBkLBL=new Label();
		semBkLBL=new Label();
		bkBackLBL=new Label();
		// Builds the institution folders before the controller is created, because the controller
		// attaches handlers only to the labels that exist in intsFoldLBL at that moment.
		setInstitution(CommonValues.userid, "", "", "","", "", "","");
		new InstContentViewCtrl(this);
	}

	/**
	 * Get And Set Institutions
	 */
	public void setInstitution(String user_id, String sub_id, String sem, String instType,String
	content_id, String dept_id, String inst_content_id,String inst_id)
	{
		admin.getTotalPane().getChildren().clear();
		idArry.clear();
		tp.getChildren().clear();
		// When offline, nothing is fetched and the pane stays empty after the clears above.
		if(SoapServices.isInternetReachable())		{
			try	{
				String s2 = soapservices.getload_contents(user_id, sub_id, sem, instType,content_id,
						dept_id, inst_content_id,inst_id);
				// An empty JSON object skips every branch, which leaves the pane blank.
				JSONObject jsonObj_c = new JSONObject(s2.toString());		s2 = null;
				if (jsonObj_c == null ||jsonObj_c.length() == 0)	{
					jsonObj_c = null;			s2 = null;
				} else	{
					// The status is compared as text, so both a boolean true and the string "true"
					// pass.
					s2 = jsonObj_c.get("status").toString();
					if(s2.equals("true"))	{
						JSONArray jsonarr = jsonObj_c.getJSONArray("institution_ebooks");
						intsFoldLBL=new Label[jsonarr.length()];
						instNameLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for(int i=0;i<jsonarr.length();i++)
						{
							JSONObject cat = jsonarr.getJSONObject (i) ;
							String name	=  cat.getString("name") ;
							String id	=   cat.getString("id");
							intsFoldLBL[i]=new Label();
							// Long names are cut to 30 characters plus "...". For example, a
							// 35-character name becomes 33 characters.
							if(name.length()>30){
								name=name.substring(0,30)+"...";
							}
							instNameLBL[i]=new Label(name);
							instVBX[i]=new VBox();	
							mv.txtSettings.setImageInLabel(intsFoldLBL[i], "folder_Hori.png", 100, 75, true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(instNameLBL[i], intsFoldLBL[i]);	
							 
							// Ids are added in loop order, which keeps idArry aligned with
							// intsFoldLBL. If the status isn't "true", idArry stays empty and the
							// controller attaches nothing.
							idArry.add(id);
							
							
						}
						admin.getTotalPane().getChildren().addAll(instVBX);

					}
				}		
			}catch (Exception e)		{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Set Semester
	 */
	public void setSemesterStream(String user_id, String sub_id, String sem, String instType,String
			content_id, String dept_id, String inst_content_id,String inst_id)
	{
		admin.getTotalPane().getChildren().clear();
		detailVBX.getChildren().clear();
		// The back arrow gets its icon before the fetch, so it still shows in the "No Content
		// Found" branch.
		mv.txtSettings.setImageInLabel(strBkLBL, "jump.png", 20, 20,true);
		if( SoapServices.isInternetReachable())		{
			try	{
				String s2 = soapservices.getload_contents(user_id, sub_id, sem, instType,content_id,
						dept_id, inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(s2.toString());	s2 = null;
				if (jsonObj_c == null || jsonObj_c.length() == 0)	{
					jsonObj_c = null;	s2=null;
				} else	{
					s2 = jsonObj_c.get("status").toString();
					if(s2.equals("true"))	{
						JSONArray jsonarr = jsonObj_c.getJSONArray("sem");
						streamFoldrerLBL = new Label[jsonarr.length()];
						streamLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for (int i = 0; i < jsonarr.length(); i++)		{
							JSONObject cat = jsonarr.getJSONObject (i) ;
							String name	=  cat.getString("sem") ;
							final String  id=cat.getString("id");
							streamFoldrerLBL[i] = new Label();
							if(name.length()>30){
								name=name.substring(0,30)+"...";
							}
							// A semester with an empty name is shown as "Sem".
							if(name.equals("")){
								streamLBL[i]=new Label("Sem");
							}else{
								streamLBL[i]=new Label(name);
							}
							instVBX[i]=new VBox();	
							mv.txtSettings.setImageInLabel(streamFoldrerLBL[i], "folder_Hori.png", 100, 75, true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(streamLBL[i], streamFoldrerLBL[i]);
							
			                // This has to run after streamFoldrerLBL[i] is created, because
			                // semsterEvent looks the label up by index.
			                semsterEvent(i,id,sub_id);
							
						}
						
						// backHBX is shared between levels, so it is cleared before this level's
						// back arrow is added.
						backHBX.getChildren().clear();
						backHBX.getChildren().add(strBkLBL);
						backHBX.setAlignment(Pos.CENTER);
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20);
						// The row width is the application width minus 550. For example, 1366
						// gives 816.
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						// This local vbx hides the field of the same name, so each call wraps its
						// content in a new container.
						final VBox vbx=new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);
						
						// The back arrow is wired in both branches, so the user can always return
						// to the institution list.
						semsterBackEvent();
					}else
					{
						Label lbl=new Label();
						final VBox vbx=new VBox();
						lbl.setText("No Content Found");
						vbx.setSpacing(10);
						lbl.setAlignment(Pos.CENTER);	
						vbx.getChildren().clear();
						vbx.getChildren().addAll(strBkLBL,lbl);
						vbx.setAlignment(Pos.CENTER);
						admin.getTotalPane().getChildren().add(vbx);
						admin.getTotalPane().setAlignment(Pos.CENTER);
						lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");	
						semsterBackEvent();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Get And Set Univercitis
	 */
	public void setUnivSem(String user_id, String sub_id, String sem, String instType,String
	content_id, String dept_id, String inst_content_id,String inst_id)
	{
		admin.getTotalPane().getChildren().clear();
		idArry.clear();
		detailVBX.getChildren().clear();
		mv.txtSettings.setImageInLabel(semBkLBL, "jump.png", 20, 20,true);
		if( SoapServices.isInternetReachable())		{
			try	{
				String s2 = soapservices.getload_contents(user_id, sub_id, sem, instType,content_id,
						dept_id, inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(s2.toString());	s2 = null;
				if (jsonObj_c == null || jsonObj_c.length() == 0)	{
					jsonObj_c = null;	s2=null;
				} else	{
					// This response nests its status under output.Result and signals success with
					// "success" rather than "true".
					s2 = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(s2.equals("success"))	{
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("sem");
						JSONArray univJsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("universities");

						// University ids are appended to univIdArry, which this method does not
						// clear, so ids from earlier calls stay in the list.
						for(int j=0;j<univJsonarr.length();j++)
						{
							JSONObject obj = univJsonarr.getJSONObject(j) ;
							String univId= obj.getString("id");
							univIdArry.add(univId);
						}
						semfolLBL=new Label[jsonarr.length()];
						semLBL=new Label[jsonarr.length()];
						instVBX=new VBox[jsonarr.length()];
						for(int i=0;i<jsonarr.length();i++)
						{
							JSONObject obj = jsonarr.getJSONObject(i) ;
							String  name=obj.getString("name");
							JSONArray arr = obj.getJSONArray("sem_detail");
							semfolLBL[i]=new Label();
							semLBL[i]=new Label(name);
							
							instVBX[i]=new VBox();	
							for(int k=0;k<arr.length();k++)
							{
								JSONObject cat = arr.getJSONObject (k) ;
								String  code=cat.getString("subject_code") ;
								String  id_1=cat.getString("id");
							}
							// The full name is set on the label first and then replaced here by
							// the truncated form, using the same 30-character rule.
							if(name.length()>30){
								name=name.substring(0,30)+"...";
							}							
							semLBL[i].setText(name);
							mv.txtSettings.setImageInLabel(semfolLBL[i], "folder_Hori.png", 100, 75, true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(semLBL[i], semfolLBL[i]);

						}
						backHBX.getChildren().clear();
						backHBX.getChildren().add(semBkLBL);
						backHBX.setAlignment(Pos.CENTER);
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20);
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						final VBox vbx=new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);






					}else
					{
						Label lbl=new Label();
						final VBox vbx=new VBox();
						lbl.setText("No Content Found");
						vbx.setSpacing(10);
						lbl.setAlignment(Pos.CENTER);	
						vbx.getChildren().clear();
						vbx.getChildren().addAll(bkBackLBL,lbl);
						vbx.setAlignment(Pos.CENTER);
						admin.getTotalPane().getChildren().add(vbx);
						admin.getTotalPane().setAlignment(Pos.CENTER);
						lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");	
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Get And Set Book Details
	 */
	public void setBookDetails(String user_id, String sub_id, String sem, String instType,String
	content_id, String dept_id, String inst_content_id,String inst_id,String subjectId)
	{
		admin.getTotalPane().getChildren().clear();
		tp.getChildren().clear();
		mv.txtSettings.setImageInLabel(bkBackLBL, "jump.png", 20, 20,true);
		if( SoapServices.isInternetReachable())		{
			try	{
				String s2 = soapservices.getload_contents(user_id, sub_id, sem, instType,content_id,
						dept_id, inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(s2.toString());	s2 = null;
				if (jsonObj_c == null || jsonObj_c.length() == 0)	{
					jsonObj_c = null;	s2=null;
				} else	{
					s2 = jsonObj_c.get("status").toString();
					if(s2.equals("true"))	{
						JSONArray jsonarr = jsonObj_c.getJSONArray("institution_ebooks");
						// A new list is made on every call. imgUrlsAL.get(i) and controlr[i]
						// describe the same book, and setDownlaodedStrBkThumbnailImage relies on
						// that.
						imgUrlsAL=new ArrayList<>();
						controlr=new ContentThumbnailController[jsonarr.length()];

						instVBX=new VBox[jsonarr.length()];
						for(int i=0;i<jsonarr.length();i++)
						{
							JSONObject obj = jsonarr.getJSONObject(i) ;			
							ContentThumbnailBean bean=new ContentThumbnailBean();						
									
							bean.setName(obj.getString("name"));
							bean.setId(obj.getString("content_id"));
							bean.setImgUrl(obj.getString("image_path"));
							bean.setSubCode(obj.getString("content_code"));				
							
							
							// Each controller node is placed straight into the tile pane below, so
							// the tiles keep the JSON order.
							controlr[i]=new ContentThumbnailController(bean,mv);
							
							
							
							
							String urlBkId=obj.getString("content_id");						
							String urlBkThumImg=obj.getString("image_path");
							// Spaces in the image path are encoded, so "my book.png" becomes
							// "my%20book.png" before it is stored as a URL.
							urlBkThumImg=urlBkThumImg.replace(" ","%20");

							SigninNode nodevalues=new SigninNode();
							nodevalues.setBookId(urlBkId);
							nodevalues.setImgUrl(urlBkThumImg);
							instVBX[i]=new VBox();	
							imgUrlsAL.add(nodevalues);
			               tp.getChildren().addAll(controlr[i]);
							
						}
						
						
						// The downloader receives the id/URL list and this view, and is started at
						// index 0.
						imageUrl=new ContentImageView(imgUrlsAL,mv,this);
						imageUrl.startStoreImageDownload(0);

						// Unlike the other screens, this one reuses the field vbx, so it is
						// cleared first to avoid adding duplicate children.
						vbx.getChildren().clear();
						backHBX.getChildren().clear();
						backHBX.setAlignment(Pos.CENTER);
						sp.setFitToWidth(true);
						// The scroll pane is the application width minus 500 wide, and its height
						// is the application height minus 245. For example, 1366 gives a width of
						// 866.
						sp.setPrefWidth(mv.cv.appWidth - 210-290);
						sp.setContent(tp);
						backHBX.getChildren().add(bkBackLBL);	
						sp.setPrefHeight(mv.cv.appHight-245);
						vbx.getChildren().addAll(backHBX,sp);
						vbx.setSpacing(5);
						admin.getTotalPane().getChildren().add(vbx);


					

					}else
					{
						Label lbl=new Label();
						final VBox vbx=new VBox();
						lbl.setText("No Content Found");
						vbx.setSpacing(10);
						lbl.setAlignment(Pos.CENTER);	
						vbx.getChildren().clear();
						vbx.getChildren().addAll(bkBackLBL,lbl);
						vbx.setAlignment(Pos.CENTER);
						admin.getTotalPane().getChildren().add(vbx);
						admin.getTotalPane().setAlignment(Pos.CENTER);
						lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");	
					}
					// The back arrow is wired after both branches, but only when the JSON object
					// is non-empty.
					bokBackEvent(subjectId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
    /**
     * Clicking semester folder i opens the book grid. Only the semester id (passed as sem) and
     * subjectId are filled in; every other argument is empty.
     */
    private void semsterEvent(int i,final String idd,final String subid) {
    	// setOnMouseClicked replaces any earlier handler, so rebuilding a screen does not stack
    	// handlers on a label.
    	streamFoldrerLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
		             setBookDetails("","", idd,"", "", "","", "",subid);
			}
		});
	}
    private void semEvent(int i,final String streamid, final String semid, final String univID) {
    	semfolLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
		            
			}
		});
	}
    

	/**
	 * Returning to the institution list rebuilds intsFoldLBL with new labels that have no
	 * handlers, so call_controler must follow, or the folders would stop responding.
	 */
	private void semsterBackEvent() {
    	strBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				setInstitution(CommonValues.userid, "", "", "","", "", "","");
				call_controler();
			}
		});
		
	}
    /**
     * Re-attaches the institution folder click handlers
     */
    private void call_controler()
	{	
       new InstContentViewCtrl(this);
		
	}
		private void semBackEvent(final String univID) {
    	semBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				
			}
		});
		
	}
	/**
	 * Does the same as semsterBackEvent for the book grid's back arrow: it rebuilds the
	 * institution folders and re-creates the controller.
	 */
	private void bokBackEvent(final String subid) {
    	bkBackLBL.setOnMouseClicked(new EventHandler<MouseEvent>() {
			public void handle(MouseEvent event) {
				setInstitution(CommonValues.userid, "", "", "","", "", "","");
				 call_controler();
			}
		});
		
	}
    /**
     * Scans imgUrlsAL linearly for the book id and updates the thumbnail controller at the same
     * index. Every entry with that id is updated, so duplicate ids all get the image. This needs
     * imgUrlsAL and controlr filled by setBookDetails.
     */
    public void setDownlaodedStrBkThumbnailImage(String id)
	{
		for(int z=0;z<imgUrlsAL.size();z++){
			SigninNode obj_1=imgUrlsAL.get(z);		
			if(obj_1.getBookId().equals(id))
			{
				controlr[z].setCurBookImages(id);
			}
		}
	}
	/**
	 * InstContentViewCtrl indexes this array with positions taken from getIdArry, so the two must
	 * come from the same setInstitution call.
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
