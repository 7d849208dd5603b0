/*
 * Imports a local EPUB file into the user's library. importEpubDocument runs a fixed chain of
 * private steps, and it stops at the first one that clears the shared flag. Steps report failure
 * through flag, errMsg, errMsgType and result instead of throwing. Fields carry data between the
 * steps: bookID comes from findBookID, count from checkDuplicateFile, and opfPath and bkInfoHM
 * from getBookDetails. copyCoverImage and insertIntoDB read bkInfoHM and opfPath. Callers check
 * isFlag, getResult and the error getters after the import, and call dispose last.
 */
package ael.epub;

import ael.Table.LibraryBooksTable;
import ael.extractor.DeleteDir;
import ael.extractor.GetXMLElement;
import ael.extractor.TitleFileFinder;
import ael.extractor.UnZip;
import ael.file.IO.WriteFile;
import ael.security.EncryptDecryptD;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;
import ael.utilities.BookInformationInsert;
import ael.utilities.FilePathDetails;
import ael.utilities.ResourcePath;

import java.io.File;
import java.io.IOException;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;

public class ImportLocalEpubBook
{
	/**
	 * bookID is assigned in findBookID and names every folder, file and row written by the later
	 * steps.
	 */
	private String bookID,query,fSeprator,opfFile,opfPath,errMsg,errMsgType,result;
	private boolean flag;
	private HashMap<String, Object> bkInfoHM;
	/**
	 * Set by checkDuplicateFile: -1 when the count query yields no usable row, otherwise the
	 * number of rows with this bookID for the current user.
	 */
	private int count;
	private DBConnection dbCon;
	private ResourcePath resrcPath;
	private WriteFile writeFile;
	private BookInformationInsert bkInfoInsert;
	private FilePathDetails fPathDet;

	public ImportLocalEpubBook(FilePathDetails fpd)
	{
		fPathDet=fpd;
		fSeprator=CommonValues.fSeprator;
		bkInfoInsert=new BookInformationInsert();
		dbCon=new DBConnection();
		resrcPath=new ResourcePath();
		writeFile=new WriteFile();
	}

	/**
	 * This method is used to import the epub document. 
	 */
	public void importEpubDocument() 
	{
		// Steps only ever clear the flag, except getBookDetails, which sets it from the EPUB
		// validity check.
		setFlag(true);

		//Method is used to get the book ID and check the book name
		findBookID(fPathDet.getFullPathWithFileName());
		if(!isFlag())
		{
			return;	
		}

		//method is used to check duplicate file
		checkDuplicateFile();
		if(!isFlag())
		{
			return;	
		}

		// A count of -1 means the count query produced no usable result, so this is reported as a
		// database problem.
		if(count==-1)
		{
			//method is used to set database error
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
		}
		else if(count==0) 
		{
			//method is used to copy the source file to download
			copySourceFile(fPathDet.getFullPathWithFileName());
			if(!isFlag())
			{
				return;	
			}

			//Method is used to unzip the downloaded file
			unZipSourceFile();
			if(!isFlag())
			{
				return;	
			}

			//Method is used to get the book infomations
			String desteFolder=resrcPath.getBookWorkspacePath(bookID);
			getBookDetails(desteFolder);
			if(!isFlag())
			{
				return;	
			}

			//method is used to copy the cover image
			copyCoverImage();
			if(!isFlag())
			{
				return;	
			}

			//method is used to insert values into DB tables
			bkInfoInsert.insertBookInfoDatas(bookID);

			//method is used to insert book details into "LIBRARY_BOOKS" DB table
			insertIntoDB();
			if(!isFlag())
			{
				return;	
			}

			setResult("success");
			setFlag(true);
		}
		else if(count>0)
		{
			setErrMsgType("Warning");
			setResult("Book is already available in the library");
		}
	}

