/*
 * Loads the saved login session from the local database into the static fields of CommonValues and
 * into mv.cv. Both public methods first call createLoginTable and query only when it returns 1.
 * Each reads at most the first row. The ResultSet is kept in a shared field and closed in finally
 * through closeResult.
 */
package ael.security.login;

import ael.Table.LoginTable;
import ael.main.MainView;
import ael.security.EncryptDecryptD;
import ael.security.datasource.CommonValues;
import ael.security.datasource.DBConnection;

import java.sql.ResultSet;

public class LoginStatus {
	private DBConnection dbCon;
	private LoginTable login;
	private ResultSet res;
	private MainView mv;

	public LoginStatus(MainView main) {
		mv = main;
		dbCon = new DBConnection();
		login = new LoginTable();
	}

	public void setLoginStatus() {

		int flag = login.createLoginTable();
		if (flag == 1) {
			StringBuilder str = new StringBuilder();
			// LOGIN_STATUS is stored encrypted
			String secsTYPE=EncryptDecryptD.encrypt("1");
			// The status is matched against its encrypted form, so the stored column value must
			// equal the exact encrypt output for "1".
			str.append("select USER_ID,ROLL_ID,PASSWORD,USER_NAME,TYPE,INST_NAME,USER_INFO,CAT_NAME,USER_EMAIL,LOGIN_CHECK,PRO_TITLE,USER_CITY from LOGIN_TABLE where LOGIN_STATUS='"+secsTYPE+"'");
			try {
				res = dbCon.executeSelectQuery(str.toString());
				// The loop with break acts as a single-row read. If no row matches, the existing
				// values are left unchanged.
				while (res.next()) {
					// Columns 1, 3, 4, 5 and 10 are decrypted; the other columns are copied as
					// stored.
					CommonValues.userid = EncryptDecryptD.decrypt(res.getString(1));
					CommonValues.roleId = res.getString(2);
					CommonValues.userpwd = EncryptDecryptD.decrypt(res.getString(3));
					CommonValues.username = EncryptDecryptD.decrypt(res.getString(4));
					CommonValues.macAddress = EncryptDecryptD.decrypt(res.getString(5));// for created user type 
					CommonValues.instName = res.getString(6);
					CommonValues.userInfo = res.getString(7);
					CommonValues.catName = res.getString(8);
					CommonValues.userFirstName = res.getString(9);
					CommonValues.loginCheck = EncryptDecryptD.decrypt(res.getString(10));
					mv.cv.professionalTitle = res.getString(11);
					mv.cv.city = res.getString(12);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeResult();
			}
		}
	}

	public void setInstutionId() {

		int flag = login.createLoginTable();
		if (flag == 1) {
			StringBuilder str = new StringBuilder();
			str.append("select INSTUTION_VALUE from INSTUTION_TABLE ");
			try {
				res = dbCon.executeSelectQuery(str.toString());
				// Only the first INSTUTION_VALUE row is read, in whatever order the database
				// returns rows.
				while (res.next()) {
					CommonValues.InstutionId = res.getString(1);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				closeResult();
			}
		}
	}

	/**
	 * Close failures are printed rather than thrown, so the finally blocks that call this cannot
	 * themselves fail.
	 */
	private void closeResult() {
		try {
			if (res != null) {
				res.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
