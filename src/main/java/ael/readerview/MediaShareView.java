/*
 * Builds a share popup with Facebook, Twitter and Mail labels, each with a 25x25 icon, above a
 * right-aligned close button with localized text, and shows it from the constructor in a 300x220
 * PopupWindow. The constructor creates every control and a MediaShareController bound to this
 * view, and stores the popup in the shared common variables before ShowMenu runs the setup steps.
 * The getters expose the labels, close button, share text and main view to the controller.
 * closePopup closes the window, disposes the controller and then drops this view's references.
 */
package ael.readerview;

import ael.customdesign.PopupWindow;
import ael.main.MainView;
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

public class MediaShareView extends VBox {

    private String shareText;
    private Label fbLBL;
    private Label twitLBL;
    private Label mailLBL;
    private HBox hbx1;
    private ImageView fbImageView;
    private ImageView twitImageView;
    private ImageView mailImageView;
    private Image fbImage;
    private Image twitterImage;
    private Image mailImage;
    private Button closeBTN;
    private MainView mv;
    private TextSettings txtSettings;
    private MediaShareController mediaControl;
    private PopupWindow popWindow;

    public MediaShareView(MainView main, String txt) {
        this.mv = main;
        this.txtSettings = mv.txtSettings;
        this.shareText = txt;
        this.fbLBL = new Label();
        this.twitLBL = new Label();
        this.mailLBL = new Label();
        this.closeBTN = new Button();
        this.fbImage = new Image(Images.getImageIcon("Facebook.png"));
        this.twitterImage = new Image(Images.getImageIcon("Twitter.png"));
        this.mailImage = new Image(Images.getImageIcon("mail.png"));
        this.fbImageView = new ImageView(fbImage);
        this.twitImageView = new ImageView(twitterImage);
        this.mailImageView = new ImageView(mailImage);
        this.hbx1 = new HBox();
        // The controller is created before any layout step and receives this view, so the getters
        // below are its route to the controls and the share text.
        this.mediaControl = new MediaShareController(this);
        this.popWindow = new PopupWindow(mv.cv.langFileHM.get("Share"), mv.getMainClass().getParentWindow());
        // Stores the popup in the shared common variables, replacing whatever popup was stored
        // there before.
        mv.cv.commonPopup = popWindow;
        ShowMenu();
    }

    /**
     * setWindow must stay last because it shows this VBox. Text, sizes, graphics, orientation and
     * children all have to be in place first, or the popup would open empty or unstyled.
     */
    private void ShowMenu() {
        SetText();
        SetSize();
        setImageView();
        Orientation();
        setDesign();
        setWindow();
    }

    private void setImageView() {
        this.fbLBL.setGraphic(fbImageView);
        this.twitLBL.setGraphic(twitImageView);
        this.mailLBL.setGraphic(mailImageView);
    }

    private void SetSize() {
        this.closeBTN.setPrefSize(75, 25);

        this.fbImageView.setFitWidth(25);
        this.twitImageView.setFitWidth(25);
        this.mailImageView.setFitWidth(25);

        this.fbImageView.setFitHeight(25);
        this.twitImageView.setFitHeight(25);
        this.mailImageView.setFitHeight(25);

        // Insets are top, right, bottom, left. The button row gets 5px on the right and bottom,
        // and the whole box gets 20/10/20/20 with 15px between rows.
        this.hbx1.setPadding(new Insets(0, 5, 5, 0));
        this.hbx1.setAlignment(Pos.BOTTOM_RIGHT);
        this.setPadding(new Insets(20, 10, 20, 20));
        this.setSpacing(15);
    }

    private void SetText() {
        this.closeBTN.setText(mv.cv.langFileHM.get("Close"));
        this.fbLBL.setText("Facebook");
        this.twitLBL.setText("Twitter");
        this.mailLBL.setText("Mail");
    }

    private void setDesign() {
        this.fbLBL.setCursor(Cursor.HAND);
        this.twitLBL.setCursor(Cursor.HAND);
        this.mailLBL.setCursor(Cursor.HAND);

        this.txtSettings.setButtonStyle(closeBTN);
        this.hbx1.getChildren().add(closeBTN);
        // The order of children gives the rows from top to bottom: the three labels, then the row
        // holding the close button.
        this.getChildren().addAll(new Node[]{fbLBL, twitLBL, mailLBL, hbx1});

    }

    private void Orientation() {
        // The language setting is passed as it is, so the popup's layout direction follows the
        // application language.
        popWindow.setOrientations(mv.cv.appLanugSet);
    }

    private void setWindow() {
        popWindow.setSize(300, 220);
        popWindow.showWindow(this);
    }

    public Label getFBLBL() {
        return this.fbLBL;
    }

    public Label getTwitLBL() {
        return this.twitLBL;
    }

    public Label getMailLBL() {
        return this.mailLBL;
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
     * The window is closed before the controller is disposed, so the popup is gone before its
     * handler object is released.
     */
    public void closePopup() {
        popWindow.close();
        if (mediaControl != null) {
            mediaControl.dispose();
        }
        dispose();
    }

    /**
     * After this runs, the getters for the cleared fields return null; shareText is kept.
     */
    public void dispose() {
        mv = null;
        fbLBL = null;
        twitLBL = null;
        hbx1 = null;
        closeBTN = null;
        popWindow = null;
        txtSettings = null;
        fbImage = null;
        fbImageView = null;
        twitImageView = null;
        twitterImage = null;
        mediaControl = null;

    }
}
