/*
 * Downloads a book over HTTP into the book's download folder, records it as downloaded through the
 * table helper, then prepares the book's workspace folder. An epub is unpacked into that folder
 * and a pdf is copied into it. downloadPdfBook wraps this in a JavaFX Task that reports byte
 * progress and fails by throwing. getDownloadTask runs the same steps on the calling thread
 * without progress. Both read the book id, URL and separator captured by the constructor. UI
 * updates go through Platform.runLater.
 */
package ael.pdf;

import ael.Collections.CollectionBookThumbnailView;
import ael.extractor.DeleteDir;
import ael.extractor.UnZip;
import ael.file.IO.WriteFile;
import ael.main.MainView;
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

import javafx.application.Platform;
import javafx.concurrent.Task;

public class DownloadPDF {

    /**
     * bookID and bkUrlPath are read from the AccountBookBean once, in the constructor, so later
     * changes to the bean do not reach this object; filename is set by downloadPdfBook from the
     * URL suffix.
     */
    private String bookID, bkUrlPath, filename, fSeprator;
    private Get_Set_In_Table gstab;
    private ResourcePath resrcPath;
    private MainView mv;
    private WriteFile writeFile;
    private CollectionBookThumbnailView colbookThumbnailView;
    private AccountBookBean acBean;
    private UnZip unzip;

    public DownloadPDF(MainView MV, AccountBookBean acBkBean, CollectionBookThumbnailView bkThumb) {
        mv = MV;
        colbookThumbnailView = bkThumb;
        acBean = acBkBean;
        gstab = new Get_Set_In_Table(mv);
        resrcPath = new ResourcePath();
        bookID = acBean.getBookID();
        bkUrlPath = acBean.getBookUrl();
        writeFile = new WriteFile();
        // Separator placed between every folder and file name this class builds.
        fSeprator = MV.cv.fSeprator;
    }

    /**
     * The download and unpack methods use resrcPath and gstab, so none of them should run after
     * this call.
     */
    public void dispose() {
        bookID = null;
        fSeprator = null;
        bkUrlPath = null;
        resrcPath = null;
        gstab = null;
        mv = null;
    }

    /**
     * Unpacks only when the workspace folder is missing; an existing folder is taken as already
     * unpacked and left untouched. mkdir creates only the last path level, so the parent of the
     * workspace path must already exist.
     */
    private void unPackFiles(String source) {
        String destination = null;
        destination = resrcPath.getBookWorkspacePath(bookID);
        File dir = new File(destination);
        if (!dir.exists()) {
            dir.mkdir();
            unzip = new UnZip(source, destination);
            unzip.hashCode();
            // unzipState is checked right after construction; false means the unpack did not
            // complete.
            if (!unzip.unzipState()) {
                new DeleteDir().deleteAll(dir);  //remove the partly unpacked folder so the first open unpacks again
            }
        }
    }
    
     /**
      * Copies bookID.pdf from the download folder into the workspace folder, creating the
      * workspace with mkdirs first. With bookID "B7" and separator "/", D/B7.pdf is copied to
      * W/B7.pdf, where D and W are the two folder paths. A false file status becomes an exception
      * that is caught and printed here, so the caller gets no sign of failure.
      */
     private void unZipSourceFile(){
     try{
          String fName, srcFolder, srcFile, destFolder, destFile;
          File dir;
          fName = new StringBuilder().append(bookID).append(".").append("pdf").toString();
          srcFolder = resrcPath.getDownloadBookPath(bookID);
          srcFile = new StringBuilder().append(srcFolder).append(fSeprator).append(fName).toString();
          destFolder = resrcPath.getBookWorkspacePath(bookID);
          destFile = new StringBuilder().append(destFolder).append(fSeprator).append(fName).toString();         
            
          dir = new File(destFolder);
          if (!dir.exists()) {
              dir.mkdirs();             
          }
          writeFile.writeFileContentFromFile(srcFile, destFile);
          if (writeFile.getFileStatus() == false) {
              throw new Exception();
          }
          

       } catch (Exception exx) {
            exx.printStackTrace();
        }
    }

