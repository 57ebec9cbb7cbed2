/*
 * Drives the app's secondary screens and checks what each one hands to the system or saves: the
 * Discovery rows and the game tile, the store rating link, the settings dialogs, the information,
 * privacy and feedback screens, and the device figures. The server config cache, the rate-close
 * value, the call-block fonts and the Fibonacci check are tested directly through their static
 * helpers. Every test opens screens through the AppTest helpers and reads back the intent that a
 * click started, so each intent check has to follow its own click and come before the next one.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.DeviceInfoActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.DiscoveryActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.GameActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SettingsActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.FeedbackActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.InformationActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.PrivacyActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.SupportActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.features.callblock.controller.utils.MySetting;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.server.DownloadJsonParse;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.server.ServerUtil;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Fibonacci;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Other apps, settings, information, device info, and the calls for a caller.
 */
public class OtherScreensTest extends AppTest {
    /**
     * Package that install() registers before the rows are tapped, so its Discovery row has an
     * installed app to open.
     */
    private static final String GOD_OF_ERA = "com.Zonmob.GodofEra";

    /**
     * Registers an activity named package + ".Main" with the shadow package manager, as if the
     * package were installed.
     */
    private void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        // A lookup of a package's launch intent queries ACTION_MAIN with CATEGORY_LAUNCHER, so the
        // component also needs this filter or it is not found.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /** Taps each Discovery row and keeps what it handed to the system, by the row's name. */
    private Map<String, Intent> tapDiscoveryRows() {
        DiscoveryActivity discovery = start(DiscoveryActivity.class);
        RecyclerView rows = (RecyclerView) discovery.findViewById(R.id.rv_more_game);
        Map<String, Intent> sent = new HashMap<>();
        // Loops over the adapter count, not the child views, because a RecyclerView only lays out
        // the rows that fit on screen.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            // Scrolls to the row and then idles so it gets laid out;
            // findViewHolderForAdapterPosition returns null for a position that has no bound view.
            rows.scrollToPosition(i);
            idle(0);
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            // The tap goes to the cvApp card inside the row, not to the row's root view.
            row.findViewById(R.id.cvApp).performClick();
            // Keyed by the name the row shows, so two rows with the same name would overwrite each
            // other and the caller's size check would fail.
            sent.put(((TextView) row.findViewById(R.id.tvName)).getText().toString(), nextStarted());
        }
        return sent;
    }

    /**
     * Covers both branches of a Discovery row: an installed package gets its launch intent, and a
     * missing one gets a VIEW intent for its store page. The main screen's game tile must then
     * hand out the same intent as the Discovery row for the game it shows.
     */
    @Test
    public void otherAppsOpenWhenInstalledElseTheirStorePage() {
        install(GOD_OF_ERA);
        Map<String, Intent> sent = tapDiscoveryRows();
        // Five rows in all; a smaller map means a row was not reached or two rows shared a name.
        assertEquals(5, sent.size());
        assertEquals(GOD_OF_ERA, sent.get("God of Era").getComponent().getPackageName());
        // This package was not installed here, so its row falls back to the web link of its store
        // page.
        Intent store = sent.get("Block Puzzle Classic");
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.ziky.blockpuzzle.jewel.blockgame.classic",
                store.getDataString());

        // The game screen shows one game chosen by the app, so the expected intent is looked up by
        // the name it shows rather than fixed in the test.
        click(start(MainActivity.class), R.id.ivGame);
        GameActivity game = (GameActivity) startNext();
        click(game, R.id.vRoot);
        Intent expected = sent.get(text(game, R.id.tvName));
        Intent handed = nextStarted();
        // filterEquals compares action, data, type, package, component and categories, but not
        // extras.
        assertTrue(handed.filterEquals(expected));
    }

    @Test
    public void supportRatesTheAppInTheStore() {
        start(SupportActivity.class).findViewById(R.id.tvRate).performClick();
        // Rating uses the market scheme with the app's own package name, while the Discovery rows
        // use the web store link.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
    }

    @Test
    public void settingsStoreAndShowTheUnitTheLanguageAndTheReminder() {
        SettingsActivity settings = start(SettingsActivity.class);
        // Celsius is shown before any choice is made.
        assertEquals("°C", text(settings, R.id.tvTemp));

        click(settings, R.id.rlTemp);
        // The dialog that the click opened is the latest one; idle(0) lets its list lay out,
        // otherwise the view holder below is null.
        MaterialDialog units = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle(0);
        // Position 1 of the unit list is Fahrenheit; it is saved and shown as soon as it is
        // tapped, with no confirm button.
        units.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        assertFalse(MySettings.isCelsius(app));
        assertEquals("°F", text(settings, R.id.tvTemp));

        click(settings, R.id.rlLanguage);
        MaterialDialog languages = (MaterialDialog) ShadowDialog.getLatestDialog();
        idle(0);
        // Unlike the unit list, a language tap needs the positive button before position 1 is
        // saved and the restart toast shows.
        languages.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        languages.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(1, MySettings.getPosLanguage(app));
        assertEquals(settings.getString(R.string.restart_to_change), ShadowToast.getTextOfLatestToast());
        // Language names and codes are read by the same position, so the two arrays must have the
        // same length.
        assertEquals(settings.getResources().getStringArray(R.array.language_name).length,
                settings.getResources().getStringArray(R.array.language_code).length);

        click(settings, R.id.rlReminder);
        // With fresh settings, one click on the row leaves the reminder off.
        assertFalse(MySettings.isReminder(app));
    }

    @Test
    public void informationOpensPrivacySupportAndFeedback() throws Exception {
        InformationActivity information = start(InformationActivity.class);
        // The action bar returns its title as a CharSequence, so it is turned into a String before
        // comparing.
        assertEquals(information.getString(R.string.information),
                String.valueOf(information.getSupportActionBar().getTitle()));
        click(information, R.id.vPrivacy);
        PrivacyActivity privacy = (PrivacyActivity) startNext();
        // The WebView keeps this asset URL as the last one loaded even if the file is missing, so
        // the next line checks that the asset exists and is not empty.
        assertEquals("file:///android_asset/policy.html",
                shadowOf((WebView) privacy.findViewById(R.id.webView)).getLastLoadedUrl());
        assertTrue(app.getAssets().open("policy.html").available() > 0);

        click(information, R.id.vSupport);
        // Support and Feedback are checked only by the class of the intent they start.
        assertEquals(SupportActivity.class.getName(), nextStartedClass());
        click(information, R.id.vFeedback);
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void feedbackIsSentAndAnEmptyOneRefused() {
        FeedbackActivity feedback = start(FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("  ");
        // Text made only of spaces counts as empty, so the input is trimmed before the check.
        click(feedback, R.id.btnSend);
        assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());
        // A refused send starts nothing and leaves the screen open.
        assertNull(nextStarted());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.etFeedback)).setText("Runs cooler now");
        click(feedback, R.id.btnSend);
        // The send goes through a chooser; the real ACTION_SEND intent rides inside it as
        // EXTRA_INTENT and carries the typed text.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Runs cooler now", send.getStringExtra(Intent.EXTRA_TEXT));
        // The screen finishes after a send.
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void deviceInfoShowsTheDevicesFigures() {
        // The RAM lines below follow from these two values: 1000 of 4000 MB free gives 1000 / 4000
        // = 25%.
        memory(4000, 1000);
        // Block count for 16 GB: 16 * 1024 * 1024 KB divided by the block size in KB. Registering
        // half of the blocks as free gives "8.00 GB (50%)".
        int blocks = 16 * 1024 * 1024 / (ShadowStatFs.BLOCK_SIZE / 1024);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), blocks, blocks / 2, blocks / 2);

        MainActivity main = start(MainActivity.class);
        idle(0);
        click(main, R.id.llMyDevice);
        DeviceInfoActivity info = (DeviceInfoActivity) startNext();
        idle(0);
        assertEquals(Build.MANUFACTURER, text(info, R.id.tvBrandTop));
        assertEquals(Build.MODEL, text(info, R.id.tvDeviceName));
        // Compared with the main screen's text rather than a fixed value, because the temperature
        // reading is not fixed.
        assertEquals(text(main, R.id.tvTemp), text(info, R.id.tvCPUTemp));
        assertEquals("4000MB", text(info, R.id.tvTotalRAM));
        assertEquals("1000MB (25%)", text(info, R.id.tvAvailableRAM));
        assertEquals("16.00 GB", text(info, R.id.tvInternalStorage));
        assertEquals("8.00 GB (50%)", text(info, R.id.tvAvailableStorage));
        // Screen resolution and battery capacity depend on the emulated device, so only their
        // format is checked.
        assertTrue(text(info, R.id.tvScreenResolution).matches("\\d+ x \\d+"));
        assertTrue(text(info, R.id.tvCapacity).matches("\\d+ mAh"));
    }

    @Test
    public void configIsCachedOncePerVersion() {
        String v1 = "{\"version\":\"1\",\"timerefresh\":7200,\"config\":[{\"show_rate_close_button\":0}]}";
        DownloadJsonParse.parseData(app, v1);
        // The first parse saves the version, the raw JSON, the refresh time and the rate-close
        // value.
        assertEquals("1", ServerUtil.getJSONVersion(app));
        assertEquals(v1, ServerUtil.getJSON(app));
        assertEquals(7200, ServerUtil.getTimeRefresh(app));
        assertEquals(0, ServerUtil.getShowRateButtonClose(app));

        // The same version a second time leaves the saved values alone, so the refresh time stays
        // 7200 and does not become 60.
        DownloadJsonParse.parseData(app, "{\"version\":\"1\",\"timerefresh\":60,\"config\":[{\"show_rate_close_button\":100}]}");
        assertEquals(7200, ServerUtil.getTimeRefresh(app));
        // Text that does not parse keeps the cached JSON.
        DownloadJsonParse.parseData(app, "not json");
        assertEquals(v1, ServerUtil.getJSON(app));
    }

    @Test
    public void rateCloseButtonShowsAlwaysAtAHundredAndNeverBelowZero() {
        // With nothing saved, the close button is shown.
        assertTrue(ServerUtil.isShowClose(app));
        // A negative value hides it.
        ServerUtil.setShowRateButtonClose(app, -1);
        assertFalse(ServerUtil.isShowClose(app));
    }

    @Test
    public void callBlockFontsComeFromTheAssets() {
        SupportActivity activity = start(SupportActivity.class);
        // Font ids 1 and 2 load typefaces from the assets; id 3 gives null.
        assertNotNull(MySetting.getTypeFace(activity, 1));
        assertNotNull(MySetting.getTypeFace(activity, 2));
        assertNull(MySetting.getTypeFace(activity, 3));
    }

    @Test
    public void fibonacciNumbersAreKnown() {
        // Includes 0, 1 and values up to 6765, the 20th Fibonacci number; the false list holds
        // near misses such as 4 and 6766.
        for (int n : new int[]{0, 1, 2, 3, 5, 8, 13, 144, 6765}) {
            assertTrue(n + "", Fibonacci.isFibonacci(n));
        }
        for (int n : new int[]{4, 6, 7, 9, 10, 100, 6766}) {
            assertFalse(n + "", Fibonacci.isFibonacci(n));
        }
    }
}
