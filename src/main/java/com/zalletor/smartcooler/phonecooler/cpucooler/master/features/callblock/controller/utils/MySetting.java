/*
 * Static helpers that read and write app settings in one private SharedPreferences file, plus a
 * loader for two bundled fonts. Each getter returns a fixed default when its key was never
 * written. Each putter writes synchronously with commit and returns whether the write succeeded.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;

public class MySetting {
    /**
     * Name of the preferences file. Changing it, or any key string below, leaves values saved
     * under the old name unread.
     */
    public static final String SETTINGS = "com.zalletor.phonesecurity.applock";

    public static final String KEY_FIRST_OPEN = "fisrt_open";
    public static final String KEY_PASS_WORD = "key_pass_word";
    public static final String KEY_MAIL_SECURITY = "key_mail_security";
    public static final String KEY_COVER = "key_cover";

    /*
     * *********************************************
     * 		Get/put mode of cover
     */


    public static int getModeCover(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Defaults to 0 when no cover mode has been stored.
        return settings.getInt(KEY_COVER, 0);
    }

    public static boolean putModeCover(Context context, int mode) {
        SharedPreferences setting = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(KEY_COVER, mode);
        // commit blocks until the value is written and returns false if the write fails.
        return editor.commit();
    }

    /*
     * ****************************************
     * 		Get/put mail security
     */

    public static String getMailSecurity(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns an empty string when no mail has been stored.
        return settings.getString(KEY_MAIL_SECURITY, "");
    }

    public static boolean putMailSecurity(Context context, String mail) {
        SharedPreferences setting = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(KEY_MAIL_SECURITY, mail);
        return editor.commit();
    }
    /*
     * ********************************************
     * Get/Put pass word
     */

    public static String getPassWord(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Returns an empty string when no password has been stored.
        return settings.getString(KEY_PASS_WORD, "");
    }

    public static boolean putPassWord(Context context, String passWord) {
        SharedPreferences setting = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString(KEY_PASS_WORD, passWord);
        return editor.commit();
    }
    /*
     * *********************************************
     * 		Get/put first open app
     */

    /**
     * get value first open app
     */
    public static boolean isFirstOpen(Context context) {
        SharedPreferences settings = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        // Stays true until putFirstOpen stores another value, so a fresh install reads as a first
        // open.
        return settings.getBoolean(KEY_FIRST_OPEN, true);
    }

    /**
     * Put value first open app
     *
     */
    public static boolean putFirstOpen(Context context, boolean isFirstOpen) {
        SharedPreferences setting = context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putBoolean(KEY_FIRST_OPEN, isFirstOpen);
        return editor.commit();
    }
    /*
	 * *********************************************************
	 *
	 *      Get Typeface
	 */
    public static Typeface getTypeFace(Activity context, int typeFace) {
        // typeFace 1 loads the bold font and 2 the regular one. Any other value returns null, so
        // callers must handle a null Typeface. Each call reads the font file from the assets
        // again.
        Typeface customFont = null;
        if (typeFace == 1) {
            // font bold
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/linottebold.ttf");

        } else if (typeFace == 2) {
            // font regular
            customFont = Typeface.createFromAsset(context.getAssets(), "fonts/linotteregular.ttf");

        }

        return customFont;
    }

}
