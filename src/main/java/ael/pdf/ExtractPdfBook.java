/*
 * Prepares a downloaded PDF book for reading by filling shared CommonVariables: the title from the
 * database, the DRM flag and cv.pgNavVC, the list of page files the reader opens.
 * extractLocalPdfBook makes sure the book file is in the download folder and points a single
 * navigation node at the workspace copy. extractLivePdfBook unpacks the downloaded archive into
 * the workspace, finds the OPF and NCX through META-INF/container.xml and reads the book metadata.
 * DrmBook "1" yields one node per page file, and any other value yields one node for the whole
 * pdf. getStatus reports whether the chosen path completed.
 */
package ael.pdf;

import ael.extractor.DeleteDir;
import ael.extractor.GetXMLElement;
import ael.extractor.PageNavigationNode;
import ael.extractor.TitleFileFinder;
import ael.extractor.UnZip;
import ael.file.IO.WriteFile;
import ael.main.MainView;
import ael.security.datasource.CommonVariables;
import ael.security.datasource.DBConnection;
import ael.utilities.FXOptionPane;
import ael.utilities.ResourcePath;
import ael.utilities.UtilityFunctions;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

import javafx.scene.Cursor;

public class ExtractPdfBook {

    /**
     * Copied from cv at construction, so cv.bkIDS, cv.fileTypeS and cv.fSeprator must be set
     * before this object is built.
     */
    private String bookID, fileType, fSeprator;
    /**
     * Stays false until an extract method reaches its success path.
     */
    private Boolean status;    
    private HashMap<String, Object> bkInfoHM;    
    private CommonVariables cv;
    private DBConnection dbcon;    
    private MainView mv;    
    private UtilityFunctions utilFun;
    private ResourcePath resrcPath;
    private WriteFile writeFile;
    

    public ExtractPdfBook(MainView main, CommonVariables comvar) {        
        mv = main;
        dbcon = main.dbCon;
        cv = comvar;
        status = false;
        bookID = cv.bkIDS;
        fileType = cv.fileTypeS;
        fSeprator = cv.fSeprator;
        utilFun = new UtilityFunctions(main);        
        resrcPath = new ResourcePath();
        writeFile = new WriteFile();
    }

