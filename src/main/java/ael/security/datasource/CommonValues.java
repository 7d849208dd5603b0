package ael.security.datasource;

import java.io.File;

/**
 * This java file is a model class, which is used to store all the
 * common values an type only once in this class. 
 */

public class CommonValues 
{
	//application version
	public static String appVersion = "1.0.1.4";
	//application name
	public static String appName="SAMPLEAPP";
	//*******storage value********

	//for copyright text
	public static String copyRightData="©"+" Copyright SampleApp 2017.  All rights reserved. ";//copyright value
	//for getting operating system name
	public static String osName = System.getProperty("os.name").toLowerCase();
	//file seperator in th machine
	public static String fSeprator = File.separator;
	//content images folder name in the directory
	public static String imgPath = "images";
	//Images folder name in the directory
	public static String StoreimgPath = "Store_Images";
	//css folder name in the directory
	public static String cssPath = "css";
	//font folder name in the directory
	public static String fontPath = "fonts";
	//js folder name in the directory
	public static String jsPath = "js";
	//mathJax folder name in the directory
	public static String mathJax = "mathML";
	//application's path
	public static String appPath = AppPath.getAppPath();
	//db folder name in the directory
	public static String db = "db";
	//for getting mac address of the machine
	public static String macAddress = "";
	//library page header bar height
	public static double lib_Header_Bar_h = 50;
	//library page footer bar height
	public static double lib_Footer_Bar_h = 50;
	//Key to encrypt data
	public static String key;
	//Value to encrypt data
	public static String value;
	//key value pair of pdf pwd
	public static String bKey;
	//Application's default color
	public static String appColor = "#19264A";
	//to set up background color for reader page
    public static String readerBgColor = "#64676e";
	//userid
	public static String userid = "";
	//first name of the user, kept in the USER_EMAIL column of LOGIN_TABLE
	public static String userFirstName = "";
	//email login
	public static String mailId = "";
	//institution type
	public static String instType = "";
	//institution status/error message
	public static String instErrMsg = "";
	//username
	public static String username = "";
	//userpwd
	public static String userpwd = "";
	//roleId
	public static String roleId = "";
	//institutionId
	public static String InstutionId = "";
	//institution Name
	public static String instName = "";
	//user Information
	public static String userInfo = "";
	//category Name
	public static String catName = "";
	//login Check
	public static String loginCheck = "";
	//deviceType
	public static String deviceType = "Application";
	//is Single Page
	public static boolean singlePageFXL;
}//end of CommonValues class
