/*
 * Builds a JavaFX book-browsing screen and fills it with book tiles from the store service. The
 * constructor clears the main window's parent BorderPane, installs a header bar with back icon,
 * title and search box, puts centerBP inside a ScrollPane as the window's center, and then hands
 * itself to ViewAllctrlr. The four category loaders each fetch the same store response and take
 * one named array from its "output" object; allbooks does the same work from an array the caller
 * passes in. Every rebuild refills booksview, contrlr, imgUrlsAL and storeBeanAL, so these fields
 * always describe the most recent load. It then starts a ViewAllImageView download at index 0, and
 * setDownlaodedStrBkThumbnailImage maps downloaded book ids back to tiles by position.
 */
package ael.libraryview.NewLib;

import ael.Store.StoreThumbnailBean;
import ael.customdesign.SearchBox;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.FXOptionPane;

import images.Images;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;
import javafx.scene.text.Font;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewAll {

  private MainView mv;
  private BorderPane headerBP;
  /**
   * Each flag holds the boolean passed to the last call of its loader. Within this class they are
   * only written by the loaders and read through the getters.
   */
  private boolean homeclick,univ_click,comin_click,fic_click,allbksclik;
  private Label headerLBL, backLBL, catBkLBL, seeAlLBL,seeAlLBL1, seeAlLBL2,catLBL1,catLBL2;
  /**
   * Holds the array last passed to allbooks. It is stored before the emptiness check, so an empty
   * array is kept too.
   */
  private JSONArray newjson_allbks;
	public boolean isnewlib=true;
  private SoapServices soapServices;
  /**
   * One grid is shared by all five loaders and by setSearchData. Each of them clears its children
   * and sets gaps and padding again before adding tiles.
   */
  private TilePane booksview;
  private VBox storeVBX,schoolVBX, univVBX,totalschoolVBX, totalunivVBX;
	private BorderPane sp;
	
	/**
	 * A new downloader is created on every rebuild. The previous one is only dropped from this
	 * field.
	 */
	private ViewAllImageView imageUrl;
	/**
	 * Holds one entry per tile, with the book id and the thumbnail path with spaces escaped. Every
	 * loop that fills it also fills contrlr at the same index, so position i here always belongs
	 * to tile contrlr[i].
	 */
	private ArrayList<SigninNode> imgUrlsAL;
	/**
	 * Holds the beans from the last loader call. setSearchData filters this list but never
	 * replaces it, so each new search runs against the full category and not against earlier
	 * search results.
	 */
	private ArrayList<ViewBean> storeBeanAL;
	
	/**
	 * The array is sized to the current list. It is replaced together with imgUrlsAL so that
	 * indexes stay matched.
	 */
	private ViewAllthumbnailctrilr[] contrlr;
  private BorderPane centerBP;
  private SearchBox searchBox;
  
  private ImageView imgVw;
  private ScrollPane MainScroll;

  /**
   * The controls come in three sets. The unsuffixed set is used by hompageAllbooks and by every
   * error branch, set 1 by university and allbooks, and set 2 by coming_soon and fic_nonfic.
   */
  private HBox catBkHBX, catBkHBX2,catHBX,viewHBX, catHBX1,catHBX2,viewHBX1,viewHBX2, catBkHBX1;
  
  /**
   * The order of calls matters here. createInstance must come first because setHeader and
   * buildContent use the nodes it creates. setHeader clears the parent pane before buildContent
   * installs the scroll pane, and the controller is built last so it receives a fully assembled
   * view.
   */
  public ViewAll(MainView main) {
    this.mv = main;
    soapServices = new SoapServices();
    createInstance();
    setHeader();
    buildContent();
    
    callnewlib();
  }

  /**
   * The ViewAllctrlr instance is created with the main view and this screen. It is not kept in any
   * field here.
   */
  private void callnewlib()
  {  //to call ui methods
     
	   new ViewAllctrlr(mv, this);
  }
  
  /**
   * setFitToWidth makes centerBP follow the viewport width, so the TilePane inside lays its tiles
   * out to the window width.
   */
  private void buildContent() {
    MainScroll.setContent(centerBP);
    mv.getMainClass().getParentBP().setCenter(MainScroll);
    MainScroll.setFitToWidth(true);
}
  
  /**
   * Creates every node once per screen. The loaders later only clear and refill these nodes, so
   * they are never created again. Only the first "View All" label gets the app color, the Arial 13
   * font and right alignment; the other two get only the hand cursor and the underline.
   */
  private void createInstance(){
    headerBP = new BorderPane();
    
    headerLBL = new Label();
    catBkLBL=new Label();
    seeAlLBL=new Label("View All");
    seeAlLBL1=new Label("View All");
    seeAlLBL2=new Label("View All");
    catLBL2 = new Label();
    backLBL=new Label();
    catLBL1=new Label();
    searchBox = new SearchBox();
    centerBP = new BorderPane();
    imgVw=new ImageView();
    
    MainScroll = new ScrollPane();
    booksview=new TilePane(Orientation.HORIZONTAL);
    sp = new BorderPane();
    
    catBkHBX=new HBox();
    catHBX=new HBox();
    viewHBX=new HBox();
    
    catHBX1=new HBox();
    catHBX2=new HBox();
    catBkHBX2=new HBox();
    catBkHBX1=new HBox();
    viewHBX1=new HBox();
    viewHBX2=new HBox();
    storeVBX=new VBox();
    schoolVBX=new VBox();
    univVBX=new VBox();
    totalschoolVBX=new VBox();
    totalunivVBX=new VBox();
    
    // This replaces the ImageView created a few lines above. The one created here is the one that
    // gets the 716 width.
    imgVw = new ImageView();
    imgVw.setFitWidth(716);
    
    seeAlLBL.setUnderline(true);
    seeAlLBL.setTextFill(Paint.valueOf(CommonValues.appColor));
    seeAlLBL.setFont(new Font("Arial",13));
    seeAlLBL.setAlignment(Pos.BASELINE_RIGHT);
    seeAlLBL.setCursor(Cursor.HAND);
    
    seeAlLBL1.setCursor(Cursor.HAND);
    seeAlLBL2.setCursor(Cursor.HAND);
    seeAlLBL1.setUnderline(true);
    seeAlLBL2.setUnderline(true);
  }
  

  /**
   * Removes everything from the shared parent pane and gives it a grey background. It then builds
   * a bar with the app color, the full app width and the configured header height, with the back
   * icon on the left, the title in the center and the search box on the right.
   */
  private void setHeader() {
    
    mv.getMainClass().getParentBP().getChildren().clear();
    mv.getMainClass().getParentBP().setStyle("-fx-background-color:#e1e1e1;");
    
    headerBP.setPadding(new Insets(0, 0, 0, 10));
    headerBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
    headerBP.setPrefSize(mv.cv.appWidth, CommonValues.lib_Header_Bar_h);

    // searchBox content design
    searchBox.setSearchBoxStyle(searchBox.getTextField(), mv.cv.langFileHM.get("Search"));
    // The padding pushes the search box 12 down and 5 in from the right edge of the bar.
    searchBox.setPadding(new Insets(12,5,0,0));
    searchBox.designSearchBox();
    
    searchBox.setTraverse();
    searchBox.setSpacing(5);
   
    // backLBL content design
    mv.txtSettings.setImageInLabel(backLBL, "back_icon.png", 22, 19, true);
    
    // headerLBL content design
    mv.txtSettings.setLabelStyle(headerLBL, 15, "#ffff", 3);
    headerLBL.setText("BOOKS");
    
    // Designing of headerBP
    BorderPane.setAlignment(backLBL, Pos.CENTER);
    BorderPane.setAlignment(headerLBL, Pos.CENTER);
    headerBP.setLeft(backLBL);
    headerBP.setCenter(headerLBL);
    headerBP.setRight(searchBox);

    // Adding headerBP to screen
    mv.getMainClass().getParentBP().setTop(headerBP);
  }
 
  /**
   * Loads the "Secondary" array and shows it under the heading "Secondary". centerBP is cleared
   * before the network check, so the area stays empty if the fetch fails. If the service returns
   * an empty JSON object, outputJsonOBJ stays null, reading "Result" throws, and the exception is
   * only printed. A status other than "success" or "error" changes nothing further.
   */
  public void hompageAllbooks(boolean home)
  {
	  setHomeclick(home);
	  JSONObject outputJsonOBJ = null;
	    String catarryStr="Secondary";
	    
		centerBP.getChildren().clear();
	    if (SoapServices.isInternetReachable()) 
	    {
	      try
	      {
	    	 
	    	  // All four category loaders send this same request. Each one refetches the whole
	    	  // response and reads only its own key from it.
	    	  String response= soapServices.getStoreBooks("","1", "1000",CommonValues.userid,"2");
	    	  JSONObject jsonObj = new JSONObject(response.toString());
			  System.out.println(jsonObj);
			  response=null;
	    	  
	    	  if (jsonObj != null && jsonObj.length() != 0) {
	    		
				  outputJsonOBJ= jsonObj.getJSONObject("output");
				} else {
					jsonObj = null;
					response = null;
				}
	      
	        String status = outputJsonOBJ.getJSONObject("Result").getString("status");
	        if (status.equals("success")) 
	        {
	          // A missing key or a missing field in any item throws a JSONException into the catch
	          // below. Tiles added before that point stay in the grid, and no download is started.
	          final JSONArray catarry = outputJsonOBJ.getJSONArray("Secondary"); 

	          booksview.getChildren().clear();
	          booksview.setTileAlignment(Pos.CENTER);
	          booksview.setHgap(80);
	          booksview.setVgap(100);
	          booksview.setPadding(new Insets(20, 40,20, 50));
	          // sp is sized to the window width minus 20. Here it only gets its width set.
	          sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

	          imgUrlsAL = new ArrayList<SigninNode>();
	          storeBeanAL = new ArrayList<ViewBean>();
	          contrlr = new ViewAllthumbnailctrilr[catarry.length()];
	          for (int i = 0; i < catarry.length(); i++) 
	          {
				        JSONObject cat = catarry.getJSONObject(i);
				        ViewBean bean = new ViewBean();
				        bean.setStoreBkObj(cat);
				        bean.setBkID(cat.getString("content_id"));
				        bean.setBkName(cat.getString("content_name"));
				        bean.setBkSubCode(cat.getString("content_code"));
				        bean.setSrchImgUrl(cat.getString("content_image_path"));
				        // Only this loader and setSearchData give each bean the DefaultBook
				        // placeholder image before its thumbnail arrives.
				        bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
				       
				        contrlr[i]=new  ViewAllthumbnailctrilr(bean,mv);
				        // Only this loader pads each tile by 20 on the top, bottom and left and 10
				        // on the right.
				        contrlr[i].setPadding(new Insets(20, 10, 20, 20));
				        booksview.getChildren().add(contrlr[i]);
				        
				        
				        String urlBkId = cat.getString("content_id");
				        String urlBkThumImg = cat.getString("content_image_path");
				        // Only spaces are escaped, so a path such as "img/My Book.png" becomes
				        // "img/My%20Book.png". Other characters are passed through unchanged.
				        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
				        SigninNode  nodevalues = new SigninNode();
				        nodevalues.setBookId(urlBkId);
				        nodevalues.setImgUrl(urlBkThumImg);
				        imgUrlsAL.add(nodevalues);
				        storeBeanAL.add(bean);
	          }
	         catBkLBL.setText(catarryStr);
	          
	          catBkHBX.getChildren().clear();
	          catHBX.getChildren().clear();
	          viewHBX.getChildren().clear();
	          
	          catHBX.getChildren().add(catBkLBL);
	          viewHBX.getChildren().add(seeAlLBL);
	          
	          
	          catBkLBL.setFont(new Font("Arial",18));
	          catHBX.setAlignment(Pos.CENTER);
	          catHBX.setPadding(new Insets(3,0,0,0));
	          
	          // The heading row has a fixed minimum width of 1023, whatever the window width.
	          catHBX.setMinWidth(1023);
	          viewHBX.setPadding(new Insets(3,0,0,0));
	          
	          catBkHBX.getChildren().addAll(new Node[]{catHBX});
	         
	          
	          // This row's minimum width is the app width minus 125.
	          viewHBX.setMinWidth(mv.cv.appWidth-125);

	          storeVBX.getChildren().clear();
	          // The heading row is placed above the shared grid. The stack is set as the top of
	          // centerBP, and the center slot of centerBP is left empty.
	          storeVBX.getChildren().addAll(new Node[]{catBkHBX,booksview});
	          
	        
	          centerBP.setTop(storeVBX);

	          // Downloads start from the first entry of the list just built. The list is passed in
	          // here, so later tile ids match this order.
	          imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
	          imageUrl.startStoreImageDownload(0);
	        } 
	        
	        else if (status.equals("error"))
	        { // the case of error
	        	
	          // On an error status, centerBP is left holding only the heading. The service's own
	          // ErrorMessage text is then shown in an "Alert" dialog.
	          catBkLBL.setText(catarryStr);
	         
	          catBkHBX.getChildren().clear();
	          catBkHBX.getChildren().add(catBkLBL);
	          
	          centerBP.getChildren().clear();
	          centerBP.getChildren().clear();
	          centerBP.getChildren().addAll(new Node[]{catBkHBX});
	          String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
	          FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	              errMsg, "Alert", mv.cv);
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }

	    else
	    {
	      // When the network check fails, the warning text comes from the language map, using the
	      // key that getInterntConRes returns.
	      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	        mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
	    }
	  
  }
  
  
  
  /**
   * Works like hompageAllbooks, but with the "University" array, the set 1 heading controls and
   * the totalschoolVBX stack. Unlike hompageAllbooks, centerBP is cleared only after a success
   * status, so a failed fetch leaves the previous grid on screen.
   */
  public void university(boolean school)
  {
		setUniv_click(school); 
		System.out.println("pppp");
		 JSONObject outputJsonOBJ = null;
		    String catarryStr="University";

		    if (SoapServices.isInternetReachable()) 
		    {
		      try
		      {
		    	  String response= soapServices.getStoreBooks("","1", "1000",CommonValues.userid,"2");
		    	  JSONObject jsonObj = new JSONObject(response.toString());
		    	  
		    	  response=null;
		    	  
		    	  if (jsonObj != null && jsonObj.length() != 0) {
		    		
					  outputJsonOBJ= jsonObj.getJSONObject("output");
					} else {
						jsonObj = null;
						response = null;
					}
		        
		        String status = outputJsonOBJ.getJSONObject("Result").getString("status");
		        System.out.println("Cjsonout===:"+outputJsonOBJ);
		        if (status.equals("success")) 
		        {
		          // Tiles here get no placeholder image and no tile padding. The outer padding of
		          // 10 is instead applied to centerBP further down.
		          final JSONArray schoolAry = outputJsonOBJ.getJSONArray("University"); 

		          booksview.getChildren().clear();
		          booksview.setTileAlignment(Pos.CENTER);
		          booksview.setHgap(80);
		          booksview.setVgap(100);
		          booksview.setPadding(new Insets(20, 40,20, 50));
		          sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

		          imgUrlsAL = new ArrayList<SigninNode>();
		          storeBeanAL = new ArrayList<ViewBean>();
		          contrlr = new ViewAllthumbnailctrilr[schoolAry.length()];
		          centerBP.getChildren().clear();
		          for (int i = 0; i < schoolAry.length(); i++) 
		          {
					        JSONObject cat = schoolAry.getJSONObject(i);
					        ViewBean bean = new ViewBean();
					        bean.setStoreBkObj(cat);
					        bean.setBkID(cat.getString("content_id"));
					        bean.setBkName(cat.getString("content_name"));
					        bean.setSrchImgUrl(cat.getString("content_image_path"));
					        bean.setBkSubCode(cat.getString("content_code"));
					       
					        contrlr[i]=new  ViewAllthumbnailctrilr(bean,mv);
					        booksview.getChildren().add(contrlr[i]);
					        String urlBkId = cat.getString("content_id");
					        String urlBkThumImg = cat.getString("content_image_path");
					        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
					        SigninNode  nodevalues = new SigninNode();
					        nodevalues.setBookId(urlBkId);
					        nodevalues.setImgUrl(urlBkThumImg);
					        imgUrlsAL.add(nodevalues);
					        storeBeanAL.add(bean);
		          }
		         catLBL1.setText(catarryStr);
		          
		          catHBX1.getChildren().clear();
		          viewHBX1.getChildren().clear();
		          schoolVBX.getChildren().clear();
		          catBkHBX1.getChildren().clear();
		          
		        
		          
		          catLBL1.setFont(new Font("Arial",18));
		          catLBL1.setAlignment(Pos.CENTER);
		          catHBX1.setPadding(new Insets(3,0,0,0));
		          catHBX1.getChildren().addAll(new Node[]{catLBL1});
		         
		          catHBX1.setAlignment(Pos.CENTER);
		          catHBX1.setMinWidth(1023);
		          
		          viewHBX1.getChildren().clear();
		          viewHBX1.setMinWidth(mv.cv.appWidth-125);
		          viewHBX1.getChildren().add(seeAlLBL1);
		        
		          catBkHBX1.getChildren().addAll(new Node[]{catHBX1});
		          totalschoolVBX.getChildren().clear();
		          totalschoolVBX.getChildren().addAll(new Node[]{catBkHBX1,booksview});
		         
		          
		          centerBP.setTop(totalschoolVBX);
		          // Sets padding of 10 on the top, bottom and left of centerBP. The padding
		          // persists, so a later hompageAllbooks call also shows with it.
		          centerBP.setPadding(new Insets(10, 0, 10, 10));

		          imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
		          imageUrl.startStoreImageDownload(0);
		        } else if (status.equals("error"))
		        
		        { // the case of error
		        		
		          // The error branch writes into the shared unsuffixed heading. It does not use
		          // the catLBL1 used on success.
		          catBkLBL.setText(catarryStr);
		         
		          catBkHBX.getChildren().clear();
		          catBkHBX.getChildren().add(catBkLBL);
		          
		          centerBP.getChildren().clear();
		         
		          centerBP.getChildren().addAll(new Node[]{catBkHBX});
		          String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
		          FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
		              errMsg, "Alert", mv.cv);
		        } 
		      } 
		      catch (Exception e) 
		      {
		        e.printStackTrace();
		      }
		    }

		    else
		    {
		      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
		        mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
		    } 	  
  }
  
  
  
  /**
   * Loads the "Coming Soon" array into the set 2 controls and the totalunivVBX stack. fic_nonfic
   * reuses these same nodes, so whichever of the two runs last decides what they show.
   */
  public void coming_soon(boolean college)
  {
	  setComin_click(college);
	  JSONObject outputJsonOBJ = null;
	    String catarryStr="Coming Soon";

	    if (SoapServices.isInternetReachable()) 
	    {
	      try{
	    	  String response = soapServices.getStoreBooks("","1", "1000",CommonValues.userid,"2");
	    	  JSONObject jsonObj = new JSONObject(response.toString());
	    	  
	    	  response=null;
	    	  
	    	  if (jsonObj != null && jsonObj.length() != 0) {
	    		
					  outputJsonOBJ = jsonObj.getJSONObject("output");
				  } else {
					jsonObj = null;
					response = null;
				  }
	        
	        String status = outputJsonOBJ.getJSONObject("Result").getString("status");
	        if (status.equals("success")) 
	        {
	          // The displayed title and this JSON key are the same string here. In fic_nonfic the
	          // two are different strings.
	          final JSONArray collegeary = outputJsonOBJ.getJSONArray("Coming Soon"); 

	          booksview.getChildren().clear();
	          booksview.setTileAlignment(Pos.CENTER);
	          booksview.setHgap(80);
	          booksview.setVgap(100);
	          booksview.setPadding(new Insets(20, 40,20, 50));
	          sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

	          imgUrlsAL = new ArrayList<SigninNode>();
	          storeBeanAL = new ArrayList<ViewBean>();
	          contrlr = new ViewAllthumbnailctrilr[collegeary.length()];
	          centerBP.getChildren().clear();
	          for (int i = 0; i < collegeary.length(); i++) 
	          {
					        JSONObject cat = collegeary.getJSONObject(i);
					        ViewBean bean = new ViewBean();
					        bean.setStoreBkObj(cat);
					        bean.setBkID(cat.getString("content_id"));
					        bean.setBkName(cat.getString("content_name"));
					        bean.setSrchImgUrl(cat.getString("content_image_path"));
					        bean.setBkSubCode(cat.getString("content_code"));
					       
					        contrlr[i]=new  ViewAllthumbnailctrilr(bean,mv);
					        booksview.getChildren().add(contrlr[i]);
					        
					        
					        
					        String urlBkId = cat.getString("content_id");
					        String urlBkThumImg = cat.getString("content_image_path");
					        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
					        SigninNode  nodevalues = new SigninNode();
					        nodevalues.setBookId(urlBkId);
					        nodevalues.setImgUrl(urlBkThumImg);
					        imgUrlsAL.add(nodevalues);
					        
					     
					        storeBeanAL.add(bean);
					        
	          }
	         catLBL2.setText(catarryStr);
	          
	          catHBX2.getChildren().clear();
	          viewHBX2.getChildren().clear();
	          catBkHBX2.getChildren().clear();
	          univVBX.getChildren().clear();
	          
	        
	          
	          catLBL2.setFont(new Font("Arial",18));
	          catLBL2.setAlignment(Pos.CENTER);
	          catHBX2.setPadding(new Insets(3,0,0,0));
	          catHBX2.getChildren().addAll(new Node[]{catLBL2});
	         
	          catHBX2.setMinWidth(1023);
	          catHBX2.setAlignment(Pos.CENTER);
	          
	          
	          viewHBX2.setMinWidth(mv.cv.appWidth-125);
	          viewHBX2.getChildren().add(seeAlLBL2);
	          
	          
	          
	          catBkHBX2.getChildren().addAll(new Node[]{catHBX2});

	          totalunivVBX.getChildren().clear();
	          totalunivVBX.getChildren().addAll(new Node[]{catBkHBX2,booksview});
	         
	          
	          centerBP.setTop(totalunivVBX);
	          
	          centerBP.setPadding(new Insets(10, 0, 10, 10));
	        
	          imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
	          imageUrl.startStoreImageDownload(0);
	        } else if (status.equals("error"))
	        { // the case of error

	          catBkLBL.setText(catarryStr);

	          catBkHBX.getChildren().clear();
	          catBkHBX.getChildren().add(catBkLBL);

	          centerBP.getChildren().clear();

	          centerBP.getChildren().addAll(new Node[]{catBkHBX});
	          String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
	          FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	              errMsg, "Alert", mv.cv);
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }

	    else
	    {
	      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	        mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
	    } 
	  
  }
  
  
  /**
   * Works the same way as coming_soon, using the same set 2 nodes.
   */
  public void fic_nonfic(boolean college)
  {
	  setFic_click(college);
	  JSONObject outputJsonOBJ = null;
	    String catarryStr="Fiction and Non Fiction";

	    if (SoapServices.isInternetReachable()) 
	    {
	      try{
	    	  String response = soapServices.getStoreBooks("","1", "1000",CommonValues.userid,"2");
	    	  JSONObject jsonObj = new JSONObject(response.toString());
	    	  
	    	  response=null;
	    	  
	    	  if (jsonObj != null && jsonObj.length() != 0) {
	    		
					  outputJsonOBJ = jsonObj.getJSONObject("output");
				  } else {
					jsonObj = null;
					response = null;
				  }
	        
	        String status = outputJsonOBJ.getJSONObject("Result").getString("status");
	        if (status.equals("success")) 
	        {
	          // This key uses "&", while the heading text uses "and". Changing one of them does
	          // not change the other.
	          final JSONArray collegeary = outputJsonOBJ.getJSONArray("Fiction & Non Fiction"); 

	          booksview.getChildren().clear();
	          booksview.setTileAlignment(Pos.CENTER);
	          booksview.setHgap(80);
	          booksview.setVgap(100);
	          booksview.setPadding(new Insets(20, 40,20, 50));
	          sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

	          imgUrlsAL = new ArrayList<SigninNode>();
	          storeBeanAL = new ArrayList<ViewBean>();
	          contrlr = new ViewAllthumbnailctrilr[collegeary.length()];
	          centerBP.getChildren().clear();
	          for (int i = 0; i < collegeary.length(); i++) 
	          {
					        JSONObject cat = collegeary.getJSONObject(i);
					        ViewBean bean = new ViewBean();
					        bean.setStoreBkObj(cat);
					        bean.setBkID(cat.getString("content_id"));
					        bean.setBkName(cat.getString("content_name"));
					        bean.setSrchImgUrl(cat.getString("content_image_path"));
					        bean.setBkSubCode(cat.getString("content_code"));
					       
					        contrlr[i]=new  ViewAllthumbnailctrilr(bean,mv);
					        booksview.getChildren().add(contrlr[i]);
					        
					        
					        
					        String urlBkId = cat.getString("content_id");
					        String urlBkThumImg = cat.getString("content_image_path");
					        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
					        SigninNode  nodevalues = new SigninNode();
					        nodevalues.setBookId(urlBkId);
					        nodevalues.setImgUrl(urlBkThumImg);
					        imgUrlsAL.add(nodevalues);
					        
					     
					        storeBeanAL.add(bean);
	          }
	         catLBL2.setText(catarryStr);
	          
	          catHBX2.getChildren().clear();
	          viewHBX2.getChildren().clear();
	          catBkHBX2.getChildren().clear();
	          univVBX.getChildren().clear();
	          
	        
	          
	          catLBL2.setFont(new Font("Arial",18));
	          catLBL2.setAlignment(Pos.CENTER);
	          catHBX2.setPadding(new Insets(3,0,0,0));
	          catHBX2.getChildren().addAll(new Node[]{catLBL2});
	         
	          catHBX2.setMinWidth(1023);
	          catHBX2.setAlignment(Pos.CENTER);
	          
	          
	          viewHBX2.setMinWidth(mv.cv.appWidth-125);
	          viewHBX2.getChildren().add(seeAlLBL2);
	          
	          
	          
	          catBkHBX2.getChildren().addAll(new Node[]{catHBX2});

	          totalunivVBX.getChildren().clear();
	          totalunivVBX.getChildren().addAll(new Node[]{catBkHBX2,booksview});
	         
	          
	          centerBP.setTop(totalunivVBX);
	          
	          centerBP.setPadding(new Insets(10, 0, 10, 10));
	        
	          imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
	          imageUrl.startStoreImageDownload(0);
	        } else if (status.equals("error"))
	        { // the case of error

	          catBkLBL.setText(catarryStr);

	          catBkHBX.getChildren().clear();
	          catBkHBX.getChildren().add(catBkLBL);

	          centerBP.getChildren().clear();

	          centerBP.getChildren().addAll(new Node[]{catBkHBX});
	          String errMsg = outputJsonOBJ.getJSONObject("Result").getString("ErrorMessage");
	          FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	              errMsg, "Alert", mv.cv);
	        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }

	    else
	    {
	      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	        mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
	    } 
	  
  }
  
  
  /**
   * Builds the grid from a caller-supplied array titled "All Books", without any service call. It
   * still requires the reachability check to pass. An empty array shows a "No Books Found" alert
   * over a bare heading. A null array fails at the length check, and the exception is only
   * printed, after null has already been stored.
   */
  public void allbooks(boolean allbks,JSONArray newjs)
  { setAllbksclik(allbks);
   JSONObject outputJsonOBJ = null;
	  if (SoapServices.isInternetReachable()) 
	    {
	      try{
				  setNewjson_allbks(newjs);
	    	    
	    	  // For non-empty input, this branch repeats the university layout exactly, using the
	    	  // set 1 controls and totalschoolVBX.
	    	  if(newjs.length()!=0){
	          booksview.getChildren().clear();
	          booksview.setTileAlignment(Pos.CENTER);
	          booksview.setHgap(80);
	          booksview.setVgap(100);
	          booksview.setPadding(new Insets(20, 40,20, 50));
	          sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

	          imgUrlsAL = new ArrayList<SigninNode>();
	          storeBeanAL = new ArrayList<ViewBean>();
	          contrlr = new ViewAllthumbnailctrilr[newjs.length()];
	          centerBP.getChildren().clear();
	          for (int i = 0; i < newjs.length(); i++) 
	          {
					  JSONObject cat = newjs.getJSONObject(i);
				      ViewBean bean = new ViewBean();
				      bean.setStoreBkObj(cat);
				      bean.setBkID(cat.getString("content_id"));
				      bean.setBkName(cat.getString("content_name"));
				      bean.setSrchImgUrl(cat.getString("content_image_path"));
				      bean.setBkSubCode(cat.getString("content_code"));
					       
					  contrlr[i]=new  ViewAllthumbnailctrilr(bean,mv);
					  booksview.getChildren().add(contrlr[i]);

					        
					        
					  String urlBkId = cat.getString("content_id");
					  String urlBkThumImg = cat.getString("content_image_path");
					  urlBkThumImg = urlBkThumImg.replace(" ", "%20");
					  SigninNode  nodevalues = new SigninNode();
					  nodevalues.setBookId(urlBkId);
					  nodevalues.setImgUrl(urlBkThumImg);
					  imgUrlsAL.add(nodevalues);
					        
					     
					  storeBeanAL.add(bean);
						        
	          }
	         catLBL1.setText("All Books"); 
	        	  
	          catHBX1.getChildren().clear();
	          viewHBX1.getChildren().clear();
	          schoolVBX.getChildren().clear();
	          catBkHBX1.getChildren().clear();
	          
	        
	          
	          catLBL1.setFont(new Font("Arial",18));
	          catLBL1.setAlignment(Pos.CENTER);
	          catHBX1.setPadding(new Insets(3,0,0,0));
	          catHBX1.getChildren().addAll(new Node[]{catLBL1});
	         
	          catHBX1.setAlignment(Pos.CENTER);
	          catHBX1.setMinWidth(1023);
	          
	          viewHBX1.getChildren().clear();
	          viewHBX1.setMinWidth(mv.cv.appWidth-125);
	          viewHBX1.getChildren().add(seeAlLBL1);
	  
	          catBkHBX1.getChildren().addAll(new Node[]{catHBX1});
	          totalschoolVBX.getChildren().clear();
	          totalschoolVBX.getChildren().addAll(new Node[]{catBkHBX1,booksview});
	         
	          
	          centerBP.setTop(totalschoolVBX);
	          centerBP.setPadding(new Insets(10, 0, 10, 10));

	          imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
	          imageUrl.startStoreImageDownload(0);
	          }	
	    	  else { // the case of error

	    		
		          catBkLBL.setText("All Books");

		          catBkHBX.getChildren().clear();
		          catBkHBX.getChildren().add(catBkLBL);

		          centerBP.getChildren().clear();

		          centerBP.getChildren().addAll(new Node[]{catBkHBX});
		          String errMsg = "No Books Found";
		          FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
		              errMsg, "Alert", mv.cv);
		        }
	      } catch (Exception e) {
	        e.printStackTrace();
	      }
	    }

	    else
	    {
	      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	        mv.cv.langFileHM.get(SoapServices.getInterntConRes()), mv.cv.langFileHM.get("Warning"), mv.cv);
	    } 
	  
  }
  
  /**
   * Filters storeBeanAL by a case-insensitive substring match on the book name or the subject
   * code. For example, "bio" matches a name of "Biology 10". An empty search string matches every
   * item, because any string contains "". A loader must have run first so that storeBeanAL is set.
   * When nothing matches, the grid stays as it was and a warning is shown.
   */
  public void setSearchData(String srch) {
	    ArrayList<StoreThumbnailBean> srchBeanAL = new ArrayList<StoreThumbnailBean>();

	    for (int j = 0; j < storeBeanAL.size(); j++) 
	    {
	      if (storeBeanAL.get(j).getBkName().toLowerCase()
	          .contains(srch.toLowerCase()) || storeBeanAL.get(j).getBkSubCode().toLowerCase()
	          .contains(srch.toLowerCase())) 
	      {
	        // Each match is copied into a StoreThumbnailBean. That copy is turned back into a
	        // ViewBean for its tile below.
	        StoreThumbnailBean bean = new StoreThumbnailBean();
	        bean.setStoreBkObj(storeBeanAL.get(j).getStoreBkObj());
	        bean.setBkID(storeBeanAL.get(j).getBkID());
	        bean.setBkName(storeBeanAL.get(j).getBkName());
	        bean.setBkSubCode(storeBeanAL.get(j).getBkSubCode());
	        bean.setSrchImgUrl(storeBeanAL.get(j).getSrchImgUrl());
	        srchBeanAL.add(bean);
	      }
	    }

	    if (srchBeanAL.size() > 0) 
	    {
	      booksview.getChildren().clear();
	      booksview.setTileAlignment(Pos.CENTER);
	      booksview.setHgap(80);
	      booksview.setVgap(100);
	      // Search results use 40 top padding and no bottom padding, unlike the 20/20 used by the
	      // loaders.
	      booksview.setPadding(new Insets(40, 40, 0, 50));
	      sp.setPrefWidth(mv.getMainClass().getWindowWidth()-20);

	      // imgUrlsAL and contrlr are rebuilt for the filtered list, so thumbnail updates follow
	      // the new tile positions. storeBeanAL is left unchanged.
	      imgUrlsAL = new ArrayList<SigninNode>();
	      contrlr = new ViewAllthumbnailctrilr[srchBeanAL.size()];
	      for (int i = 0; i < srchBeanAL.size(); i++) 
	      {
	        ViewBean bean = new ViewBean();
	        bean.setStoreBkObj(srchBeanAL.get(i).getStoreBkObj());
	        bean.setBkID(srchBeanAL.get(i).getBkID());
	        bean.setBkName(srchBeanAL.get(i).getBkName());
	        bean.setBkSubCode(srchBeanAL.get(i).getBkSubCode());
	        // The copied ViewBean gets the placeholder image and no search image path. The path
	        // needed for the download is taken from the match list instead.
	        bean.setImgUrl(Images.getImageIcon("DefaultBook.png"));
	       
	        contrlr[i]= new  ViewAllthumbnailctrilr(bean,mv);
	        booksview.getChildren().add(contrlr[i]);
	        
	        String urlBkId = srchBeanAL.get(i).getBkID();
	        String urlBkThumImg = srchBeanAL.get(i).getSrchImgUrl();
	        urlBkThumImg = urlBkThumImg.replace(" ", "%20");
	        SigninNode  nodevalues = new SigninNode();
	        nodevalues.setBookId(urlBkId);
	        nodevalues.setImgUrl(urlBkThumImg);
	        imgUrlsAL.add(nodevalues);
	      }
	      
	      imageUrl = new ViewAllImageView(imgUrlsAL, mv, this);
	      imageUrl.startStoreImageDownload(0);
	    } else {
	      FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
	          "No Books Found", mv.cv.langFileHM.get("Warning"), mv.cv);
	    }
  }
  /**
   * Scans imgUrlsAL for entries whose book id equals id and updates the tile at the same index in
   * contrlr. This works only while both lists come from the same rebuild. An id that appears twice
   * updates both tiles, and an unknown id changes nothing.
   */
  public void setDownlaodedStrBkThumbnailImage(String id) {
	    SigninNode obj;
	  
	    for (int index = 0; index < getImgUrlsAL().size(); index++) {
	      obj = getImgUrlsAL().get(index);
	      if (obj.getBookId().equals(id)) 
	      {
	        contrlr[index].setCurBookImages(id);
	      }
	    }
  }

