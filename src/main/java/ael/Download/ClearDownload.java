/*
 * Removes entries from the shared downloadingAL list, either all of them or every entry for one
 * book id, without cancelling their tasks.
 */
package ael.Download;

import ael.main.MainView;
import ael.security.datasource.CommonVariables;

public class ClearDownload {

    private CommonVariables cvs;
    private MainView mv;

    public ClearDownload(MainView main) {
        this.mv = main;
        cvs = mv.cv;
    }

    public void clearDownloading() {
        System.out.println("clear download");
        cvs.downloadingAL.clear();
    }

    public void clearParticularBookDownloading(String book_ID) {
        System.out.println("bookid ==" + book_ID);
        for (int i = 0; i < cvs.downloadingAL.size(); i++) {
            if (cvs.downloadingAL.get(i).getBookID().equals(book_ID)) {
                // Stepping i back rechecks the slot the next entry shifts into: for [A,B,B,C] and
                // id B, both B entries go.
                cvs.downloadingAL.remove(i--);
            }
        }
    }

    public void dispose() {
        cvs = null;
        mv = null;
    }
}
