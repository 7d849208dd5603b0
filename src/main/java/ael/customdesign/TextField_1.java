package ael.customdesign;

import javafx.scene.control.TextField;

/**
 * Application text field; setTfText sets the prompt shown while it is empty.
 */
public class TextField_1 extends TextField
{
	public TextField_1()
	{
		super();
		setStyle("-fx-font-size:13px;-fx-font-family:Arial;");
	}

	public void setTfText(String prompt)
	{
		setPromptText(prompt);
	}
}
