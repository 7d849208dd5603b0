/*
 * Shows a zoom popup containing a Zoom control and a Close button, with a
 * FXL_Vertical_ZoomViewController attached that handles their clicks. The constructor builds the
 * controls, creates the controller and then lays out and opens the popup. closePopup is the
 * teardown path: it closes the window, lets the controller detach its handlers and then drops this
 * view's own references.
 */
package ael.readerview.EPUBreader.Fixed_Layout.zoomVertical;

import ael.customdesign.PopupWindow;
import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class FXL_Vertical_ZoomView extends VBox {

	private Zoom zoom;
	private Button cancelBTN;
	private HBox hbx;
	private TextSettings txtSettings;
	private PopupWindow pp_window;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubreadntrl;
	private FXL_Vertical_ZoomViewController zoomControl;

	public FXL_Vertical_ZoomView(FXL_EPUB_Read_Controller control) {
		
		epubreadntrl = control;
		mv = epubreadntrl.getMainVIewClass();
				
		cancelBTN = new Button();
		txtSettings = new TextSettings();
		hbx = new HBox();
		zoom = new Zoom(mv.cv);
		// Must come after zoom and cancelBTN exist, because the controller's constructor reads
		// both getters and attaches its mouse handler to them at once.
		zoomControl = new FXL_Vertical_ZoomViewController(this, epubreadntrl);
		pp_window = new PopupWindow(mv.cv.langFileHM.get("Zoom"), mv.getMainClass().getParentWindow());
		
		UI_Design();
	}
	
	/*****************************************************************************************************
	 * * UI Designing For EPUB Reader
	 *****************************************************************************************************/
	private void UI_Design() {
		cancelBTN.setText(mv.cv.langFileHM.get("Close"));
		cancelBTN.setPrefSize(75, 25);
		txtSettings.setButtonStyle(cancelBTN);
		hbx.layoutYProperty().add(100);
		hbx.setPadding(new Insets(5, 0, 0, 0));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.getChildren().add(cancelBTN);
		this.setPadding(new Insets(10, 15, 10, 10));
		this.setSpacing(15);
		this.getChildren().addAll(zoom, hbx);
		setOrientations();
		pp_window.setSize(300, 150);
		// Shown last so the popup opens with its size, orientation and children already set.
		pp_window.showWindow(this);
	}
	
	private void setOrientations() {
		pp_window.setOrientations(mv.cv.appLanugSet);
	}
	
	public Button getCancelBtn() {
		return cancelBTN;
	}
	public Zoom getZoomClass(){
		return zoom;
	}
	
	/**
	 * The order matters here. zoomControl.dispose reads getCancelBtn and the zoom to remove its
	 * handler, so calling this class's dispose first would null cancelBTN and make that removal
	 * fail with a NullPointerException.
	 */
	public void closePopup(){
		pp_window.close();
		if (zoomControl != null) {
			zoomControl.dispose();

		}
		dispose();
	}
	
	/**
	 * Does not close the window, and calling closePopup after it fails because pp_window is null.
	 */
	public void dispose() {
		mv = null;
		hbx = null;
		zoom = null;
		txtSettings = null;
		zoomControl = null;
		epubreadntrl = null;
		cancelBTN = null;
		pp_window = null;
	}
}