    /**
     * The source is bookID.fileType in the download folder. The list is cleared and then given one
     * node at index 0 for the workspace file bookID.pdf. If the copy step fails, cv is left
     * unchanged and status stays false.
     */
    public void extractLocalPdfBook() {
        String srcFolder, srcFile, fNm;
        Boolean flag = false;

        try {
            srcFolder = resrcPath.getDownloadBookPath(bookID);
            fNm = new StringBuilder().append(bookID).append(".").append(fileType).toString();
            srcFile = new StringBuilder().append(srcFolder).append(fSeprator).append(fNm).toString();
            flag = copySourceFile(srcFile);
            if (flag) {
                getPdfDatas();
                cv.isDRM = false;
                PageNavigationNode pgNavNod = new PageNavigationNode();
                pgNavNod.setIndex(0);
                pgNavNod.setFile(new StringBuilder().append(resrcPath.getBookWorkspacePath(bookID)).append(fSeprator).append(bookID).append(".pdf").toString());
                cv.pgNavVC.clear();
                cv.pgNavVC.add(pgNavNod);
                status = true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void extractLivePdfBook() {
        String fNm, language;
        File dstDir;
        int totPdfPages;
        String drmDoc, srcFolder, srcFile, dstFolder, destFile = null;
        PageNavigationNode pgNavNod;
        try {
            fNm = new StringBuilder().append(bookID).append(".").append(fileType).toString();
            srcFolder = resrcPath.getDownloadBookPath(bookID);
            srcFile = new StringBuilder().append(srcFolder).append(fSeprator).append(fNm).toString();
            dstFolder = resrcPath.getBookWorkspacePath(bookID);
            destFile = new StringBuilder().append(dstFolder).append(fSeprator).append(fNm).toString();
            dstDir = new File(dstFolder.toString());
            // An existing workspace folder is taken as already unpacked, and the unzip step is
            // skipped.
            if (!dstDir.exists()) {
                try {
                    dstDir.mkdirs();
                    // UnZip reports a failure only through unzipState; the caller shows the message.
                    if (!new UnZip(srcFile, dstFolder.toString()).unzipState()) {
                        new DeleteDir().deleteAll(dstDir);  //remove the partly unpacked folder so the next open unpacks again
                        return;
                    }
                } catch (Exception zipexc) {
                    new DeleteDir().deleteAll(dstDir);  //remove the partly unpacked folder so the next open unpacks again
                    FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid file"),
                            cv.langFileHM.get("Warning"), cv);
                    return;
                }
            }
            System.out.println("stage 2");
            // The OPF path found here is later the base folder for the per-page files of a DRM
            // book.
            TitleFileFinder tff = new TitleFileFinder(dstFolder.toString(),
                    new StringBuilder().append(dstFolder.toString()).append(cv.fSeprator).append("META-INF").append(cv.fSeprator).append("container.xml").toString());

            cv.opfFile = tff.getOPF();
            cv.ncxFile = tff.getNCX();
            cv.opfPath = tff.getOPFPath();
            tff.dispose();
            tff = null;
            System.out.println("stage 3");
            GetXMLElement getBookInfoObj = new GetXMLElement(cv.opfFile);
            bkInfoHM = getBookInfoObj.getMapValues();
            getBookInfoObj.dispose();
            getBookInfoObj = null;
            // The default is "", so missing or empty metadata falls through to the single-file
            // branch.
            drmDoc = "";
            
            if (bkInfoHM != null && bkInfoHM.size() != 0) {
                // Language is only lowercased and printed; if the key is absent, the call throws
                // and ends in the catch block.
                language = ((String) bkInfoHM.get("Language")).toLowerCase();
                System.out.println("language=" + language);
                System.out.println("stage 4");
                getPdfDatas();
                drmDoc = bkInfoHM.get("DrmBook").toString();
            }
            cv.pgNavVC.clear();
            // For a DRM book with 3 pages, this adds nodes with indexes 0, 1 and 2 for the files
            // opfPath/1.pdf, opfPath/2.pdf and opfPath/3.pdf.
            if (drmDoc.equals("1")) {
                cv.isDRM = true;
                totPdfPages = utilFun.getTotalPdfPages(bookID);
                for (int i = 0; i < totPdfPages; i++) {
                    int pageNo = i + 1;
                    pgNavNod = new PageNavigationNode();
                    pgNavNod.setIndex(i);
                    pgNavNod.setFile(new StringBuilder().append(cv.opfPath).append(cv.fSeprator).append(pageNo).append(".pdf").toString());
                    cv.pgNavVC.add(pgNavNod);
                }
            } else {
                cv.isDRM = false;
                pgNavNod = new PageNavigationNode();
                pgNavNod.setIndex(0);
                pgNavNod.setFile(new StringBuilder().append(dstDir.getAbsolutePath()).append(cv.fSeprator).append(bookID).append(".pdf").toString());
                cv.pgNavVC.add(pgNavNod);

            }
            // The list can only be empty on the DRM branch with a page count of zero or less. The
            // warning is shown, the cursor and main pane are restored, and status stays false.
            if (cv.pgNavVC.isEmpty()) {
                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), cv.langFileHM.get("Invalid File"),
                        cv.langFileHM.get("Warning"), cv);
                mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
                mv.getMainClass().getParentBP().setDisable(false);
                return;
            } else {
                status = true;
                System.out.println("stage 8");
            }
        } catch (Exception ex) {
            // destFile is the book file inside the workspace folder, bookID.fileType.
            ex.printStackTrace();
            if(new File(destFile).exists()){
                DeleteDir dd = new DeleteDir();
                dd.deleteAll(new File(destFile));  //remove the book's work copy when extraction fails
            }
            
        }
    }

    /**
     * Sets cv.bkTitleS from the BOOK_NAME column. With several rows the last one wins, and with no
     * row the title is left as it was.
     */
    private void getPdfDatas() {
        try {
            // quotes are doubled so the book id stays a plain SQL literal
            ResultSet rs = dbcon.executeSelectQuery("select BOOK_NAME from COLLECTION_BOOKS where BOOK_ID='" + String.valueOf(bookID).replace("'", "''") + "'");
            while (rs.next()) {
                cv.bkTitleS = rs.getString(1);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The destination is bookID.fileType in the download folder. A file already there counts as
     * success, and no copy is made. Otherwise the method copies and returns true only when
     * WriteFile reports a good status. Any exception is printed and returns false.
     */
    private Boolean copySourceFile(String file) {
        Boolean flag = false;
        String destPath, filename, fp;
        File dir, destFile;
        try {
            destPath = resrcPath.getDownloadBookPath(bookID);
            dir = new File(destPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            filename = new StringBuilder().append(bookID).append(".").append(fileType).toString();
            fp = new StringBuilder().append(destPath).append(fSeprator).append(filename).toString();
            destFile = new File(fp);
            if (destFile.exists()) {
                flag = true;
                return flag;
            }
            writeFile.writeFileContentFromFile(file, fp);
            if (writeFile.getFileStatus() == false) {
                throw new Exception();
            }
            flag = true;

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return flag;
    }

    public Boolean getStatus() {
        return status;
    }

    public ExtractPdfBook getThis() {
        return this;
    }

    /**
     * Calls dispose on the ResourcePath and WriteFile helpers, then drops every reference.
     * getStatus still works afterwards, but the extract methods would fail on the null fields.
     */
    public void dispose() {
        resrcPath.dispose();
        writeFile.dispose();
        utilFun = null;
        bookID = null;
        fileType = null;
        fSeprator = null;
        bkInfoHM = null;
        cv = null;
        dbcon = null;
        mv = null;
        resrcPath = null;
        writeFile = null;
        ExtractPdfBook objClass = getThis();
        objClass.hashCode();
        objClass = null;
    }
}
