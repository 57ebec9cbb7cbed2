/*
 * Registers the battery-change and screen-off receivers when the service is created and
 * unregisters both when it is destroyed; it refuses binding. START_STICKY asks the system to
 * recreate the service after killing it, and onCreate then registers the receivers again.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Keeps the battery and screen-off receivers registered while it runs: neither broadcast reaches a
 * receiver declared in the manifest.
 */
public class PhoneCoolerService extends Service {
    private BatteryReceiver batteryReceiver;
    private ScreenLockReceiver screenLockReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        batteryReceiver = new BatteryReceiver();
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the last battery state right
        // after registering.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        screenLockReceiver = new ScreenLockReceiver();
        registerReceiver(screenLockReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both receivers must be unregistered here, or Android reports them as leaked by the
        // destroyed service.
        unregisterReceiver(batteryReceiver);
        unregisterReceiver(screenLockReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
