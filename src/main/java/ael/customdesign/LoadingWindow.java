package ael.customdesign;

import ael.security.datasource.CommonValues;

import javafx.geometry.Pos;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.layout.VBox;

/**
 * Busy indicator: a spinning progress indicator in the application colour, centred in its box.
 */
public class LoadingWindow extends VBox
{
	private ProgressIndicator pin;

	public LoadingWindow()
	{
		pin = new ProgressIndicator();
		// A negative progress makes the indicator indeterminate, spinning without a percentage.
		pin.setProgress(-1);
		pin.setStyle("-fx-progress-color:" + CommonValues.appColor + ";");
		setAlignment(Pos.CENTER);
		setStyle("-fx-background-color:transparent;");
		getChildren().add(pin);
	}

	public ProgressIndicator getProgressIndicator()
	{
		return pin;
	}

	/**
	 * Stops the indicator and drops it.
	 */
	public void dispose()
	{
		if (pin != null)
			pin.setProgress(0);
		getChildren().clear();
		pin = null;
	}
}
