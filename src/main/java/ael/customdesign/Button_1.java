package ael.customdesign;

import ael.security.datasource.CommonValues;

import javafx.event.EventHandler;
import javafx.scene.Cursor;
import javafx.scene.control.Button;
import javafx.scene.effect.ColorAdjust;
import javafx.scene.input.MouseEvent;

/**
 * Application button: white text on the application colour with a hand cursor. A mouse listener
 * receives the button's MOUSE_CLICKED events.
 */
public class Button_1 extends Button
{
	/**
	 * When true the button lightens while the pointer is over it.
	 */
	public boolean flag;

	private final ColorAdjust hoverEffect = new ColorAdjust(0, 0, 0.2, 0);

	public Button_1()
	{
		setCursor(Cursor.HAND);
		setStyle("-fx-background-color:" + CommonValues.appColor + ";-fx-text-fill:white;-fx-font-size:12px;-fx-background-radius:3;");
		// flag is read at event time, since callers set it after construction.
		addEventHandler(MouseEvent.MOUSE_ENTERED, me -> {
			if (flag)
				setEffect(hoverEffect);
		});
		addEventHandler(MouseEvent.MOUSE_EXITED, me -> {
			if (getEffect() == hoverEffect)
				setEffect(null);
		});
	}

	public void setButtonText(String text)
	{
		setText(text);
	}

	public void setButtonSize(int width, int height)
	{
		setPrefSize(width, height);
	}

	public void setButtonSize(double width, double height)
	{
		setPrefSize(width, height);
	}

	public void addMouseListener(EventHandler<MouseEvent> eh)
	{
		addEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}

	public void removeMouseListener(EventHandler<MouseEvent> eh)
	{
		removeEventHandler(MouseEvent.MOUSE_CLICKED, eh);
	}
}
