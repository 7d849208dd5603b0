/*
 * Unpacks an EPUB from the book's download folder into a per-book workspace folder, finds the OPF
 * and NCX files through META-INF/container.xml and reads the book metadata into a map. It then
 * fills the caller's CommonVariables with the title, the right-to-left flag, the EPUB3 flag, page
 * navigation, chapter titles and URLs, and indented TOC labels. It also builds a JavaFX tree of
 * chapters under a root named after the title. The constructor does all the work and never throws.
 * Callers read getStatus, errorMsg and errorMsgType afterwards, and use getTreeItems only when the
 * status is true.
 */
package ael.epub;

import ael.extractor.DeleteDir;
import ael.extractor.GetXMLElement;
import ael.extractor.PageNavigation;
import ael.extractor.TitleFileFinder;
import ael.extractor.Toc;
import ael.extractor.TocNode;
import ael.extractor.UnZip;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;

import java.io.File;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;

import javafx.scene.control.TreeItem;

public class ExtractEpubBook 
{
	/**
	 * errMsg starts as "error" and is not reset on success; errMsgTyp stays null unless a failure
	 * path sets it to "Warning".
	 */
	private String errMsg,errMsgTyp,fSeprator;
	/**
	 * Becomes true only as the constructor's last step, so every early return or caught exception
	 * leaves it false.
	 */
	private Boolean status;
	private HashMap<String, Object> bkInfoHM;
	private TreeItem<String> treeItem;
	private Toc toc;
	private Vector<TocNode> vc;
	private TocNode tocnode;
	private CommonVariables cv;
	  
