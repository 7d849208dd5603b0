/*
 * Creates and clears the IMPORTANT_QUESTION table over one DBConnection that the constructor opens
 * and the object keeps for its whole life. Both methods share that connection, so either can run
 * first on the same instance.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class ImportantQuestionTable
{
    DBConnection con;

    public ImportantQuestionTable() {
        con = new DBConnection();
    }

    public void createQuestionTable() {
        String q= "create table if not exists IMPORTANT_QUESTION ("
                + "IMPORTANT_QUESTION_ID integer primary key autoincrement,"
                + "USER_ID varchar2(10),"
                + "INSTUTION_ID varchar2(50),"
                + "FILE_ID varchar2(10),"
                + "QUESTION_ID varchar2(50),"
                + "QUESTION varchar2(5000),"
                + "VERSION_ID integer default 0,"
                + "IS_UPDATE integer default 0);";
        // The flag from execDMLQuery is not returned, so a caller gets no result from this call.
        con.execDMLQuery(q);
    }

    public void deleteQuestionTable() {
        // Empties the table but leaves its definition, so new questions can be inserted without
        // calling createQuestionTable again.
        String q= "delete from IMPORTANT_QUESTION;";
        try {
            con.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
