/*
 * Connects the settings page's zoom and share controls to the PDF reader. The constructor
 * registers one mouse handler on both control groups, and each primary click is routed by its
 * source to a zoom step or a share action. The zoom step and font size live in the CommonVariables
 * object taken from the reader view and are passed to the reader through setZoom. dispose detaches
 * the handler and drops all references.
 */
package ael.readerview.PDFreader.settingspage;

import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonVariables;
import ael.socialmediashare.FacebookShare;
import ael.socialmediashare.TwitterShare;

import javafx.event.EventHandler;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;

public class SettingsPageController {

	/**
	 * Holds only the candidate step; the committed step is kept in cvs.fontIncrSize.
	 */
	private int zoomLevel;							  
	private PdfReaderController pdfReaderControler;
	private SettingsPage settingPg;
	private CommonVariables cvs;
	private MouseHandler mh;

	private class MouseHandler implements EventHandler<MouseEvent>{
		public void handle(javafx.scene.input.MouseEvent me) {
			mouseHandler(me);			
		}
	}

	public SettingsPageController(SettingsPage setPg,PdfReaderController pdfreaderControl) {
		settingPg = setPg;
		pdfReaderControler = pdfreaderControl;
		cvs = pdfreaderControl.getPdfReaderView().getLektz_PC_ReaderClass().cv;
		mh = new MouseHandler();
		addMouseListener(mh);
	}
	private void mouseHandler(MouseEvent me)
	{
		Object obj = me.getSource();
		if(obj == null)
			return;
		
		// Only a completed primary-button click acts; presses, releases and other buttons fall
		// through with no effect.
		if(me.getEventType()==MouseEvent.MOUSE_CLICKED && me.getButton() == MouseButton.PRIMARY){

			if(obj.equals(settingPg.getZoom().getZoomIncrBtn())){
				increzZoom();
			}
			else if(obj.equals(settingPg.getZoom().getZoomDecrBtn())){
				decrezZoom();
			}
			else if (obj.equals(settingPg.getSocialMediaShare().getFacebook())) {
				// Progress as a percentage of the page counts, e.g. page 50 of 200 gives 25.
				double readPerc=(cvs.curPageNo*100)/cvs.totPageNo;
				String s="I have completed "+Double.toString(readPerc)+" percent of reading this "+cvs.bkTitleS+" book";
				FacebookShare fb=new FacebookShare(cvs.bkTitleS, s, "http://www.bookreader.example/app/webroot/images_publisher/no_cover.png");
				System.out.println("qqqqqqqqqqqqqq");
				fb.dispose();
			} else if (obj.equals(settingPg.getSocialMediaShare().getTwitter())) {
				double readPerc=(cvs.curPageNo*100)/cvs.totPageNo;
				String s="I have completed "+Double.toString(readPerc)+" percent of reading this "+cvs.bkTitleS+" book";
				TwitterShare twiter=new TwitterShare(s);
				twiter.dispose();
			}
		}
	}


	private void increzZoom() {

		if(cvs.isPdf){

			zoomLevel = cvs.fontIncrSize + 1;
			// Caps the step at 10: from step 10 the candidate 11 is rejected and the size stays
			// unchanged, yet the indicator below is still refreshed.
			if (zoomLevel <= 10) {
				cvs.fontIncrSize = zoomLevel;
				cvs.fontSize = cvs.fontSize + 0.05;
				pdfReaderControler.setZoom((float) cvs.fontSize);
				}
			settingPg.getZoom().setZoomIndication(cvs.fontIncrSize);
		}
	}

	private void decrezZoom() {

		if(cvs.isPdf){
			zoomLevel = cvs.fontIncrSize - 1;
			// A floor of 1 mirrors the cap of 10, and each accepted step moves fontSize by 0.05 in
			// the opposite direction to an increase.
			if (zoomLevel >= 1) {

				cvs.fontIncrSize = zoomLevel;
				cvs.fontSize = cvs.fontSize - 0.05;
				pdfReaderControler.setZoom((float) cvs.fontSize);
			}
			settingPg.getZoom().setZoomIndication(cvs.fontIncrSize);
		}
	}

	private void addMouseListener(EventHandler<MouseEvent> eh)
	{
		settingPg.getZoom().addMouseListener(eh);
		settingPg.getSocialMediaShare().addMouseListener(eh);
	}
	
	private void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		settingPg.getZoom().removeMouseListener(eh);
		settingPg.getSocialMediaShare().removeMouseListener(eh);
	}

	/**
	 * Removes the handler before clearing references, so later clicks on the page no longer reach
	 * a controller whose fields are null.
	 */
	public void dispose()
	{
		removeMouseListener(mh);	
		mh =null;
		cvs = null;
		settingPg = null;
		cvs =null;
		pdfReaderControler =null;
	}
}