public Label getBackLBL() {
	return backLBL;
}

/**
 * Replaces only this field. headerBP keeps showing the label that was added in setHeader.
 */
public void setBackLBL(Label backLBL) {
	this.backLBL = backLBL;
}

public SearchBox getSearchBox() {
	return searchBox;
}

/**
 * Replaces only this field. The header bar still holds the original search box.
 */
public void setSearchBox(SearchBox searchBox) {
	this.searchBox = searchBox;
}

public BorderPane getCenterBP() {
	return centerBP;
}

/**
 * Replaces only this field. MainScroll keeps the pane given to it in buildContent, and the loaders
 * then draw into the new pane.
 */
public void setCenterBP(BorderPane centerBP) {
	this.centerBP = centerBP;
}

/**
 * This list is read by setDownlaodedStrBkThumbnailImage, and the same list is handed to each
 * ViewAllImageView.
 */
public ArrayList<SigninNode> getImgUrlsAL() {
	return imgUrlsAL;
}

/**
 * Any list set here must match the current contrlr in length and order. Otherwise thumbnail
 * updates land on the wrong tile or go out of bounds.
 */
public void setImgUrlsAL(ArrayList<SigninNode> imgUrlsAL) {
	this.imgUrlsAL = imgUrlsAL;
}

public boolean isHomeclick() {
	return homeclick;
}

public void setHomeclick(boolean homeclick) {
	this.homeclick = homeclick;
}

public boolean isUniv_click() {
	return univ_click;
}

public void setUniv_click(boolean univ_click) {
	this.univ_click = univ_click;
}

public boolean isComin_click() {
	return comin_click;
}

public void setComin_click(boolean comin_click) {
	this.comin_click = comin_click;
}

public boolean isFic_click() {
	return fic_click;
}

public void setFic_click(boolean fic_click) {
	this.fic_click = fic_click;
}

public boolean isAllbksclik() {
	return allbksclik;
}

public void setAllbksclik(boolean allbksclik) {
	this.allbksclik = allbksclik;
}

public JSONArray getNewjson_allbks() {
	return newjson_allbks;
}

/**
 * Called by allbooks before it checks the array, so even an empty or null array replaces the
 * stored one.
 */
public void setNewjson_allbks(JSONArray newjson_allbks) {
	this.newjson_allbks = newjson_allbks;
}

}
