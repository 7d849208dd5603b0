package ael.utilities;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ListView;
import javafx.scene.control.skin.ComboBoxListViewSkin;
import javafx.scene.input.KeyCode;
import javafx.scene.input.KeyEvent;

/**
 * Type-ahead search for a combo box; the constructor attaches it.
 * - Editable combo: the list is narrowed to the items containing the typed text (any case) and
 *   opened; clearing the text brings the whole list back.
 * - Other combo: the keys typed in quick succession select the first item starting with them.
 * Attaching again to the same combo replaces the earlier search. Items the caller sets later with
 * setItems become the new full list.
 */
public class ComboBoxAutoSearch<T>
{
	private static final String KEY = "ComboBoxAutoSearch";
	// Typed keys further apart than this start a new prefix.
	private static final long TYPE_DELAY_MS = 1000;

	private ComboBox<T> comboBox;
	private ObservableList<T> allItems;
	private ObservableList<T> shownItems;
	private StringBuilder typed = new StringBuilder();
	private long lastTyped;
	private EventHandler<KeyEvent> keyHandler;
	private EventHandler<KeyEvent> typedHandler;
	private ChangeListener<ObservableList<T>> itemsListener;

	public ComboBoxAutoSearch(ComboBox<T> cmb)
	{
		comboBox = cmb;
		Object old = cmb.getProperties().get(KEY);
		if (old instanceof ComboBoxAutoSearch)
			((ComboBoxAutoSearch<?>) old).detach();
		cmb.getProperties().put(KEY, this);

		allItems = FXCollections.observableArrayList(cmb.getItems());
		itemsListener = (obs, oldList, newList) -> {
			// A list set by the caller (not a narrowed one set here) becomes the full list.
			if (newList != shownItems)
				allItems = FXCollections.observableArrayList(newList == null ? FXCollections.<T>observableArrayList() : newList);
		};
		cmb.itemsProperty().addListener(itemsListener);

		keyHandler = this::editorKeyReleased;
		typedHandler = this::keyTyped;
		// The editor receives the typing of an editable combo; the combo itself that of the other.
		cmb.getEditor().addEventHandler(KeyEvent.KEY_RELEASED, keyHandler);
		cmb.addEventHandler(KeyEvent.KEY_TYPED, typedHandler);
	}

	private void detach()
	{
		comboBox.getEditor().removeEventHandler(KeyEvent.KEY_RELEASED, keyHandler);
		comboBox.removeEventHandler(KeyEvent.KEY_TYPED, typedHandler);
		comboBox.itemsProperty().removeListener(itemsListener);
	}

	private String textOf(T item)
	{
		if (item == null)
			return "";
		if (comboBox.getConverter() != null) {
			try {
				String s = comboBox.getConverter().toString(item);
				if (s != null)
					return s;
			} catch (Exception e) {
				// falls back to toString
			}
		}
		return item.toString();
	}

	/**
	 * Editable combo: narrows the list to the items containing the editor text.
	 */
	private void editorKeyReleased(KeyEvent ke)
	{
		if (!comboBox.isEditable() || comboBox.getEditor() == null)
			return;
		KeyCode code = ke.getCode();
		if (code.isNavigationKey() || code == KeyCode.ENTER || code == KeyCode.TAB || code == KeyCode.ESCAPE
				|| code.isModifierKey() || code.isFunctionKey())
			return;
		String text = comboBox.getEditor().getText();
		int caret = comboBox.getEditor().getCaretPosition();
		String search = text == null ? "" : text.trim().toLowerCase();

		ObservableList<T> matches = FXCollections.observableArrayList();
		for (T item : allItems) {
			if (search.isEmpty() || textOf(item).toLowerCase().contains(search))
				matches.add(item);
		}
		shownItems = matches;
		comboBox.setItems(matches);
		// Setting the items may reset the editor, so the typed text and caret are put back.
		comboBox.getEditor().setText(text);
		comboBox.getEditor().positionCaret(Math.min(caret, text == null ? 0 : text.length()));
		if (!matches.isEmpty()) {
			comboBox.hide();
			comboBox.setVisibleRowCount(Math.min(10, matches.size()));
			comboBox.show();
		} else {
			comboBox.hide();
		}
	}

	/**
	 * Non-editable combo: selects the first item starting with the keys typed so far.
	 */
	private void keyTyped(KeyEvent ke)
	{
		if (comboBox.isEditable())
			return;
		String ch = ke.getCharacter();
		if (ch == null || ch.isEmpty() || Character.isISOControl(ch.charAt(0)))
			return;
		long now = System.currentTimeMillis();
		if (now - lastTyped > TYPE_DELAY_MS)
			typed.setLength(0);
		lastTyped = now;
		typed.append(ch.toLowerCase());
		String prefix = typed.toString();

		ObservableList<T> items = comboBox.getItems();
		for (int i = 0; i < items.size(); i++) {
			if (textOf(items.get(i)).toLowerCase().startsWith(prefix)) {
				comboBox.getSelectionModel().select(i);
				scrollPopupTo(i);
				ke.consume();
				return;
			}
		}
	}

	/**
	 * Keeps the selected item in view when the drop-down list is open.
	 */
	private void scrollPopupTo(int index)
	{
		if (comboBox.getSkin() instanceof ComboBoxListViewSkin) {
			Object content = ((ComboBoxListViewSkin<?>) comboBox.getSkin()).getPopupContent();
			if (content instanceof ListView) {
				ListView<?> lv = (ListView<?>) content;
				Platform.runLater(() -> lv.scrollTo(index));
			}
		}
	}
}
