package ael.customdesign;

import javafx.scene.control.Slider;

/**
 * Horizontal slider of a given width; callers set its range and value.
 */
public class SliderWindow extends Slider
{
	public SliderWindow(double width)
	{
		super();
		setPrefWidth(width);
		setMaxWidth(width);
	}
}
