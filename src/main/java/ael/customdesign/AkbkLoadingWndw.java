/*
 * Shows a popup holding a loading animation above a wrapped message, built as soon as the object
 * is constructed. Each constructor creates the child nodes, makes the PopupWindow (titled either
 * with the translated "Importing books" or with the caller's text), registers it as
 * mv.cv.commonPopup, then fills, styles and shows it. dispose closes the window and drops every
 * reference.
 */
package ael.customdesign;

import ael.main.MainView;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.layout.VBox;

public class AkbkLoadingWndw
{
    private PopupWindow popupWndw;
    private LoadingWindow loadWndw;
    private VBox vbx;
    private Label_1 infoLBL;
    private MainView mv;

    public AkbkLoadingWndw (MainView main)
    {
        mv = main;
        // Must run before the PopupWindow and create_UI, because they read the label, box and
        // loading node it makes.
        instanceCreation();
        popupWndw = new PopupWindow(mv.cv.langFileHM.get("Importing books"),mv.getMainClass().getParentWindow());
        mv.cv.commonPopup = popupWndw;
        create_UI ();
    }
    
    public AkbkLoadingWndw (MainView main, String msg)
    {
        mv = main;
        instanceCreation();
        popupWndw = new PopupWindow(msg,mv.getMainClass().getParentWindow());
        mv.cv.commonPopup = popupWndw;
        create_UI ();
    }

    private void create_UI()
    {
        set_Text();
        set_Styles();
        set_Contents();
    }

    private void set_Text()
    {
        infoLBL.setLabeltext(mv.cv.langFileHM.get("It will take some time"));
    }
    
    private void set_Contents()
    {
         // Clearing first leaves the box with exactly the loading node and the label.
         vbx.getChildren().clear();
         vbx.getChildren().addAll(loadWndw,infoLBL);
          popupWndw.showWindow(vbx);
    }

    private void set_Styles()
    {
            infoLBL.setLblSize("Arial", 17);
            infoLBL.setWrapText(true);
            vbx.setAlignment(Pos.CENTER);
            vbx.setSpacing(15);
            vbx.setPadding(new Insets(10,0, 0,0));
            popupWndw.setOrientations(mv.cv.appLanugSet);
            popupWndw.setSize(350, 180);
    }
    
    private void instanceCreation()
    {
        vbx = new VBox();
        infoLBL = new Label_1();
        loadWndw = new LoadingWindow();
    }

     /**
      * Single use: once the references are nulled, this object cannot be shown or closed again.
      */
     public void dispose()
    {
        popupWndw.close();
        infoLBL = null;
        loadWndw = null;
        vbx = null;
        mv = null;
        popupWndw = null;
    }
}
