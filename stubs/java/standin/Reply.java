package standin;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Small helpers the stand-in's operations share: reading parameters, reading row fields as text,
 * building the usual {"output":{"Result":{..}, ..}} reply and turning seed file paths into URLs.
 */
public final class Reply {

	private Reply() {
	}

	/** Parameter i (by position), trimmed; "" when absent. */
	public static String arg(String[] p, int i) {
		return (p != null && i < p.length && p[i] != null) ? p[i].trim() : "";
	}

	/** A row field as text; "" when absent or null. */
	public static String str(JSONObject row, String key) {
		if (row == null || !row.has(key) || row.isNull(key)) {
			return "";
		}
		return String.valueOf(row.get(key));
	}

	/** Cuts a client-side "_userId" suffix off an id, as SoapServices.removeOrderID does. */
	public static String stripOrder(String id) {
		int index = id.indexOf('_');
		return index > 0 ? id.substring(0, index) : id;
	}

	/** A served file's URL: "" stays "", absolute URLs stay, a path is put under data.fileBase. */
	public static String url(Data data, String path) {
		if (path == null || path.isEmpty() || path.startsWith("http://") || path.startsWith("https://")) {
			return path == null ? "" : path;
		}
		return data.fileBase + path;
	}

	/** Replaces the "{files}" marker of seed texts with data.fileBase. */
	public static String files(Data data, String text) {
		return text.replace("{files}", data.fileBase);
	}

	/** Today as yyyy-MM-dd. */
	public static String today() {
		return LocalDate.now().toString();
	}

	/** A Result object with its status. */
	public static JSONObject result(String status) {
		return new JSONObject().put("status", status);
	}

	/** A Result object with its status and one more key (message, ErrorMessage, ...). */
	public static JSONObject result(String status, String key, String text) {
		return result(status).put(key, text);
	}

	/** {"output":{"Result":result, key1:value1, ...}} as text. */
	public static String output(JSONObject result, Object... keysAndValues) {
		JSONObject output = new JSONObject().put("Result", result);
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			output.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return new JSONObject().put("output", output).toString();
	}

	/** A JSON array of text values. */
	public static JSONArray strings(JSONArray values) {
		JSONArray out = new JSONArray();
		if (values != null) {
			for (Object value : values) {
				out.put(String.valueOf(value));
			}
		}
		return out;
	}
}
