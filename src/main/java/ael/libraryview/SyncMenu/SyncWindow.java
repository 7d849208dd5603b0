/*
 * Shows a localized message in a popup window. The constructor looks up the title and message as
 * keys in the shared language map, builds a PopupWindow owned by the main stage and records it as
 * the common popup. create_UI then sets the text, sizes and button style, shows the window, and
 * only afterwards adds the label and layout settings. closePopup closes the popup, re-enables the
 * main BorderPane and drops references through dispose.
 */
package ael.libraryview.SyncMenu;

import ael.customdesign.Label_1;
import ael.customdesign.PopupWindow;
import ael.main.MainView;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

public class SyncWindow extends VBox {

    private String content;
    private Label_1 lbl;
    private Button closeBTN;
    private HBox hbx;
    private MainView mv;
    private PopupWindow popup_window;
    private TextSettings txtSettings;

    public SyncWindow(MainView main, String title, String msg) {
        mv = main;
        closeBTN = new Button();
        lbl = new Label_1();
        hbx = new HBox();
        txtSettings = mv.txtSettings;
        content = msg;
        popup_window = new PopupWindow(mv.cv.langFileHM.get(title), mv.getMainClass().getParentWindow());
        // Registering the popup here lets other code reach it through the shared CommonVariables
        // object.
        mv.cv.commonPopup = popup_window;

        hbx = new HBox();
        create_UI();
    }

    private void create_UI() {

        setText();
        setSize();
        setstyle();
        showWindow();
        syncProperties();

    }

    private void setstyle() {
        txtSettings.setButtonStyle(closeBTN);
    }

    //Adds and sets required things and adds to the main class
    private void syncProperties() {
        hbx.getChildren().add(closeBTN);
        setPadding(new Insets(30, 30, 5, 30));
        setSpacing(15);
        getChildren().addAll(new Node[]{lbl});
        popup_window.setOrientations(mv.cv.appLanugSet);

    }

    private void setText() {

        lbl.setLblSize("Arial", 17);
        closeBTN.setText(mv.cv.langFileHM.get("Close"));
        // content is a key into the language map, not the text itself; the label shows whatever
        // the map holds for that key.
        lbl.setLabeltext(mv.cv.langFileHM.get(content));


    }

    private void setSize() {
        closeBTN.setPrefSize(75, 25);
        popup_window.setSize(400, 150);
    }

    private void showWindow() {
        popup_window.showWindow(this);
    }

    public void closePopup() {

        popup_window.close();
        mv.getMainClass().getParentBP().setDisable(false);
        // After this, mv and popup_window are null, so a second closePopup call would throw
        // NullPointerException.
        this.dispose();


    }

    public void dispose() {
        popup_window = null;
        lbl = null;
        mv = null;
    }
}
