/*
 * Downloads a book's EPUB from the URL in its AccountBookBean and saves it as the book ID plus
 * .epub in the book's download folder. It then marks the book downloaded, unpacks it into the
 * book's workspace and stores the encrypted URL in COLLECTION_BOOKS. downloadEpubBook wraps this
 * in a JavaFX Task that reports progress and fails on a bad response. getDownloadTask does the
 * same work on the calling thread, without progress. Either failure case marks the book not
 * downloaded, resets the thumbnail's download button and shows a File not found warning. dispose
 * nulls the fields, so no download may start after it.
 */
package ael.epub;

import ael.Collections.CollectionBookThumbnailView;
import ael.extractor.DeleteDir;
import ael.extractor.GetXMLElement;
import ael.extractor.TitleFileFinder;
import ael.extractor.UnZip;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.login.AccountBookBean;
import ael.utilities.FXOptionPane;
import ael.utilities.Get_Set_In_Table;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javafx.application.Platform;
import javafx.concurrent.Task;

/**
 * This class performs downloading by using Task concept.
 * */
public class DownloadEpubDocument {
   private String bookID;
   private String bookUrlPath;
   private String fSeprator;

   private Get_Set_In_Table gstab;
   private ResourcePath resrcPath;
   private MainView mv;
   private UnZip unzip;
   
   /**
    * acBean is read again after the download for the category ID and for the URL that gets stored.
    */
   private AccountBookBean acBean;
   private CollectionBookThumbnailView colBookThumbnailView;
   
	/**
	 * Book ID and URL are copied from the bean once here, so later changes to the bean do not
	 * alter which file is fetched or where it is saved.
	 */
	public DownloadEpubDocument(MainView MV, AccountBookBean acBkBean, CollectionBookThumbnailView bkThumb){
		mv=MV;
		acBean=acBkBean;
		colBookThumbnailView=bkThumb;
		gstab=new Get_Set_In_Table(mv);
		resrcPath=new ResourcePath();
		bookID = acBkBean.getBookID();
		bookUrlPath = acBkBean.getBookUrl();
		fSeprator=MV.cv.fSeprator;
	}
	
	public void dispose(){
		bookID=null;
		fSeprator=null;
		bookUrlPath=null;
		
		resrcPath.dispose();
		resrcPath=null;
		gstab=null;
		mv=null;
		unzip=null;
		acBean=null;
	}
	
	private void unPackFiles(String source){
		
		// Always unpacks into a freshly created, empty workspace folder. An existing folder is
		// deleted first, so files from an earlier unpack cannot mix with the new ones.
		String destination=resrcPath.getBookWorkspacePath(bookID);
		//check dir exist or not
		File workDir=new File(destination);
		if(!workDir.exists()){
			workDir.mkdir();
			unzip = new UnZip(source,destination);
			unzip.hashCode();
		}else{
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(workDir);
			workDir.mkdir();
			
			unzip = new UnZip(source,destination);
			unzip.hashCode();
		}
		if(!unzip.unzipState()){
			new DeleteDir().deleteAll(workDir);  //remove the partly unpacked folder so the first open unpacks again
		}
	}

