/*
 * Builds the search side panel for the fixed-layout reader: a VBox with a button row above the
 * reader controller's results list box. The row holds a hidden progress box, then the Search and
 * Clear buttons. Showmenu runs the style, text, size, alignment, child-adding and orientation
 * steps once from the constructor. FXL_SearchBoxController extends this class and uses the getters
 * to attach handlers, change the close button's label and show the progress box. DisposeSearChMenu
 * disposes the loading window and nulls every field.
 */
package ael.readerview.EPUBreader.Fixed_Layout.booktextsearch;

import ael.customdesign.LoadingWindow;
import ael.main.MainView;
import ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Paint;

public class FXL_SearchMenuView 
{
	private Button closeBTN;
	private Button searchBTN;
	private HBox processhbx;
	private HBox hbx1;
	private VBox vbx;
	private Label processLb;

	private TextSettings txtSettings;

	private MainView mv;
	private CommonVariables cv;
	private LoadingWindow progressWindow;
	private FXL_EPUB_Read_Controller epub_ReadController;

	public FXL_SearchMenuView(FXL_EPUB_Read_Controller boxControl) 
	{
		epub_ReadController = boxControl;
		mv = boxControl.getMainVIewClass();
		cv = mv.cv;
		progressWindow = new LoadingWindow();
		txtSettings = new TextSettings();
		closeBTN = new Button();
		searchBTN = new Button();
		processhbx = new HBox();
		hbx1 = new HBox();
		vbx = new VBox();
		processLb = new Label();
		Showmenu();
	}

	private void Showmenu() 
	{
		setstyle();
		settext();
		setsize();
		setalignment();
		setElements();
		setorientations();
	}

	private void settext()
	{
		searchBTN.setText(cv.langFileHM.get("Search"));
		// The close button starts with the localized "Clear" label, which is the first state the
		// controller's CloseWindow checks.
		closeBTN.setText(cv.langFileHM.get("Clear"));
		processLb.setText(cv.langFileHM.get("Please wait"));
		processLb.setTextFill(Paint.valueOf("white"));
		getCloseBTN().setCursor(Cursor.HAND);
		getSearchBTN().setCursor(Cursor.HAND);
	}

	private void setstyle() 
	{
		txtSettings.setButtonStyle(searchBTN);
		txtSettings.setButtonStyle(closeBTN);
		vbx.setStyle("-fx-background-color: #434547;-fx-focus-color:#C8C8C8;");
	}

	private void setsize() 
	{
		searchBTN.setPrefSize(75, 20);
		closeBTN.setPrefSize(75, 20);
		progressWindow.getProgressIndicator().setPrefSize(15, 15);
		// The list box height follows the window: an 800 high window gives 800 - 210 = 590. Its
		// 260 width fits inside the 270-wide panel.
		epub_ReadController.getListBox().setPrefSize(260, mv.getMainClass().getWindowHight() - 210);
		vbx.setPrefWidth(270);
	}

	private void setalignment()
	{
		hbx1.setPadding(new Insets(0, 5, 5, 0));
		hbx1.setSpacing(5);
		hbx1.setAlignment(Pos.BASELINE_RIGHT);
		// Stays hidden until the controller shows it when a search starts.
		processhbx.setVisible(false);
		vbx.setPadding(new Insets(15, 5, 0, 5));
		vbx.setSpacing(25);
	}

	private void setElements()
	{
		processhbx.getChildren().addAll(progressWindow, processLb);
		hbx1.getChildren().addAll(processhbx, searchBTN, closeBTN);
		// The list box belongs to the read controller. Adding it here places it in this VBox, and
		// JavaFX removes it from any earlier parent.
		vbx.getChildren().addAll(hbx1, epub_ReadController.getListBox());
	}

	private void setorientations() 
	{
		// An appLanugSet of 1 lays the panel out right-to-left; any other value lays it out
		// left-to-right.
		if (cv.appLanugSet == 1)
			vbx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
		else
			vbx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
	}

	public VBox getSearMenuVBox()
	{
		return vbx;
	}

	public Button getCloseBTN()
	{
		return closeBTN;
	}

	public Button getSearchBTN()
	{
		return searchBTN;
	}

	public HBox getLoadWindow() 
	{
		return processhbx;
	}


	public void DisposeSearChMenu()
	{
		epub_ReadController=null;
		searchBTN=null;
		closeBTN=null;
		processhbx=null;
		processLb=null;
		// The loading window is disposed while the field still refers to it, then the field is
		// cleared.
		progressWindow.dispose();
		progressWindow=null;
		hbx1=null;
		vbx=null;
		mv=null;
		cv=null;
		txtSettings=null;
		
	}
}
