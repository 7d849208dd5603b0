/*
 * Builds a popup with White, Sepia and NightMode radio buttons in one toggle group, carrying the
 * user data "1", "2" and "3". The option matching mv.cv.themeIndex is preselected. The constructor
 * registers the popup as mv.cv.commonPopup, creates an EPUB_ThemeController bound to this view,
 * then labels, groups, sizes and lays out the options. showWindow labels and sizes Apply/Cancel
 * and appends them. Apply runs ApplyThemeStyle before closing and disposing.
 */
package ael.readerview.EPUBreader.Normal_Layout.theme;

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
 * UI layer for EPUB reader theme settings.
 *
 * <p>Displays the background theme options (white, sepia, night mode)
 * and sets up the popup for theme selection.</p>
 */
public class EPUB_ThemeView extends VBox {

   private Button_1 applyBTN, cancelBTN;
   private RadioButton_1 whiteRDB, sepiaRDB, nightRDB;
   private ToggleGroup group;

   private HBox hbx_1;
   private PopupWindow popup_window;
   private EPUB_ReadController epubreadControl;
   /**
    * The field has the same name as its class, and a variable takes precedence over a type name.
    * EPUB_ThemeController.ApplyThemeStyle() below is therefore an instance call on this field.
    */
   private EPUB_ThemeController EPUB_ThemeController;
   private MainView mv;

   /**
    * Standard Constructor
    *
    * @param control
    */
   public EPUB_ThemeView(EPUB_ReadController control) {

      this.epubreadControl = control;
      this.mv = epubreadControl.getMainVIewClass();
      hbx_1 = new HBox();
      applyBTN = new Button_1();
      cancelBTN = new Button_1();

      whiteRDB = new RadioButton_1();
      sepiaRDB = new RadioButton_1();
      nightRDB = new RadioButton_1();

      group = new ToggleGroup();

      // The title comes from langFileHM under "Theme", and the popup becomes the current
      // mv.cv.commonPopup.
      popup_window = new PopupWindow(mv.cv.langFileHM.get("Theme"), mv.getMainClass().getParentWindow());
      mv.cv.commonPopup = popup_window;

      // The controller keeps this view and reads the chosen toggle through gettoggle() when Apply
      // runs.
      EPUB_ThemeController = new EPUB_ThemeController(epubreadControl, this);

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

      // The row is assembled here but added to this VBox only in showWindow.
      hbx_1.getChildren().addAll(new Node[]{applyBTN, cancelBTN});
      this.setPadding(new Insets(20, 30, 5, 30));
      this.setSpacing(15);
      this.getChildren().addAll(new Node[]{whiteRDB, sepiaRDB, nightRDB});

      popup_window.setOrientations(mv.cv.appLanugSet);
   }

   /**
    * Only the radio labels are set here; the Apply/Cancel text and size are set in showWindow.
    */
   private void SetText() {
      whiteRDB.setTextRDB("White");
      sepiaRDB.setTextRDB("Sepia");
      nightRDB.setTextRDB("NightMode");
   }

   private void setUserData() {
      // The controller parses these with Integer.parseInt. "2" becomes index 2, which selects
      // sepia "f5efdc".
      whiteRDB.setUsearData("1");
      sepiaRDB.setUsearData("2");
      nightRDB.setUsearData("3");
   }

   private void setSize() {
      // Only the popup is sized here, at 380 by 200.
      popup_window.setSize(380, 200);
   }

   private void selectRDB() {
      whiteRDB.setToggleGroup(group);
      sepiaRDB.setToggleGroup(group);
      nightRDB.setToggleGroup(group);

      // Index 0 is treated like 1 and selects White, and 3 selects NightMode. Every other value,
      // including 2, selects Sepia.
      if (mv.cv.themeIndex == 0 || mv.cv.themeIndex == 1) {
         whiteRDB.setSelected(true);

      } else if (mv.cv.themeIndex == 3) {

         nightRDB.setSelected(true);

      } else {
         sepiaRDB.setSelected(true);
      }
   }

   private void setDesignValues() {
   }

   // Opened alone from the reader menu (not as a settings tab): adds the Apply/Cancel row and shows the popup
   public void showWindow() {
      applyBTN.setButtonText(mv.cv.langFileHM.get("Apply"));
      cancelBTN.setButtonText(mv.cv.langFileHM.get("Cancel"));
      applyBTN.setButtonSize(75, 20);
      cancelBTN.setButtonSize(75, 20);
      // The Apply/Cancel row becomes visible only through this method.
      getChildren().add(hbx_1);
      // Applying precedes dispose, because dispose nulls group, which ApplyThemeStyle reads via
      // gettoggle().
      applyBTN.setOnAction(e -> { EPUB_ThemeController.ApplyThemeStyle(); popup_window.close(); dispose(); });
      // Cancel leaves the theme, the index and the stored setting as they were.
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
    * This returns null once dispose has run.
    */
   public ToggleGroup gettoggle() {
      return group;
   }

   public EPUB_ThemeController getEPUB_ThemeController() {
      return EPUB_ThemeController;
   }

   /**
    * Cleans up the theme modal when closed.
    * Nullifies references to aid garbage collection.
    */
   public void dispose() {

      // The popup and the buttons are nulled, so the view must not be shown again after this.
      this.mv = null;
      this.applyBTN = null;
      this.cancelBTN = null;
      this.whiteRDB = null;
      this.sepiaRDB = null;
      this.group = null;
      this.hbx_1 = null;
      this.popup_window = null;
      this.epubreadControl = null;
   }
}
