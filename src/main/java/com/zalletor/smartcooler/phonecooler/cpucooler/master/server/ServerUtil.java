package com.zalletor.smartcooler.phonecooler.cpucooler.master.server;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Keeps server-provided config in its own preferences file. Every setter uses commit(), so it
 * writes synchronously and returns whether the write succeeded.
 */
public class ServerUtil {
    public static final String SERVER_URL = "http://config.example/phonecooler/app_config.json";
    /**
     * Returned by getTimeRefresh until a server value has been saved.
     */
    private static final long TIME_REFRESH_DEFAULT = 3600;
    /**
     * With the default of 100, isShowClose always returns true until the server sends another
     * percentage.
     */
    private static final int SHOW_RATE_BUTTON_CLOSE_DEFAULT = 100;

    private static final String KEY_JSON_SAVER = "key_json_saver";
    private static final String KEY_JSON_VERSION = "key_json_version";
    private static final String KEY_TIME_REFRESH = "key_time_refresh";
    private static final String KEY_SHOW_RATE_BUTTON_CLOSE = "key_show_rate_button_close";

    private static final String SERVER_SETTINGS = "com.zalletor.smartcooler.phonecooler.cpucooler.master.server.settings";

    /**
     * Saver JSON is string.
     */
    public static boolean setJSON(Context context, String json) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_JSON_SAVER, json);
        return editor.commit();
    }

    /**
     * Get string value of json config. If don't have json config, then return empty string "".
     */
    public static String getJSON(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        return preferences.getString(KEY_JSON_SAVER, "");
    }

    /**
     * Save JSON version.
     */
    public static boolean setJsonVersion(Context context, String value) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_JSON_VERSION, value);
        return editor.commit();
    }

    /**
     * Get json version. If don't have json version, then return empty string "".
     */
    public static String getJSONVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        // Because the default is empty, any non-empty version from the server counts as new in
        // DownloadJsonParse.
        return preferences.getString(KEY_JSON_VERSION, "");
    }

    /**
     * Save time refresh
     */
    public static boolean setTimeRefresh(Context context, long value) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_TIME_REFRESH, value);
        return editor.commit();
    }

    /**
     * Get value time get data from server.
     * <br/>If don't have, then return 3600.
     */
    public static long getTimeRefresh(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        return preferences.getLong(KEY_TIME_REFRESH, TIME_REFRESH_DEFAULT);
    }

    /**
     * Save percent show rate button close.
     */
    public static boolean setShowRateButtonClose(Context context, int value) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_SHOW_RATE_BUTTON_CLOSE, value);
        return editor.commit();
    }

    /**
     * Get percent show rate button close.
     * <br/>If don't have percent, then return 100.
     */
    public static int getShowRateButtonClose(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SERVER_SETTINGS, Context.MODE_PRIVATE);
        return preferences.getInt(KEY_SHOW_RATE_BUTTON_CLOSE, SHOW_RATE_BUTTON_CLOSE_DEFAULT);
    }

    /**
     * Return true if the rate close button should be shown.
     * Depending on percent configuration on server json.
     */
    public static boolean isShowClose(Context context) {
        Random generator = new Random();
        // r is uniform over 0..100 inclusive, 101 possible values.
        int r = generator.nextInt(100 + 1);//plus 1 because upper limit is exclusive;
        // A stored value p gives a chance of (p + 1) / 101: 50 gives 51 in 101, 0 still gives 1 in
        // 101, 100 or more always shows, negative values never.
        return r <= getShowRateButtonClose(context);
    }
}
