/*
 * Shows a zoom popup holding a slider from 0.6 to 1.5 in steps of 0.1, flanked by "-" and "+"
 * labels, above a row with Reset and Close buttons. The constructor creates every control first,
 * then configures text, size, style and orientation, and lays the controls out last. Laying them
 * out also opens the popup, so building the view shows it. The getters hand the buttons, slider
 * and popup to outside code for event wiring. viewDispose drops all references.
 */
package ael.readerview.EPUBreader.Fixed_Layout.zoom;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.SliderWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class FXL_EPUB_ZoomView extends VBox {

	private SliderWindow slider;
	private Label_1 plusLBL, minusLBL;
	private Button_1 cancelBTN, resetBTN;
	private	HBox hbx, viewHbx;
	private TextSettings txtSettings;
	private PopupWindow pp_window;
	private MainView mv;
	private FXL_EPUB_Read_Controller epubreadntrl;
	
	public FXL_EPUB_ZoomView(FXL_EPUB_Read_Controller control) {
		epubreadntrl = control;
		this.mv = epubreadntrl.getMainVIewClass();
		instance_Creation();
		UI_Design();
	}

	/*****************************************************************************************************
	 * * Creating the Instances
	 *****************************************************************************************************/
	private void instance_Creation() {
		slider = new SliderWindow(260.0);
		plusLBL = new Label_1();
		minusLBL = new Label_1();
		cancelBTN = new Button_1();
		resetBTN = new Button_1();
		txtSettings = new TextSettings();
		viewHbx = new HBox();
		hbx = new HBox();
		// The popup is parented to the main window, and its title comes from the language map
		// under the key "zoom".
		pp_window = new PopupWindow(mv.cv.langFileHM.get("zoom"), mv.getMainClass().getParentWindow());
		// Publishes this popup in the shared mv.cv.commonPopup field, replacing whatever popup was
		// stored there before.
		mv.cv.commonPopup = pp_window;
	}

	/*****************************************************************************************************
	 * * UI Designing For EPUB Reader
	 *****************************************************************************************************/
	private void UI_Design() {
		// set_contents must stay last because it calls showWindow, so the popup only appears once
		// text, sizes, style and orientation are applied.
		set_Text();
		set_size();
		set_Style();
		setOrientations();
		set_contents();
	}

	private void set_Text() {
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Close"));
		resetBTN.setButtonText(mv.cv.langFileHM.get("Reset"));
		plusLBL.setLabeltext("+");
		minusLBL.setLabeltext("-");
		slider.setMax(1.5);
		slider.setMin(0.6);
		slider.setBlockIncrement(0.1);
		// The start value is the shared scale mv.cv.fontSize, the same field the vertical zoom
		// controller writes after each step.
		slider.setValue(mv.cv.fontSize);
		slider.setMajorTickUnit(0.1);
	}

	private void set_size() {
		cancelBTN.setButtonSize(60, 25);
		resetBTN.setButtonSize(60, 25);
		pp_window.setSize(300, 120);
		plusLBL.setLblSize("Arial", 18);
		minusLBL.setLblSize("Arial", 18);
	}

	private void set_contents() {
		hbx.layoutYProperty().add(100);
		hbx.getChildren().addAll(resetBTN, cancelBTN);
		viewHbx.getChildren().addAll(minusLBL, slider, plusLBL);
		this.getChildren().addAll(viewHbx, hbx);
		// The VBox itself becomes the popup content, so the constructor has the visible side
		// effect of opening the window.
		pp_window.showWindow(this);
	}

	private void set_Style() {
		txtSettings.setButtonStyle(cancelBTN);
		hbx.setPadding(new Insets(5, 0, 0, 0));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.setSpacing(10);
		this.setPadding(new Insets(10, 15, 10, 10));
		this.setSpacing(15);
	}
	
	private void setOrientations() {
		// Orientation follows the application language setting held in mv.cv.appLanugSet.
		pp_window.setOrientations(mv.cv.appLanugSet);
	}

	public Button_1 getCancelBtn() {
		return cancelBTN;
	}
	public Button_1 getResetBtn() {
		return resetBTN;
	}
	/**
	 * @return SliderWindow.
	 */
	public SliderWindow getSlider() {
		return slider;
	}
	public PopupWindow getPpWindw(){
		return pp_window;
	}
	
	/**
	 * Only clears fields. It neither closes the popup nor clears mv.cv.commonPopup, and every
	 * getter returns null afterwards.
	 */
	public void viewDispose(){
		slider = null;
		plusLBL = null;
		minusLBL = null;
		resetBTN = null;
		mv = null;
		hbx = null;
		viewHbx = null;
		txtSettings = null;
		epubreadntrl = null;
		cancelBTN = null;
		pp_window = null;
	}
}
