/*
 * Follows a cool down from the scan screen to its result, and checks the history screen and the
 * shortcut that cools in one step. Running processes are set through ShadowAndroidProcesses and
 * reset before each test; the killed package is read from the shadow ActivityManager, which keeps
 * only the last one killed. The scan screen takes temperature, CPU and RAM extras and passes them
 * on to ResultActivity with the dropped degrees. Each real cool down writes one History entry
 * through HistoryUtils, and a repeat within three minutes writes none.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.HistoryActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.OverHeatingActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.ResultActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.ShortcutActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.activities.infor.FeedbackActivity;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.History;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.HistoryUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cool down and its result, the history, the shortcut.
 */
@Config(shadows = ShadowAndroidProcesses.class)
public class CoolDownTest extends AppTest {

    @Before
    public void nothingRuns() {
        // The fake process list is static and would leak between tests.
        ShadowAndroidProcesses.reset();
    }

    private OverHeatingActivity scan() {
        // Temperature arrives as display text, CPU and RAM as whole numbers.
        Intent intent = new Intent(app, OverHeatingActivity.class)
                .putExtra(OverHeatingActivity.KEY_TEMPERATURE, "36.5°C")
                .putExtra(OverHeatingActivity.KEY_CPU, 40)
                .putExtra(OverHeatingActivity.KEY_RAM, 60);
        OverHeatingActivity activity = start(OverHeatingActivity.class, intent);
        idle(0);
        return activity;
    }

    private String lastKilled() {
        // Robolectric records the package last passed to killBackgroundProcesses here.
        return shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage();
    }

