package ael.Table;

import ael.security.datasource.DBConnection;

public class LoginTable {
    /**
     * Set in createLoginTable, or in deleteLoginTable when create has not run first on the
     * same instance.
     */
    DBConnection con;

    public int createLoginTable() {
        con = new DBConnection();
        String q= "create table if not exists LOGIN_TABLE ("
                + "LOGIN_ID integer primary key autoincrement,"
                + "USER_ID varchar2(10),"
                + "ROLL_ID varchar2(10),"
                + "USER_NAME varchar2(50),"
                + "PASSWORD varchar2(50),"
                + "LOGIN_STATUS varchar2(50),"
                + "TYPE varchar2(50),"
                + "USER_INFO varchar2(50),"
                + "INST_NAME varchar2(50),"//institution name
                + "CAT_NAME varchar2(50)," // category name
                + "USER_EMAIL varchar2(50)," // user e-mail
                + "LOGIN_CHECK varchar2(20)," // login check
                + "PRO_TITLE varchar2(20)," // Professional title
                + "USER_CITY varchar2(20));";
        // The connection is kept after creation so deleteLoginTable can reuse it.
        return con.execDMLQuery(q);
    }
    public void deleteLoginTable() {
        String q= "delete from LOGIN_TABLE;";
        if (con == null) {
            con = new DBConnection();
        }
        try {
            con.deleteQuery(q);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
