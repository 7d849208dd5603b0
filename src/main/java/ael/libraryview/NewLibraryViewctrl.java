/*
 * Controller for the library home screen that registers one shared mouse handler on the screen's
 * labels and on the side menu items, then acts on each primary click by matching the event source
 * against those nodes. A click may toggle a menu (tracked in boolean flags), open another view, or
 * set session flags on mv.cv before asking MainView to show a numbered library view. Sync, logout
 * and sign-in are longer flows that disable the parent pane while a dialog or a background task
 * runs. Sync runs its server work in a javafx Task on a daemon thread, and the Task's callbacks
 * close the popup and re-enable the pane. Logout confirms, deletes live books and restores the
 * saved userid if deletion does not report success.
 */
package ael.libraryview;

import ael.Collections.Collection_Image;
import ael.Download.CancelDownload;
import ael.datasync.librarysync.Synchronization;
import ael.institution.FacultyProfile.FacultyProfileView;
import ael.institution.JoinInstitution.InstitutionJoinContlr;
import ael.institution.Messaging.MessageView;
import ael.institution.institutionGridView.institutionGridView;
import ael.libraryview.NewLib.ViewAll;
import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.MainView;
import ael.myProfile.ProfileNew.MyProfileView;
import ael.parentuser.ParentUserView;
import ael.principal.PrincipalBooksView;
import ael.principal.PrincipalProfileView;
import ael.principal.school.SchoolMainView;
import ael.privateuser.InstitutionchoseView;
import ael.publisher.PublisherBooksView;
import ael.publisher.PublisherContentView;
import ael.publisher.PublisherViewCtrl;
import ael.publisher.ReportView;
import ael.security.datasource.CommonValues;
import ael.security.login.Help.HelpViewContlr;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.security.login.Settings.SettingsViewContlr;
import ael.service.soap.SoapServices;
import ael.utilities.DeleteBook;
import ael.utilities.FXOptionPane;
import ael.utilities.FXOptionPane.Response;
import ael.utilities.InsertLIbDatas;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.scene.Node;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

/**
 * Holds no view of its own: every node it listens to is reached through NewLB or through the
 * Library object NewLB supplies.
 */
public class NewLibraryViewctrl {

