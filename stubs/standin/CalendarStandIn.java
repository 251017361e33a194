/*
 * Stand-in for the device's calendar provider (CalendarContract, authority com.android.calendar),
 * which the Robolectric device lacks: in-memory calendars, events and reminders that the sign-in
 * reminder (lib.coin.core.base.tools.CalendarReminder) inserts, finds by title and deletes.
 * A test registers it with Robolectric.setupContentProvider(CalendarStandIn.class, CalendarContract.AUTHORITY).
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CalendarStandIn extends ContentProvider {
    /** Rows by table ("calendars", "events", "reminders"), each row's values by column, with its _id. */
    private final Map<String, List<ContentValues>> tables = new LinkedHashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    private List<ContentValues> table(Uri uri) {
        return tables.computeIfAbsent(uri.getPathSegments().get(0), k -> new ArrayList<>());
    }

    /** The selection forms the app uses: none, or "column = ?" with one argument. */
    private boolean matches(ContentValues row, String selection, String[] args) {
        if (selection == null || selection.isEmpty()) {
            return true;
        }
        String column = selection.split("=")[0].trim();
        Object value = row.get(column);
        return value != null && args != null && args.length > 0 && value.toString().equals(args[0]);
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection != null ? projection : new String[]{"_id"};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (ContentValues row : table(uri)) {
            if (uri.getPathSegments().size() > 1 && !row.getAsString("_id").equals(uri.getLastPathSegment())) {
                continue;
            }
            if (!matches(row, selection, selectionArgs)) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        long id = nextId++;
        row.put("_id", id);
        table(uri).add(row);
        return ContentUris.withAppendedId(uri.buildUpon().clearQuery().build(), id);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        List<ContentValues> rows = table(uri);
        int before = rows.size();
        String id = uri.getPathSegments().size() > 1 ? uri.getLastPathSegment() : null;
        rows.removeIf(row -> (id == null || row.getAsString("_id").equals(id)) && matches(row, selection, selectionArgs));
        return before - rows.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
