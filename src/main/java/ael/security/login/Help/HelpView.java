/*
 * Builds and shows the help popup, which holds a scaled logo, the build version, three description
 * lines, a help prompt with a contact row, and a Close button. The constructor's call order
 * matters: InstanceCreation creates every box and label, setData then fills in text, fonts and
 * images, and setWindow lays the boxes out and shows the popup. setData would fail on null fields
 * if it ran first. The Close button is exposed through getCancelBTN so a subclass can attach
 * handlers to it. closeWindow closes the popup and dispose drops references.
 */
package ael.security.login.Help;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import images.Images;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;

/*
 * The class to create the help popup window
 */
public class HelpView extends VBox {

	/**
	 * contentholder carries the help prompt and contact row, logoholder carries the logo, and
	 * descholder stacks the three description lines.
	 */
	private VBox contentholder,logoholder,descholder;	
	private PopupWindow popupWindow;
	private MainView mv;
	private Button_1 cancelBTN;
	private Label_1 logolabel,descLabel_1,descLabel_2,descLabel_3,helpLabel,contactlabel,contactEmailLabel,copyrightslogo,copyrightsLabel,buildVersion;
	private HBox btnHBX,powerbyholder,contactHBX,buildVersionHBX;


	public HelpView(MainView mv)
	{
		this.mv=mv;
		// The popup is parented to the main window reached through mv, so mv and its main class
		// must already be set up when this view is built.
		popupWindow = new PopupWindow("Help", mv.getMainClass().getParentWindow());		
		InstanceCreation();
		// Only delegates to setData, which fills in text, fonts and images.
		createChkbxUI();
		setWindow();
	}

	/*
	 * initialize the objects
	 */
	private void InstanceCreation() {
		btnHBX=new HBox();
		powerbyholder=new HBox();
		contactHBX=new HBox();
		buildVersionHBX=new HBox();
		logoholder=new VBox();
		contentholder=new VBox();
		descholder=new VBox();
		cancelBTN=new Button_1();
		logolabel=new Label_1();
		descLabel_1=new Label_1();
		descLabel_2=new Label_1();
		descLabel_3=new Label_1();
		buildVersion=new Label_1();
		helpLabel=new Label_1();
		contactlabel=new Label_1();
		contactEmailLabel=new Label_1();
		copyrightsLabel=new Label_1();
		copyrightslogo=new Label_1();

	}

	private void createChkbxUI() 
	{
		setData();
	}
	/*
	 * load all values and style
	 */
	private void setData() 
	{
		descLabel_1.setText("DorreDex is a cloud based Learning Management System");
		descLabel_2.setText("with BYOD (Bring Your Own Device) and offline access");
		descLabel_3.setText("support specially designed for Higher Education.");
		descLabel_1.setFont(Font.font("Roboto", FontWeight.BOLD, 16));
		descLabel_2.setFont(Font.font("Roboto", FontWeight.BOLD, 16));
		descLabel_3.setFont(Font.font("Roboto", FontWeight.BOLD, 16));
		// The version string is read once, at construction, from CommonValues.appVersion, so a
		// value set later is not shown.
		buildVersion.setText("Build Version : "+CommonValues.appVersion);
		buildVersion.setFont(Font.font("Roboto", FontWeight.NORMAL, 15));
		helpLabel.setText("Need Help?");
		helpLabel.setFont(Font.font("Arial",FontWeight.BOLD,12));
		contactlabel.setText("Contact us at ");
		contactlabel.setFont(Font.font("Arial",FontWeight.BOLD,12));
		contactEmailLabel.setText("support@helpdesk.example");
		contactEmailLabel.setFont(Font.font("Roboto", FontWeight.BOLD, 16));
		copyrightsLabel.setText("Powered By");
		copyrightsLabel.setFont(Font.font("Arial",FontWeight.BOLD,12));
		cancelBTN.setButtonText("Close");
		// The two booleans ask JavaFX to keep the aspect ratio and smooth the image while fitting
		// it into 300 by 100 pixels, so a 600x100 source comes out at 300x50.
		Image image= new Image(Images.getImageIcon("loginLogo.png"),300,100,true,true);	
		logolabel.setGraphic(new ImageView(image));
		// This image is loaded at its natural size.
		Image imagepower= new Image(Images.getImageIcon("lektz_logo_help.png"));	
		copyrightslogo.setGraphic(new ImageView(imagepower));

	}
	/*
	 * set the layout
	 */
	private void setWindow() 
	{

		// Insets run top, right, bottom, left, so the logo gets 40 px on the left, 20 px on the
		// right and a 30 px gap below.
		logoholder.setPadding(new Insets(10,20,30,40));
		logoholder.setSpacing(20);
		logoholder.setAlignment(Pos.CENTER);
		logoholder.getChildren().addAll(logolabel);

		buildVersionHBX.setAlignment(Pos.CENTER);
		buildVersionHBX.getChildren().addAll(buildVersion);

		descholder.setPadding(new Insets(10,10,10,10));
		descholder.setAlignment(Pos.CENTER);

		descholder.getChildren().addAll(descLabel_1,descLabel_2,descLabel_3);

		contentholder.setAlignment(Pos.CENTER);
		contentholder.setPadding(new Insets(10,10,10,10));
		contentholder.setSpacing(10);

		contactHBX.setAlignment(Pos.CENTER);
		contactHBX.getChildren().addAll(contactlabel,contactEmailLabel);
		contentholder.getChildren().addAll(helpLabel,contactHBX);

		// set to popup size
		popupWindow.setSize(600,420);


		btnHBX.setSpacing(15);
		btnHBX.setAlignment(Pos.BOTTOM_CENTER);
		// Padding on this VBox itself keeps 15 px below the Close button row.
		setPadding(new Insets(0,0,15,0));

		cancelBTN.setCursor(Cursor.HAND);

		// set padding
		btnHBX.setPadding(new Insets(20, 20, 20, 20));

		btnHBX.getChildren().addAll(cancelBTN);



		powerbyholder.setPadding(new Insets(10,10,10,10));
		powerbyholder.setSpacing(5);
		powerbyholder.setAlignment(Pos.BOTTOM_RIGHT);
		powerbyholder.getChildren().addAll(copyrightsLabel,copyrightslogo);


		// The order of addAll sets the top-to-bottom order: logo, build version, description, help
		// and contact, then the Close button.
		getChildren().addAll(logoholder,buildVersionHBX,descholder,contentholder,btnHBX);

		// Showing comes last so the popup opens with its layout complete.
		popupWindow.showWindow(this);
	}

	//return the cancel button
	public Button_1 getCancelBTN()
	{
		// The subclass attaches its click handler through this getter.
		return cancelBTN;
	}

	//close the window
	public void closeWindow()
	{
		// Only closes the popup. The references stay until dispose is called.
		popupWindow.close();
	}
	/**
	 * popupWindow is null after this, so closeWindow must be called before dispose, not after it.
	 */
	public void dispose(){

		btnHBX=null;
		mv=null;
		popupWindow=null;
	}

}
