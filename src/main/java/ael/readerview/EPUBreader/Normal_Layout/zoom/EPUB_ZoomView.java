/*
 * Builds a font-size popup that holds a Zoom control above a right-aligned Close button and shows
 * it as soon as the constructor finishes. The constructor takes the main view from the reader
 * controller, creates an EPUB_ZoomViewController that is given this view and the reader
 * controller, and registers the popup as the shared common popup before UI_Design lays out and
 * displays it. closePopup closes the window, disposes the controller and then clears this view's
 * references, so the view cannot be used after that.
 */
package ael.readerview.EPUBreader.Normal_Layout.zoom;

import ael.customdesign.PopupWindow;
import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class EPUB_ZoomView extends VBox{
 private Zoom zoom;
 private Button cancelBTN;
 private HBox hbx;
 private TextSettings txtSettings;
 private PopupWindow pp_window;
 private MainView mv;
 private EPUB_ReadController epubreadntrl;
  private EPUB_ZoomViewController zoomControl;
 
 /**
  * Builds the font size popup and shows it.
  * @param epubcontroller reader controller
  * 
  */
	public EPUB_ZoomView(EPUB_ReadController epubcontroller) {
		
	epubreadntrl = epubcontroller;
    mv = epubreadntrl.getMainVIewClass();
	
    cancelBTN = new Button();
	txtSettings = new TextSettings();
	hbx = new HBox();
	zoom = new Zoom(mv.cv);
	 zoomControl = new EPUB_ZoomViewController(this, epubreadntrl);
	 
	 // The title is looked up in the language map under "Font Size", and the popup is parented to
	 // the application's main window.
	 pp_window = new PopupWindow(mv.cv.langFileHM.get("Font Size"), mv.getMainClass().getParentWindow());
	 
	 //Set popup child node to Commoncalss for multilingual
	 mv.cv.commonPopup = pp_window;
	
	UI_Design();
	   
	}
	
	
	private void UI_Design() {
		
		cancelBTN.setText(mv.cv.langFileHM.get("Close"));
		cancelBTN.setPrefSize(75, 25);
	
		txtSettings.setButtonStyle(cancelBTN);
		
		// The vertical gap above the button row comes from the VBox spacing and the top padding
		// set below.
		hbx.layoutYProperty().add(100);
		hbx.setPadding(new Insets(5, 0, 0, 0));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.getChildren().add(cancelBTN);
		
		setPadding(new Insets(10, 15, 10, 10));
		setSpacing(15);
		getChildren().addAll(zoom, hbx);
		
		// Orientation is applied before sizing and showing, so the popup opens with the app's
		// language direction already set.
		setOrientations();
		pp_window.setSize(300, 150);
		// Showing is the last step, so building this object also displays the popup.
		pp_window.showWindow(EPUB_ZoomView.this);
		
		
	}
	
	
	private void setOrientations() {
		pp_window.setOrientations(mv.cv.appLanugSet);
	}


	
	
	/**
	 * 
	 * @return close button
	 */
	public Button getCancelBtn() {
		return cancelBTN;
	}
	
	
	/**
	 * 
	 * @return zoom class
	 */
	public Zoom getZoomClass() {
		return zoom;
	}
	
	
	/**
	 * Closes the popup window and releases this view and its controller.
	 */
	public void closePopup() {
		pp_window.close();
		// The null check lets a second close skip the controller, because dispose has already
		// cleared it.
		if(zoomControl != null) {
		   zoomControl.dispose();	
			}
		// After this runs, both getters return null.
		this.dispose();
	}
	
	
	/**
	 * Clears the references held by this view.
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
