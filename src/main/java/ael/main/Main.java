/*
 * Entry point for the JavaFX application; it owns the main stage, its scene and the root
 * BorderPane. The runtime calls init, which creates the root pane, and then start. start wraps the
 * pane in a scene, places the stage at the origin sized to the primary screen's visual bounds and
 * shows it. Only then does it build MainView, which reads the stored width and height. The user's
 * role id picks which library header MainView opens first.
 */
package ael.main;

import ael.security.datasource.CommonValues;

import images.Images;

import javafx.application.Application;
import javafx.geometry.Rectangle2D;
import javafx.scene.Scene;
import javafx.scene.image.Image;
import javafx.scene.layout.BorderPane;
import javafx.stage.Screen;
import javafx.stage.Stage;

public class Main extends Application {

    /**
     * Size of the primary screen's visual bounds, kept so that MainView can copy it into its
     * shared variables.
     */
    private double h, w;
    private MainView mv;
    private BorderPane parentBP;
    private Scene parentScene;
    private Stage parentWindow;

    public Main() {

        System.out.println("javafx.runtime.version=" + System.getProperties().get("javafx.runtime.version"));
    }

    @Override
    public void init() throws Exception {

        parentBP = new BorderPane();
        setParentBP(parentBP);
    }

    @Override
    public void start(Stage stage) throws Exception {

        setParentWindow(stage);
        // parentBP already exists here because the runtime calls init before start.
        parentScene = new Scene(parentBP);
        Screen screen = Screen.getPrimary();
        Rectangle2D bounds = screen.getVisualBounds();
        getParentWindow().setX(0);
        getParentWindow().setY(0);
        getParentWindow().setMinWidth(800);
        getParentWindow().setMinHeight(700);
        // These setters also resize the stage, so parentWindow must already be set by
        // setParentWindow above, or they throw NullPointerException.
        setWindowHight(bounds.getHeight());
        setWindowWidth(bounds.getWidth());
        getParentWindow().setScene(getParentScene());
        getParentWindow().setTitle(CommonValues.appName);
        getParentWindow().getIcons().clear();

        getParentWindow().getIcons().add(new Image(Images.getImageIcon("Logo.png"), 48, 48, true, true));
        getParentWindow().show();
        parentBP.setStyle("-fx-background-color:white;");
        // MainView must be built after the size setters, since its constructor copies
        // getWindowHight and getWindowWidth into its shared variables.
        mv = new MainView(getThis());
        // Role ids "7" and "5" open header 2, and every other role opens header 4; showLibraryView
        // may still replace that value.
        if (CommonValues.roleId.equals("7") || CommonValues.roleId.equals("5")) {
            mv.showLibraryView(2);
        } else {
            mv.showLibraryView(4);
        }
    }

    public static void main(String[] arg) {

        try {
            Application.launch(Main.class, arg);
        } catch (Exception ex) {
            ex.printStackTrace();
            // The process exits with a non-zero status when launch fails.
            System.exit(1);
        }
    }

    public BorderPane getParentBP() {
        return parentBP;
    }

    public Stage getParentWindow() {
        return parentWindow;
    }

    public Scene getParentScene() {
        return parentScene;
    }

    public double getWindowHight() {
        return h;
    }

    public double getWindowWidth() {
        return w;
    }

    public Main getThis() {
        return this;
    }

    public void setParentBP(BorderPane bpane) {
        this.parentBP = bpane;
    }

    private void setParentWindow(Stage parentWindow) {
        this.parentWindow = parentWindow;
    }

    public void setWindowHight(double h) {
        this.h = h;
        parentWindow.setHeight(h);
    }

    public void setWindowWidth(double w) {
        this.w = w;
        parentWindow.setWidth(w);

    }

    /**
     * This only clears references; the stage itself is not closed here.
     */
    public void dispose() {
        parentBP = null;
        parentScene = null;
        parentWindow = null;
    }
}
