/*
 * A JavaFX controller for the library screen. It routes clicks on menu labels to view switches and
 * dialogs, and key releases in the search box to a search panel. It imports local PDF or EPUB
 * books one at a time on background tasks and sums up the failures, logs out after clearing local
 * data, and syncs with the server on a daemon thread. menuFlag tracks whether the menu list is
 * open, and list, fileNo and failedList carry an import batch from one task callback to the next.
 * The constructor registers every handler, and dispose removes them again.
 */
package ael.libraryview;

import ael.Collections.Collection_Image;
import ael.Download.CancelDownload;
import ael.Store.PublisherView;
import ael.customdesign.AddBkInfoWndw;
import ael.customdesign.AkbkLoadingWndw;
import ael.datasync.librarysync.Synchronization;
import ael.extractor.DeleteDir;
import ael.extractor.ImportLocalBook;
import ael.institution.FacultyProfile.FacultyProfileView;
import ael.institution.JoinInstitution.InstitutionJoinContlr;
import ael.institution.Messaging.MessageView;
import ael.institution.Search.SearchViewController;
import ael.institution.institutionGridView.institutionGridView;
import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.parentuser.ParentUserView;
import ael.personal.PersonalLibrary;
import ael.principal.PrincipalBooksView;
import ael.principal.PrincipalProfileView;
import ael.principal.school.SchoolMainView;
import ael.privateuser.InstitutionchoseView;
import ael.publisher.PublisherBooksView;
import ael.publisher.PublisherContentView;
import ael.publisher.PublisherViewCtrl;
import ael.publisher.ReportView;
import ael.security.datasource.AppPath;
import ael.security.datasource.CommonValues;
import ael.security.login.Help.HelpViewContlr;
import ael.security.login.Settings.SettingsViewContlr;
import ael.service.soap.SoapServices;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;
import ael.utilities.InsertLIbDatas;
import ael.utilities.Utilities;

import java.io.File;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.Worker;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.stage.FileChooser;

/**
 * <p>
 * <b>LibraryViewController class is used as Controller for LibraryView page
 * events</b>
 * </p>
 */

public class LibraryViewController {

	/** The mouse handler for this class*/
	private class AddMouseHandler implements EventHandler<MouseEvent> {
		/**
		 * Every registered click ends up here, so mouseEventHandler is the single dispatcher for
		 * all menu nodes.
		 */
		public void handle(MouseEvent me) {
			mouseEventHandler(me);
		}
	}
	/** The key handler for this class*/
	private class KeyHandler implements EventHandler<KeyEvent>{
		/**
		 * Every registered key release, from the search box, the header bar or the main pane, goes
		 * to keyHandler.
		 */
		public void handle(KeyEvent ke){
			keyHandler(ke);
		}
	}
	/** Whether the menu list is shown*/
	private boolean menuFlag; 
	/**
	 * Used only for role id "3": each click on the personal library entry flips it, showing or
	 * hiding the extra faculty profile and library items.
	 */
	private boolean perflag;
	/** The libView. */
	private LibraryView libView;
	/** The lib. */
	private Library lib;
	/** The mv. */
	private MainView mv;
	/** The mouse handler. */
	private AddMouseHandler mh;
	/**
	 * The same instance is kept so removeKeyListener can detach exactly what addKeyListener
	 * attached.
	 */
	private KeyHandler keyh;
	private SyncWindow sync; 
	private Synchronization syncs;
	private Collection_Image imageUrl;
	/**
	 * The files picked in the last import dialog, read by index through fileNo and by the task
	 * callbacks to name the file just processed.
	 */
	private List<File> list;
	/**
	 * One node per file not imported in the current batch; cleared at each new pick and turned
	 * into the summary by defaultLoadProperty.
	 */
	private ArrayList<BkFileStatusNode> failedList;
	/**
	 * The import task for the file in progress, replaced for each file of a batch.
	 */
	private Task<Void> downloadingTask;
	private InsertLIbDatas ins;
	/**
	 * Index of the next file to start. addBooks increments it before its task runs, so callbacks
	 * use fileNo-1 for the current file.
	 */
	private int fileNo;
	private AddBkInfoWndw adBkWindw;
	/**
	 * Created lazily on the first file of a batch and disposed and nulled at the end, so each
	 * batch shows one loading window.
	 */
	private AkbkLoadingWndw loadWndw;
	private Utilities utility;
	private DeleteBook logFunc;
	private ImportLocalBook importLocalBk;
	private PersonalLibrary perView;
	/**
	 * Search text and filter, read through the getters; the filter is reset to "all" on each key
	 * release with text.
	 */
	private String srchTxt,srchFltr;
	private PublisherViewCtrl pub_main;
	/**
	 * The last search panel built, kept so that emptying the search box can remove its VBox from
	 * the display pane.
	 */
	private SearchViewController srchViewControl;

