package ael.institution.Calendar;

import ael.security.datasource.CommonValues;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Cursor;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Month calendar of the CALENDAR screen. It marks the days that hold a lesson plan
 * (lessonPlan[].planDate, "yyyy-MM-dd"; a longer text is cut to its date part) and, when a day is
 * picked, hands the ids of that day's plans to CalendarView.display (an empty list shows
 * "No Event Available"). The arrows page through the months. It opens on the current month, or
 * on the month of the next planned day when the current month has none.
 */
public class DatePicker extends VBox
{
	private static final double CELL_W = 38;
	private static final double CELL_H = 32;

	private CalendarView calView;
	private ArrayList<CalendarBean> plans;
	private Set<LocalDate> planDays;
	private YearMonth month;
	private LocalDate selected;

	private BorderPane headBP;
	private Label prevLBL, nextLBL, monthLBL;
	private GridPane dayGrid;

	public DatePicker(CalendarView calView, ArrayList<String> planDates, ArrayList<CalendarBean> plans)
	{
		this.calView = calView;
		this.plans = plans != null ? plans : new ArrayList<CalendarBean>();
		planDays = new HashSet<LocalDate>();
		if (planDates != null)
		{
			for (String date : planDates)
			{
				LocalDate day = toDate(date);
				if (day != null)
					planDays.add(day);
			}
		}
		month = firstMonth();
		createUI();
		showMonth();
	}

	/** The date part of a planDate text, or null when it is not a "yyyy-MM-dd" date. */
	private static LocalDate toDate(String date)
	{
		if (date == null)
			return null;
		String text = date.trim();
		if (text.length() > 10)
			text = text.substring(0, 10);
		try
		{
			return LocalDate.parse(text);
		}
		catch (Exception e)
		{
			return null;
		}
	}

	private YearMonth firstMonth()
	{
		YearMonth now = YearMonth.now();
		LocalDate next = null;
		for (LocalDate day : planDays)
		{
			if (YearMonth.from(day).equals(now))
				return now;
			if (!day.isBefore(LocalDate.now()) && (next == null || day.isBefore(next)))
				next = day;
		}
		return next != null ? YearMonth.from(next) : now;
	}

	private void createUI()
	{
		getStyleClass().add("simple-calendar");
		setSpacing(0);
		setStyle("-fx-background-color:white;-fx-border-color:" + CommonValues.appColor + ";-fx-border-width:1;");
		// The calendar keeps its full size even inside the narrow left box of CalendarView.
		setMinSize(Region.USE_PREF_SIZE, Region.USE_PREF_SIZE);

		prevLBL = new Label("\u25C0");
		nextLBL = new Label("\u25B6");
		monthLBL = new Label();
		for (Label lbl : new Label[] { prevLBL, nextLBL, monthLBL })
			lbl.setStyle("-fx-text-fill:white;-fx-font:bold 13pt Roboto;");
		prevLBL.setCursor(Cursor.HAND);
		nextLBL.setCursor(Cursor.HAND);
		prevLBL.setPadding(new Insets(0, 8, 0, 8));
		nextLBL.setPadding(new Insets(0, 8, 0, 8));
		prevLBL.setOnMouseClicked(e -> {
			month = month.minusMonths(1);
			showMonth();
		});
		nextLBL.setOnMouseClicked(e -> {
			month = month.plusMonths(1);
			showMonth();
		});
		headBP = new BorderPane();
		headBP.getStyleClass().add("calendar-header");
		headBP.setPadding(new Insets(8, 4, 8, 4));
		headBP.setStyle("-fx-background-color:" + CommonValues.appColor + ";");
		BorderPane.setAlignment(prevLBL, Pos.CENTER);
		BorderPane.setAlignment(nextLBL, Pos.CENTER);
		BorderPane.setAlignment(monthLBL, Pos.CENTER);
		headBP.setLeft(prevLBL);
		headBP.setCenter(monthLBL);
		headBP.setRight(nextLBL);

		dayGrid = new GridPane();
		dayGrid.getStyleClass().add("calendar-grid");
		dayGrid.setPadding(new Insets(6));
		dayGrid.setHgap(2);
		dayGrid.setVgap(2);

		getChildren().addAll(headBP, dayGrid);
	}

	/** Rebuilds the grid for the current month: a row of weekday names, then up to six weeks. */
	private void showMonth()
	{
		monthLBL.setText(month.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + month.getYear());
		dayGrid.getChildren().clear();
		for (int col = 0; col < 7; col++)
		{
			// The week starts on Sunday.
			DayOfWeek dow = DayOfWeek.SUNDAY.plus(col);
			Label name = new Label(dow.getDisplayName(TextStyle.SHORT, Locale.ENGLISH));
			name.getStyleClass().add("weekday-name");
			name.setAlignment(Pos.CENTER);
			name.setPrefSize(CELL_W, CELL_H);
			name.setStyle("-fx-text-fill:#757575;-fx-font:bold 10pt Roboto;");
			dayGrid.add(name, col, 0);
		}
		LocalDate first = month.atDay(1);
		int offset = first.getDayOfWeek().getValue() % 7;
		for (int d = 1; d <= month.lengthOfMonth(); d++)
		{
			LocalDate day = month.atDay(d);
			int pos = offset + d - 1;
			dayGrid.add(createDayCell(day), pos % 7, 1 + pos / 7);
		}
		// Six week rows always, so the calendar does not change height from month to month.
		for (int row = 1 + (offset + month.lengthOfMonth() + 6) / 7; row <= 6; row++)
		{
			Label filler = new Label();
			filler.setPrefSize(CELL_W, CELL_H);
			dayGrid.add(filler, 0, row);
		}
	}

	private Label createDayCell(LocalDate day)
	{
		Label cell = new Label(String.valueOf(day.getDayOfMonth()));
		cell.getStyleClass().add("calendar-cell");
		cell.setAlignment(Pos.CENTER);
		cell.setPrefSize(CELL_W, CELL_H);
		cell.setCursor(Cursor.HAND);
		boolean planned = planDays.contains(day);
		String style = "-fx-font:" + (planned ? "bold" : "normal") + " 11pt Roboto;-fx-background-radius:4;-fx-border-radius:4;";
		if (planned)
		{
			cell.getStyleClass().add("planned-day");
			style += "-fx-background-color:" + CommonValues.appColor + ";-fx-text-fill:white;";
		}
		else
		{
			style += "-fx-background-color:#f4f4f4;-fx-text-fill:black;";
		}
		if (day.equals(selected))
			style += "-fx-border-color:#f39c12;-fx-border-width:2;";
		else if (day.equals(LocalDate.now()))
			style += "-fx-border-color:" + CommonValues.appColor + ";-fx-border-width:2;";
		cell.setStyle(style);
		cell.setOnMouseClicked(e -> pick(day));
		return cell;
	}

	/** Shows the plans of the picked day (none for a day without a mark). */
	private void pick(LocalDate day)
	{
		selected = day;
		showMonth();
		ArrayList<String> planIds = new ArrayList<String>();
		for (CalendarBean plan : plans)
		{
			if (day.equals(toDate(plan.getLpDate())) && !planIds.contains(plan.getLpId()))
				planIds.add(plan.getLpId());
		}
		// display appends to these lists, so they are emptied first: a pick shows only its own
		// day's plans.
		calView.getBkAry().clear();
		calView.getBkIdAl().clear();
		try
		{
			calView.display(planIds);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
