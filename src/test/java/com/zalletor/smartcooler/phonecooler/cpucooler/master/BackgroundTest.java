/*
 * Drives the app's background entry points through Robolectric and checks what each one posts or
 * starts: a started cooler service reacting to battery and screen-off broadcasts, a push message,
 * and the floating gift box. Each test builds its service or activity the way the system would,
 * sends broadcasts to the application, then idles the main looper so the registered receivers run
 * before the assertions. nextStarted pops one intent from the shadow application per call, so each
 * test reads started screens in the order they were started. Settings written through MySettings
 * and MoreSettings decide which branch the app takes.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.messaging.RemoteMessage;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activites.lock.ScreenLockActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.BatteryOpenActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.Giftbox;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.GiftboxActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SplashActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.MoreSettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.BatteryReceiver;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.MyFirebaseMessagingService;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.PhoneCoolerService;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.ScreenLockReceiver;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The battery notice, the lock screen, the push message and the gift box, each started as the
 * system starts it.
 */
public class BackgroundTest extends AppTest {

    /**
     * Lists the notifications the shadow manager holds now, so after cancelAll a fresh post is the
     * only thing that can make the list non-empty.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Drains the shadow application's queue of started service intents; each getNextStartedService
     * call removes one, so a second call sees only services started since the first.
     */
    private List<String> startedServices() {
        List<String> started = new ArrayList<>();
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            // An intent with no component is recorded by its action, so implicit starts still
            // appear in the list.
            started.add(service.getComponent() == null ? service.getAction() : service.getComponent().getClassName());
        }
        return started;
    }

    private void battery(int level) {
        // Scale 100 makes the level a plain percentage, e.g. level 20 means 20 percent.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100));
        // Runs the queued receiver before the caller asserts.
        idle(0);
    }

    @Test
    public void lowBatteryPostsANoticeOnceADayThatOpensTheBatterySaver() {
        // Flags 0 and start id 1 mimic a first start; the receivers checked at the end of this
        // test are expected to be unregistered by destroy.
        ServiceController<PhoneCoolerService> service = Robolectric.buildService(PhoneCoolerService.class).create().startCommand(0, 1);
        // At 80 percent no notice is expected.
        battery(80);
        assertTrue(notifications().isEmpty());

        battery(20);
        assertEquals(1, notifications().size());
        // getSavedIntent unwraps the PendingIntent, so the test can open the same screen the
        // notice would.
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(BatteryOpenActivity.class.getName(), open.getComponent().getClassName());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The list was emptied just before, so an empty list after a second low reading shows the
        // once-a-day limit and not a leftover notice.
        battery(15);
        assertTrue(notifications().isEmpty());

        // Opened with the notice's own intent, the screen starts a store listing and finishes at
        // once.
        BatteryOpenActivity saver = start(BatteryOpenActivity.class, open);
        assertEquals("market://details?id=com.zalletor.batterysaver.batterydoctor.phonecooler", nextStarted().getDataString());
        assertTrue(saver.isFinishing());

        service.destroy();
        // After destroy, no battery or screen-lock receiver may stay registered with the
        // application.
        for (ShadowApplication.Wrapper registered : shadowOf(app).getRegisteredReceivers()) {
            assertFalse(registered.broadcastReceiver instanceof BatteryReceiver);
            assertFalse(registered.broadcastReceiver instanceof ScreenLockReceiver);
        }
    }

    @Test
    public void screenOffOpensTheLockScreenWhileTheSettingIsOn() {
        // The service must be running for the screen-off broadcast to reach the lock receiver.
        Robolectric.buildService(PhoneCoolerService.class).create().startCommand(0, 1);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        Intent lock = nextStarted();
        assertEquals(ScreenLockActivity.class.getName(), lock.getComponent().getClassName());

        ScreenLockActivity screen = start(ScreenLockActivity.class, lock);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.viewPagerLockScreen);
        // The lock screen opens on page 1, and swiping back to page 0 finishes it.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(text(screen, R.id.tvTimeLockScreen).matches("\\d\\d:\\d\\d"));
        pager.setCurrentItem(0);
        assertTrue(screen.isFinishing());

        // With the reminder setting off, the next screen-off must start nothing.
        MySettings.putReminder(app, false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(0);
        assertNull(nextStarted());
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensTheApp() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        // The gcm.n keys give the RemoteMessage a notification part, whose body becomes the
        // content text asserted below.
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.body", "Your phone is hot");
        service.onMessageReceived(new RemoteMessage(data));

        Notification notification = notifications().get(0);
        assertEquals("Your phone is hot", shadowOf(notification).getContentText());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // A bundle without those keys carries data only, and must add no second notification.
        Bundle dataOnly = new Bundle();
        dataOnly.putString("offer", "cool");
        service.onMessageReceived(new RemoteMessage(dataOnly));
        assertEquals(1, notifications().size());
    }

    /** The unpaid main screen starts the gift box service; returns its floating icon. */
    private View giftBoxOverTheMainScreen() {
        // The unpaid main screen only queues the Giftbox intent; Robolectric does not run it, so
        // the service is built by hand below.
        start(MainActivity.class);
        assertTrue(startedServices().contains(Giftbox.class.getName()));

        Robolectric.buildService(Giftbox.class).create().startCommand(0, 1);
        ShadowWindowManagerImpl windows = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        // The icon is taken as the last view added to the window manager.
        return windows.getViews().get(windows.getViews().size() - 1);
    }

    @Test
    public void giftBoxFloatsOverTheUnpaidMainScreenAndOpensTheGift() {
        View gift = giftBoxOverTheMainScreen();
        gift.performClick();
        // After a second of idling the gift screen has been started and the icon hidden.
        idle(1000);
        assertEquals(GiftboxActivity.class.getName(), nextStartedClass());
        assertEquals(View.INVISIBLE, gift.getVisibility());
    }

    /** A touch at rawX on the screen; the icon follows the finger, so it stays on its corner. */
    private static MotionEvent touch(int action, float rawX) {
        // Raw x stays at rawX while offsetLocation moves the local point to (1, 1): for rawX 100,
        // local x is 100 + (1 − 100) = 1 and y is 200 − 199 = 1.
        MotionEvent event = MotionEvent.obtain(0, 0, action, rawX, 200, 0);
        event.offsetLocation(1 - rawX, -199);
        return event;
    }

    @Test
    public void draggingTheGiftBoxMovesItWithTheFingerAndOpensNothing() {
        View gift = giftBoxOverTheMainScreen();
        idle(0);
        // A 50-pixel drag to the left; the x of 60 asserted after two seconds is where the service
        // leaves the icon, and as a drag it must start nothing and keep the icon visible.
        gift.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        gift.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 50));
        gift.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 50));
        idle(2000);
        assertEquals(60, ((WindowManager.LayoutParams) gift.getLayoutParams()).x);
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, gift.getVisibility());
    }

    @Test
    public void noGiftBoxOnceAFeatureIsBought() {
        // Marking call block bought is enough to keep the main screen from starting Giftbox.
        MoreSettings.putCallBlock(app, true);
        start(MainActivity.class);
        assertFalse(startedServices().contains(Giftbox.class.getName()));
    }
}
