/*
 * Answers content queries from rows kept in a static map keyed by authority, so one class
 * registered under several authorities serves each its own rows. add builds a row from alternating
 * column and value arguments; query builds a MatrixCursor with exactly the projection's columns,
 * filling null where a row lacks a column and ignoring selection and sort order. Inserts, updates
 * and deletes change nothing, and clear must run before each test because the map outlives test
 * instances.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's providers (contacts, call log, media store) as the host gives them: rows a test
 * puts under an authority, each row a map from column to value, answered in the columns asked.
 */
public class HostProvider extends ContentProvider {
    /**
     * Static, so every provider instance Robolectric creates sees the same rows.
     */
    private static final Map<String, List<Map<String, Object>>> rows = new HashMap<>();

    public static void clear() {
        rows.clear();
    }

    public static void add(String authority, Object... columnsAndValues) {
        Map<String, Object> row = new HashMap<>();
        // Pairs are read two at a time: add(a, "name", "Ann", "number", "1") gives a row of two
        // entries.
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        rows.computeIfAbsent(authority, a -> new ArrayList<>()).add(row);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // An authority with no rows gives an empty cursor.
        for (Map<String, Object> row : rows.getOrDefault(uri.getAuthority(), new ArrayList<>())) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true marks the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
