package ael.customdesign;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.scene.Node;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;

/**
 * List of mixed rows: a Node item is shown as it is, any other item as its text. An array given
 * to setDatas is spread into one row per element.
 */
public class ListBox extends ListView<Object>
{
	public ListBox()
	{
		super();
		setStyle("-fx-background-color:white;-fx-font-size:13px;-fx-font-family:Arial;");
		setCellFactory(lv -> new ListCell<Object>() {
			@Override
			protected void updateItem(Object item, boolean empty) {
				super.updateItem(item, empty);
				if (empty || item == null) {
					setText(null);
					setGraphic(null);
				} else if (item instanceof Node) {
					setText(null);
					setGraphic((Node) item);
				} else {
					setText(item.toString());
					setGraphic(null);
					setWrapText(true);
				}
			}
		});
	}

	public void setDatas(ObservableList<Object> data)
	{
		ObservableList<Object> rows = FXCollections.observableArrayList();
		if (data != null) {
			for (Object obj : data) {
				if (obj instanceof Object[]) {
					for (Object o : (Object[]) obj)
						rows.add(o);
				} else {
					rows.add(obj);
				}
			}
		}
		setItems(rows);
	}

	public void setSize(double width, double height)
	{
		setPrefSize(width, height);
	}
}
