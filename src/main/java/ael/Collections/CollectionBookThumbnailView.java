/*
 * Builds one row of a collection's book list: a three-column grid with the cover image, the
 * shortened title, author and sample text, and a right-hand column that depends on the book's
 * download state. The constructor first rewrites the stored book URL when the update bean carries
 * a different one and the book is not downloaded. It then clears the inherited panes and fills
 * them in a fixed order. State 0 shows the checkbox, 1 shows the delete label (plus an update
 * label when the URLs differ), and 2 either binds a progress indicator to a running download in
 * cv.downloadingAL or resets DOWNLOADED to 0 in the database. Language, the downloading list and
 * the current collection bean all come from MainView's cv.
 */
package ael.Collections;

import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.security.login.AccountBookBean;
import ael.utilities.ResourcePath;
import ael.utilities.UtilityFunctions;

import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.Image;
import javafx.scene.layout.GridPane;

public class CollectionBookThumbnailView extends CollectionBookThumbnail
{
	private GridPane gp;
	private DropShadow ds;
	private String imgPath;
	private int downloaded;
	private ResourcePath resrcPath;
	private UtilityFunctions utilFun;
	private AccountBookBean acBean;
	private MainView mv;
	private CommonVariables cv;
	private BookUpdateBean upBean;
	private boolean selclik;
	public CollectionBookThumbnailView(MainView MV,AccountBookBean acBookBean,BookUpdateBean upBkBean,int w,int h,boolean selclk)
	{
		super(w, h);
		mv=MV;
		cv=MV.cv;
		selclik=selclk;
		acBean=acBookBean;
		upBean=upBkBean;
		// The URL is only rewritten for books not yet downloaded; a downloaded book keeps its URL
		// and gets the update label instead.
		if(!acBookBean.getBookUrl().equals(upBkBean.getUpUrl()) && acBean.getBookDownloaded()==0)
		{
			updateBkUrlPath();
		}
		ds=new DropShadow();
		gp=new GridPane();
		resrcPath=new ResourcePath();
		utilFun=new UtilityFunctions(mv);
		// createThumbnail sets gp's orientation, so gp must already be built above.
		createThumbnail();
		gp.setPadding(new Insets(30,20,0,20));
		gp.setHgap(10);
		gp.getChildren().clear();
		gp.add(getThumbnailImgPage(),0,0);
		gp.add(getBookInfoPage(),1,0);
		// Column 2 holds the checkbox, delete label or progress indicator, spanning one cell.
		gp.add(getDownloadDeleteBP(),2,0,1,1);
		getChildren().add(gp);
	}
	
	private void createThumbnail()
	{
		// Every setter below appends to or places nodes in these panes, so they are emptied first.
		getThumbnailImgPage().getChildren().clear();
		getBkInfoVBX().getChildren().clear();
		getBookInfoPage().getChildren().clear();
		getDownloadDeleteBP().getChildren().clear();
		setBookImage();
		setBookInformation();
		setOrientation();
		set_Download_Delete_Btn();
	}
	
