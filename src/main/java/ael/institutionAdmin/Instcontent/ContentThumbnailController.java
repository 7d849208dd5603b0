/*
 * Builds one clickable thumbnail for a content collection and, on a primary-button click on its
 * image, fetches the collection's files from the SOAP service and opens a collection page. The
 * click path runs readColUserBooks, which loads the user's local book ids, then
 * get_content_details, which stores any file whose id is not yet in that list as a row in
 * COLLECTION_BOOKS and queues its image download. getBookinfo then reads the collection's rows
 * back into col_Bean1, which Collection_Page_Controller receives. Hovering the image adds a shadow
 * and a name tooltip, and setCurBookImages swaps in a cover read from disk.
 */
package ael.institutionAdmin.Instcontent;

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

/**
 * Extends the view so the handlers reach its labels through the inherited getters; all handlers
 * are wired in the constructor.
 */
public class ContentThumbnailController extends ContentThumbnailView {
	private AddMouseHandler mh;
	private ContentThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private ContentThumbnailView strThuView;
	private SoapServices soap;
	/**
	 * Ids of books this user already holds locally (LIVE_LOCAL_BOOK=1), filled by readColUserBooks
	 * and checked before each insert.
	 */
	private ArrayList<String> colBookIdAL;
	/**
	 * Rows waiting for insertIntoColDB; each inner list's 12 values bind in order to the 12
	 * placeholders of its insert.
	 */
	private ArrayList<ArrayList<Object>> colInfoAL;
	private String Bookid;
	/**
	 * Grows by one node per file of every response and is never cleared.
	 */
	private ArrayList<SigninNode> imgUrls;
	private Collection_Image imgUrl;
	private DropShadow shadow;
	private WriteFile writeFile;
	private boolean status;
	private ArrayList<AccountBookBean> acBeanArr;
	/**
	 * The one bean getBookinfo fills and the collection page receives.
	 */
	private AccountBookBean col_Bean1;
	
