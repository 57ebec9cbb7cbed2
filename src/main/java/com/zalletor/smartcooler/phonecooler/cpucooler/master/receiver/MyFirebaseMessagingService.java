/*
 * Receives push messages and turns the notification body of each one into a local notification
 * that opens the splash screen when tapped. onMessageReceived passes the body to openApp, which
 * builds and posts the notification.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SplashActivity;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only the notification body is shown; any data payload in the message is not read, so a
        // message with no notification part posts nothing.
        if (remoteMessage.getNotification() == null) return;
        String receive = remoteMessage.getNotification().getBody();
        openApp(receive);
    }

    /**
     * Open app when user click push notification.
     */
    private void openApp(String message) {
        Intent intent = new Intent(this, SplashActivity.class);
        // CLEAR_TOP closes the activities above an existing splash activity in the task instead of
        // adding another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // FLAG_ONE_SHOT lets the pending intent fire only once; request code 0 is the same for
        // every notification this method posts.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this);
        mBuilder.setContentTitle(getString(R.string.app_name));
        mBuilder.setContentText(message);
        mBuilder.setAutoCancel(true);
        // From Lollipop on, small icons are drawn as tinted silhouettes, so the dedicated cooler
        // icon and the accent colour are used there; older versions fall back to the launcher
        // icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mBuilder.setColor(Color.parseColor("#00afff"));
            mBuilder.setSmallIcon(R.drawable.ic_noti_small_cooler);
        } else {
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 197 makes each new push replace the previous notification instead of adding
        // another entry.
        manager.notify(197, mBuilder.build());
    }
}
