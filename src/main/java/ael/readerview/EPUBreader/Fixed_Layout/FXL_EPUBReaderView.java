/*
 * Builds the fixed-layout EPUB reading screen inside a shared Reader and changes its look
 * afterwards. The constructor creates a bookmark checker and a read controller, then create_UI
 * empties the root and fills its top, center and bottom regions with the title bar, the page area
 * and the footer. The WebView that shows the page arrives later through setWebView, and only
 * setEpupPage places it, so set_theme, setWebViewSize and setEpupPage need that call to have
 * happened first. Header visibility is stored in isHeadView by setheaderVisibility and applied by
 * displayHeadr. dispose hands teardown to the controller and then drops the shared references.
 */
package ael.readerview.EPUBreader.Fixed_Layout;

import ael.bookmark.checkFXL_BkMrkData;
import ael.main.MainView;
import ael.reader.Reader;
import ael.security.datasource.CommonValues;
import ael.security.datasource.CommonVariables;
import ael.utilities.TextSettings;

import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.NodeOrientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;

public class FXL_EPUBReaderView {

    /**
     * Result of the last bookmark lookup in setBookMarkImage; it is false until that method runs.
     */
    private Boolean flag;
    /**
     * True means the header and footer controls are shown; displayHeadr reads it, and only
     * setheaderVisibility changes it.
     */
    private Boolean isHeadView = true;

    /**
     * Null until setWebView is called.
     */
    private WebView webView;

    private MainView mainView;
    private TextSettings txtSetting;
    private Reader reader;

    private CommonVariables cv;

    private FXL_EPUB_Read_Controller epubreadControl;
    private checkFXL_BkMrkData bkMarkData;

    /**
     * mainView, txtSetting and cv must be assigned before create_UI and setTooltip, because both
     * read them.
     */
    public FXL_EPUBReaderView(Reader read, FXL_ReadEPUBfile epubfile) {
        reader = read;
        mainView = read.getMainView();
        txtSetting = mainView.txtSettings;
        cv = mainView.cv;
        bkMarkData = new checkFXL_BkMrkData(epubfile);
        epubreadControl = new FXL_EPUB_Read_Controller(this, epubfile);

        flag = false;
        create_UI();
        setTooltip();
    }

    private void create_UI() {
        // The root is emptied first so that nodes left by an earlier view do not stay next to the
        // new regions.
        clear_Page();
        buildTitleBar();
        buildEpupReaderView();
        setTitleBar();
        // Starts the page area white; set_theme later replaces this with the reader background
        // colour.
        setTheme();
        buildReaderFooter();
        orientation();
        // Gives the root focus once the layout is built, so key input goes to the reader.
        reader.getRoot().requestFocus();
    }

    private void setTheme() {
        reader.getRendrerPane().setStyle("-fx-background-color: #FFFFFF;");
        reader.getbk_addNoteBP().setStyle("-fx-background-color: #FFFFFF;");
    }

    public void setDragEvent() {
        epubreadControl.webViewDragEvent();
    }

    /**
     * When shown, the menu, back and settings controls are visible, the footer is #333 and the
     * title bar uses the app colour. When hidden, those controls are hidden and both bars take the
     * reader background colour, so they blend with the page.
     */
    public void displayHeadr() {
        if (isHeadView) {
            reader.getMenuLabel().setVisible(true);
            reader.getBackLabel().setVisible(true);
            reader.getMenuOnlyHbx().setVisible(true);
            reader.getSetting().setVisible(true);
            reader.getFooter().setStyle("-fx-background-color: #333;");
            reader.getTitlePane().setStyle("-fx-background-color: " + CommonValues.appColor + ";");
        } else {
            // Any menu the controller has open is closed before the header controls are hidden.
            if (epubreadControl.isMenuShowing()) {
                epubreadControl.disableMenus();
            }
            reader.getMenuLabel().setVisible(false);
            reader.getBackLabel().setVisible(false);
            reader.getMenuOnlyHbx().setVisible(false);
            reader.getSetting().setVisible(false);
            reader.getTitlePane().setStyle("-fx-background-color:  " + CommonValues.readerBgColor + ";");
            reader.getFooter().setStyle("-fx-background-color:  " + CommonValues.readerBgColor);
        }
    }