	/**
	 * This method is used to get the book ID and check the book details in a temporary xxTemp folder.
	 * 
	 * @param source
	 */
	private void findBookID(String source)
	{
		try
		{
			// xxTemp is wiped before and after the trial extraction, so no files from an earlier
			// import are read.
			String targetFolder=AppPath.getAppPath()+fSeprator+"xxTemp";

			String sideLoad="Book_";
			
			DeleteDir delDir=new DeleteDir();
			delDir.deleteAll(new File(targetFolder));
			
			// The ID is one above the highest LIBRARY_BOOK_ID: with a maximum of 41 it becomes
			// "Book_42".
			bookID=sideLoad+getMaxLibBkID();

			File targetDir=new File(targetFolder);
			// If xxTemp still exists after deletion, this returns with the flag still true and
			// without checking the title, so the import continues.
			if(targetDir.exists())
			{
				return;
			}
			targetDir.getParentFile().mkdirs();

			UnZip uz=new UnZip(source, targetFolder);
			uz.hashCode();
			uz=null;

			getBookDetails(targetFolder);
			if(!isFlag())
			{
				return;	
			}
			
			//to delet the unzipped data after getting the book infomations
			delDir.deleteAll(new File(targetFolder));
			
			String ss=(String)bkInfoHM.get("Title");
			
			// A title already in this user's library stops the import with "Invalid file" as the
			// message and the "already available" text as the result.
			if(checkBkName(ss))
			{
				delDir=null;
			}
			else
			{
				setFlag(false);
				setErrMsg("Invalid file");
				setErrMsgType("Warning");
				setResult("Book is already available in the library");
				return;
			}
		}
		catch (Exception exx)
		{
			setFlag(false);
			setErrMsg("Invalid file");
			setErrMsgType("Warning");
			exx.printStackTrace();
			return;
		}
	}
	
	/**
	 * Returns false only when a row with the same name and user is found; any query error leaves
	 * it true, so a database failure does not block the import.
	 */
	private boolean checkBkName(String bkName) 
	{
		boolean flag=true;
		try
		{
			//Single quotes in the name are doubled for the SQL literal
			String safeName=String.valueOf(bkName).replace("'", "''");
			String q="select BOOK_NAME from LIBRARY_BOOKS where BOOK_NAME='"+safeName+"' and USER_ID='"+CommonValues.userid+"'";
			ResultSet r=dbCon.executeSelectQuery(q);
			if(r.next())
			{
				flag =false ;
			}
		}
		catch (Exception e) {
			
		}
		return flag ;
	}

	/**
	 * On an empty table, max() yields SQL NULL, which JDBC getInt reads as 0, so the ID is 1; a
	 * failed query also gives 1.
	 */
	private int getMaxLibBkID()
	{
		int id=1;
		try
		{
			String q="select max(LIBRARY_BOOK_ID) from LIBRARY_BOOKS";
			ResultSet r=dbCon.executeSelectQuery(q);
			if(r.next())
			{
				id=r.getInt(1)+1;
			}
		}
		catch (Exception e) 
		{
			
		}
		return id;
	}

	/**
	 * This method is used to get the book details.
	 * 
	 * @param destFileFolder
	 */
	private void getBookDetails(String destFileFolder)
	{
		// Runs twice: first on xxTemp, then on the workspace folder. Each run replaces opfFile,
		// opfPath and the flag, and replaces bkInfoHM only when the OPF passes isValidEpub.
		try
		{
			StringBuffer sb=new StringBuffer();

			sb.append(destFileFolder);
			sb.append(fSeprator);
			sb.append("META-INF");
			sb.append(fSeprator);
			sb.append("container.xml");

			TitleFileFinder tff=new TitleFileFinder(destFileFolder,sb.toString());
			opfFile=tff.getOPF();
			opfPath=tff.getOPFPath();
			tff.dispose();
			tff=null;
			
			GetXMLElement getBookInfoObj=new GetXMLElement(opfFile);
			setFlag(getBookInfoObj.isValidEpub());
			if(isFlag())
			{
				bkInfoHM=getBookInfoObj.getMapValues();
			}
			else
			{
				setResult("Invalid file");
				setErrMsg("Invalid file");
				setErrMsgType("Warning");
			}
			getBookInfoObj.dispose();
			getBookInfoObj=null;
		}
		catch (Exception e) 
		{
			setFlag(false);
			setResult("Invalid file");
			setErrMsg("Invalid file");
			setErrMsgType("Warning");
			e.printStackTrace();
		}
	}
	
