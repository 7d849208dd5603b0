/*
 * Turns a principal-book thumbnail into an entry that opens its collection page. The constructor
 * builds the inherited view and wires hover and click handlers to its labels. A primary click on
 * the cover runs three steps in order. First, readColUserBooks loads the user's local collection
 * ids. Then get_content_details fetches the collection contents over SOAP, starts image downloads
 * and inserts entries not yet known into COLLECTION_BOOKS. Finally, getBookinfo reads those rows
 * back into col_Bean1, which is handed to a new Collection_Page_Controller.
 */
package ael.principal;

import ael.Collections.Collection_Image;
import ael.Collections.Collection_Page_Controller;
import ael.Table.CollectonBookTable;
import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.publisher.ContentThumbnailBean;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.security.login.LoginPageView.SigninNode;
import ael.service.soap.SoapServices;
import ael.utilities.ResourcePath;

import images.Images;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.ConnectException;
import java.sql.ResultSet;
import java.util.ArrayList;

import javafx.event.EventHandler;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrinciBkThumbnailController extends PrinciBkThumbnailView{

	/**
	 * One click handler shared by the cover and library labels, kept so dispose can remove the
	 * same instance.
	 */
	private AddMouseHandler mh;
	private ContentThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private PrinciBkThumbnailView strThuView;
	private SoapServices soap;
	/**
	 * Content ids the user already has locally; readColUserBooks appends without clearing, and
	 * get_content_details skips inserting any id found here.
	 */
	private ArrayList<String> colBookIdAL;
	private ArrayList<ArrayList<Object>> colInfoAL;
	private String Bookid;
	private ArrayList<SigninNode> imgUrls;
	private DropShadow shadow;
	private WriteFile writeFile;
	private boolean status;
	private ArrayList<AccountBookBean> acBeanArr;
	/**
	 * Overwritten by every row getBookinfo reads, so it ends holding the last row; this is the
	 * bean passed to the collection page.
	 */
	private AccountBookBean col_Bean1;
	private Collection_Image imgUrl;

	private class AddMouseHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}

	}

	public PrinciBkThumbnailController(ContentThumbnailBean beans, MainView main) {
		super(beans, main);
		bean=beans;
		mv=main;
		resrcPath=new ResourcePath();
		writeFile=new WriteFile();
		mh=new AddMouseHandler();
		shadow=new DropShadow();
		soap=new SoapServices();
		imgUrls=new ArrayList<SigninNode>();
		colBookIdAL=new ArrayList<String>();
		colInfoAL=new ArrayList<ArrayList<Object>>();
		acBeanArr=new ArrayList<AccountBookBean>();
		col_Bean1=new AccountBookBean();
		addMouseListener(mh);
		// Both hover helpers ignore their argument and install their own anonymous handlers.
		addMouseEntered(mh);
		removeMouseEntered(mh);
	}

	private void mouseEventHandler(MouseEvent me){
		Object obj = me.getSource();
		if(obj==null){
			return;
		}
		// Clicks on the library label also reach this handler but fail the cover-label test, so
		// only a primary click on the cover opens the page. The order matters: ids loaded first
		// let get_content_details skip existing rows, and it fills col_Bean1 before the page is
		// built. If the SOAP step is skipped or fails, the page still opens with whatever
		// col_Bean1 held.
		if(me.getButton()==MouseButton.PRIMARY && obj.equals(getImgLbl())){
			Bookid=bean.getId();
			readColUserBooks();
			get_content_details(Bookid);
			new Collection_Page_Controller(mv, col_Bean1);
			
		}
	}

	private void addMouseEntered(EventHandler<MouseEvent> eh){
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED,new EventHandler<MouseEvent>() {

		@Override
		public void handle(MouseEvent e) {
		// A new tooltip with the book name is installed on the name label on every hover.
		Tooltip.install(getBkNameLBL(), new Tooltip(bean.getName()));
		getImgLbl().setEffect(shadow);
		}
	});
	}
	
	private void removeMouseEntered(EventHandler<MouseEvent> eh){
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED,new EventHandler<MouseEvent>() {

		@Override
		public void handle(MouseEvent e) {
			getImgLbl().setEffect(null);}
		});
	}
	
	private void addMouseListener(EventHandler<MouseEvent> eh){
		getImgLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh){
		getImgLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Removes only the click handlers; the hover handlers stay on the cover label.
	 */
	public void dispose(){
		removeMouseListener(mh);
	}

	public void setCurBookImages(String bkurl){
		String bkid = bkurl;
		bkurl=bkurl+".png";
		imgPath="file:///"+resrcPath.getStoreBookThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;
		final Image image =new Image(imgPath, 90, 130, false, true);
		ImageView imgView = new ImageView();
		// A file that fails to load gives height 0, which selects the bundled default cover.
		if(image.getHeight()>0){
			imgView.setImage(image);
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		}else{
			Image img = new Image(Images.getImageIcon("DefaultBook.png"));
			imgView.setImage(img);
			super.getImgLbl().setGraphic(null);
			super.getImgLbl().setGraphic(imgView);
		}
	}
	/**
	 * Does nothing when the internet check fails. Any missing JSON key or other exception is
	 * printed and ends the loop, keeping rows already inserted and skipping getBookinfo.
	 */
	private void get_content_details(String bkId){
		if(SoapServices.isInternetReachable()){
			String s2;
			try {
				s2 = soap.get_principal_books("", "", "", bkId);
				JSONObject jsonObj=new JSONObject(s2.toString());
				s2 = null;
				if(jsonObj == null || jsonObj.length() == 0){
					jsonObj = null;
					s2 = null;
					return;
				}else{
					if(jsonObj.getJSONObject("output").getJSONObject("Result").getString("status").equals("success")){
						JSONArray jsonarr = jsonObj.getJSONObject("output").getJSONObject("Result").getJSONArray("cntFilesArr");
						// One bean is reused for every entry. After the loop it carries the last
						// entry's id and the collection id (bkId) the rows are stored under.
						AccountBookBean col_Bean = new AccountBookBean();
						for(int i=0; i < jsonarr.length();i++){
							ArrayList<Object> col_al = new ArrayList<Object>();
							JSONObject collec = jsonarr.getJSONObject(i);
							String col_BkId = collec.getString("content_id");
							String col_BkTitle = collec.getString("name");
							String col_BkType = collec.getString("file_type");
							String col_BkPath = collec.getString("content_file_path");
							String col_imgUrl = collec.getString("content_image_path");
							col_Bean.setBookID(collec.getString("id"));
							col_Bean.setCourseid(bkId);
							// Called for its work on disk, creating the thumbnail folder for the
							// combined id; its return is replaced by the combined id plus .png,
							// e.g. collection C1 and content 7 give C17.png.
							String imgPath = insertDefaultImage(bkId+col_BkId);
							imgPath = bkId+col_BkId+".png";
							SigninNode nodevalues = new SigninNode();
							nodevalues.setBookId(col_BkId);
							nodevalues.setImgUrl(col_imgUrl);
							nodevalues.setCollectionId(bkId);
							imgUrls.add(nodevalues);
							// A fresh Collection_Image is made for each entry with the whole
							// accumulated list, each started at index 0.
							imgUrl = new Collection_Image(imgUrls,mv);
							imgUrl.startColImageDownload(0);
							if(!colBookIdAL.contains(col_BkId)){
								// Values follow the insert's column order: id, collection, empty
								// category, title, empty author, file type, encrypted path, empty
								// questions field, encrypted image name, LIVE_LOCAL_BOOK 1,
								// DOWNLOADED 0, user id.
								col_al.add(col_BkId);
								col_al.add(bkId);
								col_al.add("");
								col_al.add(col_BkTitle);
								col_al.add("");
								col_al.add(col_BkType);
								col_al.add(EncryptDecryptD.encrypt(col_BkPath));
								col_al.add("");
								col_al.add(EncryptDecryptD.encrypt(imgPath));
								col_al.add(1);
								col_al.add(0);
								col_al.add(CommonValues.userid);
								// Cleared first so each insertIntoColDB call writes only this row.
								colInfoAL.clear();
								colInfoAL.add(col_al);
								insertIntoColDB();
							}
						}
						getBookinfo(col_Bean);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The parameter shadows the bean field; only its course id, the collection id set in the loop,
	 * is used.
	 */
	private void getBookinfo(AccountBookBean bean){
		// Rows with LIVE_LOCAL_BOOK 2 or 0, or of this user, that belong to this collection and have
		// an empty category.
		String Query="select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where ((lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlLiteral(CommonValues.userid)+"') and lb.COLLECTION_ID='"+sqlLiteral(bean.getCourseid())+"' and lb.CATEGORY ='"+""+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
			try {
				ResultSet resSet = mv.dbCon.executeSelectQuery(Query);
				// col_Bean1 is the same object on every pass, so acBeanArr gets repeated
				// references and col_Bean1 ends with the last row under DOWNLOADED descending,
				// name ascending; with no rows it keeps earlier values.
				while (resSet.next()) {
					col_Bean1.setBookID(resSet.getString(1));
					col_Bean1.setCategoryID(resSet.getString(2));
					col_Bean1.setBookName(resSet.getString(3));
					col_Bean1.setBookUrl(resSet.getString(4));
					col_Bean1.setImgFileName(resSet.getString(5));
					col_Bean1.setBookDownloaded(resSet.getInt(6));
					col_Bean1.setFileType(resSet.getString(7));
					col_Bean1.setAuthor(resSet.getString(8));
					col_Bean1.setLiveLocalBook(resSet.getInt(9));
					col_Bean1.setSampleBook(resSet.getInt(10));
					col_Bean1.setImp_quesURL(resSet.getString(11));
					col_Bean1.setCourseid(bean.getCourseid());
					acBeanArr.add(col_Bean1);
				}
				resSet.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		
	}
	
	/**
	 * Returns true only when the table helper reports 1 and the query succeeds; the click path
	 * ignores the result.
	 */
	public boolean readColUserBooks(){
		  boolean flag=false;
		     try{
		     String userID=CommonValues.userid;
		     CollectonBookTable libTable=new CollectonBookTable();
		     int flag_1 = libTable.createCollectonBookTableInDB();
		     if(flag_1==1){
		      String query = "select BOOK_ID from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='"+sqlLiteral(userID)+"';";
		      ResultSet rss = mv.dbCon.executeSelectQuery(query);
		      while(rss.next()){
		       colBookIdAL.add(rss.getString(1));
		      }
		      rss.close();
		      flag=true;
		     }
		    }catch(Exception ex){
		      flag=false;
		      ex.printStackTrace();
		    }
		    return flag;
		 }
	/**
	 * Makes sure the thumbnail folder for id exists, then has writeFile place the default cover
	 * there; returns DefaultBook.png, or null if any step throws.
	 */
	private String insertDefaultImage(String id) throws FileNotFoundException,ConnectException
    {
          StringBuffer imgPath = new StringBuffer();
          StringBuffer baseFolder = new StringBuffer();
          StringBuffer filename = new StringBuffer();
          status = false;
          try{
              baseFolder.append(resrcPath.getBookThumbnailImagePath(id));
              File f = new File(baseFolder.toString());
              if(!f.isDirectory()){
                   f.mkdirs();
              }
              filename.append("DefaultBook.png");
              imgPath.append(baseFolder+CommonValues.fSeprator+filename);
              writeFile.writeDefaultBookImage(id,imgPath.toString(), "DefaultBook.png", CommonValues.imgPath+"/");
          } catch (Exception ex) {
              ex.printStackTrace();
              filename = null;
          }
          return filename == null ? null : filename.toString();
    }
	
  public void insertIntoColDB(){
        try {
        	int flag2 =0;
              String query = "insert into COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,CATEGORY ,BOOK_NAME,AUTHOR,FILE_TYPE,BOOK_URL,IMPORTANT_QUES,IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID) values (?,?,?,?,?,?,?,?,?,?,?,?)";
              // Exceptions are printed and dropped, so a failed insert does not stop the caller's
              // loop.
              flag2 = mv.dbCon.insertIntoTable(query,colInfoAL);
              
          } catch(Exception ex) {
              ex.printStackTrace();
        }   
    }

	public PrinciBkThumbnailView getStrThuView() {
		return strThuView;
	}

	public void setStrThuView(PrinciBkThumbnailView strThuView) {
		this.strThuView = strThuView;
	}

	public MainView getMv() {
		return mv;
	}

	public ContentThumbnailBean getBean() {
		return bean;
	}

	public void setBean(ContentThumbnailBean bean) {
		this.bean = bean;
	}

	public String getBookid() {
		return Bookid;
	}

	public void setBookid(String bookid) {
		Bookid = bookid;
	}

	/**
	 * Doubles single quotes so the value stays one SQL string literal, e.g. O'Neil becomes
	 * O''Neil; null passes through and concatenates as the text null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
