/*
 * Runs a one-shot cooling screen opened from the home screen shortcut. On creation it logs an
 * analytics event, starts the ripple and rotation animations and fills the result text. The first
 * time MySettings reports nothing dropped, it records a History entry and marks the drop; on later
 * openings it shows the already-optimized message. It then runs ScanProcessAsync on the thread
 * pool, which asks the ActivityManager to kill background processes of other apps, pauses, and
 * finally swaps the cooling view for the result view. The am field is set only inside that task,
 * so the kill and lookup helpers give false or -1 until it has run.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.History;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.HistoryUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Temperature;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutActivity extends Activity {

    /**
     * Pause per step of the closing wait in doInBackground; it is slept 100 times, about 1500 ms
     * in total.
     */
    private final int PERCENT_TIME_SCAN = 15;

    private ImageView ivCooling;
    private RippleBackground ripple;
    private TextView tvDropped;
    private View vDropped;
    private View vCooling;

    /**
     * Assigned in doInBackground; while null, killPackageProcesses returns false and
     * findPIDbyPackageName returns -1.
     */
    private ActivityManager am;

    /**
     * Amount subtracted from the current temperature for the "to" value; 0 selects the
     * already-optimized message instead.
     */
    private  double droppedTemp = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        // Log 1 event vào firebase
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "SHORTCUT_ACTIVITY");
        mFirebaseAnalytics.logEvent("SHORTCUT_ACTIVITY", bundle);

        initView();
    }

    private void initView() {
        vCooling = findViewById(R.id.vCooling);

        ripple = (RippleBackground) findViewById(R.id.ripple);
        ripple.startRippleAnimation();

        // Inti view Cooling
        ivCooling = (ImageView) findViewById(R.id.ivCooling);
        Animation shakeAnim = AnimationUtils.loadAnimation(this, R.anim.rotale);
        ivCooling.startAnimation(shakeAnim);

        // Init view Dropped
        vDropped = findViewById(R.id.vDropped);
        // Kept invisible but laid out until onPostExecute reveals it, so the text set below is
        // already in place when it appears.
        vDropped.setVisibility(View.INVISIBLE);
        tvDropped = (TextView) findViewById(R.id.tvDropped);

        // Only the first pass records a drop; putDropped makes later openings take the else
        // branch, which adds no history entry.
        if(!MySettings.isDropped(this)) {
            droppedTemp = Temperature.getTemperatureCoolDown();

            // Add to history
            History his = new History(droppedTemp, System.currentTimeMillis());
            HistoryUtils.addHistory(this, his);

            MySettings.putDropped(this);
        } else {
            droppedTemp = 0;
        }

        // Also true when getTemperatureCoolDown itself returned 0, so a zero drop is never shown
        // as a range.
        if(droppedTemp == 0) {
            tvDropped.setText(getString(R.string.has_optimized));
        } else {
            double temperatureNow = Temperature.getCurrentTemperature(Temperature.DEFAULT);
            // Example: 36.78 now and a drop of 2.5 reads "from 36.7°C to 34.2°C", both ends
            // truncated by getStrTemperature.
            if (MySettings.isCelsius(this)) {
                tvDropped.setText(getString(R.string.cool_down_from) + " " + getStrTemperature(temperatureNow) +
                        " " + getString(R.string.to) + " " + getStrTemperature(temperatureNow - droppedTemp));
            } else {
                tvDropped.setText(getString(R.string.cool_down_from) + " " + getStrTemperatureInF(temperatureNow) +
                        " " + getString(R.string.to) + " " + getStrTemperatureInF(temperatureNow - droppedTemp));
            }
        }

        // The thread pool executor lets this task run alongside other AsyncTasks instead of
        // queuing behind them on the serial default.
        new ScanProcessAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Kills background processes of running apps, then waits briefly.
     */
    private class ScanProcessAsync extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            vCooling.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {

            am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

            ArrayList<String> packageNotKill = new ArrayList<String>();

            // Kiểm tra package is not kill
            final String[] arrNotKill = getResources().getStringArray(R.array.package_not_kill);
            Collections.addAll(packageNotKill, arrNotKill);

            // The app's own package joins the skip list so it never asks to kill itself.
            packageNotKill.add(getPackageName());

            int i = 0;
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (i = 0; i < processes.size(); i++) {
                String packageName = processes.get(i).getPackageName();
                if (packageNotKill.contains(packageName)){
                    continue;
                }
                killPackageProcesses(packageName);
                // Adding each handled package to the skip list means a package with several
                // running processes is killed only once.
                packageNotKill.add(packageName);
            }

            // Fixed wait of 100 × 15 ms after the kills, the same however many processes were
            // found.
            for (i = 1; i <= 100; i++) {
                SystemClock.sleep(PERCENT_TIME_SCAN);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            vCooling.setVisibility(View.GONE);
            vDropped.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Kill running application
     */
    public boolean killPackageProcesses(String packagename) {
        // Returns true only when, after the kill request, findPIDbyPackageName no longer finds a
        // process named after the package; the loop in doInBackground does not use the result.
        if (am != null) {
            am.killBackgroundProcesses(packagename);
            if (!isPackageRunning(packagename)) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * Check application is running
     */
    public boolean isPackageRunning(String packagename) {
        return findPIDbyPackageName(packagename) != -1;
    }

    /**
     * @return PID
     */
    public int findPIDbyPackageName(String packagename) {
        int result = -1;
        if (am != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo pi : procList) {
                    // Matches the whole process name, ignoring case, so a process whose name adds
                    // a suffix to the package name is not found.
                    if (pi.processName.equalsIgnoreCase(packagename)) {
                        result = pi.pid;
                    }
                    // Returns the first matching pid; any exception while reading the process list
                    // is printed and leaves -1.
                    if (result != -1) {
                        return result;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            result = -1;
        }
        return result;
    }

    private String getStrTemperature(double temperature) {
        // Scaling by ten and casting to int truncates toward zero, keeping one decimal: 36.78
        // gives 36.7, and -0.56 gives -0.5.
        double t = (((int) (temperature * 10.0)) / 10.0);
        return t + "°C";
    }

    private String getStrTemperatureInF(double temperature) {
        // Converts with F = 1.8 × C + 32 before truncating: 36.78 gives 98.204, printed as 98.2°F.
        double tF = (((int) ((1.8 * temperature + 32) * 10.0)) / 10.0);
        return tF + "°F";
    }
}
