/*
 * Wraps a WebView's original event dispatcher. It marks the Up, Down, Home and End key events as
 * consumed and then hands every event on unchanged to the wrapped dispatcher. Web_View installs it
 * around its WebView.
 */
package ael.browser;

import javafx.event.Event;
import javafx.event.EventDispatchChain;
import javafx.event.EventDispatcher;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;

public class WebViewMouseHandler implements EventDispatcher {
	private EventDispatcher originalDispatcher;

	public WebViewMouseHandler(EventDispatcher originalDispatcher) {
		this.originalDispatcher = originalDispatcher;
	}

	@Override
	public Event dispatchEvent(Event event, EventDispatchChain tail) {

		if (!(event instanceof MouseEvent) && event instanceof KeyEvent) {
			KeyEvent ke = (KeyEvent) event;
			if (ke.getCode() == KeyCode.UP) {
				event.consume();
			} else if (ke.getCode() == KeyCode.DOWN) {
				event.consume();
			} else if (ke.getCode() == KeyCode.HOME) {
				event.consume();
			} else if (ke.getCode() == KeyCode.END) {
				event.consume();
			}
		}
		// Every event goes to the wrapped dispatcher, including the keys just marked consumed, and
		// that dispatcher's result is returned.
		return originalDispatcher.dispatchEvent(event, tail);
	}

}
