package ael.security.datasource;

import java.io.ByteArrayInputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * All instances share one static connection, statement, result set and prepared statement. Every
 * query method closes the previous ones first. A ResultSet from executeSelectQuery is usable only
 * until the next call on any DBConnection. The methods are static and synchronized, so calls from
 * background tasks and the JavaFX thread run one at a time and do not close each other's handles.
 */
public class DBConnection 
{
	private static Connection con;
	private static Statement st = null;
	private static ResultSet resSet = null;
	private static PreparedStatement preSet = null;
	//to get database root directory path
	private static String rootDir;
	//for getting root directory path
	private static AppPath apppath;
	
	//default constructor to initialize classes
	public DBConnection()
	{
		// The shared handles are set to null here without being closed. con keeps its value, so
		// getConnection still closes it on the next call.
		synchronized(DBConnection.class)
		{
			st = null;
			resSet = null;
			preSet = null;
			apppath = new AppPath();
		}
	}//end of constructor	
	
	/**
	 * This method is used to check column exists in the database table
	 * and whether the stored value differs from the application version
	 * @param query - to select column name in the values
	 * @return - true if the column is missing or the stored value differs from the application version
	 */
	public static synchronized boolean checkColumnExists(String query)
	{
		// Returns true when the first column of the first row differs from
		// CommonValues.appVersion, or when the SQLite error text contains "no such column". No
		// row, or any other error, gives false.
		boolean isFlag = false;
		try
		{
			// Statements and the result set are closed before the connection. Closing an already
			// closed JDBC object has no effect, so repeating these calls changes nothing.
			closeStatement();closePreparedStatement();closeResultSet();closeDB_Connection();
			con = getConnection();
			st = con.createStatement();
			resSet = st.executeQuery(query);
			if(resSet.next())
			{
				if(!CommonValues.appVersion.equals(resSet.getString(1)))
				{
					isFlag = true;
				}//end of if		
			}//end of if
		}
		catch(Exception e)
		{
			if(e.toString().contains("no such column"))
			{
				isFlag =  true;
			}//end of if
		}//end of try-catch
		return isFlag;
	}//end of checkColumnExists method
	/**
	 * This method is used to select the values from the database
	 * @param query - to select value from database
	 * @return - to return resultset 
	 */
	public static synchronized ResultSet executeSelectQuery(String query)
	{  
		// On failure the error is printed and the shared field is returned unchanged: null, or a
		// result set already closed above. On success the connection stays open until the next
		// call.
		try
		{
			closeStatement();closePreparedStatement();closeResultSet();closeDB_Connection();
			con = getConnection();
			st = con.createStatement();
			resSet = st.executeQuery(query);			
		}//end of try
		catch(Exception e)
		{
			System.out.println(e);
		}//end of try-catch
		return resSet;
	}//end of executeSelectQuery method
	
