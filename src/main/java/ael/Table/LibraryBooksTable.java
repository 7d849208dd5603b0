/*
 * Creates and empties the LIBRARY_BOOKS table, which holds per-user book records with download,
 * sample and expiry flags alongside course and class fields. Each method opens a fresh
 * DBConnection into the db field. createLibraryBooksTableInDB sets that field back to null
 * afterwards, while deleteLibraryBooksTable leaves it set until the next call replaces it; the SQL
 * text also stays in the q field between calls.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class LibraryBooksTable {

    private DBConnection db;
    private String q;

    public LibraryBooksTable() {
    }
    /**
     * Returns whatever execDMLQuery reports; because of if not exists, a second call on a
     * populated database leaves the table and its rows as they are.
     */
    public int createLibraryBooksTableInDB() {
        db = new DBConnection();
        q = "create table if not exists LIBRARY_BOOKS("
                + "LIBRARY_BOOK_ID integer primary key autoincrement,"
                + "USER_ID varchar2(50),"
                + "INSTITUTION_ID varchar2(50),"
                + "BOOK_ID varchar2(50),"
                + "CATEGORY varchar2(50),"
                + "BOOK_NAME varchar2(100),"
                + "AUTHOR varchar2(50),"
                + "BOOK_URL varchar2(100),"
                + "FILE_TYPE varchar2(10),"
                + "IMG_FILE_NAME varchar2(50),"
                + "LIVE_LOCAL_BOOK integer,"
                + "DOWNLOADED integer, "
                + "SAMPLE_BOOK integer default 0,"
                + "EXPIRY_STATUS integer,"
                + "DATE_ADDED date,"
                + "LAUNCH_DATE varchar2(20), "
                + "SUB_CODE varchar2(20),"
                + "COURSE_ID varchar2(20),"
                + "CLASS_NAME varchar2(50),"
                + "CLASS_ID varchar2(20));";
        int flag = db.execDMLQuery(q);
        db = null;
        return flag;
    }

    public void deleteLibraryBooksTable() {
        db = new DBConnection();
        // Deletes every row of every user while the table itself remains in place.
        q = "delete from LIBRARY_BOOKS;";
        try {
            db.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