	/**
	 * Instantiates a new library view controller.
	 *
	 * @param libview
	 *            the libview
	 */
	public LibraryViewController(LibraryView libview) {
		// mv and lib must be read from the view before handlers are registered, because
		// addMouseListener and addKeyListener reach the nodes through lib and mv.
		this.libView = libview;
		mv = libView.getMainView();
		lib = libView.getLib();
		menuFlag =false;
		logFunc = new DeleteBook(mv);
		utility = new Utilities();
	
		failedList = new ArrayList<BkFileStatusNode>();

		mh = new AddMouseHandler();
		ins = new InsertLIbDatas();
		addMouseListener(mh);
		keyh=new KeyHandler();
		addKeyListener(keyh);
	}

	/**
	 * Compares the event source by equals against each menu node in turn, and the first match
	 * wins; a source that matches no branch does nothing.
	 */
	private void mouseEventHandler(MouseEvent me) {
		Object obj = me.getSource();
		if (obj == null) {
			return;
		} 
		if (obj.equals(lib.getMenuLBL())) {
			// The menu label toggles the list, and menuFlag mirrors its open state so that the
			// Escape handling in keyHandler knows whether to close it.
			if (!menuFlag) {
				menuFlag = true;
				libView.showLibMenuList_1();
			} else {
				menuFlag = false;
				libView.closeLibMenuList();
			} 
		} else if(obj.equals(lib.getMyAcMenu()))
		
		{    
			// Role id "7" opens PrincipalProfileView; any other role opens MyProfileView.
			if(CommonValues.roleId.equals("7"))
			{   
				new PrincipalProfileView(mv);
			}
			else
			{
				new MyProfileView(mv);
			}
		}
		else if (obj.equals(lib.getHelpMenu())) {
			menuFlag = false;
			libView.closeLibMenuList();
			mv.getMainClass().getParentBP().setDisable(true);
			new HelpViewContlr(mv);

		} else if (obj.equals(lib.getLogoutMenu())) {
			logout();
		} else if (obj.equals(lib.getInstMenu())) {
			// With loginCheck "Registered" this opens library view 4 in institution mode. With
			// "Not registered" or "Waiting for approval" it opens the join dialog only when the
			// internet is reachable, and otherwise warns. Any other value does nothing.
			if(CommonValues.loginCheck.equalsIgnoreCase("Registered")){
				mv.cv.isInstView = true;
				mv.cv.isPersonalLibView = false;
				mv.showLibraryView(4);
			} else if(CommonValues.loginCheck.equalsIgnoreCase("Not registered")||CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")){
				if(SoapServices.isInternetReachable())
					new InstitutionJoinContlr(mv);
				else 
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Internet not connected",mv.cv.langFileHM.get("Warning"), mv.cv);
			} 
		} else if (obj.equals(lib.getSchoolMenu())) {
			if(CommonValues.loginCheck.equalsIgnoreCase("Registered")){
				// Same login rules as the institution menu, but role id "7" opens SchoolMainView
				// instead of switching the library view.
				if(CommonValues.roleId.equals("7"))
				{
					new SchoolMainView(mv);
				}
				else
				{
				mv.cv.isPersonalLibView = false;
				mv.cv.isInstView = true;
				mv.showLibraryView(4);
				}
			} else if(CommonValues.loginCheck.equalsIgnoreCase("Not registered")||CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")){
				if(SoapServices.isInternetReachable())
					new InstitutionJoinContlr(mv);
				else 
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Internet not connected",mv.cv.langFileHM.get("Warning"), mv.cv);
			}
		} else if (obj.equals(lib.getLibMenu())) {
			libView.closeLibMenuList();
			mv.cv.isPersonalLibView = true;
			if(mv.cv.isPersonalLibView){
				mv.cv.isAssessmentView = false;
				// facprofile_click is set before institutionGridView is built from libView.
				libView.facprofile_click=true;
				new institutionGridView(libView);
			}
		} else if (obj.equals(lib.fac_profile)) {
			libView.closeLibMenuList();
			new FacultyProfileView(mv);
		}
		else if(obj.equals(lib.msgMenu)){
			// MessageView opens in both cases, and the flag tells it whether the internet was
			// reachable.
			if(SoapServices.isInternetReachable())
				new MessageView(mv,true);
			else
				new MessageView(mv,false);
		} 
		else if(obj.equals(lib.getNormalInst()))
		{
			// Role id "11" goes straight to library view 4 in institution mode; other roles get
			// InstitutionchoseView.
			if(CommonValues.roleId.equals("11")){
				mv.cv.isInstView = true;
				mv.cv.isPersonalLibView = false;
				mv.showLibraryView(4);
			}
			else{
				libView.closeLibMenuList();
				new InstitutionchoseView(libView);
			}
		}
		else if(obj.equals(lib.getParent_childReg()))
		{
			new ParentUserView(libView);
		}
		else if (obj.equals(lib.getMyPerLibMenu())) {
			// For role id "3" the first click adds the faculty profile and library items to the
			// mnu container and rebuilds the menu list, with the institution entry when instType
			// is "college" and the school entry otherwise; the next click empties mnu. Any other
			// role closes the menu and opens library view 4 as the personal library.
			if(CommonValues.roleId.equals("3"))
			{
				if(!perflag)
				{
					perflag = true;
					libView.getMnu().getChildren().addAll(lib.getFac_profile(),lib.getLibMenu());
					if(CommonValues.instType.equals("college")){
						// Clearing first matters because a JavaFX parent rejects the same node
						// twice among its children, and these nodes may already be in the list.
						lib.getMenuList().getChildren().clear();
						lib.getMenuList().getChildren().addAll(lib.getMyPerLibMenu(),libView.getMnu(),lib.getInstMenu(),lib.settingMenu,lib.helpMenu,lib.logoutMenu);

					}
					else
					{
						lib.getMenuList().getChildren().clear();
						lib.getMenuList().getChildren().addAll(lib.getMyPerLibMenu(),libView.getMnu(),lib.getSchoolMenu(),lib.settingMenu,lib.helpMenu,lib.logoutMenu);
					}
				}
				else
				{
					perflag = false;						
					libView.getMnu().getChildren().clear();
				}

			}
			else{
				libView.closeLibMenuList();
				menuFlag = false;
				mv.cv.isPersonalLibView = true;
				mv.showLibraryView(4);
			}
		}

		else if (obj.equals(lib.getSettingMenu())) {
			new SettingsViewContlr(mv);
		} else if(obj.equals(lib.getHome()))
		{
			new NewLibraryView(mv);
		}
		else if (obj.equals(libView.getsyncImageLbL())) {
			syncMenu();
		}
			else if(obj.equals(lib.booksMenu))
			{
				// Role id "7" gets PrincipalBooksView; others get a fresh PublisherViewCtrl, which
				// replaces pub_main on every click, as the parent of PublisherBooksView.
				if(CommonValues.roleId.equals("7"))
				{
					new PrincipalBooksView(mv);
				}
				else
				{
					pub_main=new PublisherViewCtrl(mv);
					new PublisherBooksView(pub_main);
				}
			}
			else if(obj.equals(lib.contentMenu))
			{
				pub_main=new PublisherViewCtrl(mv);
				new PublisherContentView(pub_main);
			}
			else if(obj.equals(lib.reportMenu)){
				pub_main=new PublisherViewCtrl(mv);
				new ReportView(pub_main);
			}
			else if(obj.equals(lib.getImportBkLBL())){
				addMultipleBooks();
			}
			else if(obj.equals(lib.getTemp())){
				// A PersonalLibrary is opened before the import starts; defaultLoadProperty
				// disposes it and builds a new one once the batch ends.
				libView.closeLibMenuList();
				perView = new PersonalLibrary(mv);
				addMultipleBooks();
			}
			else if(obj.equals(lib.getBackLBL())){
				mv.showLibraryView(4);
			}
			else if(obj.equals(lib.getStoreMenu())){
				libView.closeLibMenuList();
				new PublisherView(mv);
			}
		}
	/**
	 * Select multiple books.
	 */
	private void addMultipleBooks() {
		FileChooser fileChooser = new FileChooser();
		//Set extension filter
		configureFileChooser(fileChooser);
		//Show open file dialog
		list = fileChooser.showOpenMultipleDialog(null);
		// Cleared even on cancel, so a stale summary from an earlier batch cannot leak into the
		// next one.
		failedList.clear();
		if (list != null) {
			// Starts the chain: loadSingleFile starts one file, each task callback calls
			// loadSingleFile again, and so files are imported strictly one after another.
			fileNo =0;
			loadSingleFile();
		}
	}
	/**
	 * Checks if is valid file.
	 *
	 @param fileName
	 *            the file name
	 @return true, if is valid file
	 */
	private boolean isValidFile(String fileName) {
		// Only the name's ending is checked, not the content: "notes.EPUB" passes and
		// "book.pdf.txt" fails.
		boolean isFlag = false;
		// The check ignores case, so extensions in any mix of upper and lower case pass, and
		// ".Pdf" is accepted.
		if(fileName.toLowerCase().endsWith(".pdf") || fileName.toLowerCase().endsWith(".epub"))
		{
			isFlag = true;
		}
		return isFlag;
	}