	/**
	 * To check the uploaded file is already downloaded or not.
	 */
	private void checkDuplicateFile()
	{
		try
		{
			//To create LIBRARY_BOOKS table if not exists
			LibraryBooksTable libTable=new LibraryBooksTable();
			// The table is created first so that the count query does not fail on a fresh
			// database.
			libTable.createLibraryBooksTableInDB();
			libTable=null;

			query="select count(LIBRARY_BOOK_ID) from LIBRARY_BOOKS where BOOK_ID='"+bookID+"' and USER_ID='"+CommonValues.userid+"'";
			HashMap<String, ArrayList<Object>> hm=dbCon.selectFromTable(query);
			// Set to -1 only after the query has run. If an earlier line throws, count stays as it
			// was, but the flag is cleared, so importEpubDocument returns before reading count.
			count=-1;
			if(hm!=null && hm.size()>0)
			{
				ArrayList<Object> alst1=hm.get("GENERIC");

				if(alst1!=null && alst1.size()>0)
				{
					count=Integer.parseInt(alst1.get(0).toString());
				}
			}
		}
		catch (Exception ex) 
		{
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
			ex.printStackTrace();
		}
	}
	
	/**
	 * This method is used to copy the uploaded file to given download path.
	 * 
	 * @param file
	 */
	private void copySourceFile(String file)
	{
		try
		{
			String destinationPath=resrcPath.getDownloadBookPath(bookID);
			File app=new File(destinationPath);

			if(!app.exists())
			{
				app.mkdirs();
			}

			String filename=bookID+"."+fPathDet.getFileType();
			String fp=destinationPath+fSeprator+filename;
			// WriteFile reports failure through getFileStatus, not by throwing, so the status is
			// turned into an exception to reach the handler.
			writeFile.writeFileContentFromFile(file, fp);
			if(!writeFile.getFileStatus())
			{
				throw new Exception();
			}
		}
		catch (Exception ex) 
		{
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
			ex.printStackTrace();
		}
	}
	
	/**This method is used to unzip the downloaded file
	 * 
	 */
	private void unZipSourceFile()
	{
		try
		{
			String fName=bookID+"."+fPathDet.getFileType();

			String srcFolder=resrcPath.getDownloadBookPath(bookID);
			String srcFile=srcFolder+fSeprator+fName;
			
			String destFolder=resrcPath.getBookWorkspacePath(bookID);
			String destFile=destFolder+fSeprator+fName;

			File app=new File(destFile);

			// Both branches unzip; when bookID.fileType already exists in the workspace folder,
			// that file is deleted first.
			if(!app.exists())
			{
				app.getParentFile().mkdirs();

				UnZip uz=new UnZip(srcFile, destFolder);
				uz.hashCode();
				uz=null;
			}
			else
			{
				DeleteDir dd=new DeleteDir();
				dd.deleteAll(app);
				
				app.getParentFile().mkdirs();
				UnZip uz=new UnZip(srcFile, destFolder);
				uz.hashCode();
				uz=null;
			}
		}
		catch (Exception exx) 
		{
			setFlag(false);
			setErrMsg("Invalid file");
			setErrMsgType("Warning");
			exx.printStackTrace();
		}
	}
	
	/**
	 * This method is used to copy the cover image from downloaded file.
	 * 
	 */
	private void copyCoverImage() 
	{
		try
		{
			String imgFileName=(String)bkInfoHM.get("CoverImgFileName");
			// The cover path is resolved from the OPF folder with backslashes turned into slashes.
			// For example, opfPath "C:\ws\OEBPS" and CoverImgPath "img/c.jpg" give
			// "C:/ws/OEBPS/img/c.jpg".
			String opfConvUrl=opfPath.replace("\\", "/");
			String imgUrl=opfConvUrl+"/"+(String)bkInfoHM.get("CoverImgPath");
			String baseFolder=resrcPath.getBookThumbnailImagePath(bookID);
			
			File ff=new File(baseFolder);
			if(!ff.exists())
			{
				ff.mkdirs();
			}
			
			// The thumbnail target must resolve inside the thumbnail folder. A cover name holding
			// a relative step such as "../x.png" fails this check and stops the import.
			if(!isInsideFolder(baseFolder, baseFolder+fSeprator+imgFileName))
			{
				throw new Exception();
			}
			
			if(imgFileName.equals("DefaultBook.png"))
			{
				writeFile.writeDefaultBookImage(bookID,baseFolder+fSeprator+imgFileName,"DefaultBook.png",CommonValues.imgPath+"/");
				
			}
			else
			{
				// The source image must resolve inside this book's workspace folder; the bundled
				// DefaultBook.png path skips this check.
				if(!isInsideFolder(resrcPath.getBookWorkspacePath(bookID), imgUrl))
				{
					throw new Exception();
				}
				writeFile.writeImage(imgUrl, baseFolder+fSeprator+imgFileName);
			}

			if(!writeFile.getFileStatus())
			{
				throw new Exception();
			}
		}
		catch (Exception ex) 
		{
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
			ex.printStackTrace();
		}
	}
	
