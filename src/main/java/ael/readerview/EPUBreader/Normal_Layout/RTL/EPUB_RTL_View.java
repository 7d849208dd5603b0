/*
 * Shows a popup for turning right-to-left reading on or off, with two radio buttons in one toggle
 * group and an Apply/Cancel row. The constructor takes the main view and shared variables from the
 * read controller, builds every control, creates the popup window, records it as cv.commonPopup
 * and hands itself to a new EPUB_RTL_Controller before building the layout. The getters expose the
 * buttons, group and radios to that controller. closePopup closes the window, re-enables the
 * parent pane and clears the fields.
 */
package ael.readerview.EPUBreader.Normal_Layout.RTL;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.RadioButton_1;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;
import ael.security.datasource.CommonVariables;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class EPUB_RTL_View extends VBox{

	private Button_1 applyBTN;
	private Button_1 cancelBTN;
	private RadioButton_1 onRDB;
	private RadioButton_1 offRDB;
	private ToggleGroup group;
	private HBox hbx_1;
	private PopupWindow popup_window;
	private EPUB_ReadController epubreadControl;
	private MainView mv;
	private CommonVariables cv;
	
	public EPUB_RTL_View(EPUB_ReadController control){
		this.epubreadControl=control;
		this.mv=epubreadControl.getMainVIewClass();
		this.cv=mv.cv;
		hbx_1=new HBox();
		applyBTN=new Button_1();
		cancelBTN=new Button_1();
		onRDB=new  RadioButton_1();
		offRDB=new RadioButton_1();
		group=new ToggleGroup();
		popup_window=new PopupWindow(mv.cv.langFileHM.get("RTL"),mv.getMainClass().getParentWindow());
		mv.cv.commonPopup=popup_window;
		// Every control already exists at this point, so the getters return live objects to the
		// controller even though texts, group and layout are set afterwards. The controller
		// instance is not kept in a field.
		new EPUB_RTL_Controller(epubreadControl,this);
		create_UI();
	}

	private void create_UI() {
		SetText();
		setUserData();
		selectRDB();
		setSize();
		setDesignValues();
		filetypeProperties();
	}
	
	private void filetypeProperties(){
		hbx_1.setPadding(new Insets(0, 0, 5, 0));
		hbx_1.setSpacing(10);
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		hbx_1.getChildren().addAll(new Node[]{applyBTN,cancelBTN});
		
		setPadding(new Insets(20, 30, 5, 30));
		setSpacing(15);
		getChildren().addAll(new Node[]{onRDB,offRDB,hbx_1});
		popup_window.setOrientations(mv.cv.appLanugSet);
	}
	
	private void SetText(){
		applyBTN.setButtonText(cv.langFileHM.get("Apply"));
		cancelBTN.setButtonText(cv.langFileHM.get("Cancel"));
		onRDB.setTextRDB("On");
		offRDB.setTextRDB("Off");
	}
	
	/**
	 * On is tagged "1" and Off "0".
	 */
	private void setUserData(){
		onRDB.setUsearData("1");
		offRDB.setUsearData("0");
	}
	
	private void setSize(){
		applyBTN.setButtonSize(75,20);
		cancelBTN.setButtonSize(75,20);
		popup_window.setSize(380,170);
	}
	
	/**
	 * Putting both radios in one group makes the choice exclusive. The initial choice mirrors
	 * cv.isRTL, so true preselects On and false preselects Off.
	 */
	private void selectRDB(){
		onRDB.setToggleGroup(group);
		offRDB.setToggleGroup(group);
		if(cv.isRTL){
			onRDB.setSelected(true);	
		}else{
			offRDB.setSelected(true);
		}
	}
	
	private void setDesignValues(){
		popup_window.showWindow(this);
	}

	public Button_1 appButton_1(){
		return applyBTN;
	}
	
	public Button_1 canButton_1(){
		return cancelBTN;
	}
	
	public ToggleGroup gettoggle(){
		return group;
	}
	
	public RadioButton_1 getRDB_1(){
		return onRDB;
	}
	
	public RadioButton_1 getRDB_2(){
		return offRDB;
	}

	public void closePopup() {
		popup_window.close();
		mv.getMainClass().getParentBP().setDisable(false);
		dispose();
	}
	
	/**
	 * Afterwards every getter returns null, so this must run only once the controller no longer
	 * needs the controls.
	 */
	public void dispose(){
		mv=null;
		applyBTN=null;
		cancelBTN=null;
		onRDB=null;
		offRDB=null;
		group=null;         
		hbx_1=null;
		popup_window=null;
		epubreadControl=null;
	}
}