    /**
     * Paints the renderer pane, both side panes and the page with CommonValues.readerBgColor;
     * webView must already be set.
     */
    public void set_theme(String color) {
        reader.getRendrerPane().setStyle("-fx-background-color: " + CommonValues.readerBgColor+ ";");
        reader.getbk_addNoteBP().setStyle("-fx-background-color: " + CommonValues.readerBgColor + ";");
        reader.getprevpagePane().setStyle("-fx-background-color: " + CommonValues.readerBgColor + ";");
        webView.setStyle("-fx-background-color: " + CommonValues.readerBgColor + ";");
    }

    public void orientation() {
        // A value of 1 gives right-to-left layout; any other value gives left-to-right.
        if (cv.appLanugSet == 1) {
            reader.getRoot().nodeOrientationProperty().set(NodeOrientation.RIGHT_TO_LEFT);

        } else {
            reader.getRoot().nodeOrientationProperty().set(NodeOrientation.LEFT_TO_RIGHT);
        }
    }

    private void clear_Page() {
        reader.getRoot().getChildren().clear();
    }

    public void setBookMarkImage() {
        // The checker gets the current page, total pages, bookmark ids and chapter index; a true
        // result shows the selected bookmark icon.
        flag = bkMarkData.getBookMarkData(cv.curPageNo, cv.totPageNo, cv.bkIDS,cv.curChapIndex);
        if (flag) {
            txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(), "book_mark_select.png", "book_mark_select.png", 20.0, 20.0);
        } else {
            txtSetting.setImgLabelInMouseEnter(reader.getBookMarkPage(), "bookmark_final.png", "bookmark_final.png", 20.0, 20.0);
        }
    }

    private void buildTitleBar() {
        reader.getTitlePane().getChildren().clear();
        reader.getTitlePane().setPrefHeight(50);
        reader.getRoot().setTop(reader.getTitlePane());
    }

    private void buildReaderFooter() {
        // Three grids of equal width hold the menu, the progress bar and the settings/full-screen
        // controls, aligned left, center and right inside one HBox.
        GridPane gp1 = new GridPane();
        GridPane gp2 = new GridPane();
        GridPane gp3 = new GridPane();

        gp1.setPrefWidth(1023);
        gp2.setPrefWidth(1023);
        gp3.setPrefWidth(1023);
        HBox hbx = new HBox();
        hbx.setPrefWidth(1023);
        String img1 = "FullScreenSelec.png";
        String img2 = "FullScreen.png";

        reader.getpgnavHBx().getChildren().clear();
        // In this layout the page-navigation box holds only the progress bar.
        reader.getpgnavHBx().getChildren().addAll(new Node[]{reader.getProgressbar()});

        reader.getCurChapInfoHbx().getChildren().clear();
        reader.getCurChapInfoHbx().getChildren().addAll(new Node[]{reader.getSetting(), setFullScreenButton(img1, img2)});
        reader.getCurChapInfoHbx().setSpacing(20);

        // The back text is blanked and the jump box hidden because this layout does not use them.
        reader.getBackInfoLabel().setText("");
        reader.getJumpHBX().setVisible(false);

        gp1.add(reader.getNewMenuHBX(), 0, 0);
        gp2.add(reader.getpgnavHBx(), 0, 0);
        gp3.add(reader.getCurChapInfoHbx(), 0, 0);

        gp1.setAlignment(Pos.CENTER_LEFT);
        gp2.setAlignment(Pos.CENTER);
        gp3.setAlignment(Pos.CENTER_RIGHT);

        hbx.getChildren().addAll(new Node[]{gp1, gp2, gp3});
        reader.getFooter().getChildren().clear();
        reader.getFooter().setPadding(new Insets(5, 10, 5, 10));
        reader.getFooter().setCenter(hbx);
        reader.getFooter().setPrefHeight(50);
        reader.getRoot().setBottom(reader.getFooter());
    }

    /**
     * Sets the renderer BorderPane with the previous-page pane on the left, the page area in the
     * center and, on the right, a pane holding the next label with the add-note and bookmark icons
     * below it.
     */
    private void buildEpupReaderView() {
        reader.getrendererBP().getChildren().clear();
        txtSetting.setImgLabelInMouseEnter(reader.getAddNotePage(), "add_note_icon.png", "add_note_icon.png", 20.0, 20.0);

        reader.getRendrerPane().setPrefSize(1023, 1023);
        reader.getRendrerPane().getChildren().clear();
        reader.getRendrerPane().setAlignment(Pos.CENTER);

        reader.getmenuVBox().getChildren().clear();

        reader.getbk_addNoteBP().setCenter(reader.getNextLabel());
        reader.getaddNt_bkmrkHBX().getChildren().setAll(reader.getAddNotePage(), reader.getBookMarkPage());
        reader.getbk_addNoteBP().setBottom(reader.getaddNt_bkmrkHBX());

        reader.getprevpagePane().setCenter(reader.getPrevLabel());
        reader.getprevpagePane().setBottom(reader.getPlayAudioLbl());

        reader.getMenuHBX().getChildren().clear();
        reader.getMenuHBX().getChildren().add(reader.getbk_addNoteBP());

        reader.getrendererBP().setLeft(reader.getprevpagePane());
        reader.getrendererBP().setCenter(reader.getRendrerPane());
        reader.getrendererBP().setRight(reader.getMenuHBX());

        reader.getRoot().setCenter(reader.getrendererBP());

    }

    private void setTooltip() {
        txtSetting.setToolTipForLabel(reader.getFullScrn(), cv.langFileHM.get("Fullscreen"));
    }

    /**
     * Applies the two image names to the shared full-screen label and returns that same label so
     * the footer can place it.
     */
    public Label setFullScreenButton(String selc, String defalt) {
        txtSetting.setImgLabelInMouseEnter(reader.getFullScrn(), selc, defalt, 20.0, 20.0);
        return reader.getFullScrn();
    }

    public void setEpupPage() {
        // Adds the current webView to the page area with 10px top and bottom padding; setWebView
        // must have been called first.
        reader.getRendrerPane().setPadding(new Insets(10, 0, 10, 0));
        reader.getRendrerPane().getChildren().add(getPage());
    }

    public void setWebViewSize(double w, double h) {
        webView.setPrefSize(w, h);
    }

    public void setTitleText(String s) {
        reader.getTitle().setText(s);
    }

    private void setTitleBar() {
        reader.getTitlePane().setCenter(reader.getTitle());

        reader.getTitlePane().setLeft(reader.getBackLabel());
        reader.getSearchHBX().getChildren().setAll(new Node[]{reader.getSearchBox(), reader.getMenuLabel()});
        reader.getTitlePane().setRight(reader.getSearchHBX());
    }

    /**
     * After the controller hooks its page events, the media list starts again at index 0 and the
     * audio status is set to "stopped".
     */
    public void callWebViewEvent() {
        epubreadControl.webViewEvent();
        epubreadControl.setMediaListStIndx(0);
        epubreadControl.getPlayAudioClass().setPlayStatus("stopped");
    }

    public void setWebView(WebView pg) {
        this.webView = pg;
    }

    public WebView getPage() {
        return webView;
    }

    public FXL_EPUB_Read_Controller getEPUB_ReadController() {
        return epubreadControl;
    }

    public MainView getMainClass() {
        return mainView;
    }

    public Reader getReader() {
        return reader;
    }

    /**
     * Click handlers go on the full-screen label; removeListener must be given the same handler
     * instance to detach it.
     */
    public void setMouseListener(EventHandler<MouseEvent> eh) {
        reader.getFullScrn().addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    public void removeListener(EventHandler<MouseEvent> eh) {
        reader.getFullScrn().removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
    }

    public void setheaderVisibility(boolean value) {
        isHeadView = value;
    }

    public boolean checkHeaderVisiblity() {
        return isHeadView;
    }

    public void dispose() {
        // The controller is disposed first, while this view's references are still set.
        epubreadControl.dispose();

        webView = null;
        reader = null;
        mainView = null;
        txtSetting = null;
        cv = null;

    }
}
