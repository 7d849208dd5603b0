/*
 * Builds a small popup form for switching the MathJax option on or off, with a label, two radio
 * buttons, and Apply and Cancel buttons. The constructor creates every control and registers the
 * popup in the shared variables holder. It then calls create_UI, which sets the texts, user data,
 * initial selection, styles and sizes, shows the popup and lays out the children. Code outside the
 * class reads the choice through the toggle group and attaches actions through the button getters.
 * closePopup ends the popup and releases its references.
 */
package ael.readerview.MathML;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.RadioButton_1;
import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class MathMLView extends VBox {
	private Label_1 supportLBL;
	private Button_1 applyBTN, cancelBTN;
	private RadioButton_1 enableRDB, disableRDB;
	private ToggleGroup group;
	private HBox hbx_1;
	private PopupWindow popup_window;
	private MainView mv;

	public MathMLView(MainView main) {
		mv = main;
		hbx_1=new HBox();
	     supportLBL=new Label_1();
		 applyBTN=new Button_1();
		 cancelBTN=new Button_1();
		 enableRDB=new RadioButton_1();
		 disableRDB=new RadioButton_1();
		 group=new ToggleGroup();
		popup_window = new PopupWindow(mv.cv.langFileHM.get("MathJax"),mv.getMainClass().getParentWindow());
		// Storing the popup in commonPopup makes it reachable from the shared variables object
		// while this form is open.
		mv.cv.commonPopup=popup_window;
		create_UI();
	}

	private void create_UI(){
		SetText();
		setUserData();
		selectRDB();
		set_Style();
		setSize();
		setDesignValues();
		filetypeProperties();

	}

	private void set_Style(){
		mv.txtSettings.setLabelStyle(supportLBL,12,"black", 3);
	}

	private void filetypeProperties(){
		hbx_1.setPadding(new Insets(0, 0, 5, 0));
		hbx_1.setSpacing(10);
		hbx_1.setAlignment(Pos.CENTER_RIGHT);
		hbx_1.getChildren().addAll(applyBTN,cancelBTN);
		setPadding(new Insets(20, 30, 5, 30));
		setSpacing(15);
		getChildren().addAll(supportLBL,enableRDB,disableRDB,hbx_1);
		popup_window.setOrientations(mv.cv.appLanugSet);
	}


	private void SetText(){
		supportLBL.setLabeltext(mv.cv.langFileHM.get("Support for TeX, LaTeX, MathML, or AsciiMath notations."));
		applyBTN.setButtonText(mv.cv.langFileHM.get("Apply"));
		cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
		enableRDB.setTextRDB(mv.cv.langFileHM.get("Enable"));
		disableRDB.setTextRDB(mv.cv.langFileHM.get("Disable"));
	}

	/**
	 * The selected toggle's user data tells the two choices apart: "0" is the enable button and
	 * "1" is the disable button.
	 */
	private void setUserData(){
		enableRDB.setUsearData("0");
		disableRDB.setUsearData("1");
	}

	private void setSize(){
		applyBTN.setButtonSize(75, 20);
		cancelBTN.setButtonSize(75, 20);
		popup_window.setSize(390,190);
	}

	/**
	 *<p>This method is used to setselected all RbotionButtons
	 *<p>according to the conditions.
	 */
	private void selectRDB(){
		enableRDB.setToggleGroup(group);
		disableRDB.setToggleGroup(group);
		// The initial selection mirrors the current isMathJaxFn flag, and because both buttons
		// share one group, selecting one clears the other.
		if(mv.cv.isMathJaxFn){
			enableRDB.setSelected(true);
		}else{
			disableRDB.setSelected(true);
		}

	}

	private void setDesignValues(){
		popup_window.showWindow(this);
	}

	public Button_1 appButton_1(){
		return this.applyBTN;
	}

	public Button_1 canButton_1(){
		return this.cancelBTN;
	}

	public ToggleGroup gettoggle(){
		return this.group;
	}



	/**
	 * Re-enables the main window's parent pane after closing, then nulls the fields, so no other
	 * method of this object can be used afterwards.
	 */
	public void closePopup(){
		popup_window.close();
		mv.getMainClass().getParentBP().setDisable(false);
		this.dispose();
	}

	public void dispose(){
		mv = null;
	     applyBTN=null;
		 cancelBTN=null;
		 enableRDB=null;
		 disableRDB=null;
		 group=null;
		 hbx_1=null;
		 popup_window=null;
	}

}
