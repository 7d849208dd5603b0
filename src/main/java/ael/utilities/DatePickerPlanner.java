package ael.utilities;

import java.time.LocalDate;

import javafx.scene.control.DateCell;
import javafx.scene.control.DatePicker;
import javafx.scene.layout.HBox;

/**
 * Date field of the faculty planner. setRange allows today and later (the topic completion date);
 * setMaxRange bounds an assessment date by that completion date: a pre-assessment from today up to
 * it, a post-assessment from it onwards. Days outside the range cannot be picked, and the picker
 * starts on the first allowed day, so getValue is never null.
 */
public class DatePickerPlanner extends HBox
{
	private DatePicker checkInDatePicker;
	private LocalDate minDate;
	private LocalDate maxDate;

	public DatePickerPlanner()
	{
		checkInDatePicker = new DatePicker();
		// Typed text is not accepted, so only days offered by the calendar can be chosen.
		checkInDatePicker.setEditable(false);
		checkInDatePicker.setValue(LocalDate.now());
		checkInDatePicker.setDayCellFactory(dp -> new DateCell() {
			@Override
			public void updateItem(LocalDate item, boolean empty) {
				super.updateItem(item, empty);
				if (item != null && !inRange(item)) {
					setDisable(true);
					setStyle("-fx-background-color:#eeeeee;");
				}
			}
		});
		getChildren().add(checkInDatePicker);
	}

	public DatePicker getCheckInDatePicker()
	{
		return checkInDatePicker;
	}

	/**
	 * Today and any later day.
	 */
	public void setRange()
	{
		minDate = LocalDate.now();
		maxDate = null;
		checkInDatePicker.setValue(minDate);
	}

	/**
	 * date is the topic completion date as yyyy-MM-dd. A post-assessment (isPostAss) may be on or
	 * after it; a pre-assessment from today up to it. An unreadable date counts as today.
	 */
	public void setMaxRange(String date, boolean isPostAss)
	{
		LocalDate today = LocalDate.now();
		LocalDate limit;
		try {
			limit = LocalDate.parse(date.trim());
		} catch (Exception e) {
			limit = today;
		}
		if (isPostAss) {
			minDate = limit;
			maxDate = null;
		} else {
			// A completion date already past leaves only today.
			minDate = today;
			maxDate = limit.isBefore(today) ? today : limit;
		}
		checkInDatePicker.setValue(minDate);
	}

	private boolean inRange(LocalDate day)
	{
		if (minDate != null && day.isBefore(minDate))
			return false;
		if (maxDate != null && day.isAfter(maxDate))
			return false;
		return true;
	}
}
