package ael.readerview.EPUBreader.Normal_Layout;

import ael.browser.Web_View;
import ael.main.MainView;
import ael.security.datasource.CommonVariables;
import ael.utilities.Script;

import java.util.function.Consumer;

import javafx.animation.AnimationTimer;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Worker.State;
import javafx.scene.layout.BorderPane;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Popup;

/**
 * A hidden reader page of a reflowable book: a Web_View of the reading page's size in a hidden
 * popup placed off screen (the way DummyAssWindow measures questions), which loads chapters the
 * way ReadEPUBfile does and lays them out in the same page columns, with the same font scale,
 * theme, alignment and font. PageNumberFind counts pages with it and DummyWebWindow searches in it.
 * Used on the JavaFX thread only.
 */
public class OffscreenPage {

	private Popup popup;
	private Web_View webPage;
	private WebEngine engine;
	private CommonVariables cv;
	private Script script;
	private AnimationTimer layoutWait;
	private boolean laidOut;
	private String pendingFile;
	private Consumer<WebEngine> onLoaded;

	public OffscreenPage(MainView mv, double width, double height) {
		cv = mv.cv;
		script = new Script();
		webPage = new Web_View(mv);
		WebView webview = webPage.getWebView();
		webview.setMinSize(width, height);
		webview.setPrefSize(width, height);
		webview.setMaxSize(width, height);
		engine = webPage.getWebEngine();
		engine.getLoadWorker().stateProperty().addListener(new ChangeListener<State>() {
			@Override
			public void changed(ObservableValue<? extends State> ov, State oldState, State newState) {
				if (newState == State.SUCCEEDED || newState == State.FAILED) {
					loaded(newState == State.SUCCEEDED);
				}
			}
		});
		BorderPane bp = new BorderPane(webview);
		bp.setVisible(false);
		popup = new Popup();
		popup.setAutoFix(false);
		popup.getContent().add(bp);
		popup.show(mv.getMainClass().getParentWindow(), -20000, -20000);
		// The web page takes its size only when a pulse has laid the popup out; a chapter loaded
		// before that measures a 0 x 0 window. So loads wait for two frames.
		layoutWait = new AnimationTimer() {
			private int frames;

			@Override
			public void handle(long now) {
				if (++frames >= 2) {
					stop();
					laidOut = true;
					if (pendingFile != null) {
						startLoad();
					}
				}
			}
		};
		layoutWait.start();
	}

	/**
	 * Loads a chapter file (as PageNavigationNode.getFile gives it) and hands the laid-out page to
	 * whenLoaded. A chapter that fails to load is handed over as it is, so a chain of loads goes on.
	 */
	public void load(String chapterFile, Consumer<WebEngine> whenLoaded) {
		onLoaded = whenLoaded;
		pendingFile = chapterFile;
		if (laidOut) {
			startLoad();
		}
	}

	private void startLoad() {
		String file = pendingFile;
		pendingFile = null;
		webPage.loadURL(file);
	}

	private void loaded(boolean succeeded) {
		Consumer<WebEngine> whenLoaded = onLoaded;
		onLoaded = null;
		if (whenLoaded == null) {
			return;
		}
		if (succeeded) {
			// The same steps, in the same order, as ReadEPUBfile's load listener.
			if (cv.fontSize > 0.5) {
				webPage.getWebView().setFontScale(cv.fontSize);
			}
			script.setThemeMode(engine, cv.themeIndex);
			script.browserPageSetting(engine);
			if (cv.txtAlign != null) {
				script.setTextAlignment(engine, cv.txtAlign);
			}
			if (cv.fontFamily != null) {
				script.changeFontStyle(engine, cv.fontFamily, cv.fontUrl);
			}
		}
		whenLoaded.accept(engine);
	}

	/**
	 * The table-of-contents title of a chapter (spine index). A chapter without its own entry
	 * belongs to the entry of the chapter before it; without any, its href is used.
	 */
	public static String chapterTitle(CommonVariables cv, int chapterIndex) {
		for (int i = chapterIndex; i >= 0; i--) {
			String href = cv.pgNavVC.get(i).getHrefVal();
			for (int t = 0; t < cv.tocChapUrlAL.size(); t++) {
				String url = cv.tocChapUrlAL.get(t);
				if (url.equals(href) || url.startsWith(href + "#")) {
					return cv.tocChapTileAL.get(t);
				}
			}
		}
		return cv.pgNavVC.get(chapterIndex).getHrefVal();
	}

	public void dispose() {
		onLoaded = null;
		pendingFile = null;
		layoutWait.stop();
		popup.hide();
		webPage.loadURL(null);
		webPage.dispose();
		popup = null;
		webPage = null;
		engine = null;
		cv = null;
	}
}
