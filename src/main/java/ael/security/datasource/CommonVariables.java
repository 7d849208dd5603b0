package ael.security.datasource;

import ael.Collections.Collection_Page_View;
import ael.Download.DownloadingNode;
import ael.customdesign.PopupWindow;
import ael.extractor.PageNavigationNode;
import ael.personal.PersonalGridView.PersonalGridView;
import ael.security.login.AccountBookBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javafx.scene.media.MediaPlayer;

import org.json.JSONArray;

/**
 * This java file is a model class, which is used to store all the
 * common values an type only once in this class. 
 * 
 */

public class CommonVariables 
{
	/**
	 * Copied from CommonValues once per instance. File.separator is "\" on Windows and "/"
	 * elsewhere.
	 */
	public String fSeprator = CommonValues.fSeprator;
	//file type is pre pagination or not
	public boolean isprePaginated = false;
	//for AccountBookBean
	public AccountBookBean colBkBean;
	public boolean isFound;
	public boolean isQnAttnd= false;
	//media overlay css found status
	public boolean isMediaOverlayCssFound;
	//is epub (according to serial number)
	public boolean isnewEpub;
	//is fxl epub (according to pref file)
	public boolean isFixedLayoutEPub;
	/**
	 * The format flags all start false and nothing here keeps them consistent. Code that sets one
	 * format must clear the others.
	 */
	public boolean isEpub; 
	public boolean isPdf;
	public boolean isDRM;
	public boolean isRTL;
	/**
	 * The view-mode flags start false. isSelf below is the one flag that starts true.
	 */
	public boolean isCollectionView = false;
	//for pdf
	public boolean isSinglePage;
	public boolean isSecondHtmlSrc = false;
	public boolean isFirstHtmlSrc = false;
	//Apply auto play from Server
	public boolean isAutoPlay;
	//Apply mathjax from Server
	public boolean isMathJaxFn;
	//path of OPF file
	public String opfFile; 
	//path of NCX file
	public String ncxFile; 
	//to get OPF path to get image source from all chapter
	public String opfPath;
	//current book URL in String
	public String curUrlS;
	//current book id in String
	public String bkIDS;
	//current book title in String
	public String bkTitleS;
	//current chapter title in String
	public String chapTitleS;
	//pdf file password
	public String pdfPassword = "PDF_PASSWORD_PLACEHOLDER";
	//fileType
	public String fileTypeS;
	//to display the books in the library
	public String libBooksDispQuery; 
	//searched text
	public String searchedText;
	//institution block user book query
	public String instBooksDispQuery;
	//selected theme data ("0" - white, "1" - yellow, "2" - Gray)
	public String theme;
	//theme index value ("0" - white, "1" - Black White, "2" - Cream Ivory)
	public int themeIndex;
	//Book sync setting value
	public int synSetting;
	//get whether book is RTL oriented
	public boolean bookRTL;
	//for text alignment
	public String txtAlign;
	//font url
	public String fontUrl;
	//font family
	public String fontFamily;
	//Language Setting
	public int appLanugSet;
	//Application Language Name
	public int appLanugName;
	//live book id
	public int liveBook;
	//book history last visited page number
	public int lastVistedPg;
	//book history last visited chapter number
	public int lastVisitedChapter;
	//getting book's total search found value
	public int totBooksFound;
	//for maintaining single view value in the application
	public int isLibraryView; // 1 - Level 1 traversal, 2 - Level 2 traversal
	//book current page index number
	public int bkCurPageNo;
	//book total page number
	public int bkTotPageNo;
	//total page number
	public int totPageNo;            
	//current page number
	public int curPageNo;
	//current Chapter Index number
	public int curChapIndex;          
	//page current scroll top position
	public int curScrlTopPos;
	//document scrool height
	public int docScrollH;
	//for getting sample book download value
	public int sampleBook;
	//font increase size count
	public int fontIncrSize;               
	//font size
	public double fontSize;                     
	//application default size
	public double appHight,appWidth;
	//page navigation hash map
	public HashMap<String,PageNavigationNode> bkPagesHM = new HashMap<String,PageNavigationNode>();
	//TOC list hash map
	public HashMap<Integer,String> tocLstHM = new HashMap<Integer,String>();
	//Language file hash map 
    public HashMap<String, String> langFileHM = new HashMap<String, String>();
    //Deleted Book Hash Map
	public HashMap<String,String> delLibBkHM = new HashMap<String,String>();	
	//page navigation vector   
	public Vector<PageNavigationNode> pgNavVC = new Vector<PageNavigationNode>();
	//TOC chapter URL List
	public ArrayList<String> tocChapUrlAL = new ArrayList<String>();
	//TOC chapter Title List
	public ArrayList<String> tocChapTileAL = new ArrayList<String>();
	//Test submit array list
	public ArrayList<String> testSubmitAL = new ArrayList<String>();
	//add search array list
	public ArrayList<String> searchMenu = new ArrayList<String>();
	//Search drop down Index value
	public ArrayList<String> searchMenuIndex = new ArrayList<String>();
	//download adapter arraylist
	public ArrayList<DownloadingNode> downloadingAL = new ArrayList<DownloadingNode>();	
	//Image data in array list
	public ArrayList<String> FXLsrcTagAL = new ArrayList<String>();
	/**
	 * These strings start as "" rather than null, so they can be compared or appended without a
	 * null check.
	 */
	public String timeTableJSON="";
	public String groupSubjectJson="";
	public String currentDay="";
	public String contentTitle="";
	//json array
	public JSONArray instutionAry;
	/**
	 * Starts empty; each entry is a whole JSONArray.
	 */
	public ArrayList<JSONArray> subCatAL = new ArrayList<JSONArray>();
	//common popup
	public PopupWindow commonPopup;
	//PersonalGridView Instance 
	public PersonalGridView perGridView;
	/**
	 * Object references such as colPgView and mediaPlayer stay null until assigned, so check them
	 * before use.
	 */
	public Collection_Page_View colPgView;
	public boolean isDwnloading= false;
	/**
	 * A JavaFX MediaPlayer keeps its media resources until dispose() is called. Stop and dispose
	 * the old player before replacing it.
	 */
	public MediaPlayer mediaPlayer;
	public boolean isPersonalLibView = false;
	public boolean isMcqListView = false;
	public boolean isInstView = false;
	public boolean isAssessmentView = false;
	public boolean isSelf=true;
	public boolean isGraphView = false;
	public String clickedSpan_id = "";
	public String tocId="";
	public String professionalTitle="";
	public String city ="";
	public String CurrentMcqId = "";
	public String AssessementBkId = "";
	/**
	 * These three have no initializer and start as null, unlike the "" strings above.
	 */
	public String planId;
	public String aptTestType;
	public String course_id;
	public boolean fromLogin = false;
}//end of CommonVariables class
