package ael.customdesign;

import ael.libraryview.SyncMenu.SyncWindow;
import ael.main.MainView;

/**
 * The "loading from server" popup shown while signing in. It is SyncWindow under the name the login
 * code uses: title and message are language keys, and closePopup re-enables the main pane.
 */
public class LibSyncView extends SyncWindow
{
	public LibSyncView(MainView main, String titleKey, String msgKey)
	{
		super(main, titleKey, msgKey);
	}
}
