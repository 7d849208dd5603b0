package ael.utilities;

import javafx.application.Platform;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;

/**
 * Start-up check of the Java runtime (MainView.checkJDKVersion): the program is built for Java 17
 * and needs JavaFX 17 or later; an older runtime gets a warning.
 */
public class CheckJavaVersion {

	private static final int MIN_JAVA = 17;
	private static final int MIN_JAVAFX = 17;

	public void checkJavaVersion() {
		String problem = getProblem();
		if (problem == null) {
			return;
		}
		System.err.println(problem);
		if (Platform.isFxApplicationThread()) {
			Alert alert = new Alert(AlertType.WARNING, problem);
			alert.setHeaderText(null);
			alert.setTitle("Java");
			alert.showAndWait();
		}
	}

	/**
	 * @return a message when the runtime is too old, or null when it is fine
	 */
	private String getProblem() {
		int java = Runtime.version().feature();
		if (java < MIN_JAVA) {
			return "This program needs Java " + MIN_JAVA + " or later; it is running on Java "
					+ System.getProperty("java.version") + ".";
		}
		String fx = System.getProperty("javafx.runtime.version");
		if (fx != null && fx.length() > 0) {
			int major = leadingNumber(fx);
			if (major > 0 && major < MIN_JAVAFX) {
				return "This program needs JavaFX " + MIN_JAVAFX + " or later; it is running on JavaFX " + fx + ".";
			}
		}
		return null;
	}

	private static int leadingNumber(String v) {
		int i = 0;
		while (i < v.length() && Character.isDigit(v.charAt(i))) {
			i++;
		}
		try {
			return i == 0 ? -1 : Integer.parseInt(v.substring(0, i));
		} catch (NumberFormatException e) {
			return -1;
		}
	}
}