    @Test
    public void coolingKillsTheCheckedAppsAndShowsTheDrop() {
        // Five processes give two rows: the game's main and remote processes make one row, while
        // system UI and the app itself are left out.
        ShadowAndroidProcesses.run("com.example.game", 101);
        ShadowAndroidProcesses.run("com.example.game:remote", 102);
        ShadowAndroidProcesses.run("com.example.chat", 103);
        ShadowAndroidProcesses.run("com.android.systemui", 104);
        ShadowAndroidProcesses.run(app.getPackageName(), 105);

        OverHeatingActivity scan = scan();
        RecyclerView apps = (RecyclerView) scan.findViewById(R.id.rv_apps);
        assertEquals(2, apps.getAdapter().getItemCount());
        assertEquals("36.5°C", text(scan, R.id.tvTemp));
        View chat = apps.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("com.example.chat", ((TextView) chat.findViewById(R.id.tvName)).getText().toString());
        // Clicking chat's checkbox leaves it out, so the last package killed is the game and not
        // chat, which follows it in the list.
        chat.findViewById(R.id.cbCheck).performClick();

        click(scan, R.id.tvCoolDown);
        assertEquals("com.example.game", lastKilled());
        assertEquals(1, HistoryUtils.getAllHistory(app).size());
        double dropped = HistoryUtils.getAllHistory(app).get(0).getTemperature();
        assertTrue(scan.isFinishing());

        Intent toResult = nextStarted();
        // The dropped degrees sent to the result match the ones saved in history.
        assertEquals(dropped, toResult.getDoubleExtra(ResultActivity.KEY_DROPPED, 0), 0);
        ResultActivity result = start(ResultActivity.class, toResult);
        assertEquals(View.VISIBLE, result.findViewById(R.id.vCountDown).getVisibility());
        // 21 seconds of idling carries the result past its countdown to the drop.
        idle(21000);
        assertEquals(View.VISIBLE, result.findViewById(R.id.vDropped).getVisibility());
        assertEquals(result.getString(R.string.dropped) + " " + dropped + "°C", text(result, R.id.tvDropped));
        // 54 and 36 are each nine tenths of the 60 RAM and 40 CPU passed in.
        assertEquals(54, ((DonutProgress) result.findViewById(R.id.pbRsRAM)).getProgress(), 0);
        assertEquals(36, ((DonutProgress) result.findViewById(R.id.pbRsCPU)).getProgress(), 0);

        click(result, R.id.tvRate);
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getDataString());
        click(result, R.id.tvRamOptimizer);
        assertEquals("market://details?id=com.zalletor.ramoptimizer.booster", nextStarted().getDataString());
        click(result, R.id.tvFeedback);
        assertEquals(FeedbackActivity.class.getName(), nextStartedClass());
    }

    @Test
    public void aSecondCoolingWithinThreeMinutesIsAlreadyOptimized() {
        ShadowAndroidProcesses.run("com.example.game", 101);
        // nextStarted clears the first result intent so the second scan's can be read.
        click(scan(), R.id.tvCoolDown);
        nextStarted();

        OverHeatingActivity again = scan();
        assertTrue(again.isFinishing());
        Intent toResult = nextStarted();
        // Default −1 tells a missing extra apart from the 0 expected here.
        assertEquals(0, toResult.getDoubleExtra(ResultActivity.KEY_DROPPED, -1), 0);
        ResultActivity result = start(ResultActivity.class, toResult);
        assertEquals(View.VISIBLE, result.findViewById(R.id.tvOptimized).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.vCountDown).getVisibility());
        // The repeat adds no history entry.
        assertEquals(1, HistoryUtils.getAllHistory(app).size());
    }

    @Test
    public void nothingRunningGoesStraightToTheDrop() {
        OverHeatingActivity scan = scan();
        assertTrue(scan.isFinishing());
        Intent toResult = nextStarted();
        // With nothing to kill the scan finishes at once, still with a positive drop, and passes
        // its extras through unchanged.
        assertTrue(toResult.getDoubleExtra(ResultActivity.KEY_DROPPED, 0) > 0);
        assertEquals("36.5°C", toResult.getStringExtra(OverHeatingActivity.KEY_TEMPERATURE));
        assertEquals(60, toResult.getIntExtra(OverHeatingActivity.KEY_RAM, 0));
        assertEquals(40, toResult.getIntExtra(OverHeatingActivity.KEY_CPU, 0));
        assertEquals(1, HistoryUtils.getAllHistory(app).size());
    }

    @Test
    public void leavingDuringTheScanRecordsAndOpensNothing() {
        List<Runnable> scanning = new ArrayList<>();
        // Scan tasks are collected instead of run, so the user can leave before the scan finishes.
        ShadowPausedAsyncTask.overrideExecutor(scanning::add);
        OverHeatingActivity scan = start(OverHeatingActivity.class);
        scan.onBackPressed();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Running the held scan after confirming the exit must start nothing and save no history.
        scanning.get(0).run();
        idle(0);
        assertTrue(scan.isFinishing());
        assertNull(nextStarted());
        assertTrue(HistoryUtils.getAllHistory(app).isEmpty());
    }

    @Test
    public void historyListsTheDropsInTheChosenUnitAndClearsThem() {
        long now = System.currentTimeMillis();
        // Entries 90 minutes and 3 days old.
        HistoryUtils.addHistory(app, new History(2.5, now - 90 * 60 * 1000L));
        HistoryUtils.addHistory(app, new History(3.0, now - 3 * 24 * 3600 * 1000L));
        // Fahrenheit is chosen, so 2.5 degrees Celsius dropped shows as 2.5 × 9 / 5 = 4.5°F; no 32
        // is added because it is a difference.
        MySettings.putCelsius(app, false);

        HistoryActivity history = start(HistoryActivity.class);
        ListView list = (ListView) history.findViewById(R.id.lvHistory);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(history.getString(R.string.dropped) + " 4.5°F",
                ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        // 90 minutes shows as 1 hour, so partial hours are rounded down.
        assertEquals("1 hours ago", ((TextView) first.findViewById(android.R.id.text2)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("3 days ago", ((TextView) second.findViewById(android.R.id.text2)).getText().toString());

        // Clearing empties the list, the store and shows the empty view.
        click(history, R.id.btnClear);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, history.findViewById(R.id.tvEmpty).getVisibility());
        assertTrue(HistoryUtils.getAllHistory(app).isEmpty());
    }

    @Test
    public void shortcutRecordsOneDropAndKillsBackgroundApps() {
        ShadowAndroidProcesses.run("com.example.game", 101);
        ShortcutActivity shortcut = start(ShortcutActivity.class);
        idle(0);
        // The shortcut kills background apps and records one drop on its first run.
        assertEquals("com.example.game", lastKilled());
        assertEquals(1, HistoryUtils.getAllHistory(app).size());
        assertTrue(text(shortcut, R.id.tvDropped).startsWith(shortcut.getString(R.string.cool_down_from)));
        assertEquals(View.VISIBLE, shortcut.findViewById(R.id.vDropped).getVisibility());

        ShortcutActivity again = start(ShortcutActivity.class);
        // A second run at once shows the already-optimized text and adds no history.
        assertEquals(again.getString(R.string.has_optimized), text(again, R.id.tvDropped));
        assertEquals(1, HistoryUtils.getAllHistory(app).size());
    }
}