	/**
	 * This method is used to insert value in the database table
	 * @param query - to insert query
	 * @param b1 - to insert first blob data 
	 * @param b2 - to insert second blob data  
	 * @return - boolean value to verify values are inserted(true) or not(false) 
	 */
	public static synchronized boolean insertBlobData(String query, byte[] b1, byte[] b2)
	{  
		// A null b1 or b2 throws inside the try and yields false.
		try
		{
			closeStatement();closePreparedStatement();closeResultSet();closeDB_Connection();
			con = getConnection();
			preSet = con.prepareStatement(query);
			preSet.setBinaryStream(1,  new ByteArrayInputStream(b1),b1.length);
			preSet.setBinaryStream(2,  new ByteArrayInputStream(b2),b2.length);
			preSet.executeUpdate();
			return true;
		}//end of try
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}//end of try-catch 
	}//end of insertBlobData method
	/**
	 * This method is used to execute the given insert query
	 * @param u - to insert query
	 * @return data - to return boolean value to check data inserted in the table or not
	 */
	public static synchronized boolean insertQuery(String u)
	{  
		try
		{
			closeStatement();closePreparedStatement();closeResultSet();closeDB_Connection();
			con = getConnection();
			preSet = con.prepareStatement(u);
			preSet.executeUpdate();
			return true;
		}//end of try
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}//end of try-catch
	}//end of insertQuery method
	/**
	 * This method is used to delete data in the database table
	 * @param q - to delete values in db table
	 * @return - boolean value to verify data deleted or not
	 */
	public static synchronized boolean deleteQuery(String q)
	{
		try
		{
			closeStatement();closePreparedStatement();closeResultSet();closeDB_Connection();
			con = getConnection();
			preSet = con.prepareStatement(q);
			preSet.executeUpdate();
			return true;
		}//end of try
		catch(Exception e)
		{
			System.out.println(e);
			return false;
		}//end of try-catch
	}//end of deleteQuery method
	/**
	 * This method is used to get the connection between java and database
	 * @return - sqlite connection 
	 */
	private static Connection getConnection()
	{			
		// Only one connection exists at a time, since any open one is closed before reconnecting.
		// If getExeLocation throws, rootDir keeps its previous value. On failure this returns
		// null.
		try
		{
			try
			{
				rootDir = apppath.getExeLocation();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			// Loads the SQLite JDBC driver class before DriverManager is asked for a jdbc:sqlite
			// URL.
			Class.forName("org.sqlite.JDBC");
			if(con != null)
			{
				con.close();
			}//end of if
			con = null;
			con = DriverManager.getConnection( "jdbc:sqlite:"+rootDir+"/splashscreen.png");	
		}//end of try
		catch(Exception ex)
		{
			ex.printStackTrace();
		}//end of try-catch
		return con;
	}//end of getConnection method
	/**
	 * To insert rows of column values into data base table
	 * @param insertSql - to insert query
	 * @param colVal - rows of column values to insert
	 * @return - 1 if success execution otherwise 0 
	 */
	public static synchronized int insertIntoTable( String insertSql, ArrayList<ArrayList<Object>> colVal )
	{
		// insertIntoTable, insertArrayListIntoTable, selectFromTable and execDMLQuery catch only
		// SQLException. A null connection therefore reaches their callers as a
		// NullPointerException.
		try
		{
			con = getConnection();
			PreparedStatement prepareSt = con.prepareStatement(insertSql);
			ArrayList<Object> vcValue = null;
			// One prepared statement is reused for every row, and element i is bound to parameter
			// i+1. Empty rows are skipped. getConnection leaves JDBC's default auto-commit on, so
			// each row commits separately. An empty list still returns 1.
			for( int z = 0 ; z<colVal.size(); z++ )
			{
				vcValue = colVal.get(z);
				for( int i = 0 ; vcValue != null && i < vcValue.size() ; i++ )
					prepareSt.setObject(i+1,vcValue.get(i));
				if( vcValue!=null && vcValue.size()>0)
					prepareSt.executeUpdate();
			}//end of for loop
			prepareSt.close();
			closeDB_Connection();
			return 1;
		}//end of try 
		catch (SQLException e)
		{
			e.printStackTrace();
		}//end of try-catch
		return 0;
	}//end of insertIntoTable method
	/**
	 * This method is used to insert the array list content into the table in the database
	 * @param insertSql - to insert query
	 * @param colVal - column value to check column values
	 * @return - 1 after inserting value otherwise 0 
	 */
	public static synchronized int insertArrayListIntoTable( String insertSql, Vector<Object> colVal )
	{
		try  
		{
			con = getConnection();
			PreparedStatement prepareSt = con.prepareStatement(insertSql);
			// The whole Vector is bound as the single parameter 1.
			prepareSt.setObject( 1,colVal);
			prepareSt.executeUpdate();
			prepareSt.close();
			closeDB_Connection();
			return 1;
		} //end of try
		catch (SQLException e)
		{
			e.printStackTrace();
		}//end of try-catch
		return 0;
	}//end of insertArrayListIntoTable method
	/**
	 * select multiple columns from table
	 * @param selectQuery - select query
	 * @return columnid/index of a column - columndata/values of an Index 
	 */
	public static synchronized HashMap<String,ArrayList<Object>> selectFromTable(String selectQuery)
	{		
		// The result is column-wise. Example: two columns and three rows give
		// {"GENERIC.1":[a1,a2,a3], "GENERIC.2":[b1,b2,b3]}, while a single column goes under
		// "GENERIC". On an SQLException the map is returned as filled so far.
		HashMap<String,ArrayList<Object>> tableHM = new HashMap<String,ArrayList<Object>>();
		try
		{
			con = getConnection();
			st = con.createStatement();
			ResultSet res = resSet = st.executeQuery(selectQuery);
			ResultSetMetaData md = res.getMetaData();
			int columns = md.getColumnCount();
			ArrayList<Object>[] list = new ArrayList[columns];
			for(int z = 0; z<columns; z++)
				list[z] = new ArrayList<Object>();
			while (res.next())
			{
				for(int i = 0 ; i< columns ; i++)
					list[i].add(res.getObject(i+1));
			}//end of while
			if( columns>1 )
				for(int i = 0 ; i< columns ; i++)
					tableHM.put("GENERIC."+(i+1),list[i]);
			else			
				tableHM.put("GENERIC", list[0]);
			res.close();
			closeStatement();
			closeDB_Connection();
		}//end of try
		catch( SQLException se )
		{
			System.out.println(se);
			closeResultSet();
			closeStatement();
			closeDB_Connection();
		}//end of try-catch
		return tableHM;
	}//end of selectFromTable method
	public static synchronized int execDMLQuery(String query)
	{
		try
		{
			con = getConnection();
			Statement stat = st = con.createStatement();
			stat.executeUpdate(query);
			closeStatement();
			closeDB_Connection();
			return 1;
		}//end of try
		catch(SQLException se)
		{
			se.printStackTrace();			
			closeStatement();
			closeDB_Connection();
		}//end of try-catch
		return 0;
	}//end of execDMLQuery method
	/**
	 * The close helpers do not null the fields, so later calls close the same objects again.
	 */
	private static void closeStatement()
	{
		try
		{
			if(st!=null)
				st.close();
		}//end of try
		catch(Exception e)
		{
			e.printStackTrace();
		}//end of try-catch
	}//end of closeStatement method
	private static void closePreparedStatement()
	{
		try
		{
			if(preSet!=null)
			{
				preSet.close();
			}//end of if	
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}//end of try-catch
	}//end of closePreparedStatement method
	private static void closeResultSet()
	{
		try
		{
			if(resSet!=null)
			{
				resSet.close();
			}//end of if	
		}
		catch (Exception e)
		{
			e.printStackTrace();			
		}//end of try-catch
	}//end of closeResultSet method
	private static void closeDB_Connection()
	{
		try
		{
			if(con != null)
			{
				con.close();
			}//end of if
		}//end of try
		catch(Exception e)
		{
			e.printStackTrace();			
		}//end of try-catch
	}//end of closeDB_Connection method
}//end of DBConnection class
