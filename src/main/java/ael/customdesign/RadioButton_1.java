package ael.customdesign;

import javafx.scene.Cursor;
import javafx.scene.control.RadioButton;

/**
 * Application radio button with short setters for its caption and its user data.
 */
public class RadioButton_1 extends RadioButton
{
	public RadioButton_1()
	{
		super();
		setCursor(Cursor.HAND);
		setStyle("-fx-font-size:13px;-fx-font-family:Arial;");
	}

	public void setTextRDB(String text)
	{
		setText(text);
	}

	/**
	 * The value a ToggleGroup handler reads back with getUserData.
	 */
	public void setUsearData(String data)
	{
		setUserData(data);
	}
}
