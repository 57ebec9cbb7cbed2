/*
 * Reads and writes the app's user settings and timing markers in one private preferences file.
 * Boolean flags are stored as given and have a default for when they were never set. The put
 * methods that take no value store the current time, so the matching is method can later test how
 * long ago that happened. Every put commits synchronously and returns whether the write succeeded.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MySettings {
    private static final String SETTINGS = "com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.settings";
    private static final String KEY_FIST_OPEN = "first_open";
    private static final String KEY_TEMPERATURE_UNIT = "temperature_unit";
    private static final String KEY_REMINDER = "reminder";
    private static final String KEY_LOCK_SCREEN = "lock_screen";
    private static final String KEY_DROPPED = "dropped";
    private static final String KEY_NOTIFICATION_BATTERY = "notification_battery";
    private static final String KEY_POS_LANGUAGE = "position_language";
    private static final String KEY_RESTART_SERVICE = "restart_service";

    private static final String KEY_SUBSCRIPTION = "subscription";
    private static final String KEY_POPUP_ANTIVIRUS = "popup_antivirus";

    public static boolean isFirstOpen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Stays true until putFirstOpen(false) is stored.
        return preferences.getBoolean(KEY_FIST_OPEN, true);
    }

    public static boolean putFirstOpen(Context context, boolean isFirstOpen) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIST_OPEN, isFirstOpen);
        return editor.commit();
    }

    public static boolean isCelsius(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // True means Celsius, which is also the default when nothing is stored.
        return preferences.getBoolean(KEY_TEMPERATURE_UNIT, true);
    }

    public static boolean putCelsius(Context context, boolean isCelsius) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_TEMPERATURE_UNIT, isCelsius);
        return editor.commit();
    }

    public static boolean isReminder(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Reminders default to on until putReminder stores false.
        return preferences.getBoolean(KEY_REMINDER, true);
    }

    public static boolean putReminder(Context context, boolean isReminder) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_REMINDER, isReminder);
        return editor.commit();
    }

    public static boolean isLockScreen(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // The lock-screen option also defaults to on.
        return preferences.getBoolean(KEY_LOCK_SCREEN, true);
    }

    public static boolean putLockScreen(Context context, boolean isLockScreen) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_LOCK_SCREEN, isLockScreen);
        return editor.commit();
    }

    public static boolean isDropped(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // With no stored time the start is 0, so the gap is the whole epoch time and the result is
        // false.
        long lastTime = preferences.getLong(KEY_DROPPED, 0);
        long currentTime = System.currentTimeMillis();
        // True only within 180,000 ms, three minutes, after putDropped. A clock set back before
        // the stored time also gives a negative gap and true.
        return (currentTime - lastTime) < 180000L;
    }

    public static boolean putDropped(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores now as the start of the three-minute window that isDropped checks.
        editor.putLong(KEY_DROPPED, System.currentTimeMillis());
        return editor.commit();
    }

    public static boolean isNotificationBattery(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // The default of 0 makes this true when putNotificationBattery has never been called.
        long lastTime = preferences.getLong(KEY_NOTIFICATION_BATTERY, 0);
        long currentTime = System.currentTimeMillis();
        // True once more than 86,400,000 ms, 24 hours, have passed since the stored time.
        return currentTime - lastTime > 86400000L;
    }

    public static boolean putNotificationBattery(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores now, so isNotificationBattery stays false for the next 24 hours.
        editor.putLong(KEY_NOTIFICATION_BATTERY, System.currentTimeMillis());
        return editor.commit();
    }

    public static boolean isPublishBatterySaver() {
        try {
            // The fixed date is parsed in the device's default locale and time zone. The method
            // returns true once the current time is past midnight of that date, and false if
            // parsing fails.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            Date n = df.parse("25/06/2017");
            return System.currentTimeMillis() > n.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int getPosLanguage(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // -1 is returned when no language position has been stored.
        return preferences.getInt(KEY_POS_LANGUAGE, -1);
    }

    public static boolean putPosLanguage(Context context, int pos) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_POS_LANGUAGE, pos);
        return editor.commit();
    }

    public static boolean isSubscription(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Defaults to false until putSubscription stores true.
        return preferences.getBoolean(KEY_SUBSCRIPTION, false);
    }

    public static boolean putSubscription(Context context, boolean isSubscription) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_SUBSCRIPTION, isSubscription);
        return editor.commit();
    }

    public static boolean isPopupScanVirus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        long lastTime = preferences.getLong(KEY_POPUP_ANTIVIRUS, 0);
        long currentTime = System.currentTimeMillis();
        // True when more than 3,600,000 ms, one hour, have passed since putPopupScanVirus, or when
        // it was never called, since the default is 0.
        return currentTime - lastTime > 3600000L;
    }

    public static boolean putPopupScanVirus(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Stores now, so isPopupScanVirus stays false for the next hour.
        editor.putLong(KEY_POPUP_ANTIVIRUS, System.currentTimeMillis());
        return editor.commit();
    }
}
