package ael.imageviewer;

import ael.customdesign.PopupWindow;
import ael.extractor.EpubXml;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.io.File;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Image viewer of the EPUB readers, reached from the page's JavaScript as
 * window.java_code: a double click on an image calls setImgFilePath(src) and
 * initViewer(), which shows the image in a popup that zooms with the +/-
 * buttons or Ctrl + mouse wheel.
 */
public class ImageViewer {

	private static final double MIN_ZOOM = 0.1, MAX_ZOOM = 8, STEP = 1.25;
	private static final int WIDTH = 800, HEIGHT = 600;

	private MainView mv;
	private String imgFilePath;
	private PopupWindow popWindow;
	private ImageView imgView;
	private double zoom;

	public ImageViewer(MainView main) {
		mv = main;
	}

	/**
	 * @param src
	 *            src attribute of the image in the page (file URL, http URL or relative path)
	 */
	public void setImgFilePath(String src) {
		imgFilePath = src;
	}

	public void initViewer() {
		String url = toImageUrl(imgFilePath);
		if (url == null) {
			return;
		}
		Image img = new Image(url);
		if (img.isError()) {
			img.getException().printStackTrace();
			return;
		}
		imgView = new ImageView(img);
		imgView.setPreserveRatio(true);
		imgView.setSmooth(true);

		final ScrollPane sp = new ScrollPane(imgView);
		sp.setPannable(true);
		sp.setStyle("-fx-background:white;");
		VBox.setVgrow(sp, Priority.ALWAYS);
		sp.addEventFilter(ScrollEvent.SCROLL, se -> {
			if (se.isControlDown()) {
				setZoom(se.getDeltaY() > 0 ? zoom * STEP : zoom / STEP);
				se.consume();
			}
		});

		Button zoomIn = new Button("+");
		Button zoomOut = new Button("-");
		Button close = new Button(text("Close"));
		mv.txtSettings.setButtonStyle(zoomIn);
		mv.txtSettings.setButtonStyle(zoomOut);
		mv.txtSettings.setButtonStyle(close);
		zoomIn.setPrefSize(40, 25);
		zoomOut.setPrefSize(40, 25);
		close.setPrefSize(75, 25);
		zoomIn.setOnAction(ev -> setZoom(zoom * STEP));
		zoomOut.setOnAction(ev -> setZoom(zoom / STEP));
		close.setOnAction(ev -> dispose());

		HBox hbx = new HBox(10, zoomOut, zoomIn, close);
		hbx.setPadding(new Insets(10, 20, 10, 10));
		hbx.setAlignment(Pos.CENTER_RIGHT);
		hbx.setStyle("-fx-background-color:" + CommonValues.appColor + ";");

		VBox vbx = new VBox(sp, hbx);
		vbx.setPrefSize(WIDTH, HEIGHT - 30);

		// The image starts fitted into the window, never enlarged.
		double fit = Math.min((WIDTH - 20) / img.getWidth(), (HEIGHT - 90) / img.getHeight());
		setZoom(Math.min(1, fit));

		popWindow = new PopupWindow(text("Image viewer"), mv.getMainClass().getParentWindow());
		popWindow.setOrientations(mv.cv.appLanugSet);
		popWindow.setSize(WIDTH, HEIGHT);
		popWindow.showWindow(vbx);
	}

	private void setZoom(double z) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
		Image img = imgView.getImage();
		imgView.setFitWidth(img.getWidth() * zoom);
		imgView.setFitHeight(img.getHeight() * zoom);
	}

	/* URL the Image class can load: http(s) and data URLs as they are, file URLs and paths as file URIs */
	private String toImageUrl(String src) {
		if (src == null || src.trim().length() == 0) {
			return null;
		}
		src = src.trim();
		String lower = src.toLowerCase();
		if (lower.startsWith("http:") || lower.startsWith("https:") || lower.startsWith("data:")) {
			return src;
		}
		String path = src;
		if (lower.startsWith("file:")) {
			// DecryptFile writes "file:////<folder>/<name>"
			path = path.substring(5).replaceFirst("^/+", "");
			if (!path.matches("^[A-Za-z]:.*")) {
				path = "/" + path;
			}
		}
		path = EpubXml.decode(EpubXml.stripFragment(path));
		File f = new File(path);
		if (!f.isAbsolute() && mv.cv.curUrlS != null) {
			f = new File(new File(mv.cv.curUrlS).getParentFile(), path);
		}
		return f.toURI().toString();
	}

	private String text(String key) {
		String s = mv.cv.langFileHM.get(key);
		return s != null ? s : key;
	}

	public void dispose() {
		if (popWindow != null) {
			popWindow.close();
		}
		popWindow = null;
		imgView = null;
	}
}
