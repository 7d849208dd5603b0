/*
 * Builds the page-flip popup: two radio buttons in one toggle group, labelled from the language
 * map and tagged "0" for single and "1" for double page. The button that matches the shared
 * isSinglePage flag is preselected. The view creates its own FXL_EPUB_PageFlip_Controller and
 * passes itself in, so the controller can read the toggle group and call closePopup; callers reach
 * the controller through getFXL_PageFlip_Controller.
 */
package ael.readerview.EPUBreader.Fixed_Layout.PageFlip;

import ael.customdesign.RadioButton_1;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.security.datasource.CommonVariables;

import javafx.geometry.Insets;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.VBox;

public class FXL_EPUB_PageFlip_View extends VBox
{
	private RadioButton_1 singlePageRDB;
	private RadioButton_1 doublePageRDB;
	private ToggleGroup group;

	private FXL_EPUB_Read_Controller epubreadControl;
	private FXL_EPUB_PageFlip_Controller FXL_PageFlip_Controller;
	private MainView mv;
	private CommonVariables cv;

	public FXL_EPUB_PageFlip_View(FXL_EPUB_Read_Controller control)
	{
		epubreadControl = control;
		mv =  epubreadControl.getMainVIewClass();
		cv = mv.cv;
		singlePageRDB = new RadioButton_1();
		doublePageRDB = new RadioButton_1();
		group = new ToggleGroup();
		// Creating the controller before create_UI is harmless, because its constructor only
		// stores this view.
		FXL_PageFlip_Controller=new FXL_EPUB_PageFlip_Controller(epubreadControl,this);
		create_UI();
	}

	private void create_UI()
	{
		SetText();
		setUserData();
		selectRDB();
		setDesignValues();
		filetypeProperties();
	}

	private void filetypeProperties()
	{
		setPadding(new Insets(20, 30, 5, 30));
		setSpacing(15);
		getChildren().addAll(singlePageRDB, doublePageRDB);
	}

	private void SetText() 
	{
		singlePageRDB.setTextRDB(cv.langFileHM.get("Single"));
		doublePageRDB.setTextRDB(cv.langFileHM.get("Double"));
	}

	private void setUserData() 
	{
		// FXL_EPUB_PageFlip_Controller parses these tags: "1" selects double page and anything
		// else selects single page.
		singlePageRDB.setUsearData("0");
		doublePageRDB.setUsearData("1");
	}

	private void selectRDB() 
	{
		// Both buttons join the group before one is selected, so exactly one is selected and
		// ApplyPageFlip finds a choice even if the user changes nothing.
		singlePageRDB.setToggleGroup(group);
		doublePageRDB.setToggleGroup(group);

		if(cv.isSinglePage)
		{
			singlePageRDB.setSelected(true);	
		}
		else
		{
			doublePageRDB.setSelected(true);
		}
	}

	private void setDesignValues() {

	}

	public ToggleGroup gettoggle()
	{
		return group;
	}

	public RadioButton_1 getRDB_1() 
	{
		return singlePageRDB;
	}

	public RadioButton_1 getRDB_2()
	{
		return doublePageRDB;
	}
	
	public FXL_EPUB_PageFlip_Controller getFXL_PageFlip_Controller()
	{
		return FXL_PageFlip_Controller;
	}
	
	public void closePopup()
	{
		// Re-enables the main window's parent pane and then nulls this view's fields. After that
		// gettoggle returns null.
		mv.getMainClass().getParentBP().setDisable(false);
		dispose();
	}

	public void dispose() 
	{
		mv = null;
		singlePageRDB = null;
		doublePageRDB = null;
		group = null;
		epubreadControl =null;
	}
}
