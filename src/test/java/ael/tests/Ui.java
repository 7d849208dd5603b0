package ael.tests;

import static org.junit.jupiter.api.Assertions.fail;

import ael.customdesign.Menu;
import ael.customdesign.PopupWindow;
import ael.customdesign.Loadingpopup.LoadingPopup;
import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.Main;
import ael.main.MainView;
import ael.security.datasource.CommonValues;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.control.TitledPane;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;
import javafx.stage.Window;

import com.sun.net.httpserver.HttpServer;

/**
 * Test support: a temp data folder (ael.appPath), the SOAP stand-in on a free localhost port
 * (swithax.url), the JavaFX toolkit, the program started as Main does, and helpers that run code
 * on the FX thread, click and type like the user, find nodes, answer FXOptionPane dialogs from
 * the test thread (while the FX thread sits in their nested loop) and read the SQLite file.
 * Each test class runs in its own JVM (surefire reuseForks=false), so statics start fresh.
 */
public final class Ui {

	public static final Path DATA;
	public static final HttpServer SERVER;
	private static final long WAIT_MS = 30_000;
	private static Main main;

	static {
		try {
			DATA = Files.createTempDirectory("ael-test");
			System.setProperty("ael.appPath", DATA.toString());
			Runtime.getRuntime().addShutdownHook(new Thread(() -> org.apache.commons.io.FileUtils.deleteQuietly(DATA.toFile())));
			if (!new File(CommonValues.appPath).equals(DATA.toFile())) {
				// CommonValues was loaded before this class: the program would use the user's folder.
				throw new IllegalStateException("touch Ui before any program class");
			}
			SERVER = standin.SoapStandIn.start(0);
			System.setProperty("swithax.url", "http://127.0.0.1:" + SERVER.getAddress().getPort()
					+ "/app/webroot/mobileAPI/index.php/");
			CountDownLatch up = new CountDownLatch(1);
			Platform.startup(up::countDown);
			up.await();
			Platform.setImplicitExit(false);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Ui() {
	}

	/** Starts the program (Main.init, Main.start on a new Stage) and waits for its first screen. */
	public static MainView start() {
		main = fx(() -> {
			Main m = new Main();
			m.init();
			m.start(new Stage());
			return m;
		});
		idle();
		return mv();
	}

	/**
	 * A program restart: the session fields go back to their initial values and a new Main
	 * starts in this JVM (the old window stays, hiding it would end the JVM).
	 */
	public static MainView restart() {
		CommonValues.userid = CommonValues.username = CommonValues.userpwd = CommonValues.roleId = "";
		CommonValues.loginCheck = CommonValues.InstutionId = CommonValues.instType = CommonValues.instErrMsg = "";
		CommonValues.instName = CommonValues.userInfo = CommonValues.catName = CommonValues.userFirstName = "";
		return start();
	}

	public static MainView mv() {
		try {
			Field f = Main.class.getDeclaredField("mv");
			f.setAccessible(true);
			return (MainView) f.get(main);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public static Parent root() {
		return main.getParentBP();
	}

	// ---------------------------------------------------------------- FX thread

	/** Runs the call on the FX thread and waits for its result. */
	public static <T> T fx(Callable<T> call) {
		if (Platform.isFxApplicationThread()) {
			try {
				return call.call();
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		}
		FutureTask<T> task = new FutureTask<>(call);
		Platform.runLater(task);
		try {
			return task.get(WAIT_MS, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new AssertionError("FX call failed: " + e, e);
		}
	}

	public static void run(Runnable r) {
		fx(() -> {
			r.run();
			return null;
		});
	}

	/** Waits (polling on the FX thread) until the supplier gives a non-null, non-false value. */
	public static <T> T until(String what, Supplier<T> s) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (true) {
			T v = fx(s::get);
			if (v != null && !Boolean.FALSE.equals(v)) {
				return v;
			}
			if (System.currentTimeMillis() > end) {
				fail("Timed out waiting for " + what + "; windows: " + fx(Ui::describeWindows));
			}
			sleep(100);
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Waits until no loading or sync popup is showing. */
	public static void idle() {
		sleep(200);
		until("loading popups to close", () -> windows().stream().noneMatch(w -> w instanceof LoadingPopup
				|| (w.getScene() != null && !all(w.getScene().getRoot(), SyncWindow.class, x -> true).isEmpty())));
	}

	// ---------------------------------------------------------------- user input

	/** A primary-button click on the node, delivered later on the FX thread (it may open a modal dialog). */
	public static void click(Node n) {
		Platform.runLater(() -> n.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 1, 1, 1, 1, MouseButton.PRIMARY, 1,
				false, false, false, false, false, false, false, false, false, true, null)));
	}

	/** The Enter key pressed in the node, delivered later on the FX thread. */
	public static void enter(Node n) {
		Platform.runLater(() -> n.fireEvent(new KeyEvent(KeyEvent.KEY_PRESSED, "", "", KeyCode.ENTER, false, false, false, false)));
	}

	public static void type(TextInputControl field, String text) {
		run(() -> {
			field.requestFocus();
			field.setText(text);
		});
	}

	/**
	 * Types into a field as a search box sees it: sets the text, then a key release is delivered
	 * later on the FX thread (the handler may open a modal dialog).
	 */
	public static void keyUp(TextInputControl field, String text) {
		type(field, text);
		Platform.runLater(() -> field.fireEvent(new KeyEvent(KeyEvent.KEY_RELEASED, "", "", KeyCode.A, false, false, false, false)));
	}

	/** Waits for the label/button of the main window with exactly that text and clicks it. */
	public static void clickText(String caption) {
		click(until("a node captioned " + caption, () -> first(root(), Labeled.class, l -> caption.equals(l.getText()))));
	}

	/** Clicks the back arrow (back_icon.png) of the main window's header bar. */
	public static void back() {
		click(until("the header's back icon", () -> first(((BorderPane) root()).getTop(), Labeled.class, l -> icon(l, "back_icon.png"))));
	}

	/** Clicks the screen's back arrow (header or collection page) until the condition holds. */
	public static void backUntil(String what, Supplier<Boolean> there) {
		for (int i = 0; i < 4 && !fx(there::get); i++) {
			Labeled back = until("a back arrow", () -> first(root(), Labeled.class,
					l -> icon(l, "back_icon.png") || icon(l, "back_my_library_icon.png")));
			click(back);
			until("the back arrow to go", () -> back.getScene() == null);
			idle();
		}
		until(what, there);
	}

	/** The texts shown in the centre of the main window. */
	public static String center() {
		return fx(() -> text(((BorderPane) root()).getCenter()));
	}

	/** Opens the side menu (by its menu icon in the main window) unless it is open; returns its captions. */
	public static List<String> openMenu() {
		// The icon toggles a flag that some menu actions (Help) leave set after closing the
		// menu, so a second click may be needed, as for the user.
		for (int i = 0; i < 3 && menuCaptions().isEmpty(); i++) {
			click(until("the menu icon", () -> first(root(), Labeled.class, l -> icon(l, "menu_icon.png"))));
			for (int t = 0; t < 20 && menuCaptions().isEmpty(); t++) {
				sleep(100);
			}
		}
		return until("the side menu", () -> menuCaptions().isEmpty() ? null : menuCaptions());
	}

	/** Clicks the side menu entry with that caption, opening the menu first. */
	public static void menu(String caption) {
		openMenu();
		click(until("menu entry " + caption, () -> first(root(), Menu.class, m -> text(m).equals(caption))));
	}

	/** The captions of the side menu as it is now shown. */
	public static List<String> menuCaptions() {
		return fx(() -> {
			List<String> out = new ArrayList<>();
			for (Menu m : all(root(), Menu.class, x -> true)) {
				out.add(text(m));
			}
			return out;
		});
	}

	// ---------------------------------------------------------------- nodes and windows

	public static List<Window> windows() {
		return new ArrayList<>(Window.getWindows());
	}

	/** Waits for the showing PopupWindow with that title and returns its content node of that type. */
	public static <T> T popup(String title, Class<T> content) {
		return until("popup " + title, () -> {
			for (Window w : windows()) {
				if (w instanceof PopupWindow && w.isShowing() && title.equals(((Stage) w).getTitle())) {
					return first(w.getScene().getRoot(), content, x -> true);
				}
			}
			return null;
		});
	}

	public static boolean popupOpen(String title) {
		return fx(() -> windows().stream().anyMatch(w -> w instanceof PopupWindow && w.isShowing()
				&& title.equals(((Stage) w).getTitle())));
	}

	/**
	 * Waits for an FXOptionPane dialog, presses its button (0 = Ok/Yes, 1 = No) and returns its
	 * message.
	 */
	public static String answer(int button) {
		Stage d = until("a message dialog", () -> {
			for (Window w : windows()) {
				if (w.isShowing() && w instanceof Stage && !(w instanceof PopupWindow) && w.getScene() != null
						&& w.getScene().getRoot() instanceof BorderPane
						&& ((BorderPane) w.getScene().getRoot()).getBottom() instanceof HBox) {
					return (Stage) w;
				}
			}
			return null;
		});
		String msg = fx(() -> text(((BorderPane) d.getScene().getRoot()).getCenter()));
		Button b = fx(() -> all(((BorderPane) d.getScene().getRoot()).getBottom(), Button.class, x -> true).get(button));
		Platform.runLater(b::fire);
		until("the dialog to close", () -> !d.isShowing());
		return msg;
	}

	public static String ok() {
		return answer(0);
	}

	/** All nodes of that type under the root that match, ScrollPane/Tab/TitledPane contents included. */
	public static <T> List<T> all(Node root, Class<T> type, Predicate<T> p) {
		List<T> out = new ArrayList<>();
		walk(root, type, p, out, Collections.newSetFromMap(new IdentityHashMap<>()));
		return out;
	}

	public static <T> T first(Node root, Class<T> type, Predicate<T> p) {
		List<T> l = all(root, type, p);
		return l.isEmpty() ? null : l.get(0);
	}

	private static <T> void walk(Node n, Class<T> type, Predicate<T> p, List<T> out, Set<Node> seen) {
		if (n == null || !seen.add(n)) {
			return;
		}
		if (type.isInstance(n) && p.test(type.cast(n))) {
			out.add(type.cast(n));
		}
		if (n instanceof ScrollPane) {
			walk(((ScrollPane) n).getContent(), type, p, out, seen);
		} else if (n instanceof TitledPane) {
			walk(((TitledPane) n).getContent(), type, p, out, seen);
		} else if (n instanceof TabPane) {
			((TabPane) n).getTabs().forEach(t -> walk(t.getContent(), type, p, out, seen));
		}
		if (n instanceof Parent) {
			for (Node c : ((Parent) n).getChildrenUnmodifiable()) {
				walk(c, type, p, out, seen);
			}
		}
	}

	/** The texts of the labels, buttons and links under the node, joined by spaces. */
	public static String text(Node n) {
		StringBuilder sb = new StringBuilder();
		for (Labeled l : all(n, Labeled.class, x -> x.getText() != null && !x.getText().isEmpty())) {
			sb.append(sb.length() == 0 ? "" : " ").append(l.getText());
		}
		return sb.toString();
	}

	/** Whether the label shows the bundled image of that file name. */
	public static boolean icon(Labeled l, String image) {
		return l.getGraphic() instanceof ImageView && ((ImageView) l.getGraphic()).getImage() != null
				&& String.valueOf(((ImageView) l.getGraphic()).getImage().getUrl()).endsWith("/" + image);
	}

	/** The title of the main window's header bar (its top region). */
	public static String header() {
		return fx(() -> text(((BorderPane) root()).getTop()));
	}

	private static String describeWindows() {
		StringBuilder sb = new StringBuilder();
		for (Window w : windows()) {
			if (w.isShowing()) {
				sb.append("[").append(w.getClass().getSimpleName()).append(w instanceof Stage ? " " + ((Stage) w).getTitle() : "")
						.append(": ").append(w.getScene() == null ? "" : text(w.getScene().getRoot())).append("] ");
			}
		}
		return sb.toString();
	}

	// ---------------------------------------------------------------- account flow and SQLite

	/** Signs in through menu Login and the login popup, and waits for the role's home. */
	public static void signIn(String user, String password) {
		menu("Login");
		ael.security.login.LoginPageView.LoginPageView login = popup("Login", ael.security.login.LoginPageView.LoginPageView.class);
		type(login.getUname(), user);
		type(login.getpas(), password);
		Node top = fx(() -> ((BorderPane) root()).getTop());
		click(login.getLoginBtn());
		until("the sign-in to finish", () -> user.equals(CommonValues.username) && ((BorderPane) root()).getTop() != top
				&& !popupOpen(mv().cv.langFileHM.get("Sign in")));
		idle();
	}

	/** Signs out through menu Logout and its two dialogs, and waits for the home page. */
	public static void signOut() {
		menu("Logout");
		answer(0);
		ok();
		until("the home page after sign-out", () -> header().contains("BOOKNEST"));
		idle();
	}

	/** Rows of the query on the program's SQLite file (first column of each row as text). */
	public static List<String> sql(String query, Object... params) {
		File db = new File(CommonValues.appPath, "splashscreen.png");
		try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + db);
				PreparedStatement ps = c.prepareStatement(query)) {
			for (int i = 0; i < params.length; i++) {
				ps.setObject(i + 1, params[i]);
			}
			List<String> out = new ArrayList<>();
			try (ResultSet r = ps.executeQuery()) {
				while (r.next()) {
					out.add(r.getString(1));
				}
			}
			return out;
		} catch (Exception e) {
			throw new AssertionError("SQL failed: " + query, e);
		}
	}

	/**
	 * Runs the statement through the program's own DBConnection on the FX thread (the program
	 * leaves result sets open on its shared connection, so a second connection could not write).
	 */
	public static void exec(String statement) {
		if (fx(() -> new ael.security.datasource.DBConnection().execDMLQuery(statement)) != 1) {
			throw new AssertionError("SQL failed: " + statement);
		}
	}

}
