/*
 * Measures the rendered height of HTML content in a web view and reports it back to an assessment
 * view or an assessment review. The web view and engine come from the owner and sit, hidden, in a
 * small Popup over the parent window. Each browser or reviewBrowser call loads the content and
 * waits for the load to succeed. It then reads the document's scroll height, appends it to the
 * owner's height list and asks the owner to load the next item.
 */
package ael.institution.Assements.mcqDesign.dummyWindow;

import ael.institution.Assements.Review.AssessmentReview;
import ael.institution.Assements.mcqDesign.AssementView;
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

public class DummyAssWindow {
  /**
   * The view is only 10 px tall; the measured height comes from the document's scroll height, not
   * from the view's size.
   */
  private Double ht, wt;
  private boolean stateChange;
  private Popup popup;
  private  Stage stage;
  private BorderPane bp;
  private  WebView webview;
  private  WebEngine webEngine;
  private  Script script;
  private MainView mv;
  private AssementView AssementView;
  private AssessmentReview assesReview;

  public DummyAssWindow(AssementView assementView) {
    AssementView = assementView;
    mv=AssementView.getMv();
    ht = 10.0;
    wt = mv.getMainClass().getWindowWidth()-100;
    script = new Script();
    popup = new Popup();
    // browser dereferences AssementView and reviewBrowser dereferences assesReview, so each works
    // only after the matching constructor.
    webview = AssementView.getdummyView();
    webEngine = AssementView.getDummyEngine();
    webview.setPrefSize(wt, ht);
    bp = new BorderPane();
    // Hidden so the popup hosts the web view without showing its content.
    bp.setVisible(false);
    bp.setCenter(webview);
    showDummyWebWindow();

  }
  public DummyAssWindow(AssessmentReview assessmentReview){
      assesReview=assessmentReview;
      mv=assesReview.getMv();
      ht = 10.0;
      wt = mv.getMainClass().getWindowWidth()-100;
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
    // Anchor x and y are screen coordinates, here wt and ht.
    popup.show(stage,wt,ht);
    popup.setAutoHide(true);
  }

  public void browser(String s, int queNum) {
    // Reset for each load. Every call adds another listener, which removes itself once it sees
    // SUCCEEDED; the flag lets only the first record a height and advance.
    stateChange = false;
    webEngine.loadContent(s);
    webEngine.getLoadWorker().stateProperty().addListener(
        new ChangeListener<Worker.State>() {
          @Override
          public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) {
            // Only SUCCEEDED is handled; a load that fails or is cancelled leaves this listener
            // attached and never advances to the next item.
            if (newState == Worker.State.SUCCEEDED) {
              ov.removeListener(this);
              if (!stateChange) {
                stateChange = true;
                // The height is appended before LoadNextcontent is called with queNum, so the
                // owner's list already holds it.
                int height = script.getDocScrollHeight(webEngine);
                popup.hide();
                AssementView.getWebViewHeight().add(height);
                AssementView. LoadNextcontent(queNum);
              }
            }
          }
        });
  }
  /**
   * Same flow as browser for the review owner, except the popup is not hidden here.
   */
  public void reviewBrowser(String s, int queNum) {
    stateChange = false;
    webEngine.loadContent(s);
    webEngine.getLoadWorker().stateProperty().addListener(
            new ChangeListener<Worker.State>() {
              @Override
              public void changed(ObservableValue<? extends Worker.State> ov, Worker.State oldState, Worker.State newState) {
                if (newState == Worker.State.SUCCEEDED) {
                  ov.removeListener(this);
                  if (!stateChange) {
                    stateChange = true;
                    int height = script.getDocScrollHeight(webEngine);
                    assesReview.getWebViewHeight().add(height);
                    assesReview. LoadNextcontent(queNum);
                  }
                }
              }
            });
  }

  /**
   * @return the wt
   */
  public double getWidth() {
    // Unboxes the Double set in the constructor: the window width minus 100.
    return wt;
  }

  /**
   * @return the ht
   */
  public double getHeight() {
    return ht;
  }

  /**
   * @return the stage
   */
  public Stage getStage() {
    return stage;
  }

  /**
   * Only hides the popup; popup and bp stay referenced, and the web view is released only from
   * this object.
   */
  public void dispose() {
    if (popup!=null) {
      popup.hide();
     
    }
          stage=null;
       webEngine=null;
       webview =null;
       script=null;
  }
}
