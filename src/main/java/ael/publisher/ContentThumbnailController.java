package ael.publisher;

import ael.Collections.Collection_Image;
import ael.Collections.Collection_Page_Controller;
import ael.Table.CollectonBookTable;
import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.security.login.LoginPageView.SigninNode;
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

/**
 * class offers to add eventhandlers and also specification of the view page is done in this class.
 * they are imported from superclass(ContentThumbnailView).
 *
 */

public class ContentThumbnailController extends ContentThumbnailView{
	/**
	 * Registered for clicks on both the image label and the library label, and kept so dispose can
	 * remove this same instance.
	 */
	private AddMouseHandler mh;
	private ContentThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private ContentThumbnailView strThuView;
	/**
	 * Book ids this user already has stored with LIVE_LOCAL_BOOK=1. It is used only for membership
	 * checks and grows with each click, because readColUserBooks appends without clearing.
	 */
	private ArrayList<String> colBookIdAL;
	/**
	 * Rows for the next insertIntoColDB call. Each inner list holds the 12 values in insert column
	 * order.
	 */
	private ArrayList<ArrayList<Object>> colInfoAL;
	private String Bookid;
	private ArrayList<SigninNode> imgUrls;
	private DropShadow shadow;	
	private WriteFile writeFile;
	private boolean status;
	/**
	 * arraylist of acccountbook bean class.
	 */
	private ArrayList<AccountBookBean> acBeanArr;
	/**
	 * Filled by getBookinfo and passed to the collection page on a primary click.
	 */
	private AccountBookBean col_Bean1;
	/**
	 * Represents object of collectionImage . 
	 */
	private Collection_Image imgUrl;	
	/**
	 * AddMouseHandler is a innerclass of ContentThumbnailController
	 * 
	 *
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent>{

		@Override
		public void handle(final MouseEvent me) {

			mouseEventHandler(me);
		}

	}
	/**
	 *  ContentThumbnailController is constructor takes two parameters
	 * @param beans -it has getter and serter methods 
	 * @param main- main Gui 
	 */
	public ContentThumbnailController(ContentThumbnailBean beans, MainView main) {
		// super builds the whole UI, so the labels exist before the handlers below are attached.
		super(beans, main);
		this.bean = beans;
		mv = main;
		resrcPath= new ResourcePath();
		writeFile=new WriteFile();
		mh = new AddMouseHandler();
		shadow =new DropShadow();
		imgUrls=new ArrayList<SigninNode>();
		colBookIdAL=new ArrayList<String>();
		colInfoAL=new ArrayList<ArrayList<Object>>();
		acBeanArr=new ArrayList<AccountBookBean>();
		col_Bean1=new AccountBookBean();
		// Hover-in installs the name tooltip and the shadow. Hover-out only clears the effect, so
		// the tooltip stays installed.
		addMouseListener(mh);
		addMouseEntered(mh);
		removeMouseEntered(mh);
	}
	/**
	 * mouseEventHandler handles a primary click on the image label
	 *  and opens the collection page for the content.
	 * @param me object of MouseEvent
	 */
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		}
		if(me.getButton() == MouseButton.PRIMARY) {
			// Clicks on the library label reach this handler too, but only the image label source
			// goes on.
			if(obj.equals(getImgLbl())){
			Bookid=bean.getId();
			// Must run before get_content_details, which checks colBookIdAL to avoid inserting a
			// row that already exists.
			readColUserBooks();
			get_content_details(Bookid,bean);
			// Runs after get_content_details, so col_Bean1 already carries the values read by
			// getBookinfo.
			if(col_Bean1!=null){
			new Collection_Page_Controller(mv,col_Bean1);
			}
			}
		}
	}
	/**
	 * addMouseEntered is to add mouseevents like tooltip .
	 * @param eh - eventhandler
	 */
	private void addMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>() {

			@Override
			public void handle(MouseEvent e) {
				// A new tooltip with bean.getName() is installed on every hover, while the name
				// label itself shows the sub code.
				Tooltip.install(getBkNameLBL(), new Tooltip(bean.getName()));
				getImgLbl().setEffect(shadow);
			}
		});
	}
	/**
	 * removeMouseEntered is to remove mouseevents like DropShadow .
	 * @param eh -  eventhandler
	 */
	private void removeMouseEntered(EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				// Clears any effect on the label, not only the shadow added on entry.
				getImgLbl().setEffect(null);
			}
		});
	}
	/**
	 * addMouseListener is to add mouseCLICK in the label.
	 * @param eh eventhandler
	 */
	private void addMouseListener(EventHandler<MouseEvent> eh) {
		// Both labels share one handler instance, so removeMouseListener can take the same object
		// off both.
		getImgLbl().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * removeMouseListener is to ByePass mouseClicked in the label.
	 * @param eh-- eventhandler
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		getImgLbl().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		getLibLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 *dispose to remove addMouseListener.
	 */
	public void dispose() {
		removeMouseListener(mh);
	}
	/**
	 * if download is completed in store page view image should be replaced
	 * @param bkurl it has BookUrl
	 */
	public void setCurBookImages(String bkurl){
		// bkurl is the book id, e.g. "B7" loads "B7.png" from the store thumbnail folder of book
		// "B7".
		String bkid=bkurl;
		bkurl=bkurl+".png";
		imgPath="file:///"+resrcPath.getStoreBookThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;

		// Scaled to 90x130 without keeping the aspect ratio, the same size as the default cover in
		// the view.
		Image image=new Image(imgPath,90,130,false, true);
		ImageView imgView = new ImageView();

		// A missing or unreadable file loads with height 0, so this falls back to the bundled
		// default cover.
		if(image.getHeight() > 0){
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
	 * get_content_details is used to get the book details
	 * and store them in the collection DB.
	 */
	private void get_content_details(String bkId,ContentThumbnailBean beans) {
		 AccountBookBean col_Bean = new AccountBookBean();
		ArrayList<Object> col_al = new ArrayList<Object> ();
				// When called from mouseEventHandler, bkId is also bean.getId(), so the collection
				// id equals the book id.
				String col_BkId=beans.getId();
		String col_BkType=beans.getFile_type();
		String col_BkPath=beans.getFile_path();
		String col_imgUrl=beans.getFile_imgPath();
		col_Bean.setBookID(beans.getId());
		col_Bean.setCourseid(bkId);		

				try {
					// Failures are only printed; the flow continues and the image name below is
					// still stored.
					insertDefaultImage(bkId+col_BkId);
				} catch (ConnectException e) {
					e.printStackTrace();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// Collection id and book id joined, e.g. "B7" and "B7" give "B7B7.png".
				String imgPath=bkId+col_BkId+".png";
				SigninNode nodevalues = new SigninNode();
				nodevalues.setBookId(col_BkId);
				nodevalues.setImgUrl(col_imgUrl);
				nodevalues.setCollectionId(bkId);	
				// imgUrls keeps every node added since construction, and Collection_Image receives
				// the whole list.
				imgUrls.add(nodevalues); 
				imgUrl = new Collection_Image(imgUrls,mv);
				imgUrl.startColImageDownload(0);

				// Skips the insert when this user already has the book stored as a local book.
				if(!colBookIdAL.contains(col_BkId)){
				// Order must match the insert columns: book id, collection id, category, name,
				// author, file type, book url, important questions, image file name, live/local
				// flag, downloaded, user id.
				col_al.add(col_BkId); 
					col_al.add(bkId);
					col_al.add(""); 
					col_al.add("");
					col_al.add("");
					col_al.add(col_BkType);
					// The path and the image name are stored encrypted. The empty strings fill
					// category, name, author and important questions.
					col_al.add(EncryptDecryptD.encrypt(col_BkPath));
					col_al.add("");						
					col_al.add(EncryptDecryptD.encrypt(imgPath));
					
					// LIVE_LOCAL_BOOK=1 matches the readColUserBooks query, so the next click
					// finds this book and does not insert it again. DOWNLOADED starts at 0.
					col_al.add(1);
					col_al.add(0);
					col_al.add(CommonValues.userid);
					// Cleared so the insert carries exactly this one row.
					colInfoAL.clear();
					colInfoAL.add(col_al);
					insertIntoColDB();
				}		

				getBookinfo(col_Bean);

	}
	
	/**
	 * getBookinfo get book details for the course of the given bean
	 * @param bean it contain book details like bookid,authour,category,filename
	 */
	private void getBookinfo(AccountBookBean bean) {
		// Values pass through sqlText. The name comes back upper-cased, and rows are ordered
		// downloaded first, then by name.
		String query ="select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,"
				+ "lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where "
				+ "((lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlText(CommonValues.userid)+"') and lb.COLLECTION_ID='"+sqlText(bean.getCourseid())+"' and lb.CATEGORY ='"+""+"') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		col_Bean1=new AccountBookBean();
		try {
			ResultSet resSet = mv.dbCon.executeSelectQuery(query);

			if (resSet.next()) {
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
				// The course id comes from the argument, not from the row.
				col_Bean1.setCourseid(bean.getCourseid());
				acBeanArr.add(col_Bean1);
			}
			resSet.close();
		} catch (Exception e) {
			e.printStackTrace();
			col_Bean1=null;
		}

	}

	/**
	 * readColUserBooks is to read the books which is already avaliable in the DB.
	 * 
	 * @return flag
	 */
	public boolean readColUserBooks(){
		String query;
		boolean flag=false;
		try{
			String userID=CommonValues.userid;
			CollectonBookTable libTable=new CollectonBookTable();
			// The select runs only when table creation returns 1. Any other value leaves the list
			// unchanged and returns false.
			int flag_1=libTable.createCollectonBookTableInDB();
			if(flag_1==1){
				query="select BOOK_ID from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='"+sqlText(userID)+"';";	
				ResultSet rss=mv.dbCon.executeSelectQuery(query);
				while(rss.next()){
					colBookIdAL.add(rss.getString(1));
				}
				rss.close();
				flag=true;
			}

		}

		catch (Exception ex) 
		{
			// On any database error this returns false and keeps the ids added before the error.
			flag=false;
			ex.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * insert default image to the image label in store page view.
	 * @param id 
	 * @return filename
	 * @throws FileNotFoundException Signals that an attempt to open the file denoted by a 
	 * specified pathname has failed.
	 * @throws ConnectException signals that an error occurred while attempting to connect a socket to a remote address and port.
	 */
	private String insertDefaultImage(String id) throws FileNotFoundException,ConnectException{
		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer filename = new StringBuffer();
		status=false;
		try {
				baseFolder.append(resrcPath.getBookThumbnailImagePath(id));
				File f = new File(baseFolder.toString());
				// Creates missing folders so the default image can be written into them.
				if(!f.isDirectory()){
					f.mkdirs();
				}
				filename.append("DefaultBook.png");
				imgPath.append(baseFolder + CommonValues.fSeprator +filename );
				writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook.png",CommonValues.imgPath+"/");

			} catch (Exception ex) {

				ex.printStackTrace();
				// Every exception is caught here, so failures are printed and give null instead of
				// propagating.
				filename=null;
			}
		return filename == null ? null : filename.toString();
	}
	
	/**
	 * insertIntoColDB offers the insertion of book details to the db.
	 */
	public void insertIntoColDB(){
		try{
			int flag2=0;
			String query="insert into COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,CATEGORY ,BOOK_NAME,AUTHOR,FILE_TYPE,"
					+ "BOOK_URL,IMPORTANT_QUES,IMG_FILE_NAME,LIVE_LOCAL_BOOK,"
					+ "DOWNLOADED,USER_ID) values (?,?,?,?,?,?,?,?,?,?,?,?)";
			// Each inner list of colInfoAL must supply the 12 values in the column order above.
			flag2=mv.dbCon.insertIntoTable(query, colInfoAL);
		} 
		catch (Exception ex) {
			ex.printStackTrace();
		}	
		
	}

	/**
	 * Escapes single quotes so a value can be placed inside an SQL string literal.
	 */
	private static String sqlText(Object value) {
		// Doubles each single quote, e.g. O'Neil becomes O''Neil. A null value becomes the text
		// "null".
		return String.valueOf(value).replace("'", "''");
	}
	

	/**
	 * @return the strThuView
	 */
	public ContentThumbnailView getStrThuView() {
		return strThuView;
	}

	/**
	 * @param strThuView the strThuView to set
	 */
	public void setStrThuView(ContentThumbnailView strThuView) {
		this.strThuView = strThuView;
	}
	
	/**
	 * @return the mv
	 */
	public MainView getMv() {
		return mv;
	}
	/**
	 * @return the bean
	 */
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
