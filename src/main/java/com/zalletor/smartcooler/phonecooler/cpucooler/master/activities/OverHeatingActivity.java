/*
 * Scans running app processes, lets the user kill the ones they check, then hands off to
 * ResultActivity. onCreate reads the extras and starts ScanProcessAsync, which fills listPackage
 * while stepping pbPercent from 1 to 100. When the scan ends, the app list is shown if there are
 * candidates and no drop has been recorded yet; otherwise the screen goes straight to
 * initCoolingResult. The cool-down button starts KillAsync, which kills the checked packages
 * through the ActivityManager in am, waits, and then also ends in initCoolingResult. canBack is
 * false while either task runs, and during that time Back opens a warning dialog instead of
 * leaving.
 */
package com.zalletor.smartcooler.phonecooler.cpucooler.master.activities;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.R;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.adapter.RVAppsHeatAdapter;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.History;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.model.MyApp;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.HistoryUtils;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.MySettings;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.utils.Temperature;
import com.zalletor.smartcooler.phonecooler.cpucooler.master.view.RTextView;
import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.skyfishjy.library.RippleBackground;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OverHeatingActivity extends AppCompatActivity {
    public static final String KEY_TEMPERATURE = "temperature";
    public static final String KEY_RAM = "ram_percent";
    public static final String KEY_CPU = "cpu_percent";

    private RippleBackground rippleScan;
    private DonutProgress pbPercent;
    private View vScan, vScanResult;
    private RecyclerView rvApps;
    private RVAppsHeatAdapter adapter;
    private TextView tvTemp;
    private TextView tvCoolDown;
    private DonutProgress pbRAM;
    private DonutProgress pbCPU;
    private ArrayList<MyApp> listPackage;
    /**
     * Milliseconds slept per scan percent step. 100 steps × 30 ms gives about 3 s of pure delay,
     * plus the time taken to list processes.
     */
    private final int PERCENT_TIME_SCAN = 30;
    /**
     * Milliseconds per step of the post-kill wait. 100 × 20 ms adds about 2 s before the result
     * screen opens.
     */
    private final int PERCENT_TIME_COOLING = 20;
    private String temperature;
    /**
     * Stays 0 unless initCoolingResult records a new drop. ResultActivity treats 0 as "already
     * optimized" and skips its countdown.
     */
    private double droppedTemp = 0;
    private int percentRAM = 0;
    private int percentCPU = 0;
    private RippleBackground rippleCooling;
    private View vCooling;
    private ImageView ivFanCooler;
    private ActivityManager am;
    /**
     * Set to false in each task's onPreExecute and to true in its onPostExecute. onBackPressed
     * reads it to choose between leaving and showing the warning.
     */
    private boolean canBack = false;
    /**
     * The scan or cooling task that runs now; OK in the warning dialog cancels it.
     */
    private AsyncTask<Void, ?, Void> task;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_overheating);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "OVER_HEATING_ACTIVITY");
        mFirebaseAnalytics.logEvent("OVER_HEATING_ACTIVITY", bundle);

        // Missing int extras fall back to 0. The temperature string may be null. Both the app
        // list and the result screen show them.
        temperature = getIntent().getStringExtra(KEY_TEMPERATURE);
        percentCPU = getIntent().getIntExtra(KEY_CPU, 0);
        percentRAM = getIntent().getIntExtra(KEY_RAM, 0);

        initScan();
    }


    private void initScan() {
        vScan = findViewById(R.id.vScan);
        vScan.setVisibility(View.VISIBLE);
        rippleScan = (RippleBackground) findViewById(R.id.rippleScan);
        rippleScan.startRippleAnimation();
        pbPercent = (DonutProgress) findViewById(R.id.pbPercent);
        pbPercent.setProgress(0);
        // Runs on the shared thread pool rather than AsyncTask's default serial executor. The
        // handle is kept in task so the warning dialog can cancel it.
        task = new ScanProcessAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class ScanProcessAsync extends AsyncTask<Void, Integer, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Recreated on the UI thread before the background fill starts. The adapter and
            // KillAsync later read this same list instance.
            listPackage = new ArrayList<>();
            canBack = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The first 70 percent is delay only. Process listing happens between step 70 and step
            // 71, so the bar pauses there while it runs.
            for (int i = 1; i <= 70; i++) {
                SystemClock.sleep(PERCENT_TIME_SCAN);
                publishProgress(i);
            }
            // Starts as the exclusion list: the resource array plus this app's own package. Each
            // kept package name is then appended, so the list also works as a seen-set. For
            // example, two processes with package name x yield one MyApp for x.
            ArrayList<String> packageNotKill = new ArrayList<>();
            String[] arrNotKill = getResources().getStringArray(R.array.package_not_kill);
            Collections.addAll(packageNotKill, arrNotKill);
            packageNotKill.add(getPackageName());
            List<AndroidAppProcess> processes = AndroidProcesses.getRunningAppProcesses();
            for (int i = 0; i < processes.size(); i++) {
                String packageName = processes.get(i).getPackageName();
                if (!packageNotKill.contains(packageName)) {
                    listPackage.add(new MyApp(processes.get(i)));
                    packageNotKill.add(packageName);
                }
            }

            // The remaining 30 steps bring the bar to 100 after the list is built.
            for (int i = 71; i <= 100; i++) {
                SystemClock.sleep(PERCENT_TIME_SCAN);
                publishProgress(i);
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            pbPercent.setProgress(values[0]);
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            rippleScan.stopRippleAnimation();
            // An empty list, or a drop already recorded, skips the app list. initCoolingResult
            // then only records a drop if none exists yet.
            if (listPackage.size() > 0 && !MySettings.isDropped(OverHeatingActivity.this)) {
                initResult();
            } else {
                initCoolingResult();
            }
            // Set only after the next screen or the result activity has been started.
            canBack = true;
        }
    }

    private void initResult() {
        vScan.setVisibility(View.GONE);
        vScanResult = findViewById(R.id.vScanResult);
        vScanResult.setVisibility(View.VISIBLE);
        tvTemp = (RTextView) findViewById(R.id.tvTemp);
        tvCoolDown = (TextView) findViewById(R.id.tvCoolDown);
        tvCoolDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initCooling();
            }
        });

        pbRAM = (DonutProgress) findViewById(R.id.pbRAM);
        pbCPU = (DonutProgress) findViewById(R.id.pbCPU);

        // Guarded because temperature comes from an optional extra and may be null.
        try {
            tvTemp.setText(temperature);
            pbRAM.setProgress(percentRAM);
            pbCPU.setProgress(percentCPU);
        } catch (Exception e) {
            e.printStackTrace();
        }

        rvApps = (RecyclerView) findViewById(R.id.rv_apps);
        rvApps.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvApps.setLayoutManager(mLayoutManager);

        // The adapter gets the same MyApp objects whose isCheck flags KillAsync reads later.
        adapter = new RVAppsHeatAdapter(this, listPackage);
        rvApps.setAdapter(adapter);
    }

    private void initCooling() {
        // vScanResult is already set here, because initCooling is only reachable from the
        // tvCoolDown listener that initResult installs.
        vScanResult.setVisibility(View.GONE);
        vCooling = findViewById(R.id.vCooling);
        vCooling.setVisibility(View.VISIBLE);
        rippleCooling = (RippleBackground) findViewById(R.id.rippleCooling);
        rippleCooling.startRippleAnimation();
        ivFanCooler = (ImageView) findViewById(R.id.ivFanCooler);
        ivFanCooler.startAnimation(AnimationUtils.loadAnimation(this, R.anim.rotale));

        // Replaces the finished scan task, so the warning dialog now cancels the kill task.
        task = new KillAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private class KillAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // am must be set before doInBackground runs. While it is null, killPackageProcesses
            // returns false and findPIDbyPackageName returns -1 without doing anything.
            am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            canBack = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Only entries with isCheck set are killed. The boolean that killPackageProcesses
            // returns is not used.
            for (int i = 0; i < listPackage.size(); i++) {
                if (listPackage.get(i).isCheck()) {
                    killPackageProcesses(listPackage.get(i).getProcess().getPackageName());
                }
            }

            // A fixed wait of about 2 s with no progress published. The UI shows only the ripple
            // and fan animations during this time.
            for (int i = 1; i <= 100; i++) {
                SystemClock.sleep(PERCENT_TIME_COOLING);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            initCoolingResult();
            canBack = true;
        }
    }

    /**
     * Returns true only when am is set and, after killBackgroundProcesses, no running process name
     * matches the package name ignoring case.
     */
    public boolean killPackageProcesses(String packagename) {
        boolean result = false;
        if (am != null) {
            am.killBackgroundProcesses(packagename);
            if (!isPackageRunning(packagename))
                result = true;
        }
        return result;
    }

    public boolean isPackageRunning(String packagename) {
        if (findPIDbyPackageName(packagename) != -1)
            return true;
        return false;
    }

    /**
     * Returns the pid of the first running process whose name equals the package name, ignoring
     * case. Names with a suffix, such as pkg:svc, do not match. Returns -1 when nothing matches,
     * when am is null, or when listing throws, for example on a null list.
     */
    public int findPIDbyPackageName(String packagename) {
        int result = -1;
        if (am != null) {
            try {
                List<ActivityManager.RunningAppProcessInfo> procList = am.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo pi : procList) {
                    if (pi.processName.equalsIgnoreCase(packagename)) {
                        result = pi.pid;
                    }
                    if (result != -1)
                        return result;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * Only the first cooling computes a drop, saves it as History with the current time and sets
     * the dropped flag. Later runs forward a droppedTemp of 0. finish() removes this screen, so
     * Back from the result screen does not return here.
     */
    private void initCoolingResult() {
        if (!MySettings.isDropped(this)) {
            droppedTemp = Temperature.getTemperatureCoolDown();
            HistoryUtils.addHistory(this, new History(droppedTemp, System.currentTimeMillis()));
            MySettings.putDropped(this);
        }

        Intent intent = new Intent(this, ResultActivity.class);
        intent.putExtra(ResultActivity.KEY_DROPPED, droppedTemp);
        intent.putExtra(KEY_TEMPERATURE, temperature);
        intent.putExtra(KEY_RAM, percentRAM);
        intent.putExtra(KEY_CPU, percentCPU);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (canBack) {
            super.onBackPressed();
        } else {
            dialogWarningCooling();
        }
    }

    /**
     * OK cancels the running task, so it records and opens nothing, and finishes this screen; No
     * only closes the dialog.
     */
    private void dialogWarningCooling() {
        new MaterialDialog.Builder(this)
                .title(R.string.app_name)
                .iconRes(R.mipmap.ic_launcher)
                .content(R.string.cooling_warning)
                .positiveText(R.string.ok)
                .negativeText(R.string.no)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // cancel(false) does not interrupt the sleeping background thread, so the
                        // loop runs to its end. onPostExecute is then skipped because the task is
                        // cancelled.
                        task.cancel(false);
                        finish();
                    }
                })
                .show();
    }
}