	/**
	 * Configure file chooser.
	 *
	 @param fileChooser
	 *            the file chooser
	 */
	private static void configureFileChooser(final FileChooser fileChooser) {
		fileChooser.setTitle("View Pictures");
		// Starts on the Desktop, or the home folder when there is none (a missing folder makes the
		// dialog fail).
		File desktop = new File(System.getProperty("user.home"), "Desktop");
		fileChooser.setInitialDirectory(desktop.isDirectory() ? desktop : new File(System.getProperty("user.home")));
		// The first filter, the default, accepts both formats; the other two narrow the list to
		// one format.
		fileChooser.getExtensionFilters().addAll(new FileChooser.ExtensionFilter("Files", "*.epub", "*.pdf"), new FileChooser.ExtensionFilter("EPUB", "*.epub"), new FileChooser.ExtensionFilter("PDF", "*.pdf"));
	}

	/**
	 * Adds the books.
	 *
	 * @param file
	 *            the file
	 */
	private void addBooks(File file) {
		// Incremented before the task exists, so in the callbacks fileNo-1 names this file: for
		// the first file fileNo goes from 0 to 1 and the callbacks read list.get(0).
		fileNo++;
		importLocalBk = new ImportLocalBook();
		downloadingTask = importLocalBk.importLocalDocumnet(file);
		// The task runs on its own thread, while the Task's state changes and the setOn callbacks
		// are delivered on the JavaFX application thread.
		final Thread thread = new Thread(downloadingTask);
		thread.start();

		//add a change listener to state property of the task
		downloadingTask.stateProperty()
		.addListener(new ChangeListener<Worker.State>() {
			@Override
			public void changed(
					ObservableValue<? extends Worker.State> ov,
					Worker.State oldValue, Worker.State newState) {
				// On the first move out of READY the UI shows a wait cursor and the main pane is
				// disabled; both are restored only in defaultLoadProperty after the last file.
				if(oldValue == Worker.State.READY){
					mv.getMainClass().getParentScene().setCursor(Cursor.WAIT);
					mv.getMainClass().getParentBP().setDisable(true);
				}
			}
		});
		downloadingTask.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent event) {
				// A task can finish normally with a result other than "success"; that result text
				// becomes the failure status shown in the summary.
				if(!importLocalBk.getResult().equalsIgnoreCase("success"))
				{
					BkFileStatusNode node = new BkFileStatusNode();
					String stt = list.get(fileNo-1).getAbsolutePath();
					// The name shown in the summary is cut from the absolute path with
					// getSubstrngofChar and the file separator.
					node.setFileNm(utility.getSubstrngofChar(stt, CommonValues.fSeprator, stt.length(), false));
					node.setStatus(importLocalBk.getResult());
					failedList.add(node);
				}				
				loadSingleFile();
			}
		});
		// A failed or cancelled import is recorded as "Invalid file" and the chain moves on, so
		// one bad file does not stop the rest of the batch.
		downloadingTask.setOnFailed(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent event) {
				BkFileStatusNode node = new BkFileStatusNode();
				String stt = list.get(fileNo-1).getAbsolutePath();
				node.setFileNm(utility.getSubstrngofChar(stt, CommonValues.fSeprator, stt.length(), false));
				node.setStatus(mv.cv.langFileHM.get("Invalid file"));
				failedList.add(node);
				loadSingleFile();
			}
		});
		downloadingTask.setOnCancelled(new EventHandler<WorkerStateEvent>() {
			public void handle(WorkerStateEvent event) {
				BkFileStatusNode node = new BkFileStatusNode();
				String stt = list.get(fileNo-1).getAbsolutePath();
				node.setFileNm(utility.getSubstrngofChar(stt, CommonValues.fSeprator, stt.length(), false));
				node.setStatus(mv.cv.langFileHM.get("Invalid file"));
				failedList.add(node);
				loadSingleFile();
			}
		});
	}

	/**
	 * Load single file.
	 */
	private void loadSingleFile(){
		// Once fileNo reaches the list size, the batch is finished and the UI is restored.
		if(fileNo <list.size()){
			if(loadWndw == null)
				loadWndw = new AkbkLoadingWndw(mv);
			//check for file exists 
			if(list.get(fileNo).isFile())
			{
				
				
				
				if(isValidFile(list.get(fileNo).getAbsolutePath()))
				{
					if(list.get(fileNo).exists()){
						addBooks(list.get(fileNo));
					} else {
						// Skipped files are recorded as "File not found" and the method recurses
						// at once on the same thread, so many skipped files in a row deepen the
						// call stack.
						BkFileStatusNode node = new BkFileStatusNode();
						String stt = list.get(fileNo).getAbsolutePath();
						node.setFileNm(utility.getSubstrngofChar(stt, CommonValues.fSeprator, stt.length(), false));
						node.setStatus(mv.cv.langFileHM.get("File not found"));
						failedList.add(node);
						stt = null;
						// fileNo is advanced here because addBooks, which normally does it, is not
						// called for a skipped file.
						fileNo++;
						loadSingleFile();
					}
				}
			} else
			{
				// Entries that are not regular files, such as folders, are recorded as "File not
				// found" as well.
				BkFileStatusNode node = new BkFileStatusNode();
				String stt = list.get(fileNo).getAbsolutePath();
				node.setFileNm(utility.getSubstrngofChar(stt, CommonValues.fSeprator, stt.length(), false));
				node.setStatus(mv.cv.langFileHM.get("File not found"));
				failedList.add(node);
				fileNo++;
				loadSingleFile();
			}
		} else {
			defaultLoadProperty();
		}
	}

	/**
	 * Default load property.
	 */
	private void defaultLoadProperty(){
		// This is the only place that undoes the wait cursor and the disabled pane set when the
		// first task started.
		mv.getMainClass().getParentScene().setCursor(Cursor.DEFAULT);
		mv.getMainClass().getParentBP().setDisable(false);
		loadWndw.dispose();
		loadWndw = null;
		// A summary appears only when something failed. With 5 picked and 2 failed, addedCount is
		// 3 and the text reads "3 / 5 Books Added successfully"; when all 5 fail, addedCount is 0
		// and "No books Added" is shown.
		if(failedList.size() !=0)
		{				
			adBkWindw = new AddBkInfoWndw(mv);
			String contentText = "";
			String info="";int addedCount=0;
			for(int i=0;i<failedList.size();i++)
			{
				// One line per failure, in the form "status : file name".
				contentText = contentText+failedList.get(i).getStatus()+" : "+failedList.get(i).getFileNm()+"\n";
			}
			addedCount = list.size()-failedList.size();
			if(addedCount != 0)
				info = (list.size()-failedList.size())+" / "+list.size()+"  "+mv.cv.langFileHM.get("Books")+"  "+mv.cv.langFileHM.get("Added successfully");
			else
				info = mv.cv.langFileHM.get("No books Added");
			adBkWindw.getContentLbl().setText(contentText);
			adBkWindw.getInfoLbl().setText(info);
		}

		//refresh
		if (perView != null) {
			perView.dispose();
			perView = null;
		}
		perView = new PersonalLibrary(mv);
	}


	/**
	 * Key handler.
	 *
	 * @param ke the ke
	 */
	private void keyHandler(KeyEvent ke) {
		// Any exception is printed and swallowed, so a failing key release never propagates into
		// JavaFX event dispatch.
		try{
			Object source = ke.getSource();
			KeyCode code = ke.getCode();
			if (source == null) {
				return;
			}
			// On each release, an empty box removes the last search panel and deletes the cached
			// search images; otherwise a new SearchViewController is built from the current text
			// with filter "all" and placed on the right of the display pane.
			if (source.equals(lib.getSearchBox().getTextField())) {
				if(lib.getSearchBox().getTextField().getText().length()==0){
					if(srchViewControl != null)
						lib.getDisp_Menus_Books().getChildren().remove(srchViewControl.getSearMenuVBox());
					deleteSrchImage();
				}
				else{
					srchTxt = lib.getSearchBox().getTextField().getText();
					srchFltr = "all";
					srchViewControl = new SearchViewController(this);
					buildSearchMenus(srchViewControl);
				}
			}
			// Escape closes the menu from the header bar or the main pane, but only while menuFlag
			// says it is open.
			if(source.equals(lib.getLibHeaderBar())&& code == KeyCode.ESCAPE && menuFlag){
				menuFlag = false;
				libView.closeLibMenuList();
			}
			if(source.equals(mv.getMainClass().getParentBP())&& code == KeyCode.ESCAPE && menuFlag){
				menuFlag = false;
				libView.closeLibMenuList();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * To delete the search images folder
	 * */
	public void deleteSrchImage(){
		// The folder is Search_Images under the application path, and it is deleted recursively
		// only when it exists.
		String srcFolder = AppPath.getAppPath()+CommonValues.fSeprator+"Search_Images"; 
		File srcImgFolder = new File(srcFolder);
		if(srcImgFolder.exists()){
			DeleteDir dd = new DeleteDir();
			dd.deleteAll(new File(srcFolder));
		}

	}

	/**
	 * Build the Search Menu VBox
	 * */
	private void buildSearchMenus(SearchViewController schViewControl){
		// The menu scroll pane is reset to hold just the menu list, 200 wide, with -1 meaning
		// JavaFX's computed height.
		lib.getMenuListScrlPan().getChildren().clear();
		lib.getMenuListScrlPan().setStyle("-fx-background-color:#434547;");
		lib.getMenuListScrlPan().getChildren().add(lib.getMenuList());
		lib.getMenuListScrlPan().setPrefWidth(200);
		lib.getMenuListScrlPan().setPrefHeight(-1);
		lib.getMenuListScrlPan().setPadding(new Insets(0.0,0.0,5.0,0.0));

		lib.getDisp_Menus_Books().setRight(schViewControl.getSearMenuVBox());
	}

	/**
	 * This method is used as handler of logout link in library view
	 */
	private void logout() {

		// The main pane is disabled while the dialog is open, and every branch below enables it
		// again.
		mv.getMainClass().getParentBP().setDisable(true);
		FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("Logging out msg"), mv.cv.langFileHM.get("Information"), mv.cv);
		if (result == FXOptionPane.Response.YES){
			// The current userid is saved because the role "11" path replaces it with the parent
			// id; it is put back whenever logout does not complete.
			final String prevUserid = CommonValues.userid;
			try{

				if(CommonValues.roleId.equals("11"))
				{
					// For role id "11" the userid becomes the parent id before CHILD_USER_TABLE is
					// emptied; a failed delete is only printed and logout goes on.
					get_ParentID();
					String q="delete from CHILD_USER_TABLE;";
					try{
						mv.dbCon.deleteQuery(q);
					}catch(Exception e)
					{
						e.printStackTrace();
					}

				}

				// Logout completes only when deleteLiveBooks returns "success". It then clears the
				// session values and shows library view 1; any other status leaves the user logged
				// in.
				String deleteStatus = logFunc.deleteLiveBooks();
				if(deleteStatus.equalsIgnoreCase("success"))
				{		
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("You have successfully logged out"),mv.cv.langFileHM.get("Information"), mv.cv);

					mv.getMainClass().getParentBP().setDisable(false);
					logFunc.dispose();
					mv.cv.timeTableJSON = "";
					CommonValues.loginCheck = "";
					mv.cv.libBooksDispQuery = null;
					mv.cv.isPersonalLibView = false;

					mv.showLibraryView(1);
				}else{
					CommonValues.userid = prevUserid;
					mv.getMainClass().getParentBP().setDisable(false);
				}
			}catch(Exception e){
				CommonValues.userid = prevUserid;
				mv.getMainClass().getParentBP().setDisable(false);
				System.out.println("error in LibraryView Controller.java: "+e);
			}
		} else {
			mv.getMainClass().getParentBP().setDisable(false);
		}
	}

	/**
	 * This method is used as handler of Sync menu
	 */
	private void syncMenu() {
		// Sync needs a reachable internet and a userid that is non-null, non-empty and not the
		// text "null"; without a userid it silently does nothing.
		if (SoapServices.isInternetReachable()) {
			if(CommonValues.userid!=null && !CommonValues.userid.isEmpty() && !CommonValues.userid.equals("null")){
				mv.getMainClass().getParentBP().setDisable(true);
				// While downloads are listed in downloadingAL, the user must confirm cancelling
				// them before sync starts; declining enables the pane again.
				if(mv.cv.downloadingAL.size()>0){
					CancelDownload canceldownload = new CancelDownload(mv); 
					canceldownload.showCancelDownloadDialog();
					if (canceldownload.getResponse() == FXOptionPane.Response.YES){
						canceldownload.dispose();
						canceldownload = null;
						syncProcess();
					} else {
						mv.getMainClass().getParentBP().setDisable(false);
					}
				} else {
					syncProcess();
				}
			}
		} else {
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(SoapServices.getInterntConRes()),mv.cv.langFileHM.get("Warning"), mv.cv);
		}
	}

	private void get_ParentID()
	{

		// Only the first row's PARENT_ID is used; with no rows the userid is left unchanged, and
		// errors are only printed.
		String q="select PARENT_ID from INSTUTION_TABLE ";  
		try {
			ResultSet res=mv.dbCon.executeSelectQuery(q);
			if(res.next())
			{
				String parentId=res.getString("PARENT_ID");
				CommonValues.userid=parentId;
			}

		}catch(Exception e)
		{
			e.printStackTrace();
		}


	}
	/**
	 * this method is used as Process method of Sync menu
	 */
	private void syncProcess() {
		FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("Do you want to sync server data to device?"),mv.cv.langFileHM.get("Warning"), mv.cv);
		if (result == FXOptionPane.Response.YES) {


			// The sync date is stored at minute precision before the sync runs, so it is saved
			// even when the sync later fails.
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			String date = sdf.format(new Date());
			ins.setAppSyncDate(date,"SYNC_DATE");

			sync =new SyncWindow(mv,"Sync","Loading from server, Please wait banner");
			Task<Void> task2= new Task<Void>(){
				@Override protected Void call() throws Exception 
				{
					// syncs is assigned inside the background call, so it stays null if
					// constructing Synchronization throws; the failure handler checks for that.
					syncs = new Synchronization(mv);
					syncs.synch();
					syncs.dispose();
					return null;
				}
			};

			task2.setOnSucceeded( new EventHandler<WorkerStateEvent>(){

				@Override
				public void handle(WorkerStateEvent ev) {
					sync.closePopup();    
					// On a good status, collection images download from index 0 and the result
					// message is shown. Then library view 4 opens when isLibraryView is 0, or the
					// institution grid is rebuilt otherwise.
					if(syncs.getStatus()){
						imageUrl = new Collection_Image(syncs.getLoginproces().getArrayList(), mv);
						imageUrl.startColImageDownload(0);
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Information"), mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
						mv.resetLibStyle();
						if(mv.cv.isLibraryView == 0)
							mv.showLibraryView(4);
						else
							new institutionGridView(libView);
					} else {

						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Warning"), mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
					}
				}
			});
			task2.setOnCancelled(new EventHandler<WorkerStateEvent>(){

				@Override
				public void handle(WorkerStateEvent ev) {
					System.out.println("sync cancelled");
					sync.closePopup();

					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Warning"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
				}
			});
			task2.setOnFailed(new EventHandler<WorkerStateEvent>(){

				@Override
				public void handle(WorkerStateEvent ev) {
					System.out.println("sync failed");
					sync.closePopup();    
					mv.getMainClass().getParentBP().setDisable(false);
					if(syncs != null)
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM.get("Warning"), mv.cv);
				}
			});

			Thread t2 = new Thread(task2);
			// A daemon thread does not keep the JVM alive if the application exits during a sync.
			t2.setDaemon(true);
			t2.start();
		} else {
			mv.getMainClass().getParentBP().setDisable(false);
		}
	}

	/**
	 * Adds the mouse listener.
	 *
	 * @param eh the eh
	 */

	private void addMouseListener(EventHandler<MouseEvent> eh) {
		// Some nodes get event handlers and the menu items get event filters, which run in the
		// capture phase. removeMouseListener must mirror each choice, because removing a handler
		// does not remove a filter.
		lib.getLogOutLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		libView.getsyncImageLbL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMenuLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getReportMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getImportBkLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getStoreMenu().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);

		lib.getTemp().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMyAcMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getHelpMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLogoutMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLoginMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getInstMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getSchoolMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMyPerLibMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getSettingMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getHome().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLibMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getFac_profile().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getNormalInst().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getParent_childReg().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.booksMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.contentMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.reportMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.msgMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
	}


	/**
	 * Removes the mouse listener.
	 *
	 * @param eh the eh
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		lib.getLogOutLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		libView.getsyncImageLbL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMenuLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getReportMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getImportBkLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getStoreMenu().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getTemp().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMyAcMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getHelpMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLogoutMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLoginMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getInstMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getSchoolMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getMyPerLibMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getSettingMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getHome().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getLibMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getFac_profile().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getNormalInst().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.getParent_childReg().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.booksMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.contentMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.reportMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		lib.msgMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
	}

	private void addKeyListener(EventHandler<KeyEvent> kh){
		lib.getSearchBox().getTextField().addEventHandler(KeyEvent.KEY_RELEASED, kh);
		// Making the header bar and the centre focus-traversable lets them take focus and receive
		// the key releases that carry Escape.
		lib.getLibHeaderBar().setFocusTraversable(true);
		mv.getMainClass().getParentBP().getCenter().setFocusTraversable(true);
		lib.getLibHeaderBar().addEventHandler(KeyEvent.KEY_RELEASED, kh);
		mv.getMainClass().getParentBP().addEventHandler(KeyEvent.KEY_RELEASED, kh);
	}

	private void removeKeyListener(EventHandler<KeyEvent> kh){
		lib.getSearchBox().getTextField().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
		lib.getLibHeaderBar().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
		mv.getMainClass().getParentBP().removeEventHandler(KeyEvent.KEY_RELEASED, kh);
	}


	/**
	 * Gets the lib_ view.
	 *
	 * @return the lib_ view
	 */
	public LibraryView getLib_View() {
		return libView;
	}

	/**
	 * Lets other code reset menuFlag when it closes the menu list itself, so the next click on the
	 * menu label opens it again.
	 */
	public void setMenuFlag(boolean flag){
		this.menuFlag = flag;
	}

	public String getSrchFltr() {
		return srchFltr;
	}

	public void setSrchFltr(String srchFltr) {
		this.srchFltr = srchFltr;
	}

	public MainView getMv() {
		return mv;
	}
	public void setMv(MainView mv) {
		this.mv = mv;
	}

	public Library getLib() {
		return lib;
	}

	public void setLib(Library lib) {
		this.lib = lib;
	}
	public String getSrchTxt() {
		return srchTxt;
	}

	public void setSrchTxt(String srchTxt) {
		this.srchTxt = srchTxt;
	}

	/**
	 * Dispose.
	 */
	public void dispose() {
		// The listeners are removed with the same handler instances that were registered, and then
		// the references are dropped; the controller is not meant for use afterwards.
		removeMouseListener(mh);
		removeKeyListener(keyh);
		mv = null;
		mh = null;
		libView = null;
	}
}
