/*
 * Builds a popup panel of five radio buttons in one toggle group, each carrying an alignment
 * string as user data, with the option matching the shared mv.cv.txtAlign value preselected. The
 * constructor creates the controls, registers the popup as mv.cv.commonPopup, creates an
 * EPUB_TextAlignController bound to this view and then runs the create_UI steps. showWindow
 * appends the Apply/Cancel row and wires it. Apply hands the selected toggle's user data to the
 * controller, which stores it in txtAlign, saves it under "TEXT_ALIGN" and reloads the web view,
 * then closes and disposes; Cancel only closes and disposes.
 */
package ael.readerview.EPUBreader.Normal_Layout.textalignment;

import ael.customdesign.Button_1;
import ael.customdesign.PopupWindow;
import ael.customdesign.RadioButton_1;
import ael.main.MainView;
import ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;

/**
 * UI layer for EPUB reader text alignment settings and controls.
 *
 * <p>Displays the text alignment options and sets up the popup
 * for selecting an alignment in the EPUB view.</p>
 */
public class EPUB_TextAlignView extends VBox {

   private Button_1 applyBTN, cancelBTN;
   private RadioButton_1 defaultRDB, leftRDB, rightRDB, centerRDB, justifyRDB;
   private ToggleGroup group;

   private HBox hbx_1;
   private PopupWindow popup_window;
   private EPUB_ReadController epubreadControl;
   private MainView mv;
   private EPUB_TextAlignController textController;

   /**
    * Standard Constructor
    *
    * @param control
    */
   public EPUB_TextAlignView(EPUB_ReadController control) {

      this.epubreadControl = control;
      this.mv = epubreadControl.getMainVIewClass();
      hbx_1 = new HBox();
      applyBTN = new Button_1();
      cancelBTN = new Button_1();

      defaultRDB = new RadioButton_1();
      leftRDB = new RadioButton_1();
      rightRDB = new RadioButton_1();
      centerRDB = new RadioButton_1();
      justifyRDB = new RadioButton_1();

      group = new ToggleGroup();

      // The title is looked up in langFileHM by the key "Text alignment", and the popup becomes
      // the current mv.cv.commonPopup.
      popup_window = new PopupWindow(mv.cv.langFileHM.get("Text alignment"), mv.getMainClass().getParentWindow());
      mv.cv.commonPopup = popup_window;

      // The controller keeps this view and reads the selection through gettoggle() when Apply
      // runs.
      textController = new EPUB_TextAlignController(epubreadControl, this);

      create_UI();
   }

   private void create_UI() {
      SetText();
      setUserData();
      selectRDB();
      setSize();
      setDesignValues();
      filetypeProperties();
   }

   private void filetypeProperties() {
      hbx_1.setPadding(new Insets(0, 0, 5, 0));
      hbx_1.setSpacing(10);
      hbx_1.setAlignment(Pos.CENTER_RIGHT);

      // The Apply/Cancel row is built here but only becomes part of this VBox in showWindow.
      hbx_1.getChildren().addAll(new Node[]{applyBTN, cancelBTN});
      this.setPadding(new Insets(20, 30, 5, 30));
      this.setSpacing(15);
      this.getChildren().addAll(new Node[]{defaultRDB, leftRDB, rightRDB, centerRDB, justifyRDB});

      popup_window.setOrientations(mv.cv.appLanugSet);
   }

   private void SetText() {
      applyBTN.setButtonText(mv.cv.langFileHM.get("Apply"));
      cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));

      // The radio labels are fixed English strings, while the button labels come from langFileHM.
      defaultRDB.setTextRDB("Publisher Default");
      leftRDB.setTextRDB("Left");
      rightRDB.setTextRDB("Right");
      centerRDB.setTextRDB("Center");
      justifyRDB.setTextRDB("Justify");
   }

   private void setUserData() {
      // The user data is the exact value the controller receives. Choosing Center passes "Center",
      // and Publisher Default passes the empty string.
      defaultRDB.setUsearData("");
      leftRDB.setUsearData("Left");
      rightRDB.setUsearData("Right");
      centerRDB.setUsearData("Center");
      justifyRDB.setUsearData("Justify");
   }

   private void setSize() {
      applyBTN.setButtonSize(75, 20);
      cancelBTN.setButtonSize(75, 20);
      popup_window.setSize(380, 260);
   }

   private void selectRDB() {
      defaultRDB.setToggleGroup(group);
      leftRDB.setToggleGroup(group);
      rightRDB.setToggleGroup(group);
      centerRDB.setToggleGroup(group);
      justifyRDB.setToggleGroup(group);

      // The saved value is matched case-insensitively, so "CENTER" selects centerRDB. Null, the
      // empty string saved by Publisher Default, and any value matching none of the four names all
      // select defaultRDB.
      if (mv.cv.txtAlign != null && mv.cv.txtAlign != "null") {
         if (mv.cv.txtAlign.equalsIgnoreCase("right")) {
            rightRDB.setSelected(true);

         } else if (mv.cv.txtAlign.equalsIgnoreCase("left")) {
            leftRDB.setSelected(true);

         } else if (mv.cv.txtAlign.equalsIgnoreCase("center")) {
            centerRDB.setSelected(true);

         } else if (mv.cv.txtAlign.equalsIgnoreCase("justify")) {
            justifyRDB.setSelected(true);

         } else {
            defaultRDB.setSelected(true);
         }

      } else {
         defaultRDB.setSelected(true);
      }
   }

   private void setDesignValues() {
   }

   // Opened alone from the reader menu (not as a settings tab): adds the Apply/Cancel row and shows the popup
   public void showWindow() {
      // The Apply/Cancel row appears only when the view is shown through this method.
      getChildren().add(hbx_1);
      // Applying comes before dispose because dispose releases the controller and nulls group,
      // which ApplyTxtAlign reads through gettoggle().
      applyBTN.setOnAction(e -> { textController.ApplyTxtAlign(); popup_window.close(); dispose(); });
      // Cancel leaves txtAlign and the stored setting unchanged.
      cancelBTN.setOnAction(e -> { popup_window.close(); dispose(); });
      popup_window.showWindow(this);
   }

   public Button_1 appButton_1() {
      return applyBTN;
   }

   public Button_1 canButton_1() {
      return cancelBTN;
   }

   /**
    * The controller reads the user's choice from this group. It returns null after dispose.
    */
   public ToggleGroup gettoggle() {
      return group;
   }

   public EPUB_TextAlignController getTextController() {
      return textController;
   }

   /**
    * Cleans up the text alignment modal and its associated controller when closed.
    * Nullifies all references to aid garbage collection.
    */
   public void dispose() {

      // The null check lets dispose run twice without failing, since textController is nulled
      // below after its settings store is released.
      if (textController != null) {
         textController.dispose();
      }

      this.mv = null;
      this.applyBTN = null;
      this.cancelBTN = null;
      this.defaultRDB = null;
      this.leftRDB = null;
      this.rightRDB = null;
      this.centerRDB = null;
      this.group = null;
      this.hbx_1 = null;
      this.popup_window = null;
      this.epubreadControl = null;
      this.textController = null;
   }
}
