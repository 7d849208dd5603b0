/*
 * Handles clicks on the school screen's back label and its three tab boxes through one shared
 * handler, registered on all four nodes at construction. A primary click on the back label leaves
 * for the library view. A primary click on a tab box retitles the side heading and gives the
 * clicked tab the appColor background and the others #8DB447. It then, if a department id is set,
 * asks SchoolMainView to reload classes or show faculty or student graphs, and otherwise shows a
 * "Please Select any Department." dialog. dispose removes the handler from the same nodes and
 * drops the MainView reference.
 */
package ael.principal.school;

import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.FXOptionPane;

import javafx.event.EventHandler;
import javafx.geometry.Pos;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SchoolMainViewCtrl {
	private SchoolMainView schkView;
	private MainView mv;
	/**
	 * A single instance is kept so dispose can remove exactly the handler that was added.
	 */
	private AddMouseEventHandler mh;

	public SchoolMainViewCtrl(SchoolMainView colView) {
		this.schkView = colView;
		mv = colView.getMv();
		mh = new AddMouseEventHandler();
		setMouseListener(mh);
	}

	private class AddMouseEventHandler implements EventHandler<MouseEvent> {
		public void handle(MouseEvent me) {
			customMouseHandler(me);
		}
	}

	@SuppressWarnings("static-access")
	private void customMouseHandler(MouseEvent me) {
		// The source is the node the handler was registered on, which lets the equals checks below
		// pick the branch.
		Object obj = me.getSource();
		if (obj == null)
			return;
		// Only MOUSE_CLICKED is registered, so this check always passes; clicks with buttons other
		// than the primary one fall through and do nothing.
		if (me.getEventType() == me.MOUSE_CLICKED) {
			if (me.getButton() == MouseButton.PRIMARY) {
				if(obj.equals(schkView.getBackLBL())){
					// Hands control back to MainView, passing the argument through as is.
					mv.showLibraryView(2);
				}
				else if(obj.equals(schkView.getClassHBx())){
					schkView.getClassLBL().setText("Class");
					schkView.getClassLBL().setStyle("-fx-text-fill:#8DB447;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
					schkView.getClassLBL().setAlignment(Pos.CENTER);
					// The Class tab empties the graph area, since a class graph appears only after
					// a class row is clicked.
					schkView.getGraphVBX().getChildren().clear();
					schkView.getGraphVBX().setAlignment(Pos.CENTER);
					schkView.getClassHBx().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
					schkView.getFaculyHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					schkView.getStudHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");


					if (schkView.getId()!=null) {
						// The class list is reloaded; a class graph is shown once a class row is
						// clicked (the graph request takes a class id, not this department id).
						schkView.postValues(schkView.getId() );
					}else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								 "Please Select any Department.", mv.cv.langFileHM.get("Information"), mv.cv);	
					}

				}
				else if(obj.equals(schkView.getFaculyHBX())){
					// The Faculty tab leaves clearing the graph area to getFacDatss, which does it
					// only when the service is reachable.
					schkView.getClassLBL().setText("Faculties");
					schkView.getClassLBL().setStyle("-fx-text-fill:#8DB447;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
					schkView.getClassLBL().setAlignment(Pos.CENTER);
					schkView.getClassHBx().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					schkView.getFaculyHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
					schkView.getStudHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					// getId() becomes non-null only after a combo selection matched a department
					// in SchoolMainView.
					if (schkView.getId()!=null) {
						schkView.getFacDatss(schkView.getId() );	
					}else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								 "Please Select any Department.", mv.cv.langFileHM.get("Information"), mv.cv);	
					}

				}
				else if(obj.equals(schkView.getStudHBX())){
					schkView.getClassLBL().setText("Students");
					schkView.getClassLBL().setStyle("-fx-text-fill:#8DB447;-fx-font:normal 13pt Roboto;-fx-font-weight: bold;");
					schkView.getClassLBL().setAlignment(Pos.CENTER);
					schkView.getClassHBx().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					schkView.getFaculyHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:#8DB447");
					schkView.getStudHBX().setStyle("-fx-text-fill:white;-fx-font:normal 13pt Roboto;-fx-background-color:"+CommonValues.appColor);
					if (schkView.getId()!=null) {
						schkView.getStudDatss(schkView.getId() );
					}else {
						FXOptionPane.showMessageDialog(mv.getMainClass().getParentWindow(),
								 "Please Select any Department.", mv.cv.langFileHM.get("Information"), mv.cv);	
					}

				}


			}
		}
	}

	private void setMouseListener(EventHandler<MouseEvent> eh) {
		schkView.getBackLBL().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getClassHBx().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getFaculyHBX().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getStudHBX().addEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}

	/**
	 * Mirrors setMouseListener and must receive the same handler instance, or the removal has no
	 * effect.
	 */
	private void removeMouseListener(EventHandler<MouseEvent> eh) {
		schkView.getBackLBL().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getClassHBx().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getFaculyHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
		schkView.getStudHBX().removeEventHandler(MouseEvent.MOUSE_CLICKED,eh);
	}

	public void dispose() {
		removeMouseListener(mh);
		// schkView stays referenced, but no further clicks arrive once the handler is removed.
		mv 	 = null;
	}
}
