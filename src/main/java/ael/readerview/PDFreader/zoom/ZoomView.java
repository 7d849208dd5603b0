/*
 * Builds and immediately shows a small zoom popup for the PDF reader: a Zoom control above a
 * right-aligned Close button, inside a PopupWindow that is also published as the common popup. A
 * ZoomViewController is attached during construction, and closePopup tears down the window, the
 * controller and the references in that order.
 */
package ael.readerview.PDFreader.zoom;

import ael.customdesign.PopupWindow;
import ael.customdesign.Zoom;
import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class ZoomView extends VBox {

	private Zoom zoom;
	private Button cancelBTN;
	private HBox hbx;
	private TextSettings txtSettings;
	private PopupWindow pp_window;	
	private MainView mv ;
	private PdfReaderController pdfreadntrl;
	private ZoomViewController zoomControl;
	
	public ZoomView(PdfReaderController control) {
		pdfreadntrl = control;
		mv = pdfreadntrl.getMainVIewClass();
		cancelBTN = new Button();
		txtSettings = new TextSettings();
		hbx = new HBox();
		zoom = new Zoom(mv.cv);
		// Created before UI_Design runs, so the controller finds the Zoom control and Close button
		// already built but not yet shown.
		zoomControl = new ZoomViewController(this,pdfreadntrl);
		pp_window = new PopupWindow(mv.cv.langFileHM.get("zoom"), mv.getMainClass().getParentWindow());
		mv.cv.commonPopup = pp_window;
		UI_Design();
	}
	
	private void UI_Design(){
		
		cancelBTN.setText(mv.cv.langFileHM.get("Close"));
		cancelBTN.setPrefSize(75, 25);
		txtSettings.setButtonStyle(cancelBTN);
		hbx.layoutYProperty().add(100);
		hbx.setPadding(new Insets(5, 0, 0, 0));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.getChildren().add(cancelBTN);
		setPadding(new Insets(10, 15, 10, 10));
		setSpacing(15);
		getChildren().addAll(zoom,hbx);	
		setOrientations();
		pp_window.setSize(300, 150);
		pp_window.showWindow(this);
	}
	private void setOrientations()
	{
		pp_window.setOrientations(mv.cv.appLanugSet);
	}

	public Button getCancelBtn(){

		return cancelBTN;
	}

	public Zoom getZoomClass()
	{
		return zoom;
	}
	/**
	 * Afterwards every field is null, so no getter of this view may be used.
	 */
	public void closePopup()
	{
		pp_window.close();
		if(zoomControl != null)
		{
			zoomControl.dispose();
		}
		dispose();
	}
	public  void dispose()
	{
		mv = null;
		hbx =null;
		zoom = null;
		txtSettings = null;
		zoomControl = null;
		pdfreadntrl = null;
		cancelBTN = null;
		pp_window = null;
	}
}
