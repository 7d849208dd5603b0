/*
 * Builds and shows a "go to page" popup with a page number field, the total page count, and Go and
 * Close buttons. The constructor reads the texts and the total from CommonVariables, creates a
 * GotoPageController bound to this view and the PDF controller, and registers the popup as the
 * common popup. Showmenu then lays out and shows the window. The getters expose the field and
 * buttons, and closePopup closes the window and releases both this view and its controller.
 */
package ael.readerview.PDFreader.gotopage;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.readerview.PDFreader.PdfReaderController;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class GotoPage extends VBox{
	private Label slashLBL,totPgNoLBL,pgNoLBL;
	private TextField gotoTF;
	private HBox hbx,hbx1;
	private Button closeBTN,goBTN;
	private PopupWindow popWindow;
	private TextSettings txtSettings;
	private MainView mv;
	private CommonVariables cv;
	private GotoPageController gotoPgCntrlr;
	private Stage stg;

	public GotoPage(PdfReaderController pdfcntrol){
		mv=pdfcntrol.getMainVIewClass();
		cv=mv.cv;
		txtSettings = mv.txtSettings;
		slashLBL=new Label("/");
		pgNoLBL=new Label(cv.langFileHM.get("Page No")+" :");
		gotoTF=new TextField();
		// The total is captured once, so a later change to totPageNo does not update this label.
		totPgNoLBL=new Label(Integer.toString(cv.totPageNo));
		hbx=new HBox();
		hbx1=new HBox();
		closeBTN=new Button();
		goBTN=new Button();
		// Every control exists before the controller is built, so the field and button getters
		// return non-null controls from this point on.
		gotoPgCntrlr = new GotoPageController(this,pdfcntrol);
		popWindow = new PopupWindow(cv.langFileHM.get("Goto"),mv.getMainClass().getParentWindow());
		mv.cv.commonPopup=popWindow;		
		Showmenu();
	}

	private void Showmenu(){
		txtSettings.setLabelStyle(pgNoLBL,15,"#003369", 2);
		gotoTF.setPromptText(cv.langFileHM.get("Page No"));
		gotoTF.setPrefWidth(75);
		txtSettings.setLabelStyle(slashLBL, 20,"#003369", 3);
		totPgNoLBL.setPrefWidth(50);
		txtSettings.setLabelStyle(totPgNoLBL,15,"#003369", 2);
		goBTN.setText(cv.langFileHM.get("Go"));
		goBTN.setPrefSize(50,20);
		txtSettings.setButtonStyle(goBTN);
		closeBTN.setText(cv.langFileHM.get("Close"));
		closeBTN.setPrefSize(75,25);
		txtSettings.setButtonStyle(closeBTN);
		hbx.setPadding(new Insets(25,0,5,0));
		hbx.setAlignment(Pos.CENTER);
		hbx.setSpacing(10);
		hbx1.setPadding(new Insets(25,25,5,0));
		hbx1.setSpacing(20);
		hbx1.setAlignment(Pos.BASELINE_RIGHT);
		// The top row holds the label, input, slash and total, centered; the button row sits
		// right-aligned below it.
		hbx.getChildren().addAll(pgNoLBL,gotoTF,slashLBL,totPgNoLBL);
		hbx1.getChildren().addAll(goBTN,closeBTN);
		getChildren().addAll(hbx,hbx1);
		popWindow.setOrientations(mv.cv.appLanugSet);
		popWindow.setSize(300,175);
		popWindow.showWindow(this);

	}

	public Button getCloseBtn(){
		return this.closeBTN;
	}

	public TextField getGotoTF(){
		return this.gotoTF;
	}

	public Button getGoBtn(){
		return this.goBTN;
	}

	public Stage get_Stage(){
		return stg;
	}

	public void closePopup(){
		popWindow.close();
		// The controller is disposed before this view's fields are nulled; afterwards the field
		// and button getters return null.
		if(gotoPgCntrlr != null)
			gotoPgCntrlr.dispose();
		this.dispose();
	}

	public void dispose(){
		slashLBL=null;
		totPgNoLBL=null;
		pgNoLBL=null;
		gotoTF=null;
		hbx=null;
		hbx1=null;
		closeBTN=null;
		goBTN=null;
		popWindow=null;
		txtSettings = null;
		gotoPgCntrlr=null;
	}
}
