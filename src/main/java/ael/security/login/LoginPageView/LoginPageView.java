/*
 * Builds the login form and shows it in a 400x450 popup titled Login, owned by the main window.
 * The form has a logo, a username field, a password field, Sign in and Cancel buttons, and
 * forgot-password and sign-up links. The constructor creates every node, then create_UI sizes,
 * labels and spaces them and adds them to this view, ending with showing the popup. The window
 * therefore opens as soon as the view is constructed. Callers get the fields, buttons and links
 * through the getters to attach handlers, and call closeWindow to hide the popup and re-enable the
 * main layout.
 */
package ael.security.login.LoginPageView;

import ael.customdesign.Button_1;
import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.TextField_1;
import ael.main.MainView;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Hyperlink;
import javafx.scene.control.PasswordField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * Draws the layout for the login page.
 */
public class LoginPageView extends VBox
{
	private MainView mv;
	private TextSettings txtSetting;
	private HBox hbx_1,hbx_2,hbx_3;
	private VBox userDetailVBX,finalVBX;
	private Label_1 logoLbl,signUpLBL;
	private PasswordField pswdTF;
	private Button_1 loginBTN, cancel;
	private TextField_1 tf;
	private Hyperlink forgotPassLink, signUpLink;
	private PopupWindow popup;

	public LoginPageView(MainView main) {

		this.mv = main;
		System.out.println("lllll");
		this.hbx_1 = new HBox();
		this.hbx_2 = new HBox();
		this.hbx_3 = new HBox();
		// Must exist before create_UI, since setSize sizes it and loginPageProperties shows it.
		this.popup = new PopupWindow("Login",mv.getMainClass().getParentWindow());
	    txtSetting = new TextSettings();
		userDetailVBX = new VBox();
		finalVBX = new VBox();
		loginBTN = new Button_1();
		cancel = new Button_1();
		pswdTF = new PasswordField();
		tf = new TextField_1();
		signUpLBL = new Label_1();
		logoLbl = new Label_1();
		forgotPassLink = new Hyperlink();
		signUpLink = new Hyperlink();
		create_UI();

	}


	private void create_UI() {

		// loginPageProperties runs last, so its padding of 100,20,20,20, its background and its
		// spacing of 20 replace the values set earlier by setSize and setSpace.
		setSize();
		setText();
		setSpace();
		loginPageProperties();
	}

	private void setSpace() {
		hbx_1.setSpacing(30);
		hbx_2.setSpacing(3);
		hbx_3.setSpacing(20);
		userDetailVBX.setSpacing(30);
		this.setSpacing(50);
	}

	private void loginPageProperties() 
	{
		loginBTN.setCursor(Cursor.HAND);
		cancel.setCursor(Cursor.HAND);
		
 	    // Buttons form one row. The forgot-password link sits beside a nested row holding the
 	    // sign-up text and link.
 	    hbx_1.getChildren().addAll(loginBTN, cancel);
	    hbx_2.getChildren().addAll(signUpLBL, signUpLink);
	    hbx_3.getChildren().addAll(forgotPassLink,hbx_2);
	    // Small enough for the three texts to fit the 400 px popup without being cut.
	    hbx_3.setStyle("-fx-font-size:11px;");
		this.setPadding(new Insets(100, 20, 20, 20));
		this.setStyle("-fx-border-color:#E6E6E6;-fx-background-color:#E6E6E6;");
		this.setSpacing(20);
		this.setAlignment( Pos.CENTER);
		System.out.println("loginpageprope");
		logoLbl.setAlignment(Pos.TOP_CENTER);
		// Vertical order is logo, username, password, buttons, then links.
		this.getChildren().addAll(logoLbl,tf, pswdTF,hbx_1,hbx_3);
		
		// Shows this view as the popup's content during construction.
		popup.showWindow(this);
	}

	private void setSize() 
	{
		tf.setMinHeight(30);
		pswdTF.setMinHeight(30);
		loginBTN.setButtonSize(100, 20);
		cancel.setButtonSize(100, 20);
		
		popup.setSize(400, 450);
		this.setMaxWidth(400);
		this.setMinHeight(400);
		this.setStyle("-fx-border-color:#eeeeee;-fx-background-color:#f3f2f2");

		this.setPadding(new Insets(20, 20, 20, 20));
		hbx_2.setAlignment(Pos.CENTER);
		userDetailVBX.setAlignment(Pos.CENTER);
		hbx_1.setAlignment(Pos.CENTER);
		this.setAlignment(Pos.CENTER);
	}

	private void setText() 
	{
		forgotPassLink.setText("Forgot Password?");
		signUpLink.setText("Sign up Here");
		signUpLBL.setText("Don't have an account?");
		// Username and password captions and the button texts are looked up in the language map by
		// their English key.
		tf.setTfText(mv.cv.langFileHM.get("Username"));
		pswdTF.setPromptText(mv.cv.langFileHM.get("Password"));
		// Logo is placed in the label at 300 by 100.
		txtSetting.setImageInLabel(logoLbl, "loginLogo.png", 300.0, 100.0, false);
		loginBTN.setButtonText(mv.cv.langFileHM.get("Sign in"));
		cancel.setButtonText(mv.cv.langFileHM.get("Cancel"));
	}


	public TextField_1 getUname() {
		return tf;
	}

	public PasswordField getpas() {
		return pswdTF;
	}

	public Button_1 getLoginBtn() {
		return loginBTN;
	}

	
	
	public Hyperlink getForgotPassLink() {
		return forgotPassLink;
	}


	
	/**
	 * Only replaces the stored reference. The hyperlink already inside hbx_3 stays on screen.
	 */
	public void setForgotPassLink(Hyperlink forgotPassLink) {
		this.forgotPassLink = forgotPassLink;
	}


	
	public Hyperlink getSignUpLink() {
		return signUpLink;
	}


	
	public void setSignUpLink(Hyperlink signUpLink) {
		this.signUpLink = signUpLink;
	}


	/**
	 * Re-enables the main border pane, which callers are expected to have disabled while the login
	 * popup was open.
	 */
	public void closeWindow() {
		popup.close();
		mv.getMainClass().getParentBP().setDisable(false);
	}


	public Button_1 getCancel() {
		return cancel;
	}


	public void setCancel(Button_1 cancel) {
		this.cancel = cancel;
	}


	/**
	 * Drops references only. It does not close the popup, so call closeWindow to hide it.
	 */
	public void dispose() {
		pswdTF=null;
		hbx_1=null;
		mv=null;
		pswdTF =null;
		loginBTN =null;
		cancel =null;
		tf =null;
	}

}
