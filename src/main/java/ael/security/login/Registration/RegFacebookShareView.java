/*
 * Builds and shows a small popup with a clickable share label and a localized close button. The
 * constructor creates the nodes, stores the PopupWindow as mv.cv.commonPopup and runs ShowMenu.
 * ShowMenu sets text, sizes, the icon, orientation and layout, and shows the window as its last
 * step, after all content is added. Subclasses attach behavior through getFBLBL and getCLoseBTN.
 * closePopup closes the window and then calls dispose, which a subclass may override.
 */
package ael.security.login.Registration;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.security.login.LoginPageView.LoginPageViewCntlr;
import ael.utilities.TextSettings;

import images.Images;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class RegFacebookShareView extends VBox {

	private String shareText;
	private Label fbLBL;
	private HBox hbx1;
	private ImageView fbImageView;
	private Image fbImage;
	private Button closeBTN;
	private MainView mv;
	private TextSettings txtSettings;
	private RegFBShareContlr mediaControl;
	private PopupWindow popWindow;
	private LoginPageViewCntlr logContlr;

	public RegFacebookShareView(MainView main) {
		mv = main;
		txtSettings = mv.txtSettings;
		fbLBL = new Label();
		closeBTN = new Button();
		fbImage = new Image(Images.getImageIcon("Facebook.png"));
		fbImageView = new ImageView(fbImage);
		hbx1 = new HBox();
		// The window title is looked up in the language map under "Share".
		popWindow = new PopupWindow(mv.cv.langFileHM.get("Share"),
				mv.getMainClass().getParentWindow());
		// Stored in the shared common values so code holding mv.cv can reach this popup.
		mv.cv.commonPopup = popWindow;
		// Runs inside the constructor, so a subclass's own fields are not yet assigned while the
		// popup is built and shown.
		ShowMenu();
	}

	private void ShowMenu() {
		SetText();
		SetSize();
		setImageView();
		Orientation();
		setDesign();
		setWindow();
	}

	private void setImageView() {
		fbLBL.setGraphic(fbImageView);
	}

	private void SetSize() {
		closeBTN.setCursor(Cursor.HAND);
		closeBTN.setPrefSize(75, 25);
		fbImageView.setFitWidth(25);
		fbImageView.setFitHeight(25);
		hbx1.setPadding(new Insets(0, 5, 5, 0));
		hbx1.setAlignment(Pos.BOTTOM_RIGHT);
		// Insets order is top, right, bottom, left: 20, 10, 20, 20.
		setPadding(new Insets(20, 10, 20, 20));
		setSpacing(15);
	}

	private void SetText() {
		closeBTN.setText(mv.cv.langFileHM.get("Close"));
		fbLBL.setText("Facebook");
	}

	private void setDesign() {
		fbLBL.setCursor(Cursor.HAND);
		txtSettings.setButtonStyle(closeBTN);
		hbx1.getChildren().add(closeBTN);
		// The label sits above the right-aligned button row in this vertical box.
		getChildren().addAll(new Node[] { fbLBL, hbx1 });
	}

	private void Orientation() {
		popWindow.setOrientations(mv.cv.appLanugSet);
	}

	private void setWindow() {
		// The popup is 300 by 180, with this VBox as its content.
		popWindow.setSize(300, 180);
		popWindow.showWindow(this);

	}

	public Label getFBLBL() {
		return fbLBL;
	}

	public Button getCLoseBTN() {
		return closeBTN;
	}

	public String getShareText() {
		return shareText;
	}

	public MainView getMianView() {
		return mv;
	}

	/**
	 * dispose is overridable, so in a subclass the override runs in place of the field clearing
	 * below.
	 */
	public void closePopup() {
		popWindow.close();
		dispose();
	}

	/**
	 * Nulls the view fields; the getters return null afterwards.
	 */
	public void dispose() {
		mv = null;
		fbLBL = null;
		hbx1 = null;
		closeBTN = null;
		popWindow = null;
		txtSettings = null;
		fbImage = null;
		fbImageView = null;
		mediaControl = null;
	}
}
