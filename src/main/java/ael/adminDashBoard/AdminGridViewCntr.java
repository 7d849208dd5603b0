/*
 * Routes primary-button clicks on the tiles of an ADminGridView to the admin screens they open.
 * The constructor attaches one shared handler as a MOUSE_CLICKED event filter on every tile, and
 * dispose detaches that same handler instance, which is why it is kept in the mh field. On a click
 * the handler compares the event source with each tile getter in turn and constructs the matching
 * view, passing it either a new AdminCtrl or a new InstAdminCtrl built on the MainView taken from
 * the grid view. A few tiles choose between a super-admin screen and an institution-admin screen
 * by CommonValues.roleId.
 */
package ael.adminDashBoard;

import ael.institution.Messaging.MessageView;
import ael.institutionAdmin.FacultyView;
import ael.institutionAdmin.InstAdminCtrl;
import ael.institutionAdmin.InstClassView;
import ael.institutionAdmin.InstPreviligesView;
import ael.institutionAdmin.InstSubAdminView;
import ael.institutionAdmin.Instcontent.InstadminContentView;
import ael.institutionAdmin.ManagementView;
import ael.institutionAdmin.StudentReqView;
import ael.institutionAdmin.StudentView;
import ael.institutionAdmin.SwithaxInstitutionView;
import ael.institutionAdmin.dept.InstDeptView;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.service.soap.SoapServices;
import ael.superadmin.AdminCtrl;
import ael.superadmin.AllotBooksView;
import ael.superadmin.AssesmentView;
import ael.superadmin.CareeerOpeningView;
import ael.superadmin.DeviceView;
import ael.superadmin.ManageView;
import ael.superadmin.MediaView;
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

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class AdminGridViewCntr {

	/**
	 * MainView taken from the grid view and handed to every controller and view created here;
	 * dispose sets it to null.
	 */
	private MainView mv;
	/**
	 * Kept so that removeMouseListener passes the exact instance that was added; a new handler
	 * object would not match, and no filter would be removed.
	 */
	private AddMouseEventHandler mh;
	private ADminGridView instDetailview;
	/**
	 * Replaced with a new controller on each click that opens a super-admin screen; the previous
	 * controller is not reused.
	 */
	private AdminCtrl admin;
	private InstAdminCtrl instAdmin;

	/**
	 * Forwards each event to customMouseHandler so the dispatch code can read the outer class's
	 * fields.
	 */
	private class AddMouseEventHandler implements EventHandler<MouseEvent> {

		public void handle(MouseEvent me) {
			customMouseHandler(me);

		}
	}

	/**
	 * The grid view must have built all its tiles before this runs, because setMouseListener calls
	 * each getter and would throw NullPointerException on a null tile.
	 */
	public AdminGridViewCntr(ADminGridView instDetailView) {
		instDetailview = instDetailView;
		mv = instDetailview.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private void customMouseHandler(MouseEvent me) {
		Object obj = me.getSource();

		// Guards the equals calls below, which are made on the source object.
		if (obj == null) {
			return;
		}

		// Filters are registered only for MOUSE_CLICKED, and this check together with the button
		// check means secondary and middle clicks open nothing.
		if (me.getEventType() == MouseEvent.MOUSE_CLICKED) {

			if (me.getButton() == MouseButton.PRIMARY) {

				// The chain compares the source with each tile in a fixed order and opens at most
				// one view per click; a source that matches no tile does nothing.
				if (obj.equals(instDetailview.getSchoolSP())) {
					admin = new AdminCtrl(mv);
					new SchoolView(admin);

				} else if (obj.equals(instDetailview.getUnivSP())) {
					admin = null;
					admin = new AdminCtrl(mv);
					new UnivView(admin);

				} else if (obj.equals(instDetailview.getPublisherSP())) {
					admin = new AdminCtrl(mv);
					new PublisherView(admin);

				} else if (obj.equals(instDetailview.getPrivateSP())) {
					admin = new AdminCtrl(mv);
					new PrivateUserView(admin);

				} else if (obj.equals(instDetailview.getParentSP())) {
					admin = new AdminCtrl(mv);
					new ParentView(admin);

				} else if (obj.equals(instDetailview.getContentSP())) {
					// roleId 1 opens the super-admin content screen, and any other role gets the
					// institution-admin one; for example, roleId 3 reaches InstadminContentView.
					if(CommonValues.roleId.equals("1")){
						admin = new AdminCtrl(mv);
						new ContentView(admin);
					}else{
						instAdmin = new InstAdminCtrl(mv);
						new InstadminContentView(instAdmin);
					}

				} else if (obj.equals(instDetailview.getAssmentSP())) {
					admin = new AdminCtrl(mv);
					new AssesmentView(admin);

				} else if (obj.equals(instDetailview.getOerSP())) {
					admin = new AdminCtrl(mv);
					new OER_View(admin);

				} else if (obj.equals(instDetailview.getSubjectSP())) {
					admin = new AdminCtrl(mv);
					new SubjectView(admin);

				} else if (obj.equals(instDetailview.getMgsSP())) {

					// Both branches open MessageView; only the flag differs, true when
					// SoapServices reports the internet reachable and false otherwise.
					if (SoapServices.isInternetReachable()) {
						new MessageView(mv,true);
					} else {
						new MessageView(mv,false);

					}

				} else if (obj.equals(instDetailview.getSubadminSP())) {
					// Uses the same roleId 1 split as the content tile, this time for sub-admin
					// management.
					if(CommonValues.roleId.equals("1")){
						admin = new AdminCtrl(mv);
						new SubAdminView(admin);
					}else{
						instAdmin = new InstAdminCtrl(mv);
						new InstSubAdminView(instAdmin);
					}

				} else if (obj.equals(instDetailview.getSubAdminprivSP())) {
					// The privilege screens take the MainView directly instead of a controller, so
					// neither admin nor instAdmin changes on this click.
					if(CommonValues.roleId.equals("1")){
						new PreviligesView(mv);
					}else{
						new InstPreviligesView(mv);
					}

				} else if (obj.equals(instDetailview.getDevicesSP())) {
					admin = new AdminCtrl(mv);
					new DeviceView(admin);
				}

				else if (obj.equals(instDetailview.getSiteConSP())) {
					admin = new AdminCtrl(mv);
					new SiteContentView(admin);
				}

				else if (obj.equals(instDetailview.getSliderSP())) {
					admin = new AdminCtrl(mv);
					new SliderCatView(admin);
				} else if (obj.equals(instDetailview.getUserTypsSP())) {
					admin = new AdminCtrl(mv);
					new UserTypesView(admin);
				} 
				else if (obj.equals(instDetailview.getAllocateSP())) {
					admin = new AdminCtrl(mv);
					new AllotBooksView(admin);
				} 
				else if (obj.equals(instDetailview.getInstutionSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new SwithaxInstitutionView(instAdmin);
				}
				else if (obj.equals(instDetailview.getDeptSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new InstDeptView(instAdmin);
				}
				else if (obj.equals(instDetailview.getStructureSP())) {
					// The structure tile opens the same InstDeptView as the department tile above.
					instAdmin = new InstAdminCtrl(mv);
					new InstDeptView(instAdmin);
				}
				else if (obj.equals(instDetailview.getClassSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new InstClassView(instAdmin);
				}
				else if (obj.equals(instDetailview.getFacSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new FacultyView(instAdmin);
				}
				else if (obj.equals(instDetailview.getStudSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new StudentView(instAdmin);
				} 
				else if (obj.equals(instDetailview.getStudReqSP())) {
					instAdmin = new InstAdminCtrl(mv);
					new StudentReqView(instAdmin);
				} else if (obj.equals(instDetailview.getCareerSP())) {
					admin = new AdminCtrl(mv);
					new CareeerOpeningView(admin);
				}
				else if (obj.equals(instDetailview.getMediaSP())) {
					admin = new AdminCtrl(mv);
					new MediaView(admin);
				}
				else if (obj.equals(instDetailview.getManegeSP())) {
					// The split here is on roleId 8, not 1: role 8 gets ManagementView with an
					// institution controller, and every other role, including 1, gets ManageView.
					if(CommonValues.roleId.equals("8")){
						instAdmin = new InstAdminCtrl(mv);
						new ManagementView(instAdmin);
					}else{
						admin = new AdminCtrl(mv);
						new ManageView(admin);
					}
					
				}
			}
		}
	}

	/**
	 * Registers the one handler on every tile that customMouseHandler checks, as an event filter,
	 * so it runs in the capturing phase before any handlers set on the tiles themselves.
	 */
	private void setMouseListener(EventHandler<MouseEvent> eh) {

		instDetailview.getSchoolSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);
		instDetailview.getUnivSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getPublisherSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getPrivateSP().addEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		instDetailview.getParentSP().addEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getContentSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);

		instDetailview.getAssmentSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);

		instDetailview.getOerSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getSubjectSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);
		instDetailview.getMgsSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getSubadminSP()
		.addEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getSubAdminprivSP().addEventFilter(
				MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getDevicesSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);
		
		instDetailview.getSiteConSP().addEventFilter(MouseEvent.MOUSE_CLICKED,
				eh);
		
		instDetailview.getSliderSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		
		instDetailview.getUserTypsSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		
		instDetailview.getAllocateSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getInstutionSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getDeptSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getClassSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getFacSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStudSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStudReqSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getCareerSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getMediaSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getManegeSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStructureSP().addEventFilter(MouseEvent.MOUSE_CLICKED, eh);


	}

	/**
	 * Must name the same tiles as setMouseListener; a tile left out here keeps its filter and
	 * still opens screens after dispose.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {

		instDetailview.getSchoolSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getUnivSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);
		instDetailview.getPublisherSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getPrivateSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getParentSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getContentSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getAssmentSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getOerSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getSubjectSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getMgsSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getSubadminSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getSubAdminprivSP().removeEventFilter(
				MouseEvent.MOUSE_CLICKED, eh);


		instDetailview.getDevicesSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getSiteConSP().removeEventFilter(MouseEvent.MOUSE_CLICKED,eh);

		instDetailview.getSliderSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getUserTypsSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);

		instDetailview.getAllocateSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getInstutionSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getDeptSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getClassSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getFacSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStudSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStudReqSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getCareerSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getMediaSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getManegeSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);
		instDetailview.getStructureSP().removeEventFilter(MouseEvent.MOUSE_CLICKED, eh);


	}

	/**
	 * Call this when the grid view is discarded. It detaches the filters and drops the MainView
	 * reference, while instDetailview and the last admin and instAdmin controllers are left as
	 * they are.
	 */
	public void dispose() {
		removeMouseListener(mh);
		mv = null;
	}
}
