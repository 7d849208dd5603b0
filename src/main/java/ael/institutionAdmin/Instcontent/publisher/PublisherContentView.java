/*
 * Builds a drill-down browser of publisher content inside the admin's total pane. setInstitution
 * shows top-level folders, setSemesterStream shows semester folders for one of them, and
 * setBookDetails shows thumbnail tiles; the back labels step up a level. Every level first clears
 * the pane, then calls getload_contents only when the internet is reachable, and parses the JSON
 * reply. PublisherContentViewCtrl reads the id list and folder labels that setInstitution fills,
 * so a controller is created after each setInstitution call. Tile images arrive later through
 * ContentImageView, which calls setDownlaodedStrBkThumbnailImage once each download ends.
 */
package ael.institutionAdmin.Instcontent.publisher;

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

public class PublisherContentView 
{
	private InstadminContentView admin;
	private SoapServices soapservices;
	private MainView mv;
	private Label[] intsFoldLBL,instNameLBL,streamFoldrerLBL,streamLBL,semfolLBL,semLBL;
	private Label bkBackLBL,semBkLBL,strBkLBL;
	private VBox instVBX[],vbx;
	private HBox detailVBX,backHBX;
	/**
	 * idArry holds one id per top-level folder, in the same order as intsFoldLBL, so idArry.get(i)
	 * belongs to the label intsFoldLBL[i].
	 */
	private ArrayList<String> idArry,univIdArry;
	private String toggle;
	private ContentThumbnailController[] controlr;
	private ArrayList<SigninNode> imgUrlsAL;
	private ContentImageView imageUrl;
	private TilePane tp;
	/**
	 * The field vbx is reused by every setBookDetails call, which clears it before refilling it;
	 * the other methods build their own local VBox instead.
	 */
	private ScrollPane sp;

	public PublisherContentView(InstadminContentView instadminContentView) 
	{
		this.admin = instadminContentView;
		this.mv = admin.getAdmin().getMv();
		soapservices = new SoapServices();
		detailVBX = new HBox();
		idArry = new ArrayList<String>();
		univIdArry = new ArrayList<String>();
		tp = new TilePane();
		vbx = new VBox();
		sp = new ScrollPane();
		backHBX = new HBox();
		strBkLBL = new Label();
		semBkLBL = new Label();
		bkBackLBL = new Label();
		// The first level loads with the logged-in user id and all filters empty, and it must run
		// before the controller below reads idArry and intsFoldLBL.
		setInstitution(CommonValues.userid, "","","","","","","");

		new PublisherContentViewCtrl(this);
	}

