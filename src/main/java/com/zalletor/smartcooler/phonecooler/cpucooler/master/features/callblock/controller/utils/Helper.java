/*
 * Reads the device's contacts and call log into CallLock lists, and tints the status bar. Both
 * readers query a content provider and return an empty list when no cursor comes back. Otherwise
 * they build one CallLock per row, in the provider's sort order. Neither sets lock or the database
 * id. The caller needs read permission for contacts or the call log, as those providers require
 * it.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.model.CallLock;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Helper {

    /**
     * Every phone number of the contacts, by name, with the contact's photo where it has one.
     */
    public static ArrayList<CallLock> getListContact(Context context) {
        ArrayList<CallLock> list = new ArrayList<>();
        ContentResolver resolver = context.getContentResolver();
        // The phone table has one row per number, so a contact with two numbers gives two entries
        // with the same name.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI},
                null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " ASC");
        // A provider may return null instead of a cursor; that case yields an empty list.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            CallLock callLock = new CallLock(cursor.getString(0), cursor.getString(1));
            String photo = cursor.getString(2);
            if (photo != null) {
                // The thumbnail is decoded at full size for each contact that has one. A stream
                // that fails to open is logged and the entry kept without an image; undecodable
                // data leaves the image null.
                try (InputStream in = resolver.openInputStream(Uri.parse(photo))) {
                    callLock.setImage(BitmapFactory.decodeStream(in));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            list.add(callLock);
        }
        cursor.close();
        return list;
    }

    /**
     * The calls of the call log, newest first, each with its date. A number with no contact name
     * is shown as its own name.
     */
    public static ArrayList<CallLock> getListCallLog(Context context) {
        ArrayList<CallLock> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE},
                null, null, CallLog.Calls.DATE + " DESC");
        if (cursor == null) {
            return list;
        }
        // Day, month and four-digit year, then 24-hour hours and minutes, in the device's time
        // zone, so a call at 2:05 PM ends in 14:05.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
        while (cursor.moveToNext()) {
            String number = cursor.getString(1);
            String name = cursor.getString(0);
            // CACHED_NAME is null or empty for numbers that had no contact at call time, so the
            // number becomes the name and both fields hold the same text.
            CallLock callLock = new CallLock(name == null || name.isEmpty() ? number : name, number);
            // DATE holds milliseconds since the epoch, the unit Date expects.
            callLock.setDate(format.format(new Date(cursor.getLong(2))));
            list.add(callLock);
        }
        cursor.close();
        return list;
    }

    public static void setColorStatusBar(Activity activity, int colorRes) {
        // setStatusBarColor exists only from API 21; on older versions the call is skipped and the
        // bar keeps its theme color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