	public Task<Void> downloadEpubBook() {
		// call runs on the Task's worker thread, so every view update below is handed to the FX
		// thread through Platform.runLater.
		return new Task<Void>() {
			@Override
			protected Void call() throws Exception {
					// set the downloaded file path
					StringBuffer baseFolder = new StringBuffer();
					StringBuffer fDownloadPath = new StringBuffer();
					
				// Download the file
					URL url = new URL(bookUrlPath);
					//open a connection to the url
					URLConnection connection = url.openConnection();
				
					//HttpURLConnection to get response-code 
					HttpURLConnection httpUrlConn = (HttpURLConnection)connection;
					httpUrlConn.setRequestMethod("GET");
					httpUrlConn.setDoOutput(true);
					// Reads time out after 15 seconds; a stalled stream then throws out of call
					// and fails the task.
					httpUrlConn.setReadTimeout(15 * 1000);
					httpUrlConn.connect();
					
					int responseCode=httpUrlConn.getResponseCode();
					System.out.println("checking...........="+responseCode);

					if(responseCode==HttpURLConnection.HTTP_OK)
					{	
						//get the according file size
						int fileLenth=httpUrlConn.getContentLength();
						
						// getContentLength is -1 when the server sends no length, so such a
						// response also takes the short-file branch. For example, an 800-byte
						// reply or a missing length marks the book not downloaded.
						if(fileLenth>=1024)
						{
							System.out.println("iiiiii"+bookUrlPath);
							baseFolder.append(resrcPath.getDownloadBookPath(bookID));
							//check dir exist or not
							File f=new File(baseFolder.toString());
							if(!f.isDirectory()){
								 f.mkdirs();
							}
							
							String filename=bookID+"."+"epub";
						    // For example, book 42 is saved as 42.epub inside its download folder.
						    fDownloadPath.append(baseFolder+fSeprator+filename);
						    
							//get the download data
							InputStream is = httpUrlConn.getInputStream();
							try {
							
							OutputStream os = new FileOutputStream(fDownloadPath.toString());

							try {
							byte b[] = new byte[2048];
							int length;
							int workDone=0;
							// Copies in 2048-byte chunks. updateProgress gets the running total
							// against the declared length, so 4096 of 8192 bytes shows half done.
							while ((length = is.read(b)) != -1)
							{
								os.write(b, 0, length);
								workDone+=length;
								
								updateProgress(workDone, fileLenth);
							}

							os.flush();
							is.close();
							os.close();
							b=null;
							} finally {
								// Closing again in the finally blocks still releases the file and
								// connection when a read or write throws midway.
								os.close();
							}
							} finally {
								is.close();
								httpUrlConn.disconnect();
							}
							
							//update the downloaded status
						     int flag1=gstab.changeDownloadedStatus(bookID, 1, acBean.getCategoryID());
						     System.out.println("falg===="+flag1);
						     if(flag1 == 1){
						    	 //unpack the downloaded epub file
						    	 unPackFiles(fDownloadPath.toString());
						    	 System.out.println("check point-3");
								 updateBkUrlPath();
							}
						     
						}else{
							System.out.println("file size lez than 1024");
							
							//update the downloaded status
						     int flag1=gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
						     
						     // The dialog is queued on the FX thread while the throw below runs at
						     // once, so the task may already be failed when the warning appears.
						     Platform.runLater(new Runnable() {
				                @Override public void run() {
				                	colBookThumbnailView.setDownloadBtn(0);
				        			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"),mv.cv);
				        			
				        			return;
				                }
							});
							throw new java.io.FileNotFoundException(bookUrlPath); // fails the task: a success would mark the book downloaded
						}
					}
					else
					{
						//update the downloaded status
					     int flag1=gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
					     
					     Platform.runLater(new Runnable() {
			                @Override public void run() {
			                	colBookThumbnailView.setDownloadBtn(0);
			        			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"),mv.cv.langFileHM.get("Warning"),mv.cv);
			        			
			        			return;
			                }
						});
						throw new java.io.FileNotFoundException(bookUrlPath); // fails the task: a success would mark the book downloaded
					}
					
				return null;
			}
		};
	}
	
