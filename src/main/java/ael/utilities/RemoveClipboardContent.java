package ael.utilities;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import javafx.application.Platform;
import javafx.scene.input.Clipboard;
import javafx.scene.input.ClipboardContent;

/**
 * Replaces the system clipboard's content; the readers use it to empty the clipboard after
 * Ctrl+C / Ctrl+A so book text is not copied out.
 */
public class RemoveClipboardContent {

	public void setClipboardContents(String text) {
		final String value = text == null ? "" : text;
		if (Platform.isFxApplicationThread()) {
			ClipboardContent content = new ClipboardContent();
			content.putString(value);
			Clipboard.getSystemClipboard().setContent(content);
			return;
		}
		try {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(value), null);
		} catch (Exception e) {
			// Headless or no clipboard: try through the FX thread instead.
			try {
				Platform.runLater(new Runnable() {
					@Override
					public void run() {
						ClipboardContent content = new ClipboardContent();
						content.putString(value);
						Clipboard.getSystemClipboard().setContent(content);
					}
				});
			} catch (IllegalStateException notStarted) {
				e.printStackTrace();
			}
		}
	}
}
