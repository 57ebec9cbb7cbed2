/*
 * Shows the cooling screen that the home-screen shortcut opens. On create it records a temperature
 * drop in history, but only while the MySettings dropped flag is unset, and writes the result
 * text. It then starts ScanProcessAsync, which asks ActivityManager to kill background processes
 * of other running packages and pauses about 1.5 s before swapping the cooling view for the result
 * view. The am field is assigned only inside that task's doInBackground, so killPackageProcesses,
 * isPackageRunning and findPIDbyPackageName report false or -1 until the task has run.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activites;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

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
     * Amount subtracted from the current temperature for the message, in the same unit that
     * getStrTemperature labels as Celsius; 0 selects the "has optimized" text instead.
     */
    private double droppedTemp = 0;
    private ImageView ivCooling;
    private View vCooling;
    private RippleBackground ripple;
    private View vDropped;
    private TextView tvDropped;
    /**
     * Stays null until ScanProcessAsync.doInBackground assigns it, which is why every method using
     * it checks for null first.
     */
    private ActivityManager am;
    /**
     * Milliseconds per step of the 100-step pause in doInBackground, so the cooling view shows for
     * at least 100 × 15 = 1500 ms.
     */
    private final int PERCENT_TIME_SCAN = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut);

        initView();
    }

    private void initView() {
        vCooling = findViewById(R.id.vCooling);
        ripple = (RippleBackground) findViewById(R.id.ripple);
        ripple.startRippleAnimation();

        ivCooling = (ImageView) findViewById(R.id.ivCooling);
        Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotale);
        ivCooling.startAnimation(rotate);
        vDropped = findViewById(R.id.vDropped);
        // Kept invisible but laid out until onPostExecute reveals it, while the rotating icon and
        // ripple play in vCooling.
        vDropped.setVisibility(View.INVISIBLE);
        tvDropped = (TextView) findViewById(R.id.tvDropped);

        // Only the first visit after the dropped flag is cleared gets a real drop and a history
        // entry; putDropped makes later visits take the else branch, so reopening adds no
        // duplicate history.
        if (!MySettings.isDropped(this)) {
            droppedTemp = Temperature.getTemperatureCoolDown();
            // add to history
            History history = new History(droppedTemp, System.currentTimeMillis());
            HistoryUtils.addHistory(this, history);
            MySettings.putDropped(this);
        } else {
            droppedTemp = 0;
        }

        // Zero covers both the already-dropped branch and a cool-down of 0 from Temperature, and
        // either one shows the same text.
        if (droppedTemp == 0) {
            tvDropped.setText(getString(R.string.has_optimized));
        } else {
            // Example: current 40.0 and drop 3.5 give "cool down from 40.0°C to 36.5°C"; the lower
            // figure is just current minus drop.
            double currentTemp = Temperature.getCurrentTemperature(Temperature.DEFAULT);
            if (MySettings.isCelsius(this)) {
                tvDropped.setText(getString(R.string.cool_down_from) + " " + getStrTemperature(currentTemp) + " "
                        + getString(R.string.to) + " " + getStrTemperature(currentTemp - droppedTemp));
            } else {
                tvDropped.setText(getString(R.string.cool_down_from) + " " + getStrTemperatureInF(currentTemp) + " "
                        + getString(R.string.to) + " " + getStrTemperatureInF(currentTemp - droppedTemp));
            }
        }

        // THREAD_POOL_EXECUTOR lets the task run in parallel instead of queuing behind other
        // AsyncTasks on the default serial executor.
        new ScanProcessAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Returns true only when am is set and, after the kill request, no running process name
     * matches the package; false does not tell a missing am apart from a process that survived.
     */
    public boolean killPackageProcesses(String packagename) {
        boolean result = false;
        if (am != null) {
            am.killBackgroundProcesses(packagename);
            if (!isPackageRunning(packagename)) {
                result = true;
            }
        }
        return result;
    }

    public boolean isPackageRunning(String packagename) {
        return findPIDbyPackageName(packagename) != -1;
    }

    /**
     * Scans the running process list in order and returns the pid of the first process whose name
     * equals the package name ignoring case, or -1 when none matches or am is null.
     */
    public int findPIDbyPackageName(String packagename) {
        int result = -1;
        if (am != null) {
            for (ActivityManager.RunningAppProcessInfo pi : am.getRunningAppProcesses()) {
                if (pi.processName.equalsIgnoreCase(packagename)) {
                    result = pi.pid;
                }
                // if found, get out of the loop
                if (result != -1) break;
            }
            return result;
        } else {
            return -1;
        }
    }


    private class ScanProcessAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            vCooling.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The only place am is set, and it runs on the worker thread before any kill call
            // below needs it.
            am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

            // Packages from the package_not_kill resource plus this app's own are never killed;
            // each killed package is appended too, so a package with several processes is only
            // killed once.
            ArrayList<String> packageNotKill = new ArrayList<>();
            String[] arrNotKill = getResources().getStringArray(R.array.package_not_kill);
            Collections.addAll(packageNotKill, arrNotKill);
            packageNotKill.add(getPackageName());


            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (int i = 0; i < processes.size(); i++) {
                String packageName = processes.get(i).getPackageName();
                if (!packageNotKill.contains(packageName)) {
                    killPackageProcesses(packageName);
                    packageNotKill.add(packageName);
                }
            }

            // The loop only counts; it holds the worker for a fixed pause whatever the kill step
            // took.
            for (int progressValue = 1; progressValue <= 100; progressValue++) {
                SystemClock.sleep(PERCENT_TIME_SCAN);
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the pause, hiding the animation and showing the drop
            // text written in initView.
            vCooling.setVisibility(View.GONE);
            vDropped.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Truncates toward zero to one decimal, not rounding: 36.57 gives 36.5°C and -1.25 gives
     * -1.2°C.
     */
    private String getStrTemperature(double temperature){
        double tC = (int)(temperature*10) / 10.0;
        return tC + "\u00B0C";
    }

    /**
     * Converts with F = C × 1.8 + 32 and truncates to one decimal: 0 gives 32.0°F and 100 gives
     * 212.0°F.
     */
    private String getStrTemperatureInF(double temperature){
        double tF = (int)((temperature*1.8 + 32) *10) / 10.0 ;
        return tF + "\u00B0F";
    }

}
