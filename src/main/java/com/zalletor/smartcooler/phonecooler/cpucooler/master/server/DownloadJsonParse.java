/*
 * Parses the server config JSON and saves its values only when its version string differs from the
 * stored one. In that case it saves the version, the raw text, the refresh interval and the first
 * config entry's rate-close percentage through ServerUtil. Any JSONException is caught and
 * printed, and the method returns normally.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.server;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadJsonParse {
    private static final String VERSION = "version";
    private static final String TIME_REFRESH = "timerefresh";
    private static final String CONFIG = "config";
    private static final String SHOW_RATE_CLOSE_BUTTON = "show_rate_close_button";
    private static final String PRODUCT = "product";
    private static final String DEMO = "demo";
    private static final String DESCRIPTION = "description";
    private static final String RELEASE_DATE = "releaseDate";

    public static void parseData(Context context, String strData) {
        try {
            JSONObject root = new JSONObject(strData);
            String version = root.getString(VERSION);

            //If version change then save it and parse other data else not do anything,
            if (!version.equals(ServerUtil.getJSONVersion(context))) {
                // The version and raw text are committed first. If timerefresh or config is
                // missing afterwards, those two stay saved while the other two settings keep their
                // old values.
                ServerUtil.setJsonVersion(context, version);
                ServerUtil.setJSON(context, strData);

                //parse time refresh.
                long timeRefresh = root.getLong(TIME_REFRESH);
                ServerUtil.setTimeRefresh(context, timeRefresh);

                JSONArray config = root.getJSONArray(CONFIG);
                // Only element 0 of the config array is read; an empty array throws, and the
                // exception is caught below.
                JSONObject object = config.getJSONObject(0);
                int showRate = object.getInt(SHOW_RATE_CLOSE_BUTTON);
                ServerUtil.setShowRateButtonClose(context, showRate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
