package ael.readerview.EPUBreader.Normal_Layout.fontstyle;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.security.datasource.CommonValues;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Popup body for picking the EPUB font: a radio-button font list plus Apply and Cancel buttons in
 * a right-aligned row.
 */
public class EPUB_FontStlye extends VBox 
{
	// Variable declaration
	private Button_1 applyBTN, cancelBTN;
	private HBox hbx_1;
	private FontStyleData getFontStyleData;
	private PopupWindow popup_window;
	private EPUB_ReadController epubreadControl;
	private MainView mv;
	private EPUB_FontStlyeController fontController;
	
	public EPUB_FontStlyeController getFontController() {
		return fontController;
	}
	
	// Constructor
	public EPUB_FontStlye(EPUB_ReadController control)
	{
		epubreadControl = control;
		mv = epubreadControl.getMainVIewClass();
		hbx_1 = new HBox();
		applyBTN = new Button_1();
		applyBTN.flag = true;
		cancelBTN = new Button_1();
		cancelBTN.flag = true;
		getFontStyleData = new FontStyleData(mv);
		popup_window = new PopupWindow(mv.cv.langFileHM.get("Font Style"), mv.getMainClass().getParentWindow());
		
		// Store popup(dialog) box for custom instant popup
		mv.cv.commonPopup = popup_window;
		// The font list already exists at this point, and the controller reads its selection when
		// Apply runs.
		fontController = new EPUB_FontStlyeController(epubreadControl, this);
		create_UI();
	}

	// Create User Interface
	private void create_UI()
	{
		SetText();
		selectRDB();
		setSize();
		setDesignValues();
		//Method call add the properties
		filetypeProperties();
	}

	// Method contains properties and children nodes
	private void filetypeProperties()
	{
		hbx_1.setPadding(new Insets(5, 10, 5, 0));
		hbx_1.setSpacing(10);
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		hbx_1.getChildren().addAll(new Node[]{applyBTN, cancelBTN});
		hbx_1.setStyle("-fx-background-color:" + CommonValues.appColor + ";");

		getFontStyleData.setPadding(new Insets(0, 10, 10, 10));
		getChildren().addAll(new Node[]{getFontStyleData});

		// Popup orientation follows the app language setting in mv.cv.appLanugSet.
		popup_window.setOrientations(mv.cv.appLanugSet);
	}

	// Method contains set text for all nodes
	private void SetText()
	{
		applyBTN.setButtonText(mv.cv.langFileHM.get("Apply"));
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
	}
	
	// Method contains size of every nodes
	private void setSize()
	{
		applyBTN.setButtonSize(75, 20);
		cancelBTN.setButtonSize(75, 20);
		// Popup is 380 by 270 and each button is 75 by 20.
		popup_window.setSize(380, 270);
	}

	private void selectRDB()
	{
	}
	
	private void setDesignValues()
	{
	}
	
	// Opened alone from the reader menu (not as a settings tab): adds the Apply/Cancel row and shows the popup
	public void showWindow()
	{
		getChildren().add(hbx_1);
		applyBTN.setOnAction(e -> { fontController.ApplyFontStyle(); popup_window.close(); dispose(); });
		cancelBTN.setOnAction(e -> { popup_window.close(); dispose(); });
		popup_window.showWindow(this);
	}

	// Method return handle for APPLY button
	public Button_1 appButton_1()
	{
		return applyBTN;
	}

	// Method return handle for CANCEL button
	public Button_1 canButton_1()
	{
		return cancelBTN;
	}
	
	// Method return handle for FontStyleData 
	public FontStyleData getfontStyleData()
	{
		return getFontStyleData;
	}
	
	// Method contains remove object handles
	public void dispose()
	{
		// This runs first because fontController is set to null below, and calling it afterwards
		// would throw.
		getFontController().dispose();
		mv = null;
		applyBTN = null;
		cancelBTN = null;
		hbx_1 = null;
		popup_window = null;
		epubreadControl = null;
		fontController = null;
	}
}
