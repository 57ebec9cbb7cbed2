/*
 * Stores two on/off flags, one for call blocking and one for private photos, in a single private
 * SharedPreferences file, with a static reader and writer for each flag. Each call opens the
 * preferences again, so the class itself holds no state. A reader returns false when its key has
 * never been written.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features;

import android.content.Context;
import android.content.SharedPreferences;

public class MoreSettings {

    private static final String MORE_SETTINGS = "com.zalletor.smartcooler.phonecooler.cpucooler.master.applock.more.settings";

    private static final String KEY_CALL_BLOCK = "KEY_CALL_BLOCK";
    private static final String KEY_PRIVATE_PHOTOS = "KEY_PRIVATE_PHOTOS";
    private static final String KEY_COMBO_CALL_AND_PHOTO = "KEY_COMBO_CALL_AND_PHOTO";

    public static boolean isCallBlock(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MORE_SETTINGS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_CALL_BLOCK, false);
    }

    public static boolean putCallBlock(Context context, boolean value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MORE_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_CALL_BLOCK, value);
        // commit writes synchronously and returns whether the value reached storage, which is
        // passed back so the caller can check it.
        return editor.commit();
    }

    public static boolean isPrivatePhotos(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MORE_SETTINGS, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(KEY_PRIVATE_PHOTOS, false);
    }

    public static boolean putPrivatePhotos(Context context, boolean value) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(
                MORE_SETTINGS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(KEY_PRIVATE_PHOTOS, value);
        return editor.commit();
    }
}
