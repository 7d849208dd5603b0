package ael.utilities;

import ael.security.datasource.CommonVariables;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Splits a stored date-time ("yyyy-MM-dd HH:mm", with optional seconds and fraction, as written
 * for SYNC_DATE and HIGHLIGHT.DATE) into a display date and a display time.
 */
public class DateTimeUtilities {

	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss.SSS", "yyyy-MM-dd HH:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "dd-MM-yyyy HH:mm:ss", "dd-MM-yyyy HH:mm",
			"dd-MM-yyyy", "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy" };

	private String dateTime;
	private Date date;
	private boolean hasTime;

	public DateTimeUtilities(String dateTime, CommonVariables cv) {
		this.dateTime = dateTime == null ? "" : dateTime.trim();
		parse();
	}

	private void parse() {
		for (String p : PATTERNS) {
			SimpleDateFormat f = new SimpleDateFormat(p, Locale.ENGLISH);
			f.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date d = f.parse(dateTime, pos);
			// The whole value must be read, apart from a longer fraction ("...:05.1234").
			if (d != null && (pos.getIndex() == dateTime.length()
					|| dateTime.substring(pos.getIndex()).matches("\\d*|\\.\\d+"))) {
				date = d;
				hasTime = p.contains("HH");
				return;
			}
		}
	}

	/**
	 * @return the date as "dd MMM yyyy " (e.g. "05 Mar 2024 "), or the stored text when it can't
	 *         be read
	 */
	public String getDate() {
		if (date == null) {
			return dateTime;
		}
		return new SimpleDateFormat("dd MMM yyyy ", Locale.ENGLISH).format(date);
	}

	/**
	 * @param hourFormat 12 for "hh:mm a" (e.g. "02:30 PM"), anything else for "HH:mm"
	 * @return the time, or "" when the value has none
	 */
	public String get_Time(int hourFormat) {
		if (date == null || !hasTime) {
			return "";
		}
		return new SimpleDateFormat(hourFormat == 12 ? "hh:mm a" : "HH:mm", Locale.ENGLISH).format(date);
	}

	public void dispose() {
		dateTime = null;
		date = null;
	}
}
