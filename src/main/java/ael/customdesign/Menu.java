package ael.customdesign;

import ael.security.datasource.CommonValues;
import ael.utilities.TextSettings;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;

/**
 * One entry of the side menu: an icon and a caption in a row. Callers listen for clicks on the
 * entry itself and compare the event source with it; setController adds the hover highlight.
 */
public class Menu extends HBox
{
	private static final String NORMAL_STYLE = "-fx-background-color:transparent;";

	private TextSettings txtSettings;
	private Label imgLbl = new Label();
	private Label nameLbl = new Label();

	public Menu(TextSettings ts)
	{
		txtSettings = ts;
		setSpacing(10);
		setPadding(new Insets(10, 10, 10, 15));
		setAlignment(Pos.CENTER_LEFT);
		setPrefWidth(200);
		setCursor(Cursor.HAND);
		setStyle(NORMAL_STYLE);
	}

	/**
	 * Fills the entry with the bundled icon (drawn at w x h; none for an empty name) and the
	 * caption. Calling it again replaces both.
	 */
	public void createMenu(String icon, String label, int w, int h)
	{
		getChildren().clear();
		if (icon != null && icon.length() > 0) {
			txtSettings.setImageInLabel(imgLbl, icon, w, h, true);
			imgLbl.setMinWidth(Math.max(w, 23));
			getChildren().add(imgLbl);
		}
		nameLbl.setText(label);
		txtSettings.setLabelStyle(nameLbl, 14, "white", 1);
		getChildren().add(nameLbl);
	}

	/**
	 * The entry takes the application colour while the pointer is over it.
	 */
	public void setController()
	{
		addEventHandler(MouseEvent.MOUSE_ENTERED, me -> setStyle("-fx-background-color:" + CommonValues.appColor + ";"));
		addEventHandler(MouseEvent.MOUSE_EXITED, me -> setStyle(NORMAL_STYLE));
	}
}
