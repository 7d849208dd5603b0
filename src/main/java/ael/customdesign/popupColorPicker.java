package ael.customdesign;

import java.util.ArrayList;

import javafx.geometry.Insets;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.layout.HBox;
import javafx.scene.web.WebView;
import javafx.stage.Popup;
import javafx.stage.Stage;

/**
 * Highlight colour picker: one swatch label per colour in an auto-hiding popup. Label i stands for
 * colour i of getColorArrayList; callers listen for clicks on the labels.
 */
public class popupColorPicker
{
	public Popup popup;
	private Stage owner;
	private ArrayList<String> colorList;
	private Label[] labelArray;

	public popupColorPicker(Stage stg, ArrayList<String> colors)
	{
		owner = stg;
		colorList = colors;
		popup = PopupListBox.autoHidePopup();
		HBox hbx = new HBox();
		hbx.setSpacing(5);
		hbx.setPadding(new Insets(5, 5, 5, 5));
		hbx.setStyle("-fx-background-color:white;-fx-border-color:#cccccc;");
		labelArray = new Label[colorList.size()];
		for (int i = 0; i < colorList.size(); i++) {
			labelArray[i] = new Label();
			labelArray[i].setPrefSize(22, 22);
			labelArray[i].setMinSize(22, 22);
			labelArray[i].setCursor(Cursor.HAND);
			labelArray[i].setStyle("-fx-background-color:" + colorList.get(i).trim() + ";-fx-border-color:#9a9a9a;");
			hbx.getChildren().add(labelArray[i]);
		}
		popup.getContent().add(hbx);
	}

	public Label[] getLabelArray()
	{
		return labelArray;
	}

	public ArrayList<String> getColorArrayList()
	{
		return colorList;
	}

	/**
	 * Shows the swatches with their top-left corner at the screen point (x, y).
	 */
	public void showListView(WebView page, double x, double y)
	{
		PopupListBox.showAt(popup, owner, page, x, y);
	}
}
