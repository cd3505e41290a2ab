// Part of the stand-in for the loyalty back-end (not the real one).
package loyalty.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The in-memory store, loaded from a data file: {@code [table]} sections whose first line is a
 * {@code |}-separated header and whose other lines are rows, plus a {@code [settings]} section of
 * {@code key=value} lines; {@code #} comment lines and blank lines are skipped. Rows are mutable.
 */
public final class Model {
    private final Map<String, List<Map<String, String>>> tables = new LinkedHashMap<>();
    private final Map<String, String> settings = new LinkedHashMap<>();

    public Model(Path file) {
        List<String> lines;
        try {
            lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        String section = null;
        String[] header = null;
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim(), at = file + ":" + (i + 1) + ": ";
            if (line.isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[") && line.endsWith("]")) {
                section = line.substring(1, line.length() - 1).trim();
                header = null;
                if (!section.equals("settings") && tables.putIfAbsent(section, new ArrayList<>()) != null)
                    throw new IllegalStateException(at + "table [" + section + "] defined twice");
            } else if (section == null) {
                throw new IllegalStateException(at + "line outside a section");
            } else if (section.equals("settings")) {
                int eq = line.indexOf('=');
                if (eq < 0) throw new IllegalStateException(at + "expected key=value");
                settings.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            } else if (header == null) {
                header = split(line);
            } else {
                String[] cells = split(line);
                if (cells.length > header.length) throw new IllegalStateException(at + "more cells than the header has");
                Map<String, String> row = new LinkedHashMap<>();
                for (int c = 0; c < header.length; c++) row.put(header[c], c < cells.length ? cells[c] : "");
                tables.get(section).add(row);
            }
        }
    }

    private static String[] split(String line) {
        String[] cells = line.split("\\|", -1);
        for (int i = 0; i < cells.length; i++) cells[i] = cells[i].trim();
        return cells;
    }

    /** The live rows of a table (an unknown table is created empty). */
    public synchronized List<Map<String, String>> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The first row whose column equals the value, or null. */
    public synchronized Map<String, String> find(String table, String col, String value) {
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(col))) return row;
        return null;
    }

    /** The rows whose column equals the value (a new list of the live rows). */
    public synchronized List<Map<String, String>> where(String table, String col, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : table(table)) if (value != null && value.equals(row.get(col))) out.add(row);
        return out;
    }

    /** Appends a copy of the row and returns the stored copy. */
    public synchronized Map<String, String> add(String table, Map<String, String> row) {
        Map<String, String> stored = new LinkedHashMap<>(row);
        table(table).add(stored);
        return stored;
    }

    /** One more than the largest integer in the column (1 for none), as text. */
    public synchronized String nextId(String table, String col) {
        long max = 0;
        for (Map<String, String> row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(row.get(col)));
            } catch (NumberFormatException e) {
                // not a number: not an id
            }
        }
        return String.valueOf(max + 1);
    }

    /** The column of the first row whose id column equals the id, or "" when there is none. */
    public synchronized String name(String table, String idColumn, String id, String column) {
        Map<String, String> row = find(table, idColumn, id);
        return row == null ? "" : row.get(column);
    }

    public synchronized String setting(String key) {
        return settings.get(key);
    }

    public synchronized void setSetting(String key, String value) {
        settings.put(key, value);
    }
}
