/*
 * Stores the cooling history as one Gson JSON array under a single key in its own preferences
 * file. addHistory reads the whole list through getAllHistory, appends the new entry at the end
 * and writes the full array back, so entries stay in insertion order.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.History;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryUtils {
    private static final String HISTORY = "com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.history";
    private static final String KEY_HISTORY = "history";

    /**
     * Save history to share preference.
     */
    public static boolean addHistory(Context context, History history) {
        ArrayList<History> histories = getAllHistory(context);
        histories.add(history);

        SharedPreferences preferences = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_HISTORY, new Gson().toJson(histories));
        return editor.commit();
    }

    /**
     * Get all history return ArrayList<History>.
     */
    public static ArrayList<History> getAllHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        // An empty string means nothing has been saved yet, and a fresh empty list is returned so
        // callers can append to it.
        String history = preferences.getString(KEY_HISTORY, "");
        ArrayList<History> histories;
        if (history.equals("")) {
            histories = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            // The TypeToken carries the generic element type, which Gson needs to build History
            // objects rather than maps.
            Type type = new TypeToken<List<History>>() {
            }.getType();
            histories = gson.fromJson(history, type);
        }
        return histories;
    }

    public static boolean clearAllHistory(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // clear() removes every key in this preferences file, not just the history key.
        editor.clear();
        return editor.commit();
    }
}