	private boolean isInsideFolder(String folder, String path) throws IOException
	{
		// Canonical paths resolve "." and ".." segments, and symbolic links where the file system
		// has them, before the prefix comparison.
		String base=new File(folder).getCanonicalPath();
		String target=new File(path).getCanonicalPath();
		// The trailing separator keeps a sibling such as "/lib/bookA2" from matching the folder
		// "/lib/bookA". A path equal to the folder itself returns false.
		String prefix=base.endsWith(File.separator) ? base : base+File.separator;
		return target.startsWith(prefix);
	}
	
	private void insertIntoDB() 
	{
		ArrayList<ArrayList<Object>> libInfoAL=new ArrayList<ArrayList<Object>>();
		try
		{
			// The values follow the column order of the insert below. The cover file name is
			// stored encrypted; LIVE_LOCAL_BOOK is 0 and DOWNLOADED is 1.
			ArrayList<Object> al=new ArrayList<Object>();
			al.add(bookID);
			al.add((String)bkInfoHM.get("Title"));
			al.add((String)bkInfoHM.get("Author"));
			al.add(fPathDet.getFileType());
			
			String imgFileName=(String)bkInfoHM.get("CoverImgFileName");
			al.add(EncryptDecryptD.encrypt(imgFileName));
			al.add(0);
			al.add(1);
			al.add(CommonValues.userid);
			
			libInfoAL.add(al);
			query="insert into LIBRARY_BOOKS (BOOK_ID,BOOK_NAME,AUTHOR,FILE_TYPE,IMG_FILE_NAME,LIVE_LOCAL_BOOK,DOWNLOADED,USER_ID) values (?,?,?,?,?,?,?,?)";
			int insertCount=dbCon.insertIntoTable(query, libInfoAL);
			
			// Exactly one inserted row counts as success; any other count clears the flag.
			if(insertCount!=1)
			{
				throw new Exception();
			}
		}
		catch (Exception ex)
		{
			setFlag(false);
			setErrMsg("Please try again");
			setErrMsgType("Warning");
			ex.printStackTrace();
		}
	}

	public boolean isFlag()
	{
		return flag;
	}

	public String getErrorMsg()
	{
		return errMsg;
	}

	public String getErrorMsgType()
	{
		return errMsgType;
	}

	public String getResult()
	{
		return result;
	}

	private void setResult(String result)
	{
		this.result = result;
	}

	private void setFlag(boolean flag)
	{
		this.flag = flag;
	}

	private void setErrMsg(String errMsg)
	{
		this.errMsg = errMsg;
	}
	
	private void setErrMsgType(String errMsgType)
	{
		this.errMsgType = errMsgType;
	}
	
	public void dispose()
	{
		// Call dispose only once, after reading the getters. It nulls errMsg and errMsgType, and a
		// second call would reach resrcPath after it has been nulled.
		resrcPath.dispose();
		writeFile.dispose();
		
		if(bkInfoHM!=null)
		{
			bkInfoHM.clear();
		}
		
		bookID=null;
		query=null;
		fSeprator=null;
		opfFile=null;
		opfPath=null;
		errMsg=null;
		errMsgType=null;
		dbCon=null;
		bkInfoInsert=null;
		fPathDet=null;
		resrcPath=null;
		writeFile=null;
	}
}
