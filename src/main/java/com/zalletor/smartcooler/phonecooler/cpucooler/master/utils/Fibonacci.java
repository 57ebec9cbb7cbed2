/*
 * Keeps a call counter and a first-day timestamp in a private preferences file, and tests numbers
 * for membership in the Fibonacci sequence. firstDayToToday stores the first day on its first call
 * and afterwards returns the whole days since then.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Fibonacci {
    private static final String FIBONACCI = "saving.fibonacci";
    private static final String KEY_TIMES = "key_times";
    private static final String KEY_FIRST_DAY = "key_first_day";

    public static int getTimes(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FIBONACCI, Context.MODE_PRIVATE);
        // Returns the count from before this call and stores count plus one with apply, so the
        // first call returns 0.
        int times = preferences.getInt(KEY_TIMES, 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_TIMES, times + 1);
        editor.apply();
        return times;
    }

    public static boolean saveFirstDay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FIBONACCI, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_FIRST_DAY, System.currentTimeMillis());
        return editor.commit();
    }

    public static boolean isFibonacci(int number) {
        // A number n is Fibonacci when 5n²+4 or 5n²−4 is a perfect square. For example, 8 gives
        // 324 = 18², while 4 gives 84 and 76, neither of them a square. The int product stays in
        // range only for |number| up to 20724.
        return isPerfectSquare(5 * number * number + 4) ||
                isPerfectSquare(5 * number * number - 4);
    }

    private static boolean isPerfectSquare(int x) {
        // A negative x gives NaN from Math.sqrt, which casts to 0, so the result is false.
        int s = (int) Math.sqrt(x);
        return s * s == x;
    }

    private static long getFirstDay(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(FIBONACCI, Context.MODE_PRIVATE);
        return preferences.getLong(KEY_FIRST_DAY, 0);
    }

    private static int firstDayToToday(Context context) {
        int result;
        long firstDay = getFirstDay(context);
        // Zero means no day has been stored yet, so the current time is saved and 0 is returned.
        if (firstDay == 0) {
            saveFirstDay(context);
            result = 0;
        } else {
            long today = System.currentTimeMillis();
            long milliseconds = today - firstDay;
            // Integer division by 86,400,000 ms keeps only whole elapsed days.
            result = (int) (milliseconds / (24 * 60 * 60 * 1000));
        }
        return result;
    }
}