	/**
	 * Constructor
	 * 
	 * @param bookID
	 * @param fileType
	 * @param comvar
	 */
	public ExtractEpubBook(String bookID,String fileType,CommonVariables comvar)
	{
		cv=comvar;
		status=false;
		fSeprator=CommonValues.fSeprator;
		errMsg="error";
		String sourceFolder=null;
		String sourceFile=null;
		String destinationFolder=null;
		String destinationFile=null;
		
		try
		{
			String fileName=bookID+"."+fileType;
			
			// With bookID "B1" and fileType "epub", the source is <app>/Download/Books/B1/B1.epub
			// and the extraction target is <app>/workspace/Books/B1.
			sourceFolder=AppPath.getAppPath()+fSeprator+"Download"+fSeprator+"Books"+fSeprator+bookID;
			sourceFile=sourceFolder+fSeprator+fileName;
			
			destinationFolder=AppPath.getAppPath()+fSeprator+"workspace"+fSeprator+"Books"+fSeprator+bookID;
			destinationFile=destinationFolder+fSeprator+fileName;
			
			File destFolderFile=new File(destinationFolder);
			// Extraction runs only when the workspace folder is absent; an existing folder is
			// taken as already unpacked and read as it is.
			if(!destFolderFile.exists())
			{
				try
				{
					destFolderFile.mkdirs();
					// UnZip catches its own errors, so a failed unzip is thrown here to reach the
					// handler below.
					if(!new UnZip(sourceFile, destinationFolder).unzipState())
					{
						throw new Exception("unzip failed");
					}
				}
				catch (Exception zipexc)
				{
					// Removing the new folder matters because the existence check above would
					// otherwise skip unzipping on the next attempt.
					new DeleteDir().deleteAll(destFolderFile);
					errMsg="Invalid file";
					errMsgTyp="Warning";
					return;
				}
			}
			
			TitleFileFinder tff=null;
			try
			{
				String opfPath=destinationFolder+fSeprator+"META-INF"+fSeprator+"container.xml";
				tff=new TitleFileFinder(destinationFolder,opfPath);
				cv.opfFile=tff.getOPF();
				cv.ncxFile=tff.getNCX();
				cv.opfPath=tff.getOPFPath();
				tff.dispose();
				tff=null;
				
				System.out.println("stage 3");
				GetXMLElement getBookInfoObj=new GetXMLElement(cv.opfFile);
				bkInfoHM=getBookInfoObj.getMapValues();
				getBookInfoObj.dispose();
				getBookInfoObj=null;
			}
			catch (Exception ex)
			{
				// Any failure while locating the OPF or reading metadata is turned into a
				// NullPointerException, so the first catch below handles it and deletes the
				// workspace folder.
				throw new NullPointerException();
			}


			System.out.println("stage 4"+bkInfoHM);

			// A metadata map without "Title" throws a NullPointerException here, which ends as
			// "Invalid file".
			cv.bkTitleS=bkInfoHM.get("Title").toString();
			treeItem=new TreeItem<String>(cv.bkTitleS);

			TreeItem<String> chapterItem=new TreeItem<String>();

			// Only "fa" and "ar" count as right-to-left, in any letter case; a missing "rtl_lang"
			// entry throws and ends as an invalid file.
			String bookRTl=(String)bkInfoHM.get("rtl_lang");
			if(bookRTl.equalsIgnoreCase("fa") || bookRTl.equalsIgnoreCase("ar"))
			{
				cv.bookRTL=true;
			}
			else
			{
				cv.bookRTL=false;
			}
			
			String new_Toc=(String)bkInfoHM.get("EPUB3_TOC");
			
			// The EPUB3 navigation document is used only when the metadata names a non-empty one
			// and the NCX path does not end in ".ncx". Otherwise new_Toc is nulled before it is
			// passed to getContent.
			if (new_Toc != null && new_Toc.length() != 0 && !(cv.ncxFile.endsWith(".ncx")))
			{
				cv.isnewEpub=true;
			}
			else
			{
				new_Toc=null;
				cv.isnewEpub=false;
			}
			
			toc = new Toc();
			tocnode = new TocNode();
			vc = new Vector<TocNode>();

			vc = toc.getContent(cv.ncxFile,new_Toc,cv.ncxFile);
			
			
			cv.pgNavVC.clear();
			PageNavigation pgNav=new PageNavigation();
			cv.pgNavVC=pgNav.getPageNavContent(cv.opfFile);
			pgNav.dispose();
			pgNav=null;
			
			//A book without page navigation entries is treated as invalid
			if(cv.pgNavVC.isEmpty())
			{
				// Unlike the catch blocks, this return keeps the extracted workspace folder.
				errMsg="Invalid File";
				errMsgTyp="Warning";
				return;
			}
			
			//Chapter titles and URLs in TOC order
			cv.tocChapUrlAL.clear();
			cv.tocChapTileAL.clear();

			Enumeration<TocNode> e = vc.elements();
			int index=0;
			// Maps each level to the most recent tree item at that level, so an entry at level n
			// hangs under the last item at level n-1. It is cleared at every level-0 entry so that
			// deeper entries never attach to the previous chapter.
			HashMap<Integer, TreeItem<String>> levelItems=new HashMap<Integer, TreeItem<String>>();
			while (e.hasMoreElements()) 
			{
				tocnode = e.nextElement();
				String keyS=tocnode.getKey().toString();
				String codeS=tocnode.getSourceVal().toString();
				String space = "";

				cv.tocChapTileAL.add(keyS);
				cv.tocChapUrlAL.add(codeS);


				if(tocnode.getLevel() == 0)
				{
					chapterItem = new TreeItem<String>(keyS);
					treeItem.getChildren().add(chapterItem);
					// Keys match positions in tocChapTileAL and tocChapUrlAL. Entries with a
					// negative level are added to those lists but get no tree item and no label.
					cv.tocLstHM.put(index, keyS);
					levelItems.clear();
					levelItems.put(0, chapterItem);
				}
				else if(tocnode.getLevel() > 0)
				{

					TreeItem<String> item = new TreeItem<String>(keyS);
					TreeItem<String> parentItem=levelItems.get(tocnode.getLevel()-1);
					levelItems.put(tocnode.getLevel(), item);

					// A level that skips a step has no parent. For example, a level-2 entry right
					// after a level-0 entry finds no level-1 item and goes directly under the book
					// root.
					if(parentItem==null)
					{
						treeItem.getChildren().add(item);

						// Two spaces per level, so a level-2 label gets four leading spaces.
						for(int j=0;j<tocnode.getLevel();j++)
						{ 
							space +="  "; 
						} 
						cv.tocLstHM.put(index, space+keyS);
					}
					else
					{
						parentItem.getChildren().add(item);
						for(int j=0;j<tocnode.getLevel();j++)
						{ 
							space +="  "; 
						} 
						cv.tocLstHM.put(index, space+keyS);
					}
				}
				index++;
			}
			treeItem.setExpanded(true);
			
			e=null;
			
			status=true;
		}
		catch (NullPointerException nullpex)
		{
			if(new File(destinationFolder).exists())
			{
				DeleteDir dd=new DeleteDir();
				dd.deleteAll(new File(destinationFolder));
			}
			
			errMsg="Invalid file";
			errMsgTyp="Warning";
			nullpex.printStackTrace();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			if(new File(destinationFolder).exists())
			{
				DeleteDir dd=new DeleteDir();
				dd.deleteAll(new File(destinationFolder));
			}
			errMsg="Invalid file";
			errMsgTyp="Warning";
		}
	}
	
	/**
	 * This method returns the tree items.
	 * 
	 * @return treeItem
	 */
	public TreeItem<String> getTreeItems()
	{
		return treeItem;
	}
	
	/**
	 * This method returns the status flag.
	 * 
	 * @return status
	 */
	public Boolean getStatus()
	{
		return status;
	}
	
	/**
	 * This method returns error message.
	 * 
	 * @return errMsg
	 */
	public String errorMsg()
	{
		return errMsg;
	}
	
	/**
	 * This method returns error message type.
	 * 
	 * @return errMsgTyp
	 */
	public String errorMsgType()
	{
		return errMsgTyp;
	}
	
	/**
	 * This method returns this instance.
	 * 
	 * @return this
	 */
	public ExtractEpubBook getThis()
	{
		return this;
	}
	
	/**
	 * This method is used to delete all the objects.
	 */
	public void dispose()
	{
		// toc is assigned only once construction reaches the TOC step. Any earlier failure leaves
		// it null, and it is then skipped.
		if(toc!=null)
			toc.dispose();
		
		// The getters return null after this call.
		errMsg=null;
		errMsgTyp=null;
		treeItem=null;
		bkInfoHM=null;
		cv=null;
		toc=null;
		ExtractEpubBook objClass=getThis();
		objClass.hashCode();
		objClass=null;
	}
}