	public ContentThumbnailController(ContentThumbnailBean beans, MainView main) {
		super(beans, main);
		this.bean=beans;
		this.mv=main;
		resrcPath= new ResourcePath();
		writeFile = new WriteFile();
		mh = new AddMouseHandler();
		shadow=new DropShadow();
		soap=new SoapServices();
		imgUrls=new ArrayList<SigninNode>();
		colBookIdAL=new ArrayList<String>();
		colInfoAL=new ArrayList<ArrayList<Object>>();
		acBeanArr=new ArrayList<AccountBookBean>();
		col_Bean1 = new AccountBookBean();
		addMouseListener(mh);
		addMouseEntered(mh);
		removeMouseEntered(mh);
	}
	
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null)
			return;
		// Clicks on libLBL also reach this handler but fail the equals test, so only the image
		// label opens the page.
		if (me.getButton() == MouseButton.PRIMARY) {
			if (obj.equals(getImgLbl())){
			Bookid=bean.getId();
			// Must run first, so that get_content_details can skip ids already stored for this
			// user.
			readColUserBooks();
			get_content_details(Bookid);
			// If getBookinfo found no row, col_Bean1 still carries whatever it held before this
			// click.
			new Collection_Page_Controller(mv,col_Bean1);
			}
		}


	}
	
	private void addMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED,new EventHandler<MouseEvent>() {
			public void handle(MouseEvent e) {
					// A new tooltip is installed on the name label on every entry, not on the
					// image label itself.
					Tooltip.install(getBkNameLBL(),new Tooltip(bean.getName()));
					getImgLbl().setEffect(shadow);
			}
		});
	}

	private void removeMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED,new EventHandler<MouseEvent>() {
			public void handle(MouseEvent e) {
					getImgLbl().setEffect(null);

			}
		});
	}
	
	
   private void addMouseListener(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getImgLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	/**
	 * Only the click handler is removed; the hover handlers were added as anonymous objects and
	 * stay attached.
	 */
	public void dispose() {
		removeMouseListener(mh);
	}
	
	public void setCurBookImages(String bkurl) {
		String bkid = bkurl;
		bkurl+=".png";
		imgPath = ("file:///")+((resrcPath.getStoreBookThumbnailImagePath(bkid)) + CommonValues.fSeprator+ bkurl);
		Image image = new Image(imgPath, 90, 130,false, true);
		ImageView imgView = new ImageView();
				// A file that fails to load gives a height of 0, so the bundled default cover is
				// shown instead.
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

	private void get_content_details(String bkId) {
		// Nothing is fetched or stored when the service is unreachable, and the page then opens
		// with col_Bean1 as it was.
		if(SoapServices.isInternetReachable()){
			try {
				String s2=soap.getload_contents("","","","",bkId,"","","");
				JSONObject jsonObj=new JSONObject(s2.toString());
				s2=null;
				if((jsonObj!=null)&&(jsonObj.length()!=0)){
					// The status is compared as text, so both a boolean true and the string "true"
					// pass.
					if(jsonObj.get("status").toString().equals("true")){
						JSONArray jsonarr = jsonObj.getJSONArray("files");
						AccountBookBean col_Bean=new AccountBookBean();
						// An exception on any element ends the loop, and rows already inserted
						// stay in the table.
						for(int i = 0; i< jsonarr.length(); i++){
							ArrayList<Object> col_al=new ArrayList<Object>();
							JSONObject collec = jsonarr.getJSONObject(i);
							String col_BkId = collec.getString("content_id");
							String col_BkTitle = collec.getString("name");
							String col_BkType = collec.getString("file_type");
							String col_BkPath = collec.getString("content_file_path");
							String col_imgUrl = collec.getString("content_image_path");
							// col_Bean is overwritten on each pass; its course id is the collection
							// id (bkId) the rows are stored under, which getBookinfo filters on.
							col_Bean.setBookID(collec.getString("id"));
							col_Bean.setCourseid(bkId);
							// The helper's result is replaced by the stored image name; for
							// collection "C7" and content "42" that is "C742.png".
							String imgPath = insertDefaultImage(bkId+col_BkId);
							imgPath=bkId+col_BkId+".png";
							
							SigninNode nodevalues=new SigninNode();
							nodevalues.setBookId(col_BkId);
							nodevalues.setImgUrl(col_imgUrl);
							nodevalues.setCollectionId(bkId);
							imgUrls.add(nodevalues);
							// A new Collection_Image is built over the whole accumulated list on
							// each pass.
							imgUrl =new Collection_Image(imgUrls, mv);
							imgUrl.startColImageDownload(0);
							// The list is not updated after an insert, so a content id repeated in
							// one response would be inserted again.
							if(!colBookIdAL.contains(col_BkId)){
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
								// Clearing first makes each insertIntoColDB call store exactly
								// this one row.
								colInfoAL.clear();
								colInfoAL.add(col_al);
								insertIntoColDB();
							}
						}
						// Runs once after all files, using the collection id set on col_Bean.
						getBookinfo(col_Bean);
					}
				}else{
					jsonObj=null;
					s2=null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		 
	}
	
	/**
	 * Reads this collection's stored rows, ordered downloaded first and then by name, into
	 * col_Bean1.
	 */
	private void getBookinfo(AccountBookBean bean) {
		 
		// Rows with LIVE_LOCAL_BOOK 2 or 0, or of this user, that belong to this collection and have
		// an empty category.
		String query="select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL," +
		  "lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,lb.LIVE_LOCAL_BOOK," +
		  "lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where" +
		  " ((lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlLiteral(CommonValues.userid)+"')" +
				" and lb.COLLECTION_ID='"+sqlLiteral(bean.getCourseid())+"'" +
		  		" and lb.CATEGORY ='"+""+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
    	try{
    		ResultSet resSet=mv.dbCon.executeSelectQuery(query);
    		// Each row overwrites col_Bean1, so it ends holding the last row; acBeanArr receives
    		// that same object once per row.
    		while(resSet.next()){ 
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
    		
     	}
        catch (Exception e){
         e.printStackTrace();
        } 
	}
	
	/**
	 * Creates COLLECTION_BOOKS if needed and appends the user's local book ids to colBookIdAL;
	 * returns true only when the query ran.
	 */
	public boolean readColUserBooks() {
		boolean flag = false;
		try {
			String userID = CommonValues.userid;
			CollectonBookTable libTable = new CollectonBookTable();
			// Any result other than 1 skips the query and returns false.
			int flag_1 = libTable.createCollectonBookTableInDB();
			if (flag_1 == 1) {
				String query = "select BOOK_ID from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='" + sqlLiteral(userID) + "';";
				ResultSet rs = mv.dbCon.executeSelectQuery(query);
				while (rs.next()) {
					colBookIdAL.add(rs.getString(1));
				}
				rs.close();
				rs = null;
				return flag = true;
			}
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Doubles single quotes so the value stays inside a quoted SQL literal, e.g. O'Neil becomes
	 * O''Neil; null stays null and is concatenated as the text null.
	 */
	private static String sqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Makes the thumbnail folder for the id if absent and writes the default cover there; returns
	 * "DefaultBook.png", or null if writing threw.
	 */
	private String  insertDefaultImage(String id) throws FileNotFoundException,ConnectException {
		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder =new StringBuffer();
		StringBuffer filename = new StringBuffer();
		status=false;
		try {
			baseFolder.append(resrcPath.getBookThumbnailImagePath(id));
			File f=new File(baseFolder.toString());
			if(!f.isDirectory())
				 f.mkdirs();
			filename.append( "DefaultBook.png");
			imgPath.append( baseFolder+CommonValues.fSeprator+filename);
			writeFile.writeDefaultBookImage(id,imgPath.toString(), "DefaultBook.png",CommonValues.imgPath+"/");
		} catch (Exception ex) {
			ex.printStackTrace();
			filename=null;
		}
		// null signals that the default image could not be written
		return filename == null ? null : filename.toString();
	}

	/**
	 * Inserts every row in colInfoAL with a prepared statement; failures are printed and otherwise
	 * ignored.
	 */
	public void insertIntoColDB() {
		try {
		int flag2 = 0;
		String query = "insert into COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,CATEGORY" +
					" ,BOOK_NAME,AUTHOR,FILE_TYPE,BOOK_URL,IMPORTANT_QUES,IMG_FILE_NAME" +
					",LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID) values (?,?,?,?,?,?,?,?,?,?,?,?)";
		flag2 = mv.dbCon.insertIntoTable(query, colInfoAL);
	    } catch (Exception ex) {
		ex.printStackTrace();
		}
	  }

	public ContentThumbnailView getStrThuView() {
		return strThuView;
	}

	public void setStrThuView(ContentThumbnailView strThuView) {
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
}
