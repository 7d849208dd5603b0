/*
 * Confirms with the user, in the loaded language, and then cancels either every running book
 * download or those for one book id. Running downloads are DownloadingNode entries in the shared
 * downloadingAL list of the CommonVariables taken from the MainView at construction, each pairing
 * a book id with its JavaFX Task. Cancelling a task fires the cancel handler set by
 * DownloadProcess or MultipleDownloadProcess, which resets the book's status and drops it from the
 * pool.
 */
package ael.Download;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.FXOptionPane;

import java.util.ArrayList;

public class CancelDownload {

    private CommonVariables cvs;
    private MainView mv;
    /**
     * Last dialog answer; null until one of the dialog methods has run.
     */
    private FXOptionPane.Response result;

    public CancelDownload(MainView main) {
        this.mv = main;
        cvs = mv.cv;
    }

    /* Asks for confirmation in the selected language before cancelling all downloads */
    public void showCancelDownloadDialog() {
        // The text is looked up in langFileHM by its English wording, so this string must match
        // the map key exactly.
        result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cvs.langFileHM.get("Are you sure do you want to cancel the previous download ?"),
                cvs.langFileHM.get("Warning"), cvs);

        if (result == FXOptionPane.Response.YES) {
            calcelAlldownloading();
        }
    }
    
    public void CancelParticularDownloadDialog(String book_id) {
        result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(), cvs.langFileHM.get("Are you sure do you want to cancel the this download ?"),
                cvs.langFileHM.get("Warning"),cvs);

        if (result == FXOptionPane.Response.YES) {
            calcelParticulardownloading(book_id);
        }
    }

    private void calcelAlldownloading() {
        if (cvs.downloadingAL.size() != 0) {
            // A copy is walked: each cancelled task's handler removes its node from downloadingAL.
            for (DownloadingNode downloadNode : new ArrayList<DownloadingNode>(cvs.downloadingAL)) {
                // Only rows still at DOWNLOADED=2 are reset to 0, so a book whose row already
                // reached 1 stays marked as downloaded.
                String q = "update COLLECTION_BOOKS set DOWNLOADED=0 where BOOK_ID ='" + downloadNode.getBookID()
                        + "'and USER_ID='" + CommonValues.userid + "'and DOWNLOADED='2'";
                mv.dbCon.insertQuery(q);
                if (downloadNode != null) {

                    downloadNode.getTask().cancel();
                    downloadNode.dispose();
                    downloadNode = null;
                }

            }
            // Clearing afterwards leaves the list empty whatever the cancel handlers removed.
            cvs.downloadingAL.clear();
        }
    }
    
    private void calcelParticulardownloading(String book_id) {
        if (cvs.downloadingAL.size() != 0) {
            // Every entry with a matching book id gets its task cancelled; this loop removes
            // nothing itself and leaves removal to the task's cancel handler.
            for (int i = 0; i < cvs.downloadingAL.size(); i++) {
                if(cvs.downloadingAL.get(i).getBookID().equals(book_id)){
                DownloadingNode downloadNode = cvs.downloadingAL.get(i);
                if (downloadNode != null) {
                    System.out.println("task name "+downloadNode.getTask().toString());
                    downloadNode.getTask().cancel();
                    downloadNode.dispose();
                    downloadNode = null;
                }
                }

            }
        }
    }

    public FXOptionPane.Response getResponse() {
        return result;
    }

    public void dispose() {
        cvs = null;
        mv=null;
    }
}
