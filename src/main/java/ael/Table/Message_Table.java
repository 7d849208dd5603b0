/*
 * Creates and empties MESSAGE_TABLE, with each method putting a new DBConnection into con before
 * issuing its statement.
 */
package ael.Table;

import ael.security.datasource.DBConnection;

public class Message_Table {
    DBConnection con;

    public int createMessageTable() {
        con = new DBConnection();
        String q= "create table if not exists MESSAGE_TABLE ("
                + "MESSAGE_ID integer primary key autoincrement,"
                + "USER_ID varchar2(10),"
                + "MSG_ID varchar2(5),"
                + "USER_GROUP varchar2(20),"
                + "AN_MSG varchar2(1000),"
                + "SEND_DATE varchar2(50));";
        // Returns the execDMLQuery flag directly; the connection stays in con until the next call
        // replaces it.
        return con.execDMLQuery(q);
    }

    public void deleteMessageTable() {
        con = new DBConnection();
        String q= "delete from MESSAGE_TABLE;";
        try {
            con.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
