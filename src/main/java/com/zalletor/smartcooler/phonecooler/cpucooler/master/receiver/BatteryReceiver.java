/*
 * Turns a battery broadcast into a percentage and may post a notification that opens
 * BatteryOpenActivity. onReceive works out the level, checks the MySettings gate and the 30%
 * threshold, records the time, and then calls notification to build and post the notice.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.BatteryOpenActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

/**
 * Posts a low-battery notice at most once a day, with the time of the last one kept in MySettings.
 */
public class BatteryReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        int rawLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int level = -1;
        // If either extra is missing or the scale is zero, the level stays -1. That value is below
        // 30, so it also passes the threshold check.
        if (rawLevel >= 0 && scale > 0) {
            // Integer division truncates; for example, rawLevel 45 with scale 200 gives 4500 / 200
            // = 22.
            level = (rawLevel * 100) / scale;
        }
        Log.d("myLog", "Battery Level Remaining: " + level + "%");
        // Nothing is posted unless MySettings.isNotificationBattery returns true, whatever the
        // level.
        if (MySettings.isNotificationBattery(context)) {
            if (level < 30) {
                // The time is stored before notifying, so broadcasts of the next 24 hours skip the
                // notice.
                MySettings.putNotificationBattery(context);
                notification(context);
            }
        }
    }

    private void notification(Context context) {
        Intent i = new Intent(context, BatteryOpenActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this PendingIntent be sent once; request code 0 is reused on every
        // notice.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_ONE_SHOT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.battery_saver));
        builder.setContentText(context.getString(R.string.battery_saver_noti));
        builder.setAutoCancel(true);
        // From Lollipop on, a tint and a dedicated small icon are set. Older versions use the full
        // battery icon as the small icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(Color.parseColor("#00afff"));
            builder.setSmallIcon(R.drawable.ic_noti_small_battery);
        } else {
            builder.setSmallIcon(R.drawable.ic_more_battery_saver);
        }
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_more_battery_saver));
        builder.setContentIntent(pendingIntent);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 201 makes a new notice replace one still showing instead of stacking.
        manager.notify(201, builder.build());
    }
}
