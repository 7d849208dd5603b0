package ael.readerview.SyncSetting;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.RadioButton_1;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Sync setting popup with three radio choices. Their user data "1", "2" and "3" match the values
 * held in mv.cv.synSetting.
 */
public class SyncSettingView extends VBox 
{
	private MainView mv;
	private HBox hbx_1;
	private Button_1 applyBTN,cancelBTN;
	private RadioButton_1 autoRDB,manualRDB,neverRDB;
	private ToggleGroup group;
	private PopupWindow popup_window;

	public SyncSettingView(MainView control) 
	{
		mv=control;
		hbx_1=new HBox();
		applyBTN=new Button_1();
		cancelBTN=new Button_1();
		autoRDB=new RadioButton_1();
		manualRDB=new RadioButton_1();
		neverRDB=new RadioButton_1();
		group =new ToggleGroup();
		// This popup becomes mv.cv.commonPopup, replacing any shared popup stored earlier.
		popup_window = new PopupWindow( mv.cv.langFileHM.get("Sync setting"),mv.getMainClass().getParentWindow());
		mv.cv.commonPopup = popup_window;
		// The controller is built after every field exists, because it gets this view and reaches
		// the buttons and toggle group through the getters. The UI steps run afterwards.
		new SyncSettingController(mv,SyncSettingView.this);	
		create_UI();
	}//end of constructor
	
	/**
	 * The radio buttons join the group and get their selection before the popup is shown. Padding,
	 * children and orientation are applied after showWindow.
	 */
	private void create_UI()
	{
		SetText();
		setUserData();
		selectRDB();
		setSize();
		setDesignValues();
		filetypeProperties();
	}//end of create_UI method
	
	private void filetypeProperties() 
	{
		hbx_1.setPadding(new Insets(0, 0, 5, 0));
		hbx_1.setSpacing(10);
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		hbx_1.getChildren().addAll(new Node[]{applyBTN,cancelBTN});
		setPadding(new Insets(20, 30, 5, 30));
		setSpacing(15);
		getChildren().addAll(new Node[]{autoRDB,manualRDB,neverRDB,hbx_1});
		popup_window.setOrientations(mv.cv.appLanugSet);
	}//end of filetypeProperties method
	
	private void SetText() 
	{
		applyBTN.setButtonText(mv.cv.langFileHM.get("Apply"));
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		autoRDB.setTextRDB("Automatic");
		manualRDB.setTextRDB("Manual");
		neverRDB.setTextRDB("Never");
	}//end of SetText method
	
	private void setUserData()
	{
		autoRDB.setUsearData("1");
		manualRDB.setUsearData("2");
		neverRDB.setUsearData("3");
	}//end of setUserData method
	
	private void setSize()
	{
		applyBTN.setButtonSize(75.0, 20.0);
		cancelBTN.setButtonSize(75.0, 20.0);
		popup_window.setSize(380, 200);
	}//end of setSize method
	
	private void selectRDB()
	{
		autoRDB.setToggleGroup(group);
		manualRDB.setToggleGroup(group);
		neverRDB.setToggleGroup(group);
		// Only 1 and 3 have their own choice. Any other value, including the default 0, selects
		// Manual.
		if(mv.cv.synSetting == 1)
		{
			autoRDB.setSelected(true);
		}
		else if(mv.cv.synSetting == 3)
		{
			neverRDB.setSelected(true);
		}
		else
		{
			manualRDB.setSelected(true);
		}//end of if-else
	}//end of selectRDB method
	
	private void setDesignValues() 
	{
		popup_window.showWindow(SyncSettingView.this);
	}//end of setDesignValues method
	//getter method for apply button
	public Button_1 appButton_1()
	{
		return applyBTN;
	}//end of appButton_1 method
	//getter method for cancel button
	public Button_1 canButton_1()
	{
		return cancelBTN;
	}//end of canButton_1 method
	//getter method for toggle group
	public ToggleGroup gettoggle()
	{
		return group;
	}//end of gettoggle method
	//method to close sync setting popup window
	public void closePopup()
	{
		popup_window.close();
		// Re-enables the main window's root pane once the popup closes.
		mv.getMainClass().getParentBP().setDisable(false);
		// After dispose the getters return null, so this view cannot be shown again; build a new
		// one.
		dispose(); 
	}//end of closePopup method
	
	public void dispose()
	{
		this.mv = null;
		this.applyBTN = null;
		this.cancelBTN = null;
		this.autoRDB = null;
		this.manualRDB = null;
		this.group = null;
		this.hbx_1 = null;
		this.popup_window = null;
	}//end of Dispose method
}//end of SyncSettingView
