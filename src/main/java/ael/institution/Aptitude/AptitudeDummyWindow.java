/*
 * Measures the rendered height of HTML for either a test view or a review view. The owner's dummy
 * WebView is placed in an invisible BorderPane inside a Popup shown over the main window, and
 * content is loaded through browser or reviewBrowser. When a load succeeds, the document's scroll
 * height is appended to the owner's height list, and the owner is asked to load the content after
 * queNum, so heights are measured one at a time in a chain. Each constructor sets only one owner:
 * browser needs the AptitudeTestView one and reviewBrowser the AptitudeReview one, or it throws
 * NullPointerException.
 */
package ael.institution.Aptitude;

import ael.institution.Aptitude.Review.AptitudeReview;
import ael.main.MainView;
import ael.utilities.Script;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Popup;
import javafx.stage.Stage;

// Hidden popup that renders content off-screen to measure its scroll height.
public class AptitudeDummyWindow {
    private Double ht, wt;
    private boolean stateChange;
    private Popup popup;
    private Stage stage;
    private BorderPane bp;
    private WebView webview;
    private WebEngine webEngine;
    private Script script;
    private MainView mv;
    private AptitudeTestView AptitudeView;
    private AptitudeReview assesReview;

    public AptitudeDummyWindow(AptitudeTestView aptView) {
        this.AptitudeView = aptView;
        this.mv = AptitudeView.getMv();
        // The height starts at 10. The width, the window width less 100 (for example 1366 gives
        // 1266), fixes where text wraps, so the measured scroll height depends on it.
        ht = 10.0;
        wt = mv.getMainClass().getWindowWidth() - 100.0;
        script = new Script();
        popup = new Popup();
        webview = AptitudeView.getdummyView();
        webEngine = AptitudeView.getDummyEngine();
        webview.setPrefSize(wt, ht);
        bp = new BorderPane();
        bp.setVisible(false);
        bp.setCenter(webview);
        showDummyWebWindow();
    }

    public AptitudeDummyWindow(AptitudeReview assessmentReview) {
        this.assesReview = assessmentReview;
        this.mv = assesReview.getMv();
        ht = 10.0;
        wt = mv.getMainClass().getWindowWidth() - 100.0;
        script = new Script();
        popup = new Popup();
        webview = assesReview.getdummyView();
        webEngine = assesReview.getDummyEngine();
        webview.setPrefSize(wt, ht);
        bp = new BorderPane();
        bp.setVisible(false);
        bp.setCenter(webview);
        showDummyWebWindow();
    }


    private void showDummyWebWindow() {
        stage = mv.getMainClass().getParentWindow();
        popup.getContent().add(bp);
        // The width and height are passed as screen anchor coordinates, so the popup is placed at
        // x = wt, y = ht.
        popup.show(stage, wt, ht);
        popup.setAutoHide(true);
    }

    public void browser(String s, int queNum) {
        // The flag is reset so the new listener reacts to exactly one SUCCEEDED state. The
        // listener then removes itself, so later loads are not handled twice. If a load fails, the
        // listener stays attached and the chain stops.
        stateChange = false;
        webEngine.loadContent(s);
        webEngine.getLoadWorker().stateProperty()
                .addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(ObservableValue<? extends Worker.State> ov,
                            Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED
                                && !AptitudeDummyWindow.this.stateChange) {
                            AptitudeDummyWindow.this.stateChange = true;
                            ov.removeListener(this);
                            int height = AptitudeDummyWindow.this.script
                                    .getDocScrollHeight(AptitudeDummyWindow.this.webEngine);
                            // browser hides the popup after measuring, whereas reviewBrowser
                            // leaves it showing.
                            AptitudeDummyWindow.this.popup.hide();
                            AptitudeDummyWindow.this.AptitudeView.getWebViewHeight().add(height);
                            AptitudeDummyWindow.this.AptitudeView.LoadNextcontent(queNum);
                        }
                    }
                });
    }

    public void reviewBrowser(String s, int queNum) {
        stateChange = false;
        webEngine.loadContent(s);
        webEngine.getLoadWorker().stateProperty()
                .addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(ObservableValue<? extends Worker.State> ov,
                                        Worker.State oldState, Worker.State newState) {
                        if (newState == Worker.State.SUCCEEDED
                                && !AptitudeDummyWindow.this.stateChange) {
                            AptitudeDummyWindow.this.stateChange = true;
                            ov.removeListener(this);
                            int height = AptitudeDummyWindow.this.script
                                    .getDocScrollHeight(AptitudeDummyWindow.this.webEngine);
                            AptitudeDummyWindow.this.assesReview.getWebViewHeight().add(height);
                            AptitudeDummyWindow.this.assesReview.LoadNextcontent(queNum);
                        }
                    }
                });
    }

    public double getWidth() {
        return wt;
    }

    /**
     * Returns the fixed 10.0 set in the constructor, not a measured height. Measured heights go
     * only to the owner's list.
     */
    public double getHeight() {
        return ht;
    }

    public Stage getStage() {
        return stage;
    }

    /**
     * After this call, browser and reviewBrowser throw NullPointerException, because webEngine and
     * script are cleared.
     */
    public void dispose() {
        if (popup != null) {
            popup.hide();
        }
        stage = null;
        webEngine = null;
        webview = null;
        script = null;
    }
}
