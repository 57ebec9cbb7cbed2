/*
 * Covers the opening of the app: the splash screen on a first and on a later open, the saved
 * language, the tips pager from either entry, the main screen's readings and buttons, the drawer
 * and the exit dialog. Temperature's static helpers are checked directly over many calls. Readings
 * rely on the RAM figures set with memory() and on the unit chosen in MySettings before the screen
 * starts.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.DiscoveryActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.HistoryActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.MainActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.OverHeatingActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SettingsActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.SplashActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.InformationActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.PrivacyActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.intro.IntroActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.receiver.PhoneCoolerService;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.DateUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Temperature;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the tips and the main screen.
 */
public class StartTipsMainTest extends AppTest {

    @Test
    public void firstOpenShowsPolicyAndStartAddsShortcutAndOpensTips() {
        SplashActivity splash = start(SplashActivity.class);
        // The splash starts PhoneCoolerService when it opens, before any tap.
        assertEquals(PhoneCoolerService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // On a first open the vFirst layout, with the policy link and the Start button, is shown.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.vFirst).getVisibility());

        click(splash, R.id.vPolicy);
        assertEquals(PrivacyActivity.class.getName(), nextStartedClass());

        click(splash, R.id.btnStart);
        // Start broadcasts the launcher's install-shortcut action, then opens the tips with
        // KEY_FIRST set, finishes the splash and clears the first-open flag.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        Intent tips = nextStarted();
        assertEquals(IntroActivity.class.getName(), tips.getComponent().getClassName());
        assertTrue(tips.getBooleanExtra(IntroActivity.KEY_FIRST, false));
        assertTrue(splash.isFinishing());
        assertFalse(MySettings.isFirstOpen(app));
    }

    @Test
    public void laterOpenGoesOnToMainByItself() {
        MySettings.putFirstOpen(app, false);
        // Created only: shown, its animations take as long as the wait.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(View.GONE, splash.findViewById(R.id.vFirst).getVisibility());

        // Nothing starts at once; after 2500 ms of scheduled time the splash opens Main by itself
        // and finishes.
        assertNull(nextStarted());
        idle(2500);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(splash.isFinishing());
        // No shortcut is broadcast on a later open.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void savedLanguageIsAppliedAtStart() {
        // Language position 1 is applied to the resources' locale at start, so the description
        // text comes out in that language.
        MySettings.putPosLanguage(app, 1);
        SplashActivity splash = start(SplashActivity.class);
        // The expected code is read from the same array, at the saved position.
        String code = splash.getResources().getStringArray(R.array.language_code)[1];
        assertEquals(code, splash.getResources().getConfiguration().locale.getLanguage());
        assertEquals("Làm mát điện thoại của bạn", text(splash, R.id.tvAppDes));
    }

    @Test
    public void tipsFromTheStartPageThroughFiveTipsAndSkipToMain() {
        // KEY_FIRST marks the entry from the splash: the tips show five pages, no toolbar and a
        // skip link.
        IntroActivity intro = start(IntroActivity.class,
                new Intent(app, IntroActivity.class).putExtra(IntroActivity.KEY_FIRST, true));
        assertEquals(5, ((ViewPager) intro.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(View.GONE, intro.findViewById(R.id.toolBar).getVisibility());

        // Skip opens Main and finishes the tips.
        click(intro, R.id.tvSkip);
        assertEquals(MainActivity.class.getName(), nextStartedClass());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void tipsFromTheDrawerHaveAToolbarWithUp() {
        // Without KEY_FIRST, the tips show a toolbar with the tips title and no skip link.
        IntroActivity intro = start(IntroActivity.class);
        assertEquals(View.VISIBLE, intro.findViewById(R.id.toolBar).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.tvSkip).getVisibility());
        assertEquals(intro.getString(R.string.tips), String.valueOf(intro.getSupportActionBar().getTitle()));
    }

    @Test
    public void mainScreenShowsDateDeviceReadingsInTheChosenUnit() {
        // With 1000 of 4000 MB free, the RAM arc shows the used share: (4000 - 1000) / 4000 = 75.
        memory(4000, 1000);
        // Fahrenheit is chosen before start, so the first reading ends in °F.
        MySettings.putCelsius(app, false);

        MainActivity main = start(MainActivity.class);
        idle(0);
        assertEquals(DateUtils.getNowDate(), text(main, R.id.tvDate));
        assertEquals(Build.MODEL, text(main, R.id.tvDeviceName));
        assertTrue(text(main, R.id.tvTemp).endsWith("°F"));
        assertEquals(75, ((ArcProgress) main.findViewById(R.id.pbRAM)).getProgress());

        // A change made while the screen is open shows within 1500 ms, without restarting the
        // activity.
        MySettings.putCelsius(app, true);
        idle(1500);
        assertTrue(text(main, R.id.tvTemp).endsWith("°C"));
    }

    @Test
    public void readingsStayInTheirRanges() {
        // Runs 1000 times because each call can return a different value; each new temperature is
        // computed from the previous one.
        double temperature = Temperature.DEFAULT;
        double cooled = Temperature.DEFAULT;
        for (int i = 0; i < 1000; i++) {
            temperature = Temperature.getCurrentTemperature(temperature);
            assertTrue(temperature >= Temperature.MIN && temperature <= Temperature.MAX);
            cooled = Temperature.getCurrentTemperatureAfterCooled(cooled);
            assertTrue(cooled >= Temperature.MIN_COOLED && cooled <= Temperature.MAX_COOLED);
            double drop = Temperature.getTemperatureCoolDown();
            // A cool-down step lies in the range [1.5, 3.5).
            assertTrue(drop >= 1.5 && drop < 3.5);
        }
        // 35 °C is 35 * 9 / 5 + 32 = 95 °F.
        assertEquals(95.0, Temperature.convertCtoF(35), 0);
    }

    @Test
    public void mainScreenButtonsOpenWhatTheyOffer() {
        memory(4000, 1000);
        MainActivity main = start(MainActivity.class);
        idle(0);
        click(main, R.id.btnOverheating);
        Intent cooling = nextStarted();
        assertEquals(OverHeatingActivity.class.getName(), cooling.getComponent().getClassName());
        // The cooling screen receives the shown temperature text and the RAM percentage, 75 here,
        // as extras.
        assertEquals(text(main, R.id.tvTemp), cooling.getStringExtra(OverHeatingActivity.KEY_TEMPERATURE));
        assertEquals(75, cooling.getIntExtra(OverHeatingActivity.KEY_RAM, 0));

        click(main, R.id.vMore);
        assertEquals(DiscoveryActivity.class.getName(), nextStartedClass());
        click(main, R.id.vAntivirus);
        // The sibling apps open through market links to their package names.
        assertEquals("market://details?id=com.zalletor.antivirus.viruscleaner.phonesecurity.booster",
                nextStarted().getDataString());
        click(main, R.id.vBattery);
        assertEquals("market://details?id=com.zalletor.batterysaver.batterydoctor.phonecooler", nextStarted().getDataString());
        click(main, R.id.vRamOptimizer);
        assertEquals("market://details?id=com.zalletor.ramoptimizer.booster", nextStarted().getDataString());
    }

    @Test
    public void drawerItemsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        ListView menu = (ListView) main.findViewById(R.id.lvMenu);
        // Drawer position i must open screens[i], so this list has to follow the order of the
        // menu.
        Class<?>[] screens = {HistoryActivity.class, DiscoveryActivity.class, SettingsActivity.class,
                InformationActivity.class, IntroActivity.class};
        for (int i = 0; i < screens.length; i++) {
            menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, i);
            assertEquals(screens[i].getName(), nextStartedClass());
        }
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity main = start(MainActivity.class);
        // Back opens an exit dialog; No closes it and leaves the screen open.
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.tvNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        // Yes finishes Main.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvYes).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backLeavesAtOnceWhenSubscribed() {
        // A subscriber gets no dialog, and back finishes Main at once.
        MySettings.putSubscription(app, true);
        MainActivity main = start(MainActivity.class);
        main.onBackPressed();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(main.isFinishing());
    }
}
