package ael.tests;

import static ael.tests.Ui.*;

import ael.Collections.CollectionBookThumbnailController;
import ael.personal.PersonalGridView.BookThumbnailController;
import ael.reader.Reader;
import ael.security.datasource.CommonVariables;


import javafx.application.Platform;
import javafx.event.EventType;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Labeled;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.StackPane;
import javafx.scene.web.WebView;
import javafx.stage.Window;

/**
 * Reader test support for student 104: opens a sample book the user's way (library tile,
 * collection tile, download, the book's image) and reaches the reader's nodes.
 */
final class Books {

	private Books() {
	}

	static CommonVariables cv() {
		return mv().cv;
	}

	/**
	 * Opens book 501/502/503 from its library (502 is in Personal > LIBRARY, 501 and 503 in the
	 * college's BOOKS), downloading it first when needed; waits for the reader's first page.
	 */
	static Reader open(String book) {
		close();
		String coll = "60" + book.charAt(2);
		CollectionBookThumbnailController ct = null;
		for (int step = 0; ct == null && step < 6; step++) {
			idle();
			CollectionBookThumbnailController c = fx(() -> first(root(), CollectionBookThumbnailController.class, x -> true));
			BookThumbnailController t = fx(() -> first(root(), BookThumbnailController.class, x -> true));
			if (c != null && (c.getacbean().getBookID().equals(coll) || c.getacbean().getBookID().startsWith(book + "_"))) {
				ct = c;
			} else if (c != null) {
				// another book's collection page: its back label leads to the library
				click(fx(() -> first(root(), Label.class, l -> icon(l, "back_my_library_icon.png"))));
				until("the library", () -> first(root(), CollectionBookThumbnailController.class, x -> true) == null);
			} else if (t != null) {
				BookThumbnailController mine = fx(() -> first(root(), BookThumbnailController.class, x -> x.getacbean().getBookID().startsWith(book + "_")));
				if (mine != null) {
					click(mine.getImgDtlVBX());
					until("the collection page", () -> first(root(), CollectionBookThumbnailController.class, x -> true));
				} else {
					click(fx(() -> first(root(), Label.class, l -> icon(l, "back_icon.png") && l.isVisible())));
					until("the home page", () -> first(root(), BookThumbnailController.class, x -> true) == null);
				}
			} else if (book.equals("502")) {
				menu("Personal");
				click(until("the LIBRARY tile", () -> first(root(), Label.class, l -> "LIBRARY".equals(l.getText()))));
				until("the library", () -> first(root(), BookThumbnailController.class, x -> true));
			} else {
				menu("College");
				click(until("the BOOKS tile", () -> first(root(), StackPane.class, s -> text(s).equals("BOOKS"))));
				until("the library", () -> first(root(), BookThumbnailController.class, x -> true));
			}
		}
		CollectionBookThumbnailController tile = ct;
		if (!downloaded(book)) {
			click(tile.getDownloadLBL());
			assertAnswer("Do you want to download it?");
			until("the download of " + book, () -> downloaded(book));
			idle();
		}
		click(tile.getBookImg());
		Reader r = until("the reader", () -> tile.getReaderClass() != null && tile.getReaderClass().getRoot() != null
				&& tile.getReaderClass().getRoot().getScene() != null ? tile.getReaderClass() : null);
		waitPage(r);
		current = r;
		return r;
	}

	private static Reader current;

	/** Leaves the open reader (if any) by its back label, as the user does. */
	static void close() {
		Reader r = current;
		current = null;
		if (r != null && fx(() -> r.getRoot() != null && r.getRoot().getScene() != null)) {
			click(r.getBackLabel());
			until("the library after the reader", () -> r.getRoot() == null || r.getRoot().getScene() == null);
			idle();
		}
	}

	private static void assertAnswer(String msg) {
		String shown = ok();
		if (!msg.equals(shown)) {
			throw new AssertionError("dialog: " + shown);
		}
	}

	static boolean downloaded(String book) {
		return sql("select DOWNLOADED from COLLECTION_BOOKS where BOOK_ID=?", "60" + book.charAt(2)).contains("1");
	}

	/** Waits until the reader is enabled again and, for an EPUB, its page has finished loading. */
	static void waitPage(Reader r) {
		sleep(150);
		until("the page to load", () -> !mv().getMainClass().getParentBP().isDisabled()
				&& (web(r) == null ? cv().totPageNo > 0 : loaded(r)));
	}

	private static boolean loaded(Reader r) {
		Object c = controller(r);
		if (c instanceof ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller) {
			return ((ael.readerview.EPUBreader.Fixed_Layout.FXL_EPUB_Read_Controller) c).getReadEPUB_Book().isWebVwLoadCompleted();
		}
		if (c instanceof ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController) {
			return ((ael.readerview.EPUBreader.Normal_Layout.EPUB_ReadController) c).getReadEPUB_Book().loadWebViewFn;
		}
		return false;
	}

	/** The page WebView of an EPUB reader (null for the PDF reader). */
	static WebView web(Reader r) {
		return first(r.getRoot(), WebView.class, w -> w.isVisible());
	}

	/** The reader's controller, as the page's script bridge java_code1 holds it. */
	static Object controller(Reader r) {
		WebView w = web(r);
		if (w == null || w.getEngine().getDocument() == null) {
			return null;
		}
		Object c = w.getEngine().executeScript("window.java_code1");
		return c instanceof String ? null : c;
	}

	static Object js(Reader r, String script) {
		return fx(() -> web(r).getEngine().executeScript(script));
	}

	/** A primary-button mouse event of that type on the node (labels that act on press). */
	static void mouse(Node n, EventType<MouseEvent> type) {
		Platform.runLater(() -> n.fireEvent(new MouseEvent(type, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
				false, false, false, false, true, false, false, false, false, true, null)));
	}

	/** Fires the button later on the FX thread (its handler may open a modal dialog). */
	static void fire(javafx.scene.control.ButtonBase b) {
		Platform.runLater(b::fire);
	}

	static void press(Node n) {
		mouse(n, MouseEvent.MOUSE_PRESSED);
	}

	static void key(Node n, KeyCode code) {
		Platform.runLater(() -> n.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", code, false, false, false, false)));
	}

	/** The page label as shown: "current of total". */
	static String pageLabel(Reader r) {
		return fx(() -> r.getPageInfoLBL().getScene() == null ? "(not placed)" : (r.getPageInfoLBL().getText() + " " + r.getOfLabel().getText() + " " + r.getTotPageLabel().getText())
				.replaceAll("\\s+", " ").trim());
	}

	/** The first showing window (other than the main one) holding a node of that type. */
	static <T> T shown(Class<T> type) {
		return until("a window with " + type.getSimpleName(), () -> {
			for (Window w : windows()) {
				if (w.isShowing() && w.getScene() != null && w != mv().getMainClass().getParentWindow()) {
					T t = first(w.getScene().getRoot(), type, x -> true);
					if (t != null) {
						return t;
					}
				}
			}
			return null;
		});
	}

	/** The labeled node with that text under the node. */
	static Labeled labeled(Node root, String caption) {
		return until("a node captioned " + caption, () -> first(root, Labeled.class, l -> caption.equals(l.getText())));
	}
}
