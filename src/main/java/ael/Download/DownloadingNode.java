package ael.Download;

import javafx.concurrent.Task;

/**
 * One running book download: the book id and the Task that downloads it
 * (kept in CommonVariables.downloadingAL).
 */
public class DownloadingNode {

    private String bookID;
    private Task<Void> task;

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public Task<Void> getTask() {
        return task;
    }

    public void setTask(Task<Void> task) {
        this.task = task;
    }

    public void dispose() {
        bookID = null;
        task = null;
    }
}
