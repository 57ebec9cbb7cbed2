/*
 * When MySettings.isReminder returns true, any broadcast this receiver gets starts
 * ScreenLockActivity.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalletor.smartcooler.phonecooler.cpucooler.master.activites.lock.ScreenLockActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

public class ScreenLockReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent startIntent) {
        if(MySettings.isReminder(context)){
            Intent i = new Intent(context,ScreenLockActivity.class);
            // A receiver's context is not an Activity, so starting one from here needs
            // FLAG_ACTIVITY_NEW_TASK.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }
}
