/*
 * An undecorated, transparent, application-modal Stage that wraps one caller-supplied node in a
 * VBox inside a BorderPane. Callers set size, orientation and header alignment first, then call
 * showWindow or show_And_Wait, which build the Scene from the stored width and height and then
 * display it.
 */
package ael.customdesign.Loadingpopup;

import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Modality;
import javafx.stage.Stage;
import javafx.stage.StageStyle;

public class LoadingPopup extends Stage
{
    private BorderPane bp = new BorderPane ();
    private Scene scene;
    private HBox hbx = new HBox();
    private VBox finalvBx = new VBox();
    private Pos headerTxtAlign = Pos.CENTER_LEFT;
    private int width;
    private int height;
    public LoadingPopup (String title,Stage stg)
    {
    	 initOwner(stg);
    }
    
    private void built_set_Window(Node nd)
    {
        // initStyle and initModality are allowed only before a stage is first shown, so each
        // LoadingPopup can be built and shown just once.
        setStyles ();
        hbx.setPadding(new Insets(5, 0, 5, 10));
        hbx.setAlignment(headerTxtAlign);
        finalvBx.getChildren ().addAll (nd);
        finalvBx.setScaleShape (false);
        bp.setCenter (finalvBx);
        bp.setStyle("-fx-border-color:transparent;-fx-background-color:transparent;;");
        // width and height stay 0 unless setSize ran first.
        scene = new Scene (bp,width,height);
        // A null fill with the TRANSPARENT style and transparent CSS leaves only the content node
        // visible.
        scene.setFill(null);
        setScene (scene);
    }
    public void showWindow(VBox vbx)
    {
        built_set_Window(vbx);
        show ();
    }
    public void showWindow(Node node)
    {
        built_set_Window(node);
        this.show ();
    }
    
    public void show_And_Wait(Node node)
    {
        built_set_Window(node);
        // Blocks until the stage closes; JavaFX allows this only on the FX application thread.
        showAndWait ();
    }

    public void setStyles()
    {
    	initStyle(StageStyle.TRANSPARENT); 
    	initModality(Modality.APPLICATION_MODAL);
        setResizable (false);
        sizeToScene ();
        centerOnScreen ();
    }
    
    public void setOrientations(int appLanugSet)
    {
        // 1 selects right-to-left; every other value selects left-to-right.
        if(appLanugSet == 1)
            finalvBx.setNodeOrientation(NodeOrientation.RIGHT_TO_LEFT);
        else
             finalvBx.setNodeOrientation(NodeOrientation.LEFT_TO_RIGHT);
    }
    
    public void setHeaderAlign(Pos pos)
    {
        headerTxtAlign = pos;
    }
    
    public void setSize(int wdth,int hight)
    {
       height = hight;
       width = wdth;
    }
    
    public void dispose()
    {
        bp = null;
        scene = null;
        hbx = null;
        height = 0;
        width = 0;
        finalvBx = null;
    }
}
