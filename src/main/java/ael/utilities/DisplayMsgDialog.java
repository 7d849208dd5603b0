package ael.utilities;

import ael.security.datasource.CommonVariables;

import javafx.stage.Stage;

/**
 * Shows a process's result message in a modal dialog titled with its type ("Warning",
 * "Information", ...). Message and type are looked up in the language map when they are keys of
 * it; an empty message shows nothing.
 */
public class DisplayMsgDialog
{
	public DisplayMsgDialog()
	{
	}

	public void msgDialogShow(Stage owner, String msg, String type, CommonVariables cv)
	{
		if (msg == null || msg.trim().length() == 0)
			return;
		String title = (type == null || type.trim().length() == 0) ? "Information" : type;
		FXOptionPane.showMessageDialog(owner, translate(msg, cv), translate(title, cv), cv);
	}

	private String translate(String key, CommonVariables cv)
	{
		if (cv != null && cv.langFileHM != null && cv.langFileHM.get(key) != null)
			return cv.langFileHM.get(key);
		return key;
	}
}