	public void setInstitution(String user_id,String sub_id,String sem,String instType,String content_id,
			String dept_id,String inst_content_id,String inst_id)
	{
		// Clearing the pane, the ids and the tiles first keeps repeated calls from appending
		// duplicates; if the internet is unreachable, the pane stays empty.
		admin.getTotalPane().getChildren().clear();
		idArry.clear();
		tp.getChildren().clear();
		if(SoapServices.isInternetReachable())
		{
			try
			{ 
				String result = soapservices.getload_contents(user_id,sub_id,sem,instType,content_id,dept_id,inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(result.toString());
				result = null;
				if(jsonObj_c!=null && jsonObj_c.length() > 0)
				{
					// The status value is turned into a string, so a JSON boolean true and the
					// string "true" both pass the check.
					result = jsonObj_c.get("status").toString();
					if(result.equals("true"))
					{
						JSONArray jsonarr = jsonObj_c.getJSONArray("publisher_ebooks");
						intsFoldLBL = new Label[jsonarr.length()];
						instNameLBL = new Label[jsonarr.length()];
						instVBX = new VBox[jsonarr.length()];
						for(int i=0;i<jsonarr.length();i++)
						{ 
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("stream");
							String id = cat.getString("id");
							intsFoldLBL[i] = new Label(); 
							// Long names are cut for display: a 34-character name becomes its
							// first 30 characters plus "...", 33 in all.
							if(name.length()>30)
							name = name.substring(0,30)+"...";
							instNameLBL[i] = new Label(name);
							instVBX[i] = new VBox();
							mv.txtSettings.setImageInLabel(intsFoldLBL[i],"folder_Hori.png",100,75,true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(instNameLBL[i],intsFoldLBL[i]);
							// The id is added at the same index i as its label, and the controller
							// relies on this pairing when it matches a click.
							idArry.add(id);
						}
						admin.getTotalPane().getChildren().addAll(instVBX);
					}
				}
				else 
				{
					jsonObj_c = null;
					result = null;
				}

			}
			catch(Exception e)
			{
				// Any service or parse error is only printed, so the pane stays as it was cleared
				// above.
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Reads the "sem" array of the reply as folders. A click on a folder opens its books, passing
	 * the folder id as the sem argument and sub_id as the subject id, so that the back label of
	 * the book view can return here.
	 */
	public void setSemesterStream(String user_id, String sub_id, String sem,
			String instType, String content_id, String dept_id,
			String inst_content_id, String inst_id) {
		admin.getTotalPane().getChildren().clear();
		detailVBX.getChildren().clear();
		mv.txtSettings.setImageInLabel(strBkLBL,"jump.png",20,20,true);
		if(SoapServices.isInternetReachable())
		{
			try
			{ 
				String result = soapservices.getload_contents(user_id,sub_id,sem,instType,content_id,dept_id,inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(result.toString());
				result = null;
				if(jsonObj_c!=null && jsonObj_c.length() > 0)
				{ 
					result = jsonObj_c.get("status").toString();
					if(result.equals("true"))
					{
						JSONArray jsonarr = jsonObj_c.getJSONArray("sem");
						streamFoldrerLBL = new Label[jsonarr.length()];
						streamLBL = new Label[jsonarr.length()];
						instVBX = new VBox[jsonarr.length()];
						for(int i=0;i<jsonarr.length();i++)
						{ 
							JSONObject cat = jsonarr.getJSONObject(i);
							String name = cat.getString("sem");
							String id = cat.getString("id");
							streamFoldrerLBL[i] = new Label(); 
							if(name.length()>30)
							name = name.substring(0,30)+"...";
							streamLBL[i] = new Label(name);
							instVBX[i] = new VBox();
							mv.txtSettings.setImageInLabel(streamFoldrerLBL[i],"folder_Hori.png",100,75,true);
							instVBX[i].setSpacing(5);
							instVBX[i].getChildren().addAll(streamLBL[i],streamFoldrerLBL[i]);
							semsterEvent(i,id,sub_id);
						}
						backHBX.getChildren().clear();
						backHBX.getChildren().add(strBkLBL);
						backHBX.setAlignment(Pos.CENTER);
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20);
						// The row width follows the application width; for example, an appWidth of
						// 1366 gives 816.
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						VBox vbx = new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);
						// The back label is wired in both the folder branch and the no-content
						// branch, and both return to the top level.
						semsterBackEvent();
					}
					else
					{
						Label lbl = new Label();
						VBox vbx = new VBox();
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
				else 
				{
					jsonObj_c = null;
					result = null;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Unlike the other levels, this reply nests its data under output.Result and signals success
	 * with "success" rather than "true". University ids are appended to univIdArry, which this
	 * method does not clear.
	 */
	public void setUnivSem(String user_id,String sub_id,String sem,String instType,String content_id,
			String dept_id,String inst_content_id,String inst_id)
	{
		admin.getTotalPane().getChildren().clear();
		idArry.clear();
		detailVBX.getChildren().clear();
		mv.txtSettings.setImageInLabel(semBkLBL,"jump.png",20,20,true);
		if(SoapServices.isInternetReachable())
		{
			try
			{ 
				String result = soapservices.getload_contents(user_id,sub_id,sem,instType,content_id,dept_id,inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(result.toString());
				result = null;
				if(jsonObj_c!=null && jsonObj_c.length() > 0)
				{ 
					result = jsonObj_c.getJSONObject("output").getJSONObject("Result").getString("status");
					if(result.equals("success"))
					{
						JSONArray jsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("sem");
						JSONArray univJsonarr = jsonObj_c.getJSONObject("output").getJSONObject("Result").getJSONArray("universities");
						for(int i=0;i<univJsonarr.length();i++)
						{
							JSONObject obj = univJsonarr.getJSONObject(i);
							String univId = obj.getString("id");
							univIdArry.add(univId);
						}
						semfolLBL = new Label[jsonarr.length()];
						semLBL = new Label[jsonarr.length()];
						instVBX = new VBox[jsonarr.length()];
						for(int j=0;j<jsonarr.length();j++)
						{ 
							JSONObject obj = jsonarr.getJSONObject(j);
							String name = obj.getString("name");
							JSONArray arr = obj.getJSONArray("sem_detail");
							semfolLBL[j] = new Label();
							semLBL[j] = new Label(name);
							instVBX[j] = new VBox();
							 
							for(int k=0;k<arr.length();k++)
							{
								JSONObject cat = arr.getJSONObject(k);
								String subName = cat.getString("subject_code");
								String id = cat.getString("id");
							}
							if(name.length()>30)
								name = name.substring(0,30)+"...";
							semLBL[j].setText(name);
							mv.txtSettings.setImageInLabel(semfolLBL[j],"folder_Hori.png",100,75,true);
							instVBX[j].setSpacing(5);
							instVBX[j].getChildren().addAll(semLBL[j],semfolLBL[j]);
						}
						backHBX.getChildren().clear();
						backHBX.getChildren().add(semBkLBL);
						backHBX.setAlignment(Pos.CENTER); 
						detailVBX.getChildren().addAll(instVBX);
						detailVBX.setSpacing(20);
						detailVBX.setPrefWidth(mv.cv.appWidth-550);
						VBox vbx = new VBox();
						vbx.getChildren().addAll(backHBX,detailVBX);
						admin.getTotalPane().getChildren().addAll(vbx);
					}
					else
					{
						Label lbl = new Label();
						VBox vbx = new VBox();
						lbl.setText("No Content Found");
						vbx.setSpacing(10);
						lbl.setAlignment(Pos.CENTER);
						vbx.getChildren().clear();
						// The no-content message here shows bkBackLBL, the label that
						// setBookDetails also uses.
						vbx.getChildren().addAll(bkBackLBL,lbl);
						vbx.setAlignment(Pos.CENTER);
						admin.getTotalPane().getChildren().add(vbx);
						admin.getTotalPane().setAlignment(Pos.CENTER);
						lbl.setStyle("-fx-text-fill:black;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;"); 
					}
				}
				else 
				{
					jsonObj_c = null;
					result = null;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * The "books" array holds groups, and each group is itself an array of books. Each book
	 * becomes a ContentThumbnailController tile and a SigninNode carrying its id and image URL;
	 * the nodes are then handed to ContentImageView for sequential downloads.
	 */
	public void setBookDetails(String user_id,String sub_id,String sem,String instType,String content_id,
			String dept_id,String inst_content_id,String inst_id,String subjectid)
	{
		
		admin.getTotalPane().getChildren().clear();
		tp.getChildren().clear();
		mv.txtSettings.setImageInLabel(bkBackLBL,"jump.png",20,20,true);
		
		if(SoapServices.isInternetReachable())
		{
			try
			{ 
				String result = soapservices.getload_contents(user_id,sub_id,sem,instType,content_id,dept_id,inst_content_id,inst_id);
				JSONObject jsonObj_c = new JSONObject(result.toString());
				result = null;
				if(jsonObj_c!=null && jsonObj_c.length() > 0)
				{
					result = jsonObj_c.get("status").toString();
					if(result.equals("true"))
					{
						JSONArray jsonarr = jsonObj_c.getJSONArray("books");
						// imgUrlsAL and controlr span every group and are filled in the same loop,
						// so imgUrlsAL.get(z) describes the tile controlr[z].
						imgUrlsAL = new ArrayList<SigninNode>();
						// Counting every book in every group first sizes controlr for all tiles;
						// groups of 3 and 2 books give 5.
						int total = 0;
						for(int i=0;i<jsonarr.length();i++)
							total += jsonarr.getJSONArray(i).length();
						controlr  = new ContentThumbnailController[total];
						for(int i=0;i<jsonarr.length();i++)
						{ 
							JSONArray arr = jsonarr.getJSONArray(i);
							instVBX = new VBox[arr.length()];
							for(int j=0;j<arr.length();j++)
							{  
								JSONObject obj = arr.getJSONObject(j);
								ContentThumbnailBean bean = new ContentThumbnailBean();
								bean.setName(obj.getString("name"));
								bean.setId(obj.getString("id"));
								bean.setImgUrl(obj.getString("content_image_path"));
								
								ContentThumbnailController tile = new ContentThumbnailController(bean,mv);
								// imgUrlsAL.size() is read before the add further down, so it acts
								// as a running index across groups: 0 to 2 for the first group of
								// 3, then 3 and 4 for the second.
								controlr[imgUrlsAL.size()] = tile;
								String urlBkId = obj.getString("id");
								String urlBkThumImg = obj.getString("content_image_path");
								// Spaces in the path are escaped for use as a URL: "a b.png"
								// becomes "a%20b.png".
								urlBkThumImg = urlBkThumImg.replace(" ", "%20");
								SigninNode nodevalues = new SigninNode();
								nodevalues.setBookId(urlBkId);
								nodevalues.setImgUrl(urlBkThumImg);
								
								instVBX[j] = new VBox();
								imgUrlsAL.add(nodevalues);
								tp.getChildren().addAll(tile);
							}
							
							
						}
						imageUrl = new ContentImageView(imgUrlsAL,mv,PublisherContentView.this);
						// Downloads start from index 0 only after every tile exists in controlr,
						// because each callback looks its tile up there.
						imageUrl.startStoreImageDownload(0);
						vbx.getChildren().clear();
						backHBX.getChildren().clear();
						backHBX.setAlignment(Pos.CENTER);
						sp.setFitToWidth(true);
						sp.setPrefWidth(mv.cv.appWidth-500);
						sp.setContent(tp);
						backHBX.getChildren().add(bkBackLBL);
						// The scroll height follows the application height less 245.
						sp.setPrefHeight(mv.cv.appHight-245);
						vbx.getChildren().addAll(backHBX,sp);
						vbx.setSpacing(5);
						admin.getTotalPane().getChildren().add(vbx);
					}
					else
					{
						Label lbl = new Label();
						VBox vbx = new VBox();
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
					// The back label is wired whether or not books were found, and it returns to
					// the semester list of subjectid.
					bokBackEvent(subjectid);
				}
				else 
				{
					jsonObj_c = null;
					result = null;
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * idd and subid are final so that the click handler can capture them; each click reloads the
	 * book view for that semester folder.
	 */
	private void semsterEvent(int i,final String idd,final String subid) 
	{
		streamFoldrerLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			
			@Override
			public void handle(MouseEvent event) 
			{
				setBookDetails("", "", idd, "", "", "", "", "",subid);
			}
		});
	}
	private void semEvent(int i,String streamid,String semid,String univID) 
	{
		semfolLBL[i].setOnMouseClicked(new EventHandler<MouseEvent>() {
			
			@Override
			public void handle(MouseEvent event) 
			{
			}
		});
	}
	
	/**
	 * Going back rebuilds the top-level labels, so call_controler then attaches click handlers to
	 * the new labels.
	 */
	private void semsterBackEvent()
	{
		strBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() 
		{
			
			@Override
			public void handle(MouseEvent event) 
			{
				setInstitution(CommonValues.userid, "","","","","","","");
				call_controler();
			}
		});
	}
	
	private void call_controler() {
		new PublisherContentViewCtrl(PublisherContentView.this); 
	}

	private void semBackEvent(final String univID)
	{
		semBkLBL.setOnMouseClicked(new EventHandler<MouseEvent>() 
		{
			
			@Override
			public void handle(MouseEvent event) 
			{
			}
		});
	}
	/**
	 * subID is captured so that the back label reloads the semester list it came from.
	 */
	private void bokBackEvent(final String subID)
	{
		bkBackLBL.setOnMouseClicked(new EventHandler<MouseEvent>() 
		{
			
			@Override
			public void handle(MouseEvent event) 
			{
				setSemesterStream("", subID ,"", "","","", "", "");
			}
		});
	}
	
	/**
	 * Matches by book id with a linear scan, so every tile that shares the id is refreshed. It
	 * relies on imgUrlsAL and controlr both coming from the same setBookDetails call.
	 */
	public void setDownlaodedStrBkThumbnailImage(String id)
	{
		for (int z = 0; z < imgUrlsAL.size(); z++)
		{
			SigninNode signinNode = imgUrlsAL.get(z);
			if(signinNode.getBookId().equals(id))
			{
				controlr[z].setCurBookImages(id);
			}
		}
	}
	
	/**
	 * Stays null until a setInstitution reply succeeds; in that case idArry is empty, so callers
	 * that loop over idArry never index it.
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
