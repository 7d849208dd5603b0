package ael.customdesign;

import ael.security.datasource.CommonValues;

import javafx.scene.control.ProgressBar;

/**
 * Progress bar of a given width in the application colour, starting empty.
 */
public class ProgressBarr extends ProgressBar
{
	public ProgressBarr(double width)
	{
		super(0);
		setPrefWidth(width);
		setStyle("-fx-accent:" + CommonValues.appColor + ";");
	}
}