	private MainView mv;
	private Library Lib;
	private NewLibraryView NewLB;
	private AddMouseEventHandler mh;
	private Collection_Image imageUrl;
	private SyncWindow sync;
	private Synchronization syncs;
	private DeleteBook logFunc;
	private LibraryView LibView;
	/**
	 * Open/closed toggle states, all false at start; each click flips the flag instead of reading
	 * the menu's real visibility, so any path that closes a menu must also reset its flag or the
	 * next click will try to close it again.
	 */
	private boolean menuFlag,perflag,catMenuFlag;
	private InsertLIbDatas ins;
	private ViewAll vAll;
	/**
	 * Starts as null and is only touched through its accessors.
	 */
	private Boolean facclick;
	private PublisherViewCtrl pub_main;
	/**
	 * The fields must be filled from NewLB before setMouseListener runs, because that method
	 * dereferences NewLB and Lib getters to attach the handler.
	 */
	public NewLibraryViewctrl(NewLibraryView NewLB) {
		this.NewLB = NewLB;
		mv = NewLB.getMv();
		Lib=NewLB.getLib();
		logFunc = new DeleteBook(mv);
		ins = new InsertLIbDatas();
		this.LibView=NewLB.getLibView();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}
	/**
	 * One instance is created and kept in mh so the same object can be passed both to registration
	 * and to removal, which match by identity.
	 */
	private class AddMouseEventHandler implements
	EventHandler<MouseEvent> {
		@Override
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	/**
	 * Sources are compared with equals in one else-if chain, so only the first matching branch
	 * runs for a click.
	 */
	private void customMouseHandler(MouseEvent me) {

		Object obj = me.getSource();
		// A click with no source is ignored.
		if (obj == null) {
			return;
		}

		// Secondary and middle clicks fall through with no effect; both handler-registered labels
		// and filter-registered menu items arrive here.
		if ((me.getEventType() == MouseEvent.MOUSE_CLICKED)&&(me.getButton() == MouseButton.PRIMARY)) {
			if (obj.equals(NewLB.getMenuLBL())) {
				// menuFlag tracks only the library menu. The category menu toggle uses its own
				// flag.
				if (!menuFlag) {
					menuFlag = true;
					NewLB.showLibMenuList();
				} else {
					menuFlag = false;
					NewLB.closeLibMenuList();
				}
			}else if(obj.equals(NewLB.getBackLBL())){
				
				// View 2 is the same view logout shows after a successful sign-out.
				mv.showLibraryView(2);
			}else if(obj.equals(NewLB.getCatmenu_1())){
				// Opening the category menu first shows the list and then builds its entries;
				// closing only hides it.
				if (!catMenuFlag) {
					catMenuFlag = true;
					NewLB.catlistview();
					NewLB.buildCatMenus();
				} else {
					catMenuFlag = false;
					NewLB.closecatMenuList();
				}
			}
			else if(obj.equals(NewLB.getSeeAlLBL())){
				// Each "see all" label makes a fresh ViewAll; vAll keeps only the most recent one.
				vAll=new ViewAll(mv);
				vAll.hompageAllbooks(true);
			}else if(obj.equals(NewLB.getSeeAlLBL1())){
				vAll=new ViewAll(mv);
				System.out.println("vieewAl");
				vAll.university(true);
			}else if(obj.equals(NewLB.getSeeAlLBL2())){
				vAll=new ViewAll(mv);
				vAll.coming_soon(true);
			}else if(obj.equals(NewLB.getSeeAlLBL3())){
				vAll=new ViewAll(mv);
				vAll.fic_nonfic(true);
			}else if(obj.equals(NewLB.getSeeAlLBL4())){
				vAll=new ViewAll(mv);
				// Only this variant is handed extra data, the JSON held by NewLB.
				vAll.allbooks(true,NewLB.getNewJs());
			}else if(obj.equals(Lib.getMyAcMenu())){
				// Role id "7" selects the principal variant here, in the school menu and in the
				// books menu.
				if(CommonValues.roleId.equals("7")){
					new PrincipalProfileView(mv);
				}else{
					new MyProfileView(mv);
				}
			}
			else if (obj.equals(Lib.getHelpMenu())) {
				
				menuFlag = false;
				NewLB.closeLibMenuList();
				mv.getMainClass().getParentBP().setDisable(true);
				new HelpViewContlr(mv);
				
			} 
			else if (obj.equals(Lib.getLogoutMenu())) {
				logout();
				

			} else if (obj.equals(Lib.getInstMenu())) {
				// loginCheck is compared ignoring case: "Registered" opens view 4 as the
				// institution view, "Not registered" or "Waiting for approval" opens the join
				// dialog when online, and any other value, such as the empty string logout sets,
				// does nothing.
				if (CommonValues.loginCheck.equalsIgnoreCase("Registered")) {
					mv.cv.isInstView = true;
					mv.cv.isPersonalLibView = false;
					mv.showLibraryView(4);// Institutionview call
				} else if (CommonValues.loginCheck.equalsIgnoreCase("Not registered") ||CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")) {
					if(SoapServices.isInternetReachable()){
						new InstitutionJoinContlr(mv);
					}else{
						// The message body is a literal string while the title is looked up in the
						// language map.
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Internet not connected", mv.cv.langFileHM.get("Warning"), mv.cv);
					}
					
				}
			}else if(obj.equals(Lib.getSchoolMenu())){
				// Same status handling as the institution menu, except that a registered role-7
				// user gets the school view instead of view 4.
				if (CommonValues.loginCheck.equalsIgnoreCase("Registered")) {
					if(CommonValues.roleId.equals("7")){
						new SchoolMainView(mv);
					}else{
						mv.cv.isPersonalLibView = false;
						mv.cv.isInstView = true;
						mv.showLibraryView(4);
						
						
					}
					
				} else if (CommonValues.loginCheck.equalsIgnoreCase("Not registered") ||CommonValues.loginCheck.equalsIgnoreCase("Waiting for approval")) {
					if(SoapServices.isInternetReachable()){
						new InstitutionJoinContlr(mv);
					}else{
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(), "Internet not connected", mv.cv.langFileHM.get("Warning"), mv.cv);
					}
				}
			}
			else if (obj.equals(Lib.getLibMenu())) {
				 NewLB.closeLibMenuList();
				  // The flag is set just before it is tested, so the block below runs on every
				  // click of this item.
				  mv.cv.isPersonalLibView=true;
					if(mv.cv.isPersonalLibView){
						mv.cv.isAssessmentView=false;

						(this.LibView).facprofile_click=true;
						new institutionGridView(this.LibView);
					}
				
			}else if(obj.equals(Lib.fac_profile)){
				 NewLB.closeLibMenuList();
				new FacultyProfileView(mv);
			}else if(obj.equals(Lib.msgMenu)){
				// The reachability result is passed on so MessageView is opened both online and
				// offline.
				if(SoapServices.isInternetReachable()){
					new MessageView(mv,true);
				}	
				else{
					new MessageView(mv,false);
				}
			}else if (obj.equals(Lib.getNormalInst())) {
				// Role "11" goes straight to the institution view; every other role is asked to
				// choose an institution.
				if (CommonValues.roleId.equals("11")) {
					mv.cv.isInstView = true;
					mv.cv.isPersonalLibView = false;
					mv.showLibraryView(4);// Institutionview call
				} else {					
					new InstitutionchoseView(this.LibView);	
										
				}
			}else if(obj.equals(Lib.getParent_childReg())){
				
				
					
				new ParentUserView(LibView);
			}
			else if (obj.equals(Lib.getMyPerLibMenu())) {
			
				// For role "3" this item toggles a submenu; other roles use it to open the
				// personal library directly.
				if(CommonValues.roleId.equals("3")){
					if(!perflag){
						perflag=true;
						// A JavaFX node has one parent at a time, so adding the faculty profile
						// and library items to Mnu takes them out of any container they were in.
						NewLB.getMnu().getChildren().addAll(new Node[]{Lib.getFac_profile(),Lib.getLibMenu()});
						if(CommonValues.instType.equals("college")){
						// The list is cleared before addAll because JavaFX rejects a node added
						// twice to the same children list; instType "college" places the
						// institution menu, any other value the school menu.
						Lib.getMenuList().getChildren().clear();
						Lib.getMenuList().getChildren().addAll(new Node[]{Lib.getMyPerLibMenu(),NewLB.getMnu(),Lib.getInstMenu(),Lib.settingMenu,Lib.helpMenu, Lib.logoutMenu});
						}
						else{
							Lib.getMenuList().getChildren().clear();
							Lib.getMenuList().getChildren().addAll(new Node[]{Lib.getMyPerLibMenu(),NewLB.getMnu(),Lib.getSchoolMenu(),Lib.settingMenu,Lib.helpMenu, Lib.logoutMenu});
						}
					}
					else{
						perflag=false;
						// Closing empties Mnu only; the rebuilt menu list keeps Mnu in its slot
						// with no children.
						NewLB.getMnu().getChildren().clear();
					}
					
				}else{
					// Non-role-3 users close the library menu, reset its flag and show view 4 with
					// the personal library flag set.
					LibView.closeLibMenuList();
					menuFlag = false;
					mv.cv.isPersonalLibView=true;
					mv.showLibraryView(4);
				}
				
			} else if (obj.equals(Lib.getSettingMenu())) {
			   new SettingsViewContlr(mv);				
			}
			else if (obj.equals(Lib.getLoginMenu())) {
				signIn();	
			}
			
			else if(obj.equals(Lib.getHome())){
				// Home builds a new NewLibraryView rather than refreshing NewLB.
				new NewLibraryView(mv);
			}
			else if(obj.equals(NewLB.getSyncImageLbL())){
				
				syncMenu();
			}else if(obj.equals(Lib.booksMenu)){
				// Non-principal users get a new PublisherViewCtrl on each click; pub_main keeps
				// only the latest one, and the content and report items below do the same.
				if(CommonValues.roleId.equals("7")){
					new PrincipalBooksView(mv);
				}else{
					pub_main=new PublisherViewCtrl(mv);
					new PublisherBooksView(pub_main);
				}
			}else if(obj.equals(Lib.contentMenu)){
				
				pub_main=new PublisherViewCtrl(mv);
				new PublisherContentView(pub_main);
			}
			else if(obj.equals(Lib.reportMenu)){
				
				pub_main=new PublisherViewCtrl(mv);
				new ReportView(pub_main);
			}else if(obj.equals(NewLB.getTap())){
				// Clicks anywhere on the tab pane restyle all five tab headers from the current
				// selection: the selected header gets CommonValues.appColor with white label text,
				// the other four get #8DB447 with black text. The tabs are tested in the order
				// best seller, coming soon, free, new release, all; if none is selected nothing
				// changes. For example, with the free-books tab selected, getFreebooks takes
				// appColor and getFreebkLBL turns white while the other four headers and labels go
				// green and black.
				if(NewLB.getBestsellertab().isSelected()){
					NewLB.getBestseller().setStyle("-fx-background-color:"+CommonValues.appColor+";");
					NewLB.getAllbooks().setStyle("-fx-background-color:#8DB447");NewLB.getComingsoon().setStyle("-fx-background-color:#8DB447");NewLB.getFreebooks().setStyle("-fx-background-color:#8DB447");NewLB.getNewrelase().setStyle("-fx-background-color:#8DB447");
					NewLB.getAllbksLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getNewLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getBestsellerLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getFreebkLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getComingsoonLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");}
				else if(NewLB.getCominsoontab().isSelected()){
					NewLB.getComingsoon().setStyle("-fx-background-color:"+CommonValues.appColor+";");
					NewLB.getAllbooks().setStyle("-fx-background-color:#8DB447");NewLB.getBestseller().setStyle("-fx-background-color:#8DB447");NewLB.getFreebooks().setStyle("-fx-background-color:#8DB447");NewLB.getNewrelase().setStyle("-fx-background-color:#8DB447");
					NewLB.getAllbksLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getNewLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getBestsellerLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getFreebkLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getComingsoonLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");}
				else if(NewLB.getFreebookstab().isSelected()){
					NewLB.getFreebooks().setStyle("-fx-background-color:"+CommonValues.appColor+";");
					NewLB.getAllbooks().setStyle("-fx-background-color:#8DB447");NewLB.getComingsoon().setStyle("-fx-background-color:#8DB447");NewLB.getBestseller().setStyle("-fx-background-color:#8DB447");NewLB.getNewrelase().setStyle("-fx-background-color:#8DB447");
					NewLB.getAllbksLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getNewLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getBestsellerLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getFreebkLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getComingsoonLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");}
				else if(NewLB.getNewreleasetab().isSelected()){
					NewLB.getNewrelase().setStyle("-fx-background-color:"+CommonValues.appColor+";");
					NewLB.getAllbooks().setStyle("-fx-background-color:#8DB447");NewLB.getComingsoon().setStyle("-fx-background-color:#8DB447");NewLB.getBestseller().setStyle("-fx-background-color:#8DB447");NewLB.getFreebooks().setStyle("-fx-background-color:#8DB447");
					NewLB.getAllbksLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getNewLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getBestsellerLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getFreebkLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getComingsoonLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");}
				else if(NewLB.getAlltab().isSelected()){
					NewLB.getAllbooks().setStyle("-fx-background-color:"+CommonValues.appColor+";");
					NewLB.getNewrelase().setStyle("-fx-background-color:#8DB447");NewLB.getComingsoon().setStyle("-fx-background-color:#8DB447");NewLB.getBestseller().setStyle("-fx-background-color:#8DB447");NewLB.getFreebooks().setStyle("-fx-background-color:#8DB447");
					NewLB.getAllbksLBL().setStyle("-fx-text-fill: #FFFFFF;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getNewLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getBestsellerLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");NewLB.getFreebkLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");
					NewLB.getComingsoonLBL().setStyle("-fx-text-fill: black;-fx-font-size:14px; -fx-font-weight:bold");}
			}
		}
	}
	/**
	 * Sync needs internet access and a signed-in user; without a user it opens the login page, and
	 * offline it only shows a warning.
	 */
	private void syncMenu() {

		if (SoapServices.isInternetReachable()) {
			// "".equals runs first, and String.equals(null) returns false, so a null userid
			// reaches the null test without throwing; the literal string "null" also counts as no
			// user.
			if (!"".equals(CommonValues.userid) && CommonValues.userid != null
					&& !"null".equals(CommonValues.userid)) {
				
				// The parent pane stays disabled through the dialogs and the sync; branches that
				// stop early re-enable it themselves.
				mv.getMainClass().getParentBP().setDisable(true);

					// If downloads are active the user must agree to cancel them; YES disposes the
					// dialog and continues to syncProcess, any other answer re-enables the pane
					// and stops.
					if (mv.cv.downloadingAL.size() > 0) {
						CancelDownload canceldownload = new CancelDownload(
								mv);
						canceldownload.showCancelDownloadDialog();
						if (canceldownload.getResponse() == Response.YES) {
							canceldownload.dispose();
							canceldownload = null;
							syncProcess();
						} else {
							mv.getMainClass().getParentBP().setDisable(false);
						}
					}else{
						syncProcess();
					}

			}else{
				// The pane stays disabled when the login page is opened here.
				menuFlag = false;
				NewLB.closeLibMenuList();
				mv.getMainClass().getParentBP().setDisable(true);
				new LoginPageViewCntlr(mv);
			}
			
		}else {
			// The message text is the language-map entry for the key returned by
			// SoapServices.getInterntConRes().
			FXOptionPane.showMessageDialog(
					mv.getMainClass().getParentWindow(),
					mv.cv.langFileHM.get(SoapServices
							.getInterntConRes()),
					mv.cv.langFileHM.get("Warning"), mv.cv);

		}

	}
	/**
	 * Asks for confirmation, then runs the server sync off the JavaFX thread; declining re-enables
	 * the pane that syncMenu disabled.
	 */
	private void syncProcess() {
		
		Response result = FXOptionPane.showConfirmDialog(mv.getMainClass()
				.getParentWindow(), mv.cv.langFileHM.get("Do you want to sync server data to device?"),
				mv.cv.langFileHM.get("Warning"), mv.cv);
		if (result == Response.YES) {
		
				// The sync timestamp is stored under "SYNC_DATE" before the sync starts, at minute
				// precision with no seconds.
				final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
				final String date = sdf.format(new Date());
				ins.setAppSyncDate(date, "SYNC_DATE");
				// The popup is shown before the task starts and each of the three Task callbacks
				// closes it.
				sync = new SyncWindow(mv, "Sync", "Loading from server, Please wait banner");
				final Task<Void> task2 = new Task<Void>() {
					protected Void call() throws Exception {
						// syncs is assigned on the background thread; if the constructor throws,
						// the field keeps its earlier value, null on a first sync, which is why
						// the failure callback tests it.
						syncs = new Synchronization(mv);
						syncs.synch();
						syncs.dispose();
						return null;
					}
				};

				// Task callbacks run on the JavaFX application thread, so they may update dialogs
				// and the parent pane directly.
				task2.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
					public void handle(WorkerStateEvent ev) {
						sync.closePopup();
						// A true status starts the collection image download from index 0 of the
						// login-process list, shows the localized result and resets the library
						// style; a false status shows the result as a warning.
						if (syncs.getStatus()) {
							imageUrl = new Collection_Image(syncs.getLoginproces().getArrayList(),mv);
							imageUrl.startColImageDownload(0);
							FXOptionPane
									.showMessageDialog(mv.getMainClass()
											.getParentWindow(), mv.cv.langFileHM.get(syncs
											.getResult()), mv.cv.langFileHM
											.get("Information"), mv.cv);
							mv.getMainClass().getParentBP().setDisable(false);
							mv.resetLibStyle();
						} else {
							
							FXOptionPane
									.showMessageDialog(mv.getMainClass()
											.getParentWindow(), mv.cv.langFileHM.get(syncs
											.getResult()), mv.cv.langFileHM
											.get("Warning"), mv.cv);
							mv.getMainClass().getParentBP().setDisable(false);
						}
					}
				});
				task2.setOnCancelled(new EventHandler<WorkerStateEvent>() {
					public void handle(WorkerStateEvent ev) {
						System.out.println("sync cancelled");
						sync.closePopup();
						FXOptionPane
								.showMessageDialog(
										mv.getMainClass().getParentWindow(),
										mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM
												.get("Warning"),mv.cv);
						mv.getMainClass().getParentBP().setDisable(false);
					}
				});

				task2.setOnFailed(new EventHandler<WorkerStateEvent>() {
					public void handle(WorkerStateEvent ev) {
						System.out.println("sync failed");
						sync.closePopup();
						mv.getMainClass().getParentBP().setDisable(false);
						if (syncs != null) {
							FXOptionPane
									.showMessageDialog(
											mv.getMainClass().getParentWindow(),
											mv.cv.langFileHM.get(syncs.getResult()),mv.cv.langFileHM
													.get("Warning"),mv.cv);
						}

					}
				});

				// A daemon thread does not keep the JVM running if the application exits during a
				// sync.
				Thread t2 = new Thread(task2);
				t2.setDaemon(true);
				t2.start();
			
		}else{
			mv.getMainClass().getParentBP().setDisable(false);
		}
	}	
	
	/**
	 * Screen labels use event handlers, which run in the bubbling phase; Library menu items use
	 * event filters, which run in the capturing phase before any handler on the item or its
	 * children, so their clicks arrive even if a child consumes the event.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {
		NewLB.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getMenuLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getCatmenu_1().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getTap().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL1().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL2().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL3().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL4().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSyncImageLbL().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		
		Lib.getMyAcMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getHelpMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLogoutMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLoginMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getInstMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getSchoolMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getMyPerLibMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getSettingMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getHome().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLibMenu().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getFac_profile().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getNormalInst().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getParent_childReg().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.booksMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.contentMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.reportMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.msgMenu.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * Mirrors setMouseListener node for node; removal must use the same kind, handler or filter,
	 * that was registered, or the listener stays attached, so both lists must change together.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		NewLB.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getMenuLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getCatmenu_1().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getTap().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL1().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL2().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL3().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSeeAlLBL4().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		NewLB.getSyncImageLbL().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getMyAcMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getHelpMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLogoutMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLoginMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getInstMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getSchoolMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getMyPerLibMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getSettingMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getHome().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getLibMenu().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getFac_profile().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getNormalInst().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.getParent_childReg().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.booksMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.contentMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.reportMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		Lib.msgMenu.removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
	}
	/**
	 * Disables the pane, then confirms; a NO answer only re-enables it.
	 */
	private void logout() {
		mv.getMainClass().getParentBP().setDisable(true);
		Response result = FXOptionPane.showConfirmDialog(mv.getMainClass()
				.getParentWindow(), mv.cv.langFileHM.get("Logging out msg"), mv.cv.langFileHM.get("Information"),mv.cv);
		if (result == Response.YES) {
			// userid is saved first because the role-11 step may overwrite it with a parent id,
			// and every failure path below restores it.
			final String prevUserid = CommonValues.userid;
			try {
				if(CommonValues.roleId.equals("11")){
					get_ParentID();
				}
				// Only a result equal to "success", ignoring case, completes the logout; any other
				// string is treated as failure.
				String s = logFunc.deleteLiveBooks();
				
				if (s.equalsIgnoreCase("success")) {
					FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
						mv.cv.langFileHM.get("You have successfully logged out"), mv.cv.langFileHM.get("Information"), mv.cv);
					mv.getMainClass().getParentBP().setDisable(false);
					logFunc.dispose();
					// Session state is cleared only after deletion succeeds, then view 2 is shown.
					mv.cv.timeTableJSON = "";
					CommonValues.loginCheck = "";
					mv.cv.libBooksDispQuery = null;
					mv.cv.isPersonalLibView = false;
					mv.showLibraryView(2);
				} else {
					CommonValues.userid = prevUserid;
					mv.getMainClass().getParentBP().setDisable(false);
				}
			} catch (Exception e) {
				// Exceptions are printed and swallowed after restoring userid and re-enabling the
				// pane, so the user stays signed in.
				CommonValues.userid = prevUserid;
				mv.getMainClass().getParentBP().setDisable(false);
				System.out.println("error in LibraryView Controller.java: " + e);
			}
		}else{
			mv.getMainClass().getParentBP().setDisable(false);
		}
	}
	/**
	 * Copies PARENT_ID from the first row of INSTUTION_TABLE into CommonValues.userid; the query
	 * has no filter, an empty result leaves userid unchanged, and errors are printed and
	 * swallowed, so logout continues with the current userid.
	 */
	private void get_ParentID() {
		String q="select PARENT_ID from INSTUTION_TABLE ";
		String parentId;
		try {
			ResultSet res = mv.dbCon.executeSelectQuery(q);
			if(res.next()){
				parentId = res.getString("PARENT_ID");
				CommonValues.userid = parentId;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}
	/**
	 * An empty userid means no one is signed in: the library menu is closed, its flag reset and
	 * the login page opened with the pane still disabled; otherwise the pane is re-enabled and the
	 * current username is shown with the app name.
	 */
	private void signIn() {
		mv.getMainClass().getParentBP().setDisable(true);
		if (CommonValues.userid.length() == 0) {
				
				menuFlag = false;
				
				NewLB.closeLibMenuList();
				new LoginPageViewCntlr(mv);
		}else{
			
			mv.getMainClass().getParentBP().setDisable(false);
			FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
					CommonValues.appName+" id: "+ CommonValues.username,mv.cv.langFileHM.get("Information"), mv.cv);
		}
	}
	/**
	 * Returns null until setFacclick has been called.
	 */
	public Boolean getFacclick() {
		return facclick;
	}
	public void setFacclick(Boolean facclick) {
		this.facclick = facclick;
	}
	
}
