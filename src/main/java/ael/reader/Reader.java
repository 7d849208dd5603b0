/*
 * Builds the reader screen's JavaFX controls and keeps them: labels for navigation, menu, page
 * info and audio, plus the boxes and panes that group them. Getters hand these out so other code
 * can place them and attach handlers. The constructor takes the window, scene and root pane from
 * the main view's main class. init then creates every control and runs image, hover-image,
 * padding, size and style setup in that order. Icons come from the shared TextSettings and text
 * from the language map in mainView.cv, and the arrow images follow the language setting or the
 * RTL flag. The public startNavFn flag is cleared by setLoadinglabel and set by setpageNumbrInfo,
 * and dispose drops references to many controls and to the main view.
 */
package ael.reader;

import ael.customdesign.PopupWindow;
import ael.customdesign.ProgressBarr;
import ael.customdesign.SearchBox;
import ael.customdesign.SliderWindow;
import ael.main.MainView;
import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Reader {
    private Label menuLbl, backLbl, title, settingPg, addNoteLbl, bookMarkLbl, content;
    private Label nextLbl, prevLbl, backInfoLbl, pageNoLbl, remainingPageLbl, pageLbl, PercentageLbl, ofLabel, totPageLbl;
    private Label hiphenLabel, dispLabel, loadingLbl, jumpLBL, playAudioLBL, navArrowLBL, fullScrn;
    private Label font_size, share, setting, pageView, autoPlay, rtl, importantQues;
    private ProgressBarr progressBar;
    private SliderWindow slider;
    private HBox menuHbx, bkMarkhbx, pgNavpanee, rendrerHBX, addNotehbx, addNt_BkmrkHBX, pageNoInfoHBx, curChapInfoHbx, jumpHBX, newMenuHbx, menuOnlyHbx, searchHBX, settingHBX;
    private ScrollPane rendrerScrolPane;
    private VBox menuvb, pagnavHb;
    private BorderPane prevPagePane, menupg, footerPane, tooltipPane, titlePane, rendererBP, settpg, rootPane;
    private GridPane pgNavPane, rendrerViewPane;
    private Stage parentWindow;
    private Scene parentScene;
    private PopupWindow popup;
    /**
     * Public flag that callers read directly. It is false after construction, because set_Padding
     * calls setLoadinglabel. It also becomes false on every later setLoadinglabel call, and true
     * only after setpageNumbrInfo.
     */
    public boolean startNavFn;
    private MainView mainView;
    private TextSettings txtSetting;
    /**
     * Document type string from the constructor. setImgInMouseEnter compares it case-sensitively
     * with "Pdf" to decide whether the settings icon is added.
     */
    private String doc_Type;
    private SearchBox searchBox;

    /**
     * The main view and its text settings are stored before init runs, because every setup step
     * reads mainView.cv or txtSetting.
     */
    public Reader(MainView main,String docType) {
        mainView = main;
        txtSetting = main.txtSettings;
        doc_Type=docType;
        startNavFn = false;
        parentWindow = main.getMainClass().getParentWindow();
        setParentWindow(main.getMainClass().getParentWindow());
        setParentScene(main.getMainClass().getParentScene());
        setRootPane(main.getMainClass().getParentBP());
        // Any exception from init is printed and swallowed, so a Reader is still returned. For
        // example, a null docType reaching the "Pdf" comparison throws NullPointerException.
        // Fields that setup had not yet reached then stay null, and their getters return null.
        try { //layout and fn are initialized
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every control is created before the setup calls at the end. Those methods read the fields
     * and fill jumpHBX, menuOnlyHbx, newMenuHbx and settingHBX, so moving a setup call above the
     * constructors would hit null fields.
     */
    private void init() throws Exception {
        settingPg = new Label();
        addNoteLbl = new Label();
        bookMarkLbl = new Label();
        jumpLBL = new Label();
        playAudioLBL = new Label();
        navArrowLBL = new Label();
        title = new Label();
        backLbl = new Label();
        menuLbl = new Label();
        dispLabel = new Label();
        hiphenLabel = new Label("-");
        // The "Of", "Page" and "Loading" label texts are looked up by key in the language map, so
        // their wording follows the loaded language.
        ofLabel = new Label(mainView.cv.langFileHM.get("Of"));
        totPageLbl = new Label();
        backInfoLbl = new Label();
        fullScrn = new Label();
        pageLbl = new Label(mainView.cv.langFileHM.get("Page"));
        pageNoLbl = new Label();
        remainingPageLbl = new Label();
        PercentageLbl = new Label();
        loadingLbl = new Label(mainView.cv.langFileHM.get("Loading"));
        nextLbl = new Label();
        prevLbl = new Label();
        content = new Label();
        font_size = new Label();
        share = new Label();
        setting = new Label();
        pageView = new Label();
        autoPlay = new Label();
        rtl = new Label();
        importantQues = new Label();
        menuvb = new VBox();
        rendrerScrolPane = new ScrollPane();
        progressBar = new ProgressBarr(500);
        slider = new SliderWindow(500);

        jumpHBX = new HBox();
        pagnavHb = new VBox();
        curChapInfoHbx = new HBox();
        pageNoInfoHBx = new HBox();
        addNotehbx = new HBox();
        bkMarkhbx = new HBox();
        rendrerHBX = new HBox();
        pgNavpanee = new HBox();
        addNt_BkmrkHBX = new HBox();
        menuHbx = new HBox();
        newMenuHbx=new HBox();
        menuOnlyHbx=new HBox();
        searchHBX=new HBox();
        settingHBX=new HBox();

        rendrerViewPane = new GridPane();
        pgNavPane = new GridPane();
        menupg = new BorderPane();
        prevPagePane = new BorderPane();
        footerPane = new BorderPane();
        tooltipPane = new BorderPane();
        titlePane = new BorderPane();
        settpg=new BorderPane();
        rendererBP=new BorderPane();
        ///--------Popup Window
        popup=new PopupWindow(mainView.cv.langFileHM.get("version"),mainView.getMainClass().getParentWindow());
        ///Create new search box
        searchBox=new SearchBox();
        // Setup order matters only in part: set_Padding ends by calling setLoadinglabel, which
        // hides the play label and clears startNavFn, so the reader starts in its non-navigating
        // state.
        setImageInControls();
        setImgInMouseEnter();
        set_Padding();
        set_Size();
        setStyle();
    }

    /**
     * With appLanugSet 0, the prev and next labels get prev.png and next.png and the nav arrow
     * points forward. With 1, the two images are swapped and the arrow is reversed, which mirrors
     * the navigation. Any other value sets only the jump and play icons, leaving the nav arrow,
     * prev and next labels without images.
     */
    private void setImageInControls() {
        txtSetting.setImageInLabel(jumpLBL, "jump1.png", 20, 20, true);
        txtSetting.setImageInLabel(playAudioLBL, "play.png", 30, 30, true);

        if (mainView.cv.appLanugSet == 0) {
            txtSetting.setImageInLabel(navArrowLBL, "forward.png", 17, 11, false);
            txtSetting.setImageInLabel(prevLbl, "prev.png", 40, 40, true);
            txtSetting.setImageInLabel(nextLbl, "next.png", 40, 40, true);
        } else if (mainView.cv.appLanugSet == 1) {
            txtSetting.setImageInLabel(navArrowLBL, "reverse.png", 17, 11, false);
            txtSetting.setImageInLabel(prevLbl, "next.png", 40, 40, true);
            txtSetting.setImageInLabel(nextLbl, "prev.png", 40, 40, true);
        }
    }
    /**
     * Chooses the arrow from cv.isRTL at call time rather than from appLanugSet, so callers can
     * refresh it when the reading direction changes after construction.
     */
    public void setArrowImgLbl() {
        if (mainView.cv.isRTL) {
            txtSetting.setImageInLabel(navArrowLBL, "reverse.png", 17, 11, false);
        } else {
            txtSetting.setImageInLabel(navArrowLBL, "forward.png", 17, 11, false);
        }
    }

    /**
     * The back icon is back_icon.png only for appLanugSet 0 and back_icon1.png for every other
     * value. The full-screen label is the only one here given two different image names; every
     * other label repeats the same name.
     */
    private void setImgInMouseEnter() {
        if(mainView.cv.appLanugSet==0) {
            txtSetting.setImgLabelInMouseEnter(backLbl, "back_icon.png", "back_icon.png", 20, 20);
        }else{
            txtSetting.setImgLabelInMouseEnter(backLbl, "back_icon1.png", "back_icon1.png", 20, 20);
        }
        txtSetting.setImgLabelInMouseEnter(menuLbl, "Lib_Menu.png", "Lib_Menu.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(content, "toc.png", "toc.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(font_size, "font.png", "font.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(share, "share.png", "share.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(getFullScrn(), "FullScreenSelec.png", "FullScreen.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(setting, "settings_icon.png", "settings_icon.png", 20, 20);
        txtSetting.setImgLabelInMouseEnter(importantQues, "important-question.png", "important-question.png", 24, 24);

        // Each box is cleared before it is filled, so a repeated call rebuilds the row instead of
        // appending the same nodes again.
        getJumpHBX().getChildren().clear();
        getJumpHBX().getChildren().addAll(new Node[]{backInfoLbl, jumpLBL});
        getJumpHBX().setSpacing(10.0);

        getMenuOnlyHbx().getChildren().clear();
        getMenuOnlyHbx().getChildren().addAll(new Node[]{content, importantQues, font_size, share});
        getMenuOnlyHbx().setSpacing(20.0);

        getNewMenuHBX().getChildren().clear();
        // newMenuHbx nests menuOnlyHbx and jumpHBX as children, so those two must be filled first.
        getNewMenuHBX().getChildren().addAll(new Node[]{getMenuOnlyHbx(), getJumpHBX()});
        getNewMenuHBX().setSpacing(20.0);

        getSearchHBX().setSpacing(10);
        getSettingHBX().getChildren().clear();
        // For a document type exactly equal to "Pdf", the settings icon is left out and only the
        // full-screen label is shown; any other type gets both.
        if(!doc_Type.equals("Pdf")) {
            getSettingHBX().getChildren().addAll(new Node[]{setting, getFullScrn()});
        }else{
            getSettingHBX().getChildren().addAll(new Node[]{getFullScrn()});
        }
    }

    public Label getSetting(){return setting;}
    public Label getPageView(){return pageView;}
    public Label getAutoPlay(){return autoPlay;}
    public Label getRtl(){return rtl;}

    /**
     * Footer and page-info labels get bold white text over the #333 footer and tooltip
     * backgrounds. The title pane takes the shared CommonValues.appColor.
     */
    private void setStyle() {

        // Keeps the slider out of keyboard focus traversal, so Tab moves past it.
        getSlider().setFocusTraversable(false);
        loadingLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        backInfoLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        pageLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        pageNoLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        hiphenLabel.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        dispLabel.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        remainingPageLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        PercentageLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        ofLabel.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");
        totPageLbl.setStyle("-fx-font-weight:bold;-fx-text-fill:#fff;");

        footerPane.setStyle("-fx-background-color: #333;");
        tooltipPane.setStyle("-fx-background-color: #333;");
        titlePane.setStyle("-fx-background-color: " + CommonValues.appColor + ";");
        txtSetting.setLabelStyle(title, 20, "#fff");

        getpageInfoHBX().setSpacing(5);
        getpgnavHBx().setAlignment(Pos.CENTER);

        ///Search box added and design
        if(mainView.cv.searchedText!=null && mainView.cv.searchedText.length()!=0) {
            // Pre-fills the search field with the last searched text only when it is non-null and
            // non-empty; otherwise the field keeps its default.
            searchBox.getTextField().setText(mainView.cv.searchedText);
        }
        // The placeholder text for the search field comes from the language map under "Search".
        searchBox.setSearchBoxStyle(searchBox.getTextField(),mainView.cv.langFileHM.get("Search"));
        searchBox.designSearchBox();
        searchBox.setSpacing(10.0);
        searchBox.setPadding(new Insets(10,15,10,0));
    }

    public void setLayerStyle() {
        // cv.theme is bare hex digits, so "#" is prepended. Theme index 3 leaves the label text
        // colours untouched. All other themes switch the title and page labels to black text.
        if(mainView.cv.themeIndex!=3) {
            // These calls replace the backgrounds set in setStyle. Labels not listed here, such as
            // the page, hyphen, display, percentage, remaining and loading labels, keep the white
            // text from setStyle even on light themes.
            getTitlePane().setStyle("-fx-background-color: #" + mainView.cv.theme + ";");
            getFooter().setStyle("-fx-background-color: #" + mainView.cv.theme + ";");
            getTitle().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
            getPageInfoLBL().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
            getOfLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
            getTotPageLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
            getBackInfoLabel().setStyle("-fx-font-weight:bold;-fx-text-fill:black");
        }else{
            getTitlePane().setStyle("-fx-background-color: #" + mainView.cv.theme + ";");
            getFooter().setStyle("-fx-background-color: #" + mainView.cv.theme + ";");
        }
    }

    /**
     * JavaFX Insets run top, right, bottom, left. For example, nextLbl gets 27 px on top, and
     * prevLbl gets 10 px on its left only.
     */
    private void set_Padding() {

        backLbl.setPadding(new Insets(15, 0, 5, 20));
        menuLbl.setPadding(new Insets(15, 20, 5, 0));
        nextLbl.setPadding(new Insets(27, 10, 0, 0));
        prevLbl.setPadding(new Insets(0, 0, 0, 10));
        addNoteLbl.setPadding(new Insets(0, 10, 10, 0));
        bookMarkLbl.setPadding(new Insets(0, 10, 10, 0));
        playAudioLBL.setPadding(new Insets(0, 0, 10, 10));
        tooltipPane.setPadding(new Insets(5, 0, 0, 0));
       setLoadinglabel();
    }

    /**
     * Only the note and bookmark boxes get a preferred height, and the row combining them gets 15
     * px spacing; all other containers keep their default sizes.
     */
    private void set_Size() {
        addNotehbx.setPrefHeight(25);
        bkMarkhbx.setPrefHeight(25);
        addNt_BkmrkHBX.setSpacing(15);
    }

    /**
     * Despite its name, this sets no text. It only clears startNavFn and hides the play-audio
     * label; setpageNumbrInfo is the counterpart that sets the flag again.
     */
    public void setLoadinglabel() {
        startNavFn = false;
        playAudioLBL.setVisible(false);
    }
    public void setpageNumbrInfo() {
        startNavFn = true;
    }
    /**
     * Swaps only the icon and leaves visibility alone, so a hidden play label stays hidden until
     * enableAudioPlayLBL shows it.
     */
    public void setPlayLabel() {
        txtSetting.setImageInLabel(playAudioLBL, "play.png", 30, 30, true);
    }
    public void setPauseLabel() {
        txtSetting.setImageInLabel(playAudioLBL, "pause.png", 30, 30, true);
    }

    /**
     * The overlay check runs first. If it throws, the exception is printed and the label keeps
     * whatever visibility it had. Otherwise the label is hidden, then shown with a hand cursor
     * only when the chapter or its spread has a media overlay.
     */
    public void enableAudioPlayLBL(int chapter) {
        try {
            boolean isCntainMdia = isMediaOvrLayAvailable(chapter);
            playAudioLBL.setVisible(false);
            if (isCntainMdia == true) {
                playAudioLBL.setVisible(true);
                playAudioLBL.setCursor(Cursor.HAND);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * An overlay counts only if its ID is non-null and non-empty. In single-page mode only the
     * given index is checked. In spread mode, index 0 and odd indices check only themselves, while
     * an even index above 0 also falls back to the next entry. For example, with index 4 empty and
     * index 5 set, the result is true. With index 5 empty and index 4 set, it is false. When the
     * last entry has an even index above 0, there is no next entry, so only that entry decides.
     */
    public boolean isMediaOvrLayAvailable(int chapterIndex){
        String overlay = null;
        if (mainView.cv.isSinglePage) {
            overlay = mainView.cv.pgNavVC.get(chapterIndex).getMediaOverlayID();
        } else {
            if(chapterIndex==0){
                overlay=mainView.cv.pgNavVC.get(chapterIndex).getMediaOverlayID();
            }else {
                // An odd index is checked alone and never looks back at the even page before it.
                if ((chapterIndex % 2) == 1) {
                    overlay = mainView.cv.pgNavVC.get(chapterIndex).getMediaOverlayID();
                } else {
                    overlay = mainView.cv.pgNavVC.get(chapterIndex).getMediaOverlayID();

                    if (overlay != null && overlay.length() > 0) {
                        return true;
                    } else {
                        // check the facing page of the spread, if there is one
                        if(chapterIndex+1<mainView.cv.pgNavVC.size()) {
                            overlay = mainView.cv.pgNavVC.get(chapterIndex + 1).getMediaOverlayID();
                        }
                    }
                }
            }

        }
        // Shared final test for every path that did not already return; it applies the same
        // non-null, non-empty rule to whichever ID was fetched last.
        if (overlay != null && overlay.length() > 0) {
            return true;
        }
        return false;
    }

    public Label getBackLabel() {
        return backLbl;
    }

    public Label getJumpLabel() {
        return jumpLBL;
    }

    public HBox getaddNt_bkmrkHBX() {
        return addNotehbx;
    }

    public HBox getJumpHBX() {
        return jumpHBX;
    }

    public Label getPrevLabel() {
        return prevLbl;
    }

    public Label getHiphenLabel() {
        return hiphenLabel;
    }

    public Label getDispLabel() {
        return dispLabel;
    }

    public Label getBackInfoLabel() {
        return backInfoLbl;
    }

    public BorderPane getprevpagePane() {
        return prevPagePane;
    }

    public Label getNextLabel() {
        return nextLbl;
    }

    public Label getremainingChapLbl() {
        return remainingPageLbl;
    }

    public HBox getCurChapInfoHbx() {
        return curChapInfoHbx;
    }

    public Label getOfLabel() {
        return ofLabel;
    }

    public Label getTotPageLabel() {
        return totPageLbl;
    }

    public Label getLoadinglabel() {
        return loadingLbl;
    }

    public BorderPane getSliderTooltipLbl() {
        return tooltipPane;
    }

    public BorderPane getMenuBP() {
        return menupg;
    }

    public HBox getMenuHBX() {
        return menuHbx;
    }

    public HBox getNewMenuHBX(){
        return newMenuHbx;
    }

    public Label getPageInfoLBL() {
        return pageNoLbl;
    }

    public Label getPercentageLBL() {
        return PercentageLbl;
    }

    public HBox getpageInfoHBX() {
        return pageNoInfoHBx;
    }

    public ProgressBarr getProgressbar() {
        return progressBar;
    }

    public SliderWindow getSlider() {
        return slider;
    }

    public BorderPane getrendererBP() {
        return rendererBP;
    }

    public BorderPane getbk_addNoteBP() {
        return settpg;
    }

    public Label getFullScrn() {
        return fullScrn;
    }

    public Label getPlayAudioLbl() {
        return playAudioLBL;
    }

    public VBox getmenuVBox() {
        return menuvb;
    }

    /**
     * Appends the given box as a new child rather than replacing the contents, so each call adds
     * another child to menuvb.
     */
    public void setmenuVBox(VBox vb) {
        menuvb.getChildren().add(vb);
    }

    public ScrollPane getRendrerScrolPane() {
        return rendrerScrolPane;
    }

    public GridPane getRendrerViewPane() {
        return rendrerViewPane;
    }

    public GridPane getPgNavPane() {
        return pgNavPane;
    }

    public HBox getpgnavPanee() {
        return pgNavpanee;
    }

    public VBox getpgnavHBx() {
        return pagnavHb;
    }

    public HBox getRendrerPane() {
        return rendrerHBX;
    }

    public BorderPane getFooter() {
        return footerPane;
    }

    public BorderPane getRoot() {
        return rootPane;
    }

    public Label getTitle() {
        return title;
    }

    public BorderPane getTitlePane() {
        return titlePane;
    }

    public Stage getParentWindow() {
        return parentWindow;
    }

    public Scene getScene() {
        return parentScene;
    }

    public Label getSettingPage() {
        return settingPg;
    }

    public Label getAddNotePage() {
        return addNoteLbl;
    }

    public Label getBookMarkPage() {
        return bookMarkLbl;
    }

    public Label getMenuLabel() {
        return menuLbl;
    }

    public Label getNavArrowLBL() {
        return navArrowLBL;
    }

    private void setRootPane(BorderPane root) {
        rootPane = root;
    }

    private void setParentWindow(Stage parentWindow) {
        this.parentWindow = parentWindow;
    }

    private void setParentScene(Scene parentScene) {
        this.parentScene = parentScene;
    }

    public MainView getMainView() {
        return mainView;
    }

    /**
     * Returns this same instance, for example so that code holding only a getter chain can reach
     * the Reader.
     */
    public Reader getThis() {
        return this;
    }

    public Label getContentLBL() {
        return content;
    }

    public Label getFont_sizeLBL() {
        return font_size;
    }

    public Label getShareLBL() {
        return share;
    }

    public HBox getMenuOnlyHbx() {
        return menuOnlyHbx;
    }

    public PopupWindow getpopup(){
        return popup;
    }
    /**
     * Delegates to the search box, so the field returned is the one that setStyle may have
     * pre-filled with the last search.
     */
    public TextField gettextField(){
        return searchBox.getTextField();
    }

    public SearchBox getSearchBox(){
        return searchBox;
    }

    public HBox getSettingHBX(){
        return settingHBX;
    }

    public HBox getSearchHBX(){
        return searchHBX;
    }

    public Label getImportantQues() {
        return importantQues;
    }
    /**
     * Sets many control fields, the window, scene and root references, mainView and txtSetting to
     * null; their getters return null afterwards. Methods that use mainView or txtSetting, such as
     * setArrowImgLbl, setPlayLabel or setLayerStyle, then throw NullPointerException, while
     * enableAudioPlayLBL catches and prints it. Fields not listed here, including the prev and
     * next labels, popup, searchBox, slider and progress bar, keep their references.
     */
    public  void dispose(){
        fullScrn = null;
        settingPg = null;
        addNoteLbl = null;
        bookMarkLbl = null;
        title = null;
        backLbl = null;
        menuLbl = null;
        rendrerScrolPane = null;
        menuvb = null;
        rendrerHBX = null;
        pgNavpanee = null;
        addNotehbx = null;
        bkMarkhbx = null;
        menuOnlyHbx = null;
        rendererBP = null;
        settpg = null;
        rootPane = null;
        footerPane = null;
        titlePane = null;
        parentScene = null;
        parentWindow = null;
        rendrerViewPane = null;
        pgNavPane = null;
        mainView = null;
        txtSetting = null;
        content = null;
        font_size = null;
        share = null;
    }
}
