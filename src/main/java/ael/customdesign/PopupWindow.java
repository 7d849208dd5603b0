package ael.customdesign;

import ael.security.datasource.CommonValues;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

/**
 * Application-modal popup stage with a title bar in the application colour above a single content
 * node. The title bar also drags the window. Loadingpopup.LoadingPopup is the same window without
 * the title bar.
 */
public class PopupWindow extends Stage
{
    private BorderPane bp = new BorderPane ();
    private Scene scene;
    private HBox hbx = new HBox();
    private VBox finalvBx = new VBox();
    private Label titleLbl = new Label();
    private int width;
    private int height;
    private double dragX, dragY;

    public PopupWindow (String title,Stage stg)
    {
        // initOwner, initStyle and initModality are accepted only before the stage is first shown,
        // so they are set here once; showWindow may then be called again to swap the content.
        if(stg != null)
            initOwner(stg);
        initStyle(StageStyle.UNDECORATED);
        initModality(Modality.APPLICATION_MODAL);
        setTitle(title);
        titleLbl.setText(title);
        titleLbl.setStyle("-fx-font-size:15px;-fx-font-weight:bold;-fx-font-family:Roboto;-fx-text-fill:white;");
        setDragHandlers();
    }

    /**
     * Puts the node under the title bar and builds the scene with the size given to setSize,
     * which must be called first; otherwise both are 0.
     */
    private void built_set_Window(Node nd)
    {
        hbx.setPadding(new Insets(5, 0, 5, 10));
        hbx.setAlignment(Pos.CENTER_LEFT);
        hbx.setMinHeight(30);
        hbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
        hbx.getChildren ().setAll (titleLbl);
        finalvBx.getChildren ().setAll (nd);
        finalvBx.setScaleShape (false);
        bp.setTop (hbx);
        bp.setCenter (finalvBx);
        bp.setStyle("-fx-border-color:" + CommonValues.appColor + ";-fx-border-width:1;-fx-background-color:white;");
        if(scene == null)
        {
            scene = new Scene (bp,width,height);
            setScene (scene);
        }
        else
        {
            setWidth(width);
            setHeight(height);
        }
        setResizable (false);
        centerOnScreen ();
    }

    public void showWindow(VBox vbx)
    {
        built_set_Window(vbx);
        show ();
    }

    /**
     * Dragging the title bar moves the undecorated window.
     */
    private void setDragHandlers()
    {
        hbx.addEventHandler(MouseEvent.MOUSE_PRESSED, me -> {
            dragX = getX() - me.getScreenX();
            dragY = getY() - me.getScreenY();
        });
        hbx.addEventHandler(MouseEvent.MOUSE_DRAGGED, me -> {
            setX(me.getScreenX() + dragX);
            setY(me.getScreenY() + dragY);
        });
    }

    public void setOrientations(int appLanugSet)
    {
        // 1 selects right-to-left; any other value gives left-to-right.
        if(appLanugSet == 1)
        {
            finalvBx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
            hbx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        }
        else
        {
            finalvBx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
            hbx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
        }
    }

    public void setSize(int wdth,int hight)
    {
       height = hight;
       width = wdth;
    }

    /**
     * Closing is put off to the next pulse. A popup that closes from its own key handler (Enter in
     * the login or password fields) would otherwise be destroyed while GTK is still delivering that
     * key to it, which crashes the JVM.
     */
    @Override
    public void hide()
    {
        Platform.runLater(super::hide);
    }

    /**
     * The label in the title bar; callers restyle it.
     */
    public Label getTitleLbl()
    {
        return titleLbl;
    }
}
