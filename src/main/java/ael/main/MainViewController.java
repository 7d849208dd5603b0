package ael.main;

import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.EventHandler;
import javafx.stage.Stage;
import javafx.stage.WindowEvent;

/**
 * Window-level events of the main window, which the MainView constructor sets up:
 * - closing the window ends the program (Platform.exit, then System.exit, so the worker threads
 *   and the implicit-exit setting of the profile screens can't keep it running);
 * - the "Exit" item of MainView's tray icon does the same (the icon is put into the system tray
 *   when the platform has one);
 * - resizing the window copies the new size into cv.appWidth/cv.appHight and Main's window size,
 *   which the views read to size themselves.
 */
public class MainViewController {

	private final Main main;
	private final MainView mv;
	private boolean exiting;

	public MainViewController(Main main, MainView mv) {
		this.main = main;
		this.mv = mv;
	}

	public void eventHandler() {
		final Stage stage = main.getParentWindow();

		// Handlers added this way stay in place when a reader sets its own onCloseRequest. The
		// program ends once the window has really closed (a consumed close request keeps it open).
		stage.addEventHandler(WindowEvent.WINDOW_HIDDEN, new EventHandler<WindowEvent>() {
			@Override
			public void handle(WindowEvent we) {
				exitApplication();
			}
		});

		stage.widthProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> obs, Number oldW, Number newW) {
				double w = newW.doubleValue();
				mv.cv.appWidth = w;
				// Main.setWindowWidth also sets the stage width; with the stage's own current width
				// that changes nothing.
				if (Math.abs(main.getWindowWidth() - w) > 0.5) {
					main.setWindowWidth(w);
				}
			}
		});
		stage.heightProperty().addListener(new ChangeListener<Number>() {
			@Override
			public void changed(ObservableValue<? extends Number> obs, Number oldH, Number newH) {
				double h = newH.doubleValue();
				mv.cv.appHight = h;
				if (Math.abs(main.getWindowHight() - h) > 0.5) {
					main.setWindowHight(h);
				}
			}
		});

		setTrayExit();
	}

	/** Wires the tray icon's "Exit" item and shows the icon in the system tray if there is one. */
	private void setTrayExit() {
		final TrayIcon trayIcon = mv.getTrayIcon();
		if (trayIcon == null) {
			return;
		}
		ActionListener exit = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						exitApplication();
					}
				});
			}
		};
		PopupMenu menu = trayIcon.getPopupMenu();
		for (int i = 0; i < menu.getItemCount(); i++) {
			MenuItem item = menu.getItem(i);
			if ("Exit".equals(item.getLabel()) || "Exit".equals(item.getActionCommand())) {
				item.addActionListener(exit);
				if (mv.cv.langFileHM.get("Exit") != null) {
					item.setLabel(mv.cv.langFileHM.get("Exit"));
				}
			}
		}
		// MainView builds the icon only where the platform has a tray.
		try {
			SystemTray.getSystemTray().add(trayIcon);
		} catch (Exception ex) {
			// No tray on this desktop: the window's close box still ends the program.
			System.err.println("MainViewController: no system tray (" + ex + ")");
		}
	}

	/** Ends the program: removes the tray icon, stops JavaFX and the JVM. */
	private void exitApplication() {
		if (exiting) {
			return;
		}
		exiting = true;
		try {
			TrayIcon trayIcon = mv.getTrayIcon();
			if (trayIcon != null) {
				SystemTray.getSystemTray().remove(trayIcon);
			}
		} catch (Exception ex) {
			// nothing to remove
		}
		Platform.exit();
		System.exit(0);
	}
}
