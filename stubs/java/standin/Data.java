package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The stand-in server's data, held in memory: one table (a JSON array of row objects) per seed file
 * stubs/seed/&lt;table&gt;.json. Every write operation changes these tables; every read answers from them.
 * Calls are serialised by the server, so the tables need no locking of their own.
 */
public final class Data {

	private final Map<String, JSONArray> tables = new HashMap<>();
	private final AtomicLong ids = new AtomicLong(9000);
	/** Where served files are reached, e.g. "http://127.0.0.1:8085/files/" (ends with "/"). */
	public final String fileBase;
	/** The folder that holds the seed tables and the files the server serves (stubs/). */
	public final Path stubsDir;

	public Data(Path stubsDir, String fileBase) throws IOException {
		this.stubsDir = stubsDir;
		this.fileBase = fileBase;
		try (DirectoryStream<Path> seeds = Files.newDirectoryStream(stubsDir.resolve("seed"), "*.json")) {
			for (Path seed : seeds) {
				String name = seed.getFileName().toString().replaceFirst("\\.json$", "");
				tables.put(name, new JSONArray(Files.readString(seed, StandardCharsets.UTF_8)));
			}
		}
	}

	/** The rows of a table; an unknown table is created empty. */
	public JSONArray table(String name) {
		return tables.computeIfAbsent(name, k -> new JSONArray());
	}

	/** The rows of a table whose field equals the value (compared as text). */
	public List<JSONObject> findAll(String table, String field, String value) {
		List<JSONObject> rows = new ArrayList<>();
		for (Object o : table(table)) {
			JSONObject row = (JSONObject) o;
			if (String.valueOf(row.opt(field)).equals(value)) {
				rows.add(row);
			}
		}
		return rows;
	}

	/** The first row of a table whose field equals the value, or null. */
	public JSONObject find(String table, String field, String value) {
		List<JSONObject> rows = findAll(table, field, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Removes the rows of a table whose field equals the value; returns how many went. */
	public int remove(String table, String field, String value) {
		JSONArray rows = table(table);
		int removed = 0;
		for (int i = rows.length() - 1; i >= 0; i--) {
			if (String.valueOf(rows.getJSONObject(i).opt(field)).equals(value)) {
				rows.remove(i);
				removed++;
			}
		}
		return removed;
	}

	/** A new id for a created row: digits only, never "_" (the client cuts ids at "_"). */
	public String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}
}