	private void set_Download_Delete_Btn()
	{
		// books that are neither live nor local are treated as already downloaded
		if(acBean.getLiveLocalBook()==1 || acBean.getLiveLocalBook()==2)
		{
			downloaded=acBean.getBookDownloaded();
		}
		else
		{
			downloaded=1;
		}
		// For state 0, setDownloadBtn enables the checkbox when selclik is false and otherwise
		// only selects it.
		if(downloaded==0)
		{
			setDownloadBtn(downloaded);
		}
		else if(downloaded==1)
		{
			// getBookDownloaded is tested again because a book that is neither live nor local gets
			// downloaded=1 while its stored flag may still be 0.
			if(!acBean.getBookUrl().equals(upBean.getUpUrl()) && acBean.getBookDownloaded()==1)
			{
				setUpdateLBL();
			}
			setDeleteBtn();
		}
		else if(downloaded==2)
		{
			// State 2 counts as a real download only while this book's ID is in cv.downloadingAL;
			// otherwise the flag is reset below.
			if(cv.downloadingAL!=null && cv.downloadingAL.size()!=0 && isBookDownloading())
			{
				if(cv.downloadingAL.size()>0)
				{
					setProgressIndicator();
					for(int j=0;j<cv.downloadingAL.size();j++)
					{
						System.out.println("download Al=="+cv.downloadingAL.get(j).getBookID());
						// The indicator follows the matching task's progress; if several entries
						// share the ID, the last match wins.
						if(cv.downloadingAL.get(j).getBookID().equals(acBean.getBookID()))
						{
							getProgressIndicator().progressProperty().unbind();
							getProgressIndicator().progressProperty().bind((ObservableValue)cv.downloadingAL.get(j).getTask().progressProperty());
						}
					}
				}
			}
			else
			{
				// DOWNLOADED goes back to 0 for this book in the current collection, but the local
				// downloaded stays 2, so setDownloadBtn takes its state-2 branch: checkbox
				// selected per selclik, enabled, and download label shown.
				String q="update COLLECTION_BOOKS set DOWNLOADED=0 where BOOK_ID='"+acBean.getBookID()+"'"+ " and COLLECTION_ID='"+mv.cv.colBkBean.getBookID()+"';";
				try
				{
					mv.dbCon.insertQuery(q);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				setDownloadBtn(downloaded);
			}
		}
	}
	
	/**
	 * A linear search by book ID over the shared downloading list.
	 */
	private boolean isBookDownloading()
	{
		for(int j=0;j<cv.downloadingAL.size();j++)
		{
			if(cv.downloadingAL.get(j).getBookID().equals(acBean.getBookID()))
			{
				return true;
			}
		}
		return false;
	}
	
	private void setUpdateLBL()
	{
		getBkInfoVBX().getChildren().add(getUpdateLBL());
	}

	private void setBookInformation()
	{
		setBookName();
		setAuthor();
		setBookType();
		setSampleBook();
		getBookInfoPage().setTop(getBkInfoVBX());
	}
	
	private void setOrientation()
	{
		if(cv.appLanugSet==0)
		{
			gp.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
		}
		else
		{
			gp.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		}
	}
	
	public void setBookName()
	{
		String bkNames=acBean.getBookName();
		// Example: a 40-character name becomes its first 34 characters plus "...", 37 in all.
		if(acBean.getBookName().length()>35)
		{
			bkNames=bkNames.substring(0,34);
			bkNames+="...";
		}
		getBookNameTxt().setText(bkNames);
		getBkInfoVBX().getChildren().add(getBookNameTxt());
	}
	
	private void setAuthor()
	{
		String autNames=acBean.getAuthor();
		// Example: a 25-character author becomes 19 characters plus "...", 22 in all.
		if(acBean.getAuthor().length()>	20)
		{
			autNames=autNames.substring(0,19);
			autNames+="...";
		}
		getAuthorTxt().setText(autNames);
		getBkInfoVBX().getChildren().add(getAuthorTxt());
	}
	
	private void setBookType()
	{		
		// For example, "pdf" is shown as "PDF"; the text is not added to the info box here.
		getBookTypeTxt().setText(acBean.getFileType().toUpperCase());
	}
	
	private void setSampleBook()
	{
		// Only a sample flag of 1 adds the localized "Sample" text.
		if(acBean.getSampleBook()==1)
		{
			getSampleBook().setText(cv.langFileHM.get("Sample"));
			getBkInfoVBX().getChildren().add(getSampleBook());
		}
	}
	
	private void setBookImage()
	{
		// Thumbnails sit in a folder keyed by the collection ID joined to the book ID. They are
		// loaded synchronously at 75x100 without keeping the ratio, and a failed load has height
		// 0, which selects the default image.
		imgPath="file:///"+resrcPath.getBookThumbnailImagePath(cv.colBkBean.getBookID()+acBean.getBookID())+cv.fSeprator+acBean.getImgFileName();

		Image image= new Image(imgPath,75,100,false,true);
		if(image.getHeight()>0)
		{
			getBookImg().setImage(image);
		}
		else
		{	
			Image img = new Image(resrcPath.getDefaultBookThumbnailImagePath(), 75,100,false,true);
			getBookImg().setImage(img);
		}
		getThumbnailImgPage().setLeft(getBookImg());
	}
	
	/**
	 * Works like setBookImage but takes the file name from the caller instead of the bean.
	 */
	public void setCurBookImages(String bkurl)
	{
		imgPath="file:///"+resrcPath.getBookThumbnailImagePath(cv.colBkBean.getBookID()+acBean.getBookID())+cv.fSeprator+bkurl;

		Image image= new Image(imgPath,75,100,false,true);
		if(image.getHeight()>0)
		{
			getBookImg().setImage(image);
		}
		else
		{	
			Image img = new Image(resrcPath.getDefaultBookThumbnailImagePath(), 75,100,false,true);
			getBookImg().setImage(img);
		}
		getThumbnailImgPage().setLeft(getBookImg());
	}
	
	protected void updateBkUrlPath()
	{
		// Stores the encrypted new URL for this book and the logged-in user.
		String q = "update COLLECTION_BOOKS set BOOK_URL='"+EncryptDecryptD.encrypt(upBean.getUpUrl())+"' where BOOK_ID ='" + acBean.getBookID() +"'and USER_ID='"+CommonValues.userid+"'";
		mv.dbCon.insertQuery(q);
		// the download reads the bean's URL (setBookUrl decrypts what it is given)
		acBean.setBookUrl(EncryptDecryptD.encrypt(upBean.getUpUrl()));
	}
	
	public DropShadow getDropShadow()
	{
		return ds;
	}
	
	/**
	 * Branches: 1 disables the checkbox; 0 without selclik enables it; 2 selects per selclik,
	 * enables it and shows the download label; anything else only selects per selclik. Every
	 * branch then puts the label at the bottom and the checkbox at the top.
	 */
	public void setDownloadBtn(int downloaded)
	{
		System.out.println(" download== "+downloaded);
		System.out.println("click == "+selclik);
		if(downloaded==1)
		{
			getCheckBox().setDisable(true);
		}
		else if(downloaded==0 && !selclik)
		{
			getCheckBox().setDisable(false);
		}
		else if(downloaded==2){
			getCheckBox().setSelected(selclik);
			getCheckBox().setDisable(false);
			getDownloadLBL().setVisible(true);
		}
		else
		{
			getCheckBox().setSelected(selclik);
		}
		getDownloadDeleteBP().setBottom(getDownloadLBL());
		System.out.println("innnn down");
		getDownloadDeleteBP().setTop(getCheckBox());
	}
	
	public void setDeleteBtn()
	{
		getDownloadDeleteBP().setBottom(getDeleteLBL());
	}

	/**
	 * The progress indicator replaces the bottom node, and the checkbox is disabled so the book
	 * cannot be queued again.
	 */
	public void setProgressIndicator()
	{
		System.out.println("display progress");
		getDownloadDeleteBP().setBottom(getProgressIndicator());
		getCheckBox().setDisable(true);
		getDownloadLBL().setVisible(false);
	}

	@Override
	public void dispose() 
	{
		super.dispose();
		// utilFun is disposed before its reference is cleared below.
		utilFun.dispose();
		imgPath=null;
		gp=null;
		ds=null;
		resrcPath=null;
		acBean=null;
		cv=null;
		utilFun=null;
		mv=null;
	}
}
