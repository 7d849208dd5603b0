package ael.readerview.EPUBreader.Normal_Layout;

import java.util.EnumSet;
import java.util.Set;

import javafx.event.EventHandler;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Key-pressed handler for the reader pages (reflowable and fixed layout) that reports key
 * combinations such as Ctrl+C or Ctrl+A: for each pressed key it hands the wrapped handler a
 * MultiKeyEvent holding that key and the modifier keys held down with it.
 */
public class MultiplePressedKeysEventHandler implements EventHandler<KeyEvent> {

	private final MultiKeyEventHandler handler;

	public interface MultiKeyEventHandler {
		void handle(MultiKeyEvent ke);
	}

	/**
	 * The keys down at one key press.
	 */
	public static class MultiKeyEvent {
		private final Set<KeyCode> keys;

		MultiKeyEvent(Set<KeyCode> keys) {
			this.keys = keys;
		}

		public boolean isPressed(KeyCode key) {
			return keys.contains(key);
		}
	}

	public MultiplePressedKeysEventHandler(MultiKeyEventHandler handler) {
		this.handler = handler;
	}

	@Override
	public void handle(KeyEvent ke) {
		if (ke.getEventType() != KeyEvent.KEY_PRESSED) {
			return;
		}
		// The modifiers come from the event itself, so no key-released events are needed.
		Set<KeyCode> keys = EnumSet.of(ke.getCode());
		if (ke.isControlDown() || ke.isShortcutDown()) {
			keys.add(KeyCode.CONTROL);
		}
		if (ke.isShiftDown()) {
			keys.add(KeyCode.SHIFT);
		}
		if (ke.isAltDown()) {
			keys.add(KeyCode.ALT);
		}
		if (ke.isMetaDown()) {
			keys.add(KeyCode.META);
		}
		handler.handle(new MultiKeyEvent(keys));
	}
}
