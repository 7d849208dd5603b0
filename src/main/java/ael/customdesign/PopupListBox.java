package ael.customdesign;

import javafx.scene.control.ListView;
import javafx.scene.web.WebView;
import javafx.stage.Popup;
import javafx.stage.Stage;

/**
 * Action menu shown at a screen point over the reader page: a list of captions in an auto-hiding
 * popup. Callers fill getItems, size the list, and read the selection in their click handler.
 */
public class PopupListBox extends ListView<String>
{
	public Popup popup;
	private Stage owner;

	public PopupListBox(Stage stg)
	{
		owner = stg;
		popup = autoHidePopup();
		popup.getContent().add(this);
		// Callers give the list 30 px per row; 28 px rows leave room for its 1 px frame, so no
		// scroll bar appears.
		setFixedCellSize(28);
		setStyle("-fx-font-size:13px;-fx-font-family:Arial;");
	}

	/**
	 * Shows the list with its top-left corner at the screen point (x, y), owned by the page's
	 * window, or by the stage given to the constructor when the page is not shown.
	 */
	public void showListView(WebView page, double x, double y)
	{
		showAt(popup, owner, page, x, y);
	}

	/* A popup that hides on a click outside it or on Escape and stays on the screen */
	static Popup autoHidePopup()
	{
		Popup popup = new Popup();
		popup.setAutoHide(true);
		popup.setHideOnEscape(true);
		popup.setAutoFix(true);
		return popup;
	}

	/* Shows the popup at the screen point, owned by the page's window or else by the stage */
	static void showAt(Popup popup, Stage owner, WebView page, double x, double y)
	{
		if (popup.isShowing())
			popup.hide();
		if (page != null && page.getScene() != null && page.getScene().getWindow() != null)
			popup.show(page, x, y);
		else
			popup.show(owner, x, y);
	}
}
