package ael.customdesign;

import javafx.scene.control.Label;
import javafx.scene.text.Font;

/**
 * Application label with short setters for its text, font and the popup caption style.
 */
public class Label_1 extends Label
{
	public Label_1()
	{
		super();
	}

	public void setLabeltext(String text)
	{
		setText(text);
	}

	public void setLblSize(String fontFamily, int size)
	{
		setFont(Font.font(fontFamily, size));
	}

	/**
	 * Caption style: white text on a dark, rounded, slightly transparent background.
	 */
	public void setLblStyles()
	{
		setStyle("-fx-background-color:rgba(0,0,0,0.75);-fx-background-radius:5;-fx-text-fill:white;"
				+ "-fx-font-size:15px;-fx-font-family:Roboto;-fx-padding:5 10 5 10;");
		setWrapText(true);
	}
}
