/*
 * Builds the autoplay popup: On and Off radio buttons in one toggle group, labelled from the
 * language map and tagged "0" for on and "1" for off. The button that matches the shared
 * isAutoPlay flag is preselected. FXL_AutoplayController extends this view and reads the group to
 * apply the choice. closePopup re-enables the main parent pane and then calls dispose, which a
 * subclass may override.
 */
package ael.readerview.EPUBreader.Fixed_Layout.autoplay;

import ael.customdesign.RadioButton_1;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.security.datasource.CommonVariables;

import javafx.geometry.Insets;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;

public class FXL_AutoPlayView extends VBox
{
	private RadioButton_1 onRDB;
	private RadioButton_1 offRDB;
	private ToggleGroup group;

	private FXL_EPUB_Read_Controller epubreadControl;
	private MainView mv;
	private CommonVariables cv;

	public FXL_AutoPlayView(FXL_EPUB_Read_Controller control)
	{
		epubreadControl = control;
		mv =  epubreadControl.getMainVIewClass();
		cv = mv.cv;
		onRDB = new RadioButton_1();
		offRDB = new RadioButton_1();
		group = new ToggleGroup();
		create_UI();
	}

	private void create_UI()
	{
		SetText();
		setUserData();
		selectRDB();
		filetypeProperties();
	}

	private void filetypeProperties()
	{
		setPadding(new Insets(20, 30, 5, 30));
		setSpacing(15);
		getChildren().addAll(onRDB, offRDB);
	}

	private void SetText() 
	{
		onRDB.setTextRDB(cv.langFileHM.get("On"));
		offRDB.setTextRDB(cv.langFileHM.get("Off"));
	}

	private void setUserData() 
	{
		// The controller parses these tags: "1" turns autoplay off and any other number turns it
		// on.
		onRDB.setUsearData("0");
		offRDB.setUsearData("1");
	}

	private void selectRDB() 
	{
		// The group is set before selecting, so exactly one button is selected and a selected
		// toggle always exists for the controller to read.
		onRDB.setToggleGroup(group);
		offRDB.setToggleGroup(group);

		if (cv.isAutoPlay)
			onRDB.setSelected(true);
		else
			offRDB.setSelected(true);
	}

	public ToggleGroup gettoggle()
	{
		return group;
	}

	public void closePopup()
	{
		// When the object is an FXL_AutoplayController, the dispose call below goes to its
		// override, which does not call this one, so these fields stay set.
		mv.getMainClass().getParentBP().setDisable(false);
		dispose();
	}

	public void dispose() 
	{
		mv = null;
		onRDB = null;
		offRDB = null;
		group = null;
		epubreadControl =null;
	}
}