	/**
	 * Blocking twin of the Task's work: it runs on the caller's thread and reports no progress. It
	 * returns normally when the response is bad or the file is short, so those failures show only
	 * through the table status and the UI. Network and file errors still propagate as IOException.
	 */
	public void getDownloadTask() throws IOException	{
		// set the downloaded file path
		StringBuffer baseFolder = new StringBuffer();
		StringBuffer fDownloadPath = new StringBuffer();
			
		// Download the file
			URL url = new URL(bookUrlPath);
			//open a connection to the url
			URLConnection connection = url.openConnection();
		
			//HttpURLConnection to get response-code 
			HttpURLConnection httpUrlConn = (HttpURLConnection)connection;
			
			
			System.out.println("iiiiii"+bookUrlPath);
			httpUrlConn.setRequestMethod("GET");
			httpUrlConn.setDoOutput(true);
			httpUrlConn.setReadTimeout(15 * 1000);
			httpUrlConn.connect();
			
			int responseCode=httpUrlConn.getResponseCode();
			System.out.println("checking...........="+responseCode);

			if(responseCode==HttpURLConnection.HTTP_OK)
			{	System.out.println("innnnnnnnnnnnnnnnn download");
				//get the according file size
				int fileLenth=httpUrlConn.getContentLength();
				
				if(fileLenth>=1024)
				{
					System.out.println("iiiiii"+bookUrlPath);
					baseFolder.append(resrcPath.getDownloadBookPath(bookID));
					//check dir exist or not
					File f=new File(baseFolder.toString());
					if(!f.isDirectory()){
						 f.mkdirs();
					}
					
					String filename=bookID+"."+"epub";
				    fDownloadPath.append(baseFolder+fSeprator+filename);
				    
					//get the download data
					InputStream is = httpUrlConn.getInputStream();
					try {
					
					OutputStream os = new FileOutputStream(fDownloadPath.toString());

					try {
					byte b[] = new byte[2048];
					int length;
					int workDone=0;
					while ((length = is.read(b)) != -1)
					{
						os.write(b, 0, length);
						workDone+=length;
					}

					os.flush();
					is.close();
					os.close();
					b=null;
					} finally {
						os.close();
					}
					} finally {
						is.close();
						httpUrlConn.disconnect();
					}
					
					//update the downloaded status
				     int flag1=gstab.changeDownloadedStatus(bookID, 1, acBean.getCategoryID());
				     System.out.println("check point-2");
				     System.out.println("falg===="+flag1);
				     if(flag1 == 1){
				    	 //unpack the downloaded epub file
				    	 unPackFiles(fDownloadPath.toString());
				    	 System.out.println("check point-3");
						 updateBkUrlPath();
					}
				     
				}else{
					System.out.println("file size lez than 1024");
					
					//update the downloaded status
				     int flag1=gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
				     
				     Platform.runLater(new Runnable() {
		                @Override public void run() {
		                	colBookThumbnailView.setDownloadBtn(0);
		        			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"), mv.cv.langFileHM.get("Warning"),mv.cv);
		        			
		        			return;
		                }
					});
				}
			}
			else
			{
				//update the downloaded status
			     int flag1=gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
			     
			     
			        // This branch updates the view directly on the calling thread rather than
			        // through Platform.runLater.
			        colBookThumbnailView.setDownloadBtn(0);
        			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("File not found"),mv.cv.langFileHM.get("Warning"),mv.cv);
	
			}
			
		}

	
	private void getAndsetAuthorName(){
		
		String workspaceS=resrcPath.getBookWorkspacePath(bookID);
		
		//Find out the OPF
		 TitleFileFinder tff = new TitleFileFinder(workspaceS,workspaceS+fSeprator+"META-INF"+fSeprator+"container.xml");
		 String opfPath = tff.getOPF();
		 tff.dispose();
		 tff = null;
		 
		 GetXMLElement getBookInfoObj = new GetXMLElement(opfPath);
		 HashMap<String, Object> bkInfoHM=getBookInfoObj.getMapValues();
		 getBookInfoObj.dispose();
		 getBookInfoObj=null;

		//set the author
		 String bkAuthor=(String)bkInfoHM.get("Author");
		 if(bkAuthor != null && bkAuthor.length()>0){
			 
			 acBean.setAuthor(bkAuthor);
			 
			//update author name in db
			 String q="select count(BOOK_ID) from COLLECTION_BOOKS where LIVE_LOCAL_BOOK=1 and USER_ID='"+escapeQuotes(CommonValues.userid)+"'and BOOK_ID='"+escapeQuotes(bookID)+"'";
			 ResultSet rss=mv.dbCon.executeSelectQuery(q);
			 int count=-1;
			 try {
					while(rss.next())
					{
						count=rss.getInt(1);
					}
					rss.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			 if(count>0)
			 {
				 // escape quotes so the author text cannot break out of the SQL literal
				 q="update COLLECTION_BOOKS set AUTHOR='"+escapeQuotes(bkAuthor)+"' where BOOK_ID= '"+escapeQuotes(bookID)+"' and USER_ID='"+escapeQuotes(CommonValues.userid)+"'";
				 mv.dbCon.execDMLQuery(q);
			 }
		 }
	}
	
	private void updateBkUrlPath(){
		// Stores the bean's current URL encrypted, matched by both book and user, so other users'
		// rows for the same book are untouched.
		String q="update COLLECTION_BOOKS set BOOK_URL='"+escapeQuotes(EncryptDecryptD.encrypt(acBean.getBookUrl()))+"' where BOOK_ID ='"+escapeQuotes(bookID)+"'and USER_ID='"+escapeQuotes(CommonValues.userid)+"'";
		mv.dbCon.insertQuery(q);
		q=null;
	}
	
	/**
	 * Doubles each single quote so a value stays inside its SQL string literal; for example, it's
	 * becomes it''s. A null value becomes the text null.
	 */
	private static String escapeQuotes(Object value){
		return String.valueOf(value).replace("'", "''");
	}
}