    /**
     * The returned task is not started; the caller runs it. Success leaves the file saved and the
     * status set. A missing file or any response other than 200 ends the task with
     * FileNotFoundException.
     */
    public Task<Void> downloadPdfBook() {
        return new Task<Void>() {
            @Override
            protected Void call() throws Exception {
                StringBuffer baseFolder, fDownloadPath;

                URL url;
                URLConnection connection;
                HttpURLConnection httpUrlConn;
                int workDone, result, responseCode, fileLenth, length;
                byte[] b;
                baseFolder = new StringBuffer();
                fDownloadPath = new StringBuffer();

                url = new URL(bkUrlPath);
                connection = url.openConnection();
                httpUrlConn = (HttpURLConnection) connection;
                httpUrlConn.setRequestMethod("GET");
                httpUrlConn.setDoOutput(true);
                // Each read from the stream waits at most 15000 ms, that is 15 seconds, before
                // timing out.
                httpUrlConn.setReadTimeout(15000);
                System.out.println(httpUrlConn);
                httpUrlConn.connect();
                responseCode = httpUrlConn.getResponseCode();
                if (responseCode == 200) {
                    fileLenth = httpUrlConn.getContentLength();
                    // getContentLength gives -1 when the server sends no length, so such a
                    // response takes the not-found branch, like any body under 1024 bytes. For
                    // example, a length of 800 sets status 0, resets the download button, shows
                    // the warning and fails the task.
                    if (fileLenth >= 1024) {
                        System.out.println("bookUrlPath=" + bkUrlPath);
                        baseFolder.append(resrcPath.getDownloadBookPath(bookID));
                        File f = new File(baseFolder.toString());
                        if (!f.isDirectory()) {
                            f.mkdirs();
                        }
                        // Only the .epub and .pdf suffixes assign filename.
                        if (bkUrlPath.endsWith(".epub")) {
                            filename = bookID + ".epub";
                        } else if (bkUrlPath.endsWith(".pdf")) {
                            filename = bookID + ".pdf";
                        }
                        fDownloadPath.append(baseFolder + fSeprator + filename);
                        System.out.println("fDownloadPath=" + fDownloadPath);
                        // The streams are closed before the finally block disconnects. Data is
                        // copied in chunks of up to 2048 bytes.
                        try (InputStream is = httpUrlConn.getInputStream();
                                OutputStream os = new FileOutputStream(fDownloadPath.toString())) {
                            b = new byte[2048];
                            workDone = 0;
                            while ((length = is.read(b)) != -1) {
                                os.write(b, 0, length);
                                workDone += length;
                                // Progress is bytes so far over the reported length. After two
                                // full chunks of a 10240-byte file this gives 4096/10240 = 0.4.
                                updateProgress(workDone, fileLenth);
                            }
                            os.flush();
                        } finally {
                            httpUrlConn.disconnect();
                        }
                        b = null;
                        System.out.println("changeDownloadedStatus=");
                        // Status 1 marks the book as downloaded. The workspace is prepared only
                        // when this call returns 1.
                        result = gstab.changeDownloadedStatus(bookID, 1, acBean.getCategoryID());                        
                        if (result == 1) {
                            System.out.println("flag1=");
                            if (bkUrlPath.endsWith(".epub")) {
                                unPackFiles(fDownloadPath.toString());
                            } else if (bkUrlPath.endsWith(".pdf")) {
                                System.out.println("unZipSourceFile");
                                unZipSourceFile();   
                            }
                        }
                    } else {                       
                        gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
                        // call() runs off the FX application thread, so the button reset and
                        // dialog are queued with runLater.
                        Platform.runLater(new Runnable() {
                            @Override
                            public void run() {
                                colbookThumbnailView.setDownloadBtn(0);
                                FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"),
                                        mv.cv.langFileHM.get("Warning"), mv.cv);
                            }
                        });
                        throw new java.io.FileNotFoundException(bkUrlPath); // fails the task: a success would mark the book downloaded
                    }
                } else {
                    // A response other than 200 fails the task without touching the downloaded
                    // status.
                    throw new java.io.FileNotFoundException(bkUrlPath);
                }
                return null;
            }
        };

    }

    /**
     * Performs the same request, checks and unpack steps as downloadPdfBook, but on the calling
     * thread and with no progress updates. It throws nothing for a bad response: a code other than
     * 200 simply returns, and a body under 1024 bytes sets status 0 and shows the warning.
     */
    public void getDownloadTask() throws IOException {
        StringBuffer baseFolder, fDownloadPath;
        URL url;
        URLConnection connection;
        HttpURLConnection httpUrlConn;
        int workDone, result, responseCode, fileLenth, length;
        byte[] b;

        baseFolder = new StringBuffer();
        fDownloadPath = new StringBuffer();

        url = new URL(bkUrlPath);
        connection = url.openConnection();
        httpUrlConn = (HttpURLConnection) connection;
        System.out.println("iiiiii" + bkUrlPath);
        httpUrlConn.setRequestMethod("GET");
        httpUrlConn.setDoOutput(true);
        httpUrlConn.setReadTimeout(15000);
        httpUrlConn.connect();
        responseCode = httpUrlConn.getResponseCode();
        System.out.println("checking...........=" + responseCode);
        if (responseCode == 200) {
            System.out.println("innnnnnnnnnnnnnnnn download");
            fileLenth = httpUrlConn.getContentLength();
            if (fileLenth >= 1024) {
                baseFolder.append(resrcPath.getDownloadBookPath(bookID));
                File f = new File(baseFolder.toString());
                if (!f.isDirectory()) {
                    f.mkdirs();
                }
                // The file is saved as bookID.pdf for a pdf URL and as bookID.epub otherwise. The
                // unpack step after it branches on the suffix.
                String filename = bookID + "." + (bkUrlPath.endsWith(".pdf") ? "pdf" : "epub");
                fDownloadPath.append(baseFolder + fSeprator + filename);
                try (InputStream is = httpUrlConn.getInputStream();
                        OutputStream os = new FileOutputStream(fDownloadPath.toString())) {
                    b = new byte[2048];
                    workDone = 0;
                    while ((length = is.read(b)) != -1) {
                        os.write(b, 0, length);
                        workDone += length;
                    }
                    os.flush();
                } finally {
                    httpUrlConn.disconnect();
                }
                b = null;
                // As in the task, the workspace is prepared only when the status update returns 1.
                result = gstab.changeDownloadedStatus(bookID, 1, acBean.getCategoryID());
                System.out.println("falg====" + result);
                if (result == 1) {
                    if (bkUrlPath.endsWith(".epub")) {
                        unPackFiles(fDownloadPath.toString());
                    } else if (bkUrlPath.endsWith(".pdf")) {
                        unZipSourceFile();
                    }
                }
            } else {
                System.out.println("file size lez than 1024");
                gstab.changeDownloadedStatus(bookID, 0, acBean.getCategoryID());
                // Queues the button reset and the warning dialog on the FX application thread.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        colbookThumbnailView.setDownloadBtn(0);
                        FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), mv.cv.langFileHM.get("File not found"),
                                mv.cv.langFileHM.get("Warning"), mv.cv);
                    }
                });
            }
        }
    }
}
