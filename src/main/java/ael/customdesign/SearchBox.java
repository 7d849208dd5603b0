package ael.customdesign;

import javafx.geometry.Pos;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

/**
 * Header search box: a rounded text field in a row. Callers listen for keys on getTextField.
 */
public class SearchBox extends HBox
{
	private TextField textField;

	public SearchBox()
	{
		textField = new TextField();
		setAlignment(Pos.CENTER_RIGHT);
	}

	/**
	 * Rounded white field with the given prompt text.
	 */
	public void setSearchBoxStyle(TextField tf, String prompt)
	{
		tf.setPromptText(prompt);
		tf.setPrefSize(200, 28);
		tf.setStyle("-fx-background-color:white;-fx-background-radius:14;-fx-border-radius:14;"
				+ "-fx-border-color:#cccccc;-fx-font-size:13px;-fx-font-family:Arial;-fx-padding:3 12 3 12;");
	}

	/**
	 * Puts the text field into the box; calling it again does not add it twice.
	 */
	public void designSearchBox()
	{
		if (!getChildren().contains(textField))
			getChildren().add(0, textField);
		HBox.setHgrow(textField, Priority.SOMETIMES);
	}

	/**
	 * Keeps the field out of focus traversal, so it does not take the focus when its screen opens
	 * and its prompt text stays visible until the user clicks it.
	 */
	public void setTraverse()
	{
		textField.setFocusTraversable(false);
	}

	public TextField getTextField()
	{
		return textField;
	}

	public void dispose()
	{
		getChildren().clear();
		textField = null;
	}
}
