/*
 * Handles clicks on a content thumbnail in the admin area. A primary click on the image label
 * reads the user's locally stored collection book ids and fetches the content's file list from the
 * SOAP service. Files not already present are stored in the local COLLECTION_BOOKS table, matching
 * rows are read back into col_Bean1, and a collection page opens with that bean. Hover handlers
 * add a drop shadow and a name tooltip. The class extends the thumbnail view and reaches its
 * labels through inherited getters, while colBookIdAL, imgUrls and acBeanArr are appended to
 * across clicks.
 */
package ael.superadmin.content;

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

public class ContentThumbnailController extends ContentThumbnailView {
	private AddMouseHandler mh;
	private ContentThumbnailBean bean;
	private MainView mv;
	private ResourcePath resrcPath;
	private String imgPath;
	private ContentThumbnailView strThuView;
	private SoapServices soap;
	private ArrayList<String> colBookIdAL;
	private ArrayList<ArrayList<Object>> colInfoAL;
	private String Bookid;
	private ArrayList<SigninNode> imgUrls;
	private DropShadow shadow;
	private WriteFile writeFile;
	private boolean status;
	private ArrayList<AccountBookBean> acBeanArr;
	private AccountBookBean col_Bean1;

	/**
	 * Forwards each event it receives to mouseEventHandler; it is registered only for clicks, on
	 * the image and library labels.
	 */
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}

	public ContentThumbnailController(ContentThumbnailBean beans, MainView main) {
		super(beans, main);

		bean = beans;
		mv = main;
		resrcPath = new ResourcePath();
		writeFile = new WriteFile();
		mh = new AddMouseHandler();
		shadow=new DropShadow();
		soap=new SoapServices();
		imgUrls = new ArrayList<SigninNode>();
		colBookIdAL = new ArrayList<String>();
		colInfoAL = new ArrayList<ArrayList<Object>>();
		acBeanArr = new ArrayList<AccountBookBean>();
		col_Bean1=new AccountBookBean();
		// The same handler instance is registered here so dispose can remove it. The hover
		// handlers are separate anonymous instances and stay attached.
		addMouseListener(mh);
		addMouseEntered(mh);
		removeMouseEntered(mh);
	}

	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		} else if (me.getButton() == MouseButton.PRIMARY && obj.equals(getImgLbl())) {
			Bookid = bean.getId();
			// Order matters. readColUserBooks fills colBookIdAL, which get_content_details uses to
			// skip files already stored. get_content_details then fills col_Bean1 before the
			// collection page receives it.
			readColUserBooks();
			get_content_details(Bookid);
			new Collection_Page_Controller(mv,col_Bean1);	
		}
	}
	
	private void addMouseEntered(final EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_ENTERED, new EventHandler<MouseEvent>() {
			@Override
			public void handle(MouseEvent e) {
				// A new tooltip with the content name is installed on the name label each time the
				// pointer enters the image.
				Tooltip.install(getBkNameLBL(),new Tooltip(bean.getName()));
				getImgLbl().setEffect(shadow);
			}
		});
	}
	
	private void removeMouseEntered(final EventHandler<MouseEvent> eh) {
		getImgLbl().addEventHandler(MouseEvent.MOUSE_EXITED, new EventHandler<MouseEvent>() {
			@Override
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
	 * Removes only the click handler from both labels; the hover handlers remain registered.
	 */
	public void dispose() {
		removeMouseListener(mh);
	}

	public void setCurBookImages(String bkurl) {
		String bkid = bkurl;
		bkurl += ".png";
		// The file is the id plus ".png" inside that id's store thumbnail folder; for example, id
		// 42 reads 42.png there.
		imgPath="file:///"+resrcPath.getStoreBookThumbnailImagePath(bkid)+CommonValues.fSeprator+bkurl;
		Image image = new Image(imgPath, 90, 130, false, true);
		ImageView imgView=new ImageView();
		// The image is loaded at 90x130 without keeping its ratio. A height of zero means the load
		// failed, so the bundled DefaultBook.png is shown instead.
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
		if (soap.isInternetReachable()) {
			try {		
				String response = soap.get_admin_read_contents(bkId);
		    	JSONObject jsonObj=new JSONObject(response.toString());
				response=null;
				if(jsonObj==null ||jsonObj.length()==0){
					jsonObj=null;
					response=null;
					return;
				}
				// status is compared as text, so both a JSON boolean true and the string "true"
				// pass.
				if (jsonObj.get("status").toString().equals("true")) {
						JSONArray jsonarr = jsonObj.getJSONArray("files");
						// One bean is reused for every file. Its course id is the collection id
						// the rows are stored under, which getBookinfo filters on.
						AccountBookBean col_Bean=new AccountBookBean();
						for(int i=0;i<jsonarr.length();i++)
						{
							ArrayList<Object> col_al = new ArrayList<Object>();
							JSONObject collec = jsonarr.getJSONObject(i);
							String col_BkId=collec.getString("content_id");
							String col_BkTitle=collec.getString("name");
							String col_BkType=collec.getString("file_type");
							String col_BkPath=collec.getString("content_file_path");
							String col_imgUrl=collec.getString("content_image_path");
							col_Bean.setBookID(collec.getString("id"));
							col_Bean.setCourseid(bkId);
							// insertDefaultImage writes the default picture into the thumbnail
							// folder for the combined id. Its return value is then replaced by the
							// file name stored in the row; for example, collection 7 and content 3
							// give 73.png.
							String imgPath=insertDefaultImage(bkId+col_BkId);
							imgPath=bkId+col_BkId+".png";
							SigninNode nodevalues=new SigninNode();
							nodevalues.setBookId(col_BkId);
							nodevalues.setImgUrl(col_imgUrl);
							nodevalues.setCollectionId(bkId);
							imgUrls.add(nodevalues);
							// Only files whose content id is not in colBookIdAL are inserted. Row
							// values follow the insert's column order: id, collection, empty
							// category, title, empty author, type, encrypted path, empty questions
							// field, encrypted image name, LIVE_LOCAL_BOOK 1, DOWNLOADED 0, user
							// id.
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
								// colInfoAL is cleared and refilled with a single row, so each
								// insert call writes only the current file.
								colInfoAL.clear();
								colInfoAL.add(col_al);
								insertIntoColDB();
							}
						}
						// Runs once after the loop with the shared bean, whose course id is bkId
						// whenever at least one file was read.
						getBookinfo(col_Bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	// Escapes single quotes so a value can be placed inside a quoted SQL literal
	private static String sqlQuote(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	private void getBookinfo(AccountBookBean bean) {
		// Rows with LIVE_LOCAL_BOOK 2 or 0, or of this user, that belong to this collection and have
		// an empty category.
		String query = "select lb.BOOK_ID,lb.CATEGORY,upper(lb.BOOK_NAME),lb.BOOK_URL,lb.IMG_FILE_NAME,lb.DOWNLOADED,lb.FILE_TYPE,lb.AUTHOR,"
				+ "lb.LIVE_LOCAL_BOOK,lb.SAMPLE_BOOK,lb.IMPORTANT_QUES from COLLECTION_BOOKS lb where "
				+ "((lb.LIVE_LOCAL_BOOK=2 or lb.LIVE_LOCAL_BOOK=0 or lb.USER_ID='"+sqlQuote(CommonValues.userid)+"')"
				+ " and lb.COLLECTION_ID='"+sqlQuote(bean.getCourseid())+"'"
				+ " and lb.CATEGORY ='" + "') order by lb.DOWNLOADED desc,lb.BOOK_NAME asc;";
		try {
			ResultSet resSet = mv.dbCon.executeSelectQuery(query);
				while (resSet.next()) {
					// Every row is written into the same col_Bean1, so after the loop it holds the
					// last row's values; this is the bean the click handler passes on.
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
	public boolean readColUserBooks() {
		boolean flag = false;
		try {
			String userID = CommonValues.userid;
			CollectonBookTable libTable = new CollectonBookTable();
			// Ids are read only when createCollectonBookTableInDB returns 1. Any other value
			// leaves colBookIdAL unchanged and returns false; an exception also returns false.
			int flag_1 = libTable.createCollectonBookTableInDB();
			if (flag_1 == 1) {
				String query = "select BOOK_ID from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='" + sqlQuote(userID)
						+ "';";
				ResultSet rss = mv.dbCon.executeSelectQuery(query);
				while (rss.next()) {
					// Ids are appended to colBookIdAL without clearing it first.
					colBookIdAL.add(rss.getString(1));
				}
				rss.close();
				flag = true;
			}
		} catch (Exception ex) {
			flag = false;
			ex.printStackTrace();
		}
		return flag;
	}

	
	/**
	 * Creates the thumbnail folder for id when it is absent and has WriteFile place
	 * DefaultBook.png there. Returns that file name, or null when any step throws.
	 */
	private String insertDefaultImage(String id) throws FileNotFoundException, ConnectException {
		StringBuffer imgPath = new StringBuffer();
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer filename = new StringBuffer();
		status = false;
		try {
			baseFolder.append(resrcPath.getBookThumbnailImagePath(id));
			File f = new File(baseFolder.toString());
			if (!f.isDirectory()) {
				f.mkdirs();
			}
			filename.append("DefaultBook.png");
			imgPath.append(baseFolder + CommonValues.fSeprator + filename);
			writeFile.writeDefaultBookImage(id, imgPath.toString(), "DefaultBook.png",
					CommonValues.imgPath + "/");
		} catch (Exception ex) {

			ex.printStackTrace();
			filename = null;
		}
		return filename == null ? null : filename.toString();
	}

	/**
	 * Passes colInfoAL to the database helper with a twelve-placeholder insert, so each row must
	 * hold twelve values in column order. The returned flag is not used, and exceptions are only
	 * printed.
	 */
	public void insertIntoColDB() {
		try {
			int flag2 = 0;
			String query = "insert into COLLECTION_BOOKS (BOOK_ID,COLLECTION_ID,CATEGORY ,BOOK_NAME,AUTHOR,FILE_TYPE,BOOK_URL,IMPORTANT_QUES"
					+ ",IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID) "
					+ "values (?,?,?,?,?,?,?,?,?,?,?,?)";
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
		this.Bookid = bookid;
	}

}
