/*
 * Routes primary mouse clicks from the dashboard's menu button and side-menu entries to the screen
 * each entry opens. The constructor takes the page, its Library and its MainView from
 * AdminPageView, registers one shared handler, and creates the DeleteBook helper used at logout.
 * customMouseHandler compares the click source against each menu node in turn. Most management
 * entries build a fresh AdminCtrl or InstAdminCtrl and pass it to a new view, using roleId to
 * choose between the superadmin screen and the institution-admin screen. signIn and logout disable
 * the main window's border pane while a dialog runs and re-enable it on every exit path except the
 * one that opens the login screen.
 */
package ael.adminDashBoard;

import ael.institution.Messaging.MessageView;
import ael.institutionAdmin.FacultyView;
import ael.institutionAdmin.InstAdminCtrl;
import ael.institutionAdmin.InstClassView;
import ael.institutionAdmin.InstPreviligesView;
import ael.institutionAdmin.InstSubAdminView;
import ael.institutionAdmin.Instcontent.InstadminContentView;
import ael.institutionAdmin.StudentReqView;
import ael.institutionAdmin.StudentView;
import ael.institutionAdmin.SwithaxInstitutionView;
import ael.institutionAdmin.dept.InstDeptView;
import ael.libraryview.Library;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.security.login.Help.HelpViewContlr;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.security.login.Settings.SettingsViewContlr;
import ael.service.soap.SoapServices;
import ael.superadmin.AdminCtrl;
import ael.superadmin.AllotBooksView;
import ael.superadmin.AssesmentView;
import ael.superadmin.DeviceView;
import ael.superadmin.OER_View;
import ael.superadmin.ParentView;
import ael.superadmin.PreviligesView;
import ael.superadmin.PrivateUserView;
import ael.superadmin.PublisherView;
import ael.superadmin.SchoolView;
import ael.superadmin.SiteContentView;
import ael.superadmin.SliderCatView;
import ael.superadmin.SubAdminView;
import ael.superadmin.SubjectView;
import ael.superadmin.UnivView;
import ael.superadmin.UserTypesView;
import ael.superadmin.content.ContentView;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AdminPageCtrl {

	private MainView			mv;
	private AddMouseEventHandler mh;
	/**
	 * Tracks whether the side menu is open. It starts false, so the first click on the menu icon
	 * opens it.
	 */
	private boolean				menuFlag;
	private AdminPageView		page;
	private Library				Lib;
	/**
	 * Each click on a management entry replaces this with a new controller, so no controller state
	 * carries over between screens.
	 */
	private AdminCtrl			admin;
	private InstAdminCtrl	    instAdmin;
	private DeleteBook logFunc;
	
	/**
	 * A single instance serves every node, which lets removeMouseListener detach it by the same
	 * reference.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}

	}

	public AdminPageCtrl(AdminPageView page) {
		this.page=page;
		this.Lib = page.getLib();
		this.mv =page.getMv();
		mh = new AddMouseEventHandler();
		// Runs after page and Lib are assigned, because it reads their menu nodes.
		setMouseListener(mh);
		logFunc= new DeleteBook(mv);
	}

	private void customMouseHandler(MouseEvent me){
		
		Object obj = me.getSource();
		if (obj ==null)
			return;

		// Only primary-button clicks act; secondary or middle clicks fall through with no effect.
		if ((me.getEventType() == MouseEvent.MOUSE_CLICKED) && (me.getButton() == MouseButton.PRIMARY)) {
			
			// The equals checks run top to bottom and the first match wins, so each source opens
			// at most one screen.
			if(obj.equals(page.getMenuLBL()))
			{
				// toggle the side menu
				if(menuFlag==false)
				{
					menuFlag=true;
					// showLibMenuList rebuilds the entries on every open, so the menu reflects the
					// current roleId and login state.
					page.showLibMenuList();
				}else
				{
					menuFlag=false;
					page.closeLibMenuList();
				}	
			}
			
			else if ((obj.equals(Lib.getSettingMenu()))) {
				// The controller is built for its side effects and the reference is dropped.
				new SettingsViewContlr(mv);
			} 
			else if ((obj.equals(Lib.getLoginMenu()))) {
				signIn();
			} 
			else if ((obj.equals(Lib.getHelpMenu()))) {
				new HelpViewContlr(mv);
			} 
			else if ((obj.equals(Lib.getLogoutMenu()))) {
				logout();
			} 
			else if (obj.equals(Lib.getSclMenu())) {
				admin = new AdminCtrl(mv);
				new SchoolView(admin);
			}else if (obj.equals(Lib.getUnivMenu())) {
				admin = null;
				admin = new AdminCtrl(mv);
				new UnivView(admin);
			}else if (obj.equals(Lib.getPubMenu())) {
				admin = new AdminCtrl(mv);
				new PublisherView(admin);
			}
			else if (obj.equals(Lib.getPrivateMenu())) {
				admin = new AdminCtrl(mv);
				new PrivateUserView(admin);
			}else if (obj.equals(Lib.getParentMenu())) {
				admin = new AdminCtrl(mv);
				new ParentView(admin);
			}
			else if (obj.equals(Lib.getSclMenu())) {
				admin = new AdminCtrl(mv);
				new SchoolView(admin);
			}
			else if (obj.equals(Lib.getContentMenu())) {
				// roleId must be non-null here, because equals is called on it. Role "1" gets the
				// superadmin content screen and every other role gets the institution one.
				if(CommonValues.roleId.equals("1")) {
				admin = new AdminCtrl(mv);
				new ContentView(admin);
			}else {
				instAdmin = new InstAdminCtrl(mv);
				new InstadminContentView(instAdmin);
			}
				
			}else if (obj.equals(Lib.getAssMenu())) {
				admin = new AdminCtrl(mv);
				new AssesmentView(admin);
			}
			else if (obj.equals(Lib.getOerMenu())) {
				admin = new AdminCtrl(mv);
				new OER_View(admin);
			}
			else if(obj.equals(Lib.getSubMenu())) {
				admin = new AdminCtrl(mv);
				new SubjectView(admin);
			}
			else if (obj.equals(Lib.getMsgMenu())) {	
				// Reachability is checked at click time, and MessageView receives the result as
				// its online flag.
				if(SoapServices.isInternetReachable()) {
					new MessageView(mv,true);
				} else {
					new MessageView(mv,false);
				}				
			}
			else if(obj.equals(Lib.getSubAdmnMenu())) {
				if(CommonValues.roleId.equals("1")) {
					admin = new AdminCtrl(mv);
					new SubAdminView(admin);
					}
						
						else {
							instAdmin= new InstAdminCtrl(mv);
							new InstSubAdminView(instAdmin);
							}
			}else if(obj.equals(Lib.getSubAdPrevMenu())) {
				if(CommonValues.roleId.equals("1")) {
					// The privilege screens take the MainView directly rather than a controller.
					new PreviligesView(mv);
				}else 
					new InstPreviligesView(mv);
			}
			else if(obj.equals(Lib.getDeviceMenu())) {
				admin = new AdminCtrl(mv);
				new DeviceView(admin);
			}
			else if(obj.equals(Lib.getSiteMenu())) {
				admin = new AdminCtrl(mv);
				new SiteContentView(admin);
			}
			else if(obj.equals(Lib.getSliderMenu())) {
				admin = new AdminCtrl(mv);
				new SliderCatView(admin);
			}
			else if(obj.equals(Lib.getUserTypeMenu())) {
				admin = new AdminCtrl(mv);
			new UserTypesView(admin);
			}
			else if(obj.equals(Lib.getAllotBkMenu())) {
				admin = new AdminCtrl(mv);
				new AllotBooksView(admin);
				}
			else if(obj.equals(Lib.getInstad_Menu())) {
				instAdmin = new InstAdminCtrl(mv);
			new SwithaxInstitutionView(instAdmin);
			}
			else if(obj.equals(Lib.getDeptMenu())) {
				instAdmin = new InstAdminCtrl(mv);
			new InstDeptView(instAdmin);
			}else if(obj.equals(Lib.getClassMenu())) {
				instAdmin = new InstAdminCtrl(mv);
				new InstClassView(instAdmin);
			}
			
			else if(obj.equals(Lib.getFacMenu())) {
				instAdmin = new InstAdminCtrl(mv);
				new FacultyView(instAdmin);
			}
			
			else if(obj.equals(Lib.getStudentMenu())) {
				instAdmin = new InstAdminCtrl(mv);
				new StudentView(instAdmin);
			}
			else if(obj.equals(Lib.getReqMenu())) {
				instAdmin = new InstAdminCtrl(mv);
				new StudentReqView(instAdmin);
				
			}else if(obj.equals(Lib.getDashboardMenu())) {
				// Building a new AdminPageView clears the parent pane, replaces the Lib menu
				// fields and wires a fresh AdminPageCtrl to them.
				new AdminPageView(mv);
			}
		}
	}
	
	private void signIn() {
		// Disabled first so the window can't take clicks while a dialog or the login screen is up.
		mv.getMainClass().getParentBP().setDisable(true);
	// An empty userid means nobody is logged in. userid must be non-null here, because length() is
	// called on it.
	if(CommonValues.userid.length()==0){
		menuFlag=false;
		page.closeLibMenuList();
		
		// The pane is left disabled on this path; nothing in this method re-enables it.
		new LoginPageViewCntlr(mv);
	}else{
		mv.getMainClass().getParentBP().setDisable(false);
		// Shows the application name with the current username in an information dialog.
		FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),CommonValues.appName+" id: "+CommonValues.username, mv.cv.langFileHM.get("Information"),mv.cv);
		}
	}
	
	private void logout() {
		mv.getMainClass().getParentBP().setDisable(true);
		FXOptionPane.Response result = FXOptionPane.showConfirmDialog(mv.getMainClass().getParentWindow(),mv.cv.langFileHM.get("Logging out msg"), mv.cv.langFileHM.get("Information"), mv.cv);
		// Only a YES answer proceeds; any other response simply re-enables the window.
		if(result == FXOptionPane.Response.YES){
			try {

				// Logout completes only when this returns "success", compared ignoring case. A
				// null return throws on equalsIgnoreCase and is handled by the catch below.
				String s = logFunc.deleteLiveBooks();
				
				if(s.equalsIgnoreCase("success")) {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
							mv.cv.langFileHM.get("You have successfully logged out"),
							mv.cv.langFileHM.get("Information"), mv.cv);
					
					mv.getMainClass().getParentBP().setDisable(false);					
					logFunc.dispose();

					// Session values are reset before showLibraryView so the library view rebuilds
					// in its logged-out state.
					mv.cv.timeTableJSON="";
					CommonValues.loginCheck = "";
					mv.cv.libBooksDispQuery = null;
					mv.cv.isPersonalLibView = false;				
					mv.showLibraryView(1);

				}else {
					mv.getMainClass().getParentBP().setDisable(false);
				}

			} catch (Exception e) {
				mv.getMainClass().getParentBP().setDisable(false);
				// The failure is only printed to the console; the user sees no dialog.
				System.out.println("error in LibraryView Controller.java: " + e);
			}
		}else{
			mv.getMainClass().getParentBP().setDisable(false);
			}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh){

		// The menu label gets a bubbling handler while the Lib entries get capture-phase filters.
		// removeMouseListener mirrors each call, because removing a filter never detaches a
		// handler and removing a handler never detaches a filter. Only these six nodes receive the
		// handler here.
		page.getMenuLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getHelpMenu().addEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getLogoutMenu().addEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getLoginMenu().addEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getSettingMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getDashboardMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		
	}

	private void removeMouseListener(EventHandler<MouseEvent> eh){
		
		page.getMenuLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getHelpMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getLogoutMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getLoginMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		Lib.getSettingMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getDashboardMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
	
		}

	public void dispose(){
		// The listeners are removed before mv is cleared. page and Lib stay set afterwards.
		removeMouseListener(mh);
		mv =null;
		
	}
}
